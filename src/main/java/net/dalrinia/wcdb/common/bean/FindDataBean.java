package net.dalrinia.wcdb.common.bean;

import java.util.List;

/**
 * Answer of the find acts (find page, draw results, news, caiban sorts, activities): errcode 0
 * is success, errmsg the message shown.
 */
public class FindDataBean {
    public int errcode;
    public String errmsg;
    /** Find page: the banner picture and the suoshui icon. */
    public List<FindTopBean> top_data;
    public IconList icon_list;
    /** Latest draw of each lottery. */
    public List<FindCodeBean> kj_data;
    /** News lists and one news item's picture and page. */
    public List<FindNewsBean> nanguo_data;
    public List<FindNewsBean> tequ_data;
    public String img_data;
    public String url_data;
    /** Caiban sorts; resultcode is a number as text. */
    public String resultcode;
    public List<FindCaibanBean> data;
    public List<FindActivitiesBean> active_data;

    public static class FindTopBean {
        public String cbiaot;
        public String clianj;
        public String ctup;
        public String capp_act;
    }

    public static class IconList {
        public String suo;
    }

    public static class FindCodeBean {
        /** "qxc", "pl3", "pl5", ... */
        public String type;
        public String title;
        public String logo;
        public String qih;
        public String date;
        /** The drawn digits. */
        public List<String> code;
    }

    public static class FindNewsBean {
        public String nxuh;
        public String cbiaot;
    }

    public static class FindCaibanBean {
        private String name;
        private String number;
        private String code;
        private String url;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class FindActivitiesBean {
        public String cbiaot;
        public String cshuom;
        public String ctup;
        public String clianj;
        public String nguessid;
    }
}
