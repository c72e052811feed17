/*
 * Writes two keys into the old LoginInfo preferences through GlobalData and migrates that file
 * with MMKVUtils. It checks that MMKV now returns the values and that the old store reads empty.
 */
package com.renvora.plat.util;

import static org.junit.Assert.assertEquals;

import com.renvora.plat.data.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class MMKVUtilsTest {

    /** Data an older version kept in "LoginInfo" moves into the store, and the old file is emptied. */
    @Test
    public void migrationMovesOldLoginInfo() {
        GlobalData.SetSharedData("yszc", "1");
        GlobalData.SetSharedData("userid", "u-7");

        MMKVUtils.migrateFromSharedPreferences(RuntimeEnvironment.getApplication(), "LoginInfo");

        assertEquals("1", MMKVUtils.getString("yszc"));
        assertEquals("u-7", MMKVUtils.getString("userid"));
        // A key that was never written reads as the empty string.
        assertEquals("", MMKVUtils.getString("keshi_id"));
        // The old store reads empty after migration, so the values are moved rather than copied.
        assertEquals("", GlobalData.getSharedData("yszc"));
    }
}
