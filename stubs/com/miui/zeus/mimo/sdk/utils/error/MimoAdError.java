/*
 * Stand-in for the MiMo ad SDK's ad error (the SDK is not served by any registry): a code and a message, which
 * app.model.error.AdErrorInfo copies; the kinds the ad code reports.
 */
package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public static final MimoAdError ERROR_2001 = new MimoAdError(2001, "ad request failed");
    public static final MimoAdError ERROR_3000 = new MimoAdError(3000, "ad resource failed to load");
    public static final MimoAdError ERROR_3001 = new MimoAdError(3001, "ad render failed");
    public static final MimoAdError ERROR_3008 = new MimoAdError(3008, "ad template missing");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    public MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
