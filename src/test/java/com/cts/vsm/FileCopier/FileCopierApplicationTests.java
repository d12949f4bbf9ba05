package com.cts.vsm.FileCopier;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileCopierApplicationTests {

	private final String userDir = System.getProperty("user.dir");

	@TempDir
	Path dir;

	@AfterEach
	void restoreUserDir() {
		System.setProperty("user.dir", userDir);
	}

	@Test
	void startsAndOnlyPrintsTheFailureWithoutAJar() throws Exception {
		System.setProperty("user.dir", dir.toString());
		FileCopierApplication.main(new String[0]);
		assertFalse(dir.resolve("rules").toFile().exists());
	}

}
