/*
 * Binds each singleyonghudata to a contact row for SelectListItemActivity: a round badge with the
 * nickname's first character, the nickname or a placeholder as title, the account as the phone
 * line, and an optional tag. When selectOne from the constructor is "1" each row's checkbox is
 * hidden; otherwise the checkbox shows is_check and reports clicks to the activity as child
 * clicks.
 */
package com.renvora.general.apt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class SelectListItemKeFuAdapter extends BaseQuickAdapter<singleyonghudata, BaseViewHolder> {
    private String selectOne;

    public SelectListItemKeFuAdapter( int layoutId,List<singleyonghudata> list,String selectOne) {
        super(layoutId,list);
        this.selectOne = selectOne;
    }

    @Override
    protected void convert(BaseViewHolder helper, singleyonghudata item) {
        helper.setText(R.id.item_kefu_tv_market_select_title, " " + item.usr_account);
        helper.setText(R.id.item_kefu_tv_market_select_centext1, "联系电话: "+item.usr_account);
        YuanView item_select_list_yv_comm = helper.getView(R.id.item_kefu_yv_market_select_img);
        item_select_list_yv_comm.setViewSize(20);
        item_select_list_yv_comm.setViewcolor("#2ab2e2");
        // The badge shows the first character of the nickname, or "员" when the nickname is empty.
        if (item.usr_nicheng.length() != 0) {
            helper.setText(R.id.item_kefu_tv_market_select_img, item.usr_nicheng.substring(0, 1));
        } else {
            helper.setText(R.id.item_kefu_tv_market_select_img, "员");
        }
        CheckBox checkBox = helper.getView(R.id.item_kefu_check_market_select_select);
        if("1".equals(selectOne)){
            checkBox.setVisibility(View.GONE);
        }else {
            checkBox.setVisibility(View.VISIBLE);
            // Registers the checkbox for the activity's child-click listener, which writes
            // is_check.
            helper.addOnClickListener(R.id.item_kefu_check_market_select_select);
            Drawable drawable = mContext.getResources().getDrawable( R.drawable.radio_daichu );
            // The radio drawable is sized to a 25 dp square before being set as the checkbox's
            // left drawable.
            drawable.setBounds(0,0, Tools.dip2px(mContext,25),Tools.dip2px(mContext,25));
            checkBox.setCompoundDrawables(drawable,null,null,null);
            // The checked state is set from is_check on every bind, so a recycled row never keeps
            // another row's tick.
            checkBox.setChecked("1".equals(item.is_check));
        }
        // Replaces the title set from usr_account above with the nickname or "暂无昵称".
        if (!"".equals(item.usr_nicheng)) {
            helper.setText(R.id.item_kefu_tv_market_select_title, item.usr_nicheng);
        } else {
            helper.setText(R.id.item_kefu_tv_market_select_title, "暂无昵称");
        }

        if (!"".equals(item.sqrztag)) {
            // setGone with true makes the tag row visible; with an empty sqrztag it is hidden.
            helper.setGone(R.id.item_kefu_ll_market_select_type, true);
            helper.setText(R.id.item_kefu_tv_market_select_type, item.sqrztag);
        } else {
            helper.setGone(R.id.item_kefu_ll_market_select_type, false);
        }

    }


}
