/*
 * Carries a response-style record of public string and int fields, two lists of nested
 * suoshuiListBean entries and one suoshuiAdBean; callers read and write fields directly or through
 * the few accessor pairs, which only get or set the matching field with no checks.
 */
package net.dalrinia.wcdb.common.bean;

import java.util.List;

public class SuoshuiDataBean {
    public String zushu;
    public String title;
    public String lockicon;
    public String savetime;
    public String savename;
    public String savepath;
    public String ncount;
    public String cmess;
    public String errmsg;
    public int errcode;
    public int count;
    /**
     * Unassigned list fields stay null, so readers must check before iterating.
     */
    public List<suoshuiListBean> lishi_data;
    public List<suoshuiListBean> suo_list;
    public String mid;
    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing SuoshuiDataBean
     * and can only be created through one.
     */
    public class suoshuiListBean{
        public String cact;
        public String cact_title;
        public String ccode;
        public String cmenu;
        public String ctitle;
        public String ncount;
        public int nindex;
    }
    public class suoshuiAdBean{
        public String img;
        public String url;
    }
    public String act_key;
    public String act_url;
    public suoshuiAdBean adlist;
    public String code;
    public String share;
    public String token_new;
    public String gettitle() {
        return title;
    }
    public void settitle(String s) {
        title=s;
    }
    public String getZushu() {
        return zushu;
    }
    public void setZushu(String s) {
        zushu=s;
    }
    public String getSavetime() {
        return savetime;
    }
    public void setSavetime(String s) {
        savetime=s;
    }
    public String getSavename() {
        return savename;
    }
    public void setSavename(String s) {
        savename=s;
    }
    public String getSavepath() {
        return savepath;
    }
    public void setSavepath(String s) {
        savepath=s;
    }
    public String getMid() {
        return mid;
    }
    public void setMid(String s) {
        mid=s;
    }
}
