/*
 * Lets the user pick contacts of one organization, grouped by department in an expandable list,
 * and returns the picks to the calling screen as a result. onCreate restores earlier picks,
 * checked groups and expanded groups from the intent, then starts an async fetch through
 * gw_gettongxunluData. quyuhuoquhandler rebuilds the department groups either from the local store
 * (getlianxiren_toDao) or from the fetched list (getlianxiren_toWeb). The three selection maps are
 * handed to the adapter as the same objects, so changes made by either side are seen by both. The
 * confirm area, the back key and the top-left button each put those maps into the result and
 * finish.
 */
package com.renvora.tongxunluxuanze;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.tongxunlu.TongxunluinfoDao;
import com.renvora.tongxunlu.gw_gettongxunluData;
import com.renvora.tongxunlu.singlelianxirenData;
import com.renvora.tongxunlu.singlezongzuData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class gw_zuzhijigou_duoxuanze extends AbstractCwdtActivity {

	private ImageView quanxuan_img;
	private TextView quxnxuan_text;
	private RelativeLayout queding_relative, quanxuan_relative;// 确定按钮 全选布局

	/**
	 * Reads the cached contacts of an office and clears that office's cached contacts.
	 */
	private TongxunluinfoDao tDao = new TongxunluinfoDao();

	private SwipeRefreshLayout swipeRefreshLayout_zuzhijiegou;
	private ExpandableListView lianxirenlist_zuzhijiegou;

	private zuzhijigoulistAdapter_xuanze zuzhijigoulistAdapter_xuanze;

	/**
	 * Flat list of every contact of the current office, refilled on each load; select-all and
	 * cancel-all walk this list.
	 */
	private ArrayList<singlelianxirenData> lianxirenDatas;

	// 联系人总体数据格式，以科室名称为key，list <联系人> 为value，方便每个科室分割开
	private HashMap<String, ArrayList<singlelianxirenData>> zonghas;
	// 总类的集合
	private ArrayList<singlezongzuData> zongzu;
	// 科室的集合
	private ArrayList<String> keshi;
	/**
	 * Read when the activity object is constructed, so Const.curUserInfo must already be set. An
	 * "officeid" intent extra replaces it. It keys the group maps and the store queries.
	 */
	private String officeid = Const.curUserInfo.OrganizationId;

	// 保存选中的联系人,以联系人id为key ,值为联系人姓名
	public HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
	// 保存组织机构中小组选中状态; 以机构id为key,值为选中小组的序号
	public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();
	// 保存展开的小组,以机构id为key,值为展开小组的序号
	public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();

	/**
	 * Becomes true only when the "person" extra equals "one"; it picks which class name goes into
	 * the result intent.
	 */
	public boolean isone = false;
	/**
	 * arg1 0 means the fetch succeeded; any other value only shows a toast. Either way the refresh
	 * spinner is stopped at the end.
	 */
	private Handler quyuhuoquhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				expandableListView_clear();
				// When arg2 is 3 the list is rebuilt from the local store; otherwise msg.obj must
				// hold the fetched contact list.
				if (msg.arg2 == 3) {
					getlianxiren_toDao();
				} else {
					ArrayList<singlelianxirenData> all = new ArrayList<singlelianxirenData>();
					all = (ArrayList<singlelianxirenData>) msg.obj;
					lianxirenDatas.addAll(all);
					// 清空该机构在通讯录中的所有数据
					tDao.ClearTongxunluContacts_office(officeid);
					getlianxiren_toWeb();
				}

			} else {
				Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");

			}
			swipeRefreshLayout_zuzhijiegou.setRefreshing(false);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongxunlu_zuzhijiegou_xuanze);
		PrepareComponents();
		SetAppTitle("组织机构");

		// Any exception here, such as a failing cast of an extra, is swallowed and skips the
		// remaining assignments, so those fields keep their empty defaults.
		try {
			HashMap<String, String> hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("yixuanren");
			HashMap<String, ArrayList<String>> hashMap1 = (HashMap<String, ArrayList<String>>) getIntent()
					.getSerializableExtra("xuanzhong_group");
			HashMap<String, ArrayList<String>> hashMap2 = (HashMap<String, ArrayList<String>>) getIntent()
					.getSerializableExtra("zhankai");
			String flag = getIntent().getStringExtra("person");
			if (flag != null && flag.equals("one")) {
				isone = true;
			}
			// The fields are replaced before the adapter is built further down, because the
			// adapter is given these map objects at that point.
			if (hashMap != null) {
				yixuanren_xuanze = hashMap;
			}
			if (hashMap1 != null) {
				group_xuanzhong_xuanze = hashMap1;
			}

			if (hashMap2 != null) {
				group_zhankai_xuanze = hashMap2;
			}
		} catch (Exception e) {
		}

		if (getIntent().getStringExtra("officeid") != null) {
			officeid = getIntent().getStringExtra("officeid");
		}

		if (getIntent().getStringExtra("title") != null) {
			SetAppTitle(getIntent().getStringExtra("title"));
		}

		// Created before the adapter, which keeps the zongzu list it is given and renders it.
		lianxirenDatas = new ArrayList<singlelianxirenData>();
		zonghas = new HashMap<String, ArrayList<singlelianxirenData>>();
		zongzu = new ArrayList<singlezongzuData>();
		keshi = new ArrayList<String>();

		queding_relative = (RelativeLayout) findViewById(R.id.queding_relative);
		queding_relative.setVisibility(View.VISIBLE);
		queding_relative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Both branches send the same three maps; only the class name set on the
					// intent differs.
					if (isone) {
						Intent intent = new Intent();
						intent.setClass(gw_zuzhijigou_duoxuanze.this,
								Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
						intent.putExtra("yixuanren", yixuanren_xuanze);
						intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						intent.putExtra("zhankai", group_zhankai_xuanze);
						// If the target class cannot be loaded, no result is set
						// and the screen stays open.
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Intent intent = new Intent();
						intent.setClass(gw_zuzhijigou_duoxuanze.this,
								Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
						intent.putExtra("yixuanren", yixuanren_xuanze);
						intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						intent.putExtra("zhankai", group_zhankai_xuanze);
						setResult(RESULT_OK, intent);
						finish();
					}
				} catch (ClassNotFoundException e) {
					PrintUtils.printStackTrace(e);
				}

			}
		});

		lianxirenlist_zuzhijiegou = (ExpandableListView) findViewById(R.id.diqulist);
		// 去掉默认的图标
		lianxirenlist_zuzhijiegou.setGroupIndicator(null);
		zuzhijigoulistAdapter_xuanze = new zuzhijigoulistAdapter_xuanze(gw_zuzhijigou_duoxuanze.this, zongzu);
		zuzhijigoulistAdapter_xuanze.yixuanren = yixuanren_xuanze;
		zuzhijigoulistAdapter_xuanze.group_xuanzhong = group_xuanzhong_xuanze;
		zuzhijigoulistAdapter_xuanze.group_zhankai = group_zhankai_xuanze;
		lianxirenlist_zuzhijiegou.setAdapter(zuzhijigoulistAdapter_xuanze);
		// Expands or collapses the group itself and returns true, so the list's own click handling
		// does not toggle it a second time.
		lianxirenlist_zuzhijiegou.setOnGroupClickListener(new OnGroupClickListener() {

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

		quanxuan_relative = (RelativeLayout) findViewById(R.id.quanxuan_relative);
		quanxuan_img = (ImageView) findViewById(R.id.quanxuan_img);
		quxnxuan_text = (TextView) findViewById(R.id.quanxuan_text);
		// 区域全选
		quanxuan_relative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The label text doubles as the select-all state. For example, with 3
					// department groups, selecting all puts every contact of lianxirenDatas into
					// yixuanren_xuanze and stores ["0","1","2"] for this office.
					if (quxnxuan_text.getText().toString().equals("全选")) {
						quxnxuan_text.setText("取消全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
						ArrayList<String> value = new ArrayList<String>();
						for (int i = 0; i < lianxirenDatas.size(); i++) {
							yixuanren_xuanze.put(lianxirenDatas.get(i).id, lianxirenDatas.get(i).name);
						}
						for (int i = 0; i < zuzhijigoulistAdapter_xuanze.getGroupCount(); i++) {
							value.add(String.valueOf(i));
						}

						group_xuanzhong_xuanze.put(officeid, value);

					} else if (quxnxuan_text.getText().toString().equals("取消全选")) {
						quxnxuan_text.setText("全选");
						quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
						ArrayList<String> value = new ArrayList<String>();
						for (int i = 0; i < lianxirenDatas.size(); i++) {
							yixuanren_xuanze.remove(lianxirenDatas.get(i).id);
						}

						group_xuanzhong_xuanze.put(officeid, value);
					}
					zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
				} catch (Exception e) {

				}
			}
		});

		// 下拉刷新
		swipeRefreshLayout_zuzhijiegou = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);
		swipeRefreshLayout_zuzhijiegou.setColorSchemeResources(R.color.blueStatus);
		// A pull gesture reloads through the same path as the first load.
		swipeRefreshLayout_zuzhijiegou.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
				getquyuData();

			}
		});
		// Posting defers the first load until the layout can show the spinner.
		swipeRefreshLayout_zuzhijiegou.post(new Runnable() {

			@Override
			public void run() {
				swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
				getquyuData();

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

	/**
	 * 获取区域数据，刷新联系人列表
	 */
	private void getquyuData() {
		// The handler must be set before RunDataAsync, since results come back only through
		// quyuhuoquhandler.
		gw_gettongxunluData dataTask = new gw_gettongxunluData();
		dataTask.dataHandler = quyuhuoquhandler;
		dataTask.officeid = officeid;
		dataTask.RunDataAsync();
	}

	/*
	 * 从本地数据初始化通讯录列表数据
	 */
	private void getlianxiren_toDao() {
		// Clears first so repeated loads do not stack groups on top of old ones.
		expandableListView_clear();
		ArrayList<singlelianxirenData> arrayList = new ArrayList<singlelianxirenData>();
		arrayList = tDao.gettongxunluinfo(officeid);
		lianxirenDatas.addAll(arrayList);
		// Each contact is copied into a new object that keeps its stored color and pinyin.
		for (int i = 0; i < lianxirenDatas.size(); i++) {
			singlelianxirenData singlelianxirenData = new singlelianxirenData();
			singlelianxirenData.name = lianxirenDatas.get(i).name;
			singlelianxirenData.id = lianxirenDatas.get(i).id;
			singlelianxirenData.leftviewcolor = lianxirenDatas.get(i).leftviewcolor;
			singlelianxirenData.name_pinyin = lianxirenDatas.get(i).name_pinyin;
			singlelianxirenData.keshiname = lianxirenDatas.get(i).keshiname;
			singlelianxirenData.keshi_id = lianxirenDatas.get(i).keshi_id;
			singlelianxirenData.office_id = lianxirenDatas.get(i).office_id;
			singlelianxirenData.officename = lianxirenDatas.get(i).officename;

			// keshi keeps departments in first-seen order, and zonghas buckets contacts under
			// each. For example, A in X, B in Y, C in X gives keshi [X, Y], X→[A, C] and Y→[B].
			if (!keshi.contains(singlelianxirenData.keshiname)) {
				keshi.add(singlelianxirenData.keshiname);
			}
			if (!zonghas.containsKey(singlelianxirenData.keshiname)) {
				ArrayList<singlelianxirenData> a = new ArrayList<singlelianxirenData>();
				a.add(singlelianxirenData);
				zonghas.put(singlelianxirenData.keshiname, a);
			} else {
				zonghas.get(singlelianxirenData.keshiname).add(singlelianxirenData);
			}
		}
		// 按科室组装分组
		for (String keshis : keshi) {
			singlezongzuData z = new singlezongzuData();
			// The group id is taken from its first contact. The list is never empty because a
			// bucket is only created together with its first contact.
			z.zuid = zonghas.get(keshis).get(0).keshi_id;
			z.zuname = keshis;
			z.zuData = zonghas.get(keshis);
			zongzu.add(z);
		}

		// Notifies before expanding so that the group indexes to be expanded already exist in the
		// list.
		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
		// 添加需要展开的小组
		try {
			// Expands groups by the index strings stored for this office. If the office has no
			// entry, the null lookup throws and is swallowed, so nothing is expanded.
			for (int j = 0; j < group_zhankai_xuanze.get(officeid).size(); j++) {
				int listorder = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(j));
				lianxirenlist_zuzhijiegou.expandGroup(listorder);
			}

		} catch (Exception e) {
		}

		try {
			if (group_xuanzhong_xuanze.get(officeid) != null) {
				// The label shows cancel-all only when the office's checked-group count equals the
				// group count, e.g. 3 checked of 3 groups.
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

	/*
	 * 从网络数据初始化通讯录列表数据
	 */
	private void getlianxiren_toWeb() {
		// Same grouping as getlianxiren_toDao, but each contact gets a random color and no pinyin
		// is copied. Unlike that method, it does not clear lists first; the handler has already
		// cleared them.
		for (int i = 0; i < lianxirenDatas.size(); i++) {
			singlelianxirenData singlelianxirenData = new singlelianxirenData();
			singlelianxirenData.name = lianxirenDatas.get(i).name;
			singlelianxirenData.id = lianxirenDatas.get(i).id;
			singlelianxirenData.leftviewcolor = suijicolor();
			singlelianxirenData.keshiname = lianxirenDatas.get(i).keshiname;
			singlelianxirenData.keshi_id = lianxirenDatas.get(i).keshi_id;
			singlelianxirenData.office_id = lianxirenDatas.get(i).office_id;
			singlelianxirenData.officename = lianxirenDatas.get(i).officename;

			if (!keshi.contains(singlelianxirenData.keshiname)) {
				keshi.add(singlelianxirenData.keshiname);
			}
			if (!zonghas.containsKey(singlelianxirenData.keshiname)) {
				ArrayList<singlelianxirenData> a = new ArrayList<singlelianxirenData>();
				a.add(singlelianxirenData);
				zonghas.put(singlelianxirenData.keshiname, a);
			} else {
				zonghas.get(singlelianxirenData.keshiname).add(singlelianxirenData);
			}
		}
		// 按科室组装分组
		for (String keshis : keshi) {
			singlezongzuData z = new singlezongzuData();
			z.zuid = zonghas.get(keshis).get(0).keshi_id;
			z.zuname = keshis;
			z.zuData = zonghas.get(keshis);
			zongzu.add(z);
		}

		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
		// 添加需要展开的小组
		try {
			for (int j = 0; j < group_zhankai_xuanze.get(officeid).size(); j++) {
				int listorder = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(j));
				lianxirenlist_zuzhijiegou.expandGroup(listorder);
			}

		} catch (Exception e) {
		}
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
	 * Empties all four collections and refreshes the adapter so the list shows no stale groups
	 * while data reloads.
	 */
	private void expandableListView_clear() {
		zongzu.clear();
		keshi.clear();
		zonghas.clear();
		lianxirenDatas.clear();
		zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
	}

	/*
	 * 获取随机颜色
	 */
	private String suijicolor() {
		String[] NAME_LETTERS_COLORS = { "#9bcc5c", "#6c9ce0", "#f78c65", "#f5a953", "#6dc750" };
		Random r = new Random();
		// nextInt(5) returns 0 through 4, matching the five entries of the array.
		int i = r.nextInt(5);
		return NAME_LETTERS_COLORS[i];
	}

	// oa自定义通知窗口
	private void Mydialog_xiexin(String content, String leftBtnText, String rightBtnText) {
		// Each of the three buttons only dismisses the dialog.
		MyDialog dialog = new MyDialog(gw_zuzhijigou_duoxuanze.this, R.style.MyDialog, content, leftBtnText, rightBtnText,
				new MyDialog.DialogClickListener() {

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

				});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the current selection the same way as confirm. It is consumed with true
		// even when the class lookup fails, and then the screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			try {
				if (isone) {
					Intent intent = new Intent();
					intent.setClass(gw_zuzhijigou_duoxuanze.this,
							Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
					intent.putExtra("yixuanren", yixuanren_xuanze);
					intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
					intent.putExtra("zhankai", group_zhankai_xuanze);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(gw_zuzhijigou_duoxuanze.this,
							Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
					intent.putExtra("yixuanren", yixuanren_xuanze);
					intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
					intent.putExtra("zhankai", group_zhankai_xuanze);
					setResult(RESULT_OK, intent);
					finish();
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

		// 初始化顶部标题返回栏
		this.btn_TopLeftButton = (Button) this
				.findViewById(ResourceUtils.getId(gw_zuzhijigou_duoxuanze.this, "quxiaobutton"));
		this.btn_TopLeftButton.setVisibility(View.VISIBLE);
		this.btn_TopLeftButton.setBackgroundDrawable(this.getResources().getDrawable(
				ResourceUtils.getDrawableId(gw_zuzhijigou_duoxuanze.this, "top_left_btn_drawable")));

		// Same result handling as the confirm area, so leaving through the top-left button keeps
		// the selection.
		btn_TopLeftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (isone) {
						Intent intent = new Intent();
						intent.setClass(gw_zuzhijigou_duoxuanze.this,
								Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
						intent.putExtra("yixuanren", yixuanren_xuanze);
						intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						intent.putExtra("zhankai", group_zhankai_xuanze);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Intent intent = new Intent();
						intent.setClass(gw_zuzhijigou_duoxuanze.this,
								Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
						intent.putExtra("yixuanren", yixuanren_xuanze);
						intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
						intent.putExtra("zhankai", group_zhankai_xuanze);
						setResult(RESULT_OK, intent);
						finish();
					}
				} catch (ClassNotFoundException e) {
					PrintUtils.printStackTrace(e);
				}

			}
		});

		// 初始化顶部标题编辑按钮
		btn_TopRightButton = (Button) this.findViewById(R.id.editbutton);
		// baseBundle and APP_TITLE are inherited from AbstractCwdtActivity; a title stored there
		// replaces the current one.
		if (baseBundle.containsKey(APP_TITLE)) {
			String item = baseBundle.getString(APP_TITLE);
			SetAppTitle(item);
		}
	}
}
