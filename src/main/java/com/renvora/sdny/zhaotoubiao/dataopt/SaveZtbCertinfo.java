/*
 * Uploads a certificate's details to the bidding JSON interface under save_ztb_certinfo: serial
 * number, issuer and subject names, validity bounds, type and usage. It then reads back the id of
 * the saved record. Callers set the public members before PacketData runs, and ParsReturnData puts
 * the id into dataMessage.obj.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveZtbCertinfo extends SdnyJsonBase {
    public SaveZtbCertinfo() {
        super("save_ztb_certinfo");
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";

    }
    public String uid;
    public String serialNumber;
    public String issuerDN;
    public String subjectCN;
    public String notBefore;
    public String notAfter;
    public String subjectDN;
    public String certType;
    public String certUsage;
    public String dm;
    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("uid", uid);
            optData.put("serialNumber", serialNumber);
            optData.put("issuerDN", issuerDN);
            optData.put("subjectCN", subjectCN);
            optData.put("notBefore", notBefore);
            optData.put("notAfter", notAfter);
            optData.put("subjectDN", subjectDN);
            optData.put("certType", certType);
            optData.put("certUsage", certUsage);
            // dm is sent only when it has non-blank content. The other fields are always put, and
            // a null one drops its key.
            if (!StringUtils.isBlank(dm)) {
                optData.put("dm", dm);
            }

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bresult = false;
        try {
            JSONObject resultObject = outJsonObject.getJSONObject("result");
            // optInt yields 0 when result has no numeric id, and that still counts as success.
            // bresult turns true only once result was read as an object.
            int id = resultObject.optInt("id");
            bresult=true;
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return bresult;
    }
}
