/*
 * Serializable reply holding message, code and data, plus signature and encryption certificates
 * and the encryption private key.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* 识别码实体类 */

public class BiddingSetCardBase extends BaseSerializableData{

    public String message;
    public String data;         //目前拿到的数据不确定
    public String code;
    public String signatureCert; //签名证书
    public String encryptionCert; //加密证书
    public String encryptionPrivateKey; //加密证书秘钥


}
