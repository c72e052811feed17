/*
 * Shows one applicant's profile so a reviewer can approve or reject their certification. The
 * request record arrives as the datas extra and its current status as rz_status, which decides
 * which action buttons appear. The applicant's details are then fetched asynchronously and filled
 * in by userHandler. Approval needs a tag chosen through the label screen, which is started with
 * request 111 and returned in onActivityResult. A submitted decision is answered on shenheHandler;
 * on success it broadcasts BROADCAST_SHUAXINWEIDU so the pending list reloads, sets RESULT_OK and
 * closes the screen.
 */
package com.renvora.jngs.yonghurenzheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.renzhengbiaoqian.Renzhengbiaoqian_main_Activity;
import com.renvora.jngs.renzhengbiaoqian.singlekefutagsdata;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdnysqclient.R;

/**
 * 用户审核页面
 */

public class yonghushenhe_activity extends AbstractCwdtActivity_toolbar {

    private singlerenzhengshenhedata renzhengdata = new singlerenzhengshenhedata();
    private single_gz_userinfo_data yonghudata = new single_gz_userinfo_data();

    /**
     * Decision code of the last submitted action, 1 for approve and 2 for reject. shenheHandler
     * reads it to choose its success message.
     */
    private String status = "";
    private String rz_status = "";
    private TextView biaoqian_text, tongguo_text, bohui_text,
            diqu_text, xingbie_text,
            nicheng_edit, jianjie_edit, youxiang_edit, qq_edit;


    /**
     * Tag picked in the label screen. Its tag_name is sent with every decision and must be
     * non-empty before approval.
     */
    private singlekefutagsdata kfdata = new singlekefutagsdata();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yonghushenhe_activity);
        PrepareComponents();
        SetAppTitle("审核");

        renzhengdata = (singlerenzhengshenhedata) getIntent().getExtras().getSerializable("datas");
        if (getIntent().getStringExtra("rz_status") != null) {//认证状态
            rz_status = getIntent().getStringExtra("rz_status");
        }

        biaoqian_text = (TextView) findViewById(R.id.biaoqian_text);
        tongguo_text = (TextView) findViewById(R.id.tongguo_text);
        bohui_text = (TextView) findViewById(R.id.bohui_text);

        diqu_text = (TextView) findViewById(R.id.diqu_text);
        xingbie_text = (TextView) findViewById(R.id.xingbie_text);
        nicheng_edit = (TextView) findViewById(R.id.nicheng_edit);
        jianjie_edit = (TextView) findViewById(R.id.jianjie_edit);
        youxiang_edit = (TextView) findViewById(R.id.youxiang_edit);
        qq_edit = (TextView) findViewById(R.id.qq_edit);

        if ("".equals(rz_status)) {
            Tools.ShowToast("信息获取失败，请重试！");
            finish();
        }

        // Pending requests get both actions. Approved ones get only the reject button, relabelled
        // as cancel certification, which submits code 2. Rejected ones get neither.
        if ("0".equals(rz_status)) {//未认证
            tongguo_text.setVisibility(View.VISIBLE);
            bohui_text.setVisibility(View.VISIBLE);
        } else if ("1".equals(rz_status)) {//已认证
            tongguo_text.setVisibility(View.GONE);
            bohui_text.setVisibility(View.VISIBLE);
            bohui_text.setText("取消认证");
        } else if ("2".equals(rz_status)) {//驳回认证
            tongguo_text.setVisibility(View.GONE);
            bohui_text.setVisibility(View.GONE);
        }


        //请求用户信息
        if (!"".equals(renzhengdata.usr_id)) {
            getuserinfodata();
        } else {
            Tools.ShowToast("认证信息获取失败，请重试！");
            finish();
        }

        //标签信息
        biaoqian_text.setOnClickListener(v -> {
            Intent intent = new Intent(yonghushenhe_activity.this, Renzhengbiaoqian_main_Activity.class);
            startActivityForResult(intent, 111);
        });

        tongguo_text.setOnClickListener(v -> {
            if ("".equals(kfdata.tag_name)) {
                Tools.ShowToast("请选择标签后提交！");
                return;
            }
            status = "1";
            setshenhejieguo("1");
        });

        // Rejecting needs no tag, unlike approving.
        bohui_text.setOnClickListener(v -> {
            status = "2";
            setshenhejieguo("2");
        });
    }

    /**
     * 设置审核结果
     */
    private void setshenhejieguo(String rz_status) {
        // The rz_status parameter hides the field of the same name, so the request carries the
        // clicked button's code, not the status the screen opened with.
        setshenhejieguodatas data = new setshenhejieguodatas();
        data.dataHandler = shenheHandler;
        data.rzid = renzhengdata.id;//认证id
        data.usr_tag = kfdata.tag_name;//标签
        data.rz_status = rz_status;//认证状态(0>待认证,1>已认证,2>驳回认证)
        data.RunDataAsync();
    }

    /**
     * 请求用户信息
     */
    private void getuserinfodata() {
        getuserinfobyiddata data = new getuserinfobyiddata();
        data.dataHandler = userHandler;
        data.user_id = renzhengdata.usr_id;//用户id
        data.RunDataAsync();
    }

    private Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                yonghudata = (single_gz_userinfo_data) msg.obj;
                // An empty id in the returned record leaves all profile fields blank.
                if (!"".equals(yonghudata.id)) {
                    nicheng_edit.setText(yonghudata.usr_nicheng);
                    // Gender code 0 shows as male, 1 as female, and anything else as blank.
                    if ("0".equals(yonghudata.usr_xingbie)) {
                        xingbie_text.setText("男");
                    } else if ("1".equals(yonghudata.usr_xingbie)) {
                        xingbie_text.setText("女");
                    } else {
                        xingbie_text.setText("");
                    }
                    diqu_text.setText(yonghudata.usr_diqu);
                    jianjie_edit.setText(yonghudata.beizhu_shuoming);
                    youxiang_edit.setText(yonghudata.usr_email);
                    qq_edit.setText(yonghudata.usr_qq);
                }
            } else {
                Tools.ShowToast("认证信息获取失败，请返回重试！");
            }
        }
    };

    /*审核结果返回*/
    private Handler shenheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata fanhuidata = (singlefanhuidata) msg.obj;
                // A positive id in the reply marks the decision as saved; zero or negative is
                // reported as a failed review.
                if (fanhuidata.id > 0) {
                    if ("1".equals(status)) {
                        Tools.ShowToast("通过认证成功！");
                    } else if ("2".equals(status)) {
                        Tools.ShowToast("认证驳回成功!");
                    }
                    // The broadcast makes shenhe_shangquanlist_activity reload from page 1 before
                    // this screen finishes.
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");
                    yonghushenhe_activity.this.setResult(RESULT_OK);
                    yonghushenhe_activity.this.finish();

                } else {
                    Tools.ShowToast("审核失败，请返回重试！");
                }
            } else {
                Tools.ShowToast("数据返回失败，请返回重试！");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, and a reply without an intent or extras keeps the
        // previously chosen tag.
        if (requestCode == 111) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    kfdata = (singlekefutagsdata) bundle.getSerializable("renzhengdatas");
                    biaoqian_text.setText("当前选择:" + kfdata.tag_name);
                }
            }
        }
    }

}
