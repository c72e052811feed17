/*
 * Posts an evaluation: PacketData sends farmid, phone and remark, and ParsReturnData reads the
 * "id" from the "result" object into the id field and dataMessage.obj. On any parse failure id
 * becomes "-1" and arg1 is 1, so obj holds a string in both cases.
 */
package com.renvora.jngs.dataopt;

import android.os.Message;

import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class post_evaluation extends SdnyJsonBase {
    public static String optString = "post_evaluation";

    public String retDatasString = "";

    public String id = "";
    public String farmid = "";
    public String phone = "";
    public String remark = "";


    public ArrayList<singlePreItem> retRows = new ArrayList<singlePreItem>();


    public post_evaluation ()
    {
        super(optString);

    }

    @Override
    public boolean ParsReturnData()
    {
        boolean isRetOK = false;
        dataMessage = new Message();
        if (outJsonObject == null)
            return isRetOK;
        try
        {
            dataMessage = new Message();
            JSONObject result = outJsonObject.getJSONObject("result");
            // A reply with no "id" gives an empty string here and still counts as success; a
            // result of {"id":12} gives "12".
            id = result.optString("id").toString();

            isRetOK = true;
            dataMessage.arg1 = 0;
            dataMessage.obj = id;

        } catch(Exception err){
            id = "-1";
            dataMessage.arg1 = 1;

            dataMessage.obj = id;

            LogUtil.e(LogTAG,err.getMessage());
        }
        return isRetOK;
    }

    @Override
    public void PacketData()
    {
        try
        {

            optData.put("farmid", farmid);
            optData.put("phone", phone);
            optData.put("remark", remark);

        } catch (Exception e)
        {
            LogUtil.e(LogTAG,e.getMessage());
        }
    }

}
