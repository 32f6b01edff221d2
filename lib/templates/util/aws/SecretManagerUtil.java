/*
 * Reads one secret's string value from AWS Secrets Manager, building a client for each call.
 */
package com.hexaware.secret.awsutil;

import com.amazonaws.services.secretsmanager.AWSSecretsManager;
import com.amazonaws.services.secretsmanager.AWSSecretsManagerClientBuilder;
import com.amazonaws.services.secretsmanager.model.GetSecretValueRequest;

public class SecretManagerUtil {

	private SecretManagerUtil() {
	}

	public static String getSecret(String secretName) {
		AWSSecretsManager client = AWSSecretsManagerClientBuilder.defaultClient();
		try {
			// A secret stored only as binary gives null here.
			return client.getSecretValue(new GetSecretValueRequest().withSecretId(secretName)).getSecretString();
		} finally {
			// Shutting down in finally releases the client even when the lookup throws.
			client.shutdown();
		}
	}
}
