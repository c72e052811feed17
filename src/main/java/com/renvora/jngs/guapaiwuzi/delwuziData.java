/*
 * Request for the "do_del_sqwz" operation that removes one item, identified by shangpin_id.
 * PacketData puts that id into optData. ParsReturnData turns the reply's "result" object into a
 * singlefanhuidata in dataMessage.obj with arg1 0. If parsing fails, it sets arg1 to 1 and carries
 * the raw reply string instead.
 */
package com.renvora.jngs.guapaiwuzi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class delwuziData extends SdnyJsonBase {
    public static String optString="do_del_sqwz";
    public delwuziData() {
        super(optString);
        interfaceUrl="https://appyd.example/Interface/jsoninterface.ashx";
    }

    public String shangpin_id="";           //商品ID

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // With no parsed reply the method returns false and leaves a fresh Message whose arg1 is 0
        // and obj is null, so a handler that checks only arg1 sees it as success.
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject jobject = this.outJsonObject.getJSONObject("result");
                singlefanhuidata returndata=new singlefanhuidata();
                returndata.fromJson(jobject);
                dataMessage.arg1=0;
                dataMessage.obj=returndata;
                return true;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try{
            optData.put("shangpin_id",shangpin_id);
        }
        catch (Exception ex){
            PrintUtils.printStackTrace(ex);
        }
    }
}
