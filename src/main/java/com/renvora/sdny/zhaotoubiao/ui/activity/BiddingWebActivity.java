/*
 * Hosts an X5 web view that loads a page named in the launching intent, shows its load progress in
 * a bar, and hands downloads to an external browser. A scan icon opens a QR scanner, asking for
 * camera permission first if needed. The scanned text is split into a guid and a data part and
 * sent with the intent's filesid, type and UserId through GetBiddingWebfile. Its outcome comes
 * back to dataWebHander as a toast. onCreate sets up the toolbar first, then reads the extras and
 * configures the web view, then wires the scan icon.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWebfile;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.renvora.sdnysqclient.R;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BiddingWebActivity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks  {
    private X5WebView web_detail;
    /**
     * These start out equal to the extra key names, but initView overwrites them with the extra
     * values, and because they are static every instance shares the latest values.
     */
    public static  String TITLE="TITLE";
    public static String URL="URL";
    private String type;
    private String UserId;
    private String strGuid;
    private String strCodeDate;//二维码解析内容
    /**
     * Defaults to "0" but initView replaces it with the "filesid" extra, which is null if the
     * intent lacks that key.
     */
    private String strFilesId="0";
    private static final int REQ_CODE = 1028;
    private ImageView iv_saomiao;
    /**
     * Static so the chrome client can reach it; onDestroy nulls it only when it still points at
     * this instance's view.
     */
    public static ProgressBar bar;
    /**
     * Last progress value drawn, used as the starting point when stepping the bar forward.
     */
    int progress = 0;
    private String TAG=getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_web);
        PrepareComponents();
        initData();
        initView();
        initListener();
    }
    private void initListener(){
        // Without camera permission this only asks for it and does not open the scanner;
        // onPermissionsGranted does nothing, so the user taps again after granting.
        iv_saomiao.setOnClickListener( view ->{
                if (!EasyPermissions.hasPermissions(BiddingWebActivity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();
                } else {
                    Intent intent = new Intent(BiddingWebActivity.this, SaoMiaoActivity.class);
                    startActivityForResult(intent, REQ_CODE);
                }
           }
        );
    }
    private void initView(){
        iv_saomiao = (ImageView) findViewById(R.id.iv_saomiao);
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        Intent intent = getIntent();
        // getExtras() returns null for an intent without extras, so this activity must be started
        // with a bundle holding at least these keys.
        TITLE= intent.getExtras().getString("TITLE");
        if (TITLE == null) {
            TITLE= "";
        }
        URL= intent.getExtras().getString("URL");
        type=intent.getExtras().getString("type");
        UserId=intent.getExtras().getString("UserId");
        strFilesId=intent.getExtras().getString("filesid");
        LogUtil.i(TAG, "onCreate: "+URL);
        SetAppTitle(TITLE);
        tv_apptitle.setTextSize(18);
        web_detail=findViewById(R.id.web_detail);
        web_detail.setHorizontalScrollBarEnabled(false);//设置是否启用水平滚动条
        // Downloads are not handled inside the web view; the link is passed on to
        // downloadByBrowser.
        web_detail.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
        web_detail.loadUrl(URL);
        web_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; below that it reappears and steps up one unit at a time
                // from the previous value. Example: progress 30 and newProgress 60 set 31 through
                // 60, then progress becomes 60. A lower value skips the loop but still resets
                // progress.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }

                    for (int k=progress;k<newProgress;k++){
                        bar.setProgress(k + 1);
                    }
                    progress = newProgress;
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        findViewById(R.id.guanbi_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void PrepareComponents() {
        //设置topbar的各个组件
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(BiddingWebActivity.this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        Drawable bg= BiddingWebActivity.this.getResources().getDrawable(ResourceUtils.getDrawableId(BiddingWebActivity.this,"top_left_btn_drawable"));
        btn_TopLeftButton.setBackgroundDrawable(bg);
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the page history, except on the local error asset page, where it
                // closes the activity just as it does when there is no history.
                if (web_detail.canGoBack()){
                    if (web_detail.getUrl().equals("file:///android_asset/erro.html")){
                        finish();
                    }else {
                        web_detail.goBack();
                    }
                }else {
                    finish();
                }
            }
        });
        // initView later calls SetAppTitle with the intent's TITLE, which replaces any title set
        // here.
        if (baseBundle.containsKey(APP_TITLE))
            SetAppTitle(baseBundle.getString(APP_TITLE));
    }

    /**
     * 用浏览器打开下载链接
     */
    private void downloadByBrowser(String url) {
        // ACTION_VIEW with the BROWSABLE category lets a browser app open the link; startActivity
        // throws ActivityNotFoundException if no app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }
    /**
     * Closes the progress dialog, then maps arg1 to a message: 1 means file info was fetched, 0
     * means the QR code has expired, and any other value means the request failed.
     */
    private Handler dataWebHander = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 1) {
                Tools.ShowToast("文件信息获取成功，请在网页中下载查看");
            } else if (msg.arg1 == 0) {
                Tools.ShowToast("二维码失效请刷新后重新扫码");
            } else {
                Tools.ShowToast("获取数据失败");
            }
        }
    };
    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner returns "data" as "guid,data"; only the first two comma parts are used.
        // "abc,123,x" gives guid abc and data 123, while "abc," splits to one part because
        // trailing empty strings are dropped, and is rejected.
        if (requestCode == REQ_CODE) {
            if (data == null) {
                return;
            }
            String strCodetxt = data.getStringExtra("data");
            String[] strCode = strCodetxt.split(",");
            if (strCode.length > 1) {
                strGuid = strCode[0];
                strCodeDate = strCode[1];
                if (StringUtils.isBlank(strGuid)) {
                    Tools.ShowToast("校验失败");
                    return;
                }
                if (StringUtils.isBlank(strCodeDate)) {
                    Tools.ShowToast("校验失败");
                    return;
                }

                getFileData();
            }else{
                Tools.ShowToast("校验失败");
            }
        }
    }

    private void getFileData(){
        GetBiddingWebfile biddingWebfile = new GetBiddingWebfile();
        // Copies the intent values and scan results onto the request and gives it dataWebHander,
        // the handler that reports the outcome.
        biddingWebfile.id=strFilesId;
        biddingWebfile.data=strCodeDate;
        biddingWebfile.Guids=strGuid;
        biddingWebfile.type=type;
        biddingWebfile.UserId=UserId;
        biddingWebfile.dataHandler = dataWebHander;
        biddingWebfile.RunDataAsync();
    }
    /***
     * 获取相机权限
     */
    private void SetPermissions() {
        // The top dialog explains the camera request while the system prompt is shown and is
        // closed in onRequestPermissionsResult. Request code 0 is the one onPermissionsDenied
        // checks.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }
    @Override
    protected void onPause() {
        // The page reloads on every pause, including when the scanner activity opens, so it is
        // fetched again by the time the user returns.
        web_detail.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The comparison keeps a newer instance's bar from being nulled when an older instance is
        // destroyed after it.
        if (bar == findViewById(R.id.myProgressBar)) {
            web_detail.setWebChromeClient(null);
            bar = null;
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the explanation dialog before EasyPermissions dispatches to onPermissionsGranted
        // or onPermissionsDenied.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // If the permission was denied with "don't ask again", only the settings screen can
            // grant it. Otherwise the dialog's grant button calls SetPermissions again and repeats
            // the request.
            if (EasyPermissions.somePermissionPermanentlyDenied(BiddingWebActivity.this, perms)) {
                new AppSettingsDialog.Builder(BiddingWebActivity.this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> {
                            dialog.cancel();
                        })
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        }).show();
            }
        }
    }

}
