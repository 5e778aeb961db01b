/*
 * Builds a fingerprint string of the app's signing certificates. Each certificate is hashed with a
 * MessageDigest, hex-encoded through bytesToHex, and joined to the others with a separator. The
 * first non-empty result is cached in a volatile static and returned on later calls.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    public static volatile String cachedSignature;
    /**
     * Upper-case digits, so the output uses A–F.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();


    /**
     * 获取当前应用的签名
     */
    public static String getAppSignature(Context context) {

        if (!TextUtils.isEmpty(cachedSignature)) {
            return cachedSignature;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);
            int length = packageInfo.signatures.length;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                Signature signature = packageInfo.signatures[i];
                try {
                    builder.append(bytesToHex(MessageDigest.getInstance(
                        HexDecryptUtils.decrypt(new byte[0],
                            35)).digest(signature.toByteArray())));
                    // The separator goes only between entries, never after the last one.
                    if (i != length - 1) {

                        builder.append(HexDecryptUtils.decrypt(new byte[0],
                            220));
                    }
                } catch (NoSuchAlgorithmException e) {
                    // A digest failure skips that certificate but keeps the loop going, so the
                    // result may have fewer entries.
                    LogUtils.log(Base64DecryptUtils.decrypt(new byte[0], 84) + e.getMessage());
                }
            }
            cachedSignature = builder.toString();
            return cachedSignature;
        } catch (Exception e) {

            LogUtils.log(HexDecryptUtils.decrypt(new byte[0],
                31) + e.getMessage());
        }
        return null;
    }

    /**
     * 字节数组转换为16进制
     */
    public static String bytesToHex(byte[] bytes) {
        // Two characters per byte, high nibble first. For byte 0xA3 (value -93), b >>> 4 works on
        // the sign-extended int 0xFFFFFFA3, and the & 0xf mask keeps only 0xA, giving 'A'; b & 0xf
        // gives '3', so the byte becomes "A3".
        char[] hexs = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            hexs[i * 2] = (char) HEX_DIGITS[b >>> 4 & 0xf];
            hexs[i * 2 + 1] = (char) HEX_DIGITS[b & 0xf];
        }
        return new String(hexs);
    }
}
