/*
 * Sends a user's typed advice to the server and fills the page's right pull-down menu with
 * server-supplied entries. initView starts a menu request whose reply is parsed with Gson into
 * mTopMenuList and handed to mRightMenu, and choosing an entry jumps using that entry's cact. The
 * submit button posts the trimmed text as an "advise" request, and the reply's errcode either
 * closes the page, offers the become-member page, or shows the server message. Both requests read
 * credentials from the "memberInfo" preferences, sign them with MD5 over the current time, and
 * overwrite the shared nxuh, cid, times, devkey, token_key and sign fields.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.content.Context;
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
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * This activity is to send the advices or bugs submitted by some users to server.
 */
public class SuoshuiSuggestActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "SuosSuggestAct";
    /**
     * The head menu back pull_arrow button.
     */
    @BindView(R.id.suoshui_suggest_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    /**
     * The head menu right pull down menu.
     */
    @BindView(R.id.suoshui_suggest_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    /**
     * The EditText to input the advice or bug.
     */
    @BindView(R.id.suoshui_suggest_et)
    EditText mSuggestEditText;
    /**
     * Submit button.
     */
    @BindView(R.id.suoshui_suggest_btn)
    Button mSuggestButton;
    /**
     * SharedPreferences used to read the saved member information.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * For request param.
     */
    private String nxuh, cid, times, devkey, token_key, sign;
    /**
     * The menu's data and the bundle that used to transfer data.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();
    private Bundle mBundle;
    /**
     * loadingDialog.
     */
    private CustomLoadingDialog loadingDialog;


    /*
     * Override methods.
     */

    @Override
    protected void onResume() {
        // onPageStart here and onPageEnd in onPause use the same page name, so the two calls mark
        // the start and end of one visit to this page.
        super.onResume();
        MobclickAgent.onPageStart("SuoshuiSuggest"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuoshuiSuggest");
        MobclickAgent.onPause(this);
    }

    /**
     * Starts the menu request when views are initialised; mRightMenu gets no data until that
     * request succeeds and onSuccess calls setData.
     */
    @Override
    protected void initView() {
        //initialize top title menu list data
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The activity itself handles both clicks in onClick, and the pull-down menu reports the
        // chosen position to onClickPullDownMenu.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mSuggestButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_suoshui_suggest);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; any id not listed is ignored.
        switch (v.getId()){
            case R.id.suoshui_suggest_head_action_bar_left_image_view:
                // Closes the page and plays the right-to-left transition; the back key and a
                // successful submit use the same pair.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.suoshui_suggest_btn:
                httpUtilsPostToAdvice();
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // The position is expected to index the list last passed to mRightMenu.setData, which is
        // the same list object as mTopMenuList.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }



    /*
     * Http request using HttpUtils to send message to server and get the response.
     */

    /**
     * This method is to make a request to upload the advice for Suoshui Company.
     */
    public void httpUtilsPostToAdvice(){
        //show loading dialog
        showLoadingDialog(true, getString(R.string.loading));

        //initialize user's basic information
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // A key missing from "memberInfo" yields null, which the string concatenation below turns
        // into the text "null" inside signStr.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Milliseconds since the epoch as a decimal string; the same string goes into both the
        // signature and the "times" field, so they always match.
        times = String.valueOf(System.currentTimeMillis());
        // Order matters: nxuh, cid, times, devkey, token_key. For example "a", "b", "123", "k",
        // "t" give "ab123kt", which is then MD5-encoded; devkey and token_key appear only in the
        // hash, never in the body.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        // Surrounding whitespace is removed; an empty or all-space field is still sent, as an
        // empty "cneir" value.
        String adviceInfo = mSuggestEditText.getText().toString().trim();

        LoggerUtils.d(TAG,"nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        JSONObject param;
        // The try covers JSON building and the StringEntity encoding step; errors in the reply are
        // handled inside the callbacks instead.
        try {
            param = new JSONObject();
            //This uses to make a request to upload Advice Message.
            param.put("act", "advise");
            //This is used to indicate suoshui module.
            param.put("ctype", "suoshui");
            param.put("cneir", adviceInfo);
            param.put("nxuh", nxuh); //网讯号
            param.put("cid", cid); //网讯登录ID
            param.put("times", times); //当前时间
            param.put("sign", sign); //签名

            LoggerUtils.d(TAG, "Advice_param：" + param.toString());
            RequestParams params = new RequestParams(); //传送参数载体
            //传送参数，设置参数字符编码
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            // The body is the raw JSON text encoded as UTF-8, not form fields.
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils(); //初始化实例对象
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://m.app-host.example/plugin.php", params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Dismissing first closes the dialog on every outcome, including a
                            // reply that fails to parse.
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Advice_result：" + result);

                            //Process result information from server using gson.
                            try {
                                Gson gson = new Gson();
                                // An empty body makes Gson return null. Reading errcode then
                                // throws, and the catch below shows the interface error.
                                MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                                // errcode picks one of three branches: 0 for success, 30010 for
                                // the member dialog, and any other value for a plain message.
                                final int errcode = bean.errcode;
                                final String errmsg = bean.errmsg;
                                //if operation succeed.
                                if(errcode == 0){
                                    // On success two toasts are shown in turn: errmsg, then
                                    // success_msg.
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    String success_msg = bean.success_msg;
                                    ToastUtil.getInstance(mContext).show(success_msg);
                                    // The input is cleared before the page is finished.
                                    mSuggestEditText.setText("");
                                    //close this page
                                    finish();
                                    jumpActAnimRightLeft();
                                }
                                //if the user is not member yet.
                                else if(errcode == 30010) {
                                    // The dialog's positive button opens MemberBecomeActivity
                                    // through jumpActivity; the negative button only dismisses the
                                    // dialog.
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                                    builer.setTitle(getString(R.string.wenxin_hint));
                                    builer.setMessage(getString(R.string.member_suoshui));
                                    builer.setPositiveButton(getString(R.string.goto_become_member),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    //jump to become suos member page.
                                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                                    jumpActAnimLeftRight();
                                                }
                                            });
                                    builer.setNegativeButton(getString(R.string.miss),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    CustomDialog dialog = builer.create();
                                    // Being cancelable, the dialog can also be closed with the
                                    // back key, without choosing either button.
                                    dialog.setCancelable(true);
                                    dialog.show();
                                }
                                //other error
                                else {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                // Any exception in parsing or in the branches above ends here and
                                // shows the interface error.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(R.string.interface_error);
                            }

                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // The typed text is not cleared on a network failure, so the user can
                            // submit again.
                            dismissLoadingDialog();
                            ToastUtil.getInstance(mContext).show(R.string.net_error);
                        }
                    });
        } catch (Exception e) {
            // Reached only if the request could not be built; dismissing here stops the loading
            // dialog from staying on screen.
            e.printStackTrace();
            //cancel dialog
            dismissLoadingDialog();
        }
    }

    /**
     * This method is to make a request to get the head menus title information.
     */
    public void httpUtilsPostToGetTopMenu() {
        //initialize user's basic information
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // Repeats the credential and signing steps of the advice request; the shared fields then
        // hold the values from whichever request ran last.
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG,"nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        JSONObject param;
        try {
            param = new JSONObject();

            // Menu requests carry no content field and go to a different endpoint than the advice
            // request.
            param.put("act", "rmenu"); //菜单请求
            param.put("nxuh", nxuh); //网讯号
            param.put("cid", cid); //网讯登录ID
            param.put("times", times); //当前时间
            param.put("sign", sign); //签名

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams(); //传送参数载体
            //传送参数，设置参数字符编码
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils(); //初始化实例对象
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app-host.example/main.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // This request shows no loading dialog, so neither callback dismisses one.
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);

                    //Process result information from server using gson.
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        final int errcode = bean.errcode;
                        final String errmsg = bean.errmsg;
                        //if operation succeed.
                        if(errcode == 0){
                            // errmsg is shown even when the request succeeds.
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The parsed list is stored and passed on as is, so the menu and
                            // onClickPullDownMenu work from the same entries.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);

                        }
                        else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                     // On failure the menu keeps whatever data it had, which on first load is
                     // none.
                     ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // A request that cannot be built is only logged; no message reaches the user.
            e.printStackTrace();
        }
    }



    /*
     * Using loadingDialog to show the progress of a request.
     */

    /**
     *This is used to show loadingDialog.
     * @param cancelable whether the dialog can be cancelled
     * @param message the text shown in the dialog
     */
    public void showLoadingDialog(boolean cancelable, String message){
        // The dialog is built once and reused, so the cancelable flag and message from the first
        // call stay; a later call with a different message still shows the first one.
        if(loadingDialog == null){
            loadingDialog = new CustomLoadingDialog(mContext, cancelable, message);
        }
        loadingDialog.show();
    }

    /**
     * This is used to dismiss loadingDialog.
     */
    public void dismissLoadingDialog(){
        // The null check lets this be called before any dialog was ever shown.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }



    /*
     * The methods for keyboard listening.
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled: it closes the page with the same transition as the arrow
        // and returns true. Every other key returns false without calling super.onKeyDown.
        boolean isOK = false;
        switch (keyCode) {
            //if click the return key
            case KeyEvent.KEYCODE_BACK:
                finish();
                jumpActAnimRightLeft();
                isOK = true;
                break;
        }
        return isOK;
    }

}
