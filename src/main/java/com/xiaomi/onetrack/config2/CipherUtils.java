/*
 * Symmetric encryption helpers that turn strings into cipher bytes and back, with URL-safe
 * unwrapped Base64 or hex text as the transport form. The public string methods convert their
 * input, then pass it to encrypt, decrypt or decryptWithKey. Each of these builds a SecretKeySpec
 * from raw key bytes, gets a Cipher, runs doFinal once, and on any exception logs it and returns
 * null. String keys are used as their default-charset bytes. hashSorted is separate: it rearranges
 * the characters of its input and hashes them with DigestUtils.hashString.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /**
     * Set once in the static block with a 128-bit key size and shared by every generateKey call.
     */
    private static KeyGenerator keyGenerator;

    private static final String algorithm = Base64DecryptUtils.decrypt(new byte[]{}, 43);
    private static final String ecbTransformation = HexDecryptUtils.decrypt(new byte[]{}, 95);
    private static final String cbcTransformation = Base64DecryptUtils.decrypt(new byte[]{}, 80);

    static {
        try {
            CipherUtils.keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 232));
            CipherUtils.keyGenerator.init(128);
        } catch (Exception ex) {
            Logger.logException(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 64)), Base64DecryptUtils.decrypt(new byte[]{}, 70), ex);
        }
    }

    /**
     * Each call returns the encoded bytes of a new random key.
     */
    public static byte[] generateKey() {
        return CipherUtils.keyGenerator.generateKey().getEncoded();
    }

    /**
     * Mode 2 is Cipher.DECRYPT_MODE, and array2 is the raw key. If init or doFinal throws, for
     * example on a wrong key length or bad padding, the error is logged together with both input
     * lengths and null is returned.
     */
    public static byte[] decrypt(final byte[] array, final byte[] array2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(array2, HexDecryptUtils.decrypt(new byte[]{}, 220));
            final Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 128));
            instance.init(2, key);
            return instance.doFinal(array);
        } catch (Exception ex) {
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 231), ex);
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 214) + array.length + HexDecryptUtils.decrypt(new byte[]{}, 243) + array2.length);
            return null;
        }
    }

    /**
     * 数据解密
     */
    public static String decryptFromBase64(String no , String k){
        // Reverses encryptToBase64 by decoding with the same URL_SAFE | NO_WRAP flags. The
        // plaintext bytes are then read in the default charset.
        return new String(decryptWithKey(Base64.decode(no, Base64.URL_SAFE | Base64.NO_WRAP), k));
    }

    // 将十六进制字符串转为字节数组
    private static byte[] hexToBytes(String line){
        // Null or empty input gives null. Each byte comes from two hex digits, high nibble first,
        // and an odd final digit is dropped. Example: "0aF1" gives 0*16+10 = 10 and 15*16+1 = 241,
        // which is stored as byte -15.
        if (line != null && line.length() >= 1) {
            final byte[] array = new byte[line.length() / 2];
            for (int i = 0; i < line.length() / 2; ++i) {
                array[i] = (byte) (Integer.parseInt(line.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(line.substring(i * 2 + 1, i * 2 + 2), 16));
            }
            return array;
        }
        return null;
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. A key length the algorithm rejects, or any other failure, is
     * logged and returns null.
     */
    public static byte[] encrypt(final byte[] array, final byte[] array2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(array2, HexDecryptUtils.decrypt(new byte[]{}, 177));
            final Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 130));
            instance.init(1, key);
            return instance.doFinal(array);
        } catch (Exception ex) {
            Logger.logException(Logger.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 149)), HexDecryptUtils.decrypt(new byte[]{}, 129), ex);
            return null;
        }
    }

    private static byte[] encryptString(final String s, final String s2) {
        return encrypt(s.getBytes(), s2.getBytes());
    }


    /**
     * A null key gives null keyBytes, which SecretKeySpec rejects with IllegalArgumentException.
     * That exception is caught here, so null is returned.
     */
    private static byte[] decryptWithKey(final byte[] array, String key) {
        try {
            byte[] keyBytes = toBytes(key);
            final SecretKeySpec key2 = new SecretKeySpec(keyBytes, HexDecryptUtils.decrypt(new byte[]{}, 56));
            final Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 225));
            instance.init(2, key2);
            return instance.doFinal(array);
        } catch (Exception ex) {
            Logger.logException(Logger.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 179)), HexDecryptUtils.decrypt(new byte[]{}, 130), ex);
            return null;
        }
    }

    private static  byte[] toBytes(String key){
        byte[] keyBytes = null ;
        if(key != null){
            keyBytes = key.getBytes();
        }
        return keyBytes;
    }

    /**
     * 数据解密
     */
    public static String decryptHex(String s, String key) {
        // Parses the hex form that encryptToHex produces before decrypting it.
        byte[] byteData = hexToBytes(s);
        byte[] resultBytes = decryptWithKey(byteData, key);
        return new String(resultBytes);
    }


    public static String encryptToBase64(final String s, final String s2) {
        return Base64.encodeToString(encryptString(s, s2), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encryptToHex(final String s, final String s2) {
        return HexUtils.bytesToHex(encryptString(s, s2));
    }

    public static String hashSorted(String s) {
        String result = "";
        try {
            String repeated = s + KeyStoreCipher.empty;
            char[] chars = repeated.toCharArray();
            // For each i, chars[i] is compared with every index except the last and swapped when
            // it is smaller. The characters are only moved, never changed.
            for (int i = 0; i < chars.length; ++i) {
                for (int l = 0; l < chars.length - 1; ++l) {
                    if (chars[i] < chars[l]) {
                        char tmp = chars[i];
                        chars[i] = chars[l];
                        chars[l] = tmp;
                    }
                }
            }

            // Any exception is logged and the initial empty result is returned.
            result = DigestUtils.hashString(new String(chars));
        }catch (Exception e){
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 56), "" + Base64DecryptUtils.decrypt(new byte[]{}, 198));
        }
        return result;
    }
}
