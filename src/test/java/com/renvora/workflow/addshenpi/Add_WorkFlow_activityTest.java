/*
 * Checks that the new-approval form builds one row per server item in the layout of its type, and
 * writes typed text into hmtaskItemDataInfos at once. The activity is opened with ParentId "4" and
 * a menu name, and the test waits for nine rows.
 */
package com.renvora.workflow.addshenpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.renvora.jngs.Backend;
import com.renvora.plat.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class Add_WorkFlow_activityTest {

    /** Starting an approval: the form's items come from the server, each in the layout of its type, and what is typed is kept. */
    @Test
    public void formItemsAreBuiltByTypeAndKeepWhatIsTyped() throws Exception {
        // a spinner reports its pick once laid out, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Backend.start();
        Const.setOaUrl("https://app.example/oainterface");
        Add_WorkFlow_activity a = Robolectric.buildActivity(Add_WorkFlow_activity.class,
                new Intent().putExtra("ParentId", "4").putExtra("MenuName", "用车申请")).setup().get();
        LinearLayout form = a.findViewById(R.id.lay_data_continer);
        // The rows are added as the server answer arrives, so the checks wait until all 9 are
        // present.
        Backend.await(() -> form.getChildCount() == 9);

        // Rows are addressed as 1-based item numbers minus 1, so item 4 is child index 3.
        View radio = form.getChildAt(4 - 1);
        assertEquals(2, ((RadioGroup) radio.findViewById(R.id.item_value)).getChildCount());
        assertEquals(2, ((Spinner) form.getChildAt(6 - 1).findViewById(R.id.item_value)).getAdapter().getCount());
        // Item 3's layout is recognised only by its having a radyes view.
        assertTrue(form.getChildAt(3 - 1).findViewById(R.id.radyes) != null);
        assertEquals(View.VISIBLE, form.getChildAt(1 - 1).findViewById(R.id.lbl_required).getVisibility());

        ((EditText) form.getChildAt(1 - 1).findViewById(R.id.item_value)).setText("去矿区检查");
        // The entry is keyed by item id "1" and read at index 0. The text is stored on setText
        // alone, with no save step.
        assertEquals("去矿区检查", a.hmtaskItemDataInfos.get("1").get(0).app_content);
    }
}
