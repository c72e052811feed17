/*
 * Wraps FootPrintBase in the adapter library's SectionEntity: one constructor builds a header
 * entry from a flag and text, the other an item entry.
 */
package com.renvora.sdny.shichang.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FootPrintSection extends SectionEntity<FootPrintBase> {

    public FootPrintSection(boolean isHeader, String header){
        super(isHeader,header);
    }
    public FootPrintSection(FootPrintBase listBase) {
        super(listBase);
    }
}
