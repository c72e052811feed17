/*
 * Requests the tag list under the operation name "get_userinfo_typelist" and turns the reply into
 * singleyonghubiaoqianData rows. PacketData adds tid to the request. ParsReturnData reads the
 * "result" array into retRows and sets dataMessage for the handler: arg1 0 with the rows, or arg1
 * 1 with the raw reply text when parsing throws.
 */
package com.renvora.jngs.yonghubiaoqian;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getyonghubiaoqianData extends SdnyJsonBase {

    private String tid;
    public static String optString = "get_userinfo_typelist";
    public ArrayList<singleyonghubiaoqianData> retRows;

    public getyonghubiaoqianData() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleyonghubiaoqianData>();

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bSuccess = false;
        // With no parsed reply, dataMessage is left as a fresh Message (arg1 0, obj null) and
        // false is returned.
        if (this.outJsonObject != null) {

            try {

                dataMessage = new Message();
                JSONArray result = this.outJsonObject.getJSONArray("result");
                JSONArray Airmas = result;
                // retRows is never cleared here, so parsing twice on one instance would append
                // duplicates; the list activity builds a new instance per request.
                for (int i = 0; i < Airmas.length(); i++) {

                    JSONObject obj_temp = Airmas.getJSONObject(i);
                    singleyonghubiaoqianData data = new singleyonghubiaoqianData();
                    data.fromJson(obj_temp);
                    retRows.add(data);
                }

                bSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bSuccess = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(this.LogTAG, e.getMessage());
            }
        }
        return bSuccess;
    }

    @Override
    public void PacketData() {
        try {

            optData.put("tid", tid);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
