/*
 * Lets the user pick people from one office's contacts, shown as an expandable list of
 * departments, and returns the picks to the calling screen. onCreate restores earlier picks,
 * checked groups and expanded groups from the intent, hands those same three maps to the adapter,
 * and starts a load through getquyuData. The result arrives in quyuhuoquhandler, which rebuilds
 * the groups either from the local store through getlianxiren_toDao or from the fetched list
 * through getlianxiren_toWeb. Both builders depend on expandableListView_clear running first, and
 * both then reapply the expanded groups and the select-all label. The confirm button, the back key
 * and the top-left button all finish with RESULT_OK and an intent carrying the three maps.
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
import java.util.Random;

public class gw_renyuan_xuanze extends AbstractCwdtActivity {
    private TongxunluinfoDao tDao = new TongxunluinfoDao();
    private ArrayList<singlelianxirenData> lianxirenDatas;// 联系人
    /**
     * Defaults to the signed-in user's organization when the activity is constructed; onCreate
     * replaces it when the intent carries an "officeid" extra, and it then keys the store lookups
     * and both per-office maps.
     */
    private String officeid = Const.curUserInfo.OrganizationId;//机构ID
    private SwipeRefreshLayout swipeRefreshLayout_zuzhijiegou;
    private zuzhijigoulistAdapter_xuanze zuzhijigoulistAdapter_xuanze;
    private ExpandableListView lianxirenlist_zuzhijiegou;// 外部层listview
    private HashMap<String, ArrayList<singlelianxirenData>> zonghas;
    private ArrayList<singlezongzuData> zongzu;
    private ArrayList<String> keshi;
    private RelativeLayout quanxuan_relative, queding_relative;
    private ImageView quanxuan_img;
    private TextView quxnxuan_text;
    /**
     * Maps a contact id to that contact's name. It may hold people from other offices carried in
     * through the intent, and the three public maps are the exact objects later handed to the
     * adapter.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();//已选择人员
    /**
     * Keyed by office id, each list holds group positions as strings, for example ["0","2"].
     */
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<String, ArrayList<String>>();//部门选中的状态
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<String, ArrayList<String>>();//部门展开的状态
    /**
     * Set only when the "person" extra equals "one"; it decides which workflow class the result
     * intent names.
     */
    public boolean isone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tongxunlu_zuzhijiegou_xuanze);
        // Must follow setContentView, because PrepareComponents looks up views in the inflated
        // layout.
        PrepareComponents();
        this.SetAppTitle("组织机构");

        try {
            // Each map replaces the default only when present, and any exception (such as a
            // ClassCastException if an extra has another type) is swallowed, leaving the empty
            // defaults in place.
            HashMap<String, String> yixuanren = (HashMap<String, String>) getIntent().getSerializableExtra("yixuanren");
            HashMap<String, ArrayList<String>> xuanzhong = (HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("xuanzhong_group");
            HashMap<String, ArrayList<String>> zhankai = (HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("zhankai");
            String isNeng = getIntent().getStringExtra("person");
            if (isNeng != null) {
                if (isNeng.equals("one")) {
                    isone = true;
                }
            }
            if (yixuanren != null) {
                yixuanren_xuanze = yixuanren;
            }
            if (xuanzhong != null) {
                group_xuanzhong_xuanze = xuanzhong;
            }
            if (zhankai != null) {
                group_zhankai_xuanze = zhankai;
            }
        } catch (Exception e) {

        }
        if (getIntent().getStringExtra("officeid") != null) {
            officeid = getIntent().getStringExtra("officeid");
        }
        // A title passed in the intent wins over both the fixed title set above and any title
        // applied inside PrepareComponents.
        if (getIntent().getStringExtra("title") != null) {
            String title = getIntent().getStringExtra("title");
            SetAppTitle(title);
        }


        lianxirenDatas = new ArrayList<singlelianxirenData>();
        zonghas = new HashMap<String, ArrayList<singlelianxirenData>>();
        zongzu = new ArrayList<singlezongzuData>();
        keshi = new ArrayList<String>();

        queding_relative = (RelativeLayout) findViewById(R.id.queding_relative);
        queding_relative.setVisibility(View.VISIBLE);
        // Unlike the back key and the top-left button, confirming does not check how many people
        // are selected.
        queding_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isone) {
                        Intent intent = new Intent();
                        intent.setClass(gw_renyuan_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                        intent.putExtra("yixuanren", yixuanren_xuanze);
                        intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        intent.putExtra("zhankai", group_zhankai_xuanze);
                        gw_renyuan_xuanze.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(gw_renyuan_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                        intent.putExtra("yixuanren", yixuanren_xuanze);
                        intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        intent.putExtra("zhankai", group_zhankai_xuanze);
                        gw_renyuan_xuanze.this.setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (ClassNotFoundException e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        });
        //科室和地区的公用层
        lianxirenlist_zuzhijiegou = (ExpandableListView) findViewById(R.id.diqulist);
        lianxirenlist_zuzhijiegou.setGroupIndicator(null);
        // The adapter gets the map references only after the intent maps may have replaced the
        // defaults. Assigning them earlier would leave the adapter reading the old, empty maps
        // while the handlers below change the new ones.
        zuzhijigoulistAdapter_xuanze = new zuzhijigoulistAdapter_xuanze(this, zongzu);
        zuzhijigoulistAdapter_xuanze.yixuanren = yixuanren_xuanze;
        zuzhijigoulistAdapter_xuanze.group_xuanzhong = group_xuanzhong_xuanze;
        zuzhijigoulistAdapter_xuanze.group_zhankai = group_zhankai_xuanze;
        lianxirenlist_zuzhijiegou.setAdapter(zuzhijigoulistAdapter_xuanze);
        //展开和收起联系人列表
        lianxirenlist_zuzhijiegou.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (lianxirenlist_zuzhijiegou.isGroupExpanded(groupPosition)) {
                    lianxirenlist_zuzhijiegou.collapseGroup(groupPosition);
                } else {
                    lianxirenlist_zuzhijiegou.expandGroup(groupPosition);
                }
                // Returning true tells the list the click was handled, so its own default toggle
                // does not also run and undo the manual expand or collapse.
                return true;
            }
        });

        //全选：
        quanxuan_relative = (RelativeLayout) findViewById(R.id.quanxuan_relative);
        quanxuan_img = (ImageView) findViewById(R.id.quanxuan_img);
        quxnxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        quanxuan_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The label text itself is the only record of the select-all state, so the two
                    // branches match it exactly and swap it.
                    if (quxnxuan_text.getText().toString().equals("全选")) {
                        quxnxuan_text.setText("取消全选");
                        quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_lan);
                        ArrayList<String> xuanzhong = new ArrayList<>();
                        for (int i = 0; i < lianxirenDatas.size(); i++) {
                            // Only contacts loaded for this office are added, keyed by id; an id
                            // already present is overwritten, so nothing is duplicated.
                            yixuanren_xuanze.put(lianxirenDatas.get(i).id, lianxirenDatas.get(i).name);//已选择人员
                        }
                        for (int i = 0; i < zuzhijigoulistAdapter_xuanze.getGroupCount(); i++) {
                            xuanzhong.add(String.valueOf(i));
                        }
                        // Every group counts as checked: with three departments the stored list is
                        // ["0","1","2"] under this office id.
                        group_xuanzhong_xuanze.put(officeid, xuanzhong);//选中位置
                    } else if (quxnxuan_text.getText().toString().equals("取消全选")) {
                        quxnxuan_text.setText("全选");
                        quanxuan_img.setBackgroundResource(R.drawable.xuanze_quanxuan_hui);
                        ArrayList<String> xuanzhong = new ArrayList<>();
                        for (int i = 0; i < lianxirenDatas.size(); i++) {
                            // Cancelling removes only this office's loaded contacts, so picks from
                            // other offices in the same map survive, and the office's
                            // checked-group list is reset to empty.
                            yixuanren_xuanze.remove(lianxirenDatas.get(i).id);//已选择人员
                        }
                        group_xuanzhong_xuanze.put(officeid, xuanzhong);//选中位置
                    }
                    zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
                } catch (Exception e) {

                }
            }
        });

        swipeRefreshLayout_zuzhijiegou = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);
        swipeRefreshLayout_zuzhijiegou.setColorSchemeResources(R.color.blueStatus);// 进度条颜色
        //下拉刷新获取机构信息
        swipeRefreshLayout_zuzhijiegou.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout_zuzhijiegou.setRefreshing(true);// 刷新提示动画
                getquyuData();
            }
        });
        // The first load goes through post so that it runs on the main thread after onCreate
        // returns, with the spinner shown the same way as for a pull-to-refresh.
        swipeRefreshLayout_zuzhijiegou.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
                getquyuData();//机构数据获取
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

    //区域
    private Handler quyuhuoquhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of 0 is the only case handled as success. Any other value just shows the
            // network toast and leaves the current list as it is, apart from the spinner.
            if (msg.arg1 == 0) {
                expandableListView_clear();
                // An arg2 of 3 rebuilds from the local store and ignores msg.obj; any other arg2
                // expects msg.obj to be the contact list.
                if (msg.arg2 == 3) {
                    getlianxiren_toDao();
                } else {
                    ArrayList<singlelianxirenData> list = new ArrayList<singlelianxirenData>();
                    list = (ArrayList<singlelianxirenData>) msg.obj;
                    lianxirenDatas.addAll(list);
                    // This office's stored contacts are dropped once the fetch has succeeded.
                    tDao.ClearTongxunluContacts_office(officeid);//删除机构里的人员
                    getlianxiren_toWeb();
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Runs for success and failure alike, so the spinner always stops once a reply
            // arrives.
            swipeRefreshLayout_zuzhijiegou.setRefreshing(false);
        }
    };

    //获取组织机构数据
    private void getquyuData() {
        gw_gettongxunluData data = new gw_gettongxunluData();
        data.dataHandler = quyuhuoquhandler;
        // The stored department id is forwarded only when it differs from the empty string;
        // otherwise the request object keeps its own default.
        if (!"".equals(MMKVUtils.getString("keshi_id"))) {
            data.keshi_id = MMKVUtils.getString("keshi_id");
        }
        data.officeid = officeid;// 机构ID
        data.RunDataAsync();

    }

    //取出本地机构信息
    private void getlianxiren_toDao() {
        // Clearing first stops groups and contacts from a previous load piling up on top of the
        // new ones.
        expandableListView_clear();
        ArrayList<singlelianxirenData> list = new ArrayList<singlelianxirenData>();
        list = tDao.gettongxunluinfo(officeid);
        lianxirenDatas.addAll(list);
        // 分离科室名称+以科室名为key加入联系人信息，准备填充listview子项界面
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            singlelianxirenData Childdate = new singlelianxirenData();
            Childdate.name = lianxirenDatas.get(i).name;
            Childdate.id = lianxirenDatas.get(i).id;
            Childdate.leftviewcolor = lianxirenDatas.get(i).leftviewcolor;
            Childdate.name_pinyin = lianxirenDatas.get(i).name_pinyin;
            Childdate.keshiname = lianxirenDatas.get(i).keshiname;
            Childdate.keshi_id = lianxirenDatas.get(i).keshi_id;
            Childdate.office_id = lianxirenDatas.get(i).office_id;
            Childdate.officename = lianxirenDatas.get(i).officename;

            if (!keshi.contains(Childdate.keshiname)) {
                keshi.add(Childdate.keshiname);
            }
            if (!zonghas.containsKey(Childdate.keshiname)) {
                ArrayList<singlelianxirenData> temp = new ArrayList<singlelianxirenData>();
                temp.add(Childdate);
                zonghas.put(Childdate.keshiname, temp);
            } else {
                zonghas.get(Childdate.keshiname).add(Childdate);
            }
        }
        for (String i : keshi) {
            singlezongzuData zongzuData = new singlezongzuData();
            // Each group takes its id from the first contact filed under that department name; the
            // list can't be empty, since a name is added to keshi only together with a contact.
            zongzuData.zuid = zonghas.get(i).get(0).keshi_id;
            zongzuData.zuname = i;
            zongzuData.zuData = zonghas.get(i);
            zongzu.add(zongzuData);
        }

        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
        //展开
        try {
            // When this office has no saved expanded list, get returns null and the resulting
            // exception is caught, so nothing expands. A saved position beyond the current group
            // count is passed to expandGroup unchecked.
            for (int i = 0; i < group_zhankai_xuanze.get(officeid).size(); i++) {
                int position = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
                lianxirenlist_zuzhijiegou.expandGroup(position);
            }
        } catch (Exception e) {

        }
        //全选
        try {
            // The label shows "cancel all" only when the saved checked count equals the group
            // count, so a saved ["0","1","2"] matches three groups. With no saved entry the label
            // is left as it was.
            if (!(group_xuanzhong_xuanze.get(officeid) == null)) {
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


    //以下是通过网络获取的联系人处理细节
    private void getlianxiren_toWeb() {
        // Copies the same fields as the local path except name_pinyin, and gives each contact a
        // color from suijicolor instead of a stored one, so colors can change on each fetch.
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            singlelianxirenData Childdate = new singlelianxirenData();
            Childdate.name = lianxirenDatas.get(i).name;
            Childdate.id = lianxirenDatas.get(i).id;
            Childdate.leftviewcolor = suijicolor();
            Childdate.keshiname = lianxirenDatas.get(i).keshiname;
            Childdate.keshi_id = lianxirenDatas.get(i).keshi_id;
            Childdate.office_id = lianxirenDatas.get(i).office_id;
            Childdate.officename = lianxirenDatas.get(i).officename;

            if (!keshi.contains(Childdate.keshiname)) {
                keshi.add(Childdate.keshiname);
            }
            if (!zonghas.containsKey(Childdate.keshiname)) {
                ArrayList<singlelianxirenData> temp = new ArrayList<singlelianxirenData>();
                temp.add(Childdate);
                zonghas.put(Childdate.keshiname, temp);
            } else {
                zonghas.get(Childdate.keshiname).add(Childdate);
            }
        }
        // 解析好各个科室下的联系人后，按科室组装分组数据
        for (String i : keshi) {
            singlezongzuData data = new singlezongzuData();
            data.zuid = zonghas.get(i).get(0).keshi_id;
            data.zuname = i;
            data.zuData = zonghas.get(i);
            zongzu.add(data);
        }
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
        //展开
        try {
            for (int i = 0; i < group_zhankai_xuanze.get(officeid).size(); i++) {
                int position = Integer.parseInt(group_zhankai_xuanze.get(officeid).get(i));
                lianxirenlist_zuzhijiegou.expandGroup(position);
            }
        } catch (Exception e) {

        }
        //全选
        try {
            if (!(group_xuanzhong_xuanze.get(officeid) == null)) {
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

    //清除界面
    private void expandableListView_clear() {
        // The adapter holds the zongzu list itself, so clearing it here empties the list on screen
        // once notified.
        zongzu.clear();
        keshi.clear();
        zonghas.clear();
        lianxirenDatas.clear();
        zuzhijigoulistAdapter_xuanze.notifyDataSetChanged();
    }

    //头像颜色随机
    private String suijicolor() {
        String[] user_color = new String[]{"#9bcc5c", "#6c9ce0", "#f78c65", "#f5a953", "#6dc750"};
        // nextInt(5) returns 0 to 4, which covers exactly the five entries of the array.
        int i_color = (new Random()).nextInt(5);
        return user_color[i_color];
    }

    //自定义弹窗
    private void Mydialog_xiexin(String content, String leftBtnText, String rightBtnText) {
        // Each of the three button callbacks only dismisses the dialog, so it shows a message and
        // takes no further action.
        MyDialog mMyDialog = new MyDialog(this, R.style.MyDialog, content, leftBtnText, rightBtnText, new MyDialog.DialogClickListener() {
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

        mMyDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Leaving is blocked whenever more than one person is selected, whether or not isone
            // is set; it shows a toast and returns false without finishing.
            if (yixuanren_xuanze.size() > 1) {
                Tools.ShowToast("只可选择一人");
                return false;
            } else {
                try {

                    // Builds the same result as the confirm button. Selections made before
                    // pressing back are therefore returned rather than discarded.
                    if (isone) {
                        Intent intent = new Intent();
                        intent.setClass(gw_renyuan_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                        intent.putExtra("yixuanren", yixuanren_xuanze);
                        intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        intent.putExtra("zhankai", group_zhankai_xuanze);
                        gw_renyuan_xuanze.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(gw_renyuan_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                        intent.putExtra("yixuanren", yixuanren_xuanze);
                        intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                        intent.putExtra("zhankai", group_zhankai_xuanze);
                        gw_renyuan_xuanze.this.setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (ClassNotFoundException e) {
                    PrintUtils.printStackTrace(e);
                }
                // Consumes the back press after finishing, so the superclass handler below does
                // not also see it.
                return true;
            }

        }
        // Other keys and non-down actions fall through to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化页面元素：左上角返回按钮、右上角按钮以及标题栏，按钮点击事件
     */
    @Override
    public void PrepareComponents() {

        // The button is looked up by resource name through ResourceUtils, not by a generated id,
        // and it repeats the back key's one-person check and result.
        btn_TopLeftButton = (Button) findViewById(ResourceUtils.getId(this, "quxiaobutton"));
        btn_TopLeftButton.setVisibility(View.VISIBLE);
        btn_TopLeftButton.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(this, "top_left_btn_drawable")));
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            //左上角的返回键
            @Override
            public void onClick(View v) {
                if (yixuanren_xuanze.size() > 1) {
                    Tools.ShowToast("只可选择一人");
                    return;
                } else {
                    try {
                        if (isone) {
                            Intent intent = new Intent();
                            intent.setClass(gw_renyuan_xuanze.this, Class.forName("com.renvora.workflow.wodeqianpi.Do_WorkFlow_activity"));
                            intent.putExtra("yixuanren", yixuanren_xuanze);
                            intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                            intent.putExtra("zhankai", group_zhankai_xuanze);
                            gw_renyuan_xuanze.this.setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(gw_renyuan_xuanze.this, Class.forName("com.renvora.workflow.addshenpi.Add_WorkFlow_activity"));
                            intent.putExtra("yixuanren", yixuanren_xuanze);
                            intent.putExtra("xuanzhong_group", group_xuanzhong_xuanze);
                            intent.putExtra("zhankai", group_zhankai_xuanze);
                            gw_renyuan_xuanze.this.setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (ClassNotFoundException e) {
                        PrintUtils.printStackTrace(e);
                    }
                }
            }
        });
        // Only looked up here; no listener or visibility is set on it in this class.
        btn_TopRightButton = (Button) findViewById(R.id.editbutton);
        //标题
        if (baseBundle.containsKey(APP_TITLE)) {
            SetAppTitle(baseBundle.getString(APP_TITLE));
        }


    }
}
