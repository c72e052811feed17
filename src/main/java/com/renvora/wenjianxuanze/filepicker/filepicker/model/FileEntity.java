/*
 * Wraps one File and exposes its name, absolute path and the File itself; the path is what the
 * picker compares to tell whether a file is already ticked.
 */
package com.renvora.wenjianxuanze.filepicker.filepicker.model;

import java.io.File;

/**
 * A file picked in the file picker.
 */
public class FileEntity {
    private final File file;

    public FileEntity(File file) {
        this.file = file;
    }

    public String getName() {
        return file.getName();
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public File getFile() {
        return file;
    }
}
