/*
 * getView binds one singledongtaidata into a huodong_huifulist_items row, reusing the recycled
 * view when given. Taps on the avatar open the replier's home page by msg_usrid, and taps on the
 * reply text or detail area rebuild the replied post from the *_main fields and open its detail
 * screen. The dao decides whether the new-reply marker shows. Avatars and the first picture of the
 * original post come from the ImageLoader memory cache, or from a download task when not cached.
 */
package com.renvora.sdny.shoudaohuifu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.zuixinxinxi.DownLoadPic_zuixinxinxipics;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * Binds received replies on posts (动态); tapping a row opens the post that was replied to. Same
 * row layout as huodong_huifu_Adapter.
 */
public class shoudao_huifu_Adapter extends CustomListViewAdatpter {
    private ImageLoader imageLoader;
    private Shoudaohuifu_dongtaiDao huifudao;

    /**
     * Holds the same list object the activity passes in and fills, so the activity's additions
     * show after notifyDataSetChanged.
     */
    public ArrayList<singledongtaidata> datas;

    public shoudao_huifu_Adapter(Context context, ArrayList<singledongtaidata> datas) {
        super(context);
        this.datas = datas;
        imageLoader = ImageLoader.getInstance();
        huifudao = new Shoudaohuifu_dongtaiDao();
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
    public View getView(int position, View cv, ViewGroup parent) {
        // Final because the click listeners below capture it; every bind sets new listeners, so a
        // recycled row never opens the data of the row it showed before.
        final singledongtaidata sjdData = datas.get(position);
        if (cv == null) {
            cv = inflater.inflate(R.layout.huodong_huifulist_items, null);
        }

        RelativeLayout touxiang_r = (RelativeLayout) cv.findViewById(R.id.touxiang_r);
        LinearLayout xiangqing_l = (LinearLayout) cv.findViewById(R.id.xiangqing_l);
        LinearLayout renzhengbiaoqian_l = (LinearLayout) cv.findViewById(R.id.renzhengbiaoqian_l);
        TextView renzhengbiaoqian_text = (TextView) cv.findViewById(R.id.renzhengbiaoqian_text);
        ImageView xinhuifu_img = (ImageView) cv.findViewById(R.id.xinhuifu_img);
        ImageView img_top = (ImageView) cv.findViewById(R.id.img_top);
        YuanView yuan_view = (YuanView) cv.findViewById(R.id.yuan_view);
        TextView leibie_text = (TextView) cv.findViewById(R.id.leibie_text);
        TextView huifu_text = (TextView) cv.findViewById(R.id.huifu_text);

        // Every bind replaces this listener, so the avatar always opens the home page of the user
        // shown in this row.
        touxiang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人主页面
                Intent intent = new Intent(context, Gerenzhuye_main_activity.class);
                intent.putExtra("uid", sjdData.msg_usrid);
                context.startActivity(intent);
            }
        });

        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //被回复的动态
                singledongtaidata dongtai = new singledongtaidata();
                // id_main wins unless it is empty; for example id_main "" and parent_id "57" opens
                // post 57.
                dongtai.id = !"".equals(sjdData.id_main) ? sjdData.id_main : sjdData.parent_id;
                dongtai.msg_title = sjdData.msg_title_main;
                dongtai.msg_content = sjdData.msg_content_main;
                dongtai.usr_nicheng = sjdData.usr_nicheng_main;
                dongtai.contentpics = sjdData.contentpics_main;
                dongtai.contentpicsnormal = sjdData.contentpicsnormal_main;
                Intent intent = new Intent(context, DongtaiXiangqing_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dongtaidata", dongtai);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        };
        huifu_text.setOnClickListener(open);
        xiangqing_l.setOnClickListener(open);

        //颜色
        yuan_view.setViewSize(20);
        // An empty colour leaves the circle's current colour unchanged.
        if (!sjdData.leftviewcolor.equals("")) {
            yuan_view.setViewcolor(sjdData.leftviewcolor);
        }

        //新回复显示
        if (huifudao.JudgeHuifu_from_Huifuid(sjdData.id)) {
            xinhuifu_img.setVisibility(View.VISIBLE);
        } else {
            xinhuifu_img.setVisibility(View.GONE);
        }

        //头像
        if (!sjdData.utimg.equals("")) {
            String head_url = "https://app.example/" + sjdData.utimg;
            Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(head_url);
            if (bitmap != null) {
                img_top.setVisibility(View.VISIBLE);
                img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, 1000));
            } else {
                DownLoadPic_fensitouxiang pic_task = new DownLoadPic_fensitouxiang(context, imageLoader, head_url, img_top, yuan_view, leibie_text);
                pic_task.execute();
            }
        } else {
            img_top.setImageDrawable(null);
            img_top.setVisibility(View.GONE);
            yuan_view.setVisibility(View.VISIBLE);
            leibie_text.setVisibility(View.VISIBLE);
        }
        // The letter is the first character of the nickname, e.g. "张三" gives "张"; an empty
        // nickname gives a blank letter.
        if (sjdData.usr_nicheng.length() > 0) {
            leibie_text.setText(sjdData.usr_nicheng.substring(0, 1));
        } else {
            leibie_text.setText("");
        }

        //姓名 时间
        TextView xingming_text = (TextView) cv.findViewById(R.id.xingming_text);
        xingming_text.setText(sjdData.usr_nicheng);
        TextView huifushijian_text = (TextView) cv.findViewById(R.id.huifushijian_text);
        huifushijian_text.setText(sjdData.msg_ct);

        //认证标签
        if (!sjdData.usr_tag.equals("")) {
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            renzhengbiaoqian_text.setText(sjdData.usr_tag);
        } else {
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }

        //回复内容
        TextView huifuneirong_text = (TextView) cv.findViewById(R.id.huifuneirong_text);
        // When the reply is aimed at someone, "回复@name：" is coloured #2B5E96 before the content;
        // nickname and content go into the HTML as they are.
        if (!sjdData.tousr_nicheng.equals("")) {
            huifuneirong_text.setText(Html.fromHtml("回复<font color=#2B5E96>@" + sjdData.tousr_nicheng + "：</font>" + sjdData.msg_content));
        } else {
            huifuneirong_text.setText(sjdData.msg_content);
        }

        //原内容
        TextView yuanneirong_text = (TextView) cv.findViewById(R.id.yuanneirong_text);
        yuanneirong_text.setText(sjdData.msg_title_main + "\n" + sjdData.msg_content_main);
        ImageView yuantu_img = (ImageView) cv.findViewById(R.id.yuantu_img);
        // Only the first picture of the comma-separated list is shown, e.g. "a.jpg,b.jpg" gives
        // "a.jpg"; an empty list splits into one empty string, so the picture is hidden.
        String pic = sjdData.contentpics_main.split(",")[0];
        if (!pic.equals("")) {
            yuantu_img.setVisibility(View.VISIBLE);
            String pic_url = "https://app.example/" + pic;
            Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(pic_url);
            if (bitmap != null) {
                yuantu_img.setImageBitmap(bitmap);
            } else {
                DownLoadPic_zuixinxinxipics pic_task = new DownLoadPic_zuixinxinxipics(context, imageLoader, pic_url, yuantu_img);
                pic_task.execute();
            }
        } else {
            yuantu_img.setVisibility(View.GONE);
        }

        cv.setTag(sjdData);
        return cv;
    }
}
