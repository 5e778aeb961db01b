/*
 * Computes message digests of whole files and of strings, and renders each digest as text by
 * mapping every byte to two entries of NIBBLE_STRINGS. getFileDigest streams the file in 16 KB
 * blocks, while getStringMd5 hashes the encoded bytes in one call. Both results go through
 * encodeBytes. Failures are swallowed: the file version returns an empty string for a null file, a
 * missing file or any error, and the string version returns null, including for a null value.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtils {

	/**
	 * Exactly sixteen entries, indexed by a four-bit value from encodeByte, so every index from 0
	 * to 15 is present.
	 */
	public static final String[] NIBBLE_STRINGS = { 
		HexDecryptUtils.decrypt(new byte[]{}, 132), 
		Base64DecryptUtils.decrypt(new byte[]{}, 107), 
		Base64DecryptUtils.decrypt(new byte[]{}, 38), 
		Base64DecryptUtils.decrypt(new byte[]{}, 18), 
		Base64DecryptUtils.decrypt(new byte[]{}, 132),
		HexDecryptUtils.decrypt(new byte[]{}, 65),
		Base64DecryptUtils.decrypt(new byte[]{}, 223), 
		HexDecryptUtils.decrypt(new byte[]{}, 128), 
		HexDecryptUtils.decrypt(new byte[]{}, 242), 
		Base64DecryptUtils.decrypt(new byte[]{}, 231), 
		HexDecryptUtils.decrypt(new byte[]{}, 56), 
		Base64DecryptUtils.decrypt(new byte[]{}, 241), 
		HexDecryptUtils.decrypt(new byte[]{}, 74), 
		Base64DecryptUtils.decrypt(new byte[]{}, 90), 
		Base64DecryptUtils.decrypt(new byte[]{}, 14),
		Base64DecryptUtils.decrypt(new byte[]{}, 119) };

	public static String getFileDigest(File file) {
		if (file == null) {
			return "";
		}

		if (!file.exists()) {
			return "";
		}

		FileInputStream in = null;
		String result = "";
		try {
			// The algorithm name is decrypted at call time; an unknown name throws, and the method
			// then returns the empty result.
			MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 60));
			in = new FileInputStream(file);
			byte[] buffer = new byte[16384];
			int len = 0;
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}

			byte[] bytes = digest.digest();

			result = encodeBytes(bytes);
		} catch (Exception e) {

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {

				}
			}
		}

		return result;
	}

	public static String getStringMd5(String value) {

		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 26));
			// Hashes the string's bytes in the decrypted charset; an unsupported charset or a null
			// value falls into the catch and returns null.
			byte[] bytes = md.digest(value.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 148)));
			result = encodeBytes(bytes);
		} catch (Exception e) {

		}
		return result;

	}

	public static String encodeBytes(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(encodeByte(bytes[i]));
		}

		return sb.toString();
	}

	// Looks up the high and the low four bits of the byte in NIBBLE_STRINGS
	public static String encodeByte(byte b) {
		int n = b;
		if (n < 0) {
			// Shifts signed bytes into 0 to 255, so the quotient and remainder below always stay
			// within 0 to 15. For example, byte -1 becomes 255, giving entries 15 and 15, and byte
			// 42 gives entries 2 and 10.
			n += 256;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return NIBBLE_STRINGS[d1] + NIBBLE_STRINGS[d2];
	}

}
