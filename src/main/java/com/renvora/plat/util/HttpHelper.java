/*
 * Sends synchronous HTTP requests through one shared OkHttp client that has a 20 s connect timeout
 * and 90 s read and write timeouts, so each call blocks its caller until the reply arrives or a
 * timeout expires. SendPostRequest posts a JSON string and turns every failure into a returned
 * string that starts with "error:". HttpUploadRes and UploadAttach both build a multipart form
 * through the private upload helper and signal failure by throwing IOException. UploadAttach also
 * parses the reply as a JSON object.
 */
package com.renvora.plat.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步的 HTTP 请求（在调用者的工作线程中执行）：JSON POST 与 multipart 文件上传
 */
public class HttpHelper {

    /**
     * Tag for the message logged when SendPostRequest catches an exception.
     */
    private static final String TAG = "HttpHelper";
    /**
     * Content type of the JSON POST body; the utf-8 charset tells the server how the text is
     * encoded.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client serves every request, so all calls share OkHttp's connection pool; the long read
     * and write timeouts leave time for large uploads and slow replies.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .build();

    /**
     * POST 文本（JSON），返回应答内容；失败时返回以 "error:" 开头的说明
     */
    public static String SendPostRequest(String url, String body) {
        // The request is built before the try, so an unparseable URL throws
        // IllegalArgumentException to the caller instead of producing an "error:" string.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        // Try-with-resources closes the response, which releases the connection on every return
        // path.
        try (Response response = client.newCall(request).execute()) {
            // The body is read before the status check, so on a non-200 reply it is consumed and
            // then discarded.
            String ret = response.body().string();
            // Only an exact 200 counts as success here, so 201 or 204 also returns the error text.
            if (response.code() != 200) {
                return "error:无法获取后台资源！";
            }
            return ret;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return "error:访问后台资源出错！";
        }
    }

    /**
     * 以 multipart/form-data 上传表单字段和文件（每个文件一个 "file" 部分），返回应答内容
     */
    public static String HttpUploadRes(String url, HashMap<String, String> params, ArrayList<File> files) throws IOException {
        // A null params or files is accepted; that section of the form is simply left empty.
        return upload(url, params, files);
    }

    /**
     * 上传一个附件，返回应答的 JSON
     */
    public static JSONObject UploadAttach(String url, HashMap<String, String> params, File file) throws IOException {
        // The single file is wrapped in a one-element list so it goes through the same multipart
        // path as HttpUploadRes.
        String ret = upload(url, params, Collections.singletonList(file));
        try {
            return new JSONObject(ret);
        } catch (JSONException e) {
            // A reply that is not a JSON object becomes an IOException carrying the raw text, so
            // callers handle a single exception type.
            throw new IOException("bad reply: " + ret, e);
        }
    }

    private static String upload(String url, Map<String, String> params, List<File> files) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field instead of being passed on as null.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (File file : files) {
                // The content type is guessed from the file name's extension, e.g. "a.png" gives
                // image/png; an unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                // Every file uses the same part name "file", so the server receives several files
                // as repeated parts of one field.
                builder.addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful accepts any 2xx code, which is looser than the exact 200 check in
            // SendPostRequest.
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
            // The body is read inside the try so that it is consumed before the response is
            // closed.
            return response.body().string();
        }
    }
}
