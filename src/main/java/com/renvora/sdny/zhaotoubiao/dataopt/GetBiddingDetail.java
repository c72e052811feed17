/*
 * Fetches tender detail rows for id, uid and Type under the operation "zhaotoubiao_Detail" from
 * the shared JSON interface. PacketData packs the three fields. ParsReturnData turns each object
 * in the "result" array into a BiddingDetailBase through fromJson and posts the list in
 * dataMessage.obj.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingDetailBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取招投标详情
 */
public class GetBiddingDetail extends SdnyJsonBase {
    private final String TAG = getClass().getSimpleName();

    public String id;
    public String uid;//用户id
    /**
     * Sent under the key "Type" with a capital T, spelled as in the field name.
     */
    public String Type;

    public GetBiddingDetail() {
        super("zhaotoubiao_Detail");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
    }


    @Override
    public void PacketData() {
        super.PacketData();
        try {

            // Any null field is left out of the request, because put with a null value removes the
            // key.
            optData.put("id", id);
            optData.put("uid", uid);
            optData.put("Type", Type);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }


    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean retStatus = false;
        List<BiddingDetailBase> linkedList = new ArrayList<>();

        try {
            // getJSONArray throws when "result" is missing or is not an array. The call then fails
            // with arg1 = 1 and no list.
            JSONArray jsonarr = outJsonObject.getJSONArray("result");
            if (jsonarr != null) {
                // Rows keep server order, and an empty array yields an empty list with arg1 = 0. A
                // non-object element throws, the rows gathered so far are dropped, and arg1
                // becomes 1.
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonobj = jsonarr.getJSONObject(i);
                    BiddingDetailBase bbid = new BiddingDetailBase();
                    bbid.fromJson(jsonobj);
                    linkedList.add(bbid);
                }

            }
            dataMessage.arg1 = 0;
            dataMessage.obj = linkedList;
            retStatus = true;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            retStatus = false;
        }

        return retStatus;
    }

}
