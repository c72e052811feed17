/*
 * Shows the user's reimbursement records in a paged, pull-to-refresh RecyclerView and lets the
 * user select records to start an approval. Requests go through get_baoxiao_list with
 * strCurrentPage. baoxiaoDataHandler either replaces arrPolicy (when isRefresh is true) or appends
 * to it (load-more). Tapping faqi_tv enters selection mode: it marks every loaded id as "0" in the
 * shared Const.ismap, sets Const.isShenpi to "1" and reloads page 1. tvLanuch then copies the ids
 * marked "1" into the static baoxiao_list and opens the approval screen. onResume leaves selection
 * mode and reloads page 1.
 */
package com.renvora.workflow.wodebaoxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_base_info;
import com.renvora.workflow.wodefaqi.Wofaqi_workList_activity;
import com.renvora.workflowformactivity.WorkFlowFormActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 我的报销列表信息
 */
public class WodeBaoxiao_listdata_activity extends AbstractCwdtActivity {
    private RecyclerView mRecyclerView;
    /**
     * Backing list of bAdapter. It is cleared on refresh, appended on load-more, and is the source
     * for selection.
     */
    private ArrayList<single_baoxiao_list_info> arrPolicy;
    private baoxiao_list_Adapter PolicyAdapter;
    private baoxiao_review_adapter bAdapter;
    TextView tvLanuch;
    TextView tvList;
    /**
     * Page number kept as a string; it is parsed, incremented or decremented, and converted back
     * each time.
     */
    public String strCurrentPage = "1";
    /**
     * When true, the next reply replaces the list and stops the pull-to-refresh animation; when
     * false, it appends.
     */
    private boolean isRefresh = true;
    private SmartRefreshLayout refreshLayout;
    private TextView faqi_tv;
    View footView;
    private String aid = "";
    /**
     * Selected records for the approval screen, refilled on each tvLanuch click. They are kept in
     * a static field and not put into the Intent.
     */
    static ArrayList<single_baoxiao_list_info> baoxiao_list;
    /**
     * Stays true until the first faqi_tv tap enters selection mode; onResume sets it back, so
     * repeated taps do nothing in between.
     */
    private boolean faqistatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wobaoxiao_listdata_activity);
        initView();
        // initView must come before initData, which uses refreshLayout, mRecyclerView and
        // footView. initListener runs only after bAdapter exists.
        initData();
        get_baoxiao_list();
        initListener();
    }

    private void initData() {
        Const.isShenpi = "0";
        arrPolicy = new ArrayList<single_baoxiao_list_info>();
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        bAdapter = new baoxiao_review_adapter(R.layout.wodebaoxiao_list_item, arrPolicy);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(bAdapter);
        // footView holds the tvList and tvLanuch buttons and sits after the last row.
        bAdapter.addFooterView(footView);
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("我的报销");
        faqi_tv = (TextView) findViewById(R.id.faqi_tv);
        refreshLayout = findViewById(R.id.baoxiao_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.lv_policylist);
        footView = LayoutInflater.from(this).inflate(R.layout.item_listfoot_button, null);
        tvList = (TextView) footView.findViewById(R.id.tv_footview);
        tvLanuch = (TextView) footView.findViewById(R.id.tv_footview2);
    }

    private void initListener() {
        bAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: from page "2" this requests "3"; if that request fails,
                // baoxiaoDataHandler rolls the page back to "2".
                int nextPage = Integer.parseInt(strCurrentPage) + 1;
                strCurrentPage = nextPage + "";
                isRefresh = false;
                get_baoxiao_list();
            }
        }, mRecyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //更新数据
                isRefresh = true;
                strCurrentPage = "1";
                get_baoxiao_list();
            }
        });
        //报销明细
        bAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                single_baoxiao_list_info info = new single_baoxiao_list_info();
                // The clicked record supplies its id under several keys and is passed whole as
                // EXT_CURRENT_APPLICATION. Any exception while building or starting the Intent is
                // swallowed, and nothing opens.
                info = (single_baoxiao_list_info) adapter.getItem(position);
                try {
                    Intent intent = new Intent(WodeBaoxiao_listdata_activity.this, Baoxiaomingxi_main_activity.class);
                    intent.putExtra("app_id", info.getId());
                    intent.putExtra("hjbxje", info.getBxje());
                    intent.putExtra(WorkFlowFormActivity.EXT_APPID, info.getId());
                    intent.putExtra(APP_TITLE, info.getApp_title());
                    intent.putExtra("EXT_CURRENT_APPLICATION", info);
                    intent.putExtra("juese", "1");
                    intent.putExtra("UserName", info.getUserName());
                    intent.putExtra("tcap_name", "报销事项");
                    intent.putExtra("app_date", "");
                    intent.putExtra("ID", info.getId());
                    intent.putExtra("bzsm", info.getApp_title());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        faqi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection needs at least one loaded record; with an empty list the tap only
                // shows a toast.
                if (arrPolicy.size() > 0) {
                    if (faqistatus) {
                        //进入选择模式，全部置为未选中
                        for (int i = 0; i < arrPolicy.size(); i++) {
                            Const.ismap.put(arrPolicy.get(i).getId(), "0");
                        }
                        // The adapter's static xuanzhong field is reset to 0 along with the map
                        // before page 1 is reloaded in selection mode.
                        baoxiao_review_adapter.xuanzhong = 0;
                        Const.isShenpi = "1";
                        isRefresh = true;
                        strCurrentPage = "1";
                        tvLanuch.setVisibility(View.VISIBLE);
                        get_baoxiao_list();
                        faqistatus = false;
                    }
                } else {
                    Tools.ShowToast("没有要报销的信息！");
                }
            }
        });
        tvLanuch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean tString = false;
                baoxiao_list = new ArrayList<single_baoxiao_list_info>();
                // Only records in the currently loaded pages are checked. An id marked "1" that is
                // no longer in arrPolicy is not collected.
                for (int i = 0; i < arrPolicy.size(); i++) {
                    if ("1".equals(Const.ismap.get(arrPolicy.get(i).getId()))) {
                        baoxiao_list.add(arrPolicy.get(i));
                        tString = true;
                    }
                }
                if (tString) {
                    Intent intent = new Intent(WodeBaoxiao_listdata_activity.this, Baoxiao_shenpi_faqi_activity.class);
                    intent.putExtra("ltype", "0");
                    startActivity(intent);
                } else {
                    Tools.ShowToast("请至少选择一个要报销的审批");
                }
            }
        });
        tvList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WodeBaoxiao_listdata_activity.this, Wofaqi_workList_activity.class);
                // Opens the initiated-workflow list with stype "13".
                intent.putExtra("stype", "13");
                startActivity(intent);
            }
        });
    }

    private Handler baoxiaoDataHandler = new Handler() {
        public void handleMessage(final Message msg) {
            single_base_info pross_obj = new single_base_info();
            if (msg.arg1 == 0) {
                // On success, a refresh clears the old rows before adding the new page; a
                // load-more reply only appends.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    arrPolicy.clear();
                }
                pross_obj = (single_base_info) msg.obj;
                // pageRows is the page just received; its size decides below whether more pages
                // are offered.
                ArrayList<single_baoxiao_list_info> pageRows = (ArrayList<single_baoxiao_list_info>) pross_obj.getResult();
                arrPolicy.addAll(pageRows);
                // Compares the page just received: a full page of 20 keeps load-more on; a
                // shorter page ends it.
                if (pageRows.size() == 20) {
                    bAdapter.loadMoreComplete();
                } else {
                    bAdapter.loadMoreEnd(true);
                }
                bAdapter.notifyDataSetChanged();
            } else {
                // On failure, a refresh only stops the animation and keeps the old rows. A failed
                // load-more marks the footer as failed and steps strCurrentPage back by one, so
                // the next attempt asks for the same page.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    bAdapter.loadMoreFail();
                    strCurrentPage = (Integer.parseInt(strCurrentPage) - 1) + "";
                }
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    /**
     * 获取报销词条信息
     */
    private void get_baoxiao_list() {
        get_baoxiao_list get_baoxiao_list = new get_baoxiao_list();
        // Each call builds a new request object with the current page. How the reply is applied
        // depends on the value of isRefresh when the reply arrives.
        get_baoxiao_list.currentPage = strCurrentPage;
        get_baoxiao_list.dataHandler = baoxiaoDataHandler;
        get_baoxiao_list.RunDataAsync();
    }

    @Override
    protected void onResume() {
        // Every return to this screen leaves selection mode, hides tvLanuch and reloads page 1 the
        // same way get_baoxiao_list does. On first start this follows the page-1 request already
        // sent in onCreate.
        Const.isShenpi = "0";
        isRefresh = true;
        strCurrentPage = "1";
        faqistatus = true;
        tvLanuch.setVisibility(View.GONE);
        get_baoxiao_list get_baoxiao_list = new get_baoxiao_list();
        get_baoxiao_list.currentPage = strCurrentPage;
        get_baoxiao_list.dataHandler = baoxiaoDataHandler;
        get_baoxiao_list.RunDataAsync();
        super.onResume();
    }


}
