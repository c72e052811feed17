/*
 * Checks HookUtils three ways. isHook on the test application must report no hook. hasHookFrame
 * must flag a stack holding an XposedBridge frame. hasHookLibrary must flag a file whose mapping
 * line names a substrate library.
 */
package com.renvora.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HookUtilsTest {

    /** A clean process passes; a hook framework's frame or library is caught. */
    @Test
    public void cleanPassesHookedIsCaught() throws Exception {
        // The test process loads no hook framework, so this is the negative case.
        assertFalse(HookUtils.isHook(RuntimeEnvironment.getApplication()));

        StackTraceElement hooked = new StackTraceElement("de.robv.android.xposed.XposedBridge", "handleHookedMethod", null, 0);
        assertTrue(HookUtils.hasHookFrame(new StackTraceElement[]{hooked}));

        // hasHookLibrary reads the path it is given, so a temporary file with one line laid out as
        // a maps entry (range, permissions, offset, device, inode, path) can be checked.
        File maps = File.createTempFile("maps", ".txt");
        Files.write(maps.toPath(), "7f00-7f10 r-xp 0 00:00 0 /data/local/tmp/libsubstrate.so\n".getBytes());
        assertTrue(HookUtils.hasHookLibrary(maps.getPath()));
        maps.delete();
    }
}
