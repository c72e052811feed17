/*
 * Result of the list request: one page of YingDaoHuoData rows, plus three counts that
 * YingDaoHuoActivity shows in its header.
 */
package com.renvora.sdny.nengyuan_sap;

import com.renvora.plat.dataopt.BaseSerializableData;

import java.util.List;

public class WeiDaoHuoBasicData extends BaseSerializableData {

    public List<YingDaoHuoData> mDatas;
    public int total_count,daohuo_count,weidao_count;
}
