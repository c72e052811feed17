/*
 * Request for one picking list by its number: the caller sets ID, and the reply is parsed by the
 * base class.
 */
package com.renvora.jngs.lingliao;

import com.renvora.jngs.dataopt.SdnyJsonBase;

import org.json.JSONException;

public class GetPickingDataForID extends SdnyJsonBase {
    public GetPickingDataForID() {
        super("");
    }

    public String ID;
    @Override
    public void PacketData() {
        // Base packing runs first, then "id" is added to the same optData.
        super.PacketData();
        try {
            optData.put("id", ID);
        }
        catch (JSONException e) {
        }
    }

    @Override
    public boolean ParsReturnData() {
        return super.ParsReturnData();
    }
}
