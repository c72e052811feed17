/*
 * Lets the user pick an area from a list fetched from the server, grouped under the uppercase
 * first letter of each name's pinyin. The reply arrives in quyuhuoquhandler, which builds a
 * letter-to-areas map (zonghas) and a sorted list of letters (zimu). It then fills zongzu, the
 * group list that quyulistAdapter displays, and expands every group. Tapping an area returns its
 * name and id to the calling activity as the result and finishes the screen; group headers ignore
 * taps, so the groups stay open.
 */
package com.renvora.jngs.quyuxuanze;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvora.jngs.activity.Xinxiwanshan_main_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunlu.sortlistview.TestPinYin4j;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Quyu_main_Activity extends AbstractCwdtActivity_toolbar {
    private ExpandableListView quyulist;
    private ArrayList<singlequyuData> quyuDatas;
    private boolean isRefresh;
    private quyulistAdapter quyulistAdapter;
    /**
     * Maps each letter to the areas under it; lookups in this map build zongzu in sorted order.
     */
    private HashMap<String, ArrayList<singlexiaozuData>> zonghas;
    /**
     * Holds the groups in display order. quyulistAdapter holds this same list object, so it must
     * be changed in place rather than replaced.
     */
    private ArrayList<singlezongzuData> zongzu;
    private TestPinYin4j testPinYin4j;
    /**
     * Distinct group letters, sorted once all areas have been grouped.
     */
    private ArrayList<String> zimu;
    private Handler quyuhuoquhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlequyuData> systemdatas = new ArrayList<singlequyuData>();
            // getquyuData sets arg1 to 0 on a successful parse and to 1 when parsing fails.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    zongzu.clear();
                    quyuDatas.clear();
                    zimu.clear();
                }
                // quyuDatas now refers to the request's own list rather than the one created in
                // onCreate.
                systemdatas = (ArrayList<singlequyuData>) msg.obj;
                quyuDatas = systemdatas;
                testPinYin4j = TestPinYin4j.getInstance();
                //分类
                for (int index = 0; index < quyuDatas.size(); index++) {
                    // The group key is the first character of the uppercased pinyin, so a name
                    // whose pinyin starts with b goes under "B". An empty pinyin makes substring
                    // throw, and that exception escapes the handler.
                    String zu = testPinYin4j.getPinYin(quyuDatas.get(index).Name).toUpperCase().substring(0, 1);
                    singlexiaozuData xiaozusingle = new singlexiaozuData();
                    xiaozusingle.name = quyuDatas.get(index).Name;
                    xiaozusingle.id = quyuDatas.get(index).Id;
                    if (!zimu.contains(zu)) {
                        zimu.add(zu);
                    }
                    if (!zonghas.containsKey(zu)) {
                        ArrayList<singlexiaozuData> xiaozu = new ArrayList<singlexiaozuData>();
                        xiaozu.add(xiaozusingle);
                        zonghas.put(zu, xiaozu);
                    } else {
                        zonghas.get(zu).add(xiaozusingle);
                    }
                }
                // Sorting zimu fixes the group order, while areas inside a group keep the order in
                // which the server sent them.
                Collections.sort(zimu);
                for (String key : zimu) {
                    singlezongzuData xiaozuzong = new singlezongzuData();
                    xiaozuzong.zuname = key;
                    xiaozuzong.zuData = zonghas.get(key);
                    zongzu.add(xiaozuzong);
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Runs on failure too, so the list redraws with whatever zongzu holds at that point.
            quyulistAdapter.notifyDataSetChanged();
            try {
                // Groups are expanded here because onGroupClick consumes header taps, which means
                // the user cannot expand or collapse them.
                for (int index = 0; index < zongzu.size(); index++) {
                    quyulist.expandGroup(index);
                }
            } catch (Exception ex) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diqu_main);
        PrepareComponents();
        SetAppTitle("区域选择");
        getquyuData();
        quyuDatas = new ArrayList<singlequyuData>();
        zonghas = new HashMap<String, ArrayList<singlexiaozuData>>();
        zongzu = new ArrayList<singlezongzuData>();
        zimu = new ArrayList<String>();
        quyulist = (ExpandableListView) findViewById(R.id.diqulist);
        quyulist.setGroupIndicator(null);
        quyulistAdapter = new quyulistAdapter(this, zongzu);
        quyulist.setAdapter(quyulistAdapter);
        quyulist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                intent.setClass(Quyu_main_Activity.this.getApplicationContext(), Xinxiwanshan_main_Activity.class);
                // groupPosition and childPosition index zongzu and its zuData in the same way the
                // adapter lays them out.
                String name = zongzu.get(groupPosition).zuData.get(childPosition).name;
                String id_name = zongzu.get(groupPosition).zuData.get(childPosition).id;
                intent.putExtra("name", name);
                intent.putExtra("id", id_name);
                // setResult only hands this intent back to the caller with the "name" and "id"
                // extras; the class set on the intent is not started here.
                Quyu_main_Activity.this.setResult(RESULT_OK, intent);
                Quyu_main_Activity.this.finish();
                return true;
            }
        });
        quyulist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups cannot be collapsed.
                return true;
            }
        });
    }
    private void getquyuData() {
        getquyuData getquyuData = new getquyuData();
        getquyuData.dataHandler = quyuhuoquhandler;
        getquyuData.currentPage = strCurrentPage;
        getquyuData.RunDataAsync();
    }
}
