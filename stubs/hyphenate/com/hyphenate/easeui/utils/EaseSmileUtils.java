/*
 * Plain stand-in for the Hyphenate EaseUI emoji helper, written from this app's callers
 * (ChatHistoryAdapter): there is no emoji table here, so the text comes back as it is, spannable.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
