/*
 * Binds each EntryPhotoBase row to a title, an image decoded from a local file and a select
 * marker. A tap on the marker area flips the row's isSelect flag and reports the item to the
 * UploadAdapterChangListener. Unlike the remote-photo adapter, item.path is a file path on the
 * device, and an empty title always falls back to the fixed default text.
 */
package com.renvora.sdny.citiao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.citiao.model.UploadAdapterChangListener;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.List;

public class ManagementUploadPhotoAdapter extends BaseQuickAdapter<EntryPhotoBase, BaseViewHolder> {
    /**
     * Has to be set before any tap, since onChange is called on it without a null check.
     */
    private UploadAdapterChangListener listener;

    public ManagementUploadPhotoAdapter(int layoutResId, List<EntryPhotoBase> data) {
        super(layoutResId, data);
    }

    public void setUploadAdapterChangListener(UploadAdapterChangListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntryPhotoBase item) {
        if (!TextUtils.isEmpty(item.title)) {
            helper.setText(R.id.item_entry_upload_photo_tv_title, item.title);
        } else {
            helper.setText(R.id.item_entry_upload_photo_tv_title, "干将词条");
        }

        final ImageView imageView = helper.getView(R.id.item_entry_upload_photo_img_choose);
        RelativeLayout relativeLayout = helper.getView(R.id.item_entry_upload_photo_rlt_choose);
        final ImageView img_body = helper.getView(R.id.item_entry_upload_photo_img_body);

        // item.path is read as a local file path, so a web address here would not load.
        File file = new File(item.path);
        Glide.with(mContext).load(file).into(img_body);

        // The marker is set from the stored flag on every bind, so a recycled view does not show
        // another row's selection.
        if (item.isSelect) {
            imageView.setImageResource(R.drawable.entry_select);
        } else {
            imageView.setImageResource(R.drawable.entry_normal);
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the model item itself, and only this marker is redrawn;
                // no notify call follows, so other rows keep their views.
                item.isSelect = !item.isSelect;
                if(item.isSelect) {
                    imageView.setImageResource(R.drawable.entry_select);
                }else {
                    imageView.setImageResource(R.drawable.entry_normal);
                }
                listener.onChange(item);
            }
        });

    }
}
