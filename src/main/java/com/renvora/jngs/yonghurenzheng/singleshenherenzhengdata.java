/*
 * Holds a circle id paired with its count of items awaiting review, both starting empty or zero.
 */
package com.renvora.jngs.yonghurenzheng;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 待审核的认证数据
 */
public class singleshenherenzhengdata extends BaseSerializableData {
    public String shangquanid = "";
    public int shenhenumber = 0;

    private static final long serialVersionUID = 1L;

}
