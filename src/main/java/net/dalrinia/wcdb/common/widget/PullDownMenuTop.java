package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;

/**
 * 右上角下拉菜单 of the head bars. It lists the ctitle of each entry of the "rmenu" answer
 * (menu_data) and reports the picked position, which indexes that same list.
 */
public class PullDownMenuTop extends PullDownMenu {

    private OnClickPullDownMenuListener mListener;

    public PullDownMenuTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText(R.string.pull_down_menu_top);
        }
    }

    /**
     * 设置菜单数据 from MainDataBean.menu_data.
     */
    public void setData(List<MainDataBean.MenuDataBean> list) {
        List<String> items = new ArrayList<>();
        for (MainDataBean.MenuDataBean bean : list) {
            items.add(bean.ctitle);
        }
        setItems(items);
    }

    /**
     * 设置菜单数据 from DemandDataBean.menu_data.
     */
    public void setData2(List<DemandDataBean.DemandMenuBean> list) {
        List<String> items = new ArrayList<>();
        for (DemandDataBean.DemandMenuBean bean : list) {
            items.add(bean.ctitle);
        }
        setItems(items);
    }

    public void setOnClickPullDownMenuListener(OnClickPullDownMenuListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onItemPicked(int position) {
        if (mListener != null) {
            mListener.onClickPullDownMenu(position);
        }
    }

    public interface OnClickPullDownMenuListener {
        void onClickPullDownMenu(int position);
    }
}
