/*
 * Lists WuZiBase records page by page with pull-to-refresh, loaded through GetchangciData with
 * creatorid set to the id in Const.gz_userinfo. The records are filtered by a number, a dingxiang
 * flag, and contract and rengou status values chosen in a dialog. Becoming visible binds
 * JiaoYiXiaoxi_Activity.right_btn to that dialog. The list callbacks, the dialog's confirm button
 * and onActivityResult all set strCurrentPage and isRefresh before calling getchangcidata. Replies
 * reach changciHandler, which clears or extends wuziDatas, moves the page number back when a
 * next-page load fails, and refreshes the list and adapter set up in onActivityCreated.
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

public class WoshoudaoFragment extends Fragment {

    private PullToRefreshListView woshoudao_list;
    private WuZiJiaoYiAdapter woshoudaoAdapter;

    /**
     * Given to the adapter once and then only cleared or appended in place, never replaced by
     * another list.
     */
    private ArrayList<WuZiBase> wuziDatas = new ArrayList<>();

    /**
     * Chooses what the next reply does: true replaces the rows, false appends to them.
     */
    private boolean isRefresh = true;
    /**
     * Page requested next; 1 after any reload, increased before a next-page load and decreased
     * again if that load fails.
     */
    private int strCurrentPage = 1;
    /**
     * Taken from the activity's "ccids" extra, with null or empty stored as "", and sent with
     * every request.
     */
    private String ccids;

    //筛选
    private String shouccbianhao;
    /**
     * shouccbianhao, shoudingxiang, hetongStatus and rengouStatus all start null and are sent as
     * null until the dialog sets them.
     */
    private String shoudingxiang;

    private String hetongStatus;

    //认购状态筛选
    private String rengouStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return LayoutInflater.from(getContext()).inflate(R.layout.woshoudao_fragment, container,false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Points the shared right_btn at this fragment's dialog whenever this page is shown, so
        // the dialog edits these filters.
        if (isVisibleToUser) {
            setClickListener();
        }
    }

    private void setClickListener() {

        // A fresh dialog is built on every click; convertView fills its widgets from the current
        // fields before listening for changes.
        JiaoYiXiaoxi_Activity.right_btn.setOnClickListener((view)-> SimpleDialog
                .init()
                .setLayoutId(R.layout.popup_market_bidd_search_dingxiang)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {

                        final EditText_Del edtClNum = (EditText_Del) holder.getView(R.id.edt_wuzi_num);
                        // Shows the number stored at the last confirm, if there is one.
                        if (!TextUtil.isEmpty(shouccbianhao)) {
                            edtClNum.setText(shouccbianhao);
                        }

                        RadioGroup rgDingxiang = (RadioGroup) holder.getView(R.id.rg_dingxiang);
                        if (shoudingxiang!=null) {
                            // An empty value leaves both buttons unchecked; "1" selects yes and
                            // anything else selects no.
                            if (!"".equals(shoudingxiang)) {
                                rgDingxiang.check("1".equals(shoudingxiang)?R.id.rb_dingxiang_y:R.id.rb_dingxiang_n);
                            }
                        }
                        // Wired after the restoring check(), so restoring does not fire it. From
                        // here on a pick updates shoudingxiang at once, even when the dialog is
                        // then dismissed without a reload. Other ids keep the old value.
                        rgDingxiang.setOnCheckedChangeListener((group, checkedId) -> {
                            if (checkedId==R.id.rb_dingxiang_y){
                                shoudingxiang="1";
                            }else if (checkedId==R.id.rb_dingxiang_n){
                                shoudingxiang="0";
                            }
                        });


                        RadioGroup group = (RadioGroup) holder.getView(R.id.rg_hetong);

                        if (hetongStatus!=null){
                            if (!"".equals(hetongStatus)){
                                // Only "6", "5" and "1" map to a button; other values leave the
                                // group unchecked.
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

                            // A cleared group (id -1) or any unknown id sets hetongStatus back to
                            // "".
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
                                // Each of "1" to "4" restores one rengou button; other values
                                // restore none.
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

                            // Like the contract group, any id outside the four buttons clears the
                            // filter to "".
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
                            // Trimmed text that is blank is stored as "", so after the first
                            // confirm shouccbianhao is no longer null.
                            String strGongysbt = edtClNum.getText().toString().trim();
                            if (TextUtil.isEmpty(strGongysbt)) {
                                shouccbianhao = "";
                            } else {
                                shouccbianhao = strGongysbt;
                            }
                            // Confirming reloads page 1 with all current filters and then
                            // dismisses the dialog.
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Found through the activity's views, which hold the inflated layout by the time
        // onActivityCreated runs.
        woshoudao_list=getActivity().findViewById(R.id.woshoudao_list);
        woshoudaoAdapter=new WuZiJiaoYiAdapter(getActivity(),wuziDatas);

        woshoudao_list.setAdapter(woshoudaoAdapter);

        // Scrolling to the end asks for the following page, e.g. 1 to 2, and marks the reply to be
        // appended.
        woshoudao_list.setOnGetNextPage((pageToLoad, firstVisibleItem, visibleItemCount, totalItemCount) -> {
            isRefresh = false;
            strCurrentPage++;
            getchangcidata();
            return false;
        });

        // A pull-down refresh returns to page 1 and marks the reply to replace the rows.
        woshoudao_list.setOnRefreshListener(() -> {
            isRefresh = true;
            strCurrentPage = 1;
            getchangcidata();
        });
        woshoudao_list.setOnItemClickListener((parent,view,pos,id)-> {
            // Header and footer views are skipped because they hold no record.
            if (woshoudao_list.isHeaderOrFooter(view)) return;
            // Relies on each data row's tag being its WuZiBase.
            WuZiBase base = (WuZiBase) view.getTag();
            Intent intent=new Intent(getActivity(), Changcixiangqing_Activity.class);
            intent.putExtra("type","woshoudao");
            intent.putExtra("data",base.ccid);
            // The 1024 request code is what onActivityResult checks before reloading.
            startActivityForResult(intent,1024);
        });

        ccids=getActivity().getIntent().getStringExtra("ccids");
        if (TextUtils.isEmpty(ccids)){
            ccids="";
        }
        // Initial load of page 1, which replaces the still-empty list.
        getchangcidata();
    }

    public void getchangcidata() {
        // Copies the current filters and page into a new request on each call, so later edits do
        // not change a request already sent.
        GetchangciData getchangciData=new GetchangciData();
        getchangciData.dataHandler=changciHandler;
        getchangciData.creatorid= Const.gz_userinfo.id;
        getchangciData.rengou_status=rengouStatus;
        getchangciData.sign_status = hetongStatus;
        getchangciData.ccid=ccids;
        getchangciData.hasjiaoyi="1";
        getchangciData.isdingxiang = shoudingxiang;
        getchangciData.sp_ccbt = shouccbianhao;
        getchangciData.currentPage = String.valueOf(strCurrentPage);
        getchangciData.isjingjia="0";
        // Returns at once; the rows arrive later through changciHandler.
        getchangciData.RunDataAsync();
    }

    /**
     * With no Looper argument this Handler is tied to the creating thread's looper, and
     * handleMessage runs on that thread.
     */
    private Handler changciHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            ArrayList<WuZiBase> baseList = new ArrayList<>();
            // Success is signalled by arg1 == 0, with the rows in obj.
            if (msg.arg1 == 0) {
                baseList = (ArrayList<WuZiBase>) msg.obj;

                if (isRefresh){
                    wuziDatas.clear();
                }
                wuziDatas.addAll(baseList);
            } else {
                // Undoes the next-page increment: a failed load of page 3 leaves strCurrentPage at
                // 2, so the next scroll asks for page 3 again. Reloads and page 1 are not changed.
                if (!isRefresh && strCurrentPage > 1) {
                    strCurrentPage--;
                }
                Tools.ShowToast("获取数据失败,检查网络后重试!");
            }

            // Passes the count just received, 0 when the load failed.
            woshoudao_list.dataComplate(baseList.size());

            woshoudaoAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen refreshes page 1 without checking resultCode.
        if (requestCode==1024){
            isRefresh = true;
            strCurrentPage = 1;
            getchangcidata();
        }
    }
}
