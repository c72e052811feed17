package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;

import java.util.ArrayList;

/**
 * Item sent by setsaprukuData, which reads EBELP, MATNR, CHARG and ZMSG_S1 from uppercase fields
 * and the rest from lowercase ones. krk_amount is the only non-string field, a boxed Float
 * starting at 0.0.
 */
public class singleshouhuopingzhengdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    /**
     * id ID
     * */
    public String id = "";
    /**
     * ZCZLX 创造类型
     * */
    public String ZCZLX = "";
//    EBELN 凭证
    public String EBELN = "";
//    EBELP 行
    public String EBELP = "";
//    CHARG 批次
    public String CHARG = "";
//    MATNR 物料
    public String MATNR = "";
//    MAKTX 物料名称
    public String MAKTX = "";
//    ZMSG_T0 产品ID标签
    public String ZMSG_T0 = "";
//    ZMSG_S0 产品ID
    public String ZMSG_S0 = "";
//    ZMSG_T1 生产日期标签
    public String ZMSG_T1 = "";
//    ZMSG_S1 生产日期
    public String ZMSG_S1 = "";
//    ZMSG_TR 为了上架标签
    public String ZMSG_TR = "";
//    ZMSG_SR 为了上架
    public String ZMSG_SR = "";
//    ZMSG_T2 生产厂家标签
    public String ZMSG_T2 = "";
//    ZMSG_S2 生产厂家
    public String ZMSG_S2 = "";
//    ZMSG_T3 生产批号标签
    public String ZMSG_T3 = "";
//    ZMSG_S3 生产批号
    public String ZMSG_S3 = "";
//    ZMSG_T4 规格标签
    public String ZMSG_T4 = "";
//    ZMSG_S4 规格
    public String ZMSG_S4 = "";
//    ZMSG_T5 单位标签
    public String ZMSG_T5 = "";
//    ZMSG_S5 单位
    public String ZMSG_S5 = "";
//    ZMSG_T6 产品系数标签
    public String ZMSG_T6 = "";
//    ZMSG_S6 产品系数
    public String ZMSG_S6 = "";
//    ZMSG_T7 产品类别标签
    public String ZMSG_T7 = "";
//    ZMSG_S7 产品类别
    public String ZMSG_S7 = "";
//    ZMSG_TD 二维码标签
    public String ZMSG_TD = "";
//    ZMSG_SD 二维码
    public String ZMSG_SD = "";

    /**
     * vbeln 交货号
     * */
    public String vbeln = "";
    /**
     * posnr 项目号
     * */
    public String posnr = "";
    /**
     * zsjsl 收货量
     * */
    public String zsjsl = "";
    /**
     * zrkck 入库仓库
     * */
    public String zrkck = "";
    /**
     * rukutype 入库方式
     * */
    public String rukutype = "";
    /**
     * ct 收货时间
     * */
    public String ct = "";
    /**
     * ct_geshihua 收货时间格式化
     * */
    public String ct_geshihua = "";
    /**
     * uid 收货人
     * */
    public String uid = "";
    /**
     * factoryid 工厂
     * */
    public String factoryid = "";
    /**
     * lifnr 供应商编号
     * */
    public String lifnr = "";
    /**
     * lifnr_t 供应商名称
     * */
    public String lifnr_t = "";
    /**
     * batchcode 质检二维码
     * */
    public String batchcode = "";
    /**
     * rk_amount 入库数量
     * */
    public String rk_amount = "";
    /**
     * 批次合格的数量
     */
    public Float krk_amount = 0.0f;
    /**
     * zjyck 送验仓库
     * */
    public String zjyck = "";
    /**
     * inn_ddbm 送验方
     * */
    public String inn_ddbm = "";
    /**
     * Separate from inn_ddbm above, and setsaprukuData sends only the lowercase one.
     */
    public  String INN_DDBM = "";
    /**
     * inn_ddxm 送验方名称
     * */
    public String inn_ddxm = "";
    /**
     * bsart 订单类型
     * */
    public String bsart = "";
    /**
     * ruku_pingzheng 入库凭证
     * */
    public String ruku_pingzheng = "";
    /**
     * sapcode sapcode码or二维码
     * */
    public String sapcode = "";
    /**
     * 扫过的数量 或输入的
     */
    public String sjcount = "";
    /**
     * Public and null until assigned, unlike the string fields.
     */
    public ArrayList<InventoryLocationBean> locationBeans;
}
