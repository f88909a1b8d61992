/*
 * Shows the about screen: the installed version name, a rating row that only answers with a
 * thank-you toast, and a top pull-down menu whose entries come from the server. initView starts
 * the menu request and fills in the version text, and initListener routes the back arrow, the menu
 * and the rating row to this activity. The menu request signs stored member values with an MD5
 * digest and posts them as JSON. On errcode 0 it replaces mTopMenuList and hands the list to
 * mRightMenu, and onClickPullDownMenu later indexes that same list. Back and page-tracking calls
 * to Umeng pair up across onResume and onPause.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 用户信息-关于我们
 *
 */
public class MemberAboutusActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener{
    /**
     * Tag used for every debug line this activity logs.
     */
    private static final String TAG = "MemberAboutusActivity";
    /**
     * These view fields are assigned by MemberAboutusActivity_ViewBinding from the layout ids and
     * are null before binding and after unbind.
     */
    @BindView(R.id.menber_aboutus_head_action_bar_left_image_view)ImageView mBackArrowImageView;
    @BindView(R.id.menber_aboutus_head_action_bar_right_pull_down_menu)PullDownMenuTop mRightMenu;
    @BindView(R.id.menber_aboutus_currentversionname_tv)TextView mCurrentVersionName;
    @BindView(R.id.menber_aboutus_softwarescore_rl)RelativeLayout mSoftwarescoreRLayout;

    private Bundle mBundle;
    /**SharePreferences存取操作的对象*/
    private SharedPreferences.Editor mEditor;
    /**请求顶部菜单需要的参数*/
    private String nxuh,cid,sign,times,devkey,token_key;
    /**SharedPreferences*/
    private SharedPreferences mSharedPreferences;
    /**
     * Entries shown by mRightMenu, in display order; onClickPullDownMenu uses the clicked position
     * as an index here, so it must be the same list last passed to setData. It starts empty so it
     * is never null before the request returns.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    public MemberAboutusActivity(){}

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_member_aboutus);
    }

    @Override
    protected void initData() {}

    @Override
    protected void initView() {
        // The request is asynchronous, so the menu stays empty until onSuccess runs, while the
        // version text below is set at once.
        httpUtilsPostToGetTopMenu();
        mCurrentVersionName.setText(AppUtil.getVersionName(mContext));
    }

    @Override
    protected void initListener() {
        // All three targets lead into this activity: onClick dispatches on view id, and the menu
        // calls onClickPullDownMenu.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mSoftwarescoreRLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()){
            case R.id.menber_aboutus_head_action_bar_left_image_view:
                // Same pair of steps as the back key in onKeyDown, so both ways out of the screen
                // look alike.
                finish();
                jumpActAnimRightLeft();
                 break;
            case R.id.menber_aboutus_softwarescore_rl:
                ToastUtil.getInstance(mContext).show("感谢您对微彩点播的支持");
                break;
        }
    }
    /**
     * 点击列表Item顶部菜单项时执行跳转操作
     * @param position 点击列表项跳转的位置
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // The position indexes mTopMenuList directly; if the menu shows more rows than the list
        // holds, get throws IndexOutOfBoundsException. The entry's cact value decides where
        // AppActJumpLayout.Jump goes.
        AppActJumpLayout.Jump(mContext,mTopMenuList.get(position).cact);
    }
    /**
     * 获取头部菜单栏
     */
    public void httpUtilsPostToGetTopMenu() {
        // Each value defaults to null when it was never stored, and string concatenation below
        // turns a null into the text "null", e.g. nxuh null and cid "7" start the signed string
        // with "null7".
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        // 读取用户信息
        nxuh = mSharedPreferences.getString("nxuh",null);
        cid = mSharedPreferences.getString("cid",null);
        devkey = mSharedPreferences.getString("devkey",null);
        token_key = mSharedPreferences.getString("token_key",null);
        // Milliseconds since the epoch as decimal text; the same string goes into both the
        // signature and the times field, so they always agree.
        times = String.valueOf(System.currentTimeMillis());
        // Order is nxuh, cid, times, devkey, token_key; devkey and token_key enter only the digest
        // and are never sent in the body.
        String signStr = nxuh+cid+times+devkey+token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // The body carries act "rmenu" plus the member values; with Android's JSONObject,
            // putting a null value removes that key, so missing preferences leave fields out.
            JSONObject param = new JSONObject();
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
                        // Malformed JSON throws here, and a null result gives a null bean whose
                        // field access throws; both land in the catch below.
                        bean = gson.fromJson(result,MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means the menu data is usable; in both branches the server's
                        // errmsg is shown to the user.
                        if (errcode == 0){
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The parsed list reference itself is stored and handed to the widget,
                            // so later clicks index exactly what the widget shows.
                            mTopMenuList = bean.menu_data;
                            //设置菜单列表
                            mRightMenu.setData(mTopMenuList);
                        }else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    }catch (Exception e){
                        // A parse failure is only printed; the previous menu list and widget data
                        // stay as they were.
                        e.printStackTrace();
                    }
                }
                //请求失败时执行
                @Override
                public void onFailure(HttpException e, String s) {
                    // Transport failure shows the generic network error text and leaves the menu
                    // unchanged.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Failures while building the request, such as JSON or encoding errors, are only
            // printed and no request is sent.
            e.printStackTrace();
        }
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
        // The page name must match the one passed to onPageEnd in onPause for Umeng to pair the
        // start and end of the visit.
        MobclickAgent.onPageStart("MemberAboutus");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MemberAboutus");
        MobclickAgent.onPause(this);
    }
}
