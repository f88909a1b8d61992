/*
 * A second ScrollView with no added behaviour, built only through the layout-attribute
 * constructor.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 画规页面的第二个滚动容器.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
