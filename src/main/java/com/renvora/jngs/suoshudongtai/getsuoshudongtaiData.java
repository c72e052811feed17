/*
 * Request for the "do_get_shangquanmessages" operation at a fixed interface URL. PacketData copies
 * the public filter fields into optData. ParsReturnData turns the "result" array into
 * singledongtaidata rows with msg_ct reformatted. The rows go back through dataMessage with arg1
 * 0, or arg1 1 with the raw response text when parsing throws.
 */
package com.renvora.jngs.suoshudongtai;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子动态数据
 */
public class getsuoshudongtaiData extends SdnyJsonBase {
    public static String optString = "do_get_shangquanmessages";

    public getsuoshudongtaiData() {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
        // Created once per instance and only appended to, so parsing twice with the same instance
        // would repeat rows; the list activity makes a new instance for each load.
        retRows = new ArrayList<singledongtaidata>();
    }

    public String msg_shangquanid = "";//圈子id
    public String msg_type = "";//类型
    public String msg_title = "";//主题
    public String parent_id = "";
    public String cmsg_shangquanid = "";//子圈子
    public String msg_usrid = "";//用户id
    public String is_jiaji = "";//精华
    public String msg_zhiding = "";//置顶
    public ArrayList<singledongtaidata> retRows;

    @Override
    public void PacketData() {
        // An exception on any put is printed and the puts after it are skipped.
        try {
            optData.put("msg_shangquanid", this.msg_shangquanid);
            optData.put("msg_type", this.msg_type);
            optData.put("msg_title", this.msg_title);
            optData.put("parent_id", this.parent_id);
            optData.put("msg_usrid", this.msg_usrid);
            optData.put("is_jiaji", this.is_jiaji);
            optData.put("msg_zhiding", this.msg_zhiding);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        singledongtaidata item;
        dataMessage = new Message();
        if (null != outJsonObject) {
            try {
                dataMessage = new Message();
                // A missing "result" array throws here and ends in the catch with arg1 1.
                JSONArray arr = outJsonObject.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    item = new singledongtaidata();
                    item.fromJson(jsonObject);
                    // msg_ct is replaced by the formatted form of its own value.
                    item.msg_ct = CalendarTest.formatDateTime(item.msg_ct);
                    retRows.add(item);
                }

                dataMessage.arg1 = 0;
                // If an element fails part way, the rows already added stay in retRows, but the
                // message then carries the raw response text instead.
                dataMessage.obj = retRows;

                return true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        // A null response gives a fresh Message with default arg1 0 and null obj, and the method
        // returns false.
        return false;
    }
}
