/*
 * Serializable holder for a single msg string loaded into a WebView.
 */
package com.renvora.sdny.zhaotoubiao.model;

import com.renvora.plat.dataopt.BaseSerializableData;

//webView加载的数据实体类

public class BiddingWebBase extends BaseSerializableData {
    public String msg;
}
