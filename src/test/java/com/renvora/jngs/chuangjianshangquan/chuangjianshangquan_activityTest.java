/*
 * Fills in the create-circle form, supplies the industry as a picker result and the area as a
 * DAQUDATA broadcast, ticks the agreement and submits. It then waits for the screen to finish and
 * checks both ids in the last do_editshangquan_info request.
 */
package com.renvora.jngs.chuangjianshangquan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renvora.jngs.Backend;
import com.renvora.jngs.diquxuanze.singlediquItem;
import com.renvora.jngs.hangyeleixing.singlehangyeleixingdata;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class chuangjianshangquan_activityTest {

    /** Creating a circle: the industry picked on the form is sent as sq_leibie with the other fields. */
    @Test
    public void createSendsThePickedIndustry() throws Exception {
        Backend.start();
        chuangjianshangquan_activity a = Robolectric.buildActivity(chuangjianshangquan_activity.class).setup().get();
        ((EditText) a.findViewById(R.id.shangquanmingcheng_edit)).setText("济南煤炭商圈");
        ((EditText) a.findViewById(R.id.qiyejiancheng_edit)).setText("济煤");
        // This tap has to come first, because receiveResult below answers the picker intent that
        // this tap started.
        a.findViewById(R.id.hangyeleixing_l).performClick();
        singlehangyeleixingdata coal = new singlehangyeleixingdata();
        coal.id = "3";
        coal.leixing_name = "煤炭";
        // The result carries a singlehangyeleixingdata under datas, as the picker returns it; its
        // id "3" should become sq_leibie.
        Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("datas", coal));
        singlediquItem city = new singlediquItem();
        city.areaid = "3701";
        city.city_name = "济南";
        // The area is delivered the way the area picker delivers it, by a DAQUDATA broadcast with
        // a singlediquItem under datas.
        a.sendBroadcast(new Intent("DAQUDATA").putExtra("datas", city));
        // Idling the main looper lets the registered receiver handle the broadcast before the form
        // is submitted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) a.findViewById(R.id.yonghuxieyi_checkbox)).setChecked(true);

        a.findViewById(R.id.tijiao_text).performClick();
        // The screen finishing is taken as the sign that the server accepted the submission, so
        // the request is in the log.
        Backend.await(a::isFinishing);
        assertEquals("3", Backend.lastSent("do_editshangquan_info").getString("sq_leibie"));
        // The area's areaid "3701" is expected as sq_addressid.
        assertEquals("3701", Backend.lastSent("do_editshangquan_info").getString("sq_addressid"));
    }
}
