// Stand-in for the app's backend (written from the app's callers): the in-memory data, loaded from seed.json.
package com.solvolia.dcwa_server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * All data of the server. Every table is a list of rows; a row is a plain map whose keys are the
 * field names of seed.json. Every row has a numeric or text "id". Tests may read and change the
 * maps directly (lock on the Store while the server runs).
 */
public class Store {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** Tables by name: users, menus, categories, products, orders, cart, ... (see seed.json). */
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** Free settings (member fee, service phone, sensitive words, ...). */
    public final Map<String, Object> settings = new LinkedHashMap<>();
    /** Latest SMS code issued per phone that has not been used yet. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded files by stored name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private long seq = 1000;
    private final Random random = new Random();

    @SuppressWarnings("unchecked")
    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            Map<String, Object> seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
            Store s = new Store();
            for (Map.Entry<String, Object> e : seed.entrySet()) {
                if (e.getKey().equals("settings")) s.settings.putAll((Map<String, Object>) e.getValue());
                else if (e.getValue() instanceof List) {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Object o : (List<Object>) e.getValue()) rows.add((Map<String, Object>) o);
                    s.tables.put(e.getKey(), rows);
                    for (Map<String, Object> r : rows) s.bumpSeq(r);
                }
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    @SuppressWarnings("unchecked")
    private void bumpSeq(Map<String, Object> r) {
        for (Object v : r.values()) {
            if (v instanceof List) for (Object o : (List<Object>) v) if (o instanceof Map) bumpSeq((Map<String, Object>) o);
        }
        Object id = r.get("id");
        if (id instanceof Long && (Long) id >= seq) seq = (Long) id + 1;
    }

    // ----------------------------------------------------------------- tables

    public synchronized long nextId() { return seq++; }

    public List<Map<String, Object>> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> get(String table, Object id) {
        if (id == null) return null;
        String k = s(id);
        for (Map<String, Object> r : t(table)) if (s(r.get("id")).equals(k)) return r;
        return null;
    }

    public Map<String, Object> find(String table, String key, Object value) {
        String k = s(value);
        for (Map<String, Object> r : t(table)) if (s(r.get(key)).equals(k)) return r;
        return null;
    }

    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        String k = s(value);
        for (Map<String, Object> r : t(table)) if (s(r.get(key)).equals(k)) out.add(r);
        return out;
    }

    /** Adds a row, giving it a fresh numeric id when it has none. */
    public Map<String, Object> add(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) row.put("id", nextId());
        t(table).add(row);
        return row;
    }

    public Map<String, Object> user(String id) { return id == null || id.isEmpty() ? null : get("users", id); }

    public Map<String, Object> userByTel(String tel) { return tel == null || tel.isEmpty() ? null : find("users", "tel", tel); }

    /** Issues a new 6-digit SMS code for a phone; it replaces any earlier one. */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[dcwa-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when code is the latest unused code of the phone; the code is used up then. */
    public boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null || code.isEmpty()) return false;
        return smsCodes.remove(phone, code);
    }

    public String orderNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
    }

    // ----------------------------------------------------------------- values

    /** Text of a value; whole numbers without ".0", null as "". */
    public static String s(Object v) {
        if (v == null) return "";
        if (v instanceof Double) {
            double d = (Double) v;
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        return String.valueOf(v);
    }

    public static double d(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try { return Double.parseDouble(s(v).trim()); } catch (Exception e) { return 0; }
    }

    public static int i(Object v) { return (int) Math.round(d(v)); }

    public static boolean b(Object v) {
        if (v instanceof Boolean) return (Boolean) v;
        String t = s(v);
        return t.equals("true") || t.equals("1");
    }

    /** Money value: rounded to cents, whole amounts as integers. */
    /** Money as text with two decimals ("0.00"), the form in which the app compares some fees. */
    public static String money2(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    public static Number money(double v) {
        BigDecimal b = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
        if (b.stripTrailingZeros().scale() <= 0) return b.longValue();
        return b.doubleValue();
    }

    @SuppressWarnings("unchecked")
    public static List<Object> list(Object v) {
        if (v instanceof List) return (List<Object>) v;
        List<Object> out = new ArrayList<>();
        if (v != null && !s(v).isEmpty()) for (String p : s(v).split(",")) out.add(p.trim());
        return out;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> rows(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (v instanceof List) for (Object o : (List<Object>) v) if (o instanceof Map) out.add((Map<String, Object>) o);
        return out;
    }

    public static String sha1(String text) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    public static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    /** A new map from key/value pairs, in order. */
    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }
}
