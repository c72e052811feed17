/*
 * Backs a list view of attachments to be fetched, each held as a wenjiandata entry whose path is
 * shown by name and suffix type. getView binds each entry into a cached or newly inflated row and
 * passes the row on to the parent adapter. Icons for known document types come from
 * FileUtil.getDocTypes. Otherwise a DownLoadRollingPicTask fetches the picture for the path into
 * the icon view. Tapping the icon opens the path through an Intent from OpenFiles. The list
 * reference is shared with the caller.
 */
package com.renvora.fujianguanli;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.adapter.CustomListViewAdatpter;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.util.OpenFiles;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.DownLoadRollingPicTask;
import com.jngs.library.platfrom.R;

import java.io.File;
import java.util.ArrayList;

/**
 * @类名: FuJian_xiazai_listAdapter
 * @功能描述: 下载附件
 */
public class FuJian_xiazai_listAdapter extends CustomListViewAdatpter {
    private Context contexts;
    private ArrayList<wenjiandata> list;

    public FuJian_xiazai_listAdapter(Context context, ArrayList<wenjiandata> list) {
        super(context);

        this.contexts = context;
        this.list = list;
    }

    public ArrayList<wenjiandata> getList() {
        return list;
    }

    /**
     * Swaps in a new list and redraws every row from it.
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
        // Ids equal positions and are not tied to the entries themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the row the base adapter has cached for this position and inflates
        // item_fujian_xiazai only when there is none.
        View itemLayout = getCacheView(position);
        wenjiandata wenjiandata = list.get(position);
        final String imgurls = wenjiandata.path;

        if (itemLayout == null) {
            itemLayout = inflater.inflate(R.layout.item_fujian_xiazai, null);
        }
        ImageView Icon_imageview = (ImageView) itemLayout.findViewById(R.id.icon);//附件缩略图
        TextView name_textview = (TextView) itemLayout.findViewById(R.id.name);
        TextView priority_textview = (TextView) itemLayout.findViewById(R.id.priority);
        TextView size_textview = (TextView) itemLayout.findViewById(R.id.size);
        // The size view is hidden for every row in this adapter, so the size text set below is not
        // shown.
        size_textview.setVisibility(View.GONE);
        TextView quxiao_textview = (TextView) itemLayout.findViewById(R.id.remove);

        Uri uri = Uri.fromFile(new File(imgurls));

        final File f = new File(imgurls);
        // 文件大小
        try {
            // A size lookup error is logged and does not stop the rest of the row from binding.
            long leng_size = FileUtil.getFileSize(f);
            size_textview.setText("大小：" + FileUtil.formatSize(leng_size));
        } catch (Exception e2) {
            PrintUtils.printStackTrace(e2);
        }
        String filename = f.getName();
        name_textview.setText(filename);
        priority_textview.setText("类型：" + FileUtil.getFileSuffix(filename));

        // A result other than 1 is treated as a drawable resource id for the icon.
        if (1 != FileUtil.getDocTypes(FileUtil.getFileSuffix(filename))) {
            Icon_imageview.setImageResource(FileUtil.getDocTypes(FileUtil.getFileSuffix(filename)));
        } else {
            // A new task is created on every bind of this row. It receives the path and the
            // ImageView it should fill.
            new DownLoadRollingPicTask(contexts, imgurls, Icon_imageview).execute();
        }

        Icon_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from building or starting the Intent is logged and swallowed.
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

            }
        });

        // The row's tag carries its entry for callers that inspect the view.
        itemLayout.setTag(wenjiandata);

        return super.getView(position, itemLayout, parent);
    }

}
