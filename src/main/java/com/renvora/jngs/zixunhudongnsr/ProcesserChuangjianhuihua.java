/*
 * Handles an incoming socket command by adding its ArtData id to the listened channels, posting
 * the command to a handler and raising a fixed local notification that opens Zixun_main_activity.
 * doProcessData stores the SocketDataInfo and IdData that PacketData, ParsReturnData and
 * doOnParseOK later read, so it has to run before them. The success path sets isNeedReply to true
 * and the error path sets it to false.
 */
package com.renvora.jngs.zixunhudongnsr;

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
 * 本地通知数据处理器
 */
public class ProcesserChuangjianhuihua extends Base_SocketProcesser {
    public static String optString = "sgy_get_attendance_info";

    public single_innerdoc_info retRows;


    public ProcesserChuangjianhuihua() {

        super(optString);
        this.interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        // The message is tagged with the command number so receivers can tell commands apart, and
        // the whole SocketDataInfo travels in the bundle under EXT_SOCKETCMD_DATA.
        dataMessage.what = socketDataInfo.SocketCommand;
        Bundle data = new Bundle();
        data.putSerializable(Base_SocketProcesser.EXT_SOCKETCMD_DATA, socketDataInfo);
        dataMessage.setData(data);
        dataMessage.arg1 = 0;

        // dataMessage was just created, so only dataHandler decides whether anything is sent; with
        // no handler the data is dropped and true is still returned.
        if (dataMessage != null && dataHandler != null) {
            dataHandler.sendMessage(dataMessage);
        }


        // Nothing is read from outJsonObject here, so this parse reports success whatever the
        // response holds.
        return true;

    }

    @Override
    public void PacketData() {
        try {
            // IdData is the ArtData copied in doProcessData; if put fails, the exception is
            // swallowed and the request goes out without nid.
            optData.put("nid", IdData);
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
        // The contains check keeps TS_Listend_Channels free of duplicates when the same id arrives
        // again.
        if (!Const.TS_Listend_Channels.contains(IdData)) {
            Const.TS_Listend_Channels.add(IdData);
        }
        // The whole accumulated channel list is handed over each time, not just the new id.
        Tools.setBaiduTags(JngsApplication.getInstance(), Const.TS_Listend_Channels);

    }

    @Override
    public void doOnParseOK() {
        single_notify_todisplay oneNotify = new single_notify_todisplay();
        oneNotify.NotifyContent = "您有新的消息，请注意查收";
        // The notification id is the command number, so repeated commands of the same kind share
        // one id.
        oneNotify.NotifyID = String.valueOf(socketDataInfo.SocketCommand);
        oneNotify.NotifyTitle = "您有新的消息，请注意查收";
        oneNotify.NotifyStartModel = Zixun_main_activity.class.getName();
        Common.ShowNotify(oneNotify);//显示本地通知
        isNeedReply = true;
    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
        return;
    }


}
