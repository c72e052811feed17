/*
 * Signs a user in by one of three paths: account and password, WeChat authorization through
 * ShareSDK, or QQ authorization through the Tencent SDK. The password path hands the credentials
 * to fm_userLogin, whose result reaches loginHandler and then SetLogindata. The WeChat and QQ
 * paths first collect a provider openid, then getuserbyopenid asks for the bound account;
 * GetUserHandler logs in on a match or opens the phone verification screen, whose returned user
 * comes back through onActivityResult into SetLogindata. SDK callbacks are forwarded to Handlers,
 * and the five identity fields are shared state that each third-party attempt resets first.
 */
package com.renvora.jngs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvora.jngs.chat.ChatHelper;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.dataopt.fm_userLogin;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.jngs.wangjimima.Wangjimima_Activity;
import com.renvora.plat.data.GlobalData;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.shoujihaoyanzheng.Shoujihaoyanzheng_Activity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.WorkFlowWebActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AbstractCwdtActivity_toolbar implements PlatformActionListener{

    public String LogTag = this.getClass().getSimpleName();

    public Message dataMessage = null;

    public int i = 0;
    public int off = 0;

    public int lorr = 0;

    public int aa = 0;
    public int bb = 0;

    private EditText_Del etphone;
    private EditText_Del etpassword;
    private Button btn_reg;
    private Button btn_submit;
    private TextView zhuce_text;
    private TextView wangjimima_text;
    private String TAG = this.getClass().getSimpleName();
    private Bitmap bmp;
    private Bitmap bmp_zoom;
    private Animation shake;

    private String strPhone;
    private String strPwd;
    private ImageView relativeLayout;
    //指定qq SDK实例对象，并传递appid
    public static  Tencent mTencent;
    private CheckBox xybox;

    /**
     * Built in initOpenidAndToken from the shared Tencent token after a QQ login succeeds, and
     * used once to request the QQ profile.
     */
    private UserInfo mInfo = null;

    private ImageView denglu_weixin_img;
    private ImageView denglu_qq_img;

    /**
     * Identity gathered during one third-party attempt; clearqqwxdata blanks all five before each
     * WeChat or QQ start, and each success path also blanks the other provider's openid, so
     * getuserbyopenid sends only the current provider's id.
     */
    private String qq_token = "";
    private String qq_expires = "";
    private String qq_openid = "";
    private String wxopenid = "";
    private String wxunionid = "";

    /**
     * Holds the nickname from the provider profile; it is replaced with a new instance on every
     * WeChat or QQ success so no older nickname is carried into the verification screen.
     */
    private single_logininfo logininfo = new single_logininfo();

    /**
     * Result of the password login: arg1 0 means msg.obj carries the user passed to SetLogindata;
     * any other value shows a failure toast. The dialog opened in submitLoginInfo is closed in
     * both cases.
     */
    private final Handler loginHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                LoginActivity.this.SetLogindata(msg);
            } else {
                Tools.ShowToast("登录失败，请检查您的账号密码后重试！");
            }
        }
    };

    /**
     * Result of the openid lookup, keyed on arg1: 0 found a bound user, 1 found none, 2 and 3 are
     * failures with their own toasts; any other value only closes the dialog.
     */
    private Handler GetUserHandler = new Handler() {
        public void handleMessage(Message msg) {
            closeProgressDialog();
            switch (msg.arg1) {
                case 0:
                    SetLogindata(msg);
                    break;
                case 1: {//没有用户是就跳转到验证码界面
                    // Packs every collected identity field plus the nickname so the verification
                    // screen can bind a phone account; request code 1024 is the one
                    // onActivityResult checks for.
                    single_logindata_info info = new single_logindata_info();
                    info.wxopenid = wxopenid;
                    info.wxunionid = wxunionid;
                    info.qq_expires = qq_expires;
                    info.qq_openid = qq_openid;
                    info.qq_token = qq_token;
                    info.nickname = logininfo.nickname;
                    Intent intent = new Intent(LoginActivity.this, Shoujihaoyanzheng_Activity.class);
                    intent.putExtra("userdata", info);
                    startActivityForResult(intent, 1024);
                }
                break;
                case 2:
                    Tools.ShowToast("登录失败,请返回重试！");
                    break;
                case 3:
                    Tools.ShowToast("获取数据失败,请检查网络后重试！");
                    break;

            }
        }
    };

    /*
     * 用户注册
     * */
    private View.OnClickListener btnregClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent_zhuce = new Intent(LoginActivity.this, Zhuce_main_Activity.class);
            startActivity(intent_zhuce);
        }
    };

    /*
                 * 找回密码click
                 * */
    private View.OnClickListener wangjimimaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent wangjimima_Activity = new Intent(LoginActivity.this, Wangjimima_Activity.class);
            startActivity(wangjimima_Activity);
        }
    };

    /**
     * Receives the ShareSDK callbacks forwarded below: what 3 is cancel, 4 is error, 5 is success
     * with an Object[] whose second element is the profile map.
     */
    private Handler wxloginhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    closeProgressDialog();
                } // 取消
                break;
                case 4: {
                    closeProgressDialog();
                    Tools.ShowToast("登录失败，请尝试重新安装微信客户端");
                } // 错误
                break;
                case 5: {
                    // 成功
                    Object[] objs = (Object[]) msg.obj;
                    HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                    // All three of unionid, openid and nickname must be present; a map missing any
                    // of them is treated as a failed login.
                    if (res.get("unionid") != null && res.get("openid") != null && res.get("nickname") != null) {
                        wxunionid = (String) res.get("unionid");
                        wxopenid = (String) res.get("openid");
                        // Blanks the QQ id so the lookup uses only the WeChat id; the progress
                        // dialog stays open here and is closed by GetUserHandler.
                        qq_openid = "";
                        logininfo = new single_logininfo();
                        logininfo.nickname = (String) res.get("nickname");
                        getuserbyopenid();
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("登录失败，请尝试重新安装微信客户端");
                    }
                }
                break;
            }
        }
    };
    /**
     * Receives the QQ profile posted with what 0 by the UserInfo listener; qq_openid still holds
     * the value set in initOpenidAndToken, while wxopenid is cleared so the lookup uses only QQ.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // qqd 登录成功后，获取用户信息
            if (msg.what == 0) {
                JSONObject response = (JSONObject) msg.obj;

                logininfo = new single_logininfo();
                logininfo.fromJson(response);
                wxopenid = "";
                getuserbyopenid();
            }
        }
    };

    /**
     * Only doComplete is overridden; null responses, errors and cancels fall to BaseUiListener.
     * The same listener is passed to Tencent.onActivityResultData, so QQ results returning through
     * onActivityResult arrive here too.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            LogUtil.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(values);//获取opend等qq的登陆信息
        }
    };

    /**
     * Closes the login screen when a registration-success broadcast arrives; registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver BoradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_ZHUCECHENGGONG")) {
                LoginActivity.this.finish();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // mTencent is static, so the instance is created once and reused by later LoginActivity
        // instances.
        if(mTencent == null){
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }

        // After this, baseBundle is never null, even when the activity was started without extras.
        baseBundle = getIntent().getExtras();
        if(baseBundle == null){
            baseBundle = new Bundle();
        }

        // initView must run before setListener, because the listeners are attached to the views it
        // looks up.
        initView();

        registerBoradcastReceiver();

        setListener();
    }



    private void initView() {
        SetAppTitle("账户登录");//设置标题栏

        PrepareComponents();

        zhuce_text = (TextView) findViewById(R.id.zhuce_text);
        wangjimima_text = (TextView) findViewById(R.id.wangjimima_text);
        etphone = (EditText_Del) findViewById(R.id.userphone);
        etpassword = (EditText_Del) findViewById(R.id.password);
        btn_reg = (Button) findViewById(R.id.btn_reg);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        relativeLayout = (ImageView) findViewById(R.id.iv);

        denglu_weixin_img = (ImageView) findViewById(R.id.denglu_weixin_img);
        denglu_qq_img = (ImageView) findViewById(R.id.denglu_qq_img);
        xybox = (CheckBox) findViewById(R.id.login_xybox);

        // The background is scaled to 2560 by 1600; toTranslate relies on that 2560 width for its
        // pan distance. Both bitmaps are recycled in onDestroy.
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bj2);
        bmp_zoom = Bitzoom(bmp, 2560, 1600);



        //缩放在RelativeLayout设置背景
        BitmapDrawable bd = new BitmapDrawable(getResources(), bmp_zoom);
        relativeLayout.setBackground(bd);

        //给CheckBox添加图片
        Drawable spdrawable = this.getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        // setCompoundDrawables draws using the drawable's own bounds, so an 18dp square is set
        // first; without bounds the icon would not show.
        spdrawable.setBounds(0, 0,Tools.dip2px(getApplicationContext(),18), Tools.dip2px(getApplicationContext(),18));
        xybox.setCompoundDrawables(spdrawable, null, null, null);
        xybox.setChecked(false);



    }

    private void setListener(){
        zhuce_text.setOnClickListener(btnregClickListener);
        wangjimima_text.setOnClickListener(wangjimimaClickListener);

        // Removes any still-valid WeChat authorization so a new one runs; the outcome arrives
        // through this activity's onComplete, onError or onCancel.
        denglu_weixin_img.setOnClickListener((v) -> {
            clearqqwxdata();
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            if (plat.isAuthValid()) {
                plat.removeAccount(true);
            }
            authorize(plat);
            showProgressDialog("", "登录中...");//显示进度条
        });

        denglu_qq_img.setOnClickListener((v) -> {
            clearqqwxdata();
            // The QQ login outcome goes to loginListener, either directly or via
            // Tencent.onActivityResultData.
            mTencent.login(this, "all", loginListener);
            showProgressDialog("", "登录中...");//显示进度条
        });

        btn_submit.setOnClickListener((v) -> {
            // The agreement box is checked before the inputs; only exact empty strings are
            // rejected, so whitespace-only input is still submitted.
            if(!xybox.isChecked()){
                Tools.ShowToast("请同意用户协议！");
                return ;
            }

            strPhone = etphone.getText().toString();
            strPwd = etpassword.getText().toString();
            if ("".equals(strPhone)) {
                Tools.ShowToast("请输入用户名");
                return;
            }
            if ("".equals(strPwd)) {
                Tools.ShowToast("请输入用户密码");
                return;
            }
            submitLoginInfo();
        });

        View linkTV = this.findViewById(R.id.tv_user_protocol);
        linkTV.setOnClickListener((v)->{
            Intent jumpIntent = new Intent(LoginActivity.this, WorkFlowWebActivity.class);
            jumpIntent.putExtra("url", "http://app.company.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=1");
            startActivity(jumpIntent);
        });
        linkTV = this.findViewById(R.id.tv_privacy_policy);
        linkTV.setOnClickListener((v)->{
            Intent jumpIntent = new Intent(LoginActivity.this, WorkFlowWebActivity.class);
            jumpIntent.putExtra("url", "http://app.company.example/wechatdata/#/pages/help/user_privacy_agreement?xxlx=3");
            startActivity(jumpIntent);
        });
    }

    /**
     * Expects msg.obj to be a single_gz_userinfo_data and reads nothing else from the Message,
     * which lets onActivityResult pass a bare Message. It stores the user in Const, saves the
     * organization id, department id, full JSON and id through GlobalData, broadcasts the login,
     * fetches the unread count and closes the screen.
     */
    private void SetLogindata(Message msg) {
        single_gz_userinfo_data onedata = (single_gz_userinfo_data) msg.obj;

        Const.gz_userinfo = onedata;
        GlobalData.SetSharedData("orgid", onedata.organizationid);
        GlobalData.SetSharedData("keshi_id",onedata.departmentid);
        com.renvora.plat.data.Const.curUserInfo.UserId = onedata.id;
        GlobalData.SetSharedData("userinfo_gz", onedata.toJsonObject().toString());//记录用户id，头像等信息
        GlobalData.SetSharedData("userid", Const.gz_userinfo.id.toString());

        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHUAXINWEIDU");
        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_LOGIN_SUCCESS");
        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_GETMYCONCERNSHANGQUAN");
        // The contains check keeps the user's own channel from being added twice across repeated
        // logins.
        if(!com.renvora.plat.data.Const.TS_Listend_Channels.contains(Const.gz_userinfo.id)){//订阅自己的渠道
            com.renvora.plat.data.Const.TS_Listend_Channels.add(Const.gz_userinfo.id);
        }

        Tools.ShowToast("登录成功，感谢您的使用");

        new ChatHelper(this).getUnReadMsgNumber();

        finish();
    }

    private void clearqqwxdata() {
        qq_token = "";
        qq_expires = "";
        qq_openid = "";
        wxopenid = "";
        wxunionid = "";
    }

    private void authorize(Platform plat) {
        plat.setPlatformActionListener(this);
        /** 使用SSO方式授权 **/
        plat.SSOSetting(true);
        // Requests the user's profile; the resulting callbacks carry ACTION_USER_INFOR, which is
        // the only action the three listener methods forward.
        plat.showUser(null);

    }

    /*
     * 获取token的回调
     * */
    public void initOpenidAndToken(JSONObject jsonObject) {
        // A missing access_token, expires_in or openid key makes getString throw; the empty catch
        // swallows it, so no toast is shown and the progress dialog is not closed on that path.
        try {
            qq_token = jsonObject.getString("access_token");
            qq_expires = jsonObject.getString("expires_in");
            qq_openid = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(qq_token) && !TextUtils.isEmpty(qq_expires)
                    && !TextUtils.isEmpty(qq_openid)) {
                // Stores the token and openid on the shared Tencent instance so the UserInfo built
                // from getQQToken below is authorized for this user.
                mTencent.setAccessToken(qq_token, qq_expires);
                mTencent.setOpenId(qq_openid);


                setProgressMessage("获取用户信息...");
                /*
                 * 获取用户信息
                 * */
                mInfo = new UserInfo(this, mTencent.getQQToken());
                IUiListener listener = new IUiListener() {

                    @Override
                    public void onError(UiError e) {
                        Tools.ShowToast("用户信息获取失败,请返回重试！");
                        closeProgressDialog();
                    }

                    @Override
                    public void onComplete(final Object response) {
                        // Posts the profile to mHandler instead of acting inside the SDK callback;
                        // the lookup and login then run from handleMessage.
                        Message msg = new Message();
                        msg.obj = response;
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCancel() {
                        closeProgressDialog();
                    }
                };

                mInfo.getUserInfo(listener);
            } else {
                Tools.ShowToast("登录失败，请检查网络后重试！");
                closeProgressDialog();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置状态栏透明
     */
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit, leaving the other window flags
        // unchanged.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Called from onStart, so the background pan is started again each time the screen becomes
        // visible.
        toTranslate();
    }

    @Override
    protected void onResume() {//login
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {//login
        super.onAttachedToWindow();
    }

    /*
           * 登录提交任务
           * */
    protected void submitLoginInfo() {
        // The result goes to loginHandler, which closes this dialog.
        showProgressDialog("", "登录中,请稍后...");//显示进度条
        fm_userLogin financeTitle = new fm_userLogin();
        financeTitle.account = strPhone;
        financeTitle.pass =  strPwd;
        financeTitle.dataHandler = loginHandler;
        financeTitle.RunDataAsync();
    }

    /*
     * 通过用户openid来获取用户信息之后，才能进行登录操作
     * */
    protected void getuserbyopenid() {
        // By the time this runs, the success path has blanked the other provider's openid, so at
        // most one of the two ids is non-empty.
        getuserbyopenid financeTitle = new getuserbyopenid();
        financeTitle.qq_openid = qq_openid;
        financeTitle.wxopenid = wxopenid;
        financeTitle.dataHandler = GetUserHandler;
        financeTitle.RunDataAsync();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_ZHUCECHENGGONG");
        //注册广播
        registerReceiver(BoradcastReceiver, myIntentFilter);
    }

    protected void toTranslate() {
        // Pans the 2560-wide background left by its excess over the screen width and back. For a
        // 1080-pixel screen it moves from 0 to -1480 pixels over 20 seconds, then reverses, up to
        // 10000 repeats.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//手机屏幕宽度
        //TranslateAnimation(起点 X 轴坐标，终点 X 轴坐标，起点 Y 轴坐标，终点 Y 轴坐标)
        TranslateAnimation translateAnim = new TranslateAnimation(0, -(2560 - width), 0, 0);
        translateAnim.setDuration(20000);
        translateAnim.setRepeatCount(10000);
        translateAnim.setRepeatMode(Animation.REVERSE);
        relativeLayout.startAnimation(translateAnim);
    }

    /**
     * 缩放图片
     *
     * @param bit    被缩放的图片
     * @param width  缩放的宽度
     * @param height 缩放的高度
     */
    public static Bitmap Bitzoom(Bitmap bit, float width, float height) {
        // Scales each axis on its own, so the aspect ratio is not kept; for example, an 800 by 800
        // source becomes 2560 by 1600 with x scale 3.2 and y scale 2.0.
        int w = bit.getWidth();
        int h = bit.getHeight();

        Matrix matrix = new Matrix();
        //缩放比例为目标宽高除以原始宽高
        matrix.postScale(width / w, height / h);
        return Bitmap.createBitmap(bit, 0, 0, w, h, matrix, true);
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate and initView: the receiver registered there is removed, and both
        // background bitmaps are recycled after the superclass teardown.
        super.onDestroy();
        this.unregisterReceiver(BoradcastReceiver);
        bmp.recycle();
        bmp_zoom.recycle();
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        // Only user-info results are forwarded, packed as [platform name, profile map] with what 5
        // for wxloginhandler.
        if (action == Platform.ACTION_USER_INFOR) {
            final Message msg = new Message();
            msg.what = 5;
            Object[] objs = new Object[2];
            objs[0] = platform.getName();
            objs[1] = stringObjectHashMap;
            msg.obj = objs;
            wxloginhandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // A user-info error becomes what 4; the stack trace is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            wxloginhandler.sendEmptyMessage(4);
        }
        PrintUtils.printStackTrace(throwable);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only a cancelled user-info request becomes what 3, which just closes the dialog.
        if (action == Platform.ACTION_USER_INFOR) {
            wxloginhandler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 1024 result that carries a userinfo extra logs in; after that,
        // Tencent.onActivityResultData still runs for every result so QQ login responses reach
        // loginListener.
        if(requestCode == 1024 &&
        data != null && data.getSerializableExtra("userinfo") != null){//从手机号验证界面返回来到
            single_gz_userinfo_data userinfo = (single_gz_userinfo_data) data.getSerializableExtra("userinfo");
            Message dataMessage = new Message();
            dataMessage.obj = userinfo;
            SetLogindata(dataMessage);

        }

        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    /**
     * Shared QQ callback base: onComplete rejects a null response, then casts it to JSONObject for
     * doComplete, which is empty here and overridden by loginListener. Errors and cancels close
     * the progress dialog.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Tools.ShowToast("登录失败");
                closeProgressDialog();
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Tools.ShowToast("登录失败");
            closeProgressDialog();
        }

        @Override
        public void onCancel() {
            closeProgressDialog();
        }
    }
}
