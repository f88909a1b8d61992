package net.dalrinia.wcdb.ui.activitys.xuanma;

import java.util.List;

/**
 * Answer of plugin_guess_listcode.php: the codes a player may pick in the code-guessing game.
 */
public class DataBean {

    private List<CodeArrayBean> code_array;

    public List<CodeArrayBean> getCode_array() {
        return code_array;
    }

    /**
     * One code of the grid; bgcol is its state: "1" free, "3" picked (others as the server
     * sends them).
     */
    public static class CodeArrayBean {
        private String code;
        private String bgcol;

        public String getCode() {
            return code;
        }

        public String getBgcol() {
            return bgcol;
        }

        public void setBgcol(String bgcol) {
            this.bgcol = bgcol;
        }
    }
}
