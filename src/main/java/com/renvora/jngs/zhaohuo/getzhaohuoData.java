/*
 * Builds and parses the "do_get_shangquanmessages" request behind the post list. The caller sets
 * the public filter fields, currentPage and dataHandler, then calls RunDataAsync. PacketData
 * copies the filters into optData, and ParsReturnData turns the "result" array into
 * singledongtaidata rows passed on in dataMessage, with arg1 0 for success and 1 for a parse
 * error.
 */
package com.renvora.jngs.zhaohuo;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getzhaohuoData extends SdnyJsonBase {
    public getzhaohuoData(){
        // optString is static, so it is already set when the constructor passes it to the base
        // class.
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        // A fresh list for each instance; the activity creates a new request for each load, so
        // rows never carry over between pages.
        retRows = new ArrayList<singledongtaidata>();
    }

    public static String optString = "do_get_shangquanmessages";
    public String msg_shangquanid = "";
    public String msg_type="";
    public String msg_title="";
    public String parent_id="";
    public String cmsg_shangquanid="";
    public String msg_usrid="";
    public String is_jiaji="";
    public String msg_zhiding="";//是否置顶
    @Override
    public void PacketData() {
        // Unlike the other requests, this does not call super.PacketData first; cmsg_shangquanid
        // is not sent.
        try {
            optData.put("msg_shangquanid",msg_shangquanid);
            optData.put("msg_type",msg_type);
            optData.put("msg_title",msg_title);
            optData.put("parent_id",parent_id);
            optData.put("msg_usrid",msg_usrid);
            optData.put("is_jiaji",is_jiaji);
            optData.put("msg_zhiding",msg_zhiding);//是否置顶
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }
    }

    public ArrayList<singledongtaidata> retRows ;
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        // With no parsed reply it returns false and leaves dataMessage at its defaults.
        if (outJsonObject == null) return false;
        boolean bRet = false;
        try {
            dataMessage = new Message();
            JSONArray rows = this.outJsonObject.getJSONArray("result");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                singledongtaidata c = new singledongtaidata();
                c.fromJson(row);
                // Post times are reformatted in place before the row reaches the list.
                c.msg_ct = CalendarTest.formatDateTime(c.msg_ct);
                retRows.add(c);
            }
            bRet = true;

            dataMessage.arg1 = 0;
            dataMessage.obj = this.retRows;
        } catch (Exception ee) {
            dataMessage.arg1 = 1;
            // On a parse error the raw reply text is handed over instead of a list.
            dataMessage.obj = this.recvString;
            //解析发生异常
            LogUtil.e(LogTAG, ee.getMessage());
        }
        return bRet;
    }
}
