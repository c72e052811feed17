/*
 * Requests the newest entries with the "do_get_citiaolist_zuixin" action, leaving both request
 * building and reply parsing to SdnyJsonBase.
 */
package com.renvora.sdny.citiao.dataopt;

import com.renvora.jngs.dataopt.SdnyJsonBase;

/**
 * 获取最新词条
 */
public class GetLatestEntry extends SdnyJsonBase {
    public GetLatestEntry() {
        super("do_get_citiaolist_zuixin");
    }

    @Override
    public boolean ParsReturnData() {
        return super.ParsReturnData();
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }
}
