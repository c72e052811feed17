/*
 * Verifies an invoice through a remote check and can then attach it to the record named by the
 * "ccid" intent extra. Invoice data comes from typed fields (code, number, a date chosen in a time
 * picker and a check value) or from a scanned string returned by SaoMiaoActivity. Both paths fill
 * a get_fapiao request, and its reply arrives in fapiaoHandler, which fills the result panel. A
 * separate confirm button checks the fields again and sends DoAddChangciBill, whose reply reaches
 * addFapiaohandler and finishes the screen with RESULT_OK on success. The fields type,
 * billTime_str and CodeOrAmount are shared state: validation writes them and the request builders
 * read them, so validation has to run first.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.activity.MyDialog;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdny.shichang.dataopt.DoAddChangciBill;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.wodebaoxiao.get_fapiao;
import com.renvora.workflow.wodebaoxiao.single_invoiceresult_info;
import com.renvora.workflow.wodebaoxiao.single_resultmsg_info;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class shichang_fapiaoyanzheng_activity extends AbstractCwdtActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private TextView billTime,
            fpjym_tv;
    private EditText invoiceCode,
            invoiceNumber;
    private EditText CodeOrAmount_z,
            CodeOrAmount_p;
    private RadioGroup fapiao_r;
    private RadioButton pupiao_r,
            zhuanpiao_r;
    private LinearLayout pupiao_l,
            zhuanpiao_l;

    private Button jiaoyan_btn;

    private String ccid;
    /**
     * "0" selects the ordinary-invoice input block (CodeOrAmount_p, at most six characters) and
     * "1" the special-invoice block (CodeOrAmount_z); initView replaces this initial value with
     * "1", and the radio group or a scan result can change it later.
     */
    public String type = "0";//0普票1专票
    /**
     * billTime_str stays null until a date is picked, so the date check in both validators fails
     * until then; CodeOrAmount holds the check value from the last validation that passed.
     */
    public String billTime_str,
            CodeOrAmount;

    private Button erweima_btn;

    private LinearLayout fapiaodata_l;
    private TextView invoiceTypeName,//发票类型
            billingTime,//开票时间
            invoiceDataCode,//发票代码
            invoiceNumber_tv,//发票号码
            salesName,//销方名称
            salesTaxpayerNum,//销方税号
            jiaoyanmsg_tv,//验证信息
            sum;
    private Button btn_shuoming;

    private TextView right_btn;//右上角按钮

    /**
     * Starts as an empty object and is replaced by each verification reply, which may set it to
     * null.
     */
    private single_invoiceresult_info invoiceResult = new single_invoiceresult_info();
    /**
     * Receives the add-invoice reply: arg1 of 0 means success, and any other value carries an
     * error in obj. The progress dialog is closed before either branch runs, so it never outlives
     * the request.
     */
    private Handler addFapiaohandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            try {
                if (msg.arg1 == 0) {
                    Tools.ShowToast("添加发票成功");
                    Intent intent = new Intent(shichang_fapiaoyanzheng_activity.this, jingjia_shouhuo_NewActivity.class);
                    // The intent carries no extras, so the caller only learns that an add
                    // succeeded.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // String.valueOf turns a null obj into the text "null" instead of throwing.
                    String errmsg = String.valueOf(msg.obj);
                    Tools.ShowToast(errmsg);
                }
            } catch (Exception ex) {
                // Any exception raised while handling the reply, including from setResult or
                // finish, is reported as a network failure.
                Tools.ShowToast("网络连接失败");
            }
        }
    };
    /**
     * Ties the scanner launch in onClick to the matching branch in onActivityResult; changing one
     * without the other makes scan results get dropped.
     */
    private final static int REQ_CODE = 1028;
    /**
     * Receives the verification reply. On success obj is cast to single_resultmsg_info; on failure
     * it is cast to String, so a failing request has to put a String in obj.
     */
    private Handler fapiaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                single_resultmsg_info resultmsg = (single_resultmsg_info) msg.obj;
                if (resultmsg.getResultMsg() != null) {
                    // The verify button also serves as a status label: its text becomes the server
                    // message and stays that way until the next reply.
                    jiaoyan_btn.setText(resultmsg.getResultMsg());
                    invoiceResult = resultmsg.getInvoiceResult();
                    fapiaodata_l.setVisibility(View.VISIBLE);
                    // A non-null result fills the detail rows; otherwise only the message line
                    // explains the outcome.
                    if (invoiceResult != null) {
                        setView(invoiceResult);
                    } else {
                        jiaoyanmsg_tv.setVisibility(View.VISIBLE);
                        jiaoyanmsg_tv.setText(resultmsg.getResultMsg());
                    }
                } else {
                    jiaoyanmsg_tv.setVisibility(View.VISIBLE);
                    jiaoyanmsg_tv.setText(resultmsg.getResultMsg());
                }

            } else {
                String errmsg = (String) msg.obj;
                Tools.ShowToast(errmsg);
                jiaoyan_btn.setText(errmsg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shichang_fapiaoyanzheng);
        PrepareComponents();
        SetAppTitle("发票验证");
        // ccid is read once here and copied into every add request; if the extra is missing, null
        // is passed on unchanged.
        ccid = getIntent().getStringExtra("ccid");


        initView();

        setTheListener();
    }

    /**
     * Needs setContentView to have run so findViewById can resolve, and must run before
     * setTheListener, which uses btn_shuoming, fapiao_r and right_btn found here.
     */
    private void initView() {
        fpjym_tv = findViewById(R.id.fpjym_tv);
        erweima_btn = findViewById(R.id.erweima_btn);
        pupiao_r = findViewById(R.id.pupiao_r);
        zhuanpiao_r = findViewById(R.id.zhuanpiao_r);
        fapiao_r = findViewById(R.id.fapiao_r);
        invoiceCode = findViewById(R.id.invoiceCode);
        invoiceNumber = findViewById(R.id.invoiceNumber);
        billTime = findViewById(R.id.billTime);
        CodeOrAmount_p = findViewById(R.id.CodeOrAmount_p);
        pupiao_l = findViewById(R.id.pupiao_l);
        fapiaodata_l = findViewById(R.id.fapiaodata_l);
        CodeOrAmount_z = findViewById(R.id.CodeOrAmount_z);
        zhuanpiao_l = findViewById(R.id.zhuanpiao_l);
        jiaoyan_btn = findViewById(R.id.jiaoyan_btn);
        invoiceTypeName = findViewById(R.id.invoiceTypeName);//发票类型
        billingTime = findViewById(R.id.billingTime);//开票时间
        invoiceDataCode = findViewById(R.id.invoiceDataCode);//发票代码
        invoiceNumber_tv = findViewById(R.id.invoiceNumber_tv);//发票号码
        salesName = findViewById(R.id.salesName);//销方名称
        salesTaxpayerNum = findViewById(R.id.salesTaxpayerNum);//销方税号
        sum = findViewById(R.id.sum);
        jiaoyanmsg_tv = findViewById(R.id.jiaoyanmsg_tv);//验证信息
        right_btn = findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("发票说明");
        right_btn.setTextSize(14);

        jiaoyan_btn.setOnClickListener(this);
        billTime.setOnClickListener(this);
        erweima_btn.setOnClickListener(this);
        btn_shuoming = findViewById(R.id.btn_shuoming);

        // Opens in special-invoice mode with the matching input block visible; this does not check
        // zhuanpiao_r, so the radio group's checked state comes from the layout.
        type = "1";
        pupiao_l.setVisibility(View.GONE);
        zhuanpiao_l.setVisibility(View.VISIBLE);
    }

    //监听事件
    private void setTheListener() {
        // Runs the same checks as submit, then asks for confirmation; the add request starts only
        // from the dialog's positive button, and each failed check shows a toast and returns.
        btn_shuoming.setOnClickListener(v -> {
            String invoiceCode_str = invoiceCode.getText().toString().trim();
            if (TextUtils.isEmpty(invoiceCode_str)) {
                Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输入发票代码", Toast.LENGTH_SHORT).show();
                return;
            }

            String invoiceNumber_str = invoiceNumber.getText().toString().trim();
            if (TextUtils.isEmpty(invoiceNumber_str)) {
                Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输入发票号码", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(billTime_str)) {
                Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输入发票日期", Toast.LENGTH_SHORT).show();
                return;
            }

            if ("0".equals(type)) {
                String CodeOrAmount_str = CodeOrAmount_p.getText().toString().trim();
                if (TextUtils.isEmpty(CodeOrAmount_str)) {
                    Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输发票校验码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only an upper bound is enforced: "12345" passes and "1234567" is refused.
                if (CodeOrAmount_str.length() > 6) {
                    Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请填写六位发票校验码", Toast.LENGTH_SHORT).show();
                    return;
                }
                CodeOrAmount = CodeOrAmount_str;
            } else {
                String CodeOrAmount_str = CodeOrAmount_z.getText().toString().trim();
                if (TextUtils.isEmpty(CodeOrAmount_str)) {
                    Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输发票校验码", Toast.LENGTH_SHORT).show();
                    return;
                }
                CodeOrAmount = CodeOrAmount_str;
            }
            // The positive-button lambda reads the field CodeOrAmount when it is tapped, and by
            // then the field holds the value validated just above.
            AlertDialog alertDialog = new AlertDialog.Builder(shichang_fapiaoyanzheng_activity.this)
                    .setTitle("提示")
                    .setMessage("您是否确认添加发票？还需要重新查看一下么？")
                    .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                    .setPositiveButton("添加", (dialog, which) -> {
                        dialog.cancel();
                        showProgressDialog("", "发票添加中......");
                        DoAddChangciBill addChangciBill = new DoAddChangciBill();
                        addChangciBill.ccid = ccid;
                        addChangciBill.billingTime = invoiceNumber_str;
                        addChangciBill.checkcode = CodeOrAmount;
                        addChangciBill.fapiaotype = type;
                        addChangciBill.invoicecode = invoiceCode_str;
                        addChangciBill.invoicenumber = invoiceNumber_str;
                        // The reply goes to addFapiaohandler, which closes the progress dialog
                        // shown above.
                        addChangciBill.dataHandler = addFapiaohandler;
                        addChangciBill.RunDataAsync();
                    })
                    .show();
        });
        // Changing the type swaps which check-value input is visible and which one the validators
        // read; text already typed into the hidden input is kept.
        fapiao_r.setOnCheckedChangeListener((group, checkedId) -> {
            if (pupiao_r.getId() == checkedId) {
                type = "0";
                pupiao_l.setVisibility(View.VISIBLE);
                zhuanpiao_l.setVisibility(View.GONE);
            }
            if (zhuanpiao_r.getId() == checkedId) {
                type = "1";
                pupiao_l.setVisibility(View.GONE);
                zhuanpiao_l.setVisibility(View.VISIBLE);
            }
        });


        // Opens the invoice explanation page in the shared web activity, passing its address and
        // title as extras.
        right_btn.setOnClickListener(v -> {
            Intent intent = new Intent(shichang_fapiaoyanzheng_activity.this, Web_public_Activity.class);
            intent.putExtra(Web_public_Activity.URL, "https://app.example/xianzhimarket/fapiao_shuoming/invoice.html");
            intent.putExtra(Web_public_Activity.TITLE, "发票说明");
            startActivity(intent);
        });

        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        btn_TopLeftButton.setOnClickListener((view) -> {
            finish();
        });
    }

    /**
     * Copies the reply fields into the detail rows; fpjym_tv shows the check code returned in the
     * reply, not the value the user typed.
     */
    private void setView(single_invoiceresult_info invoiceResult) {
        invoiceTypeName.setText(invoiceResult.getInvoiceTypeName());//发票类型
        billingTime.setText(invoiceResult.getBillingTime());//开票时间
        invoiceDataCode.setText(invoiceResult.getInvoiceDataCode());//发票代码
        invoiceNumber_tv.setText(invoiceResult.getInvoiceNumber());//发票号码
        salesName.setText(invoiceResult.getSalesName());//销方名称
        salesTaxpayerNum.setText(invoiceResult.getSalesTaxpayerNum());//销方税号
        sum.setText(invoiceResult.getTotalTaxSum());
        fpjym_tv.setText(invoiceResult.getCheckCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiaoyan_btn:
                submit();
                break;
            case R.id.billTime:
                // Hides the keyboard before the picker opens, using the window token of the view
                // that currently has focus.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                TimePickerView pickerView = new TimePickerBuilder(shichang_fapiaoyanzheng_activity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // yyyyMMdd gives eight digits (year, then zero-padded month and day), and
                        // the same string is both shown and stored, so what the user sees is
                        // exactly what get_fapiao receives.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String data = sdf.format(date);
                        billTime.setText(data);
                        billTime_str = data;
                    }
                }).build();

                pickerView.show();
                break;
            case R.id.erweima_btn:
                // Without camera permission the scanner is not opened; the outcome of the request
                // comes back through onRequestPermissionsResult.
                if (!EasyPermissions.hasPermissions(shichang_fapiaoyanzheng_activity.this, PermissionsUtils.PER_CAMERA)) {//没有权限
                    SetPermissions();
                } else {
                    Intent intent = new Intent(shichang_fapiaoyanzheng_activity.this, SaoMiaoActivity.class);
                    startActivityForResult(intent, REQ_CODE);
                }

                break;
        }
    }

    //提交
    private void submit() {
        String invoiceCode_str = invoiceCode.getText().toString().trim();
        if (TextUtils.isEmpty(invoiceCode_str)) {
            Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输入发票代码", Toast.LENGTH_SHORT).show();
            return;
        }

        String invoiceNumber_str = invoiceNumber.getText().toString().trim();
        if (TextUtils.isEmpty(invoiceNumber_str)) {
            Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输入发票号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(billTime_str)) {
            Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输入发票日期", Toast.LENGTH_SHORT).show();
            return;
        }

        if ("0".equals(type)) {
            String CodeOrAmount_str = CodeOrAmount_p.getText().toString().trim();
            if (TextUtils.isEmpty(CodeOrAmount_str)) {
                Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输发票校验码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (CodeOrAmount_str.length() > 6) {
                Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请填写六位发票校验码", Toast.LENGTH_SHORT).show();
                return;
            }
            CodeOrAmount = CodeOrAmount_str;
        } else {
            String CodeOrAmount_str = CodeOrAmount_z.getText().toString().trim();
            if (TextUtils.isEmpty(CodeOrAmount_str)) {
                Toast.makeText(shichang_fapiaoyanzheng_activity.this, "请输发票校验码", Toast.LENGTH_SHORT).show();
                return;
            }
            CodeOrAmount = CodeOrAmount_str;
        }


        get_fapiao();
    }

    //验证发票信息
    private void get_fapiao() {
        showProgressDialog("", "校验中......");
        // Hides any earlier outcome message so that stale text is not shown while the new check
        // runs.
        jiaoyanmsg_tv.setVisibility(View.GONE);
        get_fapiao fapiao = new get_fapiao();
        fapiao.type = this.type;
        fapiao.invoiceCode = invoiceCode.getText().toString();
        fapiao.invoiceNumber = invoiceNumber.getText().toString();
        fapiao.billTime = this.billTime_str;
        fapiao.CodeOrAmount = this.CodeOrAmount;
        fapiao.dataHandler = fapiaoHandler;
        fapiao.RunDataAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE && data != null) {
            String infos = data.getStringExtra("data");//发票信息，类型,代码,号码,无税金额,日期?校验码
            if (infos != null && !"".equals(infos)) {
                try {
                    // Splits the scanned text on commas. For "t,x,code,number,amount,date,check",
                    // index 0 gives the type, indexes 2 to 6 give code, number, amount, date and
                    // check code, and index 1 is never read.
                    String[] messgae = infos.split(",");
                    String type = messgae[0];
                    // The scanned type maps inversely onto this screen's type: scanned "1" gives
                    // "0" (ordinary) and scanned "0" gives "1" (special); any other value leaves
                    // the current type as it was.
                    if ("1".equals(type)) {
                        this.type = "0";
                    }
                    if ("0".equals(type)) {
                        this.type = "1";
                    }
                    String invoice_code = messgae[2];//发票代码
                    String invoiceNumber = messgae[3];//发票号码
                    String block = messgae[4];//无税金额
                    String billTime = messgae[5];//开票日期
                    String billTime_str = billTime;
                    String jym = messgae[6];//校验码
                    // Keeps the last six characters, so a check code ending "abcdef" yields
                    // "abcdef". A code shorter than six, or a scan with fewer than seven fields,
                    // throws before the progress dialog is shown; the catch below takes it and no
                    // verification starts.
                    String jym_six = jym.substring(jym.length() - 6, jym.length());
                    showProgressDialog("", "校验中......");
                    jiaoyanmsg_tv.setVisibility(View.GONE);

                    // Builds the request straight from the scanned values without touching the
                    // input fields, so the form keeps whatever the user had typed.
                    get_fapiao fapiao = new get_fapiao();
                    fapiao.type = this.type;
                    fapiao.invoiceCode = invoice_code;
                    fapiao.invoiceNumber = invoiceNumber;
                    fapiao.billTime = billTime_str;
                    // Ordinary invoices are checked with the six-character check code and special
                    // ones with the amount field; both go into the same CodeOrAmount slot that the
                    // manual path fills from either input block.
                    if ("0".equals(this.type)) {//普票
                        fapiao.CodeOrAmount = jym_six;
                    }
                    if ("1".equals(this.type)) {//专票
                        fapiao.CodeOrAmount = block;
                    }
                    fapiao.dataHandler = fapiaoHandler;
                    fapiao.RunDataAsync();
                } catch (Exception e) {
                }


            } else {
                // An empty scan string reports failure with a toast.
                Tools.ShowToast("校验失败");
            }
        }
    }

    //============================================================================================================================
    //Alertdialog来提示信息内容
    private void Mydialog_tishi(String title, String message, String code) {
        MyDialog dialog = new MyDialog(shichang_fapiaoyanzheng_activity.this, R.style.MyDialog, title, message, code, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
//============================================================================================================================
    //EasyPermissions权限检查
    //请求相机权限
    private void SetPermissions() {
        // Request code 0 matches the check in onPermissionsDenied; the rationale text is shown
        // before the system prompt when EasyPermissions decides one is needed.
        EasyPermissions.requestPermissions(shichang_fapiaoyanzheng_activity.this, "程序拍照需要获取相机权限，请授权给我们", 0,
                PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, shichang_fapiaoyanzheng_activity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            //拒绝授权的回调
            if (EasyPermissions.somePermissionPermanentlyDenied(shichang_fapiaoyanzheng_activity.this, perms)) {//拒绝授权并选择了不再询问
                new AppSettingsDialog.Builder(shichang_fapiaoyanzheng_activity.this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build().show();

            } else {//拒绝授权
                AlertDialog alertDialog = new AlertDialog.Builder(shichang_fapiaoyanzheng_activity.this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        })
                        .show();
            }
        }
    }
}
