/*
 * Requests a verification-code image for regcode. PacketData sends regcode, and ParsReturnData
 * takes result.url from the reply. A non-empty url gives arg1 0 with the url in obj. An empty url,
 * or a reply without a result object, gives arg1 1 with obj left null.
 */
package com.renvora.jngs.activity;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

public class GetYanzhengmaImg extends SdnyJsonBase {
    public static String optString = "do_create_registercode";

    /**
     * Must be set before running. If it is null, org.json's put removes the key, so the request
     * carries no regcode.
     */
    public String regcode;

    public GetYanzhengmaImg(){
        super(optString);
        interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage=new Message();
        if(outJsonObject!=null){
            try {
                dataMessage=new Message();
                String yanzhengma = outJsonObject.getJSONObject("result").optString("url");
                // optString returns an empty string for a missing url, and isEmpty treats that the
                // same as null.
                if(!TextUtils.isEmpty(yanzhengma))
                {
                    dataMessage.arg1=0;
                    dataMessage.obj=yanzhengma;

                    return true;
                }
                else
                {
                    dataMessage.arg1 = 1;
                }
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("regcode",regcode);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
