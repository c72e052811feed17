/*
 * Request object that submits a delivery rating for an order through "do_edit_daohuo_pingjia". The
 * caller sets two star levels, a remark, the order number and ebeln; PacketData maps these onto
 * the server's key names, and ParsReturnData wraps the "result" object in a singlefanhuidata
 * inside dataMessage.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class setsapdaohuopingjiaData extends SdnyJsonBase {
    public static String optString = "do_edit_daohuo_pingjia";
    /**
     *  买家星级
     */
    public String maijiastar="";
    /**
     * 物流星级
     */
    public String wuliustar="";

    /**
     *  备注
     */
    public String content="";
    /**
     *  订单编号
     */
    public String ordernum="";
    /**
     * ebeln
     */
    public String ebeln="";
    public setsapdaohuopingjiaData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        // On success arg1 is 0 and obj is a singlefanhuidata; on a parse exception arg1 is 1 and
        // obj is the raw reply string; with no JSON reply the method returns false.
        boolean bSuc = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject result = this.outJsonObject.optJSONObject("result");
                singlefanhuidata singlefanhuidata =new com.renvora.sdny.fabuwuzi.singlefanhuidata();
                singlefanhuidata.fromJson(result);
                dataMessage.arg1 = 0;
                dataMessage.obj = singlefanhuidata;
                bSuc = true;

            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }

        return bSuc;
    }

    @Override
    public void PacketData() {
        try {
            // Field names and request keys differ here: maijiastar goes out as "maijia_level",
            // wuliustar as "wuliu_level" and content as "leavememo".
            optData.put("maijia_level",this.maijiastar);
            optData.put("wuliu_level",this.wuliustar);
            optData.put("leavememo",this.content);
            optData.put("ordernum",this.ordernum);
            // All five values are strings and default to "", so unset fields are still sent, as
            // empty values.
            optData.put("ebeln",this.ebeln);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
