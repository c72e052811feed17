/*
 * Defines a request with an empty operation name, leaving both packing and reply parsing entirely
 * to SdnyJsonBase.
 */
package com.renvora.sdny.shichang.dataopt;

import com.renvora.jngs.dataopt.SdnyJsonBase;

/*
 * 确认看货
 */
public class DoQueRenKanHuo extends SdnyJsonBase {
    public DoQueRenKanHuo() {
        super("");
    }

    @Override
    public void PacketData() {
        super.PacketData();
    }

    @Override
    public boolean ParsReturnData() {
        return super.ParsReturnData();
    }

}
