// A small stand-in for the QMUI Android library's dialog builder base (com.qmuiteam.qmui), written
// from this app's callers: builds a QMUIDialog (an android.app.Dialog) with a title, the content of
// the concrete builder, and a row of action buttons that call their listeners. Views are made in
// code, so no library resources are needed. Only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {

    protected final Context mContext;
    protected QMUIDialog mDialog;
    private CharSequence mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
        return addAction(0, text, QMUIDialogAction.ACTION_PROP_POSITIVE, listener);
    }

    /** iconRes is not drawn by this stand-in; prop NEGATIVE shows the button in red. */
    @SuppressWarnings("unchecked")
    public T addAction(int iconRes, CharSequence text, int prop, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(text, prop, listener));
        return (T) this;
    }

    public QMUIDialog create() {
        return create(0);
    }

    public QMUIDialog create(int style) {
        mDialog = new QMUIDialog(mContext, style);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(20);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        View content = onCreateContent(mDialog, root);
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (!mActions.isEmpty()) {
            LinearLayout bar = new LinearLayout(mContext);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.END);
            bar.setPadding(dp(12), dp(4), dp(12), dp(8));
            for (int i = 0; i < mActions.size(); i++) {
                final QMUIDialogAction action = mActions.get(i);
                final int index = i;
                Button button = new Button(mContext);
                button.setText(action.mText);
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setTextColor(action.mProp == QMUIDialogAction.ACTION_PROP_NEGATIVE ? Color.parseColor("#FA3A3A") : Color.parseColor("#2ab2e2"));
                button.setOnClickListener(v -> {
                    if (action.mListener != null) {
                        action.mListener.onClick(mDialog, index);
                    }
                });
                bar.addView(button);
            }
            root.addView(bar);
        }
        mDialog.setContentView(root);
        return mDialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /** The middle part of the dialog (message, list, input...), or null for none. */
    protected abstract View onCreateContent(QMUIDialog dialog, LinearLayout parent);

    protected int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A padded text row for the list builders. */
    protected TextView newItemView(CharSequence text) {
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setMinHeight(dp(48));
        item.setPadding(dp(20), 0, dp(20), 0);
        return item;
    }
}
