/*
 * Holds one entry in an invitation list: header image, receiver id, name and phone, all defaulting
 * to empty strings.
 */
package com.renvora.jngs.xiuxiu;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 秀秀邀请单条数据
 */
public class singlexiuxiuyaoqingdata extends BaseSerializableData
{
    /*
    touxiangurl":头像地址
    "to_userid": 接收者id
    "to_name": 接收者名字
    "to_phone": 接收者电话号码
    */
    private static final long serialVersionUID = 1;

    public String touxiangurl = "";
    public String to_userid = "";
    public String to_name = "";
    public String to_phone = "";
    /**
     * Not among the keys listed above; starts false and is set only by code outside this class.
     */
    public boolean ischecked = false;
}
