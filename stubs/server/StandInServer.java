// Stand-in for the servers the app talks to: its config server (cities, schools, versions, push binding, message
// read, collections), each school's CAS sign-in server (/cas/<school>/...) and the school's portal pages
// (/portal/<school>/...). One small HTTP server on this machine, loaded from stubs/server/data.json, whose "{base}"
// URLs point back at it; passwords are checked against the data, tokens are random and expire.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    /** token 有效期(秒) */
    static final long TOKEN_LIFETIME = 2 * 60 * 60;
    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final JSONArray cities;
    private final Map<String, JSONObject> schools = new java.util.LinkedHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Set<String> collections = ConcurrentHashMap.newKeySet();
    private final Set<String> readMessages = ConcurrentHashMap.newKeySet();
    private final Map<String, String> pushIds = new ConcurrentHashMap<>();
    private final byte[] logo = png(96, 96, 0x1E88E5);
    private final byte[] startPage = png(360, 640, 0xFFB74D);

    /** 已签发的 access_token: 所属学校、用户和到期时间 */
    private static class Token {
        final String school;
        final JSONObject account;
        final String refreshToken = UUID.randomUUID().toString().replace("-", "");
        volatile long expiresAt;

        Token(String school, JSONObject account) {
            this.school = school;
            this.account = account;
            renew();
        }

        void renew() {
            expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME * 1000;
        }

        long remaining() {
            return Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000);
        }
    }

    private StandInServer(int port, File dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        JSONObject data = JSON.parseObject(text, Feature.OrderedField);
        cities = data.getJSONArray("cities");
        for (Object o : data.getJSONArray("schools")) {
            JSONObject school = (JSONObject) o;
            schools.put(school.getString("id"), school);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    public static StandInServer start(int port) {
        return start(port, new File("stubs/server/data.json"));
    }

    public static StandInServer start(int port, File dataFile) {
        try {
            StandInServer server = new StandInServer(port, dataFile);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (Boolean.getBoolean("server.log")) {
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            String[] seg = path.split("/", 4);
            if (path.startsWith("/api/")) {
                config(ex, path.substring(5), p);
            } else if (seg.length >= 3 && ("cas".equals(seg[1]) || "portal".equals(seg[1]))) {
                JSONObject school = schools.get(seg[2]);
                String rest = seg.length > 3 ? seg[3] : "";
                if (school == null) {
                    send(ex, 404, "text/html; charset=utf-8", page("学校不存在", "学校不存在"));
                } else if ("cas".equals(seg[1])) {
                    cas(ex, school, rest, p);
                } else {
                    portal(ex, school, rest, p);
                }
            } else if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", path.endsWith("start.png") ? startPage : logo);
            } else if (path.startsWith("/download/")) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, download());
            } else {
                send(ex, 404, "text/html; charset=utf-8", page("404", "页面不存在"));
            }
        } finally {
            ex.close();
        }
    }

    /** 配置服务器: 城市、学校、版本、推送绑定、消息已读、收藏 */
    private void config(HttpExchange ex, String api, Map<String, String> p) throws IOException {
        JSONObject school = schools.get(p.containsKey("schoolId") ? p.get("schoolId") : p.get("id"));
        switch (api) {
            case "city/list": {
                int offset = Math.max(0, Math.min(cities.size(), intParam(p, "offset", 0)));
                int end = Math.min(cities.size(), offset + Math.max(0, intParam(p, "size", 10)));
                JSONObject info = new JSONObject();
                info.put("total", cities.size());
                info.put("rows", cities.subList(offset, end));
                json(ex, ok(info));
                return;
            }
            case "school/list": {
                String key = p.getOrDefault("city", "");
                JSONArray byCity = new JSONArray();
                JSONArray byName = new JSONArray();
                for (JSONObject s : schools.values()) {
                    if (key.equals(s.getString("city"))) byCity.add(entity(s));
                    if (s.getString("name").contains(key)) byName.add(entity(s));
                }
                json(ex, ok(byCity.isEmpty() ? byName : byCity));
                return;
            }
            case "school/detail":
                json(ex, school == null ? fail("404", "学校不存在") : ok(entity(school)));
                return;
            case "version/current":
            case "version/list": {
                if (school == null) {
                    json(ex, fail("404", "学校不存在"));
                    return;
                }
                JSONArray versions = school.getJSONArray("versions");
                if (api.equals("version/list")) {
                    json(ex, ok(versions));
                } else {
                    json(ex, versions.isEmpty() ? fail("404", "暂无版本信息") : ok(versions.get(0)));
                }
                return;
            }
            case "push/bind":
                if (empty(p.get("userName")) || empty(p.get("pushId"))) {
                    json(ex, fail("400", "参数缺失"));
                } else {
                    pushIds.put(p.get("userName"), p.get("pushId"));
                    json(ex, fail("200", "绑定成功"));
                }
                return;
            case "message/read":
                if (empty(p.get("msgId"))) {
                    json(ex, fail("400", "消息不存在"));
                } else {
                    readMessages.add(p.get("userName") + "\n" + p.get("msgId"));
                    JSONObject r = ok(p.get("msgId"));
                    r.put("message", "已读");
                    json(ex, r);
                }
                return;
            case "collection/add": {
                JSONObject r = new JSONObject(true);
                if (collections.add(p.get("userName") + "\n" + p.get("collectionId"))) {
                    r.put("code", "200");
                    r.put("msg", "收藏成功");
                } else {
                    r.put("code", "201");
                    r.put("msg", "已收藏");
                }
                json(ex, r);
                return;
            }
            default:
                json(ex, 404, fail("404", "接口不存在"));
        }
    }

    /** 学校的统一身份认证(CAS)服务器 */
    private void cas(HttpExchange ex, JSONObject school, String api, Map<String, String> p) throws IOException {
        String id = school.getString("id");
        Token token = valid(id, p.get("access_token"));
        JSONObject r;
        switch (api) {
            case "mobile/getAccessToken": {
                JSONObject account = null;
                for (Object o : school.getJSONArray("accounts")) {
                    JSONObject a = (JSONObject) o;
                    if (a.getString("username").equals(p.get("username")) && a.getString("password").equals(p.get("password"))) {
                        account = a;
                    }
                }
                if (!school.getString("appKey").equals(p.get("clientId"))) {
                    r = fail("400", "客户端不存在");
                } else if (account == null) {
                    r = fail("401", "用户名或密码错误");
                } else {
                    String value = UUID.randomUUID().toString().replace("-", "");
                    token = new Token(id, account);
                    tokens.put(value, token);
                    r = tokenResponse(value, token);
                }
                json(ex, r);
                return;
            }
            case "mobile/validate_token":
            case "mobile/refresh_token":
                if (token == null) {
                    json(ex, fail("401", "token已过期"));
                } else {
                    if (api.endsWith("refresh_token")) token.renew();
                    json(ex, tokenResponse(p.get("access_token"), token));
                }
                return;
            case "mobile/profileUser":
                if (token == null) {
                    r = fail("401", "token已过期");
                } else {
                    r = fail("200", "成功");
                    r.put("userName", token.account.getString("username"));
                    r.put("realName", token.account.getString("realName"));
                }
                json(ex, r);
                return;
            case "v2/delTicket":
                // 应用以 access_token 或 cookie iPlanetDirectoryPro(其值即 token)注销
                if (p.get("access_token") != null) tokens.remove(p.get("access_token"));
                if (p.get("iPlanetDirectoryPro") != null) tokens.remove(p.get("iPlanetDirectoryPro"));
                json(ex, fail("200", "注销成功"));
                return;
            case "login": {
                String service = p.get("service");
                if (token != null && !empty(service)) {
                    String ticket = "ST-" + UUID.randomUUID().toString().replace("-", "");
                    ex.getResponseHeaders().add("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
                    ex.getResponseHeaders().add("Set-Cookie", "iPlanetDirectoryPro=" + p.get("access_token") + "; Path=/");
                    ex.sendResponseHeaders(302, -1);
                } else {
                    send(ex, 200, "text/html; charset=utf-8", page("统一身份认证", school.getString("loginTitle") + " 统一身份认证：请登录"));
                }
                return;
            }
            default:
                json(ex, 404, fail("404", "接口不存在"));
        }
    }

    /** 学校门户: 页面与设备解绑 */
    private void portal(HttpExchange ex, JSONObject school, String rest, Map<String, String> p) throws IOException {
        if ("api/zfMobile/unbindIMEI".equals(rest)) {
            json(ex, empty(p.get("account")) ? fail("400", "账号为空") : fail("200", "解绑成功"));
            return;
        }
        String name = rest.isEmpty() ? "index" : rest.substring(rest.lastIndexOf('/') + 1);
        JSONObject pages = school.getJSONObject("pages");
        String title = pages != null && pages.containsKey(name) ? pages.getString(name) : name;
        send(ex, 200, "text/html; charset=utf-8", page(title, school.getString("name") + " · " + title));
    }

    private Token valid(String school, String value) {
        Token token = value == null ? null : tokens.get(value);
        if (token == null || !token.school.equals(school)) return null;
        if (token.remaining() <= 0) {
            tokens.remove(value);
            return null;
        }
        return token;
    }

    private static JSONObject tokenResponse(String value, Token token) {
        JSONObject r = fail("200", "成功");
        r.put("access_token", value);
        r.put("refresh_token", token.refreshToken);
        r.put("expires_in", token.remaining());
        return r;
    }

    /** 返回给应用的学校信息: 不含账号和版本 */
    private static JSONObject entity(JSONObject school) {
        JSONObject e = new JSONObject(true);
        e.putAll(school);
        e.remove("accounts");
        e.remove("versions");
        e.remove("pages");
        return e;
    }

    private static JSONObject ok(Object data) {
        JSONObject r = fail("200", "成功");
        r.put("data", data);
        return r;
    }

    private static JSONObject fail(String code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 查询串与表单(application/x-www-form-urlencoded, UTF-8)参数 */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String query, Map<String, String> p) throws IOException {
        if (empty(query)) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        json(ex, 200, body);
    }

    private static void json(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, JSON_TYPE, JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + text + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** 下载的文件: 8 KB 的字节 */
    private static byte[] download() {
        byte[] bytes = new byte[8192];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        return bytes;
    }

    /** 纯色 PNG 图片(RGB, 8 位) */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                    (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
