/*
 * Lets the user create a new material model, either raw material or semi-finished, by choosing a
 * secondary category from a bottom sheet and entering a name, dimensions and weight. onCreate
 * reads the isbcp extra first, then builds views, request objects and listeners in that order,
 * since the listeners use all of them. The category list is fetched asynchronously on the first
 * tap and cached in mType, and later taps reuse it. Submission fills the AddMaterillasBasic
 * request fields and runs the request asynchronously; its handler broadcasts a refresh action and
 * closes the screen on success.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.sdny.citiao.common.BaseAppCompatActivity;
import com.renvora.sdny.zhinengcangku.dataopt.AddMaterillasBasic;
import com.renvora.sdny.zhinengcangku.dataopt.GetSuppliesLeveltwoTypeList;
import com.renvora.sdny.zhinengcangku.model.BaseResponse;
import com.renvora.sdny.zhinengcangku.model.SuppliesTwoLevelTypeBase;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomChooseView;
import com.renvora.sdny.zhinengcangku.ui.widget.ZCustomInputView;
import com.renvora.sdnysqclient.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.List;

public class CreateMaterillasBasicActivity extends BaseAppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    //接口请求
    private GetSuppliesLeveltwoTypeList getSuppliesLeveltwoTypeList;//二级分类接口请求
    private AddMaterillasBasic addMaterillasBasic;//添加物资基础型号

    //自定义布局
    private ZCustomChooseView secondaryChooseView;//二级分类
    private ZCustomInputView mcInputView;//型号名称
    private ZCustomInputView longInputView;//长
    private ZCustomInputView wideInputView;//宽
    private ZCustomInputView weightInputView;//重量
    private ZCustomInputView highInputView;//高
    private TextView tvBuild;//创建按钮

    //数据
    private BaseResponse<List<SuppliesTwoLevelTypeBase>> mType;
    /**
     * True only when the caller passed isbcp=true, and false if the extra is absent; it picks the
     * title and marks the submitted request as semi-finished.
     */
    private boolean isbcp;//是否为半成品


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            // Read before setContentView and initView, because initView chooses the title from
            // this flag.
            isbcp=getIntent().getBooleanExtra("isbcp",false);
        }

        setContentView(R.layout.activity_create_materillasbasic);

        initView();
        initData();
        setListener();
    }

    private void initView() {
        PrepareComponents();
        if(isbcp){
            SetAppTitle("添加半成品型号");
        }else {
            SetAppTitle("添加原材料型号");
        }

        secondaryChooseView=(ZCustomChooseView)findViewById(R.id.create_materillasbasic_type);
        mcInputView=(ZCustomInputView)findViewById(R.id.create_materillasbasic_mc);
        longInputView=(ZCustomInputView)findViewById(R.id.create_materillasbasic_long);
        wideInputView=(ZCustomInputView)findViewById(R.id.create_materillasbasic_wide);
        weightInputView=(ZCustomInputView)findViewById(R.id.create_materillasbasic_weight);
        highInputView=(ZCustomInputView)findViewById(R.id.create_materillasbasic_height);
        tvBuild=(TextView)findViewById(R.id.create_materillasbasic_build);
    }

    private void initData() {
        getSuppliesLeveltwoTypeList=new GetSuppliesLeveltwoTypeList();
        addMaterillasBasic=new AddMaterillasBasic();
        // An empty response object, so getTypeList can test mType.data on the first tap without
        // first checking mType for null.
        mType=new BaseResponse<>();
    }

    /**
     * 展示对话框
     * @param mTypeList
     */
    private void showTypeSheetBottom(List<SuppliesTwoLevelTypeBase>mTypeList){
        //弹出底部Sheet
        QMUIBottomSheet.BottomListSheetBuilder builder=new QMUIBottomSheet.BottomListSheetBuilder(this);
        for(SuppliesTwoLevelTypeBase mTypeData:mTypeList){
            // Each item shows the category name and carries its ejflid as the tag, which the click
            // listener stores as the selection.
            builder.addItem(mTypeData.mc,mTypeData.ejflid);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // position indexes mType.data, which is the same list passed in as mTypeList by
                // both callers, so the shown name matches the tagged id.
                secondaryChooseView.setContent(mType.data.get(position).mc);
                secondaryChooseView.setSelect(tag);
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * 获取对话框类型数据
     */
    private void getTypeList(){
        // Requests the list only when nothing is cached; an earlier response with null or empty
        // data leads to a new fetch on the next tap.
        if(mType.data==null||mType.data.size()==0){
            showProgressDialog("请稍后");
            // The handler must be set before RunDataAsync so that the result reaches typeHandler.
            getSuppliesLeveltwoTypeList.dataHandler=typeHandler;
            getSuppliesLeveltwoTypeList.RunDataAsync();
        }else {
            showTypeSheetBottom(mType.data);
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        secondaryChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTypeList();
            }
        });
        secondaryChooseView.setImgDelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondaryChooseView.clearSelect();
            }
        });
        tvBuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category, length, width and height are checked in this order, and the first
                // missing one stops submission with a toast; name and weight are sent as entered,
                // even when empty.
                if(!secondaryChooseView.judgeContentIsExist()){
                    Tools.ShowToast("请选择二级分类");
                    return;
                }
                if(!longInputView.judgeContentIsExist()){
                    Tools.ShowToast("请填写长度");
                    return;
                }
                if(!wideInputView.judgeContentIsExist()){
                    Tools.ShowToast("请填写宽度");
                    return;
                }
                if(!highInputView.judgeContentIsExist()){
                    Tools.ShowToast("请填写高度");
                    return;
                }
                // The tag stored from the chosen sheet item, i.e. that category's ejflid.
                String id=(String) secondaryChooseView.getSelect();
                showProgressDialog("请稍后");
                addMaterillasBasic.chang=longInputView.getContent();
                addMaterillasBasic.kuan=wideInputView.getContent();
                addMaterillasBasic.gao=highInputView.getContent();
                addMaterillasBasic.zl=weightInputView.getContent();
                addMaterillasBasic.mc=mcInputView.getContent();
                addMaterillasBasic.ejflid=id;
                // Only semi-finished models set this field to "1"; for raw materials the request
                // field is left as it is.
                if(isbcp){
                    addMaterillasBasic.isbcp="1";
                }
                addMaterillasBasic.dataHandler=addHandler;
                addMaterillasBasic.RunDataAsync();
            }
        });
    }

    //处理类别数据
    private Handler typeHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            // arg1 of 0 marks a completed request whose response is in obj; any other value gets a
            // generic retry toast.
            if(msg.arg1==0) {
                mType=(BaseResponse<List<SuppliesTwoLevelTypeBase>>) msg.obj;
                // The response replaces the cache even when id is not "1", so the server message
                // is shown and the next tap may fetch again.
                if(mType.id.equals("1")){
                    showTypeSheetBottom(mType.data);
                }else {
                    Tools.ShowToast(mType.msg);
                }
            }else {
                Tools.ShowToast("获取数据失败,请重试1`");
            }
        }
    };

    private Handler addHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            super.handleMessage(msg);
            if (msg.arg1==0) {
                BaseResponse obj= (BaseResponse) msg.obj;
                // id "1" is the success code: the server message is shown, a
                // CHOOSE_MATERILLAS_BASIC_REFRESH_CMD broadcast lets any registered list screen
                // reload, and this screen closes. Any other id keeps the form open and shows the
                // server message.
                if(obj.id.equals("1")){
                    Tools.ShowToast(obj.msg);
                    Intent intent=new Intent();
                    intent.setAction("CHOOSE_MATERILLAS_BASIC_REFRESH_CMD");
                    sendBroadcast(intent);
                    finish();
                }else {
                    Tools.ShowToast(obj.msg);
                }
            }else {
                Tools.ShowToast("上传失败,请重试!");
            }
        }
    };
}
