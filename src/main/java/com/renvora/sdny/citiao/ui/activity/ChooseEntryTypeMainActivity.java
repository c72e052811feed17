/*
 * Two-level entry-type picker. DaLeiFragment is shown first. When a FRAGMENT_CHANGE broadcast
 * arrives with a chosen EntryTypeBase, the receiver stacks ZhongLeiFragment on top, hides the
 * first level and shows the chosen name in the second label. Tapping the first label or pressing
 * back pops that level and resets both labels. The search row opens ChooseEntryTypeSearchActivity,
 * and its pick is forwarded unchanged to this activity's caller.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.util.ReceiverUtils;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.dataopt.GetEntryTypeData;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.citiao.ui.fragment.DaLeiFragment;
import com.renvora.sdny.citiao.ui.fragment.ZhongLeiFragment;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseEntryTypeMainActivity extends BaseAppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    private TextView tvDalei, tvZhongLei;
    private LinearLayout linZhongLei, linSearch;
    private DaLeiFragment daLeiFragment;
    private ZhongLeiFragment zhongLeiFragment;
    private GetEntryTypeData getEntryTypeData;
    private List<EntryTypeBase> mDatas;

    /**
     * Action the receiver filters on; senders must put the chosen EntryTypeBase under the extra
     * "data".
     */
    public static final String FRAGMENT_CHANGE = "CHOOSE_ENTRY_TYPE_FRAGMENT_CHANGE";
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(FRAGMENT_CHANGE)
            ) {
                // There is no null check here, so a broadcast without this extra fails at
                // base.name.
                EntryTypeBase base = (EntryTypeBase) intent.getSerializableExtra("data");//点击的item数据
                //点击大类的
                linZhongLei.setVisibility(View.VISIBLE);
                tvZhongLei.setText(base.name);
                tvDalei.setTextColor(Color.parseColor("#1E90FF"));
                //设置数据，创建fragment替换
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", base);
                zhongLeiFragment.setArguments(bundle);
                // The add goes on the back stack under "zhonglei", so back or a tap on the first
                // label can pop it and remove the second level again.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.choose_suppliestype_fragment, zhongLeiFragment, "zhonglei")
                        .addToBackStack("zhonglei")
                        .commit();
                // This hide is a separate transaction outside the back-stack entry, so popping
                // does not undo it; that is why both back paths show daLeiFragment explicitly.
                getSupportFragmentManager().beginTransaction().show(zhongLeiFragment).hide(daLeiFragment).commit();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_suppliestype_main);
        // Views and both fragments must exist before initReceiver registers the receiver, because
        // its handler touches them.
        initView();
        initData();
        initReceiver();
        setListener();
    }

    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FRAGMENT_CHANGE);
        ReceiverUtils.registerReceiverCompat(this, mReceiver, filter);
    }


    private void initView() {
        tvDalei = (TextView) findViewById(R.id.choose_suppliestype_tv_diyilei);
        tvZhongLei = (TextView) findViewById(R.id.choose_suppliestype_tv_dierlei);
        linZhongLei = (LinearLayout) findViewById(R.id.choose_suppliestype_lin_dierlei);
        linSearch = (LinearLayout) findViewById(R.id.choose_suppliestype_lin_search);
    }

    private void initData() {
        PrepareComponents();
        SetAppTitle("选择分类");
        daLeiFragment = new DaLeiFragment();
        zhongLeiFragment = new ZhongLeiFragment();
        getEntryTypeData = new GetEntryTypeData();
        mDatas = new ArrayList<>();

        // Added without addToBackStack, so the first level is the base that every pop returns to.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.choose_suppliestype_fragment, daLeiFragment, "dalei")
                .commit();
        getSupportFragmentManager().beginTransaction().show(daLeiFragment).commit();

    }

    private void setListener() {
        tvDalei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty back stack only the first level is showing, and the tap does
                // nothing.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {

                    // Show it first, because popping the back stack alone would leave
                    // daLeiFragment hidden.
                    getSupportFragmentManager().beginTransaction().show(daLeiFragment).commit();
                    getSupportFragmentManager().popBackStack();
                    // Undo the receiver's label changes: hide the second label and reset the first
                    // label's color.
                    linZhongLei.setVisibility(View.GONE);
                    tvDalei.setTextColor(Color.parseColor("#A5A5A5"));
                }
            }
        });

        linSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseEntryTypeMainActivity.this, ChooseEntryTypeSearchActivity.class);
                startActivityForResult(intent, 1002);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002: {
                //处理回调
                if (resultCode == 1 && data != null) {
                    setResult(1, data);
                    finish();
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onBackPressed() {
        // Resets the labels and shows the first level again before the inherited back handling
        // pops the entry; with an empty stack only the inherited handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            linZhongLei.setVisibility(View.GONE);
            tvDalei.setTextColor(Color.parseColor("#A5A5A5"));
            getSupportFragmentManager().beginTransaction().show(daLeiFragment).commit();
        }
        super.onBackPressed();
    }
}
