/*
 * A "me" tab fragment that lists seven fixed entries and a login header whose name, avatar and
 * click target depend on whether Const.gz_userinfo.id is empty. onActivityCreated looks up views
 * in the host activity, builds the entry list, attaches the adapter and calls inintview. Login and
 * logout broadcasts re-run inintview, and an unread-card broadcast refreshes the list. Item clicks
 * go through startAppByAppInfo, which handles some titles itself and otherwise launches the
 * activity named by the entry's class name via reflection. Both receivers are unregistered from
 * the host activity in onDestroy.
 */
package com.renvora.jngs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.jngs.changjianwenti.ChangjianwentiMainActivity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.jibenshezhi.Jibenshezhi_activity;
import com.renvora.jngs.main.ui.activity.LoginActivity;
import com.renvora.jngs.mingpianjia.CardHolderActivity;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.myfensi.My_fensi_Activity;
import com.renvora.sdny.myguanzhuuser.wodeguanzhu_Activity;
import com.renvora.sdny.zhihuioa.ui.activity.ReportForOneselfActivity;
import com.renvora.sdnysqclient.R;
import com.xiaweizi.cornerslibrary.CornersProperty;
import com.xiaweizi.cornerslibrary.RoundCornersTransformation;

import java.util.ArrayList;

public class UserInfo_fragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    private ListView listView;
    /**
     * Entries shown in the list, filled once per onActivityCreated in display order.
     */
    private ArrayList<single_userinfo_Info> userdatas = new ArrayList<>();
    private AlertDialog mProgressDialog;
    private LinearLayout denglu_l;
    private ImageView denglu_img;
    private TextView zhanghao;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setArguments(Bundle args) {
        inintview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION.UNREAD_CARD_NUMBER_CHANGE");
        // Registered against the host activity; the matching unregister is in onDestroy.
        ReceiverUtils.registerReceiverCompat(getActivity(), mRefreshReceiver, filter);
        return inflater.inflate(R.layout.activity_sys_config, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerBoradcastReceiver();
        // Views are looked up in the host activity rather than in the fragment's returned view, so
        // they must already be in the activity's hierarchy by this callback.
        denglu_l = (LinearLayout) getActivity().findViewById(R.id.denglu_l);
        denglu_img = (ImageView) getActivity().findViewById(R.id.denglu_img);
        zhanghao = (TextView) getActivity().findViewById(R.id.zhanghao);
        listView = (ListView) getActivity().findViewById(R.id.fourthlistview);
        single_userinfo_Info single_add = new single_userinfo_Info();
        single_add.modelclass = Gerenzhuye_main_activity.class.getName();
        single_add.title = "我的主页";
        single_add.imgname = R.drawable.wodezhuye;

        single_userinfo_Info single_sousuo = new single_userinfo_Info();
        single_sousuo.modelclass = ChangjianwentiMainActivity.class.getName();
        single_sousuo.title = "攻略手册";
        single_sousuo.imgname = R.drawable.gonglueshouce;
        single_userinfo_Info act_create = new single_userinfo_Info();
        act_create.modelclass = Jibenshezhi_activity.class.getName();
        act_create.title = "基本设置";
        act_create.imgname = R.drawable.jibenshezhi;

        single_userinfo_Info util_organize = new single_userinfo_Info();
        util_organize.modelclass = CardHolderActivity.class.getName();
        util_organize.title = "名片夹";
        util_organize.imgname = R.drawable.mingpianjia;

        single_userinfo_Info act_search = new single_userinfo_Info();
        act_search.modelclass = wodeguanzhu_Activity.class.getName();
        act_search.title = "我的关注";
        act_search.imgname = R.drawable.wodeguanzhu;

        single_userinfo_Info my_fensi = new single_userinfo_Info();
        my_fensi.modelclass = My_fensi_Activity.class.getName();
        my_fensi.title = "我的粉丝";
        my_fensi.imgname = R.drawable.wodefensi;


        // Its modelclass holds a title rather than a class name; startAppByAppInfo returns early
        // for this title before any reflection is tried.
        single_userinfo_Info jifenshangcheng = new single_userinfo_Info();
        jifenshangcheng.modelclass = "积分商城";
        jifenshangcheng.title = "积分商城";
        jifenshangcheng.imgname = R.drawable.jifenshangcheng;

        // Cleared so that re-creating the activity does not double the entries.
        userdatas.clear();
        userdatas.add(single_add);
        userdatas.add(single_sousuo);
        userdatas.add(act_create);
        userdatas.add(jifenshangcheng);
        userdatas.add(util_organize);
        userdatas.add(my_fensi);
        userdatas.add(act_search);

        userinfo_Adatpter myadpter = new userinfo_Adatpter(getActivity(), userdatas);
        listView.setAdapter(myadpter);
        // Kept in a field so mRefreshReceiver can call notifyDataSetChanged on it.
        userinfoadapter = myadpter;
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked entry is taken from the row view's tag, not from userdatas by position,
            // so the adapter must tag each row with its entry.
            single_userinfo_Info singleinfo = (single_userinfo_Info) view.getTag();
            startAppByAppInfo(singleinfo);
        });

        inintview();

    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        //注册广播
        ReceiverUtils.registerReceiverCompat(getActivity(), BoradcastReceiver, myIntentFilter);
    }

    //定义广播接收者，接收登录、注销成功广播
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Login and logout both re-run inintview, which reads the current id to switch the
            // header between the logged-in and "click to log in" states.
            if ("BROADCAST_LOGIN_SUCCESS".equals(action)) {
                inintview();
            }
            if ("BROADCAST_LOGOUT_SUCCESS".equals(action)) {
                inintview();
            }
        }
    };

    private userinfo_Adatpter userinfoadapter;

    /**
     * 根据条目信息打开对应页面
     *
     * @param info 条目信息
     */
    protected void startAppByAppInfo(single_userinfo_Info info) {
        // Titles are checked in order before reflection: points mall only toasts, card holder
        // needs a non-empty user id, and the order-complaint, home-page and e-sign titles open
        // their screens only after a login check.
        if ("积分商城".equals(info.title)) {
            Tools.ShowToast("正在升级中，敬请期待");
            return;
        }
        // Only the card holder entry is gated here; other entries without a special case open even
        // when logged out.
        if ("名片夹".equals(info.title) && "".equals(com.renvora.jngs.data.Const.gz_userinfo.id)) {
            Tools.ShowToast("请登录以后使用");
            return;
        }
        if ("订单投诉".equals(info.title)) {
            if ("".equals(com.renvora.jngs.data.Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录以后使用");
                return;
            }
            Intent intent = new Intent(getContext(), ReportForOneselfActivity.class);
            startActivity(intent);
            return;
        }
        if ("我的主页".equals(info.title)) {
            if ("".equals(com.renvora.jngs.data.Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用本功能");
                return;
            }
            Intent intent = new Intent(getActivity(), Gerenzhuye_main_activity.class);
            // The current user's id is passed as "uid" so the home page shows this user.
            intent.putExtra("uid", com.renvora.jngs.data.Const.gz_userinfo.id);
            startActivity(intent);
            return;
        }
        if ("我的电签".equals(info.title)) {
            if ("".equals(com.renvora.jngs.data.Const.gz_userinfo.id)) {
                Tools.ShowToast("请登录后使用本功能");
                return;
            }
            // The e-sign page is opened as a web path through OpenActUtils instead of an activity
            // class.
            OpenActUtils.openWmsUcWebActivity(getActivity(), "/wechatdata/#/pages/elesign/sign_manage");
            return;
        }
        // Any other entry starts the activity whose fully qualified name is in modelclass; an
        // unknown name is printed and nothing opens.
        try {
            //获取应用的目标Activity
            Class<?> classmodel = Class.forName(info.modelclass);
            //启动对应的Activity
            Activity curactivity = getActivity();
            Intent intent = new Intent(curactivity, classmodel);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    /**
     * 初始化界面
     */
    private void inintview() {
        // The id is rechecked when the header is clicked, so the target follows the login state at
        // click time, not at setup time.
        denglu_l.setOnClickListener(v -> {
            if ("".equals(com.renvora.jngs.data.Const.gz_userinfo.id)) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), Gerenzhuye_main_activity.class);
                intent.putExtra("uid", com.renvora.jngs.data.Const.gz_userinfo.id);
                startActivity(intent);
            }
        });
        // Logged in: show the real name and load the avatar if a path is set; otherwise fall back
        // to the default avatar.
        if (!"".equals(com.renvora.jngs.data.Const.gz_userinfo.id)) {
            zhanghao.setText(com.renvora.jngs.data.Const.gz_userinfo.usr_realname);
            if (!"".equals(com.renvora.jngs.data.Const.gz_userinfo.usrheaderslt)) {
                // Glide is only started for a live activity; a missing or destroyed activity falls
                // back to noDengluImg.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    CornersProperty cornersProperty = new CornersProperty();
                    // A 500 dp radius on all corners rounds the avatar into a circle at ordinary
                    // avatar sizes.
                    cornersProperty.setCornersRadius(Tools.dip2px(getActivity(), 500.0F));
                    cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
                    RoundCornersTransformation cornersTransformation = new RoundCornersTransformation(getActivity(), cornersProperty);

                    // The stored avatar path is relative and is appended to a fixed base address;
                    // the default avatar shows while loading and on error.
                    Glide.with(getActivity())
                            .load("https://app.example/" + com.renvora.jngs.data.Const.gz_userinfo.usrheaderslt)
                            .transform(cornersTransformation)
                            .error(R.drawable.touxiang)
                            .placeholder(R.drawable.touxiang)
                            .into(denglu_img);
                } else {
                    noDengluImg();
                }
            } else {
                noDengluImg();
            }
        } else {
            zhanghao.setText("点击登录");
            noDengluImg();
        }
    }

    /**
     * Loads the default avatar with the same round-corner transform; any exception, for example
     * with no attached activity, is swallowed.
     */
    private void noDengluImg() {
        try {
            CornersProperty cornersProperty = new CornersProperty();
            cornersProperty.setCornersRadius(Tools.dip2px(getActivity(), 500.0F));
            cornersProperty.setCornersType(CornersProperty.CornerType.ALL);
            RoundCornersTransformation cornersTransformation = new RoundCornersTransformation(getActivity(), cornersProperty);

            Glide.with(getActivity())
                    .load(Integer.valueOf(R.drawable.touxiang))
                    .transform(cornersTransformation)
                    .into(denglu_img);
        } catch (Exception e) {
            // 捕获异常但忽略
        }
    }

    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws the existing entries; the list itself is not rebuilt.
            if ("ACTION.UNREAD_CARD_NUMBER_CHANGE".equals(intent.getAction())) {
                userinfoadapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        (getActivity()).unregisterReceiver(mRefreshReceiver);
        if (BoradcastReceiver != null) {
            (getActivity()).unregisterReceiver(BoradcastReceiver);
        }
    }
}
