/*
 * Lets callers configure a BaseDialogFragment without writing a subclass. The listener is called
 * from convertView each time the view is created, and it is kept in the saved state so a recreated
 * dialog can find one.
 */
package com.renvora.base.ui.widget;

import android.os.Bundle;

import com.renvora.base.manager.ViewConvertListener;
import com.renvora.base.manager.ViewHolder;
import com.renvora.base.ui.fragment.BaseDialogFragment;

/**
 * Dialog whose views are filled by a ViewConvertListener:
 * SimpleDialog.init().setLayoutId(..).setConvertListener(..).setShowBottom(..).show(manager).
 */
public class SimpleDialog extends BaseDialogFragment {

    private static final String KEY_LISTENER = "listener";

    private ViewConvertListener convertListener;

    public static SimpleDialog init() {
        return new SimpleDialog();
    }

    /**
     * Overridden only to narrow the return type, so the chain can go on to setConvertListener,
     * which BaseDialogFragment lacks.
     */
    @Override
    public SimpleDialog setLayoutId(int layoutId) {
        super.setLayoutId(layoutId);
        return this;
    }

    /**
     * Returns the base type, so put this after setLayoutId in the chain; setShowBottom and show
     * are still reachable from here.
     */
    public BaseDialogFragment setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        // With no listener, the inflated layout is shown unchanged.
        if (convertListener != null)
            convertListener.convertView(holder, dialog);
    }

    /**
     * The listener goes into the saved state too; a restored one is blank (see ViewConvertListener).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listener already set wins over the restored one; super runs first, so the layout id
        // and bottom flag are back by then.
        if (savedInstanceState != null && convertListener == null)
            convertListener = savedInstanceState.getParcelable(KEY_LISTENER);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the listener with putParcelable requires ViewConvertListener to be Parcelable.
        outState.putParcelable(KEY_LISTENER, convertListener);
    }
}
