/*
 * Shows one EC order's material lines in a list, with a header holding the ordering factory and
 * order number and a footer holding complaint and delivery buttons. onCreate reads the order from
 * the launching intent and calls getdingdanwuzi, which fetches the materials asynchronously.
 * wuziHandler then fills the list and wires the top-bar, logistics, complaint and delivery buttons
 * from the first material row. A delivery click runs setSonghuo, and songHuoHandler broadcasts a
 * list refresh and refetches the materials so the button reflects the new arrival state.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.zhihuioa.ui.activity.OrderReportActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.renvora.zhaoren.Zhaoren_Main_Activity;

import java.util.ArrayList;

/**
 * ec订单详情
 */
public class ec_dingdanxiangqing extends AbstractCwdtActivity_toolbar {
    //顶部
    private View headerview;
    private TextView dinghuogongchang_text;
    private TextView dingdanhao_text;

    //底部view（投诉、送货）
    private View footerView;
    private TextView tvReport;//投诉
    /**
     * Filled from the first material row's orderid just before setSonghuo runs, which reads it as
     * the order to deliver.
     */
    private String orderID;

    //当前订单详情实体
    private singleecdingdandata ecdingdan = new singleecdingdandata();

    private ListView wuzilist;

    private ec_dingdanwuzilist_Adapter wuziadapter;
    /**
     * Backing list shared with wuziadapter; the handler clears and refills this same instance so
     * the adapter picks up new rows on notifyDataSetChanged.
     */
    private ArrayList<singleecdingdanwuzidata> wuzidatas = new ArrayList<>();

    private TextView tv_zhaowuliu;
    private TextView songhuo;

    //当前订单物料
    private ArrayList<singleecdingdanwuzidata> wuliao;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_dingdanxiangqing);
        this.PrepareComponents();
        this.SetAppTitle("订单详情");

        headerview = LayoutInflater.from(this).inflate(R.layout.ecdingdan_headview, null);
        dingdanhao_text = headerview.findViewById(R.id.dingdanhao_text);
        dinghuogongchang_text = headerview.findViewById(R.id.dinghuogongchang_text);
        tv_zhaowuliu = findViewById(R.id.tv_zhaowuliu);

        wuzilist = (ListView) findViewById(R.id.wuzilist);
        wuziadapter = new ec_dingdanwuzilist_Adapter(this, wuzidatas);
        // Header and footer are added before setAdapter, which older ListView versions require for
        // these calls to work.
        wuzilist.addHeaderView(headerview);

        footerView = LayoutInflater.from(this).inflate(R.layout.ecdingdan_footerview, null, false);
        wuzilist.addFooterView(footerView);
        tvReport = footerView.findViewById(R.id.ecdingdan_foot_tousu);
        songhuo = footerView.findViewById(R.id.ecdingdan_foot_songhuo);

        wuzilist.setAdapter(wuziadapter);
        //如果该实体不为空则加载物资
        if (getIntent().getExtras().getSerializable("dingdandata") != null) {
            // The intent must carry extras; materials are loaded only when they hold a non-null
            // "dingdandata" order, otherwise the empty default order is kept and nothing is
            // fetched.
            ecdingdan = (singleecdingdandata) getIntent().getExtras().getSerializable("dingdandata");
            getdingdanwuzi();
        }

    }

    //获取订单物资数据
    private void getdingdanwuzi() {
        // Runs in the background; the result reaches wuziHandler, and the same call is repeated
        // after a successful delivery to refresh arrival state.
        getecdingdanwuziData dud = new getecdingdanwuziData();
        dud.dataHandler = wuziHandler;
        dud.orderid = ecdingdan.id;
        dud.RunDataAsync();
    }

    /**
     * Order number taken from the first material row; read later by the find-person click.
     */
    private String ebeln = "";
    private Handler wuziHandler = new Handler() {
        public void handleMessage(Message msg) {
            ArrayList<singleecdingdanwuzidata> rows = new ArrayList<>();
            // arg1 of 0 means the fetch succeeded and msg.obj holds the row list; any other value
            // only shows a toast and leaves the list unchanged.
            if (msg.arg1 == 0) {
                wuzidatas.clear();
                rows = (ArrayList<singleecdingdanwuzidata>) msg.obj;

                //设置数据
                if (rows.size() > 0) {
                    // All order-level values (factory, order number, delivery flags, storage
                    // location) come from row 0, so the rows are treated as one order.
                    wuliao = rows;
                    dinghuogongchang_text.setText("订货工厂:" + wuliao.get(0).fwerks);
                    dingdanhao_text.setText("订单号:" + wuliao.get(0).ebeln);
                    ebeln = wuliao.get(0).ebeln;
                    // right_btn comes from the toolbar base activity and stays hidden until at
                    // least one row arrives.
                    right_btn.setVisibility(View.VISIBLE);
                    right_btn.setText("找人");
                    //显示按钮
                    tv_zhaowuliu.setVisibility(View.VISIBLE);
                    //判断是否可以送货
                    if (wuliao.get(0).isdaohuo_auto.equals("0")) {
                        // An isdaohuo_auto of "0" hides the delivery button; any other value shows
                        // it.
                        songhuo.setVisibility(View.GONE);
                    } else {
                        songhuo.setVisibility(View.VISIBLE);
                    }
                    // Already-arrived orders keep the button visible but relabel it and grey it
                    // out; the click handler below still checks isarrival itself.
                    if (wuliao.get(0).isarrival.equals("1")) {
                        songhuo.setText("已送货");
                        songhuo.setBackgroundColor(Color.parseColor("#ebebeb"));
                        songhuo.setTextColor(Color.parseColor("#ffffff"));
                    }

                    //找人
                    right_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //找人
                            Intent intent = new Intent(ec_dingdanxiangqing.this, Zhaoren_Main_Activity.class);
                            // Passes the row's order number, which can differ from the intent
                            // order's ebeln used by the complaint button.
                            intent.putExtra("dingdanhao", ebeln);
                            startActivity(intent);

                        }
                    });
                    //找物流
                    tv_zhaowuliu.setOnClickListener(v -> {
                        //找物流
                        Intent webintent = new Intent(ec_dingdanxiangqing.this, WorkFlowWebActivity.class);
                        // Opens the logistics web page for the first row's orderid with datatype
                        // 2.
                        webintent.putExtra("url", "https://app.example/wechatdata/#/pages/wuliu/YDAdd?orderid=" + wuliao.get(0).orderid + "&datatype=2");
                        webintent.putExtra("title", "找物流");
                        startActivity(webintent);
                    });

                    //投诉
                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent(ec_dingdanxiangqing.this, OrderReportActivity.class);
                            // Uses ebeln from the order passed in the intent, not from the fetched
                            // rows.
                            it.putExtra("id", ecdingdan.ebeln);
                            startActivity(it);
                        }
                    });
                    songhuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a storage location (null or empty lgort) delivery is refused
                            // and the button is relabelled instead of calling the server.
                            if (wuliao.get(0).lgort == null || wuliao.get(0).lgort.equals("")) {
                                Tools.ShowToast("无库存点");
                                //送货按钮字体颜色为白色，背景颜色为：#ebebeb
                                songhuo.setText("无法送货");
                                songhuo.setBackgroundColor(Color.parseColor("#ebebeb"));
                                songhuo.setTextColor(Color.parseColor("#ffffff"));
                            } else {
                                //未送货时才执行送货
                                if (wuliao.get(0).isarrival.equals("0")) {
                                    // Delivery runs only while isarrival is "0"; other values make
                                    // the click do nothing.
                                    orderID = wuliao.get(0).orderid;
                                    //执行自动送货
                                    setSonghuo();
                                }

                            }

                        }
                    });
                }
                // When rows is empty the list stays cleared and none of the buttons are shown or
                // rewired.
                wuzidatas.addAll(rows);
            } else {
                Tools.ShowToast("当前订单物料获取失败，请返回重试！");
            }
            wuziadapter.notifyDataSetChanged();
        }
    };

    //自动送货
    private void setSonghuo() {
        // Sends the auto-delivery request for orderID; songHuoHandler receives the outcome.
        ec_zidongsonghuo ec_zidongsonghuo = new ec_zidongsonghuo();
        ec_zidongsonghuo.setOrderId(orderID);
        ec_zidongsonghuo.dataHandler = songHuoHandler;
        ec_zidongsonghuo.RunDataAsync();
    }

    // 自动送货结果
    private Handler songHuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success the order list is told to refresh via the REFRESH_DINGDANLIST_DATA
            // broadcast, and the materials are fetched again so the flags and button match the
            // server.
            if (msg.arg1 == 0) {
                //修改送货状态
                songhuo.setText("已送货");
                //发送广播通知订单列表刷新数据
                Intent intent = new Intent();
                intent.setAction("REFRESH_DINGDANLIST_DATA");
                sendBroadcast(intent);
                Tools.ShowToast("送货成功");
                getdingdanwuzi();
            } else {
                Tools.ShowToast("自动送货失败");
            }
        }
    };
}
