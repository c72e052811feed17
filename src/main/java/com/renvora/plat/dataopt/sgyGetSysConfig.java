/*
 * Fetches a configuration object. prepareCustomData adds the user's organization id to optData,
 * and PacketData adds nothing. ParsReturnData copies seven fixed keys from the 'result' object of
 * outJsonObject into retRows as strings.
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class sgyGetSysConfig extends JsonBase
{
    public static String optString ="sgy_get_sys_config";
    public HashMap<String,String> retRows;
    public String retDatasString ="";
    public sgyGetSysConfig() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        retRows = null;
        retRows = new HashMap<String, String>();
    }

    @Override
    public void PacketData() {

    }

    @Override
    public boolean ParsReturnData() {
        boolean bret = false;
        if(outJsonObject != null) {
            try {
                // getJSONObject throws when 'result' is absent or is not an object, which leaves
                // bret false and retRows unchanged.
                JSONObject innerobject = outJsonObject.getJSONObject("result");


                // optString gives an empty string for a missing key, so all seven keys are present
                // in retRows once 'result' parses. For example, a result holding only signedring
                // still maps signedontime to an empty string.
                retRows.put("signedontime" , innerobject.optString("signedontime"));
                retRows.put("signedouttime" , innerobject.optString("signedouttime"));
                retRows.put("signedring" , innerobject.optString("signedring"));
                retRows.put("opensignedon" , innerobject.optString("opensignedon"));
                retRows.put("opensignedout" , innerobject.optString("opensignedout"));
                retRows.put("signedtip1" , innerobject.optString("signedtip1"));
                retRows.put("signedtip2" , innerobject.optString("signedtip2"));
                bret = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return bret ;
    }

    @Override
    public void prepareCustomData() {
        try {
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
