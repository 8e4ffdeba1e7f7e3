/*
 * Checks that SimpleAppIntegrationDataService reads integration.conf and appdata.conf from the
 * classpath, appends navigates from an extra provider, returns empty lists for malformed files,
 * and still finds the files in a folder whose name has a space.
 */
package com.selrero.framework.service.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrero.framework.util.dto.integration.ui.NavigateData;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class SimpleAppIntegrationDataServiceTest {

	private final SimpleAppIntegrationDataService service = new SimpleAppIntegrationDataService();

	@Test
	public void integrationDataFromTheConfFiles() {
		NavigateData extra = new NavigateData();
		extra.setName("Extra");
		// Extra's place after Home shows provider navigates are appended to those read from the
		// file.
		service.setExtraNavigateProvider(() -> Collections.singletonList(extra));
		List<String> names = new ArrayList<String>();
		for (NavigateData navigate : service.getAppIntegrationDatas().get(0).getData().getNavigates()) {
			names.add(navigate.getName());
		}
		assertEquals("[Home, Extra]", names.toString());
		assertEquals("A01|Demo[order|Order,]", service.getAppDataConfigDatas().get(0).getData().toString());
	}

	@Test
	public void malformedFilesGiveEmptyLists() throws Exception {
		// These are the build-output copies on the classpath; they are overwritten in place and
		// restored in finally so later tests read the real content.
		File integration = new File(getClass().getResource("/integration.conf").toURI());
		File appdata = new File(getClass().getResource("/appdata.conf").toURI());
		String integrationText = FileUtils.readFileToString(integration, "UTF-8");
		String appdataText = FileUtils.readFileToString(appdata, "UTF-8");
		try {
			// Truncated JSON for one file and a JSON array of numbers for the other; both must
			// yield empty lists rather than an exception.
			FileUtils.writeStringToFile(integration, "{\"navigates\":", "UTF-8");
			FileUtils.writeStringToFile(appdata, "[1, 2]", "UTF-8");
			assertTrue(service.getAppIntegrationDatas().isEmpty());
			assertTrue(service.getAppDataConfigDatas().isEmpty());
		} finally {
			FileUtils.writeStringToFile(integration, integrationText, "UTF-8");
			FileUtils.writeStringToFile(appdata, appdataText, "UTF-8");
		}
	}

	@Test
	public void confFilesInAFolderWithASpaceInItsName() throws Exception {
		File folder = new File("target/conf folder");
		FileUtils.copyURLToFile(getClass().getResource("/integration.conf"), new File(folder, "integration.conf"));
		FileUtils.copyURLToFile(getClass().getResource("/appdata.conf"), new File(folder, "appdata.conf"));
		// The space-named folder comes first so its files are found ahead of those on the normal
		// class path.
		List<URL> urls = new ArrayList<URL>(Collections.singletonList(folder.toURI().toURL()));
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		// The parent is the system loader's parent, so this loader defines the service class
		// itself and reads the files through its own URLs, which hold the space.
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getSystemClassLoader().getParent())) {
			// Reflection is needed because the class loaded here differs from the test's own
			// SimpleAppIntegrationDataService.
			Object other = loader.loadClass(SimpleAppIntegrationDataService.class.getName()).newInstance();
			assertEquals(1, ((List<?>) other.getClass().getMethod("getAppIntegrationDatas").invoke(other)).size());
			assertEquals(1, ((List<?>) other.getClass().getMethod("getAppDataConfigDatas").invoke(other)).size());
		}
	}
}
