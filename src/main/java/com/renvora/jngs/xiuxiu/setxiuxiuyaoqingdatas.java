/*
 * Sends a xiuxiu invitation message to a user and parses the single result object into
 * singlefanhuidata. The caller sets xxid, to_userid and msg_content, and PacketData writes all
 * three into optData. ParsReturnData returns the parsed object in dataMessage.obj with arg1 0, or
 * arg1 1 when an exception is caught.
 */
package com.renvora.jngs.xiuxiu;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秀秀邀请相关
 */
public class setxiuxiuyaoqingdatas extends SdnyJsonBase
{
    /**
     * Operation name passed to super; the endpoint URL is the same one every class here uses.
     */
    public static String optString = "do_xiuxiu_share";

    public String xxid = "";//秀秀id
    /**
     * The sample request in PacketData shows "0" here; the value is sent as given with no check.
     */
    public String to_userid = "";//接收消息的用户id
    public String msg_content = "";//消息内容

    public setxiuxiuyaoqingdatas()
    {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";

    }

    @Override
    public boolean ParsReturnData()
    {
        dataMessage = new Message();
        boolean isok = false;

        if (this.outJsonObject != null)
            try
            {
                JSONObject josnobjtmp = null;

                // optJSONObject gives null for a missing result, so that case does not throw here.
                josnobjtmp = this.outJsonObject.optJSONObject("result");
                singlefanhuidata tmp = new singlefanhuidata();
                tmp.fromJson(josnobjtmp);

                isok = true;
                dataMessage.arg1 = 0;
                // A single object, not a list, is handed to the receiver.
                dataMessage.obj = tmp;
            }
            catch (Exception ex)
            {
                LogUtil.e(LogTAG, ex.getMessage());
                dataMessage.arg1 = 1;
            }
        return isok;
    }

    @Override
    public void PacketData()
    {
        /*
           {
              "xxid": "5",
              "to_userid": "0",
              "msg_content": "内容"
            }
        */


        try
        {
            // xxid = "5", to_userid = "0" and a message text yield the three-key object shown
            // above.
            optData.put("xxid", xxid);
            optData.put("to_userid", to_userid);
            optData.put("msg_content", msg_content);
        }
        catch (JSONException ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
