/*
 * Runs one chat conversation: it loads the messages, sends new ones and tracks each sent message's
 * delivery state in the list. getlistData fetches messages through getzixunItems into
 * dataReceiveHandler. setmessage sends the current notice with id i through setmassageItems, and
 * its result reaches setmessageHandler, which marks the row delivered or failed. Two broadcast
 * receivers are registered in onCreate and unregistered in onDestroy: one reloads the list when
 * ProcesserZixun reports a message for the open dialog, and the other resends a message. Each
 * row's display state is carried by its sendOK and lose flags, which the ChangeState_ methods set.
 */
package com.renvora.jngs.zixunhudongnsr;

import com.renvora.jngs.zixunhudong.singlezixunItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Collections;

public class Zixun_main_activity extends AbstractCwdtActivity_toolbar {
    public static boolean isFileUploadf = true;

    private ArrayList<singlezixunItem> localdatas, localdatas2;

    private String notice;//发送的内容
    private TextView fasong_btn;
    private TextView jilu;
    private EditText fasong;
    private ListView lv_attach_history;
    private zixunAdatpter noticeAdatpter;
    private String BROADCAST_LOCALNOTIFY_NOTICE = "BROADCAST_LOCALNOTIFY_NOTICE";
    private String BROADCAST_AGAIN = "BROADCAST_AGAIN";
    /**
     * Once the refresh broadcast sets isRefresh, nothing here clears it, so every later load
     * replaces the rows.
     */
    private boolean isRefresh = false;

    /**
     * Counter for ids of messages sent from this screen; the first message gets 1. A resend
     * broadcast borrows it for one send and then restores it.
     */
    private int i = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixun_main);
        PrepareComponents();
        SetAppTitle("咨询互动");
        getlistData();
        InitListView();

        registerBoradcastReceiver();
        againBoradcastReceiver();

        fasong = (EditText) findViewById(R.id.fasong);
        jilu = (TextView) findViewById(R.id.jilu);
        fasong_btn = (TextView) findViewById(R.id.fasong_btn);
        fasong_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singlezixunItem singlezixunItem1 = new singlezixunItem();
                notice = fasong.getText().toString();
                // Only an empty field is rejected; text made only of spaces is still sent.
                if (notice.equals("") || notice.equals(null)) {
                    Tools.ShowToast("内容不能为空！");
                } else {
                    singlezixunItem1.name = "我";
                    singlezixunItem1.notice = notice;
                    // Each new send takes the next id; for example, the third send on this screen
                    // gets noticeid 3, and setmessage passes the same number so the reply can find
                    // this row.
                    i = i + 1;
                    singlezixunItem1.noticeid = i;
                    singlezixunItem1.uid = Const.gz_userinfo.id;
                    // sendOK 0 shows the row as pending until setmessageHandler marks it.
                    singlezixunItem1.sendOK = 0;
                    localdatas.add(singlezixunItem1);
                    noticeAdatpter.notifyDataSetChanged();//更新表格数据
                    lv_attach_history.setSelection(localdatas.size() - 1); //滚到底部
                    fasong.setText("");
                    // setmessage reads the notice field and i, both set just above, so it has to
                    // run after them.
                    setmessage();
                }
            }
        });
        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent noticeintent = new Intent(Zixun_main_activity.this, history_activity.class);
                startActivity(noticeintent);
            }
        });
    }


    private Handler dataReceiveHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                ArrayList<singlezixunItem> prdList = (ArrayList<singlezixunItem>) msg.obj;

                if (isRefresh) {
                    localdatas.clear();//清空显示数据
                }

                localdatas.addAll(prdList);
                // The reverse covers the whole list, including rows already present: existing [a,
                // b] plus new [c, d] becomes [d, c, b, a]. After a refresh has cleared the list,
                // only the new batch is reversed.
                Collections.reverse(localdatas);
                noticeAdatpter.notifyDataSetChanged();//表格数据更新
            } catch (Exception ex) {
                Toast.makeText(Zixun_main_activity.this, "数据获取出错！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private Handler setmessageHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // A successful reply carries the sent singlezixunItem, and its noticeid selects
                // the row to mark delivered.
                singlezixunItem obj = (singlezixunItem) msg.obj;
                ChangeState_gone(obj.noticeid);
            } catch (Exception ex) {
                // On failure, obj is expected to hold the noticeid as text; it is parsed back to
                // an int to flag that row as lost.
                ChangeState_lose(Integer.parseInt(msg.obj.toString()));
                Toast.makeText(Zixun_main_activity.this, "数据发送失败！", Toast.LENGTH_SHORT).show();
                return;
            }

        }

    };

    /**
     * Every row with the matching id is updated, not just the first, and the adapter is refreshed
     * once for each match.
     */
    private void ChangeState_gone(int n) {
        for (singlezixunItem mGb : localdatas) {
            if (mGb.noticeid == n) {
                mGb.sendOK = 1;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }


    /**
     * sendOK 0 returns the row to the pending look.
     */
    private void ChangeState_visible(int n) {
        for (singlezixunItem mGb : localdatas) {
            if (mGb.noticeid == n) {
                mGb.sendOK = 0;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both flags are set: sendOK 1 ends the pending state and lose 1 marks the send as failed.
     */
    private void ChangeState_lose(int n) {
        for (singlezixunItem mGb : localdatas) {
            if (mGb.noticeid == n) {
                mGb.sendOK = 1;
                mGb.lose = 1;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * lose is cleared so the failed mark disappears before the resend.
     */
    private void ChangeState_again(int n) {
        for (singlezixunItem mGb : localdatas) {
            if (mGb.noticeid == n) {
                mGb.sendOK = 1;
                mGb.lose = 0;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }

    private BroadcastReceiver zixunhudongReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // isRefresh is set so the reload replaces the rows instead of appending to them.
            if (intent.getAction().equals(BROADCAST_LOCALNOTIFY_NOTICE)) {
                isRefresh = true;
                getlistData();
            }
        }
    };

    private BroadcastReceiver againReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BROADCAST_AGAIN)) {
                Bundle bundle = intent.getExtras();
                // noticeid has to be integer text for the parseInt below. If notice is null, the
                // field keeps the last typed text, and that text is what gets sent.
                String noticeid = bundle.getString("noticeid");
                String notice = bundle.getString("notice");
                singlezixunItem singlezixunItem2 = new singlezixunItem();
                singlezixunItem2.notice = notice;
                // 重发时发送该条消息自己的内容
                if (notice != null) {
                    Zixun_main_activity.this.notice = notice;
                }
                // i is swapped for the resend's id so setmessage sends under the original id, then
                // restored so new messages continue the counter. For example, with i at 5,
                // resending 2 sends with id 2 and then sets i back to 5.
                int last = i;
                i = Integer.parseInt(noticeid);
                // Run in this order, ChangeState_again and ChangeState_visible leave sendOK 0 and
                // lose 0, so the row looks pending again.
                ChangeState_again(i);
                ChangeState_visible(i);
                setmessage();
                i = last;
                Tools.ShowToast("重新发送");
            }
        }
    };


    private void InitListView() {
        localdatas = new ArrayList<singlezixunItem>();

        lv_attach_history = (ListView)findViewById(R.id.listView1);//注意这里是对ListView 对象操作
        noticeAdatpter = new zixunAdatpter(Zixun_main_activity.this, localdatas);//data是一个List
        lv_attach_history.setAdapter(noticeAdatpter);
        lv_attach_history.setSelection(lv_attach_history.getBottom()); //滚到底部
    }


    //以下2个方法，处理数据更新
    public void registerBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_LOCALNOTIFY_NOTICE);
        ReceiverUtils.registerReceiverCompat(this, zixunhudongReceiver, filter);
    }

    public void againBoradcastReceiver() {
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BROADCAST_AGAIN);
        ReceiverUtils.registerReceiverCompat(this, againReceiver, filter1);
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate are removed here.
        unregisterReceiver(zixunhudongReceiver);
        unregisterReceiver(againReceiver);
        // Clearing the shared id makes ProcesserZixun treat every dialog as not open, so it shows
        // notifications once this screen is gone.
        Const.strCurrentdialogId = "";
        super.onDestroy();
    }

    protected void getlistData() {
        getzixunItems listdata = new getzixunItems();
        listdata.currentPage = strCurrentPage;
        listdata.dataHandler = dataReceiveHandler;
        listdata.RunDataAsync();
    }

    protected void setmessage() {
        setmassageItems listdata = new setmassageItems();
        listdata.currentPage = strCurrentPage;
        // notice is assigned through the class name, so it is a static field shared by every
        // setmassageItems; noticeid belongs to this instance only.
        setmassageItems.notice = notice;
        listdata.noticeid = i;
        listdata.dataHandler = setmessageHandler;
        listdata.RunDataAsync();
    }
}
