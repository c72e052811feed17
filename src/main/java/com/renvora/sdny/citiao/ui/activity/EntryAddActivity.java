/*
 * Lets the user build a new entry, or edit an existing one, as a list of modules. Module rows are
 * kept both in mDatas and in the EntryModuleDao table, so an unfinished add can be restored on the
 * next visit. Scalar fields such as name, category and introduction live in spUtils, while module
 * attributes and custom attributes live in their own DAOs. In edit mode the cache is cleared, and
 * the detail is fetched through GetEntryDetail and written into those same stores before the list
 * is rebuilt from the database. Publishing reads the stores back, submits a contents object and a
 * modules array with AddEntry, and then, if local photo paths were saved, compresses and uploads
 * the photos against the returned entry ID before clearing the cache and finishing.
 */
package com.renvora.sdny.citiao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvora.plat.util.HttpHelper;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.PrintUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.adapter.EntryModuleAdapter;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.citiao.database.EntryCustomAttrDao;
import com.renvora.sdny.citiao.database.EntryModuleAttrDao;
import com.renvora.sdny.citiao.database.EntryModuleDao;
import com.renvora.sdny.citiao.dataopt.AddEntry;
import com.renvora.sdny.citiao.dataopt.GetEntryDetail;
import com.renvora.sdny.citiao.model.EntryCustomAttrBase;
import com.renvora.sdny.citiao.model.EntryModuleAttrBase;
import com.renvora.sdny.citiao.model.EntryModuleBase;
import com.renvora.sdny.citiao.model.EntryParsingBase;
import com.renvora.sdny.citiao.model.ModuleChangeListener;
import com.renvora.sdny.citiao.utils.EntryModuleUtils;
import com.renvora.sdnysqclient.R;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryAddActivity extends BaseAppCompatActivity implements ModuleChangeListener {

    private final String TAG = getClass().getSimpleName();
    private RecyclerView mRecyView;
    private EntryModuleAdapter mAdapter;
    /**
     * Modules shown by the adapter, in list order; the footer add, delete and rename paths each
     * change both this list and EntryModuleDao.
     */
    private List<EntryModuleBase> mDatas;
    private View footView;
    private RelativeLayout rltFootRootView;

    /**
     * Reused for each submission; buildEntryJson sets its contents, modules and handler before
     * each run, and editid only in edit mode.
     */
    private AddEntry addEntry;
    /**
     * Detail parsed from the server in edit mode; dataHandler reassigns it from the reply message.
     */
    private EntryParsingBase parsingBase;

    private boolean isUpdate = false;       //当前操作是否是修改
    private String detailID;                //词条ID  用于加载当前词条的详细信息

    private GetEntryDetail getEntryDetail;
    private ArrayList<File> fileList;       //提交的图片集合
    /**
     * Endpoint that updatePhoto posts the compressed images to, with parent_id and img_type as
     * form fields.
     */
    private String interfaceUrl = "https://upload.example/interface/fileupload.aspx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initView and initData, since both branch on isUpdate; the
        // detail fetch starts only after the adapter and listeners exist, so dataHandler has a
        // list to refresh.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_add);
        Intent intent = getIntent();
        if (intent!=null){
            isUpdate = intent.getBooleanExtra("isupdate",false);
            detailID = intent.getStringExtra("data");
        }
        initView();
        initData();
        setListener();
        if (isUpdate){
            getData();
        }
    }

    private void initView() {
        mRecyView = (RecyclerView) findViewById(R.id.activity_entryadd_data);
        // The title and button label both depend on isUpdate, and right_btn is touched only after
        // PrepareComponents.
        PrepareComponents();
        if (isUpdate){
            SetAppTitle("词条修改");
            right_btn.setText("修改");
        }else{
            SetAppTitle("词条添加");
            right_btn.setText("发布");
        }
        right_btn.setVisibility(View.VISIBLE);
    }

    private void initData() {
        //项目数据集合
        mDatas = new ArrayList<>();
        addEntry = new AddEntry();
        getEntryDetail = new GetEntryDetail();
        parsingBase = new EntryParsingBase();
        fileList = new ArrayList<>();
        //页面适配器
        mAdapter = new EntryModuleAdapter(mDatas, this,detailID);
        //添加页面 Foot View
        footView = LayoutInflater.from(this).inflate(R.layout.foot_entry_add_module,
                null, false);
        rltFootRootView = (RelativeLayout) footView.findViewById(R.id.foot_entry_rlt_add_module);
        //添加列表页面底部视图
        mAdapter.addFooterView(footView);
        mAdapter.setListener(this);
        //创建页面布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // 初始化配置
        mRecyView.setLayoutManager(manager);
        mRecyView.setAdapter(mAdapter);
        //如果是修改 则先清除数据库缓存数据
        if (isUpdate){
            // Edit mode starts from an empty cache, so only the defaults and the fetched detail
            // end up in the database once dataHandler runs.
            EntryModuleUtils.clear();
        }else{
            // A non-zero row count means an earlier add was left unfinished, so its modules are
            // restored instead of the defaults being inserted again.
            if (EntryModuleDao.getAllCount()>0){
                //存在数据库缓存数据 则加载数据
                restoreData();
            }else{
                //初始化默认数据
                initModuleData();
            }
        }
    }

    //初始化默认的模块内容
    private void initModuleData() {
        //加载默认的模块数据
        EntryModuleBase moduleBase = new EntryModuleBase();
        // The type codes set here are the ones the rest of the class tests: 1 for parameters, 2
        // for introduction, 3 for usage notes and 4 for photos; modules added from the footer use
        // 6.
        moduleBase.title = "物资参数";
        moduleBase.type = 1;
        moduleBase.setItemType(1);
        EntryModuleBase moduleBase_2 = new EntryModuleBase();
        moduleBase_2.title = "物资简介";
        moduleBase_2.type = 2;
        moduleBase_2.setItemType(1);
        EntryModuleBase moduleBase_3 = new EntryModuleBase();
        moduleBase_3.title = "实景图片";
        moduleBase_3.type = 4;
        moduleBase_3.setItemType(1);
        //默认数据
        mDatas.add(moduleBase);
        mDatas.add(moduleBase_2);
        //添加词条才会有使用事项 修改词条直接清空
        if (!isUpdate){
            // In edit mode the defaults are written without the usage-notes module.
            EntryModuleBase moduleBase_4 = new EntryModuleBase();
            moduleBase_4.title = "使用事项";
            moduleBase_4.type = 3;
            moduleBase_4.setItemType(1);
            mDatas.add(moduleBase_4);
        }
        // Photos go last, so in add mode the order is parameters, introduction, usage notes,
        // photos.
        mDatas.add(moduleBase_3);
        //保存到数据库
        EntryModuleDao.insertAll(mDatas);
        // In edit mode the defaults are kept only in the database and the in-memory list is
        // emptied, because dataHandler rebuilds the list from the database after adding the
        // fetched modules; in add mode the list is shown as it is.
        if (isUpdate){
            mDatas.clear();
        }else {
            mAdapter.notifyDataSetChanged();
        }
    }


    //恢复保存在数据库里的数据
    private void restoreData() {
        // Appends rather than replaces; both callers reach it with mDatas empty, either newly
        // created or just cleared by initModuleData, so rows are not listed twice.
        List<EntryModuleBase> baseList = EntryModuleDao.selectAll();
        if (baseList!=null){
            mDatas.addAll(baseList);
        }
        mAdapter.notifyDataSetChanged();
    }


    private void setListener() {
        rltFootRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last module must have a title before another can be added, which keeps at
                // most one untitled custom module at the end of the list.
                if (TextUtils.isEmpty(mDatas.get(mDatas.size()-1).title)){
                    Tools.ShowToast("请先完成前一个模块的填写!");
                    return;
                }
                EntryModuleBase base = new EntryModuleBase(1);
                base.type = 6;
                mDatas.add(base);
                // Inserted into the database at once, so the module survives a restore and is seen
                // by buildEntryJson, which reads modules from the DAO rather than from mDatas.
                EntryModuleDao.insert(base);
                mAdapter.notifyDataSetChanged();
            }
        });
        //发布按钮
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation, JSON assembly and submission all happen in buildEntryJson; nothing
                // is sent if it stops early.
                buildEntryJson();
            }
        });
    }

    //获取数据
    private void getData(){
        // Reached only in edit mode; dataHandler closes the dialog on every reply.
        showProgressDialog("加载中。。。");
        getEntryDetail.detailid = detailID;
        getEntryDetail.dataHandler = dataHandler;
        getEntryDetail.RunDataAsync();
    }

    //获取数据的监听器
    private Handler dataHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressDialog();
            // An arg1 of 0 marks a successful fetch, with the parsed EntryParsingBase in obj; any
            // other value shows a toast and closes the screen.
            if (msg.arg1==0){
                parsingBase = (EntryParsingBase) msg.obj;
                if (parsingBase!=null){
                    // The defaults go into the database ahead of the fetched modules, attributes
                    // and custom attributes; because initModuleData empties mDatas in edit mode,
                    // restoreData then builds the visible list from all of them.
                    initModuleData();
                    LogUtil.i(TAG,"handleMessage: 模块数量"+parsingBase.moduleBases.size());
                    EntryModuleDao.insertAll(parsingBase.moduleBases);
                    EntryModuleAttrDao.insertAll(parsingBase.moduleAttrBases);
                    EntryCustomAttrDao.insertList(parsingBase.customAttrBases);

                    // The basic fields go to the same spUtils keys that buildEntryJson and the
                    // hint checks read, so an unchanged edit resubmits the loaded values.
                    spUtils.put("SUPPLIES_PARAMETER_ENTRYTYPE_CODE",parsingBase.basicBase.entryType);
                    spUtils.put("SUPPLIES_PARAMETER_ENTRY_NAME",parsingBase.basicBase.title);
                    spUtils.put("SUPPLIES_PARAMETER_ENGLISH_NAME",parsingBase.basicBase.englishname);
                    spUtils.put("SUPPLIES_PARAMETER_CHINESE_NAME",parsingBase.basicBase.chinesename);
                    spUtils.put("SUPPLIESINTRODUCTION_WORD",parsingBase.basicBase.jianjie);

                    spUtils.put("ENTRYSUOLVPHOTO",parsingBase.basicBase.suolv_imgs);
                    spUtils.put("ENTRYNORMALPHOTO",parsingBase.basicBase.normal_imgs);
                    //配置词条列表的数据
                    restoreData();
                }
            }else{
                Tools.ShowToast("获取数据失败,请重试!");
                finish();
            }
        }
    };

    /**
     * An arg1 of 0 means the request completed; arg2 then carries the entry ID when it is 1 or
     * more, and otherwise obj may carry a server error message.
     */
    private Handler addEntryHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //修改或者添加是否成功
            if (msg.arg1==0){
                //修改或者发布成功
                if (msg.arg2>=1){
                    //是修改操作
                    if(isUpdate){
                        LogUtil.i(TAG,"handleMessage: "+msg.arg2);
                        //查看是否做了照片更改  更改则去重新上传  没有更改则直接结束
                        if (TextUtils.isEmpty(spUtils.getString("ENTRY_LOCAL_PHOTO_PATH"))){
                            // An empty ENTRY_LOCAL_PHOTO_PATH means there are no local photos to
                            // send, so the cache is cleared and the screen closes at once;
                            // otherwise clearing waits for addPhotoHandler.
                            EntryModuleUtils.clear();
                            Tools.ShowToast("词条修改成功,等待审核");
                            finish();
                        }else{
                            // The returned ID becomes the parent_id of the uploaded photos.
                            updatePhoto(msg.arg2);
                        }
                    }else{
                        if (TextUtils.isEmpty(spUtils.getString("ENTRY_LOCAL_PHOTO_PATH"))){
                            Tools.ShowToast("词条添加成功,等待审核");
                            EntryModuleUtils.clear();
                            finish();
                        }else{
                            // addPhotoHandler closes this dialog on either outcome.
                            showProgressDialog("上传图片中。。。");
                            updatePhoto(msg.arg2);
                        }
                    }
                }else{
                    //修改或者添加失败 展示返回的错误信息
                    String errMsg = (String) msg.obj;
                    // An empty server message falls back to the generic failure text.
                    if (TextUtils.isEmpty(errMsg)){
                        Tools.ShowToast("添加词条失败,请重试!");
                    }else{
                        Tools.ShowToast(errMsg);
                    }
                }
            }else{
                Tools.ShowToast("添加词条失败,请重试!");
            }
        }
    };


    /**
     * 上传词条照片
     */
    private void updatePhoto(int entryID) {
        HashMap<String,String>hasmap = new HashMap<>();
        // The form fields tie the images to the entry; for example, entryID 57 is sent as
        // parent_id "57".
        hasmap.put("parent_id",String.valueOf(entryID));
        hasmap.put("img_type","14");
        // ENTRY_LOCAL_PHOTO_PATH holds comma-separated local paths, so "a.jpg,b.jpg" gives two
        // sources to compress.
        String[]paths = spUtils.getString("ENTRY_LOCAL_PHOTO_PATH").split(",");
        //配置压缩参数   压缩图片
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        Tiny.getInstance().
                source(paths).
                batchAsFile().
                withOptions(compressOptions).
                batchCompress(new FileBatchCallback() {
                    @Override
                    public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                        // On success the compressed outputs replace whatever fileList held before;
                        // on failure no upload is attempted and addPhotoHandler receives arg1 1.
                        if (isSuccess){
                            fileList.clear();
                            for (int i = 0;i<outfile.length;i++){
                                fileList.add(new File(outfile[i]));
                            }
                            //上传到服务器去
                            final Thread httpRequest = new Thread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            // The upload is blocking network I/O, so it runs on
                                            // its own thread and reports back through
                                            // addPhotoHandler, which handles the message on the
                                            // thread that created it.
                                            Message msg = new Message();
                                            try
                                            {
                                                String result = HttpHelper.HttpUploadRes(interfaceUrl,hasmap,fileList);
                                                LogUtil.i(TAG,"run: " + result);
                                                // The response is only logged; any return without an
                                                // IOException counts as success.
                                                msg.arg1 = 0;
                                                msg.obj = result;
                                                addPhotoHandler.sendMessage(msg);
                                            }
                                            catch (IOException e)
                                            {
                                                PrintUtils.printStackTrace(e);
                                                // Only IOException is caught; arg1 1 is the failure
                                                // flag that addPhotoHandler checks.
                                                msg.arg1 = 1;
                                                addPhotoHandler.sendMessage(msg);
                                            }
                                        }
                                    }
                            );
                            httpRequest.start();
                        }else{
                            Message msg = new Message();
                            msg.arg1 = 1;
                            addPhotoHandler.sendMessage(msg);
                        }
                    }
                });
    }

    //上传图片监听器
    private Handler addPhotoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            // Success clears the cached entry data and closes the screen; on failure the screen
            // stays open and the cache is kept.
            if (msg.arg1==0){
                Tools.ShowToast("图片上传成功");
                EntryModuleUtils.clear();
                finish();
            }else{
                Tools.ShowToast("图片上传失败");
            }
        }
    };

    //转义文本 使其可以安全放入JSON字符串中
    private static String jsonText(String value){
        // JSONObject.quote escapes the text and wraps it in quotes, and the substring drops those
        // two quotes, so the text a"b becomes a\"b, ready to sit inside a hand-built string
        // literal; a null value goes through String.valueOf and comes out as the text null.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    //构建JSON
    private void buildEntryJson(){
        //读取已保存的词条信息
        String introductionText = spUtils.getString("SUPPLIESINTRODUCTION_WORD");
        String entryName = spUtils.getString("SUPPLIES_PARAMETER_ENTRY_NAME");
        String entryChineseName = spUtils.getString("SUPPLIES_PARAMETER_CHINESE_NAME");
        String entryEnglishName = spUtils.getString("SUPPLIES_PARAMETER_ENGLISH_NAME");
        String entryTypeCode = spUtils.getString("SUPPLIES_PARAMETER_ENTRYTYPE_CODE");
        // The checks run in the order name, category, introduction; the first missing value opens
        // the screen where it is entered and ends the build, and the Chinese and English names are
        // not required here.
        if (TextUtils.isEmpty(entryName)){
            Tools.ShowToast("必须填写词条名!");
            startActivity(new Intent(this,SuppliesParameterActivity.class));
            return;
        }
        if (TextUtils.isEmpty(entryTypeCode)){
            Tools.ShowToast("必须选择词条分类!");
            startActivity(new Intent(this,SuppliesParameterActivity.class));
            return;
        }
        if (TextUtils.isEmpty(introductionText)){
            Tools.ShowToast("必须填写物资简介!");
            startActivity(new Intent(this,SuppliesIntroductionActivity.class));
            return;
        }
        //拼接主要所有的内容json
        String contentJson = "{\"jianjie\":\""+jsonText(introductionText)+"\",";
        // Every value is escaped by jsonText before being joined, so a quote or backslash in user
        // text stays inside its string value.
        contentJson += "\"title\":\""+jsonText(entryName)+"\",";
        contentJson += "\"chinesename\":\""+jsonText(entryChineseName)+"\",";
        contentJson += "\"englishname\":\""+jsonText(entryEnglishName)+"\",";
        // categoryid has no trailing comma because otheritems is appended only when custom
        // attributes exist, and the closing brace is added after that.
        contentJson += "\"categoryid\":\""+jsonText(entryTypeCode)+"\"";
        List<EntryCustomAttrBase> customList = EntryCustomAttrDao.selectAll();
        String customJson = "[";
        //加载自定义属性数据
        if (customList!=null && customList.size()>0){
            // Commas go between items only, so two attributes give [{...},{...}]; when there are
            // none, both the array and its key are left out.
            for (int i = 0;i<customList.size();i++){
                customJson += "{\"name\":\""+jsonText(customList.get(i).title)+"\",\"content\":"+
                        "\""+jsonText(customList.get(i).content)+"\"}";
                if (i<customList.size()-1){
                    customJson += ",";
                }
            }
            customJson += "]";
            contentJson += ",\"otheritems\":"+customJson;
        }
        contentJson += "}";
        //构建json
        JSONObject contentObject = null;
        // On a parse error the exception is only logged and contentObject stays null, which is the
        // value addEntry.contents then receives.
        try {
            contentObject = new JSONObject(contentJson);
        } catch (JSONException e) {
            PrintUtils.printStackTrace(e);
        }
        //模块数据
        List<EntryModuleBase> baseList = EntryModuleDao.selectAll();
        // With no module rows nothing is submitted and no message is shown.
        if (baseList!=null && baseList.size()>0){
            //总的模块的json对象
            String moduleJson = "[";
            for (int i = 0;i<baseList.size();i++){
                //只处理使用事项和自定义模块的数据
                if (baseList.get(i).type == 3
                        ||baseList.get(i).type == 6){
                    // Only usage-notes (type 3) and custom (type 6) modules are sent here; the
                    // parameter and introduction values travel in contentObject, and photos are
                    // uploaded separately.
                    String item = "{\"modulename\":"+"\""+jsonText(baseList.get(i).title)+"\",";
                    String desJson = "\"jianjie\":\""+jsonText(baseList.get(i).introduction)+"\",";
                    item+=desJson;
                    item +="\"items\":[";
                    // Attributes are looked up by the module's soleID, and items stays an empty
                    // array when a module has none.
                    List<EntryModuleAttrBase> attrBaseList = EntryModuleAttrDao.selectAllForModule(baseList.get(i).soleID);
                    if (attrBaseList!=null&&attrBaseList.size()>0){
                        LogUtil.i(TAG,"buildEntryJson: "+attrBaseList.size());
                        for (int j = 0;j<attrBaseList.size();j++){
                            String attrItem = "{\"name\":\"" + jsonText(attrBaseList.get(j).title) + "\",\"content\":\"" + jsonText(attrBaseList.get(j).content) + "\"}";
                            if (j<attrBaseList.size()-1){
                                attrItem+=",";
                            }
                            item+=attrItem;
                        }
                    }
                    item+="]}";
                    // A moduleJson longer than the opening bracket already holds an item, so this
                    // one gets a leading comma; skipped modules therefore leave no stray commas.
                    if (moduleJson.length()>1){
                        item = ","+item;
                    }
                    moduleJson+=item;
                }
            }
            moduleJson += "]";
            LogUtil.i(TAG,"buildEntryJson: "+moduleJson);
            JSONArray moduleDatas = null;
            try {
                moduleDatas = new JSONArray(moduleJson);
                addEntry.contents=contentObject;
                addEntry.modules = moduleDatas;
                if (isUpdate){
                    // editid is filled only in edit mode, with the ID the detail was loaded from.
                    addEntry.editid = detailID;
                }
                addEntry.dataHandler = addEntryHandler;
                addEntry.RunDataAsync();
            } catch (JSONException e) {
                PrintUtils.printStackTrace(e);
                Tools.ShowToast("添加词条失败,请重试!");
            }
        }
    }


    @Override
    public void setModuleName(String soleID,String title) {
        // Reached through ModuleChangeListener; the database title is updated by soleID on each
        // pass, and the loop stops at the first in-memory module with that soleID.
        for (EntryModuleBase base:mDatas){
            EntryModuleDao.updateTitleForSoleID(soleID,title);
            if (base.soleID.equals(soleID)){
                base.title = title;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除模块
     * @param soleID 模块ID
     */
    @Override
    public void delEntryMoule(String soleID) {
        // The row is deleted from the database before the first module with that soleID is removed
        // from the list, so a later restore or publish no longer sees it.
        EntryModuleDao.delete(soleID);
        for (int i = 0;i<mDatas.size();i++){
            if (mDatas.get(i).soleID.equals(soleID)){
                mDatas.remove(i);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 判断物资参数所属模块的提示
     */
    public void judgeParameterHint(){
        // Later checks overwrite earlier ones, so a missing category outranks a missing Chinese
        // name, which outranks a missing entry name; once all three are filled the empty string
        // clears the hint.
        String hintStr = "";
        if (TextUtils.isEmpty(spUtils.getString("SUPPLIES_PARAMETER_ENTRY_NAME"))){
            hintStr = " 必须填写词条名";
        }
        if (TextUtils.isEmpty(spUtils.getString("SUPPLIES_PARAMETER_CHINESE_NAME"))){
            hintStr = "必须填写词条中文名";
        }
        if (TextUtils.isEmpty(spUtils.getString("SUPPLIES_PARAMETER_ENTRYTYPE_CODE"))){
            hintStr = "必须选择词条分类";
        }
        for (EntryModuleBase base : mDatas){
            // Only the first parameters module (type 1) receives the hint.
            if (base.type==1){
                base.hint = hintStr;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 判断物资简介所属模块的提示
     */
    public void judgeIntroductionHint(){
        String hintStr = "";
        if (TextUtils.isEmpty(spUtils.getString("SUPPLIESINTRODUCTION_WORD"))){
            hintStr = "必须填写物资简介";
        }
        for (EntryModuleBase base : mDatas){
            // Only the first introduction module (type 2) receives the hint; an empty string
            // clears it.
            if (base.type==2){
                base.hint = hintStr;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1001 and 1002 refresh the parameter and introduction hints from the values now in
        // spUtils; the result code is not checked and other codes are ignored.
        switch (requestCode){
            case 1001:
                judgeParameterHint();
                break;
            case 1002:
                judgeIntroductionHint();
                break;
        }
    }
}
