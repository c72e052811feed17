package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

/**
 * Calls "get_sap_checkuser" with no parameters of its own.
 */
public class getsapzhuangtaiData extends SdnyJsonBase {
    public static String optString = "get_sap_checkuser";

    public getsapzhuangtaiData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (null != outJsonObject) {
            boolean result = false;
            try {
                dataMessage = new Message();
                // The status object is returned with arg1 = 0 whatever its id holds. A missing or
                // non-object "result" throws and gives arg1 = 1.
                JSONObject jsonData = this.outJsonObject.getJSONObject("result");
                singlefanhuidata fanhuiData = new singlefanhuidata();
                fanhuiData.fromJson(jsonData);
                dataMessage.arg1 = 0;
                dataMessage.obj = fanhuiData;
                result = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
            return result;
        }
        return false;
    }

    @Override
    public void PacketData() {

    }
}
