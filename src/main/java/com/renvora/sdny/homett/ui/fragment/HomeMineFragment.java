/*
 * Builds the "mine" tab of the home screen. It has a header showing login, company and
 * certification state, a two-entry menu, a message icon and a QR scan button. Scan results come
 * back through onActivityResult and are routed by their content to a workflow page, the warehouse
 * page, face verification, scan login, the SRM seal flow or the bidding certificate flow.
 * Const.gz_userinfo.id being empty means "not logged in" and gates most actions. bScapBase carries
 * the fields parsed from a certificate QR code until the key activity is opened. Login and logout
 * broadcasts re-run the header refresh.
 */
package com.renvora.sdny.homett.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.SCAP;

import com.bumptech.glide.Glide;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.gerenziliao.Gerenziliaoshezhi_activity;
import com.renvora.jngs.activity.single_userinfo_Info;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.jibenshezhi.Jibenshezhi_activity;
import com.renvora.jngs.main.ui.activity.LoginActivity;
import com.renvora.jngs.util.OkHttpClientUtils;
import com.renvora.plat.util.JsonUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.saomiao.ui.activity.TXFaceVerifyActivity;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.homett.adapter.MineListReAdapter;
import com.renvora.sdny.homett.opt.SetFaceData;
import com.renvora.sdny.homett.uc.controller.GetUcUserInfo;
import com.renvora.sdny.homett.uc.controller.LoginUpdateScan;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.domain.UcUserInfo;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.ui.activity.CsAndHelpActivity;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.zhaotoubiao.dataopt.GetSrmUserInfo;
import com.renvora.sdny.zhaotoubiao.javaopt.OptBiddingPlat;
import com.renvora.sdny.zhaotoubiao.model.BiddingSCAPinfoBase;
import com.renvora.sdny.zhaotoubiao.ui.activity.BiddingSetGetKeyActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so the camera permission request made before scanning
 * reports its grant or denial back here.
 */
public class HomeMineFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    private RecyclerView listView;
    private MineListReAdapter mAdapter;
    /**
     * Backs mAdapter. The adapter holds this same list, so setModelsData edits it in place and
     * notifies. Item clicks read the entry at the clicked position.
     */
    private ArrayList<single_userinfo_Info> userdatas;

    private LinearLayout llHomepage, llCenter;
    /**
     * Cached across onCreateView calls, so the layout is inflated once and the same view is
     * returned each time.
     */
    private View fragmentView;
    private ImageView logImg;

    private RelativeLayout fmmRlTop;
    private LinearLayout fmmLlComp, fmmLlAuth;
    private TextView fmmTvName, fmmTvIdname, fmmTvCompname, fmmTvAuthname;
    private ImageView fmmIvComp;

    private SCAP scap;
    /**
     * Holds the fields parsed from the last certificate QR code. setQRCodeIsScaned writes it;
     * NewDianzhaoQrScaned, scapHandler and openBiddingSetGetKeyActivity read it. A new scan
     * overwrites every field.
     */
    private BiddingSCAPinfoBase bScapBase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_home_mine, container, false);
        }
        // Binds the scan and message icons through the inflated view. Runs on every onCreateView,
        // including when the cached view is reused.
        setViewListener(fragmentView);
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData and setListener use the views it finds.
        // initData must run before setListener, which attaches to mAdapter.
        initView();
        initData();
        getMineData();
        registerBoradcastReceiver();
        setListener();
    }

    private void initView() {
        // Views are looked up through the host activity rather than fragmentView, which relies on
        // the fragment view already being attached, as it is by onActivityCreated.
        listView = mActivity.findViewById(R.id.fmm_rv_list);

        llHomepage = mActivity.findViewById(R.id.fmm_ll_homepage);
        llCenter = mActivity.findViewById(R.id.fmm_ll_cennter);

        logImg = mActivity.findViewById(R.id.fmm_iv_tx);
        fmmTvName = mActivity.findViewById(R.id.fmm_tv_name);
        fmmTvIdname = mActivity.findViewById(R.id.fmm_tv_idname);
        fmmTvAuthname = mActivity.findViewById(R.id.fmm_iv_authname);
        fmmTvCompname = mActivity.findViewById(R.id.fmm_tv_compname);
        fmmLlAuth = mActivity.findViewById(R.id.fmm_ll_auth);
        fmmIvComp = mActivity.findViewById(R.id.fmm_iv_comp);
        fmmLlComp = mActivity.findViewById(R.id.fmm_ll_comp);

        fmmRlTop = mActivity.findViewById(R.id.fmm_rl_topbar);
    }

    private void initData() {
        // Grows the top bar by the status bar height so its content sits below the status bar, for
        // example 48px plus a 24px status bar gives 72px. The cast requires the bar's parent to be
        // a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fmmRlTop.getLayoutParams();
        layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(mActivity);
        fmmRlTop.setLayoutParams(layoutParams);

        bScapBase = new BiddingSCAPinfoBase();

        userdatas = new ArrayList<>();
        mAdapter = new MineListReAdapter(R.layout.userinfo_list_item, userdatas);
        listView.setAdapter(mAdapter);
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        listView.setHasFixedSize(true);
        // The list does not run its own nested scrolling.
        listView.setNestedScrollingEnabled(false);

        setModelsData();
    }

    /**
     * Menu entries are dispatched by their title in startAppByAppInfo, so each title here must
     * match a string checked there. Any other title falls through to the "敬请期待" dialog.
     */
    private void setModelsData() {
        userdatas.clear();

        single_userinfo_Info tag0 = new single_userinfo_Info();
        tag0.title = "客服与帮助";
        tag0.imgname = R.drawable.fmm_models_cs;
        userdatas.add(tag0);

        single_userinfo_Info tag = new single_userinfo_Info();
        tag.title = "基本设置";
        tag.imgname = R.drawable.jibenshezhi;
        userdatas.add(tag);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Single refresh entry point, used at start-up and by the login/logout receiver.
     */
    private void getMineData() {
        getUcInfo();
    }

    private void getUcInfo() {
        // An empty user id means logged out. The header then invites login, hides the company and
        // certification rows and shows the default avatar.
        if (StringUtils.isEmpty(Const.gz_userinfo.id)) {
            fmmTvName.setText("点击登录");
            fmmLlComp.setVisibility(View.GONE);
            fmmLlAuth.setVisibility(View.GONE);
            noDengluImg();
        } else {
            // Shows the locally known real name and hides both rows until the user-centre response
            // decides what to show.
            fmmTvName.setText(Const.gz_userinfo.usr_realname);
            fmmLlComp.setVisibility(View.GONE);
            fmmLlAuth.setVisibility(View.GONE);
            new GetUcUserInfo().ucTokenPost(new ApiListener() {
                @Override
                public void success(ApiUtil obj) {
                    // A null response is treated like a failed request and only shows the error
                    // dialog.
                    UcUserInfo userInfo = ((GetUcUserInfo) obj).mResponse;
                    if (userInfo != null) {
                        fmmLlComp.setVisibility(View.VISIBLE);

                        fmmTvName.setText(userInfo.getNickName());

                        // The certification row is made visible only when a company name exists.
                        // Otherwise it stays hidden from the earlier GONE, and the company line
                        // becomes a prompt.
                        if (StringUtils.isNotEmpty(userInfo.getGysname())) {
                            fmmTvCompname.setText(userInfo.getGysname());
                            fmmIvComp.setVisibility(View.VISIBLE);
                            fmmLlAuth.setVisibility(View.VISIBLE);
                        } else {
                            fmmIvComp.setVisibility(View.GONE);
                            fmmTvCompname.setText("点击进行企业认证");
                        }

                        // The account is labelled administrator only when its user id equals the
                        // company's admin id.
                        if (userInfo.getUserId().equals(userInfo.getGysadmin())) {
                            fmmTvIdname.setText("管理员");
                        } else {
                            fmmTvIdname.setText("子账户");
                        }

                        // Maps the company status code to a label. "0", "1", "3" and "6" have
                        // their own text, and any other value, for example "2" or an empty string,
                        // shows "已注册".
                        if ("0".equals(userInfo.getGyszt())) {
                            fmmTvAuthname.setText("待审核");
                        } else if ("1".equals(userInfo.getGyszt())) {
                            fmmTvAuthname.setText("已认证");
                        } else if ("3".equals(userInfo.getGyszt())) {
                            fmmTvAuthname.setText("被驳回");
                        } else if ("6".equals(userInfo.getGyszt())) {
                            fmmTvAuthname.setText("待提交");
                        } else {
                            fmmTvAuthname.setText("已注册");
                        }

                        // The avatar field is appended to the user-centre host to form the image
                        // URL. An empty avatar falls back to the default round image.
                        if (StringUtils.isNotEmpty(userInfo.getAvatar())) {
                            setImgHead("https://uc.vendor.example" + (userInfo.getAvatar()));
                        } else {
                            noDengluImg();
                        }
                    } else {
                        showInfoFialog("获取信息失败");
                    }
                }

                @Override
                public void failure(ApiUtil obj) {
                    showInfoFialog("获取信息失败");
                }
            });
        }
    }

    /**
     * The same default head image serves as placeholder and error image, so a slow or failed
     * download still shows a picture in the header.
     */
    private void setImgHead(String url) {
        CornersProperty cornersProperty = new CornersProperty();
        cornersProperty.setCornersRadius(Tools.dip2px(mActivity, 500));
        cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
        RoundCornersTransformation transformation = new RoundCornersTransformation(mActivity, cornersProperty);

        Glide.with(mActivity)
                .load(url)
                .transform(transformation)
                .error(R.drawable.fmm_icon_headimg)
                .placeholder(R.drawable.fmm_icon_headimg)
                .into(logImg);
    }

    /**
     * Loads the bundled default head with the same corner transformation as real avatars. Any
     * exception is swallowed so the rest of the header update continues.
     */
    private void noDengluImg() {
        try {
            CornersProperty cornersProperty = new CornersProperty();
            cornersProperty.setCornersRadius(Tools.dip2px(mActivity, 500));
            cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
            RoundCornersTransformation transformation = new RoundCornersTransformation(mActivity, cornersProperty);

            Glide.with(mActivity)
                    .load(R.drawable.fmm_icon_headimg)
                    .transform(transformation)
                    .into(logImg);
        } catch (Exception e) {

        }
    }

    /**
     * Listens for both login and logout actions so the header follows account changes. The
     * receiver is unregistered in onDestroy, and the two calls must stay paired.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        ReceiverUtils.registerReceiverCompat(mActivity, boradcastReceiver, myIntentFilter);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            startAppByAppInfo(userdatas.get(position));
        });

        // The header opens the login screen when logged out and profile settings when logged in.
        llHomepage.setOnClickListener(v -> {
            if (StringUtils.isEmpty(Const.gz_userinfo.id)) {
                startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                startActivity(new Intent(mActivity, Gerenziliaoshezhi_activity.class));
            }
        });

        llCenter.setOnClickListener(v -> {
            if (StringUtils.isEmpty(Const.gz_userinfo.id)) {
                startActivity(new Intent(mActivity, LoginActivity.class));
            } else {
                // Reuses the title dispatch with a synthetic entry so the enterprise centre goes
                // through the same token path as the menu.
                startAppByAppInfo(new single_userinfo_Info("企业中心"));
            }
        });
    }

    private void setViewListener(View view) {
        // Request code 10 is the only code onActivityResult handles.
        view.findViewById(R.id.fmm_iv_scan).setOnClickListener(v -> goCapture(10));

        view.findViewById(R.id.fmm_iv_message).setOnClickListener(v -> startAppByAppInfo(new single_userinfo_Info("消息中心")));
    }

    /**
     * Chooses the target by comparing sai.title with fixed strings. The two web targets need a
     * logged-in user and a user-centre token. The token's access and refresh values are appended
     * as query parameters to a relative web path, which OpenActUtils.openWeb opens. A token
     * failure asks the user to log in again.
     */
    protected void startAppByAppInfo(single_userinfo_Info sai) {
        if ("基本设置".equals(sai.title)) {
            startActivity(new Intent(mActivity, Jibenshezhi_activity.class));
        } else if ("客服与帮助".equals(sai.title)) {
            startActivity(new Intent(mActivity, CsAndHelpActivity.class));
        } else if ("消息中心".equals(sai.title)) {
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                showInfoFialog("登录后使用");
            } else {
                new UcTokenUtils(mActivity, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        OpenActUtils.openWeb(mActivity,"/wechatdata/#/pages/push/sysmessage?ucacctoken="+authToken.getAccess_token()+"&ucreftoken="+authToken.getRefresh_token(),sai.title,false);
                    }

                    @Override
                    public void failure() {
                        showInfoFialog("获取用户信息失败请重新登录");
                    }
                });
            }
        } else if ("企业中心".equals(sai.title)) {
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                showInfoFialog("登录后使用");
            } else {
                new UcTokenUtils(mActivity, new UcTokenListener() {
                    @Override
                    public void success(AuthToken authToken) {
                        OpenActUtils.openWeb(mActivity,"/wechatdata/#/pages/qiye_manage/renzheng_index?ucacctoken="+authToken.getAccess_token()+"&ucreftoken="+authToken.getRefresh_token(),"企业中心",false);
                    }

                    @Override
                    public void failure() {
                        showInfoFialog("获取用户信息失败请重新登录");
                    }
                });
            }
        } else {
            showInfoFialog("敬请期待");
        }
    }

    private void DownloadCert() {
        scap = SCAP.getInstance(mActivity);
        try {
            String alias = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048, "666666", CFCAPublicConstant.CERT_SYS.DUAL_CERT);
            if (alias.length() > 0) {
                LogUtil.e(alias);
            } else {
                closeProgressDialog();
                Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
            }
        } catch (CodeException e) {
            closeProgressDialog();
            PrintUtils.printStackTrace(e);
            Tools.ShowToast("产生PKCS10证书失败，请检查您的网络");
        }
    }

    /**
     * The token lookup only decides whether the confirmation dialog is shown; its value is not
     * passed on. On confirm, the whole scanned string goes to LoginUpdateScan. The dialog closes
     * right after posting, and the result arrives later as its own dialog.
     */
    private void getUserData(String strData) {
        new UcTokenUtils(mActivity,new UcTokenListener() {
            @Override
            public void success(AuthToken authToken) {
                new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle("授权登录")
                        .setMessage("您是否确认授权此次登录")
                        .addAction("取消", (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction("确认", (dialog, index) -> {
                            LoginUpdateScan loginUpdateScan = new LoginUpdateScan(strData);
                            loginUpdateScan.ucpost(new ApiListener() {
                                @Override
                                public void success(ApiUtil obj) {
                                    showInfoFialog("授权成功");
                                }

                                @Override
                                public void failure(ApiUtil obj) {
                                    showInfoFialog(obj.getMsg());
                                }
                            });
                            dialog.dismiss();
                        })
                        .show();
            }

            @Override
            public void failure() {
                showInfoFialog("获取用户信息失败，请重新登录");
            }
        });
    }

    /**
     * An empty URL only shows a toast. A URL outside the portal opens unchanged. A portal URL gets
     * the token pair appended, using "&" when it already has a query and "?" otherwise: "/a?b=1"
     * becomes "/a?b=1&ucacctoken=…" and "/a" becomes "/a?ucacctoken=…". If the token lookup fails,
     * the portal URL opens without tokens.
     */
    private void openWorkFlowWeb(String url) {
        if (StringUtils.isEmpty(url)) {
            Tools.ShowToast("获取数据错误");
        } else if (!isPortalUrl(url)) {
            OpenActUtils.openWeb(mActivity, url,"打开页面", false);
        } else {
            new UcTokenUtils(mActivity, new UcTokenListener() {
                @Override
                public void success(AuthToken authToken) {
                    String useUrl = "";
                    if(url.indexOf("?") > 0){
                        useUrl = url + "&ucacctoken="+authToken.getAccess_token()+"&ucreftoken="+authToken.getRefresh_token();
                    }else{
                        useUrl = url + "?ucacctoken="+authToken.getAccess_token()+"&ucreftoken="+authToken.getRefresh_token();
                    }
                    OpenActUtils.openWeb(mActivity, useUrl,"打开页面", false);
                }

                @Override
                public void failure() {
                    OpenActUtils.openWeb(mActivity, url,"打开页面", false);
                }
            });
        }
    }

    private static boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null && uri.getHost() == null) {
            return url.startsWith("/");
        }
        String portalHost = Uri.parse("https://app.portal.example").getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && portalHost.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Posts the scanned "usercenter" code. A "200" reply starts face verification with type
     * "usercenter". Any other code shows the server message as a toast.
     */
    private void getUserCenter(String QRCode) {
        SetFaceData mSetFaceData = new SetFaceData(QRCode);
        mSetFaceData.ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil obj) {
                JSONObject data = ((SetFaceData) obj).mResponse;
                if ("200".equals(data.optString("code"))) {
                    String openData = data.optString("msg"); // 姓名，身份证
                    // The message is split on commas and the first two parts are used. For example
                    // "A,B" passes name "A" and id "B".
                    String[] secdata = openData.split(",");

                    Intent intent = new Intent(mActivity, TXFaceVerifyActivity.class);
                    intent.putExtra("type", "usercenter");
                    intent.putExtra("name", secdata[0]);
                    intent.putExtra("id", secdata[1]);
                    startActivity(intent);
                } else {
                    Tools.ShowToast(data.optString("msg"));
                }
            }

            @Override
            public void failure(ApiUtil obj) {
                Tools.ShowToast("获取数据失败");
            }
        });
    }

    /**
     * The no-argument Handler runs on the looper of the thread that builds the fragment. The
     * OkHttp callbacks post here so that parsing and user feedback happen on that thread. what ==
     * 1 carries the response body; anything else counts as failure.
     */
    private Handler scapHandler = new Handler() {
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
                            JSONObject jsonObject = new JSONObject(data);

                            JSONObject header = new JSONObject((jsonObject.getString("header")));
                            // A header ret of "0" means the scan was accepted. The bidding key
                            // activity then opens with the fields already stored in bScapBase.
                            if ("0".equals(header.optString("ret"))) {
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
                } else {
                    Tools.ShowToast("获取数据失败");
                }
            } catch (Exception e) {
                Tools.ShowToast("获取数据失败");
            }
        }
    };

    /**
     * The caller has already removed spaces. Values are read as "key=value;" pairs, for example
     * "QRCodeType=04;userName=u1;TId=9" gives "04", "u1" and "9", and "" for every absent key.
     * With systemVersion "01", the code's userName must equal the logged-in token's username
     * before the platform API is called. Any other version posts directly to the bidding endpoint,
     * and the reply is handled in scapHandler.
     */
    private void setQRCodeIsScaned(String QRCode) {
        String QRCodeA = QRCode.replace(" ", "");
        bScapBase.QRCodeType = stringIn(QRCodeA, "QRCodeType=");
        bScapBase.userName = stringIn(QRCode, "userName=");
        bScapBase.orgCode = stringIn(QRCode, "orgCode=");
        bScapBase.IdNumber = stringIn(QRCode, "IdNumber=");
        bScapBase.TId = stringIn(QRCode, "TId=");
        bScapBase.accessToken = stringIn(QRCode, "accessToken=");
        bScapBase.signPreProcessHash = stringIn(QRCode, "signPreProcessHash=");
        bScapBase.signVal = stringIn(QRCode, "signVal=");
        bScapBase.signOriVal = stringIn(QRCode, "signOriVal=");
        bScapBase.certId = stringIn(QRCode, "certId=");
        bScapBase.systemVersion = stringIn(QRCode, "systemVersion=");
        if("01".equals(bScapBase.systemVersion)){
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                showInfoFialog("登录后使用");
            } else {
                if(StringUtils.isEmpty(bScapBase.userName)){
                    Tools.ShowToast("获取登录信息失败请重新生成二维码");
                }else{
                    new UcTokenUtils(mActivity, new UcTokenListener() {
                        @Override
                        public void success(AuthToken authToken) {
                            if(bScapBase.userName.equals(authToken.getUsername())){
                                NewDianzhaoQrScaned();
                            }else{
                                showButtonDialog("提示","当前登录账号与投标管家账号不一致，无法使用证书进行操作");
                            }
                        }

                        @Override
                        public void failure() {
                            showInfoFialog("获取用户信息失败请重新登录");
                        }
                    });

                }
            }
        }else{
            // The parameters go in the query string, and the POST body is empty.
            String requestUrl = "https://bid.vendor.example/ebidding/bidOpeningHS.do?setQRCodeIsScaned&userName=" + bScapBase.userName + "&accessToken=" + bScapBase.accessToken + "&TId=" + bScapBase.TId;

            OkHttpClient client = OkHttpClientUtils.getClient();
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, "");
            Request request = new Request.Builder()
                    .post(body)
                    .url(requestUrl)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = e.getMessage();
                    scapHandler.sendMessage(message);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Message message = Message.obtain();
                    message.what = 1;
                    // The body is read on OkHttp's callback thread and handed to scapHandler as a
                    // string, so no UI work happens here.
                    message.obj = response.body().string();
                    scapHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Sends the scan confirmation through the platform API instead of the direct endpoint. A reply
     * counts as successful only when data.header.ret is "0", the same rule scapHandler applies. A
     * missing data or header object, or any exception while reading them, shows a failure toast.
     */
    private void NewDianzhaoQrScaned(){
        Map<String, Object> map = new HashMap<>();
        map.put("optUrl", "setQRCodeIsScaned");
        map.put("userName", bScapBase.userName);
        map.put("accessToken", bScapBase.accessToken);
        map.put("QRCodeType", bScapBase.QRCodeType);
        map.put("TId", bScapBase.TId);

        OptBiddingPlat opt = new OptBiddingPlat(map);
        opt.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil obj) {
                try {
                    JSONObject data = ((OptBiddingPlat)obj).mResponse.optJSONObject("data");
                    if(data == null){
                        Tools.ShowToast("获取数据失败");
                    }else{
                        JSONObject header = data.optJSONObject("header");
                        if(header == null){
                            Tools.ShowToast("获取数据失败");
                        }else{
                            if ("0".equals(header.optString("ret"))) {
                                Tools.ShowToast("二维码扫描成功");
                                openBiddingSetGetKeyActivity();
                            } else {
                                Tools.ShowToast(header.optString("msg"));
                            }
                        }
                    }

                }catch (Exception e){
                    PrintUtils.printStackTrace(e);
                    Tools.ShowToast("获取数据失败");
                }
            }

            @Override
            public void failure(ApiUtil obj) {
                showInfoFialog(obj.getMsg());
            }
        });
    }

    /**
     * Returns the text after the first occurrence of the key, up to the next ";" or the end of the
     * string. A missing key or any exception gives "" rather than null. For "a=1;b=2" with key
     * "b=", the value starts at index 6 and no ";" follows, so the result is "2". With key "a=",
     * the ";" at index 3 gives "1".
     */
    private String stringIn(String str1, String str2) {
        try {
            if (str1.contains(str2)) {
                int s1 = str1.indexOf(str2);
                s1 = s1 + str2.length();
                int s2 = str1.indexOf(";", s1);
                if (s2 > 0) {
                    return str1.substring(s1, s2);
                } else {
                    return str1.substring(s1);
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Without camera permission the scanner does not open; the permission is requested instead.
     * onPermissionsGranted does nothing, so the user taps scan again after granting. The scanner's
     * result comes back to onActivityResult with the given request code.
     */
    private void goCapture(int requestCode) {
        if (!EasyPermissions.hasPermissions(mActivity, PermissionsUtils.PER_CAMERA)) {
            setPermissions();
        } else {
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            ZxingConfig config = new ZxingConfig();
            config.setPlayBeep(false);
            config.setShake(false);
            config.setShowAlbum(false);
            config.setFullScreenScan(true);
            intent.putExtra("zxingConfig", config);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The top dialog shown here is closed in onRequestPermissionsResult. Request code 0 is the
     * code onPermissionsDenied checks.
     */
    private void setPermissions() {
        showDialogTopCamera();
        int requestCode = 0;
        EasyPermissions.requestPermissions(this, "程序使用扫码功能需要获取相机权限，请授权给我们", requestCode, PermissionsUtils.PER_CAMERA);
    }

    /**
     * Every certificate type gets the common extras. Types "01" and "02" add orgCode, IdNumber and
     * signOriVal; "04" adds signPreProcessHash; "05" adds orgCode, IdNumber and signVal. Any other
     * type, including "" when the key was absent, only shows an error and opens nothing. stringIn
     * never returns null, so the switch always receives a string.
     */
    private void openBiddingSetGetKeyActivity() {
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
                startActivity(intent);
                break;
            case "04":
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
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data and use request code 10 are handled. The checks run in
        // order and the first match wins: a workflow path anywhere in the text beats the prefix
        // checks. Text that matches nothing goes to the certificate flow. For example "wms123"
        // opens the warehouse page with that code appended.
        if (data != null) {
            String QRCode = data.getStringExtra("codedContent");
            if (requestCode == 10) {
                if (QRCode.contains("/pages/opengjweb/")) { // 工作流
                    if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                        showInfoFialog("登录后使用");
                    } else {
                        openWorkFlowWeb(QRCode);
                    }
                } else if (QRCode.startsWith("wms")) { // wms扫码
                    Intent intent = new Intent(mActivity, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://app.portal.example/wechatdata/#/pages/cangku/kucun_detail?code=" + QRCode);
                    startActivity(intent);
                } else if (QRCode.startsWith("usercenter")) { // 个人中心人脸核验
                    getUserCenter(QRCode);
                } else if (QRCode.startsWith("gjlogin-")) { //扫码登录
                    if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                        showInfoFialog("登录后使用");
                    } else {
                        getUserData(QRCode);
                    }
                } else if (QRCode.startsWith("idledetail-")) {
                    Tools.ShowToast("请在干将APP中扫码打开");
                } else if (QRCode.contains("请使用干将扫码")) {
                    if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                        showInfoFialog("登录后使用");
                    } else {
                        Intent intent = new Intent(mActivity, WorkFlowWebActivity.class);
                        intent.putExtra("url", "https://app.portal.example/wechatdata/#/pages/ewm/index?userid=" + Const.gz_userinfo.id + "&code=" + QRCode);
                        startActivity(intent);
                    }
                } else if(QRCode.contains("\"source\":\"SRM\"") && JsonUtils.getJSONType(QRCode)){
                    if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                        showInfoFialog("登录后使用");
                    } else {
                    setQrSrmScaned(QRCode);
                    }
                } else { // 电子证书使用
                    SCAP.getInstance(mActivity).getCertificates();
                    // The content is re-read and its spaces removed, so setQRCodeIsScaned always
                    // parses a space-free string.
                    QRCode = data.getStringExtra("codedContent");
                    QRCode = QRCode.replace(" ", "");
                    setQRCodeIsScaned(QRCode);
                }
            }
        }
    }

    /**
     * 签章流程二维码扫码
     */
    private void setQrSrmScaned(String QRCode){
        // Only function "getSeal" is handled; any other function, or text that does not parse,
        // shows a toast. The SRM user is looked up with the code's own accessToken.
        try{
            JSONObject jsonObject = new JSONObject(QRCode);
            String type = jsonObject.optString("function");
            if("getSeal".equals(type)){
                GetSrmUserInfo getSrmUserInfo = new GetSrmUserInfo(jsonObject.optString("accessToken"));
                getSrmUserInfo.get(new ApiListener() {
                    @Override
                    public void success(ApiUtil obj) {
                        UcUserInfo ucUserInfo = ((GetSrmUserInfo)obj).mResponse;
                        // The seal proceeds when the lookup returns no user or when its phone
                        // number equals the logged-in account. It opens the key activity as type
                        // "11" with params.taskId as TId.
                        if(ucUserInfo == null || Const.gz_userinfo.usr_account.equals(ucUserInfo.getPhonenumber())){
                            Intent intent = new Intent(mActivity, BiddingSetGetKeyActivity.class);

                            intent.putExtra("QRCodeType", "11");
                            intent.putExtra("TId", jsonObject.optJSONObject("params").optString("taskId"));
                            intent.putExtra("accessToken", jsonObject.optString("accessToken"));
                            startActivity(intent);
                        }else{
                            showButtonDialog("提示","当前登录账号与签章账号不一致，无法签章");
                        }
                    }

                    @Override
                    public void failure(ApiUtil obj) {
                        Tools.ShowToast(obj.getMsg());
                    }
                });
            }else{
                Tools.ShowToast("获取二维码数据失败");
            }
        }catch (Exception e){
            Tools.ShowToast("获取二维码数据失败");
        }
    }

    private static Intent setExtra(Intent intent, JSONObject data) {
        if (data != null) {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                intent.putExtra(key, data.optString(key));
            }
        }

        return intent;
    }

    /**
     * Unregisters the receiver registered in onActivityCreated before the normal teardown.
     */
    @Override
    public void onDestroy() {
        mActivity.unregisterReceiver(boradcastReceiver);

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes the explanation dialog opened in setPermissions, then lets EasyPermissions route
        // the outcome to onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera request made with code 0 is handled. A permanent denial offers the
        // system settings screen. Otherwise a dialog lets the user ask again, which re-runs
        // setPermissions and shows its explanation dialog again.
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(mActivity, perms)) {
                new AppSettingsDialog.Builder(mActivity).setTitle("提示").setRationale("您拒绝了获取相机权限并不再询问,使用扫码功能需要此权限,是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                new QMUIDialog.MessageDialogBuilder(mActivity).setTitle("权限提示").setMessage("您拒绝了获取相机权限,将无法使用扫码功能").addAction("取消", (dialog, which) -> dialog.dismiss()).addAction(0, "授权", 2, (dialog, which) -> {
                    dialog.dismiss();
                    setPermissions();
                }).show();
            }
        }
    }

    /**
     * Re-runs the header refresh on login or logout, so the name, company and avatar follow the
     * current account.
     */
    private final BroadcastReceiver boradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("BROADCAST_LOGIN_SUCCESS".equals(action) || "BROADCAST_LOGOUT_SUCCESS".equals(action)) {
                HomeMineFragment.this.getMineData();
            }
        }
    };
}
