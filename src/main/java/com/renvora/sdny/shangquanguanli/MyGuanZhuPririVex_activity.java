/*
 * Shows the business circles a user follows in a pull-to-refresh list, loaded a page at a time
 * through getguanzhushangquanData. onCreate sets up the layout, registers the broadcast receiver,
 * swaps in a "uid" intent extra when present and requests page 1; onDestroy unregisters the
 * receiver. Pulling to refresh or a BROADCAST_SHUAXINZHUANGTAI broadcast sets isRefresh and page
 * "1", so the handler clears the list before adding results. Scrolling to the next page clears
 * isRefresh, so results are appended instead. Tapping a row opens one of two detail screens,
 * chosen by the item's id.
 */
package com.renvora.sdny.shangquanguanli;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.base.ui.activity.test_activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.dataopt.single_app_info;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_Adapter;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.quanbushangqun.singleshangquanfenleidata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * 已关注的商圈
 */
public class MyGuanZhuPririVex_activity extends AbstractCwdtActivity_toolbar {
	public static String EXT_DATA_SELECTED = "EXT_DATA_SELECTED";
	public static String OPT_DATA_STATUS = "OPT_DATA_STATUS";

	/**
	 * Defaults to the logged-in user's id as read when the activity is constructed; onCreate
	 * replaces it with the "uid" extra if one was passed.
	 */
	public String uid = Const.gz_userinfo.id;
	private String policy_type = "";
	private PullToRefreshListView Policylist;
	private ArrayList<singleshangquandata> arrPolicy;
	private QuanBuPririVex_Adapter PolicyAdapter;
	public boolean iSelectMode;
	public String strCurrentPage = "1";//请求分页
	// 标识是否已经刷新数据成功
	private boolean isRefresh;
	private ArrayList<singleshangquanfenleidata> app_infos_qita = new ArrayList<singleshangquanfenleidata>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pririvex_list_activity);
		PrepareComponents();
		SetAppTitle("已关注商圈");
		registerBoradcastReceiver();
		String strUid = getIntent().getStringExtra("uid");
		if (strUid != null) {
			uid = strUid;
		}
		PreparePullListView();
		getCooperationData();
		Policylist.dataComplate(0, 3);
	}

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("BROADCAST_LOGOUT_SUCCESS");//登出
		myIntentFilter.addAction("BROADCAST_LOGIN_SUCCESS");//登入
		myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");//刷新
		ReceiverUtils.registerReceiverCompat(this,BoradcastReceiver, myIntentFilter);
	}

	/**
	 * 广播接收
	 */
	private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Login and logout actions are registered too, but only this refresh action is acted
			// on.
			if (intent.getAction().equals("BROADCAST_SHUAXINZHUANGTAI")) {
				isRefresh = true;
				strCurrentPage = "1";
				getCooperationData();
			}
		}
	};

	protected void onDestroy() {
		unregisterReceiver(BoradcastReceiver);
		super.onDestroy();
	}

	/**
	 * 准备listVIewd的数据以及绑定了已经获取到的数据List：arrPolicy；并实现点击Posit之后的响应事件。
	 */
	private void PreparePullListView() {
		arrPolicy = new ArrayList<singleshangquandata>();
		Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
		PolicyAdapter = new QuanBuPririVex_Adapter(this,arrPolicy);
		Policylist.setAdapter(PolicyAdapter);

		Policylist.setOnGetNextPage(new OnGetNextPage() {

			@Override
			public boolean OnGetNextPage(int previousTotalItemCount, int pageIndex, int totalPageCount,
										 int visibleItemCount) {
				isRefresh = false;
				// The page index from the list becomes the request page, so 2 becomes "2".
				strCurrentPage = String.valueOf(pageIndex);
				getCooperationData();
				return false;
			}
		});

		Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				strCurrentPage = "1";//请求分页
				getCooperationData();
			}
		});

		Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				singleshangquandata temp  = new singleshangquandata();
				// The row's tag holds its singleshangquandata; a null tag or id throws inside the
				// try below, and the click is ignored.
				temp = (singleshangquandata) view.getTag();
				try {
					/**
					 * Problem description: When multiple headers and footers are added to the ListView,
					 * onItemClick will be called back.
					 */
					if (Policylist.isHeaderOrFooter(view))
						return;
					// Id "1" opens Nengyuanshangquan_activity and any other id opens
					// ShangQuanxiangqing_main_activity; both receive the item under
					// "shangquandata".
					if(temp.id.equals("1")){//能源商圈
						Intent intent = new Intent(MyGuanZhuPririVex_activity.this,
								Nengyuanshangquan_activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("shangquandata", temp);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{//其他商圈
						Intent intent = new Intent(MyGuanZhuPririVex_activity.this,
								ShangQuanxiangqing_main_activity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("shangquandata", temp);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
					return;
				}
			}
		});
	}

	/**
	 * 获取关注的商圈列表
	 */
	public void getCooperationData() {
				getguanzhushangquanData data = new getguanzhushangquanData();
				data.user_id = uid;
				data.dataHandler = PolicyTypeDataHandler;
				data.currentPage = strCurrentPage;
				data.withselfcreate = "0";
				// Runs asynchronously; the handler treats arg1 0 as success and msg.obj as that
				// page's list.
				data.RunDataAsync();
	}

	@SuppressWarnings("unchecked")
	private Handler PolicyTypeDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			ArrayList<singleshangquandata> app_infos = new ArrayList<singleshangquandata>();
			if (msg.arg1 == 0) {
				if (isRefresh)
					arrPolicy.clear();
				app_infos = (ArrayList<singleshangquandata>) msg.obj;
				for(int i=0;i<app_infos.size();i++){
					// Each item loses its header image and gets a colour by its index within this
					// page, so every page restarts at the first colour. Its id is also recorded as
					// followed in Const.wodeguanzhu_sq.
					app_infos.get(i).sq_headimg = "";
					app_infos.get(i).leftviewcolor = suijicolor(i);
					Const.wodeguanzhu_sq.put(app_infos.get(i).id, true);
				}
				arrPolicy.addAll(app_infos);
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			// On failure app_infos is still the empty list, so the list is told zero items
			// arrived; the adapter is refreshed either way.
			Policylist.dataComplate(app_infos.size(), 0);
			PolicyAdapter.notifyDataSetChanged();
		}

	};

	/**
	 * start app by app info
	 * 
	 * @param temp
	 */
	protected void startAppByAppInfo(single_app_info temp) {
		// Only modelclass "aa" starts an activity; any other value does nothing.
		if (temp.modelclass.equals("aa")) {
			Intent intent = new Intent(this, test_activity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.jin, R.anim.jin);
		}
	}
	//随机16进制颜色数据
	private String suijicolor(int position){
		String[] suijicolor = {"#3bc2d5","#fc855f","#adc882","#ffa127","#f95948","#85d023","#2ab2e2","#fec263"};
		Random random = new Random();

		// A random pick is made first and kept only when the position falls outside the eight
		// colours. Position 3 gives "#ffa127", while position 9 throws
		// ArrayIndexOutOfBoundsException, which is swallowed and leaves the random colour.
		String color = suijicolor[random.nextInt(8)];

		try {
			color = suijicolor[position];
		} catch (Exception e) {

		}

		return color;
	}
}
