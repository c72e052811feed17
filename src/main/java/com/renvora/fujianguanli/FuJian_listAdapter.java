/*
 * Backs a list view of local attachment files held as wenjiandata entries. Each row shows the
 * file's name, its suffix as the type, its formatted size and an icon. getView binds the entry at
 * a position into a cached or newly inflated row, then hands that row to the parent adapter's
 * getView. Tapping the icon opens the file through an Intent from OpenFiles. Tapping the remove
 * label deletes the entry from the same list object the caller passed in and refreshes, so the
 * caller's list shrinks too.
 */
package com.renvora.fujianguanli;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.util.OpenFiles;
import com.renvora.plat.util.PrintUtils;
import com.jngs.library.platfrom.R;

import java.io.File;
import java.util.ArrayList;

/**
 * @类名: FuJian_listAdapter
 * @功能描述: 附件列表
 */
public class FuJian_listAdapter extends CustomListViewAdatpter {
    private ArrayList<wenjiandata> list;
    private Context contexts;

    public FuJian_listAdapter(Context context, ArrayList<wenjiandata> list) {
        super(context);

        this.contexts = context;
        this.list = list;
    }

    public ArrayList<wenjiandata> getList() {
        return list;
    }

    /**
     * Replaces the backing list and redraws. Later removals act on the new list, not the old one.
     */
    public void setList(ArrayList<wenjiandata> list) {
        this.list = list;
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
        // Ids are plain positions, so they shift whenever an entry above is removed.
        return position;
    }

    @Override
    public View getView(final int positions, View convertView, ViewGroup parent) {
        // A row the base adapter has cached for this position is reused. A new row is inflated
        // only when getCacheView gives null.
        View itemLayout = getCacheView(positions);
        wenjiandata wenjiandata = list.get(positions);
        final String imgurls = wenjiandata.path;

        if (itemLayout == null) {
            itemLayout = inflater.inflate(R.layout.item_fujian_manager, null);
        }

        ImageView Icon_imageview = itemLayout.findViewById(R.id.icon);
        TextView name_textview = itemLayout.findViewById(R.id.name);
        TextView priority_textview = itemLayout.findViewById(R.id.priority);
        TextView size_textview = itemLayout.findViewById(R.id.size);
        TextView quxiao_textview = itemLayout.findViewById(R.id.remove);

        // The Uri is used only by the Glide branch below.
        Uri uri = Uri.fromFile(new File(imgurls));

        final File f = new File(imgurls);
        // 文件大小
        try {
            // If the size lookup throws, the error is logged and the size text keeps its previous
            // value, while the rest of the row is still filled.
            long leng_size = FileUtil.getFileSize(f);
            size_textview.setText("大小：" + FileUtil.formatSize(leng_size));
        } catch (Exception e2) {
            PrintUtils.printStackTrace(e2);
        }
        String filename = f.getName();
        name_textview.setText(filename);
        priority_textview.setText("类型：" + FileUtil.getFileSuffix(filename));

        // Any value other than 1 from getDocTypes is used directly as the icon's image resource.
        // For 1, Glide loads the file itself with a cross-fade and shows ico_other if loading
        // fails.
        if (1 != FileUtil.getDocTypes(FileUtil.getFileSuffix(filename))) {
            Icon_imageview.setImageResource(FileUtil.getDocTypes(FileUtil.getFileSuffix(filename)));
        } else {
            Glide.with(contexts).load(uri).error(R.drawable.ico_other).transition(DrawableTransitionOptions.withCrossFade()).into(Icon_imageview);
        }

        Icon_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Failures building or starting the Intent are logged, so a tap on a file
                    // nothing can open just does nothing.
                    Intent intent = OpenFiles.openFile(imgurls);
                    contexts.startActivity(intent);
                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);
                }
            }
        });
        quxiao_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This removes by the index captured when the row was bound. notifyDataSetChanged
                // then rebinds the rows, so each row gets its current index again.
                list.remove(positions);
                notifyDataSetChanged();
            }
        });

        // The entry is stored as the row's tag, so code holding only the view can recover its
        // data.
        itemLayout.setTag(wenjiandata);

        return super.getView(positions, itemLayout, parent);
    }
}
