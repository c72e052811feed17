/*
 * Fetches one record by pid and parses the reply's "result" object into a singleyuezhandatas,
 * using the same optString, request key and parsing as get_desedatas. PacketData reads pid, so
 * assign it first.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class get_yuezhandatas   extends SdnyJsonBase {
    static public String optString = "do_get_xiuxiu_contents";
    public ArrayList<singlehuodongdata> retRows;
    public String pid = "";
    public get_yuezhandatas(){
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
        // With no outJsonObject the method returns false and leaves this blank Message, whose arg1
        // of 0 matches the success code.
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                // 获取服务器返回的数据字符串
                dataMessage = new Message();
                // A missing or non-object "result" throws and is reported as arg1 = 1 with
                // recvString.
                JSONObject result = this.outJsonObject.getJSONObject("result");
                singleyuezhandatas data = new singleyuezhandatas();
                data.fromJson(result);

                bRet = true;
                dataMessage.arg1 = 0; // 无错误，正确返回
                // Success yields a single object in obj; retRows is not filled by this class.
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
