/*
 * Sends a request under the key "gxck_ruku_zhixing" carrying zdbdh, ernam and zdbhxmh, and turns
 * the reply into a Message. PacketData adds the three fields to optData after the base class's own
 * packing. ParsReturnData reads id and msg from the "result" object, placing the id as a number in
 * arg2 and the text in obj.
 */
package com.renvora.sdny.gongxiangcangku;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.workflow.uitl.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行入库
 */

public class DoAIIocationStroage extends SdnyJsonBase {

    /**
     * 订单号
     */
    public String zdbdh;

    /**
     * 用户编号
     */
    public String ernam;

    /**
     * 行项目号
     */
    public String zdbhxmh;

    public DoAIIocationStroage() {
        super("gxck_ruku_zhixing");
    }

    @Override
    public void PacketData() {
        super.PacketData();

        try {
            optData.put("zdbdh", zdbdh);
            optData.put("ernam", ernam);
            optData.put("zdbhxmh", zdbhxmh);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean result = false;

        try {

            // If result, id or msg is missing, a JSONException is thrown. The method then returns
            // false, and dataMessage has no obj and arg2 stays 0.
            JSONObject obj = this.outJsonObject.getJSONObject("result");
            String id = obj.getString("id");
            String msg = obj.getString("msg");

            // An empty id becomes -1 so Integer.valueOf still gets a number: id "" gives arg2 -1,
            // and id "5" gives arg2 5. arg1 is never set, so it keeps the new Message's default of
            // 0.
            if (TextUtil.isEmpty(id)) {
                id = "-1";
            }
            dataMessage.arg2 = Integer.valueOf(id);
            dataMessage.obj = msg;
            result = true;


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
