/*
 * Stand-in for the MiMo ad SDK's newer reward video screen (the SDK is not served by any registry): the same plain
 * screen as RewardVideoAdActivity.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

public class RewardVideoAdActivityNew extends RewardVideoAdActivity {
}
