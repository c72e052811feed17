/*
 * Requests the detail rows of one xiuxiu by id and turns the reply into a list of
 * singlexiuxiudata. The caller sets id, then PacketData copies it into optData as the request
 * body. ParsReturnData reads outJsonObject, fills retRows and dataMessage, and returns true only
 * after the whole result array has parsed. On success arg1 is 0 and obj holds the rows; on a parse
 * error arg1 is 1 and obj holds the raw recvString.
 */
package com.renvora.jngs.xiuxiu;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取秀秀详情数据
 */
public class get_xiuxiuxiangqingdata extends SdnyJsonBase
{
    /**
     * Operation name handed to super; every request class in this package posts to the same
     * interfaceUrl and differs only by this name and its optData keys.
     */
    public static String optString = "get_xiuxiu_infos";
    public String id;//秀秀id
    public ArrayList<singlexiuxiudata> retRows;

    public get_xiuxiuxiangqingdata()
    {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        // The list is created once here and ParsReturnData only appends to it, so each parse on
        // the same instance adds to the rows already held.
        retRows = new ArrayList<>();

    }

    @Override
    public boolean ParsReturnData()
    {
        boolean isok = false;
        dataMessage = new Message();
        if (this.outJsonObject != null)
        {
            try
            {
                dataMessage = new Message();
                // getJSONArray throws when result is missing or is not an array, which sends
                // control to the catch branch with arg1 = 1.
                JSONArray jsonArrayraw = this.outJsonObject.getJSONArray("result");

                for (int i = 0; i < jsonArrayraw.length(); i++)
                {
                    JSONObject item = jsonArrayraw.getJSONObject(i);
                    singlexiuxiudata tmp = new singlexiuxiudata();
                    tmp.fromJson(item);
                    // Formatted copies go into the _gsh fields while the raw xx_ct, xx_starttime
                    // and xx_endtime keep the received text; start and end use the date-only
                    // formatter.
                    tmp.xx_ct_gsh = CalendarTest.formatDateTime(tmp.xx_ct);
                    tmp.xx_starttime_gsh = CalendarTest.formatDateTime_OnlyDate(tmp.xx_starttime);
                    tmp.xx_endtime_gsh = CalendarTest.formatDateTime_OnlyDate(tmp.xx_endtime);
                    retRows.add(tmp);
                }

                isok = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            }
            catch (Exception e)
            {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        // With a null outJsonObject nothing is parsed: the fresh Message keeps arg1 at its default
        // 0 and obj null, yet false is returned, so callers must check the return value rather
        // than arg1 alone.
        return isok;
    }

    @Override
    public void PacketData()
    {
        /*
        {
        "id": "27"
      }
        */
        try
        {
            // id is read when PacketData runs, so it must be set first; id = "27" yields
            // {"id":"27"}.
            optData.put("id", id);
        }
        catch (Exception ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
