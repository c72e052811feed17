/*
 * Sends do_add_dingxiang_confirm with a ccid and a dingxiang_status value, then maps the reply to
 * a Message. A positive result id gives arg1 0; anything else gives arg1 1 with the server's msg
 * in obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAddDingxiangConfirm extends SdnyJsonBase {

    public String ccid;
    public String dingxiang_status;

    public DoAddDingxiangConfirm() {
        super("do_add_dingxiang_confirm");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess=true;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            // An absent or non-numeric id reads as 0 here and counts as a rejection.
            int id  =jsonRet.optInt("id");
            if(id>0){
                dataMessage.arg1 = 0;
            }else{
                dataMessage.arg1= 1;
                dataMessage.obj= jsonRet.getString("msg");
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1= 1;
            dataMessage.obj= "认购失败";
            isSuccess=false;
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid",ccid);
            optData.put("dingxiang_status",dingxiang_status);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
