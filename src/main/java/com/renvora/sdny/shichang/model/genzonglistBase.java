/*
 * Holds one tracking record: its record id and its tracking status, both as text.
 */
package com.renvora.sdny.shichang.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 *         跟踪靶机数据结构，记录跟踪记录的数据列表结构
 */

public class genzonglistBase extends BaseSerializableData {

    public String ccid;// 记录id

    public String genzong_status;// 倾向

}
