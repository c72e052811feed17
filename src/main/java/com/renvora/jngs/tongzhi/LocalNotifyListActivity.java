/*
 * Shows notifications in a pull-to-refresh list and fetches them page by page on a background
 * thread. getLocalNotifys runs sgyGetLocalNotifys with the current page and getLocalNotifyhandler
 * as its dataHandler. It then stores each returned row whose id is not yet in the local table and
 * posts a WHAT_GET_LOCAL_NOTIFY message to serviceHandler, which rebroadcasts the result as
 * BROADCAST_GET_LOCAL_NOTIFY. getLocalNotifyhandler appends received rows to arrLocalNotifyInfos,
 * the list the adapter displays, and clears it first when isRefresh is set. Tapping a row
 * broadcasts BROADCAST_LOCALNOTIFY_READED and opens ReadContentActivity.
 */
package com.renvora.jngs.tongzhi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.io.Serializable;
import java.util.ArrayList;

/** 说明:局内通知列表
 */
public class LocalNotifyListActivity extends AbstractCwdtActivity_toolbar {

    private sgyGetLocalNotifys GLN;
    /**
     * The what code of serviceHandler messages; their arg1 is 0 when RunData returned true and 1
     * otherwise.
     */
    public static final int WHAT_GET_LOCAL_NOTIFY = 15;

    // 广播：通知已读
    public static String BROADCAST_LOCALNOTIFY_READED = "BROADCAST_LOCALNOTIFY_READED";

    public static final String BROADCAST_GET_LOCAL_NOTIFY = "BROADCAST_GET_LOCAL_NOTIFY";
    /**
     * Bundle key under which the fetched row list travels in the BROADCAST_GET_LOCAL_NOTIFY
     * broadcast.
     */
    public static final String EXTDTA_SERIALIZABLE = "EXTDTA_SERIALIZABLE";

    private LocalNotifyListViewAdapter lnViewAdapter;

    private LocalNotifyDao dataDao;// 通知数据操作类
    private ArrayList<singleLocalNotifyInfo> localNotifyInfos;// 本地列表结果
    private PullToRefreshListView lv_localnotify;
    /**
     * Backing list shared by reference with lnViewAdapter. It is changed in place and then
     * followed by notifyDataSetChanged, so the adapter needs no setList.
     */
    private ArrayList<singleLocalNotifyInfo> arrLocalNotifyInfos;

    Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // On failure the bundle stays empty, so the broadcast is still sent and listeners must
            // check whether the extra is present.
            Bundle bData = new Bundle();

            closeProgressDialog();
            switch (msg.what) {
                case WHAT_GET_LOCAL_NOTIFY:
                    if (msg.arg1 == 0) {
                        // msg.obj is the retRows list put there by getLocalNotifys; the cast holds
                        // because ArrayList is Serializable.
                        bData.putSerializable(EXTDTA_SERIALIZABLE, (Serializable) msg.obj);
                        LogUtil.d(LogTag, "获取局内通知数据项成功");
                    }
                    else {
                        LogUtil.d(LogTag, "获取局内通知数据项失败");
                    }
                    Tools.SendBroadCast(LocalNotifyListActivity.this, BROADCAST_GET_LOCAL_NOTIFY, bData);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_notify_list);
        PrepareComponents();
        SetAppTitle("通知通告");
        PrepareComponents();

        dataDao = new LocalNotifyDao();

        RegisterRev();
        // initListView must run before getLocalNotifys, because getLocalNotifyhandler writes to
        // arrLocalNotifyInfos, lv_localnotify and lnViewAdapter, which initListView creates.
        initListView();

            getLocalNotifys();
    }

    /**
     * Rebuilds the shown list from the local table alone, newest id first, replacing the rows
     * instead of appending to them.
     */
    private void refreshLocalNotify() {
        localNotifyInfos = dataDao.getLocalNotifys();
            arrLocalNotifyInfos.clear();
            arrLocalNotifyInfos.addAll(localNotifyInfos);
            lv_localnotify.dataComplate(localNotifyInfos.size(), 0);
            lnViewAdapter.notifyDataSetChanged();
    }

    private void initListView() {
        lv_localnotify = findViewById(R.id.lv_localnotify);

        arrLocalNotifyInfos = new ArrayList<singleLocalNotifyInfo>();

        lv_localnotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the next-page footer item, so a tap on it opens nothing.
                if(parent.getCount() - 1 == position)//如果是下一页的那个item
                    return;
                singleLocalNotifyInfo localNotify = (singleLocalNotifyInfo) parent.getItemAtPosition(position);

                // 发送通知已读广播
                Tools.SendBroadCast(LocalNotifyListActivity.this, BROADCAST_LOCALNOTIFY_READED);

                // 拼接通知内容地址，带上用户id
                String ContentUrl = "https://app.example/interface/readlocalnotify.aspx?id="+localNotify.id+"&uid="+ Const.curUserInfo.UserId;
                Intent objIntent = new Intent(LocalNotifyListActivity.this, ReadContentActivity.class);
                objIntent.putExtra("url", ContentUrl);
                // The notification id is sent twice: inside the page query and again separately as
                // nid.
                objIntent.putExtra("nid", localNotify.id);
                startActivity(objIntent);
            }
        });

        lv_localnotify.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int visibleItemCount, int visibleCurrentPage, int totalItemCount, int direction) {
                // Paging appends: with isRefresh false the existing rows are kept, and the page
                // number reported by the list becomes strCurrentPage.
                isRefresh = false;
                strCurrentPage = String.valueOf(visibleCurrentPage);
                getLocalNotifys();
                return false;
            }
        });

        lv_localnotify.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and has getLocalNotifyhandler clear the list before
                // adding rows.
                isRefresh = true;
                strCurrentPage = "1";
                getLocalNotifys();
            }
        });

        // The adapter receives the same list instance that getLocalNotifyhandler fills.
        lnViewAdapter = new LocalNotifyListViewAdapter(LocalNotifyListActivity.this, arrLocalNotifyInfos);
        lv_localnotify.setAdapter(lnViewAdapter);
    }

    @Override
    protected void onDestroy() {
        UnRegisterRev();
        super.onDestroy();
    }

    private void RegisterRev() {}

    private void UnRegisterRev() {}

    // 是否刷新：刷新清除原来的数据
    public boolean isRefresh = false;
    private Handler getLocalNotifyhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            closeProgressDialog();

            // arg1 0 means success, and a null obj counts as an empty page. For example, a refresh
            // returning 10 rows clears the list, adds 10 and calls dataComplate(10, 0) with this
            // page's count.
            if (msg.arg1 == 0) {
                ArrayList<singleLocalNotifyInfo> listInfos = new ArrayList<singleLocalNotifyInfo>();
                listInfos = (ArrayList<singleLocalNotifyInfo>) msg.obj;
                if (isRefresh) {
                    arrLocalNotifyInfos.clear();
                }
                if(listInfos == null) {
                    listInfos = new ArrayList<singleLocalNotifyInfo>();
                }
                arrLocalNotifyInfos.addAll(listInfos);
                lv_localnotify.dataComplate(listInfos.size(), 0);
                lnViewAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast(LocalNotifyListActivity.this, "获取局内通知信息失败");
            }
        }
    };

    private void getLocalNotifys() {
        // The dialog is closed by whichever handler receives a message first.
        showProgressDialog("下载", "数据加载中，请稍候...");

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Built and run on the worker thread; the Boolean that RunData returns decides
                // both arg1 and whether any rows are stored.
                sgyGetLocalNotifys obFilterData = new sgyGetLocalNotifys();
                obFilterData.currentPage = strCurrentPage;
                obFilterData.dataHandler = getLocalNotifyhandler;
                Boolean bRet = obFilterData.RunData();

                try {
                    Message msg = serviceHandler.obtainMessage();
                    msg.what = WHAT_GET_LOCAL_NOTIFY;
                    msg.arg1 = (bRet == true) ? 0 : 1;

                    if (bRet) {
                        // This thread gets its own dao. The existence check keeps stored ids from
                        // being inserted again, so if a page returns ids 3 and 4 and 3 is already
                        // stored, only 4 is inserted.
                        LocalNotifyDao dao = new LocalNotifyDao();
                        for (int i = 0; i < obFilterData.retRows.size(); i++) {
                            singleLocalNotifyInfo importantItem = obFilterData.retRows.get(i);
                            // 本地不存在的通知才保存
                            if (!dao.LocalNotifyItemExists(importantItem.id)) {
                                dao.InsertLocalNotifyItem(importantItem);
                            }
                        }
                        // The whole page goes to the broadcast, including rows that were already
                        // stored.
                        msg.obj = obFilterData.retRows;
                    }

                    msg.sendToTarget();

                } catch (Exception ee) {
                    LogUtil.e(LogTag, ee.getMessage());
                }
            }
        }).start();
    }
}
