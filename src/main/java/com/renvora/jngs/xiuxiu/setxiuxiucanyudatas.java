/*
 * Submits one participation in a xiuxiu and parses the single result object into singlefanhuidata.
 * The caller sets pid, content and money; PacketData writes all three into optData. ParsReturnData
 * reads result as an object, not an array, and puts the parsed object in dataMessage.obj with arg1
 * 0, or sets arg1 1 when an exception is caught.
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
 * 秀秀参与秀秀相关
 */
public class setxiuxiucanyudatas extends SdnyJsonBase
{
    public static String optString = "do_add_xiuxiu_canyu";

    public String pid = "";
    public String content = "";
    /**
     * Kept as a string and sent unchanged, e.g. "3"; no numeric check is made here.
     */
    public String money = "";

    public setxiuxiucanyudatas()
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

                // optJSONObject returns null rather than throwing when result is absent, so that
                // case reaches fromJson.
                josnobjtmp = this.outJsonObject.optJSONObject("result");
                singlefanhuidata tmp = new singlefanhuidata();
                tmp.fromJson(josnobjtmp);

                isok = true;
                dataMessage.arg1 = 0;
                // obj is a single singlefanhuidata here, not a list as in the get classes.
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
            "pid": "21",
            "content": "321",
            "money": "3"
           }
        */


        try
        {
            optData.put("pid", pid);
            // The three puts happen in one try, so an exception stops the remaining fields from
            // being written.
            optData.put("money", money);
            optData.put("content", content);
        }
        catch (JSONException ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
