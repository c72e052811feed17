/*
 * Lets the user pick material categories from a server-loaded expandable list and hands the picks
 * back to the calling screen. Earlier picks arrive as parallel comma-separated id and name extras
 * and are loaded into a shared id-to-name map. That same map is given to the adapter before the
 * async load starts. The loader's handler turns only type "1" entries into groups and refreshes
 * the adapter. The toolbar submit button joins the map back into two comma-separated strings and
 * finishes with result code 1201.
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
import com.renvora.plat.util.LogUtil;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.shichang.adapter.wddywuziiFenleiAdapter;
import com.renvora.sdny.shichang.dataopt.GetXZwuzifenleiData;
import com.renvora.sdny.shichang.model.wddydiqufenleiGroup;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class wddyXiangXiFenLeiActivity extends AbstractCwdtActivity_toolbar {

    private ExpandableListView xzzz_expanlistview;
    private wddywuziiFenleiAdapter xianzhiWuZilistAdapter;
    /**
     * Group rows behind the adapter: created in initView, passed to the adapter by reference and
     * filled by splitGroupDatas.
     */
    private ArrayList<wddydiqufenleiGroup> yewugroup;
    public GetXZwuzifenleiData getxzwFenLei;
    private String categoryids = "";
    /**
     * Selected categories, keyed by id with the display name as value; being a HashMap, a repeated
     * id keeps only its last name and iteration order is not the order of selection.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wddywuzixiangxileixing);
        PrepareComponents();
        SetAppTitle("选择物资");

        // The two extras are parallel lists, the i-th id pairing with the i-th name, so dataname
        // must be present with at least as many entries whenever dataid is set; for example dataid
        // "3,7" with dataname "Steel,Cement" yields {3=Steel, 7=Cement}.
        String ids = getIntent().getStringExtra("dataid");
        String names = getIntent().getStringExtra("dataname");
        if (ids != null) {
            String[] iidarr = ids.split(",");
            LogUtil.i("vvt", ids);
            String[] iidname = names.split(",");
            for (int i = 0; i < iidarr.length; i++) {
                yixuanren_xuanze.put(iidarr[i], iidname[i]);
            }
        }

        initView();

    }

    private void initView() {
        right_btn.setText("提交");
        right_btn.setVisibility(View.VISIBLE);
        yewugroup = new ArrayList<wddydiqufenleiGroup>();

        xzzz_expanlistview = (ExpandableListView) findViewById(R.id.wddyxiangxileixing_exlistview);
        // Passing null removes the default expand arrow from group rows.
        xzzz_expanlistview.setGroupIndicator(null);
        xianzhiWuZilistAdapter = new wddywuziiFenleiAdapter(this,yewugroup);
        // The adapter receives this activity's map instance itself, and the submit handler later
        // reads the selection back through this adapter field.
        xianzhiWuZilistAdapter.yixuanren = yixuanren_xuanze;
        xzzz_expanlistview.setAdapter(xianzhiWuZilistAdapter);
        xzzz_expanlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Toggles the group explicitly and returns true, so the list does not also run its
                // default expand handling on the same click.
                if (xzzz_expanlistview.isGroupExpanded(groupPosition)) {
                    xzzz_expanlistview.collapseGroup(groupPosition);
                } else {
                    xzzz_expanlistview.expandGroup(groupPosition);
                }
                return true;
            }
        });
        getxzwFenLei = new GetXZwuzifenleiData();
        getxzwFenLei.dataHandler = ChuliDataHandler;
        // Results come back on ChuliDataHandler; until then the list shows no groups.
        getxzwFenLei.RunDataAsync();


        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also protects the trimming below: with an empty map both strings stay empty and
                // substring(0, -1) would throw.
                if(xianzhiWuZilistAdapter.yixuanren.size() == 0){
                    Toast.makeText(wddyXiangXiFenLeiActivity.this, "请选择分类信息！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String ids = "";
                String names = "";
                // Builds both strings in one pass over the keys so ids and names stay aligned,
                // e.g. {3=Steel, 7=Cement} gives "3,7," and "Steel,Cement," before the last comma
                // is cut off.
                for(String iid:xianzhiWuZilistAdapter.yixuanren.keySet()){
                    ids += iid+",";
                    names += xianzhiWuZilistAdapter.yixuanren.get(iid)+",";
                }
                 ids = ids.substring(0,ids.length()-1);
                 names = names.substring(0,names.length()-1);
                LogUtil.i("vvt",ids);
                LogUtil.i("vvt",names);

                Intent intent = new Intent();
                intent.putExtra("strResultid", ids);
                intent.putExtra("strResultname", names);
                intent.setClass(wddyXiangXiFenLeiActivity.this, WoDeDingyueActivity.class);
                // The calling screen receives result code 1201 with the joined values under
                // strResultid and strResultname.
                setResult(1201,intent);
                finish();
            }
        });
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there; arg1 0
     * marks success, with an ArrayList of EntryTypeBase in obj.
     */
    private Handler ChuliDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                ArrayList<EntryTypeBase> arraylist = new ArrayList<EntryTypeBase>();
                arraylist = (ArrayList<EntryTypeBase>) (msg.obj);
                // An empty result leaves the list as it was, and any non-zero arg1 is ignored
                // without feedback to the user.
                if (arraylist.size() != 0) {
                    splitGroupDatas(arraylist);

                    xianzhiWuZilistAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Appends rather than replaces, copying the name and id of each entry whose type is "1" into a
     * new group; entries of other types are dropped.
     */
    private void splitGroupDatas(List<EntryTypeBase> arraylist) {
        for (int i = 0; i < arraylist.size(); i++) {
            EntryTypeBase group = arraylist.get(i);
            if (group.type.equals("1")) {
                wddydiqufenleiGroup p = new wddydiqufenleiGroup();
                p.GroupName = group.name;
                p.id = group.id;
                yewugroup.add(p);
            }
        }
    }

}
