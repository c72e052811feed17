/*
 * Shows a pull-to-refresh list of product types fetched page by page from the server and returns
 * the tapped type to the calling screen. onCreate builds the list, then getCooperationData starts
 * an async request whose reply arrives in PolicyTypeDataHandler. The refresh and next-page
 * listeners set isRefresh and strCurrentPage before each request, and those two fields decide
 * whether the handler replaces the rows or appends to them.
 */
package com.renvora.sdny.fabuwuzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class ShangPing_leixing_Activity extends AbstractCwdtActivity_toolbar {

    /**
     * Bundle key under which the chosen singleleibiedata is put into the result intent; the caller
     * must read it with the same key.
     */
    public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";

    private PullToRefreshListView Policylist;//控件定义
    private ArrayList<singleleibiedata> arrPolicy;
    private SP_leibie_Adapter PolicyAdapter;
    private String policy_type="";

    private boolean isRefresh;
    /**
     * Page number sent with the next request, kept as a string; it is "1" for the first load and
     * for every pull-down refresh.
     */
    public String strCurrentPage = "1";

    /**
     * Defaults to the logged-in user's id from Const.gz_userinfo, read when the activity object is
     * built; an "uid" intent extra can replace it in onCreate.
     */
    public String uid = Const.gz_userinfo.id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_fensi_activity);
        PrepareComponents();

        SetAppTitle("选择产品类型");

        // Only a non-null extra replaces the default, so launching without it queries for the
        // logged-in user.
        String getId = getIntent().getStringExtra("uid");
        if (getId != null) {
            uid = getId;
        }
        PreparePullListView();
        // The first load counts as a refresh, so the handler clears the still-empty list instead
        // of appending.
        isRefresh = true;
        getCooperationData();
    }

    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleleibiedata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new SP_leibie_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int count, int curPage, int pageSize, int sumCount) {
                // With isRefresh false the handler appends this page to the rows already shown;
                // curPage comes from the list view.
                isRefresh = false;
                strCurrentPage = String.valueOf(curPage);
                getCooperationData();
                return false;
            }
        });

        //列表下拉刷新
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // A pull-down always restarts at page 1 and, with isRefresh true, discards the
                // rows loaded so far.
                strCurrentPage = "1";
                getCooperationData();
            }
        });

        //列表点击响应
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                singleleibiedata dataget = new singleleibiedata();
                // The clicked row's view tag is read as its data object; that object is what gets
                // returned.
                dataget = (singleleibiedata) (view.getTag());
                try {
                    if (Policylist.isHeaderOrFooter(view))//如果点击的是pulist中的head或foot项,就return
                        return;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXT_DATA_SELECTED, dataget);
                    intent.putExtras(bundle);
                    // RESULT_OK with the selected type in the extras, then finish closes this
                    // picker so the starting activity receives it in onActivityResult.
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {

                }

            }
        });
    }

    //调用数据
    public void getCooperationData() {
        // A new request object is built on every call; uid, handler and page are set on it before
        // RunDataAsync starts it.
        getspleibieData getPolicyData = new getspleibieData();
        getPolicyData.uid = uid;
        getPolicyData.dataHandler = PolicyTypeDataHandler;
        getPolicyData.currentPage = strCurrentPage;
        getPolicyData.RunDataAsync();
    }

    //获取数据
    private Handler PolicyTypeDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singleleibiedata> arrLeixing = new ArrayList<singleleibiedata>();
            // arg1 0 means the reply was parsed and msg.obj holds the row list; any other value
            // leaves arrLeixing empty and only shows the network toast.
            if (msg.arg1 == 0) {
                // 1 如果是刷新操作，清理所有以前的数据
                // 2 如果是点了获得下一页按钮，就.addAll
                if (isRefresh == true) arrPolicy.clear();
                arrLeixing = (ArrayList<singleleibiedata>) msg.obj;
                arrPolicy.addAll(arrLeixing);
            } else Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            // Passes the number of rows in this reply to the list view, 0 on failure.
            Policylist.dataComplate(arrLeixing.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

}
