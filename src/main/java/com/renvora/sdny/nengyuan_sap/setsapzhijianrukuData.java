/*
 * Sends the same "do_sap_importbarcode" request as setsaprukuData and parses the reply the same
 * way. Here the goods lines are singlesapshouhuowuzidata items, and each line carries two extra
 * keys. Callers fill the public fields and wuzilist before PacketData, which copies them into the
 * inherited optData. ParsReturnData turns the "result" of the inherited outJsonObject into a
 * singlefanhuidata inside dataMessage, with arg1 marking success.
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

public class setsapzhijianrukuData extends SdnyJsonBase{

    public static String optString = "do_sap_importbarcode";

    public String ruku_type="";
    //采购凭证号
    public String ebeln="";
    //交货单号
    public String vbeln="";
    //供应商
    public String lifnr="";
    //供应商名称
    public String lifnr_t="";
    //SAP二维码
    public String ZYL03="";
    //SAPCODE码
    public String sapcode="";

    //物资数据
    public HashMap<String,singlesapshouhuowuzidata> wuzilist;

    public setsapzhijianrukuData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean parseResult = false;
        if(outJsonObject != null){
            try{
                dataMessage = new Message();

                // optJSONObject returns null when "result" is absent or not an object, and that
                // null is passed to fromJson unchanged.
                JSONObject resultjson = outJsonObject.optJSONObject("result");
                singlefanhuidata fanhuidata = new singlefanhuidata();
                fanhuidata.fromJson(resultjson);
                dataMessage.arg1 = 0;
                dataMessage.obj = fanhuidata;
                parseResult = true;
            }catch (Exception ex){
                // On an exception, obj holds the raw recvString instead of a parsed object, so
                // arg1 1 means obj is a String.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return parseResult;
    }

    @Override
    public void PacketData() {
        // If any put throws, the stack trace is printed and optData keeps only the keys added
        // before it, so "shuzuming" may be missing; callers get no other signal.
        try {
            optData.put("ruku_type", ruku_type);
            optData.put("ebeln", ebeln);
            optData.put("vbeln", vbeln);
            optData.put("lifnr", lifnr);
            optData.put("lifnr_t", lifnr_t);
            optData.put("ZYL03", ZYL03);
            optData.put("sapcode", sapcode);

            JSONArray shuzuming = new JSONArray();
            if(null!=wuzilist){
                Set<String> sets = wuzilist.keySet();
                if(null!=sets){
                    // Example: three map entries give a "shuzuming" array of three objects with 14
                    // keys each, in HashMap order rather than insertion order. A null or empty map
                    // gives an empty array.
                    for (Object key : sets) {
                        singlesapshouhuowuzidata tem_wuziitem = wuzilist.get(key);
                        JSONObject tempobj = new JSONObject();
                        tempobj.put("ebelp", tem_wuziitem.ebelp);
                        tempobj.put("matnr", tem_wuziitem.matnr);
                        tempobj.put("posnr", tem_wuziitem.posnr);
                        tempobj.put("zsjsl", tem_wuziitem.zsjsl);
                        tempobj.put("zrkck", tem_wuziitem.zrkck);
                        tempobj.put("zjyck", tem_wuziitem.zjyck);
                        tempobj.put("inn_ddbm", tem_wuziitem.inn_ddbm);
                        tempobj.put("inn_ddxm", tem_wuziitem.inn_ddxm);
                        tempobj.put("bsart", tem_wuziitem.bsart);
                        // Here the output keys differ from the field names: "charg" takes BATCH
                        // and "zmsg_s1" takes DHPZ_L, where setsaprukuData reads CHARG and
                        // ZMSG_S1.
                        tempobj.put("charg", tem_wuziitem.BATCH);
                        tempobj.put("zmsg_s1", tem_wuziitem.DHPZ_L);
                        tempobj.put("factoryid", tem_wuziitem.factoryid);
                        // 凭证上的采购组织
                        tempobj.put("ekgrp_t", tem_wuziitem.ekgrp_t);
                        // 凭证上的存储地的描述
                        tempobj.put("lgort_t", tem_wuziitem.lgort_t);
                        shuzuming.put(tempobj);
                    }
                }
            }

            optData.put("shuzuming", shuzuming);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
