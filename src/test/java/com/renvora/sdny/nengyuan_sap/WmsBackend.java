package com.renvora.sdny.nengyuan_sap;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The warehouse/SAP tests' side of the backend stand-in: start it, wait on the main looper, read what was sent. */
public final class WmsBackend {
    private WmsBackend() {
    }

    private static int seen;

    /** Starts the stand-in; lastSent then looks only at requests made after this call. */
    public static void start() throws Exception {
        StubServer.start();
        seen = com.renvora.jngs.Backend.logLines().size();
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

    /**
     * Waits until the log holds this many lines and no request is still running, then hands the answers to the
     * screens (for requests sent together, whichever answers first).
     */
    public static void settle(int logLines) throws Exception {
        await(() -> com.renvora.jngs.Backend.logLines().size() >= logLines && Thread.getAllStackTraces().values().stream()
                .noneMatch(s -> java.util.Arrays.stream(s).anyMatch(f -> f.getClassName().equals("com.renvora.plat.dataopt.JsonBase"))));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The optdata of the last request logged with this optstring since start(), or null. */
    public static JSONObject lastSent(String optstring) throws Exception {
        List<String> lines = com.renvora.jngs.Backend.logLines();
        for (int i = lines.size() - 1; i >= seen; i--) {
            JSONObject o = new JSONObject(lines.get(i));
            if (optstring.equals(o.optString("optstring"))) return o.getJSONObject("request").getJSONObject("optdata");
        }
        return null;
    }

    /** Taps the button with this text in the dialog shown last (the QMUI dialogs' actions). */
    public static void tapDialogButton(String text) {
        android.view.View b = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        b.performClick();
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * A picker screen with the list R.id.lv_policylist: opens it with the intent, waits for the server's rows,
     * taps the first row and returns what the screen hands back ("datas").
     */
    public static Object pickFirst(Class<? extends Activity> screen, Intent intent, int listId) throws Exception {
        return pickFirst(screen, intent, listId, "datas");
    }

    /** As above, for a screen that hands its choice back under the given extra name. */
    public static Object pickFirst(Class<? extends Activity> screen, Intent intent, int listId, String key) throws Exception {
        start();
        Intent result = pickFirstResult(screen, intent, listId);
        return result == null ? null : result.getSerializableExtra(key);
    }

    /** As above, returning the whole answer (null unless RESULT_OK); does not restart the stand-in's log. */
    public static Intent pickFirstResult(Class<? extends Activity> screen, Intent intent, int listId) throws Exception {
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = a.findViewById(listId);
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        Intent result = Shadows.shadowOf(a).getResultIntent();
        return Shadows.shadowOf(a).getResultCode() != Activity.RESULT_OK ? null : result;
    }

    /** Waits for the list's row at this adapter position (header row first, if any; not an empty/loading row), lays the list out and returns it. */
    public static android.view.View row(Activity a, int listId, int position) throws Exception {
        android.support.v7.widget.RecyclerView rv = a.findViewById(listId);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position && rv.getAdapter().getItemViewType(position) != 0x222
                && rv.getAdapter().getItemViewType(position) != 0x555);
        rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Taps the opener, runs the picker screen it starts for a result, taps the picker's row at this position
     * (list listId) and hands the picker's answer back to the screen; returns that answer.
     */
    public static Intent choose(Activity a, android.view.View opener, int listId, int position) throws Exception {
        opener.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = Shadows.shadowOf(a).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        row(picker, listId, position).performClick();
        Intent answer = Shadows.shadowOf(picker).getResultIntent();
        Shadows.shadowOf(a).callOnActivityResult(started.requestCode, Shadows.shadowOf(picker).getResultCode(), answer);
        return answer;
    }

    /** Taps the opener until the menu it shows holds this item (its list may still be loading), then taps the item. */
    public static void pickInMenu(android.view.View opener, String item) throws Exception {
        await(() -> {
            opener.performClick();
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.view.View v = d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), item);
            if (v != null) v.performClick();
            return v != null;
        });
    }

    /** Waits for the first data row of the list view (after its headers), taps it and returns the screen it starts. */
    public static Intent openFirst(Activity a, int listId) throws Exception {
        ListView list = a.findViewById(listId);
        await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int pos = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
        return Shadows.shadowOf(a).getNextStartedActivity();
    }
}
