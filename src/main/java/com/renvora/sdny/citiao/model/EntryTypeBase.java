package com.renvora.sdny.citiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * An entry type (词条类型): id, code, name and level; the level (type) is EntryTypeDao.DALEI or
 * ZHONGLEI, and a ZHONGLEI code starts with the code of its DALEI. fromJson fills the fields from
 * the server's keys of the same names.
 */
public class EntryTypeBase extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public int id;
    public String code;
    public String name;
    public String type;

    public EntryTypeBase() {
    }

    public EntryTypeBase(String code, String name, String type) {
        this.code = code;
        this.name = name;
        this.type = type;
    }
}
