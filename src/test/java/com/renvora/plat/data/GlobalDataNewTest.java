/*
 * Writes one login value through GlobalDataNew and reads it back. It then inspects the raw
 * preferences file to check that neither the key nor the value appears in clear text.
 */
package com.renvora.plat.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.EncryptHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class GlobalDataNewTest {

    /** Login data written encrypted (AESCBCHelper) reads back through AESHelper; nothing is stored in clear. */
    @Test
    public void storedLoginDataReadsBack() {
        GlobalDataNew.SetSharedData("pwd", "s3cret!");
        assertEquals("s3cret!", GlobalDataNew.getSharedData("pwd"));
        // A key that was never written reads as the empty string rather than null.
        assertEquals("", GlobalDataNew.getSharedData("never-set"));

        // The file name is the MD5 of sdnyLoginInfo, the file whose contents are checked here.
        String all = RuntimeEnvironment.getApplication()
                .getSharedPreferences(EncryptHelper.toMd5("sdnyLoginInfo"), 0).getAll().toString();
        // The file must also not be empty, so the check cannot pass merely because nothing was
        // saved.
        assertFalse(all, all.contains("s3cret!") || all.contains("pwd") || all.equals("{}"));
    }
}
