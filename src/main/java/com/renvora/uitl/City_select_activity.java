/*
 * Shows the city selection screen: it inflates its layout, runs the base activity's component
 * preparation, then sets the title text.
 */
package com.renvora.uitl;

import android.os.Bundle;

import com.bangongoa.yuxin.gongzuoliu.R;
import com.renvora.plat.view.AbstractCwdtActivity;

/**
 * 城市选择器
 */
public class City_select_activity extends AbstractCwdtActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_select_activity);
        PrepareComponents();
        SetAppTitle("城市选择");

    }


}
