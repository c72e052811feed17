/*
 * Lets the user pick contacts from one office's directory, shown as an expandable list grouped by
 * department, and hands the picks back to the caller as an activity result. The chosen contacts,
 * chosen group positions and expanded group positions arrive as intent extras, and the same map
 * objects are given to the list adapter, so adapter taps and the select-all toggle write into one
 * shared state. Contacts come from the local contact table, or from the network when that table
 * has none for the office or the user pulls to refresh, and both paths arrive through one handler.
 * Each path rebuilds the department groups, then restores the expanded groups and the select-all
 * label. The confirm button, the top-left button and the back key each finish with the three maps
 * as the result.
 */
package com.renvora.tongxunluxuanze;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.tongxunlu.TongxunluinfoDao;
import com.renvora.tongxunlu.gettongxunlu_userid_Data;
import com.renvora.tongxunlu.singlelianxirenData;
import com.renvora.tongxunlu.singlezongzuData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 组织机构-选择
 */
public class Tongxunlu__renyuan_Idxuanze extends AbstractCwdtActivity {

	/**
	 * Local contact table, used here to count, load, delete and insert the office's rows.
	 */
	private TongxunluinfoDao tDao = new TongxunluinfoDao();
	/**
	 * Department names in first-seen order; a name's index here becomes its group position, so the
	 * position strings stored in the group maps refer to this order.
	 */
	private ArrayList<String> keshi;
	/**
	 * Flat contact list of the office as last loaded; select-all walks only this list, so it never
	 * touches contacts that are not loaded.
	 */
	private ArrayList<singlelianxirenData> lianxirenDatas;
	/**
	 * Department name to its contacts; built and cleared together with keshi.
	 */
	private HashMap<String, ArrayList<singlelianxirenData>> zonghas;
	/*********** 左边listview **************/
	private ExpandableListView lianxirenlist_zuzhijiegou;// 联系人类
	/**
	 * This list object is handed to the adapter, so it is always cleared and refilled in place
	 * rather than replaced.
	 */
	private ArrayList<singlezongzuData> zongzu;
	private zuzhijigoulistAdapter_xuanze zuzhijigoulistAdapter_xuanze;
	/*****************************************************/
	private ImageView quanxuan_img;// 全选按钮图片
	private TextView quxnxuan_text;// 全选按钮文字
	private RelativeLayout quanxuan_relative;// 全选按钮父控件

	private RelativeLayout queding_relative;// 确定按钮

	private SwipeRefreshLayout swipeRefreshLayout_zuzhijiegou;

	/**
	 * Read when the activity object is built; an "officeid" extra replaces it in onCreate before
	 * any load, and it is the key under which group positions are stored.
	 */
	private String officeid = Const.curUserInfo.OrganizationId;// 机构id

	/**
	 * Contact id to contact name.
	 */
	public HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();// 已经选择的联系人，从这里选完返回去

	/**
	 * Office id to the selected group positions as strings, for example "0" and "2"; compared with
	 * the group count to set the select-all label.
	 */
	public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();// 已经选择组的位置，从这里选完返回去

	/**
	 * Office id to the expanded group positions as strings, replayed by expandGroup after each
	 * load.
	 */
	public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();// 展开的的位置，从这里选完返回去

	/**
	 * True only when the "person" extra equals "one"; it chooses which workflow class is set on
	 * the result intent.
	 */
	public boolean isone = false;// 知道从那个页面跳转过来

	@Override
	protected void onCreate(Bundle icicle) {
		// A window feature has to be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);

		this.setContentView(R.layout.tongxunlu_zuzhijiegou_xuanze);

		// Runs after setContentView because it looks up views in that layout; the title set next
		// replaces any bundle title it applied, and a "title" extra replaces both.
		this.PrepareComponents();

		SetAppTitle("组织机构");

		// A missing extra keeps the empty map made at field initialisation; a failed cast is
		// swallowed, and assignments made before it stay.
		try {
			@SuppressWarnings("unchecked")
			HashMap<String, String> hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("yixuanren");

			@SuppressWarnings("unchecked")
			HashMap<String, ArrayList<String>> hashMap_xuanzhong_group = (HashMap<String, ArrayList<String>>) getIntent()
					.getSerializableExtra("xuanzhong_group");

			@SuppressWarnings("unchecked")
			HashMap<String, ArrayList<String>> hashMap_zhankai = (HashMap<String, ArrayList<String>>) getIntent()
					.getSerializableExtra("zhankai");

			String person = getIntent().getStringExtra("person");
			if (person != null && person.equals("one")) {
				isone = true;
			}

			if (hashMap != null) {
				yixuanren_xuanze = hashMap;
			}

			if (hashMap_xuanzhong_group != null) {
				group_xuanzhong_xuanze = hashMap_xuanzhong_group;
			}

			if (hashMap_zhankai != null) {
				group_zhankai_xuanze = hashMap_zhankai;
			}
		} catch (Exception e) {

		}

		if (getIntent().getStringExtra("officeid") != null) {
			officeid = getIntent().getStringExtra("officeid");
		}
		if (getIntent().getStringExtra("title") != null) {
			SetAppTitle(getIntent().getStringExtra("title"));
		}

		// Created before the adapter is built, because the adapter is given zongzu itself.
		lianxirenDatas = new ArrayList<singlelianxirenData>();
		zonghas = new HashMap<String, ArrayList<singlelianxirenData>>();
		zongzu = new ArrayList<singlezongzuData>();
		keshi = new ArrayList<String>();

		/*************************** 确定按钮 ****************************/
		queding_relative = (RelativeLayout) findViewById(R.id.queding_relative);
		queding_relative.setVisibility(View.VISIBLE);
		queding_relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// If Class.forName throws, the exception is only printed and neither setResult nor
				// finish runs, so the page stays open.
				try {
					if (isone) {
						Intent mIntent = new Intent();
						mIntent.setClass(Tongxunlu__renyuan_Idxuanze.this,
								Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
						mIntent.putExtra("yixuanren", yixuanren_xuanze);
						mIntent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						mIntent.putExtra("zhankai", group_zhankai_xuanze);
						// The selections are always returned,
						// whichever target class is chosen.
						setResult(RESULT_OK, mIntent);
						finish();
					} else {
						Intent mIntent = new Intent();
						mIntent.setClass(Tongxunlu__renyuan_Idxuanze.this,
								Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
						mIntent.putExtra("yixuanren", yixuanren_xuanze);
						mIntent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						mIntent.putExtra("zhankai", group_zhankai_xuanze);
						setResult(RESULT_OK, mIntent);
						finish();
					}
				} catch (ClassNotFoundException e) {
					PrintUtils.printStackTrace(e);
				}
			}
		});

		lianxirenlist_zuzhijiegou = (ExpandableListView) findViewById(R.id.diqulist);// 左边列表
		lianxirenlist_zuzhijiegou.setGroupIndicator(null);// 隐藏左侧的箭头

		zuzhijigoulistAdapter_xuanze = new zuzhijigoulistAdapter_xuanze(this, zongzu);
		// The adapter gets the same map references, which is why this must follow the swap-in of
		// the intent maps above; assigning them earlier would leave the adapter holding the empty
		// defaults.
		zuzhijigoulistAdapter_xuanze.yixuanren = yixuanren_xuanze;
		zuzhijigoulistAdapter_xuanze.group_xuanzhong = group_xuanzhong_xuanze;
		zuzhijigoulistAdapter_xuanze.group_zhankai = group_zhankai_xuanze;

		lianxirenlist_zuzhijiegou.setAdapter(zuzhijigoulistAdapter_xuanze);

		lianxirenlist_zuzhijiegou.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (lianxirenlist_zuzhijiegou.isGroupExpanded(groupPosition)) {
					lianxirenlist_zuzhijiegou.collapseGroup(groupPosition);
				} else {
					lianxirenlist_zuzhijiegou.expandGroup(groupPosition);
				}
				return true;
			}
		});

		/************************ 全选 **************************/
		quanxuan_relative = (RelativeLayout) findViewById(R.id.quanxuan_relative);
		quanxuan_img = (ImageView) findViewById(R.id.quanxuan_img);
		quxnxuan_text = (TextView) findViewById(R.id.quanxuan_text);
		quanxuan_relative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The label text is the toggle's state, and each branch switches it to the
					// other wording.
					if (quxnxuan_text.getText().toString().equals("全选")) {
						quxnxuan_text.setText("取消全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);

						ArrayList<String> list = new ArrayList<String>();
						for (int i = 0; i < lianxirenDatas.size(); i++) {
							// Selections are keyed by id, as the rows key them, with the name as value.
							// Entries for contacts not loaded here, such as other offices, are kept.
							yixuanren_xuanze.put(lianxirenDatas.get(i).id, lianxirenDatas.get(i).name);
						}
						// One position string per group, so with three groups the office gets
						// ["0","1","2"], which later makes the label check see every group as
						// selected.
						for (int i = 0; i < zuzhijigoulistAdapter_xuanze.getGroupCount(); i++) {
							list.add(String.valueOf(i));
						}
						group_xuanzhong_xuanze.put(officeid, list);
					} else if (quxnxuan_text.getText().toString().equals("取消全选")) {
						quxnxuan_text.setText("全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);

						// Removes only the loaded contacts' ids and stores an empty position list
						// for the office.
						ArrayList<String> list = new ArrayList<String>();
						for (int i = 0; i < lianxirenDatas.size(); i++) {
							yixuanren_xuanze.remove(lianxirenDatas.get(i).id);
						}
						group_xuanzhong_xuanze.put(officeid, list);
					}
					// Redraws rows so their check marks follow the shared maps.
					zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
				} catch (Exception e) {

				}
			}
		});

		/************************** 下拉加载 **************************/
		swipeRefreshLayout_zuzhijiegou = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);
		swipeRefreshLayout_zuzhijiegou.setColorSchemeResources(R.color.blueStatus);
		swipeRefreshLayout_zuzhijiegou.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
				getquyuData();
			}
		});
		// Posting defers the check until the layout is attached, so the refresh spinner can show
		// while the first load runs.
		swipeRefreshLayout_zuzhijiegou.post(new Runnable() {
			@Override
			public void run() {
				// 判断是否有联系人数据  有就加载
				int mycount = tDao.selectTongxunluContacts(officeid);
				if (mycount == 0) {
					swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
					getquyuData();
				} else {
					Message message = new Message();
					message.arg1 = 0;
					message.arg2 = 3;
					quyuhuoquhandler.sendMessage(message);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**********************************************/
	/**
	 * 清空adapter
	 */
	private void expandableListView_clear() {
		zongzu.clear();
		keshi.clear();
		zonghas.clear();
		lianxirenDatas.clear();
		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
	}

	/**
	 * 从网上加载数据
	 */
	private void getquyuData() {
		gettongxunlu_userid_Data mgetquyuData = new gettongxunlu_userid_Data();
		mgetquyuData.dataHandler = quyuhuoquhandler;
		mgetquyuData.officeid = officeid;// 只取这个机构的人员
		mgetquyuData.RunDataAsync();
	}

	private Handler quyuhuoquhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 0 means data is available: arg2 3 marks the local path, and any other arg2
			// means msg.obj holds the fetched contact list. Any other arg1 shows the network
			// toast. The spinner is stopped in every case.
			if (msg.arg1 == 0) {
				expandableListView_clear();// 清空adapter
				if (msg.arg2 == 3) {// 本地数据
					getlianxiren_toDao();
				} else {
					ArrayList<singlelianxirenData> list = new ArrayList<singlelianxirenData>();
					list = (ArrayList<singlelianxirenData>) msg.obj;
					lianxirenDatas.addAll(list);
					// Local rows for this office are deleted once the fetch has succeeded, so the
					// exists check in getlianxiren_toWeb does not skip fresh records.
					tDao.ClearTongxunluContacts_office(officeid);// 删除联系人库该机构人员
					getlianxiren_toWeb();
				}
			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
			}
			swipeRefreshLayout_zuzhijiegou.setRefreshing(false);
		}
	};

	/**
	 * 本地库加载数据
	 */
	private void getlianxiren_toDao() {
		// Empties every list before refilling, so repeated loads never append duplicate groups.
		expandableListView_clear();// 清空adapter
		ArrayList<singlelianxirenData> list = new ArrayList<singlelianxirenData>();
		list = tDao.gettongxunluinfo(officeid);
		lianxirenDatas.addAll(list);
		for (int i = 0; i < lianxirenDatas.size(); i++) {
			singlelianxirenData daa = new singlelianxirenData();
			daa.name = lianxirenDatas.get(i).name;// 联系人名称
			daa.id = lianxirenDatas.get(i).id;// 联系人id
			daa.leftviewcolor = lianxirenDatas.get(i).leftviewcolor;
			daa.name_pinyin = lianxirenDatas.get(i).name_pinyin;
			daa.keshiname = lianxirenDatas.get(i).keshiname;// 科室显示名称
			daa.keshi_id = lianxirenDatas.get(i).keshi_id;// 科室id
			daa.office_id = lianxirenDatas.get(i).office_id;
			daa.officename = lianxirenDatas.get(i).officename;

			// Example: contacts A in X, B in Y and C in X give keshi [X, Y] and zonghas X to [A,
			// C] and Y to [B], so X becomes group 0.
			if (!keshi.contains(daa.keshiname)) {
				keshi.add(daa.keshiname);
			}

			if (!zonghas.containsKey(daa.keshiname)) {
				ArrayList<singlelianxirenData> lands = new ArrayList<singlelianxirenData>();
				lands.add(daa);
				zonghas.put(daa.keshiname, lands);
			} else {
				zonghas.get(daa.keshiname).add(daa);
			}
		}
		for (String zu : keshi) {
			singlezongzuData mydata = new singlezongzuData();
			// Every list in zonghas is created holding one contact, so get(0) always exists, and
			// the group id is taken from the first contact of the department.
			mydata.zuid = zonghas.get(zu).get(0).keshi_id;
			mydata.zuname = zu;
			mydata.zuData = zonghas.get(zu);
			zongzu.add(mydata);// 把包含集合的分组数据添加到分组
		}
		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();// 调用方法刷新

		/***************************** 展开哪些组 *********************************/
		try {
			// When the office has no entry, get returns null and the resulting exception is
			// swallowed, so no group is expanded; a position that fails to parse stops the loop at
			// that entry, and groups expanded before it stay open.
			for (int ii = 0; ii < group_zhankai_xuanze.get(officeid).size(); ii++) {
				int positiona = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(ii));
				lianxirenlist_zuzhijiegou.expandGroup(positiona);
			}
		} catch (Exception e) {

		}
		/****************************** 全选还是取消全选 ********************************/
		try {
			// The label is set only when the office has an entry; equal sizes, such as
			// ["0","1","2"] against three groups, show "取消全选", and any other size shows "全选".
			if (group_xuanzhong_xuanze.get(officeid) != null) {
				if (group_xuanzhong_xuanze.get(officeid).size() == zuzhijigoulistAdapter_xuanze.getGroupCount()) {
					quxnxuan_text.setText("取消全选");
					quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
				} else {
					quxnxuan_text.setText("全选");
					quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 网上加载数据
	 */
	private void getlianxiren_toWeb() {
		// Same grouping as the local path, but each contact gets a random colour and is written to
		// the local table, so the next open can load it from there.
		for (int i = 0; i < lianxirenDatas.size(); i++) {
			singlelianxirenData daa = new singlelianxirenData();
			daa.name = lianxirenDatas.get(i).name;// 联系人名称
			daa.id = lianxirenDatas.get(i).id;// 联系人id
			daa.leftviewcolor = suijicolor();// 左边颜色
			daa.keshiname = lianxirenDatas.get(i).keshiname;// 科室显示名称
			daa.keshi_id = lianxirenDatas.get(i).keshi_id;// 科室id
			daa.office_id = lianxirenDatas.get(i).office_id;
			daa.officename = lianxirenDatas.get(i).officename;

			// The office's rows were deleted just before, so this check only skips ids already
			// stored by another office's load or repeated in this list.
			if (tDao.TongxunluItemExists(daa.id)) {// 是否存在
				LogUtil.e("", "联系人已存在");
			} else {
				// A failed insert is only logged, and the contact is still grouped and shown.
				boolean ret = tDao.InsertLocalNotifyItem(daa);
				if (!ret) {
					LogUtil.e("", "本地数据库插入联系人出错");
				}
			}
			if (!keshi.contains(daa.keshiname)) {
				keshi.add(daa.keshiname);
			}
			if (!zonghas.containsKey(daa.keshiname)) {
				ArrayList<singlelianxirenData> lands = new ArrayList<singlelianxirenData>();
				lands.add(daa);
				zonghas.put(daa.keshiname, lands);
			} else {
				zonghas.get(daa.keshiname).add(daa);
			}
		}
		for (String zu : keshi) {
			singlezongzuData mydata = new singlezongzuData();
			mydata.zuid = zonghas.get(zu).get(0).keshi_id;
			mydata.zuname = zu;
			mydata.zuData = zonghas.get(zu);
			zongzu.add(mydata);// 把包含集合的分组数据添加到分组
		}
		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();// 调用方法刷新

		/****************************** 展开哪些组 ********************************/
		try {
			for (int ii = 0; ii < group_zhankai_xuanze.get(officeid).size(); ii++) {
				int positiona = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(ii));
				lianxirenlist_zuzhijiegou.expandGroup(positiona);
			}
		} catch (Exception e) {

		}
		/*********************************** 全选还是取消全选 *********************************/
		try {
			if (group_xuanzhong_xuanze.get(officeid) != null) {
				if (group_xuanzhong_xuanze.get(officeid).size() == zuzhijigoulistAdapter_xuanze.getGroupCount()) {
					quxnxuan_text.setText("取消全选");
					quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
				} else {
					quxnxuan_text.setText("全选");
					quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 随机生成左边红点的颜色
	 */
	private String suijicolor() {
		// Five colours, and nextInt(5) returns an index from 0 to 4, so each colour is equally
		// likely.
		final String[] m = { "#9bcc5c", "#6c9ce0", "#f78c65", "#f5a953", "#6dc750" };
		Random random = new Random();
		return m[random.nextInt(5)];
	}

	/**
	 * dialog - 1
	 */
	private void Mydialog_xiexin(String neirong, String queding, String quxiao) {
		// Every button, including the close one, only dismisses the dialog.
		MyDialog.DialogClickListener myclick = new MyDialog.DialogClickListener() {
			@Override
			public void onLeftBtnClick(Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onRightBtnClick(Dialog dialog) {
				dialog.dismiss();
			}

			@Override
			public void onguanbiBtnClick(Dialog dialog) {
				dialog.dismiss();
			}
		};
		MyDialog dialog = new MyDialog(Tongxunlu__renyuan_Idxuanze.this, R.style.MyDialog, neirong, queding, quxiao, myclick);
		dialog.show();
	}

	// 系统返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event of back is handled; true is returned even when the class lookup
		// fails, so the default back handling never runs and the page then stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			try {
				if (isone) {
					Intent mIntent = new Intent();
					mIntent.setClass(Tongxunlu__renyuan_Idxuanze.this,
							Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
					mIntent.putExtra("yixuanren", yixuanren_xuanze);
					mIntent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
					mIntent.putExtra("zhankai", group_zhankai_xuanze);
					setResult(RESULT_OK, mIntent);
					this.finish();
				} else {
					Intent mIntent = new Intent();
					mIntent.setClass(Tongxunlu__renyuan_Idxuanze.this,
							Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
					mIntent.putExtra("yixuanren", yixuanren_xuanze);
					mIntent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
					mIntent.putExtra("zhankai", group_zhankai_xuanze);
					setResult(RESULT_OK, mIntent);
					this.finish();
				}
			} catch (ClassNotFoundException e) {
				PrintUtils.printStackTrace(e);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void PrepareComponents() {
		// 返回按钮
		btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
		btn_TopLeftButton.setVisibility(View.VISIBLE);
		btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(
				ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));

		// 按钮点击
		btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (isone) {
						Intent mIntent = new Intent();
						mIntent.setClass(Tongxunlu__renyuan_Idxuanze.this,
								Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
						mIntent.putExtra("yixuanren", yixuanren_xuanze);
						mIntent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						mIntent.putExtra("zhankai", group_zhankai_xuanze);
						setResult(RESULT_OK, mIntent);
						finish();
					} else {
						Intent mIntent = new Intent();
						mIntent.setClass(Tongxunlu__renyuan_Idxuanze.this,
								Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
						mIntent.putExtra("yixuanren", yixuanren_xuanze);
						mIntent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						mIntent.putExtra("zhankai", group_zhankai_xuanze);
						setResult(RESULT_OK, mIntent);
						finish();
					}
				} catch (ClassNotFoundException e) {
					PrintUtils.printStackTrace(e);
				}
			}
		});
		// 编辑按钮
		btn_TopRightButton = (Button) findViewById(R.id.editbutton);

		// 若Bundle中包含标题，则设置为该值
		if (baseBundle.containsKey(APP_TITLE))
			SetAppTitle(baseBundle.getString(APP_TITLE));
	}
}
