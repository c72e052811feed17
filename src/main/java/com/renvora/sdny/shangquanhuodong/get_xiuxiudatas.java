/*
 * Fetches entries by id and parses each element of the reply's "result" array into a
 * singlexiuxiudata, adding formatted time strings for display. Set id before PacketData, which
 * copies it into optData; ParsReturnData then fills retRows and passes it on as dataMessage.obj.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能 获取球友秀秀的内容
 */
public class get_xiuxiudatas extends SdnyJsonBase {
    static public String optString = "get_xiuxiu_infos";
    public ArrayList<singlexiuxiudata> retRows ;

    /**
     * Unlike the pid fields in the other requests, this has no initializer, so it is null until a
     * caller assigns it.
     */
    public String id;

    public get_xiuxiudatas(){
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<>();
    }

    @Override
    public void PacketData() {
        // 组织请求数据包
        try {
            this.optData.put("id",id);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        //  获取服务器返回的json数据，并初始化未来返回的数据结构
        boolean bRet = false;
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                // 获取服务器返回的数据字符串
                dataMessage = new Message();
                JSONArray jsonArray = this.outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    singlexiuxiudata newdata = new singlexiuxiudata();
                    newdata.fromJson(item);

                    // 专为显示做的处理
                    newdata.xx_ct_gsh = CalendarTest.formatDateTime(newdata.xx_ct);
                    newdata.xx_starttime_gsh = CalendarTest.formatDateTime_OnlyDate(newdata.xx_starttime);
                    newdata.xx_endtime_gsh = CalendarTest.formatDateTime_OnlyDate(newdata.xx_endtime);

                    // If any formatter throws, the whole parse drops to the catch with arg1 = 1,
                    // though rows added before that element remain in retRows.
                    this.retRows.add(newdata);
                }

                bRet = true;
                dataMessage.arg1 = 0; // 无错误，正确返回
                dataMessage.obj = this.retRows;
                bRet = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1; // 有错误，无法解析
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;
    }
}
