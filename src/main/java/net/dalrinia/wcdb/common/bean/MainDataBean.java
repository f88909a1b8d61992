package net.dalrinia.wcdb.common.bean;

import java.util.List;

/**
 * Answer of the main.php acts (home page, top-right menu "rmenu", ...): errcode 0 is success,
 * errmsg the message shown; each list belongs to one part of the home page.
 */
public class MainDataBean {
    public int errcode;
    public String errmsg;
    /** Promoter id from the OpenInstall install data. */
    public String id;
    /** Items of the top-right pull-down menu. */
    public List<MenuDataBean> menu_data;
    /** Rotating pictures at the top of the home page. */
    public List<MainPicBean> rotate_data;
    /** Which find buttons to show, by cid. */
    public List<MainFindBean> find_data;
    /** Recommended items (notices). */
    public List<MainTuijianBean> top_data;
    /** Latest draw of each lottery. */
    public List<MainCodeBean> lot_data;
    /** Expert predictions. */
    public List<MainDemandBean> dianbo_data;
    /** Which demand buttons to show, by cid. */
    public List<MainDemandBean> db_pic_data;
    public List<MainTongjiBean> tongji_data;
    public List<MainBbsBean> bbs_data;
    public ElseData else_data;

    public static class MenuDataBean {
        public String ctitle;
        /** Screen to open, handed to AppActJumpLayout.Jump. */
        public String cact;
    }

    public static class MainPicBean {
        public String ctup;
        public String clianj;
        public String capp_act;
        public String nid;
    }

    public static class MainFindBean {
        public String cid;
    }

    public static class MainTuijianBean {
        public String cbiaot;
        public String clianj;
        public String capp_act;
    }

    public static class MainCodeBean {
        public String ctitle;
        public String cqihao;
        public String cday;
        /** The drawn digits. */
        public List<String> cnumber;
    }

    public static class MainDemandBean {
        public String cid;
        public String ma_id;
        public String user_name;
        public String type;
        public String qihao;
        public String cdaima;
        public String cbuy_2;
        public String dfab;
    }

    public static class MainTongjiBean {
        public String csubject;
        public String nalarm;
        public String nqihao;
    }

    public static class MainBbsBean {
        public String subject;
        public String author;
        public String lastpost;
        public String views;
        public String replies;
        public String url;
    }

    public static class ElseData {
        public String alert;
    }
}
