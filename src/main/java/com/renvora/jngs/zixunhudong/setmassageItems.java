/*
 * Sends one chat message to the current consultation dialog and reports the outcome to dataHandler
 * as a Message. RunData packs noticeid, the static notice text and the dialog id, and adds uid and
 * currentpage. It then posts the JSON and either reports a server error at once or parses the
 * reply through ParsReturnData. On failure arg1 is 1 and obj is this object's noticeid, so the
 * receiver can tell which sent message failed.
 */
package com.renvora.jngs.zixunhudong;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class setmassageItems extends SdnyJsonBase {
    // 表示接口用到了什么
    public static String optString = "post_chatgroup_info";
    public ArrayList<singlezixunItem> retRows = null;
    public int noticeid;
    /**
     * notice is static, so every instance shares it and it has to be set just before each send.
     */
    public static String notice;
    public static String weidu;
    public static String state;

    public setmassageItems()
    {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singlezixunItem>();
    }

    @Override
    public boolean RunData(String url) {
        boolean isRunSuccess = false;
        try {
            PacketData();
            this.optData.put("uid",strUserId);
            this.optData.put("currentpage",currentPage);
            this.inJsonObject.put("optdata", this.optData);
            LogUtil.d(LogTAG, "待发数据：" + this.inJsonObject.toString());
            this.recvString = HttpHelper.SendPostRequest(url, inJsonObject.toString());
            LogUtil.d(LogTAG, "返回数据：" + this.recvString);

            // on a server error, report the failed message id with arg1 = 1
            if (this.recvString.contains("error:")){
                dataMessage = new Message();
                dataMessage.arg1 = 1;
                dataMessage.obj = noticeid;
                if (dataMessage != null && dataHandler != null) {
                    dataHandler.sendMessage(dataMessage);
                }
                return false;
            }

            // Text that is not JSON makes this constructor throw. The catch only prints the trace,
            // so RunData returns false and no Message is sent.
            this.outJsonObject = new JSONObject(this.recvString);
            isRunSuccess = true;
            // ParsReturnData returns false on every path, overwriting the true just set, so
            // RunData returns false even on success; a receiver must judge the outcome from arg1.
            isRunSuccess = this.ParsReturnData();
            if (dataMessage != null && dataHandler != null) {
                dataHandler.sendMessage(dataMessage);
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return isRunSuccess;
    }

    @Override
    public boolean ParsReturnData(){
        // On success arg1 is the default 0 and obj carries only the server's noticeid. If "result"
        // is not an object, arg1 is 1 and obj carries the message's noticeid, as on a server error.
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                JSONObject result = this.outJsonObject.getJSONObject("result");
                singlezixunItem item = new singlezixunItem();
                // optInt gives 0 when noticeid is absent or not a number.
                item.noticeid = result.optInt("noticeid");
                dataMessage.obj =item;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = noticeid;
                PrintUtils.printStackTrace(e);
            }
        }
        return false;
    }

    public void PacketData() {
        try {
            optData.put("noticeid",""+noticeid );
            optData.put("chatcontent",notice );
            optData.put("recid",Const.strCurrentdialogId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
