/*
 * A ScrollView with no added behaviour; its only constructor takes layout attributes, so it is
 * made by inflation.
 */
package net.dalrinia.wcdb.ui.activitys.huagui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 画规页面的纵向滚动容器, handed to CustomView through setmViewScroll.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
