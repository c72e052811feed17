/*
 * Lets the user check an invoice, either by typing its code, number, date and check value or by
 * scanning a code, and sends these to an asynchronous get_fapiao request. The reply arrives in
 * fapiaoHandler, which fills the result panel. The fields type, billTime_str and CodeOrAmount
 * carry form state from the listeners into submit and get_fapiao, and invoiceResult holds the
 * latest reply. The top-left button and the save choice of the back-key dialog both return
 * invoiceResult to the caller with RESULT_OK.
 */
package com.renvora.workflow.wodebaoxiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.renvora.barcode.activity.SaoMiaoActivity;
import com.renvora.jngs.activity.MyDialog;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class yanzheng_fapiao_activity extends AbstractCwdtActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private RadioButton pupiao_r, zhuanpiao_r;
    private RadioGroup fapiao_r;

    /**
     * Set by the radio listener and by a scan result, it decides which check-value field submit
     * reads and is sent unchanged in the request.
     */
    public String type = "0";//0 普 1 专
    private EditText invoiceCode, invoiceNumber;

    private TextView billTime, fpjym_tv;
    private Button erweima_btn, jiaoyan_btn;
    private EditText CodeOrAmount_p, CodeOrAmount_z;
    /**
     * Only the date picker callback writes this, so submit refuses to run until a date has been
     * picked, and a scan does not fill it.
     */
    public String billTime_str;

    /**
     * 结果展示的数据
     */
    private TextView invoiceTypeName, billingTime, invoiceDataCode, invoiceNumber_tv, salesName;
    private TextView salesTaxpayerNum, sum;
    /**
     * Written by submit from whichever check-value field matches type, then read by get_fapiao.
     */
    public String CodeOrAmount;

    private LinearLayout pupiao_l, zhuanpiao_l, fapiaodata_l;
    /**
     * Starts as an empty object, so leaving before any check still returns an instance;
     * fapiaoHandler later replaces it with each reply's result, which may be null.
     */
    private single_invoiceresult_info invoiceResult = new single_invoiceresult_info();
    public String app_id;
    private TextView jiaoyanmsg_tv;

    /**
     * Ties the scanner launched from erweima_btn to the check in onActivityResult.
     */
    private static final int REQ_CODE = 1028;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fapiao_yanzheng_activity);
        PrepareComponents();
        SetAppTitle("发票验证");
        app_id = getIntent().getStringExtra("app_id");
        initView();
    }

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
        invoiceTypeName = findViewById(R.id.invoiceTypeName);
        billingTime = findViewById(R.id.billingTime);
        invoiceDataCode = findViewById(R.id.invoiceDataCode);
        invoiceNumber_tv = findViewById(R.id.invoiceNumber_tv);
        salesName = findViewById(R.id.salesName);
        salesTaxpayerNum = findViewById(R.id.salesTaxpayerNum);
        jiaoyanmsg_tv = findViewById(R.id.jiaoyanmsg_tv);
        sum = findViewById(R.id.sum);

        jiaoyan_btn.setOnClickListener(this);
        billTime.setOnClickListener(this);
        erweima_btn.setOnClickListener(this);

        // Each choice shows only its own check-value layout, so submit reads from the field the
        // user can see.
        fapiao_r.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
            }
        });
        // Returns whatever invoiceResult holds now, the initial empty object if no check has
        // finished.
        btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(yanzheng_fapiao_activity.this, FaqiBaoXiao_main_activity.class);
                intent.putExtra("invoiceResult", invoiceResult);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 设置展示的值
     */
    private void setView(single_invoiceresult_info invoiceResult) {
        invoiceTypeName.setText(invoiceResult.getInvoiceTypeName());
        billingTime.setText(invoiceResult.getBillingTime());
        invoiceDataCode.setText(invoiceResult.getCheckCode());
        invoiceNumber_tv.setText(invoiceResult.getInvoiceNumber());
        salesName.setText(invoiceResult.getSalesName());
        salesTaxpayerNum.setText(invoiceResult.getSalesTaxpayerNum());
        sum.setText(invoiceResult.getTotalTaxSum());
        fpjym_tv.setText(invoiceResult.getCheckCode());
    }

    /**
     * Needed because hideSoftInputFromWindow is passed the literal 2, which is the value of
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiaoyan_btn:
                /**
                 * 发票校验
                 */
                submit();
                break;
            case R.id.billTime://发票日期
                InputMethodManager imm_billTime = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before the picker opens, using the currently focused view's
                // window token.
                imm_billTime.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Produces eight digits with no separators: four for the year, then two
                        // for the month and two for the day.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                        String str = sf.format(date);
                        billTime.setText(str);
                        billTime_str = str;
                    }
                });
                pvTime.build().show();
                break;
            case R.id.erweima_btn:
                /**
                 * 使用二维码扫描
                 */
                if (EasyPermissions.hasPermissions(this, PermissionsUtils.PER_CAMERA)) {
                    startActivityForResult(new Intent(this, SaoMiaoActivity.class), REQ_CODE);
                } else {
                    // Starting the scanner is left to the user after permission is granted,
                    // because onPermissionsGranted does nothing.
                    SetPermissions();
                }
                break;
        }
    }

    /**
     * 发票校验
     */
    private void submit() {
        // validate
        String invoiceCode_t = invoiceCode.getText().toString().trim();
        // The checks run in a fixed order: code, number, date, then the check value for the
        // current type. The first missing one shows a toast and returns, so get_fapiao runs only
        // when all four are present.
        if (TextUtils.isEmpty(invoiceCode_t)) {
            Toast.makeText(this, "请输入发票代码", Toast.LENGTH_SHORT).show();
            return;
        }

        String invoiceNumber_t = invoiceNumber.getText().toString().trim();
        if (TextUtils.isEmpty(invoiceNumber_t)) {
            Toast.makeText(this, "请输入发票号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(billTime_str)) {
            Toast.makeText(this, "请输入发票日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type "0" reads CodeOrAmount_p; any other value reads CodeOrAmount_z.
        if ("0".equals(type)) {
            String pupiao = CodeOrAmount_p.getText().toString().trim();
            if (TextUtils.isEmpty(pupiao)) {
                Toast.makeText(this, "请输发票校验码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                CodeOrAmount = pupiao;
            }
        } else {
            String zhuanpiao = CodeOrAmount_z.getText().toString().trim();
            if (TextUtils.isEmpty(zhuanpiao)) {
                Toast.makeText(this, "请输发票校验码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                CodeOrAmount = zhuanpiao;
            }
        }
        get_fapiao();
    }

    /**
     * 调用接口【发票验真】
     */
    private void get_fapiao() {
        // The old message is hidden before the request so a stale reply cannot show beside the
        // progress dialog.
        showProgressDialog("", "校验中......");
        jiaoyanmsg_tv.setVisibility(View.GONE);
        get_fapiao getFapiao = new get_fapiao();
        getFapiao.type = type;
        // Code and number are read again from the fields without trimming, while the date and
        // check value come from the fields set earlier.
        getFapiao.invoiceCode = invoiceCode.getText().toString();
        getFapiao.invoiceNumber = invoiceNumber.getText().toString();
        getFapiao.billTime = billTime_str;
        getFapiao.CodeOrAmount = CodeOrAmount;
        // The reply is posted to fapiaoHandler, which closes the progress dialog opened above.
        getFapiao.dataHandler = fapiaoHandler;
        getFapiao.RunDataAsync();
    }

    /**
     * arg1 0 means obj is a single_resultmsg_info; any other value means obj is an error String,
     * shown both as a toast and as the button text. The progress dialog closes first in every
     * case.
     */
    private Handler fapiaoHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                single_resultmsg_info fapiaoObject = (single_resultmsg_info) msg.obj;
                if (fapiaoObject.getResultMsg() != null) {
                    jiaoyan_btn.setText(fapiaoObject.getResultMsg());
                    // Replacing the field here means the caller later receives the last reply's
                    // result, even when that result is null.
                    invoiceResult = fapiaoObject.getInvoiceResult();
                    fapiaodata_l.setVisibility(View.VISIBLE);
                    // With no result object the panel stays visible but only the message text is
                    // filled in.
                    if (null != invoiceResult) {
                        setView(invoiceResult);
                    } else {
                        jiaoyanmsg_tv.setVisibility(View.VISIBLE);
                        jiaoyanmsg_tv.setText(fapiaoObject.getResultMsg());
                    }
                } else {
                    jiaoyanmsg_tv.setVisibility(View.VISIBLE);
                    jiaoyanmsg_tv.setText(fapiaoObject.getResultMsg());
                }
            } else {
                Tools.ShowToast((String) msg.obj);
                jiaoyan_btn.setText((String) msg.obj);
            }
        }
    };

    /**
     * 处理二维码识别后的值并发起校验
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQ_CODE) {
            if (null != data) {
                String result = data.getStringExtra("data");
                if (null != result && !"".equals(result)) {
                    try {
                        // Comma-separated fields: 0 type flag, 2 code, 3 number, 4 amount, 5 date,
                        // 6 check code. Field 1 is not read. Too few fields, or a check code
                        // shorter than six characters, throws into the catch, which shows a
                        // failure toast.
                        String[] results = result.split(",");
                        // The scan's flag is inverted: "1" selects type "0" and "0" selects type
                        // "1". Any other flag leaves the current type. The radio buttons and
                        // layouts are not updated.
                        String type_t = results[0];
                        if ("1".equals(type_t)) {
                            this.type = "0";
                        }
                        if ("0".equals(type_t)) {
                            this.type = "1";
                        }
                        String invoiceCode = results[2];
                        String invoiceNumber = results[3];
                        String money = results[4];
                        String billTime = results[5];
                        String code1 = results[6];
                        // Takes the last six characters, so a field of "12345678901234567890"
                        // yields "567890".
                        String CodeOrAmount = code1.substring(code1.length() - 6, code1.length());

                        // Same request as get_fapiao, but it uses the scanned values directly and
                        // does not go through submit's checks or the form fields.
                        showProgressDialog("", "校验中......");
                        jiaoyanmsg_tv.setVisibility(View.GONE);
                        get_fapiao getFapiao = new get_fapiao();
                        getFapiao.type = type;
                        getFapiao.invoiceCode = invoiceCode;
                        getFapiao.invoiceNumber = invoiceNumber;
                        getFapiao.billTime = billTime;
                        // Type "0" sends the six-character check code, while type "1" sends the
                        // scanned amount instead.
                        if ("0".equals(type)) {
                            getFapiao.CodeOrAmount = CodeOrAmount;
                        }
                        if ("1".equals(type)) {
                            getFapiao.CodeOrAmount = money;
                        }
                        getFapiao.dataHandler = fapiaoHandler;
                        getFapiao.RunDataAsync();
                    } catch (Exception e) {
                        Tools.ShowToast("校验失败");
                    }
                } else {
                    // A present intent with an empty or missing "data" extra shows the failure
                    // toast, while a null intent does nothing.
                    Tools.ShowToast("校验失败");
                }
            }
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key never reaches super here, so the activity stays open until one of the
            // dialog's buttons finishes it.
            Mydialog_tishi("是否保存发票信息?", "保存", "取消");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹框
     */
    private void Mydialog_tishi(String des, String yesStr, String noStr) {
        // The left button saves: it sets RESULT_OK with invoiceResult before finishing. The right
        // and close buttons only finish and set no result here.
        MyDialog mMyDialog = new MyDialog(this, R.style.MyDialog, des, yesStr, noStr, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog mMyDialog_1) {
                Intent intent = new Intent();
                intent.setClass(yanzheng_fapiao_activity.this, FaqiBaoXiao_main_activity.class);
                intent.putExtra("invoiceResult", invoiceResult);
                setResult(Activity.RESULT_OK, intent);
                finish();
                mMyDialog_1.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog mMyDialog_1) {
                mMyDialog_1.dismiss();
                finish();
            }

            @Override
            public void onguanbiBtnClick(Dialog mMyDialog_1) {
                mMyDialog_1.dismiss();
                finish();
            }
        });
        mMyDialog.show();
    }

    /**
     * 权限申请
     */
    private void SetPermissions() {
        // The top camera dialog stays open until onRequestPermissionsResult closes it. Request
        // code 0 is the one onPermissionsDenied checks for.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this,
                "程序拍照需要获取相机权限，请授权给我们",
                0, PermissionsUtils.PER_CAMERA);
    }

    /**
     * 回调客户操作
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The top dialog is closed before EasyPermissions dispatches to onPermissionsGranted or
        // onPermissionsDenied, so a denial dialog does not appear beneath it.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    /**
     * 处理授权的回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Permanent denial offers the system settings screen. Otherwise the "授权" button calls
        // SetPermissions again, so the request repeats until the user grants it or chooses "关闭".
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                //永久性拒绝，引导打开设置
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        }).show();
            }
        }

    }
}
