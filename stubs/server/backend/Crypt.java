package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads what the app's CryptLib encrypts: AES/CBC/PKCS5Padding, the key is the SHA-256 of the key
 * string's UTF-8 bytes, the IV the first 16 UTF-8 bytes of the IV string, and the text standard
 * Base64.
 */
public final class Crypt {

	/** The key string SubscriptionActivity encrypts with. */
	public static final String KEY = "CRYPT_KEY_PLACEHOLDER";
	/** The IV string SubscriptionActivity encrypts with. */
	public static final String IV = "CRYPT_IV_PLACEHOLDER";

	private Crypt() {
	}

	/**
	 * Decrypts a value the app encrypted with its key and IV strings.
	 */
	public static String decrypt(String base64) throws GeneralSecurityException {
		return decrypt(base64, KEY, IV);
	}

	/**
	 * Decrypts Base64 text with the given key and IV strings. A value that isn't Base64 or doesn't
	 * decrypt throws.
	 */
	public static String decrypt(String base64, String key, String iv) throws GeneralSecurityException {
		byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		byte[] ivBytes = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
		byte[] data;
		try {
			data = Base64.getDecoder().decode(base64.trim());
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("not Base64", e);
		}
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}
}
