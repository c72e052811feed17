/*
 * Screen for rating a delivery: a seller star rating, a logistics star rating and a required
 * message, keyed by either a delivery notice number (vbeln) or an order number (ebeln) from the
 * launching intent. onCreate reads the extras and keeps only one of the two keys. It then starts
 * an async fetch of any earlier rating, whose handler fills the widgets, and wires the rating bars
 * and buttons. Submitting builds a setsapdaohuopingjiaData request whose reply arrives on
 * pingjiaHandler, which closes the screen on success.
 */
package com.renvora.sdny.daohuopingjia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.nengyuan_sap.getsapdaohuopingjiaData;
import com.renvora.sdny.nengyuan_sap.setsapdaohuopingjiaData;
import com.renvora.sdny.nengyuan_sap.singledaohuopingjiadata;
import com.renvora.sdnysqclient.R;

public class Daohuopingjia_Activity extends Activity {

    private TextView danhao_text, queding_text, quxiao_text;
    private RatingBar maijia_rating, wuliu_rating;
    private EditText liuyan_edit;

    /**
     * Both keys start as "" so the unused one is sent as an empty string rather than null.
     */
    private String strvbeln = "", strebeln = "";

    private Handler pingjiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 of 0 marks a parsed reply; any other value is reported as a network failure.
            if (msg.arg1 == 0) {
                singlefanhuidata fanhuidata = new singlefanhuidata();
                fanhuidata = (singlefanhuidata) msg.obj;
                // A positive id means the server accepted the rating; otherwise fanhuidata.msg
                // carries the reason shown in the toast.
                if (fanhuidata.id > 0) {
                    Tools.ShowToast("评价完成！");
                    finish();
                } else {
                    Tools.ShowToast("评价失败！" + fanhuidata.msg);
                }
            } else {
                Tools.ShowToast("评价失败,请检查网络后重试！");
            }
        }
    };

    private Handler GetpingjiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {
                singledaohuopingjiadata pingjiadata = new singledaohuopingjiadata();
                pingjiadata = (singledaohuopingjiadata) msg.obj;
                // A non-empty id means an earlier rating exists; the levels must be numeric
                // strings, for example "4.0" sets the bar to 4.0 stars.
                if (!TextUtils.isEmpty(pingjiadata.id)) {
                    maijia_rating.setRating(Float.valueOf(pingjiadata.maijia_level));
                    wuliu_rating.setRating(Float.valueOf(pingjiadata.wuliu_level));
                    liuyan_edit.setText(pingjiadata.leavememo);
                }
            } else {
                Tools.ShowToast("评价历史获取失败,请检查网络后重试！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daohuopingjia);

        danhao_text = (TextView) findViewById(R.id.danhao_text);

        // The header prefers vbeln; the ebeln label is shown only when no vbeln was passed.
        if (getIntent().getStringExtra("vbeln") != null) {
            strvbeln = getIntent().getStringExtra("vbeln");
            danhao_text.setText("送货通知单号:" + strvbeln);
        }
        if (getIntent().getStringExtra("ebeln") != null) {
            strebeln = getIntent().getStringExtra("ebeln");
            if (TextUtils.isEmpty(strvbeln)) {
                danhao_text.setText("订单号" + strebeln);
            }
        }

        // Leaves at most one key non-empty, with vbeln winning: for vbeln "A" and ebeln "B", ebeln
        // is cleared here, so the next check is false and vbeln stays "A".
        if (!TextUtils.isEmpty(strvbeln)) {
            strebeln = "";
        }
        if (!TextUtils.isEmpty(strebeln)) {
            strvbeln = "";
        }

        GetDaohuopingjia();

        maijia_rating = (RatingBar) findViewById(R.id.maijia_rating);//卖家评价
        wuliu_rating = (RatingBar) findViewById(R.id.wuliu_rating);//物流评价

        maijia_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float a = maijia_rating.getRating();
                // Rounds half steps up to a whole star: 3.5 rounds to 4, and 3.5 < 4, so it
                // becomes 4. 3.4 rounds to 3 and is left alone. The setRating call fires this
                // listener again, but then 4 < 4 is false, so the recursion stops.
                if (a < Math.round(a)) {
                    maijia_rating.setRating(Math.round(a));
                }
            }
        });

        wuliu_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float a = wuliu_rating.getRating();
                if (a < Math.round(a)) {
                    wuliu_rating.setRating(Math.round(a));
                }
            }
        });

        liuyan_edit = (EditText) findViewById(R.id.liuyan_edit);
        queding_text = (TextView) findViewById(R.id.queding_text);
        quxiao_text = (TextView) findViewById(R.id.quxiao_text);

        queding_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Float concatenation gives strings such as "4.0"; the ratings themselves are not
                // checked and may be 0.
                String strmaijia = maijia_rating.getRating() + "";
                String strwuliu = wuliu_rating.getRating() + "";
                String strneirong = liuyan_edit.getText().toString();
                // Only the message is required before submitting.
                if (!TextUtils.isEmpty(strneirong)) {
                    Daohuopingjia(strmaijia, strwuliu, strneirong);
                } else {
                    Tools.ShowToast("请输入留言内容！");
                }
            }
        });

        quxiao_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Sends both keys; after onCreate one of them is always "", so the server receives exactly one
     * usable key when any was passed.
     */
    private void Daohuopingjia(String maijia_level, String wuliu_level, String liuyan_memo) {
        setsapdaohuopingjiaData pingjiaData = new setsapdaohuopingjiaData();
        pingjiaData.dataHandler = pingjiaHandler;
        pingjiaData.maijiastar = maijia_level;
        pingjiaData.wuliustar = wuliu_level;
        pingjiaData.content = liuyan_memo;
        pingjiaData.ordernum = strvbeln;
        pingjiaData.ebeln = strebeln;
        pingjiaData.RunDataAsync();
    }

    /**
     * Uses the same key pair as the submit, so the fetched rating belongs to the same vbeln or
     * ebeln.
     */
    private void GetDaohuopingjia() {
        getsapdaohuopingjiaData pingjiaData = new getsapdaohuopingjiaData();
        pingjiaData.dataHandler = GetpingjiaHandler;
        pingjiaData.ordernum = strvbeln;
        pingjiaData.ebeln = strebeln;
        pingjiaData.RunDataAsync();
    }
}
