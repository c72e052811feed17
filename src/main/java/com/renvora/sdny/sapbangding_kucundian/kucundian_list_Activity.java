/*
 * Shows a paged list of store places for one factory and returns the tapped one to the caller.
 * onCreate reads the gcbm and is_selfbind extras, wires the pull-to-refresh list to an adapter
 * over arrPolicy, and starts the first load. Each load builds a fresh getkucundianData request
 * whose reply arrives in PolicyTypeDataHandler, which edits arrPolicy in place and redraws.
 * Refresh and next-page loads share one request method and differ only in the page number and the
 * isRefresh flag.
 */
package com.renvora.sdny.sapbangding_kucundian;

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

public class kucundian_list_Activity extends AbstractCwdtActivity_toolbar {
     /**
      * The adapter holds this same list object, so the handler's changes show once
      * notifyDataSetChanged runs.
      */
     private ArrayList<singlekucundiandata> arrPolicy;
    private  kucundian_Adapter PolicyAdapter;
    private String policy_type  = "";
    public String strCurrentPage = "1";
    private PullToRefreshListView Policylist;
    public String gcbmid = "";
    public String is_selfbind = "";
    /**
     * Starts false, so the first load appends to the empty list.
     */
    private boolean isRefresh ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.gongchang_list_activity);
        PrepareComponents();
        SetAppTitle("库存点");
        Intent intent = getIntent();
        String gcbmid1 = intent.getStringExtra("gcbm");
        String is_selfbind1 = intent.getStringExtra("is_selfbind");
        if (gcbmid1 != null){
            gcbmid = gcbmid1;
        }
        if (is_selfbind1 != null){
            this.is_selfbind = is_selfbind1;
        }
        // The list and adapter must exist before the first load, because the handler writes to
        // them.
        PreparePullListView();
        gethangyeleixingData();
    }



    private void PreparePullListView(){
        arrPolicy = new ArrayList<singlekucundiandata>();
        Policylist = (PullToRefreshListView)findViewById( R.id.lv_policylist);
        PolicyAdapter = new kucundian_Adapter(kucundian_list_Activity.this,arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int pageSize, int currentPageIndex, int totalCount
                    , int scollState) {

                isRefresh = false;
                // The page index comes from the list view and is sent as the request's
                // currentPage.
                strCurrentPage = String.valueOf(currentPageIndex);
                gethangyeleixingData();
                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                isRefresh = true;
                // Refresh goes back to page 1, and the old rows are cleared only when the reply
                // succeeds.
                strCurrentPage = "1";
                gethangyeleixingData();
            }
        });

        //点击某行后要进行的操作
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                singlekucundiandata datas = new singlekucundiandata();
                // The tag is the row object the adapter stored in getView.
                datas = (singlekucundiandata)view.getTag();
                try{
                    // Taps on the list's header or footer return without a result.
                    if( Policylist.isHeaderOrFooter(view) )
                        return;
                    Intent intent = new Intent();
                    Bundle bundledata= new Bundle();
                    bundledata.putSerializable("datas", datas );
                    intent.putExtras(bundledata);
                    setResult(RESULT_OK, intent);
                    finish();
                }catch (Exception e){

                }
            }
        });

    }

    public void gethangyeleixingData() {
        getkucundianData data = new  getkucundianData();
        data.factoryid = gcbmid;
        data.dataHandler = this.PolicyTypeDataHandler;
        data.currentPage = this.strCurrentPage;
        // An empty is_selfbind leaves the request field null, which keeps the key out of the
        // request, while gcbmid is sent even when empty.
        if (is_selfbind!= null && !"".equals(is_selfbind)){
            data.is_selfbind = is_selfbind;
        }

        data.RunDataAsync();
    }


    private Handler PolicyTypeDataHandler = new Handler(){
        public void handleMessage(Message msg) {
            ArrayList<singlekucundiandata> rows_return = new ArrayList<singlekucundiandata>();
            // On success, rows are appended unless this is a refresh; for example, 20 rows plus a
            // 10-row page gives 30.
            if( msg.arg1 == 0 ){
                if (isRefresh)
                    arrPolicy.clear();
                rows_return =  (ArrayList<singlekucundiandata>)msg.obj;
                arrPolicy.addAll(rows_return);
            } else if( msg.arg1 == 2 ){
                arrPolicy.clear();
            }
            else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

            // rows_return stays empty in the other two cases, so the list is told that 0 rows came
            // in.
            Policylist.dataComplate(rows_return.size(), 0);
            PolicyAdapter.notifyDataSetChanged();

        }
    };


}
