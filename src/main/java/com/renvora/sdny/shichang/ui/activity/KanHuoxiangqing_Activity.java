/*
 * Shows one goods-viewing session, picked by the "data" extra, as a header card above a pageable
 * list of its viewing records. onCreate reads the extras and builds the list with its header. It
 * then starts two async GetkanhuoshenqingData queries: one fills the header through dataHandler,
 * and one pages the records through kanhuojiluHandler. Both handlers overwrite the shared base
 * field and redraw the header from it. Pull-to-refresh, load-more and a broadcast re-query the
 * records by page number. When the current user published the item, they can pick an accompanying
 * contact, which is saved through DoSetKanhuoLinkerfact, and can request a record sheet whose link
 * is opened in a share dialog.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.bumptech.glide.Glide;
import com.renvora.general.activity.SelectListItemActivity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.shichang.adapter.KanhuojiluAdapter;
import com.renvora.sdny.shichang.dataopt.DoSetKanhuoLinkerfact;
import com.renvora.sdny.shichang.dataopt.GetkanhuoshenqingData;
import com.renvora.sdny.shichang.dataopt.do_create_kanhuo_gonggao;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KanHuoxiangqing_Activity extends AbstractCwdtActivity_toolbar {
    /**
     * Item shown in the header. Until a query returns it is the empty instance created here, and
     * the header click, the linker call and the record-sheet request all read it.
     */
    private WuZiBase base = new WuZiBase();
    /**
     * Session id from the "data" extra, sent as ccid by both queries; it stays null if the extra
     * is missing.
     */
    private String orderID;
    private ImageView imgHead;
    private TextView title_text;
    private TextView leixing_text;
    private TextView type_text;
    private TextView price_text;
    private TextView tvWanHaoChengDu;
    private TextView tvCunFangDanWei;
    private TextView tvShuLiang;
    private TextView tvCCID;
    private ListView kanhuo_listview;
    private KanhuojiluAdapter kanhuoadapter;
    private View headerview;
    private RefreshLayout refreshLayout;
    private ClassicsHeader mClassicsHeader;
    /**
     * One-based page number sent with each record query. Refresh and the broadcast reset it to 1,
     * and load-more increments it.
     */
    private int CurrentPage = 1;
    /**
     * Backing list passed to the adapter and changed in place, so notifyDataSetChanged shows the
     * new rows.
     */
    private ArrayList<WuZiBase> kanhuodata = new ArrayList<WuZiBase>();
    private TextView headTvSelectKanhuo, daikanhuoren_text;
    private LinearLayout daikanhuoren_ll;
    private DoSetKanhuoLinkerfact linkerfact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kanhuoxiangqing_activity);
        if (getIntent().getStringExtra("data") != null) {
            orderID = getIntent().getStringExtra("data");
        }
        // Maps "wofaqi" to 1 and "woshoudao" to 2, otherwise type keeps its field value 0. This
        // must happen before initData, because the adapter receives type when it is built and
        // getkanhuojilu uses it to choose the filter.
        if (getIntent().getStringExtra("type") != null) {
            if ("wofaqi".equals(getIntent().getStringExtra("type"))) {
                type = 1;
            }
            if ("woshoudao".equals(getIntent().getStringExtra("type"))) {
                type = 2;
            }
        }
        // initView must run before initData and setListener, since it creates headerview and finds
        // refreshLayout, which both of them use. The two fetches are async, so their handlers run
        // after onCreate returns.
        initView();
        initData();
        getKanHuoData();
        getkanhuojilu();
        setListener();
        registerBoradcastReceiver();
    }

    private void initView() {
        headerview = LayoutInflater.from(this).inflate(R.layout.changcixiangqing_headerview, null);
        headerview.setId(Const.TOPVIEWID);
        refreshLayout = findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        mClassicsHeader.setEnableLastTime(false);
    }

    /**
     * Builds a one-key share dialog whose title link, site link and content link all point at url.
     * For SMS only, the text is reset and the image path is cleared.
     */
    private void showShare(String url) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("干将");
        oks.setTitleUrl(url);
        oks.setSiteUrl(url);
        oks.setComment("");
        oks.setSite(getString(com.baidu.ocr.ui.R.string.app_name));
        oks.setText("分享");
        oks.setUrl(url);
        oks.setShareContentCustomizeCallback((platform, paramsToShare) -> {
            // 判断如果是短信，则走这段逻辑
            if(platform.getName().equals(ShortMessage.NAME)) {
                paramsToShare.setText("分享");
                paramsToShare.setImagePath("");
            }
        });
        oks.show(this);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("看货详情");
        linkerfact = new DoSetKanhuoLinkerfact();
        kanhuo_listview = (ListView) findViewById(R.id.jiaoyi_listview);
        // The adapter takes the list and the type chosen in onCreate.
        kanhuoadapter = new KanhuojiluAdapter(this, kanhuodata, type);
        // Adds the header before the adapter, so the header sits at list position 0 and each row's
        // position is one higher than its index in kanhuodata.
        kanhuo_listview.addHeaderView(headerview);
        kanhuo_listview.setAdapter(kanhuoadapter);

    }



    private void setListener() {
        // Opens the market detail for whichever item is in base at click time, passing its detail
        // id, session id and relate_ccbt.
        headerview.setOnClickListener(v -> {
            Intent intent = new Intent(this, MarketDetailActivity.class);
            LogUtil.i(TAG, "onClick: " + base.mingxiid);
            intent.putExtra("data", base.mingxiid);
            intent.putExtra("ccid", base.ccid);
            intent.putExtra("relate_ccbt", base.relate_ccbt);
            startActivity(intent);
        });
        // Refresh clears the no-more-data state and reloads page 1. isRefresh tells
        // kanhuojiluHandler to replace the rows rather than append, and to finish the refresh
        // animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.resetNoMoreData();
            isRefresh = true;
            CurrentPage = 1;
            getkanhuojilu();
        });
        // Load-more asks for the next page and appends it.
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            isRefresh = false;
            CurrentPage++;
            getkanhuojilu();
        });
    }
    private String TAG = getClass().getSimpleName();
    /**
     * Listens for BROADCAST_KANHUO_SUCCESS. The receiver is unregistered in onDestroy.
     */
    public void registerBoradcastReceiver() {
        //动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_KANHUO_SUCCESS");

        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    private boolean isRefresh;
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Another screen's success broadcast reloads the records from page 1 as a refresh, and
            // also sets the inherited strCurrentPage to "1".
            if (action.equals("BROADCAST_KANHUO_SUCCESS")) {
                isRefresh = true;
                strCurrentPage = "1";
                CurrentPage = 1;
                getkanhuojilu();
            }
        }
    };

    /**
     * Result of saving the accompanying contact. When arg1 is above 0, obj is the value shown
     * after the label; otherwise obj is an error text that is toasted.
     */
    private Handler LinkerFactHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 > 0) {
                Tools.ShowToast("已标记带看货人");
                daikanhuoren_text.setText("带看货人：" + (String) msg.obj);
            } else {
                Tools.ShowToast((String) msg.obj);
            }
        }
    };
    private int type = 0;
    /**
     * Receives one page of records. When arg1 is 0 the page list is in obj; any other value means
     * failure, and then the local list stays empty. Load-more stays on only for a page of at least
     * 20 rows: a page of 20 keeps it on, a page of 7 turns it off, and so does a failure.
     */
    private Handler kanhuojiluHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ArrayList<WuZiBase> jiaoyiliebiao = new ArrayList<>();
            if (msg.arg1 == 0) {
                jiaoyiliebiao = (ArrayList<WuZiBase>) msg.obj;
                if (isRefresh) {
                    kanhuodata.clear();
                }
                kanhuodata.addAll(jiaoyiliebiao);
            } else {
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }

            // The header is redrawn from the first row of every non-empty page, so loading page 2
            // also replaces base with page 2's first row.
            if (jiaoyiliebiao.size() > 0) {
                base = jiaoyiliebiao.get(0);
                initWuziData();
            }
            if (isRefresh) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadmore();
            }
            refreshLayout.setEnableLoadmore(jiaoyiliebiao.size() >= 20);

            kanhuoadapter.notifyDataSetChanged();
        }
    };

    /**
     * Type 1 filters by creatorid, type 2 by fabu_id, and type 0 sets neither. Both use the
     * current user id. The local named base hides the field of the same name.
     */
    private void getkanhuojilu() {
        GetkanhuoshenqingData base = new GetkanhuoshenqingData();
        base.dataHandler = kanhuojiluHandler;
        if (type == 1) {

            base.creatorid = Const.gz_userinfo.id;
        }
        if (type == 2) {

            base.fabu_id = Const.gz_userinfo.id;
        }
        base.currentPage = (String.valueOf(CurrentPage));
        base.ccid = orderID;

        base.RunDataAsync();
    }

    /**
     * Result of getKanHuoData. It first closes the progress dialog. On failure it toasts and
     * closes the screen. On success with an empty list the header stays unfilled.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                List<WuZiBase> list = (List<WuZiBase>) msg.obj;
                if (list != null && list.size() > 0) {
                    base = list.get(0);
                    LogUtil.i(TAG, "handleMessage: " + base.sp_mc);
                    initWuziData();
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };


    /**
     * Looks up the header views on every call and fills them from base. Both query handlers call
     * it, so it can run several times, and click listeners are set again each time.
     */
    private void initWuziData() {

        imgHead = findViewById(R.id.item_market_search_detail_headimg);
        title_text = findViewById(R.id.title_text);
        leixing_text = findViewById(R.id.leixing_text);
        type_text = findViewById(R.id.type_text);
        price_text = findViewById(R.id.price_text);

        tvCunFangDanWei = findViewById(R.id.cunfangdanwei_text);
        tvShuLiang = findViewById(R.id.shuliang_text);
        tvWanHaoChengDu = findViewById(R.id.wanhaochengdu_text);
        headTvSelectKanhuo = findViewById(R.id.headview_tv_dai_kanhuo);
        daikanhuoren_text = findViewById(R.id.daikanhuoren_text);
        daikanhuoren_ll = findViewById(R.id.daikanhuoren_ll);
        // The contact row and its picker appear only when the current user's id equals the item's
        // usr_id.
        if (Const.gz_userinfo.id.equals(base.usr_id)) {
//            判断是否是发布人
            daikanhuoren_ll.setVisibility(View.VISIBLE);
            // An empty linkphone_fact shows the placeholder text instead of a contact.
            daikanhuoren_text.setText("".equals(base.linkphone_fact)?"带看货人：暂无":"带看货人："+base.linkphone_fact);
            headTvSelectKanhuo.setOnClickListener(v->{
                selectKefuPhone();
            });
        }else {
//            非发布人
            daikanhuoren_ll.setVisibility(View.GONE);

        }
        tvCCID = findViewById(R.id.changcibianhao_text);
        tvWanHaoChengDu.setText("完好程度: " + base.sp_whcd);
        tvShuLiang.setText("数量: " + base.sp_sl + "/" + base.sp_dw);
        tvCunFangDanWei.setText("存放地点: " + base.sp_cfdd);
        tvCCID.setText("(场次编号:" + base.sp_ccbt + ")");

        // imgurls is a comma-separated list, and only its first entry is loaded, appended to the
        // host. For example, "a.jpg,b.jpg" loads a.jpg. A load failure or an exception falls back
        // to the placeholder image.
        if (base.imgurls != null) {
            try {
                String s = base.imgurls;
                String[] split = s.split(",");
                Glide.with(this).load("https://app.example/"+split[0]).error(R.drawable.noimg_datu).into(imgHead);

            }catch (Exception e){
                Glide.with(this).load(R.drawable.noimg_datu).into(imgHead);

            }
        }else {
            imgHead.setImageResource(R.drawable.noimg_datu);
        }
        price_text.setText("¥" + base.jmzdj);
        title_text.setText(base.sp_mc);

        // sp_czxs codes "1" to "4" each select a type label, and any other non-empty code shows
        // the none label. An empty code leaves the label unchanged.
        if (!TextUtils.isEmpty(base.sp_czxs)) {
            if ("1".equals(base.sp_czxs)) {
                leixing_text.setText("类型:" + "调剂");
            } else if ("2".equals(base.sp_czxs)) {
                leixing_text.setText("类型:" + "租赁");
            } else if ("3".equals(base.sp_czxs)) {
                leixing_text.setText("类型:" + "售卖");
            } else if ("4".equals(base.sp_czxs)) {
                leixing_text.setText("类型:" + "竞价");
            } else {
                leixing_text.setText("类型:" + "暂无");
            }
        }

        type_text.setVisibility(View.GONE);
        // The status view is hidden first, then labelled and coloured: "1" is success, "2" is
        // failure, and an empty or other value is unprocessed.
        if (TextUtils.isEmpty(base.sp_jyzt)) {
            type_text.setText("未处理");
            type_text.setTextColor(Color.parseColor("#666666"));
        } else if ("1".equals(base.sp_jyzt)) {
            type_text.setText("交易成功");
            type_text.setTextColor(Color.parseColor("#06C1AE"));

        } else if ("2".equals(base.sp_jyzt)) {
            type_text.setText("交易失败");
            type_text.setTextColor(Color.parseColor("#666666"));
        } else {
            type_text.setText("未处理");
            type_text.setTextColor(Color.parseColor("#666666"));
        }

        // For the publisher, shows a link that requests a record sheet for base.ccid and sends the
        // answer to GongGaohandler.
        if (Const.gz_userinfo.id.equals(base.usr_id)) {
//            判断是否是发布人
            TextView text_liupai = findViewById(R.id.text_liupai);
            text_liupai.setVisibility(View.VISIBLE);
            text_liupai.setText("看货记录表");
            text_liupai.setOnClickListener(v -> {
                do_create_kanhuo_gonggao do_create_kanhuo_gonggao = new do_create_kanhuo_gonggao();
                do_create_kanhuo_gonggao.ccid = base.ccid;
                do_create_kanhuo_gonggao.dataHandler = GongGaohandler;
                do_create_kanhuo_gonggao.RunDataAsync();
            });
        }

    }

    /**
     * When arg1 is above 0, obj is a relative path that is appended to the host and shared;
     * otherwise an error is toasted. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    private Handler GongGaohandler = new Handler(msg -> {
        try {
            if (msg.arg1 > 0) {
                String url = (String) msg.obj;
                showShare("https://app.example" + url);
            }else {
                Tools.ShowToast("数据错误,检查网络后重试!");
            }
        } catch (Exception ignored) {
        }

        return false;
    });

    /**
     * Shows a progress dialog, which dataHandler closes. This query filters by creatorid whatever
     * the value of type.
     */
    private void getKanHuoData() {
        showProgressDialog("", "");

        GetkanhuoshenqingData getkanhuoshenqing = new GetkanhuoshenqingData();
        getkanhuoshenqing.creatorid = Const.gz_userinfo.id;
        getkanhuoshenqing.dataHandler = dataHandler;
        getkanhuoshenqing.ccid = orderID;

        getkanhuoshenqing.RunDataAsync();
    }

    /**
     * Keeps only the date part of a value parsed with the pattern below. It returns null when
     * parsing fails.
     */
    private String formatDate(String date) {// 输入是格式为yyyy/MM/dd HH:mm:ss的字符串
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date d = sdf1.parse(date);
            return sdf2.format(d);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker is left without a choice. Otherwise the chosen user arrives
        // in "monekefu", and its usr_account is saved as the accompanying contact.
        if (requestCode == FINAL_STRING_SELECT_ContactPerson) {
            if (data != null) {
                singleyonghudata singleyonghudata = (com.renvora.sdny.myfensi.singleyonghudata) data.getSerializableExtra("monekefu");
                addDaiKanhuo(singleyonghudata.usr_account);
            }
        }

    }

    /**
     * Reuses the single linker instance created in initData, attaching the session id of the
     * current base.
     */
    private void addDaiKanhuo(String phone) {
        linkerfact.ccid = base.ccid;
        linkerfact.linkphone_fact = phone;
        linkerfact.dataHandler = LinkerFactHandler;
        linkerfact.RunDataAsync();
    }

    /**
     * Request code that onActivityResult matches to route the picker's answer.
     */
    private final int FINAL_STRING_SELECT_ContactPerson = 2001;//选择联系人

    /**
     * Opens the list picker with a title and the "selectone" flag set to "1", and waits for its
     * result under the request code above.
     */
    private void selectKefuPhone() {
        Intent intentSelectContactPerson = new Intent(this, SelectListItemActivity.class);
        intentSelectContactPerson.putExtra("title", "选择看货联系人");
        intentSelectContactPerson.putExtra("selectone", "1");
        startActivityForResult(intentSelectContactPerson, FINAL_STRING_SELECT_ContactPerson);
    }
}
