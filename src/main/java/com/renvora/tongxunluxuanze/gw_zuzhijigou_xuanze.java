/*
 * Lets the user pick a person from an office's staff list, grouped by department, and returns the
 * choice to the screen that opened it. onCreate takes any earlier selection from the intent,
 * builds the expandable list and starts a load through getquyuData. The loader answers through
 * quyuhuoquhandler, which either rebuilds from the local store (getlianxiren_toDao) or from the
 * contacts it delivers (getlianxiren_toWeb). Both rebuild paths fill the shared lists
 * lianxirenDatas, keshi, zonghas and zongzu, then restore expanded groups and the select-all
 * label. The confirm area, the top-left button and the back key each check that at most one person
 * is chosen, then return the three selection maps as the result and finish.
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
import com.renvora.plat.util.MMKVUtils;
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
import java.util.Iterator;
import java.util.Random;

public class gw_zuzhijigou_xuanze extends AbstractCwdtActivity {
    /**
     * Local contact store: read by getlianxiren_toDao and cleared per office when a fresh list
     * arrives in the handler.
     */
    private TongxunluinfoDao tDao = new TongxunluinfoDao();
    private ExpandableListView lianxirenlist_zuzhijiegou;
    private RelativeLayout queding_relative;
    private zuzhijigoulistAdapter_xuanze zuzhijigoulistAdapter_xuanze;
    /**
     * Flat list of the contacts currently loaded for officeid; select-all and unselect-all iterate
     * over it.
     */
    private ArrayList<singlelianxirenData> lianxirenDatas;
    /**
     * Department name to the contacts in that department, built during a rebuild.
     */
    private HashMap<String, ArrayList<singlelianxirenData>> zonghas;
    /**
     * One entry per department group, in the order shown; this same list object is handed to the
     * adapter, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<singlezongzuData> zongzu;
    /**
     * Department names in first-seen order; this order fixes the group indices, which the expanded
     * and selected maps store as strings.
     */
    private ArrayList<String> keshi;
    /**
     * Defaults to the logged-in user's organization; onCreate replaces it with an "officeid" extra
     * when one is given.
     */
    private String officeid = Const.curUserInfo.OrganizationId;
    /**
     * Selected contacts keyed by contact id with the name as value; returned to the caller under
     * "yixuanren".
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
    /**
     * Office id to the list of group indices, as strings, counted as selected; a list as long as
     * the group count means everything is selected.
     */
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();
    /**
     * Office id to the indices, as strings, of groups to expand again after each rebuild.
     */
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();
    /**
     * True when the intent's "person" extra equals "one"; it only picks which workflow activity
     * class is set on the result intent.
     */
    public boolean isone = false;
    private SwipeRefreshLayout swipeRefreshLayout_zuzhijiegou;
    private RelativeLayout quanxuan_relative;
    private ImageView quanxuan_img;
    private TextView quxnxuan_text;

    /**
     * Receives the loader's reply: arg1 == 0 means success, and any other value only shows a
     * network toast. On success, arg2 == 3 rebuilds from the local store; any other arg2 takes
     * msg.obj as the contact list and rebuilds from it. The refresh spinner is stopped on every
     * reply.
     */
    private Handler quyuhuoquhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                // Empties all collections first, so a repeated refresh does not add to groups that
                // are already shown.
                expandableListView_clear();
                if (msg.arg2 == 3) {
                    getlianxiren_toDao();
                } else {
                    ArrayList<singlelianxirenData> list_ziduan = new ArrayList<singlelianxirenData>();
                    // The freshly built list in the line above is replaced right away; msg.obj
                    // must hold an ArrayList of contacts.
                    list_ziduan = (ArrayList<singlelianxirenData>) msg.obj;
                    lianxirenDatas.addAll(list_ziduan);
                    // Stored contacts for this office are cleared once the reload has succeeded.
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
        // A window feature must be requested before content is set, so this stays ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tongxunlu_zuzhijiegou_xuanze);
        this.PrepareComponents();

        SetAppTitle("组织机构");
        try {
            Intent intent = getIntent();
            // The three maps carry an earlier selection back into the screen; any cast failure is
            // swallowed below and the empty defaults stay.
            HashMap<String, String> yixuanren1 = (HashMap<String, String>) intent.getSerializableExtra("yixuanren");
            HashMap<String, ArrayList<String>> xuanzhong_group = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("xuanzhong_group");
            HashMap<String, ArrayList<String>> zhankai = (HashMap<String, ArrayList<String>>) intent.getSerializableExtra("zhankai");
            String person = getIntent().getStringExtra("person");
            if (person != null && person.equals("one")) {
                isone = true;
            }
            if (yixuanren1 != null) {
                yixuanren_xuanze = yixuanren1;
            }
            if (xuanzhong_group != null) {
                group_xuanzhong_xuanze = xuanzhong_group;
            }
            if (zhankai != null) {
                group_zhankai_xuanze = zhankai;
            }
        } catch (Exception e) {
        }

        // The office and title extras are read after the try block, so they apply even if reading
        // the maps threw.
        if (getIntent().getStringExtra("officeid") != null) {
            this.officeid = getIntent().getStringExtra("officeid");
        }
        if (getIntent().getStringExtra("title") != null) {
            this.SetAppTitle(getIntent().getStringExtra("title"));
        }
        lianxirenDatas = new ArrayList<singlelianxirenData>();
        zonghas = new HashMap<String, ArrayList<singlelianxirenData>>();
        zongzu = new ArrayList<singlezongzuData>();
        keshi = new ArrayList<String>();
        queding_relative = (RelativeLayout) findViewById(R.id.queding_relative);
        queding_relative.setVisibility(View.VISIBLE);
        // Confirm: blocks when more than one person is chosen, otherwise returns the selection.
        // The same steps appear in the top-left button and in onKeyDown.
        queding_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yixuanren_xuanze.size() > 1) {
                    Tools.ShowToast("只可选择一人");
                    return;
                } else {
                    try {
                        if (isone) {
                            Intent data = new Intent();
                            // The target class is looked up by name at run time, so a missing
                            // class raises ClassNotFoundException, which is logged, and the screen
                            // stays open.
                            data.setClass(gw_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                            data.putExtra("yixuanren", yixuanren_xuanze);
                            data.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                            data.putExtra("zhankai", group_zhankai_xuanze);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            Intent data = new Intent();
                            data.setClass(gw_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                            data.putExtra("yixuanren", yixuanren_xuanze);
                            data.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                            data.putExtra("zhankai", group_zhankai_xuanze);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                    } catch (ClassNotFoundException e) {
                        PrintUtils.printStackTrace(e);
                    }
                }

            }
        });
        lianxirenlist_zuzhijiegou = (ExpandableListView) findViewById(R.id.diqulist);
        lianxirenlist_zuzhijiegou.setGroupIndicator(null);
        zuzhijigoulistAdapter_xuanze = new zuzhijigoulistAdapter_xuanze(this, zongzu);
        // The adapter gets references to the same map objects, after onCreate has swapped in any
        // maps from the intent; changes made here through these maps are what the adapter reads on
        // notifyDataSetChanged.
        zuzhijigoulistAdapter_xuanze.yixuanren = yixuanren_xuanze;
        zuzhijigoulistAdapter_xuanze.group_xuanzhong = group_xuanzhong_xuanze;
        zuzhijigoulistAdapter_xuanze.group_zhankai = group_zhankai_xuanze;
        lianxirenlist_zuzhijiegou.setAdapter(zuzhijigoulistAdapter_xuanze);
        // Toggles the group by hand and returns true to consume the click, so the list's own
        // expand handling does not run a second time.
        lianxirenlist_zuzhijiegou.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int index, long id) {
                if (lianxirenlist_zuzhijiegou.isGroupExpanded(index)) {
                    lianxirenlist_zuzhijiegou.collapseGroup(index);
                } else {
                    lianxirenlist_zuzhijiegou.expandGroup(index);
                }

                return true;
            }
        });

        quanxuan_relative = (RelativeLayout) findViewById(R.id.quanxuan_relative);
        quanxuan_img = (ImageView) findViewById(R.id.quanxuan_img);
        quxnxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        // Select-all toggle whose state is read from the label text itself: "全选" selects, "取消全选"
        // unselects, any other text changes nothing but still refreshes the adapter.
        quanxuan_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (quxnxuan_text.getText().toString().equals("全选")) {
                        quxnxuan_text.setText("取消全选");
                        quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);

                        ArrayList<String> list_group_xuanze = new ArrayList<String>();
                        // Adds every loaded contact, keyed by id, so selections already present
                        // from other offices stay in the map.
                        for (int i = 0; i < lianxirenDatas.size(); i++) {
                            yixuanren_xuanze.put(lianxirenDatas.get(i).id, lianxirenDatas.get(i).name);
                        }
                        // Marks every group index as selected; with 3 groups this stores
                        // ["0","1","2"] under officeid.
                        for (int i = 0; i < zuzhijigoulistAdapter_xuanze.getGroupCount(); i++) {
                            list_group_xuanze.add(String.valueOf(i));
                        }
                        group_xuanzhong_xuanze.put(officeid, list_group_xuanze);

                    } else if (quxnxuan_text.getText().toString().equals("取消全选")) {
                        quxnxuan_text.setText("全选");
                        quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
                        ArrayList<String> list_group_xuanze = new ArrayList<String>();
                        // Removes only the ids loaded for this office, then stores an empty group
                        // list for it.
                        for (int i = 0; i < lianxirenDatas.size(); i++) {
                            yixuanren_xuanze.remove(lianxirenDatas.get(i).id);
                        }
                        group_xuanzhong_xuanze.put(officeid, list_group_xuanze);


                    }
                    zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
                } catch (Exception e) {

                }

            }
        });
        swipeRefreshLayout_zuzhijiegou = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);
        swipeRefreshLayout_zuzhijiegou.setColorSchemeResources(R.color.blueStatus);
        swipeRefreshLayout_zuzhijiegou.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
                getquyuData();
            }
        });
        // Posting runs the first load after the layout is attached, so the spinner is visible
        // while it runs.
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
     * Configures a loader with this screen's handler and office, then starts it asynchronously;
     * the reply arrives in quyuhuoquhandler.
     */
    private void getquyuData() {
        gw_gettongxunluData getqiye = new gw_gettongxunluData();
        getqiye.dataHandler = quyuhuoquhandler;
        // A stored department id is passed on only when it is not the empty string.
        if(!"".equals(MMKVUtils.getString("keshi_id"))){
            getqiye.keshi_id = MMKVUtils.getString("keshi_id");
        }
        // The intent must carry a "worktype" extra, because equals is called on it with no null
        // check. "oa" maps to "scene_oa" and "dz" to "scene_dz"; any other value leaves the
        // loader's worktype unset.
        if (getIntent().getStringExtra("worktype").equals("oa")) {
            LogUtil.i("sssst", getIntent().getStringExtra("worktype"));
            getqiye.worktype = "scene_oa";
            LogUtil.i("sssst", getqiye.worktype);
        } else if (getIntent().getStringExtra("worktype").equals("dz")) {
            getqiye.worktype = "scene_dz";
            LogUtil.i("sssst", getIntent().getStringExtra("worktype"));
            LogUtil.i("sssst", getqiye.worktype);
        }

        getqiye.officeid = officeid;
        getqiye.RunDataAsync();
    }

    /**
     * Rebuilds the list from contacts stored for officeid, keeping their stored colour and pinyin.
     * Copies of the contacts are grouped by department name in first-seen order. For contacts
     * A(X), B(Y), C(X) the groups are 0 = X [A, C] and 1 = Y [B].
     */
    private void getlianxiren_toDao() {
        // Clears again because this path can also be reached on its own; clearing twice from the
        // handler does no harm.
        expandableListView_clear();
        ArrayList<singlelianxirenData> list_ziduan_dao = new ArrayList<singlelianxirenData>();
        list_ziduan_dao = tDao.gettongxunluinfo(officeid);
        lianxirenDatas.addAll(list_ziduan_dao);
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            singlelianxirenData lianxirenData = new singlelianxirenData();
            lianxirenData.name = lianxirenDatas.get(i).name;
            lianxirenData.id = lianxirenDatas.get(i).id;
            lianxirenData.leftviewcolor = lianxirenDatas.get(i).leftviewcolor;
            lianxirenData.name_pinyin = lianxirenDatas.get(i).name_pinyin;
            lianxirenData.keshiname = lianxirenDatas.get(i).keshiname;
            lianxirenData.keshi_id = lianxirenDatas.get(i).keshi_id;
            lianxirenData.office_id = lianxirenDatas.get(i).office_id;
            lianxirenData.officename = lianxirenDatas.get(i).officename;

            // keshi keeps the group order and zonghas holds the members; both are keyed by the
            // department name, not by the department id.
            if (!keshi.contains(lianxirenData.keshiname)) {
                keshi.add(lianxirenData.keshiname);
            }
            if (!zonghas.containsKey(lianxirenData.keshiname)) {
                ArrayList<singlelianxirenData> rensdatas = new ArrayList<singlelianxirenData>();
                rensdatas.add(lianxirenData);
                zonghas.put(lianxirenData.keshiname, rensdatas);
            } else {
                zonghas.get(lianxirenData.keshiname).add(lianxirenData);
            }
        }
        Iterator it = keshi.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            singlezongzuData zongzudatas = new singlezongzuData();
            // The group id is taken from the first member's department id, so members with the
            // same name but different ids end up in one group under the first id.
            zongzudatas.zuid = zonghas.get(key).get(0).keshi_id;
            zongzudatas.zuname = key;
            zongzudatas.zuData = zonghas.get(key);
            zongzu.add(zongzudatas);
        }
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();

        try {
            // Reopens groups saved for this office. A missing entry or a non-numeric index throws
            // and ends the loop; the catch leaves the remaining groups collapsed.
            for (int i = 0; i < group_zhankai_xuanze.get(officeid).size(); i++) {
                int adress = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
                lianxirenlist_zuzhijiegou.expandGroup(adress);
            }
        } catch (Exception e) {

        }
        try {
            // Shows "取消全选" only when the stored selected-group count equals the current group
            // count. With no entry for the office, the label keeps whatever text it had.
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
     * Same grouping as getlianxiren_toDao, but for contacts delivered by the handler. Each copy
     * gets a random colour from suijicolor, and name_pinyin is not copied.
     */
    private void getlianxiren_toWeb() {
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            singlelianxirenData lianxirenData = new singlelianxirenData();
            lianxirenData.name = lianxirenDatas.get(i).name;
            lianxirenData.id = lianxirenDatas.get(i).id;
            lianxirenData.leftviewcolor = suijicolor();
            lianxirenData.keshiname = lianxirenDatas.get(i).keshiname;
            lianxirenData.keshi_id = lianxirenDatas.get(i).keshi_id;
            lianxirenData.office_id = lianxirenDatas.get(i).office_id;
            lianxirenData.officename = lianxirenDatas.get(i).officename;
            if (!keshi.contains(lianxirenData.keshiname)) {
                keshi.add(lianxirenData.keshiname);
            }
            if (!zonghas.containsKey(lianxirenData.keshiname)) {
                ArrayList<singlelianxirenData> rensdatas = new ArrayList<singlelianxirenData>();
                rensdatas.add(lianxirenData);
                zonghas.put(lianxirenData.keshiname, rensdatas);
            } else {
                zonghas.get(lianxirenData.keshiname).add(lianxirenData);
            }
        }

        Iterator it = keshi.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            singlezongzuData zongzudatas = new singlezongzuData();
            zongzudatas.zuid = zonghas.get(key).get(0).keshi_id;
            zongzudatas.zuname = key;
            zongzudatas.zuData = zonghas.get(key);
            zongzu.add(zongzudatas);
        }

        // Groups must be in zongzu before the saved indices below are expanded, since those
        // indices refer to positions in it.
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
        try {
            for (int i = 0; i < group_zhankai_xuanze.get(officeid).size(); i++) {
                int adress = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
                lianxirenlist_zuzhijiegou.expandGroup(adress);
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
     * Resets all four collections and redraws. zongzu is cleared rather than replaced because the
     * adapter holds that list object.
     */
    private void expandableListView_clear() {
        zongzu.clear();
        keshi.clear();
        zonghas.clear();
        lianxirenDatas.clear();
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
    }

    /**
     * Picks one of five colours with equal chance; nextInt(5) returns 0 to 4, which are all valid
     * indices of collist.
     */
    private String suijicolor() {
        String[] collist = {"#9bcc5c", "#6c9ce0", "#f78c65", "#f5a953", "#6dc750"};
        Random random = new Random();
        int tempa = random.nextInt(5);
        return collist[tempa];
    }

    /**
     * 写信对话框
     */
    private void Mydialog_xiexin(String content, String leftBtnText, String rightBtnText) {
        MyDialog dialog;
        // Every button, including the close button, only dismisses the dialog.
        dialog = new MyDialog(this, R.style.MyDialog, content, leftBtnText, rightBtnText,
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
        // Only a back key-down is handled here. With more than one person chosen it shows a toast
        // and returns false without calling super, so the screen stays open; otherwise it returns
        // the result and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (yixuanren_xuanze.size() > 1) {
                Tools.ShowToast("只可选择一人");
                return false;
            } else {
                try {
                    if (isone) {
                        Intent data = new Intent();
                        data.setClass(gw_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                        data.putExtra("yixuanren", yixuanren_xuanze);
                        data.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        data.putExtra("zhankai", group_zhankai_xuanze);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        Intent data = new Intent();
                        data.setClass(gw_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                        data.putExtra("yixuanren", yixuanren_xuanze);
                        data.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        data.putExtra("zhankai", group_zhankai_xuanze);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                } catch (ClassNotFoundException e) {
                    PrintUtils.printStackTrace(e);
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void PrepareComponents() {
        // The button and its drawable are looked up by resource name at run time rather than
        // through R.
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(
                ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (yixuanren_xuanze.size() > 1) {
                    Tools.ShowToast("只可选择一人");
                    return;
                } else {
                    try {
                        if (isone) {
                            Intent data = new Intent();
                            data.setClass(gw_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                            data.putExtra("yixuanren", yixuanren_xuanze);
                            data.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                            data.putExtra("zhankai", group_zhankai_xuanze);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            Intent data = new Intent();
                            data.setClass(gw_zuzhijigou_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                            data.putExtra("yixuanren", yixuanren_xuanze);
                            data.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                            data.putExtra("zhankai", group_zhankai_xuanze);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                    } catch (ClassNotFoundException e) {
                        PrintUtils.printStackTrace(e);
                    }
                }
            }
        });
        btn_TopRightButton = (Button) findViewById(R.id.editbutton);
        // Applies a title passed in the base bundle; onCreate calls this before its own
        // SetAppTitle calls, which then override it.
        if (baseBundle.containsKey(APP_TITLE)) {
            SetAppTitle(baseBundle.getString(APP_TITLE));
        }
    }

}
