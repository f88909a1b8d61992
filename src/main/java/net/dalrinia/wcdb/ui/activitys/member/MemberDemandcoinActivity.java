/*
 * A top-up screen for a balance called 需求币: it loads a price list and the current balance from the
 * server, lets the user pick one of three preset tiers or type a custom amount, then hands the
 * chosen amount to MemberPayActivity, or sends the user to login. initView starts a signed JSON
 * POST for the top pull-down menu and initData starts a second one for the prices. Both requests
 * are asynchronous and their callbacks fill the views independently. The selected amount lives in
 * mNeedPay (text with the yuan suffix) and mDemandcoinPrice (bare number). Three places write
 * these fields: the price callback, the tier clicks in onClick, and the confirm button of the
 * custom-amount popup. Whichever runs last decides what the pay button sends.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * "需求币中心"的主Activity类
 *
 */
public class MemberDemandcoinActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener
{
    /**
     * Log tag passed to LoggerUtils.d for request bodies, server responses and the custom amount.
     */
    private static final String TAG = "MemberDemandcoinAct";

    @BindView(R.id.menber_demandcoin_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;  //返回菜单箭头
    @BindView(R.id.member_demandcoin_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;     //右顶端菜单

    /**
     * Filled with the ndianbd field of a successful price response; otherwise it keeps the
     * layout's text.
     */
    @BindView(R.id.member_demandcoin_balance_tv)
    TextView mDemandcoinBalanceTextView;    //用户当前的"需求币"余额

    /** 标准价格 */
    @BindView(R.id.member_demandcoin1_fl)
    FrameLayout mDemandcoin1FLayout;
    /**
     * Each of the four tiers uses the same four views. The FrameLayout is the click target, this
     * label shows the coin count, the newmoney label shows the amount with the yuan suffix, and
     * the bg label is the selection highlight.
     */
    @BindView(R.id.member_demandcoin1_tv)
    TextView mDemandcoin1TextView;
    @BindView(R.id.member_demandcoin1_newmoney_tv)
    TextView mDemandcoin1NewmoneyTextView;
    /**
     * initData and every tier case in onClick set all four bg views, so exactly one highlight is
     * VISIBLE at a time.
     */
    @BindView(R.id.member_demandcoin1_bg_tv)
    TextView mDemandcoin1BgTextView;

    @BindView(R.id.member_demandcoin2_fl)
    FrameLayout mDemandcoin2FLayout;
    @BindView(R.id.member_demandcoin2_tv)
    TextView mDemandcoin2TextView;
    @BindView(R.id.member_demandcoin2_newmoney_tv)
    TextView mDemandcoin2NewmoneyTextView;
    @BindView(R.id.member_demandcoin2_bg_tv)
    TextView mDemandcoin2BgTextView;

    @BindView(R.id.member_demandcoin3_fl)
    FrameLayout mDemandcoin3FLayout;
    @BindView(R.id.member_demandcoin3_tv)
    TextView mDemandcoin3TextView;
    @BindView(R.id.member_demandcoin3_newmoney_tv)
    TextView mDemandcoin3NewmoneyTextView;
    @BindView(R.id.member_demandcoin3_bg_tv)
    TextView mDemandcoin3BgTextView;

    @BindView(R.id.member_demandcoin4_fl)
    FrameLayout mDemandcoin4FLayout;
    @BindView(R.id.member_demandcoin4_tv)
    TextView mDemandcoin4TextView;
    @BindView(R.id.member_demandcoin4_newmoney_tv)
    TextView mDemandcoin4NewmoneyTextView;
    @BindView(R.id.member_demandcoin4_bg_tv)
    TextView mDemandcoin4BgTextView;

    @BindView(R.id.member_demandcoin_pay_btn)
    Button mPayButton;

    /** 需要充值的金额 */
    private String mNeedPay;
    /**
     * Set only by a successful price response, to the recharge description string, and passed to
     * the payment screen as "explain". It is null until that response arrives.
     */
    private String mExplain;

    /** PopupWindow弹窗 */
    private PopupWindow mPopWindow;

    /**
     * Re-read from the "is_login_success" preference on every pay click, so a login finished on
     * another screen takes effect without reopening this one.
     */
    boolean isLoginSuccess;                     // 判断是否登录成功
    private Bundle mBundle = null;              // 数据Bundle对象
    /**
     * The amount without the yuan suffix, sent as "price". For example, if a label shows "30" plus
     * the suffix, this holds "30" while mNeedPay keeps the suffix.
     */
    private String mDemandcoinPrice;            //"需求币"金额

    //SharedPreferences对象
    private SharedPreferences mSharedPreferences;
    //Editor对象
    private SharedPreferences.Editor mEditor;

    // Http
    private String nxuh;
    /**
     * Result of Md5Util.encode over nxuh + cid + times + devkey + token_key. It is recomputed
     * before each request, so each request gets its own value.
     */
    private String sign;
    /**
     * Current time in milliseconds as a decimal string. It is sent in the body and also feeds the
     * signature, so a new request never reuses an old sign.
     */
    private String times;
    private String token_key;
    private String cid;
    /**
     * devkey and token_key are read from preferences but never put in a request body; they reach
     * the server only through the signature.
     */
    private String devkey;

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private CustomLoadingDialog loadingDialog;

    /** List<MemberDataBean.FillData> */
    private List<MemberDataBean.FillData> fillDataList = new ArrayList<>();

    /** 右顶端菜单的数据 List<MainDataBean.MenuDataBean>*/
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    private UMWeb web;

    @Override
    protected void onResume()
    {
        // onPageStart here and onPageEnd in onPause use the same page name, so the analytics page
        // timing for this screen opens and closes in pairs.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MemberDemandcoin");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("MemberDemandcoin");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView()
    {
        // Only starts the menu request; the menu view gets its items later, in the success
        // callback.
        httpUtilsPostToGetTopMenu();    //获取顶端菜单数据
    }

    @Override
    protected void initData()
    {
        // The request only starts here. mNeedPay and mDemandcoinPrice get their tier-one defaults
        // later, in the success callback, which matches the tier-one highlight set below.
        httpUtilsPostToGetprice();      //获取金额信息

        //初始默认选中第一个item条目
        mDemandcoin1BgTextView.setVisibility(View.VISIBLE);
        mDemandcoin2BgTextView.setVisibility(View.INVISIBLE);
        mDemandcoin3BgTextView.setVisibility(View.INVISIBLE);
        mDemandcoin4BgTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener()
    {
        // The activity itself receives these clicks; onClick below tells them apart by view id.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);

        mDemandcoin1FLayout.setOnClickListener(this);
        mDemandcoin2FLayout.setOnClickListener(this);
        mDemandcoin3FLayout.setOnClickListener(this);
        mDemandcoin4FLayout.setOnClickListener(this);
        mPayButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout()
    {
        setContentView(R.layout.activity_member_demandcoin);
    }

    @Override
    public void onClick(View v)
    {
        // Ids without a case, such as the tier labels, fall through and do nothing.
        switch (v.getId())
        {
            //返回箭头
            case R.id.menber_demandcoin_head_action_bar_left_image_view:
                // Finishes first, then plays the right-to-left exit transition, the same as the
                // back key in onKeyDown.
                finish();
                jumpActAnimRightLeft();
                break;

            case R.id.member_demandcoin1_fl:    //需求币充值(第一项)
                mDemandcoin1BgTextView.setVisibility(View.VISIBLE);
                mDemandcoin2BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin3BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin4BgTextView.setVisibility(View.INVISIBLE);
                // Both values are read from the displayed amount. mNeedPay keeps the yuan suffix
                // appended when the prices were loaded, while the price drops it.
                mNeedPay = mDemandcoin1NewmoneyTextView.getText().toString();
                mDemandcoinPrice = mDemandcoin1NewmoneyTextView.getText().toString().replace(getString(R.string.yuan), "").trim();
                break;

            // Same steps as tier one: move the highlight and copy the amount, with and without the
            // suffix, from this tier's label.
            case R.id.member_demandcoin2_fl:    //需求币充值(第二项)
                mDemandcoin1BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin2BgTextView.setVisibility(View.VISIBLE);
                mDemandcoin3BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin4BgTextView.setVisibility(View.INVISIBLE);
                mNeedPay = mDemandcoin2NewmoneyTextView.getText().toString();
                mDemandcoinPrice = mDemandcoin2NewmoneyTextView.getText().toString().replace(getString(R.string.yuan), "").trim();
                break;

            case R.id.member_demandcoin3_fl:    //需求币充值(第三项)
                mDemandcoin1BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin2BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin3BgTextView.setVisibility(View.VISIBLE);
                mDemandcoin4BgTextView.setVisibility(View.INVISIBLE);
                mNeedPay = mDemandcoin3NewmoneyTextView.getText().toString();
                mDemandcoinPrice = mDemandcoin3NewmoneyTextView.getText().toString().replace(getString(R.string.yuan), "").trim();
                break;

            // This only moves the highlight and opens the popup. The amounts change only when the
            // popup's confirm button runs. After Cancel, tier four stays highlighted but the pay
            // button still sends the previously selected amount.
            case R.id.member_demandcoin4_fl:    //需求币充值(自定义)
                mDemandcoin1BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin2BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin3BgTextView.setVisibility(View.INVISIBLE);
                mDemandcoin4BgTextView.setVisibility(View.VISIBLE);
                userDefined(v);
                break;

            case R.id.member_demandcoin_pay_btn://"立即支付"需求币
                //从SharedPreferences中取出登录状态
                isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                //判断用户是否登录
                if (isLoginSuccess)
                {
                    //跳转到M站的支付宝/微信/余额选择页面的Activity
                    mBundle = new Bundle();
                    // The Bundle tells MemberPayActivity which page to load and which action names
                    // to use. The action strings are passed exactly as written.
                    mBundle.putString("url", "https://m.app.example/member.php");
                    // Before the first successful price response, needpay, explain and price are
                    // all null here.
                    mBundle.putString("needpay", mNeedPay);
                    mBundle.putString("explain", mExplain);
                    mBundle.putString("title", getString(R.string.demandcoin_pay));

                    mBundle.putString("buyAct", "refill_buy");          //支付中
                    mBundle.putString("weixinAct", "refill_wx_pay");    //微信支付
                    mBundle.putString("aliAct", "refill_pay");          //支付宝支付
                    mBundle.putString("priceAct", "nprice");            //改价
                    mBundle.putString("price", mDemandcoinPrice);       //金额
                    jumpActivity(mContext, MemberPayActivity.class, mBundle);
                    jumpActAnimLeftRight();         //左右跳转的动画
                }
                else
                {
                    // Not logged in: shows a toast and opens the phone login screen. The current
                    // selection stays in the fields.
                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                    //跳转到登录的Activity
                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                    jumpActAnimLeftRight();         //左右跳转的动画
                }
                break;
        }
    }

    /**
     * PullDownMenuTop.OnClickPullDownMenuListener::onClickPullDownMenu()
     *
     * @param position
     */
    @Override
    public void onClickPullDownMenu(int position)
    {
        // position indexes mTopMenuList, which holds the menu_data list from the last successful
        // menu response and is empty before that. The item's cact value is handed to
        // AppActJumpLayout.Jump.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 访问服务器顶端菜单数据的接口
     */
    public void httpUtilsPostToGetTopMenu()
    {
        //从SharedPreferences中获取信息
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());  //获取当前系统时间（毫秒）
        // The concatenation order is fixed: nxuh, cid, times, devkey, token_key. For example, nxuh
        // "a", cid "b", times "123", devkey "k" and token_key "t" give "ab123kt", which is then
        // hashed.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try
        {
            // act names the server operation. The whole object is sent as a UTF-8 JSON string
            // entity rather than as form fields.
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            // 设置请求参数
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            // 实例化HttpUtils对象
            HttpUtils httpUtils = new HttpUtils();
            //发送请求
            /**
             * param1 请求方式
             * param2 访问网络的URL
             * param3 请求参数
             * param4 请求回调
             */
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/main.php", params, new RequestCallBack<String>()
            {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    //返回数据回调成功取回
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try
                    {
                        //创建Gson对象
                        Gson gson = new Gson();
                        //解析数据
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        // A null result makes Gson return null, so reading errcode throws. That
                        // case and malformed JSON both land in the catch below and are only
                        // printed.
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // errcode 0 means success. errmsg is shown as a toast in both branches.
                        if (errcode == 0)
                        {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The field is replaced, not appended to, before the list is given to
                            // the pull-down menu, so onClickPullDownMenu indexes the same list the
                            // menu displays.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
                        }
                        else
                        {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // On a network failure the menu keeps whatever items it had, which is none on
                    // first load.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        }
        catch (Exception e)
        {
            // JSONObject.put can throw JSONException and the StringEntity constructor can throw
            // UnsupportedEncodingException. In either case no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 获取“需求币”接口
     */
    public void httpUtilsPostToGetprice()
    {
        // The dialog is dismissed on every exit path: in the success callback, in the failure
        // callback and in the outer catch.
        showLoadingDialog(true, getString(R.string.loading));
        //从SharedPreferences中获取Info信息
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // Same signature scheme as the menu request, with a fresh timestamp.
        times = String.valueOf(System.currentTimeMillis());  //获取当前系统时间（毫秒）
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        try
        {
            JSONObject param = new JSONObject();
            param.put("act", "refill_price");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Getprice_param:" + param.toString());
            // 设置请求参数
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/member.php", params, new RequestCallBack<String>()
            {
                // The dialog is dismissed before any parsing, so it closes even if parsing throws
                // below.
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    //返回数据回调成功取回
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Getprice_result" + result);
                    try
                    {
                        //创建Gson对象
                        Gson gson = new Gson();
                        //解析数据
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0)
                        {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The three preset tiers read entries 0, 1 and 2. With fewer entries,
                            // get throws IndexOutOfBoundsException, the catch prints it, and the
                            // labels stay partly filled.
                            fillDataList = bean.filldata;
                            String balance= bean.ndianbd;  //余额
                            // A non-empty token_new is saved as "token_key" in memberInfo, so the
                            // next signature uses it. If token_new is null, isEmpty throws after
                            // the labels are already set, and the catch absorbs it.
                            String token_new = bean.token_new;

                            mDemandcoinBalanceTextView.setText(balance);
                            // nprice is used as text. An nprice of "30" gives "30" plus the coin
                            // string on this label and "30" plus the yuan string on the amount
                            // label.
                            mDemandcoin1TextView.setText(fillDataList.get(0).nprice + getString(R.string.demand_coin));
                            mDemandcoin2TextView.setText(fillDataList.get(1).nprice + getString(R.string.demand_coin));
                            mDemandcoin3TextView.setText(fillDataList.get(2).nprice + getString(R.string.demand_coin));
                            mDemandcoin4TextView.setText(getString(R.string.userdefined));
                            mDemandcoin1NewmoneyTextView.setText(fillDataList.get(0).nprice+ getString(R.string.yuan));
                            mDemandcoin2NewmoneyTextView.setText(fillDataList.get(1).nprice+ getString(R.string.yuan));
                            mDemandcoin3NewmoneyTextView.setText(fillDataList.get(2).nprice+ getString(R.string.yuan));

                            // The defaults come from entry 0, matching the tier-one highlight set
                            // in initData.
                            mNeedPay = fillDataList.get(0).nprice+ getString(R.string.yuan); //需要充值的金额
                            mExplain = getString(R.string.demandcoin_recharge);
                            mDemandcoinPrice = fillDataList.get(0).nprice; //需求币金额
                            //更新token
                            if (!token_new.isEmpty())
                            {
                                //获取SharedPreferences对象
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
                                //获取Editor对象
                                mEditor = mSharedPreferences.edit();
                                //把新的token_key保存到SharedPreferences中
                                mEditor.putString("token_key", token_new);
                                //提交
                                mEditor.commit();
                            }
                        }
                        else
                        {
                            // A non-zero errcode leaves the labels and the selected amount
                            // untouched.
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                    // The int overload of show is used here, so the toast gets the resource text.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });

        }
        catch (Exception e)
        {
            // No callback will run for this request, so the dialog is closed here instead.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 用户自定义充值的界面
     *
     * @param view
     */
    public void userDefined(View view)
    {
        // Inflated with a null parent; the popup sizes itself with WRAP_CONTENT in
        // createPopupWindow.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_demandcoin_userdefined_popup, null);
        // createPopupWindow shows the window immediately and closes any popup that is still
        // showing.
        mPopWindow = createPopupWindow(view, mView);    //创建自定义金额的PopupWindow
        ShowSoftInput();                                //弹出软键盘
        // Declared final so the confirm listener below can read it.
        final EditText mUserdefinedEditText = mView.findViewById(R.id.member_demandcoin_userdefined_et);
        Button mCertainButton = mView.findViewById(R.id.member_demandcoin_userdefined_certain_btn); //"确定"按钮
        Button mCancelButton = mView.findViewById(R.id.member_demandcoin_userdefined_cancel_btn);   //"取消"按钮

        //"确定"按钮,串上用户自定义的充值金额
        mCertainButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The keyboard is hidden before the popup closes, while the button's window is
                // still attached.
                HideSoftInput(v);   //隐藏软键盘
                mPopWindow.dismiss();   //销毁PopupWindow
                // The text is only trimmed; nothing checks that it is a number. For example, " 50
                // " gives "50". Empty input gives a mNeedPay of only the suffix and an empty
                // price.
                String mUserdefined = mUserdefinedEditText.getText().toString().trim();   //获取用户自定义的充值金额

                // Tier four's amount label now shows the custom value, the same way the price
                // callback fills the preset tiers.
                mDemandcoin4NewmoneyTextView.setText(mUserdefined + getString(R.string.yuan) );
                mNeedPay = mUserdefined + getString(R.string.yuan);
                mDemandcoinPrice = mUserdefined;
                LoggerUtils.d(TAG, "mUserdefined："+ mUserdefined + " mPayMoneyTextView：" + mNeedPay + " mVipPrice：" + mDemandcoinPrice);
            }
        });
        //"取消"按钮
        mCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel changes neither amount field.
                HideSoftInput(v);   //隐藏软键盘
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * 创建PopupWindow
     *
     * @param view
     * @param contentView
     * @return
     */
    private PopupWindow createPopupWindow(View view, View contentView)
    {
        // Keeps at most one popup on screen through mPopWindow.
        dismissPopupWindow();           //先销毁弹窗
        //创建一个PopupWindow
        PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT ,true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false leaves every touch to PopupWindow's own handling, including a
                // dismiss on touches outside it.
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 设置输入法模式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ADJUST_RESIZE lets the popup's window resize when the keyboard opens instead of being
        // covered by it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景显示
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // 设置背景透明度
        backgroundAlpha(1f);
        //居中显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0,0);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new popupWindowDismissListener());
        // The returned window is already showing. The caller stores it in mPopWindow so the
        // buttons, dismissPopupWindow and onDestroy can close it. The alpha of 1f set above leaves
        // the screen undimmed.
        return popupWindow;
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window; the copied attributes take effect only
        // through setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    //弹窗关闭时恢复背景透明度
    class popupWindowDismissListener implements PopupWindow.OnDismissListener
    {
        @Override
        public void onDismiss()
        {
            // Resets the window to full opacity, the same value createPopupWindow set.
            backgroundAlpha(1f);
        }
    }

    private void dismissPopupWindow()
    {
        // mPopWindow is cleared only when the popup was showing, so a popup already closed by its
        // buttons stays referenced until the next call.
        if (mPopWindow != null && mPopWindow.isShowing())
        {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    public void showLoadingDialog(boolean cancel, String title)
    {
        // The cancel flag and title are fixed by the first call; later calls reuse that dialog
        // unchanged.
        if (loadingDialog == null)
        {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog()
    {
        // Guards against a dismiss before any dialog exists.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;

        // The back key behaves like the arrow: it finishes, animates and consumes the event by
        // returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            jumpActAnimRightLeft();
            return true;
        }

        // Any other key returns false without calling the superclass.
        return result;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Closes a popup that is still showing when the activity is destroyed.
        dismissPopupWindow();
    }
}
