package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * AES-GCM encryption of a text under a caller-given secret. The AES key is the first 16 bytes of
 * the SHA-256 of the secret; the result is Base64 of a random 12-byte IV followed by the cipher
 * text. Both methods return null when the operation fails (wrong secret, damaged input, null).
 */
public final class AmazeCrypto {

	private static Logger logger = LogManager.getLogger(AmazeCrypto.class);

	private static final SecureRandom RANDOM = new SecureRandom();

	private AmazeCrypto() {
	}

	public static String encrypt(String plainText, String secret) {
		try {
			byte[] iv = new byte[12];
			RANDOM.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key(secret), new GCMParameterSpec(128, iv));
			byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length)
					.put(iv).put(encrypted).array());
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			return null;
		}
	}

	public static String decrypt(String encryptedText, String secret) {
		try {
			byte[] data = Base64.getDecoder().decode(encryptedText);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key(secret), new GCMParameterSpec(128, data, 0, 12));
			return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
			return null;
		}
	}

	private static SecretKeySpec key(String secret) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
	}
}
