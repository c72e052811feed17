/*
 * Uploads all collected files, together with the parameter map, to the workflow upload endpoint in
 * one background request. RunDataAsync runs the upload on a new thread and reports through
 * dataHandler. Success gives arg1 = 0 with the reply text as obj; an empty or null reply, or an
 * IOException, gives arg1 = 1.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.PrintUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

//文件上传，支持多文件来着
public class ZTBworkflowfileupload {
    /**
     * 请求的接口地址
     */
    public String interfaceUrl = "https://bidding.example/interface/workflowfileupload.aspx";

    //输入数据集
    public ArrayList<File> files; //上传文件集合
    public HashMap<String, String> hasmap;//参数集合
    /**
     * 声明当前数据类的数据交互用Handler
     */
    public Handler dataHandler = new Handler();

    public ZTBworkflowfileupload() {
        hasmap = new HashMap<String, String>();
        files = new ArrayList<File>();
    }

    public void RunDataAsync() {
        new Thread(() -> {
            String result = null;
            try {
                result = HttpHelper.HttpUploadRes(interfaceUrl, hasmap, files);
            } catch (IOException e) {
                PrintUtils.printStackTrace(e);
            }
            Message message = new Message();
            if (result != null && !result.equals("")) {
                message.arg1 = 0;
                message.obj = result;
            } else {
                message.arg1 = 1;
            }
            dataHandler.sendMessage(message);
        }).start();
    }
}
