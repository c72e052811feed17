/*
 * Fetches the signed-in user's business circles a page at a time with getquanbushangquanData and
 * shows them in a pull-to-refresh list. The refresh and next-page callbacks set isRefresh and
 * strCurrentPage before calling getCooperationData. wodeshangquanHandler then replaces or extends
 * wodeshangquandata with the result, colors each row and reports the page size back to the list.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.ColorUtils;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.getquanbushangquanData;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.PririVex_guanli_activity;
import com.renvora.sdny.wodeshangquan.WodePririVex_Adapter;
import com.renvora.sdnysqclient.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists the business circles fetched with the signed-in user as createuser. Tapping one opens
 * PririVex_guanli_activity with that entry.
 */
public class ChoosePririVexActivity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView wodeshanquanlist;
    /**
     * Starts true so the first response replaces the list.
     */
    private boolean isRefresh = true;
    private WodePririVex_Adapter wodePririVex_Adapter;
    private ArrayList<singleshangquandata> wodeshangquandata = new ArrayList<singleshangquandata>();

    private Handler wodeshangquanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshangquandata> queryList = new ArrayList<singleshangquandata>();

            // Clearing happens before the result is checked, so a failed refresh leaves the list
            // empty.
            if (isRefresh) {
                wodeshangquandata.clear();
            }
            if (msg.arg1 == 0) {
                queryList = (ArrayList<singleshangquandata>) msg.obj;
                for (int i = 0; i < queryList.size(); i++) {
                    // Colors depend on the row's index within its page, so every page restarts the
                    // sequence at 0.
                    queryList.get(i).leftviewcolor = ColorUtils.suijicolor(i);
                }
                wodeshangquandata.addAll(queryList);

                // Reports how many rows this page returned so the list can update its paging
                // state.
                wodeshanquanlist.dataComplate(queryList.size(), 0);
                wodePririVex_Adapter.notifyDataSetChanged();
            } else {
                wodeshanquanlist.dataComplate(0, 0);
                wodePririVex_Adapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pririvex);
        // initView must run first because initData attaches the adapter to the list it finds.
        initView();
        initData();
        getCooperationData();
        setListener();
    }

    /**
     * 实例化
     */
    private void initView() {
        wodeshanquanlist = (PullToRefreshListView) findViewById(R.id.activity_idlemarket_data);

    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("选择商圈");
        wodePririVex_Adapter = new WodePririVex_Adapter(ChoosePririVexActivity.this, wodeshangquandata);
        wodeshanquanlist.setAdapter(wodePririVex_Adapter);
    }

    /**
     * 事件
     */
    private void setListener() {
        wodeshanquanlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (wodeshanquanlist.isHeaderOrFooter(view)) {
                    return;
                }

                Intent intent = new Intent(ChoosePririVexActivity.this, PririVex_guanli_activity.class);
                Bundle mbundle = new Bundle();
                // position counts the list's header row, so position 1 maps to the first entry of
                // wodeshangquandata.
                mbundle.putSerializable("shangquandata", (Serializable) wodeshangquandata.get(position - 1));
                intent.putExtras(mbundle);
                startActivity(intent);

            }
        });
        wodeshanquanlist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                // A refresh always restarts from page "1".
                strCurrentPage = "1";
                getCooperationData();
            }
        });
        wodeshanquanlist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int pageIndex, int totalItemCount, int totalcount) {
                isRefresh = false;
                // The list supplies the page index it wants, and that index is sent as
                // strCurrentPage.
                strCurrentPage = String.valueOf(pageIndex);
                getCooperationData();
                return false;
            }
        });
    }

    /**
     * Requests the circles created by the signed-in user for strCurrentPage; the answer reaches
     * wodeshangquanHandler.
     */
    public void getCooperationData() {
        getquanbushangquanData data = new getquanbushangquanData();
        data.createuser = Const.gz_userinfo.id;
        data.dataHandler = wodeshangquanHandler;
        data.currentPage = strCurrentPage;
        data.RunDataAsync();
    }
}
