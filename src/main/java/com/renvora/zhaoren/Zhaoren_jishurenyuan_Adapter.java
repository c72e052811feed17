/*
 * Feeds a two-level expandable list: each group is a single_jishurenyuan_Item, and that item's
 * zjishurenyuan list supplies the child rows of single_zhaoren_Item. getGroupView and getChildView
 * inflate a fresh layout on each call, without reusing the view passed in, and fill it from the
 * item. Any exception while filling is logged, and whatever view is held at that point is still
 * returned. Child rows offer messaging through NewLiuyan_main_activity and dialing after a
 * confirmation dialog from Mydialog_phone. Both actions read the current user from the global
 * Const.gz_userinfo.
 */
package com.renvora.zhaoren;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Zhaoren_jishurenyuan_Adapter  extends BaseExpandableListAdapter{

    protected Context context;
    /**
     * The caller's list is held by reference, not copied, and counts and lookups read it live.
     * Changes made elsewhere therefore need notifyDataSetChanged before the list view sees them.
     */
    protected ArrayList<single_jishurenyuan_Item> list;
    protected LayoutInflater inflater;
    /**
     * Shared singleton whose memory cache is checked before any avatar download is started.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public Zhaoren_jishurenyuan_Adapter(Context context,ArrayList<single_jishurenyuan_Item> lists){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = lists;
    }
    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return list.get(i).zjishurenyuan.size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return list.get(i).zjishurenyuan.get(i1);
    }

    /**
     * Every group and child reports id 0. hasStableIds returns false, so the list view does not
     * rely on these ids.
     */
    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        single_jishurenyuan_Item content = list.get(i);
        try{
            // A new layout is inflated on each call instead of reusing the view argument, so no
            // state from an earlier row carries over.
            view =  inflater.inflate(R.layout.jishurenyuan_item_top, null) ;
            ImageView img_top = (ImageView) view.findViewById(R.id.img_top);
            YuanView yuan_view = (YuanView)view.findViewById(R.id.yuan_view);

            yuan_view.setViewSize(27);
            TextView text_top = (TextView) view.findViewById(R.id.text_top);
            // The badge shows the first character of sq_name, so a name "ABC" shows "A". An empty
            // name falls back to the fixed character, which also keeps substring(0, 1) from
            // throwing on an empty string.
            if(content.sq_name.length()!= 0){
                String name_top_str = content.sq_name.substring(0, 1);
                text_top.setText(name_top_str);
            }else{
                text_top.setText("圈");
            }
            // When leftviewcolor is empty, the circle keeps the colour it already has.
            if(!content.leftviewcolor.equals("")){
                yuan_view.setViewcolor(content.leftviewcolor);
            }


            if(!content.normal_img.equals("")){

            }

            // Only the exact value "0" hides the certification icon. Any other value leaves it as
            // the layout defines it.
            if(content.is_renzheng.equals("0")){
                ImageView renzheng = (ImageView) view.findViewById(R.id.renzheng);
                renzheng.setVisibility(View.GONE);
            }

            TextView shangquanmingcheng_text = (TextView) view.findViewById(R.id.shangquanmingcheng_text);
            shangquanmingcheng_text.setText(content.sq_name);

            TextView leibie_text = (TextView) view.findViewById(R.id.leibie_text);
            // An empty category hides the label entirely, so no blank gap is left.
            if(!content.apply_hylb_name.equals("")){
                leibie_text.setText(content.apply_hylb_name);
            }else{
                leibie_text.setVisibility(View.GONE);
            }

            TextView wuzifenlei_text = (TextView) view.findViewById(R.id.wuzifenlei_text);

            // Empty category or address values leave the layout's own text in place.
            if(!content.apply_splx_shortname.equals("")){
                wuzifenlei_text.setText(content.apply_splx_shortname);
            }

            TextView dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);
            if(!content.sq_address.equals("")){
                dizhi_text.setText(content.sq_address);
            }
            // The follow area is always hidden in group rows.
            RelativeLayout guanzhu_r = (RelativeLayout) view.findViewById(R.id.guanzhu_r);
            guanzhu_r.setVisibility(View.GONE);
            // The group item is stored as the tag, so code that holds the view can get the data
            // back.
            view.setTag(content);
        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        // Declared final because the click listeners below capture it.
        final single_zhaoren_Item jishudata = list.get(i).zjishurenyuan.get(i1);
        try{
            view = inflater.inflate(R.layout.jishurenyuan_item_content, null);
            YuanView yuan_view = (YuanView)view.findViewById(R.id.yuan_view);
            TextView phone_text = (TextView) view.findViewById(R.id.phone_text);
            RelativeLayout phone_r = (RelativeLayout) view.findViewById(R.id.phone_r);
            RelativeLayout liuyan_r = (RelativeLayout) view.findViewById(R.id.liuyan_r);

            LinearLayout renzhengbiaoqian_l = (LinearLayout) view.findViewById(R.id.renzhengbiaoqian_l);
            TextView renzhengbiaoqian_text = (TextView) view.findViewById(R.id.renzhengbiaoqian_text);

            TextView xingming_top = (TextView) view.findViewById(R.id.xingming_top);
            ImageView img_top = (ImageView) view.findViewById(R.id.img_top);
            TextView xingming_text = (TextView) view.findViewById(R.id.xingming_text);
            TextView dizhi_text = (TextView) view.findViewById(R.id.dizhi_text);

            yuan_view.setViewSize(20);
            // Child circles default to a fixed blue when the item carries no colour.
            if(jishudata.leftviewcolor.equals("")){
                yuan_view.setViewcolor("#2ab2e2");
            }else{
                yuan_view.setViewcolor(jishudata.leftviewcolor);
            }


            // User tags and the address share the space. With tags, the tag strip shows and the
            // address is hidden; without tags, the address shows.
            if(!jishudata.usertags.equals("")){
                renzhengbiaoqian_l.setVisibility(View.VISIBLE);
                renzhengbiaoqian_text.setText(jishudata.usertags);
                dizhi_text.setVisibility(View.GONE);
            }else{
                renzhengbiaoqian_l.setVisibility(View.GONE);
                dizhi_text.setVisibility(View.VISIBLE);
            }

            // The row for the logged-in user hides both call and message actions, so nobody is
            // offered contact with themselves.
            if(jishudata.usr_id.equals(Const.gz_userinfo.id)){
                phone_r.setVisibility(View.GONE);
                liuyan_r.setVisibility(View.GONE);
            }else{
                phone_r.setVisibility(View.VISIBLE);
                liuyan_r.setVisibility(View.VISIBLE);
            }

            liuyan_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty id is treated as not logged in: a toast asks the user to log in and
                    // nothing is opened.
                    if(Const.gz_userinfo.id.equals("")){
                        Tools.ShowToast("请登录后使用！");
                    }else{
                        // The message payload takes the recipient from this row and the sender
                        // from the current user. It is passed as a Serializable under
                        // "liuyandata".
                        singleliuyandata itemliuyan = new singleliuyandata();
                        itemliuyan.to_userid = jishudata.usr_id;
                        itemliuyan.to_phone = jishudata.usr_account;
                        itemliuyan.to_name = jishudata.usr_nicheng;

                        itemliuyan.from_userid = Const.gz_userinfo.id;
                        itemliuyan.from_name = Const.gz_userinfo.usr_nicheng;
                        itemliuyan.from_phone = Const.gz_userinfo.usr_account;


                        Intent newIntent = new Intent(context,NewLiuyan_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("liuyandata", itemliuyan);
                        newIntent.putExtras(bundle);
                        context.startActivity(newIntent);
                    }

                }
            });

            phone_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // usr_account serves both as the text shown in the prompt and as the number to
                    // dial.
                    Mydialog_phone("是否拨打电话"+jishudata.usr_account,"拨打","取消",jishudata.usr_account);

                }
            });

            // This has no else branch, so an empty nickname leaves the initial text as the layout
            // defines it.
            if(jishudata.usr_nicheng.length() > 0){
                String name_top_str = jishudata.usr_nicheng.substring(0, 1);
                xingming_top.setText(name_top_str);
            }

            // An empty nickname or region is replaced by fixed placeholder text.
            if(!jishudata.usr_nicheng.equals("")){
                xingming_text.setText(jishudata.usr_nicheng);
            }else{
                xingming_text.setText("暂无昵称");
            }

            if(!jishudata.usr_diqu.equals("")){
                dizhi_text.setText(jishudata.usr_diqu);
            }else{
                dizhi_text.setText("暂无地址");
            }

            // The avatar URL is the server prefix plus suolv_img. A memory-cache hit is shown
            // immediately as a rounded bitmap. A miss hands the URL, the image view, the circle
            // and the initial text to DownLoadPic_fensitouxiang, started with execute(). An empty
            // suolv_img leaves the image view untouched.
            if(!jishudata.suolv_img.equals("")){
                String URL = "https://app.example/"+jishudata.suolv_img;
                Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(URL);
                if(bitmap != null){
                    img_top.setVisibility(View.VISIBLE);
                    img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, 1000.0f));
                }else{
                    DownLoadPic_fensitouxiang img = new DownLoadPic_fensitouxiang(context,imageLoader,URL, img_top, yuan_view, xingming_top);
                    img.execute();
                }
            }



        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Builds and shows a two-button dialog. The left-button callback opens the dialer for the
     * given number; the right and close callbacks only dismiss.
     */
    private void Mydialog_phone(String title,String Okbutton,String Cancelbutton,final String phone){
        MyDialog mydialog=new MyDialog(context, R.style.MyDialog,title,Okbutton,Cancelbutton, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so the user still confirms there.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
                context.startActivity(intent);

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
        mydialog.show();
    }
}
