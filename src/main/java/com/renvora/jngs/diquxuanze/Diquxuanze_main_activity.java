/*
 * Lets the user pick a region level by level. Each level is a new instance of this activity,
 * receiving the tapped singlediquItem under "datas" and loading its children by areaid through
 * get_diqu_datas, whose result arrives in dataReceiveHandler. Short names chosen on the way are
 * stored in ActivityCollector.cityname. A final pick finishes every stacked instance and
 * broadcasts the item on the DIQUDATA action.
 */
package com.renvora.jngs.diquxuanze;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Diquxuanze_main_activity extends AbstractCwdtActivity_toolbar {
	/**
	 * The broadcast action for the final choice; receivers must register for this same string.
	 */
	private String DIQUDATA = "DAQUDATA";

	private LinearLayout view_l;
	private TextView title_text;
	public static boolean isFileUploadf = true;
	private String areacode = "";
	private TextView dingweidiqu_title;
	private ListView myListView;
	/**
	 * Shared with the adapter and refilled in place by the handler.
	 */
	private ArrayList<singlediquItem> localdatas;
	private Diqu_listAdatpter Diqu_listAdatpter;
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.diqulist_activity);
		PrepareComponents();

		view_l = (LinearLayout) this.findViewById(R.id.view_l);
		title_text = (TextView) this.findViewById(R.id.title_text);
		// 把该Activity放入栈管理
		ActivityCollector.addActivity(this);

		// Extras mean this instance is a child level; the top level has none and loads with an
		// empty areacode.
		if (getIntent().getExtras() != null) {
			singlediquItem tdata = (singlediquItem) getIntent().getExtras()
					.get("datas");
			view_l.setVisibility(View.GONE);
			// A parent at level "1" means this page lists its cities; any other parent level makes
			// it list districts.
			if (tdata.city_level.equals("1")) {
				title_text.setText("市");
			} else {
				title_text.setText("区县");
			}
			if (tdata.areaid != null) {
				areacode = tdata.areaid;
			}
			if (tdata.city_name != null) {
				SetAppTitle(tdata.city_name);
			}
		} else {
			title_text.setText("省");
			SetAppTitle("地区");
		}
		Tools.setjiaodian(view_l);
		InitListView();
		getlistData();

	}

	/**
	 * 初始化地区数据列表
	 */
	private void InitListView()
	{
		localdatas = new ArrayList<singlediquItem>();
		this.Diqu_listAdatpter = new Diqu_listAdatpter(
				Diquxuanze_main_activity.this, localdatas);
		myListView = (ListView) this.findViewById(R.id.qiye_notifylist);
		myListView.setAdapter(Diqu_listAdatpter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Relies on the adapter storing each row's singlediquItem as that row's tag.
				singlediquItem curItem = (singlediquItem) view.getTag();
				// Integer.valueOf throws on a non-numeric city_level, so each item must carry a
				// digit string. Level 1 records the province short name and level 2 the city short
				// name.
				switch (Integer.valueOf(curItem.city_level)) {
				case 1:
					ActivityCollector.cityname.sheng = curItem.city_shotname; // 获取省简称
					break;
				case 2:
					ActivityCollector.cityname.shi = curItem.city_shotname; // 获取市简称
					break;
				default:
					break;
				}
				// 钓鱼岛直接返回
				if(curItem.city_name.equals("钓鱼岛")){
					// This region has no lower level, so cityname is reset to hold only its name,
					// and the selection ends at once.
					ActivityCollector.cityname = new singlediququanchengItem();
					ActivityCollector.cityname.sheng = curItem.city_name; // 获取省名称
					ActivityCollector.finishAll();
					// The registry is cleared after finishAll so that instances opened later start
					// from an empty stack.
					ActivityCollector.activities.clear();
					
					Bundle Bundledatas = new Bundle();
					Bundledatas.putSerializable("datas", curItem);
						// 用于返回
					Bundledatas.putSerializable("datas", curItem);
					Tools.SendBroadCast(
							Diquxuanze_main_activity.this,
							DIQUDATA, Bundledatas);
					return;
				}
				// A level-2 pick is final: every stacked instance is closed and the item is
				// broadcast. Any other level opens a new instance one level deeper.
				if (curItem.city_level.equals("2")) {
					ActivityCollector.finishAll();
					ActivityCollector.activities.clear();
					Bundle Bundledatas = new Bundle();
					Bundledatas.putSerializable("datas", curItem);
					// 用于返回
					Bundledatas.putSerializable("datas", curItem);
					Tools.SendBroadCast(
							Diquxuanze_main_activity.this,
							DIQUDATA, Bundledatas);
				} else {
					Intent taskintent = new Intent(
							Diquxuanze_main_activity.this,
							Diquxuanze_main_activity.class);
					Bundle datas = new Bundle();
					datas.putSerializable("datas", curItem);
					taskintent.putExtras(datas);
					startActivity(taskintent);
				}
			}
		});
	}

	private void setjiaodian(View v) {
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();

	}

	protected void getlistData() {
		get_diqu_datas diqudatas = new get_diqu_datas();
		// Only areacode is set, so maxlevel and isall stay null.
		diqudatas.areacode = areacode;
		diqudatas.dataHandler = dataReceiveHandler;
		diqudatas.RunDataAsync();
	}

	private Handler dataReceiveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ArrayList<singlediquItem> currentDat = new ArrayList<singlediquItem>();
			// arg1 0 means success with the row list in obj, which replaces the current rows; any
			// other value shows an error toast and keeps the old rows.
			if (msg.arg1 == 0) {
				currentDat = (ArrayList<singlediquItem>) msg.obj;
				localdatas.clear();
				localdatas.addAll(currentDat);
				Diqu_listAdatpter.notifyDataSetChanged();
			} else {
				Tools.ShowToast("数据获取出错！");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing itself keeps a later finishAll from touching an instance that is already
		// destroyed.
		ActivityCollector.removeActivity(this);
	}

}
