/*
 * Renders the list on Zhaoren_Main_Activity as two kinds of rows: items whose type is "0" become
 * section headers with a title and an icon, and every other item becomes a person row.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row and wires its taps. The activity passes in its own list, so rows
 * it appends show up once it calls notifyDataSetChanged. Tapping a person row can open a history
 * or technician screen, a message screen, or a dial confirmation, and the first two also receive
 * the activity's dingdanhao as the order number.
 */
package com.renvora.zhaoren;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * Keeps a reference to the list it was given, not a copy, so the owner must call
 * notifyDataSetChanged after changing it; every position here indexes that list.
 */
public class Zhaoren_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves both as the Context for intents and dialogs and as the source of dingdanhao, so this
     * adapter only works inside Zhaoren_Main_Activity.
     */
    public Zhaoren_Main_Activity mcontent;
    public ArrayList<single_zhaoren_Item> datas = new ArrayList<>();
    /**
     * Shared ImageLoader instance; its memory cache is checked before any avatar download is
     * started.
     */
    private ImageLoader m_ImageLoader;
    // 设置两个类型变量
    public int VIEW_TOP = 0;
    /**
     * VIEW_TOP (0) and VIEW_CONTENT (1) are the codes getItemViewType returns; onCreateViewHolder
     * gives a content row to any code other than VIEW_TOP.
     */
    public int VIEW_CONTENT = 1;

    public Zhaoren_Adapter(Zhaoren_Main_Activity content,
                           ArrayList<single_zhaoren_Item> datas) {
        mcontent = content;
        m_ImageLoader = ImageLoader.getInstance();

        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TOP) {
            // Inflating with a null parent means the root's layout_* attributes from the XML are
            // not applied, and the layout manager supplies default params instead.
            View view = View.inflate(viewGroup.getContext(), R.layout.zhaoren_item_top, null);
            return new Zhaoren_Adapter.ViewHolder_top(view);
        }
        View view = View.inflate(viewGroup.getContext(), R.layout.zhaoren_item_content, null);
        return new Zhaoren_Adapter.ViewHolder_content(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The listeners below capture this item, and each rebinding replaces them, so a tap always
        // acts on the item bound most recently.
        final single_zhaoren_Item itemData = datas.get(i);
        if (viewHolder instanceof ViewHolder_top) {
            ViewHolder_top holder = (ViewHolder_top) viewHolder;
            holder.title_text.setText(itemData.typename);
            // The icon is chosen by exact match on typename. A name outside these five leaves the
            // icon the recycled holder already had.
            if ("制单人".equals(itemData.typename)) {
                holder.type_img.setImageResource(R.drawable.zhidanren);
            } else if ("销售人员(点击查看技术、财务人员)".equals(itemData.typename)) {
                holder.type_img.setImageResource(R.drawable.xiaoshourenyuan);
            } else if ("到货人员".equals(itemData.typename)) {
                holder.type_img.setImageResource(R.drawable.daohuorenyuan);
            } else if ("入库人员".equals(itemData.typename)) {
                holder.type_img.setImageResource(R.drawable.rukurenyuan);
            } else if ("到货入库".equals(itemData.typename)) {
                holder.type_img.setImageResource(R.drawable.daohuorukurenyuan);
            }

        }
        if (viewHolder instanceof ViewHolder_content) {
            ViewHolder_content holder = (ViewHolder_content) viewHolder;
            // rukutype is checked first: a non-empty rukutype opens the history screen even when
            // typename is also the technician type. Items with neither do nothing on tap. Both
            // screens receive the whole item under "userdata" and the order number under "ebeln".
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(itemData.rukutype)) {
                        Intent intent = new Intent(mcontent, Zhaoren_Shouhuolishi_Activity.class);
                        intent.putExtra("userdata", itemData);
                        intent.putExtra("ebeln", mcontent.dingdanhao);
                        mcontent.startActivity(intent);
                    }else if ("技术人员".equals(itemData.typename)){
                        Intent intent = new Intent(mcontent, Zhaoren_Jishurenyuan_Activity.class);
                        intent.putExtra("userdata", itemData);
                        intent.putExtra("ebeln", mcontent.dingdanhao);
                        mcontent.startActivity(intent);
                    }

                }
            });
            // leftviewcolor, usertags, usr_id, usr_nicheng, usr_diqu and suolv_img are
            // dereferenced directly, so they must be non-null. An empty color falls back to a
            // fixed value, and the second setViewcolor call is the one that stays.
            holder.yuanView.setViewSize(20);
            if (itemData.leftviewcolor.equals("")) {
                holder.yuanView.setViewcolor("#2ab2e2");
                holder.yuanView.setViewcolor("#2abae2");
            } else {
                holder.yuanView.setViewcolor(itemData.leftviewcolor);
            }
            // The tag label and the address are shown one at a time: a non-empty usertags hides
            // the address line, and an empty one hides the tag box.
            if (!itemData.usertags.equals("")) {
                holder.renzhengbiaoqian_l.setVisibility(View.VISIBLE);
                holder.renzhengbiaoqian_text.setText(itemData.usertags);
                holder.dizhi_text.setVisibility(View.GONE);
            } else {
                holder.renzhengbiaoqian_l.setVisibility(View.GONE);
                holder.dizhi_text.setVisibility(View.VISIBLE);
            }
            // On the logged-in user's own row, matched by id, the phone and message buttons are
            // hidden.
            if (itemData.usr_id.equals(Const.gz_userinfo.id)) {
                holder.phone_r.setVisibility(View.GONE);
                holder.liuyan_r.setVisibility(View.GONE);
            } else {
                holder.phone_r.setVisibility(View.VISIBLE);
                holder.liuyan_r.setVisibility(View.VISIBLE);
            }
            holder.liuyan_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty id in Const.gz_userinfo counts as not logged in, and the tap then
                    // only shows a toast.
                    if (Const.gz_userinfo.id.equals("")) {
                        Tools.ShowToast("请登录后使用！");
                        return;
                    }
                    // The message screen gets both ends of the conversation: this row's user as
                    // recipient and the logged-in user as sender, passed as a Serializable under
                    // "liuyandata".
                    singleliuyandata liuyandata = new singleliuyandata();
                    liuyandata.to_userid = itemData.usr_id;
                    liuyandata.to_phone = itemData.usr_account;
                    liuyandata.to_name = itemData.usr_nicheng;
                    liuyandata.from_userid = Const.gz_userinfo.id;
                    liuyandata.from_name = Const.gz_userinfo.usr_nicheng;
                    liuyandata.from_phone = Const.gz_userinfo.usr_account;
                    Intent intent = new Intent(mcontent, NewLiuyan_main_activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("liuyandata", liuyandata);
                    intent.putExtras(bundle);
                    mcontent.startActivity(intent);
                }
            });
            //打电话
            holder.phone_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This only opens a confirmation dialog; dialing happens in the left-button
                    // callback of Mydialog_phone.
                    Mydialog_phone("是否拨打电话" + itemData.usr_account, "拨打", "取消", itemData.usr_account);
                }
            });
            // The first character of the nickname becomes the placeholder text in the circle. An
            // empty nickname gives empty placeholder text, while the name line below falls back to
            // a default label.
            if (itemData.usr_nicheng.length() > 0)
                holder.xingming_top.setText(itemData.usr_nicheng.substring(0, 1));
            else
                holder.xingming_top.setText("");
            if (!itemData.usr_nicheng.equals("")) {
                holder.xingming_text.setText(itemData.usr_nicheng);
            } else {
                holder.xingming_text.setText("暂无昵称");
            }
            if (!itemData.usr_diqu.equals("")) {
                holder.dizhi_text.setText(itemData.usr_diqu);
            } else {
                holder.dizhi_text.setText("暂无地址");
            }
            // The fixed host plus the avatar path forms the cache key looked up here, and it is
            // also the URL handed to the download task.
            if (!itemData.suolv_img.equals("")) {
                String headImg = ("https://app.example/" + itemData.suolv_img);
                Bitmap cachedImage = m_ImageLoader.getBitmapFromMemoryCache(headImg);

                // On a cache hit the bitmap is rounded with radius 1000 before display. Only the
                // visibility of img_top changes in this branch; the circle and the initial keep
                // their current state.
                if (cachedImage != null) {
                    holder.img_top.setVisibility(View.VISIBLE);
                    Bitmap bit_round = ImageUtils.getRoundedCornerBitmap(cachedImage, 1000);
                    holder.img_top.setImageBitmap(bit_round);
                } else {
                    // On a miss, the changes to the view are left to DownLoadPic_fensitouxiang,
                    // which receives the loader, the URL and all three avatar views.
                    DownLoadPic_fensitouxiang fensitouxiang = new DownLoadPic_fensitouxiang(mcontent, m_ImageLoader, headImg, holder.img_top, holder.yuanView, holder.xingming_top);
                    fensitouxiang.execute();
                }
            } else {
                // With no avatar path, the image is cleared and hidden, and the colored circle
                // with the initial is shown. Clearing matters because a recycled holder may still
                // hold another user's picture.
                holder.img_top.setImageDrawable(null);
                holder.img_top.setVisibility(View.GONE);
                holder.yuanView.setVisibility(View.VISIBLE);
                holder.xingming_top.setVisibility(View.VISIBLE);
            }
        }

    }

    /*
     * 打电话dialog
     * */
    private void Mydialog_phone(String title, String str_true, String str_false, final String number) {
        // The left button is the confirm action: it dismisses the dialog and opens the dialer with
        // the number filled in through ACTION_DIAL, which does not place the call itself. The
        // right and close buttons only dismiss. The caller supplies the title and button labels.
        MyDialog dialog = new MyDialog(mcontent, R.style.MyDialog, title, str_true, str_false, new MyDialog.DialogClickListener() {
            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                Intent intent_phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                mcontent.startActivity(intent_phone);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a type of exactly "0" marks a header; any other value, null included, gives a
        // content row.
        if ("0".equals(datas.get(position).type)) {
            return VIEW_TOP;
        }
        return VIEW_CONTENT;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Header row, holding only a title and an icon.
     */
    public static class ViewHolder_top extends RecyclerView.ViewHolder {
        public View view;
        public TextView title_text;
        public ImageView type_img;

        public ViewHolder_top(View v) {
            super(v);
            view = v;
            title_text = v.findViewById(R.id.title_text);
            type_img = v.findViewById(R.id.type_img);
        }
    }

    /**
     * Every child view is looked up once, when the holder is created, so binding does no view
     * searches.
     */
    public static class ViewHolder_content extends RecyclerView.ViewHolder {
        public View view;
        public YuanView yuanView;
        public TextView phone_text;
        public TextView xingming_top, renzhengbiaoqian_text;
        public RelativeLayout phone_r, liuyan_r;
        public TextView xingming_text, dizhi_text;
        public LinearLayout renzhengbiaoqian_l;
        public ImageView img_top;

        public ViewHolder_content(View v) {
            super(v);
            view = v;
            yuanView = v.findViewById(R.id.yuan_view);
            phone_text = v.findViewById(R.id.phone_text);
            phone_r = v.findViewById(R.id.phone_r);
            liuyan_r = v.findViewById(R.id.liuyan_r);
            renzhengbiaoqian_l = v.findViewById(R.id.renzhengbiaoqian_l);
            renzhengbiaoqian_text = v.findViewById(R.id.renzhengbiaoqian_text);
            xingming_top = v.findViewById(R.id.xingming_top);
            img_top = v.findViewById(R.id.img_top);
            xingming_text = v.findViewById(R.id.xingming_text);
            dizhi_text = v.findViewById(R.id.dizhi_text);
        }
    }
}
