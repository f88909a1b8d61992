package net.dalrinia.wcdb.common.bean;

import java.util.List;

/**
 * Answer of the code-guessing acts (guess, guess_join, guess_rule, guess_pay, guess_orderlist,
 * ...): errcode 0 is success, errmsg the message shown.
 */
public class ActivitiesBean {
    public int errcode;
    public String errmsg;
    public GuessData guess_data;
    public String ruletext;
    /** The joined code line and what it costs. */
    public String codeline;
    public String codemess;
    public String ncount;
    public String nfirst;
    /** The order made for it. */
    public int orderid;
    public String order_sn;
    /** Join records. */
    public List<ListData> list_data;

    public static class GuessData {
        public String ctitle;
        public String curl;
    }

    public static class ListData {
        /** Order id as text. */
        public String nxuh;
        public int nindex;
        public String ctitle;
        public String cline;
        public String nprice;
        public String cpay;
        public String corder_sn;
    }
}
