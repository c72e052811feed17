/*
 * Records who accompanies a goods viewing by sending a phone number and ccid to
 * do_set_kanhuo_linkerfact. The reply's parsed id goes into arg1, not arg2.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;
import android.text.TextUtils;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 标记带看货人
 */
public class DoSetKanhuoLinkerfact extends SdnyJsonBase {
    public DoSetKanhuoLinkerfact() {
        super("do_set_kanhuo_linkerfact");
    }

    /**
     * Both fields default to empty strings, so both keys are always sent. linkphone_fact is also
     * reused as the success payload.
     */
    public String linkphone_fact = "";
    public String ccid = "";

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        try {
            JSONObject subObj = outJsonObject.getJSONObject("result");
            String result = subObj.getString("id");
            // An empty id becomes -2. Id -1 puts the server's msg in obj; any other id, e.g. 5,
            // gives arg1 5 with obj set to the phone number that was sent. A parse failure sets
            // arg1 -1 with a fixed failure text and returns false.
            dataMessage.arg1 = Integer.parseInt(TextUtils.isEmpty(result) ? "-2" : result);
            if (dataMessage.arg1 == -1) {/*失败*/
                result = subObj.getString("msg");
                dataMessage.obj = result;
            } else {/*正常*/
                dataMessage.obj = linkphone_fact;
            }
        } catch (JSONException ex) {
            dataMessage.arg1 = -1;
            dataMessage.obj = "标记带看货人失败";
            PrintUtils.printStackTrace(ex);
            return false;
        }

        return true;
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("linkphone_fact", linkphone_fact);
            optData.put("ccid", ccid);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

}
