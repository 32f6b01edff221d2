/*
 * Gives credentials of an assumed IAM role; the provider refreshes the temporary session
 * credentials itself when they expire.
 */
package com.security.service.awsutil;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.STSAssumeRoleSessionCredentialsProvider;

public class STSProvider {

	private STSProvider() {
	}

	public static AWSCredentialsProvider assumeRole(String roleArn, String sessionName) {
		return new STSAssumeRoleSessionCredentialsProvider.Builder(roleArn, sessionName).build();
	}
}
