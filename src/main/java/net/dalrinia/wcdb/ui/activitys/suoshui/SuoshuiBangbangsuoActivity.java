/*
 * Screen that makes its image visible and fills a top-right pull-down menu from the server.
 * initView starts an asynchronous POST signed with an MD5 of stored member values and a timestamp.
 * Its callback replaces mTopMenuList and hands that list to mRightMenu. Picking a menu row indexes
 * that same list to choose the jump target, so rows and list agree because both come from one
 * reply. The back arrow and the hardware back key both finish the activity with a right-to-left
 * transition.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SuoshuiBangbangsuoActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "SuosBangbangsuoAct";

    @BindView(R.id.suoshui_bangbangsuo_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.suoshui_bangbangsuo_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.suoshui_bangbangsuo_iv)
    ImageView mImageView;
    /**
     * Starts empty and is replaced wholesale by menu_data on a reply with errcode 0;
     * onClickPullDownMenu indexes it by the row the user picked.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private Bundle mBundle;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Copies of the memberInfo values plus the timestamp and signature of the latest request;
     * every httpUtilsPostToGetTopMenu call overwrites them.
     */
    private String nxuh,cid,devkey,token_key,times,sign;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end pair up.
        MobclickAgent.onPageStart("SuoshuiBangbangsuo");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuoshuiBangbangsuo");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // The request is asynchronous, so the menu has no entries until the reply is handled.
        httpUtilsPostToGetTopMenu();
        mImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_suoshui_bangbangsuo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suoshui_bangbangsuo_head_action_bar_left_image_view:
                SuoshuiBangbangsuoActivity.this.finish();
                jumpActAnimRightLeft();
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position is used directly as an index into mTopMenuList, so it relies on the menu
        // showing rows in the order of the list passed to setData; cact of that entry picks the
        // destination.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /********************************************
     * 网络请求  获取顶部菜单  act : rmenu
     ********************************************/
    public void httpUtilsPostToGetTopMenu() {
        // Reads the member values fresh on each call; a missing key gives null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Current time in milliseconds as a decimal string; it goes both into the hash and into
        // the body as times.
        times = String.valueOf(System.currentTimeMillis());
        // The five values are joined in this order with no separator, and a null value becomes the
        // text "null". Example: nxuh "12", cid "5", times "1000", devkey "k", token_key "t" give
        // "1251000kt", whose MD5 becomes sign. devkey and token_key go into the hash but are not
        // sent.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        // Logs the identifiers and timestamp but not devkey or token_key.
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
            // The JSON object is sent as a raw UTF-8 request body rather than as form fields.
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
                        // An empty or malformed body makes fromJson throw or return null. Either
                        // way the catch below shows the interface error and the menu keeps its
                        // previous entries.
                        MainDataBean mainDataBean = gson.fromJson(result, MainDataBean.class);
                        // errcode 0 is the only success case; any other value leaves the menu
                        // unchanged.
                        int errcode = mainDataBean.errcode;
                        String errmsg = mainDataBean.errmsg;

                        if (errcode == 0) {
                            // The server message is shown on success as well as on error.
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
                    // Transport failures only show the network error; the menu keeps whatever it
                    // had.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or the entity throws. The request is then never sent
            // and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back arrow so both exits animate alike.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SuoshuiBangbangsuoActivity.this.finish();
            jumpActAnimRightLeft();
            return true;
        }
        // Other keys return false without calling super, so the default Activity key handling is
        // skipped for them.
        return false;
    }
}
