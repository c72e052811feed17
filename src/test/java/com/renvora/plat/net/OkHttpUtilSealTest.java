/*
 * Checks the sealed POST format of OkHttpUtil against a local HttpServer. The body is two parts
 * joined by &: AES-CBC ciphertext of the JSON parameters, then the session key encrypted with SM2
 * under Const.UC_PUBLIC_KEY. The handler opens the key with the matching private key and decrypts
 * the parameters. It answers with AES-CBC ciphertext under the same key, which the client has to
 * decode before onSuccess gets a JSONObject. A latch carries the asynchronous callback back to the
 * test thread.
 */
package com.renvora.plat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvora.jngs.data.Const;
import com.renvora.plat.util.CwdtApplication;
import com.renvora.plat.util.UcAESUtils;
import com.renvora.plat.util.smhelper.SmHelper;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class OkHttpUtilSealTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** A POST body is AES(params) & SM2(session key): the server opens it with its private key, and its AES reply is read. */
    @Test
    public void sealedPostIsOpenedWithPrivateKey() throws Exception {
        // A fresh SM2 pair is made for each run; only the public half goes into Const, and the
        // private half stays with the local server.
        final Map<String, String> keys = SmHelper.keysBySM2();
        Const.UC_PUBLIC_KEY = keys.get("public");
        // A fixed session key lets the test compare what the server recovers against a known
        // value.
        Const.JAVA_RANDOM_STRING = "wbFWYhMiiTTtjeB8";
        // Slot 0 holds the recovered session key and slot 1 the recovered parameters.
        final String[] opened = new String[2];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // parts[0] is decrypted with AES and parts[1] with SM2, so the key part must come
            // second.
            String[] parts = read(ex.getRequestBody()).split("&");
            opened[0] = SmHelper.jiemiBySM2(keys.get("private"), parts[1]);
            opened[1] = UcAESUtils.frontDecodeCbc(opened[0], parts[0]);
            byte[] reply = UcAESUtils.frontEncodeCbc(opened[0], "{\"code\":200,\"msg\":\"操作成功\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(reply); }
        });
        server.start();

        final JSONObject[] got = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        OkHttpUtil.init();
        OkHttpUtil.post("http://127.0.0.1:" + server.getAddress().getPort() + "/prod-api/x", new OkHttpCallBack() {
            @Override
            public void onSuccess(Call call, JSONObject response) {
                got[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(Call call, java.io.IOException e) {
                // Failure also counts down, so the wait ends early; the assertions below then fail
                // on the missing values.
                done.countDown();
            }
        }, "{\"name\":\"张三\"}", null);
        // Waits up to 20 seconds for either callback; false means neither ran in time.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        assertEquals("wbFWYhMiiTTtjeB8", opened[0]);
        assertEquals("{\"name\":\"张三\"}", opened[1]);
        assertEquals("操作成功", got[0].getString("msg"));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) bos.write(b, 0, n);
        return bos.toString("UTF-8");
    }
}
