/*
 * Callback through which a dialog hands back its two entered strings, topass and yanzhengma.
 */
package com.renvora.jngs.main.listener;

import android.app.DialogFragment;

public interface DialogClickListener {
    public void onSendClick(DialogFragment dialog, String topass,String yanzhengma);

}
