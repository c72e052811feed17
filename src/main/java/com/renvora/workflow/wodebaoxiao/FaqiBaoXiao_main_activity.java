/*
 * Collects an expense claim as a stack of detail rows and submits them as a JSON array. Each row
 * is inflated by BaoxiaoView with a fixed index, and its inputs go into BaoxiaoMapinfo under keys
 * made of that index plus a field name. Views keeps the invoice widgets under the same keys.
 * Tapping a row's verify label stores that row's keys in shared fields and opens the invoice check
 * screen; onActivityResult writes the returned invoice into those views and map entries, then
 * appends a new row. reView and baoxiaodelete drop a row by its index prefix, and BaoxiaoData
 * groups entries by index into objects for getsave_baoxiaomx.
 */
package com.renvora.workflow.wodebaoxiao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflowformactivity.singleTaskItemInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqiBaoXiao_main_activity extends AbstractCwdtActivity {

    private LinearLayout addbaoxiaoview_l;
    private TextView add_view;
    private TextView add_baoxiaomingxi;
    public Button qijiao_btn;
    public String app_id;
    public String childrenid;
    public LayoutInflater inflater;
    public singleTaskItemInfo baoxiaoInfo;
    /**
     * Holds every row's values keyed by row index followed by a field name, for example "0fpje"
     * for row 0's invoice amount; both deletion and submission read the index back from the
     * leading digits.
     */
    public Map<String, String> BaoxiaoMapinfo = new HashMap<>();
    /**
     * Key of the category entry last written, built as index plus "fylb_r".
     */
    private String bxlbr;
    /**
     * Index the next row will get and the bound of the row loop in BaoxiaoData; BaoxiaoView sets
     * it to position + 1 and reView lowers it when the highest row is removed.
     */
    public int j = 0;
    /**
     * Widgets of rows that started invoice verification, under the same keys as the map, so
     * onActivityResult can reach a row after the other screen returns.
     */
    protected HashMap<String, View> Views = new HashMap<String, View>();
    /**
     * The key fields from here on hold the keys of the row whose verify label was tapped last;
     * onActivityResult uses them, so only that row receives the returned invoice.
     */
    private String fpyz = "";
    private String fpxx_ll="";
    private String fpdm_tv = "";
    private String fphm_tv = "";
    private String fprq_tv = "";
    private String fpjym_tv = "";
    private String fpje_tv = "";
    private String bxlb_tv="";
    private String fpgfmc_tv = "";
    private String fpkpdw_tv = "";
    private String bxje="";
    private String zdlx = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faqibaoxiao_main_activity);
        PrepareComponents();
        SetAppTitle("申请报销");
        // app_id is passed to the submit task, and childrenid is copied into each row object that
        // has an issuer entry.
        Intent intent = getIntent();
        app_id = intent.getStringExtra("app_id");
        childrenid = intent.getStringExtra("childrenid");
        initView();
    }

    /***
     * 页面初始化
     */
    private void initView(){
        inflater = getLayoutInflater();
        add_view = findViewById(R.id.add_baoxiaomingxi);
        addbaoxiaoview_l = findViewById(R.id.addbaoxiaoview_l);
        add_baoxiaomingxi = findViewById(R.id.add_baoxiaomingxi);
        qijiao_btn = findViewById(R.id.qijiao_btn);
        add_baoxiaomingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoxiaoView(j);
            }
        });
        // The screen-level add control is hidden; new rows appear only after a successful
        // verification in onActivityResult.
        add_baoxiaomingxi.setVisibility(View.GONE);

        qijiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoxiaoData();
            }
        });

        // Creates the first row with index 0, since j starts at 0.
        BaoxiaoView(j);
    }
    /**
     * 报销发起界面的报销明细填写
     * @param position 报销下标
     */
    private void BaoxiaoView(final int position){
        // Each call inflates one row whose listeners capture position, so every key the row writes
        // carries that index even after other rows are added or removed.
        final View baoxiaoView = inflater.inflate(ResourceUtils.getLayoutId(this,"workflow_item_baoxiao"),null);
        singleTaskItemInfo tag = ( singleTaskItemInfo) baoxiaoView.getTag();
        TextView dele_baoxiaomingxi = baoxiaoView.findViewById(R.id.dele_baoxiaomingxi);
        EditText bxje_et = baoxiaoView.findViewById(R.id.bxje_et);
        // The amount field is disabled and is filled only from a verified invoice total in
        // onActivityResult.
        bxje_et.setEnabled(false);
        EditText bxlb_et = baoxiaoView.findViewById(R.id.bxlb_et);
        EditText fyms_et = baoxiaoView.findViewById(R.id.fyms_et);
        TextView baoxiao_name = baoxiaoView.findViewById(R.id.baoxiao_name);
        TextView yanzheng_tv = baoxiaoView.findViewById(R.id.yanzheng_tv);
        // Typed text is stored under index plus "bxlb_et" or "fyms_et"; BaoxiaoData has no case
        // for these suffixes, so they add nothing to the submitted objects.
        bxlb_et.addTextChangedListener(new NewTextWatcher(bxlb_et,position,"bxlb_et"));
        fyms_et.addTextChangedListener(new NewTextWatcher(fyms_et,position,"fyms_et"));
        RadioButton canyin_r = baoxiaoView.findViewById(R.id.canyin_r);
        RadioButton jiaotong_r = baoxiaoView.findViewById(R.id.jiaotong_r);
        RadioButton zhusu_r = baoxiaoView.findViewById(R.id.zhusu_r);
        RadioButton qita_r = baoxiaoView.findViewById(R.id.qita_r);
        RadioGroup fylb_r = baoxiaoView.findViewById(R.id.fylb_r);
        fylb_r.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(radioButtonId);
                String fylb = radioButton.getText().toString();
                // Stores the checked button's label as this row's category, for example under key
                // "2fylb_r" for row 2.
                bxlbr = position+"fylb_r";
                BaoxiaoMapinfo.put(bxlbr,fylb);
            }
        });
        /** 下面控件为发票信息 */
        LinearLayout fpxx_l = baoxiaoView.findViewById(R.id.fpxx_l);
        TextView fpdm = baoxiaoView.findViewById(R.id.fpdm);
        TextView fphm = baoxiaoView.findViewById(R.id.fphm);
        TextView fprq = baoxiaoView.findViewById(R.id.fprq);
        TextView fpjym = baoxiaoView.findViewById(R.id.fpjym);
        TextView fpje = baoxiaoView.findViewById(R.id.fpje);
        TextView bxlb = baoxiaoView.findViewById(R.id.bxlb);
        TextView fpgfmc = baoxiaoView.findViewById(R.id.fpgfmc);
        TextView fpkpdw = baoxiaoView.findViewById(R.id.fpkpdw);
        // Row 0 has no delete control, so the first row stays on screen.
        if (position==0){
            dele_baoxiaomingxi.setVisibility(View.GONE);
        }
        // Titles count from 1: index 0 shows as detail (1).
        baoxiao_name.setText("报销明细("+(position+1)+")");
        TextView add_baoxiaomingxi = baoxiaoView.findViewById(R.id.add_baoxiaomingxi);
        dele_baoxiaomingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reView(baoxiaoView,position);
            }
        });
        add_baoxiaomingxi.setVisibility(View.GONE);
        add_baoxiaomingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoxiaoView(j);
            }
        });
        yanzheng_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Points the shared key fields at this row before the other screen opens, because
                // onActivityResult receives no row index.
                bxlbr = position + "fylb_r";
                // Sets a default category (unless one is already chosen) and empty invoice fields
                // so every key for this row exists and is sent even if verification returns
                // nothing. A later radio change overwrites the category.
                if (!BaoxiaoMapinfo.containsKey(bxlbr)) {
                    BaoxiaoMapinfo.put(bxlbr, "餐饮");
                }
                fpxx_ll = position+"fpxx_l";
                fpdm_tv = position+"fpdm";
                BaoxiaoMapinfo.put(fpdm_tv,"");
                fphm_tv = position+"fphm";
                BaoxiaoMapinfo.put(fphm_tv,"");
                fprq_tv = position+"fprq";
                BaoxiaoMapinfo.put(fprq_tv,"");
                fpjym_tv = position+"fpjym";
                BaoxiaoMapinfo.put(fpjym_tv,"");
                fpje_tv = position+"fpje";
                BaoxiaoMapinfo.put(fpje_tv,"");
                fpyz = position+"fpyz_tv";
                bxlb_tv = position+"bxlb_tv";
                BaoxiaoMapinfo.put(bxlb_tv,"");
                fpgfmc_tv = position+"fpgfmc_tv";
                BaoxiaoMapinfo.put(fpgfmc_tv,"");
                fpkpdw_tv = position+"fpkpdw_tv";
                BaoxiaoMapinfo.put(fpkpdw_tv,"");

                // The amount entry is reset too, so a row keeps an empty amount when the returned
                // invoice has no detail lines.
                bxje = position+"bxje_et";
                BaoxiaoMapinfo.put(bxje,"");

                Views.put(bxje,bxje_et);
                Views.put(bxlb_tv,bxlb);
                Views.put(fpgfmc_tv,fpgfmc);
                Views.put(fpkpdw_tv,fpkpdw);
                Views.put(fpyz,yanzheng_tv);
                Views.put(fpxx_ll,fpxx_l);
                Views.put(fpdm_tv,fpdm);
                Views.put(fphm_tv,fphm);
                Views.put(fprq_tv,fprq);
                Views.put(fpjym_tv,fpjym);
                Views.put(fpje_tv,fpje);
                // Request code 101 is the only one onActivityResult handles.
                Intent intent = new Intent(FaqiBaoXiao_main_activity.this, yanzheng_fapiao_activity.class);
                startActivityForResult(intent,101);
            }
        });
        // Adds the row below the existing ones, then advances j so the next row gets the following
        // index; the container tag keeps the index of the last row added.
        addbaoxiaoview_l.addView(baoxiaoView);
        addbaoxiaoview_l.setTag(position);
        j = position+1;
    }
    /**
     * 删除对应下标的报销明细
     * @param view
     * @param position
     */
    private void reView(View view,int position){
        // Removes the row from the layout, drops every map entry whose key starts with this row's
        // index, then lowers the row count used by BaoxiaoData when the removed row was the last.
        addbaoxiaoview_l.removeView(view);
        // With j at 0 no index has been handed out, so there is nothing to remove from the map.
        if (j>0) {
            baoxiaodelete(position);
        }
        // Only removing the highest row lowers j: with rows 0, 1 and 2 (j = 3), deleting row 2
        // gives j = 2 and the next row reuses index 2, while deleting row 1 keeps j at 3 and
        // BaoxiaoData just finds no entries for index 1.
        if (position == j - 1) {
            j--;
        }
    }

    /**
     * 通过下标删除map对应的报销明细内容
     * @param position
     */
    private void baoxiaodelete(int position){
        if (BaoxiaoMapinfo.size()>0) {
            try {
                // Removal goes through the iterator so the key set can shrink while it is being
                // walked.
                Iterator<String> iterator = BaoxiaoMapinfo.keySet().iterator();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // Keys are built as position + field name, so the leading digits are the row
                    // index: for "3fpje" they give 3 and the entry belongs to row 3.
                    int wz = Integer.parseInt(key.substring(0, keyIndexLength(key)));
                    if (position==wz){
                        iterator.remove();
                    }
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Counts the digits at the start of a key, which form the row index: "12fpje" gives 2, and a
     * key without leading digits gives 0.
     */
    private int keyIndexLength(String key){
        int n = 0;
        while (n < key.length() && Character.isDigit(key.charAt(n))) {
            n++;
        }
        return n;
    }

    /**
     * 将报销信息汇总成JSONArray
     */
    private void BaoxiaoData(){
        // Any stored entry, even typed text alone, lets the submission go ahead; only an empty map
        // leads to the toast instead.
        if (BaoxiaoMapinfo.size()>0) {
            JSONArray array = new JSONArray();
            try {
                // Builds one object per row index below j, using only the entries whose leading
                // digits match that index.
                for (int i = 0;i<j;i++) {
                    JSONObject object = new JSONObject();
                    for (String key : BaoxiaoMapinfo.keySet()) {
                        int n = keyIndexLength(key);
                        int wz = Integer.parseInt(key.substring(0, n));
                        // The rest of the key selects the server field: "0bxje_et" gives index 0
                        // and suffix "bxje_et", sent as "bxje"; the chosen category goes out as
                        // "bxlb" and the invoice type as "fplx".
                        String key_d = key.substring(n);
                        if (i==wz) {
                            switch (key_d){
                                case "fylb_r":
                                    object.put("bxlb", BaoxiaoMapinfo.get(key));
                                    break;
                                case "bxje_et":
                                    object.put("bxje", BaoxiaoMapinfo.get(key));
                                    break;
                                case "fpdm":
                                    object.put("fpdm", BaoxiaoMapinfo.get(key));
                                    break;
                                case "fphm":
                                    object.put("fphm", BaoxiaoMapinfo.get(key));
                                    break;
                                case "fprq":
                                    object.put("fprq", BaoxiaoMapinfo.get(key));
                                    break;
                                case "fpjym":
                                    object.put("fpjym", BaoxiaoMapinfo.get(key));
                                    break;
                                case "fpje":
                                    object.put("fpje", BaoxiaoMapinfo.get(key));
                                    break;
                                case "bxlb_tv":
                                    object.put("fplx", BaoxiaoMapinfo.get(key));
                                    break;
                                case "fpgfmc_tv":
                                    object.put("fpgfmc", BaoxiaoMapinfo.get(key));
                                    break;
                                case "fpkpdw_tv":
                                    object.put("fpkpdw", BaoxiaoMapinfo.get(key));
                                    // childrenid is added in the issuer case, so it appears only
                                    // in rows whose verify label was tapped, as that tap creates
                                    // the issuer entry.
                                    object.put("childrenid", childrenid);
                                    break;
                            }
                        }
                    }
                    // Indexes with no entries, such as a deleted middle row, give empty objects
                    // that are left out of the array.
                    if (object.length() > 0) {
                        array.put(object);
                    }
                }
                LogUtil.e("***********数据*********",array.toString());
                getsave_baoxiaomx(array,app_id);
            }catch (Exception e){

            }
        }else {
            Tools.ShowToast("请填写完整的报销表单！");
        }
    }

    /**
     * 提交报销明细到服务器
     * @param data
     * @param app_id
     */
    private void getsave_baoxiaomx(JSONArray data,String app_id){
        // The progress dialog stays until postTaskHandler receives the task's result and closes
        // it.
        showProgressDialog("提交数据中......", "");
        getsave_baoxiaomx netTask = new getsave_baoxiaomx();
        netTask.data = data;
        netTask.app_id = app_id;
        // The task reports back through this handler, which decides between finishing the screen
        // and showing a failure toast.
        netTask.dataHandler = postTaskHandler;
        netTask.RunDataAsync();
    }
    /**
     * 处理handler消息
     */
    private Handler postTaskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            // arg1 of 0 means the save succeeded; any other value keeps the form open for another
            // try.
            if (msg.arg1 == 0) {
                FaqiBaoXiao_main_activity.this.finish();
            } else {
                Tools.ShowToast("申请报销失败");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no result data, as when the check screen is left without setting a result, the row
        // stays unchanged.
        if (data == null){
            return;
        }
        Bundle bundle = data.getExtras();
        if (requestCode == 101){
            single_invoiceresult_info result = new single_invoiceresult_info();
            result = (single_invoiceresult_info)bundle.get("invoiceResult");
            // A non-null check code is taken as a verified invoice; otherwise nothing on the row
            // changes.
            if (result.getCheckCode()!=null){
                try {
                    // Each widget is fetched through the keys stored when the verify label was
                    // tapped, and each value is written both to its view and to the map that
                    // BaoxiaoData reads.
                    TextView textView = (TextView) Views.get(fpyz);
                    textView.setText("已验证");
                    textView.setTextColor(getResources().getColor(R.color.red));
                    LinearLayout fpxx = (LinearLayout) Views.get(fpxx_ll);
                    fpxx.setVisibility(View.VISIBLE);
                    TextView fpdm = (TextView) Views.get(fpdm_tv);
                    fpdm.setText(result.getInvoiceDataCode());
                    BaoxiaoMapinfo.put(fpdm_tv,result.getInvoiceDataCode());
                    TextView fphm = (TextView) Views.get(fphm_tv);
                    fphm.setText(result.getInvoiceNumber());
                    BaoxiaoMapinfo.put(fphm_tv,result.getInvoiceNumber());
                    TextView fpkj = (TextView) Views.get(fprq_tv);
                    fpkj.setText(result.getBillingTime());
                    BaoxiaoMapinfo.put(fprq_tv,result.getBillingTime());
                    TextView fpjym = (TextView) Views.get(fpjym_tv);
                    fpjym.setText(result.getCheckCode());
                    BaoxiaoMapinfo.put(fpjym_tv,result.getCheckCode());
                    TextView bxlb = (TextView) Views.get(bxlb_tv);
                    bxlb.setText(result.getInvoiceTypeName());
                    BaoxiaoMapinfo.put(bxlb_tv,result.getInvoiceTypeName());
                    TextView fpgfmc = (TextView) Views.get(fpgfmc_tv);
                    fpgfmc.setText(result.getPurchaserName());
                    BaoxiaoMapinfo.put(fpgfmc_tv,result.getPurchaserName());
                    TextView fpkpdw = (TextView) Views.get(fpkpdw_tv);
                    fpkpdw.setText(result.getSalesName());
                    BaoxiaoMapinfo.put(fpkpdw_tv,result.getSalesName());
                    // The totals are copied only when the invoice has detail lines; otherwise the
                    // amount entries keep the empty values set at the verify tap.
                    if (result.getInvoiceDetailData().size()>0){
                        TextView fpje = (TextView) Views.get(fpje_tv);
                        fpje.setText(result.getTotalTaxSum());
                        BaoxiaoMapinfo.put(fpje_tv,result.getTotalTaxSum());
                        EditText bxje_et = (EditText) Views.get(bxje);
                        bxje_et.setText(result.getTotalTaxSum());
                        BaoxiaoMapinfo.put(bxje,result.getTotalTaxSum());
                    }
                    // Every successful verification appends a fresh row with index j.
                    BaoxiaoView(j);

                }catch (Exception e){

                }
            }
        }
    }

    /**
     * Stores one text field's content under row index plus field name after each edit, for example
     * "1fyms_et" for row 1's description.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;
        private String key;
        private int position;
        public NewTextWatcher(EditText editText, int position, String key){
            this.editText = editText;
            this.key = key;
            this.position = position;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String fzdm = editText.getText().toString();
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Rewriting the whole text on each change keeps the map equal to the field's current
            // content.
            BaoxiaoMapinfo.put(position+key,editText.getText().toString());
        }
    }
}
