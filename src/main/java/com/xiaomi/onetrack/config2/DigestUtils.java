/*
 * Hashing helpers that turn strings or byte arrays into digests and lowercase or uppercase hex
 * text. String inputs are first encoded with an explicitly named charset by getBytesWithCharset.
 * They are then given to a private get*Digest factory, which asks getDigest for a new
 * MessageDigest each time, so no digest state is shared between calls. hexDigest and hashString
 * work differently: they use the default charset, format the digest through a BigInteger, and
 * report failures as an empty string instead of throwing.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String algorithm = Base64DecryptUtils.decrypt(new byte[]{}, 219);

    /**
     * The checked NoSuchAlgorithmException becomes an unchecked RuntimeException that keeps only
     * the message.
     */
    public static MessageDigest getDigest(final String s) {
        try {
            return MessageDigest.getInstance(s);
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public static byte[] md5Bytes(final String s) {
        return md5Digest(getBytesWithCharset(s, HexDecryptUtils.decrypt(new byte[]{}, 247)));
    }

    public static String md5Hex(final String s) {
        return toHex(md5Bytes(s), true);
    }

    public static String sha256Hex(final String s) {
        return toHex(sha256Bytes(s), true);
    }

    public static String sha1Hex(final String s) {
        return toHex(sha1Bytes(s), true);
    }

    public static byte[] sha1Bytes(final String s) {
        return sha1Digest(getBytesWithCharset(s, HexDecryptUtils.decrypt(new byte[]{}, 112)));
    }

    public static byte[] sha256Bytes(final String s) {
        return getSha256Digest().digest(getBytesWithCharset(s, HexDecryptUtils.decrypt(new byte[]{}, 120)));
    }

    /**
     * Null or empty input returns "" without hashing. Otherwise the default-charset bytes are
     * passed to hexDigest.
     */
    public static String hashString(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            return hexDigest(s.getBytes());
        }
    }

    public static String md5HexOfBytes(final byte[] array) {
        return toHex(md5Digest(array), true);
    }

    private static MessageDigest getSha256Digest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 250));
    }

    public static String sha1HexOfBytes(final byte[] array) {
        return toHex(sha1Digest(array), true);
    }

    public static String hexDigest(byte[] data) {
        String hashResult = "";
        try {
            if (data != null) {
                MessageDigest instance = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 121));
                instance.update(data);
                // Signum 1 makes the digest read as a non-negative number, even when its first
                // byte has the high bit set.
                BigInteger bigInteger = new BigInteger(1, instance.digest());
                hashResult = String.format(HexDecryptUtils.decrypt(new byte[]{}, 52), new Object[]{bigInteger});
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 11) + e);
        }
        // Null data or any exception leaves hashResult as "", so the method never returns null.
        return hashResult.toLowerCase();
    }

    private static MessageDigest getMd5Digest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 166));
    }

    private static MessageDigest getSha1Digest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 180));
    }

    public static byte[] sha1Digest(final byte[] array) {
        return getSha1Digest().digest(array);
    }

    public static byte[] md5Digest(final byte[] array) {
        return getMd5Digest().digest(array);
    }

    /**
     * When b is true the digits are lowercase, and when false they are uppercase.
     */
    public static String toHex(final byte[] array, final boolean b) {
        return new String(encodeHex(array, b ? DigestUtils.lowerHexDigits : DigestUtils.upperHexDigits));
    }

    private static char[] encodeHex(final byte[] array, final char[] array2) {
        final int length = array.length;
        // The shift by one doubles the length, giving two hex characters per byte.
        final char[] array3 = new char[length << 1];
        int n = 0;
        for (int i = 0; i < length; ++i) {
            // Masking with 0xF0 before the unsigned shift keeps the index in 0..15 for negative
            // bytes. For example, byte 0xA7 (-89) gives indexes 10 and 7, which is "a7" in
            // lowercase.
            array3[n++] = array2[(array[i] & 0xF0) >>> 4];
            array3[n++] = array2[array[i] & 0xF];
        }
        return array3;
    }

    /**
     * A null string and an unsupported charset name both give null instead of an exception.
     */
    private static byte[] getBytesWithCharset(String s, String s2) {
        if (s == null) {
            return null;
        }
        try {
            return s.getBytes(s2);
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }
}
