package com.renvora.sdny.shichang.model;

/**
 * One choice of a filter list: the id sent to the server and the text shown. An empty id stands
 * for "all" (全部类型, 全部地区...).
 */
public class SpinerListModel {

    private String id;
    private String value;

    public SpinerListModel() {
    }

    public SpinerListModel(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
