/*
 * Shows the details of one trade record, a WuZiBase passed as the serializable intent extra
 * "data", and fills text views from its fields, turning code values into labels and colours. Only
 * a logged-in user whose id equals the record's usr_id gets the action buttons: accept-trade while
 * the trade status is "0", and accept-viewing while is_kanhuo is "1". A click starts an async
 * status update that sends "1" for the record id. The reply comes back through a Handler, which
 * shows a toast, and a successful trade also closes the screen.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shichang.dataopt.SetJiaoYiType;
import com.renvora.sdny.shichang.dataopt.SetKanhuoType;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Jiaoyixiangqing_Activity extends AbstractCwdtActivity_toolbar {
    /**
     * Starts as an empty record and is replaced by the intent extra; both status updates send
     * base.id, so they act on whatever record was passed in.
     */
    private WuZiBase base = new WuZiBase();

    //声明组件变量
    private ImageView imgHead;
    private TextView title_text;
    private TextView leixing_text;
    private TextView type_text;
    private TextView price_text;
    private TextView jiage_text;
    private TextView kanhuo_text;
    private TextView maijianicheng_text;
    private TextView jiaoyishijian_text;
    private TextView jiaoyishuliang_text;
    private TextView jiaoyijiage_text;
    private TextView jiaoyileixing_text;
    private TextView jiaoyi_btn;

    private TextView kanhuo_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiaoyixiangqing_activity);

        PrepareComponents();
        SetAppTitle("交易详情");

        // Every view lookup and click listener is set inside initWuziData, so without the extra
        // the layout stays as inflated and nothing is wired up.
        if (getIntent().getSerializableExtra("data") != null) {
            base = (WuZiBase) getIntent().getSerializableExtra("data");
            initWuziData();
        }

    }

    /**
     * Accept-viewing request: sends khzt "1" for this record's id, and the result is delivered to
     * KanhuoHandler.
     */
    private void SetkanhuoType() {
        SetKanhuoType setKanhuoType = new SetKanhuoType();
        setKanhuoType.dataHandler = KanhuoHandler;
        setKanhuoType.khid = base.id;
        setKanhuoType.khzt = "1";
        setKanhuoType.RunDataAsync();
    }

    /**
     * Accept-trade request: sends zt "1" for this record's id, and the result is delivered to
     * JiaoYiHandler, which closes the screen on success.
     */
    private void SetJiaoYiType() {
        SetJiaoYiType setKanhuoType = new SetJiaoYiType();
        setKanhuoType.dataHandler = JiaoYiHandler;
        setKanhuoType.jiaoyiid = base.id;
        setKanhuoType.zt = "1";
        setKanhuoType.RunDataAsync();
    }

    private void initWuziData() {
        imgHead = (ImageView) findViewById(R.id.item_market_search_detail_headimg);
        title_text = (TextView) findViewById(R.id.title_text);
        leixing_text = (TextView) findViewById(R.id.leixing_text);
        type_text = (TextView) findViewById(R.id.type_text);
        price_text = (TextView) findViewById(R.id.price_text);
        jiage_text = (TextView) findViewById(R.id.jiage_text);
        kanhuo_text = (TextView) findViewById(R.id.kanhuo_text);

        maijianicheng_text = (TextView) findViewById(R.id.maijianicheng_text);
        jiaoyishijian_text = (TextView) findViewById(R.id.jiaoyishijian_text);
        jiaoyishuliang_text = (TextView) findViewById(R.id.jiaoyishuliang_text);
        jiaoyijiage_text = (TextView) findViewById(R.id.jiaoyijiage_text);
        jiaoyileixing_text = (TextView) findViewById(R.id.jiaoyileixing_text);

        jiaoyi_btn = (TextView) findViewById(R.id.jiaoyi_btn);
        kanhuo_btn = (TextView) findViewById(R.id.kanhuo_btn);

        maijianicheng_text.setText(base.buyername);
        jiaoyishijian_text.setText(base.sp_jysj);
        jiaoyishuliang_text.setText(base.sp_jysl);
        jiaoyijiage_text.setText(base.sp_jyje);
        //1 调剂  2 租赁 3 售卖 4 竞价
        if (!TextUtils.isEmpty(base.sp_cclx)) {
            if ("1".equals(base.sp_cclx)) {
                jiaoyileixing_text.setText("调剂价格");
            } else if ("2".equals(base.sp_cclx)) {
                jiaoyileixing_text.setText("租赁价格");
            } else if ("3".equals(base.sp_cclx)) {
                jiaoyileixing_text.setText("售卖价格");
            } else if ("4".equals(base.sp_cclx)) {
                jiaoyileixing_text.setText("竞价价格");
            }
        }

        // Must run after the label is chosen, because it appends to whatever text is there; for
        // example sp_cclx "3" with a non-empty jmykj gives "售卖价格(最低成交价)".
        if (!TextUtils.isEmpty(base.jmykj)) {
            jiaoyileixing_text.setText(jiaoyileixing_text.getText().toString() + "(最低成交价)");
        }

        /**
         * is_kanhuo   是否有看货权限  1有  0无
         */
        if (Const.gz_userinfo.id.equals(base.usr_id)) { //登录人id是否是询价人id
            // This branch runs only for the owner; any status other than "0", including empty or
            // null, hides the accept-trade button.
            if ("0".equals(base.sp_jyzt)) { //交易状态：0未处理；1同意；2拒绝
                jiaoyi_btn.setVisibility(View.VISIBLE);
            } else {
                jiaoyi_btn.setVisibility(View.GONE);
            }

            if ("1".equals(base.is_kanhuo)) {   //控制看货按钮显示隐藏
                kanhuo_btn.setVisibility(View.VISIBLE);
            } else {
                kanhuo_btn.setVisibility(View.GONE);
            }
        } else {
            // Users other than the owner never see either action button, whatever the record's
            // state.
            jiaoyi_btn.setVisibility(View.GONE);
            kanhuo_btn.setVisibility(View.GONE);
        }

        jiaoyi_btn.setOnClickListener(view -> {
            SetJiaoYiType();
        });

        kanhuo_btn.setOnClickListener(view -> {
            SetkanhuoType();
        });


        // Only the first comma-separated path is loaded, so "a.jpg,b.jpg" shows a.jpg; an
        // exception while building the request falls back to the placeholder, and a failed load
        // uses the error drawable.
        if (base.imgurls != null) {
            try {
                Glide.with(this)
                        .load("https://app.example/" + base.imgurls.split(",")[0])
                        .error(R.drawable.noimg_datu)
                        .into(imgHead);
            } catch (Exception ex) {
                Glide.with(this).load(R.drawable.noimg_datu).into(imgHead);
            }
        } else {
            imgHead.setImageResource(R.drawable.noimg_datu);
        }

        title_text.setText(base.sp_mc);
        // price_text and jiage_text both show sp_jyje with a ¥ prefix.
        price_text.setText("¥" + base.sp_jyje);
        jiage_text.setText("¥" + base.sp_jyje);

        //出租类型：1调剂 2租赁 3售卖 4竞价
        if (!TextUtils.isEmpty(base.sp_czxs)) {
            if ("1".equals(base.sp_czxs)) {
                leixing_text.setText("类型:调剂");
            } else if ("2".equals(base.sp_czxs)) {
                leixing_text.setText("类型:租赁");
            } else if ("3".equals(base.sp_czxs)) {
                leixing_text.setText("类型:售卖");
            } else if ("4".equals(base.sp_czxs)) {
                leixing_text.setText("类型:竞价");
            } else {
                leixing_text.setText("类型:暂无");
            }
        }

        // An empty status and any code other than "1" or "2" both read 未处理 in grey; only "1" is
        // shown in the green colour.
        if (TextUtils.isEmpty(base.sp_jyzt)) {
            type_text.setText("未处理");
            type_text.setTextColor(Color.parseColor("#666666"));
        } else {
            //交易状态：0未处理；1同意；2拒绝
            if ("1".equals(base.sp_jyzt)) {
                type_text.setText("交易成功");
                type_text.setTextColor(Color.parseColor("#06C1AE"));
            } else if ("2".equals(base.sp_jyzt)) {
                type_text.setText("交易失败");
                type_text.setTextColor(Color.parseColor("#666666"));
            } else {
                type_text.setText("未处理");
                type_text.setTextColor(Color.parseColor("#666666"));
            }
        }

        if (!TextUtils.isEmpty(base.is_kanhuo)) {
            // kanhuo_text is visible only for "1"; empty, null or any other value hides it.
            if ("1".equals(base.is_kanhuo)) {   //是否可以看货，0不可以，1可以，只有可以的时候显示看货信息
                kanhuo_text.setVisibility(View.VISIBLE);
            } else {
                kanhuo_text.setVisibility(View.GONE);
            }
        } else {
            kanhuo_text.setVisibility(View.GONE);
        }

    }

    private Handler KanhuoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // arg1 0 means the request completed and obj holds a singlefanhuidata; an id above
            // zero means the server saved the change.
            if (msg.arg1 == 0) {
                //返回保存结果
                singlefanhuidata resultStatus = (singlefanhuidata) msg.obj;
                if (resultStatus.id > 0) {
                    Tools.ShowToast("已同意看货");
                } else {
                    Tools.ShowToast("看货状态提交失败,请返回重试");
                }

            } else {
                Tools.ShowToast("数据错误,检查网络后重试!");
            }
            return false;
        }
    });

    private Handler JiaoYiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                //返回保存结果
                singlefanhuidata resultStatus = (singlefanhuidata) msg.obj;
                if (resultStatus.id > 0) {
                    Tools.ShowToast("已同意交易");
                    // A successful trade closes the screen, while a successful viewing approval
                    // leaves it open.
                    finish();
                } else {
                    Tools.ShowToast("交易状态提交失败,请返回重试");
                }
            } else {
                Tools.ShowToast("数据错误,检查网络后重试!");
            }
            return false;
        }
    });

    /**
     * Reparses a "yyyy/MM/dd HH:mm:ss" string and keeps only the date part in "yyyy/MM/dd" form;
     * on a parse error it logs the error and returns null.
     */
    private String formatDate(String datestr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
        try {
            return format1.format(format.parse(datestr));
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        return null;
    }
}
