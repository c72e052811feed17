/*
 * Collects a title, a body, the pricing fields for the selected type, a chosen pririvex and up to
 * four images, then submits them in two asynchronous stages. onCreate reads the pririvex passed by
 * the caller, getcontent wires every view and the submit button, and addimg adds the tile that
 * opens the camera or gallery chooser. On submit, cleartypedata resets the outgoing fields, the
 * active type fills them in, and PostQuestion sends the text. neironghuoquhandle then either
 * finishes or hands the returned id to uploadfiles, whose result reaches WJSCHandler. Picked and
 * captured images arrive in onActivityResult, which shares the files list with addview, removeview
 * and the upload.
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
import android.view.ViewGroup;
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
 * Screen for posting a purchase message to one selected pririvex. It posts the text fields first,
 * then uploads up to four images under the id the server returns. Success broadcasts
 * BROADCAST_SHOUYEDONGTAI and closes the screen.
 */
public class FaBuCaiGou_activity extends AbstractCwdtActivity_toolbar implements
        EasyPermissions.PermissionCallbacks {

    /**
     * Touch strips for the three tabs. Each one forwards touches to the same listener as its tab
     * label, and view_xuanfu is the indicator that view_yidongdonghua slides under the selected
     * tab.
     */
    private View view_left;
    private View view_center;
    private View view_right;
    private View view_xuanfu;
    private ScrollView scrollView_xinxi;
    private RadioGroup zonghe_radioGroup;
    private RadioButton zidingyi_radio;

    private Dialog progressDialog = null;

    /**
     * Mirrors the jiaji checkbox. isjiaji forces it to false when the pririvex is not certified,
     * and the submit handler turns true into is_jiaji "1".
     */
    private boolean checkbox = false;

    /**
     * Images queued for upload, in the same order as their thumbnails after the add tile in
     * zhaopianview. onActivityResult refuses a fifth image, addview skips a duplicate by File
     * equality, and uploadfiles passes this list object itself to the uploader.
     */
    private ArrayList<File> files = new ArrayList<>();
    private Uri wjlj;
    private String jiajibiaozhi = "0";

    /**
     * Server id of the posted message. It is kept in a field so that a retry from Mydialog_tixing
     * uploads the images again under the same message.
     */
    public String parent_id = "";

    /**
     * onPageSelected maps pager positions 0, 1 and 2 to xinxitype "0", "1" and "2", and the tab
     * touch listeners jump to those same positions.
     */
    private ViewPagers_scrollview viewpager_leibei;
    private CustomViewPagersAdapter fenleiview_adapter;
    private ArrayList<View> fenlei_viewlist = new ArrayList<>();

    private LinearLayout fenlei_l;
    private LinearLayout jiaji_l;
    private LinearLayout zhaopianview;
    private TextView zonghe_text;
    private TextView baojia_text;
    private TextView xunjia_text;
    private EditText content;
    private EditText msg_title;
    private Button fabu_btn;
    private CheckBox jiaji;

    private TextView xuanshangquan;
    private LinearLayout xuanzeshangquan;
    private LinearLayout pririvexLine;
    private View lefttypeview;
    private View centertypeview;
    private View righttypeview;

    //信息发布类型
    private String xinxitype = "2";
    private String xunjiatype = "1";//询价价格格式：1-固定上下限  0-带价来
    /**
     * Type-0 label. It holds either a fixed radio title or the custom text confirmed in
     * Mydialog_zidingyi, and it is sent as msg_tag when xinxitype is "0".
     */
    private String zonghebiaoqian = "";
    /**
     * Quote text, kept in step with baojia_edit. It must be non-empty to submit when xinxitype is
     * "1", and it is sent as wz_price.
     */
    private String baojiajine = "";
    /**
     * Upper-limit text, kept in step with jiageshangxian_edit. It is required, and sent as
     * max_price, when xinxitype is "2" and xunjiatype is "1".
     */
    private String shangxianjine = "";
    /**
     * Tag sent as msg_tag when the 带价来 option is active. It is only ever assigned this same value.
     */
    private String xunjiabiaoqian = "带价来";


    /**
     * Outgoing fields that PostQuestion copies into the request. cleartypedata empties all five
     * before each submit, so these initial values never reach the server; for example,
     * use_maxprice is "" for types 0 and 1.
     */
    private String msg_tag = "";
    private String use_maxprice = "1";
    private String max_price = "";
    private String wz_price = "";
    private String is_jiaji = "";

    /**
     * Name of the file the camera is asked to write. It is set before the capture starts and read
     * back in onActivityResult for request 1000.
     */
    private String paizhao_filename = "";
    private String FGTAG_XINXITIEFABU = "SQMAIN_XINXITIEFABU";
    /**
     * Selected pririvex. onCreate replaces it from the launching intent and the picker result
     * (request 3) replaces it later. Its id must be non-empty to submit, and its is_renzheng value
     * drives isjiaji.
     */
    private singleshangquandata myshangquandata = new singleshangquandata();

    /**
     * 提交信息内容获取
     */
    public void getcontent() {
        // Must run after setContentView and after myshangquandata is set, because it reads sq_name
        // and calls isjiaji. It also looks up zhaopianview, which addimg depends on.
        scrollView_xinxi = (ScrollView) findViewById(R.id.scrollView_xinxi);
        View decorView = getWindow().getDecorView();
        // Resizes the scroll area on every global layout, for example when the keyboard shrinks
        // the visible frame. The new height is rect.bottom minus the status bar, 60dp and 45dp.
        // With a bottom of 1920, a status bar of 72 and density 3, that is 1920 - (72 + 180 + 135)
        // = 1533.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The status bar height comes from the platform dimen resource, looked up by its
                // name.
                int indentify = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = getResources().getDimensionPixelSize(indentify);
                int dp_53_testView = Tools.dip2px(getApplicationContext(), 60);
                int dp_45_video = Tools.dip2px(getApplicationContext(), 45);
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.bottom;
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        visibleHeight - (statusBarHeight + dp_53_testView + dp_45_video));
                // New params are set only when the height differs, because setLayoutParams
                // requests a layout, which would fire this listener again and again.
                if (scrollView_xinxi.getLayoutParams().height != scrollParams.height) {
                    scrollView_xinxi.setLayoutParams(scrollParams);
                }
            }
        });

        viewpager_leibei = (ViewPagers_scrollview) findViewById(R.id.viewpager_leibei);
        viewpager_leibei.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indicator offsets use a width of screen width minus 32dp. Page 1 sits at half of
                // that less 10dp, and page 2 at all of it less 20dp. With 1080px at density 3 the
                // width is 984, giving offsets of 462 and 924.
                int px_half = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
                // The selected page decides which validation branch the submit button runs.
                switch (position) {
                    case 0:
                        view_yidongdonghua(0);
                        settextcolor_hui();
                        zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "0";
                        break;
                    case 1:
                        view_yidongdonghua(px_half / 2 - Tools.dip2px(getApplicationContext(), 10));
                        settextcolor_hui();
                        baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "1";
                        break;
                    case 2:
                        view_yidongdonghua(px_half - Tools.dip2px(getApplicationContext(), 20));
                        settextcolor_hui();
                        xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
                        xinxitype = "2";
                        break;
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        View zongheview = inflater.inflate(R.layout.fenlei_zongheview, null);
        zonghe_radioGroup = (RadioGroup) zongheview.findViewById(R.id.zonghe_radioGroup);

        // Four tag choices. Each id becomes the radio button's view id, so
        // radioGroup.check(Integer.valueOf(id)) selects that button; id 3 is the custom entry.
        ArrayList<singlezonghe_fenlei_data> zongheview_list = new ArrayList<>();
        singlezonghe_fenlei_data info = new singlezonghe_fenlei_data();
        info.id = "0";
        info.title = "求赞";
        zongheview_list.add(info);

        info = new singlezonghe_fenlei_data();
        info.id = "1";
        info.title = "原创";
        zongheview_list.add(info);

        info = new singlezonghe_fenlei_data();
        info.id = "2";
        info.title = "求助";
        zongheview_list.add(info);

        info = new singlezonghe_fenlei_data();
        info.id = "3";
        info.title = "自定义";
        zongheview_list.add(info);

        for (int i = 0; i < zongheview_list.size(); i++) {
            View views = inflater.inflate(R.layout.zonghe_fenlei_view, null);
            final singlezonghe_fenlei_data fendata = zongheview_list.get(i);
            // The custom entry shows the grey icon until custom text is confirmed, and its
            // listener treats the title 自定义 as meaning no text has been entered yet.
            if (fendata.title.equals("自定义")) {
                zidingyi_radio = (RadioButton) views.findViewById(R.id.fenlei_radiobutton);
                zidingyi_radio.setId(Integer.valueOf(fendata.id));
                Drawable cursor = getResources().getDrawable(R.drawable.zidingyi_hui);
                cursor.setBounds(0, 0, Tools.dip2px(this, 16), Tools.dip2px(this, 16));
                zidingyi_radio.setCompoundDrawables(cursor, null, null, null);
                zidingyi_radio.setText(fendata.title);
                zidingyi_radio.setChecked(false);

                zidingyi_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking the entry while its text is still 自定义 undoes the check and asks
                        // for text; only a confirmed entry in Mydialog_zidingyi checks it, through
                        // the group. Once it holds custom text, checking it keeps that text.
                        if (b) {
                            String titles = zidingyi_radio.getText().toString();
                            if (titles.equals("自定义")) {
                                compoundButton.setChecked(false);
                                Mydialog_zidingyi("最多可输入四个字...", "确定", "取消", fendata);
                            }
                        } else {
                            // Runs when the entry loses its check. It reverts to 自定义 with the grey
                            // icon, so custom text has to be entered again next time.
                            compoundButton.setChecked(false);
                            zidingyi_radio.setText("自定义");
                            zidingyi_radio.setCompoundDrawables(cursor, null, null, null);
                        }
                    }
                });
            } else {
                RadioButton radioButton = (RadioButton) views.findViewById(R.id.fenlei_radiobutton);
                radioButton.setId(Integer.valueOf(fendata.id));
                radioButton.setText(fendata.title);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Routes the choice through the group by its id and records the title as
                        // the type-0 label.
                        if (b) {
                            zonghe_radioGroup.check(Integer.valueOf(fendata.id));
                            zonghebiaoqian = fendata.title;
                        }
                    }
                });
            }
            zonghe_radioGroup.addView(views);
            zonghe_radioGroup.check(0);
        }


        LayoutInflater inflater1 = LayoutInflater.from(this);
        View baojiaview = inflater1.inflate(R.layout.fenlei_baojiaview, null);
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
                // Clearing the field also clears baojiajine.
                if (baojia_edit.getText().toString().length() > 0) {
                    baojiajine = baojia_edit.getText().toString();
                } else {
                    baojiajine = "";
                }
            }
        });


        LayoutInflater inflater2 = LayoutInflater.from(this);
        View xunjiaview = inflater2.inflate(R.layout.fenlei_xunjiaview, null);
        final EditText jiageshangxian_edit = (EditText) xunjiaview .findViewById(R.id.jiageshangxian_edit);
        jiageshangxian_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the quote field: clearing this field also clears shangxianjine.
                if (jiageshangxian_edit.getText().toString().length() > 0) {
                    shangxianjine = jiageshangxian_edit.getText().toString();
                } else {
                    shangxianjine = "";
                }
            }
        });

        // The two checkboxes act as one choice. Checking one unchecks the other and makes itself
        // unclickable, so a tap cannot leave both unchecked, and it records xunjiatype.
        final CheckBox checkbox_jiageshangxian = (CheckBox) xunjiaview .findViewById(R.id.checkbox_jiageshangxian);
        final CheckBox checkbox_daijialai = (CheckBox) xunjiaview .findViewById(R.id.checkbox_daijialai);

        checkbox_jiageshangxian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkbox_daijialai.setChecked(false);
                    checkbox_daijialai.setClickable(true);
                    compoundButton.setClickable(false);
                    xunjiatype = "1";
                    // Re-reads the field so that switching back to the upper-limit option restores
                    // the amount. An empty field leaves shangxianjine untouched; the watcher
                    // already sets it to "" when the field is cleared.
                    if (jiageshangxian_edit.getText().toString().length() > 0) {
                        shangxianjine = jiageshangxian_edit.getText().toString();
                    }
                }
            }
        });
        checkbox_daijialai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkbox_jiageshangxian.setChecked(false);
                    checkbox_jiageshangxian.setClickable(true);
                    compoundButton.setClickable(false);
                    xunjiatype = "0";
                    xunjiabiaoqian = "带价来";
                }
            }
        });

        // Each checkbox gets its own drawable instance with 20dp bounds.
        Drawable yuanxing = getResources().getDrawable(R.drawable.mail_duoxuan);
        yuanxing.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));
        checkbox_jiageshangxian.setCompoundDrawables(yuanxing, null, null, null);

        Drawable duoxuan = getResources().getDrawable(R.drawable.mail_duoxuan);
        duoxuan.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));
        checkbox_daijialai.setCompoundDrawables(duoxuan, null, null, null);

        fenlei_viewlist.add(xunjiaview);

        fenleiview_adapter = new CustomViewPagersAdapter(fenlei_viewlist);
        viewpager_leibei.setAdapter(fenleiview_adapter);

        fenlei_l = (LinearLayout) findViewById(R.id.fenlei_l);
        fenlei_l.setVisibility(View.GONE);
        jiaji_l = (LinearLayout) findViewById(R.id.jiaji_l);

        zonghe_text = (TextView) findViewById(R.id.zonghe_text);
        baojia_text = (TextView) findViewById(R.id.baojia_text);
        xunjia_text = (TextView) findViewById(R.id.xunjia_text);
        zonghe_text.setTextColor(Color.parseColor("#2ab2e2"));

        view_left = findViewById(R.id.view_left);
        view_center = findViewById(R.id.view_center);
        view_right = findViewById(R.id.view_right);
        view_xuanfu = findViewById(R.id.view_xuanfu);

        // Each tab label shares one touch listener with its strip view.
        zonghe_text.setOnTouchListener(toleftlistener);
        baojia_text.setOnTouchListener(tocenterlistener);
        xunjia_text.setOnTouchListener(torightlistener);

        view_left.setOnTouchListener(toleftlistener);
        view_center.setOnTouchListener(tocenterlistener);
        view_right.setOnTouchListener(torightlistener);


        xuanzeshangquan = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        xuanshangquan = (TextView) findViewById(R.id.xuanshangquan);
        content = (EditText) this.findViewById(R.id.edt_content);
        msg_title = (EditText) this.findViewById(R.id.msg_title);
        fabu_btn = (Button) findViewById(R.id.fabu_btn);
        zhaopianview = (LinearLayout) findViewById(R.id.zhaopianview);
        jiaji = (CheckBox) findViewById(R.id.jiaji);


        Drawable yuanxing1 = getResources().getDrawable(R.drawable.yonghuxieyi_checkbox);
        yuanxing1.setBounds(0, 0, Tools.dip2px(this, 20), Tools.dip2px(this, 20));
        jiaji.setCompoundDrawables(yuanxing1, null, null, null);
        // Shows or hides the jiaji row for the pririvex received at start.
        isjiaji();

        // When no pririvex name came in, the label keeps its layout text.
        if (!myshangquandata.sq_name.equals("")) {
            xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
        }
        fabu_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each submit starts from empty outgoing fields so that values from an earlier
                // type do not leak in. For example, switching from an upper-limit inquiry to type
                // 0 would otherwise still send max_price.
                cleartypedata();
                // xinxitype is only ever "0", "1" or "2", so Integer.valueOf succeeds here. A type
                // that fails its own check returns before the common checks run.
                switch (Integer.valueOf(xinxitype)) {
                    case 0:
                        msg_tag = zonghebiaoqian;
                        break;
                    case 1:
                        if (baojiajine.equals("")) {
                            Tools.ShowToast("请输入您的报价！");
                            return;
                        }
                        wz_price = baojiajine;
                        break;
                    case 2:
                        // xunjiatype "0" is the 带价来 option, which sends no price limit and uses a
                        // tag instead; "1" requires the upper limit.
                        if (xunjiatype.equals("0")) {
                            use_maxprice = "0";
                            msg_tag = xunjiabiaoqian;
                        } else {
                            if (shangxianjine.equals("")) {
                                Tools.ShowToast("请输入您的上限价格！");
                                return;
                            } else {
                                use_maxprice = "1";
                                max_price = shangxianjine;
                            }
                        }
                        break;
                }

                // is_jiaji stays "" unless the certified-only checkbox was ticked.
                if (checkbox) {
                    is_jiaji = "1";
                }
                // The common checks run after the type check, so a missing price is reported
                // before a missing title.
                if (TextUtils.isEmpty(msg_title.getText())) {
                    Tools.ShowToast("标题不能为空！");
                    return;
                } else if (TextUtils.isEmpty(content.getText())) {
                    Tools.ShowToast("内容不能为空！");
                    return;
                } else if (myshangquandata.id.equals("")) {
                    Tools.ShowToast("请选择要发布信息的商圈！");
                    return;
                }
                // Every branch of both result handlers closes this dialog.
                showProgressDialog("", "信息提交中,请稍后...");
                PostQuestion();
            }
        });

        // onActivityResult matches request code 3 to read the chosen pririvex.
        xuanzeshangquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FaBuCaiGou_activity.this, Yiguanzhushangquan_activity_xuanze.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    /*
    清空发布数据
     */
    private void cleartypedata(){
        // Every outgoing field goes back to "", including use_maxprice, which only the type-2
        // branch sets again.
        msg_tag = "";
        use_maxprice = "";
        max_price = "";
        wz_price = "";
        is_jiaji = "";
    }


    /**
     * Confirming with empty text does nothing and keeps the dialog open. Non-empty text becomes
     * the custom radio's text and the type-0 label, swaps in the white icon and checks the entry's
     * id through the group. Cancel and close leave the entry unchecked.
     */
    private void Mydialog_zidingyi(String message, String surestr, String cancelstr, final singlezonghe_fenlei_data fendata) {
        new MyDialog_edittext(this, R.style.MyDialog, message, surestr, cancelstr, new MyDialog_edittext.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog, String text) {
                if (text.length() != 0) {
                    zidingyi_radio.setText(text);
                    Drawable cursor = getResources().getDrawable(R.drawable.zidingyi_bai);
                    cursor.setBounds(0, 0, Tools.dip2px(FaBuCaiGou_activity.this, 16), Tools.dip2px(FaBuCaiGou_activity.this, 16));
                    zidingyi_radio.setCompoundDrawables(cursor, null, null, null);
                    zonghe_radioGroup.check(Integer.valueOf(fendata.id));
                    zonghebiaoqian = text;
                    dialog.dismiss();
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog, String text) {
                dialog.dismiss();
                zidingyi_radio.setChecked(false);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog, String text) {
                dialog.dismiss();
                zidingyi_radio.setChecked(false);
            }
        }).show();
    }

    /**
     * Animates the indicator's translationX to an absolute offset over 200ms, so an offset of 0
     * returns it to its laid-out position from whichever tab it was on.
     */
    private void view_yidongdonghua(int px) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view_xuanfu, "translationX", px);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha);
        animatorSet.setDuration(200);
        animatorSet.start();
    }


    /**
     * Greys all three labels; each caller then colours the selected one #2ab2e2.
     */
    private void settextcolor_hui() {
        zonghe_text.setTextColor(Color.parseColor("#666666"));
        baojia_text.setTextColor(Color.parseColor("#666666"));
        xunjia_text.setTextColor(Color.parseColor("#666666"));
    }


    /**
     * These listeners run for every MotionEvent delivered (down, move and up), not only for taps.
     * They return false so the view still gets its normal handling, and setCurrentItem(..., false)
     * jumps without a scroll animation.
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
     * Uses the same offset rule as onPageSelected for page 1.
     */
    private View.OnTouchListener tocenterlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            viewpager_leibei.setCurrentItem(1, false);
            int px_half = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
            view_yidongdonghua(px_half / 2 - Tools.dip2px(getApplicationContext(), 10));
            settextcolor_hui();
            baojia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };

    private View.OnTouchListener torightlistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            viewpager_leibei.setCurrentItem(2, false);
            int px_half = Const.screenwidth - Tools.dip2px(getApplicationContext(), 32);
            view_yidongdonghua(px_half - Tools.dip2px(getApplicationContext(), 20));
            settextcolor_hui();
            xunjia_text.setTextColor(Color.parseColor("#2ab2e2"));
            return false;
        }
    };

    /**
     * 提交信息
     * */
    private void PostQuestion() {
        // Copies the form into one request whose result goes to neironghuoquhandle. parent_id is
        // sent empty here; the id that comes back later becomes the parent_id of the images.
        getxinxitijiao xinxi = new getxinxitijiao();

        xinxi.msg_content = content.getText().toString();
        xinxi.msg_title = msg_title.getText().toString();
        xinxi.msg_type = xinxitype;
        xinxi.sqid = myshangquandata.id;
        xinxi.parent_id = "";

        xinxi.msg_tag = msg_tag;
        xinxi.use_maxprice = use_maxprice;
        xinxi.max_price = max_price;
        xinxi.wz_price = wz_price;
        xinxi.is_jiaji = is_jiaji;
        xinxi.dataHandler = neironghuoquhandle;
        xinxi.RunDataAsync();
    }


    /**
     * arg1 0 means the request completed. A negative id in the returned data is a refusal, and its
     * msg is shown if present. A non-negative id with images pending keeps the progress dialog
     * open, changes its text and starts the upload; with no images the post is finished.
     */
    private Handler neironghuoquhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata data = new singlefanhuidata();
            if (msg.arg1 == 0) {
                data = (singlefanhuidata) msg.obj;
                if (data.id < 0) {
                    closeProgressDialog();
                    if (!data.msg.equals("")) {
                        Tools.ShowToast(data.msg);
                    } else {
                        Tools.ShowToast("信息发布失败");
                    }
                } else if (files.size() != 0) {
                    setProgressMessage("图片上传中,请稍后...");
                    // Stored in the field so that Mydialog_tixing can retry the upload with it.
                    parent_id = data.id + "";
                    uploadfiles(parent_id);
                } else {
                    closeProgressDialog();
                    Tools.ShowToast("信息发布成功！");
                    Tools.SendBroadCast(getApplicationContext(),"BROADCAST_SHOUYEDONGTAI");
                    finish();
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("信息发布失败");
            }
        }
    };

    private void uploadfiles(String parent_id) {
        // Sends the message id as parent_id and img_type "0", and passes the shared files list
        // object itself.
        uploadfilesData wjsc = new uploadfilesData();
        wjsc.dataHandler = WJSCHandler;
        wjsc.hasmap.put("parent_id", parent_id + "");
        wjsc.hasmap.put("img_type", "0");
        wjsc.files = files;
        wjsc.RunDataAsync();
    }

    /**
     * On completion, msg.obj is parsed as JSON whose "result" array holds strings, and a non-empty
     * array counts as success. An empty array or unparsable JSON offers a retry. A failed request
     * (arg1 not 0) closes the screen with only the text posted.
     */
    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                try {
                    ArrayList<String> result_array = new ArrayList<>();
                    JSONObject completeResult = new JSONObject((String) msg.obj);
                    JSONArray resultArray = completeResult.getJSONArray("result");
                    for (int i = 0; i < resultArray.length(); i++) {
                        result_array.add((String) resultArray.get(i));
                    }
                    if (result_array.size() != 0) {
                        closeProgressDialog();
                        Tools.ShowToast("信息发布成功！");
                        Tools.SendBroadCast(getApplicationContext(),"BROADCAST_SHOUYEDONGTAI");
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
                closeProgressDialog();
                Tools.ShowToast("信息发布成功，图片上传失败！");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before getcontent because getcontent uses myshangquandata for the label
        // and for isjiaji. addimg runs last because it adds to zhaopianview, which getcontent
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdny_fabubaojia_activity);
        PrepareComponents();
        SetAppTitle("发布采购");

        if (getIntent().getExtras() != null) {
            myshangquandata = (singleshangquandata) getIntent().getExtras().getSerializable("shangquandata");
        }
        getcontent();
        addimg();
    }

    /**
     * The jiaji row is shown, and its listener attached, only when the selected pririvex has
     * is_renzheng "1". It is called again whenever another pririvex is chosen.
     */
    private void isjiaji() {
        if (myshangquandata.is_renzheng.equals("1")) {
            jiaji_l.setVisibility(View.VISIBLE);
            jiaji.setEnabled(true);
            jiaji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkbox = b;
                }
            });
        } else {
            // Unticking here also resets checkbox through the listener, so an earlier jiaji choice
            // is never sent for an uncertified pririvex.
            jiaji_l.setVisibility(View.GONE);
            jiaji.setChecked(false);
            checkbox = false;
        }
    }

    /**
     * The view is tagged with its File so that removeview can find the matching list entry. For a
     * duplicate, compared by File equality on the path, the thumbnail is built but never attached
     * and only a toast appears. New thumbnails go after the add tile.
     */
    private void addview(final Bitmap bt, final File file) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View paizhaoview = inflater.inflate(R.layout.fabubaojia_img_view, null);
        ImageView img = (ImageView) paizhaoview.findViewById(R.id.img_suolue);
        ImageView shanchu = (ImageView) paizhaoview.findViewById(R.id.shanchu);
        paizhaoview.setTag(file);
        if (bt != null) {
            img.setImageBitmap(bt);
        }
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeview(paizhaoview);
            }
        });
        if (!files.contains(file)) {
            files.add(file);
            zhaopianview.addView(paizhaoview);
        } else {
            Tools.ShowToast("图片已添加无需重复添加");
        }
    }

    /**
     * The add tile is added once and stays first in zhaopianview; tapping it opens the source
     * chooser.
     */
    private void addimg() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View jiahaoview = inflater.inflate(R.layout.fabubaojia_addimg_view, null);
        jiahaoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mydialog_touxiang("选择图片来源", "拍照", "相册");
            }
        });
        zhaopianview.addView(jiahaoview);
    }

    /**
     * Removes the list entry and the thumbnail together, so the upload never includes an image the
     * user deleted. A view whose tag is not in the list is left alone.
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
     * The left button is the camera. Without the permission it only requests it and leaves the
     * chooser open, so the user must tap again after granting. Otherwise it asks the camera app to
     * write to a timestamped file in the work directory, through a content URI with read
     * permission, under request 1000. The right button picks from the gallery under request 1001.
     */
    private void Mydialog_touxiang(String message, String surestr, String cancelstr) {
        new MyDialog(this, R.style.MyDialog, message, surestr, cancelstr, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                if (!EasyPermissions.hasPermissions(FaBuCaiGou_activity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File dirFile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(FaBuCaiGou_activity.this, dirFile));
                    startActivityForResult(intent, 1000);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Shows a top dialog while the system prompt is up, and onRequestPermissionsResult closes it.
     * onPermissionsDenied checks for request code 0.
     */
    private void SetPermissions() {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, FaBuCaiGou_activity.this);
    }

    /**
     * Nothing happens on grant; the capture starts only on the next tap of the camera button.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // A permanently denied permission can only be restored from the system settings, so
            // the settings dialog is offered. Otherwise, 授权 asks again through SetPermissions.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        }).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The pririvex picker returns its choice in the extras under shangquandata, and the
            // label and jiaji row are refreshed for it. With no data the current pririvex is kept.
            case 3:
                if (data != null) {
                    myshangquandata = (singleshangquandata) data.getExtras().getSerializable("shangquandata");
                    xuanshangquan.setText("当前已选商圈：" + myshangquandata.sq_name);
                    isjiaji();
                }
                break;
            // For a gallery image, the URI is resolved to a File and decoded to a thumbnail of
            // about 100dp, while the file itself is what gets queued. The limit check runs before
            // addview, so with four images, for example [a, b, c, d], a fifth only shows a toast.
            // Any exception is shown as its text.
            case 1001:
                if (data != null) {
                    try {
                        File file = ImageUtils.getfileFromURI(this, data.getData());
                        final int newwidth = Tools.dip2px(getApplicationContext(), 100);
                        final int newheight = Tools.dip2px(getApplicationContext(), 100);
                        Bitmap bt = ImageUtils.compressBmpbyFile(file.getAbsoluteFile(), newheight, newwidth);
                        if (bt != null) {
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(bt, file);
                            }
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    } catch (Exception e) {
                        Tools.ShowToast(e.toString());
                    }
                }
                break;
            // For a camera image, success is judged by whether the named file exists, not by
            // resultCode, so a capture that wrote nothing adds nothing. Exceptions here are
            // dropped without a message.
            case 1000:
                try {
                    if (Tools.getImageFileByName(paizhao_filename).exists()) {
                        final int newwidth = Tools.dip2px(getApplicationContext(), 100);
                        final int newheight = Tools.dip2px(getApplicationContext(), 100);
                        Bitmap bt = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), newheight, newwidth);
                        if (bt != null) {
                            if (files.size() == 4) {
                                Tools.ShowToast("最多添加4张图片");
                            } else {
                                addview(bt, Tools.getImageFileByName(paizhao_filename));
                            }
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    }
                } catch (Exception e) {

                }
                break;

        }
    }

    /**
     * Retry reopens the progress dialog and uploads again under the stored parent_id. Cancel
     * closes the screen, leaving the text post without images. The close button only dismisses the
     * dialog, leaving the form open with no upload running.
     */
    private void Mydialog_tixing(String message, String surestr, String cancelstr) {
        new MyDialog(this, R.style.MyDialog, message, surestr, cancelstr, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                showProgressDialog("", "图片上传中,请稍后...");
                uploadfiles(parent_id);
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Builds the guide overlay with its "got it" button anchored bottom-right. pririvexLine must
     * already be set, which DingWeiIconArr does.
     */
    private void creatfugaiceng(iconroundinfo[] dingweiinfo) {
        // The button is 125x55dp, placed 60dp from the bottom and 50 raw pixels from the right.
        // Both callbacks are empty, so tapping the button triggers nothing further here.
        Drawable btnbt = getResources().getDrawable(R.drawable.wozhidaole);
        RelativeLayout.LayoutParams btnparmes = new RelativeLayout.LayoutParams(
                Tools.dip2px(this, 125), Tools.dip2px(this, 55));
        btnparmes.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnparmes.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnparmes.rightMargin = 50;
        btnparmes.bottomMargin = Tools.dip2px(this, 60);

        ShowTipsBuilder tipsBuilder = new ShowTipsBuilder(this);
        tipsBuilder.setTarget(dingweiinfo);
        tipsBuilder.setTarget(pririvexLine);
        tipsBuilder.setCircleColor(Color.parseColor("#2ab2e2"));
        tipsBuilder.setDescription("请上传张商圈“头像”吧，让大家更好的辨识你的商圈");
        tipsBuilder.setDescriptionTextSize(20);
        tipsBuilder.setButtonBackground(btnbt);
        tipsBuilder.setButtonParams(btnparmes);
        final ShowTipsView showTipsViews = tipsBuilder.build();
        showTipsViews.show(this);
        showTipsViews.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {

            }

            @Override
            public void gotItClicked_yuan() {

            }
        });
    }

    /**
     * Fills indices 0 to 3, so jiequshu must be at least 4 or this throws
     * ArrayIndexOutOfBoundsException. It also sets pririvexLine and the three type views used by
     * creatfugaiceng.
     */
    public iconroundinfo[] DingWeiIconArr(int jiequshu) {
        // pagecode values 10 to 13 mark, in order, the pririvex row and the three type labels.
        // Only the pririvex row and the centre label carry content text, and any slots past index
        // 3 stay null.
        iconroundinfo[] dingweiinfo = new iconroundinfo[jiequshu];

        pririvexLine = (LinearLayout) findViewById(R.id.xuanzeshangquan);
        lefttypeview = findViewById(R.id.zonghe_text);
        centertypeview = findViewById(R.id.baojia_text);
        righttypeview = findViewById(R.id.xunjia_text);


        iconroundinfo iconinfo_shangquantou = new iconroundinfo();
        iconinfo_shangquantou.targetView = pririvexLine;
        iconinfo_shangquantou.radius = 50;
        iconinfo_shangquantou.nHeight = 50;
        iconinfo_shangquantou.pagecode = 10;
        iconinfo_shangquantou.nRight = 80;
        iconinfo_shangquantou.strTitle = null;
        iconinfo_shangquantou.strContent = "请选择发布的商圈";

        dingweiinfo[0] = iconinfo_shangquantou;

        iconroundinfo iconinfo_createtype_left = new iconroundinfo();
        iconinfo_createtype_left.targetView = lefttypeview;
        iconinfo_createtype_left.pagecode = 11;
        iconinfo_createtype_left.strTitle = null;
        iconinfo_createtype_left.strContent = null;

        dingweiinfo[1] = iconinfo_createtype_left;

        iconroundinfo iconinfo_createtype_center = new iconroundinfo();
        iconinfo_createtype_center.targetView = centertypeview;
        iconinfo_createtype_center.pagecode = 12;
        iconinfo_createtype_center.ntitleGravity = 1;
        iconinfo_createtype_center.strTitle = null;
        iconinfo_createtype_center.strContent = "选择多种信息贴";

        dingweiinfo[2] = iconinfo_createtype_center;

        iconroundinfo iconinfo_createtype_right = new iconroundinfo();
        iconinfo_createtype_right.targetView = righttypeview;
        iconinfo_createtype_right.pagecode = 13;
        iconinfo_createtype_right.strTitle = null;
        iconinfo_createtype_right.strContent = null;

        dingweiinfo[3] = iconinfo_createtype_right;
        return dingweiinfo;
    }
}
