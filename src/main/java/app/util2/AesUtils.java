/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding and returns the result as UTF-8.
 */
package app.util2;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** 功能：AES（ECB/PKCS5Padding）解密 Base64 文本。 */
public final class AesUtils {
    private AesUtils() {
    }

    public static String decryptBase64(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are used as the raw AES key, so they must be 16, 24 or 32 bytes
        // long, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // Bad Base64, bad padding or a wrong key throws from here up to the caller.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }
}
