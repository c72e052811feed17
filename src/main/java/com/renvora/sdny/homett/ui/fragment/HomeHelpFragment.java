/*
 * Shows two vertical lists: common questions from GetIssueList and help categories from
 * GetHelpList. Both are fetched once when the activity is created and refilled in place, with
 * their adapter notified. sortHelpList regroups the flat help response into category rows, each
 * followed by its child rows. Taps open web pages whose paths carry the tapped row's title or name
 * and its id, and a top button opens the help centre.
 */
package com.renvora.sdny.homett.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.utils.StatusBarUtil;
import com.renvora.plat.util.StringUtils;
import com.renvora.sdny.citiao.common.BaseFragment;
import com.renvora.sdny.citiao.utils.ButtonUtils;
import com.renvora.sdny.homett.adapter.QuickHelpManualAdapter;
import com.renvora.sdny.homett.model.HelpModel;
import com.renvora.sdny.homett.uc.listener.GetHelpList;
import com.renvora.sdny.homett.uc.listener.GetIssueList;
import com.renvora.sdny.homett.utils.OpenActUtils;
import com.renvora.sdnysqclient.R;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeHelpFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {


    //Fragment加载视图
    private View fragmentView;

    private RelativeLayout rlWebTitle;
    private RecyclerView rvProblem;
    private RecyclerView rvHelp;
    private QuickHelpManualAdapter problemAdapter;
    private QuickHelpManualAdapter helpAdapter;

    /**
     * Tracks the last setUserVisibleHint value. initData sets it to false, so a value set before
     * onActivityCreated is overwritten.
     */
    public Boolean visible;
    private List<HelpModel>  helpList, problemList;
    private boolean statusBarHeightAdded = false;



    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_home_help, container, false);
        }
        return fragmentView;
    }

    /**
     * 功能：setUserVisibleHint
     *               判断  当前    Fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
    }

    private long exitTime = 0;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views come from the activity hierarchy, so the fragment view must already be attached.
        // They are found before initData, which styles and fills them.
        rlWebTitle = mActivity.findViewById(R.id.rl_fhh_top);
        rvProblem = mActivity.findViewById(R.id.rv_fhh_problem);
        rvHelp =mActivity.findViewById(R.id.rv_fhh_list);

        rlWebTitle.setVisibility(View.VISIBLE);
        // initData creates the lists and adapters that the request callbacks and click listeners
        // use, so it must run before getData and setListener.
        initData();
        getData();
        setListener();
    }

    private void setListener() {

        // A second tap inside the fast-double-click window is ignored.
        mActivity.findViewById(R.id.tv_sfl_top_push).setOnClickListener(v -> {//右上推动
            if (!ButtonUtils.isFastDoubleClick()) {
                OpenActUtils.openWeb(mActivity, "/wechatdata/#/pages/qiye_manage/helpcenter", "帮助中心",false);
            } else {
                return;
            }
        });

        problemAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            HelpModel helpModel = problemList.get(position);
            // Rows with an empty id, such as the "暂无常见问题" placeholder, open the full question
            // list. Other rows open the detail page for their id.
            if (StringUtils.isEmpty(helpModel.getId())) {
             OpenActUtils.openWeb(mActivity, "/wechatdata/#/pages/qiye_manage/help_list?title=常见问题"+"&issue=1", "常见问题",false);
            } else {
             OpenActUtils.openWeb(mActivity, "/wechatdata/#/pages/qiye_manage/help_detail?title=" + helpModel.getTitle() + "&id=" + helpModel.getId(), "常见问题",false);
            }
        });



        helpAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            HelpModel helpModel = helpList.get(position);
            // Rows whose help type is "0", or whose id is empty, do nothing. sortHelpList builds
            // category rows with "0" and child rows with "1" as the last constructor argument.
            if (!"0".equals(helpModel.getHelpType())  && !StringUtils.isEmpty(helpModel.getId())) {
                OpenActUtils.openWeb(mActivity, "/wechatdata/#/pages/qiye_manage/help_list?title=" + helpModel.getName() + "&id=" + helpModel.getId(), "帮助列表",false);
            }
        });

    }

    private void initData() {
        helpList = new ArrayList<>();
        problemList = new ArrayList<>();

        visible = false;//Fragment是否可见 默认false


        rlWebTitle.setBackgroundColor(getResources().getColor(R.color.statusbar_bg));

        //设置状态栏高度
        if (!statusBarHeightAdded) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlWebTitle.getLayoutParams();
            layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(mActivity);
            rlWebTitle.setLayoutParams(layoutParams);
            statusBarHeightAdded = true;
        }

        problemAdapter = new QuickHelpManualAdapter(R.layout.scrap_item_help_list, problemList,mActivity);
        rvProblem.setAdapter(problemAdapter);
        rvProblem.setLayoutManager(new LinearLayoutManager(mActivity));
        // Declares that item changes do not alter the RecyclerView's own size.
        rvProblem.setHasFixedSize(true);
        rvProblem.setNestedScrollingEnabled(false);


        helpAdapter = new QuickHelpManualAdapter(R.layout.scrap_item_help_list, helpList,mActivity);
        rvHelp.setAdapter(helpAdapter);
        rvHelp.setLayoutManager(new LinearLayoutManager(mActivity));
        rvHelp.setHasFixedSize(true);
        rvHelp.setNestedScrollingEnabled(false);
    }

    //获取列表数据
    private void  getData(){
        getIssutData();
        getHelpData();
    }

    //获取常见问题
    private void getIssutData() {
        GetIssueList list = new GetIssueList();
        list.ucpost(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                GetIssueList response = (GetIssueList) apiUtil;
                problemList.clear();//清除原有数据
                // The heading row is added on every successful response. After it the list holds
                // either each returned question, rebuilt with an empty name and type "3", or a
                // single placeholder row. On failure even the heading is gone.
                problemList.add(new HelpModel("常见问题", "2"));
                if (response.mResponse.size()>0){
                    for (HelpModel model : response.mResponse) {
                        problemList.add(new HelpModel(model.getId(), model.getParentid(), "", model.getTitle(), "3"));
                    }
                }else {
                    problemList.add(new HelpModel("", "","", "暂无常见问题", "3"));
                }
                problemAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                problemList.clear();//清除原有数据
                problemAdapter.notifyDataSetChanged();
            }
        });
    }

    //获取帮助列表
    private void getHelpData() {
        GetHelpList list = new GetHelpList();
        list.get(new ApiListener() {
            @Override
            public void success(ApiUtil apiUtil) {
                GetHelpList response = (GetHelpList) apiUtil;
                helpList.clear();//清除原有数据

                // sortHelpList writes into helpList directly. If the response has no top-level
                // entries it adds nothing, and the list stays empty.
                sortHelpList(response.mResponse);

                helpAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(ApiUtil apiUtil) {
                helpList.clear();//清除原有数据
                helpAdapter.notifyDataSetChanged();
            }
        });
    }

    //处理数据
    private void sortHelpList(List<HelpModel> helpModels) {
        // Builds a two-level tree from a flat list: entries with parent id "0" are categories, and
        // entries whose parent id equals a category's id are its children. Example: ids 5 and 9
        // with parent "0", plus 7 and 8 with parent "5", give [5 type "0", 7 "1", 8 "1"]. 9 has no
        // children and is dropped, and entries deeper than two levels never appear.
        List<HelpModel> helpList2 = new ArrayList<>();

        for (HelpModel model : helpModels) {
            if("0".equals(model.getParentid())){
                helpList2.add(model);
            }
        }

        if(helpList2.size()<=0){
            return;
        }

        //设置小项数据
        for (int i = 0; i < helpList2.size(); i++) {
            String id = helpList2.get(i).getId();
            List<HelpModel> list = new ArrayList<>();
            // Scans the whole response once per category, so the work grows with categories times
            // entries.
            for (HelpModel model : helpModels) {
                if(id.equals(model.getParentid())){
                    list.add(model);
                }
            }
            // Attaches the children to the response's own category models, changing those objects.
            helpList2.get(i).setList(list);
        }

        for (HelpModel model : helpList2) {
            if(model.getList()!= null && model.getList().size()>0){
                helpList.add(new HelpModel(model.getId(),model.getParentid(),model.getName(),"0"));
                for (HelpModel model1 : model.getList()) {
                    helpList.add(new HelpModel(model1.getId(),model1.getParentid(),model1.getName(),"1"));
                }
            }
        }
    }


    /*
     * 权限回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs before the result goes to EasyPermissions, which dispatches to the empty callbacks
        // below.
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /*
     * 权限回调-授权
     * */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

}
