/*
 * Lets the user pick a recipient for a card from two tabs, one backed by MyAttentionFragment and
 * one by MyFansFragment, both placed in the sharecaed_fragment container. The card comes from the
 * "data" intent extra. Only its id is kept, stored in MMKV under "SHARE_CARD_ID". The attention
 * tab is added first. Each tab click restyles the header and either adds its fragment on first use
 * or shows it while hiding the other, so a fragment stays alive once it has been opened.
 */
package com.renvora.jngs.mingpianjia;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.sdnysqclient.R;

/**
 * @Description: 分享名片
 */
public class ShareCardActivity extends AbstractCwdtActivity_toolbar {

    private final String TAG = getClass().getSimpleName();

    private RelativeLayout rltMyFans;
    private RelativeLayout rltMyAttr;
    private TextView tvMyFans;
    private TextView tvMyAtte;
    private View viewRight;
    private View viewLeft;

    private CardBase mCard;

    private FragmentManager manager;
    private MyFansFragment myFansFragment;
    private MyAttentionFragment myAttentionFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card);
        SetAppTitle("发送名片");
        PrepareComponents();

        mCard = (CardBase) getIntent().getSerializableExtra("data");
        // mCard must be present. Only its id outlives onCreate, and it is written to MMKV rather
        // than passed to the fragments as an argument.
        MMKVUtils.putString("SHARE_CARD_ID", mCard.id);

        manager =  getFragmentManager();
        initView();
        initFragment();
        setListener();
    }

    private void initView() {
        rltMyFans = findViewById(R.id.sharecard_myfans);
        rltMyAttr = findViewById(R.id.sharecaed_rlt_myattr);
        tvMyFans = findViewById(R.id.sharecard_myfans_text);
        tvMyAtte = findViewById(R.id.sharecaed_tv_text);
        viewLeft = findViewById(R.id.view_left);
        viewRight = findViewById(R.id.view_riget);
    }

    private void initData() {
    }

    private void initFragment(){
        myFansFragment = new MyFansFragment();
        myAttentionFragment = new MyAttentionFragment();
        // Only the attention fragment is added here. The fans fragment is created but not attached
        // until its tab is first clicked, which is why both click handlers check isAdded().
        manager.beginTransaction().add(R.id.sharecaed_fragment,myAttentionFragment).commit();
    }

    /**
     * Resets both tab labels to grey and both underline views to the light divider colour, so that
     * setHeadStyle can then highlight exactly one tab.
     */
    private void clearHeadStyle() {
        tvMyAtte.setTextColor(Color.parseColor("#666666"));
        tvMyFans.setTextColor(Color.parseColor("#666666"));

        viewRight.setBackgroundColor(Color.parseColor("#efefef"));
        viewLeft.setBackgroundColor(Color.parseColor("#efefef"));
    }

    /**
     * A key of 0 highlights the attention label and viewLeft; any other value highlights the fans
     * label and viewRight. For example, setHeadStyle(1) leaves the attention label grey.
     */
    private void setHeadStyle(int key) {
        clearHeadStyle();
        if (key == 0) {
            tvMyAtte.setTextColor(Color.parseColor("#2ab2e2"));
            viewLeft.setBackgroundColor(Color.parseColor("#2ab2e2"));
        } else {
            tvMyFans.setTextColor(Color.parseColor("#2ab2e2"));
            viewRight.setBackgroundColor(Color.parseColor("#2ab2e2"));
        }
    }

    private void setListener() {
        rltMyAttr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setHeadStyle(0);
                // Hiding the fans fragment is only requested once it has been added. Before the
                // fans tab is first opened, only the attention fragment is shown.
                if (myAttentionFragment.isAdded()){
                    if (myFansFragment.isAdded()){
                        manager.beginTransaction().show(myAttentionFragment).hide(myFansFragment).commit();
                    }else {
                        manager.beginTransaction().show(myAttentionFragment).commit();
                    }
                }else {
                    // Adds the attention fragment when it is not attached and hides the fans
                    // fragment in the same transaction.
                    manager.beginTransaction().add(R.id.sharecaed_fragment,myAttentionFragment).hide(myFansFragment).commit();
                }
            }
        });

        rltMyFans.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setHeadStyle(1);
                if (myFansFragment.isAdded()){
                    // The attention fragment is hidden without a check, relying on it having been
                    // added in initFragment.
                    manager.beginTransaction().show(myFansFragment).hide(myAttentionFragment).commit();
                }else {
                    manager.beginTransaction().add(R.id.sharecaed_fragment,myFansFragment).hide(myAttentionFragment).commit();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the touch positions on the activity itself. The return value always comes from the
        // default handling.
        float downX = 0;
        // 获取滑动事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getX();

        }
        return super.onTouchEvent(event);
    }
}
