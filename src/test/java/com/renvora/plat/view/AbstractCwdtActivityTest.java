/*
 * Checks the shared activity base through a minimal subclass. A title passed in the starting
 * intent must appear in the title bar, the progress dialog must open and close on request, and the
 * top-left button must finish the screen.
 */
package com.renvora.plat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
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
public class AbstractCwdtActivityTest {

    /**
     * Public and static so Robolectric can create it from the intent's class without an enclosing
     * test instance.
     */
    public static class Screen extends AbstractCwdtActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.market_titlebar);
            // Runs after setContentView, so the title bar views asserted below already exist in
            // the content view.
            PrepareComponents();
        }
    }

    /** The title passed under APP_TITLE shows, the loading dialog opens and closes, back closes. */
    @Test
    public void titleBarAndLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class);
        intent.putExtra(AbstractCwdtActivity.APP_TITLE, "我的报销");
        // setup() takes the activity through create, start and resume before any assertion runs.
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();

        assertEquals("我的报销", ((TextView) screen.findViewById(R.id.apptitle)).getText().toString());
        screen.showProgressDialog("", "加载中...");
        assertTrue(screen.progressDialog.isShowing());
        screen.closeProgressDialog();
        assertFalse(screen.progressDialog.isShowing());
        screen.btn_TopLeftButton.performClick();
        assertTrue(screen.isFinishing());
    }
}
