/*
 * Sends seven fields on top of the base request data: zfhkcdd, factoryid, zjsdd, matnr, batch,
 * db_amount and lifnr. It then reads back a result object holding id and msg. ParsReturnData keeps
 * the success of the call (arg1) apart from the outcome carried by id (arg2), and passes msg on in
 * obj.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**出库生单
 */
public class GxckChukuShengdan extends SdnyJsonBase {
    public GxckChukuShengdan() {
        super("gxck_chuku_shengdan");
    }
    public String zfhkcdd;
    public String factoryid;
    public String zjsdd;




    public String matnr;
    public String batch;
    public String db_amount;
    public String lifnr;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // JSONObject.put drops null values, so any of these fields left unset is simply
            // missing from the request.
            optData.put("zfhkcdd", this.zfhkcdd);
            optData.put("factoryid", this.factoryid);
            optData.put("zjsdd", this.zjsdd);
            optData.put("matnr", this.matnr);

            optData.put("batch", this.batch);
            optData.put("db_amount", this.db_amount);
            optData.put("lifnr", this.lifnr);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject arrs = outJsonObject.getJSONObject("result");

            String id=arrs.getString("id");
            String msg=arrs.getString("msg");
            dataMessage.arg1 = 0;
            // arg2 is 1 only when id is the string "1"; any other id, such as "0", gives 0 while
            // arg1 stays 0.
            dataMessage.arg2 = "1".equals(id)?1:0;
            dataMessage.obj = msg;
            return true;
        } catch (JSONException e) {
            // A missing result, id or msg marks the call as failed with arg1 1 and no obj.
            dataMessage.arg1 = 1;

            return false;
        }
    }
}
