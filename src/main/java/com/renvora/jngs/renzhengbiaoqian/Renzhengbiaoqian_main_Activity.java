/*
 * Shows a list of certification tags for the user to pick, and returns the chosen one to the
 * calling activity. onCreate lays out the screen, binds retRows to the list adapter, then starts
 * an asynchronous fetch. kefuHandler receives the result on the main thread, appends the rows to
 * the same list the adapter holds, and refreshes the view. Tapping a row puts that row's data
 * object into the result Intent under "renzhengdatas" with RESULT_OK and closes the screen.
 */
package com.renvora.jngs.renzhengbiaoqian;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

/*
* 认证标签选择
*/
public class Renzhengbiaoqian_main_Activity extends AbstractCwdtActivity_toolbar {

    private ListView renzhenglist;
    /**
     * The adapter holds this same list by reference, so the handler only appends to it and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private ArrayList<singlekefutagsdata> retRows = new ArrayList<singlekefutagsdata>();
    private renzhengbiaoqianlistAdapter renzhengadapter;
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzhengbiaoqian_list_activity);
        PrepareComponents();
        SetAppTitle("选择标签");
        // The list and adapter must exist before the fetch starts, because kefuHandler calls
        // notifyDataSetChanged on renzhengadapter.
        InitListView();
        getkefusertags();
    }


    private void InitListView() {
        renzhengadapter = new renzhengbiaoqianlistAdapter(this, retRows);
        renzhenglist = (ListView) findViewById(R.id.renzhenglist);
        renzhenglist.setAdapter(renzhengadapter);
        renzhenglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item is read from the clicked view's tag, not looked up in retRows by
                // position.
                singlekefutagsdata itemdata = (singlekefutagsdata) view.getTag();
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                extras.putSerializable("renzhengdatas", itemdata);
                intent.putExtras(extras);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    private Handler kefuHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlekefutagsdata> rows = new ArrayList<singlekefutagsdata>();
            // An arg1 of 0 means success, and an empty result leaves the list unchanged. Any other
            // value shows the failure toast and keeps whatever rows are already shown.
            if (msg.arg1 == 0) {
                rows = (ArrayList<singlekefutagsdata>) msg.obj;
                if (rows.size() > 0) {
                    retRows.addAll(rows);
                    renzhengadapter.notifyDataSetChanged();
                }
            } else {
                Tools.ShowToast("认证标签获取失败！请返回重试");
            }
        }

    };

    private void getkefusertags() {
        get_kfuser_tagsdatas dataproc = new get_kfuser_tagsdatas();
        dataproc.dataHandler = kefuHandler;
        dataproc.RunDataAsync();
    }
}
