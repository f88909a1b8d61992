package net.dalrinia.wcdb.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalrinia.wcdb.R;

/**
 * 下拉刷新容器. Its content is the child given in the layout; a header sits hidden above it.
 * When the content is scrolled to its top, pulling down brings the header out. Letting go once
 * it is fully out keeps it open and calls {@link RefreshListener#onRefresh} until
 * {@link #finishRefresh} closes it; letting go earlier closes it at once.
 */
public class RefreshableView extends LinearLayout {

    /** 头部状态: 下拉刷新, 释放刷新, 正在刷新 */
    private static final int STATE_PULL = 0;
    private static final int STATE_RELEASE = 1;
    private static final int STATE_REFRESHING = 2;

    private View mHeaderView;
    private TextView mHeaderTextView;
    private ProgressBar mHeaderProgressBar;
    private int mHeaderHeight;
    private int mState = STATE_PULL;
    private float mDownY;
    private int mTouchSlop;
    private RefreshListener mRefreshListener;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added before the layout's own child, so the header stays at index 0.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.refreshable_view_header, this, false);
        mHeaderTextView = mHeaderView.findViewById(R.id.refreshable_view_header_tv);
        mHeaderProgressBar = mHeaderView.findViewById(R.id.refreshable_view_header_pb);
        mHeaderHeight = mHeaderView.getLayoutParams().height;
        addView(mHeaderView, 0);
        setHeaderTop(-mHeaderHeight);
        setState(STATE_PULL);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.mRefreshListener = listener;
    }

    /**
     * 结束刷新: closes the header.
     */
    public void finishRefresh() {
        setState(STATE_PULL);
        setHeaderTop(-mHeaderHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return mState != STATE_REFRESHING && ev.getY() - mDownY > mTouchSlop && isContentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == STATE_REFRESHING) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger's way, so the header follows with some resistance.
                int offset = Math.max((int) (ev.getY() - mDownY) / 2, 0);
                setHeaderTop(Math.min(offset, mHeaderHeight) - mHeaderHeight);
                setState(offset >= mHeaderHeight ? STATE_RELEASE : STATE_PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_RELEASE) {
                    setState(STATE_REFRESHING);
                    setHeaderTop(0);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(this);
                    }
                } else {
                    setHeaderTop(-mHeaderHeight);
                }
                break;
        }
        return true;
    }

    /**
     * True when there is no content or it cannot scroll further up.
     */
    private boolean isContentAtTop() {
        View content = getChildAt(1);
        return content == null || !content.canScrollVertically(-1);
    }

    private void setHeaderTop(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    private void setState(int state) {
        mState = state;
        mHeaderProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_PULL:
                mHeaderTextView.setText(R.string.refreshable_pull);
                break;
            case STATE_RELEASE:
                mHeaderTextView.setText(R.string.refreshable_release);
                break;
            case STATE_REFRESHING:
                mHeaderTextView.setText(R.string.refreshable_refreshing);
                break;
        }
    }

    /**
     * 下拉刷新监听
     */
    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }
}
