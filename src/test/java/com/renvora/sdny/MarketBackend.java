package com.renvora.sdny;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The market/bidding/OA tests' side of the backend stand-in: start it, wait on the main looper, read what was sent. */
public final class MarketBackend {
    private MarketBackend() {
    }

    public static void start() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (the requests answer on their own threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("no reply in time");
    }

    /** Lays the list out on a phone-sized screen and returns the row view at this adapter position. */
    public static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many requests with this optstring the log holds. */
    public static int count(String optstring) throws Exception {
        int n = 0;
        for (String line : log()) {
            if (optstring.equals(new JSONObject(line).optString("optstring"))) n++;
        }
        return n;
    }

    /** The optdata of the last request logged with this optstring, or null. */
    public static JSONObject lastSent(String optstring) throws Exception {
        List<String> lines = log();
        for (int i = lines.size() - 1; i >= 0; i--) {
            JSONObject o = new JSONObject(lines.get(i));
            if (optstring.equals(o.optString("optstring"))) return o.getJSONObject("request").getJSONObject("optdata");
        }
        return null;
    }

    private static List<String> log() throws Exception {
        return com.renvora.jngs.Backend.logLines();
    }
}
