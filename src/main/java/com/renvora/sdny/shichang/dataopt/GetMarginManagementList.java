/*
 * Fetches the margin list, filtered by the seven string fields. Gson turns the whole result array
 * into a List of MarginManagementBase in one step, instead of looping over the elements with
 * fromJson.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.MarginManagementBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetMarginManagementList extends SdnyJsonBase {
    /**
     * Each filter defaults to the empty string, so all seven keys are always sent; a field set to
     * null would instead be dropped by org.json.
     */
    public String search_name = "";
    public String ccbt = "";
    public String jingjia_start = "";
    public String jingjia_end = "";
    public String has_shenqing = "";
    public String money_state = "";
    public String ccid = "";


    public GetMarginManagementList() {
        super("do_get_baozhengjinlist");
    }

    @Override
    public boolean ParsReturnData() {
        this.dataMessage = new Message();
        boolean rtnValue = false;
        List<MarginManagementBase> pageData;
        try {
            JSONArray resultArray = this.outJsonObject.getJSONArray("result");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List element type that erasure would
            // otherwise lose, so Gson builds MarginManagementBase objects rather than maps. Gson's
            // own parse errors are unchecked, so the JSONException handler does not catch them.
            pageData = gson.fromJson(resultArray.toString(),new TypeToken<List<MarginManagementBase>>(){}.getType());
            rtnValue = true;
            this.dataMessage.arg1 = 0;
            this.dataMessage.obj = pageData;
        } catch (JSONException e) {
            // On failure, obj stays null and arg1 stays 0, so only the false return tells the
            // caller.
            PrintUtils.printStackTrace(e);
        }
        return rtnValue;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("ccid", ccid);
            optData.put("search_name", search_name);
            optData.put("ccbt", ccbt);
            optData.put("jingjia_start", jingjia_start);
            optData.put("jingjia_end", jingjia_end);
            optData.put("has_shenqing", has_shenqing);
            optData.put("money_state", money_state);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
