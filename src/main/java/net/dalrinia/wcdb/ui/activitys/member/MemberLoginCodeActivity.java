/*
 * Runs the second step of a phone-code login. Four one-digit boxes collect a code, and when the
 * fourth box receives a digit the code is posted with a temporary id to the member endpoint. Data
 * passes through the "memberInfo" preferences: a code request writes cid, tmpid and devkey there,
 * the login request reads them, and a successful login writes the member identity, token and
 * profile back before jumping to the member page. A TextWatcher on each box moves focus forward,
 * the key listeners move it back on delete, and the focus listener paints the focused box blue and
 * the others gray. The screen also loads a signed menu list for the right pull-down menu, runs a
 * 90-second resend countdown, and after login sets a push tag and alias on background threads.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.CountDownTimerUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * MemberLoginCodeActivity(登录验证码界面)
 *
 * ClassName: MemberLoginCodeActivity
 */

public class MemberLoginCodeActivity extends BaseActivity implements View.OnFocusChangeListener,
        PullDownMenuTop.OnClickPullDownMenuListener {
    /* 回退箭头 */
    @BindView(R.id.menber_login_code_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    /* 登录手机验证码EditText */
    @BindView(R.id.member_login_code1_et)
    EditText mCode1EditText;
    /**
     * Boxes two to four; each keeps at most one character because its TextWatcher trims longer
     * text, and their order in the array built in initData decides where focus moves next.
     */
    @BindView(R.id.member_login_code2_et)
    EditText mCode2EditText;
    @BindView(R.id.member_login_code3_et)
    EditText mCode3EditText;
    @BindView(R.id.member_login_code4_et)
    EditText mCode4EditText;

    /* 用户手机号码TextView */
    @BindView(R.id.menber_login_code_phone_tv)
    TextView mPhoneTextView;
    /* 重新获取Button */
    @BindView(R.id.member_login_regetcode_btn)
    Button mRegetcodeButton;

    /* 右侧菜单 */
    @BindView(R.id.menber_login_code_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    /* 顶部菜单栏信息List */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    /* 进度条 */
    private CustomLoadingDialog loadingDialog;
    /* 倒计时工具类 */
    private CountDownTimerUtil mCountDownTimer;
    /* SharedPreferences */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /* 请求参数 */
    private String nxuh;
    /**
     * These fields are written only by httpUtilsPostToGetTopMenu; the login and resend requests
     * declare locals with the same names, such as devkey, which shadow them, so those requests
     * read fresh values from preferences each time.
     */
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    private Bundle bundle;

    /* UMeng推送 */
    private PushAgent mPushAgent;

    /**
     * Log tag passed to every LoggerUtils call in this screen, including the ones inside request
     * and push callbacks.
     */
    private static final String TAG = "MemberLoginCodeAct";

    /**
     * onPageStart here pairs with onPageEnd in onPause under the same page name, so both strings
     * must change together for page tracking to match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 页面开始
        MobclickAgent.onPageStart("MemberLoginCode");
        // 友盟相关
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Unless it is cancelled here, the resend countdown keeps ticking against mRegetcodeButton
        // after the screen is gone; the null check covers a destroy that happens before initData
        // created the timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面结束
        MobclickAgent.onPageEnd("MemberLoginCode");
        // 友盟相关
        MobclickAgent.onPause(this);
    }

    /**
     * 加载布局
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_login_code);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        // 获取顶部菜单栏数据
        httpUtilsPostToGetTopMenu();

        // 默认选中第一个输入框并使其获取焦点
        mCode1EditText.setFocusable(true);
        mCode1EditText.setFocusableInTouchMode(true);
        mCode1EditText.requestFocus();
        // The first box is painted blue directly rather than left to onFocusChange, so the
        // starting highlight does not depend on a focus event being reported to a registered
        // listener.
        mCode1EditText.setBackgroundResource(R.drawable.border_blue_et);
    }

    /**
     * 完善一些与业务有关的东西
     */
    @Override
    protected void initData() {
        /*
         * 重新获取倒计时
         */
        mCountDownTimer = new CountDownTimerUtil(mRegetcodeButton, 90 * 1000L, 1000L);
        // CountDownTimerUtil gets the button, a total of 90 * 1000L = 90000 ms and a step of 1000
        // ms, so it runs for 90 one-second ticks; starting it here puts the resend button into its
        // countdown as soon as the screen opens.
        mCountDownTimer.start();

        /* 获取SharedPreferences */
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        // The phone number is read under the key "mEditText", which must match the key the earlier
        // screen used; if nothing is stored the default is null and the TextView shows empty text.
        String phone = mSharedPreferences.getString("mEditText", null);
        /* 显示手机号码 */
        mPhoneTextView.setText(phone);

        /*
         * 监听四个验证码输入框的输入情况
         */
        final EditText[] mCodeArray = {mCode1EditText, mCode2EditText, mCode3EditText, mCode4EditText};
        // The array order is what makes mCodeArray[j + 1] the next box to the right; the same
        // array is captured by all four watchers.
        for (int i = 0; i < mCodeArray.length; i++) {
            // j is a final copy of i, so each anonymous watcher keeps its own box index instead of
            // the loop variable.
            final int j = i;
            /* 监听输入框内容变化 */
            mCodeArray[j].addTextChangedListener(new TextWatcher() {
                // temp holds the text seen by the latest onTextChanged; afterTextChanged bases
                // every decision on its length.
                private CharSequence temp;/* 当前文本 */
                private int sStart;       /* 光标开始位置 */
                private int sEnd;         /* 光标结束位置 */

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    temp = s;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    /* 记录光标位置 */
                    sStart = mCodeArray[j].getSelectionStart();
                    sEnd = mCodeArray[j].getSelectionEnd();

                    /* 输入一个数字就跳到下一输入框 */
                    if (temp.length() == 1 && (j == 0 || j == 1 || j == 2)) {
                        mCodeArray[j + 1].setFocusable(true);            // 获取焦点
                        mCodeArray[j + 1].setFocusableInTouchMode(true); // 点击获取焦点
                        mCodeArray[j + 1].requestFocus();                // 请求焦点
                        mCodeArray[j + 1].setBackgroundResource(R.drawable.border_blue_et);
                        mCodeArray[j].setBackgroundResource(R.drawable.border_gray_et);
                    }
                    /* 解决复制输入验证码问题 */
                    if (temp.length() > 1) {
                        s.delete(1, s.length());
                        return;
                    }

                    /* 4位验证码输入完成 */
                    if ((temp.length() == 1) && (j == 3)) {
                        /* 发送登录请求 */
                        httpUtilsPostToLogin();
                    }
                }


            });
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        // 回退箭头
        mBackArrowImageView.setOnClickListener(this);
        // 右侧菜单
        mRightMenu.setOnClickPullDownMenuListener(this);
        // 重新获取按钮
        mRegetcodeButton.setOnClickListener(this);

        // 验证码输入框
        mCode1EditText.setOnFocusChangeListener(this);
        // All four boxes share onFocusChange, which switches on the view id to pick the box to
        // paint blue.
        mCode2EditText.setOnFocusChangeListener(this);
        mCode3EditText.setOnFocusChangeListener(this);
        mCode4EditText.setOnFocusChangeListener(this);

        /* 监听验证码输入删除键 */
        mCode1EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the delete key is handled, so one press clears once rather
                // than on both down and up; returning true consumes the press, so the box's own
                // default deletion does not also run.
                if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // In box 1, delete clears box 1 and keeps focus there, then paints it gray,
                    // which overrides the blue set inside deleteAndRequestFocus.
                    deleteAndRequestFocus(mCode1EditText);
                    mCode1EditText.setBackgroundResource(R.drawable.border_gray_et);
                    return true;
                }
                return false;
            }
        });
        mCode2EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Delete in box 2 clears box 1 and moves focus back to it; box 2 keeps its own
                    // text and its background turns gray.
                    deleteAndRequestFocus(mCode1EditText);
                    mCode2EditText.setBackgroundResource(R.drawable.border_gray_et);
                    return true;
                }
                return false;
            }
        });
        mCode3EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The same pattern one step back: delete in box 3 clears box 2 and focuses it,
                    // and box 3 keeps its text.
                    deleteAndRequestFocus(mCode2EditText);
                    mCode3EditText.setBackgroundResource(R.drawable.border_gray_et);
                    return true;
                }
                return false;
            }
        });
        mCode4EditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Box 4 is the only box whose delete clears both itself and the box before it,
                    // so after a full code one press leaves boxes 1 and 2 filled and boxes 3 and 4
                    // empty.
                    deleteAndRequestFocus(mCode3EditText);
                    mCode4EditText.setText("");
                    mCode4EditText.setBackgroundResource(R.drawable.border_gray_et);
                    return true;
                }
                return false;
            }

        });

    }

    /**
     * 各个控件的点击事件
     */
    @Override
    public void onClick(View v) {
        // Only the back arrow and the resend button are routed here; any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            /* 回退 */
            case R.id.menber_login_code_head_action_bar_left_image_view:
                finish();
                // The back arrow uses the same finish-then-animate order as the hardware back key
                // in onKeyDown.
                jumpActAnimRightLeft();
                break;

            /* 重新获取 */
            case R.id.member_login_regetcode_btn:
                // This posts a new get_code request; the handler does not restart mCountDownTimer.
                httpUtilsPostToRegetcode();
                break;

        }
    }

    /**
     * 右侧菜单点击事件
     *
     * @param position
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList, which stays an empty list until httpUtilsPostToGetTopMenu
        // succeeds and replaces it with the server's menu_data, so the menu has items to click
        // only after that.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 登录手机验证码输入框获焦点
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus repaints; losing focus does nothing, because the box that gains focus
        // repaints all four boxes itself.
        switch (v.getId()) {
            case R.id.member_login_code1_et:
                if (hasFocus) {
                    mCode1EditText.setBackgroundResource(R.drawable.border_blue_et);
                    mCode2EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode3EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode4EditText.setBackgroundResource(R.drawable.border_gray_et);
                }
                break;
            case R.id.member_login_code2_et:
                if (hasFocus) {
                    mCode1EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode2EditText.setBackgroundResource(R.drawable.border_blue_et);
                    mCode3EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode4EditText.setBackgroundResource(R.drawable.border_gray_et);
                }
                break;
            case R.id.member_login_code3_et:
                if (hasFocus) {
                    mCode1EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode2EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode3EditText.setBackgroundResource(R.drawable.border_blue_et);
                    mCode4EditText.setBackgroundResource(R.drawable.border_gray_et);
                }
                break;
            case R.id.member_login_code4_et:
                if (hasFocus) {
                    mCode1EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode2EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode3EditText.setBackgroundResource(R.drawable.border_gray_et);
                    mCode4EditText.setBackgroundResource(R.drawable.border_blue_et);
                }
                break;
        }
    }

    /**
     * 删除输入框的数字并获取焦点
     *
     * @param editText：当前删除的输入框
     */
    public void deleteAndRequestFocus(EditText editText) {
        /* 删除并请求焦点（光标跳到当前输入框） */
        editText.setFocusable(true);              // 获取焦点
        // Both focus flags must be true before requestFocus can take effect in touch mode. The
        // blue background matches what onFocusChange would set.
        editText.setFocusableInTouchMode(true);   // 点击获取焦点
        editText.requestFocus();                  // 请求焦点
        // Clearing the text fires the box's TextWatcher with length 0, which neither moves focus
        // nor sends a login.
        editText.setBackgroundResource(R.drawable.border_blue_et);

        /* 只删除当前输入框数字 */
        editText.setText("");
    }

    /**
     * 请求服务器-菜单-Http请求
     */
    public void httpUtilsPostToGetTopMenu() {
        /* 获取SharedPreferences */
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

        /* 请求参数 */
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // The signature is the MD5 of nxuh + cid + times + devkey + token_key in that order, and
        // changing the order changes the digest. A preference that is missing is joined as the
        // text "null". times is the current millisecond count as a decimal string, and that same
        // string is both signed and sent.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG,
                "nxuh: " + nxuh +
                        " cid: " + cid +
                        " times: " + times);
        try {
            /* 封装请求提交的数据 */
            JSONObject param = new JSONObject();
            // The body is one JSON object sent as a UTF-8 string entity, not as form fields.
            // org.json drops a key whose value is put as null, so a missing nxuh or cid is left
            // out of the body.
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            /* xUtils访问网络 */
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // send is asynchronous and its result arrives in the callback, so nothing after this
            // call can assume the menu has loaded.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/main.php", params,
                    new RequestCallBack<String>() {
                // 网络访问成功回调此方法
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);

                    /*
                     * 解析从服务器获得的JSONObject数据
                     */
                    try {
                        Gson gson = new Gson();
                        // A malformed body, or a null result that leaves bean null, throws inside
                        // this try and shows the interface-error toast instead of touching the
                        // menu.
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        switch (errcode) {
                            // errcode 0 means success. errmsg is toasted on both branches, and
                            // only success replaces the list and pushes it into the pull-down
                            // menu.
                            case 0:
                                ToastUtil.getInstance(mContext).show(errmsg);
                                /* 获取右侧菜单数据 */
                                mTopMenuList = bean.menu_data;
                                mRightMenu.setData(mTopMenuList);
                                break;
                            default:
                                ToastUtil.getInstance(mContext).show(errmsg);
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                // 网络访问失败回调此方法
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            // Reached if building the JSON or the string entity throws; in that case no request is
            // sent and no toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * 请求服务器-Http请求（登录验证）
     */
    public void httpUtilsPostToLogin() {
        /*
         * 显示进度条
         */
        showLoadingDialog(true, getString(R.string.loading));

        /* 获取SharedPreferences */
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        /* 请求参数 */
        final int id = mSharedPreferences.getInt("tmpid", 0);
        // tmpid defaults to 0 when no get_code response has stored one. devkey and tokdev are
        // final because the success callback writes them back to preferences.
        final String devkey = mSharedPreferences.getString("devkey", null);
        String wx_xuh = mSharedPreferences.getString("wx_xuh", null);

        // 获取输入的验证码
        String code = mCode1EditText.getText().toString().trim()
                + mCode2EditText.getText().toString().trim()
                + mCode3EditText.getText().toString().trim()
                + mCode4EditText.getText().toString().trim();
        // devkey的MD5值
        final String tokdev = Md5Util.encode(devkey);
        try {
            /* 封装请求提交的数据 */
            JSONObject param = new JSONObject();
            // check_code sends the temporary id from the last get_code response together with the
            // joined code. wx_xuh is dropped from the body when it is null.
            param.put("act", "check_code");
            param.put("id", id);
            param.put("code", code);
            param.put("wx_xuh", wx_xuh);
            param.put("tokdev", tokdev);
            LoggerUtils.d(TAG, "Login_param:" + param.toString());

            /* xUtils访问网络 */
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/member.php", params,
                    new RequestCallBack<String>() {
                // 网络访问成功回调此方法
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is closed before parsing, so it goes away on every success
                    // outcome, including parse errors.
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Login_result：" + result);

                    /*
                     * 解析从服务器获得的JSONObject数据
                     */
                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        switch (errcode) {
                            case 0:
                                ToastUtil.getInstance(mContext).show(errmsg);

                                // token_key - VIP令牌，会员签名
                                String token_key = bean.token_key;
                                // 取得会员信息并保存到SharedPreferences中
                                String nxuh = bean.user_data.nxuh;
                                String cid = bean.user_data.cid;
                                String name = bean.user_data.cname;
                                String nsex = bean.user_data.nsex;
                                String photo = bean.user_data.cphoto;
                                String vip_alias = bean.user_data.vip_alias;
                                int nnew = bean.user_data.nnew;

                                // Preferences are fetched again and all member fields go into one
                                // commit, which writes synchronously, so screens opened right
                                // after see the new nxuh, cid, token and profile.
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("nxuh", nxuh);
                                mEditor.putString("cid", cid);
                                mEditor.putString("devkey", devkey);
                                mEditor.putString("tokdev", tokdev);
                                mEditor.putString("token_key", token_key);
                                mEditor.putString("name", name);
                                mEditor.putString("photo", photo);
                                mEditor.putString("sex", nsex);
                                // 微信登录的wx_xuh已用过
                                mEditor.remove("wx_xuh");
                                mEditor.commit();
                                LoggerUtils.d(TAG, "nxuh: " + nxuh +
                                        " cid: " + cid +
                                        " tmpid: " + id +
                                        " name: " + name +
                                        " photo: " + photo);

                                /* 记登录成功标志 */
                                SPUtil.setPrefBoolean(mContext, "is_login_success", true);

                                /*
                                 * UMeng Push 设置别名（cid的MD5值）和标签（vip_alias）
                                 */
                                // 标签
                                httpUtilsPostToSetTag(vip_alias);
                                // 别名
                                String cidMd5 = Md5Util.encode(cid);
                                // The same MD5 of cid is passed as both the old and the new alias,
                                // so the alias is removed and then set exclusively to that same
                                // value. vip_alias becomes the push tag.
                                httpUtilsPostToSetAlias(cidMd5, cidMd5);
                                LoggerUtils.d(TAG, "cidMd5：" + cidMd5);

                                // The jump to the member page does not wait for the tag and alias
                                // threads, which run on their own.
                                AppActJumpLayout.Jump(mContext, "Member");
                                break;
                            default:
                                ToastUtil.getInstance(mContext).show(errmsg);
                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                // 网络访问失败回调此方法
                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure closes the dialog and sets is_login_success to false; a
                    // non-zero errcode in a received response leaves that flag unchanged.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    /* 记登录失败标志 */
                    SPUtil.setPrefBoolean(mContext, "is_login_success", false);

                }
            });

        } catch (Exception e) {
            // If building the request throws, no callback will run, so the dialog shown at the
            // start of the method is closed here.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 请求服务器-Http请求（登录界面重新获取验证码）
     */
    public void httpUtilsPostToRegetcode() {
        /*
         * 显示进度条
         */
        showLoadingDialog(true, getString(R.string.loading));

        /* 获取SharedPreferences */
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        /* 请求参数 */
        final String phone = mSharedPreferences.getString("cid", null);
        // The phone number is read from the "cid" key, and on success it is written back to cid
        // together with the new tmpid and the devkey that was sent.
        final String devkey = mSharedPreferences.getString("devkey", null);
        String wx_xuh = mSharedPreferences.getString("wx_xuh", null);
        try {
            /* 封装请求提交的数据 */
            JSONObject param = new JSONObject();
            param.put("act", "get_code");
            param.put("phone", phone);
            param.put("wx_xuh", wx_xuh);
            // Unlike check_code, which sends the MD5 of devkey as tokdev, get_code sends the raw
            // devkey.
            param.put("devkey", devkey);
            LoggerUtils.d(TAG, "Regetcode_param:" + param.toString());

            /* xUtils访问网络 */
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/member.php", params,
                    new RequestCallBack<String>() {
                // 网络访问成功回调此方法
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Regetcode_result：" + result);

                    /*
                     * 解析从服务器获得的JSONObject数据
                     */
                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        switch (errcode) {
                            case 0:
                                ToastUtil.getInstance(mContext).show(errmsg);
                                // 取得产生的临时ID，会员登录用
                                int tmpid = bean.tmpid;
                                // The tmpid stored here is the one httpUtilsPostToLogin reads
                                // next, so a resend replaces the id that a later check_code uses.
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("cid", phone);
                                mEditor.putInt("tmpid", tmpid);
                                mEditor.putString("devkey", devkey);
                                mEditor.commit();

                                break;
                            // Error 30011 shows a dialog instead of a toast. The positive button
                            // only dismisses it, so the user stays on this screen to retry, and
                            // the negative button jumps to the member page.
                            case 30011:
                                /*
                                 * 错误码30011：弹出提示对话框
                                 */
                                CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                                builer.setTitle(getString(R.string.wenxin_hint));
                                builer.setMessage(errmsg);
                                // 取消重试
                                builer.setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                // 点击跳转会员页
                                builer.setNegativeButton(getString(R.string.go_back),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AppActJumpLayout.Jump(mContext, "Member");
                                            }
                                        });
                                CustomDialog dialog = builer.create();
                                // With setCancelable(true) the back key can close the dialog
                                // without either button being chosen.
                                dialog.setCancelable(true);
                                dialog.show();
                                break;
                            default:
                                ToastUtil.getInstance(mContext).show(errmsg);
                                break;
                        }

                    } catch (Exception e) {
                        // Parse failures here are only printed; unlike the login and menu
                        // requests, no interface-error toast is shown.
                        e.printStackTrace();
                    }
                }

                // 网络访问失败回调此方法
                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    // This failure also clears is_login_success, the same flag the login request
                    // sets.
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                    /* 记登录失败标志 */
                    SPUtil.setPrefBoolean(mContext, "is_login_success", false);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 实现UmengPush标签推送
     *
     * @param updateTag: 标签
     */
    public void httpUtilsPostToSetTag(final String updateTag) {
        // Each call starts a new thread that updates the tag through the push agent's tag manager;
        // the result is logged only when isSuccess is true.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPushAgent = PushAgent.getInstance(MemberLoginCodeActivity.this);
                mPushAgent.getTagManager().update(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                        if (isSuccess) {
                            LoggerUtils.d(TAG, "update：" + result);
                        }
                    }
                }, updateTag);
            }
        }).start();
    }

    /**
     * 实现UmengPush别名独占式推送
     */
    public void httpUtilsPostToSetAlias(final String oldDevkey, final String newDevkey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPushAgent = PushAgent.getInstance(MemberLoginCodeActivity.this);
                // removeAlias is called before addExclusiveAlias on the same thread, and both
                // report back through callbacks that only log on success.
                mPushAgent.removeAlias(oldDevkey, "ALIAS_TYPE.WCDB", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        if (isSuccess) {
                            LoggerUtils.d(TAG, "removeAlias：" + message);
                        }
                    }
                });
                // The alias type string is the same one used for removeAlias above, so both calls
                // act on the same alias type.
                mPushAgent.addExclusiveAlias(newDevkey, "ALIAS_TYPE.WCDB", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        if (isSuccess) {
                            LoggerUtils.d(TAG, "addExclusiveAlias：" + message);
                        }
                    }
                });
            }
        }).start();
    }

     /* ====================================================
     * 抽取的功能性函数
     * ==================================================== */

    /**
     * 显示加载中数据对话框
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // The dialog is built only once and then reused, so the cancel flag and title from the
        // first call stay in effect for later calls; both callers pass the same loading text.
        if (null == loadingDialog) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * 取消加载中数据对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog has been created yet.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * ====================================================================
     * 页面与物理按键交互的处理
     * ====================================================================
     * <br/>
     * ClassName: onKeyDown <br/>
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key counts as handled unless it reaches default. Back finishes the screen with the
        // same animation as the arrow. Delete is consumed with no action here, since each code box
        // handles its own delete through its key listener. Any other key returns false.
        boolean isKeyEffect = true;
        switch (keyCode) {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                finish();
                jumpActAnimRightLeft();
                break;
            // 删除键：只消费事件
            case KeyEvent.KEYCODE_DEL:

                break;
            default:
                isKeyEffect = false;
                break;
        }
        return isKeyEffect;
    }
}
