package com.renvora.sdny.gongxiangcangku;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * A transfer row from the server. Flags are strings compared against values like "1".
 */
public class AlIocationStorageBase extends BaseSerializableData {

    /**
     * Selection state held only on the client. It starts false and is not a server field.
     */
    public boolean isSelect = false;
    public String status; //data记录状态
    public String ZDBHXMH;
    public String NAME1;
    public String ZPCSL;
    public String MSEHT;

    public String ZDBDH;
    public String ZDBRQ;
    public String LGOBE1;
    public String LGOBE2;

    public String ruku_status;// 入库权限 1 有权限 2无权限
    public String isruku;//是否已入库 1 已入库 0 未入库
    public String jiesuan_status;// 结算权限 1 有权限 2无权限
    public String jiesuanstatus ;// 结算状态 1为结算 0为未结算
    /**
     * "1" makes AIIocationStroageAdapter refuse taps on the row.
     */
    public String isok ;// 0 为未开始结算 1为已结算 2为有零头，3为断头。
    public String isqiangzhi ;// 1为下达强制入库
    public String send_ernam ;// 是否有权限转结算
    public String msg ;// 处理要报文


    public String ZFHDD ;// 工厂
    public String ZKCDD ;// 库存点
    public String ZBATCH ;// 仓库
    public String SORT2 ;// 物料号
    public String MAKTX ;// 物料描述
    public String MATNR ;//物料编码


    public String isbiaoji;// 1 为批量标记当前调拨单据，0 不标记
    public String ZXXX ;//项目行号
    public String LIFNR ;// 供应商
    public String ERNAM ;// 调拨单发起人
    public String isabolish ;// 是否允许废除。1为允许，0 不允许
}
