/*
 * Screen where the user types a supplier delivery notice number before goods receipt; the search
 * button checks the input and only opens sap_zhijianruku_activity when it is exactly 10 characters
 * long.
 */
package com.renvora.sdny.nengyuan_sap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.plat.util.Tools;
import com.renvora.sdnysqclient.R;

public class sap_zhijianruku_danhao_activity extends AbstractCwdtActivity_toolbar {
    private EditText songhuotongzhidan_edit;
    private Button chaxun_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sap_zhijianruku_danhao);
        PrepareComponents();
        SetAppTitle("入库");
        songhuotongzhidan_edit=(EditText) findViewById(R.id.songhuotongzhidan_edit);
        chaxun_btn=(Button) findViewById(R.id.chaxun_btn);
        chaxun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored on purpose: no toast and no navigation, so tapping search
                // on a blank field does nothing.
                if (TextUtils.isEmpty(songhuotongzhidan_edit.getText())){

                }else if (!TextUtils.isEmpty(songhuotongzhidan_edit.getText())&&songhuotongzhidan_edit.getText().toString().length()!=10){
                    Tools.ShowToast("请输入10位供应商送货通知单号！");
                }else{
                    Intent intent = new Intent(sap_zhijianruku_danhao_activity.this, sap_zhijianruku_activity.class);
                    // The raw 10-character text is handed on under the key "vbeln", which the next
                    // screen reads as the delivery number.
                    intent.putExtra("vbeln",songhuotongzhidan_edit.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }
}
