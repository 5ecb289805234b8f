/*
 * Serves the app over one HTTP context: handle picks a branch by path (stored images, HTML pages
 * naming the token's user, the apk with Range support, the event agent's plain-JSON calls), and
 * otherwise sends the request through params, which merges query, form or multipart fields with
 * the decrypted "data", and then through route, whose switch answers each API path. Calls to route
 * and agent, and the token lookups, run synchronized on the server, guarding the shared maps and
 * lists. A Fail becomes the answer's code and message, and any other exception code 2. Gold is
 * granted at once through reward, or later through an offer's req_id that gold/consume redeems;
 * drawOnce allows one claim per key a day.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's backend (ApiConfig.BASE_URL), which the project does not have: a small
 * HTTP server keeping users, gold, sign-ins, steps, challenges, prize actions, runs and images in
 * memory. Every path the app's Retrofit interfaces name answers {code, msg, data} with the field
 * names of the app's entity classes; code 1 is a refusal with a message, code 3 "log in first".
 * Requests come signed as the app signs them (app.sign): the "sign" header holds the AES key
 * encrypted with the server's RSA public key, "data" the AES-encrypted JSON of the parameters. The
 * key pair is made at start; the app takes the public key from the setting api.rsa.public.key.
 * Settings (system properties): server.port (8080), server.apk.version (1.0.0),
 * server.apk.versionCode (1), server.apk.file (the apk that apk/v2 offers), server.ad.1 .. server.ad.8.
 */
public class BackendServer {
    static final int STEPS_PER_GOLD = 10;
    static final int GOLD_PER_YUAN = 10000;
    static final int EIGHT_THOUSAND_FEE = 1000;
    /** A prize issue is drawn when this many have signed up; each may hold up to ACTION_COUPONS coupons. */
    static final int ACTION_SIZE = 10;
    static final int ACTION_COUPONS = 3;
    static final int ACTION_AWARD = 1000;
    static final int LUCKBAG_GOLD = 50;
    static final int SIGN_VIDEOS = 3;
    static final String[][] HEARTS = {{"1", "看视频领爱心", "30"}, {"2", "分享给好友", "50"}, {"3", "完成一次跑步", "80"}};
    /** The award the app claims by its id once every heart of the day is drawn. */
    static final String HEART_AWARD = "9";
    static final int HEART_AWARD_GOLD = 100;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final SecureRandom random = new SecureRandom();
    final KeyPair keys;
    final HttpServer http;
    final String base;
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, User> byWechat = new HashMap<>();
    final Map<String, User> byDevice = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    /** level + issue date -> users joined */
    final Map<String, List<User>> challenges = new HashMap<>();
    final List<Action> actions = new ArrayList<>();
    /** The event agent's tokens (by appkey and suuid) and the events reported with them. */
    final Map<String, String> agentTokens = new HashMap<>();
    final List<JsonElement> agentEvents = new ArrayList<>();
    int nextUid = 10000;

    static class User {
        String uid, token, name, mobile = "", wechat = "", inviteCode, inviter = "", cid = "";
        int gold, videos, adShows, nextOffer;
        boolean newUserGold, remindOff;
        final TreeSet<LocalDate> signed = new TreeSet<>();
        final Map<LocalDate, Integer> signGold = new HashMap<>();
        final Map<LocalDate, Integer> signVideos = new HashMap<>(); // date -> sign-in videos watched
        final TreeMap<LocalDate, int[]> steps = new TreeMap<>(); // date -> {steps, steps exchanged}
        final Map<String, Integer> offers = new HashMap<>(); // req_id -> gold, until claimed
        final Map<String, Integer> luckyDrawn = new HashMap<>(); // lucky req_id -> gold, until doubled
        final Map<String, String> drawn = new HashMap<>(); // task, heart, achievement -> date drawn
        final List<Map<String, Object>> runs = new ArrayList<>();
        final Map<String, String> magic = new HashMap<>();
    }

    static class Action {
        final int id;
        final String start = LocalDate.now().toString();
        String end = "";
        final List<User> entrants = new ArrayList<>();
        final List<User> coupons = new ArrayList<>(); // coupon serial - 1 -> holder
        final List<String> sources = new ArrayList<>();
        int winner = -1; // the winning coupon

        Action(int id) {
            this.id = id;
        }
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public BackendServer(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        actions.add(new Action(1));
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(Integer.getInteger("server.port", 8080));
        server.start();
        System.out.println("backend stand-in on " + server.base);
        System.out.println("app settings: -Dapi.base.url=" + server.base + " -Dapi.rsa.public.key=" + server.publicKey());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The scheme, host and port to give the app as api.base.url. */
    public String baseUrl() {
        return base;
    }

    /** The RSA public key (X.509, Base64) the app encrypts its AES keys with. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The push client id last sent for the user of a token. */
    public synchronized String clientId(String token) {
        User u = byToken.get(token);
        return u == null ? null : u.cid;
    }

    /** The verify code last sent to a phone number (what the SMS would carry). */
    public synchronized String sentCode(String mobile) {
        return codes.get(mobile);
    }

    /** The names of the events that the event agent reported, in order. */
    public synchronized List<String> reportedEvents() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : agentEvents) {
            names.add(e.getAsJsonObject().get("event").getAsString());
        }
        return names;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("img/") && images.containsKey(path)) {
            out = images.get(path);
            type = "image/png";
        } else if (path.startsWith("ng/") || path.startsWith("legal/") || path.equals("aboutUs")) {
            // the app's web pages: the user of the token in the query, and the calls the app
            // makes into a page (UrlConfig) showing the user they name in place, with no new load
            Map<String, String> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            User u;
            synchronized (this) {
                u = byToken.get(q.getOrDefault("token", ""));
            }
            String who = u == null ? "未登录" : u.name + "：" + u.gold + " 金币，" + money(u.gold) + " 元";
            out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title><script>"
                    + "function show(q){fetch(location.pathname+q).then(function(r){return r.text()})"
                    + ".then(function(t){document.body.innerHTML=t.substring(t.indexOf('<body>')+6)})}"
                    + "function login(uid,token){show('?uid='+uid+'&token='+token)}"
                    + "function logout(){show('')}function refresh(){location.reload()}"
                    + "function setPlatform(p){}</script></head><body><h3>" + path + "</h3><p>" + who
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.startsWith("apk/") && !path.equals("apk/v2")) {
            // the apk that apk/v2 offers: the file of the setting server.apk.file
            String apk = System.getProperty("server.apk.file");
            out = apk == null ? new byte[0] : Files.readAllBytes(Paths.get(apk));
            type = "application/vnd.android.package-archive";
            status = apk == null ? 404 : 200;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (apk != null && range != null && range.startsWith("bytes=")) {
                // a resumed download (DownloadTask) asks for the rest, from the length it has
                int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
                out = java.util.Arrays.copyOfRange(out, from, out.length);
                status = 206;
            }
        } else if (path.startsWith("v1/agent/")) {
            // the event agent's server (URLUtils): plain JSON, a refusal as HTTP 400
            try {
                synchronized (this) {
                    out = agent(path.substring(9), new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                out = gson.toJson(map("error", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
                status = 400;
            }
        } else {
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Map<String, String> p = params(ex);
                Object data;
                synchronized (this) {
                    data = route(path, p);
                }
                answer.put("code", 0);
                answer.put("msg", "ok");
                answer.put("data", data);
            } catch (Fail f) {
                answer.put("code", f.code);
                answer.put("msg", f.getMessage());
            } catch (Exception e) {
                answer.put("code", 2);
                answer.put("msg", String.valueOf(e));
            }
            out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The request's parameters: query, form or multipart fields, "data" decrypted with "sign". */
    Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        String sign = ex.getRequestHeaders().getFirst("sign");
        if (sign != null && p.containsKey("data")) {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(sign));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            String json = new String(aes.doFinal(Base64.getDecoder().decode(p.remove("data"))), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return p;
    }

    static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Text parts become parameters; a file part is kept under "file" (bytes as ISO-8859-1). */
    static void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.length() - 2);
            String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            // the app's converter sends text parts as JSON strings
            p.put(key, part.substring(0, head).contains("filename=") ? value
                    : part.substring(0, head).contains("application/json") ? JsonParser.parseString(text).getAsString() : text);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    Object route(String path, Map<String, String> p) {
        switch (path) {
            // account
            case "user/mob_verify": {
                String mobile = need(p, "mobile");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(mobile, code);
                System.out.println("verify code for " + mobile + ": " + code);
                return null;
            }
            case "user/register":
                // with mobile and code a phone login; else the device's user (status 4 until
                // it logs in), made on its first call
                if (!p.containsKey("mobile")) {
                    User known = byToken.get(p.getOrDefault("token", ""));
                    return known != null ? userInfo(known)
                            : login(byDevice.computeIfAbsent(p.getOrDefault("device_id", ""), k -> newUser()));
                }
            case "user/mob_login": {
                String mobile = checkCode(p);
                User u = byMobile.get(mobile);
                if (u == null) {
                    u = anonymousOrNew(p);
                    u.mobile = mobile;
                    byMobile.put(mobile, u);
                }
                return login(u);
            }
            case "user/wx_login": {
                String wx = "wx_" + need(p, "code");
                User u = byWechat.get(wx);
                if (u == null) {
                    u = anonymousOrNew(p);
                    u.wechat = wx;
                    byWechat.put(wx, u);
                }
                return login(u);
            }
            case "user/signout":
                byToken.remove(me(p).token);
                return null;
            case "user/bindmob": {
                User u = me(p);
                String mobile = checkCode(p);
                if (byMobile.containsKey(mobile)) {
                    throw new Fail(1, "该手机号已绑定");
                }
                u.mobile = mobile;
                byMobile.put(mobile, u);
                return userInfo(u);
            }
            case "user/bindwx": {
                User u = me(p);
                u.wechat = "wx_" + need(p, "code");
                byWechat.put(u.wechat, u);
                return userInfo(u);
            }
            case "user/bindinv": {
                // the inviter's invite code, sent as invite_code or inviter
                User u = me(p);
                String code = p.containsKey("invite_code") ? need(p, "invite_code") : need(p, "inviter");
                if (!u.inviter.isEmpty() || code.equals(u.inviteCode)) {
                    throw new Fail(1, "无法绑定该邀请码");
                }
                User inviter = byToken.values().stream().filter(x -> code.equals(x.inviteCode)).findFirst()
                        .orElseThrow(() -> new Fail(1, "邀请码不存在"));
                u.inviter = inviter.uid;
                return null;
            }
            case "stepact/inviter":
                me(p).inviter = need(p, "inviter");
                return null;
            case "user/send_cid": {
                // sent at each start, maybe before the device's user is registered: kept for the
                // user of the token, else for the device's user
                meOrDevice(p).cid = need(p, "cid");
                return null;
            }
            case "user/info": {
                User u = me(p);
                return map("name", u.name, "head_img", "", "inv_code", u.inviteCode,
                        "mobile", u.mobile.isEmpty() ? "0" : "1", "wechat", u.wechat.isEmpty() ? "0" : "1");
            }
            // gold
            case "gold/query": {
                User u = me(p);
                return map("currentGold", u.gold, "money", money(u.gold), "extract", 0);
            }
            case "gold/new_user": {
                User u = me(p);
                if (u.newUserGold) {
                    throw new Fail(1, "新人奖励已领取");
                }
                u.newUserGold = true;
                return reward(u, 888);
            }
            case "zhuanzhuan/draw":
                return reward(me(p), drawOnce(me(p), "zz" + need(p, "task_id"), 50));
            case "gold/consume": {
                // collects a gold reward offered before (steps to exchange, new user gold, lucky
                // gold by its order in sub_id, the day's stage gold) by its req_id; theme 9 doubles
                // a collected lucky gold once
                User u = me(p);
                String req = need(p, "req_id");
                Integer gold = "9".equals(p.get("theme_id")) ? u.luckyDrawn.remove(req) : u.offers.remove(req);
                if (gold == null) {
                    throw new Fail(1, "奖励已领取");
                }
                if ("1".equals(p.get("theme_id"))) {
                    // an older offer of the same steps gives only what is left to exchange
                    gold = Math.min(gold, (today(u)[0] - today(u)[1]) / STEPS_PER_GOLD);
                    if (gold <= 0) {
                        throw new Fail(1, "奖励已领取");
                    }
                    today(u)[1] += gold * STEPS_PER_GOLD;
                } else if ("2".equals(p.get("theme_id"))) {
                    u.newUserGold = true;
                } else if ("3".equals(p.get("theme_id"))) {
                    drawOnce(u, "lucky" + p.get("sub_id"), gold);
                    u.luckyDrawn.put(req, gold);
                } else if ("4".equals(p.get("theme_id"))) {
                    drawOnce(u, "stage", gold);
                }
                return reward(u, gold);
            }
            case "dongdong/draw":
                return reward(me(p), drawOnce(me(p), "dd" + need(p, "task_id"), 50));
            case "zhuanzhuan/achievement/draw": {
                User u = me(p);
                String id = need(p, "id");
                if (achievements(u).stream().noneMatch(a -> a.get("id").equals(id))) {
                    throw new Fail(1, "成就未达成");
                }
                return reward(u, drawOnce(u, "ache" + id, Integer.parseInt(p.getOrDefault("gold", "100"))));
            }
            case "zhuanzhuan/report":
                today(me(p));
                return null;
            case "zhuanzhuan/display":
                return map("hide", me(p).drawn.containsValue(LocalDate.now().toString()) ? 1 : 0);
            // sign-in
            case "zhuanzhuan/sign": {
                User u = me(p);
                LocalDate now = LocalDate.now();
                if (!u.signed.add(now)) {
                    throw new Fail(1, "今天已签到");
                }
                int gold = 10 * Math.min(streak(u), 7);
                u.signGold.put(now, gold);
                Map<String, Object> r = reward(u, gold);
                r.put("sign_day", streak(u));
                r.put("mulriple", 2);
                return r;
            }
            case "zhuanzhuan/sign/mul": {
                User u = me(p);
                Integer gold = u.signGold.remove(LocalDate.now());
                if (gold == null) {
                    throw new Fail(1, "今天的签到奖励已翻倍");
                }
                Map<String, Object> r = reward(u, gold * (Integer.parseInt(need(p, "mul")) - 1));
                r.put("sign_day", streak(u));
                return r;
            }
            case "v2/sign/list": {
                // the day of the five-day round the user is on, and today's sign-in videos to go
                User u = me(p);
                boolean signed = u.signed.contains(LocalDate.now());
                int remain = signed ? 0 : SIGN_VIDEOS - u.signVideos.getOrDefault(LocalDate.now(), 0);
                return map("sign_day", (streak(u) - (signed ? 1 : 0)) % 5 + 1, "total", SIGN_VIDEOS, "remain", remain);
            }
            case "user/sign_remind": {
                // status "0" turns the sign reminder on, "1" off; without it the state is asked:
                // the reminders while on, none while off
                User u = me(p);
                if (!p.getOrDefault("status", "").isEmpty()) {
                    u.remindOff = p.get("status").equals("1");
                }
                if (u.remindOff) {
                    return new ArrayList<>();
                }
                int streak = streak(u);
                List<Object> list = new ArrayList<>();
                list.add(map("time", 8, "title", "早上好，记得签到", "desc", "已连续签到" + streak + "天"));
                list.add(map("time", 20, "title", "今天签到了吗", "desc", "连续签到" + (streak + 1) + "天金币更多"));
                return list;
            }
            case "v2/heart/list": {
                User u = me(p);
                List<Object> hearts = new ArrayList<>();
                int received = 0;
                for (String[] h : HEARTS) {
                    boolean done = LocalDate.now().toString().equals(u.drawn.get("heart" + h[0]));
                    received += done ? 1 : 0;
                    hearts.add(map("id", Integer.parseInt(h[0]), "title", h[1], "desc", "+" + h[2] + "金币",
                            "gold", Integer.parseInt(h[2]), "state", done ? 1 : 2));
                }
                return map("award", HEART_AWARD, "total", HEARTS.length, "received", received, "heart", hearts);
            }
            case "v2/heart/draw": {
                User u = me(p);
                String hid = need(p, "hid");
                for (String[] h : HEARTS) {
                    if (h[0].equals(hid)) {
                        reward(u, drawOnce(u, "heart" + hid, Integer.parseInt(h[2])));
                        return null;
                    }
                }
                if (HEART_AWARD.equals(hid)) {
                    for (String[] h : HEARTS) {
                        if (!LocalDate.now().toString().equals(u.drawn.get("heart" + h[0]))) {
                            throw new Fail(1, "奖杯未集齐");
                        }
                    }
                    // answered with data, so the app counts no further heart
                    return reward(u, drawOnce(u, "heart" + hid, HEART_AWARD_GOLD));
                }
                throw new Fail(1, "没有这个任务");
            }
            // steps and home
            case "home/v2":
                return home(me(p), p);
            case "bubu/list": {
                List<Object> list = new ArrayList<>();
                // oldest first: the step chart runs left to right and shows the last day (today)
                for (Map.Entry<LocalDate, int[]> e : me(p).steps.entrySet()) {
                    int step = e.getValue()[0];
                    int minutes = step / 100;
                    list.add(map("date", e.getKey().toString(), "step", step, "goal", 6000, "kilom", step * 0.0007f,
                            "calorie", step * 0.04f, "hour", String.valueOf(minutes / 60), "mint", String.valueOf(minutes % 60),
                            "perc", Math.min(100, step * 100 / 6000)));
                }
                return list;
            }
            case "skin":
                return map("gold", "", "stepHead", "", "stepBg", "", "runColorTop", "#FF8A3D", "runColorBottom", "#FFC53D",
                        "tabs", new ArrayList<>());
            // runs
            case "run/report": {
                User u = me(p);
                Map<String, Object> run = map("name", u.name, "head_img", "", "invite_code", u.inviteCode, "img", p.get("img"),
                        "location", p.get("location"), "path", p.get("path"));
                for (String k : new String[]{"start_time", "end_time", "speed", "duration"}) {
                    run.put(k, (int) Double.parseDouble(p.getOrDefault(k, "0")));
                }
                run.put("distance", Double.parseDouble(p.getOrDefault("distance", "0")));
                run.put("calorie", Double.parseDouble(p.getOrDefault("calorie", "0")));
                u.runs.add(0, run);
                return null;
            }
            case "run/history":
                return me(p).runs;
            case "run/info": {
                double distance = 0, calorie = 0;
                long duration = 0;
                for (Map<String, Object> run : me(p).runs) {
                    distance += (Double) run.get("distance");
                    calorie += (Double) run.get("calorie");
                    duration += (Integer) run.get("duration");
                }
                return map("distance", distance, "duration", duration, "calorie", calorie);
            }
            case "run/uploadImg": {
                User u = me(p);
                String name = "img/" + u.uid + "_" + images.size() + ".png";
                images.put(name, need(p, "file").getBytes(StandardCharsets.ISO_8859_1));
                return map("url", base + name);
            }
            // achievements and sharing
            case "ache/ready": {
                List<Object> pics = new ArrayList<>();
                for (Map<String, Object> a : achievements(me(p))) {
                    pics.add(a.get("ache_icon"));
                }
                return map("num", pics.size(), "pic", pics);
            }
            case "timeline/share": {
                List<Object> ache = new ArrayList<>();
                for (Map<String, Object> a : achievements(me(p))) {
                    ache.add(map("ache_icon", a.get("ache_icon"), "ache_title", a.get("ache_name")));
                }
                return map("ache", ache, "url", base + "share/timeline?uid=" + me(p).uid);
            }
            case "achievement/share": {
                String id = need(p, "id");
                Map<String, Object> a = achievements(me(p)).stream().filter(x -> x.get("id").equals(id)).findFirst()
                        .orElseThrow(() -> new Fail(1, "成就未达成"));
                a.put("url", base + "share/achievement?id=" + id + "&uid=" + me(p).uid);
                return a;
            }
            // ads
            case "ad_config": {
                List<Object> list = new ArrayList<>();
                for (int i = 1; i <= 8; i++) {
                    list.add(map("ad_type", i, "ad_id", System.getProperty("server.ad." + i, "slot-" + i)));
                }
                return list;
            }
            case "ad/show": {
                // sent at the first start before user/register: counted for the device's user then
                User u = meOrDevice(p);
                u.adShows++;
                // 1: a reward video comes before lucky, sport and stage gold; seconds between videos
                return map("status", u.adShows, "daemon", 0, "luck_gold", 1, "sport_gold", 1, "stage_gold", 1, "video_interval", 30);
            }
            case "adfrom/rand":
                return map("id", me(p).adShows % 2 + 1);
            case "magic/display": {
                User u = me(p);
                String req = u.uid + "-m" + u.magic.size();
                u.magic.put(req, "shown");
                return map("callback", req, "status", 1);
            }
            case "magic/callback":
                if (me(p).magic.replace(need(p, "req_id"), "done") == null) {
                    throw new Fail(1, "未知的请求");
                }
                return null;
            case "v2/video/callback": {
                // until signed in today a video counts toward the sign-in (no data: the app counts
                // one down); the last of SIGN_VIDEOS signs the day in
                User u = me(p);
                u.videos++;
                if (u.signed.contains(LocalDate.now())) {
                    return u.videos;
                }
                if (u.signVideos.merge(LocalDate.now(), 1, Integer::sum) == SIGN_VIDEOS) {
                    route("zhuanzhuan/sign", p);
                }
                return null;
            }
            case "apk/v2":
                return map("status", 0, "upgrade", 0, "os", "android", "desc", "新版本",
                        "version", System.getProperty("server.apk.version", "1.0.0"),
                        "versionName", System.getProperty("server.apk.version", "1.0.0"),
                        "versionCode", Long.getLong("server.apk.versionCode", 1),
                        "url", base + "apk/app-" + System.getProperty("server.apk.version", "1.0.0") + ".apk");
            // challenges
            case "reach/join": {
                User u = me(p);
                int level = Integer.parseInt(need(p, "level"));
                List<User> joined = challenges.computeIfAbsent(level + "@" + LocalDate.now().plusDays(1), k -> new ArrayList<>());
                if (joined.contains(u)) {
                    throw new Fail(1, "已报名");
                }
                if (level == 8000) {
                    if (u.gold < EIGHT_THOUSAND_FEE) {
                        throw new Fail(1, "余额不足");
                    }
                    u.gold -= EIGHT_THOUSAND_FEE;
                }
                joined.add(u);
                return null;
            }
            case "reach/hint8000": {
                User u = me(p);
                return map("status", u.gold >= EIGHT_THOUSAND_FEE ? 1 : 2, "gold", EIGHT_THOUSAND_FEE, "title", "8000步挑战报名");
            }
            case "reach/entry":
                return challenge(me(p), Integer.parseInt(need(p, "level")), p);
            // prize actions
            case "action/hundreds":
            case "action/ends": {
                List<Object> list = new ArrayList<>();
                User u = me(p);
                boolean ends = path.equals("action/ends");
                for (Action a : actions) {
                    if ((a.winner >= 0) == ends) {
                        Map<String, Object> item = map("issue", String.valueOf(a.id), "issue_text", "第" + a.id + "期",
                                "award", ACTION_AWARD, "win_number", 1, "start_time", a.start, "end_time", a.end,
                                "state", actionState(u, a));
                        if (ends) {
                            item.put("luckbag_state", luckbagState(u, a));
                        }
                        list.add(item);
                    }
                }
                return map(ends ? "ends" : "hundreds", list);
            }
            case "action/submit": {
                User u = me(p);
                Action a = action(p);
                if (a.winner >= 0 || a.entrants.contains(u)) {
                    throw new Fail(1, "本期已参与");
                }
                a.entrants.add(u);
                a.coupons.add(u);
                a.sources.add("报名");
                if (a.entrants.size() == ACTION_SIZE) {
                    a.winner = random.nextInt(a.coupons.size());
                    a.end = LocalDate.now().toString();
                    a.coupons.get(a.winner).gold += ACTION_AWARD;
                    actions.add(new Action(a.id + 1));
                }
                return null;
            }
            case "action/count": {
                // one more coupon for a watched video; answers the entrant's new state
                User u = me(p);
                Action a = action(p);
                if (actionState(u, a) != 2) {
                    throw new Fail(1, "无法提高中奖率");
                }
                a.coupons.add(u);
                a.sources.add("看视频");
                return actionState(u, a);
            }
            case "action/result":
            case "action/detail":
                return actionResult(me(p), action(p));
            case "action/gold": {
                User u = me(p);
                Action a = action(p);
                if (luckbagState(u, a) != 2) {
                    throw new Fail(1, "没有可领取的福袋");
                }
                u.drawn.put("action" + a.id, LocalDate.now().toString());
                return reward(u, LUCKBAG_GOLD);
            }
            default:
                throw new Fail(1, "unknown path " + path);
        }
    }

    /** token: a token for the form's appkey and suuid; report: a JSON array of events carrying one. */
    byte[] agent(String path, String body) throws IOException {
        if (path.equals("token")) {
            Map<String, String> p = new HashMap<>();
            form(body, p);
            String token = agentTokens.computeIfAbsent(p.getOrDefault("appkey", "") + "/" + need(p, "suuid"), k -> {
                byte[] t = new byte[16];
                random.nextBytes(t);
                return Base64.getUrlEncoder().withoutPadding().encodeToString(t);
            });
            return gson.toJson(map("token", token)).getBytes(StandardCharsets.UTF_8);
        }
        if (!path.equals("report")) {
            throw new Fail(1, "unknown path agent/" + path);
        }
        List<JsonElement> events = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            if (!agentTokens.containsValue(e.getAsJsonObject().get("token").getAsString())) {
                throw new Fail(1, "unknown token");
            }
            events.add(e);
        }
        agentEvents.addAll(events);
        return gson.toJson(map("received", events.size())).getBytes(StandardCharsets.UTF_8);
    }

    User me(Map<String, String> p) {
        User u = byToken.get(p.getOrDefault("token", ""));
        if (u == null) {
            throw new Fail(3, "请您先登录！");
        }
        return u;
    }

    /** The token's user, else the device's user, made on its first call. */
    User meOrDevice(Map<String, String> p) {
        User known = byToken.get(p.getOrDefault("token", ""));
        return known != null ? known : byDevice.computeIfAbsent(p.getOrDefault("device_id", ""), k -> newUser());
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(1, "缺少参数 " + key);
        }
        return v;
    }

    String checkCode(Map<String, String> p) {
        String mobile = need(p, "mobile");
        if (!need(p, "code").equals(codes.get(mobile))) {
            throw new Fail(1, "验证码错误");
        }
        codes.remove(mobile);
        return mobile;
    }

    User newUser() {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.name = "用户" + u.uid;
        u.inviteCode = Integer.toString(Integer.parseInt(u.uid) * 7 + 13, 36).toUpperCase();
        return u;
    }

    /** The device's user not yet logged in, which keeps its gold on login; else a new user. */
    User anonymousOrNew(Map<String, String> p) {
        User u = byToken.get(p.getOrDefault("token", ""));
        return u != null && u.mobile.isEmpty() && u.wechat.isEmpty() ? u : newUser();
    }

    /** Each login hands out a new token; the old one stops working. */
    Map<String, Object> login(User u) {
        byToken.remove(u.token);
        byte[] t = new byte[16];
        random.nextBytes(t);
        u.token = Base64.getUrlEncoder().withoutPadding().encodeToString(t);
        byToken.put(u.token, u);
        return userInfo(u);
    }

    Map<String, Object> userInfo(User u) {
        Map<String, Object> info = map("uid", u.uid, "token", u.token, "status",
                u.mobile.isEmpty() && u.wechat.isEmpty() ? 4 : 0, "name", u.name, "head_img", "",
                "inv_code", u.inviteCode, "mobile", u.mobile, "wechat", u.wechat);
        if (!u.newUserGold) {
            info.put("play_ad", map("play", 1, "gold", offer(u, 888, 2, "新人奖励")));
        }
        return info;
    }

    static float money(int gold) {
        return gold / (float) GOLD_PER_YUAN;
    }

    Map<String, Object> reward(User u, int gold) {
        u.gold += gold;
        // issign 0: a new reward (a sign-in already made is refused), so the app shows it
        return map("gold", gold, "current_gold", u.gold, "money", money(u.gold), "issign", 0,
                "sign_day", streak(u), "mulriple", 2);
    }

    int drawOnce(User u, String what, int gold) {
        String today = LocalDate.now().toString();
        if (today.equals(u.drawn.put(what, today))) {
            throw new Fail(1, "今日已领取");
        }
        return gold;
    }

    /** A reward the app may claim through zhuanzhuan/draw, as the GoldModel fields. */
    Map<String, Object> offer(User u, int gold, int theme, String name) {
        String req = u.uid + "-" + (++u.nextOffer);
        u.offers.put(req, gold);
        return map("uid", u.uid, "req_id", req, "num", gold, "theme_id", theme, "sub_id", u.nextOffer, "name", name,
                "desc", name, "received", 0);
    }

    static int streak(User u) {
        int n = 0;
        LocalDate d = LocalDate.now();
        if (!u.signed.contains(d)) {
            d = d.minusDays(1);
        }
        while (u.signed.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static int[] today(User u) {
        return u.steps.computeIfAbsent(LocalDate.now(), k -> new int[2]);
    }

    Map<String, Object> home(User u, Map<String, String> p) {
        int[] day = today(u);
        if (p.containsKey("step")) {
            day[0] = Math.max(day[0], Integer.parseInt(p.get("step")));
        }
        int exchangeable = (day[0] - day[1]) / STEPS_PER_GOLD;
        List<Object> luckyGold = new ArrayList<>();
        Map<String, Object> step = map("date", LocalDate.now().toString(), "uid", u.uid, "goal", 6000,
                "init_step", Integer.parseInt(p.getOrDefault("init_step", "0")), "total_step", day[0], "last_step", day[1],
                "step", day[0], "gold", u.gold, "money", money(u.gold), "lucky_gold", luckyGold);
        if (exchangeable > 0) {
            step.put("step_gold", offer(u, exchangeable, 1, "步数兑换"));
        }
        // three lucky gold bubbles a day, and the stage gold once the goal is reached
        String now = LocalDate.now().toString();
        for (int order = 1; order <= 3; order++) {
            if (!now.equals(u.drawn.get("lucky" + order))) {
                Map<String, Object> lucky = offer(u, 10 * order, 3, "幸运金币");
                lucky.put("sub_id", order);
                lucky.put("order", order);
                luckyGold.add(lucky);
            }
        }
        boolean stageDrawn = now.equals(u.drawn.get("stage"));
        step.put("stage_gold", day[0] >= 6000 && !stageDrawn ? offer(u, 100, 4, "今日已达标，领取100金币")
                : map("num", 100, "received", 1, "desc", stageDrawn ? "今日达标奖励已领取" : "再走" + (6000 - day[0]) + "步可领100金币"));
        // a card for each page the home opens by act_type; a red packet (1) opens its redirect
        List<Object> acts = new ArrayList<>();
        Object[][] cards = {{3, "运动"}, {4, "赚金币"}, {5, "我的成就"}, {6, "邀请好友"}, {13, "领百元"}, {1, "红包"}};
        for (Object[] c : cards) {
            acts.add(map("id", c[0], "act_type", c[0], "name", c[1], "pic_url", "", "gold_type", "0",
                    "redirect", c[0].equals(1) ? base + "ng/redpacket" : "", "is_need_login", "1"));
        }
        return map("sign", map("is_sign", u.signed.contains(LocalDate.now()) ? "1" : "0", "sign_day",
                String.valueOf(streak(u)), "redirect", ""), "step", step, "right", new ArrayList<>(),
                "hot", new ArrayList<>(), "act", acts, "gold", new ArrayList<>());
    }

    List<Map<String, Object>> achievements(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        int best = u.steps.values().stream().mapToInt(d -> d[0]).max().orElse(0);
        Object[][] all = {{"1", "初次签到", !u.signed.isEmpty()}, {"2", "连续签到7天", streak(u) >= 7},
                {"3", "万步达人", best >= 10000}, {"4", "第一次跑步", !u.runs.isEmpty()}, {"5", "千金", u.gold >= 1000}};
        for (Object[] a : all) {
            if ((Boolean) a[2]) {
                list.add(map("id", a[0], "ache_name", a[1], "ache_desc", "达成" + a[1], "ache_icon",
                        base + "icons/ache" + a[0] + ".png", "ache_date", LocalDate.now().toString()));
            }
        }
        return list;
    }

    /** Today's issue (joined yesterday), tomorrow's (to join) and yesterday's result. */
    Map<String, Object> challenge(User u, int level, Map<String, String> p) {
        LocalDate now = LocalDate.now();
        int[] day = today(u);
        if (p.containsKey("step")) {
            day[0] = Math.max(day[0], Integer.parseInt(p.get("step")));
        }
        List<User> present = challenges.getOrDefault(level + "@" + now, new ArrayList<>());
        List<User> next = challenges.getOrDefault(level + "@" + now.plusDays(1), new ArrayList<>());
        List<User> previous = challenges.getOrDefault(level + "@" + now.minusDays(1), new ArrayList<>());
        int fee = level == 8000 ? EIGHT_THOUSAND_FEE : 0;
        Map<String, Object> r = map("next", map("title", level + "步挑战", "issue", now.plusDays(1).toString(),
                "jackpot", next.size() * fee, "join", next.size(), "status", next.contains(u) ? 4 : 5));
        if (present.contains(u)) {
            long reached = present.stream().filter(x -> today(x)[0] >= level).count();
            r.put("present", map("title", level + "步挑战", "issue", now.toString(), "reach", reached, "jackpot",
                    present.size() * fee, "step", day[0], "expect", present.size() * fee / Math.max(reached, 1), "status", day[0] >= level ? 1 : 3));
        }
        if (previous.contains(u)) {
            int[] before = u.steps.getOrDefault(now.minusDays(1), new int[2]);
            boolean won = before[0] >= level;
            String key = "reach" + level + "@" + now.minusDays(1);
            boolean first = !u.drawn.containsKey(key);
            u.drawn.put(key, now.toString());
            int gold = won ? Math.max(fee * 2, 100) : 0;
            if (won && first) {
                u.gold += gold;
            }
            r.put("previous", map("issue", now.minusDays(1).toString(), "status", won ? 1 : 0, "gold", gold,
                    "popup", first ? 0 : 1, "msg", won ? "挑战成功" : "未达标"));
        }
        return r;
    }

    Action action(Map<String, String> p) {
        int id = Integer.parseInt(need(p, "id"));
        if (id < 1 || id > actions.size()) {
            throw new Fail(1, "没有这一期");
        }
        return actions.get(id - 1);
    }

    /**
     * Running issue: 1 sign up, 2 may raise the odds, 3 waits for the draw. Drawn issue: 0 not
     * joined, 1 joined and not won, 2 won.
     */
    int actionState(User u, Action a) {
        if (a.winner >= 0) {
            return !a.entrants.contains(u) ? 0 : a.coupons.get(a.winner) == u ? 2 : 1;
        }
        if (!a.entrants.contains(u)) {
            return 1;
        }
        return a.coupons.stream().filter(c -> c == u).count() < ACTION_COUPONS ? 2 : 3;
    }

    /** The lucky bag of a drawn issue's entrant who did not win: 2 to claim, 1 claimed, 0 none. */
    int luckbagState(User u, Action a) {
        if (actionState(u, a) != 1 || a.winner < 0) {
            return 0;
        }
        return u.drawn.containsKey("action" + a.id) ? 1 : 2;
    }

    Map<String, Object> actionResult(User u, Action a) {
        List<Object> avatars = new ArrayList<>(), bonus = new ArrayList<>(), winners = new ArrayList<>();
        for (int i = 0; i < a.entrants.size(); i++) {
            avatars.add("");
        }
        for (int i = 0; i < a.coupons.size(); i++) {
            if (a.coupons.get(i) == u) {
                bonus.add(map("serial_num", i + 1, "source", a.sources.get(i)));
            }
        }
        if (a.winner >= 0) {
            winners.add(map("avatar", "", "name", a.coupons.get(a.winner).name, "serialNum", String.valueOf(a.winner + 1)));
        }
        return map("issue", String.valueOf(a.id), "issue_text", "第" + a.id + "期", "date", a.winner < 0 ? a.start : a.end,
                "avatars", avatars, "bonus", bonus, "bonus_num", a.coupons.size(), "partic_num", a.entrants.size(),
                "state", actionState(u, a), "luckbag_state", luckbagState(u, a), "winners", winners);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
