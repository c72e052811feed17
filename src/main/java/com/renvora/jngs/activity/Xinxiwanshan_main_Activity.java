/*
 * Collects a user's profile details, submits them, and logs the user out once the server accepts
 * them. onCreate wires the views: the phone field is filled from Const.gz_userinfo and locked, and
 * the radio group keeps xingbie_str current. diquxuanze_btn opens Quyu_main_Activity with request
 * code 1024, and onActivityResult writes the reply into villageid, villagename and suoshudiqu.
 * queding checks three text fields and calls xinxishezhiidata, which sends the form through
 * SetgerenxinxiData. The reply reaches xinxishezhiHandler, which on success calls zhuxiao, opens
 * LoginActivity and finishes this screen.
 */
package com.renvora.jngs.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.main.ui.activity.LoginActivity;
import com.renvora.jngs.quyuxuanze.Quyu_main_Activity;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.dataopt.fm_single_userinfo_Data;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdnysqclient.R;

public class Xinxiwanshan_main_Activity extends BaseAppCompatActivity {

    private EditText xingming;//姓名
    private EditText shoujihao;
    private EditText shenfenzheng;
    private RadioGroup xingbie;//性别
    private RadioButton nan, nv;
    private EditText suoshudiqu;//所属地区
    private Button diquxuanze_btn;
    private Button queding;
    /**
     * Starts as the value for Rbeifuwuzhe and changes only when the radio group reports a new
     * check, so if neither button is touched "男" is sent.
     */
    private String xingbie_str = "男";
    /**
     * villageid and villagename stay null until a region reply arrives, and they are sent as they
     * are; queding checks only the suoshudiqu text.
     */
    private String villageid;
    private LinearLayout guanbi_l;
    private String villagename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinxiwanshan_main);
        xingming = findViewById(R.id.xingming);
        shoujihao = findViewById(R.id.shoujihao);
        shenfenzheng = findViewById(R.id.shenfenzheng);
        xingbie = findViewById(R.id.xingbie);
        nan = findViewById(R.id.Rbeifuwuzhe);
        nv = findViewById(R.id.doujiaru);
        // The account comes from the global Const.gz_userinfo and the field is disabled, so the
        // submitted phone is the logged-in account rather than typed input.
        shoujihao.setText(Const.gz_userinfo.usr_account);
        shoujihao.setEnabled(false);
        guanbi_l = findViewById(R.id.guanbi_l);
        suoshudiqu = findViewById(R.id.suoshudiqu);
        diquxuanze_btn = findViewById(R.id.diquxuanze_btn);
        queding = findViewById(R.id.queding);
        xingbie.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id instead of the checkedId argument; an id other than
                // the two known buttons leaves xingbie_str unchanged.
                int s = group.getCheckedRadioButtonId();
                switch (s) {
                    case R.id.Rbeifuwuzhe:
                        xingbie_str = "男";
                        break;
                    case R.id.doujiaru:
                        xingbie_str = "女";
                        break;
                }
            }
        });
        guanbi_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        diquxuanze_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itquyu = new Intent(getApplicationContext(), Quyu_main_Activity.class);
                // onActivityResult reacts only to request code 1024, so the two values must stay
                // equal.
                startActivityForResult(itquyu,1024);
            }
        });
        Drawable nanDrawable = getResources().getDrawable(
                R.drawable.search_radio);
        // setCompoundDrawables draws each drawable within its own bounds, and a freshly loaded
        // drawable has empty bounds, so each copy is first sized to a square whose side is
        // Tools.dip2px(…, 18) pixels.
        nanDrawable.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        Drawable nvDrawable = getResources().getDrawable(
                R.drawable.search_radio);
        nvDrawable.setBounds(0, 0, Tools.dip2px(getApplicationContext(), 18), Tools.dip2px(getApplicationContext(), 18));
        nan.setCompoundDrawables(nanDrawable, null, null, null);
        nv.setCompoundDrawables(nvDrawable, null, null, null);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order xingming, shenfenzheng, suoshudiqu, and only the first
                // empty one shows a toast. Text is compared exactly, so a field holding only
                // spaces passes.
                if (xingming.getText().toString().equals("")) {
                    Tools.ShowToast("请输入您的姓名");
                } else if (shenfenzheng.getText().toString().equals("")) {
                    Tools.ShowToast("请输入您的身份证号");
                } else if (suoshudiqu.getText().toString().equals("")){

                    Tools.ShowToast("请选择您的所属地区");
                }else {
                    xinxishezhiidata();
                }
            }
        });
    }

    /**
     * 设置信息
     */
    private void xinxishezhiidata() {
        // Copies the current form and the earlier region choice into the request object; its reply
        // is delivered to xinxishezhiHandler.
        SetgerenxinxiData phonecodeData = new SetgerenxinxiData();
        phonecodeData.phone = shoujihao.getText().toString();
        phonecodeData.name = xingming.getText().toString();
        phonecodeData.cardnumber=shenfenzheng.getText().toString();
        phonecodeData.villagename=villagename;
        phonecodeData.villageid=villageid;
        phonecodeData.sex=xingbie_str;
        phonecodeData.dataHandler = xinxishezhiHandler;
        phonecodeData.currentPage = strCurrentPage;
        phonecodeData.RunDataAsync();
    }
    // 注销
    private void zhuxiao() {
        // The stored session keys are overwritten with empty, "0" or "{}" values rather than
        // removed.
        MMKVUtils.putString("userphone", "");
        MMKVUtils.putString("userid", "0");
        MMKVUtils.putString("areaid", "0");
        MMKVUtils.putString("userinfo", "{}");
        MMKVUtils.putString("usertype", "0");
        MMKVUtils.putString("userinfo_gz", "{}");
        //注销后，取消推送
        if (!com.renvora.plat.data.Const.TS_Listend_Channels.contains(Const.gz_userinfo.id)
        )
            com.renvora.plat.data.Const.TS_Listend_Channels.add(Const.gz_userinfo.id);
        // The list now holds the current user's id, read from Const.gz_userinfo before that object
        // is replaced below; swapping the order would add the id of the fresh empty object
        // instead.
        Tools.delBaiduTags(JngsApplication.getInstance(),
                com.renvora.plat.data.Const.TS_Listend_Channels);

        //********剔除用户信息******************************************
        com.renvora.plat.data.Const.curUserInfo = new fm_single_userinfo_Data();
        Const.gz_userinfo = new single_gz_userinfo_data();
    }
    /**
     * Created while the activity is being built, so it binds to that thread's Looper. Only arg1 0
     * with arg2 above 0 leads to logout; arg1 0 with arg2 of 0 or less does nothing visible, and
     * any other arg1 shows the network toast.
     */
    private Handler xinxishezhiHandler=new Handler()
    {
        public void handleMessage(Message msg) {
            if( msg.arg1 == 0 )
            {
                if( msg.arg2 > 0){
                    // Clearing first means the stored session and the global user objects are
                    // already reset when LoginActivity starts.
                    zhuxiao();
                    Tools.ShowToast("个人信息修改成功,请重新登录！");
                    Intent denglu = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(denglu);
                    Xinxiwanshan_main_Activity.this.finish();
                }
            }
            else
            {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        };
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is handled. If the picker returns no Intent, data is null, the exception
        // is swallowed and the previous choice stays. An Intent without extras sets both fields to
        // null and empties suoshudiqu, so queding asks for a region again.
        if (requestCode == 1024) {
            try {
                String s = data.getStringExtra("name");
                villageid = data.getStringExtra("id");
                villagename=s;
                suoshudiqu.setText(s);
                // The label changes only when a name came back, and it is not changed back when a
                // null name clears the field.
                if(s!=null){
                    diquxuanze_btn.setText("重新选择");
                }
            } catch (Exception e) {
            }
        }

    }
}
