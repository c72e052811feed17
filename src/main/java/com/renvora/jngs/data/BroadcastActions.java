/*
 * Holds the string constants that name app-wide events: login, logout, token expiry, registration,
 * page close, district creation, refreshes of feed filters, management lists, unread counts and
 * messages, and binding and feedback results. Each value is identical to its field's own name, so
 * the code that sends an event and the code that waits for it only need to share the constant.
 */
package com.renvora.jngs.data;

/**
 * The class has only public static final String fields and no methods. Because each constant is a
 * compile-time literal, Java copies it into every class that references it, so changing a value
 * means recompiling those users too. Values must stay distinct, since two events with the same
 * string could not be told apart by code that matches on them.
 */
public class BroadcastActions {
    /** 用户登录成功 */
    public static final String BROADCAST_LOGIN_SUCCESS = "BROADCAST_LOGIN_SUCCESS";
    /** 用户退出 */
    public static final String BROADCAST_LOGOUT_SUCCESS = "BROADCAST_LOGOUT_SUCCESS";
    /** Token失效 */
    public static final String BROADCAST_TOKEN_KICKED = "BROADCAST_TOKEN_KICKED";
    /** 注册成功*/
    public static final String BROADCAST_ZHUCECHENGGONG = "BROADCAST_ZHUCECHENGGONG";
    /** 关闭当前页面 */
    public static final String BROADCAST_GUANBIDANGQIAN = "BROADCAST_GUANBIDANGQIAN";
    /**系统消息未读*/
     public static final String BROADCAST_WEIDUXTXX = "BROADCAST_WEIDUXTXX";
    /**主页面切换至数据分析界面*/
     public static final String BROADCAST_CHANGEPAGETO_SEARCH = "BROADCAST_CHANGEPAGETO_SEARCH";
    /**创建商圈成功*/
     public static final String BROADCAST_FIRSTCREATESHANGQUAN = "BROADCAST_FIRSTCREATESHANGQUAN";
    /**获取我的关注的商圈*/
     public static final String BROADCAST_GETMYCONCERNSHANGQUAN = "BROADCAST_GETMYCONCERNSHANGQUAN";
    /**刷新首页动态数据*/
     public static final String BROADCAST_SHOUYEDONGTAI = "BROADCAST_SHOUYEDONGTAI";
    /**刷新动态 关联关注的地区*/
     public static final String BROADCAST_DIQU_SELECTED = "BROADCAST_DIQU_SELECTED";
    /**刷新动态 关联的交易*/
     public static final String BROADCAST_JIAOYI_SELECTED = "BROADCAST_JIAOYI_SELECTED";
    /**刷新动态 刷新关联的物资动态*/
     public static final String BROADCAST_WUZI_SELECTED = "BROADCAST_WUZI_SELECTED";
    /**刷新动态 关联的时间*/
     public static final String BROADCAST_TIME_SELECTED = "BROADCAST_TIME_SELECTED";
    /**刷新动态 关联的状态*/
     public static final String BROADCAST_ZHUANGTAI_SELECTED = "BROADCAST_ZHUANGTAI_SELECTED";
    /**刷新动态 搜索*/
     public static final String BROADCAST_SEARCH_SELECTED = "BROADCAST_SEARCH_SELECTED";
    /**我的未读*/
    public static final String BROADCAST_MY_WEIDU = "BROADCAST_MY_WEIDU";
    /**刷新动态管理*/
    public static final String BROADCAST_SHUAXINDONGTAIGUANLI = "BROADCAST_SHUAXINDONGTAIGUANLI";
    /**刷新物资管理*/
    public static final String BROADCAST_SHUAXINWUZIGUANLI = "BROADCAST_SHUAXINWUZIGUANLI";
    /**刷新用户管理*/
    public static final String BROADCAST_SHUAXINYONGHUGUANLI = "BROADCAST_SHUAXINYONGHUGUANLI";
    /**刷新休闲*/
    public static final String BROADCAST_SHUAXINXIUXIU = "BROADCAST_SHUAXINXIUXIU";
    /**刷新状态*/
    public static final String BROADCAST_SHUAXINZHUANGTAI = "BROADCAST_SHUAXINZHUANGTAI";
    /**刷新加急标记*/
    public static final String BROADCAST_SHUAXINJIAJIBIAOJI = "BROADCAST_SHUAXINJIAJIBIAOJI";
    /**刷新未读*/
    public static final String BROADCAST_SHUAXINWEIDU = "BROADCAST_SHUAXINWEIDU";
    /**刷新留言*/
    public static final String BROADCAST_SHUAXINLIUYAN = "BROADCAST_SHUAXINLIUYAN";
    /**刷新干将页面*/
    public static final String BROADCAST_REFRESH_GANJIANG = "BROADCAST_REFRESH_GANJIANG";
    /**刷新干将页面完成*/
    public static final String BROADCAST_FINISHREFRESH_GANJIANG = "BROADCAST_FINISHREFRESH_GANJIANG";
    /**看货成功*/
    public static final String BROADCAST_KANHUO_SUCCESS = "BROADCAST_KANHUO_SUCCESS";
    /**交易成功*/
    public static final String BROADCAST_JIAOYI_SUCCESS = "BROADCAST_JIAOYI_SUCCESS";
    /**SAP绑定成功*/
    public static final String BROADCAST_SAP_BINDING_SUCCESS = "BROADCAST_SAP_BINDING_SUCCESS";
    /**SRM绑定成功*/
    public static final String BROADCAST_SRM_BINDING_SUCCESS = "BROADCAST_SRM_BINDING_SUCCESS";
    /**反馈*/
    public static final String BROADCAST_FANKUI = "BROADCAST_FANKUI";

}
