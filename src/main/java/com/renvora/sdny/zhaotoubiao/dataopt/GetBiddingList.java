/*
 * Fetches one page of the tender list under the operation "get_zhaotoubiao_list", filtered by
 * type, user, tender type, title and work status. PacketData copies those filters and currentpage
 * into optData. ParsReturnData maps each object in the "result" array to a BiddingListBase and
 * puts the list in dataMessage.obj with arg1 = 0.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.zhaotoubiao.model.BiddingListBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBiddingList extends SdnyJsonBase {
    private final String TAG = getClass().getSimpleName();

    public String type;
    public String UserID;//用户id
    public String Tendering_type;
    public String Tendering_title;
    public String app_workstatus;
    public String uid;//用户id
    /**
     * Page number held as a string and sent unchanged as "currentpage".
     */
    public String currentpage;//当前页数



    /**
     * Returns the list type filter, which is the same value sent as "type".
     */
    public String getType() {
        return this.type;
    }

    public GetBiddingList() {
        super("get_zhaotoubiao_list");
        super.interfaceUrl = "https://api.tender-portal.example/Interface/jsoninterface.ashx";
        // Logs the endpoint under the base class tag each time an instance is created.
        LogUtil.d(LogTAG,"接口路径: " + super.interfaceUrl);
    }

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            // Null filters are left out of the request, because put with a null value removes the
            // key. The server therefore sees an unset filter as absent.
            optData.put("type", type);
            optData.put("UserID", UserID);
            optData.put("Tendering_type", Tendering_type);
            optData.put("Tendering_title", Tendering_title);
            optData.put("app_workstatus", app_workstatus);
            optData.put("currentpage", currentpage);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }


    @Override
    public boolean ParsReturnData() {

        dataMessage = new Message();
        boolean retStatus = false;
        List<BiddingListBase> linkedList = new ArrayList<>();

        try {
            // A missing "result" key or a value that is not an array throws here, giving arg1 = 1
            // and a return of false.
            JSONArray jsonarr = outJsonObject.getJSONArray("result");
            if (jsonarr != null) {
                // Rows keep server order, and an empty array still succeeds with an empty list. A
                // non-object element throws and discards the partial list.
                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject jsonobj = jsonarr.getJSONObject(i);
                    BiddingListBase bbid = new BiddingListBase();
                    bbid.fromJson(jsonobj);
                    linkedList.add(bbid);
                }

            }
            dataMessage.arg1 = 0;
            dataMessage.obj = linkedList;
            retStatus = true;
        } catch (JSONException ex) {
            PrintUtils.printStackTrace(ex);
            dataMessage.arg1 = 1;
            retStatus = false;
        }

        return retStatus;
    }

}
