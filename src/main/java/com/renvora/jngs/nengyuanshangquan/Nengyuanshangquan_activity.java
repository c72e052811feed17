/*
 * Shows the detail screen of one shangquan record. A list header holds its profile, counters,
 * action buttons and up to two listed items, and below it a paged message feed supports
 * pull-to-refresh and load-more. onCreate reads the record passed in the launching intent, builds
 * the header, then starts three async requests (details, messages, items). Their results come back
 * to Handlers on the main thread, which write them into the views. Several buttons pick their
 * action from the text their label currently shows, and the details handler sets that text, so
 * what a click does depends on that response having arrived. Follow and unfollow update the shared
 * Const.wodeguanzhu_sq map and send BROADCAST_SHUAXINZHUANGTAI, which this screen's own receiver
 * catches to redraw the follow button and reload details.
 */
package com.renvora.jngs.nengyuanshangquan;

import android.animation.Animator;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.renvora.gerenziliao.Gerenziliaoshezhi_activity;
import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.guapaiwuzi.DownLoadPic_tjgpwz;
import com.renvora.jngs.guapaiwuzi.Guapaiwuzi_activity;
import com.renvora.jngs.guapaiwuzi.Guapaiwuzilist_Adapter;
import com.renvora.jngs.guapaiwuzi.guapaiwuzixiangqing_Activity;
import com.renvora.jngs.guapaiwuzi.singleguapaiwuzidata;
import com.renvora.jngs.suoshudongtai.Dongtai_suoshu_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.yonghurenzheng.faqirenzheng_activity;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.ScrolllistView;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.fabuxinxi.FaBuXinxi_activity;
import com.renvora.sdny.nengyuan_ec.ec_bangding_Activity;
import com.renvora.sdny.nengyuan_ec.ec_gongneng_Activity;
import com.renvora.sdny.nengyuan_sap.getsapzhuangtaiData;
import com.renvora.sdny.nengyuan_sap.sap_bangding_activity;
import com.renvora.sdny.nengyuan_sap.sap_gongneng_Activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.PririVex_dongtai_Adapter;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquanguanli.GetJiaRuPririVex;
import com.renvora.sdny.shangquanguanli.GetQuxiaoPririVex;
import com.renvora.sdny.shangquanguanli.PririVex_guanli_activity;
import com.renvora.sdny.shangquanhuodong.dese_Adatpter;
import com.renvora.sdny.shangquanhuodong.xiuxiu_Adatpter;
import com.renvora.sdny.shangquanhuodong.yuezhan_Adatpter;
import com.renvora.sdny.shangquanqiandao.Getqiandao;
import com.renvora.sdny.shangquansousuo.get_guapaiwuzidata;
import com.renvora.sdny.shangquansousuo.get_shangquanmessages;
import com.renvora.sdny.shangquanxiangqing.Pririvex_fensi_Activity;
import com.renvora.sdny.shangquanxiangqing.Pririvex_kefu_Activity;
import com.renvora.sdny.shangquanxiangqing.getxiangqingData;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdny.zhinengcangku.ui.activity.Znck_WebMain_Activity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Nengyuanshangquan_activity extends AbstractCwdtActivity_toolbar {
    private ClassicsHeader mClassicsHeader;
    private RefreshLayout refreshLayout;
    /**
     * True while a pull-to-refresh request is pending and false for load-more. The feed handler
     * reads it to decide whether to clear existing rows and which finish call to make. It starts
     * false, so the first load from onCreate is handled as a load-more.
     */
    private boolean isRefresh;

    private ListView dongatai_listview;
    private PririVex_dongtai_Adapter dongtaidapter;
    /**
     * Backing list handed to the feed adapter. Handlers change it in place and then call
     * notifyDataSetChanged, so it must not be swapped for a new list.
     */
    private ArrayList<singledongtaidata> dongtaidata = new ArrayList<>();
    private ScrolllistView guapaiwuzi_listview;
    private ArrayList<singleguapaiwuzidata> guapaidatas = new ArrayList<>();//挂牌物资
    private String sqid = "";

    private View headerview;
    private LinearLayout xiuxiu_l;
    private LinearLayout yuezhan_l;
    private LinearLayout dese_l;

    private ScrolllistView xiuxiu_listView;
    private xiuxiu_Adatpter xiuxiu_adapter;
    private ScrolllistView yuezhan_listView;
    private yuezhan_Adatpter yuezhan_adapter;
    private ScrolllistView dese_listView;
    private dese_Adatpter dese_adapter;
    /**
     * Setup order matters. The header must be inflated before chushihuashangquan looks up views in
     * it and before ShangQuandongtai adds it to the list, and shangquandata must be read before
     * any request uses its id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nengyuanshangquan_main);
        PrepareComponents();
        registerBoradcastReceiver();
        SetAppTitle("商圈详情");
        headerview = LayoutInflater.from(this).inflate(R.layout.nengyuanshangquan_headerview, null);
        // Tagging the header with Const.TOPVIEWID lets the feed's item click listener recognise
        // taps on the header row and ignore them.
        headerview.setId(Const.TOPVIEWID);
        // The activity must be started with extras holding a serializable singleshangquandata
        // under "shangquandata". Without extras getExtras() returns null and this line throws.
        // Only its id is used afterwards, as the key for the detail, feed, item and check-in
        // requests.
        shangquandata = (singleshangquandata) getIntent().getExtras().getSerializable("shangquandata");

        //挂牌物资
        guapaiwuzi_l = (LinearLayout) headerview.findViewById(R.id.guapaiwuzi_l);
        guapaiwuzi_listview = (ScrolllistView) headerview.findViewById(R.id.guapaiwuzi_list);
        guapaiwuzilist_Adapter = new Guapaiwuzilist_Adapter(Nengyuanshangquan_activity.this, imgdatas);
        guapaiwuzi_listview.setAdapter(guapaiwuzilist_Adapter);
        // Reads the item from the clicked row's tag rather than from the adapter by position, so
        // the adapter's row views must carry their singleguapaiwuzidata as tag.
        guapaiwuzi_listview.setOnItemClickListener((adapterView, view, i, l) -> {
            singleguapaiwuzidata singleguapaiwuzidata = (singleguapaiwuzidata) view.getTag();
            Intent intent = new Intent(Nengyuanshangquan_activity.this, guapaiwuzixiangqing_Activity.class);
            intent.putExtra("wzid", singleguapaiwuzidata.id);
            startActivity(intent);
        });

        // chushihuashangquan makes the loading overlay visible and binds the header views that
        // datasDataHandler writes to. ShangQuandongtai must run before getdongtaiData because the
        // feed handler uses refreshLayout and dongtaidapter.
        chushihuashangquan();
        getShangquandatas();

        ShangQuandongtai();
        getdongtaiData();

        getwuziData();
    }

    /**
     * Record as passed in by the caller; it serves only as the source of the id for requests.
     */
    private singleshangquandata shangquandata = new singleshangquandata();//商圈数据
    /**
     * Replaced as a whole by the details response in datasDataHandler. Until that arrives it is an
     * empty default object, so buttons that read its id or pass it to other screens carry that
     * default.
     */
    private singleshangquandata shangquanxiangqing = new singleshangquandata();//商圈详情
    /*
     * 添加广播
     * */
    public void registerBoradcastReceiver() {
        // Listens for the logout, login and follow-state actions, but onReceive acts only on
        // BROADCAST_SHUAXINZHUANGTAI. The matching unregisterReceiver call is in onDestroy.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");
        myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    /*
     * 关闭加载动画
     * */
    private void closeloadingImg() {
        // Fades the loading overlay from opaque to transparent over 500 ms. It is called after
        // every feed response, including failures and load-more pages, so on later calls the
        // overlay is already gone and the fade shows nothing.
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(loading_r, "alpha",
                new float[]{1f, 0f});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.play(outAnim);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // A view at alpha zero still keeps its place in the layout and still takes
                // touches, so it is set to GONE once the fade ends.
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerBoradcastReceiver in onCreate; without it the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    public int qb_biaoji = 0;
    private TextView sq_qiandao_text;
    private LinearLayout tuijianguanpaiwuzi_l;

    private LinearLayout fabu_l;
    private LinearLayout yaoqing_l;
    private LinearLayout bangding_l;
    private LinearLayout zidingyi_l;
    private LinearLayout guapaiwuzi_l;
    private TextView guapaiwuzi_gengduo_text;

    private ImageView zidingyi_img;
    private TextView zidingyi_text;
    private ImageView bangding_img;
    private TextView bangding_text;
    private RelativeLayout shenqinggerenrenzheng;
    private TextView qb_name;
    private YuanView yuan_view;
    private TextView text_top;
    private ImageView img_top;
    /**
     * Binds the header's views and wires the action buttons. Most click handlers first check
     * Const.gz_userinfo.id and only show a login toast when it is an empty string. Several
     * handlers branch on label text that datasDataHandler writes, so the text doubles as state: a
     * label string changed in one place must be changed in the other too.
     */
    private void chushihuashangquan() {
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        // The overlay stays visible until the first feed response calls closeloadingImg.
        loading_r.setVisibility(View.VISIBLE);
        yuan_view = (YuanView) headerview.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(27);
        text_top = (TextView) headerview.findViewById(R.id.text_top);
        img_top = (ImageView) headerview.findViewById(R.id.img_top);
        shangquanmingcheng_text = (TextView) headerview.findViewById(R.id.shangquanmingcheng_text);
        dizhi_text = (TextView) headerview.findViewById(R.id.dizhi_text);
        leibie_text = (TextView) headerview.findViewById(R.id.leibie_text);
        wuzifenlei_text = (TextView) headerview.findViewById(R.id.wuzifenlei_text);
        isrenzheng = (ImageView) headerview.findViewById(R.id.renzheng);
        guapaiwuzi_l = (LinearLayout) headerview.findViewById(R.id.guapaiwuzi_l);

        bangding_img = (ImageView) headerview.findViewById(R.id.bangding_img);
        bangding_text = (TextView) headerview.findViewById(R.id.bangding_text);
        guapaiwuzi_gengduo_text = (TextView) headerview.findViewById(R.id.guapaiwuzi_gengduo_text);
        zidingyi_text = (TextView) headerview.findViewById(R.id.zidingyi_text);
        zidingyi_img = (ImageView) headerview.findViewById(R.id.zidingyi_img);
        zidingyi_l = (LinearLayout) headerview.findViewById(R.id.zidingyi_l);
        bangding_l = (LinearLayout) headerview.findViewById(R.id.bangding_l);
        yaoqing_l = (LinearLayout) headerview.findViewById(R.id.yaoqing_l);
        fabu_l = (LinearLayout) headerview.findViewById(R.id.fabu_l);
        qiandao_l = (LinearLayout) headerview.findViewById(R.id.qiandao_l);
        sq_qiandao_text = (TextView) headerview.findViewById(R.id.sq_qiandao);

        // Opens the full item list for this record, keyed by the id from the details response.
        guapaiwuzi_gengduo_text.setOnClickListener((view)->{
            Intent intent = new Intent(Nengyuanshangquan_activity.this, Guapaiwuzi_activity.class);
            intent.putExtra("sqid",shangquanxiangqing.id);
            startActivity(intent);
        });
        qiandao_l.setOnClickListener((view)->{
            String usr_tag = Const.gz_userinfo.id;
            if(usr_tag.equals("")){
                Tools.ShowToast("请登录后使用！");
                return;
            }else {
                try {
                    // The label reads 仓管 only after datasDataHandler found sq_appjxc equal to "1"
                    // and a non-empty usr_tag. The button then opens a warehouse web page with the
                    // user id appended instead of checking in. Any exception thrown here is logged
                    // and swallowed.
                    if(sq_qiandao_text.getText().toString().contains("仓管")){
                        Intent intent = new Intent(Nengyuanshangquan_activity.this,Znck_WebMain_Activity.class);
                        intent.putExtra("URL", "https://app.example/WMS_Mobile/#/?uid="+Const.gz_userinfo.id);
                        intent.putExtra("TITLE", "仓库管理");
                        startActivity(intent);
                    }else {
                        getqiandao();
                    }

                } catch (Exception e) {
                    LogUtil.e("Nengyuanshangquan", e.getMessage());
                }
            }
        });
        // Passes the loaded details object to the publishing screen; if details have not loaded
        // yet, it passes the empty default.
        fabu_l.setOnClickListener((view)->{
            String usr_tag = Const.gz_userinfo.id;
            if(usr_tag.equals("")){
                Tools.ShowToast("请登录后使用！");
                return;
            }else{
                Intent intent = new Intent(Nengyuanshangquan_activity.this, FaBuXinxi_activity.class);
                Bundle mBundle = new Bundle();
                /*传递数据*/
                mBundle.putSerializable("shangquandata", shangquanxiangqing);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        bangding_l.setOnClickListener((view)->{
            String usr_tag = Const.gz_userinfo.id;
            if(usr_tag.equals("")){
                Tools.ShowToast("请登录后使用！");
                return;
            }else{
                // datasDataHandler switches this label only when the user has a non-empty
                // usr_sap_account. In that case getsapzhuangtai asks the server first, and its
                // handler decides whether the function screen opens. The 业务查询 label opens its
                // screen directly, and any other text does nothing.
                if(bangding_text.getText().toString().equals("SAP")){
                    getsapzhuangtai();
                }else if(bangding_text.getText().toString().equals("业务查询")){
                    Intent intent = new Intent(Nengyuanshangquan_activity.this, ec_gongneng_Activity.class);
                    startActivity(intent);
                }

            }
        });

        // Sharing needs no login check; the shared text includes Const.gz_userinfo.usr_invitecode.
        yaoqing_l.setOnClickListener((view)->{
            showShare();
        });
        zidingyi_l.setOnClickListener((view)->{
            String usr_tag = Const.gz_userinfo.id;
            if(usr_tag.equals("")){
                Tools.ShowToast("请登录后使用！");
                return;
            }else{
                // The label chooses the action. 管理 opens the management screen, and 申请 opens the
                // certification request for a result with request code 10, handled in
                // onActivityResult. 关注 follows the record by its details id.
                if(zidingyi_text.getText().toString().equals("管理")){
                    Intent intent = new Intent(Nengyuanshangquan_activity.this, PririVex_guanli_activity.class);
                    Bundle mBundle = new Bundle();
                    /*传递数据*/
                    mBundle.putSerializable("shangquandata", shangquanxiangqing);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }else if(zidingyi_text.getText().toString().equals("申请")){
                    Intent intent = new Intent(Nengyuanshangquan_activity.this, faqirenzheng_activity.class);
                    Bundle mBundle = new Bundle();
                    /*传递数据*/
                    mBundle.putSerializable("shangquandata", shangquanxiangqing);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent,10);
                } else if (zidingyi_text.getText().toString().equals("关注")) {
                    guanzhushangquan(shangquanxiangqing.id);
                }
            }
        });

        guanzhu_r = (RelativeLayout)headerview.findViewById(R.id.guanzhu_r);
        // Toggles follow state based on Const.wodeguanzhu_sq: an id already in the map asks for
        // confirmation before unfollowing, otherwise it follows at once. The map decides which
        // path runs, not the button's label.
        guanzhu_r.setOnClickListener((view)->{
            String usr_tag = Const.gz_userinfo.id;
            if(usr_tag.equals("")){
                Tools.ShowToast("请登录后使用！");
                return;
            }else{
                if(Const.wodeguanzhu_sq.containsKey(shangquanxiangqing.id)){
                    Mydialog_quxiaoguanzhu("确定不再关注？","确定","取消",shangquanxiangqing.id);
                }else {
                    String unid = shangquanxiangqing.id;
                    guanzhushangquan(unid);
                }
            }
        });
        guanzhu_img = headerview.findViewById(R.id.guanzhu_img);
        guanzhu_text = headerview.findViewById(R.id.guanzhu_text);
        dongtaigeshu_text = headerview.findViewById(R.id.dongtaigeshu_text);
        // The three header counters double as links; each opens a list screen that receives the
        // details id as sqid.
        dongtaigeshu_text.setOnClickListener((view)->{
            Intent intent = new Intent(Nengyuanshangquan_activity.this, Dongtai_suoshu_Activity.class);
            intent.putExtra("sqid",shangquanxiangqing.id);
            startActivity(intent);
        });
        fensigeshu_text = headerview.findViewById(R.id.fensigeshu_text);
        fensigeshu_text.setOnClickListener((view)->{
            Intent intent = new Intent(Nengyuanshangquan_activity.this, Pririvex_fensi_Activity.class);
            intent.putExtra("sqid",shangquanxiangqing.id);
            startActivity(intent);
        });
        kefugeshu_text = headerview.findViewById(R.id.kefugeshu_text);
        kefugeshu_text.setOnClickListener((view)->{
            Intent intent = new Intent(Nengyuanshangquan_activity.this, Pririvex_kefu_Activity.class);
            intent.putExtra("sqid",shangquanxiangqing.id);
            startActivity(intent);
        });
    }

    /**
     * Builds one horizontal item cell from an item record and appends it to tuijianguanpaiwuzi_l.
     * The record is stored as the view's tag and is also captured by the click listener, which
     * opens the item detail by its id.
     */
    private void addoneView_tuijian(singleguapaiwuzidata singleguapaiwuzidata) {
        View tag = LayoutInflater.from(this).inflate(R.layout.guapaiwuzi_heng_item, null);
        // Zero width with weight 1 gives every cell in the same horizontal row an equal share of
        // its width; two cells each get half.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tag.setLayoutParams(layoutparams);
        tag.setTag(singleguapaiwuzidata);
        /*图片*/
        ImageView img_top = (ImageView) tag.findViewById(R.id.img_top);
        /*名称*/
        TextView mingcheng_text = (TextView) tag.findViewById(R.id.mingcheng_text);
        /*价格*/
        TextView jiage_text = (TextView) tag.findViewById(R.id.jiage_text);
        /*规格*/
        TextView guigexinghao_text = (TextView) tag.findViewById(R.id.guigexinghao_text);

        /*规格型号*/
        guigexinghao_text.setText(singleguapaiwuzidata.shangpin_xinghao + "/" + singleguapaiwuzidata.shangpin_spec);
        /*图片加载*/
        if (!singleguapaiwuzidata.thumpicurl.equals("")) {
            // Thumbnail paths are relative, so the server base is prefixed. An empty path skips
            // the download and leaves the image view as inflated.
            String imgurl = "https://app.example/" + singleguapaiwuzidata.thumpicurl;
            new DownLoadPic_tjgpwz(this, imgurl, img_top).execute();
        }

        mingcheng_text.setText(singleguapaiwuzidata.shangpin_name);
        // The price is shown as received after the yuan sign, with no formatting or rounding.
        jiage_text.setText("¥" + singleguapaiwuzidata.shangpin_price);
        tag.setOnClickListener((view)->{
            Intent intent = new Intent(Nengyuanshangquan_activity.this, guapaiwuzixiangqing_Activity.class);
            intent.putExtra("wzid", singleguapaiwuzidata.id);
            startActivity(intent);
        });
        tuijianguanpaiwuzi_l.addView(tag);
    }

    private View dt;
    private RelativeLayout shangquandongtai_r;
    private RelativeLayout loading_r;
    private ImageView isrenzheng;
    private TextView shangquanmingcheng_text;
    private TextView dizhi_text;
    private TextView leibie_text;
    private TextView wuzifenlei_text;
    private TextView dongtaigeshu_text;
    private TextView fensigeshu_text;
    private TextView kefugeshu_text;
    private LinearLayout qiandao_l;
    private RelativeLayout guanzhu_r;
    private ImageView guanzhu_img;
    private TextView guanzhu_text;

    /**
     * Backing list of the item adapter; guapaiDataHandler appends to it and then notifies the
     * adapter.
     */
    private ArrayList<singleguapaiwuzidata> imgdatas = new ArrayList<>();
    private Guapaiwuzilist_Adapter guapaiwuzilist_Adapter;

    //商圈动态
    private void ShangQuandongtai() {
        // Sets up paging for the feed. Refresh resets to page 1 and clears the no-more-data flag,
        // while load-more advances CurrentPage. Both call getdongtaiData and leave
        // dongtaiDataHandler to finish the gesture. Example: after two load-mores CurrentPage is
        // 3, and a pull to refresh requests page 1 again.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        // Hides the last-updated time line in the refresh header.
        mClassicsHeader.setEnableLastTime(false);
        refreshLayout.setOnRefreshListener((refreshLayout1 -> {
            refreshLayout1.resetNoMoreData();
            isRefresh = true;
            CurrentPage = 1;
            getdongtaiData();
        }));
        refreshLayout.setOnLoadmoreListener((refreshLayout1 -> {
            isRefresh = false;
            CurrentPage++;
            getdongtaiData();
        }));
        //数据展示
        dongatai_listview = (ListView) findViewById(R.id.sqxq_dongtai_listview);
        dongtaidapter = new PririVex_dongtai_Adapter(this, dongtaidata);

        // The header is added before setAdapter, as older Android versions throw when
        // addHeaderView comes after it. With the header in place, feed row i sits at list position
        // i+1.
        dongatai_listview.addHeaderView(headerview);
        dongatai_listview.setAdapter(dongtaidapter);
        dongatai_listview.setOnItemClickListener((adapterView, view, position, id) -> {
            if (view.getId() == Const.TOPVIEWID) {
                return;
            }
            singledongtaidata singledongtaidata = (singledongtaidata) view.getTag();
            // Exceptions thrown while building and starting the detail intent are swallowed, so a
            // failure here leaves the user on this screen.
            try {
                Bundle mBundle = new Bundle();
                Intent intent = new Intent(this, DongtaiXiangqing_Activity.class);
                mBundle.putSerializable("dongtaidata", singledongtaidata);
                intent.putExtras(mBundle);
                startActivity(intent);
            } catch (Exception ex) {
            }
        });
    }
    /**
     * Requests the details for shangquandata.id; the result arrives in datasDataHandler. It is
     * called from onCreate, from the refresh broadcast and after a screen started with request
     * code 11 returns.
     */
    protected void getShangquandatas() {
        getxiangqingData getshangquandata = new getxiangqingData();
        getshangquandata.sqid = shangquandata.id;
        getshangquandata.currentPage = strCurrentPage;
        getshangquandata.dataHandler = datasDataHandler;
        getshangquandata.RunDataAsync();
    }


    /*
     * 商圈信息返回
     * */
    private Handler datasDataHandler = new Handler() {
        // Handler built without a Looper argument during field initialisation, so it binds to the
        // main thread and may touch views. An arg1 of 0 means success with a singleshangquandata
        // in obj; anything else only shows a network toast.
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singleshangquandata res = (singleshangquandata) msg.obj;
                shangquanxiangqing = res;
                // An is_renzheng of "0" hides the certified badge; any other value, including an
                // empty string, shows it.
                if (res.is_renzheng.equals("0")) {
                    isrenzheng.setVisibility(View.GONE);
                } else {
                    isrenzheng.setVisibility(View.VISIBLE);
                }
                // The avatar fallback text is the first character of the name; an empty name shows
                // 圈. The downloader below also receives this text view.
                if (res.sq_name.length() > 0) {
                    text_top.setText(res.sq_name.substring(0, 1));
                } else {
                    text_top.setText("圈");
                }
                shangquanmingcheng_text.setText(res.sq_name);
                if (!res.sq_address.equals("")) {
                    dizhi_text.setText(res.sq_address);
                } else {
                    dizhi_text.setText("暂无地址");
                }
                if (!res.apply_hylb_name.equals("")) {
                    leibie_text.setText(res.apply_hylb_name);
                } else {
                    leibie_text.setVisibility(View.GONE);
                }
                if (!res.apply_splx_shortname.equals("")) {
                    wuzifenlei_text.setText(res.apply_splx_shortname);
                }
                if (!res.msgcount.equals("")) {
                    dongtaigeshu_text.setText("动态: " + res.msgcount);
                }
                if (!res.fanscount.equals("")) {
                    fensigeshu_text.setText("粉丝: " + res.fanscount);
                }
                if (!res.kfcount.equals("")) {
                    kefugeshu_text.setText("客服: " + res.kfcount);
                }
                // gzid is set to "0" when empty so the parseInt below does not fail. An empty gzid
                // is therefore read as 0, and the 关注 branch is taken for a non-owner.
                if (res.gzid.equals("")) {
                    res.gzid = "0";
                }

                // This block only ever sets the label to 仓管; when the condition is false it leaves
                // whatever text was there.
                if(res.sq_appjxc.equals("1")){
                    if(!res.usr_tag.equals("")){
                        sq_qiandao_text.setText("仓管");
                    }
                }
                // Depends on the logged-in user rather than on the response. Once set, the
                // bangding click handler routes to getsapzhuangtai.
                if(!Const.gz_userinfo.usr_sap_account.equals("")){
                    bangding_img.setImageResource(R.drawable.sqxq_sap);
                    bangding_text.setText("SAP");
                }

                // Button state: the owner sees 管理, and a follower (gzid above 0) sees no button
                // with usr_type "0" or 管理 with usr_type "1". A non-follower sees 关注. A follower
                // with any other usr_type keeps whatever state the button already had.
                if (res.usr_id.equals(Const.gz_userinfo.id)) {
                    zidingyi_img.setImageResource(R.drawable.sqxq_guanli);
                    zidingyi_text.setText("管理");
                } else {
                    if (Integer.parseInt(res.gzid) > 0) {
                        if (res.usr_type.equals("0")) {
                            zidingyi_l.setVisibility(View.GONE);
                        } else if (res.usr_type.equals("1")) {
                            zidingyi_l.setVisibility(View.VISIBLE);
                            zidingyi_img.setImageResource(R.drawable.sqxq_guanli);
                            zidingyi_text.setText("管理");
                        }
                    } else {
                        zidingyi_l.setVisibility(View.VISIBLE);
                        zidingyi_img.setImageResource(R.drawable.sqxq_guanzhu);
                        zidingyi_text.setText("关注");
                    }
                }
                //是自己
                if (res.usr_id.equals(Const.gz_userinfo.id)) {
                    // Owners cannot follow their own record, so the follow button is hidden.
                    guanzhu_r.setVisibility(View.GONE);
                }
                //关注还是加关注
                if (Const.wodeguanzhu_sq.containsKey(res.id)) {//如果已经关注了
                    // Follow state comes from the shared Const.wodeguanzhu_sq map, not from the
                    // response, so it matches what guanzhuHandler and quxiaoguanzhuHandler last
                    // recorded.
                    guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                    guanzhu_text.setText("已关注");
                    guanzhu_text.setTextColor(Color.parseColor("#969696"));
                } else {
                    guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                    guanzhu_text.setText("加关注");
                    guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
                }
                //商圈头像
                if (!res.suolv_img.equals("")) {
                    // The avatar path is relative like the thumbnails. The downloader receives the
                    // image view together with yuan_view and text_top, and nothing is loaded for
                    // an empty suolv_img.
                    String imgurl = "https://app.example/" + res.suolv_img;
                    new DownLoadPic_shangquantouxiang(
                            Nengyuanshangquan_activity.this,
                            imgurl,
                            img_top,
                            yuan_view,text_top).execute();
                }

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };
    /*
     * 挂牌物资数据
     * */
    public void getwuziData() {
        // Requests the listed items for this record; results go to guapaiDataHandler.
        get_guapaiwuzidata getguapaiwuzidata = new get_guapaiwuzidata();
        getguapaiwuzidata.sq_id = shangquandata.id;
        getguapaiwuzidata.dataHandler = guapaiDataHandler;
        getguapaiwuzidata.currentPage = strCurrentPage;
        getguapaiwuzidata.RunDataAsync();
    }
    private Handler guapaiDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleguapaiwuzidata> guapaidatas = new ArrayList<>();
            ArrayList<singleguapaiwuzidata> showdatas = new ArrayList<>();
            if (msg.arg1 == 0) {
                guapaidatas.clear();
                guapaidatas = (ArrayList<singleguapaiwuzidata>) msg.obj;
                // A non-empty result shows the section and an empty one hides it; a failed request
                // (arg1 not 0) leaves the section as it was.
                if (guapaidatas.size() > 0) {
                    guapaiwuzi_l.setVisibility(View.VISIBLE);
                    // Only the first two items are kept. With five results, items 0 and 1 are
                    // added; with one result, just that one.
                    showdatas.clear();
                    // 最多展示前两条
                    if (guapaidatas.size() > 2) {
                        for (int i = 0; i < 2; i++) {
                            showdatas.add(guapaidatas.get(i));
                        }
                    } else {
                        showdatas.addAll(guapaidatas);
                    }
                    // Appends to the adapter's own list rather than replacing it, so
                    // notifyDataSetChanged makes the adapter show the new rows.
                    imgdatas.addAll(showdatas);
                    guapaiwuzilist_Adapter.notifyDataSetChanged();
                } else {
                    guapaiwuzi_l.setVisibility(View.GONE);
                }
            }
        }
    };
    /*
     * 商圈动态数据
     * */
    public void getdongtaiData() {
        // Requests one page of messages for this record. CurrentPage is sent as a string, and the
        // result goes to dongtaiDataHandler.
        get_shangquanmessages getshangquanmessages = new get_shangquanmessages();
        getshangquanmessages.msg_shangquanid = shangquandata.id;
        getshangquanmessages.msg_type = "";
        getshangquanmessages.dataHandler = dongtaiDataHandler;
        getshangquanmessages.currentPage = String.valueOf(CurrentPage);
        getshangquanmessages.RunDataAsync();
    }
    private Handler dongtaiDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> mesdatas = new ArrayList<>();
            ArrayList<singledongtaidata> dongtaidatas = new ArrayList<>();
            if (msg.arg1 == 0) {
                // On refresh, both the shown rows and the seen-id map are cleared, so page 1 is
                // rebuilt from scratch. On load-more both are kept, so earlier pages stay and
                // repeats are filtered out.
                if (isRefresh) {
                    yiyouid.clear();
                    dongtaidata.clear();
                }
                mesdatas = (ArrayList<singledongtaidata>) msg.obj;
                for (int i = 0; i < mesdatas.size(); i++) {
                    // Each row's strip colour comes from its index within this page, so colours
                    // start over on every page rather than running across pages.
                    mesdatas.get(i).leftviewcolor = suijicolor(i);
                    // yiyouid drops any message whose id was already shown; for example, if page 2
                    // returns an id already seen on page 1, that row is skipped.
                    if (!yiyouid.containsKey(mesdatas.get(i).id)) {
                        yiyouid.put(mesdatas.get(i).id, mesdatas.get(i).id);
                        dongtaidatas.add(mesdatas.get(i));
                    }
                }
                dongtaidata.addAll(dongtaidatas);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Finishes whichever gesture started the request, even when it failed, so the refresh
            // header or load-more footer does not keep spinning.
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            // A page with fewer than 20 rows is treated as the last; for example, 12 rows turns
            // off further load-more. After a failure mesdatas is still the empty local list, so
            // load-more is also turned off until a refresh calls resetNoMoreData.
            if (mesdatas.size() < 20) {
                refreshLayout.finishLoadmoreWithNoMoreData();
            }
            dongtaidapter.notifyDataSetChanged();
            // Runs on every response, so the first page removes the loading overlay even when it
            // fails.
            closeloadingImg();
        }
    };

    /**
     * 1-based page of the message feed; refresh resets it and load-more increments it before each
     * request.
     */
    private int CurrentPage = 1;
    /**
     * Ids already in dongtaidata, used as a set (key and value are the same id) to keep rows
     * unique across pages.
     */
    private HashMap<String, String> yiyouid = new HashMap<>();
    /*
     * 添加广播
     * */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on BROADCAST_SHUAXINZHUANGTAI; the login and logout actions also arrive
            // here but match no branch. It repeats the owner and follow-state part of
            // datasDataHandler, then reloads details to redraw the rest.
            if (intent.getAction().equals("BROADCAST_SHUAXINZHUANGTAI")) {
                //刷新状态
                //是自己
                if (shangquanxiangqing.usr_id.equals(Const.gz_userinfo.id)) {
                    guanzhu_r.setVisibility(View.GONE);
                }
                //关注还是取消关注
                if (Const.wodeguanzhu_sq.containsKey(shangquanxiangqing.id)) {//如果已经关注了
                    guanzhu_img.setImageResource(R.drawable.yiguanzhu);
                    guanzhu_text.setText("已关注");
                    guanzhu_text.setTextColor(Color.parseColor("#969696"));
                } else {
                    guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
                    guanzhu_text.setText("加关注");
                    guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
                }
                getShangquandatas();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 comes from the 申请 button. Code 11 comes from the binding screens started
        // in Mydialog_bangding, and details are then reloaded whatever the result code.
        switch (requestCode) {
            case 10:
                // Result code 111 from the certification screen opens the prompt to complete
                // personal data first.
                if (resultCode == 111) {
                    Mydialog_renzheng("您的个人信息未完善,请完善个人信息后申请认证！", "完善信息", "暂不认证");
                }
                break;
            case 11:
                getShangquandatas();
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * 个人信息未完善提示
     * */
    private void Mydialog_renzheng(String content, String info1, String info2) {
        // The left button dismisses the dialog and opens the personal data settings; the right and
        // close buttons only dismiss it.
        MyDialog MyDialog_tishi = new MyDialog(Nengyuanshangquan_activity.this, R.style.MyDialog, content, info1, info2, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();

                Intent intent = new Intent(Nengyuanshangquan_activity.this, Gerenziliaoshezhi_activity.class);
                startActivity(intent);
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
        MyDialog_tishi.show();
    }

    protected void guanzhushangquan(String unid) {
        // Shows a progress dialog, then sends the follow request for unid; guanzhuHandler closes
        // the dialog whatever the outcome.
        showProgressDialog("", "关注中...");
        GetJiaRuPririVex jiaRuPririVex = new GetJiaRuPririVex();
        jiaRuPririVex.sqid = unid;
        jiaRuPririVex.dataHandler = guanzhuHandler;
        jiaRuPririVex.RunDataAsync();
    }

    private Handler guanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closed first so the dialog ends on success, refusal and failure alike.
            closeProgressDialog();
            singlefanhuidata msgret = new singlefanhuidata();
            if (msg.arg1 == 0) {
                msgret = (singlefanhuidata) msg.obj;
                // A negative id means the server refused, and its msg is shown; an id of zero or
                // above counts as success.
                if (msgret.id < 0) {
                    Tools.ShowToast(msgret.msg);
                } else {
                    Tools.ShowToast("关注成功！");
                    // Records the follow under shangquanxiangqing.id rather than the unid that was
                    // sent; both callers pass that same id. The broadcast then reaches this
                    // activity's receiver, which redraws the follow button and reloads details.
                    Const.wodeguanzhu_sq.put(shangquanxiangqing.id, true);
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINZHUANGTAI");
                }
            } else {
                Tools.ShowToast("操作失败!" + msgret.msg);
            }
        }
    };

    protected void getquxiaoshangquan(String wzid) {
        showProgressDialog("", "取消关注中...");
        // Works like guanzhushangquan: a progress dialog, then a request for the given id, with
        // the result in quxiaoguanzhuHandler.
        GetQuxiaoPririVex quxiaoPririVex = new GetQuxiaoPririVex();
        quxiaoPririVex.sqid = wzid;
        quxiaoPririVex.dataHandler = quxiaoguanzhuHandler;
        quxiaoPririVex.RunDataAsync();
    }
    private Handler quxiaoguanzhuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata msgret = new singlefanhuidata();
            if (msg.arg1 == 0) {
                msgret = (singlefanhuidata) msg.obj;
                if (msgret.id < 0) {
                    Tools.ShowToast(msgret.msg);
                } else {
                    Tools.ShowToast("已取消关注！");
                    // Removing the id from the shared map is what makes the receiver and later
                    // detail loads show 加关注 again.
                    Const.wodeguanzhu_sq.remove(shangquanxiangqing.id);
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINZHUANGTAI");
                }
            } else {
                Tools.ShowToast("操作失败!" + msgret.msg);
            }
        }
    };

    public void getqiandao() {
        // Checks in to this record with the page fixed at "1". No progress dialog is shown.
        Getqiandao getqiandao = new Getqiandao();
        getqiandao.usr_sqid = shangquandata.id;
        getqiandao.dataHandler = qiandaoDataHandler;
        getqiandao.currentPage = "1";
        getqiandao.RunDataAsync();
    }
    private Handler qiandaoDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata msgret = new singlefanhuidata();
            if (msg.arg1 == 0) {
                msgret = (singlefanhuidata) msg.obj;
                // As with follow, a negative id means a refusal with a server message, and
                // anything else means a successful check-in.
                if (msgret.id < 0) {
                    Tools.ShowToast(msgret.msg);
                } else {
                    Tools.ShowToast("签到成功！");
                }
            } else {
                Tools.ShowToast("签到失败!" + msgret.msg);
            }
        }
    };




    /*
     * sap 状态
     * */
    public void getsapzhuangtai() {
        // Asks the server for the binding status, with the result in sapDataHandler.
        showProgressDialog("", "数据请求中...");
        getsapzhuangtaiData getsapzhuangtaiData = new getsapzhuangtaiData();
        getsapzhuangtaiData.dataHandler = sapDataHandler;
        getsapzhuangtaiData.RunDataAsync();
    }
    private Handler sapDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                singlefanhuidata res = (singlefanhuidata) msg.obj;
                // Only a strictly positive id opens the function screen. Zero or a negative id
                // shows res.msg; for example, an id of 0 leaves the user here with the message.
                if (res.id > 0) {//跳转
                    Intent intent = new Intent(Nengyuanshangquan_activity.this, sap_gongneng_Activity.class);
                    startActivity(intent);
                } else {
                    Tools.ShowToast(res.msg);
                }
            } else {
                Tools.ShowToast("数据获取出错，请返回重试");
            }
        }

    };

    /*
     * 账号绑定
     * */
    private void Mydialog_bangding() {
        // Lets the user pick an account type to bind, with the second entry preselected. The title
        // mentions an existing binding when usr_ec_account is not empty. The first entry opens its
        // binding screen for a result with code 11, so onActivityResult reloads details; the
        // second opens a web page with no result.
        String[] strings = {"EC(供应商用户)", "SRM(内部用户)"};
        String msg = "绑定功能选择";
        if(!StringUtils.isEmpty(Const.gz_userinfo.usr_ec_account)){
            msg = "绑定功能选择，您已绑定EC";
        }
        QMUIDialog.CheckableDialogBuilder dialog
                = new QMUIDialog.CheckableDialogBuilder(this)
                .setTitle(msg)
                .setCheckedIndex(1)
                .addItems(strings, (dialog1, index) -> {
                    dialog1.dismiss();
                    // The choice is matched by its label text, so each case string must equal an
                    // entry in strings exactly.
                    switch (strings[index]) {
                        case "EC(供应商用户)":
                            startActivityForResult(new Intent(Nengyuanshangquan_activity.this, ec_bangding_Activity.class), 11);
                            return;
                        case "SAP(内部用户)":
                            startActivityForResult(new Intent(Nengyuanshangquan_activity.this, sap_bangding_activity.class), 11);
                            return;
                        case "SRM(内部用户)":
                            Intent intent1 = new Intent(Nengyuanshangquan_activity.this, WorkFlowWebActivity.class);
                            intent1.putExtra("url", "https://app.example/wechatdata/#/pages/srm/srm_login_index");
                            startActivity(intent1);
                            return;
                    }
                });
        dialog.show();

    }

    /*
     * 随机颜色
     * */
    private String suijicolor(int hang) {
        /*颜色数组*/
        String[] colorshuzu = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        // Picks a random colour first, then overrides it with colorshuzu[hang]. For hang 0 to 7
        // the result is fixed (hang 3 gives #ffa127). From 8 up the index throws, the exception is
        // swallowed and the random colour is kept.
        String color = colorshuzu[new Random().nextInt(8)];
        /*下标*/
        try {
            color = colorshuzu[hang];
        } catch (Exception ex) {
        }
        return color;
    }

    /*
     * 推广
     * */
    private void showShare() {
        // Builds a one-click share panel with a fixed title and links, puts the user's invite code
        // in the text, then shows it.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("干将");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("https://app.example/dn");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("https://app.example/dn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(com.baidu.ocr.ui.R.string.app_name));
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我的邀请码：" + Const.gz_userinfo.usr_invitecode);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("https://app.example/dn");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For the text-message platform only, the text is replaced by a longer invitation
                // with the download link and invite code, and the image path is set to empty.
                if (platform.getName().equals(ShortMessage.NAME)) {
                    paramsToShare.setText("您与行业大咖仅一步之遥，使用工矿行业 社交自媒体APP——干将，当圈主、攒粉丝、交大咖、寻商机\n下载地址:https://app.example/dn\n邀请码：" + Const.gz_userinfo.usr_invitecode);
                    paramsToShare.setImagePath("");
                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /*
     * 取消关注确认
     * */
    private void Mydialog_quxiaoguanzhu(String content, String info1, String info2, String unid) {
        // The top button sends the unfollow request for unid and dismisses the dialog; the bottom
        // button only dismisses it.
        MyDialog_tishi MyDialog_tishi = new MyDialog_tishi(Nengyuanshangquan_activity.this, content, info1, info2, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {
            @Override
            public void onTopBtnClick(Dialog dialog) {
                getquxiaoshangquan(unid);
                dialog.dismiss();
            }

            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        MyDialog_tishi.show();
    }
}
