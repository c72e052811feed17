/*
 * Shows a paged, pull-to-refresh list of vehicle records and returns the tapped one to the caller.
 * onCreate builds the list view and its adapter over one shared ArrayList, then requests the first
 * page. Each refresh or next-page event sets isRefresh and strCurrentPage before calling
 * get_baoxiao_list, which starts a get_cheliang_list request whose result reaches
 * baoxiaoDataHandler. The handler clears the shared list only when isRefresh is true, appends the
 * returned rows, and redraws. A tap on a data row puts that row in the result Intent under
 * "cl_info" with result code 2001 and closes the screen.
 */
package com.renvora.workflow.wodeqianpi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.single_base_info;

import java.util.ArrayList;

public class Yongche_listdata_activity extends AbstractCwdtActivity {

    private PullToRefreshListView Policylist;
    /**
     * Shared by reference with PolicyAdapter, so the handler changes it in place and the adapter
     * sees the change without setList.
     */
    private ArrayList<single_cheliang_info> arrPolicy;
    private cheliang_list_Adapter PolicyAdapter;
    //当前页
    public String strCurrentPage = "1";
    /**
     * True means the next result replaces the rows; false means it is appended after them.
     */
    private boolean isRefresh;
    private String aid = "";

    //region 初始化 数据 adapter事件处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化本页面的window
        setContentView(R.layout.yongche_listdata_activity);
        //映射本页面中所有的UI组件
        PrepareComponents();
        SetAppTitle("车辆信息");
        //加载类别数据列表
        PreparePullListView();
        // strCurrentPage starts at "1" and isRefresh starts false, so the first page is appended
        // to the still-empty list.
        get_baoxiao_list();
    }

    /**
     * 初始化列表
     */
    private void PreparePullListView() {
        arrPolicy = new ArrayList<>();
        Policylist = (PullToRefreshListView) findViewById(R.id.lv_policylist);

        //新建并配置Adapter
        PolicyAdapter = new cheliang_list_Adapter(
                Yongche_listdata_activity.this, arrPolicy);
        //为listview设定Adapter
        Policylist.setAdapter(PolicyAdapter);
        //为列表对象设置按页获取事件
        Policylist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int startIndex, int page,
                                         int pagesize, int pageIndex) {
                //执行获取下一页数据的操作
                isRefresh = false;
                strCurrentPage = String.valueOf(page);
                get_baoxiao_list();

                return false;
            }
        });
        Policylist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and replaces the rows. For example, after three
                // pages have loaded, a refresh leaves only page 1.
                isRefresh = true;
                strCurrentPage = "1";
                get_baoxiao_list();
            }
        });
        //设置数据列表单击事件
        Policylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterview,
                                    View view, int position, long id) {
                single_cheliang_info single_data = new single_cheliang_info();
                // The record is read from the tag that cheliang_list_Adapter.getView sets on each
                // row view, not looked up by position.
                single_data = (single_cheliang_info) view.getTag();
                try {
                    //确定事件的来源
                    if (Policylist.isHeaderOrFooter(view)) {
                        //单击的是列表头和脚不处理

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("cl_info", single_data);
                        // The caller has to check for result code 2001 and read the "cl_info"
                        // extra.
                        setResult(2001, intent);
                        finish();
                    }
                } catch (Exception e) {
                    ;
                }

                return;
            }
        });
    }

    /**
     * A success has arg1 0 and a single_base_info in obj. Any other arg1 shows a toast and leaves
     * the current rows unchanged.
     */
    private Handler baoxiaoDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            single_base_info<ArrayList<single_cheliang_info>> baseinfo = new single_base_info<>();

            //快速检查数据显示状态
            if (msg.arg1 == 0) {
                //获取数据成功
                if (isRefresh) {
                    arrPolicy.clear();
                }
                baseinfo = (single_base_info<ArrayList<single_cheliang_info>>) msg.obj;
                arrPolicy.addAll(baseinfo.getResult());
            } else {
                //快速显示提示窗口
                Tools.ShowToast("数据获取不成功，请确认网络是否已经连接");
            }
            // This runs on success and on failure, so the list view is always given the current
            // total row count.
            Policylist.dataComplate(arrPolicy.size(), 0);
            PolicyAdapter.notifyDataSetChanged();
        }
    };

    private void get_baoxiao_list() {
        // Each page load uses a new request object, and its reply is posted to baoxiaoDataHandler.
        final get_cheliang_list chenli = new get_cheliang_list();
        //生成参数并且投递任务

        chenli.currentPage =strCurrentPage;
        //设定handler用于接收返回值
        chenli.dataHandler = baoxiaoDataHandler;
        //开始执行异步线程
        chenli.RunDataAsync();
    }
}
