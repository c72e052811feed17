/*
 * Shows the current user's profile card from Const.gz_userinfo, which must be set before launch
 * because its fields are read without null checks. onCreate makes the window fullscreen, inflates
 * the layout and calls PrepareComponents. PrepareComponents binds the views and fills in nickname,
 * region and gender icon. It then either starts an avatar download or falls back to a default
 * image. Last, it hands a profile-page URL built from the user id to createQRImage, which draws
 * the QR code.
 */
package com.renvora.jngs.wodeerweima;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.gerenziliao.DownLoadPic_gerentouxiang;
import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.Common;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

public class Wodeerweima_activity extends Activity {

    private RelativeLayout beijing_r;
    private ImageView touxiang_img, erweima_img, xingbie_img;
    private TextView xingming_text, diqu_text;
    ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.wodeerweima_activity);
        PrepareComponents();
    }

    private void PrepareComponents() {
        beijing_r = (RelativeLayout) findViewById(R.id.beijing_r);
        // Tapping anywhere on the background closes the screen.
        beijing_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        touxiang_img = (ImageView) findViewById(R.id.touxiang_img);
        erweima_img = (ImageView) findViewById(R.id.erweima_img);
        xingbie_img = (ImageView) findViewById(R.id.xingbie_img);
        xingming_text = (TextView) findViewById(R.id.xingming_text);
        diqu_text = (TextView) findViewById(R.id.diqu_text);


        single_gz_userinfo_data userinfo = Const.gz_userinfo;
        xingming_text.setText(userinfo.usr_nicheng);
        diqu_text.setText(userinfo.usr_diqu);
        // Gender "0" shows nan1 and "1" shows nv1; any other value leaves the icon as the layout
        // defines it.
        if (userinfo.usr_xingbie.equals("0")) {
            xingbie_img.setImageResource(R.drawable.nan1);
        } else if (userinfo.usr_xingbie.equals("1")) {
            xingbie_img.setImageResource(R.drawable.nv1);
        }


        // A non-empty avatar path is appended to the base URL and loaded asynchronously into
        // touxiang_img; an empty path sets the default picture as the view's background instead.
        if (!userinfo.usrheaderslt.equals("")) {//头像
            String url = "https://app.example/" + Const.gz_userinfo.usrheaderslt;
            DownLoadPic_gerentouxiang downLoadPic_gerentouxiang = new DownLoadPic_gerentouxiang(
                    Wodeerweima_activity.this, url, touxiang_img);
            downLoadPic_gerentouxiang.execute();
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.touxiang_gerenziliao);
            touxiang_img.setBackgroundDrawable(drawable);
        }
        // The QR code encodes this profile page, so an id of 42 gives ".../myhome.html?id=42".
        String url = "https://app.example/myhome.html?id=" + userinfo.id;
        createQRImage(url);
    }

    /**
     * Renders url as a 500x500 QR bitmap into erweima_img. A null or empty url, or a null bitmap,
     * shows an error toast and leaves the image unchanged. Any exception is only logged.
     */
    public void createQRImage(String url) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                Tools.ShowToast("访问出错，无法生成二维码。");
                return;
            }
            // 生成二维码图片
            Bitmap bitmap = Common.MakeQRcodeBitmap(url, 500, 500);
            if (bitmap == null) {
                Tools.ShowToast("访问出错，无法生成二维码。");
                return;
            }
            erweima_img.setImageBitmap(bitmap);
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }
}
