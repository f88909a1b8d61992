package net.dalrinia.wcdb.ui.activitys.find;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * @Explain:索水功能界面
 */

public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener,
        PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private PopupWindow mPopWindow;
    private Bundle mBundle;

    //全局变量
    private String mUrl;
    /**
     * Every request reloads these from "memberInfo", so they always hold the values of the most
     * recent request.
     */
    private String nxuh, cid, devkey, token_key, times, sign;

    //list
    private HistoryDataAdapter mHistoryDataAdapter;
    private List<SuoshuiDataBean.suoshuiListBean> mHistorySuoshuiList = new ArrayList<>();

    //输入验证码的EditText
    @BindView(R.id.find_suoshui_et)
    EditText mEditText;

    //显示验证码剩余的TextView
    @BindView(R.id.find_suoshui_count_tv)
    TextView mCountTextView;

    //买家欢迎使用的TextView：评价文字提示
    @BindView(R.id.find_suoshui_welcomeuse_tv)
    TextView mWelcomeuseTextView;

    //提交索水功能：未登录时跳转登录界面
    public void httpUtilsPostSuoshui(final JSONObject param, final String useFinish) {
        // Without a stored login no request is sent and the user is sent to phone login.
        boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
        if (isLoginSuccess) {
            showLoadingDialog(true, getString(R.string.loading));

            // The mode 0 file "memberInfo" holds the login values that every signed request reads.
            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
            nxuh = mSharedPreferences.getString("nxuh", null);
            cid = mSharedPreferences.getString("cid", null);
            devkey = mSharedPreferences.getString("devkey", null);
            token_key = mSharedPreferences.getString("token_key", null);

            // This local times, and the local sign below, shadow the fields of the same name, so
            // this method leaves the fields times and sign unchanged.
            String times = String.valueOf(System.currentTimeMillis());

            // The sign is the MD5 of nxuh, cid, times, devkey and token_key joined in this order
            // with no separators. Reordering them changes the hash. Example:
            // "12"+"3"+"1000"+"k"+"t" hashes "1231000kt". devkey and token_key are never sent and
            // only enter the hash. A missing stored value joins as the text "null".
            String signStr = nxuh + cid + times + devkey + token_key;
            String sign = Md5Util.encode(signStr);
            LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

            try {
                // These keys are written into the caller's object, so the same JSONObject passed
                // again gets them overwritten with fresh values.
                param.put("nxuh", nxuh);
                param.put("cid", cid);
                param.put("times", times);
                param.put("sign", sign);

                RequestParams params = new RequestParams();
                LoggerUtils.d("FindSuoshuiAct", "Suoshui_param：" + param);
                // The parameters travel as one UTF-8 JSON text in the request body, not as form
                // fields.
                StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
                params.setBodyEntity(sEntity);

                HttpUtils httpUtils = new HttpUtils();
                httpUtils.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is dismissed before parsing, so every later path leaves no
                        // loading dialog. That includes an empty or invalid body, which throws
                        // inside the try below and is only printed.
                        dismissLoadingDialog();

                        String result = responseInfo.result;
                        LoggerUtils.d("FindSuoshuiAct", "Suoshui_result：" + result);
                        try {
                            Gson gson = new Gson();
                            SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);

                            int errcode = bean.errcode;
                            String errmsg = bean.errmsg;

                            // errcode 0 means success. 30010 offers the membership page, and any
                            // other code just shows errmsg.
                            if (errcode == 0) {
                                ToastUtil.getInstance(mContext).show(errmsg);
                                String token_new = bean.token_new;
                                String code = bean.code;
                                String count = String.valueOf(bean.count);

                                // Newlines in the returned code are removed before it goes into
                                // the EditText.
                                code = code.replace("\n", "");

                                //赋值
                                mEditText.setText(code);
                                mCountTextView.setText(count);
                                mWelcomeuseTextView.setText(useFinish);    //评价文字提示

                                //token_key 存储
                                if (!token_new.isEmpty()){
                                    // A non-empty token_new replaces token_key, so the next
                                    // request signs with it. If it is empty, the old key is kept.
                                    // commit() writes synchronously, so the new key is stored
                                    // before any later request reads it.
                                    mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
                                    mEditor = mSharedPreferences.edit();
                                    mEditor.putString("token_key", token_new);
                                    mEditor.commit();
                                }
                            } else if (errcode == 30010) {
                                CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                                builer.setTitle(getString(R.string.wenxin_hint));
                                builer.setMessage(getString(R.string.member_suoshui));
                                builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        jumpActivity(mContext, MemberBecomeActivity.class);
                                        jumpActAnimLeftRight();
                                    }
                                });
                                builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog dialog = builer.create();
                                // Cancelable lets the back key close the dialog, the same as the
                                // negative button.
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
                // send was not reached, so no callback will dismiss the dialog; it has to be done
                // here.
                dismissLoadingDialog();
            }
        } else {
            ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
            jumpActivity(mContext, MemberLoginPhoneActivity.class);
            jumpActAnimLeftRight();
        }
    }

    //提交索水功能获取历史记录
    public void httpUtilsPostGetHistory(final View view) {
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "LiShi");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "GetHistory_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetHistory_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);

                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            //返回数据
                            mHistorySuoshuiList = bean.lishi_data;

                            View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_lishi_popup, null);
                            // The popup is created against the view passed in by the caller.
                            mPopWindow = createPopupWindow(view, mView); //创建PopupWindow

                            //显示键盘
                            ShowSoftInput();

                            //获取PopupWindow布局控件
                            TextView mLishiTextView = (TextView) mView.findViewById(R.id.suoshui_lishi_tv_popup);    //null 历史记录
                            ListView mLishiListView = (ListView) mView.findViewById(R.id.suoshui_lishi_lv_popup);    //历史记录
                            Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_lishi_cancel_btn_popup);  //取消按钮
                            ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_lishi_help_iv_popup);  //帮助界面

                            // ncount is compared as the string "0". In that case the list is empty
                            // and the server's cmess is shown in its place.
                            if (bean.ncount.equals("0")) {
                                mLishiTextView.setVisibility(View.VISIBLE);
                                mLishiTextView.setText(bean.cmess);
                            } else {
                                mLishiTextView.setVisibility(View.GONE);
                            }

                            mCancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The keyboard is hidden before the popup closes.
                                    HideSoftInput(v);
                                    mPopWindow.dismiss();
                                }
                            });

                            mHelpImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // "LiShi" asks the help endpoint for the page that belongs to
                                    // the history popup.
                                    httpUtilsPostToHelp("LiShi");
                                }
                            });

                            //渲染ListView
                            mHistoryDataAdapter = new HistoryDataAdapter(mHistorySuoshuiList);
                            mLishiListView.setAdapter(mHistoryDataAdapter);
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

    //提交索水功能提交获取活动（Step 1）
    public void httpUtilsPostGetActivities() {
        showLoadingDialog(true, getString(R.string.loading));

        //数据
        final String mSuoshuiCode = mEditText.getText().toString();
        // The count is taken as the displayed text, the same string set from bean.count on
        // success.
        final String mSuoshuiCount = mCountTextView.getText().toString();

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "to_active");
            param.put("code", mSuoshuiCode);
            param.put("count", mSuoshuiCount);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "GetActivities_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // Step 1 posts to a fixed endpoint, while the other signed requests use mUrl, which
            // must hold the endpoint before they run.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetActivities_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);

                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String token_new = bean.token_new;
                            String act_key = bean.act_key;
                            final String act_url = bean.act_url;

                            // Step 2 sends no sign, so it does not depend on the token saved
                            // below. It receives nxuh and cid as the fields hold them when this
                            // response arrives, and any request started since may have rewritten
                            // them.
                            httpUtilsPostActivities(act_url, act_key, mSuoshuiCode, mSuoshuiCount, nxuh, cid);

                            //token_key 存储
                            if (!token_new.isEmpty()){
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
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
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

    //提交索水功能提交获取活动（Step 2）
    public void httpUtilsPostActivities(String act_url, String act_key, String code, String count, String nxuh, String cid) {
        showLoadingDialog(true, getString(R.string.loading));
        // The response HTML and the URL it came from travel together to the WebView screen under
        // "url" and "htmlDate".
        final String url = act_url;

        try {
            JSONObject param = new JSONObject();
            param.put("act_key", act_key);
            param.put("code", code);
            param.put("count", count);
            param.put("nxuh", nxuh);
            param.put("cid", cid);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "Activities_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // This request carries act_key, code and count but no times or sign.
            httpUtils.send(HttpRequest.HttpMethod.POST, act_url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Any successful HTTP response is shown as a page; the body is not checked for
                    // an errcode.
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "Activities_result：" + result);

                    //HTML
                    mBundle = new Bundle();
                    mBundle.putString("url", url);
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", getString(R.string.suoshui_activities));
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpActAnimLeftRight();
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

    //帮助界面数据
    public void httpUtilsPostToHelp(String hact) {
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "help_view");
            param.put("hact", hact);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "Help_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "Help_result：" + result);

                    //HTML
                    mBundle = new Bundle();
                    // The same fixed URL used for the request is passed as the page's URL.
                    mBundle.putString("url", "https://m.shop.example/member.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", getString(R.string.suoshuihelp));
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpActAnimLeftRight();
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

//Touch

    //Touch：当控件是EditText，并且可以上下滚动的话
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This only acts on the code EditText and only when its text is taller than its box.
        // Otherwise parents handle the touch as usual.
        if (view.getId() == R.id.find_suoshui_et && canVerticalScroll(mEditText)) {
            //设置：请求父类控件不拦截onTouch事件---如果布局层级较深，应当在所有父控件中都设置该属性
            view.getParent().requestDisallowInterceptTouchEvent(true);

            // Releasing on ACTION_UP lets parents intercept again for the next gesture.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //取消：所有父控件、本身都可以拦截onTouch事件
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        // Returning false lets the EditText still handle the touch itself, for scrolling and
        // cursor placement.
        return false;
    }

    //当控件是EditText，并且可以上下滚动的话
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of 0 means the text exactly fills the box, so there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // This is true whenever the difference is positive. Example: content 500, box 200 gives
        // 300; scrollY 0 passes 0 < 299, and scrollY 299 passes 299 > 0. When the content is
        // shorter (content 100, box 200, difference -100), scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
