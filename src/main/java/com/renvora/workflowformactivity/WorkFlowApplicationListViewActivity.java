/*
 * Shows a pull-to-refresh list of workflow applications for the task ID, user and step passed in
 * the start extras, loading pages in the background. getTcapApplications sends the current page
 * number to get_workflow_applications, which posts its result to dataHandler. isRefresh, set by
 * the refresh and next-page listeners before each load, tells the handler whether to replace or
 * append the rows. Tapping a row opens the screen whose class name arrived in the extras, passing
 * it the selected application.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 功能：OA 申请列表
 */
public class WorkFlowApplicationListViewActivity extends AbstractCwdtActivity {
    /**
     * Extra keys read from baseBundle in onCreate to fill the fields below.
     */
    public static String EXT_TCAPID = "EXT_TCAPID";
    public static String EXT_USERID = "EXT_USERID";
    public static String EXT_WORKFLOWNAME = "EXT_WORKFLOWNAME";
    //附加字段，查看业务信息的窗口类名
    public static String EXT_WOKFLOW_INFO_VIEWCLASS = "EXT_WOKFLOW_INFO_VIEWCLASS";
    //附加字段，应用当前的步骤
    public static String EXT_WORKSTEP = "EXT_WORKSTEP";

    /**
     * onCreate overwrites these from the extras; only the ID, user and name fields get null
     * replaced by "", so strViewClass and strWorkStep may stay null.
     */
    public String strTcapID = "";
    public String strUserID = "";
    public String strWorkFlowName = "";
    public String strViewClass = "";
    public String strWorkStep = "";

    public PullToRefreshListView lv_applicationlist;
    public TcapApplicationListAdapter appListAdapter;
    public ArrayList<single_tcap_application> listApplications = new ArrayList<single_tcap_application>();
    /**
     * True makes dataHandler clear the list before adding results; false appends them as the next
     * page.
     */
    public Boolean isRefresh;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflowapplication_list_view);
        PrepareComponents();

        strTcapID = baseBundle.getString(EXT_TCAPID);
        strUserID = baseBundle.getString(EXT_USERID);
        strWorkFlowName = baseBundle.getString(EXT_WORKFLOWNAME);
        strViewClass = baseBundle.getString(EXT_WOKFLOW_INFO_VIEWCLASS);
        strWorkStep = baseBundle.getString(EXT_WORKSTEP);

        // A missing class only warns here; every later row tap then fails in Class.forName and
        // shows the not-found toast.
        if (strViewClass == null)
            Tools.ShowToast("请注意，没有指定查看当前业务信息的窗口。");
        if (strTcapID == null) strTcapID = "";
        if (strUserID == null) strUserID = "";
        if (strWorkFlowName == null) strWorkFlowName = "";


        // The first load counts as a refresh, so it starts from an empty list.
        isRefresh = true;
        String appTitle = baseBundle.getString(APP_TITLE);
        if (appTitle == null) appTitle = "任务列表";
        SetAppTitle(appTitle);

        initGui();

        getTcapApplications();
    }

    private void initGui() {
        lv_applicationlist = (PullToRefreshListView) getView(R.id.lv_applicationlist);
        lv_applicationlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The last position is the list's footer row, not an application.
                if (parent.getCount() - 1 == position) {
                    return;
                }

                if (lv_applicationlist.isHeaderOrFooter(view))
                    return;
                // Position 0 is the list header, so the row at position 1 maps to index 0 of
                // listApplications.
                final single_tcap_application selectApp = listApplications.get(position - 1);

                try {
                    // Any failure here, including a null class name or an unknown class, lands in
                    // the catch below.
                    Class<?> cls = Class.forName(strViewClass);
                    Intent appview = new Intent(WorkFlowApplicationListViewActivity.this, cls);
                    // The same ID is sent under two extra keys, and the task itself, which the
                    // task screen shows.
                    appview.putExtra("EXT_CURRENT_APPID", selectApp.ID);
                    appview.putExtra("EXT_APPID", selectApp.ID);
                    appview.putExtra("EXT_CURRENT_APPLICATION", selectApp);

                    startActivity(appview);
                } catch (Exception ex) {
                    Tools.ShowToast("没有找到指定的业务信息查看窗口。");
                }

            }

        });

        lv_applicationlist.setOnGetNextPage(new OnGetNextPage() {
            @Override
            public boolean OnGetNextPage(int total,
                                         int next_page_no, int cur_total, int percount) {
                // 更新列表数据
                isRefresh = false;
                // isRefresh was set false first, so this page's rows are added after the ones
                // already shown.
                strCurrentPage = String.valueOf(next_page_no);
                getTcapApplications();

                return false;
            }
        });

        lv_applicationlist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 更新列表数据
                isRefresh = true;
                strCurrentPage = "1";// 下拉刷新永远是更新第一页的数据
                getTcapApplications();
            }

        });
        // The adapter holds the same list object that dataHandler clears and fills, so
        // notifyDataSetChanged is enough to redraw it.
        appListAdapter = new TcapApplicationListAdapter(this, listApplications);
        lv_applicationlist.setAdapter(appListAdapter);
    }

    /**
     * Builds a fresh request on each call; the page comes from strCurrentPage, so callers must set
     * it first.
     */
    protected void getTcapApplications() {
        get_workflow_applications obj_applications = new get_workflow_applications();
        obj_applications.dataHandler = dataHandler;
        obj_applications.app_tcapid = strTcapID;
        obj_applications.app_userid = strUserID;
        obj_applications.app_workstep = strWorkStep;
        obj_applications.currentPage = strCurrentPage;

        obj_applications.RunDataAsync();
    }

    protected Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only arg1 == 0 is handled; any other value leaves the list and paging state
            // untouched.
            if (msg.arg1 == 0) {
                if (isRefresh) listApplications.clear();
                ArrayList<single_tcap_application> result = (ArrayList<single_tcap_application>) msg.obj;
                //after get the data ,set the listview
                listApplications.addAll(result);
                // Reports how many rows this load returned to the list view.
                lv_applicationlist.dataComplate(result.size(), 0);
                appListAdapter.notifyDataSetChanged();
            }
        }
    };
}
