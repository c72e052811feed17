/*
 * Lets the user attach one seal image and then files a seal-image approval that carries it. The
 * image can come from a file path passed in the intent, from the album (through cropping) or from
 * a handwritten signature. onCreate reads the chosen certificate index from the intent and picks
 * the signing certificate from SCAP's list. It splits that certificate's subject CN into name,
 * identity type and number, and requests the form template whose reply reveals the upload button.
 * Confirming the upload runs a chain of async requests, each started from the previous one's
 * Handler: create the application, fill and submit its items, upload the file, and for an
 * intent-supplied image register it through the seal endpoint with an update retry. fujianList and
 * the placeholder add_view are shared by the picker, result and upload code.
 */
package com.renvora.sdny.zhaotoubiao.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;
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
import com.renvora.sdny.shangquandongtai.Xiangqingdatu_activity;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingNewWork;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingWorkflowInfo;
import com.renvora.sdny.zhaotoubiao.dataopt.GetBiddingscapUpdateWork;
import com.renvora.sdny.zhaotoubiao.dataopt.ZTBworkflowfileupload;
import com.renvora.sdny.zhaotoubiao.dataopt.loadImgUpLoad;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 上传签章图片，并创建签章图片审批。
 */
public class NewBiddingUploadImgActivity extends BaseAppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private final String TAG = getClass().getSimpleName();
    public LayoutInflater inflater;//获取LayoutInflater实例
    public LinearLayout cfca_shenpi_ren, img_fujian;//审批人位置 //附件位置
    /**
     * Absolute paths of the attached seal images. Upload goes ahead only when the list holds
     * exactly one entry, and index 0 is the file every upload call sends. View tags carry the same
     * path so removefileview can drop the matching entry.
     */
    public ArrayList<String> fujianList = new ArrayList<>();//附件图片路径
    /**
     * The placeholder whose tap opened the picker. Each picker action removes it at once, and
     * result handling inflates a new one when the choice is cancelled or fails.
     */
    protected View add_view;//添加图片附件view
    private SCAP scap;
    private TextView zhengshu_tv;
    /**
     * Fixed output target of the crop intent. The request 4 handler reads it and deletes it after
     * compression.
     */
    private File caijian_file; // 裁剪的照片
    /**
     * Set by setIntent and by a certificate-change result. Its subject CN is the source of
     * cfcaname, cfcatype and cfcanum.
     */
    private CFCACertificate qzCertificate = null;//CFCA 证书
    /**
     * cfint is the certificate pair index from the intent. L_sp_i is the approver-row index of the
     * plus button last tapped, read when the person picker returns.
     */
    private int cfint, L_sp_i;
    private singleTaskItemInfo fileInfo;
    private String shenpiyijian, applicationId;
    private ArrayList<BiddingWorkNodesBase> wnDatas;
    private Button uploadimg_btn, zs_updata_btn;
    private HashMap<String, String> yixuanren_xuanze = new HashMap<>();
    private ArrayList<File> files = new ArrayList<>();
    private View sp_View;
    /**
     * Approver-row containers keyed by node index, filled by AddRenView and looked up through
     * L_sp_i.
     */
    private Map<Integer, View> mapLinerLayout = new HashMap<>();
    private ArrayList<single_userbean_info> spbean_Arry = new ArrayList<>();
    /**
     * paizhao_filename holds the timestamped name of the pending camera shot. selectedUsers is
     * sent unchanged as the receiver ids of the new application.
     */
    private String paizhao_filename = "", selectedUsers = "13790";
    /**
     * Form items of the approval. They are appended from the template reply, filled in NewWorkData
     * and sent in UpdateWorkData, and uploadfiles reads the item_id of the last one.
     */
    private List<BiddingItemsBase> nodes_list = new ArrayList<BiddingItemsBase>();
    private List<BiddingscapitemBase> items_list = new ArrayList<BiddingscapitemBase>();
    /**
     * Identity fields parsed from the signing certificate; every seal upload request copies all
     * four.
     */
    private String cfcaname = "", cfcatype = "", zstype = "", cfcaid = "", cfcanum = "";
    /**
     * When non-empty, the attached image has no remove icon, the status sent is 5 instead of 1,
     * and the seal endpoint is also called after the file upload.
     */
    private String fjStr;//部分证书（营业执照、IC卡正反面,个人证书）有附件，需要添加到签章图片审批时上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_upload_img);

        // initData must run before setIntent, which uses scap and inflater. The workflow request
        // then runs in the background, and its reply shows the upload button that initView hid.
        initView();
        initData();
        setIntent();
        GetworkflowInfo();//获取签章上传审批人
        initListener();
    }

    /**
     * Reads three extras: cfint is a certificate pair index, zstype an optional certificate-type
     * label, and fjStr an optional local image path. Certificates are treated as pairs, so index
     * cfint*2 is checked first and a neighbour is taken when it is not the signing one.
     */
    private void setIntent() {
        Intent intent = getIntent();
        // This local String shadows the int field, and the field is set from it below.
        String cfint = intent.getStringExtra("cfint");
        zstype = intent.getStringExtra("zstype");
        fjStr = intent.getStringExtra("fjStr");
        if (cfint != null && !"".equals(cfint)) {
            this.cfint = Integer.parseInt(cfint);
            List<CFCACertificate> ccc = scap.getCertificates();
            // Example: cfint 1 looks at index 2 first.
            qzCertificate = ccc.get(this.cfint * 2);
            // With cfint 1 and index 2 not a signing certificate: if index 1 has an empty CN or a
            // CN unlike index 2, index 3 is used; otherwise index 1 is used. With cfint 0 the only
            // fallback is index 1.
            if (qzCertificate.getKeyUsage() != CFCAPublicConstant.KEY_USAGE.USAGE_SIGN) {
                //当前盾证书选择不正确，匹配其它的
                if (this.cfint > 0) {
                    String cfcaNameb = ccc.get(this.cfint * 2 - 1).getSubjectCN();
                    String cfcaNameb2 = ccc.get(this.cfint * 2).getSubjectCN();
                    //判断当前证书的前一个证书(及同名字的第一个证书)是不是签名证书
                    if (StringUtils.isEmpty(cfcaNameb) || !cfcaNameb.equals(cfcaNameb2)) {
                        //属于第一个情况，
                        qzCertificate = ccc.get(this.cfint * 2 + 1);
                    } else {
                        //属于第二个情况
                        qzCertificate = ccc.get(this.cfint * 2 - 1);
                    }
                } else {
                    //判断当前的下一个证书是不是签名证书
                    qzCertificate = ccc.get(this.cfint * 2 + 1);
                }
            }
            // The CN is split on '@'. The text between the first two '@' is the name, the single
            // character after 'name@' is the identity type, and the text from there up to the next
            // '@' is the number. For a CN 'a@Li@0123@b' this gives name 'Li', type '0' and number
            // '123'. A CN without these separators makes indexOf return -1 and substring throw.
            String cfcaName = qzCertificate.getSubjectCN();
            int A0 = cfcaName.indexOf("@") + 1;
            int B0 = cfcaName.indexOf("@", A0);
            cfcaname = cfcaName.substring(A0, B0);  //获取证书用户名
            A0 = cfcaName.indexOf(cfcaname + "@") + cfcaname.length() + 1;
            B0 = A0 + 1;
            cfcatype = cfcaName.substring(A0, B0);//获取证书账号类型
            A0 = B0;
            B0 = cfcaName.indexOf("@", A0);
            cfcanum = cfcaName.substring(A0, B0);//获取证件号码
            cfcaid = qzCertificate.getSerialNumber();//获取证书序列号
            zhengshu_tv.setText(cfcaname);
        } else {
            // Without a certificate index the activity finishes, but the statements after this
            // branch still run for this call.
            Tools.ShowToast("获取失败");
            finish();
        }
        // An existing fjStr file is compressed to a 105 square for personal certificates, or 155
        // otherwise, and shown as the attached image. A missing file or a failed compression
        // clears fjStr and shows the picker placeholder instead, so later uploads take the
        // picked-image path with status 1 and no seal call.
        if (StringUtils.isNotEmpty(fjStr)) {
            File fj = new File(fjStr);
            if (fj.exists()) {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                if ("个人证书".equals(zstype)) {
                    options.height = 105;//设置高度
                    options.width = 105;//设置宽度
                } else {
                    options.height = 155;//设置高度
                    options.width = 155;//设置宽度
                }
                options.quality = 100;//设置质量压缩0-100
                FileCallback callback = (isSuccess, outfile, t) -> {
                    if (isSuccess) {//压缩成功
                        //显示图片
                        ShowFileView(new File(outfile));
                    } else {
                        Tools.ShowToast("图片添加失败，请重新选择。");
                        fjStr = "";
                        AddFileView();
                    }
                };
                Tiny.getInstance().source(fj).asFile().withOptions(options).compress(callback);
            } else {
                fjStr = "";
                AddFileView();
            }
        } else {
            AddFileView();
        }
    }

    //尺寸压缩

    /**
     * 按指定的目标宽度压缩一张图片(尺寸压缩)
     *
     * @param pathName       压缩的图片地址
     * @param reqPicMaxWidth 压缩的目标的图片的宽度,
     * @return 返回压缩好后的图片
     */
    public static Bitmap getimage(String pathName, float reqPicMaxWidth) {
        // The first pass decodes only the bounds. The sample size is the integer ratio of the
        // width to the requested width, so a 1200-pixel-wide image with reqPicMaxWidth 500 gives 2
        // and decodes at 600 wide. Images no wider than the target keep size 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 此属性为true只解析图片而不将其加载到内存
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int size = 1;
        if (w > reqPicMaxWidth) {
            size = (int) (options.outWidth / reqPicMaxWidth);
        }
        size = size <= 0 ? 1 : size;
        options.inSampleSize = size;// inSampleSize设置一个整数倍压缩
        bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    private void initListener() {
        // Upload is offered only with exactly one attached image. The confirmation text differs
        // for an intent-supplied image (fjStr set) and a picked or handwritten one, and confirming
        // starts NewWorkData.
        uploadimg_btn.setOnClickListener(v -> {
            if (fujianList.size() == 1) {
                if (!StringUtils.isEmpty(fjStr)) {
                    qmuiMessageDialog("自动生成签章上传成功即可使用，是否确认上传？", "上传");
                } else {
                    qmuiMessageDialog("手写或图片签章需要审核，审核周期约为三个工作日，是否确认上传？", "上传");
                }
            } else {
                Tools.ShowToast("签章图片只能选择一张");
            }
        });
        //更换证书
        zs_updata_btn.setOnClickListener(view -> {
            // The certificate list answers as request code 1 with result code 1, handled at the
            // top of onActivityResult.
            Intent intent = new Intent(NewBiddingUploadImgActivity.this, BiddingKeyzhengshuActivity.class);
            startActivityForResult(intent, 1);
        });
    }

    private void initData() {
        wnDatas = new ArrayList<>();
        scap = SCAP.getInstance(NewBiddingUploadImgActivity.this);
        inflater = getLayoutInflater();//获取LayoutInflater实例
    }

    /**
     * Resets wnDatas to a single empty node and builds its approver row. removeview edits the
     * tcap_ll of wnDatas entries by index, so this list and the rows must stay in step.
     */
    private void initShenpi() {
        BiddingWorkNodesBase biddingWorkNodesBase = new BiddingWorkNodesBase();
        biddingWorkNodesBase.id = "";
        biddingWorkNodesBase.nodename = "";
        biddingWorkNodesBase.ct = "";
        if (wnDatas.size() > 0) {
            wnDatas.clear();
        }
        wnDatas.add(biddingWorkNodesBase);
        setztb_ll_shenpi();
    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("上传签章图片");
        cfca_shenpi_ren = (LinearLayout) findViewById(R.id.cfca_shenpi_ren);
        uploadimg_btn = (Button) findViewById(R.id.uploadimg_btn);
        // Both buttons start hidden. The upload button appears only once the template reply has
        // loaded the form items, and no code in this class shows the change-certificate button.
        uploadimg_btn.setVisibility(View.GONE);
        img_fujian = (LinearLayout) findViewById(R.id.img_fujian);
        zhengshu_tv = (TextView) findViewById(R.id.cfca_uploadimg_zhengshu_tv);
        zs_updata_btn = (Button) findViewById(R.id.cfca_uploadimg_genghuan_btn);
        zs_updata_btn.setVisibility(View.GONE);
        // Above Android 10 the crop target comes from createCaiJianImageFile, otherwise from
        // getImageFileByName; both use the name caijian.png.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            caijian_file = Tools.createCaiJianImageFile("caijian.png");
        } else {
            caijian_file = Tools.getImageFileByName("caijian.png");
        }
    }

    //添加文件附件view
    private void AddFileView() {
        // Each call appends one more placeholder to img_fujian. Tapping it opens the picker sheet
        // and records the view in add_view so the chosen action can remove it.
        View file_view = inflater.inflate(ResourceUtils.getLayoutId(NewBiddingUploadImgActivity.this, "add_file_view"), null);//动态的是添加附件view
        ImageView add_im = file_view.findViewById(R.id.add_im);
        add_im.setOnClickListener(view -> {
            qmuiDialog();
            add_view = file_view;
        });
        img_fujian.addView(file_view);
    }

    //移除文件附件view
    private void removefileview(View v) {
        // Removes the view and drops the paths in fujianList that equal its tag. Placeholder views
        // carry no tag, so removing them leaves the list unchanged.
        try {
            img_fujian.removeView(v);
            String Tag = (String) v.getTag();
            for (int i = 0; i < fujianList.size(); i++) {
                if (fujianList.get(i).equals(Tag)) {
                    fujianList.remove(i);
                }
            }
        } catch (Exception e) {
            PrintUtils.printStackTrace(e);
        }
    }

    //附件view, 根据数据动态加入
    private void ShowFileView(File fujian) {
        //根据本地文件
        View file_view = inflater.inflate(ResourceUtils.getLayoutId(NewBiddingUploadImgActivity.this, "file_view"), null);//动态的是附件view
        ImageView touxiang_im = file_view.findViewById(R.id.touxiang_im);
        ImageView yichu_im = file_view.findViewById(R.id.yichu_im);
        // The preview is loaded with disk caching off, and a load error shows the noimg_datu
        // drawable.
        Glide.with(NewBiddingUploadImgActivity.this).load(fujian).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.noimg_datu).into(touxiang_im);
        // The remove icon is hidden for an intent-supplied image, so that image cannot be swapped
        // for another.
        if (!StringUtils.isEmpty(fjStr)) {
            yichu_im.setVisibility(View.GONE);
        } else {
            yichu_im.setVisibility(View.VISIBLE);
        }
        touxiang_im.setOnClickListener(v -> {
            // Opens the full-screen viewer over all attached paths, starting at the first.
            Intent datu_intent = new Intent(NewBiddingUploadImgActivity.this, Xiangqingdatu_activity.class);
            Bundle datu_bundle = new Bundle();
            datu_bundle.putSerializable("imgStrdatas", fujianList);
            datu_bundle.putInt("position", 0);
            datu_intent.putExtras(datu_bundle);
            startActivity(datu_intent);
        });
        // Removing puts a placeholder back first, then drops this view and its path from
        // fujianList.
        yichu_im.setOnClickListener(view -> {
            AddFileView();
            removefileview(file_view);
        });
        // The absolute path becomes both the list entry and the view tag that removefileview
        // matches on.
        String Tag = fujian.getAbsolutePath();
        fujianList.add(Tag);//当前文件实体String
        img_fujian.setTag(Tag);
        file_view.setTag(Tag);
        img_fujian.addView(file_view);
    }

    //封装方法：传递当前bitmap和文件地址
    private void ShowFileView(Bitmap bitmap, String fileName) {
        //根据本地文件
        View file_view = inflater.inflate(ResourceUtils.getLayoutId(NewBiddingUploadImgActivity.this, "file_view"), null);//动态的是附件view
        ImageView touxiang_im = file_view.findViewById(R.id.touxiang_im);
        ImageView yichu_im = file_view.findViewById(R.id.yichu_im);
        // Bitmap variant: the remove icon is always active, and a new placeholder is added right
        // after the preview.
        touxiang_im.setImageBitmap(bitmap);
        yichu_im.setOnClickListener(view -> removefileview(file_view));
        fujianList.add(fileName);//当前文件实体String
        img_fujian.setTag(fileName);
        file_view.setTag(fileName);
        img_fujian.addView(file_view);

        AddFileView();//添加图片成功时继续添加一个添加提示按钮
        // Builds a comma-terminated list of the attached file names, for example 'a.png,b.png,',
        // and passes it to setdata.
        String fname = "";
        for (String str : fujianList) {
            File file = new File(str);
            fname += file.getName() + ",";
        }
        setdata("1", "", fname);
    }

    /**
     * 设置审批人
     */
    private void setztb_ll_shenpi() {
        // Only one approver node is built, with index 0.
        AddRenView("添加图章审批人", 0);
    }

    /**
     * 添加审批人节点view
     *
     * @param id   节点标题
     * @param name 节点序号
     */
    private void AddRenView(String id, int name) {
        // id is shown as the row title. name is the node index: it keys mapLinerLayout and is
        // handed to the plus button.
        View ren_view = inflater.inflate(ResourceUtils.getLayoutId(NewBiddingUploadImgActivity.this, "item_bidding_new_work"), null);
        LinearLayout shenpiren_l = (LinearLayout) ren_view.findViewById(R.id.shenpiren_l);
        TextView ztb_tv_sp_name = (TextView) ren_view.findViewById(R.id.ztb_tv_sp_name);
        ztb_tv_sp_name.setText(id);
        mapLinerLayout.put(name, shenpiren_l);
        cfca_shenpi_ren.addView(ren_view);
        ADD_View(shenpiren_l, name);
    }

    //移除审批人
    private void removeview(View v, LinearLayout s) {
        // Removes a person or plus view from a row. For the node at L_sp_i it drops the ids in
        // tcap_ll that equal the view's tag. Exceptions such as an out-of-range L_sp_i are
        // swallowed.
        try {

            if (wnDatas.size() > 0) {
                s.removeView(v);
                String Tag = (String) v.getTag();
                int g = wnDatas.get(L_sp_i).tcap_ll.size();
                for (int j = 0; j < g; j++) {
                    if (wnDatas.get(L_sp_i).tcap_ll.get(j).equals(Tag)) {
                        wnDatas.get(L_sp_i).tcap_ll.remove(j);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //审批人加号view
    private void ADD_View(LinearLayout linearLayout, int p) {
        View jia_view = inflater.inflate(ResourceUtils.getLayoutId(NewBiddingUploadImgActivity.this, "add_yuan_view"), null);//加号view
        ImageView add_im = jia_view.findViewById(R.id.add_im);
        // Opens the organisation picker as request 302 and removes this plus button. It then
        // records the row index so the result knows where to add people; that result lands in the
        // default branch of onActivityResult.
        add_im.setOnClickListener(v -> {
            Intent selectuserintent = new Intent(NewBiddingUploadImgActivity.this, gw_zuzhijigou_xuanze.class);
            selectuserintent.putExtra("worktype", "dz");
            startActivityForResult(selectuserintent, 302);
            removeview(jia_view, linearLayout);
            L_sp_i = p;
        });
        sp_View = jia_view;
        linearLayout.addView(jia_view);
    }

    //审批人view, 根据数据动态加入
    private void ShowRenView(String renyuan, String id) {
        // Adds a person chip, tagged with the person id, to the row at L_sp_i, then appends a new
        // plus button after it.
        LinearLayout renyuanlie = (LinearLayout) mapLinerLayout.get(L_sp_i);
        View ren_view = inflater.inflate(ResourceUtils.getLayoutId(NewBiddingUploadImgActivity.this, "renyuan_view"), null);//人员view
        ImageView touxiang_im = ren_view.findViewById(R.id.touxiang_im);
        ImageView yichu_im = ren_view.findViewById(R.id.yichu_im);
        TextView renyuan_name = ren_view.findViewById(R.id.name);
        renyuan_name.setText(renyuan);
        yichu_im.setOnClickListener(view -> removeview(ren_view, renyuanlie));
        ren_view.setTag(id);
        renyuanlie.setTag(id);
        renyuanlie.addView(ren_view);
        ADD_View(renyuanlie, L_sp_i);
    }

    private void qmuiDialog() {
        // From Android 11 the sheet appears only after all-files access is granted. Otherwise the
        // access request is started, and the user has to tap the placeholder again.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            if (!Environment.isExternalStorageManager()) {
                //申请所有文件的访问权限
                PermissionsUtils.getExternalStorageManager(NewBiddingUploadImgActivity.this);
            } else {
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
                builder.addItem("相册");
                builder.addItem("手写");
                // Both actions remove the placeholder before their result arrives, and
                // onActivityResult adds a new one on cancel or failure. Album picks go to request
                // 1001 and on to cropping; handwriting goes to request 3.
                builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(intent, 1001);
                            removefileview(add_view);
                            break;
                        case 1:
                            dialog.dismiss();
                            //跳转
                            startActivityForResult(new Intent(
                                    NewBiddingUploadImgActivity.this, BiddingSignatureActivity.class), 3);
                            removefileview(add_view);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                });
                builder.build().show();
            }
        } else {
            QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            builder.addItem("相册");
            builder.addItem("手写");
            // Same sheet as above, without the storage-manager check, for releases before Android
            // 11.
            builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, 1001);
                        removefileview(add_view);
                        break;
                    case 1:
                        dialog.dismiss();
                        //跳转
                        startActivityForResult(new Intent(
                                        NewBiddingUploadImgActivity.this, BiddingSignatureActivity.class),
                                3);
                        removefileview(add_view);
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            });
            builder.build().show();
        }
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a scaled square crop written to caijian_file rather than
        // returned as data; the result arrives as request 4.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // Huawei ROMs are given a different aspect pair instead of 1:1.
        if (RomUtils.isHuawei()) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("output", Uri.fromFile(caijian_file));
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 4);
    }

    /**
     * 创建一张带长度限制的文字的照片
     **/
    private Bitmap createTextImage(String qzCertificateName) {
        // The font size is 150 divided by the name length, and the text is centred on a 155-pixel
        // square around pixel 77. For a 3-character name the size is 50, x is 77 - 75 = 2 and the
        // baseline y is 102. An empty name throws ArithmeticException from the division.
        int TextSize = 150;
        int TextLong = qzCertificateName.length();
        int localFont = TextSize / TextLong;
        Bitmap bitmap = Bitmap.createBitmap(155, 155, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        Paint painter = new Paint();
        painter.setColor(Color.BLACK);
        painter.setTextSize(localFont);
        canvas.drawText(qzCertificateName, 77 - TextLong * localFont / 2, 77 + localFont / 2, painter);
        return bitmap;
    }

    /**
     * 保存图片
     **/
    public File saveBitmap(Bitmap bitmap) {
        LogUtil.e(TAG, "保存图片");
        // Always writes to temp.png in the work directory, deleting any existing copy first, so
        // each call replaces the previous output. Write errors are only logged, and the File is
        // returned either way.
        File f = new File(Tools.getApplicationWorkDirectory() + "/" + "temp" + ".png");
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            LogUtil.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            PrintUtils.printStackTrace(e);
        } catch (IOException e) {
            PrintUtils.printStackTrace(e);
        }
        return f;
    }

    //自定义 判断拍照头像
    private void Mydialog_touxiang(String H_ID, String B_ID1, String B_ID2) {
        // The left button takes a photo once camera permission is held; otherwise it starts the
        // permission request and leaves the dialog open. The right button opens the album as
        // request 1001.
        MyDialog ymDialog = new MyDialog(NewBiddingUploadImgActivity.this, R.style.MyDialog, H_ID, B_ID1, B_ID2, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                //调用相机
                if (!EasyPermissions.hasPermissions(NewBiddingUploadImgActivity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is kept in paizhao_filename because the camera writes to the given
                    // URI and the request 1000 branch looks the file up by this name.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png";
                    File f = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(NewBiddingUploadImgActivity.this, f));
                    startActivityForResult(intent, 1000);
                    removefileview(add_view);
                }
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                //调用相册
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1001);
                removefileview(add_view);
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        ymDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Certificate change: the list returns a pair index and a subject DN. The second
        // certificate of the pair, at index*2+1, is used only when its DN equals the returned one,
        // and its CN is then parsed the same way as in setIntent.
        if (requestCode == 1 && resultCode == 1) {
            List<CFCACertificate> ccc = scap.getCertificates();
            String index = data.getStringExtra("position");
            String tag = data.getStringExtra("SubjectDN");
            if (index != null && !"".equals(index) && tag != null && !"".equals(tag)) {
                String tga = ccc.get(Integer.parseInt(index) * 2 + 1).getSubjectDN();
                if (tag.equals(tga)) {
                    try {
                        qzCertificate = ccc.get(Integer.parseInt(index) * 2 + 1);
                    } catch (Exception e) {
                        PrintUtils.printStackTrace(e);
                    }
                    String cfcaName = qzCertificate.getSubjectCN();
                    int A0 = cfcaName.indexOf("@") + 1;
                    int B0 = cfcaName.indexOf("@", A0);
                    cfcaname = cfcaName.substring(A0, B0);  //获取证书用户名
                    A0 = cfcaName.indexOf(cfcaname + "@") + cfcaname.length() + 1;
                    B0 = A0 + 1;
                    cfcatype = cfcaName.substring(A0, B0);
                    A0 = B0;
                    B0 = cfcaName.indexOf("@", A0);
                    cfcanum = cfcaName.substring(A0, B0);
                    cfcaid = qzCertificate.getSerialNumber();
                    zhengshu_tv.setText(cfcaname);
                }
            }
        } else if (requestCode == 2 && resultCode == 2) {
            // Request 2 supplies a file path, and an empty path is treated as a cancelled choice
            // that restores the placeholder.
            String filename = data.getStringExtra("filename");
            if (filename.length() > 0) {
                File file = new File(filename);
                if (file.exists()) {
                    //先压缩图片
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.height = 155;//设置高度
                    options.width = 155;//设置宽度
                    FileCallback callback = (isSuccess, outfile, t) -> {
                        if (isSuccess) {//压缩成功
                            //显示图片
                            ShowFileView(new File(outfile));
                        } else {
                            Tools.ShowToast("图片添加失败，请重新选择。");
                            //压缩失败，重新添加选择按钮
                            AddFileView();
                        }
                    };
                    Tiny.getInstance().source(file).asFile().withOptions(options)
                            .compress(callback);
                }
            } else {
                AddFileView();//选择签章图片取消后
            }

        } else if (requestCode == 3 && resultCode == 3) {
            //手写签名
            String filena = data.getStringExtra("filena") + "/" + data.getStringExtra("fileth");
            // The handwriting screen returns a directory and a file name, which are joined with
            // '/'; the result is compressed to 155 by 155 like the other sources.
            try {
                File file = new File(filena);
                if (file.exists()) {
                    //先压缩图片
                    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                    options.height = 155;//设置高度
                    options.width = 155;//设置宽度
                    FileCallback callback = (isSuccess, outfile, t) -> {
                        if (isSuccess) {//压缩成功
                            //显示图片
                            ShowFileView(new File(outfile));
                        } else {
                            Tools.ShowToast("图片添加失败，请重新选择。");
                            //压缩失败，重新添加选择按钮
                            AddFileView();
                        }
                    };
                    Tiny.getInstance().source(file).asFile().withOptions(options)
                            .compress(callback);
                } else {
                    Tools.ShowToast("图片添加失败，请重新选择。");
                    //图片不存在，重新添加选择按钮
                    AddFileView();
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 4) {
            // Crop result, checked whatever the result code. An existing crop file counts as
            // success. The callback deletes it before showing the compressed copy, so a later
            // cancelled crop falls to the placeholder branch instead of reusing an old file.
            if (caijian_file != null && caijian_file.exists()) {
                //先压缩图片
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.height = 155;//设置高度
                options.width = 155;//设置宽度
                FileCallback callback = (isSuccess, outfile, t) -> {
                    try {caijian_file.delete();} catch (Exception e1) {}
                    if (isSuccess) {//压缩成功
                        //显示图片
                        ShowFileView(new File(outfile));
                    } else {
                        Tools.ShowToast("图片添加失败，请重新选择。");
                        //压缩失败，重新添加选择按钮
                        AddFileView();
                    }
                };
                Tiny.getInstance().source(caijian_file).asFile().withOptions(options).compress(callback);
            } else {
                //裁剪取消，重新添加选择按钮
                AddFileView();
            }
        } else {
            // A null intent means the user cancelled. Camera, album and handwriting re-add the
            // placeholder. The early return skips the super call.
            if (data == null) {
                if (requestCode == 1001 || requestCode == 1000 || requestCode == 3) {
                    AddFileView();//选择签章图片取消后
                }
                return;
            }
            // Reached with non-null data when the request code, or its result code, matched none
            // of the branches above.
            switch (requestCode) {
                // Handwriting returned data but not result code 3, so it is treated as cancelled.
                case 3:
                    AddFileView();//手写取消后
                    break;
                case 1000://拍照
                    try {
                        // The camera output is found by the name saved in Mydialog_touxiang and
                        // compressed to 155 by 155 before display.
                        File f = Tools.getImageFileByName(paizhao_filename);
                        if (f.exists()) {
                            //先压缩图片
                            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                            options.height = 155;//设置高度
                            options.width = 155;//设置宽度
                            FileCallback callback = (isSuccess, outfile, t) -> {
                                if (isSuccess) {//压缩成功
                                    //显示图片
                                    ShowFileView(new File(outfile));
                                } else {
                                    Tools.ShowToast("图片添加失败，请重新选择。");
                                    //压缩失败，重新添加选择按钮
                                    AddFileView();
                                }
                            };
                            Tiny.getInstance().source(f).asFile().withOptions(options).compress(callback);
                        }

                    } catch (Exception e) {
                        Tools.ShowToast("图片选择失败,请重试");
                        //失败，重新添加选择按钮
                        AddFileView();
                    }
                    break;
                case 1001://相册选择，进入裁剪
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked image is not attached directly; it goes through
                        // startPhotoZoom and returns as request 4.
                        startPhotoZoom(uri);
                    } else {
                        //失败，重新添加选择按钮
                        AddFileView();
                    }
                    break;
                case 1002://根据返回的地址读取图片
                    try {
                        if (data != null) {
                            Uri u = data.getData();
                            // Request 1002 resolves a content URI to a local file before
                            // compressing it like the other sources.
                            File tmpf = ImageUtils.getfileFromURI(NewBiddingUploadImgActivity.this, u);
                            if (tmpf.exists()) {
                                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                                options.height = 155;//设置高度
                                options.width = 155;//设置宽度
                                FileCallback callback = (isSuccess, outfile, t) -> {
                                    if (isSuccess) {//压缩成功
                                        //显示图片
                                        ShowFileView(new File(outfile));
                                    } else {
                                        Tools.ShowToast("图片添加失败，请重新选择。");
                                        //压缩失败，重新添加选择按钮
                                        AddFileView();
                                    }
                                };
                                Tiny.getInstance().source(tmpf).asFile().withOptions(options).compress(callback);
                            }

                        } else {
                            //失败，重新添加选择按钮
                            AddFileView();
                        }
                    } catch (Exception e) {
                        Tools.ShowToast("图片选择失败,请重试");
                        //失败，重新添加选择按钮
                        AddFileView();
                    }
                    break;
                case 1145:
                    // Request 1145 runs the all-files access request again.
                    PermissionsUtils.getExternalStorageManager(NewBiddingUploadImgActivity.this);
                    break;
                //选择审批人返回
                default:
                    // Person picker result (request 302): yixuanren maps user id to display name.
                    // An empty map puts the plus button back and returns before the super call.
                    // Otherwise each entry gets a chip in row L_sp_i and a single_userbean_info in
                    // spbean_Arry.
                    yixuanren_xuanze = (HashMap<String, String>) data.getExtras().get("yixuanren");
                    if (yixuanren_xuanze.size() == 0) {
                        ADD_View((LinearLayout) mapLinerLayout.get(L_sp_i), L_sp_i);
                        return;
                    } else {
                        for (HashMap.Entry<String, String> entry : yixuanren_xuanze.entrySet()) {
                            ShowRenView(entry.getValue(), entry.getKey());
                            single_userbean_info spuserinfo = new single_userbean_info();
                            spuserinfo.id = entry.getKey();
                            spuserinfo.name = entry.getValue();
                            spbean_Arry.add(spuserinfo);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setdata(String type, String phone, String files) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("stype", type);
            object.put("tel", phone);
            object.put("files", files);
        } catch (Exception e) {

        }
        array.put(object);

    }

    //申请拍照权限
    private void SetPermissions() {
        // Shows the top explanation dialog, then requests the camera with request code 0.
        // onRequestPermissionsResult closes that dialog, and EasyPermissions routes the outcome to
        // onPermissionsGranted or onPermissionsDenied.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序拍照需要获取相机权限，请授权给我们",
                0, PermissionsUtils.PER_CAMERA);
    }

    //上传电子签章 的 弹窗提示
    private void qmuiMessageDialog(String msg, String btnMsg) {
        // Confirming starts the upload chain through NewWorkData; cancelling only closes the
        // dialog.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("上传签章")
                .setMessage(msg)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, btnMsg, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    NewWorkData();
                }).show();
    }

    private void getWorkListError() {
        // Any failure to load the template closes the activity, since without the items there is
        // nothing to submit.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage("获取审批记录失败，请确认网络是否连接!").addAction("关闭", (dialog1, which) -> {
            dialog1.dismiss();
            NewBiddingUploadImgActivity.this.finish();

        });
        builder.show();
    }

    /**
     * Maps the one-character identity type to a personal or an enterprise certificate. Unlisted
     * codes, including null, fall back to the name: a name longer than four characters, or one
     * containing 公司 after its first character, means enterprise. For example, type 'X' with a
     * six-character name gives 企业证书.
     */
    private String setTypename(String str) {
        String type = "个人证书";
        //按证件类型区分个人证书和企业证书，未知类型按证书用户名判断
        if ("0".equals(str) || "1".equals(str) || "2".equals(str)
                || "5".equals(str) || "6".equals(str) || "A".equals(str)
                || "B".equals(str) || "C".equals(str) || "E".equals(str)
                || "F".equals(str) || "G".equals(str)) {
            type = "个人证书";
        } else if ("3".equals(str) || "4".equals(str)
                || "7".equals(str) || "8".equals(str) || "9".equals(str)
                || "H".equals(str) || "J".equals(str) || "K".equals(str)
                || "L".equals(str) || "M".equals(str) || "N".equals(str)) {
            type = "企业证书";
        } else {
            if (cfcaname != null && (cfcaname.length() > 4 || cfcaname.indexOf("公司") > 0)) {
                type = "企业证书";
            }
        }
        return type;
    }

    ///////////////////////////////////////////////////////////
//              上传电子签章模块 start
    ///////////////////////////////////////////////////////////
    private void uploadfiles(File f, String fname) {
        // Sends the single image to the application created earlier, under the fixed name file.png
        // and the item_id of the last form item, so items_list must not be empty. The reply goes
        // to WJSCHandler.
        ArrayList<File> files1 = new ArrayList<>();
        files1.add(f);
        ZTBworkflowfileupload workflowfileupload = new ZTBworkflowfileupload();
        workflowfileupload.dataHandler = WJSCHandler;
        workflowfileupload.hasmap.put("appid", applicationId);
        workflowfileupload.hasmap.put("uid", Const.curUserInfo.UserId);
        workflowfileupload.hasmap.put("filename", "file.png");
        workflowfileupload.hasmap.put("app_itemid", items_list.get(items_list.size() - 1).item_id);
        workflowfileupload.files = files1;
        workflowfileupload.RunDataAsync();
    }

    //上传电子签章
    private void uploadDz() {
        // Registers the attached image with the seal endpoint as a first upload, keyed by the
        // certificate name, identity type, number and serial. The second dataHandler assignment
        // replaces the main-looper Handler, so LIhandler receives the reply.
        loadImgUpLoad loadImgUpLoad = new loadImgUpLoad();
        loadImgUpLoad.hasmap = new HashMap<>();
        loadImgUpLoad.hasmap.put("username", cfcaname);
        loadImgUpLoad.hasmap.put("identificationtype", cfcatype);
        loadImgUpLoad.hasmap.put("identificationno", cfcanum);
        loadImgUpLoad.hasmap.put("sealcode", cfcaid);
        loadImgUpLoad.file = new File(fujianList.get(0));
        loadImgUpLoad.inurl = "automakesealsdeg";//首次上传
        loadImgUpLoad.dataHandler = new Handler(Looper.getMainLooper());
        loadImgUpLoad.dataHandler = LIhandler;
        loadImgUpLoad.RunDataAsync();
    }

    /**
     * Handles the template reply, where arg1 0 means success and obj is the item list. Entry 0 is
     * skipped, and each later entry becomes a form item whose ID serves as both item id and app
     * item id; then the upload button is shown. An empty list, an error code or any exception ends
     * in getWorkListError.
     */
    private Handler workflowInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    ArrayList<BiddingcfcaitemBase> operateGroupItems = (ArrayList<BiddingcfcaitemBase>) msg.obj;
                    if (operateGroupItems != null && operateGroupItems.size() > 0) {
                        List<BiddingscapitemBase> tcap_gwlist = new ArrayList<BiddingscapitemBase>();
                        for (int i = 1; i < operateGroupItems.size(); i++) {
                            BiddingscapitemBase appbase = new BiddingscapitemBase();
                            appbase.item_type = operateGroupItems.get(i).item_type;
                            appbase.app_itemid = operateGroupItems.get(i).ID;
                            appbase.item_id = operateGroupItems.get(i).ID;
                            appbase.app_showcontent = operateGroupItems.get(i).item_name;
                            tcap_gwlist.add(appbase);
                        }
                        NewBiddingUploadImgActivity.this.items_list.addAll(tcap_gwlist);
                        uploadimg_btn.setVisibility(View.VISIBLE);
                    } else {
                        getWorkListError();
                    }
                } else {
                    getWorkListError();
                }
            } catch (Exception e) {
                getWorkListError();
            }
        }
    };

    /**
     * Handles the file-upload reply, whose result array lists the stored files. For a picked or
     * handwritten image the flow ends here with a pending-review message. For an intent-supplied
     * image it continues to the seal endpoint just as uploadDz does. An empty array, a parse error
     * or a failed request closes the activity, reporting that the approval exists but the image
     * failed.
     */
    private Handler WJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                try {
                    List<String> tfiles = new ArrayList<>();
                    JSONObject json = new JSONObject((String) msg.obj);
                    JSONArray array = json.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        tfiles.add((String) array.get(i));
                    }
                    if (tfiles.size() != 0) {
                        if (StringUtils.isEmpty(fjStr)) {
                            closeProgressDialog();
                            Tools.ShowToast("创建审核成功，请联系平台或平台会在三个工作日内进行审核。");
                            finish();
                        } else {
                            //电子签章上传接口
                            loadImgUpLoad loadImgUpLoad = new loadImgUpLoad();
                            loadImgUpLoad.hasmap = new HashMap<>();
                            loadImgUpLoad.hasmap.put("username", cfcaname);
                            loadImgUpLoad.hasmap.put("identificationtype", cfcatype);
                            loadImgUpLoad.hasmap.put("identificationno", cfcanum);
                            loadImgUpLoad.hasmap.put("sealcode", cfcaid);
                            loadImgUpLoad.file = new File(fujianList.get(0));
                            loadImgUpLoad.inurl = "automakesealsdeg";//首次上传
                            loadImgUpLoad.dataHandler = new Handler(Looper.getMainLooper());
                            loadImgUpLoad.dataHandler = LIhandler;
                            loadImgUpLoad.RunDataAsync();
                        }
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("创建审核成功，图片上传失败！");
                        finish();
                    }
                } catch (JSONException e) {
                    PrintUtils.printStackTrace(e);
                    closeProgressDialog();
                    Tools.ShowToast("创建审核成功，图片上传失败！");
                    finish();
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("创建审核成功，图片上传失败！");
                finish();
            }
        }
    };

    /**
     * Same request as uploadDz, but sent to the update endpoint; LIhandler calls it when the
     * first-upload endpoint answers 600000.
     */
    private void fileImgAgain() {
        //电子签章上传接口
        loadImgUpLoad loadImgUpLoad = new loadImgUpLoad();
        loadImgUpLoad.hasmap = new HashMap<>();
        loadImgUpLoad.hasmap.put("username", cfcaname);
        loadImgUpLoad.hasmap.put("identificationtype", cfcatype);
        loadImgUpLoad.hasmap.put("identificationno", cfcanum);
        loadImgUpLoad.hasmap.put("sealcode", cfcaid);
        loadImgUpLoad.file = new File(fujianList.get(0));
        loadImgUpLoad.inurl = "autoupdatesealsdeg";//更新上传
        loadImgUpLoad.dataHandler = new Handler(Looper.getMainLooper());
        loadImgUpLoad.dataHandler = LIhandler;
        loadImgUpLoad.RunDataAsync();
    }

    /**
     * Status '200' ends with a success message. '600000' retries through the update endpoint and
     * leaves the progress dialog open. Any other status, an error code or an exception ends with a
     * failure message, and every one of those branches closes the activity.
     */
    private Handler LIhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                try {
                    String status = (String) msg.obj;
                    if ("200".equals(status)) {
                        closeProgressDialog();
                        Tools.ShowToast("图片上传成功");
                        finish();
                    } else if ("600000".equals(status)) {
                        fileImgAgain();
                    } else {
                        closeProgressDialog();
                        Tools.ShowToast("图片上传失败！");
                        finish();
                    }
                } catch (Exception e) {
                    closeProgressDialog();
                    Tools.ShowToast("图片上传失败！");
                    finish();
                }
            } else {
                closeProgressDialog();
                Tools.ShowToast("图片上传失败！");
                finish();
            }
        }
    };

    /**
     * First step of the upload chain. It fills each form item whose label matches a certificate
     * field, then creates a new application with the same id 19 that GetworkflowInfo uses;
     * NewWorkHandler continues with the returned id. 证书类型 takes zstype when given, otherwise
     * setTypename(cfcatype). A missing contact account is only logged and leaves that item as it
     * was.
     */
    private void NewWorkData() {
        showProgressDialog("数据上传中。。。");
        for (int i = 0; i < items_list.size(); i++) {
            String app_showcontent = items_list.get(i).app_showcontent;
            if ("用户名".equals(app_showcontent)) {
                items_list.get(i).app_content = cfcaname;
            } else if ("证书类型".equals(app_showcontent)) {
                items_list.get(i).app_content = StringUtils.isEmpty(zstype) ? setTypename(cfcatype) : zstype;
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
        GetBiddingNewWork newWork = new GetBiddingNewWork();
        newWork.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        newWork.currentpage = "1";
        newWork.app_title = "签章图片审批";
        newWork.app_tcapid = "19";
        newWork.dataHandler = NewWorkHandler;
        newWork.RunDataAsync();
    }

    /**
     * On success obj is the new application id as an int, stored as a string for the later update
     * and file upload. On failure the activity closes.
     */
    private Handler NewWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                int objForApplyId = (int) msg.obj;
                applicationId = String.valueOf(objForApplyId);
                UpdateWorkData();
            } else {
                Tools.ShowToast("添加数据失败，请确认网络是否连接!");
                finish();
            }
        }
    };

    /**
     * Links every form item to the new application through app_parent and submits them with the
     * receivers in selectedUsers and the node list. The status is 1 for a picked or handwritten
     * image and 5 for an intent-supplied one, matching the pending-review and seal branches in
     * WJSCHandler.
     */
    private void UpdateWorkData() {
        for (int i = 0; i < items_list.size(); i++) {
            items_list.get(i).app_parent = applicationId;
        }
        GetBiddingscapUpdateWork updateWork = new GetBiddingscapUpdateWork();
        updateWork.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        updateWork.currentpage = "1";
        updateWork.app_retremark = "";
        updateWork.app_receiverids = selectedUsers;
        updateWork.app_id = applicationId;
        if (StringUtils.isEmpty(fjStr)) {
            //手写图片
            updateWork.processstatus = "1";
        } else {
            //电子签章
            updateWork.processstatus = "5";
        }
        updateWork.app_chaosong = "";
        updateWork.items = items_list;
        updateWork.tcap_nodes = nodes_list;
        updateWork.dataHandler = UpdateWorkHandler;
        updateWork.RunDataAsync();
    }

    /**
     * A positive result leads to uploadfiles with the one attached image. An image count other
     * than one closes the progress dialog but keeps the activity open. A non-positive result or an
     * error code closes the activity.
     */
    private Handler UpdateWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                int result = (int) msg.obj;
                if (result > 0) {
                    //上传签名图片
                    if (fujianList.size() == 1) {
                        File f = new File(fujianList.get(0));
                        uploadfiles(f, fujianList.get(0));
                    } else {
                        NewBiddingUploadImgActivity.this.closeProgressDialog();
                        Tools.ShowToast("图片仅上传一张");
                    }
                } else {
                    NewBiddingUploadImgActivity.this.closeProgressDialog();
                    Tools.ShowToast("创建签章失败!");
                    finish();
                }
            } else {
                NewBiddingUploadImgActivity.this.closeProgressDialog();
                Tools.ShowToast("更新上传数据失败!");
                finish();
            }

        }
    };

    /**
     * Loads the item template of workflow 19 with no existing application. It is called from
     * onCreate, and its reply in workflowInfoHandler is what reveals the upload button.
     */
    private void GetworkflowInfo() {
        GetBiddingWorkflowInfo biddingWorkflowInfo = new GetBiddingWorkflowInfo();
        biddingWorkflowInfo.uid = com.renvora.jngs.data.Const.gz_userinfo.id;
        biddingWorkflowInfo.tcaps_id = "19";
        biddingWorkflowInfo.tcap_application_id = "";
        biddingWorkflowInfo.dataHandler = workflowInfoHandler;
        biddingWorkflowInfo.RunDataAsync();
    }

    ///////////////////////////////////////////////////////////
//              上传电子签章模块 end
    ///////////////////////////////////////////////////////////

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Closes the explanation dialog shown by SetPermissions before EasyPermissions dispatches
        // to the callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the camera request, code 0, is handled. A permanent denial offers the app settings
        // screen, while a plain denial offers to ask again through SetPermissions.
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                //上次拒绝之后、再次弹出权限申请会出现这个提示
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();

            } else {
                //点击拒绝触发
                new AlertDialog.Builder(this).setTitle("提示").setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能").setNegativeButton("关闭", (dialog, which) -> dialog.cancel())
                        .setPositiveButton("授权", (dialog, which) -> {
                            dialog.cancel();
                            SetPermissions();
                        }).show();
            }
        }
    }
}
