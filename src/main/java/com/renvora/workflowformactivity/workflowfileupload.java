/*
 * Uploads form fields and files over HTTP on a background thread, then reports the result through
 * a Handler message; callers fill hasmap and files and set dataHandler before calling
 * RunDataAsync.
 */
package com.renvora.workflowformactivity;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.PrintUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class workflowfileupload {
	
	
	public HashMap<String, String> hasmap = new HashMap<String, String>();
	public ArrayList<File> files = new ArrayList<File>();
	public workflowfileupload(
			
			)
	{
	}
	
	public String interfaceUrl = Const.OA_URL+"/interface/workflowfileupload.aspx";
	
	public void RunDataAsync()
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				String _data1 = null;
				try {
					// An IOException leaves _data1 null, so it is reported as a failure below.
					_data1 = HttpHelper.HttpUploadRes(interfaceUrl,hasmap,files);
				} catch (IOException e1) {
					PrintUtils.printStackTrace(e1);
				}
				
				Message msgToUI = new Message();
				String tmp_data =_data1;
				// arg1 == 0 means a response was received, 1 means failure
				if(tmp_data != null && !tmp_data.equals("")){
					msgToUI.arg1 = 0;
					msgToUI.obj = tmp_data;
				}else{
					msgToUI.arg1 = 1;
				}
				// The field is read when the worker runs, so replacing dataHandler afterwards
				// changes the recipient.
				dataHandler.sendMessage(msgToUI);
				
			}
			}).start();
	}
	
	
	/**
	 * Bound to the constructing thread's Looper.
	 */
	public Handler dataHandler = new Handler();
	
}
