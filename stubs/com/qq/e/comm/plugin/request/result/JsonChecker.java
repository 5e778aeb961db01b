/*
 * Stand-in for the ad SDK's checked server answer (the SDK is not served by any registry): its result code.
 */
package com.qq.e.comm.plugin.request.result;

public class JsonChecker {
    public final int code;

    public JsonChecker(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
