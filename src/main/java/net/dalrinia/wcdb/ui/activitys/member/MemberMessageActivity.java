/*
 * Shows a member message screen with two tabs, system notices and personal messages, and a
 * top-right pull-down menu whose entries come from a signed POST request. initView starts the
 * request, and its callback stores the returned entries in mTopMenuList and hands them to the
 * menu. A menu tap then opens the entry at the tapped position. Tab taps only swap text colours
 * and underline visibility. The back arrow and the back key both finish with the same slide
 * animation, and onResume and onPause report the page to analytics.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class MemberMessageActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "MemberMessageAct";
    @BindView(R.id.member_message_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.member_message_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.member_message_system_ll)
    LinearLayout mMessageSystemLLayout;//系统通知
    @BindView(R.id.member_message_system_tv)
    TextView mMessageSystemTextView;
    @BindView(R.id.member_message_system_bg_tv)
    TextView mMessageSystemBgTextView;
    @BindView(R.id.member_message_personal_ll)
    LinearLayout mMessagePersonalLLayout;//个人消息
    @BindView(R.id.member_message_personal_tv)
    TextView mMessagePersonalTextView;
    @BindView(R.id.member_message_personal_bg_tv)
    TextView mMessagePersonalBgTextView;
    @BindView(R.id.find_message_lv)
    ListView mListView;

    /**
     * Stays empty until a successful menu response replaces it, and the pull-down menu indexes
     * into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * Filled from the memberInfo preferences on each menu request; any missing key stays null.
     */
    private String nxuh, cid, devkey, token_key;
    private String times;
    private String sign;
    private Bundle mBundle;

    /**
     * The page start and end calls pair with onPause, so analytics counts the time spent on this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MemberMessage");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberMessage");
        MobclickAgent.onPause(this);
    }

    /**
     * Only starts the network call; the menu data arrives later through the callback, not before
     * this returns.
     */
    @Override
    protected void initView() {
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {
        mMessageSystemTextView.setTextColor(Color.parseColor("#222222"));
        mMessageSystemBgTextView.setVisibility(View.VISIBLE);

        mMessagePersonalTextView.setTextColor(Color.parseColor("#999999"));
        mMessagePersonalBgTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mMessageSystemLLayout.setOnClickListener(this);
        mMessagePersonalLLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_message_head_action_bar_left_image_view://返回
                finish();
                jumpActAnimRightLeft();
                break;
            // The two tab cases mirror each other, so changing one tab's look means changing
            // initData too.
            case R.id.member_message_system_ll:
                mMessageSystemTextView.setTextColor(Color.parseColor("#222222"));
                mMessageSystemBgTextView.setVisibility(View.VISIBLE);

                mMessagePersonalTextView.setTextColor(Color.parseColor("#999999"));
                mMessagePersonalBgTextView.setVisibility(View.INVISIBLE);
                break;
            case R.id.member_message_personal_ll:
                mMessageSystemTextView.setTextColor(Color.parseColor("#999999"));
                mMessageSystemBgTextView.setVisibility(View.INVISIBLE);

                mMessagePersonalTextView.setTextColor(Color.parseColor("#222222"));
                mMessagePersonalBgTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * position must index mTopMenuList, which has no entries until the menu response succeeds. The
     * cact value of the chosen entry is passed to AppActJumpLayout.Jump.
     */
    @Override
    public void onClickPullDownMenu(int position) {
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }


    /**
     * 获取会员右上角菜单
     */
    public void httpUtilsPostToGetTopMenu() {
        // Missing values come back as null, and string concatenation then writes the word null
        // into signStr.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
         nxuh = mSharedPreferences.getString("nxuh", null);
         cid = mSharedPreferences.getString("cid", null);
         devkey = mSharedPreferences.getString("devkey", null);
         token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // The sign is the MD5 of five values joined with no separator, in this fixed order. devkey
        // and token_key are never sent; they are only folded into the hash. For example, nxuh
        // "a1", cid "c2" and times "123" give a signStr that starts with "a1c2123", followed by
        // devkey and token_key.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        // A JSONException from put or an unsupported-encoding error from StringEntity lands in the
        // outer catch. That catch only prints the trace, so no request is sent and no toast
        // appears.
        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON text is the whole body, encoded as UTF-8, rather than being sent as form
            // fields.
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
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errmsg is toasted in both branches; only errcode 0 replaces the list and
                        // refreshes the menu.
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

                // A transport failure shows a generic network message, and the menu keeps whatever
                // entries it already had.
                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //捕捉返回事件按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen the same way the arrow does. Every other key returns false
        // without being passed to super, so it is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }


        return false;
    }

}
