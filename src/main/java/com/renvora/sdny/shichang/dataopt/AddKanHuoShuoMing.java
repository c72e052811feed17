/*
 * Copies the nine fields of a KanHuoShuoMing into optData for do_add_khshuoming: item and session
 * ids, start and end time, two phones, contact name, address and timestep. The reply's id is
 * placed in dataMessage.obj with arg1 0.
 */
package com.renvora.sdny.shichang.dataopt;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.model.KanHuoShuoMing;

import org.json.JSONException;
import org.json.JSONObject;

public class AddKanHuoShuoMing extends SdnyJsonBase {

    public AddKanHuoShuoMing() {
        super("do_add_khshuoming");
    }

    /**
     * Must be assigned before PacketData, which reads its fields directly.
     */
    public KanHuoShuoMing mData;

    @Override
    public void PacketData() {
        super.PacketData();
        try {
            optData.put("spid", mData.spid);
            optData.put("ccid", mData.ccid);
            optData.put("start_time", mData.start_time);
            optData.put("end_time", mData.end_time);
            optData.put("linkphone", mData.linkphone);
            optData.put("linkphone_other", mData.linkphone_other);
            optData.put("linkname", mData.linkname);
            optData.put("kanhuo_address", mData.kanhuo_address);
            optData.put("timestep", mData.timestep);

        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    // 解析返回数据
    @Override
    public boolean ParsReturnData() {
        dataMessage = new Message();
        boolean bContinue = false;
        try {
            JSONObject data_jo = outJsonObject.getJSONObject("result");
            // There is no "-1" check, so any id, including a failure code, is passed on as obj. A
            // missing id throws here, which leaves bContinue false and obj null.
            String id = data_jo.getString("id");
            dataMessage.arg1 = 0;
            dataMessage.obj = id;
            bContinue = true;
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        return bContinue;
    }
}
