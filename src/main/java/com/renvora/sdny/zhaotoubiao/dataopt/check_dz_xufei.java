/*
 * Sends a certificate renewal request to the bidding JSON interface under check_dz_xufei, for the
 * current user and company. When a SCAP instance is supplied, ParsReturnData also generates a
 * dual-certificate RSA2048 P10 request with strPin. It adds that request under P10 to the reply's
 * result object before passing the object through dataMessage.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.SCAP;

import com.blankj.utilcode.util.LogUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//证书续费接口，返回结果中附带生成的P10证书请求
public class check_dz_xufei extends SdnyJsonBase {
    public check_dz_xufei() {
        super("check_dz_xufei");
        interfaceUrl = "https://bidding.example/Interface/jsoninterface.ashx";

    }

    public String companyname;
    public SCAP scap;
    public String strPin = "";

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("companyname", companyname);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        new ArrayList<>();
        boolean bresult = false;
        LogUtils.json(outJsonObject.toString());
        try {
            // With scap null, nothing is put into the message and the method still returns true.
            if (scap != null) {
                try {
                    String p10 = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, strPin, CFCAPublicConstant.CERT_SYS.DUAL_CERT);

                    dataMessage.arg1 = 0;
                    // The P10 is generated before result is looked up, so a failed generation
                    // never touches the reply. put changes the very object that the next line
                    // fetches again.
                    JSONObject resultObject = outJsonObject.getJSONObject("result");
                    resultObject.put("P10", p10);
                    dataMessage.obj = outJsonObject.getJSONObject("result");
                } catch (JSONException e) {
                    throw e;
                } catch (Exception e) {
                    dataMessage.arg1 = -1;
                    dataMessage.obj = "您的PIN码输入有误,请输入正确的PIN码";
                }
            }
            bresult = true;
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
            dataMessage.arg1 = 1;
        }
        return bresult;
    }
}
