// A small stand-in for the QMUI Android library's QMUIBottomSheet (com.qmuiteam.qmui), written from
// this app's callers: a dialog along the bottom edge listing rows; a tap calls the listener with the
// row's position and tag. Views are made in code. Only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder keeps texts and tags in two parallel lists, and build() turns each pair into a
 * tappable row. A tap does not dismiss the sheet, so the listener has to.
 */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomListSheetBuilder {

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context mContext;
        private final List<String> mTexts = new ArrayList<>();
        private final List<String> mTags = new ArrayList<>();
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder addItem(String text) {
            return addItem(text, text);
        }

        public BottomListSheetBuilder addItem(String text, String tag) {
            mTexts.add(text);
            mTags.add(tag);
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < mTexts.size(); i++) {
                final int position = i;
                TextView item = new TextView(mContext);
                item.setText(mTexts.get(i));
                item.setTextColor(Color.BLACK);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setGravity(Gravity.CENTER);
                item.setMinHeight((int) (52 * density));
                item.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onClick(sheet, v, position, mTags.get(position));
                    }
                });
                list.addView(item);
            }
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(list);
            sheet.setContentView(scrollView);
            return sheet;
        }
    }
}
