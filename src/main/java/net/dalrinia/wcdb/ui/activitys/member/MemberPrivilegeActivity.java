/*
 * Shows a membership-privileges screen with three tier tabs (ordinary, silver, gold). Exactly one
 * tier's layout is visible at a time, and each feature row opens another screen, a web page with a
 * url and title, or an in-app target chosen by a key string. On setup it posts a signed JSON
 * request for the right-hand pull-down menu. A successful reply fills mTopMenuList and the menu
 * widget, and a later menu tap looks up the tapped entry in that same list. Page timing goes to
 * Umeng analytics from onResume and onPause, and both the back arrow and the hardware back key
 * close the screen with a right-to-left animation.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.find.FindCaibanActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindNewsActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindSuoshuiActivity;
import net.dalrinia.wcdb.ui.activitys.huagui.activity.LotteryActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 会员特权页面
 */
public class MemberPrivilegeActivity extends BaseActivity
        implements PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * Log tag shared by every LoggerUtils call in this class.
     */
    private static final String TAG = "MemberPrivilegeAct";

    /**
     * The view fields below are filled in by MemberPrivilegeActivity_ViewBinding's constructor
     * from these R.id values and set back to null by its unbind, so they must not be touched after
     * unbinding.
     */
    @BindView(R.id.member_privilege_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;// 左侧返回按钮
    @BindView(R.id.member_privilege_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;// 右侧菜单按钮

    @BindView(R.id.member_privilege_fei_vip_tv)
    TextView mFeiVipTextView;// 普通会员按钮
    @BindView(R.id.member_privilege_yinpai_vip_tv)
    TextView mYinpaiVipTextView;// 银牌会员按钮
    @BindView(R.id.member_privilege_jinpai_vip_tv)
    TextView mJinpaiVipTextView;// 金牌会员按钮
    @BindView(R.id.member_privilege_fei_vip_ll)
    LinearLayout mFeiVipLLayout;// 普通会员布局
    @BindView(R.id.member_privilege_yinpai_vip_ll)
    LinearLayout mYinpaiVipLLayout;// 银牌会员布局
    @BindView(R.id.member_privilege_jinpai_vip_ll)
    LinearLayout mJinpaiVipLLayout;// 金牌会员布局

    @BindView(R.id.member_privilege_fei1_rl)
    RelativeLayout mFei1RLayout;// 普通会员购彩中心布局
    @BindView(R.id.member_privilege_fei2_rl)
    RelativeLayout mFei2RLayout;// 普通会员购彩论坛布局
    @BindView(R.id.member_privilege_fei3_rl)
    RelativeLayout mFei3RLayout;// 普通会员彩斑资讯布局
    @BindView(R.id.member_privilege_fei4_rl)
    RelativeLayout mFei4RLayout;// 普通会员彩扣资讯布局
    @BindView(R.id.member_privilege_fei5_rl)
    RelativeLayout mFei5RLayout;// 普通会员新闻资讯布局
    @BindView(R.id.member_privilege_fei6_rl)
    RelativeLayout mFei6RLayout;// 普通会员彩斑预测布局
    @BindView(R.id.member_privilege_fei7_rl)
    RelativeLayout mFei7RLayout;// 普通会员解梦圆梦布局
    @BindView(R.id.member_privilege_fei8_rl)
    RelativeLayout mFei8RLayout;// 普通会员个彩点拨布局

    @BindView(R.id.member_privilege_yinpai1_rl)
    RelativeLayout mYinpai1RLayout;// 银牌会员软件会员布局
    @BindView(R.id.member_privilege_yinpai2_rl)
    RelativeLayout mYinpai2RLayout;// 银牌会员缩水功能布局
    @BindView(R.id.member_privilege_yinpai3_rl)
    RelativeLayout mYinpai3RLayout;// 银牌号码统计布局

    @BindView(R.id.member_privilege_become_btn)
    Button mBecomeButton;// 成为金牌会员按钮
    /**
     * Rebuilt with new Bundle() in each click case that uses it, so no "url" or "title" value
     * carries over from an earlier click.
     */
    private Bundle mBundle;// 声明Bundle
    /**
     * Starts empty and is replaced by the server's menu_data only when the menu request returns
     * errcode 0. onClickPullDownMenu indexes into it, so its order must match what was passed to
     * mRightMenu.setData.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();// 存放顶部菜单的集合

    /**
     * Reassigned per use: it holds the "memberInfo" preferences while the menu request is built,
     * and the "demandinfo" preferences when mFei8RLayout is tapped.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Request credentials read from "memberInfo", plus the timestamp and signature computed from
     * them. They are stored as fields but are only read inside httpUtilsPostToGetTopMenu.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;

    @Override
    protected void onResume() {
        super.onResume();
        // These calls pair with onPageEnd and onPause in onPause below, and the page name must be
        // the same string in both for the page's time to be counted.
        MobclickAgent.onPageStart("MemberPrivilege"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberPrivilege");
        MobclickAgent.onPause(this);
    }

    /**
     * Only starts the asynchronous menu request. The reply arrives later on the callback, so the
     * pull-down menu stays empty until then.
     */
    @Override
    protected void initView() {
        httpUtilsPostToGetTopMenu();
    }

    /**
     * Selects the ordinary-member tab as the starting state, so exactly one of the three tier
     * layouts is shown before any tap.
     */
    @Override
    protected void initData() {
        // 默认为普通会员
        changeToFeiVip();
    }

    /**
     * Registers this activity as the single click handler for every tappable view, so each view's
     * ID needs a matching case in onClick. The pull-down menu reports taps through its own
     * interface instead.
     */
    @Override
    protected void initListener() {
        // 左侧返回按钮监听
        mBackArrowImageView.setOnClickListener(this);

        // 右侧菜单栏监听
        mRightMenu.setOnClickPullDownMenuListener(this);

        // 设置普通会员、银牌会员、金牌会员按钮的点击监听
        mFeiVipTextView.setOnClickListener(this);
        mYinpaiVipTextView.setOnClickListener(this);
        mJinpaiVipTextView.setOnClickListener(this);

        // 设置普通会员每个功能布局的点击监听
        mFei1RLayout.setOnClickListener(this);
        mFei2RLayout.setOnClickListener(this);
        mFei3RLayout.setOnClickListener(this);
        mFei4RLayout.setOnClickListener(this);
        mFei5RLayout.setOnClickListener(this);
        mFei6RLayout.setOnClickListener(this);
        mFei7RLayout.setOnClickListener(this);
        mFei8RLayout.setOnClickListener(this);

        // 设置银牌会员每个功能布局的点击监听
        mYinpai1RLayout.setOnClickListener(this);
        mYinpai2RLayout.setOnClickListener(this);
        mYinpai3RLayout.setOnClickListener(this);

        // 成为会员点击事件
        mBecomeButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_privilege);
    }

    /**
     * Dispatches by view ID. Tier tabs only swap the visible layout. Most feature rows open a
     * screen and then play the left-to-right transition, but the two rows that go through
     * AppActJumpLayout.Jump play none here. The back arrow uses the same finish-then-animate order
     * as onKeyDown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 左侧返回
            case R.id.member_privilege_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            // 普通会员按钮
            case R.id.member_privilege_fei_vip_tv:
                changeToFeiVip();
                break;
            // 银牌会员按钮
            case R.id.member_privilege_yinpai_vip_tv:
                changeToYinVip();
                break;
            // 金牌会员按钮
            case R.id.member_privilege_jinpai_vip_tv:
                changeToJinVip();
                break;
            // 普通会员购彩中心
            case R.id.member_privilege_fei1_rl:
                jumpActivity(mContext, LotteryActivity.class);
                jumpActAnimLeftRight();
                break;
            // 普通会员购彩论坛
            case R.id.member_privilege_fei2_rl:
                // Each web-page row follows the same pattern: a page address under "url" and a
                // string resource under "title", handed to BaseWebviewActivity in a Bundle.
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.lottery.example/fx-2.html");
                mBundle.putString("title", getString(R.string.bbs_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            // 普通会员彩斑资讯
            case R.id.member_privilege_fei3_rl:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.lottery.example/fx-3.html");
                mBundle.putString("title", getString(R.string.caiban_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            // 普通会员彩扣资讯
            case R.id.member_privilege_fei4_rl:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.lottery.example/fx-4.html");
                mBundle.putString("title", getString(R.string.news_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            // 普通会员新闻资讯
            case R.id.member_privilege_fei5_rl:
                jumpActivity(mContext, FindNewsActivity.class);
                jumpActAnimLeftRight();
                break;
            // 普通会员彩斑预测
            case R.id.member_privilege_fei6_rl:
                jumpActivity(mContext, FindCaibanActivity.class);
                jumpActAnimLeftRight();
                break;
            // 普通会员解梦圆梦
            case R.id.member_privilege_fei7_rl:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.lottery.example/fx-7.html");
                mBundle.putString("title", getString(R.string.dream_read));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            // 普通会员个彩点拨
            case R.id.member_privilege_fei8_rl:
                // Stores "0" under "demand_ncai" in "demandinfo" before the jump. commit() writes
                // synchronously, so the value is already saved when the "Demand" target opens.
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", Context.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putString("demand_ncai", "0");
                mEditor.commit();
                AppActJumpLayout.Jump(mContext, "Demand");
                break;
            // 银牌会员软件会员
            case R.id.member_privilege_yinpai1_rl:
                // Tapping this silver-tier row switches the display to the ordinary-member tab
                // instead of opening a screen.
                changeToFeiVip();
                break;
            // 银牌会员缩水功能
            case R.id.member_privilege_yinpai2_rl:
                jumpActivity(mContext, FindSuoshuiActivity.class);
                jumpActAnimLeftRight();
                break;
            // 银牌会员号码统计
            case R.id.member_privilege_yinpai3_rl:
                AppActJumpLayout.Jump(mContext, "TongJi");
                break;
            // 成为金牌会员
            case R.id.member_privilege_become_btn:
                jumpActivity(mContext, MemberBecomeActivity.class);
                jumpActAnimLeftRight();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // Maps the tapped position to that entry's cact key and passes it to
        // AppActJumpLayout.Jump; for example, position 2 uses the third element of mTopMenuList.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 转到普通会员信息
     */
    public void changeToFeiVip() {
        // 点亮普通会员按钮
        mFeiVipTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
        // The selected tab gets the white background and dark #222222 text, and the others get the
        // gray background and #999999. Every change method sets all three tabs, so the result
        // never depends on which tab was showing before.
        mFeiVipTextView.setTextColor(Color.parseColor("#222222"));
        // 熄灭银牌会员按钮
        mYinpaiVipTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mYinpaiVipTextView.setTextColor(Color.parseColor("#999999"));
        // 熄灭金牌会员按钮
        mJinpaiVipTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mJinpaiVipTextView.setTextColor(Color.parseColor("#999999"));
        // 显示普通会员布局,隐藏银牌会员和金牌会员布局
        mFeiVipLLayout.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE removes the hidden tier layouts from layout entirely, so the
        // visible one takes their space.
        mYinpaiVipLLayout.setVisibility(View.GONE);
        mJinpaiVipLLayout.setVisibility(View.GONE);
    }

    /**
     * 转到银牌会员信息
     */
    public void changeToYinVip() {
        // 熄灭普通会员按钮
        mFeiVipTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mFeiVipTextView.setTextColor(Color.parseColor("#999999"));
        // 点亮银牌会员按钮
        mYinpaiVipTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
        mYinpaiVipTextView.setTextColor(Color.parseColor("#222222"));
        // 熄灭金牌会员按钮
        mJinpaiVipTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mJinpaiVipTextView.setTextColor(Color.parseColor("#999999"));
        // 隐藏普通会员和金牌会员布局
        mFeiVipLLayout.setVisibility(View.GONE);
        // Same three-tab, three-layout pattern as changeToFeiVip, with the silver tier as the one
        // shown.
        mYinpaiVipLLayout.setVisibility(View.VISIBLE);
        mJinpaiVipLLayout.setVisibility(View.GONE);
    }

    /**
     * 转到金牌会员信息
     */
    public void changeToJinVip() {
        // 熄灭普通会员按钮
        mFeiVipTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mFeiVipTextView.setTextColor(Color.parseColor("#999999"));
        // 熄灭银牌会员按钮
        mYinpaiVipTextView.setBackgroundResource(R.drawable.bg_normal_gray_btn);
        mYinpaiVipTextView.setTextColor(Color.parseColor("#999999"));
        // 点亮金牌会员按钮
        mJinpaiVipTextView.setBackgroundResource(R.drawable.bg_selected_white_btn);
        mJinpaiVipTextView.setTextColor(Color.parseColor("#222222"));
        // 隐藏普通会员和银牌会员布局
        mFeiVipLLayout.setVisibility(View.GONE);
        // Same pattern again, with the gold tier as the only visible layout.
        mYinpaiVipLLayout.setVisibility(View.GONE);
        mJinpaiVipLLayout.setVisibility(View.VISIBLE);
    }

    /**
     * POST方式获取顶部菜单
     */
    public void httpUtilsPostToGetTopMenu() {

        // Reads the stored member credentials. A missing key comes back as null, and string
        // concatenation then puts the text "null" into signStr in its place.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // The current epoch time in milliseconds as decimal text. It is sent as "times" and also
        // folded into the signature, so each request gets a different sign.
        times = String.valueOf(System.currentTimeMillis());
        // Concatenated with no separators in this fixed order. devkey and token_key go only into
        // this string and are not sent in the body, so reordering or adding separators changes
        // sign.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        // 用POST方式获取顶部菜单
        try {
            // The body is one JSON object with act "rmenu", sent as a UTF-8 string entity rather
            // than as form fields.
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // xUtils HttpUtils sends this asynchronously and reports back through onSuccess or
            // onFailure. The outer try therefore catches only errors raised while the request is
            // built, such as JSONException from put or the encoding exception StringEntity can
            // throw.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/main.php", params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                            // A malformed body or a Gson parse failure lands in this catch and
                            // shows the interface-error toast instead of ending the activity.
                            try {
                                Gson gson = new Gson();
                                MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                // On errcode 0 the server's errmsg is still shown, and then both
                                // the stored list and the menu widget are replaced. Any other
                                // errcode only shows errmsg and leaves the previous menu
                                // unchanged.
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    mTopMenuList = bean.menu_data;
                                    mRightMenu.setData(mTopMenuList);
                                } else {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Transport failures show a generic network-error toast, and the menu
                            // keeps whatever it held before.
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key closes with the same finish-then-animate sequence as the arrow, and returning
     * true consumes the key. Other keys return false without calling super, so this activity gives
     * them no default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }

}
