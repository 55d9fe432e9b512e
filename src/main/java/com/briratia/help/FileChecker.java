/*
 * Splits a path string into directory, base name and extension, using separator characters given
 * by the caller; each method works directly on fullPath.
 */
package com.briratia.help;

public class FileChecker {

    private String fullPath;
    private char pathSeparator, extensionSeparator;

    public FileChecker(String str, char sep, char ext) {
        fullPath = str;
        pathSeparator = sep;
        extensionSeparator = ext;
    }

    public String extension() {
        int dot = fullPath.lastIndexOf(extensionSeparator);
        // With no extension separator, lastIndexOf returns -1, so the whole path is returned.
        return fullPath.substring(dot + 1);
    }

    // gets filename without extension
    public String filename() {
        int dot = fullPath.lastIndexOf(extensionSeparator);
        int sep = fullPath.lastIndexOf(pathSeparator);
        // A dot before the last path separator is ignored, so the name then runs to the end of the
        // string.
        return fullPath.substring(sep + 1, dot > sep ? dot : fullPath.length());
    }

    public String path() {
        int sep = fullPath.lastIndexOf(pathSeparator);
        return fullPath.substring(0, Math.max(sep, 0));
    }
    
}
