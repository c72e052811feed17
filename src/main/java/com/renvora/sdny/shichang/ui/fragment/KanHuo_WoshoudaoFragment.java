/*
 * Lists the current user's records as a paged, pull-to-refresh list, loaded by GetchangciData with
 * the user id sent as creatorid, haskanhuo "1", the host activity's ccids extra and an optional
 * search code. Every trigger (first load, pull-down, next page, search dialog, return from detail)
 * first sets isRefresh and strCurrentPage and then calls getchangcidata. changciHandler reads
 * isRefresh when the response arrives to decide whether the new rows replace or extend
 * kanhuo_woshoudaoDatas.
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

public class KanHuo_WoshoudaoFragment extends Fragment {
    private WuZiJiaoYiAdapter      kanhuo_woshoudaoAdapter;
    private PullToRefreshListView  kanhuo_woshoudao_list;
    /**
     * Backing list shared with the adapter; changes show after notifyDataSetChanged.
     */
    private ArrayList<WuZiBase>    kanhuo_woshoudaoDatas  = new ArrayList<>();
    /**
     * Replace-or-append switch read by changciHandler: true replaces, false appends.
     */
    private boolean                isRefresh = true;
    /**
     * One-based page index, converted to a string for the request.
     */
    private int                    strCurrentPage = 1;
    /**
     * Last confirmed search text, sent as sp_ccbt; null before the first search, afterwards "" or
     * trimmed input.
     */
    private String                 ccbianhao;
    private String                 ccids;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from( getContext() ).inflate( R.layout.kanhuo_woshoudao_fragment, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser );
        if(isVisibleToUser) {
            // The host activity's static right_btn is shared by its tabs, so it is rebound here
            // each time this tab is shown and opens this tab's search dialog.
            setClickListener();
        }
    }

    private void setClickListener() {
        KanHuoShenQing_Activity.right_btn.setOnClickListener( (view -> {
            SimpleDialog.init()
                    .setLayoutId( R.layout.popup_market_bidd_search_kanhuo )
                    .setConvertListener( new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
                            final EditText_Del view = (EditText_Del) holder.getView( R.id.edt_wuzi_num );

                            // Shows the previous search so it can be refined.
                            if(!TextUtil.isEmpty(ccbianhao)) {
                                view.setText( ccbianhao );
                            }
                            holder.getView( R.id.tv_dbd_ok ).setOnClickListener( v -> {
                                String s = view.getText().toString().trim();
                                // An empty entry removes the filter. Any confirm reloads from page
                                // 1 in replace mode and then closes the dialog.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        kanhuo_woshoudao_list = (PullToRefreshListView) getActivity().findViewById( R.id.kanhuo_woshoudao_list );
        kanhuo_woshoudaoAdapter = new WuZiJiaoYiAdapter( getActivity(), kanhuo_woshoudaoDatas, 1 );
        kanhuo_woshoudao_list.setAdapter( kanhuo_woshoudaoAdapter );
        // Append mode and the next page number, e.g. page 2 after the first load, set before the
        // request reads them.
        kanhuo_woshoudao_list.setOnGetNextPage( (page, pageSize, offset, flag) -> {
            isRefresh = false;
            strCurrentPage +=  1;
            getchangcidata();
            return false;
        } );
        // Pull-down goes back to page 1 and replaces the rows.
        kanhuo_woshoudao_list.setOnRefreshListener( () -> {
            isRefresh = true;
            strCurrentPage =  1;
            getchangcidata();
        } );
        kanhuo_woshoudao_list.setOnItemClickListener( (AdapterView<?> parent, View view, int position, long id) -> {
            // Tapping a header or footer row does nothing; those rows have no WuZiBase tag.
            if(kanhuo_woshoudao_list.isHeaderOrFooter( view ))
                return;
            WuZiBase wuZiBase = (WuZiBase) view.getTag();
            Intent intent = new Intent( getActivity(), KanHuoxiangqing_Activity.class );
            // Marks the detail screen as opened from this tab, unlike the "wofaqi" tab.
            intent.putExtra( "type", "woshoudao" );
            intent.putExtra( "data", wuZiBase.ccid);
            intent.putExtra( "jiaoyicount", wuZiBase.jiaoyicount);
            // onActivityResult reloads page 1 on any return carrying request code 1024.
            startActivityForResult( intent, 1024 );
        } );
        ccids = getActivity().getIntent().getStringExtra( "ccids" );
        // A null or empty extra is stored as "", so ccid is never null in the request.
        if(ccids == null || "".equals( ccids )) {
            ccids = "";
        }
        // Initial request: page 1, replace mode, no search text yet.
        getchangcidata();
    }

    /**
     * A new task per call captures the current page, filter and user id. The reply is delivered to
     * changciHandler.
     */
    private void getchangcidata() {
        GetchangciData wzsearchTask = new GetchangciData();
        wzsearchTask.dataHandler = changciHandler;
        wzsearchTask.creatorid = Const.gz_userinfo.id;
        wzsearchTask.haskanhuo = "1";
        wzsearchTask.ccid = ccids;
        wzsearchTask.sp_ccbt = ccbianhao;
        wzsearchTask.currentPage = String.valueOf( strCurrentPage );
        wzsearchTask.RunDataAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // The result code is not checked, so any return from the detail screen refreshes the first
        // page.
        if(requestCode == 1024) {
            isRefresh = true;
            strCurrentPage =  1;
            getchangcidata();
        }
    }

    private Handler changciHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
            // Kept empty on failure so dataComplate receives 0.
            ArrayList<WuZiBase> datas = new ArrayList<>();
            // arg1 0 means success with the records in obj. Otherwise the current rows are kept
            // and a retry toast is shown.
            if(msg.arg1 == 0) {
                datas = (ArrayList<WuZiBase>) msg.obj;
                if(isRefresh){
                    kanhuo_woshoudaoDatas.clear();
                }
                kanhuo_woshoudaoDatas.addAll( datas );
            } else {
                Tools.ShowToast( "获取数据失败,检查网络后重试!" );
            }
            // Passes the count of rows in this response, 0 when it failed.
            kanhuo_woshoudao_list.dataComplate( datas.size() );
            kanhuo_woshoudaoAdapter.notifyDataSetChanged();
        }
    };
}
