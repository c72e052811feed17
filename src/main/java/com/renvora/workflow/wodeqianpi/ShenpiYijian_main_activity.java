/*
 * Collects an approval opinion plus two lists of user ids, approvers and CC recipients, and
 * returns them to the calling screen. Each list lives in a LinearLayout that ends with an add
 * tile. Tapping the tile opens the organisation picker with request 302 or 303 and removes the
 * tile. onActivityResult then turns each picked user into a chip tagged with the user id, adds
 * that id to shenpirenList or chaosongrenList and appends a new add tile. The confirm button
 * requires a non-empty opinion, joins both lists into comma strings and opens a dialog whose left
 * button sends them back with RESULT_OK.
 */
package com.renvora.workflow.wodeqianpi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvora.plat.activity.MyDialog;
import com.renvora.plat.util.ResourceUtils;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.tongxunluxuanze.gw_zuzhijigou_xuanze;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShenpiYijian_main_activity extends AbstractCwdtActivity {
    public LayoutInflater inflater;
    /**
     * Approver user ids in the order their chips were added; ShowRenView appends without checking
     * for duplicates, and removeview drops one copy.
     */
    public ArrayList<String> shenpirenList = new ArrayList();
    public ArrayList<String> chaosongrenList = new ArrayList();
    private EditText yijian_et;
    private LinearLayout shengpiren_l;
    private LinearLayout chongsongren_l;
    /**
     * Last picker result for approvers, keyed by user id with the display name as value; it is
     * replaced on each pick, while the chips and shenpirenList keep growing.
     */
    private HashMap<String, String> yixuanren_xuanze = new HashMap<String, String>();
    private HashMap<String, String> cs_yixuanren_xuanze = new HashMap<String, String>();
    private String selectedUsers;
    private String chaosong_selectedUsers;
    private Button queding_btn;
    private String btnname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shenpiyijian_main_activity);

        PrepareComponents();
        SetAppTitle("审批意见");
        inflater = LayoutInflater.from(this);
        btnname = getIntent().getStringExtra(btnname);
        initview();
        initshengpirenView();
        initchaosongView();

    }

    private void initview() {
        yijian_et = (EditText) findViewById(R.id.yijian_et);
        chongsongren_l = (LinearLayout) findViewById(R.id.chongsongren_l);
        shengpiren_l = (LinearLayout) findViewById(R.id.shengpiren_l);

        queding_btn = (Button) findViewById(R.id.queding_btn);
        queding_btn.setText("确认");
        queding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only an empty string is rejected; an opinion made of spaces passes.
                if ("".equals(yijian_et.getText().toString())) {
                    Tools.ShowToast("请填写审批意见");
                    return;
                }
                // Both strings are rebuilt from the lists on every tap, so tapping again does not
                // append twice; ids "12" and "34" give "12,34," with the trailing comma kept.
                selectedUsers = "";
                chaosong_selectedUsers = "";
                if (shenpirenList.size() > 0) {
                    for (int i = 0; i < shenpirenList.size(); i++) {
                        String ren = shenpirenList.get(i);
                        selectedUsers = selectedUsers + ren + ",";
                    }
                }

                if (chaosongrenList.size() > 0) {
                    for (int i = 0; i < chaosongrenList.size(); i++) {
                        String chaosong_ren = chaosongrenList.get(i);
                        chaosong_selectedUsers = chaosong_selectedUsers + chaosong_ren + ",";
                    }
                }

                // Nothing is returned here; the result is set only by the dialog's left button.
                Mydialog_shanchu("是否确认", "确认", "取消");
            }
        });

    }

    private void initshengpirenView() {
        AddRenView();

    }

    private void AddRenView() {
        // Inflated without a parent; the same add_yuan_view layout serves both sections.
        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add_im = (ImageView) addview.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShenpiYijian_main_activity.this, gw_zuzhijigou_xuanze.class);
                intent.putExtra("intent", "one");
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 302);
                // The add tile is removed before the result arrives, so every path in
                // onActivityResult for 302 must add a tile back or the section loses it.
                removeview(addview);
            }
        });
        shengpiren_l.addView(addview);
    }

    /**
     * Removes the view and one copy of its tag id from shenpirenList, the one its chip added. The
     * add tile has no tag, so removing it leaves the list unchanged.
     */
    private void removeview(View view) {
        try {
            shengpiren_l.removeView(view);
            String userid = (String) view.getTag();
            for (int i = 0; i < shenpirenList.size(); i++) {
                if (shenpirenList.get(i).equals(userid)) {
                    shenpirenList.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a chip for one picked approver; its remove icon calls removeview, which needs the tag
     * set below to find the id.
     */
    private void ShowRenView(String realname, String userid) {
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        final ImageView touxiang_im = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu_im = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView name = (TextView) shourenview.findViewById(R.id.name);

        name.setText(realname);

        yichu_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeview(shourenview);
            }
        });
        shenpirenList.add(userid);
        shourenview.setTag(userid);
        shengpiren_l.addView(shourenview);
        // Runs once per chip, so a pick of three users leaves each chip followed by its own add
        // tile.
        AddRenView();
    }
    //-----------------------------------------------------------抄送人员 --------------------------------------------------------------------

    private void initchaosongView() {

        AddChao_RenView();

    }

    private void AddChao_RenView() {

        final View addview = inflater.inflate(ResourceUtils.getLayoutId(this, "add_yuan_view"), null);
        ImageView add_im = (ImageView) addview.findViewById(R.id.add_im);
        add_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShenpiYijian_main_activity.this, gw_zuzhijigou_xuanze.class);
                intent.putExtra("intent", "one");
                intent.putExtra("worktype", "dz");
                startActivityForResult(intent, 303);
                remove_csview(addview);
            }
        });
        chongsongren_l.addView(addview);

    }

    /**
     * Works like removeview for the CC list, but the scan continues after a match instead of
     * stopping at the first one.
     */
    private void remove_csview(View view) {
        try {
            chongsongren_l.removeView(view);
            String userid = (String) view.getTag();
            for (int i = 0; i < chaosongrenList.size(); i++) {
                if (chaosongrenList.get(i).equals(userid)) {
                    chaosongrenList.remove(i);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * CC counterpart of ShowRenView: adds the id to chaosongrenList, tags the chip and appends a
     * fresh add tile.
     */
    private void Show_Cs_RenView(String realname, String userid) {
        final View shourenview = inflater.inflate(ResourceUtils.getLayoutId(this, "renyuan_view"), null);
        final ImageView touxiang_im = (ImageView) shourenview.findViewById(R.id.touxiang_im);
        ImageView yichu_im = (ImageView) shourenview.findViewById(R.id.yichu_im);
        TextView name = (TextView) shourenview.findViewById(R.id.name);
        name.setText(realname);
        yichu_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remove_csview(shourenview);
            }
        });
        chaosongrenList.add(userid);
        shourenview.setTag(userid);
        chongsongren_l.addView(shourenview);
        AddChao_RenView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent means the picker closed without a result, so the add tile removed on
        // launch is put back before the return below.
        if (requestCode == 302 && data == null) {
            AddRenView();
        }
        if (requestCode == 303 && data == null) {
            AddChao_RenView();
        }
        if (data == null) {
            return;
        }

        // The picker puts its selection under "yixuanren" as a HashMap from user id to name;
        // resultCode is not consulted.
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            case 302:
                // Clearing this has no lasting effect, since the confirm button rebuilds it from
                // shenpirenList.
                selectedUsers = "";
                yixuanren_xuanze = (HashMap<String, String>) bundle.get("yixuanren");
                if (yixuanren_xuanze.size() == 0) {
                    AddRenView();
                    return;
                }

                // HashMap iteration order decides the chip order and therefore the order of ids in
                // the returned string.
                for (Map.Entry<String, String> chengyuan : yixuanren_xuanze.entrySet()) {
                    ShowRenView(chengyuan.getValue(), chengyuan.getKey());
                }
                break;
            case 303:
                chaosong_selectedUsers = "";
                cs_yixuanren_xuanze = (HashMap<String, String>) bundle.get("yixuanren");
                if (cs_yixuanren_xuanze.size() == 0) {
                    AddChao_RenView();
                    return;
                }

                for (Map.Entry<String, String> chaosrenyuan : cs_yixuanren_xuanze.entrySet()) {
                    Show_Cs_RenView(chaosrenyuan.getValue(), chaosrenyuan.getKey());
                }
                break;
        }

    }

    //-------------------------------------------------------------自定dialog提示-------------------------------------------------------------
    private void Mydialog_shanchu(String title, String btn_name, String pname) {
        // MyDialog receives the title and the left and right button texts, here "是否确认", "确认" and
        // "取消", and the left button is the one that confirms.
        MyDialog myDialog = new MyDialog(this, R.style.MyDialog, title, btn_name, pname, new MyDialog.DialogClickListener() {
            @Override
            public void onLeftBtnClick(Dialog dialog) {
                Intent intent = new Intent();
                // Result extras "shenpiUsers", "chaosongUsers" and "yijian"; each user string ends
                // with a comma when non-empty and is empty when no one was picked.
                intent.putExtra("shenpiUsers", selectedUsers);
                intent.putExtra("chaosongUsers", chaosong_selectedUsers);
                intent.putExtra("yijian", yijian_et.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(Dialog dialog) {

                // Cancelling only closes the dialog, leaving the opinion and chips in place for
                // another try.
                dialog.dismiss();
            }

            @Override
            public void onguanbiBtnClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        myDialog.show();
    }

    //------------------------------------------------------------自定义dialog提示end------------------------------------------------------------


}
