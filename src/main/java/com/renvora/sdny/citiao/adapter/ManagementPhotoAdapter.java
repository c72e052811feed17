/*
 * Binds each EntryPhotoBase row to a title, an image loaded from a fixed web host and a select
 * marker. A tap on the marker area flips the row's isSelect flag. The flag lives on the model
 * item, so selection survives rebinding and scrolling. Each toggle is reported to the
 * UploadAdapterChangListener.
 */
package com.renvora.sdny.citiao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.model.EntryPhotoBase;
import com.renvora.sdny.citiao.model.UploadAdapterChangListener;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class ManagementPhotoAdapter extends BaseQuickAdapter<EntryPhotoBase, BaseViewHolder> {
    /**
     * Must be set through setUploadAdapterChangListener before the first tap, because onChange is
     * called on it without a null check.
     */
    private UploadAdapterChangListener listener;
    private SPUtils spUtils = SPUtils.getInstance();

    public ManagementPhotoAdapter(int layoutResId, List<EntryPhotoBase> data) {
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
            // With no title on the item, the label falls back to the stored
            // SUPPLIES_PARAMETER_ENTRY_NAME preference, and to the built-in default text only when
            // that preference is empty too.
            String title = spUtils.getString("SUPPLIES_PARAMETER_ENTRY_NAME");
            helper.setText(R.id.item_entry_upload_photo_tv_title, TextUtils.isEmpty(title) ? "干将词条" : title);
        }

        final ImageView imageView = helper.getView(R.id.item_entry_upload_photo_img_choose);
        RelativeLayout relativeLayout = helper.getView(R.id.item_entry_upload_photo_rlt_choose);
        final ImageView img_body = helper.getView(R.id.item_entry_upload_photo_img_body);

        // item.path is appended to the host prefix as is, so it has to be a path on that server
        // rather than a full URL or a local file.
        Glide.with(mContext).load("https://images.example/" + item.path).into(img_body);

        // The marker is set from the flag on every bind, because a recycled view would otherwise
        // keep the previous row's marker.
        if (item.isSelect) {
            imageView.setImageResource(R.drawable.entry_select);
        } else {
            imageView.setImageResource(R.drawable.entry_normal);
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the model flag and this one marker change; the adapter is not notified, so
                // no rows are rebound.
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
