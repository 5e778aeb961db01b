/*
 * Holds an ad error code and message, defaulting to -1 and an empty string until they are set or
 * copied from a MimoAdError.
 */
package app.model.error;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class AdErrorInfo {
    public int code = -1;
    public String message = "";

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AdErrorInfo() {
    }

    /**
     * adError must be non-null. Its ERROR_CODE and ERROR_MSG fields are copied directly.
     */
    public AdErrorInfo(MimoAdError adError) {
        this.code = adError.ERROR_CODE;
        this.message = adError.ERROR_MSG;
    }
}
