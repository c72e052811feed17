/*
 * Shows a paged, pull-to-refresh list of WuZiBase records loaded through GetchangciData, with
 * goumai_uid set to the id in Const.gz_userinfo. The list callbacks, the filter dialog opened from
 * JiaoYiXiaoxi_Activity.right_btn, getShaixuan and onActivityResult all share the paging fields
 * strCurrentPage and isRefresh and the filter fields. Each of them sets that state and then calls
 * getchangcidata. The request runs asynchronously and its reply reaches jiaoyiwuziHandler, which
 * replaces or extends wuziDatas according to isRefresh and then updates the list and adapter built
 * in onActivityCreated.
 */
package com.renvora.sdny.shichang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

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
import com.renvora.sdny.shichang.ui.activity.Changcixiangqing_Activity;
import com.renvora.sdny.shichang.ui.activity.JiaoYiXiaoxi_Activity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.uitl.TextUtil;

import java.util.ArrayList;

public class WofaqiFragment extends Fragment {

    private PullToRefreshListView wofaqi_list;
    private WuZiJiaoYiAdapter wofaqiAdapter;

    /**
     * Handed to the adapter once at creation; after that it is only cleared or appended in place
     * and never reassigned.
     */
    private ArrayList<WuZiBase> wuziDatas = new ArrayList<>();

    /**
     * True when the next reply should replace the rows (a page 1 reload) and false when it should
     * be appended (a next-page load).
     */
    private boolean isRefresh = true;
    /**
     * Sent as currentPage; starts at 1, is reset to 1 by every reload and is raised by one before
     * each next-page request.
     */
    private int strCurrentPage = 1;
    /**
     * Read from the host activity's "ccids" intent extra in onActivityCreated, where null or empty
     * becomes "", and then sent unchanged with every request.
     */
    private String ccids;

    //筛选
    private String  ccbianhao;
    /**
     * Stays null until the dialog or getShaixuan sets it and is sent as it is, null included; the
     * dialog only ever writes "1" or "0" here.
     */
    private String  dingxiang;
    private String hetongStatus;
    //认购状态筛选
    private String rengouStatus="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.wofaqi_fragment, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up through the activity rather than the inflated view, which works because by
        // onActivityCreated the fragment's layout is attached to the activity.
        wofaqi_list = getActivity().findViewById(R.id.wofaqi_list);
        wofaqiAdapter = new WuZiJiaoYiAdapter(getActivity(), wuziDatas);

        wofaqi_list.setAdapter(wofaqiAdapter);

        // Next page: for example, with page 1 shown this sets strCurrentPage to 2 and isRefresh to
        // false, so the handler appends the new rows instead of replacing them.
        wofaqi_list.setOnGetNextPage((pageToLoad, firstVisibleItem, visibleItemCount, totalItemCount) -> {
            isRefresh = false;
            strCurrentPage++;
            getchangcidata();
            return false;
        });

        // A pull-down reload starts again at page 1, and its reply replaces the current rows.
        wofaqi_list.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = 1;
            getchangcidata();
        });

        wofaqi_list.setOnItemClickListener((parent,view,position,id)-> {
            // Header and footer rows carry no record, so clicks on them are ignored.
            if (wofaqi_list.isHeaderOrFooter(view)) return;
            // Expects each data row's tag to hold the WuZiBase shown in that row.
            WuZiBase base = (WuZiBase) view.getTag();
            Intent intent=new Intent(getActivity(), Changcixiangqing_Activity.class);
            intent.putExtra("type","wofaqi");
            intent.putExtra("data",base.ccid);
            // onActivityResult matches request code 1024 and reloads page 1 whatever result code
            // comes back.
            startActivityForResult(intent,1024);
        });

        ccids=getActivity().getIntent().getStringExtra("ccids");
        if (TextUtils.isEmpty(ccids)){
            ccids="";
        }
        // The first load asks for page 1 with isRefresh still at its initial true.
        getchangcidata();
    }

    /**
     * 切换fragment是否显示，显示时更改右上角选项
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Binds the activity's shared right_btn when this page becomes visible, so the dialog that
        // button opens reads and writes this fragment's filters.
        if (isVisibleToUser){
            setClickListener();
        }
    }

    private void setClickListener() {

        // Each click builds a new dialog; convertView restores the current filter values into its
        // widgets and only then wires their listeners.
        JiaoYiXiaoxi_Activity.right_btn.setOnClickListener(v -> SimpleDialog
                .init()
                .setLayoutId(R.layout.popup_market_bidd_search_dingxiang)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {

                        final EditText_Del edtClNum = (EditText_Del) holder.getView(R.id.edt_wuzi_num);
                        // Prefills the text box with the value stored at the last confirm.
                        if (!TextUtil.isEmpty(ccbianhao)) {
                            edtClNum.setText(ccbianhao);
                        }

                        RadioGroup rgDingxiang = (RadioGroup) holder.getView(R.id.rg_dingxiang);
                        // Null and "" leave the group unchecked; "1" checks the yes button and any
                        // other value checks the no button.
                        if (dingxiang!=null) {
                            if (!"".equals(dingxiang)) {
                                rgDingxiang.check("1".equals(dingxiang)?R.id.rb_dingxiang_y:R.id.rb_dingxiang_n);
                            }
                        }
                        // The listener is attached after the restoring check() call, so restoring
                        // does not write the field back. After this, each pick writes dingxiang at
                        // once, even if the dialog is closed without confirming. Ids other than
                        // the two buttons leave it unchanged.
                        rgDingxiang.setOnCheckedChangeListener((group, checkedId) -> {
                            if (checkedId==R.id.rb_dingxiang_y){
                                dingxiang="1";
                            }else if (checkedId==R.id.rb_dingxiang_n){
                                dingxiang="0";
                            }
                        });


                        RadioGroup group = (RadioGroup) holder.getView(R.id.rg_hetong);

                        if (hetongStatus!=null){
                            if (!"".equals(hetongStatus)){
                                // Values other than "6", "5" and "1" leave the contract group
                                // unchecked.
                                switch (hetongStatus){
                                    case "6":
                                        group.check(R.id.rg_rb_hetong_ok);
                                        break;
                                    case "5":
                                        group.check(R.id.rg_rb_hetong_overtime);
                                        break;
                                    case "1":
                                        group.check(R.id.rg_rb_hetong_no);
                                        break;
                                }
                            }
                        }

                        group.setOnCheckedChangeListener((group1, checkedId) -> {

                            // Any id outside the three buttons, such as the -1 that a cleared
                            // RadioGroup reports, resets hetongStatus to "".
                            switch (checkedId){
                                case R.id.rg_rb_hetong_ok:
                                    hetongStatus="6";
                                    break;
                                case R.id.rg_rb_hetong_overtime:
                                    hetongStatus="5";
                                    break;
                                case R.id.rg_rb_hetong_no:
                                    hetongStatus="1";
                                    break;
                                default:
                                    hetongStatus="";
                                    break;
                            }

                        });




                        RadioGroup rengourb = (RadioGroup) holder.getView(R.id.mrg_rengou_status);

                        if (rengouStatus!=null){
                            if (!"".equals(rengouStatus)){
                                // "1" to "4" each check one rengou button; any other value checks
                                // nothing.
                                switch (rengouStatus){
                                    case "1":
                                        rengourb.check(R.id.mrg_rb_rengou_ok);
                                        break;
                                    case "2":
                                        rengourb.check(R.id.mrg_rb_rengou_no);
                                        break;
                                    case "3":
                                        rengourb.check(R.id.mrg_rb_rengou_revoke);
                                        break;
                                    case "4":
                                        rengourb.check(R.id.mrg_rb_rengou_overtime);
                                        break;
                                }
                            }
                        }
                        rengourb.setOnCheckedChangeListener((mygroup, checkedId) -> {

                            // As with the contract group, an unknown id resets the filter to "".
                            switch (checkedId){
                                case R.id.mrg_rb_rengou_no:
                                    rengouStatus="2";
                                    break;
                                case R.id.mrg_rb_rengou_revoke:
                                    rengouStatus="3";
                                    break;
                                case R.id.mrg_rb_rengou_ok:
                                    rengouStatus="1";
                                    break;
                                case R.id.mrg_rb_rengou_overtime:
                                    rengouStatus="4";
                                    break;
                                default:
                                    rengouStatus="";
                                    break;
                            }
                        });


                        holder.getView(R.id.tv_dbd_ok).setOnClickListener((view)-> {
                            // Blank or whitespace-only input becomes "", so ccbianhao is never
                            // null after a confirm.
                            String strGongysbt = edtClNum.getText().toString().trim();
                            if (TextUtil.isEmpty(strGongysbt)) {
                                ccbianhao = "";
                            } else {
                                ccbianhao = strGongysbt;
                            }
                            // Only this button reloads: it starts at page 1 with every current
                            // filter and then closes the dialog.
                            strCurrentPage = 1;
                            isRefresh = true;
                            getchangcidata();
                            dialog.dismiss();
                        });
                    }
                })
                .setShowBottom(true)
                .show(getActivity().getSupportFragmentManager()));
    }

    //按条件筛选并刷新
    public void getShaixuan(String ccbianhao,String dingxiang){
        // Replaces only the number and dingxiang filters, keeps hetongStatus and rengouStatus,
        // then reloads from page 1 as a pull-down refresh does.
        this.ccbianhao=ccbianhao;
        this.dingxiang=dingxiang;
        strCurrentPage=1;
        isRefresh=true;
        getchangcidata();
    }

    private void getchangcidata() {
        // A new request object is built for each call and filled from the fields as they are now,
        // so a filter changed later does not affect a request already started. hasjiaoyi "1" and
        // isjingjia "0" are the same on every call here.
        GetchangciData getchangciData=new GetchangciData();
        getchangciData.rengou_status=rengouStatus;
        getchangciData.sign_status = hetongStatus;
        getchangciData.dataHandler=jiaoyiwuziHandler;
        getchangciData.goumai_uid= Const.gz_userinfo.id;
        getchangciData.hasjiaoyi="1";
        getchangciData.ccid=ccids;
        getchangciData.isdingxiang = dingxiang;
        getchangciData.sp_ccbt = ccbianhao;
        getchangciData.isjingjia="0";
        getchangciData.currentPage = String.valueOf(strCurrentPage);
        // Runs asynchronously; the result comes back later as a Message to jiaoyiwuziHandler.
        getchangciData.RunDataAsync();
    }

    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that creates the
     * fragment and handles replies there.
     */
    private Handler jiaoyiwuziHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            ArrayList<WuZiBase> baseList = new ArrayList<>();
            // An arg1 of 0 means success, with an ArrayList<WuZiBase> in obj. isRefresh is read
            // when the reply arrives, so it reflects the request started most recently.
            if (msg.arg1 == 0) {
                baseList = (ArrayList<WuZiBase>) msg.obj;

                if (isRefresh){
                    wuziDatas.clear();
                }
                wuziDatas.addAll(baseList);
            } else {
                // On failure wuziDatas is left as it was and baseList stays empty.
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }

            // Reports how many rows just arrived, which is 0 on failure.
            wofaqi_list.dataComplate(baseList.size());

            wofaqiAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the detail screen reloads page 1; resultCode and data are not checked.
        if (requestCode==1024){
            isRefresh = true;
            strCurrentPage = 1;
            getchangcidata();
        }
    }
}
