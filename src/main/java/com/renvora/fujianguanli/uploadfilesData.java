/*
 * Runs a multipart upload in the background. The caller fills hasmap with form fields, files with
 * the files to send and interfaceUrl, may swap dataHandler, and then calls RunDataAsync. The
 * request runs on a new thread, and its outcome comes back as one Message to dataHandler.
 */
package com.renvora.fujianguanli;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.PrintUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多文件上传的图片的实体类
 */
public class uploadfilesData {
    public HashMap<String, String> hasmap = new HashMap<String, String>();
    public ArrayList<File> files = new ArrayList<File>();
    /**
     * This value is copied into arg2 of the result message so the receiver can tell requests
     * apart.
     */
    public int zhuangtai;
    public String interfaceUrl = "";
    /**
     * new Handler() binds to the Looper of the thread that creates this object, so results are
     * delivered on that thread.
     */
    public Handler dataHandler = new Handler();

    public void RunDataAsync() {
        Thread idry = new Thread(new Runnable() {
            public void run() {
                String jsonString = null;
                Message message = new Message();
                try {
                    jsonString = HttpHelper.HttpUploadRes(interfaceUrl, hasmap, files);
                } catch (IOException e) {
                    PrintUtils.printStackTrace(e);
                }
                // arg1 0 with the reply text in obj means a non-empty response. arg1 1 covers an
                // IOException or an empty reply.
                if (jsonString != null && !jsonString.equals("")) {
                    message.arg1 = 0;
                    message.arg2 = zhuangtai;
                    message.obj = jsonString;
                } else {
                    message.arg2 = zhuangtai;//在任何一种状态下都收到的状态
                    message.arg1 = 1;
                }
                dataHandler.sendMessage(message);
            }
        });
        // Each call starts its own thread and sends its own message.
        idry.start();
    }
}
