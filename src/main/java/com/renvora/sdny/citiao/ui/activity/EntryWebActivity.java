/*
 * Shows an entry's web page in an EntryWebView, taking the title, URL and entry id from intent
 * extras. A progress bar follows the page's load progress. Links on the page's own host open in
 * place, and other links are handed to OpenActUtils. A JavaScript bridge named "Entry" is exposed
 * to the page. A "举报" button in the title bar opens a dialog that asks for a reason and sends it,
 * together with the entry id, through ReportEntry, whose result is shown as a toast by
 * reportHandler.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.ReportEntry;
import com.renvora.sdny.citiao.ui.widget.EntryWebView;
import com.renvora.sdny.citiao.utils.EntryJSInteractionUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class EntryWebActivity extends BaseAppCompatActivity {

    private EntryWebView mWebView;
    private ProgressBar bar;
    /**
     * The last progress value drawn, so the next callback fills the bar from this point instead of
     * from zero.
     */
    private int lastProgress = 0;

    private String mPath;
    private String mTitle;
    private String mID;
    private ReportEntry reportEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_web);
        PrepareComponents();
        // The extras "TITLE", "URL" and "ID" give the title bar text, the page to load and the id
        // used in reports.
        mTitle = getIntent().getStringExtra("TITLE");
        mPath = getIntent().getStringExtra("URL");

        mID = getIntent().getStringExtra("ID");


        mWebView = findViewById(R.id.entry_web);
        bar = findViewById(R.id.myProgressBar);
        SetAppTitle(mTitle);
        tv_apptitle.setTextSize(18);
        // right_btn is reused as the report button, which setListener wires up.
        right_btn.setText("举报");
        right_btn.setVisibility(View.VISIBLE);


        reportEntry = new ReportEntry();

        initWeb();
        setListener();

    }

    private void initWeb() {
        mWebView.setHorizontalScrollBarEnabled(false);//不显示水平滚动条

        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);//解决图片不显示
        ws.setBuiltInZoomControls(true);//设置支持缩放
        ws.setSupportZoom(true);//显示放大缩小
        ws.setDisplayZoomControls(false);// 不显示缩放按钮
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        mWebView.loadUrl(mPath);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {

                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);

                    }
                    // Advances the bar one step at a time from the previous value; going from 30
                    // to 60 sets 31 through 60. When newProgress is lower, the loop does not run.
                    for (int i = lastProgress; i < newProgress; i++) {
                        bar.setProgress(i + 1);

                    }
                    lastProgress = newProgress;
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在本页打开词条页所在主机的链接，其他网站交给浏览器（不带JS接口）
                String host = Uri.parse(url).getHost();
                // Hosts are compared case-insensitively. A URL without a host returns null here,
                // so it goes to the external path.
                if (host != null && host.equalsIgnoreCase(Uri.parse(mPath).getHost())) {
                    view.loadUrl(url);
                } else {
                    OpenActUtils.openUri(EntryWebActivity.this, url);
                }
                // Returning true stops the WebView's own navigation, which is why same-host links
                // are loaded explicitly above.
                return true;
            }

        });

        mWebView.addJavascriptInterface(new EntryJSInteractionUtils(this), "Entry");//第二个参数需与页面中使用的对象名一致

    }

    private void setListener() {
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is read again inside the confirm action to get the typed reason.
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(EntryWebActivity.this);
                builder
                        .setTitle("请填写举报原因")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                reportEntry.baseid = mID;
                                // The reason is trimmed of surrounding whitespace before it is
                                // sent.
                                reportEntry.reason = builder.getEditText().getText().toString().trim();
                                reportEntry.dataHandler = reportHandler;
                                reportEntry.RunDataAsync();
                            }
                        })
                        .show();

            }
        });
    }

    private Handler reportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // On a completed request, obj is a numeric string, and a value above zero counts
                // as a successful report.
                Integer state = Integer.valueOf((String) msg.obj);
                if (state > 0) {
                    Tools.ShowToast("举报成功，等待管理员审核");
                } else {
                    Tools.ShowToast("举报失败，请重试!");
                }
            } else {
                Tools.ShowToast("举报失败，请重试!");
            }
        }
    };
}
