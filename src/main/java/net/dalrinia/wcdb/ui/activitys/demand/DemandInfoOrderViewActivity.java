/*
 * Shows one purchased prediction order. The intent extras fill the header, text colours, award
 * area and five remote images, and when sn is non-empty an order_view request loads the top menu
 * and a list of other entries. Every server call follows one pattern: read member credentials from
 * the memberInfo preferences, sign them with an MD5 of concatenated values, POST a JSON body
 * through xUtils, parse the reply with Gson into DemandDataBean, and show the shared loading
 * dialog until the reply arrives. Tapping a row's status text stores that row's ma_id and qihao in
 * activity fields, then chains get_dianbd into code_view, which opens either the code view or the
 * pay screen depending on nbuy.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDemandDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * @title 专家预测查看购买的订单
 */

public class DemandInfoOrderViewActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * Log tag passed to every LoggerUtils.d call in this activity, covering request parameters and
     * raw replies.
     */
    private static final String TAG = "DemandInfoOrderViewAct";

    @BindView(R.id.demand_info_order_view_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    /**
     * Also receives menu picks through onClickPullDownMenu. Its entries are supplied by setData2
     * from the order_view reply, so it has no server entries before that reply.
     */
    @BindView(R.id.demand_info_order_view_head_action_bar_right_image_view)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.demand_info_order_view_head_action_bar_center_text_view)
    TextView mCenterTextView;
    @BindView(R.id.demand_info_order_view_qihao_tv)
    TextView mQihaoTextView;
    @BindView(R.id.demand_info_order_view_master_name_tv)
    TextView mMasterNameTextView;
    @BindView(R.id.demand_info_order_view_type_tv)
    TextView mTypeTextView;
    /**
     * Holds the master_list rows from order_view. It is hidden and replaced by mInfoUpdateTextView
     * when that list comes back empty.
     */
    @BindView(R.id.demand_info_order_view_other_lv)
    ListView mOtherInfoListView;
    @BindView(R.id.demand_info_order_view_tv)
    TextView mViewInfoTextView;
    /**
     * Visible only when order_view returns an empty master_list, and then shows else_data.alert.
     */
    @BindView(R.id.demand_info_order_view_other_update_tv)
    TextView mInfoUpdateTextView;
    /**
     * Award row, shown when the naward extra is "1" and hidden when it is "0".
     */
    @BindView(R.id.demand_info_order_view_award_ll)
    LinearLayout mAwardLLayout;
    /**
     * Draw button loaded from cbtn_pic. It is shown while nused is "0" and hidden after a
     * successful get_award.
     */
    @BindView(R.id.demand_info_order_view_award_iv)
    ImageView mAwardImageView;
    /**
     * Text shown in place of the draw button: ctitle when nused is "1", or cok_mess after a
     * successful get_award.
     */
    @BindView(R.id.demand_info_order_view_award_tv)
    TextView mAwardTextView;

    @BindView(R.id.demand_info_order_view_rule_iv)
    ImageView mRuleImageView;
    @BindView(R.id.demand_info_order_view_my_award_iv)
    ImageView mMyAwardImageView;
    @BindView(R.id.demand_info_order_view_master_month_iv)
    ImageView mMasterMonthImageView;
    @BindView(R.id.demand_info_order_view_all_month_iv)
    ImageView mAllMonthImageView;

    /**
     * Created in initView and used there to load the five remote images into their ImageViews.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Holds the incoming extras first and is then replaced by each outgoing bundle. initView
     * copies every extra into fields before any click can overwrite it.
     */
    private Bundle mBundle;
    /**
     * Reopened at the start of every request, so each request reads the credentials current at
     * that moment.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Created on the first showLoadingDialog call and reused for every later request.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Rebuilt on each successful order_view reply whose nbuy is "0".
     */
    private DemandHotInfoAdapter mDemandHotInfoAdapter;

    //接口参数
    private String sn;
    /**
     * Lottery kind. "0" and "1" pick different title and colour sets, and any other value falls
     * back to the "0" colours with a generic title. It is also sent in order_view and code_view.
     */
    private String ncai;
    private String message;
    /**
     * Starts as the extra, is overwritten with the tapped row's qihao, and is sent as "qih" in
     * code_view. The header does not use it.
     */
    private String qihao;
    /**
     * Used only for the header line built in initView.
     */
    private String qihao2;
    /**
     * Forwarded in the bundles for the two month screens and for the master home screen.
     */
    private String number;
    private String name;
    private String type;
    private String time;

    private String all_pic;
    private String month_pic;
    private String warn_pic;

    /**
     * "1" shows the award row and "0" hides it. Any other value leaves the layout's own
     * visibility.
     */
    private String naward;
    /**
     * "0" shows the draw button image and "1" shows the ctitle text instead.
     */
    private String nused;
    private String ctitle;
    /**
     * Title passed to the web view screen for the award_rule reply. cmy plays the same role for
     * my_award.
     */
    private String crule;
    private String cmy;
    /**
     * Image URLs for the draw, rule and my-award buttons, loaded in initView.
     */
    private String cbtn_pic;
    private String crule_pic;
    private String cmy_pic;

    /**
     * Null until a row's status text is tapped. code_view sends it, so that request depends on a
     * tap having set it first.
     */
    private String ma_id;
    /**
     * Credential values reloaded from the memberInfo preferences on every request. devkey and
     * token_key only feed the sign and are never put in a request body.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;

    /**
     * Current time in milliseconds as a string. It is part of both the sign input and the body, so
     * each request carries a fresh sign.
     */
    private String times;
    private String sign;
    /**
     * Coin count from get_dianbd, forwarded to the pay screen as "demandcoin".
     */
    private String dianbd;
    /**
     * Replaced by the order_view master_list. The adapter is given this same list object.
     */
    private List<DemandDataBean.DemandInfoBean> mInfoList = new ArrayList<>();
    /**
     * Replaced by the order_view menu_data. Positions in this list match the positions reported by
     * onClickPullDownMenu.
     */
    private List<DemandDataBean.DemandMenuBean> mTopMenuList = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the page-end call in onPause, so the analytics page time covers only the
        // period this screen is in front.
        MobclickAgent.onPageStart("DemandInfoOrderView");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandInfoOrderView");
        MobclickAgent.onPause(this);
    }

    /**
     * Reads every extra with getString. ncai, naward, nused and sn have equals or isEmpty called
     * on them, so those four extras must be present.
     */
    @Override
    protected void initView() {

        mBitmapUtils = new BitmapUtils(mContext);

        List<String> strings = new ArrayList<String>();
        strings.add(getString(R.string.demand_master_home));
        strings.add(getString(R.string.demand_home));
        strings.add(getString(R.string.demand_view_app_home));

        mBundle = getIntent().getExtras();
        number = mBundle.getString("number");
        ncai = mBundle.getString("ncai");
        sn = mBundle.getString("sn");
        name = mBundle.getString("name");
        type = mBundle.getString("type");
        time = mBundle.getString("time");
        message = mBundle.getString("message");
        qihao = mBundle.getString("qihao");
        qihao2 = mBundle.getString("qihao2");
        all_pic = mBundle.getString("all_pic");
        month_pic = mBundle.getString("month_pic");
        warn_pic = mBundle.getString("warn_pic");

        naward = mBundle.getString("naward");
        nused = mBundle.getString("nused");
        ctitle = mBundle.getString("ctitle");
        crule = mBundle.getString("crule");
        cmy = mBundle.getString("cmy");

        cbtn_pic = mBundle.getString("cbtn_pic");
        crule_pic = mBundle.getString("crule_pic");
        cmy_pic = mBundle.getString("cmy_pic");

        // Example: ncai "1" applies the second colour set and the pl35 title, "0" applies the
        // first set and the qxc title, and "2" applies the first set with the generic title.
        if (ncai.equals("0")) {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_view_info_qxc));
        } else if (ncai.equals("1")) {
            changeToPl5Demand();
            mCenterTextView.setText(getString(R.string.demand_view_info_pl35));
        } else {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_view_info));
        }
        // Header text is a prefix string, then qihao2, then a suffix string. For example, qihao2
        // "123" sits between the payinfo and qi resource texts.
        mQihaoTextView.setText(getString(R.string.demand_view_payinfo) + qihao2 + getString(R.string.demand_view_info_qi));
        mMasterNameTextView.setText(name);
        mTypeTextView.setText(type);
        mViewInfoTextView.setText(message);

        if (naward.equals("1")) {
            mAwardLLayout.setVisibility(View.VISIBLE);
        } else if (naward.equals("0")) {
            mAwardLLayout.setVisibility(View.GONE);
        }

        // Example: nused "1" hides the draw image and shows ctitle in its place, while "0" does
        // the reverse.
        if (nused.equals("0")) {
            mAwardImageView.setVisibility(View.VISIBLE);
            mAwardTextView.setVisibility(View.GONE);
        } else if (nused.equals("1")) {
            mAwardImageView.setVisibility(View.GONE);
            mAwardTextView.setVisibility(View.VISIBLE);
            mAwardTextView.setText(ctitle);
        }

        // FIT_XY stretches each loaded image to the view's bounds without keeping its aspect
        // ratio.
        mAwardImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String uriAward = cbtn_pic;
        mBitmapUtils.display(mAwardImageView, uriAward);

        mRuleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String uriRule = crule_pic;
        mBitmapUtils.display(mRuleImageView, uriRule);

        mMyAwardImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String uriMyAward = cmy_pic;
        mBitmapUtils.display(mMyAwardImageView, uriMyAward);

        mMasterMonthImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBitmapUtils.display(mMasterMonthImageView, month_pic);

        mAllMonthImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBitmapUtils.display(mAllMonthImageView, all_pic);

        // An empty sn sends no request, so the list and menu keep their layout defaults.
        if (!sn.isEmpty()) {
            httpUtilsPostToViewOtherInfo();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener, and onClick dispatches on the view id.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);

        mAwardImageView.setOnClickListener(this);
        mRuleImageView.setOnClickListener(this);
        mMyAwardImageView.setOnClickListener(this);
        mMasterMonthImageView.setOnClickListener(this);
        mAllMonthImageView.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_info_order_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_info_order_view_head_action_bar_left_image_view:
                // finish runs before the transition animation call, so the animation applies to
                // leaving this screen.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_info_order_view_head_action_bar_right_image_view:
                // This id belongs to the same view bound as mRightMenu. A plain click on it jumps
                // using the "Return_Main" key.
                AppActJumpLayout.Jump(mContext, "Return_Main");
                break;
            case R.id.demand_info_order_view_master_month_iv://专家连红
                // A fresh bundle carries only number and ncai. The earlier contents of mBundle are
                // discarded.
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandPayMasterMonthActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_info_order_view_all_month_iv://方案连红
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandPayAllMonthActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.demand_info_order_view_award_iv://参与抽奖
                // Each award-area button triggers its own signed request instead of navigating
                // directly.
                httpUtilsPostToGetAward();
                break;
            case R.id.demand_info_order_view_rule_iv://抽奖规则
                httpUtilsPostToGetAwardRule();
                break;
            case R.id.demand_info_order_view_my_award_iv://我的商品
                httpUtilsPostToGetMyAward();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // cact "master" restarts the master home screen and closes this one. Every other cact
        // string is handed to AppActJumpLayout.Jump unchanged.
        if (mTopMenuList.get(position).cact.equals("master")) {
            mBundle = new Bundle();
            mBundle.putString("number", number);
            mBundle.putString("ncai", ncai);
            Intent intent = new Intent(mContext, DemandMasterHomeActivity.class);
            // CLEAR_TOP removes any activities above an existing DemandMasterHomeActivity in the
            // task, so that existing instance ends up on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(mBundle);
            startActivity(intent);
            jumpActAnimRightLeft();
            finish();
        } else {
            AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
        }
    }


    //改变为七星彩布局颜色
    public void changeToQxcDemand() {
        // Same colour the adapter gives its rows when ncai is "0" or unrecognised.
        mMasterNameTextView.setTextColor(Color.parseColor("#00A2E9"));
        mTypeTextView.setTextColor(Color.parseColor("#00A2E9"));
        mViewInfoTextView.setTextColor(Color.parseColor("#00A2E9"));
    }

    //改变为排列5布局颜色
    public void changeToPl5Demand() {
        // Same colour the adapter gives its rows when ncai is "1".
        mMasterNameTextView.setTextColor(Color.parseColor("#00B2B6"));
        mTypeTextView.setTextColor(Color.parseColor("#00B2B6"));
        mViewInfoTextView.setTextColor(Color.parseColor("#00B2B6"));
    }


    ///////////////////////////////获取中奖商品/////////////////////////
    public void httpUtilsPostToGetAward() {
        // Shows the loading dialog before any work. Every exit path below, including the outer
        // catch, dismisses it.
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());

        // Example: nxuh "5", cid "9", times "1000", devkey "k" and token_key "t" form "591000kt"
        // before hashing. A missing preference contributes the text "null", because Java string
        // concatenation writes null that way.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        // Only nxuh, cid and times are logged, not devkey or token_key.
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "get_award");
            param.put("sn", sn);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetAward_param：" + param.toString());

            // The JSON is sent as a raw UTF-8 body entity, not as form fields.
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-lotto.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Dismissed before parsing, so the dialog closes whether parsing succeeds or
                    // fails.
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetAward_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success. errmsg is shown as a toast on both branches.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // Swaps the draw button for the text, which is the same state that
                            // nused "1" produces when the screen opens.
                            mAwardImageView.setVisibility(View.GONE);
                            mAwardTextView.setVisibility(View.VISIBLE);
                            mAwardTextView.setText(bean.cok_mess);

                            //弹出恭喜中奖框
                            showGetAwardDialog(bean.award_mess);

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
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    ///////////////////////////////抽奖规则/////////////////////////
    public void httpUtilsPostToGetAwardRule() {
        // Same signed-request pattern with act award_rule and no sn.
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
            param.put("act", "award_rule");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetAwardRule_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-lotto.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetAwardRule_result：" + result);

                    mBundle = new Bundle();
                    // Passes the request URL alongside the HTML under the key "htmlDate", titled
                    // with crule.
                    mBundle.putString("url", "https://m.sample-lotto.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", crule);
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpActAnimLeftRight();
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

    ///////////////////////////////我的商品/////////////////////////
    public void httpUtilsPostToGetMyAward() {
        // Identical to the rule request except for act my_award and the cmy title on the opened
        // screen.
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
            param.put("act", "my_award");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetMyAward_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-lotto.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetMyAward_result：" + result);

                    mBundle = new Bundle();
                    mBundle.putString("url", "https://m.sample-lotto.example/dianbo.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", cmy);
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
                    jumpActAnimLeftRight();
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
     * 获取个人报料详情信息列表，查询预测专家接口
     */
    public void httpUtilsPostToViewOtherInfo() {
        // Called once from initView when sn is non-empty. Its reply drives the menu and the list.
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
            // Unlike the other dianbo requests, this body also carries ncai and sn.
            param.put("act", "order_view");
            param.put("ncai", ncai);
            param.put("sn", sn);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ViewOtherInfo_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-lotto.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ViewOtherInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The menu list is replaced before setData2, so the positions reported
                            // by onClickPullDownMenu index this new list.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData2(mTopMenuList);

                            String nbuy = bean.nbuy;
                            // Only nbuy "0" fills the list. Any other nbuy value leaves the list
                            // and the alert text as they were.
                            if (nbuy.equals("0")) {
                                mInfoList = bean.master_list;
                                // An empty master_list hides the list and shows else_data.alert in
                                // its place.
                                if (mInfoList.isEmpty()) {
                                    mOtherInfoListView.setVisibility(View.GONE);
                                    mInfoUpdateTextView.setVisibility(View.VISIBLE);
                                    mInfoUpdateTextView.setText(bean.else_data.alert);
                                } else {
                                    mOtherInfoListView.setVisibility(View.VISIBLE);
                                    mInfoUpdateTextView.setVisibility(View.GONE);
                                }
                                // A new adapter wraps the same list object now held in mInfoList.
                                mDemandHotInfoAdapter = new DemandHotInfoAdapter(mContext, mInfoList);
                                mOtherInfoListView.setAdapter(mDemandHotInfoAdapter);
                                // Runs after setAdapter, so the list view already has the new
                                // adapter when AppUtil receives it.
                                AppUtil.setListViewHeightBasedOnChildren(mOtherInfoListView);
                            }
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
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }


    ///////////////////////////////获取需求币数量/////////////////////////
    public void httpUtilsPostToGetDemandcoin() {
        // Reached from a row's status tap. It posts to the member endpoint instead of the dianbo
        // one used by the other requests.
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
            param.put("act", "get_dianbd");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetDemandcoin_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-lotto.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetDemandcoin_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The coin count is stored before code_view is started, because
                            // code_view's nbuy "1" branch forwards it.
                            dianbd = bean.ndianbd;
                            httpUtilsPostToViewInfo();
                        } else if (errcode == 30001 || errcode == 30002) {//token_key异常
                            ToastUtil.getInstance(mContext).show(errmsg);
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
                            jumpActAnimLeftRight();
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
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    ///////////////////////////////方案查看/////////////////////////
    public void httpUtilsPostToViewInfo() {
        // Uses the ma_id and qihao fields that the row tap set just before the get_dianbd request.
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
            param.put("act", "code_view");
            param.put("ncai", ncai);
            param.put("ma_id", ma_id);
            // The period number goes under the key "qih", not "qihao".
            param.put("qih", qihao);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ViewInfo_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-lotto.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ViewInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String needBuy = bean.nbuy;
                            // nbuy "0" opens the code view with the reply's message, code and
                            // picture URLs.
                            if (needBuy.equals("0")) {//0-方案已购买
                                LoggerUtils.d(TAG, "needBuy：" + needBuy);
                                mBundle = new Bundle();
                                mBundle.putString("ncai", ncai);
                                mBundle.putString("ma_id", ma_id);
                                mBundle.putString("message", bean.mess_data.message);
                                mBundle.putString("number", bean.mess_data.cdaima);
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);
                                mBundle.putString("nxuh", bean.mess_data.nxuh);
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                mBundle.putString("qihao2", bean.mess_data.cqihao2);
                                mBundle.putString("all_pic", bean.pic_data.all_pic);
                                mBundle.putString("month_pic", bean.pic_data.month_pic);
                                mBundle.putString("warn_pic", bean.pic_data.warn_pic);
                                jumpActivity(mContext, DemandInfoCodeViewActivity.class, mBundle);
                                jumpActAnimLeftRight();
                            } else if (needBuy.equals("1")) {//1-方案未购买
                                LoggerUtils.d(TAG, "needBuy：" + needBuy);
                                mBundle = new Bundle();
                                mBundle.putString("ncai", ncai);
                                mBundle.putString("number", bean.mess_data.cdaima);
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);
                                mBundle.putString("price", bean.mess_data.nprice);
                                mBundle.putString("nxuh", bean.mess_data.nxuh);
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                mBundle.putString("qihao2", bean.mess_data.cqihao2);
                                mBundle.putString("demandcoin", dianbd);
                                jumpActivity(mContext, DemandPayInfoActivity.class, mBundle);
                                jumpActAnimLeftRight();
                            }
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
     * ViewHolder
     */
    class ViewHolder {
        /**
         * 期号
         */
        public TextView qihao;
        /**
         * 专家大咖
         */
        public TextView name;
        /**
         * Filled from the row's type field. time is filled from the row's dfab field.
         */
        public TextView type;
        public TextView time;
        /**
         * 点击购买
         */
        public TextView status;
    }

    /********************************************************************************************************/
    class DemandHotInfoAdapter extends BaseAdapter {

        /**
         * Adapter fields independent of the activity. Colours still read the activity's ncai, and
         * taps write the activity's ma_id and qihao.
         */
        private Context mContext;
        private List<DemandDataBean.DemandInfoBean> list;
        private LayoutInflater mInflater;

        /**
         * Keeps the list reference without copying it. The inflater comes from the given context.
         */
        public DemandHotInfoAdapter(Context mContext, List<DemandDataBean.DemandInfoBean> list) {
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null list. Otherwise get(position) applies its usual index rules.
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles rows through the tag. A new view is inflated only when convertView is null,
            // and its holder is stored in the tag before the lookups.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the item layout's root layout parameters are not
                // applied against the ListView.
                convertView = mInflater.inflate(R.layout.item_demand_master_home_include, null);
                convertView.setTag(holder);

                holder.qihao = convertView.findViewById(R.id.demand_master_home_qihao_tv);
                holder.name = convertView.findViewById(R.id.demand_master_home_name_tv);
                holder.type = convertView.findViewById(R.id.demand_master_home_type_tv);
                holder.time = convertView.findViewById(R.id.demand_master_home_time_tv);
                holder.status = convertView.findViewById(R.id.demand_master_home_status_tv);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Alternates backgrounds by position: rows 0 and 2 use white, and row 1 uses the bg
            // colour.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            // Reapplied on every bind because a recycled view may come from any earlier row.
            if (ncai.equals("0")) {//七星彩
                holder.name.setTextColor(Color.parseColor("#00A2E9"));
                holder.status.setTextColor(Color.parseColor("#00A2E9"));
            } else if (ncai.equals("1")) {//排列5
                holder.name.setTextColor(Color.parseColor("#00B2B6"));
                holder.status.setTextColor(Color.parseColor("#00B2B6"));
            } else {
                holder.name.setTextColor(Color.parseColor("#00A2E9"));
                holder.status.setTextColor(Color.parseColor("#00A2E9"));
            }
            DemandDataBean.DemandInfoBean bean = list.get(position);

            holder.qihao.setText(bean.cqihao2);
            holder.name.setText(bean.user_name);
            holder.type.setText(bean.type);
            holder.time.setText(bean.dfab);
            holder.status.setText(bean.cbuy_2);
            holder.status.setOnClickListener(new View.OnClickListener() {
                // Captures the row's bean at bind time. Each bind replaces the listener, so a
                // recycled view always acts for its current row.
                final DemandDataBean.DemandInfoBean bean = list.get(position);

                @Override
                public void onClick(View v) {
                    // Sets ma_id and qihao before starting the request chain, because the later
                    // code_view request reads both fields.
                    ma_id = bean.ma_id;
                    qihao = bean.qihao;
                    httpUtilsPostToGetDemandcoin();
                }
            });
            return convertView;
        }
    }


    ///////////////////////////////获取中奖商品信息弹框/////////////////////////
    protected void showGetAwardDialog(String msg) {
        // The only button closes the dialog. The dialog also closes on outside or back cancel,
        // because setCancelable is true.
        final CustomDemandDialog.Builder builer = new CustomDemandDialog.Builder(this);
        builer.setMessage(msg);
        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final CustomDemandDialog dialog = builer.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示Loading框
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // The cancel flag and title of the first call are kept for good, because later calls only
        // show the existing dialog.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * 关闭Loading框
     */
    public void dismissLoadingDialog() {
        // Safe to call before any show, because a null dialog is skipped.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key, which finishes with the same animation as the back
        // arrow. Other keys return false without calling the superclass.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            flag = true;
        }
        return flag;
    }


}
