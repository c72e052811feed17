package com.renvora.sdny.homett.model;

import java.util.List;

/**
 * One entry of the help centre: a help type or article (gettypelist, tree by parentid) or a common question
 * (getissuelist), read with fastjson. helpType is set by the screen on its own rows: "0" a group, "1" an item
 * of a group, "2" a title, "3" a question; list holds the items of a group.
 */
public class HelpModel {
    private String id;
    private String parentid;
    private String name;
    private String title;
    private String helpType;
    private List<HelpModel> list;

    public HelpModel() {
    }

    public HelpModel(String name, String helpType) {
        this.name = name;
        this.helpType = helpType;
    }

    public HelpModel(String id, String parentid, String name, String helpType) {
        this.id = id;
        this.parentid = parentid;
        this.name = name;
        this.helpType = helpType;
    }

    public HelpModel(String id, String parentid, String name, String title, String helpType) {
        this(id, parentid, name, helpType);
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpType() {
        return helpType;
    }

    public List<HelpModel> getList() {
        return list;
    }

    public void setList(List<HelpModel> list) {
        this.list = list;
    }
}
