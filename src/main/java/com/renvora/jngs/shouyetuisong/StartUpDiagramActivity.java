/*
 * Splash screen that loads a fixed web page into a web view and asks the server for a basis list,
 * downloading the first item's icon into the top image. The same item is stored as the image
 * view's tag, so tapping the image opens its jump URL. A countdown runs on a single-thread
 * scheduler between onStart and onStop, decrementing the shared counter once per second. It posts
 * each new value to a main-thread handler for display and finishes the activity once the counter
 * reaches 1. Tapping the skip area finishes the activity at once.
 */
package com.renvora.jngs.shouyetuisong;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.homett.uc.domain.ScrapUserModel;
import com.renvora.sdny.homett.uc.listener.GetAppBasisList;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdny.zhihuioa.ui.widget.X5WebView;
import com.renvora.sdnysqclient.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StartUpDiagramActivity extends Activity {
    private ImageView topimg;
    /**
     * Countdown value shown as seconds; it is not reset in onStart, so after a stop and restart
     * the countdown continues from where it was.
     */
    private int i = 3;
    private TextView daojishi_text;
    private RelativeLayout tiaoguo_r;
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouyetuisong_activity);
        initView();
        getData();
        setListener();
    }

    private void initView() {
        StatusBarUtil.setTranslucentStatus(this, true);
        X5WebView webView = (X5WebView) findViewById(R.id.web_start_img);
        tiaoguo_r = (RelativeLayout) findViewById(R.id.tiaoguo_r);
        webView.loadUrl("https://app.example/wechatdata/#/");
        daojishi_text = (TextView) findViewById(R.id.daojishi_text);
        topimg = (ImageView) findViewById(R.id.topimg);
        // White placeholder shown until a downloaded image replaces it as the background.
        topimg.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void getData() {
        gettopimgdatas();
    }

    private void setListener() {
        topimg.setOnClickListener(v -> {
            // The tag is only set after a successful request, so a tap before then, or after an
            // empty response, finds null and does nothing.
            ScrapUserModel scrapUserModel = (ScrapUserModel) topimg.getTag();
            if (null != scrapUserModel && StringUtils.isNotEmpty(scrapUserModel.getJumpurl())) {
                OpenActUtils.openWeb(StartUpDiagramActivity.this, scrapUserModel.getJumpurl());
            }
        });
        tiaoguo_r.setOnClickListener(v -> finish());
    }

    /**
     * Sets or clears only the translucent-status bit in the window flags, by OR-ing it in or
     * masking it out, leaving every other flag as it was.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 请求后台首页顶部图片数据
     */
    private void gettopimgdatas() {
        new GetAppBasisList("1", "1").ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                GetAppBasisList response = (GetAppBasisList) apiUtil;
                // An empty list leaves the white placeholder and no tag, so the image stays
                // untappable.
                if (response.mResponse.isEmpty()) {
                    return;
                }
                // The item's icon value is used as a path appended directly to the host, so it
                // must start with a slash to form a valid URL.
                String topimgurl = "https://app.example" + response.mResponse.get(0).getModIcon();
                new DownLoadPic_splashimg(StartUpDiagramActivity.this, topimgurl, topimg).execute();
                topimg.setTag(response.mResponse.get(0));
            }

            @Override
            public void failure(ApiUtil apiUtil) {

            }
        });
    }

    private class DaojishiTask implements Runnable {
        public void run() {
            // Trace from 3: the first tick changes it to 2 and shows "2s", the second changes it
            // to 1 and shows "1s", and the third sees 1 and finishes, about 3 seconds after start.
            if (i == 1) {
                finish();
                return;
            }
            i--;
            Daojishihandler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Created during construction on the main thread, so its messages are handled there; the
     * countdown task runs on the executor thread and must not touch the text view itself.
     */
    private final Handler Daojishihandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            daojishi_text.setText(i + "s");
        }
    };

    @Override
    protected void onStart() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after a 1 second delay, then once per second at a fixed rate.
        scheduledExecutorService.scheduleAtFixedRate(new DaojishiTask(), 1L, 1, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Shutdown stops further ticks; onStart builds a fresh executor, so each start needs its
        // matching stop.
        scheduledExecutorService.shutdown();
        super.onStop();
    }
}
