/*
 * Adapter for the list of reimbursement claims; it builds one cached row view per position. Each
 * row shows the submitter, claim and invoice amounts and the department. It also shows a tick icon
 * whose state lives in the shared Const.ismap, keyed by claim id with "1" for selected and "0" for
 * not. A tap re-counts the "1" entries and toggles the row, allowing at most 4 selected. The
 * approval area is visible only when Const.isShenpi is "1".
 */
package com.renvora.workflow.wodebaoxiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class baoxiao_list_Adapter extends CustomListViewAdatpter {
    private ArrayList<single_baoxiao_list_info> list;
    public ArrayList<String> list1 = new ArrayList<String>();
    public List<single_baoxiao_list_info> baoxiao_list = new ArrayList<single_baoxiao_list_info>();

    public baoxiao_list_Adapter(Context context, ArrayList<single_baoxiao_list_info> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<single_baoxiao_list_info> getList() {
        return list;
    }

    /**
     * clearCacheViews runs before notifyDataSetChanged, so the per-position cache used in getView
     * matches the new list.
     */
    public void setList(ArrayList<single_baoxiao_list_info> list) {
        this.list = list;
        this.clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list must not be null; the constructor stores whatever it is given.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts boxes ticked in Const.ismap, capped at 4. It is recounted from Const.ismap on each
     * click, so entries already "1" there are counted.
     */
    private int xuanzhong = 0;

    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is overwritten at once: rows come from the adapter's own per-position cache,
        // and a miss inflates a new row and caches it.
        View rView = convertView;
        rView = getCacheView(position);

        final single_baoxiao_list_info itemData = list.get(position);

        if (rView == null) {
            rView = inflater.inflate(R.layout.wodebaoxiao_list_item, null);
            addToCache(position, rView);
        }
        LinearLayout shenpi_l = (LinearLayout) rView.findViewById(R.id.shenpi_l);
        TextView app_title = (TextView) rView.findViewById(R.id.app_title);
        TextView UserName = (TextView) rView.findViewById(R.id.UserName);
        TextView bxje = (TextView) rView.findViewById(R.id.bxje);
        TextView fpje = (TextView) rView.findViewById(R.id.fpje);
        TextView departname = (TextView) rView.findViewById(R.id.departname);
        TextView dayin = (TextView) rView.findViewById(R.id.baoxiao_dayin);
        app_title.setText("来自：" + itemData.getUserName() + "的报销");
        UserName.setText(itemData.getUserName());
        bxje.setText(itemData.getBxje() + "￥");
        fpje.setText(itemData.getFpje() + "￥");
        departname.setText(itemData.getDepartname());
        //checkbox  如果是被选中的可以发批
        final ImageView isxuan_im = (ImageView) rView.findViewById(R.id.isxuan_im);
        // The icon is set only when the claim id is a key in Const.ismap; for an id that is
        // absent, the icon keeps whatever background the view already had.
        for (String key : Const.ismap.keySet()) {
            if (itemData.getId().equals(key)) {
                if ("1".equals(Const.ismap.get(key))) {
                    isxuan_im.setBackgroundResource(R.drawable.xuanzhong_tiwen);
                } else {
                    isxuan_im.setBackgroundResource(R.drawable.weixuanzhong_tiwen);
                }
            }

        }
        isxuan_im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The count is rebuilt from Const.ismap on every tap, so selections made on other
                // rows or screens are included. Example: three ids at "1", tapping a "0" row
                // selects it (count 4); a later tap on another "0" row shows the limit toast.
                xuanzhong = 0;
                for (String key : Const.ismap.keySet()) {
                    if ("1".equals(Const.ismap.get(key))) {
                        xuanzhong++;
                    }
                }
                // A claim id that is not a key in Const.ismap matches nothing here, so tapping its
                // icon changes nothing.
                for (String key : Const.ismap.keySet()) {
                    if (itemData.getId().equals(key)) {
                        if ("0".equals(Const.ismap.get(key))) {
                            if (xuanzhong >= 4) {
                                Tools.ShowToast("您最多一次只能发起4个报销");
                                return;
                            }
                            Const.ismap.put(key, "1");
                            isxuan_im.setBackgroundResource(R.drawable.xuanzhong_tiwen);
                            xuanzhong++;
                        } else {
                            if (xuanzhong <= 0) {
                                Tools.ShowToast("您一个也没选中。不能再减了");
                                return;
                            }
                            isxuan_im.setBackgroundResource(R.drawable.weixuanzhong_tiwen);
                            Const.ismap.put(key, "0");
                            xuanzhong--;
                        }
                    }
                }


            }
        });
        // The print button only shows a toast.
        dayin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Tools.ShowToast("打印");
                return;
            }
        });
        if ("1".equals(Const.isShenpi)) {
            shenpi_l.setVisibility(View.VISIBLE);

        } else {
            shenpi_l.setVisibility(View.GONE);
        }

        // The row is tagged with its claim so code holding the view can get the item back.
        rView.setTag(itemData);
        return rView;
    }
}
