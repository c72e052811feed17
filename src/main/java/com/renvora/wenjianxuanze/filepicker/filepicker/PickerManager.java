package com.renvora.wenjianxuanze.filepicker.filepicker;

import com.renvora.wenjianxuanze.filepicker.filepicker.model.FileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the file picker chose: FilePickerActivity empties files when it opens and leaves the
 * chosen files there when it returns RESULT_OK.
 */
public class PickerManager {
    private static final PickerManager instance = new PickerManager();

    public List<FileEntity> files = new ArrayList<FileEntity>();
    public int maxCount = 9;

    private PickerManager() {
    }

    public static PickerManager getInstance() {
        return instance;
    }
}
