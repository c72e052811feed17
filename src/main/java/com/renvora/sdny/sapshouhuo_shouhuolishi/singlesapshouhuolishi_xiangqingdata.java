package com.renvora.sdny.sapshouhuo_shouhuolishi;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * Detail line with the same fields as singlesapshouhuolishidata, but without ct_date, ct_time and
 * batchcode.
 */
public class singlesapshouhuolishi_xiangqingdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id = "";     //id号
    public String ZCZLX = "";     //操作状态
    public String EBELN = "";     //采购凭证
    public String EBELP = "";     //项目


    public String CHARG = "";     //批次
    public String MATNR = "";     //物资编码
    public String MAKTX = "";     //物资名称
    public String ZMSG_T0 = "";     //交货的已给货量
    public String ZMSG_S0 = "";     //交货的已给货量




    public String ZMSG_T1 = "";     //交货的到货量
    public String ZMSG_S1 = "";     //交货的到货量
    public String ZMSG_TR = "";     //供应商批次入库量
    public String ZMSG_SR = "";     //供应商批次入库量
    public String ZMSG_T2 = "";     //供应商批次预留量
    public String ZMSG_S2 = "";     //供应商批次预留量
    public String ZMSG_T3 = "";     //交货
    public String ZMSG_S3 = "";     //交货
    public String ZMSG_T4 = "";     //检验
    public String ZMSG_S4 = "";     //检验

    public String ZMSG_T5 = "";     //姓名
    public String ZMSG_SD = "";     //手机
    public String ZMSG_TD = "";     //到达时间
    public String ZMSG_S5 = "";     //备注
    public String ZMSG_T6 = "";     //合格量
    public String ZMSG_S6 = "";     //合格量
    public String ZMSG_T7= "";     //预留号
    public String ZMSG_S7 = "";     //预留号


    public String vbeln = "";     //交货单编号
    public String posnr = "";     //交货单编号号
    public String zsjsl = "";     //实收数量
    public String zrkck = "";     //入库仓库
    public String storename = "";     //商品存放位置
    /**
     * Defaults to "3" rather than empty, so a record whose type was never set counts as the
     * combined type.
     */
    public String rukutype = "3";     //入库类型  0未选择，1仅入商城 2，直接入库 3商城并入库
    public String ct = "";     //创建时间
    public String uid = "";     //联系人

}
