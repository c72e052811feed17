/*
 * Part of the backend stand-in (see StubServer): the little it does for real, because the app's start and
 * sign-in need it. The public key at each /publickey, the captcha at /prod-api/code, the version check
 * from data/versions.json, the SMS code at sendsms (a new one per request, kept for that phone and
 * written to the request log as "smscode"), the OAuth token endpoint (password sign-in against
 * data/users.json, SMS sign-in by the code last sent to the phone, gj_userauth by a user's ascmap,
 * refresh; a user marked "smscheck" in users.json gets, for its password, needSms with its masked phone
 * and a uniqueId instead of a token, and signs in by the code sent to that uniqueId), the WMS token for a UC token, the user lookup, the token check at verifytoken,
 * selfInfo (the "selfInfo" of the token's user in users.json), and a 401 for
 * any request whose bearer token it never issued or that has expired.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class SignIn {

    /** Seconds an access token lives; the app counts an hour too (UcTokenUtils.isAccessOve). */
    static final int EXPIRES_IN = 3600;

    private final File dataDir;
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone (or uniqueId), until it signs in. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** uniqueId of a password sign-in that waits for its SMS check -> the user's ucuserid. */
    private final Map<String, String> smsChecks = new ConcurrentHashMap<>();
    /** Issued access and refresh tokens: token -> [user's ucuserid, issue time, kind]. */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    /** ucuserid -> time of the last password or SMS sign-in, which the splash screen compares. */
    private final Map<String, String> lastTimes = new ConcurrentHashMap<>();

    SignIn(File dataDir) {
        this.dataDir = dataDir;
    }

    /** A reply for the paths done here, or null to answer from a reply file. */
    StubServer.Reply answer(StubServer.Request req) throws IOException {
        String p = req.path;
        String bearer = req.bearer();
        if (bearer != null && !valid(bearer, "access")) {
            JsonObject o = result(401, "令牌无效或已过期");
            o.addProperty("error", "invalid_token");
            return StubServer.Reply.json(401, o);
        }
        if (p.endsWith("/publickey")) {
            JsonObject o = result(200, "操作成功");
            o.addProperty("data", Crypto.publicKeyHex());
            return ok(o);
        }
        if (p.endsWith("/prod-api/code")) {
            JsonObject c = read("captcha.json").getAsJsonObject();
            String uuid = UUID.randomUUID().toString().replace("-", "");
            captchas.put(uuid, c.get("answer").getAsString());
            JsonObject o = result(200, "操作成功");
            o.addProperty("uuid", uuid);
            o.add("img", c.get("img"));
            return ok(o);
        }
        if (p.endsWith("/auth/token/verifytoken")) {
            return bearer == null ? StubServer.Reply.json(401, result(401, "缺少令牌")) : ok(result(200, "操作成功"));
        }
        if (p.endsWith("/system/baseinfo/getappversion")) {
            JsonElement v = read("versions.json").getAsJsonObject().get(req.params.getOrDefault("softId", ""));
            if (v == null) return ok(result(500, "未找到软件版本信息"));
            JsonObject o = result(200, "操作成功");
            o.add("data", v);
            return ok(o);
        }
        if (p.endsWith("/system/sms/sendsms")) {
            req.smscode = String.format("%06d", new SecureRandom().nextInt(1000000));
            smsCodes.put(req.params.getOrDefault("mobile", req.params.getOrDefault("uniqueId", "")), req.smscode);
            return ok(result(200, "发送成功"));
        }
        if (p.endsWith("/auth/oauth/token")) {
            return ok(token(req));
        }
        if (p.endsWith("/user/loginCenterNew")) {
            String uc = req.params.get("access_token");
            if (uc == null || !valid(uc, "access")) return ok(result(500, "用户中心令牌无效"));
            JsonObject o = result(200, "操作成功");
            o.add("data", issue(user("ucuserid", (String) tokens.get(uc)[0])));
            return ok(o);
        }
        if (p.endsWith("/system/user/selfInfo")) {
            if (bearer == null) return StubServer.Reply.json(401, result(401, "缺少令牌"));
            JsonObject o = result(200, "操作成功");
            o.add("user", user("ucuserid", (String) tokens.get(bearer)[0]).get("selfInfo"));
            return ok(o);
        }
        if (p.endsWith("/changcipublic/userbaseInfo")) {
            return ok(userBaseInfo(req));
        }
        return null;
    }

    private JsonObject token(StubServer.Request req) throws IOException {
        Map<String, String> f = req.params;
        String grant = f.getOrDefault("grant_type", "");
        JsonObject user;
        if ("ucauth_login".equals(grant) && "uclogin_pwd_sms".equals(f.get("login_type"))) {
            // the second step of a password sign-in with the SMS check: the code sent to its uniqueId
            String uniqueId = f.getOrDefault("uniqueId", "");
            String sent = smsCodes.get(uniqueId);
            if (sent == null || !sent.equals(f.get("smsCode"))) return result(500, "短信验证码错误");
            user = user("ucuserid", smsChecks.get(uniqueId));
            if (user == null) return result(500, "用户不存在");
            smsCodes.remove(uniqueId);
            smsChecks.remove(uniqueId);
            lastTimes.put(user.get("ucuserid").getAsString(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else if ("ucauth_login".equals(grant)) {
            String answer = captchas.remove(f.getOrDefault("uuid", ""));
            if (answer == null || !answer.equals(f.get("code"))) return result(500, "验证码错误");
            user = user("username", f.get("username"));
            if (user == null || !user.get("password").getAsString().equals(f.get("password"))) {
                return result(500, "用户名或密码错误");
            }
            if (user.has("smscheck") && user.get("smscheck").getAsBoolean()) {
                String uniqueId = UUID.randomUUID().toString().replace("-", "");
                smsChecks.put(uniqueId, user.get("ucuserid").getAsString());
                String phone = user.get("username").getAsString();
                JsonObject o = result(200, "请进行短信验证");
                o.addProperty("needSms", true);
                o.addProperty("maskedPhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                o.addProperty("uniqueId", uniqueId);
                return o;
            }
            lastTimes.put(user.get("ucuserid").getAsString(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else if ("smsuserlogin".equals(grant)) {
            String answer = captchas.remove(f.getOrDefault("uuid", ""));
            if (answer == null || !answer.equals(f.get("code"))) return result(500, "验证码错误");
            String mobile = f.getOrDefault("mobile", "");
            String sent = smsCodes.get(mobile);
            if (sent == null || !sent.equals(f.get("msgcode"))) return result(500, "短信验证码错误");
            user = user("username", mobile);
            if (user == null) return result(500, "用户不存在");
            smsCodes.remove(mobile);
            lastTimes.put(user.get("ucuserid").getAsString(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else if ("gj_userauth".equals(grant)) {
            user = userByRow("ascmap", f.get("user"));
            if (user == null) return result(500, "用户不存在");
        } else if ("refresh_token".equals(grant)) {
            String r = f.get("refresh_token");
            if (r == null || !valid(r, "refresh")) return result(500, "刷新令牌无效");
            user = user("ucuserid", (String) tokens.remove(r)[0]);
        } else {
            return result(500, "不支持的授权类型");
        }
        return issue(user);
    }

    private JsonObject issue(JsonObject user) {
        String id = user.get("ucuserid").getAsString();
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        tokens.put(access, new Object[]{id, now, "access"});
        tokens.put(refresh, new Object[]{id, now, "refresh"});
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", String.valueOf(EXPIRES_IN));
        o.addProperty("scope", "all");
        o.addProperty("user_id", id);
        o.addProperty("ucuserid", id);
        o.addProperty("username", user.get("username").getAsString());
        o.addProperty("userinfocode", user.has("userinfocode") ? user.get("userinfocode").getAsString() : "0");
        o.addProperty("isNoPwd", "0");
        o.addProperty("lasttime", lastTimes.getOrDefault(id, ""));
        return o;
    }

    private boolean valid(String token, String kind) {
        Object[] t = tokens.get(token);
        long life = "access".equals(kind) ? EXPIRES_IN : 30L * 86400;
        return t != null && kind.equals(t[2]) && System.currentTimeMillis() - (Long) t[1] < life * 1000;
    }

    /** GetGjUserApi: by usercode (the UC user id), or ensid / ensecid (the user's id / UserId, AESHelper-encrypted). */
    private JsonObject userBaseInfo(StubServer.Request req) throws IOException {
        Map<String, String> f = req.params;
        JsonObject user = null;
        if (f.containsKey("usercode")) user = user("ucuserid", f.get("usercode"));
        else if (f.containsKey("ensid")) user = userByRow("id", open(f.get("ensid")));
        else if (f.containsKey("ensecid")) user = userByRow("UserId", open(f.get("ensecid")));
        JsonObject o = result(200, "查询成功");
        JsonArray rows = new JsonArray();
        if (user != null) rows.add(user.get("row"));
        o.addProperty("total", rows.size());
        o.add("rows", rows);
        return o;
    }

    private static String open(String hex) {
        try {
            return Crypto.aesHelperDecrypt(hex);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject user(String field, String value) throws IOException {
        for (JsonElement e : read("users.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            JsonElement v = u.get(field);
            if (value != null && v != null && value.equals(v.getAsString())) return u;
        }
        return null;
    }

    private JsonObject userByRow(String field, String value) throws IOException {
        for (JsonElement e : read("users.json").getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().getAsJsonObject("row").get(field);
            if (value != null && v != null && value.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static StubServer.Reply ok(JsonObject o) {
        return StubServer.Reply.json(200, o);
    }
}
