/*
 * Serializable snapshot of a sketch pad: the undo, redo and removed stacks of drawn items, small
 * marks, color-block integers and text entries. Getters return the stored lists themselves rather
 * than copies, and setters keep the reference they are passed, so changes made through either
 * affect this bean. Every list starts empty, not null.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.ui.activitys.huagui.i.ISketchpadDraw;

public class SketchPadBean implements Serializable {

    private static final long serialVersionUID = -3766911635445532374L;
    /**
     * Serializing the bean also serializes each element of these lists, so every ISketchpadDraw
     * stored here must be Serializable at runtime, as CurveCtl is, or writeObject throws
     * NotSerializableException.
     */
    private ArrayList<ISketchpadDraw> m_undoStack = new ArrayList<>();// 撤销堆栈
    private ArrayList<ISketchpadDraw> m_redoStack = new ArrayList<>();  // 恢复堆栈
    private ArrayList<ISketchpadDraw> m_removedStack = new ArrayList<>();// 移除第一个undo栈中未画就需移除的元素的堆栈
    private ArrayList<SignData> mySign=new ArrayList<>();  // 小标记
    private List<Integer> misBg=new ArrayList<>();  // 色块集合
    private List<TextViewData> textViewDatas=new ArrayList<>();

    public List<TextViewData> getTextViewDatas() {
        return textViewDatas;
    }

    public void setTextViewDatas(List<TextViewData> textViewDatas) {
        this.textViewDatas = textViewDatas;
    }

    public List<Integer> getMisBg() {
        return misBg;
    }

    public void setMisBg(List<Integer> misBg) {
        this.misBg = misBg;
    }

    public ArrayList<SignData> getMySign() {
        return mySign;
    }

    public void setMySign(ArrayList<SignData> mySign) {
        this.mySign = mySign;
    }

    public ArrayList<ISketchpadDraw> getM_undoStack() {
        return m_undoStack;
    }

    public void setM_undoStack(ArrayList<ISketchpadDraw> m_undoStack) {
        this.m_undoStack = m_undoStack;
    }

    public ArrayList<ISketchpadDraw> getM_redoStack() {
        return m_redoStack;
    }

    public void setM_redoStack(ArrayList<ISketchpadDraw> m_redoStack) {
        this.m_redoStack = m_redoStack;
    }

    public ArrayList<ISketchpadDraw> getM_removedStack() {
        return m_removedStack;
    }

    public void setM_removedStack(ArrayList<ISketchpadDraw> m_removedStack) {
        this.m_removedStack = m_removedStack;
    }

    /**
     * Prints every collection via ArrayList.toString, which in turn calls toString on each
     * element.
     */
    @Override
    public String toString() {
        return "SketchPadBean{" +
                "m_undoStack=" + m_undoStack +
                ", m_redoStack=" + m_redoStack +
                ", m_removedStack=" + m_removedStack +
                ", mySign=" + mySign +
                ", misBg=" + misBg +
                ", textViewDatas=" + textViewDatas +
                '}';
    }
}
