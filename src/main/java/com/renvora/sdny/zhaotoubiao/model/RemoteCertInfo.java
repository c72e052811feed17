package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class RemoteCertInfo extends BaseSerializableData {
    public String id;
    public String uid;

    public String certType;
    public String certUsage;
    public String ct; //证书创建时间 服务器使用的
    public String dm;
    /**
     * A string, so test for "1" or "0", not for a boolean.
     */
    public String isexpire; // 1过期 0未过期
    public String ispay; //本地默认为空
    public String status;
    public String subjectCN;
    /**
     * C=CN
     * O=524_SM2
     * T=行政人员
     * OU=CFCA TEST CA
     * OU=Individual-3
     * serialNumber=3406*1234567890123*123456
     * OU=Individual Certificate Of Test
     * CN=测试信息
     */
    public String subjectDN;
    /**
     * C=CN
     * CN=CFCA TEST SM2 CA 31
     * OU=CFCA TEST CA
     * O=CFCA
     */
    public String issuerDN;
    public String serialNumber;
    /**
     * Both validity bounds are strings and need parsing before any date comparison.
     */
    public String notBefore;
    public String notAfter;
}
