/*
 * Lets the user write a titled post with up to four photos, choose one of three post kinds on a
 * paged selector, pick the target shangquan, and submit it. The publish button checks the fields
 * for the current kind. PostQuestion then sends the text fields asynchronously, and
 * neironghuoquhandle receives the new record id. If photos were added, uploadfiles sends them with
 * that id as parent_id, and WJSCHandler reports the outcome and can offer a retry. Watchers, check
 * listeners and dialogs write into shared string fields, which cleartypedata resets and the button
 * handler copies into the request; photos arrive from the camera or gallery through
 * onActivityResult, with camera permission handled by EasyPermissions.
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

/**
 * Implements the EasyPermissions callbacks so that camera permission results, forwarded from
 * onRequestPermissionsResult, reach onPermissionsGranted and onPermissionsDenied of this activity.
 */
public class FaBuDongTai_activity extends AbstractCwdtActivity_toolbar implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Holds the post body; the publish handler rejects an empty body, and PostQuestion sends its
     * text as msg_content.
     */
    private EditText content;
    private TextView zonghe_text;
    private TextView baojia_text;
    private TextView xunjia_text;
    private View view_left;
    private View view_center;
    private View view_right;
    /**
     * Underline indicator under the three kind labels; view_yidongdonghua slides it sideways by
     * animating translationX to an absolute offset.
     */
    private View view_xuanfu;
    /**
     * Paged selector whose selected index, reported through onPageSelected, becomes xinxitype (0,
     * 1 or 2).
     */
    private ViewPagers_scrollview viewpager_leibei;
    private LinearLayout xuanzeshangquan;
    private TextView xuanshangquan;
    private EditText msg_title;
    private Button fabu_btn;
    private ScrollView scrollView_xinxi;
    private LinearLayout zhaopianview;
    /**
     * Container of the kind selector; getcontent hides it with GONE after building the selector.
     */
    private LinearLayout fenlei_l;
    // 菊花效果
    private Dialog progressDialog = null;
    // 加急选项是否勾选
    private boolean checkbox = false;

    /**
     * Photos queued for upload, in the order they were added. addview refuses a File that is
     * already present, and onActivityResult refuses to add once the list holds 4, so it never has
     * more than four entries. The list itself is handed to the uploader, so deleting a thumbnail
     * before submitting also drops that file from the upload.
     */
    private ArrayList<File> files = new ArrayList();
    // 是否加急(判断条件)
    private String jiajibiaozhi = "0";
    // 定义一个用来存放文件的父级id
    public String parent_id = "";
    // 定义一个装view
    private ArrayList<View> fenlei_viewlist = new ArrayList<View>();
    private CustomViewPagersAdapter fenleiview_adapter;
    // 定义发布信息的类别(综合还是在报价)
    private String xinxitype = "0";
    // 定义寻价的类别
    private String xunjiatype = "1";
    // 定义类别标签
    private RadioGroup zonghe_radioGroup;
    /**
     * Radio button for the entry titled 自定义. Its text switches between that title and the user's
     * own label, and its listener reads the text to tell which of the two states it is in.
     */
    private RadioButton zidingyi_radio;
    // 定义综合标签
    private String zonghebiaoqian = "";
    // 定义报价金额
    private String baojiajine = "";
    // 定义寻价金额
    private String shangxianjine = "";
    // 定义寻价类型的标签
    private String xunjiabiaoqian = "带价来";
    // 定义标签名字
    private String msg_tag = "";
    // 定义是否使用寻价上限
    private String use_maxprice = "1";
    // 定义上限价格
    private String max_price = "";
    // 定义提交的报价
    private String wz_price = "";
    // 定义是否加急
    private String is_jiaji = "";
    // 定义拍照原图命名
    private String paizhao_filename = "";
    // 定义父布局
    private LinearLayout jiaji_l;
    // 定义是否加急
    private CheckBox jiaji;
    // 定义包含有位置的uri
    private Uri wjlj;
    private String FGTAG_XINXITIEFABU = "SQMAIN_XINXITIEFABU";
    // 请求图片上传工具类的回复操作
    private Handler WJSCHandler = new Handler() {
        // Receives the image upload outcome. An arg1 of 0 means a reply arrived: obj is parsed as
        // JSON and the strings of its result array are collected. At least one entry counts as
        // success. An empty array or an unparsable reply closes the progress dialog and offers a
        // retry through Mydialog_tixing. Any other arg1 reports that only the images failed and
        // closes the page, because uploads start only after the post itself has been accepted.
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 == 0) {
                try {
                    ArrayList<String> wjls = new ArrayList();
                    JSONObject jsonresult = new JSONObject((String) msg.obj);
                    JSONArray array = jsonresult.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        wjls.add((String) array.get(i));
                    }
                    if (wjls.size() != 0) {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        // The broadcast is sent only on full success, here and in
                        // neironghuoquhandle; the branch where images failed and the cancel button
                        // of the retry dialog both finish without it.
                        Tools.SendBroadCast(FaBuDongTai_activity.this.getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");
                        FaBuDongTai_activity.this.finish();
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
                closeProgressDialog();
                Tools.ShowToast("信息发布成功，图片上传失败！");
                FaBuDongTai_activity.this.finish();
            }
        }
    };

    // 提问内容发布之后获取的回传
    private Handler neironghuoquhandle = new Handler() {
        // Handles the reply to PostQuestion. An arg1 of 0 carries a singlefanhuidata. A negative
        // id is a rejection, and its msg is shown if it is non-empty. A non-negative id is the new
        // post. With photos queued, the progress dialog stays open with a new message and the id
        // becomes parent_id for uploadfiles, so WJSCHandler decides the final outcome; with no
        // photos the post is complete here.
        @Override
        public void handleMessage(android.os.Message msg) {
            singlefanhuidata fanhuidata = new singlefanhuidata();
            if (msg.arg1 == 0) {
                fanhuidata = (singlefanhuidata) msg.obj;
                if (fanhuidata.id < 0) {
                    closeProgressDialog();
                    if (!fanhuidata.msg.equals("")) {
                        Tools.ShowToast(fanhuidata.msg);
                    } else {
                        Tools.ShowToast("信息发布失败");
                    }
                } else {
                    if (files.size() != 0) {
                        setProgressMessage("图片上传中,请稍后...");
                        // Stored in the field as well as passed on, because the retry in
                        // Mydialog_tixing uploads again with this same parent_id. Example: a reply
                        // id of 57 becomes parent_id "57".
                        parent_id = fanhuidata.id + "";
                        uploadfiles(parent_id);
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(FaBuDongTai_activity.this.getApplicationContext(), "BROADCAST_SHOUYEDONGTAI");
                        FaBuDongTai_activity.this.finish();
                    }
                }

            } else {
                closeProgressDialog();
                Tools.ShowToast("信息发布失败");
            }
        }
    };
    // 定义一个自定义实体类用来装与商圈相关的数据
    private singleshangquandata myshangquandata = new singleshangquandata();

    // view的点击方法

    // 定义综合的点击方法
    private View.OnTouchListener toleftlistener = new View.OnTouchListener() {
        // Shared by the label and the touch area for page 0. It runs for every touch event it
        // receives, not only on release, and returns false so the event is not consumed.
        // setCurrentItem with false jumps without a scroll animation; xinxitype itself changes in
        // onPageSelected, not here.
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            FaBuDongTai_activity.this.viewpager_leibei.setCurrentItem(0, false);
            view_yidongdonghua(0);
            settextcolor_hui();
            FaBuDongTai_activity.this.zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };
    // 定义报价的点击方法
    private View.OnTouchListener tocenterlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            FaBuDongTai_activity.this.viewpager_leibei.setCurrentItem(1, false);
            // Indicator offsets come from the usable width, which is the screen width minus 32dp.
            // Example at 3 px per dp on a 1080 px screen: screenlen is 1080 - 96 = 984, so page 1
            // moves the indicator to 984 / 2 - 30 = 462 px and page 2 moves it to 984 - 60 = 924
            // px.
            int screenlen = Const.screenwidth - Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 32);
            view_yidongdonghua(screenlen / 2 - Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 10));
            settextcolor_hui();
            FaBuDongTai_activity.this.baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };
    // 定义寻价的点击方法
    private View.OnTouchListener torightlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            FaBuDongTai_activity.this.viewpager_leibei.setCurrentItem(2, false);
            int screenlen = Const.screenwidth - Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 32);
            view_yidongdonghua(screenlen - Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 20));
            settextcolor_hui();
            xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };

    /**
     * Order matters here. The shangquandata extra replaces the default record before getcontent
     * runs, because getcontent reads its sq_name and, through isjiaji, its is_renzheng. addimg
     * runs last because it appends to zhaopianview, which getcontent looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabubaojia_activity);
        PrepareComponents();
        SetAppTitle("发布动态");
        // Without extras, the default-constructed singleshangquandata stays in place until one is
        // picked through request code 3.
        if (this.getIntent().getExtras() != null) {
            myshangquandata = (singleshangquandata) this.getIntent().getExtras().getSerializable("shangquandata");
        }
        getcontent();
        addimg();
    }

    /**
     * 获取布局中的内容
     */
    public void getcontent() {

        // Fits the scroll view's height to the visible window area on each global layout pass, so
        // the form shrinks when the visible frame shrinks, for example when a soft keyboard covers
        // part of the window.
        scrollView_xinxi = (ScrollView) findViewById(R.id.scrollView_xinxi);
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                int appHeight = Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 60);
                int fabuHeight = Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 45);
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Height is the visible bottom minus the status bar, 60dp and 45dp. Example at 3
                // px per dp with a visible bottom of 1920 px and a 72 px status bar: 1920 - (72 +
                // 180 + 135) = 1533 px.
                int scrollviewheight = rect.bottom - (statusBarHeight + appHeight + fabuHeight);
                LinearLayout.LayoutParams scrollviewparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scrollviewheight);
                // Setting new layout params requests another layout, which fires this listener
                // again; comparing the heights first stops that cycle once the height matches.
                if (FaBuDongTai_activity.this.scrollView_xinxi.getLayoutParams().height != scrollviewheight) {
                    FaBuDongTai_activity.this.scrollView_xinxi.setLayoutParams(scrollviewparams);
                }
            }
        });

        viewpager_leibei = (ViewPagers_scrollview) findViewById(R.id.viewpager_leibei);
        viewpager_leibei.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // The only place xinxitype changes. Besides moving the indicator and recolouring the
            // labels, it records 0, 1 or 2; the publish handler switches on that value and
            // PostQuestion sends it as msg_type.
            @Override
            public void onPageSelected(int position) {
                int screenlen = Const.screenwidth - Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 32);
                switch (position) {
                    case 0:
                        view_yidongdonghua(0);
                        settextcolor_hui();
                        FaBuDongTai_activity.this.zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));
                        FaBuDongTai_activity.this.xinxitype = "0";
                        break;
                    case 1:
                        view_yidongdonghua(screenlen / 2 - Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 10));
                        settextcolor_hui();
                        FaBuDongTai_activity.this.baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        FaBuDongTai_activity.this.xinxitype = "1";
                        break;
                    case 2:
                        view_yidongdonghua(screenlen - Tools.dip2px(FaBuDongTai_activity.this.getApplicationContext(), 20));
                        settextcolor_hui();
                        FaBuDongTai_activity.this.xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        FaBuDongTai_activity.this.xinxitype = "2";
                        break;
                }
            }
        });

        View zongheview = LayoutInflater.from(FaBuDongTai_activity.this).inflate(R.layout.fenlei_zongheview, null);
        zonghe_radioGroup = (RadioGroup)
                zongheview.findViewById(R.id.zonghe_radioGroup);
        // Fixed list of four tag entries. Their ids 0 to 3 become the radio buttons' view ids, so
        // zonghe_radioGroup.check(id) and Integer.valueOf(fenlei.id) refer to the same button.
        final ArrayList<singlezonghe_fenlei_data> datalist = new ArrayList();
        singlezonghe_fenlei_data singlezonghe_fenlei_data1 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data1.id = "0";
        singlezonghe_fenlei_data1.title = "求赞";
        datalist.add(singlezonghe_fenlei_data1);
        singlezonghe_fenlei_data singlezonghe_fenlei_data2 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data2.id = "1";
        singlezonghe_fenlei_data2.title = "原创";
        datalist.add(singlezonghe_fenlei_data2);
        singlezonghe_fenlei_data singlezonghe_fenlei_data3 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data3.id = "2";
        singlezonghe_fenlei_data3.title = "求助";
        datalist.add(singlezonghe_fenlei_data3);
        singlezonghe_fenlei_data singlezonghe_fenlei_data4 = new singlezonghe_fenlei_data();
        singlezonghe_fenlei_data4.id = "3";
        singlezonghe_fenlei_data4.title = "自定义";
        datalist.add(singlezonghe_fenlei_data4);
        for (int i = 0; i < datalist.size(); i++) {
            View buttonview = LayoutInflater.from(FaBuDongTai_activity.this).inflate(R.layout.zonghe_fenlei_view, null);
            final singlezonghe_fenlei_data fenlei_data = datalist.get(i);
            // The entry titled 自定义 is matched by its title and wired differently: its label is
            // supplied by the user, so selecting it opens an input dialog instead of taking the
            // title directly.
            if (fenlei_data.title.equals("自定义")) {
                zidingyi_radio = (RadioButton) buttonview.findViewById(R.id.fenlei_radiobutton);
                zidingyi_radio.setId(Integer.valueOf(fenlei_data.id));
                final Drawable draw = FaBuDongTai_activity.this.getResources().getDrawable(R.drawable.zidingyi_hui);
                draw.setBounds(0, 0, Tools.dip2px(FaBuDongTai_activity.this, 16), Tools.dip2px(FaBuDongTai_activity.this, 16));
                zidingyi_radio.setCompoundDrawables(draw, null, null, null);
                zidingyi_radio.setText(fenlei_data.title);
                zidingyi_radio.setChecked(false);
                zidingyi_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // While the text still reads 自定义, no label has been entered yet, so the
                        // check is undone and the dialog opens; only a confirmed non-empty input
                        // in Mydialog_zidingyi leaves it checked. When another option takes the
                        // selection, the button falls back to the placeholder text and grey icon,
                        // so the next selection asks again.
                        if (isChecked) {
                            if (zidingyi_radio.getText().toString().equals("自定义")) {
                                buttonView.setChecked(false);
                                Mydialog_zidingyi("最多可输入四个字...", "确定", "取消", fenlei_data);
                            }
                        } else {
                            buttonView.setChecked(false);
                            zidingyi_radio.setText("自定义");
                            zidingyi_radio.setCompoundDrawables(draw, null, null, null);
                        }

                    }
                });
            } else {
                RadioButton radiobutton = (RadioButton) buttonview.findViewById(R.id.fenlei_radiobutton);
                radiobutton.setId(Integer.valueOf(fenlei_data.id));
                radiobutton.setText(fenlei_data.title);
                radiobutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking one of the fixed entries makes its title the tag;
                        // zonghebiaoqian keeps the last chosen title until another option is
                        // checked.
                        if (isChecked) {
                            zonghe_radioGroup.check(Integer.valueOf(fenlei_data.id));
                            zonghebiaoqian = fenlei_data.title;
                        }
                    }
                });
            }
            zonghe_radioGroup.addView(buttonview);
            // Runs on every pass of the loop, but once the button with id 0 exists it becomes the
            // default, and later calls repeat the same selection. Checking it also runs that
            // button's listener, which sets zonghebiaoqian to its title.
            zonghe_radioGroup.check(0);
        }
        View baojiaview = LayoutInflater.from(FaBuDongTai_activity.this).inflate(R.layout.fenlei_baojiaview, null);
        EditText baojia_edit = (EditText) baojiaview.findViewById(R.id.baojia_edit);

        // The watcher copies the field into baojiajine on every change and leaves an empty string
        // when the field is cleared; the publish handler refuses kind 1 while baojiajine is empty.
        baojia_edit.addTextChangedListener(new baojiaListenner(baojia_edit));

        View xunjiaview = LayoutInflater.from(FaBuDongTai_activity.this).inflate(R.layout.fenlei_xunjiaview, null);
        EditText jiageshangxian_edit = (EditText) xunjiaview.findViewById(R.id.jiageshangxian_edit);
        jiageshangxian_edit.addTextChangedListener(new xunjiaListenner(jiageshangxian_edit));

        // The two checkboxes work as a pair. Checking one unchecks the other and makes the checked
        // one non-clickable, so the user switches by tapping the other box and cannot uncheck the
        // current one by tapping it.
        CheckBox checkbox_jiageshangxian = (CheckBox) xunjiaview.findViewById(R.id.checkbox_jiageshangxian);
        CheckBox checkbox_daijialai = (CheckBox) xunjiaview.findViewById(R.id.checkbox_daijialai);

        checkbox_jiageshangxian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets xunjiatype to 1 and copies any limit already typed into shangxianjine; the
                // watcher on jiageshangxian_edit keeps that field current afterwards, so a limit
                // typed later is also picked up.
                if (isChecked) {
                    checkbox_daijialai.setChecked(false);
                    checkbox_daijialai.setClickable(true);
                    buttonView.setClickable(false);
                    xunjiatype = "1";
                    if (jiageshangxian_edit.getText().toString().length() > 0) {
                        FaBuDongTai_activity.this.shangxianjine = jiageshangxian_edit.getText().toString();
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
                    // With xunjiatype at 0, the publish handler sends xunjiabiaoqian as the tag
                    // and sets use_maxprice to 0 instead of sending a price limit.
                    xunjiatype = "0";
                    xunjiabiaoqian = "带价来";
                }
            }
        });

        // 重新设置checkbox的图片大小
        Drawable checkboxdrawable = FaBuDongTai_activity.this.getResources().getDrawable(R.drawable.mail_duoxuan);
        checkboxdrawable.setBounds(0, 0, Tools.dip2px(FaBuDongTai_activity.this, 20), Tools.dip2px(FaBuDongTai_activity.this, 20));
        checkbox_jiageshangxian.setCompoundDrawables(checkboxdrawable, null, null, null);
        Drawable checkboxdrawable1 = FaBuDongTai_activity.this.getResources().getDrawable(R.drawable.mail_duoxuan);
        checkboxdrawable1.setBounds(0, 0, Tools.dip2px(FaBuDongTai_activity.this, 20), Tools.dip2px(FaBuDongTai_activity.this, 20));
        checkbox_daijialai.setCompoundDrawables(checkboxdrawable1, null, null, null);

        fenlei_viewlist.add(zongheview);

        fenleiview_adapter = new CustomViewPagersAdapter(fenlei_viewlist);
        viewpager_leibei.setAdapter(fenleiview_adapter);

        fenlei_l = (LinearLayout) findViewById(R.id.fenlei_l);
        fenlei_l.setVisibility(View.GONE);

        // 加急控件
        jiaji_l = (LinearLayout) findViewById(R.id.jiaji_l);
        zonghe_text = (TextView) findViewById(R.id.zonghe_text);
        baojia_text = (TextView) findViewById(R.id.baojia_text);
        xunjia_text = (TextView) findViewById(R.id.xunjia_text);

        // Page 0 starts as the highlighted label, which matches the initial xinxitype of 0.
        zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));

        view_left = findViewById(R.id.view_left);
        view_center = findViewById(R.id.view_center);
        view_right = findViewById(R.id.view_right);
        view_xuanfu = findViewById(R.id.view_xuanfu);

        // The label and the area for each page share one listener, so touching either of them
        // moves to the same page.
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
        fabu_btn = (Button) findViewById(R.id.fabu_btn);

        zhaopianview = (LinearLayout) findViewById(R.id.zhaopianview);
        // 加急项目(仅认证商圈显示)
        jiaji = (CheckBox) findViewById(R.id.jiaji);
        // 重新设置checkbox的图片大小
        Drawable checkboxdrawable4 = FaBuDongTai_activity.this.getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        checkboxdrawable4.setBounds(0, 0, Tools.dip2px(FaBuDongTai_activity.this, 20), Tools.dip2px(FaBuDongTai_activity.this, 20));
        jiaji.setCompoundDrawables(checkboxdrawable4, null, null, null);
        // Called after jiaji and jiaji_l are found, because it shows or hides them based on the
        // initial shangquan data; onActivityResult calls it again when another shangquan is
        // chosen.
        isjiaji();

        // 如果当前已经默认选中商圈把商圈名称反馈在商圈选择栏上
        if (!myshangquandata.sq_name.equals("")) {
            xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
        }
        // 发布按钮进行点击提交信息请求
        fabu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the per-kind fields first so values from an earlier tap do not leak into
                // this request; only the branch for the current xinxitype fills them again.
                // Example: after a kind 2 submission set use_maxprice to 0, a later kind 0
                // submission sends it as an empty string.
                cleartypedata();
                switch (Integer.valueOf(xinxitype)) {
                    case 0:
                        msg_tag = zonghebiaoqian;
                        break;
                    case 1:
                        // Kind 1 needs a non-empty price, which is sent as wz_price.
                        if (baojiajine.equals("")) {
                            Tools.ShowToast("请输入您的报价！");
                            return;
                        }
                        wz_price = baojiajine;
                        break;
                    case 2:
                        // Kind 2 sends either the fixed tag with use_maxprice 0, or the typed
                        // upper limit as max_price with use_maxprice 1; an empty limit stops the
                        // submission here.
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
                // is_jiaji stays empty unless the checkbox field is true, which isjiaji allows
                // only for a shangquan whose is_renzheng is 1.
                if (checkbox) {
                    is_jiaji = "1";
                }
                // The kind-specific checks run before these, so a missing price is reported before
                // a missing title; the request goes out only when the title, the body and a
                // shangquan id are all present.
                if (TextUtils.isEmpty(msg_title.getText())) {
                    Tools.ShowToast("标题不能为空！");
                } else {
                    if (TextUtils.isEmpty(content.getText())) {
                        Tools.ShowToast("内容不能为空！");
                    } else {
                        if (myshangquandata.id.equals("")) {
                            Tools.ShowToast("请选择要发布信息的商圈！");
                        } else {
                            // The progress dialog opened here stays up through the post and any
                            // image upload, and the handlers close it.
                            showProgressDialog("", "信息提交中,请稍后...");
                            PostQuestion();
                        }
                    }
                }
            }
        });

        // 选择商圈的按钮点击事件
        xuanzeshangquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaBuDongTai_activity.this, Yiguanzhushangquan_activity_xuanze.class);
                // Request code 3 is matched in onActivityResult, which reads the chosen
                // shangquandata from the result.
                startActivityForResult(intent, 3);
            }
        });
    }

    // 点击按钮清除一些记录
    private void cleartypedata() {
        // Resets only the values the publish handler derives for each kind. The inputs behind them
        // (baojiajine, shangxianjine, zonghebiaoqian, xunjiabiaoqian) are kept, so the values can
        // be rebuilt on the next tap.
        msg_tag = "";// 清除类别标签
        use_maxprice = "";// 是否使用上限
        max_price = "";// 报价
        wz_price = "";//报价金额
        is_jiaji = "";
    }

    /**
     * Mirrors the price field into baojiajine after each change; only afterTextChanged does any
     * work.
     */
    private class baojiaListenner implements TextWatcher {
        EditText baojiajine_edit;

        public baojiaListenner(EditText baojiajine_edit) {
            this.baojiajine_edit = baojiajine_edit;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (baojiajine_edit.getText().toString().length() > 0) {
                FaBuDongTai_activity.this.baojiajine = baojiajine_edit.getText().toString();
            } else {
                FaBuDongTai_activity.this.baojiajine = "";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Same pattern for the upper limit: shangxianjine always holds the current text of the limit
     * field, or an empty string when it is cleared, whichever checkbox is active.
     */
    private class xunjiaListenner implements TextWatcher {
        EditText shangxianjine_edit;

        public xunjiaListenner(EditText shangxianjine_edit) {
            this.shangxianjine_edit = shangxianjine_edit;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (shangxianjine_edit.getText().toString().length() > 0) {
                FaBuDongTai_activity.this.shangxianjine = shangxianjine_edit.getText().toString();
            } else {
                FaBuDongTai_activity.this.shangxianjine = "";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * @param title     标题
     * @param leftbtn   左键显示
     * @param rightbtn  右键显示
     * @param fenlei    自定义标签对应的分类数据
     */
    private void Mydialog_zidingyi(String title, String leftbtn, String rightbtn, final singlezonghe_fenlei_data fenlei) {
        // Input dialog for the custom tag. Confirming with text relabels zidingyi_radio, switches
        // it to the white icon, checks it by the entry id and makes the input the tag. Confirming
        // with empty text does nothing and leaves the dialog open. Cancel and close both dismiss
        // the dialog and keep the button unchecked.
        new MyDialog_edittext(FaBuDongTai_activity.this, R.style.MyDialog, title, leftbtn, rightbtn,
                new MyDialog_edittext.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog, String edittext) {
                        if (!(edittext.length() == 0)) {
                            FaBuDongTai_activity.this.zidingyi_radio.setText(edittext);
                            Drawable draw = FaBuDongTai_activity.this.getResources().getDrawable(R.drawable.zidingyi_bai);
                            draw.setBounds(0, 0, Tools.dip2px(FaBuDongTai_activity.this, 16), Tools.dip2px(FaBuDongTai_activity.this, 16));
                            FaBuDongTai_activity.this.zidingyi_radio.setCompoundDrawables(draw, null, null, null);
                            // By this point the button's text no longer reads 自定义, so checking it
                            // here runs its listener without reopening the dialog.
                            FaBuDongTai_activity.this.zonghe_radioGroup.check(Integer.valueOf(fenlei.id));
                            FaBuDongTai_activity.this.zonghebiaoqian = edittext;
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog, String text) {
                        dialog.dismiss();
                        FaBuDongTai_activity.this.zidingyi_radio.setChecked(false);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog, String text) {
                        dialog.dismiss();
                        FaBuDongTai_activity.this.zidingyi_radio.setChecked(false);
                    }
                }).show();
    }

    /**
     * 设置下划线的view移动动画
     *
     * @param xLiftTop 横向移动到的位置
     */
    private void view_yidongdonghua(int xLiftTop) {
        // Moves the indicator to an absolute x translation over 300 ms. The value is an offset
        // from the view's laid-out position, so 0 returns it under the first label. Each call
        // starts a new animation from the current translation.
        ObjectAnimator flyin = ObjectAnimator.ofFloat(view_xuanfu, "translationX", xLiftTop);
        AnimatorSet animatorSet = new AnimatorSet();// 组合动画
        animatorSet.play(flyin);
        animatorSet.setDuration(300);// 设置动画时间
        animatorSet.start();// 启动
    }

    /**
     * 将分类文字颜色重置为灰色
     */
    private void settextcolor_hui() {
        // Resets all three labels to grey so that the caller can then highlight only the selected
        // one.
        zonghe_text.setTextColor(Color.parseColor("#666666"));
        baojia_text.setTextColor(Color.parseColor("#666666"));
        xunjia_text.setTextColor(Color.parseColor("#666666"));
    }

    // 判断是否可加急
    private void isjiaji() {
        // Only a shangquan whose is_renzheng equals 1 shows the jiaji row, and there the checkbox
        // listener mirrors the checked state into checkbox. Any other value hides the row and
        // clears both the box and the flag, so a choice made for an earlier shangquan is not
        // carried over.
        if (myshangquandata.is_renzheng.equals("1")) {
            jiaji_l.setVisibility(View.VISIBLE);
            jiaji.setEnabled(true);
            jiaji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkbox = isChecked;
                }
            });
        } else {
            jiaji_l.setVisibility(View.GONE);
            jiaji.setChecked(false);
            checkbox = false;
        }
    }

    // 上传图片
    private void uploadfiles(String parent_id) {
        // Sends every file in files with the given parent_id and img_type 0, asynchronously, with
        // WJSCHandler as the receiver. It is called after a successful post and again from the
        // retry dialog with the stored parent_id.
        uploadfilesData uploadfilesdata = new uploadfilesData();
        uploadfilesdata.dataHandler = WJSCHandler;
        uploadfilesdata.hasmap.put("parent_id", parent_id);
        uploadfilesdata.hasmap.put("img_type", "0");
        uploadfilesdata.files = files;
        uploadfilesdata.RunDataAsync();
    }

    // 发布内容请求
    private void PostQuestion() {
        // Copies the current fields into a getxinxitijiao request and runs it asynchronously, with
        // neironghuoquhandle as the receiver. It relies on the publish handler having just run
        // cleartypedata and the branch for the current kind, so msg_tag, use_maxprice, max_price,
        // wz_price and is_jiaji match that kind. parent_id is empty for the post itself; the
        // returned id is used only for the image upload.
        getxinxitijiao getxinxitijiaodata = new getxinxitijiao();
        getxinxitijiaodata.msg_content = this.content.getText().toString();
        getxinxitijiaodata.msg_title = this.msg_title.getText().toString();
        getxinxitijiaodata.msg_type = this.xinxitype;
        getxinxitijiaodata.sqid = this.myshangquandata.id;
        getxinxitijiaodata.parent_id = "";
        getxinxitijiaodata.msg_tag = this.msg_tag;
        getxinxitijiaodata.use_maxprice = this.use_maxprice;
        getxinxitijiaodata.max_price = this.max_price;
        getxinxitijiaodata.wz_price = this.wz_price;
        getxinxitijiaodata.is_jiaji = this.is_jiaji;
        getxinxitijiaodata.dataHandler = neironghuoquhandle;
        getxinxitijiaodata.RunDataAsync();
    }

    /**
     * 添加图片部分
     */
    private void addview(Bitmap bitmap, File file) {
        // Builds a thumbnail tile that stores its File as the view tag; removeview later uses that
        // tag to find the entry in files.
        View view = LayoutInflater.from(this).inflate(R.layout.fabubaojia_img_view, null);
        ImageView img_suolue = (ImageView) view.findViewById(R.id.img_suolue);
        ImageView img_shanchu = (ImageView) view.findViewById(R.id.shanchu);
        view.setTag(file);
        if (bitmap != null)
            img_suolue.setImageBitmap(bitmap);
        img_shanchu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeview(view);// 移除视图
            }
        });


        // A File with the same path as one already queued counts as a duplicate under File.equals
        // and is refused with a toast, so neither the tile nor the upload entry is added twice.
        if (!files.contains(file)) {
            files.add(file);
            zhaopianview.addView(view);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }
    }

    /**
     * Adds the fixed add-photo tile, which comes first in zhaopianview because it runs once from
     * onCreate before any photo exists. Tapping it offers the camera or the gallery through
     * Mydialog_touxiang, and thumbnails from addview are appended after it.
     */
    private void addimg() {
        View paizhaoview = LayoutInflater.from(this).inflate(R.layout.fabubaojia_addimg_view, null);
        paizhaoview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FaBuDongTai_activity.this.Mydialog_touxiang("选择图片来源", "拍照", "相册");
            }
        });
        zhaopianview.addView(paizhaoview);
    }

    /**
     * Removes the tile and its File only while the File is still queued, so a second delete tap on
     * the same tile does nothing.
     */
    private void removeview(View view) {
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
     * The left button takes a photo and the right button picks one from the gallery. Without
     * camera permission, the left button requests it and leaves the dialog open; once permission
     * is granted the user has to tap again, since onPermissionsGranted does nothing.
     */
    private void Mydialog_touxiang(String title, String leftbtn, String rightbtn) {
        new MyDialog(FaBuDongTai_activity.this, R.style.MyDialog, title, leftbtn, rightbtn,
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        if (!EasyPermissions.hasPermissions(FaBuDongTai_activity.this, PermissionsUtils.PER_CAMERA)) {
                            SetPermissions();
                        } else {
                            dialog.dismiss();
                            Intent mIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // A fresh name built from the current date string is kept in
                            // paizhao_filename, because the camera writes to the URI given here
                            // and onActivityResult later finds the photo by that name; the read
                            // grant lets the receiving app open that URI.
                            paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                            File paizhaofile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri imageUri = FileUtil.getUriForFile(FaBuDongTai_activity.this, paizhaofile);
                            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(mIntent, 1000);
                        }
                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent mIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(mIntent, 1001);
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Request code 0 used here is the value onPermissionsDenied checks before it shows its
     * follow-up dialogs.
     */
    private void SetPermissions() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // closeDialogTop pairs with showDialogTopCamera in SetPermissions; EasyPermissions then
        // passes the result to onPermissionsGranted or onPermissionsDenied of this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, FaBuDongTai_activity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial can only be undone in the system settings, so that case shows
        // AppSettingsDialog. Otherwise the user can still be asked again, and the positive button
        // calls SetPermissions to repeat the request.
        if (requestCode == 0) {//相机权限请求
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> {
                            dialog.cancel();
                        })
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        }).show();
            }
        }
    }

    /**
     * Handles three request codes: 3 for the shangquan picker, 1000 for the camera and 1001 for
     * the gallery. Success is judged from the data intent or the photo file rather than from
     * resultCode; a null data intent means no selection for codes 3 and 1001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (data != null) {
                    // The new shangquan replaces the old record entirely, and isjiaji runs again
                    // because the jiaji option depends on its is_renzheng.
                    myshangquandata = (singleshangquandata) data.getExtras().getSerializable("shangquandata");
                    xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
                    // 判断是否可加急
                    isjiaji();
                }
                break;
            case 1000:
                try {
                    // The camera photo is found by paizhao_filename; if that file does not exist,
                    // nothing is added.
                    if (Tools.getImageFileByName(paizhao_filename).exists()) {
                        // Thumbnails are decoded to fit within 100dp by 100dp, for example 300 by
                        // 300 px at 3 px per dp, while the full File is what gets queued for
                        // upload.
                        int maxsizeheight = Tools.dip2px(this.getApplicationContext(), 100);
                        int maxsizewidth = Tools.dip2px(this.getApplicationContext(), 100);
                        Bitmap imgbitmap = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), maxsizewidth, maxsizeheight);
                        if (imgbitmap != null) {
                            // The limit is checked here, before addview, so files never holds more
                            // than four entries; a fifth pick shows a toast and is dropped.
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(imgbitmap, Tools.getImageFileByName(paizhao_filename));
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
                        // The gallery URI is resolved to a File so that gallery picks share the
                        // thumbnail and upload path with camera photos; any failure is shown as a
                        // toast with the exception text.
                        File filetemp = ImageUtils.getfileFromURI(FaBuDongTai_activity.this, data.getData());
                        int maxsizeheight = Tools.dip2px(this.getApplicationContext(), 100);
                        int maxsizewidth = Tools.dip2px(this.getApplicationContext(), 100);
                        Bitmap imgbitmap = ImageUtils.compressBmpbyFile(filetemp.getAbsoluteFile(), maxsizewidth, maxsizeheight);
                        if (imgbitmap != null) {
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(imgbitmap, filetemp);
                            }
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    } catch (Exception e) {
                        Tools.ShowToast(e.toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param title    标题
     * @param leftbtn  左键显示
     * @param rightbtn 右键显示
     */
    private void Mydialog_tixing(String title, String leftbtn, String rightbtn) {
        // Retry dialog shown after a failed image upload, when the post already exists. The left
        // button reopens the progress dialog and uploads the same files again with the stored
        // parent_id. The right button leaves the page. Close only dismisses the dialog and leaves
        // the user on the form.
        new MyDialog(FaBuDongTai_activity.this, R.style.MyDialog, title, leftbtn, rightbtn,
                new MyDialog.DialogClickListener() {

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        showProgressDialog("", "图片上传中,请稍后...");
                        uploadfiles(parent_id);// 上传文件
                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    // 高亮显示
    private void creatfugaiceng(iconroundinfo[] shujudata) {
        // Builds the guide overlay with a got-it button of 125 by 55 dp anchored at the bottom
        // right, 50 px from the right edge and 60dp from the bottom. pririvexLine is assigned only
        // in DingWeiIconArr, so that method has to run first for the second setTarget call to
        // receive a view. Both callback methods are empty, so dismissing the overlay does nothing
        // more here.
        Drawable zhidaole_btn = FaBuDongTai_activity.this.getResources().getDrawable(R.drawable.wozhidaole);
        RelativeLayout.LayoutParams zhidaolelp = new RelativeLayout.LayoutParams(Tools.dip2px(this, 125), Tools.dip2px(this, 55));
        zhidaolelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zhidaolelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zhidaolelp.rightMargin = 50;
        zhidaolelp.bottomMargin = Tools.dip2px(this, 60);
        ShowTipsBuilder tipsBuilder = new ShowTipsBuilder(this);
        tipsBuilder.setTarget(shujudata);
        tipsBuilder.setTarget(pririvexLine);
        tipsBuilder.setCircleColor(Color.parseColor("#2ab2e2"));
        tipsBuilder.setDescription("请上传张商圈“头像”吧，让大家更好的辨识你的商圈");
        tipsBuilder.setDescriptionTextSize(20);
        tipsBuilder.setButtonBackground(zhidaole_btn);
        tipsBuilder.setButtonParams(zhidaolelp);
        ShowTipsView tipsview = tipsBuilder.build();
        tipsview.show(this);
        tipsview.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {

            }

            @Override
            public void gotItClicked_yuan() {

            }
        });

    }

    // 引导层定位的控件
    private LinearLayout pririvexLine;
    /**
     * These three fields and pririvexLine are filled in by DingWeiIconArr from the same view ids
     * the form uses, as targets for the guide overlay.
     */
    private View lefttypeview;
    private View centertypeview;
    private View righttypeview;

    /**
     * 定位区域
     */
    public iconroundinfo[] DingWeiIconArr(int huizhilujingid) {
        // Returns guide entries for four targets: the shangquan row and the three kind labels, in
        // that order, with pagecode 10 to 13. The array length is the argument, so it must be at
        // least 4 or the assignments throw ArrayIndexOutOfBoundsException; any extra slots stay
        // null.
        iconroundinfo[] fugaizhiyindaoiconroundarr = new iconroundinfo[huizhilujingid];
        pririvexLine = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        lefttypeview = findViewById(R.id.zonghe_text);
        centertypeview = findViewById(R.id.baojia_text);
        righttypeview = findViewById(R.id.xunjia_text);

        iconroundinfo iteminfo1 = new iconroundinfo();
        iteminfo1.targetView = pririvexLine;
        // Only the first entry sets radius, nHeight and nRight; the other entries keep whatever
        // values iconroundinfo starts with.
        iteminfo1.radius = 50;
        iteminfo1.nHeight = 50;
        iteminfo1.pagecode = 10;
        iteminfo1.nRight = 80;
        iteminfo1.strTitle = null;
        iteminfo1.strContent = "请选择发布的商圈";
        fugaizhiyindaoiconroundarr[0] = iteminfo1;

        iconroundinfo iteminfo2 = new iconroundinfo();
        iteminfo2.targetView = lefttypeview;
        iteminfo2.pagecode = 11;
        iteminfo2.strTitle = null;
        iteminfo2.strContent = null;
        fugaizhiyindaoiconroundarr[1] = iteminfo2;

        iconroundinfo iteminfo3 = new iconroundinfo();
        iteminfo3.targetView = centertypeview;
        iteminfo3.pagecode = 12;
        iteminfo3.ntitleGravity = 1;
        iteminfo3.strTitle = null;
        iteminfo3.strContent = "选择多种信息贴";
        fugaizhiyindaoiconroundarr[2] = iteminfo3;

        iconroundinfo iteminfo4 = new iconroundinfo();
        iteminfo4.targetView = righttypeview;
        iteminfo4.pagecode = 13;
        iteminfo4.strTitle = null;
        iteminfo4.strContent = null;
        fugaizhiyindaoiconroundarr[3] = iteminfo4;
        return fugaizhiyindaoiconroundarr;
    }
}
