/*
 * Sends zdbdh, matnr, zbatch, zfhkcdd, zxxx1, zxxx2 and lifnr on top of the base request data. It
 * maps the result object of the response onto a BaseResponse through Gson. PacketData fills
 * optData for the request, and ParsReturnData reads the parsed outJsonObject and passes the bean
 * on in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.gongxiangcangku.opt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

/**出库执行
 */
public class GxckChukuZhixing extends SdnyJsonBase {
    public GxckChukuZhixing() {
        super("gxck_chuku_zhixing");
    }

    public String zdbdh;//出库单编号 ：
    public String matnr;//物料编号
    public String zbatch;//生成单据明细的批次
    public String zfhkcdd;//执行的仓库当地点
    public String zxxx1;//执行人的ID
    public String zxxx2;//执行人的姓名
    /**
     * lifnr is also sent; if left null, JSONObject.put drops it from optData.
     */
    public String lifnr;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("zdbdh", this.zdbdh);
            optData.put("matnr", this.matnr);
            optData.put("zbatch", this.zbatch);

            optData.put("zfhkcdd", this.zfhkcdd);
            optData.put("zxxx1", this.zxxx1);
            optData.put("zxxx2", this.zxxx2);
            optData.put("lifnr", this.lifnr);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            // result must be a JSON object; if it is missing or holds an array, JSONException is
            // thrown and the method returns false without setting arg1.
            JSONObject arrs = outJsonObject.getJSONObject("result");

            Gson gson = new Gson();
            // For a non-generic type this TypeToken is the same as BaseResponse.class; the object
            // is turned back into text so Gson can read it.
            BaseResponse bean = gson.fromJson(
                    arrs.toString(), new TypeToken<BaseResponse>() {
                    }.getType());
            dataMessage.arg1 = 0;
            dataMessage.obj = bean;
            return true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            return false;
        }
    }
}
