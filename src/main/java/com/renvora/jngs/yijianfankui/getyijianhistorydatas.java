/*
 * Fetches the current user's feedback history under the operation name in optString.
 * ParsReturnData turns the response's "result" array into singleyijian_Item rows, adding formatted
 * question and reply times. It leaves a Message with arg1 0 and the row list in obj on success, or
 * arg1 1 when parsing throws. The history screen's handler reads just these two fields.
 */
package com.renvora.jngs.yijianfankui;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取历史的反馈信息
 *
 */
public class getyijianhistorydatas extends SdnyJsonBase{
    public static String optString = "get_self_yjfk_list";

    public ArrayList<singleyijian_Item> retRows = null;

    /**
     * 地市的code
     */
    public String areacode;

    public getyijianhistorydatas()
    {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singleyijian_Item>();
    }

    @Override
    public boolean ParsReturnData() {
        boolean flag=false;
        dataMessage = new Message();
        if (outJsonObject!=null) {
            try {
                JSONArray jsonArray=outJsonObject.getJSONArray("result");
                // An empty array still counts as success, so an empty page yields arg1 0 with an
                // empty list.
                if (jsonArray.length()>0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        singleyijian_Item yijian=new singleyijian_Item();
                        yijian.fromJson(jsonObject);
                        // Both raw times are formatted here so the list and detail screens can
                        // show yjdt_gsh and hfdt_gsh directly.
                        yijian.yjdt_gsh= CalendarTest.formatDateTime(yijian.yjdt);
                        yijian.hfdt_gsh= CalendarTest.formatDateTime(yijian.hfdt);
                        retRows.add(yijian);
                    }
                }
                flag=true;

                dataMessage.arg1=0;
                dataMessage.obj = retRows;//返回数据
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
            }
        }
        return flag;
    }

    @Override
    public void PacketData() {
    }
}
