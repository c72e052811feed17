/*
 * Builds one list row per TechnicistBase, reusing recycled rows through a ViewHolder kept in the
 * view's tag. Name, region and phone are set as text. The tag row is hidden when usertags is
 * empty. The avatar is loaded by Glide from a fixed address prefix plus suolv_img, with the
 * default avatar shown while loading and on failure.
 */
package com.renvora.jngs.zhaojishurenyuan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class TechnicistDetailAdapter extends ArrayAdapter<TechnicistBase> {
    private int mResouce;

    public TechnicistDetailAdapter(Context context, int resource, List<TechnicistBase> objects) {
        super(context, resource, objects);
        mResouce = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TechnicistBase item;
        ViewHolder mViewHolder;
        item = getItem(position);
        // A fresh row is inflated without attaching it to parent and gets its holder. Recycled
        // rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(mResouce, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tvAccount = (TextView) convertView.findViewById(R.id.item_technicist_account);
            mViewHolder.linTags = (LinearLayout) convertView.findViewById(R.id.renzhengbiaoqian_l);
            mViewHolder.tvAddress = (TextView) convertView.findViewById(R.id.item_technicist_address);
            mViewHolder.imgHead = (ImageView) convertView.findViewById(R.id.item_technicist_head);
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.item_technicist_name);
            mViewHolder.tvTags = (TextView) convertView.findViewById(R.id.renzhengbiaoqian_text);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.tvName.setText(item.usr_nicheng);
        mViewHolder.tvAddress.setText(item.usr_diqu);
        mViewHolder.tvAccount.setText(item.usr_account);
        //标签
        if (item.usertags.isEmpty()) {
            // Both branches set visibility because a recycled row keeps the state of its last
            // item. usertags must be non-null here.
            mViewHolder.linTags.setVisibility(View.GONE);
        } else {
            mViewHolder.linTags.setVisibility(View.VISIBLE);
            mViewHolder.tvTags.setText(item.usertags);
        }
        //头像
        Glide.with(getContext())
                .load("https://images.example/" + item.suolv_img)
                .placeholder(R.drawable.ease_default_avatar)// 加载显示前默认图
                .error(R.drawable.ease_default_avatar)// 加载失败时默认图
                .into(mViewHolder.imgHead);

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        /**
         * 姓名
         */
        public TextView tvName;
        /**
         * 地址
         */
        public TextView tvAddress;
        /**
         * 电话
         */
        public TextView tvAccount;
        /**
         * 标签
         */
        public TextView tvTags;
        /**
         * 头像
         */
        public ImageView imgHead;
        /**
         * 标签整体
         */
        public LinearLayout linTags;
    }
}
