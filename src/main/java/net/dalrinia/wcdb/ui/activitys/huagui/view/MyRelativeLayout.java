package net.dalrinia.wcdb.ui.activitys.huagui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 文字标注层 over the sketchpad, handed to CustomView through setmViewText.
 */
public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否在画: CustomView passes true when a stroke starts, which ends the editing of any label
     * that has the focus.
     */
    public void isBianji(boolean bianji) {
        View focused = findFocus();
        if (bianji && focused != null) {
            focused.clearFocus();
        }
    }
}
