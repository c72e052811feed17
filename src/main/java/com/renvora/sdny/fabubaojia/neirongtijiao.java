/*
 * Sends a "post_question" request. PacketData copies the public fields into optData and joins the
 * attachment names into one string. ParsReturnData reads result.id from the reply as a string and
 * gives it to the handler with arg1 0; on failure it gives arg1 1 and the raw reply text.
 */
package com.renvora.sdny.fabubaojia;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class neirongtijiao extends SdnyJsonBase {

    public static String optString = "post_question";

    public neirongtijiao() {
        super(optString);
    }

    public String title = "";//标题
    public String qcontent = "";//内容
    public String touser = "";
    public String postusername = "";
    public String tousername = "";
    public String qtype;//问题类型
    public ArrayList<String> fujian;//附件
    public String ispublic;
    public String Str_fujian = "";
    public String sqid = "";//商圈id
    public String is_jiaji = "";//加急 1，不加急 0

    @Override
    public boolean ParsReturnData() {
        boolean success = false;
        dataMessage = new Message();
        if (outJsonObject != null)
            try {
                dataMessage = new Message();
                // toString turns a numeric or string id into a String. A missing result or id
                // throws, which goes to the catch.
                String id = outJsonObject.getJSONObject("result").get("id").toString();
                success = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = id;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        return success;
    }

    @Override
    public void PacketData() {
        try {


            // A null fujian throws here before any put, so the catch below runs and none of the
            // fields are added.
            if (fujian.size() != 0) {
                // 附件以逗号拼接
                for(int i=0;i<fujian.size();i++){
                   String str=fujian.get(i);
                   Str_fujian = Str_fujian+str+",";
                }
            }
            optData.put("title", title);
            optData.put("qcontent", qcontent);
            optData.put("touser", touser);
            optData.put("postusername", postusername);
            optData.put("tousername", tousername);
            // qtype and ispublic start as null, and org.json's put removes a key when given null,
            // so both are left out of the request unless they are set.
            optData.put("qtype", qtype);
            optData.put("ispublic", ispublic);
            optData.put("qmedias", Str_fujian);
            optData.put("sqid", sqid);
            optData.put("is_jiaji", is_jiaji);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
