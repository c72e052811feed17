/*
 * Lists circle users in a pull-to-refresh list and loads them a page at a time. A pull resets the
 * page to "1" and sets isRefresh, while reaching the end sets the next page and clears isRefresh;
 * both then call getCooperationData. Its async reply reaches PolicyTypeDataHandler, which replaces
 * or appends rows in arrPolicy, the same list object the adapter holds. It then reports the number
 * of rows received to the list view.
 */
package com.renvora.sdny.shangquanusers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 功能：商圈用户列表
 */
public class shangquanusers_Activity extends AbstractCwdtActivity{

	// 保存页面上需要用到的数据
	private ArrayList<singleusersdata> arrPolicy;

	private shangquanusers_Adapter PolicyAdapter;

	private PullToRefreshListView Policylist;

	private String policy_type = "";

	public String strCurrentPage = "1";

	/**
	 * Read by the handler to decide between replacing and appending rows, so it must be set before
	 * each load starts.
	 */
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_guanzhu_activity);
		PrepareComponents();
		
		SetAppTitle("商圈用户");
		PreparePullListView();
		isRefresh = true;
		getCooperationData();
	}

	private void PreparePullListView() {
		arrPolicy = new ArrayList<singleusersdata>();

		Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
		PolicyAdapter = new shangquanusers_Adapter(this, arrPolicy);
		Policylist.setAdapter(PolicyAdapter);
		Policylist.setOnGetNextPage(new OnGetNextPage() {

			@Override
			public boolean OnGetNextPage(int pageIndex, int curCount, int pageSize, int totalCount) {
				isRefresh = false;
				// The page value sent is the count of rows already shown, e.g. "20" after twenty
				// rows, not a page number.
				strCurrentPage = String.valueOf(curCount);
				getCooperationData();
				return false;
			}
		});
		Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";
				getCooperationData();

			}
		});
		Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Policylist.isHeaderOrFooter(view);
				} catch (Exception ex) {
				}
			}
		});

	}

	/**
	 * 获取列表数据
	 */
	public void getCooperationData() {
		getshangquanusersData polictDmap = new getshangquanusersData();
		polictDmap.account = "1";
		polictDmap.dataHandler = PolicyTypeDataHandler;
		polictDmap.currentPage = strCurrentPage;
		polictDmap.RunDataAsync();
	}






	private Handler PolicyTypeDataHandler = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			ArrayList<singleusersdata> recvData = new ArrayList<singleusersdata>();
			if (msg.arg1 == 0) {
				// Cleared only on success, so a failed refresh keeps the old rows on screen.
				if (isRefresh)
					arrPolicy.clear();
				// The parser builds each row as singleusersdata, so this cast holds.
				recvData = (ArrayList<singleusersdata>) msg.obj;
				arrPolicy.addAll(recvData);
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			// On failure recvData stays the empty list, so the list is told zero rows arrived.
			Policylist.dataComplate(recvData.size(), 0);
			PolicyAdapter.notifyDataSetChanged();
		};
	};

}
