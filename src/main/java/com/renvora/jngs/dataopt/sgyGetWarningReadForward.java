/*
 * Fetches warnings under the same "sgy_get_warning" operation as sgyGetComponyWarning but with a
 * different mapping: each "result" object must also carry "Read_Type", read into read_type, while
 * mark_type is not read. PacketData filters by company, XML type, index name and page and names a
 * single warning_id instead of a read type. Results come back only through retRows and the boolean
 * return.
 */
package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.singleComponyWarning;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class sgyGetWarningReadForward extends SdnyJsonBase {


    public static String optString = "sgy_get_warning";

    public String compidString = "";
    public String xml_type ="";
    public String indexname ="";
    public String userid ="";
    public String currentPage = "";
    public String warning_id = "";


    public sgyGetWarningReadForward()
    {
        super(optString);
    }

    /**
     * A caller can substitute another operation name while keeping this parse and request layout.
     */
    public sgyGetWarningReadForward (String strOptName){
        super(strOptName);

    }

    public ArrayList<singleComponyWarning>  retRows;

    public singleComponyWarning retComponyWarningInfo;

    @Override
    public boolean ParsReturnData() {
        boolean isRetOK = false;
        // Rebuilt on every parse, so earlier results are discarded and the list is empty, not
        // null, when there is no reply.
        retRows = new ArrayList<singleComponyWarning>();
        if(outJsonObject == null)
            return isRetOK;
        try{
            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                retComponyWarningInfo = new singleComponyWarning();
                retComponyWarningInfo.warning_id = obj.getString("warning_id");
                // The capitalised key "Read_Type" must match the reply exactly; JSON keys are
                // case-sensitive, so a reply using "read_type" would throw here.
                retComponyWarningInfo.read_type = obj.getString("Read_Type");
                retComponyWarningInfo.companytaxcode = obj.getString("companytaxcode");
                retComponyWarningInfo.company_name = obj.getString("company_name");
                retComponyWarningInfo.warningtime = obj.getString("warningtime");
                retComponyWarningInfo.IndexSmallClass = obj.getString("IndexSmallClass");
                retComponyWarningInfo.indexclass = obj.getString("indexclass");//指标类别
                retComponyWarningInfo.Indexname = obj.getString("Indexname");//指标名称
                retComponyWarningInfo.frequency = obj.getString("frequency");
                retComponyWarningInfo.weightvalue = obj.getString("weightvalue");//比例值
                retComponyWarningInfo.warningscore = obj.getString("warningscore");//预警分值（累计分值）
                retComponyWarningInfo.warningcount = obj.getString("warningcount");//预警次数
                retComponyWarningInfo.warningclass = obj.getString("warningclass");//预警级别
                retComponyWarningInfo.warningalertstate = obj.getString("warningalertstate");//预警提醒状态
                retComponyWarningInfo.warningassessmentstate = obj.getString("warningassessmentstate");//预警评估状态
                retComponyWarningInfo.warningprojectstate = obj.getString("warningprojectstate");//预警立项状态
                retComponyWarningInfo.warningassessstate = obj.getString("warningassessstate");//预警考核状态

                // If any of the seventeen getString calls above throws, this row isn't added and
                // the catch returns false with the earlier rows kept.
                retRows.add(retComponyWarningInfo);
            }
            isRetOK = true;
        }catch(Exception err){
            isRetOK = false;
            LogUtil.e(LogTAG,err.getMessage());
        }
        return isRetOK;

    }

    @Override
    public void PacketData() {
        try {
            optData.put("COMPANYNAME", compidString);
            optData.put("XML_TYPE", xml_type);
            optData.put("Index_Name", indexname);
            optData.put("currentPage", currentPage);
            // warning_id defaults to "", so the key is still sent, empty, when no warning has been
            // chosen.
            optData.put("warning_id", warning_id);
        } catch (Exception e) {
            LogUtil.e(LogTAG,e.getMessage());
        }

    }

}
