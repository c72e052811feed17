/*
 * Builds a feature menu whose tiles depend on the logged-in user's role, and opens the matching
 * screen when a tile is tapped. Several features first show a two-button dialog: scanning starts a
 * scanner activity for a result, and typing opens an entry screen. A scanned number comes back
 * through onActivityResult. For arrival flows it is kept in a field and used in a history lookup,
 * whose handler opens either the history page or a new receiving list. A background fetch started
 * in onCreate sets isErnam and autoType, which decide where the arrival-confirmation tile goes.
 */
package com.renvora.sdny.nengyuan_sap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.activity.MyDialog_sap;
import com.renvora.jngs.activity.singleshouyegongnengdata;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dongjie.DongJieManagerActivity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.danhaoshouhuo.getsapshouhuolishi_dingdanhaoData;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuo_shouru_activity;
import com.renvora.sdny.danhaoshouhuo.sap_dingdanhaoshouhuolist_activity;
import com.renvora.sdny.danhaoshouhuo.sap_shouhuolishi_dingdanhao_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_activity;
import com.renvora.sdny.dingdanzhijianruku.sap_dingdanzhijianruku_danhao_activity;
import com.renvora.sdny.fabuxinxi.FaBuFankui_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.getsapshouhuolishi_danhaoData;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_daohuolishi_danhao_activity;
import com.renvora.sdny.sapshouhuo_shouhuolishi.sap_shouhuolishi_danhao_activity;
import com.renvora.sdny.zhihuioa.ui.activity.WebShowActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.zhaoren.Zhaoren_Shuoru_Activity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Random;

public class sap_gongneng_Activity extends AbstractCwdtActivity_toolbar {

    private GridView gridView_gongneng;
    private SapgongnengAdapter sapgongnengAdapter;
    private TextView text_jiaose;
    /**
     * Last delivery-note number scanned in the arrival flow; kept as a field because
     * ShouhuolishiHandler reads it when the async lookup returns, not when the lookup starts.
     */
    private String vbeln = "";//配送单号
    /**
     * Last order number scanned in the order-arrival flow; read later by
     * DingdanhaoShouhuolishiHandler in the same way as vbeln.
     */
    private String ebeln = "";//订单单号
    /**
     * Set from arg2 of the type-fetch result; when it is 1 the confirmation tile opens
     * DongJieManagerActivity, and autoType is ignored.
     */
    int isErnam = 0;

    /**
     * Parsed from the type-fetch result: 1 opens the delivery-note list and 2 opens the order
     * list. Any other value, including the initial 0 before the fetch returns, makes the
     * confirmation tile do nothing.
     */
    private int autoType;//自动设置收货配置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_gongneng_activity);
        PrepareComponents();
        SetAppTitle("SAP功能");
        text_jiaose = (TextView) findViewById(R.id.text_jiaose);///角色显示

        gongnengdatas.clear();

        // Fifteen tile descriptors are built, but each role adds only a subset. mod_name is also
        // the key the click listener compares against, so renaming a tile means changing its
        // string in both places.
        singleshouyegongnengdata single0 = new singleshouyegongnengdata();
        single0.mod_name = "送货单到货";
        single0.imgid = R.drawable.yingyong_songhuodanshouhuo;

        singleshouyegongnengdata single1 = new singleshouyegongnengdata();
        single1.mod_name = "送货单历史";
        single1.imgid = R.drawable.yingyong_songhuodanlishi;

        singleshouyegongnengdata single2 = new singleshouyegongnengdata();
        single2.mod_name = "送货单入库";
        single2.imgid = R.drawable.yingyong_songhuodanzhijian;

        singleshouyegongnengdata single3 = new singleshouyegongnengdata();
        single3.mod_name = "订单到货";
        single3.imgid = R.drawable.yingyong_dingdanshouhuo;

        singleshouyegongnengdata single4 = new singleshouyegongnengdata();
        single4.mod_name = "订单历史";
        single4.imgid = R.drawable.yingyong_dingdanlishi;

        singleshouyegongnengdata single5 = new singleshouyegongnengdata();
        single5.mod_name = "订单入库";
        single5.imgid = R.drawable.yingyong_dingdanzhijian;

        singleshouyegongnengdata single6 = new singleshouyegongnengdata();
        single6.mod_name = "SAP到货通知";
        single6.imgid = R.drawable.yingyong_daohuotongzhi;

        singleshouyegongnengdata single7 = new singleshouyegongnengdata();
        single7.mod_name = "到货统计";
        single7.imgid = R.drawable.yingyong_daohuotongji;

        singleshouyegongnengdata single8 = new singleshouyegongnengdata();
        single8.mod_name = "送货单到货确认";
        single8.imgid = R.drawable.yingyong_songhuodanzidongshouhuo;

        singleshouyegongnengdata single9 = new singleshouyegongnengdata();
        single9.mod_name = "找人";
        single9.imgid = R.drawable.yingyong_zhaoren;

        singleshouyegongnengdata single10 = new singleshouyegongnengdata();
        single10.mod_name = "供应问题反馈";
        single10.imgid = R.drawable.yingyong_gongyingwentifankui;

        singleshouyegongnengdata single11 = new singleshouyegongnengdata();
        single11.mod_name = "计划查询";
        single11.imgid = R.drawable.yingyong_jihuachaxun;

        singleshouyegongnengdata single12 = new singleshouyegongnengdata();
        single12.mod_name = "领料单评价";
        single12.imgid = R.drawable.yingyong_lingliaodanpingjia;

        singleshouyegongnengdata single13 = new singleshouyegongnengdata();
        single13.mod_name = "领料单查询";
        single13.imgid = R.drawable.yingyong_lingliaodanchaxun;

        singleshouyegongnengdata single14 = new singleshouyegongnengdata();//应到货订单统计
        single14.mod_name = "应到货订单统计";
        single14.imgid = R.drawable.yingyong_dingdanxiaonengfenxi;

        // Warehouse role: ten tiles here plus the shared last one, eleven in total. The purchasing
        // branch gives six plus one, seven, and the fallback gives four plus one, five.
        if ("1".equals(Const.gz_userinfo.roleid)) {//物资公司仓储人员
            text_jiaose.setText("物资公司仓储人员");
            gongnengdatas.add(single0);
            gongnengdatas.add(single1);
            gongnengdatas.add(single2);
            gongnengdatas.add(single6);
            gongnengdatas.add(single3);
            gongnengdatas.add(single4);
            gongnengdatas.add(single5);
            gongnengdatas.add(single8);
            gongnengdatas.add(single9);
            gongnengdatas.add(single10);

        } else if ("2".equals(Const.gz_userinfo.roleid)) {//物资公司采购人员
            text_jiaose.setText("物资公司采购人员");
            gongnengdatas.add(single6);
            gongnengdatas.add(single7);
            gongnengdatas.add(single8);
            gongnengdatas.add(single9);
            gongnengdatas.add(single10);
            gongnengdatas.add(single11);
        } else {//矿井用户
            text_jiaose.setText("矿井用户");
            gongnengdatas.add(single12);
            gongnengdatas.add(single13);
            gongnengdatas.add(single8);
            gongnengdatas.add(single10);
        }
        // The order-statistics tile is appended last for every role, so its colour index is always
        // the final position: 10, 6 or 4.
        gongnengdatas.add(single14);

        // Colours go by final list position, not by feature. The same feature can get a different
        // colour under different roles: for example, single8 is at index 7 for warehouse staff but
        // index 2 for purchasing.
        for (int i = 0; i < gongnengdatas.size(); i++) {//为各个功能单独上上色
            gongnengdatas.get(i).backgroundcolor = imgcolor(i);
        }
        gridView_gongneng = (GridView) findViewById(R.id.gridView_gongneng);
        sapgongnengAdapter = new SapgongnengAdapter(this, gongnengdatas);
        gridView_gongneng.setAdapter(sapgongnengAdapter);
        gridView_gongneng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected item comes from the cell view's tag, not from the position
                // argument, so the adapter must store each tile's data object as its view tag.
                singleshouyegongnengdata data_selected = (singleshouyegongnengdata) view.getTag();
                if ("送货单到货".equals(data_selected.mod_name)) {
                    Mydialog_songhuodan("选择您的送货单到货方式", "扫码", "输入");
                } else if ("送货单历史".equals(data_selected.mod_name)) {
                    Intent intent = new Intent(sap_gongneng_Activity.this, sap_shouhuolishi_danhao_activity.class);
                    startActivity(intent);
                } else if ("送货单入库".equals(data_selected.mod_name)) {
                    Mydialog_songhuodanzhijian("选择您的送货单入库方式", "扫码", "输入");
                } else if ("订单到货".equals(data_selected.mod_name)) {
                    Mydialog_dingdan("选择您的订单到货方式", "扫码", "输入");
                } else if ("订单历史".equals(data_selected.mod_name)) {
                    Intent intent = new Intent(sap_gongneng_Activity.this, sap_shouhuolishi_dingdanhao_activity.class);
                    startActivity(intent);
                } else if ("订单入库".equals(data_selected.mod_name)) {
                    Mydialog_dingdanzhijian("选择您的订单入库方式", "扫码", "输入");
                } else if ("SAP到货通知".equals(data_selected.mod_name)) {
                    Intent intent = new Intent(sap_gongneng_Activity.this, sap_daohuolishi_danhao_activity.class);
                    startActivity(intent);
                } else if ("到货统计".equals(data_selected.mod_name)) {
                    Intent intent = new Intent(sap_gongneng_Activity.this, Daohuotongji_Activity.class);
                    startActivity(intent);
                } else if ("找人".equals(data_selected.mod_name)) {
                    Intent intent = new Intent(sap_gongneng_Activity.this, Zhaoren_Shuoru_Activity.class);
                    startActivity(intent);
                } else if ("送货单到货确认".equals(data_selected.mod_name)) {
                    // The checks run in order: isErnam == 1 wins over autoType. If neither check
                    // matches, the tap has no effect.
                    if (isErnam == 1) {
                        Intent intent = new Intent(sap_gongneng_Activity.this, DongJieManagerActivity.class);
                        startActivity(intent);
                    } else if (autoType == 1){
                        //配送单列表
                        Intent intent = new Intent(sap_gongneng_Activity.this, DeliveryNoteActivity.class);
                        startActivity(intent);
                    } else if (autoType == 2){
                        //订单列表
                        Intent intent = new Intent(sap_gongneng_Activity.this, DingdanManagerActivity.class);
                        startActivity(intent);
                    }
                } else if ("供应问题反馈".equals(data_selected.mod_name)) {//供应问题反馈
                    Intent intent = new Intent();
                    intent.setClass(sap_gongneng_Activity.this, FaBuFankui_activity.class);
                    startActivity(intent);
                } else if ("应到货订单统计".equals(data_selected.mod_name)) {
                    Intent intent = new Intent();
                    intent.setClass(sap_gongneng_Activity.this, WebShowActivity.class);
                    // The report page receives the current user's id appended as the uid query
                    // value, and the tile's own name as the page title.
                    intent.putExtra("url", "https://reports.example/report_caigou/order_jishi_daohuo.aspx?uid=" + Const.gz_userinfo.id);
                    intent.putExtra("title", data_selected.mod_name);
                    startActivity(intent);
                } else {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(sap_gongneng_Activity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("敬请期待")
                            .create();
                    tipDialog.show();
                    // Posting the dismiss on the tapped view closes the tip after 1500 ms, with no
                    // timer kept on the activity.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 1500);
                }

            }
        });
        //获取自动确认是否收货
        getDeliveryNoteType();
        right_btn.setVisibility(View.GONE);
    }

    /**
     * Starts the background fetch whose result goes to handler. Until the result arrives, isErnam
     * and autoType keep their zero defaults.
     */
    private void getDeliveryNoteType() {
        final GetSongHuoType dataFetcher = new GetSongHuoType();
        dataFetcher.dataHandler = handler;
        dataFetcher.RunDataAsync();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A non-zero arg1 means the fetch failed. The activity shows a toast and closes
            // itself, because the confirmation tile cannot be routed without this result.
            if (msg.arg1 != 0) {
                Tools.ShowToast("数据获取失败,请重试！");
                finish();
                return;
            }
            isErnam = msg.arg2;
            String result = (String) msg.obj;
            // obj is expected to be a numeric string, for example "2", which sets autoType to 2
            // and sends the confirmation tile to the order list.
            autoType = Integer.valueOf(result);
        }
    };

    /**
     * Returns the colour at the given index from a 16-entry table. Indices 0–15 always get a fixed
     * colour. For 16 or more the array access throws, the exception is swallowed, and a random
     * pick from the table made beforehand is returned.
     */
    private String imgcolor(int position) {
        String[] color = {"#1d8fe1", "#f39826", "#29ab91", "#f15a4a", "#29ab91", "#1d8fe1", "#f15a4a", "#f39826",
                "#1d8fe1", "#f39826", "#29ab91", "#f15a4a", "#29ab91", "#f39826", "#f15a4a", "#1d8fe1"
        };
        // The random index is drawn on every call, even though it is kept only when the direct
        // lookup fails.
        int position1 = new Random().nextInt(16); //0-15的随机数
        String color_a = color[position1];
        try {
            color_a = color[position];
        } catch (Exception e) {
        }
        return color_a;

    }

    private ArrayList<singleshouyegongnengdata> gongnengdatas = new ArrayList<singleshouyegongnengdata>();//当前工号所有功能

    /**
     * Request codes passed to startActivityForResult by the four scan dialogs. onActivityResult
     * switches on them, so each must stay distinct.
     */
    public static final int SONGHUODAN_SM = 0;//送货单扫码
    public static final int DINGDAN_SM = 1;//订单到货扫码
    public static final int DINGDANZHIJIAN_SM = 2;//订单入库扫码
    public static final int SONGHUODANZHIJIAN_SM = 3;//送货单入库扫码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SONGHUODAN_SM:
                if (data != null) {//送货单到货时的扫码结果
                    String data_get = data.getStringExtra("data");
                    // Every scan branch accepts only a string of exactly 10 characters. A 9- or
                    // 11-character scan shows an error toast and starts nothing.
                    if (data_get.length() == 10) {
                        vbeln = data_get;
                        // Stores the number first, because getShouhuolishi_danhaoData reads vbeln
                        // when it builds the request.
                        getShouhuolishi_danhaoData();
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            case DINGDAN_SM:
                if (data != null) {//订单到货时的扫码结果
                    String data_get = data.getStringExtra("data");
                    if (data_get.length() == 10) {
                        ebeln = data_get;
                        getShouhuolishi_dingdanhaoData();
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case DINGDANZHIJIAN_SM:
                if (data != null) {//订单入库时的扫码结果
                    String data_get = data.getStringExtra("data");
                    if (data_get.length() == 10) {
                        // The inbound-by-order screen gets the scanned value under the "ebeln"
                        // key, without any history lookup.
                        Intent intent = new Intent(getApplicationContext(), sap_dingdanzhijianruku_activity.class);
                        intent.putExtra("ebeln", data_get);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的订单号，请返回重试！");
                    }
                }
                break;
            case SONGHUODANZHIJIAN_SM:
                if (data != null) {//送货单入库时的扫码结果
                    String data_get = data.getStringExtra("data");
                    if (data_get.length() == 10) {
                        // The delivery-note inbound screen gets the scanned value under "vbeln",
                        // also without a history lookup.
                        Intent intent = new Intent(getApplicationContext(), sap_zhijianruku_activity.class);
                        intent.putExtra("vbeln", data_get);
                        startActivity(intent);
                    } else {
                        Tools.ShowToast("错误的送货通知单号，请返回重试！");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog and fetches past receipts for the current ebeln asynchronously. The
     * result goes to DingdanhaoShouhuolishiHandler, which closes the dialog.
     */
    public void getShouhuolishi_dingdanhaoData() {
        showProgressDialog("", "订单获取中...");//进度条
        getsapshouhuolishi_dingdanhaoData dataFether = new getsapshouhuolishi_dingdanhaoData();
        dataFether.dataHandler = DingdanhaoShouhuolishiHandler;
        dataFether.ebeln = ebeln;
        dataFether.RunDataAsync();
    }

    /**
     * Same pattern as the order lookup, but for vbeln. The result goes to ShouhuolishiHandler.
     */
    public void getShouhuolishi_danhaoData() {
        showProgressDialog("", "订单获取中...");//进度条
        getsapshouhuolishi_danhaoData dataFether = new getsapshouhuolishi_danhaoData();
        dataFether.dataHandler = ShouhuolishiHandler;
        dataFether.vbeln = vbeln;
        dataFether.RunDataAsync();
    }

    private Handler DingdanhaoShouhuolishiHandler = new Handler() {//订单号扫码时跳转历史页面
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is closed before the error check, so it goes away on both
            // success and failure.
            closeProgressDialog();
            if (msg.arg1 != 0) {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
                return;
            }
            // obj is treated as a list of past receipts. A non-empty list means the order was
            // already received, so the history page opens instead of a new entry.
            if (((ArrayList) msg.obj).size() > 0) {
                Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                Intent intent = new Intent(getApplicationContext(), sap_shouhuolishi_dingdanhao_activity.class);
                intent.putExtra("ebeln", ebeln);
                startActivity(intent);
            } else {
                // No history yet: the order-receiving list opens with the number under
                // "sapdanhao", a different key from the "ebeln" used for the history page.
                Intent intent = new Intent(sap_gongneng_Activity.this, sap_dingdanhaoshouhuolist_activity.class);
                intent.putExtra("sapdanhao", ebeln);
                startActivity(intent);
            }
        }
    };

    private Handler ShouhuolishiHandler = new Handler() {//配送单扫码跳转历史单号或添加页面
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 != 0) {
                Tools.ShowToast("数据获取出错，请检查网络后重试！");
                return;
            }
            // Same decision for delivery notes. Existing receipts lead to the history page under
            // "vbeln", and none lead to the receiving list under "sapdanhao".
            if (((ArrayList) msg.obj).size() > 0) {
                Tools.ShowToast("当前订单存在收货历史，已自动跳转！");
                Intent intent = new Intent(getApplicationContext(), sap_shouhuolishi_danhao_activity.class);
                intent.putExtra("vbeln", vbeln);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), sap_shouhuolist_activity.class);
                intent.putExtra("sapdanhao", vbeln);
                startActivity(intent);
            }
        }
    };


    /**
     * Opens the scan-or-type dialog for inbound by order. The close button only dismisses it. Each
     * button dismisses the dialog before starting the next activity, so the dialog is gone when
     * the user returns.
     */
    private void Mydialog_dingdanzhijian(String singlelead, String leftbtnname, String rightbtnname) {//扫码输入对话框  订单号质检
        new MyDialog_sap(sap_gongneng_Activity.this, R.style.MyDialog, singlelead, leftbtnname, rightbtnname, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_gongneng_Activity.this, SaoMiaoActivity.class);
                // Started for a result so the scan comes back to onActivityResult under
                // DINGDANZHIJIAN_SM.
                startActivityForResult(intent, DINGDANZHIJIAN_SM); //订单入库
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                // Typing skips the 10-character check; that screen takes the number itself.
                Intent intent = new Intent(sap_gongneng_Activity.this, sap_dingdanzhijianruku_danhao_activity.class);
                startActivity(intent);//订单号入库
            }
        }).show();
    }

    /**
     * Same three-button dialog for inbound by delivery note. Scanning returns under
     * SONGHUODANZHIJIAN_SM, and typing opens the delivery-note entry screen.
     */
    private void Mydialog_songhuodanzhijian(String singlelead, String leftbtnname, String rightbtnname) {//扫码输入对话框  送货单质检
        new MyDialog_sap(sap_gongneng_Activity.this, R.style.MyDialog, singlelead, leftbtnname, rightbtnname, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_gongneng_Activity.this, SaoMiaoActivity.class);
                startActivityForResult(intent, SONGHUODANZHIJIAN_SM); //送货单入库
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_gongneng_Activity.this, sap_zhijianruku_danhao_activity.class);
                startActivity(intent);//送货单录入
            }
        }).show();
    }

    /**
     * Dialog for delivery-note arrival. A scan returns under SONGHUODAN_SM and goes through the
     * history lookup. Typing opens the manual receiving screen directly, with no lookup.
     */
    private void Mydialog_songhuodan(String singlelead, String leftbtnname, String rightbtnname) {//扫码输入对话框  送货单收货
        new MyDialog_sap(sap_gongneng_Activity.this, R.style.MyDialog, singlelead, leftbtnname, rightbtnname, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_gongneng_Activity.this, SaoMiaoActivity.class);
                startActivityForResult(intent, SONGHUODAN_SM); //送货单收货
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_gongneng_Activity.this, sap_shouhuo_shouru_activity.class);
                startActivity(intent);//送货单录入
            }
        }).show();
    }

    /**
     * Dialog for order arrival. A scan returns under DINGDAN_SM and goes through the order history
     * lookup. Typing opens the manual order-receiving screen.
     */
    private void Mydialog_dingdan(String singlelead, String leftbtnname, String rightbtnname) {//扫码输入对话框 订单收货
        new MyDialog_sap(sap_gongneng_Activity.this, R.style.MyDialog, singlelead, leftbtnname, rightbtnname, new MyDialog_sap.DialogClickListener() {
            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_gongneng_Activity.this, SaoMiaoActivity.class);
                startActivityForResult(intent, DINGDAN_SM); //订单到货
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_gongneng_Activity.this, sap_dingdanhaoshouhuo_shouru_activity.class);
                startActivity(intent);//订单录入
            }
        }).show();
    }
}
