/*
 * Forwards each launch straight to splashactivity, passing on none of the incoming intent's data
 * and not finishing itself.
 */
package com.renvora.jngs.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvora.sdny.citiao.common.BaseAppCompatActivity;

public class UrlOpenActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this,splashactivity.class);
        startActivity(intent);



    }
}
