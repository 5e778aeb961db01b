/*
 * Asymmetric string encryption that uses a key pair held in a KeyStore. encrypt and decrypt each
 * load the store and call ensureKey, which creates the pair on first use. encrypt then uses the
 * stored certificate's public key and decrypt uses the private key, each with a newly obtained
 * Cipher. Ciphertext is passed around as Base64 with DEFAULT flags. ensureKey chooses how to
 * create the key by API level: KeyPairGeneratorSpec for 18 through 22, reflection-built parameters
 * for 23 and later, and nothing below 18. Both public methods are static synchronized, so they
 * lock on the class and two threads cannot create the pair at the same time.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    private static final String keyAlias = HexDecryptUtils.decrypt(new byte[]{}, 231);
    /**
     * Built once when the class loads. CipherUtils.hashSorted appends it to its input.
     */
    public static final String empty = emptyString();
    private static final String transformation = Base64DecryptUtils.decrypt(new byte[]{}, 46);
    private static final String keyStoreType = HexDecryptUtils.decrypt(new byte[]{}, 121);
    private static final String algorithm = Base64DecryptUtils.decrypt(new byte[]{},    27);

    /**
     * Returns null when no certificate exists under the alias, which happens when ensureKey
     * skipped or failed to create the key. Mode 1 is ENCRYPT_MODE with the public key, and the
     * text is encoded with a named charset first.
     */
    public static synchronized String encrypt(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 70));
        // A null LoadStoreParameter loads the store without a stream or password. The store must
        // be loaded before any alias lookup.
        keyStore.load((KeyStore.LoadStoreParameter) null);
        ensureKey(context, keyStore);
        Certificate caList = keyStore.getCertificate(Base64DecryptUtils.decrypt(new byte[]{}, 198));
        if (caList != null) {
            cipher.init(1, caList.getPublicKey());
            byte[] result = cipher.doFinal(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 136)));
            return Base64.encodeToString(result, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Reverses encrypt: it Base64-decodes the input, decrypts with the private key in mode 2
     * (DECRYPT_MODE), and decodes the result with a named charset. Unlike encrypt, it lets errors
     * reach the caller. A missing key makes init throw, and ciphertext made with another key makes
     * doFinal throw.
     */
    public static synchronized String decrypt(Context context, String encryptedBase64Encoded) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 181));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 86));
        keyStore.load((KeyStore.LoadStoreParameter) null);
        ensureKey(context, keyStore);
        PrivateKey key = (PrivateKey) keyStore.getKey(Base64DecryptUtils.decrypt(new byte[]{}, 113), (char[]) null);
        cipher.init(2, key);
        byte[] data = cipher.doFinal(Base64.decode(encryptedBase64Encoded, Base64.DEFAULT));
        return new String(data, Base64DecryptUtils.decrypt(new byte[]{}, 91));

    }

    /**
     * Decodes an empty byte array with a named charset. If that throws, the error is logged and ""
     * is used, so class loading still completes.
     */
    private static String emptyString() {
        byte[] value = {};
        String s;
        try {
            s = new String(value, HexDecryptUtils.decrypt(new byte[]{}, 31));
        }catch (Exception e){
            s = "";
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 221),e.getMessage());
        }
        return s;
    }

    /**
     * The pair is created only when the alias is absent, so normally this runs once per store.
     * Every Throwable, including LinkageError from reflection, is logged and swallowed, so callers
     * go on and may then find no key.
     */
    private static void ensureKey(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 145))) {
                // Below API 18 no pair is created, so encrypt later returns null and decrypt
                // throws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    //不兼容18以下
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createKeyPair(context);
                } else {
                    createKeyViaReflection();
                }
            }
        } catch (Throwable ex) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 56), ex);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPair(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate is valid from now until one year later, because field 1 of Calendar is
        // YEAR.
        Calendar instance = new GregorianCalendar();
        Calendar now2 = new GregorianCalendar();
        now2.add(1, 1);
        // Describes a self-signed pair under the alias, with the fixed serial number 1337.
        KeyPairGeneratorSpec build = new KeyPairGeneratorSpec.Builder(context).setAlias(HexDecryptUtils.decrypt(new byte[]{}, 13)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 3))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(instance.getTime()).setEndDate(now2.getTime()).build();
        KeyPairGenerator instance2 = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 205));
        instance2.initialize(build);
        // The returned KeyPair is discarded. encrypt and decrypt read the keys back from the
        // KeyStore by alias.
        instance2.generateKeyPair();
    }

    /**
     * Builds the key-generation parameters entirely through reflection. It loads a builder class
     * and constructs it with an alias and a purpose mask. It then sets two String[] properties,
     * builds the spec and passes it to KeyPairGenerator.initialize. Class.forName throws rather
     * than returning null, so a missing class reaches ensureKey as ClassNotFoundException.
     */
    private static void createKeyViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> aClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 215));
        if (aClass != null) {
            Constructor<?> constructor = aClass.getConstructor(String.class, Integer.TYPE);
            Class<?> keyPropertiesClz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 52));
            Field purposeSign = keyPropertiesClz.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 234));
            // getInt(null) reads a static int field. The two constants read here are ORed into one
            // mask, so the builder receives both purpose bits.
            int purpose = purposeSign.getInt((Object) null);
            purposeSign = keyPropertiesClz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 52));
            int purposes = purposeSign.getInt((Object) null) | purpose;
            Object builder = constructor.newInstance(Base64DecryptUtils.decrypt(new byte[]{}, 142), purposes);
            String[] digestValues = {
                    (String) keyPropertiesClz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 42)).get((Object) null),
                    (String) keyPropertiesClz.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 67)).get((Object) null)
            };
            // This Method variable is reused for two different setters. Each String[] is wrapped
            // in an Object[] so that invoke passes it as a single argument rather than spreading
            // it as varargs.
            Method setKeySize = aClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 173), String[].class);
            setKeySize.invoke(builder, new Object[]{digestValues});

            String[] encryptionPaddings = {(String) keyPropertiesClz.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 250)).get((Object) null)};
            setKeySize = aClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 67), String[].class);
            setKeySize.invoke(builder, new Object[]{encryptionPaddings});

            Method buildMethod = aClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 92));
            Object keyGenParameterSpec = buildMethod.invoke(builder);

            Class<?> keyPairGeneratorClz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 103));
            if (keyPairGeneratorClz != null) {
                Method getInstanceMeth = keyPairGeneratorClz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 196), String.class, String.class);
                // getInstance is static, so invoke gets null as its target and two string
                // arguments.
                KeyPairGenerator instance = (KeyPairGenerator) getInstanceMeth.invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 22));

                Method initialize = keyPairGeneratorClz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 229), AlgorithmParameterSpec.class);
                // initialize must be called before generateKeyPair, or the generator has no alias
                // or purposes to work with.
                initialize.invoke(instance, keyGenParameterSpec);

                instance.generateKeyPair();
            }
        }
    }

}
