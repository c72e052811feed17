/*
 * Screen listing the users someone follows, with pull-to-refresh, paging, a profile view on tap
 * and an unfollow on long press. Every load goes through getCooperationData, and its reply arrives
 * in PolicyTypeDataHandler. The isRefresh and strCurrentPage fields are set just before each call
 * and decide whether the reply replaces the list or is appended. An unfollow passes through a
 * confirmation dialog, getquxiaoguanzhuuser and guanzhuuserDataHandler, which reloads page one on
 * success. The shared Const.wodeguanzhu_yh map records which user ids are followed and is updated
 * by both replies.
 */
package com.renvora.sdny.myguanzhuuser;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.shangquansousuo.GetQuXiaoGuanZhuUser;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 他的关注
 */
public class wodeguanzhu_Activity extends AbstractCwdtActivity_toolbar {
	
	private wodeguanzhu_Adapter PolicyAdapter;
	private PullToRefreshListView Policylist;
	private ArrayList<singleyonghudata> arrPolicy;
	private boolean isRefresh;
	public String strCurrentPage;
	private String policy_type = "";
	public String uid;
	/**
	 * Holds the id chosen by the last long press. Both the unfollow request and the map removal
	 * after its reply read this field.
	 */
	private String gzuserid = "";
	
	public wodeguanzhu_Activity() {
		strCurrentPage = "1";
		// Defaults to the logged-in user's id. onCreate replaces it with the "uid" intent extra
		// when one is given, so the screen can list another user's follows.
		uid = Const.gz_userinfo.id;
		
	}
	
	
	private Handler guanzhuuserDataHandler = new Handler() {
		public void handleMessage(Message msg) // 处理消息方法
		{
			singlefanhuidata tmpSingle = new singlefanhuidata();
			if (msg.arg1 == 0) {
				tmpSingle = (singlefanhuidata) msg.obj;
				// arg1 0 means a reply was received. A negative id in that reply signals a
				// refusal, and its msg is shown to the user.
				if (tmpSingle.id < 0) {
					Tools.ShowToast(tmpSingle.msg);
				}
				else {
					Tools.ShowToast("成功取消！");
					// On success the user leaves the followed map and page one is reloaded as a
					// refresh, so the removed row disappears from the list.
					Const.wodeguanzhu_yh.remove(gzuserid);
					isRefresh = true;
					strCurrentPage = "1";
					getCooperationData();
				}
			}
			else {
				Tools.ShowToast("取消失败!" + tmpSingle.msg);
				
			}
			
		}
	};
	
	private Handler PolicyTypeDataHandler = new Handler() {
		public void handleMessage(Message msg) // 处理消息方法
		{
			ArrayList<singleyonghudata> tmpSub = new ArrayList<singleyonghudata>();
			if (msg.arg1 == 0) {
				// A refresh clears the old rows only when the new page arrives, so the previous
				// list stays visible while loading.
				if (isRefresh)
					arrPolicy.clear();
				tmpSub = (ArrayList<singleyonghudata>) msg.obj;
				// Every loaded row is marked as followed in the shared map, which the adapter
				// reads to draw its follow button.
				for (singleyonghudata row : tmpSub)
					Const.wodeguanzhu_yh.put(row.guanzhu_usrid, true);
				arrPolicy.addAll(tmpSub);
			}
			else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			
			// dataComplate receives the number of rows in this page. On failure tmpSub is still
			// the empty list created above, so 0 is passed.
			Policylist.dataComplate(tmpSub.size(), 0);
			PolicyAdapter.notifyDataSetChanged();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_guanzhu_activity);
		PrepareComponents();
		SetAppTitle("我的关注");
		// The receiver is registered before the login check, and onDestroy unregisters it without
		// a condition, so registration and removal stay paired even when the screen finishes at
		// once.
		registerBoradcastReceiver();
		if ((Const.gz_userinfo.id).equals("")) {
			Tools.ShowToast("请登录后使用！");
			this.finish();
	
		}
			Intent intent1 = this.getIntent();
			String msg = intent1.getStringExtra("uid");
			if (msg != null) {
				uid = msg;
			}
			
			PreparePullListView();
			isRefresh = true;
			getCooperationData();

		}
	
	// 注册广播接收器

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
		// 注册广播
		ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(BoradcastReceiver);
		super.onDestroy();
	}

	// 定义广播接收器

	private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A broadcast with this action from any component reloads the list from page one as a
			// refresh.
			if (action.equals("BROADCAST_SHUAXINZHUANGTAI")) {
				isRefresh = true;
				strCurrentPage = "1";
				getCooperationData();
			} 
			
		}

	};
	
	private void PreparePullListView() {
		arrPolicy = new ArrayList<singleyonghudata>();
		Policylist = (PullToRefreshListView) this.findViewById(R.id.lv_policylist);
		PolicyAdapter = new wodeguanzhu_Adapter(this, arrPolicy);
		Policylist.setAdapter(PolicyAdapter);
		Policylist.setOnGetNextPage(new OnGetNextPage() {
			@Override
			public boolean OnGetNextPage(int current_page_number, int new_page_number, int per_page_number, int total_page_number) {
				// Paging appends to the list. The page number supplied by the list view is stored
				// as a string and sent as currentPage.
				isRefresh = false;
				strCurrentPage = String.valueOf(new_page_number);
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
		
		Policylist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				
				singleyonghudata mylonsgclickdata = new singleyonghudata();
				// Header and footer views are skipped here, because only item views built by the
				// adapter carry a singleyonghudata tag.
				if (Policylist.isHeaderOrFooter(v))
					return false;
				mylonsgclickdata = (singleyonghudata) v.getTag();
				gzuserid = mylonsgclickdata.guanzhu_usrid;
				
			    Mydialog_guanzhu("是否取消对"+mylonsgclickdata.usr_nicheng+"关注？","是","否");
				
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
		 
		 
		Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				singleyonghudata mylonsgclickdata = new singleyonghudata();
				mylonsgclickdata = (singleyonghudata) v.getTag();
				try {
					if (Policylist.isHeaderOrFooter(v))
						return;
					// Opens the profile screen for the tapped followed user, passing that user's
					// id as the "uid" extra.
					Intent intent = new Intent(wodeguanzhu_Activity.this, Gerenzhuye_main_activity.class);
					intent.putExtra("uid", mylonsgclickdata.guanzhu_usrid);
					startActivity(intent);
				}
				catch (Exception ex) {
				}
			}
		});
	}
	
	
	private void Mydialog_guanzhu(String str,String str1,String str2) {
		MyDialog dialog = new MyDialog(wodeguanzhu_Activity.this, R.style.MyDialog, str,str1, str2,
				
				new MyDialog.DialogClickListener() {
					
					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
					
					@Override
					public void onLeftBtnClick(Dialog dialog) {
						// Only the left button starts the unfollow request; the right and close
						// buttons just dismiss the dialog.
						dialog.dismiss();
						getquxiaoguanzhuuser();
					}

					@Override
					public void onguanbiBtnClick(Dialog dialog) {
						dialog.dismiss();
						
					}
					
					
				});
		dialog.show();
	}

	public void getCooperationData() {
		// A fresh request object is built for each call, so paging state lives only in
		// strCurrentPage and isRefresh.
		getwodeguanzhuData tmpData = new getwodeguanzhuData();
		tmpData.uid = this.uid;
		tmpData.policy_type = this.policy_type;
		tmpData.dataHandler = PolicyTypeDataHandler;
		tmpData.currentPage = strCurrentPage;
		tmpData.RunDataAsync();
	}
	

	public void getquxiaoguanzhuuser() {
		GetQuXiaoGuanZhuUser tmpData = new GetQuXiaoGuanZhuUser();
		tmpData.gzuserid = gzuserid;
		tmpData.dataHandler = guanzhuuserDataHandler;
		tmpData.currentPage = "1";
		tmpData.RunDataAsync();
	}
	
	
}
