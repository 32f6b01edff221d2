/*
 * Reads and writes S3 objects as text or from a local file, using one client built from the
 * default region and credential chain.
 */
package com.hexaware.awsutil;

import java.io.IOException;
import java.nio.file.Path;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

public class AWSFileIOUtility {

	private final AmazonS3 s3 = AmazonS3ClientBuilder.defaultClient();

	public String readText(String bucket, String key) {
		return s3.getObjectAsString(bucket, key);
	}

	public void writeText(String bucket, String key, String text) {
		// Any existing object under the key is replaced.
		s3.putObject(bucket, key, text);
	}

	public void writeFile(String bucket, String key, Path file) throws IOException {
		s3.putObject(bucket, key, file.toFile());
	}
}
