/*
 * Sends one chat message under the operation name "post_chatgroup_info" and reports the outcome to
 * dataHandler. RunData builds the request from PacketData plus the user id and current page, then
 * posts it. On a reply containing "error:" it sends a Message with arg1 1 and the local noticeid,
 * so the caller can mark that entry as failed; otherwise ParsReturnData wraps the server's
 * noticeid in a singlezixunItem and leaves arg1 at 0. ParsReturnData returns false in every path,
 * so callers learn the result from the message, not from the return value.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlezixunItem;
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
    static public String optString = "post_chatgroup_info";
    /**
     * notice is static and shared by all instances, so it must be set before RunData, and it holds
     * for any later send that does not change it.
     */
    static public String notice;
    static public String weidu;
    static public String state;
    public ArrayList<singlezixunItem> retRows = null;
    public int noticeid;

    public setmassageItems() {
        super(optString);
        super.interfaceUrl = "https://appyd.example/Interface/sgydatainterface.ashx";

        retRows = new ArrayList<singlezixunItem>();
    }

    @Override
    public boolean RunData(String remoteurl) {
        boolean postRet = false;
        try {
            this.PacketData();
            this.optData.put("uid", this.strUserId);
            this.optData.put("currentpage", this.currentPage);
            this.inJsonObject.put("optdata", this.optData);

            LogUtil.d(LogTAG, "待发数据：" + this.inJsonObject.toString());
            this.recvString = HttpHelper.SendPostRequest(remoteurl, this.inJsonObject.toString());
            LogUtil.d(LogTAG, "返回数据：" + this.recvString);
            //程序出错
            if (this.recvString.contains("error:")) {
                this.dataMessage = new Message();
                this.dataMessage.arg1 = 1;
                this.dataMessage.obj = this.noticeid;

                if ((this.dataMessage != null) && (this.dataHandler != null)) {
                    this.dataHandler.sendMessage(this.dataMessage);
                }
                LogUtil.e(LogTAG, this.recvString);
                return false;
            }
            // Any exception from here on, such as a reply that is not JSON, is only logged, and no
            // message reaches the handler.
            this.outJsonObject = new JSONObject(this.recvString);
            LogUtil.d(LogTAG, this.recvString);
            postRet = true;

            postRet = this.ParsReturnData();
            if ((this.dataMessage != null) && (this.dataHandler != null)) {
                this.dataHandler.sendMessage(this.dataMessage);
            }
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
        return postRet;
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject == null) {
            return false;
        }
        try {


            JSONObject item = outJsonObject.getJSONObject("result");
            singlezixunItem sitem = new singlezixunItem();
            // optInt gives 0 when the reply has no "noticeid".
            sitem.noticeid = item.optInt("noticeid");
            dataMessage.obj = sitem;

        } catch (Exception e) {
            // A reply without a "result" object is reported the same way as an "error:" reply,
            // with arg1 1 and the local noticeid.
            dataMessage.arg1 = 1;
            dataMessage.obj = noticeid;
            LogUtil.e(LogTAG, e.getMessage());
        }
        return false;
    }


    @Override
    public void PacketData() {
        try {
            optData.put("noticeid", noticeid + "");
            optData.put("chatcontent", notice);
            optData.put("recid", Const.strCurrentdialogId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
