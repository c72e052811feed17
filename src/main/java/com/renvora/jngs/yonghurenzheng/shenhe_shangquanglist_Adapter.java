/*
 * Binds a list of circles to rows showing a name initial, avatar, certification mark, category,
 * type, address and a pending-request badge. The badge count is read from ShenherenzhengDao on
 * each bind. It uses the value the request-list screen stores after loading the first page of
 * pending requests, so notifying the adapter is enough to refresh it. Row views are cached per
 * position by the base class and rebound fully on every call.
 */
package com.renvora.jngs.yonghurenzheng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.wodeshangquan.DownLoadPic_shangquantouxiang;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class shenhe_shangquanglist_Adapter extends CustomListViewAdatpter {

    /**
     * Held by reference; setList swaps it and drops cached rows built for the old positions.
     */
    private ArrayList<singleshangquandata> list;
    public ArrayList<String> list1 = new ArrayList<String>();

    private ShenherenzhengDao shenhedao=new ShenherenzhengDao();


    public shenhe_shangquanglist_Adapter(Context context,
                                     ArrayList<singleshangquandata> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singleshangquandata> getList() {
        return this.list;
    }

    public void setList(ArrayList<singleshangquandata> list) {
        this.list = list;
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
        // Only a position with no cached view inflates a layout; all fields below are set on both
        // paths.
        convertView = getCacheView(position);
        // Every string field read from this item below is called with equals or length, so none
        // may be null.
        final singleshangquandata singleitem = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.shenhe_shangquanlist_items, null);
            addToCache(position, convertView);
        }

        ImageView top = (ImageView) convertView.findViewById(R.id.img_top);
        YuanView yuan_view = (YuanView) convertView.findViewById(R.id.yuan_view);
        yuan_view.setViewSize(27);
        TextView weidu_text=(TextView) convertView.findViewById(R.id.weidu_text);
        TextView text_top = (TextView) convertView.findViewById(R.id.text_top);


        // Read from storage on every bind of this row and never kept with the view.
        int count=shenhedao.GetShenheCount_from_shanguanid( singleitem.id);
        // Counts above 99 show an ellipsis, 1 to 99 show the number, and 0 or less hide the badge;
        // for example, 150 shows the ellipsis and 7 shows "7".
        if(count>0){
            if(count>99){
                weidu_text.setVisibility(View.VISIBLE);
                weidu_text.setText("···");
            }else{
                weidu_text.setVisibility(View.VISIBLE);
                weidu_text.setText(""+count);

            }
        }else{
            weidu_text.setVisibility(View.GONE);
        }


        // The first character of a non-empty name fills the placeholder circle; an empty name
        // shows a fixed one-character label.
        if (singleitem.sq_name.length() != 0) {
            text_top.setText(singleitem.sq_name.substring(0, 1));
        } else {
            text_top.setText("圈");
        }

        // An empty colour leaves the circle with whatever colour this view already had.
        if (!singleitem.leftviewcolor.equals("")) {
            yuan_view.setViewcolor(singleitem.leftviewcolor);
        }


        // The download receives the image view, circle and initial text so it can update all
        // three; an empty path starts no download.
        if (!singleitem.suolv_img.equals("")) {



            String imgurl = "https://api.example/" + singleitem.suolv_img;
            DownLoadPic_shangquantouxiang downLoadMultiPic = new DownLoadPic_shangquantouxiang(context, imgurl, top,yuan_view,text_top);
            downLoadMultiPic.execute();
        }

        // is_renzheng "0" hides the certification mark; other values show it.
        ImageView renzheng=convertView.findViewById(R.id.renzheng);
        renzheng.setVisibility(singleitem.is_renzheng.equals("0") ? View.GONE : View.VISIBLE);
        TextView xingming_text = (TextView) convertView.findViewById(R.id.shangquanmingcheng_text);
        xingming_text.setText(singleitem.sq_name);

        TextView leibie_text = (TextView) convertView.findViewById(R.id.leibie_text);
        if (!singleitem.apply_hylb_name.equals("")) {
            leibie_text.setVisibility(View.VISIBLE);
            leibie_text.setText(singleitem.apply_hylb_name);
        } else {
            // An empty category hides its label, while an empty type or address clears that text.
            leibie_text.setVisibility(View.GONE);
        }


        TextView wuzifenlei_text = (TextView) convertView.findViewById(R.id.wuzifenlei_text);
        if (!singleitem.apply_splx_shortname.equals("")) {
            wuzifenlei_text.setText(singleitem.apply_splx_shortname);
        } else {
            wuzifenlei_text.setText("");
        }

        TextView dizhi_text = (TextView) convertView.findViewById(R.id.dizhi_text);
        if (!singleitem.sq_address.equals("")) {
            dizhi_text.setText(singleitem.sq_address);
        } else {
            dizhi_text.setText("");
        }

        // Stored so a click handler can read the circle back from the row view.
        convertView.setTag(singleitem);
        return convertView;
    }

}
