package com.valtavel.amaze.engine.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

/**
 * The program's start for the job tests: Amaze3 on a temp root, as bin/amaze runs it. The code
 * takes its root from the working directory (the parent of bin/, and relative paths such as
 * ../config), and java.io.File ignores a changed user.dir, so Amaze3 runs in a child JVM whose
 * working directory is &lt;root&gt;/bin.
 */
public final class Amaze3Run {

	private Amaze3Run() {
	}

	/**
	 * Lays out the root: config/ and lib/templates copied from the repository (tests run from bin/),
	 * the given target choices added to config.properties, bin/; returns the empty folder
	 * input/Projects/&lt;name&gt;.
	 */
	public static Path project(Path root, String name, String... choices) throws Exception {
		FileUtils.copyDirectory(new File("../config"), root.resolve("config").toFile());
		FileUtils.copyDirectory(new File("../lib/templates"), root.resolve("lib/templates").toFile());
		Files.write(root.resolve("config/config.properties"), ("\n" + String.join("\n", choices) + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.APPEND);
		Files.createDirectories(root.resolve("bin"));
		return Files.createDirectories(root.resolve("input/Projects/" + name));
	}

	/** Runs Amaze3 from &lt;root&gt;/bin; returns what it logged. */
	public static String run(Path root) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Path out = root.resolve("amaze3.log");
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.valtavel.amaze.engine.core.Amaze3")
				.directory(root.resolve("bin").toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
		assertTrue(process.waitFor(5, TimeUnit.MINUTES), "Amaze3 finished");
		return new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
	}
}
