package com.renvora.sdny.sapshouhuo_shouhuolishi;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Summary of one purchase order or delivery document in the history. Flags such as is_ebeln and
 * isjinxing are "0"/"1" strings, not booleans.
 */
public class singlesapshouhuolishi_danhaodata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String vbeln = ""; //到货哦单号
    public String ebeln = "";//代码
    public String lifnr_t = "";//供方名称
    public String last_time = "";//最后操作时间
    public String last_time_geshihua = "";//格式化后的最后操作时间
    public String last_operation = "";//最后操作类型
    public String last_state = "";//订单状态
    public String is_ebeln = ""; //  是否为采购订单   0采购订单   1交货单
    public String batchcode = ""; //批次代码
    public String isjinxing = ""; //是否进行中   0未进行中，1进行中
    public String haserror = "";  //是否有失败数据
}
