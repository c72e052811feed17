/*
 * Gathers process-wide configuration and session state in static fields of one class: server
 * endpoints and ports, client identifiers and keys, feature switches, and mutable values such as
 * the logged-in user's info, auth tokens, followed districts and users, feed filter settings and
 * unread counts. Final fields are fixed when compiled. The non-final ones are shared global state
 * that any code may read or overwrite, so what they hold depends on what other code has assigned
 * so far.
 */
package com.renvora.jngs.data;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.shouyeshezhi.singledongtaishaixuanData;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.quanbushangqun.ApproveSq;
import com.renvora.workflow.wodebaoxiao.single_invoiceresult_info;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Const {
	
	public static final String APPLICATIONTAG = "pubuser";
	
	/*
	 * url相关常量
	 */
    public static final int SERVER_PORT=1005;
	public static final String SERVER_ADDR="203.0.113.10";

	public static  String  APP_USE = "phone";
	//微信AppId
	public static final String WX_APPID = "YOUR_WX_APPID";

	/**
	 * 官网 地址
	 */
	public static final String BASE_URL = "https://app.backend.example";
	public static final String SDNY_INTERFACE_URL = "https://app.backend.example/Interface/jsoninterface.ashx";
	public static final String SDNY_OA_INTERFACE_URL = "https://app.backend.example/oainterface/Interface/jsoninterface.ashx";
	public static final String JSON_INTERFACE_URL = "https://app.backend.example/Interface/sgydatainterface.ashx";
	public static final String HUOQUXINXI  = "https://app.backend.example/Interface/nsrdatainterface.ashx";
	public static final String BARCODE_READURL = "https://app.backend.example/interface/barcoderead.aspx?";
	public static final String LOCAL_NOTIFY_READ_URL = "https://app.backend.example/interface/readlocalnotify.aspx";
	public static final String LOCAL_NOTIFY_READ_Datail="https://app.backend.example/interface/readnotifyresult.aspx";
	//文件站点
	public static final String FILE_URL = "https://app.backend.example";
	public static final String UC_URL = "https://account.portal.example";
	public static final String WMS_URL = "https://warehouse.backend.example";
	/**
	 * UC_INTERFACE_URL and WMS_INTERFACE_URL each equal their base site constant plus a /prod-api
	 * path. A host change must therefore be made in both the base and the interface constant.
	 */
	public static final String UC_INTERFACE_URL = "https://account.portal.example/prod-api";
	public static final String WMS_INTERFACE_URL = "https://warehouse.backend.example/prod-api";

	public static final String SDNY_ZTB_INTERFACE_URL = "https://bid.portal.example/Interface/jsoninterface.ashx";
	/**
	 * Holds the same string as SDNY_INTERFACE_URL, so both names reach one endpoint, but changing
	 * one does not change the other.
	 */
	public static final String SDNY_ZNCC_INTERFACE_URL = "https://app.backend.example/Interface/jsoninterface.ashx";

	////文件站点
	public static final String ZTB_BASE_URL = "https://bid.portal.example";
	public static final String ZTB_SCAP = "https://tender.portal.example/sdnydzzb/";
	public static final String ZTB_QZ = "https://app.backend.example/sdnycfca/cfca/";
	//	文件上传服务器
	public static String UPLOAD_SERVER_IP = "203.0.113.20";
	/**
	 * Boxed Integer rather than int, so it can be set to null, and unboxing it would then throw
	 * NullPointerException.
	 */
	public static Integer UPLOAD_SERVER_PORT = 9092;

	/**
	 * 版本
	 */
		public static final String MA_VERSION = "13.1";
	public static final String OA_BASE_URL = "https://app.backend.example/oainterface";
	//客户端通信的key
	public static final String Yzkey = "YOUR_YZ_KEY";
    /**
     * No initializer, so it stays null until some code assigns a date.
     */
    public static Date LastDate;

	//appid
	public static final String strAppId = "YOUR_APP_ID";

	public static final String SH_MOBILE = "13800000000";

	//推送相关参数
	public static int PUSH_TYPE = 1;
	public static int TOPVIEWID = 1024;//在activity.java中会使用

	/**
	 * 首页开窗显示关于展会
	 */
	public static final Boolean IS_SHOW_KW = false;
	/**
	 * 是否显示智能仓储管理，记得同步看apk的名称
	 */
	public static final Boolean IS_ZNCKGL = true;

	// 获取Token时的客户端参数
	public static final String TK_CLIENT = "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&scope=all&dev_client=YOUR_DEV_CLIENT&app_version=v13.1";

	public static String APP_DATAS_TAG = "APP_DATAS_TAG";


	/*
	 * 用户相关常量
	 */

	public static String JAVA_RANDOM_STRING = "";

	 public static String strStyle = "";
    public static String isShenpi="0";


	public static String UC_PUBLIC_KEY = "";
	public static String WMS_PUBLIC_KEY = "";

	/**
	 * 用户缓存的Token
	 */
	public static String gz_user_device = "";
	public static String isNoPwd = "0";

	/**
	 * Created when the class loads, so it starts non-null. Because the field is not final, callers
	 * may replace the whole object instead of editing it.
	 */
	public static single_gz_userinfo_data gz_userinfo = new single_gz_userinfo_data();


	/**
	 * Each service has its own token object, created at class load. The two are independent, so
	 * setting one leaves the other unchanged.
	 */
	public static AuthToken uc_token=new AuthToken();
	public static AuthToken wms_token=new AuthToken();

	/**
	 * 我的关注内容
	 */
	//我的关注商圈
	public static HashMap<String, Boolean> wodeguanzhu_sq = new HashMap<>();
	//我的关注用户
	public static HashMap<String, Boolean> wodeguanzhu_yh = new HashMap<>();

	/**
	 * 用户个性化的顶部的搜索条件//
	 */
	public static singledongtaishaixuanData dtshaixuaninfo = new singledongtaishaixuanData();
	/**
	 * 数据分析检索:
	 */
	public static String curUserArea="0";
	/**
	 * Stays 0 until assigned, so any read before that sees a zero width.
	 */
	public static int  screenwidth =0;
	public static String pushtype="1";//推送类型
	public static String personalitytype="1";//个性化类型
	public static String liuyanpingbi="0";
	public static String BASE_BG = "";//界面底色: "hui"/"grayscale" 为灰色, 空为正常
	/**
	 * 社区需要用到的常量
	 */
	public  static String HuihuaId="";
	public static String strCurrentdialogId = "";//个人消息时候需要
	public static int Weiduxtxx = 0;  //新信消息的未读统计
	/**
	 * 保险单主页面显示的数据元素
	 */
	public static ArrayList<single_invoiceresult_info> baoxiandanInfo = new ArrayList<single_invoiceresult_info>();
	/**
	 * 创建商圈相关
	 */
	public static ApproveSq gz_siglesq = new ApproveSq();
	/**
	 * 记录弹出新闻信息的id
	 */
	public static Map<String,String> ismap = new HashMap<>();
}
