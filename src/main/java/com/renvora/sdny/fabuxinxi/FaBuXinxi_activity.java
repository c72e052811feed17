/*
 * Lets the user compose a post of one of three kinds (general with a tag, quoted price, or price
 * inquiry), attach up to four images, pick a target shangquan and submit it. onCreate reads an
 * optional shangquandata extra. It then calls getcontent, which wires the pager, tab labels,
 * sliding indicator, inputs and submit button, and addimg, which adds the image tile. Tab touches
 * move the pager, and onPageSelected keeps xinxitype equal to the page index, while per-page
 * widgets copy their values into string fields through listeners. Submitting validates the form
 * and calls PostQuestion. neironghuoquhandle then either finishes or hands the new id to
 * uploadfiles, whose reply lands in WJSCHandler. Activity results with codes 1000, 1001 and 3 feed
 * back camera photos, gallery images and the chosen shangquan.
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
import com.renvora.plat.adapter.CustomViewPagersAdapter;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.MMKVUtils;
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

public class FaBuXinxi_activity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {
    private View view_left;  //选中框
    private View view_center;
    private View view_right;
    private TextView zonghe_text;//综合文本框
    private TextView baojia_text;//报价文本框
    private TextView xunjia_text;//询价文本框

    private Button fabu_btn;//发布按钮
    private View lefttypeview;
    private View centertypeview;
    private View righttypeview;

    private ViewPagers_scrollview viewpager_leibei;
    /**
     * Stays false unless the selected shangquan has is_renzheng "1", because isjiaji resets it for
     * any other shangquan.
     */
    private boolean checkbox = false;
    private CheckBox jiaji;

    private RadioGroup zonghe_radioGroup; //综合分类radio控件
    private RadioButton zidingyi_radio; //综合分类自定义radio控件
    private LinearLayout jiaji_l;

    /**
     * Each entry has a thumbnail in zhaopianview tagged with the same File. addview and removeview
     * keep the two in step, and onActivityResult stops adding once the list holds 4.
     */
    private ArrayList<File> files = new ArrayList<File>();  //图片file列表
    private CustomViewPagersAdapter   fenleiview_adapter;        //分类自定义viewpager适配器
    private String jiajibiaozhi ="0"; //加急标志
    /**
     * Id returned by the content post, kept so that a failed image upload can be retried against
     * the same post from Mydialog_tixing.
     */
    public String parent_id ="";

    private ArrayList<View> fenlei_viewlist = new ArrayList<View>();//分类viewlist

    private ScrollView scrollView_xinxi;
    /**
     * Holds "0", "1" or "2", the pager page last selected; submit parses it with Integer.valueOf
     * to choose which price fields to fill.
     */
    private String xinxitype="0"; //信息类型
    /**
     * Switched only by the two inquiry checkboxes, so until one is touched an inquiry is treated
     * as upper-limit mode.
     */
    private String xunjiatype = "1"; //询价类型，1为上限价格，0为带价来
    /**
     * Set by a plain category's listener or by the custom dialog, and sent as msg_tag only for
     * general posts.
     */
    private String zonghebiaoqian = "";//综合标签
    private String baojiajine ="";//编辑框报价金额
    private String shangxianjine = "";//编辑框上限金额
    private String xunjiabiaoqian = "带价来";        //带价来单选框

    /**
     * These five are the outgoing request values. cleartypedata empties them at the start of each
     * submit, and the switch there refills only those the current page uses, so the initial "1" of
     * use_maxprice is never what gets sent.
     */
    private String msg_tag="";
    private String use_maxprice="1";//是否使用最大金额
    private String max_price="";//最大金额
    private String wz_price="";//贴上的报价金额
    private String is_jiaji="";


    private EditText content;
    private EditText msg_title;
    private EditText msg_lianxiren;
    private EditText msg_lianxidianhua;

    /**
     * Name of the file the camera is told to write; onActivityResult looks the photo up by this
     * name, so it must hold until the camera returns.
     */
    private String paizhao_filename = "";//拍照的file名称

    private LinearLayout zhaopianview;
    private LinearLayout xuanzeshangquan;
    private TextView xuanshangquan;


    //新手指引参数
    private LinearLayout pririvexLine;
    /**
     * Tag appended to the comma-joined isfirstdisplay string in MMKV once this guide has been
     * shown.
     */
    private String FGTAG_XINXITIEFABU = "SQMAIN_XINXITIEFABU";
    //结束
    private Uri wjlj;

    /**
     * Starts as a fresh instance and is replaced from the intent extra or from the picker result;
     * submit refuses to post while its id is empty.
     */
    private singleshangquandata myshangquandata = new singleshangquandata();           //当前选中的商圈实体

    /**
     * getcontent must run after the extra is read, because it shows myshangquandata.sq_name and
     * calls isjiaji on it. addimg must run after getcontent, which is where zhaopianview is looked
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabubaojia_activity);

        //组件渲染
        PrepareComponents();
        //初始化标题
        SetAppTitle("发布信息");

        if (this.getIntent().getExtras() != null) {
            // When the intent carries any extras it is expected to include shangquandata, since
            // getSerializable returns null for a missing key and the later reads of sq_name depend
            // on a non-null value.
            myshangquandata = (singleshangquandata) this.getIntent().getExtras().getSerializable("shangquandata");

        }
        getcontent();
        addimg();

        //第一次发布显示教程
        String isfirstdisplay= MMKVUtils.getString("isfirstdisplay");
        // The guide shows once per tag: indexOf finds the tag anywhere in the stored string, and
        // the guide is skipped while Const.gz_userinfo.id is empty. For a stored value "A", the
        // new value becomes "A,SQMAIN_XINXITIEFABU".
        if (isfirstdisplay.indexOf(FGTAG_XINXITIEFABU) < 0 && !Const.gz_userinfo.id.equals("")) {
            // DingWeiIconArr is evaluated as the argument before creatfugaiceng runs. It is what
            // assigns pririvexLine, which creatfugaiceng passes to setTarget, so this order must
            // stay.
            creatfugaiceng(DingWeiIconArr(4));
            isfirstdisplay = isfirstdisplay + "," + FGTAG_XINXITIEFABU;
            MMKVUtils.putString("isfirstdisplay", isfirstdisplay);  //记录已显示过的指引
        }
    }


    //信息发布，控件渲染
    public void getcontent() {
        // The scroll view is resized on every global layout so that it fills the visible window
        // below the status bar and two fixed bands of 60 dp and 45 dp.
        scrollView_xinxi = (ScrollView) findViewById(R.id.scrollView_xinxi);
        // 获取activity的根视图
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    //获取状态栏的高度
                    int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight01 = getResources().getDimensionPixelSize(identifier);
                    int statusBarHeight02 = Tools.dip2px(getApplicationContext(),60);
                    int statusBarHeight03 = Tools.dip2px(getApplicationContext(),45);
                    // 获取屏幕的高度
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    // r.bottom is the lower edge of the visible frame, which moves up when the
                    // soft keyboard covers the window. Example: with r.bottom 2000 and the three
                    // heights at 72, 180 and 135 px, the scroll view gets 2000 - 387 = 1613 px.
                    int height = r.bottom;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height - (statusBarHeight01 + statusBarHeight02+statusBarHeight03));
                    // setLayoutParams requests a new layout, which fires this listener again;
                    // comparing heights first stops that cycle from repeating.
                    if (scrollView_xinxi.getLayoutParams().height != layoutParams.height) {
                        scrollView_xinxi.setLayoutParams(layoutParams);
                    }
                });




        //viewpager渲染
        viewpager_leibei = (ViewPagers_scrollview) findViewById(R.id.viewpager_leibei);
        viewpager_leibei.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {

                // Indicator offsets come from the tab strip width, the screen width minus 32 dp.
                // Example: with Const.screenwidth 1080 and dip2px returning 96, 30 and 60 for 32,
                // 10 and 20 dp, the strip is 984 and the indicator goes to 0, 462 or 924. The
                // touch listeners repeat these formulas, so both places must change together.
                int xuanfukuandu = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);

                // Each case also sets xinxitype to the page index, so a swipe alone changes the
                // post type that submit uses.
                switch (position) {
                    case 0:
                        view_yidongdonghua(0);
                        settextcolor_hui();
                        zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "0";
                        break;
                    case 1:
                        view_yidongdonghua(xuanfukuandu / 2 - Tools.dip2px(getApplicationContext(), 10));
                        settextcolor_hui();
                        baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "1";
                        break;
                    case 2:
                        view_yidongdonghua(xuanfukuandu - Tools.dip2px(getApplicationContext(), 20));
                        settextcolor_hui();
                        xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "2";
                        break;
                    default:
                        break;
                }
            }

        });

        // The general page: four fixed categories rendered as radio buttons whose view ids are set
        // to the category ids 0 to 3, so that RadioGroup.check can address them by id.
        View fenleiview = LayoutInflater.from(this).inflate(R.layout.fenlei_zongheview, null);
        //综合radiogroup渲染
        zonghe_radioGroup = (RadioGroup) fenleiview.findViewById(R.id.zonghe_radioGroup);
        ArrayList<singlezonghe_fenlei_data> arrayList = new ArrayList<singlezonghe_fenlei_data>();
        singlezonghe_fenlei_data singlezonghe_fenlei_data1 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data1.id = "0";
        singlezonghe_fenlei_data1.title = "求赞";
        arrayList.add(singlezonghe_fenlei_data1);
        singlezonghe_fenlei_data singlezonghe_fenlei_data2 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data2.id = "1";
        singlezonghe_fenlei_data2.title = "原创";
        arrayList.add(singlezonghe_fenlei_data2);
        singlezonghe_fenlei_data singlezonghe_fenlei_data3 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data3.id = "2";
        singlezonghe_fenlei_data3.title = "求助";
        arrayList.add(singlezonghe_fenlei_data3);
        singlezonghe_fenlei_data singlezonghe_fenlei_data4 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data4.id = "3";
        singlezonghe_fenlei_data4.title = "自定义";
        arrayList.add(singlezonghe_fenlei_data4);

        for (int i = 0; i < arrayList.size(); i++) {
            final singlezonghe_fenlei_data fenlei_data = arrayList.get(i);
            View zonghe_fenleiview = LayoutInflater.from(this).inflate(R.layout.zonghe_fenlei_view, null);

            // The entry titled 自定义 becomes the custom category. Its text is later replaced by the
            // user's input, and its listener tells the two states apart by whether the text still
            // reads 自定义.
            if (fenlei_data.title.equals("自定义")) {
                //综合自定义分类
                zidingyi_radio = (RadioButton) zonghe_fenleiview.findViewById(R.id.fenlei_radiobutton);
                zidingyi_radio.setId(Integer.valueOf(fenlei_data.id));
                final Drawable hui_duoxuan = getResources().getDrawable(R.drawable.zidingyi_hui);//自定义未选中图标
                hui_duoxuan.setBounds(0, 0, Tools.dip2px(this, 16), Tools.dip2px(this, 16));//必须设置图片大小，否则不显示
                zidingyi_radio.setCompoundDrawables(hui_duoxuan, null, null, null);
                zidingyi_radio.setText(fenlei_data.title);
                zidingyi_radio.setChecked(false);
                zidingyi_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            //选中
                            String radio_text = zidingyi_radio.getText().toString();
                            if (radio_text.equals("自定义")) {//未获取自定义名称
                                // A custom button without a label is not left checked: the check
                                // is undone, and the dialog checks it through the group only after
                                // non-empty input.
                                compoundButton.setChecked(false);
                                Mydialog_zidingyi("最多可输入四个字...", "确定", "取消", fenlei_data);
                            }
                        } else {
                            //取消
                            compoundButton.setChecked(false);
                            // Any uncheck restores the placeholder text and the gray icon, so the
                            // next check opens the dialog again.
                            zidingyi_radio.setText("自定义");
                            zidingyi_radio.setCompoundDrawables(hui_duoxuan, null, null, null);
                        }
                    }
                });
            } else {
                RadioButton radioButton = (RadioButton) zonghe_fenleiview.findViewById(R.id.fenlei_radiobutton);
                radioButton.setId(Integer.valueOf(fenlei_data.id));
                radioButton.setText(fenlei_data.title);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            // Checking a plain category also goes through the group by id, and
                            // stores the title as the tag sent for general posts.
                            zonghe_radioGroup.check(Integer.valueOf(fenlei_data.id));
                            //获取标签
                            zonghebiaoqian = fenlei_data.title;
                        }
                    }
                });
            }
            zonghe_radioGroup.addView(zonghe_fenleiview);
            // check(0) runs on every pass and targets the button whose id is 0, 求赞, so that
            // category starts selected.
            zonghe_radioGroup.check(0);//默认第一个
        }

        //报价
        View baojiaview = LayoutInflater.from(this).inflate(R.layout.fenlei_baojiaview, null);
        final EditText baojia_edit = (EditText) baojiaview.findViewById(R.id.baojia_edit);
        baojia_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The quote is copied on every edit, so baojiajine tracks the current text; an
                // empty value blocks submit for quote posts.
                baojiajine = baojia_edit.getText().toString();
            }
        });

        //询价
        View xunjiaview = LayoutInflater.from(this).inflate(R.layout.fenlei_xunjiaview, null);
        final EditText jiageshangxian_edit = (EditText) xunjiaview.findViewById(R.id.jiageshangxian_edit);
        jiageshangxian_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept in step with the field for upper-limit inquiries; an empty value blocks
                // submit in that mode.
                shangxianjine = jiageshangxian_edit.getText().toString();
            }
        });

        final CheckBox checkBox_jiageshangxian = (CheckBox) xunjiaview.findViewById(R.id.checkbox_jiageshangxian);
        final CheckBox checkBox_daijialai = (CheckBox) xunjiaview.findViewById(R.id.checkbox_daijialai);

        // The two inquiry boxes act as a pair. Checking one unchecks the other, makes the other
        // clickable again and makes itself unclickable, so the user can switch modes but cannot
        // clear both.
        checkBox_jiageshangxian.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //选中
                checkBox_daijialai.setChecked(false);
                checkBox_daijialai.setClickable(true);
                buttonView.setClickable(false);
                xunjiatype = "1";//上限价格

                if (jiageshangxian_edit.getText().toString().length() > 0) {
                    shangxianjine = jiageshangxian_edit.getText().toString();
                }
            }
        });

        checkBox_daijialai.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //选中
                checkBox_jiageshangxian.setChecked(false);
                checkBox_jiageshangxian.setClickable(true);
                buttonView.setClickable(false);
                xunjiatype = "0";//带价来

                // The inquiry tag is fixed to 带价来; it reaches msg_tag only when this mode is
                // active at submit.
                xunjiabiaoqian =  "带价来";
            }
        });

        final Drawable hui_duoxuan = getResources().getDrawable(R.drawable.mail_duoxuan);//多选按钮
        hui_duoxuan.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));//必须设置图片大小，否则不显示
        checkBox_jiageshangxian.setCompoundDrawables(hui_duoxuan, null, null, null);

        final Drawable hui_duoxuan2 = getResources().getDrawable(R.drawable.mail_duoxuan);//多选按钮
        hui_duoxuan2.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));//必须设置图片大小，否则不显示
        checkBox_daijialai.setCompoundDrawables(hui_duoxuan2, null, null, null);



        // The insertion order fixes the page indices 0, 1 and 2 that onPageSelected, the touch
        // listeners and xinxitype all depend on.
        fenlei_viewlist.add(fenleiview);//综合
        fenlei_viewlist.add(baojiaview);//报价
        fenlei_viewlist.add(xunjiaview);//询价
        fenleiview_adapter = new CustomViewPagersAdapter(fenlei_viewlist);
        viewpager_leibei.setAdapter(fenleiview_adapter);

        jiaji_l = (LinearLayout) findViewById(R.id.jiaji_l);
        zonghe_text = (TextView) findViewById(R.id.zonghe_text);
        baojia_text = (TextView) findViewById(R.id.baojia_text);
        xunjia_text = (TextView) findViewById(R.id.xunjia_text);
        zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));//三种选择项，首次默认显示第一项（综合）

        view_left = findViewById(R.id.view_left);
        view_center = findViewById(R.id.view_center);
        view_right = findViewById(R.id.view_right);

        view_xuanfu = findViewById(R.id.view_xuanfu);
        // Each label and the strip cell under it share one listener per tab.
        zonghe_text.setOnTouchListener(toleftlistener);
        baojia_text.setOnTouchListener(tocenterlistener);
        xunjia_text.setOnTouchListener(torightlistener);
        view_left.setOnTouchListener(toleftlistener);
        view_center.setOnTouchListener(tocenterlistener);
        view_right.setOnTouchListener(torightlistener);

        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);

        content = (EditText) findViewById(R.id.edt_content);
        msg_title = (EditText) findViewById(R.id.msg_title);
        msg_lianxiren = (EditText) findViewById(R.id.msg_lianxiren);
        msg_lianxidianhua = (EditText) findViewById(R.id.msg_lianxidianhua);

        fabu_btn = (Button) findViewById(R.id.fabu_btn);
        zhaopianview = (LinearLayout) findViewById(R.id.zhaopianview);

        jiaji = (CheckBox) findViewById(R.id.jiaji);

        msg_title.setHint("标题");
        content.setHint("信息描述");

        final Drawable duoxuan = getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);//加急复选框图标
        duoxuan.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));//必须设置图片大小，否则不显示
        jiaji.setCompoundDrawables(duoxuan, null, null, null);
        // Runs here, once myshangquandata may already come from the intent, and again whenever a
        // new shangquan is picked.
        isjiaji();

        if (!myshangquandata.sq_name.equals("")) {
            //如果已经选择商圈就显示
            xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
        }

        // Submit resets the outgoing fields, fills them for the current type with that type's
        // checks, then checks title, content, contact name, phone and shangquan id in that order.
        // The first failure shows a toast and returns before any request is sent.
        fabu_btn.setOnClickListener(v -> {

            cleartypedata();
            // xinxitype only ever holds "0", "1" or "2", so each value matches one of these cases.
            switch (Integer.valueOf(xinxitype)) {
                case 0://综合
                    msg_tag = zonghebiaoqian;
                    break;
                case 1://报价
                    if ("".equals(baojiajine)) {
                        Tools.ShowToast("请输入您的报价！");
                        return;
                    }
                    wz_price = baojiajine;
                    break;
                case 2://询价  0为带价来，否则为上限价格
                    // In 带价来 mode no amount is needed. In upper-limit mode the current
                    // shangxianjine is required and is sent as max_price with use_maxprice "1".
                    if ("0".equals(xunjiatype)) {
                        //带价来
                        use_maxprice = "0";
                        msg_tag = xunjiabiaoqian;
                    } else {
                        //上限价格
                        if ("".equals(shangxianjine)) {
                            Tools.ShowToast("请输入您的上限价格！");
                            return;
                        }
                        use_maxprice = "1";
                        max_price = shangxianjine;
                    }
                    break;
            }
            // is_jiaji stays empty unless the urgent box is checked, since cleartypedata has just
            // emptied it.
            if (checkbox) {
                is_jiaji = "1";
            }

            if (TextUtils.isEmpty(msg_title.getText())) {
                Tools.ShowToast("标题不能为空！");
                return;
            }

            if (TextUtils.isEmpty(content.getText())) {
                Tools.ShowToast("内容不能为空！");
                return;
            }

            if (TextUtils.isEmpty(msg_lianxiren.getText())) {
                Tools.ShowToast("联系人不能为空！");
                return;
            }
            if (TextUtils.isEmpty(msg_lianxidianhua.getText())) {
                Tools.ShowToast("联系人电话不能为空！");
                return;
            }

            if ("".equals(myshangquandata.id)) {
                Tools.ShowToast("请选择要发布信息的商圈！");
                return;
            }
            // The progress dialog opened here is closed by one of the two result handlers, or by
            // the retry path after an upload.
            showProgressDialog("", "信息提交中,请稍后...");
            PostQuestion();
        });

        //选择商圈
        xuanzeshangquan.setOnClickListener(v -> {
            // Request code 3 is matched in onActivityResult, which reads the chosen shangquandata
            // and runs isjiaji again.
            Intent it = new Intent(FaBuXinxi_activity.this, Yiguanzhushangquan_activity_xuanze.class);
            startActivityForResult(it, 3);
        });

    }

    /**
     * Without this reset, a value from an earlier attempt of another type, such as a wz_price from
     * a quote, would be sent along with an inquiry. After it, use_maxprice is empty unless the
     * inquiry branch sets it.
     */
    private void cleartypedata() {
        msg_tag = "";
        use_maxprice = "";
        max_price = "";
        wz_price = "";
        is_jiaji = "";
    }

    //自定义输入框
    private void Mydialog_zidingyi(String msg, String lbtn, String rbtn, final singlezonghe_fenlei_data fenlei_data) {
        // The left button applies the input only when it is non-empty; with empty input nothing is
        // applied and this callback does not dismiss. The right and close buttons dismiss and
        // uncheck the custom button, which makes its listener restore the placeholder.
        new MyDialog_edittext(this, R.style.MyDialog, msg, lbtn, rbtn, new MyDialog_edittext.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog, String msg) {
                String du = msg;
                if (du.length() != 0) {
                    zidingyi_radio.setText(du);
                    Drawable xuanze = getResources().getDrawable(R.drawable.zidingyi_bai);//选中自定义显示白色输入图标
                    xuanze.setBounds(0, 0, Tools.dip2px(FaBuXinxi_activity.this, 16), Tools.dip2px(FaBuXinxi_activity.this, 16));//必须设置图片大小，否则不显示
                    zidingyi_radio.setCompoundDrawables(xuanze, null, null, null);

                    // The text has already changed from 自定义 when id 3 is checked through the
                    // group, so the custom listener accepts the check instead of undoing it; that
                    // is why setText comes first.
                    zonghe_radioGroup.check(Integer.valueOf(fenlei_data.id));
                    zonghebiaoqian = msg;
                    dialog.dismiss();

                }

            }

            @Override
            public void onRightBtnClick(Dialog dialog, String msg) {
                dialog.dismiss();
                zidingyi_radio.setChecked(false);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog, String msg) {
                dialog.dismiss();
                zidingyi_radio.setChecked(false);
            }
        }).show();
    }


    //设置选中框移动动画
    private View view_xuanfu;

    /**
     * Animates translationX to the absolute offset wz over 300 ms, so a repeated call with the
     * same target leaves the indicator in place.
     */
    private void view_yidongdonghua(int wz) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view_xuanfu, "translationX", wz);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Resets all three tab labels to gray; every caller then colors the active one blue.
     */
    private void settextcolor_hui() {
        zonghe_text.setTextColor(Color.parseColor("#666666"));
        baojia_text.setTextColor(Color.parseColor("#666666"));
        xunjia_text.setTextColor(Color.parseColor("#666666"));
    }

    //点击综合（文本框或选中框）
    private View.OnTouchListener toleftlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs for every touch event on the view, not only a tap, and returns false so the
            // view still handles the event. setCurrentItem with false jumps without a scroll
            // animation, and onPageSelected runs as well when the page actually changes.
            viewpager_leibei.setCurrentItem(0, false);
            view_yidongdonghua(0);
            settextcolor_hui();
            zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };

    //点击报价（文本框或选中框）
    private View.OnTouchListener tocenterlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            viewpager_leibei.setCurrentItem(1, false);
            int xuanfukuandu = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
            // Same offset as page 1 in onPageSelected.
            view_yidongdonghua(xuanfukuandu / 2 - Tools.dip2px(getApplicationContext(), 10));
            settextcolor_hui();
            baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };

    //点击询价（文本框或选中框）
    private View.OnTouchListener torightlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            viewpager_leibei.setCurrentItem(2, false);
            int xuanfukuandu = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
            // Same offset as page 2 in onPageSelected.
            view_yidongdonghua(xuanfukuandu - Tools.dip2px(getApplicationContext(), 20));
            settextcolor_hui();
            xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };

    //商圈已认证时显示加急选项
    private void isjiaji() {
        // Only a shangquan whose is_renzheng is "1" offers the urgent option. For any other, the
        // row is hidden and the flag cleared, so switching to such a shangquan cannot leave an
        // urgent request pending.
        if ("1".equals(myshangquandata.is_renzheng)) {
            jiaji_l.setVisibility(View.VISIBLE);
            jiaji.setEnabled(true);
            // checkbox only mirrors the box; submit turns it into is_jiaji.
            jiaji.setOnCheckedChangeListener((buttonView, isChecked) -> checkbox = isChecked);
        } else {
            jiaji_l.setVisibility(View.GONE);
            jiaji.setChecked(false);
            checkbox = false;
        }
    }

    //图片上传
    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 0 means the upload returned a body. That body is parsed as JSON with a result
            // array whose elements are cast to String.
            if (msg.arg1 == 0) {

                try { //返回数据
                    ArrayList<String> fids = new ArrayList<String>();
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    JSONArray ids_jsonarray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < ids_jsonarray.length(); i++) {
                        fids.add((String) ids_jsonarray.get(i));
                    }
                    // A non-empty id list counts as success; an empty list offers a retry through
                    // Mydialog_tixing, which reuses parent_id.
                    if (fids.size() != 0) {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");
                        finish();
                    } else {
                        //上传失败
                        closeProgressDialog();
                        Mydialog_tixing("图片上传失败,是否重试?","确定","取消");

                    }
                } catch (
                        JSONException e) {
                    PrintUtils.printStackTrace(e);
                    closeProgressDialog();
                    Tools.ShowToast("信息发布成功，图片上传失败！");
                    finish();
                }


            } else {
                //上传失败
                closeProgressDialog();
                Tools.ShowToast("信息发布成功，图片上传失败！");
                finish();
            }
        }
    };

    //上传图片
    private void uploadfiles(String parant_id1) {
        // The request carries the post id as parent_id, img_type "0" and the files list itself,
        // and its outcome is delivered to WJSCHandler.
        uploadfilesData uploadfilesData = new uploadfilesData();
        uploadfilesData.dataHandler = WJSCHandler;
        uploadfilesData.hasmap.put("parent_id", parant_id1);
        uploadfilesData.hasmap.put("img_type", "0");
        uploadfilesData.files = files; //图片路径
        uploadfilesData.RunDataAsync();//线程执行
    }


    //返回内容是否获取成功
    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                singlefanhuidata singlefanhuidata = (com.renvora.sdny.fabuwuzi.singlefanhuidata) msg.obj;

                // An id below zero marks a rejected post; the server message is shown when it is
                // not empty, otherwise a generic failure text.
                if (singlefanhuidata.id < 0) {
                    //上传内容失败
                    closeProgressDialog();
                    if (!"".equals(singlefanhuidata.msg)){
                        Tools.ShowToast(singlefanhuidata.msg);
                    }else{
                        Tools.ShowToast("信息发布失败");
                    }
                } else {
                    //上传内容成功
                    if (files.size() != 0) {
                        //有图片就上传和内容绑定
                        setProgressMessage("图片上传中,请稍后...");
                        // The post id is stored before uploading so that a retry after a failed
                        // upload targets the same post; the progress dialog stays open and only
                        // its text changes.
                        parent_id = singlefanhuidata.id + "";
                        uploadfiles(parent_id);
                    } else {
                        //没有图片
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");
                        finish();

                    }
                }
            } else {
                //上传内容失败
                closeProgressDialog();
                Tools.ShowToast("信息发布失败");

            }
        }
    };


    //提交内容
    private void PostQuestion() {

        // Gathers the form and the type-specific fields into a getxinxitijiao request, with
        // parent_id sent empty, and routes the reply to neironghuoquhandle.
        getxinxitijiao getxinxitijiao = new getxinxitijiao();
        getxinxitijiao.msg_content = content.getText().toString();//内容
        getxinxitijiao.msg_title = msg_title.getText().toString();//标题
        getxinxitijiao.msg_type = xinxitype;//信息类型
      getxinxitijiao.sqid = myshangquandata.id;
        getxinxitijiao.parent_id ="";
        getxinxitijiao.linker_phone = msg_lianxidianhua.getText().toString();//联系人电话
        getxinxitijiao.linker_name = msg_lianxiren.getText().toString();//联系人

        getxinxitijiao.msg_tag = msg_tag;//标签
        getxinxitijiao.use_maxprice = use_maxprice;//是否使用最大金额
        getxinxitijiao.max_price = max_price;//最大金额
        getxinxitijiao.wz_price = wz_price;//贴上的报价
        getxinxitijiao.is_jiaji = is_jiaji;//是否是加急贴
        getxinxitijiao.dataHandler = neironghuoquhandle;
        getxinxitijiao.RunDataAsync();
    }

    //添加图片
    private void addview(Bitmap bitmap, final File file) {
        // Each thumbnail view is tagged with its File so that removeview can find the list entry
        // from the view alone.
        final View imgview = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView centerview = (ImageView) imgview.findViewById(R.id.img_suolue);

        ImageView shanchuview = (ImageView) imgview.findViewById(R.id.shanchu);
        imgview.setTag(file);
        if (bitmap != null) {
            centerview.setImageBitmap(bitmap);
        }
        shanchuview.setOnClickListener(v -> {
            removeview(imgview);
        });
        // Duplicates are detected with File.equals, which compares paths, so the same image chosen
        // twice is refused and does not count against the limit.
        if (!files.contains(file)) {
            files.add(file);
            zhaopianview.addView(imgview);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }


    }

    //添加选择图片按钮
    private void addimg() {
        // This add tile is the first child of zhaopianview, and thumbnails are appended after it.
        View imgview = LayoutInflater.from(this).inflate(R.layout.fabubaojia_addimg_view, null);

        imgview.setOnClickListener(v -> {
            Mydialog_touxiang("选择图片来源", "拍照", "相册");
        });
        zhaopianview.addView(imgview);

    }

    //删除图片
    private void removeview(View view) {

        // Only views whose tag is in files are removed, and any exception here is swallowed.
        try {
            File file = (File) view.getTag();
            if (files.contains(file)) {
                files.remove(file);
                zhaopianview.removeView(view);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 申请相机权限
     */
    private void SetPermissions() {
        // Request code 0 is the one onPermissionsDenied reacts to.
        showDialogTopCamera();//显示动态权限弹窗Top
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the top banner opened by SetPermissions before EasyPermissions dispatches to the
        // granted or denied callback.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial leads to the app settings dialog; otherwise the user may ask again,
        // which loops back into SetPermissions.
        if (requestCode == 0) {
            // 申请相机权限被拒绝
            //somePermissionPermanentlyDenied判断是否勾选不再询问权限，false = 未勾选
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {//somePermissionPermanentlyDenied判断是否勾选不再询问权限
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {//未勾选不再询问权限提示dialog
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (di, which) -> di.cancel())
                        .setPositiveButton("授权", (di, which) -> {
                            di.cancel();
                            SetPermissions();//重新申请相机权限
                        })
                        .show();
            }
        }

    }

    //点击本地拍照和本地相册
    private void Mydialog_touxiang(String msg, String lbtn, String rbtn) {
        new TitleMsgDialog(this, msg, "程序需要使用您的相机和相册，用于选择图片", lbtn, rbtn, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dialog) {

                // The camera path needs the camera permission first; without it the user is
                // offered a permission request instead of a capture.
                if (!EasyPermissions.hasPermissions(FaBuXinxi_activity.this, PermissionsUtils.PER_CAMERA)) {//判断相机权限是否已获取
                    new AlertDialog.Builder(FaBuXinxi_activity.this)
                            .setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照与相册功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", (di, which) -> di.cancel())
                            .setPositiveButton("授权", (di, which) -> {
                                di.cancel();
                                SetPermissions();//重新申请相机权限
                            })
                            .show();
                } else {
                    dialog.dismiss();
                    //相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A new name is made for each capture from Tools.getFileCurrDateStr. The
                    // camera writes through a URI from FileUtil.getUriForFile with read access
                    // granted, and request code 1000 looks the file up by the same name.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File f = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(FaBuXinxi_activity.this, f));
                    startActivityForResult(intent, 1000);
                }
            }

            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                //相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Gallery picks come back with request code 1001 and a content URI in data.
                startActivityForResult(intent, 1001);

            }
        }
        ).show();

    }

    //发布页面回调，设置图片，商圈
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not read; each case checks for data or for the photo file instead, so a
        // pick that returns no data adds nothing.
        switch (requestCode) {
            case 1001://相册
                if (data != null) {
                    try {
                        File wj = ImageUtils.getfileFromURI(FaBuXinxi_activity.this, data.getData());
                        int showwith = Tools.dip2px(getApplicationContext(), 100);
                        int showheight = Tools.dip2px(getApplicationContext(), 100);
                        // The bitmap from compressBmpbyFile, sized from 100 dp, only serves as the
                        // thumbnail; addview stores the file wj itself for upload.
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(wj.getAbsoluteFile(), showheight, showwith);
                        if (bitmap != null) {
                            // The limit is checked before addview, so with 3 images a fourth is
                            // accepted and a fifth is refused.
                            if (files.size() == 4) {
                                Tools.ShowToast( "最多添加4张图片");
                            } else {
                                addview(bitmap, wj);
                            }
                        }else{
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    } catch (Exception e) {
                        // Any failure while resolving or decoding the picked image is shown as the
                        // exception text.
                        Tools.ShowToast( e.toString());
                    }
                }
                break;
            case 1000://拍照
                try {
                    // Proceeds only when a file by paizhao_filename exists, and any exception in
                    // this case is ignored.
                    if (Tools.getImageFileByName(paizhao_filename).exists()) {
                        int showwith = Tools.dip2px(getApplicationContext(), 100);
                        int showheight = Tools.dip2px(getApplicationContext(), 100);
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), showheight, showwith);
                        if (bitmap != null) {
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(bitmap, Tools.getImageFileByName(paizhao_filename));
                            }
                        }else{
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case 3://选择商圈
                if (data != null) {
                    // The picker result replaces the current shangquan; isjiaji then shows or
                    // hides the urgent row for it.
                    myshangquandata = (singleshangquandata) data.getExtras().getSerializable("shangquandata");
                    xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
                    isjiaji();
                }
                break;
            default:
                break;
        }
    }

    //图片上传失败弹窗
    private void Mydialog_tixing(String msg, String lbtn, String rbtn) {
        // The left button retries the upload with the stored parent_id and reopens the progress
        // dialog. The right button leaves the screen, and the close button only dismisses, keeping
        // the form open.
        com.renvora.plat.activity.MyDialog dialog = new com.renvora.plat.activity.MyDialog(FaBuXinxi_activity.this, R.style.MyDialog, msg, lbtn, rbtn, new com.renvora.plat.activity.MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                showProgressDialog("", "图片上传中,请稍后...");
                uploadfiles(parent_id);//图片上传
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    // 新手指引的图层
    private void creatfugaiceng(iconroundinfo[] iconarr) {
        // Builds the overlay with a 125 by 55 dp button anchored bottom right, 50 px from the
        // right edge and 60 dp from the bottom.
        Drawable wozhidao = getResources().getDrawable(R.drawable.wozhidaole);
        RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams(
                Tools.dip2px(this, 125), Tools.dip2px(this, 55));
        buttonParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams2.rightMargin = 50;
        buttonParams2.bottomMargin = Tools.dip2px(this, 60);
        final ShowTipsBuilder tipXinshou = new ShowTipsBuilder(this);
        // Both the icon array and the single view pririvexLine are handed to the builder as
        // targets.
        tipXinshou.setTarget(iconarr);
        tipXinshou.setTarget(pririvexLine);
        tipXinshou.setCircleColor(Color.parseColor("#2ab2e2"));

        tipXinshou.setDescription("请上传张商圈“头像”吧，让大家更好的辨识你的商圈");
        tipXinshou.setDescriptionTextSize(20);
        tipXinshou.setButtonBackground(wozhidao);
        tipXinshou.setButtonParams(buttonParams2);
        final ShowTipsView showTipsView = tipXinshou.build();
        showTipsView.show(this);
        // Both callbacks are empty, so nothing else happens here when the overlay's button is
        // pressed.
        showTipsView.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked_yuan() {

            }

            @Override
            public void gotItClicked() {
                //这里监听 我知道了 被点击的事件
            }
        });
    }


    //新手指引图层
    public iconroundinfo[] DingWeiIconArr(int count) {
        // count must be at least 4, because indices 0 to 3 are filled unconditionally; a larger
        // count leaves null entries at the end.
        iconroundinfo[] iconArr = new iconroundinfo[count];
        // Looks up the shangquan row and the three tab labels and stores them in fields, which is
        // how pririvexLine gets its value for creatfugaiceng.
        pririvexLine = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        lefttypeview = findViewById(R.id.zonghe_text);
        centertypeview = findViewById(R.id.baojia_text);
        righttypeview = findViewById(R.id.xunjia_text);

        // Entry 0 points at the shangquan row with its own radius, height and right offset.
        // Entries 1 to 3 point at the three tabs, with text only on entries 0 and 2 and pagecodes
        // 10 to 13 in order.
        iconroundinfo guanzhushangquan = new iconroundinfo();
        guanzhushangquan.targetView = pririvexLine;
        guanzhushangquan.radius = 50;
        guanzhushangquan.nHeight = 50;
        guanzhushangquan.pagecode = 10;
        guanzhushangquan.nRight = 80;
        guanzhushangquan.strTitle = null;
        guanzhushangquan.strContent = "请选择发布的商圈";
        iconArr[0] = guanzhushangquan;

        iconroundinfo pririvex = new iconroundinfo();
        pririvex.targetView = lefttypeview;
        pririvex.pagecode = 11;
        pririvex.strTitle = null;
        pririvex.strContent = null;
        iconArr[1] = pririvex;

        iconroundinfo chanpin = new iconroundinfo();
        chanpin.targetView = centertypeview;
        chanpin.pagecode = 12;
        chanpin.ntitleGravity = 1;
        chanpin.strTitle = null;
        chanpin.strContent = "选择多种信息贴";
        iconArr[2] = chanpin;

        iconroundinfo shangquanzhuti = new iconroundinfo();
        shangquanzhuti.targetView = righttypeview;
        shangquanzhuti.pagecode = 13;
        shangquanzhuti.strTitle = null;
        shangquanzhuti.strContent = null;
        iconArr[3] = shangquanzhuti;


        return iconArr;
    }
}
