/*
 * Serves a 100,000-byte array from a local HttpServer that honours single Range headers, then
 * downloads it with FileDownloader using three threads. It checks the reported size, the highest
 * progress value and the file name decoded from the percent-encoded URL path. It also checks that
 * the saved bytes match.
 */
package com.renvora.plat.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = CwdtApplication.class)
public class FileDownloaderTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /** A file is fetched in ranges by three threads; progress ends at the full size. */
    @Test
    public void downloadsWholeFileInRanges() throws Exception {
        final byte[] content = new byte[100_000];
        // (byte)(i*31) gives a non-constant pattern, so a range written at the wrong offset
        // changes the bytes and fails the final comparison.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            // With no Range header the whole array is sent. A header such as bytes=0-33333 narrows
            // it to those inclusive offsets.
            int from = 0, to = content.length - 1;
            if (range != null) {
                String[] p = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(p[0]);
                to = Integer.parseInt(p[1]);
            }
            // 206 marks a partial reply. The length is inclusive: from 0 to 33333 sends 33334
            // bytes.
            ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream os = ex.getResponseBody()) { os.write(content, from, to - from + 1); }
        });
        server.start();

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        FileDownloader downer = new FileDownloader(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/files/%E8%AF%BE%E4%BB%B6.pdf", dir, 3);
        assertEquals(content.length, downer.getFileSize());
        final int[] last = new int[1];
        // The callback is synchronized and keeps the maximum, so the check does not depend on
        // which call comes last or which thread makes it.
        assertEquals(content.length, downer.download(size -> { synchronized (last) { last[0] = Math.max(last[0], size); } }));

        assertEquals(content.length, last[0]);
        assertEquals("课件.pdf", downer.getFile().getName());
        assertArrayEquals(content, Files.readAllBytes(downer.getFile().toPath()));
    }
}
