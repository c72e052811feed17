/*
 * Binds editable custom-attribute rows. Each row shows a title field and the content text. Title
 * edits go to the listener keyed by the row's soleID, and delete taps go to the listener with the
 * whole item. setListener must be called before the user types or taps delete, because both
 * callbacks call the listener directly.
 */
package com.renvora.sdny.citiao.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvora.sdny.citiao.model.CustomAttrChangeListener;
import com.renvora.sdny.citiao.model.EntryCustomAttrBase;
import com.renvora.sdnysqclient.R;

import java.util.List;

public class EntryCustomAttrAdapter extends BaseQuickAdapter<EntryCustomAttrBase, BaseViewHolder> {

    private CustomAttrChangeListener mListener;
    public void setListener(CustomAttrChangeListener listener){
        this.mListener = listener;
    }

    public EntryCustomAttrAdapter(int layoutResId, List<EntryCustomAttrBase> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntryCustomAttrBase item) {
        EditText edTitleName = helper.getView(R.id.item_supplies_parameter_custom_attr_title_name);
        // The tag holds the item's id, so the watcher reads the id of whichever item the view
        // currently shows rather than the item from an earlier bind.
        edTitleName.setTag(item.soleID);

        // An empty title clears the field's existing text.
        if (!TextUtils.isEmpty(item.title)){
            edTitleName.setText(item.title);
        } else {
            edTitleName.setText("");
        }

        edTitleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text is sent on every change, so the listener receives each
                // intermediate value while the user types.
                mListener.changeTitle(edTitleName.getTag().toString(),s.toString().trim());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //内容
        if (!TextUtils.isEmpty(item.content)){
            helper.setText(R.id.item_supplies_parameter_custom_attr_content,item.content);
        } else {
            helper.setText(R.id.item_supplies_parameter_custom_attr_content,"");
        }

        // 删除
        ImageView imgDel = helper.getView(R.id.item_supplies_parameter_custom_attr_del);
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item captured at bind time is passed, not the tag.
                mListener.delete(item);
            }
        });

    }
}
