package com.renvora.fujianguanli;

import android.content.Context;
import android.util.AttributeSet;

import com.renvora.workflowformactivity.RoundProgressBar;

/**
 * The round download progress of the picture preview: the workflow attachments' ring, set with
 * the total and the part done in one call.
 */
public class ProgressView_yuan extends RoundProgressBar {

    public ProgressView_yuan(Context context) {
        super(context);
    }

    public ProgressView_yuan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int max, int progress) {
        setMax(max);
        setProgress(progress);
    }
}
