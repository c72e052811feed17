/*
 * Builds rows for history entries and keeps one inflated row per entry id in the base class cache,
 * ignoring convertView. Each row shows the sender's avatar, name, content and time. The avatar
 * comes from the ImageLoader memory cache when present. Otherwise a DownLoadPic_liuyantouxiang
 * task fetches it, and later rows find it in the cache. The adapter keeps the list it is given, so
 * rows the activity adds appear after notifyDataSetChanged.
 */
package com.renvora.sdny.liuyan;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class Lishiliuyan_Adapter extends CustomListViewAdatpter {

    private ArrayList<singleliuyandata> list;

    public ArrayList<String> list1 = new ArrayList<>();
    private Context mContext;

    public Lishiliuyan_Adapter(Context context, ArrayList<singleliuyandata> list) {
        super(context);
        this.mContext = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
    }

    public ArrayList<singleliuyandata> getList() {
        return this.list;
    }

    public void setList(ArrayList<singleliuyandata> list) {
        this.list = list;
        // Cached rows are keyed by the ids of the old list, so they are dropped before the new
        // list is shown.
        clearCacheViews();
        notifyDataSetChanged();
    }

    private ImageLoader imageLoader;

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        singleliuyandata itemData = list.get(position);
        // Rows are found by the entry's numeric id, so two entries with the same id get the same
        // view back.
        View item = getCacheView(Integer.valueOf(itemData.id));

        if (item == null) {
            item = inflater.inflate(R.layout.lishiliuyan_item, null);
            addToCache(Integer.valueOf(itemData.id), item);
        }

        //头像
        ImageView touxiang_img = item.findViewById(R.id.touxiang_img);
        // An empty avatar path leaves the image view as it was, so a cached row keeps any image it
        // showed before.
        if (!itemData.fromuserslt.equals("")) {
            String url = "https://appyd.vendor.example/" + itemData.fromuserslt;
            Bitmap cacheBitmap = imageLoader.getBitmapFromMemoryCache(url);
            if (cacheBitmap != null) {
                // Cache hits are rounded with radius 15, the same as a fresh download.
                touxiang_img.setImageBitmap(ImageUtils.getRoundedCornerBitmap(cacheBitmap, 15));
            } else {
                DownLoadPic_liuyantouxiang downLoadPicTask = new DownLoadPic_liuyantouxiang(context, imageLoader, url, touxiang_img);
                downLoadPicTask.execute();
            }
        }

        //昵称
        TextView nicheng_text = item.findViewById(R.id.nicheng_text);
        nicheng_text.setText(itemData.from_name);

        //内容
        TextView neirong = item.findViewById(R.id.neirong_text);
        TextView shijian = item.findViewById(R.id.shijian_text);
        // A msg_type of "1" shows a fixed invitation label instead of the message text.
        if (itemData.msg_type.equals("1")) {
            neirong.setText("秀秀邀请");
        } else {
            neirong.setText(itemData.msg_content);
        }

        //时间
        shijian.setText(itemData.ct_ct);


        // The tag lets click handlers read the entry back from the row view.
        item.setTag(itemData);
        return item;
    }
}
