/*
 * Loads one existing bank account record into an editable form and saves the changes. initData
 * reads the record key from the "userId" extra, and getAccountList then requests that record for
 * the logged-in user. dataHandler copies the first returned record into the fields. Submitting
 * repeats the add screen's checks and sends the form through the same add_ec_account request, with
 * editid also set to the record key.
 */
package com.renvora.zhaoren;

import android.content.Intent;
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

import com.renvora.jngs.activity.get_account_list;
import com.renvora.jngs.data.Const;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.nengyuan_ec.add_ec_account;
import com.renvora.sdny.nengyuan_ec.addccount;
import com.renvora.sdny.shichang.model.AccountListBase;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends BaseAppCompatActivity {
    private EditText gongsimingcheng,kaipiaodizhi,nashuirenshibiehao,kaipiaodianhua,kaihuhangmingcheng,yinhangzhanghu,fapiaoyoujidizhi;
    private EditText ed_idcode;
    private Button tijiao_btn;
    private TextView tv_gqcode;
    /**
     * Filled only by dataHandler; only its first element is read to populate the form.
     */
    public List<AccountListBase> mDatas;
    /**
     * Stays empty when the launching intent has no "userId" extra, and both the lookup and the
     * save then send an empty editid.
     */
    private String userId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        initView();
        // initData starts the request before setListener runs, so the text watcher is in place for
        // the loaded name only if the response is handled after onCreate returns.
        initData();
        setListener();
    }

    private void initData() {
        mDatas = new ArrayList<AccountListBase>();
        Intent intent = getIntent();
        if (intent.getStringExtra("userId") != null) {
            userId = intent.getStringExtra("userId");
        }
        getAccountList();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("账户详情");
        gongsimingcheng = findViewById(R.id.gongsimingcheng);
        nashuirenshibiehao = findViewById(R.id.nashuirenshibiehao);
        kaipiaodizhi = findViewById(R.id.kaipiaodizhi);
        kaipiaodianhua = findViewById(R.id.kaipiaodianhua);
        kaihuhangmingcheng = findViewById(R.id.kaihuhangmingcheng);
        tv_gqcode = findViewById(R.id.tv_gqcode);
        yinhangzhanghu = findViewById(R.id.yinhangzhanghu);
        fapiaoyoujidizhi = findViewById(R.id.fapiaoyoujidizhi);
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
                tv_gqcode.setText(s.length()>4? "企业社会信用代码:":"个人身份证号:");
            }
        });
        // Same validation as the add screen: checks stop at the first empty required field, and
        // the ID prompt depends on whether fapiaoyoujidizhi is longer than four characters.
        tijiao_btn.setOnClickListener(v ->{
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
            addccount.id=Const.gz_userinfo.id;
            addccount.bank_name= gongsimingcheng.getText().toString();
            addccount.bank_code= nashuirenshibiehao.getText().toString();
            addccount.bank_khh= kaipiaodizhi.getText().toString();
            addccount.bank_account= kaipiaodianhua.getText().toString();
            addccount.address= kaihuhangmingcheng.getText().toString();
            addccount.memo= yinhangzhanghu.getText().toString();
            addccount.username= fapiaoyoujidizhi.getText().toString();
            addccount.identitynumber= ed_idcode.getText().toString();
            // editid is the one value set here beyond what the add screen sends, and it carries
            // the record key taken from the intent.
            addccount.editid=userId;
            modityAccount(addccount);
        });
    }

    private void getAccountList() {
        // dataHandler closes this dialog first on both success and failure, so the request started
        // here must reach that handler for the dialog to go away.
        showProgressDialog();
        get_account_list get_account_list = new get_account_list();
        get_account_list.uid = Const.gz_userinfo.id;
        // uid identifies the logged-in user and editid the record to load.
        get_account_list.editid = userId;
        get_account_list.dataHandler = dataHandler;
        get_account_list.currentPage = strCurrentPage;
        get_account_list.RunDataAsync();
    }
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                // Unchecked cast: a payload that is not a list would throw a ClassCastException
                // here.
                List<AccountListBase> newData = (List<AccountListBase>) msg.obj;
                // Appends to the list created in initData; because getAccountList is called only
                // from initData, the list holds just this response.
                mDatas.addAll(newData);

                // An empty response shows a toast and leaves the form blank.
                if (mDatas.size() == 0){
                    Tools.ShowToast("获取数据为空");
                    return;
                }

                // Concatenating with "" turns each value into a String, so a null field shows as
                // the text "null"; for example, a null memo displays "null".
                gongsimingcheng.setText(""+mDatas.get(0).bank_name);
                nashuirenshibiehao.setText(""+mDatas.get(0).bank_code);
                kaipiaodizhi.setText(""+mDatas.get(0).bank_khh);
                kaipiaodianhua.setText(""+mDatas.get(0).bank_account);
                kaihuhangmingcheng.setText(""+mDatas.get(0).address);
                yinhangzhanghu.setText(""+mDatas.get(0).memo);
                // Setting this field fires the watcher from setListener once it is registered,
                // which switches tv_gqcode to the credit-code label for names longer than four
                // characters.
                fapiaoyoujidizhi.setText(""+mDatas.get(0).username);
                ed_idcode.setText(""+mDatas.get(0).identitynumber);

            } else {
                Tools.ShowToast( "获取数据失败");
            }
        }
    };

    private void modityAccount(addccount addccount) {
        add_ec_account add_ec_account = new add_ec_account();
        add_ec_account.xinxidata=addccount;
        add_ec_account.dataHandler = addAccountHandler;
        add_ec_account.RunDataAsync();
    }

    /**
     * Created on the main thread along with the activity, so it runs on the main looper. On
     * success it returns RESULT_OK and finishes; otherwise it shows a toast and keeps the edits on
     * screen.
     */
    private Handler addAccountHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(getApplicationContext(),"添加失败",Toast.LENGTH_SHORT).show();
            }
        }
    };
}
