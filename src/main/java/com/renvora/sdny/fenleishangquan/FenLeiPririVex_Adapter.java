/*
 * List adapter for singlefenleishangquandatas rows. It keeps one inflated view per position
 * through the base class's getCacheView and addToCache rather than through convertView. Each row
 * shows either the downloaded sq_headimg or a coloured circle with a text label. It also shows a
 * certification badge plus name and category text, and stores the row object as the view's tag.
 * setList swaps the backing list, drops the cached views and refreshes the list.
 */
package com.renvora.sdny.fenleishangquan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.jngs.util.YuanView;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class FenLeiPririVex_Adapter extends CustomListViewAdatpter {

    public ArrayList<String> list1 = new ArrayList<String>();
    private ArrayList<singlefenleishangquandatas> list;

    public FenLeiPririVex_Adapter(Context ctx, ArrayList<singlefenleishangquandatas> list) {
        super(ctx);
        this.list = list;
    }

    public ArrayList<singlefenleishangquandatas> getList() {
        return list;
    }

    public void setList(ArrayList<singlefenleishangquandatas> list) {
        this.list = list;
        // Cached views are keyed by position; clearing them makes getView inflate fresh rows for
        // the new list.
        this.clearCacheViews();
        this.notifyDataSetChanged();

    }

    public int getCount() {

        // Reads the list directly, so a null list passed to the constructor or to setList throws
        // here.
        return list.size();
    }

    public Object getItem(int position) {

        return list.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View viewcache = this.getCacheView(position);
        singlefenleishangquandatas data = this.list.get(position);
        // On a cache miss the row is inflated once and stored, so later calls for this position
        // bind data onto the same view.
        if(viewcache == null){
            viewcache = inflater.inflate(R.layout.sdny_quanshangquan_list_items, null);
            this.addToCache(position,viewcache);
        }


        ImageView but_add = (ImageView) viewcache.findViewById(R.id.img_top);

        YuanView yuan_view = (YuanView) viewcache
                .findViewById(R.id.yuan_view);
        yuan_view.setViewSize(27);
        TextView text_top = (TextView) viewcache.findViewById(R.id.text_top);
        if (data.id.length() != 0)
            text_top.setText(data.id.substring(0, 1));
        text_top.setText("商");
        // An empty colour leaves the circle with whatever colour it already had.
        if (!data.leftviewcolor.equals(""))
            yuan_view.setViewcolor(data.leftviewcolor);


        // FenLeiPririVex_activity blanks sq_headimg on every row it loads, so those rows take the
        // circle-and-label branch; a non-empty URL starts a DownLoadPic_topimg into img_top.
        if (!"".equals(data.sq_headimg)) {
            DownLoadPic_topimg task = new DownLoadPic_topimg(context,
                    data.sq_headimg, but_add);
            task.execute();
            but_add.setVisibility(View.VISIBLE);
            yuan_view.setVisibility(View.GONE);
            text_top.setVisibility(View.GONE);
        } else {
            but_add.setVisibility(View.GONE);
            yuan_view.setVisibility(View.VISIBLE);
            text_top.setVisibility(View.VISIBLE);
        }
        //认证标识
        ImageView renzheng = (ImageView) viewcache.findViewById(R.id.renzheng);
        // Only an exact "0" hides the badge; any other value, including "", shows it.
        if ("0".equals(data.is_renzheng)) {
            renzheng.setVisibility(View.GONE);
        } else {
            renzheng.setVisibility(View.VISIBLE);
        }
        //商圈名称
        TextView txt_name = (TextView) viewcache.findViewById(R.id.txt_name);
        txt_name.setText("商圈名称" + data.sq_name);
        //分类
        TextView txt_sex = (TextView) viewcache.findViewById(R.id.TextView02);
        txt_sex.setText("分类" + data.sq_leibie);

        // The click listener in FenLeiPririVex_activity reads the row's data back from this tag.
        viewcache.setTag(data);

        return viewcache;
    }

}
