/*
 * Binds a list of feed entries (singledongtaidata) to RecyclerView rows. onBindViewHolder fills
 * one row from one entry: it shows or hides the tag, urgent, pinned, photo, avatar and price views
 * from string flags, then adjusts the row by msg_type. It also sets tap listeners that start other
 * activities with the entry or parts of it. The adapter keeps the caller's list by reference, so
 * the owner changes that list and then calls notifyDataSetChanged. Rows are reused, so each bind
 * has to set every view state it might change; getClickableSpan builds the linked body for article
 * rows.
 */
package com.renvora.sdny.newganjiang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.DongtaiXiangqing_Activity;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShangjiAdapter extends RecyclerView.Adapter<ShangjiAdapter.ViewHolder> {
    /**
     * Used for Glide, resources and startActivity in every tap handler; Shangji_Fragment passes
     * its activity.
     */
    protected Context context;

    /**
     * The same list object as the owner's; it is not copied.
     */
    private ArrayList<singledongtaidata> mDataset;
    public ShangjiAdapter(Context context, ArrayList<singledongtaidata> file) {

        this.context = context;
        mDataset = file;
    }

    @Override
    public ShangjiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, so viewType is ignored.
        View view = View.inflate(parent.getContext(), R.layout.sdny_pririvex_dongtailist_items, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final singledongtaidata sjdData = mDataset.get(position);
        // An empty circle name hides the whole circle-name row, including its plus label.
        if(!sjdData.sq_name.equals("")){

            holder.shangquanmingcheng_l.setVisibility(View.VISIBLE);
            // Const.wodeguanzhu_sq is keyed by circle id; a circle the user already follows shows
            // its name without the plus label.
            if(Const.wodeguanzhu_sq.containsKey(sjdData.sqid)){
                //表示已经关注该商圈 不用+号标签
                holder.shangquanmingcheng_text.setText(sjdData.sq_name);
                holder.shangquanbiaoqian_jia.setVisibility(View.GONE);
            }else{
                holder.shangquanmingcheng_text.setText(sjdData.sq_name);
                holder.shangquanbiaoqian_jia.setVisibility(View.VISIBLE);
            }
        }else{
            holder.shangquanmingcheng_l.setVisibility(View.GONE);
        }
        holder.touxiang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转业主的主页
                Intent intent = new Intent(context, Gerenzhuye_main_activity.class);
                // Opens the poster's personal page, keyed by the entry's msg_usrid.
                intent.putExtra("uid",sjdData.msg_usrid);
                context.startActivity(intent);
            }
        });
        holder.content_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商圈动态 跳转到详情内容页面
                Bundle bundle = new Bundle();
                // The whole entry is passed as a serializable extra, so the detail page gets every
                // field of the row.
                bundle.putSerializable("dongtaidata", sjdData);
                Intent intent = new Intent(context, DongtaiXiangqing_Activity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        holder.shangquanmingcheng_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击商圈名称跳转到商圈的详情页面
                singleshangquandata singleshangquandata = new singleshangquandata();
                singleshangquandata.id = sjdData.sqid;
                singleshangquandata.sq_name = sjdData.sq_name;
                // Circle id "1" goes to Nengyuanshangquan_activity and every other id goes to the
                // general circle detail page, both with the same extra.
                if(singleshangquandata.id.equals("1")){
                    //跳转到能源商圈页面
                    Intent intent = new Intent(context, Nengyuanshangquan_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shangquandata", singleshangquandata);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    //跳转到商圈详情界面
                    Intent intent = new Intent(context, ShangQuanxiangqing_main_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shangquandata", singleshangquandata);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        if(!sjdData.usr_tag.equals("")){
            //认证标签不为空
            holder.renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            holder.renzhengbiaoqian_text.setText(sjdData.usr_tag);
        }else{
            holder.renzhengbiaoqian_l.setVisibility(View.GONE);
        }
        if (sjdData.is_jiaji.equals("0")){
            //1表示是加急
            holder.jiaji_img.setVisibility(View.GONE);
        }else if(sjdData.is_jiaji.equals("1")){
            holder.jiaji_img.setVisibility(View.VISIBLE);
        }
        if (sjdData.msg_zhiding.equals("0")){
            //1表示是置顶
            holder.zhiding_r.setVisibility(View.GONE);
        }else if(sjdData.msg_zhiding.equals("1")){
            holder.zhiding_r.setVisibility(View.VISIBLE);
        }
        //图片集合 contentpics
        String[] contentpicurl = sjdData.contentpics.split(",");
        if(contentpicurl.length>0){
            // Only the first path is shown in the row; an empty first entry hides the photo area.
            if(contentpicurl[0]!=null && !contentpicurl[0].equals("")){
                holder.zhaopian_r.setVisibility(View.VISIBLE);
                // The relative path is appended to the app's fixed image base address, then loaded
                // with full disk caching and a transparent placeholder.
                String picurl = "https://app.example/" +contentpicurl[0];
                Glide.with(context).load(picurl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.shape_transparent)
                        .into(holder.zhaopian_img);
            }else{
                holder.zhaopian_r.setVisibility(View.GONE);
            }
        }else{
            holder.zhaopian_r.setVisibility(View.GONE);
        }
        //要传图片集合,让大图可以实现左右滑动
        List<String> contentpiclist = new ArrayList<>(Arrays.asList(contentpicurl));
        final ArrayList<singledongtaixiangqing_imgdata> datass =new ArrayList<>();
        for (int i = 0; i < contentpiclist.size(); i++) {
            singledongtaixiangqing_imgdata itemdata = new singledongtaixiangqing_imgdata();
            itemdata.contentpics = contentpiclist.get(i);
            if (!itemdata.contentpics.equals("")){
                datass.add(itemdata);
            }
        }
        // The badge counts every split entry, empty ones included, so "a.jpg,b.jpg,c.jpg" shows
        // "+3" and a single path shows no badge.
        if(contentpiclist.size()>1){
            holder.zhaopiangeshu.setVisibility(View.VISIBLE);
            holder.zhaopiangeshu.setText("+" + contentpiclist.size());
        }else{
            holder.zhaopiangeshu.setVisibility(View.GONE);
        }
        holder.zhaopian_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到图片的详情界面
                Intent intent = new Intent(context, Xiangqingdatu_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgdatas", datass);
                // The viewer always opens on the first image.
                bundle.putInt("position",0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // leftviewcolor is filled by Shangji_Fragment.suijicolor; an empty value leaves the circle
        // with whatever color this reused row had before.
        holder.yuanView.setViewSize(20);
        if (!sjdData.leftviewcolor.equals("")){
            holder.yuanView.setViewcolor(sjdData.leftviewcolor);
        }
        // The fallback avatar shows the first character of the nickname, for example "Z" for
        // "Zhang"; an empty nickname shows nothing.
        if(sjdData.usr_nicheng.length()>0){
            holder.xingming_top.setText(sjdData.usr_nicheng.substring(0,1));
        }else{
            holder.xingming_top.setText("");
        }
        // When there is an avatar path, the image view, the circle and the initial are all handed
        // to DownLoadPic_shangquantouxiang, which is started here. Without a path, the image is
        // hidden and the colored circle with the initial is shown.
        if(!sjdData.utimg.equals("")){
            String picurl = "https://app.example/" + sjdData.utimg;
            DownLoadPic_shangquantouxiang downLoadPic = new DownLoadPic_shangquantouxiang(context,picurl,
                    holder.img_top,holder.yuanView,holder.xingming_top);
            downLoadPic.execute();
        }else{
            holder.img_top.setVisibility(View.GONE);
            holder.yuanView.setVisibility(View.VISIBLE);
            holder.xingming_top.setVisibility(View.VISIBLE);
        }
        holder.xingming_text.setText(sjdData.usr_nicheng);
        holder.dizhi_text.setText(sjdData.usr_diqu);
        //显示正文内容
        // An article row makes the body an unlimited link and a feedback row caps the title, so a
        // reused row starts again from the layout's three plain lines and an uncapped title.
        holder.neirong_text.setMaxLines(3);
        holder.neirong_text.setMovementMethod(null);
        holder.neirong_text.setText(sjdData.msg_content);
        holder.neirong_text.setVisibility(View.VISIBLE);
        //显示标题
        holder.biaoti_text.setMaxLines(Integer.MAX_VALUE);
        holder.biaoti_text.setText(sjdData.msg_title);
        if(sjdData.msg_title.equals("")){
            holder.biaoti_text.setVisibility(View.GONE);
        }else{
            holder.biaoti_text.setVisibility(View.VISIBLE);
        }
        holder.shijian_text.setText(sjdData.msg_ct);
        holder.dianzan_text.setText("点赞 " + sjdData.dzcount );
        holder.pinglun_text.setText(" 评论 " + sjdData.msg_repcount);
        //下面根据消息的类型msg_type分别处理不同类型的内容
        //0：动态、1：商品、2：商机、3：文章、4：反馈
        int msg_type = Integer.valueOf(sjdData.msg_type);
        // Hidden before the switch so that only feedback rows (case 4) show the feedback type.
        holder.fankuileixing_text.setVisibility(View.GONE);
        switch (msg_type){
            case 0:
                // 动态
                holder.jiage_text.setVisibility(View.GONE);
                // A dynamic entry uses the price slot for its msg_tag and hides it when the tag is
                // empty.
                if(!sjdData.msg_tag.equals("")){
                    holder.jiage_text.setVisibility(View.VISIBLE);
                    holder.jiage_text.setText(sjdData.msg_tag);
                }
                break;
            case 1:
                // 商品
                holder.jiage_text.setVisibility(View.VISIBLE);
                holder.jiage_text.setText("¥" + sjdData.wz_price);
                break;
            case 2:
                // 商机
                if (sjdData.use_maxprice.equals("1")){
                    holder.jiage_text.setVisibility(View.VISIBLE);
                    holder.jiage_text.setText("上限价格 ¥" + sjdData.max_price);
                }else{
                    holder.jiage_text.setVisibility(View.VISIBLE);
                    holder.jiage_text.setText("带价来");
                }
                break;
            case 3:
                // 文章
                holder.neirong_text.setSingleLine(false);
                // In an article row the title moves into the body span, so the separate title view
                // is hidden.
                holder.biaoti_text.setText(sjdData.msg_title);
                holder.biaoti_text.setVisibility(View.GONE);
                // The article link carries the entry id and the signed-in user's id from
                // Const.gz_userinfo.
                String url = "https://app.example/interface/readarticle.aspx?id=" + sjdData.id + "&uid=" + Const.gz_userinfo.id;
                holder.neirong_text.setText(getClickableSpan(sjdData.msg_title, sjdData.arc_title, url,sjdData));
                // ClickableSpans get taps only when the TextView uses LinkMovementMethod; the
                // transparent highlight stops the tapped span from being tinted.
                holder.neirong_text.setMovementMethod(LinkMovementMethod.getInstance());//设置事件
                holder.neirong_text.setHighlightColor(Color.TRANSPARENT); //设置背影
                holder.jiage_text.setVisibility(View.VISIBLE);
                holder.jiage_text.setText("文章");
                break;
            case 4:
                // 反馈
                holder.fankuileixing_text.setVisibility(View.VISIBLE);
                holder.fankuileixing_text.setText("反馈类型:" + sjdData.fankui_typename);
                holder.jiage_text.setVisibility(View.VISIBLE);
                holder.jiage_text.setText("问题反馈");
                // A feedback row hides the body and lets the title wrap to at most three lines.
                holder.neirong_text.setVisibility(View.GONE);
                holder.biaoti_text.setSingleLine(false);
                holder.biaoti_text.setMaxLines(3);
                break;
        }


    }
    /**
     * Builds txt, two placeholder characters, then urltitle. For txt "Hi" and urltitle "Doc" the
     * text is "HixxDoc": the icon covers [2,4), the first link [0,2) and the second link [2,7), so
     * tapping the icon counts as tapping the article link.
     */
    private SpannableString getClickableSpan(String txt, final String urltitle, final String url, final singledongtaidata dongtaidata) {
        Drawable drawable= context.getResources().getDrawable(R.drawable.chaolianjie_img);
        // An ImageSpan needs bounds on its drawable; here it is 16 by 16 after the Tools.dip2px
        // conversion.
        drawable.setBounds(0,0, Tools.dip2px(context,16),Tools.dip2px(context,16));
        SpannableString sTxt = new SpannableString(txt + "xx" + urltitle);
        // 用链接图标替换两个占位字符
        sTxt.setSpan(new ImageSpan(drawable,DynamicDrawableSpan.ALIGN_BASELINE), txt.length(), (txt + "xx").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Tapping the title part opens the same entry detail page as tapping the row, drawn in
        // dark grey with no underline.
        sTxt.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#333333"));//设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, DongtaiXiangqing_Activity.class);
                bundle.putSerializable("dongtaidata", dongtaidata);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置事件


        // Tapping the icon or the article title opens Web_public_Activity with the title and the
        // built URL.
        sTxt.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#588ac0"));//设置文字颜色
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                //点击跳转到文章详情
                Intent intent = new Intent(context, Web_public_Activity.class);
                intent.putExtra("TITLE", urltitle);
                intent.putExtra("URL", url);
                context.startActivity(intent);
            }
        }, txt.length(), (txt + "xx" + urltitle).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置事件
        return sTxt;

    }
    @Override
    public int getItemCount() {
        // Reads the shared list, so a size change shows only after the owner calls
        // notifyDataSetChanged.
        return mDataset.size();
    }
    /**
     * Holds each row's child views, looked up once when the row is inflated and reused on every
     * later bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout content_l;
        public RelativeLayout touxiang_r;
        public RelativeLayout zhaopian_r;
        public ImageView zhaopian_img;
        public LinearLayout renzhengbiaoqian_l;
        public TextView renzhengbiaoqian_text;
        public TextView shangquanmingcheng_text;
        public TextView shangquanbiaoqian_jia;
        public LinearLayout shangquanmingcheng_l;
        public TextView jiage_text;
        public TextView zhaopiangeshu;
        public ImageView jiaji_img;
        public RelativeLayout zhiding_r;
        public ImageView img_top;
        public YuanView yuanView;
        public TextView xingming_top;
        public TextView xingming_text;
        public TextView dizhi_text;
        public TextView neirong_text;
        public TextView biaoti_text;
        public TextView shijian_text;
        public TextView dianzan_text;
        public TextView pinglun_text;
        public TextView fankuileixing_text;

        public ViewHolder(View itemView) {
            super(itemView);
            content_l = (LinearLayout) itemView.findViewById(R.id.content_l);
            touxiang_r = (RelativeLayout) itemView.findViewById(R.id.touxiang_r);
            // Some field names differ from their layout ids, such as zhaopianview here and
            // yuan_view below.
            zhaopian_r = (RelativeLayout) itemView.findViewById(R.id.zhaopianview);
            zhaopian_img = (ImageView) itemView.findViewById(R.id.zhaopian_img);
            renzhengbiaoqian_l = (LinearLayout) itemView.findViewById(R.id.renzhengbiaoqian_l);
            renzhengbiaoqian_text = (TextView) itemView.findViewById(R.id.renzhengbiaoqian_text);
            shangquanmingcheng_text = (TextView) itemView.findViewById(R.id.shangquanmingcheng_text);
            shangquanbiaoqian_jia = (TextView) itemView.findViewById(R.id.shangquanbiaoqian_jia);
            shangquanmingcheng_l = (LinearLayout) itemView.findViewById(R.id.shangquanmingcheng_l);
            jiage_text = (TextView) itemView.findViewById(R.id.jiage_text);
            zhaopiangeshu = (TextView) itemView.findViewById(R.id.zhaopiangeshu);
            jiaji_img = (ImageView) itemView.findViewById(R.id.jiaji_img);
            zhiding_r = (RelativeLayout) itemView.findViewById(R.id.zhiding_r);
            img_top = (ImageView) itemView.findViewById(R.id.img_top);
            yuanView = (YuanView) itemView.findViewById(R.id.yuan_view);
            xingming_top = (TextView) itemView.findViewById(R.id.xingming_top);
            xingming_text = (TextView) itemView.findViewById(R.id.xingming_text);
            dizhi_text = (TextView) itemView.findViewById(R.id.dizhi_text);
            neirong_text = (TextView) itemView.findViewById(R.id.neirong_text);
            biaoti_text = (TextView) itemView.findViewById(R.id.biaoti_text);
            shijian_text = (TextView) itemView.findViewById(R.id.shijian_text);
            dianzan_text = (TextView) itemView.findViewById(R.id.dianzan_text);
            pinglun_text = (TextView) itemView.findViewById(R.id.pinglun_text);
            fankuileixing_text = (TextView) itemView.findViewById(R.id.fankuileixing_text);
        }

    }
}
