/*
 * Downloads one image from `urlString` on a background thread into a local file named after the
 * last path segment of the URL. After the download it decodes the image, scaled down toward the
 * screen width, into the inherited image view. `doInBackground` streams the response in 1 KB
 * chunks and adds each chunk to `iprogress`, publishing progress after every chunk.
 * `onProgressUpdate` runs on the UI thread and turns `iprogress` and `iLen` into a rounded
 * percentage for the progress view. The two counters are written on the worker thread and read on
 * the UI thread.
 */
package com.renvora.fujianguanli;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.DownLoadRollingPicTask;
import com.renvora.plat.util.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

    public class DownLoadPic_yuantu extends DownLoadRollingPicTask
    {
        /**
         * Total byte count taken from the response's Content-Length; `HttpURLConnection` reports
         * -1 when the server does not send one.
         */
        protected int iLen = 0;
        /**
         * Running count of bytes written to the file so far, read by `onProgressUpdate` to compute
         * the percentage.
         */
        protected int iprogress = 0;
        public Handler handler = new Handler();

        private TextView textView;
        private ProgressView_yuan progressBar;//进度条控件
        /**
         * The progress view may be null, in which case progress updates do nothing.
         */
        public DownLoadPic_yuantu(final Context context, final String urlString,ImageView view, ProgressView_yuan progressBar)
        {
            super( context,urlString,view);
           this.progressBar = progressBar;


        }

        @Override
        protected File doInBackground(String... params){
                //判断URLString
                if(this.urlString == null)
                {
                    return null;
                }
                //目标文件
                File downloadedFile = Tools.getImageFileByName((this.urlString != null && this.urlString.length() != 0) ? this.urlString.substring(this.urlString.lastIndexOf("/") + 1) : "");
                // If no target file can be produced there is nowhere to write, so the download is
                // skipped.
                if(downloadedFile == null)
                {
                    return null;
                }
                //下载文件，之后显示在相应的ImageView里
                try
                {
                    URL url = new URL(this.urlString);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // Only the connect phase is limited to 5000 ms; no read timeout is set here.
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    // Any status other than 200 skips the copy and falls through to return null,
                    // leaving the file untouched.
                    if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        iLen = urlConnection.getContentLength();//文件总长度
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        try
                        {
                        inputStream = urlConnection.getInputStream();
                        fileOutputStream = new FileOutputStream(downloadedFile);
                        //写入文件
                        byte[] buffer = new byte[1024];
                        int bufferLength = 0;
                        // Each chunk written triggers a progress update, so a large image produces
                        // many UI updates.
                        while((bufferLength = inputStream.read(buffer)) != -1){
                            fileOutputStream.write(buffer,0,bufferLength);
                            iprogress += bufferLength; //文件当前加载到了多少
                            publishProgress(progressBar);
                        }
                        }
                        finally
                        {
                            // The nested finally blocks close the output, then the input, then
                            // disconnect, so a failure in one close still lets the later steps
                            // run.
                            try
                            {
                                if(fileOutputStream != null) fileOutputStream.close();
                            }
                            finally
                            {
                                try
                                {
                                    if(inputStream != null) inputStream.close();
                                }
                                finally
                                {
                                    urlConnection.disconnect();
                                }
                            }
                        }
                        return downloadedFile;
                    }
                }
                catch(Exception error)
                {
                    // A partially written file is removed so a broken image is not left on disk
                    // under the final name.
                    if(downloadedFile.exists())
                    {
                        downloadedFile.delete();
                    }
                    LogUtil.e(LogTag,error.getMessage());
                }
                // Reached after a non-OK response or any exception; `onPostExecute` then shows
                // nothing.
                return null;
        }
        @Override
        protected void onPostExecute(File result) {
            // Only a file that still exists is decoded; a null result leaves the image view
            // unchanged.
            if(result != null && result.exists())
            {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image dimensions without allocating pixels.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(result.getAbsolutePath(), options);

                    final int height = options.outHeight;
                    final int width = options.outWidth;

                    int inSampleSize = 1;

                    // This is the ratio of image width to screen width. For example, a 2160×3840
                    // image on a 1080-wide screen gives 2.0, so `reqlength2` becomes 3840/2.0 =
                    // 1920 while the aspect ratio is kept.
                    double imginheight = width/(Const.screenwidth*1.0);
                    //将Imageview的内容区的高度设置按原图片的长宽比缩放
                    int reqlength = Const.screenwidth;
                    int reqlength2 = (int) (height / imginheight);
                    // With Const.screenwidth unset (0) the ratios would be infinite, so the image is decoded whole.
                    if (Const.screenwidth > 0 && (height > reqlength2 || width > reqlength)) {
                        final int heightRatio = Math.round((float) height / (float) reqlength2);
                        final int widthRatio = Math.round((float) width / (float) reqlength);

                        // Choose the smallest ratio as inSampleSize value
                        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
                    }
                    options.inSampleSize = inSampleSize;

                    options.inJustDecodeBounds = false;
                    // `decodeFile` returns null for a file it cannot decode, which then clears the
                    // view.
                    final Bitmap bm = BitmapFactory.decodeFile(result.getAbsolutePath(), options);

                    this.imView.setImageBitmap(bm);
                    this.imView.setTag("1");
            }
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }


        @Override
        protected void onProgressUpdate(View... views)
        {//整个下载的进度
            // Without a progress view there is nothing to update.
            if(this.progressBar == null) return;
            //注意如果分母为0的话返回的小数精度超出了float的表示范围得到的值为无穷大
           float progress= ((float) iprogress)/ (float) iLen;
            // The bar is hidden only when every announced byte has arrived (ratio exactly 1);
            // otherwise it stays visible.
            if (progress  == 1.00)
                this.progressBar.setVisibility(View.GONE);
            else
                this.progressBar.setVisibility(View.VISIBLE);
            // With the pattern "0", e.g. progress 0.456 gives 45.6, formatted as "46" and parsed
            // back into an int.
            DecimalFormat    df   = new DecimalFormat("0");//取整，不保留小数
            String percent  = df.format(progress*100);
            this.progressBar.setProgress(100, Integer.valueOf(percent));
      }

    }
