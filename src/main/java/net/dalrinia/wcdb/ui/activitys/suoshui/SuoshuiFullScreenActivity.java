/*
 * Screen that shows a code string and a count passed in the intent extras, and checks whether
 * typed text occurs inside that code. initView starts the same signed asynchronous top-menu
 * request as the other suoshui screens, then copies the extras into two text views. The search
 * button compares the edit text with the code text view and writes the verdict into
 * mCodeWelcomeuseTextView. onClickPullDownMenu indexes the menu list filled by the reply. The back
 * arrow and the back key both finish with a right-to-left transition.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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

public class SuoshuiFullScreenActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "SuoshuiFullScreenAct";

    @BindView(R.id.suoshui_fullscreen_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.suoshui_fullscreen_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.suoshui_fullscreen_tv)
    TextView mCodeTextView;
    @BindView(R.id.suoshui_fullscreen_count_tv)
    TextView mCodeCountTextView;
    @BindView(R.id.suoshui_fullscreen_welcomeuse_tv)
    TextView mCodeWelcomeuseTextView;
    @BindView(R.id.suoshui_fullscreen_search_et)
    EditText mCodeSearchEditText;
    @BindView(R.id.suoshui_fullscreen_search_btn)
    Button mCodeSearchButton;
    /**
     * Values of the extras "mSuoshuiCode" and "mSuoshuiCount", shown unchanged in the two text
     * views.
     */
    private String mSuoshuiCode, mSuoshuiCount;
    /**
     * Empty until a reply with errcode 0 replaces it; its order must match the rows given to
     * mRightMenu.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private Bundle mBundle;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String nxuh,cid,devkey,token_key,times,sign;

    @Override
    protected void onResume() {
        super.onResume();
        // Must match the page name passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("SuoshuiFullScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuoshuiFullScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Sent before the extras are read; the reply arrives later and touches only the menu, so
        // this order does not affect the text views.
        httpUtilsPostToGetTopMenu();
        // Callers must start this screen with an extras Bundle: getExtras returns null otherwise
        // and the next line throws. A single missing key yields null, which the text view shows as
        // empty.
        mBundle = getIntent().getExtras();
        mSuoshuiCode = mBundle.getString("mSuoshuiCode");
        mSuoshuiCount = mBundle.getString("mSuoshuiCount");
        mCodeTextView.setText(mSuoshuiCode);
        mCodeCountTextView.setText(mSuoshuiCount);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);

        // The search button shares this onClick with the back arrow; the switch separates them by
        // view id.
        mCodeSearchButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_suoshui_fullscreen);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suoshui_fullscreen_head_action_bar_left_image_view:
                this.finish();
                jumpActAnimRightLeft();
                break;
            case R.id.suoshui_fullscreen_search_btn:
                // The code is read back from the text view rather than from mSuoshuiCode, and both
                // strings are trimmed, so " 12 " searches for "12".
                String mText = mCodeTextView.getText().toString().trim();
                String mSearch = mCodeSearchEditText.getText().toString().trim();
                // Empty or all-space input shows the input prompt instead of a result.
                if (TextUtils.isEmpty(mSearch)) {
                    mCodeWelcomeuseTextView.setText(getString(R.string.input_code));
                } else {
                    // Plain case-sensitive substring test. With code "AB12CD", search "12" is
                    // found at index 2 and reports exists, while "13" gives -1 and reports not
                    // exists.
                    if (mText.indexOf(mSearch) == -1) {
                        // The verdict text is followed by two spaces and the searched text.
                        mCodeWelcomeuseTextView.setText(getString(R.string.no_exist) + "  " + mSearch);
                    } else {
                        mCodeWelcomeuseTextView.setText(getString(R.string.is_exist) + "  " + mSearch);
                    }
                }
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList directly, and cact of that entry chooses where to go.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /********************************************
     * 网络请求  获取顶部菜单  act : rmenu
     ********************************************/
    public void httpUtilsPostToGetTopMenu() {
        // The member values are reread on every call; a missing key comes back as null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // Joined in this fixed order with no separator, and null becomes "null". For nxuh "12",
        // cid "5", times "1000", devkey "k" and token_key "t" the input is "1251000kt". devkey and
        // token_key are hashed but never sent.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON object is sent as a raw UTF-8 body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // An empty or malformed body makes fromJson throw or return null. The
                        // catch below shows the interface error in both cases and leaves the menu
                        // as it was.
                        MainDataBean mainDataBean = gson.fromJson(result, MainDataBean.class);
                        int errcode = mainDataBean.errcode;
                        String errmsg = mainDataBean.errmsg;

                        // Only errcode 0 replaces the menu. Both branches toast the server's
                        // errmsg.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTopMenuList = mainDataBean.menu_data;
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
                    // Network failures leave the menu as it was and only show the error toast.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached when building the body throws; then no request is sent and the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the back-arrow exit so both animate the same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SuoshuiFullScreenActivity.this.finish();
            jumpActAnimRightLeft();
            return true;
        }
        // Other keys return false and skip super, so the default Activity key handling does not
        // run for them.
        return false;
    }
}
