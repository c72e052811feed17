/*
 * Sends an audit decision for one certification request, with its new status, a tag and a device
 * code. It parses the reply's "result" object into a message whose arg1 is 0 on success and 1 when
 * parsing throws.
 */
package com.renvora.jngs.yonghurenzheng;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.jngs.util.UniqeCodeUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class setshenhejieguodatas extends SdnyJsonBase {
    public static String optString = "do_audition_kefurenzheng";

    public ArrayList<singlerenzhengshenhedata> retRows = null;

    public String rzid = "";
    public String rz_status = "";
    /**
     * Has no default, unlike rzid and rz_status; org.json's put removes the key when given null,
     * so an unset tag is not sent.
     */
    public String usr_tag;

    private singlefanhuidata fanhuidata=new singlefanhuidata();

    public setshenhejieguodatas() {
        super(optString);
        this.interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
        retRows = new ArrayList<singlerenzhengshenhedata>();
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        if (this.outJsonObject != null) {
            try {
                JSONObject jsonObject = this.outJsonObject.optJSONObject("result");

               fanhuidata.fromJson(jsonObject);

                dataMessage.obj = fanhuidata;
                dataMessage.arg1 =0;

                // true only after a successful parse; a null reply or an exception falls through
                // to false.
                return true;
            } catch (Exception e) {
                // On failure obj is left unset, so a reader of the message must check arg1 before
                // using obj.
                LogUtil.e(this.LogTAG, e.getMessage());
                dataMessage.arg1 = 1;
            }
        }
        return false;
    }

    @Override
    public void PacketData() {

        try {
            optData.put("rzid", rzid);
            optData.put("rz_status", rz_status);
            optData.put("usr_tag",usr_tag);
            // A device code is read at packing time and sent with each decision.
            String devicenumber= UniqeCodeUtil.getUniqeCode();
            optData.put("devicenumber",devicenumber);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
