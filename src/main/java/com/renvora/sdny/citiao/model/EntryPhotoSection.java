/*
 * Wraps EntryPhotoBase for a sectioned list: one constructor builds a header row with text, the
 * other a content row.
 */
package com.renvora.sdny.citiao.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class EntryPhotoSection extends SectionEntity<EntryPhotoBase> {


    public EntryPhotoSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public EntryPhotoSection(EntryPhotoBase photoUrlBase) {
        super(photoUrlBase);
    }
}
