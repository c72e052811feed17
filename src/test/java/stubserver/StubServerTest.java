/*
 * Runs the app's own request classes against StubServer and reads back what the server logged.
 * Before each test it starts the server, records the current log length, and repeats the global
 * setup the app does at launch. After all tests it switches encoding off and stops the server.
 * call() turns a listener callback into a Boolean by idling the main looper. logged() finds the
 * last request to a path among the log lines written since the recorded offset.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvora.base.net.ApiListener;
import com.renvora.base.net.ApiUtil;
import com.renvora.base.opt.GetUcPublickey;
import com.renvora.jngs.data.Const;
import com.renvora.jngs.util.JngsApplication;
import com.renvora.plat.dataopt.JsonBase;
import com.renvora.plat.dataopt.sgyGetSysConfig;
import com.renvora.plat.net.OkHttpUtil;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.sdny.homett.uc.controller.GetAuthToken;
import com.renvora.sdny.homett.uc.controller.GetCodeUuid;
import com.renvora.sdny.homett.uc.listener.GetAppVersion;
import com.renvora.sdny.homett.uc.listener.UcVerifyToken;
import com.renvora.sdny.homett.uc.domain.AuthToken;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The app's request classes reach the backend stand-in through the setting (hosts file, truststore). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class StubServerTest {

    /**
     * Byte offset of the log's end when the test began. logged() reads only from here, so lines
     * from earlier tests are skipped.
     */
    private long logStart;

    /**
     * Runs before each test, so the random string and the token object are new each time.
     */
    @Before
    public void start() throws Exception {
        StubServer.start();
        logStart = StubServer.logFile().length();
        // What JngsApplication.onCreate/initGlobalData set up at launch.
        OkHttpUtil.init();
        com.renvora.plat.data.Const.setOaUrl("https://app.example/oainterface");
        // A static flag, so it stays set for later test classes in the same JVM until stop()
        // resets it.
        JsonBase.isUseEncode = true;
        Const.JAVA_RANDOM_STRING = JngsApplication.getRandomString();
        // A fresh token object per test, so the token the sign-in test stores does not carry into
        // the other test.
        Const.uc_token = new AuthToken();
    }

    /**
     * Runs once after the whole class; JUnit requires AfterClass methods to be static.
     */
    @AfterClass
    public static void stop() {
        JsonBase.isUseEncode = false;
        StubServer.stop();
    }

    /** The splash screen's public key, then an .ashx request sent FE0X-encrypted: both answered, the log shows them decrypted. */
    @Test
    public void publicKeyAndAshxRequestAreAnsweredAndLogged() throws Exception {
        // Cleared first, so the pattern check below can only pass with a key the request stored.
        Const.UC_PUBLIC_KEY = "";
        assertTrue(call(l -> new GetUcPublickey().get(l)));
        // The key must be 130 lowercase hex characters beginning with 04.
        assertTrue(Const.UC_PUBLIC_KEY.matches("04[0-9a-f]{128}"));

        sgyGetSysConfig config = new sgyGetSysConfig();
        config.strUserId = "10001";
        // RunData returns its result directly, with no listener, and retRows is read right after
        // it.
        assertTrue(config.RunData());
        assertEquals("08:30", config.retRows.get("signedontime"));

        // If no such line was written since this test started, logged() fails the test through
        // assertNotNull.
        JSONObject ashx = logged("/oainterface/interface/jsoninterface.ashx");
        assertEquals("FE0X", ashx.getString("encoding"));
        assertEquals("sgy_get_sys_config", ashx.getJSONObject("request").getString("optstring"));
        assertEquals("10001", ashx.getJSONObject("request").getJSONObject("optdata").getString("uid"));
    }

    /** Sign-in: a wrong password is refused with the server's message; the right one gets a token the server then accepts. */
    @Test
    public void signInChecksThePasswordAndVerifiesTheToken() throws Exception {
        assertTrue(call(l -> new GetUcPublickey().get(l)));
        GetAppVersion version = new GetAppVersion();
        assertTrue(call(version::ucpost));
        assertEquals("13.1", version.mResponse.getString("softversion"));
        // The version request is logged under a different encoding than the .ashx request above.
        assertEquals("sm2", logged("/prod-api/system/baseinfo/getappversion").getString("encoding"));

        GetAuthToken wrong = new GetAuthToken("13800000001", "bad", uuid(), "3");
        // assertEquals against Boolean.FALSE tells a refusal apart from a timeout, in which case
        // call() returns null.
        assertEquals(Boolean.FALSE, call(wrong::urlencoded));
        assertEquals("用户名或密码错误", wrong.getMsg());

        // Each sign-in attempt gets its own uuid from uuid().
        GetAuthToken right = new GetAuthToken("13800000001", "Test@1234", uuid(), "3");
        assertTrue(call(right::urlencoded));
        // The issued token goes into the shared Const.uc_token; the next two calls show that the
        // verify request depends on it.
        Const.uc_token.setAccess_token(right.mResponse.getString("access_token"));
        assertTrue(call(l -> new UcVerifyToken().get(l)));
        // Swapping in a token the server never issued must turn the same check into a failure.
        Const.uc_token.setAccess_token("not-issued");
        assertEquals(Boolean.FALSE, call(l -> new UcVerifyToken().get(l)));
    }

    /**
     * Requests a fresh uuid through GetCodeUuid, failing the test if that request does not
     * succeed.
     */
    private static String uuid() throws Exception {
        GetCodeUuid code = new GetCodeUuid();
        assertTrue(call(code::get));
        return code.mResponse.getString("uuid");
    }

    /** Sends through the listener and waits for the result on the main looper. */
    private static Boolean call(Consumer<ApiListener> send) throws InterruptedException {
        // A one-element array, because the anonymous listener can only write into an effectively
        // final variable.
        final Boolean[] ok = {null};
        ApiListener listener = new ApiListener() {
            public void success(ApiUtil apiUtil) { ok[0] = true; }
            public void failure(ApiUtil apiUtil) { ok[0] = false; }
        };
        send.accept(listener);
        // Polls at most 400 rounds of 25 ms, about 10 seconds in all, idling the main looper each
        // round so callbacks posted there run. If neither callback fires, ok[0] stays null and is
        // returned. assertTrue on that null throws NullPointerException when it unboxes.
        for (int i = 0; i < 400 && ok[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ok[0];
    }

    /** The last line this test added to the stand-in's log for that path. */
    private JSONObject logged(String path) throws Exception {
        List<String> lines = new ArrayList<>();
        try (RandomAccessFile f = new RandomAccessFile(StubServer.logFile(), "r")) {
            f.seek(logStart);
            // Reads everything appended since logStart. The cast to int limits one read to under 2
            // GB of new log.
            byte[] b = new byte[(int) (f.length() - logStart)];
            f.readFully(b);
            for (String line : new String(b, StandardCharsets.UTF_8).split("\n")) lines.add(line);
        }
        JSONObject found = null;
        for (String line : lines) {
            // Each nonempty line is parsed as a JSON object, and a line that is not JSON throws
            // JSONException. found is overwritten on each match, so the last matching line wins.
            if (!line.isEmpty() && path.equals(new JSONObject(line).optString("path"))) found = new JSONObject(line);
        }
        assertNotNull("no request to " + path + " in the log", found);
        return found;
    }
}
