/*
 * Model for one top image that can carry a questionnaire, a xiuxiu or a promotion item; the three
 * nested items start as empty instances rather than null.
 */
package com.renvora.jngs.topimg;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 顶部图片数据模型
 */
public class singletopimgdatas extends BaseSerializableData {
    private static final long serialVersionUID = 1L;
    public String id = "";
    public String imgid = "";
    public String title = "";
    public int type = 0;
    public String top_pic = "";
    public String splish_pic = "";
    public String jumpurl = "";
    public singlewenjuanItem wenjuandata = new singlewenjuanItem();
    public singlexiuxiuItem  xiuxiudata = new singlexiuxiuItem();
    public singletuiguangitem tuiguangdata = new singletuiguangitem();

}
