/*
 * A ListView with pull-to-refresh and load-more: a header whose refresh part is hidden by negative
 * top padding and a footer hidden the same way. onTouchEvent drags the header padding, with
 * growing resistance, and moves between pull and release states; lifting in the release state
 * enters refreshing and calls OnRefreshListener.onRefreshing. onScrollStateChanged reveals the
 * footer at the list end and calls onLoadMore. The caller must then call setRefreshFinish, which
 * hides the header or footer again; mHeaderCurrentState and isLoadMore decide which. refreshUI
 * redraws the arrow, progress bar and text for each state.
 */
package net.dalrinia.wcdb.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.constants.Constant;

/**
 * 自定义特殊效果的ListView
 */
public class RefreshListView extends ListView implements
        AbsListView.OnScrollListener {
    @SuppressWarnings("unused")
    private static final String TAG = "RefreshListView";

    /**
     * 头布局的高度
     */
    private int mRefreshHeaderHeight;

    /**
     * 脚布局的高度
     */
    private int mRefreshFooterHeight;

    /**
     * 头布局中的刷新部分
     */
    private View mRefreshHeaderView;

    /**
     * 整个底部View
     */
    private View mFooterLayout;

    /**
     * 可根据需要自定义的View
     */
    private View mCustomHeaderView;

    /**
     * 下拉刷新过程中的箭头
     */
    private ImageView mHeaderIvArrow;

    /**
     * 加载更多过程中的进度条
     */
    private ProgressBar mFooterProgressBar;

    /**
     * 下拉刷新过程中的进度条
     */
    private ProgressBar mHeaderProgressBar;

    /**
     * 加载更多时显示的文字信息
     */
    private TextView mFooterTvState;

    /**
     * 下拉刷新时显示的文字信息
     */
    private TextView mHeaderTvState;

    /**
     * 显示上次刷新的时间
     */
    private TextView mHeaderTvTime;

    /**
     * 箭头转回朝下的动画效果
     */
    private RotateAnimation up2DownAnimation;

    /**
     * 箭头转为朝上的动画效果
     */
    private RotateAnimation down2UpAnimation;

    /**
     * 刷新和加载更多的监听
     */
    private OnRefreshListener mListener;

    /**
     * 按下时 Y坐标的值
     */
    private int mDownY;

    /**
     * 自动刷新的时候, 延迟结束刷新的处理
     */
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that built the view; setAutoRefresh posts message 4
        // here to end its refresh after a delay.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 4:
                    // 调用公共的刷新完成逻辑
                    setRefreshFinish();
                    break;
            }
        }

        ;
    };

    /**
     * 当前头布局的状态 0 下拉 1 释放刷新 2 正在刷新 3 刷新完成
     */
    private int mHeaderCurrentState = Constant.STATE_PULL_DOWN_REFRESH;

    /**
     * 当前下拉刷新状态, 等同于Layout的PaddingTop的数值
     */
    private int mCurrentPaddingTop;

    /**
     * 头布局的上最后一次刷新的时间
     */
    private LinearLayout mHeaderLayoutTime;

    /**
     * 头布局的布局文件
     */
    private LinearLayout mHeaderLayout;

    /**
     * 上次刷新的时间
     */
    private Calendar LastRefreshTime;

    /**
     * 是否正在加载更多
     */
    private boolean isLoadMore;

    /**
     * 是否已经没有更多数据
     */
    private boolean noMore;

    public RefreshListView(Context context) {
        super(context);
        // The header is built first so it sits above the list rows, then the footer, which also
        // registers this view as its own scroll listener.
        initHeaderLayout();
        initFooterLayout();
        initAnimation();
    }

    /**
     * 这个对象是从xml中进行初始化的时候调用的
     */
    public RefreshListView(Context context, AttributeSet attr) {
        super(context, attr);
        initHeaderLayout();
        initFooterLayout();
        initAnimation();
    }

    /**
     * 初始化刷新的动画效果
     */
    @SuppressWarnings("deprecation")
    private void initAnimation() {
        // Turns the arrow from down to up about its center in 300 ms; fill-after keeps it flipped
        // once the animation ends.
        down2UpAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        down2UpAnimation.setDuration(300);
        down2UpAnimation.setFillAfter(true); // 切换完动画之后停在现在的状态

        // Rotates from -180 back to 0, the reverse of down2UpAnimation, so the arrow returns to
        // pointing down.
        up2DownAnimation = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        up2DownAnimation.setDuration(300);
        up2DownAnimation.setFillAfter(true); // 切换完动画之后停在现在的状态
    }

    /**
     * 初始化头布局
     */
    private void initHeaderLayout() {
        // Starting time for the elapsed-time text; it is reset whenever a refresh finishes.
        LastRefreshTime = Calendar.getInstance();// 获取一个日历对象
        mHeaderLayout = (LinearLayout) View.inflate(getContext(),
                R.layout.refresh_header_layout, null);
        mRefreshHeaderView = mHeaderLayout
                .findViewById(R.id.refresh_header_refresh_rl);
        mHeaderIvArrow = mHeaderLayout
                .findViewById(R.id.refresh_header_arrow_iv);
        mHeaderProgressBar = mHeaderLayout
                .findViewById(R.id.refresh_header_pb);
        mHeaderTvState = mHeaderLayout
                .findViewById(R.id.refresh_header_state_tv);
        mHeaderTvTime = mHeaderLayout
                .findViewById(R.id.refresh_header_time);
        mHeaderLayoutTime = mHeaderLayout
                .findViewById(R.id.refresh_header_time_layout);
        addHeaderView(mHeaderLayout); // 设置在listview的上方

        // 测量刷新部分的高度
        mRefreshHeaderView.measure(0, 0);
        mRefreshHeaderHeight = mRefreshHeaderView.getMeasuredHeight();

        // 通过负的Padding把刷新部分隐藏起来
        mHeaderLayout.setPadding(0, -mRefreshHeaderHeight, 0, 0);
        mCurrentPaddingTop = -mRefreshHeaderHeight;
    }

    /**
     * 初始化底部脚布局
     */
    private void initFooterLayout() {
        // Measured and hidden like the header; onScrollStateChanged sets its padding to 0 to show
        // it.
        mFooterLayout = View.inflate(getContext(),
                R.layout.refresh_footer_layout, null);
        mFooterProgressBar = mFooterLayout
                .findViewById(R.id.refresh_footer_pb);
        mFooterTvState = mFooterLayout
                .findViewById(R.id.refresh_footer_state_tv);
        addFooterView(mFooterLayout);
        mFooterLayout.measure(0, 0);
        // 拿到脚布局的高度
        mRefreshFooterHeight = mFooterLayout.getMeasuredHeight();
        // 通过负的Padding把脚布局隐藏起来
        mFooterLayout.setPadding(0, -mRefreshFooterHeight, 0, 0);
        setOnScrollListener(this); //设置滑动的监听
    }

    /**
     * 添加自定义View
     *
     * @param headerView
     */
    public void addCustomHeaderView(View headerView) {
        // The view is appended to mHeaderLayout below the refresh part; onTouchEvent compares its
        // window position with the list's to decide if pulling is allowed.
        mCustomHeaderView = headerView;
        mHeaderLayout.addView(headerView);
    }

    /**
     * 设置上次刷新数据的时间
     */
    private void setLastRefreshTimeText() {
        // Shows the largest whole unit of elapsed time; for 5,400,000 ms days is 0, hour is 1 and
        // min is 90, so the text is "1小时". Under one minute, the text is left unchanged.
        mHeaderLayoutTime.setVisibility(View.VISIBLE);
        // 创建时间对象
        Calendar NowTime = Calendar.getInstance();
        // 获取两个时间之间的时间差值
        long l = NowTime.getTimeInMillis() - LastRefreshTime.getTimeInMillis();
        int days = new Long(l / (1000 * 60 * 60 * 24)).intValue(); // 天
        int hour = new Long(l / (1000 * 60 * 60)).intValue(); // 小时
        int min = new Long(l / (1000 * 60)).intValue(); // 分钟
        if (days != 0) {
            mHeaderTvTime.setText(days + "天");
        } else if (hour != 0) {
            mHeaderTvTime.setText(hour + "小时");
        } else if (min != 0) {
            mHeaderTvTime.setText(min + "分钟");
        }

    }

    /**
     * 1. 按下 记录开始的坐标 2. 移动 根据滑动的距离改变头布局的Padding, 并切换下拉/释放刷新状态
     * 3. 抬起 处于释放刷新状态时切换为正在刷新, 否则回卷到隐藏的位置 (负的头布局的高度)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: // 按下时, 记录Y坐标
                mDownY = (int) ev.getY();
                break;
            // A move with no pull-down at the top falls through to the default ListView scrolling.
            case MotionEvent.ACTION_MOVE: // 如果是正在刷新, 就不去处理了
                int moveY = (int) ev.getY();
                int diffY = moveY - mDownY; // 滑动的差值

                if (mHeaderCurrentState == Constant.STATE_HEADER_REFRESHING) {
                    break;
                }
                // If the custom header's top is above the list's top in the window, it has been
                // scrolled partly out, so the gesture is a plain scroll, not a pull.
                if (mCustomHeaderView != null) {
                    int[] lliwTemp = new int[2];
                    getLocationInWindow(lliwTemp);
                    int[] hliw = new int[2];
                    mCustomHeaderView.getLocationInWindow(hliw);
                    if (hliw[1] < lliwTemp[1]) {
                        // 如果自定义头部View已经滑出列表顶部, 就不执行下拉刷新的操作
                        return super.onTouchEvent(ev);
                    }
                }

                // The pull begins only when the first item (the header) is visible and the finger
                // is below where it went down.
                if (getFirstVisiblePosition() == 0 && diffY > 0) {
                    setLastRefreshTimeText(); // 拉动的时候显示刷新时间
                    // 拉得越远, 阻力越大
                    if (moveY < 500) {
                        mCurrentPaddingTop = (diffY / 2) - mRefreshHeaderHeight;
                    } else if (moveY >= 500 && moveY < 1000) {
                        mCurrentPaddingTop = 250 + (diffY - 500) / 3
                                - mRefreshHeaderHeight;
                    } else if (moveY >= 1000 && moveY < 1500) {
                        mCurrentPaddingTop = 416 + (diffY - 1000) / 4
                                - mRefreshHeaderHeight;
                    } else {
                        mCurrentPaddingTop = 541 + (diffY - 1500) / 5
                                - mRefreshHeaderHeight;
                    }

                    mHeaderLayout.setPadding(0, mCurrentPaddingTop, 0, 0);
                    // The state and the UI change only when the threshold is crossed, so the arrow
                    // animation starts once per crossing, not on every move event.
                    if (mCurrentPaddingTop < 0 && mHeaderCurrentState != Constant.STATE_PULL_DOWN_REFRESH) {
                        // 刷新部分还没有完全拉出来, 回到下拉状态
                        mHeaderCurrentState = Constant.STATE_PULL_DOWN_REFRESH;
                        refreshUI();
                    } else if (mCurrentPaddingTop >= 0
                            && mHeaderCurrentState != Constant.STATE_HEADER_REFRESH) {
                        mHeaderCurrentState = Constant.STATE_HEADER_REFRESH;
                        refreshUI();
                    }
                    // Consuming the event stops the list from scrolling its rows while the header
                    // is being dragged.
                    return true; // 返回true的话, 就自己消费这个事件
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = 0;
                // 松开时处于释放刷新状态, 就开始刷新
                if (mHeaderCurrentState == Constant.STATE_HEADER_REFRESH) {
                    // The header animates from its dragged padding down to 0, so only the refresh
                    // part stays in view while refreshing.
                    doHeaderAnimation(mCurrentPaddingTop, 0);
                    mHeaderCurrentState = Constant.STATE_HEADER_REFRESHING;
                    refreshUI();
                    if (mListener != null) {
                        mListener.onRefreshing();
                    }
                }
                // Also reached when the pull was too short, so the header slides back to hidden.
                // After a release into refreshing, the state is no longer pull-down and this
                // branch is skipped.
                if (mHeaderCurrentState == Constant.STATE_PULL_DOWN_REFRESH) {
                    doHeaderAnimation(mCurrentPaddingTop, -mRefreshHeaderHeight);
                    mCurrentPaddingTop = -mRefreshHeaderHeight;
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 执行自动刷新的效果
     */
    public void setAutoRefresh() {
        // The state is set first so a drag during the animation is ignored by onTouchEvent.
        mHeaderCurrentState = Constant.STATE_HEADER_REFRESHING;
        refreshUI();
        doHeaderAnimation(-mRefreshHeaderHeight, 0);
        // 通知调用部分去刷新数据
        if (mListener != null) {
            mListener.onRefreshing();
        }
        // The handler's message 4 calls setRefreshFinish() 500 ms later whether or not the
        // listener has finished loading.
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessageDelayed(msg, 500); // 延迟500毫秒后结束刷新

        // 设置头布局的显示样式
        mHeaderTvTime.setText("0分钟");
        LastRefreshTime = Calendar.getInstance();
    }

    /**
     * 刷新完成后UI状态重置
     */
    public void setRefreshFinish() {
        // Same as passing false: more data may follow, so load-more stays enabled.
        setRefreshFinish(false);
    }

    /**
     * 刷新完成后UI状态重置
     */
    public void setRefreshFinish(boolean noMore) {
        // A load-more is ended only when no header refresh is running; otherwise the header path
        // runs and the footer is reset as well.
        if (isLoadMore && mHeaderCurrentState != Constant.STATE_HEADER_REFRESHING) {
            isLoadMore = false;
            this.noMore = noMore;
            if (noMore) {
                // 没有更多
                mFooterTvState.setText("已经加载完毕");
                mFooterProgressBar.setVisibility(View.INVISIBLE);
            } else {
                // The footer is hidden again so the next scroll to the end can reveal it; with
                // noMore it stays visible and shows the finished text instead.
                mFooterLayout.setPadding(0, -mRefreshFooterHeight, 0, 0);
            }
        } else {
            // A header refresh reloads the list, so the "no more" flag and the footer text and
            // spinner go back to their start values.
            this.noMore = false;
            mHeaderCurrentState = Constant.STATE_HEADER_REFRESHED;
            refreshUI();
            doHeaderAnimation(0, -mRefreshHeaderHeight);
            // 更新上次刷新时间
            mHeaderTvTime.setText("0分钟");
            LastRefreshTime = Calendar.getInstance();
            // 重置刷新更多的显示样式
            mFooterTvState.setText("加载更多");
            mFooterProgressBar.setVisibility(View.VISIBLE);
            // If a load-more is still running, its footer stays visible; otherwise it is hidden.
            if (!isLoadMore) {
                mFooterLayout.setPadding(0, -mRefreshFooterHeight, 0, 0);
            }
        }
    }

    /**
     * 头布局的移动动画效果
     *
     * @param startPadding 开始的Padding
     * @param endPadding   结束的Padding
     */
    private void doHeaderAnimation(int startPadding, int endPadding) {
        // Each frame writes the animated value into the header's top padding, sliding it over 300
        // ms; a new animation does not cancel one still running.
        ValueAnimator animator = ValueAnimator.ofInt(startPadding, endPadding);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                // 使用属性动画, 获取的是从开始到结束动画Padding的值,
                mHeaderLayout.setPadding(0, animatedValue, 0, 0);
            }
        });
        animator.start();
    }

    /**
     * 根据当前状态刷新头布局的显示
     */
    private void refreshUI() {
        // The pull and release states flip the arrow with a rotation; refreshing and refreshed
        // hide the arrow and clear its animation so it does not stay turned.
        switch (mHeaderCurrentState) {
            case Constant.STATE_PULL_DOWN_REFRESH:
                mHeaderIvArrow.setVisibility(View.VISIBLE);
                mHeaderProgressBar.setVisibility(View.INVISIBLE);
                mHeaderIvArrow.startAnimation(up2DownAnimation);
                mHeaderTvState.setText("下拉");

                break;
            case Constant.STATE_HEADER_REFRESH:
                mHeaderIvArrow.setVisibility(View.VISIBLE);
                mHeaderProgressBar.setVisibility(View.INVISIBLE);
                mHeaderIvArrow.startAnimation(down2UpAnimation);
                mHeaderTvState.setText("释放刷新");

                break;
            case Constant.STATE_HEADER_REFRESHING:
                mHeaderIvArrow.clearAnimation();
                mHeaderIvArrow.setVisibility(View.INVISIBLE);
                mHeaderProgressBar.setVisibility(View.VISIBLE);
                mHeaderTvState.setText("正在刷新");

                break;
            case Constant.STATE_HEADER_REFRESHED:
                mHeaderIvArrow.clearAnimation();
                mHeaderIvArrow.setVisibility(View.INVISIBLE);
                mHeaderProgressBar.setVisibility(View.INVISIBLE);
                mHeaderTvState.setText("刷新完成");
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听的方法
     *
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 刷新和加载更多的回调接口
     */
    public interface OnRefreshListener {
        /**
         * 下拉刷新时调用
         */
        public void onRefreshing();

        /**
         * 加载更多数据时调用
         */
        public void onLoadMore();
    }

    /**
     * Not used; load-more is triggered only when the scroll state changes.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * The adapter from getAdapter includes the header and footer, so index currentcount - 1 is the
     * footer; seeing it means the end of the list is on screen.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动到底部的时候,
        int lastVisiblePosition = getLastVisiblePosition(); // 当前可见的最后一个条目的
        // 如果滑到最后一条而且没有正在加载更多时,进入加载更多状态
        int currentcount = getAdapter().getCount(); //当前适配器数量
        // Triggers only after a fling or when scrolling stops, not during a touch drag, and only
        // if no load is running and more data may exist.
        if (lastVisiblePosition == currentcount - 1
                && (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_IDLE)
                && !isLoadMore && !noMore) {
            isLoadMore = true;
            //改变Padding显示样式
            mFooterLayout.setPadding(0, 0, 0, 0);
            // The selection is aimed past the last index so the list moves to its end and the
            // newly shown footer is in view.
            setSelection(currentcount + 2);  //改变选择项,
            //通知调用部分去加载新数据
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }
}
