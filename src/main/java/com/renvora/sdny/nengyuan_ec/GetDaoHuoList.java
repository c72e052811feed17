/*
 * Fetches a list of delivery notes with the "get_ec_vbeln" request, filtered by the vbeln and
 * ebeln fields. Each element of the reply's "result" array becomes a DaoHuoDanBase via fromJson.
 * The list is placed in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetDaoHuoList extends SdnyJsonBase {
    public String vbeln;
    public String ebeln;

    public GetDaoHuoList(){
        super("get_ec_vbeln");
    }

    @Override
    public void PacketData(){
        super.PacketData();
        try {
            // With Android's JSONObject, putting a null value removes the key, so unset filters
            // are left out of the request rather than sent as null.
            optData.put("vbeln", vbeln);
            optData.put("ebeln", ebeln);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData(){
        dataMessage = new Message();
        boolean rtValue = false;
        List<DaoHuoDanBase> mData = new ArrayList<>();

        // An empty array gives an empty list and true. A JSON error only logs and returns false,
        // with obj left unset.
        try {
            JSONArray jsonTmp;
            jsonTmp = outJsonObject.getJSONArray("result");
            for (int i = 0; i < jsonTmp.length(); i++){
                DaoHuoDanBase base = new DaoHuoDanBase();
                base.fromJson(jsonTmp.getJSONObject(i));
                mData.add(base);
            }
            rtValue = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = mData;
        }catch (JSONException e){
            PrintUtils.printStackTrace(e);
        }
        return rtValue;
    }
}
