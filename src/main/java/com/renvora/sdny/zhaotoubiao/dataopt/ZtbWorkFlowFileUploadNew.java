/*
 * Uploads the collected files one at a time to the workflow upload endpoint on a background
 * thread, sending the same parameter map with each file. The first entry of each reply's result
 * array is appended to one string. That string goes to dataHandler as obj with arg1 = 0, or arg1 =
 * 1 is sent when nothing was collected, for example when files is empty.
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

import org.json.JSONArray;

//文件上传，支持多文件来着
public class ZtbWorkFlowFileUploadNew {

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

    public ZtbWorkFlowFileUploadNew() {
        hasmap = new HashMap<String, String>();
        files = new ArrayList<File>();
    }

    public void RunDataAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    org.json.JSONObject resjson;
                    for (File file : files) {
                        resjson = HttpHelper.UploadAttach(interfaceUrl, hasmap, file);
                        JSONArray array = resjson.optJSONArray("result");
                        // A reply without a non-empty result array adds nothing. Two files
                        // answering ["a1"] and ["b2"], for example, give "a1b2".
                        if (array != null && array.length() > 0) {
                            result = result + array.optString(0);
                        }
                    }

                } catch (IOException e) {
                    PrintUtils.printStackTrace(e);
                }

                Message message = new Message();
                if (!result.equals("")) {
                    message.arg1 = 0;
                    message.obj = result;
                } else {
                    message.arg1 = 1;
                }
                dataHandler.sendMessage(message);
            }
        }).start();
    }
}
