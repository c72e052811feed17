/*
 * Small stand-in for the SmartRefreshLayout library's classic header (1.x API), written from this
 * app's callers: the strip shown above the content while pulling down, with a state text and,
 * unless setEnableLastTime(false), the time of the last refresh.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {

    private final TextView title;
    private final TextView lastTime;
    private boolean enableLastTime = true;
    private Date lastRefresh;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        title = new TextView(context);
        title.setTextColor(0xFF666666);
        title.setTextSize(15);
        addView(title);
        lastTime = new TextView(context);
        lastTime.setTextColor(0xFF999999);
        lastTime.setTextSize(12);
        lastTime.setVisibility(View.GONE);
        addView(lastTime);
        pulled(false);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        this.enableLastTime = enable;
        showLastTime();
        return this;
    }

    /** Pulling; over is true once letting go would refresh. */
    public void pulled(boolean over) {
        title.setText(over ? "释放立即刷新" : "下拉可以刷新");
    }

    public void refreshing() {
        title.setText("正在刷新...");
    }

    public void finished() {
        title.setText("刷新完成");
        lastRefresh = new Date();
        showLastTime();
    }

    private void showLastTime() {
        if (enableLastTime && lastRefresh != null) {
            lastTime.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(lastRefresh));
            lastTime.setVisibility(View.VISIBLE);
        } else {
            lastTime.setVisibility(View.GONE);
        }
    }
}
