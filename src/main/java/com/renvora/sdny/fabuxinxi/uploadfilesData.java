/*
 * Uploads the files list together with the hasmap form fields on a new background thread, through
 * HttpHelper.HttpUploadRes. It then posts a Message to dataHandler: arg1 0 with the response text
 * in obj, or arg1 1 when the response is null or empty. The caller fills hasmap and files, and may
 * replace dataHandler, before calling RunDataAsync.
 */
package com.renvora.sdny.fabuxinxi;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.PrintUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class uploadfilesData {
    public String interfaceUrl = "https://api.example/interface/fileupload.aspx";
    public Handler dataHandler = new Handler();
    public HashMap<String, String> hasmap = new HashMap<String, String>();

    public ArrayList<File> files = new ArrayList<File>();


    public void RunDataAsync() {
        new Thread() {
            public void run() {
                String res = null;
                try {
                    // An IOException leaves res null, which sends the message down the arg1 1
                    // path.
                    res = HttpHelper.HttpUploadRes(interfaceUrl, hasmap, files);
                } catch (IOException e) {
                    PrintUtils.printStackTrace(e);
                }

                Message dataMessage = new Message();
                if (res != null && !res.equals("")) {
                    dataMessage.arg1 = 0;
                    dataMessage.obj = res;
                } else {
                    dataMessage.arg1 = 1;
                }

                dataHandler.sendMessage(dataMessage);
            }
        }.start();
    }


}
