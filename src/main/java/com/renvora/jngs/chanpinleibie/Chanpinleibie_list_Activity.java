/*
 * Lets the user pick a product category and returns it to the screen that started this one for a
 * result. Categories load through an async request whose page number comes from strCurrentPage.
 * Pull-to-refresh resets it to "1" and sets isRefresh, while reaching the list end sets the next
 * page. PolicyTypeDataHandler merges each reply into arrPolicy, the list the adapter shares, and a
 * tap returns the tapped record under the extra "datas" with RESULT_OK.
 */
package com.renvora.jngs.chanpinleibie;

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

public class Chanpinleibie_list_Activity extends AbstractCwdtActivity_toolbar {
	private  chanpinleibie_Adapter PolicyAdapter;
	private ArrayList<singlechanpinleibiedata> arrPolicy= null;
	/**
	 * Set just before each fetch; true makes the handler clear arrPolicy before adding the reply,
	 * so a refresh replaces rows instead of repeating them.
	 */
	private boolean isRefresh;
	public String strCurrentPage="1";
	private PullToRefreshListView Policylist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chanpinleibie_list_activity);
		PrepareComponents();
		SetAppTitle("产品类别");	
		PreparePullListView();
		gethangyeleixingData();
		
	}
	
	  private void PreparePullListView(){
	    	arrPolicy = new ArrayList<singlechanpinleibiedata>();

	    	Policylist= (PullToRefreshListView)findViewById(R.id.lv_policylist);
	    	PolicyAdapter = new chanpinleibie_Adapter(this, arrPolicy);
	    	Policylist.setAdapter(PolicyAdapter);
	        //下一页的回调接口
	    	Policylist.setOnGetNextPage(new OnGetNextPage() {
				@Override
				public boolean OnGetNextPage(int totalCount, int currentPage,
                                             int pageNum, int dataSize) {
					isRefresh = false;
					strCurrentPage=String.valueOf(currentPage);
					gethangyeleixingData();
					return false;
				}
	    	});

	        // 点击刷新的回调接口
	    	Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
	
				@Override
				public void onRefresh() {
					isRefresh = true;
					strCurrentPage = "1";
					gethangyeleixingData();
				}
	    	});
	    	Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View v, int position,
						long arg3) {
					singlechanpinleibiedata chanpinleibiedata = new singlechanpinleibiedata();
					// The adapter stores each row's record as its view's tag, and that record is
					// what this screen returns.
					singlechanpinleibiedata policy_item = (singlechanpinleibiedata)v.getTag();
					try{
						if(Policylist.isHeaderOrFooter(v)){
							 return;//点击头尾的话，啥也不做
							}
						Intent intent = new Intent();

						Bundle bl = new Bundle();
						bl.putSerializable("datas", policy_item);

						intent.putExtras(bl);

						// Finishing straight away hands the result to
						// the caller.
						setResult(RESULT_OK, intent);
						finish();
					}catch(Exception ex){}
				}
			});
	    }
	    private Handler PolicyTypeDataHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	        	ArrayList<singlechanpinleibiedata> retList = new ArrayList<singlechanpinleibiedata>();
	            // arg1 0 means obj is the parsed list; any other value means the request failed
	            // and obj is raw text, so only a toast is shown.
	            if(msg.arg1==0){
	            	if(isRefresh){
	            		arrPolicy.clear();
	            	    
	            	}
					retList =(ArrayList<singlechanpinleibiedata>) msg.obj;
					arrPolicy.addAll(retList);
	            }else{
	            	Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
	            }
	            // retList is still empty after a failure, so dataComplate gets 0 then and the
	            // number of rows received otherwise.
	            Policylist.dataComplate(retList.size(), 0);
	            PolicyAdapter.notifyDataSetChanged();
	        }
	    };
	    public void gethangyeleixingData(){
	    	getchanpinleibieData getpolicy = new getchanpinleibieData();
	    	getpolicy.dataHandler = PolicyTypeDataHandler;
	    	// The page number is read when this runs, so each listener sets strCurrentPage before
	    	// calling it.
	    	getpolicy.currentPage=strCurrentPage;
	    	getpolicy.RunDataAsync();
	    }

}
