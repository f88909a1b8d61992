package net.dalrinia.wcdb.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dalrinia.wcdb.R;

/**
 * Template of the main tabs: mContext is the hosting activity from onCreate on; onCreateView
 * returns initView(), and initData then initListener run once the activity is created.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** The hosting activity. */
    protected Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListener();
    }

    /** 初始化控件，返回根布局 */
    protected abstract View initView();

    /** 初始化数据 */
    protected abstract void initData();

    /** 设置监听 */
    protected abstract void initListener();

    /** A loading dialog still showing goes with the tab. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }

    /** Closes the tab's loading dialog; the tabs that show one override it. */
    public void dismissLoadingDialog() {
    }

    /** 无值跳转 */
    public void jumpActivity(Context mContext, Class cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    /** 有值跳转 */
    public void jumpActivity(Context mContext, Class cls, Bundle mBundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /** 从Fragment进入下一页的动画：新页面从右边滑入 */
    public void jumpFraActAnimLeftRight() {
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /** 会员头像 */
    public void setIconToView(ImageView imageView) {
        BaseActivity.showMemberIcon(mContext, imageView);
    }

    /** 会员昵称 */
    public void setUsernameToView(TextView textView) {
        BaseActivity.showMemberName(mContext, textView);
    }
}
