package com.renvora.jngs.mingpianjia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
        Backend.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchCardActivity.class).putExtra("group", new ArrayList<CardGroup>());
        SearchCardActivity a = Robolectric.buildActivity(SearchCardActivity.class, start).setup().get();

        ((EditText) a.findViewById(R.id.search_card_search)).setText("王");

        ListView list = a.findViewById(R.id.search_card_data);
        Backend.await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("王", Backend.lastSent("get_owner_collect_business").getString("names"));
    }
}
