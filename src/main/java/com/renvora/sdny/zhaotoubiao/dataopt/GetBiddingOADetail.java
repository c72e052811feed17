/*
 * Fetches OA detail rows for an applicationId and uid under the operation
 * "zhaotoubiao_Detail_type" from the shared JSON interface. ParsReturnData converts each object of
 * the "result" array into a BiddingOADetailBase and posts the list in dataMessage.obj. arg1 is 0
 * on success and 1 on failure.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingOADetailBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取招投标OA详情
 */
public class GetBiddingOADetail extends SdnyJsonBase {
    private final String TAG = getClass().getSimpleName();

    /**
     * Sent as "applicationId". Together with uid it is everything this class adds to what the base
     * PacketData puts in.
     */
    public String applicationId;
    public String uid;//用户id

    public GetBiddingOADetail() {
        super("zhaotoubiao_Detail_type");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
    }


    @Override
    public void PacketData() {
        super.PacketData();
        try {

            // A null field is left out of the request, because put with a null value removes the
            // key.
            optData.put("applicationId", applicationId);
            optData.put("uid", uid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }


    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean retStatus = false;
        List<BiddingOADetailBase> linkedList = new ArrayList<>();

        try {
            // getJSONArray throws when "result" is missing or is not an array. The call then fails
            // with arg1 = 1 and no list.
            JSONArray jsonarr = outJsonObject.getJSONArray("result");
            if (jsonarr != null) {
                // Rows keep server order, and an empty array still succeeds with an empty list. A
                // non-object element aborts the loop and the partial list is discarded.
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonobj = jsonarr.getJSONObject(i);
                    BiddingOADetailBase bbid = new BiddingOADetailBase();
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
