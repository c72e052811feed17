/*
 * Fetches the participation list for one xiuxiu, chosen by pid, and parses each row into
 * singlexiuxiucanyudata. PacketData writes pid into optData; ParsReturnData walks the result array
 * into retRows and reports through dataMessage, with arg1 0 for success and 1 for a caught
 * exception. It also sets arg2 to 100 when any row was posted by the user held in
 * Const.gz_userinfo, so that user must be loaded before parsing.
 */
package com.renvora.jngs.xiuxiu;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取秀秀参与列表
 */
public class getxiuxiucanyudatas extends SdnyJsonBase
{
    public static String optString = "get_xiuxiu_canyulist";

    public ArrayList<singlexiuxiucanyudata> retRows;

    /**
     * Defaults to empty, so sending before it is set posts "pid": "".
     */
    public String pid = "";

    public getxiuxiucanyudatas()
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
                // An empty result array skips the loop but still counts as success: arg1 = 0, obj
                // is the empty retRows and true is returned.
                if (jsonArraytmp.length() > 0)
                {
                    JSONObject josnobjtmp = null;

                    for (int i = 0; i < jsonArraytmp.length(); i++)
                    {
                        josnobjtmp = jsonArraytmp.optJSONObject(i);
                        singlexiuxiucanyudata tmp = new singlexiuxiucanyudata();
                        tmp.fromJson(josnobjtmp);
                        // 当前用户即秀秀发布者时做标记
                        if(tmp.xx_postuid.equals(Const.gz_userinfo.id)) {
                            // arg2 stays 0 unless a row matches, and one match is enough; rows
                            // posted by users 5 and 7 with current id 7 give arg2 = 100.
                            dataMessage.arg2 = 100;
                        }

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
                // On failure obj stays null, and any rows appended before the exception remain in
                // retRows.
                dataMessage.arg1 = 1;
            }
        return isok;
    }

    @Override
    public void PacketData()
    {
        /*
         "pid" ：秀秀详情的id
         {
            "pid": "868"
        }
         */

        try
        {
            optData.put("pid", pid);
        }
        catch (JSONException ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
