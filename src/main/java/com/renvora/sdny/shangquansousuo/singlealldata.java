package com.renvora.sdny.shangquansousuo;

import com.renvora.plat.dataopt.BaseSerializableData;

/**
 * 搜索全部结果数据
 */

public class singlealldata extends BaseSerializableData {
    /**
     * This value must stay the same for earlier serialized instances to load. Every field starts
     * as "" rather than null.
     */
    private static final long serialVersionUID = 1L;
    //商圈id
    public String id = "";
    //群名字或者是说说名字
    public String sq_name = "";
    // 用户id
    public String usr_id = "";
    // 是否认证 是0不是 1是
    public String is_renzheng = "";
    //用户发布时间
    public String sq_ct = "";
    //群认证时间
    public String sq_renzhengtime = "";
    //群的头像图片
    public String sq_headimg = "";
    //商圈类型   0网上商圈 1 网下商圈
    public String sq_type = "";
    //得到商圈的类别
    public String sq_leibie = "";
    //个人号会员号
    public String usr_account = "";
    //个人用户昵称
    public String usr_nicheng = "";
    //个人用户头像
    public String usr_headimg = "";
    //说说内容
    public String shuoming = "";
    // 关注用户商圈id
    public String guanzhu_usrid = "";
    //关注时间
    public String guanzhu_ct = "";
    //是否禁言
    public String is_jinyan = "";
    // 关注的总数
    public String guanzhu_num = "";
    public String leftviewcolor = "";
}
