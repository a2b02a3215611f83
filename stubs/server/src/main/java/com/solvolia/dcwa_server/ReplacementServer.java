// Stand-in for the app's backend (written from the app's callers): HTTP server, routing, envelopes and payments.
package com.solvolia.dcwa_server;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.solvolia.dcwa_server.Store.*;

/**
 * Replacement of the app's two REST back ends (RestClient "api/..." and RestClientNew
 * "xmzb_api/api/...") on one HTTP port, plus the Socket.IO chat on a second port.
 * Base URL for both clients: {@code http://127.0.0.1:<httpPort>/}.
 */
public class ReplacementServer {
    /** The data; lock on it when changing it while the server runs. */
    public final Store store;
    /** Version answered by api/app_version; the app shows the update panel when it differs from its versionName. */
    public volatile String appVersion = "1.0.1";
    /** 0 = optional update, 1 = forced update, -1 = server maintenance. */
    public volatile int appForce = 0;
    /** File served at the download address given by api/app_version. */
    public volatile byte[] updateFile = "dcwa replacement update package\n".getBytes(StandardCharsets.UTF_8);
    public volatile String updateFileName = "dcwa.apk";
    /** When true, WeChat/Alipay payments count as paid as soon as the pay parameters are issued. */
    public volatile boolean externalPaySucceeds = false;
    /** WeChat/Alipay payments waiting for {@link #confirmPayment(String)}, by trade number. */
    public final Map<String, Runnable> pendingPayments = new ConcurrentHashMap<>();

    interface Route { Object handle(Req r) throws Exception; }

    /** Early answer (refusal, 501, ...). */
    static class Answer extends RuntimeException {
        final Object reply;
        Answer(Object reply) { super(null, null, false, false); this.reply = reply; }
    }

    /** One multipart file part. */
    static class Part { String name, fileName, type; byte[] data; }

    /** A parsed request. */
    static class Req {
        String method, path, id, host;
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        List<Part> parts = new ArrayList<>();
        Map<String, Object> user;

        /** Parameter from form, query or JSON body; "" when absent. */
        String s(String k) {
            if (p.containsKey(k)) return p.get(k) == null ? "" : p.get(k);
            return body.containsKey(k) ? Store.s(body.get(k)) : "";
        }
        int pnum() { return Math.max(1, Store.i(s("pnum"))); }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private ChatServer chat;

    ReplacementServer(Store store) {
        this.store = store;
        new OldApi(this).register();
        new NewApi(this).register();
    }

    void route(String path, Route r) { routes.put(path, r); }

    // ================================================================== public API

    /** Starts the HTTP and chat servers (port 0 = pick a free port). */
    public static ReplacementServer start(int httpPort, int chatPort) {
        ReplacementServer s = new ReplacementServer(Store.load());
        try {
            s.http = HttpServer.create(new InetSocketAddress(httpPort), 64);
            s.pool = Executors.newFixedThreadPool(8);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::serve);
            s.http.start();
            s.chat = new ChatServer(s.store, chatPort);
            s.chat.start();
        } catch (IOException e) {
            s.stop();
            throw new IllegalStateException("cannot start the replacement server", e);
        }
        System.out.println("[dcwa-server] http on " + s.httpPort() + ", chat on " + s.chatPort());
        return s;
    }

    public int httpPort() { return http.getAddress().getPort(); }

    public int chatPort() { return chat.port(); }

    /** Base URL for both RestClient and RestClientNew: http://127.0.0.1:<httpPort>/ */
    public String baseUrl() { return "http://127.0.0.1:" + httpPort() + "/"; }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        if (chat != null) chat.stop();
        http = null;
        pool = null;
        chat = null;
    }

    /** Last SMS code issued for a phone and not used yet (null if none). */
    public String lastSmsCode(String phone) { return store.smsCodes.get(phone); }

    /** Completes a pending WeChat/Alipay payment (when externalPaySucceeds is false). */
    public boolean confirmPayment(String tradeNo) {
        Runnable r = pendingPayments.remove(tradeNo);
        if (r == null) return false;
        synchronized (store) { r.run(); }
        return true;
    }

    public static void main(String[] args) {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int chatPort = args.length > 1 ? Integer.parseInt(args[1]) : 8112;
        ReplacementServer s = start(httpPort, chatPort);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ================================================================== envelopes

    /** Old API success: code "0". */
    static Map<String, Object> ok(Object data) { return m("code", "0", "msg", "成功", "data", data == null ? "" : data); }

    static Map<String, Object> okMsg(String msg, Object data) { return m("code", "0", "msg", msg, "data", data == null ? "" : data); }

    /** Old API refusal: code "1", data an empty object (several callers parse data before the code). */
    static Answer fail(String msg) { return new Answer(m("code", "1", "msg", msg, "data", m())); }

    /** New API success: code "200". */
    static Map<String, Object> ok200(Object data) { return m("code", "200", "msg", "操作成功", "data", data == null ? "" : data); }

    /** New API refusal: code "500". */
    static Answer fail500(String msg) { return new Answer(m("code", "500", "msg", msg, "data", "")); }

    /** The signed-in user, or an answer 501. */
    static Map<String, Object> need(Req r) {
        if (r.user == null) throw new Answer(m("code", "501", "msg", "登录过期，请重新登录", "data", m()));
        return r.user;
    }

    /** Old paging: {pcount: page size, pdata: page}. */
    static Map<String, Object> paged(List<?> all, int pnum) {
        return m("pcount", 10, "pdata", page(all, pnum, 10));
    }

    static <T> List<T> page(List<T> all, int num, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(0, (num - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** New paging by pageNum/pageSize. */
    static <T> List<T> page(List<T> all, Req r) {
        int num = r.s("pageNum").isEmpty() ? 1 : i(r.s("pageNum"));
        int size = r.s("pageSize").isEmpty() ? 10 : i(r.s("pageSize"));
        return page(all, Math.max(1, num), size);
    }

    String base(Req r) { return "http://" + (r.host == null || r.host.isEmpty() ? "127.0.0.1:" + httpPort() : r.host) + "/"; }

    // ================================================================== payments and rewards

    /**
     * Takes a payment. way: "wx", "ali" or "balance". Balance payments are taken at once (refused
     * when the balance is too low); WeChat/Alipay payments give the app's pay parameters and are
     * completed at once when externalPaySucceeds, else by confirmPayment(tradeNo).
     * Returns the WXPAY map, the Alipay order string, or null for balance.
     */
    Object pay(Map<String, Object> user, String way, double amount, String title, String tradeNo, boolean toBalance, Runnable onPaid) {
        if (way.equals("balance")) {
            if (toBalance) throw fail("余额充值请选择微信或支付宝");
            double bal = d(user.get("amount"));
            if (bal + 1e-9 < amount) throw fail("余额不足，当前余额¥" + money(bal));
            user.put("amount", money(bal - amount));
            user.put("outlay", money(d(user.get("outlay")) + amount));
            onPaid.run();
            return null;
        }
        Runnable done = () -> {
            if (!toBalance) user.put("outlay", money(d(user.get("outlay")) + amount));
            onPaid.run();
        };
        if (externalPaySucceeds) done.run(); else pendingPayments.put(tradeNo, done);
        if (way.equals("wx")) {
            String nonce = sha1(tradeNo + "n").substring(0, 16);
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, Object> wx = m("appid", s(store.settings.get("wxAppId")), "partnerid", s(store.settings.get("wxPartnerId")),
                    "prepayid", "wx" + tradeNo, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts);
            wx.put("sign", sha1(wx.toString()).toUpperCase());
            return wx;
        }
        String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\"" + title.replace("\"", "") + "\"}";
        String order = "app_id=" + s(store.settings.get("aliAppId")) + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now();
        return order + "&sign=" + sha1(order);
    }

    /** Adds a bill row (my_bill_list): mode 0 goods, 1 booking, 2 recharge, 3 sign-up. */
    void bill(Map<String, Object> user, int mode, double money, String title, String number, int salerent) {
        store.add("bills", m("user", user.get("id"), "mode", mode, "billnumber", number, "money", money(money),
                "title", title, "datetime", now(), "salerent", salerent));
    }

    /** Pays the referrer of a paying user: commission (old promoter) and, for courses, promoter income. */
    void reward(Map<String, Object> payer, double amount, String title, String orderNo, boolean course) {
        Map<String, Object> ref = store.user(s(payer.get("referrer")));
        if (ref == null || amount <= 0) return;
        double c = amount * d(store.settings.get("commissionRate"));
        ref.put("commission", money(d(ref.get("commission")) + c));
        store.add("commissions", m("user", ref.get("id"), "from", payer.get("id"), "ordernumber", orderNo, "title", title,
                "amount", money(c), "dtime", now()));
        if (course && i(ref.get("promoter")) == 1) {
            double inc = amount * d(store.settings.get("promoteRate"));
            ref.put("wallet", money(d(ref.get("wallet")) + inc));
            store.add("promoteIncomes", m("user", ref.get("id"), "clienter", payer.get("id"), "courseName", title,
                    "income", money(inc), "orderTime", now()));
        }
    }

    // ================================================================== HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        int status = 200;
        Req r = null;
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("/+", "/").trim();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            path = path.trim();
            if (ex.getRequestMethod().equals("GET") && (path.startsWith("files/") || path.startsWith("download/") || path.startsWith("img/"))) {
                serveFile(ex, path);
                return;
            }
            r = parse(ex, path);
            Route route = routes.get(path);
            if (route == null && path.contains("/")) {
                route = routes.get(path.substring(0, path.lastIndexOf('/')) + "/*");
                r.id = path.substring(path.lastIndexOf('/') + 1);
            }
            if (route == null) {
                status = 404;
                reply = m("code", "404", "msg", "no such endpoint: " + path, "data", m());
            } else {
                synchronized (store) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    if (auth != null && auth.trim().startsWith("Android ")) r.user = store.user(auth.trim().substring(8).trim());
                    try { reply = route.handle(r); } catch (Answer a) { reply = a.reply; }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = m("code", "500", "msg", "server error: " + e, "data", m());
        }
        // the seed's images ("img/...") are on this server: answered as its own addresses
        byte[] out = (reply instanceof String ? (String) reply : GSON.toJson(reply))
                .replace("\"img/", "\"" + (r == null ? baseUrl() : base(r)) + "img/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = path.startsWith("download/") ? updateFile : path.startsWith("img/") ? PLACEHOLDER : store.files.get(path.substring(6));
        if (data == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        ex.getResponseHeaders().set("Content-Type", path.startsWith("download/") ? "application/vnd.android.package-archive"
                : path.startsWith("img/") ? "image/png" : "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    /** The one picture served for every seeded image address: a plain placeholder. */
    private static final byte[] PLACEHOLDER = placeholder();

    private static byte[] placeholder() {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/placeholder.png")) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        r.host = ex.getRequestHeaders().getFirst("Host");
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) multipart(ex.getRequestHeaders().getFirst("Content-Type"), body, r);
        else if (type.contains("json")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = GSON.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        } else form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** Minimal multipart/form-data reader: file parts into r.parts, text parts into r.p. */
    private static void multipart(String contentType, byte[] body, Req r) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Part part = new Part();
            for (String h : headers.split("\r\n")) {
                String lower = h.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    part.name = attr(h, "name");
                    part.fileName = attr(h, "filename");
                } else if (lower.startsWith("content-type:")) part.type = h.substring(13).trim();
            }
            part.data = data;
            if (part.fileName != null) r.parts.add(part);
            else if (part.name != null) r.p.put(part.name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int x = Math.max(0, from); x <= a.length - b.length; x++) {
            for (int y = 0; y < b.length; y++) if (a[x + y] != b[y]) continue outer;
            return x;
        }
        return -1;
    }

    /** Stores uploaded parts and gives their addresses. */
    List<String> saveUploads(Req r) {
        List<String> urls = new ArrayList<>();
        for (Part p : r.parts) {
            String clean = (p.fileName == null ? "file" : p.fileName).replaceAll("[^A-Za-z0-9._-]", "_");
            String name = store.nextId() + "_" + clean;
            store.files.put(name, p.data);
            urls.add(base(r) + "files/" + name);
        }
        return urls;
    }

    ChatServer chat() { return chat; }
}
