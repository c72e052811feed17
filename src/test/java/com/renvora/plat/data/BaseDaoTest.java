/*
 * Stores one contact through TongxunluinfoDao in the local database and reads it back, both by
 * office id and by a name keyword within that office.
 */
package com.renvora.plat.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvora.tongxunlu.TongxunluinfoDao;
import com.renvora.tongxunlu.singlelianxirenData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

    /** The address book stored by TongxunluinfoDao reads back per office. */
    @Test
    public void contactsStoredAreReadBack() {
        // Called before the Dao is constructed, so the database exists when the insert runs.
        BaseDao.getDataBase(RuntimeEnvironment.getApplication());
        TongxunluinfoDao dao = new TongxunluinfoDao();
        singlelianxirenData one = new singlelianxirenData();
        one.id = "u1";
        one.name = "李四";
        one.office_id = "o1";
        one.phone1 = "13900000000";

        assertTrue(dao.InsertLocalNotifyItem(one));
        ArrayList<singlelianxirenData> read = dao.gettongxunluinfo("o1");
        assertEquals(1, read.size());
        assertEquals("李四", read.get(0).name);
        assertEquals("13900000000", read.get(0).phone1);
        // A different office id yields no rows, which shows that reads filter on office_id.
        assertEquals(0, dao.gettongxunluinfo("o2").size());
        // The keyword 李 is part of the stored name, and the search runs within office o1.
        assertEquals("u1", dao.gettongxunluinfo_sousuo("李", "o1").get(0).id);
    }
}
