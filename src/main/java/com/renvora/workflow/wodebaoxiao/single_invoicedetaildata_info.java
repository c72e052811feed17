package com.renvora.workflow.wodebaoxiao;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * One goods line (invoiceDetailData) of a checked invoice, filled by fromJson from the reply.
 */
public class single_invoicedetaildata_info extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String goodsName;//货物或应税劳务名称
    public String specificationModel;//规格型号
    public String unit;//单位
    public String num;//数量
    public String unitPrice;//单价
    public String detailAmount;//金额
    public String taxRate;//税率
    public String taxAmount;//税额

    @Override
    public String toString() {
        return "single_invoicedetaildata_info{goodsName='" + goodsName + "', specificationModel='" + specificationModel
                + "', unit='" + unit + "', num='" + num + "', unitPrice='" + unitPrice + "', detailAmount='" + detailAmount
                + "', taxRate='" + taxRate + "', taxAmount='" + taxAmount + "'}";
    }
}
