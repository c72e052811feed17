/*
 * Lists users that the current user can invite to a xiuxiu post, lets them pick one user by
 * tapping a row or several in multi-select mode, and sends the invitation. The post arrives as the
 * singlexiuxiudata in the "xiuxiudata" extra. getQuanbuData starts an async load whose result
 * reaches PolicyTypeDataHandler, which refills arrPolicy, the list shared with
 * Xiuxiu_yaoqing_Adapter. Selections live in the adapter's CheckedHash keyed by user id, and the
 * confirm dialog joins those keys into a comma list for YaoqingData. On success, yaoqingHandler
 * sends each checked recipient a JSON instant message and closes the screen, while the toolbar
 * texts quxiao_text and queding_text double as the selection-mode state.
 */
package com.renvora.jngs.xiuxiu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_xiuxiuyaoqing;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdnysqclient.R;
import com.pririvex.ronglianchatapp.IMChattingHelper;
import com.pririvex.ronglianchatapp.singlerongliandata;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 邀请
 *
 */
public class Xiuxiu_yaoqing_Activity extends AbstractCwdtActivity_toolbar {
    /**
     * Post being shared. It stays null when the intent has no extras, yet the dialog text and
     * YaoqingData both read it later.
     */
    private singlexiuxiudata xiuxiudata;

    private LinearLayout shaixuan_l;
    private TextView shaixuan_text;
    private TextView quxiao_text;
    private TextView queding_text;

    /**
     * Backing list owned here and passed by reference to the adapter, so the handler changes it in
     * place rather than replacing it.
     */
    private ArrayList<singleyonghudata> arrPolicy;
    private Xiuxiu_yaoqing_Adapter PolicyAdapter;
    private ListView Policylist;
    /**
     * Always sent as an empty string; the filter choice travels in the ltype argument of
     * getQuanbuData instead.
     */
    private String policy_type = "";

    /**
     * Kept so that showWindow can dismiss an earlier popup before opening a new one.
     */
    private PopupWindow popupWindow;
    private View popupview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xiuxiu_yaoqing_activity);

        PrepareComponents();

        this.btn_TopLeftButton.setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            xiuxiudata = (singlexiuxiudata) getIntent().getExtras().get("xiuxiudata");
        } else {
            Tools.ShowToast("数据获取失败，请重试！");
        }

        // Must run before DuoxuanView and getQuanbuData, because their listeners and the load
        // handler dereference PolicyAdapter and arrPolicy.
        PreparePullListView();

        registerBoradcastReceiver();

        DuoxuanView();
        // The initial load uses filter "0", the same value that the all entry of the filter popup
        // sends.
        getQuanbuData("0");
    }

    //筛选弹框
    private void showWindow(View parent) {
        // Builds a full-width drop-down below parent with three filter rows. Each row relabels
        // shaixuan_text, reloads with its ltype code and dismisses the popup. The empty
        // BitmapDrawable background, together with outside-touchable, lets a tap outside the popup
        // close it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        //设置contentView
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        popupview = inflater.inflate(R.layout.popupview_yaoqingshenhe, null);

        popupWindow = new PopupWindow(popupview, getWindowManager().getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        popupWindow.showAsDropDown(parent, 0, 0);
        LinearLayout quanbu_l = (LinearLayout) popupview.findViewById(R.id.quanbu_l);
        LinearLayout fensi_l = (LinearLayout) popupview.findViewById(R.id.fensi_l);
        LinearLayout guanzhu_l = (LinearLayout) popupview.findViewById(R.id.guanzhu_l);
        //全部
        quanbu_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaixuan_text.setText("全部");
                getQuanbuData("0");
                popupWindow.dismiss();
            }
        });
        //我的粉丝
        fensi_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaixuan_text.setText("我的粉丝");
                // Fans map to ltype "2" and follows map to "1" in the request sent by
                // getQuanbuData.
                getQuanbuData("2");
                popupWindow.dismiss();
            }
        });
        //我的关注
        guanzhu_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shaixuan_text.setText("我的关注");
                getQuanbuData("1");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Wires the filter bar and the two toolbar texts as a small state machine. queding_text
     * toggles from 多选 to 确定. quxiao_text reads 关闭, which finishes the screen in single mode, or
     * 取消, which leaves multi-select.
     */
    private void DuoxuanView() {
        shaixuan_l = (LinearLayout) this.findViewById(R.id.shaixuan_l);
        shaixuan_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the filter drops any multi-select in progress and restores the
                // single-mode labels, since the reload replaces the rows.
                PolicyAdapter.isduoxuan = false;
                PolicyAdapter.CheckedHash = new HashMap<String, singlexiuxiuyaoqingdata>();
                PolicyAdapter.notifyDataSetChanged();
                quxiao_text.setText("关闭");
                queding_text.setText("多选");
                showWindow(shaixuan_text);
            }
        });
        shaixuan_text = (TextView) this.findViewById(R.id.shaixuan_text);
        quxiao_text = (TextView) this.findViewById(R.id.quxiao_text);
        quxiao_text.setVisibility(View.VISIBLE);
        quxiao_text.setText("关闭");
        queding_text = (TextView) this.findViewById(R.id.queding_text);
        queding_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read back from the button label, so these literal texts must stay
                // identical to the ones passed to setText elsewhere.
                if (queding_text.getText().toString().equals("多选")) {
                    PolicyAdapter.CheckedHash.clear();
                    queding_text.setText("确定");
                    PolicyAdapter.isduoxuan = true;
                    PolicyAdapter.notifyDataSetChanged();
                    quxiao_text.setText("取消");
                } else {
                    // An empty selection stops here, before any dialog or request.
                    if (PolicyAdapter.CheckedHash.size()==0) {
                        Tools.ShowToast("请选择人员后邀请！");
                        return;
                    }
                    // The dialog body is "[秀秀]" + title + "," + content. The map is passed along,
                    // but the confirm handler reads PolicyAdapter.CheckedHash directly.
                    Mydialog_yaoqing("邀请", "[秀秀]" + xiuxiudata.xx_title + "," + xiuxiudata.xx_content, "邀请", "取消", PolicyAdapter.CheckedHash);
                }
            }
        });
        quxiao_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quxiao_text.getText().toString().equals("取消")) {
                    quxiao_text.setText("关闭");
                    queding_text.setText("多选");
                    PolicyAdapter.isduoxuan = false;
                    PolicyAdapter.CheckedHash = new HashMap<String, singlexiuxiuyaoqingdata>();
                    PolicyAdapter.notifyDataSetChanged();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * arg1 0 means success with an ArrayList in obj. The rows are copied into arrPolicy and old
     * selections are cleared, because they referred to the previous rows. On failure the old rows
     * stay and only a toast is shown.
     */
    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleyonghudata> list = new ArrayList<singleyonghudata>();
            if (msg.arg1 == 0) {
                PolicyAdapter.CheckedHash.clear();
                arrPolicy.clear();
                list = (ArrayList<singleyonghudata>) msg.obj;
                arrPolicy.addAll(list);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_SHUAXINZHUANGTAI");
        //注册广播
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, myIntentFilter);
    }

    /**
     * The refresh broadcast only redraws the rows from current state; it does not reload data.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BROADCAST_SHUAXINZHUANGTAI")) {
                PolicyAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        //取消广播注册
        if (BoradcastReceiver != null) {
            // Matches the registration made in onCreate through registerBoradcastReceiver.
            unregisterReceiver(BoradcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Handles the result of YaoqingData. Success requires arg1 0 and a returned id above zero.
     * Each checked entry then gets a command-101 text message whose JSON body carries sender
     * fields from Const.gz_userinfo and the recipient's id, name and phone. Otherwise the server
     * msg or a network toast is shown and the screen stays open. The progress dialog is closed in
     * every branch.
     */
    public Handler yaoqingHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata singlefanhuidata = (singlefanhuidata) msg.obj;
                if (singlefanhuidata.id > 0) {
                    Iterator iter = PolicyAdapter.CheckedHash.keySet().iterator();
                    int size = PolicyAdapter.CheckedHash.size();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        if (PolicyAdapter.CheckedHash.get(key).ischecked) {
                            singlerongliandata imdata = new singlerongliandata();
                            imdata.command = 101;
                            imdata.from_userid = Const.gz_userinfo.id;
                            imdata.from_username = Const.gz_userinfo.usr_nicheng;
                            imdata.from_userphone = Const.gz_userinfo.usr_account;
                            imdata.to_userid = PolicyAdapter.CheckedHash.get(key).to_userid;
                            imdata.to_username = PolicyAdapter.CheckedHash.get(key).to_name;
                            imdata.to_userphone = PolicyAdapter.CheckedHash.get(key).to_phone;
                            imdata.message = "秀秀邀请";
                            String obj_json = imdata.toJsonObject().toString();

                            ECMessage msgm = ECMessage.createECMessage(ECMessage.Type.TXT);
                            // The recipient is addressed by to_phone, the account, not by user id.
                            msgm.setTo(PolicyAdapter.CheckedHash.get(key).to_phone);
                            ECTextMessageBody messageBody = new ECTextMessageBody(obj_json);
                            msgm.setBody(messageBody);
                            IMChattingHelper.sendECMessage(msgm);
                        }
                    }
                    Tools.ShowToast("邀请成功");
                    // Finishes only after messages are dispatched for all checked entries.
                    finish();
                } else {
                    Tools.ShowToast(singlefanhuidata.msg);
                }
            } else {
                Tools.ShowToast("邀请失败，请检查网络后重试！");
            }
            closeProgressDialog();
        }
    };

    /**
     * Binds arrPolicy to the adapter. The row click reads the singleyonghudata that getView stored
     * as the row's tag, not arrPolicy.get(position).
     */
    private void PreparePullListView() {
        arrPolicy = new ArrayList<singleyonghudata>();

        Policylist = (ListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new Xiuxiu_yaoqing_Adapter(Xiuxiu_yaoqing_Activity.this, arrPolicy);
        Policylist.setAdapter(PolicyAdapter);

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final singleyonghudata item = (singleyonghudata) view.getTag();
                // In single mode the selection is replaced by just the tapped user, and the
                // confirmation dialog opens straight away.
                if (!PolicyAdapter.isduoxuan) {
                    singlexiuxiuyaoqingdata data = new singlexiuxiuyaoqingdata();
                    data.to_userid = item.id;
                    data.to_name = item.usr_nicheng;
                    data.to_phone = item.usr_account;
                    data.touxiangurl = item.usrheaderslt;
                    data.ischecked = true;
                    PolicyAdapter.CheckedHash.clear();
                    PolicyAdapter.CheckedHash.put(data.to_userid,data);
                    Mydialog_yaoqing("邀请", "[秀秀]" + xiuxiudata.xx_title + "," + xiuxiudata.xx_content, "邀请", "取消", PolicyAdapter.CheckedHash);
                }else {
                    // In multi-select, the checkbox's drawn state decides whether a tap removes or
                    // adds the user. For example, tapping an unchecked row puts an entry, and the
                    // redraw then sees it in CheckedHash and checks the box.
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.chexkbox_duoxuan);
                    if (checkBox.isChecked()){
                        if (PolicyAdapter.CheckedHash.containsKey(item.id)){
                            PolicyAdapter.CheckedHash.remove(item.id);
                        }
                    }else {
                        singlexiuxiuyaoqingdata data = new singlexiuxiuyaoqingdata();
                        data.to_userid = item.id;
                        data.to_name = item.usr_nicheng;
                        data.to_phone = item.usr_account;
                        data.touxiangurl = item.usrheaderslt;
                        data.ischecked = true;
                        PolicyAdapter.CheckedHash.put(item.id,data);
                    }
                    PolicyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void Mydialog_yaoqing(String title, String msgtext, String qd, String qx, HashMap<String,singlexiuxiuyaoqingdata> Checkedhash) {
        // The left button confirms. The string it receives is forwarded as msg_content, and the
        // progress dialog stays up until yaoqingHandler closes it.
        new MyDialog_xiuxiuyaoqing(this, title, msgtext, qd, qx, new MyDialog_xiuxiuyaoqing.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog, String v) {
                dialog.dismiss();
                showProgressDialog("","邀请中...");
                Iterator iter = PolicyAdapter.CheckedHash.keySet().iterator();
                int size = PolicyAdapter.CheckedHash.size();
                // Joins the checked keys, so keys "12" and "35" give "12,35". HashMap iteration
                // order applies, so the order of ids is unspecified.
                String touserid = "";
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    if (PolicyAdapter.CheckedHash.get(key).ischecked) {
                        if (touserid.equals("")) {
                            touserid = key;
                        } else {
                            touserid = touserid + "," + key;
                        }
                    }
                }
                YaoqingData(touserid,v);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Async invitation request whose result goes to yaoqingHandler; xiuxiudata must be non-null
     * here.
     */
    public void YaoqingData(String to_userid,String msg_content){
        setxiuxiuyaoqingdatas adata = new setxiuxiuyaoqingdatas();
        adata.xxid = xiuxiudata.id;
        adata.msg_content = msg_content;
        adata.to_userid = to_userid;
        adata.dataHandler = yaoqingHandler;
        adata.RunDataAsync();
    }

    /**
     * ltype selects the filter. An empty currentPage means one load with no paging, and the result
     * goes to PolicyTypeDataHandler.
     */
    public void getQuanbuData(String ltype) {
        getxiuxiuyaoqingData adata = new getxiuxiuyaoqingData();
        adata.policy_type = policy_type;
        adata.ltype = ltype;
        adata.dataHandler = PolicyTypeDataHandler;
        adata.currentPage = "";
        adata.RunDataAsync();
    }
}
