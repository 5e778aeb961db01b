/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package sdk.bridge;

public interface ResultCallback {
}
