/*
 * Handles incoming chat messages pushed over the socket. doProcessData records the socket data,
 * keeps its ArtData as IdData and starts RunDataAsync, while PacketData supplies IdData as
 * noticeid. ParsReturnData reads the first entry of the reply's result array into a
 * singlezixunItem and calls doOnParseOK itself. That method compares the message's recid with the
 * shared com.renvora.jngs.data.Const.strCurrentdialogId. When they differ it posts a notification
 * and stores the new dialog id; when they match it broadcasts BROADCAST_LOCALNOTIFY_NOTICE, which
 * Zixun_main_activity listens for to reload its list.
 */
package com.renvora.jngs.zixunhudong;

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
 * socket消息方式的咨询获取
 */

public class ProcesserZixun extends Base_SocketProcesser {
    /**
     * Must equal the action Zixun_main_activity registers for, where receiving it triggers a list
     * reload.
     */
    private final String BROADCAST_LOCALNOTIFY_NOTICE = "BROADCAST_LOCALNOTIFY_NOTICE";
    public single_innerdoc_info retRows;
    public static String optString = "get_chat_info";
    /**
     * Last parsed message; doOnParseOK reads it, so it only holds data once ParsReturnData has
     * filled it.
     */
    private singlezixunItem neirongItem;

    public ProcesserZixun() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
    }

    /**
     * 解析socket返回的数据，取第一条咨询内容放入dataMessage的obj属性，并触发通知处理
     * 
     * @return boolean 始终返回true
     */
    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();

        this.dataMessage.what = this.socketDataInfo.SocketCommand;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
        this.dataMessage.setData(bundle);
        this.dataMessage.arg1 = 0;

        // With a null outJsonObject nothing is parsed and no notification is raised, yet true is
        // still returned.
        if (outJsonObject != null) {

            try {
                JSONArray datas = outJsonObject.getJSONArray("result");
                // Only index 0 is used; an empty or missing result array throws here, is logged,
                // and no notification is raised.
                JSONObject obj = datas.getJSONObject(0);

                neirongItem = new singlezixunItem();

                // optString returns an empty string for a missing key, so toString never runs on
                // null.
                neirongItem.name = obj.optString("username").toString();
                neirongItem.CurrentdialogId = obj.optString("recid").toString();
                neirongItem.notice = obj.optString("chatcontent").toString();
                this.dataMessage.obj = neirongItem;
                // doOnParseOK is invoked from inside the parse, after obj is set, so it sees the
                // freshly filled neirongItem.
                doOnParseOK();
            } catch (Exception err) {
                LogUtil.e(this.LogTAG, err.getMessage());
            }
        }

        return true;
    }

    @Override
    public void PacketData() {
        try {
            // IdData goes out as noticeid; an exception from put is ignored.
            optData.put("noticeid", this.IdData);
        } catch (Exception e) {
        }
    }

    /**
     * 重新修改基类的“需要透传的”数据，主要是多一个用户的ID
     */
    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // Runs after super.prepareCustomData(), so the current user's id replaces the base class
        // value.
        this.strUserId = Const.curUserInfo.UserId;
    }

    /**
     * 实际要执行的处理
     *
     * @param _socketDataInfo
     */
    @Override
    public void doProcessData(SocketDataInfo _socketDataInfo) {
        this.socketDataInfo = _socketDataInfo;
        this.IdData = this.socketDataInfo.ArtData;

        // Only starts the request; parsing and the notification happen later in ParsReturnData.
        this.RunDataAsync();

    }

    @Override
    public void doOnParseOK() {

        // 发送通知到用户
        // 如果收到通知，判断是否处于当前消息通知界面
        if (!this.neirongItem.CurrentdialogId
                .equals(com.renvora.jngs.data.Const.strCurrentdialogId)) {
            // 如果不处于此界面，发出通知
            single_notify_todisplay singlenotify = new single_notify_todisplay();
            singlenotify.NotifyContent = this.neirongItem.notice;
            singlenotify.NotifyID = String.valueOf(this.socketDataInfo.SocketCommand);
            singlenotify.NotifyTitle = this.neirongItem.name;
            singlenotify.NotifyStartModel = Zixun_main_activity.class.getName();
            Common.ShowNotify(singlenotify);
            // Storing the recid means a second message from the same dialog takes the broadcast
            // branch instead of raising another notification.
            com.renvora.jngs.data.Const.strCurrentdialogId = this.neirongItem.CurrentdialogId;
            this.isNeedReply = true;
        } else {
            // 如果处于此界面，发出广播信息。
            Tools.SendBroadCast(JngsApplication.getInstance(),
                    BROADCAST_LOCALNOTIFY_NOTICE);
        }

    }

    @Override
    public void doOnParseErr() {
        this.isNeedReply = false;
    }

}
