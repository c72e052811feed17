/*
 * Fetches the item lines of a delivery note with the "get_ec_vbelndetail" request, sending itemid.
 * Each element of the reply's "result" array is turned into a DaoHuoDanDetailBase through
 * fromJson. On success the list is posted in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetDaoHuoDaoDetail extends SdnyJsonBase {
    public String itemID;

    public GetDaoHuoDaoDetail(){
        super("get_ec_vbelndetail");

    }

    @Override
    public void PacketData(){
        super.PacketData();
        try {
            optData.put("itemid", itemID);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    /**
     * An empty "result" array still counts as success and yields an empty list. A missing array,
     * or a non-object element, goes to the catch and returns false.
     */
    @Override
    public boolean ParsReturnData(){
        boolean rtValue = false;
        List<DaoHuoDanDetailBase> mData = new ArrayList<>();
        dataMessage = new Message();

        try {
            JSONArray jsonTmp = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonTmp.length(); i++){
                DaoHuoDanDetailBase base = new DaoHuoDanDetailBase();
                base.fromJson(jsonTmp.getJSONObject(i));
                mData.add(base);
            }

            dataMessage.arg1 = 0;
            rtValue = true;
            // The caller casts obj to List<DaoHuoDanDetailBase>, so the element type here must
            // match.
            dataMessage.obj = mData;
        } catch (JSONException e) {
            rtValue = false;
            PrintUtils.printStackTrace(e);
        }
        return rtValue;
    }
}
