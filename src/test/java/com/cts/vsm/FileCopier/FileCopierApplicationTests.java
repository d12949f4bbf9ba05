/*
 * Tests FileCopierApplication by pointing the user.dir property at a JUnit temporary folder, where
 * the tests expect FileCopier.jar to be read and a rules folder to be written. One test runs main
 * with no jar present; the other builds a jar and calls extractJar directly. Output capture lets
 * both check what was printed.
 */
package com.cts.vsm.FileCopier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class FileCopierApplicationTests {

	/**
	 * Read when the instance is built, before any test changes it, so restoreUserDir can put it
	 * back.
	 */
	private final String userDir = System.getProperty("user.dir");

	@TempDir
	Path dir;

	@AfterEach
	void restoreUserDir() {
		// Without this, later tests in the same JVM would resolve paths against a deleted
		// temporary folder.
		System.setProperty("user.dir", userDir);
	}

	@Test
	void startsAndOnlyPrintsTheFailureWithoutAJar(CapturedOutput output) throws Exception {
		System.setProperty("user.dir", dir.toString());
		FileCopierApplication.main(new String[0]);
		assertTrue(output.getOut().contains("Started FileCopierApplication"));
		// The missing jar is expected to show up as printed stderr output, not as an exception out
		// of main.
		assertTrue(output.getErr().contains("NoSuchFileException"));
		assertFalse(dir.resolve("rules").toFile().exists());
	}

	@Test
	void copiesRulesJsonWithSubfoldersAndKeepsExistingFiles(CapturedOutput output) throws Exception {
		System.setProperty("user.dir", dir.toString());
		// Covers a top-level JSON, a nested JSON, one clashing with an existing file, a non-JSON
		// file under rules, and JSON outside rules.
		Map<String, String> entries = Map.of("BOOT-INF/classes/rules/a.json", "a", "BOOT-INF/classes/rules/sub/b.json",
				"b", "BOOT-INF/classes/rules/c.json", "new", "BOOT-INF/classes/rules/d.txt", "d",
				"BOOT-INF/classes/e.json", "e");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(dir.resolve("FileCopier.jar").toFile()))) {
			for (Map.Entry<String, String> e : entries.entrySet()) {
				jar.putNextEntry(new ZipEntry(e.getKey()));
				jar.write(e.getValue().getBytes());
			}
		}
		Path rules = Files.createDirectory(dir.resolve("rules"));
		// After extraction this file must still hold "old", so existing files are not overwritten.
		Files.writeString(rules.resolve("c.json"), "old");
		FileCopierApplication.extractJar();
		assertEquals("a", Files.readString(rules.resolve("a.json")));
		assertEquals("b", Files.readString(rules.resolve("sub/b.json")));
		assertEquals("old", Files.readString(rules.resolve("c.json")));
		assertFalse(Files.exists(rules.resolve("d.txt")));
		// e.json lies outside the rules prefix, so it must appear neither under rules nor beside
		// the jar.
		assertFalse(Files.exists(rules.resolve("e.json")) || Files.exists(dir.resolve("e.json")));
		assertTrue(output.getOut().contains("BOOT-INF/classes/rules/sub/b.json"));
	}

}
