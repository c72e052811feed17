/*
 * Shows a "my info" menu as a ListView of plain text rows that InitAdapter rebuilds from the
 * account in Const.curUserInfo. A logged-in user sees account, logout and document-account rows;
 * otherwise login and register rows; both sets end with QR-code and about rows. The rows are
 * rebuilt on create, after every onActivityResult and on each BROADCAST_LOGIN_SUCCESS broadcast,
 * whose receiver is registered in onCreate and unregistered in onDestroy. Clicks are dispatched by
 * comparing the row's displayed text, so row labels and dispatch strings must change together.
 */
package com.renvora.jngs.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.main.ui.activity.LoginActivity;
import com.renvora.jngs.util.UserUtils;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的资料页面
 */
public class UserInfoActivity extends BaseAppCompatActivity {
    private ImageView sweepIV;
    /**
     * Height and width, in pixels, passed to MakeQRcodeBitmap by createQRImage.
     */
    private int QR_HEIGHT =200;
    private int QR_WIDTH =200;

    private ListView listView;

    /**
     * Backing list of row labels for GroupListAdapter2; it is only refilled through InitAdapter.
     */
    private List<String> datas = new ArrayList<>();
    private ArrayList<HashMap<Integer,String>> optdatas = new ArrayList<>();

    //the group title list adapter
    private GroupListAdapter2 grouplistAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_config);
        this.PrepareComponents();
        ((LinearLayout)findViewById(R.id.include1)).setVisibility(View.VISIBLE);
        // The adapter is created before InitAdapter runs, because InitAdapter calls
        // notifyDataSetChanged on it.
        grouplistAdapter = new GroupListAdapter2();
        listView = (ListView)findViewById(R.id.fourthlistview);
        listView.setAdapter(grouplistAdapter);
        registreceiver();
        InitAdapter();
    }

    @Override
    protected void onDestroy() {
        UnRegisterRev();
        super.onDestroy();
    }

    private void InitAdapter(){
        // Cleared first so repeated refreshes do not append duplicate rows.
        datas.clear();
        String user=Const.curUserInfo.UserAccount;
        // An empty account string means logged out. For example, account "abc" yields five rows
        // ("当前用户：abc", logout, document account, QR code, about); logged out yields four.
        if(!"".equals(user)){
            datas.add("当前用户："+user.toString());
            datas.add("注销");
            datas.add("公文系统账号");
        }
        else {
            datas.add("登录");
            datas.add("注册");
        }
        datas.add("二维码生成");
        datas.add("关于");
        grouplistAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Rebuilds the rows after any returned activity, whatever its request or result code, so a
        // login or logout done there is reflected.
        InitAdapter();
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     *  the group list adapter
     */
    public class GroupListAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on each call; convertView is not reused.
            View retview = null;
            // The row layout depends on position. With four rows, row 0 is top, row 3 bottom and
            // rows 1 and 2 middle; a one-row list gets the single layout.
            if (datas.size() > 1) {
                if (position == 0) {
                    retview = View.inflate(UserInfoActivity.this, R.layout.list_item_top, null);
                } else if (position == datas.size() - 1) {
                    retview = View.inflate(UserInfoActivity.this, R.layout.list_item_bottom, null);
                } else {
                    retview = View.inflate(UserInfoActivity.this, R.layout.list_item_middle, null);
                }
            } else {
                retview = View.inflate(UserInfoActivity.this, R.layout.list_item_single, null);
            }

            TextView title = (TextView) retview.findViewById(R.id.grouptitle);
            title.setText(datas.get(position));
            // The listener is attached to the title TextView rather than the list item, so
            // dispatch depends on that view's text.
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = ((TextView) v).getText().toString();
                    // Prefix matches are used for rows whose text can carry extra content, such as
                    // the account row followed by the user name.
                    if (title.startsWith("登录")) {
                        Intent intent =new Intent(UserInfoActivity.this, LoginActivity.class);
                        UserInfoActivity.this.startActivity(intent);
                    }
                    else if("二维码生成".equals(title)) {
                    } else if ("关于".equals(title)) {
                        new AlertDialog.Builder(UserInfoActivity.this)
                                .setCancelable(false)
                                .setTitle("关于")
                                .setPositiveButton("关闭", (dialog,which)-> {
                                    dialog.dismiss();
                                }).show();
                    } else if("注销".equals(title)){
                            new AlertDialog.Builder(UserInfoActivity.this)
                                    .setMessage("确认要注销吗？")
                                    .setCancelable(false)
                                    .setNegativeButton("取消",(dialog,which)-> {
                                            dialog.dismiss();
                                    })
                                    .setPositiveButton("注销",(dialog,which)-> {
                                        // Logs out, then closes this screen instead of rebuilding
                                        // its rows.
                                        UserUtils.logOut();
                                        finish();
                                    })
                                    .show();
                    } else if (title.startsWith("当前用户")) {
                        Intent intent =new Intent(UserInfoActivity.this, ModifyPassActivity.class);
                        UserInfoActivity.this.startActivity(intent);
                    } else if(title.startsWith("注册")){

                    }
                }
            });

            return retview;
        }


    }

    private LoginSuccessReceiver loginsucReceiver;

    //注册广播接收事件
    private void registreceiver() {
        loginsucReceiver = new LoginSuccessReceiver();
        IntentFilter filter = new IntentFilter("BROADCAST_LOGIN_SUCCESS");
        ReceiverUtils.registerReceiverCompat(UserInfoActivity.this,loginsucReceiver,filter);
    }

    private void UnRegisterRev(){
        // Only unregisters once a receiver exists, that is after onCreate has called
        // registreceiver.
        if(loginsucReceiver!=null){
            unregisterReceiver(loginsucReceiver);
        }
    }

    /**
     * Any login-success broadcast rebuilds the rows, switching from the login and register rows to
     * the account rows.
     */
    public class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            InitAdapter();
        }
    }

    //生成二维码图片
    public void createQRImage(String url){
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                Tools.ShowToast("访问出错，无法生成二维码。");
                return;
            }
            //生成二维码
            com.renvora.jngs.util.Common.MakeQRcodeBitmap(url,QR_WIDTH,QR_HEIGHT);

        }catch (Exception w){
            PrintUtils.printStackTrace(w);
        }
    }

}
