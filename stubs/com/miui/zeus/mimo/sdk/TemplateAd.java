/*
 * Stand-in for the MiMo ad SDK's HTML template ad (the SDK is not served by any registry): only the listener that
 * app.ad.template.TemplateAdPresenter reports to.
 */
package com.miui.zeus.mimo.sdk;

public class TemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }
}
