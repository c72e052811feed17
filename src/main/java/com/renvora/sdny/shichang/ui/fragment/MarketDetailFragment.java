/*
 * Displays one market item passed in through the fragment arguments, along with a string of
 * related-session JSON. onCreateView first binds the views, then creates the backing lists, then
 * fills the fields from the item, then requests the announcement list. Async request objects
 * return their results to Handler fields; arg1 0 means success, and the handlers refill the shared
 * lists in place, refresh the adapters and resize the ListViews to their full content height. The
 * customer-service button first loads company info, then builds a chat URL with a composed
 * nickname and opens it in a web activity. setData must run before any request, because it copies
 * the session id that every request sends.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.UnicodeUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.util.UrlUtils;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.nengyuan_ec.bank_account_information;
import com.renvora.sdny.newui.kefu.MoorWebCenter;
import com.renvora.sdny.quanbushangqun.ApproveSq;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.shichang.adapter.ItemSuppliesTypeAdapter;
import com.renvora.sdny.shichang.adapter.MarketMarginAdapter;
import com.renvora.sdny.shichang.dataopt.GetKanHuoShuoMing;
import com.renvora.sdny.shichang.dataopt.GetPririVexUnitData;
import com.renvora.sdny.shichang.dataopt.do_get_ServiceMoneySet;
import com.renvora.sdny.shichang.dataopt.do_get_gonggao_counts;
import com.renvora.sdny.shichang.model.BankInfoBase;
import com.renvora.sdny.shichang.model.GongGaoBean;
import com.renvora.sdny.shichang.model.KanHuoShuoMing;
import com.renvora.sdny.shichang.model.WoDeDingYueBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.workflow.uitl.TextUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 进入市场物资详情，的商品详情界面
 */
public class MarketDetailFragment extends BaseFragment {

    /**
     * Item read from the arguments in onCreateView; setData, the click listeners and the
     * announcement URLs all read it.
     */
    private WuZiBase mData;
    /**
     * Simple class name used as the log tag by imgHandler.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * 基础控件
     */
    private ListView lvGlBao, lvGGao;
    private LinearLayout gl_l;
    private LinearLayout glccsm;
    private TextView mjsq;
    private TextView tvGlBao;
    private LinearLayout glview_l;
    private LinearLayout LL_auction;
    private TextView tvAuctionCompany, tvAuctioneerNumber, tvAuctioneerName;
    private TextView tvJianJie, tvCunFangDiDian, tvSheBeiNumber, item_market_bidd_paimai_company;
    private TextView tvSheBeiName, tvChanQuanDanWei, tvGouZhiDate, tvChangJia, tvPingTaiDetail, tvWuZiType, tvGuiGe;
    private GSYSampleADVideoPlayer mPlayer;
    private TextView tvFaPiao;
    private TextView tvNogg;
    private TextView tvFuWuFei;
    private LinearLayout lay_detail_fuwufei;
    private TextView tvPaimai, tvChangci;
    private LinearLayout linRule, linImgs;
    /**
     * Image paths from splitting imgnormalurls on commas in setData.
     */
    private String[] imgs;
    private LinearLayout llYinhang;

    private Context context;
    /**
     * Static, so it is shared by every instance; initData replaces it with a new list each time a
     * view is created, and yinhangHandler fills it.
     */
    public static List<BankInfoBase> mDatas;
    private MarketMarginAdapter mAdapter;
    private ItemSuppliesTypeAdapter
            mGGaoAdapter;

    private List<WuZiBase> mBaoData;
    private List<GongGaoBean> mGGaoData;
    /**
     * Copied from mData.ccid in setData; every request object sends it, so a request made before
     * setData would carry null.
     */
    private String ccid;
    /**
     * Related-session JSON string from the arguments; setData only checks it for null or empty.
     */
    private String gldata;
    /**
     * 银行账号信息
     */
    private TextView tvAcount, tvMuch, tvAcountName, tvKaihuhang;
    private bank_account_information bankAccountInformation;
    /**
     * 获取关联场次的保证金
     */
    @SuppressLint("HandlerLeak")
    private Handler relatechangciHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                List<WuZiBase> baoData = (List<WuZiBase>) (msg.obj);
                if (baoData != null && baoData.size() > 0) {
                    glccsm.setVisibility(View.VISIBLE);//关联场次说明
                    tvGlBao.setVisibility(View.VISIBLE);
                    lvGlBao.setVisibility(View.VISIBLE);
                    // The list is cleared and refilled in place because the adapter holds this
                    // same list object, so repeated results replace the rows instead of appending
                    // to them.
                    mBaoData.clear();
                    mBaoData.addAll(baoData);
                    mAdapter.notifyDataSetChanged();
                    // Sets the ListView to the summed height of its rows so that every row is laid
                    // out at once.
                    fixListViewHeight(lvGlBao);
                } else {
                    glccsm.setVisibility(View.GONE);//关联场次说明
                    tvGlBao.setVisibility(View.GONE);
                    lvGlBao.setVisibility(View.GONE);
                }
            }
        }
    };
    private TextView tvkanhuodizi;
    private TextView tvstartkanhuoshijian;
    private TextView tvendkanhuoshijian;
    private TextView tvkanhuolianxiren;
    private TextView tvkanhuodinahua;
    private TextView tvFenLeiXiagnXiDetail;
    private TextView tvInspectionName;
    private TextView tvInspectionPhone;
    private TextView tvInspection;
    private TextView tvInspectionDate;

    /**
     * Returns the static list, which is null until some instance has run initData.
     */
    public static List<BankInfoBase> getmDatas() {
        return mDatas;
    }

    private boolean isGetDate = false;

    /**
     * On arg1 0, shows the first account's name, bank, sub-account and total with a " 元" suffix;
     * for example, a total of 500 shows "500 元". A cast or null failure inside the try shows the
     * failure toast instead.
     */
    private Handler yinhangHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                try {
                    List<BankInfoBase> listData = (List<BankInfoBase>) msg.obj;
                    // Mutates the static list in place, so a reference obtained earlier from
                    // getmDatas sees the new rows.
                    mDatas.clear();
                    mDatas.addAll(listData);
                    if (mDatas.size() == 0) {
                        Tools.ShowToast("获取数据为空");
                    } else {
                        tvAcountName.setText(mDatas.get(0).zhanghumc);
                        tvKaihuhang.setText(mDatas.get(0).khh);
                        tvAcount.setText(mDatas.get(0).zizhanghao);
                        tvMuch.setText(mDatas.get(0).jiaona_total + " 元");
                    }
                } catch (Exception e) {
                    Tools.ShowToast("获取银行账号信息失败。");
                }
            } else {
                Tools.ShowToast("获取银行账号信息失败。");
            }

        }
    };
    /**
     * Only the first entry is used; an empty list resets each label to its bare prefix, so values
     * from an earlier load do not stay on screen.
     */
    private Handler KanHuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                List<KanHuoShuoMing> mDatas = (List<KanHuoShuoMing>) (msg.obj);

                if (mDatas.size() > 0) {//设置
                    tvkanhuodizi.setText("看货地址：" + mDatas.get(0).kanhuo_address);
                    tvkanhuolianxiren.setText("看货联系人：" + mDatas.get(0).linkname);
                    tvkanhuodinahua.setText("看货联系电话：" + mDatas.get(0).linkphone);
                    tvstartkanhuoshijian.setText("看货开始时间：" + mDatas.get(0).start_time);
                    tvendkanhuoshijian.setText("看货结束时间：" + mDatas.get(0).end_time);
                } else {
                    tvkanhuodizi.setText("看货地址：");
                    tvkanhuolianxiren.setText("看货联系人：");
                    tvkanhuodinahua.setText("看货联系电话：");
                    tvstartkanhuoshijian.setText("看货开始时间：");
                    tvendkanhuoshijian.setText("看货结束时间：");
                }
            } else {
                Tools.ShowToast("获取看货信息失败");
            }
        }
    };
    /**
     * Shows the first entry's comment as the service-fee text; an empty list leaves the existing
     * text unchanged.
     */
    private Handler ServiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<WoDeDingYueBase> mDatas = (ArrayList<WoDeDingYueBase>) (msg.obj);
                if (mDatas.size() > 0) {
                    tvFuWuFei.setText(mDatas.get(0).comment);
                }
            } else {
                Tools.ShowToast("获取数据错误");
            }
        }
    };
    /**
     * Refills mGGaoData and numbers each session-change announcement in order. For example, titles
     * [auction, change, change] become [auction, change1, change2]. The renaming is visible in the
     * list because mGGaoData holds the same objects.
     */
    private Handler GGaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<GongGaoBean> mDatas = (ArrayList<GongGaoBean>) (msg.obj);
                // Cleared before the size check, so an empty or null result also empties the
                // displayed list.
                mGGaoData.clear();
                if (mDatas != null && mDatas.size() > 0) {
                    mGGaoData.addAll(mDatas);
                    int size = mDatas.size();

                    // i walks every entry, while z only advances on a matching title, so the
                    // numbers run 1, 2, 3 with no gaps.
                    for (int i = 0, z = 1; i < size; i++) {
                        if (mDatas.get(i).module_name.equals("场次变更公告")) {
                            String tm = mDatas.get(i).module_name + z;
                            mDatas.get(i).module_name = tm;
                            z++;
                        }
                    }
                } else {
                    tvNogg.setText("暂无公告");
                }
                // Called on both branches so the adapter also reflects the cleared list.
                mGGaoAdapter.notifyDataSetChanged();
                fixListViewHeight(lvGGao);
            } else {
                Tools.ShowToast("获取数据错误");
                tvNogg.setText("暂无公告");
            }
        }
    };

    /**
     * The item and the JSON string go into the arguments under the keys "data" and "gldata", which
     * onCreateView reads back by cast; a fragment created without this method has no bundle to
     * read.
     */
    public static MarketDetailFragment newInstance(WuZiBase data, String gldata) {
        MarketDetailFragment fragment = new MarketDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putSerializable("gldata", gldata);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        mData = (WuZiBase) bundle.getSerializable("data");
        gldata = (String) bundle.getSerializable("gldata");
        // Inflated against the container for layout params but not attached, since the fragment
        // manager attaches the returned view.
        View mRoot = LayoutInflater.from(getContext()).inflate(R.layout.fragment_market_detail, container, false);
        initView(mRoot);
        // Must run before setData, which builds its adapters on the lists created here.
        initData();
        setData();
        // Session type "3" skips the announcement request and shows the no-announcement text
        // directly.
        if ("3".equals(mData.sp_cclx)) {
            tvNogg.setText("暂无公告");
        } else {
            getGongGaoData();
        }
        setListener();
        return mRoot;
    }

    /**
     * 功能描述：初始化数据变量
     */
    private void initData() {
        context = getContext();
        bankAccountInformation = new bank_account_information();
        // A fresh static list per created view, so bank data from another instance is dropped
        // here.
        mDatas = new ArrayList<>();
        mBaoData = new ArrayList<>();
        mGGaoData = new ArrayList<>();
    }

    /**
     * 获取商圈单位信息后进入客服
     */
    private void getCompData(String compid) {
        // Fetches company info asynchronously, then builds a display name by joining the company
        // name, user nickname and account with "_", skipping empty parts. For example, company
        // "A", an empty nickname and account "u1" give "A_u1". The chat is opened even when the
        // fetch fails.
        GetPririVexUnitData mGetPririVexUnitData = new GetPririVexUnitData();
        mGetPririVexUnitData.dataHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {

                // Success here is arg1 greater than 0, unlike the other handlers in this class,
                // which treat 0 as success.
                if (msg.arg1 > 0) {

                    JSONObject jsonObject = (JSONObject) msg.obj;

                    try {
                        // A new object is assigned before parsing, and the catch assigns another,
                        // so a failed parse leaves an empty object rather than a half-filled one.
                        Const.gz_siglesq = new ApproveSq();
                        Const.gz_siglesq.fromJson(jsonObject);
                    } catch (Exception e) {
                        Const.gz_siglesq = new ApproveSq();
                    }
                }
                // Starts empty; each non-empty part is either used alone or appended after "_".
                String qiye_mingcheng = "";

                if (!TextUtils.isEmpty(Const.gz_siglesq.qiye_mingcheng)) {
                    qiye_mingcheng = Const.gz_siglesq.qiye_mingcheng.trim();
                }

                if (!TextUtils.isEmpty(Const.gz_userinfo.usr_nicheng)) {
                    if (TextUtils.isEmpty(qiye_mingcheng)) {
                        qiye_mingcheng = Const.gz_userinfo.usr_nicheng.trim();
                    } else {
                        qiye_mingcheng = qiye_mingcheng + "_" + Const.gz_userinfo.usr_nicheng.trim();
                    }
                }
                if (!TextUtils.isEmpty(Const.gz_userinfo.usr_account)) {
                    if (TextUtils.isEmpty(qiye_mingcheng)) {
                        qiye_mingcheng = Const.gz_userinfo.usr_account.trim();
                    } else {
                        qiye_mingcheng = qiye_mingcheng + "_" + Const.gz_userinfo.usr_account.trim();
                    }
                }
                // The logged-in user's id becomes the chat client id.
                openService(compid, qiye_mingcheng, Const.gz_userinfo.id);
            }
        };
        mGetPririVexUnitData.RunDataAsync();

    }

    /**
     * 功能描述：进入客服
     */
    private void openService(String compid, String userinfoNichneg, String myid) {
        // Builds the chat page URL with compid as the access id, the nickname wrapped in a
        // JSON-like parameter where %22 is an encoded double quote, and myid as the client id,
        // then opens it in the chat web activity.
        String accessId = compid;

        String urlTitle = "ExampleAPP";

        String title = "客服";

        String whereipfrom = "https://market.example";
        // Only the nickname is URL-encoded, because it can hold characters, such as Chinese text,
        // that are not allowed raw in a query string.
        String baseUrl = "https://webchat.7moor.com/wapchat.html?accessId=" + accessId + "&fromUrl=" + whereipfrom
                + "&urlTitle=" + urlTitle
                + "&language=ZHCN&otherParams={%22nickName%22:%22"
                + UrlUtils.getURLEncoderString(userinfoNichneg) + "%22}" + "&clientId=" + myid;

        Intent intent = new Intent(mActivity, MoorWebCenter.class);
        intent.putExtra("OpenUrl", baseUrl);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Parses the string as a JSON array and adds one link row per element through setglView; a
     * parse error is logged and stops the loop, keeping the rows already added.
     */
    private void gldata(String gldata) {
        JSONArray array = null;
        try {
            array = new JSONArray(gldata);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object1 = array.getJSONObject(i);
                WuZiBase wuzi = new WuZiBase();
                wuzi.fromJson(object1);
                setglView(wuzi);
            }
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }

    }

    /**
     * Passing 0, 0 to measure means UNSPECIFIED for both axes, so each row reports its natural
     * height. For example, 3 rows of 100 px with a 2 px divider give 300 + 2×2 = 304. An empty
     * adapter gives 0, and Math.max keeps the divider count from going to -1.
     */
    public void fixListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height stays as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * Inflates one underlined title row per related item and appends it to glview_l; the
     * container's tag is overwritten on each call, so it ends up holding the last item.
     */
    private void setglView(WuZiBase data) {
        View glview = LayoutInflater.from(getContext()).inflate(R.layout.guanlianchangci_view, null);
        TextView gbname_tv = glview.findViewById(R.id.gbname_tv);
        gbname_tv.setText(data.sp_mc);
        gbname_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线标签
        gbname_tv.setOnClickListener(v -> {
        });

        glview_l.addView(glview);
        glview_l.setTag(data);
    }

    /**
     * Binds every view field; the handlers and setData assume this has already run.
     */
    private void initView(View mRoot) {
        gl_l = mRoot.findViewById(R.id.gl_l);
        glview_l = mRoot.findViewById(R.id.glview_l);
        mjsq = mRoot.findViewById(R.id.mjsq);
        glccsm = mRoot.findViewById(R.id.glccsm);
        tvFuWuFei = mRoot.findViewById(R.id.fragment_market_detail_tv_fuwufei);
        linRule = mRoot.findViewById(R.id.fragment_market_detail_lin_rule);
        linImgs = mRoot.findViewById(R.id.fragment_market_detail_img_data);
        tvGuiGe = mRoot.findViewById(R.id.fragment_market_detail_tv_guige);
        tvChangJia = mRoot.findViewById(R.id.fragment_market_detail_tv_shengchanchangjia);
        tvWuZiType = mRoot.findViewById(R.id.fragment_market_detail_tv_wuzileixing);
        tvGouZhiDate = mRoot.findViewById(R.id.fragment_market_detail_tv_gouzhishijian);
        tvChanQuanDanWei = mRoot.findViewById(R.id.fragment_market_detail_tv_chanquandanwei);
        tvSheBeiName = mRoot.findViewById(R.id.fragment_market_detail_tv_shebeimingcheng);
        tvSheBeiNumber = mRoot.findViewById(R.id.fragment_market_detail_tv_shebeixinghao);
        tvCunFangDiDian = mRoot.findViewById(R.id.fragment_market_detail_tv_cunfangdidian);
        tvJianJie = mRoot.findViewById(R.id.fragment_market_detail_tv_jianjie);
        mPlayer = mRoot.findViewById(R.id.fragment_market_detail_video);
        tvFaPiao = mRoot.findViewById(R.id.fragment_market_detail_tv_fapiao);
        tvFenLeiXiagnXiDetail = mRoot.findViewById(R.id.fragment_market_detail_tv_xiangxileixing);
        tvPingTaiDetail = mRoot.findViewById(R.id.fragment_market_detail_tv_pingtai);
        LL_auction = mRoot.findViewById(R.id.LL_auction);
        tvAuctionCompany = mRoot.findViewById(R.id.bank_account_auctioncompany);
        tvAuctioneerNumber = mRoot.findViewById(R.id.bank_account_AuctioneerNumber);
        tvAuctioneerName = mRoot.findViewById(R.id.bank_account_Auctioneername);
        tvkanhuodizi = mRoot.findViewById(R.id.kanhuo_dizhi_datail);
        tvstartkanhuoshijian = mRoot.findViewById(R.id.kanhuo_start_date_datail);
        tvendkanhuoshijian = mRoot.findViewById(R.id.kanhuo_end_date_datail);
        tvkanhuodinahua = mRoot.findViewById(R.id.kanhuo_phone_datail);
        tvkanhuolianxiren = mRoot.findViewById(R.id.kanhuo_lianxiren_datail);
        item_market_bidd_paimai_company = mRoot.findViewById(R.id.item_market_bidd_paimai_company);
        lay_detail_fuwufei = mRoot.findViewById(R.id.lay_detail_fuwufei);
        tvAcount = mRoot.findViewById(R.id.bank_account_count);
        tvAcountName = mRoot.findViewById(R.id.bank_account_information);
        tvMuch = mRoot.findViewById(R.id.bank_account_much);
        tvKaihuhang = mRoot.findViewById(R.id.bank_account_khh);
        llYinhang = mRoot.findViewById(R.id.ll_fragment_market_detail_yinhang);
        lvGlBao = mRoot.findViewById(R.id.market_detail_guanlian_bzj_xx);
        tvGlBao = mRoot.findViewById(R.id.market_detail_guanlian_bzj);

        tvPaimai = mRoot.findViewById(R.id.fragment_market_detail_tv_peimaigonggao);
        tvChangci = mRoot.findViewById(R.id.fragment_market_detail_tv_changcigonggao);
        lvGGao = mRoot.findViewById(R.id.item_market_deail_gonggao_list);
        tvNogg = mRoot.findViewById(R.id.item_market_deail_no_gg);
        //我要客服
        mRoot.findViewById(R.id.tv_fragment_detail_kefu).setOnClickListener(v -> {

            // Opens customer service with a fixed access id that is passed unchanged to
            // openService as compid.
            getCompData("YOUR_7MOOR_ACCESS_ID");
        });
    }

    /**
     * 功能描述：设置数据
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        tvJianJie.setText(mData.sp_jj);
        tvCunFangDiDian.setText("存放地点: " + mData.sp_cfdd);
        ccid = mData.ccid;
        tvSheBeiNumber.setText("所属设备型号: " + mData.sp_sssbxh);
        tvSheBeiName.setText("所属设备名称: " + mData.sp_sssbmc);
        tvChanQuanDanWei.setText("产权单位: " + mData.sp_cqdw);
        // The purchase date is formatted by TimeHelper rather than shown raw.
        tvGouZhiDate.setText("购置时间: " + TimeHelper.formatDate(mData.sp_gzsj));
        tvChangJia.setText("生产厂家: " + mData.sp_sccj);

        tvWuZiType.setText("物资类型: " + mData.leixing_name);
        tvGuiGe.setText("产品规格: " + mData.sp_gg);
        // The auction block is only made visible when there is a company name; otherwise it keeps
        // the visibility set in the layout.
        if (mData.paimai_company != null && !"".equals(mData.paimai_company)) {
            LL_auction.setVisibility(View.VISIBLE);
            tvAuctionCompany.setText(mData.paimai_company);
            tvAuctioneerNumber.setText(mData.paimai_usercode);
            tvAuctioneerName.setText(mData.paimai_username);
        }
        tvFenLeiXiagnXiDetail.setText("分类详情: " + mData.typenames + "(经营范围必须要包含此类内容，或具有相应的许可证)");
        // An empty invoice type hides the row, "1" shows the ordinary invoice text, and any other
        // value shows the special invoice text.
        if (TextUtil.isEmpty(mData.fapiao_type)) {
            tvFaPiao.setVisibility(View.GONE);
        } else {
            tvFaPiao.setVisibility(View.VISIBLE);
            if ("1".equals(mData.fapiao_type)) {
                tvFaPiao.setText("发票类型: 普票");
            } else {
                tvFaPiao.setText("发票类型: 专票");
            }
        }
        // Disposal mode "3" hides both the bidding-rules link and the bank section.
        if ("3".equals(mData.sp_czxs)) {
            linRule.setVisibility(View.GONE);
            llYinhang.setVisibility(View.GONE);
        }
        if (mData.videourls == null ||
                mData.videourls.isEmpty()) {
            mPlayer.setVisibility(View.GONE);
        } else {
            mPlayer.setVisibility(View.VISIBLE);
            // Only the first comma-separated video is played; for example, "a.mp4,b.mp4" plays
            // a.mp4 from the app host. The thumbnail is likewise the first entry of imgurls.
            mPlayer.setUp("https://app.market.example/" + mData.videourls.split(",")[0], true, "");
            mPlayer.getBackButton().setVisibility(View.GONE);
            ImageView TvimgUrl = new ImageView(getContext());
            TvimgUrl.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load("https://app.market.example/" + mData.imgurls.split(",")[0]).into(TvimgUrl);
            mPlayer.setThumbImageView(TvimgUrl);

        }
        // Empty pieces are skipped; for example, "a.jpg,,b.jpg" adds two images.
        imgs = mData.imgnormalurls.split(",");
        for (String s : imgs) {
            if (!TextUtil.isEmpty(s)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置centerCrop
                Glide.with(getContext()).load("https://app.market.example/" + s).into(imageView);
                linImgs.addView(imageView);
            }
        }

        // Agency items with isdaiban "1" show the auction company line; any other value hides it.
        if ("1".equals(mData.isdaiban)) {
            item_market_bidd_paimai_company.setText("拍卖公司:" + mData.paimai_company);
            item_market_bidd_paimai_company.setVisibility(View.VISIBLE);
        } else
            item_market_bidd_paimai_company.setVisibility(View.GONE);
        // Both adapters are bound to the lists from initData, and the handlers later mutate those
        // same lists.
        mGGaoAdapter = new ItemSuppliesTypeAdapter(getActivity(), R.layout.item_one_button, mGGaoData);
        lvGGao.setAdapter(mGGaoAdapter);

        mAdapter = new MarketMarginAdapter(getActivity(), R.layout.item_guanlianchangci, mBaoData, "");
        lvGlBao.setAdapter(mAdapter);

        // The service-fee section is hidden on every path.
        lay_detail_fuwufei.setVisibility(View.GONE);
        // gl_l is hidden on every branch; glccsm is also hidden when gldata is null or empty, and
        // for non-empty data its visibility is left to relatechangciHandler.
        if (gldata != null) {
            if (!"".equals(gldata)) {
                gl_l.setVisibility(View.GONE);
            } else {
                gl_l.setVisibility(View.GONE);
                glccsm.setVisibility(View.GONE);//隐藏
            }
        } else {
            gl_l.setVisibility(View.GONE);
            glccsm.setVisibility(View.GONE);//隐藏
        }

        //平台详情
        if (mData != null && !TextUtils.isEmpty(mData.addtion_items)) {
            int i = 0;
            // 只给有值的条目编号
            int num = 1;
            StringBuilder pingtaistr = new StringBuilder();

            try {
                String addtion_items = UnicodeUtils.unicodeDecode(mData.addtion_items);

                // A quoted string is unwrapped by dropping its first and last characters.
                if (addtion_items.startsWith("\"")) {
                    addtion_items = addtion_items.substring(1, addtion_items.length() - 1);
                }
                // Removes every backslash, including escapes left inside values, before JSON
                // parsing.
                addtion_items = addtion_items.replace("\\", "");

                JSONArray jsonArray = new JSONArray(addtion_items);
                for (i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    //线上数据定义是 addtion_value

                    if (TextUtils.isEmpty(object.optString("addtion_value"))) {

                        continue;

                    }


                    pingtaistr.append(num + ".");
                    pingtaistr.append(object.optString("addtion_text").replace("XX", object.optString("addtion_value")));
                    pingtaistr.append("\n");
                    num++;
                }

                // When every entry has an empty value, the text falls back to "暂无".
                if (TextUtils.isEmpty(pingtaistr.toString())) {
                    tvPingTaiDetail.setText("暂无");

                } else {
                    tvPingTaiDetail.setText(pingtaistr.toString());

                }

            } catch (Exception ex) {
                // Any decoding or parsing failure also falls back to "暂无".
                PrintUtils.printStackTrace(ex);
                tvPingTaiDetail.setText("暂无");
            }
        } else {

            tvPingTaiDetail.setText("暂无");

        }
    }

    /**
     * 功能描述：设置监听
     */
    private void setListener() {
        // Each listener reads mData or ccid, which setData has already filled by the time
        // setListener runs.
        linRule.setOnClickListener(v -> {
            Intent it = new Intent(getContext(), Web_public_Activity.class);
            it.putExtra("TITLE", "竞价说明");
            it.putExtra("URL", "https://app.market.example/report_caigou/msg.html");
            startActivity(it);
        });
        mjsq.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ShangQuanxiangqing_main_activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("sqid", mData.sqid);
            intent.putExtras(bundle);//发送数据
            startActivity(intent);

        });


        tvChangci.setOnClickListener(v -> {
            // module_id 2 opens the session-change announcement list and 1 opens the auction
            // announcement list, both scoped by ccid.
            openGonggao("?ccid=" + mData.ccid + "&module_id=2");
        });
        tvPaimai.setOnClickListener(v -> {
            openGonggao("?ccid=" + mData.ccid + "&module_id=1");

        });
        // Auction and release announcements open the session detail page with ccid and the user
        // id; any other title opens the app host plus the row's navurl with the title shown.
        // Numbered session-change titles therefore take the second branch.
        lvGGao.setOnItemClickListener((parent, view, position, id) -> {
            String moudle_name = mGGaoData.get(position).module_name;
            if (moudle_name.equals("拍卖公告") || moudle_name.equals("发布公告")) {
                Intent aintent = new Intent(getActivity(), WorkFlowWebActivity.class);
                aintent.putExtra("url", "https://app.market.example/wechatdata/#/pages/changci/changci_detailshow" +
                        "?ccid=" + ccid + "&uid=" + Const.gz_userinfo.id);
                startActivity(aintent);
            } else {
                Intent intent = new Intent(getActivity(), WorkFlowWebActivity.class);
                intent.putExtra("url", "https://app.market.example" + mGGaoData.get(position).navurl);
                intent.putExtra("isTitle", "1");
                intent.putExtra("title", moudle_name);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends ccid from setData; the result arrives in GGaoHandler.
     */
    private void getGongGaoData() {
        do_get_gonggao_counts model = new do_get_gonggao_counts();
        model.ccid = ccid;
        model.dataHandler = GGaoHandler;
        model.RunDataAsync();
    }

    /**
     * 拍卖公告和场次变更公告
     */
    private void openGonggao(String param) {
        // param is appended after the list page path, so it must start with "?".
        Intent intent = new Intent(getActivity(), WorkFlowWebActivity.class);
        intent.putExtra("url", "https://app.market.example/wechatdata/#/pages/changci/gonggaolist" + param);
        startActivity(intent);
    }
    /**
     * Sends ccid; ServiceHandler receives the fee description.
     */
    public void ServiceMoneySet() {//服务费
        do_get_ServiceMoneySet mServiceHandler = new do_get_ServiceMoneySet();
        mServiceHandler.ccid = ccid;
        mServiceHandler.dataHandler = ServiceHandler;
        mServiceHandler.RunDataAsync();
    }

    /**
     * Sends ccid; KanHuoHandler receives the viewing details.
     */
    public void GetKanHuoShuoMing() {
        GetKanHuoShuoMing mgetkahuoshumingHandler = new GetKanHuoShuoMing();
        mgetkahuoshumingHandler.ccid = ccid;
        mgetkahuoshumingHandler.dataHandler = KanHuoHandler;
        mgetkahuoshumingHandler.RunDataAsync();
    }

    public void initInter() {
    }

    /**
     * Removes the queued messages of these four handlers so that results arriving after
     * destruction do not touch the views. imgHandler is declared below, but field initializers run
     * at construction, so it is not null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        KanHuoHandler.removeCallbacksAndMessages(null);
        ServiceHandler.removeCallbacksAndMessages(null);
        GGaoHandler.removeCallbacksAndMessages(null);
        imgHandler.removeCallbacksAndMessages(null);
    }
    /**
     * 功能描述：按屏幕宽度缩放并显示详情图片
     */
    @SuppressLint("HandlerLeak")
    private Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                try {
                    //宽度 缩放 高度也是需要被缩放
                    Bitmap bit = (Bitmap) msg.obj;
                    ImageView imageView = new ImageView(getContext());

                    int bitmapWidth = bit.getWidth();
                    int bitmapHeight = bit.getHeight();
                    if (bit.getWidth() > QMUIDisplayHelper.getScreenWidth(getContext())) {
                        float width = (float) bit.getWidth() / (float) QMUIDisplayHelper.getScreenWidth(getContext());

                        // The int casts truncate, so the scaled sizes can be a pixel short of
                        // exact.
                        bitmapWidth = (int) (bitmapWidth / width);
                        bitmapHeight = (int) (bitmapHeight / width);
                        bit = ImageUtils.scale(bit, bitmapWidth, bitmapHeight, false);

                    } else if (bit.getWidth() < QMUIDisplayHelper.getScreenWidth(getContext())) {
                        float scene = QMUIDisplayHelper.getScreenWidth(getContext()) / (float) bit.getWidth();
                        bitmapWidth = (int) (bitmapWidth * scene);
                        bitmapHeight = (int) (bitmapHeight * scene);
                        bit = ImageUtils.scale(bit, bitmapWidth, bitmapHeight, false);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int layoutParams2 = 5;
                    layoutParams.setMargins(layoutParams2, layoutParams2, layoutParams2, layoutParams2);
                    imageView.setLayoutParams(layoutParams);

                    imageView.setImageBitmap(bit);
                    linImgs.addView(imageView);
                } catch (Exception e) {
                    LogUtil.e(TAG, "handleMessage: 详情图片出现问题");
                }
            }
        }
    };
}
