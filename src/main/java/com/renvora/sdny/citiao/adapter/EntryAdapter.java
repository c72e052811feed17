/*
 * Fills each row of an entry list with the title, summary, update date and category, and shortens
 * long text to fit the row.
 */
package com.renvora.sdny.citiao.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.model.EntryBase;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class EntryAdapter extends BaseQuickAdapter<EntryBase, BaseViewHolder> {

    public EntryAdapter(int layoutResId, List<EntryBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntryBase item) {
        TextView tv_title = helper.getView(R.id.item_entry_my_title);
        TextView tv_content = helper.getView(R.id.item_entry_my_content);
        TextView tv_type = helper.getView(R.id.item_entry_my_type);
        TextView tv_data = helper.getView(R.id.item_entry_my_data);

        String title = item.title;

        // A title over 20 characters keeps its first 17 plus "...", so a 25-character title
        // becomes 20 characters. The title must not be null.
        if(title.length()>20){
            title = title.substring(0,17)+"...";
        }
        tv_title.setText(title);

        tv_content.setText(item.jianjie);
        // The date is written when ct is present; otherwise the row's old date is cleared.
        if(!TextUtils.isEmpty(item.ct)){
            tv_data.setText("更新时间:"+ TimeHelper.getDateStrFormat(item.ct,"yyyy/MM/dd"));
        }else{
            tv_data.setText("");
        }

        String dalei = item.dalei;
        // A category over 7 characters keeps all 7 and adds "...", so a 9-character name shows as
        // 10. Unlike the title, the cut does not leave room for the dots. The category must not be
        // null.
        if(dalei.length()>7){
            dalei = dalei.substring(0,7)+"...";
        }
        tv_type.setText(dalei);

    }
}
