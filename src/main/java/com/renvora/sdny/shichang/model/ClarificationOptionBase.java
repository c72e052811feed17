/*
 * Public String fields only, all null until set; UserId and Row keep the capitalised spelling used
 * by same-named fields in other models.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class ClarificationOptionBase extends BaseSerializableData {

    public String UserId;
    public String acceptUsers;
    public String createDate;
    public String id;
    public String msgContent;
    public String msgName;
    public String openid;
    public String url;
    public String Row;
}
