/*
 * Stand-in for the decaplus framework's FileUploader, which no registry serves: stores an uploaded
 * file under a path and tells where it went. The fourth argument of uploadFile is an uploader's
 * own option, which every caller passes as null.
 */
package com.ileadon.decaplus.mulipart;

import com.ileadon.decaplus.exception.FileFilterException;
import com.ileadon.decaplus.exception.FileUploadException;

import org.springframework.web.multipart.MultipartFile;

public interface FileUploader<T> {

	UploadedFileInfo uploadFile(MultipartFile file, String saveFilePath, boolean uniqueName, T option)
			throws FileUploadException, FileFilterException;

	void deleteFile(String saveFilePath);
}
