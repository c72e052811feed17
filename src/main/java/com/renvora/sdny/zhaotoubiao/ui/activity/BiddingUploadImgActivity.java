/*
 * Lets the user choose one signature image, compress it to 155×155, and submit it with the
 * selected certificate's details as a new bidding workflow application. At start-up the activity
 * reads the certificate subject into name, type, number and serial fields, and loads the
 * template's field list into items_list. Images come from the gallery (then cropped), a
 * handwriting screen or the camera, and each passes through Tiny compression before ShowFileView
 * records its path in fujianList. Confirming upload runs a fixed chain of asynchronous calls whose
 * handlers each start the next: create the application, update its fields, then upload the single
 * file.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.StringUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkflowInfo;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingscapUpdateWork;
import com.renvora.sdny.zhaotoubiao.dataopt.ZTBworkflowfileupload;
import com.renvora.sdny.zhaotoubiao.model.BiddingItemsBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingWorkNodesBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingcfcaitemBase;
import com.renvora.sdny.zhaotoubiao.model.BiddingscapitemBase;
import com.renvora.sdny.zhaotoubiao.utils.RomUtils;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunluxuanze.gw_zuzhijigou_xuanze;
import com.renvora.workflow.uitl.single_userbean_info;
import com.renvora.workflowformactivity.singleTaskItemInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 招投标--中发布项目--- 上传签章图片
 */
public class BiddingUploadImgActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Tag used for the log lines written by saveBitmap.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * 审批人布局
     */
    public LinearLayout cfca_shenpi_ren;
    /**
     * Selections returned by the organisation picker, mapping each user id to a display name;
     * replaced on every picker result.
     */
    private HashMap<String,String> yixuanren_xuanze=new HashMap<String,String>();
    private Button uploadimg_btn;
    /**
     * Container holding the image preview tiles plus one trailing "add" tile; AddFileView appends
     * the add tile and ShowFileView appends previews.
     */
    public LinearLayout img_fujian;
    /**
     * Target file for the crop screen's output; read and then deleted once the crop result has
     * been compressed.
     */
    private File caijian_file;

    /**
     * The add tile the user last tapped; it is removed once a source is chosen, and a new one is
     * appended when the result comes back.
     */
    protected View add_view;
    public LayoutInflater inflater;
    /**
     * CFCA安全组件
     */
    private SCAP scap;
    /**
     * 证书
     */
    private CFCACertificate qzCertificate;

    private TextView zhengshu_tv;

    private Button zs_updata_btn;
    /**
     * 存储文件
     */
    public ArrayList<String> fujianList = new ArrayList<String>();

    /**
     * Holds File objects; uploadfiles builds its own local list instead of using this one.
     */
    private ArrayList<File>files=new ArrayList<>();
    /**
     * Maps an approver row index to the LinearLayout holding that row's person cards, so
     * ShowRenView can find the row for currentShenpiIndex.
     */
    private Map<Integer, View> mapLinerLayout = new HashMap<>();
    private ArrayList<BiddingWorkNodesBase> wnDatas;// 审批节点数据
    /**
     * Index of the approver row whose add tile was tapped last; picker results are placed into
     * this row.
     */
    private int currentShenpiIndex;
    private View sp_View;

    /**
     * Every approver chosen through the picker, appended in the order the result map iterates.
     */
    private ArrayList<single_userbean_info>spbean_Arry=new ArrayList<>();
    /**
     * Certificate position passed in the "cfint" extra; setIntent reads the certificate at twice
     * this index from the SCAP list.
     */
    private int cfint;
    //拍照生成的资源文件名
    private String paizhao_filename = "";

    /**
     * Id of the application created by GetBiddingNewWork; it is null until NewWorkHandler sets it
     * and is then used by the update and upload calls.
     */
    private String applicationId; //申请id
    /**
     * Sent unchanged as app_receiverids in UpdateWorkData.
     */
    private String selectedUsers = "4";
    private List<BiddingItemsBase> nodes_list = new ArrayList<>(); //审批节点数据集合
    /**
     * Template fields loaded by workflowInfoHandler; NewWorkData fills their values,
     * UpdateWorkData links them to the application, and the last one's item_id tags the uploaded
     * file.
     */
    private List<BiddingscapitemBase> items_list = new ArrayList<>(); //流程模板字段值集合

    //定义CFCA TYPE必须字段
    private String cfcaname = "";
    private String cfcatype = "";
    private String cfcaid = "";
    private String cfcanum = "";

    private singleTaskItemInfo fileInfo;
    private String shenpiyijian;

    //获取招投标的流程内容
    private Handler workflowInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of 0 marks success. The loop starts at 1, so the first returned record never
            // becomes a field, and a null result is treated as an empty list. Each kept record is
            // copied into a BiddingscapitemBase whose item_id and app_itemid both take the
            // record's ID and whose label comes from item_name. The items are appended, so
            // items_list grows if this handler runs more than once.
            if (msg.arg1 == 0) {
                ArrayList<BiddingcfcaitemBase> result = (ArrayList<BiddingcfcaitemBase>) msg.obj;
                if (result == null) result = new ArrayList<>();
                List<BiddingscapitemBase> list = new ArrayList<>();
                for (int j = 1; j < result.size(); j++) {
                    BiddingscapitemBase item = new BiddingscapitemBase();
                    item.item_type = result.get(j).item_type;
                    item.app_itemid = result.get(j).ID;
                    item.item_id = result.get(j).ID;
                    item.app_showcontent = result.get(j).item_name;
                    list.add(item);
                }
                items_list.addAll(list);
            } else {
                Tools.ShowToast("获取审批人记录失败，请确认网络是否连接!");
            }
        }
    };

    //申请数据添加
    private Handler NewWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // First step of the submit chain: on success the new application id is stored as a
            // string and UpdateWorkData runs next. On failure the activity closes.
            if (msg.arg1 == 0) {
                int data = (Integer) msg.obj;
                applicationId = String.valueOf(data);
                UpdateWorkData();
            } else {
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    //申请数据更新
    private Handler UpdateWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Second step of the chain. The progress dialog is closed before branching, and
            // WJSCHandler later calls closeProgressDialog again. The upload starts only when the
            // update returns a positive count and exactly one image is listed. With any other
            // count, a toast is shown and the activity stays open.
            closeProgressDialog();
            if (msg.arg1 == 0) {
                Integer result = (Integer) msg.obj;
                if (result > 0) {
                    if(fujianList.size()==1)
                    {
                        File myfile=new File(fujianList.get(0));
                        uploadfiles(myfile,fujianList.get(0));
                    }
                    else
                    {
                        Tools.ShowToast("图片仅上传一张");
                    }
                } else {
                    Tools.ShowToast("创建签章失败!");
                    finish();
                }
            } else {
                Tools.ShowToast("更新上传数据失败!");
                finish();
            }
        }
    };


    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Final step: the response must be JSON holding a "result" array of strings. A
            // non-empty array counts as success and closes the activity, and an empty array only
            // closes the progress dialog. A JSONException is only printed.
            if (msg.arg1 == 0) {
                try {
                    ArrayList<String> url_back = new ArrayList<String>();
                    JSONObject jsonobj_all = new JSONObject((String) msg.obj);
                    //文件地址
                    JSONArray file_url_arry = jsonobj_all.getJSONArray("result");
                    for (int i = 0; i < file_url_arry.length(); i++) url_back.add((String) file_url_arry.get(i));
                    if (url_back.size() != 0) {
                        closeProgressDialog();
                        Tools.ShowToast("创建审核成功，请联系平台审核");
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initView binds the views. initData creates scap and inflater, then
        // adds the first add tile. setIntent needs both scap and zhengshu_tv. A finish() inside
        // setIntent does not stop the remaining calls.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_upload_img);
        initView();
        initData();
        setIntent();
        GetworkflowInfo();
        initListener();
    }

    /**
     * Reads the certificate at index cfint*2 and splits its subject CN on '@'. The name lies
     * between the first and second '@'. The type is the single character after the second '@', and
     * the number runs from there to the next '@'. Example: "1@Li@0123@2" gives name "Li", type "0"
     * and number "123". A missing or empty "cfint" extra closes the activity with a toast.
     */
    private void setIntent() {

        String cfint = getIntent().getStringExtra("cfint");
        if (cfint == null || "".equals(cfint)) {
            Tools.ShowToast("获取失败");
            finish();
        } else {

            this.cfint = Integer.parseInt(cfint);
            this.qzCertificate = this.scap.getCertificates().get(this.cfint * 2);
            String peopleName = qzCertificate.getSubjectCN();
            int type = peopleName.indexOf("@") + 1;
            int cfcaname1 = peopleName.indexOf("@", type);
            this.cfcaname = peopleName.substring(type, cfcaname1);
            int f = peopleName.indexOf(this.cfcaname + "@") + this.cfcaname.length() + 1;
            int endIndex = f + 1;
            this.cfcatype = peopleName.substring(f, endIndex);
            // 获取证件号码
            int num = peopleName.indexOf("@", endIndex);
            this.cfcanum = peopleName.substring(endIndex, num);
            // 获取序列号
            this.cfcaid = qzCertificate.getSerialNumber();
            zhengshu_tv.setText(cfcaname);
        }
    }


    private void initListener() {
        // The upload button asks for confirmation only when exactly one image is listed; otherwise
        // it shows a toast. The other button opens the certificate chooser with request code 1,
        // which is handled at the top of onActivityResult.
        uploadimg_btn.setOnClickListener(view -> {
            if (fujianList.size() == 1) {
                qmuiMessageDialog("是否上传签章", "开始上传");
            } else {
                Tools.ShowToast("签章图片只能选择一张");
            }

        });

        zs_updata_btn.setOnClickListener(view -> {
            Intent intent = new Intent(BiddingUploadImgActivity.this, BiddingKeyzhengshuActivity.class);
            startActivityForResult(intent, 1);
        });
    }

    private void initData() {

        // scap must be set here before setIntent runs. inflater must be set before AddFileView,
        // because AddFileView inflates with it.
        wnDatas = new ArrayList<>();
        this.scap = SCAP.getInstance(this);
        inflater = getLayoutInflater();
        AddFileView();
    }

    /**
     * 初始化审批人
     */
    private void initShenpi() {
        // Resets wnDatas to a single blank node and builds its approver row at index 0, which
        // setztb_ll_shenpi creates.
        BiddingWorkNodesBase wnBase = new BiddingWorkNodesBase();
        wnBase.id = "";
        wnBase.nodename = "";
        wnBase.ct = "";

        if (wnDatas.size() > 0) {
            wnDatas.clear();
        }
        wnDatas.add(wnBase);
        setztb_ll_shenpi();

    }

    /**
     * PrepareComponents runs before SetAppTitle and before any view is bound.
     */
    private void initView() {
        PrepareComponents();
        SetAppTitle("上传签章图片");
        cfca_shenpi_ren = (LinearLayout) findViewById(R.id.cfca_shenpi_ren);
        uploadimg_btn = (Button) findViewById(R.id.uploadimg_btn);
        img_fujian=(LinearLayout) findViewById(R.id.img_fujian);
        zhengshu_tv=(TextView) findViewById(R.id.cfca_uploadimg_zhengshu_tv);
        zs_updata_btn=(Button) findViewById(R.id.cfca_uploadimg_genghuan_btn);

        //裁剪后签章文件
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            caijian_file = Tools.createCaiJianImageFile("caijian.png");
        }
        else {//Android10及以下
            caijian_file = Tools.getImageFileByName("caijian.png");
        }
    }



    /**
     * Appends a fresh add tile. Tapping it opens the source sheet and remembers the tile in
     * add_view, so the sheet's handlers can remove it.
     */
    private void AddFileView()
    {
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_file_view"), null);
        ImageView add_im=(ImageView) addview.findViewById(R.id.add_im);
        add_im.setOnClickListener(	new View.OnClickListener() {
            public void onClick(View v) {
                qmuiDialog();
                add_view=addview;
            }
        });
        img_fujian.addView(addview);
    }
    /**
     * Removes a tile from the image container and drops every list entry equal to its tag. The add
     * tile has no tag set, so removing it leaves fujianList unchanged. Any exception is silently
     * ignored.
     */
    private void removefileview(View view)
    {
        try
        {
            img_fujian.removeView(view);
            String tag=(String) view.getTag();
            for(int i=0;i<fujianList.size();i++)
            {
                if(fujianList.get(i).equals(tag))
                {
                    fujianList.remove(i);
                }
            }
        }
        catch(Exception e){

        }
    }
    /**
     * Adds a preview for a compressed file (Glide without disk cache, with a fallback drawable on
     * error), records its path in fujianList and tags the view with that path. The tag is what
     * removefileview matches on. A new add tile follows, so one always trails the previews. The
     * listed file names are then joined with a trailing comma, e.g. "a.png,b.png," for two images.
     */
    private void ShowFileView(File file)
    {
        View view = inflater.inflate(ResourceUtils.getLayoutId(this, "file_view"), null);
        ImageView touxiang_im=(ImageView) view.findViewById(R.id.touxiang_im);
        ImageView yichu_im=(ImageView) view.findViewById(R.id.yichu_im);
        Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(touxiang_im);
        yichu_im.setOnClickListener(	new View.OnClickListener() {
            public void onClick(View v) {
                removefileview(view);
            }
        });

        String fujian_str=file.getAbsolutePath();
        fujianList.add(fujian_str);
        img_fujian.setTag(fujian_str);
        view.setTag(fujian_str);
        img_fujian.addView(view);
        AddFileView();

        String wjarry="";
        for(String fj:fujianList)
        {
            File myfile=new File(fj);
            wjarry=wjarry+myfile.getName()+",";
        }
        setdata("1","",wjarry);
    }

    /**
     * Same as the File overload, but it shows an existing Bitmap and takes the recorded path from
     * the caller instead of from a file.
     */
    private void ShowFileView(Bitmap bmp,String fujian_str)
    {
        View view = inflater.inflate(ResourceUtils.getLayoutId(this, "file_view"), null);
        ImageView touxiang_im=(ImageView) view.findViewById(R.id.touxiang_im);
        ImageView yichu_im=(ImageView) view.findViewById(R.id.yichu_im);
        touxiang_im.setImageBitmap(bmp);
        yichu_im.setOnClickListener(	new View.OnClickListener() {
            public void onClick(View v) {
                removefileview(view);
            }
        });
        fujianList.add(fujian_str);
        img_fujian.setTag(fujian_str);
        view.setTag(fujian_str);
        img_fujian.addView(view);
        AddFileView();

        String wjarry="";
        for(String fj:fujianList)
        {
            File myfile=new File(fj);
            wjarry=wjarry+myfile.getName()+",";
        }
        setdata("1","",wjarry);
    }
    private void setztb_ll_shenpi() {
        // Builds the single approver row at index 0.
        AddRenView("添加图章审批人", 0);
    }

    /**
     * Inflates one approver row with its label, registers the row's person container in
     * mapLinerLayout under index, then appends that container's first add tile.
     */
    private void AddRenView(String name, final int index) {
        View Typeview = inflater.inflate(ResourceUtils.getLayoutId(this, "item_bidding_new_work"), null);
        final LinearLayout mshenpiren_l = (LinearLayout) Typeview.findViewById(R.id.shenpiren_l);

        TextView ztb_tv_sp_name = (TextView) Typeview.findViewById(R.id.ztb_tv_sp_name);
        ztb_tv_sp_name.setText(name);
        mapLinerLayout.put(index, mshenpiren_l);
        cfca_shenpi_ren .addView(Typeview);
        ADD_View(mshenpiren_l, index);
    }
    /**
     * Removes a card from an approver row and deletes matching ids from the tcap_ll list of the
     * node at currentShenpiIndex. It does nothing when wnDatas is empty, and exceptions are
     * ignored.
     */
    private void removeview(View view,LinearLayout mshenpiren_l)
    {
        try
        {
            if(wnDatas.size()>0)
            {
                mshenpiren_l.removeView(view);
                String tag=(String) view.getTag();
                int tcapslen=(wnDatas.get(currentShenpiIndex).tcap_ll).size();
                for(int i=0;i<tcapslen;i++)
                {
                    if((wnDatas.get(currentShenpiIndex).tcap_ll.get(i)).equals(tag))
                    {
                        (wnDatas.get(currentShenpiIndex).tcap_ll).remove(i);
                    }
                }
            }
        }
        catch(Exception e){

        }
    }
    /**
     * Appends an add-person tile to the row. A tap opens the organisation picker with request code
     * 302 and worktype "dz", removes the tile, and records index as currentShenpiIndex. The result
     * is handled in the default branch of onActivityResult.
     */
    private void ADD_View(final LinearLayout mshenpiren_l,final int index) {
        final View adview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add_im = (ImageView) adview.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(BiddingUploadImgActivity.this, gw_zuzhijigou_xuanze.class);
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 302);
                removeview(adview,mshenpiren_l);
                currentShenpiIndex = index;
            }
        });
        sp_View = adview;
        mshenpiren_l.addView(adview);
    }
    /**
     * Adds a named person card, tagged with the user id, to the row at currentShenpiIndex. A new
     * add tile is then appended, so the row can take more people.
     */
    private void ShowRenView(String name,String idstr)
    {
        final LinearLayout mshenpiren_l = (LinearLayout) mapLinerLayout.get(currentShenpiIndex);
        View view = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        ImageView touxiang_im=(ImageView) view.findViewById(R.id.touxiang_im);
        ImageView yichu_im=(ImageView) view.findViewById(R.id.yichu_im);
        TextView name_tv=(TextView) view.findViewById(R.id.name);
        name_tv.setText(name);
        yichu_im.setOnClickListener(	new View.OnClickListener() {
            public void onClick(View v) {
                removeview(view,mshenpiren_l);
            }
        });
        view.setTag(idstr);

        mshenpiren_l.setTag(idstr);
        mshenpiren_l.addView(view);
        ADD_View(mshenpiren_l, currentShenpiIndex);
    }


    private void qmuiDialog()
    {
        // On Android 11 and later, the sheet opens only once all-files access is granted. Until
        // then, tapping requests that access instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            PermissionsUtils.getExternalStorageManager(this);
        }
        else {
            final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            builder.addItem("相册");
            builder.addItem("手写");
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    dialog.dismiss();
                    // Gallery leads to request 1001, which goes on to the crop screen. Handwriting
                    // leads to request 3. Both remove the tapped add tile, and the result handling
                    // appends a new one.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1001);
                            removefileview(add_view);
                            break;
                        case 1:
                            dialog.dismiss();
                            Intent intent1 = new Intent(BiddingUploadImgActivity.this, BiddingSignatureActivity.class);
                            startActivityForResult(intent1, 3);
                            removefileview(add_view);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            });
            builder.build().show();
        }
    }
    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Uses the system crop intent with return-data false. The cropped image is written to
        // caijian_file, and onActivityResult reads that file under request code 4.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        //根据系统类型判断是否裁剪正方形
        if (RomUtils.isHuawei()) {
            //华为 不按1:1裁剪
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

        }

        intent.putExtra("scale", true);// 设置为true
        intent.putExtra("scaleUpIfNeeded", true);// 设置为true

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(caijian_file));
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 4);
    }

    /**
     * 根据字符串生成高宽一样的 bitmap
     *
     * @param text
     * @return
     */
    private Bitmap createTextImage(String text) {

        // Text size is 150 divided by the character count, and the text is centred roughly by
        // assuming each character is as wide as the size. Example: 5 characters give size 30, x =
        // 77 − 75 = 2 and y = 77 + 15 = 92. An empty string throws ArithmeticException from the
        // division.
        int len = text.length();
        //文字大小按长度均分150px
        int aspectSize = 150 / len;
        //文字图大小任意，宽高自相同
        int width = 155;
        int height = 155;

        Bitmap textBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(textBitMap);

        Paint textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(aspectSize);
        canvas.drawText(text, (width / 2) - ((len * aspectSize) / 2), (height / 2) + (aspectSize / 2), textPaint);

        return textBitMap;
    }

    /**
     * Writes the bitmap as a PNG to temp.png in the application work directory, replacing any
     * earlier copy. An IOException is only printed, and the File is returned either way.
     */
    public File saveBitmap(Bitmap bitmap) {
        LogUtil.e(TAG, "保存图片");
        File tmpFile = new File(Tools.getApplicationWorkDirectory() + "/" + "temp.png");
        if (tmpFile.exists()) tmpFile.delete();

        try {
            FileOutputStream out = new FileOutputStream(tmpFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.flush();
            out.close();
            LogUtil.i(TAG, "已经保存");
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
        return tmpFile;
    }

    /**
     * 自定义提示选择框
     *
     * @param title
     * @param message
     * @param type
     */
    private void Mydialog_touxiang(String title, String message, String type) {
        // The left button opens the camera, after checking camera permission first. The photo goes
        // to a date-named PNG in the work directory, exposed through a content Uri with request
        // code 1000. The right button opens the gallery with 1001. Both remove the tapped add
        // tile.
        new MyDialog(BiddingUploadImgActivity.this, R.style.MyDialog, title, message, type,
                new MyDialog.DialogClickListener() {
                    @Override
                    public void onLeftBtnClick(Dialog dialog) {
                        if (!EasyPermissions.hasPermissions(BiddingUploadImgActivity.this,
                                PermissionsUtils.PER_CAMERA)) {// 没有权限
                            SetPermissions();
                        } else {// 有权限
                            dialog.dismiss();

                            Intent openCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri imgUri = null;

                            paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                            File cfcaFile = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            imgUri = FileUtil.getUriForFile(BiddingUploadImgActivity.this, cfcaFile);
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                            startActivityForResult(openCameraIntent, 1000);
                            removefileview(add_view);
                        }

                    }

                    @Override
                    public void onRightBtnClick(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 1001);
                        removefileview(add_view);

                    }

                    @Override
                    public void onguanbiBtnClick(Dialog dialog) {
                        dialog.dismiss();

                    }
                }).show();
    }


    /**
     * Specific request/result pairs are handled first: 1/1 certificate change, 2/2 named file, 3/3
     * handwriting and 4 crop. Each of these returns early. After that, a null intent restores the
     * add tile for the picker codes, and the switch handles the rest. Every successful image path
     * compresses to 155×155, and ShowFileView then re-adds the add tile. A failed compression
     * shows a toast and re-adds the tile directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //更换证书的回调
        if (requestCode == 1 && resultCode == 1) {
            // After a certificate change, the odd slot 1 + 2*position is read, while setIntent
            // reads the even slot cfint*2. The subject is parsed the same way as in setIntent, and
            // only if the returned SubjectDN matches that certificate's.
            List<CFCACertificate> list = this.scap.getCertificates();
            String position = data.getStringExtra("position");
            String subject = data.getStringExtra("SubjectDN");
            if (position != null || "".equals(position) || subject != null || "".equals(subject)) {
                if (subject.equals(list.get(1 + 2 * Integer.parseInt(position)).getSubjectDN())) {
                    try {
                        this.qzCertificate = list
                                .get(1 + 2 * Integer
                                        .parseInt(position));
                    } catch (Exception e) {
                        PrintUtils.printStackTrace(e);
                    }
                    String peopleName = this.qzCertificate.getSubjectCN();
                    int type = peopleName.indexOf("@") + 1;
                    int cfcaname1 = peopleName.indexOf("@", type);
                    this.cfcaname = peopleName.substring(type, cfcaname1);
                    int f = peopleName.indexOf(this.cfcaname + "@") + this.cfcaname.length() + 1;
                    int endIndex = f + 1;
                    this.cfcatype = peopleName.substring(f, endIndex);
                    // 获取证件号码
                    int num = peopleName.indexOf("@", endIndex);
                    this.cfcanum = peopleName.substring(endIndex, num);
                    // 获取序列号
                    this.cfcaid = qzCertificate.getSerialNumber();
                    zhengshu_tv.setText(cfcaname);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Compresses the file named in the "filename" extra. An empty name only restores the add
        // tile.
        if (requestCode == 2 && resultCode == 2) {
            String filename = data.getStringExtra("filename");
            if (filename.length() > 0) {
                final File file = new File(filename);
                if (file.exists()) { // 文件存在时压缩
                    final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.height = 155;
                    options.width = 155;
                    Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            if (isSuccess) {
                                ShowFileView(new File(outfile));
                            }
                            //文件压缩失败时，提示重新选择
                            else {
                                Tools.ShowToast("图片添加失败，请重新选择。");
                                AddFileView();

                            }


                        }
                    });
                }
            } else {
                AddFileView();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 3 && resultCode == 3) {
            // The handwriting screen returns a directory and a file name in two extras, which are
            // joined with "/". Any exception while compressing is ignored.
            String imgpath = data.getStringExtra("filena") + "/" + data.getStringExtra("fileth");
            try {
                final File file = new File(imgpath);
                if (file.exists()) { // 文件存在时压缩
                    final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.height = 155;
                    options.width = 155;
                    Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
                        @Override
                        public void callback(boolean isSuccess, String outfile, Throwable t) {
                            if (isSuccess) {
                                ShowFileView(new File(outfile));
                            }
                            //文件压缩失败时，提示重新选择
                            else {
                                Tools.ShowToast("图片添加失败，请重新选择。");
                                AddFileView();
                            }


                        }
                    });
                }
            } catch (Exception e) {
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Handled for any result code: if the crop output exists it is compressed and then deleted
        // inside the callback, otherwise the add tile comes back.
        if (requestCode == 4) {
            if (caijian_file != null && caijian_file.exists()) {

                final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.height = 155;
                options.width = 155;
                Tiny.getInstance().source(caijian_file).asFile().withOptions(options).compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {
                        try {
                            caijian_file.delete();
                        } catch (Exception e) {

                        }
                        if (isSuccess) {
                            ShowFileView(new File(outfile));
                        }
                        //文件压缩失败时，提示重新选择
                        else {
                            Tools.ShowToast("图片添加失败，请重新选择。");
                            AddFileView();
                        }


                    }
                });
            } else {
                AddFileView();
            }
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A null intent for gallery, camera or handwriting means nothing was returned. In that case the add
        // tile removed when the pick started is restored.
        if (data == null) {
            if (requestCode == 1001 || requestCode == 1000 || requestCode == 3) {
                AddFileView();
            }
            return;
        }
        // Request 3 reaches this point only with a result code other than 3 (for example a
        // cancelled handwriting screen), so the add tile is restored.
        switch (requestCode) {
            case 3:
                AddFileView();
                break;
            case 1000://拍照
                try {
                    // The photo is looked up by paizhao_filename, which the camera dialog set
                    // before launching.
                    File updisk_f = Tools.getImageFileByName(paizhao_filename);
                    if (updisk_f.exists()) {

                        final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.height = 155;
                        options.width = 155;
                        Tiny.getInstance().source(updisk_f).asFile().withOptions(options).compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile, Throwable t) {


                                if (isSuccess) {
                                    ShowFileView(new File(outfile));
                                }
                                //文件压缩失败时，提示重新选择
                                else {
                                    Tools.ShowToast("图片添加失败，请重新选择。");
                                    AddFileView();
                                }


                            }
                        });
                    }
                } catch (Exception e) {
                    Tools.ShowToast("图片选择失败,请重试");
                    AddFileView();

                }
                break;

            // Gallery picks are cropped first, and compression happens later under request code 4.
            case 1001: //选择图片文件的回调
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                else
                {
                    AddFileView();
                }
                break;

            case 1002: //选择图片文件的回调
            {
                if (data != null) {
                    try {
                        File myfile = ImageUtils.getfileFromURI(BiddingUploadImgActivity.this, data.getData());
                        if (myfile.exists()) {
                            final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                            options.height = 155;
                            options.width = 155;
                            Tiny.getInstance().source(myfile).asFile().withOptions(options).compress(new FileCallback() {
                                @Override
                                public void callback(boolean isSuccess, String outfile, Throwable t) {


                                    if (isSuccess) {
                                        ShowFileView(new File(outfile));
                                    }
                                    //文件压缩失败时，提示重新选择
                                    else {
                                        Tools.ShowToast("图片添加失败，请重新选择。");
                                        AddFileView();
                                    }


                                }
                            });
                        }
                    } catch (Exception e) {
                        Tools.ShowToast("图片选择失败,请重试");
                        AddFileView();

                    }
                } else {
                    AddFileView();
                }
            }
            break;
            case 1145: //SD卡管理权限回调
                PermissionsUtils.getExternalStorageManager(this);
                break;
            // Any other request code that carries data ends up here, including the 302 picker. An
            // empty selection re-adds the row's add tile and returns without calling super.
            // Otherwise, each picked user gets a card and an entry in spbean_Arry.
            default:
                //审批人回调
                yixuanren_xuanze = (HashMap) data.getExtras().get("yixuanren");
                if (yixuanren_xuanze.size() == 0) {
                    //设置下一个审批人view
                    final LinearLayout mshenpiren_l = (LinearLayout) mapLinerLayout.get(currentShenpiIndex);
                    ADD_View(mshenpiren_l, currentShenpiIndex);
                    return;
                } else {
                    Iterator iter = yixuanren_xuanze.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        String val = (String) entry.getValue();
                        ShowRenView(val, key);
                        single_userbean_info cfcaitem = new single_userbean_info();
                        cfcaitem.id = key;
                        cfcaitem.name = val;
                        spbean_Arry.add(cfcaitem);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps stype, tel and files in one JSON object inside a new one-element array. Errors from
     * put are ignored.
     */
    private void setdata(String stype,String tel,String files)
    {
        JSONArray jarry=new JSONArray();
        JSONObject jitem=new JSONObject();
        try
        {
            jitem.put("stype",stype);
            jitem.put("tel",tel);
            jitem.put("files",files);
        }
        catch(Exception e){

        }
        jarry.put(jitem);

    }
    /**
     * Shows the top explanation dialog and then asks for camera permission with request code 0.
     * onRequestPermissionsResult closes the dialog again.
     */
    private void SetPermissions()
    {
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    /**
     * Confirming dismisses the dialog and starts the submit chain with NewWorkData. Cancelling
     * only dismisses it.
     */
    private void qmuiMessageDialog(String title, String btnText) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage("您确认么？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, btnText, 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        NewWorkData();
                    }
                })
                .show();
    }
    //证书类型
    private String setTypename(String ZSType) {
        // Known one-character type codes map directly to personal or enterprise. Any other code
        // falls back to the name: longer than four characters, or containing "公司", means
        // enterprise. Example: code "Z" with a five-character name gives enterprise.
        if ("0".equals(ZSType) || "1".equals(ZSType) || "2".equals(ZSType) || "5".equals(ZSType) || "6".equals(ZSType)
                || "A".equals(ZSType) || "B".equals(ZSType) || "C".equals(ZSType) || "E".equals(ZSType) || "F".equals(ZSType) || "G".equals(ZSType)
        )
            return "个人证书";
        else if ("3".equals(ZSType) || "4".equals(ZSType) || "7".equals(ZSType) || "8".equals(ZSType) || "9".equals(ZSType)
                || "H".equals(ZSType) || "J".equals(ZSType) || "K".equals(ZSType) || "L".equals(ZSType) || "M".equals(ZSType) || "N".equals(ZSType)
        ) {
            return "企业证书";
        } else {
            if (StringUtils.isNotEmpty(this.cfcaname) && (this.cfcaname.length() > 4 || this.cfcaname.contains("公司")))
                return "企业证书";
            else
                return "个人证书";
        }
    }

    //文件上传完后，绑定文件到流程
    private void uploadfiles(File file,String filepath)
    {
        // Sends the single file with the application id and current user id, using the fixed name
        // "file.png". It is tagged with the item_id of the last template field, so items_list must
        // not be empty. The result arrives in WJSCHandler.
        ArrayList<File> files=new ArrayList<>();
        files.add(file);
        ZTBworkflowfileupload fileupload=new ZTBworkflowfileupload();
        fileupload.dataHandler = WJSCHandler;
        fileupload.hasmap.put("appid", applicationId);
        fileupload.hasmap.put("uid", Const.curUserInfo.UserId);
        fileupload.hasmap.put("filename", "file.png");
        fileupload.hasmap.put("app_itemid",items_list.get(items_list.size() - 1).item_id);
        fileupload.files = files;
        fileupload.RunDataAsync();
    }

    /**
     * 新建工作流
     */
    private void NewWorkData() {
        // Fills each template field by matching its display label against fixed Chinese labels and
        // copying the parsed certificate values. A failure reading the contact account is only
        // logged. The application is then created with template id "19", the same id
        // GetworkflowInfo loads, and NewWorkHandler continues the chain.
        this.showProgressDialog("数据上传中。。。");

        for (int i = 0; i < items_list.size(); i++) {
            String app_showcontent = items_list.get(i).app_showcontent;
            if ("用户名".equals(app_showcontent)) {
                items_list.get(i).app_content = cfcaname;
            } else if ("证书类型".equals(app_showcontent)) {
                items_list.get(i).app_content = setTypename(cfcatype);
            } else if ("证件类型".equals(app_showcontent)) {
                items_list.get(i).app_content = cfcatype;
            } else if ("证件号码".equals(app_showcontent)) {
                items_list.get(i).app_content = cfcanum;
            } else if ("证书序列号".equals(app_showcontent)) {
                items_list.get(i).app_content = cfcaid;
            } else if ("联系方式".equals(app_showcontent)) {
                try {
                    items_list.get(i).app_content = com.renvora.jngs.data.Const.gz_userinfo.usr_account;
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

        }
        GetBiddingNewWork getNewWorkData = new GetBiddingNewWork();
        getNewWorkData.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        getNewWorkData.currentpage = "1";
        getNewWorkData.app_title = "签章图片审批";
        getNewWorkData.app_tcapid = "19";
        getNewWorkData.dataHandler = NewWorkHandler;
        getNewWorkData.RunDataAsync();
    }


    /**
     * 更新工作流
     */
    private void UpdateWorkData() {
        //关联申请id
        for (int i = 0; i < items_list.size(); i++) {
            items_list.get(i).app_parent = this.applicationId;
        }
        // Sends every template field, now linked to the application through app_parent, with
        // process status "1" and the current nodes_list. UpdateWorkHandler receives the result.
        GetBiddingscapUpdateWork getUpdateWorkData = new GetBiddingscapUpdateWork();
        getUpdateWorkData.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        getUpdateWorkData.currentpage = "1";
        getUpdateWorkData.app_retremark = "";
        getUpdateWorkData.app_receiverids = selectedUsers;
        getUpdateWorkData.app_id = this.applicationId;
        getUpdateWorkData.gonodeid = "";
        getUpdateWorkData.app_chaosong = "";
        getUpdateWorkData.items = this.items_list;
        getUpdateWorkData.processstatus = "1";
        getUpdateWorkData.tcap_nodes = this.nodes_list;
        getUpdateWorkData.dataHandler = UpdateWorkHandler;
        getUpdateWorkData.RunDataAsync();
    }

    /**
     * 获取审批人记录
     */
    private void GetworkflowInfo() {
        // Runs once from onCreate and loads the fields for template "19" into items_list
        // asynchronously. This must finish before a submit, or the field list is empty.
        GetBiddingWorkflowInfo getWorkflowInfo = new GetBiddingWorkflowInfo();
        getWorkflowInfo.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        getWorkflowInfo.tcaps_id = "19";
        getWorkflowInfo.tcap_application_id = "";
        getWorkflowInfo.dataHandler = workflowInfoHandler;
        getWorkflowInfo.RunDataAsync();
    }

    /**
     * The explanation dialog is closed before EasyPermissions dispatches to onPermissionsDenied or
     * onPermissionsGranted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // 交给EasyPermissions处理权限结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //权限被拒绝的回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera request (code 0) is handled. A permanent denial offers the app settings
        // screen, while an ordinary denial offers to ask again through SetPermissions.
        if (requestCode == 0) {
            //上传图片动作的拍照权限被拒绝
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setTitle("提示")
                        .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置")
                        .setPositiveButton("好")
                        .setNegativeButton("不行")
                        .build()
                        .show();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                        .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        })
                        .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                SetPermissions();
                            }
                        })
                        .show();
            }

        }
    }

    /**
     * Granting does nothing further here. The camera opens only from the left button of the image
     * dialog.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
