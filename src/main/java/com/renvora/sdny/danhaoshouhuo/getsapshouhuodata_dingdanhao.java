/*
 * Request wrapper for the "get_sap_et_fhxx_ebeln" operation. PacketData sends shouhuodanhao as
 * search_ebeln, and ParsReturnData turns the reply's "result" array into singlesapshouhuodata
 * items placed in dataMessage. arg1 0 means success, with the list in obj. arg1 1 means the reply
 * could not be parsed, and obj then holds the raw recvString.
 */
package com.renvora.sdny.danhaoshouhuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuodata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getsapshouhuodata_dingdanhao extends SdnyJsonBase {
    public static String optString = "get_sap_et_fhxx_ebeln";

    public String shouhuodanhao = "";
    /**
     * Items are appended on every parse and the list is never cleared, so one instance serves one
     * request.
     */
    private ArrayList<singlesapshouhuodata> sapshouhuodata = new ArrayList<>();

    public getsapshouhuodata_dingdanhao() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                // optJSONArray gives null when "result" is missing; the length call then throws,
                // and the catch reports arg1 1.
                JSONArray array = outJsonObject.optJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject opt = array.optJSONObject(i);
                    singlesapshouhuodata singlesapshouhuodata = new singlesapshouhuodata();
                    singlesapshouhuodata.fromJson(opt);
                    sapshouhuodata.add(singlesapshouhuodata);
                }
                dataMessage.arg1 = 0;
                dataMessage.obj = sapshouhuodata;
                return true;
            } catch (Exception ex) {
                // 转换异常
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, ex.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void PacketData() {
        try {
            optData.put("search_ebeln", shouhuodanhao);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
