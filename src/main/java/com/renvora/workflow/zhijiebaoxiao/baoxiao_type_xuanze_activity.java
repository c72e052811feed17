/*
 * Shows a grid of claim form types fetched asynchronously with getSousuoTypeList and handles the
 * pick. The reply comes back on typeHandler, which appends to applista, the list given to the
 * SousuoViewAdapter, and refreshes the grid; a failed reply only shows a toast. A tap opens the
 * claim screen only for bx_type "1" and closes this screen in every case.
 */
package com.renvora.workflow.zhijiebaoxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.SousuoViewAdapter;
import com.renvora.workflow.getSousuoTypeList;
import com.renvora.workflow.single_base_info;
import com.renvora.workflow.single_sousuo_info;

import java.util.ArrayList;

/**
 * 报销类型选择: lists the expense-claim forms (get_tcap_list with tcap_class "1", 差旅报销). The
 * chosen form opens the claim screen with its ID as "ParentId" and its name as "MenuName"; bx_type
 * "1" is the leader's direct claim (lingdao_baoxiao_activity).
 */
public class baoxiao_type_xuanze_activity extends AbstractCwdtActivity {
    /**
     * Passed to the adapter; the handler appends fetched rows to it.
     */
    private final ArrayList<single_sousuo_info> applista = new ArrayList<single_sousuo_info>();
    private SousuoViewAdapter typeAdapter;
    private String bx_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoxiao_type_xuanze_activity);
        PrepareComponents();
        SetAppTitle("选择报销类型");
        // null when the caller sent no bx_type, in which case a tap only closes the screen.
        bx_type = getIntent().getStringExtra("bx_type");

        GridView gridView = (GridView) findViewById(R.id.mobanb_gridview);
        typeAdapter = new SousuoViewAdapter(this, applista);
        gridView.setAdapter(typeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                single_sousuo_info typeInfo = applista.get(position);
                // Only bx_type "1" has a target screen; for any other value the tap just closes.
                if ("1".equals(bx_type)) {
                    Intent intent = new Intent(baoxiao_type_xuanze_activity.this, lingdao_baoxiao_activity.class);
                    intent.putExtra("ParentId", typeInfo.getID());
                    intent.putExtra("MenuName", typeInfo.getTcap_name());
                    startActivity(intent);
                }
                // Runs on every tap, so this screen does not stay under the claim screen.
                finish();
            }
        });

        // Started after the grid is ready; the reply arrives through typeHandler.
        getSousuoTypeList typeList = new getSousuoTypeList();
        typeList.tcap_class = "1";
        typeList.dataHandler = typeHandler;
        typeList.RunDataAsync();
    }

    /**
     * A field initializer, so the handler exists before onCreate hands it to the request.
     */
    private final Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Success needs arg1 0 and a single_base_info envelope; anything else is reported as a
            // network failure.
            if (msg.arg1 == 0 && msg.obj instanceof single_base_info) {
                Object result = ((single_base_info) msg.obj).getResult();
                // A result that is not an ArrayList adds nothing but still refreshes the grid;
                // each element is cast to single_sousuo_info.
                if (result instanceof ArrayList) {
                    for (Object row : (ArrayList) result) {
                        applista.add((single_sousuo_info) row);
                    }
                }
                typeAdapter.notifyDataSetChanged();
            } else {
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
        }
    };
}
