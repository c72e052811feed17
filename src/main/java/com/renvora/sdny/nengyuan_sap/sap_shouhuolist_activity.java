/*
 * Loads the line items for the delivery-note number passed in the Intent, shows each one as an
 * inflated row in wuliao_l with a checkbox and an editable quantity, and submits the selected rows
 * for receipt. Loading runs getsapshouhuo, then sapshouhuoHandler fills sapdata, moves finished
 * items to the end and selects everything. It then builds the rows directly, or, when
 * Const.IS_SHOW_KW is set, first fetches location data and builds them in Inventoryhandler.
 * Selection lives in xuanzhong, keyed by the row index as a string, so it must stay aligned with
 * the order of sapdata and of the child views. Submission passes through a date dialog into
 * setsapdaohuoruku, guarded by isfinish, and daohuohandler reports the result and reloads the
 * list; delay and freeze are separate async calls that update isDelay and isFreeze.
 */
package com.renvora.sdny.nengyuan_sap;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.activity.MyDialogThereButton;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.daohuopingjia.Daohuopingjia_Activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;
import com.renvora.sdny.gongxiangcangku.opt.GetInventoryLocationPost;
import com.renvora.sdny.gongxiangcangku.opt.GetKuweiWuziBind;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SAP收货列表页面
 */
public class sap_shouhuolist_activity extends AbstractCwdtActivity_toolbar {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Items in display order: index i matches child i of wuliao_l and key "i" in xuanzhong, and
     * the row TextWatchers write into this list by that index.
     */
    private ArrayList<singlesapshouhuodata> sapdata = new ArrayList<>();
    private RelativeLayout loading_r;
    private LinearLayout wuliao_l;
    private String sapdanhao = "";
    /**
     * Rebuilt on every submission and keyed by EBELP, so if two selected items share an EBELP only
     * the later one is sent.
     */
    private HashMap<String, singlesapshouhuowuzidata> daphuowuzilist = new HashMap<>();
    /**
     * ebeln, lifnr, lifnr_t and sapcode are copied from the first item after each load and sent
     * with every submission.
     */
    private String ebeln = "";
    private String lifnr = "";
    private String lifnr_t = "";
    private String sapcode = "";
    /**
     * Maps the row index as a string ("0", "1", …) to whether that row is selected;
     * setsapdaohuoruku and GetKuweiWuziBindData unbox these values, so each index needs an entry
     * before they run.
     */
    private HashMap<String, Boolean> xuanzhong = new HashMap<>();
    /**
     * False while a receipt request is in flight; only daohuohandler sets it back to true.
     */
    private boolean isfinish = true;
    /**
     * Read from the Intent; when false, the delay/freeze button stays hidden whatever the other
     * flags say.
     */
    private boolean type = false;
    private String orderid;
    private boolean isFreeze = false;
    private boolean isDelay = false;
    private boolean isGuoQi = false;
    private TextView yijianshouhuo_text;
    private TextView quanxuan_text;
    /**
     * Row view and row index whose location label was tapped last, kept so onActivityResult can
     * tell which item the picked warehouse belongs to.
     */
    private View dangqianView;
    private int dangqiantiaoshu;
    private TextView yijianDiaobo;
    private TextView tvDelayFreeze;
    private TextView tongzhidanhao;
    /**
     * Location name that ItemListAdapter shows as checked; it is a single value shared by every
     * row's grid.
     */
    private String selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuo_activity);

        // Keeps the screen on while this page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PrepareComponents();
        SetAppTitle("扫码结果");

        tvDelayFreeze = (TextView) findViewById(R.id.yanshidongjie_text);
        tongzhidanhao = (TextView) findViewById(R.id.tongzhidanhao);
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        loading_r.setVisibility(View.VISIBLE);
        wuliao_l = (LinearLayout) findViewById(R.id.wuliao_l);

        // Loading starts only when the sapdanhao extra is present; without it the loading overlay
        // stays visible and no rows are built.
        if (getIntent().getStringExtra("sapdanhao") != null) {
            sapdanhao = getIntent().getStringExtra("sapdanhao");
            type = getIntent().getBooleanExtra("type", false);
            orderid = getIntent().getStringExtra("orderid");
            isDelay = getIntent().getBooleanExtra("isdelay", false);
            isFreeze = getIntent().getBooleanExtra("isfreeze", false);
            isGuoQi = getIntent().getBooleanExtra("isguoqi", false);
            getsapshouhuo();
        }

        // 已延时且已冻结时隐藏延时冻结按钮
        if (type) {
            tvDelayFreeze.setVisibility(View.VISIBLE);
            if (isDelay && isFreeze) {
                tvDelayFreeze.setVisibility(View.GONE);
            } else {
                tvDelayFreeze.setVisibility(View.VISIBLE);
            }
        } else {
            tvDelayFreeze.setVisibility(View.GONE);
        }

        yijianshouhuo_text = (TextView) findViewById(R.id.yijianshouhuo_text);
        // The one-tap receive action first checks location bindings, and only then reaches the
        // date dialog and the submission.
        yijianshouhuo_text.setOnClickListener(view -> GetKuweiWuziBindData());
        yijianDiaobo = (TextView) findViewById(R.id.yijiandiaobo_text);
        yijianDiaobo.setVisibility(View.VISIBLE);
        yijianDiaobo.setOnClickListener(view -> yjDiaoboDialog());
        tvDelayFreeze.setOnClickListener(view -> Mydialog_delayAndFreeze("请选择您的操作", "延时", "冻结"));
        quanxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        // Toggles every row between selected and unselected, then rebuilds all rows, because a
        // checkbox takes its state from xuanzhong only while addwuliaoview builds it.
        quanxuan_text.setOnClickListener(view -> {
            if ("全选".equals(quanxuan_text.getText().toString())) {
                for (int j = 0; j < sapdata.size(); j++) {
                    // addwuliaoview clears the selection again for rows it disables (quantity
                    // ZBCDH ≤ 0, or type "-1" or "2"), so select-all never re-enables those rows.
                    xuanzhong.put("" + j, true);
                }
                quanxuan_text.setText("全不选");
            } else {
                for (int j = 0; j < sapdata.size(); j++) {
                    xuanzhong.put("" + j, false);
                }
                quanxuan_text.setText("全选");
            }
            // Rows are appended in index order, which is what lets getChildAt(i) below find the
            // row for sapdata item i.
            wuliao_l.removeAllViews();
            for (int i = 0; i < sapdata.size(); i++) {
                // The typed quantity is saved first because addwuliaoview resets sjcount to ZBCDH;
                // putting the text back into the edit fires its TextWatcher, which stores it in
                // sjcount again.
                String typed = sapdata.get(i).sjcount;
                addwuliaoview(sapdata.get(i), i);
                ((EditText_Del) wuliao_l.getChildAt(i).findViewById(R.id.shouhuoshuliang_edit)).setText(typed);
            }
        });
    }

    /**
     * Receives the binding check. Items whose kw is 0, or which have no kw at all (optInt falls
     * back to 0), are collected; if any exist their codes are shown and the receipt stops.
     * Otherwise, and also on a failed request or a JSON error, the date dialog opens and the
     * receipt goes ahead.
     */
    private Handler KuweiWuziBindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONArray jsonArray = new JSONArray();
            try {
                if (msg.arg1 == 0) {
                    JSONArray jasonArray = (JSONArray) msg.obj;
                    for (int i = 0; i < jasonArray.length(); i++) {
                        JSONObject item = jasonArray.getJSONObject(i);
                        int kw = item.optInt("kw");
                        // Example: [{kw:1, wz_code:"A"}, {kw:0, wz_code:"B"}] keeps only B, so the
                        // dialog lists "B," and nothing is submitted.
                        if (kw == 0) {
                            jsonArray.put(item);
                        }
                    }
                    if (jsonArray.length() > 0) {
                        showKuweibangding(jsonArray);
                    } else {
                        Mydialog_riqixuanze();
                    }
                } else {
                    Mydialog_riqixuanze();
                }
            } catch (JSONException e) {
                Mydialog_riqixuanze();
            }
        }
    };

    /**
     * 一键接收前 查看库位绑定情况
     */
    private void GetKuweiWuziBindData() {
        // When the receive label contains 调拨 the binding check is skipped and the date dialog
        // opens at once.
        if (!yijianshouhuo_text.getText().toString().trim().contains("调拨")) {
            // isAllBound stays true only when no entry in xuanzhong is true, which means nothing
            // is selected.
            boolean isAllBound = true;
            for (String key : xuanzhong.keySet()) {
                if (xuanzhong.get(key)) {
                    isAllBound = false;
                }
            }
            if (isAllBound) {
                Tools.ShowToast("请至少选择一项物资！");
            } else {
                // Only the selected rows go into the check; note that the keys here (gc_id2,
                // kcdd_code2) differ from those used by the location query.
                JSONArray array = new JSONArray();
                for (int i = 0; i < sapdata.size(); i++) {
                    if (xuanzhong.get("" + i)) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("gc_id2", sapdata.get(i).factoryid);
                            object.put("wz_code", sapdata.get(i).MATNR);
                            object.put("kcdd_code2", sapdata.get(i).LGORT);
                            array.put(object);
                        } catch (Exception e) {
                            PrintUtils.printStackTrace(e);
                        }
                    }
                }
                GetKuweiWuziBind getKuweiWuziBind = new GetKuweiWuziBind();
                getKuweiWuziBind.arrs = array;
                getKuweiWuziBind.dataHandler = KuweiWuziBindHandler;
                getKuweiWuziBind.RunDataAsync();
            }
        } else {
            Mydialog_riqixuanze();
        }
    }

    /**
     * Lists every unbound code in one dialog; an entry without wz_code is skipped by the empty
     * catch, and each code is followed by a comma, e.g. "A,B,".
     */
    private void showKuweibangding(JSONArray kuweiarr) {

        // 获取Builder对象
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        // 具体设置属性
        builder.setTitle("物资未绑定库位");
        StringBuilder wzcodes = new StringBuilder();
        for (int i = 0; i < kuweiarr.length(); i++) {
            try {
                wzcodes.append(kuweiarr.getJSONObject(i).getString("wz_code"));
                wzcodes.append(",");
            } catch (Exception e) {
            }
        }
        builder.setMessage("未绑定物资编号: " + wzcodes + "\n请在绑定后再进行当前操作");
        builder.addAction("确定", (dialog, index) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Turns an item's kw_data array into beans. opt* leaves missing numbers at 0 and missing
     * strings empty; if kw_data is absent or an element fails, the exception is logged and the
     * beans built so far are returned, possibly an empty list.
     */
    private ArrayList<InventoryLocationBean> setKuWei(JSONObject jsonObject) {
        ArrayList<InventoryLocationBean> locationBeans = new ArrayList<>();
        try {
            JSONArray kwArr = jsonObject.getJSONArray("kw_data");
            for (int j = 0; j < kwArr.length(); j++) {
                InventoryLocationBean inventoryLocationBean = new InventoryLocationBean();
                JSONObject kwObj = kwArr.getJSONObject(j);
                inventoryLocationBean.id = kwObj.optInt("id");
                inventoryLocationBean.hjkw_cId = kwObj.optInt("hjkw_cId");
                inventoryLocationBean.hjkw_ckId = kwObj.optInt("hjkw_ckId");
                inventoryLocationBean.hjkw_hjId = kwObj.optInt("hjkw_hjId");
                inventoryLocationBean.hjkw_order = kwObj.optInt("hjkw_order");
                inventoryLocationBean.hjkw_name = kwObj.optString("hjkw_name");
                inventoryLocationBean.hjkw_code = kwObj.optString("hjkw_code");
                locationBeans.add(inventoryLocationBean);
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return locationBeans;
    }

    /**
     * Builds one query entry for every item, selected or not, and lets Inventoryhandler attach the
     * results and build the rows.
     */
    private void getInventoryLocationData() {
        JSONArray arrs = new JSONArray();
        for (int i = 0; i < sapdata.size(); i++) {
            try {
                JSONObject object = new JSONObject();
                object.put("gc_id", sapdata.get(i).factoryid);
                object.put("wz_code", sapdata.get(i).MATNR);
                object.put("kcdd_code", sapdata.get(i).LGORT);
                arrs.put(object);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
        }
        GetInventoryLocationPost inventoryLocationPost = new GetInventoryLocationPost();
        inventoryLocationPost.arrs = arrs;
        inventoryLocationPost.dataHandler = Inventoryhandler;
        inventoryLocationPost.RunDataAsync();
    }

    /**
     * Matches each response entry to items by equal MATNR and gives every matching item its own
     * bean list; entries with an empty wz_code are ignored.
     */
    private Handler Inventoryhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    JSONArray jasonArray = (JSONArray) msg.obj;
                    for (int i = 0; i < jasonArray.length(); i++) {
                        JSONObject item = jasonArray.getJSONObject(i);
                        String wz_code = item.optString("wz_code");
                        for (int j = 0; j < sapdata.size(); j++) {
                            if (wz_code != null && !"".equals(wz_code) && wz_code.equals(sapdata.get(j).MATNR)) {
                                sapdata.get(j).locationBeans = setKuWei(item);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
            // The rows are built here even after a failed request or a JSON error, so with
            // IS_SHOW_KW set the list still appears, just without location grids.
            for (int i = 0; i < sapdata.size(); i++) {
                addwuliaoview(sapdata.get(i), i);
            }
        }
    };

    // 延时
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                String m = (String) msg.obj;
                // The reply text is read as a status: an empty string counts as -1 (error), 0
                // means the order was already delayed, and any other number means success.
                int delayStatus = Integer.valueOf(m.isEmpty() ? "-1" : m);
                if (delayStatus == -1) {
                    isDelay = false;
                    Tools.ShowToast("延时操作出错 请重试!");
                } else if (delayStatus == 0) {
                    isDelay = true;
                    Tools.ShowToast("您已经对订单进行延时了！");
                } else {
                    Intent intent = new Intent();
                    // On success, broadcasts ACTION.REFRESH_SHOUHUO_LIST for any receiver
                    // registered for that action, and marks the order as delayed so the dialog
                    // refuses a second delay.
                    intent.setAction("ACTION.REFRESH_SHOUHUO_LIST");
                    sendBroadcast(intent);

                    isDelay = true;
                    Tools.ShowToast("延时操作成功");
                }
            } else {
                Tools.ShowToast("延时操作失败");
            }
        }
    };

    //冻结
    private Handler freezeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The arg1 convention here differs from the other handlers: 1 is success, -1 carries a
            // server message in obj that is shown as is, and anything else is a generic failure.
            if (msg.arg1 == 1) {
                Intent intent = new Intent();
                intent.setAction("ACTION.REFRESH_SHOUHUO_LIST");
                sendBroadcast(intent);

                isFreeze = true;
                Tools.ShowToast("该订单冻结成功！");
            } else if (msg.arg1 == -1) {
                String response = (String) msg.obj;
                Tools.ShowToast(response);
            } else {
                Tools.ShowToast("冻结失败！请重试");
            }
        }
    };

    // 处理送货通知单信息的返回结果
    private Handler sapshouhuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new ArrayList<>();
            // On success, replaces the current list with the returned items; on failure it only
            // shows a toast and leaves the rows and the loading overlay as they were.
            if (msg.arg1 == 0) {
                ArrayList<singlesapshouhuodata> data = (ArrayList<singlesapshouhuodata>) msg.obj;
                if (data.size() == 0) {
                    Tools.ShowToast("当前送货通知单号无通知单信息！");
                    finish();
                }
                sapdata.clear();
                sapdata.addAll(data);
                wuliao_l.removeAllViews();
                closeloadingImg();

                //收货完成的物资 放到后面
                List<singlesapshouhuodata> adds = new ArrayList<>();

                // Walks backward so that removing index i never shifts an index not yet visited.
                // An item counts as finished when ZYRKS ≥ MENGE, with empty strings read as 0.
                // Example: A(finished), B, C(finished) visits C and then A, so adds is [C, A] and
                // the final order is B, C, A.
                for (int i = sapdata.size() - 1; i >= 0; i--) {
                    singlesapshouhuodata shangpindata = sapdata.get(i);
                    if (Float.parseFloat(shangpindata.ZYRKS.equals("") ? "0" : shangpindata.ZYRKS) >= Float.parseFloat(shangpindata.MENGE.equals("") ? "0" : shangpindata.MENGE)) {
                        adds.add(shangpindata);
                        sapdata.remove(i);
                    }
                }

                sapdata.addAll(adds);
                // Every row starts selected; addwuliaoview then clears the rows it disables.
                for (int i = 0; i < sapdata.size(); i++) {
                    xuanzhong.put("" + i, true);
                }
                quanxuan_text.setText("全不选");

                for (int i = 0; i < sapdata.size(); i++) {

                    // Header values come from the first item after reordering, so an unfinished
                    // item supplies them whenever one exists.
                    if (i == 0) {
                        tongzhidanhao.setText("单号:" + sapdata.get(i).VBELN + "  供应商:" + sapdata.get(i).LIFNR_T);

                        ebeln = sapdata.get(i).EBELN;
                        lifnr = sapdata.get(i).LIFNR;
                        lifnr_t = sapdata.get(i).LIFNR_T;
                        sapcode = sapdata.get(i).ZYL02;
                    }
                    //是否显示库位
                    if (!Const.IS_SHOW_KW) {
                        addwuliaoview(sapdata.get(i), i);
                    }
                }

                if (Const.IS_SHOW_KW) {
                    getInventoryLocationData();
                }

            } else {
                Tools.ShowToast("数据获取出错请返回重试");
            }
        }
    };

    /**
     * Sends the delay request for orderid; delayHandler interprets the reply.
     */
    private void delay() {
        DoDeliveryNoteDelay doDeliveryNoteDelay = new DoDeliveryNoteDelay();
        doDeliveryNoteDelay.orderid = orderid;
        doDeliveryNoteDelay.dataHandler = delayHandler;
        doDeliveryNoteDelay.RunDataAsync();
    }

    /**
     * Sends the freeze request with the reason typed in showFreezeReason, which may be empty;
     * freezeHandler interprets the reply.
     */
    private void freeze(String dongjie_remark) {
        DoDeliveryNoteFreeze doDeliveryNoteFreeze = new DoDeliveryNoteFreeze();
        doDeliveryNoteFreeze.orderID = orderid;
        doDeliveryNoteFreeze.dongjie_remark = dongjie_remark;
        doDeliveryNoteFreeze.dataHandler = freezeHandler;
        doDeliveryNoteFreeze.RunDataAsync();
    }

    /**
     * The left button asks for a delay, which is refused if the order is already delayed or if
     * isGuoQi is set. The right button asks for a freeze, which is refused if isFreeze is set, and
     * otherwise opens the reason dialog.
     */
    private void Mydialog_delayAndFreeze(String content, String cancleText, String centerText) {
        MyDialog mn = new MyDialog(sap_shouhuolist_activity.this, R.style.MyDialog, content, cancleText, centerText, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
                if (isDelay) {
                    Tools.ShowToast("您已经对订单进行延时了！");
                } else {
                    if (isGuoQi) {
                        Tools.ShowToast("该订单已经过期，不能延时！");
                    } else {
                        delay();
                    }
                }
            }

            @Override
            public void onRightBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
                if (isFreeze) {
                    Tools.ShowToast("您已经对订单进行冻结了！");
                } else {
                    showFreezeReason();
                }
            }

            @Override
            public void onguanbiBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }
        });
        mn.show();
    }

    /**
     * Collects the freeze reason; saving trims the text, sends it through freeze and closes the
     * dialog, while cancel only closes it.
     */
    private void showFreezeReason() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(sap_shouhuolist_activity.this);
        View popview = View.inflate(sap_shouhuolist_activity.this, R.layout.popupview_shouhuo_dongjie, null);
        builder.setTitle("冻结原因").setView(popview);
        final AlertDialog alertDialog1 = builder.create();
        final EditText pop_data = (EditText) popview.findViewById(R.id.pop_dongjie_data);
        final TextView pop_save = (TextView) popview.findViewById(R.id.pop_dongjie_allow);
        TextView pop_cancel = (TextView) popview.findViewById(R.id.pop_dongjie_canel);
        pop_cancel.setOnClickListener(view -> alertDialog1.dismiss());
        pop_save.setOnClickListener(view -> {
            // 调用冻结接口
            freeze(pop_data.getText().toString().trim());
            alertDialog1.dismiss();
        });
        alertDialog1.show();
    }

    // 添加物料列表布局
    private void addwuliaoview(final singlesapshouhuodata shangpindata, final int tiaoshu) {
        // Builds the row for the item at index tiaoshu and appends it to wuliao_l. Callers add
        // rows in index order so that child i stays the row for item i.
        View lv = LayoutInflater.from(this).inflate(R.layout.sap_shouhuolist_item, null);
        CheckBox checkBox = (CheckBox) lv.findViewById(R.id.checkbox_xuanze);

        Drawable drawable = getResources().getDrawable(R.drawable.radio_daichu);
        int span_x = Tools.dip2px(this, 25);
        int span_y = Tools.dip2px(this, 25);
        // The checkbox icon is sized explicitly to 25dp by 25dp; setCompoundDrawables draws
        // nothing for a drawable whose bounds are not set.
        drawable.setBounds(0, 0, span_x, span_y);
        checkBox.setCompoundDrawables(drawable, null, null, null);
        TextView wuzimingcheng_text = (TextView) lv.findViewById(R.id.wuzimingcheng_text);
        TextView wuliaobianma_text = (TextView) lv.findViewById(R.id.wuliaobianma_text);
        TextView shouhuosucceed_text = (TextView) lv.findViewById(R.id.rukuchenggong_text);
        TextView songhuoshuliang_text = (TextView) lv.findViewById(R.id.songhuoshuliang_text);
        TextView hangxiangmuhao_text = (TextView) lv.findViewById(R.id.hangxiangmuhao_text);
        TextView xiugai_text = (TextView) lv.findViewById(R.id.xiugai_text);
        TextView msg_text = (TextView) lv.findViewById(R.id.msg_text);
        final LinearLayout ll_sap_kuwei = (LinearLayout) lv.findViewById(R.id.ll_sap_kuwei);
        final RecyclerView rv_sap_kuwei = (RecyclerView) lv.findViewById(R.id.rv_sap_kuwei);

        List<String> strkw = new ArrayList<>();
        // The location grid appears only when the item has at least one location bean, laid out as
        // two columns of names.
        if (shangpindata.locationBeans != null && shangpindata.locationBeans.size() > 0) {
            for (int i = 0; i < shangpindata.locationBeans.size(); i++) {
                strkw.add(shangpindata.locationBeans.get(i).hjkw_name);
            }
            if (strkw.size() > 0) {
                ll_sap_kuwei.setVisibility(View.VISIBLE);
                final ItemListAdapter adapter = new ItemListAdapter(strkw);
                GridLayoutManager mLinearLayoutManager = new GridLayoutManager(rv_sap_kuwei.getContext(), 2);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_sap_kuwei.setLayoutManager(mLinearLayoutManager);
                rv_sap_kuwei.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                ll_sap_kuwei.setVisibility(View.GONE);
            }
        } else {
            ll_sap_kuwei.setVisibility(View.GONE);
        }

        final TextView songhuodidian_text = (TextView) lv.findViewById(R.id.shouhuodidian_text);
        final EditText_Del shouhuoshuliang_edit = (EditText_Del) lv.findViewById(R.id.shouhuoshuliang_edit);
        // Every edit copies the text into sjcount of the item at tiaoshu, the index captured when
        // the row was built; the submission reads sjcount rather than the view.
        shouhuoshuliang_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String chuanshudata = shouhuoshuliang_edit.getText().toString();
                sapdata.get(tiaoshu).sjcount = shouhuoshuliang_edit.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Records this row and its index before opening the warehouse picker with request code 11,
        // so the result can be applied to the right item.
        songhuodidian_text.setOnClickListener(view -> {
            dangqianView = lv;
            dangqiantiaoshu = tiaoshu;
            startActivityForResult(new Intent(sap_shouhuolist_activity.this, sap_shouhuocangku_listactivity.class), 11);
        });

        xiugai_text.setOnClickListener(view -> {
            Intent intent = new Intent(sap_shouhuolist_activity.this, sap_shangpinxiangqing_shouhuo.class);
            Bundle bundle = new Bundle();
            // Passes the item to the detail screen as a Serializable extra.
            bundle.putSerializable("shangpindata", shangpindata);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        wuzimingcheng_text.setText("物资描述:" + shangpindata.MAKTX + shangpindata.ZGGXH);
        wuliaobianma_text.setVisibility(View.VISIBLE);
        // 物料编码超过6位时去掉前6位显示
        if (shangpindata.MATNR.length() > 6) {
            wuliaobianma_text.setText("物料编码:" + shangpindata.MATNR.substring(6, shangpindata.MATNR.length()));
        } else {
            wuliaobianma_text.setText("物料编码:" + shangpindata.MATNR);
        }

        hangxiangmuhao_text.setText("行项目号:" + shangpindata.EBELP);
        songhuoshuliang_text.setText("送货:" + shangpindata.MENGE);
        // The quantity starts as ZBCDH, and sjcount is reset to the same value, so any earlier
        // edit is dropped whenever the row is rebuilt.
        shouhuoshuliang_edit.setText(shangpindata.ZBCDH);
        shangpindata.sjcount = shangpindata.ZBCDH;
        shouhuoshuliang_edit.setimgsize(16);
        try {
            // The catch keeps a null ZBCDH from stopping the row build while placing the cursor.
            shouhuoshuliang_edit.setSelection(shangpindata.ZBCDH.length());
        } catch (Exception e) {

        }

        songhuodidian_text.setText("收货地点:" + shangpindata.LGORT_T);

        // Empty ZYRKS and MENGE are stored as "0" on the item itself, so any later comparison sees
        // numbers.
        if ("".equals(shangpindata.ZYRKS)) {
            shangpindata.ZYRKS = "0";
        }
        if ("".equals(shangpindata.MENGE)) {
            shangpindata.MENGE = "0";
        }
        // A quantity ZBCDH above 0 leaves the row usable unless type is "-1" or "2", in which case
        // the row is disabled, deselected and shows message. A quantity of 0 or less shows the
        // received label and disables the row. If ZBCDH will not parse (for example ""), the catch
        // leaves the checkbox enabled and the selection unchanged.
        try {
            if (Float.parseFloat(shangpindata.ZBCDH) > 0) {
                shouhuosucceed_text.setVisibility(View.GONE);
                if ("-1".equals(shangpindata.type)) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put("" + tiaoshu, false);
                    checkBox.setEnabled(false);
                    msg_text.setText(shangpindata.message);
                } else {
                    if ("2".equals(shangpindata.type)) {
                        msg_text.setVisibility(View.VISIBLE);
                        xuanzhong.put("" + tiaoshu, false);
                        checkBox.setEnabled(false);
                        msg_text.setText(shangpindata.message);
                    }
                }
            } else {
                shouhuosucceed_text.setVisibility(View.VISIBLE);
                xuanzhong.put("" + tiaoshu, false);
                checkBox.setEnabled(false);
            }
        } catch (Exception e){

        }
        // The checkbox shows xuanzhong after the overrides above; an index with no entry shows as
        // unchecked.
        if (xuanzhong.containsKey("" + tiaoshu)) {
            checkBox.setChecked(xuanzhong.get("" + tiaoshu));
        } else {
            checkBox.setChecked(false);
        }
        // Clicking a checkbox is the only place where a single row's selection changes.
        checkBox.setOnClickListener(view -> {
            CheckBox chbox = (CheckBox) view;
            boolean checked = chbox.isChecked();
            xuanzhong.put("" + tiaoshu, checked);
        });

        // The tag holds the item itself, so the row view and sapdata share one object.
        lv.setTag(shangpindata);
        wuliao_l.addView(lv);
    }

    /**
     * Stores the name of the tapped location and redraws the adapter so its radio buttons follow
     * the new name.
     */
    private void onLocationItemClick(singlesapshouhuodata shangpindata, ItemListAdapter sel_d_notice_cp_adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        selectPosition = shangpindata.locationBeans.get(position).hjkw_name;
        sel_d_notice_cp_adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11, the warehouse picker, is handled, and only when the result carries a
        // cangkudata extra.
        if (requestCode == 11) {
            if (data != null && data.getExtras().getSerializable("cangkudata") != null) {
                setKuweidataView(data);
            }
        }
    }

    /**
     * Applies the picked warehouse to the row saved in dangqianView and dangqiantiaoshu. It
     * updates LGORT, LGORT_T and factoryid on the item and the row label, and with IS_SHOW_KW set
     * it reloads that row's locations for the new warehouse.
     */
    private void setKuweidataView(Intent data) {
        singleshouhuocangkudata shouhuocangkudata = (singleshouhuocangkudata) data.getExtras().getSerializable("cangkudata");
        TextView yuanshoudidian_textout = (TextView) dangqianView.findViewById(R.id.shouhuodidian_text);
        LinearLayout ll_sap_kuwei = (LinearLayout) dangqianView.findViewById(R.id.ll_sap_kuwei);
        RecyclerView rv_sap_kuwei = (RecyclerView) dangqianView.findViewById(R.id.rv_sap_kuwei);
        yuanshoudidian_textout.setText("收货地点:" + shouhuocangkudata.name);
        final singlesapshouhuodata shangpindata = sapdata.get(dangqiantiaoshu);
        // The index and the view are copied into finals so the async reply updates the row picked
        // now, even if another row is tapped before the reply comes.
        final int tiaoshu = dangqiantiaoshu;
        final View itemView = dangqianView;
        shangpindata.LGORT = shouhuocangkudata.code;
        shangpindata.LGORT_T = shouhuocangkudata.name;
        shangpindata.factoryid = shouhuocangkudata.factoryid;
        //是否显示库位
        if (!Const.IS_SHOW_KW) {
            // Without location display the grid is hidden; the item goes back to the same index
            // and stays the row's tag.
            ll_sap_kuwei.setVisibility(View.GONE);
            sapdata.remove(dangqiantiaoshu);
            sapdata.add(dangqiantiaoshu, shangpindata);
            dangqianView.setTag(shangpindata);
        } else {
            // Re-queries locations for this one item only, using the new LGORT and factoryid.
            JSONArray arrs = new JSONArray();
            try {
                JSONObject object = new JSONObject();
                object.put("gc_id", shangpindata.factoryid);
                object.put("wz_code", shangpindata.MATNR);
                object.put("kcdd_code", shangpindata.LGORT);
                arrs.put(object);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
            GetInventoryLocationPost inventoryLocationPost = new GetInventoryLocationPost();
            inventoryLocationPost.arrs = arrs;
            inventoryLocationPost.dataHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        if (msg.arg1 == 0) {
                            JSONArray jasonArray = (JSONArray) msg.obj;

                            // Only entries whose wz_code equals this item's MATNR replace its bean
                            // list; if nothing matches, the old list stays.
                            for (int i = 0; i < jasonArray.length(); i++) {
                                JSONObject item = jasonArray.getJSONObject(i);
                                String wz_code = item.optString("wz_code");
                                if (wz_code != null && !"".equals(wz_code) && wz_code.equals(shangpindata.MATNR)) {
                                    shangpindata.locationBeans = setKuWei(item);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        PrintUtils.printStackTrace(e);
                    }
                    // Rebuilds this row's grid from the current beans, and hides it when there are
                    // none, even after a failed request.
                    List<String> strkw = new ArrayList<>();
                    if (shangpindata.locationBeans != null && shangpindata.locationBeans.size() > 0) {
                        for (int i = 0; i < shangpindata.locationBeans.size(); i++) {
                            strkw.add(shangpindata.locationBeans.get(i).hjkw_name);
                        }
                        if (strkw.size() > 0) {
                            ll_sap_kuwei.setVisibility(View.VISIBLE);
                            final ItemListAdapter adapter = new ItemListAdapter(strkw);
                            GridLayoutManager mLinearLayoutManager = new GridLayoutManager(rv_sap_kuwei.getContext(), 2);
                            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rv_sap_kuwei.setLayoutManager(mLinearLayoutManager);
                            rv_sap_kuwei.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            ll_sap_kuwei.setVisibility(View.GONE);
                        }
                    } else {
                        ll_sap_kuwei.setVisibility(View.GONE);
                    }

                    // Puts the item back at its captured index and refreshes the row tag.
                    sapdata.remove(tiaoshu);
                    sapdata.add(tiaoshu, shangpindata);
                    itemView.setTag(shangpindata);
                }

                // Same behaviour as the outer onLocationItemClick: stores the tapped location name
                // in selectPosition and redraws the adapter.
                private void onLocationItemClick(singlesapshouhuodata shangpindata, ItemListAdapter sel_d_notice_cp_adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    selectPosition = shangpindata.locationBeans.get(position).hjkw_name;
                    sel_d_notice_cp_adapter.notifyDataSetChanged();
                }
            };
            inventoryLocationPost.RunDataAsync();
        }
    }


    // 进入该页面首先走的函数（根据送货通知单号获取通知单信息）
    private void getsapshouhuo() {
        // Also runs after each submission, so the rows are rebuilt from the server's updated
        // figures.
        getsapshouhuodata getsapshouhuodata = new getsapshouhuodata();
        getsapshouhuodata.shouhuodanhao = sapdanhao;
        getsapshouhuodata.dataHandler = sapshouhuoHandler;
        getsapshouhuodata.RunDataAsync();
    }

    // 到货入库，ruku_type 为 5 时按一键调拨提交
    private void setsapdaohuoruku(String ruku_type, String zyl03) {
        // isfinish blocks a second submission until daohuohandler answers the first.
        if (!isfinish) {
            Tools.ShowToast("请等待上次操作完成！");
            return;
        }
        daphuowuzilist.clear();
        //获取所有物资的选择状态
        boolean isAllBound = true;
        // Finds whether any row is selected; with none selected, nothing is sent and isfinish
        // stays true.
        Set<String> key = xuanzhong.keySet();
        if (key != null) {
            Iterator<String> itr = key.iterator();
            while (itr.hasNext()) {
                String o = itr.next();
                if (xuanzhong.get(o)) {
                    isAllBound = false;
                }
            }
            if (isAllBound) {
                Tools.ShowToast("请至少选择一项物资！");
            } else {
                for (int i = 0; i < sapdata.size(); i++) {
                    if (xuanzhong.get("" + i)) {
                        singlesapshouhuowuzidata shangpindata = new singlesapshouhuowuzidata();
                        shangpindata.ebelp = sapdata.get(i).EBELP;
                        shangpindata.posnr = sapdata.get(i).POSNR;
                        shangpindata.matnr = sapdata.get(i).MATNR;
                        shangpindata.zrkck = sapdata.get(i).LGORT;
                        shangpindata.zjyck = sapdata.get(i).ZJYCK;
                        shangpindata.name = sapdata.get(i).LGORT_T;
                        shangpindata.zsjsl = sapdata.get(i).sjcount;
                        shangpindata.inn_ddbm = sapdata.get(i).INN_DDBM;
                        shangpindata.inn_ddxm = sapdata.get(i).INN_DDXM;
                        shangpindata.bsart = sapdata.get(i).BSART;
                        shangpindata.factoryid = sapdata.get(i).factoryid;
                        if ("".equals(shangpindata.zsjsl)) {
                            Tools.ShowToast("行项目为" + shangpindata.ebelp + "的物料收货数错误,请检查后重试！");
                            return;
                        }
                        if ("".equals(shangpindata.zrkck)) {
                            Tools.ShowToast("行项目为" + shangpindata.ebelp + "的物料收货地点错误,请检查后重试！");
                            return;
                        }
                        daphuowuzilist.put(shangpindata.ebelp, shangpindata);
                    }
                }
                // The progress text depends on the caller: "5" comes from the one-tap transfer
                // dialog, "1" and "3" from the date dialog.
                if ("5".equals(ruku_type)) {
                    showProgressDialog("", "一键调拨中，请稍后...");
                } else {
                    showProgressDialog("", "到货入库中，请稍后...");
                }
                setsapdaohuorukuData data = new setsapdaohuorukuData();
                data.dataHandler = daohuohandler;
                // Type "5" goes out as ruku_type "3" with isdiaobo_auto "1"; any other type goes
                // out unchanged with an empty isdiaobo_auto.
                if ("5".equals(ruku_type)) {
                    data.ruku_type = "3";
                    data.isdiaobo_auto = "1";
                } else {
                    data.ruku_type = ruku_type;
                    data.isdiaobo_auto = "";
                }
                data.ebeln = ebeln;
                // zyl03 is the picked date formatted as yyyyMMdd.
                data.ZYL03 = zyl03;
                data.sapcode = sapcode;
                data.vbeln = sapdanhao;
                data.lifnr = lifnr;
                data.lifnr_t = lifnr_t;
                data.wuzilist = daphuowuzilist;
                // 请求返回前阻止重复提交
                isfinish = false;
                data.RunDataAsync();
            }
        } else {
            Tools.ShowToast("请至少选择一项物资！");
        }
    }

    // 到货商品入库
    private Handler daohuohandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Whatever the outcome, the progress dialog closes, the list reloads and isfinish is
            // reset, so a failed request never leaves submissions blocked.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                singlefanhuidata daohuofanhuidata = new singlefanhuidata();
                daohuofanhuidata = (singlefanhuidata) msg.obj;
                // An id above 0 means success, and msg is then handed on as the batch code that
                // the follow-up buttons open; otherwise msg is shown as the error text.
                // Const.IS_ZNCKGL adds a third button for viewing locations.
                if (daohuofanhuidata.id > 0) {
                    if (Const.IS_ZNCKGL) {
                        myDialogThere("收货成功！\n选择您的操作", "评价", "查看库位", "查看凭证", daohuofanhuidata.msg);
                    } else {
                        Mydialog_chenggong("收货成功！\n选择您的操作", "评价", "查看凭证", daohuofanhuidata.msg);
                    }
                } else {
                    Mydialog_tishi(daohuofanhuidata.msg, "确定");
                }
            } else {
                Tools.ShowToast("获取数据失败，请检查网络后重试！");
            }
            getsapshouhuo();
            isfinish = true;
        }
    };

    private void closeloadingImg() {

        // Fades the loading overlay over 500 ms and sets it to GONE when the fade ends, so it no
        // longer takes part in layout once it is invisible.
        ObjectAnimator alphaObjectAnimator = ObjectAnimator.ofFloat(loading_r, "alpha", 1.0F, 0.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(alphaObjectAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {

            }
        });
    }

    /**
     * Asks for a date and submits with that date in yyyyMMdd form: the right button submits as
     * type "3" and the left as type "1".
     */
    private void Mydialog_riqixuanze() {
        MyDialog_SelectDate mn = new MyDialog_SelectDate(sap_shouhuolist_activity.this, new MyDialog_SelectDate.DialogClickListener() {

            @Override
            public void onguanbiBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog alterdialog, Date data) {
                alterdialog.dismiss();
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String date = dateFormat.format(data);
                setsapdaohuoruku("3", date);
            }

            @Override
            public void onLeftBtnClick(Dialog alterdialog, Date data) {
                alterdialog.dismiss();
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String date = dateFormat.format(data);
                setsapdaohuoruku("1", date);
            }
        });
        mn.show();
    }

    /**
     * Date dialog for the one-tap transfer: only the left button (labelled 确定) submits, as type
     * "5"; the right button only closes the dialog.
     */
    private void yjDiaoboDialog() {
        MyDialog_SelectDate mn = new MyDialog_SelectDate(sap_shouhuolist_activity.this, new MyDialog_SelectDate.DialogClickListener() {

            @Override
            public void onguanbiBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog alterdialog, Date data) {
                alterdialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog alterdialog, Date data) {
                alterdialog.dismiss();
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String date = dateFormat.format(data);
                setsapdaohuoruku("5", date);
            }
        }, "确定", "取消");
        mn.show();
    }

    //带有三个按钮的对话框
    private void myDialogThere(String content, String cancleText, String centerText, String OKText, String batchcode) {
        MyDialogThereButton mn = new MyDialogThereButton(sap_shouhuolist_activity.this, R.style.MyDialog, content, cancleText, centerText, OKText, new MyDialogThereButton.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
                // 评价
                Intent danjudetail = new Intent(sap_shouhuolist_activity.this, Daohuopingjia_Activity.class);
                danjudetail.putExtra("vbeln", sapdanhao);
                startActivity(danjudetail);
            }

            @Override
            public void onCenterBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
                // 查看库位
                Intent danjudetail = new Intent(sap_shouhuolist_activity.this, WorkFlowWebActivity.class);
                danjudetail.putExtra("url", "https://app.example/wechatdata/#/pages/cangku/wuzi_KuWei?guid="+ batchcode);
                danjudetail.putExtra("title", "查看库位");
                startActivity(danjudetail);
            }

            @Override
            public void onRightBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
                // 查看凭证
                Intent danjudetail = new Intent(sap_shouhuolist_activity.this, sap_pingzhengchakan_activity.class);
                danjudetail.putExtra("batchcode", batchcode);
                startActivity(danjudetail);
            }

            @Override
            public void onguanbiBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }
        });
        mn.show();
    }

    /**
     * Two-button version of myDialogThere with no location button: the left button opens the
     * evaluation screen and the right the voucher screen for batchcode.
     */
    private void Mydialog_chenggong(String content, String cancleText, String OKText, String batchcode) {
        MyDialog mn = new MyDialog(sap_shouhuolist_activity.this, R.style.MyDialog, content, cancleText, OKText, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
                // 评价
                Intent danjudetail = new Intent(sap_shouhuolist_activity.this, Daohuopingjia_Activity.class);
                danjudetail.putExtra("vbeln", sapdanhao);
                startActivity(danjudetail);
            }

            @Override
            public void onRightBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
                // 查看凭证
                Intent danjudetail = new Intent(sap_shouhuolist_activity.this, sap_pingzhengchakan_activity.class);
                danjudetail.putExtra("batchcode", batchcode);
                startActivity(danjudetail);
            }

            @Override
            public void onguanbiBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }
        });
        mn.show();

    }

    /**
     * Shows a message with a single button; the second label is passed empty, and every button
     * only closes the dialog.
     */
    private void Mydialog_tishi(String content, String cancleText) {
        MyDialog mn = new MyDialog(sap_shouhuolist_activity.this, R.style.MyDialog, content, cancleText, "", new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog alterdialog) {
                alterdialog.dismiss();
            }
        });
        mn.show();
    }

    /**
     * Shows one location name per cell; its radio is checked when the name equals selectPosition.
     * Because rows are matched by name, equal names in different rows are all shown as checked.
     */
    private class ItemListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemListAdapter(List<String> data) {
            super(R.layout.item_single_string, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_single_string, item);
            if (selectPosition != null && !"".equals(selectPosition)) {
                helper.setChecked(R.id.rb_item_single_string, selectPosition.equals(item));
            } else {
                helper.setChecked(R.id.rb_item_single_string, false);
            }
        }
    }
}
