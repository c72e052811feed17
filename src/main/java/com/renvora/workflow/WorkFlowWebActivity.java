/*
 * Hosts a web page, loaded from the url extra, inside a web view and connects it to native
 * features. onCreate reads the extras, attaches the link and chrome clients, registers a
 * JavaScript bridge under the name "Android", and loads the page. The link client decides per URL
 * whether to load it here, hand it to another app or block it. The chrome client grants page
 * requests for camera, microphone and location only for listed origins and only when the app holds
 * the matching runtime permission. File, photo and video picks store the page's callback in
 * mUploadMessageForAndroid5, and the result paths answer it and then set it to null. Native
 * results such as ID-card photos, face checks and scans come back through onActivityResult and are
 * pushed into page JavaScript functions.
 */
package com.renvora.workflow;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.idcard.IDCardCamera;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.newui.utils.AppUtils;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdny.zhihuioa.listener.WebAndroidListener;
import com.renvora.sdny.zhihuioa.model.PermissionType;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.renvora.sdny.zhihuioa.utils.BiddingCertUtils;
import com.renvora.sdny.zhihuioa.utils.GpsLocationManager;
import com.renvora.sdny.zhihuioa.utils.WebAndroidUtil;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 审批流web通用
 */
public class WorkFlowWebActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks, DownloadListener {
    /**
     * URL and TITLE are the intent extra keys read in initIntent. The url value is both loaded and
     * used as the reference host when links are filtered.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    // 文件选择回调，由X5WebView的onShowFileChooser传入
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Activity request codes for the chooser flows. onActivityResult switches on them, and CAPTURE
     * and VIDEO share handleCaptureResult.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 2; // 文件
    public static final int PICTURE_CHOOSER_RESULT_CODE = 3; // 照片
    public static final int CAPTURE_CHOOSER_RESULT_CODE = 4; // 拍照
    public static final int VIDEO_CAPTURE_RESULT_CODE = 5;

    /**
     * Permission request codes. They come back through the runtime permission callbacks, not
     * onActivityResult, so equal values in the two groups are handled on separate paths.
     */
    public static final int PERM_REQUEST_AUDIO = 1;
    public static final int PERM_REQUEST_CAMERA = 2;
    public static final int PERM_REQUEST_LOCATION = 3;
    public static final int PERM_REQUEST_STORAGE = 4;
    /**
     * Result codes for the native ID-card camera and the face check. onActivityResult forwards
     * their outcome into page JavaScript functions.
     */
    public static final int FACIAL_NUCLEUS = 103;
    public static final int PHOTO_CARD_FONT_RESULT = 101;//身份证
    public static final int PHOTO_CARD_AFTER_RESULT = 102;

    /**
     * Request codes for the two scan flows handled at the end of onActivityResult.
     */
    public static final int SWEEP_SIGNATURE_CODE = 10;
    public static final int SWEEP_RESULT_CODE = 11;

    /**
     * isStatus holds the "isStatus" extra. When it is "1", the back key also finishes the open
     * IdleMarketActivity instance.
     */
    private String url, isStatus;
    private X5WebView webView;
    private RelativeLayout rlWebTitle;
    private GpsLocationManager mGpsLocationManager;
    /**
     * Set by onPermissionRequest when it had to ask the system first. onPermissionsGranted reloads
     * once and clears it, so the page can repeat its request.
     */
    private boolean reloadOnGrant;//H5请求的系统权限授权后刷新页面

    /**
     * Every branch of the link handler returns true, so the view never falls back to its own
     * default loading. Known app schemes go to AppUtils.openAppByUrl, same-host web links stay
     * here, other sites open outside, and anything else is blocked.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        /**
         * 旧版回调，按协议拦截链接
         *
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 非空校验
            if (StringUtils.isEmpty(url)) {
                // Returning true here means a blank link loads nothing.
                return true; // 空URL直接拦截
            }

            // 添加特殊协议拦截逻辑
            if (url.startsWith("alipay://") || url.startsWith("alipays://") ||
                    url.contains("alipay.com")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "支付宝");
                return true;
            }
            // 2. 拦截微信协议链接
            else if (url.startsWith("weixin://") || url.startsWith("wechat://")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "微信");
                return true;
            }
            // 3. 拦截钉钉协议链接
            else if (url.startsWith("dingtalk://") || url.startsWith("ding://") ||
                    url.contains("dingtalk.com")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "钉钉");
                return true;
            }
            // 4. 拦截QQ协议链接
            else if (url.startsWith("mqq://") || url.startsWith("qq://")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "QQ");
                return true;
            }
            // 5. 拦截京东协议链接
            else if (url.startsWith("jd://") || url.startsWith("jdmobile://")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "京东");
                return true;
            }
            // 6. 拦截淘宝/天猫协议链接
            else if (url.startsWith("taobao://") || url.startsWith("tmall://")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "淘宝");
                return true;
            }
            // 7. 拦截抖音协议链接
            else if (url.startsWith("douyin://") || url.startsWith("aweme://") ||
                    url.startsWith("huoshan://")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "抖音");
                return true;
            }
            // 8. 拦截美团协议链接
            else if (url.startsWith("meituan://") || url.startsWith("imeituan://")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "美团");
                return true;
            }
            // 9. 拦截地图协议链接
            else if (url.startsWith("amap://") || url.startsWith("baidumap://") ||
                    url.startsWith("qqmap://")) {
                AppUtils.openAppByUrl(WorkFlowWebActivity.this, url, "地图");
                return true;
            }
            // 10. 与本界面加载地址同一主机的http/https链接继续加载，其他网站交给浏览器打开（不带JS接口）
            else if (url.startsWith("http://") || url.startsWith("https://")) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(WorkFlowWebActivity.this.url).getHost())) {
                    // Loading explicitly and returning true keeps same-host pages in this view,
                    // where the "Android" interface stays attached.
                    view.loadUrl(url);
                } else {
                    OpenActUtils.openUri(WorkFlowWebActivity.this, url);
                }
                return true;
            }
            // 11. 其他未知协议（自定义行为）
            else {
                // Only the schemes listed above are handed off, so anything else, such as tel: or
                // mailto:, ends here.
                Tools.ShowToast(WorkFlowWebActivity.this, "暂不支持打开该链接");
                return true; // 防止WebView尝试加载非法URL
            }
        }

        /**
         * 新版回调，统一交给 shouldOverrideUrlLoading(WebView, String) 处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // 空请求直接拦截
            if (request == null || request.getUrl() == null) {
                return true;
            }

            // The request is reduced to its URL string so that both callback versions share one
            // set of rules.
            String url = request.getUrl().toString();

            // 调用共用处理方法
            return shouldOverrideUrlLoading(view, url);
        }
        // The retry with software rendering runs on code -8 or on a description mentioning
        // "render". The layer-type test makes it a one-time retry: after the switch the condition
        // is false, so a second failure gets no further reload.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // -8 超时错误码
            if ((errorCode == -8 || (StringUtils.isNotEmpty(description) && description.contains("render")))
                    && view.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                // 切换为软件渲染后重新加载
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                view.reload();// 重新加载页面
            }
        }
    };
    /**
     * Mediates the page's requests for camera, microphone, location and file choosing. Grants
     * depend both on the page origin and on the app's own runtime permissions.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        // 仅允许白名单域名请求权限
        private final Set<String> TRUSTED_ORIGIN_WHITE_LIST = new HashSet<String>() {{
            // Origins are compared as exact strings, so an entry must equal what
            // getOrigin().toString() yields, including scheme and any trailing characters.
            add("https://app.example");
        }};
        // 非敏感权限白名单（无需申请系统权限，可直接同意）
        private final Set<String> NON_SENSITIVE_RESOURCE_WHITE_LIST = new HashSet<String>() {{
            add("android.webkit.resource.PROTECTED_MEDIA_ID"); // 保护媒体（DRM）
            add("android.webkit.resource.MIDI_SYSEX");          // MIDI权限
        }};

        /**
         * 辅助方法：判断当前应用是否拥有指定系统权限
         * @param permission 系统权限字符串（如Manifest.permission.CAMERA）
         * @return 有权限返回true，无权限返回false
         */
        private boolean hasPermission(String permission) {
            // Checks the app's runtime permission, not the page's. A page resource is granted only
            // when this returns true for the matching system permission.
            return ContextCompat.checkSelfPermission(WorkFlowWebActivity.this, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * 辅助方法：验证请求来源是否为白名单内的可信域名
         * @param request WebView权限请求对象
         * @return 可信域名返回true，否则返回false
         */
        private boolean isTrustedOrigin(PermissionRequest request) {
            if (request == null) {
                return false;
            }
            // 获取请求来源
            Uri origin = request.getOrigin();
            // A null origin becomes an empty string, which matches neither the list nor the asset
            // prefix, so it is treated as not listed.
            String originStr = origin == null ? "" : origin.toString();
            // 匹配白名单域名，或本地H5（file:///android_asset/）
            return TRUSTED_ORIGIN_WHITE_LIST.contains(originStr)
                    || originStr.startsWith("file:///android_asset/");
        }

        /**
         * 权限请求回调：H5调用媒体/定位接口时触发
         * 逻辑：域名白名单校验 + 动态系统权限申请 + 敏感权限拦截
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // 第一步：域名白名单校验（非可信域名直接拒绝）
            if (!isTrustedOrigin(request)) {
                request.deny();
                super.onPermissionRequest(request);
                return;
            }
            // 第二步：权限分类处理（地理位置、相机、麦克风需系统权限，非敏感权限直接放行）
            String[] requestedResources = request.getResources();
            List<String> grantedResources = new ArrayList<>(); // 最终授予的权限
            Set<String> needSystemPermission = new HashSet<>(); // 需申请的系统权限

            // Resources are matched with contains. Any resource outside the three system-backed
            // kinds and the non-sensitive list is dropped without being granted.
            for (String resource : requestedResources) {
                // 2.1 相机权限
                if (resource.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                    if (hasPermission(Manifest.permission.CAMERA)) {
                        grantedResources.add(resource);
                    } else {
                        needSystemPermission.add("camera"); // 标记需申请相机权限
                    }
                }
                // 2.2 麦克风权限
                else if (resource.contains("android.webkit.resource.AUDIO_CAPTURE")) {
                    if (hasPermission(Manifest.permission.RECORD_AUDIO)) {
                        grantedResources.add(resource);
                    } else {
                        needSystemPermission.add("audio"); // 标记需申请麦克风权限
                    }
                }
                // 2.3 地理位置权限
                else if (resource.contains("android.webkit.resource.LOCATION")) {
                    if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        grantedResources.add(resource);
                    } else {
                        needSystemPermission.add("location"); // 标记需申请定位权限
                    }
                }
                // 2.4 非敏感权限（如保护媒体、MIDI）直接放行
                else if (NON_SENSITIVE_RESOURCE_WHITE_LIST.contains(resource)) {
                    grantedResources.add(resource);
                }
            }
            // 第三步：动态申请敏感系统权限
            if (!needSystemPermission.isEmpty()) {
                // Example: the page asks for video and audio capture, and only the camera
                // permission is held. Audio lands in needSystemPermission, the whole request is
                // denied including the camera part, and only the microphone prompt is shown. When
                // several are missing, one prompt is raised, in the order camera, audio, location,
                // and the others wait for the page's next request after the reload.
                request.deny(); // 先拒绝WebView权限，待系统授权后再重新请求
                if (needSystemPermission.contains("camera")) {
                    setPerCamera();
                } else if (needSystemPermission.contains("audio")) {
                    setPerAudio();
                } else if (needSystemPermission.contains("location")) {
                    setPerGpsLocation();
                }
                // 系统授权后刷新H5页面（让WebView重新请求权限），见onPermissionsGranted
                reloadOnGrant = true;
            }
            // 第四步：授予已授权的权限
            else if (!grantedResources.isEmpty()) {
                // Reached only when no system permission is missing, so every granted resource is
                // backed by a held permission or is on the non-sensitive list.
                String[] resultArray = grantedResources.toArray(new String[0]);
                request.grant(resultArray);
            } else {
                // 无合法权限可授予时，拒绝请求
                request.deny();
            }
        }

        /**
         * 标题回调
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * 文件/媒体选择回调：H5点击上传/拍照时触发
         */
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored so the later result paths (onActivityResult, compression
            // callbacks, dialog cancel) can answer the page. showFromDialog may also answer it at
            // once with an empty result.
            mUploadMessageForAndroid5 = filePathCallback;
            showFromDialog(fileChooserParams);
            // Returning true tells the view that this activity will answer through the stored
            // callback.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initIntent touches rlWebTitle. setListener runs after
        // initIntent has set url, because it loads that url.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_flow_web);
        webView = findViewById(R.id.web_show_view);
        rlWebTitle = findViewById(R.id.rl_web_work_flow);
        initIntent();
        setListener();
    }

    private void initIntent() {
        // Only an isTitle of "1" shows the title bar. Any other value, or no extra at all, leaves
        // rlWebTitle as the layout defines it.
        String title = (getIntent().getStringExtra(TITLE));
        url = getIntent().getStringExtra(URL);
        isStatus = getIntent().getStringExtra("isStatus");
        String isTitle = getIntent().getStringExtra("isTitle");
        PrepareComponents();
        if ("1".equals(isTitle)) {  // 是否显示标题栏
            SetAppTitle(title);
            rlWebTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // Clients are attached before the JavaScript interface and before loadUrl, so the first
        // navigation, permission request or file request already goes through the handlers above.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Downloads started by the page pass only their URL to downloadByBrowser. User agent,
        // disposition, MIME type and length are not used.
        webView.setDownloadListener((du, ua, cd, m, l) -> downloadByBrowser(du));

        // The bridge receives this activity and the view. Its startGpsLocation hook leads into
        // getGpsLocation, which either starts a location fix or asks for location permission
        // first.
        WebAndroidUtil mWebAndroidUtil = new WebAndroidUtil(this, webView, new WebAndroidListener() {
            @Override
            public void getInit() {

            }

            @Override
            public void startGpsLocation() {
                getGpsLocation();
            }

        });
        // Exposed under the name "Android". onDestroy removes the same name before destroying the
        // view.
        webView.addJavascriptInterface(mWebAndroidUtil, "Android");
        // With no url the view stays blank and only a toast is shown.
        if (StringUtils.isNotEmpty(url)) {
            LogUtil.i(LogTag, "loadUrl:" + url);
            webView.loadUrl(url);
        } else {
            Tools.ShowToast(this, "链接为空，无法加载");
        }
    }

    /**
     * 使用浏览器下载文件
     * 功能：通过外部浏览器打开下载链接
     * @param downloadUrl 待下载文件的完整链接
     */
    private void downloadByBrowser(String downloadUrl) {
        // 1. 空链接校验
        if (StringUtils.isEmpty(downloadUrl)) {
            Tools.ShowToast(this, "下载链接为空");
            return;
        }

        try {
            // 2. 构建浏览器跳转意图：使用ACTION_VIEW动作
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uri.parse does not validate its input. A malformed link is therefore caught only
            // when no activity resolves it or startActivity throws, and both cases are handled
            // below.
            intent.setData(Uri.parse(downloadUrl)); // 设置下载链接为意图数据

            // 3. 添加新任务标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 4. 检查设备是否有可处理该意图的应用（如浏览器）
            if (intent.resolveActivity(getPackageManager()) != null) {
                // 5. 启动浏览器：通过Chooser让用户选择浏览器
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            } else {
                // 6. 无浏览器处理：提示用户安装浏览器/修正链接
                Tools.ShowToast(this, "链接错误或未安装浏览器");
            }
        } catch (Exception e) {
            // 7. 捕获所有异常，避免应用闪退
            LogUtil.e("WorkFlowWeb下载链接打开失败", e.getMessage());
            Tools.ShowToast("打开失败");
        }
    }

    /**
     * 获取GPS位置
     */
    private void getGpsLocation() {
        // Called from the JavaScript bridge. With permission the fix starts at once; otherwise the
        // prompt is raised, and onPermissionsGranted may start the fix later.
        if (PermissionsUtils.checkPermissions(this, PermissionsUtils.PER_LOCATION)) {
            startGps();
        } else {
            setPerGpsLocation();
        }
    }

    /**
     * 开启gps定位
     */
    private void startGps() {
        // The manager and its listener are created once and then reused. Each later call only
        // triggers a new single fix.
        if (mGpsLocationManager == null) {
            mGpsLocationManager = GpsLocationManager.getInstance(this, location -> {
                if (webView == null) {
                    return;
                }
                // The location text is placed between single quotes in the script. post runs the
                // evaluation on the view's UI thread, whatever thread delivered the fix.
                webView.post(() -> webView.evaluateJavascript("javascript:receiveGpsLocation('" + location.toString() + "')", null));
            });
        }
        mGpsLocationManager.startSingleLocation();
    }

    /**
     * 获取相机权限
     */
    private void setPerCamera() {
        // Each setPer method first shows a top notice and then asks EasyPermissions.
        // onRequestPermissionsResult closes that notice through closeDialogTop once the system
        // answers.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, PermissionType.CAMERA.rationale, PermissionType.CAMERA.code, PermissionsUtils.PER_CAMERA);
    }

    /**
     * 获取储存空间权限，上传图片文件、视频文件等
     */
    private void setPerStorage() {
        showDialogTopFile();
        EasyPermissions.requestPermissions(this, PermissionType.STORAGE.rationale, PermissionType.STORAGE.code, PermissionsUtils.getStoragePermissions());
    }

    /**
     * 获取录音权限
     */
    private void setPerAudio() {
        showDialogTopAudio();
        EasyPermissions.requestPermissions(this, PermissionType.MICROPHONE.rationale, PermissionType.MICROPHONE.code, PermissionsUtils.PER_AUDIO);
    }

    /**
     * 获取定位权限
     */
    private void setPerGpsLocation() {
        showDialogTopGpsLocation();
        EasyPermissions.requestPermissions(this, PermissionType.LOCATION.rationale, PermissionType.LOCATION.code, PermissionsUtils.PER_LOCATION);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the view is null, as after onDestroy, keys get the default handling.
        if (webView == null) {
            return super.onKeyDown(keyCode, event);
        }
        /**
         * 返回键
         * 可以回退
         * 当前不是错误页
         */
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()
                && !"file:///android_asset/erro.html".equals(webView.getUrl())) {
            // Back first walks the page's history. The error page is excluded, so pressing back
            // there leaves the page instead of returning to the failed load.
            webView.goBack();
            return true;
        }
        // Runs only when the view cannot go back or is on the error page. The key event still
        // continues to the checks below.
        if (keyCode == KeyEvent.KEYCODE_BACK && "1".equals(isStatus) && IdleMarketActivity.instance != null) {
            IdleMarketActivity.instance.finish();
        }
        String chWeb = webView.getUrl();
        // Any key that gets this far is consumed, not only back, while the current URL contains
        // that path after index 0, so back cannot leave that page.
        if (StringUtils.isNotEmpty(chWeb) && chWeb.indexOf("/wechatdata/#/pages/home_agree") > 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the view and its timers stops page scripts while the activity is hidden.
        // onResume reverses both calls.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers(); // 暂停WebView计时器
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers(); // 恢复WebView计时器
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop first. The view is then detached from its parent, its clients,
        // listener and the "Android" interface are cleared, and destroy comes last. Any throwable
        // is printed, and super.onDestroy still runs in finally.
        try {
            if (mGpsLocationManager != null) {
                mGpsLocationManager.destroy();
                mGpsLocationManager = null;
            }

            if (webView != null) {
                LinearLayout parent = (LinearLayout) webView.getParent();
                parent.removeView(webView);

                webView.stopLoading();
                webView.removeAllViews();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.setDownloadListener(null);
                // 移除注册的JS接口
                webView.removeJavascriptInterface("Android");
                webView.destroy();
                webView = null;
            }
            // After this, compression callbacks that finish late find the callback null and return
            // without answering.
            this.mUploadMessageForAndroid5 = null;

        } catch (Throwable t) {
            PrintUtils.printStackTrace(t);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A 16061 result reloads the current page, if one is loaded, and skips the switch below.
        if (requestCode == 16061) {
            if (webView != null && StringUtils.isNotEmpty(webView.getUrl())) {
                webView.reload();
                LogUtil.e("权限刷新1");
            }
            return;
        }
        switch (requestCode) {
            // 文件选择结果
            case FILE_CHOOSER_RESULT_CODE: {
                // File picks go through parseResult first and then through a manual read of the
                // intent.
                handleFileUploadResult(resultCode, intent);
                break;
            }
            case CAPTURE_CHOOSER_RESULT_CODE:
            case VIDEO_CAPTURE_RESULT_CODE: {
                handleCaptureResult(resultCode, requestCode);
                break;
            }
            case PICTURE_CHOOSER_RESULT_CODE: {
                // A missing intent, as on a cancelled pick, answers with an empty result.
                // uploadNullFile also clears the callback.
                if (mUploadMessageForAndroid5 == null || intent == null) {
                    uploadNullFile();
                    return;
                }
                if (resultCode != Activity.RESULT_OK) {
                    uploadNullFile();
                    mUploadMessageForAndroid5 = null;
                    return;
                } else {
                    try {
                        // A single pick delivered through getData is wrapped into ClipData, so
                        // ysTinyImg always iterates over items.
                        ClipData clipData = getClipData(intent);
                        if (clipData == null || clipData.getItemCount() <= 0) {
                            uploadNullFile();
                            return;
                        }
                        // ysTinyImg answers the callback once all items are processed. An
                        // exception thrown before that point answers with an empty result instead.
                        ysTinyImg(resultCode, clipData);
                    } catch (Exception e) {
                        uploadNullFile();
                    }
                }
                break;
            }
            case PHOTO_CARD_FONT_RESULT://正面回调
                // Holds the path of the front ID photo, or an empty string when none came back. It
                // is passed between single quotes to asetimgbase, and the back photo works the
                // same way with asetimgbackbase.
                String frontImagePath = IDCardCamera.getImagePath(intent);
                if (StringUtils.isEmpty(frontImagePath)) {
                    frontImagePath = "";
                }
                webView.loadUrl("javascript:asetimgbase('" + frontImagePath + "')");
                break;
            case PHOTO_CARD_AFTER_RESULT://反面回调
                String afterImagePath = IDCardCamera.getImagePath(intent);
                if (StringUtils.isEmpty(afterImagePath)) {
                    afterImagePath = "";
                }
                webView.loadUrl("javascript:asetimgbackbase('" + afterImagePath + "')");
                break;
            case FACIAL_NUCLEUS:
                // The "result" extra is forwarded to asetfaceok. When it is absent or empty, the
                // value "2" is sent.
                String type = "";
                if (intent != null) {
                    type = intent.getStringExtra("result");
                }
                if (StringUtils.isEmpty(type)) {
                    type = "2";
                }
                webView.loadUrl("javascript:asetfaceok('" + type + "')");
                break;
            case SWEEP_RESULT_CODE: { // 招投标扫码结果回调
                if (intent != null) {
                    // A new BiddingCertUtils is built for each result from this activity and the
                    // view, and it receives the scanned "codedContent".
                    BiddingCertUtils utils = new BiddingCertUtils(this, webView);
                    utils.scanningCfcaListener(intent.getStringExtra("codedContent"));
                }
                break;
            }
            case SWEEP_SIGNATURE_CODE: { // 招投标扫码签到回调
                // 扫码内容作为JS字符串字面量传入，避免注入
                if (intent != null)
                    webView.evaluateJavascript("setsaomajs(" + JSONObject.quote(intent.getStringExtra("codedContent")) + ")", null);
                break;
            }
        }
    }

    /**
     * Returns null only when the intent carries neither clip data nor a data URI.
     */
    private ClipData getClipData(Intent intent) {
        if (intent == null) return null;
        ClipData clipData = intent.getClipData();
        // 兼容处理：部分应用返回的Intent中仅有getData()，需转换为ClipData
        if (clipData == null && intent.getData() != null) {
            clipData = ClipData.newRawUri("label", intent.getData());
        }
        return clipData;
    }

    /**
     * 处理文件/照片选择结果（统一处理）
     * @param resultCode 结果码
     * @param intent 回调意图
     */
    private void handleFileUploadResult(int resultCode, Intent intent) {
        // With no pending callback, the picker result is dropped.
        if (mUploadMessageForAndroid5 == null) {
            return;
        }

        // 第一步：尝试解析文件选择器返回的文件
        Uri[] fileUris = null;
        try {
            // parseResult returns null for a non-OK result or missing data. Any exception is
            // logged, and the manual path below takes over.
            fileUris = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
        } catch (Exception e) {
            Log.e("WorkFlowWeb", "解析文件选择结果失败", e);
        }

        // 第二步：若解析结果为空，从getData/getClipData中提取
        if (fileUris == null || fileUris.length == 0) {
            // getUrisFromIntent returns an empty array for a non-OK result, so a cancelled picker
            // answers with an empty array rather than null.
            fileUris = getUrisFromIntent(resultCode, intent);
        }

        // 第三步：返回结果并重置回调
        mUploadMessageForAndroid5.onReceiveValue(fileUris);
        mUploadMessageForAndroid5 = null;
    }

    /**
     * 处理拍照/录像结果（统一处理）
     * @param resultCode 结果码
     * @param requestCode 请求码（区分照片/视频）
     */
    private void handleCaptureResult(int resultCode, int requestCode) {
        if (mUploadMessageForAndroid5 == null) {
            return;
        }

        // The empty array is the answer for every failed path below.
        Uri[] captureUris = new Uri[0];
        // 仅处理成功结果，其他情况直接返回空
        if (resultCode != Activity.RESULT_OK) {
            mUploadMessageForAndroid5.onReceiveValue(captureUris);
            mUploadMessageForAndroid5 = null;
            return;
        }

        try {
            File captureFile = null;
            // 照片拍照结果处理
            if (requestCode == CAPTURE_CHOOSER_RESULT_CODE && StringUtils.isNotEmpty(FIXED_PHOTO_NAME)) {
                captureFile = Tools.getImageFileByName(FIXED_PHOTO_NAME);
                if (captureFile.exists() && captureFile.length() > 0) {
                    // 压缩图片（异步）
                    compressCaptureImage(captureFile);
                    // From here on, compressCaptureImage is responsible for answering the
                    // callback.
                    return; // 异步处理，直接退出同步逻辑
                }
            }
            // 录像结果处理
            else if (requestCode == VIDEO_CAPTURE_RESULT_CODE && StringUtils.isNotEmpty(FIXED_VIDEO_NAME)) {
                captureFile = Tools.getImageFileByName(FIXED_VIDEO_NAME);
                if (captureFile.exists() && captureFile.length() > 0) {
                    // 录像文件直接返回（无需压缩）
                    captureUris = new Uri[]{FileProvider.getUriForFile(this, getPackageName() + ".provider", captureFile)};
                    mUploadMessageForAndroid5.onReceiveValue(captureUris);
                    mUploadMessageForAndroid5 = null;
                    return;
                }
            }
        } catch (Exception e) {
            // After an exception the method falls through to the empty answer below.
            Log.e("WorkFlowWeb", "处理拍照结果失败", e);
        }

        // 兜底：返回空结果，重置回调
        mUploadMessageForAndroid5.onReceiveValue(captureUris);
        mUploadMessageForAndroid5 = null;
    }

    /**
     * 压缩拍照的图片
     * @param imageFile 原始文件
     */
    private void compressCaptureImage(File imageFile) {
        // Example: a 600,000-byte photo exceeds 512000, so it is compressed and the callback is
        // answered from the compression result. A 400,000-byte photo is answered at once with its
        // own content URI.
        if (imageFile.length() > 512000) { // 超过500KB压缩
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.quality = 100;
            options.isKeepSampling = true;
            options.width = 1024;
            options.size = 500;

            Tiny.getInstance()
                    .source(imageFile)
                    .asFile()
                    .withOptions(options)
                    .compress((isSuccess, outfile, t) -> {
                        // 删除原始文件
                        imageFile.delete();
                        // The original file was deleted just above, whatever the outcome. A failed
                        // compression or a missing output file answers with an empty array.
                        if (mUploadMessageForAndroid5 == null) return;

                        Uri[] resultUris = new Uri[0];
                        if (isSuccess && StringUtils.isNotEmpty(outfile)) {
                            File compressedFile = new File(outfile);
                            if (compressedFile.exists()) {
                                // The compressed file is shared through FileProvider like the
                                // other capture results. ysTinyImg uses file URIs instead.
                                resultUris = new Uri[]{FileProvider.getUriForFile(this, getPackageName() + ".provider", compressedFile)};
                            }
                        }
                        mUploadMessageForAndroid5.onReceiveValue(resultUris);
                        mUploadMessageForAndroid5 = null;
                    });
        } else {
            // 小文件直接返回
            Uri[] resultUris = {FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile)};
            mUploadMessageForAndroid5.onReceiveValue(resultUris);
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * 从Intent中提取Uri（getData/getClipData）
     * @param resultCode 结果码
     * @param intent 回调意图
     * @return 解析后的Uri数组
     */
    private Uri[] getUrisFromIntent(int resultCode, Intent intent) {
        // A non-OK result or a null intent yields an empty array.
        List<Uri> uriList = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return uriList.toArray(new Uri[0]);
        }

        // getData()（单选）
        Uri singleUri = intent.getData();
        // URIs from getData come first, then those from clip data. Each one passes through
        // getFileProviderUri before it is added.
        if (singleUri != null) {
            uriList.add(getFileProviderUri(singleUri));
        }

        // getClipData()（多选）
        ClipData clipData = intent.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri itemUri = clipData.getItemAt(i).getUri();
                if (itemUri != null) {
                    uriList.add(getFileProviderUri(itemUri));
                }
            }
        }

        return uriList.toArray(new Uri[0]);
    }

    /**
     * 将Uri对应的文件转换为FileProvider Uri
     * @param originalUri 原始文件Uri
     * @return 适配后的Uri
     */
    private Uri getFileProviderUri(Uri originalUri) {
        try {
            // Resolves the URI to a real file. When that throws or the file does not exist, the
            // original URI is returned unchanged.
            File file = ImageUtils.getImgFileFromURI(this, originalUri);
            if (file != null && file.exists()) {
                return FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".provider", // 与manifest中FileProvider的authority一致
                        file
                );
            }
        } catch (Exception e) {
            Log.w("WorkFlowWeb", "Uri转换失败，使用原Uri", e);
        }
        // 转换失败则返回原Uri
        return originalUri;
    }

    /**
     * Collects one URI per usable clip item and compresses the large images. Every item path ends
     * in one countAndCallback call, so the callback is answered only after the last item is
     * accounted for.
     */
    private void ysTinyImg(int reqCode, ClipData clipData) {
        // 基础非空校验
        if (mUploadMessageForAndroid5 == null || clipData == null || clipData.getItemCount() == 0) {
            uploadNullFile();
            return;
        }

        // 结果集合+计数器，所有条目处理完后统一回调
        List<Uri> resultUris = new ArrayList<>();
        // All increments happen in countAndCallback. Compressed items reach it through
        // runOnUiThread once Tiny finishes.
        AtomicInteger completedCount = new AtomicInteger(0);
        // The total is fixed before the loop, and the callback is answered when the count equals
        // it.
        final int totalCount = clipData.getItemCount();

        for (int i = 0; i < totalCount; i++) {
            Uri originalUri = clipData.getItemAt(i).getUri();
            if (originalUri == null) {
                // Skipped items still count. Without this the total would never be reached and the
                // page would keep waiting.
                countAndCallback(completedCount, totalCount, resultUris, reqCode);
                continue;
            }

            // 解析文件
            File currentImageFile;
            try {
                currentImageFile = ImageUtils.getImgFileFromURI(this, originalUri);
            } catch (Exception e) {
                Log.w("setDuoImg", "Uri解析文件失败：" + e.getMessage());
                countAndCallback(completedCount, totalCount, resultUris, reqCode);
                continue;
            }

            // 空文件/不存在文件跳过
            if (currentImageFile == null || !currentImageFile.exists() || currentImageFile.length() == 0) {
                countAndCallback(completedCount, totalCount, resultUris, reqCode);
                continue;
            }

            final File imageFile = currentImageFile;
            // 大图压缩逻辑
            if (imageFile.length() > 512000) { // 超过500KB才压缩
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.quality = 100;
                options.isKeepSampling = true;
                options.width = 1024;
                options.size = 500;

                Tiny.getInstance()
                        .source(imageFile)
                        .asFile()
                        .withOptions(options)
                        .compress((isSuccess, outfile, t) -> runOnUiThread(() -> {
                            try {
                                // 压缩成功且路径有效
                                if (isSuccess && StringUtils.isNotEmpty(outfile)) {
                                    File compressedFile = new File(outfile);
                                    if (compressedFile.exists() && compressedFile.length() > 0) {
                                        // File URIs are used here, with read permission granted to
                                        // this app's own package.
                                        Uri compressedUri = Uri.fromFile(compressedFile);
                                        grantUriPermission(getPackageName(), compressedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        resultUris.add(compressedUri);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("setDuoImg", "压缩后处理失败：" + e.getMessage());
                            } finally {
                                // 无论成功失败，都更新计数
                                countAndCallback(completedCount, totalCount, resultUris, reqCode);
                            }
                        }));
            } else {
                // 小图直接用
                runOnUiThread(() -> {
                    try {
                        Uri directUri = Uri.fromFile(imageFile);
                        grantUriPermission(getPackageName(), directUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        resultUris.add(directUri);
                    } catch (Exception e) {
                        Log.e("setDuoImg", "添加图片失败：" + e.getMessage());
                    } finally {
                        countAndCallback(completedCount, totalCount, resultUris, reqCode);
                    }
                });
            }
        }
    }

    /**
     * 计数，全部完成后回调结果
     */
    private void countAndCallback(AtomicInteger completedCount, int totalCount,
                                  List<Uri> resultUris, int reqCode) {
        // Once the callback is gone, for example after onDestroy, counting stops and nothing is
        // answered.
        if (completedCount == null || mUploadMessageForAndroid5 == null) {
            return;
        }
        // 原子计数
        int current = completedCount.incrementAndGet();
        Log.d("setDuoImg", "当前计数：" + current + "，总数量：" + totalCount);

        // 所有任务完成，返回结果
        if (current == totalCount) {
            Uri[] uriArray;
            if (resultUris != null && resultUris.size() > 0) {
                uriArray = resultUris.toArray(new Uri[0]);
            } else {
                uriArray = new Uri[0];
            }
            mUploadMessageForAndroid5.onReceiveValue(uriArray);
            mUploadMessageForAndroid5 = null; // 重置回调，避免重复触发
        }
    }

    /**
     * 统一返回空结果（避免回调悬空）
     */
    private void uploadNullFile() {
        // Calling it again after the callback is cleared does nothing.
        if (mUploadMessageForAndroid5 == null) {
            return;
        }
        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
        mUploadMessageForAndroid5 = null;
    }

    /**
     * 文件选择入口：支持拍照/录像/从相册选取
     * @param fileChooserParams 文件选择参数（包含capture、acceptTypes等）
     */
    public void showFromDialog(WebChromeClient.FileChooserParams fileChooserParams) {
        // Null params return without answering the stored callback.
        if (fileChooserParams == null) return;

        // 构造基础Intent（用于相册选择）
        Intent contentSelectionIntent = fileChooserParams.createIntent();

        // 1. 处理capture属性：直接拍照/录像
        if (fileChooserParams.isCaptureEnabled()) {
            // 根据acceptTypes判断是否需录像
            boolean needVideoCapture = isNeedCaptureVideo(fileChooserParams.getAcceptTypes());
            // 检查相机权限（录像/拍照都需要相机权限）
            if (!EasyPermissions.hasPermissions(this, PermissionsUtils.PER_CAMERA)) {
                // Without camera permission, the page gets an empty result now and the prompt is
                // shown. The user has to start the upload again after granting.
                uploadNullFile();
                setPerCamera();
                return;
            }

            // 打开拍照/录像界面
            openCapture(needVideoCapture);
            return;
        }

        // 2. image/* 时提供拍照+相册选项
        if ("image/*".equals(contentSelectionIntent.getType())) {
            // 弹出选项：拍照/相册
            new QMUIDialog.MenuDialogBuilder(this)
                    .addItem("拍照", (dialog, which) -> {
                        // Each item calls dismiss, which does not fire the cancel listener. Only
                        // back or an outside tap sends the empty result through
                        // setOnCancelListener.
                        dialog.dismiss();
                        // 检查相机权限
                        if (EasyPermissions.hasPermissions(this, PermissionsUtils.PER_CAMERA)) {
                            openCapture(false); // 拍照
                        } else {
                            uploadNullFile();
                            setPerCamera();
                        }
                    })
                    .addItem("相册", (dialog, which) -> {
                        dialog.dismiss();
                        // 检查存储权限
                        if (EasyPermissions.hasPermissions(this, PermissionsUtils.getStoragePermissions())) {
                            // Gallery picks return under PICTURE_CHOOSER_RESULT_CODE to the
                            // ysTinyImg path.
                            startActivityForResult(contentSelectionIntent, PICTURE_CHOOSER_RESULT_CODE);
                        } else {
                            uploadNullFile();
                            setPerStorage();
                        }
                    })
                    .show().setOnCancelListener(dialog -> uploadNullFile());
            return;
        }

        // 3. 纯文件选择
        if (!EasyPermissions.hasPermissions(this, PermissionsUtils.getStoragePermissions())) {
            // As with the camera, the page gets an empty answer now and the storage prompt
            // follows.
            uploadNullFile();
            setPerStorage();
            return;
        }

        // 构造文件选择Intent（支持多选）
        Intent chooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        String type = contentSelectionIntent.getType();
        chooserIntent.setType(StringUtils.isEmpty(type) ? "*/*" : type);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple picks arrive as clip data, which handleFileUploadResult reads through
        // parseResult or getUrisFromIntent.
        chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true); // 支持多选
        // 不限类型时限定可选的MIME类型
        if ("*/*".equals(chooserIntent.getType())) {
            chooserIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "image/jpeg", "image/gif", "image/png", "image/bmp", "image/webp",
                    "application/msword", "application/vnd.ms-excel", "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "text/plain", "application/zip", "application/x-rar-compressed",
                    "application/pdf", "video/mp4", "video/x-msvideo", "video/x-flv", "video/mpeg"
            });
        }
        // The result returns under FILE_CHOOSER_RESULT_CODE to handleFileUploadResult.
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE);
    }

    private boolean isNeedCaptureVideo(String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) return false;
        for (String type : acceptTypes) {
            if (type != null && (type.startsWith("video/") || type.contains("mp4") || type.contains("avi") || type.contains("mov") || type.contains("3gp"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixed names mean each capture replaces the previous one. openCapture deletes the old file,
     * and handleCaptureResult reads by the same names.
     */
    private static final String FIXED_PHOTO_NAME = "capture_photo.png";
    private static final String FIXED_VIDEO_NAME = "capture_video.mp4";

    /**
     * 启动拍照/录像界面（支持拍照/录视频）
     */
    private void openCapture(boolean isVideo) {
        Intent captureIntent;
        File targetFile;

        // The branch only picks the capture action and the target file name. Both branches answer
        // empty and stop when no app resolves the action.
        if (isVideo) {
            // 录像
            captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 检查设备是否支持录像
            if (captureIntent.resolveActivity(getPackageManager()) == null) {
                Tools.ShowToast(this, "未检测到支持视频录制的应用");
                uploadNullFile();
                return;
            }
            targetFile = new File(Tools.getApplicationWorkDirectory(), FIXED_VIDEO_NAME);
        } else {
            // 拍照
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 检查设备是否有相机应用
            if (captureIntent.resolveActivity(getPackageManager()) == null) {
                Tools.ShowToast(this, "未检测到相机应用");
                uploadNullFile();
                return;
            }
            targetFile = new File(Tools.getApplicationWorkDirectory(), FIXED_PHOTO_NAME);
        }

        // 清理旧文件
        if (targetFile.exists() && !targetFile.delete()) {
            Tools.ShowToast(this, "清理旧文件失败，请重试");
            uploadNullFile();
            return;
        }
        // 确保目录存在
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        // 生成FileProvider Uri
        Uri captureUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", targetFile);

        // 录像参数
        if (isVideo) {
            // 最长录制60秒
            captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            // 视频质量：0=低质量，1=高质量
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }

        // 授予Uri临时权限
        grantCaptureUriPermission(captureIntent, captureUri);
        // EXTRA_OUTPUT makes the camera app write to the file instead of returning data in the
        // intent. This is why handleCaptureResult reads the file and ignores the intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

        // 启动对应请求码
        int resultCode = isVideo ? VIDEO_CAPTURE_RESULT_CODE : CAPTURE_CHOOSER_RESULT_CODE;
        // The request code decides which branch of handleCaptureResult runs.
        startActivityForResult(captureIntent, resultCode);
    }

    /**
     * 授予拍照/录像Uri临时权限
     * @param captureIntent 拍照/录像Intent
     * @param captureUri 目标Uri
     */
    private void grantCaptureUriPermission(Intent captureIntent, Uri captureUri) {
        // The flags cover the app the intent launches. The loop below grants read and write
        // explicitly to each package that queryIntentActivities lists.
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // 给所有可处理该Intent的应用授权
        List<ResolveInfo> captureApps = getPackageManager().queryIntentActivities(
                captureIntent, PackageManager.MATCH_DEFAULT_ONLY
        );
        for (ResolveInfo app : captureApps) {
            grantUriPermission(app.activityInfo.packageName, captureUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * 权限处理结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 关闭提示框
        closeDialogTop();
        // 转发给 EasyPermissions 处理权限结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限被开启
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // reloadOnGrant is cleared before the reload, so one grant triggers one reload.
        if (reloadOnGrant && webView != null && StringUtils.isNotEmpty(webView.getUrl())) {
            reloadOnGrant = false;
            webView.reload();
        }
        // GPS starts only for this request code and only when location permission is now held.
        if (requestCode == PERM_REQUEST_LOCATION && PermissionsUtils.checkPermissions(this, PermissionsUtils.PER_LOCATION)) {
            startGps();
        }
    }

    /**
     * 权限被拒绝
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 检查是否有权限被永久拒绝
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // getByCode maps the request code back to its type. Unknown codes only show a toast.
            PermissionType type = PermissionType.getByCode(requestCode);
            if (type == null) {
                Tools.ShowToast(this, "未知的权限请求");
                return;
            }
            // 显示权限请求对话框并引导去设置
            new AppSettingsDialog.Builder(this).setTitle("权限提示").setRationale(type.rationale).setPositiveButton("去设置").setNegativeButton("取消").build().show();
        } else {
            PermissionType type = PermissionType.getByCode(requestCode);
            if (type == null) {
                Tools.ShowToast(this, "未知的权限请求");
                return;
            }
            // 用户拒绝但未选择“不再询问”，提示重新授权
            switch (type) {
                // After the user confirms, each type re-runs its own request method, which shows
                // the top notice and prompts again.
                case CAMERA:
                    showPermissionReAuthDialog(type, this::setPerCamera);
                    break;
                case STORAGE:
                    showPermissionReAuthDialog(type, this::setPerStorage);
                    break;
                case MICROPHONE:
                    showPermissionReAuthDialog(type, this::setPerAudio);
                    break;
                case LOCATION:
                    showPermissionReAuthDialog(type, this::setPerGpsLocation);
                    break;
            }
        }
    }

    /**
     * 显示权限重新认证对话框
     *
     * @param currentPermissionType 当前权限类型
     */
    private void showPermissionReAuthDialog(@NonNull PermissionType currentPermissionType, @NonNull Runnable callback) {
        // The authorize action runs the given request method after dismissing. Cancel only
        // dismisses.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("权限提示")
                .setMessage(String.format("您拒绝了%s权限，此功能无法正常使用，请重新授权", currentPermissionType.name))
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "去授权", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.run();
                    }
                })
                .show();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }
}
