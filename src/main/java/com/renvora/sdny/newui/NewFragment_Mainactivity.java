/*
 * Main screen: a ViewPager holding four fragments, kept in step with a bottom tab bar; a row of up
 * to four quick-action tiles loaded from a local store; and notice dialogs fetched from two
 * network calls. onCreate builds the views, wires the tab clicks, selects tab 0 and registers the
 * broadcast receiver, then opens the start-up screen, whose result triggers getNoticeMsg. The tile
 * handlers share isdel and kuaijiedatas, and ChangeQuickView rewrites existing tile views in
 * place. isShowDialog lets only one of the two notice calls show a dialog. The back key first
 * collapses the tile row, then needs a second press within two seconds to finish.
 */
package com.renvora.sdny.newui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.gerenziliao.Gerenziliaoshezhi_activity;
import com.renvora.jngs.activity.singlegongnengdata;
import com.renvora.jngs.chat.ChatHelper;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.guanyu.Guanyu_activity;
import com.renvora.jngs.jibenshezhi.Jibenshezhi_activity;
import com.renvora.jngs.kuaijiexuanze.KuaijiexuanzeinfoDao;
import com.renvora.jngs.shouyetuisong.StartUpDiagramActivity;
import com.renvora.jngs.util.FastBlur;
import com.renvora.jngs.wodeerweima.Wodeerweima_activity;
import com.renvora.plat.dialog.MyDialogTopTitleMsg;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.saomiao.bean.ZxingConfig;
import com.renvora.saomiao.ui.activity.CaptureActivity;
import com.renvora.sdny.homett.opt.GysYujing;
import com.renvora.sdny.homett.opt.HuiyuanfeiRemindApi;
import com.renvora.sdny.homett.ui.fragment.HomeApplyFragment;
import com.renvora.sdny.homett.ui.fragment.HomeHelpFragment;
import com.renvora.sdny.homett.ui.fragment.HomeMainFragment;
import com.renvora.sdny.homett.ui.fragment.HomeMineFragment;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.quanbushangqun.ApproveSq;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

//新的主界面
public class NewFragment_Mainactivity extends FragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for the start-up screen; onActivityResult answers it by fetching notices.
     */
    public static final int iSMsg = 11;
    /**
     * Holds the same value, 10, as iSaomiaoResult, so a result under either name reaches the
     * CAPTURE_RESULT case in onActivityResult.
     */
    public static final int CAPTURE_RESULT = 10;
    public static final int iSaomiaoResult = 10;
    /**
     * At most one top explanation dialog is kept here: showDialogTop dismisses the old one before
     * replacing it, and permission results and onDestroy dismiss it.
     */
    public MyDialogTopTitleMsg dialogTop;
    public QMUITipDialog tipDialog;
    // UI
    private View view_mohu;
    /**
     * zhankai_lin holds the quick tiles as children; ChangeQuickView reads children 0 to 3 by
     * index and zhankaixiang animates every child.
     */
    private LinearLayout shouye_l, dongtai_l, pririvex_l, gerenzhongxin_l, zhankai_lin;
    private ViewPager mViewPager;
    // 底部导航栏：首页 帮助 应用 我的
    private TextView shouye, dongtai, pririvex, gerenzhongxin;
    /**
     * weidu_img and my_weidu are unread badges that the broadcast receiver shows or hides.
     */
    private ImageView shouye_img, dongtai_img, pririvex_img, gerenzhongxin_img, weidu_img, my_weidu;
    private RelativeLayout zhankai_yuan;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private final String TAG = getClass().getSimpleName();

    //数据
    private ArrayList<singlegongnengdata> kuaijiedatas = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always take the toast branch.
     */
    private long exitTime = 0;
    private Toast toastTuichu;

    /**
     * Only zhankaixiang flips this; the back key, pager scrolling and the tile container all check
     * it before collapsing.
     */
    private boolean isOpen = false;//快捷键盘是否开启
    /**
     * mBitmap is the decor view's drawing cache and overlay its blurred, scaled copy; Imgblur
     * builds them once and onDestroy recycles both.
     */
    private Bitmap mBitmap = null;
    private Bitmap overlay = null;
    /**
     * Delete mode for the tiles: while true, each tile whose item has a non-empty id shows its
     * delete icon.
     */
    private boolean isdel = false;
    /**
     * Screen height in pixels; it is the initial top margin that pushes tiles out of view and the
     * base of the open offset in zhankaixiang.
     */
    private int height;
    private KuaijiexuanzeinfoDao kuaijiedao = new KuaijiexuanzeinfoDao();
    /**
     * Reset to false when getNoticeMsg starts; the first success callback to show a dialog sets
     * it, so the other call shows nothing.
     */
    private Boolean isShowDialog = false;
    /**
     * 广播处理
     */
    private final BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BROADCAST_LOGIN_SUCCESS")) {
                for (int i = 0; i < mFragments.size(); i++) {
                    Fragment fragment = mFragments.get(i);
                    if (fragment.getArguments() == null) {
                        Bundle bundle = new Bundle();
                    }
                }
            }
            if (action.equals("BROADCAST_SRM_BINDING_SUCCESS")) {
                // A binding success fetches the notice dialogs again, now that the server may have
                // new data for the user.
                getNoticeMsg();
            }
            if (action.equals("BROADCAST_LOGOUT_SUCCESS")) {
                //取消登录后清除上次审批的数据
                Const.gz_siglesq = new ApproveSq();
                for (int i = 0; i < mFragments.size(); i++) {
                    Fragment fragment = mFragments.get(i);
                    if (fragment.getArguments() == null) {
                        Bundle bundle = new Bundle();
                    }
                }
            }

            if ("ACTION.UNREAD_CARD_NUMBER_CHANGE".equals(action)) {
                // An empty stored value counts as "0"; for example "" hides my_weidu, while "3"
                // makes it visible.
                String uunreadNumber = MMKVUtils.getString("UNREAD_CARD_NUMBER");
                uunreadNumber = ("".equals(uunreadNumber))?"0":uunreadNumber;
                int countInt = Integer.parseInt(uunreadNumber);
                if (countInt == 0) {
                    my_weidu.setVisibility(View.GONE);
                } else {
                    my_weidu.setVisibility(View.VISIBLE);
                }
            }

            if (action.equals(ChatHelper.REFERSH_UNREAD)) {
                String count = MMKVUtils.getString(ChatHelper.UNREAD_NUMBER);
                // Same empty-to-"0" default as the card count above, before the value is parsed.
                count = (!"".equals(count))?count:"0";
                if(Integer.parseInt(count) > 0){
                    weidu_img.setVisibility(View.GONE);
                }else{
                    weidu_img.setVisibility(View.GONE);
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.fragment_main_activity);
        StatusBarUtil.setTranslucentStatus(this,true);
        //界面初始化
        initView();
        initEvent();
        // setSelect needs the tab views and the pager adapter, so it must run after initView.
        setSelect(0);
        registerBoradcastReceiver();
        // The start-up screen opens with iSMsg, so the notice dialogs appear only once it returns,
        // not over it.
        startUpDiagram();
        // Sent after registerBoradcastReceiver, so this activity is already listening for the
        // action.
        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");

        // The contains check adds the user id to the listened channel list only once, even if
        // onCreate runs again.
        if (!com.renvora.plat.data.Const.TS_Listend_Channels.contains(Const.gz_userinfo.id)) {
            com.renvora.plat.data.Const.TS_Listend_Channels.add(Const.gz_userinfo.id);
        }


    }

    /**
     * onClick maps each of the four tab containers to a page index; the zhankai_yuan click also
     * goes to onClick.
     */
    private void initEvent() {
        shouye_l.setOnClickListener(this);
        pririvex_l.setOnClickListener(this);
        dongtai_l.setOnClickListener(this);
        gerenzhongxin_l.setOnClickListener(this);
        zhankai_yuan.setOnClickListener(this);

    }


    private void initView() {
        // Saturation 0 turns the colour matrix into greyscale; setting it as the paint of a
        // hardware layer on the decor view makes the whole window draw grey.
        if ("grayscale".equals(Const.BASE_BG)) {
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);  //饱和度为0即灰色
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        }
        weidu_img = ((ImageView) findViewById(R.id.weidu_img));
        zhankai_yuan = ((RelativeLayout) findViewById(R.id.zhankai_r));
        mViewPager = ((ViewPager) findViewById(R.id.id_viewpager));
        shouye_l = ((LinearLayout) findViewById(R.id.shouye_l));
        // The help and apply tabs are bound to the minsheng and fuwu ids; their labels are set in
        // code, overriding whatever the layout holds.
        dongtai_l = ((LinearLayout) findViewById(R.id.minsheng_l));
        pririvex_l = ((LinearLayout) findViewById(R.id.fuwu_l));
        gerenzhongxin_l = ((LinearLayout) findViewById(R.id.zhiyuanzhe_l));
        shouye = ((TextView) findViewById(R.id.shouye));
        dongtai = ((TextView) findViewById(R.id.minsheng));
        dongtai.setText("帮助");
        pririvex = ((TextView) findViewById(R.id.fuwu));
        pririvex.setText("应用");
        gerenzhongxin = ((TextView) findViewById(R.id.shezhi));
        my_weidu = ((ImageView) findViewById(R.id.weidu_my_img));
        shouye_img = ((ImageView) findViewById(R.id.shouye_img));
        dongtai_img = ((ImageView) findViewById(R.id.minsheng_img));
        pririvex_img = ((ImageView) findViewById(R.id.fuwu_img));
        gerenzhongxin_img = ((ImageView) findViewById(R.id.shezhi_img));
        // The display metrics are read once here; height does not change afterwards, even if the
        // window resizes.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        view_mohu = findViewById(R.id.view_mohu);

        zhankai_lin = (LinearLayout) findViewById(R.id.zhankai_lin);
        // Tapping the tile container only collapses the row; it never opens it.
        zhankai_lin.setOnClickListener(view -> {
            if (isOpen) {
                zhankaixiang();
            }
        });
        // setOnClickListener marks a view clickable, so this call must come after it to leave the
        // container non-clickable.
        zhankai_lin.setClickable(false);//展开式快捷按钮


        // The list order fixes the page indices: 0 home, 1 apply, 2 help, 3 mine. It matches the
        // cases in setTab and onClick.
        mFragments = new ArrayList<>();
        HomeMainFragment homeFragment = new HomeMainFragment();
        HomeApplyFragment applyFragment = new HomeApplyFragment();
        HomeHelpFragment helpFragment = new HomeHelpFragment();
        HomeMineFragment mineFragment = new HomeMineFragment();
        mFragments.add(homeFragment);
        mFragments.add(applyFragment);
        mFragments.add(helpFragment);
        mFragments.add(mineFragment);


        // The adapter hands out the pre-built instances from mFragments, and the page count
        // follows the list size.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        // A limit of 5 is more than the four pages, so every fragment stays attached once created
        // and is never torn down by paging.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            // Called over and over while a page moves. It collapses an open tile row and recolours
            // the tabs from getCurrentItem, so the tab highlight follows swipes as well as taps.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (isOpen) {
                    zhankaixiang();
                }
                int currentItem = mViewPager.getCurrentItem();
                setTab(currentItem);
                if (currentItem == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "fugai");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    // 打开启动图页面，返回后获取提示信息
    private void startUpDiagram() {
        // The request code is iSMsg, so onActivityResult fetches the notices whatever result code
        // the screen returns.
        Intent intent = new Intent(this, StartUpDiagramActivity.class);
        startActivityForResult(intent, iSMsg);
    }

    /**
     * Inflates one tile per entry in kuaijiedatas and appends it to zhankai_lin. n counts from 1
     * to pick the background "shape_kuaijie" + n, so the third tile gets shape_kuaijie3, the same
     * naming ChangeQuickView uses.
     */
    private void AddQuickView() {
        int n = 0;
        // 快捷选择
        for (int i = 0; i < kuaijiedatas.size(); i++) {
            final singlegongnengdata singme = kuaijiedatas.get(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent; the layout params are set explicitly before addView below.
            final View convertView = inflater.inflate(R.layout.kuaijie_item, null);
            // Handlers read the item back from the tag, not from the captured singme, because
            // ChangeQuickView re-tags the same view with fresh data.
            convertView.setTag(singme);
            ImageView img = (ImageView) convertView.findViewById(R.id.kuaijie_img);
            ImageView shanchu = (ImageView) convertView.findViewById(R.id.shanchu_img);
            TextView title = (TextView) convertView.findViewById(R.id.kuaijie_text);

            if (!"".equals(singme.modeltitle)) {
                title.setText(singme.modeltitle);
            }
            n += 1;
            img.setBackgroundResource(ResourceUtils.getDrawableId(NewFragment_Mainactivity.this, "shape_kuaijie" + n));
            if (!"".equals(singme.modelicon)) {
                img.setImageResource(ResourceUtils.getDrawableId(NewFragment_Mainactivity.this, singme.modelicon));
            }

            // Click order: without a user id it shows a toast; in delete mode with stored items it
            // only leaves delete mode and refreshes. Otherwise it clears delete mode, refreshes,
            // rejects an empty id, then dispatches on modelclass.
            convertView.setOnClickListener((View v) -> {
                if ("".equals(Const.gz_userinfo.id)) {
                    Tools.ShowToast("请登录后使用！");
                    return;
                }
                else {
                    if (isdel && kuaijiedao.GetQuidkCount() > 0) {
                        isdel = false;
                        ChangeQuickView();
                        return;
                    }
                }
                isdel = false;
                ChangeQuickView();
                singlegongnengdata singleme = (singlegongnengdata) convertView.getTag();
                if ("".equals(singleme.id)) {
                    Tools.ShowToast("打开失败");
                    return;
                }

                if ("扫一扫".equals(singleme.modelclass)) {
                    // Without the camera permission it only asks for it; onPermissionsGranted does
                    // nothing, so the user must tap the tile again after granting.
                    if (!EasyPermissions.hasPermissions(this, PermissionsUtils.PER_CAMERA)) {
                        SetPermissions();
                        return;
                    } else {
                        //扫一扫并跳转
                        Intent intent = new Intent(this, CaptureActivity.class);
                        // The scanner gets no beep, no vibration, no album button and full-screen
                        // scanning; its result returns under CAPTURE_RESULT.
                        ZxingConfig config = new ZxingConfig();
                        config.setPlayBeep(false);
                        config.setShake(false);
                        config.setShowAlbum(false);
                        config.setFullScreenScan(true);
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, CAPTURE_RESULT);
                        return;
                    }

                }
                //基本设置
                if ("基本设置".equals(singleme.modelclass)) {
                    Intent intent = new Intent(NewFragment_Mainactivity.this,
                            Jibenshezhi_activity.class);
                    startActivity(intent);
                    return;
                }

                //个人资料
                if ("个人资料".equals(singleme.modelclass)) {
                    Intent intent = new Intent(NewFragment_Mainactivity.this,
                            Gerenziliaoshezhi_activity.class);
                    startActivity(intent);
                    return;
                }
                //我的二维码
                if ("我的二维码".equals(singleme.modelclass)) {
                    Intent intent = new Intent(NewFragment_Mainactivity.this,
                            Wodeerweima_activity.class);
                    startActivity(intent);
                    return;
                }
                //关于
                if ("关于".equals(singleme.modelclass)) {
                    Intent intent = new Intent(NewFragment_Mainactivity.this,
                            Guanyu_activity.class);
                    startActivity(intent);
                    return;
                }
            });
            // Enters delete mode only when it is off and the store has items. Returning true
            // consumes the long press, so no click follows it.
            convertView.setOnLongClickListener((View view) -> {
                if (!isdel && kuaijiedao.GetQuidkCount() > 0) {
                    isdel = true;
                    ChangeQuickView();
                }
                return true;
            });
            shanchu.setOnClickListener((View view1) -> {
                singlegongnengdata singme1 = (singlegongnengdata) convertView.getTag();
                // Deletion by positionid is followed by inserting an empty item at the same
                // positionid, so all four slots stay filled and the slot shows the "点击添加"
                // placeholder on refresh.
                boolean bDelResult = kuaijiedao.DelQuickContacts(singme1.positionid);
                if (bDelResult) {
                    singlegongnengdata nullItem = new singlegongnengdata();
                    nullItem.positionid = singme1.positionid;
                    kuaijiedao.InsertQuickItem(nullItem);
                    ChangeQuickView();
                } else {
                    Tools.ShowToast("删除失败，请返回重试！");
                }
            }); // 点击删除

            // 添加到父View
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, Tools.dip2px(getApplicationContext(), 124), 1);
            // The top margin equals the screen height, which starts each tile below the visible
            // area; zhankaixiang raises it by translationY.
            layoutParams.setMargins(0, height, 0, 0);
            convertView.setLayoutParams(layoutParams);
            zhankai_lin.addView(convertView);
        }
    }

    /**
     * optString returns an empty string for a missing key. A null object throws inside the try,
     * and this helper then returns null.
     */
    private String getJsonParam(JSONObject jsonObject, String name) {
        try {
            return jsonObject.optString(name);
        } catch (Exception e) {
            return null;
        }
    }

    // 快捷方式, 从数据库获取
    private void ChangeQuickView() {
        // Reloads exactly four items by positionid "0" to "3", then updates children 0 to 3 of
        // zhankai_lin. The container must already hold at least four tiles, and the item's title,
        // icon and id must be non-null, because equals is called on them.
        kuaijiedatas.clear();
        for (int i = 0; i < 4; i++) {
            String index = String.valueOf(i);
            singlegongnengdata anew = kuaijiedao.getMyquickdatafrompositionid(index);
            kuaijiedatas.add(anew);
        }
        for (int i = 0; i < kuaijiedatas.size(); i++) {
            final singlegongnengdata singme = kuaijiedatas.get(i);
            View convertView = zhankai_lin.getChildAt(i);
            convertView.setTag(singme);
            ImageView img = (ImageView) convertView.findViewById(R.id.kuaijie_img);
            ImageView shanchu = (ImageView) convertView.findViewById(R.id.shanchu_img);
            TextView title = (TextView) convertView.findViewById(R.id.kuaijie_text);
            // An empty slot shows the "点击添加" label and the xiexin_jia icon instead of a stored
            // title and icon.
            if (!singme.modeltitle.equals("")) {
                title.setText(singme.modeltitle);
            } else title.setText("点击添加");

            if (!singme.modelicon.equals("")) {
                img.setImageResource(ResourceUtils.getDrawableId(NewFragment_Mainactivity.this, singme.modelicon));

            } else img.setImageResource(R.drawable.xiexin_jia);
            // The delete icon appears only in delete mode and only on a slot with a stored id, so
            // empty placeholders can't be deleted.
            if (isdel && !singme.id.equals("")) {
                shanchu.setVisibility(View.VISIBLE);
            } else shanchu.setVisibility(View.GONE);

            // Background index i + 1 matches the n numbering in AddQuickView, so a refresh keeps
            // each slot's colour.
            img.setBackgroundResource(ResourceUtils.getDrawableId(NewFragment_Mainactivity.this, "shape_kuaijie" + (i + 1)));
        }
    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // onReceive acts on five of these actions (login, logout, SRM binding, card unread count,
        // chat unread refresh); the rest reach it and match no branch.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        intentFilter.addAction("BROADCAST_SAP_BINDING_SUCCESS");
        intentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        intentFilter.addAction("BROADCAST_GETMYCONCERNSHANGQUAN");
        intentFilter.addAction("BROADCAST_WEIDUXTXX");
        intentFilter.addAction("BROADCAST_SHUAXINWEIDU");
        intentFilter.addAction("BROADCAST_SHOUYEDONGTAI");
        intentFilter.addAction("BROADCAST_FIRSTCREATESHANGQUAN");
        intentFilter.addAction("BROADCAST_MY_WEIDU");
        intentFilter.addAction("ACTION.UNREAD_CARD_NUMBER_CHANGE");
        intentFilter.addAction(ChatHelper.REFERSH_UNREAD);
        intentFilter.addAction("BROADCAST_SRM_BINDING_SUCCESS");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (BoradcastReceiver != null) {
            unregisterReceiver(BoradcastReceiver);
        }
        // Frees the blurred copy and the screen capture made by Imgblur; the nulling also stops
        // later code from using a recycled bitmap.
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
            System.gc();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
        // The top dialog is dismissed before super.onDestroy, while the activity window still
        // exists.
        closeDialogTop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // fuwu_l (apply) maps to page 1 and minsheng_l (help) to page 2, matching the fragment
        // order in initView.
        int id = v.getId();
        if (id == R.id.shouye_l) {
            setSelect(0);
        } else if (id == R.id.fuwu_l) {
            setSelect(1);
        } else if (id == R.id.minsheng_l) {
            setSelect(2);
        } else if (id == R.id.zhiyuanzhe_l) {
            setSelect(3);
        }
    }

    private void openFeijiu() {
        String packname = "com.renvora.sdnyfjclient";
        // The check decides both the button label and the action: an installed app opens directly,
        // otherwise the download page opens.
        boolean installed = isAppInstalled(packname);
        String title = "前往下载";
        if (installed) {
            title = "跳转打开";
        }
        // Copied into a final local so the lambda can capture it.
        final boolean finalInstalled = installed;
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("新版闲置市场");
        builder.setMessage("废旧物资处置平台全面升级，废旧物资处置业务独立APP，全新体验，更专业，更高效");
        builder.addAction(title, (dialog, index) -> {
            dialog.dismiss();
            if (finalInstalled) {
                openFjApp();
            } else {
                openBrowser(NewFragment_Mainactivity.this);
            }
        });
        builder.show();
    }

    /**
     * Starts an explicit component in another package with FLAG_ACTIVITY_NEW_TASK; any exception,
     * such as the activity being absent, falls back to the download page.
     */
    private void openFjApp() {
        try {
            Intent intent = new Intent("com.renvora.sdnyfjclient");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = new ComponentName("com.renvora.sdnyfjclient", "com.renvora.jngs.activity.splashactivity");
            intent.setComponent(componentName);
            startActivity(intent);
        } catch (Exception e) {
            openBrowser(this);
        }
    }

    public void openBrowser(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://app-download.example/dw_feijiuapp/download_app.html");
        intent.setData(content_url);
        // With no activity to handle the VIEW intent, a toast is shown instead of a chooser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            LogUtil.d("resolver = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Tools.ShowToast(context, "链接错误或未安装浏览器");
        }
    }

    private boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which maps to
            // false; no other exception is caught.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public void showDialogTopCamera() {
        showDialogTop("相机权限使用说明", "用于拍照、录制视频、扫一扫以及实名认证中的校验等场景");
    }

    public void showDialogTopFile() {
        showDialogTop("文件读写权限使用说明", "用于设置头像、选择图片、扫一扫以及上传文件(word、pdf)等场景");
    }


    /**
     * Dismisses any earlier dialog first so only one is on screen, and skips show while the
     * activity is finishing.
     */
    public void showDialogTop(String title, String msg) {
        closeDialogTop();
        dialogTop = new MyDialogTopTitleMsg(this, title, msg);
        if (!isFinishing()) dialogTop.show();
    }

    public void closeDialogTop() {
        if (dialogTop != null) dialogTop.dismiss();
    }

    /**
     * Toggles isOpen, then animates every tile. The duration starts at 140 ms and grows 60 ms per
     * tile, so four tiles take 140, 200, 260 and 320 ms and rise in a staggered wave. The open
     * offset uses integer math: a height of 2350 gives -20 * 2350 / 47 = -1000 px.
     */
    private void zhankaixiang() {
        if (isOpen) {
            isOpen = false;
            Downbackgroup();
        } else {
            isOpen = true;
            Openbackgroup();
        }
        long counttime = 80;
        for (int i = 0; i < zhankai_lin.getChildCount(); i++) {
            counttime += 60;
            if (!isOpen) {
                playWith(zhankai_lin.getChildAt(i), 0, counttime, isOpen);
            } else {
                playWith(zhankai_lin.getChildAt(i), -20 * height / 47, counttime, isOpen);
            }
        }
    }

    private void Openbackgroup() {
        return;
    }

    /**
     * An ObjectAnimator given a single value starts from the property's current value, so a
     * reversed toggle in mid-animation continues from where the tile is. Closing ignores
     * distancefloat and always targets 0.
     */
    public void playWith(View target, float distancefloat, long time,
                         boolean isopen) {
        ObjectAnimator upAni = null;
        if (isopen) {
            upAni = ObjectAnimator.ofFloat(target, "translationY", distancefloat);
        } else {
            upAni = ObjectAnimator
                    .ofFloat(target, "translationY", 0);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(upAni);
        animatorSet.setDuration(time);
        animatorSet.start();

    }

    private void Downbackgroup() {
        return;
    }

    /**
     * Recolours the tab, then jumps to the page without a smooth scroll.
     */
    public void setSelect(int i) {
        setTab(i);
        mViewPager.setCurrentItem(i, false);
    }

    /**
     * 设置选中的底部标签（0 首页，1 应用，2 帮助，3 我的）
     */
    private void setTab(int i) {
        // Every tab is reset first and then one is highlighted; an index outside 0 to 3 leaves all
        // four grey.
        resetImgs();
        switch (i) {
            case 0:
                shouye.setTextColor(getResources().getColor(R.color.statusbar_bg));
                shouye_img.setColorFilter(getResources().getColor(R.color.statusbar_bg));
                break;
            case 1:
                pririvex.setTextColor(getResources().getColor(R.color.statusbar_bg));
                pririvex_img.setColorFilter(getResources().getColor(R.color.statusbar_bg));
                break;
            case 2:
                dongtai.setTextColor(getResources().getColor(R.color.statusbar_bg));
                dongtai_img.setColorFilter(getResources().getColor(R.color.statusbar_bg));
                break;
            case 3:
                gerenzhongxin.setTextColor(getResources().getColor(R.color.statusbar_bg));
                gerenzhongxin_img.setColorFilter(getResources().getColor(R.color.statusbar_bg));
                break;
        }
    }

    /**
     * 重置所有的图标
     */
    private void resetImgs() {
        // resetImgs also restores the grey drawables; setTab only changes the colour filter, so
        // the selected tab keeps its grey image tinted with statusbar_bg.
        shouye.setTextColor(getResources().getColor(R.color.groupname_unselect));
        dongtai.setTextColor(getResources().getColor(R.color.groupname_unselect));
        pririvex.setTextColor(getResources().getColor(R.color.groupname_unselect));
        gerenzhongxin.setTextColor(getResources().getColor(R.color.groupname_unselect));

        shouye_img.setImageResource(R.drawable.newshouye_hui);
        pririvex_img.setImageResource(R.drawable.yingyong_hui);
        dongtai_img.setImageResource(R.drawable.icon_help_hui);
        gerenzhongxin_img.setImageResource(R.drawable.gerenzhongxin_hui);

        shouye_img.setColorFilter(getResources().getColor(R.color.groupname_unselect));
        pririvex_img.setColorFilter(getResources().getColor(R.color.groupname_unselect));
        dongtai_img.setColorFilter(getResources().getColor(R.color.groupname_unselect));
        gerenzhongxin_img.setColorFilter(getResources().getColor(R.color.groupname_unselect));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 按请求码处理返回结果
        switch (requestCode) {
            // Request code 222 leaves delete mode and reloads the tiles from the store.
            case 222:
                if (isdel) {
                    isdel = false;
                }
                ChangeQuickView();
                break;
            case CAPTURE_RESULT:
                if (data != null) {
                    String comcode = data.getStringExtra("codedContent");
                }
                break;
            case iSMsg:
                getNoticeMsg();
                break;
        }
    }

    /**
     * Returns early without a user id. Otherwise it starts two independent requests, and whichever
     * success callback arrives first with something to show takes isShowDialog, so at most one
     * dialog appears per call.
     */
    private void getNoticeMsg() {//获取提示信息
        if (StringUtils.isEmpty(Const.gz_userinfo.id)) {
            return;
        }
        isShowDialog = false;
        //预警消息
        GysYujing api = new GysYujing();
        api.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                GysYujing gysYujing = (GysYujing) apiUtil;
                JSONObject data = gysYujing.mResponse.optJSONObject("data");
                // No data, or a dialog already shown by the other request, means nothing is shown.
                if (data == null || isShowDialog) {
                    return;
                }
                String url = getJsonParam(data, "url");
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                String dbTitle = getJsonParam(data, "dbTitle");
                // The message body comes from the "dbMono" key, not from a key named like the
                // title.
                String dbMsg = getJsonParam(data, "dbMono");
                QMUIDialog.MessageDialogBuilder msg = new QMUIDialog.MessageDialogBuilder(NewFragment_Mainactivity.this);
                msg.setTitle(dbTitle);
                msg.setMessage(dbMsg);
                // The flag is set before show, so a later callback sees it even while this dialog
                // is still open.
                isShowDialog = true;
                if (StringUtils.isNotEmpty(url)) {
                    msg.addAction("取消", (dialog, which) -> {
                                dialog.dismiss();
                            }
                    );
                    msg.addAction("前往", (dialog, which) -> {
                                dialog.dismiss();
                                OpenActUtils.openWmsUcWebActivity(NewFragment_Mainactivity.this, url);
                            }
                    );
                } else {
                    msg.addAction("确定", (dialog, which) -> {
                                dialog.dismiss();
                            }
                    );
                }
                msg.show();
            }

            @Override
            public void failure(ApiUtil apiUtil) {

            }
        });

        HuiyuanfeiRemindApi cApi = new HuiyuanfeiRemindApi();
        cApi.wmsTokenPost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                HuiyuanfeiRemindApi api = (HuiyuanfeiRemindApi) apiUtil;
                JSONObject data = api.mResponse;
                // This local String isOpen shadows the boolean field of the same name inside the
                // callback.
                String isOpen = getJsonParam(data, "isopen");
                // Only the exact string "1" shows the reminder; a missing key gives "", and a null
                // response gives null from getJsonParam. Neither matches.
                if ("1".equals(isOpen)) {
                    if (isShowDialog) {
                        return;
                    }
                    String msg = getJsonParam(data, "msg");
                    String url = getJsonParam(data, "url");
                    QMUIDialog.MessageDialogBuilder msgDialog = new QMUIDialog.MessageDialogBuilder(NewFragment_Mainactivity.this);
                    msgDialog.setTitle("提醒");
                    msgDialog.setMessage(msg);
                    isShowDialog = true;
                    if (StringUtils.isNotEmpty(url)) {
                        msgDialog.addAction("取消", (dialog, which) -> {
                                    dialog.dismiss();
                                }
                        );
                        msgDialog.addAction("前往", (dialog, which) -> {
                                    dialog.dismiss();
                                    OpenActUtils.openWmsUcWebActivity(NewFragment_Mainactivity.this, url);
                                }
                        );
                    } else {
                        msgDialog.addAction("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                }
                        );
                    }
                    msgDialog.show();
                }
            }

            @Override
            public void failure(ApiUtil apiUtil) {

            }
        });
    }


    /**
     * Built once and then served from overlay. The decor view's drawing cache is drawn at 1/8
     * scale into an ARGB_8888 bitmap, so a 1080x2340 screen gives 135x292, and that bitmap is
     * blurred with radius 30.
     */
    private Bitmap Imgblur() {
        if (overlay != null) {
            return overlay;
        }
        View v = getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        mBitmap = v.getDrawingCache();//这个是获取的当前屏幕的bitmap
        overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / 8f), (int) (mBitmap.getHeight() / 8f), Bitmap.Config.ARGB_8888);//这是缩小的图片的bitmap
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / 8f, 1 / 8f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);//设置过滤，让样式缓和一些
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        return overlay = FastBlur.doBlur(overlay, (int) 30f, true);//第二个是模糊的半径的多少，越大越模糊
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the ACTION_DOWN of the back key is handled; other keys go to super.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // An open tile row takes the first back press, which only collapses it.
                if (isOpen) {
                    zhankaixiang();
                    return true;
                }
                // A gap of more than 2000 ms shows the toast and records the time; a second press
                // within it finishes the activity. For example, presses at 10000 and 11500 ms are
                // 1500 ms apart, so the second one exits. toastTuichu is already set by then,
                // because exitTime only changes together with it.
                if ((System.currentTimeMillis() - exitTime) > 2000) { //获取当前时间与上次点击的时间，判断时候超过两秒
                    toastTuichu = Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT);
                    toastTuichu.show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    toastTuichu.cancel();
                }
                return true;
            }
        } catch (Exception e) {

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The top explanation dialog stays visible over the system permission prompt. Request code 0
     * is the one onPermissionsDenied checks.
     */
    private void SetPermissions() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(
                this,
                "程序使用扫码功能需要获取相机权限，请授权给我们",
                0,
                PermissionsUtils.PER_CAMERA);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation is dismissed once the system prompt answers, before EasyPermissions
        // calls onPermissionsGranted or onPermissionsDenied.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial leads to the app settings dialog. A plain denial offers "授权", which
        // calls SetPermissions again and re-shows the explanation dialog.
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了获取相机权限并不再询问,使用扫码功能需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build().show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了获取相机权限,将无法使用扫码功能")
                        .setNegativeButton("关闭", (dialog, which) -> {
                                    dialog.cancel();
                                }
                        )
                        .setPositiveButton("授权", (dialog, which) -> {
                                    dialog.cancel();
                                    SetPermissions();
                                }
                        ).show();
            }
        }
    }
}
