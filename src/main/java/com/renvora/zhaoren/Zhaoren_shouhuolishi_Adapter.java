/*
 * Drives a RecyclerView that mixes two row kinds from one flat list, choosing the kind per item in
 * getItemViewType. Header rows show a user's avatar, tags and call/message actions, in the same
 * way as the expandable adapter in this package. Content rows show a material, a delivery number,
 * an operation with quantity and a time. A content row shows a date banner only when its ct_date
 * differs from the previous item's. The owning Zhaoren_Shouhuolishi_Activity serves as the Context
 * for dialogs and for starting activities.
 */
package com.renvora.zhaoren;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.ImageLoader;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.liuyan.NewLiuyan_main_activity;
import com.renvora.sdny.liuyan.singleliuyandata;
import com.renvora.sdny.myfensi.DownLoadPic_fensitouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Zhaoren_shouhuolishi_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The owning activity, used to build dialogs and intents and to start activities.
     */
    public Zhaoren_Shouhuolishi_Activity mcontent;
    /**
     * The constructor replaces this initial list with the caller's list, which is held by
     * reference, not copied.
     */
    public ArrayList<single_zhaoren_shouhuolishi_Item> datas = new ArrayList<single_zhaoren_shouhuolishi_Item>();
    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    public int VIEW_TOP = 0;
    public int VIEW_CONTENT = 1;
    private ImageLoader imageLoader;

    public Zhaoren_shouhuolishi_Adapter(Zhaoren_Shouhuolishi_Activity mcontent, ArrayList<single_zhaoren_shouhuolishi_Item> datas) {
        this.mcontent = mcontent;
        this.datas = datas;
        this.imageLoader=ImageLoader.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the value getItemViewType returned: VIEW_TOP gets the header layout, and
        // every other value gets the content layout.
        if (viewType == VIEW_TOP) {
            View view = View.inflate(parent.getContext(), R.layout.zhaoren_shouhuolishi_item_top, null);
            return new ViewHolder_top(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.zhaoren_shouhuolishi_item_content, null);
            return new ViewHolder_content(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The previous item is fetched so content rows can decide whether to show a date banner.
        // Position 0 has no predecessor and leaves it null.
        final single_zhaoren_shouhuolishi_Item itemData = datas.get(position);
        single_zhaoren_shouhuolishi_Item itemToptestData = null;
        if(position != 0){
            int testPositon = position - 1;
            itemToptestData = datas.get(testPositon);
        }
        // The holder's class, not the item's type field, chooses which binding branch runs.
        if (holder instanceof ViewHolder_top) {
            ((ViewHolder_top) holder).yuanView.setViewSize(20);
            // Header circles default to a fixed blue when the item carries no colour.
            if(itemData.leftviewcolor.equals("")){
                ((ViewHolder_top) holder).yuanView.setViewcolor("#2ab2e2");
            }else{
                ((ViewHolder_top) holder).yuanView.setViewcolor(itemData.leftviewcolor);
            }


            // Unlike the expandable adapter, the address stays visible whether or not tags are
            // shown.
            if(!itemData.usertags.equals("")){
                ((ViewHolder_top) holder).renzhengbiaoqian_l.setVisibility(View.VISIBLE);
                ((ViewHolder_top) holder).renzhengbiaoqian_text.setText(itemData.usertags);
            }else{
                ((ViewHolder_top) holder).renzhengbiaoqian_l.setVisibility(View.GONE);
            }

            // The row for the logged-in user hides both call and message actions.
            if(itemData.usr_id.equals(Const.gz_userinfo.id)){
                ((ViewHolder_top) holder).phone_r.setVisibility(View.GONE);
                ((ViewHolder_top) holder).liuyan_r.setVisibility(View.GONE);
            }else{
                ((ViewHolder_top) holder).phone_r.setVisibility(View.VISIBLE);
                ((ViewHolder_top) holder).liuyan_r.setVisibility(View.VISIBLE);
            }

            ((ViewHolder_top) holder).liuyan_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty current-user id means not logged in: a toast appears and the
                    // message screen is not opened.
                    if(Const.gz_userinfo.id.equals("")){
                        Tools.ShowToast("请登录后使用！");
                    }else{
                        // The payload carries the recipient from this item and the sender from
                        // Const.gz_userinfo. It is passed as a Serializable under "liuyandata".
                        singleliuyandata itemliuyan = new singleliuyandata();
                        itemliuyan.to_userid = itemData.usr_id;
                        itemliuyan.to_phone = itemData.usr_account;
                        itemliuyan.to_name = itemData.usr_nicheng;

                        itemliuyan.from_userid = Const.gz_userinfo.id;
                        itemliuyan.from_name = Const.gz_userinfo.usr_nicheng;
                        itemliuyan.from_phone = Const.gz_userinfo.usr_account;


                        Intent newIntent = new Intent(mcontent,NewLiuyan_main_activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("liuyandata", itemliuyan);
                        newIntent.putExtras(bundle);
                        mcontent.startActivity(newIntent);
                    }

                }
            });

            ((ViewHolder_top) holder).phone_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // usr_account is both shown in the prompt and used as the number to dial.
                    Mydialog_phone("是否拨打电话"+itemData.usr_account,"拨打","取消",itemData.usr_account);

                }
            });

            // The else branch clears the initial explicitly because RecyclerView reuses holders;
            // without it a previous row's initial would stay.
            if(itemData.usr_nicheng.length() > 0){
                String name_top_str = itemData.usr_nicheng.substring(0, 1);
                ((ViewHolder_top) holder).xingming_top.setText(name_top_str);
            }else{
                ((ViewHolder_top) holder).xingming_top.setText("");
            }

            if(!itemData.usr_nicheng.equals("")){
                ((ViewHolder_top) holder).xingming_text.setText(itemData.usr_nicheng);
            }else{
                ((ViewHolder_top) holder).xingming_text.setText("暂无昵称");
            }

            if(!itemData.usr_diqu.equals("")){
                ((ViewHolder_top) holder).dizhi_text.setText(itemData.usr_diqu);
            }else{
                ((ViewHolder_top) holder).dizhi_text.setText("暂无地址");
            }

            // A cached bitmap for the prefixed URL is shown at once. Otherwise
            // DownLoadPic_fensitouxiang is started with the image, circle and initial views so it
            // can update them.
            if(!itemData.suolv_img.equals("")){
                String URL = "https://app.example/"+itemData.suolv_img;
                Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(URL);
                if(bitmap != null){
                    ((ViewHolder_top) holder).img_top.setVisibility(View.VISIBLE);
                    ((ViewHolder_top) holder).img_top.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, 1000.0f));
                }else{
                    DownLoadPic_fensitouxiang img = new DownLoadPic_fensitouxiang(mcontent,imageLoader,URL, ((ViewHolder_top) holder).img_top, ((ViewHolder_top) holder).yuanView, ((ViewHolder_top) holder).xingming_top);
                    img.execute();
                }
            }
        }
        // Content rows prefix each value with a fixed label.
        if (holder instanceof ViewHolder_content) {
            ((ViewHolder_content) holder).wuzimingcheng.setText("物资:"+itemData.MAKTX);
            ((ViewHolder_content) holder).songhuodanhao.setText("送货单号:"+itemData.vbeln);
            // rukutype "1", "2" and "3" map to three operation labels. Any other value leaves the
            // label empty, so only the prefix and quantity show. For example, rukutype "2" with
            // zsjsl "5" gives "操作:入库5".
            String caozuoleixing = "";
            if(itemData.rukutype.equals("1")){
                caozuoleixing = "到货";
            }else if(itemData.rukutype.equals("2")){
                caozuoleixing = "入库";
            }else if(itemData.rukutype.equals("3")){
                caozuoleixing = "到货入库";
            }
            ((ViewHolder_content) holder).caozuoleixing.setText("操作:"+caozuoleixing+itemData.zsjsl);
            ((ViewHolder_content) holder).caozuoshijian.setText(itemData.ct_time);
            // The date banner marks the start of each date run: for dates D1, D1, D2, positions 0
            // and 2 show the banner and position 1 hides it. The previous item may be a header
            // row, and its ct_date is compared as well.
            if(itemToptestData == null){
                ((ViewHolder_content) holder).riqi_r.setVisibility(View.VISIBLE);
                ((ViewHolder_content) holder).riqi_text.setText(itemData.ct_date);
            }else{
                if(!itemToptestData.ct_date.equals(itemData.ct_date)){
                    ((ViewHolder_content) holder).riqi_r.setVisibility(View.VISIBLE);
                    ((ViewHolder_content) holder).riqi_text.setText(itemData.ct_date);
                }else{
                    ((ViewHolder_content) holder).riqi_r.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Same dialog as in the expandable adapter, but built with the owning activity as Context.
     * Only the left button opens the dialer.
     */
    private void Mydialog_phone(String title,String Okbutton,String Cancelbutton,final String phone){
        MyDialog mydialog=new MyDialog(mcontent, R.style.MyDialog,title,Okbutton,Cancelbutton, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                mcontent.startActivity(intent);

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

    /**
     * Looks up the header row's views once per holder, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder_top extends RecyclerView.ViewHolder {

        public View view;
        public YuanView yuanView;
        public TextView phone_text;
        public RelativeLayout phone_r;
        public RelativeLayout liuyan_r;

        public LinearLayout renzhengbiaoqian_l;
        public TextView renzhengbiaoqian_text;

        public TextView xingming_top;
        public ImageView img_top;
        public TextView xingming_text;
        public TextView dizhi_text;


        public ViewHolder_top(View itemView) {
            super(itemView);
            this.view = itemView;
            yuanView = (YuanView)itemView.findViewById(R.id.yuan_view);
            phone_text = (TextView) itemView.findViewById(R.id.phone_text);
            phone_r = (RelativeLayout) itemView.findViewById(R.id.phone_r);
            liuyan_r = (RelativeLayout) itemView.findViewById(R.id.liuyan_r);

            renzhengbiaoqian_l = (LinearLayout) itemView.findViewById(R.id.renzhengbiaoqian_l);
            renzhengbiaoqian_text = (TextView) itemView.findViewById(R.id.renzhengbiaoqian_text);

            xingming_top = (TextView) itemView.findViewById(R.id.xingming_top);
            img_top = (ImageView) itemView.findViewById(R.id.img_top);
            xingming_text = (TextView) itemView.findViewById(R.id.xingming_text);
            dizhi_text = (TextView) itemView.findViewById(R.id.dizhi_text);

        }
    }

    /**
     * Looks up the content row's views once per holder: the date banner plus the four text fields.
     */
    public static class ViewHolder_content extends RecyclerView.ViewHolder {
        public View view;
        public RelativeLayout riqi_r;
        public TextView riqi_text;

        public TextView wuzimingcheng;
        public TextView songhuodanhao;
        public TextView caozuoleixing;
        public TextView caozuoshijian;

        public ViewHolder_content(View itemView) {
            super(itemView);
            this.view = itemView;
            riqi_r = (RelativeLayout) itemView.findViewById(R.id.riqi_r);
            riqi_text = (TextView) itemView.findViewById(R.id.riqi_text);

            wuzimingcheng = (TextView) itemView.findViewById(R.id.wuzimingcheng);
            songhuodanhao = (TextView) itemView.findViewById(R.id.songhuodanhao);
            caozuoleixing = (TextView) itemView.findViewById(R.id.caozuoleixing);
            caozuoshijian = (TextView) itemView.findViewById(R.id.caozuoshijian);
        }
    }

    //type为0的显示顶部项，其余显示内容项
    @Override
    public int getItemViewType(int position) {
        // The literal is compared first, so a null type yields VIEW_CONTENT instead of throwing.
        if ("0".equals(datas.get(position).type)) {
            return VIEW_TOP;
        } else {
            return VIEW_CONTENT;
        }
    }



    @Override
    public int getItemCount() {
        // One row per list entry; header rows count as entries too.
        return datas.size();
    }
}
