/*
 * Lets the user pick a 成本中心 row for the kw_bh passed in and returns that row to the calling
 * screen. onCreate reads the extra, builds the pull-to-refresh list, then fetches page 1 through
 * getchengbenData. The refresh and next-page callbacks set isRefresh and strCurrentPage before
 * fetching again. Replies arrive at PolicyTypeDataHandler, which clears arrPolicy only on a
 * refresh, appends the new rows and redraws. Tapping a row sets RESULT_OK with the row under
 * "datas" and finishes.
 */
package com.renvora.sdny.sapbangding_gongchang;

import android.app.Activity;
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
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 成本中心列表
 *
 */
public class chengbenzhongxin_list_Activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView Policylist;	//下拉刷新列表

    
    /**
     * Sent with every request; it stays null if the starting Intent lacks the "kw_bh" extra.
     */
    String kw_bh;
    private chengben_Adapter PolicyAdapter;
    private ArrayList<singlechengbendata> arrPolicy;
    
    /**
     * Set true by pull-to-refresh and false by next-page loads; it tells the handler whether to
     * replace or append rows.
     */
    private boolean isRefresh;
    private String policy_type= "";
	 

    
    /**
     * Page number sent with each request, as text: "1" on start and on refresh, otherwise the
     * list's nextpage.
     */
    public String strCurrentPage = "1";

   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chengbenzhongxin_list_activity);
        PrepareComponents();
        SetAppTitle("成本中心");


        Intent intent = getIntent();
        String kw_bhID = intent.getStringExtra("kw_bh");
        if (kw_bhID != null) {
            kw_bh = kw_bhID;
        }


        // The list and adapter must exist before the first fetch, because the handler writes into
        // arrPolicy and Policylist.
        PreparePullListView();

        

        this.gethangyeleixingData();

       
        
    }
    
    /**
     * 初始化下拉刷新列表
     *
     */
    private void PreparePullListView()
    {
        arrPolicy=new ArrayList<singlechengbendata>();
        Policylist=(PullToRefreshListView)findViewById(R.id.lv_policylist);

        

        
        this.PolicyAdapter=new chengben_Adapter(this,arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int curpage, int nextpage, int total,int totalpage) {
                isRefresh=false;



                // The page's rows arrive later through PolicyTypeDataHandler, not from this call.
                strCurrentPage = String.valueOf(nextpage);

                gethangyeleixingData();
                return false;
            }
        });

        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh=true;

                strCurrentPage = "1";

                gethangyeleixingData();
            }
        });


        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    final int position, long arg3) {
                singlechengbendata gsItem = new singlechengbendata();

                // The row's tag, set in chengben_Adapter.getView, is the clicked item; the object
                // built on the line above is replaced.
                gsItem = (singlechengbendata) view.getTag();


                try {
                    if(Policylist.isHeaderOrFooter(view))return;
                    //将选中的数据作为结果返回
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The calling screen reads the chosen singlechengbendata from the "datas" key.
                    bundle.putSerializable("datas", gsItem);
                    intent.putExtras(bundle);
                    chengbenzhongxin_list_Activity.this.setResult(Activity.RESULT_OK,intent); //结果为OK
                    chengbenzhongxin_list_Activity.this.finish();//结束当前Activiyt


                }
                catch (Exception ex)
                {

                }


            }
        });

    }

    /**
     * 成本中心数据Handler
     */
    private Handler PolicyTypeDataHandler = new Handler()
    {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            // Starts empty, so a failed load reports 0 new rows to the list.
            ArrayList<singlechengbendata> resultDatas=new ArrayList<singlechengbendata>();
            if(msg.arg1 == 0)
            {
                if(isRefresh)
                {
                    // Only a refresh drops the old rows; page loads append after them.
                    arrPolicy.clear();
                }
                resultDatas=(ArrayList<singlechengbendata>) msg.obj;
                arrPolicy.addAll(resultDatas);
            }
            else
            {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Reports how many rows this load brought, for example 20 for a page of 20 rows and 0
            // after a failure.
            Policylist.dataComplate(resultDatas.size(),0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };



    public void gethangyeleixingData()
    {

        // A new request object per load keeps its retRows empty at the start, so each reply
        // carries only that page.
        getchengbenData getPolicyTypeData=new getchengbenData();


        getPolicyTypeData.kw_bh=kw_bh;


        getPolicyTypeData.dataHandler=PolicyTypeDataHandler;
        getPolicyTypeData.currentPage=this.strCurrentPage;

        getPolicyTypeData.RunDataAsync();
    }

}
