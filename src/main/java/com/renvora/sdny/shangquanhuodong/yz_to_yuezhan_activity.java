/*
 * Builds a screen for creating a challenge post linked to a selected business district. onCreate
 * fills both time fields with the current time, binds the form views, reads intent extras and then
 * requests existing content for the pid. The submit button validates the form and sends the form
 * values asynchronously; neironghuoquhandle reports the result and closes the screen on success. A
 * district can arrive as an intent extra or from PririVexList_activity through onActivityResult.
 * The loading dialog from createLoadingDialog stays open from submission until the reply arrives.
 */
package com.renvora.sdny.shangquanhuodong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.DateTimePickDialogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class yz_to_yuezhan_activity extends AbstractCwdtActivity_toolbar {

    private EditText yz_title,yz_shuoming, yz_starttiem, endtime;
    private TextView yz_price;
    private Dialog progressDialog = null;
    public String leixing = "";
    public String p_id ="";
    public String xx_id = "";
    public String sq_name = "";
    /**
     * Target district id; the submit check rejects the form while this is still "".
     */
    public String pririvex_id = "";
    public String canyuid = "";
    public String xx_content = "";
    private singleshangquandata myshangquandata= new singleshangquandata();
    /**
     * Replaced by the reply to the content request; until then PostQuestion reads the default type
     * of a fresh instance.
     */
    private singleyuezhandatas yuezhandata =new singleyuezhandatas() ;
    private String initStartDateTime = "2016年11月3日 14:44"; // 初始化开始时间
    private String initEndDateTime = "2016年11月23日 17:44"; // 初始化结束时间
    private TextView msg_text;
    private LinearLayout msg_contetn;
    private TextView xuanshangquan;
    private LinearLayout xuanzeshangquan;
    private Button fabu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabuyuezhan_activity);
        PrepareComponents();
        SetAppTitle("创建约战");
        // This pattern must match the one PostQuestion parses, or submission sends empty times.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(System.currentTimeMillis());
        // Both fields start at the same current minute and overwrite the field defaults before
        // getcontent writes them into the EditTexts.
        initStartDateTime = sDateFormat.format(date);
        initEndDateTime = sDateFormat.format(date);
        // The call order matters: getcontent binds xuanshangquan, which getIntentdata uses, and
        // getIntentdata sets p_id, which getxiuxiu_content sends.
        getcontent();
        getIntentdata();
        getxiuxiu_content();

    }

    /**
     * Each extra is applied only when present, so a missing extra keeps the field's earlier value
     * instead of setting it to null.
     */
    public void getIntentdata() {
        Intent intent=getIntent();
        String pid=intent.getStringExtra("pid");
        String id=intent.getStringExtra("id");
        String msg=intent.getStringExtra("msg");
        String sq_id=intent.getStringExtra("sq_id");
        String sq_name=intent.getStringExtra("sq_name");
        if(pid!=null){
            p_id=pid;
        }
        if(id!=null){
            canyuid=id;
        }
        if(sq_id!=null){
            pririvex_id=sq_id;
        }
        if(msg!=null){
            msgcontent(msg);
            // Kept separately because PostQuestion sends xx_content, while the panel text can
            // later be replaced by the fetched message.
            xx_content=msg;
        }
        if(sq_name!=null){
            xuanshangquan.setText("已选商圈："+sq_name);
        }

    }
    /**
     * Shows the message panel, which stays hidden unless an intent message or a non-empty fetched
     * message arrives.
     */
    public void msgcontent(String msg){
        msg_contetn= (LinearLayout) findViewById(R.id.msg_content);
        msg_contetn.setVisibility(View.VISIBLE);
        msg_text= (TextView) findViewById(R.id.msg_text);
        msg_text.setText(msg);
    }
    public void getcontent(){
        xuanzeshangquan= (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan= (TextView) findViewById(R.id.xuanshangquan);
        xuanzeshangquan= (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan= (TextView) findViewById(R.id.xuanshangquan);
        yz_title= (EditText) findViewById(R.id.yz_title);
        yz_price= (TextView) findViewById(R.id.yz_price);
        yz_shuoming= (EditText) findViewById(R.id.yz_shuoming);
        yz_starttiem=(EditText) findViewById(R.id.yz_starttiem);
        endtime=(EditText) findViewById(R.id.endtime);
        yz_starttiem.setText(initStartDateTime);
        endtime.setText(initEndDateTime);
        yz_starttiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers are seeded with initEndDateTime, which equals the start value at
                // creation, and write the picked value into the clicked field.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        yz_to_yuezhan_activity.this, initEndDateTime);
                dateTimePicKDialog.dateTimePicKDialog(yz_starttiem);
            }
        });
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        yz_to_yuezhan_activity.this, initEndDateTime);
                dateTimePicKDialog.dateTimePicKDialog(endtime);
            }
        });
        fabu = (Button)findViewById(R.id.fabu);
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure. pririvex_id stays ""
                // until it is set by the "sq_id" extra or by a pick returned from the district
                // list.
                if (TextUtils.isEmpty(yz_title.getText())) {
                    Tools.ShowToast("标题不能为空！");
                    return;
                } else if (TextUtils.isEmpty(yz_price.getText())) {
                    Tools.ShowToast("价格不能为空！");
                    return;
                } else if (pririvex_id.equals("")) {
                    Tools.ShowToast("请选择要发布信息的商圈！");
                    return;
                }
                // The dialog opens before the request starts and is closed by neironghuoquhandle
                // on every reply.
                showProgressDialog("信息提交中,请稍后...");
                PostQuestion();

            }
        });
        xuanzeshangquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentscreeningPririVex = new Intent(yz_to_yuezhan_activity.this, PririVexList_activity.class);
                intentscreeningPririVex.putExtra("title", "请选择商圈");
                intentscreeningPririVex.putExtra(PririVexList_activity.OPT_DATA_STATUS, 1);
                // Request code 3 is the one onActivityResult checks to accept the picked district.
                yz_to_yuezhan_activity.this.startActivityForResult(intentscreeningPririVex, 3);
            }
        });
    }

    /**
     * 发布约战
     * */
    private void PostQuestion() {
        // Both strings stay "" if either parse fails, because they are assigned only after both
        // parses succeed.
        String endtimes="";
        String starttimes="";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Converts the display form to the sent form with the same fields, so a value shaped like
        // yyyy年MM月dd日 09:05 is sent as yyyy-MM-dd 09:05.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date starttime=null;
        Date endtime=null;
        try {
            starttime=sdf.parse(yz_starttiem.getText().toString());
            endtime=sdf.parse(this.endtime.getText().toString());
            starttimes=sdf2.format(starttime);
            endtimes=sdf2.format(endtime);
        } catch (ParseException e) {
            PrintUtils.printStackTrace(e);
        }
        add_xiuxiu_to_yuezhan data_url = new add_xiuxiu_to_yuezhan();
        data_url.xx_content = xx_content;
        // Type comes from the fetched content if its reply has already arrived; otherwise it is
        // the default of a new instance.
        data_url.xx_type = yuezhandata.type;
        data_url.xx_title = yz_title.getText().toString();
        data_url.xx_rep_content = yz_shuoming.getText().toString();
        data_url.xx_rep_money = yz_price.getText().toString();
        data_url.xx_starttime = starttimes;
        data_url.xx_endtime = endtimes;
        data_url.canyuid = canyuid;
        data_url.pririvex_id = pririvex_id;

        data_url.dataHandler = neironghuoquhandle;
        // The request runs asynchronously and its result comes back as a Message to
        // neironghuoquhandle.
        data_url.RunDataAsync();
    }
    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed first, so it closes on both success and failure.
            closeProgressDialog();
            singlefanhuidata retString = new singlefanhuidata();
            // arg1 0 means the request returned a result object; any other value is treated as a
            // failed post.
            if (msg.arg1 == 0) {
                retString = (singlefanhuidata) msg.obj;
                // An id of zero or more counts as success and closes the screen; a negative id
                // shows the server message, if it is not empty, and then the generic failure
                // toast.
                if (retString.id >= 0) {
                    Tools.ShowToast("创建约战成功！");
                    finish();
                } else {
                    if (!retString.msg.equals("")) {
                        Tools.ShowToast(retString.msg);
                    }
                    Tools.ShowToast("创建约战失败");
                }
            } else {
                Tools.ShowToast("信息发布失败");
            }

        }
    };
    private Handler getyuezhanhandle =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A failed fetch (arg1 not 0) leaves the earlier yuezhandata in place.
            singleyuezhandatas yuezData = new singleyuezhandatas();
            if (msg.arg1 == 0) {
                yuezData = (singleyuezhandatas) msg.obj;
                yuezhandata = yuezData;
                // A non-empty fetched message replaces any message shown from the intent extra,
                // but xx_content keeps the extra's text.
                if(!yuezhandata.msg.equals("")){
                    msgcontent(yuezhandata.msg);
                }

            }

        }
    };
    private void getxiuxiu_content() {
        do_get_yuezhan_contents url_data=new do_get_yuezhan_contents();
        // p_id is already set here because getIntentdata runs before this method in onCreate.
        url_data.pid=p_id;
        url_data.dataHandler=getyuezhanhandle;
        url_data.RunDataAsync();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent with request code 3 updates the
        // selection.
        if (requestCode == 3 && data != null) {
            Bundle bundle = data.getExtras();
            singleshangquandata Item =new  singleshangquandata();
            Item = (singleshangquandata) bundle.getSerializable(PririVexList_activity.EXT_DATA_SELECTED);
            myshangquandata=Item;
            xuanshangquan.setText("已选商圈：" + myshangquandata.sq_name);
            // Setting this id lets the submit check pass the district step.
            pririvex_id = myshangquandata.id;
        }
    }
    public void showProgressDialog(String message) {
        // A new dialog is built on each call, and the field keeps only the latest one for
        // closeProgressDialog.
        progressDialog = createLoadingDialog(this, message);
        progressDialog.show();
    }

    @Override
    public void setProgressMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The message view is found by resource name through ResourceUtils, and the text is
            // changed only while the dialog is showing.
            TextView progressMessage = (TextView) progressDialog.findViewById(ResourceUtils.getId(this, "tipTextView"));
            progressMessage.setText(message);
        }
    }

    @Override
    public void closeProgressDialog() {
        // Null check covers a reply arriving when no dialog was ever created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    public static Dialog createLoadingDialog(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        // Only the inner dialog_view layout becomes the dialog content, so the other views must be
        // inside it to appear.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(message);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Touching outside does not close the dialog, but the back key can, and the request keeps
        // running after that.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;
    }
}
