/*
 * Serializable record of one small mark: position, size, a minOrMax flag, a style code and an
 * index, held in public fields filled by the constructor.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.bean;

import java.io.Serializable;

public class SignData implements Serializable {

    public static final long serialVersionUID = -2262755099572284491L;

    public SignData(float x, float y, float size, boolean minOrMax, int style,int index) {
        super();
        this.x = x;
        this.y = y;
        this.size = size;
        this.minOrMax = minOrMax;
        this.style = style;
        this.index = index;
    }

    public float x;
    public float y;
    public float size;
    public boolean minOrMax;
    public int style;
    public int index;

}
