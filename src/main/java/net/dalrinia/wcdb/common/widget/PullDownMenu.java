package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;

/**
 * Base of the pull-down menus: a label that, when tapped, lists its entries in a popup below
 * itself. Picking an entry closes the popup and hands its position to {@link #onItemPicked}.
 */
abstract class PullDownMenu extends TextView {

    /** 菜单项文字 */
    protected List<String> mItems = new ArrayList<>();

    private PopupWindow mPopupWindow;

    PullDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    /**
     * Replaces the entries; the positions later reported index this list.
     */
    protected void setItems(List<String> items) {
        mItems = items;
    }

    /**
     * 弹出菜单. Does nothing while there are no entries.
     */
    protected void showMenu() {
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        ListView listView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.pull_down_menu_list, null);
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.pull_down_menu_item, mItems));
        mPopupWindow = new PopupWindow(listView, Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels / 3),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                onItemPicked(position);
            }
        });
        mPopupWindow.showAsDropDown(this);
    }

    /**
     * 菜单项点击, position in the list last given to {@link #setItems}.
     */
    protected abstract void onItemPicked(int position);
}
