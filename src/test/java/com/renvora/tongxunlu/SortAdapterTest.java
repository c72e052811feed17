/*
 * Checks SortAdapter after a search. updateListView replaces both the rows and the parallel
 * contact list, and getItem2 must read from the new contact list, so position 0 of the narrowed
 * list gives the second contact passed at construction.
 */
package com.renvora.tongxunlu;

import static org.junit.Assert.assertSame;

import com.renvora.plat.data.singleContact;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.tongxunlu.sortlistview.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class SortAdapterTest {

    /** After a search narrows the list, a row's contact is the one shown on it (it stayed the unfiltered list's). */
    @Test
    public void filteredRowGivesItsOwnContact() {
        SortModel zhang = row("张三", "Z"), li = row("李四", "L");
        singleContact zhangContact = new singleContact(), liContact = new singleContact();
        SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(zhang, li),
                new ArrayList<>(Arrays.asList(zhangContact, liContact)));

        // Only the second row and its contact remain, so index 0 now belongs to liContact. An
        // adapter still reading the construction list would return zhangContact.
        adapter.updateListView(Collections.singletonList(li), new ArrayList<>(Collections.singletonList(liContact)));

        assertSame(liContact, adapter.getItem2(0));
    }

    private static SortModel row(String name, String letter) {
        SortModel m = new SortModel();
        m.setName(name);
        m.setSortLetters(letter);
        return m;
    }
}
