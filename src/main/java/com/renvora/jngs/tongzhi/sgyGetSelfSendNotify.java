/*
 * Requests the notices the current user posted ("sgy_get_own_notify") and parses the "result"
 * array into singleLocalNotifyInfo rows. The constructor sets the endpoint and explicitly runs the
 * base prepareCustomData once, while the empty override makes later calls do nothing. Results go
 * into retRows and dataMessage.
 */
package com.renvora.jngs.tongzhi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取自己发布的通知
 *
 */
public class sgyGetSelfSendNotify extends SdnyJsonBase {
    public static String optString = "sgy_get_own_notify";
    public String retDatasString = "";
    public String currentPage = "";//当前页码
    public ArrayList<singleLocalNotifyInfo> retRows;

    /**
     * Empty override, so any dynamic call to prepareCustomData after construction does nothing;
     * only the explicit super call in the constructor prepares data.
     */
    @Override
    public void prepareCustomData() {
    }

    public sgyGetSelfSendNotify() {
        super(optString);
        interfaceUrl = "https://service.example/Interface/sgydatainterface.ashx";
        retRows = new ArrayList<singleLocalNotifyInfo>();
        super.prepareCustomData();
    }

    @Override
    public boolean ParsReturnData() {
        boolean bSuccess = false;
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                JSONArray alljsonArr = outJsonObject.getJSONArray("result");//解析data

                for (int i = 0; i < alljsonArr.length(); i++) {
                    JSONObject jsonobject = alljsonArr.getJSONObject(i);

                    singleLocalNotifyInfo single_data = new singleLocalNotifyInfo();
                    // Field mapping is delegated to fromJson, inherited since this class declares
                    // none.
                    single_data.fromJson(jsonobject);

                    retRows.add(single_data);
                }

                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                bSuccess = true;
            } catch (Exception e) {
                // On a parse exception dataMessage keeps Message defaults, arg1 0 and obj null,
                // and the method returns false; callers cannot rely on arg1 alone.
                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            // The raw reply is attached with arg1 1 only when there is no reply object at all.
            dataMessage.arg1 = 1;
            dataMessage.obj = recvString;
        }
        return bSuccess;
    }


    //拼装成json   POST数据包的入口函数（无额外参数）
    @SuppressWarnings("deprecation")
    @Override
    public void PacketData() {
    }
}
