/*
 * Lists roles from paged requests in a pull-to-refresh list, and returns the tapped role to the
 * calling activity as the "datas" extra with RESULT_OK before closing. onCreate builds the list
 * and loads page "1". The refresh and next-page listeners set isRefresh and strCurrentPage before
 * calling getjueseData, which passes that page and PolicyTypeDataHandler to a new getjueseData
 * request. The handler merges each reply into arrPolicy, the same list object the adapter was
 * given, so notifyDataSetChanged shows the new rows.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class juese_activity extends AbstractCwdtActivity_toolbar {
    private String policy_type = "";
    private PullToRefreshListView Policylist;//政策列表
    private juese_Adapter PolicyAdapter;
    /**
     * Page sent with the next request, kept as a string: a refresh resets it to "1", and a
     * next-page call stores the page the list asks for, so page 3 becomes "3".
     */
    public String strCurrentPage = "1";
    private boolean isRefresh;//判断是否下拉刷新，true为刷新
    private ArrayList<singlejuesedata> arrPolicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juese_list_activity);
        this.PrepareComponents();
        this.SetAppTitle("角色");
        PreparePullListView();
        getjueseData();

    }

    //初始化组件
    private void PreparePullListView() {
        // The adapter keeps this exact list, so rows added to arrPolicy later appear once the
        // adapter is notified.
        arrPolicy = new ArrayList<>();
        Policylist = this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new juese_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        // The clicked row's view tag is cast to singlejuesedata and returned. A click on a row
        // without a role tag, such as the header or footer, is ignored.
        Policylist.setOnItemClickListener((adapterView, view, i, l) -> {
            singlejuesedata map = new singlejuesedata();
            if (!(view.getTag() instanceof singlejuesedata)) {
                return;
            }
            map = (singlejuesedata) view.getTag();
            Intent it = new Intent();
            Bundle ex = new Bundle();
            ex.putSerializable("datas", map);
            it.putExtras(ex);
            juese_activity.this.setResult(RESULT_OK, it);
            juese_activity.this.finish();
        });
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount) {
                // Set before the request so the reply handler appends this page instead of
                // replacing the list.
                isRefresh = false;
                strCurrentPage = String.valueOf(nextPage);

                getjueseData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh marks the reply to clear old rows and restarts from page 1.
                isRefresh = true;
                strCurrentPage = "1";
                getjueseData();
            }

        });

    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            ArrayList<singlejuesedata> addnew = new ArrayList<singlejuesedata>();
            // arg1 of 0 marks a successful reply whose obj is the page's list. Old rows are
            // cleared only here, so a refresh that fails keeps the rows already shown.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    arrPolicy.clear();
                }
                addnew = (ArrayList<singlejuesedata>) msg.obj;
                arrPolicy.addAll(addnew);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // On failure addnew is still the empty list created above, so the list is told that 0
            // rows arrived.
            Policylist.dataComplate(addnew.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    //获取角色的全部信息
    public void getjueseData() {

        // Each call builds a new request object, so it carries the page value that strCurrentPage
        // holds at call time.
        getjueseData getjueseData = new getjueseData();
        getjueseData.dataHandler = PolicyTypeDataHandler;
        getjueseData.currentPage = strCurrentPage;
        getjueseData.RunDataAsync();
    }
}
