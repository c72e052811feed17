/*
 * Posts form fields and image files to the server as multipart requests with OkHttp. RunDataAsync
 * runs UploadAttach on a new thread with interfaceUrl plus inurl, hasmap and file. It takes the
 * reply's "data" string and sends a Message to dataHandler: arg1 0 with that string when it is
 * non-empty, otherwise arg1 1. UploadAttach returns the parsed JSON reply or null. HttpUploadRes
 * sends several files and returns the raw reply body or "". inurl and dataHandler must be set
 * before RunDataAsync is called.
 */
package com.renvora.workflow.wodeqianpi;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//上传图片
public class loadimgupload {
    /**
     * inurl is appended with no separator, so it must be a path relative to this base. For
     * example, "a.ashx" gives the base followed directly by "a.ashx".
     */
    public String interfaceUrl = "https://oa.example/sdnycfca/cfca/";
    public File file;
    public String inurl;
    public HashMap<String, String> hasmap;

    public Handler dataHandler;


    /**
     * 通过异步方式请求服务端获取数据
     */
    public void RunDataAsync() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //执行请求操作
                JSONObject jsonObject = null;
                String httpData = null;
                try {
                    jsonObject = UploadAttach(interfaceUrl + inurl, hasmap, file);
                    // Every failure ends with httpData null: an IOException, a non-2xx status, an
                    // empty body or bad JSON. A null jsonObject also leaves it null, because the
                    // resulting exception is caught. In each case the handler gets arg1 1.
                    httpData = jsonObject.optString("data");
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                }
                //根据请求的状况给出返回信息
                Message dataMessage = new Message();

                if (StringUtils.isNotEmpty(httpData)) {
                    //数据获取成功给出对应的信息类型
                    dataMessage.arg1 = 0;
                    dataMessage.obj = httpData;
                } else {
                    dataMessage.arg1 = 1;
                }

                // The message is handled on dataHandler's own thread, not on this worker thread.
                dataHandler.sendMessage(dataMessage);
            }
        });
        thread.start();
    }

    /**
     * The call runs synchronously, and Android rejects network calls made on the main thread. It
     * returns null for a non-2xx status, an empty body or unparseable JSON. IOException is passed
     * to the caller.
     */
    public static JSONObject UploadAttach(String actionUrl, HashMap<String, String> hasmap, File file) throws IOException {
        OkHttpClient client = new OkHttpClient();

        // 构建请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (hasmap != null) {
            for (String key : hasmap.keySet()) {
                builder.addFormDataPart(key, hasmap.get(key));
            }
        }

        // 添加文件部分
        if (file != null) {
            // The file part is named "file" and keeps the file's name. It is always declared as
            // image/png, whatever the file's real format.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), fileBody);
        }

        // 构建请求
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(actionUrl)
                .post(requestBody)
                .build();

        // 执行请求并获取响应
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            // string() reads the whole body and closes the response.
            String responseBody = response.body().string();

            if (responseBody == null || responseBody.isEmpty()) {
                return null;
            }
            JSONObject resultJson = null;
            try {
                resultJson = new JSONObject(responseBody);
                return resultJson;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Closing the response on a non-2xx status releases the connection, since its body is
            // never read.
            response.close();
            return null;
        }
        return null;
    }

    /**
     * Parts are named by index: two images become "file0" and "file1". The method returns the body
     * text, or "" for a non-2xx status.
     */
    public static String HttpUploadRes(String actionUrl, HashMap<String, String> hasmap, ArrayList<File> imglist) throws IOException {
        OkHttpClient client = new OkHttpClient();

        // 构建请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (hasmap != null) {
            for (String key : hasmap.keySet()) {
                builder.addFormDataPart(key, hasmap.get(key));
            }
        }

        // 添加文件部分
        if (imglist != null && !imglist.isEmpty()) {
            for (int i = 0; i < imglist.size(); i++) {
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), imglist.get(i));
                builder.addFormDataPart("file" + i, imglist.get(i).getName(), fileBody);
            }
        }
        // 构建请求
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(actionUrl)
                .post(requestBody)
                .build();

        // 执行请求并获取响应
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.close();
            return "";
        }
    }
}
