/*
 * Binds a list of singledongtaidata replies to rows built from R.layout.huifu_item. getView reuses
 * a row stored under each entry's numeric id and fills in the nickname, time, content and tag
 * badge. When the entry has an avatar path it starts a DownLoadPic_shangquantouxiang task, and
 * tapping the avatar area opens Gerenzhuye_main_activity with the poster's id. The adapter reads
 * datas directly, so a caller that changes that list changes what getCount and getView report.
 */
package com.renvora.sdny.shangquandongtai;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class dongtaihuifu_Adatpter extends CustomListViewAdatpter {
    public dongtaihuifu_Adatpter(Context mContext){
        super(mContext);
    }
    private ImageLoader imageLoader;
    public ArrayList<singledongtaidata> datas;
    public FileDownloader downer;

    /**
     * The list is kept by reference, not copied; the single-argument constructor leaves datas
     * unset, so getCount would throw until it is assigned.
     */
    public dongtaihuifu_Adatpter(Context mContext, ArrayList<singledongtaidata> data) {
        super(mContext);
        datas = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final singledongtaidata sjdData = datas.get(position);
        // Rows are keyed by the id parsed as an Integer, so an empty or non-decimal id throws
        // NumberFormatException here, and two entries sharing an id get the same row object.
        View view = getCacheView(Integer.valueOf(sjdData.id));
        if (view == null) {
            view = inflater.inflate(R.layout.huifu_item, null);
            addToCache(Integer.valueOf(sjdData.id), view);
        }

        YuanView touxiang_l = (YuanView)view.findViewById(R.id.yuan_view);
        TextView name_top = (TextView)view.findViewById(R.id.name_top);
        ImageView touxiang_img = (ImageView)view.findViewById(R.id.touxiang_img);

        TextView xingming_text = (TextView)view.findViewById(R.id.xingming_text);
        TextView neirong_text = (TextView)view.findViewById(R.id.neirong_text);
        xingming_text.setText(sjdData.usr_nicheng);
        //认证标签
        LinearLayout renzhengbiaoqian_l = (LinearLayout)view.findViewById(R.id.renzhengbiaoqian_l);
        RelativeLayout touxiang_r = (RelativeLayout)view.findViewById(R.id.touxiang_r);
        TextView renzhengbiaoqian_text = (TextView)view.findViewById(R.id.renzhengbiaoqian_text);
        // An empty usr_tag, the field's default, hides the whole badge container rather than
        // showing an empty label.
        if(!sjdData.usr_tag.equals("")){
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            renzhengbiaoqian_text.setText(sjdData.usr_tag);
        }else{
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }

        ImageView simi_img = (ImageView)view.findViewById(R.id.simi_img);
        // A non-empty reply target turns the content into HTML: for tousr_nicheng "abc" and
        // msg_content "ok" the text reads 回复@abc：ok, with the prefix in #2B5E96. Without a target
        // the content is set as plain text, so markup in it is not interpreted.
        if(!sjdData.tousr_nicheng.equals("")){
            neirong_text.setText(Html.fromHtml("回复<font color=#2B5E96>@" + sjdData.tousr_nicheng + "：</font>" + sjdData.msg_content));
        }else{
            neirong_text.setText(sjdData.msg_content);
        }

        // Only the exact string "1" shows the private marker; the default "0" or any other value
        // hides it.
        if(sjdData.msg_is_simi.equals("1")){
            simi_img.setVisibility(View.VISIBLE);
        }else{
            simi_img.setVisibility(View.GONE);
        }

        // The placeholder shows the first character of the nickname, so "abc" gives "a"; an empty
        // nickname falls back to 名.
        if(sjdData.usr_nicheng.length() > 0) {
            name_top.setText(sjdData.usr_nicheng.substring(0,1));
        }else{
            name_top.setText("名");
        }

        TextView shijian_text = (TextView)view.findViewById(R.id.shijian_text);
        shijian_text.setText(sjdData.msg_ct);
        // Each getView call with a non-empty utimg starts a fresh task, which is handed the avatar
        // image, the round view and the placeholder text together.
        if (!sjdData.utimg.equals("")) {
            String photoUrl = "https://app.example/" + sjdData.utimg;
            DownLoadPic_shangquantouxiang downLoadPic_shangquantouxiang = new DownLoadPic_shangquantouxiang(context,photoUrl,touxiang_img,touxiang_l,name_top);
            downLoadPic_shangquantouxiang.execute();
        }
        touxiang_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(context, Gerenzhuye_main_activity.class);
                myintent.putExtra("uid",sjdData.msg_usrid);
                context.startActivity(myintent);
            }
        });


        // The entry itself is stored on the row, so code that holds only the View can reach the
        // bound data.
        view.setTag(sjdData);
        return view;
    }

}
