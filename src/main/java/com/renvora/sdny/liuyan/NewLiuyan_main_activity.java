/*
 * Shows one conversation between the logged-in user and a counterpart taken from the "liuyandata"
 * extra, and lets the user send new messages. On start it records the counterpart's id in
 * Const.HuihuaId, zeroes that user's unread count, cancels their notifications, and then loads the
 * message list. Loading goes from getCooperationData through a getliuyanData request to
 * PolicyTypeDataHandler, which refills the list shared with the adapter in reverse order. Sending
 * builds a local row with a rising id, appends it to that list and hands it to the adapter, which
 * makes the request and updates the row's status. A broadcast receiver reloads the list and sets
 * or clears HuihuaId when the screen turns on or off; onDestroy unregisters it and clears
 * HuihuaId.
 */
package com.renvora.sdny.liuyan;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.xiuxiu.Xiuxiu_Activity;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的留言
 */
public class NewLiuyan_main_activity extends AbstractCwdtActivity_toolbar {
    private TextView fasong_btn; //发送按钮
    private EditText neirong_edit;//发送内容
    private NewLiuyan_main_Adatpter yAdatpter; //对应适配器
    private ListView listview_zixun;
    /**
     * The same list object is given to the adapter. It is cleared and refilled here on load,
     * appended to on send, and its rows' type values are changed by the adapter's reply handler.
     */
    private ArrayList<singleliuyandata> neirongdatas = new ArrayList<>();
    /**
     * Counts only messages sent from this screen. The first send gets id "1", the next "2", and
     * the adapter caches views under these ids.
     */
    private int id=0;  //id为0，只要添加一条留言id就+1;
    private singleliuyandata data = new singleliuyandata(); //留言者信息
    private LiuyanshuliangDao liuyandao = new LiuyanshuliangDao();  //留言表对接


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liuyan_main_activity);
        PrepareComponents();
        //注册广播
        registerBoradcastReceiver();
        //添加acticity管理器
        LiuyanCollectorActivity.addActivity(NewLiuyan_main_activity.this);
        LiuyanCollectorActivity.finishOtheractivity(NewLiuyan_main_activity.this);
        //初始化
        if (NewLiuyan_main_activity.this.getIntent().getExtras() != null) {
            Bundle getdata = NewLiuyan_main_activity.this.getIntent().getExtras();
            data = (singleliuyandata) getdata.getSerializable("liuyandata");
        }
        // If the current user sent the opening item, the counterpart is its recipient; otherwise
        // it is its sender. The title and HuihuaId follow that choice.
        if (data.from_userid.equals(Const.gz_userinfo.id)) {
            this.SetAppTitle(data.to_name);
            Const.HuihuaId = data.to_userid;
        } else {
            this.SetAppTitle(data.from_name);
            Const.HuihuaId = data.from_userid;
        }
        //设置未读量为0
        String fromuser_id = Const.HuihuaId;
        // The unread count is reset, and other screens told to refresh, only when the table has an
        // entry for this user.
        boolean result = liuyandao.JudgeLiuyan_from_userid(fromuser_id);
        if (result == true) {
            liuyandao.UpdateLiuyanCount_from_userid(fromuser_id, 0);
            //刷新其他界面的未读量
            Tools.SendBroadCast(NewLiuyan_main_activity.this, "BROADCAST_SHUAXINWEIDU");
        }
        //清空对应的通知栏
        if (LiuyanCollectorActivity.notifyfromuser_id.get(fromuser_id) != null) {
            // Every notification id stored for this user is cancelled, and the list is replaced
            // with an empty one so later notifications are tracked anew.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            List<Integer> temp = LiuyanCollectorActivity.notifyfromuser_id.get(fromuser_id);
            for (int i = 0; i < temp.size(); i++) {
                manager.cancel(temp.get(i));
            }
            LiuyanCollectorActivity.notifyfromuser_id.put(fromuser_id, new ArrayList<Integer>());
        }



        this.right_btn.setVisibility(View.VISIBLE);
        this.right_btn.setText("历史");
        this.right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history screen receives the same opening item this screen was started with.
                Intent intent = new Intent(NewLiuyan_main_activity.this, Lishiliuyan_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("liuyandata", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        fasong_btn = (TextView) this.findViewById(R.id.fasong_btn);
        neirong_edit = (EditText) this.findViewById(R.id.neirong_edit);
        listview_zixun = (ListView) this.findViewById(R.id.listview_zixun);
        yAdatpter = new NewLiuyan_main_Adatpter(this, neirongdatas);
        listview_zixun.setAdapter(yAdatpter);

        //点击留言的秀秀单元  跳转到秀秀详情界面
        listview_zixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the tag set in the adapter's getView. Only invitation rows
                // (msg_type "1") open the invitation screen, using the first object of msg_ext.
                singleliuyandata data = (singleliuyandata) view.getTag();
                if (data.msg_type.equals("1")) {
                    singlexiuxiudata sharedata = new singlexiuxiudata();
                    try {
                        sharedata.fromJson((JSONObject) new JSONArray(data.msg_ext).get(0));
                    } catch (JSONException e) {
                        PrintUtils.printStackTrace(e);
                    }
                    //秀秀邀约跳转到秀秀界面
                    Intent intent=new Intent(NewLiuyan_main_activity.this, Xiuxiu_Activity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("xiuxiudata",sharedata);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        //发送按钮
        fasong_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is ignored; any other text, even only spaces, is sent.
                if (neirong_edit.getText().toString().length() != 0) {
                    xinxifasong();
                }

            }
        });

        // The first load uses the opening item; later loads are triggered by the receiver.
        getCooperationData(data);
    }



    /**
     * 广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINLIUYAN"); //刷新
        myIntentFilter.addAction("BROADCAST_GUANBIDANGQIAN");
        myIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        myIntentFilter.addAction("android.intent.action.SCREEN_ON");
        //注册广播
        ReceiverUtils.registerReceiverCompat((Context)NewLiuyan_main_activity.this, BoradcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A refresh broadcast reloads the whole list from the server, replacing any local
            // rows.
            if (action.equals("BROADCAST_SHUAXINLIUYAN")) {
                getCooperationData(data);
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                //不是当前界面
                Const.HuihuaId = "";
            }
            // When the screen turns back on, the counterpart id is chosen by the same rule as in
            // onCreate and the list is reloaded.
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                if(data.from_userid.equals(Const.gz_userinfo.id))
                    Const.HuihuaId =data.to_userid;
                else
                    Const.HuihuaId =data.from_userid;
                getCooperationData(data);
            }
        }
    };

    /**
     * 网络请求
     *
     * @param data 请求获取data
     */
    public void getCooperationData(singleliuyandata data) {
        com.renvora.sdny.liuyan.getliuyanData dodata = new getliuyanData();
        dodata.liuyandata = data;
        dodata.dataHandler = PolicyTypeDataHandler;
        // The page value comes from the base activity, and the same page is requested on every
        // reload.
        dodata.currentPage = strCurrentPage;
        dodata.RunDataAsync();
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            ArrayList<singleliuyandata> tem = new ArrayList<singleliuyandata>();
            if (msg.arg1 == 0) {
                // The list is cleared only after a successful load, so a failure keeps the rows
                // already shown.
                neirongdatas.clear();
                tem = (ArrayList<singleliuyandata>) msg.obj;
                neirongdatas.addAll(tem);
                // The fetched order is reversed for display; a failed load leaves the shown list
                // as it is. The list then scrolls to its last row.
                Collections.reverse(neirongdatas);
            } else {
                Tools.ShowToast("留言历史获取失败！");
            }
            yAdatpter.notifyDataSetChanged();

            //让listview自动跳转到最下面
            listview_zixun.setSelection(neirongdatas.size() - 1);
        }
    };

    /*
     * 发送留言
     * */
    private void xinxifasong() {
        singleliuyandata temdata = new singleliuyandata();
        // The counter is incremented before use, so ids start at "1". The recipient fields are
        // filled with the counterpart chosen by the same rule as in onCreate.
        id++;
        temdata.id = id + "";//id只要有信息就+1;
        temdata.fromuserslt = Const.gz_userinfo.usrheaderslt;
        temdata.from_userid = Const.gz_userinfo.id;
        temdata.type = "2"; //2代表正在发送的过程
        temdata.msg_content = neirong_edit.getText().toString();
        if (data.from_userid.equals(Const.gz_userinfo.id)) {
            temdata.to_userid = data.to_userid;
            temdata.to_name = data.to_name;
            temdata.to_phone=data.to_phone;
        } else {
            temdata.to_userid = data.from_userid;
            temdata.to_name = data.from_name;
            temdata.to_phone=data.from_phone;
        }
        // The row is added before sendyijian, so it appears at the bottom with its type "2"
        // spinner while the request runs; the input is cleared afterwards.
        neirongdatas.add(temdata);
        yAdatpter.sendyijian(neirongdatas, temdata);
        neirong_edit.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate and clears HuihuaId, so no conversation is
        // marked as open once this screen is gone.
        this.unregisterReceiver(BoradcastReceiver);
        //当离开界面时，把主键置为空
        Const.HuihuaId = "";
        //销毁activity管理
        LiuyanCollectorActivity.removeActivity(NewLiuyan_main_activity.this);
        super.onDestroy();
    }
}
