package com.renvora.plat.dataopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvora.plat.data.singleAskLeaveInfo;
import com.renvora.plat.data.single_gz_userinfo_data;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseSerializableDataTest {

    /** A reply row fills the fields of the same name, converting numbers and number text. */
    @Test
    public void replyRowFillsFieldsByName() throws Exception {
        singleAskLeaveInfo row = new singleAskLeaveInfo();
        boolean ok = row.fromJson(new JSONObject(
                "{\"id\":7,\"leavetype\":\"2\",\"sgyid\":15,\"leavereason\":\"病假\",\"sgy_lng\":116.5,"
                        + "\"leavestatus\":null,\"unknown\":\"x\"}"));

        assertTrue(ok);
        assertEquals("7", row.id);
        assertEquals(2, row.leavetype);
        assertEquals(15, row.sgyid);
        assertEquals("病假", row.leavereason);
        assertEquals("116.5", row.sgy_lng);
        // Missing and null keys keep what the row had.
        assertEquals("0.00", row.sgy_lat);
        assertEquals(0, row.leavestatus);
        assertFalse(row.fromJson(null));
    }

    /** A row stored as JSON text (as the screens keep the user in MMKV) reads back the same. */
    @Test
    public void storedRowReadsBack() {
        single_gz_userinfo_data user = new single_gz_userinfo_data();
        user.id = "42";
        user.name = "张三";
        user.phone = "13800000000";
        String stored = user.toJsonObject().toString();

        single_gz_userinfo_data back = new single_gz_userinfo_data();
        assertTrue(back.fromJsonStr(stored));
        assertEquals("42", back.id);
        assertEquals("张三", back.name);
        assertEquals("13800000000", back.phone);
        assertFalse(new single_gz_userinfo_data().fromJsonStr("not json"));
    }
}
