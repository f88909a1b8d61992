/*
 * Holds one answer as public fields and has no logic; the nested static classes stand for nested
 * objects and for list rows. An act fills only the fields it sends. The others keep Java defaults:
 * null for references and 0 for ints. So if an answer carries no errcode it reads as 0, which is
 * success. Numbers such as prices, counts and flags are mostly kept as text and need parsing
 * before any arithmetic.
 */
package net.dalrinia.wcdb.common.bean;

import java.util.List;

/**
 * Answer of the dianbo.php acts (expert predictions, masters, orders, coins, awards): errcode 0
 * is success, errmsg the message shown; token_new, when sent, replaces the stored token_key.
 */
public class DemandDataBean {
    public int errcode;
    public String errmsg;
    public String token_new;
    /** Demand page: top-right menu, filter menus, icons, advert, rolling notice. */
    public List<DemandMenuBean> menu_data;
    /**
     * menu_data, menu_type, menu_hitsort and menu_master share one row type, so an item's meaning
     * comes from the list it sits in.
     */
    public List<DemandMenuBean> menu_type;
    public List<DemandMenuBean> menu_hitsort;
    public List<DemandMenuBean> menu_master;
    public List<DemandIconBean> icon_data;
    public List<DemandAdBean> ad_data;
    public String nscroll;
    public ElseData else_data;
    /** Prediction lists. */
    public List<DemandInfoBean> code_data;
    public List<DemandInfoBean> master_list;
    public List<DemandInfoBean> mylist_data;
    public List<DemandInfoBean> myall_data;
    public List<DemandInfoBean> mymaster_data;
    /** One prediction and whether it must be bought ("1") or can be viewed ("0"). */
    public DemandInfoBean mess_data;
    /**
     * nbuy is text, so compare it as a string ("1" or "0"). A null value means the act did not
     * send it.
     */
    public String nbuy;
    public PicData pic_data;
    /** The member's coin balance. */
    public String ndianbd;
    /** A master's home page. */
    public MasterData master_data;
    public String ncare;
    public String ctitle;
    /** The member's master registration. */
    public String nbind;
    public String cmaster_name;
    public String photo;
    public String info;
    public String xingji;
    public String reg_mess;
    public String cmess;
    public String cEndMess;
    /** A purchase: price, period, order and payment page. */
    public String nprice;
    public MonthData month_data;
    public String ntype;
    public BuyData buy_data;
    /**
     * Unlike the other answer beans, list_data here is a single object, not a list.
     */
    public ListData list_data;
    public String pay_url;
    /** Reward amounts; a raw List, each element shown as text. */
    public List reward_data;
    public String cpic;
    /** Awards of an order. */
    public AwardData award_data;
    public String award_mess;
    public String cok_mess;
    /** Trade records. */
    public List<DemandPayrecorBean> order_data;
    public List<DemandPayrecorBean> amount_data;
    /** Master cash. */
    public CashData cash_data;
    public String alert_mess;
    public String cash_mess;

    public static class DemandMenuBean {
        public String ctitle;
        public String cact;
        public String ctype;
    }

    public static class DemandIconBean {
        public String cid;
    }

    public static class DemandAdBean {
        public String ctup;
    }

    public static class ElseData {
        public String alert;
        public String roll_title;
        public String roll_url;
    }

    /** A prediction, a master in a list or a rank row. */
    public static class DemandInfoBean {
        public String nxuh;
        public String ma_id;
        public String user_name;
        public String mashi_name;
        public String ncai;
        public String type;
        public String qihao;
        public String cqihao2;
        public String cdaima;
        public String message;
        public String nprice;
        public String cbuy_2;
        public String dfab;
        public String dend;
        public String corder_sn;
        public String nindex;
        public String jifen;
        public String ctitle;
        public String cleix;
        public String xingji;
        public String cmore;
        public String zhong;
        public String more;
        public String cshuom;
        public String celse;
        public String callshuom;
        public String callelse;
    }

    public static class PicData {
        public String all_pic;
        public String month_pic;
        public String warn_pic;
    }

    public static class MasterData {
        public String mashi_name;
        public String cphoto;
        public String ctitle;
        public String cinfo;
        public String xingji;
        public String ncare;
    }

    public static class MonthData {
        public String dbegin;
        public String dend;
    }

    public static class BuyData {
        public String corder_sn;
        public String cid_user;
    }

    public static class ListData {
        public String corder_sn;
        public String cdaima;
        public String nprice;
        public String dpost;
        public String dend;
        public String cExplain;
        public String cElse;
    }

    public static class AwardData {
        public String ctitle;
        /**
         * naward and nused are the only int fields among the nested classes. When they are missing
         * they read as 0, not null.
         */
        public int naward;
        public int nused;
        public String cmy;
        public String cmy_pic;
        public String crule;
        public String crule_pic;
        public String cbtn_pic;
    }

    /**
     * Row type of both order_data and amount_data. Amounts and dates are text, and a field a list
     * does not send stays null.
     */
    public static class DemandPayrecorBean {
        public String nindex;
        public String ctitle;
        public String ctype;
        public String corder_sn;
        public String namount;
        public String ntotal_cash;
        public String dfab;
        public String dpay;
    }

    /**
     * Every amount here is text. A sum or comparison needs parsing first, and an amount not sent
     * is null.
     */
    public static class CashData {
        public String amount;
        public String cash_amount;
        public String middle_amount;
        public String month_amount;
        public String reward_amount;
        public String sale_amount;
        public String topten_amount;
        public String napp_month_amount;
        public String napp_reward_amount;
        public String napp_sale_amount;
        public String napp_topten_amount;
        public String npl3_month_amount;
        public String npl3_reward_amount;
        public String npl3_sale_amount;
        public String npl3_topten_amount;
    }
}
