package com.renvora.sdny.shichang.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.sdny.shichang.model.ZChooseSectionEntity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of options of which exactly one can be chosen (起拍类型, 避开节假日, 开票类型...). The
 * entities keep the choice in isSelect: setData shows the one the caller marked, a tap moves the
 * mark to the tapped option and tells the listener.
 */
public class ZChooseOptionView extends LinearLayout {

    public interface OnSelectOpitionClickListener {
        /**
         * @param position index of the tapped option in the list given to setData
         */
        void onSelect(int position, ZChooseSectionEntity entity);
    }

    private final List<ZChooseSectionEntity> mDatas = new ArrayList<>();
    private final List<TextView> mViews = new ArrayList<>();
    private OnSelectOpitionClickListener listener;

    public ZChooseOptionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ZChooseOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectOpitionClickListener(OnSelectOpitionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the options. The list itself is kept, so its entities follow the choice.
     */
    public void setData(List<ZChooseSectionEntity> data) {
        mDatas.clear();
        mViews.clear();
        removeAllViews();
        if (data == null) {
            return;
        }
        mDatas.addAll(data);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(mDatas.get(i).title);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, pad, pad, pad);
            tv.setOnClickListener(v -> select(position));
            addView(tv, lp);
            mViews.add(tv);
        }
        refreshStyle();
    }

    private void select(int position) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isSelect = i == position;
        }
        refreshStyle();
        if (listener != null) {
            listener.onSelect(position, mDatas.get(position));
        }
    }

    private void refreshStyle() {
        for (int i = 0; i < mViews.size(); i++) {
            boolean selected = mDatas.get(i).isSelect;
            mViews.get(i).setBackgroundResource(selected ? R.drawable.app_list_corner_circle_red : R.drawable.app_list_corner_circle_gray);
            mViews.get(i).setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
    }

    /**
     * @return the chosen option, null while none is chosen
     */
    public ZChooseSectionEntity getOneSelect() {
        for (ZChooseSectionEntity entity : mDatas) {
            if (entity.isSelect) {
                return entity;
            }
        }
        return null;
    }

    /**
     * @return whether an option is chosen
     */
    public boolean judgeSelectEntityIsExist() {
        return getOneSelect() != null;
    }
}
