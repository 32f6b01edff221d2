/*
 * Reads and writes Azure blobs as text, given a storage connection string.
 */
package com.hexaware.azureutils;

import com.azure.storage.blob.BlobClient;
import com.azure.storage.blob.BlobServiceClientBuilder;
import com.azure.core.util.BinaryData;

public class AzureFileIOUtility {

	private final String connectionString;

	public AzureFileIOUtility(String connectionString) {
		this.connectionString = connectionString;
	}

	private BlobClient blob(String container, String name) {
		// A new service client is built from the connection string on every call.
		return new BlobServiceClientBuilder().connectionString(connectionString).buildClient()
				.getBlobContainerClient(container).getBlobClient(name);
	}

	public String readText(String container, String name) {
		// downloadContent loads the whole blob into memory, and toString decodes it as UTF-8.
		return blob(container, name).downloadContent().toString();
	}

	public void writeText(String container, String name, String text) {
		// true allows an existing blob to be overwritten.
		blob(container, name).upload(BinaryData.fromString(text), true);
	}
}
