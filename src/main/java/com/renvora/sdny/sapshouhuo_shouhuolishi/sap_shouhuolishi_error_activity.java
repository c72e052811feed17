/*
 * Lists the error log for one number passed in by the caller, paged in a pull-to-refresh list.
 * onCreate reads isebeln and searchcode from the intent and sends the first request only when
 * searchcode is present; otherwise nothing loads until the user pulls to refresh. getErrorListData
 * copies the page and both filters into a request. Its reply goes straight to ShouhuolishiHandler,
 * which clears lishidatas for a refresh and then appends the rows received.
 */
package com.renvora.sdny.sapshouhuo_shouhuolishi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_shouhuolishi_error_activity extends AbstractCwdtActivity_toolbar {

    private ArrayList<singlesapshouhuolishi_errordata> lishidatas = new ArrayList<>();
    public String strCurrentPage = "1";// 当前页,请求第一页数据
    /**
     * Nothing is captured per request: the handler reads this flag when a reply arrives, so it
     * holds whatever the last started request set.
     */
    private boolean isRefresh;// 初始为false
    private PullToRefreshListView shouhuolishilist;
    private sap_shouhuolishi_error_Adapter shouhuolishiAdapter;

    /*数据信息*/
    private String searchcode="";
    /**
     * Sent as the isebeln parameter; "0" is kept unless the intent supplies a value.
     */
    private String isebeln="0"; //0到货 1采购

    //消息载体对象
    private Handler ShouhuolishiHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // On failure result stays empty, so the list keeps its rows and is told zero rows
            // arrived.
            ArrayList<singlesapshouhuolishi_errordata> result = new ArrayList<>();
            // 0代表数据请求成功
            if (msg.arg1 == 0) {
                // 如果是刷新请求，那么封装数据的list要先清空
                if (isRefresh) {
                    lishidatas.clear();
                }
                result = (ArrayList<singlesapshouhuolishi_errordata>) msg.obj;
                lishidatas.addAll(result);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            shouhuolishilist.dataComplate(result.size(), 0);
            shouhuolishiAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuolishi_error_activity);
        PrepareComponents();
        SetAppTitle("错误日志");

        PreparePullListView();


        // isebeln is read before searchcode so the first request, sent in the block below, already
        // carries it.
        if(getIntent().getStringExtra("isebeln")!=null){
            isebeln=getIntent().getStringExtra("isebeln");
        }
        // Without searchcode the query filter stays "" and no request is sent here.
        if(getIntent().getStringExtra("searchcode")!=null){
            searchcode=getIntent().getStringExtra("searchcode");
            isRefresh = true;
            strCurrentPage = "1";// 当前页,请求第一页数据
            getErrorListData();
        }
    }

    //组件准备
    private void PreparePullListView() {
        shouhuolishilist = (PullToRefreshListView) findViewById(R.id.shouhuolishilist);
        shouhuolishiAdapter = new sap_shouhuolishi_error_Adapter(this, lishidatas);
        shouhuolishilist.setAdapter(shouhuolishiAdapter);
        // 下一页监听器
        shouhuolishilist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int toppos, int nextPageNum,
                                         int itemCount, int pageCount) {
                // Append mode: the next page's rows are added after the existing ones.
                isRefresh = false;
                strCurrentPage = nextPageNum + "";
                getErrorListData();
                return false;
            }
        });
        // 下拉刷新监听器
        shouhuolishilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
                // A pull-down reloads page 1 and replaces all rows when the reply arrives.
                isRefresh = true;
                strCurrentPage = "1";// 当前页,请求第一页数据
                getErrorListData();
            }
        });

    }

    public void getErrorListData() {
        // 设置参数,请求接口数据
        GetErrorData action = new GetErrorData();

        // Replies go directly to the shared handler with no sequence check, so they are handled in
        // whatever order they arrive.
        action.dataHandler = ShouhuolishiHandler; // 消息接收对象承载
        action.currentPage = strCurrentPage; // 当前请求第n页
        //赋值查询参数
        action.searchcode = searchcode;
        action.isebeln=isebeln;
        action.RunDataAsync(); // 执行请求
    }

}
