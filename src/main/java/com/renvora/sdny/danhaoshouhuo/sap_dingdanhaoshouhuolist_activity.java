/*
 * Loads the receiving lines of one purchase order, lets the user pick lines, quantities and a
 * warehouse, and submits the receipt; it can also request a delay or a freeze of the order.
 * onCreate reads the intent extras and calls getsapshouhuo, whose async result reaches
 * sapshouhuoHandler; that handler fills sapdata, moves finished lines to the end, preselects every
 * line and builds one row per line with addwuliaoview. Row positions, sapdata indices and the
 * string keys of xuanzhong must stay aligned, because row listeners and onActivityResult address
 * data by index. The date dialog submits through setsapdaohuoruku, and daohuohandler reloads the
 * list afterwards.
 */
package com.renvora.sdny.danhaoshouhuo;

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

import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.daohuopingjia.Daohuopingjia_Activity;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.nengyuan_sap.MyDialog_SelectDate;
import com.renvora.sdny.nengyuan_sap.sap_dongjie;
import com.renvora.sdny.nengyuan_sap.sap_pingzhengchakan_activity;
import com.renvora.sdny.nengyuan_sap.sap_shangpinxiangqing_shouhuo;
import com.renvora.sdny.nengyuan_sap.sap_shouhuocangku_listactivity;
import com.renvora.sdny.nengyuan_sap.sap_yanshi;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuodata;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuowuzidata;
import com.renvora.sdny.nengyuan_sap.singleshouhuocangkudata;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class sap_dingdanhaoshouhuolist_activity extends AbstractCwdtActivity_toolbar {
    /**
     * Order matters: position i here is the row index used by the row listeners and as the key i +
     * "" in xuanzhong.
     */
    private ArrayList<singlesapshouhuodata> sapdata = new ArrayList<>();//SAP返回的收货数据（未处理的）
    /**
     * Keyed by VBELN followed by EBELP; it is cleared at the start of each submit, and a second
     * line with the same pair replaces the first.
     */
    private HashMap<String, singlesapshouhuowuzidata> daphuowuzilist = new HashMap<>();//要收货的物资信息
    private RelativeLayout loading_r;
    private LinearLayout wuliao_l;//物料信息
    /**
     * Starts as the order number from the intent and is overwritten by the first loaded line's
     * EBELN; it is sent with the receipt and passed to the evaluation screen.
     */
    private String ebeln = "";
    /**
     * lifnr, lifnr_t and sapcode come only from the first line after the list is reordered, and
     * are sent unchanged with every receipt.
     */
    private String lifnr = "";
    private String lifnr_t = "";
    private String sapcode = "";
    /**
     * Keys are row indices as decimal strings such as "0" or "1"; the load handler sets a key for
     * every row, so the submit loop can unbox a Boolean for each index.
     */
    private HashMap<String, Boolean> xuanzhong = new HashMap<>();//选中的物料
    /**
     * Set when a row's warehouse label is tapped, and read back in onActivityResult to update that
     * same row.
     */
    private View dangqianView;
    private TextView tongzhidanhao, yijianshouhuo_text, tvDelayFreeze;
    private TextView quanxuan_text;
    /**
     * Index in sapdata of the row whose warehouse is being chosen; it pairs with dangqianView.
     */
    private int dangqiantiaoshu;
    /**
     * False from the moment a receipt request is sent until daohuohandler runs; while false,
     * setsapdaohuoruku refuses to submit again.
     */
    private boolean isfinish = true;//判断是否正在提交数据
    /**
     * When true, the delay/freeze button can be shown; when false, it stays hidden.
     */
    private boolean type = false;
    private String orderid;
    /**
     * isFreeze and isDelay start from intent extras and become true after a successful request, so
     * the dialog blocks a repeat.
     */
    private boolean isFreeze = false;
    private boolean isDelay = false;
    /**
     * When true, the delay action is refused before any request is made; freezing is still
     * allowed.
     */
    private boolean isGuoQi = false;
    private String TAG = getClass().getSimpleName();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // The loading overlay is shown before the data is requested and fades out in
        // closeloadingImg once the first result arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_shouhuo_activity);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PrepareComponents();
        SetAppTitle("订单信息");

        tongzhidanhao = (TextView) findViewById(R.id.tongzhidanhao);
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        loading_r.setVisibility(View.VISIBLE);

        tvDelayFreeze = findViewById(R.id.yanshidongjie_text);

        wuliao_l = (LinearLayout) findViewById(R.id.wuliao_l);

        // Data is requested only when the sapdanhao extra is present; without it, the list stays
        // empty and the overlay stays visible.
        if (getIntent().getStringExtra("sapdanhao") != null) {
            ebeln = getIntent().getStringExtra("sapdanhao");
            type = getIntent().getBooleanExtra("type", false);
            orderid = getIntent().getStringExtra("orderid");
            isDelay = getIntent().getBooleanExtra("isdelay", false);
            isFreeze = getIntent().getBooleanExtra("isfreeze", false);
            isGuoQi = getIntent().getBooleanExtra("isguoqi", false);
            LogUtil.i(TAG, "onCreate: " + isGuoQi);
            getsapshouhuo();
        }

        // With type set, the button is hidden only when the order is both delayed and frozen; for
        // example, delayed but not frozen keeps it visible so the user can still freeze.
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
        // 一件收货按钮
        yijianshouhuo_text = (TextView) findViewById(R.id.yijianshouhuo_text);
        // The one-tap receive button opens the date dialog, and submitting happens from that
        // dialog's buttons.
        yijianshouhuo_text.setOnClickListener(view -> Mydialog_riqixuanze());
        //延时、冻结按钮
        tvDelayFreeze.setOnClickListener(view ->
                Mydialog_delayAndFreeze("请选择您的操作", "延时", "冻结"));
        //全选按钮点击事件
        quanxuan_text = (TextView) findViewById(R.id.quanxuan_text);
        // The label text holds the toggle state: "全选" means select every index, and any other text
        // means clear them all; the label then flips.
        quanxuan_text.setOnClickListener(view -> {
            if ("全选".equals(quanxuan_text.getText().toString())) {
                for (int i = 0; i < sapdata.size(); i++) {
                    xuanzhong.put(i + "", true);
                }
                quanxuan_text.setText("全不选");
            } else {
                for (int i = 0; i < sapdata.size(); i++) {
                    xuanzhong.put(i + "", false);
                }
                quanxuan_text.setText("全选");
            }
            // The rows are rebuilt because each row reads its checkbox state from xuanzhong only
            // while it is being built; addwuliaoview also turns the flag off again for disabled
            // rows, so select-all never checks those.
            wuliao_l.removeAllViews();
            for (int i = 0; i < sapdata.size(); i++) {
                // The typed quantity is saved first because addwuliaoview resets sjcount to ZBCDH;
                // setting the text afterwards fires that row's watcher, which writes the saved
                // value back into sjcount.
                String typed = sapdata.get(i).sjcount;
                addwuliaoview(sapdata.get(i), i);
                ((EditText_Del) wuliao_l.getChildAt(i).findViewById(R.id.shouhuoshuliang_edit)).setText(typed);
            }
        });
    }

    /**
     * 收货数据获取结果处理
     */
    private Handler sapshouhuoHandler = new Handler() {
        // arg1 of 0 means success with an ArrayList of lines in obj; any other value only shows an
        // error toast, and the old rows stay in place.
        public void handleMessage(Message msg) {
            ArrayList<singlesapshouhuodata> list = new ArrayList<>();
            if (msg.arg1 == 0) {
                list = (ArrayList<singlesapshouhuodata>) msg.obj;
                //无通知单信息时提示并返回上一页面
                if (list.size() == 0) {
                    Tools.ShowToast("当前送货通知单号无通知单信息！");
                    finish();
                }
                sapdata.clear();
                sapdata.addAll(list);

                wuliao_l.removeAllViews();
                closeloadingImg();
                //将已经全部收货完毕的未收货信息靠后显示
                ArrayList<singlesapshouhuodata> list2 = new ArrayList<>();

                // The loop walks backwards so that removing index i does not shift the entries
                // still to be visited; an empty ZYRKS or MENGE counts as 0.
                for (int i = sapdata.size() - 1; i >= 0; i--) {
                    singlesapshouhuodata data = sapdata.get(i);
                    if (Float.parseFloat(data.ZYRKS.equals("") ? "0" : data.ZYRKS) >= Float.parseFloat(data.MENGE.equals("") ? "0" : data.MENGE)) {//已交付的物料
                        // Lines are collected in reverse order; for example, with A,B,C where A
                        // and C satisfy the test, list2 becomes C,A and the final order is B,C,A.
                        list2.add(data);
                        sapdata.remove(i);
                    }
                }
                sapdata.addAll(list2);


                //默认全部选中
                for (int i = 0; i < sapdata.size(); i++) {
                    xuanzhong.put(i + "", true);
                }
                quanxuan_text.setText("全不选");
                //将物资加入到收货列表中
                for (int i = 0; i < sapdata.size(); i++) {
                    // The header and the order-level fields come from whichever line is first
                    // after the reordering.
                    if (i == 0) {
                        tongzhidanhao.setText("订单号:" + sapdata.get(i).EBELN + "  供应商:" + sapdata.get(i).LIFNR_T);
                        ebeln = sapdata.get(i).EBELN;
                        lifnr = sapdata.get(i).LIFNR;
                        lifnr_t = sapdata.get(i).LIFNR_T;
                        sapcode = sapdata.get(i).ZYL02;
                    }

                    addwuliaoview(sapdata.get(i), i);
                }
            } else {
                Tools.ShowToast("数据获取出错请返回重试");
            }
        }
    };
    /**
     * 收货物资处理
     */
    private Handler daohuohandler = new Handler() {
        // arg1 of 0 carries a result object whose id above 0 means success; its msg is then passed
        // on as the voucher batch code, and otherwise it is shown as the error text.
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata fanhuidata = new singlefanhuidata();
                fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id > 0) {
                    Mydialog_chenggong("收货成功！\n选择您的操作", "评价", "查看凭证", ((singlefanhuidata) msg.obj).msg);
                } else {
                    Mydialog_tishi(fanhuidata.msg, "确定");
                }

            }
            if (msg.arg1 == 1) {
                Tools.ShowToast("获取数据失败，请检查网络后重试！");
            }
            // The list is reloaded in every case, success or failure, which rebuilds the rows and
            // preselects all lines again; afterwards the busy flag is cleared to allow the next
            // submit.
            getsapshouhuo();//重新获取网络数据
            closeProgressDialog();
            isfinish = true;//收货任务完成
        }
    };

    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On success, other screens listening for the refresh action are told to reload, and
            // isDelay blocks a second delay from this screen.
            if (msg.arg1 == 0) {
                Intent intent = new Intent();
                intent.setAction("ACTION.REFRESH_SHOUHUO_LIST");
                sendBroadcast(intent);
                isDelay = true;
                Tools.ShowToast("延时操作成功");
            } else {
                Tools.ShowToast("延时操作失败");
            }
        }
    };

    private Handler freezeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The same pattern as the delay result: broadcast a refresh and set isFreeze so the
            // dialog refuses a second freeze.
            if (msg.arg1 == 0) {
                Intent intent = new Intent();
                intent.setAction("ACTION.REFRESH_SHOUHUO_LIST");
                sendBroadcast(intent);
                isFreeze = true;
                Tools.ShowToast("该订单冻结成功！");
            } else {
                Tools.ShowToast("该订单冻结失败！");
            }
        }
    };

    //添加单条物料视图
    private void addwuliaoview(final singlesapshouhuodata singledata, final int i) {
        // Builds one row for line i and appends it to wuliao_l, so rows must be added in sapdata
        // order for child index i to match data index i.
        final View shangpinview = LayoutInflater.from(this).inflate(R.layout.sap_shouhuolist_item, null);
        CheckBox wuliao_radio = (CheckBox) shangpinview.findViewById(R.id.checkbox_xuanze);

        //设置checkbox大小及样式
        Drawable checkDrawable = getResources().getDrawable(R.drawable.radio_daichu);
        // The checkbox image is sized to 25dp by 25dp, converted to pixels, because
        // setCompoundDrawables uses the bounds set on the drawable.
        int w = Tools.dip2px(this, 25);
        int h = Tools.dip2px(this, 25);
        checkDrawable.setBounds(0, 0, w, h);
        wuliao_radio.setCompoundDrawables(checkDrawable, null, null, null);      //物料名称 规格型号
        TextView wuzimingcheng_text = (TextView) shangpinview.findViewById(R.id.wuzimingcheng_text);
        TextView wuliaobianma_text = (TextView) shangpinview.findViewById(R.id.wuliaobianma_text);
        TextView rukuchenggong_text = (TextView) shangpinview.findViewById(R.id.rukuchenggong_text);
        TextView songhuoshuliang_text = (TextView) shangpinview.findViewById(R.id.songhuoshuliang_text);
        TextView hangxiangmuhao_text = (TextView) shangpinview.findViewById(R.id.hangxiangmuhao_text);
        TextView xiugai_text = (TextView) shangpinview.findViewById(R.id.xiugai_text);

        TextView msg_text = (TextView) shangpinview.findViewById(R.id.msg_text);
        TextView shouhuodidian_text = (TextView) shangpinview.findViewById(R.id.shouhuodidian_text);

        EditText_Del shouhuoshuliang_edit = (EditText_Del) shangpinview.findViewById(R.id.shouhuoshuliang_edit);
        //同步本次收货数量
        shouhuoshuliang_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is copied into sjcount on sapdata.get(i), which the submit step reads
                // as the quantity to receive; inputstr is not used.
                String inputstr = shouhuoshuliang_edit.getText().toString();
                sapdata.get(i).sjcount = shouhuoshuliang_edit.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //收货地点
        shouhuodidian_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row and its index are remembered before starting the picker with request
                // code 11, which onActivityResult checks.
                dangqianView = shangpinview;
                dangqiantiaoshu = i;
                //选择收货仓库
                Intent intent = new Intent(sap_dingdanhaoshouhuolist_activity.this, sap_shouhuocangku_listactivity.class);
                startActivityForResult(intent, 11);
            }
        });
        xiugai_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the detail screen with this line's data serialized into the bundle;
                // nothing is returned to this screen.
                Intent intent = new Intent(sap_dingdanhaoshouhuolist_activity.this, sap_shangpinxiangqing_shouhuo.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shangpindata", singledata);
                intent.putExtras(bundle);
                sap_dingdanhaoshouhuolist_activity.this.startActivity(intent);
            }
        });
        wuzimingcheng_text.setText("物资描述:" + singledata.MAKTX + singledata.ZGGXH);
        wuliaobianma_text.setVisibility(View.VISIBLE);
        //物料编码超过6位时去掉前6位显示
        if (singledata.MATNR.length() > 6) {
            wuliaobianma_text.setText("物料编码:" + singledata.MATNR.substring(6, singledata.MATNR.length()));
        } else {
            wuliaobianma_text.setText("物料编码:" + singledata.MATNR);
        }
        hangxiangmuhao_text.setText("行项目号:" + singledata.EBELP);
        songhuoshuliang_text.setText("送货:" + singledata.MENGE);
        // The watcher is already attached, so this setText also writes ZBCDH into sjcount; the
        // explicit assignment below gives the same value.
        shouhuoshuliang_edit.setText(singledata.ZBCDH);
        singledata.sjcount = singledata.ZBCDH;
        shouhuoshuliang_edit.setimgsize(16);
        // Moves the cursor to the end of the text; any exception, for example from a null ZBCDH,
        // is ignored.
        try {
            shouhuoshuliang_edit.setSelection(singledata.ZBCDH.length());
        } catch (Exception e) {
        }
        shouhuodidian_text.setText("收货地点:" + singledata.LGORT_T);
        // Empty strings become "0" here so later numeric comparisons of this line do not fail on
        // them.
        if (singledata.ZYRKS.equals("")) {
            singledata.ZYRKS = "0";
        }
        if (singledata.MENGE.equals("")) {
            singledata.MENGE = "0";
        }
        try {
            // A ZBCDH that parses above 0 keeps the row selectable unless type is "-1" or "2",
            // which shows the message and disables the row; 0 or less disables it and shows the
            // finished label. A parse error or a null type skips this block and leaves the flag as
            // it was.
            if (Float.parseFloat(singledata.ZBCDH) > 0) {
                rukuchenggong_text.setVisibility(View.GONE);
                //type为-1或2时显示提示信息且不能被选中
                if (singledata.type.equals("-1")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put(i + "", false);
                    wuliao_radio.setEnabled(false);
                    msg_text.setText(singledata.message);
                } else if (singledata.type.equals("2")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put(i + "", false);
                    wuliao_radio.setEnabled(false);
                    msg_text.setText(singledata.message);
                }
            } else {
                rukuchenggong_text.setVisibility(View.VISIBLE);
                xuanzhong.put(i + "", false);
                wuliao_radio.setEnabled(false);
            }
        } catch (Exception e) {
        }
        //给单个的物料选中就行判断
        if (xuanzhong.containsKey(i + "") == true) {
            if (xuanzhong.get(i + "") == true) {
                wuliao_radio.setChecked(true);
            } else {
                wuliao_radio.setChecked(false);
            }
        } else {
            wuliao_radio.setChecked(false);
        }
        //给单选按钮添加事件
        wuliao_radio.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    xuanzhong.put(i + "", true);
                } else {
                    xuanzhong.put(i + "", false);
                }
            }
        });
        // The tag holds the same line object, and onActivityResult replaces it after a warehouse
        // is chosen.
        shangpinview.setTag(singledata);
        wuliao_l.addView(shangpinview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11, the warehouse picker, is handled here; a missing cangkudata extra
        // leaves the row unchanged.
        if (requestCode == 11 && data != null) {
            singleshouhuocangkudata cangkudata = new singleshouhuocangkudata();
            if (data.getExtras().getSerializable("cangkudata") != null) {
                cangkudata = (singleshouhuocangkudata) data.getExtras().getSerializable("cangkudata");
                //修改View中的显示值

                TextView shouhuodidian_text = ((TextView) dangqianView.findViewById(R.id.shouhuodidian_text));
                shouhuodidian_text.setText("收货地点:" + cangkudata.name);

                // The edited object is removed and put back at the same index, so the order of
                // sapdata and the row keys do not change.
                singlesapshouhuodata updatedata = sapdata.get(dangqiantiaoshu);
                updatedata.LGORT = cangkudata.code;
                updatedata.LGORT_T = cangkudata.name;
                updatedata.factoryid = cangkudata.factoryid;
                sapdata.remove(dangqiantiaoshu);
                sapdata.add(dangqiantiaoshu, updatedata);
                dangqianView.setTag(updatedata);

            }
        }
    }

    //获取网络请求数据
    private void getsapshouhuo() {
        // Runs the order-number query asynchronously; sapshouhuoHandler receives the result on the
        // main thread.
        getsapshouhuodata_dingdanhao getshouhuodata = new getsapshouhuodata_dingdanhao();
        getshouhuodata.shouhuodanhao = ebeln;
        getshouhuodata.dataHandler = sapshouhuoHandler;
        getshouhuodata.RunDataAsync();
    }

    /**
     * 根据用户的选择将商品进行到货状态的变更
     *
     * @param ruku_type 入库方式
     */

    private void setsapdaohuoruku(String ruku_type, String zyl03) {
        // A second submit is refused while the previous request is still in progress.
        if (isfinish == false) {
            Tools.ShowToast("请等待上次操作完成！");
        } else {
            daphuowuzilist.clear();
            Set<String> checkkeyset = xuanzhong.keySet();
            //1.判断是否有选择收货物料
            if (checkkeyset != null) {
                Iterator<String> iterator = checkkeyset.iterator();
                // is_xuanzhong stays true only when no entry in xuanzhong is true, and in that
                // case it means nothing is selected.
                boolean is_xuanzhong = true;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (xuanzhong.get(key) == true) {
                        is_xuanzhong = false;
                    }
                }
                //无选定物资
                if (is_xuanzhong == true) {
                    Tools.ShowToast("请至少选择一项物资！");
                } else {
                    //进行收货物料的初始化
                    for (int x = 0; x < sapdata.size(); x++) {
                        // Assumes a key exists for every index up to sapdata.size(), which the
                        // load handler ensures.
                        if (xuanzhong.get(x + "")) {
                            singlesapshouhuowuzidata data = new singlesapshouhuowuzidata();
                            data.ebelp = sapdata.get(x).EBELP;
                            data.vbeln = sapdata.get(x).VBELN;
                            data.posnr = sapdata.get(x).POSNR;
                            data.matnr = sapdata.get(x).MATNR;
                            data.zrkck = sapdata.get(x).LGORT;
                            data.zjyck = sapdata.get(x).ZJYCK;
                            data.name = sapdata.get(x).LGORT_T;
                            data.zsjsl = sapdata.get(x).sjcount;
                            data.inn_ddbm = sapdata.get(x).INN_DDBM;
                            data.inn_ddxm = sapdata.get(x).INN_DDXM;
                            data.bsart = sapdata.get(x).BSART;
                            data.factoryid = sapdata.get(x).factoryid;
                            // The first selected line with an empty quantity or warehouse code
                            // stops the submit; no request is sent and isfinish stays true.
                            if (data.zsjsl.equals("")) {
                                Tools.ShowToast("行项目为" + data.ebelp + "的物料收货数错误,请检查后重试！");
                                return;
                            }
                            if (data.zrkck.equals("")) {
                                Tools.ShowToast("行项目为" + data.ebelp + "的物料收货地点错误,请检查后重试！");
                                return;
                            }
                            // Lines sharing the same VBELN and EBELP collapse into one entry, with
                            // the later line winning.
                            daphuowuzilist.put(data.vbeln + data.ebelp, data);
                        }
                    }
                    // The progress dialog and the busy flag are set before the async call;
                    // daohuohandler closes and clears them.
                    showProgressDialog("", "到货入库中，请稍后...");
                    isfinish = false;
                    setsapdaohuorukuData_dingdanhao setsapdaohuoruku = new setsapdaohuorukuData_dingdanhao();
                    setsapdaohuoruku.dataHandler = daohuohandler;
                    // ruku_type is "1" or "3" from the date dialog, and zyl03 is the chosen date
                    // as eight digits in year, month, day order.
                    setsapdaohuoruku.ruku_type = ruku_type;
                    setsapdaohuoruku.ebeln = ebeln;
                    setsapdaohuoruku.ZYL03 = zyl03;
                    setsapdaohuoruku.sapcode = sapcode;
                    setsapdaohuoruku.lifnr = lifnr;
                    setsapdaohuoruku.lifnr_t = lifnr_t;
                    setsapdaohuoruku.wuzilist = daphuowuzilist;
                    setsapdaohuoruku.RunDataAsync();
                }
            } else {
                Tools.ShowToast("请至少选择一项物资！");
            }
        }
    }

    //加载完成关闭加载动画
    private void closeloadingImg() {
        // Fades the overlay from opaque to transparent over 500 ms and hides it with GONE when the
        // animation ends, so it stops covering the list.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(loading_r, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.play(alphaAnimator);
        animatorSet.start();
        // The listener is attached after start(), which still works because onAnimationEnd fires
        // only when the 500 ms have passed.
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    /**
     * 一件交付
     */
    private void Mydialog_riqixuanze() {
        //选择日期后进行收货
        new MyDialog_SelectDate(this, new MyDialog_SelectDate.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog, Date date) {
                dialog.dismiss();
                SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
                String riqi = format1.format(date);
                setsapdaohuoruku("3", riqi);
            }

            @Override
            public void onLeftBtnClick(Dialog dialog, Date date) {
                dialog.dismiss();
                SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
                String riqi = format1.format(date);
                setsapdaohuoruku("1", riqi);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * batchcode is the msg returned by the receipt request, and it is forwarded to the voucher
     * screen.
     */
    private void Mydialog_chenggong(String message, String button1, String button2, final String batchcode) {
        final MyDialog mDialog = new MyDialog(this, R.style.MyDialog, message, button1, button2, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                // Only the right button dismisses the dialog before opening the voucher screen.
                dialog.dismiss();
                Intent intent = new Intent(sap_dingdanhaoshouhuolist_activity.this, sap_pingzhengchakan_activity.class);
                intent.putExtra("batchcode", batchcode);
                startActivity(intent);
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // The evaluation screen receives the order number; this dialog is not dismissed,
                // so it is still showing when the user returns.
                Intent intent = new Intent(sap_dingdanhaoshouhuolist_activity.this, Daohuopingjia_Activity.class);
                intent.putExtra("ebeln", ebeln);
                startActivity(intent);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * 提示对话框
     *
     * @param message 提示信息
     * @param button1 按钮文本
     */
    private void Mydialog_tishi(String message, String button1) {
        // An empty second label is passed, and every button only dismisses the dialog.
        final MyDialog mDialog = new MyDialog(this, R.style.MyDialog, message, button1, "", new MyDialog.DialogClickListener() {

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
        mDialog.show();
    }

    private void delay() {
        // Uses the orderid intent extra; the result reaches delayHandler.
        sap_yanshi yanshi = new sap_yanshi();
        yanshi.setOrderID(orderid);
        yanshi.dataHandler = delayHandler;
        yanshi.RunDataAsync();
    }

    private void freeze(String msg) {
        // Sends the trimmed reason as the remark, and the result reaches freezeHandler.
        sap_dongjie dongjie = new sap_dongjie();
        dongjie.setOrderID(orderid);
        dongjie.setDongjie_remark(msg);
        dongjie.dataHandler = freezeHandler;
        dongjie.RunDataAsync();
    }

    /**
     * 订单延时冻结选择
     */
    private void Mydialog_delayAndFreeze(String message, String button2, String button1) {
        // The first label passed is the delay text, so the left button means delay and the right
        // button means freeze.
        final MyDialog mDialog = new MyDialog(this, R.style.MyDialog, message, button2, button1, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                if (isFreeze) {
                    Tools.ShowToast("您已经对订单进行冻结了！");
                } else {
                    showFreezeReason();
                }

            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                // The delay checks run in order: already delayed, then expired, and only if both
                // are false is the request sent.
                if (isDelay) {
                    Tools.ShowToast("您已经对订单进行延时了！");
                } else if (isGuoQi) {
                    Tools.ShowToast("该订单已经过期，不能延时！");
                } else {
                    delay();
                }
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void showFreezeReason() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dview = View.inflate(this, R.layout.popupview_shouhuo_dongjie, null);
        builder.setTitle("冻结原因").setView(dview);
        final AlertDialog dialog = builder.create();
        EditText edData = dview.findViewById(R.id.pop_dongjie_data);
        TextView tvAllow = dview.findViewById(R.id.pop_dongjie_allow);
        TextView tvCanel = dview.findViewById(R.id.pop_dongjie_canel);
        tvCanel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvAllow.setOnClickListener(v -> {
            String reason = edData.getText().toString().trim();
            // An empty or whitespace-only reason shows a toast and still closes the dialog, so the
            // user must reopen it from the menu.
            if (reason.isEmpty()) {
                Tools.ShowToast("请填写冻结原因！");
                dialog.dismiss();
            } else {
                freeze(edData.getText().toString().trim());
                dialog.dismiss();
            }

        });
        dialog.show();
    }
}
