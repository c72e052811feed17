/*
 * Binds one adapter row first to an article (msg_type 3) and then to a lead (msg_type 2). It
 * checks that the reused row's body is back to at most three lines and is not clickable. The
 * activity only supplies a context, and a FrameLayout serves as the parent when the row is
 * created.
 */
package com.renvora.sdny.newganjiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.FrameLayout;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.shangquandongtai.singledongtaidata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class ShangjiAdapterTest {

    /** A row that showed an article, reused for a business lead: its body is three lines again and leaves taps to the row. */
    @Test
    public void reusedArticleRowShowsAPlainBody() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        singledongtaidata article = new singledongtaidata(), lead = new singledongtaidata();
        article.msg_type = "3";
        article.arc_title = "安全生产月";
        lead.msg_type = "2";
        lead.msg_content = "求购钢丝绳";
        ArrayList<singledongtaidata> rows = new ArrayList<>();
        rows.add(article);
        rows.add(lead);
        ShangjiAdapter adapter = new ShangjiAdapter(a, rows);
        // View type 0 is passed; one holder is created and then rebound, as a recycled row would
        // be.
        ShangjiAdapter.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(row, 0);
        // The second bind must undo what the article bind set on neirong_text, or the assertions
        // below fail.
        adapter.onBindViewHolder(row, 1);
        assertEquals(3, row.neirong_text.getMaxLines());
        assertFalse(row.neirong_text.isClickable());
    }
}
