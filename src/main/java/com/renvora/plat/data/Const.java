/*
 * Holds global, mutable settings: server endpoint strings, the current user's info, screen width,
 * video server timing and socket values, and a debug flag. The endpoint fields start empty and are
 * filled by the three setters. Each setter takes a base address and appends fixed paths, so it
 * must run before any derived URL is read. Every field is public static, so any code can read or
 * overwrite it.
 */
package com.renvora.plat.data;

import com.renvora.plat.dataopt.fm_single_userinfo_Data;

import java.util.ArrayList;
import java.util.List;

public class Const
{
	public static String BASE_URL = "";   //程序主服务器接口
	public static String GJ_INTERFACE_URL = "";   //工具类服务器接口
	public static String JAVA_INTERFACE_URL = ""; //数据中心
	
	public static String OA_URL = "";             //OA服务器接口
	public static String OA_JSON_DATA_INTERFACE_URL = "";
	public static String OA_LOCAL_NOTIFY_READ_URL = ""; //指定内网消息读取
	public static String OA_LOCAL_NOTIFY_READ_Datail = ""; //内网消息读取明细
	public static String OA_LNOTICE_ACCACH_URL = "";		  //内网消息附件下载接口

	public static String UC_URL = "";      //UC服务器接口
	public static String UC_INTERFACE_URL = ""; //UC接口

	public static String strAppId = "A00002"; //app伪装id
	public static fm_single_userinfo_Data curUserInfo = new fm_single_userinfo_Data();//当前用户的信息
	public static int screenwidth = 0;


	//创建视频会议
	public static String SERVER_ADDR = ""; // 视频服务器在线 外网地址
	public static int HEARTBEAT_TIME=1;  //心跳时间
	public static int SOCKETRECONNECT_TIME=3;   //视频心跳检测异常时间，超时无心跳则重连视频
	public static int SERVER_PORT= 10005 ; // 视频服务器在线 外网端口
	public static int	iSocketBufferSize = 8196;                         // 套接字缓冲区大小
	public static String UPLOAD_SERVER_IP = "203.0.113.35";
	public static Integer UPLOAD_SERVER_PORT = 9033;

	public static boolean isDebug = true;

	//监听数组
	public  static List<String> TS_Listend_Channels = new ArrayList<String>();

	//设置Uc地址
	public static void setUcUrl(String uc_url){
		UC_URL = uc_url;
		UC_INTERFACE_URL = uc_url + "/prod-api"; //UC接口地址
	}

	//设置基础URL
	public static void setBaseUrl(String base_url){
		BASE_URL = base_url;
		JAVA_INTERFACE_URL = base_url + "/wmsprodapi/prod-api"; // 数据中心
		GJ_INTERFACE_URL = base_url + "/interface/jsoninterface.ashx";//工具类服务器接口
	}

	//设置OA地址
	public  static void setOaUrl(String oa_url){
		OA_URL = oa_url;//OA服务器接口
		// Uses the same path as GJ_INTERFACE_URL, but on the OA base instead of the main base.
		OA_JSON_DATA_INTERFACE_URL = oa_url + "/interface/jsoninterface.ashx";

		OA_LOCAL_NOTIFY_READ_URL = oa_url + "/interface/readlocalnotify.aspx"; //内网信息读取
		OA_LNOTICE_ACCACH_URL = oa_url + "/interface/postnotifyfile.aspx";	//内网公告附件下载
		OA_LOCAL_NOTIFY_READ_Datail = oa_url + "/interface/readnotifyresult.aspx"; //指定读取明细
	}
}
