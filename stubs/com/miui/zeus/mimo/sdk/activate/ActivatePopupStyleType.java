/*
 * Stand-in for the MiMo ad SDK's "open the app you installed" popup styles (the SDK is not served by any
 * registry): popStyle "1" is style B, any other value style A; create() makes the app's popup for the style
 * (app.ad.install.popup.StyleAPopup / StyleBPopup).
 */
package com.miui.zeus.mimo.sdk.activate;

import app.ad.install.popup.PopupController;
import app.ad.install.popup.StyleAPopup;
import app.ad.install.popup.StyleBPopup;

public enum ActivatePopupStyleType {
    POPUP_A, POPUP_B;

    public static ActivatePopupStyleType typeOf(String popStyle) {
        return "1".equals(popStyle) ? POPUP_B : POPUP_A;
    }

    public PopupController create() {
        return this == POPUP_B ? new StyleBPopup() : new StyleAPopup();
    }
}
