/*
 * Posts miWenStr, uid and type under the operation "add_miWen_miWenStr" to the shared JSON
 * interface and returns the miWenStr of the first reply row. PacketData builds the request from
 * the public fields. ParsReturnData reads "result" as an array, loads element 0 into a
 * BiddTestBase and puts that object's miWenStr in dataMessage.obj.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddTestBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingAddMiwenStr extends SdnyJsonBase {
    private final String TAG = getClass().getSimpleName();

    public String miWenStr;
    public String uid;
    public String type;

    public GetBiddingAddMiwenStr() {
        super("add_miWen_miWenStr");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
    }


    @Override
    public void PacketData() {
        super.PacketData();
        try {

            optData.put("miWenStr", miWenStr);
            optData.put("uid",uid);
            optData.put("type",type);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }


    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean retStatus = false;
        BiddTestBase bidd = new BiddTestBase();

        try {
            // getJSONArray throws when "result" is missing or is not an array. Either case ends as
            // arg1 = 1 and a return of false.
            JSONArray jsonarr = outJsonObject.getJSONArray("result");
            if (jsonarr != null) {
                // Only the first row is read, and any further rows are ignored. An empty array
                // makes getJSONObject(0) throw, which fails the call with arg1 = 1.
                JSONObject jsonobj = jsonarr.getJSONObject(0);
                bidd.fromJson(jsonobj);
            }

            dataMessage.arg1 = 0;
            dataMessage.obj = bidd.miWenStr;
            retStatus = true;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            retStatus = false;
        }

        return retStatus;
    }
}
