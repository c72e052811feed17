/*
 * Serializable title and content pair for a user-defined attribute, keyed by a sole id.
 */
package com.renvora.sdny.citiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.sdny.citiao.utils.EntryModuleUtils;

public class EntryCustomAttrBase extends BaseSerializableData {

    public String soleID;
    public String title;
    public String content;
    /**
     * A new attribute draws a fresh id from EntryModuleUtils.getSoloID, while the three-argument
     * constructor keeps the caller's id unchanged.
     */
    public EntryCustomAttrBase() {
        this.soleID = EntryModuleUtils.getSoloID();
    }

    public EntryCustomAttrBase(String soleID, String title, String content) {
        this.soleID = soleID;
        this.title = title;
        this.content = content;
    }
}
