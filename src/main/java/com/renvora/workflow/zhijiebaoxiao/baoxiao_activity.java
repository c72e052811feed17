/*
 * Builds a reimbursement form as a growing list of expense items, each inflated from an item
 * layout, whose invoice fields are filled only by a verification screen started for a result.
 * Every value lives in BaoxiaoMapinfo under a key made of the item index followed by a field
 * suffix, and Views maps the same keys to the widgets to update. Clicking an item's verify button
 * stores that item's keys in shared string fields, and onActivityResult reads those fields to know
 * which item to fill, so a result goes to whichever item was clicked last. Verified invoices are
 * also kept in Const.baoxiandanInfo, which SetBaoXiaoDanInfo replays into fresh items when the
 * screen opens. On confirmed submission BaoxiaoData groups the map by index into a JSON array and
 * returns it to the caller with result code 521.
 */
package com.renvora.workflow.zhijiebaoxiao;

import android.app.Dialog;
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

import com.renvora.jngs.data.Const;
import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.LogUtil;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.workflow.wodebaoxiao.single_invoiceresult_info;
import com.renvora.workflow.wodebaoxiao.yanzheng_fapiao_activity;
import com.renvora.workflowformactivity.singleTaskItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all form state in the maps and key fields below; nothing is sent from here, the result
 * intent carries the data back to the caller.
 */
public class baoxiao_activity extends AbstractCwdtActivity {
    public LayoutInflater inflater;
    private TextView add_view;
    private LinearLayout addbaoxiaoview_l;
    private TextView add_baoxiaomingxi;
    /**
     * Keys look like "0fpdm" or "12bxje_et"; indexLength splits off the leading digits, so a
     * suffix must never start with a digit or it would merge into the index.
     */
    public Map<String, String> BaoxiaoMapinfo = new HashMap<>();
    /**
     * BaoxiaoData loops over indices 0 to j-1, so indices of deleted items are still visited but
     * find no keys.
     */
    public int j = 0;
    /**
     * Maps the same index-plus-suffix keys as BaoxiaoMapinfo to widgets; entries are only added
     * when an item is verified or replayed, never removed.
     */
    protected  HashMap<String, View> Views = new HashMap<>();
    // the verified invoice of each item, keyed like fpyz
    private Map<String, single_invoiceresult_info> fapiaoInfos = new HashMap<>();
    public Button qijiao_btn;
    /**
     * fpyz and the key fields after it hold the keys of the item whose verification was started
     * last; onActivityResult and ViewData read them, so each click or replay overwrites them
     * before use.
     */
    private String fpyz="";
    private String fpxx_ll="";
    private String fpdm_tv="";
    private String fphm_tv="";
    private String fprq_tv="";
    private String fpjym_tv="";
    private String fpje_tv="";
    private String bxlb_tv="";

    private String fpgfmc_tv="";
    private String fpkpdw_tv="";


    private String bxje="";

    /**
     * Scratch holder for the latest category key; the value itself lives in BaoxiaoMapinfo.
     */
    private String bxlbr;

    //修改编辑
    private View bxje_etv;
    /**
     * Together with bxje_etv above, these hold the widgets of the most recently inflated item;
     * ViewData uses them to fill a replayed invoice into that item.
     */
    private View bxlbv;
    private View fpgfmcv;
    private View fpkpdwv;
    private View yanzheng_tvv;
    private View fpxx_lv;
    private View fpdmv;
    private View fphmv;
    private View fprqv;
    private View fpjymv;
    private View fpjev;
    private String zdlx="";
    public singleTaskItemInfo baoxiaoInfo;//数据对象

    /**
     * app_id is returned unchanged in the result intent, and childrenid is copied into each
     * submitted JSON item; both come from the launching intent and may be null if it lacks them.
     */
    public String app_id;//应用ID
    public String childrenid;
    /**
     * The extras are read here but used only at submission time, after initView has built the
     * items.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoxiao_activity);
        PrepareComponents();
        SetAppTitle("申请报销");
        Intent intent = getIntent();
        app_id = intent.getStringExtra("app_id");
        childrenid = intent.getStringExtra("childrenid");
        initView();
    }
    /**
     * Order matters: item 0 is built before the stored invoices are replayed, because ViewData
     * fills whatever item was inflated last.
     */
    private void initView() {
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
        // The top-level add button stays hidden; a new item appears only after an invoice is
        // verified or replayed.
        add_baoxiaomingxi.setVisibility(View.GONE);
        qijiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mydialog_tishi("是否确定提交报销申请单?","确定","取消");
            }
        });
        // Creates item 0 and sets j to 1, leaving the latest-item view fields pointing at item 0
        // for the first ViewData call.
        BaoxiaoView(j);

        //修改编辑
        SetBaoXiaoDanInfo(Const.baoxiandanInfo);
    }

    /**
     * Inflates item i, wires its listeners with i captured, appends it to the container and
     * advances j to i + 1; the inflated widgets are also kept in the latest-item fields.
     */
    private void BaoxiaoView(int i) {
        //添加更多费用
        final View baoxiaoView = inflater.inflate(ResourceUtils.getLayoutId(this,"workflow_item_baoxiao"), null);
        singleTaskItemInfo tag = (singleTaskItemInfo) baoxiaoView.getTag();
        //删除
        final TextView baoxiao_dele = baoxiaoView.findViewById(R.id.dele_baoxiaomingxi);
        final EditText bxje_et = baoxiaoView.findViewById(R.id.bxje_et);
        // The amount cannot be typed; it is only set from an invoice's total tax sum.
        bxje_et.setEnabled(false);
        final EditText bxlb_et = baoxiaoView.findViewById(R.id.bxlb_et);
        final EditText fyms_et = baoxiaoView.findViewById(R.id.fyms_et);
        final TextView baoxiao_name = baoxiaoView.findViewById(R.id.baoxiao_name);
        final TextView yanzheng_tv = baoxiaoView.findViewById(R.id.yanzheng_tv);


        // These watchers store text under keys such as "3bxlb_et" and "3fyms_et"; BaoxiaoData has
        // no case for those suffixes, so they are not part of the submitted JSON.
        bxlb_et.addTextChangedListener(new NewTextWatcher(bxlb_et,i,"bxlb_et"));
        fyms_et.addTextChangedListener(new NewTextWatcher(fyms_et,i,"fyms_et"));

        final RadioButton canyin_r = baoxiaoView.findViewById(R.id.canyin_r);
        final RadioButton jiaotong_r = baoxiaoView.findViewById(R.id.jiaotong_r);
        final RadioButton zhusu_r = baoxiaoView.findViewById(R.id.zhusu_r);
        final RadioButton qita_r = baoxiaoView.findViewById(R.id.qita_r);
        final RadioGroup fylb_r = baoxiaoView.findViewById(R.id.fylb_r);

        bxlbr = i+"fylb_r";
        // Gives every item a category from the start, so an untouched radio group still yields a
        // bxlb value.
        BaoxiaoMapinfo.put(bxlbr,"餐饮");
        fylb_r.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i1) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // The checked button's label text, not its id, becomes the stored category.
                RadioButton r = findViewById(checkedRadioButtonId);
                String name = r.getText().toString();
                bxlbr = i+"fylb_r";
                BaoxiaoMapinfo.put(bxlbr,name);
            }
        });
        final LinearLayout fpxx_l = baoxiaoView.findViewById(R.id.fpxx_l);
        final TextView fpdm = baoxiaoView.findViewById(R.id.fpdm);
        final TextView fphm = baoxiaoView.findViewById(R.id.fphm);
        final TextView fprq = baoxiaoView.findViewById(R.id.fprq);
        final TextView fpjym = baoxiaoView.findViewById(R.id.fpjym);
        final TextView fpje = baoxiaoView.findViewById(R.id.fpje);
        final TextView bxlb = baoxiaoView.findViewById(R.id.bxlb);
        final TextView fpgfmc = baoxiaoView.findViewById(R.id.fpgfmc);
        final TextView fpkpdw = baoxiaoView.findViewById(R.id.fpkpdw);


        // The first item has no delete action, so index 0 always stays in the form.
        if(i==0){
            baoxiao_dele.setVisibility(View.GONE);
        }
        baoxiao_name.setText("报销明细("+(i+1)+")");
        // The item layout carries its own add button; it is hidden and only its click handler is
        // set.
        final TextView add_baoxiaomingxi = baoxiaoView.findViewById(R.id.add_baoxiaomingxi);
        baoxiao_dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reView(baoxiaoView,i);
            }
        });
        add_baoxiaomingxi.setVisibility(View.GONE);
        add_baoxiaomingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoxiaoView(j);
            }
        });

        // Points the shared key fields at this item, blanks its invoice values in the map and
        // registers its widgets, so onActivityResult can fill exactly this item when verification
        // returns. Putting an empty bxje also makes the item count as present in BaoxiaoData.
        yanzheng_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fpxx_ll = i+"fpxx_l";
                fpdm_tv = i+"fpdm";
                BaoxiaoMapinfo.put(fpdm_tv,"");
                fphm_tv =i+ "fphm";
                BaoxiaoMapinfo.put(fphm_tv,"");
                fprq_tv = i+"fprq";
                BaoxiaoMapinfo.put(fprq_tv,"");
                fpjym_tv = i+"fpjym";
                BaoxiaoMapinfo.put(fpjym_tv,"");
                fpje_tv = i+"fpje";
                BaoxiaoMapinfo.put(fpje_tv,"");
                fpyz = i+"fpyz_tv";
                bxlb_tv = i+"bxlb_tv";
                BaoxiaoMapinfo.put(bxlb_tv,"");
                fpgfmc_tv = i+"fpgfmc_tv";
                BaoxiaoMapinfo.put(fpgfmc_tv,"");
                fpkpdw_tv = i+"fpkpdw_tv";
                BaoxiaoMapinfo.put(fpkpdw_tv,"");
                bxje = i+"bxje_et";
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
                Intent intent = new Intent(baoxiao_activity.this,yanzheng_fapiao_activity.class);
                // Request code 101 is the only one onActivityResult handles.
                startActivityForResult(intent,101);
            }
        });
        addbaoxiaoview_l.addView(baoxiaoView);
        //设置标签，下标为构建view的id
        addbaoxiaoview_l.setTag(i);
        // j is the index the next item will get. Deleting an item does not change it.
        j=i+1;

        //修改编辑
        bxje_etv = bxje_et;
        // From here on the latest-item fields refer to this item's widgets, until the next item is
        // built.
        bxlbv = bxlb;
        fpgfmcv = fpgfmc;
        fpkpdwv = fpkpdw;
        yanzheng_tvv = yanzheng_tv;
        fpxx_lv = fpxx_l;
        fpdmv = fpdm;
        fphmv = fphm;
        fprqv = fprq;
        fpjymv = fpjym;
        fpjev = fpje;

    }
    /**
     * Copies an EditText's text into BaoxiaoMapinfo under the item index plus a fixed suffix after
     * every edit.
     */
    class NewTextWatcher implements TextWatcher {
        private EditText editText;
        private String key;
        private int i;
        public NewTextWatcher(EditText editText,int i,String key){
            this.editText = editText;
            this.key = key;
            this.i = i;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            String s = editText.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For item 0 and key "fyms_et" this writes "0fyms_et"; the whole current text is
            // stored, replacing the previous value.
            BaoxiaoMapinfo.put(i+key,editText.getText().toString());
        }
    }

    /**
     * Removes item i from the screen, its values from the map and its invoice from the shared list
     * replayed on the next launch; Views keeps its entries.
     */
    private void reView(View view,int i) {
        addbaoxiaoview_l.removeView(view);
        if(j>0){
            baoxiaodelete(i);
        }
        // fapiaoInfos.remove returns the invoice recorded for this item, or null if it was never
        // verified, in which case the list is asked to remove a null element and normally stays as
        // it is.
        Const.baoxiandanInfo.remove(fapiaoInfos.remove(i+"fpyz_tv"));
    }

    /**
     * Deletes every map key whose leading number equals i; removal goes through the iterator so
     * the key set can be changed while it is walked.
     */
    private void baoxiaodelete(int i) {
        if(BaoxiaoMapinfo.size()>0){
            // A key without leading digits would make parseInt fail on an empty string, and the
            // catch would end the scan silently with later keys left in place.
            try {
                Iterator<String> iterator = BaoxiaoMapinfo.keySet().iterator();
                while (iterator.hasNext()) {
                    String it = iterator.next();
                    // the leading digits of a key are the item index
                    int n = indexLength(it);
                    // For "12fpdm" n is 2, so the parsed index is 12.
                    int i1 = Integer.parseInt(it.substring(0, n));
                    if (i == i1) {
                        iterator.remove();
                    }
                }
            }catch (Exception e){
            }
        }
    }
    // number of leading digits in a key, which together are the item index
    private int indexLength(String key){
        // Counts leading digits: "12fpdm" gives 2, "fpdm" gives 0.
        int n = 0;
        while (n < key.length() && Character.isDigit(key.charAt(n))) {
            n++;
        }
        return n;
    }
    /**
     * Builds one JSON object per index by scanning the whole map for that index's keys, keeps
     * objects that have an amount key, and returns them if at least one amount is non-empty; every
     * failure inside ends silently with nothing sent.
     */
    private void BaoxiaoData(){
        if(BaoxiaoMapinfo.size()>0){
            JSONArray jsonArray = new JSONArray();
            try {
                // Index loop up to j; each pass rescans all keys, so the cost grows with items
                // times keys.
                for(int i = 0;i<j;i++){
                    JSONObject jsonObject = new JSONObject();
                    for (String it : BaoxiaoMapinfo.keySet()) {
                        // the leading digits of a key are the item index
                        int n = indexLength(it);
                        int i1 = Integer.parseInt(it.substring(0, n));
                        // For "12fpdm" the suffix is "fpdm", which selects the case below.
                        String substring = it.substring(n);
                        if(i==i1){
                            // Suffixes map to JSON names: bxje_et to bxje, bxlb_tv to fplx and
                            // fylb_r to bxlb, the rest keep their base name; any other suffix is
                            // ignored.
                            switch (substring) {
                                case "fphm":
                                    jsonObject.put("fphm", BaoxiaoMapinfo.get(it));
                                    break;
                                case "bxje_et":
                                    jsonObject.put("bxje", BaoxiaoMapinfo.get(it));
                                    break;
                                case "fpdm":
                                    jsonObject.put("fpdm", BaoxiaoMapinfo.get(it));
                                    break;
                                case "bxlb_tv":
                                    jsonObject.put("fplx", BaoxiaoMapinfo.get(it));
                                    break;
                                case "fprq":
                                    jsonObject.put("fprq", BaoxiaoMapinfo.get(it));
                                    break;
                                case "fpjym":
                                    jsonObject.put("fpjym", BaoxiaoMapinfo.get(it));
                                    break;
                                case "fpje":
                                    jsonObject.put("fpje", BaoxiaoMapinfo.get(it));
                                    break;
                                case "fylb_r":
                                    jsonObject.put("bxlb", BaoxiaoMapinfo.get(it));
                                    break;
                                case "fpgfmc_tv":
                                    jsonObject.put("fpgfmc", BaoxiaoMapinfo.get(it));
                                    break;
                                case "fpkpdw_tv":
                                    jsonObject.put("fpkpdw", BaoxiaoMapinfo.get(it));
                                    // childrenid is added only when the item has an fpkpdw_tv key,
                                    // which the verify click and ViewData both create.
                                    jsonObject.put("childrenid",childrenid);
                                    break;
                            }
                        }
                    }
                    // An item whose verification was never started has no bxje key and is left
                    // out, which drops the empty trailing item added after each verification.
                    if(jsonObject.has("bxje")){
                        jsonArray.put(jsonObject);
                    }
                }
                LogUtil.e("***********数据*********",jsonArray.toString());
                if("".equals(jsonArray.toString())){
                    Tools.ShowToast("报销单为空！");
                }else{
                    // Blocks submission when every kept item has an empty amount, for example when
                    // all verifications returned invoices without detail lines.
                    if(getJsonArra(jsonArray)){
                        Tools.ShowToast("报销单为空！");
                    }else{
                        getsave_baoxiaomx(jsonArray,app_id);
                    }
                }
            }catch (Exception e){
            }
        }else{
            // Shown when the map holds no keys at all.
            Tools.ShowToast("请填写完整的报销表单！");
        }
    }

    // true when no entry has a bxje value
    public boolean getJsonArra(JSONArray jsonarr){
        // Starts true, so an empty array also counts as having no amounts.
        boolean s = true;
        try {
            for(int i = 0;i<jsonarr.length();i++){
                JSONObject jsonObject = jsonarr.getJSONObject(i);
                // optString gives "" for a missing key, so a missing and an empty amount are
                // treated alike.
                String qczt = jsonObject.optString("bxje");
                if(!"".equals(qczt)){
                    s = false;
                    return s;
                }
            }
        }catch (Exception e){
        }
        return s;
    }

    private void getsave_baoxiaomx(JSONArray baoxiaoarray,String baoxiao_app_id ){
        Bundle bundle = new Bundle();
        // The JSON text travels as a String under "data"; the caller must parse it again.
        bundle.putSerializable("data",baoxiaoarray.toString());
        Intent intent= new Intent();
        intent.putExtra("app_id",baoxiao_app_id);
        intent.putExtras(bundle);
        // The caller tells this result apart by code 521, with app_id alongside the data.
        setResult(521,intent);
        finish();
    }

    /**
     * Fills the item whose keys were set by the last verify click, mirrors each value into
     * BaoxiaoMapinfo, and on a first verification appends a new empty item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return carries no intent, so nothing is filled and the values
        // blanked by the click stay blank.
        if(data == null){
            return;
        }
        Bundle extras = data.getExtras();
        if(requestCode == 101){
            single_invoiceresult_info result_info = new single_invoiceresult_info();
            result_info = (single_invoiceresult_info) extras.get("invoiceResult");
            // A null check code means the invoice was not verified, so the item is left unchanged.
            if(result_info.getCheckCode() != null){
                try {
                    // fpyz and the other key fields still hold the keys of the item that started
                    // this request.
                    final TextView yanzhengtv = (TextView) Views.get(fpyz);
                    yanzhengtv.setText("已验证");
                    yanzhengtv.setTextColor(getResources().getColor(R.color.red));
                    final LinearLayout linearLayout = (LinearLayout) Views.get(fpxx_ll);
                    linearLayout.setVisibility(View.VISIBLE);

                    //发票代码
                    final TextView fpdm_tvv = (TextView) Views.get(fpdm_tv);
                    fpdm_tvv.setText(result_info.getInvoiceDataCode());
                    BaoxiaoMapinfo.put(fpdm_tv,result_info.getInvoiceDataCode());

                    //发票号码
                    final TextView  fphm_tvv = (TextView) Views.get(fphm_tv);
                    fphm_tvv.setText(result_info.getInvoiceNumber());
                    BaoxiaoMapinfo.put(fphm_tv,result_info.getInvoiceNumber());


                    //发票日期
                    final TextView fprq_tvv = (TextView) Views.get(fprq_tv);
                    fprq_tvv.setText(result_info.getBillingTime());
                    BaoxiaoMapinfo.put(fprq_tv,result_info.getBillingTime());

                    //发票校验码
                    final TextView fpjym_tvv = (TextView) Views.get(fpjym_tv);
                    fpjym_tvv.setText(result_info.getCheckCode());
                    BaoxiaoMapinfo.put(fpjym_tv,result_info.getCheckCode());

                    //报销类别
                    final TextView bxlb_tvv = (TextView) Views.get(bxlb_tv);
                    bxlb_tvv.setText(result_info.getInvoiceTypeName());
                    BaoxiaoMapinfo.put(bxlb_tv,result_info.getInvoiceTypeName());

                    //发票购方名称
                    final TextView fpgfmc_tvv = (TextView) Views.get(fpgfmc_tv);
                    fpgfmc_tvv.setText(result_info.getPurchaserName());
                    BaoxiaoMapinfo.put(fpgfmc_tv,result_info.getPurchaserName());

                    //发票开票单位
                    final TextView fpkpdw_tvv = (TextView) Views.get(fpkpdw_tv);
                    fpkpdw_tvv.setText(result_info.getSalesName());
                    BaoxiaoMapinfo.put(fpkpdw_tv,result_info.getSalesName());

                    // Amounts are written only when the invoice has detail lines; otherwise fpje
                    // and bxje stay as the empty strings set by the click.
                    if(result_info.getInvoiceDetailData().size()>0){
                        //发票金额
                        final TextView fpje_tvv = (TextView) Views.get(fpje_tv);
                        fpje_tvv.setText(result_info.getTotalTaxSum());
                        BaoxiaoMapinfo.put(fpje_tv,result_info.getTotalTaxSum());


                        final EditText bxje_etv = (EditText)Views.get(bxje);
                        bxje_etv.setText(result_info.getTotalTaxSum());
                        BaoxiaoMapinfo.put(bxje,result_info.getTotalTaxSum());
                    }
                    // Verifying an item for the first time appends a new empty item and records the
                    // invoice in the shared list that SetBaoXiaoDanInfo replays. Verifying it again
                    // replaces its entry in that list.
                    single_invoiceresult_info old = fapiaoInfos.put(fpyz, result_info);
                    // Example: verifying item 0 for the first time finds no old entry, so item 1
                    // is built and the invoice appended; verifying item 0 again finds the old
                    // invoice in the list and replaces it at its position.
                    int k = Const.baoxiandanInfo.indexOf(old);
                    if(old == null){
                        BaoxiaoView(j);
                        Const.baoxiandanInfo.add(result_info);
                    }else if(k>=0){
                        Const.baoxiandanInfo.set(k,result_info);
                    }
                }catch (Exception e){}
            }
        }

    }

    /**
     * Replays each stored invoice into item i in list order; ViewData only reads the list, so its
     * size is stable while looping.
     */
    private void SetBaoXiaoDanInfo(ArrayList<single_invoiceresult_info> baoxiandanInfos){
        //修改
        if(baoxiandanInfos.size()>0){
            for (int i = 0; i <baoxiandanInfos.size() ; i++) {
                ViewData(baoxiandanInfos.get(i),i);
            }
        }
    }

    /**
     * Fills invoice i into the widgets held by the latest-item fields, then builds the next item,
     * so invoice i lands in item i only while every earlier call reached its BaoxiaoView call and
     * j equals i here.
     */
    private void ViewData(single_invoiceresult_info result_info,int i){

        fpxx_ll = i+"fpxx_l";
        fpdm_tv = i+"fpdm";
        BaoxiaoMapinfo.put(fpdm_tv,"");
        fphm_tv =i+ "fphm";
        BaoxiaoMapinfo.put(fphm_tv,"");
        fprq_tv = i+"fprq";
        BaoxiaoMapinfo.put(fprq_tv,"");
        fpjym_tv = i+"fpjym";
        BaoxiaoMapinfo.put(fpjym_tv,"");
        fpje_tv = i+"fpje";
        BaoxiaoMapinfo.put(fpje_tv,"");
        fpyz = i+"fpyz_tv";
        bxlb_tv = i+"bxlb_tv";
        BaoxiaoMapinfo.put(bxlb_tv,"");
        fpgfmc_tv = i+"fpgfmc_tv";
        BaoxiaoMapinfo.put(fpgfmc_tv,"");
        fpkpdw_tv = i+"fpkpdw_tv";
        BaoxiaoMapinfo.put(fpkpdw_tv,"");
        bxje = i+"bxje_et";
        BaoxiaoMapinfo.put(bxje,"");

        // Unlike the verify click, the widgets come from the latest-item fields rather than from a
        // captured item view.
        Views.put(bxje,bxje_etv);
        Views.put(bxlb_tv,bxlbv);
        Views.put(fpgfmc_tv,fpgfmcv);
        Views.put(fpkpdw_tv,fpkpdwv);

        Views.put(fpyz,yanzheng_tvv);
        Views.put(fpxx_ll,fpxx_lv);
        Views.put(fpdm_tv,fpdmv);
        Views.put(fphm_tv,fphmv);
        Views.put(fprq_tv,fprqv);
        Views.put(fpjym_tv,fpjymv);
        Views.put(fpje_tv,fpjev);
        // Recording the invoice here makes a later re-verification of this item replace its list
        // entry instead of appending a duplicate.
        fapiaoInfos.put(fpyz, result_info);
        try {
            final TextView yanzhengtv = (TextView) Views.get(fpyz);
            yanzhengtv.setText("已验证");
            yanzhengtv.setTextColor(getResources().getColor(R.color.red));
            final LinearLayout linearLayout = (LinearLayout) Views.get(fpxx_ll);
            linearLayout.setVisibility(View.VISIBLE);

            //发票代码
            final TextView fpdm_tvv = (TextView) Views.get(fpdm_tv);
            fpdm_tvv.setText(result_info.getInvoiceDataCode());
            BaoxiaoMapinfo.put(fpdm_tv,result_info.getInvoiceDataCode());

            //发票号码
            final TextView fphm_tvv = (TextView) Views.get(fphm_tv);
            fphm_tvv.setText(result_info.getInvoiceNumber());
            BaoxiaoMapinfo.put(fphm_tv, result_info.getInvoiceNumber());


            //发票日期
            final TextView fprq_tvv = (TextView) Views.get(fprq_tv);
            fprq_tvv.setText(result_info.getBillingTime());
            BaoxiaoMapinfo.put(fprq_tv, result_info.getBillingTime());

            //发票校验码
            final TextView fpjym_tvv = (TextView) Views.get(fpjym_tv);
            fpjym_tvv.setText(result_info.getCheckCode());
            BaoxiaoMapinfo.put(fpjym_tv, result_info.getCheckCode());

            //报销类别
            final TextView bxlb_tvv = (TextView) Views.get(bxlb_tv);
            bxlb_tvv.setText(result_info.getInvoiceTypeName());
            BaoxiaoMapinfo.put(bxlb_tv, result_info.getInvoiceTypeName());

            //发票购方名称
            final TextView fpgfmc_tvv = (TextView) Views.get(fpgfmc_tv);
            fpgfmc_tvv.setText(result_info.getPurchaserName());
            BaoxiaoMapinfo.put(fpgfmc_tv, result_info.getPurchaserName());

            //发票开票单位
            final TextView fpkpdw_tvv = (TextView) Views.get(fpkpdw_tv);
            fpkpdw_tvv.setText(result_info.getSalesName());
            BaoxiaoMapinfo.put(fpkpdw_tv, result_info.getSalesName());

            if (result_info.getInvoiceDetailData().size() > 0) {
                //发票金额
                final TextView fpje_tvv = (TextView) Views.get(fpje_tv);
                fpje_tvv.setText(result_info.getTotalTaxSum());
                BaoxiaoMapinfo.put(fpje_tv, result_info.getTotalTaxSum());


                final EditText bxje_etv = (EditText) Views.get(bxje);
                bxje_etv.setText(result_info.getTotalTaxSum());
                BaoxiaoMapinfo.put(bxje, result_info.getTotalTaxSum());
            }
            // Builds the next item, which becomes the target of the next replayed invoice or stays
            // as the empty trailing item.
            BaoxiaoView(j);
        }catch (Exception e){

        }
    }



    /**
     * Shows a two-button confirmation dialog; only the left button submits, while the right button
     * and the close action just dismiss it.
     */
    private void Mydialog_tishi(String title,final String titleleft,final String titleright) {
        final MyDialog mDialog = new MyDialog(this, R.style.MyDialog, title, titleleft, titleright, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                // BaoxiaoData may finish the activity before the dialog is dismissed.
                BaoxiaoData();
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
        mDialog.show();
    }



    /**
     * Closes the progress dialog and finishes the screen when arg1 is 0; any other value shows a
     * failure toast and keeps the form open.
     */
    private Handler postTaskHandler = new Handler() {
        // 重写消息处理函数
        @Override
        public void handleMessage(Message msg) {
            closeProgressDialog();
            if (msg.arg1 == 0) {
                finish();
            } else {
                Tools.ShowToast("申请报销失败");
            }
        }
    };
}
