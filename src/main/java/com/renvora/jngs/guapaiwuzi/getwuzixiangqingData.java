/*
 * Request for the "get_single_sqwuzi" operation that fetches one item by wzid. PacketData sends
 * the id. ParsReturnData reads only the first element of the reply's "result" array into a
 * singleguapaiwuzidata and delivers it as msg.obj with arg1 0. This is the object
 * guapaiwuzixiangqing_Activity casts in its handler.
 */
package com.renvora.jngs.guapaiwuzi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class getwuzixiangqingData extends SdnyJsonBase {
    public static String optString="get_single_sqwuzi";
    public getwuzixiangqingData() {
        super(optString);
        interfaceUrl="https://appyd.example/Interface/jsoninterface.ashx";
    }

    public String wzid="";          //物资id

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                JSONArray jArray=this.outJsonObject.getJSONArray("result");
                // An empty "result" array makes get(0) throw, which takes the arg1 1 path; any
                // elements after the first are ignored.
                JSONObject jobject =(JSONObject)jArray.get(0);
                singleguapaiwuzidata guapaidata=new singleguapaiwuzidata();
                guapaidata.fromJson(jobject);
                dataMessage.arg1=0;
                dataMessage.obj=guapaidata;
                return true;
            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = this.recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }
        return false;
    }

    @Override
    public void PacketData() {
        try{
            optData.put("wzid",wzid);
        }
        catch (Exception ex){
            PrintUtils.printStackTrace(ex);
        }

    }
}
