/*
 * Sends a like-status change for one participation entry and parses the single result object into
 * singlefanhuidata. The caller sets canyuid and dzstatus; PacketData writes both into optData.
 * ParsReturnData places the parsed object in dataMessage.obj with arg1 0 on success, or sets arg1
 * 1 when an exception is caught.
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
 * 秀秀点赞修改相关
 */
public class setxiuxiudianzandatas extends SdnyJsonBase
{
    public static String optString = "do_xiuxiu_dianzan";

    public String canyuid = "";
    /**
     * Passed through as text, e.g. "2"; any other value is sent unchanged.
     */
    public String dzstatus = "";

    public setxiuxiudianzandatas()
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

                // Read with optJSONObject, so a missing result gives null instead of an exception.
                josnobjtmp = this.outJsonObject.optJSONObject("result");
                singlefanhuidata tmp = new singlefanhuidata();
                tmp.fromJson(josnobjtmp);

                isok = true;
                dataMessage.arg1 = 0;
                // Receivers get one singlefanhuidata, not a list.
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
              "canyuid": "9",
              "dzstatus": "2"
           }
        */


        try
        {
            // canyuid = "9" and dzstatus = "2" yield {"canyuid":"9","dzstatus":"2"}.
            optData.put("canyuid", canyuid);
            optData.put("dzstatus", dzstatus);
        }
        catch (JSONException ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
