/*
 * Paged pull-to-refresh list of the receiving history for one order number, taken from the
 * serializable "daohaodata" extra. onCreate wires a voucher link and a toolbar rating button, both
 * of which pass the ebeln on. It then loads page 1, or closes the screen when ebeln is empty. The
 * refresh and next-page listeners set isRefresh and strCurrentPage before calling
 * getShouhuolishiData. The handler reads isRefresh to choose between replacing and appending rows
 * in lishidatas, the list backing the adapter.
 */
package com.renvora.sdny.dingdanhaoruku;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.daohuopingjia.Daohuopingjia_Activity;
import com.renvora.sdny.nengyuan_sap.sap_pingzhenglist_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.getsapshouhuolishiData;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishilist_Adapter;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishi_danhaodata;
import com.renvora.sdny.sapshouhuo_shouhuolishi.singlesapshouhuolishidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class sap_dingdanhaolishi_time_activity extends AbstractCwdtActivity_toolbar {

	private PullToRefreshListView shouhuolishilist;
	private sap_shouhuolishilist_Adapter shouhuolishiAdapter;
	/**
	 * The adapter holds this same list, so it must be changed in place with clear and addAll,
	 * never reassigned.
	 */
	private ArrayList<singlesapshouhuolishidata> lishidatas = new ArrayList<singlesapshouhuolishidata>();
	/**
	 * Page number sent as text; "1" is the first page.
	 */
	public String strCurrentPage = "1";
	/**
	 * False at start, so the first load appends to the empty list.
	 */
	private boolean isRefresh;


	private singlesapshouhuolishi_danhaodata danhaodata = new singlesapshouhuolishi_danhaodata();
	private Handler ShouhuolishiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Starts empty so a failed request reports 0 rows to dataComplate.
			ArrayList<singlesapshouhuolishidata> danhaodatas = new ArrayList<singlesapshouhuolishidata>();
			if(msg.arg1 ==0){

				// Rows are cleared only after a successful refresh, so a failed refresh keeps the
				// old rows on screen.
				if(isRefresh) {
					lishidatas.clear();
				}

				danhaodatas = (ArrayList<singlesapshouhuolishidata>)msg.obj;
				lishidatas.addAll(danhaodatas);
			}else{
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			// Receives the count of rows delivered by this page, not the running total.
			shouhuolishilist.dataComplate(danhaodatas.size(), 0);
			shouhuolishiAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sap_shouhuolishi_activity);
		PrepareComponents();
		SetAppTitle("订单号收货历史");
		PreparePullListView();

		if(getIntent().getExtras().getSerializable("daohaodata")!=null){
			danhaodata = (singlesapshouhuolishi_danhaodata)getIntent().getExtras().getSerializable("daohaodata");
		}

		TextView pingzheng_text = (TextView) findViewById(R.id.pingzheng_text);
		pingzheng_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(sap_dingdanhaolishi_time_activity.this,sap_pingzhenglist_activity.class);
				intent.putExtra("batchcode",danhaodata.ebeln);
				// "1" tells the voucher list that batchcode holds an order number.
				intent.putExtra("isebeln","1");
				startActivity(intent);
			}
		});

		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("评价");
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(sap_dingdanhaolishi_time_activity.this,Daohuopingjia_Activity.class);
				intent.putExtra("ebeln",danhaodata.ebeln);
				startActivity(intent);
			}
		});

		// An empty ebeln means no order was passed, so there is nothing to load and the screen
		// closes.
		if(!danhaodata.ebeln.equals("")){
			getShouhuolishiData();
		}else{
			Tools.ShowToast("收货历史获取失败，请返回重试！");
			finish();
		}

	}

	private void PreparePullListView(){
		shouhuolishilist = (PullToRefreshListView)findViewById(R.id.shouhuolishilist);
		shouhuolishiAdapter = new sap_shouhuolishilist_Adapter(this,lishidatas);
		shouhuolishilist.setAdapter(shouhuolishiAdapter);
		shouhuolishilist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int idxNextPageToGet,
										 int nPageToGet,
										 int nCurrentPage,
										 int nTotalPage) {
				// Next page appends: isRefresh false plus the requested page number, for example
				// page 2 after page 1.
				isRefresh = false;
				strCurrentPage = String.valueOf(nPageToGet);
				getShouhuolishiData();
				return false;
			}
		});
		shouhuolishilist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			public void onRefresh() {
				// Refresh restarts at page 1 and replaces the rows once the reply arrives.
				isRefresh = true;
				strCurrentPage ="1";
				getShouhuolishiData();
			}
		});
		shouhuolishilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				singlesapshouhuolishidata cellobj = new singlesapshouhuolishidata();
				cellobj = (singlesapshouhuolishidata)view.getTag();
				try {
					if(shouhuolishilist.isHeaderOrFooter(view))		//如果点击了头点了不管
						return;
				} catch (Exception e) { }
			}
		});
	}
	/**
	 * Reads strCurrentPage and danhaodata.ebeln at call time, so callers must set the page before
	 * calling.
	 */
	public void getShouhuolishiData(){
		getsapshouhuolishiData lishidata = new getsapshouhuolishiData();
		lishidata.dataHandler = ShouhuolishiHandler;
		lishidata.currentPage = this.strCurrentPage;
		lishidata.ebeln = danhaodata.ebeln;
		lishidata.RunDataAsync();
	}
}
