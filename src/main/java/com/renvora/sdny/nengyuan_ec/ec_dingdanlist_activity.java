/*
 * Shows a paged, searchable list of orders and lets the user generate an attachment file for one
 * order or for several. Typing a keyword, pulling down, or a REFRESH_DINGDANLIST_DATA broadcast
 * reloads page 1, while reaching the end of the list asks for the next page. All of these go
 * through getCooperationData, whose response reaches PolicyTypeDataHandler only if no newer
 * refresh has started since. In multi-select mode, taps fill xuanzhonghash, which the adapter also
 * receives. The attachment action joins its keys, and after confirmation getecdingdanfujian sends
 * the request whose result fujianHandler turns into a download-or-preview dialog.
 */
package com.renvora.sdny.nengyuan_ec;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ReceiverUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//订单列表界面

public class ec_dingdanlist_activity extends AbstractCwdtActivity_toolbar {
    private PullToRefreshListView Policylist; //订单列表
    /**
     * Page number sent with the next list request, kept as a string; set to "1" by each refresh or
     * search and to the list view's next page on load-more.
     */
    public String strCurrentPage = "1";
    private ArrayList<singleecdingdandata> arrPolicy; //订单列表的具体内容
    private ec_dingdanlist_Adapter PolicyAdapter;
    /**
     * True when the next response should replace the list rather than append to it; it is read
     * when the response arrives, not when the request is sent.
     */
    private boolean isRefresh;
    private EditText guanjianzi;
    /**
     * Current search keyword, sent as the order-number filter; it starts empty.
     */
    private String content = "";
    private TextView duoxuan_text;
    private TextView quanxuan_text;
    private TextView fujian_text;
    /**
     * Selected orders keyed by order number (ebeln), so selecting the same order twice keeps a
     * single entry; the same map is handed to the adapter.
     */
    private HashMap<String, singleecdingdandata> xuanzhonghash = new HashMap<String, singleecdingdandata>();
    // Bumped by each refresh or new search; responses to older list requests are dropped.
    private int requestGeneration = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvora.sdnysqclient.R.layout.ec_dingdan_activity);
        PrepareComponents();
        SetAppTitle("订单查询");
        // The receiver registered here is removed in onDestroy, so the two calls must stay paired.
        registerBoradcastReceiver();
        // isRefresh is still false here, so this first load does not bump requestGeneration and
        // its rows are appended to the empty list.
        getCooperationData();     //获取订单列表
        PreparePullListView();
        duoxuan_text = (TextView) findViewById(R.id.duoxuan_text);

        quanxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        fujian_text = (TextView) findViewById(R.id.fujian_text);
        quanxuan_text.setVisibility(View.GONE);
        duoxuan_text.setText("多选");
        // The button label doubles as the mode flag: "多选" means normal mode and anything else
        // means multi-select. Leaving multi-select clears the selection and resets the select-all
        // label, so the next entry into the mode starts empty.
        duoxuan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (duoxuan_text.getText().toString().equals("多选")) {
                    duoxuan_text.setText("取消");
                    // ischecked also switches the item click handler from opening details to
                    // toggling the selection.
                    PolicyAdapter.ischecked = true;
                    quanxuan_text.setVisibility(View.VISIBLE);
                    btn_TopLeftButton.setVisibility(View.GONE);
                    fujian_text.setVisibility(View.VISIBLE);
                } else {
                    duoxuan_text.setText("多选");
                    xuanzhonghash.clear();
                    quanxuan_text.setText("全选");
                    PolicyAdapter.ischecked = false;
                    quanxuan_text.setVisibility(View.GONE);
                    btn_TopLeftButton.setVisibility(View.VISIBLE);
                    fujian_text.setVisibility(View.GONE);
                }
                PolicyAdapter.notifyDataSetChanged();
            }
        });

        quanxuan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all adds only the orders already loaded into arrPolicy; pages loaded
                // afterwards are not added. Here too the label text acts as the state.
                if (quanxuan_text.getText().toString().equals("全选")) {
                    quanxuan_text.setText("全不选");
                    for (int i = 0; i < arrPolicy.size(); i++) {
                        xuanzhonghash.put(arrPolicy.get(i).ebeln, arrPolicy.get(i));
                    }
                } else {
                    quanxuan_text.setText("全选");
                    xuanzhonghash.clear();
                }
                PolicyAdapter.notifyDataSetChanged();
            }
        });
        fujian_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选中的订单号以逗号拼接
                String ebelns = "";
                // HashMap iteration order is unspecified, so the order numbers may be joined in
                // either order; keys A and B give "A,B" or "B,A". With nothing selected the string
                // stays empty and the dialog shows a count of 0.
                for (Map.Entry<String, singleecdingdandata> entry : xuanzhonghash.entrySet()) {
                    String key = entry.getKey();
                    singleecdingdandata value = entry.getValue();
                    if (TextUtils.isEmpty(ebelns)) {
                        ebelns = String.valueOf(key);
                    } else {
                        ebelns = ebelns + "," + key;
                    }
                }
                Mydialog_fujian("当前选择订单个数：" + xuanzhonghash.size() + "\n" + "确定生成附件?", "确定", "取消", ebelns);


            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy matches the registration in onCreate; a receiver
        // left registered would keep the activity alive.
        unregisterReceiver(BoradcastReceiver);
        super.onDestroy();
    }

    //     创建与注册广播接收器
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // FUJIANSHENGCHENG asks for an attachment for the single order in the "ebeln" extra;
        // REFRESH_DINGDANLIST_DATA reloads from page 1.
        intentFilter.addAction("FUJIANSHENGCHENG"); // 只有持有相同的action的接受者才能接收此广播
        intentFilter.addAction("REFRESH_DINGDANLIST_DATA"); // 只有持有相同的action的接受者才能接收此广播
        ReceiverUtils.registerReceiverCompat(this, BoradcastReceiver, intentFilter);
    }


    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("FUJIANSHENGCHENG")) {
                String ebeln = intent.getStringExtra("ebeln");
                // The single-order path reuses the same confirmation dialog as multi-select and
                // passes just one order number.
                Mydialog_fujian("当前订单号:" + ebeln + "\n" + "确定生成附件？", "确定", "取消", ebeln);
            } else if (action.equals("REFRESH_DINGDANLIST_DATA")) {
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();                                                 //获取订单列表
            }

        }
    };

    private void PreparePullListView() {
        guanjianzi = (EditText_Del) findViewById(R.id.guanjianzi);//订单关键字
        // Every keystroke starts a new page-1 search; requestGeneration makes sure only the latest
        // search's response is shown.
        guanjianzi.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                content = guanjianzi.getText().toString();
                isRefresh = true;
                strCurrentPage = "1";
                getCooperationData();                                                 //获取订单列表
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        arrPolicy = new ArrayList<singleecdingdandata>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);
        PolicyAdapter = new ec_dingdanlist_Adapter(this, arrPolicy, xuanzhonghash);
        Policylist.setAdapter(PolicyAdapter);
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int firstVisibleItem, int nextPage, int visibleItemCount, int totalItemCount) {
                // Load-more keeps the current generation, so its response is still accepted unless
                // a refresh starts in between.
                isRefresh = false;                                         //设定为加载更多
                strCurrentPage = String.valueOf(nextPage);                  //传递下一页
                getCooperationData();                                       //获取订单列表
                return false;

            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;                                                 //设定为刷新
                strCurrentPage = "1";                  //从第一页开始
                getCooperationData();                                            //获取订单列表
            }
        });

        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleecdingdandata data = new singleecdingdandata();
                // Each row's order is read from the row view's tag; the object created on the line
                // above is replaced at once.
                data = (singleecdingdandata) view.getTag(); //数据使绑定在Item上
                try {
                    // Header and footer views carry no order, so they are filtered out before the
                    // tag is used.
                    if (Policylist.isHeaderOrFooter(view)) {
                        // 点击表头或表尾时不处理
                    } else if (PolicyAdapter.ischecked) {
                        CheckBox checkCurrent = (CheckBox) view.findViewById(R.id.dingdan_check);
                        // A checked box removes the order from the selection and an unchecked one
                        // adds it; the list is then redrawn so the adapter reflects the map.
                        if (checkCurrent.isChecked()) {
                            if (xuanzhonghash.containsKey(data.ebeln)) {
                                xuanzhonghash.remove(data.ebeln);
                            }
                        } else {
                            xuanzhonghash.put(data.ebeln, data);
                        }
                        PolicyAdapter.notifyDataSetChanged();
                    } else {
                        //        订单详情
                        Intent myIntent = new Intent(ec_dingdanlist_activity.this, ec_dingdanxiangqing.class);
                        Bundle myBundle = new Bundle();
                        // The detail screen receives the whole order as a Serializable extra.
                        myBundle.putSerializable("dingdandata", data);
                        myIntent.putExtras(myBundle);
                        startActivity(myIntent);
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    private Handler PolicyTypeDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleecdingdandata> arrPolicy_temp = new ArrayList<singleecdingdandata>();
            // An arg1 of 0 means success, with an ArrayList of orders in obj; on failure a toast
            // is shown and the current list is left unchanged.
            if (msg.arg1 == 0) {
                if (isRefresh) {
                    arrPolicy.clear();
                }
                arrPolicy_temp = (ArrayList<singleecdingdandata>) msg.obj;
                arrPolicy.addAll(arrPolicy_temp);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // This runs on success and on failure alike and passes the number of orders in this
            // response, which is 0 on failure.
            Policylist.dataComplate(arrPolicy_temp.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };



    private Handler fujianHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened by getecdingdanfujian is closed before any result is
            // shown.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                singleecfujianfanhuidata feedMessageData = new singleecfujianfanhuidata();
                feedMessageData = (singleecfujianfanhuidata) msg.obj;
                // A positive id marks a generated attachment whose url is offered for download or
                // preview; otherwise the message returned by the request is shown.
                if (feedMessageData.id > 0) {
                    Mydialog_xiazai("订单附件生成成功！", "下载", "预览", feedMessageData.url);
                } else {
                    Tools.ShowToast("附件生成失败," + feedMessageData.msg);
                }
            } else {
                Tools.ShowToast("附件生成失败,请返回重试！");
            }
        }
    };

    private void getecdingdanfujian(String ebeln) {
        showProgressDialog("", "附件生成中,请稍后...");
        getecdingdanfujianData getxuqiudata = new getecdingdanfujianData();
        getxuqiudata.ebeln = ebeln;
        getxuqiudata.dataHandler = fujianHandler;
        getxuqiudata.RunDataAsync();
    }

    public void getCooperationData() {
        // Only refreshes start a new generation. For example, a pull-down makes the generation 3
        // and a keystroke then makes it 4, so the late reply of the first request is ignored.
        if (isRefresh) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        getecdingdanData getPolicyData = new getecdingdanData();
        // Each request gets its own Handler that captures its generation and forwards to
        // PolicyTypeDataHandler only while that generation is still current.
        getPolicyData.dataHandler = new Handler() {        //注册执行任务成功或失败后的Handler
            @Override
            public void handleMessage(Message msg) {
                if (generation == requestGeneration) {
                    PolicyTypeDataHandler.handleMessage(msg);
                }
            }
        };
        // Page and keyword are copied when the request is sent, so later changes to strCurrentPage
        // or content do not alter a request already in flight.
        getPolicyData.currentPage = strCurrentPage;
        getPolicyData.ebeln = content;
        getPolicyData.RunDataAsync();
    }

    private void Mydialog_xiazai(String Title, String LeftStr, String RightStr, final String fileurl) {
        new MyDialog(ec_dingdanlist_activity.this, R.style.MyDialog, Title, LeftStr, RightStr, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // The left button hands the file URL to any installed app that can view it.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(fileurl);
                intent.setData(content_url);
                startActivity(intent);

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                Intent myIntent = new Intent(ec_dingdanlist_activity.this, Web_public_Activity.class);
                // The right button opens the in-app web view on a preview service; the file URL is
                // percent-encoded with Uri.encode so it stays intact as a query value.
                myIntent.putExtra("URL", "http://dcsapi.com?k=YOUR_DCSAPI_KEY&url=" + Uri.encode(fileurl));
                myIntent.putExtra("TITLE", "文件预览");
                startActivity(myIntent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();


    }

    private void Mydialog_fujian(String Title, String LeftStr, String RightStr, final String xuanzhong) {
        new MyDialog(ec_dingdanlist_activity.this, R.style.MyDialog, Title, LeftStr, RightStr, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                // Confirming closes the dialog and starts attachment generation for the given
                // order number or comma-joined numbers.
                getecdingdanfujian(xuanzhong);

            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }
}
