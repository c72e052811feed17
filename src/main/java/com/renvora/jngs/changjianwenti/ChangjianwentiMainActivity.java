/*
 * Lists common questions page by page and opens a tapped one in a web screen. The pull-to-refresh
 * list drives loading: a refresh sets page "1" and marks isRefresh, and reaching the end sets the
 * next page number. Both start an async fetch that reports back to wentiHandler. The handler
 * appends to, or on refresh replaces, the shared wenti_datas list, which the adapter holds by
 * reference.
 */
package com.renvora.jngs.changjianwenti;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class ChangjianwentiMainActivity extends AbstractCwdtActivity_toolbar {
	private ArrayList<singlechangjianwentidata> wenti_datas;
	/**
	 * True only for a pull-to-refresh request, and tells the handler to drop the old rows before
	 * adding the new page; it starts false, so the first load just appends.
	 */
	private boolean isRefresh;
	 private ChangjianwentiListAdapter wentiAdapter;
	private PullToRefreshListView wentilist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changjianwenti_main);
		SetAppTitle("攻略手册");
		PrepareComponents();
		// Must run before the first fetch, because the handler writes into wenti_datas and
		// wentilist, which are created here.
		PreparePullListView();
		getChangjianwentiData();

	}
    private void PreparePullListView() {
        wenti_datas = new ArrayList<singlechangjianwentidata>();
        wentilist= (PullToRefreshListView)findViewById(R.id.lv_policylist);
        // The adapter keeps this same list object, so rows added by the handler show up after
        // notifyDataSetChanged without calling setList.
        wentiAdapter = new ChangjianwentiListAdapter(this,wenti_datas);
        wentilist.setAdapter(wentiAdapter);
        //下一页的回调接口
        wentilist.setOnGetNextPage(new OnGetNextPage() {

			@Override
			public boolean OnGetNextPage(int totalCount, int currentPage,
                                         int pageNum, int dataSize) {
				isRefresh = false;
				strCurrentPage=String.valueOf(currentPage);
				getChangjianwentiData();
				return false;
			}
        });
        // 点击刷新的回调接口
        wentilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";
				getChangjianwentiData();
			}
        });
        wentilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {

			singlechangjianwentidata tmpPolicy=(singlechangjianwentidata)v.getTag();
			
				if(wentilist.isHeaderOrFooter(v)){
					 return;//点击头尾的话，啥也不做
					}
				Intent intent =new Intent(ChangjianwentiMainActivity.this, Web_public_Activity.class);
				intent.putExtra("TITLE", tmpPolicy.title); 
				intent.putExtra("URL", tmpPolicy.contenturl); 
				startActivity(intent);
			}
		});
    }
    private Handler wentiHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
        	ArrayList<singlechangjianwentidata> retList = new ArrayList<singlechangjianwentidata>();
            // arg1 is 0 when parsing succeeded and obj holds the rows; any other value means obj
            // is the raw response text, so it is not read.
            if(msg.arg1==0){
            	if(isRefresh){
            		wenti_datas.clear();
            	}
				retList =(ArrayList<singlechangjianwentidata>) msg.obj;
				wenti_datas.addAll(retList);
            }else{
            	Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // After a failure retList is still empty and the list is told 0 rows arrived; a page
            // of 10 records reports 10.
            wentilist.dataComplate(retList.size(), 0);
            wentiAdapter.notifyDataSetChanged();
        }
    };

   
    private void getChangjianwentiData(){
    	getchangjianwentiData changjianwentiData = new getchangjianwentiData();
    	changjianwentiData.dataHandler = wentiHandler;
    	changjianwentiData.currentPage=strCurrentPage;
    	changjianwentiData.RunDataAsync();
    }
}
