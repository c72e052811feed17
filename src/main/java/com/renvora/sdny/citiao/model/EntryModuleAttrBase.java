/*
 * Attribute row tied to a module through moduleID and ordered by a long number; unlike its sibling
 * models it does not extend BaseSerializableData.
 */
package com.renvora.sdny.citiao.model;

import com.renvora.sdny.citiao.utils.EntryModuleUtils;

public class EntryModuleAttrBase {
    public String soleID;
    public String moduleID;
    public long orderNumer;
    public String title;
    public String content;

    /**
     * Fresh attributes get a generated sole id, and the full constructor copies every value as
     * given.
     */
    public EntryModuleAttrBase() {
        soleID = EntryModuleUtils.getSoloID();
    }

    public EntryModuleAttrBase(String soleID, String moduleID, long orderNumer, String title, String content) {
        this.soleID = soleID;
        this.moduleID = moduleID;
        this.orderNumer = orderNumer;
        this.title = title;
        this.content = content;
    }
}
