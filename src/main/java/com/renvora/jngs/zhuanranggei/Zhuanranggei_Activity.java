/*
 * Lists the users returned by getshangquanfensiData for the sq_id in the launching intent, with
 * usr_type fixed to "1", and lets a row be picked as a transfer target through
 * Zhuanranggei_Adapter. getCooperationData requests one page, and PolicyTypeDataHandler merges the
 * reply into arrPolicy, the same ArrayList the adapter holds. Pull-to-refresh goes back to page 1
 * and clears old rows, while paging appends. isRefresh and strCurrentPage carry the mode and page
 * from a request to its reply.
 */
package com.renvora.jngs.zhuanranggei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.shangquanxiangqing.getshangquanfensiData;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Zhuanranggei_Activity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView Policylist;
    private Zhuanranggei_Adapter PolicyAdapter;
    private String sqid = "";
    private ArrayList<singleyonghudata> arrPolicy;
    private boolean isRefresh;
    /**
     * Page number sent with each request, kept as a string. The two listeners below set it before
     * calling getCooperationData, which reads it.
     */
    public String strCurrentPage = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangquanzhuanrang_list);
        PrepareComponents();
        this.SetAppTitle("转让给");
        Intent in = getIntent();
        // Read before PreparePullListView, so the adapter built there receives this sqid for its
        // transfer request.
        sqid = in.getStringExtra("sq_id");
        getCooperationData();
        PreparePullListView();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new Zhuanranggei_Adapter(Zhuanranggei_Activity.this, arrPolicy, sqid);
        Policylist.setAdapter(PolicyAdapter);
        // 加载更多监听
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int start, int page, int rows, int total) {
                // Paging keeps existing rows: with isRefresh false, the handler appends the new
                // page, so page 2's rows follow page 1's.
                isRefresh = false;
                strCurrentPage = String.valueOf(page);
                getCooperationData();
                return false;
            }
        });
        // 刷新监听
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();
            }
        });
        // item点击监听
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position, long id) {
                try {
                    Policylist.isHeaderOrFooter(view);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取商圈的关注用户信息
     */
    public void getCooperationData() {
        getshangquanfensiData getshangquanfensiData = new getshangquanfensiData();
        getshangquanfensiData.sqid = sqid;
        getshangquanfensiData.usr_type = "1";
        getshangquanfensiData.dataHandler = PolicyTypeDataHandler;
        getshangquanfensiData.currentPage = this.strCurrentPage;
        getshangquanfensiData.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {

            ArrayList<singleyonghudata> arrdata = new ArrayList<singleyonghudata>();
            if (msg.arg1 == 0) {
                // Only a refresh empties the list first. The first load and paging both append.
                if (isRefresh) arrPolicy.clear();
                arrdata = (ArrayList) msg.obj;
                arrPolicy.addAll(arrdata);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // On failure arrdata is still the empty list made above, so 0 is reported as this
            // page's row count.
            Policylist.dataComplate(arrdata.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };
}
