// Stand-in for the mediation ad SDK's error (the SDK is not served by any registry): a code and a message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_ACTIVITY = -100;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
