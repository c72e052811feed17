/*
 * Serializable envelope record with its type, file id, encryption key and time, and MD5 values of
 * the encrypted and original files.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/* 信封实体类 */

public class BidEnvelopBase extends BaseSerializableData {

    public String type;
    public String fileID;
    public String encryptKey;
    public String encryptTime;
    public String EncFileMd5;
    public String oriFileMd5;

}
