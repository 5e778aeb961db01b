/*
 * Empty marker interface that declares no methods or constants.
 */
package app.install.callback;

public interface InstallTag {
}
