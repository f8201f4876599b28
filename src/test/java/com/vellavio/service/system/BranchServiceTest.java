/*
 * Tests BranchService, which keeps one store record per branch with a top image, a map image and
 * numbered guide images, each given either as an uploaded file or as a URL. Uploaded files are
 * written under the store folder of upload.folder and listed in sy_upload_file_lst. Database rows
 * roll back after each test, but files on disk do not, so tests compare file counts before and
 * after a call instead of expecting an empty folder. regist fixes most of the long argument list
 * and varies only the branch, guide types and descriptions.
 */
package com.vellavio.service.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ileadon.decaplus.conf.Config;
import com.vellavio.config.AppConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.stream.Stream;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@SpringJUnitConfig(AppConfig.class)
@Transactional
class BranchServiceTest {

	@Autowired private BranchService branchService;
	@Autowired private Config config;
	@Autowired private DataSource dataSource;

	/**
	 * The content is just the bytes of the file name, which is enough for the service to store it
	 * as a PNG.
	 */
	private static MockMultipartFile image(String name) {
		return new MockMultipartFile("file", name, "image/png", name.getBytes());
	}

	/**
	 * Counts regular files anywhere under upload.folder/store and returns 0 before that folder
	 * exists. The walk stream is closed by try-with-resources because it holds directory handles
	 * open.
	 */
	private long storedFiles() throws Exception {
		Path store = Paths.get(config.getString("upload.folder"), "store");
		if (!Files.exists(store)) {
			return 0;
		}
		try (Stream<Path> files = Files.walk(store)) {
			return files.filter(Files::isRegularFile).count();
		}
	}

	private void regist(String branch, String[] types, String[] descs) throws Exception {
		branchService.registSyMapStore(null, branch, "Y", null, "http://cdn/top.png", "04500", "Seoul", "1F", "123-45", "Store " + branch,
				"02-1", "Company", "02-2", "map-script", image("layout.png"), null, "layout", new MultipartFile[] {image("guide.png")},
				types, new String[] {"http://cdn/kept.png"}, descs, 7);
	}

	@Test
	void registersAStoreWithUploadedAndKeptImages() throws Exception {
		long before = storedFiles();
		regist("S01", new String[] {"I", "F"}, new String[] {"kept desc", "uploaded desc"});

		Map<String, Object> store = branchService.getSyMapStoreBranch("S01");
		assertEquals("Store S01", store.get("name"));
		assertEquals("http://cdn/top.png", store.get("topimage"));
		// The uploaded map image is exposed as upload.baseUrl followed by /store/.
		assertTrue(store.get("mapimgPath").toString().startsWith(config.getString("upload.baseUrl") + "/store/"));
		assertEquals("http://cdn/kept.png", store.get("guideimg1Path"));
		assertEquals("kept desc", store.get("guideimg1Desc"));
		assertTrue(store.get("guideimg2Path").toString().endsWith(".png"));
		assertEquals("uploaded desc", store.get("guideimg2Desc"));
		assertNull(store.get("guideimg3Path"));
		// Exactly two files are written, the map image and the one guide file, and both are listed
		// with ins_no 7 under a store/ path.
		assertEquals(before + 2, storedFiles());
		assertEquals(2, new JdbcTemplate(dataSource).queryForObject(
				"SELECT COUNT(*) FROM sy_upload_file_lst WHERE ins_no = 7 AND save_filepath LIKE 'store/%'", Integer.class));
		// The infoIdx from the branch row reads the same store back.
		assertEquals("Store S01", branchService.getSyMapStore(store.get("infoIdx").toString()).get("name"));
	}

	@Test
	void registeringWithoutInfoIdxUpdatesTheBranchsStore() throws Exception {
		regist("S05", new String[0], new String[0]);
		String infoIdx = branchService.getSyMapStoreBranch("S05").get("infoIdx").toString();
		// An empty info index updates the branch's existing record instead of adding a second one.
		// The record keeps its infoIdx, and the search still finds one store. Here the top image
		// is uploaded and the map image is a URL, the reverse of regist.
		branchService.registSyMapStore("", "S05", "Y", image("top.png"), null, "04500", "Busan", "2F", "123-45", "Renamed", "02-1",
				"Company", "02-2", "map-script", null, "http://cdn/map.png", "map", null, new String[] {"I"},
				new String[] {"http://cdn/kept.png"}, new String[] {"kept"}, 7);

		Map<String, Object> store = branchService.getSyMapStoreBranch("S05");
		assertEquals(infoIdx, store.get("infoIdx").toString());
		assertEquals("Renamed", store.get("name"));
		assertTrue(store.get("topimage").toString().startsWith(config.getString("upload.baseUrl") + "/store/"));
		assertEquals("http://cdn/kept.png", store.get("guideimg1Path"));
		assertEquals(1, branchService.searchSyMapStoreList("S05", null, 1, 10).getTotalCount());
	}

	@Test
	void deletesTheUploadedFilesWhenRegistrationFails() throws Exception {
		long before = storedFiles();
		assertThrows(Exception.class, () -> regist("S02", new String[] {"F", "I"}, new String[] {"only one desc"}));
		assertEquals(before, storedFiles());
	}

	@Test
	void searchesAndSwitchesOffStores() throws Exception {
		regist("S03", new String[0], new String[0]);
		regist("S04", new String[0], new String[0]);
		String s03 = branchService.getSyMapStoreBranch("S03").get("infoIdx").toString();

		// The use flag filter finds S03 under Y and not under N.
		assertEquals(1, branchService.searchSyMapStoreList("S03", "Y", 1, 10).getTotalCount());
		assertEquals(0, branchService.searchSyMapStoreList("S03", "N", 1, 10).getTotalCount());
		// Switches off each info index in the array. A search with a null use flag then still
		// misses S03, while a direct read returns it with useYn N.
		branchService.deleteSyMapStore(new String[] {s03}, 7);
		assertEquals(0, branchService.searchSyMapStoreList("S03", null, 1, 10).getTotalCount());
		assertEquals("N", branchService.getSyMapStore(s03).get("useYn"));
		// S04 stays in use, so the in-use list across all branches is not empty.
		assertFalse(branchService.searchSyMapStoreList(null, "Y", 1, 10).isEmpty());
	}
}
