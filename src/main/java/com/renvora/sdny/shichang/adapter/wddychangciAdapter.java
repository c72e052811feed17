/*
 * Binds each WuZiBase item to one row of a BaseQuickAdapter list, copying four of its text fields
 * into views by id; the library calls convert for each row it binds.
 */
package com.renvora.sdny.shichang.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.utils.TimeHelper;
import com.renvora.sdnysqclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class wddychangciAdapter extends BaseQuickAdapter<WuZiBase,BaseViewHolder> {
    public wddychangciAdapter(int layoutResId, List<WuZiBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WuZiBase item) {
        helper.setText(R.id.item_wddy_tv_name, item.sp_mc);
        helper.setText(R.id.wddy_tv_yard_number, item.sp_bz);
        helper.setText(R.id.item_wddy_tv_address,item.sp_cfdd);
        helper.setText(R.id.item_wddy_tv_ccnumber, item.sp_dl);
        ImageView imageView = (ImageView) helper.getView(R.id.item_wddy_img_photo);

    }
    /**
     * 转化时间格式
     * @param date
     * @return
     */
    private String formatDate(String date) {
        Date date1 = TimeHelper.getDate(date);
        // Parses the input through TimeHelper and prints it again as year-month-day hour:minute,
        // with no seconds, in the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date1);
    }
}
