/*
 * Sends the "do_guanzhu_user" request with the target user id and turns the reply's "result"
 * object into a singlefanhuidata inside dataMessage. On success arg1 is 0 and obj holds the data;
 * if parsing throws, arg1 is 1 and obj holds the raw reply string.
 */
package com.renvora.sdny.gerenzhuye;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class Getguanzhuuser extends SdnyJsonBase {

    /**
     * Operation name handed to the base class when the request is built.
     */
    public static String optString = "do_guanzhu_user";
    public Getguanzhuuser() {
        super(optString);
        this.interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }
    /**
     * Id of the user to follow; it must be set before PacketData runs.
     */
    public String gzuserid = "";
    @Override
    public void PacketData() {
        try {
            this.optData.put("gzuserid", this.gzuserid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
    // 解析收到的数据
    @Override
    public boolean ParsReturnData() {

        // A new Message is made on every parse, so each reply is delivered separately.
        dataMessage = new Message();
        boolean issuccess = false;
        // 解析数据
        if (this.outJsonObject != null
                ) {
            // 解析出正确结果，加入到相应的变量中
            try {
                // A reply with no "result" object throws here and takes the failure path.
                JSONObject result = this.outJsonObject.getJSONObject("result");
                singlefanhuidata backData = new singlefanhuidata();
                backData.fromJson(result);
                dataMessage.arg1 = 0;
                dataMessage.obj = backData;
                issuccess = true;
            } catch (Exception e) {
                // On failure the raw reply text is passed on in obj.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }

        }
        // If no JSON object came back, the message keeps arg1 at its default 0 with a null obj,
        // and false is returned.
        return issuccess;
    }
}
