/*
 * Holds an errcode, errmsg and one nested startdata record of four public string fields.
 */
package net.dalrinia.wcdb.common.bean;

public class WelcomePicLoadBean {
    public int errcode;
    public String errmsg;
    public WelcomePicBean startdata;

    public class WelcomePicBean {
        public String nxuh;
        public String ctup;
        public String clianj;
        public String capp_act;
    }
}
