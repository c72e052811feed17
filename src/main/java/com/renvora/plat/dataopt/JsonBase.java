/*
 * Builds a JSON request for one server operation, posts it over HTTP and hands the reply to a
 * subclass parser. The constructor stores the operation string, calls prepareCustomData, then
 * writes "optstring" and "appid" into inJsonObject. RunData then fills optData, lets PacketData
 * add fields, nests optData under "optdata" and sends it through SendRequest. A failed request or
 * an unparsable reply sends a Message with arg1 = 1 to dataHandler. A reply whose result.error is
 * 1 broadcasts "LOGGEDIN"; any other reply goes to ParsReturnData.
 */
package com.renvora.plat.dataopt;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.AESHelper;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 封装json数据包的抽象基类
 * 
 */
public abstract class JsonBase {

	public JSONObject inJsonObject;		//待发送Json对象		
	public JSONObject outJsonObject;	//返回Json对象
	public JSONObject optData;			//附加数据
	/**
	 * Static, so enabling it makes every instance send AES-encoded bodies prefixed with "FE0X".
	 */
	public static Boolean isUseEncode = false;	//是否使用加密访问
	
	public HashMap<String, String> sendArrList;
	public String strUserId;		//用户id
	/**
	 * Static and shared: each constructor overwrites it with its own argument. Subclasses declare
	 * their own static optString, which hides this one.
	 */
	public static String optString = "";	//操作id值
	public String strNetError = "";
	public String LogTAG = "JSONBASE";
	
	public String recvString = "";	 //返回的内容							
	/**
	 * Per-instance cookies keyed by host. The cookie jar in SendRequest replaces the stored list
	 * for a host with the cookies of the latest response from that host.
	 */
	private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

	private OkHttpClient client = new OkHttpClient();
	public MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");
	public String interfaceUrl = "";
	/**
	 * Sent by RunData under the key "currentpage".
	 */
	public String currentPage = "1";
	public Handler dataHandler = null;
	/**
	 * Only delivered when dataHandler is set. On the success path it is sent only if it is
	 * non-null, for example after ParsReturnData assigns one.
	 */
	public Message dataMessage = null;
	
	public JsonBase(String _optstring) {
		optString = _optstring;
		inJsonObject = new JSONObject();
		optData = new JSONObject();
		// Runs inside the base constructor, before any subclass field initializers or constructor
		// bodies. Only base fields such as strUserId can usefully be set here.
		prepareCustomData();

		//组装json必要字段
		try {
			inJsonObject.put("optstring", optString);
			inJsonObject.put("appid", Const.strAppId);
		} catch (Exception e) {
			if(Const.isDebug)
				LogUtil.e(LogTAG, e.getMessage());
		}
	}

	//给异步
	public void RunDataAsync(){
		// The boolean result is discarded on this thread, so async callers learn the outcome only
		// through dataHandler.
		new Thread(() -> {
            RunData(interfaceUrl);
        }).start();
	}
	
	//给同步
	public boolean RunData(String strUrl){
		boolean bResult =false;
		try{
			// With Android's org.json, putting a null strUserId removes the "uid" key instead of
			// sending it.
			optData.put("uid", strUserId);
			optData.put("currentpage", currentPage);
			
			//根据具体数据进行打包
			PacketData();
			inJsonObject.put("optdata", optData);
			String jsonString = inJsonObject.toString();
			
			if(Const.isDebug){
				LogUtil.d(LogTAG, "待发数据：" + jsonString);
			}
			
			if(isUseEncode){
				// If encryption throws, encodeData returns the plain text, which is still sent
				// with the "FE0X" prefix.
				recvString = SendRequest(strUrl,"FE0X"+encodeData(jsonString));	//加密标识
			}
			else{
				recvString = SendRequest(strUrl, jsonString);
			}
			
			if(Const.isDebug){
				LogUtil.d(LogTAG, "返回数据：" + recvString);
			}
			
			// SendRequest reports failures as strings starting with "error:". Because contains is
			// used, a normal reply that holds this text anywhere is also treated as a failure.
			if(recvString.contains("error:")){
				dataMessage = new Message();
				dataMessage.arg1 = 1;
				dataMessage.obj = recvString;
				if(dataMessage != null){
					if(dataHandler != null)
						dataHandler.sendMessage(dataMessage);
				}
				
				if(Const.isDebug)
					LogUtil.e(LogTAG, recvString);
				
				return false;
			}
			
			
			// A reply that is not a JSON object throws here; the catch below then sends the
			// generic "数据获取失败" message and returns false.
			outJsonObject = new JSONObject(recvString);
				
			if(Const.isDebug)
				LogUtil.d(LogTAG, recvString);
			
			if(outJsonObject != null){
				//如果已退出登录，重新登录
				JSONObject tmpObject = outJsonObject.optJSONObject("result");
				// optInt yields 0 when "error" is absent, so only an explicit 1 triggers the
				// re-login broadcast. In that case bResult stays false and ParsReturnData is never
				// called.
				if(tmpObject != null && tmpObject.optInt("error") == 1){
					Tools.SendBroadCast(CwdtApplication.getInstance(), "LOGGEDIN");
				}
				else
					bResult = true;
			}
			//调用自定义结果处理
			if(bResult)
				bResult = ParsReturnData();

			if(dataMessage != null){
				if(dataHandler != null)
					dataHandler.sendMessage(dataMessage);
			}
		}
		catch(Exception e){
			if(Const.isDebug)
				LogUtil.e(LogTAG, e.getMessage());
			
			dataMessage = new Message();
			dataMessage.arg1 = 1;
			dataMessage.obj = "数据获取失败";
			if(dataMessage != null){
				if(dataHandler != null)
					dataHandler.sendMessage(dataMessage);
			}
		}
		
		return bResult;
	}
	
	//默认走同步请求
	public boolean RunData(){
		return RunData(interfaceUrl);
	}
	
	//子类根据具体json格式实现
	public abstract void prepareCustomData();	//使用前调用来准备自定义的数据
	public abstract void PacketData();
	public abstract boolean ParsReturnData() throws FileNotFoundException;


	//加密数据
	 public String encodeData(String strData){
		 String strResult = strData;
		 try{
			 strResult = AESHelper.encrypt(strData);
		 }
		 catch(Exception e){}
		 return strResult;
	 }

	 //解密数据
	 public String decodeData(String strData){
		 String strResult = strData;
		 try{
			 strResult = AESHelper.decrypt(strData);
		 }
		 catch(Exception e){}
		 return strResult;
	 }
	


	/**
	 * Builds a fresh client on every call with a 90-second read timeout and a cookie jar backed by
	 * cookieStore. Cookies therefore persist only across calls on the same instance. The result is
	 * never null: it is either the response body or an "error:" string.
	 */
	protected String SendRequest(String url,String str){
		String ret = "";
		try {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //90秒超时
            builder.readTimeout(90000L, TimeUnit.MILLISECONDS);
			builder.cookieJar(new CookieJar() {

				@Override
				public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
					cookieStore.put(url.host(), cookies);
				}

				@Override
				public List<Cookie> loadForRequest(HttpUrl url) {
					List<Cookie> cookies = cookieStore.get(url.host());
					return cookies != null ? cookies : new ArrayList<>();
				}
			});
			client = builder.build();

			RequestBody body = RequestBody.create(JSON_2, str);
			Request request = new Request.Builder()
					.url(url)
					.post(body)
					.build();
			
			Response response = client.newCall(request).execute();
			// The body is read before the status check, so for any status other than 200 it is
			// read and then discarded.
			ret = response.body().string();
			if(response.code() != 200){
	        	ret = "error:无法获取后台资源！";
	      	}
		} catch (Exception e) {
			LogUtil.e(LogTAG, e.getMessage());
			ret = "error:访问后台资源出错！";
		}
		 return ret;
	}
	
}
