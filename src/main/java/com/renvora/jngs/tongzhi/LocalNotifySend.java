/*
 * Shows a paged, pull-to-refresh list of notices the current user has sent, and lets the user
 * open, delete or add one. getLocalNotifys starts a background thread that runs
 * sgyGetSelfSendNotify for strCurrentPage. On success, each returned row whose id is not yet
 * stored is inserted through LocalNotifyDao. A WHAT_GET_LOCAL_NOTIFY2 message then goes to
 * serviceHandler, which broadcasts the outcome. getLocalNotifyhandler, handed to the fetch as its
 * data handler, merges a result list into arrLocalNotifyInfos. Every trigger (scroll to the next
 * page, pull-down, return from the add screen, a finished delete) sets isRefresh and
 * strCurrentPage before it calls getLocalNotifys.
 */
package com.renvora.jngs.tongzhi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 局内通知列表。
 */
public class LocalNotifySend extends AbstractCwdtActivity_toolbar {
    /**
     * Action of the broadcast serviceHandler sends after each fetch; on success its extras carry
     * the rows under EXTDTA_SERIALIZABLE, on failure the Bundle is empty.
     */
    public static final String BROADCAST_GET_LOCAL_NOTIFY2 = "BROADCAST_GET_LOCAL_NOTIFY2";
    public static final String EXTDTA_SERIALIZABLE ="EXTDTA_SERIALIZABLE";

    /**
     * Action broadcast each time an item is tapped, before the reading screen opens.
     */
    public static String BROADCAST_LOCALNOTIFY_READED = "BROADCAST_LOCALNOTIFY_READED";


    /**
     * Message.what tag that marks fetch results for serviceHandler.
     */
    public static final int WHAT_GET_LOCAL_NOTIFY2 = 101;

    /**
     * Backing list shared with the adapter; the long-press handler maps list position p to index
     * p-1 of this list.
     */
    private ArrayList<singleLocalNotifyInfo> arrLocalNotifyInfos;
    private PullToRefreshListView lv_localnotify;
    private LocalNotifyListViewAdapterSend lnViewAdapter;
    private LocalNotifyDao dataDao;

    /**
     * Id and title of the long-pressed item, kept so the confirmation dialog and its positive
     * button can use them.
     */
    private String shanchuid;
    private String shanchutitle;
    public getDeletelistByCXHandler getDeletelistByCXHandler;

    /**
     * True when the next fetch result should replace the list rather than append to it. Refresh,
     * the add-screen return and a successful delete set it; a next-page request clears it.
     */
    public  boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.localnotify_list2);
		PrepareComponents();
		// Created on the main thread before any delete can start, because deletelist posts its
		// result to this handler.
		getDeletelistByCXHandler = new getDeletelistByCXHandler();
		right_btn.setText("添加");
        Const.strStyle = MMKVUtils.getString("strStyle");

        if (Const.strStyle.equals("1")){
            right_btn.setVisibility(View.VISIBLE);}
        else {
            right_btn.setVisibility(View.INVISIBLE);
        }

        right_btn.setVisibility(View.VISIBLE);
        // Opens the new-notice screen with request code 1, which onActivityResult matches to
        // reload page 1.
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LocalNotifySend.this,NewNotifyActivity.class);
                LocalNotifySend.this.startActivityForResult(intent,1);
            }
        });

        SetAppTitle("已发送列表");

		dataDao = new LocalNotifyDao();

		RegisterRev();

		// initListView must run before getLocalNotifys, because the result handlers use
		// lv_localnotify, arrLocalNotifyInfos and lnViewAdapter.
		initListView();
		getLocalNotifys();
	}

	private void initListView() {
        lv_localnotify = findViewById(R.id.lv_localnotify);

		arrLocalNotifyInfos = new ArrayList<singleLocalNotifyInfo>();
        lv_localnotify.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 and positions past the data are ignored. With 3 items, positions 1 to
                // 3 map to indices 0 to 2 and position 4 is skipped. Returning true consumes the
                // long press.
                if (position < 1 || position > arrLocalNotifyInfos.size()) {
                    return true;
                }
                shanchuid = arrLocalNotifyInfos.get(position-1).id;
                shanchutitle = arrLocalNotifyInfos.get(position-1).navtitle;
                shanchu();
                return true;
            }
        });
        lv_localnotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last adapter position is not treated as a notice, so tapping it does
				// nothing.
				if((parent.getCount()-1) == position){
					return;
				}
				// getItemAtPosition lets the list resolve its own offset, unlike the p-1
				// arithmetic in the long-press handler.
				singleLocalNotifyInfo si = (singleLocalNotifyInfo) parent.getItemAtPosition(position);

                Tools.SendBroadCast(LocalNotifySend.this, BROADCAST_LOCALNOTIFY_READED);
				// 打开详细内容
				String url = "https://notice-server.example/interface/readlocalnotify.aspx?id="+si.id+"&uid="+com.renvora.plat.data.Const.curUserInfo.UserId;
				Intent intent = new Intent(LocalNotifySend.this, ReadContentActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("nid", si.id);
				LocalNotifySend.this.startActivity(intent);
			}
		});

		lv_localnotify.setOnGetNextPage(new OnGetNextPage() {

			@Override
			public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int pageSize, int totalItemCount) {
				isRefresh = false;
				// The page number the list asks for becomes the page string sent with the fetch,
				// and the result is appended.
				strCurrentPage = String.valueOf(nextPage);
				getLocalNotifys();
				return false;
			}
		});
		// 下拉刷新监听器
		lv_localnotify.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
                // A pull-down reloads page 1 and replaces the list contents.
                isRefresh = true;
				strCurrentPage = "1";
				getLocalNotifys();
			}
		});
		lnViewAdapter = new LocalNotifyListViewAdapterSend(LocalNotifySend.this, arrLocalNotifyInfos);
		lv_localnotify.setAdapter(lnViewAdapter);
	}

    protected void shanchu() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认删除该选中项？").setCancelable(true)
                .setMessage("通知标题："+shanchutitle)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the stored item with the fixed selection type "list1".
                        deletelist("list1",shanchuid);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs sgyDeleteList off the main thread and reports what 0 for success or 1 for failure to
     * getDeletelistByCXHandler.
     */
    public void deletelist(final String sel_type, final String id) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        sgyDeleteList runnable = new sgyDeleteList();
                        runnable.unit_select_type = sel_type;
                        runnable.real_id = id;
                        boolean success = runnable.RunJsonData();
                        Message msg = getDeletelistByCXHandler.obtainMessage();
                        if(success){
                            msg.what = 0;
                        }
                        else{
                            msg.what = 1;
                        }
                        msg.sendToTarget();
                    }
                }
        ).start();
    }

		@Override
	protected void onDestroy() {
		UnRegisterRev();
		super.onDestroy();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only returns from the add screen (request 1) are handled. The data goes back to this
        // screen's caller with result code 1, then page 1 is reloaded whatever result code came
        // back.
        if(requestCode==1){
            setResult(1,data);
            isRefresh = true;
            strCurrentPage = "1";
            getLocalNotifys();
        }
    }

    private Handler getLocalNotifyhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeProgressDialog();
			// On arg1 0, a null obj becomes an empty list. The list is cleared first when
			// isRefresh is set, the rows are appended, and the list view is given the count of new
			// rows.
			if (msg.arg1 == 0) {
				ArrayList<singleLocalNotifyInfo> localNotifyInfos = new ArrayList<singleLocalNotifyInfo>();
				if (msg != null && msg.obj != null) {
					localNotifyInfos = (ArrayList<singleLocalNotifyInfo>) msg.obj;
				}
                if (isRefresh)
                    arrLocalNotifyInfos.clear();
                if (localNotifyInfos == null)
                    localNotifyInfos = new ArrayList<singleLocalNotifyInfo>();
                arrLocalNotifyInfos.addAll(localNotifyInfos);
				lv_localnotify.dataComplate(localNotifyInfos.size(), 0);
				lnViewAdapter.notifyDataSetChanged();
			} else {
				Tools.ShowToast(LocalNotifySend.this, "获取局内通知信息失败");
			}
		}
	};


	private void getLocalNotifys() {
		showProgressDialog("下载", "数据加载中，请稍候...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				sgyGetSelfSendNotify runnable = new sgyGetSelfSendNotify();
				runnable.currentPage = strCurrentPage;
				runnable.dataHandler = getLocalNotifyhandler;
				Boolean success = runnable.RunData();
				try {
					Message msg = serviceHandler.obtainMessage();
					msg.what = WHAT_GET_LOCAL_NOTIFY2;
					// arg1 is 0 for success and 1 for failure, matching the check in
					// serviceHandler.
					msg.arg1 = success ? 0 : 1;
					if (success) {
						// A row is inserted only when its id is not already stored, so fetching
						// the same page again adds no duplicates.
						LocalNotifyDao dao = new LocalNotifyDao();
						for (singleLocalNotifyInfo itemInfo : runnable.retRows) {
							if (!dao.LocalNotifyItemExists(itemInfo.id)) {
								dao.InsertLocalNotifyItem(itemInfo);
							}
						}
						msg.obj = runnable.retRows;
					}
					msg.sendToTarget();
				} catch (Exception ex) {
					LogUtil.e(LogTag, ex.getMessage());
					return;
				}
			}
		}).start();
	}



	private void RegisterRev() {

	}

	private void UnRegisterRev() {
	}

    /**
     * Closes the progress dialog and, for fetch messages, broadcasts BROADCAST_GET_LOCAL_NOTIFY2.
     * The rows are added to the Bundle only when arg1 is 0.
     */
    Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle eventData = new Bundle();
            closeProgressDialog();
            if (msg.what == WHAT_GET_LOCAL_NOTIFY2) {
                if (msg.arg1 == 0) {
                    LogUtil.d(LogTag, "获取通知数据项成功");
                    eventData.putSerializable(EXTDTA_SERIALIZABLE, (Serializable)msg.obj);
                } else {
                    LogUtil.d(LogTag, "获取通知数据项失败");
                }
                Tools.SendBroadCast(LocalNotifySend.this, BROADCAST_GET_LOCAL_NOTIFY2, eventData);
            }
        }
    };

    /**
     * After a successful delete it reloads page 1 and replaces the list; a failure only shows a
     * toast.
     */
    public class getDeletelistByCXHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Tools.ShowToast(LocalNotifySend.this,	"数据删除成功...");
                    isRefresh = true;
                    strCurrentPage = "1";
                    getLocalNotifys();
                    lnViewAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    Tools.ShowToast(LocalNotifySend.this, "数据删除失败...");
                    break;
            }
        }
    }

}
