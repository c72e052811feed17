/*
 * Shows the list of circles of interest. onCreate sets up the list with an adapter over datas,
 * shows a progress dialog and starts an asynchronous load of page 1 through getshangquanlistData.
 * dataHandler receives the reply, closes the dialog, and then either replaces the contents of
 * datas or shows a toast. Taps read datas by position, so they see only rows the handler has
 * loaded.
 */
package com.renvora.jngs.gangxingqushangquan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.jngs.nengyuanshangquan.Nengyuanshangquan_activity;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.quanbushangqun.QuanBuPririVex_Adapter;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shangquanlist.getshangquanlistData;
import com.renvora.sdny.shangquanxiangqing.ShangQuanxiangqing_main_activity;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/**
 * The circles the user may be interested in (the full list behind "感兴趣的"); a tap opens the
 * circle, circle "1" on its own screen as in the other circle lists.
 */
public class Ganxingqushangquan_List_activity extends AbstractCwdtActivity_toolbar {

    private ListView listView;
    private QuanBuPririVex_Adapter adapter;
    private ArrayList<singleshangquandata> datas = new ArrayList<singleshangquandata>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ganxingqushangquan_list_activity);
        PrepareComponents();
        SetAppTitle("感兴趣的商圈");
        listView = (ListView) findViewById(R.id.lv_ganxingqu);
        // The adapter holds this same datas list, so notifyDataSetChanged after clear and addAll
        // is enough to refresh the rows.
        adapter = new QuanBuPririVex_Adapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                singleshangquandata data = datas.get(position);
                // Circle id "1" opens Nengyuanshangquan_activity and every other id opens the
                // common detail screen. Both receive the row under the key "shangquandata".
                Intent intent = new Intent(Ganxingqushangquan_List_activity.this,
                        "1".equals(data.id) ? Nengyuanshangquan_activity.class : ShangQuanxiangqing_main_activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shangquandata", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        showProgressDialog("", "加载中...");
        getshangquanlistData task = new getshangquanlistData();
        task.dataHandler = dataHandler;
        // Only the first page is requested; this screen loads no further pages.
        task.currentPage = "1";
        task.RunDataAsync();
    }

    /**
     * Created without a looper while the activity is built, so it runs on the main thread and may
     * touch the views.
     */
    private final Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                datas.clear();
                // When arg1 is 0, obj must be an ArrayList of singleshangquandata; anything else
                // fails the cast.
                datas.addAll((ArrayList<singleshangquandata>) msg.obj);
                adapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };
}
