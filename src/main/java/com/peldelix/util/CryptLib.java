package com.peldelix.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the values sent to the language calls. The server decrypts them with the
 * same key and IV strings:<br>
 * AES/CBC/PKCS5Padding; key = SHA-256 of the key string's UTF-8 bytes (32 bytes); IV = the first
 * 16 UTF-8 bytes of the IV string; the result is standard Base64 without line breaks.
 */
public class CryptLib {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	/**
	 * @param plainText
	 *            text to encrypt
	 * @param key
	 *            key string, of any length
	 * @param iv
	 *            IV string, at least 16 bytes in UTF-8
	 * @return Base64 of the cipher text
	 */
	public String encrypt(String plainText, String key, String iv) throws Exception {
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
		byte[] ivBytes = new byte[16];
		System.arraycopy(iv.getBytes("UTF-8"), 0, ivBytes, 0, ivBytes.length);

		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
		byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
