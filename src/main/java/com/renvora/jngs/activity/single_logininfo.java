/*
 * Holds a login profile reply as strings: ret and msg, a lost flag, nickname, gender, province,
 * city, year, several avatar URLs, and VIP flags and levels. Numeric-looking values such as ret,
 * year and level stay strings, so callers must parse them and allow for "".
 */
package com.renvora.jngs.activity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_logininfo extends BaseSerializableData {
    public String ret = "";
    public String msg = "";
    public String is_lost = "";
    public String nickname = "";
    public String gender = "";
    public String province = "";
    public String city = "";
    public String year = "";
    public String figureurl = "";
    public String figureurl_1 = "";
    public String figureurl_2 = "";
    public String figureurl_qq_1 = "";
    public String figureurl_qq_2 = "";
    public String is_yellow_vip = "";
    public String vip = "";
    public String yellow_vip_level = "";
    public String level = "";
    public String is_yellow_year_vip = "";

    /**
     * Resetting each field here repeats the declared initializers, so every field is "" on a new
     * instance however it is created.
     */
    public single_logininfo() {
        ret = "";        msg = "";        is_lost = "";        nickname = "";        gender = "";        province = "";        city = "";        year = "";        figureurl = "";        figureurl_1 = "";        figureurl_2 = "";        figureurl_qq_1 = "";        figureurl_qq_2 = "";        is_yellow_vip = "";        vip = "";        yellow_vip_level = "";        level = "";        is_yellow_year_vip = "";

    }
}
