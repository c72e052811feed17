/*
 * Lets the user compose and post a sales message with a title, content, a selected pririvex, a
 * price setting, an optional urgent flag and up to four pictures. onCreate builds the screen
 * through getcontent and addimg, and the publish button copies the chosen type's values into the
 * submission fields before PostQuestion sends them. neironghuoquhandle receives the post result
 * and, when pictures exist, calls uploadfiles with the returned id, whose reply reaches
 * WJSCHandler. Pictures come from the camera or gallery through onActivityResult, and the files
 * list stays in step with the thumbnail views in zhaopianview. The progress dialog opened on
 * publish stays up across both requests and is closed by whichever handler finishes the flow.
 */
package com.renvora.sdny.fabuxinxi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_edittext;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.fugaiyindao.ShowTipsBuilder;
import com.renvora.jngs.fugaiyindao.ShowTipsView;
import com.renvora.jngs.fugaiyindao.ShowTipsViewInterface;
import com.renvora.jngs.fugaiyindao.iconroundinfo;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.adapter.CustomViewPagersAdapter;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanguanli.Yiguanzhushangquan_activity_xuanze;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FaBuXiaoShou_activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks
{
    private Dialog progressDialog = null;//进度条
    private CheckBox jiaji;//是否加急
    /**
     * Mirrors the jiaji checkbox through its listener; the publish button reads this flag, not the
     * box, to decide whether is_jiaji becomes "1".
     */
    private boolean checkbox = false;//加急标志
    private EditText content, msg_title;//信息描述,标题
    private Button fabu_btn;//发布问题按钮
    private singleshangquandata myshangquandata;//选择的商圈信息数据
    /**
     * Holds exactly the files shown as thumbnails: addview appends to it and removeview deletes
     * from it, and uploadfiles sends this same list.
     */
    private ArrayList<File> files = new ArrayList<>();//图片文件列表
    private LinearLayout zhaopianview, xuanzeshangquan;//照片添加布局
    private String jiajibiaozhi = "0";//加急	不加急为0  加急为1
    private Uri wjlj;//文件路径
    /**
     * Filled with the id returned by a successful post and reused by the retry dialog, so a failed
     * picture upload can be retried without posting the message again.
     */
    public String parent_id = "";//添加图片时所需要的ID
    private ScrollView scrollView_xinxi;//布局内容

    private LinearLayout fenlei_l, jiaji_l;//类别布局
    private TextView zonghe_text, baojia_text, xunjia_text;
    private View view_xuanfu, view_left, view_center, view_right;
    private ViewPagers_scrollview viewpager_leibei;
    private CustomViewPagersAdapter fenleiview_adapter;
    private ArrayList<View> fenlei_viewlist = new ArrayList<>();
    private TextView xuanshangquan;

    /**
     * Starts at "1", so the price field must be filled before publishing unless onPageSelected
     * changes the type.
     */
    private String xinxitype = "1";//信息类型，0为综合  1为报价  2为寻价
    private String xunjiatype = "1";//0为代家来   1为价格上限
    private String zonghebiaoqian = "";//综合标签
    private String baojiajine = "";//报价金额
    private String shangxianjine = "";//上限金额
    private String xunjiabiaoqian = "带价来";//寻价标签：带价来
    private String msg_tag = "";//信息标签，该值当综合信息时有效
    /**
     * These five submission fields are reset by cleartypedata on every publish tap and then filled
     * only for the selected message type.
     */
    private String use_maxprice = "1";//是否使用最高价
    private String max_price = "";//最高价
    private String wz_price = "";//网站价
    private String is_jiaji = "";//是否加急

    private RadioGroup zonghe_radioGroup;
    private RadioButton zidingyi_radio;
    private View centertypeview, righttypeview, lefttypeview; //上圈，提示层插入指定view控件

    private LinearLayout pririvexLine;//上圈详细信息上方Line


    private String paizhao_filename = "";//拍照存储路径
    private String FGTAG_XINXITIEFABU = "SQMAIN_XINXITIEFABU";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getcontent must run after myshangquandata is set, because it reads sq_name and calls
        // isjiaji; addimg must run after getcontent, which looks up zhaopianview.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabubaojia_activity);
        PrepareComponents();
        SetAppTitle("发布销售");
        // A blank instance is the default so later reads of id, sq_name and is_renzheng have an
        // object when the activity starts without extras.
        myshangquandata = new singleshangquandata();
        if (getIntent().getExtras() != null) {
            myshangquandata = (singleshangquandata) getIntent().getExtras().getSerializable("shangquandata");
        }
        getcontent();
        addimg();
    }

    public void getcontent() {
        scrollView_xinxi = (ScrollView) findViewById(R.id.scrollView_xinxi);
        final View decorView = getWindow().getDecorView();
        //获取状态条高度
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int resourceld = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int result = getResources().getDimensionPixelSize(resourceld);//状态条高度

                int dp65 = Tools.dip2px(getApplicationContext(), 60);//底部按钮布局高度
                int dp45 = Tools.dip2px(getApplicationContext(), 45); //标题高度

                Rect r = new Rect();
                //获取当前界面可视部分  getWindowVisibleDisplayFrame获取屏幕的大小
                decorView.getWindowVisibleDisplayFrame(r);

                //获取可视区域的底部位置
                int screenheight = r.bottom;
                // Height is the visible bottom minus status bar, the 60 dp bottom bar and the 45
                // dp title; for example a bottom of 1920 with a 72 px status bar, 180 and 135 px
                // gives 1920 - 387 = 1533.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        screenheight - (result + dp65 + dp45));
                // Setting layout params requests a new layout, which fires this listener again;
                // comparing heights first stops that from repeating endlessly.
                if (scrollView_xinxi.getLayoutParams().height != layoutParams.height) {
                    scrollView_xinxi.setLayoutParams(layoutParams);
                }
            }
        });


        viewpager_leibei = (ViewPagers_scrollview) findViewById(R.id.viewpager_leibei);//类别填充
        viewpager_leibei.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indicator offsets are measured inside the width minus 32 dp; with 1080 px width
                // and 96 px for 32 dp, page 1 moves to 984 / 2 - 30 = 462 and page 2 to 984 - 60 =
                // 924 when 10 dp is 30 px.
                int screenwidth = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
                switch (position) {
                    case 0:
                        // Only this page listener updates xinxitype; the touch listeners below
                        // change the page and indicator but leave xinxitype to this callback.
                        view_yidongdonghua(0);
                        settextcolor_hui();
                        zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "0";
                        break;
                    case 1:
                        view_yidongdonghua(screenwidth / 2 - Tools.dip2px(getApplicationContext(), 10));
                        settextcolor_hui();
                        baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "1";
                        break;
                    case 2:
                        view_yidongdonghua(screenwidth - Tools.dip2px(getApplicationContext(), 20));
                        settextcolor_hui();
                        xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "2";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        LayoutInflater factory = LayoutInflater.from(this);
        View zonghe_view = factory.inflate(R.layout.fenlei_zongheview, null);
        zonghe_radioGroup = (RadioGroup) zonghe_view.findViewById(R.id.zonghe_radioGroup);//标签数据
        // Four fixed labels whose id strings become the radio button ids 0 to 3, so
        // zonghe_radioGroup.check can select a label by its numeric id.
        ArrayList<singlezonghe_fenlei_data> fenlei_datas = new ArrayList<>();
        singlezonghe_fenlei_data Qiuzan = new singlezonghe_fenlei_data();
        Qiuzan.id = "0";
        Qiuzan.title = "求赞";
        fenlei_datas.add(Qiuzan);
        singlezonghe_fenlei_data Yuanchuang = new singlezonghe_fenlei_data();
        Yuanchuang.id = "1";
        Yuanchuang.title = "原创";
        fenlei_datas.add(Yuanchuang);
        singlezonghe_fenlei_data Qiuzhu = new singlezonghe_fenlei_data();
        Qiuzhu.id = "2";
        Qiuzhu.title = "求助";
        fenlei_datas.add(Qiuzhu);
        singlezonghe_fenlei_data Zidingyi = new singlezonghe_fenlei_data();
        Zidingyi.id = "3";
        Zidingyi.title = "自定义";
        fenlei_datas.add(Zidingyi);
        for (int i = 0; i < fenlei_datas.size(); i++)//标签数据
        {
            View zonghe_fenlei_view = LayoutInflater.from(FaBuXiaoShou_activity.this).inflate(R.layout.zonghe_fenlei_view, null);
            final singlezonghe_fenlei_data fenlei_data = fenlei_datas.get(i);
            // The custom label gets its own handling: checking it opens a text dialog instead of
            // selecting a preset title.
            if (fenlei_data.title.equals("自定义")) {
                zidingyi_radio = (RadioButton) zonghe_fenlei_view.findViewById(R.id.fenlei_radiobutton);//自定义
                zidingyi_radio.setId(Integer.valueOf(fenlei_data.id));
                final Drawable zidingyi_hui = getResources().getDrawable(R.drawable.zidingyi_hui);
                zidingyi_hui.setBounds(0, 0, Tools.dip2px(FaBuXiaoShou_activity.this, 16), Tools.dip2px(FaBuXiaoShou_activity.this, 16));
                zidingyi_radio.setCompoundDrawables(zidingyi_hui, null, null, null);
                zidingyi_radio.setText(fenlei_data.title);
                zidingyi_radio.setChecked(false);
                zidingyi_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // While the text is still the default, the check is undone at once and the
                        // dialog decides; after a custom text is saved, checking it again passes
                        // straight through.
                        if (isChecked) {
                            if (zidingyi_radio.getText().toString().equals("自定义")) {
                                buttonView.setChecked(false);
                                Mydialog_zidingyi("最多可输入四个字...", "确定", "取消", fenlei_data);//自定义标签内容
                            }
                        } else {
                            // When another label takes the selection, the custom button returns to
                            // its default text and grey icon, so its next check opens the dialog
                            // again.
                            buttonView.setChecked(false);
                            zidingyi_radio.setText("自定义");
                            zidingyi_radio.setCompoundDrawables(zidingyi_hui, null, null, null);

                        }
                    }
                });
            } else {
                final RadioButton fenlei_radio = (RadioButton) zonghe_fenlei_view.findViewById(R.id.fenlei_radiobutton);
                fenlei_radio.setId(Integer.valueOf(fenlei_data.id));
                fenlei_radio.setText(fenlei_data.title);
                fenlei_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Checks the group by the assigned id and stores the title, which the
                            // publish button copies into msg_tag for type 0.
                            zonghe_radioGroup.check(Integer.valueOf(fenlei_data.id));
                            zonghebiaoqian = fenlei_data.title;
                        }
                    }
                });
            }
            zonghe_radioGroup.addView(zonghe_fenlei_view);
            // Id 0 belongs to the first label added, so this selects that label once it exists;
            // later passes of the loop repeat the same selection.
            zonghe_radioGroup.check(0);//默认第一个标签
        }
        View baojia_view = factory.inflate(R.layout.fenlei_baojiaview, null);
        final EditText baojia_edit = (EditText) baojia_view.findViewById(R.id.baojia_edit);//报价
        baojia_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the typed text as-is, or an empty string when cleared, so the publish
                // button can reject a missing price by comparing with "".
                if (baojia_edit.getText().toString().length() > 0) {
                    baojiajine = baojia_edit.getText().toString();
                } else {
                    baojiajine = "";
                }
            }
        });
        View xunjia_view = factory.inflate(R.layout.fenlei_xunjiaview, null);
        final EditText jiageshangxian_edit = (EditText) xunjia_view.findViewById(R.id.jiageshangxian_edit);//寻价上限
        jiageshangxian_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern for the upper limit: an empty string means no limit entered and
                // blocks publishing when xunjiatype is "1".
                if (jiageshangxian_edit.getText().toString().length() > 0) {
                    shangxianjine = jiageshangxian_edit.getText().toString();
                } else {
                    shangxianjine = "";
                }
            }
        });
        final CheckBox checkbox_jiageshangxian = (CheckBox) xunjia_view.findViewById(R.id.checkbox_jiageshangxian);
        final CheckBox checkbox_daijialai = (CheckBox) xunjia_view.findViewById(R.id.checkbox_daijialai);
        checkbox_jiageshangxian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two boxes act as one choice: checking one clears the other and makes itself
                // unclickable, so the user can only switch, never end with neither checked.
                if (isChecked) {
                    checkbox_daijialai.setChecked(false);
                    checkbox_daijialai.setClickable(true);
                    buttonView.setClickable(false);
                    xunjiatype = "1";
                    // Copies a limit that was typed before this box was checked, since the text
                    // watcher alone may have left it unchanged.
                    if (jiageshangxian_edit.getText().toString().length() > 0) {
                        shangxianjine = jiageshangxian_edit.getText().toString();
                    }
                }
            }
        });
        checkbox_daijialai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_jiageshangxian.setChecked(false);
                    checkbox_jiageshangxian.setClickable(true);
                    buttonView.setClickable(false);
                    // Choosing this option also fixes xunjiabiaoqian, which becomes msg_tag when a
                    // type 2 message is published.
                    xunjiatype = "0";
                    xunjiabiaoqian = "带价来";
                }
            }
        });
        Drawable drawable1 = getResources().getDrawable(R.drawable.mail_duoxuan);
        drawable1.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));
        checkbox_jiageshangxian.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.mail_duoxuan);
        drawable2.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));
        checkbox_daijialai.setCompoundDrawables(drawable2, null, null, null);
        // Only the price view is given to the adapter; the other two inflated views are built but
        // not added to the pager list.
        fenlei_viewlist.add(baojia_view);
        fenleiview_adapter = new CustomViewPagersAdapter(fenlei_viewlist);
        viewpager_leibei.setAdapter(fenleiview_adapter);
        fenlei_l = (LinearLayout) findViewById(R.id.fenlei_l);//类别布局
        // The category row is hidden, so the type stays as set by xinxitype's default and the page
        // listener.
        fenlei_l.setVisibility(View.GONE);//影藏综合类别布局
        jiaji_l = (LinearLayout) findViewById(R.id.jiaji_l);//加急布局  默认影藏
        zonghe_text = (TextView) findViewById(R.id.zonghe_text);
        baojia_text = (TextView) findViewById(R.id.baojia_text);
        xunjia_text = (TextView) findViewById(R.id.xunjia_text);
        zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));//默认选择中2ab2e2
        view_left = findViewById(R.id.view_left);
        view_center = findViewById(R.id.view_center);
        view_right = findViewById(R.id.view_right);
        view_xuanfu = findViewById(R.id.view_xuanfu);
        zonghe_text.setOnTouchListener(toleftlistener);
        baojia_text.setOnTouchListener(tocenterlistener);
        xunjia_text.setOnTouchListener(torightlistener);
        view_left.setOnTouchListener(toleftlistener);
        view_center.setOnTouchListener(tocenterlistener);
        view_right.setOnTouchListener(torightlistener);


        xuanzeshangquan = findViewById(R.id.xuanzeshangquan);
        xuanshangquan = findViewById(R.id.xuanshangquan);
        content = (EditText) findViewById(R.id.edt_content);//问题描述
        msg_title = (EditText) findViewById(R.id.msg_title);//标题
        fabu_btn = (Button) findViewById(R.id.fabu_btn);//发布问题、
        zhaopianview = (LinearLayout) findViewById(R.id.zhaopianview);//图片布局
        jiaji = (CheckBox) findViewById(R.id.jiaji);  //加急
        Drawable drawable = getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        drawable.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));
        jiaji.setCompoundDrawables(drawable, null, null, null);

        // Shows or hides the urgent row based on the pririvex passed in through the intent.
        isjiaji();//加急信息判断

        // The label is updated only when a name is present; otherwise the layout's own text stays.
        if (!myshangquandata.sq_name.equals("")) {
            xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
        }

        fabu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous tap's values first, so switching types between taps cannot
                // send a stale price, tag or urgent flag.
                cleartypedata();
                // xinxitype is parsed as a number; type 1 needs a price and type 2 with a limit
                // needs an upper price, and a missing one shows a toast and returns before any
                // other check.
                switch (Integer.valueOf(xinxitype)) {
                    case 0:
                        msg_tag = zonghebiaoqian;
                        break;
                    case 1:
                        if (!baojiajine.equals(""))
                            wz_price = baojiajine;
                        else {
                            Tools.ShowToast("请输入您的报价！");
                            return;
                        }
                        break;
                    case 2:
                        // "0" posts the fixed tag with use_maxprice "0"; otherwise use_maxprice
                        // "1" is sent with the entered limit as max_price.
                        if (xunjiatype.equals("0")) {
                            use_maxprice = "0";
                            msg_tag = xunjiabiaoqian;
                        } else {
                            if (!shangxianjine.equals("")) {
                                use_maxprice = "1";
                                max_price = shangxianjine;
                            } else {
                                Tools.ShowToast("请输入您的上限价格！");
                                return;
                            }
                        }
                        break;
                }
                if (checkbox) {
                    is_jiaji = "1";
                }
                // Checks run in order: title, then content, then pririvex. The first failure
                // shows a toast and stops. The progress dialog opens only when all pass, and
                // neironghuoquhandle closes it.
                if (TextUtils.isEmpty(msg_title.getText())) {
                    Tools.ShowToast("标题不能为空！");
                } else {
                    if (TextUtils.isEmpty(content.getText())) {
                        Tools.ShowToast("内容不能为空！");
                    } else {
                        // An empty id means no pririvex has been chosen yet.
                        if ("".equals(myshangquandata.id)) {
                            Tools.ShowToast("请选择要发布信息的商圈！");
                        } else {
                            showProgressDialog("", "信息提交中,请稍后...");
                            PostQuestion();//网络提交问题
                        }
                    }
                }
            }
        });

        // Request code 3 is matched in onActivityResult, where the chosen pririvex replaces
        // myshangquandata.
        xuanzeshangquan.setOnClickListener(p1 -> {
            Intent intent = new Intent(FaBuXiaoShou_activity.this, Yiguanzhushangquan_activity_xuanze.class);
            startActivityForResult(intent, 3);
        });
    }

    private void cleartypedata() {
        // use_maxprice is also cleared here, so it is sent empty for types 0 and 1 and set only in
        // the type 2 branch.
        msg_tag = "";
        use_maxprice = "";
        max_price = "";
        wz_price = "";
        is_jiaji = "";
    }

    /*自定义弹框*/
    private void Mydialog_zidingyi(String tishi, String positive, String negative, final singlezonghe_fenlei_data fenlei) {
        // Passes the label data so the confirm handler can check the custom button through
        // zonghe_radioGroup by its id.
        MyDialog_edittext dia = new MyDialog_edittext(FaBuXiaoShou_activity.this, R.style.MyDialog, tishi, positive, negative, new MyDialog_edittext.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog, String values) {//确定
                // Empty input keeps the dialog open and leaves the label unchanged; only non-empty
                // text sets the white icon, selects the button and becomes zonghebiaoqian.
                if (values.length() != 0) {
                    zidingyi_radio.setText(values);
                    Drawable zidingyi_bai = getResources().getDrawable(R.drawable.zidingyi_bai);
                    zidingyi_bai.setBounds(0, 0, Tools.dip2px(FaBuXiaoShou_activity.this, 16), Tools.dip2px(FaBuXiaoShou_activity.this, 16));
                    zidingyi_radio.setCompoundDrawables(zidingyi_bai, null, null, null);
                    zonghe_radioGroup.check(Integer.valueOf(fenlei.id));
                    zonghebiaoqian = values;
                    dialog.dismiss();
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog, String values) {//取消
                dialog.dismiss();
                // Both cancel and close leave the custom button unchecked, so it keeps its default
                // text and reopens the dialog next time.
                zidingyi_radio.setChecked(false);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog, String values) {//关闭
                dialog.dismiss();
                zidingyi_radio.setChecked(false);
            }
        });
        dia.show();
    }

    private void view_yidongdonghua(int x) {
        // Animates to an absolute translationX, so repeated taps on the same tab land at the same
        // place instead of moving further.
        ObjectAnimator move = ObjectAnimator.ofFloat(view_xuanfu, "translationX", x);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(move);
        animSet.setDuration(300);
        animSet.start();
    }

    /**
     * Resets all three tab titles to grey; each caller then colours only the selected one.
     */
    private void settextcolor_hui() {
        zonghe_text.setTextColor(Color.parseColor("#666666"));
        baojia_text.setTextColor(Color.parseColor("#666666"));
        xunjia_text.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Each touch event, not only a tap, moves the pager and indicator; returning false leaves the
     * event for the view's other handlers.
     */
    private View.OnTouchListener toleftlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            viewpager_leibei.setCurrentItem(0, false);
            view_yidongdonghua(0);
            settextcolor_hui();
            zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };
    /**
     * Uses the same centre offset as page 1 in onPageSelected so the indicator ends at the same
     * spot either way.
     */
    private View.OnTouchListener tocenterlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
                viewpager_leibei.setCurrentItem(1, false);
            int screenwidth = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
            view_yidongdonghua(screenwidth / 2 - Tools.dip2px(getApplicationContext(), 10));
            settextcolor_hui();
            baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };
    private View.OnTouchListener torightlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            viewpager_leibei.setCurrentItem(2, false);
            int screenwidth = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
            view_yidongdonghua(screenwidth - Tools.dip2px(getApplicationContext(), 20));
            settextcolor_hui();
            xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };

    //是否加急信息判断
    private void isjiaji() {
        // The urgent row is shown only when the selected pririvex has is_renzheng "1". The
        // checkbox listener keeps the checkbox flag in step with the box.
        if ("1".equals(myshangquandata.is_renzheng)) {
            // The listener is attached only in this branch; in the other branch the box is cleared
            // and the flag forced false so a hidden box cannot mark a post urgent.
            jiaji.setEnabled(true);
            jiaji_l.setVisibility(View.VISIBLE);
            jiaji.setOnCheckedChangeListener((buttonView, isChecked) -> checkbox = isChecked);
        } else {
            jiaji.setChecked(false);
            checkbox = false;
            jiaji_l.setVisibility(View.GONE);
        }
    }

    //图片上传
    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of 0 means the upload request returned a reply; the reply's "result" array
            // lists one entry per stored file.
            if (msg.arg1 == 0) {
                try {
                    ArrayList<String> arrayList = new ArrayList<>();
                    JSONObject myjsonobject = new JSONObject((String) msg.obj);
                    JSONArray hqwjsjarr = myjsonobject.getJSONArray("result");
                    int wjlen = hqwjsjarr.length();
                    for (int i = 0; i < wjlen; i++) {
                        //获取文件地址
                        arrayList.add(((String) hqwjsjarr.get(i)));
                    }

                    // A non-empty list counts as success and closes the screen; an empty list or
                    // unparsable reply offers a retry through Mydialog_tixing.
                    if (arrayList.size() != 0) {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");//首页首页广播通信：发布信息成功过后刷新首页数据
                        finish();
                    } else {
                        closeProgressDialog();
                        Mydialog_tixing("图片上传失败,是否重试?", "确定", "取消");
                    }

                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                    closeProgressDialog();
                    Mydialog_tixing("图片上传失败,是否重试?", "确定", "取消");
                }
            } else {
                // A failed request still finishes the screen, since the message itself was posted
                // before the upload began.
                closeProgressDialog();
                Tools.ShowToast("信息发布成功，图片上传失败！");
                finish();
            }
        }
    };

    /**
     * The id passed here links the pictures to the posted message; img_type is always "0" from
     * this screen.
     */
    private void uploadfiles(String parend_id) { //图片上传WJSCHandler
        //构建上传POST拼接参数
        uploadfilesData uploadfilesData = new uploadfilesData();
        uploadfilesData.dataHandler = WJSCHandler;
        uploadfilesData.hasmap.put("parent_id", parend_id);
        uploadfilesData.hasmap.put("img_type", "0");
        uploadfilesData.files = files;
        uploadfilesData.RunDataAsync();//执行图片上传 请求
    }

    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata temo_data = new singlefanhuidata();
            if (msg.arg1 == 0) {
                temo_data = (singlefanhuidata) msg.obj;
                // A non-negative id means the message was stored; that id becomes parent_id for
                // the picture upload.
                if (temo_data.id >= 0)//  判断是否能提交成
                {
                    // The progress dialog stays open and only its text changes, so WJSCHandler is
                    // the one that closes it when pictures are sent.
                    if (files.size() != 0) {
                        setProgressMessage("图片上传中,请稍后...");
                        parent_id = temo_data.id + "";
                        uploadfiles(parent_id);
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");//首页首页广播通信：发布信息成功过后刷新首页数据
                        finish();
                    }
                } else {
                    closeProgressDialog();
                    // Shows the server's msg when it has one, otherwise a generic failure text;
                    // the screen stays open so the user can try again.
                    if (!temo_data.msg.equals("")) {
                        Tools.ShowToast(temo_data.msg);
                    } else {
                        Tools.ShowToast("信息发布失败");
                    }
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("信息发布失败");
            }
        }
    };

    //网络提交 内容处理
    private void PostQuestion() {//信息提交
        getxinxitijiao getquestion = new getxinxitijiao();
        getquestion.msg_content = content.getText().toString();
        getquestion.msg_title = msg_title.getText().toString();
        getquestion.msg_type = xinxitype;
        getquestion.sqid = myshangquandata.id;
        // Sent empty because pictures are attached later through uploadfiles using the id returned
        // for this post.
        getquestion.parent_id = "";
        getquestion.msg_tag = msg_tag;
        getquestion.use_maxprice = use_maxprice;
        getquestion.max_price = max_price;
        getquestion.wz_price = wz_price;
        getquestion.is_jiaji = is_jiaji;
        getquestion.dataHandler = neironghuoquhandle;//handler传递数据结果
        getquestion.RunDataAsync();//网络请求发送
    }


    //图片布局添加
    private void addview(Bitmap src, File file) {
        LayoutInflater factory = LayoutInflater.from(this);
        View imageview = factory.inflate(R.layout.fabubaojia_img_view, null);
        final ImageView img_suolue = (ImageView) imageview.findViewById(R.id.img_suolue);
        final ImageView shanchu = (ImageView) imageview.findViewById(R.id.shanchu);
        // The file is stored as the view's tag so removeview can find which entry of files to
        // delete.
        imageview.setTag(file);//绑定文件对象
        if (null != src) {
            //展示压缩图片
            img_suolue.setImageBitmap(src);
        }
        shanchu.setOnClickListener(v -> removeview(imageview));
        // Rejects a file already in the list, so picking the same gallery image twice adds only
        // one thumbnail.
        if (!files.contains(file)) {
            files.add(file);
            zhaopianview.addView(imageview);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }
    }

    //添加图片点击
    private void addimg() {
        LayoutInflater factory = LayoutInflater.from(this);
        View imageview = factory.inflate(R.layout.fabubaojia_addimg_view, null);
        // This add button is the first child of zhaopianview, and picture thumbnails are appended
        // after it.
        imageview.setOnClickListener(v -> Mydialog_touxiang());
        zhaopianview.addView(imageview);
    }

    //删除图片
    private void removeview(View view) {
        try {
            // The tag is read back and the view is removed only if its file is still listed,
            // keeping files and the thumbnails matched; exceptions are ignored.
            File cur_file = (File) view.getTag();
            if (files.contains(cur_file)) {
                files.remove(cur_file);
                zhaopianview.removeView(view);
            }
        } catch (Exception e) {
        }
    }

    //拍照或相册确认弹框
    private void Mydialog_touxiang() {
        new TitleMsgDialog(this, "选择图片来源", "程序需要使用您的相机和相册功能，用于添加图像", "拍照", "相册", new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog) {
                // 申请CAMERA权限;
                if (!EasyPermissions.hasPermissions(FaBuXiaoShou_activity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();//设置相机权限
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is kept in paizhao_filename because the camera result carries
                    // no data, and case 1000 looks the file up by this name.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File myfile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    // The read grant lets the camera app use the URI from FileUtil.getUriForFile
                    // for its output.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(FaBuXiaoShou_activity.this, myfile));
                    startActivityForResult(intent, 1000);

                }
            }

            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1001 is handled in onActivityResult, which reads the picked image
                // from the returned Uri.
                startActivityForResult(intent1, 1001); // 获取相册

            }
        }).show();
    }

    //设置相机权限，onRequestPermissionsResult重写
    private void SetPermissions() {
        // Request code 0 here is the code onPermissionsDenied checks before showing its dialogs.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们",
                0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The top hint dialog opened in SetPermissions is closed before the result is passed to
        // EasyPermissions, which then calls onPermissionsDenied or onPermissionsGranted.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(final int requestCode, List<String> perms) {
        //拒绝权限
        if (requestCode == 0) {

            // 第二种：用户代表性的拒绝了权限，只要有一个选择了：不再提示 按钮，那么也会执行此方法(调用shouldShowRequestPermissionRationale(String)返回true)

            //需要提示用户去勾选并同意
            if (EasyPermissions.somePermissionPermanentlyDenied(FaBuXiaoShou_activity.this, perms)) {
                // Once the permission is permanently denied, the system no longer prompts, so only
                // the settings screen can grant it.
                new AppSettingsDialog.Builder(this)//库中的弹框
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                //未勾选，重新提示用户授权
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog1, which) -> {
                            dialog1.cancel();

                        }).setPositiveButton("授权", (dialog1, which) -> {
                    dialog1.cancel();
                    // Asking again runs the full request, including the top hint dialog.
                    SetPermissions();
                }).show();
            }
        }

    }

    @Override
    public void onPermissionsGranted(final int requestCode, List<String> perms) {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                try {
                    Bitmap mybit;
                    // resultCode is not checked; a cancelled capture leaves no file, so the exists
                    // test is what skips it, and any exception here is ignored.
                    File pzfile = Tools.getImageFileByName(paizhao_filename);
                    if (pzfile.exists()) {
                        // Both limits are 100 dp in pixels and only affect the thumbnail bitmap;
                        // the full file is what gets uploaded.
                        int maxsize = Tools.dip2px(getApplicationContext(), 100);
                        int width = Tools.dip2px(getApplicationContext(), 100);
                        mybit = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), width, maxsize);//对选择图片压缩
                        if (null != mybit) {
                            // The limit of four is checked against files before adding, so a fifth
                            // picture is refused with a toast.
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(mybit, Tools.getImageFileByName(paizhao_filename));//压缩图添加
                            }
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 1001:
                if (data != null) {
                    try {
                        Bitmap srcpic;
                        //从相册返回的Uri获取图片文件
                        File picfile = ImageUtils.getfileFromURI(this, data.getData());
                        int maxsize = Tools.dip2px(getApplicationContext(), 100);
                        int width = Tools.dip2px(getApplicationContext(), 100);
                        srcpic = ImageUtils.compressBmpbyFile(picfile.getAbsoluteFile(), width, maxsize);//对选择图片压缩
                        if (null != srcpic) {
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(srcpic, picfile);//压缩图添加
                            }
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    } catch (Exception e) {
                        Tools.ShowToast(e.toString());
                    }
                }
                break;
            case 3://获取选择商圈
                // data is null when the pririvex picker returns without a choice. isjiaji runs
                // again so the urgent row follows the new pririvex's is_renzheng.
                if (data != null) {
                    // Replaces the pririvex used by the publish check and by PostQuestion's sqid.
                    myshangquandata = (singleshangquandata) data.getExtras().getSerializable("shangquandata");
                    xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
                    isjiaji();//判断选择商圈是否加急
                }
                break;
        }
    }

    /*图片上传失败重试弹框*/
    private void Mydialog_tixing(String tishi, String positive, String negative) {
        // The retry path needs parent_id from the earlier successful post.
        MyDialog dia = new MyDialog(FaBuXiaoShou_activity.this, R.style.MyDialog, tishi, positive, negative, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {//确定
                dialog.dismiss();
                // A new progress dialog is opened because the failure path closed the previous
                // one; WJSCHandler closes it again.
                showProgressDialog("", "图片上传中,请稍后...");
                uploadfiles(parent_id);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {//取消
                dialog.dismiss();
                // Cancel gives up on the pictures and closes the screen, while the close button
                // only dismisses and leaves the screen open.
                finish();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {//关闭
                dialog.dismiss();
            }
        });
        dia.show();
    }

    /**
     * Builds a guide overlay from the given entries, with its acknowledge button anchored
     * bottom-right at 125 by 55 dp, 50 px from the right and 60 dp from the bottom.
     */
    private void creatfugaiceng(iconroundinfo[] arariinfo) {
        Drawable drawable = getResources().getDrawable(R.drawable.wozhidaole);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Tools.dip2px(FaBuXiaoShou_activity.this, 125), Tools.dip2px(FaBuXiaoShou_activity.this, 55));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = 50;
        lp.bottomMargin = Tools.dip2px(FaBuXiaoShou_activity.this, 60);
        ShowTipsBuilder builder = new ShowTipsBuilder(this);
        builder.setTarget(arariinfo);
        // setTarget is called twice, first with the entry array and then with pririvexLine.
        builder.setTarget(pririvexLine);
        builder.setCircleColor(Color.parseColor("#2ab2e2"));
        builder.setDescription("请上传张商圈“头像”吧，让大家更好的辨识你的商圈");
        builder.setDescriptionTextSize(20);
        builder.setButtonBackground(drawable);
        builder.setButtonParams(lp);
        final ShowTipsView showTipsView = builder.build();
        showTipsView.show(this);
        // Both callbacks are empty, so tapping the overlay's button has no effect beyond the
        // overlay's own behaviour.
        showTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked_yuan() {

            }

            @Override
            public void gotItClicked() {

            }
        });
    }

    /**
     * count must be at least 4, or the assignments below throw ArrayIndexOutOfBoundsException.
     * This also sets pririvexLine, which creatfugaiceng reads, so call this first.
     */
    public iconroundinfo[] DingWeiIconArr(int count) {
        iconroundinfo[] info = new iconroundinfo[count];
        // The views are looked up here rather than in getcontent, so this method must run after
        // setContentView.
        pririvexLine = findViewById(R.id.xuanzeshangquan);
        lefttypeview = findViewById(R.id.zonghe_text);
        centertypeview = findViewById(R.id.baojia_text);
        righttypeview = findViewById(R.id.xunjia_text);

        // The first entry marks the pririvex row with a 50 radius, 50 height and 80 right offset
        // plus a prompt; the three tab entries set only target, pagecode and content.
        iconroundinfo circleinfo = new iconroundinfo();
        circleinfo.targetView = pririvexLine;
        circleinfo.radius = 50;
        circleinfo.nHeight = 50;
        circleinfo.pagecode = 10;
        circleinfo.nRight = 80;
        circleinfo.strTitle = null;
        circleinfo.strContent = "请选择发布的商圈";
        info[0] = circleinfo;

        iconroundinfo circleinfo1 = new iconroundinfo();
        circleinfo1.targetView = lefttypeview;
        circleinfo1.pagecode = 11;
        circleinfo1.strTitle = null;
        circleinfo1.strContent = null;
        info[1] = circleinfo1;

        iconroundinfo circleinfo2 = new iconroundinfo();
        circleinfo2.targetView = centertypeview;
        circleinfo2.pagecode = 12;
        circleinfo2.ntitleGravity = 1;
        circleinfo2.strTitle = null;
        circleinfo2.strContent = "选择多种信息贴";
        info[2] = circleinfo2;

        iconroundinfo circleinfo3 = new iconroundinfo();
        circleinfo3.targetView = righttypeview;
        circleinfo3.pagecode = 13;
        circleinfo3.strTitle = null;
        circleinfo3.strContent = null;
        info[3] = circleinfo3;
        return info;
    }

}
