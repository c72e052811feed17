/*
 * Shows one teaching file's details and fetches or opens its copy in the application work
 * directory. onCreate wires the views and starts GetFileDetail. Its worker thread runs
 * sgyGetFileDetail and posts the result to fileGetDetailHandler, which fills the text views. The
 * path shown in tv_file_path is what both buttons later hand to the downloader. download and
 * readdownload each run a FileDownloader on a new thread and report through the shared handler:
 * what 2 sets the progress bar maximum, what 1 or 3 updates progress, and -1 reports an error.
 * They differ only at completion: a plain download shows a toast, while a download started by the
 * view button opens the finished file.
 */
package com.renvora.jngs.airclassroom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.plat.util.DownloadProgressListener;
import com.renvora.plat.util.FileDownloader;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.OpenFiles;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.ArrayList;

public class TeachFileDetailActivity extends Activity {
    private Button btn_download;
    private Button btn_view;
    private static String LogTag = "TeachFileDetailActivity";
    private TextView tv_title;

    /**
     * Last detail record received by fileGetDetailHandler; stays null until a fetch succeeds with
     * a non-null object.
     */
    private singleTeachFileInfo fileInfo;
    /**
     * Set from the "fileid" intent extra in onCreate and read by the worker thread started in
     * GetFileDetail.
     */
    private String FileID = "";

    private TextView tv_file_name;
    private TextView tv_load_time;
    private TextView tv_file_remark;
    private TextView tv_file_path;
    private ArrayList<singleTeachFileInfo> arrTeachFileInfos;
    private ProgressDialog progressDialog;
    private fileGetDetailHandler giHandler;
    /**
     * Assigned by whichever download thread started last, and read on the main thread in case 3 to
     * find the saved file.
     */
    private FileDownloader downer;

    private TextView resultView; // 结果展示框
    private ProgressBar progressBar; // 进度条
    // 更新进度条
    private Handler handler = new Handler() {
        // Runs on the main thread, because the Handler was created during activity construction.
        // what 2 is sent before any progress message, so the bar's maximum already holds the file
        // size when progress is compared with it.
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 1:
                        int size = msg.getData().getInt("size");
                        progressBar.setProgress(size);
                        // Percent is progress over maximum, truncated: 512 of 2048 gives 0.25 and
                        // shows "25%".
                        float res = (float) size
                                / (float) progressBar.getMax();
                        int result = (int) (res * 100);
                        resultView.setText(result + "%");
                        // Completion is detected only by exact equality with the maximum, so the
                        // toast appears once the reported size reaches the full file size.
                        if (progressBar.getMax() == size) {
                            Toast.makeText(TeachFileDetailActivity.this, "文件下载完成", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case 2:
                        int fileSize = msg.getData().getInt("size");
                        progressBar.setMax(fileSize);
                        break;
                    // Sent by readdownload: the same progress display as case 1, but reaching the
                    // maximum opens the file instead of showing a toast.
                    case 3:
                        int size1 = msg.getData().getInt("size");
                        progressBar.setProgress(size1);
                        float res1 = (float) size1
                                / (float) progressBar.getMax();
                        int result1 = (int) (res1 * 100);
                        resultView.setText(result1 + "%");
                        if (progressBar.getMax() == size1) {
                            // The path comes from the same downer that reported the progress, and
                            // the Intent that OpenFiles builds from it is started directly.
                            String fileName = downer.getFile().getAbsolutePath();
                            OpenFiles openFiles = new OpenFiles();
                            Intent intent = openFiles.openFile(fileName);
                            startActivity(intent);

                        }
                        break;
                    // The failing thread supplies the text: "下载失败" from download, "文件读取失败" from
                    // readdownload.
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(TeachFileDetailActivity.this, error, Toast.LENGTH_LONG)
                                .show();

                        break;
                }
            }
            super.handleMessage(msg);
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_teach_file_detail);
        prevButtonInit();
        progressBar = (ProgressBar) this.findViewById(R.id.downloadbar);
        // The list screen passes the id as the "fileid" extra; getStringExtra gives null if the
        // extra is absent.
        FileID = intent.getStringExtra("fileid");

        resultView = (TextView) this.findViewById(R.id.resultView);
        tv_file_name = (TextView) findViewById(R.id.tv_file_name);
        tv_load_time = (TextView) findViewById(R.id.tv_load_time);
        tv_file_remark = (TextView) findViewById(R.id.tv_file_remark);
        tv_file_path = (TextView) findViewById(R.id.tv_file_path);
        tv_title = (TextView) findViewById(R.id.apptitle);
        tv_title.setText("文件详情");

        btn_view = (Button) findViewById(R.id.btn_view);
        btn_download = (Button) findViewById(R.id.btn_download);
        // giHandler must exist before GetFileDetail starts its thread, because the worker posts
        // its result through it.
        giHandler = new fileGetDetailHandler();
        //得到数据
        GetFileDetail(FileID);


        btn_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the text set by setFileInfo, so before the details arrive the buttons
                // act on whatever the view holds.
                String filePath = tv_file_path.getText().toString();
                // If there is no local copy, it downloads through readdownload, whose completion
                // opens the file. If a copy exists, it opens that copy at once.
                if (!fileIsExists(filePath)) {
                    File saveDir = Tools.getApplicationWorkDirectory();
                    readdownload(filePath, saveDir);
                } else {
                    // Rebuilds the same local path that fileIsExists checked: "docs/lesson1.pdf"
                    // becomes the work directory plus "/lesson1.pdf".
                    String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
                    String file = Tools.getApplicationWorkDirectory() + "/" + fileName;

                    OpenFiles openFiles = new OpenFiles();
                    Intent intent = openFiles.openFile(file);
                    startActivity(intent);
                }
            }
        });

        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = tv_file_path.getText().toString();
                // An existing local copy is not downloaded again; instead the user is told to use
                // the view button.
                if (!fileIsExists(filePath)) {
                    File saveDir = Tools.getApplicationWorkDirectory();
                    download(filePath, saveDir);
                } else {
                    Toast.makeText(getApplicationContext(), "文件已存在！请直接查看", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Runs on its own thread. The size message (what 2) goes out before download starts, so the
     * bar has its maximum before any what 1 update. An exception from construction, sizing or
     * downloading becomes a single what -1 message.
     */
    public void download(final String path, final File saveDir) {
        new Thread(new Runnable() {
            public void run() {

                try {
                    // 初始化FileDownloader类
                    downer = new FileDownloader(TeachFileDetailActivity.this, path,
                            saveDir, 3);
                    // 得到文件的大小
                    int fileSize = downer.getFileSize();

                    Message msg = new Message();
                    msg.what = 2; // 标志为2 表示progressBar初始化
                    msg.getData().putInt("size", fileSize);
                    handler.sendMessage(msg);

                    // 调用FileDownloader类的download方法
                    downer.download(new DownloadProgressListener() {
                        // Receives the amount downloaded so far; each call becomes a what 1
                        // message for the main thread.
                        public void onDownloadSize(int size) {
                            Message msg = new Message();
                            msg.what = 1; // 标志为1 表示progressBar的更新
                            msg.getData().putInt("size", size);
                            handler.sendMessage(msg);
                        }
                    });

                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.getData().putString("error", "下载失败");
                    /**
                     * -1代表下载出错
                     */
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Same steps as download, but progress goes out as what 3, so reaching the full size opens the
     * file. A failure reports "文件读取失败".
     */
    public void readdownload(final String path, final File saveDir) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 初始化FileDownloader类
                    downer = new FileDownloader(TeachFileDetailActivity.this, path, saveDir, 3);
                    int fileSize = downer.getFileSize();// 得到文件的大小
                    Message msg = new Message();
                    msg.what = 2;// 标志为2 表示progressBar初始化
                    msg.getData().putInt("size", fileSize);
                    handler.sendMessage(msg);

                    // 调用FileDownloader类的download方法
                    downer.download(new DownloadProgressListener() {
                        public void onDownloadSize(int size) {
                            Message msg = new Message();
                            msg.what = 3;// 标志为3 表示progressBar的更新
                            msg.getData().putInt("size", size);
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.getData().putString("error", "文件读取失败");
                    /*
                     * -1 代表下载出错
                     */
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    //得到指定文件的数据
    public void GetFileDetail(String fileId) {
        //打开滚动条
        showProgressDialog();
        LogUtil.d(LogTag, "启动获取文件信息线程");
        // RunData is called synchronously on this worker, which keeps the request off the main
        // thread; the outcome goes back through giHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sgyGetFileDetail ssh = new sgyGetFileDetail();
                ssh.fileID = FileID;
                boolean result = ssh.RunData();


                //通知获取结果
                Message msg = giHandler.obtainMessage();
                // what 0 means success, with the parsed singleTeachFileInfo in obj; what 1 means
                // failure, with no object.
                if (result) {
                    msg.what = 0;//result为固定的0，1
                    msg.obj = ssh.retFileInfo;
                } else {
                    msg.what = 1;//result为固定的0，1
                }

                msg.sendToTarget();

            }
        }).start();
    }

    /**
     * The dialog can be cancelled by its button or by the back key. Either only closes the dialog:
     * the fetch thread keeps running, and a later result still fills the views.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("加载");
        progressDialog.setMessage("...");
        progressDialog.setCancelable(true); // 能够返回
        progressDialog.setButton("后台执行", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.cancel();
            }
        });
        progressDialog.show();
    }

    /**
     * The position field goes into tv_file_path, which both buttons read as the download path.
     */
    public void setFileInfo(singleTeachFileInfo fileInfo) {
        tv_file_name.setText(fileInfo.filename);
        tv_load_time.setText(fileInfo.loadtime);
        tv_file_remark.setText(fileInfo.remark);
        tv_file_path.setText(fileInfo.position);
    }

    /**
     * Runs on the main thread. The dialog is dismissed in both cases, and the views are filled
     * only when what is 0 and obj is not null.
     */
    private class fileGetDetailHandler extends Handler {
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(LogTag, "文件数据获取失败");
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                LogUtil.d(LogTag, "文件数据获取成功");
                fileInfo = (singleTeachFileInfo) msg.obj;
                if (fileInfo != null) {
                    setFileInfo(fileInfo);
                }
            }
        }
    }

    /**
     * Shows the toolbar's back button with the previous-item icon; tapping it finishes this
     * activity.
     */
    private void prevButtonInit() {
        Button b = (Button) this.findViewById(R.id.quxiaobutton);
        Drawable previcon = getResources().getDrawable(
                R.drawable.ic_action_previous_item);
        b.setBackgroundDrawable(previcon);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeachFileDetailActivity.this.finish();
            }
        });
        b.setVisibility(View.VISIBLE);
    }

    //判断文件是否存在
    public boolean fileIsExists(String filePath) {
        // Only the part after the last '/' matters: "a/b/c.pdf" is looked up as c.pdf in the work
        // directory. With no '/', lastIndexOf gives -1 and the whole string is used. Any
        // exception, such as one from a null path, counts as not existing.
        try {
            String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
            String file = Tools.getApplicationWorkDirectory() + "/" + fileName;
            File f = new File(file);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


}
