/*
 * Shows a toggle view and image buttons that fan out along an upper arc when view_zhankai is
 * tapped and return on the next tap. onCreate reads the screen width, sets the arc radius Yuan_r
 * to a quarter of it, and precomputes sines and cosines of 36 and 72 degrees. Each tap flips
 * isOpen and calls playWith once per button with its target offset and a duration between 90 and
 * 180 ms. playWith moves translationX and translationY together toward that target or back to
 * zero.
 */
package com.renvora.jngs.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

/**
 * 按钮点击展开页面。
 */
public class Zhankai_main_activity extends Activity {
     private View view_zhankai;
     private ImageView bt1, bt2, bt3, bt4;
     private double Yuan_r;
     private double sin36;
     private double cos36;
     private double sin72;
     private double cos72;
     private boolean isOpen = false;
     private static int width;//屏幕宽度
     private static int height;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhankai_activity);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        // PI/5 and 2PI/5 are 36 and 72 degrees, so the four targets sit at 144, 108, 72 and 36
        // degrees from the right-hand horizontal, 36 degrees apart across the top half of a
        // circle.
        sin36 = Math.sin(Math.PI / 5);
        cos36 = Math.cos(Math.PI / 5);
        sin72=Math.sin(2*Math.PI / 5);
        cos72=Math.cos(2*Math.PI / 5);
        // width/4 is an integer division done before widening to double; a 1080 px wide screen
        // gives Yuan_r 270.
        Yuan_r = width/4;
        view_zhankai = findViewById(R.id.view_zhankai);
        bt1 = (ImageView) findViewById(R.id.bt1);
        bt2 = (ImageView) findViewById(R.id.bt2);
        bt3 = (ImageView) findViewById(R.id.bt3);
        bt4 = (ImageView) findViewById(R.id.bt4);
        bt1.setImageResource(R.drawable.bt_jia);
        bt2.setImageResource(R.drawable.bt_jia);
        bt3.setImageResource(R.drawable.bt_jia);
        bt4.setImageResource(R.drawable.bt_jia);
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.ShowToast("bt1");
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.ShowToast("bt2");
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Tools.ShowToast("bt3");
            }
        });
        view_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping before the calls makes the first tap open. With Yuan_r 270, bt1 goes to
                // about (-218.4, -158.7), bt2 to (-83.4, -256.8), bt3 to (83.4, -256.8) and bt4 to
                // (218.4, -158.7); negative Y is upward on screen. The rising durations make bt1
                // finish first and bt4 last.
                isOpen = !isOpen;
                playWith(bt1, -Yuan_r * cos36, -Yuan_r * sin36,  90,isOpen);
                playWith(bt2, -Yuan_r * cos72, -Yuan_r * sin72,  120,isOpen);
                playWith(bt3, Yuan_r * cos72, -Yuan_r * sin72,  150,isOpen);
                playWith(bt4,Yuan_r * cos36, -Yuan_r * sin36, 180,isOpen);
            }

        });
    }

    /**
     * 将 View 平移到展开位置，或移回原位。
     * @param view 聚合的View
     * @param translationX X
     * @param translationY Y
     * @param time 播放的时长
     * @param isOpen 为 true 时展开，否则收回
     */
    public void playWith(View view, double translationX, double
            translationY, long time,boolean isOpen) {
        ObjectAnimator normalAnim, alphaAnim;
        if(isOpen){
             // Given a single value, each animator starts from the view's current translation, so
             // a tap in mid-animation reverses the button from wherever it is.
             normalAnim = ObjectAnimator.ofFloat(view, "translationX", (float) translationX);
             alphaAnim = ObjectAnimator.ofFloat(view, "translationY", (float) translationY);
        }else {
             normalAnim = ObjectAnimator.ofFloat(view, "translationX", 0);
             alphaAnim = ObjectAnimator.ofFloat(view, "translationY", 0);
        }
        AnimatorSet set = new AnimatorSet();
        // alphaAnim drives translationY despite its name. play().with() starts both animators
        // together, and setDuration on the set gives them the same length.
        set.play(alphaAnim).with(normalAnim);
        set.setDuration(time);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


}
