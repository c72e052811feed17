/*
 * A location record that appears in the locations lists of both order beans and is passed to
 * onItemKuwei. The adapters read only hjkw_name. id starts at 0.
 */
package com.renvora.sdny.gongxiangcangku.bean;

import com.renvora.plat.dataopt.BaseSerializableData;

public class InventoryLocationBean extends BaseSerializableData
{
    public int id = 0;

    public String hjkw_code;
    public String hjkw_name;
    public int hjkw_ckId;
    public int hjkw_hjId;
    public int hjkw_cId;
    public int hjkw_order;
}
