/*
 * Request object for the "do_sap_importbarcode" receipt against a delivery notice. The caller
 * fills the header fields and the wuzilist map of material lines; PacketData writes the header
 * under matching keys and turns every map value into one JSON object in the "shuzuming" array.
 * ParsReturnData puts the server's "result", parsed as singlefanhuidata, into dataMessage with
 * arg1 0, or the raw reply with arg1 1 if parsing throws.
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

public class setsapdaohuorukuData extends SdnyJsonBase {
    public static String optString = "do_sap_importbarcode";

    /**
     * 入库类型
     */
    public String ruku_type = "";
    /**
     * POnumber
     */
    public String ebeln = "";
    /**
     * 配送单号
     */
    public String vbeln = "";
    /**
     * 供应商编号
     */
    public String lifnr = "";
    /**
     * Sent under the key "lifnr_t" next to the supplier number.
     */
    public String lifnr_t = "";
    /**
     * 是否跨仓
     */
    public String isdiaobo_auto = "";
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

    public setsapdaohuorukuData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        // No JSON reply leaves bSuc false and dataMessage as an empty Message.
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
            optData.put("vbeln", this.vbeln);
            optData.put("lifnr", this.lifnr);
            optData.put("lifnr_t", this.lifnr_t);
            optData.put("ZYL03", this.ZYL03);
            optData.put("sapcode", this.sapcode);
            // Unlike the order-based receipt in setsapdingdanzhijianrukuData, this request sends
            // vbeln and isdiaobo_auto at header level.
            optData.put("isdiaobo_auto", this.isdiaobo_auto);

            // A null map still produces an empty "shuzuming" array rather than leaving the key
            // out.
            JSONArray _jarray = new JSONArray();
            if (wuzilist != null) {
                Set<String> keys = wuzilist.keySet();
                if (keys != null) {
                    // Array order follows HashMap iteration, not the order lines were added; for
                    // example two map entries yield a two-element array in whatever order the map
                    // returns them.
                    for (Object key : keys) {
                        singlesapshouhuowuzidata _wuzi = wuzilist.get(key);
                        JSONObject _obj = new JSONObject();
                        // Each line carries ten keys, all copied from the same-named fields of
                        // singlesapshouhuowuzidata.
                        _obj.put("ebelp",_wuzi.ebelp);
                        _obj.put("matnr",_wuzi.matnr);
                        _obj.put("posnr",_wuzi.posnr);
                        _obj.put("zsjsl",_wuzi.zsjsl);
                        _obj.put("zrkck",_wuzi.zrkck);
                        _obj.put("zjyck",_wuzi.zjyck);
                        _obj.put("inn_ddbm",_wuzi.inn_ddbm);
                        _obj.put("inn_ddxm",_wuzi.inn_ddxm);
                        _obj.put("bsart",_wuzi.bsart);
                        _obj.put("factoryid",_wuzi.factoryid);
                        _jarray.put(_obj);

                    }
                }
            }

            // The array is put last, so an exception in any earlier put or line skips it and is
            // only printed.
            optData.put("shuzuming", _jarray);

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
