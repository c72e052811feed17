/*
 * Builds a workflow form screen and submits what the user enters. getWorkFlowData asks
 * get_workflow_info for the task; WorkFlowDataHandler stores the returned bundle through
 * initWorkFlowHisData, then initWorkFlowForm inflates one row per visible item and picks an init
 * method by item_type. Each editor writes changes into hmtaskItemDataInfos, keyed by item ID,
 * mostly through updateTextNumItemData. SubmitWorkFlowData validates and splits that data, creates
 * the task first when there is no application id, posts the plain items, and then UploadThread
 * sends type "6" attachments one by one, chained through uploadHandler until the activity
 * finishes. The data handlers treat arg1 == 0 as success.
 */
package com.renvora.workflowformactivity;

import android.app.Dialog;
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

import com.alibaba.fastjson2.JSON;
import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.plat.workflowbase.new_workflow_task;

import java.io.Closeable;
import java.io.File;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The unchecked warnings come from casting bundle values and Message objects to generic lists and
 * maps. The handlers are created with the activity, so their callbacks run on that thread and
 * share the public fields below with the init methods.
 */
@SuppressWarnings("unchecked")
public class do_WorkFlowFormActivity extends AbstractCwdtActivity {
    /**
     * Intent extra keys; prepareBaseInfo reads EXT_TCAPID and EXT_APPID from baseBundle into
     * tcaps_id and tcap_application_id.
     */
    public static String EXT_TCAPID = "EXT_TCAPID";
    public static String EXT_APPID = "EXT_APPID";
    public static String EXT_CURRENT_APPLICATION = "EXT_CURRENT_APPLICATION";

    public ScrollView lay_scroll;
    public LinearLayout lay_data_continer;
    public LayoutInflater inflater;
    /**
     * An empty tcap_application_id makes SubmitWorkFlowData create the task first;
     * CreateNewTaskHandler then overwrites it with the id the server returns.
     */
    public String tcaps_id = "";
    public String tcap_application_id = "";
    public String fujianbiaoshi = "0";

    /**
     * Replaced wholesale by WorkFlowDataHandler; initWorkFlowHisData reads every typed field out
     * of it.
     */
    public Bundle workFlowDataBundle = new Bundle();

    public single_tcap_application tcap_application = new single_tcap_application();
    /**
     * Option lists keyed by item ID; radio groups and the multi-select dialog build their choices
     * from these.
     */
    public HashMap<String, ArrayList<singleItemResData>> hmResDatas;
    /**
     * Item definitions in display order; both form building and prepareAndCheckData walk this
     * list, so validation stops at the first missing required item in this order.
     */
    public ArrayList<singleTaskItemInfo> taskItemInfos;
    /**
     * Entered or stored values keyed by item ID. Single-value items keep their value in element 0;
     * attachment items (type "6") can hold one entry per file.
     */
    public HashMap<String, ArrayList<singleTaskItemDataInfo>> hmtaskItemDataInfos;
    public String app_content;
    public String app_title;
    /**
     * Server-side attachment records per item ID; initWorkFlowHisData replaces this map and
     * onActivityResult rewrites one item's list.
     */
    public HashMap<String, ArrayList<singleRemoteAttacheData>> hmAttacheDatas = new HashMap<String, ArrayList<singleRemoteAttacheData>>();
    /**
     * Both submit lists are cleared and refilled by prepareAndCheckData on every submit: plain
     * items go to the first, type "6" entries to the second.
     */
    public ArrayList<singleTaskItemDataInfo> arrayWillSubmiTaskItemDataInfos = new ArrayList<singleTaskItemDataInfo>();
    public ArrayList<singleTaskItemDataInfo> arrayWillSubmiAttaches = new ArrayList<singleTaskItemDataInfo>();
    public ArrayList<singleItemRelationData> relationItemInfos;

    /**
     * Supplies the comma-separated lists of viewable and editable item IDs that initWorkFlowForm
     * splits into itemsCanSee and itemsCanEdit.
     */
    public SingleNodeinfo currentNodeInfo = new SingleNodeinfo();
    public Single_Application_Change currentWorkLog = new Single_Application_Change();
    public ArrayList<Single_Application_Change> application_changes = new ArrayList<Single_Application_Change>();
    public ArrayList<SingleNodeinfo> application_nodes = new ArrayList<SingleNodeinfo>();


    public ArrayList<singleDepartmentData> arrayOrgDatas = new ArrayList<singleDepartmentData>();
    public spiner_singledepartmentselect_adapter singledepartmentselectAdapter;

    public spiner_singleuserselect_adapter singleuserselect_adapter;
    public ArrayList<fm_single_userinfo_Data> arrayUserList = new ArrayList<fm_single_userinfo_Data>();


    public String tcap_class = "";
    public String strTaskCode = "";
    /**
     * Overwritten by each init method with the editability of the item it just built, so after
     * building it holds the value of the last row.
     */
    public boolean isCanEdit = true;
    /**
     * When non-zero, initWorkFlowForm blanks the first stored value of every item before rendering
     * it.
     */
    public int DisplayItemValue = 0;
    /**
     * Both lists are appended to by initWorkFlowForm and not cleared there; only contains checks
     * read them, so repeated IDs change nothing.
     */
    public ArrayList<String> itemsCanSee = new ArrayList<String>();
    public ArrayList<String> itemsCanEdit = new ArrayList<String>();
    /**
     * Row view per item ID; the first view registered for an ID is kept. The multi-select handler
     * and setDepartmentSelected find rows through it.
     */
    protected HashMap<String, View> hmViews = new HashMap<String, View>();

    public View currentEdiTaskViewInfo;
    public TextView lbl_currentAttacheInfo;
    public NotifyReceivers selectedUsers;
    private UploadThread uploadThread;
    /**
     * Set by UploadThread when an attachment throws; uploadHandler reads it at the end to choose
     * between its two toast messages.
     */
    private boolean uploadFailed = false;
    /**
     * Static, so it is shared by every instance; the upload loop keeps sending only while it is
     * true.
     */
    public static boolean isFileUploadf = true;

    /**
     * Only what 1 (an attachment finished or was skipped) and what 2 act here. For what 1, the
     * next attachment is started; the dialog closes and the activity finishes once the reported
     * index is the last of arrayWillSubmiAttaches.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress value is read here but only the index decides what happens; what 0
            // progress messages reach the default branch.
            msg.getData().getInt("hasfilesize");
            int currentItemIndex = msg.getData().getInt("index");
            switch (msg.what) {
                case 1: {
                    // With three queued attachments, a report for index 2 gives 2 + 1 >= 3, so the
                    // dialog closes and the activity ends; index 0 or 1 starts the next one.
                    if (currentItemIndex + 1 >= arrayWillSubmiAttaches.size()) {
                        try {
                            closeProgressDialog();
                            Tools.ShowToast(uploadFailed ? "\u9644\u4ef6\u4e0a\u4f20\u5931\u8d25" : "\u63d0\u4ea4\u5b8c\u6210");
                            finish();
                        } catch (Exception ex) {
                            LogUtil.e(LogTag, ex.getMessage());
                        }
                    } else {
                        // A fresh thread per attachment is required because a Java Thread cannot
                        // be started twice.
                        uploadThread = new UploadThread();
                        uploadThread.index = currentItemIndex + 1;
                        uploadThread.start();
                    }
                    break;
                }
                case 2: {
                    closeProgressDialog();
                    finish();
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Must run after initWorkFlowHisData, which fills taskItemInfos, hmtaskItemDataInfos and
     * currentNodeInfo that this method reads.
     */
    protected void initWorkFlowForm() {
        // Splitting "1,,3" gives "1", "", "3" and splitting an empty list gives one empty string;
        // the loops below drop those empty IDs.
        String[] strViewItemList = currentNodeInfo.getNodeviewtcapitems().split(",");
        String[] strEditItemList = currentNodeInfo.getNodeedittcapitems().split(",");
        for (String strItemID : strViewItemList) {
            if (!"".equals(strItemID))
                itemsCanSee.add(strItemID);
        }
        for (String strItemID : strEditItemList) {
            if (!"".equals(strItemID))
                itemsCanEdit.add(strItemID);
        }

        // Clearing the container and the view map first keeps a rebuild from stacking a second
        // copy of every row.
        lay_data_continer.removeAllViews();
        hmViews.clear();

        for (singleTaskItemInfo itemInfo : taskItemInfos) {

            // This blanking runs before the visibility check, so hidden items lose their first
            // value too.
            if (DisplayItemValue != 0) {
                if (hmtaskItemDataInfos != null) {
                    if (hmtaskItemDataInfos.get(itemInfo.ID) != null) {
                        if (hmtaskItemDataInfos.get(itemInfo.ID).get(0) != null) {
                            hmtaskItemDataInfos.get(itemInfo.ID).get(0).app_content = "";
                        }
                    }
                }
            }

            if (!itemsCanSee.contains(itemInfo.ID))
                continue;
            // A row that throws while being built is skipped silently and the loop moves on to the
            // next item.
            try {
                View theItemView = makeViewByItemInfo(itemInfo);
                if (null == theItemView)
                    continue;
                lay_data_continer.addView(theItemView);

            } catch (Exception ex) {
            }
        }
    }

    protected View makeViewByItemInfo(singleTaskItemInfo theItemInfo) {
        // item_type must be numeric; a non-numeric value throws here and initWorkFlowForm's catch
        // drops the row.
        Integer itemType = Integer.valueOf(theItemInfo.item_type);
        // Type 7 gets no row at all.
        if (itemType == 7)
            return null;
        // The layout is looked up by name from the type, so type 3 inflates "workflow_item_3";
        // every rendered type needs a layout with that name holding lbl_item_title.
        View view = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_" + theItemInfo.item_type), null);
        ((TextView) view.findViewById(R.id.lbl_item_title)).setText(theItemInfo.item_name);
        // The init methods below read the item definition back from this tag, so it must be set
        // before the switch.
        view.setTag(theItemInfo);
        if (!this.hmViews.containsKey(theItemInfo.ID)) {
            this.hmViews.put(theItemInfo.ID, view);
        }
        // 0-数字，1-文本，2-是否，3-单选，4-多选，8-部门选择，11-弹出选择，24-退款路线
        switch (itemType) {
            case 0: {
                initFormWithNumView(view);
                break;
            }
            case 1: {
                initFormWithTextView(view);
                break;
            }
            case 2: {
                initFormWithBoolType(view);
                break;
            }
            case 3: {
                initFormWithRadioGroup(view);
                break;
            }
            case 4: {
                initFormWithMutiSelect(view);
                break;
            }

            case 11: {
                initSingleSelectWithPopUpViews(view);
                break;
            }

            case 8: {
                initDepartmentSelectViews(view);
                break;
            }

            case 24: {
                initFormWithTuiKuanView(view);
            }
            default: {
                break;
            }
        }

        return view;
    }

    public void startLocation() {

    }

    /**
     * Shows the stored first value and enables the field only for editable items; no listener is
     * attached here.
     */
    private void initSingleSelectWithPopUpViews(View view) {
        singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        final EditText txtItemValue = (EditText) view.findViewById(R.id.item_value);
        txtItemValue.setTag(theTaskItemInfo);

        // item_requires "0" marks a required item, the same rule prepareAndCheckData enforces.
        if (theTaskItemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {
            ArrayList<singleTaskItemDataInfo> items = hmtaskItemDataInfos.get(theTaskItemInfo.ID);
            txtItemValue.setText(items.get(0).app_content);
        }
        this.isCanEdit = itemsCanEdit.contains(theTaskItemInfo.ID);
        txtItemValue.setEnabled(isCanEdit);
    }

    /**
     * The reply goes to getUserInfosHandler, which notifies singleuserselect_adapter, so that
     * adapter must exist before the reply arrives.
     */
    private void getUserInfos() {
        get_users_infos get_users_infos = new get_users_infos();
        get_users_infos.dataHandler = getUserInfosHandler;
        get_users_infos.RunDataAsync();
    }

    /**
     * All department items share one adapter, and each call overwrites its itmCheckIDs, so until
     * setDepartmentSelected runs the last built item decides the checked IDs.
     */
    private void initDepartmentSelectViews(View view) {
        singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        final Spinner txtItemValue = (Spinner) view.findViewById(R.id.item_value);
        if (theTaskItemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }
        txtItemValue.setTag(theTaskItemInfo);

        // The adapter is built on arrayOrgDatas before any fetch, because getDepartmentHandler
        // notifies it without a null check.
        if (null == singledepartmentselectAdapter)
            singledepartmentselectAdapter = new spiner_singledepartmentselect_adapter(this, arrayOrgDatas);
        // Fetches only while the list is empty; the reply refills arrayOrgDatas and calls
        // setDepartmentSelected to restore each item's position.
        if (arrayOrgDatas.size() <= 0) {
            this.getDepartmentInfos();
        }


        ArrayList<String> iselectedIDs = new ArrayList<String>();
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {
            singleTaskItemDataInfo singleTaskItemDataInfo = hmtaskItemDataInfos.get(theTaskItemInfo.ID).get(0);
            if (singleTaskItemDataInfo != null) {
                // "12,15" becomes ["12","15"]; unlike the multi-select parser, empty parts are
                // kept.
                for (String strParentID : singleTaskItemDataInfo.app_content.split(",")) {
                    iselectedIDs.add(strParentID);
                }
                singledepartmentselectAdapter.itmCheckIDs = iselectedIDs;
            }
        }
        this.isCanEdit = itemsCanEdit.contains(theTaskItemInfo.ID);
        // The chosen child's tag is a singleDepartmentData, and its single id replaces the whole
        // stored value, comma list included.
        txtItemValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                singleTaskItemInfo theItemInfo = (singleTaskItemInfo) adapterView.getTag();
                singleDepartmentData itemValue = (singleDepartmentData) view.getTag();
                updateTextNumItemData(itemValue.id, theItemInfo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtItemValue.setEnabled(isCanEdit);
        txtItemValue.setAdapter(singledepartmentselectAdapter);
    }

    private void getDepartmentInfos() {
        get_department_infos departmentInfos = new get_department_infos();
        departmentInfos.dataHandler = this.getDepartmentHandler;
        departmentInfos.RunDataAsync();
    }

    /**
     * Request code 101 carries the attachment manager's result: the item definition and its full
     * changed attachment list.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        Bundle bundle = data.getExtras();
        if (requestCode == 101)// 附件管理
        {
            singleTaskItemInfo theItemInfo = (singleTaskItemInfo) bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_TASKTYPE);
            // The item's attachment list is emptied and refilled in place, so it mirrors what the
            // manager returned.
            ArrayList<singleRemoteAttacheData> currentAttaches = hmAttacheDatas.get(theItemInfo.ID);
            ArrayList<singleTaskItemDataInfo> singleTakItemDatas = hmtaskItemDataInfos.get(theItemInfo.ID);
            if (currentAttaches == null) {
                currentAttaches = new ArrayList<singleRemoteAttacheData>();
                hmAttacheDatas.put(theItemInfo.ID, currentAttaches);
            }
            currentAttaches.clear();
            ArrayList<singleRemoteAttacheData> changedAttaches = (ArrayList<singleRemoteAttacheData>) bundle.get(WorkFlowAttachesManagerActivity.EXT_CURRENT_ATTACHES);
            // A missing list leaves the item's attachments cleared and returns without calling
            // super.
            if (changedAttaches == null)
                return;
            currentAttaches.addAll(changedAttaches);
            if (singleTakItemDatas == null) {
                singleTakItemDatas = new ArrayList<singleTaskItemDataInfo>();
                hmtaskItemDataInfos.put(theItemInfo.ID, singleTakItemDatas);
            }
            for (singleRemoteAttacheData singleRemoteAttacheData : currentAttaches) {
                // Id "0" means the file has no server record, so it is always queued. Otherwise it
                // is queued only while hasfilesize differs from filesize: id "57" with 1024 of
                // 4096 bytes is queued, 4096 of 4096 is not.
                if (!singleRemoteAttacheData.id.equals("0")) {
                    if (!singleRemoteAttacheData.hasfilesize.equals(singleRemoteAttacheData.filesize)) {
                        singleTaskItemDataInfo theItemData = new singleTaskItemDataInfo();
                        theItemData.app_itemid = theItemInfo.ID;
                        theItemData.item_id = theItemInfo.ID;
                        theItemData.app_attachfilename = singleRemoteAttacheData.attachfilename;
                        theItemData.app_content = singleRemoteAttacheData.customname;
                        theItemData.item_type = theItemInfo.item_type;
                        theItemData.app_parent = tcap_application_id;
                        singleTakItemDatas.add(theItemData);
                    }
                } else {
                    singleTaskItemDataInfo theItemData = new singleTaskItemDataInfo();
                    theItemData.app_itemid = theItemInfo.ID;
                    theItemData.item_id = theItemInfo.ID;
                    theItemData.app_attachfilename = singleRemoteAttacheData.attachfilename;
                    theItemData.app_content = singleRemoteAttacheData.customname;
                    theItemData.item_type = theItemInfo.item_type;
                    theItemData.app_parent = tcap_application_id;
                    singleTakItemDatas.add(theItemData);
                }

            }
            // The label changes only when at least one attachment remains; it shows fixed text
            // followed by the count.
            if (currentAttaches != null && currentAttaches.size() > 0) {
                lbl_currentAttacheInfo.setText("\u9644\u4ef6\u6570\u91cf\uff1a" + currentAttaches.size());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the number of stored choices on the button and opens a dialog of the item's options
     * when tapped; the dialog reports back through spinerMutiSelectHandler.
     */
    private void initFormWithMutiSelect(View view) {
        final singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        if (theTaskItemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }
        final Button txtItemValue = (Button) view.findViewById(R.id.item_value);
        txtItemValue.setTag(theTaskItemInfo);
        // The click listener captures this list, so the dialog always opens with the IDs read here
        // when the row was built.
        final ArrayList<String> itmCheckIDs = new ArrayList<String>();
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {
            singleTaskItemDataInfo singleTaskItemDataInfo = hmtaskItemDataInfos.get(theTaskItemInfo.ID).get(0);
            if (singleTaskItemDataInfo != null) {
                // Stored values end with a comma, so "3,5," gives ["3","5"]; the empty check also
                // drops empty parts such as the one in ",3".
                for (String strParentID : singleTaskItemDataInfo.app_content.split(",")) {
                    if (!strParentID.equals(""))
                        itmCheckIDs.add(strParentID);
                }
                if (itmCheckIDs.size() == 0) {
                    txtItemValue.setText("\u672a\u9009\u62e9");
                } else {
                    txtItemValue.setText("\u5df2\u9009\u62e9(" + itmCheckIDs.size() + ")\u9879,\u70b9\u51fb\u67e5\u770b");
                }
            }
        }
        // Without options for this item the button gets no listener and tapping it does nothing.
        if (hmResDatas.containsKey(theTaskItemInfo.ID)) {
            txtItemValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<singleItemResData> itemDatas = hmResDatas.get(theTaskItemInfo.ID);

                    Mydialog_duoxuan("", "\u786e\u5b9a", "", itmCheckIDs, itemDatas);

                }
            });
        }
        this.isCanEdit = itemsCanEdit.contains(theTaskItemInfo.ID);
        txtItemValue.setEnabled(isCanEdit);
    }

    /**
     * All three buttons only dismiss the dialog; selections reach the form through
     * spinerMutiSelectHandler, not through these callbacks.
     */
    private void Mydialog_duoxuan(String title, String strleftbtn, String strrightbtn, ArrayList<String> itmCheckIDs, ArrayList<singleItemResData> itemdata) {
        final MyDialog_listduoxuan dialog = new MyDialog_listduoxuan(this, R.style.MyDialog, title, strleftbtn, strrightbtn, itmCheckIDs, itemdata, spinerMutiSelectHandler, new MyDialog_listduoxuan.DialogClickListener() {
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
     * Expects msg.obj to be a Bundle holding "itemresdata" and "itemresselected". The option's
     * item_type is used as the task item ID, both as the data key and for the hmViews lookup.
     */
    public Handler spinerMutiSelectHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                Bundle bundle = (Bundle) msg.obj;
                singleItemResData itemInfo = (singleItemResData) bundle.get("itemresdata");
                ArrayList<String> itemVlaues = (ArrayList<String>) bundle.get("itemresselected");
                if (itemInfo != null) {
                    ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfos = hmtaskItemDataInfos.get(itemInfo.item_type);
                    singleTaskItemDataInfo singleTaskItemDataInfo;
                    // Creates the list or fills a null first slot, so the selection below always
                    // has an element 0 to write into.
                    if (singleTaskItemDataInfos == null) {
                        singleTaskItemDataInfos = new ArrayList<singleTaskItemDataInfo>();
                        singleTaskItemDataInfo = new singleTaskItemDataInfo();
                        singleTaskItemDataInfo.item_id = itemInfo.item_type;
                        singleTaskItemDataInfo.app_itemid = itemInfo.item_type;
                        singleTaskItemDataInfo.app_parent = tcap_application_id;
                        singleTaskItemDataInfo.app_content = "";
                        singleTaskItemDataInfos.add(singleTaskItemDataInfo);
                        hmtaskItemDataInfos.put(itemInfo.item_type, singleTaskItemDataInfos);
                    } else {
                        singleTaskItemDataInfo = singleTaskItemDataInfos.get(0);
                        if (singleTaskItemDataInfo == null) {
                            singleTaskItemDataInfo = new singleTaskItemDataInfo();
                            singleTaskItemDataInfo.item_id = itemInfo.item_type;
                            singleTaskItemDataInfo.app_itemid = itemInfo.item_type;
                            singleTaskItemDataInfo.app_parent = tcap_application_id;
                            singleTaskItemDataInfo.app_content = "";
                            singleTaskItemDataInfos.set(0, singleTaskItemDataInfo);
                        }
                    }
                    if (itemVlaues != null) {
                        // A missing row throws here and the outer catch drops the update silently.
                        Button txtItemValue = (Button) hmViews.get(itemInfo.item_type).findViewById(R.id.item_value);
                        txtItemValue.setText("\u5df2\u9009\u62e9(" + itemVlaues.size() + ")\u9879");
                        singleTaskItemDataInfo.app_content = "";
                        // Each value gets a trailing comma, so ["3","5"] is stored as "3,5,", the
                        // format initFormWithMutiSelect parses when rebuilding.
                        for (String strValue : itemVlaues) {
                            singleTaskItemDataInfo.app_content += strValue + ",";
                        }
                    }
                }

            } catch (Exception ex) {
            }
        }
    };

    /**
     * Adds one RadioButton per option, tagged with the option id, and restores the stored choice
     * by comparing tags with the stored value.
     */
    private void initFormWithRadioGroup(View view) {
        final singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        if (theTaskItemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }
        final RadioGroup item_value = ((RadioGroup) view.findViewById(R.id.item_value));
        item_value.setTag(theTaskItemInfo);
        if (hmResDatas.containsKey(theTaskItemInfo.ID)) {
            ArrayList<singleItemResData> itemDatas = hmResDatas.get(theTaskItemInfo.ID);
            for (singleItemResData itemData : itemDatas) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setTextColor(Color.BLACK);
                radioButton.setTag(itemData.id);
                radioButton.setText(itemData.item_name);
                item_value.addView(radioButton);
            }
        }
        // The listener is attached before the stored choice is restored, so the setChecked below
        // fires it and writes the same value back through updateTextNumItemData.
        item_value.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton selectRadio = (RadioButton) radioGroup.findViewById(i);
                String strSelectedValue = selectRadio.getTag().toString();
                singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) item_value.getTag();

                updateTextNumItemData(strSelectedValue, theTaskItemInfo);
            }
        });
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {
            String itemValue = hmtaskItemDataInfos.get(theTaskItemInfo.ID).get(0).app_content;
            Integer childCount = item_value.getChildCount();
            for (int i = 0; i < childCount; i++) {
                try {
                    // get item by position
                    RadioButton item = (RadioButton) item_value.getChildAt(i);
                    // The match is an exact string comparison, so a stored "3" checks the button
                    // tagged "3" and nothing else.
                    if (item.getTag().toString().equals(itemValue)) {
                        item.setChecked(true);
                        break;
                    }

                } catch (Exception ex) {
                    LogUtil.e(LogTag, ex.getMessage());
                }
            }
        }
        this.isCanEdit = itemsCanEdit.contains(theTaskItemInfo.ID);
        item_value.setEnabled(isCanEdit);
    }

    /**
     * A yes/no item stored as "0" or "1".
     */
    protected void initFormWithBoolType(View view) {
        final singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        if (theTaskItemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }
        final RadioGroup item_value = (RadioGroup) view.findViewById(R.id.item_value);
        item_value.setTag(theTaskItemInfo);
        // A stored "0" checks the no button; any other value, including an empty one, checks yes.
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {
            String data = hmtaskItemDataInfos.get(theTaskItemInfo.ID).get(0).app_content;
            if (data.equals("0")) {
                item_value.check(R.id.radno);
            } else {
                item_value.check(R.id.radyes);
            }
        }
        this.isCanEdit = itemsCanEdit.contains(theTaskItemInfo.ID);
        // Attached after restoring, so restoring the stored state writes nothing; later taps store
        // "0" for no and "1" otherwise.
        item_value.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) item_value.getTag();
                if (i == R.id.radno) {
                    updateTextNumItemData("0", theTaskItemInfo);
                } else {
                    updateTextNumItemData("1", theTaskItemInfo);
                }
            }
        });

        item_value.setEnabled(isCanEdit);
    }

    /**
     * The stored text is set before the watcher is added, so restoring it does not call
     * updateTextNumItemData; every later edit overwrites the item's first value.
     */
    protected void initFormWithNumView(View view) {
        final singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        if (theTaskItemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }
        final EditText item_value = (EditText) view.findViewById(R.id.item_value);
        item_value.setTag(theTaskItemInfo);
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {
            // 获取已经存在的值
            ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfos = hmtaskItemDataInfos.get(theTaskItemInfo.ID);
            item_value.setText(singleTaskItemDataInfos.get(0).app_content);
        }
        item_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strValue = item_value.getText().toString();
                singleTaskItemInfo theItemInfo = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(strValue, theItemInfo);
            }
        });
        this.isCanEdit = itemsCanEdit.contains(theTaskItemInfo.ID);
        item_value.setEnabled(isCanEdit);
        // A disabled field keeps black text so read-only values stay legible.
        if (!isCanEdit) {
            item_value.setTextColor(Color.BLACK);
        }
    }

    /**
     * Handles type 1 the same way initFormWithNumView handles type 0; the two differ only in the
     * layout each type inflates.
     */
    protected void initFormWithTextView(View view) {
        final singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        if (theTaskItemInfo.item_requires.equals("0")) {
            ((TextView) view.findViewById(R.id.lbl_required)).setVisibility(View.VISIBLE);
        }
        final EditText item_value = (EditText) view.findViewById(R.id.item_value);
        item_value.setTag(theTaskItemInfo);
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {

            // 获取已经存在的值
            ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfos = hmtaskItemDataInfos.get(theTaskItemInfo.ID);
            item_value.setText(singleTaskItemDataInfos.get(0).app_content);
        }
        item_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strValue = item_value.getText().toString();
                singleTaskItemInfo theItemInfo = (singleTaskItemInfo) item_value.getTag();
                updateTextNumItemData(strValue, theItemInfo);
            }
        });
        this.isCanEdit = itemsCanEdit.contains(theTaskItemInfo.ID);
        item_value.setEnabled(isCanEdit);
        if (!isCanEdit) {
            item_value.setTextColor(Color.BLACK);
        }
    }


    /**
     * 退款路线
     *
     * @param view
     */
    protected void initFormWithTuiKuanView(View view) {
        // The stored value is a JSON array parsed with fastjson; with no stored data the default
        // "[]" gives no lines.
        final singleTaskItemInfo theTaskItemInfo = (singleTaskItemInfo) view.getTag();
        String data = "[]";
        if (hmtaskItemDataInfos.containsKey(theTaskItemInfo.ID)) {
            // 获取已经存在的值
            ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfos = hmtaskItemDataInfos.get(theTaskItemInfo.ID);
            data = singleTaskItemDataInfos.get(0).app_content;
        }
        List<single_tuikuan_data> tuikuanDatas = JSON.parseArray(data, single_tuikuan_data.class);
        for (single_tuikuan_data singletuikuandata : tuikuanDatas) {
            try {
                View layView = inflater.inflate(ResourceUtils.getLayoutId(this, "workflow_item_24_inner"), null);
                ((LinearLayout) view).addView(layView);

                final TextView txt_tkgsmc = (TextView) layView.findViewById(R.id.txt_tkgsmc);// 账户名称
                final TextView txt_tkkcfwf = (TextView) layView.findViewById(R.id.txt_tkkcfwf);// 扣除服务费
                final TextView txt_tkzh = (TextView) layView.findViewById(R.id.txt_tkzh);// 序号
                final TextView txt_tkjine = (TextView) layView.findViewById(R.id.txt_tkjine);// 金额
                final TextView txt_tkkhm = (TextView) layView.findViewById(R.id.txt_tkkhm);// 客户编码
                final TextView txt_tbzjje = (TextView) layView.findViewById(R.id.txt_tbzjje);// 保证金金额
                txt_tkgsmc.setText("\u8d26\u6237\u540d\u79f0:" + singletuikuandata.getBank_huming());
                txt_tkzh.setText("\u5e8f\u53f7:" + singletuikuandata.getId());
                txt_tkkhm.setText("\u5ba2\u6237\u7f16\u7801:" + singletuikuandata.getBank_clientcode());
                txt_tkjine.setText("\u9000\u6b3e\u91d1\u989d:" + singletuikuandata.getBackmoney());
                txt_tbzjje.setText("\u4fdd\u8bc1\u91d1\u91d1\u989d:" + singletuikuandata.getBackmoney());
                // With a blank service fee the fee line is hidden; otherwise the refund shown is
                // back money minus the fee, so "100" and "5" display 95.0.
                if (StringUtils.isBlank(singletuikuandata.getServicemoney())) {
                    txt_tkkcfwf.setVisibility(View.GONE);
                } else {
                    txt_tkkcfwf.setText("\u6263\u9664\u670d\u52a1\u8d39\u91d1\u989d:" + singletuikuandata.getServicemoney());
                    txt_tkjine.setText("\u9000\u6b3e\u91d1\u989d:" + (Float.valueOf(singletuikuandata.getBackmoney()) - Float.valueOf(singletuikuandata.getServicemoney())));
                }

            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }

    }


    /**
     * On success the bundle must be stored before initWorkFlowHisData reads it, and that method
     * must run before initWorkFlowForm; on failure only a toast is shown.
     */
    public Handler WorkFlowDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    workFlowDataBundle = (Bundle) msg.obj;
                    initWorkFlowHisData();
                    initWorkFlowForm();
                } else {
                    Tools.ShowToast("\u4efb\u52a1\u57fa\u7840\u4fe1\u606f\u83b7\u53d6\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38!");
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }
    };

    /**
     * Both overloads fill a get_workflow_info request from the activity fields; the second also
     * passes a workflow group and task code.
     */
    protected void getWorkFlowData() {
        get_workflow_info get_workflow_info = new get_workflow_info();
        get_workflow_info.dataHandler = WorkFlowDataHandler;
        get_workflow_info.tcaps_id = tcaps_id;
        get_workflow_info.tcap_application_id = tcap_application_id;
        get_workflow_info.tcap_class = tcap_class;
        get_workflow_info.RunDataAsync();
    }

    protected void getWorkFlowData(String strWorkFlow_Group, String strTaskCode) {
        get_workflow_info get_workflow_info = new get_workflow_info();
        get_workflow_info.dataHandler = WorkFlowDataHandler;
        get_workflow_info.tcaps_id = tcaps_id;
        get_workflow_info.tcap_application_id = tcap_application_id;
        get_workflow_info.tcap_class = tcap_class;

        get_workflow_info.strWorkFlow_Group = strWorkFlow_Group;
        get_workflow_info.strTaskCode = strTaskCode;
        get_workflow_info.RunDataAsync();
    }


    /**
     * On success msg.obj is the new application id. prepareTaskItemData stamps it on the queued
     * items, which SubmitWorkFlowItemsData then posts; with no plain items the flow goes straight
     * to attachments.
     */
    public Handler CreateNewTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    showProgressDialog("\u6570\u636e\u4e0a\u4f20", "\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u672c\u7a97\u53e3");
                    tcap_application_id = msg.obj.toString();
                    prepareTaskItemData();
                    // SubmitWorkFlowItemsData returns on an empty list without any callback, so
                    // this size check is what keeps the chain moving to the attachments.
                    if (arrayWillSubmiTaskItemDataInfos.size() <= 0)
                        startAttachUpload();
                    else
                        SubmitWorkFlowItemsData();
                } else {
                    closeProgressDialog();
                    Tools.ShowToast("\u521b\u5efa\u4efb\u52a1\u57fa\u7840\u4fe1\u606f\u9519\u8bef!");
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }
    };

    /**
     * Creates the task on the server with fixed collect group, step "1" and company values plus
     * the title and content from the intent; CreateNewTaskHandler continues the submit.
     */
    protected void createWorkFlowTask() {
        showProgressDialog("\u6570\u636e\u4e0a\u4f20", "\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u672c\u7a97\u53e3");
        new_workflow_task task = new new_workflow_task();
        task.dataHandler = this.CreateNewTaskHandler;

        task.app_tcapid = tcaps_id;
        task.app_collectgid = "0";
        task.app_order_date = "";
        task.app_workstep = "1";
        task.comids = "0";
        task.app_content = app_content;
        task.app_title = app_title;
        task.RunDataAsync();
    }

    /**
     * Finishes only when arg1 is 0 and the server answers "1"; every other outcome closes the
     * dialog and shows the same toast.
     */
    protected Handler UpdateTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    if (msg.obj.toString().equals("1")) {
                        finish();
                    } else {
                        Tools.ShowToast("\u4efb\u52a1\u4fe1\u606f\u66f4\u65b0\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38!");
                    }
                } else {
                    Tools.ShowToast("\u4efb\u52a1\u4fe1\u606f\u66f4\u65b0\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38!");
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }
    };

    /**
     * Sends whatever arrayWillSubmiTaskItemDataInfos holds, so prepareAndCheckData has to fill it
     * first; ids, step and receivers come from the tcap_application loaded with the task.
     */
    protected void updateWorkFlowTask() {
        showProgressDialog("\u6570\u636e\u4e0a\u4f20", "\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u672c\u7a97\u53e3");
        update_workflow_task task = new update_workflow_task();
        task.dataHandler = this.UpdateTaskHandler;

        task.app_id = tcap_application.ID;
        task.app_tcapid = tcap_application.app_tcapid;
        task.app_collectgid = "0";
        task.app_order_date = "";
        task.app_workstep = tcap_application.app_workstep;
        task.comids = "0";
        task.items = this.arrayWillSubmiTaskItemDataInfos;
        task.app_content = tcap_application.app_content;
        task.app_title = tcap_application.app_title;

        task.app_receiverids = tcap_application.app_worktarget;
        task.RunDataAsync();
    }

    /**
     * The dialog is closed in its own try, so a failure there does not stop the outcome handling
     * below.
     */
    public Handler submitTaskItemsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                closeProgressDialog();
            } catch (Exception e) {
            }
            try {
                {
                    if (msg.arg1 == 0) {
                        // With no attachments queued the submit is complete; otherwise
                        // startAttachUpload reopens the dialog and begins at index 0.
                        if (arrayWillSubmiAttaches.size() <= 0) {
                            finish();
                        } else {
                            startAttachUpload();
                        }
                    } else {
                        Tools.ShowToast("\u63d0\u4ea4\u4efb\u52a1\u9879\u4fe1\u606f\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38!");
                    }
                }
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }
    };

    /**
     * Returns with no request and no callback when nothing is queued; callers that must continue
     * check the size themselves.
     */
    protected void SubmitWorkFlowItemsData() {
        if (arrayWillSubmiTaskItemDataInfos.size() <= 0)
            return;
        showProgressDialog("\u6570\u636e\u4e0a\u4f20", "\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u672c\u7a97\u53e3");
        submit_app_items task = new submit_app_items();
        task.dataHandler = this.submitTaskItemsHandler;
        task.taskItemDataInfos = this.arrayWillSubmiTaskItemDataInfos;
        task.app_parent = tcap_application_id;
        task.RunDataAsync();
    }

    /**
     * Same as the overload above, but also sends the task code to submit_app_items.
     */
    protected void SubmitWorkFlowItemsData(String strTaskCode) {
        if (arrayWillSubmiTaskItemDataInfos.size() <= 0)
            return;
        showProgressDialog("\u6570\u636e\u4e0a\u4f20", "\u6570\u636e\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u672c\u7a97\u53e3");
        submit_app_items task = new submit_app_items();
        task.dataHandler = this.submitTaskItemsHandler;
        task.taskItemDataInfos = this.arrayWillSubmiTaskItemDataInfos;
        task.app_parent = tcap_application_id;
        task.strTaskCode = strTaskCode;
        task.RunDataAsync();
    }

    /**
     * With no attachments it closes the dialog and finishes; otherwise it starts at index 0, and
     * uploadHandler starts each following index.
     */
    private void startAttachUpload() {
        if (arrayWillSubmiAttaches.size() <= 0) {
            closeProgressDialog();
            finish();
            return;
        }
        showProgressDialog("\u6570\u636e\u4e0a\u4f20", "\u4e0a\u4f20\u4e2d\uff0c\u8bf7\u4e0d\u8981\u9000\u51fa\u672c\u7a97\u53e3");
        uploadThread = new UploadThread();
        uploadThread.index = 0;
        uploadThread.start();
    }

    /**
     * Skips null entries and logs a failing close, then goes on, so one failure does not leave the
     * remaining streams open.
     */
    private void closeQuietly(Closeable... items) {
        for (Closeable item : items) {
            try {
                if (item != null)
                    item.close();
            } catch (Exception ex) {
                LogUtil.e(LogTag, ex.getMessage());
            }
        }
    }

    /**
     * Validation comes first. A new task goes through createWorkFlowTask, whose handler stamps the
     * new id; an existing one gets the current id stamped and posts the items, with the task code
     * when one is set.
     */
    protected void SubmitWorkFlowData() {
        if (false == prepareAndCheckData())
            return;
        if (tcap_application_id.equals("")) {
            createWorkFlowTask();
        } else {
            prepareTaskItemData();
            if (strTaskCode.equals(""))
                SubmitWorkFlowItemsData();
            else {
                SubmitWorkFlowItemsData(strTaskCode);
            }
        }
    }


    /**
     * Stores the value in the item's first entry, creating the list or the entry when absent, and
     * refreshes its ids, parent and type. Calling it twice with "12" then "15" leaves one entry
     * with content "15".
     */
    protected void updateTextNumItemData(String theItemValue, singleTaskItemInfo itemInfo) {
        ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfos = new ArrayList<singleTaskItemDataInfo>();
        singleTaskItemDataInfo singleTaskItemDataInfo = new singleTaskItemDataInfo();
        if (hmtaskItemDataInfos.containsKey(itemInfo.ID)) {
            singleTaskItemDataInfos = hmtaskItemDataInfos.get(itemInfo.ID);
        } else {
            hmtaskItemDataInfos.put(itemInfo.ID, singleTaskItemDataInfos);
        }

        if (singleTaskItemDataInfos.size() <= 0) {
            singleTaskItemDataInfos.add(singleTaskItemDataInfo);
        } else {
            singleTaskItemDataInfo = singleTaskItemDataInfos.get(0);
        }
        singleTaskItemDataInfo.app_itemid = itemInfo.ID;
        singleTaskItemDataInfo.app_parent = tcap_application_id;
        singleTaskItemDataInfo.item_id = itemInfo.ID;
        singleTaskItemDataInfo.app_content = theItemValue;
        singleTaskItemDataInfo.item_type = itemInfo.item_type;
    }

    /**
     * Checks only editable items. A required item (item_requires "0") with no list or an empty
     * list shows a toast and returns false at once; an entry with empty content still counts as
     * present.
     */
    protected boolean prepareAndCheckData() {
        try {
            this.arrayWillSubmiTaskItemDataInfos.clear();
            this.arrayWillSubmiAttaches.clear();
            for (singleTaskItemInfo singleTaskItemInfo : taskItemInfos) {
                if (!this.itemsCanEdit.contains(singleTaskItemInfo.ID))
                    continue;
                if (this.hmtaskItemDataInfos.containsKey(singleTaskItemInfo.ID)) {
                    ArrayList<singleTaskItemDataInfo> singleTaskItemDataInfos = this.hmtaskItemDataInfos.get(singleTaskItemInfo.ID);
                    if (singleTaskItemDataInfos.size() <= 0) {
                        // 该数据不存在
                        if (singleTaskItemInfo.item_requires.equals("0")) {
                            Tools.ShowToast(singleTaskItemInfo.item_name + "\u662f\u5fc5\u586b\u9879\uff0c\u8bf7\u586b\u5199\u540e\u518d\u63d0\u4ea4");
                            return false;
                        }
                    } else {
                        // Type "6" entries go to the attachment queue, every other type to the
                        // item queue.
                        if (singleTaskItemInfo.item_type.equals("6"))
                            arrayWillSubmiAttaches.addAll(singleTaskItemDataInfos);
                        else
                            arrayWillSubmiTaskItemDataInfos.addAll(singleTaskItemDataInfos);
                    }
                } else {
                    // 该数据不存在
                    if (singleTaskItemInfo.item_requires.equals("0")) {
                        Tools.ShowToast(singleTaskItemInfo.item_name + "\u662f\u5fc5\u586b\u9879\uff0c\u8bf7\u586b\u5199\u540e\u518d\u63d0\u4ea4");
                        return false;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return true;
    }


    /**
     * Only plain items get the new id; UploadThread sends tcap_application_id itself as appid, so
     * attachments do not need it stamped.
     */
    protected void prepareTaskItemData() {
        for (singleTaskItemDataInfo singleTaskItemDataInfo : arrayWillSubmiTaskItemDataInfos) {
            singleTaskItemDataInfo.app_parent = tcap_application_id;
        }
    }


    /**
     * Must run before the form is built, since initWorkFlowForm and makeViewByItemInfo use the
     * container and inflater set here; the ids come from the starting intent's extras.
     */
    protected void prepareBaseInfo() {
        lay_data_continer = (LinearLayout) getView(R.id.lay_data_continer);
        inflater = this.getLayoutInflater();
        tcaps_id = baseBundle.getString(EXT_TCAPID);
        tcap_application_id = baseBundle.getString(EXT_APPID);
        tcap_class = baseBundle.getString("tcap_class");
        app_title = baseBundle.getString("app_title");
        app_content = baseBundle.getString("app_content");
    }


    /**
     * Runs after the department list arrives. It re-applies the selection on each department item
     * (type "8") that has both a view and stored data, taking the position from that item's
     * stored ids.
     */
    protected void setDepartmentSelected() {
        for (singleTaskItemInfo itemInfo : taskItemInfos) {
            if (itemInfo.item_type.equals("8") == false)
                continue;
            View itemView = hmViews.get(itemInfo.ID);
            if (null == itemView)
                continue;
            Spinner txtItemValue = (Spinner) itemView.findViewById(R.id.item_value);
            ArrayList<singleTaskItemDataInfo> _data = getTaskDataByTaskId(itemInfo.ID);
            if (_data != null) {
                ArrayList<String> _itemIDs = new ArrayList<String>();
                // The stored value is split the same way initDepartmentSelectViews does, without
                // dropping empty parts.
                String[] itemValues = _data.get(0).app_content.split(",");
                for (String item : itemValues) {
                    _itemIDs.add(item);
                }
                // Writing this item's IDs into the shared adapter right before asking for the
                // index makes the position come from this item, not from the last row built.
                singledepartmentselectAdapter.itmCheckIDs = _itemIDs;
                int currentPosition = singledepartmentselectAdapter.getSelectedIndex();
                txtItemValue.setSelection(currentPosition);
            }
        }
    }

    /**
     * Returns null for an absent item, so callers can tell no data from an empty list.
     */
    protected ArrayList<singleTaskItemDataInfo> getTaskDataByTaskId(String itemId) {
        if (this.hmtaskItemDataInfos.containsKey(itemId))
            return this.hmtaskItemDataInfos.get(itemId);
        else
            return null;
    }

    /**
     * Refills arrayOrgDatas in place rather than replacing it, notifies the adapter built on it,
     * then restores each department row's position.
     */
    public Handler getDepartmentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 == 0) {
                arrayOrgDatas.clear();
                ArrayList<singleDepartmentData> _tmp = (ArrayList<singleDepartmentData>) msg.obj;
                if (_tmp != null)
                    arrayOrgDatas.addAll(_tmp);
                singledepartmentselectAdapter.notifyDataSetChanged();
                setDepartmentSelected();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Refills arrayUserList in place and notifies singleuserselect_adapter, which must be assigned
     * before this reply arrives.
     */
    public Handler getUserInfosHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.arg1 == 0) {
                arrayUserList.clear();
                ArrayList<fm_single_userinfo_Data> _tmp = (ArrayList<fm_single_userinfo_Data>) msg.obj;
                if (_tmp != null)
                    arrayUserList.addAll(_tmp);
                singleuserselect_adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    protected void initWorkFlowHisData() {
        // A cast failure in this block leaves the fields after it unchanged; the null checks at
        // the end then give any missing ones empty defaults.
        try {
            tcap_application = (single_tcap_application) workFlowDataBundle.get(get_workflow_info.EXT_APPBASEINFO);
            hmResDatas = (HashMap<String, ArrayList<singleItemResData>>) workFlowDataBundle
                    .get(get_workflow_info.EXT_TCAP_RES);
            taskItemInfos = (ArrayList<singleTaskItemInfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_ITEMS);
            hmtaskItemDataInfos = (HashMap<String, ArrayList<singleTaskItemDataInfo>>) workFlowDataBundle
                    .get(get_workflow_info.EXT_TCAPDATAS);
            hmAttacheDatas = (HashMap<String, ArrayList<singleRemoteAttacheData>>) workFlowDataBundle
                    .get(get_workflow_info.EXT_TCAPATTACHES);

        } catch (Exception ex) {
            LogUtil.e(this.LogTag, ex.getMessage());
        }

        // Each optional part has its own try, and a failure or null becomes an empty object, so
        // later code can read these fields without null checks.
        try {
            currentNodeInfo = (SingleNodeinfo) workFlowDataBundle.get(get_workflow_info.EXT_APP_CURRENT_NODE);
        } catch (Exception ex) {
            currentNodeInfo = new SingleNodeinfo();
        }
        if (currentNodeInfo == null)
            currentNodeInfo = new SingleNodeinfo();

        try {
            currentWorkLog = (Single_Application_Change) workFlowDataBundle
                    .get(get_workflow_info.EXT_APP_CURRENT_WORKCHANGE);
        } catch (Exception ex) {
            currentWorkLog = new Single_Application_Change();
        }
        if (currentWorkLog == null)
            currentWorkLog = new Single_Application_Change();

        try {
            application_changes = (ArrayList<Single_Application_Change>) workFlowDataBundle
                    .get(get_workflow_info.EXT_APP_WORKHISTORY);
        } catch (Exception ex) {
            application_changes = new ArrayList<Single_Application_Change>();
        }
        if (application_changes == null)
            application_changes = new ArrayList<Single_Application_Change>();

        try {
            application_nodes = (ArrayList<SingleNodeinfo>) workFlowDataBundle.get(get_workflow_info.EXT_TCAP_NODES);
        } catch (Exception ex) {
            application_nodes = new ArrayList<SingleNodeinfo>();
        }
        if (application_nodes == null)
            application_nodes = new ArrayList<SingleNodeinfo>();

        try {
            relationItemInfos = (ArrayList<singleItemRelationData>) workFlowDataBundle
                    .get(get_workflow_info.EXT_TCAP_RELATION);
        } catch (Exception ex) {
            relationItemInfos = new ArrayList<singleItemRelationData>();
        }

        // After these defaults the form and submit code can iterate every collection directly,
        // even when the server sent nothing.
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
     * Sends one attachment, arrayWillSubmiAttaches[index], over a raw socket. The client writes
     * one GBK header line of key=value pairs ended by CRLF; the server answers a line whose first
     * two fields give a record id and a byte offset; the file is then streamed from that offset.
     * Finished, skipped or failed items report what 1 to uploadHandler.
     */
    private class UploadThread extends Thread {
        private boolean isStop = false;
        public int index;

        @Override
        public void run() {
            Socket socket = null;
            OutputStream outStream = null;
            PushbackInputStream inStream = null;
            RandomAccessFile fileOutStream = null;
            try {
                // index must be set before start(); uploadHandler and startAttachUpload set it.
                singleTaskItemDataInfo willSubmitData = arrayWillSubmiAttaches.get(index);
                // A null entry counts as done so the chain moves on to the next index.
                if (willSubmitData == null) {
                    Message tmParam = new Message();
                    tmParam.getData().putInt("hasfilesize", 0);
                    tmParam.getData().putInt("index", index);
                    tmParam.what = 1;
                    uploadHandler.sendMessage(tmParam);
                    return;
                }
                singleRemoteAttacheData singleAttache = new singleRemoteAttacheData();
                singleAttache.app_itemid = willSubmitData.item_id;
                singleAttache.appid = willSubmitData.app_parent;
                singleAttache.attachfilename = willSubmitData.app_attachfilename;
                singleAttache.customname = willSubmitData.app_content;
                singleAttache.groid = "0";
                singleAttache.uid = Const.curUserInfo.UserId;

                File uploadFile = Tools.getImageFileByName(singleAttache.attachfilename);
                singleAttache.filesize = String.valueOf(uploadFile.length());
                if (uploadFile == null) {
                    Message tmParam = new Message();
                    tmParam.getData().putInt("hasfilesize", Integer.valueOf(singleAttache.hasfilesize));
                    tmParam.getData().putInt("index", index);
                    tmParam.what = 1;
                    uploadHandler.sendMessage(tmParam);
                    return;
                }
                // Matching sizes mean nothing is left to send for this record.
                if (singleAttache.hasfilesize.equals(singleAttache.filesize)) {
                    // 文件已经上传完成
                    Message tmParam = new Message();
                    tmParam.getData().putInt("hasfilesize", Integer.valueOf(singleAttache.hasfilesize));
                    tmParam.getData().putInt("index", index);
                    tmParam.what = 1;
                    uploadHandler.sendMessage(tmParam);
                    return;
                }
                // A missing file is skipped with the same what 1 report, so one absent file does
                // not stop the others.
                if (!uploadFile.exists()) {
                    // 文件不存在
                    Message tmParam = new Message();
                    tmParam.getData().putInt("hasfilesize", Integer.valueOf(singleAttache.hasfilesize));
                    tmParam.getData().putInt("index", index);
                    tmParam.what = 1;
                    uploadHandler.sendMessage(tmParam);
                    return;
                }
                // 上传请求头
                String requestInfo = "Content-Length=" + singleAttache.filesize + ";"
                        + "filename=" + Const.curUserInfo.UserId + singleAttache.attachfilename + ";"
                        + "groid=" + singleAttache.groid + ";"
                        + "comid=" + singleAttache.comid + ";"
                        + "uid=" + singleAttache.uid + ";"
                        + "customname=" + URLEncoder.encode(singleAttache.customname, "GBK") + ";"
                        + "remark=" + URLEncoder.encode(singleAttache.remark, "GBK") + ";"
                        + "appid=" + tcap_application_id + ";"
                        + "rid=" + singleAttache.id + ";"
                        + "app_itemid=" + willSubmitData.item_id + "\r\n";
                LogUtil.e(LogTag, requestInfo);
                // The server address comes from Const and the port is fixed at 9011.
                socket = new Socket(Const.UPLOAD_SERVER_IP, 9011);
                outStream = socket.getOutputStream();
                outStream.write(requestInfo.getBytes("GBK"));
                inStream = new PushbackInputStream(socket.getInputStream());
                String response = StreamTool.readLine(inStream);
                // For a reply "a=57;b=1024" the text after each '=' gives id "57" and resume
                // offset "1024".
                String[] items = response.split(";");
                // 存在的文件的id
                String responseid = items[0].substring(items[0].indexOf("=") + 1);
                // 存在的文件的大小
                String responsepositon = items[1].substring(items[1].indexOf("=") + 1);
                singleAttache.id = responseid;
                boolean isNeedUpload = singleAttache.id.equals("0");

                fileOutStream = new RandomAccessFile(uploadFile, "r");
                // Seeking to the server's offset resumes a partial upload instead of resending
                // bytes the server already holds.
                fileOutStream.seek(Integer.valueOf(responsepositon));
                byte[] buffer = new byte[Const.iSocketBufferSize];
                int length = -1;
                // total starts at the offset, so for a 4096-byte file resumed at 1024 it reaches
                // 4096 when the last buffer is written.
                int total = Integer.valueOf(responsepositon);
                // 开始发送文件
                while (isFileUploadf && ((length = fileOutStream
                        .read(buffer)) != -1)) {
                    // A stop request closes everything and returns without sending any message.
                    if (isStop)// 停止上传
                    {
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
                    outStream.write(buffer, 0, length);
                    total += length;

                    // what 0 carries progress only; uploadHandler takes no action on it.
                    Message tmParam = new Message();
                    tmParam.what = 0;

                    tmParam.getData().putInt("hasfilesize", total);
                    singleAttache.hasfilesize = String.valueOf(total);
                    tmParam.getData().putInt("index", index);
                    uploadHandler.sendMessage(tmParam);
                }
                fileOutStream.close();
                outStream.close();
                inStream.close();
                socket.close();


                // Only a complete send reports what 1, which makes uploadHandler start the next
                // index or finish.
                if (total == uploadFile.length()) {
                    Message tmParam = new Message();
                    tmParam.getData().putInt("hasfilesize", total);
                    singleAttache.hasfilesize = String.valueOf(total);
                    tmParam.getData().putInt("index", index);
                    tmParam.what = 1;
                    uploadHandler.sendMessage(tmParam);
                }
            } catch (Exception ex) {
                // Closes whatever was opened before the failure; the streams not yet created are
                // null and skipped.
                closeQuietly(fileOutStream, outStream, inStream, socket);
                // Any exception is reported as what 1 with size 0, which uploadHandler handles the
                // same way as a finished item, but it is remembered so the end says the upload
                // failed.
                uploadFailed = true;
                Message tmParam = new Message();
                tmParam.getData().putInt("hasfilesize", 0);
                tmParam.getData().putInt("index", index);
                tmParam.what = 1;
                uploadHandler.sendMessage(tmParam);
                return;
            }
        }

        /**
         * The flag is checked once per buffer, after each read and before the write, so a stop
         * takes effect at the next loop pass.
         */
        public void stopUpload() {
            isStop = true;
        }
    }

}
