/*
 * Sends the "do_set_sq_usr_jinyan" request for one user in one community, carrying sqid,
 * guanzhu_usrid and is_jinyan, and parses the single "result" object into singlefanhuidata.
 * Callers set the three public fields before the request is packed. ParsReturnData puts arg1 0 and
 * the parsed object in dataMessage, or arg1 1 with recvString when "result" is missing or
 * unparsable.
 */
package com.renvora.jngs.yonghuguanli;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class setyonghu_jinyan extends SdnyJsonBase {
    public static String optString = "do_set_sq_usr_jinyan";
    public String sqid = "";
    public String guanzhu_usrid = "";
    public String is_jinyan = "";


    public setyonghu_jinyan() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bSuccess = false;
        // With no parsed reply, dataMessage stays a fresh Message with arg1 0 and obj null, and
        // false is returned.
        if (this.outJsonObject != null) {

            try
            {

                JSONObject obj_temp = this.outJsonObject.getJSONObject("result");
                singlefanhuidata msgData = new singlefanhuidata();
                msgData.fromJson(obj_temp);

                bSuccess = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = msgData;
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
            // The request key is "sq_id" although the field is named sqid; each of the three
            // values is sent as a string, "" when left unset.
            optData.put("sq_id", this.sqid);
            optData.put("guanzhu_usrid", this.guanzhu_usrid);
            optData.put("is_jinyan", this.is_jinyan);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
