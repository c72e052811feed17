/*
 * Uploads files as multipart form posts through OkHttp. RunDataAsync builds the target from
 * interfaceUrl plus inurl and calls UploadAttach on a new thread with hasmap and file. It then
 * posts the reply's "data" string to dataHandler. HttpUploadRes is a static variant that takes a
 * list of files and returns the raw response text. Set inurl, hasmap, file and dataHandler before
 * calling RunDataAsync.
 */
package com.renvora.sdny.zhaotoubiao.dataopt;

import android.os.Handler;
import android.os.Message;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//图片上传

public class loadImgUpLoad {

    /**
     * Appended to interfaceUrl; for example, "upload" posts to the root address followed by
     * "upload".
     */
    public String inurl;// 接口相对路径
    public HashMap<String, String> hasmap;
    /**
     * Gets one Message per RunDataAsync call: arg1 0 with the data string in obj on success,
     * otherwise arg1 1.
     */
    public Handler dataHandler;
    public File file;


    //接口根地址
    public String interfaceUrl = "https://app.backend.example/sdnycfca/cfca/";

    //执行获取数据的请求，请求结束后会进入Handler处理数据。
    public void RunDataAsync() {
        // UploadAttach blocks on execute(), so the request runs off the calling thread, and the
        // result reaches the Handler only through sendMessage.
        new Thread(() -> {
            String strJSON = null;
            try {
                String downUrl = interfaceUrl + inurl;
                // When UploadAttach returns null, optString throws a NullPointerException, which
                // is caught below; strJSON stays null and arg1 becomes 1.
                JSONObject res = loadImgUpLoad.UploadAttach(downUrl, hasmap, file);
                strJSON = res.optString("data");
            } catch (Exception ex) {
                PrintUtils.printStackTrace(ex);
            }

            Message dataMessage = new Message();
            // A reply of {"data":"abc"} gives arg1 0 and obj "abc". A reply without "data" makes
            // optString return "", which gives arg1 1.
            if (StringUtils.isNotEmpty(strJSON)) {
                dataMessage.arg1 = 0;
                dataMessage.obj = strJSON;
            } else {
                dataMessage.arg1 = 1;
            }
            dataHandler.sendMessage(dataMessage);

        }).start();
    }

    //okhttp请求文件上传
    public static JSONObject UploadAttach(String url, HashMap<String, String> params, File file) throws IOException {
        // A new client is built on every call, so no connection pool or settings carry over
        // between uploads.
        OkHttpClient mClient = new OkHttpClient();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //创建一个RequestBody
        if(params != null){
            Iterator<String> iterator = params.keySet().iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                // Each map entry becomes a text form part, added in HashMap iteration order.
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        if(file != null){
            // The part is always labelled image/png and sent under the name "file", whatever the
            // file holds.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
//指定FileBody的文件类型
            bodyBuilder.addFormDataPart("file" , file.getName(), fileBody);
        }
        MultipartBody body = bodyBuilder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = mClient.newCall(request).execute();
        // Only 2xx replies are read; a body that is not JSON prints the stack trace and falls
        // through to the null return.
        if(response.isSuccessful()){
            String result = response.body().string();
            if (result != null && !result.isEmpty()) {
                try {
                    return new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        response.close();
        // Null is returned for a non-2xx reply, an empty body or unparsable JSON, so callers must
        // check for null.
        return null;
    }

    //后台传递过来json
    public static String HttpUploadRes(String url, HashMap<String, String> params, ArrayList<File> files) throws IOException {
        OkHttpClient mClient = new OkHttpClient();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //创建一个RequestBody
        if(params != null){
            Iterator<String> iterator = params.keySet().iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        if(files != null && !files.isEmpty()){
            for (int i = 0; i < files.size(); i++){
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), files.get(i));
//指定FileBody的文件类型
                bodyBuilder.addFormDataPart("file" + i , files.get(i).getName(), fileBody);
            }
        }
        MultipartBody body = bodyBuilder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = mClient.newCall(request).execute();
        if(response.isSuccessful()){
            return response.body().string();
        }else{
            response.close();
            // An empty string here looks the same as an empty successful body to the caller.
            return "";
        }
    }



}
