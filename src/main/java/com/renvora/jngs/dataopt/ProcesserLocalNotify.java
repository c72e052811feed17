/*
 * Handles a local-notice push from the socket. doProcessData takes the notice id from the pushed
 * item and starts an asynchronous request, and PacketData sends that id as nid. ParsReturnData
 * turns the first result into a singleLocalNotifyInfo. On success doOnParseOK raises a
 * notification that opens LocalNotifyListActivity and marks the push for reply; on failure
 * doOnParseErr clears that flag.
 */
package com.renvora.jngs.dataopt;

import android.os.Bundle;
import android.os.Message;

import com.renvora.jngs.tongzhi.LocalNotifyListActivity;
import com.renvora.jngs.tongzhi.singleLocalNotifyInfo;
import com.renvora.jngs.util.Common;
import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.Base_SocketProcesser;
import com.renvora.plat.dataopt.SocketDataInfo;
import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcesserLocalNotify extends Base_SocketProcesser {
    /**
     * 返回数据
     */
    public singleLocalNotifyInfo retRows;


    public static String optString = "sgy_get_single_localnotifyinfo";

    public ProcesserLocalNotify() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/sgydatainterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        // The message carries the socket command as what and the whole pushed item in its bundle,
        // so receivers can tell which push a result belongs to, even on failure.
        dataMessage.what = socketDataInfo.SocketCommand;
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXT_SOCKETCMD_DATA, socketDataInfo);
        dataMessage.setData(bundle);

        boolean retbool = false;
        if (this.outJsonObject != null) {
            try {
                JSONArray jsonArray = outJsonObject.getJSONArray("result");
                JSONObject subObject = jsonArray.getJSONObject(0);
                retRows = new singleLocalNotifyInfo();
                retRows.fromJson(subObject);
                retbool = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                // This runs inside the try, so an exception while showing the notification is
                // handled like a parse error: arg1 becomes 1 and isNeedReply ends false.
                doOnParseOK();
                retbool = true;
            } catch (Exception e) {//解析从服务端获取的内容数据
                retbool = false;
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                doOnParseErr();
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return retbool;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("nid", IdData);
        } catch (Exception e) {
        }

    }

    @Override
    public void prepareCustomData() {

        //更新本次请求得customdata信息
        super.prepareCustomData();
        // Assigned after the super call, so this user id is the value left in the field.
        strUserId = Const.curUserInfo.UserId;
    }

    @Override
    public void doProcessData(SocketDataInfo _socketDataItem) {
        socketDataInfo = _socketDataItem;
        // ArtData is stored as IdData before the request starts; PacketData sends it as nid.
        IdData = socketDataInfo.ArtData;
        RunDataAsync();
    }

    @Override
    public void doOnParseOK() {

        //显示本地化通知信息
        single_notify_todisplay tmp = new single_notify_todisplay();
        tmp.NotifyContent = retRows.navtitle;
        // The notification id is the socket command code, so every notice of this command shares
        // one id; title and content are both the notice's navtitle.
        tmp.NotifyID = String.valueOf(socketDataInfo.SocketCommand);
        tmp.NotifyTitle = retRows.navtitle;
        tmp.NotifyStartModel = LocalNotifyListActivity.class.getName();
        Common.ShowNotify(tmp);
        //通过socket返回，表示接口调用成功
        isNeedReply = true;
    }

    @Override
    public void doOnParseErr() {
        isNeedReply = false;
    }
}
