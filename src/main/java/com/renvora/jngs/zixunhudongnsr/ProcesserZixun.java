/*
 * Turns a chat socket command into a fetch of the chat record it names, then either shows a local
 * notification for it or asks the open chat screen to reload. doProcessData stores the command and
 * its ArtData as IdData and starts RunDataAsync, whose request body PacketData fills with
 * noticeid. ParsReturnData reads the first result row into neirongItem and calls doOnParseOK
 * itself. doOnParseOK compares that row's recid with the dialog id shared in
 * com.renvora.jngs.data.Const to choose between notifying and broadcasting.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlezixunItem;
import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.dataopt.single_innerdoc_info;
import com.renvora.jngs.dataopt.single_notify_todisplay;
import com.renvora.jngs.util.Common;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 咨询互动聊天数据处理器
 */
public class ProcesserZixun extends Base_SocketProcesser {
    public static String optString = "get_chat_info";

    public single_innerdoc_info retRows;
    private singlezixunItem neirongItem;
    /**
     * This is the same action string that Zixun_main_activity registers for to reload its message
     * list.
     */
    private final String BROADCAST_LOCALNOTIFY_NOTICE = "BROADCAST_LOCALNOTIFY_NOTICE"; //后台通知本地刷新通知列表

    public ProcesserZixun() {

        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        dataMessage.what = socketDataInfo.SocketCommand;
        Bundle data = new Bundle();
        data.putSerializable(Base_SocketProcesser.EXT_SOCKETCMD_DATA, socketDataInfo);
        dataMessage.setData(data);
        dataMessage.arg1 = 0;

        if (outJsonObject != null) {
            try {
                // Only the first element of result is read. An empty or missing array throws, the
                // catch only logs it, doOnParseOK is not called, and the method still returns
                // true.
                JSONArray jsku_array = outJsonObject.getJSONArray("result");
                JSONObject jsku_obj = jsku_array.getJSONObject(0);
                neirongItem = new singlezixunItem();
                // optString returns an empty string for absent keys, so these fields end up as ""
                // rather than null.
                neirongItem.name = jsku_obj.optString("username").toString();
                neirongItem.CurrentdialogId = jsku_obj.optString("recid").toString();
                neirongItem.notice = jsku_obj.optString("chatcontent").toString();
                // The parsed item rides on dataMessage.obj; this method does not itself send
                // dataMessage to dataHandler.
                dataMessage.obj = neirongItem;
                doOnParseOK();
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return true;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("noticeid", IdData);
        } catch (Exception e) {

        }
    }

    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo socketDataInfo) {
        this.socketDataInfo = socketDataInfo;
        IdData = this.socketDataInfo.ArtData;
        RunDataAsync();
    }

    @Override
    public void doOnParseOK() {
        // A recid that differs from the stored dialog id means that conversation is not the one on
        // screen, so a notification is shown. Zixun_list_activity sets the stored id when a row is
        // tapped, and Zixun_main_activity clears it in onDestroy.
        if (!neirongItem.CurrentdialogId.equals(com.renvora.jngs.data.Const.strCurrentdialogId)) {
            single_notify_todisplay oneNotify = new single_notify_todisplay();
            oneNotify.NotifyContent = neirongItem.notice;
            oneNotify.NotifyID = String.valueOf(socketDataInfo.SocketCommand);
            oneNotify.NotifyTitle = neirongItem.name;
            oneNotify.NotifyStartModel = Zixun_main_activity.class.getName();
            Common.ShowNotify(oneNotify);//显示本地通知
            // Storing the recid sends later messages from the same dialog down the broadcast
            // branch. For example, with the stored id "" a message for dialog A notifies and
            // stores A, and the next message for A broadcasts instead.
            com.renvora.jngs.data.Const.strCurrentdialogId = neirongItem.CurrentdialogId;
            isNeedReply = true;
         } else {
            // isNeedReply is left unchanged in this branch.
            Tools.SendBroadCast(JngsApplication.getInstance(), BROADCAST_LOCALNOTIFY_NOTICE);
        }
    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
        return;
    }


}
