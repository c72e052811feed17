/*
 * Abstract callback that fills in a dialog's views through a ViewHolder and the dialog fragment.
 * It is Parcelable but carries no state, so parceling writes nothing and unparceling builds an
 * anonymous subclass whose convertView does nothing.
 */
package com.renvora.base.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvora.base.ui.fragment.BaseDialogFragment;

public abstract class ViewConvertListener implements Parcelable{

    /**
     * 加载View回调
     * @param holder
     * @param dialogFragment
     */
    public abstract void convertView(ViewHolder holder, BaseDialogFragment dialogFragment);




    public ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel in) {
    }

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel in) {
            // The parcel holds no data, so a listener read back keeps only this empty convertView
            // and not the behaviour of the subclass that was written.
            return new ViewConvertListener(in) {
                @Override
                public void convertView(ViewHolder holder, BaseDialogFragment dialogFragment) {

                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
