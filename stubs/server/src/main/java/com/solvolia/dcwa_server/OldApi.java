// Stand-in for the app's backend (written from the app's callers): the old API "api/..." (RestClient, form POSTs).
package com.solvolia.dcwa_server;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.solvolia.dcwa_server.ReplacementServer.*;
import static com.solvolia.dcwa_server.Store.*;

/** Handlers of every RestClient endpoint. Replies: {code, msg, data}; success code "0". */
class OldApi {
    private final ReplacementServer srv;
    private final Store st;

    OldApi(ReplacementServer srv) { this.srv = srv; this.st = srv.store; }

    private void r(String path, Route h) { srv.route("api/" + path, h); }

    void register() {
        account();
        catalog();
        study();
        shop();
        mine();
        distribution();
    }

    // ================================================================== accounts and app

    private void account() {
        r("app_login", q -> {
            Map<String, Object> u = st.userByTel(q.s("username"));
            if (u == null || s(u.get("password")).isEmpty() || !s(u.get("password")).equalsIgnoreCase(q.s("password")))
                throw fail("账号或密码错误");
            bindWx(u, q.s("WXOPENID"));
            return okMsg("登录成功", s(u.get("id")));
        });
        r("app_login_wechat", q -> {
            String openid = q.s("wxcode"); // stand-in: the WeChat auth code is taken as the openid
            if (openid.isEmpty()) throw fail("微信授权失败");
            Map<String, Object> u = st.find("users", "wxid", openid);
            if (u == null) return m("code", "502", "msg", openid, "data", m());
            return okMsg("登录成功", s(u.get("id")));
        });
        Route sendCode = q -> {
            String tel = q.s("PhoneNumber").isEmpty() ? q.s("tel") : q.s("PhoneNumber");
            if (!tel.matches("1\\d{10}")) throw fail("请输入正确手机号");
            st.issueSmsCode(tel);
            return okMsg("验证码已发送", "");
        };
        r("app/accounts/sendcode", sendCode);
        r("app_register_code", sendCode);
        r("app_editpw_code", sendCode);
        r("app/accounts/phonelogin", q -> {
            String tel = q.s("PhoneNumber");
            if (!st.useSmsCode(tel, q.s("VerCode"))) throw fail("验证码错误或已失效");
            Map<String, Object> u = st.userByTel(tel);
            if (u == null) u = newUser(tel, "", "", null);
            bindWx(u, q.s("WXOPENID"));
            return okMsg("登录成功", s(u.get("id")));
        });
        r("app_register", q -> {
            String tel = q.s("tel"), wxid = q.s("wxid"), ycode = q.s("ycode").trim();
            if (!tel.matches("1\\d{10}")) throw fail("请输入正确手机号");
            Map<String, Object> u = st.userByTel(tel);
            if (u != null && wxid.isEmpty()) throw fail("该手机号已注册");
            if (wxid.isEmpty() && q.s("password").isEmpty()) throw fail("请输入密码");
            Map<String, Object> ref = null;
            if (u == null && !ycode.isEmpty()) {
                ref = st.find("users", "invcode", ycode);
                if (ref == null) ref = st.userByTel(ycode);
                if (ref == null) throw fail("邀请码不存在");
            }
            if (!st.useSmsCode(tel, q.s("code"))) throw fail("验证码错误或已失效");
            if (u == null) u = newUser(tel, q.s("password"), wxid, ref);
            else {
                bindWx(u, wxid);
                if (!q.s("password").isEmpty()) u.put("password", q.s("password"));
            }
            return okMsg("注册成功", s(u.get("id")));
        });
        r("app_editpw", q -> {
            Map<String, Object> u = st.userByTel(q.s("username"));
            if (u == null) throw fail("账号不存在");
            if (q.s("password").isEmpty()) throw fail("请输入密码");
            if (!st.useSmsCode(q.s("username"), q.s("code"))) throw fail("验证码错误或已失效");
            u.put("password", q.s("password"));
            return okMsg("密码修改成功", "");
        });
        r("app_version", q -> m("code", "0", "msg", "成功", "data", m("version", srv.appVersion,
                "downloadurl", srv.base(q) + "download/" + srv.updateFileName, "force", srv.appForce,
                "uploadurl", srv.base(q) + "upload")));
        srv.route("upload", q -> {
            List<String> urls = srv.saveUploads(q);
            if (urls.isEmpty()) throw fail("没有收到文件");
            return okMsg("上传成功", String.join(",", urls));
        });
        r("v3xiazaitongji", q -> {
            st.add("installs", m("version", q.s("version"), "platform", q.s("platform"), "imie_udid", q.s("imie_udid"), "time", now()));
            return ok("");
        });
        r("home_menu_mode_tel", q -> {
            Map<String, Object> menu = st.get("menus", q.s("id"));
            Map<String, Object> cat = menu == null ? st.get("categories", q.s("id")) : null;
            if (menu == null && cat != null) menu = st.get("menus", cat.get("menu"));
            String tel = menu != null && !s(menu.get("tel")).isEmpty() ? s(menu.get("tel")) : s(st.settings.get("tel"));
            String wx = menu != null && !s(menu.get("wechat")).isEmpty() ? s(menu.get("wechat")) : s(st.settings.get("wechat"));
            return ok(wx.isEmpty() ? tel : tel + "@" + wx);
        });
        r("Evaluate", q -> {
            List<Map<String, Object>> all = st.where("comments", "pid", q.s("ID"));
            int size = q.s("Number").isEmpty() ? 20 : i(q.s("Number"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : page(all, Math.max(1, i(q.s("Page"))), size))
                out.add(m("Id", s(c.get("id")), "Name", c.get("Name"), "Img", c.get("Img"), "Time", c.get("Time"),
                        "Content", c.get("Content"), "Imges", GSON.toJson(list(c.get("Imges")).stream().map(x -> m("Img", x)).collect(Collectors.toList())),
                        "Version", c.get("Version")));
            return m("code", "0", "msg", "成功", "returncode", "10000", "message", "成功", "data", out);
        });
        r("xianzhijubao", q -> {
            st.add("reports", m("user", q.user == null ? "" : q.user.get("id"), "target", q.s("id"), "note", q.s("note"), "contact", q.s("contact"), "time", now()));
            return okMsg("举报成功", "");
        });
        r("psondaycount", q -> { // SyllabusActivity: per rent start day, how many of the spec (id) are taken
            Map<String, Integer> days = new java.util.TreeMap<>();
            for (Map<String, Object> o : st.t("orders")) if (s(o.get("salerent")).equals("1") && !s(o.get("datestart")).isEmpty())
                for (Map<String, Object> it : rows(o.get("items"))) if (s(it.get("spec")).equals(q.s("id"))) days.merge(s(o.get("datestart")), i(it.get("num")), Integer::sum);
            return ok(days.entrySet().stream().map(e -> m("date", e.getKey(), "count", e.getValue())).collect(Collectors.toList()));
        });
        for (String p : new String[]{"v3GetJiguangUserToken", "v3GetHuaweiUserToken/Post", "v3GetXiaomiUserToken", "v3GetMeizuUserToken"}) {
            String kind = p.replace("v3Get", "").replace("UserToken", "").replace("/Post", "");
            r(p, q -> {
                Object uid = q.user == null ? "" : q.user.get("id");
                st.t("pushTokens").removeIf(t -> s(t.get("user")).equals(s(uid)) && s(t.get("kind")).equals(kind));
                st.add("pushTokens", m("user", uid, "kind", kind, "token", q.s("id"), "time", now()));
                return ok("");
            });
        }
    }

    private Map<String, Object> newUser(String tel, String password, String wxid, Map<String, Object> ref) {
        Map<String, Object> u = m("tel", tel, "password", password, "name", "用户" + tel.substring(tel.length() - 4),
                "headimg", s(st.settings.get("defaultHeadimg")), "sex", "0", "grade", "普通会员", "account", tel,
                "amount", 0, "outlay", 0, "wxid", wxid, "referrer", ref == null ? "" : ref.get("id"),
                "commission", 0, "cashamount", 0, "wallet", 0, "walletOut", 0, "promoter", 0, "teacher", 0,
                "vipEnd", "", "videoVipEnd", "", "adimg", s(st.settings.get("adimg")), "adurl", s(st.settings.get("adurl")), "pid", "",
                "created", now());
        u.put("id", st.nextId());
        u.put("invcode", "YQ" + u.get("id"));
        return st.add("users", u);
    }

    private void bindWx(Map<String, Object> u, String openid) {
        if (openid == null || openid.isEmpty() || openid.equals(s(u.get("wxid")))) return;
        for (Map<String, Object> o : st.t("users")) if (openid.equals(s(o.get("wxid")))) o.put("wxid", "");
        u.put("wxid", openid);
    }

    // ================================================================== catalog

    /** Categories of a menu (or every category of the menus of that mode when the id is not a menu). */
    private List<Map<String, Object>> cats(String menuId) {
        return st.where("categories", "menu", menuId);
    }

    private List<Object> idName(List<Map<String, Object>> rows, String... extra) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> o = m("id", s(r.get("id")), "name", r.get("name"));
            for (String k : extra) o.put(k, s(r.get(k)));
            out.add(o);
        }
        return out;
    }

    /** Rows of table whose cid is the given category, or any category of the given menu. */
    private List<Map<String, Object>> inCat(String table, String id) {
        if (id.isEmpty()) return new ArrayList<>(st.t(table));
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (Map<String, Object> c : cats(id)) ids.add(s(c.get("id")));
        return st.t(table).stream().filter(x -> ids.contains(s(x.get("cid")))).collect(Collectors.toList());
    }

    private static boolean has(Object text, String key) { return key == null || key.isEmpty() || s(text).contains(key); }

    double minSpec(Map<String, Object> p, String k) {
        double min = 0;
        for (Map<String, Object> sp : rows(p.get("specs"))) {
            double v = d(sp.get(k));
            if (v > 0 && (min == 0 || v < min)) min = v;
        }
        return min;
    }

    private double maxSpec(Map<String, Object> p, String k) {
        return rows(p.get("specs")).stream().mapToDouble(sp -> d(sp.get(k))).max().orElse(0);
    }

    /** P-item of a product. */
    Map<String, Object> pitem(Map<String, Object> p) {
        Map<String, Object> v = st.get("venues", p.get("venue"));
        return m("id_product", s(p.get("id")), "title", p.get("title"), "colorsize", p.get("colorsize"),
                "pricesale", money(minSpec(p, "pricesale")), "pricesale1", money(minSpec(p, "pricesale1")),
                "pricerent", money(minSpec(p, "pricerent")), "address", v == null ? "" : v.get("address"),
                "img", p.get("img"), "numorder", i(p.get("numorder")));
    }

    private List<Object> pitems(List<Map<String, Object>> ps) { return ps.stream().map(this::pitem).collect(Collectors.toList()); }

    private List<Map<String, Object>> tagged(String tag) {
        return st.t("products").stream().filter(p -> list(p.get("tags")).stream().anyMatch(t -> s(t).equals(tag))).collect(Collectors.toList());
    }

    /** [product, spec] of a spec id. */
    Map<String, Object>[] spec(String specId) {
        for (Map<String, Object> p : st.t("products"))
            for (Map<String, Object> sp : rows(p.get("specs")))
                if (s(sp.get("id")).equals(specId)) {
                    @SuppressWarnings("unchecked") Map<String, Object>[] pair = new Map[]{p, sp};
                    return pair;
                }
        return null;
    }

    /** Coupon role of a product: taken from its menu (1 venue props, 3 wedding products, 4 flowers). */
    private int productRole(Map<String, Object> p) {
        Map<String, Object> c = st.get("categories", p.get("cid"));
        Map<String, Object> menu = c == null ? null : st.get("menus", c.get("menu"));
        return menu == null ? 1 : i(menu.get("role"));
    }

    private void catalog() {
        r("v8/v8home", q -> ok(home()));
        r("V2001/v5home_menu_mode0", q -> {
            List<Map<String, Object>> vs = st.t("venues").stream()
                    .filter(v -> q.s("id").isEmpty() || s(v.get("menu")).equals(q.s("id")))
                    .filter(v -> has(v.get("name"), q.s("key")) || has(v.get("address"), q.s("key"))).collect(Collectors.toList());
            Function<Map<String, Object>, Map<String, Object>> proj = v -> m("cid", s(v.get("cid")), "id", s(v.get("id")), "img", v.get("img"),
                    "name", v.get("name"), "code", v.get("code"), "address", v.get("address"),
                    "isowner", q.user != null && s(v.get("owner")).equals(s(q.user.get("id"))));
            Map<String, Object> data = paged(vs.stream().map(proj).collect(Collectors.toList()), q.pnum());
            Map<String, Object> menu = st.get("menus", q.s("id"));
            data.put("all", m("cid", vs.isEmpty() ? "" : s(vs.get(0).get("cid")), "id", "", "img", menu == null ? "" : menu.get("icon"),
                    "name", "全部" + (menu == null ? "" : s(menu.get("name"))), "code", "", "address", vs.size() + "家", "isowner", false));
            return ok(data);
        });
        r("home_menu_mode0_item", q -> {
            Map<String, Object> v = st.get("venues", q.s("id"));
            if (v == null) throw fail("场地不存在");
            return ok(m("img", v.get("img"), "namecontact", v.get("namecontact"), "telcontact", v.get("telcontact"),
                    "address", v.get("address"), "mapy", s(v.get("mapy")), "mapx", s(v.get("mapx"))));
        });
        for (String n : new String[]{"1", "2", "4", "5", "6", "7"}) r("home_menu_mode" + n, q -> ok(idName(cats(q.s("id")))));
        r("home_menu_mode3", q -> ok(idName(cats(q.s("id")), "wid")));
        r("home_menu_mode1_city", q -> ok(idName(st.t("cities"))));
        r("home_menu_mode7_city", q -> ok(idName(st.t("cities"))));
        r("home_menu_mode1_list", q -> {
            Map<String, String> f = new HashMap<>();
            for (String part : q.s("filter").split("&")) if (part.contains("=")) f.put(part.substring(0, part.indexOf('=')), part.substring(part.indexOf('=') + 1));
            List<String> way = f.containsKey("way") ? Arrays.asList(f.get("way").split(",")) : List.of();
            List<String> city = f.containsKey("city") && !f.get("city").isEmpty() ? Arrays.asList(f.get("city").split(",")) : List.of();
            List<Map<String, Object>> ps = inCat("products", q.s("id")).stream()
                    .filter(p -> q.s("pid").isEmpty() || s(p.get("venue")).equals(q.s("pid")))
                    .filter(p -> has(p.get("title"), q.s("key")))
                    .filter(p -> city.isEmpty() || city.contains(s(p.get("city"))) // PropListActivity sends its venue's code as the city
                            || st.get("venues", p.get("venue")) != null && city.contains(s(st.get("venues", p.get("venue")).get("code"))))
                    .filter(p -> way.isEmpty() || (way.contains("sale") && maxSpec(p, "pricesale") > 0) || (way.contains("rent") && maxSpec(p, "pricerent") > 0))
                    .collect(Collectors.toList());
            if (q.s("sort").equals("1")) ps.sort((a, b) -> i(b.get("numorder")) - i(a.get("numorder")));
            return ok(paged(pitems(ps), q.pnum()));
        });
        r("home_menu_mode1_list_item", q -> {
            Map<String, Object> p = st.get("products", q.s("fid"));
            if (p == null) throw fail("商品不存在");
            Map<String, Object> v = st.get("venues", p.get("venue"));
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> sp : rows(p.get("specs")))
                items.add(m("id", s(sp.get("id")), "pricesale", money(d(sp.get("pricesale"))), "pricesale1", money(d(sp.get("pricesale1"))),
                        "pricerent", money(d(sp.get("pricerent"))), "name", sp.get("name"), "img", sp.get("img"),
                        "numsale", i(sp.get("numsale")), "numrent", i(sp.get("numrent"))));
            return ok(m("salemin", s(money(minSpec(p, "pricesale"))), "salemax", s(money(maxSpec(p, "pricesale"))),
                    "salemin1", s(money(minSpec(p, "pricesale1"))), "salemax1", s(money(maxSpec(p, "pricesale1"))),
                    "rentmin", s(money(minSpec(p, "pricerent"))), "rentmax", s(money(maxSpec(p, "pricerent"))),
                    "part", s(p.get("part")), "canorder", i(p.get("canorder")), "canordermsg", s(p.get("canordermsg")),
                    "imgs", String.join(",", list(p.get("imgs")).stream().map(Store::s).collect(Collectors.toList())),
                    "telcustomer", s(p.get("tel")), "title", p.get("title"), "address", v == null ? "" : v.get("address"),
                    "wid", s(p.get("wid")), "items", items));
        });
        r("home_search", q -> ok(paged(pitems(st.t("products").stream()
                .filter(p -> !q.s("key").isEmpty() && (has(p.get("title"), q.s("key")) || has(p.get("colorsize"), q.s("key"))))
                .collect(Collectors.toList())), q.pnum())));
        Function<Map<String, Object>, Map<String, Object>> caseItem = c -> m("id", s(c.get("id")), "img", c.get("img"), "title", c.get("title"), "wid", s(c.get("wid")));
        r("home_case_v2", q -> ok(paged(st.t("cases").stream().filter(c -> s(c.get("gnw")).length() > 0).map(caseItem).collect(Collectors.toList()), q.pnum())));
        r("home_case", q -> ok(paged(st.t("cases").stream().map(caseItem).collect(Collectors.toList()), q.pnum())));
        r("home_menu_mode4_get", q -> {
            Map<String, Object> c = st.get("cases", q.s("id"));
            if (c == null) throw fail("案例不存在");
            return ok(caseItem.apply(c));
        });
        r("home_menu_mode2_list", q -> ok(paged(inCat("articles", q.s("id")).stream().map(a -> m("id", s(a.get("id")), "title", a.get("title"),
                "desc", a.get("desc"), "date", a.get("date"), "wid", s(a.get("wid")))).collect(Collectors.toList()), q.pnum())));
        r("home_menu_mode4_list", q -> {
            List<Map<String, Object>> cs = inCat("cases", q.s("id"));
            if (!q.s("gnw").isEmpty()) cs = cs.stream().filter(c -> s(c.get("gnw")).equals(q.s("gnw"))).collect(Collectors.toList());
            if (!q.s("amount").isEmpty()) cs = cs.stream().filter(c -> d(c.get("amount")) <= d(q.s("amount"))).collect(Collectors.toList());
            return ok(paged(cs.stream().map(c -> m("id", s(c.get("id")), "title", c.get("title"), "desc", c.get("desc"), "img", c.get("img"),
                    "wid", s(c.get("wid")), "amount", money2(d(c.get("amount"))), "amount1", s(money(d(c.get("amount1")))))).collect(Collectors.toList()), q.pnum()));
        });
        r("home_menu_mode4_partner", q -> ok(st.t("partners").stream().map(p -> m("partnerid", s(p.get("id")), "name", p.get("name"))).collect(Collectors.toList())));
        r("home_menu_mode4_made", q -> form(q, "proposal", "name", "tel", "category", "colorsize", "money", "style", "images"));
        r("home_menu_mode4_shop", q -> {
            if (st.get("partners", q.s("partnerid")) == null) throw fail("请选择门店");
            return form(q, "visit", "name", "tel", "wxin", "partnerid", "address");
        });
        r("home_menu_mode6_made", q -> form(q, "custom", "name", "tel", "tid", "category", "colorsize", "money", "style", "images"));
        r("home_menu_mode5_list", q -> ok(paged(inCat("resources", q.s("id")).stream().map(x -> m("id", s(x.get("id")), "name", x.get("name"),
                "desc", x.get("desc"), "img", x.get("img"))).collect(Collectors.toList()), q.pnum())));
        r("home_menu_mode5_list_item", q -> {
            Map<String, Object> x = st.get("resources", q.s("id"));
            if (x == null) throw fail("资源不存在");
            return ok(m("img", x.get("img"), "name", x.get("name"), "price", s(money(d(x.get("price")))), "number", s(x.get("number")),
                    "tel", x.get("tel"), "address", x.get("address"), "desc", x.get("desc"), "wid", s(x.get("wid")),
                    "datebusy", String.join(",", list(x.get("datebusy")).stream().map(Store::s).collect(Collectors.toList()))));
        });
        r("home_menu_mode5_list_item_order", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> x = st.get("resources", q.s("id"));
            if (x == null) throw fail("资源不存在");
            List<String> dates = new ArrayList<>();
            for (String dt : q.s("dates").split(",")) if (!dt.trim().isEmpty()) dates.add(normDate(dt.trim()));
            if (dates.isEmpty()) throw fail("请选择预约日期");
            if (dates.contains(null)) throw fail("日期格式错误");
            List<Object> busy = list(x.get("datebusy"));
            for (String dt : dates) if (busy.stream().anyMatch(b -> s(b).equals(dt))) throw fail(dt + " 已被预约");
            List<Object> nb = new ArrayList<>(busy);
            nb.addAll(dates);
            x.put("datebusy", nb);
            double price = d(x.get("price"));
            st.add("bookings", m("user", u.get("id"), "rid", x.get("id"), "ordernumber", st.orderNumber(), "statu", "1",
                    "dates", String.join(",", dates), "price", money(price), "day", dates.size(), "amount", money(price * dates.size()),
                    "dateform", now(), "name", u.get("name"), "tel", u.get("tel")));
            return okMsg("预约成功", "");
        });
        r("home_menu_mode7_list", q -> {
            List<String> city = q.s("citys").isEmpty() ? List.of() : Arrays.asList(q.s("citys").split(","));
            return ok(paged(inCat("recycles", q.s("id")).stream().filter(x -> has(x.get("name"), q.s("key")))
                    .filter(x -> city.isEmpty() || city.contains(s(x.get("city"))))
                    .map(x -> m("id", s(x.get("id")), "img", x.get("img"), "name", x.get("name"), "address", x.get("address"),
                            "price", s(money(d(x.get("price")))))).collect(Collectors.toList()), q.pnum()));
        });
        r("home_menu_mode7_list_item", q -> {
            Map<String, Object> x = st.get("recycles", q.s("id"));
            if (x == null) throw fail("商品不存在");
            return ok(m("id", s(x.get("id")), "img", x.get("img"), "name", x.get("name"), "address", x.get("address"), "price", s(money(d(x.get("price")))),
                    "tel", x.get("tel"), "desc", x.get("desc")));
        });
        r("v3chanpinhuodong", q -> ok(paged(pitems(tagged(q.s("type"))), q.pnum())));
        r("v3nizuixihuan", q -> ok(paged(pitems(tagged("like")), q.pnum())));
        r("v3qianggou", q -> ok(paged(pitems(tagged("qg")), q.pnum())));
        r("v3anlidaoju", q -> ok(paged(pitems(st.t("products").stream()
                .filter(p -> q.s("aid").isEmpty() || list(p.get("aid")).stream().anyMatch(a -> s(a).equals(q.s("aid")))).collect(Collectors.toList())), q.pnum())));
        r("v3zuixindongtai", q -> ok(paged(st.t("news").stream().map(n -> m("date", n.get("date"), "id", s(n.get("id")), "img", n.get("img"),
                "title", n.get("title"), "xin", i(n.get("xin")), "url", n.get("url"))).collect(Collectors.toList()), q.pnum())));
        r("V2001/v5xinwentoutiaolist", q -> ok(paged(st.t("news").stream().filter(n -> b(n.get("headline"))).map(this::headline).collect(Collectors.toList()), q.pnum())));
        r("v3wenhuajidi", q -> ok(paged(st.t("articles").stream().map(this::culture).collect(Collectors.toList()), q.pnum())));
        r("v3dongtaidianzan", q -> {
            Map<String, Object> n = st.get("news", q.s("id"));
            if (n == null) throw fail("动态不存在");
            n.put("xin", i(n.get("xin")) + 1);
            return ok(i(n.get("xin")));
        });
        r("V2001/v5youxiusptypes", q -> ok(idName(st.where("videoTypes", "kind", "yx"))));
        r("hunlishipintypes", q -> ok(idName(st.where("videoTypes", "kind", "hl"))));
        r("V2001/v5youxiusplist", q -> ok(paged(videos("yx", q), q.pnum())));
        r("v3hunlishipin", q -> ok(paged(videos("hl", q), q.pnum())));
        r("home_ad", q -> ok(st.t("ads").stream().map(a -> m("id", s(a.get("id")), "img", a.get("img"), "pid", s(a.get("pid")), "url", a.get("url"))).collect(Collectors.toList())));
        r("home_menu", q -> ok(menus()));
        r("home_activity", q -> ok(pitems(tagged("1"))));
        r("home_priority", q -> ok(page(pitems(tagged("hot")), 1, Math.max(1, i(q.s("count"))))));
        r("menu_activity", q -> ok(paged(pitems(tagged("5")), q.pnum())));
        r("Resourc", q -> ok(st.t("resources").stream().map(x -> m("id", s(x.get("id")), "name", x.get("name"), "img", x.get("img"))).collect(Collectors.toList())));
    }

    private Map<String, Object> form(Req q, String kind, String... fields) {
        if (q.s("name").isEmpty() || q.s("tel").isEmpty()) throw fail("请填写姓名和电话");
        Map<String, Object> row = m("kind", kind, "user", q.user == null ? "" : q.user.get("id"), "time", now());
        for (String f : fields) row.put(f, q.s(f));
        st.add("forms", row);
        return okMsg("提交成功", "");
    }

    private static String normDate(String t) {
        String digits = t.replaceAll("[^0-9]", "");
        if (digits.length() != 8) return null;
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6);
    }

    private List<Object> videos(String kind, Req q) {
        return st.where("videos", "kind", kind).stream()
                .filter(v -> q.s("typeid").isEmpty() || s(v.get("typeid")).equals(q.s("typeid")))
                .filter(v -> has(v.get("title"), q.s("key")))
                .map(v -> m("id", s(v.get("id")), "image", v.get("image"), "title", v.get("title"), "url", v.get("url"))).collect(Collectors.toList());
    }

    private Map<String, Object> headline(Map<String, Object> n) {
        return m("id", i(n.get("id")), "date", n.get("date"), "img", n.get("img"), "title", n.get("title"), "xin", i(n.get("xin")),
                "url", n.get("url"), "wwid", s(n.get("wwid")));
    }

    private Map<String, Object> culture(Map<String, Object> a) {
        return m("id", s(a.get("id")), "title", a.get("title"), "img", a.get("img"), "url", s(a.get("wid")), "wwid", s(a.get("wid")));
    }

    private List<Object> menus() {
        return st.t("menus").stream().map(x -> m("icon", x.get("icon"), "id", s(x.get("id")), "mode", i(x.get("mode")), "name", x.get("name"))).collect(Collectors.toList());
    }

    private Map<String, Object> deal(Map<String, Object> p) {
        if (p == null) return m("amount", "", "id", "", "img", "", "name", "", "amount2", "");
        return m("amount", s(money(minSpec(p, "pricesale"))), "id", s(p.get("id")), "img", p.get("img"), "name", p.get("title"),
                "amount2", s(money(minSpec(p, "pricesale1"))));
    }

    private Map<String, Object> first(List<Map<String, Object>> l) { return l.isEmpty() ? null : l.get(0); }

    private static <T> List<T> top(List<T> l, int n) { return l.size() <= n ? l : l.subList(0, n); }

    /** The home page (ModelHome), built from the tables. */
    private Map<String, Object> home() {
        Map<String, Object> h = new LinkedHashMap<>();
        for (int k = 1; k <= 5; k++) {
            Map<String, Object> a = st.find("ads", "slot", k);
            h.put("ADWei" + k, a == null ? m("id", "", "img", "", "pid", "", "url", "")
                    : m("id", s(a.get("id")), "img", a.get("img"), "pid", s(a.get("pid")), "url", a.get("url")));
        }
        h.put("HunliSPv4", top(st.where("videos", "kind", "hl"), 4).stream().map(v -> m("image", v.get("image"), "title", v.get("title"),
                "url", v.get("url"), "desc", v.get("desc"), "id", s(v.get("typeid")))).collect(Collectors.toList()));
        h.put("HunqingCP", top(tagged("cp"), 6).stream().map(p -> m("amount", s(money(minSpec(p, "pricesale"))), "id", s(p.get("id")),
                "image", p.get("img"), "name", p.get("title"), "amount1", s(money(minSpec(p, "pricesale1"))))).collect(Collectors.toList()));
        h.put("HunqingPX", top(inCat("cases", s(st.settings.get("trainingMenu"))), 4).stream().map(c -> m("amount", money2(d(c.get("amount"))),
                "id", s(c.get("id")), "image", c.get("img"), "name", c.get("title"), "wid", s(c.get("wid")), "amount1", s(money(d(c.get("amount1")))))).collect(Collectors.toList()));
        h.put("HuobaoTJ", top(tagged("hot"), 6).stream().map(p -> m("amount", s(money(minSpec(p, "pricesale"))), "id", s(p.get("id")),
                "img", p.get("img"), "name", p.get("title"))).collect(Collectors.toList()));
        h.put("IconMenus", menus());
        h.put("MRYouhui", deal(first(tagged("1"))));
        h.put("NZXihuan", s(st.settings.get("NZXihuan")));
        h.put("HDYugao", deal(first(tagged("5"))));
        h.put("XMQianggou", deal(first(tagged("qg"))));
        h.put("TopImgs", st.t("banners").stream().map(b -> m("id", s(b.get("id")), "img", b.get("img"), "mode", i(b.get("mode")),
                "pid", s(b.get("pid")), "wid", s(b.get("wid")), "wwid", s(b.get("wwid")))).collect(Collectors.toList()));
        h.put("TuanGouZQ", top(st.t("groupbuys"), 4).stream().map(g -> m("amount", s(money(groupPrice(g))), "id", s(g.get("id")),
                "img", list(g.get("ImgUrl")).isEmpty() ? "" : list(g.get("ImgUrl")).get(0), "name", g.get("Title"), "amount2", s(money(d(g.get("Price1")))))).collect(Collectors.toList()));
        List<Object> culture = st.t("articles").stream().map(this::culture).collect(Collectors.toList());
        h.put("WenHuajidi", top(culture, 3));
        h.put("WenHuajidi2", culture.size() > 3 ? top(culture.subList(3, culture.size()), 3) : List.of());
        h.put("YiBoSZ", top(tagged("3"), 4).stream().map(this::deal).collect(Collectors.toList()));
        h.put("ZuiXinDT", top(st.t("news"), 4).stream().map(n -> m("date", n.get("date"), "id", s(n.get("id")), "img", n.get("img"),
                "title", n.get("title"), "xin", i(n.get("xin")), "url", n.get("url"))).collect(Collectors.toList()));
        h.put("ZuixingAL", top(st.t("cases").stream().filter(c -> s(c.get("gnw")).length() > 0).collect(Collectors.toList()), 4).stream()
                .map(c -> m("id", s(c.get("id")), "img", c.get("img"), "title", c.get("title"), "wid", s(c.get("wid")), "wwid", s(c.get("wid")))).collect(Collectors.toList()));
        h.put("XinWenTT", top(st.t("news").stream().filter(n -> b(n.get("headline"))).map(this::headline).collect(Collectors.toList()), 5));
        h.put("YouXiuSP", top(st.where("videos", "kind", "yx"), 4).stream().map(v -> m("id", s(v.get("typeid")), "image", v.get("image"), "title", v.get("title"))).collect(Collectors.toList()));
        h.put("HunQingZY", top(st.t("resources"), 4).stream().map(x -> m("id", s(x.get("id")), "amount", s(money(d(x.get("price")))),
                "image", x.get("img"), "name", x.get("name"))).collect(Collectors.toList()));
        h.put("WeiKeTangs", top(st.t("weiketang"), 4).stream().map(this::weike).collect(Collectors.toList()));
        h.put("ZXdongtai", s(st.settings.get("ZXdongtai")));
        h.put("StudyVideos", top(st.t("studyVideos"), 4).stream().map(v -> studyVideo(v, null)).collect(Collectors.toList()));
        return h;
    }

    // ================================================================== study (videos, micro-class, training)

    private Map<String, Object> weike(Map<String, Object> w) {
        return m("FileId", s(w.get("id")), "ImageUrl", w.get("ImageUrl"), "VideoUrl", w.get("VideoUrl"));
    }

    private boolean videoVip(Map<String, Object> u) {
        return u != null && s(u.get("videoVipEnd")).compareTo(today()) >= 0;
    }

    private boolean boughtVideo(Map<String, Object> u, Map<String, Object> v) {
        return u != null && st.t("videoBuys").stream().anyMatch(b -> s(b.get("user")).equals(s(u.get("id"))) && s(b.get("video")).equals(s(v.get("id"))));
    }

    private Map<String, Object> studyVideo(Map<String, Object> v, Map<String, Object> u) {
        return m("Id", s(v.get("id")), "ImgUrl", v.get("ImgUrl"), "Name", v.get("Name"), "NeedBuy", i(v.get("NeedBuy")),
                "WebUrl", v.get("WebUrl"), "Price", d(v.get("Price")) == 0 ? "免费" : s(money(d(v.get("Price")))));
    }

    private void study() {
        r("v7/v7videotypes", q -> ok(st.t("studyTypes").stream().map(t -> m("Id", s(t.get("id")), "Name", t.get("Name"), "Tel", s(t.get("Tel")),
                "VideotTypeItems", rows(t.get("items")).stream().map(x -> m("DId", s(t.get("id")), "Id", s(x.get("id")), "Name", x.get("Name"))).collect(Collectors.toList())))
                .collect(Collectors.toList())));
        r("v7/v7videos", q -> ok(paged(st.t("studyVideos").stream()
                .filter(v -> q.s("DId").isEmpty() || s(v.get("DId")).equals(q.s("DId")))
                .filter(v -> q.s("Id").isEmpty() || s(v.get("sub")).equals(q.s("Id")))
                .map(v -> studyVideo(v, q.user)).collect(Collectors.toList()), q.pnum())));
        srv.route("api/videoGet", q -> {
            Map<String, Object> v = st.get("studyVideos", q.s("id"));
            if (v == null) throw fail("视频不存在");
            return ok(studyVideo(v, q.user));
        });
        r("v7/v7videobuy", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> v = st.get("studyVideos", q.s("Id"));
            if (v == null) throw fail("视频不存在");
            boolean free = i(v.get("NeedBuy")) == 0 || boughtVideo(u, v) || videoVip(u);
            return ok(m("NeedPay", free ? 0 : 1, "WebUrl", v.get("WebUrl")));
        });
        r("v7/v7videospay", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> v = st.get("studyVideos", q.s("Id"));
            if (v == null) throw fail("视频不存在");
            if (boughtVideo(u, v)) throw fail("已购买该视频");
            String way = way(q.s("PayWay"));
            String no = st.orderNumber();
            double price = d(v.get("Price"));
            Object pay = srv.pay(u, way, price, s(v.get("Name")), no, false, () -> {
                st.add("videoBuys", m("user", u.get("id"), "video", v.get("id"), "amount", money(price), "time", now()));
                srv.bill(u, 3, price, s(v.get("Name")), no, 0);
                srv.reward(u, price, s(v.get("Name")), no, false);
            });
            return ok(way.equals("wx") ? m("WXData", pay) : way.equals("ali") ? m("ZFBData", pay) : m());
        });
        r("v6/v6_weiketang_list", q -> ok(paged(st.t("weiketang").stream().map(this::weike).collect(Collectors.toList()), q.pnum())));
        r("v3hqpeixunbaoming", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> c = st.get("cases", q.s("id"));
            if (c == null || d(c.get("amount")) <= 0) throw fail("课程不存在");
            if (st.t("signups").stream().anyMatch(x -> s(x.get("user")).equals(s(u.get("id"))) && s(x.get("cid")).equals(s(c.get("id")))))
                throw fail("您已报名该课程");
            double amount = d(c.get("amount"));
            Map<String, Object> coupon = coupon(u, q.s("yhqId"), 2, amount);
            double real = Math.max(0, amount - (coupon == null ? 0 : d(coupon.get("amount"))));
            String way = way(q.s("paytype"));
            String no = st.orderNumber();
            Object pay = srv.pay(u, way, real, s(c.get("title")), no, false, () -> {
                if (coupon != null) coupon.put("statu", 2);
                st.add("signups", m("user", u.get("id"), "cid", c.get("id"), "amount", money(real), "liveId", q.s("liveId"), "time", now()));
                srv.bill(u, 3, real, s(c.get("title")), no, 0);
                srv.reward(u, real, s(c.get("title")), no, false);
            });
            return okMsg("报名成功", pay == null ? "" : pay);
        });
    }

    /** Pay way from the app's codes: 1 WeChat, 2 Alipay, anything else balance. */
    static String way(String code) { return code.equals("1") ? "wx" : code.equals("2") ? "ali" : "balance"; }

    /**
     * A usable coupon of the user for an amount and role, or null when none is chosen ("", "-",
     * "-1", "0"). A chosen coupon that cannot be used is refused.
     */
    Map<String, Object> coupon(Map<String, Object> u, String id, int role, double amount) {
        if (id.isEmpty() || id.equals("-") || id.equals("-1") || id.equals("0")) return null;
        Map<String, Object> c = st.get("coupons", id);
        if (c == null || !s(c.get("user")).equals(s(u.get("id"))) || couponStatu(c) != 1) throw fail("优惠券不可用");
        if (i(c.get("Role")) != 0 && i(c.get("Role")) != role) throw fail("该优惠券不适用于本订单");
        if (amount < d(c.get("minamount"))) throw fail("未达到优惠券使用门槛");
        return c;
    }

    static int couponStatu(Map<String, Object> c) {
        int s = i(c.get("statu"));
        return s == 1 && Store.s(c.get("date")).compareTo(today()) < 0 ? 3 : s;
    }

    // ================================================================== cart, orders, group buys

    private double salePrice(Map<String, Object> sp) { return d(sp.get("pricezk")) > 0 ? d(sp.get("pricezk")) : d(sp.get("pricesale")); }

    private void shop() {
        r("home_menu_mode1_list_item_cart", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object>[] ps = spec(q.s("id"));
            if (ps == null) throw fail("请选择规格");
            String sr = q.s("salerent").equals("1") ? "1" : "0";
            int num = Math.max(1, i(q.s("num")));
            if (d(ps[1].get(sr.equals("1") ? "pricerent" : "pricesale")) <= 0) throw fail(sr.equals("1") ? "该规格不支持租赁" : "该规格不支持购买");
            Map<String, Object> row = st.t("cart").stream().filter(c -> s(c.get("user")).equals(s(u.get("id"))) && s(c.get("spec")).equals(q.s("id"))
                    && s(c.get("salerent")).equals(sr)).findFirst().orElse(null);
            int total = num + (row == null ? 0 : i(row.get("num")));
            if (total > i(ps[1].get(sr.equals("1") ? "numrent" : "numsale"))) throw fail("库存不足");
            if (row == null) st.add("cart", m("user", u.get("id"), "spec", s(ps[1].get("id")), "pid", s(ps[0].get("id")), "salerent", sr, "num", total, "time", now()));
            else row.put("num", total);
            return okMsg("加入购物车成功", "");
        });
        r("menu_cart", q -> {
            Map<String, Object> u = need(q);
            String sr = q.s("salerent").equals("1") ? "1" : "0";
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : st.where("cart", "user", u.get("id"))) {
                if (!s(c.get("salerent")).equals(sr)) continue;
                Map<String, Object>[] ps = spec(s(c.get("spec")));
                if (ps == null) continue;
                Map<String, Object> v = st.get("venues", ps[0].get("venue"));
                int stock = i(ps[1].get(sr.equals("1") ? "numrent" : "numsale"));
                Map<String, Object> item = m("id", s(c.get("id")), "pid", s(ps[0].get("id")), "title", ps[0].get("title"), "desc", ps[1].get("name"),
                        "price", money(sr.equals("1") ? d(ps[1].get("pricerent")) : salePrice(ps[1])),
                        "price1", money(sr.equals("1") ? 0 : salePrice(ps[1])));
                if (sr.equals("0") && d(ps[1].get("pricezk")) > 0) item.put("price2", money(d(ps[1].get("pricesale"))));
                item.putAll(m("stock", stock, "lock", stock < i(c.get("num")) ? 1 : 0, "img", s(ps[1].get("img")).isEmpty() ? ps[0].get("img") : ps[1].get("img"),
                        "num", i(c.get("num")), "sid", s(ps[1].get("id"))));
                groups.computeIfAbsent(v == null ? "平台自营" : s(v.get("name")), k -> new ArrayList<>()).add(item);
            }
            List<Object> out = new ArrayList<>();
            groups.forEach((g, items) -> out.add(m("groupname", g, "salerent", i(sr), "items", items)));
            return ok(out);
        });
        r("menu_cart_del", q -> {
            Map<String, Object> u = need(q);
            if (!st.t("cart").removeIf(c -> s(c.get("id")).equals(q.s("id")) && s(c.get("user")).equals(s(u.get("id"))))) throw fail("购物车商品不存在");
            return okMsg("删除成功", "");
        });
        r("v6/v6_menu_cart_del", q -> {
            Map<String, Object> u = need(q);
            List<String> ids = Arrays.asList(q.s("ids").split(","));
            int before = st.t("cart").size();
            st.t("cart").removeIf(c -> ids.contains(s(c.get("id"))) && s(c.get("user")).equals(s(u.get("id"))));
            return okMsg("删除成功", before - st.t("cart").size());
        });
        r("v3cartnumber", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> c = st.get("cart", q.s("id"));
            if (c == null || !s(c.get("user")).equals(s(u.get("id")))) throw fail("购物车商品不存在");
            int num = i(q.s("num"));
            if (num < 1) throw fail("数量不能小于1");
            Map<String, Object>[] ps = spec(s(c.get("spec")));
            if (ps != null && num > i(ps[1].get(s(c.get("salerent")).equals("1") ? "numrent" : "numsale"))) throw fail("库存不足");
            c.put("num", num);
            return okMsg("修改成功", "");
        });
        r("menu_cart_order", q -> {
            Map<String, Object> u = need(q);
            String sr = q.s("salerent").equals("1") ? "1" : "0";
            List<Object[]> lines = new ArrayList<>();
            List<Map<String, Object>> used = new ArrayList<>();
            for (String part : q.s("filter").split("&")) {
                if (part.trim().isEmpty()) continue;
                String[] kv = part.split(",");
                Map<String, Object> c = st.get("cart", kv[0].trim());
                if (c == null || !s(c.get("user")).equals(s(u.get("id")))) throw fail("购物车商品不存在");
                int num = kv.length > 1 ? i(kv[1]) : i(c.get("num"));
                lines.add(new Object[]{s(c.get("spec")), Math.max(1, num)});
                used.add(c);
            }
            if (lines.isEmpty()) throw fail("请选择商品");
            Map<String, Object> o = order(u, sr, lines, q);
            st.t("cart").removeAll(used);
            return okMsg("下单成功", m("id", s(o.get("id")), "ordernumber", o.get("ordernumber")));
        });
        r("home_menu_mode1_list_item_order", q -> {
            Map<String, Object> u = need(q);
            String sr = q.s("salerent").equals("1") ? "1" : "0";
            List<Object[]> lines = new ArrayList<>();
            lines.add(new Object[]{q.s("id"), Math.max(1, i(q.s("num")))});
            Map<String, Object> o = order(u, sr, lines, q);
            return okMsg("下单成功", m("id", s(o.get("id")), "ordernumber", o.get("ordernumber")));
        });
        r("v8/v8productsonprice", q -> {
            Map<String, Object>[] ps = spec(q.s("productsonid"));
            if (ps == null) throw fail("规格不存在");
            return ok(m("huaxianjia", money(d(ps[1].get("pricesale1"))), "zhekoujia", money(d(ps[1].get("pricezk"))),
                    "danjia", money(salePrice(ps[1])), "yuanjia", money(d(ps[1].get("pricesale")))));
        });
        r("home_menu_mode1_list_item_order_address", q -> ok(addresses(need(q))));
        r("my_order_list", q -> {
            Map<String, Object> u = need(q);
            String f = q.s("statu");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : myOrders(u)) {
                int s = i(o.get("statu"));
                boolean keep = switch (f) {
                    case "1" -> s == 1 || s == 2;
                    case "4" -> s == 3 || s == 4;
                    case "5" -> i(o.get("salerent")) == 1 && (s == 5 || s >= 11);
                    case "", "0" -> true;
                    default -> Store.s(o.get("statu")).equals(f);
                };
                if (keep) out.add(m("order", orderView(o, false), "items", orderItems(o, false)));
            }
            return ok(paged(out, q.pnum()));
        });
        r("my_order_list_item", q -> {
            Map<String, Object> o = myOrder(q);
            return ok(m("order", orderView(o, true), "items", orderItems(o, true)));
        });
        r("my_order_list_item_del", q -> {
            Map<String, Object> o = myOrder(q);
            int s = i(o.get("statu"));
            if (s != 1 && s != 2) throw fail("订单已支付，不能取消");
            st.t("orders").remove(o);
            restock(o, 1);
            Map<String, Object> c = st.get("coupons", o.get("coupon"));
            if (c != null) c.put("statu", 1);
            return okMsg("订单已取消", "");
        });
        r("my_order_list_item_ship", q -> {
            Map<String, Object> o = myOrder(q);
            int s = i(o.get("statu"));
            if (s != 3 && s != 4) throw fail("订单当前状态不能确认收货");
            o.put("statu", i(o.get("salerent")) == 1 ? "15" : "6");
            o.put("logistics", "已签收 " + now());
            return okMsg("确认收货成功", "");
        });
        r("my_order_list_item_back", q -> {
            Map<String, Object> o = myOrder(q);
            int s = i(o.get("statu"));
            if (s != 3 && s != 4 && s != 5 && s != 6 && s != 15) throw fail("订单当前状态不能退货");
            o.put("statu", "11");
            return okMsg("退货申请已提交", "");
        });
        r("my_order_pay", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> o = myOrder(q);
            int s = i(o.get("statu"));
            if (s != 1 && s != 2) throw fail("订单已支付");
            double amount = d(o.get("amountreal"));
            String no = s(o.get("ordernumber"));
            Object pay = srv.pay(u, way(q.s("paytype")), amount, s(o.get("title")), no, false, () -> {
                o.put("statu", "3");
                o.put("paytime", now());
                srv.bill(u, 0, amount, s(o.get("title")), no, i(o.get("salerent")));
                srv.reward(u, amount, s(o.get("title")), no, false);
            });
            return okMsg("支付成功", pay == null ? "" : pay);
        });
        r("my_order2_list", q -> {
            Map<String, Object> u = need(q);
            String f = q.s("statu").isEmpty() ? "1" : q.s("statu");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : rev(st.where("bookings", "user", u.get("id")))) {
                if (!s(b.get("statu")).equals(f)) continue;
                Map<String, Object> x = st.get("resources", b.get("rid"));
                out.add(m("title", x == null ? "" : x.get("name"), "id", s(b.get("id")), "dateform", b.get("dateform"), "amount", s(money(d(b.get("amount")))),
                        "items", List.of(m("img", x == null ? "" : x.get("img"), "name", x == null ? "" : x.get("name"), "price", s(money(d(b.get("price")))), "day", i(b.get("day"))))));
            }
            return ok(paged(out, q.pnum()));
        });
        r("my_order2_list_item", q -> {
            Map<String, Object> b = myBooking(q);
            Map<String, Object> x = st.get("resources", b.get("rid"));
            return ok(m("id", s(b.get("id")), "pid", s(b.get("rid")), "img", x == null ? "" : x.get("img"), "title", x == null ? "" : x.get("name"),
                    "price", s(money(d(b.get("price")))), "day", s(b.get("day")), "dateform", b.get("dateform"), "amount", s(money(d(b.get("amount")))),
                    "ordernumber", b.get("ordernumber"), "name", b.get("name"), "dates", b.get("dates"), "tel", b.get("tel")));
        });
        r("my_order2_list_item_del", q -> {
            Map<String, Object> b = myBooking(q);
            if (!s(b.get("statu")).equals("1")) throw fail("预约已支付，不能取消");
            st.t("bookings").remove(b);
            Map<String, Object> x = st.get("resources", b.get("rid"));
            if (x != null) {
                List<Object> busy = new ArrayList<>(list(x.get("datebusy")));
                busy.removeAll(Arrays.asList(s(b.get("dates")).split(",")));
                x.put("datebusy", busy);
            }
            return okMsg("预约已取消", "");
        });
        r("my_order2_pay", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> b = myBooking(q);
            if (!s(b.get("statu")).equals("1")) throw fail("预约已支付");
            double amount = d(b.get("amount"));
            String no = s(b.get("ordernumber"));
            Map<String, Object> x = st.get("resources", b.get("rid"));
            String title = x == null ? "资源预约" : s(x.get("name"));
            Object pay = srv.pay(u, way(q.s("paytype")), amount, title, no, false, () -> {
                b.put("statu", "2");
                srv.bill(u, 1, amount, title, no, 1);
                srv.reward(u, amount, title, no, false);
            });
            return okMsg("支付成功", pay == null ? "" : pay);
        });
        r("V2001/v5tuangoulist", q -> ok(paged(st.t("groupbuys").stream().map(g -> m("Id", i(g.get("id")), "CityName", g.get("CityName"),
                "ImgUrl", list(g.get("ImgUrl")).isEmpty() ? "" : list(g.get("ImgUrl")).get(0), "Price", s(money(groupPrice(g))),
                "Price1", s(money(d(g.get("Price1")))), "Title", g.get("Title"))).collect(Collectors.toList()), q.pnum())));
        r("V2001/v5tuangouitem", q -> {
            Map<String, Object> g = st.get("groupbuys", q.s("id"));
            if (g == null) throw fail("团购不存在");
            long left = Math.max(0, secondsTo(s(g.get("end"))));
            int count = list(g.get("members")).size();
            int max = rows(g.get("tiers")).stream().mapToInt(t -> i(t.get("TotleCount"))).max().orElse(0);
            boolean joined = q.user != null && list(g.get("members")).stream().anyMatch(x -> s(x).equals(s(q.user.get("id"))));
            int statu = joined ? 1 : (left <= 0 || count >= max ? 2 : 0);
            List<Object> tiers = new ArrayList<>();
            Map<String, Object> now = currentTier(g);
            for (Map<String, Object> t : rows(g.get("tiers")))
                tiers.add(m("num", 0, "Amount", s(money(d(t.get("Amount")))), "IsNow", t == now, "hadOrderCount", count,
                        "TotleCount", i(t.get("TotleCount")), "TotleMinute", left / 60, "OverSecond", left));
            return ok(m("CityName", g.get("CityName"), "ColorSize", g.get("ColorSize"), "DingJin", s(money(d(g.get("DingJin")))),
                    "ImgUrl", String.join(",", list(g.get("ImgUrl")).stream().map(Store::s).collect(Collectors.toList())),
                    "InfoUrl", g.get("InfoUrl"), "InfoUrlWX", g.get("InfoUrlWX"), "OrderCount", String.valueOf(count),
                    "OrderHour", (int) (left / 3600), "OrderMinute", (int) (left % 3600 / 60), "OrderSecond", (int) (left % 60),
                    "OrderStatu", statu, "Price", s(money(groupPrice(g))), "ShareUrl", g.get("ShareUrl"), "Tel", g.get("Tel"),
                    "Title", g.get("Title"), "groupBuys", tiers));
        });
        r("V2001/v5tuangouorder", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> g = st.get("groupbuys", q.s("id"));
            if (g == null) throw fail("团购不存在");
            List<Object> members = new ArrayList<>(list(g.get("members")));
            if (members.stream().anyMatch(x -> s(x).equals(s(u.get("id"))))) throw fail("您已参团");
            if (secondsTo(s(g.get("end"))) <= 0) throw fail("团购已结束");
            int max = rows(g.get("tiers")).stream().mapToInt(t -> i(t.get("TotleCount"))).max().orElse(0);
            if (members.size() >= max) throw fail("团购人数已满");
            Map<String, Object> a = st.get("addresses", q.s("addressid"));
            if (a == null || !s(a.get("user")).equals(s(u.get("id")))) throw fail("请选择收货地址");
            double amount = d(g.get("DingJin"));
            String no = st.orderNumber();
            String w = way(q.s("payway"));
            Object pay = srv.pay(u, w, amount, s(g.get("Title")), no, false, () -> {
                List<Object> ms = new ArrayList<>(list(g.get("members")));
                ms.add(u.get("id"));
                g.put("members", ms);
                st.add("groupOrders", m("user", u.get("id"), "gid", g.get("id"), "ordernumber", no, "amount", money(amount),
                        "address", a.get("id"), "liveId", q.s("liveId"), "time", now()));
                srv.bill(u, 0, amount, s(g.get("Title")), no, 0);
                srv.reward(u, amount, s(g.get("Title")), no, false);
            });
            return okMsg("参团成功", w.equals("wx") ? m("WXPayData", pay) : w.equals("ali") ? m("ALPayData", pay) : m());
        });
    }

    private static long secondsTo(String dateTime) {
        try {
            return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime() - System.currentTimeMillis()) / 1000;
        } catch (Exception e) { return 0; }
    }

    /** The tier reached by the current member count (the first tier when none is reached). */
    private Map<String, Object> currentTier(Map<String, Object> g) {
        int count = list(g.get("members")).size();
        List<Map<String, Object>> ts = rows(g.get("tiers"));
        Map<String, Object> now = ts.isEmpty() ? null : ts.get(0);
        for (Map<String, Object> t : ts) if (count >= i(t.get("TotleCount"))) now = t;
        return now;
    }

    private double groupPrice(Map<String, Object> g) {
        Map<String, Object> t = currentTier(g);
        return t == null ? d(g.get("Price1")) : d(t.get("Amount"));
    }

    private static <T> List<T> rev(List<T> l) { List<T> r = new ArrayList<>(l); Collections.reverse(r); return r; }

    private List<Map<String, Object>> myOrders(Map<String, Object> u) { return rev(st.where("orders", "user", u.get("id"))); }

    private Map<String, Object> myOrder(Req q) {
        Map<String, Object> u = need(q);
        Map<String, Object> o = st.get("orders", q.s("id"));
        if (o == null || !s(o.get("user")).equals(s(u.get("id")))) throw fail("订单不存在");
        return o;
    }

    private Map<String, Object> myBooking(Req q) {
        Map<String, Object> u = need(q);
        Map<String, Object> b = st.get("bookings", q.s("id"));
        if (b == null || !s(b.get("user")).equals(s(u.get("id")))) throw fail("预约不存在");
        return b;
    }

    /** Creates an order from [specId, num] lines (sale "0" or rent "1"), with address, dates and coupon from the request. */
    private Map<String, Object> order(Map<String, Object> u, String sr, List<Object[]> lines, Req q) {
        Map<String, Object> addr = st.get("addresses", q.s("wid"));
        if (addr == null || !s(addr.get("user")).equals(s(u.get("id")))) throw fail("请选择收货地址");
        long days = 0;
        if (sr.equals("1")) {
            String a = normDate(q.s("datestart")), b = normDate(q.s("dateend"));
            if (a == null || b == null) throw fail("请选择租赁时间");
            days = (java.time.LocalDate.parse(b).toEpochDay() - java.time.LocalDate.parse(a).toEpochDay());
            if (days < 1) throw fail("结束时间须大于开始时间");
        }
        double goods = 0;
        List<Object> items = new ArrayList<>();
        Map<String, Object> firstProduct = null;
        int role = -1;
        for (Object[] line : lines) {
            Map<String, Object>[] ps = spec(s(line[0]));
            if (ps == null) throw fail("商品规格不存在");
            int num = (Integer) line[1];
            if (i(ps[0].get("canorder")) != 0) throw fail(s(ps[0].get("canordermsg")).isEmpty() ? "该商品暂不可下单" : s(ps[0].get("canordermsg")));
            double price = sr.equals("1") ? d(ps[1].get("pricerent")) : salePrice(ps[1]);
            if (price <= 0) throw fail(sr.equals("1") ? "该规格不支持租赁" : "该规格不支持购买");
            if (num > i(ps[1].get(sr.equals("1") ? "numrent" : "numsale"))) throw fail(ps[0].get("title") + " 库存不足");
            goods += price * num;
            if (firstProduct == null) { firstProduct = ps[0]; role = productRole(ps[0]); }
            items.add(m("spec", s(ps[1].get("id")), "pid", s(ps[0].get("id")), "name", ps[0].get("title"), "desc", ps[1].get("name"),
                    "img", s(ps[1].get("img")).isEmpty() ? ps[0].get("img") : ps[1].get("img"), "price", money(price),
                    "price1", money(sr.equals("1") ? 0 : d(ps[1].get("pricezk"))), "price3", money(sr.equals("1") ? 0 : d(ps[1].get("pricesale1"))), "num", num));
        }
        double amount = goods, deposit = 0;
        if (sr.equals("1")) {
            long periods = days + 1 > 3 ? days - 1 : 1;
            amount = goods * periods;
            deposit = goods * 3;
        }
        Map<String, Object> c = coupon(u, q.s("yhqId"), role, amount);
        double off = c == null ? 0 : d(c.get("amount"));
        double net = Math.max(0, amount - off);
        Map<String, Object> v = st.get("venues", firstProduct.get("venue"));
        Map<String, Object> o = m("user", u.get("id"), "ordernumber", st.orderNumber(), "statu", "1", "salerent", i(sr),
                "amount", money(sr.equals("1") ? net : amount), "amountreal", money(sr.equals("1") ? net + deposit : net),
                "deposit", money(deposit), "coupon", c == null ? "" : c.get("id"), "discount", money(off),
                "cid", v == null ? "" : s(v.get("cid")), "code", v == null ? "" : v.get("code"), "pid", v == null ? "" : s(v.get("id")),
                "address", v == null ? "" : v.get("address"), "title", v == null ? "平台自营" : v.get("name"),
                "datestart", sr.equals("1") ? normDate(q.s("datestart")) : "", "dateend", sr.equals("1") ? normDate(q.s("dateend")) : "",
                "tel", s(firstProduct.get("tel")), "yq", "0", "usertag", "", "iseva", false, "orderdate", now(), "logistics", "",
                "namecontact", addr.get("name"), "telcontact", addr.get("tel"), "addresscontact", addr.get("address"),
                "liveId", q.s("liveId"), "items", items);
        if (c != null) c.put("statu", 2);
        st.add("orders", o);
        restock(o, -1);
        for (Object[] line : lines) {
            Map<String, Object>[] ps = spec(s(line[0]));
            ps[0].put("numorder", i(ps[0].get("numorder")) + (Integer) line[1]);
        }
        return o;
    }

    private void restock(Map<String, Object> o, int sign) {
        String key = i(o.get("salerent")) == 1 ? "numrent" : "numsale";
        for (Map<String, Object> it : rows(o.get("items"))) {
            Map<String, Object>[] ps = spec(s(it.get("spec")));
            if (ps != null) ps[1].put(key, i(ps[1].get(key)) + sign * i(it.get("num")));
        }
    }

    private Map<String, Object> orderView(Map<String, Object> o, boolean detail) {
        Map<String, Object> v = m("id", s(o.get("id")), "statu", s(o.get("statu")), "iseva", b(o.get("iseva")),
                "amount", money(d(o.get("amount"))), "amountreal", money(d(o.get("amountreal"))), "cid", s(o.get("cid")), "code", s(o.get("code")),
                "pid", s(o.get("pid")), "address", s(o.get("address")), "title", s(o.get("title")), "salerent", i(o.get("salerent")),
                "datestart", s(o.get("datestart")), "dateend", s(o.get("dateend")), "tel", s(o.get("tel")), "yq", s(o.get("yq")), "usertag", s(o.get("usertag")));
        if (detail) for (String k : new String[]{"ordernumber", "orderdate", "logistics", "namecontact", "telcontact", "addresscontact"}) v.put(k, s(o.get(k)));
        return v;
    }

    private List<Object> orderItems(Map<String, Object> o, boolean detail) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : rows(o.get("items"))) {
            Map<String, Object> x = m("id_product", s(it.get("pid")), "img", s(it.get("img")), "name", s(it.get("name")), "desc", s(it.get("desc")),
                    "pricce", money(d(it.get("price"))), "pricce1", money(d(it.get("price1"))), "pricce2", 0,
                    "pricce3", money(d(it.get("price3"))), "pricce4", 0, "num", s(it.get("num")));
            if (detail) x.put("numend", s(it.get("num")));
            out.add(x);
        }
        return out;
    }

    // ================================================================== mine: addresses, info, balance, bills, favourites, coupons

    private List<Object> addresses(Map<String, Object> u) {
        return st.where("addresses", "user", u.get("id")).stream().map(a -> m("id", s(a.get("id")), "name", a.get("name"), "tel", a.get("tel"),
                "address", a.get("address"), "isdefault", b(a.get("isdefault")))).collect(Collectors.toList());
    }

    private Map<String, Object> myAddress(Req q) {
        Map<String, Object> u = need(q);
        Map<String, Object> a = st.get("addresses", q.s("id"));
        if (a == null || !s(a.get("user")).equals(s(u.get("id")))) throw fail("地址不存在");
        return a;
    }

    private void setAddress(Map<String, Object> u, Map<String, Object> a, Req q) {
        if (q.s("name").isEmpty() || q.s("tel").isEmpty() || q.s("address").isEmpty()) throw fail("请填写完整的收货信息");
        boolean def = b(q.s("isdefault"));
        if (def) for (Map<String, Object> o : st.where("addresses", "user", u.get("id"))) o.put("isdefault", false);
        a.putAll(m("user", u.get("id"), "name", q.s("name"), "tel", q.s("tel"), "address", q.s("address"), "isdefault", def));
    }

    private void mine() {
        r("my_address_list", q -> ok(addresses(need(q))));
        r("my_address_add", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> a = new LinkedHashMap<>();
            setAddress(u, a, q);
            if (st.where("addresses", "user", u.get("id")).isEmpty()) a.put("isdefault", true);
            st.add("addresses", a);
            return okMsg("添加成功", s(a.get("id")));
        });
        r("my_address_edit", q -> {
            Map<String, Object> a = myAddress(q);
            setAddress(need(q), a, q);
            return okMsg("修改成功", "");
        });
        r("my_address_del", q -> {
            Map<String, Object> a = myAddress(q);
            st.t("addresses").remove(a);
            return okMsg("删除成功", "");
        });
        r("my_info", q -> {
            Map<String, Object> u = need(q);
            long lastDays = 0;
            if (!s(u.get("videoVipEnd")).isEmpty())
                lastDays = Math.max(0, java.time.LocalDate.parse(s(u.get("videoVipEnd"))).toEpochDay() - java.time.LocalDate.now().toEpochDay());
            return ok(m("headimg", s(u.get("headimg")), "name", s(u.get("name")), "grade", s(u.get("grade")), "tel", s(u.get("tel")),
                    "account", s(u.get("account")), "sex", s(u.get("sex")), "amount", s(money(d(u.get("amount")))), "adimg", s(u.get("adimg")),
                    "lastDays", lastDays, "adurl", s(u.get("adurl")), "pid", s(u.get("pid"))));
        });
        r("my_info_edit", q -> {
            Map<String, Object> u = need(q);
            if (q.s("name").trim().isEmpty()) throw fail("昵称不能为空");
            if (!q.s("headimg").isEmpty()) u.put("headimg", q.s("headimg").split(",")[0]);
            u.put("name", q.s("name").trim());
            if (!q.s("sex").isEmpty()) u.put("sex", q.s("sex"));
            return okMsg("修改成功", "");
        });
        r("my_balance", q -> {
            Map<String, Object> u = need(q);
            return ok(m("amount", s(money(d(u.get("amount")))), "outlay", s(money(d(u.get("outlay"))))));
        });
        r("my_balance_fixed", q -> ok(list(st.settings.get("rechargeFixed"))));
        r("my_balance_recharge", q -> {
            Map<String, Object> u = need(q);
            double amount = d(q.s("amount"));
            if (amount <= 0) throw fail("请输入正确的充值金额");
            String no = st.orderNumber();
            Object pay = srv.pay(u, way(q.s("paytype")), amount, "余额充值", no, true, () -> {
                u.put("amount", money(d(u.get("amount")) + amount));
                srv.bill(u, 2, amount, "余额充值", no, 0);
            });
            return okMsg("下单成功", pay == null ? "" : pay);
        });
        r("my_bill_list", q -> {
            Map<String, Object> u = need(q);
            return ok(paged(rev(st.where("bills", "user", u.get("id"))).stream().filter(x -> s(x.get("mode")).equals(q.s("mode").isEmpty() ? "0" : q.s("mode")))
                    .map(x -> m("id", s(x.get("id")), "billnumber", s(x.get("billnumber")), "money", s(money(d(x.get("money")))),
                            "title", x.get("title"), "datetime", x.get("datetime"), "salerent", s(x.get("salerent")))).collect(Collectors.toList()), q.pnum()));
        });
        r("my_collect_list", q -> {
            Map<String, Object> u = need(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : rev(st.where("collects", "user", u.get("id")))) {
                if (!q.s("type").isEmpty() && !s(c.get("type")).equals(q.s("type"))) continue;
                Map<String, Object> p = st.get("products", c.get("pid"));
                if (p == null) continue;
                long count = st.t("collects").stream().filter(x -> s(x.get("pid")).equals(s(p.get("id")))).count();
                out.add(m("id", s(c.get("id")), "pid", s(p.get("id")), "img", p.get("img"), "title", p.get("title"), "datetime", c.get("datetime"), "collcetnum", s(count)));
            }
            return ok(paged(out, q.pnum()));
        });
        r("my_collect_add", q -> {
            Map<String, Object> u = need(q);
            if (st.get("products", q.s("id")) == null) throw fail("商品不存在");
            String type = q.s("type").isEmpty() ? "0" : q.s("type");
            if (st.t("collects").stream().anyMatch(c -> s(c.get("user")).equals(s(u.get("id"))) && s(c.get("pid")).equals(q.s("id"))))
                throw fail("已收藏");
            st.add("collects", m("user", u.get("id"), "pid", q.s("id"), "type", type, "datetime", now()));
            return okMsg("收藏成功", "");
        });
        r("my_collect_del", q -> {
            Map<String, Object> u = need(q);
            boolean gone = st.t("collects").removeIf(c -> s(c.get("user")).equals(s(u.get("id"))) && (s(c.get("id")).equals(q.s("id")) || s(c.get("pid")).equals(q.s("id"))));
            if (!gone) throw fail("收藏不存在");
            return okMsg("已取消收藏", "");
        });
        Function<Map<String, Object>, Map<String, Object>> cv = c -> m("title", c.get("title"), "amount", money(d(c.get("amount"))),
                "minamount", money(d(c.get("minamount"))), "tip", c.get("tip"), "date", c.get("date"), "statu", couponStatu(c), "Role", i(c.get("Role")), "id", s(c.get("id")));
        r("v3youhuiquan", q -> {
            Map<String, Object> u = need(q);
            int f = q.s("statu").isEmpty() ? 1 : i(q.s("statu"));
            return ok(st.where("coupons", "user", u.get("id")).stream().filter(c -> couponStatu(c) == f).map(cv).collect(Collectors.toList()));
        });
        r("v3youhuiquancount", q -> {
            Map<String, Object> u = need(q);
            List<Object> out = new ArrayList<>();
            for (int k = 1; k <= 3; k++) {
                int kk = k;
                out.add(m("statu", k, "count", st.where("coupons", "user", u.get("id")).stream().filter(c -> couponStatu(c) == kk).count()));
            }
            return ok(out);
        });
        r("v3youhuiquanduihuan", q -> {
            Map<String, Object> u = need(q);
            String code = q.s("code").trim();
            if (code.isEmpty()) throw fail("请输入兑换码");
            Map<String, Object> t = st.find("couponTemplates", "code", code);
            if (t == null) throw fail("兑换码不存在");
            if (st.t("coupons").stream().anyMatch(c -> s(c.get("user")).equals(s(u.get("id"))) && s(c.get("code")).equals(code)))
                throw fail("该兑换码已兑换过");
            String until = java.time.LocalDate.now().plusDays(Math.max(1, i(t.get("days")))).toString();
            st.add("coupons", m("user", u.get("id"), "code", code, "title", t.get("title"), "amount", t.get("amount"), "minamount", t.get("minamount"),
                    "tip", t.get("tip"), "date", until, "statu", 1, "Role", t.get("Role")));
            return okMsg("兑换成功", "");
        });
        r("v3YHQshiyong", q -> {
            Map<String, Object> u = need(q);
            int role;
            if (q.s("salerent").equals("2")) role = 2;
            else {
                Map<String, Object>[] ps = spec(q.s("colorsize").split(",")[0].trim());
                role = ps == null ? 1 : productRole(ps[0]);
            }
            return ok(st.where("coupons", "user", u.get("id")).stream().filter(c -> couponStatu(c) == 1)
                    .filter(c -> i(c.get("Role")) == 0 || i(c.get("Role")) == role).map(cv).collect(Collectors.toList()));
        });
    }

    // ================================================================== distribution (old promoter) and bank cards

    private void distribution() {
        r("userparthome", q -> {
            Map<String, Object> u = need(q);
            List<Map<String, Object>> logs = rev(st.where("commissions", "user", u.get("id")));
            double total = logs.stream().mapToDouble(l -> d(l.get("amount"))).sum();
            return ok(m("cashamount", s(money(d(u.get("cashamount")))), "invcode", s(u.get("invcode")), "totalamount", s(money(total)),
                    "userfulamount", s(money(d(u.get("commission")))), "zrs", s(st.where("users", "referrer", u.get("id")).size()),
                    "logs", logs.stream().map(l -> m("dtime", l.get("dtime"), "ordernumber", s(l.get("ordernumber")), "title", l.get("title"),
                            "amount", s(money(d(l.get("amount")))))).collect(Collectors.toList())));
        });
        r("userpartusers", q -> {
            Map<String, Object> u = need(q);
            return ok(st.where("users", "referrer", u.get("id")).stream().map(x -> m("id", s(x.get("id")), "userimg", x.get("headimg"),
                    "username", x.get("name"), "ordercount", s(st.t("commissions").stream().filter(c -> s(c.get("from")).equals(s(x.get("id")))
                            && s(c.get("user")).equals(s(u.get("id")))).count()))).collect(Collectors.toList()));
        });
        r("userpartusers_orders", q -> {
            Map<String, Object> u = need(q);
            return ok(rev(st.t("commissions")).stream().filter(c -> s(c.get("user")).equals(s(u.get("id"))) && s(c.get("from")).equals(q.s("id")))
                    .map(c -> m("id", s(c.get("id")), "ordernumber", s(c.get("ordernumber")), "fenxiaoTime", c.get("dtime"),
                            "fenxiaoAmount", s(money(d(c.get("amount")))), "infoUrl", s(st.settings.get("orderInfoUrl")) + c.get("ordernumber"))).collect(Collectors.toList()));
        });
        r("userpartcz", q -> {
            Map<String, Object> u = need(q);
            double amount = d(q.s("amount"));
            if (amount <= 0) throw fail("请输入正确的金额");
            if (amount > d(u.get("commission")) + 1e-9) throw fail("可用佣金不足");
            u.put("commission", money(d(u.get("commission")) - amount));
            u.put("amount", money(d(u.get("amount")) + amount));
            srv.bill(u, 2, amount, "佣金转入余额", st.orderNumber(), 0);
            return okMsg("转入成功", "");
        });
        r("V2001/v5userpartics", q -> {
            Map<String, Object> u = need(q);
            return ok(st.where("bankCards", "user", u.get("id")).stream().map(c -> m("id", s(c.get("id")), "icid", s(c.get("icid")),
                    "icname", c.get("icname"), "icusername", c.get("icusername"), "icopenname", c.get("icsitename"))).collect(Collectors.toList()));
        });
        r("V2001/v5userparticadd", q -> {
            Map<String, Object> u = need(q);
            if (q.s("icid").isEmpty() || q.s("username").isEmpty()) throw fail("请填写完整的银行卡信息");
            st.add("bankCards", m("user", u.get("id"), "icid", q.s("icid"), "icname", q.s("icname"), "icsitename", q.s("icsitename"), "icusername", q.s("username")));
            return okMsg("添加成功", "");
        });
        r("userparticdel", q -> {
            Map<String, Object> u = need(q);
            if (!st.t("bankCards").removeIf(c -> s(c.get("id")).equals(q.s("id")) && s(c.get("user")).equals(s(u.get("id"))))) throw fail("银行卡不存在");
            return okMsg("删除成功", "");
        });
        r("V2001/v5userparttixian", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> card = st.t("bankCards").stream().filter(c -> s(c.get("user")).equals(s(u.get("id")))
                    && (s(c.get("id")).equals(q.s("icid")) || s(c.get("icid")).equals(q.s("icid")))).findFirst().orElse(null);
            if (card == null) throw fail("请选择银行卡");
            double amount = d(q.s("amount"));
            if (amount <= 0) throw fail("请输入正确的提现金额");
            if (amount > d(u.get("commission")) + 1e-9) throw fail("可提现佣金不足");
            u.put("commission", money(d(u.get("commission")) - amount));
            u.put("cashamount", money(d(u.get("cashamount")) + amount));
            st.add("cashouts", m("user", u.get("id"), "card", card.get("id"), "amount", money(amount), "sitename", q.s("sitename"), "time", now()));
            return okMsg("提现申请已提交", "");
        });
    }
}
