/*
 * Sends a goods spid and its new status, under the key sp_zt, to do_set_wuzi_status. The reply's
 * id comes back as an integer in arg2, with arg1 set to 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 重新上架或者下架物资
public class DoMarketStatus extends SdnyJsonBase {

    public DoMarketStatus() {
        super("do_set_wuzi_status");
    }

    public String spid;   /*商品SPID*/
    public String status;  /*商品状态*/

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("spid", spid);
            optData.put("sp_zt", status);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        // Succeeds once the result id has been read, even if reading the message fails
        boolean parsed = false;
        try {
            JSONObject subObj = outJsonObject.getJSONObject("result");
            String result = subObj.getString("id");
            parsed = true;
            dataMessage.arg1 = 0;
            // An empty id becomes -2. Only an id of -1 adds the server's msg as obj; for example,
            // id 1 leaves arg2 1 and obj null. If msg is missing after a -1, the exception is only
            // printed and the method still returns true.
            dataMessage.arg2 = Integer.valueOf(TextUtils.isEmpty(result) ? "-2" : result);
            if (dataMessage.arg2 == -1) {/*失败*/
                result = subObj.getString("msg");
                dataMessage.obj = result;
            }

        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
        }
        return parsed;
    }

}
