/*
 * Checks the invoice details form. Once the saved details load, the submit button reads 修改.
 * Submitting a changed phone number then sends it as an edit, shows the success toast and closes
 * the screen.
 */
package com.renvora.sdny.nengyuan_ec;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ec_kaipiaoxinxitijiao_ActivityTest {

    /** Invoice details: the saved details fill the form, and a changed phone is sent as a change. */
    @Test
    public void changesSavedDetails() throws Exception {
        WmsBackend.start();
        ec_kaipiaoxinxitijiao_Activity a = Robolectric.buildActivity(ec_kaipiaoxinxitijiao_Activity.class).setup().get();
        Button submit = a.findViewById(R.id.tijiao_btn);
        // The button text switching to 修改 marks that saved details were found, so the company
        // field checked next is already filled.
        WmsBackend.await(() -> "修改".equals(submit.getText().toString()));
        assertEquals("鲁能钢构有限公司", ((EditText) a.findViewById(R.id.gongsimingcheng)).getText().toString());
        ((EditText) a.findViewById(R.id.kaipiaodianhua)).setText("0531-8000002");
        submit.performClick();
        // Waiting for the activity to finish first means the answer to the edit has been handled
        // before its toast and request are checked.
        WmsBackend.await(a::isFinishing);
        assertEquals("开票信息修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0531-8000002", WmsBackend.lastSent("do_edit_kaipiaoinfo").getString("kaipiao_phone"));
    }
}
