/*
 * Sends one new message and reports the outcome for that same item. PacketData copies the item's
 * fields into optData, and ParsReturnData stores the server's result id on the item. RunData takes
 * the handler out of dataHandler before the base run and sends the Message to it itself
 * afterwards.
 */
package com.renvora.sdny.liuyan;

import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

/**
 * 发表一条留言. The reply's result id is written into the sent item (liuyan.resultid), and obj is
 * always that same item, also on failure, so the screen can find its row again and mark it sent
 * (id > 0) or failed.
 */
public class getliuyanfabiao extends SdnyJsonBase {
    public static String optString = "do_add_liuyan";

    public singleliuyandata liuyan = new singleliuyandata();

    public getliuyanfabiao() {
        super(optString);
        interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }

    @Override
    public void PacketData() {
        try {
            optData.put("from_userid", liuyan.from_userid);
            optData.put("to_userid", liuyan.to_userid);
            optData.put("to_phone", liuyan.to_phone);
            optData.put("msg_content", liuyan.msg_content);
            // An empty msg_type goes out as "0", the plain message type.
            optData.put("msg_type", liuyan.msg_type.equals("") ? "0" : liuyan.msg_type);
            optData.put("msg_ext", liuyan.msg_ext);
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }

    @Override
    public boolean RunData(String strUrl) {
        Handler handler = dataHandler;
        dataHandler = null;
        boolean bRet = super.RunData(strUrl);
        // A failed run, or one that built no Message, gets a fresh one with arg1 1, so a set
        // handler always receives a Message carrying the item.
        if (!bRet || dataMessage == null) {
            dataMessage = new Message();
            dataMessage.arg1 = 1;
        }
        dataMessage.obj = liuyan;
        if (handler != null) {
            handler.sendMessage(dataMessage);
        }
        return bRet;
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // A null outJsonObject or a missing result object throws here and ends as false. A
            // result without an id gives resultid "0".
            JSONObject result = outJsonObject.getJSONObject("result");
            liuyan.resultid = result.optString("id", "0");
            dataMessage.arg1 = 0;
            return true;
        } catch (Exception ex) {
            LogUtil.e(LogTAG, ex.getMessage());
            return false;
        }
    }
}
