/*
 * Drives a collapsing-header page with four shortcut entries, the user's name and avatar, four
 * statistic counts, and a tabbed ViewPager under a pull-to-refresh layout. onActivityCreated
 * registers the broadcast receiver, then wires the app bar, the pager, the tabs and the refresh
 * header. The first time the fragment becomes visible it fills the header and requests the counts,
 * and login or logout broadcasts repeat that work. Pulling to refresh sends a broadcast named
 * after the current page, and a matching finish broadcast stops the refresh animation.
 */
package com.renvora.sdny.newganjiang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.mingpianjia.CardHolderActivity;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.myguanzhuuser.wodeguanzhu_Activity;
import com.renvora.sdny.newui.GettongjiData;
import com.renvora.sdny.newui.singletongjidata;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class NewGanjiangFragment extends BaseFragment {
    private CoordinatorLayout root_layout;
    private LinearLayout head_layout;
    private TabLayout toolbar_tab;
    private ViewPager main_vp_container;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private RefreshLayout refreshLayout_ganjiang;
    private RelativeLayout gjRlTopbar;

    private LinearLayout mingpianjia_l, tuijiangeini_l, wodeguanzhu_l, tiwen_l;
    private TextView renmai_shuliang, wenti_shuliang, fensi_shuliang, fatie_shuliang;
    private ImageView touxiang_img;
    private TextView name_text;
    private ClassicsHeader mClassicsHeader_ganjiang;
    /**
     * Guards the one-time header load on first visibility; the login and logout broadcasts also
     * set it false, so a later visibility change does not load the header again.
     */
    private boolean isStartFind = true;
    /**
     * Replaced by each successful statistics result delivered to TongjiHandler.
     */
    private singletongjidata tongjidata = new singletongjidata();
    /**
     * Shared by all four entries. Both login-only entries treat an empty Const.gz_userinfo.id as
     * logged out. In that case they show a tip and stop before starting any activity. The tip is
     * dismissed 1500 ms later through the clicked view's message queue.
     */
    private final View.OnClickListener GanjiangClick = v -> {
        QMUITipDialog tipDialog;
        switch (v.getId()) {
            case R.id.mingpianjia_l:
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("登录后使用").create();
                    tipDialog.show();
                    v.postDelayed(tipDialog::dismiss, 1500);
                    return;
                } else {
                    startActivity(new Intent(getActivity(), CardHolderActivity.class));
                }
                break;
            // Both entries fall through to the same "coming soon" tip without opening anything.
            case R.id.tuijiangeini_l:
            case R.id.tiwen_l:
                tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                        .setTipWord("敬请期待").create();
                tipDialog.show();
                v.postDelayed(tipDialog::dismiss, 1500);
                break;
            case R.id.wodeguanzhu_l:
                if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
                    tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("登录后使用").create();
                    tipDialog.show();
                    v.postDelayed(tipDialog::dismiss, 1500);
                    return;
                } else {
                    startActivity(new Intent(mActivity, wodeguanzhu_Activity.class));
                }
                break;
            default:
                break;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ganjiang_activity_coord, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        registerBoradcastReceiver();
        initView();//初始化顶部布局
        initData();//初始化ViewPager
    }

    private void initView() {
        // Views are looked up on the activity rather than on the inflated root, so this relies on
        // the fragment's layout already being attached to the activity's window.
        AppBarLayout mAppBarLayout = mActivity.findViewById(R.id.app_bar_layout);
        head_layout = mActivity.findViewById(R.id.head_layout);
        toolbar_tab = mActivity.findViewById(R.id.toolbar_tab);
        main_vp_container = mActivity.findViewById(R.id.main_vp_container);
        mCollapsingToolbarLayout = mActivity.findViewById(R.id.collapsing_toolbar_layout);
        refreshLayout_ganjiang = mActivity.findViewById(R.id.refreshLayout_ganjiang);
        gjRlTopbar = mActivity.findViewById(R.id.gj_rl_topbar);

        // The threshold is half the head height, so with a 400 px head the first branch applies
        // past an offset of -200. Both branches set an empty title, so the collapsing title stays
        // blank at any offset.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset <= -head_layout.getHeight() / 2) {
                mCollapsingToolbarLayout.setTitle("");
            } else {
                mCollapsingToolbarLayout.setTitle("");
            }
        });
    }

    private void initData() {
        // Adds the status bar height to the top bar, for example 48 plus 24 gives 72, so its
        // content is pushed below the status bar. The cast requires the bar's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gjRlTopbar.getLayoutParams();
        linearParams.height += StatusBarUtil.getStatusBarHeight(mActivity);
        gjRlTopbar.setLayoutParams(linearParams);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate them.
        main_vp_container.setOffscreenPageLimit(3);
        // The adapter uses the activity's fragment manager, not this fragment's child manager.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getActivity());
        main_vp_container.setAdapter(adapter);

        // These two listeners keep the pager and the tabs in step in both directions.
        main_vp_container.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        toolbar_tab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(main_vp_container) {
        });

        // The cast requires the refresh layout's header to be a ClassicsHeader.
        mClassicsHeader_ganjiang = (ClassicsHeader) refreshLayout_ganjiang.getRefreshHeader();
        // On refresh, the listener broadcasts "BROADCAST_REFRESH_GANJIANG" followed by the current
        // page title. The refresh indicator keeps spinning until the receiver gets one of the
        // registered finish actions.
        mClassicsHeader_ganjiang.setEnableLastTime(false);
        // 下拉刷新
        refreshLayout_ganjiang.setOnRefreshListener(refreshLayout -> Tools.SendBroadCast(mActivity, "BROADCAST_REFRESH_GANJIANG" + adapter.getPageTitle(main_vp_container.getCurrentItem())));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only on the first visible transition; the receiver handles later reloads.
        if (isVisibleToUser && isStartFind) {
            isStartFind = false;
            initTabAndPager();
            getTongjidata();
        }
    }

    //初始化头部入口、统计数和用户信息
    private void initTabAndPager() {
        // Views are looked up again on every call, so a login or logout reload rebinds them;
        // re-setting the same listener is harmless.
        mingpianjia_l = mActivity.findViewById(R.id.mingpianjia_l);
        tuijiangeini_l = mActivity.findViewById(R.id.tuijiangeini_l);
        wodeguanzhu_l = mActivity.findViewById(R.id.wodeguanzhu_l);
        tiwen_l = mActivity.findViewById(R.id.tiwen_l);

        mingpianjia_l.setOnClickListener(GanjiangClick);
        tuijiangeini_l.setOnClickListener(GanjiangClick);
        wodeguanzhu_l.setOnClickListener(GanjiangClick);
        tiwen_l.setOnClickListener(GanjiangClick);

        renmai_shuliang = mActivity.findViewById(R.id.renmai_shuliang);
        wenti_shuliang = mActivity.findViewById(R.id.wenti_shuliang);
        fensi_shuliang = mActivity.findViewById(R.id.fensi_shuliang);
        fatie_shuliang = mActivity.findViewById(R.id.fatie_shuliang);
        touxiang_img = mActivity.findViewById(R.id.touxiang_img);
        name_text = mActivity.findViewById(R.id.name_text);

        // Any id other than the empty string counts as logged in here.
        if (!"".equals(Const.gz_userinfo.id)) {
            name_text.setText(Const.gz_userinfo.usr_realname);

            if (!TextUtils.isEmpty(Const.gz_userinfo.usrheaderslt)) {
                // The stored value is a relative path appended to a fixed image base; the
                // placeholder shows until the image loads.
                String strHeaderImg = "https://images.example/" + Const.gz_userinfo.usrheaderslt;
                Glide.with(mActivity).load(strHeaderImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.touxiang_gerenziliao).into(touxiang_img);
            }
        } else {
            name_text.setText("未登录");
        }
    }

    /**
     * 本内部使用的广播
     */
    private final BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String strAction = intent.getAction();
            // Login and logout run the same reload; the current values in Const.gz_userinfo decide
            // which state is shown.
            if ("BROADCAST_LOGIN_SUCCESS".equals(strAction)) {
                //通知reloading登录后页面，已登录状态
                isStartFind = false;
                initTabAndPager();
                getTongjidata();
            }
            if ("BROADCAST_LOGOUT_SUCCESS".equals(strAction)) {
                //通知reloading登出后页面，未登录状态
                isStartFind = false;
                initTabAndPager();
                getTongjidata();
            }

            // A substring match, so any of the three registered finish actions stops the refresh
            // animation.
            if (!TextUtils.isEmpty(strAction) && strAction.contains("BROADCAST_FINISHREFRESH_GANJIANG")) {
                refreshLayout_ganjiang.finishRefresh();
            }
        }
    };

    /**
     * Only the listed exact actions reach the receiver; each finish action is the common prefix
     * plus a page name.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        intentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        intentFilter.addAction("BROADCAST_FINISHREFRESH_GANJIANGShangji_Fragment");
        intentFilter.addAction("BROADCAST_FINISHREFRESH_GANJIANGZhaohuo_Fragment");
        intentFilter.addAction("BROADCAST_FINISHREFRESH_GANJIANGZhaobiao_Fragment");
        // Registration is skipped when mActivity is null, while onDestroy unregisters without that
        // check.
        if (mActivity != null)
            ReceiverUtils.registerReceiverCompat(mActivity, BoradcastReceiver, intentFilter);
    }


    /**
     * 访问网络，获取统计信息
     */
    public void getTongjidata() {
        // Results arrive through TongjiHandler; the request is started only when a user id is
        // present.
        GettongjiData gettongjinum = new GettongjiData();
        gettongjinum.dataHandler = TongjiHandler;
        if (!TextUtils.isEmpty(Const.gz_userinfo.id)) {
            gettongjinum.RunDataAsync();
        } else {
            // For a logged-out user, no request is made and all four counts are reset to zero.
            renmai_shuliang.setText("0");
            wenti_shuliang.setText("0");
            fensi_shuliang.setText("0");
            fatie_shuliang.setText("0");
        }
    }

    /*
     * ---------------------异步处理接口返回信息的handler--------------------------
     */
    private Handler TongjiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only arg1 equal to 0 is treated as success; any other value leaves the shown counts
            // unchanged.
            switch (msg.arg1) {
                case 0: {
                    // msg.obj must be a singletongjidata; its count strings are shown as-is.
                    tongjidata = (singletongjidata) msg.obj;
                    renmai_shuliang.setText(tongjidata.renmai_count);
                    wenti_shuliang.setText(tongjidata.wenti_count);
                    fensi_shuliang.setText(tongjidata.fensi_count);
                    fatie_shuliang.setText(tongjidata.fatie_count);
                }
                break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregistered from the same activity used to register it, before the base class teardown
        // runs.
        mActivity.unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }


}
