/*
 * Carries the WeChat union and open ids, the QQ open id, token and expiry, and the nickname. All
 * are strings that start as "" both where they are declared and again in the constructor.
 */
package com.renvora.jngs.activity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_logindata_info extends BaseSerializableData {

    public String wxunionid = "", wxopenid = "", qq_openid = "", qq_token = "", qq_expires = "";
    public String nickname="";

    public single_logindata_info() {
        wxunionid = "";        wxopenid = "";        qq_openid = "";        qq_token = "";        qq_expires = "";        nickname="";
    }
}
