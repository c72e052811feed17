/*
 * Binds singleshangquandata rows to list items that show either a downloaded thumbnail or a
 * colored circle holding the name's first character, plus the full name, an optional category
 * label, the address and a badge that the value "0" hides. Item views are looked up and stored per
 * position through getCacheView and addToCache from CustomListViewAdatpter. setList swaps the
 * data, clears that cache and asks the list to redraw. Circle colors come from suijicolor, indexed
 * by row position.
 */
package com.renvora.sdny.shangquansousuo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_topimg;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;

public class PririVex_Xinxi_Adapter extends CustomListViewAdatpter {
    private ArrayList<singleshangquandata> list = new ArrayList<singleshangquandata>();
    public ArrayList<String> list1 = new ArrayList<>();

    public PririVex_Xinxi_Adapter(Context context, ArrayList<singleshangquandata> dataList) {
        super(context);
        // The caller's list is kept by reference, not copied, so rows the caller adds show up once
        // notifyDataSetChanged is called.
        this.list = dataList;
    }

    public ArrayList<singleshangquandata> getList() {
        return list;
    }

    public void setList(ArrayList<singleshangquandata> list) {
        this.list = list;
        // Cached views were bound to the old rows, so they are cleared before notifyDataSetChanged
        // and the redraw inflates fresh items instead of reusing them.
        this.clearCacheViews();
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
        // The cached view for this position is used and convertView is ignored; every field below
        // is rebound whether the view is new or cached.
        convertView = getCacheView(position);
        singleshangquandata dataBean = list.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wodeshangquan_list_items, null);
            addToCache(position, convertView);
        }
        ImageView shangtouxiangimg = (ImageView) convertView.findViewById(R.id.img_top);
        YuanView bianyuanview = (YuanView) convertView.findViewById(R.id.yuan_view);
        bianyuanview.setViewSize(27);
        TextView shangquanname = (TextView) convertView.findViewById(R.id.text_top);
        // An empty name shows the fixed character "商" in the circle; otherwise substring(0, 1)
        // takes the name's first char.
        if (dataBean.sq_name.length() != 0) {
            String nameChar = dataBean.sq_name.substring(0, 1);
            shangquanname.setText(nameChar);
        } else {
            shangquanname.setText("商");
        }
        bianyuanview.setViewcolor(suijicolor(position));
        // A non-empty thumbnail path starts a download into the image view and hides the circle
        // and initial; an empty path hides the image and shows them.
        if (!dataBean.suolv_img.equals("")) {
            DownLoadPic_topimg downloadPic = new DownLoadPic_topimg(context, "https://appyd.example/" + dataBean.suolv_img, shangtouxiangimg);
            downloadPic.execute();
            shangtouxiangimg.setVisibility(View.VISIBLE);
            bianyuanview.setVisibility(View.GONE);
            shangquanname.setVisibility(View.GONE);
        } else {
            shangtouxiangimg.setVisibility(View.GONE);
            bianyuanview.setVisibility(View.VISIBLE);
            shangquanname.setVisibility(View.VISIBLE);
        }
        // Only "0" touches the badge, hiding it; any other value leaves its visibility as the
        // layout or an earlier binding set it.
        if (dataBean.is_renzheng.equals("0")) {
            ImageView shangquanrenzheng = (ImageView) convertView.findViewById(R.id.renzheng);
            shangquanrenzheng.setVisibility(View.GONE);
        }
        TextView shangquanmingcheng = (TextView) convertView.findViewById(R.id.shangquanmingcheng_text);
        shangquanmingcheng.setText(dataBean.sq_name);
        TextView leibie_text = (TextView) convertView.findViewById(R.id.leibie_text);
        if (!dataBean.apply_hylb_name.equals("")) {
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(dataBean.apply_hylb_name);
        } else {
            leibie_text.setVisibility(View.GONE);
        }
        TextView dizhi_text = (TextView) convertView.findViewById(R.id.dizhi_text);
        dizhi_text.setText(dataBean.sq_address);
        convertView.setTag(dataBean);
        return convertView;
    }

    // Uses the color at the row index, falling back to a random one past the end of the palette
    private String suijicolor(int num) {
        String[] colorString = new String[]{"#3bc2d5", "#fc855f", "#adc882", "#ffa127", "#f95948", "#85d023", "#2ab2e2", "#fec263"};
        Random ran = new Random();
        // A random index is drawn on every call but kept only when num is out of range. For
        // example, num 3 returns "#ffa127", while num 10 throws inside the try and keeps the
        // random pick, so rows from index 8 up may change color on each rebind.
        int number = ran.nextInt(8);
        String randomColor = colorString[number];
        try {
            randomColor = colorString[num];
        } catch (Exception e) {

        }
        return randomColor;
    }
}
