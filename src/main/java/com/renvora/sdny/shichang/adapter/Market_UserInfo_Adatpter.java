/*
 * Feeds a ListView from an ArrayList of single_userinfo_Info entries, each shown as an icon and a
 * title. Rows are kept in the parent adapter's per-position cache, so each position is inflated
 * once and rebound on later calls. While a row is being built, sjdData holds that row's entry.
 */
package com.renvora.sdny.shichang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.jngs.activity.single_userinfo_Info;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * 我的
 */
public class Market_UserInfo_Adatpter extends CustomListViewAdatpter {

    private final String TAG = getClass().getSimpleName();
    single_userinfo_Info sjdData;
    public ArrayList<single_userinfo_Info> datas;

    public Market_UserInfo_Adatpter(Context context) {
        super(context);
    }

    public Market_UserInfo_Adatpter(Context context, ArrayList<single_userinfo_Info> searchresult) {
        super(context);
        this.datas = searchresult;
    }

    public int getCount() {
        // datas is read directly, so with the context-only constructor it has to be assigned
        // before the list asks for a count.
        return datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return super.getItemId(position);
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        sjdData = datas.get(position);
        // 视图只从缓存中取，不复用 convertView
        View itemView = getCacheView(position);
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.market_userinfo_item, null);
            addToCache(position, itemView);
        }
        ImageView img_top = (ImageView) itemView.findViewById(R.id.img_top);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        // imgname is a drawable resource id; when imgcolor is set, Color.parseColor accepts forms
        // such as "#FF0000" and throws IllegalArgumentException on text it cannot parse.
        img_top.setImageResource( sjdData.imgname );
        if(!TextUtils.isEmpty(sjdData.imgcolor)){
            img_top.setColorFilter(Color.parseColor(sjdData.imgcolor));
        }
        title.setText(sjdData.title);
        // The row's tag carries its data entry, so code holding the view can read the entry back
        // with getTag.
        itemView.setTag(sjdData);

        return itemView;
    }

    private TextView weidu;
    public FileDownloader downer;
    public ProgressBar progressBar;
}
