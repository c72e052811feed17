/*
 * Entry module used as a multi-type list item: getItemType returns the value that a multi-item
 * BaseQuickAdapter chooses its layout by, and each constructor generates its own sole id. The
 * separate type field plays no part in that choice.
 */
package com.renvora.sdny.citiao.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.sdny.citiao.utils.EntryModuleUtils;

public class EntryModuleBase  extends BaseSerializableData implements MultiItemEntity {
    private int itemType;
    public String soleID;
    public String title;
    public String introduction;
    public String hint;
    public String date;
    public int isBuild=0; //是否构建完成
    public int isWriteContent=0; //是否写入
    public int type;


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public EntryModuleBase(int itemType) {
        this.itemType = itemType;
        soleID = EntryModuleUtils.getSoloID();
    }
    /**
     * Defaults to item type 1, which is EntryModuleItemType.ONLY_TXT.
     */
    public EntryModuleBase() {
     itemType=1;
        soleID = EntryModuleUtils.getSoloID();

    }


    @Override
    public int getItemType() {
        return itemType;
    }
}
