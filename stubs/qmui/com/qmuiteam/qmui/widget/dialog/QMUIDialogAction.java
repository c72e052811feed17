// A small stand-in for the QMUI Android library's QMUIDialogAction (com.qmuiteam.qmui), written from
// this app's callers: one button of a QMUIDialog and the listener it calls. Only the members this app calls.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final CharSequence mText;
    final int mProp;
    final ActionListener mListener;

    QMUIDialogAction(CharSequence text, int prop, ActionListener listener) {
        mText = text;
        mProp = prop;
        mListener = listener;
    }
}
