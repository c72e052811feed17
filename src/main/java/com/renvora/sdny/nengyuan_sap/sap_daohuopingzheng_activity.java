/*
 * Shows the receipt rows of one delivery notice, lets the user choose rows and quantities, and
 * posts the chosen rows as a goods receipt. onCreate reads vbeln from the Intent and calls
 * getcangkulistData. pingzhengDataHandler then replaces pingzhengdatas, moves fully received rows
 * to the end and selects every row. It then builds the rows at once or, when Const.IS_SHOW_KW is
 * set, first fetches storage locations through getInventoryLocationData and builds them in
 * Inventoryhandler. Selection in xuanzhong and typed quantities in each item's sjcount are both
 * tied to list positions and hold only until the next reload. Submitting runs through the date
 * dialog, setsapruku and rukuhandler, which shows the result, reloads the list and clears the
 * isfinish guard.
 */
package com.renvora.sdny.nengyuan_sap;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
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
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sap_daohuopingzheng_activity extends AbstractCwdtActivity_toolbar {
    //显示通知单号的
    private TextView tongzhidanhao;
    //显示物料数据的
    private LinearLayout wuliao_l;
    //收货凭证的列表
    private ArrayList<singleshouhuopingzhengdata> pingzhengdatas = new ArrayList<>();
    /**
     * Fixed page number and empty maktx and zmsg_s1 filters; getcangkulistData sends them with
     * every query, and nothing here changes them.
     */
    private String strCurrentPage = "1";
    private String maktx = "";
    private String zmsg_s1 = "";
    /**
     * Notice number, first taken from the Intent and later overwritten by the first returned row's
     * vbeln; it is sent with the list query and the receipt, and is passed to the evaluation
     * screen.
     */
    private String vbeln = "";
    /**
     * These order-level values are copied from the first row of each loaded list and sent with
     * every receipt, so only that row's values are used.
     */
    private String ebeln = "";
    public static final String[] renyuantypes = new String[]{"凭证", "物资"};
    private String lifnr = "";
    private String lifnr_t = "";
    private String sapcode = "";
    //全选的button
    private TextView quanxuan_text;
    //加载loading
    private RelativeLayout loading_r;
    private TextView ruku_text;

    /**
     * Selection per row, keyed by the row's position as a string ("0", "1", ...); it is filled for
     * every index on each load and forced to false for fully received rows when their row is
     * built.
     */
    private HashMap<String, Boolean> xuanzhong = new HashMap<>();
    /**
     * Rows to submit, cleared and rebuilt by setsapruku on every attempt.
     */
    private HashMap<String, singleshouhuopingzhengdata> daphuowuzilist = new HashMap<>();
    /**
     * False while a receipt request is in flight; setsapruku refuses to submit again until
     * rukuhandler sets it back to true.
     */
    private boolean isfinish = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_daohuopingzheng_activity);
        //保持屏幕常亮
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PrepareComponents();
        SetAppTitle("到货凭证");
        tongzhidanhao = findViewById(R.id.tongzhidanhao);
        loading_r = findViewById(R.id.loading_r);
        loading_r.setVisibility(View.VISIBLE);
        wuliao_l = findViewById(R.id.wuliao_l);
        // Without a notice number nothing can be loaded, so the screen closes; the remaining setup
        // below still runs before finish takes effect.
        if (!(getIntent().getStringExtra("vbeln") == null)) {
            vbeln = getIntent().getStringExtra("vbeln");
            // The response arrives through pingzhengDataHandler, which is bound to this main
            // thread, so it cannot run before onCreate has assigned quanxuan_text below.
            getcangkulistData();
        } else {
            Tools.ShowToast("数据获取失败，请检查网络后重试！");
            finish();
        }
        quanxuan_text = findViewById(R.id.quanxuan_text);
        quanxuan_text.setOnClickListener(v -> {
            // Toggles by the button's own label. Select-all marks every index true, but the
            // rebuild below sets fully received rows back to false, because addwuliaoview forces
            // them unselected and disabled.
            if ("全选".equals(quanxuan_text.getText().toString())) {
                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    xuanzhong.put(i + "", true);
                }
                quanxuan_text.setText("全不选");
            } else {
                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    xuanzhong.put(i + "", false);
                }
                quanxuan_text.setText("全选");
            }
            // Rows do not watch xuanzhong, so all of them are rebuilt to show the new state.
            // Rebuilding resets every quantity field to the remaining quantity, so the typed
            // quantities are put back.
            wuliao_l.removeAllViews();
            for (int i = 0; i < pingzhengdatas.size(); i++) {
                String typed = pingzhengdatas.get(i).sjcount;
                addwuliaoview(pingzhengdatas.get(i), i);
                ((EditText_Del) wuliao_l.getChildAt(i).findViewById(R.id.rukushuliang_edit)).setText(typed);
            }
        });
        ruku_text = findViewById(R.id.yijianshouhuo_text);
        ruku_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Receiving starts with choosing a date; the dialog's confirm button calls
                // setsapruku.
                Mydialog_riqixuanze();
            }
        });
    }

    /**
     * Builds one query object per row (factory, material, storage place), so a material that
     * appears on several rows is asked for several times; the answer goes to Inventoryhandler.
     */
    private void getInventoryLocationData() {

        JSONArray arrs = new JSONArray();

        for (int i = 0; i < pingzhengdatas.size(); i++) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("gc_id", pingzhengdatas.get(i).factoryid);
                obj.put("wz_code", pingzhengdatas.get(i).MATNR); //wz_code
                obj.put("kcdd_code", pingzhengdatas.get(i).zrkck); // kcdd_code
                arrs.put(obj);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
        }
        GetInventoryLocationPost post = new GetInventoryLocationPost();
        post.arrs = arrs;
        post.dataHandler = Inventoryhandler;
        post.RunDataAsync();
    }

    @SuppressLint("HandlerLeak")
    private Handler Inventoryhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // arg1 0 means success; any other value skips the matching, and the rows are still
                // drawn below, without locations.
                if (msg.arg1 == 0) {
                    JSONArray datas = (JSONArray) msg.obj;
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject jsonObject = datas.getJSONObject(i);
                        String wzCode = jsonObject.optString("wz_code");
                        for (int j = 0; j < pingzhengdatas.size(); j++) {
                            // Every row with the same material number gets this entry's locations,
                            // each row through its own list from setKuWei; entries with an empty
                            // wz_code match nothing.
                            if (wzCode != null && !"".equals(wzCode) && wzCode.equals(pingzhengdatas.get(j).MATNR)) {
                                ArrayList<InventoryLocationBean> locationList = setKuWei(jsonObject);
                                pingzhengdatas.get(j).locationBeans = locationList;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
            // When locations are shown, rows are drawn here instead of in pingzhengDataHandler.
            // wuliao_l was already emptied there, and this loop is still reached after a
            // JSONException.
            for (int k = 0; k < pingzhengdatas.size(); k++) {
                addwuliaoview(pingzhengdatas.get(k), k);
            }

        }
    };

    /**
     * Turns kw_data into location beans; missing int fields become 0 and missing strings become
     * empty. If kw_data is absent or malformed, the exception is logged and whatever was parsed so
     * far, possibly nothing, is returned.
     */
    private ArrayList<InventoryLocationBean> setKuWei(JSONObject json) {
        ArrayList<InventoryLocationBean> locationList = new ArrayList<>();
        try {
            JSONArray kwDataArray = json.getJSONArray("kw_data");
            for (int j = 0; j < kwDataArray.length(); j++) {
                InventoryLocationBean locationBean = new InventoryLocationBean();
                JSONObject kwData = kwDataArray.getJSONObject(j);
                locationBean.id = kwData.optInt("id");
                locationBean.hjkw_cId = kwData.optInt("hjkw_cId");
                locationBean.hjkw_ckId = kwData.optInt("hjkw_ckId");
                locationBean.hjkw_hjId = kwData.optInt("hjkw_hjId");
                locationBean.hjkw_order = kwData.optInt("hjkw_order");
                locationBean.hjkw_name = kwData.optString("hjkw_name");
                locationBean.hjkw_code = kwData.optString("hjkw_code");
                locationList.add(locationBean);
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return locationList;
    }

    /**
     * Inflates one row for item at position i and appends it to wuliao_l, so callers must clear
     * wuliao_l first or rows repeat. i must equal the item's index in pingzhengdatas, because the
     * quantity watcher writes to pingzhengdatas.get(i) and the checkbox writes to xuanzhong under
     * i.
     */
    private void addwuliaoview(final singleshouhuopingzhengdata item, final int i) {
        // Float.valueOf throws NumberFormatException on an empty string, so empty amounts are
        // treated as zero.
        if ("".equals(item.rk_amount)) {
            item.rk_amount = "0";
        }
        if ("".equals(item.zsjsl)) {
            item.zsjsl = "0";
        }
        // sjcount starts as the full arrival quantity. It is overwritten with the remaining
        // quantity when the edit text is filled below, because the watcher is already attached by
        // then.
        item.sjcount = item.zsjsl;
        // Remaining quantity: for example, zsjsl "10" and rk_amount "4" give 6.0. It decides below
        // whether the row can still be received.
        item.krk_amount = Float.valueOf(item.zsjsl) - Float.valueOf(item.rk_amount);
        View line = LayoutInflater.from(this).inflate(R.layout.sap_daohuopingzheng_item, null);
        CheckBox checkBox = line.findViewById(R.id.checkbox_xuanze);
        Drawable drawable = getResources().getDrawable(R.drawable.radio_daichu);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 25), Tools.dip2px(getApplicationContext(), 25));
        checkBox.setCompoundDrawables(drawable, null, null, null);
        TextView rukuchenggong_text = line.findViewById(R.id.rukuchenggong_text);
        TextView shouhuopingzhenghao = line.findViewById(R.id.shouhuopingzhenghao);
        TextView rukupingzheng_text = line.findViewById(R.id.rukupingzheng_text);
        TextView pici = line.findViewById(R.id.pici);
        TextView wuzimingcheng = line.findViewById(R.id.wuzimingcheng);
        TextView daohuoshu = line.findViewById(R.id.daohuoshu);
        TextView kerukushu = line.findViewById(R.id.kerukushu);
        TextView caozuoshijian = line.findViewById(R.id.caozuoshijian);
        EditText_Del rukushuliang_edit = line.findViewById(R.id.rukushuliang_edit);
        rukushuliang_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rukushuliang_edit.getText().toString();
                // Every edit, including the programmatic setText below, stores the text as the
                // row's quantity to submit; setsapruku rejects an empty one.
                pingzhengdatas.get(i).sjcount = rukushuliang_edit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LinearLayout kuwei = line.findViewById(R.id.ll_sap_kuwei);
        RecyclerView rvKuwei = line.findViewById(R.id.rv_sap_kuwei);
        List<String> kuwlList = new ArrayList<>();
        // Location names appear in a two-column grid only when Inventoryhandler attached
        // locations; otherwise the block stays hidden.
        if (item.locationBeans != null && item.locationBeans.size() > 0) {
            for (int j = 0; j < item.locationBeans.size(); j++) {
                String kw_name = item.locationBeans.get(j).hjkw_name;
                kuwlList.add(kw_name);
            }
            if (kuwlList.size() > 0) {
                kuwei.setVisibility(View.VISIBLE);
                ItemListAdapter adapter = new ItemListAdapter(kuwlList);
                GridLayoutManager lm = new GridLayoutManager(rvKuwei.getContext(), 2);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                rvKuwei.setLayoutManager(lm);
                rvKuwei.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                kuwei.setVisibility(View.GONE);
            }
        } else {
            kuwei.setVisibility(View.GONE);
        }
        if ("".equals(item.rk_amount)) {
            item.rk_amount = "0";
        }
        if ("".equals(item.zsjsl)) {
            item.zsjsl = "0";
        }
        shouhuopingzhenghao.setText("到货凭证:" + item.ZMSG_S1);
        wuzimingcheng.setText("物资描述:" + item.MAKTX);
        daohuoshu.setText("到货数量:" + item.zsjsl);
        kerukushu.setText("可入库数量:" + (Float.valueOf(item.zsjsl) - Float.valueOf(item.rk_amount)));
        // Prefills the remaining quantity as a float string such as "6.0", which also becomes
        // sjcount through the watcher.
        rukushuliang_edit.setText((Float.valueOf(item.zsjsl) - Float.valueOf(item.rk_amount)) + "");
        pici.setText("到货批次:" + item.CHARG);
        caozuoshijian.setText("操作时间:" + item.ct_geshihua);
        try {
            // A row with nothing left to receive shows its latest receipt voucher, is deselected
            // and cannot be checked again; since this runs on every rebuild, it overrides
            // select-all.
            if (item.krk_amount > 0) {
                rukuchenggong_text.setVisibility(View.GONE);
                rukupingzheng_text.setVisibility(View.GONE);
            } else {
                rukuchenggong_text.setVisibility(View.VISIBLE);
                rukupingzheng_text.setVisibility(View.VISIBLE);
                rukupingzheng_text.setText("入库凭证:" + item.ruku_pingzheng + "(最新)");
                xuanzhong.put(i + "", false);
                checkBox.setEnabled(false);
            }
        } catch (Exception e) {

        }
        // Check state is read from xuanzhong after the rule above, and a missing key shows as
        // unchecked.
        if (xuanzhong.containsKey(i + "")) {
            if (xuanzhong.get(i + "")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setChecked(false);
        }
        // Clicking only updates xuanzhong; the row is not redrawn.
        checkBox.setOnClickListener(v -> {
            if (((CheckBox) v).isChecked()) {
                xuanzhong.put(i + "", true);
            } else {
                xuanzhong.put(i + "", false);
            }
        });
        line.setTag(item);
        wuliao_l.addView(line);
    }

    /**
     * Stores the chosen location's name in the single activity-wide selectPosition and redraws
     * only the given adapter. Other rows' grids show the new mark only when they are redrawn, and
     * every location with the same name is marked too.
     */
    private void onKuweiItemClick(singleshouhuopingzhengdata item, ItemListAdapter adapter, BaseQuickAdapter baseAdapter, View view, int position) {
        selectPosition = item.locationBeans.get(position).hjkw_name;
        adapter.notifyDataSetChanged();
    }


    //获取收货凭证的地方
    @SuppressLint("HandlerLeak")
    private Handler pingzhengDataHandler = new Handler() {
        // Handles the list query. arg1 0 carries an ArrayList of rows in obj; any other value only
        // shows a toast and leaves the current rows and selection as they are.
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleshouhuopingzhengdata> pingzhengdatas2 = new ArrayList<>();
            if (msg.arg1 == 0) {
                pingzhengdatas2 = (ArrayList<singleshouhuopingzhengdata>) msg.obj;
                // An empty list closes the screen; the code below still runs, but its loops do
                // nothing.
                if (pingzhengdatas2.size() == 0) {
                    Tools.ShowToast("当前送货通知单号无通知单信息！");
                    finish();
                }
                pingzhengdatas.clear();
                pingzhengdatas.addAll(pingzhengdatas2);
                wuliao_l.removeAllViews();
                closeloadingImg();
                ArrayList<singleshouhuopingzhengdata> wancheng = new ArrayList<>();
                // Walks backwards so that removing index i leaves the unvisited lower indices
                // unchanged. Finished rows are appended at the end in reverse order: A(done), B,
                // C(done) becomes B, C, A.
                for (int i = pingzhengdatas.size() - 1; i >= 0; i--) {
                    singleshouhuopingzhengdata item = pingzhengdatas.get(i);
                    if ("".equals(item.rk_amount)) {
                        item.rk_amount = "0";
                    }
                    if ("".equals(item.zsjsl)) {
                        item.zsjsl = "0";
                    }
                    if (Float.valueOf(item.zsjsl) - Float.valueOf(item.rk_amount) <= 0) {
                        //这里说明可入库物料已经完成入库
                        wancheng.add(item);
                        pingzhengdatas.remove(i);
                    }
                }
                pingzhengdatas.addAll(wancheng);
                // Every row starts selected; finished rows are set back to false when their row is
                // drawn.
                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    xuanzhong.put(i + "", true);
                }
                quanxuan_text.setText("全不选");
                for (int i = 0; i < pingzhengdatas.size(); i++) {
                    // The header and the order-level values sent with the receipt come from the
                    // first row only. After the reordering above, that is the first unfinished
                    // row, if there is one.
                    if (i == 0) {
                        tongzhidanhao.setText("单号:" + pingzhengdatas.get(i).vbeln + "  供应商:" + pingzhengdatas.get(i).lifnr_t);
                        ebeln = pingzhengdatas.get(i).EBELN;
                        vbeln = pingzhengdatas.get(i).vbeln;
                        lifnr = pingzhengdatas.get(i).lifnr;
                        lifnr_t = pingzhengdatas.get(i).lifnr_t;
                        sapcode = pingzhengdatas.get(i).sapcode;
                    }
                    // With locations enabled, drawing waits for Inventoryhandler, so each row is
                    // built once, together with its locations.
                    if (!Const.IS_SHOW_KW) {
                        addwuliaoview(pingzhengdatas.get(i), i);
                    }
                }
                if (Const.IS_SHOW_KW) {
                    // 添加库位信息
                    getInventoryLocationData();
                }
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };
    /**
     * Name of the location last chosen by onKuweiItemClick; it is shared by every row's
     * ItemListAdapter.
     */
    private String selectPosition;

    /**
     * Starts the asynchronous list query for vbeln with the fixed page and filters; the result
     * goes to pingzhengDataHandler.
     */
    public void getcangkulistData() {
        getsapshouhuopingzhengData getcangkulist = new getsapshouhuopingzhengData();
        getcangkulist.dataHandler = pingzhengDataHandler;
        getcangkulist.currentPage = strCurrentPage;
        getcangkulist.maktx = maktx;
        getcangkulist.zmsg_s1 = zmsg_s1;
        getcangkulist.vbeln = vbeln;
        getcangkulist.RunDataAsync();
    }

    /**
     * Handles the receipt result. On success, obj is a singlefanhuidata: an id above 0 means the
     * receipt went through, and its msg is passed on as the voucher batch code and location guid.
     * An id of 0 or below shows msg as an error. Whatever the outcome, the list is reloaded so
     * submitted rows show their new state, and the isfinish guard is cleared.
     */
    private Handler rukuhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata cwjs = new singlefanhuidata();
                cwjs = (singlefanhuidata) msg.obj;
                //为0是失败，也就是操作失败
                if (cwjs.id > 0) {
                    // Const.IS_ZNCKGL adds a third choice that opens the location page.
                    if (Const.IS_ZNCKGL) {
                        myDialogThere("收货成功！\n选择您的操作", "评价", "查看库位", "查看凭证",cwjs.msg);
                    } else {
                        Mydialog_chenggong("收货成功！\n选择您的操作", "评价", "查看凭证",cwjs.msg);
                    }
                } else {
                    Mydialog_tishi(cwjs.msg, "确定");
                }
            }
            if (msg.arg1 == 1) {
                Tools.ShowToast("获取数据失败，请检查网络后重试！");
            }
            getcangkulistData();
            closeProgressDialog();
            //恢复
            isfinish = true;
        }
    };

    /**
     * Submits the selected rows with the receipt date time (yyyyMMdd). Validation failures return
     * before isfinish is set to false, so they never block the next attempt.
     */
    private void setsapruku(String time) {
        //上次操作未完成时不再提交
        if (!isfinish) {
            Tools.ShowToast("请等待上次操作完成！");
            return;
        }
        daphuowuzilist.clear();
        Set<String> keySet = xuanzhong.keySet();
        if (keySet != null) {
            boolean isnoxuanzhong = true;
            // At least one true value in xuanzhong is required before any row is built.
            for (Object key : keySet) {
                if (xuanzhong.get(key)) {
                    isnoxuanzhong = false;
                }
            }
            if (isnoxuanzhong) {
                Tools.ShowToast("请至少选择一项物资！");
                return;
            }
        } else {
            Tools.ShowToast("请至少选择一项物资！");
            return;
        }
        for (int i = 0; i < pingzhengdatas.size(); i++) {
            // Relies on xuanzhong holding a key for every index, which pingzhengDataHandler
            // provides on each load.
            if (xuanzhong.get(i + "")) {
                singleshouhuopingzhengdata pingzheng = new singleshouhuopingzhengdata();
                pingzheng.EBELP = pingzhengdatas.get(i).EBELP;
                pingzheng.MATNR = pingzhengdatas.get(i).MATNR;
                pingzheng.posnr = pingzhengdatas.get(i).posnr;
                pingzheng.zrkck = pingzhengdatas.get(i).zrkck;
                // The quantity sent is the edited sjcount, not the arrival quantity; the copy
                // carries it in zsjsl.
                pingzheng.zsjsl = pingzhengdatas.get(i).sjcount;
                pingzheng.zjyck = pingzhengdatas.get(i).zjyck;
                pingzheng.inn_ddbm = pingzhengdatas.get(i).inn_ddbm;
                pingzheng.inn_ddxm = pingzhengdatas.get(i).inn_ddxm;
                pingzheng.bsart = pingzhengdatas.get(i).bsart;
                pingzheng.CHARG = pingzhengdatas.get(i).CHARG;
                pingzheng.ZMSG_S1 = pingzhengdatas.get(i).ZMSG_S1;
                pingzheng.factoryid = pingzhengdatas.get(i).factoryid;
                // An empty quantity or storage place aborts the whole submit with a toast naming
                // the row's item number; rows checked before it are not sent either.
                if (pingzheng.zsjsl.equals("")) {
                    Tools.ShowToast("行项目为" + pingzheng.EBELP + "的物料收货数错误,请检查后重试！");
                    return;
                }
                if (pingzheng.zrkck.equals("")) {
                    Tools.ShowToast("行项目为" + pingzheng.EBELP + "的物料收货地点错误,请检查后重试！");
                    return;
                }
                // Keyed by the row's position, so rows sharing a voucher number are all sent.
                daphuowuzilist.put(i + "", pingzheng);
            }
        }
        // Set only after validation has passed; rukuhandler resets it.
        isfinish = false;
        showProgressDialog("", "入库中，请稍后...");
        setsaprukuData setruku = new setsaprukuData();
        setruku.dataHandler = rukuhandler;
        setruku.ruku_type = "2";
        setruku.ebeln = ebeln;
        setruku.ZYL03 = time;
        setruku.sapcode = sapcode;
        setruku.vbeln = vbeln;
        setruku.lifnr = lifnr;
        setruku.lifnr_t = lifnr_t;
        setruku.wuzilist = daphuowuzilist;
        setruku.RunDataAsync();
    }

    //收货成功（评价、查看库位、查看凭证）
    private void myDialogThere(String view, String leftbuttontext, String centerbutontext, String rightbuttontext, final String msg) {
        MyDialogThereButton mydia = new MyDialogThereButton(
                this,
                R.style.MyDialog,
                view,
                leftbuttontext,
                centerbutontext,
                rightbuttontext,
                new MyDialogThereButton.DialogClickListener() {
                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent2 = new Intent(sap_daohuopingzheng_activity.this, sap_pingzhengchakan_activity.class);
                        intent2.putExtra("batchcode",msg);
                        startActivity(intent2);
                    }


                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(sap_daohuopingzheng_activity.this, Daohuopingjia_Activity.class);
                        intent.putExtra("vbeln", vbeln);
                        startActivity(intent);
                    }

                    @Override
                    public void onCenterBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        // 跳转库位
                        String url = "https://app.example/wechatdata/#/pages/cangku/wuzi_KuWei?guid=" + msg;
                        Intent intent = new Intent(sap_daohuopingzheng_activity.this, WorkFlowWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "查看库位");
                        startActivity(intent);
                    }
                });
        mydia.show();
    }

    //收货成功
    private void Mydialog_chenggong(String neirong, String queding, String queding2, final String msg) {
        MyDialog mydia = new MyDialog(this, R.style.MyDialog, neirong, queding, queding2, new MyDialog.DialogClickListener() {
            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_daohuopingzheng_activity.this, sap_pingzhengchakan_activity.class);
                intent.putExtra("batchcode", msg);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_daohuopingzheng_activity.this, Daohuopingjia_Activity.class);
                intent.putExtra("vbeln", vbeln);
                startActivity(intent);
            }
        });
        mydia.show();
    }

    //提示
    private void Mydialog_tishi(String neirong, String queding) {
        MyDialog mydia = new MyDialog(this, R.style.MyDialog, neirong, queding, "", new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

        });
        mydia.show();
    }

    // 设置收货时间
    private void Mydialog_riqixuanze() {
        MyDialog_SelectDate_ruku mydia = new MyDialog_SelectDate_ruku(this, new MyDialog_SelectDate_ruku.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog, Date selecteddata2) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog, Date selecteddata2) {
                dialog.dismiss();
                // 确定，开始入库
                SimpleDateFormat sdfOut = new SimpleDateFormat("yyyyMMdd");
                String dateNow = sdfOut.format(selecteddata2);
                setsapruku(dateNow);
            }

        });
        mydia.show();
    }

    /**
     * Fades the loading cover from opaque to transparent over 500 ms, then sets it GONE so it
     * stops covering the rows. The listener is added after start but still sees the end, because
     * the animation finishes later on the main thread.
     */
    private void closeloadingImg() {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(loading_r,
                "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.setDuration(500);  //设置动画时间
        animatorSet.play(anim1);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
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

    /**
     * Shows location names in a row's grid and marks the radio button of the entry whose name
     * equals selectPosition; with no selection, none are marked.
     */
    private class ItemListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemListAdapter(List<String> data) {
            super(R.layout.item_single_string, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_single_string, item);
            if (selectPosition == null || "".equals(selectPosition)) {
                helper.setChecked(R.id.rb_item_single_string, false);
            } else {
                if (selectPosition.equals(item)) {
                    helper.setChecked(R.id.rb_item_single_string, true);
                } else {
                    helper.setChecked(R.id.rb_item_single_string, false);
                }
            }
        }
    }
}
