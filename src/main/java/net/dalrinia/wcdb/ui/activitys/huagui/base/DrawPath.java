/*
 * Plain holder pairing four Path objects with the Paint used for each: a main path plus separate
 * start, start-to-end and end segments. It only stores and returns references, so every field is
 * null until its setter is called, and callers share the very Path and Paint instances they passed
 * in.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.base;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawPath {

    private Path path;
    private Paint paint;

    /**
     * Each segment path is kept with its own Paint, so the start, middle and end pieces may carry
     * different colors or widths.
     */
    private Path startpath;
    private Paint startPaint;

    private Path stratToEndPath;
    private Paint startToEndPaint;

    private Path endPath;
    private Paint endPaint;


    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setStartpath(Path startpath) {
        this.startpath = startpath;
    }

    public void setStartPaint(Paint startPaint) {
        this.startPaint = startPaint;
    }

    public void setStratToEndPath(Path stratToEndPath) {
        this.stratToEndPath = stratToEndPath;
    }

    public void setStartToEndPaint(Paint startToEndPaint) {
        this.startToEndPaint = startToEndPaint;
    }

    public void setEndPath(Path endPath) {
        this.endPath = endPath;
    }

    public void setEndPaint(Paint endPaint) {
        this.endPaint = endPaint;
    }

    public Path getStartpath() {
        return startpath;
    }

    public Paint getStartPaint() {
        return startPaint;
    }

    public Path getStratToEndPath() {
        return stratToEndPath;
    }

    public Paint getStartToEndPaint() {
        return startToEndPaint;
    }

    public Path getEndPath() {
        return endPath;
    }

    public Paint getEndPaint() {
        return endPaint;
    }
}
