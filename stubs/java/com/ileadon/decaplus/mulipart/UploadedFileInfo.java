/*
 * Stand-in for the decaplus framework's UploadedFileInfo, which no registry serves: where an
 * uploaded file was stored. saveFilePath is the stored file's path, folder and name together.
 */
package com.ileadon.decaplus.mulipart;

public class UploadedFileInfo {

	private final String originFileName;
	private final String saveFileName;
	private final String saveFilePath;
	private final String fileUrl;

	public UploadedFileInfo(String originFileName, String saveFileName, String saveFilePath, String fileUrl) {
		this.originFileName = originFileName;
		this.saveFileName = saveFileName;
		this.saveFilePath = saveFilePath;
		this.fileUrl = fileUrl;
	}

	public String getOriginFileName() {
		return originFileName;
	}

	public String getSaveFileName() {
		return saveFileName;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public String getFileUrl() {
		return fileUrl;
	}
}
