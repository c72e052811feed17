/*
 * Runs certificate work for a page shown in an X5WebView: it imports, reissues and renews a
 * certificate pair held by the SCAP library, checks or changes a certificate PIN, opens the detail
 * and seal-image screens, and handles scanned QR codes. getCfcaData stores a JSON payload, and the
 * action methods copy the fields they need from it into instance fields. The import, reissue and
 * renew flows each ask for a six-digit PIN, get a token and generate a PKCS#10 request. They then
 * call remote endpoints through CfcaCertInterApi, import the returned pair and post its details
 * with CertImportApi. If that post fails, the new pair is deleted. Most exit paths call the page's
 * certsuccess() through setAToJsSuccess, and the instance fields carry state between these
 * asynchronous steps.
 */
package com.renvora.sdny.zhihuioa.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.alibaba.fastjson2.JSON;
import com.renvora.base.manager.DialogClickListener;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.ui.widget.ScrollViewSeeDialog;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.OkHttpClientUtils;
import com.renvora.plat.util.JsonUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.domain.UcUserInfo;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.uc.utils.WmsTokenUtils;
import com.renvora.sdny.zhaotoubiao.dataopt.AutoGenerateImage;
import com.renvora.sdny.zhaotoubiao.dataopt.GetSrmUserInfo;
import com.renvora.sdny.zhaotoubiao.javaopt.CertImportApi;
import com.renvora.sdny.zhaotoubiao.javaopt.CfcaCertInterApi;
import com.renvora.sdny.zhaotoubiao.javaopt.OptBiddingPlat;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPinfoBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingSetCardBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapRenewCertBase;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingScapDetailsActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingSetGetKeyActivity;
import com.renvora.sdny.zhaotoubiao.ui.activity.NewBiddingUploadImgActivity;
import com.renvora.sdny.zhaotoubiao.ui.view.TwoDialog;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 投标证书操作
 */
public class BiddingCertUtils {

    /**
     * Host activity for dialogs, toasts and intents. Several dialogs are shown only after
     * isNoDestroy confirms that this activity is neither finishing nor destroyed.
     */
    private final Activity mActivity;
    /**
     * Page that receives certsuccess() calls. setAToJsSuccess posts them to this view, so they run
     * on its thread whichever thread reaches that point.
     */
    private final X5WebView mWebView;

    /**
     * Shared SCAP instance obtained in initData. Every import, delete, PIN change and request
     * generation in this class goes through it.
     */
    private SCAP scap;
    /**
     * Index, in the current SCAP list, of the first certificate of a newly imported pair.
     * importDoubleHandler sets it and ZhengshuShangchuan reads it and the next index. The lookup
     * methods declare locals with the same name, which shadow this field.
     */
    private int thisCfcaSeat;
    /**
     * Snapshot of the device certificates taken once in initData. getThisCert, verifyPinCfcaCert,
     * updatePinCfcaCert and the seat lookups search this list. The import paths re-read
     * scap.getCertificates() instead.
     */
    private List<CFCACertificate> certificates;
    /**
     * Every certificate sharing the subject DN of the certificate being reissued or renewed.
     * getThisCert captures it before anything is imported, so delOldCert removes only the old pair
     * and not the new one.
     */
    private List<CFCACertificate> currentDoubleCertificate;
    /**
     * Certificate count when this object was built. importDoubleHandler compares it with the count
     * after an import, and the seat loops use it as their upper bound.
     */
    private int cfcaStartSize;// 初始化证书时证书数量
    /**
     * Certificate selected in updatePinCfcaCert. It is kept in a field so that the TwoDialog
     * callback can pass it to changePin later.
     */
    private CFCACertificate certificate;
    /**
     * Payload from getCfcaData. Each action method reads its own keys with optString, which yields
     * an empty string for a missing key, so a missing key fails the emptiness guards rather than
     * throwing.
     */
    private JSONObject jsonObject;// 包含web原生操作
    private QMUITipDialog tipDialog;
    /**
     * Six-digit PIN taken from the PIN dialog. Each generateCertReq call uses it for the new key
     * pair, and it is reset to empty when the input is rejected.
     */
    private String strPin;// 证书密码
    /**
     * Label of the running operation, set by the entry method before any dialog opens.
     * generateCert, ZhengshuShangchuan and startimgAct branch on this exact string.
     */
    private String typeStr;// 操作类型
    /**
     * PKCS#10 request made in importCertificateHandler. getCardData sends it as "csr".
     */
    private String baseP10;
    /**
     * Subject DN found by getThisCert. updateDownloadCert sends it as "subjectDn", so the renew
     * flow depends on getThisCert having run first.
     */
    private String scap_dn;
    private String scap_id;// 证书身份证ID
    private String scap_name;
    private String scap_email;
    private String scap_zjtype;
    private String scap_zstype;
    private String scap_notAfter;
    private String scap_no;// 证书序列号
    /**
     * Identifier read from the payload. It is sent with every CertImportApi call and returned to
     * the page through setAToJsSuccess(fenpei_id) after a successful upload.
     */
    private String fenpei_id;// 分配id
    /**
     * Identifier used by the renew flow. It is sent to CertImportApi both for the expiry-only
     * update and for the full upload.
     */
    private String used_id;// used_id

    /**
     * Field initializers, including the Handler fields, run before this body. Those Handlers use
     * the no-argument constructor, so they bind to the Looper of the thread building this object,
     * and that thread must have one.
     */
    public BiddingCertUtils(Activity activity, X5WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
        initData();
    }

    /**
     * Loads the SCAP instance and its certificate list, records the starting count and resets
     * every working field to empty. That way the guards and branches start from known values.
     */
    private void initData() {
        scap = SCAP.getInstance(mActivity);// CFCA手机证书对象
        certificates = scap.getCertificates();// CFCA当前手机证书列表
        cfcaStartSize = certificates.size();// 初始证书数量

        certificate = null;// CFCA手机证书对象
        jsonObject = new JSONObject();
        tipDialog = null;
        strPin = "";
        typeStr = "";
        baseP10 = ""; // 证书请求
        scap_zjtype = "";
        scap_zstype = "";
        scap_notAfter = "";
        scap_name = "";
        scap_email = "";
        scap_no = "";
        fenpei_id = "";
        used_id = "";
        scap_dn = "";
        scap_id = "";
    }

    /**
     * Parses the payload for later action calls. Text that is not a valid JSON object leaves an
     * empty object, so the next action shows an error toast instead of failing.
     */
    public void getCfcaData(String data) {
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
    }

    /**
     * Entry for a first import. It reads seven payload fields and requires all of them, because
     * getCardData sends each one in the certificate request.
     */
    public void importCfcaCert() {
        typeStr = "导入证书";
        scap_zjtype = jsonObject.optString("scap_zjtype");
        scap_zstype = jsonObject.optString("scap_zstype");
        scap_name = jsonObject.optString("scap_name");
        fenpei_id = jsonObject.optString("fenpei_id");
        scap_id = jsonObject.optString("scap_id");
        scap_email = jsonObject.optString("scap_email");
        scap_notAfter = jsonObject.optString("scap_notAfter");
        if (StringUtils.isEmpty(scap_zjtype)
                || StringUtils.isEmpty(scap_zstype)
                || StringUtils.isEmpty(scap_name)
                || StringUtils.isEmpty(fenpei_id)
                || StringUtils.isEmpty(scap_id)
                || StringUtils.isEmpty(scap_email)
                || StringUtils.isEmpty(scap_notAfter)) {
            Tools.ShowToast("获取证书信息错误");
            // Releases the page even on a validation error, so the page is not left waiting for a
            // result.
            setAToJsSuccess();
            return;
        }
        // Continues in qmuiEditTextDialog. After a valid PIN and a token, generateCert sees
        // typeStr "导入证书" and starts importCertificateHandler.
        qmuiEditTextDialog("请设置六位数字PIN码", "导入");
    }

    /**
     * Entry for reissuing a certificate. The flow is PIN, then replacementCertificate, then
     * DownloadCert, then getDownloadCert, then import and upload. The old pair is deleted only
     * after the server accepts the new one.
     */
    public void replacementCfcaCert() {
        typeStr = "补发证书";
        scap_no = jsonObject.optString("scap_no");
        scap_id = jsonObject.optString("scap_id");
        scap_name = jsonObject.optString("scap_name");
        scap_zstype = jsonObject.optString("scap_zstype");
        fenpei_id = jsonObject.optString("fenpei_id");
        if (StringUtils.isEmpty(scap_name)
                || StringUtils.isEmpty(scap_no)
                || StringUtils.isEmpty(scap_zstype)
                || StringUtils.isEmpty(fenpei_id)
                || StringUtils.isEmpty(scap_no)) {
            Tools.ShowToast("获取证书信息错误");
            setAToJsSuccess();
            return;
        }
        // getThisCert also fills scap_dn and currentDoubleCertificate. A match therefore makes the
        // old pair the target of delOldCert after a successful upload, and the user is asked to
        // confirm before continuing.
        if (getThisCert(scap_no)) {// 先删除证书再下载证书
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
            builder.setMessage("该证书已存在是否确认删除并补发");
            builder.addAction("取消", (dialog, index) -> dialog.dismiss());
            builder.addAction("确认", (dialog, index) -> {
                dialog.dismiss();
                qmuiEditTextDialog("请设置六位数字PIN码", "补发");
            });
            if (isNoDestroy())
                builder.show();
        } else {// 下载证书
            qmuiEditTextDialog("请设置六位数字PIN码", "补发");
        }
    }

    // 获取CfcaCert 点击事件
    public void cfcaCertClickListener() {
        // Dispatches on the payload's click_cert_type. An unknown or missing value shows a toast
        // and releases the page.
        String clickType = jsonObject.optString("click_cert_type");
        switch (clickType) {
            case "导入证书":// 导入证书
                importCfcaCert();
                break;
            case "换发证书":
                renewCfcaCert();
                break;
            case "补发证书":
                replacementCfcaCert();
                break;
            case "修改pin码":
                updatePinCfcaCert();
                break;
            case "验证pin码":
                verifyPinCfcaCert();
                break;
            case "证书详情":
                openCfcaCertDetailListener();
                break;
            default:
                Tools.ShowToast("获取证书信息错误");
                setAToJsSuccess();
                break;
        }
    }

    /**
     * Looks up a certificate by serial number in the startup snapshot and checks a PIN against it.
     * It shows toasts only and never calls certsuccess().
     */
    private void verifyPinCfcaCert() {
        String certNo = jsonObject.optString("scap_no");
        CFCACertificate thisCert = null;
        for (CFCACertificate cert : certificates) {
            if (cert.getSerialNumber().equals(certNo)) {
                thisCert = cert;
                break;
            }
        }
        if (thisCert == null) {
            Tools.ShowToast("您手机上暂未找到该证书");
            return;
        }
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mActivity);
        CFCACertificate finalThisCert = thisCert;
        builder
                .setTitle("请输入您要验证的pin码")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("验证", (dialog, index) -> {
                    CharSequence text = builder.getEditText().getText();
                    // The pattern "[0-9]*" also matches the empty string, so the separate length
                    // test enforces exactly six digits. For example, "12345" matches the pattern
                    // but is rejected because its length is 5.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(text.toString());
                    // With empty input the method returns before dismiss, so the dialog stays open
                    // for another try. A wrong format reaches the dismiss below.
                    if (!(text.length() > 0)) {
                        Tools.ShowToast("请输入您的pin码");
                        return;
                    } else if ((!isNum.matches() || text.length() != 6)) {
                        Tools.ShowToast("您的pin码输入有误，提示：长度为6的数字");
                    } else {
                        try {
                            // The PIN is checked by changing it to itself. If SCAP accepts the old
                            // PIN the call returns and the PIN is unchanged; a CodeException is
                            // reported as a failed check.
                            scap.changePin(text.toString(), text.toString(), finalThisCert);
                            Tools.ShowToast("您的pin码正确");
                        } catch (CodeException e) {//需要做业务处理
                            Tools.ShowToast("pin码验证失败");
                            PrintUtils.printStackTrace(e);
                        }
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Finds the certificate by serial number in the startup snapshot, then opens TwoDialog for the
     * old and new PIN. Both values go unchanged to scap.changePin.
     */
    private void updatePinCfcaCert() {
        String certNo = jsonObject.optString("scap_no");
        certificate = null;
        for (CFCACertificate cert : certificates) {
            if (cert.getSerialNumber().equals(certNo)) {
                certificate = cert;
                break;
            }
        }
        if (certificate == null) {
            Tools.ShowToast("您手机上暂未找到该证书");
            return;
        }
        TwoDialog dialog = new TwoDialog(mActivity, new TwoDialog.ClickListener() {
            @Override
            public void okClick(Dialog dialog, String oldPin, String newPin) {
                // Only trimming and an emptiness test apply here. Unlike the PIN-setting dialog
                // there is no six-digit check, and an empty field keeps the dialog open.
                oldPin = oldPin.trim();
                newPin = newPin.trim();
                if (StringUtils.isEmpty(oldPin)) {
                    Tools.ShowToast("请输入pin原码");
                } else if (StringUtils.isEmpty(newPin)) {
                    Tools.ShowToast("请输入pin新码");
                } else {
                    try {
                        scap.changePin(oldPin, newPin, certificate);
                        Tools.ShowToast("修改成功");
                        dialog.dismiss();
                    } catch (CodeException e) {//需要做业务处理
                        Tools.ShowToast("修改失败");
                        dialog.dismiss();
                        PrintUtils.printStackTrace(e);
                    }
                }
            }

            @Override
            public void noClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Entry for renewal. The flow is PIN, then renewalCertificateHandler, then updateDownloadCert.
     * The server either only extends the expiry date (code "2") or returns a new pair to import.
     */
    public void renewCfcaCert() {
        typeStr = "换发证书";
        fenpei_id = jsonObject.optString("fenpei_id");
        scap_name = jsonObject.optString("scap_name");
        scap_zstype = jsonObject.optString("scap_zstype");
        scap_id = jsonObject.optString("scap_id");
        scap_no = jsonObject.optString("scap_no");
        used_id = jsonObject.optString("used_id");
        scap_notAfter = jsonObject.optString("scap_notAfter");
        if (StringUtils.isEmpty(scap_name)
                || StringUtils.isEmpty(scap_zstype)
                || StringUtils.isEmpty(fenpei_id)
                || StringUtils.isEmpty(scap_no)
                || StringUtils.isEmpty(scap_notAfter)
                || StringUtils.isEmpty(used_id)) {
            Tools.ShowToast("获取证书信息错误");
            setAToJsSuccess();
            return;
        }
        // A zero starting count skips the search and reports the certificate as missing. Otherwise
        // getThisCert must match, which also sets scap_dn for updateDownloadCert.
        if (cfcaStartSize > 0 && getThisCert(scap_no)) {
            qmuiEditTextDialog("请设置六位数字PIN码", "换发");
        } else {
            Tools.ShowToast("您手机上暂未找到该证书");
            setAToJsSuccess();
        }
    }

    // 获取CfcaCert 点击事件
    public void signedCfcaCertImgListener() {
        // Opens the seal-image screen for an installed certificate. An empty scap_name goes
        // straight to the upload screen, and a non-empty name first goes through the notice dialog
        // and the choice between generating and uploading.
        typeStr = "签章图片";
        scap_no = jsonObject.optString("scap_no");
        scap_name = jsonObject.optString("scap_name");
        scap_id = jsonObject.optString("scap_id");
        scap_zstype = jsonObject.optString("scap_zstype");
        if (StringUtils.isEmpty(scap_no)) {
            Tools.ShowToast("获取证书信息错误");
            setAToJsSuccess();
            return;
        }
        // The loop has no break, so when a serial number occurs more than once the highest
        // matching index wins.
        int thisCfcaSeat = -1;
        for (int i = 0; i < cfcaStartSize; i++) {
            if (certificates.get(i).getSerialNumber().equals(scap_no)) {
                thisCfcaSeat = i;
            }
        }
        if (thisCfcaSeat > -1) {
            if (StringUtils.isEmpty(scap_name)) {
                Intent intent = new Intent(mActivity, NewBiddingUploadImgActivity.class);
                // Turns a list index into a pair index. Index 4 gives 2. For index 3 it compares
                // the subject CN of entries 2 and 3: different or empty gives (3+1)/2 = 2, and
                // equal gives (3-1)/2 = 1.
                if (thisCfcaSeat % 2 == 0) {// 单数
                    intent.putExtra("cfint", String.valueOf(thisCfcaSeat / 2));
                } else {// 双数
                    String thisname = certificates.get(thisCfcaSeat - 1).getSubjectCN();// 上一个证书名称
                    String nextname = certificates.get(thisCfcaSeat).getSubjectCN();// 当前证书名称
                    if (StringUtils.isEmpty(thisname) || !thisname.equals(nextname)) {
                        intent.putExtra("cfint", String.valueOf((thisCfcaSeat + 1) / 2));
                    } else {
                        intent.putExtra("cfint", String.valueOf((thisCfcaSeat - 1) / 2));
                    }
                }
                intent.putExtra("scap_zstype", scap_zstype);
                mActivity.startActivity(intent);
            } else {
                openGzhDialog();
            }
        } else {
            Tools.ShowToast("您手机上暂未找到该证书");
            setAToJsSuccess();
        }
    }

    // 查看证书详情
    public void openCfcaCertDetailListener() {
        // Opens the detail screen for a certificate found in the startup snapshot. Its index and
        // the payload's type, name and identifier are passed as extras.
        typeStr = "证书详情";
        scap_no = jsonObject.optString("scap_no");
        scap_zstype = jsonObject.optString("scap_zstype");
        scap_name = jsonObject.optString("scap_name");
        scap_id = jsonObject.optString("scap_id");
        // Stops only when both scap_no and scap_zstype are empty. With an empty scap_no alone, the
        // serial search below normally finds nothing and reports a missing certificate.
        if (StringUtils.isEmpty(scap_no) && StringUtils.isEmpty(scap_zstype)) {
            Tools.ShowToast("获取证书信息错误");
            setAToJsSuccess();
            return;
        }
        int thisCfcaSeat = -1;
        for (int i = 0; i < cfcaStartSize; i++) {
            if (certificates.get(i).getSerialNumber().equals(scap_no)) {
                thisCfcaSeat = i;
            }
        }
        if (thisCfcaSeat > -1) {
            Intent intent = new Intent(mActivity, BiddingScapDetailsActivity.class);
            // Unlike the seal-image path, the raw list index is passed here and is not halved into
            // a pair index.
            intent.putExtra("cfint", String.valueOf(thisCfcaSeat));
            intent.putExtra("scap_zstype", scap_zstype);
            intent.putExtra("scap_name", scap_name);
            intent.putExtra("scap_number", scap_id);
            mActivity.startActivity(intent);
        } else {
            Tools.ShowToast("您手机上暂未找到该证书");
            setAToJsSuccess();
        }
    }

    /**
     * Routes scanned text. JSON containing "source":"SRM" goes to setQrSrmScaned, but only for a
     * logged-in user. Anything else is parsed as key=value text by setQRCodeIsScaned.
     */
    public void scanningCfcaListener(String url) {
        typeStr = "验证码签章";
        if (!StringUtils.isEmpty(url)) {
            // Both tests must pass: the raw text has to contain the quoted source marker and
            // JsonUtils.getJSONType must accept it. Otherwise the text falls through to the
            // key=value parser.
            if (url.contains("\"source\":\"SRM\"") && JsonUtils.getJSONType(url)) {
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    Tools.ShowToast("登录后使用");
                } else {
                    setQrSrmScaned(url);
                }
            } else {
                setQRCodeIsScaned(url);
            }
        } else {
            Tools.ShowToast("暂未获取到二维码信息");
        }
    }

    //判断证书是否存在 存在返回true 不存在返回false
    private boolean getThisCert(String certNo) {
        // Reset before the search so that a miss leaves an empty list, which delOldCert then
        // skips.
        currentDoubleCertificate = new ArrayList<>();
        try {
            for (CFCACertificate cert : certificates) {
                // On the first serial match, the DN and every certificate sharing it are captured
                // before any import. This is what lets delOldCert later remove both halves of the
                // old pair. Exceptions are swallowed and count as not found.
                if (cert.getSerialNumber().equals(certNo)) {//获取证书信息
                    scap_dn = cert.getSubjectDN();//获取subjectDN
                    currentDoubleCertificate = getCertificateByDN(scap_dn);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 打开告知函
     */
    private void openGzhDialog() {
        // Shows the notice text in a scrolling dialog. Only the confirm button continues to
        // openQzDialog; cancelling ends the seal-image flow without calling certsuccess().
        ScrollViewSeeDialog dialog = new ScrollViewSeeDialog(mActivity, "告知函", "\t在接受干将平台服务之前，请务必仔细阅读本条款并同意本声明。您使用本平台或接受本平台服务的行为，都将被视作是对本声明全部内容的无异议认可；如有异议，请即刻停止使用本平台。" +
                "\n\t一、您在使用本平台的所有行为，必须以善意且谨慎的态度行事；不得故意损害或者弱化本平台的各类合法权益，不得利用本平台以任何直接或间接的方式从事违反中国法律法规、国际公约以及社会公德的行为，且应当恪守下述承诺：" +
                "\n\t1、不得将本平台以及与之相关的网络服务用作非法用途以及非正当用途；" +
                "\n\t2、不得干扰或扰乱本平台以及与之相关的网络服务；" +
                "\n\t3、遵守与本平台以及与之相关的网络服务的规则、协议、规定、程序和惯例。" +
                "\n\t二、本平台经营者对本平台中所示的任何商标、文字图案、标志拥有所有权，未经本平台的书面批准，任何人不得使用。本平台所刊登的资料受版权保护，未经本平台书面同意，该资料任何部分均不得修改、复制、储存于检索系统、传送、抄袭、分发，或用于任何商业或公开用途。" +
                "\n\t三、本平台为您提供专业的服务，需要对您资质进行评估和审核。您是否符合享受本平台的服务条件，最终需要您所具备的资质及遵守本平台公布的规则。" +
                "\n\t四、因业务需要在本平台生成签章的图片与自行上传的签章应真实且自行保管妥善。因用户故意、过失导致上述材料泄密或被盗用、冒用、伪造或者篡改的，本平台不承担任何责任。", new DialogClickListener() {
            @Override
            public void onOkBtnClick(Dialog dialog) {
                dialog.dismiss();
                openQzDialog();
            }

            @Override
            public void onNoBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 打开图片选择
     */
    private void openQzDialog() {
        // Lets the user choose between autoImg, which generates the image, and startimgAct with an
        // empty path, which means a manual upload.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
        builder.setMessage("请选择您的签章图片为自动生成还是手动上传；自动生成无需审核,手动需要在审核后方可使用");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("自动生成", (dialog, index) -> {
            dialog.dismiss();
            autoImg();
        });
        builder.addAction("上传", (dialog, index) -> {
            dialog.dismiss();
            startimgAct("");
        });
        if (isNoDestroy()) builder.show();

    }

    /**
     * 输入pin码弹窗
     */
    private void qmuiEditTextDialog(String title, String type) {
        // Shared PIN prompt for import, reissue and renew. The second button's label comes from
        // type, and all three flows reach generateCert through it.
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mActivity);
        builder
                .setTitle(title)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                    setAToJsSuccess();
                })
                .addAction(type, (dialog, index) -> {
                    Editable text = builder.getEditText().getText();
                    // Empty input shows a toast and releases the page but does not dismiss the
                    // dialog, so the user can still type a PIN.
                    if (!(text != null && text.length() > 0)) {
                        Tools.ShowToast("请输入您的pin码");
                        setAToJsSuccess();
                    } else {
                        strPin = text.toString();
                        Pattern pattern = Pattern.compile("[0-9]*");
                        Matcher isNum = pattern.matcher(strPin);
                        // Only six digits pass, for example "012345". The dialog closes before the
                        // token request, and generateCert runs only in the token success callback.
                        if (isNum.matches() && text.length() == 6) {
                            dialog.dismiss();
                            // generateCert runs only after the token call succeeds. On failure
                            // a toast is shown and the page is released.
                            new WmsTokenUtils(mActivity, new UcTokenListener() {
                                @Override
                                public void success(AuthToken authToken) {
                                    generateCert(); // 生成证书请求 p10
                                }

                                @Override
                                public void failure() {
                                    Tools.ShowToast("获取用户信息失败，请重新登录");
                                    setAToJsSuccess();
                                }
                            });
                        } else {
                            strPin = "";
                            Tools.ShowToast("您的pin码输入有误，提示：长度为6的数字");
                            setAToJsSuccess();
                        }
                    }
                })
                .show();
    }

    // 生成证书请求
    private void generateCert() {
        // 导入证书 / 补发证书
        if ("导入证书".equals(typeStr)) {
            // Each branch shows the progress dialog first. Every later failure path closes it with
            // closeProgressDialog.
            showProgressDialog();
            // Import and renew create their key pair in a Handler callback on the constructing
            // thread's queue instead of inside this token callback.
            importCertificateHandler.sendMessage(Message.obtain());
        } else if ("补发证书".equals(typeStr)) {
            showProgressDialog();
            replacementCertificate();
        } else if ("换发证书".equals(typeStr)) {
            showProgressDialog();
            renewalCertificateHandler.sendMessage(Message.obtain());
        } else {
            Tools.ShowToast("获取数据失败");
            setAToJsSuccess();
        }
    }

    /**
     * 导入证书 3401
     */
    private final android.os.Handler importCertificateHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Asks SCAP for a dual-certificate RSA 2048 request protected by strPin. A
                // non-empty result is stored in baseP10, which getCardData sends to the server.
                String p10 = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, strPin, CFCAPublicConstant.CERT_SYS.DUAL_CERT);
                if (p10.length() > 0) {
                    baseP10 = p10;
                    getCardData(); // 获取证书信息
                } else {
                    closeProgressDialog();
                    setAToJsSuccess();
                    Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
                }
            } catch (CodeException e) {//需要做业务处理
                closeProgressDialog();
                setAToJsSuccess();
                PrintUtils.printStackTrace(e);
                Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
            }

        }
    };

    // 替发证书 获取p10
    private android.os.Handler renewalCertificateHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String p10;
            try {
                // Any exception here, not just CodeException, closes the progress dialog and
                // releases the page. A new request is made because renewal sends a fresh csr.
                p10 = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, strPin, CFCAPublicConstant.CERT_SYS.DUAL_CERT);
                updateDownloadCert(p10);// 更新并下载证书
            } catch (Exception e) {
                closeProgressDialog();
                setAToJsSuccess();
                Tools.ShowToast("获取p10失败");
            }
        }
    };

    /**
     * 更新下载证书
     */
    private void updateDownloadCert(String p10) {
        // Renewal request. It sends the existing serial number, the subject DN captured by
        // getThisCert, the expiry date from the payload and the new csr, and leaves authCode and
        // csrSub empty.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("optString", "/updateanddownloadcert");
        mParams.put("serialNo", scap_no);
        mParams.put("subjectDn", scap_dn);
        mParams.put("authCode", "");
        mParams.put("notAfter", scap_notAfter);
        mParams.put("csr", p10);
        mParams.put("communicationOrgID", "YOUR_ORG_ID");
        mParams.put("csrSub", "");

        CfcaCertInterApi cfcaCertInterApi = new CfcaCertInterApi(mParams);
        cfcaCertInterApi.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                CfcaCertInterApi mApiInstance = (CfcaCertInterApi) apiUtil;
                JSONObject jsonObject = mApiInstance.mResponse;
                // Success needs an integer code 200 and a JSON "data" object. Otherwise the
                // server's msg is shown and the page is released.
                if (jsonObject.optInt("code") == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        closeProgressDialog();
                        Tools.ShowToast(jsonObject.optString("msg"));
                        setAToJsSuccess();
                        return;
                    }

                    // A null parse result is replaced by an empty BiddingSetCardBase, so the field
                    // checks below show a toast instead of throwing.
                    BiddingSetCardBase base = JSON.parseObject(data.toString(), BiddingSetCardBase.class);
                    if (base == null) {
                        base = new BiddingSetCardBase();
                    }
                    // Code "2" means no new pair is imported. Only the expiry date returned in
                    // base.data is posted through updateCertNotAfter, and the installed
                    // certificate is kept.
                    if ("2".equals(base.code)) {
                        updateCertNotAfter(scap_no, base.data);// 更新证书到期时间
                    } else if ("OK".equals(base.message)) {
                        if (StringUtils.isEmpty(base.signatureCert)) {
                            closeProgressDialog();
                            setAToJsSuccess();
                            Tools.ShowToast("signatureCert为空，请检查您的信息!");
                        } else if (StringUtils.isEmpty(base.encryptionCert)) {
                            closeProgressDialog();
                            setAToJsSuccess();
                            Tools.ShowToast("encryptionCert，请检查您的信息!");
                        } else if (StringUtils.isEmpty(base.encryptionPrivateKey)) {
                            closeProgressDialog();
                            setAToJsSuccess();
                            Tools.ShowToast("证书私钥错误，请检查您的信息!");
                        } else {
                            // All three parts must be present before the import. They travel in
                            // Message.obj to importDoubleHandler, which runs on the constructing
                            // thread.
                            Message message = new Message();
                            message.obj = base;
                            importDoubleHandler.sendMessage(message);
                        }
                    } else {
                        closeProgressDialog();
                        setAToJsSuccess();
                        Tools.ShowToast(base.message);
                    }
                } else {
                    closeProgressDialog();
                    Tools.ShowToast(jsonObject.optString("msg"));
                    setAToJsSuccess();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast(apiUtil.getMsg());
                setAToJsSuccess();
            }
        });
    }

    // 更新证书 3202
    private void replacementCertificate() {
        // First step of a reissue. It sends only the old serial number, the key length and fixed
        // identifiers. A "2000" reply carries the serialNo, subjectDn and authCode that
        // getDownloadCert needs.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("optString", "/renewcert");
        mParams.put("txType", "3202");
        mParams.put("serialNo", scap_no);
        mParams.put("keyAlg", "");
        mParams.put("keyLength", "2048");
        mParams.put("communicationOrgID", "YOUR_ORG_ID");
        CfcaCertInterApi cfcaCertInterApi = new CfcaCertInterApi(mParams);
        cfcaCertInterApi.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                CfcaCertInterApi mApiInstance = (CfcaCertInterApi) apiUtil;
                JSONObject jsonObject = mApiInstance.mResponse;
                if (jsonObject.optInt("code") == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        closeProgressDialog();
                        Tools.ShowToast(jsonObject.optString("msg"));
                        setAToJsSuccess();
                        return;
                    }
                    BiddingscapRenewCertBase renewCertBase = JSON.parseObject(data.toString(), BiddingscapRenewCertBase.class);
                    if ("2000".equals(renewCertBase.code)) {
                        DownloadCert(renewCertBase);
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast(renewCertBase.message);
                        setAToJsSuccess();
                    }
                } else {
                    closeProgressDialog();
                    Tools.ShowToast(jsonObject.optString("msg"));
                    setAToJsSuccess();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast("更新证书失败");
                setAToJsSuccess();
            }
        });
    }

    /**
     * Renewal without a new certificate. It calls CertImportApi with code "3" and a null array so
     * that only the stored expiry date changes. Both outcomes close the progress dialog and
     * release the page.
     */
    private void updateCertNotAfter(String scapNo, String timeStr) {
        CertImportApi importApi = new CertImportApi("3", fenpei_id, scapNo, used_id, timeStr, null);
        importApi.wmspost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialog();
                CertImportApi mApiInstance = (CertImportApi) apiUtil;
                JSONObject jsonObject = mApiInstance.mResponse;
                String code = jsonObject.optString("code");
                if ("200".equals(code)) {
                    setAToJsSuccess();
                    Tools.ShowToast("证书换发更新成功");
                } else {
                    Tools.ShowToast("换发证书失败");
                    setAToJsSuccess();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast("换发证书失败");
                setAToJsSuccess();
            }
        });
    }

    // 第二步：更新证书，并下载证书。    /downloadcert
    private void DownloadCert(BiddingscapRenewCertBase b) {
        String p10;
        try {
            // The key pair is generated only after the server has accepted the reissue request, so
            // a rejected request leaves no new key material on the device.
            p10 = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, strPin, CFCAPublicConstant.CERT_SYS.DUAL_CERT);
            if (p10.length() > 0) {
                getDownloadCert(b, p10);
            } else {
                closeProgressDialog();
                Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
            }
        } catch (CodeException e) {//需要做业务处理
            closeProgressDialog();
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
        }
    }

    /**
     * 下载证书
     * ** 公钥证书
     * ** 加密证书
     * ** 加密证书私钥密文
     */
    private void getDownloadCert(BiddingscapRenewCertBase b, String p10) {
        // Second step of a reissue. It sends the values from the renewcert reply together with the
        // new csr; a complete reply is imported through importDoubleHandler just like an import.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("optString", "/downloadcert");
        mParams.put("serialNo", b.serialNo);
        mParams.put("subjectDn", b.subjectDn);
        mParams.put("authCode", b.authCode);
        mParams.put("csr", p10);
        mParams.put("communicationOrgID", "YOUR_ORG_ID");
        mParams.put("csrSub", "");
        CfcaCertInterApi cfcaCertInterApi = new CfcaCertInterApi(mParams);
        cfcaCertInterApi.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                CfcaCertInterApi mApiInstance = (CfcaCertInterApi) apiUtil;
                JSONObject jsonObject = mApiInstance.mResponse;
                if (jsonObject.optInt("code") == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        closeProgressDialog();
                        Tools.ShowToast(jsonObject.optString("msg"));
                        setAToJsSuccess();
                        return;
                    }
                    BiddingSetCardBase base = JSON.parseObject(data.toString(), BiddingSetCardBase.class);
                    if (base == null) {
                        base = new BiddingSetCardBase();
                    }
                    if ("OK".equals(base.message)) {
                        if (StringUtils.isEmpty(base.signatureCert)) {
                            closeProgressDialog();
                            Tools.ShowToast("signatureCert为空，请检查您的信息!");
                            setAToJsSuccess();
                        } else if (StringUtils.isEmpty(base.encryptionCert)) {
                            closeProgressDialog();
                            Tools.ShowToast("encryptionCert，请检查您的信息!");
                            setAToJsSuccess();
                        } else if (StringUtils.isEmpty(base.encryptionPrivateKey)) {
                            closeProgressDialog();
                            Tools.ShowToast("encryptionCert，请检查您的信息!");
                            setAToJsSuccess();
                        } else {
                            Message message = new Message();
                            message.obj = base;
                            importDoubleHandler.sendMessage(message);
                        }
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast(base.message);
                        setAToJsSuccess();
                        return;
                    }
                } else {
                    closeProgressDialog();
                    Tools.ShowToast(jsonObject.optString("msg"));
                    setAToJsSuccess();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast(apiUtil.getMsg());
                setAToJsSuccess();
            }
        });
    }

    /**
     * 获取基础CFCA证书信息
     */
    private void getCardData() {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("optString", "/requestcert");
        mParams.put("txType", "3401");
        mParams.put("communicationOrgID", "YOUR_ORG_ID");
        // The template ID depends only on whether scap_zstype is exactly "企业证书". Every other
        // value, including an empty one, uses the second ID.
        if ("企业证书".equals(scap_zstype)) {
            mParams.put("templateId", "1020");
        } else {
            mParams.put("templateId", "1018");
        }
        mParams.put("subscriberName", scap_name);
        mParams.put("identificationType", scap_zjtype);
        mParams.put("identificationNo", scap_id);
        mParams.put("keyLength", "2048");
        mParams.put("application", "YOUR_ORG_ID");
        mParams.put("email", scap_email);
        mParams.put("isSecurityEmailCert", "0");
        mParams.put("sysIdentification", "YOUR_ORG_ID");
        mParams.put("organizationId", "YOUR_ORG_ID");
        // Sends the request from importCertificateHandler. This method therefore has to run after
        // that handler has filled baseP10.
        mParams.put("csr", baseP10);
        mParams.put("csrSub", "");
        mParams.put("notAfter", scap_notAfter);
        CfcaCertInterApi cfcaCertInterApi = new CfcaCertInterApi(mParams);
        cfcaCertInterApi.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                CfcaCertInterApi mApiInstance = (CfcaCertInterApi) apiUtil;
                JSONObject jsonObject = mApiInstance.mResponse;
                if (jsonObject.optInt("code") == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        closeProgressDialog();
                        Tools.ShowToast(jsonObject.optString("msg"));
                        setAToJsSuccess();
                        return;
                    }
                    BiddingSetCardBase base = JSON.parseObject(data.toString(), BiddingSetCardBase.class);
                    if (base == null) {
                        base = new BiddingSetCardBase();
                    }
                    if ("OK".equals(base.message)) {
                        if (StringUtils.isEmpty(base.signatureCert)) {
                            closeProgressDialog();
                            Tools.ShowToast("signatureCert为空，请检查您的信息!");
                            setAToJsSuccess();
                        } else if (StringUtils.isEmpty(base.encryptionCert)) {
                            closeProgressDialog();
                            Tools.ShowToast("encryptionCert，请检查您的信息!");
                            setAToJsSuccess();
                        } else if (StringUtils.isEmpty(base.encryptionPrivateKey)) {
                            closeProgressDialog();
                            Tools.ShowToast("encryptionCert，请检查您的信息!");
                            setAToJsSuccess();
                        } else {
                            Message message = new Message();
                            message.obj = base;
                            importDoubleHandler.sendMessage(message);
                        }
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast(base.message);
                        setAToJsSuccess();
                        return;
                    }
                } else {
                    closeProgressDialog();
                    Tools.ShowToast(jsonObject.optString("msg"));
                    setAToJsSuccess();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                Tools.ShowToast(apiUtil.getMsg());
                setAToJsSuccess();
            }
        });

    }

    /**
     * 导入双证书的方法
     */
    private final Handler importDoubleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Imports the signature certificate, encryption certificate and encrypted private key,
            // then checks that exactly two entries were added.
            BiddingSetCardBase obj = (BiddingSetCardBase) msg.obj;
            try {
                scap.importDoubleCertificate(obj.signatureCert, obj.encryptionCert, obj.encryptionPrivateKey);
                // Example: with 4 certificates at construction and 6 after the import, the check
                // passes and seat 4 is used. A count of 5 or 7 is treated as a failed import.
                if (cfcaStartSize == (scap.getCertificates().size() - 2)) {
                    // The new pair is taken to be the last two list entries, at indexes size-2 and
                    // size-1, which ZhengshuShangchuan reads.
                    thisCfcaSeat = scap.getCertificates().size() - 2;
                    ZhengshuShangchuan();
                } else {
                    closeProgressDialog();
                    setAToJsSuccess();
                    Tools.ShowToast("导入证书失败");
                }
            } catch (CodeException e) {
                closeProgressDialog();
                setAToJsSuccess();
                PrintUtils.printStackTrace(e);
                Tools.ShowToast("导入证书失败");
            }

        }
    };

    /**
     * 导入证书成功后上传证书信息到服务器
     * code 1 导入证书    code2 补发证书    code  3 换发证书
     */
    private void ZhengshuShangchuan() {
        // Uploads the details of the newly imported pair. A rejected or failed upload deletes the
        // pair, so the device does not keep certificates the server has not recorded.
        List<CFCACertificate> currentCertificates = scap.getCertificates();
        CFCACertificate thisCert = currentCertificates.get(thisCfcaSeat);
        CFCACertificate nextCert = currentCertificates.get(thisCfcaSeat + 1);
        JSONArray jsonArray = getCertArry(thisCert, nextCert);// 获取证书信息
        if (jsonArray.length() != 2) {
            delCert("生成证书失败", thisCert, nextCert);
            return;
        }
        // The code sent to CertImportApi follows typeStr: "3" for renewal with serial number,
        // expiry and used_id; "2" for reissue with serial number and used_id; "1" for import with
        // empty values.
        String code = "1";
        String scapNo = "";
        String timeStr = "";
        String usedId = "";
        if ("换发证书".equals(typeStr)) {
            scapNo = scap_no;
            timeStr = scap_notAfter;
            usedId = used_id;
            code = "3";
        } else if ("补发证书".equals(typeStr)) {
            scapNo = scap_no;
            usedId = used_id;
            code = "2";
        }
        CertImportApi importApi = new CertImportApi(code, fenpei_id, scapNo, usedId, timeStr, jsonArray);
        importApi.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                closeProgressDialog();
                CertImportApi mApiInstance = (CertImportApi) apiUtil;
                JSONObject jsonObject = mApiInstance.mResponse;
                String requestCode = jsonObject.optString("code");
                if ("200".equals(requestCode)) {
                    if ("换发证书".equals(typeStr)) {
                        // The old pair is removed only after the server has accepted the new one.
                        // A failure before this point leaves the original certificate usable.
                        delOldCert();// 删除原证书
                        Tools.ShowToast("换发证书成功");
                    } else if ("补发证书".equals(typeStr)) {
                        delOldCert();// 删除原证书
                        Tools.ShowToast("补发证书成功");
                    } else {
                        Tools.ShowToast("导入证书成功");
                    }
                    // The page receives fenpei_id as a quoted JavaScript string through
                    // toJsString.
                    setAToJsSuccess(fenpei_id);
                } else {
                    if ("换发证书".equals(typeStr)) {
                        delCert("换发证书失败", thisCert, nextCert);
                    } else if ("补发证书".equals(typeStr)) {
                        delCert("补发证书失败", thisCert, nextCert);
                    } else {
                        delCert("导入证书失败", thisCert, nextCert);
                    }
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                closeProgressDialog();
                // A transport failure always reports the import message, even during a reissue or
                // renewal.
                delCert("导入证书失败", thisCert, nextCert);
            }
        });
    }

    // 删除原证书
    private void delOldCert() {
        // Deletes what getThisCert captured. A null or empty list is skipped, and a CodeException
        // is logged and ends the loop, so later entries stay in place.
        try {
            if (currentDoubleCertificate != null && currentDoubleCertificate.size() > 0) {
                for (CFCACertificate c : currentDoubleCertificate) {
                    scap.deleteCertificate(c);
                }
            }
        } catch (CodeException e) {
            PrintUtils.printStackTrace(e);
        }
    }

    // 证书上传错误删除原证书
    private void delCert(String msg, CFCACertificate thisCert, CFCACertificate nextCert) {
        // Deletes the new pair and releases the page. A failure on the first deletion skips the
        // second, and errors are not reported.
        Tools.ShowToast(msg);
        try {
            scap.deleteCertificate(thisCert);
            scap.deleteCertificate(nextCert);
        } catch (Exception e) {
        }
        setAToJsSuccess();
    }

    /**
     * 证书数组格式化
     *
     * @param thisCert 证书对象
     * @param nextCert 证书对象
     * @return 返回Json对象
     */
    private JSONArray getCertArry(CFCACertificate thisCert, CFCACertificate nextCert) {
        // Builds the two upload entries and copies "samenumber" between them. Example: if the
        // signing entry has serial S, both entries end up with samenumber S; if neither has it,
        // entry 0 gets an empty string.
        JSONArray certArry = new JSONArray();
        certArry.put(getCertObject(thisCert));
        certArry.put(getCertObject(nextCert));
        try {
            if (StringUtils.isNotEmpty(certArry.optJSONObject(0).optString("samenumber"))) {
                certArry.optJSONObject(1).put("samenumber", certArry.optJSONObject(0).optString("samenumber"));
            } else {
                certArry.optJSONObject(0).put("samenumber", certArry.optJSONObject(1).optString("samenumber"));
            }
        } catch (Exception e) {
        }
        return certArry;
    }

    /**
     * 获取证书信息
     *
     * @param cert 证书对象
     * @return 返回证书对象
     */
    private JSONObject getCertObject(CFCACertificate cert) {
        // Collects the fields sent to the server for one certificate. Any exception ends the
        // filling and returns the partly filled object.
        JSONObject object = new JSONObject();
        try {
            object.put("uid", Const.gz_userinfo.id);
            object.put("serialnumber", cert.getSerialNumber());
            object.put("issuerdn", cert.getIssuerDN());
            object.put("subjectcn", cert.getSubjectCN());
            object.put("subjectdn", cert.getSubjectDN());
            object.put("certusage", getCertKeyUsage(cert));
            // Only a signature-only certificate gets samenumber set to its own serial number.
            // getCertArry then copies it to the partner entry.
            if ("证书用途:签名".equals(object.optString("certusage"))) {
                object.put("samenumber", cert.getSerialNumber());
            }
            // The string form of each validity date is converted to "yyyy-MM-dd HH:mm:ss" by
            // dateToString. An unparseable value becomes an empty string.
            object.put("notbefore", dateToString(cert.getNotBefore().toString()));
            object.put("notafter", dateToString(cert.getNotAfter().toString()));
            // Any key type other than RSA1024 is reported as "RSA2048".
            object.put("certtype", (CFCAPublicConstant.CERT_TYPE.CERT_RSA1024 == cert.getCert()) ? "RSA1024" : "RSA2048");
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * 获取证书用途
     *
     * @param cfcaCert 证书对象
     * @return 返回证书用途
     */
    private String getCertKeyUsage(CFCACertificate cfcaCert) {
        // Maps the SCAP key usage to the label that getCertObject compares against. Unrecognized
        // values give the "unknown" label.
        switch (cfcaCert.getKeyUsage()) {
            case USAGE_SIGN:
                return ("证书用途:签名");
            case USAGE_ENCRYPT:
                return ("证书用途:加密");
            case USAGE_SIGN_AND_ENCRYPT:
                return ("证书用途:签名、加密");
            default:
                return ("证书用途:未知");
        }
    }

    private void startimgAct(String fjStr) {
        // In seal-image mode the pair index is recomputed from scap_no with the same rule as
        // signedCfcaCertImgListener, and a miss shows a toast without opening anything.
        Intent intent = new Intent(mActivity, NewBiddingUploadImgActivity.class);
        if ("签章图片".equals(typeStr)) {
            int thisCfcaSeat = -1;
            for (int i = 0; i < cfcaStartSize; i++) {
                if (certificates.get(i).getSerialNumber().equals(scap_no))
                    thisCfcaSeat = i;
            }
            if (thisCfcaSeat > -1) {
                if (thisCfcaSeat % 2 == 0) {// 单数
                    intent.putExtra("cfint", String.valueOf(thisCfcaSeat / 2));
                } else {// 双数
                    String thisname = certificates.get(thisCfcaSeat - 1).getSubjectCN();// 上一个证书名称
                    String nextname = certificates.get(thisCfcaSeat).getSubjectCN();// 当前证书名称
                    if (StringUtils.isEmpty(thisname) || !thisname.equals(nextname)) {
                        intent.putExtra("cfint", String.valueOf((thisCfcaSeat + 1) / 2));
                    } else {
                        intent.putExtra("cfint", String.valueOf((thisCfcaSeat - 1) / 2));
                    }
                }
            } else {
                Tools.ShowToast("获取证书失败");
                return;
            }
        } else {
            // Otherwise the last two list entries are taken as the current pair. Example: 6
            // certificates give (6-2)/2 = 2.
            int finalCfcaSize = scap.getCertificates().size() - 2;
            intent.putExtra("cfint", String.valueOf(finalCfcaSize / 2));
        }
        // A generated image path and the certificate type are added only when a path is present.
        // An empty path opens the plain upload screen.
        if (!StringUtils.isEmpty(fjStr)) {
            intent.putExtra("fjStr", fjStr);
            intent.putExtra("zstype", scap_zstype);
        }
        mActivity.startActivity(intent);
    }

    /**
     * 获取dn CN证书关集合
     *
     * @param dn CN=到O=证书特征字符串
     * @return 返回证书集合
     */
    private List<CFCACertificate> getCertificateByDN(String dn) {
        // Exact string match on the subject DN against the current SCAP list, not the startup
        // snapshot. An empty list means no certificate has that DN.
        List<CFCACertificate> list = new ArrayList<>();
        for (CFCACertificate c : scap.getCertificates()) {
            if (c.getSubjectDN().equals(dn)) {
                list.add(c);
            }
        }
        return list;
    }

    private void setAToJsSuccess() {
        // Releases the page with no argument. It is posted so the loadUrl call runs on the
        // WebView's thread.
        mWebView.post(() -> mWebView.loadUrl("javascript:certsuccess()"));

    }

    private void setAToJsSuccess(String uuid) {
        // Same as above, but passes the value as a JavaScript string literal built by toJsString.
        mWebView.post(() -> mWebView.loadUrl("javascript:certsuccess(" + toJsString(uuid) + ")"));
    }

    // 转为JS字符串字面量，%写成\u0025以免被URL解码
    private static String toJsString(String value) {
        return JSONObject.quote(value == null ? "" : value).replace("%", "\\u0025");
    }

    //----------------自动生成签章开始--------------------------

    private void autoImg() {
        // Requests a generated seal image. The name is always sent, and for an enterprise
        // certificate the type is "0" and scap_id goes into qzsubname; every other type uses "1".
        showProgressDialog();
        AutoGenerateImage autoGenerateImage = new AutoGenerateImage();
        autoGenerateImage.qzname = scap_name;
        if ("企业证书".equals(scap_zstype)) {
            autoGenerateImage.qzlx = "0";
            autoGenerateImage.qzsubname = scap_id;
        } else {
            autoGenerateImage.qzlx = "1";
        }
        autoGenerateImage.dataHandler = AutoGenerateDataHander;
        autoGenerateImage.RunDataAsync();
    }

    private android.os.Handler AutoGenerateDataHander = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            // arg1 0 with a Base64 string in obj counts as success. Every failure still opens the
            // upload screen with an empty path so the user can upload by hand.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                String data = (String) msg.obj;
                File img = saveImage(data);
                if (img != null && img.exists()) {
                    startimgAct(img.getAbsolutePath());
                } else {
                    Tools.ShowToast("签章图片自动生成失败");
                    startimgAct("");
                }
            } else {
                Tools.ShowToast("签章图片自动生成失败");
                startimgAct("");
            }
        }
    };
//--------------------自动生成签章图片结束--------------

    //----------------二维码部分开始--------------------------
    private BiddingSCAPinfoBase bScapBase;
    /**
     * Receives the OkHttp results posted from the network thread. what 1 carries the response body
     * and anything else counts as a failure.
     */
    private android.os.Handler scapHandler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    String data = (String) msg.obj;
                    if (TextUtils.isEmpty(data)) {
                        Tools.ShowToast("获取数据失败");
                    } else {
                        try {
                            JSONObject json = new JSONObject(data);
                            // The "header" value is read as a string and parsed again. A ret of
                            // "0" opens the key screen, and any other value shows the server's
                            // msg.
                            JSONObject headerJson = new JSONObject(json.getString("header"));
                            if ("0".equals(headerJson.optString("ret"))) {
                                Tools.ShowToast("二维码扫描成功");
                                openBiddingSetGetKeyActivity();
                            } else {
                                Tools.ShowToast(headerJson.optString("msg"));
                            }
                        } catch (Exception e) {
                            PrintUtils.printStackTrace(e);
                        }
                    }
                } else {
                    Tools.ShowToast("获取数据失败");
                }
            } catch (Exception e) {
                Tools.ShowToast("获取数据失败");
            }
        }
    };

    private void setQRCodeIsScaned(String url) {
        // Splits key=value text separated by semicolons. QRCodeType is read from a copy with the
        // spaces removed, while the other fields come from the raw text.
        bScapBase = new BiddingSCAPinfoBase();
        String temp = url.replace(" ", "");
        bScapBase.QRCodeType = stringIn(temp, "QRCodeType=");
        bScapBase.userName = stringIn(url, "userName=");
        bScapBase.orgCode = stringIn(url, "orgCode=");
        bScapBase.IdNumber = stringIn(url, "IdNumber=");
        bScapBase.TId = stringIn(url, "TId=");
        bScapBase.accessToken = stringIn(url, "accessToken=");
        bScapBase.signPreProcessHash = stringIn(url, "signPreProcessHash=");
        bScapBase.signVal = stringIn(url, "signVal=");
        bScapBase.signOriVal = stringIn(url, "signOriVal=");
        bScapBase.certId = stringIn(url, "certId=");
        bScapBase.systemVersion = stringIn(url, "systemVersion=");
        // systemVersion "01" needs a login, a userName and a matching token user before
        // NewDianzhaoQrScaned runs, and the method always returns here.
        if ("01".equals(bScapBase.systemVersion)) {
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                Tools.ShowToast("登录后使用");
            } else {
                if (StringUtils.isEmpty(bScapBase.userName)) {
                    Tools.ShowToast("获取登录信息失败请重新生成二维码");
                    return;
                }
                new UcTokenUtils(mActivity, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        // The QR userName must equal the token's username exactly. Otherwise a
                        // blocking message is shown and nothing is sent.
                        if (bScapBase.userName.equals(authToken.getUsername())) {
                            NewDianzhaoQrScaned();
                        } else {
                            showButtonDialog("提示", "当前登录账号与投标管家账号不一致，无法使用证书进行操作");
                        }
                    }

                    @Override
                    public void failure() {
                        Tools.ShowToast("获取用户信息失败请重新登录");
                    }
                });
            }
            return;
        }
        String url_ = "https://bidding.example/dzzb/bidOpeningHS.do?setQRCodeIsScaned&userName=" + bScapBase.userName + "&accessToken=" + bScapBase.accessToken + "&TId=" + bScapBase.TId;
        OkHttpClient okhttpClient = OkHttpClientUtils.getClient();
        // Every field travels in the query string, so the POST body is empty.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
        final Request request = new Request.Builder().post(formBody).url(url_).build();
        okhttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //创建一个新的消息对象
                Message message = Message.obtain();
                //为消息对象赋值
                message.what = 0;
                message.obj = e.getMessage();
                //把消息对象返回给主线程
                scapHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //创建一个新的消息对象
                Message message = Message.obtain();
                //为消息对象赋值
                message.what = 1;
                // The body is read on OkHttp's callback thread, and scapHandler moves the result
                // to the constructing thread.
                message.obj = response.body().string();
                //把消息对象返回给主线程
                scapHandler.sendMessage(message);
            }
        });
    }

    private void NewDianzhaoQrScaned() {
        // Sends the QR fields through OptBiddingPlat. The reply must hold data.header with ret "0"
        // before the key screen opens.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("optUrl", "setQRCodeIsScaned");
        mParams.put("userName", bScapBase.userName);
        mParams.put("accessToken", bScapBase.accessToken);
        mParams.put("QRCodeType", bScapBase.QRCodeType);
        mParams.put("TId", bScapBase.TId);
        OptBiddingPlat api = new OptBiddingPlat(mParams);
        api.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                try {
                    OptBiddingPlat mApiInstance = (OptBiddingPlat) apiUtil;
                    JSONObject jsonObject = mApiInstance.mResponse;
                    JSONObject aData = jsonObject.optJSONObject("data");
                    if (aData == null) {
                        Tools.ShowToast("获取数据失败");
                        return;
                    }
                    JSONObject header = aData.optJSONObject("header");
                    if (header == null) {
                        Tools.ShowToast("获取数据失败");
                    } else if ("0".equals(header.optString("ret"))) {
                        Tools.ShowToast("二维码扫描成功");
                        openBiddingSetGetKeyActivity();
                    } else {
                        Tools.ShowToast(header.optString("msg"));
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("获取数据失败");
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                Tools.ShowToast(apiUtil.getMsg());
            }
        });
    }

    private void setQrSrmScaned(String url) {
        try {
            // Expects the scanned text to be JSON with function "getSeal". Any parse error or any
            // other function value shows the same failure toast.
            JSONObject jsonObject = new JSONObject(url);
            if (!"getSeal".equals(jsonObject.optString("function"))) {
                Tools.ShowToast("获取二维码数据失败");
                return;
            }
            String accessToken = jsonObject.optString("accessToken");
            new GetSrmUserInfo(accessToken).get(new ApiListener() {
                @Override
                public void success(ApiUtil apiUtil) {
                    UcUserInfo mResponse = ((GetSrmUserInfo) apiUtil).mResponse;
                    // A null user response skips the account check and opens the screen. Only a
                    // returned phone number that differs from the logged-in account blocks
                    // signing.
                    if (mResponse != null && !Const.gz_userinfo.usr_account.equals(mResponse.getPhonenumber())) {//说明账号不一致
                        showButtonDialog("提示", "当前登录账号与签章账号不一致，无法签章");
                    } else {
                        Intent intent = new Intent(mActivity, BiddingSetGetKeyActivity.class);
                        intent.putExtra("QRCodeType", "11");
                        // QRCodeType is fixed at "11" here, and the task ID is read from the
                        // nested "params" object.
                        intent.putExtra("TId", jsonObject.optJSONObject("params").optString("taskId"));
                        intent.putExtra("accessToken", jsonObject.optString("accessToken"));
                        mActivity.startActivity(intent);
                    }
                }

                @Override
                public void failure(ApiUtil apiUtil) {
                    Tools.ShowToast(apiUtil.getMsg());
                }
            });
        } catch (Exception e) {
            Tools.ShowToast("获取二维码数据失败");
        }
    }

    private void openBiddingSetGetKeyActivity() {
        // Common extras are always added. The switch then adds the fields that each QR type needs
        // and only starts the activity for "01", "02", "04" or "05".
        Intent intent = new Intent(mActivity, BiddingSetGetKeyActivity.class);
        intent.putExtra("QRCodeType", bScapBase.QRCodeType);
        intent.putExtra("userName", bScapBase.userName);
        intent.putExtra("TId", bScapBase.TId);
        intent.putExtra("accessToken", bScapBase.accessToken);
        intent.putExtra("systemVersion", bScapBase.systemVersion);
        switch (bScapBase.QRCodeType) {
            case "01":
            case "02":
                intent.putExtra("orgCode", bScapBase.orgCode);
                intent.putExtra("IdNumber", bScapBase.IdNumber);
                intent.putExtra("signOriVal", bScapBase.signOriVal);
                mActivity.startActivity(intent);
                break;
            case "04":
                intent.putExtra("signPreProcessHash", bScapBase.signPreProcessHash);
                mActivity.startActivity(intent);
                break;
            case "05":
                intent.putExtra("orgCode", bScapBase.orgCode);
                intent.putExtra("IdNumber", bScapBase.IdNumber);
                intent.putExtra("signVal", bScapBase.signVal);
                mActivity.startActivity(intent);
                break;
            default:
                Tools.ShowToast("获取扫码操作类型失败");
                break;
        }
    }

    // 取出 keystr 之后到下一个分号之间的内容
    private String stringIn(String source, String keystr) {
        // Takes the first occurrence of keystr. Example: "a=1;userName=u1;b=2" with "userName="
        // gives "u1". With no later semicolon the rest of the string is returned, and a missing
        // key or any exception gives "".
        try {
            if (source.contains(keystr)) {
                int start = source.indexOf(keystr) + keystr.length();
                int end = source.indexOf(";", start);
                // indexOf returns -1 when no semicolon follows. A found one is always after start,
                // which is at least keystr's length, so testing for a value above zero separates
                // the two cases.
                if (end > 0) {
                    return source.substring(start, end);
                } else {
                    return source.substring(start);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    private File saveImage(final String base64img) {
        // Undecodable image bytes give a null Bitmap and a null result. A file error is logged and
        // also gives null, which the caller treats as a generation failure.
        byte[] decode = Base64.decode(base64img, Base64.DEFAULT);
        Bitmap dBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        if (dBitmap == null) {
            return null;
        }
        try {
            // The millisecond timestamp in the name keeps each call's file separate. A leftover
            // file with the same name is deleted before creation.
            File pictureDir = new File(Tools.getApplicationWorkDirectory(), "signaturepad_" + System.currentTimeMillis() + ".png");
            if (pictureDir.exists()) {
                pictureDir.delete();
            }
            pictureDir.createNewFile();
            FileOutputStream out = new FileOutputStream(pictureDir);
            dBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return pictureDir;
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return null;
    }

    private String dateToString(String data) {
        // Parses the English pattern that Date.toString produces and reformats it with the default
        // locale and time zone. A parse failure shows a toast and returns an empty string.
        final SimpleDateFormat mformatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
        final SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        Date date;
        String newDateStr = "";
        try {
            date = mformatter.parse(data);
            newDateStr = sdf.format(date);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("时间转换转换失败");
        }
        return newDateStr;
    }

    public void showButtonDialog(String bt, String et) {
        // Closes any progress dialog first so the message is not hidden behind it.
        closeProgressDialog();
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
        builder.setTitle(bt);
        builder.setMessage(et);
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
        });
        if (isNoDestroy()) builder.show();
    }

    public void showProgressDialog() {
        showProgressDialog("请稍后");
    }

    public void showProgressDialog(String text) {
        // Any open progress dialog is closed first, so tipDialog refers to the only one and
        // closeProgressDialog can dismiss it.
        closeProgressDialog();
        tipDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text).create();
        // Neither Back nor a tap outside can dismiss it, so only closeProgressDialog removes it.
        tipDialog.setCancelable(false);tipDialog.setCanceledOnTouchOutside(false);
        if (isNoDestroy()) tipDialog.show();
    }

    private boolean isNoDestroy() {
        // A null, finishing or destroyed activity returns false, and the dialogs guarded by this
        // check are then skipped.
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    public void closeProgressDialog() {
        // The reference is kept after dismiss, so calling this again only dismisses the same
        // dialog again.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

}
