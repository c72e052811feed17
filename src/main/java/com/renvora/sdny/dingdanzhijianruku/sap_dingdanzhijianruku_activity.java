/*
 * Shows the receivable line items of one purchase order and posts a warehouse receipt for the
 * selected rows. When started with an "ebeln" extra, it fetches the order's items asynchronously;
 * sapshouhuoHandler reorders them, selects every row and builds one row view per item with
 * addwuliaoview. The user edits quantities and receiving locations, which are written back into
 * the matching sapdata entry. The receipt button opens a date dialog, and setsapdaohuoruku then
 * submits the selected rows. daohuohandler shows the outcome and reloads the list. The isfinish
 * flag blocks a second submit while one is in progress.
 */
package com.renvora.sdny.dingdanzhijianruku;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.daohuopingjia.Daohuopingjia_Activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.nengyuan_sap.MyDialog_SelectDate_ruku;
import com.renvora.sdny.nengyuan_sap.sap_pingzhengchakan_activity;
import com.renvora.sdny.nengyuan_sap.sap_shangpinxiangqing_shouhuo;
import com.renvora.sdny.nengyuan_sap.sap_shouhuocangku_listactivity;
import com.renvora.sdny.nengyuan_sap.setsapdingdanzhijianrukuData;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuowuzidata;
import com.renvora.sdny.nengyuan_sap.singlesapzhijianrukudata;
import com.renvora.sdny.nengyuan_sap.singleshouhuocangkudata;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class sap_dingdanzhijianruku_activity extends AbstractCwdtActivity_toolbar {
    /**
     * Row data in display order; the index of an entry here is also its key in xuanzhong and the
     * position of its view in wuliao_l, so all three must stay aligned.
     */
    private ArrayList<singlesapzhijianrukudata> sapdata = new ArrayList<>();
    /**
     * Rows to submit, rebuilt on each submit and keyed by their index in sapdata.
     */
    private HashMap<String, singlesapshouhuowuzidata> daphuowuzilist = new HashMap<>();
    private TextView tongzhidanhao;
    private LinearLayout wuliao_l;
    private String ebeln = "";
    private TextView quanxuan_text, yijianshouhuo_text;
    private String lifnr = "";
    private String lifnr_t = "";
    private String sapcode = "";
    /**
     * Keys are row indexes as strings ("0", "1", …), not codes; a row missing from the map is
     * shown unchecked.
     */
    private HashMap<String, Boolean> xuanzhong = new HashMap<>();//存储是否选中
    /**
     * False only between sending a receipt and daohuohandler handling its reply.
     */
    private boolean isfinish = true;
    private RelativeLayout loading_r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_zhijianruku_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PrepareComponents();
        SetAppTitle("订单入库");
        tongzhidanhao = (TextView) findViewById(R.id.tongzhidanhao);
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        loading_r.setVisibility(View.VISIBLE);
        wuliao_l = (LinearLayout) findViewById(R.id.wuliao_l);

        // Without an "ebeln" extra nothing is fetched and the loading overlay stays visible.
        if (getIntent().getStringExtra("ebeln") != null) {
            ebeln = getIntent().getStringExtra("ebeln");
            getsap_zhijianruku();
        }

        yijianshouhuo_text = (TextView) findViewById(R.id.yijianshouhuo_text);
        yijianshouhuo_text.setText("入库");
        yijianshouhuo_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mydialog_riqixuanze();
            }
        });
        quanxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        quanxuan_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the toggle state: "全选" means the next tap selects
                // all rows, any other label means it clears them.
                if ("全选".equals(quanxuan_text.getText().toString())) {
                    for (int i = 0; i < sapdata.size(); i++) {
                        xuanzhong.put(i + "", true);
                    }
                    quanxuan_text.setText("全不选");

                } else {
                    // Clearing also sets rows that addwuliaoview disabled to false; selecting all
                    // sets them to true, but the rebuild below sets them back to false.
                    for (int i = 0; i < sapdata.size(); i++) {
                        xuanzhong.put(i + "", false);
                    }
                    quanxuan_text.setText("全选");
                }
                // Rebuilding resets each quantity field to RK_SL, so the typed quantities are put
                // back.
                wuliao_l.removeAllViews();
                for (int i = 0; i < sapdata.size(); i++) {
                    String typed = sapdata.get(i).sjcount;
                    addwuliaoview(sapdata.get(i), i);
                    ((EditText_Del) wuliao_l.getChildAt(i).findViewById(R.id.shouhuoshuliang_edit)).setText(typed);
                }
            }
        });

    }

    /**
     * Index and view of the row whose receiving location is being chosen; set before launching the
     * warehouse list and read back in onActivityResult, request 11.
     */
    private int dangqiantiaoshu;
    private View dangqianView;

    /**
     * Builds one row view for itemData at position i and appends it to wuliao_l; i must equal the
     * row's index in sapdata, because the listeners write through sapdata.get(i) and xuanzhong.
     */
    private void addwuliaoview(final singlesapzhijianrukudata itemData, final int i) {
        View wuliaoview = LayoutInflater.from(sap_dingdanzhijianruku_activity.this).inflate(
            R.layout.sap_shouhuolist_item, null);
        CheckBox shouhuoshuliang_checkbox = (CheckBox) wuliaoview.findViewById(R.id.checkbox_xuanze);
        Drawable drawable = getResources().getDrawable(R.drawable.radio_daichu);// 未选中
        int dip25 = Tools.dip2px(sap_dingdanzhijianruku_activity.this, 25);
        drawable.setBounds(0, 0, dip25, dip25);
        shouhuoshuliang_checkbox.setCompoundDrawables(drawable, null, null, null);
        // 物料名称
        TextView wuzimingcheng_text = (TextView) wuliaoview.findViewById(R.id.wuzimingcheng_text);
        // 物料编码
        TextView wuliaobianma_text = (TextView) wuliaoview.findViewById(R.id.wuliaobianma_text);
        // 到货凭证
        TextView daohuopingzheng_text = (TextView) wuliaoview.findViewById(R.id.daohuopingzheng_text);
        // 入库完毕
        TextView rukuchenggong_text = (TextView) wuliaoview.findViewById(R.id.rukuchenggong_text);
        // 可入库数量
        TextView songhuoshuliang_text = (TextView) wuliaoview.findViewById(R.id.songhuoshuliang_text);
        // 行项目号
        TextView hangxiangmuhao_text = (TextView) wuliaoview.findViewById(R.id.hangxiangmuhao_text);
        // 修改
        TextView xiugai_text = (TextView) wuliaoview.findViewById(R.id.xiugai_text);
        // 收货返回值
        final TextView msg_text = (TextView) wuliaoview.findViewById(R.id.msg_text);
        // 收货类型
        TextView shouhuotype_text = (TextView) wuliaoview.findViewById(R.id.shouhuotype_text);
        // 收货地点
        TextView shouhuodidian_text = (TextView) wuliaoview.findViewById(R.id.shouhuodidian_text);
        // 物品收货数量
        final EditText_Del shouhuoshuliang_edit = (EditText_Del) wuliaoview.findViewById(R.id.shouhuoshuliang_edit);

        shouhuotype_text.setText("入库:");
        // The watcher is attached before the initial setText below, so that setText already copies
        // RK_SL into sjcount through this listener.
        shouhuoshuliang_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = shouhuoshuliang_edit.getText().toString();
                if (!TextUtils.isEmpty(shouhuoshuliang_edit.getText())) {
                    try {
                        // A value above RK_SL loses its last character, e.g. with RK_SL "10",
                        // typing "105" becomes "10"; that setText fires this watcher again with
                        // the shortened text. Unparsable text such as "." throws and is silently
                        // kept.
                        if (Float.parseFloat(str) > Float.parseFloat(itemData.RK_SL)) {
                            Tools.ShowToast("入库数不可大于" + itemData.RK_SL);
                            shouhuoshuliang_edit.setText(str.substring(0, str.length() - 1));
                            shouhuoshuliang_edit.setSelection(shouhuoshuliang_edit.getText().toString().length());
                        }
                    } catch (Exception e) {

                    }
                }
                // Every change, including clamped and empty text, is stored as the row's quantity;
                // setsapdaohuoruku later rejects an empty one.
                sapdata.get(i).sjcount = shouhuoshuliang_edit.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        xiugai_text.setVisibility(View.GONE);
        xiugai_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sap_dingdanzhijianruku_activity.this, sap_shangpinxiangqing_shouhuo.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shangpindata", itemData);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        daohuopingzheng_text.setVisibility(View.VISIBLE);
        daohuopingzheng_text.setText("到货凭证:" + itemData.DHPZ_L);
        wuzimingcheng_text.setText("物资描述:" + itemData.MAKTX + itemData.ZGGXH);
        wuliaobianma_text.setVisibility(View.VISIBLE);
        // Codes longer than six characters lose their first six, e.g. "000000123456" is shown as
        // "123456".
        if (itemData.MATNR.length() > 6) {
            wuliaobianma_text.setText("物料编码:" + itemData.MATNR.substring(6, itemData.MATNR.length()));
        } else {
            wuliaobianma_text.setText("物料编码:" + itemData.MATNR);
        }
        hangxiangmuhao_text.setVisibility(View.VISIBLE);
        hangxiangmuhao_text.setText("订单行项目号:" + itemData.EBELP);
        // 可入库数量
        songhuoshuliang_text.setText("可入库:" + itemData.RK_SL);
        // 实际数量
        itemData.sjcount = itemData.RK_SL;
        shouhuoshuliang_edit.setText(itemData.RK_SL);
        shouhuoshuliang_edit.setimgsize(16);

        try {
            // Puts the cursor after the prefilled quantity; a null RK_SL throws here and is
            // ignored.
            shouhuoshuliang_edit.setSelection(itemData.RK_SL.length());
        } catch (Exception e) {

        }
        shouhuodidian_text.setText("收货地点:" + itemData.LGORT_T);
        // Remembers this row before opening the warehouse list, so the result can be applied to
        // the right view and sapdata entry.
        shouhuodidian_text.setOnClickListener(v -> {
            dangqianView = wuliaoview;
            dangqiantiaoshu = i;
            startActivityForResult(new Intent(sap_dingdanzhijianruku_activity.this, sap_shouhuocangku_listactivity.class), 11);
        });
        // These are blank-to-"0" defaults; a null value would throw here instead.
        if (itemData.ZYRKS.equals("")) {
            itemData.ZYRKS = "0";
        }
        if (itemData.MENGE.equals("")) {
            itemData.MENGE = "0";
        }

        try {
            // Rows with stock left stay selectable unless type is "-1", "2" or "3", which shows
            // the server message and locks the row unselected; rows with nothing left show the
            // finished label and are locked too. If RK_SL cannot be parsed, the selection is left
            // as it was.
            if (Float.parseFloat(itemData.RK_SL) > 0) {
                rukuchenggong_text.setVisibility(View.GONE);
                if (itemData.type.equals("-1")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put(i + "", false);

                    shouhuoshuliang_checkbox.setEnabled(false);
                    msg_text.setText(itemData.message);
                } else if (itemData.type.equals("2")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put(i + "", false);
                    shouhuoshuliang_checkbox.setEnabled(false);
                    msg_text.setText(itemData.message);
                } else if (itemData.type.equals("3")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put(i + "", false);
                    shouhuoshuliang_checkbox.setEnabled(false);
                    msg_text.setText(itemData.message);
                }
            } else {
                rukuchenggong_text.setVisibility(View.VISIBLE);
                xuanzhong.put(i + "", false);
                shouhuoshuliang_checkbox.setEnabled(false);
            }
        } catch (Exception ex) {

        }
        // The initial check state comes from xuanzhong, so the select-all flag and the lock rules
        // above decide it.
        if (xuanzhong.containsKey(i + "")) {
            if (xuanzhong.get(i + ""))
                shouhuoshuliang_checkbox.setChecked(true);
            else
                shouhuoshuliang_checkbox.setChecked(false);
        } else {
            shouhuoshuliang_checkbox.setChecked(false);
        }
        // Manual toggles go straight into xuanzhong under this row's index.
        shouhuoshuliang_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) view;

                if (checkBox.isChecked()) {
                    xuanzhong.put(i + "", true);
                } else {
                    xuanzhong.put(i + "", false);
                }
            }
        });

        // The tag holds the row object; onActivityResult replaces it after a location change.
        wuliaoview.setTag(itemData);

        wuliao_l.addView(wuliaoview);
    }

    // 返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 777 is the evaluation screen from the success dialog; returning from it
            // reloads the order.
            case (777):
                getsap_zhijianruku();
                break;
            case (11):// 物料收货地点返回值
                // A cancelled warehouse pick returns no intent and changes nothing.
                if (data == null)
                    break;
                singleshouhuocangkudata cangkuData = new singleshouhuocangkudata();
                if (data.getExtras().getSerializable("cangkudata") != null) {
                    cangkuData = (singleshouhuocangkudata) data.getExtras().getSerializable("cangkudata");
                    TextView shouhuodidian_text = dangqianView.findViewById(R.id.shouhuodidian_text);
                    shouhuodidian_text.setText("收货地点:" + cangkuData.name);
                    // Location code, name and factory are written into the sapdata entry that
                    // submission later reads; removing and re-adding at the same index keeps the
                    // row's position.
                    singlesapzhijianrukudata get = sapdata.get(dangqiantiaoshu);
                    get.LGORT = cangkuData.code;
                    get.LGORT_T = cangkuData.name;
                    get.factoryid = cangkuData.factoryid;
                    sapdata.remove(dangqiantiaoshu);
                    sapdata.add(dangqiantiaoshu, get);
                    dangqianView.setTag(get);
                }
                break;
        }
    }

    /**
     * Receives the item list fetched by getsap_zhijianruku; arg1 0 means success with the list in
     * obj, any other value only shows an error toast.
     */
    private Handler sapshouhuoHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ArrayList<singlesapzhijianrukudata> getlist = new ArrayList<singlesapzhijianrukudata>();
            if (message.arg1 == 0) {
                getlist = (ArrayList<singlesapzhijianrukudata>) message.obj;
                // finish() does not stop this method, so the empty list is still applied to the
                // screen before the activity closes.
                if (getlist.size() == 0) {
                    Tools.ShowToast("当前送货通知单号暂无无通知单信息！");
                    finish();
                }
                sapdata.clear();
                sapdata.addAll(getlist);
                wuliao_l.removeAllViews();
                closeloadingImg();
                ArrayList<singlesapzhijianrukudata> wuxiao = new ArrayList<>();

                // 可入库数量为0的条目移到列表末尾
                for (int i1 = sapdata.size() - 1; i1 >= 0; i1--) {

                    singlesapzhijianrukudata single = sapdata.get(i1);
                    // Blank quantities count as zero, so those rows also move to the end.
                    if (TextUtils.isEmpty(single.RK_SL)) {
                        single.RK_SL = "0";
                    }
                    if (Float.parseFloat(single.RK_SL) <= 0) {
                        wuxiao.add(single);
                        sapdata.remove(i1);
                    }
                }
                sapdata.addAll(wuxiao);
                // Every row starts selected; addwuliaoview then clears the rows it locks.
                for (int i1 = 0; i1 < sapdata.size(); i1++) {
                    xuanzhong.put(i1 + "", true);
                }
                quanxuan_text.setText("全不选");
                for (int i = 0; i < sapdata.size(); i++) {
                    // Header text, order, supplier and sapcode are taken only from the first row
                    // after reordering.
                    if (i == 0) {
                        tongzhidanhao.setText("订单号:" + sapdata.get(i).EBELN + "  供应商:" + sapdata.get(i).LIFNR_T);
                        ebeln = sapdata.get(i).EBELN;
                        lifnr = sapdata.get(i).LIFNR;
                        lifnr_t = sapdata.get(i).LIFNR_T;
                        String code = "";
                        // sapcode becomes the first non-empty comma-separated part of ERNAM, e.g.
                        // ",abc,def" gives "abc"; a blank ERNAM gives "".
                        if (!TextUtils.isEmpty(sapdata.get(i).ERNAM)) {
                            String[] zhuanhuan = sapdata.get(i).ERNAM.split(",");
                            for (int j = 0; j < zhuanhuan.length; j++) {
                                if (!TextUtils.isEmpty(zhuanhuan[j])) {
                                    code = zhuanhuan[j];
                                    break;
                                }
                            }
                        }
                        sapcode = code;

                    }
                    addwuliaoview(sapdata.get(i), i);
                }
            } else {
                Tools.ShowToast("数据获取出错请返回重试");
            }
        }
    };
    /**
     * Handles the reply to a receipt: a positive id means success, and its msg is passed to the
     * voucher screen as the batch code. Otherwise msg is shown as an error. Whatever the outcome,
     * the list is reloaded and a new submit is allowed again.
     */
    private Handler daohuohandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata returndata = new singlefanhuidata();
                returndata = (singlefanhuidata) msg.obj;
                if (returndata.id > 0) {
                    Mydialog_chenggong("收货成功！\n选择您的操作", "评价", "查看凭证", ((singlefanhuidata) msg.obj).msg);
                } else {
                    Mydialog_tishi(returndata.msg, "确定");
                }
            }
            if (msg.arg1 == 1) {
                Tools.ShowToast("获取数据失败，请检查网络后重试！");
            }

            getsap_zhijianruku();
            closeProgressDialog();
            isfinish = true;
        }
    };


    // 获取在检入库信息
    private void getsap_zhijianruku() {
        // Runs asynchronously; the result arrives in sapshouhuoHandler for the current ebeln.
        getsapdingdanzhijianrukudata getsapdingdanzhijianrukudata = new getsapdingdanzhijianrukudata();
        getsapdingdanzhijianrukudata.dataHandler = sapshouhuoHandler;
        getsapdingdanzhijianrukudata.ebeln = ebeln;
        getsapdingdanzhijianrukudata.RunDataAsync();
    }

    /**
     * 入库
     */
    private void setsapdaohuoruku(String zyl03) {
        if (!isfinish) {
            Tools.ShowToast("请等待上次操作完成！");
            return;
        }

        daphuowuzilist.clear();
        // Any key mapped to true counts as a selection; if none is true, nothing is sent.
        Set<String> keySet = xuanzhong.keySet();
        if (keySet != null) {
            Iterator<String> iterator = keySet.iterator();
            boolean isxuanzhong = true;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                boolean aBoolean = xuanzhong.get(next);
                if (aBoolean) {
                    isxuanzhong = false;
                }
            }
            if (isxuanzhong) {
                Tools.ShowToast("请至少选择一项物资！");
                return;
            }

        }

        for (int i = 0; i < sapdata.size(); i++) {
            // Rows are read by index 0 to size-1, so every index in that range must have an entry
            // in xuanzhong, which the loading handler ensures.
            if (xuanzhong.get(i + "")) {
                singlesapshouhuowuzidata data = new singlesapshouhuowuzidata();
                data.ebelp = sapdata.get(i).EBELP;
                data.posnr = sapdata.get(i).POSNR;
                data.matnr = sapdata.get(i).MATNR;
                data.zrkck = sapdata.get(i).LGORT;


                data.zjyck = sapdata.get(i).ZJYCK;
                data.name = sapdata.get(i).LGORT_T;
                data.zsjsl = sapdata.get(i).sjcount;
                data.bsart = sapdata.get(i).BSART;
                data.factoryid = sapdata.get(i).factoryid;
                data.inn_ddbm = sapdata.get(i).INN_EBELN;
                data.inn_ddxm = sapdata.get(i).INN_EBELP;
                data.BATCH = sapdata.get(i).BATCH;
                data.DHPZ_L = sapdata.get(i).DHPZ_L;
                data.ekgrp_t = sapdata.get(i).EKNAM;
                data.lgort_t = sapdata.get(i).LGORT_T;
                data.vbeln = sapdata.get(i).VBELN;
                // One invalid selected row stops the whole submission; rows already collected are
                // discarded when the map is cleared on the next call.
                if (data.zsjsl.equals("")) {
                    Tools.ShowToast("行项目为" + data.ebelp + "的物料收货数错误,请检查后重试！");
                    return;
                }
                if (data.zrkck.equals("")) {
                    Tools.ShowToast("行项目为" + data.ebelp + "的物料收货地点错误,请检查后重试！");
                    return;
                }
                // Rows are keyed by their position in sapdata, so rows sharing an arrival voucher
                // DHPZ_L are all kept.
                daphuowuzilist.put(i + "", data);
            }
        }

        // Set only after validation passes; cleared again in daohuohandler.
        isfinish = false;
        showProgressDialog("", "入库中，请稍后...");
        setsapdingdanzhijianrukuData setsapdingdanzhijianrukuData = new setsapdingdanzhijianrukuData();
        setsapdingdanzhijianrukuData.dataHandler = daohuohandler;
        // The receipt type is sent as the fixed value "2" for this screen.
        setsapdingdanzhijianrukuData.ruku_type = "2";
        setsapdingdanzhijianrukuData.ebeln = ebeln;
        setsapdingdanzhijianrukuData.ZYL03 = zyl03;
        setsapdingdanzhijianrukuData.sapcode = sapcode;
        setsapdingdanzhijianrukuData.lifnr = lifnr;
        setsapdingdanzhijianrukuData.lifnr_t = lifnr_t;
        setsapdingdanzhijianrukuData.wuzilist = daphuowuzilist;
        setsapdingdanzhijianrukuData.RunDataAsync();
    }

    /**
     * Fades the loading overlay from opaque to transparent over 500 ms, then sets it to GONE so it
     * no longer covers the list.
     */
    private void closeloadingImg() {
        ObjectAnimator There = ObjectAnimator.ofFloat(loading_r, "alpha", 1f, 0f);
        AnimatorSet tedio = new AnimatorSet();
        tedio.setDuration(500);
        tedio.play(There);
        tedio.start();

        tedio.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // 选择日期时间
    private void Mydialog_riqixuanze() {
        // Only the left button submits; the right and close buttons just dismiss.
        MyDialog_SelectDate_ruku dialog = new MyDialog_SelectDate_ruku(this,
            new MyDialog_SelectDate_ruku.DialogClickListener() {
                @Override
                public void onguanbiBtnClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onRightBtnClick(Dialog dialog, Date riqi) {
                    dialog.dismiss();
                }

                @Override
                public void onLeftBtnClick(Dialog dialog, Date riqi) {
                    dialog.dismiss();
                    // Formats the chosen day as yyyyMMdd, the form setsapdaohuoruku passes on as
                    // ZYL03.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

                    setsapdaohuoruku(simpleDateFormat.format(riqi));
                }
            });
        dialog.show();
    }

    // 双键提示收货成功
    private void Mydialog_chenggong(String content, String leftBtnStr, String rightBtnStr, final String batchcode) {
        // Success dialog: the right button opens the voucher view for batchcode. The left button
        // opens the evaluation screen for request 777, whose return reloads the list.
        MyDialog mDialog = new MyDialog(this, R.style.MyDialog, content, leftBtnStr, rightBtnStr,
            new MyDialog.DialogClickListener() {

                @Override
                public void onRightBtnClick(Dialog mDialog) {
                    mDialog.dismiss();

                    Intent intent = new Intent(sap_dingdanzhijianruku_activity.this, sap_pingzhengchakan_activity.class);
                    intent.putExtra("batchcode", batchcode);

                    startActivity(intent);
                }

                @Override
                public void onLeftBtnClick(Dialog mDialog) {
                    mDialog.dismiss();
                    Intent pingjia = new Intent(sap_dingdanzhijianruku_activity.this, Daohuopingjia_Activity.class);
                    pingjia.putExtra("ebeln", ebeln);
                    startActivityForResult(pingjia, 777);

                }

                @Override
                public void onguanbiBtnClick(Dialog mDialog) {
                    mDialog.dismiss();
                }

            });
        mDialog.show();
    }

    // 提示
    private void Mydialog_tishi(String content, String rightBtnStr) {
        // One-button notice: the text goes in the left slot and the right label is empty, and
        // every button only dismisses the dialog.
        MyDialog mDialog = new MyDialog(this, R.style.MyDialog, content, rightBtnStr, "", new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog mDialog) {
                mDialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog mDialog) {
                mDialog.dismiss();

            }

            @Override
            public void onguanbiBtnClick(Dialog mDialog) {
                mDialog.dismiss();
            }

        });
        mDialog.show();
    }
}
