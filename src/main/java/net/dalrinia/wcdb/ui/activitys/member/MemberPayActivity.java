/*
 * Shows a membership payment screen whose endpoint URL, display texts and request keys and values
 * all come from the launching Intent, and where the user picks one of two payment methods before
 * pressing pay. On start the top menu is fetched with a request signed by an MD5 of stored member
 * fields plus a millisecond timestamp. Pressing pay posts a signed buy request to the supplied
 * URL; on success the returned order ID and user ID are kept in fields. Depending on which box is
 * checked, a WeChat pay web view then opens directly, or a second request first fetches an Alipay
 * page URL. A non-empty new token in either response replaces the stored token_key, which the next
 * signature reads back.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MemberPayActivity extends BaseActivity implements
        PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "MemberPayAct";
    //头部控件
    @BindView(R.id.menber_pay_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.menber_pay_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    //提交的信息
    private String nxuh;
    private String cid;
    /**
     * Current time in milliseconds as a decimal string, sent in the body and also placed inside
     * the signed string.
     */
    private String times;
    private String sign;
    private String devkey;
    private String token_key;
    /**
     * Replaced by the list from a successful top-menu response; menu taps index into it by
     * position.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    //服务器返回的信息
    private String cid_user;//用户ID
    /**
     * Set from a successful buy response and read afterwards by the WeChat post data and by the
     * Alipay request, so the Alipay request has to run after they are set.
     */
    private String corder_sn;//订单ID

    /**
     * Shared by the buy and Alipay requests; dismissing it does nothing before it has first been
     * shown.
     */
    private CustomLoadingDialog loadingDialog;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * First holds the launching Intent's extras, then is replaced by a fresh bundle for whichever
     * payment screen gets opened.
     */
    private Bundle mBundle;

    //传过来的信息
    private String url;
    private String mNeedPay;
    private String mExplain;
    private String mTitle;
    /**
     * Value of "act" in the buy request.
     */
    private String mBuyAct;
    /**
     * Values of "act" for the WeChat and Alipay follow-ups.
     */
    private String mWeixinAct;
    private String mAliAct;
    /**
     * mPriceAct and mXuhAct are used as JSON key names in the buy request, with mPrice and mXuh as
     * their values.
     */
    private String mPriceAct;
    private String mPrice;
    private String mXuhAct;
    private String mXuh;
    //布局界面
    @BindView(R.id.member_pay_need_tv)
    TextView mNeedPayTextView;
    @BindView(R.id.member_pay_explain_tv)
    TextView mExplainTextView;
    @BindView(R.id.member_pay_weixin_cb)
    CheckBox mWeixinCheckBox;
    @BindView(R.id.member_pay_weixin_rl)
    RelativeLayout mWeixinPayRLayout;
    @BindView(R.id.member_pay_ali_rl)
    RelativeLayout mAliPayRLayout;
    @BindView(R.id.member_pay_ali_cb)
    CheckBox mAliCheckBox;
    @BindView(R.id.member_pay_btn)
    Button mPayButton;

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MemberPay");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("MemberPay");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        //初始化顶部菜单栏
        httpUtilsPostToGetTopMenu();
        // The menu request goes out before the extras are read because it does not use them. This
        // step expects the launching Intent to carry extras: url, buyAct, the act values and the
        // key names read here are all needed by the later requests.
        mBundle = getIntent().getExtras();
        url = mBundle.getString("url");
        mNeedPay = mBundle.getString("needpay");
        mExplain = mBundle.getString("explain");
        mTitle = mBundle.getString("title");
        mBuyAct = mBundle.getString("buyAct");
        mWeixinAct = mBundle.getString("weixinAct");
        mAliAct = mBundle.getString("aliAct");
        mPriceAct = mBundle.getString("priceAct");
        mPrice = mBundle.getString("price");
        mXuhAct = mBundle.getString("vipXuhAct");
        mXuh = mBundle.getString("vipXuh");
        mNeedPayTextView.setText(mNeedPay);
        mExplainTextView.setText(mExplain);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity handles every click itself, and onClick dispatches on the view ID.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        //选中
        mWeixinPayRLayout.setOnClickListener(this);
        // Both the row and its checkbox are registered, so tapping either one selects that method.
        mWeixinCheckBox.setOnClickListener(this);
        mAliPayRLayout.setOnClickListener(this);
        mAliCheckBox.setOnClickListener(this);
        //提交
        mPayButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_pay);
    }

    @Override
    public void onClick(View v) {
        // Each row or checkbox click forces one method checked and the other unchecked, so the two
        // boxes act as a radio pair. Tapping a box that is already checked toggles it off, and the
        // handler then checks it again.
        switch (v.getId()) {
            case R.id.menber_pay_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.member_pay_weixin_rl:
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.member_pay_weixin_cb:
                mWeixinCheckBox.setChecked(true);
                mAliCheckBox.setChecked(false);
                break;
            case R.id.member_pay_ali_rl:
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            case R.id.member_pay_ali_cb:
                mWeixinCheckBox.setChecked(false);
                mAliCheckBox.setChecked(true);
                break;
            // The buy request is sent whatever the selection is. If neither box is checked, the
            // order response is handled but no payment screen opens.
            case R.id.member_pay_btn:
                //提交购买请求
                httpUtilsPostToBuy();
                break;
        }
    }

    /**
     * position indexes mTopMenuList, the same list last handed to the widget, and that item's cact
     * decides where AppActJumpLayout jumps.
     */
    @Override
    public void onClickPullDownMenu(int position) {
        //菜单跳转
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 顶部菜单
     */
    public void httpUtilsPostToGetTopMenu() {
        //获取私有文件
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // A missing preference value is read as null, and string concatenation then puts the text
        // "null" into the signed string.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // Concatenation order is nxuh, cid, times, devkey, token_key. For example, "7", "42",
        // "1000", "k" and "t" hash "7421000kt". devkey and token_key only enter the hash and are
        // not sent in the body.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        //调试
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        //发送POST请求
        try {
            // The body is JSON text sent as a UTF-8 string entity, not as form fields.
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
            // send returns at once; the outcome arrives later in one of the two callbacks.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.service.example/main.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        //解析JSON
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        // An unparsable body lands in the catch. So does an empty one, because
                        // Gson returns null for it and reading errcode then throws. Both cases
                        // show the interface-error toast.
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        //返回成功
                        if (errcode == 0) {
                            // The server's errmsg is toasted on success as well as on failure.
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The same list object is stored and handed to the menu widget, so the
                            // items shown and the items taps resolve against stay in step.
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
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only printed, and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * 提交购买请求
     */
    public void httpUtilsPostToBuy() {
        // Every path that follows dismisses this dialog: both callbacks and the outer catch.
        showLoadingDialog(true, getString(R.string.loading));
        //获取私有文件
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // Same preference reads and signature recipe as the menu request, recomputed with a new
        // timestamp.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        //发送POST请求
        try {
            JSONObject param = new JSONObject();
            // The act value and two key names come from the extras, so the launching screen
            // decides the shape of the body.
            param.put("act", mBuyAct);
            param.put(mXuhAct, mXuh);
            param.put(mPriceAct, mPrice);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            //调试
            LoggerUtils.d(TAG, "Buy_param：" + param.toString() + "url：" + url);
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // Posted to the URL from the extras, not to the fixed menu endpoint.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The dialog is dismissed before parsing so that a parse error cannot
                            // leave it showing.
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Buy_result：" + result);
                            try {
                                Gson gson = new Gson();
                                //解析JSON
                                MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                //返回成功
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    String token_new = bean.token_new;
                                    // order_data has to be present on success: if it is null, this
                                    // access throws and the catch shows the interface error
                                    // instead of opening a payment screen.
                                    corder_sn = bean.order_data.corder_sn;
                                    cid_user = bean.order_data.cid_user;
                                    LoggerUtils.d(TAG, "WeixinPay_result：act=" + mWeixinAct + "&cid=" + cid_user + "&order_sn=" + corder_sn + "url：" + url);

                                    // WeChat is tested first. Its web view opens at once, with the
                                    // same url and form-style post data; for example, mWeixinAct
                                    // "w", cid_user "5" and corder_sn "S1" give
                                    // "act=w&cid=5&order_sn=S1". Alipay instead needs one more
                                    // request to get a pay_url.
                                    if (mWeixinCheckBox.isChecked()) {
                                        mBundle = new Bundle();
                                        mBundle.putString("url", url);
                                        mBundle.putString("title", mTitle);
                                        mBundle.putString("postDate", "act=" + mWeixinAct + "&cid=" + cid_user + "&order_sn=" + corder_sn);
                                        jumpActivity(mContext, WeixinPayWebviewActivity.class, mBundle);
                                        jumpActAnimLeftRight();
                                    } else if (mAliCheckBox.isChecked()) {
                                        httpUtilsPostToAliPay();
                                    }

                                    // An empty token_new keeps the stored token_key, and a
                                    // non-empty one replaces it. This runs after the Alipay
                                    // request has been sent, which is unaffected because it
                                    // carries no signature.
                                    if (!token_new.isEmpty()) {
                                        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                        mEditor = mSharedPreferences.edit();
                                        mEditor.putString("token_key", token_new);
                                        // commit writes synchronously, so the new token is in
                                        // place before any later request reads the preferences.
                                        mEditor.commit();
                                    }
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
                            dismissLoadingDialog();
                            ToastUtil.getInstance(mContext).show(R.string.net_error);
                        }
                    }
            );
        } catch (Exception e) {
            // The JSON and string-entity steps can throw here; the dialog shown above is then
            // closed.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 支付宝请求
     */
    public void httpUtilsPostToAliPay() {
        // Reached only from the buy success path, after cid_user and corder_sn are set. This
        // request carries no timestamp or signature.
        showLoadingDialog(true, getString(R.string.loading));
        //发送POST请求
        try {
            JSONObject param = new JSONObject();
            param.put("act", mAliAct);
            // The user ID and order ID come from the buy response, not from the stored
            // preferences.
            param.put("cid", cid_user);
            param.put("order_sn", corder_sn);
            //调试
            LoggerUtils.d(TAG, "AliPay_param：" + param.toString() + "url：" + url);
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "AliPay_result：" + result);
                            try {
                                Gson gson = new Gson();
                                //解析JSON
                                MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                //返回成功
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    //跳转
                                    String token_new = bean.token_new;
                                    // pay_url becomes the page the Alipay web view loads, while
                                    // the title comes from the extras.
                                    String pay_url = bean.pay_url;
                                    mBundle = new Bundle();
                                    mBundle.putString("url", pay_url);
                                    mBundle.putString("title", mTitle);
                                    jumpActivity(mContext, AliPayWebviewActivity.class, mBundle);
                                    jumpActAnimLeftRight();
                                    // Same token rule as in the buy response: only a non-empty
                                    // value replaces the stored token_key.
                                    if (!token_new.isEmpty()) {
                                        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                        mEditor = mSharedPreferences.edit();
                                        mEditor.putString("token_key", token_new);
                                        mEditor.commit();
                                    }
                                } else {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A missing or malformed body ends here without opening the Alipay
                                // page.
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            dismissLoadingDialog();
                            ToastUtil.getInstance(mContext).show(R.string.net_error);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 显示提示框
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // The dialog is created once and then reused, so cancel and title take effect only on the
        // first call.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen with the same transition as the back arrow. Every
        // other key returns false without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }
}
