/*
 * Fetches the reply list of one xiuxiu, chosen by xxid, and parses each reply into
 * singlexiuxiuhuifudata. PacketData puts xxid into optData; ParsReturnData reads the result array,
 * rewrites each reply's ct through CalendarTest.formatDateTime, and appends it to retRows.
 * dataMessage carries arg1 0 with the rows on success, or arg1 1 with a null obj when an exception
 * is caught.
 */
package com.renvora.jngs.xiuxiu;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秀秀回复列表获取
 */
public class getxiuxiuhuifudatas extends SdnyJsonBase
{
    /**
     * Filled only by ParsReturnData and never cleared, so rows from earlier parses on the same
     * instance stay in it.
     */
    public ArrayList<singlexiuxiuhuifudata> retRows;
    public static String optString = "get_xiuxiu_pinglun";
    public String xxid = "";
    public getxiuxiuhuifudatas()
    {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<>();
    }

    @Override
    public boolean ParsReturnData()
    {
        dataMessage = new Message();
        boolean isok = false;

        if (this.outJsonObject != null)
            try
            {
                JSONArray jsonArraytmp = null;

                jsonArraytmp = this.outJsonObject.optJSONArray("result");
                // An empty array leaves retRows unchanged and still returns true with arg1 = 0.
                if (jsonArraytmp.length() > 0)
                {
                    JSONObject josnobjtmp = null;

                    for (int i = 0; i < jsonArraytmp.length(); i++)
                    {
                        josnobjtmp = jsonArraytmp.optJSONObject(i);
                        singlexiuxiuhuifudata tmp = new singlexiuxiuhuifudata();
                        tmp.fromJson(josnobjtmp);

                        // The timestamp is replaced in place, so after parsing ct holds the
                        // formatted form and the raw value is gone.
                        tmp.ct = CalendarTest.formatDateTime(tmp.ct);

                        retRows.add(tmp);
                    }
                }

                isok = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            }
            catch (Exception ex)
            {
                LogUtil.e(LogTAG, ex.getMessage());
                // obj is not set here, so a receiver sees arg1 = 1 with obj null.
                dataMessage.arg1 = 1;
            }
        return isok;
    }

    @Override
    public void PacketData()
    {
        /*
         {
            "xxid": "20"
        }
         */

        try
        {
            // xxid = "20" yields {"xxid":"20"}.
            optData.put("xxid", xxid);
        }
        catch (JSONException ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
