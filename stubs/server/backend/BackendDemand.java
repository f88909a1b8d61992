/*
 * Stand-in for the app's backend: the expert-prediction acts of dianbo.php ("demand"): lists of
 * predictions and masters, a master's home, follow, registering and binding a master, posting
 * predictions, buying with demand coins, orders, rewards and a master's income. The three seeded
 * masters' predictions are made up from the issue number; everything else comes from the request
 * and BackendState. Coins are spent only when the balance covers the price; payment by Weixin or
 * Alipay leaves the order unpaid. Only a test gives coins (BackendState.giveCoins).
 */
package backend;

import static backend.BackendActs.IMG;
import static backend.BackendActs.auth;
import static backend.BackendActs.day;
import static backend.BackendActs.err;
import static backend.BackendActs.html;
import static backend.BackendActs.issue;
import static backend.BackendActs.now;
import static backend.BackendActs.str;
import static backend.BackendStandIn.a;
import static backend.BackendStandIn.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Answers the demand acts; null for an act it doesn't know. */
final class BackendDemand {

    /** Prices in demand coins (1 coin = 1 yuan): a prediction unless its master sets one, a master's month, all masters'. */
    private static final int PICK_PRICE = 2;
    private static final int MONTH_PRICE = 30;
    private static final int ALL_PRICE = 168;
    private static final String[] REWARDS = {"1", "3", "8", "18", "68", "108"};
    /** The fields of mess_post and their labels; a prediction's type lists the labels it holds. */
    private static final String[][] FIELDS = {{"2xian", "Two in"}, {"3xian", "Three in"}, {"2ding", "Two fixed"},
            {"tw2ding", "Two fixed asked"}, {"3ding", "Three fixed"}, {"zhima", "Sesame"}, {"36zu", "36 groups"},
            {"zonghe", "Overall"}};

    /**
     * Demand orders by sn: ntype ("1" prediction, "2" master month, "3" all month, "11" reward),
     * ncai, cdaima, ma_id, qih, end.
     */
    private static final Map<String, String[]> ORDERS = new LinkedHashMap<>();
    /** Posts' time and price by cdaima/ncai/qih. */
    private static final Map<String, String[]> POSTS = new LinkedHashMap<>();
    /** Followers (member nxuh) by cdaima. */
    private static final Map<String, Set<String>> FANS = new LinkedHashMap<>();
    /** Cash withdrawn by cdaima. */
    private static final Map<String, Double> CASHED = new LinkedHashMap<>();

    private BackendDemand() {
    }

    /** The demand acts of dianbo.php and member.php, for BackendMore.other. */
    static Object demand(BackendState s, String act, Map<String, String> p, JsonObject out) {
        return act(s, "dianbo.php", act, p, out);
    }

    /** The answer to a demand act: out filled in, an HTML page, or null for an act that isn't one. */
    static Object act(BackendState s, String page, String act, Map<String, String> p, JsonObject out) {
        String ncai = "1".equals(p.get("ncai")) ? "1" : "0";
        BackendState.Member m;
        BackendState.Master ms;
        JsonArray list = new JsonArray();
        switch (act) {
            case "home":
                out.add("code_data", list(s, BackendActs.member(s, p), ncai, null));
                out.add("icon_data", a(o("cid", "all_168"), o("cid", "score_ranking"), o("cid", "pre_choise"),
                        o("cid", "master_recommends"), o("cid", "my_owning")));
                out.add("ad_data", a(o("ctup", IMG + "demand_ad.png")));
                out.add("menu_data", a(o("ctitle", "Type"), o("ctitle", "Hits"), o("ctitle", "Masters"), o("ctitle", "Bought")));
                JsonArray types = new JsonArray();
                for (String[] f : FIELDS) {
                    types.add(o("ctitle", f[1], "ctype", f[1]));
                }
                out.add("menu_type", types);
                out.add("menu_hitsort", a(o("ctitle", "Last 5 issues", "ctype", "5"),
                        o("ctitle", "Last 10 issues", "ctype", "10")));
                out.add("menu_master", a(o("ctitle", "Recommended", "ctype", "master_recommend"),
                        o("ctitle", "Last issue's hits", "ctype", "prev_ok")));
                out.addProperty("nscroll", "1");
                out.add("else_data", o("roll_title", "Predictions for issue " + issue(0) + " are open", "roll_url", "",
                        "alert", "No predictions for issue " + issue(0) + " yet."));
                return out;
            case "type_search":
                out.add("code_data", list(s, BackendActs.member(s, p), ncai, str(p.get("ctype"))));
                out.add("else_data", o("alert", "No " + str(p.get("ctype")) + " predictions for issue " + issue(0) + "."));
                return out;
            case "hitsort":
                int n = Math.max(1, Math.min(10, BackendMore.parse(p.get("ctype"), 10)));
                List<Object[]> hits = new ArrayList<>();
                for (BackendState.Master x : s.masters.values()) {
                    hits.add(new Object[]{hits(x, ncai, n), x});
                }
                hits.sort((l, r) -> (Integer) r[0] - (Integer) l[0]);
                for (Object[] h : hits) {
                    BackendState.Master x = (BackendState.Master) h[1];
                    list.add(o("cdaima", x.cdaima, "user_name", x.name, "type", "last " + n + " issues",
                            "zhong", h[0] + "/" + n, "more", "Home", "ncai", ncai));
                }
                out.add("code_data", list);
                out.add("else_data", o("alert", "No masters."));
                return out;
            case "prev_ok":
                for (Pick k : picks(s, ncai, issue(1))) {
                    if (Boolean.TRUE.equals(k.hit)) {
                        JsonObject r = row(s, null, k);
                        r.remove("cbuy_2");
                        r.addProperty("cmore", "Hit");
                        list.add(r);
                    }
                }
                out.add("code_data", list);
                out.add("else_data", o("alert", "No hits in issue " + issue(1) + "."));
                out.addProperty("errmsg", list.size() + " hits in issue " + issue(1));
                return out;
            case "master_recommend":
            case "score_sort":
            case "search":
                List<BackendState.Master> found = new ArrayList<>();
                String key = str(p.get("ckey")).trim().toLowerCase();
                for (BackendState.Master x : s.masters.values()) {
                    if (!act.equals("search") || !key.isEmpty()
                            && (x.cdaima.toLowerCase().contains(key) || x.name.toLowerCase().contains(key))) {
                        found.add(x);
                    }
                }
                found.sort((l, r) -> hits(r, ncai, 10) - hits(l, ncai, 10));
                int count = act.equals("master_recommend") ? Math.min(5, found.size()) : found.size();
                for (BackendState.Master x : found.subList(0, count)) {
                    int score = hits(x, ncai, 10);
                    list.add(act.equals("score_sort") ? o("nindex", String.valueOf(list.size() + 1), "cdaima", x.cdaima,
                            "mashi_name", x.name, "jifen", String.valueOf(score))
                            : o("cdaima", x.cdaima, "user_name", x.name, "xingji", stars(score), "dfab", last(x),
                            "cmore", "Home"));
                }
                out.add("code_data", list);
                out.add("else_data", o("alert", "No masters found."));
                out.addProperty("errmsg", act.equals("search") ? list.size() + " masters found for " + key : "ok");
                return out;
            case "rule":
                return html("Rules", "A prediction costs " + PICK_PRICE + " demand coins unless its master sets a price; "
                        + "once an issue is drawn its predictions are free. A master's month costs " + MONTH_PRICE
                        + ", all masters' month " + ALL_PRICE + ".");
            case "all168":
                m = BackendActs.member(s, p);
                String end = m == null ? null : until(s, m, "3", ncai, null);
                return html("All masters, one month", "Every master's " + lottery(ncai) + " predictions for 30 days, "
                        + ALL_PRICE + " demand coins. " + (end == null ? "You have no subscription." : "Yours ends " + end
                        + "."));
            case "top10":
                m = auth(s, p, new JsonObject());
                if (m == null || until(s, m, "3", ncai, null) == null) {
                    return html("Top 10", "The top 10 masters' predictions come with the all masters' month.");
                }
                StringBuilder b = new StringBuilder();
                List<BackendState.Master> top = new ArrayList<>(s.masters.values());
                top.sort((l, r) -> hits(r, ncai, 10) - hits(l, ncai, 10));
                for (BackendState.Master x : top.subList(0, Math.min(10, top.size()))) {
                    Pick k = pick(x, ncai, issue(0));
                    b.append("<br>").append(x.name).append(": ").append(k == null ? "no prediction yet" : k.text);
                }
                return html("Top 10, issue " + issue(0), lottery(ncai) + b);
            case "my_buyed":
                m = auth(s, p, out);
                if (m == null) {
                    return out;
                }
                for (int back = 0; back < 10; back++) {
                    for (Pick k : picks(s, ncai, issue(back))) {
                        if (m.bought.contains(maId(k) + "/" + k.qih)) {
                            list.add(row(s, m, k));
                        }
                    }
                }
                out.add("mylist_data", list);
                JsonArray all = new JsonArray();
                String allEnd = until(s, m, "3", ncai, null);
                if (allEnd != null) {
                    all.add(o("ctitle", "All masters", "cleix", lottery(ncai), "dend", allEnd, "callshuom", "Top 10",
                            "callelse", "View", "ncai", ncai));
                }
                out.add("myall_data", all);
                JsonArray mine = new JsonArray();
                for (BackendState.Master x : s.masters.values()) {
                    String e = until(s, m, "2", ncai, x.cdaima);
                    if (e != null) {
                        mine.add(o("ctitle", x.cdaima, "cleix", lottery(ncai), "dend", e, "cshuom", x.name, "celse", "Home",
                                "ncai", ncai));
                    }
                }
                out.add("mymaster_data", mine);
                return out;
            case "master":
            case "tocare":
                m = auth(s, p, out);
                ms = s.masters.get(str(p.get("cdaima")));
                if (m == null) {
                    return out;
                }
                if (ms == null) {
                    return err(out, 30040, "no master " + str(p.get("cdaima")));
                }
                Set<String> fans = FANS.get(ms.cdaima);
                if (fans == null) {
                    fans = new LinkedHashSet<>();
                    FANS.put(ms.cdaima, fans);
                }
                if (act.equals("tocare")) {
                    if ("1".equals(p.get("ncare"))) {
                        fans.add(m.nxuh);
                    } else {
                        fans.remove(m.nxuh);
                    }
                }
                String care = fans.contains(m.nxuh) ? "1" : "0";
                String title = (care.equals("1") ? "Following" : "Follow") + " (" + fans.size() + " fans)";
                if (act.equals("tocare")) {
                    out.addProperty("ncare", care);
                    out.addProperty("ctitle", title);
                    out.addProperty("errmsg", care.equals("1") ? "you follow " + ms.name : "you no longer follow " + ms.name);
                    return out;
                }
                for (int back = 0; back < 10; back++) {
                    Pick k = pick(ms, ncai, issue(back));
                    if (k != null) {
                        list.add(row(s, m, k));
                    }
                }
                out.add("code_data", list);
                out.add("master_data", o("cphoto", IMG + "master_" + ms.cdaima + ".png", "mashi_name", ms.name,
                        "xingji", stars(hits(ms, ncai, 10)),
                        "cinfo", ms.brief == null ? "Predictions for " + lottery(ncai) : ms.brief,
                        "ctitle", title, "ncare", care));
                out.add("pic_data", pics());
                return out;
            case "code_view":
                m = auth(s, p, out);
                if (m == null) {
                    return out;
                }
                String[] id = str(p.get("ma_id")).split("-");
                ms = s.masters.get(id[0]);
                Pick k = ms == null || id.length < 2 ? null : pick(ms, id[1], str(p.get("qih")));
                if (k == null) {
                    return err(out, 30041, "no such prediction");
                }
                return view(s, m, k, out);
            case "master_reg":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("reg_mess", "A master needs a name, a password, a short introduction and a Weixin account.");
                }
                return out;
            case "master_regsave":
                m = auth(s, p, out);
                if (m == null) {
                    return out;
                }
                String name = str(p.get("ms_name")).trim();
                String pwd = str(p.get("ms_password"));
                if (name.isEmpty() || pwd.isEmpty() || str(p.get("ms_weixin")).trim().isEmpty()) {
                    return err(out, 30020, "please fill in name, password and Weixin");
                }
                if (!pwd.equals(p.get("ms_pwd_chk"))) {
                    return err(out, 30021, "the two passwords differ");
                }
                if (byName(s, name) != null) {
                    return err(out, 30022, "the master name " + name + " is taken");
                }
                ms = new BackendState.Master(String.format("M%03d", s.masters.size() + 1), name);
                ms.pwd = pwd;
                ms.brief = str(p.get("ms_brief")).trim();
                ms.weixin = str(p.get("ms_weixin")).trim();
                s.masters.put(ms.cdaima, ms);
                out.addProperty("reg_mess", "Master " + name + " registered as " + ms.cdaima
                        + "; bind it with its name and password.");
                return out;
            case "master_bind":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("nbind", m.master == null ? "0" : "1");
                    if (m.master != null) {
                        masterInfo(m.master, out);
                    }
                }
                return out;
            case "master_tobind":
                m = auth(s, p, out);
                if (m == null) {
                    return out;
                }
                ms = byName(s, str(p.get("cmashi")).trim());
                if (ms == null || ms.pwd == null || !ms.pwd.equals(p.get("cpwd"))) {
                    return err(out, 30023, "wrong master name or password");
                }
                m.master = ms;
                masterInfo(ms, out);
                out.addProperty("errmsg", "bound to master " + ms.name);
                return out;
            case "master_unbind":
            case "master_chgpass":
            case "mess_post":
            case "jiaji_post":
            case "cash_master":
            case "cash_apply":
            case "master_amount":
                m = auth(s, p, out);
                if (m == null) {
                    return out;
                }
                if (m.master == null) {
                    return err(out, 30024, "please bind your master first");
                }
                return bound(s, m, m.master, act, ncai, p, out);
            case "code_tobuy":
            case "code_dbdpay":
            case "master_month":
            case "master_tobuy":
            case "master_dbdpay":
            case "all_month":
            case "all_tobuy":
            case "all_dbdpay":
            case "reward":
            case "reward_tobuy":
            case "reward_dbdpay":
                m = auth(s, p, out);
                return m == null ? out : buy(s, m, act, ncai, p, out);
            case "dianbo_topay":
                // most callers send only cid and order_sn here, unsigned: the order must be that member's
                BackendState.Order topay = s.orders.get(str(p.get("order_sn")));
                m = topay == null ? null : s.members.get(topay.nxuh);
                return m == null || !m.cid.equals(p.get("cid")) ? err(out, 30042, "no such order") : BackendMore.pay(s, act, p, out);
            case "trade_list":
                m = auth(s, p, out);
                if (m == null) {
                    return out;
                }
                for (BackendState.Order order : s.orders.values()) {
                    if (order.nxuh.equals(m.nxuh) && ORDERS.containsKey(order.sn)) {
                        list.add(o("corder_sn", order.sn, "ctype", order.title + (order.paid ? "" : " (unpaid)"),
                                "ntotal_cash", order.price, "dpay", order.created));
                    }
                }
                out.add("order_data", list);
                return out;
            case "order_view":
                m = auth(s, p, out);
                if (m == null) {
                    return out;
                }
                BackendState.Order order = s.orders.get(str(p.get("sn")));
                String[] d = ORDERS.get(str(p.get("sn")));
                if (order == null || d == null || !order.nxuh.equals(m.nxuh)) {
                    return err(out, 30042, "no such order");
                }
                if (!order.paid) {
                    return err(out, 30043, "order " + order.sn + " is not paid");
                }
                out.addProperty("ntype", d[0]);
                int won = award(s, order).startsWith("award won") ? 1 : 0;
                out.add("award_data", o("ctitle", "Awards", "naward", won, "nused", 0, "cmy", "My awards", "crule", "Award rule",
                        "cmy_pic", IMG + "award_my.png", "crule_pic", IMG + "award_rule.png", "cbtn_pic", IMG + "award_btn.png"));
                if (d[0].equals("1")) {
                    Pick bought = pick(s.masters.get(d[2]), d[1], d[4]);
                    if (bought == null) {
                        return err(out, 30041, "the prediction of issue " + d[4] + " is no longer kept");
                    }
                    view(s, m, bought, out);
                    out.getAsJsonObject("mess_data").addProperty("corder_sn", order.sn);
                    return out;
                }
                out.add("list_data", o("corder_sn", order.sn, "cdaima", d[2], "nprice", order.price, "dpost", order.created,
                        "dend", d[5], "cExplain", order.title, "cElse", d[0].equals("11") ? "" : "Valid until"));
                return out;
            default:
                return null;
        }
    }

    /* ---- acts of a member bound to a master ---- */

    private static Object bound(BackendState s, BackendState.Member m, BackendState.Master ms, String act, String ncai,
                                Map<String, String> p, JsonObject out) {
        switch (act) {
            case "master_unbind":
                m.master = null;
                out.addProperty("errmsg", "unbound from master " + ms.name);
                return out;
            case "master_chgpass":
                if (!ms.name.equals(p.get("cmashi")) || !ms.pwd.equals(p.get("cpwd"))) {
                    return err(out, 30023, "wrong master name or password");
                }
                if (str(p.get("cpwd_new")).isEmpty() || !p.get("cpwd_new").equals(p.get("cpwd_chk"))) {
                    return err(out, 30021, "the two new passwords differ");
                }
                ms.pwd = p.get("cpwd_new");
                out.addProperty("cmess", "the password of master " + ms.name + " is changed");
                return out;
            case "mess_post":
            case "jiaji_post":
                String key = (act.equals("jiaji_post") ? "0" : ncai) + "/" + issue(0);
                StringBuilder text = new StringBuilder();
                if (act.equals("mess_post")) {
                    for (String[] f : FIELDS) {
                        if (!str(p.get(f[0])).trim().isEmpty()) {
                            text.append(text.length() == 0 ? "" : "\n").append(f[1]).append(": ").append(p.get(f[0]).trim());
                        }
                    }
                } else {
                    if (str(p.get("jiaji")).trim().isEmpty() || BackendMore.parse(p.get("nprice"), 0) <= 0) {
                        return err(out, 30025, "please write the urgent message and its price");
                    }
                    text.append(ms.posts.containsKey(key) ? ms.posts.get(key) + "\n" : "");
                    text.append("Urgent: ").append(p.get("jiaji").trim());
                }
                if (text.length() == 0) {
                    return err(out, 30025, "please write your prediction");
                }
                ms.posts.put(key, text.toString());
                int price = act.equals("jiaji_post") ? BackendMore.parse(p.get("nprice"), 0) : PICK_PRICE;
                POSTS.put(ms.cdaima + "/" + key, new String[]{now(), String.valueOf(price)});
                out.addProperty("cEndMess", "Posted for " + lottery(key.substring(0, 1)) + " issue " + issue(0) + ":\n" + text);
                return out;
            case "cash_master":
            case "cash_apply":
            case "master_amount":
                double[] sum = new double[12];
                JsonArray rows = new JsonArray();
                for (BackendState.Order order : s.orders.values()) {
                    String[] d = ORDERS.get(order.sn);
                    if (d != null && order.paid && ms.cdaima.equals(d[2])) {
                        double v = Double.parseDouble(order.price);
                        int kind = d[0].equals("1") ? 0 : d[0].equals("11") ? 1 : 2;
                        sum[kind] += v;
                        sum[(d[1].equals("1") ? 8 : 4) + kind] += v;
                        if (d[1].equals(ncai) || d[0].equals("11")) {
                            rows.add(o("nindex", String.valueOf(rows.size() + 1), "ctitle", order.title,
                                    "namount", money(v), "dfab", order.created));
                        }
                    }
                }
                double cashed = CASHED.containsKey(ms.cdaima) ? CASHED.get(ms.cdaima) : 0;
                double amount = sum[0] + sum[1] + sum[2] - cashed;
                if (act.equals("master_amount")) {
                    out.add("amount_data", rows);
                    return out;
                }
                if (act.equals("cash_apply")) {
                    double ask;
                    try {
                        ask = Double.parseDouble(str(p.get("ncash")).trim());
                    } catch (NumberFormatException e) {
                        ask = 0;
                    }
                    if (ask <= 0 || ask > amount) {
                        return err(out, 30026, "you can draw up to " + money(amount) + " yuan");
                    }
                    CASHED.put(ms.cdaima, cashed + ask);
                    out.addProperty("cash_mess", money(ask) + " yuan will be paid to Weixin " + ms.weixin);
                    return out;
                }
                out.addProperty("alert_mess", "You can draw up to your balance, " + money(amount) + " yuan, paid to Weixin "
                        + ms.weixin + ".");
                out.add("cash_data", o("amount", money(amount), "cash_amount", money(cashed), "sale_amount", money(sum[0]),
                        "middle_amount", money(0), "reward_amount", money(sum[1]), "month_amount", money(sum[2]),
                        "topten_amount", money(0), "napp_sale_amount", money(sum[4]), "napp_reward_amount", money(sum[5]),
                        "napp_month_amount", money(sum[6]), "napp_topten_amount", money(0), "npl3_sale_amount", money(sum[8]),
                        "npl3_reward_amount", money(sum[9]), "npl3_month_amount", money(sum[10]),
                        "npl3_topten_amount", money(0)));
                return out;
            default:
                return null;
        }
    }

    /* ---- buying: *_dbdpay spends coins, *_tobuy makes an unpaid order for Weixin or Alipay ---- */

    private static Object buy(BackendState s, BackendState.Member m, String act, String ncai, Map<String, String> p,
                              JsonObject out) {
        String what = act.replaceAll("_.*", "");
        BackendState.Master ms = s.masters.get(str(p.get("cdaima")));
        Pick k = null;
        int price;
        String title;
        if (what.equals("code")) {
            String[] id = str(p.get("ma_id")).split("-");
            ms = s.masters.get(id[0]);
            k = ms == null || id.length < 2 ? null : pick(ms, id[1], str(p.get("qih")));
            if (k == null) {
                return err(out, 30041, "no such prediction");
            }
            if (open(s, m, k)) {
                return err(out, 30044, "you can view this prediction already");
            }
            ncai = k.ncai;
            price = k.price;
            title = ms.name + " " + lottery(ncai) + " issue " + k.qih;
        } else if (what.equals("all")) {
            ms = null;
            price = ALL_PRICE;
            title = "All masters' month " + lottery(ncai);
        } else if (ms == null) {
            return err(out, 30040, "no master " + str(p.get("cdaima")));
        } else if (what.equals("reward")) {
            if (act.equals("reward")) {
                out.addProperty("cpic", IMG + "reward_bg.png");
                out.add("reward_data", a((Object[]) REWARDS));
                return out;
            }
            price = BackendMore.parse(p.get("nmoney"), 0);
            if (price <= 0) {
                return err(out, 30027, "please choose an amount");
            }
            title = "Reward to " + ms.name;
        } else {
            price = MONTH_PRICE;
            title = ms.name + "'s month " + lottery(ncai);
        }
        String ntype = what.equals("code") ? "1" : what.equals("master") ? "2" : what.equals("all") ? "3" : "11";
        String from = ntype.equals("2") || ntype.equals("3") ? until(s, m, ntype, ncai, ms == null ? null : ms.cdaima) : null;
        from = from == null ? now() : from;
        String end = ntype.equals("2") || ntype.equals("3") ? plusDays(from, 30) : "";
        if (act.endsWith("_month")) {
            out.addProperty("ctitle", title);
            out.add("month_data", o("dbegin", from, "dend", end));
            out.addProperty("nprice", String.valueOf(price));
            return out;
        }
        if (act.endsWith("_dbdpay") && m.coins < price) {
            return err(out, 30008, "not enough demand coins: " + price + " needed, you have " + m.coins);
        }
        BackendState.Order order = BackendActs.order(s, m, title, String.valueOf(price), "dianbo");
        ORDERS.put(order.sn, new String[]{ntype, ncai, ms == null ? "" : ms.cdaima, k == null ? "" : maId(k),
                k == null ? "" : k.qih, end});
        if (act.endsWith("_tobuy")) {
            out.add("buy_data", o("corder_sn", order.sn, "cid_user", m.cid));
            return out;
        }
        m.coins -= price;
        order.paid = true;
        if (k != null) {
            m.bought.add(maId(k) + "/" + k.qih);
            out.add("mess_data", o("corder_sn", order.sn));
        } else {
            out.add("list_data", o("corder_sn", order.sn));
        }
        out.addProperty("errmsg", "paid " + price + " demand coins, " + m.coins + " left");
        return out;
    }

    /* ---- predictions ---- */

    /** One prediction: a master's pick for one lottery ("0" qxc, "1" pl5) and issue. */
    private static final class Pick {
        BackendState.Master ms;
        String ncai;
        String qih;
        String type;
        String text;
        String time;
        int price;
        /** Whether the draw matched it; null while undrawn or for a member's own text. */
        Boolean hit;
    }

    /**
     * The prediction of a master for a lottery and issue: the master's post, else, for the seeded masters' last ten issues, a
     * made-up one; null if none.
     */
    private static Pick pick(BackendState.Master ms, String ncai, String qih) {
        Pick k = new Pick();
        k.ms = ms;
        k.ncai = ncai;
        k.qih = qih;
        k.price = PICK_PRICE;
        String post = ms.posts.get(ncai + "/" + qih);
        if (post != null) {
            String[] info = POSTS.get(ms.cdaima + "/" + ncai + "/" + qih);
            StringBuilder type = new StringBuilder();
            for (String line : post.split("\n")) {
                type.append(type.length() == 0 ? "" : "+").append(line.substring(0, line.indexOf(':')));
            }
            k.type = type.toString();
            k.text = post;
            k.time = info[0];
            k.price = BackendMore.parse(info[1], PICK_PRICE);
            return k;
        }
        int back = 0;
        while (back < 10 && !issue(back).equals(qih)) {
            back++;
        }
        if (ms.pwd != null || back == 10) {
            return null;
        }
        Random r = new Random((ms.cdaima + ncai + qih).hashCode());
        int[] draw = BackendActs.draw(ncai, qih);
        int fixed = 2 + r.nextInt(2);
        char[] pattern = new char[draw.length];
        java.util.Arrays.fill(pattern, '_');
        boolean hit = false;
        for (int i = 0; i < fixed; i++) {
            int pos = r.nextInt(draw.length);
            pattern[pos] = (char) ('0' + r.nextInt(10));
            hit |= pattern[pos] == '0' + draw[pos];
        }
        k.type = fixed == 2 ? "Two fixed" : "Three fixed";
        k.text = k.type + ": " + new String(pattern);
        k.time = day(back + 1) + " 21:" + String.format("%02d", r.nextInt(60));
        k.hit = back == 0 ? null : hit;
        return k;
    }

    /** The predictions of the upcoming issue whose type holds type (any if null). */
    private static JsonArray list(BackendState s, BackendState.Member m, String ncai, String type) {
        JsonArray list = new JsonArray();
        for (Pick k : picks(s, ncai, issue(0))) {
            if (type == null || k.type.contains(type)) {
                list.add(row(s, m, k));
            }
        }
        return list;
    }

    /** The award of a demand order: won when its bought prediction hit the draw. */
    static String award(BackendState s, BackendState.Order order) {
        String[] d = ORDERS.get(order.sn);
        Pick k = d == null || !d[0].equals("1") ? null : pick(s.masters.get(d[2]), d[1], d[4]);
        return k == null ? "no award" : k.qih.equals(issue(0)) ? "issue " + k.qih + " is not drawn yet"
                : Boolean.TRUE.equals(k.hit) ? "award won, the pick hit issue " + k.qih
                : "no award, the pick missed issue " + k.qih;
    }

    private static List<Pick> picks(BackendState s, String ncai, String qih) {
        List<Pick> list = new ArrayList<>();
        for (BackendState.Master ms : s.masters.values()) {
            Pick k = pick(ms, ncai, qih);
            if (k != null) {
                list.add(k);
            }
        }
        return list;
    }

    private static String maId(Pick k) {
        return k.ms.cdaima + "-" + k.ncai;
    }

    /** A drawn issue is free to view; the upcoming one for the master himself, a buyer or a subscriber. */
    private static boolean open(BackendState s, BackendState.Member m, Pick k) {
        return !k.qih.equals(issue(0)) || m != null && (m.master == k.ms || m.bought.contains(maId(k) + "/" + k.qih)
                || until(s, m, "2", k.ncai, k.ms.cdaima) != null || until(s, m, "3", k.ncai, null) != null);
    }

    private static JsonObject row(BackendState s, BackendState.Member m, Pick k) {
        String buy = !k.qih.equals(issue(0)) ? (k.hit == null ? "View" : k.hit ? "Hit" : "Miss")
                : open(s, m, k) ? "View" : "Buy " + k.price;
        return o("ma_id", maId(k), "qihao", k.qih, "cqihao2", k.qih.substring(4), "user_name", k.ms.name, "cdaima", k.ms.cdaima,
                "type", k.type, "dfab", k.time, "cbuy_2", buy, "nprice", String.valueOf(k.price), "ncai", k.ncai);
    }

    /** code_view and order_view of a prediction: its text once open, the master's other predictions and the menu. */
    private static JsonObject view(BackendState s, BackendState.Member m, Pick k, JsonObject out) {
        boolean open = open(s, m, k);
        JsonObject mess = row(s, m, k);
        mess.addProperty("nxuh", maId(k));
        mess.addProperty("message", open ? k.text : "");
        out.addProperty("nbuy", open ? "0" : "1");
        out.add("mess_data", mess);
        out.add("pic_data", pics());
        out.add("menu_data", a(o("cact", "master", "ctitle", k.ms.name + "'s home"),
                o("cact", "Demand_My", "ctitle", "My demands")));
        JsonArray others = new JsonArray();
        for (int back = 0; back < 10; back++) {
            Pick x = pick(k.ms, k.ncai, issue(back));
            if (x != null && !x.qih.equals(k.qih)) {
                others.add(row(s, m, x));
            }
        }
        out.add("master_list", others);
        out.add("else_data", o("alert", k.ms.name + " has no other predictions."));
        return out;
    }

    /** How many of the master's predictions in the last n drawn issues hit. */
    private static int hits(BackendState.Master ms, String ncai, int n) {
        int hits = 0;
        for (int back = 1; back <= n; back++) {
            Pick k = pick(ms, ncai, issue(back));
            hits += k != null && Boolean.TRUE.equals(k.hit) ? 1 : 0;
        }
        return hits;
    }

    private static String stars(int hits) {
        return String.valueOf(Math.min(5, (hits + 1) / 2));
    }

    private static String last(BackendState.Master ms) {
        for (int back = 0; back < 10; back++) {
            for (String ncai : new String[]{"0", "1"}) {
                Pick k = pick(ms, ncai, issue(back));
                if (k != null) {
                    return k.time;
                }
            }
        }
        return "";
    }

    /* ---- masters, subscriptions, small helpers ---- */

    private static BackendState.Master byName(BackendState s, String name) {
        for (BackendState.Master ms : s.masters.values()) {
            if (ms.name.equals(name)) {
                return ms;
            }
        }
        return null;
    }

    private static void masterInfo(BackendState.Master ms, JsonObject out) {
        out.addProperty("photo", IMG + "master_" + ms.cdaima + ".png");
        out.addProperty("cmaster_name", ms.name);
        out.addProperty("xingji", stars(hits(ms, "0", 10)));
        out.addProperty("info", str(ms.brief));
    }

    /** The end of the member's paid month (ntype "2" for a master, "3" for all masters) still running, or null. */
    private static String until(BackendState s, BackendState.Member m, String ntype, String ncai, String cdaima) {
        String end = null;
        for (BackendState.Order order : s.orders.values()) {
            String[] d = ORDERS.get(order.sn);
            if (d != null && order.paid && order.nxuh.equals(m.nxuh) && d[0].equals(ntype) && d[1].equals(ncai)
                    && (cdaima == null || cdaima.equals(d[2])) && d[5].compareTo(now()) > 0
                    && (end == null || d[5].compareTo(end) > 0)) {
                end = d[5];
            }
        }
        return end;
    }

    private static String plusDays(String time, int days) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(time));
            c.add(Calendar.DAY_OF_YEAR, days);
            return f.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject pics() {
        return o("all_pic", IMG + "demand_all_month.png", "month_pic", IMG + "demand_master_month.png",
                "warn_pic", IMG + "demand_warn.png");
    }

    private static String lottery(String ncai) {
        return "1".equals(ncai) ? "PL5" : "QXC";
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
