/*
 * Stand-in for the MiMo ad SDK's ad error (the SDK is not served by any registry): a code and a message, which
 * app.model.error.AdErrorInfo copies.
 */
package com.miui.zeus.mimo.sdk.utils.error;

public class MimoAdError {
    public final int ERROR_CODE;
    public final String ERROR_MSG;

    public MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
