/*
 * Submits invoice identification fields for verification and turns the reply into an error text or
 * a single_resultmsg_info carrying the invoice data. ParsReturnData reads the "result" object and
 * first checks its codes. If RtnCode is "99" or resultCode is "2001", it passes on the server's
 * resultMsg with arg1 1. Otherwise it parses the invoiceResult string again as JSON and builds
 * single_invoicedetaildata_info objects from its invoiceDetailData array. It then returns the
 * assembled result with arg1 0. Any exception yields a fixed failure text.
 */
package com.renvora.workflow.wodebaoxiao;

import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.workflowbase.WorkFlowJsonBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class get_fapiao extends WorkFlowJsonBase{

    public String type;
    public String invoiceCode;
    public String invoiceNumber;
    public String billTime;
    public String CodeOrAmount;

    public static String optString = "get_fapiao";

    public get_fapiao() {
        super(optString);
        strUserId = Const.gz_userinfo.id;
        interfaceUrl = "https://oa.example/oainterface/Interface/jsoninterface.ashx";
    }

    @Override
    public boolean ParsReturnData() {
        boolean bRet=false;
        dataMessage=new Message();
        if (outJsonObject!=null){
            try{
                // optJSONObject gives null when "result" is absent. The optString calls below then
                // throw, and the catch turns that into the fixed failure text.
                JSONObject resultObj = outJsonObject.optJSONObject("result");
                String invoicefalseCode = outJsonObject.optString("invoicefalseCode");
                String RtnCode = resultObj.optString("RtnCode");
                String resultCode = resultObj.optString("resultCode");

                single_resultmsg_info reuslt_msg = new single_resultmsg_info();
                // The result object is filled from "result" before the codes are checked. It is
                // only handed on in the success branch.
                reuslt_msg.fromJson(resultObj);

                // true means a reply was read, even when one of the two error codes follows. arg1
                // is what tells success from a rejected invoice.
                bRet=true;
                // The two error checks run in order, so RtnCode "99" wins even if resultCode is
                // also "2001". Both report the same way.
                if("99".equals(RtnCode)){
                    dataMessage.arg1=1;
                    dataMessage.obj=resultObj.optString("resultMsg");
                }else if("2001".equals(resultCode)){
                    dataMessage.arg1=1;
                    dataMessage.obj=resultObj.optString("resultMsg");
                }else{
                    // invoiceResult arrives as a string that itself contains JSON, so it is parsed
                    // again below instead of being read as a nested object.
                    String invoiceResultStr = resultObj.optString("invoiceResult");
                    // A blank invoiceResult skips the invoice data entirely, and the result is
                    // sent with only what fromJson read from "result".
                    if(!StringUtils.isBlank(invoiceResultStr)){
                        JSONObject invoiceResult = new JSONObject(invoiceResultStr);
                        single_invoiceresult_info invoiceResult_info = new single_invoiceresult_info();
                        invoiceResult_info.fromJson(invoiceResult);
                        // If the array is missing, optJSONArray returns null and the loop's
                        // length() call throws. That lands in the catch with the fixed failure
                        // text.
                        JSONArray invoiceDetailDataArr = invoiceResult.optJSONArray("invoiceDetailData");
                        List<single_invoicedetaildata_info> invoiceDetailDataList = new ArrayList<single_invoicedetaildata_info>();
                        for(int i = 0; i < invoiceDetailDataArr.length(); i ++){
                            JSONObject invoiceDetailDataObj = invoiceDetailDataArr.getJSONObject(i);
                            single_invoicedetaildata_info invoicedetaildata_info = new single_invoicedetaildata_info();
                            invoicedetaildata_info.fromJson(invoiceDetailDataObj);
                            invoiceDetailDataList.add(invoicedetaildata_info);
                        }
                        // An empty array leaves invoiceDetailData on the info object as fromJson
                        // left it, instead of setting an empty list.
                        if(invoiceDetailDataList.size() > 0){
                            invoiceResult_info.setInvoiceDetailData(invoiceDetailDataList);
                        }
                        reuslt_msg.setInvoiceResult(invoiceResult_info);
                    }
                    dataMessage.arg1=0;
                    dataMessage.obj=reuslt_msg;
                }
            }catch(Exception ex){
                dataMessage.arg1=1;
                // The same fixed text is used whatever failed, and the actual cause only goes to
                // the log.
                dataMessage.obj="发票验证失败";
                LogUtil.e(LogTAG,ex.getMessage());
            }
        }
        return bRet;
    }

    @Override
    public void PacketData() {
        try {
            optData.put("uid", Const.gz_userinfo.id);
            optData.put("type", type);
            optData.put("invoiceCode", invoiceCode);
            optData.put("invoiceNumber", invoiceNumber);
            optData.put("billTime",billTime);
            optData.put("CodeOrAmount",CodeOrAmount);
        }catch (Exception ex){
            LogUtil.e(LogTAG, ex.getMessage());
        }
    }
}
