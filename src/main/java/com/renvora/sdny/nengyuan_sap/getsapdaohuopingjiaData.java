/*
 * Requests "do_get_daohuo_pingjia" for one order and reads just the first element of the reply's
 * "result" array into a singledaohuopingjiadata. PacketData sends ordernum and ebeln, so both must
 * be set before the request runs. Success puts the single object in dataMessage.obj with arg1 0;
 * any exception puts the raw reply there with arg1 1.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class getsapdaohuopingjiaData extends SdnyJsonBase {
    public static String optString = "do_get_daohuo_pingjia";

    public getsapdaohuopingjiaData() {
        super(getsapdaohuopingjiaData.optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }

    public String ordernum = "";
    public String ebeln  = "";

    @Override
    public boolean ParsReturnData() {
        boolean ret = false;
        dataMessage = new Message();
        if (outJsonObject!=null)
        {
            try {
                // dataMessage is created again here, so the earlier Message is replaced before
                // use.
                dataMessage = new Message();
                JSONArray arry = outJsonObject.optJSONArray("result");
                // Only index 0 is read, and any later elements are ignored; a missing array makes
                // arry null, and this call throws into the catch.
                JSONObject object = arry.optJSONObject(0);
                singledaohuopingjiadata singledata = new singledaohuopingjiadata();
                singledata.fromJson(object);
                dataMessage.obj = singledata;
                dataMessage.arg1 = 0;
                ret = true;
            }catch (Exception ex)
            {
                dataMessage.arg1=1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return  ret;
    }

    @Override
    public void PacketData() {
        try {
            // Both keys are always sent, as empty strings if the caller left the defaults.
            optData.put("ordernum",ordernum);
            optData.put("ebeln",ebeln);
        }catch (Exception ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
