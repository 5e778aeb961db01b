/*
 * Encrypts short byte arrays with an RSA public key, either one built from an embedded Base64
 * string (encrypt) or one passed in as X.509-encoded bytes (encryptWithKey). ConfigManager uses
 * encrypt to wrap the symmetric key it sends to the config server. Both methods catch every
 * exception, log it and return null instead of throwing.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    public static final String PUBLIC_KEY = null;
    private static final String TRANSFORMATION = null;
    private static final String PROVIDER = null;
    private static final String KEY_ALGORITHM = null;
    private static final String TAG = null;

    /**
     * Despite the throws clause, failures surface as a null return, so callers must check for
     * null.
     */
    public static byte[] encrypt(byte[] plainText) throws Exception {
        try {
            RSAPublicKey key = loadPublicKey(Base64DecryptUtils.decrypt(new byte[]{}, 59));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 46));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            Logger.error(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 39)), HexDecryptUtils.decrypt(new byte[]{}, 116), e);
            return null;
        }
    }

    /**
     * keyBytes must be a DER-encoded X.509 SubjectPublicKeyInfo; other input makes generatePublic
     * throw.
     */
    private static RSAPublicKey toPublicKey(byte[] keyBytes) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 90)).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static byte[] encryptWithKey(byte[] key, byte[] plainText) {
        try {
            RSAPublicKey publicKey = toPublicKey(key);
            // Unlike encrypt, no provider is named here, so the platform picks the default one for
            // the transformation.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plainText);
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 105), e);
            return null;
        }
    }

    // Older Android versions need an explicit provider for the key factory
    private static RSAPublicKey loadPublicKey(String str) throws Exception {
        // The string is Base64-decoded before being parsed as an X.509 key spec; API level 28 is
        // the cutoff between the two factory lookups.
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= 28 ? KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 98)) : KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 26))).generatePublic(new X509EncodedKeySpec(Codec.base64Decode(str)));
    }
}
