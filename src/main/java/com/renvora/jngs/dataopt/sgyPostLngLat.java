/*
 * Sends a company's longitude and latitude under the operation name held in optString. PacketData
 * writes comid, lng and lat into optData, and ParsReturnData reads the reply's result.id into
 * retStatus.
 */
package com.renvora.jngs.dataopt;

import com.renvora.plat.data.Const;
import com.renvora.plat.dataopt.JsonBase;
import com.renvora.plat.util.LogUtil;

import org.json.JSONObject;

/**
 * 上报企业经纬度
 */
public class sgyPostLngLat extends JsonBase {
    static public String optString="sgy_post_com_lnglat";

    public String comid;
    /**
     * Starts at 1 and is set from each parsed reply: an id above 0 gives 0 and anything else gives
     * 1. For example, id 12 gives 0, and a missing id (optInt yields 0) gives 1.
     */
    public int retStatus =1;



    public String lng = "";
    public String lat = "";

    public sgyPostLngLat() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
    }

    @Override
    public void prepareCustomData() {
    }

    @Override
    public boolean ParsReturnData() {
        boolean isPars = false;
        int id=0;
        if (outJsonObject != null)
        {
            try {
                id=outJsonObject.getJSONObject("result").optInt("id");
                // 返回id大于0表示成功
                retStatus = id > 0 ? 0 : 1;
                // Returns true as soon as the result object was read, whatever its id, so callers
                // must look at retStatus for the outcome.
                isPars=true;

            }catch (Exception ex)
            {
                LogUtil.e(LogTAG, ex.getMessage());
                return isPars;
            }
        }

        return isPars;
    }

    @Override
    public void PacketData() {

        try {
            optData.put("comid",comid);
            optData.put("lng",lng);
            optData.put("lat",lat);
        }catch (Exception e)
        {
            LogUtil.e(LogTAG, e.getMessage());
        }


    }
}
