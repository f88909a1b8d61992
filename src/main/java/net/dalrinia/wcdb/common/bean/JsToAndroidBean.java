package net.dalrinia.wcdb.common.bean;

/**
 * JSON that a web page hands to the app through the JavaScript bridge: what to open (ntype, nid),
 * an order (sn), a lottery (ncai) and a prediction (cdaima).
 */
public class JsToAndroidBean {
    public String ntype;
    public String nid;
    public String sn;
    public String ncai;
    public String cdaima;
}
