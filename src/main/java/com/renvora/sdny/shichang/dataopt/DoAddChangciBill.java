/*
 * Submits invoice details for a ccid through do_add_changci_bill. PacketData adds six public
 * string fields to optData after the base packing step, and ParsReturnData reads the reply's
 * result object. A positive id means success with arg1 0; otherwise arg1 is 1 and obj carries the
 * server's msg text.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DoAddChangciBill extends SdnyJsonBase {
    public String fapiaotype;
    public String ccid;
    public String invoicecode;
    public String invoicenumber;
    public String checkcode;
    public String billingTime;
    public DoAddChangciBill() {
        super("do_add_changci_bill");
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean isSuccess=true;
        try {
            JSONObject jsonRet =outJsonObject.getJSONObject("result");
            int id =jsonRet.optInt("id");
            // optInt yields 0 when id is absent or not numeric, so those replies take the failure
            // branch.
            if(id>0){
                dataMessage.arg1 = 0;
            }else{
                dataMessage.arg1= 1;
                dataMessage.obj= jsonRet.getString("msg");
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1= 1;
            dataMessage.obj= "提交失败";
            isSuccess=false;
        }
        return isSuccess;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("ccid",ccid);
            optData.put("invoicecode", invoicecode);
            optData.put("invoicenumber", invoicenumber);
            optData.put("billingTime", billingTime);
            optData.put("checkcode", checkcode);
            optData.put("fapiaotype", fapiaotype);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
