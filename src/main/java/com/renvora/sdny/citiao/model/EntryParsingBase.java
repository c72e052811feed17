/*
 * Groups one entry's parsed basic info with its custom attributes, modules and module attributes.
 */
package com.renvora.sdny.citiao.model;

import java.util.List;

/**
 * 封装解析后的数据库信息
 */
public class EntryParsingBase {
    public EntryBasicBase basicBase;
    public List<EntryCustomAttrBase> customAttrBases;
    public List<EntryModuleBase> moduleBases;
    public List<EntryModuleAttrBase> moduleAttrBases;
}
