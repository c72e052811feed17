/*
 * Looks up a post by pid and parses the server's "result" object into a singleyuezhandatas. Set
 * pid first: PacketData is where it is copied into optData, and ParsReturnData later reads
 * outJsonObject and reports through dataMessage.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 根据ID查找得赛帖子的内容
 */
public class get_dese_contents extends SdnyJsonBase {
    static public String optString = "do_get_dese_contents";
    public ArrayList<singlehuodongdata> retRows;
    public String pid = "";

    public get_dese_contents(){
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
        // A null outJsonObject skips parsing entirely, so the return is false while this blank
        // Message still has arg1 = 0 and obj = null.
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                // 获取服务器返回的数据字符串
                dataMessage = new Message();
                JSONObject result = this.outJsonObject.getJSONObject("result");
                singleyuezhandatas data = new singleyuezhandatas();
                data.fromJson(result);

                bRet = true;
                dataMessage.arg1 = 0; // 无错误，正确返回
                dataMessage.obj = data;
                bRet = true;
            } catch (Exception e) {
                // Any parse failure, including a missing "result" key, hands back recvString
                // instead of a data object.
                dataMessage.arg1 = 1; // 有错误，无法解析
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;
    }
}
