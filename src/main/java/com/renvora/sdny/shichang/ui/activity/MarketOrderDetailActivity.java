/*
 * Shows the detail screen for one market order. It reads an order number from the launching
 * intent, loads the order in the background, then fills the views and wires the buttons from the
 * order's status flags and from whether Const.gz_userinfo.id equals the order's usr_id. Every
 * server step follows one pattern: a request object from the dataopt package gets its parameters
 * and a Handler, RunDataAsync is called, and the Handler later receives a Message whose arg1 is 0
 * on success. Every click action reads the shared base field, which the first successful load
 * sets. Web-based steps open WorkFlowWebActivity with a url extra, and once the screen has been
 * paused, each resume repeats the whole load.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.nengyuan_ec.ec_kaipiaoxinxitijiao_Activity;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoHuo;
import com.renvora.sdny.shichang.dataopt.DoQueRenDaoKuan;
import com.renvora.sdny.shichang.dataopt.GetInvoiceInformation;
import com.renvora.sdny.shichang.dataopt.GetJiaoyiList;
import com.renvora.sdny.shichang.dataopt.do_add_paimai_yongjinConfirm;
import com.renvora.sdny.shichang.dataopt.do_create_gonggao;
import com.renvora.sdny.shichang.dataopt.do_get_paimaiAccount;
import com.renvora.sdny.shichang.dataopt.do_get_servicemoney_fapiao;
import com.renvora.sdny.shichang.dataopt.do_jiaoyi_daohuo_cancle;
import com.renvora.sdny.shichang.dataopt.do_jiaoyi_daozhang_cancle;
import com.renvora.sdny.shichang.model.InvoiceInformatonBase;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.ShowToastUtils;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * Keeps all screen state in fields: the loaded order, the bound views and one Handler per request.
 * Each Handler is built during field initialization on the thread that creates the activity, so
 * its handleMessage runs on that thread and can update views directly.
 */
public class MarketOrderDetailActivity extends AbstractCwdtActivity_toolbar {

    /**
     * Order record taken from the first item of the detail response; it stays null until
     * dataHandler assigns it, and the listeners installed by setListener dereference it only when
     * tapped.
     */
    private WuZiBase base;
    /**
     * Copy of base.ccid made in initViewForData just before fapiaoxinxi reads it as that request's
     * ccid.
     */
    private String stccid;
    // 视图
    private ImageView imgHead;
    private TextView tvOrderType,          //订单类型
            tvSuppliesName,        //物资名称
            tvWanHaoChengDu,       //完好程度
            tvMarketType,          //物资类型
            tvGouMaiYuanJia,       //购买原价
            tvGouZhiDate,          //购置日期
            tvShengChanChangJia,   //生产厂家
            tvCunFangDanWei,       //存放单位
            tvWuZiJianJie;         //物资简介
    private TextView tvBuyName,         //买家昵称
            tvSellName,         //卖家昵称
            tvBuyPhone,         //买家电话
            tvSellPhone,        //卖家电话
            tvBuyUnit,          //买家单位
            tvSellUnit;         //卖家单位

    private TextView tvOrderNumber,   //订单编号
            tvTradNumber,     //交易数量
            tvTradMoney,      //交易金额
            tvTradDate,       //交易时间
            tvBtn,             //按钮
            tvSeclectKaipiao, //点击查看发票
            tvLookInvoice,     //发票
    tvModConfcomm, //确认已转佣金
    tvkaipiao, // 开票
            tvModUpstate; // 佣金结算单
    // 中标公告生成
    private TextView tv_zhongbiaogonggao;
    private TextView tvMarketID;
    private TextView tviakuanshuoming, //加款说明
    tvyingjiaofeije, //应缴服务费金额
    tvshijijiaofeije, //实际缴费金额
    tvFapiaokd, //发票快递
    tvFapiaokddh; //发票快递单号
    private LinearLayout Llfuwufei_Tv, //是否显示服务费标题
    Llfuwufei_Re, //是否显示实际服务费标题
    Llfapiao_Tv, //是否显示发票标题
    Llfapiao_Re; //是否发票快递
    private TextView tvReleaseLogisticsl; // 发布物流

    private ListView mPullView;
    /**
     * Created in initData and reused, so setDaoHuo and setDanKuan overwrite the fields of the same
     * object on every call instead of building a new request.
     */
    private DoQueRenDaoHuo doQueRenDaoHuo;
    private DoQueRenDaoKuan doQueRenDaoKuan;
    private GetJiaoyiList getJiaoyiList;
    // 请求参数
    private String mOrderNumber = "";
    /**
     * Log tag taken from the runtime class's simple name, so a subclass would log under its own
     * name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Becomes true at the first onPause and is not set back to false anywhere, so every resume
     * after the first pause reloads; the resume that directly follows onCreate sees false and
     * skips a second load.
     */
    private Boolean isPause = false;

    /**
     * Setup order matters: views are bound first, initData creates the request objects that
     * getData uses, and listeners can be attached before the response because they read base only
     * at click time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_detail);

        // getStringExtra gives null when the launching intent has no data extra; the value is sent
        // unchanged as sp_djbh.
        mOrderNumber = this.getIntent().getStringExtra("data");
        LogUtil.i(TAG, "onCreate: " + mOrderNumber);
        initView();
        initData();
        getData();
        setListener();
    }

    private void initView() {
        // Only binds views here; none gets text until initViewForData runs on a successful detail
        // response.
        tvOrderType = (TextView) findViewById(R.id.market_order_detail_tv_type);
        tvSuppliesName = (TextView) findViewById(R.id.market_order_detail_tv_name);
        tvWanHaoChengDu = (TextView) findViewById(R.id.market_order_detail_tv_whcd);
        tvMarketType = (TextView) findViewById(R.id.market_order_detail_tv_wzlx);
        tvGouMaiYuanJia = (TextView) findViewById(R.id.market_order_detail_tv_gmyj);
        tvGouZhiDate = (TextView) findViewById(R.id.market_order_detail_tv_gzsj);
        tvShengChanChangJia = (TextView) findViewById(R.id.market_order_detail_tv_sccj);
        tvCunFangDanWei = (TextView) findViewById(R.id.market_order_detail_tv_cfdw);
        tvWuZiJianJie = (TextView) findViewById(R.id.market_order_detail_tv_wzjj);
        imgHead = (ImageView) findViewById(R.id.market_order_detail_img_head);

        tvBuyName = (TextView) findViewById(R.id.market_order_detail_tv_buy_name);
        tvBuyPhone = (TextView) findViewById(R.id.market_order_detail_tv_buy_phone);
        tvBuyUnit = (TextView) findViewById(R.id.market_order_detail_tv_buy_unit);
        tvSellName = (TextView) findViewById(R.id.market_order_detail_tv_sell_name);
        tvSellPhone = (TextView) findViewById(R.id.market_order_detail_tv_sell_phone);
        tvSellUnit = (TextView) findViewById(R.id.market_order_detail_tv_sell_unit);
        tvOrderNumber = (TextView) findViewById(R.id.market_order_detail_tv_ordernumber);
        tvTradNumber = (TextView) findViewById(R.id.market_order_detail_tv_trad_number);
        tvTradMoney = (TextView) findViewById(R.id.market_order_detail_tv_trad_money);
        tvTradDate = (TextView) findViewById(R.id.market_order_detail_tv_trad_date);
        tvBtn = (TextView) findViewById(R.id.market_order_detail_tv_trad_btn);
        tvLookInvoice = (TextView) findViewById(R.id.market_order_detail_tv_look_invoice);
        tvSeclectKaipiao = (TextView) findViewById(R.id.tv_select_kaipaio);
        tvMarketID = (TextView) findViewById(R.id.market_order_detail_tv_ccid);

        tv_zhongbiaogonggao = (TextView) findViewById(R.id.tv_zhongbiaogonggao);
        tvModUpstate = (TextView) findViewById(R.id.tv_mod_upstate);
        tvModConfcomm = (TextView) findViewById(R.id.tv_mod_confcomm);
        tvkaipiao = (TextView) findViewById(R.id.market_order_detail_tv_kaipiao);
        tvyingjiaofeije = (TextView) findViewById(R.id.market_order_detail_tv_yingjiaofeijine);
        tvshijijiaofeije = (TextView) findViewById(R.id.market_order_detail_tv_shijijiaofeijine);

        Llfuwufei_Tv = (LinearLayout) findViewById(R.id.market_order_detail_LL_fuwufei_Re);
        Llfuwufei_Re = (LinearLayout) findViewById(R.id.market_order_detail_LL_fuwufei_Tv);

        tvFapiaokd = (TextView) findViewById(R.id.market_order_detail_tv_fapiaokuaidi);
        tvFapiaokddh = (TextView) findViewById(R.id.market_order_detail_tv_fapiaokddh);
        Llfapiao_Tv = (LinearLayout) findViewById(R.id.market_order_detail_LL_fapiao_Tv);
        Llfapiao_Re = (LinearLayout) findViewById(R.id.market_order_detail_LL_fapiao_Re);
        tviakuanshuoming = (TextView) findViewById(R.id.market_order_detail_tv_jiakuan_shuoming);

        tvReleaseLogisticsl = (TextView) findViewById(R.id.market_order_detail_tv_release_logistics);
    }

    private void initData() {
        // Also called from onResume after a pause, so each reload sets the title again and
        // replaces all three request objects.
        PrepareComponents();
        SetAppTitle("订单详情");
        getJiaoyiList = new GetJiaoyiList();
        doQueRenDaoHuo = new DoQueRenDaoHuo();
        doQueRenDaoKuan = new DoQueRenDaoKuan();
    }

    // 获取佣金收款账户信息
    private void applyForBidd() {
        // Reached only from dataHandler when base.yongjin_ispay is 0; the reply goes to
        // paimaiAccHandler, which passes the JSON to applyForBiddDialog.
        do_get_paimaiAccount pa = new do_get_paimaiAccount();
        pa.ccid = base.ccid;
        pa.dataHandler = paimaiAccHandler;
        pa.RunDataAsync();
    }

    // 获取详情
    private void getData() {
        // The progress dialog opened here is closed by dataHandler on success and on failure
        // alike.
        showProgressDialog("", "");
        getJiaoyiList.sp_djbh = mOrderNumber;
        getJiaoyiList.dataHandler = dataHandler;
        getJiaoyiList.RunDataAsync();
    }

    private void initViewForData() {
        // Fills every detail view from base and then chooses buttons by role; it must run only
        // after dataHandler has set base.
        tvSuppliesName.setText(base.sp_mc);
        tvWanHaoChengDu.setText("完好程度: " + base.sp_whcd);
        tvGouMaiYuanJia.setText("原购买价: ¥" + base.sp_gmjz);
        tvGouZhiDate.setText("购置时间: " + base.sp_gzsj);
        tvTradMoney.setText("¥" + base.sp_jyje);
        tviakuanshuoming.setText(base.jiakuan_shuoming);
        // sp_czxs must hold a decimal integer string, because Integer.valueOf throws on anything
        // else; values 1 to 4 pick the type label, and only 2 also appends a per-day unit to the
        // amount, so "50" shows as ¥50元/天.
        if (Integer.valueOf(base.sp_czxs) == 1) { //调剂
            tvMarketType.setText("调剂");
        } else if (Integer.valueOf(base.sp_czxs) == 2) { //租赁
            tvMarketType.setText("租赁");
            tvTradMoney.setText("¥" + base.sp_jyje + "元/天");
        } else if (Integer.valueOf(base.sp_czxs) == 3) { // 售卖
            tvMarketType.setText("售卖");
        } else if (Integer.valueOf(base.sp_czxs) == 4) { // 竞价
            tvMarketType.setText("竞价");
        }
        tvShengChanChangJia.setText("生产厂家: " + base.sp_sccj);
        tvCunFangDanWei.setText("存放地点: " + base.sp_cfdd);
        tvWuZiJianJie.setText("物资简介: " + base.sp_jj);

        tvBuyName.setText("买家昵称: " + base.buyername);
        tvBuyUnit.setText("买家单位: " + base.maijia_unit);
        tvBuyPhone.setText("买家电话: " + base.maijia_phone);

        tvSellName.setText("卖家昵称: " + base.fabu_name);
        tvSellUnit.setText("卖家单位: " + base.fabu_unit);
        tvSellPhone.setText("卖家电话: " + base.fabu_phone);
        tvOrderNumber.setText("订单编号: " + base.sp_djbh);
        tvTradNumber.setText("购买数量: " + base.sp_jysl);
        tvTradDate.setText("交易时间: " + base.sp_jysj);
        tvMarketID.setText("场次编号: " + base.sp_ccbt);
        // stccid has to be assigned before fapiaoxinxi below, because that request takes its ccid
        // from this field.
        stccid = base.ccid;
        // Only the exact string "1" keeps the service-fee rows; any other value, null included,
        // hides both fee rows and both invoice rows.
        if ("1".equals(base.is_showservice)) { //显示服务费
            tvyingjiaofeije.setText("应缴费金额: " + base.jiaona_total);
            tvshijijiaofeije.setText("实际缴费金额: " + base.jiaona_fact);
        } else {
            Llfuwufei_Tv.setVisibility(View.GONE);
            Llfuwufei_Re.setVisibility(View.GONE);
            Llfapiao_Tv.setVisibility(View.GONE);
            Llfapiao_Re.setVisibility(View.GONE);
        }
        // Starts the invoice courier request in parallel with the rest of this method; its result
        // fills tvFapiaokd and tvFapiaokddh later through fapiaoxinxiHandller.
        fapiaoxinxi();
        // Only the first comma-separated entry is loaded, appended to the fixed host:
        // "a.jpg,b.jpg" loads a.jpg. A value of only commas splits to an empty array and falls
        // through to the placeholder branch.
        if (!TextUtils.isEmpty(base.imgurls) && base.imgurls.split(",").length > 0) {
            Glide.with(this)
                    .load("https://app.example/" + base.imgurls.split(",")[0])
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用磁盘缓存
                    .placeholder(R.drawable.noimg_datu)//占位图
                    .error(R.drawable.noimg_datu)
                    .into(imgHead);
        } else {
            Glide.with(this).load(R.drawable.noimg_datu)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgHead);
        }

        // The seller branch applies when the current user's id equals base.usr_id, and the buyer
        // branch applies otherwise; Const.gz_userinfo.id must be non-null, because equals is
        // called on it.
        if (Const.gz_userinfo.id.equals(base.usr_id)) { // 我是卖家
            tvOrderType.setText("我是卖家");
            tvLookInvoice.setVisibility(View.VISIBLE);
            if ("1".equals(base.isdaohuo)) {// 买家已确认收货
                // The seller gets the invoice page only once isdaohuo is "1", and it opens with
                // isdaohuo=1 in the query.
                tvSeclectKaipiao.setVisibility(View.VISIBLE);
                tvSeclectKaipiao.setOnClickListener(v -> {
                    Intent intent = new Intent(this, WorkFlowWebActivity.class);
                    intent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/changci_fapiao?uid=" + Const.gz_userinfo.id
                            + "&ccid=" + base.ccid
                            + "&wuzi_type=" + base.category_parentid
                            + "&isdaohuo=1");
                    startActivity(intent);
                });
            }
            if ("1".equals(base.isdaozhang)) { //买家已确认到款
                // The span comes from TimeHelper, measured between the order's sp_cckssj and a
                // fixed cutoff; a result of zero or less locks the status in the same way as the
                // other party's flag does.
                long a = TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(base.sp_cckssj),
                        TimeHelper.getDate("2021/10/16 00:00:00"));
                // The seller may undo a confirmed payment only while the buyer has not confirmed
                // receipt and the span is positive.
                if ("1".equals(base.isdaohuo) || a <= 0) {
                    tvBtn.setText("已收货款");
                    // Removing the listener makes the locked label inert, and the grey text marks
                    // it as such.
                    tvBtn.setOnClickListener(null);
                    tvBtn.setTextColor(Color.parseColor("#777777"));
                } else {
                    tvBtn.setText("取消到款");
                    tvBtn.setOnClickListener(v -> cancelPay());
                }
            } else {
                tvBtn.setText("确认到款");
                tvBtn.setOnClickListener(v -> confPay());
            }

            // 中标公告是否显示
            if ("1".equals(base.sp_jyzt)) {
                tv_zhongbiaogonggao.setVisibility(View.VISIBLE);
                tv_zhongbiaogonggao.setOnClickListener(v -> genDeal());
            } else {
                tv_zhongbiaogonggao.setVisibility(View.GONE);
            }

        } else { // 我是买家
            tvOrderType.setText("我是买家");
            // On the buyer side, isdaohuo decides between a confirm action and a locked or
            // cancellable state, mirroring the seller's use of isdaozhang.
            if ("1".equals(base.isdaohuo)) {
                long a = TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(base.sp_cckssj),
                        TimeHelper.getDate("2021/10/16 00:00:00"));
                // Receipt is locked once the seller has confirmed payment or the span is zero or
                // less; the locked label still opens the invoice page through selectShh instead of
                // becoming inert.
                if ("1".equals(base.isdaozhang) || a <= 0) {  //已收到款,不可更改
                    tvBtn.setText("已收货物");
                    tvBtn.setOnClickListener(v -> selectShh());
                } else {                           //可更改
                    tvBtn.setText("取消到货");
                    tvBtn.setOnClickListener(v -> cancleDh());
                }
            } else {
                // Forces the button visible before giving it the confirm-receipt action handled by
                // confDh.
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("确认到货");
                tvBtn.setOnClickListener(v -> confDh());
            }

            // 中标公告是否显示
            if ("1".equals(base.sp_jyzt)) {
                tv_zhongbiaogonggao.setVisibility(View.VISIBLE);
                tv_zhongbiaogonggao.setOnClickListener(v -> confDeal());
            } else {
                tv_zhongbiaogonggao.setVisibility(View.GONE);
            }

            // Commission buttons are set up only on the buyer side; on the seller side
            // tvModConfcomm and tvModUpstate keep whatever visibility the layout gives them.
            setYongjin();
        }

    }

    private void cancelPay() {
        // Nothing is sent unless the user picks the confirm action; a successful cancel closes the
        // screen in dkCancleHandller.
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);

        dialogBuilder.setTitle("取消到款");
        dialogBuilder.setMessage("是否对此订单取消到款");
        dialogBuilder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });

        dialogBuilder.addAction("确认", (dialog, index) -> {
            dialog.dismiss();
            do_jiaoyi_daozhang_cancle op = new do_jiaoyi_daozhang_cancle();
            op.ccid = base.ccid;
            op.relate_ccbt = base.relate_ccbt;
            op.dataHandler = dkCancleHandller;
            op.RunDataAsync();
        });
        dialogBuilder.show();
    }

    private void confPay() {
        // Ignores the tap when the payment is already confirmed, even if a listener is still
        // attached.
        if ("1".equals(base.isdaozhang)) {
            return;
        }
        // is_chongkai must be non-null, because equals is called on it. Only "1" confirms in the
        // app; any other value hands the confirmation to the web page.
        if (base.is_chongkai.equals("1")) {
            QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
            dialogBuilder.setTitle("确认到款");
            dialogBuilder.setMessage("是否对此订单进行确认到款");
            dialogBuilder.addAction("取消", (dialog, index) -> {
                dialog.dismiss();
            });

            dialogBuilder.addAction("确认", (dialog, index) -> {
                dialog.dismiss();
                // This request is keyed by base.id as jiaoyiid, not by ccid like the other
                // requests.
                setDanKuan(base.id);
            });
            dialogBuilder.show();
        } else {
            // The web page is given the user id and ccid; nothing here updates base afterwards, so
            // the new state shows only after the resume reload.
            Intent intent = new Intent(this, WorkFlowWebActivity.class);
            intent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/changci_confirmpayment?userid=" + Const.gz_userinfo.id + "&ccid=" + base.ccid);
            startActivity(intent);
        }
    }

    // 生成公告
    private void genDeal() {
        // The seller's path to the announcement: after the user acknowledges the notice, the
        // server builds the announcement for base.ccid and gonggaoHandller shares the returned
        // path.
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        dialogBuilder.setTitle("成交确认书说明");
        dialogBuilder.setMessage("生成中标公告后，公告内容将分享到微信并将以邮件形式发送到您指定的邮箱中，请注意查收!");
        dialogBuilder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            showProgressDialog("生成中","请稍后。。。");
            do_create_gonggao create_gonggao = new do_create_gonggao();
            create_gonggao.ccid = base.ccid;
            create_gonggao.dataHandler = gonggaoHandller;
            create_gonggao.RunDataAsync();
        });
        dialogBuilder.show();
    }

    private void confDeal() {
        // The buyer's path to the announcement; it sends the same request with the same handler as
        // genDeal.
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        dialogBuilder.setTitle("成交确认书说明");
        dialogBuilder.setMessage("生成中标公告后，公告内容将分享到微信并将以邮件形式发送到您指定的邮箱中，请注意查收!");
        dialogBuilder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
            showProgressDialog("生成中","请稍后。。。");
            do_create_gonggao create_gonggao = new do_create_gonggao();
            create_gonggao.ccid = base.ccid;
            create_gonggao.dataHandler = gonggaoHandller;
            create_gonggao.RunDataAsync();
        });
        dialogBuilder.show();
    }

    // 买家确认到货
    private void confDh() {
        // Opens the invoice web page with isdaohuo=0; selectShh opens the same page with
        // isdaohuo=1.
        Intent intent = new Intent(this, WorkFlowWebActivity.class);
        intent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/changci_fapiao?uid=" + Const.gz_userinfo.id + "&ccid=" +
                base.ccid + "&wuzi_type=" + base.category_parentid + "&isdaohuo=0");
        startActivity(intent);
    }

    // 买家确认完成
    private void selectShh() {
        // Used by the locked receipt label, so the buyer can still reach the page after the status
        // is fixed.
        Intent intent = new Intent(this, WorkFlowWebActivity.class);
        intent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/changci_fapiao?uid=" + Const.gz_userinfo.id + "&ccid=" +
                base.ccid + "&wuzi_type=" + base.category_parentid + "&isdaohuo=1");
        startActivity(intent);
    }

    // 结算单上传地址:佣金结算单
    private void openPaimaiUpload() {

        // A non-empty yongjin_jiesuanurl means a statement link already exists, so the user is
        // offered the browser instead of the upload page and the method returns before the upload
        // page is opened.
        if (StringUtils.isNotEmpty(base.yongjin_jiesuanurl)) { // 已经设置过跳转地址了
            QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("文件打开")
                    .setMessage("是否确认跳转到浏览器中打开？")
                    .addAction("取消", (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(0, "跳转", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        dialog.dismiss();
                        openBrowser(this, base.yongjin_jiesuanurl);
                    });
            dialogBuilder.show();
            return;
        }

        // Without a stored link, the upload web page gets the user id and ccid.
        Intent intent = new Intent(this, WorkFlowWebActivity.class);
        intent.putExtra("url", "https://app.example/wechatdata/#/pages/changci/paimai_uploadurl?uid=" + Const.gz_userinfo.id + "&ccid=" +
                base.ccid);
        startActivity(intent);
    }

    // 取消到货
    private void cancleDh() {
        // Sends the cancel only after confirmation; relate_ccbt travels with ccid, and
        // dhCancleHandller closes the screen on success.
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        dialogBuilder.setTitle("取消到货");
        dialogBuilder.setMessage("是否对此订单取消到货");
        dialogBuilder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });

        dialogBuilder.addAction("确认", (dialog, index) -> {
            dialog.dismiss();
            do_jiaoyi_daohuo_cancle op = new do_jiaoyi_daohuo_cancle();
            op.ccid = base.ccid;
            op.relate_ccbt = base.relate_ccbt;
            op.dataHandler = dhCancleHandller;
            op.RunDataAsync();
        });
        dialogBuilder.show();
    }

    // 佣金相关按钮
    private void setYongjin() {
        // yongjin_ispay "0" shows a tappable confirm-transfer button, "1" shows a confirmed label
        // without attaching a click action here, and any other value hides both commission
        // buttons. The statement button appears only in the first two cases.
        if ("0".equals(base.yongjin_ispay)) {
            tvModConfcomm.setVisibility(View.VISIBLE);
            tvModConfcomm.setText("确认已转佣金");
            tvModConfcomm.setOnClickListener(v -> confirmTranComm());
            setShangchuanJsd();
        } else if ("1".equals(base.yongjin_ispay)) {
            tvModConfcomm.setVisibility(View.VISIBLE);
            tvModConfcomm.setText("已确认已转佣金");
            setShangchuanJsd();
        } else {
            tvModConfcomm.setVisibility(View.GONE);
            tvModUpstate.setVisibility(View.GONE);
        }
    }

    // 上传结算单显示不显示
    private void setShangchuanJsd() {
        // Only the label depends on yongjin_jiesuanurl; the click always goes to openPaimaiUpload,
        // which branches on the same field again.
        if (StringUtils.isEmpty(base.yongjin_jiesuanurl)) {
            tvModUpstate.setVisibility(View.VISIBLE);
            tvModUpstate.setText("上传结算单");
        } else {
            tvModUpstate.setVisibility(View.VISIBLE);
            tvModUpstate.setText("已上传结算单");
        }
        tvModUpstate.setOnClickListener(v -> openPaimaiUpload());
    }

    // 确认已转佣金
    private void confirmTranComm() {
        // On success confirmHandler closes the screen, so the updated yongjin_ispay is seen only
        // on the next open.
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        dialogBuilder.setTitle("确认已转佣金");
        dialogBuilder.setMessage("是否对此订单确认已转佣金");
        dialogBuilder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });

        dialogBuilder.addAction("确认", (dialog, index) -> {
            dialog.dismiss();
            do_add_paimai_yongjinConfirm op = new do_add_paimai_yongjinConfirm();
            op.ccid = base.ccid;
            op.dataHandler = confirmHandler;
            op.RunDataAsync();
        });
        dialogBuilder.show();
    }

    private void showShare(String url) {
        try{
            // Any exception thrown while building or showing the share sheet lands in the catch
            // below, which offers the browser instead.
            final OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();

            // title标题，微信、QQ、QQ空间等平台使用
            oks.setTitle("干将");
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(url);
            // The same URL is used as title link, site link, text and WeChat URL, so every
            // platform points to the generated announcement.
            oks.setSiteUrl(url);
            // comment是我对这条分享的评论，仅在人人网使用
            oks.setComment("");
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(getString(com.baidu.ocr.ui.R.string.app_name));
            // text是分享文本，所有平台都需要这个字段
            oks.setText("成交确认书网址：" +url);
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(url);
            // 短信分享时只发送网址
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams params) {
                    // For SMS, the text is reduced to the bare URL and the image path is cleared,
                    // leaving only the link in the message.
                    if (platform.getName().equals(ShortMessage.NAME)) {
                        params.setText(url);
                        params.setImagePath("");
                    }
                }
            });
            oks.show(this);
        }
        catch (Exception ex)
        {
            // Fallback when sharing fails: the user can still open the announcement URL through
            // openBrowser.
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("分享失败")
                    .setMessage("是否确认跳转到浏览器中打开？")
                    .addAction("取消", (dialog, index) -> {
                        dialog.dismiss();
                    })
                    .addAction(0, "跳转", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        dialog.dismiss();
                        openBrowser(this, url);
                    })
                    .show();
        }
    }

    private void setListener() {
        // Each phone view passes the party's number from base to ShowToastUtils.showDialPhone; a
        // tap before the detail response would dereference a null base.
        tvSellPhone.setOnClickListener(v -> ShowToastUtils.showDialPhone(this, base.fabu_phone));
        tvBuyPhone.setOnClickListener(v -> ShowToastUtils.showDialPhone(this, base.maijia_phone));
        tvLookInvoice.setOnClickListener(v -> showInvoice());
        // Opens ec_kaipiaoxinxitijiao_Activity with no extras, so nothing about this order is
        // passed to it.
        tvkaipiao.setOnClickListener(v -> startActivity(new Intent(this, ec_kaipiaoxinxitijiao_Activity.class)));
        tvReleaseLogisticsl.setOnClickListener(v -> {
            Intent integer = new Intent(MarketOrderDetailActivity.this, WorkFlowWebActivity.class);
            // The logistics page is keyed only by ccid with datatype=1; the title extra names the
            // web screen.
            integer.putExtra("url", "https://app.example/wechatdata/#/pages/wuliu/YDAdd?ccid=" + base.ccid + "&datatype=1");
            integer.putExtra("title", "发布物流");
            startActivity(integer);
        });
    }

    //====================dialog=begin=========================
    private void applyForBiddDialog(JSONObject returnedObj) {
        // optString returns an empty string for missing keys, so each line is added only when its
        // field is non-empty. For example, an empty memo, bank_name "X" and yongjin_total "100"
        // give two lines: the account name and then the amount.
        if (null == returnedObj) {
            return;
        }
        String bank_name = returnedObj.optString("bank_name");
        String bank_account = returnedObj.optString("bank_account");
        String yongjin_total = returnedObj.optString("yongjin_total");
        String memo = returnedObj.optString("memo");
        String content = StringUtils.isNotEmpty(memo) ? memo + "\n" : "";
        if (StringUtils.isNotEmpty(bank_name)) {
            content += ("收款账户名：" + bank_name + "\n");
        }
        if (StringUtils.isNotEmpty(bank_account)) {
            content += ("收款账号：" + bank_account + "\n");
        }

        if (StringUtils.isNotEmpty(yongjin_total)) {
            content += ("支付金额：" + yongjin_total);
        }

        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
        dialogBuilder.setTitle("佣金缴纳提醒");
        dialogBuilder.setMessage(content);
        dialogBuilder.addAction("确定", (dialog, index) -> {
            dialog.dismiss();
        });
        dialogBuilder.show();
    }

    //====================request===============================
    private void setDaoHuo(String jiaoyiid) {
        // Marks receipt with isdaohuo "1" for the given jiaoyiid; daoHuoHandler updates the button
        // and the local flag on success.
        doQueRenDaoHuo.isdaohuo = "1";
        doQueRenDaoHuo.jiaoyiid = jiaoyiid;
        doQueRenDaoHuo.dataHandler = daoHuoHandler;
        doQueRenDaoHuo.RunDataAsync();
    }

    private void setDanKuan(String jiaoyiid) {
        // Marks payment with isdaozhang "1" for the given jiaoyiid; daoKuanHandler updates the
        // button, the local flag and broadcasts a refresh.
        doQueRenDaoKuan.isdaozhang = "1";
        doQueRenDaoKuan.jiaoyiid = jiaoyiid;
        doQueRenDaoKuan.dataHandler = daoKuanHandler;
        doQueRenDaoKuan.RunDataAsync();
    }

    private void showLookWuLiu() {
        // Shows an info tip that closes itself after 1000 ms through a delayed post on a new
        // Handler.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord("敬请期待").create();
        tipDialog.show();
        new Handler().postDelayed(tipDialog::dismiss, 1000);
    }

    private void showInvoice() {
        GetInvoiceInformation getInvoiceInformation = new GetInvoiceInformation();
        // The invoice data is looked up by the buyer user id in sp_gmyh, not by the order, so it
        // shows the buyer's current invoice profile.
        getInvoiceInformation.uid = base.sp_gmyh;
        getInvoiceInformation.dataHandler = invoiceHandler;
        getInvoiceInformation.RunDataAsync();
    }

    private void fapiaoxinxi() {
        // Always asks for the first page of service-fee invoice data for this order's ccid.
        do_get_servicemoney_fapiao op = new do_get_servicemoney_fapiao();
        op.ccid = stccid;
        op.currentpage = "1";
        op.dataHandler = fapiaoxinxiHandller;
        op.RunDataAsync();
    }

    //====================Handler=begin========================
    private Handler dataHandler = new Handler() {
        // Receives the detail list; arg1 0 with at least one item loads the screen, and every
        // other outcome shows a toast and closes the activity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed first so the spinner goes away whatever the outcome.
            closeProgressDialog();

            if (msg.arg1 == 0) {
                List items = (List) msg.obj;
                if (null != items && items.size() > 0) {
                    // Only the first item is used; extra items in the list are ignored.
                    base = (WuZiBase) items.get(0);
                    initViewForData();
                    // 佣金未缴纳时提示佣金缴纳信息
                    if ("0".equals(base.yongjin_ispay)) {
                        applyForBidd();
                    }
                } else {
                    Tools.ShowToast("获取数据失败,请重试");
                    finish();
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试");
                finish();
            }


        }
    };

    private Handler paimaiAccHandler = new Handler() {
        // Only a successful reply shows the account reminder; a failure is dropped silently.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                applyForBiddDialog((JSONObject) msg.obj);
            }
        }
    };
    private Handler daoHuoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // msg.obj must be a numeric String, or parseInt throws; a count above zero means
                // success, so "1" succeeds and "0" shows the failure toast.
                int per = Integer.parseInt((String) msg.obj);
                if (per > 0) {
                    Tools.ShowToast("到货确认成功");
                    // Broadcasts the refresh action so other listeners can reload, then updates
                    // the button and base locally without reloading this screen.
                    Tools.SendBroadCast(MarketOrderDetailActivity.this, "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA");
                    tvBtn.setText("已收货物");
                    tvBtn.setTextColor(Color.parseColor("#777777"));
                    base.isdaohuo = "1";
                } else {
                    Tools.ShowToast("到货确认失败");
                }
            } else {
                Tools.ShowToast("到货确认失败!");
            }

        }
    };
    private Handler daoKuanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // Same numeric rule as daoHuoHandler: a count above zero confirms payment and sets
                // base.isdaozhang so a repeated tap on confPay returns early.
                int per = Integer.parseInt((String) msg.obj);
                if (per > 0) {
                    Tools.ShowToast("到款确认成功");
                    tvBtn.setText("已收货款");
                    tvBtn.setTextColor(Color.parseColor("#777777"));
                    base.isdaozhang = "1";
                    Tools.SendBroadCast(MarketOrderDetailActivity.this, "MARKET_ORDER_MANAGER_ACTIVITY_REFRESH_DATA");
                } else {
                    Tools.ShowToast("到款确认失败");
                }
            } else {
                Tools.ShowToast("到款确认失败!");
            }

        }
    };

    private Handler invoiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                InvoiceInformatonBase ipb = (InvoiceInformatonBase) msg.obj;
                // A null result on success means the buyer has no invoice profile, which gets its
                // own toast rather than a dialog.
                if (ipb == null) {
                    Tools.ShowToast("买家还未添加开票信息，请联系买家");
                } else {
                    QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(MarketOrderDetailActivity.this);
                    dialogBuilder.setTitle("开票信息");
                    dialogBuilder.setMessage("企业名称:" + ipb.companyname +
                            "\n银行账户:" + ipb.bankcode +
                            "\n开票地址:" + ipb.kaipiao_address +
                            "\n开票电话:" + ipb.kaipiao_phone +
                            "\n开户行地址:" + ipb.khh_address +
                            "\n纳税人识别号:" + ipb.taxcode);

                    dialogBuilder.addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                    });
                    dialogBuilder.show();
                }
            } else {
                Tools.ShowToast("获取开票信息失败,请重试!");
            }

        }
    };

    private Handler gonggaoHandller = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the spinner opened in genDeal or confDeal before handling the result.
            closeProgressDialog();
            try {
                if (msg.arg1 == 0) {
                    // A null msg.obj throws here and is caught below, giving the same failure
                    // toast as a non-zero arg1.
                    String url2 = msg.obj.toString();
                    String url = "https://app.example/" + url2;
                    showShare(url);
                } else {
                    Tools.ShowToast("中标公告生成失败,请重试!");
                }
            }catch (Exception ex) {
                Tools.ShowToast("中标公告生成失败,请重试!");
            }
        }
    };

    private Handler dhCancleHandller = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // A count above zero finishes the activity instead of updating views; the list
                // screen is not told to refresh from here.
                int per = Integer.parseInt((String) msg.obj);
                if (per > 0) {
                    Tools.ShowToast("取消到货成功");
                    finish();
                } else {
                    Tools.ShowToast("取消到货失败");
                }
            } else {
                Tools.ShowToast("取消到货失败!");
            }

        }
    };

    private Handler confirmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // On success the screen closes, so the stale commission buttons are not shown with
                // old flags.
                int per = Integer.parseInt((String) msg.obj);
                if (per > 0) {
                    Tools.ShowToast("确认已转佣金成功");
                    finish();
                } else {
                    Tools.ShowToast("确认已转佣金失败");
                }
            } else {
                Tools.ShowToast("确认已转佣金失败!");
            }

        }
    };

    private Handler dkCancleHandller = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // Same pattern as the other cancel: success finishes the activity, and zero or a
                // failed request only shows a toast.
                int per = Integer.parseInt((String) msg.obj);
                if (per > 0) {
                    Tools.ShowToast("取消到款成功");
                    finish();
                } else {
                    Tools.ShowToast("取消到款失败");
                }
            } else {
                Tools.ShowToast("取消到款失败!");
            }

        }
    };

    private Handler fapiaoxinxiHandller = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // A null result leaves the courier rows unchanged; only a non-null record fills
                // them.
                WuZiBase lists = (WuZiBase) msg.obj;
                if (lists != null) {
                    tvFapiaokd.setText("快递公司:" + lists.kuaidi_company);
                    // String concatenation would print "null" for a missing number, so this case
                    // shows only the label.
                    if (lists.ordernumber == null) {
                        tvFapiaokddh.setText("快递单号:");
                    } else {
                        tvFapiaokddh.setText("快递单号:" + lists.ordernumber);
                    }
                }
            } else {
                Tools.ShowToast("获取数据失败请重试");
            }

        }
    };


    //=====================Handler=end=======================

    @Override
    protected void onPause() {
        // Records the pause so that returning from any web page or dialog-launched activity
        // triggers a reload.
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After any earlier pause this rebuilds the request objects and fetches the order again,
        // so changes made in the web pages show up here.
        if (isPause) {
            initData();
            getData();
        }
    }
}
