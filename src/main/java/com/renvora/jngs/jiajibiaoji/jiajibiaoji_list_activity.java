/*
 * Screen listing posts with urgent marks for one circle and the current user. getCooperationData
 * sends a getshangquandongtaiData request using the page, type and circle id held in fields.
 * PolicyTypeDataHandler appends the returned rows to arrPolicy, clearing it first when isRefresh
 * is set. Pull-to-refresh and the BROADCAST_SHUAXINJIAJIBIAOJI receiver both reload page 1, and
 * the next-page callback appends. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.renvora.jngs.jiajibiaoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 加急标记列表
 *
 */
public class jiajibiaoji_list_activity extends AbstractCwdtActivity_toolbar {
	

	private PullToRefreshListView Policylist;
	private jiajibiaoji_Adapter jiajiadapter;
	/**
	 * Shared by reference with the adapter. The data handler changes it and then notifies the
	 * adapter.
	 */
	private ArrayList<singledongtaidata> arrPolicy;
	private singleshangquandata wodesqdata = new singleshangquandata();
	/**
	 * Page number kept as text; "1" restarts the list.
	 */
	public String strCurrentPage = "1";
	public String msg_type = "";
	public String title = "动态";
	private String sq_id= "";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jiajibiaoji_activity);
		PrepareComponents();
		// Without the extra, sq_id stays "" and is sent as an empty circle id.
		if(this.getIntent().getStringExtra("sq_id") != null) {
			sq_id = this.getIntent().getStringExtra("sq_id");
		}
		registerBoradcastReceiver();
		PreparePullListView();
		SetAppTitle("加急标记");
		getCooperationData();
	}

	/**
	 * 注册列表刷新广播
	 */

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("BROADCAST_SHUAXINJIAJIBIAOJI");
		// 注册Broadcast Receiver
		ReceiverUtils.registerReceiverCompat(jiajibiaoji_list_activity.this,BoradcastReceiver, myIntentFilter);

	}

	/**
	 * 广播接收类
	 */
	private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 判断是否是刷新加急标记列表的广播
			if (action.equals("BROADCAST_SHUAXINJIAJIBIAOJI")) {
				// Setting the page to 1 together with isRefresh replaces the rows rather than
				// appending them.
				isRefresh = true;
				strCurrentPage = "1";
				getCooperationData();
			}

		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(BoradcastReceiver);
		super.onDestroy();
	}
	/**
	 * 准备当前的View窗口,查询listview,setAdapter等等
	 */
	private void PreparePullListView() {
		arrPolicy = new ArrayList<singledongtaidata>();
		Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
		jiajiadapter = new jiajibiaoji_Adapter(jiajibiaoji_list_activity.this, arrPolicy);
		Policylist.setAdapter(jiajiadapter);
		Policylist.setOnGetNextPage(new OnGetNextPage() {

			@Override
			public boolean OnGetNextPage(int firstVisibleItem,
										 int visibleItemCount, int totalItemCount, int lastItem) {
				isRefresh = false;
				// The page sent is the visible item count the list reports. isRefresh false makes
				// the handler append rather than replace.
				strCurrentPage = String.valueOf(visibleItemCount);
				getCooperationData();
				return false;
			}
		});
		// 下拉刷新
		Policylist
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						isRefresh = true;
						strCurrentPage = "1";
						getCooperationData();
					}
				});
	}
	
	public void getCooperationData() {
		
		getshangquandongtaiData reqGetJsonData = new getshangquandongtaiData();
		reqGetJsonData.msg_shangquanid = sq_id;
		// Const.gz_userinfo must already be set, because its id is read here.
		reqGetJsonData.msg_usrid = Const.gz_userinfo.id;
		reqGetJsonData.msg_type = msg_type;
		reqGetJsonData.dataHandler = PolicyTypeDataHandler;
		reqGetJsonData.currentPage = strCurrentPage;
		reqGetJsonData.RunDataAsync();
	}

	/**
	 * Read when a reply arrives, not when the request is sent, so rows already shown stay until a
	 * refresh reply clears them.
	 */
	private boolean isRefresh;

	private Handler neironghuoquhandle = new Handler() {
		@Override
		public void handleMessage(Message mMessage) {
			singlefanhuidata onedata = new singlefanhuidata();

			if (mMessage.arg1 == 0) {
				onedata = (singlefanhuidata) mMessage.obj;
				if (onedata.id < 0) {
					closeProgressDialog();
					if (!onedata.msg.equals("")) {
						Tools.ShowToast(onedata.msg);
					} else {
						Tools.ShowToast("加急失败");
					}

				} else {

					Tools.ShowToast("加急成功！");


				}

			} else {
				Tools.ShowToast("信息发布失败");
			}

		}
	};

	/**
	 * 加急列表数据处理
	 */
	@SuppressWarnings("unchecked")
	private Handler PolicyTypeDataHandler = new Handler() {
		@Override
		public void handleMessage(Message mMessage) {
			ArrayList<singledongtaidata> retdata = new ArrayList<singledongtaidata>();
			if (mMessage.arg1 == 0) {
				if (isRefresh) {
					// The list is cleared only on success, so a failed refresh keeps the old rows.
					arrPolicy.clear();
				}
				retdata = (ArrayList<singledongtaidata>) mMessage.obj;
				arrPolicy.addAll(retdata);
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			// On failure retdata stays the empty list, so dataComplate gets 0, as it also does for
			// a successful reply with an empty "result" array.
			Policylist.dataComplate(retdata.size(), 0);
			jiajiadapter.notifyDataSetChanged();
		}
	};

}
