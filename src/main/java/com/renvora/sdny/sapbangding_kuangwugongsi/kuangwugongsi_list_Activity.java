/*
 * Lists mineral companies from paged requests, optionally filtered by a company type passed in the
 * "comtype" extra, and returns the tapped company as the "datas" extra with RESULT_OK before
 * closing. onCreate sets up the list, reads the type and then loads page "1". The refresh and
 * next-page listeners update isRefresh and strCurrentPage before calling gethangyeleixingData,
 * which sends the type, the page and PolicyTypeDataHandler with a getkuangwugongsiData request.
 * The handler adds each reply to arrPolicy, which the adapter shares, and then notifies the
 * adapter.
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

public class kuangwugongsi_list_Activity extends AbstractCwdtActivity_toolbar {
    private String policy_type = "";
    private PullToRefreshListView Policylist;//政策列表
    private kuanngwugongsi_Adapter PolicyAdapter;
    /**
     * Page number for the next request, kept as a string: "1" after a refresh, otherwise the page
     * number the list reports, such as "2".
     */
    public String strCurrentPage = "1";
    private boolean isRefresh;//判断是否下拉刷新，true为刷新
    private ArrayList<singlekuangwugongsidata> arrPolicy;
    /**
     * Company type sent as the request id; it stays "" when the caller passes no "comtype" extra.
     */
    private String panduan = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hangyeleixing_list_activity);
        this.PrepareComponents();
        this.SetAppTitle("矿物公司");
        PreparePullListView();
        // Read after the list is built but before the first fetch, so even the first request
        // carries the type.
        String comtype = getIntent().getStringExtra("comtype");
        if (comtype != null) {
            panduan = comtype;
        }
        gethangyeleixingData();
    }

    //初始化组件
    private void PreparePullListView() {
        arrPolicy = new ArrayList<>();
        Policylist = this.findViewById(R.id.lv_policylist);
        PolicyAdapter = new kuanngwugongsi_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);


        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount) {
                // Tells the reply handler to append this page rather than clear the list.
                isRefresh = false;
                strCurrentPage = String.valueOf(nextPage);
                gethangyeleixingData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Makes the next successful reply replace all rows, starting again at page 1.
                isRefresh = true;
                strCurrentPage = "1";
                gethangyeleixingData();
            }

        });
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singlekuangwugongsidata bean = new singlekuangwugongsidata();
                // The tag is the company object that kuanngwugongsi_Adapter.getView stored on the
                // row.
                bean = (singlekuangwugongsidata) view.getTag();
                //判断如果点击的是表头或者表尾的话，不予处理
                try {
                    // Header and footer rows are ignored. Any other row returns its tagged
                    // company, and any exception in this block is caught, leaving the activity
                    // open.
                    if (Policylist.isHeaderOrFooter(view) == true) {
                        return;
                    } else {
                        Intent it = new Intent();
                        Bundle ex = new Bundle();
                        ex.putSerializable("datas", bean);
                        it.putExtras(ex);
                        kuangwugongsi_list_Activity.this.setResult(RESULT_OK, it);
                        kuangwugongsi_list_Activity.this.finish();
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            ArrayList<singlekuangwugongsidata> addnew = new ArrayList<singlekuangwugongsidata>();
            // arg1 of 0 means success, and obj then holds the page's companies. The clear for a
            // refresh happens only on success, so a failed refresh keeps the old rows.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    arrPolicy.clear();
                }
                addnew = (ArrayList<singlekuangwugongsidata>) msg.obj;
                arrPolicy.addAll(addnew);

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // After a failure addnew is the empty list, so the list is told that 0 rows arrived.
            Policylist.dataComplate(addnew.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    //获取矿物公司的全部信息
    public void gethangyeleixingData() {

        getkuangwugongsiData gethangyeleixingData = new getkuangwugongsiData();
        // An empty panduan is sent as is when no type was given.
        gethangyeleixingData.id = panduan;
        gethangyeleixingData.dataHandler = PolicyTypeDataHandler;
        gethangyeleixingData.currentPage = strCurrentPage;
        gethangyeleixingData.RunDataAsync();
    }
}
