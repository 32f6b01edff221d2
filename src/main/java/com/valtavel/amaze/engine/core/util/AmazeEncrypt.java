package com.valtavel.amaze.engine.core.util;

import java.security.SecureRandom;

/**
 * 
 * This class is used to generate Encrypted Key using Random Password and the secret key
 * 
 */
public final class AmazeEncrypt {

	private static final String HEX_AMAZE_SECRET_KEY = "SECRET_KEY_PLACEHOLDER";

	// Characters the random password is drawn from
	private static final String HEX_AMAZE_PASSWORD_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789" +
											    "abcdefghijklmnopqrstuvxyz";

	private static final SecureRandom RANDOM = new SecureRandom();

	private static String HEX_AMAZE_PASSWORD = HEX_AMAZE_PASSWORD_CHARS;

	private static String HEX_AMAZE_AES_CRYPTO_KEY = null;

    	private static String HEX_AMAZE_AES_DECRYPTED_KEY = null;

	private static AmazeEncrypt amazeEncryptor;

	private AmazeEncrypt()
	{
		
	}

	/**
	 * 1. Generate new password using Random generated numbers
	 * 2. Pass password and the secret key to AES
	 * 3. AES_CRYPTO_KEY is generated
	 * 
	 * @return
	 * 			AMAZE ENGINE instance
	 */
	public static AmazeEncrypt getInstance() {
		if (amazeEncryptor == null) {
			amazeEncryptor = new AmazeEncrypt();
		}
		
		// Every call, not only the first, draws a new 20-character password and replaces the
		// shared keys, so passThrough and getEncryptedKey always reflect the latest call.
		StringBuilder sb = new StringBuilder( 20 );
		for( int i = 0; i < 20; i++ )   
		{
			// The index runs from 0 to 60 over the 61 allowed characters.
			int index = RANDOM.nextInt( HEX_AMAZE_PASSWORD_CHARS.length() );
			sb.append(HEX_AMAZE_PASSWORD_CHARS.charAt( index ) );
		}
		HEX_AMAZE_PASSWORD = sb.toString();
		HEX_AMAZE_AES_CRYPTO_KEY = AmazeCrypto.encrypt(HEX_AMAZE_PASSWORD, HEX_AMAZE_SECRET_KEY);
		HEX_AMAZE_AES_DECRYPTED_KEY = AmazeCrypto.decrypt(HEX_AMAZE_AES_CRYPTO_KEY, HEX_AMAZE_SECRET_KEY);
		return amazeEncryptor;
	}

	/**
	 * 
	 * @return
	 * 		HEX_AMAZE_AES_CRYPTO_KEY
	 */
	public String  getEncryptedKey() {
		return HEX_AMAZE_AES_CRYPTO_KEY;
	}

	/**
	 * 
	 * @param password
	 * 		the encrypted password to check
	 * @return
	 * 		true if the password is correct
	 */
	public static boolean passThrough(String password) {
		// getInstance must have run first; until then the decrypted key is null and this throws
		// NullPointerException.
		if(HEX_AMAZE_AES_DECRYPTED_KEY.equals(AmazeCrypto.decrypt(password, HEX_AMAZE_SECRET_KEY)))
			return true;
		else
			return false;		
	}

}
