/*
 * Builds, fills and submits a workflow form whose rows come from the server rather than from a
 * fixed layout. getWorkFlowData fetches a Bundle asynchronously, and WorkFlowDataHandler runs
 * initWorkFlowHisData before initWorkFlowForm, because the form builder reads the maps the first
 * call sets. Each visible item is inflated from a layout chosen by its item type, and every edit
 * is written back through updateTextNumItemData as the first data entry of that item in
 * hmtaskItemDataInfos. Submitting checks required items, creates the application when it has no ID
 * yet, posts the item data and then uploads any picked images, each step started from the previous
 * step's Handler. Pictures come from camera or gallery results and are kept as paths in
 * fujianList, with at most six allowed.
 */
package com.renvora.newworkflowform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.renvora.plat.data.Const;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.workflowbase.new_workflow_task;
import com.renvora.tongxunluxuanze.gw_zuzhijigou_duoxuanze;
import com.renvora.jngs.util.FileUtil;
import com.renvora.workflowformactivity.MyDialog_listduoxuan;
import com.renvora.workflowformactivity.NewAbstractCwdtActivity;
import com.renvora.workflowformactivity.NotifyReceivers;
import com.renvora.workflowformactivity.SingleNodeinfo;
import com.renvora.workflowformactivity.Single_Application_Change;
import com.renvora.workflowformactivity.fm_single_userinfo_Data;
import com.renvora.workflowformactivity.get_department_infos;
import com.renvora.workflowformactivity.get_workflow_info;
import com.renvora.workflowformactivity.singleDepartmentData;
import com.renvora.workflowformactivity.singleItemRelationData;
import com.renvora.workflowformactivity.singleItemResData;
import com.renvora.workflowformactivity.singleRemoteAttacheData;
import com.renvora.workflowformactivity.singleTaskItemDataInfo;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.renvora.workflowformactivity.single_tcap_application;
import com.renvora.workflowformactivity.spiner_singledepartmentselect_adapter;
import com.renvora.workflowformactivity.spiner_singleselect_adapter;
import com.renvora.workflowformactivity.spiner_singleuserselect_adapter;
import com.renvora.workflowformactivity.submit_app_items;
import com.renvora.workflowformactivity.update_workflow_task;
import com.renvora.workflowformactivity.workflowfileupload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity hosting one dynamic workflow form; the base class supplies getView, LogTag and the
 * progress and top dialogs, and EasyPermissions reports camera permission outcomes back through
 * the callbacks at the end of the class.
 */
public class Now_WorkFlowActivity extends NewAbstractCwdtActivity implements EasyPermissions.PermissionCallbacks {
    public singleTaskItemInfo TASKTYPE;
    public ArrayList<Integer> BTN;
    ArrayList<singleRemoteAttacheData> ATTACHES;
    /**
     * Item whose value setdata overwrites with a JSON array; it is assigned only when a type-16
     * row is built, so setdata relies on such a row existing.
     */
    private singleTaskItemInfo ItemInfo16;
    public LayoutInflater inflater;
    public LinearLayout lay_data_continer; //放置所有控件的工具类布局
    public static String EXT_TCAPID = "EXT_TCAPID"; //需要发起的任务id
    public static String EXT_APPID = "EXT_APPID";   //任务id
    public static String EXT_CURRENT_APPLICATION = "EXT_CURRENT_APPLICATION";
    public static boolean isFileUploadf = true;
    public String tcap_class = ""; //任务类别
    public String tcaps_id = "";   //任务id
    /**
     * Empty until the application exists on the server; SubmitWorkFlowData uses the empty value to
     * choose creation, CreateNewTaskHandler fills it, and it becomes app_parent of every data
     * entry and the appid of each upload.
     */
    public String tcap_application_id = ""; //任务id
    public String APPID = "";       //附件对应的任务id
    public String WORKSTEP = "";
    public String fujianbiaoshi = "0";
    public String app_content;
    public String app_title;
    public View currentEdiTaskViewInfo;
    /**
     * Item whose ID is sent as app_itemid with every uploaded file; both type-6 and type-16 rows
     * assign it, so when a form has several such rows the last one built wins.
     */
    public singleTaskItemInfo fileInfo;
    public Bundle workFlowDataBundle = new Bundle();   //放置任务的基础信息,包括各种类型
    public single_tcap_application tcap_application = new single_tcap_application();       //放置此任务的信息
    /**
     * Option lists for radio, multi-select and popup items, keyed by item ID; an item with no
     * entry gets no options or no click handler.
     */
    public HashMap<String, ArrayList<singleItemResData>> hmResDatas;        //放置所有具备单选/多选/下拉 等特点的资源
    public ArrayList<singleTaskItemInfo> taskItemInfos;     //放置所有结构项
    public HashMap<String, ArrayList<singleRemoteAttacheData>> hmAttacheDatas = new HashMap<>();
    ArrayList<singleRemoteAttacheData> localdatas = new ArrayList<>();
    /**
     * Current values, keyed by item ID in most writers; only element 0 of each list is read or
     * written, and the whole map is replaced when initWorkFlowHisData reads a new Bundle.
     */
    public HashMap<String, ArrayList<singleTaskItemDataInfo>> hmtaskItemDataInfos; //放置所有的填充项
    /**
     * Refilled by prepareAndCheckData on each submit with the entries of editable non-attachment
     * items; prepareTaskItemData stamps the application ID onto these entries before they are
     * posted.
     */
    public ArrayList<singleTaskItemDataInfo> arrayWillSubmiTaskItemDataInfos = new ArrayList<singleTaskItemDataInfo>(); //将要提交的任务结构项
    public ArrayList<singleTaskItemDataInfo> arrayWillSubmiAttaches = new ArrayList<singleTaskItemDataInfo>();           //将要提交的附件数据
    public SingleNodeinfo currentNodeInfo = new SingleNodeinfo();
    public Single_Application_Change currentWorkLog = new Single_Application_Change();
    public ArrayList<Single_Application_Change> application_changes = new ArrayList<Single_Application_Change>();
    public ArrayList<SingleNodeinfo> application_nodes = new ArrayList<SingleNodeinfo>();
    public ArrayList<singleItemRelationData> relationItemInfos;
    public Calendar timeCalendar = Calendar.getInstance(Locale.CHINA);

    public ArrayList<singleDepartmentData> arrayOrgDatas = new ArrayList<singleDepartmentData>();         //待选部门列表
    public ArrayList<fm_single_userinfo_Data> arrayUserList = new ArrayList<fm_single_userinfo_Data>();        //所选部门下的用户列表
    public spiner_singledepartmentselect_adapter singledepartmentselectAdapter;                          //单位机构适配器
    public spiner_singleuserselect_adapter singleuserselect_adapter;                                    //用户适配器

    public SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Empty string selects the SubmitWorkFlowItemsData overload without a task code; any other
     * value is passed through to submit_app_items.
     */
    public String strTaskCode = "";
    /**
     * Shared scratch flag: each row builder overwrites it with the editability of the item it is
     * building, so it only describes the most recently built row.
     */
    public boolean isCanEdit = true;
    /**
     * When nonzero, initWorkFlowForm blanks the stored value of every item before building,
     * including items that are then hidden, so the form starts empty instead of showing saved
     * values.
     */
    public int DisplayItemValue = 0;
    /**
     * Filled from the current node's comma lists in initWorkFlowForm; entries are appended rather
     * than replaced, which leaves contains() results unchanged if the form is built twice.
     */
    ArrayList<String> itemsCanSee = new ArrayList<String>();
    ArrayList<String> itemsCanEdit = new ArrayList<String>();
    /**
     * Maps item ID to its inflated row; cleared at each build, keeps the first row put for an ID,
     * and is read later by the multi-select handler and setDepartmentSelected.
     */
    protected HashMap<String, View> hmViews = new HashMap<String, View>();
    /**
     * Extra child views that later callbacks must reach, keyed by item ID plus a suffix, for
     * example "15name_tv" for item "15".
     */
    protected HashMap<String, View> kjViews = new HashMap<>();

    //region 人员选择
    public ArrayList<String> renyuanList = new ArrayList<>();
    public LinearLayout renyuan_l;
    public NotifyReceivers selectedUsers;
    /**
     * Person-select item that the request-306 result writes into; if several type-9 rows exist,
     * the last one built receives every result.
     */
    protected singleTaskItemInfo SelectRenyuanItemInfo;

    //endregion

    //region 选择附件
    public ArrayList<String> fujianList = new ArrayList<>();
    public LinearLayout funjian_l;
    public TextView lbl_currentAttacheInfo;
    public ScrollView lay_scroll;
    //endregion

    //region 调用系统相册、相机
    private ArrayList<File> files = new ArrayList<>();
    /**
     * File name of the pending camera capture, chosen before launching the camera and looked up
     * again when request 1010 returns.
     */
    private String paizhao_filename = "";
    /**
     * The "add" tile tapped last; it is removed while the camera or gallery is open, and the
     * result handling appends a fresh tile.
     */
    protected View add_view;


    //endregion


    //region 当目标UI控件是多选操作时的Handler
    public Handler spinerMutiSelectHandler = new Handler() {
        // Receives selections from the multi-select dialog as a Bundle holding the option under
        // "itemresdata" and the chosen IDs under "itemresselected"; both the data map and hmViews
        // are looked up by the option's item_type, so those keys have to equal the form item ID
        // for the button to update.
        public void handleMessage(android.os.Message msg) {
            try {
                Bundle selectedBundle = (Bundle) msg.obj;
                singleItemResData currentSelectItem = (singleItemResData) selectedBundle.get("itemresdata");
                ArrayList<String> selectedValues = (ArrayList<String>) selectedBundle.get("itemresselected");

                if (currentSelectItem != null) {
                    ArrayList<singleTaskItemDataInfo> listDataInfos = hmtaskItemDataInfos.get(currentSelectItem.item_type);
                    singleTaskItemDataInfo taskItemDataInfo;
                    //若不存在，说明之前没进行过选择
                    if (listDataInfos == null) {
                        listDataInfos = new ArrayList<>();
                        taskItemDataInfo = new singleTaskItemDataInfo();
                        taskItemDataInfo.item_id = currentSelectItem.item_type;
                        taskItemDataInfo.app_itemid = currentSelectItem.item_type;
                        taskItemDataInfo.app_parent = tcap_application_id;
                        taskItemDataInfo.app_content = "";
                        listDataInfos.add(taskItemDataInfo);
                        hmtaskItemDataInfos.put(currentSelectItem.item_type, listDataInfos);
                    } else { //若已存在，提取第一个
                        taskItemDataInfo = listDataInfos.get(0);
                        if (taskItemDataInfo == null) {
                            taskItemDataInfo = new singleTaskItemDataInfo();
                            taskItemDataInfo.item_id = currentSelectItem.item_type;
                            taskItemDataInfo.app_itemid = currentSelectItem.item_type;
                            taskItemDataInfo.app_parent = tcap_application_id;
                            taskItemDataInfo.app_content = "";
                            listDataInfos.set(0, taskItemDataInfo);
                        }
                    }

                    //依据所选项，更新按钮文字
                    if (selectedValues != null) {
                        // For selected IDs ["3","7"] the button reads "已选择(2)项" and app_content
                        // becomes "3,7,"; the trailing comma is tolerated on reload because
                        // initFormWithMutiSelect skips empty tokens.
                        View viewSelected = hmViews.get(currentSelectItem.item_type);
                        Button btnMuti = (Button) viewSelected.findViewById(R.id.item_value);
                        btnMuti.setText("已选择(" + selectedValues.size() + ")项");    //设置显示按钮值

                        // Reset before concatenating so the new selection replaces the old one
                        // instead of being appended to it.
                        taskItemDataInfo.app_content = "";
                        //拼接所有数据，之间逗号分隔
                        for (String strid : selectedValues) {
                            taskItemDataInfo.app_content += strid + ",";
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    };
    //endregion

    public Handler WorkFlowDataHandler = new Handler() { //工具类放置的所有信息
        // arg1 of 0 means the fetch succeeded and obj is the Bundle; any other value only shows a
        // toast, and exceptions during building are logged and leave the form as it was.
        public void handleMessage(Message msg) {//负责构造布局，填充内容
            try {
                int processid = msg.arg1;
                if (processid == 0) {
                    workFlowDataBundle = (Bundle) msg.obj;
                    initWorkFlowHisData();//为所有项进行赋值
                    initWorkFlowForm(); //生成控件,根据不同的TASK_TYPE导入不同的界面
                } else {
                    Tools.ShowToast("任务基础信息获取错误，请检查网络连接是否正常!");
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }

        ;
    };

    protected void initWorkFlowForm() { //初始化区域
        // Both lists are comma-separated item IDs from the current node; an item missing from the
        // view list gets no row, and one missing from the edit list is built disabled and skipped
        // at submit.
        String[] arrayItemVisiable = currentNodeInfo.getNodeviewtcapitems().split(",");
        String[] arrayItemCanEdit = currentNodeInfo.getNodeedittcapitems().split(",");

        for (String strItemId : arrayItemVisiable) {
            if ("" != strItemId) {
                itemsCanSee.add(strItemId);
            }
        }

        for (String strItemId : arrayItemCanEdit) {
            if ("" != strItemId) {
                itemsCanEdit.add(strItemId);
            }
        }

        // Clearing the container and hmViews first lets the form be rebuilt without duplicated
        // rows or stale view lookups.
        lay_data_continer.removeAllViews();
        hmViews.clear();
        View mutiItemView;
        for (singleTaskItemInfo item : taskItemInfos) {
            // Items whose name contains "房间" are dropped before the reset and visibility steps, so
            // they get no row and keep their stored value.
            if (item.item_name.indexOf("房间") !=-1) {
                System.out.println("存在包含关系，因为返回的值不等于-1");
                continue;
            }else {
                System.out.println("不存在包含关系，因为返回的值等于-1");
            }
            if(DisplayItemValue != 0){
                //还原
                if(hmtaskItemDataInfos != null &&hmtaskItemDataInfos.get(item.ID)!=null&& hmtaskItemDataInfos.get(item.ID).get(0) != null){
                    hmtaskItemDataInfos.get(item.ID).get(0).app_content="";
                }

            }
            if (itemsCanSee.contains(item.ID) == false) { //若此项不可见，则隐藏
                continue;
            }
            // Each row is built in its own try, so an item that fails to build, for example
            // through a non-numeric item_type, loses only its own row and the loop goes on.
            try {
                mutiItemView = makeViewByItemInfo(item);
                if (mutiItemView != null) {
                    lay_data_continer.addView(mutiItemView);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The layout is found by name, so item type "5" inflates "workflow_item_5"; types with no case
     * below still get their inflated row with only the title set, and the row is tagged with its
     * item so the builders can read it back.
     */
    protected View makeViewByItemInfo(singleTaskItemInfo tcapItemInfo) {
        Integer typeIndex = Integer.valueOf(tcapItemInfo.item_type);
        //region 引入不同的布局文件，因为不同的字段类型界面不一样
        String strLayoutChildName = "workflow_item_" + tcapItemInfo.item_type;
        View itemView = inflater.inflate(ResourceUtils.getLayoutId(this, strLayoutChildName), null);
        //显示控件标题
        TextView tvTitle = (TextView) itemView.findViewById(R.id.lbl_item_title);
        tvTitle.setText(tcapItemInfo.item_name);
        itemView.setTag(tcapItemInfo);
        // Only the first row inflated for an ID is remembered, so later lookups by ID always reach
        // that row.
        if (hmViews.containsKey(tcapItemInfo.ID) == false) {
            hmViews.put(tcapItemInfo.ID, itemView);
        }
        switch (typeIndex) {
            case 0://数字
                initFormWithNumView(itemView);
                break;
            case 1: //文字
                initFormWithTextView(itemView);
                break;
            case 2: //布尔
                initFormWithBoolType(itemView);
                break;
            case 3: //单选
                initFormWithRadioGroup(itemView);
                break;
            case 4: //多选
                initFormWithMutiSelect(itemView);
                break;
            case 5: //日期
                initFormWithDatetimeDialog(itemView);
                break;
            case 6:             //添加附件
                initAttacheViews(itemView);
                break;
            case 8: //选择部门
                initDepartmentSelectViews(itemView);
                break;
            case 9: //弹出人员选择框
                initSingleSelectRenyuans(itemView);
                break;
            case 11://单选并弹出
                initSingleSelectWithPopUpViews(itemView);
                break;
            case 16: //来电或来函
                initLaidianLaiHan(itemView);
                break;
            case 22:
                initLouNeiLouWai(itemView);
                break;
        }

        //endregion
        return itemView;
    }


    /**
     * Builds a type-22 row: a two-choice radio group where "内部" shows a spinner of four fixed
     * options and "外部" hides it; each choice stores its text as both value and shown text.
     */
    private void initLouNeiLouWai(View item_view) {

        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        final Spinner item_value = (Spinner) item_view.findViewById(R.id.item_value);// 餐补项目展示
        final RadioGroup rg = (RadioGroup) item_view.findViewById(R.id.rg);
        final RadioButton neibu_r = (RadioButton) item_view.findViewById(R.id.neibu_r);
        final RadioButton waibu_r = (RadioButton) item_view.findViewById(R.id.waibu_r);
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if (neibu_r.isChecked() == true) {
                    item_value.setVisibility(View.VISIBLE);
                    updateTextNumItemData("内部", "内部", tcapItemInfo);
                }
                // Choosing "外部" stores "外部" over any option picked earlier in the spinner, so only
                // the latest choice survives.
                if (waibu_r.isChecked() == true) {
                    item_value.setVisibility(View.GONE);
                    updateTextNumItemData("外部", "外部", tcapItemInfo);

                }
            }

        });
        // Fixed option list with ids "1" to "4"; the listener stores the chosen item_name rather
        // than the id.
        ArrayList<singleItemResData> itemResDataList = new ArrayList<singleItemResData>();
        singleItemResData itemResData = new singleItemResData();
        itemResData.item_name = "桌餐60";
        itemResData.id = "1";
        singleItemResData itemResData2 = new singleItemResData();
        itemResData2.item_name = "桌餐80";
        itemResData2.id = "2";
        singleItemResData itemResData3 = new singleItemResData();
        itemResData3.item_name = "3楼自助餐";
        itemResData3.id = "3";
        singleItemResData itemResData4 = new singleItemResData();
        itemResData4.item_name = "负一楼员工餐";
        itemResData4.id = "4";
        itemResDataList.add(itemResData);
        itemResDataList.add(itemResData2);
        itemResDataList.add(itemResData3);
        itemResDataList.add(itemResData4);
        spiner_singleselect_adapter adapter = new spiner_singleselect_adapter(Now_WorkFlowActivity.this, itemResDataList);

        item_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                singleTaskItemInfo parentItemInfo = (singleTaskItemInfo) parent.getTag();
                singleItemResData selectRes = (singleItemResData) view.getTag();
                updateTextNumItemData(selectRes.item_name, selectRes.item_name, tcapItemInfo);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        item_value.setAdapter(adapter);
        item_value.setSelection(adapter.getSelectedIndex());
    }

    /**
     * Builds a type-16 row offering phone or letter: phone shows a text field whose text is
     * stored, letter shows an image area; both write through setdata, so the stored value is
     * always a one-element JSON array.
     */
    private void initLaidianLaiHan(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        RadioGroup rg = (RadioGroup) item_view.findViewById(R.id.item_value);
        final EditText laidian_et = (EditText) item_view.findViewById(R.id.laidian_et);
        final LinearLayout laihan_l = (LinearLayout) item_view.findViewById(R.id.laihan_l);
        final RadioButton laidian_r = (RadioButton) item_view.findViewById(R.id.laidian_r);
        final RadioButton laihan_r = (RadioButton) item_view.findViewById(R.id.laihan_r);
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion
        fileInfo = tcapItemInfo;
        ItemInfo16 = tcapItemInfo;
        funjian_l = (LinearLayout) item_view.findViewById(R.id.funjian_l);//附件布局

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {

                if (laidian_r.isChecked() == true) {
                    laidian_et.setVisibility(View.VISIBLE);
                    laihan_l.setVisibility(View.GONE);
                    // Switching to phone drops the remembered image paths so they are neither
                    // listed in the value nor uploaded later.
                    fujianList.clear();
                }
                if (laihan_r.isChecked() == true) {
                    laihan_l.setVisibility(View.VISIBLE);
                    laidian_et.setVisibility(View.GONE);
                    // Clears earlier tiles and adds one fresh add tile; clearing the phone text
                    // fires the watcher, so the value is stype "0" with empty tel until an image
                    // is added.
                    funjian_l.removeAllViews();
                    laidian_et.setText("");
                    laidian_et.setHint("请输入手机号");
                    AddFileView();
                }
            }
        });
        laidian_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tel = laidian_et.getText().toString();
                // Typing "12345" stores [{"stype":"0","tel":"12345","files":""}].
                setdata("0", tel, "");
            }

        });
    }

    /**
     * Replaces ItemInfo16's value with a one-element JSON array holding stype, tel and files, with
     * an empty shown text; the try only covers the checked JSONException of put.
     */
    private void setdata(String stype, String tel, String fille) {//传数据处理
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("stype", stype);
            object.put("tel", tel);
            object.put("files", fille);

        } catch (Exception e) {
        }
        array.put(object);
        updateTextNumItemData(array.toString(), "", ItemInfo16);

    }

    //region 人员选择 部门
    private void initSingleSelectRenyuans(View item_view) {

        singleTaskItemInfo itemInfo = (singleTaskItemInfo) item_view.getTag();
        SelectRenyuanItemInfo = itemInfo;
        renyuan_l = (LinearLayout) item_view.findViewById(R.id.renyuan_l);
        final TextView name = (TextView) item_view.findViewById(R.id.name);
        kjViews.put(itemInfo.ID + "name_tv", name);
        name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent view_tongxunluxuanze = new Intent(Now_WorkFlowActivity.this, gw_zuzhijigou_duoxuanze.class);
                startActivityForResult(view_tongxunluxuanze, 306);

            }
        });
    }

    /**
     * Appends an add tile to renyuan_l; its click listener does nothing.
     */
    private void AddRenView() {//添加控件
        final View add_yuan_view = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add_im = (ImageView) add_yuan_view.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        renyuan_l.addView(add_yuan_view);

    }

    /**
     * Removes the row from renyuan_l and drops renyuanList entries equal to the row's tag;
     * exceptions are swallowed so a missing tag or row does not end the activity.
     */
    private void removeview(View v) {
        try {
            renyuan_l.removeView(v);
            String name = (String) v.getTag();
            for (int i = 0; i < renyuanList.size(); i++) {
                if (renyuanList.get(i).equals(name)) {
                    renyuanList.remove(i);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Adds a person row with the given name and a remove icon, records whole_notify1 in
     * renyuanList, and appends a new add tile after it.
     */
    private void ShowRenView(String name1, final String whole_notify1) {//得到参数，赋值控件
        final View renyuan_view = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView touxiang_im = (ImageView) renyuan_view.findViewById(R.id.touxiang_im);
        ImageView yichu_im = (ImageView) renyuan_view.findViewById(R.id.yichu_im);
        TextView name = (TextView) renyuan_view.findViewById(R.id.name);
        name.setText(name1);
        yichu_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeview(renyuan_view);
            }
        });

        renyuanList.add(whole_notify1);  //list中加入人员数据
        renyuan_l.setTag(whole_notify1); //当前层存储标签
        renyuan_l.addView(renyuan_view);//显示
        AddRenView();
    }

    /**
     * Builds a type-8 row; every department row shares one adapter over arrayOrgDatas, so the
     * checked IDs set here are replaced by whichever department row is built or restored last.
     */
    private void initDepartmentSelectViews(View item_view) {

        //当前项实体信息
        singleTaskItemInfo currentItemInfo = (singleTaskItemInfo) item_view.getTag();
        //当前列表控件
        Spinner listDepartments = (Spinner) item_view.findViewById(R.id.item_value);
        if (currentItemInfo.item_requires.equals("0")) {
            //是否必填
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //下拉适配器赋值
        listDepartments.setTag(currentItemInfo);
        if (singledepartmentselectAdapter == null) {
            singledepartmentselectAdapter = new spiner_singledepartmentselect_adapter(Now_WorkFlowActivity.this, arrayOrgDatas);
        }

        // The department list is fetched only once; when it arrives, getDepartmentHandler
        // refreshes the adapter and setDepartmentSelected reapplies stored selections, since a
        // selection cannot be set before the list exists.
        if (arrayOrgDatas.size() <= 0) {
            getDepartmentInfos();
        }

        //部门选中
        ArrayList<String> arrayItemValues = new ArrayList<String>();
        if (hmtaskItemDataInfos.containsKey(currentItemInfo.ID)) {
            ArrayList<singleTaskItemDataInfo> listTaskItemDataInfos = hmtaskItemDataInfos.get(currentItemInfo.ID);
            singleTaskItemDataInfo taskItemDataInfo = listTaskItemDataInfos.get(0);
            if (taskItemDataInfo != null) {
                // Stored value "12,15" gives checked IDs ["12","15"] for the adapter to mark.
                String[] str_values = taskItemDataInfo.app_content.split(",");
                for (String str_value : str_values) {
                    arrayItemValues.add(str_value);
                }
                singledepartmentselectAdapter.itmCheckIDs = arrayItemValues;    //选中项赋值，这里存的是所有勾选数据
            }
        }

        //是否可编辑
        isCanEdit = itemsCanEdit.contains(currentItemInfo.ID);

        //设置监听事件
        listDepartments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) parent.getTag();
                singleDepartmentData tcapItemValue = (singleDepartmentData) view.getTag();
                // Only the department id is stored; the shown text stays empty.
                updateTextNumItemData(tcapItemValue.id, "",
                        tcapItemInfo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        listDepartments.setEnabled(isCanEdit);
        listDepartments.setAdapter(singledepartmentselectAdapter);
    }

    private void getDepartmentInfos() {
        get_department_infos InfosData = new get_department_infos();
        InfosData.dataHandler = getDepartmentHandler;
        InfosData.RunDataAsync();
    }

    /**
     * arg1 of 0 means success; the list is refilled in place because the adapter holds this same
     * list object, so notifyDataSetChanged is enough, and on failure the old list stays.
     */
    public Handler getDepartmentHandler = new Handler() {
        public void handleMessage(Message msg) {//部门列表的handler
            int processid = msg.arg1;
            if (processid == 0) {
                arrayOrgDatas.clear();
                ArrayList<singleDepartmentData> arraySource = (ArrayList<singleDepartmentData>) msg.obj;
                if (arraySource != null) {
                    arrayOrgDatas.addAll(arraySource);
                }
                singledepartmentselectAdapter.notifyDataSetChanged();
                setDepartmentSelected();
            }
            super.handleMessage(msg);
        }
    };

    //endregion

    //region 附件
    private void initAttacheViews(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        fileInfo = tcapItemInfo;
        funjian_l = (LinearLayout) item_view.findViewById(R.id.funjian_l);
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion

        AddFileView();

    }

    /**
     * Appends an add tile; tapping it opens the source dialog and records the tile in add_view,
     * which happens before the user picks since the dialog does not block.
     */
    private void AddFileView() {
        final View add_file_view = inflater.inflate(ResourceUtils.getLayoutId(this, "add_file_view"), null);
        ImageView add_im = (ImageView) add_file_view.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Mydialog_touxiang("选择图片来源", "拍照", "相册");
                add_view = add_file_view;
            }
        });
        funjian_l.addView(add_file_view);
    }

    /**
     * Removes a tile, drops matching paths and rewrites the value; when called with the add tile,
     * which has no tag, no path matches, so only the tile goes and the value is rewritten
     * unchanged.
     */
    private void removefileview(View view) {
        try {
            funjian_l.removeView(view);
            String name = (String) view.getTag();
            for (int i = 0; i < fujianList.size(); i++) {
                if (fujianList.get(i).equals(name)) {
                    fujianList.remove(i);
                }
            }
            String files = "";
            for (String path : fujianList) {
                // Only file names are listed, each followed by a comma.
                files += new File(path).getName() + ",";
            }
            setdata("1", "", files);
        } catch (Exception e) {

        }
    }

    /**
     * Records the path, shows the thumbnail, then appends a fresh add tile so the add tile stays
     * last; paths /x/a.png and /y/b.png give files "a.png,b.png,".
     */
    private void ShowFileView(Bitmap bitmap, String path) {
        final View add_yuan_view = inflater.inflate(ResourceUtils.getLayoutId(this, "file_view"), null);
        ImageView add_im = (ImageView) add_yuan_view.findViewById(R.id.touxiang_im);
        ImageView yichu_im = (ImageView) add_yuan_view.findViewById(R.id.yichu_im);
        add_im.setImageBitmap(bitmap);
        yichu_im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removefileview(add_yuan_view);
            }
        });

        fujianList.add(path);
        funjian_l.setTag(path);
        add_yuan_view.setTag(path);
        funjian_l.addView(add_yuan_view);//显示
        AddFileView();
        String files = "";
        for (String name : fujianList) {
            File file = new File(name);
            files += file.getName() + ",";
        }
        setdata("1", "", files);

    }

    /**
     * Returns the photograph, local-files and gallery button IDs in that order.
     */
    protected ArrayList<Integer> getAttacheManagerShowBtns() {
        ArrayList<Integer> arrBtns = new ArrayList<Integer>();
        arrBtns.add(R.id.btn_photograph);
        arrBtns.add(R.id.btn_localfiles);
        arrBtns.add(R.id.btn_gallery);
        return arrBtns;
    }


    //附件上传接口
    private Handler WJSCHandler = new Handler() {
        // Each upload reports here; arg1 0 with a non-empty "result" array closes the progress
        // dialog and finishes the activity, an empty array only closes the dialog, and a failed
        // upload shows a toast and finishes as well.
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                try {
                    String result = (String) msg.obj;
                    ArrayList<String> files = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String ret = (String) jsonArray.get(i);
                        files.add(ret);
                    }
                    if (files.size() != 0) {
                        closeProgressDialog();
                        finish();
                    } else {
                        closeProgressDialog();
                    }

                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("信息发布成功，图片上传失败！");
                finish();
            }
        }
    };

    /**
     * Left button takes a photo and right button picks from the gallery; both remove the tapped
     * add tile before launching so the result handling can append a new one after the image tile.
     */
    private void Mydialog_touxiang(String title, String btnpz, String btnxc) {
        final TitleMsgDialog dialog = new TitleMsgDialog(Now_WorkFlowActivity.this, title,
                "程序需要使用您的相机和相册功能，用于添加图像", btnpz, btnxc, new DialogTwoListener() {

            @Override
            public void onLeftClick(Dialog dialog) {
                dialog.dismiss();
                // Without camera permission an explanation dialog is shown and the request starts
                // only if the user taps "授权"; the camera is not launched on this tap either way.
                if (!EasyPermissions.hasPermissions(Now_WorkFlowActivity.this, PermissionsUtils.PER_CAMERA)) {
                    new AlertDialog.Builder(Now_WorkFlowActivity.this).setTitle("提示")
                            .setMessage("此功能需要获取相机权限应用于拍照与相册功能，关闭则无法使用此功能")
                            .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    SetPermissions();
                                }
                            })
                            .show();
                } else {
                    dialog.dismiss();
                    //拍照获取图片
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture goes to a new file in the app work directory, named from
                    // Tools.getFileCurrDateStr plus "_paizhao.png"; the file is passed as a
                    // content URI with read permission granted.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File outfile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);

                    // 兼容性处理
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(Now_WorkFlowActivity.this, outfile));
                    startActivityForResult(intent, 1010);
                    removefileview(add_view);
                }


            }

            @Override
            public void onRightClick(Dialog dialog) {
                dialog.dismiss();
                //选择系统图库
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1001);
                removefileview(add_view);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 306, 1010 and 1001 match the startActivityForResult calls in this class;
        // 121 reads a receivers result into the row held in currentEdiTaskViewInfo.
        switch (requestCode) { //人员选择
            case 306: {
                if (data == null) break;
                // "yixuanren" maps user ID to name; {"u1":"A","u2":"B"} stores "u1,u2," as value
                // and "A,B," as shown text, in HashMap iteration order.
                HashMap<String, String> yixuanData = (HashMap<String, String>) data.getExtras().get("yixuanren");
                String name = "";//显示用名字
                String id = "";  //提交接口用id
                for (Map.Entry<String, String> entry : yixuanData.entrySet()) {
                    id += entry.getKey() + ",";
                    name += entry.getValue() + ",";
                }
                String key =SelectRenyuanItemInfo.ID + "name_tv";
                TextView name_tv = (TextView) kjViews.get(key);
                name_tv.setText(name);
                updateTextNumItemData(id, name,SelectRenyuanItemInfo);

                break;
            }
            case 121: {
                if (data == null) break;
                selectedUsers = (NotifyReceivers) data.getExtras().getSerializable("receivers");
                String whole_notify = (String) data.getExtras().get("data1");
                String whole_userids = (String) data.getExtras().get("data2");
                // "|" separators in data1 become commas; data1 is stored as the value and data2 as
                // the shown text, and nothing is stored when currentEdiTaskViewInfo is null.
                whole_notify = whole_notify.replace("|", ",");

                if (this.currentEdiTaskViewInfo != null) {
                    Button btnTag = (Button) this.currentEdiTaskViewInfo.findViewById(R.id.item_value);
                    singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) btnTag.getTag();
                    updateTextNumItemData(whole_notify, whole_userids,
                            tcapItemInfo);
                }
                break;
            }
            case 1010: // 相机图片
                // A cancelled capture only restores the add tile removed when the camera opened.
                if (resultCode != RESULT_OK) {
                    AddFileView();
                    break;
                }
                try {
                    if (Tools.getImageFileByName(paizhao_filename).exists()) {
                        int dw = Tools.dip2px(this.getApplicationContext(), 100);
                        int dh = Tools.dip2px(this.getApplicationContext(), 100);
                        // The thumbnail is decoded from the saved capture at a 100dp square; if
                        // the file is missing nothing is added.
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(Tools.getImageFileByName(paizhao_filename), dh, dw);

                        if (bitmap != null) {
                            // With six paths already present the seventh is refused and the add
                            // tile is put back.
                            if (fujianList.size() >= 6) {
                                Tools.ShowToast("最多添加6张图片");
                                AddFileView();
                                break;
                            }
                            ShowFileView(bitmap, Tools.getImageFileByName(paizhao_filename).getAbsolutePath());
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    }
                } catch (Exception ex) {
                }
                break;
            case 1001: // 系统相册图片
                // A null intent means the gallery was cancelled, so only the add tile is restored.
                if (data != null) {
                    try {
                        File file = ImageUtils.getfileFromURI(this, data.getData());
                        int dw = Tools.dip2px(this.getApplicationContext(), 100);
                        int dh = Tools.dip2px(this.getApplicationContext(), 100);
                        Bitmap bitmap = ImageUtils.compressBmpbyFile(file.getAbsoluteFile(), dh, dw);
                        if (bitmap != null) {
                            if (fujianList.size() >= 6) {
                                Tools.ShowToast("最多添加6张图片");
                                AddFileView();
                                break;
                            }
                            ShowFileView(bitmap, file.getAbsolutePath());
                        } else {
                            Tools.ShowToast("图片选择失败,请重试");
                        }
                    } catch (Exception ex) {
                    }
                } else {

                    AddFileView();

                }
                break;
        }

        // Called last so the base class also sees every result after this class has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    //region 日期选择
    //日期选择
    private void initFormWithDatetimeDialog(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        TextView item_value = (TextView) item_view.findViewById(R.id.item_value);
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion
        item_value.setTag(tcapItemInfo); //设置标签，方便使用

        item_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard first keeps the picker from opening behind it.
                hideKeyboard(); //先隐藏键盘
                singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) v.getTag();
                TimePickerBuilder builder = new TimePickerBuilder(Now_WorkFlowActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        item_value.setText(dateformat.format(date));
                        updateTextNumItemData(dateformat.format(date), "", tcapItemInfo);
                    }
                });

                // The sixth flag hides seconds, matching the minute-level stored format.
                builder.setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "秒").build().show();
            }
        });
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists.
     */
    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //endregion

    //region 其他各项选择形式：多选、单选、下拉
    private void initFormWithMutiSelect(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion
        final Button btnMuti = (Button) item_view.findViewById(R.id.item_value); //多选按钮
        btnMuti.setTag(tcapItemInfo);

        //已选中项
        final ArrayList<String> itmCheckIDs = new ArrayList<String>();
        if (hmtaskItemDataInfos.containsKey(tcapItemInfo.ID)) {
            ArrayList<singleTaskItemDataInfo> listTaskItemDataInfos = hmtaskItemDataInfos.get(tcapItemInfo.ID);
            singleTaskItemDataInfo taskItemDataInfo = listTaskItemDataInfos.get(0);
            if (taskItemDataInfo != null) {
                // Stored "3,7," splits into ["3","7",""]; the empty token is skipped, giving
                // "已选择(2)项,点击查看".
                String[] str_values = taskItemDataInfo.app_content.split(",");
                for (String str_value : str_values) {
                    if (!str_value.equals("")) {
                        itmCheckIDs.add(str_value);
                    }
                }

                if (itmCheckIDs.size() == 0) { //按钮显示
                    btnMuti.setText("未选择");
                } else {
                    btnMuti.setText("已选择(" + itmCheckIDs.size() + ")项,点击查看");
                }
            }
        }

        if (hmResDatas.containsKey(tcapItemInfo.ID)) {
            btnMuti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<singleItemResData> arrayItemValues = hmResDatas.get(tcapItemInfo.ID);
                    Mydialog_duoxuan("", "确定", "", itmCheckIDs, arrayItemValues);
                }
            });
        }


        isCanEdit = itemsCanEdit.contains(tcapItemInfo.ID);
        btnMuti.setEnabled(isCanEdit);
    }

    /**
     * All three dialog buttons only dismiss; selections reach the form through the handler passed
     * to the dialog, not through these callbacks.
     */
    private void Mydialog_duoxuan(String qx_title, String qd, String qx, ArrayList<String> arrayList, ArrayList<singleItemResData> arrayItemValues) {

        final MyDialog_listduoxuan dialog = new MyDialog_listduoxuan(Now_WorkFlowActivity.this, R.style.MyDialog,
                qx_title, qd, qx, arrayList, arrayItemValues, spinerMutiSelectHandler, new MyDialog_listduoxuan.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a type-3 row with one RadioButton per option, each tagged with its option id, which
     * is what gets stored on check.
     */
    private void initFormWithRadioGroup(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion

        final RadioGroup rgvalue = (RadioGroup) item_view.findViewById(R.id.item_value);
        rgvalue.setTag(tcapItemInfo);

        if (hmResDatas.containsKey(tcapItemInfo.ID)) {
            ArrayList<singleItemResData> arrayItemValues = hmResDatas.get(tcapItemInfo.ID);
            for (singleItemResData data : arrayItemValues) {
                RadioButton rb = new RadioButton(this);
                rb.setTextColor(Color.BLACK);
                rb.setTag(data.id);
                rb.setText(data.item_name);
                rgvalue.addView(rb);
            }
        }

        rgvalue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);

                String id = rb.getTag().toString();
                singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) rgvalue.getTag();
                updateTextNumItemData(id, "", tcapItemInfo);
            }
        });

        //原单选项已选择状态
        if (hmtaskItemDataInfos.containsKey(tcapItemInfo.ID)) {
            String oldSelectedValue = hmtaskItemDataInfos.get(tcapItemInfo.ID).get(0).app_content;
            Integer childCount = rgvalue.getChildCount();
            RadioButton childItem;
            for (int rgIndex = 0; rgIndex < childCount; rgIndex++) {
                try {
                    childItem = (RadioButton) rgvalue.getChildAt(rgIndex);
                    if (childItem.getTag().toString().equals(oldSelectedValue)) {
                        childItem.setChecked(true);
                        break;
                    }
                } catch (Exception ex) {
                    LogUtil.e(LogTag, ex.getMessage());
                }
            }
        }

        isCanEdit = itemsCanEdit.contains(tcapItemInfo.ID);
        rgvalue.setEnabled(isCanEdit);
    }

    /**
     * Builds a type-2 row: stored "0" checks "no" and any other stored value checks "yes"; a check
     * stores "0" or "1".
     */
    protected void initFormWithBoolType(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion
        final RadioGroup rgvalue = (RadioGroup) item_view.findViewById(R.id.item_value);
        rgvalue.setTag(tcapItemInfo);
        if (hmtaskItemDataInfos.containsKey(tcapItemInfo.ID)) {
            if (hmtaskItemDataInfos.get(tcapItemInfo.ID).get(0).app_content.equals("0")) {
                rgvalue.check(R.id.radno);
            } else {
                rgvalue.check(R.id.radyes);
            }
        }
        // Attached after the saved state is restored, so restoring does not write the value again.
        rgvalue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) rgvalue.getTag();
                if (checkedId == R.id.radno) {
                    updateTextNumItemData("0", "", tcapItemInfo);
                } else {
                    updateTextNumItemData("1", "", tcapItemInfo);
                }
            }
        });
        isCanEdit = itemsCanEdit.contains(tcapItemInfo.ID);
        rgvalue.setEnabled(isCanEdit);
    }

    /**
     * Builds a type-0 row: text is restored before the watcher is attached so restoring does not
     * write, each change stores the full text, and a read-only field is shown in black.
     */
    protected void initFormWithNumView(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion
        final EditText item_value = (EditText) item_view.findViewById(R.id.item_value);
        item_value.setTag(tcapItemInfo);
        if (hmtaskItemDataInfos.containsKey(tcapItemInfo.ID)) {
            item_value.setText(hmtaskItemDataInfos.get(tcapItemInfo.ID).get(0).app_content);
        }

        item_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strTemp = item_value.getText().toString();
                singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(strTemp, "", tcapItemInfo);
            }
        });
        isCanEdit = itemsCanEdit.contains(tcapItemInfo.ID);
        item_value.setEnabled(isCanEdit);
        if (!isCanEdit) {
            item_value.setTextColor(Color.BLACK);
        }
    }

    /**
     * Same flow as the number row, for text items of type 1.
     */
    protected void initFormWithTextView(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion
        final EditText item_value = (EditText) item_view.findViewById(R.id.item_value);
        item_value.setTag(tcapItemInfo);
        if (hmtaskItemDataInfos.containsKey(tcapItemInfo.ID)) {
            item_value.setText(hmtaskItemDataInfos.get(tcapItemInfo.ID).get(0).app_content);
        }

        item_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strTemp = item_value.getText().toString();
                singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(strTemp, "", tcapItemInfo);
            }
        });
        isCanEdit = itemsCanEdit.contains(tcapItemInfo.ID);
        item_value.setEnabled(isCanEdit);
        if (!isCanEdit) {
            item_value.setTextColor(Color.BLACK);
        }
    }

    /**
     * Builds a type-11 row: the adapter marks the stored ids, setSelection jumps to the index the
     * adapter reports, and a pick stores the option id with its item_value as shown text.
     */
    private void initSingleSelectWithPopUpViews(View item_view) {
        singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) item_view.getTag();
        final Spinner item_value = (Spinner) item_view.findViewById(R.id.item_value);
        item_value.setTag(tcapItemInfo);
        //region 若为必填项，显示红星
        if (tcapItemInfo.item_requires.equals("0")) {
            TextView tvRequired = (TextView) item_view.findViewById(R.id.lbl_required);
            tvRequired.setVisibility(View.VISIBLE);
        }
        //endregion
        isCanEdit = itemsCanEdit.contains(tcapItemInfo.ID);
        if (hmResDatas.containsKey(tcapItemInfo.ID)) {
            ArrayList<singleItemResData> arrayItemValues = hmResDatas.get(tcapItemInfo.ID);
            spiner_singleselect_adapter adapter = new spiner_singleselect_adapter(Now_WorkFlowActivity.this, arrayItemValues);
            ArrayList<String> arrayItemValues_xuan = new ArrayList<String>();
            if (hmtaskItemDataInfos.containsKey(tcapItemInfo.ID)) {
                ArrayList<singleTaskItemDataInfo> listTaskItemDataInfos = hmtaskItemDataInfos.get(tcapItemInfo.ID);
                singleTaskItemDataInfo taskItemDataInfo = listTaskItemDataInfos.get(0);
                if (taskItemDataInfo != null) {
                    String[] str_values = taskItemDataInfo.app_content.split(",");
                    for (String str_value : str_values) {
                        arrayItemValues_xuan.add(str_value);
                    }
                    adapter.itmCheckIDs = arrayItemValues_xuan; //赋值
                }
            }

            item_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    singleTaskItemInfo tcapItemInfo = (singleTaskItemInfo) parent.getTag();
                    singleItemResData tcapItemValue = (singleItemResData) view.getTag();
                    updateTextNumItemData(tcapItemValue.id, tcapItemValue.item_value,
                            tcapItemInfo);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

            item_value.setEnabled(isCanEdit);
            item_value.setAdapter(adapter);
            item_value.setSelection(adapter.getSelectedIndex());
        }
        item_value.setEnabled(isCanEdit);
    }

    //endregion

    protected void getWorkFlowData() { //任务信息获取
        // Starts the fetch with the current type, class and application IDs; the result arrives in
        // WorkFlowDataHandler.
        get_workflow_info task = new get_workflow_info();
        task.dataHandler = WorkFlowDataHandler;
        task.tcaps_id = tcaps_id;
        task.tcap_application_id = tcap_application_id;
        task.tcap_class = tcap_class;
        task.RunDataAsync();
    }

    /**
     * Same fetch, also passing a workflow group and a task code.
     */
    protected void getWorkFlowData(String strWorkFlow_Group, String strTaskCode) {
        get_workflow_info task = new get_workflow_info();
        task.dataHandler = WorkFlowDataHandler;
        task.tcaps_id = tcaps_id;
        task.tcap_application_id = tcap_application_id;
        task.tcap_class = tcap_class;
        task.strWorkFlow_Group = strWorkFlow_Group;
        task.strTaskCode = strTaskCode;
        task.RunDataAsync();
    }

    //region  显示与布局相关

    protected void createWorkFlowTask() { //提交任务信息
        // Creates the application at step "1" with app_title and app_content only; item values are
        // posted afterwards by CreateNewTaskHandler.
        showProgressDialog("数据上传", "请不要退出本窗口");

        new_workflow_task task = new new_workflow_task();
        task.dataHandler = CreateNewTaskHandler;
        task.app_tcapid = tcaps_id;
        task.app_collectgid = "0";
        task.app_order_date = "";
        task.app_workstep = "1"; //任务开始为第一步
        task.comids = "0";//固定
        task.app_content = app_content; //任务内容
        task.app_title = app_title;     //任务标题
        task.RunDataAsync();//提交任务
    }

    protected void updateWorkFlowTask() { //更新任务信息
        // Sends the application's fields and the collected item data in one update request;
        // UpdateTaskHandler finishes only when the reply is "1".
        showProgressDialog("数据上传", "附件上传中，请不要退出本窗口");
        update_workflow_task task = new update_workflow_task();
        task.dataHandler = UpdateTaskHandler;
        task.app_id = tcap_application.ID;
        task.app_tcapid = tcap_application.app_tcapid;
        task.app_collectgid = "0";
        task.app_order_date = "";
        task.app_workstep = tcap_application.app_workstep;
        task.comids = "0";
        task.items = arrayWillSubmiTaskItemDataInfos; //填写的数据
        task.app_content = tcap_application.app_content;
        task.app_title = tcap_application.app_title;
        task.app_receiverids = tcap_application.app_worktarget;
        task.RunDataAsync();
    }

    public Handler CreateNewTaskHandler = new Handler() {
        public void handleMessage(Message msg) {

            try {
                int processid = msg.arg1;
                if (processid == 0) {
                    showProgressDialog("数据上传", "请不要退出本窗口");
                    // obj is the new application's ID; entries edited before this point carry an
                    // empty app_parent, so prepareTaskItemData must restamp them before the items
                    // are posted, and this path always uses the overload without a task code.
                    tcap_application_id = msg.obj.toString(); //赋值给任务id
                    prepareTaskItemData(); //处理数据对应的任务id
                    SubmitWorkFlowItemsData(); //提交本页数据
                } else {
                    closeProgressDialog();
                    Tools.ShowToast("创建任务基础信息错误，请检查网络连接是否正常!");
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }

        ;
    };
    protected Handler UpdateTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                int processid = msg.arg1;
                if (processid == 0) {
                    if (msg.obj.toString().equals("1")) {
                        finish();
                    } else {
                        Tools.ShowToast("任务信息更新错误，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新错误，请检查网络连接是否正常!");
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }

        ;
    };

    /**
     * Posts the prepared item entries under the current application; entries for type-6 items,
     * gathered into arrayWillSubmiAttaches, are not part of this call.
     */
    protected void SubmitWorkFlowItemsData() {
        showProgressDialog("数据上传", " 请不要退出本窗口");
        submit_app_items task = new submit_app_items();
        task.dataHandler = submitTaskItemsHandler;
        task.taskItemDataInfos = arrayWillSubmiTaskItemDataInfos;
        task.app_parent = tcap_application_id;
        task.tcapid = tcaps_id;
        task.RunDataAsync();
    }

    protected void SubmitWorkFlowItemsData(String strTaskCode) {
        showProgressDialog("数据上传", " 请不要退出本窗口");
        submit_app_items task = new submit_app_items();
        task.dataHandler = submitTaskItemsHandler;
        task.taskItemDataInfos = arrayWillSubmiTaskItemDataInfos;
        task.app_parent = tcap_application_id;
        task.strTaskCode = strTaskCode;
        task.tcapid = tcaps_id;
        task.RunDataAsync();
    }

    public Handler submitTaskItemsHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // Closing the dialog in its own try keeps a failure there from blocking the
                // success path below.
                closeProgressDialog();
            } catch (Exception ex) {
            }
            try {
                int processid = msg.arg1;
                if (processid == 0) {
                    // With images present the activity stays open until WJSCHandler reports an
                    // upload; otherwise it finishes here.
                    if (fujianList.size() > 0) {                //若添加过附件，需上传附件
                        uploadFile();
                    } else finish();
                } else {
                    Tools.ShowToast("提交任务项信息错误，请检查网络连接是否正常!");
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }

        ;
    };

    //endregion

    protected boolean prepareAndCheckData() { //准备并检查数据
        // Rebuilds both submit lists from scratch on each attempt; items the node marks read-only
        // are never checked or sent, and the first empty required item shows a toast and stops the
        // submit.
        try {
            arrayWillSubmiTaskItemDataInfos.clear();
            arrayWillSubmiAttaches.clear();
            for (singleTaskItemInfo itemInfo : this.taskItemInfos) {
                if (itemsCanEdit.contains(itemInfo.ID) == false) { //各判断项目，不可编辑的就不管了，直接跳过
                    continue;
                }
                //若允许填写
                if (hmtaskItemDataInfos.containsKey(itemInfo.ID) == true
                ) {
                    ArrayList<singleTaskItemDataInfo> arrayItemDataInfos = hmtaskItemDataInfos.get(itemInfo.ID);
                    // A required item fails if its list is empty or its first entry is missing
                    // or has empty app_content.
                    if ((arrayItemDataInfos.size() <= 0 || arrayItemDataInfos.get(0) == null
                            || "".equals(arrayItemDataInfos.get(0).app_content)) && itemInfo.item_requires.equals("0")) {
                        //若无填写数据
                        Tools.ShowToast(itemInfo.item_name + "是必填项，请填写后再提交");
                        return false;
                    }
                    // Item type "6" entries go to the attachment list and everything else to the
                    // item list that is posted.
                    if (itemInfo.item_type.equals("6")) {
                        arrayWillSubmiAttaches.addAll(arrayItemDataInfos);
                    } else {
                        arrayWillSubmiTaskItemDataInfos.addAll(arrayItemDataInfos);
                    }
                } else { //若允许写入但是没有任何数据,并且是必填的，提醒后不继续
                    if (itemInfo.item_requires.equals("0")) {
                        Tools.ShowToast(itemInfo.item_name + "是必填项，请填写后再提交");
                        return false;
                    }
                }
            }
        } catch (Exception ex) {
        }

        return true;
    }

    protected void SubmitWorkFlowData() { //所有填写完毕后，进行提交
        // Checking comes first so nothing is created on the server while a required item is empty.
        if (prepareAndCheckData() == false) {    //检测所有必填项是否填写，对填写的项进行预处理，关联附件多选与普通填写项
            return;
        }
        if (tcap_application_id.equals("")) { //判断是否存在任务id，首次进来为空
            this.createWorkFlowTask();    //任务开始创建
        } else {
            prepareTaskItemData(); //设置数据对应的任务id
            if (strTaskCode.equals("")) {
                SubmitWorkFlowItemsData();  //任务结构数据增加，提交之前填写的数据
            } else {
                SubmitWorkFlowItemsData(strTaskCode); //提交任务数据
            }
        }
    }

    protected void prepareTaskItemData() {
        // Only the item list is restamped; the attachment list keeps whatever app_parent it had.
        for (singleTaskItemDataInfo itemData : arrayWillSubmiTaskItemDataInfos) {
            itemData.app_parent = this.tcap_application_id;//所有数据对应的任务id提交
        }
    }

    protected void uploadFile() { //附件上传
        // Sends one request per image path, all sharing WJSCHandler.
        if (fujianList.size() > 0) {
            for (String name : fujianList) { //循环进行附件上传
                File file = new File(name);
                uploadfiles(file, file.getName());
            }
        }
    }

    //region 所有项目值初始化、赋值等操作
    protected void prepareBaseInfo() { //数据项通用基础信息配置
        // Must run before any form build, because makeViewByItemInfo uses inflater and
        // initWorkFlowForm fills this container.
        lay_data_continer = (LinearLayout) getView(R.id.lay_data_continer); //放置所有控件的工具类布局
        inflater = getLayoutInflater();
    }

    /**
     * For each type-8 item that has a row and stored data, loads its stored ids into the shared
     * adapter and moves that row's spinner to the index the adapter returns; rows are handled one
     * at a time because they share the adapter.
     */
    protected void setDepartmentSelected() {
        for (singleTaskItemInfo info : taskItemInfos) {
            if (info.item_type.equals("8")) {
                View departSelectView = hmViews.get(info.ID);
                if (departSelectView == null) continue;

                Spinner itemValueSpinner = (Spinner) departSelectView.findViewById(R.id.item_value);
                ArrayList<singleTaskItemDataInfo> taskDataInfos = getTaskDataByTaskId(info.ID);
                if (taskDataInfos != null) {
                    ArrayList<String> arrayValues = new ArrayList<String>();
                    String[] taskContents = taskDataInfos.get(0).app_content.split(",");
                    for (String value : taskContents) {
                        arrayValues.add(value);
                    }
                    singledepartmentselectAdapter.itmCheckIDs = arrayValues;
                    int selectedIndex = singledepartmentselectAdapter.getSelectedIndex();
                    itemValueSpinner.setSelection(selectedIndex);
                }
            }
        }
    }


    /**
     * Stores an item's value (app_content) and the text shown for it (app_showcontent) as the
     * item's first data entry, creating the entry when the item has none yet.
     */
    protected void updateTextNumItemData(String strValue, String strShowValue, singleTaskItemInfo taskItem) {
        ArrayList<singleTaskItemDataInfo> listDataInfos = hmtaskItemDataInfos.get(taskItem.ID);
        if (listDataInfos == null) {
            listDataInfos = new ArrayList<singleTaskItemDataInfo>();
            hmtaskItemDataInfos.put(taskItem.ID, listDataInfos);
        }
        if (listDataInfos.size() <= 0) {
            listDataInfos.add(new singleTaskItemDataInfo());
        } else if (listDataInfos.get(0) == null) {
            listDataInfos.set(0, new singleTaskItemDataInfo());
        }
        singleTaskItemDataInfo dataInfo = listDataInfos.get(0);
        dataInfo.app_itemid = taskItem.ID;
        // Holds the application ID as it is at edit time, which is empty before creation;
        // prepareTaskItemData restamps it before posting.
        dataInfo.app_parent = tcap_application_id;
        dataInfo.item_id = taskItem.ID;
        dataInfo.item_type = taskItem.item_type;
        dataInfo.app_content = strValue;
        dataInfo.app_showcontent = strShowValue;
    }

    /**
     * Returns null when the item has no stored data, so callers check for null before reading
     * element 0.
     */
    protected ArrayList<singleTaskItemDataInfo> getTaskDataByTaskId(String taskId) {
        ArrayList<singleTaskItemDataInfo> arrayDatas = null;
        if (hmtaskItemDataInfos.containsKey(taskId)) {
            arrayDatas = hmtaskItemDataInfos.get(taskId);
        }
        return arrayDatas;
    }

    protected void initWorkFlowHisData() {  //初始化workFlowDataBundle里的所有内容，当选择任务项，自动填充为当前的值
        // The first five casts are outside any try, so a wrongly typed entry throws to
        // WorkFlowDataHandler, which logs it and builds no form; absent entries are replaced by
        // empty defaults below.
        tcap_application = (single_tcap_application) workFlowDataBundle.get(get_workflow_info.EXT_APPBASEINFO);
        hmResDatas = (HashMap<String, ArrayList<singleItemResData>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_RES);
        taskItemInfos = (ArrayList<singleTaskItemInfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_ITEMS);
        hmtaskItemDataInfos = (HashMap<String, ArrayList<singleTaskItemDataInfo>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAPDATAS);
        hmAttacheDatas = (HashMap<String, ArrayList<singleRemoteAttacheData>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAPATTACHES);

        // Node, work log, history and node list each fall back to an empty object when the cast
        // fails or the entry is absent, so the form builder can read them without null checks.
        try {
            currentNodeInfo = (SingleNodeinfo) workFlowDataBundle.get(get_workflow_info.EXT_APP_CURRENT_NODE);
        } catch (Exception ex) {
            currentNodeInfo = new SingleNodeinfo();
        }

        if (currentNodeInfo == null) {
            currentNodeInfo = new SingleNodeinfo();
        }

        try {
            currentWorkLog = (Single_Application_Change) workFlowDataBundle.get(get_workflow_info.EXT_APP_CURRENT_WORKCHANGE);
        } catch (Exception ex) {
            currentWorkLog = new Single_Application_Change();
        }
        if (currentWorkLog == null) {
            currentWorkLog = new Single_Application_Change();
        }

        try {
            application_changes = (ArrayList<Single_Application_Change>) workFlowDataBundle.get(get_workflow_info.EXT_APP_WORKHISTORY);
        } catch (Exception ex) {
            application_changes = new ArrayList<Single_Application_Change>();
        }
        if (application_changes == null) {
            application_changes = new ArrayList<Single_Application_Change>();
        }

        try {
            application_nodes = (ArrayList<SingleNodeinfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_NODES);
        } catch (Exception ex) {
            application_nodes = new ArrayList<SingleNodeinfo>();
        }

        if (application_nodes == null) {
            application_nodes = new ArrayList<SingleNodeinfo>();
        }

        try {
            relationItemInfos = (ArrayList<singleItemRelationData>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_RELATION);
        } catch (Exception ex) {
            relationItemInfos = new ArrayList<singleItemRelationData>();
        }

        if (tcap_application == null) {
            tcap_application = new single_tcap_application();
        }

        if (hmResDatas == null) {
            hmResDatas = new HashMap<String, ArrayList<singleItemResData>>();
        }
        if (taskItemInfos == null) {
            taskItemInfos = new ArrayList<singleTaskItemInfo>();
        }
        if (hmtaskItemDataInfos == null) {
            hmtaskItemDataInfos = new HashMap<String, ArrayList<singleTaskItemDataInfo>>();
        }
        if (hmAttacheDatas == null) {
            hmAttacheDatas = new HashMap<String, ArrayList<singleRemoteAttacheData>>();
        }
        if (relationItemInfos == null) {
            relationItemInfos = new ArrayList<singleItemRelationData>();
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //    region 申请权限
    private void SetPermissions() {
        // Request code 0 is the one onPermissionsDenied checks; the top dialog shown here is
        // closed in onRequestPermissionsResult.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们",
                0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            // A permanent denial can only be undone in system settings, so AppSettingsDialog
            // offers to open them; otherwise the user may retry the request.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                SetPermissions();
                            }
                        })
                        .show();
            }
        }
    }
//    endregion

    private void uploadfiles(File file, String filename) {
        // Each request carries one file plus the application ID, the current user ID, the file
        // name and fileInfo's item ID as form fields.
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        workflowfileupload post = new workflowfileupload();
        post.dataHandler = WJSCHandler;
        post.hasmap.put("appid", tcap_application_id);
        post.hasmap.put("uid", Const.curUserInfo.UserId);
        post.hasmap.put("filename", filename);
        post.hasmap.put("app_itemid", fileInfo.ID);
        post.files = files;
        post.RunDataAsync();
    }

    public void startLocation() {

    }

    /** Trip rows keep their fields under keys led by the row index, e.g. "12kssj_tv": the index is all leading digits. */
    protected static int keyIndexLength(String key) {
        // Counts leading digits: "12kssj_tv" gives 2, while "kssj" and "" give 0;
        // Character.isDigit also accepts non-ASCII digits.
        int n = 0;
        while (n < key.length() && Character.isDigit(key.charAt(n))) {
            n++;
        }
        return n;
    }
}
