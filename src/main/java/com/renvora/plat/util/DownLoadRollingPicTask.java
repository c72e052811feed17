/*
 * AsyncTask that downloads one image from urlString into a local file and then shows it in imView.
 * doInBackground names the file after the URL's last path segment. It reuses the file if it
 * already exists, otherwise streams the HTTP body into it, and returns null on any failure.
 * onPostExecute runs on the UI thread and either decodes the file into imView or shows no_image.
 * The execute parameters are ignored: the URL, view and context come from the constructor and are
 * protected so subclasses can override the display step.
 */
package com.renvora.plat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述：从后台下载图片
 */
public class DownLoadRollingPicTask extends AsyncTask<String, View, File> {
    protected String urlString,LogTag="DownLoadRollingPicTask";
    protected ImageView imView;
    protected Context context;
    public DownLoadRollingPicTask(Context c, String urlString, ImageView imView) {
        this.urlString = urlString;
        this.imView = imView;
        this.context = c;
    }

    @Override
    protected File doInBackground(String... params) {
        // A null URL ends early, and onPostExecute then shows no_image.
        if (urlString == null) {
            return null;
        }

        String str = "";
        if( urlString == null || urlString.length() == 0) {

        }
        else{
            // For a URL ending in /pics/a12.jpg the local name is a12.jpg. With no slash,
            // lastIndexOf gives -1, so the whole string is kept. URLs that share a final segment
            // map to the same file.
            str = urlString.substring( urlString.lastIndexOf("/") + 1);
        }
        //文件保存到手机端序号
        File retFile=Tools.getImageFileByName(str);
        // A null file from Tools counts as a failed download.
        if (retFile == null) {
            return null;
        }

        // An existing file or directory at that path is returned without any request. Only a
        // failed decode in onPostExecute deletes it so that a later run fetches it again.
        if( retFile.exists() || retFile.isDirectory() ){

        }
        else{
            HttpURLConnection conn=null;
            InputStream   inputStream    = null;
            FileOutputStream fileOutputStream = null;
            try{
                int retCode=-1;
                conn=(HttpURLConnection)new URL(urlString).openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                retCode=conn.getResponseCode();
                // Any status other than 200 returns null before the output file is opened, so no
                // empty file is left behind.
                if(retCode!=200) {
                    return null;
                }
                //文件流下载
                inputStream    = conn.getInputStream();
                fileOutputStream = new FileOutputStream(retFile);
                // Copies in 1024-byte chunks. read returns -1 at end of stream, and index holds
                // each chunk's byte count, which may be below 1024.
                byte[]    data             = new byte[1024];
                int       index            = 0;
                //从输入流中读取数据 写入到文件中
                while ((index = inputStream.read(data)) != -1) {
                    fileOutputStream.write(data, 0, index);
                }
                inputStream.close();
                fileOutputStream.close();
            }
            catch (Exception ex) {
                closeQuietly(inputStream);
                closeQuietly(fileOutputStream);
                if (conn != null) {
                    conn.disconnect();
                }
                // A partly written file is removed. Otherwise the exists check above would reuse
                // the truncated image next time.
                if(retFile.exists())
                    retFile.delete();
                return null;
            }
        }
        return retFile;
    }

    @Override
    protected void onPostExecute(File result) {
        if(result==null){
            imView.setImageResource(R.drawable.no_image);
            return;
        }
        if(result.exists()){
            Bitmap bm=ImageUtils.getBitmap(result.getAbsolutePath());
            if(bm==null){
                // An undecodable file is deleted so the next task for this URL downloads it again.
                result.delete();
                imView.setImageResource(R.drawable.no_image);
            }
            else {
                imView.setImageBitmap(bm);
                imView.clearAnimation();
                // The view's tag records the local path of the image now shown.
                imView.setTag(result.getAbsolutePath());
            }
        }else {
            imView.setImageResource(R.drawable.no_image);
        }
    }

    /**
     * Closes without throwing. A null stream, left when the failure came before it was opened, is
     * skipped.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(View... values) {
        super.onProgressUpdate(values);
    }
}
