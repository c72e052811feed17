/*
 * Holds one material item's display fields (id, model, spec, name, price and picture paths) as
 * strings that default to empty, made serializable through BaseSerializableData.
 */
package com.renvora.sdny.shangquanxiangqing;

import com.renvora.plat.dataopt.BaseSerializableData;

public class singleshangquanxiangqing_imgdata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;


    public String id = "";//物资编号
    public String contentpics = "";
    public String contentpicsnormal = "";
    public String shangpin_xinghao = "";
    public String shangpin_spec = "";
    public String thumpicurl = "";//图片


    public String shangpin_name = "";//产品名称
    public String shangpin_price = ""; //价格

}
