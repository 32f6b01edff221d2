/*
 * Uploads a local file to S3 and opens an object for download, both through one default client.
 */
package com.hexaware.s3io.awsutil;

import java.io.File;
import java.io.InputStream;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

public class S3FileIOUtil {

	private final AmazonS3 s3 = AmazonS3ClientBuilder.defaultClient();

	public void upload(String bucket, String key, File file) {
		s3.putObject(bucket, key, file);
	}

	public InputStream download(String bucket, String key) {
		// The caller must close the returned stream to release the connection.
		return s3.getObject(bucket, key).getObjectContent();
	}
}
