/*
 * Request object for the "do_get_goutong_record" operation. uid and gt_uid must be set before
 * PacketData copies them into optData. ParsReturnData turns the response's "result" array into
 * goutongjilu entries, keeps them in goutongjilus and puts them in dataMessage.obj with arg1 0. On
 * a parse failure arg1 is 1 and obj holds the raw received string.
 */
package com.renvora.zhaoren;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class do_get_goutong_record extends SdnyJsonBase {
    public static String optString = "do_get_goutong_record";
    public String uid = "";
    public String gt_uid = "";

    public ArrayList<goutongjilu> goutongjilus = new ArrayList<>();

    public do_get_goutong_record () {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try{
            optData.put("uid",uid);
            optData.put("gt_uid",gt_uid);
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }
    }


    @Override
    public boolean ParsReturnData() {
        JSONObject joobj;
        JSONArray jsonArr;
        boolean parseret = false;

        dataMessage = new Message();

        // With no response object this returns false early, leaving dataMessage freshly created
        // with none of its fields set here.
        if (this.outJsonObject == null)
            return false;

        try{
            joobj = this.outJsonObject;
            dataMessage = new Message();

            // optJSONArray yields null when "result" is missing. The loop then throws, and the
            // catch block reports the error through arg1 = 1.
            jsonArr = joobj.optJSONArray("result");
            for(int i=0;i<jsonArr.length();i++){
                goutongjilu singlePlatData1 = new goutongjilu();
                singlePlatData1.fromJson(jsonArr.getJSONObject(i));

                // Entries are appended without clearing first, so parsing twice on the same object
                // accumulates both results.
                goutongjilus.add(singlePlatData1);
            }
            parseret=true;

            dataMessage.arg1 = 0;
            dataMessage.obj = goutongjilus;
            parseret=true;

        }catch (Exception e){
            dataMessage.arg1 = 1;			// error
            dataMessage.obj = recvString;
            LogUtil.e(LogTAG, e.getMessage());
        }

        return parseret;
    }
}
