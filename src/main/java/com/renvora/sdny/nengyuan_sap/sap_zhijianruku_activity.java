/*
 * Loads the item rows of one delivery notice, shows each row with an editable stock-in quantity
 * and a receiving location, and submits the selected rows as a stock-in. onCreate requests the
 * rows by vbeln; sapshouhuoHandler reorders them and marks every row selected, then builds row
 * views either at once or after the location lookup in getInventoryLocationData. The submit button
 * runs the location-binding check, then the date dialog, then setsapdaohuoruku, whose reply in
 * daohuohandler shows result dialogs and reloads the list. sapdata, the xuanzhong map and the
 * child views of wuliao_l are all indexed by the same row position, so they must be rebuilt
 * together.
 */
package com.renvora.sdny.nengyuan_sap;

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
import android.text.TextUtils;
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
 * The activity keeps no adapter for the item rows; each row is an inflated view added to wuliao_l,
 * and its position in sapdata is the link to its selection state and its quantity.
 */
public class sap_zhijianruku_activity extends AbstractCwdtActivity_toolbar {

    /**
     * Holds the loaded rows in display order: rows with a positive RK_SL come first and the rest
     * follow. Each row's sjcount carries the quantity typed into its view, and its LGORT, LGORT_T
     * and factoryid change when a new location is picked.
     */
    private ArrayList<singlesapzhijianrukudata> sapdata = new ArrayList<singlesapzhijianrukudata>();
    private LinearLayout wuliao_l;
    /**
     * Set from the intent extra in onCreate and used for every reload, for the submit request and
     * as the extra passed to the evaluation screen.
     */
    private String vbeln = "";
    /**
     * The rows to submit, rebuilt on each call to setsapdaohuoruku and keyed by the row's position.
     */
    private HashMap<String, singlesapshouhuowuzidata> daphuowuzilist = new HashMap<String, singlesapshouhuowuzidata>();
    /**
     * ebeln, lifnr, lifnr_t and sapcode are copied from the first row on each load and sent with
     * the submit request.
     */
    private String ebeln = "";
    private String lifnr = "";
    private String lifnr_t = "";
    private String sapcode = "";
    /**
     * Selection flag per row, keyed by the position written as a string ("0", "1", …). Reads unbox
     * the value directly, so every position below sapdata.size() needs an entry before the submit
     * paths run; sapshouhuoHandler and addwuliaoview write one for each row.
     */
    private HashMap<String, Boolean> xuanzhong = new HashMap<String, Boolean>();
    private TextView yijianshouhuo_text, quanxuan_text, tongzhidanhao;
    /**
     * True while no submit is in flight; setsapdaohuoruku sets it false and daohuohandler sets it
     * back, so a second tap during a submit only shows a toast.
     */
    private boolean isfinish = true;
    private RelativeLayout loading_r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_zhijianruku_activity);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        PrepareComponents();
        SetAppTitle("入库");
        tongzhidanhao = (TextView) findViewById(R.id.tongzhidanhao);
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        // The loading cover stays visible until the first successful reply, when closeloadingImg
        // fades it out.
        loading_r.setVisibility(View.VISIBLE);

        wuliao_l = (LinearLayout) findViewById(R.id.wuliao_l);

        // Without the vbeln extra nothing is requested, so the list stays empty and the loading
        // cover is never hidden.
        if (getIntent().getStringExtra("vbeln") != null) {
            vbeln = getIntent().getStringExtra("vbeln");
            this.getsap_zhijianruku();
        }

        yijianshouhuo_text = (TextView) findViewById(R.id.yijianshouhuo_text);
        yijianshouhuo_text.setText("入库");
        yijianshouhuo_text.setOnClickListener(v -> GetKuweiWuziBindData());

        quanxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        // Toggles between select-all and select-none by the button's own label, then rebuilds
        // every row view so the checkboxes show the new state.
        quanxuan_text.setOnClickListener(v -> {

            if ("全选".equals(quanxuan_text.getText().toString())) {
                for (int i = 0; i < sapdata.size(); i++) {
                    xuanzhong.put("" + i, true);
                }
                quanxuan_text.setText("全不选");
            } else {
                // addwuliaoview runs after these puts and sets the flag back to false for rows it
                // disables, so select-all never selects a row whose RK_SL is not positive or whose
                // type is -1, 2 or 3.
                for (int i = 0; i < sapdata.size(); i++) {
                    xuanzhong.put("" + i, false);
                }
                quanxuan_text.setText("全选");
            }
            wuliao_l.removeAllViews();
            for (int i = 0; i < sapdata.size(); i++) {
                // addwuliaoview resets sjcount and the field to RK_SL, so the typed quantity is
                // saved first and written back afterwards; the text watcher then copies it into
                // sjcount again.
                String typed = sapdata.get(i).sjcount;
                addwuliaoview(sapdata.get(i), i);
                ((EditText_Del) wuliao_l.getChildAt(i).findViewById(R.id.shouhuoshuliang_edit)).setText(typed);
            }
        });
    }

    /**
     * 判断物料是否已经绑定库位信息
     */
    private void GetKuweiWuziBindData() {
        // With the label set in onCreate this branch runs; a label containing "调拨" would skip the
        // binding check and go straight to the date dialog.
        if (!yijianshouhuo_text.getText().toString().trim().contains("调拨")) {
            int dianji = 1;
            Set<String> set = xuanzhong.keySet();
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                Object key = it.next();
                boolean chicked = xuanzhong.get(key);
                if (chicked) {
                    dianji = 0;
                }
            }

            // Only proceeds if at least one flag is true; for example, flags {0:false, 1:true}
            // leave dianji at 0 and the check request is sent.
            if (dianji == 0) {
                // 进行判断物料是否已经绑定库区信息
                JSONArray arrs = new JSONArray();
                for (int i = 0; i < sapdata.size(); i++) {
                    // Only selected rows go into the check; each sends its factory id, MATNR and
                    // LGORT under the keys the binding service reads.
                    if (xuanzhong.get("" + i)) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("gc_id2", sapdata.get(i).factoryid);
                            object.put("wz_code", sapdata.get(i).MATNR);
                            object.put("kcdd_code2", sapdata.get(i).LGORT);
                            arrs.put(object);
                        } catch (Exception e) {
                            PrintUtils.printStackTrace(e);
                        }
                    }
                }
                GetKuweiWuziBind getKuweiWuziBind = new GetKuweiWuziBind();
                getKuweiWuziBind.arrs = arrs;
                getKuweiWuziBind.dataHandler = KuweiWuziBindHandler;
                getKuweiWuziBind.RunDataAsync();

            } else {
                Tools.ShowToast("请至少选择一项物资！");
            }
        } else {
            Mydialog_riqixuanze();
        }
    }

    /**
     * Handles the binding-check reply. A row with kw equal to 0, or with no kw at all since optInt
     * then returns 0, counts as unbound. Any unbound row stops the flow with a dialog. A failed
     * request or a JSON error does not block, and the flow goes on to the date dialog.
     */
    private Handler KuweiWuziBindHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONArray unbind_array = new JSONArray();
            try {
                if (msg.arg1 == 0) {
                    JSONArray jsonArray = (JSONArray) msg.obj;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject goods = jsonArray.getJSONObject(i);
                        int kw = goods.optInt("kw");
                        if (kw == 0) {
                            // 未绑定当前仓库
                            unbind_array.put(goods);
                        }
                    }
                    if (unbind_array.length() > 0) {
                        // 加载数据
                        showKuweibangding(unbind_array);
                    } else {
                        // 都有库位信息
                        Mydialog_riqixuanze();
                    }
                } else {
                    Mydialog_riqixuanze();
                }
            } catch (JSONException js) {
                Mydialog_riqixuanze();
            }
        }
    };

    /**
     * Lists the unbound wz_code values, each followed by a comma (two codes A and B give "A,B,").
     * An entry without wz_code throws inside the loop and is left out of the message.
     */
    private void showKuweibangding(JSONArray unbind_array) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("物资未绑定库位");
        StringBuilder unbangding = new StringBuilder();
        for (int i = 0; i < unbind_array.length(); i++) {
            try {
                unbangding.append(unbind_array.getJSONObject(i).getString("wz_code")).append(",");
            } catch (Exception e) {
            }
        }
        builder.setMessage("未绑定物资编号: " + unbangding + "\n请在绑定后再进行当前操作");
        builder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    // 当前正在选择收货地点的行视图
    private View dangqianView;
    // 当前正在选择收货地点的行序号
    private int dangqiantiaoshu;
    // 进行判断库位是否选中
    private String selectPosition;

    /**
     * Builds one row view for sapdata position i, appends it to wuliao_l and updates xuanzhong for
     * that position. Because views are appended, callers must clear wuliao_l first and call this
     * in position order so that child index and row position match.
     */
    private void addwuliaoview(final singlesapzhijianrukudata item, final int i) {
        final View view = LayoutInflater.from(this).inflate(R.layout.sap_shouhuolist_item, null);

        // 单选框
        final CheckBox checkbox_xuanze = (CheckBox) view.findViewById(R.id.checkbox_xuanze);
        Drawable drawable = getResources().getDrawable(R.drawable.radio_daichu);
        int width = Tools.dip2px(this, 25);
        int height = Tools.dip2px(this, 25);
        drawable.setBounds(0, 0, width, height);
        // Setting bounds is needed because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing for a drawable without bounds; here the icon is 25dp square.
        checkbox_xuanze.setCompoundDrawables(drawable, null, null, null);


        TextView cailiaomingcheng = (TextView) view.findViewById(R.id.wuzimingcheng_text);
        TextView cailiaobianhao = (TextView) view.findViewById(R.id.wuliaobianma_text);
        TextView daohuopingzheng = (TextView) view.findViewById(R.id.daohuopingzheng_text);
        TextView rukuchenggong = (TextView) view.findViewById(R.id.rukuchenggong_text);
        TextView yaohuoshuliang = (TextView) view.findViewById(R.id.songhuoshuliang_text);
        TextView hangxiangmuhao = (TextView) view.findViewById(R.id.hangxiangmuhao_text);
        TextView xiugai = (TextView) view.findViewById(R.id.xiugai_text);
        TextView msg_text = (TextView) view.findViewById(R.id.msg_text);

        TextView shouhuotype_text = (TextView) view.findViewById(R.id.shouhuotype_text);
        TextView shouhuodidian_text = (TextView) view.findViewById(R.id.shouhuodidian_text);

        final EditText_Del shouhuoshuliang_edit = (EditText_Del) view.findViewById(R.id.shouhuoshuliang_edit);

        shouhuotype_text.setText("入库:");

        // 库位
        LinearLayout ll_sap_kuwei = (LinearLayout) view.findViewById(R.id.ll_sap_kuwei);
        RecyclerView rv_sap_kuwei = (RecyclerView) view.findViewById(R.id.rv_sap_kuwei);

        // The location grid is shown only when the lookup filled locationBeans with at least one
        // entry; with IS_SHOW_KW off, locationBeans is never set here and the grid stays hidden.
        List<String> list = new ArrayList<>();

        // 当前物品库位有几个
        if (item.locationBeans != null && item.locationBeans.size() > 0) {
            for (int z = 0; z < item.locationBeans.size(); z++) {
                list.add(item.locationBeans.get(z).hjkw_name);
            }
            if (list.size() > 0) {
                ll_sap_kuwei.setVisibility(View.VISIBLE);
                ItemListAdapter adapter = new ItemListAdapter(list);
                // Two columns, so location names fill the grid row by row, two per line.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(rv_sap_kuwei.getContext(), 2);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                rv_sap_kuwei.setLayoutManager(gridLayoutManager);
                rv_sap_kuwei.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                ll_sap_kuwei.setVisibility(View.GONE);
            }
        } else {
            ll_sap_kuwei.setVisibility(View.GONE);
        }


        shouhuoshuliang_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the quantity at RK_SL by dropping the last typed character. Example: with
                // RK_SL "5", typing "56" gives 56 > 5, a toast, and the text goes back to "5". The
                // setText call fires this watcher again, which repeats the check on the shortened
                // text.
                String edstr = shouhuoshuliang_edit.getText().toString();
                if (!TextUtils.isEmpty(shouhuoshuliang_edit.getText())) {
                    try {
                        if (Float.parseFloat(edstr) > Float.parseFloat(item.RK_SL)) {

                            Tools.ShowToast("入库数不可大于" + item.RK_SL);

                            shouhuoshuliang_edit.setText(edstr.substring(0, edstr.length() - 1));
                            shouhuoshuliang_edit.setSelection(shouhuoshuliang_edit.getText().toString().length());
                        }
                    } catch (Exception e) {

                    }
                }
                // Runs on every change, including the setText calls in this method, so sjcount
                // always matches the field and is what setsapdaohuoruku submits.
                sapdata.get(i).sjcount = shouhuoshuliang_edit.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Records which row and view asked for a location, because onActivityResult has only the
        // request code 11 and the returned data to go on.
        shouhuodidian_text.setOnClickListener(v -> {
            dangqianView = view;
            dangqiantiaoshu = i;
            Intent intent = new Intent(sap_zhijianruku_activity.this, sap_shouhuocangku_listactivity.class);
            sap_zhijianruku_activity.this.startActivityForResult(intent, 11);
        });


        // The edit link is hidden, so its handler, which opens a detail screen with this row as a
        // serializable extra, cannot be reached from this row.
        xiugai.setVisibility(View.GONE);
        xiugai.setOnClickListener(v1 -> {
            Intent intent = new Intent(sap_zhijianruku_activity.this, sap_shangpinxiangqing_shouhuo.class);

            Bundle bundle = new Bundle();
            bundle.putSerializable("shangpindata", item);

            intent.putExtras(bundle);

            sap_zhijianruku_activity.this.startActivity(intent);
        });


        daohuopingzheng.setVisibility(View.VISIBLE);
        daohuopingzheng.setText("到货凭证:" + item.DHPZ_L);
        cailiaomingcheng.setText("物资描述:" + item.MAKTX + item.ZGGXH);

        cailiaobianhao.setVisibility(View.VISIBLE);
        // MATNR values longer than six characters are shown without their first six characters;
        // for example "000000123456" shows as "123456", and a six-character or shorter value is
        // shown whole.
        if (item.MATNR.length() > 6) {
            cailiaobianhao.setText("物料编码:" + item.MATNR.substring(6, item.MATNR.length()));
        } else {
            cailiaobianhao.setText("物料编码:" + item.MATNR);
        }
        hangxiangmuhao.setVisibility(View.VISIBLE);
        hangxiangmuhao.setText("送货单行项目号:" + item.POSNR);

        yaohuoshuliang.setText("可入库:" + item.RK_SL);
        // The quantity starts at the full RK_SL; setting the text also fires the watcher, which
        // writes the same value into sjcount.
        item.sjcount = item.RK_SL;
        shouhuoshuliang_edit.setText(item.RK_SL);
        shouhuoshuliang_edit.setimgsize(16);
        try {
            // Places the cursor at the end of the text; any exception from the selection call is
            // caught and ignored.
            shouhuoshuliang_edit.setSelection(item.RK_SL.length());
        } catch (Exception e) {

        }
        shouhuodidian_text.setText("收货地点:" + item.LGORT_T);
        // Empty ZYRKS and MENGE are stored back on the row as "0".
        if (item.ZYRKS.equals(""))
            item.ZYRKS = "0";

        if (item.MENGE.equals(""))
            item.MENGE = "0";

        try {
            // A row with positive RK_SL stays selectable unless type is -1, 2 or 3. Those three
            // types are deselected, disabled and show the row's message. A row with RK_SL of 0 or
            // less shows the stock-in-done label and is deselected and disabled. If RK_SL does not
            // parse, the exception is swallowed and the row keeps its current flag and stays
            // enabled.
            if (Float.parseFloat(item.RK_SL) > 0) {
                rukuchenggong.setVisibility(View.GONE);
                if (item.type.equals("-1")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put("" + i, false);
                    checkbox_xuanze.setEnabled(false);
                    msg_text.setText(item.message);
                } else if (item.type.equals("2")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put("" + i, false);
                    checkbox_xuanze.setEnabled(false);
                    msg_text.setText(item.message);
                } else if (item.type.equals("3")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put("" + i, false);
                    checkbox_xuanze.setEnabled(false);
                    msg_text.setText(item.message);
                }

            } else {
                rukuchenggong.setVisibility(View.VISIBLE);
                xuanzhong.put("" + i, false);
                checkbox_xuanze.setEnabled(false);
            }
        } catch (Exception e) {
        }


        // 按选中状态设置单选框
        if (xuanzhong.containsKey("" + i)) {
            if (xuanzhong.get("" + i)) {
                checkbox_xuanze.setChecked(true);
            } else {
                checkbox_xuanze.setChecked(false);
            }
        } else {
            checkbox_xuanze.setChecked(false);
        }
        // Reads the state after the click has toggled it, so the map follows the box for every
        // later select or submit.
        checkbox_xuanze.setOnClickListener(v -> {
            if (((CheckBox) v).isChecked()) {
                xuanzhong.put("" + i, true);
            } else {
                xuanzhong.put("" + i, false);
            }
        });
        // The tag is the row object, which setKuweidataView replaces after a location change.
        view.setTag(item);
        wuliao_l.addView(view);
    }

    /**
     * Renders a list of location names as radio rows. The checked one is found by comparing names
     * with the activity-wide selectPosition, so a name selected under one item shows as checked in
     * every grid that lists the same name.
     */
    private class ItemListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemListAdapter(List<String> beans) {
            super(R.layout.item_single_string, beans);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_single_string, item);
            // With nothing selected yet, every radio is cleared.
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

    /**
     * Takes the name of the location at the tapped position as the activity-wide selection and
     * redraws the given adapter so its radios follow it.
     */
    private void onLocationSelected(singlesapzhijianrukudata item, ItemListAdapter itemListAdapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        selectPosition = item.locationBeans.get(position).hjkw_name;
        itemListAdapter.notifyDataSetChanged();
    }

    /**
     * 查询库位信息--不同于现在系统获取的是可用库位，而是物资管理系统所有库位
     */
    private void getInventoryLocationData() {
        // Sends one entry per row, selected or not, with the factory id, MATNR and LGORT under the
        // keys the lookup service reads.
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
        GetInventoryLocationPost getInventoryLocationPost = new GetInventoryLocationPost();
        getInventoryLocationPost.arrs = arrs;
        getInventoryLocationPost.dataHandler = Inventoryhandler;
        getInventoryLocationPost.RunDataAsync();
    }

    /**
     * Matches each returned entry to rows by wz_code equal to MATNR. Every matching row gets its
     * own new list from setKuWei, so rows that share a MATNR get the same locations. The row views
     * are built after the loop whether the request succeeded or failed; on failure no row gets
     * locations and every grid stays hidden.
     */
    private Handler Inventoryhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.arg1 == 0) {
                    // 成功，获取库位bean接口
                    JSONArray array = (JSONArray) msg.obj;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String wz_code = object.optString("wz_code");
                        for (int j = 0; j < sapdata.size(); j++) {
                            // An entry with an empty wz_code is skipped, so it cannot match a row
                            // whose MATNR is empty.
                            if (wz_code != null && !"".equals(wz_code) && wz_code.equals(sapdata.get(j).MATNR)) {
                                sapdata.get(j).locationBeans = setKuWei(object);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
            }
            // 创建View
            for (int i = 0; i < sapdata.size(); i++) {
                addwuliaoview(sapdata.get(i), i);
            }
        }
    };

    /**
     * Turns the kw_data array of one lookup entry into location beans; optInt gives 0 and
     * optString gives "" for missing fields. If kw_data is missing or an element is not an object,
     * the exception is logged and the beans parsed so far are returned, which may be an empty
     * list.
     */
    private ArrayList<InventoryLocationBean> setKuWei(JSONObject object) {
        ArrayList<InventoryLocationBean> list = new ArrayList<>();
        try {
            JSONArray array = object.getJSONArray("kw_data");
            for (int j = 0; j < array.length(); j++) {
                InventoryLocationBean bean = new InventoryLocationBean();
                JSONObject kw_data = array.getJSONObject(j);
                bean.id = kw_data.optInt("id");
                bean.hjkw_cId = kw_data.optInt("hjkw_cId");
                bean.hjkw_ckId = kw_data.optInt("hjkw_ckId");
                bean.hjkw_hjId = kw_data.optInt("hjkw_hjId");
                bean.hjkw_order = kw_data.optInt("hjkw_order");
                bean.hjkw_name = kw_data.optString("hjkw_name");
                bean.hjkw_code = kw_data.optString("hjkw_code");
                list.add(bean);
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11, the location picker, is handled, and only when it returns a non-null
        // "cangkudata" extra; a cancel that returns no intent leaves the row unchanged.
        if (requestCode == 11 && null != data) {
            singleshouhuocangkudata temp = new singleshouhuocangkudata();
            temp = (singleshouhuocangkudata) data.getExtras().getSerializable("cangkudata");
            if (null != temp)
                setKuweidataView(data);
        }
    }

    /**
     * Applies a picked location to the row saved in dangqianView and dangqiantiaoshu: updates its
     * label and its LGORT, LGORT_T and factoryid, then hides the grid or reloads the row's
     * locations for the new place.
     */
    private void setKuweidataView(Intent data) {
        singleshouhuocangkudata temp = (singleshouhuocangkudata) data.getExtras().getSerializable("cangkudata");

        TextView shouhuodidian_text = (TextView) dangqianView
                .findViewById(R.id.shouhuodidian_text);
        LinearLayout ll_sap_kuwei = (LinearLayout) dangqianView.findViewById(R.id.ll_sap_kuwei);
        RecyclerView rv_sap_kuwei = (RecyclerView) dangqianView.findViewById(R.id.rv_sap_kuwei);
        shouhuodidian_text.setText("收货地点:" + temp.name);
        singlesapzhijianrukudata itemData_tag = sapdata.get(dangqiantiaoshu);
        // The row index and view are copied into finals because the reply arrives later, and by
        // then another row's location button may have overwritten the shared fields.
        final int tiaoshu = dangqiantiaoshu;
        final View rowView = dangqianView;
        itemData_tag.LGORT = temp.code;
        itemData_tag.LGORT_T = temp.name;
        itemData_tag.factoryid = temp.factoryid;
        if (!Const.IS_SHOW_KW) {
            ll_sap_kuwei.setVisibility(View.GONE);
            // The remove and add at the same index put back the same object that was just changed
            // in place, so the order of sapdata is unchanged.
            sapdata.remove(dangqiantiaoshu);
            sapdata.add(dangqiantiaoshu, itemData_tag);
            dangqianView.setTag(itemData_tag);
        } else {
            // 重新加载库位信息
            JSONArray arrs = new JSONArray();
            try {
                JSONObject object = new JSONObject();
                object.put("gc_id", itemData_tag.factoryid);
                object.put("wz_code", itemData_tag.MATNR);
                object.put("kcdd_code", itemData_tag.LGORT);
                arrs.put(object);
            } catch (Exception e) {
                PrintUtils.printStackTrace(e);
            }
            GetInventoryLocationPost getInventoryLocationPost = new GetInventoryLocationPost();
            getInventoryLocationPost.arrs = arrs;
            // Handles the lookup for this one row. On a failed request the old locationBeans are
            // kept and the grid is rebuilt from them. A reply with no matching wz_code also keeps
            // the old list.
            getInventoryLocationPost.dataHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try {
                        if (msg.arg1 == 0) {
                            // 成功，获取库位bean接口
                            JSONArray array = (JSONArray) msg.obj;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String wz_code = object.optString("wz_code");
                                if (wz_code != null && !"".equals(wz_code) && wz_code.equals(itemData_tag.MATNR)) {
                                    itemData_tag.locationBeans = setKuWei(object);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        PrintUtils.printStackTrace(e);
                    }
                    // 创建View
                    List<String> list = new ArrayList<>();
                    // 当前物品库位有几个
                    if (itemData_tag.locationBeans != null && itemData_tag.locationBeans.size() > 0) {
                        for (int z = 0; z < itemData_tag.locationBeans.size(); z++) {
                            list.add(itemData_tag.locationBeans.get(z).hjkw_name);
                        }
                        if (list.size() > 0) {
                            ll_sap_kuwei.setVisibility(View.VISIBLE);
                            ItemListAdapter adapter = new ItemListAdapter(list);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(rv_sap_kuwei.getContext(), 2);
                            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                            rv_sap_kuwei.setLayoutManager(gridLayoutManager);
                            rv_sap_kuwei.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            ll_sap_kuwei.setVisibility(View.GONE);
                        }
                    } else {
                        ll_sap_kuwei.setVisibility(View.GONE);
                    }
                    sapdata.remove(tiaoshu);
                    sapdata.add(tiaoshu, itemData_tag);
                    rowView.setTag(itemData_tag);
                }

                // Same as onLocationSelected: stores the tapped location's name as the
                // activity-wide selection and redraws the given adapter.
                private void onKuweiSelected(singlesapzhijianrukudata item, ItemListAdapter itemListAdapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    selectPosition = item.locationBeans.get(position).hjkw_name;
                    itemListAdapter.notifyDataSetChanged();
                }
            };
            getInventoryLocationPost.RunDataAsync();
        }
    }


    /**
     * Handles the row load. On success it replaces sapdata, clears the row views and fades the
     * loading cover; any other reply shows only an error toast and leaves the current rows as they
     * are.
     */
    private Handler sapshouhuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlesapzhijianrukudata> adata = new ArrayList<singlesapzhijianrukudata>();
            if (msg.arg1 == 0) {
                adata = (ArrayList<singlesapzhijianrukudata>) msg.obj;

                sapdata.clear();
                sapdata.addAll(adata);

                wuliao_l.removeAllViews();
                closeloadingImg();

                if (adata.size() == 0) {
                    Tools.ShowToast("当前送货通知单号无通知单信息！");
                } else {
                    // 可入库数不大于0的物资排到最后
                    ArrayList<singlesapzhijianrukudata> endlist = new ArrayList<singlesapzhijianrukudata>();

                    // Walks from the end so that remove(i) never shifts a row not yet visited.
                    // Moved rows land in reverse order: rows A(5), B(0), C(3), D(0) end as A, C,
                    // D, B.
                    for (int i = sapdata.size() - 1; i >= 0; i--) {

                        singlesapzhijianrukudata temp = sapdata.get(i);

                        // An empty RK_SL is stored back as "0", so the row is sorted to the end
                        // and later shown as done.
                        if (TextUtils.isEmpty(temp.RK_SL))
                            temp.RK_SL = "0";

                        if (Float.parseFloat(temp.RK_SL) <= 0) {
                            endlist.add(temp);
                            sapdata.remove(i);
                        }
                    }

                    sapdata.addAll(endlist);

                    // Every position starts selected and the toggle shows select-none;
                    // addwuliaoview then clears the flag for rows it disables.
                    for (int i = 0; i < sapdata.size(); i++) {
                        xuanzhong.put("" + i, true);
                    }

                    quanxuan_text.setText("全不选");

                    for (int i = 0; i < sapdata.size(); i++) {
                        if (i == 0) {
                            tongzhidanhao.setText("单号:" + sapdata.get(i).VBELN + "  供应商:" + sapdata.get(i).LIFNR_T);
                            ebeln = sapdata.get(i).EBELN;
                            lifnr = sapdata.get(i).LIFNR;
                            lifnr_t = sapdata.get(i).LIFNR_T;

                            // sapcode takes the first non-empty comma-separated part of ERNAM:
                            // ",x,y" gives "x", and an empty ERNAM gives "".
                            String creator = "";
                            if (!TextUtils.isEmpty(sapdata.get(i).ERNAM)) {
                                String[] creators = sapdata.get(i).ERNAM.split(",");
                                for (int j = 0; j < creators.length; j++) {
                                    if (!TextUtils.isEmpty(creators[j])) {
                                        creator = creators[j];
                                        break;
                                    }
                                }
                            }
                            sapcode = creator;
                        }
                        // With the location feature off, rows are built in this loop; with it on,
                        // Inventoryhandler builds them once the lookup returns.
                        if (!Const.IS_SHOW_KW) {
                            // 直接加载View
                            addwuliaoview(sapdata.get(i), i);
                        }


                    }
                    if (Const.IS_SHOW_KW) {
                        // 获取所有物品库位
                        getInventoryLocationData();
                    }
                }
            } else {
                Tools.ShowToast("数据获取出错请返回重试");
            }
        }
    };

    /**
     * Starts the async row load for vbeln; the reply goes to sapshouhuoHandler, which rebuilds the
     * whole list.
     */
    private void getsap_zhijianruku() {
        getsapzhijianrukudata psapzhijianrukudata = new getsapzhijianrukudata();
        psapzhijianrukudata.vbeln = vbeln;
        psapzhijianrukudata.dataHandler = sapshouhuoHandler;
        psapzhijianrukudata.RunDataAsync();
    }

    // 到货
    private Handler daohuohandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata temp = (singlefanhuidata) msg.obj;
                if (temp.id > 0) {
                    if (Const.IS_ZNCKGL) {
                        myDialogThere("收货成功！\n选择您的操作", "评价", "查看库位", "查看凭证", temp.msg);
                    } else {
                        Mydialog_chenggong("收货成功！\n选择您的操作", "评价", "查看凭证", temp.msg);
                    }
                } else {
                    Mydialog_tishi(temp.msg, "确定");
                }

            }
            if (msg.arg1 == 1) {
                Tools.ShowToast("获取数据失败，请检查网络后重试！");
            }
            closeProgressDialog();
            getsap_zhijianruku();

            isfinish = true;
        }
    };

    /**
     * Gathers the selected rows into daphuowuzilist and sends them with the chosen date. The first
     * selected row with an empty quantity or location aborts with a toast before the guard is set,
     * so the user can correct it and submit again.
     */
    private void setsapdaohuoruku(String data) {

        if (isfinish) {
            daphuowuzilist.clear();

            // Same any-selected test as in GetKuweiWuziBindData, repeated because this method also
            // runs without that check.
            int dianji = 1;
            Set<String> set = xuanzhong.keySet();
            if (set != null) {
                Iterator<String> it = set.iterator();
                while (it.hasNext()) {
                    Object key = it.next();
                    boolean chicked = xuanzhong.get(key);
                    if (chicked) {
                        dianji = 0;
                    }
                }
                if (dianji == 0) {

                    for (int i = 0; i < sapdata.size(); i++) {
                        if (xuanzhong.get("" + i)) {
                            singlesapshouhuowuzidata item = new singlesapshouhuowuzidata();
                            item.ebelp = sapdata.get(i).EBELP;
                            item.posnr = sapdata.get(i).POSNR;
                            item.matnr = sapdata.get(i).MATNR;
                            // zrkck takes LGORT, which setKuweidataView updates when the user
                            // picks a location, while zjyck keeps the row's ZJYCK as loaded.
                            item.zrkck = sapdata.get(i).LGORT;//真正的库存地点
                            item.zjyck = sapdata.get(i).ZJYCK;//检验仓库

                            item.name = sapdata.get(i).LGORT_T;
                            item.zsjsl = sapdata.get(i).sjcount;
                            item.bsart = sapdata.get(i).BSART;
                            item.factoryid = sapdata.get(i).factoryid;

                            item.inn_ddbm = sapdata.get(i).INN_EBELN;
                            item.inn_ddxm = sapdata.get(i).INN_EBELP;
                            item.BATCH = sapdata.get(i).BATCH;
                            item.DHPZ_L = sapdata.get(i).DHPZ_L;
                            item.ekgrp_t = sapdata.get(i).EKNAM;
                            item.lgort_t = sapdata.get(i).LGORT_T;

                            if(item.zsjsl.equals("")){
                                Tools.ShowToast("行项目为"+item.ebelp+"的物料收货数错误,请检查后重试！");
                                return;
                            }else if(item.zrkck.equals("")){
                                Tools.ShowToast("行项目为"+item.ebelp+"的物料收货地点错误,请检查后重试！");
                                return;
                            }else {
                                // Entries are keyed by position, so rows sharing a DHPZ_L are all
                                // sent.
                                daphuowuzilist.put(i + "", item);
                            }
                        }

                    }

                    // The guard is set only once validation has passed, so a rejected attempt
                    // leaves the screen ready for another tap.
                    isfinish = false;
                    showProgressDialog("", "入库中，请稍后...");

                    setsapzhijianrukuData psetsapzhijianrukuData = new setsapzhijianrukuData();
                    psetsapzhijianrukuData.dataHandler = daohuohandler;
                    psetsapzhijianrukuData.ruku_type = "2";
                    psetsapzhijianrukuData.ebeln = ebeln;
                    // data is the yyyyMMdd string built in the date dialog.
                    psetsapzhijianrukuData.ZYL03 = data;
                    psetsapzhijianrukuData.sapcode = sapcode;
                    psetsapzhijianrukuData.vbeln = vbeln;
                    psetsapzhijianrukuData.lifnr = lifnr;
                    psetsapzhijianrukuData.lifnr_t = lifnr_t;
                    psetsapzhijianrukuData.wuzilist = daphuowuzilist;
                    psetsapzhijianrukuData.RunDataAsync();

                } else {
                    Tools.ShowToast("请至少选择一项物资！");
                }

            } else {
                Tools.ShowToast("请至少选择一项物资！");
            }
        } else {
            Tools.ShowToast("请等待上次操作完成！");
        }

    }

    /**
     * Fades the cover from fully opaque to transparent over 500 ms, then sets it GONE in
     * onAnimationEnd so it no longer takes space or touches.
     */
    private void closeloadingImg() {
        ObjectAnimator m_cardAnimatorScale = ObjectAnimator.ofFloat(loading_r, "alpha", 1.0f, 0.0f);
        AnimatorSet m_setCardAnimator = new AnimatorSet();
        m_setCardAnimator.setDuration(500);
        m_setCardAnimator.play(m_cardAnimatorScale);
        m_setCardAnimator.start();
        m_setCardAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });

    }

    /**
     * 日期的对话框
     */

    private void Mydialog_riqixuanze(
    ) {
        // Only the left button submits. It formats the picked date as yyyyMMdd, eight digits, year
        // then month then day, and passes it to setsapdaohuoruku. The other buttons only close the
        // dialog.
        MyDialog_SelectDate_ruku builder = new MyDialog_SelectDate_ruku(this,
                new MyDialog_SelectDate_ruku.DialogClickListener() {
                    @Override
                    public void onRightBtnClick(Dialog dialog, Date date) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog, Date date) {
                        dialog.dismiss();

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        String curTime = formatter.format(date);
                        setsapdaohuoruku(curTime);

                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });

        builder.show();

    }


    /**
     * 弹出对话框并且三个按钮
     */

    private void myDialogThere(String str, String left, String right, String there, final String batcode) {

        MyDialogThereButton builder = new MyDialogThereButton(this, R.style.MyDialog, str, left, right, there, new MyDialogThereButton.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();

                Intent intent = new Intent(sap_zhijianruku_activity.this, Daohuopingjia_Activity.class);
                intent.putExtra("vbeln", vbeln);
                sap_zhijianruku_activity.this.startActivity(intent);
            }

            @Override
            public void onCenterBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_zhijianruku_activity.this, WorkFlowWebActivity.class);
                intent.putExtra("url", "https://app.example/wechatdata/#/pages/cangku/wuzi_KuWei?guid=" + batcode);
                intent.putExtra("title", "查看库位");
                startActivity(intent);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();

                Intent intent = new Intent(sap_zhijianruku_activity.this, sap_pingzhengchakan_activity.class);
                intent.putExtra("batchcode", batcode);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        builder.show();
    }


    /**
     * 弹出对话框并且有两个按钮
     */
    private void Mydialog_chenggong(String str, String sure, String cance, final String batcode) {

        MyDialog builder = new MyDialog(this, R.style.MyDialog, str, sure, cance, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_zhijianruku_activity.this, sap_pingzhengchakan_activity.class);
                intent.putExtra("batchcode", batcode);
                startActivity(intent);
                getsap_zhijianruku();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(sap_zhijianruku_activity.this, Daohuopingjia_Activity.class);
                intent.putExtra("vbeln", vbeln);
                sap_zhijianruku_activity.this.startActivity(intent);
                getsap_zhijianruku();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
                getsap_zhijianruku();
            }

        });

        builder.show();
    }


    /**
     * 弹出对话框
     */
    private void Mydialog_tishi(String str, String yes) {

        MyDialog builder = new MyDialog(this, R.style.MyDialog, str, yes, "", new MyDialog.DialogClickListener() {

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

        builder.show();
    }

}
