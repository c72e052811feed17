/*
 * Lets the user enter or change a bank account for deposits, in either company or personal mode,
 * chosen by the "isqiye" intent extra. onCreate binds the views and shows or hides fields for the
 * mode. It then fetches any saved record in the background; dataHandler fills the form and sets
 * the button to add or modify. Tapping submit checks the required fields, builds a new
 * DepositInformation and sends it through AddDepositInformation. addHandler reports the result and
 * closes the screen on success, and both handlers share judgeAdd to choose the toast wording.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gerenzhuye.AbstractCwdt_Activity_toolbar;
import com.renvora.sdny.shichang.dataopt.AddDepositInformation;
import com.renvora.sdny.shichang.dataopt.GetDepositInformation;
import com.renvora.sdny.shichang.model.DepositInformation;
import com.renvora.sdnysqclient.R;

/**
 * 保证金账号
 */
public class DepositInformationActivity extends AbstractCwdt_Activity_toolbar {
    private LinearLayout linKhh;
    private EditText_Del edCode;
    private EditText_Del edKhhName;
    private EditText_Del edName;
    private EditText_Del edAccount;
    private TextView tvSumbit;

    /**
     * 企业
     */
    private LinearLayout linCompanyName;
    private EditText_Del edCompanyName;

    /**
     * 个人
     */
    private LinearLayout linPersonalName;
    private TextView tvPrompt;
    private EditText_Del edPersonalName;
    /**
     * 身份证
     */
    private LinearLayout llIDCard;
    private EditText_Del edIDCard;

    /**
     * 收款账户内容
     */
    private TextView tvBzjAccount;

    private AddDepositInformation addDepositInformation;
    private GetDepositInformation getDepositInformation;
    private DepositInformation information;

    /**
     * 是否是添加
     */
    private boolean judgeAdd = true;
    /**
     * 是否是企业
     */
    private boolean isCompany = false;
    private String nameStr;
    private String sqid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_information);

        // A missing extra defaults to false, so the screen opens in personal mode unless the
        // caller asks for company mode.
        isCompany = getIntent().getBooleanExtra("isqiye", false);
        if (isCompany) {
            sqid = getIntent().getStringExtra("sqid");
        }

        // Order matters: initData touches views bound by initView and creates
        // getDepositInformation, which getData uses right away, so reordering these calls would
        // dereference null fields.
        initView();
        initData();
        getData();

        // Attached only after initView, so tvSumbit is already bound here.
        tvSumbit.setOnClickListener(v -> judgeValueIsNull());

    }

    private void initView() {
        linKhh = findViewById(R.id.activity_deposit_information_lin_khh);
        edCode = findViewById(R.id.deposit_information_code);
        edKhhName = findViewById(R.id.deposit_information_khhname);
        edName = findViewById(R.id.deposit_information_name);
        edAccount = findViewById(R.id.deposit_information_account);
        tvSumbit = findViewById(R.id.deposit_information_submit);

        linCompanyName = findViewById(R.id.deposit_information_lin_companyname);
        linPersonalName = findViewById(R.id.deposit_information_lin_gerenname);
        llIDCard = findViewById(R.id.deposit_information_lin_id_card);

        edCompanyName = findViewById(R.id.deposit_information_companyname);
        edPersonalName = findViewById(R.id.deposit_information_gerenname);
        tvPrompt = findViewById(R.id.deposit_information_personal_prompt);
        edIDCard = findViewById(R.id.deposit_information_id_card);
        tvBzjAccount = (TextView) findViewById(R.id.tv_bzj_content_account);
    }

    private void initData() {
        PrepareComponents();
        // Company mode hides the prompt, personal-name and ID-card rows, while personal mode hides
        // only the company-name row; the bank rows stay visible in both modes.
        if (isCompany) {
            this.SetAppTitle("企业保证金账户");
            tvPrompt.setVisibility(View.GONE);
            linPersonalName.setVisibility(View.GONE);
            llIDCard.setVisibility(View.GONE);
            tvBzjAccount.setText("本页面将收集企业名称、银行名称、大额行号、银行账号、开户行名称，仅用于校验您在报名后验证您的打款账号信息是否与填写的内容相同");
        } else {
            this.SetAppTitle("个人保证金账户");
            tvPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText("此保证金账户为个人账户，仅代表个人行为参与竞买场次。如要以公司行为参加竞买，请联系本公司商圈管理员维护企业保证金账户。");
            linCompanyName.setVisibility(View.GONE);
            llIDCard.setVisibility(View.VISIBLE);
            tvBzjAccount.setText("本页面将收集个人姓名、身份证号、银行名称、大额行号、银行账号、开户行名称，仅用于校验您在报名后验证您的打款账号信息是否与填写的内容相同");
        }
        // These helpers and the empty record must exist before getData and sumbit run, since both
        // read them without null checks.
        addDepositInformation = new AddDepositInformation();
        getDepositInformation = new GetDepositInformation();
        information = new DepositInformation();
    }

    /**
     * 有数据时显示数据
     */
    private void initViewForData() {
        // Only called when dataHandler received a non-null record, so information is never null
        // here.
        edAccount.setText(information.bank_account);
        edName.setText(information.bank_name);
        edKhhName.setText(information.bank_khh);
        edCode.setText(information.bank_code);

        // The single username field fills the company name or the personal name, depending on the
        // mode.
        if (isCompany) {
            edCompanyName.setText(information.username);
        } else {
            edIDCard.setText(information.identitynumber);
            edPersonalName.setText(information.username);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // is_sq is set to "1" only in company mode; in personal mode the request keeps whatever
        // default GetDepositInformation holds.
        if (isCompany) {
            getDepositInformation.is_sq = "1";
        }

        // The handler must be assigned before RunDataAsync, so the result is delivered to
        // dataHandler on this activity.
        getDepositInformation.dataHandler = dataHandler;
        getDepositInformation.RunDataAsync();
    }

    /**
     * 判断内容是否为空
     */
    private boolean isEditViewValueIsNull(EditText editText) {
        // Because of trim, whitespace-only input counts as empty, e.g. "  " becomes "" and returns
        // true.
        String strByEditView = editText.getText().toString().trim();
        if (TextUtils.isEmpty(strByEditView)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有空
     */
    private void judgeValueIsNull() {
        // Checks run in a fixed order and stop at the first empty field, so only one toast appears
        // per tap. The account-bank name is required only in company mode, and personal mode may
        // submit it empty.
        if (isEditViewValueIsNull(edName)) {
            Tools.ShowToast("请填写银行名称!");
            return;
        }
        if (isEditViewValueIsNull(edCode)) {
            Tools.ShowToast("请填写银行代码!");
            return;
        }
        if (isEditViewValueIsNull(edAccount)) {
            Tools.ShowToast("请填写银行账号");
            return;
        }

        if (isCompany) {
            if (isEditViewValueIsNull(edKhhName)) {
                Tools.ShowToast("请填写开户行信息");
                return;
            }
            if (isEditViewValueIsNull(edCompanyName)) {
                Tools.ShowToast("请填写企业名称");
                return;
            }
        } else {
            if (isEditViewValueIsNull(edPersonalName)) {
                Tools.ShowToast("请填写个人姓名");
                return;
            }
            if (isEditViewValueIsNull(edIDCard)) {
                Tools.ShowToast("请填写身份证号");
                return;
            }
        }

        sumbit();
    }

    public void sumbit() {
        // A fresh object replaces the loaded record, so only the fields set below are sent;
        // identitynumber stays unset in company mode.
        information = new DepositInformation();

        information.bank_account = edAccount.getText().toString().trim();
        information.bank_code = edCode.getText().toString().trim();
        information.bank_khh = edKhhName.getText().toString().trim();
        information.bank_name = edName.getText().toString().trim();
        if (isCompany) {
            // is_sq marks the account type for the server, "1" for company and "0" for personal.
            information.is_sq = "1";
            information.username = edCompanyName.getText().toString().trim();
        } else {
            information.is_sq = "0";
            information.username = edPersonalName.getText().toString().trim();
            information.identitynumber = edIDCard.getText().toString().trim();
        }

        // The record and handler are set before the async run, so the outcome reaches addHandler.
        addDepositInformation.information = information;
        addDepositInformation.dataHandler = addHandler;
        addDepositInformation.RunDataAsync();

    }


    /**
     * 银行信息获取
     */
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 0 means the fetch worked, and a null obj means no saved record, so the screen
            // stays in add mode. Any other arg1 also falls back to add mode without filling the
            // form.
            if (msg.arg1 == 0) {
                information = (DepositInformation) msg.obj;
                if (information == null) {
                    judgeAdd = true;
                    tvSumbit.setText("添加");
                } else {
                    initViewForData();
                    judgeAdd = false;
                    tvSumbit.setText("修改");
                }

            } else {
                judgeAdd = true;
                tvSumbit.setText("添加");
            }

        }
    };

    /**
     * 添加
     */
    private Handler addHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == 0) {
                // obj must be a decimal integer string; for example "1" counts as success, while
                // "0" or "-1" counts as failure.
                int code = Integer.parseInt((String) msg.obj);
                if (code > 0) {
                    // judgeAdd comes from the last dataHandler result and only picks the message;
                    // both branches close the screen.
                    if (judgeAdd) {
                        Tools.ShowToast("添加成功!");
                        finish();
                    } else {
                        finish();
                        Tools.ShowToast("修改成功!");
                    }
                } else {
                    if (judgeAdd) {
                        Tools.ShowToast("添加银行信息失败,请重试!");
                    } else {
                        Tools.ShowToast("修改银行信息失败,请重试!");
                    }

                }

            } else if (msg.arg1 == 2) {
                String errorReason = (String) msg.obj;
                if (errorReason != null && !"".equals(errorReason)) {
                    Tools.ShowToast(errorReason);
                }
            } else {
                if (judgeAdd) {
                    Tools.ShowToast("添加银行信息失败,请重试!");
                } else {
                    Tools.ShowToast("修改银行信息失败,请重试!");
                }
            }
        }
    };
}
