/*
 * Shows a single static layout with no data loading, listeners or returned result.
 */
package com.renvora.sdny.shichang.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvora.sdnysqclient.R;

public class XZshichangyefanwei_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzshichangyefanwei_);

    }

}
