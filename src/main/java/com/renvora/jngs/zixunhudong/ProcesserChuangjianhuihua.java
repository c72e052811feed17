/*
 * Handles a socket command that announces a chat session. doProcessData stores the incoming socket
 * data and takes its ArtData as the session id. It adds that id once to the shared
 * Const.TS_Listend_Channels list, then passes the whole list to Tools.setBaiduTags. ParsReturnData
 * wraps the socket data in a Message whose what is the socket command, and hands it to dataHandler
 * when one is attached. doOnParseOK posts a fixed-text notification that opens Zixun_main_activity
 * and marks that a reply is needed; doOnParseErr clears that flag.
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
import com.renvora.plat.util.Tools;

/**
 * socket消息方式的会话创建处理，订阅会话频道并通知用户
 */
public class ProcesserChuangjianhuihua extends Base_SocketProcesser {
    public single_innerdoc_info retRows;
    /**
     * Operation name handed to the base class constructor; the constructor then sets interfaceUrl
     * for this processer.
     */
    public static String optString = "sgy_get_attendance_info";

    public ProcesserChuangjianhuihua() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();

        this.dataMessage.what = this.socketDataInfo.SocketCommand;
        Bundle bundle = new Bundle();
        // The full SocketDataInfo travels in the bundle under EXT_SOCKETCMD_DATA, so the receiving
        // handler can read the original command and payload.
        bundle.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
        this.dataMessage.setData(bundle);
        this.dataMessage.arg1 = 0;

        // The message is only sent when a handler has been attached; without one it is dropped and
        // the method still returns true.
        if (this.dataMessage != null && dataHandler != null)
            dataHandler.sendMessage(dataMessage);
        return true;
    }

    @Override
    public void PacketData() {
        try {
            // IdData, filled from ArtData in doProcessData, is sent as nid; an exception from put
            // is ignored.
            optData.put("nid", this.IdData);
        } catch (Exception e) {
        }
    }

    /**
     * 重新修改基类的“需要透传的”数据，主要是多一个用户的ID
     */
    @Override
    public void prepareCustomData() {
        super.prepareCustomData();
        // Runs after super.prepareCustomData(), so the current user's id replaces whatever the
        // base class put into strUserId.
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
        // The contains check keeps each session id in the shared list only once when the same
        // session is announced repeatedly.
        if (!Const.TS_Listend_Channels.contains(this.IdData)) {
            Const.TS_Listend_Channels.add(this.IdData);
        }
        // The whole accumulated list is passed each time, not just the newly added id.
        Tools.setBaiduTags(JngsApplication.getInstance(), Const.TS_Listend_Channels);
    }

    @Override
    public void doOnParseOK() {
        // 发送通知到用户
        single_notify_todisplay singlenotify = new single_notify_todisplay();
        singlenotify.NotifyContent = "您有新的消息，请注意查收";
        // NotifyID is the socket command number as text; for example, command 12 gives "12".
        singlenotify.NotifyID = String.valueOf(this.socketDataInfo.SocketCommand);
        singlenotify.NotifyTitle = "您有新的消息，请注意查收";
        singlenotify.NotifyStartModel = Zixun_main_activity.class.getName();
        Common.ShowNotify(singlenotify);
        // Set only on a successful parse; doOnParseErr resets it to false.
        this.isNeedReply = true;

    }

    @Override
    public void doOnParseErr() {
        this.isNeedReply = false;
    }

}
