package com.renvora.sdny.shichang.utils;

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

/**
 * Multipart upload of pictures and videos to the file upload page, with the form fields that say
 * what they belong to (parent_id, img_type...). Blocking: call it off the main thread.
 */
public class OkhttpClientUploadUtil {

    /**
     * Uploads all files in one request, as parts file0, file1, ... in list order.
     *
     * @return the reply body, "" when the server answers with an error status
     */
    public static String HttpUploadImgRes(String url, HashMap<String, String> params, ArrayList<File> files) throws IOException {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addParams(bodyBuilder, params);
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                addFile(bodyBuilder, files.get(i), i);
            }
        }
        return post(url, bodyBuilder);
    }

    /**
     * Uploads one file as part "file" + index, so a list sent file by file keeps its order.
     *
     * @return the reply body, "" when the server answers with an error status
     */
    public static String HttpUploadImgRes(String url, HashMap<String, String> params, File file, int index) throws IOException {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addParams(bodyBuilder, params);
        if (file != null) {
            addFile(bodyBuilder, file, index);
        }
        return post(url, bodyBuilder);
    }

    private static void addParams(MultipartBody.Builder bodyBuilder, HashMap<String, String> params) {
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
    }

    private static void addFile(MultipartBody.Builder bodyBuilder, File file, int index) {
        // Videos go up as video/mp4, everything else as a picture.
        String name = file.getName().toLowerCase();
        MediaType type = name.endsWith(".mp4") ? MediaType.parse("video/mp4") : MediaType.parse("image/png");
        bodyBuilder.addFormDataPart("file" + index, file.getName(), RequestBody.create(type, file));
    }

    private static String post(String url, MultipartBody.Builder bodyBuilder) throws IOException {
        OkHttpClient mClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).post(bodyBuilder.build()).build();
        Response response = mClient.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.body().close();
            return "";
        }
    }
}
