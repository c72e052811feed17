/*
 * Serializable certificate summary: holder name, serial number, and notBefore and notAfter
 * validity bounds.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

//证书信息
public class BiddingListInfo extends BaseSerializableData {
    public String name;
    public String serialNumber;
    public String notAfter;
    public String notBefore;
}
