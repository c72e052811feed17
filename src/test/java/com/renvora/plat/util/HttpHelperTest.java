/*
 * Exercises HttpHelper's upload and post calls against a local HttpServer with two paths. /up
 * records the Content-Type and body and answers with fixed JSON text, and /bad answers 500 with no
 * body. The test checks that the multipart form carries the field and the file, that HttpUploadRes
 * returns the reply text and that UploadAttach parses it as JSON. It also checks how each call
 * reports a failed status.
 */
package com.renvora.plat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class HttpHelperTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Form fields and files go up as multipart; the reply text comes back; a failed status throws. */
    @Test
    public void uploadsFieldsAndFiles() throws Exception {
        // Holds the Content-Type, a newline, then the body, so one string serves both kinds of
        // check.
        final String[] body = new String[1];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) bos.write(b, 0, n);
            body[0] = ex.getRequestHeaders().getFirst("Content-Type") + "\n" + bos.toString("UTF-8");
            byte[] reply = "{\"result\":[\"f1.jpg\"]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(reply); }
        });
        // A length of -1 means no response body is sent.
        server.createContext("/bad", ex -> { ex.sendResponseHeaders(500, -1); ex.close(); });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        // The file is created in the app cache directory before the upload; its plain-text content
        // is looked for in the received body.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        Files.write(f.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "u1");
        ArrayList<File> files = new ArrayList<>();
        files.add(f);

        assertEquals("{\"result\":[\"f1.jpg\"]}", HttpHelper.HttpUploadRes(base + "/up", params, files));
        assertTrue(body[0].startsWith("multipart/form-data"));
        assertTrue(body[0].contains("name=\"uid\"") && body[0].contains("u1"));
        assertTrue(body[0].contains("filename=\"a.jpg\"") && body[0].contains("JPEGDATA"));
        // UploadAttach posts a single file and returns the reply parsed as JSON, so the first
        // result entry can be read.
        assertEquals("f1.jpg", HttpHelper.UploadAttach(base + "/up", params, f).getJSONArray("result").getString(0));
        // HttpUploadRes must throw IOException on the 500; if it returns instead, the
        // AssertionError fails the test.
        try {
            HttpHelper.HttpUploadRes(base + "/bad", params, files);
            throw new AssertionError("no IOException");
        } catch (java.io.IOException expected) {
        }
        // SendPostRequest does not throw on the same status; it returns text beginning with
        // error:.
        assertTrue(HttpHelper.SendPostRequest(base + "/bad", "{}").startsWith("error:"));
    }
}
