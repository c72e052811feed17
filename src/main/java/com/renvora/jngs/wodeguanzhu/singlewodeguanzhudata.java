/*
 * Serializable record of one followed entry, holding sq_id and guanzhu_usrid, both starting as
 * empty strings.
 */
package com.renvora.jngs.wodeguanzhu;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 我的关注
 **/
public class singlewodeguanzhudata extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String sq_id = "";
    public String guanzhu_usrid = "";
}
