package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 缩水类型下拉菜单 (zhima / ding3 / ding2). The label shows the current choice.
 */
public class PullDownMenuSuoshui extends PullDownMenu {

    private OnClickSuoshuiPullDownMenuListener mListener;

    public PullDownMenuSuoshui(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param title   label shown now
     * @param list    entries, in the order of the positions reported
     * @param showNow true opens the list at once
     */
    public void setData(String title, List<String> list, boolean showNow) {
        setText(title);
        setItems(list);
        if (showNow) {
            showMenu();
        }
    }

    public void setOnClickSuoshuiPullDownMenuListener(OnClickSuoshuiPullDownMenuListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onItemPicked(int position) {
        setText(mItems.get(position));
        if (mListener != null) {
            mListener.onClickSuoshuiPullDownMenu(position);
        }
    }

    public interface OnClickSuoshuiPullDownMenuListener {
        void onClickSuoshuiPullDownMenu(int position);
    }
}
