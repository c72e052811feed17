/*
 * Loads one page of list entries for a given pririvex_id, parsing each item of result.basedata
 * into a singlexiuxiudata. The two request fields are read only when PacketData copies them into
 * optData, so paging means assigning a new pageindex before each request; ParsReturnData fills
 * retRows and returns it via dataMessage.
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
 * @功能 获取约战列表
 */
public class get_yuezhan_list extends SdnyJsonBase {
    public static String optString = "do_get_yuezhan";
    public String pririvex_id = "";
    /**
     * Kept as a string starting at "1", so page numbers pass through without any arithmetic here.
     */
    public String pageindex = "1";
    public ArrayList<singlexiuxiudata> retRows;

    public get_yuezhan_list() {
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
            // Both keys are sent every time, even while pririvex_id is still empty.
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
                // getJSONArray throws if basedata is absent or not an array, so an empty page must
                // arrive as an empty array to yield arg1 = 0 with no new rows.
                JSONArray array = result.getJSONArray("basedata");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    singlexiuxiudata data = new singlexiuxiudata();
                    data.fromJson(item);
                    this.retRows.add(data);
                }
                bRet = true;
                dataMessage.arg1 = 0; // 无错误，正确返回
                dataMessage.obj = this.retRows;
                bRet = true;
            } catch (Exception e) {
                // Earlier items may already be in retRows when this runs, but obj switches to
                // recvString.
                dataMessage.arg1 = 1; // 有错误，无法解析
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return bRet;
    }
}
