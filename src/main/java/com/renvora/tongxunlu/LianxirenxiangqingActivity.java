/*
 * Shows one contact's name and up to three phone numbers taken from the launching intent, and
 * gives each number two actions: an SMS compose screen and a confirm dialog that opens the dialer.
 * onCreate binds the views, copies the passed singlelianxirenData into sData, wires the listeners,
 * then hides rows whose number is empty. Every listener reads sData only when tapped. Mydialog is
 * the shared confirm step for the three call taps.
 */
package com.renvora.tongxunlu;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.data.singleContact;
import com.renvora.plat.view.AbstractCwdtActivity;

import java.util.ArrayList;

public class LianxirenxiangqingActivity extends AbstractCwdtActivity {
    private TextView xingming,dianhua1,dianhua2,guhua,youxiang;
    private LinearLayout dianhua1_l,dianhua2_l,guhua_l,youxiang_l;

    private ArrayList<singleContact> arrayList=new ArrayList<singleContact>();
    private singlelianxirenData sData=new singlelianxirenData();
    private RelativeLayout duanxin1,duanxin2,duanxin3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lianxirenxiangqing_dg);
        PrepareComponents();
        SetAppTitle("联系人详情");

        xingming=(TextView)findViewById(R.id.tv_name);
        dianhua1=(TextView)findViewById(R.id.tv_mob1);
        dianhua2=(TextView)findViewById(R.id.tv_mob2);
        guhua=(TextView)findViewById(R.id.tv_phone);
        youxiang=(TextView)findViewById(R.id.tv_email);

        dianhua1_l=(LinearLayout)findViewById(R.id.dianhua1);
        dianhua2_l=(LinearLayout)findViewById(R.id.dianhua2);
        guhua_l=(LinearLayout)findViewById(R.id.guhua);
        youxiang_l=(LinearLayout)findViewById(R.id.youxiang);

        duanxin1=(RelativeLayout)findViewById(R.id.duanxin1);
        duanxin2=(RelativeLayout)findViewById(R.id.duanxin2);
        duanxin3=(RelativeLayout)findViewById(R.id.duanxin3);
        Intent intent=getIntent();
        // The contact arrives as the serializable extra "data"; assigning it to sData replaces the
        // field's initial empty object, so later taps use the passed contact.
        singlelianxirenData data=(singlelianxirenData)intent.getExtras().get("data");
        sData=data;
        if(data!=null){
            xingming.setText(data.name);
            dianhua1.setText(sData.phone1);
            dianhua2.setText(sData.phone2);
            // The email text youxiang is never filled; its row is hidden below regardless.
            guhua.setText(sData.phone3);

        }
        duanxin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with an smsto: URI opens a messaging app's compose screen
                // addressed to phone1; nothing is sent until the user sends it there.
                Uri uri = Uri.parse("smsto:" + sData.phone1);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(it);
            }
        });
        duanxin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("smsto:" + sData.phone2);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(it);
            }
        });
        duanxin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("smsto:" + sData.phone3);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(it);
            }
        });

        dianhua1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number text doesn't dial directly: it builds a prompt asking to
                // confirm calling that number, with call (left) and cancel (right) labels, and
                // hands them to Mydialog.
                String title ="确定拨打电话"+sData.phone1+"?";
                String left="呼叫";
                String right="取消";
                final String number=sData.phone1;



                Mydialog(title, left, right, number);
            }
        });
        dianhua2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title ="确定拨打电话"+sData.phone2+"?";
                String left="呼叫";
                String right="取消";
                final String number=sData.phone2;



                Mydialog(title, left, right, number);
            }
        });
        guhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title ="确定拨打电话"+sData.phone3+"?";
                String left="呼叫";
                String right="取消";
                final String number=sData.phone3;



                Mydialog(title, left, right, number);
            }
        });

        // A missing contact or a missing or empty number hides its whole row, so its SMS and call
        // taps can't be reached.
        if (sData == null || TextUtils.isEmpty(sData.phone1)){
            dianhua1_l.setVisibility(View.GONE);
        }
        if (sData == null || TextUtils.isEmpty(sData.phone2)){
            dianhua2_l.setVisibility(View.GONE);
        }
        if (sData == null || TextUtils.isEmpty(sData.phone3)){
            guhua_l.setVisibility(View.GONE);
        }
        // The email row is hidden whatever the contact holds.
        youxiang_l.setVisibility(View.GONE);
    }

    /**
     * Shows a MyDialog with the given title and button labels; only the left button leads
     * anywhere, while the right and close buttons just dismiss.
     */
    private void Mydialog(String title,String left,String right,final String phone){

        final MyDialog dialog = new MyDialog(LianxirenxiangqingActivity.this, R.style.MyDialog, title, left, right,
                new MyDialog.DialogClickListener() {

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();

                        // The literal action string is Intent.ACTION_DIAL, which opens the dialer
                        // with the tel: number filled in rather than placing the call. Dismissing
                        // first keeps the dialog from staying open behind the dialer.
                        Intent dialnumber = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + phone));
                        dialnumber.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialnumber);

                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

}
