/*
 * Stand-in for the decaplus framework's S3FileUploader: S3 can't be had here, so it stores the file
 * in the upload folder that the settings name and gives it a URL from the settings' base URL.
 */
package com.ileadon.decaplus.mulipart;

public class S3FileUploader<T> extends LocalFileUploader<T> {

	public S3FileUploader(String rootFolder, String baseUrl) {
		super(rootFolder, baseUrl);
	}
}
