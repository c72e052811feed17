/*
 * Shows a full-screen picker of flow types and returns the choice to its caller. onCreate wires
 * the buttons and attaches an adapter that shares the applista list. It then starts a
 * get_tcap_list request for tcap_group 1 through RunDataAsync, and the handler fills applista from
 * the reply and refreshes the grid. Picking a cell or pressing the all button finishes with result
 * code 2 and a ParentId extra. The cancel button finishes without setting a result, so the caller
 * gets RESULT_CANCELED.
 */
package com.renvora.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.ScrollGridView;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class work_flow_sousuo_activity extends Activity implements View.OnClickListener {
    private ArrayList<single_sousuo_info> applista = new ArrayList<single_sousuo_info>();
    private Button all_btn;
    private Button quxiao_btn;
    private RelativeLayout beijing_r;
    private ScrollGridView mobanb_gridview;

    private SousuoViewAdapter mobanbAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏最上面的bar显的代码
        setContentView(R.layout.work_flow_sousuo_activity);
        this.initView();
        // setGridView runs before getData so that mobanbAdapter is already set when a reply
        // reaches the handler, which calls notifyDataSetChanged on it.
        setGridView();
        getData();
    }

    //获取控件
    private void initView() {
        all_btn = (Button) findViewById(R.id.all_btn);
        quxiao_btn = (Button) findViewById(R.id.quxiao_btn);
        beijing_r = (RelativeLayout) findViewById(R.id.beijing_r);
        all_btn.setOnClickListener(this);
        quxiao_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all_btn) {
            Intent intent = new Intent();
            // The all button returns an empty ParentId with the same result code 2 as a cell
            // click, so the caller must tell the two apart by the value.
            intent.putExtra("ParentId", "");
            setResult(2, intent);
            finish();
        } else if (id == R.id.quxiao_btn) {
            finish();
        }
    }

    //初始化组建
    private void setGridView() {
        mobanb_gridview = (ScrollGridView) findViewById(R.id.mobanb_gridview);
        mobanbAdapter = new SousuoViewAdapter(this, applista);
        mobanb_gridview.setAdapter(mobanbAdapter);//从全部应用中添加应用适配器

        /**给从全部应用中添加应用增加监听*/
        mobanb_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // The tag set in getView carries the entry. A cell without a tag gives null,
                    // so getID throws, the catch logs the error and the screen stays open.
                    single_sousuo_info mobanInfo = (single_sousuo_info) view.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("ParentId", mobanInfo.getID());
                    setResult(2, intent);
                    finish();

                } catch (Exception e) {
                    PrintUtils.printStackTrace(e);

                }
            }
        });
    }

    //获取数据
    private void getData() {

        //获取模板界面数据
        getSousuoTypeList Mokuaia = new getSousuoTypeList();
        // Only tcap_group is set. The other filters stay null, and PacketData leaves them out of
        // the request.
        Mokuaia.tcap_group = "1";
        Mokuaia.dataHandler = MokuaiaHandler;
        Mokuaia.RunDataAsync();
    }



    private Handler MokuaiaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            single_base_info single_base_info = new single_base_info();
            try {
                // arg1 0 marks a parsed reply in obj, and any other value shows a toast.
                if (msg.arg1 == 0) {
                    single_base_info = (single_base_info)msg.obj;
                    if (single_base_info.getResult() != null && ((ArrayList) single_base_info.getResult()).size() > 0) {
                        for (int i = 0; i < ((ArrayList) single_base_info.getResult()).size(); i++) {

                            // Entries whose tcap_name contains 报销 are skipped. A null tcap_name
                            // throws here and ends the loop, and entries added before it stay in
                            // applista.
                            boolean flag = ((single_sousuo_info) ((ArrayList) single_base_info.getResult()).get(i)).getTcap_name().
                                    contains("报销");
                            if (flag) {
                                System.out.println("存在包含关系，因为返回的值不等于-1");
                            } else {
                                // Each kept entry becomes a new object that holds only tcap_name
                                // and ID, which is all the grid and the click handler read.
                                single_sousuo_info applicationInfo_1 = new single_sousuo_info();
                                applicationInfo_1.setTcap_name(((single_sousuo_info) ((ArrayList) single_base_info.getResult()).get(i)).getTcap_name());
                                applicationInfo_1.setID(((single_sousuo_info) ((ArrayList) single_base_info.getResult()).get(i)).getID());
                                applista.add(applicationInfo_1);
                                System.out.println("不存在包含关系，因为返回的值等于-1");
                            }

                        }

                    }
                } else {
                    Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
                }

            } catch (Exception ex) {

            }
            // Runs after the try even when parsing or the loop failed, so the grid shows whatever
            // was added before the failure.
            mobanbAdapter.notifyDataSetChanged();
        }
    };

}
