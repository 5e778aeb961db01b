/*
 * Exposes static entry points for ciphers, encryption and decryption, random bytes, a digest and
 * byte encoding. Each forwards to gdtadv.getobjresult with its own integer id from 225 to 233 and
 * a second argument of 1, passes the input array when there is one, and casts the returned object
 * to the declared type. Two checked exception types carry a message and a cause for callers.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

// The method bodies are resolved at runtime through gdtadv.
public class CryptoUtils {
  public static final String formattedName = String.format(HexDecryptUtils.decrypt(new byte[]{}, 213), new Object[]{HexDecryptUtils.decrypt(new byte[]{}, 193)});
  public static final byte[] keyMaterial = Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 216), 0);
  public static final byte[] keyBytes = new byte[] { 0, 0 };
  public static Cipher encryptCipher;
  
  public static Cipher getEncryptCipher()
    throws CryptoUtils.CipherException
  {
    // If the call returns an object of another type, the cast throws ClassCastException at the
    // caller.
    return (Cipher) gdtadv.getobjresult(225, 1);
  }
  
  /**
   * Callers of encrypt and decrypt must handle CipherException, while encryptData and decryptData
   * declare CryptoException instead, so the two pairs need different catch clauses.
   */
  public static byte[] encrypt(byte[] data)
    throws CryptoUtils.CipherException
  {
    return (byte[]) gdtadv.getobjresult(226, 1, new Object[]{data});
  }
  
  public static Cipher decryptCipher;
  
  @SuppressLint({"TrulyRandom"})
  public static Cipher getDecryptCipher()
    throws CryptoUtils.CipherException
  {
    return (Cipher) gdtadv.getobjresult(227, 1);
  }
  
  public static byte[] decrypt(byte[] data)
    throws CryptoUtils.CipherException
  {
    return (byte[]) gdtadv.getobjresult(228, 1, new Object[]{data});
  }
  
  public static byte[] getRandomBytes()
  {
    return (byte[]) gdtadv.getobjresult(229, 1);
  }
  
  public static byte[] encryptData(byte[] data)
    throws CryptoUtils.CryptoException
  {
    return (byte[]) gdtadv.getobjresult(230, 1, new Object[]{data});
  }
  
  @TargetApi(9)
  public static byte[] decryptData(byte[] data)
    throws CryptoException
  {
    return (byte[]) gdtadv.getobjresult(231, 1, new Object[]{data});
  }
  
  public static byte[] digest(byte[] data)
  {
    return (byte[]) gdtadv.getobjresult(232, 1, new Object[]{data});
  }
  
  public static byte[] encodeBytes(byte[] data)
  {
    return (byte[]) gdtadv.getobjresult(233, 1, new Object[]{data});
  }
  
  public static class CipherException
    extends Exception
  {
    public CipherException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
  
  public static class CryptoException
    extends Exception
  {
    public CryptoException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
}
