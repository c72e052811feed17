/*
 * Binds single_userinfo_Info entries to list rows, each showing the entry's icon resource and
 * title. Row views are kept per position in the base adapter's cache and reused from there. The
 * row titled "名片夹" also shows an unread badge read from MMKV "UNREAD_CARD_NUMBER".
 */
package com.renvora.jngs.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.FileDownloader;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class userinfo_Adatpter extends CustomListViewAdatpter {

    public ArrayList<single_userinfo_Info> datas;
    public FileDownloader downer;
    public ProgressBar progressBar;
    single_userinfo_Info sjdData;
    private TextView weidu;
    private final String TAG = getClass().getSimpleName();

    public userinfo_Adatpter(Context context) {
        super(context);
    }

    public userinfo_Adatpter(Context context, ArrayList<single_userinfo_Info> list) {
        super(context);
        this.datas = list;
    }

    @Override
    public int getCount() {
        // Only the two-argument constructor sets datas.
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        sjdData = this.datas.get(position);
        View v = null;
        v = this.getCacheView(position);

        // Rows are looked up by position in the base cache, not taken from convertView. On a miss,
        // userinfo_list_item is inflated and stored for that position.
        if (v == null) {
            v = this.inflater.inflate(R.layout.userinfo_list_item, null);
            this.addToCache(position, v);
        }
        ImageView img_top = (ImageView) v.findViewById(R.id.img_top);
        TextView title = (TextView) v.findViewById(R.id.title);
        weidu = (TextView) v.findViewById(R.id.my_weidu_text);
        if ("名片夹".equals(sjdData.title)) {
            String unreadCount = MMKVUtils.getString("UNREAD_CARD_NUMBER");
            // An empty stored count is read as 0. A count of 0 or less hides the badge, while "3"
            // shows "3".
            if ("".equals(unreadCount)) {
                unreadCount = "0";

            }
            int anInt = Integer.valueOf(unreadCount);
            if (anInt > 0) {
                weidu.setVisibility(View.VISIBLE);
                weidu.setText(String.valueOf(anInt));
            } else {
                weidu.setVisibility(View.GONE);
            }
        }
        img_top.setImageResource(sjdData.imgname);
        title.setText(sjdData.title);
        // Tagging the row with its entry lets click handlers get the item back from the view.
        v.setTag(sjdData);
        return v;
    }

}
