/*
 * Form for a user's invoicing details. On start, getkaipiaoxinxi asks an asynchronous loader for
 * the stored record, and huoquHandler copies it into the nine fields and relabels the submit
 * button to the modify text. Pressing submit checks the fields in a fixed order, builds a
 * singleeckaipiaoxinxi1 from them and passes it to set_ec_kaipiaoxinxi1, whose reply reaches
 * tijiaoHandler. The button label is the only state the two handlers share: tijiaoHandler reads it
 * to choose between the modified and submitted success toasts before closing the screen.
 */
package com.renvora.sdny.nengyuan_ec;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;
import com.renvora.zhaoren.AccountAddActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ec_kaipiaoxinxitijiao1_Activity extends AbstractCwdtActivity_toolbar implements View.OnClickListener {
    /**
     * shoujihao1 is bound to the mailbox view and holds the email address, not a second phone
     * number.
     */
    private EditText gongsimingcheng, nashuirenshibiehao, kaipiaodizhi, kaipiaodianhua, kaihuhangmingcheng, yinhangzhanghu, shoujihao, lianxiren, shoujihao1;
    private LinearLayout fapiaoyou_l;
    private Button tijiao_btn;
    private CheckBox xieyi_checkbox;
    private TextView xieyi_text;
    private TextView tvAddAccount;
    /**
     * A reply with arg1 0 and a positive id counts as success and closes the activity. A
     * non-positive id shows the server's msg when it has one, otherwise the same generic failure
     * toast used when arg1 is nonzero.
     */
    private Handler tijiaoHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata jsondata = (singlefanhuidata) msg.obj;
                if (jsondata.id > 0) {
                    if (tijiao_btn.getText().toString().equals("修改")) {
                        Tools.ShowToast("开票信息修改成功！");
                    } else {
                        Tools.ShowToast("开票信息提交成功！");
                    }
                    ec_kaipiaoxinxitijiao1_Activity.this.finish();
                } else {
                    if (!TextUtils.isEmpty(jsondata.msg)) {
                        Tools.ShowToast(jsondata.msg);
                    } else {
                        Tools.ShowToast("开票信息提交失败，请返回重试！");
                    }
                }
            } else {
                Tools.ShowToast("开票信息提交失败，请返回重试！");
            }
        }
    };
    /**
     * Fills the form only for a successful load whose id is not the empty string. On failure or an
     * empty id the fields stay blank and the button keeps its submit label.
     */
    private Handler huoquHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singleeckaipiaoxinxi1 jsondata = (singleeckaipiaoxinxi1) msg.obj;
                if (!"".equals(jsondata.id)) {
                    kaipiaodizhi.setText(jsondata.kaipiao_address);
                    nashuirenshibiehao.setText(jsondata.taxcode);
                    gongsimingcheng.setText(jsondata.companyname);
                    kaipiaodianhua.setText(jsondata.kaipiao_phone);
                    kaihuhangmingcheng.setText(jsondata.kaihu_bank);
                    yinhangzhanghu.setText(jsondata.bankaccount);
                    lianxiren.setText(jsondata.linker);
                    shoujihao.setText(jsondata.mobile);
                    shoujihao1.setText(jsondata.mailbox);
                    tijiao_btn.setText("修改");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_kaipiaoxinxitijiao);
        PrepareComponents();
        SetAppTitle("开票信息提交");
        gongsimingcheng = (EditText) findViewById(R.id.gongsimingcheng);
        nashuirenshibiehao = (EditText) findViewById(R.id.nashuirenshibiehao);
        kaipiaodizhi = (EditText) findViewById(R.id.kaipiaodizhi);
        kaipiaodianhua = (EditText) findViewById(R.id.kaipiaodianhua);
        kaihuhangmingcheng = (EditText) findViewById(R.id.kaihuhangmingcheng);
        yinhangzhanghu = (EditText) findViewById(R.id.yinhangzhanghu);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        shoujihao = (EditText) findViewById(R.id.shoujihao);
        shoujihao1 = (EditText) findViewById(R.id.fapiao_mailbox);
        fapiaoyou_l = (LinearLayout) findViewById(R.id.fapiaoyou_l);
        tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
        xieyi_checkbox = (CheckBox) findViewById(R.id.xieyi_checkbox);
        xieyi_text = (TextView) findViewById(R.id.xieyi_text);
        tvAddAccount = findViewById(R.id.tv_add_account);
        tvAddAccount.setOnClickListener(this);
        // Nothing in this activity makes the invoice-mailbox row visible again.
        fapiaoyou_l.setVisibility(View.GONE);
        xieyi_text.setOnClickListener(v -> {
            Intent jumpintent = new Intent(ec_kaipiaoxinxitijiao1_Activity.this, Web_public_Activity.class);
            jumpintent.putExtra("TITLE", "提交说明");
            jumpintent.putExtra("URL", "https://app.example/help/tijiaoshuoming.html");
            startActivity(jumpintent);
        });

        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set first
        // to an 18dp square converted to pixels.
        Drawable drawable1 = getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        drawable1.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        xieyi_checkbox.setCompoundDrawables(drawable1, null, null, null);
        xieyi_checkbox.setChecked(true);
        // Checks run top to bottom and stop at the first empty field, so each press shows at most
        // one toast. The email must also pass isEmail before anything is sent.
        tijiao_btn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(gongsimingcheng.getText())) {
                Tools.ShowToast("请输入公司名称");
            } else if (TextUtils.isEmpty(nashuirenshibiehao.getText())) {
                Tools.ShowToast("请输入纳税人识别号");
            } else if (TextUtils.isEmpty(kaipiaodizhi.getText())) {
                Tools.ShowToast("请输入开票地址");
            } else if (TextUtils.isEmpty(kaipiaodianhua.getText())) {
                Tools.ShowToast("请输入开票手机号");
            } else if (TextUtils.isEmpty(kaihuhangmingcheng.getText())) {
                Tools.ShowToast("请输入开户行名称");
            } else if (TextUtils.isEmpty(yinhangzhanghu.getText())) {
                Tools.ShowToast("请输入银行账号");
            } else if (TextUtils.isEmpty(lianxiren.getText())) {
                Tools.ShowToast("请输入联系人姓名");
            } else if (TextUtils.isEmpty(shoujihao.getText())) {
                Tools.ShowToast("请输入联系人手机号");
            } else if (TextUtils.isEmpty(shoujihao1.getText())) {
                Tools.ShowToast("请输入邮箱");
            } else if (!isEmail(shoujihao1.getText().toString())) {
                Toast.makeText(getApplicationContext(), "输入的邮箱格式不正确,请重新输入！", Toast.LENGTH_SHORT).show();
            } else {
                // Every field is copied as entered, without trimming, into a fresh record for the
                // submit request.
                singleeckaipiaoxinxi1 xinxi = new singleeckaipiaoxinxi1();
                xinxi.kaipiao_address = kaipiaodizhi.getText().toString();
                xinxi.taxcode = nashuirenshibiehao.getText().toString();
                xinxi.companyname = gongsimingcheng.getText().toString();
                xinxi.kaipiao_phone = kaipiaodianhua.getText().toString();
                xinxi.kaihu_bank = kaihuhangmingcheng.getText().toString();
                xinxi.bankaccount = yinhangzhanghu.getText().toString();
                xinxi.mailbox = shoujihao1.getText().toString();
                xinxi.linker = lianxiren.getText().toString();
                xinxi.mobile = shoujihao.getText().toString();
                setkaipiaoxinxi(xinxi);
            }
        });
        // Called last so that every view and listener is bound before huoquHandler writes into the
        // fields.
        getkaipiaoxinxi();//获取最新的发票信息，进行设置
    }

    public boolean isEmail(String email) {
        if (null == email) {
            return false;
        }
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"); // 复杂匹配
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * Sends the record asynchronously, and the outcome arrives in tijiaoHandler.
     */
    private void setkaipiaoxinxi(singleeckaipiaoxinxi1 xinxi) {
        set_ec_kaipiaoxinxi1 setkaipiaoxinxi = new set_ec_kaipiaoxinxi1();
        setkaipiaoxinxi.dataHandler = tijiaoHandler;
        setkaipiaoxinxi.xinxidata = xinxi;
        setkaipiaoxinxi.RunDataAsync();
    }

    /**
     * No key is passed from this screen, and the result arrives in huoquHandler.
     */
    private void getkaipiaoxinxi() {
        get_ec_kaipiaoxinxi1 getkaipiaoxinxi = new get_ec_kaipiaoxinxi1();
        getkaipiaoxinxi.dataHandler = huoquHandler;
        getkaipiaoxinxi.RunDataAsync();
    }

    /**
     * Only tv_add_account registers this activity as its listener, so the single case covers every
     * click routed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_account:
                startActivity(new Intent(getApplicationContext(), AccountAddActivity.class));
                break;
        }
    }
}
