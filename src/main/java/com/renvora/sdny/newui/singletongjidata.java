package com.renvora.sdny.newui;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * The user's counts on the "我的" page: contacts (人脉), questions, fans and posts. Shown as text,
 * "0" until loaded.
 */
public class singletongjidata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;

    public String renmai_count = "0";
    public String wenti_count = "0";
    public String fensi_count = "0";
    public String fatie_count = "0";
}
