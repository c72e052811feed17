/*
 * Shows a paged, pull-to-refresh list of industry types and returns the one tapped to the calling
 * screen. Every fetch goes through gethangyeleixingData with the current page value, and
 * PolicyTypeDataHandler appends the rows to arrPolicy, the same list the adapter displays.
 * isRefresh, set by the refresh or next-page callback just before a fetch, tells the handler
 * whether to clear the list first.
 */
package com.renvora.jngs.hangyeleixing;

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

//行业类型
public class Hangyeleixing_list_Activity extends AbstractCwdtActivity_toolbar {

	private String policy_type = "";
	private ArrayList<singlehangyeleixingdata> arrPolicy;
	private hangyeleixing_Adapter PolicyAdapter;
	private PullToRefreshListView Policylist;
	/**
	 * Sent as the page of the next request; reset to "1" on refresh.
	 */
	public String strCurrentPage = "1";

	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hangyeleixing_list_activity);
		PrepareComponents();
		SetAppTitle("行业类型");
		PreparePullListView();
		gethangyeleixingData();
	}

	// 初始化列表行数据和滚动监听器
	private void PreparePullListView() {
		// 加载列表
		arrPolicy = new ArrayList<singlehangyeleixingdata>();
		Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
		PolicyAdapter = new hangyeleixing_Adapter(this, arrPolicy);
		Policylist.setAdapter(PolicyAdapter);
		Policylist.setOnGetNextPage(new OnGetNextPage() {

			@Override
			public boolean OnGetNextPage(int scroll_state, int visible_item,
					int visible_count, int total_count) {
				isRefresh = false;
				// The page sent is the visible_item value the list passes in, turned into a
				// string.
				strCurrentPage = String.valueOf(visible_item);
				gethangyeleixingData();
				return false;
			}

		});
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				singlehangyeleixingdata obj = new singlehangyeleixingdata();
				// The adapter tags each row with its data object, so this reads the tapped item;
				// header or footer rows are skipped below before any result is set.
				obj=(singlehangyeleixingdata) view.getTag();//得到列表项绑定的数据
				try {
					if (Policylist.isHeaderOrFooter(view)) {
						return;
					}
					//返回所选行业类型
					Intent intent = new Intent();
			        Bundle bundle = new Bundle();
			   	    bundle.putSerializable("datas",obj );
			        intent.putExtras(bundle);
					// The caller reads the chosen type from the "datas" extra as
					// a singlehangyeleixingdata.
					setResult(RESULT_OK, intent);
					finish();
				} catch (Exception exp) {
				}

			}
		});
		
	}

	// 处理返回的列表数据
	private Handler PolicyTypeDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Starts empty so that, on failure, dataComplate below is told zero rows came back.
			ArrayList<singlehangyeleixingdata> numPolicy = new ArrayList<singlehangyeleixingdata>();
			if (msg.arg1 == 0) {
				// Only a pull-to-refresh clears old rows; a next-page load adds to them.
				if (isRefresh == true)
					arrPolicy.clear();

				numPolicy = (ArrayList<singlehangyeleixingdata>) msg.obj;
				arrPolicy.addAll(numPolicy);
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			// Tells the list how many rows this fetch returned, then redraws the adapter, which
			// shares arrPolicy.
			Policylist.dataComplate(numPolicy.size(), 0);
			PolicyAdapter.notifyDataSetChanged();
		}
	};

	public void gethangyeleixingData() {
		gethangyeleixingData getData = new gethangyeleixingData();
		getData.dataHandler = PolicyTypeDataHandler;
		getData.currentPage = strCurrentPage;
		getData.RunDataAsync();
	}
}
