/*
 * Collects bank account details in a form and submits them as a new account for the logged-in
 * user. onCreate binds the views and then installs two listeners. A text watcher on
 * fapiaoyoujidizhi relabels the ID field when its length passes four characters. The submit button
 * validates five required fields, builds an addccount and hands it to an asynchronous
 * add_ec_account request, whose outcome comes back through addAccountHandler.
 */
package com.renvora.zhaoren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.nengyuan_ec.add_ec_account;
import com.renvora.sdny.nengyuan_ec.addccount;
import com.renvora.sdnysqclient.R;

public class AccountAddActivity extends AbstractCwdtActivity_toolbar {

    private EditText gongsimingcheng,kaipiaodizhi,nashuirenshibiehao,kaipiaodianhua,kaihuhangmingcheng,yinhangzhanghu,fapiaoyoujidizhi;
    private EditText ed_idcode;
    private Button tijiao_btn;
    private TextView tv_gqcode;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_add);
        initView();
        // setListener must run after initView, because both listeners dereference view fields that
        // initView assigns; in the reverse order the first call would throw a
        // NullPointerException.
        setListener();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("银行账户添加");
        gongsimingcheng = findViewById(R.id.gongsimingcheng);
        nashuirenshibiehao = findViewById(R.id.nashuirenshibiehao);
        kaipiaodizhi = findViewById(R.id.kaipiaodizhi);
        kaipiaodianhua = findViewById(R.id.kaipiaodianhua);
        kaihuhangmingcheng = findViewById(R.id.kaihuhangmingcheng);
        yinhangzhanghu = findViewById(R.id.yinhangzhanghu);
        fapiaoyoujidizhi = findViewById(R.id.fapiaoyoujidizhi);
        tv_gqcode = findViewById(R.id.tv_gqcode);
        ed_idcode = findViewById(R.id.ed_idcode);
        tijiao_btn = findViewById(R.id.tijiao_btn);
    }

    private void setListener() {
        fapiaoyoujidizhi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same threshold as the submit check: a name of five or more characters,
                // for example six, shows the credit-code label, while four or fewer show the
                // ID-card label.
                tv_gqcode.setText(s.length()>4? "企业社会信用代码:":"个人身份证号:");
            }
        });
        tijiao_btn.setOnClickListener(v ->{
            // Checks run in this order and stop at the first empty field, so each tap shows at
            // most one toast; gongsimingcheng, nashuirenshibiehao and yinhangzhanghu are not
            // checked and may be sent as empty strings.
            if (TextUtils.isEmpty(kaipiaodizhi.getText())){
                Tools.ShowToast("请输入开户行名称");
                return;
            }
            if (TextUtils.isEmpty(kaipiaodianhua.getText())){
                Tools.ShowToast("请输入银行帐号");
                return;
            }
            if (TextUtils.isEmpty(fapiaoyoujidizhi.getText())){
                Tools.ShowToast("请输入企业或个人名称");
                return;
            }
            if (TextUtils.isEmpty(ed_idcode.getText())){
                // Picks the prompt by the same length rule as the label watcher, so the message
                // matches the label currently shown.
                if(fapiaoyoujidizhi.getText().length()>4) {
                    Tools.ShowToast("请输入企业社会信用码");
                }else {
                    Tools.ShowToast("请输入个人身份证号");
                }
                return;
            }
            if (TextUtils.isEmpty(kaihuhangmingcheng.getText())){
                Tools.ShowToast("请输入公司注册地址");
                return;
            }
            addccount addccount = new addccount();
            // Ties the account to the user in Const.gz_userinfo, which must already be set or this
            // line throws.
            addccount.id=Const.gz_userinfo.id;
            addccount.bank_name= gongsimingcheng.getText().toString();
            addccount.bank_code= nashuirenshibiehao.getText().toString();
            addccount.bank_khh= kaipiaodizhi.getText().toString();
            addccount.bank_account= kaipiaodianhua.getText().toString();
            addccount.address= kaihuhangmingcheng.getText().toString();
            addccount.memo= yinhangzhanghu.getText().toString();
            addccount.username= fapiaoyoujidizhi.getText().toString();
            addccount.identitynumber= ed_idcode.getText().toString();
            addAccount(addccount);
        });
    }

    private void addAccount(addccount addccount) {
        add_ec_account add_ec_account = new add_ec_account();
        add_ec_account.xinxidata=addccount;
        add_ec_account.dataHandler = addAccountHandler;
        add_ec_account.RunDataAsync();
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it uses the main looper and may touch views and call finish. arg1 of 0 means
     * success and returns RESULT_OK to the caller; any other value only shows a toast and leaves
     * the form open for another try.
     */
    private Handler addAccountHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Toast.makeText(getApplicationContext(),"添加成功",Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(getApplicationContext(),"添加失败",Toast.LENGTH_SHORT).show();
            }
        }
    };
}
