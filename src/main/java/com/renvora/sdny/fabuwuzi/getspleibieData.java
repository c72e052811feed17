/*
 * Requests the product-type list for the get_shangpin_leixing operation and turns the reply's
 * "result" array into singleleibiedata rows. ParsReturnData hands the rows back through
 * dataMessage, and PacketData adds no parameters.
 */
package com.renvora.sdny.fabuwuzi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getspleibieData extends SdnyJsonBase {
    /**
     * Created once in the constructor, so every parse on this instance appends to the same list.
     */
    public  ArrayList<singleleibiedata> retRows;
    public String uid="";

    public static String optString = "get_shangpin_leixing";

    public getspleibieData() {
        super(optString);
        interfaceUrl="https://api.example/Interface/jsoninterface.ashx";
        retRows=new ArrayList<singleleibiedata>();
    }
    @Override
    public  boolean ParsReturnData() {
        dataMessage = new Message();
        if (outJsonObject != null)
        {
            try {
                JSONArray info_arr;
                dataMessage=new Message();
                info_arr=outJsonObject.getJSONArray("result");
                // Each array element is filled through fromJson; an error on any element jumps to
                // the catch.
                for(int i=0;i<info_arr.length();i++) {
                    JSONObject json_circle = info_arr.getJSONObject(i);
                    singleleibiedata data = new singleleibiedata();
                    data.fromJson(json_circle);
                    retRows.add(data);
                }
                // arg1 0 with the row list in obj is the success shape the activity's handler
                // checks.
                dataMessage.arg1 = 0;
                dataMessage.obj = retRows;
                return  true;
            } catch (Exception e) {
                // On a parse error, arg1 1 and the raw response text replace the success payload.
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        }
        // Reached when outJsonObject is null or parsing failed.
        return false;
    }

    @Override
    public void PacketData()
    {
    }
}
