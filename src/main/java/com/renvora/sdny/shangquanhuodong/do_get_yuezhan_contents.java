/*
 * Fetches one post's content by pid and parses the reply into a single singleyuezhandatas.
 * PacketData copies pid into optData, and ParsReturnData reads outJsonObject and leaves the
 * outcome in dataMessage, so pid must be set before PacketData runs.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 根据ID查找约战帖子的内容
 */
public class do_get_yuezhan_contents extends SdnyJsonBase {
    static public String optString = "do_get_yuezhan_contents";
    public ArrayList<singlehuodongdata> retRows;
    public String pid = "";

    public do_get_yuezhan_contents(){
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<>();
    }

    @Override
    public void PacketData() {
        // 组织请求数据包
        try {
            this.optData.put("pid",pid);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        //  获取服务器返回的json数据，并初始化未来返回的数据结构
        boolean bRet = false;
        // If outJsonObject is null this empty Message is kept, with arg1 at its default 0 and obj
        // null, so callers must check the false return rather than arg1.
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                // 获取服务器返回的数据字符串
                dataMessage = new Message();
                // Throws if "result" is missing or not an object; the catch then sets arg1 = 1.
                JSONObject result = this.outJsonObject.getJSONObject("result");
                singleyuezhandatas data = new singleyuezhandatas();
                data.fromJson(result);

                bRet = true;
                dataMessage.arg1 = 0; // 无错误，正确返回
                dataMessage.obj = data;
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
