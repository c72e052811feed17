/*
 * Shows one user's posts as swipeable list rows, each with pin and delete actions. getView takes
 * its row from a cache keyed by post id, or inflates one, then rebinds every field. It also wires
 * a touch listener that snaps the horizontal scroll view either fully open, revealing the action
 * panel, or back to closed. A pin or delete press opens a confirmation dialog, shows a progress
 * dialog and starts an async request. That request's handler closes the progress dialog, shows a
 * toast and sends the refresh broadcast, so the owning activity reloads page 1. The fields view
 * and isClose are shared by all rows, so a new touch can close the row that was opened before.
 */
package com.renvora.jngs.xinxiguanli;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.activity.MyDialog_tishi;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.zuixinxinxi.DownLoadPic_zuixinxinxipics;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Xinxiguanli_list_Adapter extends CustomListViewAdatpter {
    public FileDownloader downer;
    public ProgressBar progressBar;
    /**
     * Kept by reference from the constructor: the activity adds and clears items in this same
     * list, then calls notifyDataSetChanged.
     */
    public ArrayList<singledongtaidata> datas;
    // 标识当前滑动页面是否关闭
    private boolean isClose = true;
    /**
     * The scroll view last released by a touch on any row; the next ACTION_DOWN uses it to snap
     * that row shut.
     */
    private View view;
    private ImageLoader imageLoader;//照片加载类对象
    /**
     * Runs when the pin request finishes. arg1 == 0 means a result object arrived; its id > 0
     * means the server accepted the change, otherwise its msg is shown. For any other arg1 only
     * the progress dialog is closed, and no refresh is broadcast.
     */
    private Handler zhidingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                singlefanhuidata myshangquan = (singlefanhuidata) msg.obj;
                if (myshangquan.id > 0) {
                    Tools.ShowToast("处理成功！");
                } else {
                    Tools.ShowToast(myshangquan.msg);
                }

                Tools.SendBroadCast(context, "BROADCAST_SHUAXINDONGTAIGUANLI");

            }

        }
    };
    /**
     * Same outcome handling as the pin handler, for delete; the refresh broadcast is what removes
     * the row, since datas is not edited here.
     */
    private Handler shanchuHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                singlefanhuidata myshangquan = (singlefanhuidata) msg.obj;
                if (myshangquan.id > 0) {
                    Tools.ShowToast("删除成功！");
                } else {
                    Tools.ShowToast(myshangquan.msg);
                }

                Tools.SendBroadCast(context, "BROADCAST_SHUAXINDONGTAIGUANLI");

            }

        }
    };

    /**
     * Leaves datas and imageLoader unset, so getCount and getView need the two-argument
     * constructor.
     */
    public Xinxiguanli_list_Adapter(Context _context) {
        super(_context);

    }

    public Xinxiguanli_list_Adapter(Context _context, ArrayList<singledongtaidata> _datas) {
        super(_context);
        datas = _datas;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final singledongtaidata sjdData = datas.get(position);


        // Rows are cached per post id, not recycled through convertView, so one post always gets
        // the same view instance; every field below is therefore rebound on each call.
        View _contextView = getCacheView(Integer.valueOf(sjdData.id));
        if (_contextView == null) {
            int nResId = R.layout.xinxiguanli_list_items;
            _contextView = inflater.inflate(nResId, null);
            addToCache(Integer.valueOf(sjdData.id), _contextView);
        }
        RelativeLayout zhaopianview = (RelativeLayout) _contextView.findViewById(R.id.zhaopianview);
        ImageView zhaopian_img = (ImageView) _contextView.findViewById(R.id.zhaopian_img);
        LinearLayout renzhengbiaoqian_l = (LinearLayout) _contextView.findViewById(R.id.renzhengbiaoqian_l);
        TextView rezhengbiaoqian_text = (TextView) _contextView.findViewById(R.id.renzhengbiaoqian_text);
        TextView jiage_text = (TextView) _contextView.findViewById(R.id.jiage_text);
        TextView zhaopiangeshu = (TextView) _contextView.findViewById(R.id.zhaopiangeshu);
        ImageView isjijizhaopin_img = (ImageView) _contextView.findViewById(R.id.jiaji_img);
        RelativeLayout zhidingrelativelayout = (RelativeLayout) _contextView.findViewById(R.id.zhiding_r);
        //认证标签
        if (!sjdData.usr_tag.equals("")) {
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            rezhengbiaoqian_text.setText(sjdData.usr_tag);
        } else {
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }
        //是否加急：0否，1是
        if (sjdData.is_jiaji.equals("0")) {
            isjijizhaopin_img.setVisibility(View.GONE);
        } else if (sjdData.is_jiaji.equals("1")) {
            isjijizhaopin_img.setVisibility(View.VISIBLE);
        }
        //置顶标识：0未置顶，1置顶
        if (sjdData.msg_zhiding.equals("0")) {
            zhidingrelativelayout.setVisibility(View.GONE);
        } else if (sjdData.msg_zhiding.equals("1")) {
            zhidingrelativelayout.setVisibility(View.VISIBLE);
        }
        // contentpics is a comma-separated list. split always returns at least one element, so
        // string[0] exists; an empty string gives [""] and no photo is shown.
        String[] string = sjdData.contentpics.split(",");
        String img = string[0];
        //照片，图片
        if (img != null && !img.equals("")) {

            zhaopianview.setVisibility(View.VISIBLE);

            // Looks in the memory cache under the full image address first; on a miss, an async
            // task downloads the image into zhaopian_img.
            Bitmap bitmap = imageLoader.getBitmapFromMemoryCache("https://app.example/" + string[0]);
            if (bitmap == null) {
                //调用处理函数处理照片或下载照片
                DownLoadPic_zuixinxinxipics d = new DownLoadPic_zuixinxinxipics(context, imageLoader, "https://app.example/" + string[0], zhaopian_img);
                d.execute();
            } else {
                zhaopian_img.setImageBitmap(bitmap);

            }

        }
        // list keeps empty entries, but imgDatas drops them. For example, "a,,b" splits into three
        // entries, so the badge shows "+3" while the gallery gets two images; trailing empty
        // entries are already removed by split.
        final List<String> list = new ArrayList(Arrays.asList(string));
        final ArrayList<singledongtaixiangqing_imgdata> imgDatas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            singledongtaixiangqing_imgdata singledongtaixiangqing_imgdata = new singledongtaixiangqing_imgdata();
            singledongtaixiangqing_imgdata .contentpics = list.get(i);
            if (!(singledongtaixiangqing_imgdata.contentpics.equals("")))
                imgDatas.add(singledongtaixiangqing_imgdata);
        }
        // The count badge appears only for two or more entries and shows the full entry count; for
        // example, "a.jpg,b.jpg" shows "+2".
        if (list.size() > 1) {
            zhaopiangeshu.setText("+" + list.size());

        }else {
            zhaopiangeshu.setVisibility(View.GONE);

        }
        // Opens the large-image viewer with the non-empty images, starting at the first.
        zhaopianview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Xiangqingdatu_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgdatas", imgDatas);
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        ImageView img_top = (ImageView) _contextView.findViewById(R.id.img_top);
        YuanView yuanView = (YuanView) _contextView.findViewById(R.id.yuan_view);
        yuanView.setViewSize(20);
        // The circle colour is applied only when the post supplies one; otherwise the colour from
        // the earlier binding or the layout remains.
        if (!sjdData.leftviewcolor.equals(""))
            yuanView.setViewcolor(sjdData.leftviewcolor);
        TextView leibie_text = (TextView) _contextView.findViewById(R.id.leibie_text);
        //动态类别，0信息，1询价，2报价，3文章
        if (sjdData.msg_type.equals("0")) {

            leibie_text.setText("信息");


        }
        if (sjdData.msg_type.equals("1")) {

            leibie_text.setText("询价");


        }
        if (sjdData.msg_type.equals("2")) {

            leibie_text.setText("报价");


        }
        // The avatar task also receives the circle view and the type label, so it can update them
        // when the download completes.
        if (!sjdData.utimg.equals("")) {
            DownLoadPic_shangquantouxiang d = new DownLoadPic_shangquantouxiang(context, "https://app.example/" + sjdData.utimg, img_top, yuanView,
                    leibie_text);
            d.execute();

        }
        TextView xingming_text = (TextView) _contextView.findViewById(R.id.xingming_text);
        xingming_text.setText(sjdData.usr_nicheng);
        TextView dizhi_text = (TextView) _contextView.findViewById(R.id.dizhi_text);
        dizhi_text.setText(sjdData.usr_diqu);
        TextView neirong_text = (TextView) _contextView.findViewById(R.id.neirong_text);
        neirong_text.setText(sjdData.msg_content);
        TextView biaoti_text = (TextView) _contextView.findViewById(R.id.biaoti_text);
        biaoti_text.setText(sjdData.msg_title);
        if (sjdData.msg_title.equals(""))
            biaoti_text.setVisibility(View.GONE);
        //动态类别，0信息，1询价，2报价，3文章
        int type = Integer.valueOf(sjdData.msg_type);
        switch (type) {
            case 0:
                jiage_text.setVisibility(View.GONE);
                // Type 0 shows the tag text only when one exists; otherwise the price line is
                // hidden.
                if (!sjdData.msg_tag.equals("")) {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText(sjdData.msg_tag);
                }

                break;


            case 1:
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("¥" + sjdData.wz_price);

                break;


            case 2:
                // Type 2 shows the capped price only when use_maxprice is "1", and a fixed text
                // otherwise.
                if (sjdData.use_maxprice.equals("1")) {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("上限价格 ¥" + sjdData.max_price);
                } else {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("带价来");
                }

                break;

            // An article turns the content into multi-line text followed by a tappable link. The
            // link address carries the post id and the logged-in user's id.
            case 3:
                neirong_text.setSingleLine(false);
                biaoti_text.setText(sjdData.msg_title);
                String url = "https://app.example/interface/readarticle.aspx?id=" + sjdData.id + "&uid=" + Const.gz_userinfo.id;
                neirong_text.setText(getClickableSpan(sjdData.msg_content, sjdData.arc_title, url));
                neirong_text.setMovementMethod(LinkMovementMethod.getInstance());
                neirong_text.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("文章");
                break;

        }


        TextView shijian_text = (TextView) _contextView.findViewById(R.id.shijian_text);
        shijian_text.setText(sjdData.msg_ct);


        HorizontalScrollView hSView = (HorizontalScrollView) _contextView.findViewById(R.id.hSView);
        LinearLayout item_l = (LinearLayout) _contextView.findViewById(R.id.item_l);
        // Making the content exactly one screen wide pushes the action panel off-screen to the
        // right, so it can be reached only by scrolling horizontally.
        item_l.getLayoutParams().width = Const.screenwidth;


        Button shanchu_btn = (Button) _contextView.findViewById(R.id.shanchu_btn);
        shanchu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mydialog_shanchu("确定删除动态？", "确定", "取消", sjdData.id);


            }
        });

        Button zhiding_btn = (Button) _contextView.findViewById(R.id.zhiding_btn);
        // The button label reflects the current pin state. The state itself is not changed here;
        // the list reload after the request brings the new value.
        if (sjdData.msg_zhiding.equals("0"))
            zhiding_btn.setText("置顶");
        else if (sjdData.msg_zhiding.equals("1"))
            zhiding_btn.setText("取消置顶");

        zhiding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post's current state decides the request: "0" leads to pinning, and any
                // other value leads to unpinning.
                if (sjdData.msg_zhiding.equals("0"))
                    Mydialog_zhiding("确定置顶动态？", "确定", "取消", sjdData.id);
                else
                    Mydialog_quxiaozhiding("确定取消置顶动态？", "确定", "取消", sjdData.id);

            }
        });
        // Decides whether a swipe ends open or closed. ACTION_DOWN and ACTION_MOVE return false,
        // so the scroll view still scrolls with the finger; ACTION_UP returns true and replaces
        // the fling with a snap.
        hSView.setOnTouchListener(new View.OnTouchListener() {
            private int x;
            private int y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Every new touch first scrolls the last released row back to 0, even when
                        // it is this same row. isClose is reset only when another row is touched,
                        // so the threshold used on release matches this row's state.
                        if (view != null) {
                            HorizontalScrollView hor = (HorizontalScrollView) view.findViewById(R.id.hSView);
                            // 弹回原位
                            hor.smoothScrollTo(0, 0);
                            if (view != v) {
                                isClose = true;
                            }
                        }
                        x = (int) event.getX();
                        y = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int m_x = (int) event.getX();
                        int m_y = (int) event.getY();
                        Math.abs(y - m_y);
                        Math.abs(x - m_x);

                        break;
                    case MotionEvent.ACTION_UP:
                        // 记录当前的view
                        view = v;
                        // The snap threshold depends on the state: a closed row opens once dragged
                        // past one fifth of the action panel width, and an open row stays open
                        // only while scrolled at least four fifths. For example, with a 200 px
                        // panel, a closed row opens at scrollX 40 or more, and an open row closes
                        // below 160.
                        if (view != null) {
                            HorizontalScrollView hor = (HorizontalScrollView) view.findViewById(R.id.hSView);
                            LinearLayout edit = (LinearLayout) view.findViewById(R.id.action_l);
                            int scrollX = hor.getScrollX();
                            int btnWidth = edit.getWidth();
                            if (isClose) {
                                if (scrollX < (btnWidth / 5)) {
                                    isClose = true;
                                    hor.smoothScrollTo(0, 0);
                                } else {
                                    isClose = false;
                                    hor.smoothScrollTo(btnWidth, 0);
                                }
                            } else {
                                if (scrollX < (btnWidth * 4.0 / 5.0)) {
                                    isClose = true;
                                    hor.smoothScrollTo(0, 0);
                                } else {
                                    isClose = false;
                                    hor.smoothScrollTo(btnWidth, 0);
                                }
                            }
                        }
                        return true;
                }
                return false;
            }


        });


        //　从新加载数据时，让ScrollView弹回初始位置
        if (hSView.getScrollX() != 0) {
            hSView.scrollTo(0, 0);
        }

        _contextView.setTag(sjdData);
        return _contextView;
    }

    /**
     * num is "1" to pin and "0" to unpin. The progress dialog shown here is closed by
     * zhidingHandler.
     */
    private void dongtaizhiding(String msgid, String num) {
        showProgressDialog("", "置顶操作中...");

        dongtaizhidingdatas dongtaizhidingInfoData = new dongtaizhidingdatas();
        dongtaizhidingInfoData.msg_id = msgid;
        dongtaizhidingInfoData.msg_zhiding = num;
        dongtaizhidingInfoData.dataHandler = zhidingHandler;
        dongtaizhidingInfoData.RunDataAsync();


    }

    private void dongtaishanchu(String msgid) {
        showProgressDialog("", "删除中...");

        dongtaishanchudatas dongtaishanchudatas = new dongtaishanchudatas();

        dongtaishanchudatas.msg_id = msgid;
        dongtaishanchudatas.dataHandler = shanchuHandler;
        dongtaishanchudatas.RunDataAsync();

    }

    /**
     * In all three confirmation dialogs the top button dismisses the dialog and sends the request,
     * while the bottom button only dismisses it.
     */
    private void Mydialog_quxiaozhiding(String shuoming, String textshangbtn, String textxiabtn, String msgid) {

        MyDialog_tishi myDialog = new MyDialog_tishi(context, shuoming, textshangbtn, textxiabtn, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {


            @Override
            public void onTopBtnClick(Dialog dialog) {
                dialog.dismiss();
                dongtaizhiding(msgid, "0");
            }

            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        myDialog.show();
    }

    private void Mydialog_zhiding(String shuoming, String textshangbtn, String textxiabtn, String msgid) {

        MyDialog_tishi myDialog = new MyDialog_tishi(context, shuoming, textshangbtn, textxiabtn, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {


            @Override
            public void onTopBtnClick(Dialog dialog) {
                dialog.dismiss();
                dongtaizhiding(msgid, "1");
            }

            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        myDialog.show();
    }

    private void Mydialog_shanchu(String shuoming, String textshangbtn, String textxiabtn, String msgid) {

        MyDialog_tishi myDialog = new MyDialog_tishi(context, shuoming, textshangbtn, textxiabtn, R.style.MyDialog_xingbie, new MyDialog_tishi.DialogClickListener() {


            @Override
            public void onTopBtnClick(Dialog dialog) {
                dialog.dismiss();
                dongtaishanchu(msgid);
            }

            @Override
            public void onBottomBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });

        myDialog.show();
    }

    /**
     * 显示SpannableString
     *
     * @param msg 文本
     * @param url url
     */
    private SpannableString getClickableSpan(String msg, final String urltitle, final String url) {
        SpannableString spanStr = null;

        Drawable imgWeb = context.getResources().getDrawable(R.drawable.chaolianjie_img);
        imgWeb.setBounds(0, 0, Tools.dip2px(context, 16), Tools.dip2px(context, 16));
        spanStr = new SpannableString(msg + "xx" + urltitle);
        ImageSpan imgSpan = new ImageSpan(imgWeb, ImageSpan.ALIGN_BASELINE);
        spanStr.setSpan(imgSpan, msg.length(), (msg + "xx").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan myClickSpan = new ClickableSpan() {
            /*
             * 去掉连接的下划线
             */
            @Override
            public void updateDrawState(TextPaint ds) {

                super.updateDrawState(ds);
                // The link is drawn in a fixed blue with no underline.
                ds.setColor(Color.parseColor("#588ac0"));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, Web_public_Activity.class);
                intent.putExtra("TITLE", urltitle);
                intent.putExtra("URL", url);
                context.startActivity(intent);
            }
        };

        spanStr.setSpan(myClickSpan, msg.length(), (msg + "xx" + urltitle).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }


}
