package net.dalrinia.wcdb.ui.activitys.huagui.i;

/**
 * 撤销重做接口
 * 通过此接口封装undo，redo时需要的数据，
 * 在回滚和前进的时候，直接调用用这些封装的数据或操作对象
 */
public interface IUndoRedoCommand {

    /**
     * 是否可以撤销
     */
    boolean canUndo();

    /**
     * 是否可以恢复
     */
    boolean canRedo();

    /**
     * 撤销
     */
    void undo();

    /**
     * 恢复
     */
    void redo();

    /**
     * 当前命令被从撤销栈移除
     */
    void onDeleteFromUndoStack();

    /**
     * 当前命令被从恢复栈移除
     */
    void onDeleteFromRedoStack();
}
