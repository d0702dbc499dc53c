/*
 * Stand-in for the maker's web-app file helper (not served by any registry).
 */
package com.belnevia.jslibrary.http;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileManager {

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readTxtFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }
}
