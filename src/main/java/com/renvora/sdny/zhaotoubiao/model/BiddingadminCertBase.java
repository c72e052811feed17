/*
 * Serializable certificate record of a user: type, usage, status, subject CN and DN, issuer DN,
 * serial number, validity bounds and row order.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingadminCertBase extends BaseSerializableData {
    public String uid; //用户id
    public String certType;
    public String certUsage;
    public String dm;
    public String id;
    public String status;
    public String subjectCN; //证书Subject的CN
    public String subjectDN; //证书Subject字段
    public String issuerDN;
    public String serialNumber;
    public String notBefore; //证书有效开始时间
    public String notAfter; //证书有效结束时间
    public String Row; //证书排列
}
