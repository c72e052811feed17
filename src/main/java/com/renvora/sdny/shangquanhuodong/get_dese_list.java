/*
 * Requests one page of a list filtered by pririvex_id and turns each entry of result.basedata into
 * a singlexiuxiudata. Callers set pageindex and pririvex_id, PacketData copies both into optData,
 * and ParsReturnData appends parsed rows to retRows and publishes that same list through
 * dataMessage.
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
 * 获取得赛列表
 */
public class get_dese_list extends SdnyJsonBase {
    public static String optString = "do_get_dese";
    public String pririvex_id = "";
    /**
     * Starts at page "1" and is sent as a string unchanged, so the next page needs a new value
     * assigned before PacketData.
     */
    public String pageindex = "1";
    public ArrayList<singlexiuxiudata> retRows;

    public get_dese_list() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<>();
    }

    /**
     * 方法的重写，传递多个参数，让本方法支持读取分页
     */
    @Override
    public void PacketData() {
        // 组织请求数据包
        try {
            // Both keys are always sent, even while pririvex_id is still empty.
            this.optData.put("pageindex", pageindex);
            this.optData.put("pririvex_id", pririvex_id);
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
                JSONObject result = this.outJsonObject.getJSONObject("result");
                // The list sits one level down under result.basedata, unlike
                // get_shangquanhuodongs, whose result is the array itself.
                JSONArray array = result.getJSONArray("basedata");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    singlexiuxiudata data = new singlexiuxiudata();
                    data.fromJson(item);
                    // retRows is never cleared in this class, so parsing twice appends to earlier
                    // rows; if item 3 of 5 throws, items 1 and 2 stay in the list even though arg1
                    // becomes 1.
                    this.retRows.add(data);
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
