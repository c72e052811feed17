/*
 * Binds each reply record in datas to a row showing the replier's avatar or initial, name, time,
 * tags and reply text, plus the original activity's title, text and picture. Images come from the
 * shared ImageLoader memory cache when present; otherwise an async download task is started for
 * the view. A Shoudaohuifu_huodongDao lookup on the reply id decides whether the new-reply marker
 * shows. Tapping the avatar opens the replier's home page, and tapping the reply button or the
 * details area opens Xiuxiu_Activity, unless xx_dm is "1".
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
import com.renvora.jngs.xiuxiu.Xiuxiu_Activity;
import com.renvora.jngs.zuixinxinxi.DownLoadPic_zuixinxinxipics;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class huodong_huifu_Adapter extends CustomListViewAdatpter
{
    /**
     * Obtained through getInstance, so its memory cache is the one other ImageLoader users share.
     */
    private ImageLoader imageLoader;
    private Shoudaohuifu_huodongDao huifudao;

    /**
     * Read directly by getCount, getItem and getView; the one-argument constructor leaves it null,
     * so it must be assigned before the list asks for rows.
     */
    public ArrayList<singleHuodonghuifudata> datas;

    public huodong_huifu_Adapter(Context context) {
        super(context);
        imageLoader = ImageLoader.getInstance();
        huifudao = new Shoudaohuifu_huodongDao();
    }

    public huodong_huifu_Adapter(Context context, ArrayList<singleHuodonghuifudata> datas) {
        super(context);
        this.datas = datas;
        imageLoader = ImageLoader.getInstance();
        huifudao = new Shoudaohuifu_huodongDao();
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
    public View getView(int position, View cv, ViewGroup parent) {
        // Final so the click listeners below capture this row's record; each call sets new
        // listeners, which replace those a recycled row still carries.
        final singleHuodonghuifudata sjdData = datas.get(position);
        // A recycled row may still hold another record's state, so the branches below set both the
        // shown and hidden cases.
        if (cv == null) {
            cv = inflater.inflate(R.layout.huodong_huifulist_items, null);
        }

        RelativeLayout touxiang_r = (RelativeLayout) cv.findViewById(R.id.touxiang_r);
        LinearLayout xiangqing_l = (LinearLayout) cv.findViewById(R.id.xiangqing_l);
        LinearLayout renzhengbiaoqian_l = (LinearLayout) cv.findViewById(R.id.renzhengbiaoqian_l);
        TextView renzhengbiaoqian_text = (TextView) cv.findViewById(R.id.renzhengbiaoqian_text);

        ImageView xinhuifu_img = (ImageView) cv.findViewById(R.id.xinhuifu_img);

        ImageView img_top = (ImageView) cv.findViewById(R.id.img_top);
        final YuanView yuan_view = (YuanView) cv.findViewById(R.id.yuan_view);
        final TextView leibie_text = (TextView) cv.findViewById(R.id.leibie_text);

        final TextView huifu_text = (TextView) cv.findViewById(R.id.huifu_text);//回复

        touxiang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到个人主页面
                Intent intent = new Intent(context, Gerenzhuye_main_activity.class);
                intent.putExtra("uid", sjdData.userid);
                context.startActivity(intent);
            }
        });

        huifu_text.setOnClickListener(new View.OnClickListener()//回复
        {
            @Override
            public void onClick(View v) {
                // An xx_dm of "1" marks the activity as deleted, so only a toast is shown.
                if (sjdData.xx_dm.equals("1"))//删除
                {
                    Tools.ShowToast("活动已删除，无法查看！");
                } else {
                    // Copies the reply's JSON fields into a singlexiuxiudata, then overwrites its
                    // id with parent_id.
                    singlexiuxiudata xiuxiudata = new singlexiuxiudata();
                    xiuxiudata.fromJson(sjdData.toJsonObject());
                    xiuxiudata.id = sjdData.parent_id;

                    Intent intent = new Intent(context, Xiuxiu_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("huodongtata", sjdData);
                    bundle.putSerializable("xiuxiudata", xiuxiudata);
                    // Unlike the details-area tap below, this path also passes the reply record
                    // itself and type "1".
                    intent.putExtra("type", "1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        //颜色
        yuan_view.setViewSize(20);
        // Size 20 is applied on every bind, but the colour only when leftviewcolor is not empty;
        // an empty value leaves whatever colour the view last had.
        if (!sjdData.leftviewcolor.equals("")) {
            yuan_view.setViewcolor(sjdData.leftviewcolor);
        }


        //新回复显示
        if (huifudao.JudgeHuifu_from_Huifuid(sjdData.id))//true显示 false隐藏
        {
            xinhuifu_img.setVisibility(View.VISIBLE);
        } else {
            xinhuifu_img.setVisibility(View.GONE);
        }

        //头像
        if (!sjdData.usrheaderslt_hf.equals("")) {
            // The stored path is appended to a fixed base address, and the full URL is the cache
            // key.
            String head_url = "https://app.example/" + sjdData.usrheaderslt_hf;
            Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(head_url);
            if (bitmap != null) {
                img_top.setVisibility(View.VISIBLE);
                // A cache hit is drawn at once through ImageUtils.getRoundedCornerBitmap with
                // radius 1000.
                img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, 1000));
            } else {
                // On a miss the task is given the avatar view plus the circle and initial views
                // that the no-avatar branch uses.
                DownLoadPic_fensitouxiang pic_task = new DownLoadPic_fensitouxiang(context, imageLoader, head_url, img_top, yuan_view, leibie_text);
                pic_task.execute();
            }
        } else {
            // With no avatar path, the coloured circle and the initial are shown instead.
            img_top.setVisibility(View.GONE);
            yuan_view.setVisibility(View.VISIBLE);
            leibie_text.setVisibility(View.VISIBLE);
        }

        if (sjdData.usr_nicheng_hf.length() > 0) {
            // The initial is the first character of the nickname, so "张三" gives "张". An empty
            // nickname gives empty text, which avoids calling substring on an empty string.
            leibie_text.setText(sjdData.usr_nicheng_hf.substring(0, 1));//头像
        } else {
            leibie_text.setText("");
        }

        //姓名
        TextView xingming_text = (TextView) cv.findViewById(R.id.xingming_text);
        xingming_text.setText(sjdData.usr_nicheng_hf);
        //地点 时间
        TextView dizhi_text = (TextView) cv.findViewById(R.id.dizhi_text);

        TextView huifushijian_text = (TextView) cv.findViewById(R.id.huifushijian_text);
        huifushijian_text.setText(sjdData.ct);
        //回复内容
        TextView huifuneirong_text = (TextView) cv.findViewById(R.id.huifuneirong_text);


        //认证标签
        if (!sjdData.usertags_hf.equals("")) {
            // The tag row is shown only when usertags_hf is not empty.
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            renzhengbiaoqian_text.setText(sjdData.usertags_hf);
        } else {
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }
        //回复内容
        if (!sjdData.usr_nicheng_at.equals("")) {
            // With a target nickname, the text reads as a reply to that user, with the prefix
            // coloured through HTML; for example, usr_nicheng_at "A" and gcontent "ok" show
            // "回复@A：ok". Because the whole string is parsed, markup in gcontent is rendered too.
            huifuneirong_text.setText(Html.fromHtml("回复<font color=#2B5E96>" + "@" + sjdData.usr_nicheng_at + "：" + "</font>" + sjdData.gcontent));
        } else {
            huifuneirong_text.setText(sjdData.gcontent);
        }

        //原内容
        TextView yuanneirong_text = (TextView) cv.findViewById(R.id.yuanneirong_text);
        // The title and the text go on separate lines.
        yuanneirong_text.setText(sjdData.xx_title + "\n" + sjdData.xx_content);
        ImageView yuantu_img = (ImageView) cv.findViewById(R.id.yuantu_img);
        //加载图片
        if (!sjdData.xx_top_pic.equals("")) {
            yuantu_img.setVisibility(View.VISIBLE);
            // Uses the same base address and cache-key scheme as the avatar.
            String pic_url = "https://app.example/" + sjdData.xx_top_pic;
            Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(pic_url);
            if (bitmap != null) {
                yuantu_img.setImageBitmap(bitmap);
            } else {
                DownLoadPic_zuixinxinxipics pic_task = new DownLoadPic_zuixinxinxipics(context, imageLoader, pic_url, yuantu_img);
                pic_task.execute();
            }
        } else {
            // Without a picture path, the image view is hidden so a recycled row does not show an
            // old picture.
            yuantu_img.setVisibility(View.GONE);
        }

        //大布局
        xiangqing_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same deleted check as the reply button, but this path sends only the converted
                // singlexiuxiudata.
                if (sjdData.xx_dm.equals("1"))//删除
                {
                    Tools.ShowToast("活动已删除，无法查看！");
                } else {
                    singlexiuxiudata xiuxiudata = new singlexiuxiudata();
                    xiuxiudata.fromJson(sjdData.toJsonObject());
                    xiuxiudata.id = sjdData.parent_id;

                    Intent intent = new Intent(context, Xiuxiu_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("xiuxiudata", xiuxiudata);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });


        // The row's tag is set to its record, so code holding the view can reach the data.
        cv.setTag(sjdData);
        return cv;
    }

    /**
     * Returns the colour at position for positions 0 to 7. Any other index throws inside the try
     * and falls back to one of the eight chosen at random. For example, position 3 gives
     * "#ffa127", and position 9 gives a random pick.
     */
    private String suijicolor(int position) {
        String color_arr[] = {"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        String color_res;
        Random rm = new Random();
        int a = rm.nextInt(8);
        color_res = color_arr[a];

        try {
            return color_arr[position];
        } catch (Exception e) {
            return color_res;
        }
    }

}
