/*
 * Lets the user pick areas from a two-level expandable list and returns the choice to the caller.
 * onCreate seeds the selected-id map from the intent. initView then builds the list and adapter
 * and starts the area load. ChuliDataHandler receives the loaded list, and splitGroupDatas groups
 * it into parents with their children. The selected map is the same object the adapter holds, so
 * selections made in the list are what the submit button reads; the result returns with code 1202.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.renvora.jngs.diquxuanze.get_diqu_datas;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shichang.adapter.wddydiqxuanzeFenleiAdapter;
import com.renvora.sdny.shichang.model.wddydiqufenleiGroup;
import com.renvora.sdny.shichang.model.wddydiqufenleiItem;
import com.renvora.sdnysqclient.R;
import com.renvora.uitl.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class wddyDiQuxuanzeActivity extends AbstractCwdtActivity_toolbar {

    private ExpandableListView wddydyq_expanlistview;
    private wddydiqxuanzeFenleiAdapter wddydiqxuanzeFenleiAdapter;
    private ArrayList<wddydiqufenleiGroup> yewugroup;
    private ArrayList<wddydiqufenleiItem> yewuitem;
    private Button btnLeft;

    public get_diqu_datas diqudatas;
    /**
     * Selected areas, keyed by id with the name as value. The adapter is given this same map
     * object, so nothing has to be copied between list taps and submit.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<>();
    /**
     * This map and the next are handed to the adapter as they are; this activity never reads them
     * itself.
     */
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<>();
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<>();
    private boolean onlyOne = false;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wddydiqufenlei);
        PrepareComponents();
        SetAppTitle( "选择地区");

        String wddy_diqu_id = getIntent().getStringExtra("WDDYdqID");
        String wddy_diqu_name = getIntent().getStringExtra("WDDYdqName");
        onlyOne = getIntent().getBooleanExtra("only_one",false);
        if (!TextUtil.isEmpty(wddy_diqu_id)) {
            if (onlyOne){
                yixuanren_xuanze.put(wddy_diqu_id, wddy_diqu_name);
            }else {
                // In multi mode, ids and names are paired by position: "11,12" with "A,B" gives
                // {11=A, 12=B}. In only-one mode the whole id string becomes a single key, even if
                // it contains commas.
                String[] id_s = wddy_diqu_id.split(",");
                String[] name_s = wddy_diqu_name.split(",");
                for (int i = 0; i < id_s.length; i++) {
                    yixuanren_xuanze.put(id_s[i], name_s[i]);
                }
            }
        }
        initView();

    }

    private void initView() {

        right_btn.setText("提交");
        right_btn.setVisibility(View.VISIBLE);
        btnLeft = findViewById(R.id.quxiaobutton);
        yewugroup = new ArrayList<wddydiqufenleiGroup>();
        btnLeft.setOnClickListener(v -> finish());

        wddydyq_expanlistview = (ExpandableListView) findViewById(R.id.wddydiqufenlei_exlistview);
        wddydyq_expanlistview.setGroupIndicator(null);

        wddydiqxuanzeFenleiAdapter = new wddydiqxuanzeFenleiAdapter(wddyDiQuxuanzeActivity.this, yewugroup);
        wddydiqxuanzeFenleiAdapter.yixuanren = yixuanren_xuanze;
        wddydiqxuanzeFenleiAdapter.group_xuanzhong = group_xuanzhong_xuanze;
        wddydiqxuanzeFenleiAdapter.group_zhankai = group_zhankai_xuanze;
        wddydyq_expanlistview.setAdapter(wddydiqxuanzeFenleiAdapter);

        // Returning true consumes the click, so this manual toggle replaces the list's default
        // expand handling.
        wddydyq_expanlistview.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (wddydyq_expanlistview.isGroupExpanded(groupPosition)) {
                wddydyq_expanlistview.collapseGroup(groupPosition);
            } else {
                wddydyq_expanlistview.expandGroup(groupPosition);
            }
            return true;
        });
        //获取所有地区列表
        diqudatas = new get_diqu_datas();
        // The loader reports back through ChuliDataHandler, so the list stays empty until that
        // message arrives.
        diqudatas.maxlevel = "2";
        diqudatas.isall = "1";
        diqudatas.dataHandler = ChuliDataHandler;
        diqudatas.RunDataAsync();

        right_btn.setOnClickListener(v -> {
            StringBuilder Sb_id = new StringBuilder();
            StringBuilder Sb_name = new StringBuilder();
            // An empty selection stops here with a toast, and no result is set.
            if (wddydiqxuanzeFenleiAdapter.yixuanren.size() == 0) {
                Toast.makeText(wddyDiQuxuanzeActivity.this, "请选择分类信息！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onlyOne){
                // Only-one mode rejects any count other than one; the loop below then runs once
                // and keeps that single pair.
                if (wddydiqxuanzeFenleiAdapter.yixuanren.size()!=1){
                    Tools.ShowToast("您只能选择一个地区");
                    return;
                }
                for (String key : wddydiqxuanzeFenleiAdapter.yixuanren.keySet()) {
                    Sb_id = new StringBuilder(key);
                    Sb_name = new StringBuilder(wddydiqxuanzeFenleiAdapter.yixuanren.get(key));
                }
            }else {
                // Keys come out in HashMap order, not selection order. The trailing comma is cut
                // afterwards, so {11=A, 12=B} yields "11,12" and "A,B". The size check above
                // ensures at least one entry, so the substring end is never negative.
                for (String key : wddydiqxuanzeFenleiAdapter.yixuanren.keySet()) {
                    Sb_id.append(key).append(",");
                    Sb_name.append(wddydiqxuanzeFenleiAdapter.yixuanren.get(key)).append(",");
                }
                Sb_id = new StringBuilder(Sb_id.substring(0, Sb_id.length() - 1));
                Sb_name = new StringBuilder(Sb_name.substring(0, Sb_name.length() - 1));
            }
            Intent resultIntent = new Intent();
            // The result keys are "WDDYdqid" and "WDDYdqname", spelled differently from the
            // "WDDYdqID" and "WDDYdqName" read in onCreate, so callers must read these exact keys.
            resultIntent.putExtra("WDDYdqid", Sb_id.toString());
            resultIntent.putExtra("WDDYdqname", Sb_name.toString());
            setResult(1202, resultIntent);
            finish();
        });
    }

    private Handler ChuliDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singlediquItem> items = new ArrayList<>();
            // An arg1 of 0 means success, with the list in obj. Any other value, or an empty list,
            // leaves the groups unchanged and shows no message.
            if (0 == msg.arg1) {
                items = (ArrayList<singlediquItem>) msg.obj;
                if (items.size() != 0) {
                    splitGroupDatas(items);
                    wddydiqxuanzeFenleiAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Makes each level-1 item a group, then scans the whole list again for level-2 items that
     * belong to it, so the cost grows with the square of the list size. Groups are appended to
     * whatever yewugroup already holds.
     */
    private void splitGroupDatas(List<singlediquItem> diqudatas) {
        for (int x = 0; x < diqudatas.size(); x++) {
            final singlediquItem dataX = diqudatas.get(x);
            //仅仅处理1级数据
            if (!"1".equals(dataX.city_level))
                continue;
            //把每个1级地区作为一个组
            final wddydiqufenleiGroup diqu = new wddydiqufenleiGroup();
            // areaid must parse as an int here; otherwise a NumberFormatException ends the split.
            diqu.id = Integer.parseInt(dataX.areaid);
            diqu.GroupName = dataX.city_name;
            //扫一下所有的item和父ID
            final ArrayList<wddydiqufenleiItem> currentDiquItem = new ArrayList<>();
            for (int y = 0; y < diqudatas.size(); y++) {
                final singlediquItem dataY = diqudatas.get(y);
                if (!"2".equals(dataY.city_level))
                    continue;
                // A child belongs to a parent when the first six characters of its parent_code
                // equal the parent's areaid. For example, areaid "110000" matches parent_code
                // "110000123". A parent_code shorter than six characters throws.
                if (dataX.areaid.equals(dataY.parent_code.substring(0, 6))) {
                    //找到一个2级地区，他属于父地区
                    final wddydiqufenleiItem singleitem = new wddydiqufenleiItem();
                    singleitem.groupid = String.valueOf(diqu.id);
                    singleitem.itemname = dataY.city_name;
                    singleitem.id = dataY.areaid;
                    currentDiquItem.add(singleitem);
                    // zuData is assigned only once a child matches, so a group without children
                    // keeps whatever value its model starts with.
                    diqu.zuData = currentDiquItem;
                }
            }
            yewugroup.add(diqu);
        }
    }
}
