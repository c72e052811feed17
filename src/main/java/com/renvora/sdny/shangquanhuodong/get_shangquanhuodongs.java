/*
 * Queries a list of messages under filters such as msg_shangquanid, msg_type, msg_title and
 * parent_id, and parses each element of the reply's "result" array into a singlehuodongdata.
 * Callers assign the filter fields, PacketData writes them into optData, and ParsReturnData
 * appends the parsed rows to retRows, which becomes dataMessage.obj on success.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能 获取商圈某一种分类的活动内容
 */
public class get_shangquanhuodongs extends SdnyJsonBase {
    static public String optString = "do_get_shangquanmessages";
    public ArrayList<singlehuodongdata> retRows;
    // 输入条件如下 ： 商圈ID，消息类型，标题，上级ID等
    public String msg_shangquanid = "";
    /**
     * The filters default to empty strings, and PacketData puts each one it sends even when it
     * stays empty, so the request carries those keys every time.
     */
    public String msg_type = "";
    public String msg_title = "";
    public String parent_id = "";
    public String cmsg_shangquanid = "";
    public String msg_usrid = "";
    public String is_jiaji = "";
    public String msg_zhiding = "";


    public get_shangquanhuodongs(){
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<>();
    }

    @Override
    public void PacketData() {
        // 组织请求数据包
        try {
            this.optData.put("msg_shangquanid",msg_shangquanid);
            this.optData.put("msg_type",msg_type);
            this.optData.put("msg_title",msg_title);
            this.optData.put("parent_id",parent_id);
            this.optData.put("msg_usrid",msg_usrid);
            this.optData.put("is_jiaji",is_jiaji);
            this.optData.put("msg_zhiding",msg_zhiding);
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
                // Here "result" must itself be an array; an object or a missing key throws, and
                // the catch reports arg1 = 1 with recvString.
                JSONArray jsonArray = this.outJsonObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    singlehuodongdata newdata = new singlehuodongdata();
                    newdata.fromJson(item);
                    // Rows accumulate: nothing here clears retRows, and an element failing partway
                    // leaves the earlier elements already added.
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
