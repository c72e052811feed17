/*
 * Shows one post's detail screen: a header view with the author, type label, price or tag, images
 * and like and comment counts, above a pull-to-refresh list of replies, with a box at the bottom
 * for writing a reply. getdongtaixinxi fetches the post, and huoqudtdataHandler stores it in
 * dongtaidataxiangqing and redraws the header through jiazaixiangqingView. gethuifuData loads
 * replies page by page into huifudata, clearing it first when isRefresh is set. Posthuifu sends a
 * reply; on success huifuhandle sends chat notifications and reloads both the post and the first
 * reply page. dongtaixiangqiangView must inflate headerview and look up its views before huifulist
 * attaches it and before any detail response arrives, since both read those fields.
 */
package com.renvora.sdny.shangquandongtai;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.suoshudongtai.getsuoshudongtaiData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView_two;
import com.renvora.plat.view.ScrollGridView;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.fabuxinxi.getxinxitijiao;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;
import com.pririvex.ronglianchatapp.IMChattingHelper;
import com.pririvex.ronglianchatapp.singlerongliandata;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DongtaiXiangqing_Activity extends AbstractCwdtActivity_toolbar {
    private RelativeLayout loading_r;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * curDate and curDateText are filled once, when the activity object is constructed, as
     * year/month/day hour:minute:second, and nothing shown here assigns them again.
     */
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String curDateText = formatter.format(curDate);
    private ImageView img_top;
    private YuanView yuanView;
    private TextView leibie_text;
    private TextView jiage_text;
    private TextView xingming_text;
    private TextView dizhi_text;
    private TextView neirong_text;
    private TextView shijian_text;
    private TextView dianzan_text;
    private TextView pinglun_text;
    private ImageView dianzan_img;
    private ImageView pinglun_img;
    private RelativeLayout simihuifu_r;
    private RelativeLayout touxiang_r;
    private CheckBox simihuifu_checkbox;
    private TextView fasong_text;
    private EditText pinglun_edit;
    private ImageView jiaji_img;
    private ImageView is_renzheng;
    private TextView time;
    private TextView pl;
    private TextView dianzanshu;
    private TextView content;
    private ImageView content_img;
    private ImageView userimg;

    public ImageView fenxiang_img;
    private PullToRefreshListView_two huifu_listview;
    private ScrollGridView zhaopian_gridview;
    private RelativeLayout zhiding_r;
    private TextView shangquanbiaoqian_jia;//显示“加”图片
    private dongtaihuifu_Adatpter huifudapter;
    /**
     * Post handed to this screen; its id keys the detail request, the reply list request and the
     * share link.
     */
    private singledongtaidata dongtaidata = new singledongtaidata();//传值的命名实体类
    /**
     * Starts as a fresh instance and is replaced outright by each successful detail response;
     * every header binding, the reply request fields and the like request read from it.
     */
    private singledongtaidata dongtaidataxiangqing = new singledongtaidata();//获取详情的命名实体类
    private View headerview;//加载详情的listheaderview
    /**
     * Same list object given to the reply adapter, so the handler changes it in place and then
     * calls notifyDataSetChanged for the list to redraw.
     */
    private ArrayList<singledongtaidata> huifudata = new ArrayList<>();

    /**
     * Like state parsed from the detail's isdz; a value above 0 means the user has already liked
     * the post, which picks the filled icon and makes the next tap send "0" to unlike.
     */
    public int dzstatus = 0;
    private TextView lianxi_text;
    private TextView lianxi_phone_text;
    private LinearLayout renzhengbiaoqian_l;
    private TextView renzhengbiaoqian_text;
    private TextView shangquanmingcheng_text;
    private TextView sqname;//话题
    private TextView sqleibie;//类别
    private LinearLayout shangquanmingcheng_l;
    private TextView biaoti_text;
    private TextView lianxidianhua_text;
    private String imgs = "";
    private Dongtaixiangqing_img_gridviewAdapter img_gridadapter;
    /**
     * Shared with the image grid adapter and passed to the full-size viewer; it is cleared and
     * refilled on every detail load.
     */
    private ArrayList<singledongtaixiangqing_imgdata> imgdatas = new ArrayList<singledongtaixiangqing_imgdata>();
    private TextView fankuileixing_text;
    /**
     * "1" while the private-reply checkbox is checked, "0" otherwise; sent as msg_is_simi with
     * each reply.
     */
    private String iSsimi = "0";
    /**
     * Reply target. An empty msg_to_usrid means the comment goes to the post itself; tapping a
     * reply row sets it, and tapping a row by the same author again clears it.
     */
    private singledongtaidata huifugei = new singledongtaidata();//回复的实体类
    private TextView author;


    private TextView title;
    /**
     * When true, the next reply page response clears huifudata before appending. Pull-to-refresh
     * and a successful post set it; paging clears it so pages accumulate.
     */
    private boolean isRefresh = false;

    /**
     * Inflates the layout, runs PrepareComponents and sets the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dongtaixiangqing_activity);
        PrepareComponents();
        SetAppTitle("动态详情");
        Tools.ShowToast("此功能已暂时关闭，敬请期待");
        // finish() runs straight after the toast saying the feature is closed for now, so the
        // activity ends as soon as it is created.
        finish();
    }

    /**
     * The share link carries dongtaidata.id and is used as the title link, the site link and the
     * target link.
     */
    private void showShare(){
        String url = "https://app.example/mobileweb/invitation_details.aspx?msg_id="+dongtaidata.id;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(dongtaidata.msg_title);//标题
        oks.setTitleUrl(url);
        oks.setSiteUrl(url);
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        // The type check reads the loaded detail, but the text comes from dongtaidata. For type
        // "3" (article) the article title is shared; otherwise the post body is shared.
        if("3".equals(dongtaidataxiangqing.msg_type)){
            oks.setText(dongtaidata.arc_title);
        }else{
            oks.setText(dongtaidata.msg_content);
        }
        oks.setUrl(url);
        oks.show(this);
    }

    /**
     * The default file is resolved on every call. If the named file is null or missing on disk,
     * sdicon.png is returned in its place.
     */
    private File getImgfile(String imgid) {
        final File defaultImgFile = Tools.getImageFileByName("sdicon.png");//默认显示
        File targetFile = Tools.getImageFileByName(imgid);
        if (null == targetFile || !targetFile.exists()) {
            targetFile = defaultImgFile;
        }
        return targetFile;
    }

    private void closeloadingImg() {
        // Fades the loading overlay from alpha 1 to 0 over 500 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(loading_r, "alpha", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        //设置动画执行的时长、形式、以及监听器等
        animatorSet.setDuration(500);
        animatorSet.play(anim);
        animatorSet.start();
        // The listener is added after start(); it still receives the end callback because the end
        // comes 500 ms later on the same thread.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Setting GONE at the end takes the invisible overlay out of layout, so it no
                // longer covers the list or catches touches.
                loading_r.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * 加载详情界面数据
     **/
    private void jiazaixiangqingView() {
        // The circle row is shown only when sq_name is not empty. The "+" tag appears only when
        // the circle's sqid is not a key in the user's followed-circles map.
        if (!"".equals(dongtaidataxiangqing.sq_name)) {
            shangquanmingcheng_l.setVisibility(View.VISIBLE);
            if (Const.wodeguanzhu_sq.containsKey(dongtaidataxiangqing.sqid)) {//判断我关注的圈子中有没有   有了就不加   没有就加
                shangquanmingcheng_text.setText(dongtaidataxiangqing.sq_name);
                shangquanbiaoqian_jia.setVisibility(View.GONE);
            } else {
                shangquanmingcheng_text.setText(dongtaidataxiangqing.sq_name);
                shangquanbiaoqian_jia.setVisibility(View.VISIBLE);
            }
        } else {
            shangquanmingcheng_l.setVisibility(View.GONE);
        }
        if (!"".equals(dongtaidataxiangqing.usr_tag)) {
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            renzhengbiaoqian_text.setText(dongtaidataxiangqing.usr_tag);
        } else {
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }
        // "0" hides the urgent badge and "1" shows it; any other value leaves the visibility as it
        // already was. The pinned check below works the same way.
        if ("0".equals(dongtaidataxiangqing.is_jiaji)) {//判断是否是加急显示
            jiaji_img.setVisibility(View.GONE);
        } else if ("1".equals(dongtaidataxiangqing.is_jiaji)) {
            jiaji_img.setVisibility(View.VISIBLE);
        }
        if ("0".equals(dongtaidataxiangqing.msg_zhiding)) {//判断是否是置顶显示
            zhiding_r.setVisibility(View.GONE);
        } else if ("1".equals(dongtaidataxiangqing.msg_zhiding)) {
            zhiding_r.setVisibility(View.VISIBLE);
        }
        // The contact name and phone each get a label prefix and are shown only when they are
        // non-empty; otherwise they are hidden.
        if (!dongtaidataxiangqing.linker_name.isEmpty()) {
            lianxi_text.setVisibility(View.VISIBLE);
            lianxi_text.setText("联系人：" + dongtaidataxiangqing.linker_name);
        } else {
            lianxi_text.setVisibility(View.GONE);
        }
        if (!dongtaidataxiangqing.linker_phone.isEmpty()) {
            lianxi_phone_text.setVisibility(View.VISIBLE);
            lianxi_phone_text.setText("联系电话:" + dongtaidataxiangqing.linker_phone);
        } else lianxi_phone_text.setVisibility(View.GONE);
        // contentpics is a comma-separated list, and empty pieces are dropped. For example,
        // "a.jpg,,b.jpg" splits into three pieces and yields two images, while an empty string
        // yields none.
        imgdatas.clear();
        String[] a = dongtaidataxiangqing.contentpics.split(",");
        List<String> asList = new ArrayList<String>(Arrays.asList(a));
        List<singledongtaixiangqing_imgdata> imgs_asList = new ArrayList<singledongtaixiangqing_imgdata>();
        for (String s : asList) {
            singledongtaixiangqing_imgdata imgdata = new singledongtaixiangqing_imgdata();
            imgdata.contentpics = s;
            if (!"".equals(s))
                imgs_asList.add(imgdata);
        }
        imgdatas.addAll(imgs_asList);
        // The column count equals the image count, so three images sit side by side in one row of
        // three.
        zhaopian_gridview.setNumColumns(imgdatas.size());
        img_gridadapter.Setdata_gridadapter(imgdatas);
        // The type colour is applied only when leftviewcolor is non-empty; otherwise the circle
        // view keeps its current colour.
        if (!dongtaidataxiangqing.leftviewcolor.equals("")) {//获取左上角消息类型颜色
            yuanView.setViewcolor(dongtaidataxiangqing.leftviewcolor);
        }
        // Only types 0, 1 and 2 get a label here. Types 3 and 4 show their label in jiage_text
        // inside the switch below.
        if (dongtaidataxiangqing.msg_type.equals("0")) {//消息类型
            leibie_text.setText("信息");
        }
        if (dongtaidataxiangqing.msg_type.equals("1")) {
            leibie_text.setText("询价");
        }
        if (dongtaidataxiangqing.msg_type.equals("2")) {
            leibie_text.setText("报价");
        }
        // Prefixes the relative avatar path with the server host and downloads it in the
        // background into img_top; yuanView and leibie_text are also handed to the task.
        if (!dongtaidataxiangqing.utimg.equals("")) {
            String nnq = "https://app.example/" + dongtaidataxiangqing.utimg;
            new DownLoadPic_shangquantouxiang(this, nnq, img_top, yuanView, leibie_text).execute();
        }
        xingming_text.setText(dongtaidataxiangqing.usr_nicheng);
        dizhi_text.setText(dongtaidataxiangqing.usr_diqu);
        neirong_text.setText(dongtaidataxiangqing.msg_content);
        biaoti_text.setText(dongtaidataxiangqing.msg_title);
        shijian_text.setText(dongtaidataxiangqing.msg_ct);
        dianzan_text.setText(dongtaidataxiangqing.dzcount);
        // Looked up from the activity's own layout, not from headerview, on every detail load.
        pinglun_text = (TextView) findViewById(R.id.pinglun_text);
        pinglun_text.setText(dongtaidataxiangqing.msg_repcount);
        if (!"".equals(dongtaidataxiangqing.dzcount)) {
            dianzan_text.setText(dongtaidataxiangqing.dzcount);
        }
        if (!"".equals(dongtaidataxiangqing.msg_repcount)) {
            pinglun_text.setText(dongtaidataxiangqing.msg_repcount);
        }
        // Integer.valueOf needs msg_type to be numeric. A value such as "-1" matches no case,
        // which leaves the price and label views as they were.
        switch (Integer.valueOf(dongtaidataxiangqing.msg_type)) {
            case 0://信息
                // Information posts show msg_tag in the price slot only when it is non-empty;
                // otherwise the slot stays hidden.
                jiage_text.setVisibility(View.GONE);
                if (!"".equals(dongtaidataxiangqing.msg_tag)) {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText(dongtaidataxiangqing.msg_tag);
                }
                break;
            case 1://询价
                // Inquiry posts always show the price with a ¥ prefix, e.g. "¥120" for wz_price
                // "120".
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("¥" + dongtaidataxiangqing.wz_price);
                break;
            case 2://报价
                // Quote posts show the upper price limit only when use_maxprice is "1"; otherwise
                // they show "带价来" (bring your price).
                if ("1".equals(dongtaidataxiangqing.use_maxprice)) {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("上限价格 ¥" + dongtaidataxiangqing.max_price);
                } else {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("带价来");
                }
                break;
            case 3://文章
                // For articles the separate title view is hidden, because the title is built into
                // the content along with a link icon and the tappable article title. The link
                // opens the reader page with the post id and the current user id.
                neirong_text.setSingleLine(false);
                biaoti_text.setText(dongtaidataxiangqing.msg_title);
                biaoti_text.setVisibility(View.GONE);
                final String urls = "https://app.example/interface/readarticle.aspx?id=" + dongtaidataxiangqing.id + "&uid=" + Const.gz_userinfo.id;
                neirong_text.setText(getClickableSpan(dongtaidataxiangqing.msg_title, dongtaidataxiangqing.arc_title, urls));
                // LinkMovementMethod is what lets the ClickableSpan receive taps, and the
                // transparent highlight stops a coloured block from flashing on press.
                neirong_text.setMovementMethod(LinkMovementMethod.getInstance());
                neirong_text.setHighlightColor(Color.TRANSPARENT);
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("文章");
                break;
            // Feedback posts hide the body, show the feedback type, and turn contact_way into a
            // tappable phone number only when it is present.
            case 4://用户反馈
                fankuileixing_text.setVisibility(View.VISIBLE);
                fankuileixing_text.setText("反馈类型:" + dongtaidataxiangqing.fankui_typename);
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("问题反馈");
                neirong_text.setVisibility(View.GONE);//隐藏内容
                if (!TextUtils.isEmpty(dongtaidataxiangqing.contact_way)) {
                    lianxidianhua_text.setVisibility(View.VISIBLE);
                    lianxidianhua_text.setText(getClickableSpan_Phone("电话：", dongtaidataxiangqing.contact_way));
                    lianxidianhua_text.setMovementMethod(LinkMovementMethod.getInstance());
                    lianxidianhua_text.setHighlightColor(Color.TRANSPARENT);
                }
                break;
        }
        // The like icon follows dzstatus, which the latest detail response has just refreshed.
        if (dzstatus > 0) {//判断点赞状态
            dianzan_img.setImageResource(R.drawable.dongtai_yizan);
        } else {
            dianzan_img.setImageResource(R.drawable.dongtai_zan);
        }
    }

    /**
     * The left button closes the dialog and opens the dialer with a tel: URI. ACTION_DIAL only
     * fills in the number; it does not place the call. The other two buttons only close the
     * dialog.
     */
    private void Mydialog_phone(String title, String sure, String cancel, final String number){
        MyDialog myDialog = new MyDialog(this,R.style.MyDialog,title,sure,cancel,new MyDialog.DialogClickListener(){
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intent);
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
        myDialog.show();
    }

    private SpannableString getClickableSpan(String text1, final String text2, final String urls) {
        Drawable d = getResources().getDrawable(R.drawable.chaolianjie_img);
        d.setBounds(0, 0, Tools.dip2px(this, 16), Tools.dip2px(this, 16)); // 设置表情图片的显示大小
        // The two "xx" characters act as placeholders that the ImageSpan draws over with the 16 dp
        // link icon.
        String s = text1 + "xx" + text2;
        SpannableString sb = new SpannableString(s);
        // Example: with text1 "标题" (2 chars), the icon covers index 2 to 4. The clickable span
        // below then runs from 2 to the end, so the icon and text2 both respond to a tap.
        sb.setSpan(new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), text1.length(), (text1 + "xx").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DongtaiXiangqing_Activity.this, Web_public_Activity.class);
                intent.putExtra("TITLE", text2);
                intent.putExtra("URL", urls);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#588ac0"));
                ds.setUnderlineText(false);    //去掉下划线

            }
        };
        // A tap opens the in-app web page titled with text2 at urls. The link is drawn in #588ac0
        // with no underline.
        sb.setSpan(clickableSpan, text1.length(), (text1 + "xx" + text2).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Only the number part is clickable. With the label "电话：" (3 chars) and an 11-digit number,
     * the span covers index 3 to 14, and a tap asks for confirmation before dialing.
     */
    private SpannableString getClickableSpan_Phone(String text1, final String number) {
        String s = text1 + number;
        SpannableString sb = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Mydialog_phone("是否拨打电话"+number,"拨打","取消",number);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#588ac0"));
                ds.setUnderlineText(false);    //去掉下划线

            }
        };
        sb.setSpan(clickableSpan, text1.length(), (text1+number).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }


    /**
     * Detail response handler. A message with arg1 0 carries the post; other arg1 values are
     * ignored and the header keeps its current data.
     */
    private Handler huoqudtdataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singledongtaidata fdata = new singledongtaidata();
            int fxuhao = msg.arg1;
            if (fxuhao == 0) {
                singledongtaidata list = (singledongtaidata) msg.obj;
                dongtaidataxiangqing = list;
                // If isdz cannot be parsed, dzstatus keeps its previous value, and the header is
                // still redrawn.
                try {
                    dzstatus = Integer.parseInt(dongtaidataxiangqing.isdz);
                } catch (Exception ex) {
                }
                jiazaixiangqingView();
            }
        }
    };

    /**
     * Inflates the list header and looks up the header and bottom-bar views. It must run before
     * huifulist adds headerview and before jiazaixiangqingView writes to these fields.
     */
    private void dongtaixiangqiangView() {
        headerview = LayoutInflater.from(this).inflate(R.layout.dongtaixiangqing_headerview, null);
        // The header is given the fixed id Const.TOPVIEWID.
        headerview.setId(Const.TOPVIEWID);
        loading_r = (RelativeLayout) findViewById(R.id.loading_r);
        // The overlay is shown here and faded out by closeloadingImg once the first reply list
        // response arrives, whether it succeeded or failed.
        loading_r.setVisibility(View.VISIBLE);
        simihuifu_r = (RelativeLayout) findViewById(R.id.simihuifu_r);
        simihuifu_checkbox = (CheckBox) findViewById(R.id.simihuifu_checkbox);
        pinglun_edit = (EditText) findViewById(R.id.pinglun_edit);
        fasong_text = (TextView) findViewById(R.id.fasong_text);
        lianxi_text = (TextView) headerview.findViewById(R.id.lianxi_text);
        lianxi_phone_text = (TextView) headerview.findViewById(R.id.lianxi_phone_text);
        dianzan_img = (ImageView) headerview.findViewById(R.id.dianzan_img);
        pinglun_img = (ImageView) headerview.findViewById(R.id.pinglun_img);
        //切换回复是否私密回复
        simihuifu_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (simihuifu_checkbox.isChecked()) {
                    simihuifu_checkbox.setChecked(false);
                } else {
                    simihuifu_checkbox.setChecked(true);
                }
            }
        });

        // Taps on the whole private-reply row flip this checkbox, so both row taps and direct taps
        // pass through this listener to keep iSsimi in step.
        simihuifu_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    iSsimi = "1";
                } else {
                    iSsimi = "0";
                }
            }
        });

        zhaopian_gridview = (ScrollGridView) headerview.findViewById(R.id.zhaopian_gridview);
        img_gridadapter = new Dongtaixiangqing_img_gridviewAdapter(this, imgdatas);
        zhaopian_gridview.setAdapter(img_gridadapter);
        // imgdatas is empty at this point; the column count is set again on each detail load.
        zhaopian_gridview.setNumColumns(imgdatas.size());

        fasong_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs a logged-in user (non-empty id) and non-empty text, and an empty
                // box is ignored silently. A msg_type of "-1" marks a failed detail load, which
                // blocks sending.
                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                } else {
                    if (!TextUtils.isEmpty(pinglun_edit.getText())) {
                        if(dongtaidataxiangqing.msg_type.equals("-1")){
                            Tools.ShowToast("动态读取失败,请返回重试！");
                        }else {
                            Posthuifu();
                        }
                    }
                }
            }
        });
        dianzan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Const.gz_userinfo.id.equals("")) {
                    Tools.ShowToast("请登录后使用！");
                } else {
                    // The request sends the opposite of the current state. The icon only changes
                    // after the server confirms and the detail is reloaded.
                    if (dzstatus > 0) {
                        String status = "0";
                        dianzanzhuangtai(status);
                    } else {
                        String status = "1";
                        dianzanzhuangtai(status);
                    }
                }
            }
        });
        //点击看大图
        zhaopian_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The viewer receives the whole image list along with the tapped position, so it
                // can page through all the images.
                Intent intent = new Intent(DongtaiXiangqing_Activity.this, Xiangqingdatu_activity.class);
                Bundle mbundle = new Bundle();
                mbundle.putSerializable("imgdatas", imgdatas);
                mbundle.putInt("position", position);
                intent.putExtras(mbundle);
                startActivity(intent);
            }
        });
        renzhengbiaoqian_l = (LinearLayout) headerview.findViewById(R.id.renzhengbiaoqian_l);
        shangquanmingcheng_l = (LinearLayout) headerview.findViewById(R.id.shangquanmingcheng_l);
        shangquanmingcheng_text = (TextView) headerview.findViewById(R.id.shangquanmingcheng_text);
        shangquanbiaoqian_jia = (TextView) headerview.findViewById(R.id.shangquanbiaoqian_jia);
        renzhengbiaoqian_text = (TextView) headerview.findViewById(R.id.renzhengbiaoqian_text);
        shangquanmingcheng_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleshangquandata shangquandata = new singleshangquandata();
                shangquandata.id = dongtaidataxiangqing.sqid;
                shangquandata.sq_name = dongtaidataxiangqing.sq_name;
                // Circle id "1" opens its own circle screen, and every other id opens the general
                // circle detail. Both receive a singleshangquandata carrying only the id and name.
                if (shangquandata.id.equals("1")) {
                    Intent intent = new Intent(DongtaiXiangqing_Activity.this, Nengyuanshangquan_activity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("shangquandata", shangquandata);
                    intent.putExtras(mbundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DongtaiXiangqing_Activity.this, ShangQuanxiangqing_main_activity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("shangquandata", shangquandata);
                    intent.putExtras(mbundle);
                    startActivity(intent);
                }
            }
        });
        touxiang_r = (RelativeLayout) headerview.findViewById(R.id.touxiang_r);
        // The avatar area opens the post author's home page, keyed by msg_usrid.
        touxiang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DongtaiXiangqing_Activity.this, Gerenzhuye_main_activity.class);
                intent.putExtra("uid", dongtaidataxiangqing.msg_usrid);
                startActivity(intent);
            }
        });
        zhiding_r = (RelativeLayout) headerview.findViewById(R.id.zhiding_r);
        jiaji_img = (ImageView) headerview.findViewById(R.id.jiaji_img);//加急的
        img_top = (ImageView) headerview.findViewById(R.id.img_top);
        yuanView = (YuanView) headerview.findViewById(R.id.yuan_view);
        yuanView.setViewSize(20);//设置半径
        jiage_text = (TextView) headerview.findViewById(R.id.jiage_text);
        leibie_text = (TextView) headerview.findViewById(R.id.leibie_text);
        xingming_text = (TextView) headerview.findViewById(R.id.xingming_text);
        dizhi_text = (TextView) headerview.findViewById(R.id.dizhi_text);
        neirong_text = (TextView) headerview.findViewById(R.id.neirong_text);
        biaoti_text = (TextView) headerview.findViewById(R.id.biaoti_text);
        shijian_text = (TextView) headerview.findViewById(R.id.shijian_text);
        dianzan_text = (TextView) headerview.findViewById(R.id.dianzan_text);
        fankuileixing_text = (TextView) headerview.findViewById(R.id.fankuileixing_text);
        lianxidianhua_text = (TextView) headerview.findViewById(R.id.lianxidianhua_text);//联系电话
    }

    /*回复列表*/
    public void huifulist() {
        // headerview must already be inflated by dongtaixiangqiangView. It is added as the list
        // header before the adapter is set.
        huifu_listview = (PullToRefreshListView_two) findViewById(R.id.dongtaixiangqing_list);
        huifudapter = new dongtaihuifu_Adatpter(this, huifudata);
        huifu_listview.addHeaderView(headerview);
        huifu_listview.setAdapter(huifudapter);
        //上拉加载的的逻辑写这
        huifu_listview.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int currentPage, int liststart, int listend, int totalitemCount) {
                // The page string is taken from liststart, the list start index the view supplies,
                // not from currentPage. Results are appended because isRefresh is false.
                isRefresh = false;
                strCurrentPage = String.valueOf(liststart);
                gethuifuData();
                return false;
            }
        });

        //刷新的逻辑写这
        huifu_listview.setOnRefreshListener(new PullToRefreshListView_two.OnRefreshListener() {
            // Refresh restarts replies at page "1" and also re-fetches the post so the header
            // counts update.
            public void onRefresh() {
                isRefresh = true;
                strCurrentPage = "1";
                gethuifuData();
                getdongtaixinxi();
            }
        });
        //点击进去回复回复
        huifu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                      // Each row's data comes from its view tag, and taps
                                                      // on the header or footer do nothing.
                                                      singledongtaidata item = (singledongtaidata) view.getTag();
                                                      if (huifu_listview.isHeaderOrFooter(view)) {
                                                      } else {
                                                          // A new target is picked when none is set or the
                                                          // tapped author differs from the current one.
                                                          // Tapping your own reply is ignored.
                                                          if (huifugei.msg_to_usrid.equals("") || !huifugei.msg_to_usrid.equals(item.msg_usrid)) {
                                                              if (item.msg_usrid.equals(Const.gz_userinfo.id)) {
                                                                  return;
                                                              }
                                                              // huifugei now refers to the same object as the list
                                                              // row, so writing msg_to_usrid here also changes
                                                              // that row's field.
                                                              huifugei = item;
                                                              huifugei.msg_to_usrid = item.msg_usrid;
                                                              pinglun_edit.setHint("回复" + item.usr_nicheng);
                                                              // Replies aimed at a specific user cannot be
                                                              // private, so the checkbox is hidden and unchecked;
                                                              // unchecking also resets iSsimi to "0" through its
                                                              // listener.
                                                              simihuifu_checkbox.setVisibility(View.GONE);//隐藏 不让私密回复
                                                              simihuifu_checkbox.setChecked(false);
                                                          } else {
                                                              // Tapping the current target's row again clears the
                                                              // target, which restores the plain comment hint and
                                                              // the private option.
                                                              huifugei = new singledongtaidata();
                                                              pinglun_edit.setHint("此处写评论");
                                                              simihuifu_checkbox.setVisibility(View.VISIBLE);//可以私密回复
                                                          }
                                                      }
                                                  }
                                              }

        );
    }

    /**
     * Requests replies whose parent is this post, at the page in strCurrentPage, with the result
     * going to huifulistDataHandler.
     */
    public void gethuifuData() {
        getsuoshudongtaiData getfabudata = new getsuoshudongtaiData();
        getfabudata.parent_id = dongtaidata.id;
        getfabudata.dataHandler = huifulistDataHandler;
        getfabudata.currentPage = strCurrentPage;
        getfabudata.RunDataAsync();
    }

    /**
     * A failed request leaves list empty, so dataComplate receives 0 and the existing rows stay as
     * they are.
     */
    private Handler huifulistDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<singledongtaidata> list = new ArrayList<singledongtaidata>();
            if (msg.arg1 == 0) {
                // On refresh the old rows are cleared only once new data has arrived, so the list
                // never shows empty while loading.
                if (isRefresh) {
                    huifudata.clear();
                }
                list = (ArrayList<singledongtaidata>) msg.obj;
                huifudata.addAll(list);
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // Reports how many rows this page returned, e.g. 10 for a full page or 0 on failure,
            // and lets the list update its paging state.
            huifu_listview.dataComplate(list.size(), 0);
            huifudapter.notifyDataSetChanged();
            // The loading overlay fades out on both success and failure.
            closeloadingImg();
        }
    };


    private void Posthuifu() {
        showProgressDialog("", "评论中...");
        getxinxitijiao getdatas = new getxinxitijiao();
        getdatas.msg_content = pinglun_edit.getText().toString();
        getdatas.msg_type = dongtaidataxiangqing.msg_type;
        getdatas.sqid = dongtaidataxiangqing.sqid;
        getdatas.parent_id = dongtaidataxiangqing.id;
        // An empty msg_to_usrid posts a top-level comment; otherwise the reply goes to the
        // selected user.
        getdatas.msg_to_usrid = huifugei.msg_to_usrid;
        getdatas.msg_is_simi = iSsimi;
        getdatas.dataHandler = huifuhandle;
        getdatas.RunDataAsync();
    }

    /**
     * The progress dialog closes before the result is checked, so it goes away on every outcome.
     */
    private Handler huifuhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            singlefanhuidata fdata = new singlefanhuidata();
            int fxuhao = msg.arg1;
            if (fxuhao == 0) {
                singlefanhuidata list = (singlefanhuidata) msg.obj;
                // A negative id in the response marks a failure the server reported, and its msg
                // is appended to the toast.
                if (list.id < 0) {
                    Tools.ShowToast("评论失败" + list.msg);
                } else {
                    //去调用接口
                    singlerongliandata tjrldata = new singlerongliandata();
                    // Command 100 marks the chat payload as a comment notification sent to the
                    // post author. It carries the comment text and the new message id as JSON.
                    tjrldata.command = 100;
                    tjrldata.message = pinglun_edit.getText().toString();
                    tjrldata.to_userphone = dongtaidataxiangqing.usr_account;
                    tjrldata.to_userid = dongtaidataxiangqing.msg_usrid;
                    tjrldata.to_username = dongtaidataxiangqing.usr_nicheng;
                    tjrldata.from_userid = Const.gz_userinfo.id;
                    tjrldata.from_username = Const.gz_userinfo.usr_nicheng;
                    tjrldata.from_userphone = Const.gz_userinfo.usr_account;
                    tjrldata.msg_id = "" + list.id;
                    String jsondata = tjrldata.toJsonObject().toString();
                    ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
                    ECTextMessageBody body = new ECTextMessageBody(jsondata);
                    message.setTo(tjrldata.to_userphone);
                    message.setBody(body);
                    // The author is not notified of their own comment.
                    if (!tjrldata.to_userid.equals(Const.gz_userinfo.id))
                        IMChattingHelper.sendECMessage(message);
                    // A second notice goes to the reply target only when one is set and it is not
                    // the post author. For example, if C replies to B under A's post, both A and B
                    // are notified; if C replies to A, only A is notified. tjrldata is reused with
                    // only the to_* fields overwritten.
                    if (!huifugei.msg_to_usrid.equals("") && !dongtaidataxiangqing.msg_usrid.equals(huifugei.msg_to_usrid)) {
                        tjrldata.to_userphone = huifugei.usr_account;
                        tjrldata.to_userid = huifugei.msg_usrid;
                        tjrldata.to_username = huifugei.usr_nicheng;
                        String jsondata2 = tjrldata.toJsonObject().toString();
                        ECMessage message2 = ECMessage.createECMessage(ECMessage.Type.TXT);
                        ECTextMessageBody body2 = new ECTextMessageBody(jsondata2);
                        message2.setTo(tjrldata.to_userphone);
                        message2.setBody(body2);
                        IMChattingHelper.sendECMessage(message2);
                    }
                    // Reloads the post so the counts update, then reloads replies from page 1,
                    // replacing the list.
                    getdongtaixinxi();
                    isRefresh = true;
                    strCurrentPage = "1";
                    gethuifuData();
                    // The box is cleared last because the notification messages above read their
                    // text from it.
                    pinglun_edit.setText("");
                }
            } else {
                Tools.ShowToast("评论失败");
            }
        }
    };

    /*动态点赞取消点赞*/
    protected void dianzanzhuangtai(String status) {
        // Sends the post id with status "1" to like or "0" to unlike, along with the current page
        // string.
        getshangquanmessage_dz dzdata = new getshangquanmessage_dz();
        dzdata.msg_id = dongtaidataxiangqing.id;
        dzdata.dzstatus = status;
        dzdata.currentPage = strCurrentPage;
        dzdata.dataHandler = dianzanDataHandler;
        dzdata.RunDataAsync();
    }

    /**
     * On success the post is fetched again, so dzstatus, the icon and the like count come from the
     * server. A negative id shows the server's message, and other arg1 values show a failure
     * toast.
     */
    private Handler dianzanDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            singlefanhuidata fdata = new singlefanhuidata();
            int fxuhao = msg.arg1;
            if (fxuhao == 0) {
                singlefanhuidata list = (singlefanhuidata) msg.obj;
                if (list.id < 0) {
                    Tools.ShowToast(list.msg);
                } else {
                    getdongtaixinxi();
                }

            } else {
                Tools.ShowToast("操作失败!" + fdata.msg);
            }
        }
    };

    /*获取动态详情*/
    public void getdongtaixinxi() {
        // Fetches the post by dongtaidata.id; huoqudtdataHandler then replaces
        // dongtaidataxiangqing and redraws the header.
        get_single_messagedetail getdata = new get_single_messagedetail();
        getdata.msg_id = dongtaidata.id;
        getdata.dataHandler = huoqudtdataHandler;
        getdata.RunDataAsync();
    }
}
