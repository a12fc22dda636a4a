/*
 * Gives the host's cache directory and reads or writes whole files as UTF-8 text; getCacheDir
 * needs Init.init to have run, or Init.context() is null.
 */
package com.github.ralmelia.spider.utils;

import com.github.ralmelia.spider.Init;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {
    /** The cache root: the host's cache dir. */
    public static File getCacheDir() {
        return Init.context().getCacheDir();
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void write(File file, String text) throws IOException {
        // Creates the file or truncates an existing one, and throws if its parent directory is
        // missing.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
