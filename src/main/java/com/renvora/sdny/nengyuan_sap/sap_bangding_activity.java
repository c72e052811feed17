/*
 * Runs a single form screen that binds a user's SAP account to their profile. The user first picks
 * a role, which decides which selectors are shown. They then work down a chain of pickers:
 * company, factory, storage location, position, purchasing group or cost center, and warehouse
 * role. Each picker is a separate activity whose result comes back through onActivityResult, keyed
 * by request code. Choosing an upstream value clears the values below it. On submit, the fields
 * the chosen role needs are checked and an asynchronous bind request is sent. Its reply goes to
 * bangdingHandler, which updates the cached user info and closes the screen on success.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvora.jngs.activity.single_gz_userinfo_data;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.MMKVUtils;
import com.renvora.plat.util.Tools;
import com.renvora.sdny.fabuwuzi.singlefanhuidata;
import com.renvora.sdny.sapbangding_gongchang.chengbenzhongxin_list_Activity;
import com.renvora.sdny.sapbangding_gongchang.gongchang_list_Activity;
import com.renvora.sdny.sapbangding_gongchang.singlechengbendata;
import com.renvora.sdny.sapbangding_gongchang.singlegongchangdata;
import com.renvora.sdny.sapbangding_kuangwugongsi.Caigouzu_list;
import com.renvora.sdny.sapbangding_kuangwugongsi.CangchuJueseActivity;
import com.renvora.sdny.sapbangding_kuangwugongsi.juese_activity;
import com.renvora.sdny.sapbangding_kuangwugongsi.kuangwugongsi_list_Activity;
import com.renvora.sdny.sapbangding_kuangwugongsi.singlecaigouzudata;
import com.renvora.sdny.sapbangding_kuangwugongsi.singlejuesedata;
import com.renvora.sdny.sapbangding_kuangwugongsi.singlekuangwugongsidata;
import com.renvora.sdny.sapbangding_kuangwugongsi.singlezhiwudata;
import com.renvora.sdny.sapbangding_kuangwugongsi.zhiwu_list_activity;
import com.renvora.sdny.sapbangding_kucundian.kucundian_list_Activity;
import com.renvora.sdny.sapbangding_kucundian.singlekucundiandata;
import com.renvora.sdnysqclient.R;

/**
 * Keeps every picked value as a display TextView plus a String id field, where an empty string
 * means "not chosen yet". Both validation and the visibility of the selector rows depend on the
 * role name held in panduan.
 */
public class sap_bangding_activity extends AbstractCwdtActivity_toolbar {

    private LinearLayout kucunxuanze;
    private TextView juesetextview;
    private EditText sapaccount_edit;
    private EditText sappwd_edit;
    private TextView chengben_edit;
    private TextView kuangwugongsi_text;
    private EditText username_edit;
    private TextView department_edit;
    private TextView kucundidian_text;
    /**
     * Factory id from the factory picker (request 2). It is emptied whenever the role or company
     * changes, and the storage-location picker refuses to open while it is empty.
     */
    public String gcbm = "";
    /**
     * Storage-location id from request 1. It is reset to empty when the role, company or factory
     * changes.
     */
    public String kcdd = "";
    /**
     * Purchasing-group id from request 11. It is cleared by the role, company, factory and
     * storage-location pickers. It is sent only for purchasing staff whose position name is 组长 or
     * 组员.
     */
    public String bu_men = "";
    /**
     * Position id from request 12. The matching display name is kept separately in pdzhiwu.
     */
    public String zhi_wu = "";
    /**
     * Cost-center id from request 3. It is cleared by every picker upstream of it, including the
     * purchasing-group picker.
     */
    public String cheng_ben = "";
    /**
     * Company type string returned with the chosen company. It decides whether the
     * purchasing-group row or the cost-center row is shown.
     */
    public String companytype = "";
    private LinearLayout gongchangxuanze;
    private TextView gongchang_text;
    private TextView zhiwu_edit;
    private LinearLayout chengben;

    private TextView tijiao_text;
    private LinearLayout juese;

    private LinearLayout qiyu;
    private LinearLayout gongsixuanze;//矿物公司
    private LinearLayout ll_cangkurole;//出库审批角色
    private TextView tv_cangkurole;//出库审批角色
    private LinearLayout bumenxuanze;
    private LinearLayout zhiwu;
    /**
     * Code of the chosen company. It is sent as kuwugongsi and passed to the factory and
     * cost-center pickers.
     */
    private String kuangwu_bianhao = "";
    /**
     * Role name, not id, of the chosen role. Every role-specific branch compares it with the three
     * role names 物资公司仓储人员, 物资公司采购人员 and 矿井用户.
     */
    private String panduan = "";
    /**
     * Position display name. It is compared with 组长, 组员 and 经理 to decide whether a purchasing
     * group or cost center is required or shown.
     */
    private String pdzhiwu = "";
    private String pdzhiwucb = "";
    /**
     * Role id sent as roleid. An empty value blocks the company and warehouse-role pickers.
     */
    private String jue_se = "";
    private String cangku_roleid = "";//出库审批角色id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListener, because the listeners are attached to views that
        // initView looks up with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_bangding_activity);
        initView();
        setListener();
    }

    private void setListener() {
        // The role picker is the entry point of the form. Its result (request 22) resets all the
        // other selections.
        juese.setOnClickListener(v -> {
            Intent it = new Intent(this, juese_activity.class);
            startActivityForResult(it, 22);
        });
        // Forces the SAP account field to upper case as the user types. For example, typing "ab1"
        // shows "AB1".
        sapaccount_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself before calling setText, because setText would
                // otherwise fire onTextChanged again and recurse without end. It re-attaches
                // afterwards.
                sapaccount_edit.removeTextChangedListener(this);
                sapaccount_edit.setText(s.toString().toUpperCase());
                // Moves the cursor to the end after the text is replaced, since setText would
                // otherwise leave it at the start.
                sapaccount_edit.setSelection(s.toString().length());
                sapaccount_edit.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Checks the form before sending anything. The three text fields are checked first, then
        // the role, then the fields that the role needs. The first missing value shows a toast and
        // stops the submit.
        tijiao_text.setOnClickListener(v -> {
            if (TextUtils.isEmpty(sapaccount_edit.getText())) {
                Tools.ShowToast("请填写SAP账号！");
                return;
            }
            if (TextUtils.isEmpty(sappwd_edit.getText())) {
                Tools.ShowToast("请填写SAP密码！");
                return;
            }
            if (TextUtils.isEmpty(username_edit.getText())) {
                Tools.ShowToast("请填写您的姓名！");
                return;
            }


            // A role counts as unchosen while the label still shows its placeholder text 角色. This
            // test reads the label, not jue_se.
            if ("角色".equals(juesetextview.getText().toString())) {
                Tools.ShowToast("请选择角色！");
                return;
            }

            // Warehouse staff need a company, a factory, a storage location and a warehouse
            // approval role. They need no position.
            if ("物资公司仓储人员".equals(panduan)) {

                if ("".equals(kuangwu_bianhao)) {
                    Tools.ShowToast("请选择单位！");
                    return;
                }

                if ("".equals(gcbm)) {
                    Tools.ShowToast("请选择工厂！");
                    return;
                }
                if ("".equals(kcdd)) {
                    Tools.ShowToast("请选择库存地点！");
                    return;
                }
                if ("".equals(cangku_roleid)) {
                    Tools.ShowToast("请选择您的仓储角色！");
                    return;
                }


            }
            // Purchasing staff need a company, a factory and a position. A purchasing group is
            // needed only when the position name is 组长 or 组员, so a 经理 can submit without one.
            if ("物资公司采购人员".equals(panduan)) {

                if ("".equals(kuangwu_bianhao)) {
                    Tools.ShowToast("请选择单位！");
                    return;
                }

                if ("".equals(gcbm)) {
                    Tools.ShowToast("请选择工厂！");
                    return;
                }
                if ("".equals(zhi_wu)) {
                    Tools.ShowToast("请填写您的职务！");
                    return;
                }
                if ("组长".equals(pdzhiwu) || "组员".equals(pdzhiwu)) {
                    if ("".equals(bu_men)) {
                        Tools.ShowToast("请填写您的采购组！");
                        return;
                    }
                }

            }
            // Mine users need a company, a factory, a storage location and a position. A cost
            // center is needed only for the 组长 or 组员 positions. For example, a mine user with
            // position 经理 and an empty cheng_ben passes this check.
            if ("矿井用户".equals(panduan)) {
                if ("".equals(kuangwu_bianhao)) {
                    Tools.ShowToast("请选择单位！");
                    return;
                }
                if ("".equals(gcbm)) {
                    Tools.ShowToast("请选择工厂！");
                    return;
                }
                if ("".equals(kcdd)) {
                    Tools.ShowToast("请选择库存地点！");
                    return;
                }
                if ("".equals(zhi_wu)) {
                    Tools.ShowToast("请填写您的职务！");
                    return;
                }
                if ("组长".equals(pdzhiwu) || "组员".equals(pdzhiwu)) {
                    if ("".equals(cheng_ben)) {
                        Tools.ShowToast("请填写您的成本中心！");
                        return;
                    }
                }

            }

            // The request is built only once every check that applies to the role has passed.
            chuangjianshangquandata();
        });
        // Opens the cost-center picker. It only does so when no purchasing group is chosen or the
        // role is not 矿井用户, and only after company, factory, storage location and position are all
        // set.
        chengben.setOnClickListener(v -> {
            if ("".equals(bu_men) || (!"矿井用户".equals(panduan))) {
                if ("".equals(kuangwu_bianhao)) {
                    Tools.ShowToast("请先选择单位！");
                    return;
                }
                if ("".equals(gcbm)) {
                    Tools.ShowToast("请选择工厂！");
                    return;
                }
                if ("".equals(kcdd)) {
                    Tools.ShowToast("请选择库存地点！");
                    return;
                }

                if ("".equals(zhi_wu)) {
                    Tools.ShowToast("请填写您的职务！");
                    return;
                }

                // The picker gets the company code, so the list it shows depends on the chosen
                // company.
                Intent it = new Intent(this, chengbenzhongxin_list_Activity.class);
                it.putExtra("kw_bh", kuangwu_bianhao);
                startActivityForResult(it, 3);
            }
        });
        // The factory picker needs a chosen company, and it receives the company code so it can
        // list that company's factories.
        gongchangxuanze.setOnClickListener(v -> {
            if ("".equals(kuangwu_bianhao)) {
                Toast.makeText(this, "请先选择矿物公司", Toast.LENGTH_SHORT).show();
            } else {
                if ("".equals(jue_se)) {
                    Toast.makeText(this, "请先选择矿物公司", Toast.LENGTH_SHORT).show();
                }
                if ("矿井用户".equals(pdzhiwu)) {
                    bumenxuanze.setVisibility(View.GONE);
                }
                Intent it = new Intent(this, gongchang_list_Activity.class);
                it.putExtra("kuangwu_bianhao", kuangwu_bianhao);
                startActivityForResult(it, 2);
            }

        });
        // The storage-location picker opens only after a factory is chosen, and it receives the
        // factory id.
        kucunxuanze.setOnClickListener(v -> {
            if ("".equals(gcbm)) {
                Toast.makeText(this, "请先选择工厂", Toast.LENGTH_SHORT).show();
            } else {
                Intent it = new Intent(this, kucundian_list_Activity.class);
                it.putExtra("gcbm", gcbm);
                startActivityForResult(it, 1);
            }
        });
        // Sends comtype "1" for either materials-company role and "2" for mine users, so the
        // company list matches the role.
        gongsixuanze.setOnClickListener(v -> {
            if ("".equals(jue_se)) {
                Toast.makeText(this, "请先选择角色", Toast.LENGTH_SHORT).show();
            } else {
                Intent it = new Intent(this, kuangwugongsi_list_Activity.class);
                if ("物资公司采购人员".equals(panduan) || "物资公司仓储人员".equals(panduan)) {
                    it.putExtra("comtype", "1");
                } else if ("矿井用户".equals(panduan)) {
                    it.putExtra("comtype", "2");
                }
                startActivityForResult(it, 10);
            }

        });

        // The warehouse approval role picker (request 23) needs a role to be chosen first.
        ll_cangkurole.setOnClickListener(v -> {
            if ("".equals(jue_se)) {
                Toast.makeText(this, "请先选择角色", Toast.LENGTH_SHORT).show();
            } else {
                Intent it = new Intent(this, CangchuJueseActivity.class);
                startActivityForResult(it, 23);
            }

        });

        // Opens the purchasing-group picker when no group is chosen yet or the role is purchasing
        // staff. Company, factory and position must be set first, and the list is filtered by
        // factory id.
        bumenxuanze.setOnClickListener(v -> {
            if ("".equals(bu_men) || "物资公司采购人员".equals(panduan)) {
                if ("".equals(kuangwu_bianhao)) {
                    Tools.ShowToast("请先选择单位！");
                    return;
                }
                if ("".equals(gcbm)) {
                    Tools.ShowToast("请选择工厂！");
                    return;
                }
                if ("".equals(zhi_wu)) {
                    Tools.ShowToast("请填写您的职务！");
                    return;
                }
                Intent it = new Intent(this, Caigouzu_list.class);
                it.putExtra("factoryid", gcbm);

                startActivityForResult(it, 11);
            }
        });
        // The position picker needs no earlier choice. Its result (request 12) updates both the
        // position id and the position name.
        zhiwu.setOnClickListener(v -> {
            Intent it = new Intent(this, zhiwu_list_activity.class);
            startActivityForResult(it, 12);
        });
    }

    /**
     * Looks up every view used by the listeners and by onActivityResult. It must finish before
     * setListener attaches any listener.
     */
    private void initView() {
        // Sets up the toolbar base class so that SetAppTitle has a title bar to write to.
        PrepareComponents();
        SetAppTitle("SAP绑定");
        kucundidian_text = findViewById(R.id.kucundidian_text);
        gongchangxuanze = findViewById(R.id.gongchangxuanze);
        kucunxuanze = findViewById(R.id.kucunxuanze);
        bumenxuanze = findViewById(R.id.bumenxuanze);

        ll_cangkurole = findViewById(R.id.ll_cangkurole);
        tv_cangkurole = findViewById(R.id.tv_cangkurole);

        gongchang_text = findViewById(R.id.gongchang_text);
        sapaccount_edit = findViewById(R.id.sapaccount_edit);
        sappwd_edit = findViewById(R.id.sappwd_edit);
        gongsixuanze = findViewById(R.id.gongsixuanze);
        kuangwugongsi_text = findViewById(R.id.kuwugongsi_text);
        username_edit = findViewById(R.id.username_edit);
        department_edit = findViewById(R.id.department_edit);
        zhiwu = findViewById(R.id.zhiwu);
        zhiwu_edit = findViewById(R.id.zhiwu_edit);
        juese = findViewById(R.id.juese);
        chengben_edit = findViewById(R.id.chengben_edit);
        chengben = findViewById(R.id.chengben);
        juesetextview = findViewById(R.id.juesetextview);
        tijiao_text = findViewById(R.id.tijiao_text);
        qiyu = findViewById(R.id.qiyu);
        // Hides this section until a role is chosen. Every branch of the role result (request 22)
        // makes it visible again.
        qiyu.setVisibility(View.GONE);


    }

    //sap绑定事件
    private void chuangjianshangquandata() {
        // The progress dialog stays up until bangdingHandler closes it, whatever the outcome of
        // the request.
        showProgressDialog("", "SAP绑定中，请稍后...");
        setsapbangdingData san = new setsapbangdingData();
        san.username = username_edit.getText().toString();
        san.sapaccount = sapaccount_edit.getText().toString();
        san.sappwd = sappwd_edit.getText().toString();
        // The role id is always sent. The block below adds only the fields that the selected role
        // uses and leaves the rest unset.
        san.roleid = jue_se;
        if ("物资公司仓储人员".equals(panduan)) {
            san.kuwugongsi = kuangwu_bianhao;
            san.factoryid = gcbm;
            san.storeplaceid = kcdd;
            san.cangku_roleid = cangku_roleid;
        } else if ("物资公司采购人员".equals(panduan)) {
            san.kuwugongsi = kuangwu_bianhao;
            san.factoryid = gcbm;
            // The purchasing group is attached only for 组长 and 组员, matching the rule used when the
            // form is checked.
            if ("组长".equals(pdzhiwu) || "组员".equals(pdzhiwu)) {
                san.caigouzu_id = bu_men;
            }
            san.zhiwu = zhi_wu;
        } else if ("矿井用户".equals(panduan)) {
            san.kuwugongsi = kuangwu_bianhao;
            san.factoryid = gcbm;
            san.storeplaceid = kcdd;
            // The cost center is attached only for 组长 and 组员, as in the submit check.
            if ("组长".equals(pdzhiwu) || "组员".equals(pdzhiwu)) {
                san.chengbencenter_id = cheng_ben;
            }
            san.zhiwu = zhi_wu;
        }

        // The request reports back through bangdingHandler. The handler expects msg.arg1 and a
        // singlefanhuidata in msg.obj.
        san.dataHandler = bangdingHandler;
        san.RunDataAsync();


    }

    private Handler bangdingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 equal to 0 means a reply arrived. Any other value shows a generic error toast
            // and leaves the form open so the user can retry.
            if (msg.arg1 == 0) {
                singlefanhuidata backinfo = (singlefanhuidata) msg.obj;

                // A positive returned id means the binding succeeded. Otherwise the server message
                // in backinfo.msg is added to the failure toast.
                if (backinfo.id > 0) {
                    Tools.ShowToast("绑定成功");
                    single_gz_userinfo_data gz_userinfo = new single_gz_userinfo_data();
                    // Reloads the stored user JSON, replaces only the SAP account, and saves it
                    // back. The in-memory Const.gz_userinfo and the stored copy therefore agree.
                    gz_userinfo.fromJsonStr(MMKVUtils.getString("userinfo_gz").toString());
                    gz_userinfo.usr_sap_account = sapaccount_edit.getText().toString();
                    Const.gz_userinfo = gz_userinfo;
                    MMKVUtils.putString("userinfo_gz", gz_userinfo.toJsonObject().toString());
                    // Sends both a login-success broadcast and a binding-success broadcast, so
                    // that receivers listening for either one can refresh.
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_LOGIN_SUCCESS");
                    Tools.SendBroadCast(getApplicationContext(), "BROADCAST_SAP_BINDING_SUCCESS");
                    // Returns RESULT_OK to the caller before closing, so the caller can tell that
                    // the binding succeeded.
                    setResult(RESULT_OK);
                    sap_bangding_activity.this.finish();
                } else {
                    Tools.ShowToast("绑定失败，" + backinfo.msg);
                }
            } else {
                Tools.ShowToast("数据获取出错，请返回重试！");
            }
            // Runs on every path, including success after finish, so the dialog opened in
            // chuangjianshangquandata never stays on screen.
            closeProgressDialog();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches one picker started in setListener. resultCode is never
        // checked: a null data Intent is the only sign that the user cancelled. The cast inside
        // each try may fail, and any exception is shown as a toast instead of crashing.
        switch (requestCode) {
            case 1:
                try {
                    // Choosing a storage location also clears the purchasing group and cost
                    // center, so neither can stay linked to a different location.
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        singlekucundiandata singlekucundiandata = (singlekucundiandata) bd.get("datas");
                        kucundidian_text.setText(singlekucundiandata.name);
                        kcdd = singlekucundiandata.id;
                        department_edit.setText("采购组");
                        bu_men = "";
                        chengben_edit.setText("成本中心");
                        cheng_ben = "";
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 2:
                try {
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        singlegongchangdata singlegongchangdata = (singlegongchangdata) bd.get("datas");
                        gongchang_text.setText(singlegongchangdata.name);
                        // A new factory clears the storage location, purchasing group and cost
                        // center, because all of them depend on the factory.
                        gcbm = singlegongchangdata.id;//工厂id
                        kucundidian_text.setText("");
                        kcdd = "";//库存地点id
                        department_edit.setText("采购组");
                        bu_men = ""; //部门id
                        chengben_edit.setText("成本中心");
                        cheng_ben = "";

                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 3:
                try {
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        singlechengbendata singlechengbendata = (singlechengbendata) bd.get("datas");
                        chengben_edit.setText(singlechengbendata.name);
                        cheng_ben = singlechengbendata.id;
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 10:
                try {
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        singlekuangwugongsidata singlekuangwugongsidata = (singlekuangwugongsidata) bd.get("datas");
                        kuangwugongsi_text.setText(singlekuangwugongsidata.name);
                        // A new company resets the factory and everything below it, and it also
                        // sets which one of the purchasing-group and cost-center rows is shown.
                        kuangwu_bianhao = singlekuangwugongsidata.kuangwu_bianhao;
                        companytype = singlekuangwugongsidata.companytype;
                        // For a materials company the purchasing-group row is shown. It is hidden
                        // again for warehouse staff or a 经理 position, and the cost-center row is
                        // always hidden.
                        if ("物资公司".equals(companytype)) {
                            chengben.setVisibility(View.GONE);
                            bumenxuanze.setVisibility(View.VISIBLE);
                            if ("物资公司仓储人员".equals(panduan)) {
                                bumenxuanze.setVisibility(View.GONE);
                            }
                            if ("经理".equals(pdzhiwu)) {
                                bumenxuanze.setVisibility(View.GONE);
                            }
                        }
                        // For a mine company it is the other way round: the cost-center row is
                        // shown unless the position is 经理, and the purchasing-group row is hidden.
                        if ("矿井".equals(companytype)) {
                            bumenxuanze.setVisibility(View.GONE);
                            chengben.setVisibility(View.VISIBLE);
                            if ("经理".equals(pdzhiwu)) {
                                chengben.setVisibility(View.GONE);
                            }
                        }

                        // Clears everything downstream of the company, so a factory or location
                        // chosen under the previous company cannot be submitted.
                        kucundidian_text.setText("");
                        kcdd = "";
                        gongchang_text.setText("");
                        gcbm = "";
                        department_edit.setText("采购组");
                        chengben_edit.setText("成本中心");
                        cheng_ben = "";
                        bu_men = "";


                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 11:
                try {
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        singlecaigouzudata singlecaigouzudata = (singlecaigouzudata) bd.get("datas");
                        department_edit.setText(singlecaigouzudata.name);
                        bu_men = singlecaigouzudata.id;
                        chengben_edit.setText("成本中心");
                        cheng_ben = "";
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 12:
                if (data != null) {
                    try {
                        Bundle bd = data.getExtras();
                        singlezhiwudata singlezhiwudata = (singlezhiwudata) bd.get("datas");
                        zhiwu_edit.setText(singlezhiwudata.name);
                        zhi_wu = singlezhiwudata.id;
                        pdzhiwu = singlezhiwudata.name;
                        if ("物资公司采购人员".equals(panduan)) {
                            // The row depends on the label text just set. It is shown for any real
                            // position other than 经理, and hidden for 经理 or the placeholder 选择职务.
                            if (!"经理".equals(zhiwu_edit.getText().toString()) && !"选择职务".equals(zhiwu_edit.getText().toString())) {
                                bumenxuanze.setVisibility(View.VISIBLE);
                            } else {
                                bumenxuanze.setVisibility(View.GONE);

                            }
                        }
                        if ("矿井用户".equals(panduan)) {
                            // The same rule as above, applied to the cost-center row for mine
                            // users.
                            if (!"经理".equals(zhiwu_edit.getText().toString()) && !"选择职务".equals(zhiwu_edit.getText().toString())) {
                                chengben.setVisibility(View.VISIBLE);
                            } else {
                                chengben.setVisibility(View.GONE);

                            }
                        }


                    } catch (Exception e) {
                        Tools.ShowToast(e.toString());
                    }
                }
                break;
//角色
            case 22:
                try {
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        singlejuesedata singlejuesedata = (singlejuesedata) bd.get("datas");
                        juesetextview.setText(singlejuesedata.rolename);
                        // panduan takes the role name, and every later branch compares against it.
                        // jue_se takes the id that is actually sent.
                        panduan = singlejuesedata.rolename;//角色名称判断角色
                        jue_se = singlejuesedata.id;//角色id
                        // Each of the three role names shows its own set of rows. A role name that
                        // matches none of them leaves the row visibility as it was, although the
                        // selections below are still cleared.
                        if ("物资公司仓储人员".equals(singlejuesedata.rolename)) {//仓储
                            qiyu.setVisibility(View.VISIBLE);
                            gongsixuanze.setVisibility(View.VISIBLE);
                            ll_cangkurole.setVisibility(View.VISIBLE);
                            gongchangxuanze.setVisibility(View.VISIBLE);
                            kucunxuanze.setVisibility(View.VISIBLE);
                            bumenxuanze.setVisibility(View.GONE);
                            chengben.setVisibility(View.GONE);
                            zhiwu.setVisibility(View.GONE);
                        } else if ("物资公司采购人员".equals(singlejuesedata.rolename)) {
                            qiyu.setVisibility(View.VISIBLE);
                            gongsixuanze.setVisibility(View.VISIBLE);
                            gongchangxuanze.setVisibility(View.VISIBLE);
                            zhiwu.setVisibility(View.VISIBLE);
                            bumenxuanze.setVisibility(View.VISIBLE);
                            kucunxuanze.setVisibility(View.GONE);
                            chengben.setVisibility(View.GONE);
                            ll_cangkurole.setVisibility(View.GONE);


                        } else if ("矿井用户".equals(singlejuesedata.rolename)) {
                            qiyu.setVisibility(View.VISIBLE);
                            gongsixuanze.setVisibility(View.VISIBLE);
                            gongchangxuanze.setVisibility(View.VISIBLE);
                            kucunxuanze.setVisibility(View.VISIBLE);
                            zhiwu.setVisibility(View.VISIBLE);
                            chengben.setVisibility(View.VISIBLE);
                            bumenxuanze.setVisibility(View.GONE);
                            ll_cangkurole.setVisibility(View.GONE);

                        }
                        // Changing the role resets every downstream selection, including the
                        // position and the warehouse role, and puts the placeholder labels back on
                        // screen.
                        kuangwugongsi_text.setText("单位");
                        kuangwu_bianhao = "";

                        kucundidian_text.setText("");
                        kcdd = "";
                        gongchang_text.setText("");
                        gcbm = "";

                        //仓储角色信息
                        tv_cangkurole.setText("");
                        cangku_roleid = "";


                        department_edit.setText("采购组");
                        bu_men = "";
                        chengben_edit.setText("成本中心");
                        cheng_ben = "";
                        bu_men = "";
                        zhiwu_edit.setText("选择职务");
                        zhi_wu = "";
                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            case 23:
                try {
                    if (data != null) {
                        Bundle bd = data.getExtras();
                        ChukuShenpiRoleBean chukuRolebean = (ChukuShenpiRoleBean) bd.get("datas");
                        tv_cangkurole.setText(chukuRolebean.cangku_rolename);
                        cangku_roleid = chukuRolebean.cangku_roleid;//角色id

                    }
                } catch (Exception e) {
                    Tools.ShowToast(e.toString());
                }
                break;
            default:
                break;
        }

        // The call to super runs after the switch for every request code, including ones this
        // screen did not start.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
