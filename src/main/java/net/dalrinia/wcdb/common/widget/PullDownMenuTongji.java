package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计期数下拉菜单. The label shows the current period.
 */
public class PullDownMenuTongji extends PullDownMenu {

    private OnClickTongjiPullDownMenuListener mListener;

    public PullDownMenuTongji(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param title   label shown now
     * @param list    periods (qlist_2), any element type, shown as text
     * @param showNow true opens the list at once
     */
    public void setData(String title, List<?> list, boolean showNow) {
        setText(title);
        List<String> items = new ArrayList<>();
        for (Object item : list) {
            items.add(String.valueOf(item));
        }
        setItems(items);
        if (showNow) {
            showMenu();
        }
    }

    public void setOnClickTongjiPullDownMenuListener(OnClickTongjiPullDownMenuListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onItemPicked(int position) {
        setText(mItems.get(position));
        if (mListener != null) {
            mListener.onClickTongjiPullDownMenu(position);
        }
    }

    public interface OnClickTongjiPullDownMenuListener {
        void onClickTongjiPullDownMenu(int position);
    }
}
