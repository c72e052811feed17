package com.renvora.sdny.sapshouhuo_shouhuolishi;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * A failed upload record. retmsg carries the returned message, and rukutype uses the same 0–3
 * codes as the history rows.
 */
public class singlesapshouhuolishi_errordata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String uid = "";     //id号
    public String vbeln = "";     //交货凭证编号
    public String ebeln = "";     //采购凭证
    public String ct = "";     //到纳时间
    public String sapcode = "";     //单独标识号
    public String lifnr_t = "";     //供方
    public String is_ebeln = "";     //是否按交货单上传 0否  1是
    public String rukutype = "";     //0未选择，1将货单入商城 2，入库到指定库位，3.将货单入商城且入库到指定库位
    public String retmsg = "";     //返回信息
}
