/*
 * Lets the user view and add attachments for one workflow task and hands the resulting list back
 * to the caller. onCreate reads the task, company, app id, any attachments already held and the
 * set of visible add buttons from the launch bundle. It then wires the buttons, binds localdatas
 * to the list and starts an asynchronous fetch whose reply replaces localdatas. Photos, edits and
 * picked files come back through onActivityResult, which appends entries through saveLocalInfo or
 * updates them, then rebinds the list. Every exit path returns the task, localdatas and
 * xuChuanIndex in the result extras.
 */
package com.renvora.workflowformactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WorkFlowAttachesManagerActivity extends AbstractCwdtActivity {
    public static ArrayList<HashMap<String, String>> arrList;
    private singleComponyInfo curComponyInfo;
    private String currentComid;
    private String app_workstep = "";
    private singleTaskItemInfo taskItemInfo;
    /**
     * Attachment entries shown in the list. PrepareLocalDatas binds this same list object to each
     * new adapter, saveLocalInfo appends to it, and the remote reply clears and refills it in
     * place.
     */
    private ArrayList<singleRemoteAttacheData> localdatas = new ArrayList<singleRemoteAttacheData>();
    private single_tcap_application staInfo;
    /**
     * Set again to "0" in onCreate when the launch bundle has no app id, and copied into each new
     * entry.
     */
    private String currentAppid = "0";
    /**
     * Never changed in this class, so every entry built by saveLocalInfo carries "0".
     */
    private String app_itemid = "0";
    /**
     * Name of the photo the camera was told to write. It is set before the camera starts and read
     * by processTakePhotoInfo. It is cleared when the photo becomes an entry, or when no output
     * file could be made.
     */
    private String strCurrCapFile;
    private String strHasUploadid;
    private String[] filepath;

    private ListView lv_attach_history;
    //传入参数的键名
    public static String EXT_CURRENT_COMINFO = "EXT_CURRENT_COMINFO";
    public static String EXT_CURRENT_TASKTYPE = "EXT_CURRENT_TASKTYPE";
    public static String EXT_CURRENT_ATTACHES = "EXT_CURRENT_ATTACHES";
    public static String EXT_CURRENT_APPID = "EXT_CURRENT_APPID";

    //编辑或者确定附件
    private Button btn_ok;
    private Button btn_cancel;

    private TextView lbl_currentcom_name;

    private WF_AttachListAdatpter locaListAdatpter;

    private Button btn_photograph;
    private Button btn_record;
    private Button btn_kinescope;
    private Button btn_text;
    private Button btn_localfiles;
    private Button btn_gallery;
    private Button btn_submitdata;

    public static boolean isFileUploadf = true;

    /**
     * Ids of the add buttons to keep shown. InitOpt hides every button whose id is absent, so an
     * empty list hides all six.
     */
    private ArrayList<Integer> inVisiblesBtn;
    public static String EXT_INVISIBLES_BTN = "EXT_INVISIBLES_BTN";

    /**
     * Back packs the same result extras as the ok, cancel and top-left buttons, so attachments
     * added here still reach the caller when the screen is left with the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXT_CURRENT_TASKTYPE, taskItemInfo);
            bundle.putSerializable(EXT_CURRENT_ATTACHES, localdatas);
            bundle.putInt("xuChuanIndex", xuChuanIndex);
            Intent it = new Intent();
            it.putExtras(bundle);
            this.setResult(RESULT_CANCELED, it);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workflow_attachesmanager_pub);

        //准备组件信息
        PrepareComponents();
        // Refreshes the shared user info from the value stored in MMKV under "userid".
        Const.curUserInfo.UserId = MMKVUtils.getString("userid");

        btn_TopRightButton.setVisibility(View.GONE);
        // taskItemInfo must be in the launch bundle, because it is dereferenced right away and
        // again by saveLocalInfo and getRemoteData.
        taskItemInfo = (singleTaskItemInfo) baseBundle.get(EXT_CURRENT_TASKTYPE);
        staInfo = (single_tcap_application) baseBundle.get("tcap_application");
        // An empty item name falls back to the generic title. A null one is not caught here and
        // goes to SetAppTitle as it is.
        if (!"".equals(taskItemInfo.item_name))
            SetAppTitle(taskItemInfo.item_name);
        else
            SetAppTitle("附件管理");

        LinearLayout layout_option = (LinearLayout) findViewById(R.id.lay_opt);
        LinearLayout layout_confirm = (LinearLayout) findViewById(R.id.bottomlayout);

        // Only workstep "5" shows the add-button bar and the confirm bar. For any other value,
        // including null, both are hidden, though the list can still be long-pressed.
        app_workstep = this.getIntent().getExtras().getString("app_workstep");
        if ("5".equals(app_workstep)) {
            layout_confirm.setVisibility(View.VISIBLE);
            layout_option.setVisibility(View.VISIBLE);
        } else {
            layout_confirm.setVisibility(View.GONE);
            layout_option.setVisibility(View.GONE);
        }

        curComponyInfo = (singleComponyInfo) baseBundle.getSerializable(EXT_CURRENT_COMINFO);
        if (curComponyInfo == null)
            currentComid = "0";
        else
            currentComid = curComponyInfo.id;
        currentAppid = baseBundle.getString(EXT_CURRENT_APPID);
        if (currentAppid == null)
            currentAppid = "0";

        // Attachments the caller already holds are shown first; the remote reply later clears and
        // replaces them.
        localdatas = (ArrayList<singleRemoteAttacheData>) baseBundle.get(EXT_CURRENT_ATTACHES);
        if (localdatas == null)
            localdatas = new ArrayList<singleRemoteAttacheData>();

        inVisiblesBtn = (ArrayList<Integer>) baseBundle.get(EXT_INVISIBLES_BTN);
        // With no list given, all six add buttons are listed and so stay visible.
        if (inVisiblesBtn == null) {
            inVisiblesBtn = new ArrayList<Integer>();
            //默认都显示
            inVisiblesBtn.add(R.id.btn_photograph);
            inVisiblesBtn.add(R.id.btn_record);
            inVisiblesBtn.add(R.id.btn_kinescope);
            inVisiblesBtn.add(R.id.btn_text);
            inVisiblesBtn.add(R.id.btn_localfiles);
            inVisiblesBtn.add(R.id.btn_gallery);
        }

        // Order matters here. InitListView finds the ListView that PrepareLocalDatas binds to, and
        // the adapter must exist before getRemoteData starts, because the reply handler calls
        // notifyDataSetChanged on it.
        InitOpt();
        InitListView();
        PrepareLocalDatas();
        //异步获取远程的附件信息
        getRemoteData();

    }

    private void InitOpt() {
        //初始化所有的操作
        btn_photograph = ((Button) findViewById(R.id.btn_photograph));
        btn_record = (Button) findViewById(R.id.btn_record);
        btn_kinescope = (Button) findViewById(R.id.btn_kinescope);
        btn_text = (Button) findViewById(R.id.btn_text);
        btn_localfiles = (Button) findViewById(R.id.btn_localfiles);
        btn_gallery = (Button) findViewById(R.id.btn_gallery);

        if (!inVisiblesBtn.contains(R.id.btn_photograph))
            btn_photograph.setVisibility(View.GONE);
        if (!inVisiblesBtn.contains(R.id.btn_record))
            btn_record.setVisibility(View.GONE);
        if (!inVisiblesBtn.contains(R.id.btn_kinescope))
            btn_kinescope.setVisibility(View.GONE);
        if (!inVisiblesBtn.contains(R.id.btn_text))
            btn_text.setVisibility(View.GONE);
        if (!inVisiblesBtn.contains(R.id.btn_gallery))
            btn_gallery.setVisibility(View.GONE);
        if (!inVisiblesBtn.contains(R.id.btn_localfiles))
            btn_localfiles.setVisibility(View.GONE);

        btn_localfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Intent();
            }
        });
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btn_ok = (Button) this.getView(R.id.btn_ok);
        btn_cancel = (Button) this.getView(R.id.btn_cancel);


        btn_photograph.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 创建Intent，用于打开手机内置摄像头来拍照
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // Names the capture after the current date string, e.g. N.jpg, and asks the camera
                // to write there through a content URI from FileUtil. If Tools yields no file, the
                // name is cleared, the camera starts with no output target, and
                // processTakePhotoInfo then shows the failure toast.
                strCurrCapFile = Tools.getFileCurrDateStr() + ".jpg";
                File tempfile = Tools.getImageFileByName(strCurrCapFile);
                if (tempfile != null)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(WorkFlowAttachesManagerActivity.this, tempfile));
                else {
                    strCurrCapFile = null;
                }
                // Request code 5 routes the result to processTakePhotoInfo.
                startActivityForResult(takePictureIntent, 5);

            }
        });

        btn_kinescope.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            }
        });

        btn_record.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            }
        });

        btn_text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            }
        });

        // Confirm, cancel and the top-left button all finish with RESULT_CANCELED and identical
        // extras, so the result code alone does not tell them apart.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXT_CURRENT_TASKTYPE, taskItemInfo);
                bundle.putSerializable(EXT_CURRENT_ATTACHES, localdatas);
                bundle.putInt("xuChuanIndex", xuChuanIndex);
                Intent it = new Intent();
                it.putExtras(bundle);
                WorkFlowAttachesManagerActivity.this.setResult(RESULT_CANCELED, it);
                WorkFlowAttachesManagerActivity.this.finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXT_CURRENT_TASKTYPE, taskItemInfo);
                bundle.putSerializable(EXT_CURRENT_ATTACHES, localdatas);
                bundle.putInt("xuChuanIndex", xuChuanIndex);
                Intent it = new Intent();
                it.putExtras(bundle);
                WorkFlowAttachesManagerActivity.this.setResult(RESULT_CANCELED, it);
                WorkFlowAttachesManagerActivity.this.finish();
            }
        });
        this.btn_TopLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXT_CURRENT_TASKTYPE, taskItemInfo);
                bundle.putSerializable(EXT_CURRENT_ATTACHES, localdatas);
                bundle.putInt("xuChuanIndex", xuChuanIndex);
                Intent it = new Intent();
                it.putExtras(bundle);
                WorkFlowAttachesManagerActivity.this.setResult(RESULT_CANCELED, it);
                WorkFlowAttachesManagerActivity.this.finish();
            }
        });
    }

    /**
     * Builds a fresh adapter over localdatas on every call; onActivityResult calls it after each
     * change so the list redraws.
     */
    private void PrepareLocalDatas() {
        locaListAdatpter = new WF_AttachListAdatpter(WorkFlowAttachesManagerActivity.this, localdatas);
        lv_attach_history.setAdapter(locaListAdatpter);
    }

    private void InitListView() {

        lv_attach_history = (ListView) findViewById(R.id.lv_attach_history);
        lv_attach_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                           int position, long id) {
                singleRemoteAttacheData ra = localdatas.get(position);
                // Both sizes are strings. An entry whose filesize equals hasfilesize, say "2048"
                // and "2048", counts as uploaded, and its details can't be edited.
                if (ra.filesize.equals(ra.hasfilesize)) {
                    Tools.ShowToast("不能改了已经上传的文件信息不允许修改");
                    return true;
                }
                // Request code 3 sends a copy of the entry to the edit screen; onActivityResult
                // matches the reply back by attachfilename.
                Intent ite = new Intent(WorkFlowAttachesManagerActivity.this, WorkFlowItemEditActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("extData", localdatas.get(position));
                ite.putExtras(b);
                ite.putExtra(APP_TITLE, "附件信息修改");
                startActivityForResult(ite, 3);


                return true;
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked. Branches 1, 2, 3, 7 and 8 skip their work when data is null,
        // while branch 5 always runs processTakePhotoInfo.
        switch (requestCode) {
            case 1:
                try {
                    //录音回来后将文件加入到数据列表中
                    if (null != data) {
                        // A missing audioPath, or a path to a file that does not exist, ends
                        // handling with nothing added.
                        String tempfile = data.getStringExtra("audioPath");
                        if (tempfile == null) {
                            return;
                        }
                        File sdFile = new File(tempfile);
                        if (!sdFile.exists()) {
                            return;
                        }
                        data.getIntExtra("iTarget", 0);
                        saveLocalInfo(sdFile);
                        PrepareLocalDatas();
                    }
                } catch (Exception ex) {

                }
                break;
            case 2:
                try {
                    //录像回来后将文件加入到数据列表中
                    if (null != data) {
                        // A missing videoPath makes new File throw; the catch below logs it.
                        String tempfile = data.getStringExtra("videoPath");
                        File sdFile = new File(tempfile);
                        if (!sdFile.exists()) {
                            return;
                        }
                        data.getIntExtra("iTarget", 0);
                        saveLocalInfo(sdFile);
                        PrepareLocalDatas();
                    }
                } catch (Exception ex) {
                    try {
                        LogUtil.e(LogTag, ex.getMessage());
                    } catch (Exception ex2) {

                    }
                }
                break;
            case 3: //编辑项目
                try {
                    if (null != data) {
                        // Only the first entry with the same attachfilename gets the new
                        // customname, and other fields of the edited copy are ignored. With no
                        // match, the list is just rebound.
                        singleRemoteAttacheData remoteAttacheData = (singleRemoteAttacheData) data.getSerializableExtra("data");
                        for (singleRemoteAttacheData r : localdatas) {
                            if (r.attachfilename.equals(remoteAttacheData.attachfilename)) {
                                r.customname = remoteAttacheData.customname;
                                break;
                            }
                        }
                        PrepareLocalDatas();
                    }
                } catch (Exception ex) {

                }
                break;
            case 5: //拍照回来后将数据根据拍照的文件名查找
                try {
                    // Any exception during processing, including one that follows a failed decode,
                    // is logged and reported with a toast.
                    processTakePhotoInfo();
                    PrepareLocalDatas();
                } catch (Exception ex) {
                    LogUtil.e(LogTag, String.valueOf(ex.getMessage()));
                    Toast.makeText(this, "无法完成拍照", Toast.LENGTH_LONG).show();
                }
                break;
            case 7:
                try {
                    if (null != data && !"".equals(data) && data.getExtras() != null) {
                        filepath = data.getExtras().getStringArray("filepath");
                        // The first path that does not exist returns at once. Later files are
                        // skipped and the list is not rebound, though files already added stay in
                        // localdatas.
                        for (int i = 0; i < filepath.length; i++) {
                            String name = filepath[i];
                            //将选择的文件加入到数据列表中
                            File sdFile = new File(name);
                            if (!sdFile.exists()) {
                                return;
                            }
                            saveLocalInfo(sdFile);
                        }
                        PrepareLocalDatas();
                        strCurrCapFile = null;
                    }
                } catch (Exception ex) {

                }
                break;
            case 8:
                try {
                    if (null != data) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null && bundle.getStringArrayList("files") != null) {
                            ArrayList<String> filepath = bundle.getStringArrayList("files");
                            // Same rule as request 7: a missing file stops the loop and skips the
                            // rebind.
                            for (int i = 0; i < filepath.size(); i++) {
                                String name = filepath.get(i);
                                //将选择的文件加入到数据列表中
                                File sdFile = new File(name);
                                if (!sdFile.exists()) {
                                    return;
                                }
                                saveLocalInfo(sdFile);
                            }
                            PrepareLocalDatas();
                        }
                    }
                } catch (Exception ex) {

                }
                break;

        }
    }

    /**
     * Builds an entry for a local file. The display name starts as the file name, and filesize is
     * File.length() in bytes as a string, so a 2048-byte file gives "2048". The company, user,
     * task and app ids come from the current screen state.
     */
    private void saveLocalInfo(File sdFile) {
        singleRemoteAttacheData ra = new singleRemoteAttacheData();
        ra.fullStringPath = sdFile.getAbsolutePath();
        ra.attachfilename = sdFile.getName();
        ra.comid = currentComid;
        ra.uid = Const.curUserInfo.uid;
        ra.customname = sdFile.getName();
        ra.filesize = String.valueOf(sdFile.length());
        ra.remark = "";
        ra.groid = taskItemInfo.ID;
        ra.appid = currentAppid;
        ra.app_itemid = app_itemid;
        localdatas.add(ra);
    }

    /**
     * Turns the camera's file into an entry. It decodes the file at full size and writes a
     * compressed copy with an "a" prefix, so N.jpg becomes aN.jpg. It warns if no thumbnail exists
     * for that name, deletes the original and adds the copy through saveLocalInfo.
     */
    private void processTakePhotoInfo() {
        //拍照回来后将图片压缩保存为新文件
        if (strCurrCapFile != null) {
            File tempfile = Tools.getImageFileByName(strCurrCapFile);
            // If the camera wrote nothing, no entry is added, no toast shows, and strCurrCapFile
            // keeps its value.
            if (tempfile.exists()) {
                String n = tempfile.getPath();

                //创建缩略图
                BitmapFactory.Options options = new BitmapFactory.Options();
                //定义图片大小
                options.inSampleSize = 1;

                // A failed decode leaves bitmap null. The exception that follows is caught by
                // the caller, which shows a toast; no entry is added and the camera file is kept.
                Bitmap bitmap = BitmapFactory.decodeFile(tempfile.getPath(), options);
                //新文件名
                File newFile = Tools.getImageFileByName("a" + strCurrCapFile);
                Tools.compressDZBmpToFile(bitmap, newFile);

                //生成缩略图
                File thumbFile = Tools.getThumbImageFileByName("a" + strCurrCapFile);
                if (!thumbFile.exists()) {
                    Toast.makeText(WorkFlowAttachesManagerActivity.this, "创建缩略图失败", Toast.LENGTH_LONG).show();
                }
                bitmap.recycle();
                // The original is deleted only after the compressed copy is written, and the entry
                // points at the copy.
                tempfile.delete();
                //生成列表
                String picstr = newFile.getPath();

                saveLocalInfo(newFile);
                strCurrCapFile = null;
            }
        } else {
            Toast.makeText(this, "无法完成拍照", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the fetch result. With arg1 0, msg.obj is a Bundle whose EXT_FUJIAN list replaces
     * the contents of localdatas, keeping the list object the adapter is bound to. With arg1 1,
     * the fetch failed.
     */
    private Handler dataReceiveHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0://获取附件信息
                    Bundle bd = (Bundle) msg.obj;
                    ArrayList<singleRemoteAttacheData> tcapAppList = (ArrayList<singleRemoteAttacheData>) bd.getSerializable(get_workflow_info.EXT_FUJIAN);

                    // Clearing first drops any entry added locally before the reply arrived; a
                    // null list leaves localdatas empty.
                    localdatas.clear();
                    if (tcapAppList == null) {
                        tcapAppList = new ArrayList<singleRemoteAttacheData>();
                    }
                    //记录下当前下载的附件列表的数量
                    xuChuanIndex = tcapAppList.size();
                    localdatas.addAll(tcapAppList);
                    locaListAdatpter.notifyDataSetChanged();
                    break;
                case 1:
                    Tools.ShowToast("附件下载失败，稍后重试");
                    break;
            }
        }
    };

    /**
     * Stays 0 until a fetch succeeds.
     */
    private int xuChuanIndex = 0;

    /**
     * Starts the asynchronous fetch of the task's attachments for the base class's current page,
     * with the task's parent as tcaps_id and its ID as the application id. The reply arrives on
     * dataReceiveHandler.
     */
    protected void getRemoteData() {

        get_workflow_info pGet_Info = new get_workflow_info();
        pGet_Info.tcaps_id = taskItemInfo.parent;
        pGet_Info.tcap_class = "";
        pGet_Info.tcap_application_id = taskItemInfo.ID;
        pGet_Info.currentPage = strCurrentPage;
        pGet_Info.dataHandler = dataReceiveHandler;
        pGet_Info.RunDataAsync();
    }
}
