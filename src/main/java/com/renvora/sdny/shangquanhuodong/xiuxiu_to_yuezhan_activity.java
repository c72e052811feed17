/*
 * Builds a form screen that turns an item passed in by intent into a new 约战 post in a chosen 商圈,
 * with a title, price, description and start and end time. onCreate seeds both time fields with
 * the current time, binds the views, and copies the intent extras into shared string fields. It
 * then starts an async load whose reply fills the item panel and supplies the type that is posted
 * later. Publishing checks the title, price and 商圈, reformats the two times and posts everything
 * through add_xiuxiu_to_yuezhan; a picker activity started for result supplies the 商圈. Both
 * network replies come back through Handler fields keyed on msg.arg1.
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

public class xiuxiu_to_yuezhan_activity extends AbstractCwdtActivity_toolbar {

    /**
     * Holds the most recent loading dialog; each showProgressDialog call replaces it, and
     * closeProgressDialog dismisses only this one.
     */
    private Dialog progressDialog = null;

    public String leixing = "";
    /**
     * Copied from the pid extra and sent only with the load request, not with the publish request.
     */
    public String p_id = "";
    public String xx_id = "";
    public String sq_name = "";
    /**
     * Filled from the sq_id extra or by the picker reply, and posted as the 商圈 id; publishing
     * stops while it is "".
     */
    public String pririvex_id = "";
    public String canyuid = "";
    /**
     * The intent's msg text, posted as xx_content even when the load later shows different text in
     * the panel.
     */
    public String xx_content = "";
    private LinearLayout msg_contetn; // 参与品
    private TextView msg_text;

    private TextView xuanshangquan; // 显示商圈
    private LinearLayout xuanzeshangquan; // 弹出商圈选择页面

    private singleshangquandata myshangquandata = new singleshangquandata(); // 选择的商圈

    /**
     * 约战信息
     */

    private EditText yz_title; // 标题
    /**
     * Posted as text with no conversion; publishing checks only that it is not empty.
     */
    private TextView yz_price; // 价格
    private EditText yz_shuoming; // 说明
    /**
     * Both time fields hold text in the yyyy年MM月dd日 HH:mm pattern that PostQuestion parses back.
     */
    private EditText yz_starttiem; // 开始时间
    private EditText endtime; // 结束时间
    /**
     * 发布按钮
     */
    private Button fabu;

    /**
     * Its type field is posted as xx_type; before the load replies, that value comes from a
     * freshly constructed object.
     */
    private singleyuezhandatas yuezhandata = new singleyuezhandatas(); // 返回的约战信息

    /**
     * Overwritten in onCreate with the current time before any view reads it.
     */
    private String initStartDateTime = "2016年11月3日 14:44"; // 初始化开始时间
    private String initEndDateTime = "2016年11月23日 17:44"; // 初始化结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabuyuezhan_activity);
        PrepareComponents(); //实例化
        SetAppTitle("创建约战");


        // This pattern must match the one PostQuestion parses with; otherwise publishing sends
        // empty times.
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        initStartDateTime = formatter.format(curDate);
        // Both fields start at the same moment, so a user who changes neither one posts equal
        // start and end times.
        initEndDateTime = formatter.format(curDate);

        // Order matters: the times must be set before getcontent writes them into the EditTexts,
        // getcontent must bind xuanshangquan before getIntentdata writes to it, and getIntentdata
        // must set p_id before getxiuxiu_content sends it.
        getcontent();
        getIntentdata();
        getxiuxiu_content();
    }

    /**
     * 获取传递数据
     */
    public void getIntentdata() {
        Intent mIntent = getIntent();
        String pid = mIntent.getStringExtra("pid");
        String id = mIntent.getStringExtra("id");
        String msg = mIntent.getStringExtra("msg");
        String sq_id = mIntent.getStringExtra("sq_id");
        String sq_name = mIntent.getStringExtra("sq_name");

        // Each extra is copied only when present, so a missing one leaves its field at "".
        if (pid != null) {
            p_id = pid;
        }

        if (id != null) {
            canyuid = id;
        }

        if (sq_id != null) {
            pririvex_id = sq_id;
        }

        // The panel shows the intent text at once; a later load reply with a non-empty msg
        // replaces that text.
        if (msg != null) {
            msgcontent(msg);
            xx_content = msg;
        }

        if (sq_name != null) {
            xuanshangquan.setText("已选商圈：" + sq_name);
        }
    }

    /**
     * 显示要参与的品
     */
    public void msgcontent(String msg) {
        // Views are looked up on every call, so the intent path and the load handler can both call
        // this in either order.
        msg_contetn = (LinearLayout) findViewById(R.id.msg_content);
        msg_contetn.setVisibility(View.VISIBLE);

        msg_text = (TextView) findViewById(R.id.msg_text);
        msg_text.setText(msg);
    }


    /**
     * 获取控件
     */
    public void getcontent() {
        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);


        //显示商圈信息
        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);

        yz_title = (EditText) findViewById(R.id.yz_title);
        yz_price = (TextView) findViewById(R.id.yz_price);
        yz_shuoming = (EditText) findViewById(R.id.yz_shuoming);
        yz_starttiem = (EditText) findViewById(R.id.yz_starttiem);
        endtime = (EditText) findViewById(R.id.endtime);

        // These fill the fields with the creation time, which is the text PostQuestion parses if
        // the user changes nothing.
        yz_starttiem.setText(initStartDateTime);
        endtime.setText(initEndDateTime);

        yz_starttiem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both pickers are built with initEndDateTime, the creation time, rather than the
                // field's current text; the EditText passed next is the field this picker was
                // opened from.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        xiuxiu_to_yuezhan_activity.this, initEndDateTime);
                dateTimePicKDialog.dateTimePicKDialog(yz_starttiem);
            }
        });

        endtime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        xiuxiu_to_yuezhan_activity.this, initEndDateTime);
                dateTimePicKDialog.dateTimePicKDialog(endtime);
            }
        });


        fabu = (Button) findViewById(R.id.fabu);

        fabu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Checks run in the order title, price, 商圈, and the first failure stops with its
                // own toast; the description and the times are not checked.
                if (TextUtils.isEmpty(yz_title.getText())) {
                    Tools.ShowToast("标题不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(yz_price.getText())) {
                    Tools.ShowToast("价格不能为空！");
                    return;
                }

                // pririvex_id stays "" until the intent or the picker supplies one.
                if (pririvex_id.equals("")) {
                    Tools.ShowToast("请选择要发布信息的商圈！");
                    return;
                }

                // The dialog is shown before the async post starts, and neironghuoquhandle closes
                // it on every reply.
                showProgressDialog("信息提交中,请稍后...");
                PostQuestion();
            }
        });

        xuanzeshangquan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent myintent = new Intent(xiuxiu_to_yuezhan_activity.this, PririVexList_activity.class);
                myintent.putExtra("title", "请选择商圈");
                myintent.putExtra(PririVexList_activity.OPT_DATA_STATUS, 1);
                // Request code 3 is the code onActivityResult matches when it reads the picked 商圈.
                startActivityForResult(myintent, 3);

            }
        });
    }

    /**
     * 提交信息
     */
    private void PostQuestion() {

        // Each field is parsed with the display pattern and then written again with a second
        // pattern: the 年 and 月 markers become hyphens, 日 is dropped, and the space and HH:mm stay.
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm");

        String starttime = "";
        String endtimestr = "";

        // Both values are parsed before either one is formatted, so a failure in either leaves
        // both starttime and endtimestr empty; the error is only logged, and the post still goes
        // out.
        try {
            Date startdate = formatter.parse(yz_starttiem.getText()
                    .toString());
            Date enddate = formatter.parse(endtime.getText()
                    .toString());

            formatter = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");

            starttime = formatter.format(startdate);
            endtimestr = formatter.format(enddate);

        } catch (ParseException e1) {
            PrintUtils.printStackTrace(e1);
        }

        add_xiuxiu_to_yuezhan mypostdatas = new add_xiuxiu_to_yuezhan();
        mypostdatas.xx_content = xx_content;// 传递数据
        // Read from whatever the load has stored by the time publish is pressed.
        mypostdatas.xx_type = yuezhandata.type;
        mypostdatas.xx_title = yz_title.getText().toString();
        mypostdatas.xx_rep_content = yz_shuoming.getText().toString();
        // The price text is sent as typed, with no numeric parsing.
        mypostdatas.xx_rep_money = yz_price.getText().toString();
        mypostdatas.xx_starttime = starttime;
        mypostdatas.xx_endtime = endtimestr;
        mypostdatas.canyuid = canyuid;
        mypostdatas.pririvex_id = pririvex_id;//商圈id

        // The reply arrives on neironghuoquhandle, which closes the dialog and then reads
        // msg.arg1.
        mypostdatas.dataHandler = neironghuoquhandle;
        mypostdatas.RunDataAsync();

    }

    /**
     * 获取秀秀信息
     */
    private void getxiuxiu_content() {
        // The item is fetched by p_id from the intent, so this call must follow getIntentdata.
        get_yuezhandatas datas = new get_yuezhandatas();
        datas.pid = p_id;
        datas.dataHandler = getyuezhanhandle;
        datas.RunDataAsync();
    }

    /**
     * Created as a field with no Looper argument, so it runs on the thread that builds the
     * activity, where the views may be touched.
     */
    private Handler getyuezhanhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singleyuezhandatas lastdata = new singleyuezhandatas();

            // arg1 0 means the load put a singleyuezhandatas in msg.obj; any other value leaves
            // yuezhandata at its initial object.
            switch (msg.arg1) {
                case 0: {
                    lastdata = (singleyuezhandatas) msg.obj;
                    yuezhandata = lastdata;
                    // An empty msg keeps the panel text set from the intent.
                    if (!yuezhandata.msg.equals("")) {
                        msgcontent(yuezhandata.msg);
                    }


                }
                default:

                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply that carries data is taken, whatever resultCode is. Its id becomes the
        // pririvex_id that the publish check reads.
        if (requestCode == 3 && data != null) {
            Bundle bundleResult = data.getExtras();

            singleshangquandata resultshangquandata = new singleshangquandata();
            // The picker returns a serialized singleshangquandata under EXT_DATA_SELECTED. Its
            // sq_name is shown in the label.
            resultshangquandata = (singleshangquandata) bundleResult.getSerializable(PririVexList_activity.EXT_DATA_SELECTED);
            xuanshangquan.setText("已选商圈：" + resultshangquandata.sq_name);
            myshangquandata = resultshangquandata;
            pririvex_id = resultshangquandata.id;


            return;
        }
    }


    /**
     * 提交数据 放回的结果
     */
    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closing first means the dialog goes away on success, on failure and for any other
            // arg1 alike.
            closeProgressDialog();

            singlefanhuidata lastdata = new singlefanhuidata();

            switch (msg.arg1) {
                case 0: {
                    lastdata = (singlefanhuidata) msg.obj;

                    // A negative id marks a failure. The server's own msg is shown when it is
                    // non-empty, then a generic message, and the form stays open for another try.
                    if (lastdata.id < 0) {
                        if (!lastdata.msg.equals("")) {
                            Tools.ShowToast(lastdata.msg);
                        }
                        Tools.ShowToast("创建约战失败");
                        return;
                    }

                    Tools.ShowToast("创建约战成功！");
                    // On success the screen finishes and returns to whatever started it.
                    xiuxiu_to_yuezhan_activity.this.finish();

                    break;

                }
                // Any non-zero arg1 is treated as a failed request.
                default:
                    Tools.ShowToast("信息发布失败");
                    break;
            }

        }
    };


    public void showProgressDialog(String message) {
        progressDialog = createLoadingDialog(this, message);
        progressDialog.show();
    }


    @Override
    public void setProgressMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The message view is found by its resource name through ResourceUtils; nothing
            // happens when no dialog is showing.
            TextView messageView = (TextView) progressDialog.findViewById(ResourceUtils.getId(this, "tipTextView"));
            messageView.setText(message);
        }
    }


    @Override
    public void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Static, so it needs only a Context; the caller shows the returned dialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        loadingDialog.setCancelable(true);
        // The inner dialog_view layout, not the inflated root, becomes the content, and it fills
        // the dialog in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
}
