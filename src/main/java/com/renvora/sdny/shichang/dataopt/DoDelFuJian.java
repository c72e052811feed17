/*
 * Removes an attachment identified by its url and parentid through do_del_fujian. PacketData adds
 * the two fields after the base packing, and reply parsing is left entirely to the base class.
 */
package com.renvora.sdny.shichang.dataopt;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;

public class DoDelFuJian extends SdnyJsonBase {

    public String url;
    public String parentid;

    public DoDelFuJian() {
        super("do_del_fujian");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("url",url);
            optData.put("parentid",parentid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        return super.ParsReturnData();
    }
}
