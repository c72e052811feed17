/*
 * Uploads files plus form parameters to interfaceUrl on a background thread through
 * HttpHelper.HttpUploadRes and posts the outcome to dataHandler. Callers fill files and hasmap and
 * set dataHandler before calling RunDataAsync.
 */
package com.renvora.sdny.fabuwuzi;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.PrintUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class uploadfilesData {

	HashMap<String, String> hasmap = new HashMap<String, String>();// 传递进来的参数
	public ArrayList<File> files = new ArrayList<File>();
	
	public String interfaceUrl = "https://api.example/interface/fileupload.aspx";// 接口地址
	/**
	 * The default Handler belongs to the thread that builds this object.
	 */
	public Handler dataHandler = new Handler(); 
	
	
	public void RunDataAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					result = HttpHelper.HttpUploadRes(interfaceUrl, hasmap,files);
				} catch (IOException e) {
					PrintUtils.printStackTrace(e);
				}
				Message msg = new Message();
				// A non-empty response gives arg1 0 with the text in obj; a null response,
				// including after an IOException, or an empty one gives arg1 1 and no obj.
				if (result != null && result.equals("") == false) {
					msg.arg1 = 0;
					msg.obj = result;
				} else
					msg.arg1 = 1;
				dataHandler.sendMessage(msg);
			}

		}).start();
	}
}
