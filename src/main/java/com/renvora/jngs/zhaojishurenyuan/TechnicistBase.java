/*
 * Holds one technician row from the list request, and TechnicistDetailAdapter shows its nickname,
 * region, phone, tags and suolv_img picture.
 */
package com.renvora.jngs.zhaojishurenyuan;

import com.renvora.plat.dataopt.BaseSerializableData;

public class TechnicistBase extends BaseSerializableData {
    public String id;
    /**
     * 头像路径
     */
    public String suolv_img;
    public String normal_img;
    /**
     * 用户编号
     */
    public String usr_id;
    /**
     * 昵称
     */
    public String usr_nicheng;
    /**
     * 用户标签
     */
    public String usertags;
    /**
     * 地址
     */
    public String usr_diqu;
    /**
     * 手机号
     */
    public String usr_account;

}
