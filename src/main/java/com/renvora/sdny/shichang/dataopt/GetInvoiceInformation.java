/*
 * Looks up invoice details for one user and maps the first element of the result array to an
 * InvoiceInformatonBase. The uid field is sent under the request key gmyh.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.InvoiceInformatonBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取发票信息
 */
public class GetInvoiceInformation extends SdnyJsonBase {
    public String uid;


    public GetInvoiceInformation() {
        super("do_get_sq_kaipiaoInfo");
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // An unset uid is dropped by org.json, so the request then carries no gmyh key.
            optData.put("gmyh", uid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        InvoiceInformatonBase commonItem = new InvoiceInformatonBase();
        this.dataMessage = new Message();
        boolean rtnValue = true;
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            // arg1 is 0 in every outcome, including the catch, so it cannot signal failure; the
            // boolean return and a null obj are the only signals.
            this.dataMessage.arg1 = 0;
            if (resultArray.length() > 0) {
                JSONObject resultObj = resultArray.getJSONObject(0);
                commonItem.fromJson(resultObj);
                this.dataMessage.obj = commonItem;
            } else {
                // An empty result array is treated as success with no invoice, so true comes back
                // with a null obj.
                this.dataMessage.obj = null;
            }
            rtnValue = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = null;
            rtnValue = false;
        }
        return rtnValue;
    }
}
