/*
 * Query for the "get_pririvex_wuzilist" operation that lists a shop's goods. PacketData sends
 * sq_id plus four filters: category, model, name and spec. Each filter defaults to "", and the
 * listing screen sets none of them. ParsReturnData converts every element of the reply's "result"
 * array into a singleguapaiwuzidata. It appends each one to retRows and sends that list as msg.obj
 * with arg1 0, which is the form Wuziguanli_activity's handler casts it back to.
 */
package com.renvora.jngs.guapaiwuzi;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class getguapaiwuziData extends SdnyJsonBase {
    public static String optString="get_pririvex_wuzilist";
    public getguapaiwuziData() {
        super(optString);
        interfaceUrl="https://appyd.example/Interface/jsoninterface.ashx";
        // retRows is created once per request object, so each instance is meant for a single
        // fetch; parsing again on the same instance would append to rows already there.
        retRows=new ArrayList<singleguapaiwuzidata>();
    }

    public String sq_id="";                  //商铺id
    public String shangpin_leibie="";            //商品类别
    public String shangpin_xinghao="";              //商品型号/品种
    public String shangpin_name="";              //商品名称
    public String shangpin_spec="";              //商品规格


    public ArrayList<singleguapaiwuzidata> retRows;

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        if (this.outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONArray jArray=this.outJsonObject.getJSONArray("result");
                // If one element fails to parse, rows parsed before it stay in retRows, but the
                // message reports arg1 1 with the raw reply string, so they are not delivered.
                for (int ii=0;ii<jArray.length();ii++){
                    JSONObject jobject =jArray.getJSONObject(ii);
                    singleguapaiwuzidata guapaidata=new singleguapaiwuzidata();
                    guapaidata.fromJson(jobject);
                    this.retRows.add(guapaidata);
                }
                dataMessage.arg1=0;
                dataMessage.obj=retRows;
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
            optData.put("sq_id",sq_id);
            optData.put("shangpin_leibie",shangpin_leibie);
            optData.put("shangpin_xinghao",shangpin_xinghao);
            optData.put("shangpin_name",shangpin_name);
            optData.put("shangpin_spec",shangpin_spec);
        }
        catch (Exception ex){
            PrintUtils.printStackTrace(ex);
        }
    }
}
