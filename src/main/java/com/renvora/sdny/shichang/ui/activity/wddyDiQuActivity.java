/*
 * Shows a two-level category list that the user picks items from, and returns the picked ids and
 * names. Earlier picks arrive as comma-separated `dataid`/`dataname` extras and seed
 * `yixuanren_xuanze`. The adapter receives that same map and edits it, so the confirm button reads
 * its final state. Categories load asynchronously: `ChuliDataHandler` receives the flat list,
 * `splitGroupDatas` builds groups and children, and the adapter is then refreshed.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.shichang.adapter.wddyDiQuFenleiAdapter;
import com.renvora.sdny.shichang.dataopt.GetXZwuzifenleiData;
import com.renvora.sdny.shichang.model.XianZwuzifenleiGroup;
import com.renvora.sdny.shichang.model.XianZwuzifenleiItem;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class wddyDiQuActivity extends AbstractCwdtActivity_toolbar {

	private String areacode = "";
	private wddyDiQuFenleiAdapter wddyDiQuFenleiAdapter;
	private ExpandableListView xzzz_expanlistview;

	private ArrayList<XianZwuzifenleiGroup> yewugroup;
	private ArrayList<XianZwuzifenleiItem> yewuitem;

	public GetXZwuzifenleiData getxzwFenLei;

	/**
	 * Selected item id mapped to its name; the same instance is given to the adapter.
	 */
	public HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
	public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();
	public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();

	public List<String> arrHasZiZhiListDatas = new ArrayList<String>();
	public List<String> arrHasImageListDatas = new ArrayList<String>();
	public List<String> arrHasImageNormalDatas = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wddywuzixiangxileixing);
		PrepareComponents();
		SetAppTitle("详细分类");
		Intent intent = getIntent();
		String dataid = intent.getStringExtra("dataid");
		String dataname = intent.getStringExtra("dataname");
		// Ids and names are paired by index. Example: "3,7" and "A,B" give {3:A, 7:B}; a repeated
		// id keeps the last name.
		if (dataid != null) {
			String[] dataidstring = dataid.split(",");
			String[] datanamestring = dataname.split(",");
			for (int i = 0; i < dataidstring.length; i++) {
				yixuanren_xuanze.put(dataidstring[i], datanamestring[i]);
			}
		}
		initView();
	}

	private void initView() {
		right_btn.setText("确定");
		right_btn.setVisibility(View.VISIBLE);
		yewugroup = new ArrayList<XianZwuzifenleiGroup>();
		xzzz_expanlistview = (ExpandableListView) findViewById(R.id.wddyxiangxileixing_exlistview);
		// Removes the default expand arrow.
		xzzz_expanlistview.setGroupIndicator(null);
		wddyDiQuFenleiAdapter = new wddyDiQuFenleiAdapter(wddyDiQuActivity.this, yewugroup);
		wddyDiQuFenleiAdapter.yixuanren = yixuanren_xuanze;
		wddyDiQuFenleiAdapter.group_xuanzhong=group_xuanzhong_xuanze;
		wddyDiQuFenleiAdapter.group_zhankai=group_zhankai_xuanze;
		xzzz_expanlistview.setAdapter(wddyDiQuFenleiAdapter);
		xzzz_expanlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				if (xzzz_expanlistview.isGroupExpanded(groupPosition)) {
					xzzz_expanlistview.collapseGroup(groupPosition);

				} else {
					xzzz_expanlistview.expandGroup(groupPosition);
				}
				return true;
			}
		});
		getxzwFenLei = new GetXZwuzifenleiData();
		// Loaded data is delivered back through `ChuliDataHandler`.
		getxzwFenLei.dataHandler = ChuliDataHandler;
		getxzwFenLei.RunDataAsync();
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty selection is refused with a toast.
				if (wddyDiQuFenleiAdapter.yixuanren.size() == 0) {
					Toast.makeText(wddyDiQuActivity.this, "请选择分类信息！", Toast.LENGTH_SHORT).show();
					return;
				}
				String data_id = "";
				String data_name = "";
				// HashMap order is unspecified, but ids and names are built in the same pass, so
				// their positions match. Example: {3:A, 7:B} gives "3,7," and "A,B,".
				for (String key : wddyDiQuFenleiAdapter.yixuanren.keySet()) {
					data_id += key + ",";
					data_name += wddyDiQuFenleiAdapter.yixuanren.get(key) + ",";
				}
				// Drops the trailing comma; the strings cannot be empty because the selection was
				// checked above.
				data_id = data_id.substring(0, data_id.length() - 1);
				data_name = data_name.substring(0, data_name.length() - 1);
				Intent intent = new Intent();
				intent.putExtra("result_id", data_id);
				intent.putExtra("result_name", data_name);
				wddyDiQuActivity.this.setResult(100, intent);
				wddyDiQuActivity.this.finish();
			}
		});
	}

	private Handler ChuliDataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// `arg1` 0 is the only case handled; `obj` is then the flat category list.
			switch (msg.arg1) {
			case 0:
				List<EntryTypeBase> resultList = new ArrayList<EntryTypeBase>();
				resultList = (ArrayList<EntryTypeBase>) msg.obj;
				if(resultList.size()!=0){
					splitGroupDatas(resultList);
					wddyDiQuFenleiAdapter.notifyDataSetChanged();
				}			
				break;

			}
		};
	};

	/**
	 * Every type "1" row becomes a group, and every type "2" row whose code starts with the
	 * group's two-character code becomes its child. Example: a group with code "12" takes a child
	 * with code "1205". This scans the list once per group.
	 */
	private void splitGroupDatas(List<EntryTypeBase> resultList) {
		for (int i = 0; i < resultList.size(); i++) {
			EntryTypeBase entryTypeBase1 = resultList.get(i);
			if (entryTypeBase1.type.equals("1")) {
				XianZwuzifenleiGroup thisgroup = new XianZwuzifenleiGroup();
				thisgroup.GroupName = entryTypeBase1.name;
				thisgroup.id = entryTypeBase1.id;
				ArrayList<XianZwuzifenleiItem> zudata = new ArrayList<XianZwuzifenleiItem>();
				for (int j = 0; j < resultList.size(); j++) {
					EntryTypeBase entryTypeBase2 = resultList.get(j);
					if (entryTypeBase2.type.equals("2")
							&& entryTypeBase1.code.equals(entryTypeBase2.code.substring(0, 2))) {
						XianZwuzifenleiItem tempitem = new XianZwuzifenleiItem();
						tempitem.groupid = Integer.toString(thisgroup.id);
						tempitem.itemname = entryTypeBase2.name;
						tempitem.id = Integer.toString(entryTypeBase2.id);
						zudata.add(tempitem);
						// Set only when at least one child matches, so a childless group keeps its
						// default `zuData`.
						thisgroup.zuData = zudata;
					}

				}
				// Groups go into the list the adapter already holds, which is why the handler
				// calls `notifyDataSetChanged` afterwards.
				yewugroup.add(thisgroup);
			}
		}

	}

}
