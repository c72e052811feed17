/*
 * Shows a paged, pull-to-refresh list of WuZiBase records fetched with GetchangciData. The request
 * is filtered by the logged-in user's id as kanhuo_uid, by haskanhuo "1", by the host activity's
 * ccids extra and by an optional search code. The first load, pull-down refresh, next page, the
 * search dialog and a return from the detail screen all set isRefresh and strCurrentPage and then
 * call getchangcidata. The response arrives in jiaoyiwuziHandler, which reads isRefresh to replace
 * or append rows, so each trigger must set both fields before it starts a request.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvora.base.manager.ViewConvertListener;
import com.renvora.base.manager.ViewHolder;
import com.renvora.base.ui.fragment.BaseDialogFragment;
import com.renvora.base.ui.widget.SimpleDialog;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.PullToRefreshListView;
import com.renvora.sdny.shichang.adapter.WuZiJiaoYiAdapter;
import com.renvora.sdny.shichang.dataopt.GetchangciData;
import com.renvora.sdny.shichang.model.WuZiBase;
import com.renvora.sdny.shichang.ui.activity.KanHuoShenQing_Activity;
import com.renvora.sdny.shichang.ui.activity.KanHuoxiangqing_Activity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.ArrayList;

public class KanHuo_WofaqiFragment extends Fragment {
    private WuZiJiaoYiAdapter      kanhuo_wofaqiAdapter;
    private PullToRefreshListView  kanhuo_wofaqi_list;
    /**
     * Same list instance the adapter renders; the handler changes it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<WuZiBase>    kanhuo_wofaqiDatas  = new ArrayList<>();
    /**
     * True makes the next response replace the rows; false appends them as a further page.
     */
    private boolean                isRefresh = true;
    /**
     * One-based page number, sent to the server as a string.
     */
    private int                    strCurrentPage = 1;
    /**
     * Search text from the dialog, sent as sp_ccbt; it stays null until the first confirm, then
     * holds "" or the trimmed input.
     */
    private String                 ccbianhao;
    private String                 ccids;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from( getContext() ).inflate( R.layout.kanhuo_wofaqi_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        kanhuo_wofaqi_list = (PullToRefreshListView) getActivity().findViewById( R.id.kanhuo_wofaqi_list );
        kanhuo_wofaqiAdapter = new WuZiJiaoYiAdapter( getActivity(), kanhuo_wofaqiDatas, 1 );
        kanhuo_wofaqi_list.setAdapter( kanhuo_wofaqiAdapter );
        // Next page switches to append mode and advances the page, e.g. from 1 to 2, before the
        // request reads strCurrentPage.
        kanhuo_wofaqi_list.setOnGetNextPage( (page, pageSize, offset, flag) -> {
            isRefresh = false;
            strCurrentPage +=  1;
            getchangcidata();
            return false;
        } );
        // Pull-down restarts at page 1 in replace mode.
        kanhuo_wofaqi_list.setOnRefreshListener( () -> {
            isRefresh = true;
            strCurrentPage =  1;
            getchangcidata();
        } );
        kanhuo_wofaqi_list.setOnItemClickListener( (AdapterView<?> parent, View view, int position, long id) -> {
            // Header and footer rows hold no WuZiBase tag, so taps on them are ignored.
            if(kanhuo_wofaqi_list.isHeaderOrFooter( view ))
                return;
            // The record is read from the row view's tag rather than looked up by position.
            WuZiBase wuZiBase = (WuZiBase) view.getTag();
            Intent intent = new Intent( getActivity(), KanHuoxiangqing_Activity.class );
            intent.putExtra( "type", "wofaqi" );
            intent.putExtra( "data", wuZiBase.ccid);
            intent.putExtra( "jiaoyicount", wuZiBase.jiaoyicount);
            // Request code 1024 is matched in onActivityResult, which reloads page 1 whatever the
            // result code.
            startActivityForResult( intent, 1024 );
        } );

        ccids = getActivity().getIntent().getStringExtra( "ccids" );
        // A missing or empty extra becomes "", so the task is never given a null ccid.
        if(ccids == null || "".equals( ccids )) {
            ccids = "";
        }
        // First load: page 1 in replace mode, with no search text yet.
        getchangcidata();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        // right_btn is a static button of the host activity. Rebinding it each time this tab
        // becomes visible makes the button open this tab's search dialog.
        if(isVisibleToUser) {
            setClickListener();
        }
    }

    private void setClickListener() {
        //创建searchDialog点击事件
        KanHuoShenQing_Activity.right_btn.setOnClickListener( (view -> {
            SimpleDialog.init()
                    .setLayoutId( R.layout.popup_market_bidd_search_fahuo )
                    .setConvertListener( new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
                            final EditText_Del view = (EditText_Del) holder.getView( R.id.edt_wuzi_num );
                            // Pre-fills the last confirmed search so the user can edit it.
                            if (!TextUtil.isEmpty(ccbianhao)) {
                                view.setText( ccbianhao );
                            }
                            holder.getView( R.id.tv_dbd_ok ).setOnClickListener( v -> {
                                String s = view.getText().toString().trim();
                                // Blank input clears the filter. In either case the list restarts
                                // at page 1 in replace mode before the dialog closes.
                                if(TextUtil.isEmpty( s )) {
                                    ccbianhao = "";
                                } else {
                                    ccbianhao = s;
                                }
                                strCurrentPage = 1;
                                isRefresh = true;
                                getchangcidata();
                                dialog.dismiss();
                            } );

                        }
                    } ).setShowBottom( true )
                    .show(getActivity().getSupportFragmentManager());
        }) );
    }

    /**
     * Builds a fresh task for each request from the current field values; e.g. after two next-page
     * calls it sends currentPage "3". The result comes back through jiaoyiwuziHandler.
     */
    private void getchangcidata() {
        GetchangciData wzsearchTask = new GetchangciData();
        wzsearchTask.dataHandler = jiaoyiwuziHandler;
        wzsearchTask.kanhuo_uid = Const.gz_userinfo.id;
        wzsearchTask.haskanhuo = "1";
        wzsearchTask.ccid = ccids;
        wzsearchTask.sp_ccbt = ccbianhao;
        wzsearchTask.currentPage = String.valueOf( strCurrentPage );
        wzsearchTask.RunDataAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if(requestCode == 1024) {
            isRefresh = true;
            strCurrentPage =  1;
            getchangcidata();
        }
    }

    private Handler jiaoyiwuziHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            // Starts empty so that a failed request reports 0 rows to dataComplate.
            ArrayList<WuZiBase> datas = new ArrayList<>();
            // arg1 of 0 marks success, and obj then holds the page of records. On failure the
            // current rows stay and a toast is shown.
            if(msg.arg1 == 0) {
                datas = (ArrayList<WuZiBase>) msg.obj;
                if(isRefresh){
                    kanhuo_wofaqiDatas.clear();
                }
                kanhuo_wofaqiDatas.addAll( datas );
            } else {
                Tools.ShowToast( "获取数据失败,检查网络后重试!" );
            }
            // Reports how many rows this response delivered, or 0 on failure.
            kanhuo_wofaqi_list.dataComplate( datas.size() );
            kanhuo_wofaqiAdapter.notifyDataSetChanged();
        }
    };

}
