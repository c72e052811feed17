/*
 * Serializable electronic bid template entry: template type and id, parent, bid id, download
 * interface address and display link.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * @Desc : 电子标书模板
 */
public class BiddingscapitemBase extends BaseSerializableData {

    public String item_type ;   //电子标书模板类型
    public String app_itemid ;   //电子标书模板
    public String app_parent ;
    public String item_id ; //电子标书id
    public String app_content ; //下载接口地址

    public String app_showcontent ; //地址链接


}
