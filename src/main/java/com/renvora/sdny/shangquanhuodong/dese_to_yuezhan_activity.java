/*
 * Screen that creates a 约战 from an existing 得瑟 post. onCreate binds the views and their listeners,
 * reads the intent extras, and then loads the post's content asynchronously with
 * get_dese_contents; its handler keeps the returned singleyuezhandatas and shows its message.
 * Publishing checks the title, the price and the chosen 商圈, shows a loading dialog, converts both
 * times to the server format, and sends add_dese_to_yuezhan. Its handler closes the dialog,
 * reports the outcome and finishes on success. The 商圈 can be replaced at any time through
 * PririVexList_activity (request code 3), which updates pririvex_id.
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
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdnysqclient.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class dese_to_yuezhan_activity extends AbstractCwdtActivity_toolbar {

    //我的商圈
    private TextView xuanshangquan;
    private LinearLayout xuanzeshangquan; //选择商圈

    private EditText yz_title;  //约战标题
    private TextView yz_price;  //约战价格
    private EditText yz_shuoming;  //约战说明
    private EditText yz_starttiem;  //约战开始时间
    private EditText endtime;  //约战结束时间
    private Button fabu;

    private Dialog progressDialog = null;

    public String leixing = "";
    public String p_id = "";
    public String xx_id = "";
    public String sq_name = ""; //商圈名称
    public String pririvex_id = ""; //商圈id
    public String canyuid = ""; //参与约战的id
    public String xx_content = ""; //信息内容
    private singleshangquandata myshangquandata = new singleshangquandata();
    /**
     * This stays a default instance until getyuezhanhandle replaces it. Its type field is sent as
     * xx_type.
     */
    private singleyuezhandatas yuezhandata = new singleyuezhandatas();

    private LinearLayout msg_contetn;
    private TextView msg_text;


    /**
     * These two values are overwritten in onCreate with the current time before any view shows
     * them.
     */
    private String initStartDateTime = "2016年11月3日 14:44"; // 初始化开始时间
    private String initEndDateTime = "2016年11月23日 17:44"; // 初始化结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabuyuezhan_activity);
        PrepareComponents();
        SetAppTitle("创建约战");
        // The same pattern is used in PostQuestion to parse the fields back, so the pickers must
        // write text in this form.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(System.currentTimeMillis());
        initStartDateTime = sDateFormat.format(date);
        initEndDateTime = sDateFormat.format(date);

        // getcontent must run first. getIntentdata writes into xuanshangquan, which is only looked
        // up there, and getdese_content needs the p_id set by getIntentdata.
        getcontent();
        getIntentdata();
        getdese_content();

    }

    /*
    * 获取intent种带来的数据
    * */
    public void getIntentdata() {
        Intent intent = getIntent();
        String pid = intent.getStringExtra("pid");
        String id = intent.getStringExtra("id"); //信息id
        String msg = intent.getStringExtra("msg"); //信息内容
        String sq_id = intent.getStringExtra("sq_id"); //商圈id
        String sq_name = intent.getStringExtra("sq_name"); //商圈名称

        // A missing extra keeps the field's empty-string default. An empty pririvex_id later
        // blocks submission until a 商圈 is picked.
        if (pid != null) {
            p_id = pid;
        }
        if (id != null) {
            this.canyuid = id;
        }
        if (sq_id!=null){
            this.pririvex_id = sq_id;
        }
        if (msg != null) {
            //将信息内容显示出来
            msgcontent(msg);
            // Kept so that PostQuestion sends the same text as xx_content.
            xx_content = msg;
        }
        if (sq_name!=null) {
            //显示默认商圈名称
            xuanshangquan.setText("已选商圈：" + sq_name);
        }

    }

    /**
     * Makes the hidden message area visible and fills it. This is called both for the intent's msg
     * and for the loaded content, and the later call replaces the text.
     */
    public void msgcontent(String msg){
        //将信息内容显示出来
        msg_contetn =(LinearLayout)findViewById(R.id.msg_content);
        msg_contetn.setVisibility(View.VISIBLE);
        msg_text = (TextView) findViewById(R.id.msg_text);
        msg_text.setText(msg);
    }


    /**
     * 更新详细页面信息
     */
    public void getcontent() {

        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);//显示选择商圈按钮

        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);//显示选择商圈按钮

       yz_title =(EditText) findViewById(R.id.yz_title);  //约战标题
       yz_price = (TextView) findViewById(R.id.yz_price);  //信息价格
       yz_shuoming =(EditText) findViewById(R.id.yz_shuoming); //约战说明
       yz_starttiem = (EditText) findViewById(R.id.yz_starttiem); //约战开始时间
       endtime = (EditText) findViewById(R.id.endtime); //约战结束时间

        // Both fields start at the current time formatted by onCreate.
        yz_starttiem.setText(initStartDateTime);
        endtime.setText(initEndDateTime);


        yz_starttiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open at initEndDateTime, which onCreate set to the same current
                // time as the start. The picker writes its choice straight into the clicked
                // EditText.
                DateTimePickDialogUtil pickDialogUtil = new DateTimePickDialogUtil(dese_to_yuezhan_activity.this, initEndDateTime);
                pickDialogUtil.dateTimePicKDialog(yz_starttiem);
            }
        });

        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil pickDialogUtil = new DateTimePickDialogUtil(dese_to_yuezhan_activity.this, initEndDateTime);
                pickDialogUtil.dateTimePicKDialog(endtime);
            }
        });

       fabu =(Button) findViewById(R.id.fabu);

        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行提交内容操作
                if (TextUtils.isEmpty(yz_title.getText())){
                    Tools.ShowToast("标题不能为空！");
                    return;
                }else if (TextUtils.isEmpty(yz_price.getText())){
                    Tools.ShowToast("价格不能为空！");
                    return;
                }else if (pririvex_id.equals("")){
                    Tools.ShowToast("请选择要发布信息的商圈！");
                    return;
                }
                // The dialog is opened here and closed either by PostQuestion on a time-format
                // error or by neironghuoquhandle when the reply arrives.
                showProgressDialog("信息提交中,请稍后...");
                PostQuestion();
            }
        });


        xuanzeshangquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(dese_to_yuezhan_activity.this, PririVexList_activity.class);
                intent.putExtra("title","请选择商圈");
                intent.putExtra(PririVexList_activity.OPT_DATA_STATUS, 1);
                // Request code 3 is the one onActivityResult looks for to pick up the chosen 商圈.
                startActivityForResult(intent, 3);
            }
        });

    }

    private void PostQuestion(){
        //验证通过之后
        //把约战内容，发送到服务器上面

        String starttime = "";
        String endtimes="";
        // Converts the picker text "yyyy年MM月dd日 HH:mm" into "yyyy-MM-dd HH:mm" for the request.
        // The minutes are carried over unchanged.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  //之前格式
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");  //之后格式

        try {
         Date d= sDateFormat.parse(yz_starttiem.getText().toString());
         Date de= sDateFormat.parse(endtime.getText().toString());
         starttime = timeFormat.format(d);
         endtimes=timeFormat.format(de);

        } catch (ParseException e) {
            // If either text fails to parse, the request is not sent.
            PrintUtils.printStackTrace(e);
            closeProgressDialog();
            Tools.ShowToast("时间格式不正确！");
            return;
        }

        com.renvora.sdny.shangquanhuodong.add_dese_to_yuezhan getinfo = new add_dese_to_yuezhan();
        getinfo.xx_content = this.xx_content;
        // If the user publishes before getyuezhanhandle has run, this is the type of the default
        // singleyuezhandatas.
        getinfo.xx_type = this.yuezhandata.type;
        getinfo.xx_title = yz_title.getText().toString();
        getinfo.xx_rep_content = yz_shuoming.getText().toString();
        // The price text is sent unparsed. Only emptiness was checked before this point.
        getinfo.xx_rep_money =  yz_price.getText().toString();
        getinfo.xx_starttime = starttime;
        getinfo.xx_endtime = endtimes;
        getinfo.canyuid = this.canyuid;
        getinfo.pririvex_id = this.pririvex_id;
        // The reply is delivered to neironghuoquhandle, which closes the dialog this flow opened.
        getinfo.dataHandler = neironghuoquhandle;
        getinfo.RunDataAsync();
    }

    /*
    *获取約戦的内容
    * */
    private  void  getdese_content(){
        // With no "pid" extra, p_id is still the empty string and is sent as such.
        get_dese_contents getcontent =new get_dese_contents();
        getcontent.pid = this.p_id;
        getcontent.dataHandler = getyuezhanhandle;
        getcontent.RunDataAsync();
    }

    //获取約戰内容的handle
    private Handler getyuezhanhandle = new Handler() {
        @Override
        public void handleMessage(Message msg1) {
            singleyuezhandatas resultdata = new singleyuezhandatas();

            // Only a parsed reply (arg1 = 0) replaces yuezhandata. On failure the default instance
            // stays, and no message is shown.
            if (msg1.arg1 == 0) {
                yuezhandata = (singleyuezhandatas) msg1.obj;
                // An empty msg leaves the message area as it was, which may still show the
                // intent's text.
                if (!yuezhandata.msg.equals("")){
                    msgcontent(yuezhandata.msg);
                }
            }

        }


    };

    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg1) {
            // The dialog is closed first, whatever the outcome.
            closeProgressDialog();
            com.renvora.sdny.fabuwuzi.singlefanhuidata resultdata = new com.renvora.sdny.fabuwuzi.singlefanhuidata();

            if (msg1.arg1 == 0) {
                com.renvora.sdny.fabuwuzi.singlefanhuidata result = (com.renvora.sdny.fabuwuzi.singlefanhuidata) msg1.obj;
              // A negative id marks a refusal. The server's own msg, when present, is toasted
              // before the generic failure text.
              if (result.id <0){
                  if (!result.msg.equals("")){
                      Tools.ShowToast(result.msg);
                  }
                  Tools.ShowToast("创建约战失败");

              }else {
                  // Success closes this screen, and nothing is handed back to the caller.
                  Tools.ShowToast("创建约战成功！");
                  //提交页面
                  finish();
              }
            } else {
                // arg1 is nonzero here, meaning the reply could not be parsed into a
                // singlefanhuidata.
                Tools.ShowToast("信息发布失败");
            }

        }


    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 3 that carries an Intent is accepted, and resultCode is not
        // examined.
        if (requestCode == 3 && data != null) {
            Bundle extras = data.getExtras();
            singleshangquandata result = new singleshangquandata();
            // The picker returns the selected 商圈 as a Serializable under EXT_DATA_SELECTED.
            result = (singleshangquandata) extras.getSerializable(PririVexList_activity.EXT_DATA_SELECTED);
            myshangquandata = result;
            //显示默认商圈名称
            xuanshangquan.setText("已选商圈：" + myshangquandata.sq_name);
            // This replaces any sq_id that came in the intent and is the value the publish check
            // and the request use.
            pririvex_id = myshangquandata.id;

        }
    }

    public void showProgressDialog(String massage) {
        // A new dialog is built on each call and replaces the reference that closeProgressDialog
        // dismisses.
        progressDialog = createLoadingDialog(this, massage);
        progressDialog.show();
    }

    /**
     * 编辑提示信息
     *
     * @param msg 进度条提示信息
     */
    @Override
    public void setProgressMessage(String msg) {
        // The text is only changed while the dialog is on screen. The view is found by resource
        // name through ResourceUtils.
        if (progressDialog != null && progressDialog.isShowing()) {
            TextView msgView = (TextView) progressDialog.findViewById(ResourceUtils.getId(this, "tipTextView"));
            msgView.setText(msg);
        }
    }

    /**
     * 关闭进度条
     */
    @Override
    public void closeProgressDialog() {
        // Dismissing is skipped only when no dialog has ever been created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // The animation starts on the image before the dialog is shown, so it is already running
        // when the dialog appears.
        Animation rollingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);//加载动画
        spaceshipImage.startAnimation(rollingAnimation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//自定义样式
        loadingDialog.setCanceledOnTouchOutside(false);//false 外部的点击无效
        loadingDialog.setCancelable(true);//false loading时不被关闭   true  回退的时候正常退出
        // The inner dialog_view layout, not the inflated root, becomes the dialog's content,
        // stretched to fill the window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(//内容视图view
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;
    }

}
