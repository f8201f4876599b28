/*
 * Tests ImageService's upload path together with the upload-file list DAO. upload sends a mock PNG
 * through the service's file uploader to the path the service builds for a folder, and the
 * returned info is then registered as a row. The tests read the file back from upload.folder on
 * disk and read the row back through SyUploadFileLstDaoTrx. Row writes roll back after each test,
 * but written files stay on disk.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ileadon.decaplus.conf.Config;
import com.ileadon.decaplus.database.DecaplusList;
import com.ileadon.decaplus.mulipart.UploadedFileInfo;
import com.vellavio.config.AppConfig;
import com.vellavio.dao.system.SyUploadFileLstDaoTrx;
import com.vellavio.dto.system.SyUploadFileLstDto;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class ImageServiceTest {

	@Autowired private ImageService imageService;
	@Autowired private SyUploadFileLstDaoTrx syUploadFileLstDaoTrx;
	@Autowired private Config config;

	/**
	 * Uploads the bytes as a PNG under the save path that setSaveFilePath builds for the folder.
	 */
	@SuppressWarnings("unchecked")
	private UploadedFileInfo upload(String folder, String name, byte[] bytes) throws Exception {
		return imageService.getFileUploader().uploadFile(new MockMultipartFile("file", name, "image/png", bytes),
				imageService.setSaveFilePath(folder), true, null);
	}

	@Test
	void uploadsThroughTheS3StandInAndRegistersTheFile() throws Exception {
		UploadedFileInfo info = upload("notice", "photo.png", new byte[] {1, 2, 3});

		// LocalDate prints yyyy-MM-dd. Dropping the dashes and keeping six characters gives
		// yyyyMM, so the path reads folder/yyyyMM/ followed by the saved name.
		assertTrue(info.getSaveFilePath().startsWith("notice/" + LocalDate.now().toString().replace("-", "").substring(0, 6) + "/"));
		// The bytes are stored unchanged at that relative path under upload.folder. The URL is
		// upload.baseUrl, a slash, and the same path.
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(Paths.get(config.getString("upload.folder"), info.getSaveFilePath())));
		assertEquals(config.getString("upload.baseUrl") + "/" + info.getSaveFilePath(), info.getFileUrl());

		// The two-argument form stores the row as in use, and the three-argument form stores the
		// given flag, here N. Registering the same info twice gives two rows.
		int fileIdx = imageService.registUploadFile(info, 3);
		int offIdx = imageService.registUploadFile(info, 3, "N");
		SyUploadFileLstDto row = syUploadFileLstDaoTrx.getUploadFileInfo(String.valueOf(fileIdx));
		assertEquals("photo.png", row.getOrigin_filename());
		assertEquals(info.getSaveFileName(), row.getSave_filename());
		assertEquals(info.getFileUrl(), row.getSave_fileurl());
		assertEquals("Y", row.getUse_yn());
		assertEquals("N", syUploadFileLstDaoTrx.searchSyUploadFileDetail(offIdx).getUse_yn());
	}

	@Test
	void listsAndSwitchesUploadedFiles() throws Exception {
		imageService.registUploadFile(upload("store", "map-a.png", new byte[] {1}), 1);
		int lectureFile = imageService.registUploadFile(upload("lecture", "plan.pdf", new byte[] {2}), 1);
		SyUploadFileLstDto manual = new SyUploadFileLstDto();
		manual.setOrigin_filename("manual-map.png");
		manual.setSave_filepath("store/manual.png");
		syUploadFileLstDaoTrx.insertSyUploadFileLst(manual);
		String today = LocalDate.now().toString();

		// The filters are start date, end date, folder, search field, keyword, page and size. Both
		// store files whose original name contains map match, and the lecture file does not. Page
		// 1 of size 1 holds the newer one, the manual row.
		DecaplusList<SyUploadFileLstDto> store = syUploadFileLstDaoTrx.searchSyUploadFileLstMngList(today, today, "store", "origin", "map", 1, 1);
		assertEquals(2, store.getTotalCount());
		assertEquals("manual-map.png", store.get(0).getOrigin_filename());
		// The insert fills the generated key back into the dto, which makes this comparison
		// possible.
		assertEquals(manual.getFile_idx(), store.get(0).getFile_idx());
		// A date range long before today finds nothing, which shows the range filters on the
		// insert date.
		assertEquals(0, syUploadFileLstDaoTrx.searchSyUploadFileLstMngList("2000-01-01", "2000-01-02", null, null, null, 1, 10).getTotalCount());

		// The file index comes first, then the new flag and the updating admin; the flag and the
		// admin both show on the detail row.
		syUploadFileLstDaoTrx.updateUploadFileUseYn(lectureFile, "N", 4);
		SyUploadFileLstDto row = syUploadFileLstDaoTrx.searchSyUploadFileDetail(lectureFile);
		assertEquals("N", row.getUse_yn());
		assertEquals(4, row.getUpt_no());
	}
}
