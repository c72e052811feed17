/*
 * Downloads the file at urlString on a background thread into a local file named after the URL's
 * last path segment, and drives a ProgressBar and a percentage TextView as bytes arrive.
 * doInBackground fills the shared counters iLen and iprogress, which onProgressUpdate reads after
 * each published chunk. onPostExecute then sends a Message through handler whose arg1 is 1 when a
 * file was produced and 0 otherwise.
 */
package com.renvora.jngs.shengji;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class DownLoadfileWithProgress_shengji extends DownLoadRollingPicTask {
    /**
     * Total length from the Content-Length header; when the server gives no length it stays at or
     * below zero, which disables progress drawing.
     */
    protected int iLen = 0;
    /**
     * Running count of bytes written so far, increased after every chunk.
     */
    protected int iprogress = 0;
    private TextView textView;
    private ProgressBar progressBar;

    public Handler handler=new Handler();
    public DownLoadfileWithProgress_shengji(Context context, String url, ImageView imageView ,ProgressBar progressBar , TextView textView) {
        super(context, url, imageView);
        this.progressBar=progressBar;
        this.textView=textView;
    }

    @Override
    protected File doInBackground(String... strings) {
        File result = null;

        if (urlString == null)
            return result;

        // Takes the text after the last slash as the local file name, so ".../pkg/app.apk" gives
        // "app.apk"; a URL without a slash yields the whole string because lastIndexOf returns -1.
        String prefix = urlString != null && urlString.length() != 0
                ? urlString.substring(urlString.lastIndexOf("/")+1)
                : "";
        File pictureFile = Tools.getImageFileByName(prefix);

        if (pictureFile == null)
            return result;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
            //设置超时间为5秒
            conn.setConnectTimeout(5 * 1000);
            //设置请求方式为get
            conn.setRequestMethod("GET");
            //设置请求行为可以接收服务器数据
            conn.setDoInput(true);
            // Only a 200 response is written to disk; any other code leaves result null, so
            // onPostExecute reports failure.
            if (conn.getResponseCode() == 200) {
                iLen = conn.getContentLength();
                InputStream inputStream = conn.getInputStream();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(pictureFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                            iprogress += length;
                            // 调用方法刷新进度
                            this.publishProgress( progressBar);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                // Set only after both streams have closed without error, so a returned file holds
                // the complete download.
                result = pictureFile;
            }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Removes a partly written file so that a failed download never leaves a truncated
            // copy under that name.
            if (pictureFile.exists()) {
                pictureFile.delete();
            }
            LogUtil.e(LogTag, e.getMessage());
        }

        return result;
    }

    @Override
    protected void onPostExecute(File resultFile) {
        Message message1=new Message();
        message1.arg1=resultFile!=null?1:0;
        handler.sendMessage(message1);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(View... values ) {
        if (progressBar == null) {
            return;
        }
        // Avoids dividing by zero and drawing a meaningless bar when the length is unknown.
        if (iLen <= 0) {
            return;
        }
        // 设置进度条最大值为文件总长度
        progressBar.setMax(iLen);
        // 更新进度
        progressBar.setProgress(iprogress);
        // The fraction is shown as a whole-number percentage, e.g. 512 of 2048 bytes gives 0.25
        // and "25%".
        float num = (float) iprogress / (float) iLen;
        DecimalFormat df = new DecimalFormat("0");
        String result1 = df.format(num * 100);
        textView.setText(result1 + "%");
    }


}
