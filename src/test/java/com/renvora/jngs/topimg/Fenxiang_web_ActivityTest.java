package com.renvora.jngs.topimg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Fenxiang_web_ActivityTest {

    /** A promotion slide of the home carousel opens its page with the promotion's title in the bar. */
    @Test
    public void promotionPageShowsItsTitle() {
        singletuiguangitem promotion = new singletuiguangitem(); // as NewMain_listFragment hands a type 3 slide on
        promotion.tg_title = "春季推广";
        promotion.tg_content = "/tuiguang/1.html";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Fenxiang_web_Activity.class).putExtra("tuiguangdata", promotion);
        Fenxiang_web_Activity a = Robolectric.buildActivity(Fenxiang_web_Activity.class, start).setup().get();
        assertEquals("春季推广", ((TextView) a.findViewById(R.id.apptitle)).getText().toString());
    }
}
