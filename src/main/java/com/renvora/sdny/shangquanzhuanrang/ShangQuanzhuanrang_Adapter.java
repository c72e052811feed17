/*
 * Binds a list of business-circle records to list rows, keeping one inflated row per position in
 * the base adapter's cache instead of recycling through convertView. Each bind fills the row
 * again. It shows a round badge with the name's first character or a fallback character, starts a
 * thumbnail download when an image path is present, and fills in the name, category and address.
 * Tapping the row's clickable area opens the transfer screen for that record, and setList swaps
 * the data and throws away the cached rows.
 */
package com.renvora.sdny.shangquanzhuanrang;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.jngs.zhuanranggei.Zhuanranggei_Activity;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class ShangQuanzhuanrang_Adapter extends CustomListViewAdatpter {
    /**
     * Shared by reference with the caller, and getCount, getItem and getView all read it, so a
     * caller that changes it must then call notifyDataSetChanged.
     */
    private ArrayList<singleshangquandata> list;
    public ArrayList<String> list1 = new ArrayList<>();

    public ShangQuanzhuanrang_Adapter(Context context, ArrayList<singleshangquandata> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singleshangquandata> getList() {
        return list;
    }

    public void setList(ArrayList<singleshangquandata> list) {
        this.list = list;
        // Drops the rows cached by position, so each row is inflated again for the new data.
        clearCacheViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The incoming convertView is ignored and the row is looked up by position, so each
        // position keeps its own view for as long as the cache lives.
        convertView = getCacheView(position);
        final singleshangquandata itemData = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shangquanzhuanrang_list_items, null);
            addToCache(position, convertView);
        }
        RelativeLayout zhuanrang_rela = (RelativeLayout) convertView.findViewById(R.id.zhuanrang_r);
        ImageView touxiangimageview = (ImageView) convertView.findViewById(R.id.img_top);
        YuanView yuan_view = (YuanView) convertView.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(27);
        TextView img_top = (TextView) convertView.findViewById(R.id.text_top);
        // Badge text is the first character of the name ("Abc" gives "A"), and an empty name falls
        // back to the single character 圈; sq_name must be non-null.
        if (itemData.sq_name.length() != 0)
            img_top.setText(itemData.sq_name.substring(0, 1));
        else
            img_top.setText("圈");
        if (!itemData.leftviewcolor.equals("")) {
            yuan_view.setViewcolor(itemData.leftviewcolor);
        }
        // The thumbnail path is appended to the fixed host prefix and fetched asynchronously on
        // every bind; the downloader also receives the badge and its text view.
        if (!itemData.suolv_img.equals("")) {
            String url = "https://shop.example/" + itemData.suolv_img;
            DownLoadPic_shangquantouxiang dt = new DownLoadPic_shangquantouxiang(context, url, touxiangimageview, yuan_view, img_top);
            dt.execute();
        }
        // Only the value "0" changes the certification icon here; other values leave its
        // visibility as it already is.
        if (itemData.is_renzheng.equals("0")) {
            ((ImageView) convertView.findViewById(R.id.renzheng)).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.shangquanmingcheng_text)).setText(itemData.sq_name);
        TextView leibie_text = (TextView) convertView.findViewById(R.id.leibie_text);
        // An empty category name hides the label so that it takes no space.
        if (!itemData.apply_hylb_name.equals("")) {
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(itemData.apply_hylb_name);
        } else {
            leibie_text.setVisibility(View.GONE);
        }
        TextView dizhi_text = (TextView) convertView.findViewById(R.id.dizhi_text);
        dizhi_text.setText(itemData.sq_address);
        // The listener captures this bind's itemData, so a click sends the currently bound
        // record's id as "sq_id".
        zhuanrang_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Zhuanranggei_Activity.class);
                intent.putExtra("sq_id", itemData.id);
                context.startActivity(intent);
            }
        });
        // The tag holds the bound record, so code that has only the view can recover its data.
        convertView.setTag(itemData);
        return convertView;
    }
}
