/*
 * Adapts OaMenuItemBase to a sectioned list adapter, with one constructor for each row kind.
 */
package com.renvora.sdny.zhihuioa.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OaMenuItemSection extends SectionEntity<OaMenuItemBase> {
    /**
     * Header row, with the string as its title.
     */
    public OaMenuItemSection(boolean isHeader,String header) {
        super(isHeader,header);
    }

    public OaMenuItemSection(OaMenuItemBase OaMenuItemBase) {
        super(OaMenuItemBase);
    }
}
