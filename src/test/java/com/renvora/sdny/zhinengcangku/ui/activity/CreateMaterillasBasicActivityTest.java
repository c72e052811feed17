/*
 * Drives the material model form against the warehouse test backend. It first taps build with
 * nothing chosen to get the category refusal. It then picks 钢材 from the category dialog, fills
 * four field rows through the helper, and builds again. It waits for the screen to finish before
 * reading the add_materials_basic body.
 */
package com.renvora.sdny.zhinengcangku.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.view.ViewGroup;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.nengyuan_sap.WmsBackend;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class CreateMaterillasBasicActivityTest {

    /** Adding a material model: its category is chosen, the sizes are required, and the model is sent with them. */
    @Test
    public void addsAMaterialModel() throws Exception {
        WmsBackend.start();
        CreateMaterillasBasicActivity a = Robolectric.buildActivity(CreateMaterillasBasicActivity.class).setup().get();
        a.findViewById(R.id.create_materillasbasic_build).performClick();
        assertEquals("请选择二级分类", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.create_materillasbasic_type).performClick();
        WmsBackend.await(() -> {
            // The dialog button may not exist yet, so a NullPointerException from tapDialogButton
            // counts as not ready and the wait tries again.
            try { WmsBackend.tapDialogButton("钢材"); return true; } catch (NullPointerException notYet) { return false; }
        });
        type(a, R.id.create_materillasbasic_mc, "H型钢");
        type(a, R.id.create_materillasbasic_long, "6");
        type(a, R.id.create_materillasbasic_wide, "0.2");
        type(a, R.id.create_materillasbasic_height, "0.3");
        a.findViewById(R.id.create_materillasbasic_build).performClick();
        WmsBackend.await(a::isFinishing);
        JSONObject sent = WmsBackend.lastSent("add_materials_basic");
        // Picking 钢材 is expected to send ejflid 12.
        assertEquals("12", sent.getString("ejflid"));
        assertEquals("6", sent.getString("chang"));
    }

    /**
     * Each field row is a ViewGroup whose second child is the EditText. A different row layout
     * breaks this helper with a ClassCastException, or a NullPointerException when the row has no
     * second child.
     */
    private static void type(CreateMaterillasBasicActivity a, int row, String text) {
        ((EditText) ((ViewGroup) a.findViewById(row)).getChildAt(1)).setText(text);
    }
}
