/*
 * Request object that binds a user to SAP account details and organisational settings through the
 * "do_sap_zhanghao" operation. The caller fills the public fields, PacketData copies them into
 * optData under the same key names, and ParsReturnData turns the server's "result" object into a
 * singlefanhuidata placed in dataMessage. Fields left unset go out as empty strings, except
 * cangku_roleid, which is omitted when empty.
 */
package com.renvora.sdny.nengyuan_sap;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;

import org.json.JSONObject;

public class setsapbangdingData extends SdnyJsonBase {
    public static String optString = "do_sap_zhanghao";
    /**
     *  采购组id
     */
    public String caigouzu_id="";
    /**
     * 成本中心id
     */
    public String chengbencenter_id="";
    /**
     * 用户名
     */
    public String username="";
    /**
     * 职务
     */
    public String zhiwu="";
    /**
     * sap账号
     */
    public String sapaccount="";
    /**
     * sap密码
     */
    public String sappwd="";
    /**
     * 库务公司
     */
    public String kuwugongsi="";
    /**
     * 工厂
     */
    public String factoryid="";
    /**
     * Role id sent alongside the account data; its key is always included, even when empty.
     */
    public String roleid="";
    /**
     * 仓库
     */
    public String storeplaceid="";
    /**
     * Optional warehouse role id; only sent when not the empty string.
     */
    public String cangku_roleid="";
    /**
     * Passes the operation name to the base class and points the request at the JSON interface
     * endpoint.
     */
    public setsapbangdingData() {
        super(optString);
        interfaceUrl = "https://api.example/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {

        // Result codes in dataMessage: arg1 0 with a singlefanhuidata on success, arg1 1 with the
        // raw reply text on a parse error; when outJsonObject is null the method returns false
        // with a blank Message.
        boolean bSuc = false;
        dataMessage = new Message();
        if (outJsonObject != null) {
            try {
                dataMessage = new Message();
                JSONObject result = this.outJsonObject.optJSONObject("result");
                singlefanhuidata singlefanhuidata =new com.renvora.sdny.fabuwuzi.singlefanhuidata();
                // The reply's "result" object is parsed by singlefanhuidata; any exception it
                // throws moves this call to the error branch.
                singlefanhuidata.fromJson(result);
                dataMessage.arg1 = 0;
                dataMessage.obj = singlefanhuidata;
                bSuc = true;

            } catch (Exception ex) {
                dataMessage.arg1 = 1;
                dataMessage.obj = recvString;
                LogUtil.e(LogTAG, ex.getMessage());
            }
        }

        return bSuc;
    }

    @Override
    public void PacketData() {
        try {
            // Each put uses the field's own name as the key; if one put throws, the rest are
            // skipped and the error is only printed.
            optData.put("username",this.username);
            optData.put("caigouzu_id",this.caigouzu_id);
            optData.put("chengbencenter_id",this.chengbencenter_id);
            optData.put("roleid",this.roleid);
            optData.put("zhiwu",this.zhiwu);
            optData.put("sapaccount",this.sapaccount);
            optData.put("sappwd",this.sappwd);
            optData.put("kuwugongsi",this.kuwugongsi);
            optData.put("factoryid",this.factoryid);
            optData.put("storeplaceid",this.storeplaceid);
            // With the default empty string the key is left out of the request entirely.
            if(!"".equals(this.cangku_roleid)){
                optData.put("cangku_roleid",this.cangku_roleid);
            }

        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

}
