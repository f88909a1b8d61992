/*
 * Serializable record of one piece of text: integer x and y position, a float size, a type code
 * and the string content, held in public fields.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.bean;

import java.io.Serializable;

public class TextViewData implements Serializable {

    public static final long serialVersionUID = -2262755099572284551L;


    public TextViewData(int x, int y, float size, int type, String content) {
        super();
        this.x = x;
        this.y = y;
        this.size = size;
        this.type = type;
        this.content = content;
    }

    public int x;
    public int y;
    public float size;
    public int type;
    public String content;



}
