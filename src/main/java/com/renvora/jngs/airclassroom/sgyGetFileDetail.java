/*
 * Request object for one teaching file's details. PacketData puts fileID into the request data,
 * and ParsReturnData turns the first entry of the reply's "result" array into retFileInfo. The
 * detail screen sets fileID, calls RunData, and reads retFileInfo when RunData returns true.
 */
package com.renvora.jngs.airclassroom;

import android.os.Message;

import com.renvora.jngs.dataopt.SdnyJsonBase;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取教学文件详情
 */
public class sgyGetFileDetail extends SdnyJsonBase {
    public String fileID = "";
    /**
     * Operation name that the no-argument constructor passes to the base class.
     */
    public static String optString = "sgy_get_airclassdetail";

    public sgyGetFileDetail() {
        super(optString);
        interfaceUrl = Const.OA_JSON_DATA_INTERFACE_URL;
    }

    /**
     * Takes another operation name and leaves interfaceUrl to the base class.
     */
    public sgyGetFileDetail(String s) {
        super(s);
    }

    // 返回值
    public singleTeachFileInfo retFileInfo;

    @Override
    public void PacketData() {
        try {
            optData.put("id", fileID);
        } catch (Exception e) {
            LogUtil.e(LogTAG, e.getMessage());
        }
    }

    @Override
    public boolean ParsReturnData() {

        // 提前生成一个空数据信息，适应有可能解析出异常的情况
        dataMessage = new Message();
        // A null reply, or any parsing exception such as a missing or empty "result" array, ends
        // in false.
        if (outJsonObject != null) {
            try {
                JSONArray infoArray = outJsonObject.getJSONArray("result");
                JSONObject fileInfo = infoArray.getJSONObject(0);

                // retFileInfo is assigned only after the first array element has been read.
                retFileInfo = new singleTeachFileInfo();
                // optString gives an empty string for a missing key, so absent fields do not fail
                // the parse.
                retFileInfo.id = fileInfo.optString("id");
                retFileInfo.filename = fileInfo.optString("filename");
                retFileInfo.loadtime = fileInfo.optString("loadtime");
                retFileInfo.position = fileInfo.optString("position");
                retFileInfo.remark = fileInfo.optString("remark");
                return true;
            } catch (Exception e) {
                LogUtil.e(LogTAG, e.getMessage());

            }
        }
        return false;
    }
}
