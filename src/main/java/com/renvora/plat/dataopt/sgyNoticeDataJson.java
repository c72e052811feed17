/*
 * Retrieves the current user's notices. PacketData sends only the organization id. ParsReturnData
 * maps each object in the 'result' array of outJsonObject to a singleNoticeInfo in retRows. The
 * JSON keys differ from the holder's field names (sendcount, lookcount, id), so the mapping below
 * is what to change when either side is renamed.
 */
package com.renvora.plat.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.data.singleNoticeInfo;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sgyNoticeDataJson extends JsonBase
{
    public static String optString ="sgy_get_self_notice";
    public ArrayList<singleNoticeInfo> retRows;


    public sgyNoticeDataJson() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
        retRows = null;
        retRows = new ArrayList<singleNoticeInfo>();
    }

    @Override
    public void PacketData() {
        try {
            optData.put("userarea", Const.curUserInfo.OrganizationId);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    @Override
    public boolean ParsReturnData() {
        boolean bret = false;
        if(outJsonObject != null) {
            try {
                // An absent 'result' throws and is caught, so the method returns false. An empty
                // array skips the loop but still returns true, so true with an empty retRows means
                // there are no notices.
                JSONArray listdatas = outJsonObject.getJSONArray("result");
                int rowsCount =listdatas.length();
                if(rowsCount > 0)
                {
                    for(int i=0;i<rowsCount;i++)
                    {
                        JSONObject innerobject = listdatas.getJSONObject(i);
                        singleNoticeInfo siginfo =new singleNoticeInfo();
                        siginfo.titleString = innerobject.optString("title");
                        // optInt falls back to 0 for missing or non-numeric counts, so a row never
                        // fails because of them.
                        siginfo.sendingcount =innerobject.optInt("sendcount");
                        siginfo.downcount = innerobject.optInt("downcount");
                        siginfo.havelookcount = innerobject.optInt("lookcount");
                        siginfo.senddate =innerobject.optString("senddate");
                        siginfo.nid =innerobject.optInt("id");
                        siginfo.uid = this.strUserId;
                        retRows.add(siginfo);
                    }
                }
                bret = true;
            } catch (Exception e) {
                LogUtil.e(LogTAG,e.getMessage());
            }
        }
        return bret ;
    }

    @Override
    public void prepareCustomData() {

    }
}
