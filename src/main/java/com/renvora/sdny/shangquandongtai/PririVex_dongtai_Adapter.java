/*
 * Binds a list of posts (singledongtaidata) to row views, building one row per post and caching it
 * by post id through the base adapter's getCacheView/addToCache. getView fills a row in a fixed
 * order: circle name and follow marker, badges, first picture and picture count, avatar, text
 * fields, then a section chosen by msg_type. Taps on parts of a row start other activities,
 * passing ids or data in Intent extras; the picture area hands the picture list to
 * Xiangqingdatu_activity. For article posts, getClickableSpan builds the content text with two tap
 * zones around an inline link icon.
 */
package com.renvora.sdny.shangquandongtai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.activity.Web_public_Activity;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PririVex_dongtai_Adapter extends CustomListViewAdatpter {

    private ImageLoader imageLoader;

    public FileDownloader downer;
    public ArrayList<singledongtaidata> datas;
    public ProgressBar progressBar;

    /**
     * Leaves datas and imageLoader unset, so datas must be assigned before the adapter is used,
     * since getCount and getView read it.
     */
    public PririVex_dongtai_Adapter(Context c) {
        super(c);
    }

    public PririVex_dongtai_Adapter(Context c, ArrayList<singledongtaidata> gdata) {
        super(c);
        datas = gdata;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The row count is the size of datas, and getItem returns the post at the same index.
        return datas.size();
    }

    @Override
    public Object getItem(int index) {
        return datas.get(index);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final singledongtaidata gdata = datas.get(position);
        // Rows are looked up by post id rather than reused from convertView, and gdata.id must
        // parse as an integer or Integer.valueOf throws NumberFormatException. A cached row keeps
        // any visibility that a branch below leaves unset from an earlier bind of the same post.
        convertView = getCacheView(Integer.valueOf(gdata.id));
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sdny_pririvex_dongtailist_items, null);
            addToCache(Integer.valueOf(gdata.id), convertView);
        }
        RelativeLayout touxiang_r = (RelativeLayout) convertView.findViewById(R.id.touxiang_r);
        RelativeLayout zhaopianview = (RelativeLayout) convertView.findViewById(R.id.zhaopianview);
        ImageView zhaopian_img = (ImageView) convertView.findViewById(R.id.zhaopian_img);
        TextView lianxi_text = (TextView) convertView.findViewById(R.id.lianxi_text);
        TextView lianxi_phone_text = (TextView) convertView.findViewById(R.id.lianxi_phone_text);
        LinearLayout renzhengbiaoqian_l = (LinearLayout) convertView.findViewById(R.id.renzhengbiaoqian_l);
        TextView renzhengbiaoqian_text = (TextView) convertView.findViewById(R.id.renzhengbiaoqian_text);
        TextView shangquanmingcheng_text = (TextView) convertView.findViewById(R.id.shangquanmingcheng_text);
        TextView shangquanbiaoqian_jia = (TextView) convertView.findViewById(R.id.shangquanbiaoqian_jia);
        LinearLayout shangquanmingcheng_l = (LinearLayout) convertView.findViewById(R.id.shangquanmingcheng_l);
        TextView jiage_text = (TextView) convertView.findViewById(R.id.jiage_text);
        TextView zhaopiangeshu = (TextView) convertView.findViewById(R.id.zhaopiangeshu);
        ImageView jiaji_img = (ImageView) convertView.findViewById(R.id.jiaji_img);
        RelativeLayout zhiding_r = (RelativeLayout) convertView.findViewById(R.id.zhiding_r);

        // Contact name and phone are hidden for every row in this list.
        lianxi_text.setVisibility(View.GONE);
        lianxi_phone_text.setVisibility(View.GONE);

        //设置商圈
        if (!"".equals(gdata.sq_name)) {
            shangquanmingcheng_l.setVisibility(View.VISIBLE);
            // Const.wodeguanzhu_sq is keyed by circle id: a followed circle shows only its name,
            // and an unfollowed one also shows the add tag shangquanbiaoqian_jia.
            if (Const.wodeguanzhu_sq.containsKey(gdata.sqid)) {//已关注
                shangquanmingcheng_text.setText(gdata.sq_name);
                shangquanbiaoqian_jia.setVisibility(View.GONE);
            } else {//未关注
                shangquanmingcheng_text.setText(gdata.sq_name);
                shangquanbiaoqian_jia.setVisibility(View.VISIBLE);
            }
        } else {
            shangquanmingcheng_l.setVisibility(View.GONE);
        }

        // Tapping the avatar area opens Gerenzhuye_main_activity with "uid" set to the poster's
        // msg_usrid.
        touxiang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,Gerenzhuye_main_activity.class);
                intent.putExtra("uid",gdata.msg_usrid);
                context.startActivity(intent);
            }
        });

        shangquanmingcheng_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id and sq_name are filled in the passed circle object. Circle id "1" opens
                // Nengyuanshangquan_activity and any other id opens
                // ShangQuanxiangqing_main_activity, both receiving it under "shangquandata".
                singleshangquandata sqdata = new singleshangquandata();
                sqdata.id = gdata.sqid;
                sqdata.sq_name = gdata.sq_name;
                if ("1".equals(sqdata.id)){
                    Intent intent = new Intent(context, Nengyuanshangquan_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shangquandata",sqdata);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, ShangQuanxiangqing_main_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shangquandata",sqdata);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // The badge row is shown only when usr_tag is non-empty.
        if (!"".equals(gdata.usr_tag)) {
            renzhengbiaoqian_l.setVisibility(View.VISIBLE  );
            renzhengbiaoqian_text.setText(gdata.usr_tag);
        } else {
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }

        //启用加急
        if ("0".equals(gdata.is_jiaji)){
            // Values other than "0" and "1" match neither branch and leave the urgent icon as it
            // was on this cached row; msg_zhiding below works the same way for the pinned mark.
            jiaji_img.setVisibility(View.GONE);
        }else if ("1".equals(gdata.is_jiaji)){
            jiaji_img.setVisibility(View.VISIBLE);
        }

        //启用置顶
        if ("0".equals(gdata.msg_zhiding)){
            zhiding_r.setVisibility(View.GONE);
        }else if ("1".equals(gdata.msg_zhiding)){
            zhiding_r.setVisibility(View.VISIBLE);
        }

        //设置图片
        final String[] ss = gdata.contentpics.split(",");
        if (ss.length > 0){
            String str = ss[0];
            if (str!=null && !"".equals(str)){
                zhaopianview.setVisibility(View.VISIBLE);
                String img_url = "https://app.example/" + ss[0];
                try {
                    Glide.with(context).load(img_url).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.noimg_datu).into(zhaopian_img);
                }catch (Exception e){
                }
            }
        }
        // strimg keeps only non-empty names, but the counter below uses list.size(), which
        // includes empty entries; for example, "a.jpg,,b.jpg" gives a list size of 3, a strimg
        // size of 2 and shows "+3".
        List<String> list =  new ArrayList<>(Arrays.asList(ss));
        final ArrayList<singledongtaixiangqing_imgdata> strimg = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            singledongtaixiangqing_imgdata data = new singledongtaixiangqing_imgdata();
            data.contentpics = str;
            if (!"".equals(data.contentpics)) {
                strimg.add(data);
            }
        }
        // The counter appears only with more than one entry and shows the total, not the extra
        // count: "a.jpg,b.jpg" shows "+2".
        if (list.size() > 1){
            zhaopiangeshu.setVisibility(View.VISIBLE);
            zhaopiangeshu.setText("+"+list.size());
        }else{
            zhaopiangeshu.setVisibility(View.GONE);
        }

        //照片
        zhaopianview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer at page 0 with the non-empty names under "imgdatas"; no
                // "imgtype" is passed, so the viewer builds URLs on its default app host.
                Intent intent = new Intent(context,Xiangqingdatu_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgdatas",strimg);
                bundle.putInt("position",0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);
        YuanView yuan_view = (YuanView) convertView.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(20);
        // The circle colour is replaced only when leftviewcolor is non-empty.
        if (!"".equals(gdata.leftviewcolor)) {
            yuan_view.setViewcolor(gdata.leftviewcolor);
        }
        //设置文字
        TextView xingming_top = (TextView) convertView.findViewById(R.id.xingming_top);
        // The first character of the short name is the placeholder letter on the avatar circle.
        if (gdata.sq_jiancheng != null && !gdata.sq_jiancheng.isEmpty()) {
            xingming_top.setText(gdata.sq_jiancheng.substring(0, 1));
        }

        // Only a non-empty utimg starts DownLoadPic_shangquantouxiang, which receives the full URL
        // plus the image, circle and letter views.
        if (!"".equals(gdata.utimg)) {
            String img_url = "https://app.example/" + gdata.utimg;
            DownLoadPic_shangquantouxiang downpic = new DownLoadPic_shangquantouxiang(context, img_url, img_top, yuan_view, xingming_top);
            downpic.execute();
        }

        //设置数据
        TextView xingming = (TextView) convertView.findViewById(R.id.xingming_text);
        xingming.setText(gdata.sq_jiancheng);
        TextView dizhi = (TextView) convertView.findViewById(R.id.dizhi_text);
        dizhi.setText(gdata.usr_diqu);
        TextView neirong_text = (TextView) convertView.findViewById(R.id.neirong_text);
        neirong_text.setText(gdata.msg_content);
        TextView biaoti =  (TextView) convertView.findViewById(R.id.biaoti_text);
        biaoti.setText(gdata.msg_title);
        if ("".equals(gdata.msg_title)) {
            biaoti.setVisibility(View.GONE);
        }
        TextView shijian = (TextView) convertView.findViewById(R.id.shijian_text);
        shijian.setText(gdata.msg_ct);
        TextView dianzan = (TextView) convertView.findViewById(R.id.dianzan_text);
        // The like and comment labels append the raw count strings, for example "点赞 5" and " 评论
        // 2".
        dianzan.setText("点赞 " + gdata.dzcount);
        TextView repcount = (TextView) convertView.findViewById(R.id.pinglun_text);
        repcount.setText(" 评论 " + gdata.msg_repcount);
        TextView fankuileixing_text = (TextView) convertView.findViewById(R.id.fankuileixing_text);

        // msg_type must parse as an int, or Integer.valueOf throws. Numbers outside 0 to 4 fall to
        // default and leave the price slot and the text fields as they were.
        switch (Integer.valueOf(gdata.msg_type)) {
            case 0:
                // Type 0 uses the price slot for msg_tag, shown only when the tag is non-empty.
                jiage_text.setVisibility(View.GONE);
                if (!gdata.msg_tag.equals("")) {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText(gdata.msg_tag);
                }
                break;
            case 1:
                //行情
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("¥" + gdata.wz_price);
                break;
            case 2:
                //需求
                if (gdata.use_maxprice.equals("1")) {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("上限价格 ¥" + gdata.max_price);
                } else {
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("带价来");
                }
                break;
            case 3:
                //文章
                neirong_text.setSingleLine(false);
                biaoti.setText(gdata.msg_title);
                // The title is hidden because it is drawn as the first tap zone inside the content
                // text. The article URL carries the post id and the current user's
                // Const.gz_userinfo.id.
                biaoti.setVisibility(View.GONE);
                String url = "https://app.example/interface/readarticle.aspx?id=" + gdata.id + "&uid=" + Const.gz_userinfo.id;
                SpannableString spannable = getClickableSpan(gdata.msg_title,gdata.arc_title, url, gdata);
                neirong_text.setText(spannable);
                // 使文字中的点击区域可以响应点击
                neirong_text.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight keeps a pressed span from painting a coloured
                // background.
                neirong_text.setHighlightColor(Color.TRANSPARENT);
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("文章");
                break;
            case 4:
                //反馈问题
                fankuileixing_text.setVisibility(View.VISIBLE);
                fankuileixing_text.setText("反馈类型:"+gdata.fankui_typename);
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("问题反馈");
                neirong_text.setVisibility(View.GONE);
                biaoti.setSingleLine(false);
                biaoti.setMaxLines(3);
                break;
            default:
                break;
        }

        // The row is tagged with its post, so code holding the view can get the data back.
        convertView.setTag(gdata);
        return convertView;
    }


    /**
     * 设置指定字符串的点击事件
     *
     * @param neirong 点击后打开动态详情的字符串
     * @param urltitle 点击后打开网页的字符串，也是网页标题
     * @param url 打开网页的url
     * @param dongtai 动态数据
     * @return 带点击事件的字符串
     */
    private SpannableString getClickableSpan(String neirong,final String urltitle, final String url, final singledongtaidata dongtai) {
        // ImageSpan draws a drawable at its bounds, so the icon is sized here to 16dp square.
        Drawable d = context.getResources().getDrawable(R.drawable.chaolianjie_img);
        d.setBounds(0, 0, Tools.dip2px(context,16), Tools.dip2px(context,16));
        // The two "xx" characters are drawn as the icon. For example, neirong "Hi" with urltitle
        // "Doc" gives "HixxDoc", with the icon over offsets 2 to 4.
        SpannableString spanableInfo = new SpannableString(
                neirong + "xx" + urltitle);
        spanableInfo.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE),  neirong.length(), (neirong + "xx").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The first zone opens DongtaiXiangqing_Activity with the whole post under "dongtaidata",
        // drawn dark grey without an underline.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, DongtaiXiangqing_Activity.class);
                bundle.putSerializable("dongtaidata", dongtai);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // 跳转到另一个页面
            }
        };
        // The second zone opens Web_public_Activity with the article title as "TITLE" and the link
        // as "URL", drawn blue without an underline.
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#588ac0"));
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context,Web_public_Activity.class);
                intent.putExtra("TITLE",urltitle);
                intent.putExtra("URL",url);
                context.startActivity(intent);
                // 跳转到另一个页面
            }
        };
        // 设置部分文字点击事件
        spanableInfo.setSpan(span1, 0, neirong.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This zone starts at the icon, so tapping the icon or the title opens the page; in
        // "HixxDoc", the first zone covers 0 to 2 and this one 2 to 7.
        spanableInfo.setSpan(span2, neirong.length(), (neirong + "xx" + urltitle).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

}
