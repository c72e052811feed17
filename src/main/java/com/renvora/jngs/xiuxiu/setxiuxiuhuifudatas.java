/*
 * Submits one reply to a xiuxiu and parses the single result object into singlefanhuidata. The
 * caller fills parent_id, ctype, title, content and to_userid, and PacketData copies all five into
 * optData under the same names. ParsReturnData puts the parsed object in dataMessage.obj with arg1
 * 0 on success, or sets arg1 1 when an exception is caught. The request uses its own operation
 * name rather than a xiuxiu-specific one, so the target is selected by parent_id and ctype.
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
 * 提交秀秀回复
 */
public class setxiuxiuhuifudatas extends SdnyJsonBase
{
    /**
     * Unlike the other classes here, this name does not mention xiuxiu, so the fields below decide
     * what the text attaches to.
     */
    public static String optString = "do_add_global_text";

    /**
     * Id of the record the reply belongs to, matching parent_id in singlexiuxiuhuifudata.
     */
    public String parent_id = "";
    public String ctype = "";
    public String title = "";
    public String content = "";
    /**
     * Defaults to empty; every field is sent even when unset.
     */
    public String to_userid = "";

    public setxiuxiuhuifudatas()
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

                // A missing result yields null from optJSONObject instead of throwing.
                josnobjtmp = this.outJsonObject.optJSONObject("result");
                singlefanhuidata tmp = new singlefanhuidata();
                tmp.fromJson(josnobjtmp);

                isok = true;
                dataMessage.arg1 = 0;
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
                    "parent_id": "9",
                    "ctype": "1",
                    "title": "1",
                    "content": "46456",
                    "to_userid": "1"
                }
                */


        try
        {
            // All five keys go into one try, so an exception on one leaves the later keys
            // unwritten.
            optData.put("parent_id", parent_id);
            optData.put("ctype", ctype);
            optData.put("title", title);
            optData.put("content", content);
            optData.put("to_userid", to_userid);
        }
        catch (JSONException ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
