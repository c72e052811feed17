package com.renvora.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.renvora.base.manager.ViewHolder;

/**
 * Dialog fragment built from a layout: the caller chains setLayoutId, setShowBottom and show, and
 * the subclass fills the views in convertView. The layout id and the bottom flag survive the
 * fragment being recreated.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String KEY_LAYOUT_ID = "layout_id";
    private static final String KEY_SHOW_BOTTOM = "show_bottom";

    protected int layoutId;
    protected boolean showBottom = false;

    /**
     * Fills the views of the inflated layout.
     */
    public abstract void convertView(ViewHolder holder, BaseDialogFragment dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(KEY_LAYOUT_ID);
            showBottom = savedInstanceState.getBoolean(KEY_SHOW_BOTTOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    /**
     * A bottom dialog spans the screen width along the bottom edge; otherwise it stays centred.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && showBottom) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_ID, layoutId);
        outState.putBoolean(KEY_SHOW_BOTTOM, showBottom);
    }

    public BaseDialogFragment setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public BaseDialogFragment setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * Shows the dialog; a state already saved does not make it throw.
     */
    public BaseDialogFragment show(FragmentManager manager) {
        manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis())).commitAllowingStateLoss();
        return this;
    }
}
