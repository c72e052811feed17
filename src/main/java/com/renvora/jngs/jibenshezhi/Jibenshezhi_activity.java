/*
 * Builds and refreshes a basic settings screen: the profile header, the login or logout row, rows
 * that need a login, three persisted on/off switches, the cache size and cache clearing, and
 * sharing of the invite code. onCreate registers a receiver for login and logout broadcasts, and
 * both broadcasts rerun Initializationcontrol, which rereads the shared Const.gz_userinfo and the
 * switch strings in Const to rebuild every view and listener. The cache size is measured on the
 * calling thread and handed to one of two Handlers. Which Handler gets it decides whether the
 * progress dialog is closed afterwards.
 */
package com.renvora.jngs.jibenshezhi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.gerenziliao.Gerenziliaoshezhi_activity;
import com.renvora.jngs.activity.MyDialog_tuichudenglu;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.device.DeviceManageActivity;
import com.renvora.jngs.guanyu.Guanyu_activity;
import com.renvora.jngs.main.ui.activity.LoginActivity;
import com.renvora.jngs.mimaxiugai.Mimaxiugai_main_Activity;
import com.renvora.jngs.util.FileSizeUtil;
import com.renvora.jngs.util.GlideCacheUtil;
import com.renvora.jngs.util.UserUtils;
import com.renvora.jngs.wodeerweima.Wodeerweima_activity;
import com.renvora.jngs.yijianfankui.Yijianfankui_activity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebStorage;
import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;
import com.zxy.tiny.Tiny;

import java.io.File;

public class Jibenshezhi_activity extends BaseAppCompatActivity {
    public static boolean isFileUploadf = true;
    private TextView liuyanpingbi_text;
    private LinearLayout shebeiguanli_l;
    /**
     * Mirror the three switches and start as true. Initializationcontrol overwrites them only when
     * the matching Const string is exactly "0" or "1". Any other value leaves both the flag and
     * the knob as they were.
     */
    private boolean pushischeck = true;
    private boolean personality = true;
    private boolean liuyanischeck = true;
    /**
     * Log tag for the exceptions caught while clearing the cache.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before PrepareComponents and Initializationcontrol look up views.
        // The receiver is registered before the first build, so a broadcast that arrives later
        // simply rebuilds the screen again.
        setContentView(R.layout.jibenshezhi_activity);
        SetAppTitle("基本设置");
        PrepareComponents();
        registerBoradcastReceiver();
        Initializationcontrol();

    }

    /**
     * Listens for two custom action strings through the project's compat registration helper.
     * onDestroy undoes this registration, so the two calls must stay paired.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        intentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        ReceiverUtils.registerReceiverCompat(this, BroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before the superclass teardown, so no rebuild can run against a
        // destroyed activity.
        unregisterReceiver(BroadcastReceiver);
        super.onDestroy();
    }

    /**
     * The field shares its name with the BroadcastReceiver type. Inside this class the name refers
     * to the field, so the registration calls above pass this instance.
     */
    private final BroadcastReceiver BroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Login and logout both trigger the same full rebuild, because Initializationcontrol
            // itself picks the logged-in or logged-out layout from the current user id.
            if (action.equals("BROADCAST_LOGIN_SUCCESS")) {
                Initializationcontrol();
            }
            if (action.equals("BROADCAST_LOGOUT_SUCCESS")) {
                Initializationcontrol();
            }
        }
    };
    /**
     * Safe to call repeatedly. Each call looks the views up again and replaces their click and
     * touch listeners, since setOnClickListener and setOnTouchListener keep only one listener, so
     * listeners never pile up across rebuilds. A call also reapplies the switch states and
     * measures the cache size again.
     */
    private void Initializationcontrol() {
        qingchuhuancun_l = (LinearLayout) findViewById(R.id.qingchuhuancun_l);
        // The progress dialog is shown first and stays up until delhuancunhandler receives the
        // size measured after clearing.
        qingchuhuancun_l.setOnClickListener((view) -> {
            showProgressDialog("缓存清除中...");
            qingchuhuancun();
        });

        // Assigned before getfilessize runs at the end of this method, because both Handlers write
        // into this field.
        huancundaxiao_text = (TextView) findViewById(R.id.huancundaxiao_text);
        //昵称
        TextView nichengtext = (TextView) findViewById(R.id.nicheng_text);
        //头像
        ImageView toxiangimg = (ImageView) findViewById(R.id.touxiang_img);
        //登陆状态
        TextView dengluzhuangtaitext = (TextView) findViewById(R.id.dengluzhuangtai_text);
        //登陆状态按钮
        LinearLayout dengluzhuangtaibnt = (LinearLayout) findViewById(R.id.dengluzhuangtai_l);
        //个人资料
        LinearLayout gerenziliao = (LinearLayout) findViewById(R.id.gerenziliao);
        //修改密码
        LinearLayout xiugaimima = (LinearLayout) findViewById(R.id.xiugaimima_l);
        xiugaimima.setOnClickListener((view) -> {
            // An empty or null user id counts as logged out. The row then only shows a short tip
            // instead of opening the screen.
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                tipDialogNoLofin(view);
            } else {
                Intent yijianfankui = new Intent(Jibenshezhi_activity.this, Mimaxiugai_main_Activity.class);
                startActivity(yijianfankui);
            }
        });
        //我的二维码
        LinearLayout wodeerweima_l = (LinearLayout) findViewById(R.id.wodeerweima_l);
        wodeerweima_l.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                tipDialogNoLofin(view);
            } else {
                Intent yijianfankui = new Intent(Jibenshezhi_activity.this, Wodeerweima_activity.class);
                startActivity(yijianfankui);
            }
        });
        //设备管理
        shebeiguanli_l = (LinearLayout) findViewById(R.id.shebeiguanli_l);
        shebeiguanli_l.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                tipDialogNoLofin(view);
            } else {
                Intent yijianfankui = new Intent(Jibenshezhi_activity.this, DeviceManageActivity.class);
                startActivity(yijianfankui);
            }
        });
        //我的邀请码
        LinearLayout wodeyaoqingma_l = (LinearLayout) findViewById(R.id.wodeyaoqingma_l);
        wodeyaoqingma_l.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                tipDialogNoLofin(view);
            } else {
                // The dialog's left button is labelled for sharing and opens the share sheet, and
                // its right button has an empty label.
                Mydialog_yaoqingma(
                        "我的邀请码:" + Const.gz_userinfo.usr_invitecode,
                        "分享",
                        ""
                );
            }
        });

        // The logged-out branch is chosen when the id is empty or null.
        if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
            //头像
            noDengluImg(toxiangimg);
            // The empty listener replaces the one a logged-in rebuild installed, so after logout
            // the profile row stops opening the profile editor.
            gerenziliao.setOnClickListener((view) -> {
            });
            //昵称
            nichengtext.setText("姓名");
            //登陆状态
            dengluzhuangtaitext.setText("登录");
            // The login row shows a blue "登录" when logged out and a red "退出登录" when logged in.
            // Both texts and colours are reset on every rebuild.
            dengluzhuangtaitext.setTextColor(Color.parseColor("#2ab2e2"));
            //登陆状态按钮
            dengluzhuangtaibnt.setOnClickListener((view) -> {
                startActivity(new Intent(Jibenshezhi_activity.this, LoginActivity.class));
            });
            // Hidden while logged out. The logged-in branch sets them VISIBLE explicitly because a
            // rebuild reuses these same views.
            xiugaimima.setVisibility(View.GONE);
            shebeiguanli_l.setVisibility(View.GONE);
        } else {
            xiugaimima.setVisibility(View.VISIBLE);
            shebeiguanli_l.setVisibility(View.VISIBLE);
            //个人资料
            LinearLayout gerenziliao_l = (LinearLayout) findViewById(R.id.gerenziliao);
            gerenziliao_l.setOnClickListener((view1) -> {
                Intent xg = new Intent(Jibenshezhi_activity.this, Gerenziliaoshezhi_activity.class);
                startActivity(xg);
            });
            //昵称
            if ("".equals(Const.gz_userinfo.usr_realname)) {
                // Only an exactly empty real name falls back to the placeholder text.
                nichengtext.setText("姓名");
            } else {
                nichengtext.setText(Const.gz_userinfo.usr_realname);
            }
            //头像
            if (!"".equals(Const.gz_userinfo.usrheaderslt)) {
                // The stored header value is a relative path appended to the service host. An
                // empty value falls back to the bundled placeholder instead.
                String headerurl = "https://app.example/" + Const.gz_userinfo.usrheaderslt;
                CornersProperty cornersProperty = new CornersProperty();
                // A 500dp radius on all four corners exceeds half the side of any view up to
                // 1000dp across, so the avatar is clipped to a circle or oval.
                cornersProperty.setCornersRadius(Tools.dip2px(this, 500));
                cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
                RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(this, cornersProperty);
                // With no disk caching, a new avatar uploaded under the same path is fetched again
                // rather than served from an earlier disk copy.
                Glide.with(this).load(headerurl).transform(roundCornersTransformation).diskCacheStrategy(DiskCacheStrategy.NONE).into(toxiangimg);
            } else {
                noDengluImg(toxiangimg);
            }
            //登陆状态
            dengluzhuangtaitext.setText("退出登录");
            dengluzhuangtaitext.setTextColor(Color.parseColor("#FF5B4D"));
            //登陆状态按钮
            dengluzhuangtaibnt.setOnClickListener((view1) -> {
                // Confirming logout does not rebuild this screen directly. The view changes only
                // when a BROADCAST_LOGOUT_SUCCESS broadcast reaches the receiver.
                MyDialog_tuichudenglu();
            });
        }
        //意见反馈
        LinearLayout yijianfankui = (LinearLayout) findViewById(R.id.yijian_l);
        yijianfankui.setOnClickListener((view) -> {
            Intent yijianfankui_intent = new Intent(Jibenshezhi_activity.this, Yijianfankui_activity.class);
            startActivity(yijianfankui_intent);
        });
        //关于
        LinearLayout guanyu = (LinearLayout) findViewById(R.id.guanyu_l);
        guanyu.setOnClickListener((view) -> {
            Intent guanyu_intent = new Intent(Jibenshezhi_activity.this, Guanyu_activity.class);
            startActivity(guanyu_intent);
        });
        //开关
        //外面view
        RelativeLayout slide_btn = (RelativeLayout) findViewById(R.id.slide_btn);
        //里面开关上端图标
        ImageView slide_top = (ImageView) findViewById(R.id.slide_top);
        //里面开关下端图标
        ImageView slide_bottom = (ImageView) findViewById(R.id.slide_bottom);
        // The knob offset in pixels for the off position, for example -21dp gives -63px at density
        // 3. An offset of 0 is the on position. The first two switches share this value, and the
        // message switch computes the same offset inline.
        int widthslide_top = Tools.dip2px(getApplicationContext(), -21);

        //初始化消息推送开关
        if ("0".equals(Const.pushtype)) {
            pushischeck = false;
            slide_bottom.setImageResource(R.drawable.shape_huadong_guan);
            AnimatorSet guan = new AnimatorSet();
            ObjectAnimator slide_top_guanli = ObjectAnimator.ofFloat(slide_top, "translationX", widthslide_top);
            guan.play(slide_top_guanli);
            guan.setDuration(0);
            guan.start();
        } else if ("1".equals(Const.pushtype)) {
            pushischeck = true;
            slide_bottom.setImageResource(R.drawable.shape_huadong_kai);
            AnimatorSet kaiguan = new AnimatorSet();
            ObjectAnimator slide_top_kaiguan = ObjectAnimator.ofFloat(slide_top, "translationX", 0);
            kaiguan.play(slide_top_kaiguan);
            kaiguan.setDuration(0);
            kaiguan.start();
        }
        //打开关闭消息推送
        slide_btn.setOnTouchListener((view, motionEvent) -> {
            // Each toggle flips the flag, swaps the track drawable, slides the knob over 200ms,
            // and writes "0" or "1" to Const.pushtype. It also persists the value to MMKV under
            // the same key name, which keeps later rebuilds consistent.
            if (pushischeck) {
                pushischeck = false;
                slide_bottom.setImageResource(R.drawable.shape_huadong_guan);
                AnimatorSet guan = new AnimatorSet();
                ObjectAnimator slide_top_guanli = ObjectAnimator.ofFloat(slide_top, "translationX", widthslide_top);
                guan.play(slide_top_guanli);
                guan.setDuration(200);
                guan.start();
                Const.pushtype = "0";
                MMKVUtils.putString("pushtype", Const.pushtype);
            } else {
                pushischeck = true;
                slide_bottom.setImageResource(R.drawable.shape_huadong_kai);
                AnimatorSet kaiguan = new AnimatorSet();
                ObjectAnimator slide_top_kaiguan = ObjectAnimator.ofFloat(slide_top, "translationX", 0);
                kaiguan.play(slide_top_kaiguan);
                kaiguan.setDuration(200);
                kaiguan.start();

                Const.pushtype = "1";
                MMKVUtils.putString("pushtype", Const.pushtype);
            }
            // Returning false leaves the touch event unconsumed, so the view's default handling
            // still runs.
            return false;
        });
        //个性化推荐
        //外面view
        RelativeLayout personality_btn = (RelativeLayout) findViewById(R.id.personality_btn);
        //里面开关上端图标
        ImageView personality_top = (ImageView) findViewById(R.id.personality_top);
        //里面开关下端图标
        ImageView personality_bottom = (ImageView) findViewById(R.id.personality_bottom);

        // The personalized recommendation switch follows the same pattern, keyed by
        // Const.personalitytype and the MMKV key "personalitytype".
        if ("0".equals(Const.personalitytype)) {
            personality = false;
            personality_bottom.setImageResource(R.drawable.shape_huadong_guan);
            AnimatorSet guan = new AnimatorSet();
            ObjectAnimator personality_top_guanli = ObjectAnimator.ofFloat(personality_top, "translationX", widthslide_top);
            guan.play(personality_top_guanli);
            guan.setDuration(0);
            guan.start();
        } else if ("1".equals(Const.personalitytype)) {
            personality = true;
            personality_bottom.setImageResource(R.drawable.shape_huadong_kai);
            AnimatorSet kaiguan = new AnimatorSet();
            ObjectAnimator personality_top_kaiguan = ObjectAnimator.ofFloat(personality_top, "translationX", 0);
            kaiguan.play(personality_top_kaiguan);
            kaiguan.setDuration(0);
            kaiguan.start();
        }
        //打开关闭个性化推荐
        personality_btn.setOnTouchListener((view, motionEvent) -> {
            if (personality) {
                personality = false;
                personality_bottom.setImageResource(R.drawable.shape_huadong_guan);
                AnimatorSet guan = new AnimatorSet();
                ObjectAnimator personality_top_guanli = ObjectAnimator.ofFloat(personality_top, "translationX", widthslide_top);
                guan.play(personality_top_guanli);
                guan.setDuration(200);
                guan.start();
                Const.personalitytype = "0";
                MMKVUtils.putString("personalitytype", Const.personalitytype);
            } else {
                personality = true;
                personality_bottom.setImageResource(R.drawable.shape_huadong_kai);
                AnimatorSet kaiguan = new AnimatorSet();
                ObjectAnimator personality_top_kaiguan = ObjectAnimator.ofFloat(personality_top, "translationX", 0);
                kaiguan.play(personality_top_kaiguan);
                kaiguan.setDuration(200);
                kaiguan.start();

                Const.personalitytype = "1";
                MMKVUtils.putString("personalitytype", Const.personalitytype);
            }
            return false;
        });
        //留言屏蔽
        //外面view
        RelativeLayout liuyanpingbi = (RelativeLayout) findViewById(R.id.liuyanpingbi);
        //里面开关上端图标
        ImageView liuyanpingbi_top = (ImageView) findViewById(R.id.liuyanpingbi_top);
        //里面开关下端图标
        ImageView liuyanpingbi_bottom = (ImageView) findViewById(R.id.liuyanpingbi_bottom);
        liuyanpingbi_text = (TextView) findViewById(R.id.liuyanpingbi_text);

        //初始化开关
        if ("0".equals(Const.liuyanpingbi)) {
            liuyanischeck = false;
            liuyanpingbi_bottom.setImageResource(R.drawable.shape_huadong_guan);
            liuyanpingbi_text.setText("留言屏蔽(未屏蔽)");
            AnimatorSet guan = new AnimatorSet();
            ObjectAnimator slide_top_guanli = ObjectAnimator.ofFloat(liuyanpingbi_top, "translationX", Tools.dip2px(getApplicationContext(), -21));
            guan.play(slide_top_guanli);
            guan.setDuration(0);
            guan.start();
        } else if ("1".equals(Const.liuyanpingbi)) {
            liuyanischeck = true;
            liuyanpingbi_text.setText("留言屏蔽(已屏蔽)");
            liuyanpingbi_bottom.setImageResource(R.drawable.shape_huadong_kai);
            AnimatorSet kaiguan = new AnimatorSet();
            ObjectAnimator slide_top_kaiguan = ObjectAnimator.ofFloat(liuyanpingbi_top, "translationX", 0);
            kaiguan.play(slide_top_kaiguan);
            kaiguan.setDuration(0);
            kaiguan.start();
        }

        //打开关闭留言屏蔽
        liuyanpingbi.setOnTouchListener((view, motionEvent) -> {
            // Unlike the other two switches, this one needs a login. A logged-out touch only shows
            // the tip and changes neither the flag, the view nor the stored value.
            if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                tipDialogNoLofin(view);
            } else {
                if (liuyanischeck) {
                    liuyanischeck = false;
                    liuyanpingbi_bottom.setImageResource(R.drawable.shape_huadong_guan);
                    liuyanpingbi_text.setText("留言屏蔽(未屏蔽)");
                    AnimatorSet guan = new AnimatorSet();
                    ObjectAnimator slide_top_guanli = ObjectAnimator.ofFloat(liuyanpingbi_top, "translationX", Tools.dip2px(getApplicationContext(), -21));
                    guan.play(slide_top_guanli);
                    guan.setDuration(200);
                    guan.start();
                    Const.liuyanpingbi = "0";
                    MMKVUtils.putString("liuyanpingbi", Const.liuyanpingbi);
                } else {
                    liuyanischeck = true;
                    liuyanpingbi_bottom.setImageResource(R.drawable.shape_huadong_kai);
                    liuyanpingbi_text.setText("留言屏蔽(已屏蔽)");
                    AnimatorSet kaiguan = new AnimatorSet();
                    ObjectAnimator slide_top_kaiguan = ObjectAnimator.ofFloat(liuyanpingbi_top, "translationX", 0);
                    kaiguan.play(slide_top_kaiguan);
                    kaiguan.setDuration(200);
                    kaiguan.start();

                    Const.liuyanpingbi = "1";
                    MMKVUtils.putString("liuyanpingbi", Const.liuyanpingbi);
                }
            }
            return false;
        });
        // After every rebuild, the measured size goes to huancunsizehandler. That Handler only
        // updates the text and leaves any progress dialog untouched.
        getfilessize(huancunsizehandler);
        setListener();
    }
    private void setListener() {
        // Both rows open in-app web pages. The relative page paths are passed to
        // OpenActUtils.openWeb with an empty third argument and false as the fourth.
        findViewById(R.id.grxxsjqd).setOnClickListener(view ->
                OpenActUtils.openWeb(this, "/wechatdata/#/pages/help/preinfomation_list", "", false));
        findViewById(R.id.dsfxxgxqd).setOnClickListener(view ->
                OpenActUtils.openWeb(this, "/wechatdata/#/pages/help/thirdsdk_detail", "", false));
    }
    /**
     * Plays one animator with the given duration. This is the same three steps the switch code
     * above writes inline.
     */
    private void setAnimator(ObjectAnimator ee, int time) {
        AnimatorSet set = new AnimatorSet();
        set.play(ee);
        set.setDuration(time);
        set.start();
    }

    //没有登陆头像
    private void noDengluImg(ImageView toxiangimg) {
        // Loads the bundled drawable through the same circular transformation as a real avatar, so
        // both look alike.
        CornersProperty cornersProperty = new CornersProperty();
        cornersProperty.setCornersRadius(Tools.dip2px(Jibenshezhi_activity.this, 500));
        cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
        RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(Jibenshezhi_activity.this, cornersProperty);
        Glide.with(Jibenshezhi_activity.this).load(R.drawable.add_more).transform(roundCornersTransformation).diskCacheStrategy(DiskCacheStrategy.NONE).into(toxiangimg);
    }

    //提示对话框
    private void tipDialogNoLofin(View view) {
        // The tip is closed after 1500ms through a Runnable posted on the touched view, so no
        // separate timer or Handler is needed.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(Jibenshezhi_activity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord("登录后使用")
                .create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1500);
    }

    private LinearLayout qingchuhuancun_l;
    private TextView huancundaxiao_text;

    /**
     * 清除缓存
     */
    protected void qingchuhuancun() {
        // Steps run in this order: the compression cache, the app work directory, the legacy
        // directory if it exists, web storage and cookies, the Glide cache, and finally the size
        // measurement. The web and Glide blocks each have their own try, so a failure in one still
        // lets the other run. The file deletions are not guarded.
        Tiny.getInstance().clearCompressDirectory();
        FileSizeUtil.delete(Tools.getApplicationWorkDirectory());
        //老版应用遗留
        File oldPicFile = Tools.getApplicationWorkDirectoryOld();
        if(oldPicFile != null) {
            FileSizeUtil.delete(oldPicFile);
        }

        //清除web缓存
        try {
            //清除QBWebView加载图片的时候，产生的缓存数据
            WebStorage.getInstance().deleteAllData();
            // The cookie sync manager instance is created before CookieManager is used. Session
            // cookies are removed with a null callback, then all cookies, then flush writes the
            // result out.
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cm = CookieManager.getInstance();
            cm.removeSessionCookies(null);
            //移除所有的cookie
            cm.removeAllCookie();
            //同步cookie
            cm.flush();
            QbSdk.clearAllWebViewCache(getApplicationContext(), true);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }

        //清除glide缓存
        try {
            GlideCacheUtil.getInstance().clearImageAllCache(getApplicationContext());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // All clearing above runs on the UI thread. The size reported through delhuancunhandler
        // also closes the progress dialog opened by the clear-cache click.
        getfilessize(delhuancunhandler);
    }

    // 获取缓存文件夹统计大小
    private void getfilessize(Handler handler) {
        // Encodes the outcome in arg1. A value of 0 means success with the size string in obj, and
        // 1 means an exception, with obj left null.
        Message m = new Message();
        try {
            // Only the app work directory is measured, so the displayed size does not include the
            // web or Glide caches cleared above.
            String size = FileUtils.getDirSize(Tools.getApplicationWorkDirectory().getAbsolutePath());
            m.arg1 = 0;
            m.obj = size;
        } catch (Exception e) {
            m.arg1 = 1;
        }
        // The Handler was created without a Looper argument while the activity was being
        // constructed, so it is bound to that thread's looper. The message is therefore handled
        // after the current callback returns, not inside this call.
        handler.sendMessage(m);
    }

    private final Handler huancunsizehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a success code updates the text. On failure the previous size stays on screen.
            switch (msg.arg1) {
                case 0:
                    huancundaxiao_text.setText(msg.obj + "");
                    break;
            }
        }
    };

    private Handler delhuancunhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is closed before arg1 is checked, so a failed measurement still dismisses
            // it.
            closeProgressDialog();
            switch (msg.arg1) {
                case 0:
                    String del = msg.obj + "";
                    huancundaxiao_text.setText(del);
                    break;
            }
        }
    };


    //邀请码
    private void Mydialog_yaoqingma(String Title, String cancel, String OK) {
        // The arguments are the title, left label and right label. The left button dismisses the
        // dialog and opens the share sheet, and the other two buttons only dismiss it.
        MyDialog Dialog = new MyDialog(Jibenshezhi_activity.this,
                R.style.MyDialog, Title, cancel, OK, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                showShare();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        Dialog.show();

    }

    //分享
    private void showShare() {
        // Builds a one-key share whose text carries the user's invite code. The callback below
        // replaces the content only for SMS, which gets a longer message with the download address
        // and the code.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("干将");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("https://app.example/dn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("https://app.example/dn");
        // text是分享文本，所有平台都需要这个字段
        String yaoqingma;
        yaoqingma = "我的邀请码：" + Const.gz_userinfo.usr_invitecode;
        oks.setText(yaoqingma);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("https://app.example/dn");
        //自定义分享文本
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 短信分享时使用单独的文本，且不带图片
                if (platform.getName().equals(ShortMessage.NAME)) {
                    paramsToShare.setText("您与行业大咖仅一步之遥，使用工矿行业 社交自媒体APP——干将，当圈主、攒粉丝、交大咖、寻商机\n下载地址:https://app.example/dn\n邀请码："
                            + Const.gz_userinfo.usr_invitecode);
                    // An empty image path keeps the SMS share text-only.
                    paramsToShare.setImagePath("");
                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    //退出登陆提示
    private void MyDialog_tuichudenglu() {
        // Cancel only dismisses the dialog. Confirm calls UserUtils.logOut before dismissing, so
        // the logout runs even if dismissing fails.
        MyDialog_tuichudenglu Dialog = new MyDialog_tuichudenglu(Jibenshezhi_activity.this,
                R.style.MyDialog_xingbie, new MyDialog_tuichudenglu.DialogClickListener() {
            @Override
            public void onQuxiaoBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void ontuichudengluBtnClick(Dialog dialog) {
                UserUtils.logOut();
                dialog.dismiss();
            }

        });
        // The dialog is shown once per tap, because each tap builds a new instance with its own
        // listener.
        Dialog.show();

    }



}
