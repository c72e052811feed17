/*
 * Shows one circle's certification requests in a pull-to-refresh list, filtered by a status code
 * and loaded page by page from a server request. Every load goes through gerrenzhengdata, which
 * reads the shared fields rz_status and strCurrentPage. Callers set isRefresh first, and
 * renzhengHandler uses it to decide whether the reply replaces or extends shenhedatas. That list
 * is the same object the adapter holds, so the handler edits it in place and then notifies the
 * adapter. A pull, a filter choice or a return from the detail screen reloads page one, and
 * reaching the bottom appends the next page.
 */
package com.renvora.jngs.yonghurenzheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.OnGetNextPage;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;

public class renzhengshenhe_list_activity extends AbstractCwdtActivity_toolbar {

    private renzhengshenhe_list_Adapter shenheAdapter;
    private PullToRefreshListView shenhelist;
    /**
     * Shared with the adapter by reference; only the handler changes its contents.
     */
    private ArrayList<singlerenzhengshenhedata> shenhedatas = new ArrayList<>();
    /**
     * True makes the next reply replace the list, false makes it append; it must be set before
     * each load starts.
     */
    private boolean isRefresh;

    private singleshangquandata shangquandata=new singleshangquandata();

    /**
     * Current filter, sent with each request and passed to the detail screen; it starts on the
     * pending status to match the initial title.
     */
    private String rz_status="0";

    private ShenherenzhengDao  shenheDao=new ShenherenzhengDao();
    /**
     * 定义下拉框
     **/
    private PopupWindow popupWindow;
    private View popupview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renzhengshenhe_list);
        PrepareComponents();
        SetAppTitle("待认证");

        // The launching intent must carry extras with a "shangquandata" entry; its id is the
        // circle id sent on every request.
        shangquandata = (singleshangquandata) this.getIntent().getExtras().getSerializable("shangquandata");

        PreparePullListView();

        right_img.setVisibility(View.VISIBLE);
        right_img.setBackgroundResource(R.drawable.weidu_tongzhi);
        ((TextView) findViewById(R.id.right_img_text)).setText("筛选");

        right_img.setOnClickListener(view->{
            showWindow(view);
        });

        gerrenzhengdata();
    }



    private void showWindow(View v) {
        // A previous popup is dismissed before a new one is built, so repeated taps do not stack
        // popups.
        if (popupWindow != null) {

            popupWindow.dismiss();
        }
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        popupview = layoutInflater.inflate(R.layout.popupview_renzheng, null);
        //对弹出框的高度和宽度进行设置
        popupWindow = new PopupWindow(popupview, getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);// 设置为true，这样点击外面PopupWindow就会消失
        // Focus, outside touch and a background drawable together let a tap outside the popup
        // close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowManager = (WindowManager) this
                .getSystemService(Activity.WINDOW_SERVICE);

        // Anchored directly below the tapped view with no offset, at the full display width set
        // above.
        popupWindow.showAsDropDown(v,0,0);
        LinearLayout dairenzheng_l=(LinearLayout) popupview.findViewById(R.id.dairenzheng_l);
        LinearLayout tongguorenzheng_l=(LinearLayout) popupview.findViewById(R.id.tongguorenzheng_l);
        LinearLayout bohuirenzheng_l=(LinearLayout) popupview.findViewById(R.id.bohuirenzheng_l);

        // Each of the three options resets to page one in replace mode, switches rz_status,
        // reloads and retitles the screen, then closes the popup.
        dairenzheng_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh=true;
                strCurrentPage="1";
                rz_status="0";
                gerrenzhengdata();
                SetAppTitle("待认证");
                popupWindow.dismiss();
            }
        });
        tongguorenzheng_l.setOnClickListener(view->{
            isRefresh=true;
            strCurrentPage="1";
            rz_status="1";
            gerrenzhengdata();
            SetAppTitle("通过认证");
            popupWindow.dismiss();
        });
        bohuirenzheng_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRefresh=true;
                strCurrentPage="1";
                rz_status="2";
                gerrenzhengdata();
                SetAppTitle("驳回历史");
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Builds a new request object per call with the circle id, current filter and page; the reply
     * is delivered to renzhengHandler.
     */
    private void gerrenzhengdata(){
            getdaishenhedatas getdaishenhedatas=new getdaishenhedatas();
        getdaishenhedatas.dataHandler=renzhengHandler;
        getdaishenhedatas.sqid=shangquandata.id;
        getdaishenhedatas.rz_status=rz_status;
        getdaishenhedatas.currentPage=strCurrentPage;
        getdaishenhedatas.RunDataAsync();
    }

    private Handler renzhengHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ArrayList<singlerenzhengshenhedata> retlist=new ArrayList<>();
            // arg1 0 marks a successful reply whose obj is the row list; any other value carries
            // an error text in obj.
            if (msg.arg1 == 0) {

                // Clearing happens only once a successful reply arrives, so a failed refresh keeps
                // the rows already shown.
                if(isRefresh) {
                    shenhedatas.clear();
                }
                retlist=(ArrayList<singlerenzhengshenhedata>) msg.obj;
                // Only the pending filter's first page writes the stored count for this circle,
                // set to the number of rows in this reply, e.g. 0 for an empty reply.
                if("0".equals(rz_status) && "1".equals(strCurrentPage)){
                    if( retlist.size()==0){
                        shenheDao.UpdateShenheCount_from_shangquanid(shangquandata.id,0);
                    }else{
                        shenheDao.UpdateShenheCount_from_shangquanid(shangquandata.id,retlist.size());
                    }
                }

                // Sent after every successful reply, whatever the filter or page.
                Tools.SendBroadCast(getApplicationContext(),"BROADCAST_SHUAXINWEIDU");

                shenhedatas.addAll(retlist);

            } else {

                Tools.ShowToast((String) msg.obj);
            }
            // On failure retlist is still the empty list made above, so the list view is told that
            // zero rows arrived.
            shenhelist.dataComplate(retlist.size(), 0);
            shenheAdapter.notifyDataSetChanged();
        }
    };

    private void PreparePullListView() {
        shenhelist = (PullToRefreshListView) findViewById(R.id.lv_policylist);

        // The adapter receives shenhedatas itself, which is why the handler needs only
        // notifyDataSetChanged after editing it.
        shenheAdapter = new renzhengshenhe_list_Adapter(this, shenhedatas);
        shenhelist.setAdapter(shenheAdapter);
        /**
         * @描述 : 分页到达底部时，按当前页数 page 拉取下一页数据
         */
        shenhelist.setOnGetNextPage(new OnGetNextPage() {

            @Override
            public boolean OnGetNextPage(int firstRow, int page, int pageRows,
                                         int visibleRows) {
                // Append mode with the page number the list view supplies; for example, page 3
                // sends "3" along with the current filter.
                isRefresh=false;
                strCurrentPage = String.valueOf(page);

                gerrenzhengdata();

                return false;
            }

        });

        /**
         * @描述 : 实现下拉刷新
         */
        shenhelist.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                isRefresh = true;
                strCurrentPage = "1";

                gerrenzhengdata();
            }
        });


        shenhelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

                // The tag is the row item set by the adapter; header and footer views are rejected
                // just below, before it is used.
                singlerenzhengshenhedata downInfo = (singlerenzhengshenhedata) view.getTag();

                try {
                    if (shenhelist.isHeaderOrFooter(view)) {
                        return;
                    }
                    Intent intent = new Intent(renzhengshenhe_list_activity.this, yonghushenhe_activity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("datas",downInfo);
                    intent.putExtras(bundle);
                    // The detail screen gets the item and the active filter, and request code 10
                    // makes its return trigger a reload.
                    intent.putExtra("rz_status",rz_status);
                    startActivityForResult(intent,10);

                } catch (Exception e) {

                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 10 reloads page one of the current filter, replacing the
        // list.
        if(requestCode==10){
            isRefresh=true;
            strCurrentPage="1";
            gerrenzhengdata();
        }
    }
}
