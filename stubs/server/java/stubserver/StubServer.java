// Stand-in for the app's own server: answers the app's requests (see constant.Urls) from data kept in
// memory, loaded at start from stubs/server/seed.json, and draws the document page images itself.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    /** Items a page, the same as Urls.PAGESIZE. */
    static final int PAGE_SIZE = 10;
    static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    static final String WX_PARTNER_ID = "1000000001";
    /** Paths whose form comes in a POST body, so that no password stands in a URL. */
    static final List<String> FORMS = Arrays.asList("/user/login", "/user/register");
    /** Seed keys that stay inside the server. */
    static final List<String> HIDDEN = Arrays.asList("TypeId", "ConfId", "Uploader", "Pages", "Pwd", "Phone");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();

    static HttpServer server;
    static List<JsonObject> types, corpora, docs, goods, users;
    /** "uid:docid" of every document a user has paid for. */
    static final Set<String> paid = new HashSet<>();
    /** Last register code of each phone. */
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, JsonObject> orders = new HashMap<>();

    record Reply(int code, String type, byte[] body) {
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stub server listening on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized HttpServer start() throws IOException {
        if (server != null) {
            return server;
        }
        System.setProperty("java.awt.headless", "true");
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("wenku.port", 18080)), 0);
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** Stops the server, so that the app finds it unreachable until the next start(). */
    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Reloads the seed data and forgets payments, codes and orders. */
    public static synchronized void reset() throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("wenku.seed", "stubs/server/seed.json")), UTF_8)).getAsJsonObject();
        types = list(seed, "types");
        corpora = list(seed, "corpora");
        docs = list(seed, "docs");
        goods = list(seed, "goods");
        users = list(seed, "users");
        paid.clear();
        codes.clear();
        orders.clear();
    }

    /** The last register code sent to this phone (what the SMS would carry). */
    public static synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    static List<JsonObject> list(JsonObject seed, String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String path = ex.getRequestURI().getPath();
            String form = FORMS.contains(path) ? new String(ex.getRequestBody().readAllBytes(), UTF_8) : ex.getRequestURI().getRawQuery();
            synchronized (StubServer.class) {
                r = route(path, query(form), base);
            }
        } catch (Exception e) {
            r = json(400, obj("status", 400, "error", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.code(), r.body().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body());
        }
    }

    static Reply route(String path, Map<String, String> q, String base) throws Exception {
        String key = q.getOrDefault("key", "");
        switch (path) {
            case "/recommend/hotCorpus":
                return json(page(hot(corpora), q, base));
            case "/recommend/hotDoc":
                return json(page(hot(docs), q, base));
            case "/recommend/today":
                return today(base);
            case "/type/all":
                return json(slice(filter(types, t -> is(t, "Pid", "0")), 1, types.size(), base));
            case "/type/items":
                return json(slice(filter(types, t -> is(t, "Pid", q.get("pid"))), 1, types.size(), base));
            case "/doc/listByType":
            case "/doc/searchInType":
                return json(slice(filter(docs, d -> is(d, "TypeId", q.get("tid")) && name(d).contains(key)), index(q), PAGE_SIZE, base));
            case "/corpus/docs":
                return json(page(filter(docs, d -> is(d, "ConfId", q.get("confid"))), q, base));
            case "/search":
                return json(page(filter(docs, d -> name(d).contains(key)), q, base));
            case "/doc/detail":
                return detail(q.get("docId"), key, base);
            case "/doc/page":
                return pageImage(q.get("docId"), Integer.parseInt(q.get("page")));
            case "/img/recommend":
                return png("Today's pick", "Document " + q.get("docId"));
            case "/doc/view":
                return view(q.get("docId"), base);
            case "/user/login":
                return login(q.get("name"), q.get("pwd"));
            case "/user/info":
                return info(q.get("name"), base);
            case "/user/getCode":
                return getCode(q.get("phone"));
            case "/user/checkCode":
                String code = codes.get(q.get("phone"));
                return json(obj("status", code != null && code.equals(q.get("code")) ? "200" : "201"));
            case "/user/register":
                return register(q);
            case "/user/uploads":
                List<JsonObject> l = filter(docs, d -> is(d, "Uploader", q.get("uid")));
                return json(obj("TotalPage", pages(l), "DocUploadCount", l.size(), "UploadList", slice(l, index(q), PAGE_SIZE, base)));
            case "/cache/check":
            case "/cache/validate":
                return cache(path.endsWith("validate"), q.get("uid"), q.get("docid"));
            case "/recharge/goods":
                return json(slice(goods, 1, goods.size(), base));
            case "/recharge/order":
                return order(q);
            case "/recharge/alipay":
            case "/recharge/wxpay":
                return pay(path.endsWith("wxpay"), q.get("orderid"));
            default:
                return json(404, obj("status", 404, "error", "not found: " + path));
        }
    }

    // ---- lists and pages ----

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    /** Most read first. */
    static List<JsonObject> hot(List<JsonObject> l) {
        List<JsonObject> s = new ArrayList<>(l);
        s.sort(Comparator.comparingInt((JsonObject o) -> o.get("ReadCount").getAsInt()).reversed());
        return s;
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        return filter(l, o -> is(o, key, value)).stream().findFirst().orElse(null);
    }

    static boolean is(JsonObject o, String key, String value) {
        return o.has(key) && o.get(key).getAsString().equals(value);
    }

    static String name(JsonObject doc) {
        return doc.get("DocName").getAsString();
    }

    static int index(Map<String, String> q) {
        return Integer.parseInt(q.getOrDefault("index", "1"));
    }

    static int pages(List<JsonObject> l) {
        return (l.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /** Page "index" (from 1) of size items, as the app sees them. */
    static JsonArray slice(List<JsonObject> l, int index, int size, String base) {
        JsonArray a = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(l.size(), index * size); i++) {
            a.add(out(l.get(i), base));
        }
        return a;
    }

    static JsonObject page(List<JsonObject> l, Map<String, String> q, String base) {
        return obj("TotalPage", pages(l), "Info", slice(l, index(q), PAGE_SIZE, base));
    }

    /** A copy without the server's own keys; documents get their links on this server. */
    static JsonObject out(JsonObject o, String base) {
        JsonObject c = o.deepCopy();
        HIDDEN.forEach(c::remove);
        if (o.has("DocName")) {
            String id = o.get("Id").getAsString();
            c.addProperty("DocUrl", base + "doc/page?docId=" + id + "&page=1");
            c.addProperty("DocWebUrl", base + "doc/view?docId=" + id);
        }
        return c;
    }

    // ---- documents ----

    /** Three documents, moving on by one every day. */
    static Reply today(String base) {
        JsonArray a = new JsonArray();
        int start = LocalDate.now().getDayOfYear();
        for (int i = 0; i < 3; i++) {
            JsonObject d = docs.get((start + i) % docs.size());
            String id = d.get("Id").getAsString();
            a.add(obj("Id", d.get("Id"), "Title", d.get("DocName"), "ImageUrl", base + "img/recommend?docId=" + id,
                    "ArticleUrl", base + "doc/view?docId=" + id));
        }
        return json(a);
    }

    /** The page image urls, only for key = docId * 4. */
    static Reply detail(String docId, String key, String base) {
        JsonObject d = find(docs, "Id", docId);
        if (d == null) {
            return json(404, obj("status", 404, "error", "文档不存在"));
        }
        if (!String.valueOf(d.get("Id").getAsLong() * 4).equals(key)) {
            return json(403, obj("status", 403, "error", "key错误"));
        }
        JsonArray a = new JsonArray();
        for (int p = 1; p <= d.get("Pages").getAsInt(); p++) {
            a.add(obj("ImgUrl", base + "doc/page?docId=" + docId + "&page=" + p));
        }
        return json(a);
    }

    static Reply pageImage(String docId, int page) throws IOException {
        JsonObject d = find(docs, "Id", docId);
        if (d == null || page < 1 || page > d.get("Pages").getAsInt()) {
            return json(404, obj("status", 404, "error", "页面不存在"));
        }
        return png("Document " + docId + " (" + d.get("DocExtension").getAsString() + ")",
                "Page " + page + " / " + d.get("Pages").getAsInt());
    }

    static Reply png(String... lines) throws IOException {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.GRAY);
        g.drawRect(10, 10, 279, 379);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 18));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 30, 60 + 36 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** The document's web page (its share link): the page images one under another. */
    static Reply view(String docId, String base) {
        JsonObject d = find(docs, "Id", docId);
        if (d == null) {
            return json(404, obj("status", 404, "error", "文档不存在"));
        }
        StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + name(d) + "</title></head><body><h1>" + name(d) + "</h1>");
        for (int p = 1; p <= d.get("Pages").getAsInt(); p++) {
            h.append("<p><img src=\"").append(base).append("doc/page?docId=").append(docId).append("&page=").append(p).append("\"></p>");
        }
        return new Reply(200, "text/html; charset=utf-8", h.append("</body></html>").toString().getBytes(UTF_8));
    }

    // ---- users ----

    static Reply login(String name, String pwd) {
        JsonObject u = find(users, "UserName", name);
        if (u == null) {
            return json(obj("error_code", "201", "error", "用户名不存在", "uid", 0, "email", ""));
        }
        if (!is(u, "Pwd", pwd)) {
            return json(obj("error_code", "202", "error", "密码错误", "uid", 0, "email", ""));
        }
        return json(obj("error_code", "200", "error", "登录成功", "uid", u.get("UserId"), "email", u.get("email")));
    }

    static Reply info(String name, String base) {
        JsonObject u = find(users, "UserName", name);
        if (u == null) {
            return json(404, obj("status", 404, "error", "用户不存在"));
        }
        JsonObject c = out(u, base);
        c.addProperty("DocUploadCount", filter(docs, d -> is(d, "Uploader", u.get("UserId").getAsString())).size());
        return json(c);
    }

    /** Stands in for the SMS gateway: the code goes to the console. */
    static Reply getCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stub server] register code for " + phone + ": " + code);
        return json(obj("status", "200"));
    }

    static Reply register(Map<String, String> q) {
        if (find(users, "UserName", q.get("name")) != null) {
            return json(obj("status", "failed", "messages", "用户名已存在", "uid", 0));
        }
        int uid = users.stream().mapToInt(u -> u.get("UserId").getAsInt()).max().orElse(0) + 1;
        users.add(obj("UserId", uid, "UserName", q.get("name"), "Pwd", q.get("pwd"), "Phone", q.get("phone"), "email", q.get("email"),
                "Exp", 0, "DocDownloadCount", 0, "Wealth", 0));
        return json(obj("status", "succeed", "messages", "注册成功", "uid", uid));
    }

    /** record 1 when the user already paid for the document; validating charges its DocGold once. */
    static Reply cache(boolean validate, String uid, String docId) {
        JsonObject u = find(users, "UserId", uid);
        JsonObject d = find(docs, "Id", docId);
        if (u == null || d == null) {
            return json(obj("status", 404, "record", 0));
        }
        String k = uid + ":" + docId;
        if (!validate) {
            return json(obj("status", 200, "record", paid.contains(k) ? 1 : 0));
        }
        if (!paid.contains(k)) {
            int gold = d.get("DocGold").getAsInt();
            int wealth = u.get("Wealth").getAsInt();
            if (wealth < gold) {
                return json(obj("status", 1, "error", "金币不足"));
            }
            u.addProperty("Wealth", wealth - gold);
            paid.add(k);
        }
        return json(obj("status", 200));
    }

    // ---- recharge: orders are made, never paid ----

    static Reply order(Map<String, String> q) {
        JsonObject g = find(goods, "Id", q.get("gid"));
        JsonObject u = find(users, "UserId", q.get("userid"));
        if (g == null || u == null || !is(g, "Price", q.get("price"))) {
            return json(obj("status", "400", "orderid", "", "error", "订单信息错误"));
        }
        String id = "WK" + System.currentTimeMillis() + (orders.size() + 1);
        orders.put(id, obj("gid", g.get("Id"), "userid", u.get("UserId"), "price", g.get("Price"), "paytype", q.get("paytype")));
        return json(obj("status", "200", "orderid", id));
    }

    static Reply pay(boolean wx, String orderId) throws Exception {
        JsonObject o = orders.get(orderId);
        if (o == null) {
            return json(404, obj("status", "404", "error", "订单不存在"));
        }
        if (!wx) {
            // Signs with a bare MD5 of these three fields, where Alipay's app order string carries
            // app_id, biz_content, method and sign_type, and is signed with RSA using the
            // merchant's private key.
            String s = "out_trade_no=" + orderId + "&total_amount=" + o.get("price").getAsString() + "&subject=gold";
            return json(obj("status", "200", "orderString", s + "&sign=" + md5(s)));
        }
        String nonce = Long.toHexString(RANDOM.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + orderId;
        // WeChat Pay signs these fields, sorted by name as here, with MD5 only after adding the
        // merchant's API key as a final key= field, and its prepayid comes from WeChat's unified
        // order call; here no key is added and the prepayid is built from the order id.
        String s = "appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER_ID
                + "&prepayid=" + prepay + "&timestamp=" + time;
        return json(obj("status", "200", "appid", WX_APP_ID, "partnerid", WX_PARTNER_ID, "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time, "sign", md5(s)));
    }

    static String md5(String s) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
    }

    // ---- http ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static Reply json(Object o) {
        return json(200, o);
    }

    static Reply json(int code, Object o) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(UTF_8));
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
                }
            }
        }
        return q;
    }
}
