package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 点播首页下拉菜单 (type_search / hitsort / master). Each menu carries its list type, which it
 * hands back with the picked position.
 */
public class PullDownMenuDemand extends PullDownMenu {

    private String mListType;
    private OnClickDemandPullDownMenuListener mListener;

    public PullDownMenuDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param title    label shown now
     * @param list     entries, in the order of the positions reported
     * @param listType handed back with every pick
     * @param showNow  true opens the list at once
     */
    public void setData(String title, List<String> list, String listType, boolean showNow) {
        setText(title);
        setItems(list);
        mListType = listType;
        if (showNow) {
            showMenu();
        }
    }

    public void setOnClickDemandPullDownMenuListener(OnClickDemandPullDownMenuListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onItemPicked(int position) {
        setText(mItems.get(position));
        if (mListener != null) {
            mListener.onClickDemandPullDownMenu(position, mListType);
        }
    }

    public interface OnClickDemandPullDownMenuListener {
        void onClickDemandPullDownMenu(int position, String stringListType);
    }
}
