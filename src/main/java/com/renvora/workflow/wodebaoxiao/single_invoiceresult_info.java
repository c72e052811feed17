/*
 * Carries verified invoice data for get_fapiao. get_fapiao passes the re-parsed invoiceResult
 * object to fromJson and then attaches the invoiceDetailData list through setInvoiceDetailData
 * only when that list has at least one entry. The finished object is stored in
 * single_resultmsg_info. The string fields are public and also have accessor pairs, so both routes
 * write the same fields, while invoiceDetailData is private and reachable only through its pair.
 * All amounts, dates and flags stay strings exactly as the server sent them.
 */
package com.renvora.workflow.wodebaoxiao;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.List;

public class single_invoiceresult_info extends BaseSerializableData{
    /**
     * The reply calls the invoice code invoiceDataCode, while get_fapiao's request sends it under
     * the key invoiceCode.
     */
    public String invoiceDataCode;//invoiceDataCode	发票代码
    public String invoiceNumber;//invoiceNumber	发票号码
    public String invoiceTypeName;//invoiceTypeName	发票种类名称
    public String invoiceTypeCode;//invoiceTypeCode	发票类型代码
    public String checkDate;//checkDate	开票日期，格式yyyymmdd,代表年月日
    public String checkNum;//checkNum	校验位，发票验证码后6位
    public String billingTime;//billingTime	开票回传时间
    public String salesName;//salesName	销售方名称
    public String salesTaxpayerNum;//salesTaxpayerNum	销售方纳税人识别号
    public String purchaserName;//purchaserName	购方名称 回传
    public String taxpayerNumber;//taxpayerNumber	购方纳税人识别号 回传
    public String taxDiskCode;//taxDiskCode	税盘编码
    /**
     * The tax and amount totals are text, so comparing or adding them needs parsing first.
     */
    public String totalTaxNum;//totalTaxNum	合计税额
    public String totalTaxSum;//totalTaxSum	价税合计金额（大写）
    public String invoiceRemarks;//invoiceRemarks	发票备注
    public String checkCode;//checkCode	防伪码
    public String totalAmount;//totalAmount	合计金额（无税）
    public String goodsClerk;//goodsClerk	货物清单
    public String voidMark;//voidMark	作废标志
    /**
     * tollSign is a string, so compare it with "0".equals(...) rather than as a number.
     */
    public String tollSign;//tollSign	0 - 过路费； 1 - 过桥费
    public String tollSignName;//tollSignName	过路费 / 过桥费
    public String machineNumber;//machineNumber	机器编号
    public String isBillMark;//isBillMark	ISBILLMARK
    /**
     * get_fapiao sets this only for a non-empty array. Otherwise it keeps whatever fromJson left,
     * so check it before iterating.
     */
    private List<single_invoicedetaildata_info> invoiceDetailData;//invoiceDetailData	开具商品数据

    public String getInvoiceDataCode() {
        return invoiceDataCode;
    }

    public void setInvoiceDataCode(String invoiceDataCode) {
        this.invoiceDataCode = invoiceDataCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public String getInvoiceTypeCode() {
        return invoiceTypeCode;
    }

    public void setInvoiceTypeCode(String invoiceTypeCode) {
        this.invoiceTypeCode = invoiceTypeCode;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getBillingTime() {
        return billingTime;
    }

    public void setBillingTime(String billingTime) {
        this.billingTime = billingTime;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getSalesTaxpayerNum() {
        return salesTaxpayerNum;
    }

    public void setSalesTaxpayerNum(String salesTaxpayerNum) {
        this.salesTaxpayerNum = salesTaxpayerNum;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }

    public String getTaxDiskCode() {
        return taxDiskCode;
    }

    public void setTaxDiskCode(String taxDiskCode) {
        this.taxDiskCode = taxDiskCode;
    }

    public String getTotalTaxNum() {
        return totalTaxNum;
    }

    public void setTotalTaxNum(String totalTaxNum) {
        this.totalTaxNum = totalTaxNum;
    }

    public String getTotalTaxSum() {
        return totalTaxSum;
    }

    public void setTotalTaxSum(String totalTaxSum) {
        this.totalTaxSum = totalTaxSum;
    }

    public String getInvoiceRemarks() {
        return invoiceRemarks;
    }

    public void setInvoiceRemarks(String invoiceRemarks) {
        this.invoiceRemarks = invoiceRemarks;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getGoodsClerk() {
        return goodsClerk;
    }

    public void setGoodsClerk(String goodsClerk) {
        this.goodsClerk = goodsClerk;
    }

    public String getVoidMark() {
        return voidMark;
    }

    public void setVoidMark(String voidMark) {
        this.voidMark = voidMark;
    }

    public String getTollSign() {
        return tollSign;
    }

    public void setTollSign(String tollSign) {
        this.tollSign = tollSign;
    }

    public String getTollSignName() {
        return tollSignName;
    }

    public void setTollSignName(String tollSignName) {
        this.tollSignName = tollSignName;
    }

    public String getMachineNumber() {
        return machineNumber;
    }

    public void setMachineNumber(String machineNumber) {
        this.machineNumber = machineNumber;
    }

    public String getIsBillMark() {
        return isBillMark;
    }

    public void setIsBillMark(String isBillMark) {
        this.isBillMark = isBillMark;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public List<single_invoicedetaildata_info> getInvoiceDetailData() {
        return invoiceDetailData;
    }

    /**
     * Stores the reference as given, without copying.
     */
    public void setInvoiceDetailData(List<single_invoicedetaildata_info> invoiceDetailData) {
        this.invoiceDetailData = invoiceDetailData;
    }

    /**
     * invoiceDetailData is printed through the list's toString, which calls each element's
     * toString. A null list prints as null without quotes, unlike the string fields.
     */
    @Override
    public String toString() {
        return "single_invoiceresult_info{" +
                "invoiceDataCode='" + invoiceDataCode + '\'' +
                ", invoiceNumber='" + invoiceNumber + '\'' +
                ", invoiceTypeName='" + invoiceTypeName + '\'' +
                ", invoiceTypeCode='" + invoiceTypeCode + '\'' +
                ", checkDate='" + checkDate + '\'' +
                ", checkNum='" + checkNum + '\'' +
                ", billingTime='" + billingTime + '\'' +
                ", salesName='" + salesName + '\'' +
                ", salesTaxpayerNum='" + salesTaxpayerNum + '\'' +
                ", purchaserName='" + purchaserName + '\'' +
                ", taxpayerNumber='" + taxpayerNumber + '\'' +
                ", taxDiskCode='" + taxDiskCode + '\'' +
                ", totalTaxNum='" + totalTaxNum + '\'' +
                ", totalTaxSum='" + totalTaxSum + '\'' +
                ", invoiceRemarks='" + invoiceRemarks + '\'' +
                ", checkCode='" + checkCode + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", goodsClerk='" + goodsClerk + '\'' +
                ", voidMark='" + voidMark + '\'' +
                ", tollSign='" + tollSign + '\'' +
                ", tollSignName='" + tollSignName + '\'' +
                ", machineNumber='" + machineNumber + '\'' +
                ", isBillMark='" + isBillMark + '\'' +
                ", invoiceDetailData=" + invoiceDetailData +
                '}';
    }
}
