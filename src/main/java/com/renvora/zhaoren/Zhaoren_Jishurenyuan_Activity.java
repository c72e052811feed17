/*
 * Shows the technicians tied to one user as an ExpandableListView whose groups are all expanded
 * and cannot be collapsed. onCreate builds the list and adapter over renyuanData. If an item
 * arrived under "userdata", it then starts get_technician with that user's id and this activity's
 * handler. ZhaorenHandler takes the reply, appends it to renyuanData, refreshes the adapter and
 * expands the groups.
 */
package com.renvora.zhaoren;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Zhaoren_Jishurenyuan_Activity extends AbstractCwdtActivity_toolbar {
    private ExpandableListView jishurenyuan_list;
    private ArrayList<single_jishurenyuan_Item> renyuanData = new ArrayList<>();
    private Zhaoren_jishurenyuan_Adapter jishurenyuan_adapter;
    /**
     * The handler holds the activity only through a WeakReference, so a reply that arrives after
     * the activity has been collected is dropped.
     */
    private Handler JishurenyuanHandler = new ZhaorenHandler(this);
    private single_zhaoren_Item userdata = new single_zhaoren_Item();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhaoren_jishurenyuan_activity);

        PrepareComponents();
        SetAppTitle("技术人员");
        jishurenyuan_list = findViewById(R.id.jishurenyuan_list);
        jishurenyuan_list.setGroupIndicator(null);//取消ExpandableListView默认的左侧三角形
        jishurenyuan_adapter = new Zhaoren_jishurenyuan_Adapter(this, renyuanData);
        jishurenyuan_list.setAdapter(jishurenyuan_adapter);
        jishurenyuan_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Consuming the click stops groups from collapsing; the handler expands them all
                // when data arrives.
                return true;//不让它展开伸缩
            }
        });
        // Without a "userdata" extra no request is made and the list stays empty.
        if (getIntent().getSerializableExtra("userdata") != null) {
            userdata = (single_zhaoren_Item) getIntent().getSerializableExtra("userdata");
            GetrenyuanData();
        }

    }

    private void GetrenyuanData() {
        get_technician gettechnician = new get_technician();
        gettechnician.userid = userdata.usr_id;
        gettechnician.dataHandler = JishurenyuanHandler;
        gettechnician.RunDataAsync();
    }

    /**
     * 消息通知handler
     */
    static class ZhaorenHandler extends Handler {
        WeakReference<Zhaoren_Jishurenyuan_Activity> mActivity;

        public ZhaorenHandler(Zhaoren_Jishurenyuan_Activity activity) {
            mActivity = new WeakReference<Zhaoren_Jishurenyuan_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Zhaoren_Jishurenyuan_Activity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }
            ArrayList<single_jishurenyuan_Item> arrayList = new ArrayList<>();
            // arg1 == 0 is taken as success, with the list in msg.obj; any other value only shows
            // an error toast. Rows are appended, not replaced.
            if (msg.arg1 == 0) {
                arrayList = (ArrayList<single_jishurenyuan_Item>) msg.obj;
                theActivity.renyuanData.addAll(arrayList);
                theActivity.jishurenyuan_adapter.notifyDataSetChanged();
                // The count is read once, before expanding, and each index below it is expanded. A
                // count of zero means nothing came back, and a toast says so.
                int groupCount = theActivity.jishurenyuan_list.getCount();
                for (int i = 0; i < groupCount; i++) {
                    theActivity.jishurenyuan_list.expandGroup(i);
                }
                if (groupCount == 0) {
                    Tools.ShowToast("此订单未查询到相关数据！");
                }
            } else {
                Tools.ShowToast("获取数据错误,请检查网络后重试！");
            }
        }
    }


}
