/*
 * Lets the user pick qualification items from a two-level list, attach up to six local photos and
 * submit them, while showing any qualification already on record. onCreate starts two requests:
 * one reports the user's business-circle status through pririvexHandler, the other loads the
 * category entries. Only after chuliDataHandler has built the groups does it request the stored
 * qualification, whose handler ticks the saved ids and shows the saved images. Submitting chains
 * three handlers: the selected ids are posted, the returned record id becomes the parent of the
 * photo upload, and a failed upload deletes that record. The adapter shares yixuanren_xuanze with
 * the activity, so ticks made in the list are read directly at submit time.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.guapaiwuzi.DownLoadPic_tjgpwz;
import com.renvora.jngs.shangquanrenzheng.uploadfilesData;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.dialog.DialogTwoListener;
import com.renvora.plat.dialog.TitleMsgDialog;
import com.renvora.plat.util.ImageUtils;
import com.renvora.plat.util.PermissionsUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.model.EntryTypeBase;
import com.renvora.sdny.quanbushangqun.singleshangquandata;
import com.renvora.sdny.shichang.adapter.ZizhiXiangxiwuziFenleiAdapter;
import com.renvora.sdny.shichang.dataopt.GetPririVexStatus;
import com.renvora.sdny.shichang.dataopt.GetXZZiZhifenleiData;
import com.renvora.sdny.shichang.dataopt.doAddAndUpdateXZZiZhi;
import com.renvora.sdny.shichang.dataopt.do_del_fujian;
import com.renvora.sdny.shichang.dataopt.do_del_zizhi;
import com.renvora.sdny.shichang.dataopt.getXianZhiRenZhengData;
import com.renvora.sdny.shichang.model.XZRenZhengResult;
import com.renvora.sdny.shichang.model.XianZwuzifenleiGroup;
import com.renvora.sdny.shichang.model.XianZwuzifenleiItem;
import com.renvora.sdnysqclient.R;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 废旧经营资质
 */

public class XZShichangyingyefanweiset_MainActivity extends AbstractCwdtActivity_toolbar implements EasyPermissions.PermissionCallbacks {


    /**
     * Starts as an empty object and is replaced only by a "shangquandata" extra, either from the
     * launching intent in initView or from a result with request code 3.
     */
    private singleshangquandata myshangquandata = new singleshangquandata();


    /**
     * Holds only newly picked local images, never server images. It is the list sent in
     * uploadfiles, the count checked against the six-image limit, and the source for addview's
     * duplicate check.
     */
    private ArrayList<File> files = new ArrayList<>(); // 用于存放图片的集合
    private LinearLayout zhaopianview;
    /**
     * Set just before the camera starts and read back in onActivityResult case 1000 to find the
     * photo, so it must keep its value across that round trip.
     */
    private String paizhao_filename = ""; // 拍照的文件名
    public GetXZZiZhifenleiData getxzwFenLei;
    private ExpandableListView xzzz_expanlistview;
    private ZizhiXiangxiwuziFenleiAdapter ZizhiXiangxiwuziFenleiAdapter;

    /**
     * The same list instance is handed to the adapter in initData, so groups added by
     * splitGroupDatas show up after notifyDataSetChanged.
     */
    private ArrayList<XianZwuzifenleiGroup> yewugroup;
    private ArrayList<XianZwuzifenleiItem> yewuitem;

    /**
     * Assigned to the adapter's yixuanren in initData, so both refer to one map. Keys are item ids
     * and values are item names.
     */
    public HashMap<String, String> yixuanren_xuanze = new HashMap<>();
    public HashMap<String, ArrayList<String>> group_xuanzhong_xuanze = new HashMap<>();
    public HashMap<String, ArrayList<String>> group_zhankai_xuanze = new HashMap<>();

    public List<String> arrHasZiZhiListDatas = new ArrayList<>();
    public List<String> arrHasImageListDatas = new ArrayList<>();
    public List<String> arrHasImageNormalDatas = new ArrayList<>();
    public List<String> arrHAsImage = new ArrayList<>();
    /**
     * Copy of the ticks that came from the server. At submit it is compared with the adapter's
     * map: equal contents mean the selection was not changed.
     */
    public HashMap<String, String> yixuan = new HashMap<>();

    private TextView tvHintShenHe;
    private TextView msg_xzzz_qiye;

    public String strWuZiHasSeledids = "";

    /**
     * arg1 > 0 shows the company name carried in obj; -1 shows obj as an error text; any other
     * value, such as 0 or -2, shows the not-an-administrator toast.
     */
    private Handler pririvexHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 > 0) {
                msg_xzzz_qiye.setText("商圈认证企业名称：" + ((String) msg.obj));
            } else if(msg.arg1==-1){
                Tools.ShowToast((String) msg.obj);
            } else{
                Tools.ShowToast("您不是管理员,不能查看");
            }
        }
    };


    /**
     * 文字和任命资质上传成功后载上传图片
     */
    private Handler wJSCHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj; // 图片上传之后返回的登录ID
            // Success needs both arg1 == 0 and a non-empty result. In every other case delZizhi
            // removes the record that postZiZhiData created, and the activity is closed from
            // delZizhiHandler.
            if (msg.arg1 == 0 && result.length() > 0) {
                closeProgressDialog();
                Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "资质上传成功，审核中。。。", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                delZizhi();
            }
        }
    };

    /**
     * 经营文字和经营资质 提交后的handler
     */
    private Handler postZiZhiDatasHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                String succ_log_id = (String) msg.obj;
                // obj is parsed as an integer. A positive value is the new record id and becomes
                // parent_id for the image upload; zero or a negative value means the data was not
                // accepted.
                int intcode = Integer.parseInt(succ_log_id);
                if (intcode > 0) {
                    uploadfiles(succ_log_id);
                } else {
                    closeProgressDialog();
                    Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "资质资料上传失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                closeProgressDialog();
                Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "网络连接错误", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Handler delZizhiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog opened in postZiZhiData stays up through the upload and the
            // deletion, and is closed here.
            closeProgressDialog();
            try {
                // obj is cast to int; if it holds anything else, the cast throws and the catch
                // shows the generic failure text. Every branch ends by finishing the activity.
                if (msg.arg1 == 0 && (int) msg.obj == 1) {
                    Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "资质上传失败,请您重新添加", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "资质上传失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "资质上传失败", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    };

    /**
     * 经营文字项目列表处理函数
     */
    private Handler chuliDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 0) {
                List<EntryTypeBase> listdatas = new ArrayList<EntryTypeBase>();
                // When the list is empty, no groups are built and the stored qualification is
                // never requested.
                listdatas = (ArrayList<EntryTypeBase>) msg.obj;
                if (listdatas.size() != 0) {


                    splitGroupDatas(listdatas);
                    // Must run after splitGroupDatas, because ChuHasSelsDataHandler matches saved
                    // ids against the items already in yewugroup.
                    getHasRenZhengZiZhi();
                    ZizhiXiangxiwuziFenleiAdapter.notifyDataSetChanged();
                    /*二级listivew默认全部展开*/
                    int groupCount = xzzz_expanlistview.getCount();
                    for (int i = 0; i < groupCount; ++i) {
                        xzzz_expanlistview.expandGroup(i);
                    }
                }
            }
        }
    };


    /**
     * Stays null until the stored qualification arrives; at submit, null counts as having no
     * stored images.
     */
    XZRenZhengResult dataResult = null;

    private Handler ChuHasSelsDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 加载项目列表
            if (msg.arg1 == 0) {
                dataResult = (XZRenZhengResult) msg.obj;
                if (dataResult != null) {

                    // Status "0", "1" and "2" each show a hint and rename the button to modify.
                    // Any other value leaves the hint hidden and the button with its initial text.
                    if ("0".equals(dataResult.zizhi_status)) {
                        tvHintShenHe.setVisibility(View.VISIBLE);
                        tvHintShenHe.setText("资质正在审核中..............");
                        right_btn.setText("修改");
                    }
                    if ("1".equals(dataResult.zizhi_status)) {
                        tvHintShenHe.setVisibility(View.VISIBLE);
                        tvHintShenHe.setText("资质审核已通过");
                        right_btn.setText("修改");
                    }
                    if ("2".equals(dataResult.zizhi_status)) {
                        tvHintShenHe.setVisibility(View.VISIBLE);
                        tvHintShenHe.setText("资质申请被驳回,修改重新提交..............\n被驳回理由为：" + dataResult.memo);
                        right_btn.setText("修改");
                    }
                    // Comma-separated ids, e.g. "12,40". Each id is checked against every item of
                    // every group. Each match goes into both the adapter map and yixuan, so the
                    // two maps start out equal and an untouched selection counts as unchanged at
                    // submit.
                    if (!"".equals(dataResult.xianzhi_zizhiIds)) {
                        String[] ids = dataResult.xianzhi_zizhiIds.split(",");

                        for (int i = 0; i < ids.length; i++) {
                            arrHasZiZhiListDatas.add(ids[i]);
                            for (int j = 0; j < yewugroup.size(); j++) {
                                XianZwuzifenleiGroup group = yewugroup.get(j);
                                ArrayList<XianZwuzifenleiItem> childTemp = new ArrayList<XianZwuzifenleiItem>();
                                ArrayList<XianZwuzifenleiItem> child = group.zuData;
                                if (child != null) {
                                    for (int k = 0; k < child.size(); k++) {
                                        XianZwuzifenleiItem item = child.get(k);

                                        if (ids[i].equals(item.id)) {
                                            ZizhiXiangxiwuziFenleiAdapter.yixuanren.put(ids[i], item.itemname);
                                            yixuan.put(ids[i], item.itemname);
                                        }
                                    }
                                }

                            }
                        }
                        ZizhiXiangxiwuziFenleiAdapter.notifyDataSetChanged();

                    }
                    // Each stored URL gets a thumbnail through addview(String). These are not
                    // added to files, so they do not count toward the six-image limit.
                    if (!"".equals(dataResult.imgurls)) {
                        String[] urls = dataResult.imgurls.split(",");
                        for (int i = 0; i < urls.length; i++) {
                            arrHasImageListDatas.add(urls[i]);

                            String url = urls[i];
                            addview(url);
                        }

                    }

                    // These URLs are only recorded; the submit check reads imgnormalurls itself to
                    // decide whether stored images exist.
                    if (!"".equals(dataResult.imgnormalurls)) {
                        String[] urls = dataResult.imgnormalurls.split(",");
                        for (int i = 0; i < urls.length; i++) {
                            arrHasImageNormalDatas.add(urls[i]);

                            String url = urls[i];
                        }

                    }
                }
            } else {
                // On a failed load, obj is shown as the error text and the activity closes.
                String errMsg = (String) msg.obj;
                Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzshichangyingyefanweiset__main);
        // initView runs first because the handlers write to its views. initData must create
        // yewugroup and the adapter before getLenLei's result can arrive.
        initView();
        initData();
        getPririvex();

        getLenLei();



        // The add tile is added synchronously here, so thumbnails added later by handlers or picks
        // appear after it in zhaopianview.
        addimg();

        setListener();


    }

    private void initView() {
        PrepareComponents();
        SetAppTitle("废旧经营资质");
        // The extra is optional; without it the empty default object is kept.
        if (getIntent().getExtras() != null)
            myshangquandata = (singleshangquandata) getIntent().getExtras().getSerializable("shangquandata");

        zhaopianview = (LinearLayout) findViewById(R.id.xzzz_zhaopianview);
        tvHintShenHe = findViewById(R.id.msg_xzzz_shenhezhuangtai);
        msg_xzzz_qiye = findViewById(R.id.msg_xzzz_qiye);
        // Initial text; ChuHasSelsDataHandler renames the button when a stored status is found.
        right_btn.setText("提交");
        right_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        yewugroup = new ArrayList<XianZwuzifenleiGroup>();
        xzzz_expanlistview = (ExpandableListView) findViewById(R.id.xzzz_exlistview);
        // 去掉原组件中自带的指示箭头
        xzzz_expanlistview.setGroupIndicator(null);
        // The adapter gets yewugroup and the three maps as shared references, not copies made
        // here.
        ZizhiXiangxiwuziFenleiAdapter = new ZizhiXiangxiwuziFenleiAdapter(XZShichangyingyefanweiset_MainActivity.this, yewugroup);
        ZizhiXiangxiwuziFenleiAdapter.yixuanren = yixuanren_xuanze;
        ZizhiXiangxiwuziFenleiAdapter.group_xuanzhong = group_xuanzhong_xuanze;
        ZizhiXiangxiwuziFenleiAdapter.group_zhankai = group_zhankai_xuanze;
        xzzz_expanlistview.setAdapter(ZizhiXiangxiwuziFenleiAdapter);


    }

    /**
     * setListener方法
     */
    private void setListener() {


        /**
         * listview的每一项点击时触发的方法
         */
        xzzz_expanlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {


                // Toggling is done by hand, and returning true stops the list from toggling the
                // group a second time.
                if (xzzz_expanlistview.isGroupExpanded(i)) {//判断当前列表是否展开
                    xzzz_expanlistview.collapseGroup(i);//关闭
                } else {
                    xzzz_expanlistview.expandGroup(i);//展开
                }
                return true;
                // return true表示拦截点击事件（即执行群组的动作，如展开、关闭）
                // return false表示不拦截点击事件

            }
        });

        /**
         * 提交信息
         */
        right_btn.setOnClickListener(view -> {


            // Compares map contents. An unchanged selection with no new pictures closes the page
            // without any request; an unchanged selection with new pictures goes on to submit.
            if (ZizhiXiangxiwuziFenleiAdapter.yixuanren.equals(yixuan)) {
                if (files.size() <= 0) {
                    Toast toast = Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "您未修改资质提交失败", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                    return;
                }
            }

            // At least one image must exist, either a newly picked file or non-empty stored
            // imgnormalurls.
            if (files.size() <= 0 && (dataResult == null || "".equals(dataResult.imgnormalurls))) {
                Toast toast = Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "至少要添加一张图片", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            /**
             * 抽出所有被勾选的项目id，用 , 连接
             */
            if (ZizhiXiangxiwuziFenleiAdapter.yixuanren.size() == 0) {
                Toast toast = Toast.makeText(XZShichangyingyefanweiset_MainActivity.this, "请选择资质项目", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                strWuZiHasSeledids = "";
                // Keys come in HashMap iteration order. For example, keys 5 and 9 give "5,9,", and
                // the next step trims it to "5,9".
                for (String index : ZizhiXiangxiwuziFenleiAdapter.yixuanren.keySet()) {
                    strWuZiHasSeledids += index + ",";
                }


                // The else branch guarantees at least one key, so the string is non-empty before
                // the last comma is cut.
                strWuZiHasSeledids = strWuZiHasSeledids.substring(0, strWuZiHasSeledids.length() - 1);
                /**
                 * 提交资质数据，成功后再上传图片
                 */
                postZiZhiData();

            }
        });
    }

    /**
     * 获取商圈人员的资质项目数据
     */
    private void getLenLei() {
        // Kept in a field; its result reaches chuliDataHandler on the main thread.
        getxzwFenLei = new GetXZZiZhifenleiData();
        getxzwFenLei.dataHandler = chuliDataHandler;
        getxzwFenLei.RunDataAsync();
    }


    /**
     * 获取人员商圈状态
     */
    private void getPririvex() {
        GetPririVexStatus pririVexStatus = new GetPririVexStatus();
        pririVexStatus.dataHandler = pririvexHandler;
        pririVexStatus.RunDataAsync();
    }

    /**
     * 将group的List内数据分别放好
     *
     * @param dataDefault
     */
    private void splitGroupDatas(List<EntryTypeBase> dataDefault) {
        // Two passes over the same list: type "1" entries become groups, and type "2" entries
        // become children of the group whose code equals the first two characters of the child's
        // code. For example, group code "03" takes child "0312". A group with no children keeps
        // zuData null, which ChuHasSelsDataHandler checks for.
        for (int i = 0; i < dataDefault.size(); i++) {
            XianZwuzifenleiGroup group;
            EntryTypeBase entry = dataDefault.get(i);
            if (!"1".equals(entry.type))
                continue;
            group = new XianZwuzifenleiGroup();
            group.GroupName = entry.name;
            group.id = entry.id;
            ArrayList<XianZwuzifenleiItem> childTemp = new ArrayList<XianZwuzifenleiItem>();
            for (int j = 0; j < dataDefault.size(); j++) {
                EntryTypeBase entryItem = dataDefault.get(j);
                if (!"2".equals(entryItem.type))
                    continue;
                if (entry.code.equals(entryItem.code.substring(0, 2))) {
                    XianZwuzifenleiItem item = new XianZwuzifenleiItem();
                    item.groupid = Integer.toString(group.id);
                    item.itemname = entryItem.name;
                    // Ids are stored as strings so they compare directly with the comma-split ids
                    // from the server.
                    item.id = Integer.toString(entryItem.id);
                    childTemp.add(item);
                    group.zuData = childTemp;
                }
            }
            yewugroup.add(group);
        }
    }

    /**
     * 在图片区域里添加拍照的图片
     *
     * @param bm
     * @param file
     */
    private void addview(final Bitmap bm, File file) {
        // The File is kept as the view's tag so removeview can find it. A file already in files,
        // compared with equals, is refused with a toast and its view is not shown.
        final LayoutInflater pp = LayoutInflater.from(this);
        final View pView = pp.inflate(R.layout.fabubaojia_img_view, null);
        ImageView imgthumb = (ImageView) pView.findViewById(R.id.img_suolue);
        ImageView btndelete = (ImageView) pView.findViewById(R.id.shanchu);
        pView.setTag(file);
        if (bm != null) {
            imgthumb.setImageBitmap(bm);
        }
        btndelete.setOnClickListener(view -> removeview(pView));
        if (!files.contains(file)) {
            files.add(file);
            zhaopianview.addView(pView);
        } else
            Tools.ShowToast("图片已添加无需重复添加");
    }

    /**
     * 添加图片
     */
    private void addimg() {
        final LayoutInflater pp = LayoutInflater.from(this);
        // The tile that opens the source-choice dialog for camera or gallery.
        final View pView = pp.inflate(R.layout.fabubaojia_addimg_view, null); // 获取添加按钮的VIEW
        pView.setOnClickListener(view -> {
            Mydialog_touxiang("选择图片来源", "拍照", "相册");
        });
        zhaopianview.addView(pView);
    }

    /**
     * 移除图片
     *
     * @param bm
     */
    private void removeview(View bm) {
        // Removes the view only when its tagged File is still in files; any exception is swallowed
        // and nothing changes.
        try {
            File oldPath = (File) bm.getTag();
            if (files.contains(oldPath)) {
                files.remove(oldPath);
                zhaopianview.removeView(bm);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 选择图片的操作
     *
     * @param title       标题
     * @param leftbutton  左边按钮名字
     * @param rightbutton 右边按钮的名字
     */
    private void Mydialog_touxiang(String title, String leftbutton, String rightbutton) {
        // Only new local files count toward the six-image limit; stored server images are not
        // included.
        if (files.size() >= 6) {
            Tools.ShowToast("资质图片最多上传6张");
            return;
        }
        new TitleMsgDialog(this, title, "程序需要使用您的相机和相册功能，用于添加图像", leftbutton, rightbutton, new DialogTwoListener() {
            @Override
            public void onLeftClick(Dialog dlg) {
                // Without camera permission, a request is started and the dialog stays open.
                // onPermissionsGranted does nothing, so the user taps again once permission is
                // granted.
                if (!EasyPermissions.hasPermissions(XZShichangyingyefanweiset_MainActivity.this, PermissionsUtils.PER_CAMERA)) {
                    SetPermissions();
                } else {
                    dlg.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 选什么拍照
                    // The name is built from the current date string, and case 1000 looks the
                    // photo up by this same name.
                    paizhao_filename = Tools.getFileCurrDateStr() + "_paizhao.png"; // 拍照返回的文件名
                    File f1 = new File(Tools.getApplicationWorkDirectory(), paizhao_filename);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The camera writes the full-size photo into f1 through this URI, passed as
                    // EXTRA_OUTPUT.
                    Uri fileUri = FileUtil.getUriForFile(XZShichangyingyefanweiset_MainActivity.this, f1);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // 这里必须为uri格式
                    startActivityForResult(intent, 1000);
                }
            }

            @Override
            public void onRightClick(Dialog dlg) {
                dlg.dismiss();
                // The gallery branch runs without a permission check.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 此方法好像是提取系统的相册并返回Uri
                // 模拟器中没有此应用，就不要调试了，到实际手机再用
                startActivityForResult(intent, 1001);
            }
        }).show();
    }

    /**
     * 设置权限
     */
    private void SetPermissions() {
        // The top notice shown here is closed in onRequestPermissionsResult, whichever way the
        // user answers.
        showDialogTopCamera();
        EasyPermissions.requestPermissions(this, "程序的拍照需要获取相机权限，请授权给我们", 0, PermissionsUtils.PER_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        closeDialogTop();
        // EasyPermissions dispatches the outcome to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, XZShichangyingyefanweiset_MainActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Handles only request code 0, the code used by SetPermissions. A permanent denial offers
        // the settings screen; otherwise the "授权" button asks again.
        if (requestCode == 0) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).setTitle("提示").setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限,是否打开设置").setPositiveButton("好").setNegativeButton("不行").build().show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能").setNegativeButton("关闭", (dialog, which) -> dialog.cancel()).setPositiveButton("授权", (dialog, which) -> {
                    dialog.cancel();
                    SetPermissions();
                }).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                if (data != null) {
                    myshangquandata = (singleshangquandata) data.getExtras().getSerializable("shangquandata");
                }
                break;
            case 1001:
                if (data != null) { // 从相册选择，直接返回图片的地址，无需再读取相册，但是拍照不能从这里返回，所以我存储在SDCard的目录
                    try {
                        // 获取选中的图片的绝对地址
                        File f = ImageUtils.getfileFromURI(this, data.getData());
                        final int imgWidth = Tools.dip2px(getApplicationContext(), 100);
                        final int imgHeight = Tools.dip2px(getApplicationContext(), 100);
                        // 创建个Tiny用于压缩图片
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.quality = 95;
                        Tiny.getInstance().source(f).asFile().withOptions(
                                options).compress((isSuccess, outfile, t) -> {
                            if (isSuccess) { // 如果压缩成功
                                File imageUrl = new File(outfile);
                                final Bitmap bmp = ImageUtils.compressBmpbyFile(imageUrl, imgHeight, imgWidth);
                                if (bmp != null)
                                    addview(bmp, imageUrl);
                                else
                                    Tools.ShowToast("图片选择失败,请重试");
                            } else {
                                Tools.ShowToast("图片添加失败，请重新选择。");
                            }
                        });

                    } catch (Exception e) {// 截获可能由getfileFromURI转换过程中产生的异常
                        Tools.ShowToast("图片添加失败，请重新选择。");
                    }
                }
                break;
            case 1000:
                try {
                    // 检测是否数据有返回 先指向拍照图片的目录文件，然后判断文件是否存在
                    File fhead = Tools.getImageFileByName(paizhao_filename);
                    if (fhead.exists()) {
                        final int imgWidth = Tools.dip2px(getApplicationContext(), 100);
                        final int imgHeight = Tools.dip2px(getApplicationContext(), 100);
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.quality = 95;
                        Tiny.getInstance().source(Tools.getImageFileByName(paizhao_filename)).asFile().withOptions(
                                options).compress((isSuccess, outfile, t) -> {
                            if (isSuccess) { // 如果压缩成功
                                File imageUrl = new File(outfile);
                                final Bitmap bmp = ImageUtils.compressBmpbyFile(imageUrl, imgHeight, imgWidth);
                                if (bmp != null)
                                    addview(bmp, imageUrl);
                                else
                                    Tools.ShowToast("图片选择失败,请重试");
                            } else {
                                Tools.ShowToast("图片添加失败，请重新选择。");
                            }
                        });

                    }
                } catch (Exception e) {
                    Tools.ShowToast("图片添加失败，请重新选择。");
                }
                break;
        }
    }

    /**
     * 退出时弹出的对话框
     *
     * @param title       标题
     * @param leftbutton  左边按钮名字
     * @param rightbutton 右边按钮的名字
     */
    private void Mydialog_tixing(String title, String leftbutton, String rightbutton) {
        // The right button closes the page. The left button only opens a progress dialog and
        // starts no request here.
        MyDialog downloaddialog = new MyDialog(this, R.style.MyDialog, title, leftbutton, rightbutton, new MyDialog.DialogClickListener() {

            @Override
            public void onRightBtnClick(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onLeftBtnClick(Dialog dialog) {
                dialog.dismiss();
                showProgressDialog("", "图片上传中,请稍后...");

            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        downloaddialog.show();
    }

    private void uploadfiles(String succ_log_id) {
        uploadfilesData upzizhiFile = new uploadfilesData();
        upzizhiFile.dataHandler = wJSCHandler;
        // Links the images to the record created in postZiZhiData; the outcome goes to
        // wJSCHandler.
        upzizhiFile.Params.put("parent_id", succ_log_id);
        upzizhiFile.Params.put("img_type", "14");
        upzizhiFile.files = files;
        upzizhiFile.RunDataAsync();
    }

    private void getHasRenZhengZiZhi() {

        // Started only from chuliDataHandler, once the groups exist.
        getXianZhiRenZhengData getHasXianzhi = new getXianZhiRenZhengData();
        getHasXianzhi.dataHandler = ChuHasSelsDataHandler;
        getHasXianzhi.RunDataAsync();

    }


    /**
     * 提交资质数据
     */
    private void postZiZhiData() {

        // This dialog stays open until postZiZhiDatasHandler, wJSCHandler or delZizhiHandler
        // closes it.
        showProgressDialog("上传", "上传数据.....");
        doAddAndUpdateXZZiZhi psting = new doAddAndUpdateXZZiZhi();
        psting.dataHandler = postZiZhiDatasHandler;
        psting.zizhi_ids = strWuZiHasSeledids;
        // Sent empty on every submit, whether the button reads submit or modify.
        psting.renzheng_logid = "";
        psting.RunDataAsync();

    }

    /**
     * 资质上传失败，删除资质表
     */
    private void delZizhi() {
        // No parameters are set here, and delZizhiHandler always finishes the activity.
        do_del_zizhi delzizhi = new do_del_zizhi();
        delzizhi.dataHandler = delZizhiHandler;
        delzizhi.RunDataAsync();
    }

    /**
     * 刷新当前页
     */
    public void refresh() {
        // Re-runs all of onCreate. This inflates a fresh layout, rebuilds yewugroup and the
        // adapter, and starts every request again. Collections created at field declaration are
        // kept; files and the arrHas lists are emptied first, and the picked files' thumbnails are
        // added back afterwards.
        ArrayList<File> kept = new ArrayList<>(files);
        files.clear();
        arrHasZiZhiListDatas.clear();
        arrHasImageListDatas.clear();
        arrHasImageNormalDatas.clear();
        onCreate(null);
        final int imgSize = Tools.dip2px(getApplicationContext(), 100);
        for (File f : kept) {
            // files was cleared above, so the duplicate check in addview passes and each kept file
            // is re-added in its earlier order with a fresh 100dp thumbnail.
            addview(ImageUtils.compressBmpbyFile(f, imgSize, imgSize), f);
        }
    }

    private void addview(final String url) {
        // The stored relative path is joined to a fixed base address to form the download URL.
        String urllist = "https://files.example/" + url;
        final LayoutInflater pp = LayoutInflater.from(this);
        final View pView = pp.inflate(R.layout.fabubaojia_img_view, null);
        ImageView imgthumb = (ImageView) pView.findViewById(R.id.img_suolue);
        ImageView btndelete = (ImageView) pView.findViewById(R.id.shanchu);
        try {
            // The download runs as a background task that fills imgthumb later. A server image
            // gets no tag and never enters files.
            new DownLoadPic_tjgpwz(this, urllist, imgthumb).execute();
        } catch (Exception e) {
            Tools.ShowToast(e.toString());
        }


        btndelete.setVisibility(View.VISIBLE);
        // On confirm, the deletion request is sent with the record id and this URL. The success
        // toast and refresh follow at once, without waiting for the request's result.
        btndelete.setOnClickListener(view -> new AlertDialog.Builder(this).setTitle("提示").setIcon(android.R.drawable.ic_menu_delete).setMessage("您是否要删除图片").setPositiveButton("删除", (dialog, which) -> {
            doshanchufujian(dataResult.id,url);
            Tools.ShowToast("删除成功");
            refresh();
        }).setNeutralButton("取消", (dialog, which) -> dialog.dismiss()).show());
        zhaopianview.addView(pView);

    }

    private void doshanchufujian(String id,String url) {
        // No dataHandler is assigned, so the result of the deletion is not read by this activity.
        do_del_fujian doFujian = new do_del_fujian();
        doFujian.parentid=id;
        doFujian.url=url;
        doFujian.RunDataAsync();

    }
}
