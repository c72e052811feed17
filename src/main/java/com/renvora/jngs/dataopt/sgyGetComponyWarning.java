/*
 * Fetches a page of warnings under "sgy_get_warning", or another operation name given to the
 * second constructor. PacketData sends the company, XML type, index name, page and read-type
 * filters; ParsReturnData copies seventeen named fields of each "result" object into a
 * singleComponyWarning and collects them in retRows. It reports only through its return value and
 * leaves dataMessage untouched.
 */
package com.renvora.jngs.dataopt;

import com.renvora.plat.dataopt.singleComponyWarning;
import com.renvora.plat.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class sgyGetComponyWarning extends SdnyJsonBase {


    public static String optString = "sgy_get_warning";

    public String compidString = "";
    public String xml_type ="";
    public String indexname ="";
    public String userid ="";
    public String currentPage = "";
    public String warning_id = "";
    public String read_type = "";

    public sgyGetComponyWarning()
    {
        super(optString);
    }

    /**
     * Lets the same field mapping and request layout serve another operation name.
     */
    public sgyGetComponyWarning (String strOptName){
        super(strOptName);

    }

    public ArrayList<singleComponyWarning>  retRows;

    /**
     * Points at the last row built, or at the row being filled when parsing stopped.
     */
    public singleComponyWarning retComponyWarningInfo;

    @Override
    public boolean ParsReturnData() {
        boolean isRetOK = false;
        // A new list on each parse, so results never pile up across calls, and an empty list
        // exists even when outJsonObject is null.
        retRows = new ArrayList<singleComponyWarning>();
        if(outJsonObject == null)
            return isRetOK;
        try{
            JSONArray array = outJsonObject.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                retComponyWarningInfo = new singleComponyWarning();
                // getString throws when a key is missing, so one incomplete row stops the parse;
                // rows before it stay in retRows while the method returns false.
                retComponyWarningInfo.warning_id = obj.getString("warning_id");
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
                retComponyWarningInfo.mark_type = obj.getString("mark_type");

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

            // The request key COMPANYNAME is filled from compidString; an empty string is sent
            // as-is, whereas a null would make put drop the key.
            optData.put("COMPANYNAME", compidString);
            optData.put("XML_TYPE", xml_type);
            optData.put("Index_Name", indexname);
            optData.put("currentPage", currentPage);
            optData.put("read_type", read_type);


        } catch (Exception e) {
            LogUtil.e(LogTAG,e.getMessage());
        }

    }

}
