/*
 * Bridge object whose @JavascriptInterface methods let pages in the X5WebView drive the hosting
 * activity. Pages can go back or close, read user info, copy text, share, open native screens,
 * scan codes, capture ID cards, start face verification and run CFCA certificate tasks. Token
 * results that arrive asynchronously are handed back by loading a javascript: URL into the same
 * web view. Scan, camera and face results come back to the hosting activity through request codes
 * defined on WorkFlowWebActivity, so that activity has to handle them. The activity, web view and
 * optional listener are fixed at construction and shared by the methods.
 */
package com.renvora.sdny.zhihuioa.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cfca.mobile.scap.SCAP;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.alibaba.fastjson2.JSON;
import com.baidu.ocr.ui.R;
import com.blankj.utilcode.util.StringUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.main.ui.activity.LoginActivity;
import com.renvora.jngs.util.UserUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.idcard.IDCardCamera;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.saomiao.ui.activity.TXFaceVerifyActivity;
import com.renvora.saomiao.utils.IdentifyCardValidate;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.ck.utils.DaYinUtils;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.uc.utils.WmsTokenUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.nengyuan_ec.DaoHuoDanActivity;
import com.renvora.sdny.nengyuan_ec.ec_dingdanlist_activity;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaolist_activity;
import com.renvora.sdny.nengyuan_ec.ec_xunjiajingjia_activity;
import com.renvora.sdny.nengyuan_sap.Daohuotongji_Activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdny.shichang.ui.activity.DepositInformationActivity;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdny.shichang.ui.activity.InvoiceInformationActivity;
import com.renvora.sdny.shichang.ui.activity.MarginManagementActivity;
import com.renvora.sdny.zhihuioa.listener.WebAndroidListener;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.json.JSONObject;

public class WebAndroidUtil {
    /**
     * Built from the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private X5WebView mWebView;
    private Activity mActivity;
    /**
     * May be null; getGpsLocation is the only method that uses it, and it checks for null first.
     */
    private final WebAndroidListener mListener;

    public WebAndroidUtil(Activity activity, X5WebView webView, WebAndroidListener listener) {
        mWebView = webView;
        mActivity = activity;
        mListener = listener;
    }

    // 后退，结束当前页面
    @JavascriptInterface
    public void goBack() {
        // Steps back through the web view's history first and finishes the activity only when no
        // history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else mActivity.finish();
    }

    // 返回主页面
    @JavascriptInterface
    public void backToHome() {
        // IdleMarketActivity.instance is a static reference; if a market screen is held, it is
        // finished along with the current one.
        if (IdleMarketActivity.instance != null) {
            IdleMarketActivity.instance.finish();
        }
        mActivity.finish();
    }

    @JavascriptInterface
    public String getUserinfo() {
        // Serializes the global user object with fastjson2; if that throws, the empty string is
        // returned instead.
        String result = "";
        try {
            result = JSON.toJSONString(Const.gz_userinfo);
            LogUtil.i(TAG, result);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    //    获取uc令牌并回传网页
    @JavascriptInterface
    public void getUcAccount() {
        new UcTokenUtils(mActivity, new UcTokenListener() {
            @Override
            public void success(AuthToken authToken) {
                // The token is serialized to JSON and passed in single quotes to the page's
                // asetuctoken function; on failure the page receives an empty string instead.
                mWebView.loadUrl("javascript:asetuctoken('" + JSON.toJSONString(authToken) + "')");
            }

            @Override
            public void failure() {
                mWebView.loadUrl("javascript:asetuctoken('')");
            }
        });
    }

    //    获取wms令牌并回传网页
    @JavascriptInterface
    public void getWmsAccount() {
        new WmsTokenUtils(mActivity, new UcTokenListener() {
            @Override
            public void success(AuthToken authToken) {
                // Same handshake as getUcAccount, but it uses WmsTokenUtils and calls the page's
                // asetwmstoken function.
                mWebView.loadUrl("javascript:asetwmstoken('" + JSON.toJSONString(authToken) + "')");
            }

            @Override
            public void failure() {
                mWebView.loadUrl("javascript:asetwmstoken('')");
            }
        });
    }

    //	用于网页复制
    @JavascriptInterface
    public void appCopy(String content) {
        // Calls that arrive in quick succession are dropped by the double-click guard, so a
        // repeated tap copies only once.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        Tools.ShowToast("已复制到剪贴板");
    }

    // 关闭当前页面
    @JavascriptInterface
    public void closeWindow() {
        mActivity.finish();
    }

    // 关闭程序
    @JavascriptInterface
    public void withdrawPa() {
        try {
            // Exits the process only when the stored yszc flag is "1". The flag is reset to "0"
            // before exiting, so a later call does nothing until the flag is set again.
            if ("1".equals(MMKVUtils.getString("yszc"))) {
                MMKVUtils.putString("yszc", "0");
                System.exit(0);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    // 绑定成功
    @JavascriptInterface
    public void srmBindSuccess() {
        // Sends the binding-success broadcast action first, then closes the page.
        Tools.SendBroadCast(mActivity, "BROADCAST_SRM_BINDING_SUCCESS");
        mActivity.finish();
    }

    /**
     * 打开app登录界面
     */

    @JavascriptInterface
    public void openLoginPage() {
        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
    }

    //    打开扫码界面
    @JavascriptInterface
    public void openSaoMiaoActivity() {
        // The scan result returns to the hosting activity's onActivityResult under
        // SWEEP_SIGNATURE_CODE.
        mActivity.startActivityForResult(new Intent(mActivity, CaptureActivity.class), WorkFlowWebActivity.SWEEP_SIGNATURE_CODE);
    }

    //    分享
    @JavascriptInterface
    public void showShare(String url) {
        try {
            // The same URL is used as the title link, site link and share link; the title and text
            // are fixed strings.
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle("云桥");
            oks.setTitleUrl(url);
            oks.setSiteUrl(url);
            oks.setComment("");
            oks.setSite(StringUtils.getString(R.string.app_name));
            oks.setText("云桥APP分享");
            oks.setUrl(url);
            // For the SMS platform only, the share text is replaced and the image path is cleared.
            oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
                if (platform.getName().equals(ShortMessage.NAME)) {
                    paramsToShare.setText("分享");
                    paramsToShare.setImagePath("");
                }
            });
            oks.show(mActivity);
        } catch (Exception e) {
            // If building or showing the share sheet throws, a dialog offers to open the URL in a
            // browser instead.
            new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle("分享失败")
                    .setMessage("是否确认跳转到浏览器中打开？")
                    .addAction("取消", (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(0, "跳转", 2,
                            (dialog, which) -> {
                                dialog.dismiss();
                                OpenActUtils.openUri(mActivity, url);
                            }).show();
        }
    }

    //    退款列表
    @JavascriptInterface
    public void tuikuanlist(String ccid) {
        // ccid is passed through unchanged as an extra to the margin-management screen.
        Intent i = new Intent(mActivity, MarginManagementActivity.class);
        i.putExtra("ccid", ccid);
        mActivity.startActivity(i);
    }

    @JavascriptInterface
    public void openBDCrz(String sqid) {
        Intent i = new Intent(mActivity, WorkFlowWebActivity.class);
        // sqid is appended to the page's query string as given.
        i.putExtra("url", "https://portal.example/wechatdata/#/pages/shiming/index?sqid=" + sqid);
        mActivity.startActivity(i);
    }

    @JavascriptInterface
    public void openPBC() {
        Intent i = new Intent(mActivity, DepositInformationActivity.class);
        // The isqiye extra separates the two entry points: false here and true in openCBC, and
        // both open DepositInformationActivity.
        i.putExtra("isqiye", false);
        mActivity.startActivity(i);
    }

    @JavascriptInterface
    public void openCBC() {
        Intent i = new Intent(mActivity, DepositInformationActivity.class);
        i.putExtra("isqiye", true);
        mActivity.startActivity(i);
    }

    @JavascriptInterface
    public void openinvoiceinfo() {
        Intent i = new Intent(mActivity, InvoiceInformationActivity.class);
        mActivity.startActivity(i);
    }

    @JavascriptInterface
    public void myaudit() {
        Intent i = new Intent(mActivity, WorkFlowWebActivity.class);
        i.putExtra("url", "https://portal.example/gongxiang_ck/chuku_shenqing/myAuditlist.html?curr_uid=" + Const.gz_userinfo.id);
        i.putExtra("title", "我的审批");
        mActivity.startActivity(i);
        // Finishing after startActivity replaces the current page with the audit list; diaobo_ruku
        // and diaobo_chuku do the same.
        mActivity.finish();
    }

    // 打开外部浏览器
    @JavascriptInterface
    public void openWebBrowser(String url) {
        // Asks for confirmation first; only the second action hands the URL to
        // OpenActUtils.openUri.
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("提示")
                .setMessage("是否确认跳转到浏览器中打开？")
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(0, "前往", 2,
                        (dialog, which) -> {
                            dialog.dismiss();
                            OpenActUtils.openUri(mActivity, url);
                        })
                .show();
    }

    // 打开具体网址页面
    @JavascriptInterface
    public void openTitleWebActivity(String url, String title) {
        Intent i = new Intent(mActivity, WorkFlowWebActivity.class);
        // url is treated as a path and appended to the fixed portal host, e.g. "/a.html" becomes
        // host + "/a.html".
        i.putExtra("url", "https://portal.example" + url);
        // title and isTitle="1" are sent only for a non-empty title, so the target page can tell
        // whether a title was given.
        if (!TextUtils.isEmpty(title)) {
            i.putExtra("title", title);
            i.putExtra("isTitle", "1");
        }
        mActivity.startActivity(i);
    }

    //调拨入库
    @JavascriptInterface
    public void diaobo_ruku() {
        Intent i = new Intent(mActivity, WorkFlowWebActivity.class);
        // Fixed list URL with a fixed title; the current page is finished after launch.
        i.putExtra("url", "https://portal.example/wechatdata/#/pages/cangku/diaobolist");
        i.putExtra("title", "调拨入库");
        mActivity.startActivity(i);
        mActivity.finish();
    }

    //调拨出库
    @JavascriptInterface
    public void diaobo_chuku() {
        Intent i = new Intent(mActivity, WorkFlowWebActivity.class);
        i.putExtra("url", "https://portal.example/wechatdata/#/pages/cangku/diaobo_chukulist");
        i.putExtra("title", "调拨出库");
        mActivity.startActivity(i);
        mActivity.finish();
    }

    //到货历史
    @JavascriptInterface
    public void opensapdaohuolishi() {
        Intent i = new Intent(mActivity, sap_daohuolishi_danhao_activity.class);
        mActivity.startActivity(i);
    }

    //到货统计
    @JavascriptInterface
    public void opendaohuotongji() {
        Intent i = new Intent(mActivity, Daohuotongji_Activity.class);
        mActivity.startActivity(i);
    }

    //    打开询价竞价页面
    @JavascriptInterface
    public void openchangcitongzhi() {
        // The method name and the screen it opens differ: it opens the enquiry and bidding screen.
        Intent i = new Intent(mActivity, ec_xunjiajingjia_activity.class);
        mActivity.startActivity(i);
    }

    //    选择订单
    @JavascriptInterface
    public void openselectorder() {
        Intent i = new Intent(mActivity, ec_dingdanlist_activity.class);
        mActivity.startActivity(i);
    }

    //    选择开票
    @JavascriptInterface
    public void openselectkaipiao() {
        Intent i = new Intent(mActivity, ec_kaipiaolist_activity.class);
        mActivity.startActivity(i);
    }

    //    选择送货
    @JavascriptInterface
    public void openselectsonghuo() {
        Intent i = new Intent(mActivity, DaoHuoDanActivity.class);
        mActivity.startActivity(i);
    }

    //    打开身份证正面拍照获取
    @JavascriptInterface
    public void jsOpenIDCardFront() {
        // Front and back captures differ only in the request code, which the hosting activity uses
        // to tell the two results apart.
        IDCardCamera.create(mActivity).openCamera(WorkFlowWebActivity.PHOTO_CARD_FONT_RESULT);
    }

    //    打开身份证反面拍照获取
    @JavascriptInterface
    public void jsOpenIDCardBack() {
        IDCardCamera.create(mActivity).openCamera(WorkFlowWebActivity.PHOTO_CARD_AFTER_RESULT);
    }

    //    账号注销
    @JavascriptInterface
    public void jsBackAccount(String id_card) {
        // Deletion goes ahead only when the passed value equals the logged-in user's usr_account.
        // Any other value, including an empty one, just closes the page.
        if (!TextUtils.isEmpty(id_card) && id_card.equals(Const.gz_userinfo.usr_account)) {
            Tools.ShowToast("注销完成，您的账号将在15天内完成删除。");
            blackAccount();
        } else {
            closeWindow();
        }
    }

    //    打印物资信息
    @JavascriptInterface
    public void print_wuzi(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                Tools.ShowToast("暂无数据");
            } else {
                // Requires exactly four comma-separated fields. Because split drops trailing empty
                // strings, "a,b,c," yields three fields and is rejected. The whole string, not the
                // parts, goes to the printer helper.
                String[] split = result.split(",");
                if (split.length != 4) {
                    Tools.ShowToast("接收数据错误");
                    return;
                }
                // Any exception thrown here is caught below and shown as a validation failure.
                DaYinUtils.getDevice(mActivity, result);
            }
        } catch (Exception e) {
            Tools.ShowToast("数据验证失败");
        }
    }

    //跳转页面
    @JavascriptInterface
    public void openStartActivity(String cls) {
        try {
            // Same "Class?key=value:key=value" format as OAIntentUtils.start, but an unknown class
            // shows a toast instead of only logging.
            String[] args = cls.split("[?]");
            Class<?> clazz = Class.forName(args[0]);
            Intent i = new Intent(mActivity, clazz);
            if (args.length > 1) {
                String pras = args[1];
                String[] arrays = pras.split(":");
                for (String array : arrays) {
                    String[] ds = array.split("=");
                    i.putExtra(ds[0], ds.length > 1 ? ds[1] : "");
                }
            }
            mActivity.startActivity(i);
        } catch (ClassNotFoundException e) {
            Tools.ShowToast("打开页面失败");
        }
    }

    //人脸识别
    @JavascriptInterface
    public void jsOpenNuclearBody(String nameAndId) {
        // Expects "name,idNumber"; both parts must be non-empty.
        String[] strings = nameAndId.split(",");
        // Input without a comma makes strings[1] throw inside this try, which ends in the same
        // error toast.
        try {
            if (TextUtils.isEmpty(strings[0]) || TextUtils.isEmpty(strings[1])) {
                Tools.ShowToast("身份证信息错误");
            } else {
                // A lowercase x is upper-cased before validation, e.g. "...123x" becomes
                // "...123X".
                if (strings[1].contains("x"))
                    strings[1] = strings[1].replace('x', 'X');
                // The ID counts as valid only when validate_effective returns the input unchanged;
                // any other return value shows the error toast.
                if (IdentifyCardValidate.validate_effective(strings[1]).equals(strings[1])) {
                    Intent intent = new Intent(mActivity, TXFaceVerifyActivity.class);
                    intent.putExtra("name", strings[0]);
                    intent.putExtra("id", strings[1]);
                    intent.putExtra("type", "jsface");
                    // The verification result returns under FACIAL_NUCLEUS; the type extra
                    // "jsface" marks the call as coming from the web page.
                    mActivity.startActivityForResult(intent, WorkFlowWebActivity.FACIAL_NUCLEUS);
                } else {
                    Tools.ShowToast("身份证信息错误");
                }
            }
        } catch (Exception e) {
            Tools.ShowToast("身份证信息错误");
        }
    }

    // 导入证书
    @JavascriptInterface
    public void importCfcaCert(String data) {
        if (com.renvora.plat.util.StringUtils.isEmpty(data)) {
            return;
        }
        // Each certificate method follows this pattern: it returns early on empty data, builds a
        // fresh BiddingCertUtils bound to this activity and web view, loads the data with
        // getCfcaData, then runs one action.
        BiddingCertUtils biddingCertUtils = new BiddingCertUtils(mActivity, mWebView);
        biddingCertUtils.getCfcaData(data);
        biddingCertUtils.importCfcaCert();
    }

    // 证书更新
    @JavascriptInterface
    public void renewCfcaCert(String data) {
        if (com.renvora.plat.util.StringUtils.isEmpty(data)) {
            return;
        }
        BiddingCertUtils biddingCertUtils = new BiddingCertUtils(mActivity, mWebView);
        biddingCertUtils.getCfcaData(data);
        biddingCertUtils.renewCfcaCert();
    }

    // 印章获取
    @JavascriptInterface
    public void signedCfcaCertImg(String data) {
        if (com.renvora.plat.util.StringUtils.isEmpty(data)) {
            return;
        }
        BiddingCertUtils biddingCertUtils = new BiddingCertUtils(mActivity, mWebView);
        biddingCertUtils.getCfcaData(data);
        biddingCertUtils.signedCfcaCertImgListener();
    }

    // 证书补办
    @JavascriptInterface
    public void reissueCfcaCert(String data) {
        if (com.renvora.plat.util.StringUtils.isEmpty(data)) {
            return;
        }
        BiddingCertUtils biddingCertUtils = new BiddingCertUtils(mActivity, mWebView);
        biddingCertUtils.getCfcaData(data);
        biddingCertUtils.replacementCfcaCert();
    }

    //数字证书类绑定接口
    @JavascriptInterface
    public void cfcaCertInterface(String data) {
        if (com.renvora.plat.util.StringUtils.isEmpty(data)) {
            return;
        }
        BiddingCertUtils biddingCertUtils = new BiddingCertUtils(mActivity, mWebView);
        biddingCertUtils.getCfcaData(data);
        biddingCertUtils.cfcaCertClickListener();
    }

    @JavascriptInterface
    public void openCfcaCertDetail(String data) {
        if (com.renvora.plat.util.StringUtils.isEmpty(data)) {
            return;
        }
        BiddingCertUtils biddingCertUtils = new BiddingCertUtils(mActivity, mWebView);
        biddingCertUtils.getCfcaData(data);
        biddingCertUtils.openCfcaCertDetailListener();
    }

    //    扫码登录
    @JavascriptInterface
    public void scanningCfca(String data) {
        // Scan login is offered only when the SCAP store holds at least one certificate. The
        // scanner is set to full screen, with beep, shake and the album picker turned off. The
        // result returns under SWEEP_RESULT_CODE.
        int size = SCAP.getInstance(mActivity).getCertificates().size();
        if (size > 0) {
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(false);
            config.setShake(false);
            config.setShowAlbum(false);
            config.setFullScreenScan(true);
            intent.putExtra("zxingConfig", config);
            mActivity.startActivityForResult(intent, WorkFlowWebActivity.SWEEP_RESULT_CODE);
        } else {
            Tools.ShowToast(mActivity, "本地证书为空，请添加证书");
        }
    }

    // 获取GPS定位
    @JavascriptInterface
    public void getGpsLocation() {
        // Location is delegated to the listener, which handles the result; without a listener the
        // user only sees a toast.
        if (mListener != null) mListener.startGpsLocation();
        else Tools.ShowToast("定位未初始化");
    }

    // 打开界面
    @JavascriptInterface
    public void openYuanActivity(String data) {
        // Malformed JSON leaves jsonObject null, and that null is still passed to
        // OpenActUtils.openActivity.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception ignored) {
        }
        OpenActUtils.openActivity(mActivity, jsonObject);
    }

    //app注销
    @JavascriptInterface
    public void appLogout() {
        blackAccount();
    }

    //app注销账号
    private void blackAccount() {
        // Logs the user out through UserUtils.logOut, then closes the page; both appLogout and
        // jsBackAccount end here.
        UserUtils.logOut();
        mActivity.finish();
    }
}
