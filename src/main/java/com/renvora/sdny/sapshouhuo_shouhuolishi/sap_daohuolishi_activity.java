/*
 * Shows one page at a time of receipt-history records for a single delivery number, the vbeln
 * taken from the intent extra "daohaodata", in a list that supports pull-to-refresh and loading
 * more pages. onCreate builds the list first and only then reads the extra, so the handler always
 * has an adapter and a list view to update. Every load, whether initial, refresh or next page,
 * goes through getShouhuolishiData, which starts an async request that replies to
 * ShouhuolishiHandler. The caller sets isRefresh and strCurrentPage before calling, and the
 * handler reads isRefresh to choose between replacing the rows and appending them.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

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

public class sap_daohuolishi_activity extends AbstractCwdtActivity_toolbar {

    private PullToRefreshListView shouhuolishilist;

    /**
     * The same list instance is handed to the adapter, so the handler's clear and addAll calls are
     * what the adapter shows after notifyDataSetChanged.
     */
    private ArrayList<singlesapshouhuolishidata> lishidatas = new ArrayList<singlesapshouhuolishidata>();
    /**
     * Page number sent with each request as a string; refresh resets it to "1" and next-page loads
     * set it from the list view's nextPage.
     */
    public String strCurrentPage="1";

    /**
     * Replaced by the intent extra when one is present; its vbeln is sent with every request.
     */
    private  singlesapshouhuolishi_danhaodata danhaodata=new singlesapshouhuolishi_danhaodata();
    private sap_shouhuolishilist_Adapter shouhuolishiAdapter;
    /**
     * Read by the handler when a reply arrives, so it holds whatever the most recent caller set.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuolishi_activity);
        this.PrepareComponents();
        this.SetAppTitle("收货历史");
        // Must run before the first load, because the handler calls shouhuolishilist and
        // shouhuolishiAdapter.
        this.PreparePullListView();
        if(getIntent().getExtras().getSerializable("daohaodata") != null){
            danhaodata =  (singlesapshouhuolishi_danhaodata)getIntent().getExtras().getSerializable("daohaodata");
        }
        // With an empty vbeln no request is made; the activity shows a toast and closes.
        if(!danhaodata.vbeln.equals("")){
            this.getShouhuolishiData(); //获取数据
        }else{
            Tools.ShowToast("收货历史获取失败，请返回重试！");
            finish();
        }
    }


    private void PreparePullListView(){
        this.shouhuolishilist = (PullToRefreshListView)this.findViewById(R.id.shouhuolishilist);

        this.shouhuolishiAdapter = new sap_shouhuolishilist_Adapter(this,lishidatas);
        this.shouhuolishilist.setAdapter(this.shouhuolishiAdapter);
        this.shouhuolishilist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount) {
                // nextPage becomes the requested page. isRefresh is false, so the handler appends the
                // page instead of replacing the list.
                isRefresh = false;
                strCurrentPage = String.valueOf(nextPage);
                getShouhuolishiData();  //加载下一页数据
                return false;
            }
        });
        this.shouhuolishilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 in replace mode, so the handler clears the old rows
                // before adding the reply.
                isRefresh = true;
                strCurrentPage = "1";
                getShouhuolishiData();
            }
        });

        this.shouhuolishilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2,
                                    long arg3) {
                singlesapshouhuolishidata data = new singlesapshouhuolishidata();
                data = (singlesapshouhuolishidata) v.getTag();
                try{
                    if (shouhuolishilist.isHeaderOrFooter(v)) {
                        return;
                    }
                }catch (Exception e){;}
            }
        });
    }

    /**
     * Builds a new request object on each call and copies in the handler, page and vbeln before
     * starting it; it does not set isRefresh, so callers must set it first.
     */
    public void getShouhuolishiData(){
        getsapshouhuolishiData getsapshouhuolishiData = new getsapshouhuolishiData();
        getsapshouhuolishiData.dataHandler = ShouhuolishiHandler;
        getsapshouhuolishiData.currentPage = strCurrentPage;
        getsapshouhuolishiData.vbeln = danhaodata.vbeln;
        getsapshouhuolishiData.RunDataAsync();
    }

    private Handler ShouhuolishiHandler = new Handler(){
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ArrayList<singlesapshouhuolishidata> templist = new ArrayList<singlesapshouhuolishidata>();
            // arg1 of 0 marks success, with msg.obj holding the page's rows; on any other value
            // templist stays empty. Example: a refresh that returns 10 rows clears the list, adds
            // 10, and reports 10 to dataComplate.
            if(msg.arg1 == 0){
                if(isRefresh){
                    lishidatas.clear();
                }
                templist = (ArrayList<singlesapshouhuolishidata>)msg.obj;
                lishidatas.addAll(templist);
            }else{
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Reports how many rows this reply carried; on failure that count is 0.
            shouhuolishilist.dataComplate(templist.size(),0);
            shouhuolishiAdapter.notifyDataSetChanged();
        }
    };

}
