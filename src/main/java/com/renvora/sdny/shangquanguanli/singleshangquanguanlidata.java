/*
 * Serializable data holder for one entry, made only of public string fields with no logic. The
 * index, group, shown and read-dot flags default to "0", and the other fields default to empty
 * strings.
 */
package com.renvora.sdny.shangquanguanli;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 描述：单个商圈管理
 * <p>
 * 类名： singleshangquanguanlidata
 */
public class singleshangquanguanlidata extends BaseSerializableData {

    /**
     * A fixed serialVersionUID keeps Java deserialization of copies of this class from failing
     * over class-version mismatches.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 信息ID
     */
    public String id = "";
    /**
     * 背景色
     */
    public String backgroundcolor = "";
    /**
     * 跳转页面的文件名
     */
    public String modelclass = "";
    /**
     * 名称
     */
    public String modeltitle = "";
    /**
     * 图标
     */
    public String modelicon = "";
    /**
     * 位置
     */
    public String modelindex = "0";
    /**
     * 分组，0为功能，1为其它
     */
    public String modelgroup = "0";
    /**
     * 是否显示，0为不显示，1为显示
     */
    public String isshown = "0";
    /**
     * 是否有小红点，1有，0没有
     */
    public String isread = "0";

}
