/*
 * Lists positions from paged requests in a pull-to-refresh list, and returns the tapped position
 * as the "datas" extra with RESULT_OK before closing. onCreate builds the list and loads page "1".
 * The refresh and next-page listeners update isRefresh and strCurrentPage before calling
 * getzhiwuData, which sends that page and PolicyTypeDataHandler with a new getzhiwuData request.
 * The handler merges each reply into arrPolicy, the list the adapter also holds, and then notifies
 * the adapter.
 */
package com.renvora.sdny.sapbangding_kuangwugongsi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class zhiwu_list_activity extends AbstractCwdtActivity_toolbar {
    private String policy_type = "";
    private PullToRefreshListView Policylist;//政策列表
    private Zhiwu_Adapter PolicyAdapter;
    /**
     * Page for the next request, as a string: "1" after a refresh, otherwise the page the list
     * asks for, so page 4 becomes "4".
     */
    public String strCurrentPage = "1";
    private boolean isRefresh;//判断是否下拉刷新，true为刷新
    private ArrayList<singlezhiwudata> arrPolicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhiwu_list_activity);
        this.PrepareComponents();
        this.SetAppTitle("职务");
        PreparePullListView();
        getzhiwuData();

    }

    //初始化组件
    private void PreparePullListView() {
        // The adapter is handed this same list, so additions made by the reply handler reach the
        // screen after notification.
        arrPolicy = new ArrayList<singlezhiwudata>();
        Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new Zhiwu_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount) {
                // Set before the request so the reply is appended to the current rows.
                isRefresh = false;
                strCurrentPage = String.valueOf(nextPage);
                getzhiwuData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The next successful reply replaces all rows, starting from page 1.
                isRefresh = true;
                strCurrentPage = "1";
                getzhiwuData();
            }

        });
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlezhiwudata bean = new singlezhiwudata();
                // The tag is the position object the adapter placed on the row.
                bean = (singlezhiwudata) view.getTag();
                //判断如果点击的是表头或者表尾的话，不予处理
                try {
                    // Header and footer rows are ignored. Any other row returns its tagged
                    // position, and an exception in this block is caught, leaving the activity
                    // open.
                    if (Policylist.isHeaderOrFooter(view) == true) {
                        return;
                    } else {
                        Intent it = new Intent();
                        Bundle ex = new Bundle();
                        ex.putSerializable("datas", bean);
                        it.putExtras(ex);
                        zhiwu_list_activity.this.setResult(RESULT_OK, it);
                        zhiwu_list_activity.this.finish();
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            ArrayList<singlezhiwudata> addnew = new ArrayList<singlezhiwudata>();
            // arg1 of 0 means success, with obj holding the page's positions. The clear for a
            // refresh happens only here, so a failed refresh keeps what was shown.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    arrPolicy.clear();
                }
                addnew = (ArrayList<singlezhiwudata>) msg.obj;
                arrPolicy.addAll(addnew);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // On failure addnew is the empty list, so the list is told that 0 rows arrived.
            Policylist.dataComplate(addnew.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    //获取职务的全部信息
    public void getzhiwuData() {

        // A new request object is built per call and carries the page value current at that
        // moment.
        getzhiwuData getzhiwuData = new getzhiwuData();
        getzhiwuData.dataHandler = PolicyTypeDataHandler;
        getzhiwuData.currentPage = strCurrentPage;
        getzhiwuData.RunDataAsync();
    }
}
