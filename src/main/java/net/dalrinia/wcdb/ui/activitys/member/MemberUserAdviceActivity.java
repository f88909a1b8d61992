/*
 * Lets a member type feedback and post it to the server, and fills a top-right pull-down menu from
 * the server when the screen is built. Both requests read the same stored member values from the
 * "memberInfo" preferences. Each builds an MD5 sign from those values plus the current millisecond
 * time, then POSTs a JSON body through xUtils HttpUtils. Replies are parsed with Gson, and their
 * errcode decides which toast or dialog appears. Menu taps index into the list kept from the menu
 * reply, and both the back arrow and the hardware back key finish the screen.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MemberUserAdviceActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "MemberUAdviceAct";
    @BindView(R.id.member_useradvice_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.member_useradvice_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    @BindView(R.id.member_useradvice_et)
    EditText mEditText;
    @BindView(R.id.member_useradvice_btn)
    Button mButton;

    private SharedPreferences.Editor mEditor;
    /**
     * Written only by httpUtilsPostToGetTopMenu; httpUtilsPostToAdvice declares locals with the
     * same names and leaves these fields untouched.
     */
    private String nxuh, sign, times, devkey, token_key, cid;                //会员信息用
    private SharedPreferences mSharedPreferences;
    private Bundle mBundle;

    /**
     * Starts empty and is replaced by the server's menu_data on a zero errcode;
     * onClickPullDownMenu indexes it by the tapped position, so it must stay in step with what
     * mRightMenu was given.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    /**
     * Created on the first showLoadingDialog call and kept, so later calls show the same instance.
     */
    private CustomLoadingDialog loadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause, so each visible stretch of this
        // screen is reported to MobclickAgent as one page.
        MobclickAgent.onPageStart("MemberUserAdvice");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberUserAdvice");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // The menu request starts as soon as views are set up; the reply arrives asynchronously,
        // so the menu holds no data until then.
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity is the click listener for both the back arrow and the send button, and
        // onClick tells them apart by view id.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_user_advice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_useradvice_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.member_useradvice_btn:
                // Each tap sends the current text as a new request; an empty or whitespace-only
                // box is sent as an empty string, since no check is made here.
                httpUtilsPostToAdvice();
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position must be a valid index into mTopMenuList; the entry's cact is handed to
        // AppActJumpLayout.Jump to pick where to go.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    public void httpUtilsPostToGetTopMenu() {
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // The sign is concatenated in the order nxuh, cid, times, devkey, token_key, and a missing
        // key reads as null and joins as the text "null": nxuh "7", no cid, times "1000", devkey
        // "d", token_key "k" hash the string "7null1000dk".
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // The body carries the sign and every input to it except devkey and token_key, which
            // are used only inside the hash.
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON goes out as a UTF-8 string entity in the request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // send returns at once; the callback below runs when the reply or a failure arrives.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // A reply that isn't the expected JSON, or an empty body for which Gson
                        // returns null, ends in the catch below and shows the interface error
                        // toast.
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // On zero errmsg is still toasted, then the menu list is replaced and
                        // pushed into the view; any other code only toasts errmsg and keeps the
                        // previous list.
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
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or the string entity throws; the error is only printed
            // and no toast is shown.
            e.printStackTrace();
        }

    }

    public void httpUtilsPostToAdvice() {
        // The dialog is shown before anything else, so each exit below dismisses it: the success
        // callback, the failure callback and the outer catch.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        String nxuh = mSharedPreferences.getString("nxuh", null);
        String cid = mSharedPreferences.getString("cid", null);
        String devkey = mSharedPreferences.getString("devkey", null);
        String token_key = mSharedPreferences.getString("token_key", null);
        String times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        String sign = Md5Util.encode(signStr);
        // The trimmed text goes into the body under cneir but is not part of the sign.
        String adviceInfo = mEditText.getText().toString().trim();

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "advise");
            param.put("cneir", adviceInfo);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "Advice_param:" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Advice_result:" + result);
                    try {
                        Gson gson = new Gson();
                        MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // On zero, errmsg and then success_msg are toasted, the box is cleared and
                        // Jump is called with "Member"; this activity is not finished here.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String success_msg = bean.success_msg;
                            ToastUtil.getInstance(mContext).show(success_msg);
                            mEditText.setText("");
                            AppActJumpLayout.Jump(mContext, "Member");
                        } else if (errcode == 30010) { //您还不是会员，不能使用会员功能
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The dialog's positive button opens MemberBecomeActivity with a
                            // left-right transition, the negative button only dismisses it, and
                            // setCancelable(true) lets the back key close it too.
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_not_enough));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(R.string.interface_error);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Only the first call's cancel flag and title take effect, because later calls reuse the
     * dialog already built.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back arrow, and returning true consumes it so default back
        // handling doesn't also run; every other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        } else {
            return false;
        }
    }
}
