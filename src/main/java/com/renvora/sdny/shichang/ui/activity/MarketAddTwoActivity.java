/*
 * Second step of adding a material listing: it takes the WuZiBase record and extras built by the
 * previous screen, shows the price, date, invoice and viewing fields that suit its sp_czxs value,
 * and checks them when the user publishes or stores a draft. After the user confirms, one
 * asynchronous chain runs: AddMarket creates the material, AddChangCi creates the session,
 * AddKanHuoShuoMing and AddChangCiDetail follow, then images upload and, for type 4,
 * GetSuppliesInformation is queried. Each step's handler starts the next one, and the ids pass
 * between steps through the fields wuZiID, changCiID and changCiNumber. Viewing dates are derived
 * from the opening date, and price drafts are kept in SPUtils until a submission succeeds.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.renvora.general.activity.SelectListItemActivity;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdny.shichang.dataopt.AddChangCi;
import com.renvora.sdny.shichang.dataopt.AddChangCiDetail;
import com.renvora.sdny.shichang.dataopt.AddKanHuoShuoMing;
import com.renvora.sdny.shichang.dataopt.AddMarket;
import com.renvora.sdny.shichang.dataopt.DoKaiChangTime;
import com.renvora.sdny.shichang.dataopt.GetSuppliesInformation;
import com.renvora.sdny.shichang.dataopt.do_get_kaichang_msg;
import com.renvora.sdny.shichang.model.CzyqModel;
import com.renvora.sdny.shichang.model.KanHuoShuoMing;
import com.renvora.sdny.shichang.model.SuppliesInformation;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.model.ZChooseSectionEntity;
import com.renvora.sdny.shichang.ui.widget.ZChooseOptionView;
import com.renvora.sdny.shichang.utils.OkhttpClientUploadUtil;
import com.renvora.sdny.shichang.utils.RegularUtils;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物资第二页
 */
public class MarketAddTwoActivity extends FragmentActivity {

    /**
     * Keys into the default SPUtils store. initData reads the lowest price, one-off price, start
     * date and step back into their fields, and onDestroy writes the lowest price, one-off price
     * and step when the activity closes without success.
     */
    private final String FINAL_YIKOUJIA = "MARKET_ADD_YIKOUJIA";
    private final String FINAL_ZUIDIJIA = "MARKET_ADD_ZUIDIJIA";
    private final String FINAL_KAISHISHIJIAN = "MARKET_ADD_KAISHISHIJIAN";
    private final String FINAL_JIESHUSHIJIAN = "MARKET_ADD_JIESHUSHIJIAN";
    private final String FINAL_BUCHANG = "MARKET_ADD_BUCHANG";
    /**
     * The listing built on the previous screen. Its sp_czxs string ("1" to "4") chooses the layout
     * in initData, the checks in issueWuzi and the branches of the upload chain. issueWuzi also
     * writes fapiao_type into it for type 4.
     */
    private WuZiBase mData;
    private ZChooseOptionView optJieJiaRi, zQiPaiType, zKaiPiaoType;
    private EditText_Del edStartDate, edEndDate, edZuiDiJia, edYiKouJia, edBuChang;
    private EditText_Del edKanHuoEndDate, edKanHuoStartDate;
    private LinearLayout linYiKouJia, linEndDate, linStartDate, linBuChang, linQiPaiType, llJieJiaRi, linKaiPiao,linKanHuo;
    /**
     * Files to upload once the session detail exists. updataWuziFile calls size() on it, so the
     * caller must pass a list, which may be empty.
     */
    private ArrayList<File> imgFiles;
    /**
     * Extra requirement entries. In each entry, addtion_text holds the placeholder "XX", which the
     * confirm dialog replaces with addtion_value. bulidChangCi sends all five fields of every
     * entry as JSON. Both loops catch their own exceptions, so a null list gives an empty text
     * block and an empty array.
     */
    private ArrayList<CzyqModel> czyqList;
    private AddChangCiDetail addChangCiDetail;
    private GetSuppliesInformation getSuppliesInformation;
    private String edWuZiType, unitStr;
    private TextView tvTitle, tvStartDateTitle, tvEndDateTitle, tvZuiDiJiaTitle, tvPriceFu, marketKanhuoInterval;
    private TextView tvFaBu, market_add_text;
    private Button btnClose;
    private CheckBox market_add_checkbox;
    /**
     * Read from the "jytype" extra and defaults to 0. Only the value 1 lets kaichangHandler show
     * the opening notice returned by the server.
     */
    private int transactionType;
    private SPUtils spUtils;
    public QMUITipDialog tipDialog;
    /**
     * Calendar days the viewing window may use, computed by initKanhuoDate from the opening date.
     * They stay null until a date is chosen and parsed, and the type-4 viewing pickers refuse to
     * open while either one is null.
     */
    private Date kanhuoStartDate, kanhuoEndDate;
    private EditText_Del edContactName, edContactPhone, edContactAddress,edContactLinkphoneOther;
    private ImageView imgKanHuo;
    /**
     * Bidding mode, either "单价" or "总价". zQiPaiType changes it, AddMarket receives it, and
     * showFabuDialog chooses its message by it. The default matches the option that is preselected
     * in initData.
     */
    private String strqipai = "单价";
    /**
     * Nothing in this class assigns it after initialisation, so the viewing fields are always
     * checked in issueWuzi and addKanHuoInformation always runs once the session id is known.
     */
    private boolean judgeKanHuoShow = true;//判断是否显示填写看货界面
    private final String TAG=getClass().getSimpleName();
    /**
     * Parsed from a string extra in onCreate and sent back as a string in
     * AddChangCi.daiban_status.
     */
    private Integer daiban_status = 0;
    private String paimai_companyid = "";
    /**
     * Overwritten from SuppliesInformation.cclx in informationHandler. The value "4" sends a
     * published listing to BidManagementActivity. Types other than 4 never query it, so they keep
     * "0" and go to MarketManagerActivity.
     */
    private String ccLx = "0";//默认不是拍卖
    /**
     * true for publish and false for a draft save. It sets AddChangCi.istemp, the confirm dialog
     * title and prefix, and the screen opened after success, so it must be set before issueWuzi
     * runs.
     */
    private boolean isAddFabu = true;//是否添加为发布

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: extras are read first, initView binds the views that initData and
        // setListener use, and setListener runs last so that initData's preset values do not reach
        // the listeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_add_two);
        mData = (WuZiBase) getIntent().getSerializableExtra("data");
        edWuZiType = getIntent().getStringExtra("edWuZiType");
        unitStr = getIntent().getStringExtra("unitStr");
        // Integer.valueOf throws if the extra is missing or not numeric, so the caller must always
        // pass daiban_status as a numeric string.
        daiban_status = Integer.valueOf(getIntent().getStringExtra("daiban_status"));
        imgFiles = (ArrayList<File>) getIntent().getSerializableExtra("imgFiles");
        czyqList = (ArrayList<CzyqModel>) getIntent().getSerializableExtra("czyqList");
        transactionType = getIntent().getIntExtra("jytype", 0);
        // Sends the opening-notice request before the views are built. kaichangHandler handles the
        // reply on the main thread, after onCreate returns.
        setkaichang();
        initView();
        initData();
        setListener();
    }

    /**
     * Binds every view this activity reads or changes. Each id must exist in
     * activity_market_add_two, or the later calls on the view fail with a NullPointerException.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.apptitle);
        tvTitle.setText("添加物资");
        linKaiPiao = (LinearLayout) findViewById(R.id.market_add_lin_kaipiaoxinxi);
        linQiPaiType = (LinearLayout) findViewById(R.id.market_add_item_qipaileixing);
        zQiPaiType = (ZChooseOptionView) findViewById(R.id.market_add_qipaileixing);
        llJieJiaRi = (LinearLayout) findViewById(R.id.market_add_item_option_jiejieri);
        optJieJiaRi = (ZChooseOptionView) findViewById(R.id.market_add_option_jiejieri);
        zKaiPiaoType = (ZChooseOptionView) findViewById(R.id.market_add_fapiao);
        edStartDate = (EditText_Del) findViewById(R.id.market_add_kaishishijian);
        edEndDate = (EditText_Del) findViewById(R.id.market_add_jieshushijian);
        linYiKouJia = (LinearLayout) findViewById(R.id.market_add_item_yikoujia);
        linEndDate = (LinearLayout) findViewById(R.id.market_add_item_jieshudate);
        linStartDate = (LinearLayout) findViewById(R.id.market_add_item_kaishidate);
        edZuiDiJia = (EditText_Del) findViewById(R.id.market_add_zuidijia);
        edYiKouJia = (EditText_Del) findViewById(R.id.market_add_yikoujia);
        linBuChang = (LinearLayout) findViewById(R.id.market_add_item_buchang);
        edBuChang = (EditText_Del) findViewById(R.id.market_add_buchang);
        tvFaBu = (TextView) findViewById(R.id.market_add_fabu);
        tvStartDateTitle = (TextView) findViewById(R.id.activity_market_add_two_kaishishijian_title);
        tvEndDateTitle = (TextView) findViewById(R.id.activity_market_add_two_jieshushijian_title);
        tvZuiDiJiaTitle = (TextView) findViewById(R.id.activity_market_add_two_zuidijia_title);
        tvPriceFu = (TextView) findViewById(R.id.market_add_price_fu);
        btnClose = (Button) findViewById(R.id.quxiaobutton);
        imgKanHuo=(ImageView)findViewById(R.id.market_kanhuo_iskanhuo);
        linKanHuo=(LinearLayout)findViewById(R.id.market_add_item_kanhuo);
        edContactName=(EditText_Del)findViewById(R.id.market_kanhuo_lianxiren);
        edContactPhone=(EditText_Del)findViewById(R.id.market_kanhuo_lianxitel);
        edContactLinkphoneOther=(EditText_Del)findViewById(R.id.market_add_linkphone_other);
        edKanHuoEndDate=(EditText_Del)findViewById(R.id.market_kanhuo_end_date);
        edKanHuoStartDate=(EditText_Del)findViewById(R.id.market_kanhuo_start_date);
        edContactAddress=(EditText_Del)findViewById(R.id.market_kanhuo_address);
        market_add_text=(TextView)findViewById(R.id.market_add_text);
        marketKanhuoInterval=(TextView)findViewById(R.id.market_kanhuo_date_interval);
        market_add_checkbox=(CheckBox)findViewById(R.id.market_add_checkbox);
        // setCompoundDrawables draws a drawable only within bounds it already has, so the checkbox
        // image is sized here to an 18dp square first.
        Drawable drawable2 = getResources().getDrawable(R.drawable.login_checkbox);
        drawable2.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        market_add_checkbox.setCompoundDrawables(drawable2, null, null, null);
        // The box starts unchecked, so the user must tick the agreement before issueWuzi lets a
        // submission through.
        market_add_checkbox.setChecked(false);
    }

    private void initData() {
        spUtils = SPUtils.getInstance();
        getSuppliesInformation = new GetSuppliesInformation();
        addChangCiDetail = new AddChangCiDetail();
        // The viewing section is shown for every sp_czxs value, which matches the viewing checks
        // in issueWuzi.
        linKanHuo.setVisibility(View.VISIBLE);
        // Layout per listing type. Any value other than "1" to "4" leaves every row as the XML
        // defines it, while the draft values below are still restored.
        switch (mData.sp_czxs) {
            // Adjustment listing: only the price field and viewing section stay, with no dates,
            // step, one-off price, bidding type or invoice.
            case "1":
                tvZuiDiJiaTitle.setText("调剂价格: ");
                linBuChang.setVisibility(View.GONE);
                llJieJiaRi.setVisibility(View.GONE);
                linStartDate.setVisibility(View.GONE);
                linEndDate.setVisibility(View.GONE);
                linYiKouJia.setVisibility(View.GONE);
                linQiPaiType.setVisibility(View.GONE);
                linKaiPiao.setVisibility(View.GONE);
                edZuiDiJia.setHint("请输入调剂价格");
                break;
            // Lease listing: a per-day price, a start date and the holiday option. The end-date
            // row is hidden even though its title is set.
            case "2":
                llJieJiaRi.setVisibility(View.VISIBLE);
                linStartDate.setVisibility(View.VISIBLE);
                linEndDate.setVisibility(View.GONE);
                linYiKouJia.setVisibility(View.GONE);
                linBuChang.setVisibility(View.GONE);
                linQiPaiType.setVisibility(View.GONE);
                linKaiPiao.setVisibility(View.GONE);
                tvZuiDiJiaTitle.setText("租赁价格(元/天): ");
                tvStartDateTitle.setText("租赁开始时间: ");
                tvEndDateTitle.setText("租赁结束时间: ");
                edZuiDiJia.setHint("请输入租赁价格(元/天)");
                break;
            // Sale listing: only the bidding-type and invoice rows are hidden. The other rows keep
            // their XML visibility.
            case "3":
                linQiPaiType.setVisibility(View.GONE);
                linKaiPiao.setVisibility(View.GONE);
                tvZuiDiJiaTitle.setText("售卖价格: ");
                edZuiDiJia.setHint("请输入售卖价格");
                break;
            // Auction listing: every row except the end date is shown, and the bidding-type and
            // invoice choices are filled in.
            case "4":
                llJieJiaRi.setVisibility(View.VISIBLE);
                linStartDate.setVisibility(View.VISIBLE);
                linEndDate.setVisibility(View.GONE);
                linYiKouJia.setVisibility(View.VISIBLE);
                linBuChang.setVisibility(View.VISIBLE);
                linQiPaiType.setVisibility(View.VISIBLE);
                linKaiPiao.setVisibility(View.VISIBLE);
                List<ZChooseSectionEntity> list = new ArrayList<>();
                // The unit-price option, value "2", is preselected to match the default strqipai
                // "单价". The selected value is later sent as AddChangCiDetail.type.
                list.add(new ZChooseSectionEntity("单位价格","2",true));
                list.add(new ZChooseSectionEntity("总价","1"));
                zQiPaiType.setData(list);
                tvZuiDiJiaTitle.setText("起拍价: ");
                // The hint names the unit passed in unitStr when there is one, for example
                // "请输入每吨的起拍价" for the unit "吨", and falls back to a generic unit otherwise.
                if (!TextUtil.isEmpty(unitStr)) {
                    edZuiDiJia.setHint("请输入每" + unitStr + "的起拍价");
                } else {
                    edZuiDiJia.setHint("请输入每单位的起拍价");
                }
                List<ZChooseSectionEntity> list2 = new ArrayList<>();
                // Invoice values are Integers here but are read back with toString() in issueWuzi,
                // so fapiao_type ends up as "2" or "1". The special invoice is preselected.
                list2.add(new ZChooseSectionEntity("专票", Integer.valueOf(2),true));
                list2.add(new ZChooseSectionEntity("普票", Integer.valueOf(1)));
                zKaiPiaoType.setData(list2);
                break;
        }
        // Restores the draft left by an earlier onDestroy. showSuccessDialog clears the store, so
        // a submission that succeeded leaves nothing to restore.
        edZuiDiJia.setText(spUtils.getString(FINAL_ZUIDIJIA));
        edYiKouJia.setText(spUtils.getString(FINAL_YIKOUJIA));
        edStartDate.setText(spUtils.getString(FINAL_KAISHISHIJIAN));
        edBuChang.setText(spUtils.getString(FINAL_BUCHANG));
        // The holiday choices are filled only when the row is shown, which types 2 and 4 do
        // explicitly. "不避开", value "0", is preselected, so new dates are recomputed locally until
        // the user picks "避开".
        if (llJieJiaRi.getVisibility() == View.VISIBLE) {
            List<ZChooseSectionEntity> list = new ArrayList<>();
            list.add(new ZChooseSectionEntity("避开", "1"));
            list.add(new ZChooseSectionEntity("不避开", "0", true));
            optJieJiaRi.setData(list);
        }
    }

    private void setListener() {
        //选择看货间隔
        marketKanhuoInterval.setOnClickListener(v -> {
            // The viewing interval is one of eight fixed choices. The chosen text is kept in the
            // TextView and sent as KanHuoShuoMing.timestep.
            final String[] array = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
            QMUIDialog.CheckableDialogBuilder builder=new QMUIDialog.CheckableDialogBuilder(this);
            builder.addItems(array, (dialog, which) -> {
                marketKanhuoInterval.setText(array[which]);
                dialog.dismiss();
            });
            builder.show();
        });

        //负制标符
        tvPriceFu.setOnClickListener(v -> {
            // Toggles the sign marker between 正 and 负. The view's selected state records which one
            // is showing, and each branch restyles the text and background.
            if (v.isSelected()) {
                tvPriceFu.setText("正");
                tvPriceFu.setTextColor(getResources().getColor(R.color.black));
                tvPriceFu.setBackground(getResources().getDrawable(R.drawable.ease_chat_edit_normal));
                tvPriceFu.setSelected(false);
            } else {
                tvPriceFu.setText("负");
                tvPriceFu.setTextColor(getResources().getColor(R.color.white));
                tvPriceFu.setBackground(getResources().getDrawable(R.drawable.ease_chat_send_btn_normal));
                tvPriceFu.setSelected(true);
            }
        });

        //设置开始时间
        edStartDate.setOnClickListener(v -> {
            // The date row opens the day-only picker. The date-time and end-time pickers below are
            // not attached to any view in setListener.
            chooseStartTime();
        });

        //设置看货开始时间
        edKanHuoStartDate.setOnClickListener(v -> {
            chooseKanHuoStartDate();
        });

        //设置看货结束时间
        edKanHuoEndDate.setOnClickListener(v -> {
            chooseKanHuoEndDate();
        });

        //发布
        tvFaBu.setOnClickListener(v -> {
            // Publish and draft save share issueWuzi. The flag is set before the call because
            // showFabuDialog, bulidChangCi and showSuccessDialog read it later.
            isAddFabu=true;
            issueWuzi();
        });

        //暂存
        findViewById(R.id.market_temp_fabu).setOnClickListener(v -> {
            isAddFabu = false;
            issueWuzi();
        });

        //返回
        btnClose.setOnClickListener(v -> finish());

        // Opens the user agreement page that the agreement checkbox refers to.
        market_add_text.setOnClickListener(v -> startActivity(new Intent(this, Seller_Web_public_Activity.class)));

        zQiPaiType.setOnSelectOpitionClickListener((position, entity) -> {
            // Position 0 is unit-price bidding and position 1 is total-price bidding. The total
            // choice also explains that quantity becomes 1 and the unit becomes a lot, which
            // matches the "1批" line in showFabuDialog.
            if (position == 0) {
                if (!TextUtil.isEmpty(unitStr)) {
                    edZuiDiJia.setHint("请输入每" + unitStr + "的起拍价");
                    strqipai = "单价";
                } else {
                    edZuiDiJia.setHint("请输入每单位的起拍价");
                    strqipai = "单价";
                }
            } else if (position == 1) {
                edZuiDiJia.setHint("请输入该场次物资总价的起拍价");
                strqipai = "总价";
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("总价说明")
                        .setMessage("总价竞拍系统自动将数量默认成1,计量单位默认为批")
                        .addAction("确认", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        });

        //避开节假日选择
        optJieJiaRi.setOnSelectOpitionClickListener((position, entity) -> {
            // Runs only once an opening date exists. "1" (avoid holidays) asks DoKaiChangTime to
            // check that single day, with start equal to end, and KaichangTimeHandler may move the
            // date. Otherwise the viewing window is recomputed locally from the date as it stands.
            String jiejiari = edStartDate.getText().toString().trim();
            if (StringUtils.isNotEmpty(jiejiari)) {
                if ("1".equals(optJieJiaRi.getOneSelect().value.toString())) {
                    showProgressDialog("时间验证中");
                    DoKaiChangTime doKaiChangTime = new DoKaiChangTime();
                    doKaiChangTime.start = jiejiari;
                    doKaiChangTime.end = jiejiari;
                    doKaiChangTime.dataHandler = KaichangTimeHandler;
                    doKaiChangTime.RunDataAsync();
                } else {
                    initKanhuoDate(jiejiari);
                }
            }
        });

        edZuiDiJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Replaces the full-width minus "－" with ASCII "-". The setText call fires this
                // watcher again, but that second pass finds no "－" and stops, so the loop ends
                // after one extra call.
                String str = edZuiDiJia.getText().toString();
                if (str.contains("－")) {
                    String substr_result = str.replaceAll("－", "-");
                    edZuiDiJia.setText(substr_result);
                }
            }
        });

        edYiKouJia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Applies the same full-width minus replacement to the one-off price, with the
                // same single re-entry through setText.
                String str = edYiKouJia.getText().toString();
                if (str.contains("－")) {
                    String substr_result = str.replaceAll("－", "-");
                    edYiKouJia.setText(substr_result);
                }
            }
        });


    }

    /**
     * Opens a single-choice list of viewing contacts with request code 2001. onActivityResult
     * copies the chosen account into the phone field.
     */
    private void selectKefuPhone() {
        Intent intent = new Intent(this, SelectListItemActivity.class);
        intent.putExtra("title", "选择看货联系人");
        intent.putExtra("selectone", "1");
        startActivityForResult(intent, 2001);
    }


    /**
     * Validates in a fixed order and stops at the first failure with a toast, so the user sees one
     * problem at a time. Integer.parseInt on sp_czxs throws if the value is not numeric. For type
     * 4 the step is only checked for presence, not format, and the one-off price is optional but
     * must pass checkDecimals when filled in.
     */
    private void issueWuzi() {
        if (Integer.parseInt(mData.sp_czxs) == 4) {
            if (!zQiPaiType.judgeSelectEntityIsExist()) {
                Tools.ShowToast("必须选择起拍类型");
                return;
            }

            if (TextUtils.isEmpty(edZuiDiJia.getText().toString())) {
                Tools.ShowToast("必须填写起拍价");
                return;
            }else {
                if (!RegularUtils.checkDecimals(edZuiDiJia.getText().toString())) {
                    Tools.ShowToast("起拍价格式填写错误!");
                    return;
                }
            }

            if (!TextUtils.isEmpty(edYiKouJia.getText().toString().trim())) {
                if (!RegularUtils.checkDecimals(edYiKouJia.getText().toString())) {
                    Tools.ShowToast("最低价格式填写错误!");
                    return;
                }
            }

            if (TextUtils.isEmpty(edBuChang.getText().toString())) {
                Tools.ShowToast("必须填写步长");
                return;
            }

            if (TextUtils.isEmpty(edStartDate.getText().toString())) {
                Tools.ShowToast("必须选择竞价开场日期");
                return;
            }

            // Storing the invoice type on mData during validation is how it reaches the server,
            // because AddMarket sends mData as a whole.
            mData.fapiao_type = zKaiPiaoType.getOneSelect().value.toString();

        } else {
            if (TextUtils.isEmpty(edZuiDiJia.getText().toString())) {
                // Types 1 and 3 share the generic message, and type 2 names the lease price. Only
                // type 2 also requires a start date.
                if (Integer.parseInt(mData.sp_czxs) == 2) {
                    Tools.ShowToast("必须填写租赁价格");
                    return;
                } else {
                    Tools.ShowToast("必须填写价格");
                    return;
                }
            } else {
                if (!RegularUtils.checkDecimals(edZuiDiJia.getText().toString())) {
                    if (Integer.parseInt(mData.sp_czxs) == 2) {
                        Tools.ShowToast("租赁价格价格式填写错误!");
                        return;
                    } else {
                        Tools.ShowToast("价格格式填写错误!");
                        return;
                    }
                }
            }

            if (Integer.parseInt(mData.sp_czxs) == 2) {
                if (TextUtils.isEmpty(edStartDate.getText().toString().trim())) {
                    Tools.ShowToast("必须选择租赁开始日期");
                    return;
                }
            }
        }

        // All viewing fields are required, including the backup phone. The agreement checkbox is
        // checked inside this block, so it is only enforced while the viewing section is enabled.
        if(judgeKanHuoShow){
            if (TextUtils.isEmpty(edContactName.getText().toString().trim())) {
                Tools.ShowToast("必须填写看货时的联系人");
                return;
            }
            if (TextUtils.isEmpty(edContactAddress.getText().toString().trim())) {
                Tools.ShowToast("必须填写看货的地址");
                return;
            }
            if (TextUtils.isEmpty(edContactPhone.getText().toString().trim())) {
                Tools.ShowToast("必须填写看货时的联系人电话");
                return;
            }
            if (TextUtils.isEmpty(edContactLinkphoneOther.getText().toString().trim())) {
                Tools.ShowToast("必须填写看货时的备用联系人电话");
                return;
            }
            if (TextUtils.isEmpty(edKanHuoStartDate.getText().toString().trim())) {
                Tools.ShowToast("必须填写看货的开始时间");
                return;
            }
            if (TextUtils.isEmpty(edKanHuoEndDate.getText().toString().trim())) {
                Tools.ShowToast("必须填写看货的结束时间");
                return;
            }
            // Both texts must parse as date-times. A non-positive span counts as the end not being
            // after the start, so equal times are also rejected, for example 09:00 to 09:00 on the
            // same day.
            long diff=TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(edKanHuoEndDate.getText().toString()),
                    TimeHelper.getDate(edKanHuoStartDate.getText().toString()));
            if (diff<=0) {
                Tools.ShowToast("看货结束时间必须大于开始时间");
                return;
            }
            if (TextUtils.isEmpty(marketKanhuoInterval.getText().toString().trim())) {
                Tools.ShowToast("选择填写看货时的时间间隔");
                return;
            }
            if (!market_add_checkbox.isChecked()) {
                Tools.ShowToast("请同意用户协议！");
                return;
            }
        }

        // Every check passed, so the user confirms before anything is sent.
        showFabuDialog();
    }

    /**
     * Builds the confirmation text from the current fields. Submit starts uploadMarket and cancel
     * only closes the dialog.
     */
    private void showFabuDialog() {
        String stringShowFabu="";
        StringBuilder builder=new StringBuilder();
        try{
            // Produces a numbered block such as "\n1." followed by the text with "XX" replaced:
            // text "押金XX元" with value "500" becomes "押金500元". An exception stops the loop and
            // keeps the lines built so far.
            for(int i=0;i<czyqList.size();i++){
                builder.append("\n"+(i+1)+".");
                builder.append(czyqList.get(i).addtion_text.replace("XX",czyqList.get(i).addtion_value));
            }
        } catch (Exception ex){

        }

        String showTitle="发布物资";
        // Publishing adds a note that only a single session is published and linked sessions need
        // a draft first. A draft save keeps the prefix empty.
        if(isAddFabu){
            stringShowFabu="您确认是发布单场吗？如需发布关联场次请先暂存\n";
            showTitle="发布物资";
        }else{
            showTitle="暂存物资";
        }
        String timeShow="";
        // The end-date row is hidden for types 2 and 4 in initData, so those types show only the
        // opening date line.
        if(this.linEndDate.getVisibility()==View.VISIBLE){
            timeShow="\n开始时间："+edStartDate.getText().toString()+
                    "\n结束时间："+edEndDate.getText().toString();
        }else{
            timeShow="\n开场日期："+edStartDate.getText().toString();
        }
        // Unit mode shows the price per unitStr and the quantity sp_sl with its unit. Total mode
        // writes the price per lot and a fixed quantity of one lot, with no date line.
        if("单价".equals(strqipai)){
            stringShowFabu+="竞价方式（单价/总价）：" + strqipai +
                    "\n物资类型："+edWuZiType+
                    "\n起拍价："+ edZuiDiJia.getText().toString()+"元/"+unitStr +
                    "\n数量：" + mData.sp_sl+unitStr+timeShow+builder.toString();
        }else if("总价".equals(strqipai)){
            stringShowFabu="竞价方式（单价/总价）：" + strqipai +
                    "\n物资类型："+edWuZiType+
                    "\n起拍价："+ edZuiDiJia.getText().toString()+"元/批"+
                    "\n数量：1批"+builder.toString();
        }
        // The message is empty only when strqipai matches neither mode and the user is saving a
        // draft. The toast then asks for the bidding mode again.
        if(!TextUtils.isEmpty(stringShowFabu)){
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(showTitle)
                    .setMessage(stringShowFabu)
                    .addAction("取消", (dialog, which) -> dialog.dismiss())
                    .addAction("提交", (dialog, which) -> {
                        dialog.dismiss();
                        uploadMarket();
                    })
                    .show();
        }else {
            Tools.ShowToast("请重新选择竞价方式(单价/总价)");
        }

    }

    /**
     * 添加看货信息
     */
    private void addKanHuoInformation() {
        // Needs changCiID and wuZiID already set, which holds because changCiHandler calls this
        // only after both ids are positive. The reply goes to addKanHuoHandler, and this request
        // runs alongside the session-detail request.
        AddKanHuoShuoMing addKanHuoShuoMing = new AddKanHuoShuoMing();
        addKanHuoShuoMing.dataHandler = addKanHuoHandler;
        KanHuoShuoMing kanHuoShuoMing = new KanHuoShuoMing();
        kanHuoShuoMing.ccid = changCiID;
        kanHuoShuoMing.spid = wuZiID;
        kanHuoShuoMing.end_time = edKanHuoEndDate.getText().toString().trim();
        kanHuoShuoMing.start_time = edKanHuoStartDate.getText().toString().trim();
        kanHuoShuoMing.linkname = edContactName.getText().toString().trim();
        kanHuoShuoMing.linkphone = edContactPhone.getText().toString().trim();
        kanHuoShuoMing.linkphone_other=edContactLinkphoneOther.getText().toString().trim();
        kanHuoShuoMing.kanhuo_address = edContactAddress.getText().toString().trim();
        kanHuoShuoMing.timestep=marketKanhuoInterval.getText().toString().trim();
        addKanHuoShuoMing.mData = kanHuoShuoMing;
        addKanHuoShuoMing.RunDataAsync();
    }

    /**
     * A failure here only shows a dialog. It does not stop the detail and upload steps that run in
     * parallel.
     */
    private Handler addKanHuoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                String res = (String) msg.obj;
                // The reply must be a numeric string above zero. An empty string or a value such
                // as "0" shows the failure dialog, and a non-numeric string makes parseInt throw.
                if (TextUtils.isEmpty(res) || Integer.parseInt(res) <= 0) {
                    showMsgDialog("添加看货说明失败!");
                }
            } else {
                showMsgDialog("添加看货说明失败!");
            }
        }
    };


    /**
     * 发布物资
     */
    private String wuZiID;

    /**
     * First reply of the chain. arg1 0 means the request completed and arg2 carries the new
     * material id. A positive id moves on to the session, while 0 shows the server message from
     * obj or a generic failure.
     */
    private Handler addHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                wuZiID = String.valueOf(msg.arg2);
                // String.valueOf on the int arg2 always gives digits, so this test comes down to
                // the id being positive.
                if (!wuZiID.isEmpty() && Integer.parseInt(wuZiID) > 0) {
                    bulidChangCi(mData);
                } else {

                    closeProgressDialog();

                    String msg1 = (String) msg.obj;
                    if (!TextUtils.isEmpty(msg1)) {
                        showMsgDialog(msg1);
                    } else {
                        showMsgDialog("物资发布失败!");
                    }
                }
            } else {
                // showMsgDialog closes the progress dialog itself, so this branch needs no
                // separate close call.
                showMsgDialog("物资发布失败!");
            }

        }
    };
    /**
     * Session id returned by AddChangCi. The viewing info, the session detail and the supplies
     * query all read it afterwards.
     */
    private String changCiID;
    /**
     * 发布场次
     *
     * @param mData
     */
    private void bulidChangCi(WuZiBase mData) {
        // Converts every requirement entry into a JSON object with the same five keys. An
        // exception stops the loop, and the array keeps the objects added before it.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < czyqList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("addtion_name", czyqList.get(i).addtion_name);
                jsonObject.put("addtion_value", czyqList.get(i).addtion_value);
                jsonObject.put("addtion_dw", czyqList.get(i).addtion_dw);
                jsonObject.put("addtion_shuoming", czyqList.get(i).addtion_shuoming);
                jsonObject.put("addtion_text", czyqList.get(i).addtion_text);
                jsonArray.put(jsonObject);
            }
        } catch (Exception ex) {

        }

        AddChangCi addChangCi = new AddChangCi();
        addChangCi.spid = wuZiID;
        addChangCi.ccnr = mData.sp_jj;
        addChangCi.ccbt = mData.sp_mc;
        addChangCi.partner_code = mData.partner_code;
        addChangCi.paimai_addtions = mData.paimai_addtions;
        // "0" publishes the session and "1" stores it as a draft, following the button that
        // started the chain.
        addChangCi.istemp = isAddFabu ? "0" : "1";
        // The holiday preference is sent only when its row is visible. For type 1 the field is
        // left unset.
        if (llJieJiaRi.getVisibility() == View.VISIBLE) {
            addChangCi.is_HideFestival = optJieJiaRi.getOneSelect().value.toString();
        }
        //物资显示类型：2租赁，3普通物资，4竞拍
        if (Integer.parseInt(mData.sp_czxs) == 4 || Integer.parseInt(mData.sp_czxs) == 2) {
            // For types 2 and 4 the session times come from the date fields, and kaichang_date
            // repeats the start date. The end field is hidden for both types, so it sends whatever
            // text edEndDate holds.
            addChangCi.sp_cckssj = edStartDate.getText().toString().trim();
            addChangCi.sp_ccjssj = edEndDate.getText().toString().trim();
            addChangCi.kaichang_date = edStartDate.getText().toString().trim();
        }
        addChangCi.daiban_status = daiban_status.toString();
        addChangCi.sp_cclx = mData.sp_czxs;
        addChangCi.addtion_items = jsonArray;
        addChangCi.dataHandler = changCiHandler;
        addChangCi.RunDataAsync();
    }


    /**
     * obj holds the session id string. A positive id starts the viewing information and the
     * session detail. A non-positive id, or a failed request, ends the chain with a dialog.
     */
    private Handler changCiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                changCiID = (String) msg.obj;
                if (!changCiID.isEmpty() && Integer.parseInt(changCiID) > 0) {

                    if (judgeKanHuoShow) {
                        addKanHuoInformation();
                    }

                    String yikoujia = edYiKouJia.getText().toString();
                    String zuidijia = edZuiDiJia.getText().toString();
                    String buchang = edBuChang.getText().toString();
                    //物资显示类型：2租赁，3普通物资，4竞拍
                    if (Integer.parseInt(mData.sp_czxs) == 4) {
                        String type = zQiPaiType.getOneSelect().value.toString();
                        bulidChangCiDetail(yikoujia, zuidijia, buchang, type);
                    } else {
                        bulidChangCiDetail("", zuidijia, "", "");
                    }
                } else {

                    closeProgressDialog();
                    showMsgDialog("发布物资失败，请重试");
                }
            } else {
                closeProgressDialog();
                String msg1 = (String) msg.obj;
                if (StringUtils.isEmpty(msg1)) {
                    showMsgDialog("发布物资失败，请重试");
                } else {
                    showMsgDialog(msg1);
                }
            }
        }
    };

    /**
     * Session number returned by the detail request. informationHandler shows it in the account
     * dialog for type 4.
     */
    private String changCiNumber;

    /**
     * 发布场次详情
     *
     * @param yikoujia
     * @param zuidijia
     */
    private void bulidChangCiDetail(String yikoujia, String zuidijia, String buchang, String type) {
        // Reuses the instance created in initData, so each call overwrites the previous field
        // values before starting the request.
        addChangCiDetail.yiKouJia = yikoujia;
        addChangCiDetail.ccID = changCiID;
        addChangCiDetail.buChang = buchang;
        addChangCiDetail.spID = wuZiID;
        addChangCiDetail.zuiDiJia = zuidijia;
        addChangCiDetail.type = type;
        addChangCiDetail.dataHandler = detailHandler;
        addChangCiDetail.RunDataAsync();
    }

    private Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                // Any non-empty number counts as success and moves on to the file upload. An empty
                // one ends the chain.
                changCiNumber = (String) msg.obj;
                if (StringUtils.isEmpty(changCiNumber)) {
                    closeProgressDialog();
                    showMsgDialog("创建场次失败!请重新尝试");
                } else {
                    updataWuziFile();
                }
            } else {
                closeProgressDialog();
                String msg1 = (String) msg.obj;
                if (StringUtils.isEmpty(msg1)) {
                    showMsgDialog("创建场次详情失败!");
                } else {
                    showMsgDialog(msg1);
                }
            }
        }
    };

    /**
     * 上传图片
     */
    private void updataWuziFile() {
        // The upload runs only when at least one image or video was passed in. Otherwise the
        // chain continues directly.
        if (imgFiles.size() > 0) {
            // One parameter map is shared by every upload and ties each file to the material id
            // through parent_id.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("parent_id", wuZiID);
            params.put("img_type", "13");
            // Uploads run one after another on a new thread, because the upload call returns its
            // response directly. A failed file is logged and reported, and the loop goes on with
            // the next file, so the chain still finishes.
            new Thread(() -> {
                for (int i = 0; i < imgFiles.size(); i++) {
                    try {
                        // The loop index is passed with each file, so the position of every file
                        // in imgFiles is sent along with it.
                        String res = OkhttpClientUploadUtil.HttpUploadImgRes("https://app.example/interface/fileupload.aspx", params, imgFiles.get(i), i);
                        if (TextUtils.isEmpty(res)) {
                            LogUtil.e("fileupload", "图片或视频上传失败!");
                            Tools.ShowToast("图片或视频上传失败");
                        }
                    } catch (Exception ex) {
                        LogUtil.e("fileupload", "图片或视频上传失败!");
                        Tools.ShowToast("图片或视频上传失败");
                    }

                }

                //物资显示类型：2租赁，3普通物资，4竞拍
                if (Integer.parseInt(mData.sp_czxs) == 4) {
                    // After the uploads, auctions ask for the session's supplies information,
                    // whose reply drives the final dialog. Other types finish at once.
                    getSuppliesInformation.ccid = changCiID;
                    getSuppliesInformation.dataHandler = informationHandler;
                    getSuppliesInformation.RunDataAsync();
                } else {
                    showSuccessDialog();
                }

            }).start();
        } else if (Integer.parseInt(mData.sp_czxs) == 4) {
            getSuppliesInformation.ccid = changCiID;
            getSuppliesInformation.dataHandler = informationHandler;
            getSuppliesInformation.RunDataAsync();
        } else {
            showSuccessDialog();
        }
    }

    /**
     * Final step for auctions. On success it records cclx for the routing in showSuccessDialog and
     * shows the session number and publishing memo before finishing. A failed query skips the
     * dialog and still finishes as a success.
     */
    private Handler informationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                SuppliesInformation suppliesInformation = (SuppliesInformation) msg.obj;
                ccLx = suppliesInformation.cclx;
                String string = "场次编号: " + changCiNumber + "\n备注信息: " + suppliesInformation.fabu_memo;
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(MarketAddTwoActivity.this);
                builder.setTitle("银行账号信息");
                builder.setMessage(string);
                builder.addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    showSuccessDialog();
                });
                builder.show();
            } else {
                showSuccessDialog();
            }
        }
    };


    /**
     * 上传物资的所有相关信息
     */
    private void uploadMarket() {
        // The progress dialog shown here stays up through the whole chain, until showSuccessDialog
        // or a failure handler closes it.
        LogUtil.i(TAG, "uploadMarket:"+mData.sp_mc);
        showProgressDialog("请等待");
        AddMarket addMarket = new AddMarket();
        addMarket.marketBase = mData;
        addMarket.strqipai = strqipai;

        // Types 4 and 2 send the session times with the material, and the opening date is the same
        // as the start time.
        if (Integer.parseInt(mData.sp_czxs) == 4 || Integer.parseInt(mData.sp_czxs) == 2) {
            addMarket.sp_cckssj = edStartDate.getText().toString().trim();
            addMarket.sp_ccjssj = edEndDate.getText().toString().trim();
            addMarket.kaichang_date = addMarket.sp_cckssj;
        }
        addMarket.dataHandler = addHandler;
        addMarket.RunDataAsync();
    }

    /**
     * 显示一个dialog
     */
    private void showProgressDialog(String msg) {
        // Each call creates a new dialog and overwrites tipDialog, so closeProgressDialog
        // dismisses the most recently shown one.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        tipDialog.show();
    }

    /**
     * Ends the chain. Clearing isSave stops onDestroy from writing the price draft back after
     * clearShareData has wiped it. A publish goes to the bid manager when ccLx is "4" and to the
     * market manager otherwise, and a draft goes to the draft manager.
     */
    private void showSuccessDialog() {
        Tools.ShowToast("物资添加成功");
        isSave = false;
        closeProgressDialog();
        clearShareData();
        setSendBroadCast();
        finish();
        if(isAddFabu){
            if("4".equals(ccLx)){
                startActivity(new Intent(MarketAddTwoActivity.this, BidManagementActivity.class));
            }else{
                startActivity(new Intent(MarketAddTwoActivity.this, MarketManagerActivity.class));
            }
        }else {
            startActivity(new Intent(MarketAddTwoActivity.this, MarketStempManagerActivity.class));
        }
    }

    /**
     * 发送广播关闭activity
     */
    private void setSendBroadCast() {
        // Broadcasts one close action for the earlier add screen and three refresh actions for the
        // management screens.
        Tools.SendBroadCast(MarketAddTwoActivity.this, "MARKT_ADD_ACTIVITY_CLOSE");
        Tools.SendBroadCast(MarketAddTwoActivity.this, "ACTIVITY_BIDMANAGEMENT_REFRSH");
        Tools.SendBroadCast(MarketAddTwoActivity.this, "MARKET_STEMP_AMNAGER");
        Tools.SendBroadCast(MarketAddTwoActivity.this, "ACTIVITY_MARKETMANAGER_REFRESH");
    }

    /**
     * 清空数据
     */
    private void clearShareData() {
        // clear() empties the whole default SPUtils store, not only this screen's five keys.
        spUtils.clear();
    }

    /**
     * 关闭dialog
     */
    private void closeProgressDialog() {
        // The check covers failure paths that run before any progress dialog was shown, for
        // example kaichangHandler paths reaching showMsgDialog.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * 竞价开始时间选择
     */
    private void chooseStartTime() {
        // The wheel starts at the date already in the field when that date is in the future. A
        // past date, an empty field or an unparseable one starts at the current time, and the
        // minimum is also now, so earlier days cannot be picked.
        String date_str = edStartDate.getText().toString().trim();
        long date_now_long = System.currentTimeMillis();
        if (!TextUtils.isEmpty(date_str)) {
            try {
                date_now_long = TimeHelper.getMillsForDate(TimeHelper.getDate(date_str));
                if (date_now_long < System.currentTimeMillis())
                    date_now_long = System.currentTimeMillis();
            } catch (Exception e) {
                date_now_long = System.currentTimeMillis();
            }
        }

        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack((timePickerView, millseconds) -> {
                    // Stores the day only, as yyyy-MM-dd. For type 4 the viewing window follows
                    // the new date, checked by the server when holidays are avoided and computed
                    // locally otherwise.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String dateStr = TimeUtils.millis2String(millseconds, format);
                    edStartDate.setText(dateStr);
                    if ("4".equals(mData.sp_czxs)) {

                        if ("1".equals(optJieJiaRi.getOneSelect().value.toString())) {
                            getKanhuoDate();
                        } else {
                            initKanhuoDate(dateStr);
                        }
                    }
                })
                .setCancelStringId("退出")
                .setSureStringId("确定")
                .setTitleStringId("选择场次开场日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(date_now_long)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();

        dialog.show(getSupportFragmentManager(), "");

    }

    /**
     * 选择场次开场日期
     */
    private void chooseStartDate() {
        // Same flow as chooseStartTime but with hour and minute wheels, so the field gets
        // yyyy-MM-dd HH:mm.
        String date_str = edStartDate.getText().toString().trim();
        long date_now_long = System.currentTimeMillis();
        if (!TextUtils.isEmpty(date_str)) {
            try {
                date_now_long = TimeHelper.getMillsForDate(TimeHelper.getDate(date_str));
                if (date_now_long < System.currentTimeMillis())
                    date_now_long = System.currentTimeMillis();
            } catch (Exception e) {
                date_now_long = System.currentTimeMillis();
            }
        }

        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack((timePickerView, millseconds) -> {

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String dateStr = TimeUtils.millis2String(millseconds, format);
                    edStartDate.setText(dateStr);
                    if ("4".equals(mData.sp_czxs)) {
                        if ("1".equals(optJieJiaRi.getOneSelect().value.toString())) {
                            getKanhuoDate();
                        } else {
                            initKanhuoDate(dateStr);
                        }
                    }
                })
                .setCancelStringId("退出")
                .setSureStringId("确定")
                .setTitleStringId("选择场次开场时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时").setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(date_now_long)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 选择结束时间
     */
    private void chooseEndDate() {
        // The end time needs an opening time. TimeHelper.formatHDate(start) supplies the date
        // part, and only hours and minutes are picked.
        String start = edStartDate.getText().toString().trim();
        if (TextUtils.isEmpty(start)) {
            Tools.ShowToast("请先选择开场时间");
            return;
        }
        String intervalTime = TimeHelper.formatHDate(start);
        if (TextUtils.isEmpty(intervalTime)) {
            Tools.ShowToast("开场时间获取失败");
            return;
        }
        // 竞价结束时间
        String date_str = edEndDate.getText().toString().trim();
        long date_now_long = System.currentTimeMillis();
        if (!TextUtils.isEmpty(date_str)) {
            try {
                date_now_long = TimeHelper.getMillsForDate(TimeHelper.getDate(date_str));
                if (date_now_long < System.currentTimeMillis())
                    date_now_long = System.currentTimeMillis();
            } catch (Exception e) {
                date_now_long = System.currentTimeMillis();
            }
        }
        TimePickerDialog dialog = new TimePickerDialog.Builder()
                .setCallBack((timePickerView, millseconds) -> {
                    timePickerView.dismiss();
                    SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                    String endTime = TimeUtils.millis2String(millseconds, format2);
                    // The end is the opening's date part joined with the picked time. If it is not
                    // after the opening, a toast appears and the field keeps its old value.
                    String finalEndTime = intervalTime + " " + endTime;
                    long timeSpan =
                            TimeHelper.getSecondsTimeSpanByNow(TimeHelper.getDate(finalEndTime), TimeHelper.getDate(start));
                    if (timeSpan <= 0) {
                        Tools.ShowToast("开场结束时间必须大于开场开始时间");
                        return;
                    }
                    edEndDate.setText(finalEndTime);
                    if ("4".equals(mData.sp_czxs)) {
                        if ("1".equals(optJieJiaRi.getOneSelect().value.toString())) {
                            getKanhuoDate();
                        } else {
                            initKanhuoDate(finalEndTime);
                        }
                    }
                })
                .setCancelStringId("退出")
                .setSureStringId("确定")
                .setTitleStringId("选择场次结束时间")
                .setHourText("时").setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(0)
                .setCurrentMillseconds(date_now_long)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(15)
                .build();
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 用新的日期重设场次结束时间，保留原来的时分
     */
    private void setChangCiEndDate(String date) {
        // Keeps the hour and minute of an existing end time and moves it to the given day. An
        // empty field stays empty, and an unparseable one is cleared.
        String endDateStr = edEndDate.getText().toString().trim();
        if (!TextUtils.isEmpty(endDateStr)) {
            try {
                edEndDate.setText(date + " " + TimeHelper.getDateStrFormat(endDateStr, "HH:mm"));
            } catch (Exception e) {
                edEndDate.setText("");
            }
        }
    }

    /**
     * 验证开场日期并重新计算看货日期
     */
    private void getKanhuoDate() {
        // 竞价开场日期
        String jingjiaDate = edStartDate.getText().toString().trim();
        // With no opening date nothing is requested, and the viewing dates keep their previous
        // values.
        if (StringUtils.isNotEmpty(jingjiaDate)) {
            showProgressDialog("时间验证中");
            DoKaiChangTime doKaiChangTime = new DoKaiChangTime();
            doKaiChangTime.start = jingjiaDate;
            doKaiChangTime.end = jingjiaDate;
            doKaiChangTime.dataHandler = KaichangTimeHandler;
            doKaiChangTime.RunDataAsync();
        }
    }

    /**
     * Closes the progress dialog first, because getKanhuoDate and the holiday listener both show
     * one before sending. The viewing window is recomputed from the final start text even when the
     * request failed.
     */
    private Handler KaichangTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            if (msg.arg1 == 0) {
                JSONObject jsonObject;
                jsonObject = (JSONObject) msg.obj;

                String kaichangStart = jsonObject.optString("kaichang_start");
                String msgstr = jsonObject.optString("msgStr");
                if (StringUtils.isNotEmpty(msgstr)) {
                    new QMUIDialog.MessageDialogBuilder(MarketAddTwoActivity.this)
                            .setTitle("说明")
                            .setMessage(msgstr)
                            .addAction("关闭", (dialog, index) -> dialog.dismiss())
                            .show();
                }

                // The server may move the opening date, for example to the next non-holiday day.
                // Its kaichang_start then replaces the field before the viewing window is
                // recomputed.
                if (StringUtils.isNotEmpty(kaichangStart))
                    edStartDate.setText(kaichangStart);
            }

            initKanhuoDate(edStartDate.getText().toString().trim());
        }
    };


    /**
     * 选择看货开始日期
     */
    private void chooseKanHuoStartDate() {
        // For auctions the viewing day is fixed by initKanhuoDate, so only the time is picked and
        // the result is that day plus HH:mm.
        if ("4".equals(mData.sp_czxs)) {
            // 竞价开场日期
            String jingjiaDate = edStartDate.getText().toString().trim();
            if (TextUtils.isEmpty(jingjiaDate)) {
                Tools.ShowToast("请先选择开场日期");
                return;
            }
            // Null here means no opening date has been processed yet, or its parsing failed in
            // initKanhuoDate.
            if (null == kanhuoStartDate || null == kanhuoEndDate) {
                Tools.ShowToast("请重新选择开场日期");
                return;
            }
            TimePickerDialog dialog = new TimePickerDialog.Builder()
                    .setCallBack((timePickerView, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = format2.format(kanhuoStartDate) + " " + TimeUtils.millis2String(millseconds, format);
                        edKanHuoStartDate.setText(dateStr);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货开始时间")
                    .setHourText("时").setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(0)
                    .setCurrentMillseconds(0)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.HOURS_MINS)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();

            dialog.show(getSupportFragmentManager(), "");
        } else {
            // 看货开始时间
            String start = edKanHuoStartDate.getText().toString();
            // Other types pick a full date and time. The wheel starts at the existing value when
            // it is in the future and otherwise at now, which is also the minimum.
            long start_date_long = System.currentTimeMillis();
            if (!TextUtils.isEmpty(start.trim())) {
                try {
                    start_date_long = TimeHelper.getMillsForDate(TimeHelper.getDate(start));
                    if (start_date_long < System.currentTimeMillis())
                        start_date_long = System.currentTimeMillis();
                } catch (Exception e) {
                    start_date_long = System.currentTimeMillis();
                }
            }

            TimePickerDialog dialog = new TimePickerDialog.Builder()
                    .setCallBack((timePickerView, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String dateStr = TimeUtils.millis2String(millseconds, format);
                        edKanHuoStartDate.setText(dateStr);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货开始时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时").setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(start_date_long)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.ALL)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();

            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 选择看货结束时间
     */
    private void chooseKanHuoEndDate() {
        // The end-time picker works like the start-time one, but auctions use kanhuoEndDate as the
        // fixed day.
        if ("4".equals(mData.sp_czxs)) {
            // 竞价开场日期
            String jingjiaDate = edStartDate.getText().toString().trim();
            if (TextUtils.isEmpty(jingjiaDate)) {
                Tools.ShowToast("请先选择开场日期");
                return;
            }
            if (null == kanhuoStartDate || null == kanhuoEndDate) {
                Tools.ShowToast("请重新选择开场日期");
                return;
            }
            TimePickerDialog dialog = new TimePickerDialog.Builder()
                    .setCallBack((timePickerView, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = format2.format(kanhuoEndDate) + " " + TimeUtils.millis2String(millseconds, format);
                        edKanHuoEndDate.setText(dateStr);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货结束时间")
                    .setHourText("时").setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(0)
                    .setCurrentMillseconds(0)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.HOURS_MINS)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();

            dialog.show(getSupportFragmentManager(), "");
        } else {
            // 看货结束时间
            String start = edKanHuoEndDate.getText().toString();
            long start_date_long = System.currentTimeMillis();
            if (!TextUtils.isEmpty(start.trim())) {
                try {
                    start_date_long = TimeHelper.getMillsForDate(TimeHelper.getDate(start));
                    if (start_date_long < System.currentTimeMillis())
                        start_date_long = System.currentTimeMillis();
                } catch (Exception e) {
                    start_date_long = System.currentTimeMillis();
                }
            }

            TimePickerDialog dialog = new TimePickerDialog.Builder()
                    .setCallBack((timePickerView, millseconds) -> {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String dateStr = TimeUtils.millis2String(millseconds, format);
                        edKanHuoEndDate.setText(dateStr);
                    })
                    .setCancelStringId("退出")
                    .setSureStringId("确定")
                    .setTitleStringId("选择看货开始时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时").setMinuteText("分")
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(start_date_long)
                    .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                    .setType(Type.ALL)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(15)
                    .build();

            dialog.show(getSupportFragmentManager(), "");
        }
    }

    private void setkaichang() {
        // Requests the opening notice once, from onCreate. kaichangHandler handles the reply.
        do_get_kaichang_msg stryKaoChangTime = new do_get_kaichang_msg();
        stryKaoChangTime.dataHandler = kaichangHandler;
        stryKaoChangTime.RunDataAsync();
    }

    private Handler kaichangHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The notice is shown only for transaction type 1 and a non-empty message. Failed
            // requests are ignored without any dialog.
            if (msg.arg1 == 0) {
                if (transactionType == 1) {
                    String res = (String) msg.obj;
                    if (!"".equals(res)) {
                        showMsgDialog(res);
                    }
                }

            }
        }
    };

    /**
     * 初始化可选的看货时间
     *
     * @param startDateStr 开始时间
     */
    private void initKanhuoDate(String startDateStr) {
        // The viewing window is two days long and ends before the opening day. An opening exactly
        // 3 days after today uses the two days before it, so opening T+3 gives T+1 to T+2. Any
        // other distance uses days −3 to −2, so opening T+10 gives T+7 to T+8. A parse failure
        // leaves the previous dates and hints unchanged.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if (differentDaysByString(startDateStr) == 3) {
                kanhuoStartDate = getAdjustTime(TimeHelper.getDate(startDateStr), -2);
                kanhuoEndDate = getAdjustTime(TimeHelper.getDate(startDateStr), -1);
            } else {
                kanhuoStartDate = getAdjustTime(TimeHelper.getDate(startDateStr), -3);
                kanhuoEndDate = getAdjustTime(TimeHelper.getDate(startDateStr), -2);
            }
            edKanHuoStartDate.setHint(format.format(kanhuoStartDate) + " 请选择看货开始时间");
            edKanHuoEndDate.setHint(format.format(kanhuoEndDate) + " 请选择看货结束时间");
            // Moves any viewing times already entered onto the new dates.
            setKanhuoDate();
        } catch (Exception ex) {

        }
    }

    /**
     * 重新赋值看货日期
     */
    private void setKanhuoDate() {
        // An already entered viewing time keeps its HH:mm and takes the new day from
        // kanhuoStartDate or kanhuoEndDate. An empty field stays empty, and text that cannot be
        // reformatted is cleared.
        String kanhuoStartDateStr = edKanHuoStartDate.getText().toString().trim();
        String kanhuoEndDateStr = edKanHuoEndDate.getText().toString().trim();
        if (StringUtils.isNotEmpty(kanhuoStartDateStr)) {
            try {
                String date = TimeHelper.getDateStrFormat(kanhuoStartDate, "yyyy-MM-dd");
                String time = TimeHelper.getDateStrFormat(kanhuoStartDateStr, "HH:mm");
                edKanHuoStartDate.setText(date + " " + time);
            } catch (Exception e) {
                edKanHuoStartDate.setText("");
            }
        }
        if (StringUtils.isNotEmpty(kanhuoEndDateStr)) {
            try {
                String date = TimeHelper.getDateStrFormat(kanhuoEndDate, "yyyy-MM-dd");
                String time = TimeHelper.getDateStrFormat(kanhuoEndDateStr, "HH:mm");
                edKanHuoEndDate.setText(date + " " + time);
            } catch (Exception e) {
                edKanHuoEndDate.setText("");
            }
        }
    }

    /**
     * 调整时间进行
     *
     * @param startTime
     * @param day
     * @return
     */
    private Date getAdjustTime(Date startTime, int day) {
        // Calendar.add rolls across month and year boundaries, so adding −3 days to the 2nd of a
        // month gives a day near the end of the month before. A null or failing input returns
        // null.
        Date endDate = null;
        try {
            Calendar ca = Calendar.getInstance();
            ca.setTime(startTime);
            ca.add(Calendar.DAY_OF_MONTH, day);
            endDate = ca.getTime();

        } catch (Exception e) {
        }
        return endDate;
    }

    /**
     * 计算开场日期与当前日期的天数差
     *
     * @param strDate
     * @return
     */
    private int differentDaysByString(String strDate) {
        // Both dates are cut to yyyy-MM-dd and parsed again, so the time of day is ignored, and
        // the millisecond difference is divided by 86,400,000. Tomorrow gives 1 and today gives 0.
        // Any parse failure also returns 0, which initKanhuoDate treats like any distance other
        // than 3.
        int days = 0;
        try {
            //格式化日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String format = sdf.format(TimeHelper.getDate(strDate));
            String format2 = sdf.format(new Date());

            Date sDate = com.renvora.plat.util.TimeUtils.parseDate(format);
            Date eDate = com.renvora.plat.util.TimeUtils.parseDate(format2);

            days = (int) (((sDate.getTime() - eDate.getTime()) / (1000 * 60 * 60 * 24)));

        } catch (Exception e) {
        }
        return days;
    }

    /**
     * 显示一个dialog
     */
    private void showMsgDialog(String msg) {
        // Closing the progress dialog here lets every failure path that shows a message also end
        // the loading state.
        closeProgressDialog();
        new QMUIDialog.MessageDialogBuilder(MarketAddTwoActivity.this)
                .setTitle("说明")
                .setMessage(msg)
                .addAction("关闭", (dialog, index) -> dialog.dismiss())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker's request code is handled, and the result code is not checked.
        // The chosen account number fills the viewing phone field.
        if (requestCode == 2001 && data != null) {
            singleyonghudata mData2 = (singleyonghudata) data.getSerializableExtra("monekefu");
            edContactPhone.setText(mData2.usr_account);
        }
    }

    /**
     * Cleared only by showSuccessDialog, so onDestroy saves the draft whenever the screen closes
     * without a successful submission.
     */
    private boolean isSave = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy: "+isSave);
        // Saves the three price fields, but not the dates, so initData can restore them the next
        // time the screen opens.
        if (isSave) {
            spUtils.put(FINAL_ZUIDIJIA, edZuiDiJia.getText().toString().trim());
            spUtils.put(FINAL_YIKOUJIA, edYiKouJia.getText().toString().trim());
            spUtils.put(FINAL_BUCHANG, edBuChang.getText().toString().trim());
        }
    }
}
