/*
 * Lets a user pick people from one office's contact directory, shown as departments in an
 * expandable list, and hands the selection back to the caller. onCreate reads earlier selection
 * and expansion maps from the intent and hands the same map objects to the adapter. It then starts
 * an asynchronous fetch. The handler rebuilds the department groups either from the local DAO or
 * from the fetched list. The confirm button, the back key and the top-left button all return the
 * three maps through setResult and finish.
 */
package com.renvora.tongxunluxuanze;

import android.app.Activity;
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

public class oa_zuzhijigou_duoxuanze extends AbstractCwdtActivity {

    private SwipeRefreshLayout swipeRefreshLayout_zuzhijiegou;

    private ImageView quanxuan_img;
    private RelativeLayout quanxuan_relative;
    private RelativeLayout queding_relative;
    private TextView quxnxuan_text;

    private TongxunluinfoDao tDao = new TongxunluinfoDao();
    /**
     * Defaults to the current user's organization, but the "officeid" extra replaces it. It is
     * also the key under which this screen reads and writes entries in the group maps.
     */
    private String officeid = Const.curUserInfo.OrganizationId;
    private ExpandableListView lianxirenlist_zuzhijiegou;
    /**
     * lianxirenDatas is the flat list of loaded people. zonghas maps a department name to its
     * people, zongzu holds the groups the adapter draws, and keshi keeps department names in
     * first-seen order.
     */
    private ArrayList<singlelianxirenData> lianxirenDatas;
    private HashMap<String, ArrayList<singlelianxirenData>> zonghas;
    private ArrayList<singlezongzuData> zongzu;
    private ArrayList<String> keshi;
    // 组织机构的适配器
    private zuzhijigoulistAdapter_xuanze zuzhijigoulistAdapter_xuanze;
    // 传回来的数据
    public HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();// 所有选择好的人
    /**
     * The value for an office is a list of group positions stored as strings. Select-all fills it,
     * and its size is compared with the group count to decide the select-all label.
     */
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();// 所有选中的组
    /**
     * Positions are stored as strings and read back with Integer.parseInt when groups are
     * re-expanded after a load.
     */
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();// 所有组的展开

    /**
     * Set only when the "person" extra equals "one". It decides which activity class is named on
     * the result intent.
     */
    public boolean isone = false;// 判断是单个 还是 所有人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tongxunlu_zuzhijiegou_xuanze);

        this.PrepareComponents();
        this.SetAppTitle("组织机构");

        // The casts are unchecked. Any exception here leaves the empty default maps in place, and
        // person mode stays off unless isone was already set.
        try {
            // 已选人员  和组分类的数据 和 展开的数据
            HashMap<String, String> yixuanren_temp = (HashMap<String, String>) this.getIntent().getSerializableExtra("yixuanren");
            HashMap<String, ArrayList<String>> group_xuanzhong_temp = (HashMap<String, ArrayList<String>>) this.getIntent().getSerializableExtra("xuanzhong_group");
            HashMap<String, ArrayList<String>> group_zhankai_temp = (HashMap<String, ArrayList<String>>) this.getIntent().getSerializableExtra("zhankai");
            String person = this.getIntent().getStringExtra("person");
            if (person != null) {
                if (person.equals("one")) {
                    isone = true;
                }
            }

            // Each map is replaced only when its extra is present. This happens before the adapter
            // receives the references below, so the adapter sees the incoming maps.
            if (yixuanren_temp != null) {
                yixuanren_xuanze = yixuanren_temp;
            }
            if (group_xuanzhong_temp != null) {
                group_xuanzhong_xuanze = group_xuanzhong_temp;
            }
            if (group_zhankai_temp != null) {
                group_zhankai_xuanze = group_zhankai_temp;
            }

        } catch (Exception e) {
        }

        // This must run before the first fetch, because getquyuData and the group maps both use
        // officeid.
        if (this.getIntent().getStringExtra("officeid") != null) {
            officeid = this.getIntent().getStringExtra("officeid");
        }
        if (this.getIntent().getStringExtra("title") != null) {
            this.SetAppTitle(this.getIntent().getStringExtra("title"));
        }

        // These collections are created before the adapter, which holds the zongzu reference.
        // Later reloads clear them in place rather than reassigning them, so that reference stays
        // valid.
        lianxirenDatas = new ArrayList<singlelianxirenData>();
        zonghas = new HashMap<String, ArrayList<singlelianxirenData>>();
        zongzu = new ArrayList<singlezongzuData>();
        keshi = new ArrayList<String>();

        queding_relative = (RelativeLayout) this.findViewById(R.id.queding_relative);
        queding_relative.setVisibility(View.VISIBLE);
        queding_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Both branches put the same three extras and finish. They differ only in the
                    // class set on the intent. If Class.forName throws, no result is set and the
                    // screen stays open.
                    if (isone) {

                        Intent mailyijianfankui = new Intent();
                        mailyijianfankui.setClass(oa_zuzhijigou_duoxuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                        mailyijianfankui.putExtra("yixuanren", yixuanren_xuanze);
                        mailyijianfankui.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        mailyijianfankui.putExtra("zhankai", group_zhankai_xuanze);
                        setResult(Activity.RESULT_OK, mailyijianfankui);
                        oa_zuzhijigou_duoxuanze.this.finish();
                    } else {
                        Intent mailyijianfankui = new Intent();
                        mailyijianfankui.setClass(oa_zuzhijigou_duoxuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                        mailyijianfankui.putExtra("yixuanren", yixuanren_xuanze);
                        mailyijianfankui.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        mailyijianfankui.putExtra("zhankai", group_zhankai_xuanze);
                        setResult(Activity.RESULT_OK, mailyijianfankui);
                        oa_zuzhijigou_duoxuanze.this.finish();
                    }
                } catch (ClassNotFoundException e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        });

        lianxirenlist_zuzhijiegou = (ExpandableListView) this.findViewById(R.id.diqulist);
        // A null indicator removes the default expand arrow from each group row.
        lianxirenlist_zuzhijiegou.setGroupIndicator(null);
        zuzhijigoulistAdapter_xuanze = new zuzhijigoulistAdapter_xuanze(oa_zuzhijigou_duoxuanze.this, zongzu);

        // 传递已选状态
        zuzhijigoulistAdapter_xuanze.yixuanren = yixuanren_xuanze;
        zuzhijigoulistAdapter_xuanze.group_xuanzhong = group_xuanzhong_xuanze;
        zuzhijigoulistAdapter_xuanze.group_zhankai = group_zhankai_xuanze;

        lianxirenlist_zuzhijiegou.setAdapter(zuzhijigoulistAdapter_xuanze);

        lianxirenlist_zuzhijiegou.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // 点击展开list
                if (lianxirenlist_zuzhijiegou.isGroupExpanded(groupPosition)) {
                    lianxirenlist_zuzhijiegou.collapseGroup(groupPosition);

                } else {
                    lianxirenlist_zuzhijiegou.expandGroup(groupPosition);
                }
                // Returning true marks the click as handled, so the list's own expand/collapse
                // does not run on top of the manual toggle.
                return true;
            }
        });
        quanxuan_relative = (RelativeLayout) this.findViewById(R.id.quanxuan_relative);
        quanxuan_img = (ImageView) this.findViewById(R.id.quanxuan_img);
        quxnxuan_text = (TextView) this.findViewById(R.id.quanxuan_text);

        quanxuan_relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The label text holds the state: "全选" means the next tap selects everything,
                    // and "取消全选" means it clears.
                    if (quxnxuan_text.getText().toString().equals("全选")) {
                        quxnxuan_text.setText("取消全选");
                        quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
                        ArrayList<String> temp = new ArrayList<String>();

                        // 人员
                        for (int i = 0; i < lianxirenDatas.size(); i++) {

                            // Every loaded person is added as id mapped to name. A person already
                            // selected is simply overwritten.
                            yixuanren_xuanze.put(lianxirenDatas.get(i).id, lianxirenDatas.get(i).name);
                        }

                        // 组
                        for (int i = 0; i < zuzhijigoulistAdapter_xuanze.getGroupCount(); i++) {
                            temp.add(String.valueOf(i));
                        }
                        group_xuanzhong_xuanze.put(officeid, temp);

                    } else if (quxnxuan_text.getText().toString().equals("取消全选")) {
                        quxnxuan_text.setText("全选");
                        quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
                        ArrayList<String> temp = new ArrayList<String>();
                        // Only people currently loaded are removed, so selections held for other
                        // offices survive.
                        for (int i = 0; i < lianxirenDatas.size(); i++) {
                            yixuanren_xuanze.remove(lianxirenDatas.get(i).id);
                        }

                        // Clearing stores an empty list under the office rather than removing the
                        // key. The post-load check then compares size 0 with the group count.
                        group_xuanzhong_xuanze.put(officeid, temp);
                    }
                    zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        swipeRefreshLayout_zuzhijiegou = (SwipeRefreshLayout) this.findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);
        swipeRefreshLayout_zuzhijiegou.setColorSchemeResources(R.color.blueStatus);
        swipeRefreshLayout_zuzhijiegou.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
                getquyuData();
            }
        });


        // Posting defers the first load until the view is attached, so the refresh spinner also
        // shows for the initial fetch.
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

    private void getquyuData() {


        gw_gettongxunluData querytongxunlu = new gw_gettongxunluData();
        // The result arrives on quyuhuoquhandler, which rebuilds the list on the main thread.
        querytongxunlu.dataHandler = quyuhuoquhandler;
        querytongxunlu.officeid = officeid;
        querytongxunlu.RunDataAsync();

    }

    private Handler quyuhuoquhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of 0 means success. In that case arg2 of 3 means rebuild from the local DAO,
            // and any other value means msg.obj carries the fetched list.
            if (msg.arg1 == 0) {

                // 清除list所有 的数据
                expandableListView_clear();
                // The collections were just cleared, so whichever branch runs starts from empty
                // lists.
                if (msg.arg2 == 3) {
                    getlianxiren_toDao();
                } else {
                    // The fresh list is discarded at once. What is used is the cast of msg.obj,
                    // and its contents are appended to lianxirenDatas.
                    ArrayList<singlelianxirenData> recycleviewData = new ArrayList<singlelianxirenData>();
                    recycleviewData = (ArrayList<singlelianxirenData>) msg.obj;
                    lianxirenDatas.addAll(recycleviewData);
                    // 先清除数据库中该机构的通讯录，再重新加载
                    tDao.ClearTongxunluContacts_office(officeid);
                    getlianxiren_toWeb();

                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }

            // The spinner is stopped on both success and failure.
            swipeRefreshLayout_zuzhijiegou.setRefreshing(false);
        }

    };

    // 解析数据库
    private void getlianxiren_toDao() {
        // Clears again, so the method also works when called outside the handler.
        expandableListView_clear();
        ArrayList<singlelianxirenData> recycleviewData = new ArrayList<singlelianxirenData>();
        recycleviewData = tDao.gettongxunluinfo(officeid);
        lianxirenDatas.addAll(recycleviewData);

        // Each person is copied into a new object. The stored leftviewcolor and name_pinyin are
        // kept, whereas the web path assigns a random colour and sets no pinyin.
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            singlelianxirenData temp = new singlelianxirenData();
            temp.name = lianxirenDatas.get(i).name;
            temp.id = lianxirenDatas.get(i).id;
            temp.leftviewcolor = lianxirenDatas.get(i).leftviewcolor;
            temp.name_pinyin = lianxirenDatas.get(i).name_pinyin;

            temp.keshiname = lianxirenDatas.get(i).keshiname;
            temp.keshi_id = lianxirenDatas.get(i).keshi_id;
            temp.office_id = lianxirenDatas.get(i).office_id;
            temp.officename = lianxirenDatas.get(i).officename;

            // 科室
            if (!keshi.contains(temp.keshiname)) {
                keshi.add(temp.keshiname);
            }

            // 小组的人
            if (!zonghas.containsKey(temp.keshiname)) {
                ArrayList<singlelianxirenData> tempsingle = new ArrayList<singlelianxirenData>();
                tempsingle.add(temp);
                zonghas.put(temp.keshiname, tempsingle);
            } else {
                zonghas.get(temp.keshiname).add(temp);
            }

        }

        for (String tokeshi : keshi) {
            singlezongzuData temp = new singlezongzuData();
            // Groups are keyed by department name. The group id comes from the first member, so
            // members sharing a name but with different keshi_id values keep the first id.
            temp.zuid = zonghas.get(tokeshi).get(0).keshi_id;
            temp.zuname = tokeshi;
            temp.zuData = zonghas.get(tokeshi);
            zongzu.add(temp);

        }

        // The adapter is notified before expanding so that the group positions exist.
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();

        // 展开曾经展开的 组
        try {
            // If no entry exists for this office, get returns null and the exception is swallowed.
            // A bad position string also stops the loop at that point.
            for (int i = 0; i < group_zhankai_xuanze.get(officeid).size(); i++) {
                int position = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
                lianxirenlist_zuzhijiegou.expandGroup(position);

            }
        } catch (Exception e) {
        }

        // 判断是否全选
        try {
            // Only sizes are compared, not contents. For example, 3 groups with a stored
            // ["0","1","2"] shows "取消全选". With no stored entry, the label is left as it is.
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

    // 解析网络
    private void getlianxiren_toWeb() {
        // This is the same grouping as the DAO path, except each copy gets a random colour. Every
        // reload therefore may recolour the same person.
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            singlelianxirenData temp = new singlelianxirenData();
            temp.name = lianxirenDatas.get(i).name;
            temp.id = lianxirenDatas.get(i).id;
            temp.leftviewcolor = suijicolor();
            temp.keshiname = lianxirenDatas.get(i).keshiname;
            temp.keshi_id = lianxirenDatas.get(i).keshi_id;
            temp.office_id = lianxirenDatas.get(i).office_id;
            temp.officename = lianxirenDatas.get(i).officename;

            // 科室
            if (!keshi.contains(temp.keshiname)) {
                keshi.add(temp.keshiname);
            }

            // 小组的人
            if (!zonghas.containsKey(temp.keshiname)) {
                ArrayList<singlelianxirenData> tempsingle = new ArrayList<singlelianxirenData>();
                tempsingle.add(temp);
                zonghas.put(temp.keshiname, tempsingle);
            } else {
                zonghas.get(temp.keshiname).add(temp);
            }

        }

        for (String tokeshi : keshi) {
            singlezongzuData temp = new singlezongzuData();
            temp.zuid = zonghas.get(tokeshi).get(0).keshi_id;
            temp.zuname = tokeshi;
            temp.zuData = zonghas.get(tokeshi);
            zongzu.add(temp);

        }
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();

        // 展开曾经展开的 组
        try {
            for (int i = 0; i < group_zhankai_xuanze.get(officeid).size(); i++) {
                int position = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
                lianxirenlist_zuzhijiegou.expandGroup(position);

            }
        } catch (Exception e) {
        }

        // 判断是否全选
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
     * Clears in place so the adapter keeps pointing at the same zongzu list, then notifies it so
     * the old rows disappear.
     */
    private void expandableListView_clear() {
        zongzu.clear();
        keshi.clear();
        zonghas.clear();
        lianxirenDatas.clear();
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
    }

    private String suijicolor() {
        String color[] = {"#9bcc5c", "#6c9ce0", "#f78c65", "#f5a953", "#6dc750"};
        // nextInt(5) yields 0 to 4, matching the five entries, so each colour is picked with equal
        // chance.
        int i = new Random().nextInt(5);
        return color[i];
    }

    private void Mydialog_xiexin(String content, String leftBtnText, String rightBtnText) {
        // All three buttons only dismiss the dialog; no selection state is touched.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog, content, leftBtnText, rightBtnText, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();

            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {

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
        // The back key returns the same result as the confirm button. Returning true keeps the
        // base class from also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                if (isone) {

                    Intent mailyijianfankui = new Intent();
                    mailyijianfankui.setClass(oa_zuzhijigou_duoxuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                    mailyijianfankui.putExtra("yixuanren", yixuanren_xuanze);
                    mailyijianfankui.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                    mailyijianfankui.putExtra("zhankai", group_zhankai_xuanze);
                    setResult(Activity.RESULT_OK, mailyijianfankui);
                    oa_zuzhijigou_duoxuanze.this.finish();
                } else {
                    Intent mailyijianfankui = new Intent();

                    mailyijianfankui.setClass(oa_zuzhijigou_duoxuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                    mailyijianfankui.putExtra("yixuanren", yixuanren_xuanze);
                    mailyijianfankui.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                    mailyijianfankui.putExtra("zhankai", group_zhankai_xuanze);
                    setResult(Activity.RESULT_OK, mailyijianfankui);
                    oa_zuzhijigou_duoxuanze.this.finish();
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
        // The button is looked up by resource name. Tapping it returns the current selection the
        // same way the confirm button does.
        this.btn_TopLeftButton = (Button) this.findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        this.btn_TopLeftButton.setVisibility(View.VISIBLE);
        this.btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        this.btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                try {
                    if (isone) {

                        Intent mailyijianfankui = new Intent();
                        mailyijianfankui.setClass(oa_zuzhijigou_duoxuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                        mailyijianfankui.putExtra("yixuanren", yixuanren_xuanze);
                        mailyijianfankui.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        mailyijianfankui.putExtra("zhankai", group_zhankai_xuanze);
                        setResult(Activity.RESULT_OK, mailyijianfankui);
                        oa_zuzhijigou_duoxuanze.this.finish();
                    } else {
                        Intent mailyijianfankui = new Intent();

                        mailyijianfankui.setClass(oa_zuzhijigou_duoxuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                        mailyijianfankui.putExtra("yixuanren", yixuanren_xuanze);
                        mailyijianfankui.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        mailyijianfankui.putExtra("zhankai", group_zhankai_xuanze);
                        setResult(Activity.RESULT_OK, mailyijianfankui);
                        oa_zuzhijigou_duoxuanze.this.finish();
                    }
                } catch (ClassNotFoundException e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        });
        this.btn_TopRightButton = (Button) this.findViewById(R.id.editbutton);

        // This runs inside PrepareComponents, before the fixed title and the "title" extra are
        // applied in onCreate, so those later calls override it.
        if (this.baseBundle.containsKey(APP_TITLE))
            this.SetAppTitle(this.baseBundle.getString(APP_TITLE));
    }
}
