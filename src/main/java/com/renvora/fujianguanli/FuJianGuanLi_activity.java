/*
 * Collects a list of attachments from the photo picker and the file picker, and returns that list
 * as the activity result. An initial list may arrive in the launching intent as "arrylistfile".
 * `FuJian_listAdapter` displays the same `wenjianPaths` object that picker results are appended
 * to, so in-place changes plus a notify call refresh the list. Each button checks permissions
 * through EasyPermissions before launching its picker. A denied request is answered with either a
 * settings dialog or a retry/close dialog. Confirming puts the whole list, including entries
 * passed in, into "AllarrList" with `RESULT_OK`.
 */
package com.renvora.fujianguanli;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.data.Permission;
import com.renvora.plat.util.PrintUtils;
import com.renvora.wenjianxuanze.filepicker.filepicker.FilePickerActivity;
import com.renvora.wenjianxuanze.filepicker.filepicker.PickerManager;
import com.renvora.wenjianxuanze.filepicker.filepicker.model.FileEntity;
import com.renvora.zhaopianxuanze.PhotoPickerIntent;
import com.renvora.zhaopianxuanze.SelectModel;
import com.jngs.library.platfrom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FuJianGuanLi_activity  extends AppCompatActivity  implements EasyPermissions.PermissionCallbacks {

    private ListView wenjianlistView;
    private FuJian_listAdapter fujianlistAdapter;
    /**
     * Request codes for EasyPermissions; `onPermissionsDenied` switches on them to choose which
     * dialog text to show.
     */
    private static final int StoragePermission = 0;
    private static final int CameraPermission = 1;
    private Button zhaopian_btn,wenjian_btn,shangchuan_btn;
    /**
     * Latest photo-picker selection, handed back to the picker so it opens with those photos
     * already selected.
     */
    private  ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Shared with the adapter by reference, so it must be mutated in place once `initAdapter` has
     * run; assigning a new list afterwards would not reach the view.
     */
    private  ArrayList<wenjiandata> wenjianPaths= new ArrayList<>() ;
    private TextView queding_tv;
    private ArrayList<File> files = new ArrayList<>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tupianxuanze );
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();
        // `initView` must run first, because it may replace `wenjianPaths` with the passed-in list
        // that `initAdapter` then wraps.
        initView();
        initAdapter();

    }

    private  void  initView(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();
        queding_tv= findViewById(R.id.queding_tv);
        wenjianlistView =(ListView) findViewById(R.id.wenjian_listview);
        zhaopian_btn =(Button)findViewById(R.id.zhaopian_btn);
        wenjian_btn =(Button)findViewById(R.id.wenjian_btn);
        shangchuan_btn =(Button)findViewById(R.id.shangchuan_btn);
        zhaopian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo button requires storage permission first; `zhaopian` then separately
                // requires camera permission before opening the picker.
                if(EasyPermissions.hasPermissions(FuJianGuanLi_activity.this, Permission.STORAGE)){
                    zhaopian();
                }else{
                    SetPermissions("程序的保存文件需要获取文件读写权限，请授权给我们", Permission.STORAGE,StoragePermission);
                }

            }
        });
        try{
            // With no extras, `getExtras()` returns null; the resulting exception is caught below,
            // and the list stays empty.
            ArrayList<wenjiandata> passed = (ArrayList<wenjiandata>) getIntent().getExtras().getSerializable("arrylistfile");
            if (passed != null) {
                wenjianPaths = passed;
            }

        }catch (Exception e){
            PrintUtils.printStackTrace(e);
        }
        wenjian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WenJian();
            }
        });
        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent();
                // The list travels as a Serializable extra, so the caller receives a copy rather
                // than this object.
                intent.putExtra("AllarrList",wenjianPaths);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    private void initAdapter() {
        fujianlistAdapter = new FuJian_listAdapter(this, wenjianPaths);
        wenjianlistView.setAdapter(fujianlistAdapter);
        wenjianlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                wenjiandata  info = new wenjiandata();
                info = (wenjiandata) view.getTag();

            }
        });
    }
    private void WenJian(){
        if(EasyPermissions.hasPermissions(this, Permission.STORAGE)){
            Intent wenjianintent =new Intent(this, FilePickerActivity.class);
            // Request code 1001 is handled in `onActivityResult` by reading `PickerManager`'s
            // shared file list rather than the returned intent.
            startActivityForResult(wenjianintent, 1001);
        }else{
            SetPermissions("程序的保存文件需要获取文件读写权限，请授权给我们", Permission.STORAGE,StoragePermission);
        }
    }
    private void zhaopian(){
        if (EasyPermissions.hasPermissions(this, Permission.CAMERA)) {
            // Have permission, do the thing!
            PhotoPickerIntent intentphoto = new PhotoPickerIntent(this);
            intentphoto.setSelectModel(SelectModel.MULTI);// 多选模式
            intentphoto.setShowCarema(true); // 是否显示拍摄图片
            intentphoto.setMaxTotal(99); // 能选择的最大数量

            // Passing the previous selection makes the picker return the full selection again, not
            // just the new additions.
            intentphoto.setSelectedPaths(imagePaths);

            startActivityForResult(intentphoto, 1000);
        } else {
            // Ask for one permission
            SetPermissions("程序拍照需要获取相机权限，请授权给我们", Permission.CAMERA,CameraPermission );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user chose "don't ask again", a request would be refused silently, so the
        // settings dialog is offered instead. Otherwise, "close" ends the activity and "authorize"
        // asks again, which comes back here if denied once more.
        switch (requestCode){
            case StoragePermission: {
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("提示")
                            .setRationale("您拒绝了文件读写权限并不再询问,此功能的正常使用需要此权限，否则无法正常使用，是否打开设置")
                            .setPositiveButton("好")
                            .setNegativeButton("不行")
                            .build()
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您拒绝了文件读写权限,此功能无法正常使用,请重新授权或关闭此功能")
                            .setNegativeButton("关闭",(dialog, which) -> {
                                dialog.cancel();
                                finish();
                            })
                            .setPositiveButton("授权",(dialog, which) -> {
                                dialog.cancel();
                                SetPermissions("程序拍照需要获取文件读写权限，请授权给我们", Permission.STORAGE,StoragePermission);
                            })
                            .show();
                }
                break;
            }
            case CameraPermission:{
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    new AppSettingsDialog.Builder(this)
                            .setTitle("提示")
                            .setRationale("您拒绝了相机权限并不再询问,此功能的正常使用需要此权限，否则无法正常使用，是否打开设置")
                            .setPositiveButton("好")
                            .setNegativeButton("不行")
                            .build()
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您拒绝了相机权限,此功能无法正常使用,请重新授权或关闭此功能")
                            .setNegativeButton("关闭",(dialog, which) -> {
                                dialog.cancel();
                                finish();
                            })
                            .setPositiveButton("授权",(dialog, which) -> {
                                dialog.cancel();
                                SetPermissions("程序拍照需要获取相机权限，请授权给我们", Permission.CAMERA,CameraPermission);
                            })
                            .show();
                }
                break;
            }
        }
    }

    /**
     * Reorders the arguments for `EasyPermissions.requestPermissions`, which takes the rationale,
     * then the request code, then the permissions.
     */
    private void SetPermissions(String rationale, String[] permission,int RequestCode ){
        EasyPermissions.requestPermissions(this, rationale, RequestCode, permission);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves both lists unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                // imagePaths becomes the picker's whole selection; only paths not already in the
                // list are appended.
                imagePaths = data.getStringArrayListExtra("select_result");
                // For example, after picking A, then reopening and adding B, the picker returns
                // [A, B]; A is found by `contains` (via `wenjiandata.equals`) and only B is
                // appended.
                if (imagePaths.size()>0){
                    for (int i=0; i < imagePaths.size();i++){
                        // Each photo gets its own one-element file list, and both its name and
                        // path hold the full file path.
                        ArrayList<File> files = new ArrayList<>();
                        wenjiandata info = new wenjiandata();
                        info.name = imagePaths.get(i);
                        info.path = imagePaths.get(i);
                        files.add(new File(imagePaths.get(i)));
                        info.files = files;

                        if (!wenjianPaths.contains(info)) {
                            wenjianPaths.add(info);
                        }
                    }
                }

                fujianlistAdapter.notifyDataSetChanged();

                break;
            case 1001:
                // Picked files come from the `PickerManager` singleton, not from the result
                // intent.
                List<FileEntity> arrayMultiList = PickerManager.getInstance().files;
                if (arrayMultiList.size()>0){
                    for (int i=0 ;i < arrayMultiList.size();i++){
                        ArrayList<File> files = new ArrayList<>();

                        wenjiandata info = new wenjiandata();
                        info.name = arrayMultiList.get(i).getName();
                        info.path = arrayMultiList.get(i).getPath();
                        files.add(new File(arrayMultiList.get(i).getPath()));
                        info.files = files;

                        // File-picker entries are appended without the duplicate check used for
                        // photos, so picking the same file twice lists it twice.
                        wenjianPaths.add(info);


                    }
                }
                // The adapter holds the same list, so notifying is enough to show the new rows.
                fujianlistAdapter.notifyDataSetChanged();

                break;
        }
    }
}
