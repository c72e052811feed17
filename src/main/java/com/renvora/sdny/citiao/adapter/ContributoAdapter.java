/*
 * Binds contributor rows in a list: it shows the nickname, labels the user as creator or modifier,
 * and uses Glide to load the avatar either from a server-relative path or from a default drawable.
 */
package com.renvora.sdny.citiao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.model.ContributorBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class ContributoAdapter extends BaseQuickAdapter<ContributorBase, BaseViewHolder> {

    public ContributoAdapter(int layoutResId, List<ContributorBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContributorBase item) {
        helper.setText(R.id.item_contributo_tv_name, item.usr_nicheng);
        // Only the exact string "1" marks a creator; null, empty or any other value shows the
        // modifier label.
        if(!TextUtils.isEmpty(item.iscreator) && item.iscreator.equals("1")){
            helper.setText(R.id.item_contributo_tv_type,"创建者");
        }else{
            helper.setText(R.id.item_contributo_tv_type,"修改者");
        }

        ImageView img_head = helper.getView(R.id.item_contributo_img_head);

        // With no avatar path, the default drawable is loaded directly. Otherwise the path is
        // appended to the fixed host prefix, and the same drawable is used while loading and on
        // failure.
        if(TextUtils.isEmpty(item.usrheader)){
            Glide.with(mContext)
                    .load(R.drawable.touxiang_gerenziliao)
                    .into(img_head);
        }else{
            Glide.with(mContext)
                    .load("https://app.example/"+item.usrheader)
                    .placeholder(R.drawable.touxiang_gerenziliao)
                    .error(R.drawable.touxiang_gerenziliao)
                    .into(img_head);

        }

    }
}
