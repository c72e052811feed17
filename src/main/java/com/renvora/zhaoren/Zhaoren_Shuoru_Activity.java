/*
 * Screen with a single input field and a query button that opens Zhaoren_Main_Activity with the
 * typed text under the extra key "dingdanhao".
 */
package com.renvora.zhaoren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvora.jngs.util.AbstractCwdtActivity_toolbar;
import com.renvora.jngs.util.EditText_Del;
import com.renvora.sdnysqclient.R;

public class Zhaoren_Shuoru_Activity extends AbstractCwdtActivity_toolbar {
    private EditText_Del dingdanhao;
    private Button chaxun_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhaoren_activity);
        PrepareComponents();
        SetAppTitle("找人");

        dingdanhao = (EditText_Del)findViewById(R.id.dingdanhao);
        chaxun_btn = (Button)findViewById(R.id.chaxun_btn);
        chaxun_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is tapped, not in onCreate, so whatever is in
                // the field at that moment is sent, an empty string included, with no check before
                // launching.
                String dh = dingdanhao.getText().toString();
                Intent newIntent = new Intent(Zhaoren_Shuoru_Activity.this,Zhaoren_Main_Activity.class);
                newIntent.putExtra("dingdanhao",dh);
                startActivity(newIntent);
            }
        });
    }
}
