package com.renvora.jngs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.opt.GetUcPublickey;
import com.renvora.base.opt.GetWmsPublickey;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.jngs.util.UserUtils;
import com.renvora.plat.net.OkHttpUtil;
import com.renvora.sdny.homett.opt.GetGjUserApi;
import com.renvora.sdny.homett.uc.controller.GetAuthToken;
import com.renvora.sdny.homett.uc.controller.GetCodeUuid;
import com.renvora.sdny.homett.uc.domain.AuthToken;
import com.renvora.sdnysqclient.R;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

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

    /** What the splash screen sets up before REST requests: the public keys and the launch's session key. */
    public static void keys() throws Exception {
        OkHttpUtil.init();
        Const.JAVA_RANDOM_STRING = JngsApplication.getRandomString();
        ApiListener none = new ApiListener() {
            public void success(ApiUtil api) {
            }

            public void failure(ApiUtil api) {
            }
        };
        new GetUcPublickey().get(none);
        new GetWmsPublickey().get(none);
        await(() -> !"".equals(Const.UC_PUBLIC_KEY) && !"".equals(Const.WMS_PUBLIC_KEY));
    }

    /** Signs the test user in as the login screen does: user-centre token stored, the user's record loaded. */
    public static void signIn() throws Exception {
        keys();
        GetCodeUuid code = new GetCodeUuid();
        call(code::get);
        GetAuthToken signIn = new GetAuthToken("13800000001", "Test@1234", code.mResponse.getString("uuid"), "3");
        call(signIn::urlencoded);
        Const.uc_token = new Gson().fromJson(signIn.mResponse.toString(), AuthToken.class);
        Const.uc_token.setAccess_date(System.currentTimeMillis());
        Const.uc_token.setRefresh_date(System.currentTimeMillis());
        GetGjUserApi user = new GetGjUserApi(Collections.singletonMap("usercode", Const.uc_token.getUcuserid()));
        call(user::wmspost);
        Const.gz_userinfo.fromJson(user.mResponse);
        UserUtils.logIn(Const.gz_userinfo);
    }

    /**
     * 拍照 on a posting form (its add-photo tile, the first in zhaopianview, then 拍照 in the source dialog; the
     * camera permission granted): the camera app writes a small JPEG where it is asked and answers; returns where.
     */
    public static Uri photoTaken(Activity form) throws Exception {
        ((ViewGroup) form.findViewById(R.id.zhaopianview)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_left).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(form).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = form.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        Shadows.shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** The one file of the last photo upload (fileupload.aspx) as logged (field, filename, size, stored), with the form's fields. */
    public static JSONObject lastUpload() throws Exception {
        JSONObject form = lastTo("/interface/fileupload.aspx");
        JSONObject file = form.getJSONArray("files").getJSONObject(0);
        for (String field : new String[]{"parent_id", "img_type"}) file.put(field, form.getString(field));
        return file;
    }

    private static void call(Consumer<ApiListener> request) throws Exception {
        boolean[] done = {false};
        request.accept(new ApiListener() {
            public void success(ApiUtil api) {
                done[0] = true;
            }

            public void failure(ApiUtil api) {
                throw new AssertionError("request failed: " + api.getMsg());
            }
        });
        await(() -> done[0]);
    }

    /** The body of the last request logged to this path (REST requests), or null. */
    public static JSONObject lastTo(String path) throws Exception {
        JSONObject o = lastLine(path);
        return o == null ? null : o.optJSONObject("request");
    }

    /** The whole log line of the last request to this path (with what the stand-in noted, e.g. "smscode"), or null. */
    public static JSONObject lastLine(String path) throws Exception {
        List<String> lines = logLines();
        for (int i = lines.size() - 1; i >= 0; i--) {
            JSONObject o = new JSONObject(lines.get(i));
            if (path.equals(o.optString("path"))) return o;
        }
        return null;
    }

    /** The log's whole lines: a line the stand-in is still writing is left out. */
    public static List<String> logLines() throws Exception {
        if (!StubServer.logFile().exists()) return java.util.Collections.emptyList();
        String s = new String(Files.readAllBytes(StubServer.logFile().toPath()), StandardCharsets.UTF_8);
        int end = s.lastIndexOf('\n');
        return end < 0 ? java.util.Collections.<String>emptyList() : java.util.Arrays.asList(s.substring(0, end).split("\n"));
    }

    /** The optdata of the last request logged with this optstring, or null. */
    public static JSONObject lastSent(String optstring) throws Exception {
        List<String> lines = logLines();
        for (int i = lines.size() - 1; i >= 0; i--) {
            JSONObject o = new JSONObject(lines.get(i));
            if (optstring.equals(o.optString("optstring"))) return o.getJSONObject("request").getJSONObject("optdata");
        }
        return null;
    }
}
