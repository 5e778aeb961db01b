/*
 * Encrypts a string with an RSA public key held as a decoded Base64 X.509 string and returns the
 * ciphertext as unwrapped Base64. rsaEncrypt splits the plaintext into chunks of at most 245
 * bytes, encrypts each with its own doFinal on one initialized Cipher, and concatenates the
 * outputs. encryptToBase64 catches every exception and then encodes the still-empty array, so a
 * failure yields an empty string instead of an error.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {

    public static String encryptToBase64(String text) {
        // publicKey holds the plaintext, encoded with the platform default charset.
        byte[] publicKey = text.getBytes();
        byte[] encryptedBytes = new byte[0];

        try {
            encryptedBytes = rsaEncrypt(publicKey, Base64DecryptUtils.decrypt(new byte[]{}, 139));
        } catch (Exception e) {
            LogUtils.log(Base64DecryptUtils.decrypt(new byte[]{}, 29) + e.getMessage());
        }

        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }

    public static byte[] rsaEncrypt(byte[] plainData, String base64PublicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT));
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 236));
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 66));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Empty input skips the loop and returns an empty array.
        int dataLength = plainData.length;
        int offset = 0;
        byte[] buffer;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int count = 0;

        // Encrypt in blocks of at most 245 bytes
        while (dataLength - offset > 0) {
            // For 600 bytes the chunks are 245, 245 and 110 bytes at offsets 0, 245 and 490.
            if (dataLength - offset > 245) {
                // doFinal returns the cipher to its initialized state, so the same instance
                // encrypts the next chunk.
                buffer = cipher.doFinal(plainData, offset, 245);
            } else {
                buffer = cipher.doFinal(plainData, offset, dataLength - offset);
            }
            outputStream.write(buffer, 0, buffer.length);
            // Offset is derived from the chunk count rather than added to, giving 245, 490 and so
            // on after each pass.
            offset = ++count * 245;
        }

        byte[] encryptedBytes = outputStream.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the IOException in the throws clause
        // comes from this call's signature.
        outputStream.close();

        return encryptedBytes;
    }
}
