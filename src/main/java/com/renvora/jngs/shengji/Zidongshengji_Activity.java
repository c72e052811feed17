package com.renvora.jngs.shengji;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.OpenFiles;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.io.File;

/**
 * The update screen: downloads the new installer from the "downURL" extra with a progress bar and
 * the percentage, then hands it to the system installer and closes (the caller, started for a
 * result, closes too). A failed download shows a toast and closes.
 */
public class Zidongshengji_Activity extends AbstractCwdtActivity_toolbar {

    private String downURL;
    private ProgressBar progressBar;
    private TextView percentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zidongshengji_activity);
        progressBar = (ProgressBar) findViewById(R.id.shengji_progress);
        percentText = (TextView) findViewById(R.id.shengji_percent);
        downURL = getIntent().getStringExtra("downURL");
        if (downURL == null || downURL.length() == 0) {
            Tools.ShowToast("下载地址有误，请稍后重试");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        DownLoadfileWithProgress_shengji task = new DownLoadfileWithProgress_shengji(this, downURL, null,
                progressBar, percentText);
        task.handler = doneHandler;
        task.execute();
    }

    private final Handler doneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The task reports a finished download as arg1 1 and a failed one as arg1 0; the file
            // it wrote is looked for under the same name.
            String name = downURL.substring(downURL.lastIndexOf("/") + 1);
            File apk = Tools.getImageFileByName(name);
            if (msg.arg1 == 1 && apk != null && apk.exists() && apk.length() > 0) {
                try {
                    startActivity(OpenFiles.openFile(apk.getAbsolutePath()));
                } catch (Exception e) {
                    LogUtil.e(LogTag, e.getMessage());
                    Tools.ShowToast("安装程序打开失败");
                }
                setResult(RESULT_OK);
            } else {
                Tools.ShowToast("下载失败，请稍后重试");
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    };
}
