/*
 * Fourteen String fields with no defaults or methods; Row keeps its capital as in other models
 * here, and every field is null until assigned.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class WuZiMessage extends BaseSerializableData {
    public String Row;
    public String ct;
    public String dm;
    public String gcontent;
    public String id;
    public String usr_nicheng;
    public String tagname;
    public String title;
    public String touser_nicheng;
    public String normal_img;
    public String to_userid;
    public String ctype;
    public String parent_id;
    public String userid;
}
