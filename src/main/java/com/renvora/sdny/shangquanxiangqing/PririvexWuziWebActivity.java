/*
 * Hosts a page in an X5WebView and answers the page's file-upload requests with either a camera
 * shot or a picked file. onCreate reads the title and URL extras, sends page downloads to an
 * external browser and exposes WebAndroidUtil to scripts as "Android". When the page asks for
 * files, chromeClient stores the page's callback in mUploadMessageForAndroid5 and showFromDialog
 * offers camera or gallery. onActivityResult then hands the chosen or captured file back through
 * that callback and clears it. Taking a picture needs camera permission, which is requested
 * through EasyPermissions, and back navigation walks the web history unless the bundled error page
 * is showing.
 */
package com.renvora.sdny.shangquanxiangqing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.renvora.sdny.zhihuioa.utils.WebAndroidUtil;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PririvexWuziWebActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The two request codes tell onActivityResult which chooser a result belongs to; the camera
     * uses 1000 and the gallery item in showFromDialog uses a literal 2, which equals
     * FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;
    private String url;
    public static final String TITLE = "title";
    public static final String URL = "url";
    private X5WebView webView;
    private String title;
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the page's pending upload callback between starting a chooser or the camera and
     * onActivityResult; each path that answers it also sets it to null so it is answered only
     * once.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Name of the file the camera was told to write, kept so onActivityResult can find the same
     * file after the camera returns.
     */
    private String paizhao_filename;
    private final String TAG = this.getClass().getSimpleName();
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The intent built from the page's own chooser parameters is kept for the gallery
            // item, so the page's accept types still apply there.
            Intent intent = fileChooserParams.createIntent();
            mUploadMessageForAndroid5 = filePathCallback;
            showFromDialog(intent);
            // Returning true tells the web view that this activity now owns the callback and will
            // answer it.
            return true;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shangquanwuzi_webview);
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        //设置页面控件
        PrepareComponents();
        webView = findViewById(R.id.web_show_view);
        SetAppTitle(title);
        LogUtil.i(TAG, "onCreate:" + url);
        //设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Files the page offers for download are opened by whatever app handles
                // ACTION_VIEW for the URL, not downloaded inside the web view.
                downloadByBrowser(url);
            }
        });

        webView.loadUrl(url);
        webView.setWebChromeClient(chromeClient);
        // The JavaScript interface is added after loadUrl is called; scripts reach it under the
        // name "Android".
        webView.addJavascriptInterface(new WebAndroidUtil(this, webView, null), "Android");

    }

    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri contentUrl = Uri.parse(url);
        intent.setData(contentUrl);
        startActivity(intent);
    }

    private void setListener() {
        btn_TopLeftButton.setOnClickListener(v -> {
            String url = webView.getUrl();
            // On the bundled error page the button closes the screen even when there is history,
            // because going back from that page would only return to the URL that failed.
            if (webView.canGoBack() && !url.equals("file:///android_asset/erro.html")) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            String url = webView.getUrl();
            // Same rule as the toolbar button: on the error page the default back handling runs
            // instead of going back in the web history.
            if (url.equals("file:///android_asset/erro.html")) {
                return super.onKeyDown(keyCode, event);
            } else {
                webView.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is stopped, detached from its client and destroyed before the field is
        // cleared; the finally block makes sure super.onDestroy still runs if any of these steps
        // throws.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                webView.destroy();
                webView = null;
            }
        } catch (Throwable ex) {
            PrintUtils.printStackTrace(ex);
        } finally {
            super.onDestroy();
        }

    }

    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), PririvexWuziWebActivity.FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * Builds an explicit ACTION_CHOOSER around an image-only GET_CONTENT request and uses request
     * code 2, so its result goes through the same branch of onActivityResult as the gallery item.
     */
    private void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType("image/*");

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, content);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooser, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseResult turns the returned intent and result code into the Uri array the page
        // expects, after which the callback is cleared.
        if (requestCode == PririvexWuziWebActivity.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            mUploadMessageForAndroid5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessageForAndroid5 = null;
        } else if (requestCode == 1000) {
            // 拍照后的回调
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            // The captured picture is looked up by the name stored in showFromDialog; if it exists
            // its file Uri goes back to the page, otherwise, or if the lookup throws, the result
            // is parsed with no intent so the page's request is still answered.
            try {
                File paizhao_file = Tools.getImageFileByName(paizhao_filename);
                if (paizhao_file.exists()) {
                    if (null == mUploadMessageForAndroid5) {
                        return;
                    }
                    Uri[] lis = {Uri.fromFile(paizhao_file)};
                    mUploadMessageForAndroid5.onReceiveValue(lis);
                    mUploadMessageForAndroid5 = null;
                } else {
                    mUploadMessageForAndroid5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, null));
                    mUploadMessageForAndroid5 = null;
                }
            } catch (Exception e) {
                mUploadMessageForAndroid5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, null));
                mUploadMessageForAndroid5 = null;
            }
        }


    }

    public void showFromDialog(Intent choserintent) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(this);
        builder.addItem("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Without camera permission the page's pending request is answered at once with an
                // empty parse and the permission is then requested, so after granting, the user
                // has to start the upload from the page again.
                if (!EasyPermissions.hasPermissions(PririvexWuziWebActivity.this, PermissionsUtils.PER_CAMERA)) {
                    mUploadMessageForAndroid5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(1000, null));
                    mUploadMessageForAndroid5 = null;
                    SetPermissions();
                } else {
                    dialogInterface.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is built from Tools.getFileCurrDateStr plus "_paizhao.png",
                    // and the camera is given a content Uri for that file in the application work
                    // directory through EXTRA_OUTPUT.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File paizhao_file = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(PririvexWuziWebActivity.this, paizhao_file));
                    startActivityForResult(intent, 1000);
                }
            }
        }).addItem("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Request code 2 sends the picked file through the
                // FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 branch of onActivityResult.
                startActivityForResult(Intent.createChooser(choserintent, "File Chooser"), 2);
            }
        }).show().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the dialog without choosing still answers the page's callback and
                // clears it.
                mUploadMessageForAndroid5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(1000, null));
                mUploadMessageForAndroid5 = null;
            }
        });
    }

    // 设置权限
    private void SetPermissions() {
        // A top dialog is shown while the system permission prompt is up;
        // onRequestPermissionsResult closes it. Request code 0 is the code onPermissionsDenied
        // checks.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The top dialog is closed first, then the result is handed to EasyPermissions, which
        // calls onPermissionsGranted or onPermissionsDenied on this activity.
        closeDialogTop();
        //表示接受权限的回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //权限通过的回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //判断是否有“被拒绝并不再提示的权限”
        if (requestCode == 0) {
            // Permanently denied permissions can only be turned on in system settings, so the
            // settings dialog is offered.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("提示")
                        .setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build().show();
            } else {//这里，当有权限被拒绝，但没有被设置"拒绝并不再提示"时（即拒绝时没有勾选"不再提示"），我们弹出自己想要的对话框，提醒用户授予权限
                // The positive button runs SetPermissions again, showing the prompt once more; the
                // negative button just closes the dialog.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog1, which) -> dialog1.cancel()).setPositiveButton("授权", (dialog12, which) -> {
                    dialog12.cancel();
                    SetPermissions();
                }).show();
            }
        }

    }

}
