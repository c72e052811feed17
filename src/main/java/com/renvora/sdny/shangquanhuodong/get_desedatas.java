/*
 * Fetches a single detail record by pid, sending optString do_get_xiuxiu_contents, and parses the
 * reply's "result" object into a singleyuezhandatas. pid must be assigned before PacketData, which
 * is where it enters optData.
 */
package com.renvora.sdny.shangquanhuodong;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取单条详情
 */
public class get_desedatas  extends SdnyJsonBase {
    static public String optString = "do_get_xiuxiu_contents";
    public ArrayList<singlehuodongdata> retRows;
    public String pid = "";
    public get_desedatas(){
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
        // Stays the returned message when outJsonObject is null: obj is null and arg1 is 0, the
        // same code as success, so only the false return tells them apart.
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
                // On success obj is one parsed object, not a list, and retRows is left untouched.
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
