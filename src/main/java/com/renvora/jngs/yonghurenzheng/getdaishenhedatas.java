/*
 * PacketData fills the POST parameters. After the reply arrives, ParsReturnData reads the "result"
 * field, which holds either an error object or an array of rows, and prepares dataMessage for the
 * caller's handler. It sets arg1 to 0 with the row list in obj, or arg1 to 1 on an error.
 */
package com.renvora.jngs.yonghurenzheng;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches authentication requests for pririvex sqid, filtered by rz_status, through operation
 * get_kefurenzheng_list.
 */
public class getdaishenhedatas extends SdnyJsonBase {
    public static String optString ="get_kefurenzheng_list";

    public String sqid = "";
    public String rz_status = "";

    /**
     * Allocated once in the constructor and appended to by ParsReturnData; dataMessage.obj refers
     * to this same list.
     */
    public ArrayList<singlerenzhengshenhedata> retRows=null;

    public getdaishenhedatas()
    {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";

        retRows = new ArrayList<singlerenzhengshenhedata>();
    }

    @Override
    public boolean ParsReturnData()  //对服务器返回的JSON格式数据进行解析
    {
        dataMessage = new Message();
        boolean rslt = false;
        if(outJsonObject != null)
        {
            try
            {
                // The same "result" key is read in both ways: optJSONArray yields null when it
                // holds an object, and optJSONObject yields null when it holds an array, so at
                // most one of the two is set.
                JSONArray resultArrayObj = outJsonObject.optJSONArray("result");  //获取返回的result段
                JSONObject errorMsgObj = outJsonObject.optJSONObject("result"); //获取返回的错误描述串
                if(errorMsgObj != null)
                {
                    String errcode = errorMsgObj.optString("id");
                    String errmsg = errorMsgObj.optString("msg");
                    // A non-empty id marks an error, and the server's msg goes into obj; for
                    // example, {"result":{"id":"2","msg":"x"}} gives arg1 1 with obj "x".
                    if(errcode.equals("") == false)  //出错
                    {
                        dataMessage.arg1 = 1;
                        dataMessage.obj = errmsg;
                        return  rslt;
                    }
                }

                // An empty array still counts as success, with arg1 0 and an empty list.
                if(resultArrayObj.length() >0)
                {
                    for(int i=0;i<resultArrayObj.length();i++)
                    {
                        JSONObject pollingRows = resultArrayObj.optJSONObject(i);
                        singlerenzhengshenhedata  smb = new singlerenzhengshenhedata();
                        smb.fromJson(pollingRows);
                        this.retRows.add(smb);
                    }
                }

                dataMessage.arg1 =0;
                dataMessage.obj = retRows;
                rslt = true;
            }catch (Exception e)
            {
                LogUtil.e(LogTAG,e.getMessage());
                // Any exception thrown while reading the rows reports arg1 1 and leaves obj unset.
                dataMessage.arg1 = 1;
            }
        }
        return rslt;

    }

    @Override
    public void PacketData() //组装POST发送服务器的数据包参数
    {
        try
        {
            // Both values are sent as strings; a field that was never set is sent as the empty
            // string.
            optData.put("sqid",sqid);
            optData.put("rz_status",rz_status);

        } catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
