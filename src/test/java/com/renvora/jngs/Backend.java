package com.renvora.jngs;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The jngs tests' side of the backend stand-in: start it, wait for a reply on the main looper, read what was sent. */
public final class Backend {
    private Backend() {
    }

    public static void start() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on their own threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("no reply in time");
    }

    /** The optdata of the last request logged with this optstring, or null. */
    public static JSONObject lastSent(String optstring) throws Exception {
        List<String> lines = Files.readAllLines(StubServer.logFile().toPath(), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            JSONObject o = new JSONObject(lines.get(i));
            if (optstring.equals(o.optString("optstring"))) return o.getJSONObject("request").getJSONObject("optdata");
        }
        return null;
    }
}
