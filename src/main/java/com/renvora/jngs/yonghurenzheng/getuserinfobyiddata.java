/*
 * Asks the get_userinfo_byid operation for the profile of user_id and returns it as a
 * single_gz_userinfo_data, the same type the app keeps in Const.gz_userinfo. PacketData sends only
 * user_id, and ParsReturnData reads just the first element of the "result" array.
 */
package com.renvora.jngs.yonghurenzheng;

import android.os.Message;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getuserinfobyiddata extends SdnyJsonBase {
    public static String optString ="get_userinfo_byid";

    public String user_id = "";

    public getuserinfobyiddata()
    {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";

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
                JSONArray resultArrayObj = outJsonObject.optJSONArray("result");  //获取返回的result段

                single_gz_userinfo_data smb = new single_gz_userinfo_data();
                // Only index 0 is used; a missing or empty array, or a first element that is not
                // an object, throws and ends in the catch with arg1 1.
                smb.fromJson((JSONObject) resultArrayObj.get(0));

                // On success, obj carries the parsed profile to the caller's handler.
                dataMessage.arg1 =0;
                dataMessage.obj = smb;
                rslt = true;
            }catch (Exception e)
            {
                LogUtil.e(LogTAG,e.getMessage());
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
            optData.put("user_id",user_id);

        } catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }
    }
}
