/*
 * Supplies rows for the invite list from the shared singleyonghudata list, drawing each user's
 * name, area, tag label and avatar. Each row also has a multi-select checkbox whose visibility
 * follows isduoxuan and whose checked state follows CheckedHash. The activity changes these public
 * fields and calls notifyDataSetChanged, and getView rebuilds each row from them. Each row view
 * carries its data item as its tag for the activity's click listener.
 */
package com.renvora.jngs.xiuxiu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.jngs.util.ImageLoader;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.gerenzhuye.Gerenzhuye_main_activity;
import com.renvora.sdny.liuyan.DownLoadPic_liuyantouxiang;
import com.renvora.sdny.myfensi.singleyonghudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Xiuxiu_yaoqing_Adapter extends CustomListViewAdatpter {
    /**
     * The same ArrayList instance that the activity fills; getCount and getView read it live.
     */
    private ArrayList<singleyonghudata> list;
    private Context mContext;
    private ImageLoader imageLoader;
    public ArrayList<String> list1 = new ArrayList<String>();
    public boolean isduoxuan = false;
    /**
     * Keyed by singleyonghudata.id. A row is drawn checked only when its entry exists and has
     * ischecked set.
     */
    public HashMap<String,singlexiuxiuyaoqingdata> CheckedHash = new HashMap<String,singlexiuxiuyaoqingdata>();

    public Xiuxiu_yaoqing_Adapter(Context context, ArrayList<singleyonghudata> list) {
        super(context);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        this.list = list;
    }

    public ArrayList<singleyonghudata> getList() {
        return list;
    }

    /**
     * Swaps in a new list, clears the views cached by the base class, then redraws.
     */
    public void setList(ArrayList<singleyonghudata> list) {
        this.list = list;
        this.clearCacheViews();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift whenever the list is reloaded.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final singleyonghudata itemData = list.get(i);

        // A new row is inflated on every call and the recycled view is ignored, so no checkbox
        // state carries over between positions.
        View itemLayout = inflater.inflate(R.layout.xiuxiu_yaoqing_items, null);

        CheckBox chexkbox_duoxuan = (CheckBox) itemLayout.findViewById(R.id.chexkbox_duoxuan);
        Drawable checkbox_drawable = itemLayout.getResources().getDrawable(R.drawable.mail_duoxuan);
        // The selection drawable is sized 25 dp square via Tools.dip2px and drawn to the right of
        // the checkbox.
        checkbox_drawable.setBounds(0, 0, Tools.dip2px(context, 25.0f), Tools.dip2px(context, 25.0f));
        chexkbox_duoxuan.setCompoundDrawables(null, null, checkbox_drawable, null);
        if (isduoxuan) {
            chexkbox_duoxuan.setVisibility(View.VISIBLE);
        } else {
            chexkbox_duoxuan.setVisibility(View.GONE);
        }
        // An entry with ischecked false leaves the box at its layout default, while a missing
        // entry unchecks it.
        if (CheckedHash.get(itemData.id)!=null){
            if (CheckedHash.get(itemData.id).ischecked){
                chexkbox_duoxuan.setChecked(true);
            }
        }else{
            chexkbox_duoxuan.setChecked(false);
        }
        LinearLayout renzhengbiaoqian_l = (LinearLayout) itemLayout.findViewById(R.id.renzhengbiaoqian_l);
        TextView renzhengbiaoqian_text = (TextView) itemLayout.findViewById(R.id.renzhengbiaoqian_text);
        // An empty tag string hides the tag label.
        if (!"".equals(itemData.usertags)) {
            renzhengbiaoqian_l.setVisibility(View.VISIBLE);
            renzhengbiaoqian_text.setText(itemData.usertags);
        } else {
            renzhengbiaoqian_l.setVisibility(View.GONE);
        }

        final ImageView touxiang_img = (ImageView) itemLayout.findViewById(R.id.touxiang_img);
        // An avatar tap opens the profile activity with the user id as "uid", separately from the
        // row click handled in the activity.
        touxiang_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Gerenzhuye_main_activity.class);
                intent.putExtra("uid", itemData.id);
                mContext.startActivity(intent);
            }
        });

        TextView xingming_text = (TextView) itemLayout.findViewById(R.id.xingming_text);
        // Empty nickname or area strings fall back to placeholder texts.
        if (!itemData.usr_nicheng.equals("")) {
            xingming_text.setText(itemData.usr_nicheng);
        } else {
            xingming_text.setText("暂无昵称");
        }
        TextView dizhi_text = (TextView) itemLayout.findViewById(R.id.dizhi_text);
        if (!itemData.usr_diqu.equals("")) {
            dizhi_text.setText(itemData.usr_diqu);
        } else {
            dizhi_text.setText("暂无地址");
        }

        // The avatar path is appended to a fixed base address. A cached bitmap is shown with
        // 15-pixel rounded corners; otherwise DownLoadPic_liuyantouxiang fetches it into the image
        // view. An empty path leaves the layout's default image.
        if (!itemData.usrheaderslt.equals("")) {
            String headsmallurl = "https://images.example/" + itemData.usrheaderslt;
            Bitmap bitmap = imageLoader.getBitmapFromMemoryCache(headsmallurl);
            if (bitmap != null) {
                bitmap = ImageUtils.getRoundedCornerBitmap(bitmap, 15.0f);
                touxiang_img.setImageBitmap(bitmap);
            } else {
                new DownLoadPic_liuyantouxiang(context, imageLoader, headsmallurl, touxiang_img).execute();
            }
        }

        // The activity's onItemClick reads this tag to learn which user was tapped.
        itemLayout.setTag(itemData);
        return itemLayout;
    }

}
