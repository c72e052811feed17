/*
 * Lets the user scan a bidding QR code and pass its fields to a certificate signing screen, and
 * also acts as a menu to other bidding screens. A QR payload arrives either as the "isgg" extra
 * when the activity starts (initGo) or from the camera scanner result (onActivityResult). Both
 * paths split it into key=value fields with stringIn and store them in bScapBase. If systemVersion
 * is "01", the logged-in account is checked against the code's userName and the scan is reported
 * through OptBiddingPlat. Otherwise it is reported by a raw HTTP POST on a worker thread, whose
 * reply comes back through handler, and a header ret of "0" on either path leads to Initent.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.zhaotoubiao.javaopt.OptBiddingPlat;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPinfoBase;
import com.renvora.sdnysqclient.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the click listener for every menu view and receives the EasyPermissions callbacks for
 * the camera request.
 */
public class BiddingcfcamainActivity extends BaseAppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private LinearLayout dr_shenpi;
    private LinearLayout ll_shenpi;
    private View ll_shenpi2;
    private LinearLayout dr_zhengshu;
    private LinearLayout dr_jiituan;
    private LinearLayout dr_qianzhang;
    private Button endbtn;
    private ImageView saoyisao;
    /**
     * Last header ret value from the legacy HTTP reply, where "0" means the server accepted the
     * scan.
     */
    private String ret;
    private LinearLayout zs_uploadimg;
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread and
     * may show toasts and start activities. Its only messages come from okhttpDate: what 1 carries
     * the first line of a 200 response, and any other value means the request failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String result = (String) msg.obj;
                if (result == null || "".equals(result)) {
                    Tools.ShowToast("获取数据失败");
                } else {
                    try {
                        // The body must be JSON whose header entry holds the ret and msg fields,
                        // e.g. {"header":{"ret":"0"}}. getString gives the nested object's text,
                        // which is parsed again. A missing header throws and ends in the failure
                        // toast.
                        JSONObject JSO = new JSONObject(result);
                        JSONObject data = new JSONObject(JSO.getString("header"));

                        ret = data.optString("ret");
                        if ("0".equals(ret)) {
                            Tools.ShowToast("二维码扫描成功");
                            Initent();
                        } else {
                            Tools.ShowToast(data.optString("msg"));

                        }
                    } catch (Exception e) {
                        PrintUtils.printStackTrace(e);
                        Tools.ShowToast("获取数据失败");
                    }
                }

            } else {
                Tools.ShowToast("数据获取失败");
            }
        }
    };
    /**
     * Certificate store opened in initView. The list below is reread on every click, so
     * certificates added on other screens are counted.
     */
    private SCAP scap;
    private List<CFCACertificate> cfcaList;
    private final String TAG = getClass().getSimpleName();
    /**
     * Base endpoint for the legacy path. okhttpDate appends a query string starting with "?" to
     * it.
     */
    private String scapurlStr = "https://bidding.example/bidding/bidOpeningHS.do";


    private TextView ztb_jituan;
    private TextView ztb_shenpi;
    /**
     * Request code for the scanner activity, matched in onActivityResult.
     */
    public static final int iSaomiaoResult = 0x0a;
    /**
     * Holds the fields of the most recent QR payload. Each parse overwrites every field, and
     * stringIn yields "" for keys that are absent.
     */
    private BiddingSCAPinfoBase bScapBase = new BiddingSCAPinfoBase();

    /**
     * initGo runs before initView. Its requests finish asynchronously, so replies that open
     * dialogs or screens arrive after the views and certificate list are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_main_cfca);

        //初始化
        initGo();
        //初始化控件
        initView();
        setListener();

    }

    //扫描开启直接扫描
    private void initGo() {
        // Handles a payload handed over by the launching screen under "isgg", using the same flow
        // as a camera scan. Without the extra, the activity only shows its menu.
        if (getIntent().getStringExtra("isgg") != null) {
            String rawStr = getIntent().getStringExtra("isgg");
            // QRCodeType and systemVersion are read from the copy with spaces removed, while the
            // other fields are read from the raw string and keep any spaces.
            String scStr = rawStr.replace(" ", "");
            bScapBase.QRCodeType = stringIn(scStr, "QRCodeType=");
            LogUtil.d("asdasdada", "" + rawStr);
            bScapBase.userName = stringIn(rawStr, "userName=");
            bScapBase.orgCode = stringIn(rawStr, "orgCode=");
            bScapBase.IdNumber = stringIn(rawStr, "IdNumber=");
            bScapBase.TId = stringIn(rawStr, "TId=");
            bScapBase.accessToken = stringIn(rawStr, "accessToken=");
            bScapBase.signPreProcessHash = stringIn(rawStr, "signPreProcessHash=");
            bScapBase.signVal = stringIn(rawStr, "signVal=");
            bScapBase.signOriVal = stringIn(rawStr, "signOriVal=");
            bScapBase.certId = stringIn(rawStr, "certId=");
            bScapBase.systemVersion = stringIn(scStr, "systemVersion=");
            // For systemVersion "01" the user must be logged in and the code must carry a
            // userName. If either check fails, the method stops before any request is sent.
            if ("01".equals(bScapBase.systemVersion)) {
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    showInfoFialog("登录后使用");
                    return;
                } else if (StringUtils.isEmpty(bScapBase.userName)) {
                    Tools.ShowToast("获取登录信息失败请重新生成二维码");
                    return;
                }
                // UcTokenUtils supplies the current account's token through the listener. The scan
                // is reported only if that username equals the code's userName; otherwise a
                // mismatch dialog is shown.
                new UcTokenUtils(this, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        if (bScapBase.userName.equals(authToken.getUsername())) {
                            NewDianzhaoQrScaned();
                        } else {
                            showButtonDialog("提示", "当前登录账号与投标管家账号不一致，无法使用证书进行操作");
                        }
                    }

                    @Override
                    public void failure() {
                        showInfoFialog("获取用户信息失败请重新登录");
                    }
                });
                return;

            } else {
                // Any other systemVersion, including a missing one that stringIn returns as "",
                // uses the legacy query sent by okhttpDate with userName, accessToken and TId.
                okhttpDate("?setQRCodeIsScaned" + "&userName=" + bScapBase.userName + "&accessToken=" + bScapBase.accessToken + "&TId=" + bScapBase.TId);
            }


        }

    }


    /**
     * Reports the scan through OptBiddingPlat using optUrl setQRCodeIsScaned and the code's
     * fields. The reply is read as data.header.ret and msg: ret "0" continues to Initent, any
     * other ret shows msg, and a missing data or header shows a generic failure toast. A transport
     * failure shows the API message in a dialog.
     */
    private void NewDianzhaoQrScaned() {
        Map<String, Object> params = new HashMap<>();
        params.put("optUrl", "setQRCodeIsScaned");
        params.put("userName", bScapBase.userName);
        params.put("accessToken", bScapBase.accessToken);
        params.put("QRCodeType", bScapBase.QRCodeType);
        params.put("TId", bScapBase.TId);
        new OptBiddingPlat(params).wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                try {
                    JSONObject response = ((OptBiddingPlat) apiUtil).mResponse;
                    JSONObject dataobj = response.optJSONObject("data");
                    if (dataobj != null) {
                        JSONObject headerobj = dataobj.optJSONObject("header");
                        if (headerobj != null) {
                            if ("0".equals(headerobj.optString("ret"))) {
                                Tools.ShowToast("二维码扫描成功");
                                Initent();
                            } else {
                                Tools.ShowToast(headerobj.optString("msg"));
                            }
                        } else {
                            Tools.ShowToast("获取数据失败");
                        }
                    } else {
                        Tools.ShowToast("获取数据失败");
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("获取数据失败");
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                showInfoFialog(apiUtil.getMsg());
            }
        });
    }

    /**
     * Must run after initView, which finds these views. Pointing dr_qianzhang at this activity
     * replaces the lambda set in initView, and onClick opens the same list screen.
     */
    private void setListener() {
        dr_zhengshu.setOnClickListener(this);
        dr_jiituan.setOnClickListener(this);
        dr_qianzhang.setOnClickListener(this);
        endbtn.setOnClickListener(this);
        saoyisao.setOnClickListener(this);
        zs_uploadimg.setOnClickListener(this);
        dr_shenpi.setOnClickListener(this);
    }

    /**
     * Besides finding views, this opens the SCAP certificate store, which onClick relies on for
     * its certificate checks.
     */
    private void initView() {
        ztb_jituan = findViewById(R.id.ztb_jituan);
        ztb_shenpi = findViewById(R.id.ztb_shenpi);
        ll_shenpi = findViewById(R.id.cfca_shenpi_id4);
        ll_shenpi2 = findViewById(R.id.cfca_shenpi_id42);
        dr_shenpi = findViewById(R.id.head_cfca_main_shenpi);
        dr_zhengshu = findViewById(R.id.head_ztb_main_zhengshu);
        dr_jiituan = findViewById(R.id.head_ztb_main_jituan);
        dr_qianzhang = findViewById(R.id.head_ztb_main_qianzhang);
        endbtn = findViewById(R.id.breakbtn);
        saoyisao = findViewById(R.id.zs_saomian);
        zs_uploadimg = findViewById(R.id.head_ztb_main_scimg);
        scap = SCAP.getInstance(this);
        cfcaList = scap.getCertificates();
        // Three fixed user ids get the "group records" and "my approvals" labels; all other users
        // get "reissue certificate" and "my requests". Both branches show the same rows, so only
        // the texts differ, and onClick chooses destinations with the same id test.
        if ("4".equals(Const.gz_userinfo.id) || "59558".equals(Const.gz_userinfo.id) || "13790".equals(Const.gz_userinfo.id)) {
            ll_shenpi.setVisibility(View.VISIBLE);
            ll_shenpi2.setVisibility(View.VISIBLE);
            dr_jiituan.setVisibility(View.VISIBLE);
            ztb_jituan.setText("集团记录");
            ztb_shenpi.setText("我审批的");
        } else {
            ll_shenpi.setVisibility(View.VISIBLE);
            ll_shenpi2.setVisibility(View.VISIBLE);
            dr_jiituan.setVisibility(View.VISIBLE);
            ztb_jituan.setText("补发证书");
            ztb_shenpi.setText("我的发起");
        }

        dr_qianzhang.setOnClickListener(v -> {
            startActivity(new Intent(this, BiddingscapListActivity.class));
        });
    }


    @Override
    public void onClick(View view) {
        // Reread on each click so the size checks below reflect certificates added since the
        // activity was created.
        cfcaList = scap.getCertificates();  //获取所有证书
        switch (view.getId()) {
            case R.id.breakbtn:
                finish();
                break;
            case R.id.head_cfca_main_shenpi:
                if ("4".equals(Const.gz_userinfo.id) || "59558".equals(Const.gz_userinfo.id) || "13790".equals(Const.gz_userinfo.id)) {
                    Intent intent = new Intent(this, BiddingShenpiId4Activity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, BiddingOnlyWoFaqiActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.head_ztb_main_zhengshu:
                Intent intent = new Intent(this, BiddingSetCardActivity.class);
                startActivity(intent);
                break;
            case R.id.zs_saomian:
                // The scanner opens only when at least one local certificate exists; otherwise a
                // toast asks the user to add one.
                if (cfcaList.size() > 0) {
                    CamanaSaomiao();
                } else {
                    Tools.ShowToast("本地证书为空，请添加证书");
                }


                break;
            case R.id.head_ztb_main_jituan:
                // The same three user ids open the group list, while everyone else opens the
                // certificate reissue screen.
                if ("4".equals(Const.gz_userinfo.id) || "59558".equals(Const.gz_userinfo.id) || "13790".equals(Const.gz_userinfo.id)) {
                    Intent intentnew = new Intent(this, BiddingsdnyJituanlistActivity.class);
                    startActivity(intentnew);
                } else {
                    Intent intentnew = new Intent(this, ReplacementCfcaActivity.class);
                    startActivity(intentnew);
                }


                break;
            case R.id.head_ztb_main_qianzhang:
                Intent intent2 = new Intent(this, BiddingscapListActivity.class);
                startActivity(intent2);
                break;
            case R.id.head_ztb_main_scimg:
                // Opens the key screen directly without scanning, passing QRCodeType "08" and
                // empty userName, TId and accessToken. Like scanning, this requires at least one
                // local certificate.
                if (cfcaList.size() > 0) {
                    Intent intent1 = new Intent(this, BiddingSetGetKeyActivity.class);
                    intent1.putExtra("QRCodeType", "08");
                    intent1.putExtra("userName", "");
                    intent1.putExtra("TId", "");
                    intent1.putExtra("accessToken", "");
                    startActivity(intent1);
                } else {
                    Tools.ShowToast("本地证书为空，请添加证书");
                }

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's result is handled, and a cancelled scan with null data is ignored.
        // Parsing and both report paths mirror initGo, except that every field here is read from
        // the space-stripped text.
        if (requestCode == iSaomiaoResult) {
            if (data != null) {
                String scStr = data.getStringExtra("codedContent").replace(" ", "");
                bScapBase.QRCodeType = stringIn(scStr, "QRCodeType=");
                // This check comes after QRCodeType has already been parsed, so an empty scan
                // leaves QRCodeType as "".
                if ("".equals(data.getStringExtra("codedContent"))) {
                    Tools.ShowToast("获取数据失败，请重新扫描");
                } else {
                    LogUtil.d("sadasdasdas", "" + data.getStringExtra("codedContent"));
                    bScapBase.userName = stringIn(scStr, "userName=");
                    bScapBase.orgCode = stringIn(scStr, "orgCode=");
                    bScapBase.IdNumber = stringIn(scStr, "IdNumber=");
                    bScapBase.TId = stringIn(scStr, "TId=");
                    bScapBase.accessToken = stringIn(scStr, "accessToken=");
                    bScapBase.signPreProcessHash = stringIn(scStr, "signPreProcessHash=");
                    bScapBase.signVal = stringIn(scStr, "signVal=");
                    bScapBase.signOriVal = stringIn(scStr, "signOriVal=");
                    bScapBase.certId = stringIn(scStr, "certId=");
                    bScapBase.systemVersion = stringIn(scStr, "systemVersion=");
                    if ("01".equals(bScapBase.systemVersion)) {
                        if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                            showInfoFialog("登录后使用");
                            return;
                        } else if (StringUtils.isEmpty(bScapBase.userName)) {
                            Tools.ShowToast("获取登录信息失败请重新生成二维码");
                            return;
                        }
                        new UcTokenUtils(this, new UcTokenListener() {
                            @Override
                            public void success(AuthToken authToken) {
                                if (bScapBase.userName.equals(authToken.getUsername())) {
                                    NewDianzhaoQrScaned();
                                } else {
                                    showButtonDialog("提示", "当前登录账号与投标管家账号不一致，无法使用证书进行操作");
                                }
                            }

                            @Override
                            public void failure() {
                                showInfoFialog("获取用户信息失败请重新登录");
                            }
                        });
                    } else {
                        okhttpDate("?setQRCodeIsScaned" + "&userName=" + bScapBase.userName + "&accessToken=" + bScapBase.accessToken + "&TId=" + bScapBase.TId);
                    }
                }
            }

        }
    }


    /**
     * Returns the text after the first occurrence of the key, up to the next ";" or the end of the
     * string. It returns "" when the key is absent or anything throws, and never null. Example: in
     * "QRCodeType=04;TId=abc", the key "TId=" is found at 14, so start is 18; no ";" follows, and
     * "abc" is returned. The key "QRCodeType=" gives start 11 and end 13, so "04".
     */
    private String stringIn(String scStr, String uIDSer) {
        try {
            if (scStr.indexOf(uIDSer) >= 0) {
                int start = uIDSer.length() + scStr.indexOf(uIDSer);
                int end = scStr.indexOf(";", start);
                if (end > 0) {
                    return scStr.substring(start, end);
                } else {
                    return scStr.substring(start);
                }
            } else {
                return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * Runs the request on a new thread because Android forbids network calls on the main thread,
     * then hands the outcome to handler. Only the first line of a 200 body is read and sent as
     * what 1. A non-200 code or an exception sends what 0, which handleMessage treats as failure.
     */
    private void okhttpDate(String urlST) {
        new Thread(() -> {
            String returnMsg = "";
            HttpURLConnection conn = null;
            String url = scapurlStr + urlST;
            Message message = new Message();
            try {
                URL url1 = new URL(url);

                conn = (HttpURLConnection) url1.openConnection();
                conn.setRequestMethod("POST");
                int respCode = conn.getResponseCode();
                if (respCode == 200) {
                    InputStream is = conn.getInputStream();
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    String line = br.readLine();
                    returnMsg = line;
                    LogUtil.i(TAG, returnMsg);
                    message.what = 1;
                    message.obj = returnMsg;
                } else {
                    message.what = 0;
                    message.obj = "";
                }
            } catch (Exception e) {
                message.what = 0;
                message.obj = returnMsg;

            } finally {
                // Disconnecting in finally releases the connection on every outcome before the
                // message is sent.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            handler.sendMessage(message);
        }).start();
    }

    /**
     * Starts BiddingSetGetKeyActivity with the common fields plus those the QRCodeType needs: "01"
     * and "02" add orgCode, IdNumber and signOriVal; "04" adds signPreProcessHash; "05" adds
     * orgCode, IdNumber and signVal. Any other type, including "", shows an error dialog and opens
     * nothing.
     */
    private void Initent() {
        Intent intent = new Intent(this, BiddingSetGetKeyActivity.class);
        intent.putExtra("QRCodeType", bScapBase.QRCodeType);
        intent.putExtra("userName", bScapBase.userName);
        intent.putExtra("TId", bScapBase.TId);
        intent.putExtra("accessToken", bScapBase.accessToken);
        intent.putExtra("systemVersion", bScapBase.systemVersion);
        // QRCodeType always comes from stringIn, which never returns null, so this String switch
        // does not throw.
        switch (bScapBase.QRCodeType) {
            case "02":
            case "01":
                intent.putExtra("orgCode", bScapBase.orgCode);
                intent.putExtra("IdNumber", bScapBase.IdNumber);  //成员身份证
                intent.putExtra("signOriVal", bScapBase.signOriVal);
                startActivity(intent);
                break;
            case "04":  //加签操作
                intent.putExtra("signPreProcessHash", bScapBase.signPreProcessHash);
                startActivity(intent);
                break;
            case "05":
                intent.putExtra("orgCode", bScapBase.orgCode);
                intent.putExtra("IdNumber", bScapBase.IdNumber);
                intent.putExtra("signVal", bScapBase.signVal);
                startActivity(intent);
                break;
            default:
                showInfoFialog("获取扫码操作类型失败");
        }

    }

    /**
     * Without camera permission, this asks for it and returns without scanning.
     * onPermissionsGranted does nothing, so the user taps scan again after granting. With
     * permission, it opens the scanner full-screen with beep, vibration, album and bottom bar
     * turned off, and the result arrives under iSaomiaoResult.
     */
    private void CamanaSaomiao() {
        if (!EasyPermissions.hasPermissions(this, PermissionsUtils.PER_CAMERA)) {
            SetPermissions();
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(false);//是否播放扫描声音
            config.setShake(false);//是否震动
            config.setShowAlbum(false);//是否显示相册
            config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
            config.setFullScreenScan(true);
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, iSaomiaoResult);

        }
    }

    /**
     * showDialogTopCamera runs before the system prompt and is closed in
     * onRequestPermissionsResult. Request code 0 is the value onPermissionsDenied checks.
     */
    private void SetPermissions() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the dialog shown in SetPermissions, then lets EasyPermissions dispatch to
        // onPermissionsGranted or onPermissionsDenied.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        if (requestCode == 0) {
            // If the user chose not to be asked again, only the app settings screen can grant the
            // permission. Otherwise a dialog offers to request it again, which repeats
            // SetPermissions and its hint dialog.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示") //设置dialog的title
                        .setRationale("您拒绝了相权限并不再询问,此功能的正常使用需要此权限,是否打开设置") //设置dialog的内容

                        .setPositiveButton("好") //设置确定按钮
                        .setNegativeButton("不行") //设置取消按钮
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        })
                        .show();
            }
        }
    }

    /**
     * Left empty, because a grant does not start scanning by itself; the user taps the scan button
     * again.
     */
    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {

    }


}
