/*
 * Runs an invoice-information form that loads any saved record when it opens and submits the
 * edited fields. onCreate binds the views and attaches listeners, then starts an asynchronous
 * fetch whose reply reaches huoquHandler. If a record with a non-empty id comes back, huoquHandler
 * fills the fields and changes the submit button's text to "修改". Pressing the button checks nine
 * fields in order, builds a singleeckaipiaoxinxi from them and hands it to set_ec_kaipiaoxinxi,
 * whose reply reaches tijiaoHandler. The button text is shared state, because tijiaoHandler reads
 * it to pick its success message.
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

import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;

public class ec_kaipiaoxinxitijiao_Activity extends AbstractCwdtActivity_toolbar {
    private EditText gongsimingcheng, nashuirenshibiehao, kaipiaodizhi, kaipiaodianhua, kaihuhangmingcheng, yinhangzhanghu, fapiaoyoujidizhi,
            lianxiren, shoujihao, mailbox;
    private LinearLayout youxiang_l;
    private TextView tishi_tv, tv_add_account;
    private Button tijiao_btn;
    private CheckBox xieyi_checkbox;
    private TextView xieyi_text;
    /**
     * Handles the submit reply. arg1 of 0 with a positive data.id counts as success and closes the
     * screen. Any other arg1, or an id of zero or less, shows the reply's msg if it is non-empty,
     * otherwise a generic failure toast, and keeps the form open for a retry.
     */
    private Handler tijiaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata data = (singlefanhuidata) msg.obj;
                if (data.id > 0) {
                    // huoquHandler switches this label only after it loads an existing record, so
                    // the label tells an update apart from a first submission.
                    if ("修改".equals(tijiao_btn.getText().toString())) {
                        Tools.ShowToast("开票信息修改成功！");
                    } else {
                        Tools.ShowToast("开票信息提交成功！");
                    }

                    // The screen closes only on success, so the entered values stay on screen
                    // after a failed request.
                    finish();
                } else {
                    if (!TextUtils.isEmpty(data.msg)) {
                        Tools.ShowToast(data.msg);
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
     * Handles the fetched record. A reply whose arg1 is not 0 is ignored, which leaves the form
     * blank and the button on its layout text.
     */
    private Handler huoquHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singleeckaipiaoxinxi xinxi = (singleeckaipiaoxinxi) msg.obj;
                // An empty id means no record has been saved yet. The mailbox field is never
                // filled here.
                if (!"".equals(xinxi.id)) {
                    kaipiaodizhi.setText(xinxi.kaipiao_address);
                    nashuirenshibiehao.setText(xinxi.taxcode);
                    gongsimingcheng.setText(xinxi.companyname);
                    kaipiaodianhua.setText(xinxi.kaipiao_phone);
                    kaihuhangmingcheng.setText(xinxi.kaihu_bank);
                    yinhangzhanghu.setText(xinxi.bankaccount);
                    fapiaoyoujidizhi.setText(xinxi.youji_address);
                    lianxiren.setText(xinxi.linker);
                    shoujihao.setText(xinxi.mobile);
                    // Marks the form as editing an existing record; tijiaoHandler checks this
                    // label.
                    tijiao_btn.setText("修改");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_kaipiaoxinxitijiao);

        initView();
        setListener();
        // Runs after initView because huoquHandler writes into the views that initView binds;
        // before that those fields are still null.
        getkaipiaoxinxi();
    }

    private void setListener() {
        //查看/网址
        xieyi_text.setOnClickListener(v -> {
            Intent intent = new Intent(this, Web_public_Activity.class);
            intent.putExtra("TITLE", "提交说明");
            intent.putExtra("URL", "https://help-site.example/help/tijiaoshuoming.html");
            startActivity(intent);
        });
        tijiao_btn.setOnClickListener(v -> {
            // Fields are checked top to bottom, and the first empty one stops the submission with
            // its own prompt, so each press shows at most one message.
            if (TextUtils.isEmpty(gongsimingcheng.getText())) {
                Tools.ShowToast("请输入公司名称");
                return;
            }
            if (TextUtils.isEmpty(nashuirenshibiehao.getText())) {
                Tools.ShowToast("请输入纳税人识别号");
                return;
            }
            if (TextUtils.isEmpty(kaipiaodizhi.getText())) {
                Tools.ShowToast("请输入开票地址");
                return;
            }
            if (TextUtils.isEmpty(kaipiaodianhua.getText())) {
                Tools.ShowToast("请输入开票电话");
                return;
            }
            if (TextUtils.isEmpty(kaihuhangmingcheng.getText())) {
                Tools.ShowToast("请输入开户行名称");
                return;
            }
            if (TextUtils.isEmpty(yinhangzhanghu.getText())) {
                Tools.ShowToast("请输入银行账户");
                return;
            }
            if (TextUtils.isEmpty(fapiaoyoujidizhi.getText())) {
                Tools.ShowToast("请输入发票邮寄地址");
                return;
            }
            if (TextUtils.isEmpty(lianxiren.getText())) {
                Tools.ShowToast("请输入联系人姓名");
                return;
            }
            if (TextUtils.isEmpty(shoujihao.getText())) {
                Tools.ShowToast("请输入联系人手机号");
                return;
            }

            // Only the nine checked fields are copied into the record; its id is not set here.
            singleeckaipiaoxinxi xinxi = new singleeckaipiaoxinxi();
            xinxi.kaipiao_address = kaipiaodizhi.getText().toString();
            xinxi.taxcode = nashuirenshibiehao.getText().toString();
            xinxi.companyname = gongsimingcheng.getText().toString();
            xinxi.kaipiao_phone = kaipiaodianhua.getText().toString();
            xinxi.kaihu_bank = kaihuhangmingcheng.getText().toString();
            xinxi.bankaccount = yinhangzhanghu.getText().toString();
            xinxi.youji_address = fapiaoyoujidizhi.getText().toString();
            xinxi.linker = lianxiren.getText().toString();
            xinxi.mobile = shoujihao.getText().toString();
            setkaipiaoxinxi(xinxi);
        });
    }


    private void initView() {
        PrepareComponents();
        SetAppTitle("开票信息提交");
        gongsimingcheng = (EditText) findViewById(R.id.gongsimingcheng);
        nashuirenshibiehao = (EditText) findViewById(R.id.nashuirenshibiehao);
        kaipiaodizhi = (EditText) findViewById(R.id.kaipiaodizhi);
        kaipiaodianhua = (EditText) findViewById(R.id.kaipiaodianhua);
        kaihuhangmingcheng = (EditText) findViewById(R.id.kaihuhangmingcheng);
        yinhangzhanghu = (EditText) findViewById(R.id.yinhangzhanghu);
        fapiaoyoujidizhi = (EditText) findViewById(R.id.fapiaoyoujidizhi);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        shoujihao = (EditText) findViewById(R.id.shoujihao);
        mailbox = (EditText) findViewById(R.id.fapiao_mailbox);
        youxiang_l = (LinearLayout) findViewById(R.id.youxiang_l);
        tishi_tv = (TextView) findViewById(R.id.tishi_tv);
        tv_add_account = (TextView) findViewById(R.id.tv_add_account);
        tijiao_btn = (Button) findViewById(R.id.tijiao_btn);
        xieyi_checkbox = findViewById(R.id.xieyi_checkbox);
        xieyi_text = findViewById(R.id.xieyi_text);

        // Hides the mailbox row, the hint text and the add-account link, so this screen never
        // shows them.
        youxiang_l.setVisibility(View.GONE);
        tishi_tv.setVisibility(View.GONE);
        tv_add_account.setVisibility(View.GONE);

        // setCompoundDrawables draws the drawable at its bounds, so the bounds are first set to an
        // 18 dp square converted to pixels.
        Drawable imgxz = getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        imgxz.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18.0F), Tools.dip2px(getApplicationContext(), 18.0F));
        xieyi_checkbox.setCompoundDrawables(imgxz, null, null, null);
        xieyi_checkbox.setChecked(true);
    }

    /**
     * 提交开票信息
     */
    private void setkaipiaoxinxi(singleeckaipiaoxinxi xinxi) {
        // Creates a new task for each submission and attaches the handler and data before
        // RunDataAsync starts it.
        set_ec_kaipiaoxinxi task = new set_ec_kaipiaoxinxi();
        task.dataHandler = tijiaoHandler;
        task.xinxidata = xinxi;
        task.RunDataAsync();
    }

    /**
     * 获取开票信息
     */
    private void getkaipiaoxinxi() {
        // Follows the same pattern as setkaipiaoxinxi but passes no record, since this call only
        // reads.
        get_ec_kaipiaoxinxi task = new get_ec_kaipiaoxinxi();
        task.dataHandler = huoquHandler;
        task.RunDataAsync();
    }
}
