/*
 * Builds the request for the do_get_shangquanmessages operation and parses its JSON reply into
 * rows. PacketData copies the public filter fields into optData, and ParsReturnData reads the
 * result array into retRows, reformats each row's msg_ct and stores the outcome in dataMessage:
 * arg1 0 with the row list, or arg1 1 with the raw reply text. optData, outJsonObject, recvString
 * and dataMessage are inherited from SdnyJsonBase.
 */
package com.renvora.jngs.shangji;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.CalendarTest;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getshangjiData extends SdnyJsonBase {
    /**
     * Operation name handed to the base constructor.
     */
    public static String optString = "do_get_shangquanmessages";
    public String msg_shangquanid = "";
    public String msg_type = "";
    public String msg_title = "";
    public String parent_id = "";
    public String cmsg_shangquanid = "";
    public String msg_usrid = "";
    public String is_jiaji = "";
    public String msg_zhiding = "";
    public ArrayList<singledongtaidata> retRows;
    public getshangjiData()
    {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singledongtaidata>();
    }
    @Override
    public boolean ParsReturnData() {
        boolean bSucceedFlag=false;
        dataMessage=new Message();
        // Without a parsed reply object, the method returns false and reads no rows.
        if(outJsonObject!=null)
        {
            try
            {
                dataMessage=new Message();
                //获取返回的数组值
                JSONArray arrrows = outJsonObject.getJSONArray("result");
                //循环获取值
                for(int i=0;i<arrrows.length();i++)
                {
                    //遍历数组
                    JSONObject singleObj = arrrows.getJSONObject(i);
                    //添加到返回值
                    singledongtaidata sdu =new singledongtaidata();
                    sdu.fromJson(singleObj);
                    // msg_ct is replaced in place by the output of CalendarTest.formatDateTime.
                    sdu.msg_ct= CalendarTest.formatDateTime(sdu.msg_ct);

                    retRows.add(sdu);
                }

                bSucceedFlag=true;
                dataMessage.arg1=0;
                dataMessage.obj=this.retRows;
            }
            catch(Exception ex)
            {
                // On any parse error arg1 becomes 1 and obj holds the raw reply text instead of
                // the list; rows added before the error stay in retRows but are not sent.
                dataMessage.arg1=1;
                dataMessage.obj=this.recvString;
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return bSucceedFlag;
    }
    @Override
    public void PacketData() {
        try
        {
            // Fields that were never set are sent as empty strings, so every key appears in each
            // request.
            optData.put("msg_shangquanid", msg_shangquanid);
            optData.put("msg_type", msg_type);
            optData.put("msg_title", msg_title);
            optData.put("parent_id", parent_id);
            optData.put("msg_usrid",msg_usrid);
            optData.put("is_jiaji",is_jiaji);
            optData.put("msg_zhiding",msg_zhiding);
        }
        catch(Exception ex)
        {
            PrintUtils.printStackTrace(ex);
        }
    }
}
