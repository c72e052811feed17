/*
 * Sends a certificate record, with uid and dm, to the portal JSON interface under
 * "save_ztb_certinfo". The record holds the serial number, the issuer and subject DNs, the subject
 * CN, the validity dates, the type and the usage. The reply's result.id is delivered as the
 * Message obj with arg1 = 0, or arg1 = 1 is set when "result" is missing.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存招标签章证书
 *
 */
public class DeleteAdmincfca extends SdnyJsonBase {

    /**
     * PacketData copies each field into the request as it is, so callers set them beforehand; the
     * dates stay strings and are not parsed here.
     */
    public String uid, serialNumber, issuerDN, subjectCN, notBefore, notAfter, subjectDN, certType, certUsage,  dm;

    public DeleteAdmincfca(){
        super("save_ztb_certinfo");
        interfaceUrl = "https://portal.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();

        boolean bruning = true;
        try {
            JSONObject objResultInfo = outJsonObject.getJSONObject("result");
            // A missing or non-numeric id gives 0.
            int id=objResultInfo.optInt("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
            bruning = false;
        }

        return bruning;
    }

    /**
     * 填充请求数据
     */
    @Override
    public void PacketData() {
        super.PacketData();

        try{
            optData.put("uid",uid);
            optData.put("serialNumber",serialNumber);
            optData.put("issuerDN",issuerDN);
            optData.put("subjectCN",subjectCN);
            optData.put("notBefore",notBefore);
            optData.put("notAfter", notAfter);
            optData.put("subjectDN", subjectDN);
            optData.put("certType", certType);
            optData.put("certUsage", certUsage);
            optData.put("dm", dm);
        }catch (JSONException e)
        {
            PrintUtils.printStackTrace(e);
        }

    }
}
