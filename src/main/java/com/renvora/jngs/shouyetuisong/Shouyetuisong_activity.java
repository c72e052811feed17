/*
 * Shows a splash screen that counts down and closes itself. On create it asks getsplashimgdatas
 * for candidate items. topimgHandler turns the first entry of each returned list into a
 * singletopimgdatas, picks one at random, starts a download of its splash picture into topimg and
 * stores the item as the view's tag. A tap on the picture reads that tag to open the matching
 * screen, and the skip area closes the activity. Between onStart and onStop a single-thread
 * scheduler ticks once a second, posts each new value through Daojishihandler to the text view,
 * and finishes the activity when the count reaches one.
 */
package com.renvora.jngs.shouyetuisong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.base.utils.StatusBarUtil;
import com.renvora.jngs.topimg.Fenxiang_web_Activity;
import com.renvora.jngs.topimg.singletopimgdatas;
import com.renvora.jngs.topimg.singletuiguangitem;
import com.renvora.jngs.topimg.singlewenjuanItem;
import com.renvora.jngs.topimg.singlexiuxiuItem;
import com.renvora.jngs.xiuxiu.Xiuxiu_Activity;
import com.renvora.sdny.shangquanhuodong.singlexiuxiudata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Shouyetuisong_activity  extends Activity {
    /**
     * Seconds left in the countdown. Only DaojishiTask changes it, and onStart does not reset it,
     * so a stop and restart resumes from the value already reached.
     */
    private int countdown = 6;
    private TextView daojishi_text;
    private ScheduledExecutorService scheduledExecutorService;
    private ImageView topimg;
    private RelativeLayout tiaoguo_r;
    private ArrayList<singletopimgdatas> topimgdatas = new ArrayList<>();
    /**
     * Receives the result of getsplashimgdatas. Only a message with arg1 of 0 is acted on, and its
     * obj must be a Bundle holding up to three serialized lists. Any other arg1 leaves the picture
     * unset while the countdown still closes the screen.
     */
    private Handler topimgHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1==0){
                topimgdatas=new ArrayList<singletopimgdatas>();
                Bundle message = (Bundle) msg.obj;
                try{
                    // A missing key gives null and a wrong type fails the cast. Either way the
                    // exception is swallowed and this kind adds no candidate; the same holds for
                    // the two blocks below.
                    ArrayList<singlewenjuanItem>  datas= (ArrayList<singlewenjuanItem> )message.getSerializable("wenjuan");
                    if(datas.size()>0){
                        singlewenjuanItem singledata=datas.get(0);
                        singletopimgdatas singlesave=new singletopimgdatas();
                        singlesave.imgid =singledata.id;
                        // The type code 1, 2 or 3 records which list the candidate came from and
                        // selects the branch taken in the click listener.
                        singlesave.type = 1;
                        singlesave.top_pic = singledata.wj_top_pic;
                        singlesave.splish_pic=singledata.wj_splish_pic;
                        singlesave.wenjuandata =singledata;
                        topimgdatas.add(singlesave);
                    }
                }catch (Exception ex){}
                try{
                    ArrayList<singlexiuxiuItem>  datas= (ArrayList<singlexiuxiuItem> )message.getSerializable("xiuxiu");
                    if(datas.size()>0){
                        singlexiuxiuItem singledata=datas.get(0);
                        singletopimgdatas singlesave=new singletopimgdatas();
                        singlesave.imgid =singledata.id;
                        singlesave.type = 2;
                        singlesave.top_pic = singledata.xx_top_pic;
                        singlesave.splish_pic=singledata.xx_splish_pic;
                        singlesave.xiuxiudata =singledata;
                        topimgdatas.add(singlesave);
                    }
                }catch (Exception ex){}
                try{
                    ArrayList<singletuiguangitem>  datas= (ArrayList<singletuiguangitem> )message.getSerializable("tuiguang");
                    if(datas.size()>0){
                        singletuiguangitem singledata=datas.get(0);
                        singletopimgdatas singlesave=new singletopimgdatas();
                        singlesave.imgid =singledata.id;
                        singlesave.type = 3;
                        singlesave.top_pic = singledata.tg_top_pic;
                        singlesave.splish_pic=singledata.tg_splish_pic;
                        singlesave.tuiguangdata =singledata;
                        topimgdatas.add(singlesave);
                    }
                }catch (Exception ex){}
                if(topimgdatas.size()>0){
                    // Picks uniformly among the candidates. For example, with two lists present,
                    // nextInt(2) yields 0 or 1.
                    int aaa=new Random().nextInt(topimgdatas.size());
                    singletopimgdatas usedata=topimgdatas.get(aaa);
                    String splishurl="https://splash.example"+usedata.splish_pic;
                    DownLoadPic_splashimg task=new DownLoadPic_splashimg(Shouyetuisong_activity.this, splishurl,topimg);
                    task.execute();
                    // The chosen item rides on the view's tag so the click listener can find it.
                    // Before this runs the tag is null and taps do nothing.
                    topimg.setTag(usedata);
                }
                else{
                    // With no candidates there is nothing to show, so the splash closes at once
                    // instead of waiting out the countdown.
                    finish();
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shouyetuisong_activity);
        StatusBarUtil.setTranslucentStatus(this,true);
        daojishi_text=(TextView)findViewById(R.id.daojishi_text);
        topimg=findViewById(R.id.topimg);
        // Gives the image view a white background before any picture has been set on it.
        topimg.setBackgroundColor(Color.parseColor("#ffffff"));
        topimg.setOnClickListener(view -> {
            singletopimgdatas usedata= (singletopimgdatas)topimg.getTag();
            if(usedata!=null){
                switch (usedata.type){
                    case 1:
                        break;
                    case 2:{
                        // Only the id is carried over to a fresh object, which Xiuxiu_Activity
                        // receives under the key xiuxiudata.
                        singlexiuxiudata singledata=new singlexiuxiudata();
                        singledata.id=usedata.imgid;
                        Intent intent2 = new Intent(this, Xiuxiu_Activity.class);
                        Bundle xiuxiubundle =new Bundle();
                        xiuxiubundle.putSerializable("xiuxiudata",singledata);
                        intent2.putExtras(xiuxiubundle);
                        startActivity(intent2);
                        break;
                    }
                    case 3:{
                        singletuiguangitem singledata=new singletuiguangitem();
                        singledata=usedata.tuiguangdata;
                        // The stored promotion item itself is handed to Fenxiang_web_Activity
                        // under the key tuiguangdata.
                        Intent intent3 = new Intent(this, Fenxiang_web_Activity.class);
                        intent3.putExtra("tuiguangdata",singledata);
                        startActivity(intent3);
                        break;
                    }
                }
            }
        });
        tiaoguo_r=(RelativeLayout) findViewById(R.id.tiaoguo_r);
        tiaoguo_r.setOnClickListener(view -> finish());
        // Starts the asynchronous fetch; its result arrives later on topimgHandler.
        gettopimgdatas();
    }  private void setTranslucentStatus(boolean on) {
        // 状态栏透明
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
    private void gettopimgdatas(){
        getsplashimgdatas net=new getsplashimgdatas();
        net.dataHandler=topimgHandler;
        net.RunDataAsync();
    }    private Handler Daojishihandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // This runs on the main thread, so the text view can be changed here. It shows the
            // value DaojishiTask has already decremented, e.g. 5s after the first tick.
            daojishi_text.setText(countdown+"s");
        }
    };
    @Override
    protected void onStart() {
        // A new scheduler is made on every start because onStop shuts the previous one down, and a
        // shut-down executor accepts no more tasks.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new DaojishiTask(), 1, 1,
                TimeUnit.SECONDS);
        super.onStart();
    }
    /**
     * Trace from 6: ticks one to five count down to 1 and show 5s through 1s, and the sixth tick
     * finishes the activity, about six seconds after onStart. It runs on the scheduler thread, so
     * the text change goes through Daojishihandler.
     */
    private class DaojishiTask implements Runnable {
        @Override
        public void run() {
            if (countdown == 1) {
                finish();
            } else {
                countdown--;
                Daojishihandler.obtainMessage().sendToTarget();
            }
        }
    }
    @Override
    public void onStop() {
        // Shutting the scheduler down here keeps ticks from running while the activity is stopped.
        scheduledExecutorService.shutdown();
        super.onStop();
    }
}
