package net.dalrinia.wcdb.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.File;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.manager.AsyncImageLoaderManager;
import net.dalrinia.wcdb.common.utils.SPUtil;

/**
 * Template of every screen: onCreate sets the layout, binds the ButterKnife views, then calls
 * initView, initData and initListener in that order. Clicks come to onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** This activity, for the calls that take a Context. */
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setLayout();
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    /** 设置布局 */
    protected abstract void setLayout();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();

    /** 设置监听 */
    protected abstract void initListener();

    /** A loading dialog still showing goes with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }

    /** Closes the screen's loading dialog; the screens that show one override it. */
    public void dismissLoadingDialog() {
    }

    /**
     * 无值跳转
     */
    public void jumpActivity(Context mContext, Class cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    /**
     * 有值跳转
     */
    public void jumpActivity(Context mContext, Class cls, Bundle mBundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /** 进入下一页的动画：新页面从右边滑入 */
    public void jumpActAnimLeftRight() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /** 返回上一页的动画：当前页面向右滑出 */
    public void jumpActAnimRightLeft() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /** 淡入淡出动画 */
    public void jumpActAnimCustom() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 隐藏状态栏与导航栏（全屏），再次调用时恢复
     */
    public void toggleHideBar() {
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /** 退出程序：关闭首页，应用随之退出 */
    public void exitApp() {
        finish();
    }

    /** 弹出软键盘 */
    public void ShowSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** 隐藏软键盘 */
    public void HideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 会员头像，见{@link #showMemberIcon(Context, ImageView)}
     */
    public void setIconToView(ImageView imageView) {
        showMemberIcon(mContext, imageView);
    }

    /** 会员昵称 */
    public void setUsernameToView(TextView textView) {
        showMemberName(mContext, textView);
    }

    /** 会员性别："0"男，"1"女 */
    public void setSexToView(RadioButton male, RadioButton female) {
        SharedPreferences sp = getSharedPreferences("memberInfo", MODE_PRIVATE);
        String sex = sp.getString("sex", null);
        male.setChecked("0".equals(sex));
        female.setChecked("1".equals(sex));
    }

    /**
     * Shows the logged-in member's avatar: the "photo" URL stored in "memberInfo", else the icon
     * last cropped on this device ("memberPerIcon" in "memberIcon" + cid), else the default icon.
     */
    static void showMemberIcon(Context context, ImageView imageView) {
        SharedPreferences sp = context.getSharedPreferences("memberInfo", Context.MODE_PRIVATE);
        String cid = sp.getString("cid", null);
        String photo = sp.getString("photo", null);
        String icon = context.getSharedPreferences("memberIcon" + cid, Context.MODE_PRIVATE)
                .getString("memberPerIcon", null);
        File file = new File(Environment.getExternalStorageDirectory() + "/wcdb/" + cid + "/icon", String.valueOf(icon));
        if (!SPUtil.getPrefBoolean(context, "is_login_success", false)) {
            imageView.setImageResource(R.mipmap.member_default_icon);
        } else if (!TextUtils.isEmpty(photo)) {
            AsyncImageLoaderManager.getInstance(context).loadImage(photo, imageView, true, 10089);
        } else if (icon != null && file.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            imageView.setImageResource(R.mipmap.member_default_icon);
        }
    }

    /** Shows the member's name stored in "memberInfo", or nothing when logged out. */
    static void showMemberName(Context context, TextView textView) {
        if (SPUtil.getPrefBoolean(context, "is_login_success", false)) {
            textView.setText(context.getSharedPreferences("memberInfo", Context.MODE_PRIVATE).getString("name", ""));
        } else {
            textView.setText("");
        }
    }
}
