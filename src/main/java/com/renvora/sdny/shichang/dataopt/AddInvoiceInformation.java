/*
 * Copies twelve invoice fields from an InvoiceInformatonBase into optData for
 * do_add_sq_kaipiaoInfo. It then hands the reply's whole result object to a singlefanhuidata
 * through fromJson. arg1 0 here only means the result object was present. No field of the result
 * is checked, so the caller inspects the object placed in obj.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shichang.model.InvoiceInformatonBase;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInvoiceInformation extends SdnyJsonBase {

    public AddInvoiceInformation() {
        super("do_add_sq_kaipiaoInfo");
    }

    /**
     * Must be set before PacketData, which maps each of its fields to a key of the same name.
     */
    public InvoiceInformatonBase mData;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("companyname", mData.companyname);
            optData.put("bankcode", mData.bankcode);
            optData.put("kaipiao_address", mData.kaipiao_address);
            optData.put("kaipiao_phone", mData.kaipiao_phone);
            optData.put("khh_address", mData.khh_address);
            optData.put("sqid", mData.sqid);
            optData.put("fapiao_type", mData.fapiao_type);
            optData.put("taxcode", mData.taxcode);
            optData.put("youji_address", mData.youji_address);
            optData.put("youji_shoujianren", mData.youji_shoujianren);
            optData.put("youji_shoujianrenphone", mData.youji_shoujianrenphone);
            optData.put("areaid", mData.areaid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    // 解析返回数据
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            bContinue = true;
            singlefanhuidata backef = new singlefanhuidata();
            backef.fromJson(data_jo);
            dataMessage.arg1 = 0;
            dataMessage.obj = backef;
        } catch (JSONException e) {
            // Unlike the other parsers here, this catch prints no stack trace. It reports a fixed
            // network-error text with a false return.
            dataMessage.arg1 = 1;
            dataMessage.obj = "网络连接错误";
            bContinue = false;
        }

        return bContinue;
    }
}
