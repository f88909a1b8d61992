/*
 * Stand-in for the app's backend: the answers to each page and act that the app posts. Plain
 * stand-in, not a lottery backend: the draws and the experts' predictions are made up from the
 * issue number, everything else comes from the request and from BackendState.
 */
package backend;

import static backend.BackendStandIn.a;
import static backend.BackendStandIn.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;

/** Answers a request by its page (path) and act. */
final class BackendActs {

    static final String IMG = "https://m.lottery.example/img/";

    private BackendActs() {
    }

    /** The answer: a JsonObject, an HTML or XML String, or image bytes. */
    static Object answer(BackendState s, String host, String path, Map<String, String> p) {
        synchronized (s) {
            if (path.startsWith("/api/v2/android/") || "openinstall.io".equals(host)) {
                return BackendMore.openInstall(s, path, p);
            }
            if (path.endsWith("ver.xml")) {
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info><version>" + s.version + "</version><name>1."
                        + (Integer.parseInt(s.version) - 1) + "</name><url>https://app.example/wcdb_" + s.version
                        + ".apk</url><description>Version " + s.version + " is the latest version.</description></info>";
            }
            if (path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
                BackendState.Member m = s.members.get(path.replaceAll(".*/member(\\d+)\\.png$", "$1"));
                return m != null && m.photo != null ? m.photo : image(path.endsWith(".gif"));
            }
            if (path.endsWith(".html")) {
                return html(path.substring(path.lastIndexOf('/') + 1), "Page " + host + path + " of the backend stand-in.");
            }
            String page = path.substring(path.lastIndexOf('/') + 1);
            String act = p.get("act") == null ? "" : p.get("act");
            JsonObject out = o("errcode", 0, "errmsg", "ok", "token_new", "");
            Object r = page.equals("tj.php") ? BackendMore.tongji(s, act, p, out) : act(s, page, act, p, out);
            if (r == null) {
                r = BackendMore.other(s, page, act, p, out);
            }
            if (r == null) {
                BackendStandIn.log("unknown: " + path + " act " + act);
                return act.isEmpty() ? html("Page", "The stand-in has no page " + path + ".") : err(out, 40004, "unknown act " + act);
            }
            return r;
        }
    }

    /** The acts of starting the app, the menus, the five tabs and the member pages; null for others. */
    private static Object act(BackendState s, String page, String act, Map<String, String> p, JsonObject out) {
        BackendState.Member m;
        switch (act) {
            case "start":
                out.add("startdata", o("nxuh", "1", "ctup", IMG + "welcome.png", "clianj", "https://m.lottery.example/welcome.html", "capp_act", ""));
                return out;
            case "rmenu":
                out.add("menu_data", a(menu("Return_Main", "Home"), menu("Find_Code", "Draws"),
                        menu("Demand", "Experts"), menu("TongJi", "Statistics"), menu("Member", "Member"),
                        menu("Member_Message", "Messages"), menu("Member_Sign", "Sign in"),
                        menu("Find_Count", "Counts")));
                return out;
            case "check_login":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("vip_alias", m.vip ? "vip" : "member");
                    out.addProperty("errmsg", "welcome back, " + m.name);
                }
                return out;
            case "id_devkey":
                s.promotions.put(p.get("devkey"), p.get("id"));
                return out;
            case "home_2":
                return home(s, out);
            case "new":
                out.add("bbs_data", bbs(1));
                return out;
            case "main":
                if ("find.php".equals(page)) {
                    out.add("top_data", a(o("cbiaot", "Guess the code", "capp_act", "Find_Activities", "clianj", "",
                            "ctup", IMG + "find_top.gif")));
                    out.add("icon_list", o("suo", IMG + "suoshui.png"));
                    return out;
                }
                return null;
            case "core":
                out.add("vip_logo", j(IMG + "vip_logo.png"));
                out.addProperty("phone", "10000");
                out.addProperty("weixin", "lottery-group");
                out.addProperty("qq", "10000");
                out.addProperty("wx_service", "lottery-service");
                out.addProperty("help", "Help");
                out.addProperty("system_set", "Settings");
                out.addProperty("advise", "Advice");
                out.addProperty("about", "About us");
                out.addProperty("version", "1.0");
                return out;
            case "invite":
            case "wxjl":
            case "wxkf":
                m = member(s, p);
                String to = "https://m.service.example/invite.html?from=" + (m == null ? "" : m.nxuh);
                out.addProperty("curl", to);
                out.addProperty("ctitle", "Come and play");
                out.addProperty("cmess", "Lottery statistics and expert picks");
                out.addProperty("cimg_share", IMG + "share.png");
                out.add("cshare", o("ctitle", "Come and play", "cmess", "Lottery statistics and expert picks", "ctourl", to));
                return out;
            case "get_dianbd":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("ndianbd", String.valueOf(m.coins));
                }
                return out;
            case "get_code":
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return err(out, 30011, "please enter an 11-digit phone number");
                }
                out.addProperty("tmpid", s.newCode(phone, p.get("devkey")));
                out.addProperty("errmsg", "code sent to " + phone);
                return out;
            case "check_code":
                int id;
                try {
                    id = Integer.parseInt(p.get("id"));
                } catch (RuntimeException e) {
                    id = -1;
                }
                m = s.checkCode(id, p.get("code"));
                if (m == null || !BackendState.md5(String.valueOf(m.devkey)).equals(p.get("tokdev"))) {
                    return err(out, 30003, "wrong code");
                }
                String[] wx = s.weixin.remove(str(p.get("wx_xuh")));
                if (wx != null) {
                    m.wxOpenid = wx[0];
                    m.wxUnionid = wx[1];
                    m.wxName = wx[2];
                    m.wxIcon = wx[3];
                }
                out.addProperty("token_key", m.token);
                out.add("user_data", user(m));
                return out;
            case "wx_login":
                String xuh = s.serial();
                s.weixin.put(xuh, new String[]{str(p.get("openid")), str(p.get("unionid")), str(p.get("wxname")), str(p.get("wxicon"))});
                out.addProperty("wx_xuh", xuh);
                out.addProperty("errmsg", "Weixin account taken: log in with your phone to bind it");
                return out;
            case "pre_mod_name":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("msg_data", "Your name now: " + m.name + ". A name has 2 to 16 characters.");
                }
                return out;
            case "to_mod_name":
                m = auth(s, p, out);
                if (m != null) {
                    String name = p.get("cname") == null ? "" : p.get("cname").trim();
                    if (name.length() < 2 || name.length() > 16) {
                        return err(out, 30004, "a name has 2 to 16 characters");
                    }
                    m.name = name;
                    out.add("user_data", user(m));
                    out.addProperty("errmsg", "name changed to " + name);
                }
                return out;
            case "to_mod_sex":
                m = auth(s, p, out);
                if (m != null) {
                    m.sex = p.get("nsex");
                    out.add("user_data", user(m));
                }
                return out;
            case "wx_get":
                m = auth(s, p, out);
                if (m != null) {
                    out.add("user_data", user(m));
                }
                return out;
            case "wx_bind":
                m = auth(s, p, out);
                if (m != null) {
                    m.wxOpenid = str(p.get("openid"));
                    m.wxUnionid = str(p.get("unionid"));
                    m.wxName = str(p.get("wxname"));
                    m.wxIcon = str(p.get("wxicon"));
                    out.add("user_data", user(m));
                    out.addProperty("errmsg", "Weixin bound");
                }
                return out;
            case "wx_cancel":
                m = auth(s, p, out);
                if (m != null) {
                    m.wxOpenid = m.wxUnionid = m.wxName = m.wxIcon = "";
                    out.add("user_data", user(m));
                    out.addProperty("errmsg", "Weixin unbound");
                }
                return out;
            case "advise":
                m = auth(s, p, out);
                if (m != null) {
                    String text = str(p.get("cneir")).trim();
                    if (text.isEmpty()) {
                        return err(out, 30005, "please write your advice");
                    }
                    m.advice.add(str(p.get("ctype")) + text);
                    out.addProperty("success_msg", "Thank you, we received: " + text);
                }
                return out;
            case "help":
                JsonArray help = new JsonArray();
                String[] topics = {"How to log in", "How to buy a prediction", "How to use the filter"};
                for (int i = 0; i < topics.length; i++) {
                    help.add(o("title", topics[i], "url", "https://m.lottery.example/help.php?id=" + (i + 1)));
                }
                out.add("listdata", help);
                return out;
            case "get_price":
                out.add("vipdata", a(vip("1", "12 months", "360", "300"), vip("2", "6 months", "180", "160"),
                        vip("3", "3 months", "90", "85"), vip("4", "1 month", "30", "30")));
                return out;
            case "refill_price":
                m = auth(s, p, out);
                if (m != null) {
                    out.addProperty("ndianbd", String.valueOf(m.coins));
                    out.add("filldata", a(o("nxuh", "1", "nprice", "10"), o("nxuh", "2", "nprice", "50"),
                            o("nxuh", "3", "nprice", "100")));
                }
                return out;
            case "vip_buy":
            case "cou_vip_buy":
            case "refill_buy":
                m = auth(s, p, out);
                if (m != null) {
                    String price = str(p.get(act.equals("refill_buy") ? "nprice" : act.startsWith("cou") ? "nlist_price" : "nvip_price"));
                    BackendState.Order order = order(s, m, act.equals("refill_buy") ? price + " demand coins"
                            : "VIP plan " + str(p.get(act.startsWith("cou") ? "nlist_xuh" : "nvip_xuh")), price, act);
                    out.add("order_data", o("corder_sn", order.sn, "cid_user", m.cid));
                }
                return out;
            case "vip_wx_pay":
            case "cou_vip_wx_pay":
            case "refill_wx_pay":
            case "vip_pay":
            case "cou_vip_pay":
            case "refill_pay":
                return BackendMore.pay(s, act, p, out);
            case "order_list":
                m = auth(s, p, out);
                if (m != null) {
                    JsonArray list = new JsonArray();
                    int i = 0;
                    for (BackendState.Order order : s.orders.values()) {
                        if (order.nxuh.equals(m.nxuh)) {
                            list.add(o("nindex", ++i, "nxuh", order.sn, "cpay", order.created, "nprice", order.price,
                                    "ctitle", order.title + (order.paid ? "" : " (unpaid)")));
                        }
                    }
                    out.add("list_data", list);
                }
                return out;
            case "":
                if (page.equals("member_img_upload.php")) {
                    m = auth(s, p, out);
                    if (m != null && p.get("imgfile") != null) {
                        m.photo = p.get("imgfile").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                        out.add("user_data", user(m));
                    }
                    return m == null || m.photo != null ? out : err(out, 30012, "no picture received");
                }
                return null;
            case "order_view":
                if (!p.containsKey("xuh")) {
                    return null;
                }
                m = auth(s, p, out);
                BackendState.Order order = m == null ? null : s.orders.get(p.get("xuh"));
                return order == null || !order.nxuh.equals(m.nxuh) ? html("Order", "No such order.")
                        : html("Order " + order.sn, order.title + ", " + order.price + ", " + order.created + ", "
                        + (order.paid ? "paid" : "unpaid"));
            case "list":
                if ("coupon.php".equals(page)) {
                    // every member holds one welcome coupon for a month of VIP until it is used
                    m = auth(s, p, out);
                    if (m != null) {
                        boolean used = false;
                        for (BackendState.Order o : s.orders.values()) {
                            used |= o.nxuh.equals(m.nxuh) && o.paid && o.kind.equals("cou_vip_buy");
                        }
                        boolean show = "valid".equals(p.get("type")) ? !used : "used".equals(p.get("type")) && used;
                        out.add("list_data", !show ? new JsonArray() : a(o("nxuh", "1", "ctitle", "Welcome coupon: VIP for a month", "nprice", "10",
                                "cexplain", "One month of VIP for 10", "dget", day(0), "dexpire", day(-30),
                                "cpic", IMG + "coupon.png", "cbg_pic", IMG + "coupon_bg.png")));
                    }
                    return out;
                }
                return null;
            default:
                return null;
        }
    }

    /* ---- shared pieces ---- */

    /**
     * The member who signed this request, or null after writing 30001 (not logged in) or 30002
     * (sign wrong) into out. The app signs MD5(nxuh + cid + times + devkey + token_key) with the
     * devkey and token of its login, so the stand-in checks exactly that.
     */
    static BackendState.Member auth(BackendState s, Map<String, String> p, JsonObject out) {
        BackendState.Member m = member(s, p);
        if (m == null || m.token == null) {
            err(out, 30001, "please log in first");
            return null;
        }
        String sign = BackendState.md5(m.nxuh + m.cid + p.get("times") + m.devkey + m.token);
        if (!sign.equals(p.get("sign"))) {
            err(out, 30002, "your login has expired, please log in again");
            return null;
        }
        return m;
    }

    /** The member named by nxuh and cid, unchecked. */
    static BackendState.Member member(BackendState s, Map<String, String> p) {
        BackendState.Member m = s.members.get(str(p.get("nxuh")));
        return m != null && m.cid.equals(p.get("cid")) ? m : null;
    }

    static JsonObject err(JsonObject out, int code, String msg) {
        out.addProperty("errcode", code);
        out.addProperty("errmsg", msg);
        return out;
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    static com.google.gson.JsonElement j(Object v) {
        return BackendStandIn.j(v);
    }

    static JsonObject user(BackendState.Member m) {
        return o("nxuh", m.nxuh, "cid", m.cid, "cname", m.name, "nsex", m.sex, "cphoto", IMG + "member" + m.nxuh + ".png"
                + (m.photo == null ? "" : "?v=" + java.util.Arrays.hashCode(m.photo)),
                "vip_alias", m.vip ? "vip" : "member", "nnew", 0, "copenid", m.wxOpenid, "cunionid", m.wxUnionid,
                "cwx_icon", m.wxIcon, "cwx_nick", m.wxName);
    }

    static BackendState.Order order(BackendState s, BackendState.Member m, String title, String price, String kind) {
        BackendState.Order order = new BackendState.Order(s.serial(), m.nxuh, title, price, kind, now());
        s.orders.put(order.sn, order);
        return order;
    }

    private static JsonObject menu(String act, String title) {
        return o("cact", act, "ctitle", title, "cname", title, "cicon", IMG + "menu_" + act + ".png");
    }

    private static JsonObject vip(String xuh, String title, String price, String discount) {
        return o("cid", xuh, "nxuh", xuh, "ctitle", title, "nprice", price, "ndiscount", discount,
                "cexplain", "VIP for " + title + ": statistics, filter and all plans");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /* ---- made-up draws: one per day, digits from the issue number ---- */

    /** The issue number 'back' draws before today's, e.g. 2026351. */
    static String issue(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -back);
        return String.format("%d%03d", c.get(Calendar.YEAR), c.get(Calendar.DAY_OF_YEAR));
    }

    static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -back);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The drawn digits of an issue: 7 for qxc (ncai "0"), 5 for pl5 (ncai "1"). */
    static int[] draw(String ncai, String issue) {
        Random r = new Random(issue.hashCode() * 31L + ("1".equals(ncai) ? 5 : 7));
        int[] d = new int["1".equals(ncai) ? 5 : 7];
        for (int i = 0; i < d.length; i++) {
            d[i] = r.nextInt(10);
        }
        return d;
    }

    static JsonArray digits(int[] d) {
        JsonArray a = new JsonArray();
        for (int x : d) {
            a.add(String.valueOf(x));
        }
        return a;
    }

    private static Object home(BackendState s, JsonObject out) {
        out.add("rotate_data", a(o("ctup", IMG + "rotate1.png", "capp_act", "Find_Code", "clianj", "", "nid", "0",
                "cbiaot", "Latest draws"), o("ctup", IMG + "rotate2.png", "capp_act", "guess", "clianj", "", "nid", "1",
                "cbiaot", "Guess the code")));
        out.add("find_data", a(o("cid", "code", "ctitle", "Draws"), o("cid", "news", "ctitle", "News"),
                o("cid", "activities", "ctitle", "Activities"), o("cid", "huagui", "ctitle", "Chart")));
        out.add("top_data", a(o("cbiaot", "Welcome to the statistics app", "capp_act", "Member_Become", "clianj", "")));
        out.add("lot_data", a(o("ctitle", "QXC", "cqihao", issue(1), "cday", day(1), "cnumber", digits(draw("0", issue(1)))),
                o("ctitle", "PL5", "cqihao", issue(1), "cday", day(1), "cnumber", digits(draw("1", issue(1))))));
        Object demand = BackendDemand.demand(s, "home", new java.util.HashMap<String, String>(), o());
        out.add("dianbo_data", demand instanceof JsonObject && ((JsonObject) demand).has("code_data")
                ? ((JsonObject) demand).get("code_data") : new JsonArray());
        out.add("db_pic_data", a(o("cid", "all168", "ctup", IMG + "all168.png"), o("cid", "score_sort", "ctup", IMG + "rank.png"),
                o("cid", "prev_ok", "ctup", IMG + "prev.png"), o("cid", "master_recommend", "ctup", IMG + "rec.png"),
                o("cid", "my_owning", "ctup", IMG + "my.png")));
        JsonArray tj = new JsonArray();
        for (String[] t : BackendMore.TONGJI) {
            tj.add(o("nqihao", issue(0), "csubject", t[1], "nalarm", t[2]));
        }
        out.add("tongji_data", tj);
        out.add("bbs_data", bbs(0));
        out.add("else_data", o("alert", "Data updated " + day(0)));
        return out;
    }

    private static JsonArray bbs(int kind) {
        JsonArray a = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            a.add(o("subject", (kind == 0 ? "Top post " : "New post ") + i, "author", "player" + i, "lastpost", day(i),
                    "views", String.valueOf(100 * i), "replies", String.valueOf(10 * i),
                    "url", "https://bbs.app.example/thread-" + i + ".html"));
        }
        return a;
    }

    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + body + "</p></body></html>";
    }

    /** A tiny one-colour (blue) image for every image path that the stand-in hands out. */
    static byte[] image(boolean asGif) {
        return Base64.getDecoder().decode(asGif ? "R0lGODlhCAAIAPAAAACi6QCi6SwAAAAACAAIAEAIDwABCBxIsKDBgwgTKkwYEAA7"
                : "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEklEQVR4XmNgWPQSO0LnD24JAFvCYsG7OL2IAAAAAElFTkSuQmCC");
    }
}
