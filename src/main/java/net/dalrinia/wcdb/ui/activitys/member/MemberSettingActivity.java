/*
 * Builds the member settings screen: a back arrow, a top pull-down menu filled from the server, a
 * personal settings row, a cache row that shows the current cache size, and a logout entry.
 * initView starts the menu request and shows the logout entry only when the stored login flag is
 * set. initData fills the cache row, and initListener sends clicks to onClick and menu picks to
 * onClickPullDownMenu. The menu request signs its body with an MD5 of stored member fields and the
 * current time. On success it replaces mTopMenuList, which onClickPullDownMenu indexes by
 * position. Clearing the cache and logging out each wait for a confirm dialog.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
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
import net.dalrinia.wcdb.common.utils.CleanCacheUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Implementing the pull-down menu listener makes menu picks arrive at onClickPullDownMenu with the
 * index of the picked entry.
 */
public class MemberSettingActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener{
    private static final String TAG = "MemberSettingAct";
    @BindView(R.id.member_setting_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.member_setting_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.menber_setting_person_rl)
    RelativeLayout mPersonRLayout;
    @BindView(R.id.menber_setting_cache_rl)
    RelativeLayout mCacheRLayout;
    @BindView(R.id.menber_setting_cache_tv)
    TextView mCacheTextView;
    @BindView(R.id.menber_setting_logout_tv)
    TextView mLogoutTextView;

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * These are read from the memberInfo preferences on each menu request and stay null when a key
     * is missing; string concatenation then writes such a value as the text null into the signed
     * string.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String sign;
    private String times;

    private Bundle mBundle;
    /**顶部菜单数据*/
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here matches the one given to onPageEnd in onPause, so the start and end
        // mark the same page.
        MobclickAgent.onPageStart("MemberSetting"); //统计页面
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberSetting"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }
    @Override
    protected void initView() {
        // 获取顶部菜单
        httpUtilsPostToGetTopMenu();

        // A missing flag reads as false, so the logout entry is hidden until a login has stored
        // true.
        boolean isLogined = SPUtil.getPrefBoolean(this, "is_login_success",false);
        if (isLogined){
            mLogoutTextView.setVisibility(View.VISIBLE);
        }else {
            mLogoutTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        //展示缓存
        String size = null;
        try {
            // If reading the size throws, size stays null and setText below leaves the row's text
            // empty.
            size = CleanCacheUtil.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCacheTextView.setText(size);
    }

    @Override
    protected void initListener() {
        // The arrow, the two rows and the logout entry all route to onClick, which tells them
        // apart by view id; the menu uses its own listener.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mPersonRLayout.setOnClickListener(this);
        mCacheRLayout.setOnClickListener(this);
        mLogoutTextView.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_setting);
    }

    @Override
    public void onClick(View v) {
        // Closing the screen pairs finish with the right-to-left animation, while opening personal
        // settings uses the left-to-right one.
        switch (v.getId()){
            case R.id.member_setting_head_action_bar_left_image_view:
                this.finish();
                jumpActAnimRightLeft();
                break;

            case R.id.menber_setting_person_rl: // 个人设置
                jumpActivity(mContext,MemberPersettingActivity.class);
                jumpActAnimLeftRight(); // 跳转动画
                break;

            case R.id.menber_setting_cache_rl: // 清理缓存
                showCleanCacheDialog();
                break;

            case R.id.menber_setting_logout_tv: // 退出登录
                showLogoutDialog();
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // Until a successful response arrives, mTopMenuList is the empty list the field starts
        // with. After that it holds the last list the server sent.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * Reads the stored credentials, signs them with the current time and posts an rmenu request.
     * The callback runs later and is the only place that replaces mTopMenuList and the menu's
     * data.
     */
    public void httpUtilsPostToGetTopMenu(){
        // 计算sign字段，字符拼接并md5加密
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Milliseconds since the epoch as decimal text; the same string goes into the signature
        // and into the body's times field.
        times = String.valueOf(System.currentTimeMillis());
        // The order is fixed and there is no separator: with nxuh a, cid b, times 123, devkey c
        // and token_key d the input is ab123cd. devkey and token_key go into the signature but are
        // not sent in the body.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG,"nxuh: "+ nxuh   + " cid: " +  cid  + " times: " + times);

        // 通过POST上传用户信息
        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG,"GetTopMenu_param："+param.toString());
            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG,"GetTopMenu_result："+ result);
                    try {
                        // 解析json数据
                        Gson gson = new Gson();
                        // Text that is not valid JSON throws here. An empty body makes Gson return
                        // null, so the errcode read throws. Either way the catch below shows the
                        // interface error toast.
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // errcode 0 means success. Both branches toast the server's errmsg, and
                        // only the success branch replaces the menu data.
                        if (errcode == 0) { //返回成功
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The list is replaced, not merged. The same reference goes to the
                            // menu, so a position it reports back indexes the same entry in
                            // mTopMenuList.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
                        }else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure only shows a toast; mTopMenuList keeps what it held
                    // before.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            // If building the JSON or the body entity fails, the error is only printed and no
            // request is sent.
            e.printStackTrace();
        }

    }

    /***
     * 显示清理缓存AlertDialog
     */
    protected void showCleanCacheDialog() {
        // The cache is cleared only from the positive button. The size is read again afterwards,
        // so the row shows the new total.
        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle(getString(R.string.hint));
        builer.setMessage(getString(R.string.clear_cleancache));

        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 调用工具类，清理缓存
                CleanCacheUtil.clearAllCache(mContext);
                String size = null;
                try {
                    size = CleanCacheUtil.getTotalCacheSize(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCacheTextView.setText(size);
                ToastUtil.getInstance(mContext).show(getString(R.string.clean_cache_success));
            }
        });
        builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builer.create();
        dialog.show();
    }

    //弹出框提示是否退出登录
    protected void showLogoutDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle(getString(R.string.hint));
        builer.setMessage(getString(R.string.clear_logout));

        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // 改变登录状态
                SPUtil.setPrefBoolean(MemberSettingActivity.this, "is_login_success",false);
                // 清空用户信息
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                // Clears the whole memberInfo file, which removes the values that
                // httpUtilsPostToGetTopMenu signs with. This runs after the login flag has been
                // set to false.
                SPUtil.clearPreference(mContext,mSharedPreferences);

                // 跳到会员界面
                AppActJumpLayout.Jump(mContext, "Member");
            }
        });
        builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * 按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the screen the same way as the arrow. Any other key returns
        // false, and super.onKeyDown is not called.
        boolean result = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: // 按下后退键
                this.finish();
                jumpActAnimRightLeft();
                result = true;
                break;
        }
        return result;
    }
}
