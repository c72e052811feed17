/*
 * Shows an organisation's contacts in an expandable list, one group per department, and opens a
 * detail screen when a contact is tapped. At start it counts cached rows for the office: with none
 * it fetches from the network through gettongxunluData, otherwise it posts itself a message that
 * loads from the local database. A successful fetch clears the office's cached rows, then a
 * background thread groups the contacts, writes them back to the database and posts the groups to
 * zhuangtaiHandler, which refills zongzu on its own thread. zongzu, keshi, zonghas and
 * lianxirenDatas are shared working state, and every load starts by clearing them through
 * expandableListView_clear.
 */
package com.renvora.tongxunlu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.tongxunlu.sortlistview.TestPinYin4j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Tongxunlu_main_zuzhijigou extends AbstractCwdtActivity {


    /**
     * Database access for the local contact table; used for the cache check, the cache load and
     * the write-back after a fetch.
     */
    private TongxunluinfoDao tDao = new TongxunluinfoDao();
    private TestPinYin4j testPinYin4j;
    private ExpandableListView lianxirenlist_zuzhijiegou;                               //展开列表
    private SwipeRefreshLayout swipeRefreshLayout_zuzhijiegou;                          //刷新控件
    /**
     * Defaults to the current user's organisation; onCreate replaces it when the starting Intent
     * carries an "officeid" extra.
     */
    private String officeid = Const.curUserInfo.OrganizationId;                                      //机构ID


    private ArrayList<singlelianxirenData> lianxirenDatas;                                    //联系人详细数据
    private HashMap<String, ArrayList<singlelianxirenData>> zonghas;                                          //HashMap  科室 联系人
    private ArrayList<singlezongzuData> zongzu;                                                         //机构详细数据
    private ArrayList<String> keshi;                                                                    //科室 名称

    private zuzhijigoulistAdapter zuzhijigoulistAdapter;                               //适配器

    /**
     * 联系人获取更新界面
     */
    private Handler quyuhuoquhandler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 of 0 means success; any other value is treated as a failed fetch.
            if (msg.arg1 == 0) {
                expandableListView_clear();
                // arg2 of 3 is the marker onCreate sends when the cache already holds rows for
                // this office, so the list is built from the database without a network call.
                if (msg.arg2 == 3) {
                    getlianxiren_toDao();
                } else {
                    // The fetched contacts arrive in msg.obj and are appended to lianxirenDatas,
                    // which was just replaced by an empty list in expandableListView_clear.
                    ArrayList<singlelianxirenData> ldatas = new ArrayList<singlelianxirenData>();
                    ldatas = (ArrayList<singlelianxirenData>) msg.obj;
                    lianxirenDatas.addAll(ldatas);
                    // Deletes this office's cached rows once the fetch has succeeded. Otherwise the
                    // web results would be skipped as already existing and keep their old values.
                    tDao.ClearTongxunluContacts_office(officeid);
                    // Grouping and database inserts run off the main thread; the result comes back
                    // through zhuangtaiHandler.
                    new Thread(new Runnable() {
                        public void run() {
                            getlianxiren_toWeb();
                        }
                    }).start();
                }
            } else {
                // Shows a toast asking the user to check the network connection, and stops the
                // refresh spinner so it does not stay on.
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
                swipeRefreshLayout_zuzhijiegou.setRefreshing(false);
            }
        }
    };

    /**
     * 联系人刷新
     */

    private Handler zhuangtaiHandler = new Handler(){
        // Receives the message that getlianxiren_toWeb posts when grouping is done. It runs on the
        // handler's thread, where the groups are copied into zongzu and the adapter is refreshed.
        public void handleMessage(android.os.Message msg) {
            // Copies into the existing zongzu list instead of replacing it, since the adapter
            // holds that same list.
            ArrayList<singlezongzuData> zu = (ArrayList<singlezongzuData>) msg.obj;
            zongzu.clear();
            zongzu.addAll(zu);
            zuzhijigoulistAdapter.notifyDataSetChanged();       //刷新适配器
            swipeRefreshLayout_zuzhijiegou.setRefreshing(false);
        }
    };


    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tongxunlu_zuzhijiegou);
        PrepareComponents();

        SetAppTitle("组织机构");
        // The extras are read after PrepareComponents and the default title, so a passed title
        // overrides "组织机构" and a passed office id is used by every later load.
        if(getIntent().getStringExtra("officeid")!=null){
            officeid = getIntent().getStringExtra("officeid");
        }
        if(getIntent().getStringExtra("title")!=null){
            SetAppTitle(getIntent().getStringExtra("title"));
        }

        // Needed by getlianxiren_toWeb to turn names into pinyin; it must be set before any fetch
        // result arrives.
        testPinYin4j = TestPinYin4j.getInstance();
        lianxirenDatas = new ArrayList<singlelianxirenData>();        //联系人数据
        zonghas = new HashMap<String, ArrayList<singlelianxirenData>>();
        zongzu = new ArrayList<singlezongzuData>();
        keshi = new ArrayList<String>();

        lianxirenlist_zuzhijiegou = (ExpandableListView)findViewById(R.id.diqulist);
        lianxirenlist_zuzhijiegou.setGroupIndicator(null);
        // The adapter keeps this zongzu list. It is only cleared and refilled in place,
        // never reassigned, so notifyDataSetChanged is enough.
        zuzhijigoulistAdapter = new zuzhijigoulistAdapter(Tongxunlu_main_zuzhijigou.this,zongzu);
        lianxirenlist_zuzhijiegou.setAdapter(zuzhijigoulistAdapter);

        lianxirenlist_zuzhijiegou.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                singlelianxirenData singlelianxirendata = new singlelianxirenData();
                // Expects the clicked child view's tag to hold the contact, which is passed on as
                // the serializable extra "data".
                singlelianxirendata = (singlelianxirenData)v.getTag();
                Intent intent = new Intent(Tongxunlu_main_zuzhijigou.this,LianxirenxiangqingActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("data",singlelianxirendata);
                intent.putExtras(mbundle);
                startActivity(intent);
                return true;
            }
        });

        lianxirenlist_zuzhijiegou.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Toggles the group by hand; returning true consumes the click so the list's own
                // expand handling does not run as well.
                if(lianxirenlist_zuzhijiegou.isGroupExpanded(groupPosition)){
                    lianxirenlist_zuzhijiegou.collapseGroup(groupPosition);
                }else{
                    lianxirenlist_zuzhijiegou.expandGroup(groupPosition);
                }
                return true;
            }
        });

        //配置刷新控件
        swipeRefreshLayout_zuzhijiegou = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout_zuzhijiegou);
        swipeRefreshLayout_zuzhijiegou.setColorSchemeResources(R.color.blueStatus);
        swipeRefreshLayout_zuzhijiegou.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh always goes to the network, even when cached rows exist.
                swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
                getquyuData();

            }
        });

        swipeRefreshLayout_zuzhijiegou.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the refresh layout so it runs after layout; setRefreshing is then
                // shown only when the cache is empty and a fetch starts.
                if(tDao.selectTongxunluContacts(officeid)==0){
                    swipeRefreshLayout_zuzhijiegou.setRefreshing(true);
                    getquyuData();

                }else{
                    // Routes the cached case through the same handler as a fetch result, with arg1
                    // 0 for success and arg2 3 for the database path.
                    Message msg = new Message();
                    msg.arg1 = 0;
                    msg.arg2 = 3;
                    quyuhuoquhandler.sendMessage(msg);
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



    private void getquyuData() {

        // Hands the handler and office id to the fetch task; RunDataAsync later reports back to
        // quyuhuoquhandler with arg1 and obj.
        gettongxunluData tData = new gettongxunluData();
        tData.dataHandler = quyuhuoquhandler;
        tData.officeid = officeid;
        tData.RunDataAsync();

    }



    //数据库获取联系人信息，遍历加入输出列表，调用适配器刷新列表
    private void getlianxiren_toDao() {
        // Clears again even when called from the handler, so lianxirenDatas holds only the rows
        // read below.
        expandableListView_clear();

        ArrayList<singlelianxirenData> ldatas = new ArrayList<singlelianxirenData>();
        // Returns an empty list on a database error, which yields an empty group list rather than
        // a crash.
        ldatas = tDao.gettongxunluinfo(officeid);
        lianxirenDatas.addAll(ldatas);
        // Each contact is copied into a new object, keeping the colour and pinyin stored in the
        // database, so a cached contact keeps the same circle colour across loads.
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            singlelianxirenData singlelianxirendata = new singlelianxirenData();
            singlelianxirendata.name = lianxirenDatas.get(i).name;                       //名字
            singlelianxirendata.id = lianxirenDatas.get(i).id;                           //ID
            singlelianxirendata.leftviewcolor = lianxirenDatas.get(i).leftviewcolor;     //圆圈样式数据，颜色
            singlelianxirendata.name_pinyin = lianxirenDatas.get(i).name_pinyin;         //名字拼音

            singlelianxirendata.keshiname = lianxirenDatas.get(i).keshiname;            //科室名字
            singlelianxirendata.keshi_id = lianxirenDatas.get(i).keshi_id;                         //科室ID
            singlelianxirendata.office_id = lianxirenDatas.get(i).office_id;                          //机构ID
            singlelianxirendata.officename = lianxirenDatas.get(i).officename;     //机构名字
            singlelianxirendata.phone1 = lianxirenDatas.get(i).phone1;
            singlelianxirendata.phone2 = lianxirenDatas.get(i).phone2;
            singlelianxirendata.phone3 = lianxirenDatas.get(i).phone3;
            // keshi keeps department names in first-seen order, which becomes the group order.
            if (!keshi.contains(singlelianxirendata.keshiname)) {         //第一次不包含科室，加入列表keshi;
                keshi.add(singlelianxirendata.keshiname);
            }

            // zonghas collects each department's members in input order. Example: contacts A in X,
            // B in Y, C in X give X with A and C, then Y with B.
            if (!zonghas.containsKey(singlelianxirendata.keshiname)) {    //第一次不包含科室，zonghas增加科室和科室内联系人map
                ArrayList<singlelianxirenData> c = new ArrayList<singlelianxirenData>();
                c.add(singlelianxirendata);
                zonghas.put(singlelianxirendata.keshiname, c);
            } else {                                                                //zonghas存在科室，则科室key加组人
                zonghas.get(singlelianxirendata.keshiname).add(singlelianxirendata);
            }
        }

        // Each group takes its id from the keshi_id of its first member, and keys come only from
        // keshi, so every key has a non-empty member list.
        for (String key : keshi) {
            singlezongzuData n = new singlezongzuData();
            n.zuid = zonghas.get(key).get(0).keshi_id;
            n.zuname = key;
            n.zuData = zonghas.get(key);
            zongzu.add(n);
        }
        zuzhijigoulistAdapter.notifyDataSetChanged();
    }

    //网络获取联系人信息，遍历加入输出列表，调用适配器刷新列表
    private void getlianxiren_toWeb(){
        // Captures the list reference once, so a later expandableListView_clear that assigns a new
        // list does not change which list this loop reads.
        ArrayList<singlelianxirenData> lianxirenDatas = this.lianxirenDatas;
        ArrayList<String> keshi = new ArrayList<String>();
        HashMap<String, ArrayList<singlelianxirenData>> zonghas = new HashMap<String, ArrayList<singlelianxirenData>>();
        ArrayList<singlezongzuData> zongzu = new ArrayList<singlezongzuData>();
        for (int i = 0; i < lianxirenDatas.size(); i++) {
            String pinyin = testPinYin4j.getPinYin(lianxirenDatas.get(i).name);
            // Keeps only the first letter, upper-cased, of the pinyin; for example "zhangsan"
            // gives "Z". The pinyin must be non-empty for substring to succeed.
            String pinyin_1 = pinyin.toUpperCase().substring(0, 1);
            singlelianxirenData singlelianxirendata = new singlelianxirenData();
            singlelianxirendata.name = lianxirenDatas.get(i).name;
            singlelianxirendata.id = lianxirenDatas.get(i).id;
            // A fetched contact gets a random colour, which is then stored and reused on later
            // database loads.
            singlelianxirendata.leftviewcolor = suijicolor();
            singlelianxirendata.keshiname = lianxirenDatas.get(i).keshiname;
            singlelianxirendata.keshi_id = lianxirenDatas.get(i).keshi_id;
            singlelianxirendata.office_id = lianxirenDatas.get(i).office_id;
            singlelianxirendata.officename = lianxirenDatas.get(i).officename;
            singlelianxirendata.phone1 = lianxirenDatas.get(i).phone1;
            singlelianxirendata.phone2 = lianxirenDatas.get(i).phone2;
            singlelianxirendata.phone3 = lianxirenDatas.get(i).phone3;
            singlelianxirendata.name_pinyin = pinyin_1;

            // The existence check is by contact id alone, across all offices; existing rows are
            // left unchanged and only logged.
            if(tDao.TongxunluItemExists(singlelianxirendata.id)){
                LogUtil.e("", "联系人已存在");
            }else{
                if(!tDao.InsertLocalNotifyItem(singlelianxirendata)){
                    LogUtil.e("", "本地数据库插入联系人出错");
                }
            }

            if (!keshi.contains(singlelianxirendata.keshiname)) {
                keshi.add(singlelianxirendata.keshiname);
            }

            if (!zonghas.containsKey(singlelianxirendata.keshiname)) {
                ArrayList<singlelianxirenData> c = new ArrayList<singlelianxirenData>();
                c.add(singlelianxirendata);
                zonghas.put(singlelianxirendata.keshiname, c);
            } else {
                zonghas.get(singlelianxirendata.keshiname).add(
                        singlelianxirendata);
            }
        }

        // Builds groups into local collections, not the fields, and hands them to the main thread
        // through the message.
        for (String key : keshi) {
            singlezongzuData n = new singlezongzuData();
            n.zuid = zonghas.get(key).get(0).keshi_id;
            n.zuname = key;
            n.zuData = zonghas.get(key);
            zongzu.add(n);
        }

        // The message carries only obj; zhuangtaiHandler does not check arg1.
        Message mssage  =new Message();
        mssage.obj = zongzu;
        zhuangtaiHandler.sendMessage(mssage);
    }


    //CLEAR EXPANDABLE LISTVIEW
    private void expandableListView_clear(){
        // These three are cleared in place because the adapter and the handlers keep references to
        // them.
        zongzu.clear();
        keshi.clear();
        zonghas.clear();
        // Assigned a new list instead of cleared, so a list already captured by a running
        // getlianxiren_toWeb is not emptied under it.
        lianxirenDatas = new ArrayList<singlelianxirenData>();
        zuzhijigoulistAdapter.notifyDataSetChanged();
    }



    //随机颜色
    private String suijicolor() {
        String color ="";
        String[] colors = {"#9bcc5c","#6c9ce0","#f78c65","#f5a953","#6dc750"};
        Random rand = new Random();
        // nextInt(5) returns 0 to 4, one index for each of the five colours.
        int suiji=rand.nextInt(5);
        color = colors[suiji];
        return color;

    }

}
