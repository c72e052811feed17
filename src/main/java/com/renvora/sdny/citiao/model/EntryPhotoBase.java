/*
 * Serializable photo item with a title, a path, a selection flag and a running id. It is the
 * element that EntryPhotoSection wraps and that UploadAdapterChangListener reports.
 */
package com.renvora.sdny.citiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

//自定义封装实体类
public class EntryPhotoBase extends BaseSerializableData {
public String title;
    public String path;
    public  boolean isSelect;
    public  int id;//本次的id序号

    public EntryPhotoBase() {
    }

    public EntryPhotoBase(String title,String path, boolean isSelect,int id) {
        this.path = path;
        this.isSelect = isSelect;
        this.id = id;
        this.title =title;
    }

    /**
     * Overload for photos without a title argument; the title field keeps its default.
     */
    public EntryPhotoBase( String path, boolean isSelect,int id) {
        this.path = path;
        this.isSelect = isSelect;
        this.id = id;
        this.title=title;
    }
}
