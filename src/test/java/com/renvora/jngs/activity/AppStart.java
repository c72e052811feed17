package com.renvora.jngs.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvora.sdnysqclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (README): starts the app as Android would, under Robolectric as the host, with the
 * backend stand-in running: the manifest's Application (JngsApplication), then the launcher activity, then
 * whatever each screen opens (results handed back to the screen that asked). Prints the visible text of each
 * screen it reaches and saves a PNG of it in target/screens (-Dstart.screens=DIR). The consent tap on the
 * privacy dialog is given by -Dstart.consent=yes. Once the screens settle, it taps the views named in
 * -Dstart.taps (ids, comma-separated; default: the main screen's tabs) one by one, each a screen of its own.
 *   mvn -B test -Dtest=AppStart -Dstart.consent=yes
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        follow("yes".equals(System.getProperty("start.consent")), new File(System.getProperty("start.screens", "target/screens")),
                System.getProperty("start.taps", "fuwu_l,minsheng_l,zhiyuanzhe_l").split(","));
    }

    /** An activity the run has started, and the request code its starter asked a result for (-1: none). */
    static final class Started {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int request;

        Started(ActivityController<? extends Activity> controller, Intent intent, int request) {
            this.controller = controller;
            this.intent = intent;
            this.request = request;
        }
    }

    /** Follows the app from its launcher until the screen stays the same for 4 s; returns the top activity. */
    static Activity follow(boolean consent, File screens, String... taps) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Started> stack = new ArrayList<>();
        stack.add(launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1));
        String state = "", shot = "";
        long changed = System.currentTimeMillis(), end = changed + 120000;
        int n = 0, tapped = 0;
        while (!stack.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Started top = stack.get(stack.size() - 1);
            ShadowActivity.IntentForResult next = shadowOf(top.controller.get()).getNextStartedActivityForResult();
            if (next != null) {
                if (next.intent.getComponent() == null) {
                    System.out.println("(not followed: " + next.intent + ")");
                } else {
                    if (!top.controller.get().isFinishing()) top.controller.pause().stop();
                    stack.add(launch(next.intent, next.requestCode));
                }
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Started s = stack.get(i);
                if (!s.controller.get().isFinishing()) continue;
                stack.remove(i);
                s.controller.pause().stop().destroy();
                if (i == stack.size() && i > 0) {
                    Started back = stack.get(i - 1);
                    back.controller.restart();
                    if (s.request >= 0) {
                        ShadowActivity gone = shadowOf(s.controller.get());
                        shadowOf(back.controller.get()).receiveResult(s.intent, gone.getResultCode(), gone.getResultIntent());
                    }
                    back.controller.resume();
                }
            }
            if (stack.isEmpty()) break;
            Activity a = stack.get(stack.size() - 1).controller.get();
            List<Dialog> dialogs = new ArrayList<>();
            StringBuilder key = new StringBuilder(a + "#" + tapped);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    dialogs.add(d);
                    key.append('+').append(d);
                }
            }
            if (!key.toString().equals(state)) {
                state = key.toString();
                changed = System.currentTimeMillis();
            } else if (!state.equals(shot) && System.currentTimeMillis() - changed > 1500) {
                shot = state;
                show(++n, a, dialogs, screens, tapped == 0 ? "" : "-" + taps[tapped - 1]);
                for (Dialog d : dialogs) {
                    View ok = d.findViewById(R.id.tv_dialog_see_ok);
                    if (ok != null && d.getClass().getSimpleName().equals("YSZCDialog")) {
                        if (consent) {
                            System.out.println("(consent given: tapping 同意)");
                            ok.performClick();
                        } else {
                            System.out.println("(the privacy dialog waits for consent: run with -Dstart.consent=yes)");
                            return a;
                        }
                    }
                }
            } else if (state.equals(shot) && System.currentTimeMillis() - changed > 4000) {
                if (tapped == taps.length || taps[tapped].isEmpty()) return a;
                View v = a.findViewById(a.getResources().getIdentifier(taps[tapped++], "id", a.getPackageName()));
                System.out.println("(tapping " + taps[tapped - 1] + ")");
                if (v != null) v.performClick();
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    private static Started launch(Intent intent, int request) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("(starting " + cls.getName() + ")");
        return new Started(Robolectric.buildActivity(cls, intent).setup(), intent, request);
    }

    /** Prints the screen's visible text and, when screens is given, saves it as PNG number n. */
    private static void show(int n, Activity a, List<Dialog> dialogs, File screens, String tap) throws Exception {
        String name = a.getClass().getSimpleName() + tap;
        View root = a.getWindow().getDecorView();
        List<String> text = text(root);
        for (Dialog d : dialogs) {
            name += "+" + d.getClass().getSimpleName();
            text.addAll(text(d.getWindow().getDecorView()));
        }
        System.out.println("=== screen " + n + ": " + name);
        for (String t : text) System.out.println("  " + t);
        if (screens == null) return;
        int w = root.getWidth(), h = root.getHeight();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        root.draw(c);
        for (Dialog d : dialogs) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x99000000);
            c.save();
            c.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        screens.mkdirs();
        File png = new File(screens, String.format("%02d-%s.png", n, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png.getPath());
    }

    /** The text of the TextViews under root that are on screen, in layout order. */
    static List<String> text(View root) {
        List<String> text = new ArrayList<>();
        collect(root, text);
        return text;
    }

    private static void collect(View v, List<String> text) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            text.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
