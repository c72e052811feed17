/*
 * Sends the profile fields held in userdata to the do_setpubuser_info operation and parses the
 * reply into a new user record. The caller fills userdata before running the request, because
 * PacketData copies six of its fields into optData. ParsReturnData reports through dataMessage:
 * arg1 0 with the parsed record in obj, or arg1 1.
 */
package com.renvora.gerenziliao;

import android.os.Message;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class setuserinfoData extends SdnyJsonBase {
    public static String optString = "do_setpubuser_info";

    /**
     * PacketData reads this, so the fields must be set before the request runs.
     */
    public single_gz_userinfo_data userdata=new single_gz_userinfo_data();

    public setuserinfoData(){
        super(optString);
        interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage=new Message();
        if(outJsonObject!=null){
            try {
                dataMessage=new Message();
                JSONObject result=outJsonObject.optJSONObject("result");
                int   is_haveData=result.optInt("id");
                // On success only the first basedata entry is parsed. A missing basedata array
                // throws on the next lines and falls to the catch, giving arg1 1 with the raw
                // reply.
                if(is_haveData>0)
                {
                    JSONArray    res_list = result.optJSONArray("basedata");
                    JSONObject single = null;
                    single = res_list.optJSONObject(0);
                    single_gz_userinfo_data one = new single_gz_userinfo_data();
                    one.fromJson(single);
                    dataMessage.arg1=0;
                    dataMessage.obj=one;
                    return true;
                }
                else
                {
                    // For a non-positive id obj is left null, while the catch branch puts
                    // recvString in obj.
                    dataMessage.arg1 = 1;
                }
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj=recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        // A failed put is only printed, so the request still goes out with the fields added before
        // the failure.
        try {
            optData.put("usr_nicheng", userdata.usr_nicheng);
            optData.put("usr_xingbie", userdata.usr_xingbie);
            optData.put("usr_diqu", userdata.usr_diqu);
            optData.put("beizhu_shuoming", userdata.beizhu_shuoming);
            optData.put("usr_email", userdata.usr_email);
            optData.put("usr_qq", userdata.usr_qq);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
