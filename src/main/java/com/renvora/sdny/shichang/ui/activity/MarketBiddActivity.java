/*
 * Shows a paged, filterable list of bidding items with pull-to-refresh and load-more. onCreate
 * builds the list, reads the intent's filters, loads the type and region choices for the search
 * popup, and requests page 1. Each page request goes through getData, whose reply lands in
 * dataHandler. There it replaces or extends mDatas depending on the shared isRefresh and
 * pageNumber state, which refresh, load-more and search set before calling getData. Tapping a row
 * opens MarketDetailActivity with the row's id and related-session key.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.diquxuanze.get_diqu_datas;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.shichang.adapter.MarketBiddAdapter;
import com.renvora.sdny.shichang.dataopt.DoGetJingjiaChanglist;
import com.renvora.sdny.shichang.dataopt.GetXZwuzifenleiData;
import com.renvora.sdny.shichang.model.SpinerListModel;
import com.renvora.sdny.shichang.model.SpinerTreeModel;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.widget.SearchPopWindow;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MarketBiddActivity extends BaseAppCompatActivity {
    private RecyclerView mRecyView;
    private List<WuZiBase> mDatas;
    private MarketBiddAdapter mAdapter;
    /**
     * Applies one page reply. arg1 == 0 means success. On a refresh (isRefresh true) the old rows
     * are cleared first. An empty page ends load-more; otherwise its rows are appended. The empty
     * view is set only when no rows remain after merging.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                if (isRefresh)
                    mDatas.clear();
                List<WuZiBase> mList = (List<WuZiBase>) msg.obj;
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                if (mList == null || mList.size() == 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                    mDatas.addAll(mList);
                }
                if (mDatas.size() == 0) {
                    mAdapter.setEmptyView(R.layout.entry_empty);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                if (!isRefresh) {
                    pageNumber--;
                    mAdapter.loadMoreFail();
                }
                Tools.ShowToast("获取数据失败,请重试!");
            }
        }

    };
    /**
     * Rebuilds the type choices for the search popup. typeList is cleared first, so a failed or
     * empty reply leaves it empty rather than stale.
     */
    private Handler chuliDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            typeList.clear();
            if (msg.arg1 == 0) {
                List<EntryTypeBase> dataList = (ArrayList<EntryTypeBase>) msg.obj;
                if (dataList != null && dataList.size() > 0) {
                    // A leading entry with an empty id stands for no type filter, matching the
                    // default typeModel set in initData.
                    typeList.add(new SpinerListModel("", "全部类型"));
                    for (EntryTypeBase model : dataList) {
                        if ("1".equals(model.type)) {
                            typeList.add(new SpinerListModel(String.valueOf(model.id), model.name));
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds a two-level region tree from one flat list: level "1" entries become parents, and
     * level "2" entries are attached when the first six characters of their parent_code equal the
     * parent's areaid. On failure addressList keeps its previous contents.
     */
    private Handler ChuliDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<singlediquItem> cityList_page = (ArrayList<singlediquItem>) msg.obj;
                addressList = new ArrayList<>();
                for (singlediquItem shengItem : cityList_page) {
                    if ("1".equals(shengItem.city_level)) {
                        List<SpinerTreeModel> shiList = new ArrayList<>();
                        for (singlediquItem shiItem : cityList_page) {
                            // Every entry is scanned again for each parent. substring(0, 6) throws
                            // if a level "2" parent_code is shorter than six characters.
                            if ("2".equals(shiItem.city_level) && shengItem.areaid.equals(shiItem.parent_code.substring(0, 6))) {
                                shiList.add(new SpinerTreeModel(shiItem.areaid, shiItem.city_name, null));
                            }
                        }
                        addressList.add(new SpinerTreeModel(shengItem.areaid, shengItem.city_name, shiList));
                    }
                }
            }
        }
    };

    private SpinerListModel typeModel;
    private SpinerListModel statusModel;
    private SpinerListModel addressModel;
    private List<SpinerListModel> typeList;
    private List<SpinerTreeModel> addressList;
    private String nameStr;
    private LinearLayout llCcSearch;
    private SmartRefreshLayout refreshLayout;
    private String startTimeStr, endTimeStr, areaStr, ccids, titleType, zhuanchang_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_bidd);
        initView();
        initData();
        setData();
        getWzTypeData();
        getAddressData();
        getData();
        setListener();

    }

    private void initView() {
        PrepareComponents();
        refreshLayout = findViewById(R.id.activity_market_bidd_refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(MarketBiddActivity.this));
        mRecyView = findViewById(R.id.activity_market_bidd_data);
        right_btn.setVisibility(View.GONE);
        llCcSearch = findViewById(R.id.ll_sfl_cc_search);
    }

    /**
     * Empty strings and ids mean "no filter" when passed to the list request in getData.
     */
    private void initData() {
        startTimeStr = "";
        endTimeStr = "";
        areaStr = "";
        ccids = "";
        zhuanchang_name = "";
        typeList = new ArrayList<>();
        addressList = new ArrayList<>();
        typeModel = new SpinerListModel("", "全部类型");
        statusModel = new SpinerListModel("", "全部状态");
        addressModel = new SpinerListModel("", "全部地区");
        mDatas = new ArrayList<>();
        mAdapter = new MarketBiddAdapter(R.layout.item_market_bidd, mDatas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        mRecyView.setAdapter(mAdapter);
        mRecyView.setLayoutManager(layoutManager);
    }

    /**
     * The "7" category fixes the type filter to id "7" for every request from this screen, until a
     * search replaces typeModel.
     */
    private void setData() {
        //7-危废
        if ("7".equals(getIntent().getStringExtra("category_parentid"))) {
            SetAppTitle("危废专场");
            typeModel = new SpinerListModel("7", "危废类");
        } else {
            SetAppTitle("竞价专场");
        }
        ccids = getIntent().getStringExtra("ccids");
        titleType = getIntent().getStringExtra("type");
        zhuanchang_name = getIntent().getStringExtra("zhuanchang_name");
        // Missing extras become empty strings so getData never sends null for these filters.
        if (StringUtils.isEmpty(zhuanchang_name)) zhuanchang_name = "";
        if (StringUtils.isEmpty(ccids)) ccids = "";
        if (StringUtils.isEmpty(titleType)) titleType = "";
    }
    private void getWzTypeData() {
        GetXZwuzifenleiData getXZwuzifenleiData = new GetXZwuzifenleiData();
        getXZwuzifenleiData.dataHandler = chuliDataHandler;
        getXZwuzifenleiData.RunDataAsync();
    }
    private void getAddressData() {
        get_diqu_datas getDiquDatas = new get_diqu_datas();
        getDiquDatas.maxlevel = "2";
        getDiquDatas.isall = "1";
        getDiquDatas.dataHandler = ChuliDataHandler;
        getDiquDatas.RunDataAsync();
    }

    private void setListener() {

        // The popup gets the current filters as its starting values. Its callback stores the
        // chosen ones and reloads from page 1.
        llCcSearch.setOnClickListener(v -> {
            // 防止重复点击
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            SearchPopWindow searchPopWindow = new SearchPopWindow(MarketBiddActivity.this);
            searchPopWindow.initData(typeList, addressList, nameStr, typeModel, statusModel, null, addressModel, startTimeStr, endTimeStr, (nameStr, typeModel, statusModel, applyTypeModel, addressModel, startTimeStr, endTimeStr) -> {
                searchPopWindow.dismiss();
                this.nameStr = nameStr;
                this.typeModel = typeModel;
                this.statusModel = statusModel;
                this.addressModel = addressModel;
                // The region filter is sent only when the chosen region carries a non-empty value;
                // otherwise areaStr is cleared so all regions match.
                if (addressModel == null || !StringUtils.isNotEmpty(addressModel.getValue())) {
                    areaStr = "";
                } else {
                    areaStr = addressModel.getId();
                }
                this.startTimeStr = startTimeStr;
                this.endTimeStr = endTimeStr;
                topLoad();
            });
            // Sets the window alpha back to 1 when the popup closes.
            searchPopWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1F;
                getWindow().setAttributes(attributes);
            });
            searchPopWindow.showPopupWindow(v);
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MarketBiddActivity.this,
                        MarketDetailActivity.class);
                // These extras are read by MarketDetailActivity as its item id and related-session
                // key.
                intent.putExtra("data", mDatas.get(position).id);
                intent.putExtra("relate_ccbt", mDatas.get(position).relate_ccbt);
                startActivity(intent);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // isRefresh false makes dataHandler append the next page instead of clearing.
                pageNumber++;
                isRefresh = false;
                getData();
            }
        }, mRecyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 with isRefresh true makes dataHandler replace the list with
                // the fresh first page.
                isRefresh = true;
                pageNumber = 1;
                getData();
            }
        });
    }

    /**
     * 返回顶部 加载数据
     */
    private void topLoad() {
        // Used after a new search so the filtered results replace the current list from page 1.
        pageNumber = 1;
        isRefresh = true;
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Builds one page request from the current filter fields. The reply arrives asynchronously
        // in dataHandler.
        DoGetJingjiaChanglist getChanglist = new DoGetJingjiaChanglist();
        getChanglist.currentPage = String.valueOf(pageNumber);
        getChanglist.baozhengjinStatus = "1";
        getChanglist.gouZhiType = "4";
        // An empty status id, the initial "all" choice, leaves the start-state filter blank.
        getChanglist.isKaiShi = statusModel.getId();
        //相关场次但条列表筛选
        getChanglist.ccid = ccids;
        getChanglist.zhuanchang_name = zhuanchang_name;
        getChanglist.jingjia_datetype = "1";
        getChanglist.jingjia_start = startTimeStr;
        getChanglist.jingjia_end = endTimeStr;
        getChanglist.scopename = nameStr;
        getChanglist.areaid = areaStr;
        getChanglist.category_parentid = typeModel.getId();
        getChanglist.dataHandler = dataHandler;
        getChanglist.RunDataAsync();
        // The session-id filter from the intent applies only to the first request. It is cleared
        // after being sent, so later pages, refreshes and searches go out without it.
        if (StringUtils.isNotEmpty(ccids)) {
            ccids = "";
        }

    }

}
