/*
 * Builds a market home tab with a banner of up to four top images, four RecyclerView sections, two
 * count badges and a set of shortcuts that open bidding, search or web pages. onCreateView finds
 * the views, creates the lists and adapters, wires the clicks, and only then starts the async
 * loaders, because the handlers and listeners use those lists and adapters. Each loader posts a
 * Message to one of the Handler fields: arg1 of 0 means success and obj carries the payload, which
 * the handler appends to a shared list before notifying its adapter. The "shop_type" value in the
 * "dingyue" SPUtils store is read by several clicks and written by the role dialog, and it drives
 * the static IdleMarketActivity.tvAdd button.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.topimg.singlerollingpicsItem;
import com.renvora.plat.util.AESHelper;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdny.homett.uc.listener.UcTokenListener;
import com.renvora.sdny.homett.uc.utils.UcTokenUtils;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.shichang.adapter.JingpaiTongjiAdapter;
import com.renvora.sdny.shichang.adapter.MarketBiddAdapter;
import com.renvora.sdny.shichang.adapter.ZongHeWuZiAdapter;
import com.renvora.sdny.shichang.dataopt.DoGetHomeTongji;
import com.renvora.sdny.shichang.dataopt.DoGetTodolist;
import com.renvora.sdny.shichang.dataopt.GetAllkinds4Market;
import com.renvora.sdny.shichang.dataopt.GetTopImg_Market;
import com.renvora.sdny.shichang.dataopt.GetWorkFlowMyTodoCont;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.IdleMarketActivity;
import com.renvora.sdny.shichang.ui.activity.MarketBiddActivity;
import com.renvora.sdny.shichang.ui.activity.MarketDetailActivity;
import com.renvora.sdny.shichang.ui.activity.MarketSearchActivity;
import com.renvora.sdny.shichang.utils.GlideImageLoader;
import com.renvora.sdny.zhihuioa.ui.activity.WebShowActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//主页》首页
public class MarketIndexFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Found in initView. Must exist before initData, which attaches a layout manager and adapter
     * to each of them.
     */
    private RecyclerView mRecyZongHe;
    private RecyclerView mRecyJingJia;
    private RecyclerView mRecyTiaoJi;
    private RecyclerView mRecyXiaoShou;
    /**
     * Each list is shared by reference with one adapter. The handlers append to it and then notify
     * that adapter, so it must never be replaced after initData. mShouMaiDatas backs
     * mRecyXiaoShou.
     */
    private List<WuZiBase> mZongHeDatas;
    private List<WuZiBase> mJingJiaDatas;
    private List<WuZiBase> mTiaoJiDatas;
    private List<WuZiBase> mShouMaiDatas;
    private ZongHeWuZiAdapter zongHeAdapter;
    private MarketBiddAdapter jingJiaAdapter;
    private ZongHeWuZiAdapter tiaoJiAdapter;
    private JingpaiTongjiAdapter shouMaiAdapter;
    /**
     * Async loaders created in initData. Their dataHandler field must be set before RunDataAsync,
     * which getData does.
     */
    private GetAllkinds4Market getKindsMarket;
    private DoGetHomeTongji doGetHomeTongji;
    private GetWorkFlowMyTodoCont flowMyTodoCont;
    private Banner banner;//banner
    private TextView tvWaitSize;
    private TextView tvworkCont;
    private transient ArrayList<singlerollingpicsItem> TopImgs = new ArrayList<>();                //bann图集合
    /**
     * Receives the combined listing payload. On success obj is a JSONObject with the "all",
     * "jingjia" and "zulin" arrays, feeding the ZongHe, JingJia and TiaoJi lists in that order.
     * Any other arg1 shows a failure toast.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                try {
                    JSONObject data = (JSONObject) msg.obj;
                    // All three arrays are read before any loop runs. If one key is missing,
                    // getJSONArray throws, nothing is added and no adapter is notified.
                    JSONArray all = data.getJSONArray("all");
                    JSONArray jingjia = data.getJSONArray("jingjia");
                    JSONArray zulin = data.getJSONArray("zulin");
                    // Rows are appended, not cleared first. For example, an "all" array of 6
                    // objects yields 6 WuZiBase rows parsed through fromJson.
                    for (int i = 0; i < all.length(); i++) {
                        WuZiBase model = new WuZiBase();
                        model.fromJson(all.getJSONObject(i));
                        mZongHeDatas.add(model);
                    }
                    for (int i = 0; i < jingjia.length(); i++) {
                        WuZiBase model = new WuZiBase();
                        model.fromJson(jingjia.getJSONObject(i));
                        mJingJiaDatas.add(model);
                    }
                    for (int i = 0; i < zulin.length(); i++) {
                        WuZiBase model = new WuZiBase();
                        model.fromJson(zulin.getJSONObject(i));
                        mTiaoJiDatas.add(model);
                    }
                    jingJiaAdapter.notifyDataSetChanged();
                    zongHeAdapter.notifyDataSetChanged();
                    tiaoJiAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试!");

            }
        }
    };

    /**
     * Receives a JSONArray for the mRecyXiaoShou grid. A malformed element stops the loop, keeping
     * the rows parsed so far, but notify is then skipped.
     */
    private Handler TongjiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                try {
                    JSONArray data = (JSONArray) msg.obj;
                    for (int i = 0; i < data.length(); i++) {
                        WuZiBase model = new WuZiBase();
                        model.fromJson(data.getJSONObject(i));
                        mShouMaiDatas.add(model);

                    }
                    shouMaiAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                }
            } else {
                Tools.ShowToast("获取统计数据失败,请重试!");

            }
        }
    };

    /**
     * Shows the to-do count badge only on success. obj is unboxed as an int, so a null or
     * non-Integer payload throws, and the catch hides the badge instead.
     */
    private Handler FlowMyContHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    int cont = (int) msg.obj;
                    tvworkCont.setVisibility(View.VISIBLE);
                    tvworkCont.setText(String.valueOf(cont));
                } else {
                    tvworkCont.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                tvworkCont.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Always clears TopImgs and then calls showbanner, so a failed load restarts the banner with
     * no images.
     */
    private Handler TopImgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TopImgs.clear();
            if (msg.arg1 == 0) {
                ArrayList<singlerollingpicsItem> data = (ArrayList<singlerollingpicsItem>) msg.obj;
                // Keeps at most four images, taken from the front. For example, 6 items keep
                // indexes 0 to 3, and 3 items are all kept.
                if (data.size() > 4) {
                    TopImgs.add(data.get(0));
                    TopImgs.add(data.get(1));
                    TopImgs.add(data.get(2));
                    TopImgs.add(data.get(3));
                } else {
                    TopImgs.addAll(data);
                }
            }
            showbanner();
        }
    };

    /**
     * Runs when the pager shows or hides this tab. Requires IdleMarketActivity.tvAdd to be set
     * already, since it is dereferenced without a check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Restores the publish label and size 16 when another tab left the button on its
            // subscription label.
            if ("编辑订阅".equals(IdleMarketActivity.tvAdd.getText().toString())) {
                IdleMarketActivity.tvAdd.setText("发布");
                IdleMarketActivity.tvAdd.setTextSize(16);
            }
            String userType = SPUtils.getInstance("dingyue").getString("shop_type", "");
            //卖家
            if ("2".equals(userType)) {
                // The button is shown only for shop_type "2". An empty or any other value hides
                // it.
                IdleMarketActivity.tvAdd.setVisibility(View.VISIBLE);
            } else {
                IdleMarketActivity.tvAdd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. Views must exist before initData binds adapters, adapters before
        // setListener registers the item click, and all of them before the loaders can post
        // results.
        View indexView = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_market_index, container, false);
        initView(indexView);
        initData();
        setListener(indexView);
        getTopImgData();
        getWaitSizeData();
        getData();
        return indexView;
    }

    /**
     * Creates fresh lists and adapters on every view creation, so a recreated view starts empty
     * instead of appending to old rows.
     */
    private void initData() {
        getKindsMarket = new GetAllkinds4Market();
        doGetHomeTongji = new DoGetHomeTongji();
        flowMyTodoCont = new GetWorkFlowMyTodoCont();

        mZongHeDatas = new ArrayList<>();
        mJingJiaDatas = new ArrayList<>();
        mShouMaiDatas = new ArrayList<>();
        mTiaoJiDatas = new ArrayList<>();

        zongHeAdapter = new ZongHeWuZiAdapter(mZongHeDatas, getContext());
        jingJiaAdapter = new MarketBiddAdapter(R.layout.item_market_bidd, mJingJiaDatas);
        shouMaiAdapter = new JingpaiTongjiAdapter(mShouMaiDatas, getContext());
        tiaoJiAdapter = new ZongHeWuZiAdapter(mTiaoJiDatas, getContext());

        // Two-column grids and a single-column list for JingJia. Vertical scrolling is turned off
        // in each manager, so these lists don't scroll by themselves.
        GridLayoutManager zongHeManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager jingJiaManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        zongHeManager.setOrientation(RecyclerView.VERTICAL);

        GridLayoutManager tiaoJiManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager xiaoShouManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyZongHe.setLayoutManager(zongHeManager);
        mRecyZongHe.setAdapter(zongHeAdapter);

        mRecyJingJia.setLayoutManager(jingJiaManager);
        mRecyJingJia.setAdapter(jingJiaAdapter);

        mRecyTiaoJi.setLayoutManager(tiaoJiManager);
        mRecyTiaoJi.setAdapter(tiaoJiAdapter);

        mRecyXiaoShou.setLayoutManager(xiaoShouManager);
        mRecyXiaoShou.setAdapter(shouMaiAdapter);
    }

    private void initView(View view) {
        mRecyZongHe = view.findViewById(R.id.fragment_market_zonghewuzi);
        mRecyJingJia = view.findViewById(R.id.fragment_market_jingjiawuzi);
        mRecyTiaoJi = view.findViewById(R.id.fragment_market_tiaojiwuzi);
        mRecyXiaoShou = view.findViewById(R.id.fragment_market_xiaoshouwuzi);
        banner = view.findViewById(R.id.fragment_market_index_banner);
        tvWaitSize = view.findViewById(R.id.market_index_item_wait_size);
        tvworkCont = view.findViewById(R.id.market_index_item_changjianwenti_size);
    }

    /**
     * Builds the image list by prefixing the host to each navurl. The click listener indexes
     * TopImgs by banner position, which works because both lists share the same order.
     */
    private void showbanner() {
        ArrayList<Object> list = new ArrayList<Object>();
        if (TopImgs != null && TopImgs.size() > 0) {
            for (singlerollingpicsItem model : TopImgs) {
                list.add("https://app.example" + model.navurl);
            }
            // The listener is attached only when there are images. A click opens WebShowActivity
            // only if that item's jumpurl is non-empty, passing navtitle as the title.
            banner.setOnBannerListener(position -> {
                if (!TextUtils.isEmpty(TopImgs.get(position).jumpurl)) {
                    Intent webIntent = new Intent(getContext(), WebShowActivity.class);
                    webIntent.putExtra("title", TopImgs.get(position).navtitle);
                    webIntent.putExtra("url", "https://app.example/" + TopImgs.get(position).jumpurl);
                    startActivity(webIntent);
                }
            });
        }
        // Reconfigured and restarted on every TopImgHandler message, with a 5000 ms autoplay delay
        // between slides.
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Default);
        banner.start();
    }

    /**
     * Loads the waiting count into tvWaitSize. A local handler mirrors FlowMyContHandler: it shows
     * the number on arg1 0 and hides the badge on failure or on a bad payload.
     */
    private void getWaitSizeData() {
        DoGetTodolist todolist = new DoGetTodolist();
        todolist.dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    if (msg.arg1 == 0) {
                        int cont = (int) msg.obj;
                        tvWaitSize.setVisibility(View.VISIBLE);
                        tvWaitSize.setText(String.valueOf(cont));
                    } else {
                        tvWaitSize.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                    tvWaitSize.setVisibility(View.GONE);
                }
            }
        };
        todolist.RunDataAsync();
    }

    /**
     * Fires three independent requests. Their replies can arrive in any order, because each one
     * touches only its own list or badge.
     */
    private void getData() {
        getKindsMarket.dataHandler = dataHandler;
        getKindsMarket.RunDataAsync();

        doGetHomeTongji.dataHandler = TongjiHandler;
        doGetHomeTongji.RunDataAsync();
        flowMyTodoCont.dataHandler = FlowMyContHandler;
        flowMyTodoCont.RunDataAsync();
    }

    private void getTopImgData() {
        GetTopImg_Market getTopImg = new GetTopImg_Market();
        getTopImg.dataHandler = TopImgHandler;
        getTopImg.RunDataAsync();
    }

    private void setListener(View view) {
        // This tile and the JingJia "more" link both open MarketBiddActivity with type "4".
        view.findViewById(R.id.market_index_item_jingjia).setOnClickListener(view1 -> {
            Intent mIntent = new Intent(getContext(), MarketBiddActivity.class);
            mIntent.putExtra("type", "4");
            startActivity(mIntent);
        });

        // Unlike the ZuLin "more" link, which opens MarketSearchActivity with type "2", this tile
        // opens MarketBiddActivity filtered by category_parentid "7".
        view.findViewById(R.id.market_index_item_zulin).setOnClickListener(view1 -> {
            Intent mIntent = new Intent(getContext(), MarketBiddActivity.class);
            mIntent.putExtra("category_parentid", "7");
            startActivity(mIntent);
        });

        view.findViewById(R.id.market_index_item_chushou).setOnClickListener(view1 -> {
            Intent mIntent = new Intent(getContext(), MarketSearchActivity.class);
            mIntent.putExtra("type", "3");
            startActivity(mIntent);
        });

        view.findViewById(R.id.market_index_item_tiaoji).setOnClickListener(view1 -> {
            Intent mIntent = new Intent(getActivity(), WorkFlowWebActivity.class);
            mIntent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/gonggaolist");
            startActivity(mIntent);
        });

        view.findViewById(R.id.fragment_market_index_tv_jingjia_more).setOnClickListener(view1 -> {
            Intent mIntent = new Intent(getContext(), MarketBiddActivity.class);
            mIntent.putExtra("type", "4");
            startActivity(mIntent);
        });

        view.findViewById(R.id.fragment_market_index_tv_shoumai_more).setOnClickListener(view1 -> {
            Intent mIntent = new Intent(getContext(), MarketSearchActivity.class);
            mIntent.putExtra("type", "3");
            startActivity(mIntent);
        });

        view.findViewById(R.id.fragment_market_index_tv_zulin_more).setOnClickListener(view1 -> {
            Intent mIntent = new Intent(getContext(), MarketSearchActivity.class);
            mIntent.putExtra("type", "2");
            startActivity(mIntent);
        });

        view.findViewById(R.id.market_index_item_yijianshouquan).setOnClickListener(view1 -> {
            openOneKey();
        });

        view.findViewById(R.id.market_index_item_daibanshixiang).setOnClickListener(v -> {
            // 跳转待办事项
            openWebtTDoList();
        });

        // isbuyer is "1" only when shop_type is exactly "1". Seller, empty or unknown values all
        // send "0".
        view.findViewById(R.id.market_index_item_changjianwenti).setOnClickListener(view1 -> {
            String nameType = SPUtils.getInstance("dingyue").getString("shop_type", "");
            String userType = "1";        //1买家 0卖家
            if (!"1".equals(nameType)) {
                userType = "0";
            }
            Intent mIntent = new Intent(getActivity(), WorkFlowWebActivity.class);
            mIntent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/gongdan_index?isbuyer=" + userType);
            startActivity(mIntent);
        });
        // Lets the user pick a role. The title reports the stored shop_type, and the choice writes
        // "1" or "2" back to the same store.
        view.findViewById(R.id.market_index_item_caozuoliucheng).setOnClickListener(view1 -> {
            SPUtils dingyueUtils = SPUtils.getInstance("dingyue");
            String nameType = dingyueUtils.getString("shop_type", "");
            QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getActivity());
            if ("1".equals(nameType)) {
                builder.setTitle("您当前的身份为：买家");
            } else if ("2".equals(nameType)) {
                builder.setTitle("您当前的身份为：卖家");
            } else {
                builder.setTitle("请选择您的身份");
            }
            builder.addItems(new String[]{"买家", "卖家"}, (dialog, which) -> {
                dialog.dismiss();
                // Item 0 stores "1" and hides the publish button. Item 1 stores "2" and shows it
                // with the same label and size that setUserVisibleHint uses, so both paths leave
                // the button alike.
                if (which == 0) {
                    dingyueUtils.put("shop_type", "1");
                    Tools.ShowToast("您当前的身份为买家");
                    IdleMarketActivity.tvAdd.setVisibility(View.GONE);
                } else if (which == 1) {
                    dingyueUtils.put("shop_type", "2");
                    Tools.ShowToast("您当前的身份为卖家");
                    IdleMarketActivity.tvAdd.setVisibility(View.VISIBLE);
                    IdleMarketActivity.tvAdd.setText("发布");
                    IdleMarketActivity.tvAdd.setTextSize(16);
                }
            });
            builder.show();

        });


        //item点击
        //竞价
        jingJiaAdapter.setOnItemClickListener((adapter, view12, position) -> {
            Intent mIntent = new Intent(getContext(), MarketDetailActivity.class);
            mIntent.putExtra("data", mJingJiaDatas.get(position).id);
            mIntent.putExtra("relate_ccbt", mJingJiaDatas.get(position).relate_ccbt);
            startActivity(mIntent);
        });

    }

    //一键授权
    private void openOneKey() {
        // Requires a logged-in user id, and ignores taps that ButtonUtils treats as a fast double
        // click, so at most one token request is started per burst.
        if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
            Tools.ShowToast("请登录后使用!");
            return;
        }
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        // Both callbacks open the same authentication page. success appends the access token as
        // the ucacctoken parameter, while failure opens the page without it.
        new UcTokenUtils(mActivity, new UcTokenListener() {
            @Override
            public void success(AuthToken authToken) {
                String param1 = "ucacctoken=" + authToken.getAccess_token();
                String typea = "";
                try {
                    typea = SPUtils.getInstance("dingyue").getString("shop_type", "");
                } catch (Exception e) {
                }
                // shop_type "1" maps to isbuyer=1 and "2" maps to isbuyer=0. Any other value,
                // including empty, asks the user through a dialog instead.
                if ("1".equals(typea)) {
                    OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=1&" + param1, "买家认证", false);
                } else if ("2".equals(typea)) {
                    OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=0&" + param1, "卖家认证", false);
                } else {
                    QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getContext());
                    builder.setTitle("选择认证类型");
                    builder.addItems(new String[]{"买家认证", "卖家认证"}, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == 0) {
                            OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=1&" + param1, "买家认证", false);
                        } else if (which == 1) {
                            OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=0&" + param1, "卖家认证", false);
                        }
                    });
                    builder.show();
                }

            }

            @Override
            public void failure() {
                String typeb = "";
                try {
                    typeb = SPUtils.getInstance("dingyue").getString("shop_type", "");
                } catch (Exception e) {
                }
                if ("1".equals(typeb)) {
                    OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=1", "买家认证", false);
                } else if ("2".equals(typeb)) {
                    OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=0", "卖家认证", false);
                } else {
                    QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(getContext());
                    builder.setTitle("选择认证类型");
                    builder.addItems(new String[]{"买家认证", "卖家认证"}, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == 0) {
                            OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=1", "买家认证", false);
                        } else if (which == 1) {
                            OpenActUtils.openWeb(getActivity(), "/wechatdata/#/pages/authentication/authentication?isbuyer=0", "卖家认证", false);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    //打开待办事项
    private void openWebtTDoList() {
        String userType = "";
        // Exits with a toast before reading shop_type when no user id is set, because the id is
        // encrypted into the page URL.
        if (TextUtils.isEmpty(Const.gz_userinfo.id)) {
            Tools.ShowToast("请登录后使用!");
            return;
        }
        try {
            userType = SPUtils.getInstance("dingyue").getString("shop_type", "");          //1 买家 2卖家
        } catch (Exception e) {
        }
        // Any value other than "1", including an empty one, is sent as shoptype "2".
        if ("1".equals(userType)) {
            userType = "1";
        } else {
            userType = "2";
        }
        Intent mIntent = new Intent(getActivity(), WorkFlowWebActivity.class);
        // The uid parameter is the user id passed through AESHelper.encrypt. "isTitle" set to "1"
        // and the title are extras read by WorkFlowWebActivity.
        mIntent.putExtra("url", "https://app.example/xianzhiMarket/daiban/todolist.html" + "?uid=" + AESHelper.encrypt(Const.gz_userinfo.id) + "&shoptype=" + userType);
        mIntent.putExtra("title", "待办事项");
        mIntent.putExtra("isTitle", "1");
        startActivity(mIntent);
    }

    /**
     * Only delegates to the superclass. Data is fetched once in onCreateView, so coming back to
     * this tab does not refresh the lists or badges.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
