/*
 * Chat screen for one dialog. Messages are loaded through getzixunItems into localdatas and
 * reversed for display. Typed text is sent through setmassageItems, and each sent row is tracked
 * by the local counter i, stored as noticeid, with sendOK and lose flags updated from the send
 * result. One receiver reloads the list on BROADCAST_LOCALNOTIFY_NOTICE, which ProcesserZixun
 * sends when a message arrives for the open dialog; the other resends a failed message on
 * BROADCAST_AGAIN. onDestroy unregisters both and clears Const.strCurrentdialogId, so later
 * messages for that dialog raise notifications instead.
 */
package com.renvora.jngs.zixunhudong;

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
    private ArrayList<singlezixunItem> localdatas;
    private ListView lv_attach_history;
    private zixunAdatpter noticeAdatpter;
    private String notice;
    private EditText fasong;
    private TextView fasong_btn;
    private TextView jilu;
    private ArrayList<singlezixunItem> localdatas2;
    /**
     * Must equal the action ProcesserZixun broadcasts.
     */
    private String BROADCAST_LOCALNOTIFY_NOTICE = "BROADCAST_LOCALNOTIFY_NOTICE";
    /**
     * Resend request action; the intent carries the row's noticeid as a string and optionally its
     * notice text.
     */
    private String BROADCAST_AGAIN = "BROADCAST_AGAIN";
    private boolean isRefresh = false;
    /**
     * Counter for locally sent messages: each send increments it and uses it as that row's
     * noticeid, so the third message gets 3. A resend borrows it temporarily.
     */
    private int i = 0;
    private Handler dataReceiveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                ArrayList<singlezixunItem> returnArray = (ArrayList<singlezixunItem>) msg.obj;
                // A reload triggered by the notice broadcast sets isRefresh, so the old rows are
                // cleared before the new batch is added.
                if (isRefresh) {
                    localdatas.clear();
                }
                localdatas.addAll(returnArray);
                // The whole list is reversed after appending, not just the new batch; for example,
                // a fresh batch [3,2,1] is shown as [1,2,3].
                Collections.reverse(Zixun_main_activity.this.localdatas);

                noticeAdatpter.notifyDataSetChanged();
            } catch (Exception err) {
                Toast.makeText(Zixun_main_activity.this, "数据获取出错！",
                        Toast.LENGTH_SHORT).show();
            }

        }
    };
    private Handler setmessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // On success obj is the sent item, and its noticeid identifies the row to mark as
                // delivered.
                singlezixunItem item = (singlezixunItem) msg.obj;


                ChangeState_gone(item.noticeid);
            } catch (Exception e) {
                // On failure obj is read as the noticeid in text form; the row is marked lost
                // (sendOK 1, lose 1) so it can be resent.
                ChangeState_lose(Integer.parseInt(msg.obj.toString()));
                Toast.makeText(Zixun_main_activity.this, "数据发送失败！",
                        Toast.LENGTH_SHORT).show();

            }
        }
    };
    private BroadcastReceiver zixunhudongReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Only this action triggers a full reload with the old rows cleared.
            if (intentAction.equals(BROADCAST_LOCALNOTIFY_NOTICE)) {
                isRefresh = true;
                getlistData();
            }

        }

    };
    private BroadcastReceiver againReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction.equals(BROADCAST_AGAIN)) {
                Bundle bundle = intent.getExtras();
                // noticeid arrives as a string and is parsed to match the int noticeid of the row.
                String noticeid = bundle.getString("noticeid");
                String notice = bundle.getString("notice");
                singlezixunItem zixunitem = new singlezixunItem();
                zixunitem.notice = notice;
                // 重发时使用失败消息本身的内容
                if (notice != null) {
                    // Without a notice extra, the last typed text in this.notice is sent again.
                    Zixun_main_activity.this.notice = notice;
                }
                // setmessage reads i as the noticeid, so i is set to the failed row's id for the
                // send and then restored. For example, with the counter at 5 and row 2 resent, the
                // request carries 2 and i returns to 5.
                int lastId = i;
                i = Integer.parseInt(noticeid);
                // ChangeState_again clears lose, then ChangeState_visible sets sendOK back to 0,
                // leaving the row pending (sendOK 0, lose 0) until the result arrives.
                ChangeState_again(i);
                ChangeState_visible(i);
                setmessage();
                i = lastId;
                Tools.ShowToast("重新发送");
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixun_main);
        this.PrepareComponents();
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
                notice = fasong.getText().toString();
                // Empty text is rejected with a toast and nothing is sent.
                if (notice.equals("") || notice.equals(null)) {
                    Tools.ShowToast("内容不能为空！");
                } else {
                    singlezixunItem zixunitem = new singlezixunItem();
                    zixunitem.name = "我";
                    zixunitem.notice = notice;
                    // Incremented before use, so the first message sent from this screen gets
                    // noticeid 1.
                    i = i + 1;
                    zixunitem.noticeid = i;
                    zixunitem.uid = Const.gz_userinfo.id;
                    // sendOK 0 marks the row pending until setmessageHandler marks it delivered or
                    // lost.
                    zixunitem.sendOK = 0;
                    localdatas.add(zixunitem);
                    noticeAdatpter.notifyDataSetChanged();

                    // Scrolls to the row just added at the end.
                    lv_attach_history.setSelection(localdatas.size() - 1);
                    fasong.setText("");
                    // setmessage reads this.notice and i, so it must run after both are set above.
                    setmessage();
                }

            }
        });
        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Zixun_main_activity.this, history_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Marks every row with this noticeid as delivered (sendOK 1) and refreshes the adapter on each
     * match.
     */
    private void ChangeState_gone(int noticeid) {
        for (singlezixunItem item : localdatas) {
            if (item.noticeid == noticeid) {
                item.sendOK = 1;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }

    private void ChangeState_visible(int noticeid) {
        for (singlezixunItem item : localdatas) {
            if (item.noticeid == noticeid) {
                item.sendOK = 0;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failure state: sendOK 1 together with lose 1.
     */
    private void ChangeState_lose(int noticeid) {
        for (singlezixunItem item : localdatas) {
            if (item.noticeid == noticeid) {
                item.sendOK = 1;
                item.lose = 1;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the failure flag before a resend; ChangeState_visible then resets sendOK to 0.
     */
    private void ChangeState_again(int noticeid) {
        for (singlezixunItem item : localdatas) {
            if (item.noticeid == noticeid) {
                item.sendOK = 1;
                item.lose = 0;
                noticeAdatpter.notifyDataSetChanged();
            }
        }
    }

    private void InitListView() {


        localdatas = new ArrayList<singlezixunItem>();
        lv_attach_history = (ListView) findViewById(R.id.listView1);
        this.noticeAdatpter = new zixunAdatpter(this, this.localdatas);
        this.lv_attach_history.setAdapter(this.noticeAdatpter);
        lv_attach_history.setSelection(lv_attach_history.getBottom());

    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BROADCAST_LOCALNOTIFY_NOTICE);
        // The receiver stays registered until onDestroy.
        ReceiverUtils.registerReceiverCompat(this, zixunhudongReceiver, myIntentFilter);
    }


    public void againBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BROADCAST_AGAIN);
        ReceiverUtils.registerReceiverCompat(this, againReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate are removed here.
        this.unregisterReceiver(zixunhudongReceiver);
        this.unregisterReceiver(againReceiver);
        // Clearing the id makes ProcesserZixun stop treating this dialog as the open one.
        Const.strCurrentdialogId = "";
        super.onDestroy();
    }

    protected void getlistData() {
        getzixunItems task = new getzixunItems();

        // strCurrentPage is inherited from the base activity.
        task.currentPage = strCurrentPage;
        task.dataHandler = dataReceiveHandler;

        task.RunDataAsync();

    }

    protected void setmessage() {
        setmassageItems task = new setmassageItems();

        task.currentPage = strCurrentPage;
        // The text is set on a static field of setmassageItems, shared by all its tasks, while
        // noticeid is stored per task.
        setmassageItems.notice = notice;
        // The current counter goes with the request so the result handler can find the matching
        // row.
        task.noticeid = i;
        task.dataHandler = setmessageHandler;

        task.RunDataAsync();

    }

    public static boolean isFileUploadf = true;


}
