/*
 * Fetches message rows as singledongtaidata. PacketData writes seven filter values into optData,
 * from the circle id and message type to the urgent and pinned flags, and ParsReturnData converts
 * each element of the reply's "result" array. The filter fields must be set before PacketData,
 * which reads them once. The parsed list ends up both in retRows and in dataMessage.obj.
 */
package com.renvora.sdny.shangquansousuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有商圈留言
 */

public class get_shangquanmessages extends SdnyJsonBase {
    public static String optString = "do_get_shangquanmessages";
    public ArrayList<singledongtaidata> retRows = new ArrayList<singledongtaidata>();

    public get_shangquanmessages() {
        super(optString);
        this.interfaceUrl = "https://appyd.example/Interface/jsoninterface.ashx";
    }
    // 商圈id
    public String msg_shangquanid = "";
    //留言类型
    public String msg_type = "";
    //留言标题
    public String msg_title = "";
    //父ID
    public String parent_id = "";
    // 子商圈id
    public String cmsg_shangquanid = "";
    public String msg_usrid = "";
    //是否加急
    public String is_jiaji = "";
    //是否置顶
    public String msg_zhiding = "";



    @Override
    public boolean ParsReturnData() {
        boolean parseOK = false;
        // dataMessage is recreated before anything is parsed, so a null reply object yields false
        // and a Message whose arg1 is the default 0 and whose obj is null.
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                // getJSONArray throws when "result" is absent or not an array; the catch then
                // reports arg1 1 with the raw reply text as obj, keeping any rows already
                // appended.
                JSONArray retInfo = outJsonObject.getJSONArray("result");
                for (int i = 0; i < retInfo.length(); i = i + 1) {
                    JSONObject subFlow = retInfo.getJSONObject(i);
                    singledongtaidata mSingleFlowItem = new singledongtaidata();
                    mSingleFlowItem.fromJson(subFlow);
                    retRows.add(mSingleFlowItem);
                }
                parseOK = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                parseOK = true;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return parseOK;
    }


    @Override
    public void PacketData() {
        try {
            // The keys match the field names, and unset fields are sent as empty strings.
            optData.put("msg_shangquanid", msg_shangquanid);
            optData.put("msg_type", msg_type);
            optData.put("msg_title", msg_title);
            optData.put("parent_id", parent_id);
            optData.put("msg_usrid", msg_usrid);
            optData.put("is_jiaji", is_jiaji);
            optData.put("msg_zhiding", msg_zhiding);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
