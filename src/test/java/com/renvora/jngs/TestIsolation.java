package com.renvora.jngs;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Keeps the tests apart (registered in META-INF/services, run by Robolectric in the sandbox before each test
 * sets up its application). Robolectric reuses one sandbox, so its loaded classes, for many tests; what one
 * test leaves behind would reach the next:
 * <ul>
 * <li>the timers and scheduled pools that screens start (carousels, countdowns, polls) and never stop, since
 * a test's screens are not destroyed: they are stopped;</li>
 * <li>the requests still on their way: they are waited for, so their answers are posted now, and Robolectric
 * clears the loopers right after this, before the test's own messages;</li>
 * <li>the app's shared state (the static fields of the classes below): set back to the values of a fresh
 * copy of the class, as at launch.</li>
 * </ul>
 */
public class TestIsolation implements TestEnvironmentLifecyclePlugin {

    /**
     * The classes whose statics hold state across screens: users, tokens, keys, addresses, databases, stores,
     * the last tap's time; the FileProvider's roots (each test has its own files folder); and the stand-ins of
     * outside SDKs (what a test gave them to answer, what they kept).
     */
    private static final String[] SHARED_STATE = {
            "com.renvora.jngs.data.Const", "com.renvora.plat.data.Const",
            "com.renvora.jngs.data.BaseDao", "com.renvora.plat.data.BaseDao",
            "com.renvora.jngs.util.JngsApplication",
            "com.renvora.sdny.citiao.utils.ButtonUtils", "com.renvora.saomiao.utils.CommonUtils",
            "android.support.v4.content.FileProvider",
            "com.blankj.utilcode.util.Utils", "com.blankj.utilcode.util.SPUtils",
            "com.baidu.location.LocationClient", "cpcl.PrinterHelper",
            "com.tencent.connect.UserInfo", "com.tencent.tauth.Tencent", "com.webank.facelight.api.WbCloudFaceVerifySdk",
            "com.mob.MobSDK", "cn.sharesdk.framework.ShareSDK", "cn.sharesdk.onekeyshare.OnekeyShare",
            "cfca.mobile.scap.SCAP"};

    @Override
    public void onSetupApplicationState() {
        try {
            stopTimers();
            awaitRequests();
            for (String name : SHARED_STATE) reset(Class.forName(name, true, getClass().getClassLoader()));
        } catch (Exception e) {
            throw new IllegalStateException("could not reset the app's state before the test", e);
        }
    }

    /** java.util.Timer threads ("Timer-N") and the app's scheduled pools ("pool-N-thread-M"). */
    private static void stopTimers() throws Exception {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.getClass().getName().equals("java.util.TimerThread")) {
                Object queue = field(t, "queue");
                synchronized (queue) {
                    Field open = t.getClass().getDeclaredField("newTasksMayBeScheduled");
                    open.setAccessible(true);
                    open.setBoolean(t, false);
                    java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            } else if (t.getName().startsWith("pool-")) {
                Object worker = field(t, "target");
                Object pool = worker == null ? null : field(worker, "this$0");
                if (pool instanceof ScheduledThreadPoolExecutor) ((ScheduledThreadPoolExecutor) pool).shutdownNow();
            }
        }
    }

    /** Waits (20 s at most, a request's time-out) while a thread runs app code or an OkHttp call. */
    private static void awaitRequests() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (busy() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // SafeGuardThread: the app's lifelong watch for a debugger (DebuggerUtils)
            if (t == Thread.currentThread() || !t.isAlive() || t.getName().equals("SafeGuardThread")) continue;
            if (t.getName().startsWith("OkHttp http")) return true;
            for (StackTraceElement f : e.getValue()) {
                if (f.getClassName().startsWith("com.renvora.") || f.getClassName().startsWith("com.pririvex.")) return true;
            }
        }
        return false;
    }

    /** Sets each static field of the class to its value in a fresh copy (final maps and collections refilled). */
    @SuppressWarnings("unchecked")
    private static void reset(Class<?> live) throws Exception {
        Class<?> fresh = Class.forName(live.getName(), true, new FreshLoader(live));
        for (Field f : live.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            Field g = fresh.getDeclaredField(f.getName());
            g.setAccessible(true);
            Object now = f.get(null), initial = g.get(null);
            if (!Modifier.isFinal(f.getModifiers())) {
                f.set(null, initial);
            } else if (now instanceof Map && !now.equals(initial)) {
                ((Map<Object, Object>) now).clear();
                ((Map<Object, Object>) now).putAll((Map<Object, Object>) initial);
            } else if (now instanceof Collection && !now.equals(initial)) {
                ((Collection<Object>) now).clear();
                ((Collection<Object>) now).addAll((Collection<Object>) initial);
            }
        }
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException next) {
                // declared higher up
            }
        }
        return null;
    }

    /** Defines one class anew from its bytes; every other class comes from the sandbox. */
    private static final class FreshLoader extends ClassLoader {
        FreshLoader(Class<?> live) throws Exception {
            super(live.getClassLoader());
            try (InputStream in = live.getClassLoader().getResourceAsStream(live.getName().replace('.', '/') + ".class")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                defineClass(live.getName(), bytes.toByteArray(), 0, bytes.size());
            }
        }
    }
}
