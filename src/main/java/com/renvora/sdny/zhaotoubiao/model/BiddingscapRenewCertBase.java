/*
 * Serializable certificate renewal reply: code and message, an auth code, the certificate subject
 * DN and its serial number.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

public class BiddingscapRenewCertBase extends BaseSerializableData{

     public String code ;
     public String message ;
     public String authCode ; //展示一个标识的规则
     public String subjectDn; //证书主题
     public String serialNo; //证书序列号

}
