/*
 * Computes MessageDigest hashes as lowercase hexadecimal strings: md5 turns a String into bytes,
 * and md5Hex digests them and formats the result.
 */
package app.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Utils {

    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 16);
        Base64DecryptUtils.decrypt(new byte[]{}, 116);
        Base64DecryptUtils.decrypt(new byte[]{}, 114);
        Base64DecryptUtils.decrypt(new byte[]{}, 139);
        Base64DecryptUtils.decrypt(new byte[]{}, 30);
        Base64DecryptUtils.decrypt(new byte[]{}, 221);
        Base64DecryptUtils.decrypt(new byte[]{}, 158);
        Base64DecryptUtils.decrypt(new byte[]{}, 221);
        Base64DecryptUtils.decrypt(new byte[]{}, 0);
        Base64DecryptUtils.decrypt(new byte[]{}, 206);
        HexDecryptUtils.decrypt(new byte[]{}, 54);
        HexDecryptUtils.decrypt(new byte[]{}, 9);
        HexDecryptUtils.decrypt(new byte[]{}, 120);
        HexDecryptUtils.decrypt(new byte[]{}, 176);
        Base64DecryptUtils.decrypt(new byte[]{}, 217);
        Base64DecryptUtils.decrypt(new byte[]{}, 111);
    }

    public static String md5(String value) {
        // Null is treated as the empty string, so it is hashed rather than throwing. getBytes()
        // uses the platform default charset, so the hash of non-ASCII input depends on it.
        if (value == null) {
            value = "";
        }
        return md5Hex(value.getBytes());
    }

    public static String md5Hex(byte[] data) {
        String hex;
        try {
            MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 104));
            digest.update(data);
            // BigInteger with signum 1 reads the digest as a non-negative number, so a set top bit
            // gives no minus sign; the format pattern then renders it as text.
            hex = String.format(HexDecryptUtils.decrypt(new byte[]{}, 32), new BigInteger(1, digest.digest()));
        } catch (Exception ex) {
            // Any failure, such as an unavailable algorithm, yields an empty string instead of an
            // exception.
            hex = "";
        }
        return hex.toLowerCase();
    }
}
