/*
 * Builds an editable form for one workflow task from server data, then sends the edited values and
 * attachment files back. Loading runs get_workflow_info, whose WorkFlowDataHandler unpacks the
 * result bundle (initWorkFlowHisData) and builds one row per visible item (initWorkFlowForm,
 * makeViewByItemInfo and the per-type init methods). Each row's listeners write into
 * hmtaskItemDataInfos through updateTextNumItemData, keyed by item ID. Submitting checks required
 * items, creates the task first if tcap_application_id is empty, posts the item values, then
 * uploads attachments one at a time over a socket. Each step runs asynchronously and hands over to
 * the next through a Handler, so steps only advance on success messages.
 */
package com.renvora.workflowformactivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.TimeUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.workflowbase.new_workflow_task;

import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WorkFlowFormActivity extends AbstractCwdtActivity {

    /**
     * Bundle keys that prepareBaseInfo reads for the workflow ID and the task ID. An empty task ID
     * later sends SubmitWorkFlowData down the create-task path.
     */
    public static String EXT_TCAPID = "EXT_TCAPID"; // 关联tcap_id(工作流id)
    public static String EXT_APPID = "EXT_APPID";// app_id
    public static String EXT_CURRENT_APPLICATION = "EXT_CURRENT_APPLICATION"; // 当前工作流对象
    /**
     * Static, so every instance shares it. UploadThread keeps sending buffers only while this is
     * true. If it turns false mid-file, the loop ends, the sent length no longer equals the file
     * length, and no completion message is posted, so the upload chain does not advance.
     */
    public static boolean isFileUploadf = true; // 是否允许继续上传附件

    // 2.1表内布置域
    public LinearLayout lay_data_continer;
    public LayoutInflater inflater;
    public ScrollView lay_scroll;
    public TextView lbl_currentAttacheInfo; // 待上传的附件，在某个主表项上面呈现

    // 2.2 参数域
    private UploadThread uploadThread;
    /**
     * Set by UploadThread when an attachment at a real list index throws. Read once, at the end of
     * the chain, to choose the final toast.
     */
    private boolean uploadFailed = false;
    public String tcap_class = "";
    public String tcaps_id = ""; // 关联tcap_id(工作流id)
    /**
     * An empty value means the task does not exist on the server yet. CreateNewTaskHandler
     * replaces it with the new ID. prepareTaskItemData then copies it into every pending entry's
     * app_parent.
     */
    public String tcap_application_id = ""; // 工作流内含任务ID
    /**
     * Set to "1" by the date-item builder whenever that item already has a stored entry.
     */
    public String fujianbiaoshi = "0";// 工作流内是否有附件标识

    /**
     * The whole result bundle from get_workflow_info. initWorkFlowHisData unpacks it into the
     * fields below.
     */
    public Bundle workFlowDataBundle = new Bundle();

    // 工作流内的所有数据域
    public single_tcap_application tcap_application = new single_tcap_application();// 任务对象
    public HashMap<String, ArrayList<singleItemResData>> hmResDatas;// 明细项内可用资源
    public ArrayList<singleTaskItemInfo> taskItemInfos;// 明细项内所有信息
    /**
     * Each list is read and written only through its first element. updateTextNumItemData creates
     * that element when it is missing, so every edited item ends up with exactly one value entry
     * at index 0.
     */
    public HashMap<String, ArrayList<singleTaskItemDataInfo>> hmtaskItemDataInfos;// HashMap<明细项ID,该明细项内的所有数据项>，一项明细可能有1个或者1个以上数据项
    public HashMap<String, ArrayList<singleRemoteAttacheData>> hmAttacheDatas = new HashMap<String, ArrayList<singleRemoteAttacheData>>();// 工作流内的附件

    /**
     * Both lists are cleared and refilled by prepareAndCheckData on every submit. Attachment
     * entries go to the second list, which UploadThread walks by index.
     */
    public ArrayList<singleTaskItemDataInfo> arrayWillSubmiTaskItemDataInfos = new ArrayList<singleTaskItemDataInfo>(); // 即将要提交的所有数据
    public ArrayList<singleTaskItemDataInfo> arrayWillSubmiAttaches = new ArrayList<singleTaskItemDataInfo>(); // 即将要提交的所有附件

    public SingleNodeinfo currentNodeInfo = new SingleNodeinfo();
    public Single_Application_Change currentWorkLog = new Single_Application_Change();
    public ArrayList<Single_Application_Change> application_changes = new ArrayList<Single_Application_Change>();
    public ArrayList<SingleNodeinfo> application_nodes = new ArrayList<SingleNodeinfo>();// 工作流内的所有节点
    public ArrayList<singleDepartmentData> arrayOrgDatas = new ArrayList<singleDepartmentData>();
    public ArrayList<fm_single_userinfo_Data> arrayUserList = new ArrayList<fm_single_userinfo_Data>();
    public ArrayList<singleItemRelationData> relationItemInfos;// 工作流的关联项

    public spiner_singledepartmentselect_adapter singledepartmentselectAdapter;
    public spiner_singleuserselect_adapter singleuserselect_adapter;
    public String app_title;
    public String app_content;
    public NotifyReceivers selectedUsers;// 接受人员列表

    public String strTaskCode = ""; // 任务代码
    /**
     * Shared by all row builders: each one overwrites it with whether its own item is editable.
     * After the form is built it therefore holds the answer for the last row built, not for the
     * form.
     */
    public boolean isCanEdit = true;

    /**
     * When non-zero, initWorkFlowForm blanks the stored content of every item's first entry before
     * rebuilding, so the form comes up empty instead of showing loaded values.
     */
    public int DisplayItemValue = 0;
    // 可浏览和可编辑的表项集合
    ArrayList<String> itemsCanSee = new ArrayList<String>();
    ArrayList<String> itemsCanEdit = new ArrayList<String>();
    /**
     * Maps item ID to its built row view. The multi-select handler, department selection and
     * location update use it to find a row after the form is built. Items that were never built
     * have no entry here.
     */
    protected HashMap<String,View> hmViews = new HashMap<>();
    // 附件上传中
    // --------------------------------------------------------------------------------------------
    private Handler uploadHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            int index = b.getInt("index");
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    // The chain ends by overrunning the list. With two attachments, 0 and 1 each
                    // start the next upload. uploadFile(2) makes get(2) throw inside the thread,
                    // whose catch reports index 2. Index 2 is not below the size 2, so this branch
                    // finishes instead.
                    if (index < arrayWillSubmiAttaches.size()) {
                        uploadFile(index + 1);
                    } else {
                        try {
                            closeProgressDialog();
                            // Shows the failure toast if any listed attachment failed, otherwise
                            // the completion toast, then closes the activity.
                            Tools.ShowToast(uploadFailed ? "附件上传失败" : "提交完成");
                            finish();
                        } catch (Exception e) {
                            LogUtil.e(LogTag, e.getMessage());
                        }
                    }
                    break;
                case 2:
                    closeProgressDialog();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the multi-select dialog's result as a Bundle holding the resource record
     * ("itemresdata") and the chosen IDs ("itemresselected"). Any exception, such as a missing row
     * in hmViews, is swallowed, so the stored value stays unchanged.
     */
    public Handler spinerMutiSelectHandler = new Handler() {
        public void handleMessage(Message msg) {
            singleItemResData resData;
            ArrayList<String> resSelectedIDs;
            try {
                Bundle dB = (Bundle) msg.obj;
                resData = (singleItemResData) dB.get("itemresdata");
                resSelectedIDs = (ArrayList<String>) dB.get("itemresselected");
                if (resData != null) {
                    // The resource record's item_type is used as the form item ID: it keys both
                    // the value map and hmViews.
                    ArrayList<singleTaskItemDataInfo> LtaskItemDataInfos = hmtaskItemDataInfos.get(resData.item_type);
                    singleTaskItemDataInfo taskItemDataInfo;
                    // Ensures a first value entry exists, either by creating the list or by
                    // replacing a null first element. That gives the selected IDs a place to be
                    // written.
                    if (LtaskItemDataInfos == null) {
                        // 如果没有数据，直接构建一个
                        LtaskItemDataInfos = new ArrayList<singleTaskItemDataInfo>();
                        taskItemDataInfo = new singleTaskItemDataInfo();
                        taskItemDataInfo.item_id = resData.item_type;
                        taskItemDataInfo.app_itemid = resData.item_type;
                        taskItemDataInfo.app_parent = tcap_application_id;
                        taskItemDataInfo.app_content = "";
                        LtaskItemDataInfos.add(taskItemDataInfo);
                        hmtaskItemDataInfos.put(resData.item_type, LtaskItemDataInfos);
                    } else {
                        taskItemDataInfo = LtaskItemDataInfos.get(0);
                        if (taskItemDataInfo == null) {
                            taskItemDataInfo = new singleTaskItemDataInfo();
                            taskItemDataInfo.item_id = resData.item_type;
                            taskItemDataInfo.app_itemid = resData.item_type;
                            taskItemDataInfo.app_parent = tcap_application_id;
                            taskItemDataInfo.app_content = "";
                            LtaskItemDataInfos.set(0, taskItemDataInfo);
                        }
                    }
                    if (resSelectedIDs != null) {
                        // 刷新button显示
                        Button item_value = (Button) hmViews.get(resData.item_type).findViewById(R.id.item_value);
                        // The button shows the count of chosen IDs, and the IDs are joined with a
                        // trailing comma. For example, ["3","5"] stores "3,5,". The multi-select
                        // builder later drops the empty piece after the last comma.
                        item_value.setText("已选择(" + resSelectedIDs.size() + ")项");
                        taskItemDataInfo.app_content = "";
                        for (String ids : resSelectedIDs) {
                            taskItemDataInfo.app_content += ids + ",";
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * arg1 0 means the load succeeded. initWorkFlowHisData must run first because initWorkFlowForm
     * reads the node info, item list and value map it sets. Any other arg1 only shows a network
     * toast and leaves the form empty.
     */
    public Handler WorkFlowDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    workFlowDataBundle = (Bundle) msg.obj;
                    initWorkFlowHisData();
                    initWorkFlowForm();
                } else {
                    Tools.ShowToast("任务基础信息获取错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };
    // 创建任务
    public Handler CreateNewTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {

                // On success, obj carries the new task ID. Values edited before the task existed
                // were stored with an empty app_parent, so prepareTaskItemData must rewrite them
                // with this ID before the items are posted.
                if (msg.arg1 == 0) {
                    showProgressDialog("数据上传", "附件上传中，请不要退出本窗口");
                    tcap_application_id = msg.obj.toString();
                    // 进入到提交数据的阶段
                    prepareTaskItemData();
                    SubmitWorkFlowItemsData();
                } else {
                    closeProgressDialog();
                    Tools.ShowToast("创建任务基础信息错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };
    protected Handler UpdateTaskHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // The dialog is closed whatever the outcome. Success needs both arg1 0 and a
                // server reply of exactly "1". Only then does the activity finish; otherwise the
                // user stays on the form to retry.
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    if (msg.obj.toString().equals("1")) {
                        Tools.ShowToast("任务信息更新成功！");
                        finish();
                    } else {
                        Tools.ShowToast("任务信息更新错误，请检查网络连接是否正常!");
                    }
                } else {
                    Tools.ShowToast("任务信息更新错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    /**
     * After the item values are saved, attachments start uploading from index 0. With none, the
     * activity finishes at once. On failure the activity stays open and nothing is uploaded.
     */
    public Handler submitTaskItemsHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
            } catch (Exception ex) {
            }
            try {
                if (msg.arg1 == 0) {
                    Tools.ShowToast("提交任务项信息成功!");
                    if (arrayWillSubmiAttaches.size() > 0) {
                        uploadFile(0);
                    } else {
                        finish();
                    }
                } else {
                    Tools.ShowToast("提交任务项信息错误，请检查网络连接是否正常!");
                }
            } catch (Exception e) {
                LogUtil.e(LogTag, e.getMessage());
            }
        }
    };

    public Handler getDepartmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The list object is kept and its contents are replaced. The adapter is then
            // refreshed, and stored department selections are applied only now, because a spinner
            // position can only be chosen once the list is filled.
            if (msg.arg1 == 0) {
                arrayOrgDatas.clear();
                ArrayList<singleDepartmentData> tmpList = (ArrayList<singleDepartmentData>) msg.obj;
                if (tmpList != null)
                    arrayOrgDatas.addAll(tmpList);
                singledepartmentselectAdapter.notifyDataSetChanged();
                // 设置选中项
                setDepartmentSelected();
            }
            super.handleMessage(msg);
        }
    };
    public Handler getUserInfosHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On success, replaces the user list contents in place and refreshes the user adapter.
            // Failures leave the previous list untouched.
            if (msg.arg1 == 0) {
                arrayUserList.clear();
                ArrayList<fm_single_userinfo_Data> tmpList = (ArrayList<fm_single_userinfo_Data>) msg.obj;
                if (tmpList != null)
                    arrayUserList.addAll(tmpList);
                singleuserselect_adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Adds nothing to the superclass. Loading starts only when prepareBaseInfo and then
     * getWorkFlowData are called, in that order, since the request reads the IDs that
     * prepareBaseInfo sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 工作流主界面的构造工作
    protected void initWorkFlowForm() {
        // 准备可视项和可编辑项
        String strCanSeeIDs = currentNodeInfo.getNodeviewtcapitems();
        String strCanEditX = currentNodeInfo.getNodeedittcapitems();

        String[] canviewIds = strCanSeeIDs.split(",");
        String[] caneditIds = strCanEditX.split(",");

        for (String used : canviewIds) {
            if ("" != used) {
                itemsCanSee.add(used);
            }
        }
        for (String used : caneditIds) {
            if ("" != used) {
                itemsCanEdit.add(used);
            }
        }
        // 构造界面
        lay_data_continer.removeAllViews();

        // 开始构造明细项-----------------------------------------------------------------
        hmViews.clear();
        for (singleTaskItemInfo taskItem : taskItemInfos) {
            if (DisplayItemValue != 0) {// 进入到重新构造整个表单的流程
                if (hmtaskItemDataInfos != null) {
                    if (hmtaskItemDataInfos.get(taskItem.ID) != null) {
                        if (hmtaskItemDataInfos.get(taskItem.ID).get(0) != null) {
                            // 清空该项数据
                            hmtaskItemDataInfos.get(taskItem.ID).get(0).app_content = "";
                        }
                    }
                }
            }
            // Invisible items get no view and no hmViews entry. Their stored values still stay in
            // the map, and prepareAndCheckData still checks them if they are editable.
            if (!itemsCanSee.contains(taskItem.ID))
                continue;
            // A failure while building one row, such as a non-numeric item_type in
            // Integer.valueOf, drops only that row. The remaining items are still built.
            try {
                View singleItemView = makeViewByItemInfo(taskItem);
                if (singleItemView == null)
                    continue;// 没有构建成功的项，不进入到布局中去。
                lay_data_continer.addView(singleItemView);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Picks the row layout by item type and lets the matching init method wire it up. Type 7
     * yields null so the caller skips it. Types without a case get a row with only the title set.
     */
    protected View makeViewByItemInfo(singleTaskItemInfo taskItem) {
        // 根据不同类型构造出view
        View singleItemView;
        int itemType = Integer.valueOf(taskItem.item_type);
        if (itemType == 7) {
            // 类型7不生成界面
            return null;
        }
        // The layout is found by resource name. For example, item_type "3" loads layout
        // workflow_item_3, so every supported type needs such a layout containing lbl_item_title
        // and item_value.
        String strLayoutName = "workflow_item_" + taskItem.item_type;
        singleItemView = inflater.inflate(
                ResourceUtils.getLayoutId(this, strLayoutName), null);

        // 显示标签
        TextView lbl_item_title = (TextView) singleItemView.findViewById(R.id.lbl_item_title);
        lbl_item_title.setText(taskItem.item_name);
        // 传参数
        singleItemView.setTag(taskItem);
        // 将view-key-pair加入HashMap
        if (!hmViews.containsKey(taskItem.ID)) {
            hmViews.put(taskItem.ID, singleItemView);
        }
        // 根据项目的不同，进入到项目的初始化
        switch (itemType) {
            case 0:// 数字
                initFormWithNumView(singleItemView);
                break;
            case 1:// 文本
                initFormWithTextView(singleItemView);
                break;
            case 2:// 布尔型
                initFormWithBoolType(singleItemView);
                break;
            case 3:// 单选项
                initFormWithRadioGroup(singleItemView);
                break;
            case 4:// 多选项
                initFormWithMutiSelect(singleItemView);
                break;
            case 5:// 时间日期
                initFormWithDatetimeDialog(singleItemView);
                break;
            case 6:
                initAttacheViews(singleItemView);
                break;
            case 8:
                initDepartmentSelectViews(singleItemView);
                break;
            case 9:
                initUsersSelectViews(singleItemView);
                break;
            case 10:
                initLocationViews(singleItemView);
                break;
            case 11:
                initSingleSelectWithPopUpViews(singleItemView);
                break;
            default:
                break;
        }
        return singleItemView;
    }

    /**
     * Spinner row for a single choice among the item's resource records. It is pre-selected from
     * the stored comma-separated IDs and writes the chosen record's id back on each selection.
     */
    private void initSingleSelectWithPopUpViews(View view) {
        // 数据源揭示
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        Spinner sl_item_value = (Spinner) view.findViewById(R.id.item_value);
        sl_item_value.setTag(taskItem);

        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        // 准备数据适配器
        if (hmResDatas.containsKey(taskItem.ID)) {
            ArrayList<singleItemResData> resDatas = hmResDatas.get(taskItem.ID);
            spiner_singleselect_adapter resAdapter = new spiner_singleselect_adapter(this, resDatas);
            // 将已经选择的加入进去
            ArrayList<String> ItmCheckIDs = new ArrayList<String>();
            // The stored content is split on commas and handed to the adapter, which reports the
            // position of a matching record through getSelectedIndex.
            if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
                singleTaskItemDataInfo taskItemDataInfo = hmtaskItemDataInfos.get(taskItem.ID).get(0);
                if (taskItemDataInfo != null) {
                    String strContentIDs = taskItemDataInfo.app_content;
                    String[] SubIDs = strContentIDs.split(",");
                    for (String usedID : SubIDs) {
                        ItmCheckIDs.add(usedID);
                    }
                    resAdapter.itmCheckIDs = ItmCheckIDs;
                }
            }

            // The selected row view's tag is read as the resource record, and its id becomes the
            // item's stored value.
            sl_item_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    singleTaskItemInfo taskItemTemp = (singleTaskItemInfo) parent.getTag();
                    singleItemResData resData = (singleItemResData) view.getTag();
                    // 将此项对象的值保存到数据项内部
                    updateTextNumItemData(resData.id, taskItemTemp);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // 添加适配器
            sl_item_value.setEnabled(isCanEdit);
            sl_item_value.setAdapter(resAdapter);
            int selectedIndex = resAdapter.getSelectedIndex();
            sl_item_value.setSelection(selectedIndex);
        }
        // Repeated outside the block so that a row without any resource list still gets its
        // enabled state.
        sl_item_value.setEnabled(isCanEdit);
    }
    /**
     * Location row. Clicking shows a progress dialog and calls startLocation. When no value is
     * stored yet, a location request starts immediately while the row is being built.
     */
    protected void initLocationViews(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();

        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        Button item_value = (Button) view.findViewById(R.id.item_value);
        item_value.setTag(taskItem);
        item_value.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 进入到定位查找和定位显示的阶段
                showProgressDialog("请稍等", "正在定位中，请稍候...");
                startLocation();
            }
        });

        // 已有位置数据时显示查看，没有数据时立即定位
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            singleTaskItemDataInfo dataInfo = hmtaskItemDataInfos.get(taskItem.ID).get(0);
            if (dataInfo.app_content.contains(",")) {
                item_value.setText("查看位置");
                item_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        } else {
            // 立马开始定位
            startLocation();
        }
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        item_value.setEnabled(isCanEdit);
    }

    /**
     * Row for choosing users. The click only records this row in currentEdiTaskViewInfo;
     * onActivityResult later uses it to know which item the returned selection belongs to.
     */
    protected void initUsersSelectViews(View view) {
        final View usView = view;
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        // 准备数据（无）
        final Button textView = (Button) view.findViewById(R.id.item_value);
        textView.setTag(taskItem);
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                currentEdiTaskViewInfo = usView;
            }
        });
        // 初始化显示值
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            singleTaskItemDataInfo dataInfo = hmtaskItemDataInfos.get(taskItem.ID).get(0);
            if (dataInfo != null) {
                if (selectedUsers == null) selectedUsers = new NotifyReceivers();
                selectedUsers.Selectedneiburenyaun.clear();
                String[] strUsers = dataInfo.app_content.split(",");
                String userNames = "";
                ContactsDao contactsDao = new ContactsDao();
                for (String userID : strUsers) {
                    singleContact contactInfo = contactsDao.getContactInfosByUserId(userID);
                    selectedUsers.Selectedneiburenyaun.put(userID, contactInfo.name);
                    userNames += contactInfo.name + "\r\n";
                }
                if (!userNames.equals(""))
                    textView.setText(userNames);
            }
        }
        // 判定是否允许编辑，防止误输入
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        textView.setEnabled(isCanEdit);
    }

    /**
     * Starts the asynchronous user list request; the result arrives in getUserInfosHandler.
     */
    private void getUserInfos() {
        get_users_infos getUserInfos = new get_users_infos();
        getUserInfos.dataHandler = getUserInfosHandler;
        getUserInfos.RunDataAsync();

    }

    /**
     * Department spinner row. It pre-selects from the stored IDs and writes the chosen department
     * id back on each selection.
     */
    private void initDepartmentSelectViews(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        Spinner item_value = (Spinner) view.findViewById(R.id.item_value);
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        item_value.setTag(taskItem);
        // 准备数据适配器
        if (singledepartmentselectAdapter == null)
            singledepartmentselectAdapter = new spiner_singledepartmentselect_adapter(this, arrayOrgDatas);
        // The department list is fetched only while it is empty. Its arrival triggers
        // setDepartmentSelected through getDepartmentHandler, since the adapter has nothing to
        // select from before then.
        if (arrayOrgDatas.size() <= 0)
            getDepartmentInfos();
        // 将已经选择的加入进去
        ArrayList<String> ItmCheckIDs = new ArrayList<String>();
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            singleTaskItemDataInfo taskItemDataInfo = hmtaskItemDataInfos.get(taskItem.ID).get(0);
            if (taskItemDataInfo != null) {
                String strContentIDs = taskItemDataInfo.app_content;
                String[] SubIDs = strContentIDs.split(",");
                for (String usedID : SubIDs) {
                    ItmCheckIDs.add(usedID);
                }
                singledepartmentselectAdapter.itmCheckIDs = ItmCheckIDs;
            }
        }
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        // 添加适配器
        item_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                singleTaskItemInfo taskItemTemp = (singleTaskItemInfo) parent.getTag();
                singleDepartmentData departData = (singleDepartmentData) view.getTag();
                // 将此项对象的值保存到数据项内部
                updateTextNumItemData(departData.id, taskItemTemp);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        item_value.setEnabled(isCanEdit);
        item_value.setAdapter(singledepartmentselectAdapter);
    }

    private void getDepartmentInfos() {
        get_department_infos getDepartment = new get_department_infos();
        getDepartment.dataHandler = getDepartmentHandler;
        getDepartment.RunDataAsync();
    }

    /**
     * The user-selection row whose button was last clicked. onActivityResult reads it to route the
     * returned user IDs.
     */
    public View currentEdiTaskViewInfo;

    /**
     * Attachment row: shows the required marker when item_requires is "0" and tags the button with
     * its item.
     */
    private void initAttacheViews(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        Button bt = (Button) view.findViewById(R.id.item_value);
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        // 获取原有的附件信息
        ArrayList<singleRemoteAttacheData> LattacheDatas = hmAttacheDatas.get(taskItem.ID);
        bt.setTag(taskItem);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * A null Intent returns before the superclass call. Only request code 121 is handled, which
     * delivers a user selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        Bundle resultBundle = data.getExtras();
        if (requestCode == 121) {
            selectedUsers = (NotifyReceivers) resultBundle.getSerializable("receivers");
            // The returned ID string uses '|' separators and is normalized to commas, the format
            // the user rows split on. For example, "12|15" becomes "12,15".
            String selectedUsers = (String) data.getExtras().get("data1");// 多选
            String usernames = (String) data.getExtras().get("data2");
            selectedUsers = selectedUsers.replace("|", ",");

            // Without a recorded row there is no item to write to, so the selection is kept only
            // in selectedUsers.
            if (currentEdiTaskViewInfo != null) {
                TextView tv = (TextView) currentEdiTaskViewInfo.findViewById(R.id.item_value);
                singleTaskItemInfo taskItemInfo = (singleTaskItemInfo) tv.getTag();
                updateTextNumItemData(selectedUsers, taskItemInfo);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Date row. A picker dialog titled with the item name opens on each click. Confirming stores
     * the TimeUtils-formatted date as the item value; cancel only dismisses.
     */
    private void initFormWithDatetimeDialog(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        final Button item_value = (Button) view.findViewById(R.id.item_value);
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        item_value.setTag(taskItem);
        item_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final singleTaskItemInfo taskItemInfo = (singleTaskItemInfo) v.getTag();
                final DateTimePickerDialog dlgDateTimePicker = new DateTimePickerDialog(WorkFlowFormActivity.this);
                dlgDateTimePicker.setTitle(taskItemInfo.item_name);
                // Only the date part is offered; the time picker stays hidden.
                dlgDateTimePicker.hiddenTimePicker();
                dlgDateTimePicker.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing focus makes the pickers commit any value still being typed, so
                        // getDate reads what is shown on screen.
                        dlgDateTimePicker.datePicker.clearFocus();
                        dlgDateTimePicker.timePicker.clearFocus();
                        String strDateValue = TimeUtils.formatDate(dlgDateTimePicker.getDate());
                        updateTextNumItemData(strDateValue, taskItemInfo);
                    }
                });
                dlgDateTimePicker.setButton2("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlgDateTimePicker.dismiss();
                    }
                });
                dlgDateTimePicker.show();
            }
        });
        // 已有数据时设置标识
        if (hmtaskItemDataInfos.containsKey(taskItem.ID))
            if (hmtaskItemDataInfos.get(taskItem.ID).get(0) != null)
                fujianbiaoshi = "1";
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        item_value.setEnabled(isCanEdit);
    }

    /**
     * Multi-choice row. The button shows how many IDs are stored, and a click opens a checklist
     * dialog whose result reaches spinerMutiSelectHandler.
     */
    private void initFormWithMutiSelect(View view) {
        final singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        final Button item_value = (Button) view.findViewById(R.id.item_value);
        item_value.setTag(taskItem);
        final ArrayList<String> ListItmCheckIDs = new ArrayList<String>();// 已经选择的项目
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            singleTaskItemDataInfo taskItemDataInfo = hmtaskItemDataInfos.get(taskItem.ID).get(0);
            // 从hashMap中获取之前已经选择的项目，并显示到界面上。
            if (taskItemDataInfo != null) {
                String strContentIDs = taskItemDataInfo.app_content;
                // Empty pieces are skipped, so the trailing comma from the handler adds nothing.
                // For example, "3,5," gives two IDs, and "" gives none, which makes the label show
                // nothing selected.
                String[] SubIDs = strContentIDs.split(",");
                for (String usedID : SubIDs) {
                    if (!usedID.equals(""))
                        ListItmCheckIDs.add(usedID);
                }
                if (ListItmCheckIDs.size() == 0)
                    item_value.setText("未选择");
                else
                    item_value.setText("已选择(" + ListItmCheckIDs.size() + ")项,点击查看");
            }
        }
        // 1.准备数据适配器-获取具体的选择内容
        if (hmResDatas.containsKey(taskItem.ID)) {
            // 点击后弹出多选对话框
            item_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<singleItemResData> resDatas = hmResDatas.get(taskItem.ID);
                    Mydialog_duoxuan("", "确定", "", ListItmCheckIDs, resDatas);
                }
            });
        }
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        item_value.setEnabled(isCanEdit);
    }

    /**
     * All three dialog buttons simply dismiss it. The selected IDs are delivered through
     * spinerMutiSelectHandler, which is passed to the dialog, not through these callbacks.
     */
    private void Mydialog_duoxuan(String Title, String btnConfirm, String Neirong, ArrayList<String> checked, ArrayList<singleItemResData> resDatas) {
        MyDialog_listduoxuan dialog = new MyDialog_listduoxuan(this, R.style.MyDialog, Title, btnConfirm, Neirong, checked, resDatas, spinerMutiSelectHandler, new MyDialog_listduoxuan.DialogClickListener() {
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
     * Single-choice row built as radio buttons, one per resource record. Each button is tagged
     * with its record id, and that id is stored when the button is checked.
     */
    private void initFormWithRadioGroup(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        final RadioGroup item_value = (RadioGroup) view.findViewById(R.id.item_value);
        item_value.setTag(taskItem);
        if (hmResDatas.containsKey(taskItem.ID)) {
            ArrayList<singleItemResData> resDatas = hmResDatas.get(taskItem.ID);
            for (singleItemResData resData : resDatas) {
                RadioButton rb = new RadioButton(this);
                rb.setTextColor(Color.BLACK);
                rb.setTag(resData.id);
                rb.setText(resData.item_name);
                item_value.addView(rb);
            }
        }
        item_value.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                // checkedId是选中项的id，
                RadioButton radioButton = (RadioButton) g.findViewById(checkedId);
                final String strResDatas = radioButton.getTag().toString();
                singleTaskItemInfo taskItem = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(strResDatas, taskItem);// 把这些数据写入到map中
            }
        });
        // The button whose tag equals the stored content is checked. The listener was attached
        // before this, so restoring the check also runs updateTextNumItemData and rewrites the
        // same value.
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            String radioValue = hmtaskItemDataInfos.get(taskItem.ID).get(0).app_content;
            Integer CountRadioGroup = item_value.getChildCount();
            for (int i = 0; i < CountRadioGroup; i++) {
                try {
                    RadioButton radioTemp = (RadioButton) item_value.getChildAt(i);
                    if (radioTemp.getTag().toString().equals(radioValue)) {
                        radioTemp.setChecked(true);
                        break;
                    }
                } catch (Exception ex) {
                    LogUtil.e(LogTag, ex.getMessage());
                }
            }
        }
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        item_value.setEnabled(isCanEdit);
    }

    protected void initFormWithBoolType(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }

        final RadioGroup item_value = (RadioGroup) view.findViewById(R.id.item_value);
        item_value.setTag(taskItem);
        // Stored "0" selects the no button; any other content, including an empty string, selects
        // yes. The check happens before the listener is attached, so restoring it writes nothing.
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            if (hmtaskItemDataInfos.get(taskItem.ID).get(0).app_content.equals("0")) {
                item_value.check(R.id.radno);
            } else {
                item_value.check(R.id.radyes);
            }
        }
        item_value.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonID) {
                singleTaskItemInfo taskItem = (singleTaskItemInfo) item_value.getTag();
                // The no button stores "0" and any other checked button stores "1", matching how
                // the stored value is read back when the row is built.
                if (radioButtonID == R.id.radno)
                    updateTextNumItemData("0", taskItem);// 把这些数据有/无写入到map中
                else
                    updateTextNumItemData("1", taskItem);// 把这些数据有/无写入到map中
            }
        });
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        item_value.setEnabled(isCanEdit);
    }

    /**
     * Number row backed by an EditText. The stored text is set before the watcher is attached, so
     * loading it does not write it back.
     */
    protected void initFormWithNumView(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();
        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        final EditText item_value = (EditText) view.findViewById(R.id.item_value);
        item_value.setTag(taskItem);
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            item_value.setText(hmtaskItemDataInfos.get(taskItem.ID).get(0).app_content);
        }
        item_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                // Each edit stores the full current text, so the map always holds what is on
                // screen.
                String strTemp = item_value.getText().toString();
                singleTaskItemInfo taskItem = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(strTemp, taskItem);
            }
        });
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        item_value.setEnabled(isCanEdit);
        // Read-only fields get black text so their values stay readable while disabled.
        if (!isCanEdit) {
            item_value.setTextColor(Color.BLACK);
        }
    }

    /**
     * Free-text row, wired the same way as the number row: restore the text before attaching the
     * watcher, store the full text on every edit, and show read-only text in black.
     */
    protected void initFormWithTextView(View view) {
        singleTaskItemInfo taskItem = (singleTaskItemInfo) view.getTag();

        if (taskItem.item_requires.equals("0")) {
            TextView lbl_required = (TextView) view.findViewById(R.id.lbl_required);
            lbl_required.setVisibility(View.VISIBLE);
        }
        final EditText item_value = (EditText) view.findViewById(R.id.item_value);
        item_value.setTag(taskItem);
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            item_value.setText(hmtaskItemDataInfos.get(taskItem.ID).get(0).app_content);
        }
        item_value.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable edit) {
                String strTemp = item_value.getText().toString();
                singleTaskItemInfo taskItem = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(strTemp, taskItem);
            }
        });
        isCanEdit = itemsCanEdit.contains(taskItem.ID);
        item_value.setEnabled(isCanEdit);
        if (!isCanEdit) {
            item_value.setTextColor(Color.BLACK);
        }
    }

    /**
     * Requests the workflow definition and the task's stored values for the current IDs. The reply
     * is handled by WorkFlowDataHandler.
     */
    protected void getWorkFlowData() {
        get_workflow_info workFlowDatas = new get_workflow_info();
        workFlowDatas.dataHandler = WorkFlowDataHandler;
        workFlowDatas.tcaps_id = tcaps_id;
        workFlowDatas.tcap_application_id = tcap_application_id;
        workFlowDatas.tcap_class = tcap_class;

        workFlowDatas.RunDataAsync();
    }

    /**
     * Same request, additionally carrying a workflow group and a task code.
     */
    protected void getWorkFlowData(String strWorkFlow_Group, String strTaskCode) {
        get_workflow_info workFlowDatas = new get_workflow_info();
        workFlowDatas.dataHandler = WorkFlowDataHandler;
        workFlowDatas.tcaps_id = tcaps_id;
        workFlowDatas.tcap_application_id = tcap_application_id;
        workFlowDatas.tcap_class = tcap_class;
        workFlowDatas.strWorkFlow_Group = strWorkFlow_Group;
        workFlowDatas.strTaskCode = strTaskCode;

        workFlowDatas.RunDataAsync();
    }

    /**
     * Creates the task on the server from the title and content taken from the launch bundle, with
     * fixed defaults (step "1", zero group and company IDs, empty order date).
     * CreateNewTaskHandler continues with the item upload.
     */
    protected void createWorkFlowTask() {
        showProgressDialog("数据上传", "附件上传中，请不要退出本窗口");
        new_workflow_task newTask = new new_workflow_task();
        newTask.dataHandler = CreateNewTaskHandler;
        newTask.app_tcapid = tcaps_id;
        newTask.app_collectgid = "0";
        newTask.app_order_date = "";
        newTask.app_workstep = "1";
        newTask.comids = "0";
        newTask.app_content = app_content;
        newTask.app_title = app_title;
        newTask.RunDataAsync();
    }

    /**
     * Resends the loaded task record's own fields, with its work target sent as the receiver IDs.
     * The outcome is reported to UpdateTaskHandler.
     */
    protected void updateWorkFlowTask() {
        showProgressDialog("数据上传", "附件上传中，请不要退出本窗口");
        update_workflow_task updateTask = new update_workflow_task();
        updateTask.dataHandler = UpdateTaskHandler;
        updateTask.app_id = tcap_application.ID;
        updateTask.app_tcapid = tcap_application.app_tcapid;
        updateTask.app_collectgid = "0";
        updateTask.app_order_date = "";
        updateTask.app_workstep = tcap_application.app_workstep;
        updateTask.comids = "0";
        updateTask.app_content = tcap_application.app_content;
        updateTask.app_title = tcap_application.app_title;
        updateTask.app_receiverids = tcap_application.app_worktarget;
        updateTask.RunDataAsync();
    }

    /**
     * Posts the pending value entries under the current task ID. submitTaskItemsHandler then
     * starts the attachment uploads.
     */
    protected void SubmitWorkFlowItemsData() {
        showProgressDialog("数据上传", "数据上传中，请不要退出本窗口");
        submit_app_items taskItems = new submit_app_items();
        taskItems.dataHandler = submitTaskItemsHandler;
        taskItems.taskItemDataInfos = arrayWillSubmiTaskItemDataInfos;
        taskItems.app_parent = tcap_application_id;
        taskItems.RunDataAsync();
    }

    /**
     * Same post, additionally carrying a task code.
     */
    protected void SubmitWorkFlowItemsData(String strTaskCode) {
        showProgressDialog("数据上传", "数据上传中，请不要退出本窗口");
        submit_app_items taskItems = new submit_app_items();
        taskItems.dataHandler = submitTaskItemsHandler;
        taskItems.taskItemDataInfos = arrayWillSubmiTaskItemDataInfos;
        taskItems.app_parent = tcap_application_id;
        taskItems.strTaskCode = strTaskCode;
        taskItems.RunDataAsync();
    }

    // 将记录插入HashMap
    protected void updateTextNumItemData(String strValue, singleTaskItemInfo taskItem) {
        ArrayList<singleTaskItemDataInfo> taskItemDataInfo = new ArrayList<singleTaskItemDataInfo>();
        singleTaskItemDataInfo DataInfo = new singleTaskItemDataInfo();
        if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {
            taskItemDataInfo = hmtaskItemDataInfos.get(taskItem.ID);
        } else
            hmtaskItemDataInfos.put(taskItem.ID, taskItemDataInfo);
        if (taskItemDataInfo.size() <= 0)
            taskItemDataInfo.add(DataInfo);
        else
            DataInfo = taskItemDataInfo.get(0);
        DataInfo.app_itemid = taskItem.ID;
        DataInfo.app_parent = tcap_application_id;
        DataInfo.item_id = taskItem.ID;
        DataInfo.app_content = strValue;
        DataInfo.item_type = taskItem.item_type;
    }

    /**
     * Collects only editable items. Required means item_requires "0". A required item with no list
     * or an empty list shows a toast naming it and stops the submit. Non-required empty items are
     * skipped.
     */
    protected boolean prepareAndCheckData() {
        try {
            arrayWillSubmiTaskItemDataInfos.clear();
            arrayWillSubmiAttaches.clear();
            for (singleTaskItemInfo taskItem : taskItemInfos) {
                if (itemsCanEdit.contains(taskItem.ID)) {// 可编辑项目
                    if (hmtaskItemDataInfos.containsKey(taskItem.ID)) {// 包含信息
                        ArrayList<singleTaskItemDataInfo> LtaskItemDataInfos = hmtaskItemDataInfos.get(taskItem.ID);
                        if(LtaskItemDataInfos.size()<=0){// 没有数据，当为必填项时提示
                            if(taskItem.item_requires.equals("0")){
                                Tools.ShowToast(taskItem.item_name+"是必填项，请填写后再提交");
                                return false;
                            }
                            continue;
                        }

                        // Type "6" entries are attachments and go to the upload list; all other
                        // types are posted as values.
                        if (taskItem.item_type.equals("6"))
                            arrayWillSubmiAttaches.addAll(LtaskItemDataInfos);// 该项目为附件
                        else
                            arrayWillSubmiTaskItemDataInfos.addAll(LtaskItemDataInfos);
                    } else {// 没有包含可编辑信息，是必填项时，则提示
                        if (taskItem.item_requires.equals("0")) {
                            Tools.ShowToast(taskItem.item_name+"是必填项，请填写后再提交");
                            return false;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        // An exception part way through is swallowed, and the method still reports success with
        // whatever was collected so far.
        return true;
    }

    /**
     * With no task ID the task is created first, and the item post follows from its handler.
     * Otherwise the entries are re-parented at once and posted, with a task code only when
     * strTaskCode is non-empty.
     */
    protected void SubmitWorkFlowData() {
        if (!prepareAndCheckData())// 如果未通过，则返回false
            return;
        if(tcap_application_id.equals("")){
            // 如果不存在任务id,则进入到创建任务阶段
            createWorkFlowTask();
        }else{
            prepareTaskItemData();
            if (strTaskCode.equals("")) {
                SubmitWorkFlowItemsData();
            } else {
                SubmitWorkFlowItemsData(strTaskCode);
            }
        }
    }

    // 准备数据-------------------------------------------------------
    // 只做了准备明细项的数据

    protected void prepareTaskItemData() {
        // Only value entries are updated. The attachment upload sends tcap_application_id directly
        // in its header.
        for (singleTaskItemDataInfo itemDataInfo : arrayWillSubmiTaskItemDataInfos)
            itemDataInfo.app_parent = tcap_application_id;
    }

    // 附件上传区-------------------------------------------------------
    // 附件上传代码块
    private class UploadThread extends Thread {
        /**
         * Position in arrayWillSubmiAttaches to send; uploadFile sets it before starting the
         * thread.
         */
        public int index;
        /**
         * Checked once per buffer; when set, the thread closes its streams and ends without
         * posting any message.
         */
        private boolean isStop = false;

        @Override
        public void run() {
            Socket socket = null;
            RandomAccessFile fileOutStream = null;
            try {
                // When index equals the list size this throws. The catch below then reports that
                // index, which is how uploadHandler learns the chain is over.
                singleTaskItemDataInfo itemDataInfo = arrayWillSubmiAttaches.get(index);
                // A null slot is skipped by reporting it as done, so the chain moves on to the
                // next index.
                if (itemDataInfo == null) {
                    // 继续上传
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", 0);
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                    return;
                }
                singleRemoteAttacheData remoteAttache = new singleRemoteAttacheData();
                remoteAttache.app_itemid = itemDataInfo.item_id;
                remoteAttache.appid = itemDataInfo.app_parent;
                remoteAttache.attachfilename = itemDataInfo.app_attachfilename;
                remoteAttache.customname = itemDataInfo.app_content;
                remoteAttache.groid = tcaps_id;
                remoteAttache.uid = Const.curUserInfo.UserId;
                // 获得文件
                File imgFile = Tools.getImageFileByName(remoteAttache.attachfilename);
                remoteAttache.filesize = String.valueOf(imgFile.length());// 文件大小
                if (imgFile == null) {
                    // 继续上传
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", Integer.valueOf(remoteAttache.hasfilesize));
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                    return;
                }
                // When the recorded sent size already equals the file size, the file counts as
                // sent and is skipped.
                if (remoteAttache.hasfilesize.equals(remoteAttache.filesize)) {
                    // 继续上传
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", Integer.valueOf(remoteAttache.hasfilesize));
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                    return;
                }
                if (!imgFile.exists()) {
                    // 继续上传
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", Integer.valueOf(remoteAttache.hasfilesize));
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                    return;
                }

                // The request header is a single line of semicolon-separated key=value pairs, sent
                // GBK-encoded and ended by CRLF. The display name and remark are URL-encoded so a
                // ';' or '=' inside them cannot break the fields. Content-Length is always the
                // whole file size.
                String head = "Content-Length=" + remoteAttache.filesize + ";filename="
                        + Const.curUserInfo.UserId + remoteAttache.attachfilename + ";groid="
                        + remoteAttache.groid + ";comid=" + remoteAttache.comid + ";uid="
                        + remoteAttache.uid + ";customname="
                        + URLEncoder.encode(remoteAttache.customname, "GBK") + ";remark="
                        + URLEncoder.encode(remoteAttache.remark, "GBK") + ";appid="
                        + tcap_application_id + ";rid=" + remoteAttache.id + ";app_itemid="
                        + itemDataInfo.item_id + "\r\n";
                LogUtil.e(LogTag, head);
                socket = new Socket(Const.UPLOAD_SERVER_IP, Const.UPLOAD_SERVER_PORT);
                OutputStream outStream = socket.getOutputStream();
                outStream.write(head.getBytes("GBK"));
                PushbackInputStream inStream = new PushbackInputStream(socket.getInputStream());
                // The server replies with one line of at least two semicolon-separated fields; the
                // text after each field's first '=' is used. For example, "x=7;y=4096" gives
                // record id "7" and a resume offset of 4096.
                String response = StreamTool.readLine(inStream);
                String[] items = response.split(";");
                String responseid = items[0].substring(items[0].indexOf("=") + 1);
                remoteAttache.id = responseid;
                String position = items[1].substring(items[1].indexOf("=") + 1);

                // Reading starts at the offset the server returned, so only the missing tail of
                // the file is sent.
                fileOutStream = new RandomAccessFile(imgFile, "r");
                fileOutStream.seek(Integer.valueOf(position));
                byte[] buffer = new byte[Const.iSocketBufferSize];
                int len = -1;
                // The running total starts at the resume offset, so it counts bytes the server
                // holds, not bytes sent in this connection.
                int length = Integer.valueOf(position);
                while (isFileUploadf && (len = fileOutStream.read(buffer)) != -1) {
                    if (isStop) {// 如果用户的点击了中止按钮关闭线程
                        try {
                            fileOutStream.close();
                            outStream.close();
                            inStream.close();
                            socket.close();
                        } catch (Exception ex) {
                            LogUtil.e(LogTag, ex.getMessage());
                        }
                        return;
                    }
                    outStream.write(buffer, 0, len);
                    length += len;
                    Message msg = new Message();
                    msg.what = 0;
                    msg.getData().putInt("hasfilesize", length);
                    remoteAttache.hasfilesize = String.valueOf(length);
                    msg.getData().putInt("index", index);
                    uploadHandler.sendMessage(msg);
                }
                fileOutStream.close();
                outStream.close();
                inStream.close();
                socket.close();
                // The completion message is posted only when the total reaches the file length; a
                // shorter total posts nothing.
                if (length == imgFile.length()) {
                    // 上传成功
                    Message msg = new Message();
                    msg.getData().putInt("hasfilesize", length);
                    remoteAttache.hasfilesize = String.valueOf(length);
                    msg.getData().putInt("index", index);
                    msg.what = 1;
                    uploadHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any error closes what was opened and reports the index as done, so one bad
                // attachment does not stop the rest. Only indexes inside the list mark the upload
                // as failed.
                try {
                    if (fileOutStream != null)
                        fileOutStream.close();
                    if (socket != null)
                        socket.close();
                } catch (Exception ex) {
                    LogUtil.e(LogTag, ex.getMessage());
                }
                // 出错了，直接继续下一个. A failure on a listed attachment is remembered, so the
                // end of the chain says the upload failed.
                if (index < arrayWillSubmiAttaches.size()) uploadFailed = true;
                Message msg = new Message();
                msg.getData().putInt("hasfilesize", 0);
                msg.getData().putInt("index", index);
                msg.what = 1;
                uploadHandler.sendMessage(msg);
                return;
            }
        }

        public void stopUpload() {
            isStop = true;
        }
    }

    /**
     * A Java Thread can be started only once, so each upload gets a new thread. A previous one is
     * first asked to stop, which it notices at its next buffer.
     */
    protected void uploadFile(int iCurrentFileIndex) {
        if (uploadThread == null)
            uploadThread = new UploadThread();
        else {
            try {
                uploadThread.stopUpload();// 停止线程
                uploadThread = null;
                // 并重新创建线程
                uploadThread = new UploadThread();
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }
        uploadThread.index = iCurrentFileIndex;// 设置当前上传的附件序号
        uploadThread.start();// 启动线程
    }

    /**
     * Must run before the form is built or data is requested: it finds the row container, obtains
     * the inflater, and reads the workflow ID, task ID, class, title and content from baseBundle.
     */
    protected void prepareBaseInfo() {
        // 取出view
        lay_data_continer = (LinearLayout) getView(R.id.lay_data_continer);
        // 取出布局服务
        inflater = this.getLayoutInflater();
        // 取出传递参数
        tcaps_id = baseBundle.getString(EXT_TCAPID);//工作流ID
        tcap_application_id = baseBundle.getString(EXT_APPID);//当前任务ID
        tcap_class = baseBundle.getString("tcap_class");
        app_title = baseBundle.getString("app_title");//新建任务的标题信息
        app_content = baseBundle.getString("app_content");//新建任务的内容信息
    }

    /**
     * Stores xValue as the value of every location item (type "10") that has a built row. yValue
     * is not stored.
     */
    protected void updateLocViews(String xValue, String yValue) {
        for (singleTaskItemInfo taskItem : taskItemInfos)
        {
            if (taskItem.item_type.equals("10")) {
                // 有可能是一项，也有可能是多项
                View itemView = hmViews.get(taskItem.ID);
                if (itemView != null) {
                    // 更新数据
                    updateTextNumItemData(xValue, taskItem);
                }
            }
        }
    }

    /**
     * Walks the location items and looks up their rows; it changes no stored state.
     */
    protected void setLocGeoCodeInfo(String xValue, String yValue) {
        for (singleTaskItemInfo taskItem : taskItemInfos)
        {
            if (taskItem.item_type.equals("10")) {
                // 有可能是一项，也有可能是多项
                View view = hmViews.get(taskItem.ID);
            }
        }
    }

    // 找到所有构建的部门选择项，并将处在selected的项目设置为选中
    protected void setDepartmentSelected() {
        // Applies stored selections to each built department spinner once the department list is
        // loaded. Items without a row are skipped, since invisible items were never built.
        for (singleTaskItemInfo taskItem : taskItemInfos) {
            // 找到所有部门布局，并将处于选中状态的项目设置为选中
            if (taskItem.item_type.equals("8")) {
                View parentView = hmViews.get(taskItem.ID);
                if (parentView == null)
                    continue;// 不可预视/编辑项目不会创建组件
                Spinner LsItem_value = (Spinner) parentView.findViewById(R.id.item_value);
                // 获取到选中项
                ArrayList<singleTaskItemDataInfo> taskItemDataInfos = getTaskDataByTaskId(taskItem.ID);
                if (taskItemDataInfos != null) {
                    ArrayList<String> itmCheckIDs = new ArrayList<String>();
                    // The stored IDs are handed to the shared adapter, and the spinner jumps to
                    // the position the adapter reports for them.
                    String strCheckIDs = taskItemDataInfos.get(0).app_content;
                    String[] checkIDs = strCheckIDs.split(",");
                    for (String strID : checkIDs)
                        itmCheckIDs.add(strID);
                    singledepartmentselectAdapter.itmCheckIDs = itmCheckIDs;
                    LsItem_value.setSelection(singledepartmentselectAdapter.getSelectedIndex());
                }
            }
        }
    }

    /**
     * Returns null, not an empty list, when the item has no stored values, so callers must check
     * for null.
     */
    protected ArrayList<singleTaskItemDataInfo> getTaskDataByTaskId(String taskId) {
        ArrayList<singleTaskItemDataInfo> Ltmp = null;
        if (hmtaskItemDataInfos.containsKey(taskId)) {
            Ltmp = hmtaskItemDataInfos.get(taskId);
        }
        return Ltmp;
    }

    /**
     * The first five values are cast directly, so a wrong type there throws out to
     * WorkFlowDataHandler and the form is not built. The later values fall back to empty objects
     * on a failed cast. Every field ends non-null, which the form builders rely on.
     */
    protected void initWorkFlowHisData() {
        tcap_application = (single_tcap_application) workFlowDataBundle.get(get_workflow_info.EXT_APPBASEINFO);
        hmResDatas = (HashMap<String, ArrayList<singleItemResData>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_RES);
        taskItemInfos = (ArrayList<singleTaskItemInfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_ITEMS);
        hmtaskItemDataInfos = (HashMap<String, ArrayList<singleTaskItemDataInfo>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAPDATAS);
        hmAttacheDatas = (HashMap<String, ArrayList<singleRemoteAttacheData>>) workFlowDataBundle.get(get_workflow_info.EXT_TCAPATTACHES);

        // A missing node leaves empty view and edit lists, so no row becomes visible or editable.
        try
        {
            currentNodeInfo = (SingleNodeinfo) workFlowDataBundle.get(get_workflow_info.EXT_APP_CURRENT_NODE);
        }
        catch (Exception ex)
        {
            currentNodeInfo = new SingleNodeinfo();
        }
        if (currentNodeInfo == null)
            currentNodeInfo = new SingleNodeinfo();

        try
        {
            currentWorkLog = (Single_Application_Change) workFlowDataBundle.get(get_workflow_info.EXT_APP_CURRENT_WORKCHANGE);
        }
        catch (Exception ex)
        {
            currentWorkLog = new Single_Application_Change();
        }
        if (currentWorkLog == null)
            currentWorkLog = new Single_Application_Change();
        // application_changes
        try
        {
            application_changes = (ArrayList<Single_Application_Change>) workFlowDataBundle.get(get_workflow_info.EXT_APP_WORKHISTORY);
        }
        catch (Exception ex)
        {
            application_changes = new ArrayList<Single_Application_Change>();
        }
        if (application_changes == null)
            application_changes = new ArrayList<Single_Application_Change>();

        // application_nodes
        try
        {
            application_nodes = (ArrayList<SingleNodeinfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_NODES);
        }
        catch (Exception ex)
        {
            application_nodes = new ArrayList<SingleNodeinfo>();
        }
        if (application_nodes == null)
            application_nodes = new ArrayList<SingleNodeinfo>();

        // relationItemInfos
        try
        {
            relationItemInfos = (ArrayList<singleItemRelationData>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_RELATION);
        }
        catch (Exception ex)
        {
            relationItemInfos = new ArrayList<singleItemRelationData>();
        }
        if (tcap_application == null)
            tcap_application = new single_tcap_application();
        if (hmResDatas == null)
            hmResDatas = new HashMap<String, ArrayList<singleItemResData>>();
        if (taskItemInfos == null)
            taskItemInfos = new ArrayList<singleTaskItemInfo>();
        if (hmtaskItemDataInfos == null)
            hmtaskItemDataInfos = new HashMap<String, ArrayList<singleTaskItemDataInfo>>();
        if (hmAttacheDatas == null)
            hmAttacheDatas = new HashMap<String, ArrayList<singleRemoteAttacheData>>();
        if (relationItemInfos == null)
            relationItemInfos = new ArrayList<singleItemRelationData>();
    }
    /**
     * The location rows call this while being built and on click; its body is empty here.
     */
    public void startLocation() {

    }

}
