/*
 * Fills each row of a list of singleshangquandata from wgxqdshangquan_list_item: a round badge
 * with the name's first character and optional color, a thumbnail downloaded in the background, a
 * verified icon, name, category, address and a follow state. The follow state is read from the
 * shared static map Const.wodeguanzhu_sq, so rows reflect whatever that map holds when each row is
 * bound. Rows are cached per position by the base adapter and rebound on every getView call.
 */
package com.renvora.jngs.pririvex;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class shangquantuijianlist_Adatpter extends CustomListViewAdatpter {


    public ProgressBar progressBar;
    public FileDownloader downer;
    public ArrayList<singleshangquandata> datas;

    public shangquantuijianlist_Adatpter(Context context) {
        super(context);

    }

    public shangquantuijianlist_Adatpter(Context context, ArrayList<singleshangquandata> mdata) {
        super(context);
        datas = mdata;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = getCacheView(position);
        singleshangquandata singlequShang = datas.get(position);
        // convertView is ignored; a row is inflated and cached only the first time a position has
        // no cached view.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.wgxqdshangquan_list_item, null);// 从layout文件中读取View
            addToCache(position, rowView);
        }
        //加载圈子圆点头像
        ImageView img_top = (ImageView) rowView.findViewById(R.id.img_top);
        YuanView yuan_view = (YuanView) rowView.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(27);
        TextView text_top = (TextView) rowView.findViewById(R.id.text_top);
        // sq_name must be non-null here; for "Shop" the badge shows "S", and an empty name falls
        // back to the fixed character 圈.
        if (singlequShang.sq_name.length() != 0) {
            text_top.setText(singlequShang.sq_name.substring(0, 1));
        } else {
            text_top.setText("圈");
        }
        // leftviewcolor must be non-null; an empty value leaves the circle's current color
        // untouched.
        if (!singlequShang.leftviewcolor.equals("")) {
            yuan_view.setViewcolor(singlequShang.leftviewcolor);
        }

        //网上缩略图
        if (!"".equals(singlequShang.suolv_img)) {
            // The relative path is appended to a fixed host, and a new download task starts on
            // every bind of a row with a thumbnail, handed the image, circle and letter views.
            String imgURL = "https://app.example/" + singlequShang.suolv_img;
            DownLoadPic_shangquantouxiang downpic = new DownLoadPic_shangquantouxiang(context, imgURL, img_top, yuan_view, text_top);
            downpic.execute();
        }
        //认证图标
        ImageView renzheng = (ImageView) rowView.findViewById(R.id.renzheng);
        // Only the exact string "0" hides the icon; any other value, including null, shows it.
        if ("0".equals(singlequShang.is_renzheng)) {
            renzheng.setVisibility(View.GONE);
        } else {
            renzheng.setVisibility(View.VISIBLE);
        }
        //名称
        TextView shangquanmingcheng_text = (TextView) rowView.findViewById(R.id.shangquanmingcheng_text);
        shangquanmingcheng_text.setText(singlequShang.sq_name);
        //类别
        TextView leibie_text = (TextView) rowView.findViewById(R.id.leibie_text);
        // Putting the constant first keeps a null category from throwing; null counts as non-empty
        // and is shown.
        if(!"".equals(singlequShang.apply_hylb_name)) {
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(singlequShang.apply_hylb_name);
        }else{
            leibie_text.setVisibility(View.GONE);
        }

        //地址
        TextView dizhi_text = (TextView) rowView.findViewById(R.id.dizhi_text);
        if(!"".equals(singlequShang.sq_address)) {
            dizhi_text.setText(singlequShang.sq_address);
        }
        //加关注

        LinearLayout guanzhu_l = (LinearLayout) rowView.findViewById(R.id.guanzhu_l);
        ImageView guanzhu_img = (ImageView) rowView.findViewById(R.id.guanzhu_img);
        TextView guanzhu_text = (TextView) rowView.findViewById(R.id.guanzhu_text);

        // Presence of the circle id as a key alone decides the style; the map's values are not
        // read here.
        if (Const.wodeguanzhu_sq.containsKey(singlequShang.id)) {
            // 已关注状态
            guanzhu_img.setImageResource(R.drawable.yiguanzhu);
            guanzhu_text.setText("已关注");
            guanzhu_text.setTextColor(Color.parseColor("#969696"));
        } else {
            // 未关注状态
            guanzhu_img.setImageResource(R.drawable.jiaguanzhu);
            guanzhu_text.setText("加关注");
            guanzhu_text.setTextColor(Color.parseColor("#ff8200"));
        }


        rowView.setTag(singlequShang);

        return rowView;

    }

}
