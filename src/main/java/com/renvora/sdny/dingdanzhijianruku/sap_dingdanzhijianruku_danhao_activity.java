/*
 * Screen where the user types an order number. After a length check, it opens
 * sap_dingdanzhijianruku_activity and passes the text as the "ebeln" extra.
 */
package com.renvora.sdny.dingdanzhijianruku;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

public class sap_dingdanzhijianruku_danhao_activity extends AbstractCwdtActivity_toolbar {


    private EditText songhuotongzhidan_edit;
    private Button chaxun_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_dingdanzhijianruku_danhao);
        PrepareComponents();
        SetAppTitle("订单入库");
        // Views are looked up after setContentView, because before that the layout is not inflated
        // and findViewById would return null.
        songhuotongzhidan_edit = findViewById(R.id.songhuotongzhidan_edit);
        chaxun_btn = findViewById(R.id.chaxun_btn);

        chaxun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input returns quietly with no toast. Any other text must be exactly 10
                // characters, or a toast asks for a 10-digit order number and nothing is opened.
                if (TextUtils.isEmpty(songhuotongzhidan_edit.getText())) {
                    return;
                } else if (TextUtils.isEmpty(songhuotongzhidan_edit.getText())||songhuotongzhidan_edit.getText().toString().length() != 10) {
                    Tools.ShowToast("请输入10位订单号！");
                    return;
                }
                Intent intent = new Intent(sap_dingdanzhijianruku_danhao_activity.this,sap_dingdanzhijianruku_activity.class);
                // The raw text, not trimmed, goes under the key "ebeln".
                intent.putExtra("ebeln",songhuotongzhidan_edit.getText().toString());
                startActivity(intent);
            }
        });
    }


}
