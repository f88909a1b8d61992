/*
 * Shows a list of lottery statistics, reloading it whenever the statistic type or the period
 * changes. onResume reads the chosen type from the "tongjiinfo" preferences, and the dropdown menu
 * picks a period. Both paths go through getDataFromNet, which signs a JSON POST with the member
 * credentials in the "memberInfo" preferences. processFreeData or processData then parses the
 * reply, refreshes the period dropdown and the list adapter, and stores any new token. Tapping a
 * row opens a detail page with the server's reply. The ding and cai buttons post a vote and adjust
 * the item's local counters.
 */
package net.dalrinia.wcdb.ui.fragments.tongji;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseFragment;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.TongjiDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTongji;
import net.dalrinia.wcdb.common.widget.RefreshListView;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.tongji.TongjiTypeSelectActivity;
import net.dalrinia.wcdb.ui.activitys.webview.CommentshareWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Takes pull-to-refresh and load-more callbacks from the list and period-selection callbacks from
 * the dropdown menu, and is registered as the click listener for the header views in initListener.
 */
public class TongjiFragment extends BaseFragment implements RefreshListView.OnRefreshListener, PullDownMenuTongji.OnClickTongjiPullDownMenuListener {

    private static final String TAG = "TongjiFragment";
    private View mView;
    /**
     * onLoadMore ends loading at once whenever this is empty.
     */
    private String mMoreUrl;

    /**
     * 创建各种参数
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Holds whichever preferences file was read last: "tongjiinfo" in onResume, "memberInfo" in
     * the request methods. Each method therefore fetches the file it needs again instead of
     * trusting the current value.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * These credential fields are reloaded from "memberInfo" at the start of each list or detail
     * request. A missing key stays null and enters the signature string as the text "null".
     */
    private String nxuh = null;
    private String cid = null;
    private String devkey = null;
    private String token_key = null;
    /**
     * times is the current time in milliseconds as a string. sign is the MD5 of nxuh, cid, times,
     * devkey and token_key joined in that order.
     */
    private String times = null;
    private String sign = null;
    /**
     * Period sent with list requests. null asks for the default period, and onResume and initData
     * reset it to null when the type changes.
     */
    private String qih = null;
    private String qih2 = null;
    /**
     * Statistic act sent with list requests. It also decides the pl3 or qxc styling, both in the
     * title and in each row's icon, because the code checks whether it contains "pl3".
     */
    private String nowAct;
    /**
     * Last value of now_act read from "tongjiinfo". The title is restyled after a successful load
     * only when this and tongji_title are both non-null.
     */
    private String nowact1 = null;
    /**
     * Act sent by the detail request when a row is tapped. A successful load sets it to "pl3view"
     * for acts containing "pl3" and to "view" for all others.
     */
    private String view;
    private String tongji_title = null;

    private PopupWindow mPopWindow;
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private List<TongjiDataBean.TongjiData> list = new ArrayList<>();
    /**
     * Period values from the last reply. onClickTongjiPullDownMenu reads the value at the chosen
     * dropdown position and sends it as qih.
     */
    private List qlist;
    /**
     * Period labels for the dropdown. The entry at index becomes the label shown as selected, so
     * its positions are read in step with qlist.
     */
    private List qlist2;
    /**
     * Dropdown position last chosen. It stays across reloads of the same act and goes back to 0
     * when onResume sees a new act.
     */
    private int index = 0;
    /**
     * A new adapter is built over the fresh list after every successful load. The ding and cai
     * click handlers call notifyDataSetChanged on whichever adapter this field holds at that
     * moment.
     */
    private TongjiDataAdapter mDataAdapter;
    /**
     * Each navigation that passes extras replaces this bundle with a new one, so no extras carry
     * over between jumps.
     */
    private Bundle mBundle = null;

    /**
     * 分享使用
     */
    private String share_title;
    private String share_url;
    private String share_mess;
    private UMWeb web;

    /**
     * ButterKnife
     */
    @BindView(R.id.tongji_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    @BindView(R.id.tongji_type_select_tv)
    TextView mTypeTextView;

    @BindView(R.id.tongji_type_title_tv)
    TextView mTitleTextView;

    @BindView(R.id.tongji_head_action_bar_right_image_view)
    ImageView mRightImageView;

    @BindView(R.id.tongji_data_listview_rlv)
    RefreshListView mRefreshListView;

    @BindView(R.id.tongji_pulldownmenu_tv)
    PullDownMenuTongji mPullDownMenu;

    @BindView(R.id.tongji_data_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * Posted by onRefreshing with what 4 after a 500 ms delay. It reloads the current act and
     * period with refresh true, so the list's refresh header is closed when the request ends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // Both branches send the request. When offline, a toast is shown too, and the
                    // request's failure callback still closes the refresh header.
                    if (NetUtil.isConnected(mContext)) {
                        mNeterrorLLayout.setVisibility(View.GONE);
                        showLoadingDialog(true, getString(R.string.loading));
                        getDataFromNet("https://m.lottery.example/tj.php", nowAct, qih, true);
                    } else {
                        showLoadingDialog(true, getString(R.string.loading));
                        getDataFromNet("https://m.lottery.example/tj.php", nowAct, qih, true);
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tongji, container, false);
        // Binds the @BindView fields to this inflated view. The views must exist before initData
        // and initListener touch them.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page span covers exactly the time the
        // fragment is resumed.
        MobclickAgent.onPageStart("Tongji");
        // This reads "tongjiinfo" on every resume, so a type saved there while the fragment was
        // away takes effect as soon as it returns.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "tongjiinfo", Context.MODE_PRIVATE);
        nowact1 = mSharedPreferences.getString("now_act", null);
        tongji_title = mSharedPreferences.getString("tongji_title", null);
        if (nowact1 != null) {
            // Reloads only when the stored act differs from the current one. The period is reset
            // to null and the dropdown index to 0, so the new type opens at its default period
            // instead of reusing a position from the old type's list.
            if (!nowact1.equals(nowAct)) {
                nowAct = nowact1;
                qih = null;
                index = 0;
                LoggerUtils.d(TAG, "nowact1：" + nowact1);
                showLoadingDialog(true, getString(R.string.loading));
                // This passes refresh true, which also calls setRefreshFinish when the request
                // ends.
                getDataFromNet("https://m.lottery.example/tj.php", nowAct, qih, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tongji");
    }

    @Override
    protected View initView() {
        return null;
    }

    @Override
    protected void initData() {
        mRefreshListView.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);
        // The fragment starts on the "youshu" act with no period, and its title combines the qxc
        // prefix with the youshu label.
        nowAct = "youshu";
        qih = null;
        mTitleTextView.setText(getString(R.string.xianglong_qxc) + getString(R.string.tongji_youshu));
        showLoadingDialog(true, getString(R.string.loading));
        // The loading dialog shown just above is dismissed straight away in both branches, so the
        // initial load runs without the dialog.
        if (NetUtil.isConnected(mContext)) {
            dismissLoadingDialog();
            getDataFromNet("https://m.lottery.example/tj.php", nowAct, qih, false);
        } else {
            dismissLoadingDialog();
            // When offline, the list is hidden and the error layout is shown. Tapping that layout
            // checks the connection again and, once connected, restores the list and sends the
            // same request.
            mRefreshListView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isConnected(mContext)) {
                        dismissLoadingDialog();
                        mRefreshListView.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        getDataFromNet("https://m.lottery.example/tj.php", nowAct, qih, false);
                    } else {
                        dismissLoadingDialog();
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
        mTypeTextView.setOnClickListener(this);
        mRefreshListView.setOnRefreshListener(this);
        mPullDownMenu.setOnClickTongjiPullDownMenuListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tongji_head_action_bar_left_image_view:
                AppActJumpLayout.Jump(mContext, "Return_Main");
                break;
            case R.id.tongji_head_action_bar_right_image_view:
                AppActJumpLayout.Jump(mContext, "custom_service");
                break;
            case R.id.tongji_type_select_tv:
                // Picking a type needs a logged-in member. Without the stored login flag, the user
                // is sent to the phone login screen instead.
                boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                if (isLoginSuccess) {
                    mBundle = new Bundle();
                    // Passes the current act to the type picker under the key "nowAct".
                    mBundle.putString("nowAct", nowAct);
                    jumpActivity(mContext, TongjiTypeSelectActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                    jumpFraActAnimLeftRight();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 实现PULLdownmenu中的接口
     *
     * @param position
     */
    @Override
    public void onClickTongjiPullDownMenu(int position) {
        // Reads the period from qlist at the tapped position and keeps the position in index. When
        // the reply arrives, the dropdown label is taken from qlist2 at that same index.
        qih = qlist.get(position).toString();
        index = position;
        // This sends refresh false and shows no loading dialog, so the list simply swaps its
        // content when the reply arrives.
        getDataFromNet("https://m.lottery.example/tj.php", nowAct, qih, false);
    }

    /**
     * 请求数据
     */
    private void getDataFromNet(final String url, final String act, final String qih, final boolean refresh) {
        // Credentials are read again on every call, so a token_key saved by an earlier reply is
        // used in this request's signature.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // The signature string is the fields joined with no separator. For example, nxuh "7", cid
        // "c1", times "1000", devkey "k" and token_key "t" hash "7c11000kt".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", act);
            // A null qih is passed to JSONObject.put, which drops the key, so the request then
            // carries no qih field.
            param.put("qih", qih);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "TongjiData_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON goes as a UTF-8 string body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "TongjiData_result：" + result);
                    // The four free acts, both qxc and pl3 youshu and danshuang, go to
                    // processFreeData. Any other act goes to processData, which also handles the
                    // member-only error code.
                    switch (act) {
                        case "youshu":
                            processFreeData(result, act);
                            break;
                        case "danshuang":
                            processFreeData(result, act);
                            break;
                        case "pl3youshu":
                            processFreeData(result, act);
                            break;
                        case "pl3danshuang":
                            processFreeData(result, act);
                            break;
                        default:
                            processData(result, act);
                            break;
                    }
                    // The refresh header is closed only for calls that came from a refresh, in
                    // both the success and failure callbacks.
                    if (refresh) {
                        mRefreshListView.setRefreshFinish();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoadingDialog();
                    if (refresh) {
                        mRefreshListView.setRefreshFinish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Parses a reply for a member-only act. Code 0 restyles the title, rebuilds the dropdown and
     * the list, and stores any new token. Code 30010 offers a dialog for becoming a member, and
     * any other code only shows the server message.
     */
    private void processData(String json, String act) {
        try {
            Gson gson = new Gson();
            TongjiDataBean bean = gson.fromJson(json, TongjiDataBean.class);
            int errcode = bean.errcode;
            String errmsg = bean.errmsg;
            // The server message is shown as a toast even when the code is 0.
            if (errcode == 0) {//正确状态码
                ToastUtil.getInstance(mContext).show(errmsg);
                LoggerUtils.d(TAG, "nowact1：" + nowact1 + "  nowAct：" + nowAct + "  " + "tongji_title：" + tongji_title);
                // Color and title prefix follow whether nowAct contains "pl3", and tongji_title is
                // appended. When either preference value is null, the existing title stays.
                if (nowact1 != null && tongji_title != null) {
                    if (nowAct.contains("pl3")) {
                        mTypeTextView.setTextColor(Color.parseColor("#00B2B6"));
                        mTitleTextView.setText(getString(R.string.xianglong_pl35) + tongji_title);
                    } else {
                        mTypeTextView.setTextColor(Color.parseColor("#00A2E9"));
                        mTitleTextView.setText(getString(R.string.xianglong_qxc) + tongji_title);
                    }
                }
                list = bean.tongjidata;//数据
                qlist = bean.qlist;//期数列表
                qlist2 = bean.qlist_2;//下拉菜单期数
                // The local qih label hides the field. An index beyond qlist2's size throws here,
                // and the catch then leaves the list as it was.
                String qih = qlist2.get(index).toString();//当前期数

                String token_new = bean.token_new;//新token
                // Sets the selected label and the whole period list of the dropdown in one call.
                mPullDownMenu.setData(qih, qlist2, false);//设置下拉菜单

                if (act.contains("pl3")) {
                    view = "pl3view";
                } else {
                    view = "view";
                }
                mDataAdapter = new TongjiDataAdapter(mContext, list);
                mRefreshListView.setAdapter(mDataAdapter);

                // An empty token_new leaves the stored token_key unchanged. A non-empty one
                // replaces it, and the next request signs with it.
                if (!token_new.isEmpty()) {
                    mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                    mEditor = mSharedPreferences.edit();
                    mEditor.putString("token_key", token_new);//更新token
                    mEditor.commit();
                }
            } else if (errcode == 30010) {//需成为会员
                ToastUtil.getInstance(mContext).show(errmsg);
                CustomDialog.Builder builer = new CustomDialog.Builder(getActivity());
                builer.setTitle(getString(R.string.wenxin_hint));
                builer.setMessage(getString(R.string.member_tongji));
                builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {//确定按钮文字和事件
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        jumpActivity(mContext, MemberBecomeActivity.class);
                        jumpFraActAnimLeftRight();
                    }
                });
                builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Only nowAct is reset, and no request is sent. The list keeps what it
                        // showed before, and later refreshes and row styling use "youshu".
                        nowAct = "youshu";
                    }
                });
                CustomDialog dialog = builer.create();
                dialog.setCancelable(true);
                dialog.show();
            } else {//其他错误
                ToastUtil.getInstance(mContext).show(errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as processData for code 0, but with no 30010 dialog: any non-zero code only
     * shows the server message.
     */
    private void processFreeData(String json, String act) {
        try {
            Gson gson = new Gson();
            TongjiDataBean bean = gson.fromJson(json, TongjiDataBean.class);
            int errcode = bean.errcode;
            String errmsg = bean.errmsg;
            if (errcode == 0) {//正确状态码
                ToastUtil.getInstance(mContext).show(errmsg);
                LoggerUtils.d(TAG, "nowact1：" + nowact1 + "  nowAct：" + nowAct + "  " + "tongji_title：" + tongji_title);
                if (nowact1 != null && tongji_title != null) {
                    if (nowAct.contains("pl3")) {
                        mTypeTextView.setTextColor(Color.parseColor("#00B2B6"));
                        mTitleTextView.setText(getString(R.string.xianglong_pl35) + tongji_title);
                    } else {
                        mTypeTextView.setTextColor(Color.parseColor("#00A2E9"));
                        mTitleTextView.setText(getString(R.string.xianglong_qxc) + tongji_title);
                    }
                }
                list = bean.tongjidata;//数据
                qlist = bean.qlist;//期数列表
                qlist2 = bean.qlist_2;//下拉菜单期数
                String qih = qlist2.get(index).toString();//当前期数
                String token_new = bean.token_new;//新token
                mPullDownMenu.setData(qih, qlist2, false);//设置下拉菜单
                if (act.contains("pl3")) {
                    view = "pl3view";
                } else {
                    view = "view";
                }
                mDataAdapter = new TongjiDataAdapter(mContext, list);
                mRefreshListView.setAdapter(mDataAdapter);
                if (!token_new.isEmpty()) {
                    mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                    mEditor = mSharedPreferences.edit();
                    mEditor.putString("token_key", token_new);//更新token
                    mEditor.commit();
                }
            } else {//其他错误
                ToastUtil.getInstance(mContext).show(errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 统计点击Items的post请求
     *
     * @param act
     * @param bean
     */
    public void httpUtilsPostToGetInfo(final String act, final TongjiDataBean.TongjiData bean) {
        // Posts a detail request for one row, using the act from the view field and the row's
        // number, period and type. On success, the raw reply is passed on to the comment and share
        // web view.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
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
            param.put("act", act);
            // The row's cnumber, nqihao and ctype go under the keys number, qih and type.
            param.put("number", bean.cnumber);
            param.put("qih", bean.nqihao);
            param.put("type", bean.ctype);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetInfo_param:" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/tj.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetInfo_result：" + result);
                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.lottery.example/tj.php");
                    // The whole reply body is passed under "htmlDate" together with the row's
                    // subject, its cout_title as "content", and its nxuh as "ntb_xuh". The reply
                    // itself is never parsed here.
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", bean.csubject);
                    mBundle.putString("content", bean.cout_title);
                    mBundle.putString("ntb_xuh", bean.nxuh);
                    jumpActivity(mContext, CommentshareWebviewActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }

                @Override
                public void onFailure(HttpException e, String s) {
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
     * 顶踩post请求
     *
     * @param act
     * @param ntb_xuh
     * @param nqihao
     */
    public void httpUtilsPostToGetDingcai(String act, String ntb_xuh, String nqihao) {
        // Posts a ding or cai vote for one row to plugin.php. The credentials here are locals, so
        // the shared credential fields are left untouched. The nqihao parameter is not put in the
        // request.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        String nxuh = mSharedPreferences.getString("nxuh", null);
        String cid = mSharedPreferences.getString("cid", null);
        String devkey = mSharedPreferences.getString("devkey", null);
        String token_key = mSharedPreferences.getString("token_key", null);
        String times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        String sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", act);
            // The table name is fixed to "tj_list", and the row is identified by its ntb_xuh.
            param.put("ctb_name", "tj_list");
            param.put("ntb_xuh", ntb_xuh);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Dingcai_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Dingcai_result：" + result);
                    try {
                        Gson gson = new Gson();
                        TongjiDataBean bean = gson.fromJson(result, TongjiDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {//正确状态码
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String token_new = bean.token_new;//新token
                            // A successful vote can also return a token_new, which replaces the
                            // stored token_key in the same way as a list load does.
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);//更新token
                                mEditor.commit();
                            }
                        } else if (errcode == 30010) {//需成为会员
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(getActivity());
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_tongji));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {//确定按钮文字和事件
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpFraActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // As in processData, dismissing the dialog also switches
                                    // nowAct back to "youshu" without sending any request.
                                    nowAct = "youshu";
                                }
                            });
                            CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();
                        } else {//其他错误
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                    // A network failure on a vote also clears the stored login flag. The next
                    // ding, cai, row or type tap is then sent to the login screen.
                    SPUtil.setPrefBoolean(mContext, "is_login_success", false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
            ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
        }
    }

    /**
     * Share callbacks show a short toast for success, failure or cancel. onError also logs the
     * cause's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LoggerUtils.d("plat", "platform" + platform);
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                LoggerUtils.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 统计定踩列表适配器
     */
    class TongjiDataAdapter extends BaseAdapter {

        /**
         * Adapter over the list passed in at construction. Each successful load builds a new
         * adapter, so this list is the one from that reply.
         */
        private Context mContext;
        private List<TongjiDataBean.TongjiData> list;
        private LayoutInflater mInflater;

        public TongjiDataAdapter(Context mContext, List<TongjiDataBean.TongjiData> list) {
            this.mContext = mContext;
            this.list = list;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A reply whose tongjidata is null gives an empty list instead of an exception.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are built only for new rows and stored in a ViewHolder tag. Recycled rows
            // reuse the holder, while texts and listeners are set again on every bind below.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_tongji_data_include, null);
                convertView.setTag(holder);
                holder.mLLayout = convertView.findViewById(R.id.tongji_listviewcontent_ll_include);
                holder.title = convertView.findViewById(R.id.tongji_listviewcontent_tilte_tv_include);
                holder.nalarm = convertView.findViewById(R.id.tongji_listviewcontent_nalarm_tv_include);
                holder.explain = convertView.findViewById(R.id.tongji_listviewcontent_explain_tv_include);
                holder.titleIcon = convertView.findViewById(R.id.tongji_title_iv_include);
                holder.ding = convertView.findViewById(R.id.tongji_listviewcontent_ding_btn_include);
                holder.dingNumber = convertView.findViewById(R.id.tongji_listviewcontent_ding_tv_include);
                holder.cai = convertView.findViewById(R.id.tongji_listviewcontent_cai_btn_include);
                holder.caiNumber = convertView.findViewById(R.id.tongji_listviewcontent_cai_tv_include);
                holder.comments = convertView.findViewById(R.id.tongji_listviewcontent_comments_btn_include);
                holder.commentsNumber = convertView.findViewById(R.id.tongji_listviewcontent_comments_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TongjiDataBean.TongjiData bean = list.get(position);
            holder.title.setText(bean.csubject);
            holder.nalarm.setText(bean.nalarm);
            holder.explain.setText(bean.cout_title);
            // The icon follows the fragment's current nowAct, so the whole list switches icons
            // when the act changes.
            if (nowAct.contains("pl3")) {
                holder.titleIcon.setImageResource(R.mipmap.icon_tongji_title_pl5);
            } else {
                holder.titleIcon.setImageResource(R.mipmap.icon_tongji_title_qxc);
            }
            // Every bind copies the server's nding, ncai and nping into the item's counters before
            // showing them.
            bean.setDingNum(bean.nding);
            bean.setCaiNum(bean.ncai);
            bean.setPingNum(bean.nping);

            holder.dingNumber.setText(bean.getDingNum() + "");
            holder.caiNumber.setText(bean.getCaiNum() + "");
            holder.commentsNumber.setText(bean.getPingNum() + "");

            // A final copy of the holder, so the click handlers can animate this row's buttons.
            final ViewHolder holder1 = holder;

            // Listeners are replaced on every bind, so a recycled row always acts on the item now
            // in its position.
            holder.ding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                    if (isLoginSuccess) {
                        // The vote request is sent first. Then the local focus flag flips and the
                        // counter moves by one: down when the flag was set, up when it was not.
                        httpUtilsPostToGetDingcai("ding", bean.nxuh, bean.nqihao);

                        boolean flag = bean.isDingFocus();
                        if (flag) {
                            bean.setDingNum(bean.getDingNum() - 1);
                        } else {
                            bean.setDingNum(bean.getDingNum() + 1);
                        }
                        bean.setDingFocus(flag ? false : true);
                        AnimationScale(holder1.ding);//缩放动画
                        // Rebinds the visible rows through the adapter held in the fragment's
                        // field.
                        mDataAdapter.notifyDataSetChanged();//刷新listview
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                        jumpActivity(mContext, MemberLoginPhoneActivity.class);
                        jumpFraActAnimLeftRight();
                    }
                }
            });

            holder.cai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                    if (isLoginSuccess) {
                        httpUtilsPostToGetDingcai("cai", bean.nxuh, bean.nqihao);

                        boolean flag = bean.isCaiFocus();
                        if (flag) {
                            bean.setCaiNum(bean.getCaiNum() - 1);
                        } else {
                            bean.setCaiNum(bean.getCaiNum() + 1);
                        }
                        bean.setCaiFocus(flag ? false : true);
                        AnimationScale(holder1.cai);//缩放动画
                        mDataAdapter.notifyDataSetChanged();//刷新listview
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                        jumpActivity(mContext, MemberLoginPhoneActivity.class);
                        jumpFraActAnimLeftRight();
                    }
                }
            });

            holder.mLLayout.setOnClickListener(new View.OnClickListener() {
                // Captures the item at bind time, the same item as the outer bean, for the detail
                // request.
                final TongjiDataBean.TongjiData bean = list.get(position);

                @Override
                public void onClick(View v) {
                    boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                    if (isLoginSuccess) {
                        // Passes the act stored in view by the last successful load, "view" or
                        // "pl3view".
                        httpUtilsPostToGetInfo(view, bean);
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                        jumpActivity(mContext, MemberLoginPhoneActivity.class);
                        jumpFraActAnimLeftRight();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        public ImageView titleIcon;
        public TextView title;
        public TextView nalarm;
        public TextView explain;
        public LinearLayout mLLayout;
        public Button ding;
        public TextView dingNumber;
        public Button cai;
        public TextView caiNumber;
        public Button comments;
        public TextView commentsNumber;
        public ImageView attention;
    }

    @Override
    public void onRefreshing() {
        // A pull-to-refresh reloads after a 500 ms delay, through the handler's case 4.
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessageDelayed(msg, 500);
    }

    @Override
    public void onLoadMore() {
        // With no more-URL, the footer closes at once through setRefreshFinish(true). Otherwise
        // message 5 is posted after 500 ms.
        if (TextUtils.isEmpty(mMoreUrl)) {
            mRefreshListView.setRefreshFinish(true);
        } else {
            Message msg = Message.obtain();
            msg.what = 5;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    /**
     * 缩放动画
     */
    public void AnimationScale(View v) {
        // Grows the view from 1.0 to 1.5 times its size around its own center over 300 ms. The
        // view returns to its normal size when the animation ends.
        ScaleAnimation anim = new ScaleAnimation(1F, 1.5F, 1F, 1.5F,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(300);
        v.startAnimation(anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK, so share flows that return here reach
        // umShareListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 弹出加载窗
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // Only the first call builds the dialog. Later calls show the same instance again and
        // ignore their arguments.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * 关闭加载窗
     */
    public void dismissLoadingDialog() {
        // This can be called safely before any dialog exists, and every callback path relies on
        // that.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the act, so if this instance is resumed again, onResume sees any stored now_act
        // other than "youshu" as a change and reloads.
        nowAct = "youshu";
    }
}
