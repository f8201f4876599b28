/*
 * Stand-in for the decaplus framework's LocalFileUploader, which no registry serves: writes the
 * file under a root folder and gives it a URL under a base URL.
 */
package com.ileadon.decaplus.mulipart;

import com.ileadon.decaplus.exception.FileFilterException;
import com.ileadon.decaplus.exception.FileUploadException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.springframework.web.multipart.MultipartFile;

public class LocalFileUploader<T> implements FileUploader<T> {

	private final Path root;
	private final String baseUrl;

	public LocalFileUploader(String rootFolder, String baseUrl) {
		this.root = Paths.get(rootFolder).toAbsolutePath();
		this.baseUrl = baseUrl;
	}

	@Override
	public UploadedFileInfo uploadFile(MultipartFile file, String saveFilePath, boolean uniqueName, T option)
			throws FileUploadException, FileFilterException {
		String originName = file.getOriginalFilename();
		if (file.isEmpty() || originName == null || originName.isEmpty()) {
			throw new FileFilterException("empty upload");
		}
		String saveName = Paths.get(originName).getFileName().toString();
		if (uniqueName) {
			int dot = saveName.lastIndexOf('.');
			saveName = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : saveName.substring(dot));
		}
		String relative = (saveFilePath.replaceAll("^/+|/+$", "") + "/" + saveName).replaceAll("^/", "");
		Path target = root.resolve(relative);
		try {
			Files.createDirectories(target.getParent());
			file.transferTo(target);
		} catch (IOException e) {
			throw new FileUploadException("upload failed: " + relative, e);
		}
		return new UploadedFileInfo(originName, saveName, relative, baseUrl.replaceAll("/+$", "") + "/" + relative);
	}

	@Override
	public void deleteFile(String saveFilePath) {
		try {
			Files.deleteIfExists(root.resolve(saveFilePath.replaceAll("^/+", "")));
		} catch (IOException e) {
			throw new IllegalStateException("delete failed: " + saveFilePath, e);
		}
	}
}
