/*
 * Shows the material lines of one delivery note and lets the user lift its freeze. onCreate reads
 * the sapdanhao and orderid extras and, only when sapdanhao is present, starts getsapshouhuodata;
 * its reply on sapshouhuoHandler refills sapdata, moves lines whose ZYRKS is at least MENGE to the
 * end, takes header fields from the first line and builds one row per line through addwuliaoview.
 * Each row can open a warehouse picker, whose result in onActivityResult updates the matching
 * sapdata entry and row, or the material detail screen. The unfreeze button confirms and then runs
 * the shared UnFreeze with orderID, reporting through dataHandler.
 */
package com.renvora.jngs.dongjie;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.nengyuan_sap.getsapshouhuodata;
import com.renvora.sdny.nengyuan_sap.sap_shangpinxiangqing_shouhuo;
import com.renvora.sdny.nengyuan_sap.sap_shouhuocangku_listactivity;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuodata;
import com.renvora.sdny.nengyuan_sap.singlesapshouhuowuzidata;
import com.renvora.sdny.nengyuan_sap.singleshouhuocangkudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DongJieDetailActivity extends AbstractCwdtActivity_toolbar {

    /**
     * Its order after sapshouhuoHandler's reordering defines each row's index, which
     * dangqiantiaoshu and the xuanzhong keys refer to.
     */
    private ArrayList<singlesapshouhuodata> sapdata = new ArrayList<>();//sap收货的数据
    private String sapdanhao = "";
    private HashMap<String, singlesapshouhuowuzidata> daphuowuzilist = new HashMap<String, singlesapshouhuowuzidata>();
    private TextView tongzhidanhao;
    private RelativeLayout loading_r;
    private LinearLayout wuliao_l;
    private String ebeln = "";
    //当前选中的sap物料条数数据，主要是用来对物料里面任意条数据进行数据修改的时候所参考的变量
    private int dangqiantiaoshu;
    private String lifnr = "";
    private String lifnr_t = "";
    private boolean isfinish = true;
    /**
     * Row whose warehouse picker is open, so onActivityResult knows which row's location text and
     * tag to update.
     */
    private View dangqianView;
    private String sapcode = "";
    /**
     * Keyed by row index as a string; addwuliaoview adds a row to wuliao_l only when its index has
     * an entry here, whatever the Boolean value.
     */
    private HashMap<String, Boolean> xuanzhong = new HashMap<>();
    private TextView tvUnFreeze;
    private UnFreeze unFreeze;
    private String orderID;
    /**
     * Same reply handling as the list adapter: arg1 0 with a positive what shows success and
     * broadcasts DONGJIE_REFRESH_LIST_DATA, what -1 shows the message text, and a non-zero arg1
     * asks the user to retry.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                if (msg.what > 0) {
                    Tools.ShowToast("解除冻结成功");
                    Intent intent = new Intent();
                    intent.setAction("DONGJIE_REFRESH_LIST_DATA");
                    sendBroadcast(intent);
                } else if (msg.what == -1) {
                    Tools.ShowToast(msg.obj.toString());
                }

            } else {
                Tools.ShowToast("解除冻结失败 ，请重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dongjiedetail);
        // 设置该activity常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PrepareComponents();
        SetAppTitle("扫码结果");
        tongzhidanhao = (TextView) findViewById(R.id.tongzhidanhao);
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        loading_r.setVisibility(View.VISIBLE);
        wuliao_l = (LinearLayout) findViewById(R.id.wuliao_l);
        // orderID is read only inside this check, so without a sapdanhao extra it stays null and
        // the unfreeze button passes null on.
        if (getIntent().getStringExtra("sapdanhao") != null) {
            sapdanhao = getIntent().getStringExtra("sapdanhao");
            orderID = getIntent().getStringExtra("orderid");
            getsapshouhuo();
        }
        // Created after the load request has started, but it is only used from the button's click,
        // which comes after onCreate returns.
        unFreeze = new UnFreeze();
        tvUnFreeze = findViewById(R.id.dongjiedetail_unfreeze);
        tvUnFreeze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unFreezeDialog(orderID);
            }
        });
    }

    private AlertDialog.Builder builder;

    private void unFreezeDialog(String id) {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("冻结管理");
        builder.setMessage("确定解除该订单的冻结状态吗?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            setUnFreeze(id);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * orderid and handler are assigned before RunDataAsync so the run sees this order and reports
     * back to this screen.
     */
    private void setUnFreeze(String orderid) {
        unFreeze.orderid = orderid;
        unFreeze.dataHandler = dataHandler;
        unFreeze.RunDataAsync();
    }

    /**
     * 增加物料view
     *
     * @param data 物料的sap收货类型的数据
     */
    private void addwuliaoview(final singlesapshouhuodata data, int id) {

        final singlesapshouhuodata shangpindata = data;
        View view = LayoutInflater.from(this).inflate(R.layout.item_dongjie_detail, null);
        Drawable drawable = getResources().getDrawable(
                R.drawable.radio_daichu);
        int dp2px = Tools.dip2px(this, 25);
        drawable.setBounds(0, 0, dp2px, Tools.dip2px(this, 25));
        TextView wuzimingcheng_text = (TextView) view
                .findViewById(R.id.wuzimingcheng_text);
        TextView wuliaobianma_text = (TextView) view
                .findViewById(R.id.wuliaobianma_text);
        TextView rukuchenggong_text = (TextView) view
                .findViewById(R.id.rukuchenggong_text);
        TextView songhuoshuliang_text = (TextView) view
                .findViewById(R.id.songhuoshuliang_text);
        TextView hangxiangmuhao_text = (TextView) view
                .findViewById(R.id.hangxiangmuhao_text);
        TextView xiugai_text = (TextView) view.findViewById(R.id.xiugai_text);
        TextView msg_text = (TextView) view.findViewById(R.id.msg_text);
        TextView shouhuodidian_text = (TextView) view
                .findViewById(R.id.shouhuodidian_text);
        TextView shouhuoshuliang_edit = (TextView) view
                .findViewById(R.id.shouhuoshuliang_edit);
        // Records the row and its index before launching the picker with request code 11, which
        // onActivityResult matches to apply the chosen warehouse.
        shouhuodidian_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dangqianView = view;
                dangqiantiaoshu = id;
                Intent intent = new Intent(DongJieDetailActivity.this,
                        sap_shouhuocangku_listactivity.class);
                startActivityForResult(intent, 11);
            }
        });
        xiugai_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {// 打开物料修改界面
                Intent intent = new Intent(DongJieDetailActivity.this,
                        sap_shangpinxiangqing_shouhuo.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shangpindata", shangpindata);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        wuzimingcheng_text.setText("物资描述:" + shangpindata.MAKTX
                + shangpindata.ZGGXH);
        wuliaobianma_text.setVisibility(View.VISIBLE);
        // Codes longer than six characters drop their first six, so "ABCDEFGH" shows as "GH";
        // shorter codes show whole.
        if (shangpindata.MATNR.length() > 6) {
            wuliaobianma_text.setText("物料编码:"
                    + shangpindata.MATNR.substring(6, shangpindata.MATNR
                    .length()));
        } else {
            wuliaobianma_text.setText("物料编码:" + shangpindata.MATNR);
        }
        hangxiangmuhao_text.setText("行项目号:" + shangpindata.EBELP);
        songhuoshuliang_text.setText("送货:" + shangpindata.MENGE);

        shouhuoshuliang_edit.setText(shangpindata.ZWRKS);
        // sjcount starts as a copy of ZBCDH for each line built.
        data.sjcount = data.ZBCDH;
        shouhuodidian_text.setText("收货地点:" + shangpindata.LGORT_T);
        // Empty quantity strings become "0" on the shared data object, so later parsing sees a
        // number.
        if (data.ZYRKS.equals("")) {
            data.ZYRKS = "0";
        }
        if (data.MENGE.equals("")) {
            data.MENGE = "0";
        }
        // A positive ZBCDH hides the rukuchenggong marker and shows the line's message for type
        // "-1" or "2"; zero or less shows the marker instead. A ZBCDH that fails to parse skips
        // all of this and leaves the layout's default visibilities.
        try {
            if (Float.parseFloat(data.ZBCDH) > 0) {
                rukuchenggong_text.setVisibility(View.GONE);
                if (data.type.equals("-1")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put(id + "", false);
                    msg_text.setText(data.message);
                } else if (data.type.equals("2")) {
                    msg_text.setVisibility(View.VISIBLE);
                    xuanzhong.put(id + "", false);
                    msg_text.setText(data.message);
                }

            } else {
                rukuchenggong_text.setVisibility(View.VISIBLE);
                xuanzhong.put(id + "", false);
            }
        } catch (Exception e) {
        }

        // sapshouhuoHandler seeds every index with true before building rows, so each line loaded
        // there passes this check and gets a row.
        if (xuanzhong.containsKey(id + "")) {
            view.setTag(shangpindata);
            wuliao_l.addView(view);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the warehouse picker uses request code 11, and a null result Intent leaves the row
        // unchanged.
        if (requestCode == 11 && data != null) {
            singleshouhuocangkudata cangku = new singleshouhuocangkudata();
            if (data.getExtras().getSerializable("cangkudata") != null) {
                cangku = (singleshouhuocangkudata) data.getExtras()
                        .getSerializable("cangkudata");
                ((TextView) dangqianView.findViewById(R.id.shouhuodidian_text))
                        .setText("收货地点:" + cangku.name);
                singlesapshouhuodata sapdata = this.sapdata
                        .get(dangqiantiaoshu);
                sapdata.LGORT = cangku.code;
                sapdata.LGORT_T = cangku.name;
                sapdata.factoryid = cangku.factoryid;
                // Removing and re-inserting at the same index replaces the entry in place, keeping
                // every other line's index, and so every row's id, valid.
                this.sapdata.remove(dangqiantiaoshu);
                this.sapdata.add(dangqiantiaoshu, sapdata);
                dangqianView.setTag(sapdata);
            }
        }
    }

    /**
     * Runs the load reply: it replaces sapdata with the received list, rebuilds all rows and fades
     * out the loading overlay; a non-zero arg1 only shows an error toast and leaves the overlay
     * up.
     */
    private Handler sapshouhuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlesapshouhuodata> Devicelist = new ArrayList<>();
            if (msg.arg1 == 0) {
                Devicelist = (ArrayList<singlesapshouhuodata>) msg.obj;
                if (Devicelist.size() == 0) {
                    Tools.ShowToast("当前送货通知单号无通知单信息！");
                    finish();
                }
                sapdata.clear();
                sapdata.addAll(Devicelist);
                wuliao_l.removeAllViews();
                closeloadingImg();
                ArrayList<singlesapshouhuodata> temp = new ArrayList<>();
                // Walking backwards lets remove(i) run without shifting lines not yet visited.
                // Moved lines collect in reverse, so for A, B, C where A and C qualify, temp
                // becomes C, A and sapdata ends as B, C, A.
                for (int i = sapdata.size() - 1; i >= 0; i--) {
                    singlesapshouhuodata data = sapdata.get(i);
                    if (data.ZYRKS.equals("")) {
                        data.ZYRKS = "0";
                    }
                    if (data.MENGE.equals("")) {
                        data.MENGE = "0";
                    }
                    if (Float.parseFloat(data.ZYRKS) >= Float
                            .parseFloat(data.MENGE)) {
                        temp.add(data);
                        sapdata.remove(i);
                    }
                }
                sapdata.addAll(temp);
                // Seeds one entry per index so addwuliaoview adds each row; addwuliaoview may then
                // set some entries to false.
                for (int i = 0; i < sapdata.size(); i++) {
                    xuanzhong.put(i + "", true);
                }
                for (int i = 0; i < sapdata.size(); i++) {
                    // Header text and the ebeln, lifnr, lifnr_t and sapcode fields all come from
                    // the first line after reordering.
                    if (i == 0) {
                        tongzhidanhao.setText("单号:" + sapdata.get(i).VBELN
                                + "  供应商:" + sapdata.get(i).LIFNR_T);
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
     * The request reports to sapshouhuoHandler, which builds the screen from the returned lines.
     */
    private void getsapshouhuo() {
        getsapshouhuodata temp = new getsapshouhuodata();
        temp.shouhuodanhao = sapdanhao;
        temp.dataHandler = sapshouhuoHandler;
        temp.RunDataAsync();
    }

    /**
     * 关闭加载动画
     */
    private void closeloadingImg() {
        // 动画集合
        ObjectAnimator animator = ObjectAnimator.ofFloat(loading_r, "alpha",
                new float[]{1, 0});
        // Fades the overlay's alpha from 1 to 0 over 500 ms; the listener then sets it GONE so the
        // invisible overlay stops taking space and touches.
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(500);
        animSet.play(animator);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });

    }

}
