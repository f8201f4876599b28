/*
 * Stand-in for the decaplus framework's FTPFileUploader: no FTP server can be had here, so it
 * stores files in a local folder like LocalFileUploader. The configuration creates no bean of it.
 */
package com.ileadon.decaplus.mulipart;

public class FTPFileUploader<T> extends LocalFileUploader<T> {

	public FTPFileUploader(String rootFolder, String baseUrl) {
		super(rootFolder, baseUrl);
	}
}
