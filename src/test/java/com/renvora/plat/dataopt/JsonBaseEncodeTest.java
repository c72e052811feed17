/*
 * Sends a JsonBase request to a local HttpServer with isUseEncode on and decrypts what arrives.
 * The body should be FE0X followed by AESHelper ciphertext of an object holding optstring and
 * optdata. The anonymous subclass fills optData in PacketData and judges the reply in
 * ParsReturnData, and the server answers with a fixed reply.
 */
package com.renvora.plat.dataopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvora.plat.util.AESHelper;
import com.renvora.plat.util.CwdtApplication;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class JsonBaseEncodeTest {

    private HttpServer server;
    /**
     * An array, so the handler lambda, which runs on a server thread, can hand the raw body back
     * to the test.
     */
    private final String[] received = new String[1];

    @After
    public void stop() {
        // isUseEncode is static, so it is reset after each test to keep other tests sending
        // unencoded requests.
        JsonBase.isUseEncode = false;
        if (server != null) server.stop(0);
    }

    /** With isUseEncode a request goes out as "FE0X" + AESHelper ciphertext that the server opens. */
    @Test
    public void encryptedRequestIsReadByServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            received[0] = read(ex.getRequestBody());
            byte[] reply = "{\"result\":{\"error\":0},\"rows\":[1]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(reply); }
        });
        server.start();

        JsonBase.isUseEncode = true;
        JsonBase request = new JsonBase("sgy_test_opt") {
            public void prepareCustomData() { }
            public void PacketData() { try { optData.put("name", "张三"); } catch (Exception ignored) { } }
            // The fixed reply has exactly one element in rows, so this returns true when
            // outJsonObject holds that reply.
            public boolean ParsReturnData() { return outJsonObject.optJSONArray("rows").length() == 1; }
        };
        assertTrue(request.RunData("http://127.0.0.1:" + server.getAddress().getPort() + "/json.ashx"));

        assertTrue(received[0].startsWith("FE0X"));
        // substring(4) strips the four-character FE0X marker before decrypting.
        JSONObject sent = new JSONObject(AESHelper.decrypt(received[0].substring(4)));
        assertEquals("sgy_test_opt", sent.getString("optstring"));
        assertEquals("张三", sent.getJSONObject("optdata").getString("name"));
    }

    /**
     * Reads the stream to its end into memory and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) bos.write(b, 0, n);
        return bos.toString("UTF-8");
    }
}
