/*
 * Notification dialog with a title, content, one text button and a close icon, topped by an image
 * split into two views. onCreate scales the zyts_top drawable to 630 by 260 pixels, rounds its
 * corners, then puts the top 130 rows of the rounded copy and the bottom 130 rows of the unrounded
 * copy into separate views, so only the upper corners show rounded. Clicks on the close icon and
 * the text button go to the listener, which decides whether to dismiss. The window takes 9/10 of
 * the screen both ways and closes on outside touch.
 */
package com.renvora.jngs.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

/**
* 功能：推送对话框
*/
public class MyDialog_Shouyetuisong extends Dialog implements View.OnClickListener {

    Context context;
    private DialogClickListener listener;
    private String strtitle;
    private String strcontent;
    private String strtextbutton;
    private TextView textbutton;
    private TextView title,content;
    private ImageView guanbi,topimg_top,topimg_bottom;


    /**
     * Both callbacks receive the dialog; the dialog does not dismiss itself on either click.
     */
    public interface DialogClickListener {
        void onguanbiBtnClick(Dialog dialog);
        void onTextBtnClick(Dialog dialog);
    }

    public MyDialog_Shouyetuisong(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Null or empty texts keep whatever the layout already shows, see initView.
     */
    public MyDialog_Shouyetuisong(Context context, int theme, String strtitle,
                                  String strcontent, String strtextbutton,
                               DialogClickListener listener) {
        super(context, theme);
        this.context = context;
        this.strtitle = strtitle;
        this.strcontent = strcontent;
        this.strtextbutton = strtextbutton;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shouyetuisong);
        content = findViewById(R.id.content);
        // The title id is resolved from the com.baidu.ocr.ui R class rather than this app's R.
        title = findViewById(com.baidu.ocr.ui.R.id.title);
        textbutton = findViewById(R.id.textbutton);
        guanbi = findViewById(R.id.guanbi);
        topimg_top = findViewById(R.id.topimg_top);
        topimg_bottom = findViewById(R.id.topimg_bottom);
        Bitmap topiimg = BitmapFactory.decodeResource(getContext().getResources(),R.drawable.zyts_top);
        // Sizes are raw pixels, not dp, so the image is 630 by 260 pixels on every screen density.
        Bitmap ceshi = Bitzoom(topiimg,630,260);
        // 上半部分做圆角处理，下半部分保持原样
        Bitmap top=ImageUtils.getRoundedCornerBitmap(ceshi,Tools.dip2px(context,5));
        // Both crops use fixed 630-by-130 regions, so each source must be at least 630 wide and
        // 130 or 260 high; the bottom half comes from the unrounded copy to keep its lower corners
        // square.
        Bitmap ceshi1 = Bitmap.createBitmap(top,0,0,630,130);
        Bitmap ceshi2 = Bitmap.createBitmap(ceshi,0,130,630,130);
        BitmapDrawable bitmapDrawable1 = new BitmapDrawable(getContext().getResources(),ceshi1);
        BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getContext().getResources(),ceshi2);
        topimg_top.setBackgroundDrawable(bitmapDrawable1);
        topimg_bottom.setBackgroundDrawable(bitmapDrawable2);


        guanbi.setOnClickListener(this);
        textbutton.setOnClickListener(this);

        initView();
        initDialog(context);
    }

    //放大缩小图片bitmap为源图片，newWidth和newHeight为放大或缩小后的宽和高
    public static Bitmap Bitzoom(Bitmap bitmap, float newWidth,
                                 float newHeight) {
        // Scale factors are target over source size, e.g. a 315x130 source to 630x260 gives 2.0
        // and 2.0; createBitmap with that matrix and filter true yields a smoothed copy of about
        // the target size.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = (newWidth / width);
        float scaleHeight = (newHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }

    private void initDialog(Context context) {
        // Unlike the three-button dialog, outside touches cancel this one and the back key is not
        // blocked.
        setCanceledOnTouchOutside(true);

        Display display = getWindow().getWindowManager().getDefaultDisplay();// 获取屏幕
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 宽高设置为屏幕的9/10
        lp.width = display.getWidth() / 10 * 9;
        // Integer division comes first: a 1920 px high screen gives 1920/10*9 = 1728.
        lp.height = display.getHeight() / 10 * 9;

        // 设置窗口大小
        getWindow().setAttributes(lp);
    }

    private void initView() {
        // TextUtils.isEmpty covers null and "", so missing texts leave the layout's defaults.
        if(!TextUtils.isEmpty(strtitle)){
            title.setText(strtitle);
        }
        if(!TextUtils.isEmpty(strcontent)){
            content.setText(strcontent);
        }

        if(!TextUtils.isEmpty(strtextbutton)){
            textbutton.setText(strtextbutton);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanbi://关闭
                listener.onguanbiBtnClick(MyDialog_Shouyetuisong.this);
                break;
            case R.id.textbutton:
                listener.onTextBtnClick(MyDialog_Shouyetuisong.this);
                break;
            default:
                break;
        }
    }
}
