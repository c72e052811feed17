/*
 * Sends an account-cancellation request to the JSON interface and turns the reply into dataMessage
 * for the caller's handler. PacketData adds no parameters, so the request carries only what the
 * base class sends.
 */
package com.renvora.gerenziliao.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class DelAccount extends SdnyJsonBase {

    public DelAccount(){
        super("do_set_user_zhuxiao");
        interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        // A fresh Message replaces any earlier one, so a previous run's result is not passed on.
        dataMessage=new Message();
        if(outJsonObject!=null){
            try {
                dataMessage=new Message();
                JSONObject result=outJsonObject.optJSONObject("result");
                int   is_haveData=result.optInt("id");
                // A positive id means success (arg1 0); otherwise arg1 is 1 with the server's msg
                // text. A missing result object makes optInt throw, and the catch then passes the
                // raw reply instead.
                if(is_haveData>0)
                {
                    dataMessage.arg1=0;
                    return true;
                }
                else
                {
                    dataMessage.arg1 = 1;
                    dataMessage.obj = result.optString("msg");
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
    }

}
