/*
 * Saves a user's bank details with the "SetBankInfo" request to a fixed interface URL. PacketData
 * copies every field of xinxidata into optData. ParsReturnData accepts any reply whose "result"
 * object has an "id" string. On success it posts the same xinxidata back in dataMessage.obj with
 * arg1 0. On failure it posts recvString with arg1 1.
 */
package com.renvora.sdny.nengyuan_ec;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

public class add_ec_account extends SdnyJsonBase {

    /**
     * Static and passed to the parent constructor as the operation name.
     */
    public static String optString = "SetBankInfo";
    public addccount xinxidata = new addccount();
    public add_ec_account() {
        super(optString);
        // Replaces the parent's endpoint for this request only.
        this.interfaceUrl = "https://service-a.example/Interface/jsoninterface.ashx";
    }
    @Override
    public boolean ParsReturnData() {

        // Nothing sets this to true, so the method always returns false. Callers must read
        // dataMessage.arg1 instead.
        boolean bRtValue = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject resultjsonObj = outJsonObject.getJSONObject("result");
                // The id value is discarded. The call only makes a missing or non-string id throw
                // and take the failure path.
                resultjsonObj.getString("id");

                dataMessage.arg1 = 0;
                dataMessage.obj = xinxidata;
            } catch (Exception e) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, e.getMessage());
            }
        } else {
            // With no parsed reply, arg1 is 1 and obj is left null.
            dataMessage.arg1 = 1;
        }

        return bRtValue;
    }

    /**
     * Fills optData directly without calling super.PacketData().
     */
    @Override
    public void PacketData() {

        try {

            optData.put("uid", xinxidata.id);
            optData.put("bank_name", xinxidata.bank_name);
            optData.put("bank_code", xinxidata.bank_code);
            optData.put("bank_khh", xinxidata.bank_khh);
            optData.put("bank_account", xinxidata.bank_account);
            optData.put("address", xinxidata.address);
            optData.put("memo", xinxidata.memo);
            optData.put("username", xinxidata.username);
            optData.put("editid", xinxidata.editid);
            optData.put("identitynumber", xinxidata.identitynumber);


        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

}
