/*
 * Collects a company's invoice details and saves them through an asynchronous add request.
 * onCreate reads the intent extras, builds the views, and then starts two independent loads.
 * getInvoiceInformation returns any saved record to getHandler, which fills the form and chooses
 * add or modify mode. GetPririVexUnitData returns company name and taxpayer number to
 * pririvexHandler, which fills them and stops them taking focus. A region picked in
 * wddyDiQuxuanzeActivity comes back through onActivityResult into strWDDYdqid, and sumbit
 * validates the form, sends an InvoiceInformatonBase, and leaves the outcome to dataHandler.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shichang.dataopt.AddInvoiceInformation;
import com.renvora.sdny.shichang.dataopt.GetInvoiceInformation;
import com.renvora.sdny.shichang.dataopt.GetPririVexUnitData;
import com.renvora.sdny.shichang.model.InvoiceInformatonBase;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;

import org.json.JSONObject;

/**
 * The form state lives in the fields below and is shared by the three handlers, the region picker
 * result and sumbit.
 */
public class InvoiceInformationActivity extends AbstractCwdtActivity_toolbar {

    /**
     * 企业名称
     */
    private EditText edCompanyName;
    /**
     * 开户银行账号
     */
    private EditText_Del edBankAccount;
    /**
     * 开票地址
     */
    private EditText_Del edInvoiceAddress;
    /**
     * 开票电话
     */
    private EditText_Del edInvoicePhone;
    /**
     * 开户银行地址
     */
    private EditText_Del edOpenBankAddress;
    /**
     * 纳税人识别号
     */
    private EditText edTaxplayerNumber;
    /**
     * 邮寄地址
     */
    private EditText_Del edyoujiAddress;
    /**
     * 选择地区
     */
    private EditText_Del edSeclectDiqu;
    /**
     * 提交
     */
    private TextView tvSumbit;
    private GetInvoiceInformation getInvoiceInformation;
    private AddInvoiceInformation addInvoiceInformation;
    /**
     * 发票类型
     */
    private String fapiao_type = "2";
    private RadioGroup fapiaogroup;
    private RadioButton radioButton1, radioButton2;
    /**
     * Kept as "" rather than null when the extra is missing or blank, so getHandler's "".equals
     * check can take the sqid of a loaded record; it is sent back unchanged on submit.
     */
    private String sqid;
    /**
     * Becomes true only when getHandler receives a saved record, and it decides whether
     * dataHandler's toasts say modify or add.
     */
    private boolean isUpdate = false;//是否修改为更新数据
    /**
     * Filled from a loaded record's areaid or from the region picker; for type "2" sumbit refuses
     * to send without it, and it is submitted as areaid.
     */
    private String strWDDYdqid; // 我的电议地区id
    private String strWDDYdqName; // 我的电议地区name
    private String lx;//类型
    private String category_parentid;//父物资
    /**
     * Stays null unless the intent carries it; it is read only when dataHandler builds the web
     * page address.
     */
    private String ccid;
    private String dhid;
    /**
     * When non-empty, initData shows the deduction explanation row with this text; otherwise the
     * row is hidden.
     */
    private String koufee_shuoming;
    private LinearLayout koufee_shuoming_ll;
    private EditText edkofeishuoming;
    private EditText_Del invoice_youji_shoujianren;
    private EditText_Del invoice_youji_shoujianren_phone;
    private TextView tv_ok_qiyemingcheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoiceinformation);
        sqid = getIntent().getStringExtra("sqid");
        if (StringUtils.isBlank(sqid)) {
            sqid = "";
        }
        // A value of "1" makes dataHandler open the web page after a successful save; any other
        // value only shows the toast.
        lx=getIntent().getStringExtra("lx");
        category_parentid=getIntent().getStringExtra("category_parentid");
        if (getIntent().getStringExtra("ccid")!=null){
            ccid=getIntent().getStringExtra("ccid");
        }
        if (getIntent().getStringExtra("koufee_shuoming")!=null){
            koufee_shuoming=getIntent().getStringExtra("koufee_shuoming");
        }
        dhid=getIntent().getStringExtra("id");
        // Order matters: views must exist before initData uses them, and initData creates
        // getInvoiceInformation before getData runs. getData and getPririvex both load
        // asynchronously and may return in either order.
        initView();
        initData();
        getData();
        getPririvex();
        setListener();
    }

    /**
     * Every widget used later is looked up here, so this must run before initData and before any
     * handler can touch a view.
     */
    private void initView() {
        edCompanyName = findViewById(R.id.invoice_company_name);
        edBankAccount = findViewById(R.id.invoice_bank_account);
        edInvoiceAddress = findViewById(R.id.invoice_invoice_address);
        edInvoicePhone = findViewById(R.id.invoice_invoice_phone);
        edOpenBankAddress = findViewById(R.id.invoice_openbank_address);
        edTaxplayerNumber = findViewById(R.id.invoice_taxpayer_number);
        edyoujiAddress = findViewById(R.id.invoice_youji_address);
        edSeclectDiqu = findViewById(R.id.ed_select_diqu);
        tvSumbit = findViewById(R.id.invoice_information_submit);
        fapiaogroup = (RadioGroup) findViewById(R.id.invoice_bank_fapiao_RG);
        radioButton1 = (RadioButton) findViewById(R.id.invoice_bank_fapiao_RB1);
        radioButton2 = (RadioButton) findViewById(R.id.invoice_bank_fapiao_RB2);
        koufee_shuoming_ll=findViewById(R.id.koufee_shuoming_ll);
        edkofeishuoming=findViewById(R.id.invoice_koufee_shuoming);
        invoice_youji_shoujianren=findViewById(R.id.invoice_youji_shoujianren);
        invoice_youji_shoujianren_phone=findViewById(R.id.invoice_youji_shoujianren_phone);
        tv_ok_qiyemingcheng=findViewById(R.id.tv_ok_qiyemingcheng);
    }

    /**
     * Sets up the toolbar, creates the two long-lived request objects, wires the invoice type
     * radio group, and shows the deduction row only for a non-null, non-empty koufee_shuoming.
     */
    private void initData() {
        PrepareComponents();
        SetAppTitle("开票信息");
        getInvoiceInformation = new GetInvoiceInformation();
        addInvoiceInformation = new AddInvoiceInformation();
        fapiaogroup.setOnCheckedChangeListener(radiogpchange);
        if (koufee_shuoming!=null){
            if (!"".equals(koufee_shuoming)){
                koufee_shuoming_ll.setVisibility(View.VISIBLE);
                edkofeishuoming.setText(koufee_shuoming);
            }else {
                koufee_shuoming_ll.setVisibility(View.GONE);
            }
        }else {
            koufee_shuoming_ll.setVisibility(View.GONE);
        }
    }
    /**
     * A new request object is built on each call, and its result goes to pririvexHandler.
     */
    private void getPririvex() {
        GetPririVexUnitData getPririVexUnitData = new GetPririVexUnitData();
        getPririVexUnitData.dataHandler = pririvexHandler;
        getPririVexUnitData.RunDataAsync();
    }
    // 切换发票类型
    private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == radioButton1.getId()) {
                fapiao_type = "1";
            } else if (i == radioButton2.getId()) {
                fapiao_type = "2";
            }
        }
    };


    // 获取企业名称和纳税人识别号
    private Handler pririvexHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 > 0) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if(!TextUtils.isEmpty(jsonObject.optString("qiye_mingcheng"))){
                    edCompanyName.setText(jsonObject.optString("qiye_mingcheng"));
                }
                edCompanyName.setFocusable(false);
                if(!TextUtils.isEmpty(jsonObject.optString("qiye_xinrenma"))){
                    edTaxplayerNumber.setText(jsonObject.optString("qiye_xinrenma"));
                }
                edTaxplayerNumber.setFocusable(false);
            } else {
                if(msg.arg1==-1){
                    Tools.ShowToast((String) msg.obj);
                }else {
                    Tools.ShowToast("您不是管理员,不能查看");
                }
            }
        }
    };

    /**
     * 获取开票信息
     */
    private void getData() {
     // The dialog opened here is closed first thing in getHandler, whatever the result.
     showProgressDialog("","");
        getInvoiceInformation.dataHandler = getHandler;
        getInvoiceInformation.RunDataAsync();
    }

    /**
     * Decides between add and modify mode: a null record leaves the form blank with type "2", and
     * a record fills the form and selects its type.
     */
    private Handler getHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // Unlike pririvexHandler, 0 means success here. Any failure closes the screen.
            if (msg.arg1 == 0) {
                InvoiceInformatonBase base = (InvoiceInformatonBase) msg.obj;
                if (base == null) {//如果获取到数据为null,则表示还没有开票信息
                    tvSumbit.setText("确定");
                    isUpdate = false;
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(true);
                    fapiao_type = "2";
                } else {
                    if ("".equals(sqid)) {//sqid为空时使用返回数据中的sqid
                        sqid = base.sqid;
                    }
                    setViewData(base);
                    isUpdate = true;
                    tvSumbit.setText("确定");
                    // Any stored type other than "1", including null, falls back to "2", which
                    // makes the full set of fields required on submit.
                    if ("1".equals(base.fapiao_type)) {
                        fapiao_type="1";
                        radioButton1.setChecked(true);
                        radioButton2.setChecked(false);
                    } else {
                        fapiao_type="2";
                        radioButton1.setChecked(false);
                        radioButton2.setChecked(true);
                    }
                }
            } else {
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };

    /**
     * 设置地址数据
     */
    private void setViewData(InvoiceInformatonBase info) {
        if (!TextUtils.isEmpty(info.khh_address)) {
            edOpenBankAddress.setText(info.khh_address);
            edBankAccount.setText(info.bankcode);
        }
        edInvoicePhone.setText(info.kaipiao_phone);
        edInvoiceAddress.setText(info.kaipiao_address);
        edyoujiAddress.setText(info.youji_address);
        // 收件人
        invoice_youji_shoujianren.setText(info.youji_shoujianren);
        invoice_youji_shoujianren_phone.setText(info.youji_shoujianrenphone);
        edSeclectDiqu.setText(info.areaname);
        strWDDYdqid = info.areaid;
    }

    /**
     * 设置点击事件
     */
    private void setListener() {
        edSeclectDiqu.setOnClickListener(v -> {
            Intent intent = new Intent(InvoiceInformationActivity.this, wddyDiQuxuanzeActivity.class);
            intent.putExtra("only_one", true);
            startActivityForResult(intent, 1202);
        });
        tvSumbit.setOnClickListener(v -> sumbit());
    }

    /**
     * 提交信息
     */
    private void sumbit() {

        if (isNull(edCompanyName)) {
            Tools.ShowToast("请填写企业名称");
            return;
        }
        if (isNull(edTaxplayerNumber)) {
            Tools.ShowToast("请填写纳税人识别号");
            return;
        }
        if ("2".equals(fapiao_type)) {
            if (isNull(edInvoiceAddress)) {
                Tools.ShowToast("请填写开票地址");
                return;
            }
            if (isNull(edInvoicePhone)) {
                Tools.ShowToast("请填写开票电话");
                return;
            }
            if (isNull(edOpenBankAddress)) {
                Tools.ShowToast("请填写开户行地址");
                return;
            }
            if (isNull(edBankAccount)) {
                Tools.ShowToast("请填写银行账户");
                return;
            }
            // The region passes only when the field shows text and a region id is held, because
            // the id, not the text, is what gets submitted.
            if (isNull(edSeclectDiqu) || TextUtils.isEmpty(strWDDYdqid)) {
                Tools.ShowToast("请选择邮寄地区");
                return;
            }
            if (isNull(edyoujiAddress)) {
                Tools.ShowToast("请填写邮寄详细地址");
                return;
            }
            String shoujianren = invoice_youji_shoujianren.getText().toString();
            if (StringUtils.isBlank(shoujianren)) {
                Tools.ShowToast("请填写收件人姓名");
                return;
            }
            String shoujianrenphone = invoice_youji_shoujianren_phone.getText().toString();
            if (StringUtils.isBlank(shoujianrenphone)) {
                Tools.ShowToast("请填写收件人电话");
                return;
            }

        }
        // Every field is copied whatever the type, and all are trimmed; areaid comes from
        // strWDDYdqid rather than from the displayed region name.
        InvoiceInformatonBase base = new InvoiceInformatonBase();
        base.sqid = sqid;
        base.fapiao_type = fapiao_type;//发票类型
        base.companyname = edCompanyName.getText().toString().trim();
        base.bankcode = edBankAccount.getText().toString().trim();
        base.kaipiao_address = edInvoiceAddress.getText().toString().trim();
        base.kaipiao_phone = edInvoicePhone.getText().toString().trim();
        base.khh_address = edOpenBankAddress.getText().toString().trim();
        base.taxcode = edTaxplayerNumber.getText().toString().trim();
        base.youji_address = edyoujiAddress.getText().toString().trim();
        base.youji_shoujianren = invoice_youji_shoujianren.getText().toString().trim();
        base.youji_shoujianrenphone = invoice_youji_shoujianren_phone.getText().toString().trim();
        base.areaid = strWDDYdqid;

        // The single request object from initData is reused, so each submit overwrites its data
        // and handler before it runs again.
        addInvoiceInformation.mData = base;
        addInvoiceInformation.dataHandler = dataHandler;
        addInvoiceInformation.RunDataAsync();
    }

    /**
     * Success requires both arg1 of 0 and a returned id above 0. On success with lx "1",
     * WorkFlowWebActivity is opened with the current user id, ccid, category_parentid as wuzi_type
     * and isdaohuo 0; this screen stays open. On a failed save, the server's msg is shown when
     * present, and otherwise a generic add or modify failure toast is shown.
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                singlefanhuidata fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id > 0) {
                    if (isUpdate) {
                        Tools.ShowToast("修改成功!");
                        if ("1".equals(lx)){
                            Intent intent = new Intent(InvoiceInformationActivity.this, WorkFlowWebActivity.class);

                            intent.putExtra("url",
                                    "https://app.example/wechatdata/#/pages/changci/changci_fapiao" +
                                            "?uid=" + Const.gz_userinfo.id +
                                            "&ccid="+ccid+
                                            "&wuzi_type="+category_parentid+
                                            "&isdaohuo="+"0");
                            startActivity(intent);
                        }
                    } else {
                        Tools.ShowToast("添加成功!");
                        if ("1".equals(lx)){
                            Intent intent = new Intent(InvoiceInformationActivity.this, WorkFlowWebActivity.class);

                            intent.putExtra("url",
                                    "https://app.example/wechatdata/#/pages/changci/changci_fapiao" +
                                            "?uid=" + Const.gz_userinfo.id +
                                            "&ccid="+ccid+
                                            "&wuzi_type="+category_parentid+
                                            "&isdaohuo="+"0");
                            startActivity(intent);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(fanhuidata.msg))
                        Tools.ShowToast(fanhuidata.msg);
                    else {
                        if (isUpdate)
                            Tools.ShowToast("修改失败!");
                        else Tools.ShowToast("添加失败!");
                    }
                }
            } else {
                if (isUpdate)
                    Tools.ShowToast("修改失败!");
                else Tools.ShowToast("添加失败!");
            }
        }
    };

    /**
     * 判断EdittextDel输入的内容是否为空
     *
     * @param ed EdittextDel
     */
    private boolean isNull(EditText_Del ed) {
        String edString = ed.getText().toString().trim();
        return TextUtils.isEmpty(edString) ? true : false;
    }

    private boolean isNull(EditText ed) {
        String edString = ed.getText().toString().trim();
        return TextUtils.isEmpty(edString) ? true : false;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued results so that a request finishing after the screen is gone cannot update
        // its views.
        dataHandler.removeCallbacksAndMessages(null);
        getHandler.removeCallbacksAndMessages(null);
        pririvexHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker gives no data, and the current region is kept.
        if (data == null)
            return;
        if (requestCode == 1202) { // 我的电议地区
            strWDDYdqid = data.getStringExtra("WDDYdqid");
            strWDDYdqName = data.getStringExtra("WDDYdqname");
            // A comma means the picker returned more than one region; in that case the name is not
            // shown and a single-choice toast appears.
            if (strWDDYdqName.contains(",")) {
                Tools.ShowToast("存放地区只能选一个");
            } else {
                edSeclectDiqu.setText(strWDDYdqName);
            }
        }
    }
}
