/*
 * Builds a form screen that turns an item passed in by intent into a new 得瑟 post in a chosen 商圈.
 * onCreate first binds the views, then copies the intent extras into the shared string fields,
 * then starts an async load whose reply may fill the item panel. The p_id, canyuid and pririvex_id
 * gathered this way are what the publish button later posts. The 商圈 picker is a separate activity
 * started for result, and its reply replaces pririvex_id. Both network calls report back through
 * Handler fields keyed on msg.arg1, and a loading dialog covers the screen from publish until the
 * reply arrives.
 */
package com.renvora.sdny.shangquanhuodong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.ResourceHelper;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanlist.PririVexList_activity;
import com.renvora.sdnysqclient.R;

/**
 * Screen for creating a 得瑟 entry from a 秀秀 item. It reads the extras pid, id, msg, sq_id and
 * sq_name, loads the item through get_desedatas, and posts pid, canyuid and pririvex_id through
 * add_xiuxiu_todese.
 */
public class xiuxiu_to_dese_activity extends AbstractCwdtActivity_toolbar {

    /**
     * Holds the most recent loading dialog; showProgressDialog replaces it, and
     * closeProgressDialog dismisses only the one it currently refers to.
     */
    private Dialog progressDialog = null;

    public String leixing = "";
    /**
     * Copied from the pid extra and sent with both the load request and the publish request, so it
     * stays "" when the extra is absent.
     */
    public String p_id = "";
    public String xx_id = "";
    public String sq_name = "";
    /**
     * Filled from the sq_id extra or by the picker reply; a non-empty value is what lets the
     * publish button post.
     */
    public String pririvex_id = "";
    /**
     * Copied from the id extra and posted as canyuid.
     */
    public String canyuid = "";
    public String xx_content = "";
    private LinearLayout msg_contetn; // 参与品
    private TextView msg_text;

    private TextView xuanshangquan; // 显示商圈
    private LinearLayout xuanzeshangquan; // 弹出商圈选择页面

    private singleshangquandata myshangquandata = new singleshangquandata(); // 选择的商圈

    /**
     * 发布按钮
     */
    private Button fabu;

    /**
     * Replaced by the reply of the item load; until that arrives it is a freshly constructed
     * object.
     */
    private singleyuezhandatas yuezhandata = new singleyuezhandatas(); // 返回的单条信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabudese_activity);
        PrepareComponents(); //实例化
        SetAppTitle("创建得瑟");


        // Order matters: getIntentdata writes to xuanshangquan, which stays null until getcontent
        // looks it up, and getxiuxiu_content sends p_id, which getIntentdata reads from the
        // intent.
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

        // Each extra is copied only when present, so a missing one leaves its field at the ""
        // default.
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
        // overwrites that text.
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
        // Views are looked up on every call, so this works whether the intent path or the load
        // handler reaches it first.
        msg_contetn = (LinearLayout) findViewById(R.id.msg_content);
        msg_contetn.setVisibility(View.VISIBLE);

        msg_text = (TextView) findViewById(R.id.msg_text);
        msg_text.setText(msg);
    }


    /**
     * 获取控件
     */
    public void getcontent() {
        // These lookups must happen before getIntentdata or any picker reply, since both write to
        // xuanshangquan.
        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);


        //显示商圈信息
        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);


        fabu = (Button) findViewById(R.id.fabu);

        fabu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // pririvex_id stays "" until the intent or the picker supplies one. It is the
                // only check before posting.
                if (pririvex_id.equals("")) {
                    Tools.ShowToast("请选择要发布信息的商圈！");
                    return;
                }

                // The dialog is shown before the async post starts, and neironghuoquhandle closes
                // it whatever the outcome.
                showProgressDialog("信息提交中,请稍后...");
                PostQuestion();
            }
        });

        xuanzeshangquan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent myintent = new Intent(xiuxiu_to_dese_activity.this, PririVexList_activity.class);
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
        // Only the three ids are sent; the item text is shown on screen but not posted from here.
        add_xiuxiu_todese mypostdatas = new add_xiuxiu_todese();
        mypostdatas.pid = p_id;
        mypostdatas.canyuid = canyuid;
        mypostdatas.pririvex_id = pririvex_id;

        // The reply arrives on neironghuoquhandle, which closes the dialog and then reads
        // msg.arg1.
        mypostdatas.dataHandler = neironghuoquhandle;
        mypostdatas.RunDataAsync();
    }

    /**
     * 获取秀秀信息
     */
    private void getxiuxiu_content() {
        get_desedatas datas = new get_desedatas();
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

            // arg1 0 means the load returned a singleyuezhandatas in msg.obj; any other value
            // leaves the screen as the intent set it.
            switch (msg.arg1) {
                case 0: {
                    lastdata = (singleyuezhandatas) msg.obj;
                    yuezhandata = lastdata;
                    // An empty msg keeps whatever text getIntentdata already put in the panel.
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

                    // A negative id in the reply marks a failure. The server's own msg is shown
                    // when it is non-empty, then a generic message, and the screen stays open so
                    // the user can publish again.
                    if (lastdata.id < 0) {
                        if (!lastdata.msg.equals("")) {
                            Tools.ShowToast(lastdata.msg);
                        }
                        Tools.ShowToast("创建得瑟失败");
                        return;
                    }

                    Tools.ShowToast("创建得瑟成功！");
                    // On success the screen finishes and returns to whatever started it.
                    xiuxiu_to_dese_activity.this.finish();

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
        // Each call builds a new dialog and overwrites the reference.
        progressDialog = createLoadingDialog(this, message);
        progressDialog.show();
    }


    @Override
    public void setProgressMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The message view is found by its resource name through ResourceHelper; nothing
            // happens when no dialog is showing.
            TextView messageView = (TextView) progressDialog.findViewById(ResourceHelper.getId(this, "tipTextView"));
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
     * Static, so it needs only a Context; the caller decides when to show the returned dialog.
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
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        // The inner dialog_view layout, not the inflated root, becomes the content, and it fills
        // the dialog in both directions.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
}
