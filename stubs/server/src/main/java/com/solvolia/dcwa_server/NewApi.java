// Stand-in for the app's backend (written from the app's callers): the new API "xmzb_api/api/..." (RestClientNew: courses, lives, member, wallet).
package com.solvolia.dcwa_server;

import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import static com.solvolia.dcwa_server.ReplacementServer.*;
import static com.solvolia.dcwa_server.Store.*;

/** Handlers of every RestClientNew endpoint. Replies: {code:"200", msg, data}; refusals code "500". */
class NewApi {
    private final ReplacementServer srv;
    private final Store st;

    NewApi(ReplacementServer srv) { this.srv = srv; this.st = srv.store; }

    private void r(String path, Route h) { srv.route("xmzb_api/api/" + path, h); }

    void register() {
        home();
        live();
        mine();
    }

    // ================================================================== helpers

    private boolean isVip(Map<String, Object> u) { return u != null && s(u.get("vipEnd")).compareTo(today()) >= 0; }

    private boolean owns(String table, String key, Map<String, Object> u, Object id) {
        return u != null && st.t(table).stream().anyMatch(x -> s(x.get("user")).equals(s(u.get("id"))) && s(x.get(key)).equals(s(id)));
    }

    private Map<String, Object> buyRow(String table, String key, Map<String, Object> u, Object id) {
        if (u == null) return null;
        return st.t(table).stream().filter(x -> s(x.get("user")).equals(s(u.get("id"))) && s(x.get(key)).equals(s(id))).findFirst().orElse(null);
    }

    private String fee(Object v) { return s(money(d(v))); }

    private Map<String, Object> course(Map<String, Object> c, Map<String, Object> u) {
        Map<String, Object> b = buyRow("courseBuys", "courseId", u, c.get("id"));
        return m("courseCover", c.get("courseCover"), "courseFee", fee(c.get("courseFee")), "courseName", c.get("courseName"),
                "courseTeacher", c.get("courseTeacher"), "id", i(c.get("id")), "topFlag", i(c.get("topFlag")), "buyTime", b == null ? "" : b.get("buyTime"));
    }

    private String needPay(Map<String, Object> l, Map<String, Object> u) {
        return d(l.get("replayFee")) <= 0 || owns("liveBuys", "liveId", u, l.get("id")) ? "0" : "1";
    }

    private Map<String, Object> liveView(Map<String, Object> l, Map<String, Object> u, String idKey, String... keys) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put(idKey, i(l.get("id")));
        for (String k : keys) {
            switch (k) {
                case "topFlag", "viewCount" -> v.put(k, k.equals("viewCount") ? st.where("liveViewers", "liveId", l.get("id")).size() : i(l.get(k)));
                case "needPay" -> v.put(k, needPay(l, u));
                case "replayFee" -> v.put(k, money2(d(l.get(k))));
                case "mainFlag" -> v.put(k, u != null && s(l.get("teacher")).equals(s(u.get("id"))) ? "1" : "0");
                default -> v.put(k, s(l.get(k)));
            }
        }
        return v;
    }

    private Map<String, Object> courseOr404(String id) {
        Map<String, Object> c = st.get("courses", id);
        if (c == null) throw fail500("课程不存在");
        return c;
    }

    private Map<String, Object> liveOr404(String id) {
        Map<String, Object> l = st.get("lives", id);
        if (l == null) throw fail500("直播不存在");
        return l;
    }

    private List<Map<String, Object>> allChapters(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ch : rows(c.get("chapters"))) { out.add(ch); out.addAll(rows(ch.get("children"))); }
        return out;
    }

    /** Payment answer of the new API: {order: Alipay string | WeChat object}. payType "1" = Alipay, else WeChat. */
    private Map<String, Object> neworder(Map<String, Object> u, Req q, double amount, String title, Runnable onPaid) {
        String no = st.orderNumber();
        Object pay = srv.pay(u, q.s("payType").equals("1") ? "ali" : "wx", amount, title, no, false, () -> {
            onPaid.run();
            srv.bill(u, 3, amount, title, no, 2);
            srv.reward(u, amount, title, no, true);
        });
        return ok200(m("order", pay, "orderNo", no));
    }

    private Map<String, Object> teacherOf(Map<String, Object> l, Map<String, Object> u) {
        boolean main = s(l.get("teacher")).equals(s(u.get("id")));
        boolean helper = list(l.get("assistants")).stream().anyMatch(x -> s(x).equals(s(u.get("id"))));
        if (!main && !helper) throw fail500("您不是该直播的讲师");
        return l;
    }

    // ================================================================== home

    private void home() {
        r("home/listBanner", q -> ok200(st.t("playBanners").stream().map(b -> {
            Map<String, Object> l = i(b.get("bannerType")) == 1 ? st.get("lives", b.get("jumpId")) : null;
            return m("bannerType", i(b.get("bannerType")), "id", i(b.get("id")), "imageUrl", b.get("imageUrl"), "jumpId", i(b.get("jumpId")),
                    "liveStatus", l == null ? "" : s(l.get("liveStatus")), "liveName", l == null ? "" : s(l.get("liveName")),
                    "pullStreamUrl", l == null ? "" : s(l.get("pullStreamUrl")), "pushStreamUrl", l == null ? "" : s(l.get("pushStreamUrl")),
                    "replayUrl", l == null ? "" : s(l.get("replayUrl")), "needPay", l == null ? "0" : needPay(l, q.user));
        }).collect(Collectors.toList())));
        r("home/listCategory", q -> ok200(st.t("playCategories").stream().map(c -> m("categoryName", c.get("categoryName"),
                "imageUrl", c.get("imageUrl"), "id", i(c.get("id")))).collect(Collectors.toList())));
        r("home/listTopLive", q -> ok200(st.t("lives").stream().filter(l -> i(l.get("topFlag")) == 1)
                .map(l -> liveView(l, q.user, "id", "imageUrl", "liveName", "liveTeacher", "liveTime", "topFlag", "liveStatus", "pullStreamUrl",
                        "pushStreamUrl", "replayUrl", "needPay")).collect(Collectors.toList())));
        r("home/listTopCourse", q -> ok200(st.t("courses").stream().filter(c -> i(c.get("topFlag")) == 1).map(c -> course(c, q.user)).collect(Collectors.toList())));
        r("home/listCourseByCid", q -> ok200(page(st.t("courses").stream()
                .filter(c -> q.s("categoryId").isEmpty() || s(c.get("categoryId")).equals(q.s("categoryId")))
                .filter(c -> s(c.get("courseName")).contains(q.s("keyword")))
                .map(c -> course(c, q.user)).collect(Collectors.toList()), q)));
        r("home/listCourseAndLive", q -> {
            List<Object> all = new ArrayList<>();
            String key = q.s("keyword");
            for (Map<String, Object> c : st.t("courses"))
                if (s(c.get("courseName")).contains(key) || s(c.get("courseTeacher")).contains(key))
                    all.add(m("airTime", "", "courseCover", c.get("courseCover"), "courseFee", fee(c.get("courseFee")), "courseId", i(c.get("id")),
                            "courseName", c.get("courseName"), "courseTeacher", c.get("courseTeacher"), "imageUrl", c.get("courseCover"), "liveId", 0,
                            "liveName", "", "liveStatus", "", "liveTeacher", "", "liveTime", "", "replayFee", "0", "topFlag", i(c.get("topFlag")),
                            "type", 0, "waitTime", "", "pullStreamUrl", "", "pushStreamUrl", "", "replayUrl", "", "needPay", "0"));
            for (Map<String, Object> l : st.t("lives"))
                if (s(l.get("liveName")).contains(key) || s(l.get("liveTeacher")).contains(key)) {
                    Map<String, Object> v = m("airTime", s(l.get("airTime")), "courseCover", "", "courseFee", "0", "courseId", 0, "courseName", "", "courseTeacher", "");
                    v.putAll(liveView(l, q.user, "liveId", "imageUrl", "liveName", "liveStatus", "liveTeacher", "liveTime", "replayFee", "topFlag"));
                    v.putAll(m("type", 1, "waitTime", s(l.get("waitTime")), "pullStreamUrl", s(l.get("pullStreamUrl")), "pushStreamUrl", s(l.get("pushStreamUrl")),
                            "replayUrl", s(l.get("replayUrl")), "needPay", needPay(l, q.user)));
                    all.add(v);
                }
            return ok200(page(all, q));
        });
        r("home/getCourseInfo/*", q -> {
            Map<String, Object> c = courseOr404(q.id);
            Map<String, Object> u = q.user;
            boolean bought = owns("courseBuys", "courseId", u, c.get("id")) || isVip(u) || d(c.get("courseFee")) <= 0;
            List<Object> chapters = new ArrayList<>();
            for (Map<String, Object> ch : rows(c.get("chapters"))) {
                Map<String, Object> v = chapter(c, ch, u);
                List<Object> kids = new ArrayList<>();
                for (Map<String, Object> k : rows(ch.get("children"))) kids.add(chapter(c, k, u));
                v.put("childrenChapter", kids);
                v.put("fileUrlChapter", s(ch.get("fileUrl")));
                chapters.add(v);
            }
            return ok200(m("buyCount", s(st.where("courseBuys", "courseId", c.get("id")).size()), "courseChapters", chapters,
                    "courseCover", c.get("courseCover"), "courseFee", fee(c.get("courseFee")), "courseIntroduction", c.get("courseIntroduction"),
                    "courseName", c.get("courseName"), "courseTeacher", c.get("courseTeacher"), "id", i(c.get("id")),
                    "isBuy", bought ? "1" : "0", "isStar", owns("stars", "courseId", u, c.get("id")) ? "1" : "0",
                    "memberCourseFee", fee(c.get("memberCourseFee")), "type", s(c.get("type"))));
        });
        r("home/addViewCount", q -> {
            Map<String, Object> c = courseOr404(q.s("courseId"));
            for (Map<String, Object> ch : allChapters(c))
                if (s(ch.get("id")).equals(q.s("chapterId"))) { ch.put("viewCount", i(ch.get("viewCount")) + 1); return ok200(i(ch.get("viewCount"))); }
            throw fail500("章节不存在");
        });
        r("home/buyCourse", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> c = courseOr404(q.s("courseId"));
            if (owns("courseBuys", "courseId", u, c.get("id"))) throw fail500("您已购买该课程");
            double amount = isVip(u) ? d(c.get("memberCourseFee")) : d(c.get("courseFee"));
            return neworder(u, q, amount, s(c.get("courseName")), () -> st.add("courseBuys", m("user", u.get("id"), "courseId", c.get("id"),
                    "amount", money(amount), "liveId", q.s("liveId"), "buyTime", now())));
        });
        r("home/updateStar", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> c = courseOr404(q.s("courseId"));
            Map<String, Object> s = buyRow("stars", "courseId", u, c.get("id"));
            if (s != null) { st.t("stars").remove(s); return ok200("0"); }
            st.add("stars", m("user", u.get("id"), "courseId", c.get("id"), "time", now()));
            return ok200("1");
        });
        r("home/useCode", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> code = st.find("codes", "code", q.s("code").trim());
            if (q.s("code").trim().isEmpty() || code == null) return m("code", "200", "msg", "兑换码无效", "data", "0");
            if (!s(code.get("usedBy")).isEmpty()) return m("code", "200", "msg", "兑换码已被使用", "data", "0");
            if (!s(code.get("courseId")).isEmpty() && !s(code.get("courseId")).equals(q.s("courseId")))
                return m("code", "200", "msg", "兑换码不适用于该课程", "data", "0");
            Map<String, Object> c = st.get("courses", q.s("courseId"));
            if (c == null || allChapters(c).stream().noneMatch(ch -> s(ch.get("id")).equals(q.s("chapterId"))))
                return m("code", "200", "msg", "章节不存在", "data", "0");
            code.put("usedBy", u.get("id"));
            code.put("usedTime", now());
            st.add("unlocks", m("user", u.get("id"), "courseId", c.get("id"), "chapterId", q.s("chapterId"), "code", code.get("code")));
            return m("code", "200", "msg", "使用成功", "data", "1");
        });
        r("home/getShareImagesUrl/*", q -> {
            Map<String, Object> c = st.get("courses", q.id);
            if (c != null) return ok200(s(c.get("shareImg")).isEmpty() ? s(c.get("courseCover")) : s(c.get("shareImg")));
            Map<String, Object> l = liveOr404(q.id);
            return ok200(s(l.get("shareImg")).isEmpty() ? s(l.get("imageUrl")) : s(l.get("shareImg")));
        });
        r("home/liveDetail/*", q -> {
            Map<String, Object> l = liveOr404(q.id);
            return ok200(liveView(l, q.user, "id", "liveName", "imageUrl", "liveIntroduction", "liveTime", "liveStatus", "topFlag",
                    "pullStreamUrl", "pushStreamUrl", "replayUrl", "replayFee"));
        });
        r("home/listMoreLive", q -> ok200(page(st.t("lives").stream().filter(l -> s(l.get("liveName")).contains(q.s("keyword")))
                .map(l -> liveView(l, q.user, "liveId", "imageUrl", "liveName", "liveTeacher", "liveTime", "topFlag", "liveStatus", "airTime",
                        "replayFee", "waitTime", "liveTimeLong", "pullStreamUrl", "pushStreamUrl", "replayUrl", "needPay")).collect(Collectors.toList()), q)));
    }

    private Map<String, Object> chapter(Map<String, Object> c, Map<String, Object> ch, Map<String, Object> u) {
        boolean unlocked = u != null && st.t("unlocks").stream().anyMatch(x -> s(x.get("user")).equals(s(u.get("id"))) && s(x.get("chapterId")).equals(s(ch.get("id"))));
        return m("chapterCover", s(ch.get("chapterCover")), "courseId", i(c.get("id")), "createTime", s(ch.get("createTime")),
                "fileType", i(ch.get("fileType")), "fileUrl", s(ch.get("fileUrl")), "freeFlag", unlocked ? 1 : i(ch.get("freeFlag")),
                "id", i(ch.get("id")), "parentId", i(ch.get("parentId")), "previewFlag", i(ch.get("previewFlag")), "title", s(ch.get("title")),
                "viewCount", i(ch.get("viewCount")));
    }

    // ================================================================== live

    private List<Object> liveProducts(Map<String, Object> l, boolean chosenOnly) {
        List<Object> chosen = list(l.get("chosen"));
        List<Object> ids = new ArrayList<>(chosenOnly ? chosen : list(l.get("products")));
        if (chosenOnly) Collections.reverse(ids);
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> p = st.get("products", id);
            if (p == null) continue;
            double price = rows(p.get("specs")).stream().mapToDouble(sp -> d(sp.get("pricesale")) > 0 ? d(sp.get("pricesale")) : d(sp.get("pricerent")))
                    .filter(x -> x > 0).min().orElse(0);
            out.add(m("choiceFlag", chosen.stream().anyMatch(x -> s(x).equals(s(id))) ? "1" : "0", "productId", s(p.get("id")),
                    "productImages", s(p.get("img")), "productName", s(p.get("title")), "productPrice", s(money(price))));
        }
        return out;
    }

    private void live() {
        r("live/openLive/*", q -> {
            Map<String, Object> l = teacherOf(liveOr404(q.id), need(q));
            if (!s(l.get("teacher")).equals(s(q.user.get("id")))) throw fail500("只有主讲老师可以开播");
            l.put("liveStatus", "1");
            l.put("airTime", now());
            return ok200("");
        });
        r("live/closeLive/*", q -> {
            Map<String, Object> l = teacherOf(liveOr404(q.id), need(q));
            l.put("liveStatus", "2");
            st.t("liveViewers").removeIf(v -> s(v.get("liveId")).equals(s(l.get("id"))));
            srv.chat().stopLive(s(l.get("id")));
            return ok200("");
        });
        r("live/comeInLive/*", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> l = liveOr404(q.id);
            if (st.t("liveViewers").stream().noneMatch(v -> s(v.get("liveId")).equals(s(l.get("id"))) && s(v.get("user")).equals(s(u.get("id")))))
                st.add("liveViewers", m("liveId", l.get("id"), "user", u.get("id"), "time", now()));
            l.put("viewTotal", i(l.get("viewTotal")) + 1);
            return ok200("");
        });
        r("live/dropOutLive/*", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> l = liveOr404(q.id);
            st.t("liveViewers").removeIf(v -> s(v.get("liveId")).equals(s(l.get("id"))) && s(v.get("user")).equals(s(u.get("id"))));
            return ok200("");
        });
        r("live/getTeacherInfo", q -> {
            Map<String, Object> u = need(q);
            if (i(u.get("teacher")) != 1) throw fail500("您还不是讲师");
            return ok200(m("headimg", s(u.get("headimg")), "teacherAccount", s(u.get("tel")), "teacherName", s(u.get("name"))));
        });
        r("live/getTeacherRole/*", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> l = teacherOf(liveOr404(q.id), u);
            return ok200(s(l.get("teacher")).equals(s(u.get("id"))) ? "1" : "0");
        });
        r("live/listTeacherLive", q -> {
            Map<String, Object> u = need(q);
            return ok200(page(st.t("lives").stream().filter(l -> s(l.get("teacher")).equals(s(u.get("id")))
                            || list(l.get("assistants")).stream().anyMatch(x -> s(x).equals(s(u.get("id")))))
                    .map(l -> liveView(l, u, "liveId", "airTime", "imageUrl", "liveName", "liveStatus", "liveTime", "mainFlag", "pullStreamUrl",
                            "pushStreamUrl", "replayUrl", "topFlag", "viewCount")).collect(Collectors.toList()), q));
        });
        r("live/listLiveView", q -> {
            need(q);
            Map<String, Object> l = liveOr404(q.s("liveId"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : st.where("liveViewers", "liveId", l.get("id"))) {
                Map<String, Object> u = st.user(s(v.get("user")));
                if (u != null) out.add(m("headimg", s(u.get("headimg")), "id", i(u.get("id")), "name", s(u.get("name")), "tel", s(u.get("tel"))));
            }
            return ok200(page(out, q));
        });
        r("live/listLiveProduct/*", q -> ok200(liveProducts(liveOr404(q.id), false)));
        r("live/listLiveTopProduct/*", q -> ok200(liveProducts(liveOr404(q.id), true)));
        r("live/choiceProduct", q -> {
            Map<String, Object> l = teacherOf(liveOr404(q.s("liveId")), need(q));
            List<Object> ids = new ArrayList<>();
            for (Object id : list(q.body.get("productIds"))) {
                if (list(l.get("products")).stream().noneMatch(x -> s(x).equals(s(id)))) throw fail500("商品不在本场直播中");
                ids.add(s(id));
            }
            l.put("chosen", ids);
            return ok200("");
        });
        r("live/getShareImagesUrl/*", q -> {
            Map<String, Object> l = liveOr404(q.id);
            return ok200(s(l.get("shareImg")).isEmpty() ? s(l.get("imageUrl")) : s(l.get("shareImg")));
        });
        r("live/buyLive", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> l = liveOr404(q.s("liveId"));
            if (owns("liveBuys", "liveId", u, l.get("id"))) throw fail500("您已购买该直播回放");
            double amount = d(l.get("replayFee"));
            return neworder(u, q, amount, s(l.get("liveName")), () -> st.add("liveBuys", m("user", u.get("id"), "liveId", l.get("id"),
                    "amount", money(amount), "buyTime", now())));
        });
    }

    // ================================================================== mine

    private void mine() {
        r("mine/getMemberInfo", q -> {
            Map<String, Object> u = need(q);
            return ok200(m("isVip", isVip(u) ? 1 : 0, "endTime", s(u.get("vipEnd"))));
        });
        r("mine/getMemberFee", q -> ok200(s(money(d(st.settings.get("memberFee"))))));
        r("mine/openMember", q -> {
            Map<String, Object> u = need(q);
            double fee = d(st.settings.get("memberFee"));
            return neworder(u, q, fee, "SVIP课程会员", () -> {
                LocalDate from = isVip(u) ? LocalDate.parse(s(u.get("vipEnd"))) : LocalDate.now();
                u.put("vipEnd", from.plusYears(1).toString());
            });
        });
        r("mine/getTeacherStatus", q -> ok200(i(need(q).get("teacher")) == 1 ? "1" : "0"));
        r("mine/getPromoterStatus", q -> ok200(i(need(q).get("promoter")) == 1 ? "1" : "0"));
        r("mine/toBePromoter", q -> {
            Map<String, Object> u = need(q);
            if (i(u.get("promoter")) == 1) throw fail500("您已是推广员");
            u.put("promoter", 1);
            return ok200("");
        });
        r("mine/getPromoterInfo", q -> {
            Map<String, Object> u = need(q);
            double income = st.where("promoteIncomes", "user", u.get("id")).stream().mapToDouble(x -> d(x.get("income"))).sum();
            return ok200(m("alreadyWithdrawalAmount", s(money(d(u.get("walletOut")))), "promoteIncome", s(money(income)),
                    "promoteNumber", st.where("users", "referrer", u.get("id")).size(), "waitWithdrawalAmount", s(money(d(u.get("wallet"))))));
        });
        r("mine/listPromoterRecord", q -> {
            Map<String, Object> u = need(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.where("users", "referrer", u.get("id"))) {
                double sum = st.where("promoteIncomes", "user", u.get("id")).stream().filter(x -> s(x.get("clienter")).equals(s(c.get("id"))))
                        .mapToDouble(x -> d(x.get("income"))).sum();
                out.add(m("clienterAmount", s(money(sum)), "clienterId", s(c.get("id")), "clienterName", s(c.get("name")), "clienterPhone", s(c.get("tel"))));
            }
            return ok200(page(out, q));
        });
        r("mine/listPromoterRecordInfo", q -> {
            Map<String, Object> u = need(q);
            List<Map<String, Object>> rows = new ArrayList<>(st.where("promoteIncomes", "user", u.get("id")));
            Collections.reverse(rows);
            return ok200(page(rows.stream().filter(x -> q.s("clienterId").isEmpty() || s(x.get("clienter")).equals(q.s("clienterId")))
                    .map(x -> m("courseName", s(x.get("courseName")), "income", s(money(d(x.get("income")))), "orderTime", s(x.get("orderTime"))))
                    .collect(Collectors.toList()), q));
        });
        r("mine/listMyCourse", q -> {
            Map<String, Object> u = need(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : st.where("courseBuys", "user", u.get("id"))) {
                Map<String, Object> c = st.get("courses", b.get("courseId"));
                if (c != null) out.add(0, course(c, u));
            }
            return ok200(page(out, q));
        });
        r("mine/listMyLive", q -> {
            Map<String, Object> u = need(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : st.where("liveBuys", "user", u.get("id"))) {
                Map<String, Object> l = st.get("lives", b.get("liveId"));
                if (l != null) out.add(0, m("liveId", i(l.get("id")), "liveName", s(l.get("liveName")), "imageUrl", s(l.get("imageUrl")),
                        "topFlag", i(l.get("topFlag")), "replayUrl", s(l.get("replayUrl")), "buyTime", s(b.get("buyTime")), "replayFee", money2(d(l.get("replayFee")))));
            }
            return ok200(page(out, q));
        });
        r("mine/listStarCourse", q -> {
            Map<String, Object> u = need(q);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : st.where("stars", "user", u.get("id"))) {
                Map<String, Object> c = st.get("courses", s.get("courseId"));
                if (c != null) out.add(0, m("courseCover", c.get("courseCover"), "courseFee", fee(c.get("courseFee")), "courseName", c.get("courseName"),
                        "courseTeacher", c.get("courseTeacher"), "id", i(c.get("id")), "topFlag", i(c.get("topFlag"))));
            }
            return ok200(page(out, q));
        });
        r("mine/listWithdrawalAccount", q -> {
            Map<String, Object> u = need(q);
            return ok200(st.where("withdrawAccounts", "user", u.get("id")).stream().map(a -> m("account", s(a.get("account")), "type", i(a.get("type")),
                    "name", s(a.get("name")), "id", i(a.get("id")))).collect(Collectors.toList()));
        });
        r("mine/addWithdrawalAccount", q -> {
            Map<String, Object> u = need(q);
            if (q.s("type").equals("0")) { // Alipay (listed as type 0)
                if (q.s("aliAccount").trim().isEmpty() || q.s("aliUsername").trim().isEmpty()) throw fail500("请填写支付宝账号和姓名");
                st.add("withdrawAccounts", m("user", u.get("id"), "type", 0, "account", q.s("aliAccount").trim(), "name", q.s("aliUsername").trim()));
            } else { // WeChat: the auth code stands for the openid
                if (q.s("code").isEmpty()) throw fail500("微信授权失败");
                st.add("withdrawAccounts", m("user", u.get("id"), "type", 1, "account", q.s("code"), "name", s(u.get("name"))));
            }
            return ok200("");
        });
        r("mine/delWithdrawalAccount", q -> {
            Map<String, Object> u = need(q);
            Set<String> ids = list(q.body.get("ids")).stream().map(Store::s).collect(Collectors.toSet());
            if (!st.t("withdrawAccounts").removeIf(a -> s(a.get("user")).equals(s(u.get("id"))) && ids.contains(s(a.get("id")))))
                throw fail500("账户不存在");
            return ok200("");
        });
        r("mine/withdrawal", q -> {
            Map<String, Object> u = need(q);
            Map<String, Object> a = st.get("withdrawAccounts", q.s("id"));
            if (a == null || !s(a.get("user")).equals(s(u.get("id")))) throw fail500("请选择提现账户");
            double amount = d(q.s("withdrawalAmount"));
            if (amount <= 0) throw fail500("请输入正确的提现金额");
            if (amount > d(u.get("wallet")) + 1e-9) throw fail500("可提现金额不足");
            u.put("wallet", money(d(u.get("wallet")) - amount));
            u.put("walletOut", money(d(u.get("walletOut")) + amount));
            st.add("withdrawals", m("user", u.get("id"), "account", a.get("id"), "withdrawalAmount", money(amount), "withdrawalTime", now()));
            return ok200("");
        });
        r("mine/listWithdrawalRecord", q -> {
            Map<String, Object> u = need(q);
            List<Map<String, Object>> rows = new ArrayList<>(st.where("withdrawals", "user", u.get("id")));
            Collections.reverse(rows);
            return ok200(page(rows.stream().map(x -> m("withdrawalAmount", s(money(d(x.get("withdrawalAmount")))), "withdrawalTime", s(x.get("withdrawalTime"))))
                    .collect(Collectors.toList()), q));
        });
    }
}
