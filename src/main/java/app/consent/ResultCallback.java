/*
 * Outcome of the consent prompt: one method for acceptance, one for rejection.
 */
package app.consent;

public interface ResultCallback {
    void onAccepted();
    void onRejected();
}
