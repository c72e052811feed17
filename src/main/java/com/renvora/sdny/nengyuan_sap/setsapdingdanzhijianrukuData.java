/*
 * Request object for the "do_sap_importbarcode_ebeln" receipt against a purchase order. Header
 * values are sent under matching keys, and each value of the wuzilist map becomes one JSON object
 * in the "shuzuming" array. Each line also carries its own vbeln, batch and extra text fields,
 * where setsapdaohuorukuData sends vbeln once at header level. ParsReturnData follows the same
 * arg1 0 / arg1 1 convention as the other request classes in this package.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class setsapdingdanzhijianrukuData extends SdnyJsonBase {
    public static String optString = "do_sap_importbarcode_ebeln";

    /**
     * 入库类型
     */
    public String ruku_type = "";
    /**
     * POnumber
     */
    public String ebeln = "";
    /**
     * 供应商编号
     */
    public String lifnr = "";
    /**
     * Sent under "lifnr_t" next to the supplier number; no vbeln or isdiaobo_auto is sent at
     * header level in this request.
     */
    public String lifnr_t = "";

    /**
     * 送货通知单行号
     */
    public String ZYL03 = "";
    /**
     * sap 账号
     */
    public String sapcode = "";
    /**
     * 公用扫码参数
     */

    public HashMap<String, singlesapshouhuowuzidata> wuzilist;

    public setsapdingdanzhijianrukuData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        // Returns true only when a JSON reply exists and its "result" parses; a parse exception
        // stores the raw reply with arg1 1.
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
            optData.put("ruku_type", this.ruku_type);
            optData.put("ebeln", this.ebeln);
            optData.put("lifnr", this.lifnr);
            optData.put("lifnr_t", this.lifnr_t);
            optData.put("ZYL03", this.ZYL03);
            optData.put("sapcode", this.sapcode);

            // A null wuzilist still sends an empty array under "shuzuming".
            JSONArray _jarray = new JSONArray();
            if (wuzilist != null) {
                Set<String> keys = wuzilist.keySet();
                if (keys != null) {
                    // Line order in the array follows HashMap iteration order.
                    for (Object key : keys) {
                        singlesapshouhuowuzidata _wuzi = wuzilist.get(key);
                        JSONObject _obj = new JSONObject();
                        _obj.put("ebelp",_wuzi.ebelp);
                        _obj.put("posnr",_wuzi.posnr);
                        _obj.put("matnr",_wuzi.matnr);
                        _obj.put("zsjsl",_wuzi.zsjsl);
                        _obj.put("zrkck",_wuzi.zrkck);
                        _obj.put("zjyck",_wuzi.zjyck);
                        _obj.put("inn_ddbm",_wuzi.inn_ddbm);
                        _obj.put("inn_ddxm",_wuzi.inn_ddxm);
                        _obj.put("bsart",_wuzi.bsart);
                        // Three keys differ from the field names: BATCH goes out as "charg" and
                        // DHPZ_L as "zmsg_s1"; every other key matches its field name.
                        _obj.put("charg",_wuzi.BATCH);
                        _obj.put("zmsg_s1",_wuzi.DHPZ_L);
                        _obj.put("factoryid",_wuzi.factoryid);
                        _obj.put("ekgrp_t",_wuzi.ekgrp_t);
                        _obj.put("lgort_t",_wuzi.lgort_t);
                        // Each line carries its own vbeln, so lines from different delivery
                        // notices can share one request; fifteen keys are written per line.
                        _obj.put("vbeln",_wuzi.vbeln);

                        _jarray.put(_obj);

                    }
                }
            }

            // Put after the header keys; if any line throws, the exception is caught below and the
            // array is not added.
            optData.put("shuzuming", _jarray);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
