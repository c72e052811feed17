/*
 * Backend stand-in for the app's servers, written from the app's own callers (JsonBase, the two ApiUtil /
 * OkHttpUtil / OkHttpCallBack pairs, the two SmHelper classes, the socket uploaders). It is not the real
 * backend: it is one plain stand-in that lets the app's code run, since a server that answers all of these
 * would outgrow its callers. It runs on this machine (HTTPS on 443, HTTP on 80, the upload sockets on the
 * ports the code names) and is found through a setting, with no host changed in the code:
 *   -Djdk.net.hosts.file=stubs/server/hosts            every host name the code names -> 127.0.0.1
 *   -Djavax.net.ssl.trustStore=stubs/server/truststore.jks   trusts server.p12, whose certificate covers them
 * and start() sets the IP fields (UPLOAD_SERVER_IP, SERVER_ADDR) of the Const classes to 127.0.0.1.
 *
 * Started by StubServer.start() (tests; idempotent, stop() frees the ports) or alone by main().
 * Settings (system properties): stubserver.data (reply folder, default stubs/server/data), stubserver.log
 * (request log, default <tmp>/stubserver.log), stubserver.uploads (stored uploads, default
 * <log folder>/stubserver-uploads), stubserver.wait (seconds to wait for busy ports, default 900).
 *
 * Each request is decoded as the app sends it (the .ashx envelope, also "FE0X"-encrypted; the REST form
 * "<AES-CBC under a per-launch key>&<that key SM2-encrypted>") and appended to the log as one JSON line.
 * The answer is a reply file: data/<host><path> as it is, else data/<host><path>/<field>=<value>.json for
 * a field of the request (one REST path answered apart by a field, e.g. getmodel/modType=3.json), else
 * data/<host><path>.json, else for .ashx data/<host><path>/<optstring>/<field>=<value>.json for a field of
 * its optdata (one kind of request answered apart by the item it asks for), else
 * data/<host><path>/<optstring>.json. No reply file: HTTP 404, so the app takes its own failure path.
 * A page past the first (currentpage, pageindex, pageNum) gets that reply with its lists emptied.
 * Done for real (SignIn): /publickey, the captcha, the version check, the SMS code, sign-in, the tokens, selfInfo.
 * Done for real here: the upload sockets, and the uploads to fileupload.aspx and workflowfileupload.aspx (a
 * multipart form): each file sent is kept in the uploads folder and the answer lists the paths it is kept under,
 * {"result":["upload/<id>.<ext>",...]}, as every caller reads it (the UC avatar upload: "data" of "localpath"s);
 * a GET of such a path answers the file.
 *
 * After adding a host name to hosts, remake the certificate and the truststore (password changeit):
 *   keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=backend stand-in"
 *     -ext "SAN=<dns:NAME,... for every name in hosts>,ip:127.0.0.1" -keystore server.p12 -storetype PKCS12
 *   keytool -exportcert -rfc -alias server -keystore server.p12 -file cert.pem
 *   keytool -importcert -noprompt -alias server -file cert.pem -keystore truststore.jks -storetype JKS
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** The ports the code names: 443/80 for its URLs, the upload sockets of both Const classes and 9011. */
    static final int HTTPS_PORT = 443, HTTP_PORT = 80;
    static final int[] UPLOAD_PORTS = {9092, 9033, 9011};
    /** JVM-wide marker: under Robolectric each sandbox loads its own copy of this class. */
    private static final String RUNNING = "stubserver.running";

    static File dataDir, logTo, uploadDir;
    static SignIn signIn;
    private static final AtomicInteger uploadIds = new AtomicInteger(1000);
    private static ExecutorService pool;
    private static HttpServer https, http;
    private static final List<ServerSocket> uploadSockets = new ArrayList<>();

    /**
     * Starts the stand-in once per JVM (idempotent) and points the app's IP fields at it on every call.
     * Ports held by another run on this machine are waited for (stubserver.wait seconds, default 900).
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty(RUNNING) == null) {
            File base = new File("stubs/server");
            dataDir = new File(System.getProperty("stubserver.data", new File(base, "data").getPath()));
            logTo = logFile();
            uploadDir = new File(System.getProperty("stubserver.uploads",
                    new File(logTo.getAbsoluteFile().getParentFile(), "stubserver-uploads").getPath()));
            uploadDir.mkdirs();
            for (String name : uploadDir.list()) {
                if (name.matches("\\d{1,9}(\\.\\w+)?")) {
                    uploadIds.set(Math.max(uploadIds.get(), Integer.parseInt(name.replaceFirst("\\..*", ""))));
                }
            }
            signIn = new SignIn(dataDir);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            HttpsServer secure = HttpsServer.create();
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(base, "server.p12"))));
            https = secure;
            http = HttpServer.create();
            try {
                for (HttpServer s : new HttpServer[]{https, http}) {
                    s.createContext("/", StubServer::handle);
                    s.setExecutor(pool);
                    bind(() -> s.bind(new InetSocketAddress(lo, s == https ? HTTPS_PORT : HTTP_PORT), 50));
                }
                for (int port : UPLOAD_PORTS) {
                    bind(() -> uploadSockets.add(new ServerSocket(port, 50, lo)));
                }
            } catch (Exception e) {
                stop();
                throw e;
            }
            for (ServerSocket ss : uploadSockets) pool.execute(() -> acceptUploads(ss));
            https.start();
            http.start();
            System.setProperty(RUNNING, "true");
            System.out.println("stubserver: data " + dataDir + ", log " + logTo + ", uploads " + uploadDir);
        }
        pointAppHere();
    }

    /** Frees the ports, so other runs on this machine need not wait for this JVM to end. */
    public static synchronized void stop() {
        for (HttpServer s : new HttpServer[]{https, http}) {
            try {
                if (s != null) s.stop(0);
            } catch (RuntimeException notBound) {
                // created but never bound
            }
        }
        for (ServerSocket ss : uploadSockets) {
            try {
                ss.close();
            } catch (IOException ignored) {
            }
        }
        uploadSockets.clear();
        https = http = null;
        if (pool != null) pool.shutdownNow();
        System.clearProperty(RUNNING);
    }

    /** The request log: one JSON object per line, each request as decoded. */
    public static File logFile() {
        return new File(System.getProperty("stubserver.log", new File(System.getProperty("java.io.tmpdir"), "stubserver.log").getPath()));
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    interface Binder { void bind() throws IOException; }

    private static void bind(Binder b) throws Exception {
        long end = System.currentTimeMillis() + 1000L * Long.getLong("stubserver.wait", 900);
        for (boolean told = false; ; Thread.sleep(1000)) {
            try {
                b.bind();
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                if (!told) System.out.println("stubserver: a port is busy (another run?), waiting");
                told = true;
            }
        }
    }

    private static SSLContext sslContext(File p12) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(p12)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        // SunJSSE by name: Robolectric puts Conscrypt first, and SunJSSE's first engine would then set up
        // its named groups through Conscrypt's EC parameters, which fails. So that first engine is made
        // while Conscrypt is out of the way.
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        Provider first = Security.getProviders()[0];
        boolean moved = !first.getName().startsWith("SUN") && Security.getProvider("SUN") != null;
        if (moved) Security.removeProvider(first.getName());
        try {
            ctx.createSSLEngine();
        } finally {
            if (moved) Security.insertProviderAt(first, 1);
        }
        return ctx;
    }

    /** The run's side of the setting: the IP fields the code names point here (final fields can't be set). */
    private static void pointAppHere() {
        String[][] fields = {{"com.renvora.plat.data.Const", "UPLOAD_SERVER_IP"}, {"com.renvora.plat.data.Const", "SERVER_ADDR"},
                {"com.renvora.jngs.data.Const", "UPLOAD_SERVER_IP"}, {"com.renvora.jngs.data.Const", "SERVER_ADDR"}};
        for (String[] f : fields) {
            try {
                java.lang.reflect.Field field = Class.forName(f[0], true, StubServer.class.getClassLoader()).getField(f[1]);
                if (!java.lang.reflect.Modifier.isFinal(field.getModifiers())) field.set(null, "127.0.0.1");
            } catch (LinkageError | ReflectiveOperationException ignored) {
                // started alone, or that class is not in the build yet
            }
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] raw = readAll(ex.getRequestBody());
            Request req = Request.decode(ex.getRequestMethod(), host, path, query, raw,
                    ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Content-Type"));
            Reply reply = signIn.answer(req);
            if (reply == null && req.path.toLowerCase().matches(".*/(workflow)?fileupload\\.aspx")) reply = keepUploads(req, false);
            if (reply == null && req.path.endsWith("/file/file/upload/zhygyhzxgkwj")) reply = keepUploads(req, true);
            if (reply == null) reply = replyFile(req);
            req.log(reply.status);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * data/<host><path> as it is, else <path>/<field>=<value>.json for a field the request sent, else
     * <path>.json, else for an .ashx envelope <path>/<optstring>/<field>=<value>.json for a field of its
     * optdata, else <path>/<optstring>.json; a path under /upload/ also answers a file kept by keepUploads.
     * A request for a page past 1 gets the file it finds with its lists emptied, unless that file is
     * named for the page (<path>/currentpage=2.json, <path>/<optstring>/currentpage=2.json).
     */
    static Reply replyFile(Request req) throws IOException {
        List<File> files = new ArrayList<>();
        files.add(new File(dataDir, req.host + req.path));
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            files.add(new File(dataDir, req.host + req.path + "/" + e.getKey() + "=" + e.getValue() + ".json"));
        }
        files.add(new File(dataDir, req.host + req.path + ".json"));
        if (req.optstring != null) {
            for (Map.Entry<String, String> e : req.optdata.entrySet()) {
                files.add(new File(dataDir, req.host + req.path + "/" + req.optstring + "/" + e.getKey() + "=" + e.getValue() + ".json"));
            }
            files.add(new File(dataDir, req.host + req.path + "/" + req.optstring + ".json"));
        }
        if (req.path.startsWith("/upload/")) files.add(new File(uploadDir, req.path.substring("/upload/".length())));
        for (File f : files) {
            String at = f.getCanonicalPath();
            if (f.isFile() && (at.startsWith(dataDir.getCanonicalPath() + File.separator)
                    || at.startsWith(uploadDir.getCanonicalPath() + File.separator))) {
                String type = f.getName().endsWith(".json") ? "application/json;charset=utf-8"
                        : URLConnection.guessContentTypeFromName(f.getName());
                if (page(req) > 1 && f.getName().endsWith(".json") && !f.getName().matches(PAGE_FIELDS + "=\\d+\\.json")) {
                    String json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    return new Reply(200, type, emptied(new JsonParser().parse(json)).toString().getBytes(StandardCharsets.UTF_8));
                }
                return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
            }
        }
        return new Reply(404, "text/plain;charset=utf-8", ("no reply file for " + req.host + req.path
                + (req.optstring == null ? "" : " optstring " + req.optstring)).getBytes(StandardCharsets.UTF_8));
    }

    /** The fields a list request names its page by (.ashx optdata, REST query or body). */
    static final String PAGE_FIELDS = "(?i)(currentpage|pageindex|pagenum)";

    /** The page a request asks for: the highest of its page fields (JsonBase sends currentpage 1 beside them), else 1. */
    static int page(Request req) {
        int page = 1;
        for (Map<String, String> fields : Arrays.asList(req.optdata, req.params)) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getKey().matches(PAGE_FIELDS) && e.getValue().trim().matches("\\d{1,9}")) {
                    page = Math.max(page, Integer.parseInt(e.getValue().trim()));
                }
            }
        }
        return page;
    }

    /** A reply with each list in it emptied: a later page that no file answers ends the list, as a server does. */
    static JsonElement emptied(JsonElement e) {
        if (e.isJsonArray()) return new JsonArray();
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), emptied(m.getValue()));
        return o;
    }

    /**
     * fileupload.aspx and workflowfileupload.aspx: each file of the form is kept in the uploads folder as
     * <id>.<ext> (ids shared with the upload sockets) and the answer lists the paths, in the order sent:
     * {"result":["upload/<id>.<ext>"]}; the UC upload (uc) answers {"code":200,"data":[{"localpath":"/upload/<id>.<ext>"}]}.
     */
    static Reply keepUploads(Request req, boolean uc) throws IOException {
        JsonArray paths = new JsonArray();
        for (Request.Upload u : req.uploads) {
            int dot = u.filename.lastIndexOf('.');
            String ext = dot < 0 ? "" : u.filename.substring(dot).toLowerCase();
            String name = uploadIds.incrementAndGet() + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
            File stored = new File(uploadDir, name);
            Files.write(stored.toPath(), u.bytes);
            u.entry.addProperty("stored", stored.getPath());
            JsonObject file = new JsonObject();
            file.addProperty("localpath", "/upload/" + name);
            if (uc) paths.add(file);
            else paths.add("upload/" + name);
        }
        JsonObject o = new JsonObject();
        if (uc) o.addProperty("code", 200);
        o.add(uc ? "data" : "result", paths);
        return Reply.json(200, o);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One JSON object per line; readers of the log (tests) take it line by line. */
    static synchronized void log(JsonObject entry) {
        try (OutputStream out = new FileOutputStream(logTo, true)) {
            out.write((entry.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonObject o) {
            return new Reply(status, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request as the app sent it, decoded. */
    static final class Request {
        String method, host, path, query, auth, encoding = "none", optstring, text, error;
        /** The SMS code that SignIn issued for this request (sendsms), logged so that a tester can read it. */
        String smscode;
        /** The decoded body as JSON, when it is JSON. */
        JsonElement json;
        /** Query and form fields (a form body is the decoded text split at & and =, a multipart form's text parts). */
        final Map<String, String> params = new LinkedHashMap<>();
        /** The fields of an .ashx envelope's optdata. */
        final Map<String, String> optdata = new LinkedHashMap<>();
        /** The files of a multipart form, each logged (field, name, size) in the request's "files". */
        final List<Upload> uploads = new ArrayList<>();

        static final class Upload {
            final String filename;
            final byte[] bytes;
            final JsonObject entry = new JsonObject();

            Upload(String field, String filename, byte[] bytes) {
                this.filename = filename;
                this.bytes = bytes;
                entry.addProperty("field", field);
                entry.addProperty("filename", filename);
                entry.addProperty("size", bytes.length);
            }
        }

        static Request decode(String method, String host, String path, String query, byte[] raw, String auth,
                              String contentType) {
            Request r = new Request();
            r.method = method;
            r.host = host;
            r.path = path;
            r.query = query;
            r.auth = auth;
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                addForm(r.params, query);
                r.multipart(raw, contentType);
                return r;
            }
            Charset cs = contentType != null && contentType.toLowerCase().contains("gb2312") ? Charset.forName("GB2312")
                    : StandardCharsets.UTF_8;
            String body = new String(raw, cs).trim();
            try {
                if (body.startsWith("FE0X")) {
                    r.encoding = "FE0X";
                    body = Crypto.aesHelperDecrypt(body.substring(4));
                } else {
                    int amp = body.lastIndexOf('&');
                    if (amp > 0 && body.substring(amp + 1).matches("[0-9a-fA-F]{200,}")) {
                        // "<AES-CBC of the body under the per-launch key>&<the key, SM2-encrypted with our public key>"
                        r.encoding = "sm2";
                        String key = Crypto.sm2Decrypt(body.substring(amp + 1));
                        body = Crypto.cbcDecrypt(key, body.substring(0, amp));
                    }
                }
            } catch (RuntimeException e) {
                // logged as sent; with nothing readable it finds no reply file
                r.error = String.valueOf(e.getMessage());
            }
            r.text = body;
            try {
                r.json = body.isEmpty() ? null : new JsonParser().parse(body);
                if (r.json != null && !r.json.isJsonObject() && !r.json.isJsonArray()) r.json = null;
            } catch (RuntimeException notJson) {
                r.json = null;
            }
            if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("optstring")) {
                r.optstring = r.json.getAsJsonObject().get("optstring").getAsString();
                JsonElement opt = r.json.getAsJsonObject().get("optdata");
                if (opt != null && opt.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : opt.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) r.optdata.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
            addForm(r.params, query);
            if (r.json == null) addForm(r.params, body);
            else if (r.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
            return r;
        }

        /** A multipart form: text parts into params, file parts into uploads; logged as its fields and "files". */
        private void multipart(byte[] raw, String contentType) {
            encoding = "multipart";
            String boundary = contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            JsonObject logged = new JsonObject();
            JsonArray files = new JsonArray();
            // ISO-8859-1 keeps every byte as one char, so the file parts come out as sent
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue; // the preamble and the closing "--"
                String headers = new String(part.substring(0, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                String body = part.substring(head + 4);
                if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
                byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(headers, "name"), filename = attribute(headers, "filename");
                if (name == null) continue;
                if (filename == null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                    logged.addProperty(name, params.get(name));
                } else {
                    Upload u = new Upload(name, filename, bytes);
                    uploads.add(u);
                    files.add(u.entry);
                }
            }
            logged.add("files", files);
            json = logged;
            text = "";
        }

        private static String attribute(String headers, String name) {
            Matcher m = Pattern.compile(";\\s*" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static void addForm(Map<String, String> to, String form) {
            if (form == null || form.isEmpty() || !form.contains("=")) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                try {
                    to.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    to.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }

        String bearer() {
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        }

        void log(int status) {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis());
            o.addProperty("method", method);
            o.addProperty("host", host);
            o.addProperty("path", path);
            if (query != null) o.addProperty("query", query);
            if (auth != null) o.addProperty("authorization", auth);
            o.addProperty("encoding", encoding);
            if (optstring != null) o.addProperty("optstring", optstring);
            if (error != null) o.addProperty("error", error);
            if (smscode != null) o.addProperty("smscode", smscode);
            if (json != null) o.add("request", json);
            else o.addProperty("request", text);
            o.addProperty("status", status);
            StubServer.log(o);
        }
    }

    // ---- upload sockets ----

    private static void acceptUploads(ServerSocket ss) {
        while (true) {
            try {
                Socket s = ss.accept();
                pool.execute(() -> upload(s, ss.getLocalPort()));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * "Content-Length=...;filename=...;...;rid=...\r\n" in GBK; the reply line "sourceid=ID;position=OFFSET"
     * (a known rid resumes at the bytes already stored); then the raw bytes, stored in uploads/ID.
     */
    private static void upload(Socket s, int port) {
        try (Socket sock = s) {
            InputStream in = sock.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') line.write(c);
            String header = new String(line.toByteArray(), "GBK");
            Map<String, String> fields = new LinkedHashMap<>();
            for (String kv : header.split(";")) {
                int eq = kv.indexOf('=');
                if (eq > 0) fields.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
            String rid = fields.getOrDefault("rid", "0");
            File stored = new File(uploadDir, rid);
            String id = !"0".equals(rid) && rid.matches("\\d+") && stored.isFile() ? rid : String.valueOf(uploadIds.incrementAndGet());
            stored = new File(uploadDir, id);
            long position = stored.isFile() ? stored.length() : 0;
            sock.getOutputStream().write(("sourceid=" + id + ";position=" + position + "\r\n").getBytes("GBK"));
            sock.getOutputStream().flush();
            long length = Long.parseLong(fields.getOrDefault("Content-Length", "0").trim());
            long got = 0;
            try (OutputStream out = new FileOutputStream(stored, true)) {
                byte[] buf = new byte[8192];
                for (int n; position + got < length && (n = in.read(buf)) != -1; got += n) out.write(buf, 0, n);
            }
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis());
            o.addProperty("socket", port);
            o.addProperty("header", header);
            o.addProperty("sourceid", id);
            o.addProperty("position", position);
            o.addProperty("received", got);
            o.addProperty("stored", stored.getPath());
            log(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
