/*
 * Holds one rolling picture entry, filled by gettopimgdatas from the sys_rollingpics array through
 * the inherited fromJson; every field is a string that starts empty.
 */
package com.renvora.jngs.topimg;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 滚动图数据
 */
public class singlerollingpicsItem extends BaseSerializableData {
    /**
     * A fixed version, because the item travels inside a Bundle as part of a Serializable list.
     */
    private static final long serialVersionUID = 1L;

    public String id = "";					//记录索引号
    public String areaid = "";				//所属地域
    public String softid = "";				//软件标识
    public String navtype = "";				//导航类型
    public String navurl = "";				//导航URL
    public String navtitle = "";			//导航标题
    public String navcontent = "";			//导航内容
    public String postdate = "";			//发布时间
    public String dm = "";					//代码
    public String picurl = "";				//图片路径
    public String thumpicurl = "";			//缩略图路径
    public String jumpurl = ""; 			//跳转路径



}
