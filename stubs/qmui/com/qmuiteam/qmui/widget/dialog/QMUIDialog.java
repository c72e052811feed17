// A small stand-in for the QMUI Android library's QMUIDialog and its builders (com.qmuiteam.qmui),
// written from this app's callers: an android.app.Dialog without the system title whose views the
// builders make in code (message, single/multiple choice list, menu, text input, free content).
// Only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each builder supplies its part of the dialog through onCreateContent. The list builders keep
 * their state, the checked index or the checked flags, in fields that row taps update, and
 * getCheckedItemIndexes reads those flags back.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static ScrollView scroll(Context context, View child) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(child);
        return scrollView;
    }

    /** A title, a message and actions. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            if (mMessage == null || mMessage.length() == 0) {
                return null;
            }
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTextColor(Color.DKGRAY);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            message.setPadding(dp(20), dp(12), dp(20), dp(12));
            return scroll(mContext, message);
        }
    }

    /** A text field; getEditText() gives what the user typed. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            LinearLayout box = new LinearLayout(mContext);
            box.setPadding(dp(20), dp(12), dp(20), dp(4));
            if (mEditText.getParent() != null) {
                ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            }
            box.addView(mEditText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return box;
        }
    }

    /** A list of rows; a tap calls the listener with the row's index. */
    public static class MenuDialogBuilder extends QMUIDialogBuilder<MenuDialogBuilder> {
        final List<CharSequence> mItems = new ArrayList<>();
        final List<DialogInterface.OnClickListener> mListeners = new ArrayList<>();

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        public MenuDialogBuilder addItem(CharSequence item, DialogInterface.OnClickListener listener) {
            mItems.add(item);
            mListeners.add(listener);
            return this;
        }

        public MenuDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                addItem(item, listener);
            }
            return this;
        }

        @Override
        protected View onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                TextView item = newItemView(mItems.get(i));
                item.setOnClickListener(v -> {
                    if (mListeners.get(index) != null) {
                        mListeners.get(index).onClick(dialog, index);
                    }
                });
                list.addView(item);
            }
            return scroll(mContext, list);
        }
    }

    /** A single-choice list: the checked row is marked; a tap checks the row and calls the listener. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mListener = listener;
            return this;
        }

        @Override
        protected View onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                TextView item = newItemView(i == mCheckedIndex ? "✓ " + mItems[i] : mItems[i]);
                if (i == mCheckedIndex) {
                    item.setTextColor(Color.parseColor("#2ab2e2"));
                }
                item.setOnClickListener(v -> {
                    mCheckedIndex = index;
                    if (mListener != null) {
                        mListener.onClick(dialog, index);
                    }
                });
                list.addView(item);
            }
            return scroll(mContext, list);
        }
    }

    /** A multiple-choice list: a tap toggles the row's check box and calls the listener. */
    public static class MultiCheckableDialogBuilder extends QMUIDialogBuilder<MultiCheckableDialogBuilder> {
        private CharSequence[] mItems = new CharSequence[0];
        private DialogInterface.OnClickListener mListener;
        private boolean[] mChecked = new boolean[0];
        private int[] mInitialChecked = new int[0];

        public MultiCheckableDialogBuilder(Context context) {
            super(context);
        }

        public MultiCheckableDialogBuilder setCheckedItems(int[] checkedIndexes) {
            mInitialChecked = checkedIndexes;
            applyChecked();
            return this;
        }

        public MultiCheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mListener = listener;
            mChecked = new boolean[items.length];
            applyChecked();
            return this;
        }

        private void applyChecked() {
            for (int index : mInitialChecked) {
                if (index >= 0 && index < mChecked.length) {
                    mChecked[index] = true;
                }
            }
        }

        public int[] getCheckedItemIndexes() {
            int count = 0;
            for (boolean checked : mChecked) {
                if (checked) {
                    count++;
                }
            }
            int[] indexes = new int[count];
            for (int i = 0, j = 0; i < mChecked.length; i++) {
                if (mChecked[i]) {
                    indexes[j++] = i;
                }
            }
            return indexes;
        }

        @Override
        protected View onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.length; i++) {
                final int index = i;
                final CheckBox item = new CheckBox(mContext);
                item.setText(mItems[i]);
                item.setTextColor(Color.BLACK);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setMinHeight(dp(48));
                item.setPadding(dp(8), 0, dp(20), 0);
                item.setChecked(mChecked[i]);
                item.setOnClickListener(v -> {
                    mChecked[index] = item.isChecked();
                    if (mListener != null) {
                        mListener.onClick(dialog, index);
                    }
                });
                list.addView(item);
            }
            return scroll(mContext, list);
        }
    }

    /** Content supplied by the caller's onBuildContent, inside a scroll view. */
    public static abstract class AutoResizeDialogBuilder extends QMUIDialogBuilder<AutoResizeDialogBuilder> {

        public AutoResizeDialogBuilder(Context context) {
            super(context);
        }

        public abstract View onBuildContent(QMUIDialog dialog, ScrollView scrollContent);

        /**
         * Nothing here resizes the dialog; the content is only placed in a ScrollView. QMUI's
         * AutoResizeDialogBuilder, by contrast, adjusts the dialog's height to the space left when
         * the soft keyboard opens.
         */
        @Override
        protected View onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            ScrollView scrollView = new ScrollView(mContext);
            View content = onBuildContent(dialog, scrollView);
            if (content != null) {
                if (content.getParent() != null) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                scrollView.addView(content);
            }
            return scrollView;
        }
    }
}
