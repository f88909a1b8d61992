/*
 * Sketchpad shape contract: the view forwards touch down, move and up, then calls draw to render.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.i;

import android.graphics.Canvas;

/**
 * 画图接口
 */
public interface ISketchpadDraw {
    /**
     * 画
     */
    void draw(Canvas canvas);

    /**
     * 判断是否已经被画
     */
    boolean hasDraw();


    //以下事件：由控件对应事件分发
    void touchDown(float x, float y);
    void touchMove(float x, float y);
    void touchUp(float x, float y);

}
