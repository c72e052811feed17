/*
 * Five addtion_* String fields with no defaults or logic, each null until assigned.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class CzyqModel extends BaseSerializableData {
    public String addtion_value;
    public String addtion_name;
    public String addtion_shuoming;
    public String addtion_text;

    public String addtion_dw;
}
