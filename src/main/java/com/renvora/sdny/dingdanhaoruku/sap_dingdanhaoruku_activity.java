/*
 * Loads the lines of one purchase order (the "ebeln" intent extra), shows each line as a row with
 * a checkbox, an editable quantity and an optional grid of storage locations, and submits the
 * chosen rows with a picked date. The load result goes to pingzhengDataHandler, which puts lines
 * with nothing left to store at the end, selects every row and either builds the rows at once or
 * first fetches locations, in which case Inventoryhandler builds them. The select-all label, the
 * row checkboxes and the quantity fields all write into the shared list pingzhengdatas and the map
 * xuanzhong, both keyed by row position. Submitting goes from the date dialog to setsapruku to
 * rukuhandler, which always reloads the order and clears the isfinish guard that blocks
 * overlapping submissions.
 */
package com.renvora.sdny.dingdanhaoruku;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.daohuopingjia.Daohuopingjia_Activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.gongxiangcangku.bean.InventoryLocationBean;
import com.renvora.sdny.gongxiangcangku.opt.GetInventoryLocationPost;
import com.renvora.sdny.nengyuan_sap.MyDialog_SelectDate_ruku;
import com.renvora.sdny.nengyuan_sap.sap_pingzhengchakan_activity;
import com.renvora.sdny.nengyuan_sap.singleshouhuopingzhengdata;
import com.renvora.sdnysqclient.R;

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
 * 功能：能源SAP 订单入库的列表界面
 */

public class sap_dingdanhaoruku_activity extends AbstractCwdtActivity_toolbar {

    /**
     * Rows are appended here in list order after the container is emptied, so child i is the row
     * for pingzhengdatas index i; the select-all listener relies on this when it calls
     * getChildAt(i).
     */
    private LinearLayout wuliao_l;//物料展示的容器
    /**
     * After each load, lines whose remaining quantity is zero or less sit at the end. A line's
     * index here is the key used in xuanzhong and in the submitted map.
     */
    private ArrayList<singleshouhuopingzhengdata> pingzhengdatas = new ArrayList<>();
    /**
     * Sent as the page with every load and never changed in this class.
     */
    private String strCurrentPage = "1";
    private TextView tongzhidanhao;

    /**
     * Starts as the intent extra, then is replaced by the first loaded line's EBELN; this and the
     * next three values are sent with each submission.
     */
    private String ebeln = "";
    private String lifnr = "";
    private String lifnr_t = "";
    private String sapcode = "";
    /**
     * Selection per row, keyed by position as a string ("0", "1", ...). pingzhengDataHandler puts
     * an entry for every position, and setsapruku reads one entry per position.
     */
    private HashMap<String, Boolean> xuanzhong = new HashMap<String, Boolean>();

    /**
     * Rows to submit, keyed by the row's position as a string.
     */
    private HashMap<String, singleshouhuopingzhengdata> daphuowuzilist = new HashMap<>();

    /**
     * Shown in onCreate and faded out by closeloadingImg once the first load succeeds.
     */
    private RelativeLayout loading_r;  //菊花转

    /**
     * The label text is the toggle state itself: the click listener reads "全选" to decide whether
     * to select or clear all rows.
     */
    private TextView quanxuan_text;//全选按钮
    private TextView ruku_text;//入库按钮


    /**
     * 定义选择库位type
     */
    private String selectPosition;
    /**
     * 是否完成
     */
    private boolean isfinish = true;

    public static final String[] renyuantypes = new String[]{
            "凭证", "物资"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping the screen on means it does not go dark while the user counts goods and types
        // quantities.
        setContentView(R.layout.sap_daohuopingzheng_activity);
        //防止屏幕黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PrepareComponents();
        this.SetAppTitle("订单号入库");

        tongzhidanhao = (TextView) findViewById(R.id.tongzhidanhao);

        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        // The overlay stays visible until pingzhengDataHandler gets a successful result.
        loading_r.setVisibility(View.VISIBLE);
        wuliao_l = (LinearLayout) findViewById(R.id.wuliao_l);
        // Without an order number there is nothing to load, so the screen shows a toast and
        // closes.
        if (getIntent().getStringExtra("ebeln") != null) {
            ebeln = getIntent().getStringExtra("ebeln");
            // pingzhengDataHandler later writes to quanxuan_text, which is only assigned below;
            // this works because the result comes back as a Handler message, which runs after
            // onCreate has returned.
            getdingdanrukudata();
        } else {
            Tools.ShowToast("数据获取失败，请检查网络后重试！");
            finish();
        }

        quanxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        // Sets every position to the same state and then rebuilds all rows, because the checkboxes
        // only read xuanzhong when a row is inflated.
        quanxuan_text.setOnClickListener((v -> {
            if ("全选".equals(quanxuan_text.getText().toString())) {
                //全部选中
                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    xuanzhong.put("" + i, true);
                }
                quanxuan_text.setText("全不选");
            } else {
                //全部取消选中
                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    xuanzhong.put("" + i, false);
                }
                quanxuan_text.setText("全选");
            }
            wuliao_l.removeAllViews();
            for (int i = 0; i < pingzhengdatas.size(); i++) {
                // addwuliaoview resets the quantity field to the remaining amount, so the typed
                // value is saved first and written back afterwards. Example: zsjsl 10, rk_amount
                // 4, user typed 3; the rebuild shows 6.0, and setText("3") then sets sjcount back
                // to "3" through the TextWatcher.
                String typed = pingzhengdatas.get(i).sjcount;
                // Rows with nothing left to store are forced back to unselected inside
                // addwuliaoview, so select-all never selects them.
                addwuliaoview(pingzhengdatas.get(i), i);
                ((EditText_Del) wuliao_l.getChildAt(i).findViewById(R.id.rukushuliang_edit)).setText(typed);
            }
        }));

        ruku_text = (TextView) findViewById(R.id.yijianshouhuo_text);
        ruku_text.setOnClickListener((v -> {
            // Submission only happens if the date dialog's left button is pressed; the other
            // buttons just close it.
            Mydialog_riqixuanze();
        }));
    }

    /**
     * 获取库位信息
     */
    private void getInventoryLocationData() {
        // Builds one request item per line with factory id, material code and storage site. A line
        // that fails to serialize is logged and left out.
        JSONArray arrs = new JSONArray();
        for (int i = 0; i < pingzhengdatas.size(); i++) {
            try {
                JSONObject json = new JSONObject();
                json.put("gc_id", pingzhengdatas.get(i).factoryid);
                json.put("wz_code", pingzhengdatas.get(i).MATNR);
                json.put("kcdd_code", pingzhengdatas.get(i).zrkck);
                arrs.put(json);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
        }
        GetInventoryLocationPost locationPost = new GetInventoryLocationPost();
        locationPost.arrs = arrs;
        // Results come back in Inventoryhandler, which builds the rows.
        locationPost.dataHandler = Inventoryhandler;
        locationPost.RunDataAsync();
    }

    /**
     * 库位handler
     */
    private Handler Inventoryhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // arg1 0 means success. On any other value, or on a JSON error, the loop below
                // still builds every row, just without locations, so the list is never left empty
                // after pingzhengDataHandler cleared it.
                if (msg.arg1 == 0) {
                    //获取数据成功，插入数据
                    JSONArray invertoryArrs = (JSONArray) msg.obj;
                    for (int i = 0; i < invertoryArrs.length(); i++) {
                        JSONObject obj = invertoryArrs.getJSONObject(i);
                        // 按物资编码匹配
                        String mStrKey = obj.optString("wz_code");
                        for (int a = 0; a < pingzhengdatas.size(); a++) {
                            if (mStrKey != null && !"".equals(mStrKey)) {
                                if (mStrKey.equals(pingzhengdatas.get(a).MATNR)) {
                                    // 物资编码匹配成功
                                    pingzhengdatas.get(a).locationBeans = setKuWei(obj);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
            // Runs whether or not the lookup succeeded.
            for (int a = 0; a < pingzhengdatas.size(); a++) {
                //开始添加物料
                addwuliaoview(pingzhengdatas.get(a), a);
            }
        }
    };

    /**
     * 设置库位
     */
    private ArrayList<InventoryLocationBean> setKuWei(JSONObject objs) {
        // Turns the "kw_data" array into beans; missing numeric fields become 0 and missing names
        // become "". If "kw_data" is absent or malformed, the exception is logged and the beans
        // parsed so far (possibly none) are returned.
        ArrayList<InventoryLocationBean> types = new ArrayList<>();
        try {
            JSONArray kuweiArrs = objs.getJSONArray("kw_data");
            for (int a = 0; a < kuweiArrs.length(); a++) {
                //获取库位
                InventoryLocationBean bean = new InventoryLocationBean();
                JSONObject objss = kuweiArrs.getJSONObject(a);
                bean.id = objss.optInt("id");
                bean.hjkw_cId = objss.optInt("hjkw_cId");
                bean.hjkw_ckId = objss.optInt("hjkw_ckId");
                bean.hjkw_hjId = objss.optInt("hjkw_hjId");
                bean.hjkw_order = objss.optInt("hjkw_order");
                bean.hjkw_name = objss.optString("hjkw_name");
                bean.hjkw_code = objss.optString("hjkw_code");
                types.add(bean);
            }
        } catch (Exception ex) {
            PrintUtils.printStackTrace(ex);
        }
        return types;
    }

    /**
     * 向物料列表加入数据
     */
    private void addwuliaoview(final singleshouhuopingzhengdata shouhuopingzhengdata, final int zhiding) {
        // Empty amounts become "0" so the Float.valueOf calls below do not throw on an empty
        // string.
        if ("".equals(shouhuopingzhengdata.rk_amount)) {
            shouhuopingzhengdata.rk_amount = "0";
        }
        if ("".equals(shouhuopingzhengdata.zsjsl)) {
            shouhuopingzhengdata.zsjsl = "0";
        }
        // This value does not last: the setText further down fires the TextWatcher, which replaces
        // sjcount with the displayed remaining amount.
        shouhuopingzhengdata.sjcount = shouhuopingzhengdata.zsjsl;
        // The remaining amount decides below whether the row can be selected. Example: zsjsl "10",
        // rk_amount "4" gives 6.0.
        shouhuopingzhengdata.krk_amount = Float.valueOf(shouhuopingzhengdata.zsjsl) - Float.valueOf(shouhuopingzhengdata.rk_amount);
        View view = LayoutInflater.from(this).inflate(R.layout.sap_daohuopingzheng_item, null);
        CheckBox checkbox_xuanze = (CheckBox) view.findViewById(R.id.checkbox_xuanze);
        Drawable drawable1 = getResources().getDrawable(R.drawable.radio_daichu);
        // Uses a 25dp drawable as the checkbox indicator, converted to pixels for the current
        // screen.
        drawable1.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 25), Tools.dip2px(getApplicationContext(), 25));
        checkbox_xuanze.setCompoundDrawables(drawable1, null, null, null);

        TextView rukuchenggong_text = (TextView) view.findViewById(R.id.rukuchenggong_text);
        TextView shouhuopingzhenghao_text = (TextView) view.findViewById(R.id.shouhuopingzhenghao);
        TextView rukupingzheng_text = (TextView) view.findViewById(R.id.rukupingzheng_text);
        TextView pici_text = (TextView) view.findViewById(R.id.pici);
        TextView wuzimingcheng_text = (TextView) view.findViewById(R.id.wuzimingcheng);
        TextView daohuoshu_text = (TextView) view.findViewById(R.id.daohuoshu);
        TextView kerukushu_text = (TextView) view.findViewById(R.id.kerukushu);
        TextView caozuoshijian_text = (TextView) view.findViewById(R.id.caozuoshijian);
        final EditText_Del rukushuliang_edit = (EditText_Del) view.findViewById(R.id.rukushuliang_edit);


        // Every edit copies the field text into sjcount of the line at position zhiding, and
        // setsapruku submits that as the quantity. The watcher is added before the setText below,
        // so the initial value is copied too.
        rukushuliang_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String etstring = rukushuliang_edit.getText().toString();
                pingzhengdatas.get(zhiding).sjcount = rukushuliang_edit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        if ("".equals(shouhuopingzhengdata.rk_amount)) {
            shouhuopingzhengdata.rk_amount = "0";
        }
        if ("".equals(shouhuopingzhengdata.zsjsl)) {
            shouhuopingzhengdata.zsjsl = "0";
        }

        shouhuopingzhenghao_text.setText("到货凭证:" + shouhuopingzhengdata.ZMSG_S1);
        wuzimingcheng_text.setText("物资描述:" + shouhuopingzhengdata.MAKTX);
        daohuoshu_text.setText("到货数量:" + shouhuopingzhengdata.zsjsl);
        kerukushu_text.setText("可入库数量:" + (Float.valueOf(shouhuopingzhengdata.zsjsl) - Float.valueOf(shouhuopingzhengdata.rk_amount)));
        // Prefills the remaining amount as a float string, for example "6.0" for 10 delivered and
        // 4 already stored. Through the watcher this also sets sjcount.
        rukushuliang_edit.setText("" + (Float.valueOf(shouhuopingzhengdata.zsjsl) - Float.valueOf(shouhuopingzhengdata.rk_amount)));
        pici_text.setText("到货批次:" + shouhuopingzhengdata.CHARG);
        caozuoshijian_text.setText("操作时间:" + shouhuopingzhengdata.ct_geshihua);
        try {
            //没有可入库数量时显示入库凭证并禁止选择
            if (!(shouhuopingzhengdata.krk_amount > 0)) {
                rukuchenggong_text.setVisibility(View.VISIBLE);
                rukupingzheng_text.setVisibility(View.VISIBLE);
                rukupingzheng_text.setText("入库凭证:" + shouhuopingzhengdata.ruku_pingzheng + "(最新)");
                xuanzhong.put("" + zhiding, false);
                checkbox_xuanze.setEnabled(false);

            } else {
                rukuchenggong_text.setVisibility(View.GONE);
                rukupingzheng_text.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
        // Rebuilt rows get back the stored state from xuanzhong; a position with no entry shows
        // unchecked.
        if (xuanzhong.containsKey("" + zhiding)) {  //包含改key对应的value。
            if (xuanzhong.get("" + zhiding)) {    //读取之前保存的选中状态
                //选中状态之前选中过
                checkbox_xuanze.setChecked(true);
            } else {
                //选中状态之前未选中过
                checkbox_xuanze.setChecked(false);
            }
        } else {
            checkbox_xuanze.setChecked(false);
        }

        // Writes each tap back to xuanzhong, so later rebuilds and setsapruku see it.
        checkbox_xuanze.setOnClickListener((v) -> {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked()) {
                //点选中了
                xuanzhong.put("" + zhiding, true);
            } else {
                //设置未选中
                xuanzhong.put("" + zhiding, false);

            }
        });
        LinearLayout ll_sap_kuwei = view.findViewById(R.id.ll_sap_kuwei);
        RecyclerView rv_sap_kuwei = view.findViewById(R.id.rv_sap_kuwei);
        // Location names fill a two-column vertical grid. The block stays hidden when the line has
        // no locations, including when they were never fetched.
        List<String> dataBeans = new ArrayList<>();
        //判断是否已经设置库位
        if (shouhuopingzhengdata.locationBeans != null && shouhuopingzhengdata.locationBeans.size() > 0) {

            for (int k = 0; k < shouhuopingzhengdata.locationBeans.size(); k++) {
                dataBeans.add(shouhuopingzhengdata.locationBeans.get(k).hjkw_name);
            }
            if(dataBeans.size()>0){
                ll_sap_kuwei.setVisibility(View.VISIBLE);
                ItemListAdapter itemListAdapter = new ItemListAdapter(dataBeans);
                GridLayoutManager manager = new GridLayoutManager(rv_sap_kuwei.getContext(), 2);
                manager.setOrientation(RecyclerView.VERTICAL);
                rv_sap_kuwei.setLayoutManager(manager);
                rv_sap_kuwei.setAdapter(itemListAdapter);
                itemListAdapter.notifyDataSetChanged();

            }else{
                ll_sap_kuwei.setVisibility(View.GONE);
            }
        } else {
            ll_sap_kuwei.setVisibility(View.GONE);
        }
        // The row's view carries its line object as its tag.
        view.setTag(shouhuopingzhengdata);
        wuliao_l.addView(view);
    }

    /**
     * Item点击
     *
     * @param bean
     * @param itemListAdapter
     * @param baseQuickAdapter
     * @param view
     * @param position
     */
    private void onLocationItemClick(singleshouhuopingzhengdata bean, ItemListAdapter itemListAdapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Stores the chosen name, not an index, so every adapter marks any entry with that same
        // name. selectPosition is one field shared by all rows.
        selectPosition = bean.locationBeans.get(position).hjkw_name;
        itemListAdapter.notifyDataSetChanged();
    }

    /**
     * shijian is the date from the dialog as an eight-digit year-month-day string.
     */
    private void setsapruku(String shijian) {
        // isfinish is false while a submission is pending and is set back only in rukuhandler.
        if (!isfinish) {
            Tools.ShowToast("请等待上次操作完成！");
            return;
        }
        // Cleared so rows from an earlier submission are not sent again.
        daphuowuzilist.clear();
        boolean shisfouxuan = true;
        // Stops unless at least one value in xuanzhong is true.
        Set<String> keySet = xuanzhong.keySet();
        if (keySet != null) {
            Iterator<String> iter = keySet.iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                if (xuanzhong.get(key)) {
                    shisfouxuan = false;
                }
            }
            if (shisfouxuan) {
                //所有数据未选中
                Tools.ShowToast("请至少选择一项物资！");
                return;
            }
        } else {
            Tools.ShowToast("请至少选择一项物资！");
            return;
        }

        // Copies each selected line into a new object, sending the user's sjcount as zsjsl. Rows
        // keep their position key, so lines that share a delivery voucher are each sent.
        for (int i = 0; i < pingzhengdatas.size(); i++) {
            if (xuanzhong.get("" + i)) {
                //选中
                singleshouhuopingzhengdata daohuowuzi = new singleshouhuopingzhengdata();
                daohuowuzi.EBELP = pingzhengdatas.get(i).EBELP;   //行号
                daohuowuzi.posnr = pingzhengdatas.get(i).posnr;   //计划行
                daohuowuzi.MATNR = pingzhengdatas.get(i).MATNR;   //物资编码
                daohuowuzi.zrkck = pingzhengdatas.get(i).zrkck;   //入库仓库
                daohuowuzi.zsjsl = pingzhengdatas.get(i).sjcount; //入库数量
                daohuowuzi.zjyck = pingzhengdatas.get(i).zjyck;   //检验仓库
                daohuowuzi.inn_ddbm = pingzhengdatas.get(i).inn_ddbm;
                daohuowuzi.inn_ddxm = pingzhengdatas.get(i).inn_ddxm;
                daohuowuzi.bsart = pingzhengdatas.get(i).bsart;
                daohuowuzi.CHARG = pingzhengdatas.get(i).CHARG;//批次
                daohuowuzi.ZMSG_S1 = pingzhengdatas.get(i).ZMSG_S1; //到货凭证号
                daohuowuzi.factoryid = pingzhengdatas.get(i).factoryid;
                daohuowuzi.vbeln = pingzhengdatas.get(i).vbeln;//VBELN交货单号
                // An empty quantity or empty storage site stops the whole submission before
                // anything is sent; isfinish is left unchanged, so the user can try again.
                if ("".equals(daohuowuzi.zsjsl)) {
                    Tools.ShowToast("行项目为" + daohuowuzi.EBELP + "的物料收货数错误,请检查后重试！");
                    return;
                }
                if ("".equals(daohuowuzi.zrkck)) {
                    Tools.ShowToast("行项目为" + daohuowuzi.EBELP + "的物料收货地点错误,请检查后重试！");
                    return;
                }
                // Keyed by the row's position, so rows sharing a delivery voucher number are all
                // sent.
                daphuowuzilist.put("" + i, daohuowuzi);
            }
        }
        //开始请求数据
        isfinish = false;
        // isfinish has just been cleared; rukuhandler sets it back and closes this dialog.
        showProgressDialog("", "入库中，请稍后...");

        setsapdingdanrukuData setsapruku = new setsapdingdanrukuData();
        setsapruku.dataHandler = rukuhandler;
        // Passed as the literal "2", with the date in ZYL03 and the supplier and SAP fields taken
        // from the first loaded line.
        setsapruku.ruku_type = "2";
        setsapruku.ebeln = ebeln;
        setsapruku.ZYL03 = shijian;
        setsapruku.sapcode = sapcode;
        setsapruku.lifnr = lifnr;
        setsapruku.lifnr_t = lifnr_t;
        setsapruku.wuzilist = daphuowuzilist;
        setsapruku.RunDataAsync();
    }

    /**
     * Loads the order's lines; called at start and again after every submission result.
     */
    public void getdingdanrukudata() {
        getsapdingdanhaorukuData getdatas = new getsapdingdanhaorukuData();
        getdatas.dataHandler = pingzhengDataHandler;
        getdatas.currentPage = strCurrentPage;
        getdatas.ebeln = ebeln;
        getdatas.RunDataAsync();
    }

    private Handler pingzhengDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshouhuopingzhengdata> templist = new ArrayList<singleshouhuopingzhengdata>();
            if (msg.arg1 == 0) {
                //数据获取成功
                templist = (ArrayList<singleshouhuopingzhengdata>) msg.obj;
                // finish() does not stop this method, so the steps below still run on the empty
                // list.
                if (templist.size() == 0) {
                    Tools.ShowToast("当前送货通知单号无通知单信息！");
                    finish();
                }
                pingzhengdatas.clear();
                pingzhengdatas.addAll(templist);
                wuliao_l.removeAllViews();
                closeloadingImg();
                ArrayList<singleshouhuopingzhengdata> daiRukuwuzi = new ArrayList<>();    //已无可入库数量的物资，排到最后
                // Walks backwards so removing an item does not shift indexes that have not been
                // visited yet. Exhausted lines are appended in reverse order: for A (5 left), B
                // (0), C (0) the loop collects C then B, giving A, C, B.
                for (int i = pingzhengdatas.size() - 1; i >= 0; i--) {
                    singleshouhuopingzhengdata data = pingzhengdatas.get(i);
                    if ("".equals(data.rk_amount)) {
                        data.rk_amount = "0";
                    }
                    if ("".equals(data.zsjsl)) {
                        data.zsjsl = "0";
                    }
                    if (Float.parseFloat(data.zsjsl) - Float.parseFloat(data.rk_amount) <= 0) {
                        daiRukuwuzi.add(data);
                        pingzhengdatas.remove(i);
                    }
                }
                pingzhengdatas.addAll(daiRukuwuzi);

                //所有选择
                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    xuanzhong.put("" + i, true);
                }
                quanxuan_text.setText("全不选");

                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    // The first line supplies the header text and the order, supplier and SAP
                    // values used by setsapruku.
                    if (i == 0) {
                        tongzhidanhao.setText("订单号:" + pingzhengdatas.get(i).EBELN);
                        ebeln = pingzhengdatas.get(i).EBELN;
                        lifnr = pingzhengdatas.get(i).lifnr;
                        lifnr_t = pingzhengdatas.get(i).lifnr_t;
                        sapcode = pingzhengdatas.get(i).sapcode;
                    }
                    //如果不显示库位
                    if (!Const.IS_SHOW_KW) {
                        //开始添加物料
                        addwuliaoview(pingzhengdatas.get(i), i);
                    }
                }
                if (Const.IS_SHOW_KW) {
                    //开始获取库位信息
                    getInventoryLocationData();
                }

            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };

    /**
     * 入库的返回值
     */
    private Handler rukuhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A returned id above 0 counts as success. The returned msg is then passed on as the
            // batch code for the voucher screen; otherwise msg is shown in a one-button dialog.
            if (msg.arg1 == 0) {
                singlefanhuidata fanhuidata = new singlefanhuidata();
                //获取数据成功
                fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id > 0) {
                    //入库成功
                    Mydialog_chenggong("收货成功！\n选择您的操作", "评价", "查看凭证", ((singlefanhuidata) msg.obj).msg);
                } else {
                    Mydialog_tishi(fanhuidata.msg, "确定");
                }
            }
            // arg1 1 is reported as a network failure.
            if (msg.arg1 == 1) {
                Tools.ShowToast("获取数据失败，请检查网络后重试！");
            }
            // Runs on every outcome: reloads the order so stored amounts refresh, closes the
            // progress dialog and allows another submission.
            getdingdanrukudata();
            closeProgressDialog();
            isfinish = true;
        }
    };


    /**
     * 入库成功的对话框
     *
     * @param message     弹出框信息
     * @param btnLeftName 左侧按钮
     * @param btnRifhName 右侧按钮
     * @param shouhuoid   查看凭证用的批次号
     */
    private void Mydialog_chenggong(String message, String btnLeftName, String btnRifhName, final String shouhuoid) {
        // Left button opens the evaluation screen for this order; right button opens the voucher
        // view with shouhuoid as "batchcode"; closing just dismisses.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog, message, btnLeftName, btnRifhName, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent it = new Intent(sap_dingdanhaoruku_activity.this,Daohuopingjia_Activity.class);
                it.putExtra("ebeln", ebeln);
                startActivity(it);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent it = new Intent(sap_dingdanhaoruku_activity.this, sap_pingzhengchakan_activity.class);
                it.putExtra("batchcode", shouhuoid);
                startActivity(it);

            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提醒
     *
     * @param message
     * @param btnRifhName
     */
    private void Mydialog_tishi(String message, String btnRifhName) {
        // A one-button notice; all three callbacks only dismiss the dialog.
        MyDialog dialog = new MyDialog(this, R.style.MyDialog, message, btnRifhName, "", new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 日期选择的对话框
     */
    private void Mydialog_riqixuanze() {
        // Only the left button submits, formatting the chosen date for setsapruku; the right and
        // close buttons dismiss without submitting.
        MyDialog_SelectDate_ruku dialog = new MyDialog_SelectDate_ruku(this, new MyDialog_SelectDate_ruku.DialogClickListener() {
            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog, Date date) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog, Date date) {
                dialog.dismiss();
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                setsapruku(format.format(date));
            }
        });
        dialog.show();
    }

    //关闭加载动画
    private void closeloadingImg() {
        // Fades the overlay's alpha from 1 to 0 over 500 ms and then sets it to GONE, so the
        // invisible overlay stops taking up its space in the layout.
        ObjectAnimator invisibleAnim = ObjectAnimator.ofFloat(loading_r, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.play(invisibleAnim);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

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
        });
    }

    /**
     * Binds location names to single-choice rows; the radio button is checked only when the name
     * equals selectPosition.
     */
    private class ItemListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemListAdapter(List<String> data) {
            super(R.layout.item_single_string, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_single_string, item);
            // A null or empty selectPosition leaves every entry unchecked.
            if (selectPosition != null && !"".equals(selectPosition)) {
                if (selectPosition.equals(item)) {
                    helper.setChecked(R.id.rb_item_single_string, true);
                } else {
                    helper.setChecked(R.id.rb_item_single_string, false);
                }
            } else {
                helper.setChecked(R.id.rb_item_single_string, false);
            }
        }
    }
}
