/*
 * Serializable parameter set for scap.json: access token, organization code, id number, user name,
 * certificate id, system version, QR code type, TId, and the signing hash, original value and
 * signature.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* scap.json 参数实体类 */

public class BiddingSCAPinfoBase extends BaseSerializableData {
    public String accessToken;
    public String orgCode;
    public String IdNumber;
    public String userName;
    public String certId;
    public String signPreProcessHash;
    public String systemVersion;
    public String QRCodeType;
    public String TId;
    public String signOriVal;
    public String signVal;
}
