/*
 * Checks that a Base64 signature, decrypted with a built-in RSA-style public key, equals an
 * expected MD5 string. The key is parsed once, in the constructor of the shared instance that
 * InstanceHolder creates. keyLoaded records whether parsing succeeded. verifySignature decrypts
 * and compares the text, and verifyEncodedSignature first hashes the original string through
 * DigestUtils.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {

    public PublicKey publicKey;

    public static final byte[] EMPTY = new byte[0];

    /**
     * False when parsing threw anything; verifySignature then returns false for every input.
     */
    public final boolean keyLoaded;

    public SignatureVerifier() {
        boolean tmpKeyLoaded = false;
        try {
            publicKey = parsePublicKey(Base64DecryptUtils.decrypt(new byte[]{},
                    37));
            tmpKeyLoaded = true;
        } catch (Throwable e) {

        }
        keyLoaded = tmpKeyLoaded;
    }

    /**
     * The holder class is initialised on first call, so the key is parsed once and only when first
     * needed.
     */
    public static SignatureVerifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Base64-decodes the signature, decrypts it with the public key and returns the result decoded
     * as text and trimmed. Returns null when there is no key or any step of decryption throws.
     */
    private String decryptSignature(String signature) {
        if (publicKey != null) {
            byte[] bytes = Base64.decode(signature, Base64.DEFAULT);
            try {
                Cipher cipher = Cipher
                        .getInstance(new String(EMPTY, Base64DecryptUtils.decrypt(new byte[]{},
                                134)));
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                byte[] result = cipher.doFinal(bytes);
                return new String(result, Base64DecryptUtils.decrypt(new byte[]{},
                        217)).trim();
            } catch (Throwable e) {
                GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{},
                        144));
            }
        }
        return null;
    }

    /**
     * Treats the Base64-decoded bytes as an X.509 public key encoding. Each of the three expected
     * exceptions becomes a plain Exception with its own message, which the constructor catches.
     */
    private PublicKey parsePublicKey(String key) throws Exception {
        try {
            byte[] ciphertext = Base64.decode(key, Base64.DEFAULT);
            KeyFactory kFact = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{},
                    22));
            KeySpec keySpec = new X509EncodedKeySpec(ciphertext);
            return kFact.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{},
                    99));
        } catch (InvalidKeySpecException es) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{},
                    196));
        } catch (NullPointerException eq) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{},
                    29));
        }
    }

    public boolean verifySignature(String signature, String buffMd5str) {
        boolean signatureVerify = false;
        // A null or empty expected hash is rejected before any decryption.
        if (TextUtils.isEmpty(buffMd5str)) {
            signatureVerify = false;
        } else {
            if (keyLoaded) {
                String decodeSignature = decryptSignature(signature);
                // A null decryption result never equals the non-empty expected string, so a failed
                // decrypt yields false.
                signatureVerify = buffMd5str.equals(decodeSignature);
                GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{},
                        50) + signatureVerify + Base64DecryptUtils.decrypt(new byte[]{},
                                219) + buffMd5str + Base64DecryptUtils.decrypt(new byte[]{},
                                96) + decodeSignature);
            }
        }
        return signatureVerify;
    }

    /**
     * Example: for originStr "abc" it compares the decrypted signature against DigestUtils's MD5
     * of "abc" and returns the result of verifySignature.
     */
    public boolean verifyEncodedSignature(String decodedSignature, String originStr) {
        String originStrMd5 = DigestUtils.getStringMd5(originStr);
        return verifySignature(decodedSignature, originStrMd5);
    }

    public static final class InstanceHolder {
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }
}
