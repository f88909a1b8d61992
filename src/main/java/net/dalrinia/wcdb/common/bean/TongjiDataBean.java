/*
 * Holds counters, string fields and several lists of TongjiData rows; each row keeps int counts
 * nding, ncai and nping with dingFocus and caiFocus flags, which its accessors read and set
 * directly without validation.
 */
package net.dalrinia.wcdb.common.bean;

import java.util.List;

public class TongjiDataBean {
    public int errcode;
    public String errmsg;
    public String qih;
    public List<TongjiData> tj_list;
    public int cai_data;
    public int cai_ok;
    public int ding_data;
    public int ding_ok;
    /**
     * Raw List with no element type, so items come back as Object and need casts where used.
     */
    public List qlist;
    public List qlist_2;
    public List<TongjiData> tjpl3_list;
    public String token_new;
    public List<TongjiData> tongjidata;
    /**
     * Static nested, so rows can be built without an outer TongjiDataBean instance.
     */
    public static class TongjiData{
        public String csubject;
        public String act;
        public String nxuh;
        public String ctitle;
        public String cnumber;
        public String ctype;
        public String nalarm;
        public String nindex;
        public String title;
        public String lockicon;
        public String cout_title;
        public int ncai;
        public int nding;
        public String message;
        public String nqihao;
        public String wcnew;
        public int nping;
        /**
         * Both flags start false on every new row, whatever the counts hold.
         */
        public boolean dingFocus=false;
        public boolean caiFocus=false;

        public boolean isDingFocus() {
            return dingFocus;
        }

        public void setDingFocus(boolean dingFocus) {
            this.dingFocus = dingFocus;
        }

        /**
         * Named DingNum, CaiNum and PingNum, these accessors read and write nding, ncai and nping,
         * so a change here is the public field changing.
         */
        public int getDingNum() {
            return nding;
        }

        public void setDingNum(int ding_num) {
            this.nding = ding_num;
        }
        public boolean isCaiFocus() {
            return caiFocus;
        }

        public void setCaiFocus(boolean caiFocus) {
            this.caiFocus = caiFocus;
        }

        public int getCaiNum() {
            return ncai;
        }

        public void setCaiNum(int num) {
            this.ncai = num;
        }

        public int getPingNum() {
            return nping;
        }

        public void setPingNum(int num) {
            this.nping = num;
        }
    }
}
