package net.dalrinia.wcdb.common.bean;

import java.util.List;

/**
 * Answer of the member acts (login, profile, coupons, VIP prices, coins, help, ...): errcode 0 is
 * success, errmsg the message shown; token_new, when sent, replaces the stored token_key.
 */
public class MemberDataBean {
    public int errcode;
    public String errmsg;
    public String token_new;
    /** Login: the member's signing token, push tag, and the temporary id for the code check. */
    public String token_key;
    public String vip_alias;
    public int tmpid;
    public UserData user_data;
    /** Coupons, pay records. */
    public List<ListData> list_data;
    /** Help topics. */
    public List<MemberHelpData> listdata;
    /** VIP plans. */
    public List<VipData> vipdata;
    /** Coin packages and balance. */
    public List<FillData> filldata;
    public String ndianbd;
    public OrderData order_data;
    public String pay_url;
    public String msg_data;
    public String success_msg;
    /** Member page: texts of its rows, service contacts and VIP badge. */
    public String vip_logo;
    public String phone;
    public String qq;
    public String weixin;
    public String wx_service;
    public String help;
    public String system_set;
    public String advise;
    public String about;
    public String version;
    /** Invitation share: page url, picture, title and text. */
    public String curl;
    public String cimg_share;
    public String ctitle;
    public String cmess;
    public ShareData cshare;

    public static class UserData {
        public String nxuh;
        public String cid;
        public String cname;
        /** "0" male, "1" female. */
        public String nsex;
        public String cphoto;
        public String vip_alias;
        public int nnew;
        public String copenid;
        public String cunionid;
        public String cwx_icon;
        public String cwx_nick;
    }

    public static class ListData {
        public String nxuh;
        public int nindex;
        public String ctitle;
        public String cexplain;
        public String nprice;
        public String cpic;
        public String cbg_pic;
        public String dget;
        public String dexpire;
        public String cpay;
    }

    public static class MemberHelpData {
        public String title;
        public String url;
    }

    public static class VipData {
        public String ctitle;
        public String nprice;
        public String ndiscount;
        public String cexplain;
    }

    public static class FillData {
        public String nprice;
    }

    public static class OrderData {
        public String corder_sn;
        public String cid_user;
    }

    public static class ShareData {
        public String ctitle;
        public String cmess;
        public String ctourl;
    }
}
