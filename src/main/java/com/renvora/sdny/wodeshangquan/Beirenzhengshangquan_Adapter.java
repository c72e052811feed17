/*
 * Binds singleshangquandata items to rows of beirenzhengshangquan_list_items. Each inflated row is
 * kept by position in the CustomListViewAdatpter base instead of being reused through convertView.
 * getView fills an initial-letter badge, starts a DownLoadPic_shangquantouxiang task for the
 * thumbnail, and sets the name, category, short type and address text. It then tags the row with
 * its item so click handlers can read it. setList swaps the backing list and drops the cached
 * rows, so no view built for the old data is returned.
 */
package com.renvora.sdny.wodeshangquan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Beirenzhengshangquan_Adapter extends CustomListViewAdatpter {

    public ArrayList<String> list1 = new ArrayList<String>();
    private ArrayList<singleshangquandata> list;


    public Beirenzhengshangquan_Adapter(Context context, ArrayList<singleshangquandata> list2) {
        super(context);
        list = list2;

    }

    public ArrayList<singleshangquandata> getList() {
        return list;
    }

    public void setList(ArrayList<singleshangquandata> arrlist) {
        list = arrlist;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The incoming convertView is discarded in favour of the cached view for this position, so
        // each position is inflated once until clearCacheViews runs.
        convertView = getCacheView(position);

        final singleshangquandata getdata = list.get(position);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.beirenzhengshangquan_list_items, null);
            addToCache(position, convertView);
        }
        ImageView tu = (ImageView) convertView.findViewById(R.id.img_top);
        //获取自定义图片
        final YuanView yuanViewtoubiao = (YuanView) convertView.findViewById(R.id.yuan_view);
        yuanViewtoubiao.setViewSize(27);
        // 名字
        final TextView nicheng_top = (TextView) convertView.findViewById(R.id.text_top);
        // The badge shows the first char of sq_name (a name "Abc" shows "A"), or a fixed fallback
        // character when the name is empty.
        if (getdata.sq_name.length() != 0)
            nicheng_top.setText(getdata.sq_name.substring(0, 1));
        else
            nicheng_top.setText("圈");

        //角标颜色
        if (!getdata.leftviewcolor.equals(""))
            yuanViewtoubiao.setViewcolor(getdata.leftviewcolor);
        //头像
        if (!getdata.suolv_img.equals("")) {
            // The relative image path is appended to a fixed host. The task shows the image and
            // hides the badge when a file arrives, and restores the badge when the download result
            // is null.
            final String imgurls = "https://app.example/" + getdata.suolv_img;
            DownLoadPic_shangquantouxiang asyncTask = new DownLoadPic_shangquantouxiang(context, imgurls, tu, yuanViewtoubiao, nicheng_top);
            asyncTask.execute();
        }

        ImageView renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
        // Only "0" hides the mark; any other value sets nothing, so the view keeps the layout's
        // default or its earlier visibility.
        if (getdata.is_renzheng.equals("0")) {
            renzheng.setVisibility(View.GONE);
        }

        //商圈名称
        TextView shangquanmingcheng_text = (TextView) convertView.findViewById(R.id.shangquanmingcheng_text);
        shangquanmingcheng_text.setText(getdata.sq_name);

        //行业类别
        TextView leibie_text = (TextView) convertView.findViewById(R.id.leibie_text);
        if (!getdata.apply_hylb_name.equals("")) {
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(getdata.apply_hylb_name);
        } else
            leibie_text.setVisibility(View.GONE);
        //物资分类
        TextView wuzifenlei_text = (TextView) convertView.findViewById(R.id.wuzifenlei_text);
        wuzifenlei_text.setText(getdata.apply_splx_shortname);
        //商圈位置
        TextView dizhi_text = (TextView) convertView.findViewById(R.id.dizhi_text);
        dizhi_text.setText(getdata.sq_address);

        convertView.setTag(getdata);
        return convertView;
    }

    ;

}
