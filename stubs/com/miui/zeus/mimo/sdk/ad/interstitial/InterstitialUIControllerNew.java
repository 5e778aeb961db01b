/*
 * Stand-in for the MiMo ad SDK's newer interstitial screen (the SDK is not served by any registry): the plain screen
 * of InterstitialUIController, keeping the video's cover frame it is given (a(Bitmap)).
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    public Bitmap coverFrame;

    public void a(Bitmap coverFrame) {
        this.coverFrame = coverFrame;
    }
}
