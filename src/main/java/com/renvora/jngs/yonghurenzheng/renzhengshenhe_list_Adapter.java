/*
 * Binds a list of certification requests to rows of a list view, one row per entry of the list it
 * was given. Row views are kept in the base class's per-position cache, so a position inflates its
 * layout once and later calls only rebind its fields. getView shows or hides the tag strip, maps
 * the status code to a label and background, and starts an avatar download when a thumbnail path
 * is present. It then stores the item as the row's tag so a click handler can read it back.
 */
package com.renvora.jngs.yonghurenzheng;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.gerenziliao.DownLoadPic_gerentouxiang;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class renzhengshenhe_list_Adapter extends CustomListViewAdatpter {

    /**
     * Held by reference, so a caller that edits this same list and then calls notifyDataSetChanged
     * sees its changes without calling setList.
     */
    private ArrayList<singlerenzhengshenhedata> list;
    public ArrayList<String> list1 = new ArrayList<String>();


    public renzhengshenhe_list_Adapter(Context context,
                                     ArrayList<singlerenzhengshenhedata> list) {
        super(context);
        this.list = list;
    }

    public ArrayList<singlerenzhengshenhedata> getList() {
        return this.list;
    }

    public void setList(ArrayList<singlerenzhengshenhedata> list) {
        this.list = list;
        // Cached rows were built for positions of the old list, so they are dropped before the
        // refresh and each position is rebuilt.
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

        convertView = getCacheView(position);
        final singlerenzhengshenhedata singleitem = list.get(position);

        // Only a position with no cached view inflates; the rest of the method runs on both paths,
        // so every field is rebound on each call.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.renzhengshenhe_list_items, null);
            addToCache(position, convertView);
        }


        LinearLayout biaoqian_l = (LinearLayout) convertView.findViewById(R.id.renzhengbiaoqian_l);
        TextView biaoqian_text = (TextView) convertView.findViewById(R.id.renzhengbiaoqian_text);
        if(!"".equals(singleitem.usr_tag)){
            biaoqian_l.setVisibility(View.VISIBLE);
            biaoqian_text.setText(singleitem.usr_tag);
        }else{
            biaoqian_l.setVisibility(View.GONE);
        }

        ImageView touxiang_img = (ImageView) convertView.findViewById(R.id.touxiang_img);
        TextView xingming_text = (TextView) convertView.findViewById(R.id.xingming_text);
        TextView tijiaoriqi_text = (TextView) convertView.findViewById(R.id.tijiaoriqi_text);

        TextView zhuangtai_text = (TextView) convertView.findViewById(R.id.zhuangtai_text);
        // Status "0", "1" and "2" each set their own text and background; any other value leaves
        // what the cached view last showed.
        if("0".equals(singleitem.rz_status)){
            zhuangtai_text.setText("待认证");
            zhuangtai_text.setBackgroundResource(R.drawable.shape_renzheng_weishen);
        }
        if("1".equals(singleitem.rz_status)){
            zhuangtai_text.setText("通过认证");
            zhuangtai_text.setBackgroundResource(R.drawable.shape_renzheng_yishen);
        }
        if("2".equals(singleitem.rz_status)){
            zhuangtai_text.setText("驳回认证");
            zhuangtai_text.setBackgroundResource(R.drawable.shape_renzheng_bohui);
        }


        // An empty thumbnail path starts no download, so the image view keeps whatever it already
        // holds.
        if (!"".equals(singleitem.suolv_img)) {



            String imgurl = "https://api.example/" + singleitem.suolv_img;
            DownLoadPic_gerentouxiang downLoadPic_gerentouxiang = new DownLoadPic_gerentouxiang(context, imgurl, touxiang_img);
            downLoadPic_gerentouxiang.execute();
        }


                xingming_text.setText(singleitem.usr_nicheng);
        tijiaoriqi_text.setText(singleitem.rz_ct);


        // The activity's item click listener casts this tag back to the row's data before opening
        // the detail screen.
        convertView.setTag(singleitem);
        return convertView;
    }

}
