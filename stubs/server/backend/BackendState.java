/*
 * Stand-in for the app's backend: the in-memory state that its acts write and later read
 * (members logged in by phone code, their names, sex, Weixin binding, VIP, demand coins, orders,
 * bought predictions, votes, posts). Only a test may make a member paid or give coins, through
 * setVip and giveCoins; no act over HTTP does.
 */
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Members, pending phone codes, orders and posts, kept while the stand-in runs. */
public final class BackendState {

    /** One member, found by nxuh; cid is the phone number. */
    public static final class Member {
        public final String nxuh;
        public final String cid;
        String devkey;
        String token;
        String name;
        String sex = "0";
        boolean vip;
        int coins;
        /** The picture uploaded by member_img_upload.php, served as the member's photo. */
        byte[] photo;
        String wxOpenid = "";
        String wxUnionid = "";
        String wxName = "";
        String wxIcon = "";
        /** Predictions bought, as ma_id + "/" + qihao, and masters paid by month, by cdaima. */
        final Set<String> bought = new HashSet<>();
        /** Votes given, as act + "/" + item. */
        final Set<String> votes = new HashSet<>();
        final List<String> advice = new ArrayList<>();
        /** Filter steps for LiShi: act, count of codes, codes. */
        final List<String[]> filters = new ArrayList<>();
        /** Master registration of this member (null until master_regsave). */
        Master master;

        Member(String nxuh, String cid) {
            this.nxuh = nxuh;
            this.cid = cid;
            this.name = "user" + cid.substring(Math.max(0, cid.length() - 4));
        }
    }

    /** An expert whose predictions members buy; members may register as one. */
    static final class Master {
        final String cdaima;
        String name;
        String pwd;
        String brief;
        String weixin;
        /** Posted predictions by lottery ("0" qxc, "1" pl5): text per issue. */
        final Map<String, String> posts = new LinkedHashMap<>();

        Master(String cdaima, String name) {
            this.cdaima = cdaima;
            this.name = name;
        }
    }

    /** An order; paid stays false, since payment is a billing service that answers unpaid. */
    static final class Order {
        final String sn;
        final String nxuh;
        final String title;
        final String price;
        final String kind;
        final String created;
        boolean paid;

        Order(String sn, String nxuh, String title, String price, String kind, String created) {
            this.sn = sn;
            this.nxuh = nxuh;
            this.title = title;
            this.price = price;
            this.kind = kind;
            this.created = created;
        }
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    /** Pending phone logins by tmpid: phone, devkey, code. */
    final Map<Integer, String[]> codes = new LinkedHashMap<>();
    /** Weixin accounts from wx_login (openid, unionid, name, icon), by wx_xuh, until a phone login carries it. */
    final Map<String, String[]> weixin = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Master> masters = new LinkedHashMap<>();
    /** Promotion ids handed in with a device key (id_devkey). */
    final Map<String, String> promotions = new LinkedHashMap<>();
    /** Install data of the last openinstall.io link opened in a browser, until an install (init) takes it. */
    com.google.gson.JsonObject installLink;
    /** Vote counts by act + "/" + item. */
    final Map<String, Integer> voteCounts = new LinkedHashMap<>();
    /** Guess-game entries: member nxuh, game nid, codes, order sn. */
    final List<String[]> guesses = new ArrayList<>();
    /** Filter results members shared (to_share), by share key. */
    final Map<String, String[]> shares = new LinkedHashMap<>();
    private final Random random = new Random();
    private int next = 1000;
    /** The app version that ver.xml offers (the versionCode of the newest build). */
    String version = "1";

    BackendState() {
        masters.put("M001", new Master("M001", "Master Zhang"));
        masters.put("M002", new Master("M002", "Master Li"));
        masters.put("M003", new Master("M003", "Master Wang"));
    }

    /** For tests only: makes the member with this phone a paying VIP, or not. */
    public synchronized void setVip(String phone, boolean vip) {
        byPhone(phone).vip = vip;
    }

    /** For tests only: offers a newer app version in ver.xml ("1" is the running build's). */
    public synchronized void publishVersion(String version) {
        this.version = version;
    }

    /** For tests only: gives the member with this phone demand coins. */
    public synchronized void giveCoins(String phone, int coins) {
        byPhone(phone).coins += coins;
    }

    /** The promotion id that id_devkey handed in with this device key, or null. */
    public synchronized String promotion(String devkey) {
        return promotions.get(devkey);
    }

    /** The last phone code made for this phone, as the SMS would have carried it, or null. */
    public synchronized String lastCode(String phone) {
        String code = null;
        for (String[] c : codes.values()) {
            if (c[0].equals(phone)) {
                code = c[2];
            }
        }
        return code;
    }

    /** The member with this phone; created on first use. */
    public synchronized Member byPhone(String phone) {
        for (Member m : members.values()) {
            if (m.cid.equals(phone)) {
                return m;
            }
        }
        Member m = new Member(String.valueOf(members.size() + 1), phone);
        members.put(m.nxuh, m);
        return m;
    }

    /** Makes a 4-digit code for a phone login and returns its tmpid. */
    synchronized int newCode(String phone, String devkey) {
        String code = String.format("%04d", random.nextInt(10000));
        int id = ++next;
        codes.put(id, new String[]{phone, devkey, code});
        BackendStandIn.log("SMS to " + phone + ": your login code is " + code);
        return id;
    }

    /** Checks a code for a tmpid; on success logs the member in with a new token. */
    synchronized Member checkCode(int id, String code) {
        String[] c = codes.get(id);
        if (c == null || !c[2].equals(code)) {
            return null;
        }
        codes.remove(id);
        Member m = byPhone(c[0]);
        m.devkey = c[1];
        m.token = md5(m.nxuh + c[1] + System.nanoTime());
        return m;
    }

    synchronized String serial() {
        return "SN" + System.currentTimeMillis() + (++next);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
