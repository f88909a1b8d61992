/*
 * Shows a suoshui code and count passed in through the launching Intent and lets the user share
 * them. During setup it requests the top-right menu and a share check that loads a clickable ad
 * image. The share button posts the code, the count and a secret flag, and the returned share
 * string is shown in a dialog that can copy it. Each request reads the stored member credentials
 * from the "memberInfo" preferences, signs them with an MD5 over nxuh, cid, a millisecond
 * timestamp, devkey and token_key, and posts the result as a JSON body. A check or share reply
 * carrying a new token_key is written back, so the next signature uses it.
 */
package net.dalrinia.wcdb.ui.activitys.suoshui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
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
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Menu taps arrive through onClickPullDownMenu, and clicks on the back arrow and share button
 * arrive through onClick; both listeners are registered in initListener.
 */
public class SuoshuiShareActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "SuoshuiShareAct";
    @BindView(R.id.suoshui_share_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.suoshui_share_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.suoshui_share_ad_iv)
    ImageView mShareAdImageView;
    @BindView(R.id.suoshui_share_code_et)
    EditText mShareCodeEditText;
    @BindView(R.id.suoshui_share_count_tv)
    TextView mShareCountTextView;
    @BindView(R.id.suoshui_secret_cb)
    CheckBox mSecretCheckBox;
    @BindView(R.id.suoshui_share_btn)
    Button mShareButton;
    /**
     * Each request method overwrites these before use, so they only hold the values of the most
     * recently built request. A preference key that is absent reads as null, and the string
     * concatenation then writes "null" into the signature input.
     */
    private String sign;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String nxuh, cid, times, devkey, token_key;
    /**
     * Starts empty and is replaced by the server's menu_data on a successful menu reply;
     * onClickPullDownMenu indexes into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();//右上角菜单
    private Bundle mBundle;
    private BitmapUtils mBitmapUtils;
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so the cancel flag and
     * title of that first call stay in effect.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Read from the Intent extras in initData and sent unchanged by the share request. Edits the
     * user makes in the code field are therefore not what gets shared.
     */
    private String mSuoshuiCode;
    private String mSuoshuiCount;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SuoshuiShare");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SuoshuiShare");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // The check reply's success branch calls display on this loader, so it has to exist before
        // that asynchronous reply arrives.
        mBitmapUtils = new BitmapUtils(mContext);

        //右上角菜单
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {
        //请求分享广告图片和进入分享界面
        httpUtilsPostToCheckShare();
        // The check request above only queues a network call, so these fields are filled right
        // away and the ad image follows later in the callback. The extras must contain
        // "mSuoshuiCode" and "mSuoshuiCount" for the fields to show anything.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mSuoshuiCode = bundle.getString("mSuoshuiCode");
        mSuoshuiCount = bundle.getString("mSuoshuiCount");
        mShareCodeEditText.setText(mSuoshuiCode);
        mShareCountTextView.setText(mSuoshuiCount);
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mShareButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_suoshui_share);
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen with the same animation as the hardware back key, the
        // share button starts the signed share request, and any other id is ignored.
        switch (v.getId()) {
            case R.id.suoshui_share_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.suoshui_share_btn:
                //分享锁水数据接口
                httpUtilsPostToShareData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // The menu view gets its rows from this same list through setData, so a tapped position
        // maps to the matching entry, whose cact decides where AppActJumpLayout navigates.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 获取右上角下拉菜单
     */
    public void httpUtilsPostToGetTopMenu() {
        // The signature is the MD5 of the plain concatenation nxuh + cid + times + devkey +
        // token_key. For example, nxuh "u1", cid "c2", times "1500", devkey "k" and token_key "t"
        // give the input "u1c21500kt". devkey and token_key are never sent themselves; the server
        // can only check them through the sign value.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // The timestamp goes both into the body and into the signature input, so the server can
        // rebuild the same string from the fields it receives.
        times = String.valueOf(System.currentTimeMillis());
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

            //向服务器发送请求
            RequestParams params = new RequestParams();
            // The body is the raw JSON text encoded as UTF-8, sent as the whole entity rather than
            // as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success. The returned menu replaces the list and is
                        // pushed into the menu view, and errmsg is shown as a toast in both
                        // branches.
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
            e.printStackTrace();
        }
    }


    /**
     * 请求分享数据
     */
    public void httpUtilsPostToCheckShare() {
        // The loading dialog is shown before the request is built. The success callback, the
        // failure callback and an exception while building the request each dismiss it.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "chk_share");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "CheckShare_param：" + param.toString());

            //向服务器发送请求
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // Goes to the plugin endpoint with act "chk_share", and the reply is parsed as a
            // SuoshuiDataBean.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "CheckShare_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String token_new = bean.token_new;

                            //显示分享广告
                            final String img = bean.adlist.img;
                            final String url = bean.adlist.url;
                            mShareAdImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            String uri = img;
                            mBitmapUtils.display(mShareAdImageView, uri);
                            mShareAdImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mBundle = new Bundle();
                                    mBundle.putString("url", url);
                                    mBundle.putString("title",getString(R.string.app_name));
                                    jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                                    jumpActAnimLeftRight();
                                }
                            });

                            //更新token_key
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                mEditor.commit();
                            }
                        } else if (errcode == 30010) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_suoshui));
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
     * 分享锁水接口
     */
    public void httpUtilsPostToShareData() {
        // This follows the same signing and loading-dialog steps as the check request, but adds
        // the shared code, the count and the secret flag to the body.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        String mim;
        // The checkbox is read when the button is clicked: "1" when it is checked and "0"
        // otherwise.
        if (mSecretCheckBox.isChecked()) {
            mim = "1";
        } else {
            mim = "0";
        }
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "to_share");
            param.put("code", mSuoshuiCode);
            param.put("count", mSuoshuiCount);
            param.put("mim", mim);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ShareData_param：" + param.toString());

            //向服务器发送请求
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ShareData_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            //得到分享码
                            String share = bean.share;
                            String token_new = bean.token_new;
                            showUpdataDialog(share);

                            //更新token_key
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                mEditor.commit();
                            }
                        } else if (errcode == 30010) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_suoshui));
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
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 显示dialog信息
     */
    protected void showUpdataDialog(final String msg) {
        // The dialog shows msg as its message. Copy places the same text on the clipboard as plain
        // text under the label "Label" and toasts success. Cancel toasts the cancel text and
        // dismisses. Because the dialog is cancelable, it can also be closed with back.
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(getString(R.string.suoshui_share));
        builer.setMessage(msg);
        //复制
        builer.setPositiveButton(getString(R.string.copy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", msg);
                cm.setPrimaryClip(mClipData);
                ToastUtil.getInstance(mContext).show(R.string.copy_success);
            }
        });
        //取消
        builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtil.getInstance(mContext).show(getString(R.string.cancel));
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示加载进度条
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // cancel and title only take effect when the dialog is first created, because later calls
        // show the existing instance unchanged.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * dismiss加载进度条
     */
    public void dismissLoadingDialog() {
        // The null check lets a dismiss that comes before any show do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //对返回键点击的回调方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen with the same animation as the back arrow and returns
        // true to consume the event. Other keys return false without calling the superclass
        // method, so the Activity's own onKeyDown handling does not run for them.
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                jumpActAnimRightLeft();
                b = true;
                break;
        }
        return b;
    }
}
