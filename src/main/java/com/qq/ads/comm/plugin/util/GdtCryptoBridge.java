/*
 * Computes three string constants once at class load and exposes five static calls that each
 * forward to the native bridge gdtadv.getobjresult with a fixed index and cast its result. The
 * header is built by formatting one decoded template with one decoded argument. configValue is
 * read from the SDK config, and configOrDefault falls back to a decoded constant when that value
 * is empty. Because the static block reads SdkContext, the SDK must be usable before this class is
 * first touched; any exception thrown there leaves the class unable to initialize.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class GdtCryptoBridge {

    public static final String header;
    public static final String configValue;
    public static final String configOrDefault;

    static {
        Object[] args = new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 17)};
        header = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 49), args);
        configValue = com.qq.e.comm.plugin.core.SdkContext.getInstance().getConfig()
                .getString(Base64DecryptUtils.decrypt(new byte[]{}, 233));

        // TextUtils.isEmpty treats both null and an empty string as empty, so a missing config key
        // also takes the decoded default.
        configOrDefault = TextUtils.isEmpty(configValue) ? HexDecryptUtils.decrypt(new byte[]{}, 194) : configValue;
    }

    // The following methods delegate to the native bridge by index
    public static String getToken() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String getTokenFor(String value) {
        return (String) gdtadv.getobjresult(261, 1, value);
    }

    /**
     * Callers must handle every declared checked exception, whatever the bridge actually throws.
     */
    public static byte[] encryptBytes(byte[] input)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // Passing a one-element Object[] hands input to the bridge as its single argument.
        return (byte[]) gdtadv.getobjresult(262, 1, new Object[]{input});
    }

    public static String getSecret(String value) {
        return (String) gdtadv.getobjresult(263, 1, value);
    }

    public static byte[] decryptBytes(byte[] input)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException {
        // Same forwarding pattern as encryptBytes, with its own index.
        return (byte[]) gdtadv.getobjresult(264, 1, new Object[]{input});
    }
}
