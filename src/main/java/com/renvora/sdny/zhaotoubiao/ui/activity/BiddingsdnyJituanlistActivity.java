/*
 * Shows the group's recorded certificates, fetched from the server page by page, with
 * pull-to-refresh and load-more. getData requests page mPageNumber, and GetAdminHandler either
 * replaces or extends two parallel lists: cfcaData with the raw records and idData with the
 * display rows built from them. The inherited isRefresh flag, set by the refresh and load-more
 * listeners before each request, tells the handler which case applies. Tapping a row opens the
 * detail screen with the matching raw record's fields as extras.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.adapter.BiddingListZhengshuAdapter;
import com.renvora.sdny.zhaotoubiao.dataopt.GetbiddingZtbadmincertlist;
import com.renvora.sdny.zhaotoubiao.model.BiddingListInfo;
import com.renvora.sdny.zhaotoubiao.model.BiddingadminCertBase;
import com.renvora.sdnysqclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团记录证书列表
 */
public class BiddingsdnyJituanlistActivity extends BaseAppCompatActivity {

    private BiddingListZhengshuAdapter zsAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Display rows for the adapter, index-aligned with cfcaData.
     */
    private List<BiddingListInfo> idData;
    private SmartRefreshLayout refreshLayout;

    /**
     * Raw server records; row i of idData is built from record i here, so the click handler uses
     * one position for both.
     */
    private List<BiddingadminCertBase> cfcaData;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * 1-based page sent by getData; load-more raises it, refresh resets it, and a failed load-more
     * lowers it again.
     */
    private int mPageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_admin_zs_data);//设置布局
        initView();
        initData();
        // The first load runs before the listeners are attached.
        getData();
        setListener();
    }

    private void initView() {
        SetAppTitle("集团记录证书列表");
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_bidding_zs_data);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.activity_bidding_smlayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }

    private void initData() {

        idData = new ArrayList<>();
        cfcaData = new ArrayList<>();

        zsAdapter = new BiddingListZhengshuAdapter(R.layout.item_bidding_zs_list, idData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(zsAdapter);

    }

    private void setListener() {

        PrepareComponents();

        zsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page before requesting; the handler rolls it back on failure, so a
                // retry asks for the same page.
                mPageNumber++;
                isRefresh = false;
                getData();

            }
        }, mRecyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout layout) {
                isRefresh = true;
                mPageNumber = 1;
                getData();

            }
        });


        zsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BiddingadminCertBase biddingadminCertBase = cfcaData.get(position);
                String s = idData.get(position).name;
                Intent intent = new Intent(BiddingsdnyJituanlistActivity.this, BiddingCfcaAdminDetailActivity.class);
                intent.putExtra("Row", biddingadminCertBase.Row);
                intent.putExtra("id", biddingadminCertBase.id);
                // cfcaName is the name parsed from subjectCN in GetAdminHandler, not a server
                // field.
                intent.putExtra("cfcaName", s);
                intent.putExtra("uid", biddingadminCertBase.uid);
                intent.putExtra("serialNumber", biddingadminCertBase.serialNumber);
                intent.putExtra("issuerDN", biddingadminCertBase.issuerDN);
                intent.putExtra("subjectCN", biddingadminCertBase.subjectCN);
                intent.putExtra("notBefore", biddingadminCertBase.notBefore);
                intent.putExtra("notAfter", biddingadminCertBase.notAfter);
                intent.putExtra("subjectDN", biddingadminCertBase.subjectDN);
                intent.putExtra("certType", biddingadminCertBase.certType);
                intent.putExtra("certUsage", biddingadminCertBase.certUsage);
                intent.putExtra("status", biddingadminCertBase.status);
                intent.putExtra("dm", biddingadminCertBase.dm);
                startActivity(intent);
            }
        });

    }


    private void getData() {
        showProgressDialog("查找中。。。");
        GetbiddingZtbadmincertlist request = new GetbiddingZtbadmincertlist();
        request.uid = Const.gz_userinfo.id;
        request.currentpage = String.valueOf(mPageNumber);
        request.targetuser = "";
        request.serialNumber = "";
        request.dataHandler = GetAdminHandler;
        request.RunDataAsync();

    }

    /**
     * 获取集团记录证书列表
     */
    private Handler GetAdminHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            closeProgressDialog();
            if (msg.arg1 == 0) {

                ArrayList<BiddingadminCertBase> certInfos = (ArrayList<BiddingadminCertBase>) msg.obj;

                // A refresh clears both lists so the returned first page replaces them, and it
                // re-enables the load-more that loadMoreEnd may have switched off.
                if (isRefresh) {
                    zsAdapter.setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                    idData.clear();
                    cfcaData.clear();
                } else {
                    refreshLayout.finishLoadmore();
                }

                if (certInfos == null) {
                    certInfos = new ArrayList<>();
                }
                zsAdapter.setEmptyView(R.layout.entry_empty);
                // A full page of 20 leaves paging open; any other count ends it, e.g. pages of 20
                // then 7 stop after the second. With exactly 40 records, a third request returns 0
                // and ends paging.
                if (certInfos.size() == 20) {
                    zsAdapter.loadMoreComplete();
                } else {
                    zsAdapter.loadMoreEnd();
                }
                cfcaData.addAll(certInfos);
                for (int i = 0; i < certInfos.size(); i++) {
                    BiddingadminCertBase certInfo = certInfos.get(i);
                    String s = certInfo.subjectCN;
                    // The name is the text between the first two '@' of the subject CN, e.g.
                    // "a@Li@b" gives "Li"; without a second '@', all after the first.
                    int i1 = s.indexOf("@") + 1;
                    int i2 = s.indexOf("@", i1);

                    BiddingListInfo biddingListInfo = new BiddingListInfo();
                    biddingListInfo.name = i2 < 0 ? s.substring(i1) : s.substring(i1, i2);
                    biddingListInfo.serialNumber = certInfo.serialNumber;
                    biddingListInfo.notAfter = certInfo.notAfter;
                    biddingListInfo.notBefore = certInfo.notBefore;
                    idData.add(biddingListInfo);
                }
                zsAdapter.notifyDataSetChanged();
            } else {
                // On failure, a refresh only stops the header and keeps the old rows; a failed
                // load-more undoes the page increment and marks the load as failed.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    mPageNumber--;
                    zsAdapter.loadMoreFail();
                }
                Tools.ShowToast("获取集团记录证书失败，请确认网络是否连接!");
            }
        }
    };


}
