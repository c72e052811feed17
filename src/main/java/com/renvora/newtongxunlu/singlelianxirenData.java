/*
 * Serializable contact record. Eleven of its fields, id through phone3 excluding UserNo, map to
 * Tongxunlu_info columns. The rest, including lefimg, are display or count values never stored by
 * the DAO. Defaults are "", but a NULL column read back can set a field to null.
 */
package com.renvora.newtongxunlu;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlelianxirenData extends BaseSerializableData {
    private static final long serialVersionUID = -1L;

    public String id = "";
    public String name = "";
    public String keshi_id = "";
    public String keshiname = "";
    public String office_id = "";
    public String officename = "";
    public String leftviewcolor = "";
    public String name_pinyin = "";
    public String UserNo = "";
    public String phone1 = "";
    public String phone2 = "";
    public String phone3 = "";

    public int lefimg;
    public String rencount = "";
    public String keshicount = "";
    public String JianfenValue = "";
    public String userid = "";
}
