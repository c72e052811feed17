/*
 * Lists the suppliers for one material, named by the "name" extra, in a pull-to-refresh list, and
 * opens TechnicistDetailActiviy with the chosen supplier's lifnr. One GetLifnrListForWuZi is
 * reused for every load. The refresh and next-page listeners set refresh and the inherited
 * strCurrentPage, then getData copies page, name and handler into the request and starts it. The
 * reply reaches dataHandler, which replaces mDatas when refresh is true and appends to it
 * otherwise.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class LifnrForWuZiActivity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView mListView;
    private LifnrAdapter mAdapter;
    private List<LifnrBase> mDatas;
    private TextView tvName;
    private String name = "";
    private GetLifnrListForWuZi getDataList;

    /**
     * Starts true, so the first load replaces rather than appends.
     */
    private boolean refresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifnrforwuzi);
        // Read before initData, which sends it and shows it in the header.
        name = getIntent().getStringExtra("name");
        initView();
        // initView must run first, because initData binds the adapter to mListView and writes
        // tvName.
        initData();
        setListener();
    }

    private void initView() {
        mListView = (PullToRefreshListView) findViewById(R.id.lifnrforwuzi_data);
        tvName = (TextView) findViewById(R.id.lifnrforwuzi_name);
        PrepareComponents();
        SetAppTitle("供应商列表");
    }

    private void initData() {
        // Created once and reused for every page. Each parse builds a new list, so earlier replies
        // are not resent.
        getDataList = new GetLifnrListForWuZi();
        mDatas = new ArrayList<>();
        mAdapter = new LifnrAdapter(this, R.layout.item_technicist, mDatas);
        mListView.setAdapter(mAdapter);
        tvName.setText("物资名称:" + name);
        getData();
    }

    private void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.isHeaderOrFooter(view)) return;
                Intent intent = new Intent(LifnrForWuZiActivity.this, TechnicistDetailActiviy.class);
                // position 0 is the list header
                intent.putExtra("lifnr", mDatas.get(position - 1).lifnr);
                startActivity(intent);
            }
        });

        mListView.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int i, int iPageSize, int iMaxPage, int iMaxRowCount) {
                refresh = false;
                // strCurrentPage is inherited from AbstractCwdtActivity_toolbar; getData copies it
                // into the request.
                strCurrentPage = String.valueOf(iPageSize);
                getData();
                return false;
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                strCurrentPage = "1";
                getData();
            }
        });
    }

    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Replies with arg1 other than 0 are ignored, so dataComplate is not called for them.
            if (msg.arg1 == 0) {
                List<LifnrBase> datas = (List<LifnrBase>) msg.obj;
                if (datas == null) datas = new ArrayList<>();
                if (refresh) mDatas.clear();
                mDatas.addAll(datas);
                // Reports the size of this batch only, not the size of mDatas.
                mListView.dataComplate(datas.size(), 0);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void getData() {
        // These fields are reset before every run because the same request object serves all
        // loads.
        getDataList.currentPage = strCurrentPage;
        getDataList.name = name;
        getDataList.dataHandler = dataHandler;
        getDataList.RunDataAsync();
    }
}
