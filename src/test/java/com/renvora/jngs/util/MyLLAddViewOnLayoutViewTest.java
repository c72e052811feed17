package com.renvora.jngs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyLLAddViewOnLayoutViewTest {

    /** A child added to a container that has no layout params yet is added (it crashed) and gets default params. */
    @Test
    public void addToContainerWithoutParams() {
        MyLLAddViewOnLayoutView box = new MyLLAddViewOnLayoutView(RuntimeEnvironment.getApplication());
        View child = new TextView(RuntimeEnvironment.getApplication());
        box.mAddViewInlayout(child);

        assertSame(child, box.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, child.getLayoutParams().height);
    }

    /** A child keeps its own size rather than taking (and sharing) the container's layout params. */
    @Test
    public void childKeepsItsOwnParams() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        MyLLAddViewOnLayoutView box = new MyLLAddViewOnLayoutView(RuntimeEnvironment.getApplication());
        parent.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        View child = new TextView(RuntimeEnvironment.getApplication());
        child.setLayoutParams(new LinearLayout.LayoutParams(50, 60));
        box.mAddViewInlayout(child, 0);

        assertEquals(50, child.getLayoutParams().width);
        assertEquals(60, child.getLayoutParams().height);
        assertNotSame(box.getLayoutParams(), child.getLayoutParams());
    }
}
