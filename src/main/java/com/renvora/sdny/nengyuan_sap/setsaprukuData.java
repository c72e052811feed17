/*
 * Builds a "do_sap_importbarcode" request from header strings plus one JSON object per goods line,
 * and turns the server's "result" object into a Message. Callers set the public fields and
 * wuzilist first. PacketData copies them into the inherited optData. ParsReturnData later reads
 * the inherited outJsonObject. Values are read only when PacketData runs, so changes made after
 * that call are not sent.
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

public class setsaprukuData extends SdnyJsonBase{

    /**
     * Passed to the base constructor as the operation name; setsapzhijianrukuData uses the same
     * value with a different item type.
     */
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
    public HashMap<String,singleshouhuopingzhengdata> wuzilist;

    public setsaprukuData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        // dataMessage is replaced on every call, so an earlier result is never reused. When
        // outJsonObject is null, it stays a blank Message (arg1 0, obj null) and the method
        // returns false.
        dataMessage = new Message();
        boolean parseResult = false;
        if(outJsonObject != null){
            try{
                dataMessage = new Message();

                JSONObject resultjson = outJsonObject.optJSONObject("result");
                singlefanhuidata fanhuidata = new singlefanhuidata();
                fanhuidata.fromJson(resultjson);
                // Success puts 0 in arg1 and the parsed singlefanhuidata in obj. The catch branch
                // puts 1 in arg1 and the raw recvString in obj.
                dataMessage.arg1 = 0;
                dataMessage.obj = fanhuidata;
                parseResult = true;
            }catch (Exception ex){
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return parseResult;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("ruku_type", ruku_type);
            optData.put("ebeln", ebeln);
            optData.put("vbeln", vbeln);
            optData.put("lifnr", lifnr);
            optData.put("lifnr_t", lifnr_t);
            optData.put("ZYL03", ZYL03);
            optData.put("sapcode", sapcode);

            // Created even when wuzilist is null or empty, so "shuzuming" is then sent as an empty
            // array.
            JSONArray shuzuming = new JSONArray();
            if(null!=wuzilist){
                // Only the map values are serialized and the keys are ignored. HashMap order is
                // unspecified. Example: two entries give an array of two objects with 12 keys
                // each, in whatever order the map yields them.
                Set<String> sets = wuzilist.keySet();
                if(null!=sets){
                    for (Object key : sets) {
                        singleshouhuopingzhengdata tem_wuziitem = wuzilist.get(key);
                        JSONObject tempobj = new JSONObject();
                        tempobj.put("ebelp", tem_wuziitem.EBELP);
                        tempobj.put("matnr", tem_wuziitem.MATNR);
                        tempobj.put("posnr", tem_wuziitem.posnr);
                        tempobj.put("zsjsl", tem_wuziitem.zsjsl);
                        tempobj.put("zrkck", tem_wuziitem.zrkck);
                        tempobj.put("zjyck", tem_wuziitem.zjyck);
                        tempobj.put("inn_ddbm", tem_wuziitem.inn_ddbm);
                        tempobj.put("inn_ddxm", tem_wuziitem.inn_ddxm);
                        tempobj.put("bsart", tem_wuziitem.bsart);
                        tempobj.put("charg", tem_wuziitem.CHARG);
                        tempobj.put("zmsg_s1", tem_wuziitem.ZMSG_S1);
                        tempobj.put("factoryid", tem_wuziitem.factoryid);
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
