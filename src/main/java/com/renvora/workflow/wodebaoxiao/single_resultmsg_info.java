/*
 * Serializable holder for one invoice-check reply: message, name, free flag, two codes and a
 * nested result object. The activity's handler reads it from the message and uses a non-null
 * resultMsg to decide whether to show the nested result.
 */
package com.renvora.workflow.wodebaoxiao;

import com.renvora.plat.dataopt.BaseSerializableData;

public class single_resultmsg_info extends BaseSerializableData {
    public String resultMsg;
    public String invoiceName;
    public String isFree;
    public String RtnCode;
    public String resultCode;

    /**
     * Private, unlike the other fields, so it is reached only through the accessors, and it stays
     * null until set.
     */
    private single_invoiceresult_info invoiceResult;

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getRtnCode() {
        return RtnCode;
    }

    /**
     * The parameter is lower-case rtnCode, so the upper-case field can be assigned without this.
     */
    public void setRtnCode(String rtnCode) {
        RtnCode = rtnCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public single_invoiceresult_info getInvoiceResult() {
        return invoiceResult;
    }

    public void setInvoiceResult(single_invoiceresult_info invoiceResult) {
        this.invoiceResult = invoiceResult;
    }

    @Override
    public String toString() {
        // The nested result is added through its own toString, or as null when unset.
        return "single_resultmsg_info{" +
                "resultMsg='" + resultMsg + '\'' +
                ", invoiceName='" + invoiceName + '\'' +
                ", isFree='" + isFree + '\'' +
                ", RtnCode='" + RtnCode + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", invoiceResult=" + invoiceResult +
                '}';
    }
}
