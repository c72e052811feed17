/*
 * Fetches auction settings without adding any request fields. It turns the reply into a Message
 * whose arg1 chooses between two payload shapes.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONObject;

public class do_get_PaimaiInfo extends SdnyJsonBase {

    public do_get_PaimaiInfo() {
        super("do_get_PaimaiInfo");
    }


    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean ret = false;
        try {

            JSONObject result = outJsonObject.getJSONObject("result");
            String ifHasTerms =result.getString("paimai_default");
            String paimaiShuoming =result.getString("paimai_shuoming");
            int chanquan_need =result.optInt("chanquan_need");
            // Example: paimai_default "1" with chanquan_need 2 gives arg1 1, arg2 2 and obj the
            // whole result object. Any other value gives arg1 0 and obj the paimai_shuoming
            // string. optInt yields 0 when chanquan_need is absent.
            if("1".equals(ifHasTerms)){
                dataMessage.arg1 = 1;
                dataMessage.arg2 = chanquan_need;
                dataMessage.obj = result;
            }else{
                dataMessage.arg1 = 0;
                dataMessage.arg2 = chanquan_need;
                dataMessage.obj = paimaiShuoming;
            }
           	ret = true;
		} catch (Exception e) {
   		PrintUtils.printStackTrace(e);
        // Any exception, including a missing paimai_default or paimai_shuoming, also sets arg1 1
        // but returns false. Only the return value separates this case from the terms case.
        dataMessage.arg1 = 1;
		}
        return ret;
    }


    @Override
    public void PacketData() {

        super.PacketData();
    }

}
