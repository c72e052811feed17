/*
 * Fetches the list of related users that can be invited to a xiuxiu and parses each entry into
 * singleyonghudata. PacketData sends only ltype; ParsReturnData reads the result array into
 * retRows. Success sets arg1 to 0 with obj = retRows; an exception sets arg1 to 1 with obj =
 * recvString so the raw reply is still available.
 */
package com.renvora.jngs.xiuxiu;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.myfensi.singleyonghudata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取秀秀可邀请的相关用户列表
 */
public class getxiuxiuyaoqingData extends SdnyJsonBase
{
    public static String optString = "get_self_relatedusers";
    /**
     * Not written by PacketData, so setting it has no effect on the request this class builds.
     */
    public String policy_type = "";
    public String ltype = "";
    public ArrayList<singleyonghudata> retRows;

    public getxiuxiuyaoqingData()
    {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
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
                // getJSONArray throws when result is missing or not an array, sending control to
                // the catch branch instead of returning an empty list.
                JSONArray jsonArrayraw = this.outJsonObject.getJSONArray("result");

                for (int i = 0; i < jsonArrayraw.length(); i++)
                {
                    JSONObject item = jsonArrayraw.getJSONObject(i);

                    singleyonghudata tmp = new singleyonghudata();
                    tmp.fromJson(item);
                    retRows.add(tmp);
                }

                isok = true;
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
            }
            catch (Exception e)
            {
                dataMessage.arg1 = 1;
                // The raw reply text is passed on so the receiver can inspect what failed to
                // parse.
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        return isok;
    }

    @Override
    public void PacketData()
    {
        /*
        {
        "ltype": "1"
         }
        */
        try
        {
            // ltype = "1" yields {"ltype":"1"}.
            optData.put("ltype", ltype);
        }
        catch (Exception ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
