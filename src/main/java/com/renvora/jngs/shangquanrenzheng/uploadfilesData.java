/*
 * Uploads the files list and Params to interfaceUrl on a background thread and reports back
 * through dataHandler. saveBitmap can write a Bitmap to a JPEG file beforehand.
 */
package com.renvora.jngs.shangquanrenzheng;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvora.plat.util.PrintUtils;
import com.renvora.sdny.shichang.utils.OkhttpClientUploadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class uploadfilesData {
    public ArrayList<File> files = new ArrayList<>();

    public String interfaceUrl = "https://app.example/interface/fileupload.aspx";
    public HashMap<String, String> Params = new HashMap<>();

    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so construction
     * needs a Looper thread. Replies run there unless the caller swaps in its own handler.
     */
    public Handler dataHandler = new Handler();


    //开启异步工作
    public void RunDataAsync() {

        new Thread(() -> {
            Message msg = new Message();
            try {
                String strRecvString = OkhttpClientUploadUtil.HttpUploadImgRes(interfaceUrl, Params, files);
                // A null or empty response and any thrown exception both give arg1 1 with no obj;
                // only a non-empty reply gives arg1 0 and the text.
                if (TextUtils.isEmpty(strRecvString)) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                    msg.obj = strRecvString;
                }
            } catch (Exception ex) {
                msg.arg1 = 1;
            }
            dataHandler.sendMessage(msg);
        }).start();
    }

    public void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
