/*
 * Shows a two-level category picker: it loads all category entries asynchronously, groups them
 * into an expandable list, and returns the chosen categories to the caller. Earlier choices arrive
 * as comma-separated id and name extras and fill the id-to-name map that the adapter is given.
 * ChuliDataHandler turns the fetched flat list into groups and children through splitGroupDatas.
 * The right toolbar button joins the map back into comma-separated id and name strings and returns
 * them with result code 100.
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
import com.renvora.sdny.shichang.adapter.XianZwuziFenleiAdapter;
import com.renvora.sdny.shichang.dataopt.GetXZwuzifenleiData;
import com.renvora.sdny.shichang.model.XianZwuzifenleiGroup;
import com.renvora.sdny.shichang.model.XianZwuzifenleiItem;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketXiangXiFenLeiActivity extends AbstractCwdtActivity_toolbar {
    public GetXZwuzifenleiData getxzwFenLei;
    /**
     * Selected categories keyed by id, with the name as value; the adapter is given this same map,
     * and the confirm button reads it back through the adapter.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();
    public List<String> arrHasZiZhiListDatas = new ArrayList<String>();
    public List<String> arrHasImageListDatas = new ArrayList<String>();
    public List<String> arrHasImageNormalDatas = new ArrayList<String>();
    private ExpandableListView xzzz_expanlistview;
    private XianZwuziFenleiAdapter xianzhiWuZilistAdapter;
    private ArrayList<XianZwuzifenleiGroup> yewugroup;
    private ArrayList<XianZwuzifenleiItem> yewuitem;
    /**
     * Only a successful reply (arg1 0) with a non-empty list is used; any other reply leaves the
     * list empty and shows no message.
     */
    private Handler ChuliDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<EntryTypeBase> arrDatas = (ArrayList<EntryTypeBase>) msg.obj;
                if (arrDatas.size() != 0) {
                    splitGroupDatas(arrDatas);
                    xianzhiWuZilistAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianzhiwuzixiangxileixing);
        PrepareComponents();
        SetAppTitle("详细分类");

        Intent reintetn = getIntent();
        String strId = reintetn.getStringExtra("dataid");
        String strName = reintetn.getStringExtra("dataname");
        // The dataid and dataname extras are split on commas and paired by index, so "3,7" with
        // "A,B" maps 3 to A and 7 to B.
        if (strId != null) {
            String[] arrId = strId.split(",");
            String[] arrName = strName.split(",");
            for (int i = 0; i < arrId.length; i++) {
                yixuanren_xuanze.put(arrId[i], arrName[i]);
            }
        }

        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        right_btn.setText("确定");
        right_btn.setVisibility(View.VISIBLE);
        yewugroup = new ArrayList<>();

        xzzz_expanlistview = (ExpandableListView) findViewById(R.id.xzwzxiangxileixing_exlistview);
        // Removes the default expand arrow from the groups.
        xzzz_expanlistview.setGroupIndicator(null);

        xianzhiWuZilistAdapter = new XianZwuziFenleiAdapter(this, yewugroup);
        xianzhiWuZilistAdapter.yixuanren = yixuanren_xuanze;
        xianzhiWuZilistAdapter.group_xuanzhong = group_xuanzhong_xuanze;
        xianzhiWuZilistAdapter.group_zhankai = group_zhankai_xuanze;
        xzzz_expanlistview.setAdapter(xianzhiWuZilistAdapter);
        xzzz_expanlistview.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (xzzz_expanlistview.isGroupExpanded(groupPosition)) {
                xzzz_expanlistview.collapseGroup(groupPosition);
            } else {
                xzzz_expanlistview.expandGroup(groupPosition);
            }
            // Returning true marks the click as handled, so the list view does not toggle the
            // group a second time.
            return true;
        });

        getxzwFenLei = new GetXZwuzifenleiData();
        getxzwFenLei.dataHandler = ChuliDataHandler;
        getxzwFenLei.RunDataAsync();

        right_btn.setOnClickListener(p -> {
            if (xianzhiWuZilistAdapter.yixuanren.size() == 0) {
                Toast.makeText(MarketXiangXiFenLeiActivity.this,
                        "请选择分类信息！", Toast.LENGTH_SHORT).show();
            } else {
                String strGetId = "";
                String strGetName = "";
                // HashMap key order is unspecified, so the joined ids may come out in a different
                // order than they were chosen; each name is looked up by the same key, so the two
                // strings stay aligned.
                for (String strKey : xianzhiWuZilistAdapter.yixuanren.keySet()) {
                    strGetId = strGetId + strKey + ",";
                    strGetName = strGetName + xianzhiWuZilistAdapter.yixuanren.get(strKey) + ",";
                }
                // The map is non-empty here, so each string ends with exactly one comma to drop.
                strGetId = strGetId.substring(0, strGetId.length() - 1);
                strGetName = strGetName.substring(0, strGetName.length() - 1);
                Intent it = new Intent();
                it.putExtra("result_id", strGetId);
                it.putExtra("result_name", strGetName);
                // The caller receives result code 100 along with the result_id and result_name
                // extras.
                setResult(100, it);
                finish();
            }
        });
    }

    /**
     * 将分组，单独列出来
     */
    private void splitGroupDatas(List<EntryTypeBase> arrDatas) {
        for (int i = 0; i < arrDatas.size(); i++) {
            EntryTypeBase item = arrDatas.get(i);
            // Entries with type "1" become groups, and each group scans the whole list for type
            // "2" entries whose code starts with the group's code, so group code "05" takes child
            // code "0512". Groups are appended to yewugroup, the list the adapter was built with.
            if (item.type.equals("1")) {
                XianZwuzifenleiGroup info = new XianZwuzifenleiGroup();
                info.GroupName = item.name;
                info.id = item.id;
                ArrayList<XianZwuzifenleiItem> itemList = new ArrayList<>();
                for (EntryTypeBase datas : arrDatas) {
                    //获取分组数据
                    if (datas.type.equals("2")) {
                        if (item.code.equals(datas.code.substring(0, 2))) {
                            XianZwuzifenleiItem child = new XianZwuzifenleiItem();
                            child.groupid = Integer.toString(info.id);
                            child.itemname = datas.name;
                            child.id = Integer.toString(datas.id);
                            itemList.add(child);
                            // zuData is set only once a matching child is found, so a group with
                            // no children keeps its default zuData.
                            info.zuData = itemList;
                        }
                    }
                }
                yewugroup.add(info);
            }
        }
    }
}
