/*
 * Lists chat-history items and downloads attached files while showing progress. getView shows the
 * sender, the formatted send time, and either the message text or, for audio and image items, the
 * attachment URL. readdownload runs a FileDownloader on a new thread and reports to the adapter's
 * handler: message 2 carries the total size and sets the bar's maximum, message 3 carries the
 * bytes received so far, and -1 carries an error that is shown as a toast. When progress equals
 * the total, the handler opens the file with the intent built by OpenFiles.
 */
package com.renvora.jngs.qunliaojilu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.DownloadProgressListener;
import com.renvora.plat.util.FileDownloader;
import com.renvora.plat.util.OpenFiles;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class historyAdatpter extends CustomListViewAdatpter {

    /**
     * Reassigned in every getView call, so it refers to the bar in the row that was bound most
     * recently; the download handler updates that bar.
     */
    public ProgressBar progressBar;
    public ArrayList<singlehistoryItem> datas;
    public FileDownloader downer;
    /**
     * Holds the total size from message 2. It starts at -1 so that no progress value matches it
     * before the size is known.
     */
    private int downloadTotalSize = -1;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are cached by position. A row is inflated only when getCacheView has nothing for
        // this position, and the new view is then stored with addToCache; convertView is not used.
        View viewRetView = getCacheView(position);
        singlehistoryItem itemObject = datas.get(position);

        if (viewRetView == null) {
            viewRetView = inflater.inflate(R.layout.qunliaohistory_item, null);
            addToCache(position, viewRetView);
        }

        TextView messagenotice = (TextView) viewRetView.findViewById(R.id.content_notice);
        messagenotice.setText(itemObject.body_msg);
        // These are separate ifs on substrings of body_type, so an item whose type contains both
        // "audio" and "img" ends up showing body_url, while a "txt" item keeps body_msg.
        if(itemObject.body_type.contains("txt")){
        } if(itemObject.body_type.contains("audio")){
            messagenotice.setText(itemObject.body_url);
        } if(itemObject.body_type.contains("img")){
            messagenotice.setText(itemObject.body_url);
        }
        progressBar = (ProgressBar)viewRetView. findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.GONE);
        TextView name = (TextView) viewRetView.findViewById(R.id.name);
        TextView time = (TextView) viewRetView.findViewById(com.baidu.ocr.ui.R.id.time);
        // timestamp must be a decimal string of epoch milliseconds; otherwise Long.parseLong
        // throws NumberFormatException, which escapes getView.
        Long timestamp= Long.parseLong(itemObject.timestamp) ;
        name.setText(itemObject.fromName);
        time.setText(surplusLongToStrng(timestamp));
        return viewRetView;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone. For
     * example, 0 gives 1970-01-01 00:00:00 when that zone is UTC. A new SimpleDateFormat is built
     * on every call.
     */
    public static String surplusLongToStrng(long time) {
        Date data = new Date(time);
        GregorianCalendar g = new GregorianCalendar();
        g.setTime(data);
        String sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(g.getTime());
        System.out.println(sdf);
        return sdf;

    }
    /**
     * Returns at once: the download runs on its own thread, and every result reaches the UI only
     * through handler messages. downer is replaced on each call, and the handler's completion step
     * reads the file from whichever downloader was assigned last.
     */
    public void readdownload(String path, File saveDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    downer = new FileDownloader(context, path, saveDir, 3);
                    // The size is sent before the download begins, so the bar's maximum and
                    // downloadTotalSize are set before any progress message is queued behind it.
                    int filesize = downer.getFileSize();// 获取文件的大小
                    Message msg = new Message();
                    msg.what = 2;
                    msg.getData().putInt("size", filesize);
                    handler.sendMessage(msg);
                    downer.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {// 可以实时得到文件下载的长度
                            Message msg = new Message();
                            msg.what = 3;
                            msg.getData().putInt("size", size);
                            handler.sendMessage(msg);

                        }
                    });
                } catch (Exception e) {
                    // Any exception from creating the downloader, sizing the file or downloading
                    // it becomes a single -1 message whose error text is shown as a toast.
                    Message msg = new Message();
                    msg.what = -1;
                    msg.getData().putString("error", "文件读取失败");
                    handler.sendMessage(msg);

                }
            }
        }).start();
    }
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the adapter; messages sent from the download thread are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 如果该线程已经终止，就停止更新UI元素
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 1:
                        int size = msg.getData().getInt("size");
                        progressBar.setProgress(size);
                        int result = progressBar.getMax();
                        if (progressBar.getMax() == size) {
                            Toast.makeText(context, "文件下载完成", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                        downloadTotalSize = msg.getData().getInt("size");
                        progressBar.setMax(downloadTotalSize);
                        break;
                    case 3:
                        int download_size = msg.getData().getInt("size");
                        progressBar.setProgress(download_size);
                        int download_result = progressBar.getMax();
                        // Completion is detected only when progress equals the total size from
                        // message 2 exactly. The downloaded file is then opened through the intent
                        // built by OpenFiles.
                        if (downloadTotalSize == download_size) {
                            String path=downer.getFile().getAbsolutePath();
                            new OpenFiles();
                            Intent intent=OpenFiles.openFile(path);
                            context.startActivity(intent);
                        }
                        break;
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                        break;
                }
            }
            super.handleMessage(msg);

        }
    };

    /**
     * Leaves datas null, so datas must be assigned before the adapter is attached to a list,
     * because getCount calls datas.size().
     */
    public historyAdatpter(Context context) {
        super(context);
    }
    /**
     * Keeps the caller's list object itself, so rows the caller adds appear after
     * notifyDataSetChanged.
     */
    public historyAdatpter(Context context,ArrayList<singlehistoryItem> listData) {
        super(context);
        this.datas=listData;
    }
}
