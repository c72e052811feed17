package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.jngs.Backend;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SearchCardActivityTest {

    /** Searching the card holder: typing a name asks for the collected cards matching it and lists them. */
    @Test
    public void cardsFoundByName() throws Exception {
        searchedForWang();

        assertEquals("王", Backend.lastSent("get_owner_collect_business").getString("names"));
    }

    /** Loading more after the found cards: a page with no more cards leaves the found ones listed. */
    @Test
    public void foundCardsStayAfterLastPage() throws Exception {
        ListView list = searchedForWang();

        View footer = list.getAdapter().getView(list.getCount() - 1, null, list); // 点击加载更多
        footer.performClick();
        TextView tip = (TextView) ((ViewGroup) footer).getChildAt(1);
        Backend.await(() -> !"正在加载...".equals(tip.getText().toString()));

        assertEquals("2", Backend.lastSent("get_owner_collect_business").getString("currentpage"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Opens the search and types 王; returns the list once the two matching cards show. */
    private static ListView searchedForWang() throws Exception {
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchCardActivity.class).putExtra("group", new ArrayList<CardGroup>());
        SearchCardActivity a = Robolectric.buildActivity(SearchCardActivity.class, start).setup().get();
        ((EditText) a.findViewById(R.id.search_card_search)).setText("王");
        ListView list = a.findViewById(R.id.search_card_data);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        return list;
    }
}
