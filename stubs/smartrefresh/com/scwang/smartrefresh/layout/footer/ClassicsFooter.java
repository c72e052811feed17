/*
 * Small stand-in for the SmartRefreshLayout library's classic footer (1.x API), written from this
 * app's callers: the strip shown below the content while pulling up or loading more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {

    private final TextView title;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        title = new TextView(context);
        title.setTextColor(0xFF666666);
        title.setTextSize(15);
        addView(title);
        pulled(false);
    }

    /** Pulling up; over is true once letting go would load more. */
    public void pulled(boolean over) {
        if (!noMoreData) {
            title.setText(over ? "释放立即加载" : "上拉加载更多");
        }
    }

    public void loading() {
        title.setText("正在加载...");
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            title.setText("没有更多数据了");
        } else {
            pulled(false);
        }
    }
}
