package com.renvora.plat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /** Pages follow one another while replies bring rows; a refresh starts again at page 1. */
    @Test
    public void pagingAsksForTheNextPage() {
        List<Integer> asked = new ArrayList<>();
        PullToRefreshListView list = pagedList(asked);
        View footer = footerOf(list);

        list.dataComplate(20, 0);       // page 1 arrived
        footer.performClick();          // -> page 2
        list.dataComplate(20, 0);
        footer.performClick();          // -> page 3
        list.dataComplate(0, 0);        // nothing more
        footer.performClick();          // no request
        assertEquals("[2, 3]", asked.toString());

        list.state = PullToRefreshListView.REFRESHING;
        list.changeHeaderViewByState();
        list.dataComplate(20, 0);       // refresh brought page 1 again
        assertEquals(PullToRefreshListView.DONE, list.state);
        footer.performClick();
        assertEquals(Integer.valueOf(2), asked.get(asked.size() - 1));
        assertTrue(list.isHeaderOrFooter(footer));
    }

    /** A tap on the footer while a pull-down refresh loads asks for nothing; after the refresh the next page is 2 again. */
    @Test
    public void footerTapDuringRefreshDoesNotMoveThePage() {
        List<Integer> asked = new ArrayList<>();
        PullToRefreshListView list = pagedList(asked);
        View footer = footerOf(list);

        list.dataComplate(20, 0);       // page 1 arrived
        footer.performClick();          // -> page 2
        list.dataComplate(20, 0);
        list.state = PullToRefreshListView.REFRESHING;
        list.changeHeaderViewByState();
        footer.performClick();          // tapped while the refresh loads: no request
        list.dataComplate(20, 0);       // refresh brought page 1 again
        footer.performClick();          // -> page 2
        assertEquals("[2, 2]", asked.toString());
    }

    /** An empty list whose load-more requests note the page asked for in asked. */
    private static PullToRefreshListView pagedList(List<Integer> asked) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity);
        List<String> rows = new ArrayList<>();
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnGetNextPage((first, nextPage, pageSize, total) -> {
            asked.add(nextPage);
            return false;
        });
        return list;
    }

    private static View footerOf(PullToRefreshListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
