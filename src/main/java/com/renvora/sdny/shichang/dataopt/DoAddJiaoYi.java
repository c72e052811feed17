/*
 * Records a transaction for one spid within a ccid via do_add_jiaoyi, sending the quantity and
 * amount strings unchanged. On reply it puts the result id string into obj with arg1 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.blankj.utilcode.util.TimeUtils;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAddJiaoYi extends SdnyJsonBase {

    public String spid;
    public String sp_jysl;
    public String sp_jyje;
    public String ccid;

    public DoAddJiaoYi() {
        super("do_add_jiaoyi");
    }
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess=true;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            // getString throws when id is absent, which sends control to the catch with arg1 1 and
            // a false return.
            String id = jsonRet.getString("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException e) {
            dataMessage.arg1= 1;
            PrintUtils.printStackTrace(e);
            isSuccess=false;
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // The current time in milliseconds is added on every packing, so two sends with the
            // same fields still differ in this value.
            optData.put("uniquetime", TimeUtils.getNowMills());
            optData.put("ccid",ccid);
            optData.put("spid",spid);
            optData.put("sp_jysl",sp_jysl);
            optData.put("sp_jyje",sp_jyje);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
