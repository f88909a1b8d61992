/*
 * Stand-in for the app's backend: OpenInstall's API, statistics (tj.php) and votes, payment pages
 * (always unpaid), draws, news, the guess game, the number filter ("suoshui") and the expert
 * predictions ("dianbo"). Made-up content comes from the issue number; the rest from the request
 * and BackendState.
 */
package backend;

import static backend.BackendActs.IMG;
import static backend.BackendActs.auth;
import static backend.BackendActs.day;
import static backend.BackendActs.digits;
import static backend.BackendActs.err;
import static backend.BackendActs.html;
import static backend.BackendActs.issue;
import static backend.BackendActs.str;
import static backend.BackendStandIn.a;
import static backend.BackendStandIn.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The acts of steps 3 to 6 and OpenInstall. */
final class BackendMore {

    /** Statistics types: act, title, note; all but the "youshu" and "danshuang" types are for VIP members. */
    static final String[][] TONGJI = {
            {"youshu", "QXC digits present", "free"}, {"tuijian", "QXC picks", "VIP"}, {"ding2", "QXC two fixed", "VIP"},
            {"gailv", "QXC odds", "VIP"}, {"danshuang", "QXC odd/even big/small", "free"},
            {"pl3youshu", "PL5 digits present", "free"}, {"pl3tuijian", "PL5 picks", "VIP"}, {"pl3ding2", "PL5 two fixed", "VIP"},
            {"pl3gailv", "PL5 odds", "VIP"}, {"pl3danshuang", "PL5 odd/even big/small", "free"}};

    /** Lottery types of the draw pages: type, title, count of numbers, highest number. */
    private static final Object[][] LOTTERIES = {{"qxc", "QXC", 7, 9}, {"pl3", "PL3", 3, 9}, {"pl5", "PL5", 5, 9},
            {"dlt", "DLT", 7, 35}, {"ssq", "SSQ", 7, 33}, {"3d", "3D", 3, 9}, {"qlc", "QLC", 8, 30}};

    private static final String[] SUO_ACTS = {"PaiMa", "PaiChu", "DingWei", "SiShu", "HanYou", "HeZhi", "DanShuang",
            "DaXiao", "TongXing", "TouWei", "LiangShuHe", "SanShuHe", "YouMa2", "YouMa3", "ChongShu", "DuiShu", "XiongDi",
            "JianShi", "ZhiShu", "ZhiWei", "LiangShuZhi", "LiangShuCha", "SanShuZhi", "QianJianHou", "HouJianQian",
            "SanXiongDi", "ShuangChongDuiShu", "ShuangChongShuangChong", "PaiWei", "BuPaiWei"};

    private BackendMore() {
    }

    /* ---- OpenInstall: {"code":0,"message":..,"data":{"channelCode":..,"bindData":..},"config":{..}} ---- */

    static Object openInstall(BackendState s, String path, Map<String, String> p) {
        if (!path.startsWith("/api/")) {
            // a browser opened an openinstall.io link (an invitation): its query is the next install's bindData
            JsonObject q = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                q.addProperty(e.getKey(), e.getValue());
            }
            s.installLink = o("channelCode", q.has("channel") ? q.get("channel") : "", "bindData", q.toString());
            return BackendActs.html("Download", "Install the app to go on.");
        }
        JsonObject config = o("installId", str(p.get("installId")).isEmpty()
                ? BackendState.md5(str(p.get("pkg")) + str(p.get("androidId")) + str(p.get("versionCode"))) : p.get("installId"),
                "wakeupStatsEnabled", true, "aliveStatsEnabled", false, "registerStatsEnabled", true, "aliveInterval", 600);
        JsonObject data = new JsonObject();
        if (path.endsWith("/init")) {
            data = s.installLink != null ? s.installLink : o("channelCode", "", "bindData", "");
            s.installLink = null;
        } else if (path.endsWith("/decode-wakeup-url")) {
            // bindData: the query of the wakeup url as a JSON object text, e.g. {"id":"5"}
            JsonObject q = new JsonObject();
            String url = str(p.get("wakeupUrl"));
            int i = url.indexOf('?');
            if (i >= 0) {
                for (String kv : url.substring(i + 1).split("&")) {
                    int e = kv.indexOf('=');
                    if (e > 0) {
                        try {
                            q.addProperty(kv.substring(0, e), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
                        } catch (java.io.UnsupportedEncodingException x) {
                            throw new IllegalStateException(x);
                        }
                    }
                }
            }
            data = o("channelCode", q.has("channel") ? q.get("channel") : "", "bindData", q.toString());
        }
        return o("code", 0, "message", "ok", "data", data, "config", config);
    }

    /* ---- statistics and votes ---- */

    static Object tongji(BackendState s, String act, Map<String, String> p, JsonObject out) {
        if (act.equals("list") || act.equals("pl3list")) {
            JsonArray list = new JsonArray();
            for (String[] t : TONGJI) {
                if (t[0].startsWith("pl3") == act.equals("pl3list")) {
                    list.add(o("act", t[0], "title", t[1], "message", t[2], "lockicon", IMG + "lock_" + t[2] + ".png"));
                }
            }
            out.add(act.equals("list") ? "tj_list" : "tjpl3_list", list);
            return out;
        }
        String name = act.endsWith("view") ? str(p.get("type")) : act;
        String[] type = act.endsWith("view") ? new String[]{name, name, "VIP"} : null;
        for (String[] t : TONGJI) {
            if (name.equals(t[0])) {
                type = t;
            }
        }
        if (type == null) {
            return null;
        }
        BackendState.Member m = null;
        if (!type[2].equals("free")) {
            m = auth(s, p, out);
            if (m == null) {
                return out;
            }
            if (!m.vip) {
                return err(out, 30010, "statistics are for VIP members");
            }
        }
        if (act.endsWith("view")) {
            return html(str(p.get("type")), "Issue " + str(p.get("qih")) + ", number " + str(p.get("number")));
        }
        String ncai = act.startsWith("pl3") ? "1" : "0";
        JsonArray qlist = new JsonArray();
        for (int i = 0; i < 5; i++) {
            qlist.add(issue(i));
        }
        String qih = p.get("qih") == null ? issue(0) : p.get("qih");
        int back = 0;
        for (int i = 0; i < 5; i++) {
            back = issue(i).equals(qih) ? i : back;
        }
        JsonArray data = new JsonArray();
        // the member's own votes come back as dingFocus / caiFocus, so a second tap takes one back
        BackendState.Member voter = m != null ? m : BackendActs.member(s, p);
        int[] last = BackendActs.draw(ncai, issue(back + 1));
        for (int pos = 0; pos < last.length; pos++) {
            String item = act + "-" + qih + "-" + pos;
            data.add(o("nxuh", item, "csubject", type[1] + " position " + (pos + 1), "cout_title", "Last draw had " + last[pos],
                    "nalarm", String.valueOf((last[pos] + pos) % 10), "cnumber", String.valueOf(last[pos]), "ctype", act,
                    "nqihao", qih, "nding", count(s, "ding/" + item), "ncai", count(s, "cai/" + item),
                    "nping", count(s, "ping/" + item), "dingFocus", voter != null && voter.votes.contains("ding/" + item),
                    "caiFocus", voter != null && voter.votes.contains("cai/" + item)));
        }
        out.add("tongjidata", data);
        out.add("qlist", qlist);
        out.add("qlist_2", qlist);
        out.addProperty("qih", qih);
        return out;
    }

    private static int count(BackendState s, String key) {
        Integer n = s.voteCounts.get(key);
        return n == null ? 0 : n;
    }

    /** ding / cai on plugin.php: a member's second vote on the same item takes the first back. */
    private static Object vote(BackendState s, String act, Map<String, String> p, JsonObject out) {
        BackendState.Member m = auth(s, p, out);
        if (m == null) {
            return out;
        }
        String key = act + "/" + str(p.get("ntb_xuh"));
        boolean had = !m.votes.add(key);
        if (had) {
            m.votes.remove(key);
        }
        s.voteCounts.put(key, count(s, key) + (had ? -1 : 1));
        out.addProperty(act + "_data", count(s, key));
        out.addProperty(act + "_ok", had ? 0 : 1);
        return out;
    }

    /* ---- payment: Weixin and Alipay are billing services and always answer unpaid ---- */

    static Object pay(BackendState s, String act, Map<String, String> p, JsonObject out) {
        String sn = str(p.get("order_sn")).isEmpty() ? str(p.get("sn")) : p.get("order_sn");
        BackendState.Order order = s.orders.get(sn);
        String text = "Order " + sn + (order == null ? " does not exist." : " (" + order.title + ", " + order.price
                + ") is not paid: the payment service is not available here.");
        if (act.contains("wx_pay") || act.isEmpty()) {
            return html("Payment", text);
        }
        out.addProperty("pay_url", "https://m.lottery.example/pay.php?sn=" + sn);
        return out;
    }

    /* ---- everything else, by act ---- */

    static Object other(BackendState s, String page, String act, Map<String, String> p, JsonObject out) {
        BackendState.Member m;
        if (page.endsWith("_num.php")) {
            // huagui chart data: one page of 20 draws, newest first
            String ncai = page.startsWith("pl5") ? "1" : "0";
            int from = 20 * Math.max(0, parse(p.get("page"), 1) - 1);
            JsonArray list = new JsonArray();
            for (int i = from; i < from + 20; i++) {
                StringBuilder n = new StringBuilder();
                for (int d : BackendActs.draw(ncai, issue(i + 1))) {
                    n.append(d);
                }
                list.add(o("qihao", issue(i + 1), "number", n.toString(), "date", day(i + 1)));
            }
            return list;
        }
        if (page.startsWith("plugin_guess_listcode")) {
            // the code grid of one head digit (na): ten codes starting with it
            JsonArray list = new JsonArray();
            for (int i = 0; i < 10; i++) {
                list.add(o("code", str(p.get("na")) + i, "bgcol", "1"));
            }
            return o("errcode", 0, "errmsg", "ok", "code_array", list);
        }
        if (page.equals("cbflinfo.php")) {
            // lottery categories: resultcode "10000" and the lotteries of the category cid
            JsonArray data = new JsonArray();
            for (Object[] l : LOTTERIES) {
                JsonObject d = draw(l, 1);
                data.add(o("name", l[1], "number", d.get("qih"), "code", BackendMore.join(BackendMore.codes(d.get("code").toString()), ","),
                        "url", "https://m.lottery.example/kj-" + l[0] + ".html?cid=" + str(p.get("cid")), "cid", str(p.get("cid"))));
            }
            return o("resultcode", "10000", "reason", "ok", "data", data);
        }
        if (page.equals("share.php")) {
            // a shared filter result; with mim "1" (secret) only its count shows
            String[] sh = s.shares.get(str(p.get("key")));
            return html("Shared codes", sh == null ? "No such share." : sh[1] + " codes" + ("1".equals(sh[2]) ? "" : ": " + sh[0]));
        }
        if (p.containsKey("act_key")) {
            return html("Activity", "Your " + str(p.get("count")) + " codes are in the activity: " + str(p.get("code")));
        }
        if (page.equals("pay.php") || act.endsWith("_wx_pay")) {
            return pay(s, act, p, out);
        }
        if (page.matches("d[234]act\\.php") || act.equals("list") && page.equals("suo.php")) {
            return suoshui(s, act, p, out);
        }
        switch (act) {
            case "ding":
            case "cai":
                return vote(s, act, p, out);
            case "ping":
                // a comment on a statistics item (ntb_xuh): counted per item, shown as nping
                m = auth(s, p, out);
                if (m != null) {
                    String key = "ping/" + str(p.get("ntb_xuh"));
                    s.voteCounts.put(key, count(s, key) + 1);
                    out.addProperty("errmsg", "comment posted: " + str(p.get("cmess")));
                }
                return out;
            case "kaijiang":
                JsonArray kj = new JsonArray();
                for (Object[] l : LOTTERIES) {
                    kj.add(draw(l, 1));
                }
                out.add("kj_data", kj);
                return out;
            case "kj_list":
                JsonArray hist = new JsonArray();
                for (Object[] l : LOTTERIES) {
                    if (l[0].equals(p.get("type"))) {
                        for (int i = 1; i <= 20; i++) {
                            hist.add(draw(l, i));
                        }
                    }
                }
                out.add("kj_data", hist);
                return out;
            case "paper":
                out.add("nanguo_data", a(o("nxuh", "1", "cbiaot", "QXC issue " + issue(0) + " preview"),
                        o("nxuh", "2", "cbiaot", "PL5 issue " + issue(0) + " preview")));
                out.add("tequ_data", a(o("nxuh", "3", "cbiaot", "Draw review " + day(1))));
                return out;
            case "paper_view":
                out.addProperty("url_data", "https://m.findapp.example/paper.html?id=" + str(p.get("id")));
                out.addProperty("img_data", IMG + "paper" + str(p.get("id")) + ".png");
                return out;
            case "active":
                out.add("active_data", a(o("nguessid", "1", "cbiaot", "Guess the code", "cshuom", "Guess issue " + issue(0),
                        "ctup", IMG + "guess.png", "clianj", ""), o("nguessid", "0", "cbiaot", "Statistics week",
                        "cshuom", "Read the statistics", "ctup", IMG + "week.png", "clianj", "https://m.findapp.example/week.html")));
                return out;
            case "poll":
                m = auth(s, p, out);
                if (m != null) {
                    String key = "poll/" + str(p.get("ntype")) + "/" + str(p.get("nid"));
                    if (!m.votes.add(key)) {
                        return err(out, 30013, "you have voted");
                    }
                    s.voteCounts.put(key, count(s, key) + 1);
                }
                return out;
            case "poll_view":
                StringBuilder votes = new StringBuilder();
                for (Map.Entry<String, Integer> e : s.voteCounts.entrySet()) {
                    if (e.getKey().startsWith("poll/" + str(p.get("ntype")) + "/")) {
                        votes.append("Choice ").append(e.getKey().substring(e.getKey().lastIndexOf('/') + 1)).append(": ")
                                .append(e.getValue()).append(" votes<br>");
                    }
                }
                return html("Poll " + str(p.get("ntype")), votes.length() == 0 ? "No votes yet." : votes.toString());
            case "help_view":
                return html("Help", "How the filter " + str(p.get("hact")) + " works: it keeps (or drops) the codes holding the digits you enter.");
            case "award_rule":
                return html("Award rule", "Awards for bought predictions are paid by hand.");
            case "my_award":
            case "get_award":
                m = auth(s, p, out);
                if (m == null) {
                    return act.equals("my_award") ? html("My awards", "Please log in first.") : out;
                }
                StringBuilder awards = new StringBuilder();
                for (BackendState.Order o : s.orders.values()) {
                    if (o.nxuh.equals(m.nxuh) && o.paid && o.kind.equals("dianbo")
                            && (act.equals("my_award") || o.sn.equals(p.get("sn")))) {
                        awards.append(o.title).append(": ").append(BackendDemand.award(s, o)).append("<br>");
                    }
                }
                if (act.equals("my_award")) {
                    return html("My awards", awards.length() == 0 ? "No bought predictions yet." : awards.toString());
                }
                out.addProperty("award_mess", awards.length() == 0 ? "No such bought prediction." : awards.toString().replace("<br>", ""));
                out.addProperty("cok_mess", "");
                return out;
            case "guess":
            case "guess_rule":
            case "randcode":
            case "guess_join":
            case "guess_first":
            case "guess_dbdpay":
            case "guess_buy":
            case "guess_pay":
            case "guess_orderlist":
            case "guess_orderview":
                return guess(s, act, p, out);
            case "to_active":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("act_key", BackendState.md5(m.nxuh + str(p.get("code"))));
                    out.addProperty("act_url", "https://m.shop.example/active.php");
                }
                return out;
            case "chk_share":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("share", "1");
                    out.add("adlist", o("img", IMG + "share_ad.png", "url", "https://m.shop.example/share.html"));
                }
                return out;
            case "to_share":
                m = auth(s, p, out);
                if (m != null && !m.vip) {
                    return err(out, 30010, "sharing filter results is for VIP members");
                }
                if (m != null) {
                    String key = BackendState.md5(m.nxuh + str(p.get("code")) + s.shares.size()).substring(0, 8);
                    s.shares.put(key, new String[]{str(p.get("code")), str(p.get("count")), str(p.get("mim"))});
                    out.addProperty("share", "Share code " + key + ": https://m.shop.example/share.php?key=" + key);
                    out.addProperty("errmsg", "shared " + str(p.get("count")) + " codes");
                }
                return out;
            default:
                return page.equals("dianbo.php") || page.equals("member.php") ? BackendDemand.demand(s, act, p, out) : null;
        }
    }

    private static JsonObject draw(Object[] l, int back) {
        String type = (String) l[0];
        Random r = new Random(issue(back).hashCode() * 31L + type.hashCode());
        JsonArray code = new JsonArray();
        int high = (Integer) l[3];
        for (int i = 0; i < (Integer) l[2]; i++) {
            code.add(high == 9 ? String.valueOf(r.nextInt(10)) : String.format("%02d", 1 + r.nextInt(high)));
        }
        if (type.equals("qxc") || type.equals("pl5")) {
            code = digits(BackendActs.draw(type.equals("qxc") ? "0" : "1", issue(back)));
        }
        return o("type", type, "title", l[1], "qih", issue(back), "date", day(back), "code", code, "logo", IMG + type + ".png");
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /* ---- the guess game: a member guesses codes for the next issue; one free entry per game ---- */

    private static Object guess(BackendState s, String act, Map<String, String> p, JsonObject out) {
        if (act.equals("guess_pay")) {
            // the app sends this one unsigned: the order is found by its number alone
            return pay(s, act, p, out);
        }
        if (act.equals("guess_rule")) {
            out.addProperty("ruletext", "Enter up to 5 four-digit codes for issue " + issue(0)
                    + ". The first entry is free, each further entry costs 1.");
            return out;
        }
        BackendState.Member m = auth(s, p, out);
        if (m == null) {
            return out;
        }
        String nid = str(p.get("nid"));
        switch (act) {
            case "guess":
                out.add("guess_data", o("ctitle", "Guess the code, issue " + issue(0),
                        "curl", "https://m.guesscode.example/guess.html?nid=" + nid));
                return out;
            case "randcode":
                Random r = new Random();
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < parse(p.get("number"), 5); i++) {
                    b.append(i == 0 ? "" : " ").append(String.format("%04d", r.nextInt(10000)));
                }
                out.addProperty("codeline", b.toString());
                return out;
            case "guess_join":
                List<String> codes = codes(str(p.get("ccode")));
                if (codes.isEmpty()) {
                    return err(out, 30006, "please enter your codes");
                }
                out.addProperty("codeline", join(codes.subList(0, Math.min(5, codes.size())), " "));
                out.addProperty("codemess", codes.size() > 5 ? "only the first 5 codes count" : "");
                out.addProperty("ncount", String.valueOf(Math.min(5, codes.size())));
                out.addProperty("nfirst", joined(s, m, nid) ? "1" : "0");
                return out;
            case "guess_first":
            case "guess_dbdpay":
                if (act.equals("guess_first") && joined(s, m, nid)) {
                    return err(out, 30007, "your free entry is used");
                }
                if (act.equals("guess_dbdpay")) {
                    if (m.coins < 1) {
                        return err(out, 30008, "not enough demand coins");
                    }
                    m.coins -= 1;
                }
                BackendState.Order order = BackendActs.order(s, m, "Guess " + nid, act.equals("guess_first") ? "0" : "1", "guess");
                order.paid = true;
                s.guesses.add(new String[]{m.nxuh, nid, str(p.get("ccode")), order.sn});
                out.addProperty("orderid", s.orders.size());
                out.addProperty("order_sn", order.sn);
                return out;
            case "guess_buy":
                BackendState.Order o = BackendActs.order(s, m, "Guess " + nid, "1", "guess");
                s.guesses.add(new String[]{m.nxuh, nid, str(p.get("ccode")), o.sn});
                out.add("order_data", o("corder_sn", o.sn, "cid_user", m.cid));
                return out;
            case "guess_orderlist":
                JsonArray list = new JsonArray();
                int i = 0;
                for (String[] g : s.guesses) {
                    BackendState.Order go = s.orders.get(g[3]);
                    if (g[0].equals(m.nxuh)) {
                        list.add(o("nindex", ++i, "nxuh", String.valueOf(i), "corder_sn", g[3], "ctitle", go.title
                                + (go.paid ? "" : " (unpaid)"), "cline", g[2], "cpay", go.created, "nprice", go.price));
                    }
                }
                out.add("list_data", list);
                return out;
            default: // guess_orderview
                for (String[] g : s.guesses) {
                    if (g[3].equals(p.get("order_sn")) && g[0].equals(m.nxuh)) {
                        BackendState.Order go = s.orders.get(g[3]);
                        return html("Your entry", "Codes " + g[2] + " for issue " + issue(0) + ": "
                                + (go.paid ? "entered, the draw decides." : "not paid."));
                    }
                }
                return html("Your entry", "No such entry.");
        }
    }

    private static boolean joined(BackendState s, BackendState.Member m, String nid) {
        for (String[] g : s.guesses) {
            if (g[0].equals(m.nxuh) && g[1].equals(nid) && s.orders.get(g[3]).paid) {
                return true;
            }
        }
        return false;
    }

    /* ---- the number filter: keep (type 0) or drop (type 1, PaiChu) the codes that hold the popup's digits ---- */

    private static Object suoshui(BackendState s, String act, Map<String, String> p, JsonObject out) {
        BackendState.Member m = auth(s, p, out);
        if (m == null) {
            return out;
        }
        if (act.equals("list")) {
            JsonArray list = new JsonArray();
            int i = 0;
            for (String a : SUO_ACTS) {
                list.add(o("nindex", ++i, "cact", a, "cmenu", a, "ctitle", a, "cact_title", a));
            }
            list.add(o("nindex", ++i, "cact", "JiHe", "cmenu", "交集", "ctitle", "交集", "cact_title", "JiHe"));
            list.add(o("nindex", ++i, "cact", "JiHe", "cmenu", "并集", "ctitle", "并集", "cact_title", "JiHe"));
            list.add(o("nindex", ++i, "cact", "JiHe", "cmenu", "差集", "ctitle", "差集", "cact_title", "JiHe"));
            list.add(o("nindex", ++i, "cact", "LiShi", "cmenu", "LiShi", "ctitle", "LiShi", "cact_title", "LiShi"));
            // entries the app routes by their menu text
            list.add(o("nindex", ++i, "cact", "BangBangSuo", "cmenu", "帮帮缩", "ctitle", "帮帮缩", "cact_title", "BangBangSuo"));
            list.add(o("nindex", ++i, "cact", "Help", "cmenu", "帮助", "ctitle", "帮助", "cact_title", "Help"));
            list.add(o("nindex", ++i, "cact", "Suggest", "cmenu", "建议", "ctitle", "建议", "cact_title", "Suggest"));
            out.add("suo_list", list);
            out.addProperty("lockicon", IMG + (m.vip ? "unlocked.png" : "locked.png"));
            return out;
        }
        if (!m.vip) {
            return err(out, 30010, "the filter is for VIP members");
        }
        List<String[]> history = m.filters;
        if (act.equals("LiShi")) {
            JsonArray list = new JsonArray();
            for (int i = history.size() - 1; i >= 0; i--) {
                String[] h = history.get(i);
                list.add(o("nindex", history.size() - i, "cact", h[0], "cact_title", h[0], "ctitle", h[0], "cmenu", h[0],
                        "ncount", h[1], "ccode", h[2]));
            }
            out.add("lishi_data", list);
            out.addProperty("ncount", String.valueOf(history.size()));
            out.addProperty("cmess", history.isEmpty() ? "no filter steps yet" : "");
            return out;
        }
        String input = str(p.get("code"));
        String sep = input.replaceAll("^[0-9Xx*]*", "");
        sep = sep.isEmpty() ? " " : sep.substring(0, 1);
        List<String> codes = codes(input);
        List<String> kept = new ArrayList<>();
        if (act.equals("PaiMa")) {
            // no codes are sent: the codes are made from the digits given for each place a to d
            codes.add("");
            for (String place : new String[]{"a", "b", "c", "d"}) {
                List<String> longer = new ArrayList<>();
                for (String c : codes) {
                    for (char ch : str(p.get(place)).replaceAll("\\D", "").toCharArray()) {
                        longer.add(c + ch);
                    }
                }
                codes = longer;
            }
            kept.addAll(codes);
        } else if (act.equals("JiHe")) {
            Set<String> other = new LinkedHashSet<>(codes(str(p.get("txtJihe"))));
            String type = str(p.get("type"));
            for (String c : codes) {
                if (type.equals("0") == other.contains(c) || type.equals("1")) {
                    kept.add(c);
                }
            }
            if (type.equals("1")) {
                for (String c : other) {
                    if (!kept.contains(c)) {
                        kept.add(c);
                    }
                }
            }
        } else {
            Set<Character> digits = new LinkedHashSet<>();
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!e.getKey().matches("act|code|type|nxuh|cid|times|sign")) {
                    for (char ch : str(e.getValue()).toCharArray()) {
                        if (Character.isDigit(ch)) {
                            digits.add(ch);
                        }
                    }
                }
            }
            boolean drop = "1".equals(p.get("type")) || act.equals("PaiChu");
            for (String c : codes) {
                boolean holds = false;
                for (char ch : c.toCharArray()) {
                    holds |= digits.contains(ch);
                }
                if (digits.isEmpty() || holds != drop) {
                    kept.add(c);
                }
            }
        }
        String result = join(kept, sep);
        history.add(new String[]{act, String.valueOf(kept.size()), result});
        out.addProperty("code", result);
        out.addProperty("count", kept.size());
        return out;
    }

    static List<String> codes(String s) {
        List<String> list = new ArrayList<>();
        for (String c : s.split("[^0-9Xx*]+")) {
            if (!c.isEmpty()) {
                list.add(c);
            }
        }
        return list;
    }

    static String join(List<String> list, String sep) {
        StringBuilder b = new StringBuilder();
        for (String c : list) {
            b.append(b.length() == 0 ? "" : sep).append(c);
        }
        return b.toString();
    }
}
