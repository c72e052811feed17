/*
 * Shows a list of tags fetched from the server and returns the one the user taps to the calling
 * activity. onCreate builds the empty list and its adapter before starting the fetch, because the
 * handler fills that same list. getlistData hands dataReceiveHandler to a getyonghubiaoqianData
 * request. When the reply arrives, arg1 0 replaces the list contents and refreshes the view, and
 * any other value shows an error toast. A tap finishes the activity with RESULT_OK, passing the
 * row's name and id as extras.
 */
package com.renvora.jngs.yonghubiaoqian;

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

public class Yonghubiaoqian_main_Activity extends AbstractCwdtActivity_toolbar {

    private ListView myListView;
    public static boolean isFileUploadf = true;
    private yonghubiaoqianlistAdapter yonghubiaoqian_listAdatpter;
    private boolean isRefresh = false;
    private ArrayList<singleyonghubiaoqianData> localdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yonghubiaoqian_list_activity);
        PrepareComponents();
        SetAppTitle("选择标签");
        InitListView();
        // Must run after InitListView, since the handler writes into localdatas and the adapter
        // created there.
        getlistData();
    }

    //初始化listview
    private void InitListView() {

        localdatas = new ArrayList<singleyonghubiaoqianData>();
        yonghubiaoqian_listAdatpter = new yonghubiaoqianlistAdapter(this, localdatas);
        myListView = (ListView) findViewById(R.id.yonghubiaoqian_lsit);
        myListView.setAdapter(yonghubiaoqian_listAdatpter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the row view's tag, not from localdatas by position, so a
                // row view whose tag is not a singleyonghubiaoqianData would make this cast fail.
                singleyonghubiaoqianData tempdata = (singleyonghubiaoqianData) view.getTag();
                Intent intent = new Intent();
                intent.putExtra("usr_typename", tempdata.usr_typename);
                intent.putExtra("id", tempdata.id);
                // The caller reads the "usr_typename" and "id" extras.
                Yonghubiaoqian_main_Activity.this.setResult(RESULT_OK, intent);
                Yonghubiaoqian_main_Activity.this.finish();
            }

        });
    }

    private Handler dataReceiveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singleyonghubiaoqianData> arr_temp = new ArrayList<>();
            if (msg.arg1 == 0) {
                arr_temp = (ArrayList<singleyonghubiaoqianData>) msg.obj;
                // Clearing and refilling keeps the same list object the adapter was built with, so
                // notifyDataSetChanged sees the new rows; assigning a new list to localdatas would
                // leave the adapter on the old one.
                localdatas.clear();
                localdatas.addAll(arr_temp);
                yonghubiaoqian_listAdatpter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("数据获取出错！");
            }
        }
    };
    protected void getlistData() {

        getyonghubiaoqianData getdata = new getyonghubiaoqianData();
        getdata.dataHandler = dataReceiveHandler;
        getdata.RunDataAsync();

    }


}
