package net.dalrinia.wcdb.ui.activitys.huagui.i;

import android.graphics.Paint;

/**
 * Implementations build the Paint from a stroke width, a color string and a style.
 */
public interface BasePaint {
    /**
     * 如果实现此接口，那么返回的对象，将会被用来设置进入pathmeasure去，设置相应的性状，但是原来的将会继承
     * 现在这是默认实现，一开始将会初始化成下面的类型，如果需要使用自己的修改和修饰，那么实现此接口
     *
     * @param strwith   大小
     * @param colorRgb  色彩值
     * @param painStyle 风格
     * @return 返回你要的样式，更或者你自己的样式，这里是默认实现
     */
    public Paint getPaint(float strwith, String colorRgb, Paint.Style painStyle);
}
