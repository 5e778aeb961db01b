/*
 * A single-method callback with no arguments, notified through onReward.
 */
package app.sdk.core.event;

public interface RewardCallback {
    void onReward();
}
