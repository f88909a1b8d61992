/*
 * Shows the feedback screen: a row that opens the user's own feedback only when logged in, a
 * hot-problem row that folds its answer open and shut, and the same server-fed top menu as the
 * about screen. initView starts the menu request, and initListener sends clicks from the back
 * arrow, the menu and both rows to this activity. The menu request signs stored member values,
 * posts them as JSON, and on errcode 0 stores the returned list in mTopMenuList, which
 * onClickPullDownMenu indexes by position. Folding the answer pairs a visibility change with a
 * rotation of the arrow icon.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 用户信息-意见反馈
 */
public class MemberAdviceActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener{
    /**
     * Tag used for every debug line this activity logs.
     */
    private static final String TAG = "MemberAdviceActivity";
    /**
     * Filled by MemberAdviceActivity_ViewBinding; null before binding and after unbind.
     */
    @BindView(R.id.menber_advice_head_action_bar_left_image_view)ImageView mBackArrowImageView;
    @BindView(R.id.menber_advice_head_action_bar_right_pull_down_menu)PullDownMenuTop mRightMenu;
    @BindView(R.id.menber_advice_my_ll)LinearLayout mMyLLayout;
    @BindView(R.id.menber_advice_hotproblem1_ll)LinearLayout mHotproblemLLayout;
    @BindView(R.id.menber_advice_hotproblem1_iv)ImageView mHotproblemImageView;
    @BindView(R.id.menber_advice_answer1_tv)TextView mAnswerTextView;

    private Bundle mBundle;
    /**SharePreferences存取操作的对象*/
    private SharedPreferences.Editor mEditor;
    /**请求顶部菜单需要的参数*/
    private String nxuh,cid,sign,times,devkey,token_key;
    /**SharedPreferences*/
    private SharedPreferences mSharedPreferences;
    /**登录状态*/
    boolean isLoginSuccess;
    /**
     * Must stay the list last given to mRightMenu.setData, since menu clicks index it by position;
     * starts empty so it is never null.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    /**展开答案时的旋转动画*/
    private RotateAnimation up2DownAnimation;
    /**收起答案时的旋转动画*/
    private RotateAnimation down2UpAnimation;

    public MemberAdviceActivity(){}

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_advice);
    }

    @Override
    protected void initData() {}

    @Override
    protected void initView() {
        // Asynchronous; the menu stays empty until the response arrives.
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mMyLLayout.setOnClickListener(this);
        mHotproblemLLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.menber_advice_head_action_bar_left_image_view:
                // Same steps as the back key in onKeyDown, so both exits animate alike.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.menber_advice_my_ll:
                // A missing flag defaults to false, which routes the user to phone login.
                isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success",false);
                if (isLoginSuccess){
                    jumpActivity(mContext, MemberUserAdviceActivity.class);
                    jumpActAnimLeftRight();
                }else {
                    // The not-logged-in toast comes before the jump so the user sees why the login
                    // screen opened.
                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                    jumpActAnimLeftRight();
                }
                break;
            case R.id.menber_advice_hotproblem1_ll:
                // Only GONE and VISIBLE are handled; if the answer were ever INVISIBLE, clicks
                // would do nothing.
                if ( mAnswerTextView.getVisibility() == View.GONE){
                    mAnswerTextView.setVisibility(View.VISIBLE);
                    up2DownAnimation(mHotproblemImageView);
                }else if (mAnswerTextView.getVisibility() == View.VISIBLE){
                    mAnswerTextView.setVisibility(View.GONE);
                    down2UpAnimation(mHotproblemImageView);
                }
                break;
        }
    }
    /**
     * 点击列表Item顶部菜单项时执行跳转操作
     * @param position 点击列表项跳转的位置
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // A position past the end of mTopMenuList throws IndexOutOfBoundsException; the entry's
        // cact value picks the destination.
        AppActJumpLayout.Jump(mContext,mTopMenuList.get(position).cact);
    }
    /**
     * 获取头部菜单栏
     */
    public void httpUtilsPostToGetTopMenu() {
        // Missing values come back null and concatenate as the text "null" in the signed string.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        // 读取用户信息
        nxuh = mSharedPreferences.getString("nxuh",null);
        cid = mSharedPreferences.getString("cid",null);
        devkey = mSharedPreferences.getString("devkey",null);
        token_key = mSharedPreferences.getString("token_key",null);
        times = String.valueOf(System.currentTimeMillis());
        // Order is nxuh, cid, times, devkey, token_key; devkey and token_key go only into the
        // digest, never into the body.
        String signStr = nxuh+cid+times+devkey+token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            // With Android's JSONObject a null value removes the key, so unset preferences drop
            // out of the body.
            param.put("act","rmenu");
            param.put("nxuh",nxuh);
            param.put("cid", cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"GetTopMenu_param："+param.toString());
            RequestParams params = new RequestParams();
            //设置请求参数
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            //发送Post请求
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG,"GetTopMenu_result："+result);
                    try{
                        Gson gson = new Gson();
                        MainDataBean bean;
                        // Malformed or null responses throw here or on the field reads below, and
                        // end in the catch with the menu unchanged.
                        bean = gson.fromJson(result,MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 accepts the menu; errmsg is toasted in both branches.
                        if (errcode == 0){
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTopMenuList = bean.menu_data;
                            //设置菜单列表
                            mRightMenu.setData(mTopMenuList);
                        }else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                //请求失败时执行
                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failure leaves the previous menu in place and shows the generic
                    // error text.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Request-building errors are only printed and no request goes out.
            e.printStackTrace();
        }
    }

    /**
     * 将图标从0度旋转到180度
     */
    public void up2DownAnimation(ImageView view){
        // The pivot is the icon's own centre, so it turns in place; setFillAfter keeps it at 180
        // degrees after the 300 ms run.
        up2DownAnimation = new RotateAnimation(0f,180f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        up2DownAnimation.setDuration(300);
        up2DownAnimation.setFillAfter(true);
        view.startAnimation(up2DownAnimation);
    }

    /**
     * 将图标从-180度旋转回0度
     */
    public void down2UpAnimation(ImageView view){
        // Starting at -180 looks the same as resting at 180, and since the angle rises to 0 the
        // icon keeps turning in the same direction as when it opened.
        down2UpAnimation = new RotateAnimation(-180f,0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        down2UpAnimation.setDuration(300);
        down2UpAnimation.setFillAfter(true);
        view.startAnimation(down2UpAnimation);
    }
    /**
     * 监听手机的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys return false without calling super.onKeyDown.
        boolean isHandled = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                jumpActAnimRightLeft();
                isHandled = true;
                break;
        }
        return  isHandled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match onPageEnd in onPause so Umeng can pair the visit.
        MobclickAgent.onPageStart("MemberAdvice");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberAdvice");
        MobclickAgent.onPause(this);
    }
}
