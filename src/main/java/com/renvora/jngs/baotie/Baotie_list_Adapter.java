/*
 * Builds each row of the hot-post ranking from a singledongtaidata: rank badge, circle name,
 * author avatar or initial, tags, price line, first photo and counts. Row views are cached by post
 * id through getCacheView and addToCache, so every call re-binds the widgets on a view that may be
 * reused. Click listeners on the avatar, circle name and photo area open the author's page, the
 * circle screen or the image viewer. The row data is also stored as the view's tag for the
 * activity's item-click handler.
 */
package com.renvora.jngs.baotie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.shangquandongtai.singledongtaidata;
import com.renvora.sdny.shangquandongtai.singledongtaixiangqing_imgdata;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Baotie_list_Adapter extends CustomListViewAdatpter {
    /**
     * The two-argument constructor keeps the caller's list itself, not a copy, so rows the caller
     * adds appear after notifyDataSetChanged.
     */
    public ArrayList<singledongtaidata> datas;
    private ImageLoader imageLoader;
    public ProgressBar progressBar;
    public FileDownloader downer;

    public Baotie_list_Adapter(Context context) {
        super(context);
    }

    public Baotie_list_Adapter(Context context, ArrayList<singledongtaidata> datas) {
        super(context);
        this.datas = datas;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final singledongtaidata sjdData = datas.get(position);
        // The post id parsed as an integer is the cache key, so ids must be numeric. A view built
        // once for an id is returned again for that post, whatever its position.
        View currView = this.getCacheView(Integer.valueOf(sjdData.id));
        if(currView ==null){
            currView = this.inflater.inflate(R.layout.baotie_list_item,null);
            this.addToCache(Integer.valueOf(sjdData.id), currView);
        }


        RelativeLayout touxiang_r=(RelativeLayout)currView.findViewById(R.id.touxiang_r);
        RelativeLayout zhaopianview=(RelativeLayout)currView.findViewById(R.id.zhaopianview);
        ImageView zhaopian_img=(ImageView)currView.findViewById(R.id.zhaopian_img);

        ImageView paiming_img=(ImageView)currView.findViewById(R.id.paiming_img);
        TextView paiming_text=(TextView)currView.findViewById(R.id.paiming_text);
        // The rank shown is position plus one, so position 3 displays "4". The top three are
        // swapped for medal images below.
        paiming_text.setText((position+1)+"");

        LinearLayout renzhengbiaoqian_l=(LinearLayout)currView.findViewById(R.id.renzhengbiaoqian_l);
        TextView   renzhengbiaoqian_text= (TextView)currView.findViewById(R.id.renzhengbiaoqian_text);
        TextView shangquanmingcheng_text= (TextView)currView.findViewById(R.id.shangquanmingcheng_text);
        TextView shangquanbiaoqian_jia= (TextView)currView.findViewById(R.id.shangquanbiaoqian_jia);

        LinearLayout shangquanmingcheng_l=(LinearLayout)currView.findViewById(R.id.shangquanmingcheng_l);

        TextView jiage_text=(TextView)currView.findViewById(R.id.jiage_text);
        TextView zhaopiangeshu=(TextView)currView.findViewById(R.id.zhaopiangeshu);
        ImageView jiaji_img=(ImageView) currView.findViewById(R.id.jiaji_img);
        RelativeLayout zhiding_r=(RelativeLayout) currView.findViewById(R.id.zhiding_r);

        // Positions 0, 1 and 2 show the jiangpai_1, jiangpai_2 and jiangpai_3 images and hide the
        // number. Both widgets get their visibility set on every path because the view may be
        // reused.
        if(position==0){
            paiming_text.setVisibility(View.GONE);
            paiming_img.setVisibility(View.VISIBLE);
            paiming_img.setImageResource(R.drawable.jiangpai_1);
        }else if(position==1){
            paiming_text.setVisibility(View.GONE);
            paiming_img.setVisibility(View.VISIBLE);
            paiming_img.setImageResource(R.drawable.jiangpai_2);
        }else if(position==2){
            paiming_text.setVisibility(View.GONE);
            paiming_img.setVisibility(View.VISIBLE);
            paiming_img.setImageResource(R.drawable.jiangpai_3);
        }else{
            paiming_text.setVisibility(View.VISIBLE);
            paiming_img.setVisibility(View.GONE);
        }

        //商圈名称
        if(!sjdData.sq_name.equals("")){
            shangquanmingcheng_l.setVisibility(View.VISIBLE);
            // If sqid is a key in Const.wodeguanzhu_sq, the shangquanbiaoqian_jia label is hidden;
            // otherwise it is shown.
            if (Const.wodeguanzhu_sq.containsKey(sjdData.sqid)){
                shangquanmingcheng_text.setText(sjdData.sq_name);
                shangquanbiaoqian_jia.setVisibility(View.GONE);
            }else{
                shangquanmingcheng_text.setText(sjdData.sq_name);
                shangquanbiaoqian_jia.setVisibility(View.VISIBLE);
            }
        }else{
            shangquanmingcheng_l.setVisibility(View.GONE);
        }

        //点击个人中心
        touxiang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(context, Gerenzhuye_main_activity.class);
                mainIntent.putExtra("uid",sjdData.msg_usrid);
                context.startActivity(mainIntent);
            }
        });

        //点击商圈
        shangquanmingcheng_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                singleshangquandata curgl = new singleshangquandata();
                curgl.id = sjdData.sqid;
                curgl.sq_name = sjdData.sq_name;

                // Circle id "1" goes to Nengyuanshangquan_activity and any other id goes to
                // ShangQuanxiangqing_main_activity. Both receive a singleshangquandata holding
                // only id and name, under "shangquandata".
                if (curgl.id.equals("1")){
                    Intent gotoIntent = new Intent(context, Nengyuanshangquan_activity.class);
                    Bundle mybundle = new Bundle();
                    mybundle.putSerializable("shangquandata", curgl);
                    gotoIntent.putExtras(mybundle);
                    context.startActivity(gotoIntent);
                }else{
                    Intent gotoIntent = new Intent(context, ShangQuanxiangqing_main_activity.class);
                    Bundle mybundle = new Bundle();
                    mybundle.putSerializable("shangquandata", curgl);
                    gotoIntent.putExtras(mybundle);
                    context.startActivity(gotoIntent);
                }


            }
        });


        //认证标签
        if(!sjdData.usr_tag.equals("")){
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            renzhengbiaoqian_text.setText(sjdData.usr_tag);
        }else{
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }

        //是否加急
        if(sjdData.is_jiaji.equals("0")){
            jiaji_img.setVisibility(View.GONE);
        }else if(sjdData.is_jiaji.equals("1")){
            jiaji_img.setVisibility(View.VISIBLE);
        }

        //是否置顶
        if(sjdData.msg_zhiding.equals("0")){
            zhiding_r.setVisibility(View.GONE);
        }else if(sjdData.msg_zhiding.equals("1")){
            zhiding_r.setVisibility(View.VISIBLE);
        }

        //顶部的商品（原图+缩略图）
        String[] contentpics = sjdData.contentpics.split(",");
        //第一张缩略图
        String img_suolvtu1=contentpics[0];
        // The photo block is shown only when the first path is non-empty. The photo loads from the
        // server prefix with the disk cache off, and noimg_datu shows on error.
        if(img_suolvtu1!=null && !"".equals(img_suolvtu1)) {
            zhaopianview.setVisibility(View.VISIBLE);
            String path="https://server.example/" + contentpics[0];
            try {
                Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(zhaopian_img);
            } catch (Exception ex) {
            }
        }
        //原图
        List<String> datatupians = new ArrayList<String>(Arrays.asList(contentpics));
        final ArrayList<singledongtaixiangqing_imgdata> datass = new ArrayList<singledongtaixiangqing_imgdata>();
        // The viewer list keeps only non-empty paths, so "a.jpg,,b.jpg" yields two entries.
        for (int i=0;i<datatupians.size();i++){
            singledongtaixiangqing_imgdata alsc=new singledongtaixiangqing_imgdata();
            alsc.contentpics = datatupians.get(i);
            if(!"".equals(alsc.contentpics)){
                datass.add(alsc);
            }
        }
        // The count uses the unfiltered split length, so "a.jpg,b.jpg" shows "+2" and a single
        // path hides the count.
        if(datatupians.size()>1){
            zhaopiangeshu.setText("+"+datatupians.size());
        }else{
            zhaopiangeshu.setVisibility(View.GONE);
        }

        //触发查看大图
        zhaopianview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看大图
                Intent intent = new Intent(context, Xiangqingdatu_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgdatas", datass);
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        //价格
        int messageTypeInt = Integer.valueOf(sjdData.msg_type);
        switch (messageTypeInt){
            case 0:
                jiage_text.setVisibility(View.GONE);
                if(!sjdData.msg_tag.equals("")){
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText(sjdData.msg_tag);
                }else{
                    jiage_text.setVisibility(View.GONE);
                }
                break;
            case 1:
                jiage_text.setVisibility(View.VISIBLE);
                jiage_text.setText("¥"+sjdData.wz_price);
                break;
            case 2:
                if (sjdData.use_maxprice.equals("1")){
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("上限价格 ¥"+sjdData.max_price);
                }else{
                    jiage_text.setVisibility(View.VISIBLE);
                    jiage_text.setText("带价来");
                }
                break;
            default:
        }

        ImageView img_top=(ImageView)currView.findViewById(R.id.img_top);//头像
        YuanView yuan_view = (YuanView)currView.findViewById(R.id.yuan_view); //圆
        // The circle is drawn at size 20 in leftviewcolor, which the activity assigns per row; an
        // empty colour keeps the view's current one.
        yuan_view.setViewSize(20);
        if(!sjdData.leftviewcolor.equals("")){
            yuan_view.setViewcolor(sjdData.leftviewcolor);
        }


        TextView  xingming_top=(TextView)currView.findViewById(R.id.xingming_top);
        // Shows the first character of the nickname as an initial; an empty nickname leaves the
        // old text.
        if(sjdData.usr_nicheng.length()>0) {
            xingming_top.setText(sjdData.usr_nicheng.substring(0, 1));
        }
        //头像数据
        if(!sjdData.utimg.equals("")){
            String uturl="https://server.example/" + sjdData.utimg;
            DownLoadPic_shangquantouxiang task = new DownLoadPic_shangquantouxiang(context,uturl,img_top,yuan_view,xingming_top);//创建下载类对象
            task.execute();
        }

        TextView  xingming_text=(TextView)currView.findViewById(R.id.xingming_text);
        xingming_text.setText(sjdData.usr_nicheng);
        TextView  dizhi_text=(TextView)currView.findViewById(R.id.dizhi_text);
        dizhi_text.setText(sjdData.usr_diqu);
        TextView  neirong_text=(TextView)currView.findViewById(R.id.neirong_text);
        neirong_text.setText(sjdData.msg_content);

        TextView biaoti_text=(TextView)currView.findViewById(R.id.biaoti_text);
        biaoti_text.setText(sjdData.msg_title);
        // An empty title hides the title view.
        if(sjdData.msg_title.equals("")){
            biaoti_text.setVisibility(View.GONE);
        }
        TextView  shijian_text=(TextView)currView.findViewById(R.id.shijian_text);
        shijian_text.setText(sjdData.msg_ct);



        TextView  dianzan_text=(TextView)currView.findViewById(R.id.dianzan_text);
        dianzan_text.setText("获赞 "+ sjdData.dzcount+"");
        TextView  pinglun_text=(TextView)currView.findViewById(R.id.pinglun_text);
        pinglun_text.setText(" 评论 "+ sjdData.msg_repcount+"");
        // The comment count text is filled in, but the view is always hidden.
        pinglun_text.setVisibility(View.GONE);

        //记录tag
        currView.setTag(sjdData);
        return currView;
    }
}
