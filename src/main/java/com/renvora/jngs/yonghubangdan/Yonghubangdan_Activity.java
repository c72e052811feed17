/*
 * Shows the user ranking list with pull-to-refresh. onCreate builds the list and adapter, then
 * posts a first load. Each load, whether from startup or a pull, sets isRefresh and asks
 * getyonghubangdanData for 20 rows. The result returns through YonghubangdanHandler, which
 * replaces the rows and stops the spinner. A tap on a row reads that row's data from the view tag
 * the adapter sets and opens that user's page.
 */
package com.renvora.jngs.yonghubangdan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Yonghubangdan_Activity extends AbstractCwdtActivity_toolbar {
    private Yonghubangdan_Adapter PolicyAdapter;
    private ListView Policylist;
    private ArrayList<singleyonghubangdandata> arrPolicy;
    private String policy_type = "";
    /**
     * Sent as the page number with every request; nothing shown here changes it from 1.
     */
    public String strCurrentPage = "1";

    private SwipeRefreshLayout bangdan_swipe;
    /**
     * True when the next result should replace the rows rather than be added after them.
     */
    private boolean isRefresh;

    /**
     * Created with the activity on the main thread, so results are handled there and may touch
     * views.
     */
    private Handler YonghubangdanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			ArrayList<singleyonghubangdandata> arrDataList = new ArrayList<>();
			if (msg.arg1 == 0) {
                // On refresh the old rows and the adapter's cached row views are dropped before the
                // new ones are appended, so a pull neither duplicates entries nor shows a user's old
                // rank. Every shown caller sets isRefresh to true, so each load replaces the whole
                // list.
                if (isRefresh){
                    arrPolicy.clear();
                    PolicyAdapter.clearCacheViews();
                }
                arrDataList = (ArrayList<singleyonghubangdandata>) msg.obj;
                arrPolicy.addAll(arrDataList);
            } else {
				// Any arg1 other than 0, such as the 1 the loader sets when parsing fails, keeps
				// the old rows and shows a network toast.
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			PolicyAdapter.notifyDataSetChanged();
			// Runs on success and on failure, so the spinner stops either way.
			bangdan_swipe.setRefreshing(false);
		}
	};

	private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("BROADCAST_SHUAXINZHUANGTAI")) {
				PolicyAdapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.yonghubangdan_activity);
        PrepareComponents();
        SetAppTitle("达人");
        registerBoradcastReceiver();	
		PreparePullListView();
		// Posting defers the first load to the layout's message queue, so setRefreshing(true) runs
		// once the view is set up and the spinner can show.
		bangdan_swipe.post(new Runnable() {
			@Override
			public void run() {
				isRefresh=true;
                bangdan_swipe.setRefreshing(true);
				getYonghubangdanData();
			}
		});
	}

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    private void PreparePullListView() {
        bangdan_swipe= (SwipeRefreshLayout) findViewById(R.id.bangdan_swipe);
		bangdan_swipe.setColorSchemeResources(R.color.loadcolor1,R.color.loadcolor2,R.color.loadcolor3,R.color.loadcolor4);//设置刷新动画的颜色
		bangdan_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh=true;
                bangdan_swipe.setRefreshing(true);
                getYonghubangdanData();
			}
		});
        // The list is created before the adapter and shared with it, so the handler's clear and
        // addAll change what the adapter shows.
        arrPolicy = new ArrayList<singleyonghubangdandata>();
        Policylist = (ListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new Yonghubangdan_Adapter(this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				singleyonghubangdandata setdata=new singleyonghubangdandata();
				// The tag is the row's singleyonghubangdandata, set by the adapter in getView. If
				// the tag is missing or the start fails, the exception is caught and the tap does
				// nothing.
				setdata = (singleyonghubangdandata) view.getTag();
				try
				{  Intent intent1 = new Intent(Yonghubangdan_Activity.this, Gerenzhuye_main_activity.class);
					intent1.putExtra("uid", setdata.id);
					startActivity(intent1);
				}
				catch(Exception ex){}
			}
		});
    }

    public void getYonghubangdanData() {
        getyonghubangdanData getdata = new getyonghubangdanData();
        getdata.topnum = "20";
        getdata.dataHandler = YonghubangdanHandler;
        getdata.currentPage = strCurrentPage;
        getdata.RunDataAsync();
    }
}
