/*
 * Uploads one feedback item. RunData fills the request with the item's brand, system and text
 * through PacketData, then adds the user id and page. It posts the request either plain or encoded
 * behind a prefix. Whenever a handler is set, it receives a Message whose obj is the same item, so
 * the entry can be found by id. arg1 is 1 for a reply containing "error:" or for any exception,
 * and 0 once a result object is parsed, with the server's id stored in resultid.
 */
package com.renvora.jngs.yijianfankui;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class setyijiandatas extends SdnyJsonBase{
    public static String optString = "do_add_yjfk";
    public setyijiandatas()
    {
        super(optString);
        interfaceUrl = "https://app.example/Interface/jsoninterface.ashx";
    }
    /**
     * Set by the caller before RunDataAsync; this instance comes back in every result message, so
     * its id must match a list entry for the status to change.
     */
    public singleyijian_Item yijian=new singleyijian_Item();

    @Override
    public boolean ParsReturnData() {
        boolean flag=false;
        dataMessage = new Message();
        if (outJsonObject!=null) {
            try {
                // optJSONObject gives null when "result" is absent or not an object; the exception
                // on the next line is then caught below and reported as arg1 1.
                JSONObject ret=outJsonObject.optJSONObject("result");
                yijian.resultid=ret.optString("id");
                flag=true;
                dataMessage.arg1=0;
                dataMessage.obj = yijian;//返回数据
                flag=true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
                dataMessage.obj = yijian;//返回数据
            }
        }
        return flag;
    }
    @Override
    public boolean RunData(String uri) {
        boolean flag = false;
        try {
            // PacketData runs first so the item fields are in optData before the user id and page
            // are added and optData is attached.
            this.PacketData();
            optData.put("uid", strUserId);
            optData.put("currentpage", currentPage);
            inJsonObject.put("optdata", optData);

            String strSendData = inJsonObject.toString();
            LogUtil.d(LogTAG, "待发数据：" + strSendData);

            if (isUseEncode) {
                recvString = HttpHelper.SendPostRequest(uri,"FE0X"+encodeData(strSendData));
            } else {
                recvString = HttpHelper.SendPostRequest(uri,strSendData);
            }

            // A reply containing "error:" is treated as failure before any JSON parse, and the raw
            // text travels back in the item's recvString.
            if (recvString.contains("error:")) {
                this.dataMessage = new Message();
                this.dataMessage.arg1 = 1;
                yijian.recvString=recvString;
                this.dataMessage.obj = yijian;
                if(this.dataMessage!=null&&this.dataHandler!=null){
                    this.dataHandler.sendMessage(this.dataMessage);
                }
                LogUtil.e(LogTAG, recvString);
                return false;
            }
            this.outJsonObject = new JSONObject(recvString);
            LogUtil.d(LogTAG, recvString);
            flag = true;
            flag = this.ParsReturnData();
            if(this.dataMessage!=null&&this.dataHandler!=null){
                this.dataHandler.sendMessage(this.dataMessage);
            }
        } catch (Exception e) {
            // An exception here is logged and the handler receives arg1 1 for this entry.
            LogUtil.e(LogTAG, e.getMessage());
            this.dataMessage = new Message();
            this.dataMessage.arg1 = 1;
            this.dataMessage.obj = yijian;
            if(this.dataHandler!=null){
                this.dataHandler.sendMessage(this.dataMessage);
            }
        }
        return flag;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("softid", "软件序号:A00002");
            optData.put("softversion", "");
            // Item fields are sent as the activity set them; notice goes out under the yjcontent
            // key.
            optData.put("mobbrand", yijian.mobbrand);
            optData.put("mobsystem", yijian.mobsystem);
            optData.put("yjcontent", yijian.notice);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

}
