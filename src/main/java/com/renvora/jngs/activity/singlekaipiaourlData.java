/*
 * Holds the id and url of one invoice download; get_invoice_info_list_diff fills it from the
 * reply, and both fields are "" until then.
 */
package com.renvora.jngs.activity;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singlekaipiaourlData extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id,url;

    public singlekaipiaourlData() {
        this.id = "";
        this.url = "";
    }

}
