/*
 * A screen where the user fills in a demand form and posts it in one of two ways: as the full set
 * of answer fields, or as an urgent message with a unit price. The intent extras read in initView
 * set the title and the lottery kind ncai, and initData uses ncai to show or hide the urgent
 * section. Each post button reads the member's cached identity, signs it with a timestamp and
 * sends a JSON body by POST. A shared loading dialog is shown before sending and closed on each
 * exit path. An accepted reply opens a dialog with the server's closing message.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Fuction: 需求详情发布
 */

public class DemandInfoPostActivity extends BaseActivity {
    @BindView(R.id.demand_info_post_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;// 返回箭头
    @BindView(R.id.demand_info_post_head_action_bar_center_text_view)
    TextView mCenterTextView;// 标题
    @BindView(R.id.demand_info_post_xian2_et)
    EditText mXian2EditText;// 2.1指定人(一个)成语跟开奖结果
    @BindView(R.id.demand_info_post_xian3_et)
    EditText mXian3EditText;// 3.1指定人(一个)成语跟开奖结果
    @BindView(R.id.demand_info_post_ding2_et)
    EditText mDing2EditText;// 2.2指定人(单个)定位
    @BindView(R.id.demand_info_post_twding_et)
    EditText mTwdingEditText;// 2.2指定人提问
    @BindView(R.id.demand_info_post_ding3_et)
    EditText mDing3EditText;// 3.2指定人(单个)定位
    @BindView(R.id.demand_info_post_zhima_et)
    EditText mZhimaEditText;// 指定人芝麻回答
    @BindView(R.id.demand_info_post_ding2_36zu_et)
    EditText m36zuDing2EditText;// 2定36组
    @BindView(R.id.demand_info_post_zonghe_et)
    EditText mZongheEditText;// 综合回答
    @BindView(R.id.demand_info_post_btn)
    Button mInfoPostButton;// 发布按钮
    /**
     * Shown only when ncai is not "1"; see initData.
     */
    @BindView(R.id.demand_info_post_haste_ll)
    LinearLayout mHasteLLayout;// 加急消息布局
    @BindView(R.id.demand_info_post_haste_et)
    EditText mHasteEditText;// 加急消息
    @BindView(R.id.demand_info_post_haste_price_et)
    EditText mHastePriceEditText;// 加急消息单价输入
    @BindView(R.id.demand_info_post_haste_btn)
    Button mHasteInfoPostButton;// 发布按钮
    /**
     * Read from the intent extras in initView.
     */
    private String title;// 标题
    private String ncai;// 彩种
    private Bundle mBundle = null;// bundle
    private SharedPreferences mSharedPreferences;// 用户信息
    private SharedPreferences.Editor mEditor;// 用户信息editor
    /**
     * nxuh, cid, devkey, token_key, sign and times are reloaded or recomputed on every post, so
     * they hold only the values of the most recent request.
     */
    private String nxuh;// 用户id
    private String cid;// 聊天室id
    private String devkey;// 设备key
    private String token_key;// token_key
    private String sign;// 签名
    private String times;// 当前时间戳
    private static final String TAG = "DemandInfoPostAct";
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private CustomLoadingDialog loadingDialog;// 加载中动画

    @Override
    protected void onResume() {
        super.onResume();
        //友盟的统计方法，必要代码。DemandInfoPost是对页面的命名
        MobclickAgent.onPageStart("DemandInfoPost");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟的统计方法，必要代码。
        MobclickAgent.onPageEnd("DemandInfoPost");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // The extras must carry ncai and title. ncai is kept for the request body and for
        // initData.
        mBundle = getIntent().getExtras();
        ncai = mBundle.getString("ncai");
        title = mBundle.getString("title");
        mCenterTextView.setText(title);

    }

    @Override
    protected void initData() {
        // Lottery kind "1" hides the urgent-message block with INVISIBLE, which keeps its layout
        // space so the rest of the form does not shift. Any other value shows the block.
        if (ncai.equals("1")) {
            mHasteLLayout.setVisibility(View.INVISIBLE);
        } else {
            mHasteLLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // All three clicks come back to this activity's onClick, which dispatches on the view id.
        mBackArrowImageView.setOnClickListener(this);
        mInfoPostButton.setOnClickListener(this);
        mHasteInfoPostButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_info_post);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_info_post_head_action_bar_left_image_view:
                // The back arrow and the hardware Back key both finish first and then run the
                // right-to-left transition.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_info_post_btn:
                httpUtilsPostToInfoPost();
                break;
            case R.id.demand_info_post_haste_btn:
                httpUtilsPostToHasteInfoPost();
                break;
            default:
                break;
        }

    }

    /**
     * post请求，发布需求内容
     */
    public void httpUtilsPostToInfoPost() {
        // The loading dialog goes up before any work. Both callbacks and the outer catch dismiss
        // it.
        showLoadingDialog(true, getString(R.string.loading));
        // Identity values are re-read on every post, so changed cached values take effect without
        // reopening the screen. A missing key yields null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);// 读取用户信息的sp缓存
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Milliseconds since the epoch, as decimal text.
        times = String.valueOf(System.currentTimeMillis());
        // The signature input is nxuh, cid, times, devkey and token_key joined in that order with
        // no separators, and a null value is joined as the text "null". For example, nxuh "12",
        // cid "7" and times "345" start the string as "127345", followed by devkey and token_key.
        // devkey and token_key are not sent themselves; they enter the request only through the
        // hash.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(DemandInfoPostActivity.TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            final JSONObject param = new JSONObject();
            // act selects the server action, and "mess_post" posts the full demand.
            param.put("act", "mess_post");
            param.put("ncai", ncai);// 彩种
            // Each field sends its trimmed text. An empty box is sent as an empty string, not left
            // out.
            param.put("2xian", mXian2EditText.getText().toString().trim());// 2.1指定人(一个)成语跟开奖结果
            param.put("3xian", mXian3EditText.getText().toString().trim());// 3.1指定人(一个)成语跟开奖结果
            param.put("2ding", mDing2EditText.getText().toString().trim());// 2.2指定人(单个)定位
            param.put("tw2ding", mTwdingEditText.getText().toString().trim());// 2.2指定人提问
            param.put("3ding", mDing3EditText.getText().toString().trim());// 3.2指定人(单个)定位
            param.put("zhima", mZhimaEditText.getText().toString().trim());// 指定人芝麻回答
            param.put("36zu", m36zuDing2EditText.getText().toString().trim());// 2定36组
            param.put("zonghe", mZongheEditText.getText().toString().trim());// 综合回答
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "InfoPost_param：" + param.toString());
            final RequestParams params = new RequestParams();
            // The body is the JSON text encoded as UTF-8, not form fields. A failure here or in
            // put lands in the outer catch before anything is sent.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // send returns at once. The outcome arrives in one of the two callbacks below, and
            // each one closes the loading dialog first.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "InfoPost_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // An empty body makes fromJson return null, and reading errcode then
                        // throws into the catch below.
                        DemandDataBean demandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errorCode = demandDataBean.errcode;
                        String errorMsg = demandDataBean.errmsg;

                        // errcode 0 means the post was accepted: errmsg is toasted and cEndMess is
                        // shown in a dialog. Any other code only toasts errmsg.
                        if (errorCode == 0) {
                            ToastUtil.getInstance(mContext).show(errorMsg);
                            String endMess = demandDataBean.cEndMess;
                            showInfoPostDialog(endMess);
                        } else {
                            // 请求失败
                            ToastUtil.getInstance(mContext).show(errorMsg);
                        }
                    } catch (Exception e) {
                        // A body that Gson cannot map ends here, and the interface error is
                        // shown.
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On a network or HTTP failure, only the generic network message is shown and
                    // msg is ignored.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON or the entity fails. The dialog is closed, but no
            // message is shown.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * post请求，加急需求内容
     */
    public void httpUtilsPostToHasteInfoPost() {
        // Same signing and transport as httpUtilsPostToInfoPost; only act and the body fields
        // differ.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);// 读取用户信息的sp缓存
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(DemandInfoPostActivity.TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            final JSONObject param = new JSONObject();
            // "jiaji_post" sends only the urgent text, its unit price and the identity fields. The
            // price goes as trimmed text, and nothing here checks that it is a number.
            param.put("act", "jiaji_post");
            param.put("jiaji", mHasteEditText.getText().toString().trim());// 加急消息
            param.put("nprice", mHastePriceEditText.getText().toString().trim());// 单价
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "HasteInfoPost_param：" + param.toString());
            final RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "HasteInfoPost_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean demandDataBean = gson.fromJson(result, DemandDataBean.class);
                        int errorCode = demandDataBean.errcode;
                        String errorMsg = demandDataBean.errmsg;

                        // Handled the same way as the full post, including the closing-message
                        // dialog.
                        if (errorCode == 0) {
                            ToastUtil.getInstance(mContext).show(errorMsg);
                            String endMess = demandDataBean.cEndMess;
                            showInfoPostDialog(endMess);
                        } else {
                            // 请求失败
                            ToastUtil.getInstance(mContext).show(errorMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // As in the full post, a failure while building the request only closes the dialog.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 发布成功的dialog
     *
     * @param message
     */
    protected void showInfoPostDialog(String message) {
        // Shows the message with a single confirm button that just closes it. setCancelable(true)
        // also lets Back close it. A null message is passed to setMessage unchanged.
        CustomDialog.Builder builer = new CustomDialog.Builder(this);
        builer.setTitle(getString(R.string.hint));
        builer.setMessage(message);
        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builer.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示加载控件的方法
     *
     * @param cancelable
     * @param message
     */
    public void showLoadingDialog(boolean cancelable, String message) {
        // Only the first call's cancelable flag and message take effect, because later calls reuse
        // the dialog built then.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext,
                    cancelable, message);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载控件的方法
     */
    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet, so callbacks can call it
        // unconditionally.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 实体按键控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and runs the same finish-then-transition path as the
        // arrow. Other keys return false, and the superclass handler is not called for them.
        boolean retval = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            retval = true;
        }
        return retval;
    }

}
