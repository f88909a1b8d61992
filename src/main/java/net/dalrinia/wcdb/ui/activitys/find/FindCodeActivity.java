/*
 * Shows the latest draw of seven lottery types on one scrolling screen and lets the user open each
 * type's history or a server-driven top-right menu. Two JSON POSTs are built and signed the same
 * way from values stored in the "memberInfo" preferences. The one with act "rmenu" fills
 * mTopMenuList and the pull-down menu. The one with act "kaijiang" returns kj_data, which
 * processCodeData routes by each entry's type string to one of seven panel-filling methods. A tap
 * on a panel passes that same type string as "nowType" to FindCodeHistoryActivity, and when no
 * network is detected initData swaps the scroll view for a tap-to-retry layout.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import net.dalrinia.wcdb.common.bean.FindDataBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FindCodeActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * Log tag passed to LoggerUtils.d for the request parameters and the raw responses of both
     * POSTs.
     */
    private static final String TAG = "FindCodeActivity";

    /**
     * Holds the extras for the history screen; onClick replaces it with a new Bundle on every
     * panel tap, so no key from an earlier tap carries over.
     */
    private Bundle mBundle = null;

    /**
     * Entries of the last successful kaijiang response; processCodeData overwrites it with kj_data
     * and then reads indices 0 to 6 of it.
     */
    private List<FindDataBean.FindCodeBean> list = new ArrayList<>();

    /**
     * Menu items from the rmenu response, replaced wholesale on success; onClickPullDownMenu looks
     * up a tapped position here, so it must stay the same list that mRightMenu.setData received.
     * Before any response arrives it is empty.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();

    /**
     * Created lazily by showLoadingDialog and reused afterwards; it stays null until the first
     * kaijiang request.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * These six fields are overwritten at the start of each request from the memberInfo
     * preferences and the clock, so they only reflect the most recent call. devkey and token_key
     * are never put in a request body; they only enter the string that is hashed into sign.
     */
    private String nxuh;
    private String cid;
    private String times;
    private String devkey;
    private String sign;
    private String token_key;

    /**
     * Loads the type icons from the logo strings; it is created in initView and used by every
     * panel-filling method, so it must exist before a kaijiang response is processed.
     */
    private BitmapUtils mBitmapUtils;

    /**
     * Re-fetched from SPUtil at the start of each request rather than held from one call to the
     * next, so values written to memberInfo between requests are picked up by the next request.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * 返回箭头图标
     */
    @BindView(R.id.find_code_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    /**
     * 整个布局的右上角弹出菜单
     */
    @BindView(R.id.find_code_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    /**
     * ScrollView
     */
    @BindView(R.id.find_code_kaijiang_sv)
    ScrollView mCodeScrollView;

    /**
     * 用于存放七星彩历史开奖信息的大布局
     * */
    @BindView(R.id.find_code_qxc_rl)
    RelativeLayout mQxcRLayout;

    /**
     * 七星彩彩种标题
     * */
    @BindView(R.id.find_code_title_qxc_tv)
    TextView mQxcTitleTextView;

    /**
     * 七星彩彩种图标
     * */
    @BindView(R.id.find_code_qxc_iv)
    ImageView mQxcImageView;

    /**
     * 七星彩期号
     * */
    @BindView(R.id.find_code_qihao_qxc_tv)
    TextView mQxcQihaoTextView;

    /**
     * 七星彩开奖日期
     * */
    @BindView(R.id.find_code_date_qxc_tv)
    TextView mQxcDateTextView;

    /**
     * 七星彩的第1个号码
     * */
    @BindView(R.id.find_code1_qxc_tv)
    TextView mQxcCode1TextView;

    /**
     * 七星彩的第2个号码
     * */
    @BindView(R.id.find_code2_qxc_tv)
    TextView mQxcCode2TextView;

    /**
     * 七星彩的第3个号码
     * */
    @BindView(R.id.find_code3_qxc_tv)
    TextView mQxcCode3TextView;

    /**
     * 七星彩的第4个号码
     * */
    @BindView(R.id.find_code4_qxc_tv)
    TextView mQxcCode4TextView;

    /**
     * 七星彩的第5个号码
     * */
    @BindView(R.id.find_code5_qxc_tv)
    TextView mQxcCode5TextView;

    /**
     * 七星彩的第6个号码
     * */
    @BindView(R.id.find_code6_qxc_tv)
    TextView mQxcCode6TextView;

    /**
     * 七星彩的第7个号码
     * */
    @BindView(R.id.find_code7_qxc_tv)
    TextView mQxcCode7TextView;

    /**
     * 用于存放排列三历史开奖信息的大布局
     * */
    @BindView(R.id.find_code_pl3_rl)
    RelativeLayout mPl3RLayout;

    /**
     * 排列三彩种标题
     * */
    @BindView(R.id.find_code_title_pl3_tv)
    TextView mPl3TitleTextView;

    /**
     * 排列三彩种图标
     * */
    @BindView(R.id.find_code_pl3_iv)
    ImageView mPl3ImageView;

    /**
     * 排列三期号
     * */
    @BindView(R.id.find_code_qihao_pl3_tv)
    TextView mPl3QihaoTextView;

    /**
     * 排列三开奖日期
     * */
    @BindView(R.id.find_code_date_pl3_tv)
    TextView mPl3DateTextView;

    /**
     * 排列三彩票的第1个号码
     * */
    @BindView(R.id.find_code1_pl3_tv)
    TextView mPl3Code1TextView;

    /**
     * 排列三彩票的第2个号码
     * */
    @BindView(R.id.find_code2_pl3_tv)
    TextView mPl3Code2TextView;

    /**
     * 排列三彩票的第3个号码
     * */
    @BindView(R.id.find_code3_pl3_tv)
    TextView mPl3Code3TextView;

    /**
     * 用于存放排列五历史开奖信息的大布局
     * */
    @BindView(R.id.find_code_pl5_rl)
    RelativeLayout mPl5RLayout;

    /**
     * 排列五彩种标题
     * */
    @BindView(R.id.find_code_title_pl5_tv)
    TextView mPl5TitleTextView;

    /**
     * 排列五彩种图标
     * */
    @BindView(R.id.find_code_pl5_iv)
    ImageView mPl5ImageView;

    /**
     * 排列五期号
     * */
    @BindView(R.id.find_code_qihao_pl5_tv)
    TextView mPl5QihaoTextView;

    /**
     * 排列五开奖日期
     * */
    @BindView(R.id.find_code_date_pl5_tv)
    TextView mPl5DateTextView;

    /**
     * 排列五彩票的第1个号码
     * */
    @BindView(R.id.find_code1_pl5_tv)
    TextView mPl5Code1TextView;

    /**
     * 排列五彩票的第2个号码
     * */
    @BindView(R.id.find_code2_pl5_tv)
    TextView mPl5Code2TextView;

    /**
     * 排列五彩票的第3个号码
     * */
    @BindView(R.id.find_code3_pl5_tv)
    TextView mPl5Code3TextView;

    /**
     * 排列五彩票的第4个号码
     * */
    @BindView(R.id.find_code4_pl5_tv)
    TextView mPl5Code4TextView;

    /**
     * 排列五彩票的第5个号码
     * */
    @BindView(R.id.find_code5_pl5_tv)
    TextView mPl5Code5TextView;

    /**
     * 用于存放大乐透历史开奖信息的大布局
     * */
    @BindView(R.id.find_code_dlt_rl)
    RelativeLayout mDltRLayout;

    /**
     * 大乐透彩种标题
     * */
    @BindView(R.id.find_code_title_dlt_tv)
    TextView mDltTitleTextView;

    /**
     * 大乐透彩种图标
     * */
    @BindView(R.id.find_code_dlt_iv)
    ImageView mDltImageView;

    /**
     * 大乐透期号
     * */
    @BindView(R.id.find_code_qihao_dlt_tv)
    TextView mDltQihaoTextView;

    /**
     * 大乐透开奖日期
     * */
    @BindView(R.id.find_code_date_dlt_tv)
    TextView mDltDateTextView;

    /**
     * 大乐透彩种的第1个号码
     * */
    @BindView(R.id.find_code1_dlt_tv)
    TextView mDltCode1TextView;

    /**
     * 大乐透彩种的第2个号码
     * */
    @BindView(R.id.find_code2_dlt_tv)
    TextView mDltCode2TextView;

    /**
     * 大乐透彩种的第3个号码
     * */
    @BindView(R.id.find_code3_dlt_tv)
    TextView mDltCode3TextView;

    /**
     * 大乐透彩种的第4个号码
     * */
    @BindView(R.id.find_code4_dlt_tv)
    TextView mDltCode4TextView;

    /**
     * 大乐透彩种的第5个号码
     * */
    @BindView(R.id.find_code5_dlt_tv)
    TextView mDltCode5TextView;

    /**
     * 大乐透彩种的第6个号码
     * */
    @BindView(R.id.find_code6_dlt_tv)
    TextView mDltCode6TextView;

    /**
     * 大乐透彩种的第7个号码
     * */
    @BindView(R.id.find_code7_dlt_tv)
    TextView mDltCode7TextView;

    /**
     * 用于存放双色球历史开奖信息的大布局
     * */
    @BindView(R.id.find_code_ssq_rl)
    RelativeLayout mSsqRLayout;

    /**
     * 双色球彩种标题
     * */
    @BindView(R.id.find_code_title_ssq_tv)
    TextView mSsqTitleTextView;

    /**
     * 双色球彩种图标
     * */
    @BindView(R.id.find_code_ssq_iv)
    ImageView mSsqImageView;

    /**
     * 双色球期号
     * */
    @BindView(R.id.find_code_qihao_ssq_tv)
    TextView mSsqQihaoTextView;

    /**
     * 双色球开奖日期
     * */
    @BindView(R.id.find_code_date_ssq_tv)
    TextView mSsqDateTextView;

    /**
     * 双色球彩种的第1个号码
     * */
    @BindView(R.id.find_code1_ssq_tv)
    TextView mSsqCode1TextView;

    /**
     * 双色球彩种的第2个号码
     * */
    @BindView(R.id.find_code2_ssq_tv)
    TextView mSsqCode2TextView;

    /**
     * 双色球彩种的第3个号码
     * */
    @BindView(R.id.find_code3_ssq_tv)
    TextView mSsqCode3TextView;

    /**
     * 双色球彩种的第4个号码
     * */
    @BindView(R.id.find_code4_ssq_tv)
    TextView mSsqCode4TextView;

    /**
     * 双色球彩种的第5个号码
     * */
    @BindView(R.id.find_code5_ssq_tv)
    TextView mSsqCode5TextView;

    /**
     * 双色球彩种的第6个号码
     * */
    @BindView(R.id.find_code6_ssq_tv)
    TextView mSsqCode6TextView;

    /**
     * 双色球彩种的第7个号码
     * */
    @BindView(R.id.find_code7_ssq_tv)
    TextView mSsqCode7TextView;

    /**
     * 用于存放福彩3D历史开奖信息的大布局
     * */
    @BindView(R.id.find_code_3d_rl)
    RelativeLayout m3dRLayout;

    /**
     * 福彩3D彩种标题
     * */
    @BindView(R.id.find_code_title_3d_tv)
    TextView m3dTitleTextView;

    /**
     * 福彩3D彩种图标
     * */
    @BindView(R.id.find_code_3d_iv)
    ImageView m3dImageView;

    /**
     * 福彩3D期号
     * */
    @BindView(R.id.find_code_qihao_3d_tv)
    TextView m3dQihaoTextView;

    /**
     * 福彩3D开奖日期
     * */
    @BindView(R.id.find_code_date_3d_tv)
    TextView m3dDateTextView;

    /**
     * 福彩3D的第1个号码
     * */
    @BindView(R.id.find_code1_3d_tv)
    TextView m3dCode1TextView;

    /**
     * 福彩3D的第2个号码
     * */
    @BindView(R.id.find_code2_3d_tv)
    TextView m3dCode2TextView;

    /**
     * 福彩3D的第3个号码
     * */
    @BindView(R.id.find_code3_3d_tv)
    TextView m3dCode3TextView;

    /**
     * 用于存放七乐彩历史开奖信息的大布局
     * */
    @BindView(R.id.find_code_qlc_rl)
    RelativeLayout mQlcRLayout;

    /**
     * 七乐彩彩种标题
     * */
    @BindView(R.id.find_code_title_qlc_tv)
    TextView mQlcTitleTextView;

    /**
     * 七乐彩彩种图标
     * */
    @BindView(R.id.find_code_qlc_iv)
    ImageView mQlcImageView;

    /**
     * 七乐彩期号
     * */
    @BindView(R.id.find_code_qihao_qlc_tv)
    TextView mQlcQihaoTextView;

    /**
     * 七乐彩开奖日期
     * */
    @BindView(R.id.find_code_date_qlc_tv)
    TextView mQlcDateTextView;

    /**
     * 七乐彩彩种的第1个号码
     * */
    @BindView(R.id.find_code1_qlc_tv)
    TextView mQlcCode1TextView;

    /**
     * 七乐彩彩种的第2个号码
     * */
    @BindView(R.id.find_code2_qlc_tv)
    TextView mQlcCode2TextView;

    /**
     * 七乐彩彩种的第3个号码
     * */
    @BindView(R.id.find_code3_qlc_tv)
    TextView mQlcCode3TextView;

    /**
     * 七乐彩彩种的第4个号码
     * */
    @BindView(R.id.find_code4_qlc_tv)
    TextView mQlcCode4TextView;

    /**
     * 七乐彩彩种的第5个号码
     * */
    @BindView(R.id.find_code5_qlc_tv)
    TextView mQlcCode5TextView;

    /**
     * 七乐彩彩种的第6个号码
     * */
    @BindView(R.id.find_code6_qlc_tv)
    TextView mQlcCode6TextView;

    /**
     * 七乐彩彩种的第7个号码
     * */
    @BindView(R.id.find_code7_qlc_tv)
    TextView mQlcCode7TextView;

    /**
     * 七乐彩彩种的第8个号码
     * */
    @BindView(R.id.find_code8_qlc_tv)
    TextView mQlcCode8TextView;

    /**
     * 网络不佳时显示的界面
     * */
    @BindView(R.id.find_code_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * The analytics page "FindCode" starts here and ends in onPause, so the two calls must stay
     * paired across the activity's visible lifetime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindCode");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindCode");
        MobclickAgent.onPause(this);
    }

    /**
     * Creates the image loader and starts the rmenu request. Unlike the kaijiang request, the menu
     * request is not gated on NetUtil.isConnected, so it is sent even when initData finds no
     * network.
     */
    @Override
    protected void initView() {
        mBitmapUtils = new BitmapUtils(mContext);
        /** 从服务器获取整个布局的右上角弹出菜单的数据 */
        httpUtilsPostToGetTopMenu();
    }

    /**
     * Puts the content view in front before the network check; the else branch then swaps it for
     * the retry layout, so exactly one of the two is visible when this method returns.
     */
    @Override
    protected void initData() {
        /**默认显示开奖信息，网络不好时显示提醒刷新界面*/
        mCodeScrollView.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);
        // NetUtil.isConnected decides the branch; only the connected branch shows the loading
        // dialog, through httpUtilsPostToCode.
        if (NetUtil.isConnected(mContext)){
            /**
             * 如果有网，则从服务器请求数据，如果没有网，则显示提示刷新*/
            httpUtilsPostToCode();
        } else {
            mCodeScrollView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            // The retry listener is attached only in the offline branch. Each tap checks the
            // network again; while still offline it only toasts and leaves the retry layout in
            // place, and once online it restores the content view and requests kaijiang.
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isConnected(mContext)) {
                        /**现在有网了，再次显示开奖信息，不显示网络不佳刷新*/
                        mCodeScrollView.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        /** 从服务器获取最近开奖信息的数据 */
                        httpUtilsPostToCode();
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
    }

    /**
     * Routes the back arrow and all seven panels to onClick and the pull-down menu to
     * onClickPullDownMenu; adding a panel needs both a setOnClickListener here and a matching case
     * in onClick.
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mQxcRLayout.setOnClickListener(this);
        mPl3RLayout.setOnClickListener(this);
        mPl5RLayout.setOnClickListener(this);
        mDltRLayout.setOnClickListener(this);
        mSsqRLayout.setOnClickListener(this);
        m3dRLayout.setOnClickListener(this);
        mQlcRLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_code);
    }

    /**
     * Dispatches on view id. Each panel case sends a display title and a nowType string equal to
     * the type key that processCodeData matches; for example a tap on find_code_pl5_rl sends
     * nowType "pl5", the same key that routes a kj_data entry to getPl5CodeData. Ids not listed
     * match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_code_head_action_bar_left_image_view:
                // finish comes before the right-to-left transition call, the same order as in
                // onKeyDown, so the back arrow and the system back key leave the screen the same
                // way.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.find_code_qxc_rl:
                mBundle = new Bundle();
                mBundle.putString("title", "七星彩历史开奖");
                mBundle.putString("nowType", "qxc");
                jumpActivity(mContext, FindCodeHistoryActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_code_pl3_rl:
                mBundle = new Bundle();
                mBundle.putString("title", "排列三历史开奖");
                mBundle.putString("nowType", "pl3");
                jumpActivity(mContext, FindCodeHistoryActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_code_pl5_rl:
                mBundle = new Bundle();
                mBundle.putString("title", "排列五历史开奖");
                mBundle.putString("nowType", "pl5");
                jumpActivity(mContext, FindCodeHistoryActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_code_dlt_rl:
                mBundle = new Bundle();
                mBundle.putString("title", "大乐透历史开奖");
                mBundle.putString("nowType", "dlt");
                jumpActivity(mContext, FindCodeHistoryActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_code_ssq_rl:
                mBundle = new Bundle();
                mBundle.putString("title", "双色球历史开奖");
                mBundle.putString("nowType", "ssq");
                jumpActivity(mContext, FindCodeHistoryActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_code_3d_rl:
                mBundle = new Bundle();
                mBundle.putString("title", "福彩3D历史开奖");
                mBundle.putString("nowType", "3d");
                jumpActivity(mContext, FindCodeHistoryActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_code_qlc_rl:
                mBundle = new Bundle();
                mBundle.putString("title", "七乐彩历史开奖");
                mBundle.putString("nowType", "qlc");
                jumpActivity(mContext, FindCodeHistoryActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
        }
    }

    /*
     * 点击右上角弹出菜单
     * */
    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList directly and must lie within the list last handed to
        // mRightMenu.setData; the chosen item's cact value is passed unchanged to
        // AppActJumpLayout.Jump, which decides where to go.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 从服务器获取整个布局的右上角弹出菜单的数据
     * */
    public void httpUtilsPostToGetTopMenu(){
        // Missing preference keys come back as null, and a null string concatenates as the text
        // "null" in signStr below.
        mSharedPreferences =SPUtil.getSharedPreferences(mContext,"memberInfo",Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh",null);
        cid = mSharedPreferences.getString("cid",null);
        devkey = mSharedPreferences.getString("devkey",null);
        token_key = mSharedPreferences.getString("token_key",null);
        // times is the current epoch milliseconds as a decimal string. It is both signed and sent,
        // so this single value must be used in both places; reading the clock a second time for
        // the body would make the two disagree.
        times = String.valueOf(System.currentTimeMillis());
        // The signed string is the plain concatenation of nxuh, cid, times, devkey and token_key
        // with no separators; for example nxuh "7", cid "9", times "123", devkey "k" and token_key
        // "t" give "79123kt", whose hash from Md5Util.encode becomes sign. Changing the order or
        // adding a separator changes sign.
        String signStr = (nxuh+cid+times+devkey+token_key);
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG,"nxuh: "+nxuh+" cid: "+cid+" times: "+times);
        try {
            JSONObject param = new JSONObject();
            // act selects the operation: "rmenu" here and "kaijiang" in httpUtilsPostToCode; the
            // other four fields have the same shape in both requests.
            param.put("act","rmenu");
            param.put("nxuh",nxuh);
            param.put("cid",cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"GetTopMenu_param："+param.toString());

            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // send returns at once and the callback runs later, so mTopMenuList and the menu
            // change only after this method has returned.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/main.php",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG,"GetTopMenu_result："+result);
                            try {
                                Gson gson = new Gson();
                                // A body that Gson cannot parse, or a null bean such as an empty
                                // body yields, leads to an exception that lands in the catch
                                // below.
                                MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                if (errcode == 0) {
                                    // errmsg is toasted on success as well as on failure, so every
                                    // completed rmenu request with a parsable body shows a toast.
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    // The list is replaced by reference, not merged, and setData
                                    // receives the same object that onClickPullDownMenu later
                                    // indexes.
                                    mTopMenuList = bean.menu_data;
                                    /**处理从服务器得到的界面整个布局的右上角弹出菜单数据*/
                                    mRightMenu.setData(mTopMenuList);
                                } else {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                // A body that does not parse shows the interface error. The menu
                                // keeps its previous data.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }
                        // Transport failures only toast; mTopMenuList and the menu keep whatever
                        // they held before.
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            /**提示网络异常*/
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });
        }catch (Exception e){
            // Reached only if building the JSON or the body entity throws; then nothing is sent
            // and the user sees no message.
            e.printStackTrace();
        }
    }

    /*
     * 从服务器获取最近开奖信息的数据
     * */
    public void httpUtilsPostToCode(){
        // The dialog is shown before any work so that each path below, success, failure and the
        // local catch, ends in dismissLoadingDialog; dropping any one of those dismiss calls would
        // leave the dialog on screen for that path.
        showLoadingDialog(true,getString(R.string.loading));
        mSharedPreferences =SPUtil.getSharedPreferences(mContext,"memberInfo",Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh",null);
        cid = mSharedPreferences.getString("cid",null);
        devkey = mSharedPreferences.getString("devkey",null);
        token_key = mSharedPreferences.getString("token_key",null);
        times = String.valueOf(System.currentTimeMillis());
        // Signed exactly as in httpUtilsPostToGetTopMenu, with the same field order and a fresh
        // times value; only act differs between the two requests.
        String signStr = (nxuh+cid+times+devkey+token_key);
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG,"nxuh: "+nxuh+" cid: "+cid+" times: "+times);
        try {
            JSONObject param = new JSONObject();
            // The response to this act has to carry kj_data, which processCodeData reads.
            param.put("act","kaijiang");
            param.put("nxuh",nxuh);
            param.put("cid",cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"Code_param："+param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/find.php",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Dismisses before parsing, so the dialog is gone even if
                            // processCodeData ends in its interface-error catch.
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG,"Code_result："+result);
                            /**处理从服务器返回的开奖数据*/
                            processCodeData(result);
                        }
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A transport failure closes the dialog and toasts; list and all seven
                            // panels keep their previous contents.
                            dismissLoadingDialog();
                            /**提示网络异常*/
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });
        }catch (Exception e){
            // Building the request failed, so no callback will ever run; dismissing here is the
            // only thing that closes the dialog opened at the top of this method.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /*
    * 处理从服务器返回的开奖数据*/
    public void processCodeData(String result) {
        try{
            Gson gson = new Gson();
            FindDataBean bean = gson.fromJson(result, FindDataBean.class);
            int errcode = bean.errcode;
            String errmsg = bean.errmsg;
            // errcode 0 is the only success value; any other code shows errmsg and leaves list and
            // all panels unchanged.
            if (errcode == 0) {
                //提示请求成功
                ToastUtil.getInstance(mContext).show(errmsg);
                // list is replaced before any panel is filled, so even if the loop throws midway,
                // list already holds the new data.
                list = bean.kj_data;
                // The loop reads exactly indices 0 to 6 and does not consult list.size(). With six
                // entries, the seventh get throws IndexOutOfBoundsException into the catch after
                // the first six panels have been updated; entries past index 6 are ignored.
                for (int i = 0; i < 7; i++) {
                    // Routing is by the entry's type string, not its position, so the entries may
                    // arrive in any order. An unknown type matches no case and is skipped, a
                    // repeated type fills the same panel twice so the later entry wins, and a null
                    // type makes the switch throw into the catch.
                    switch (list.get(i).type) {
                        case "qxc":
                            getQxcCodeData(list, i);
                            break;
                        case "pl3":
                            getPl3CodeData(list, i);
                            break;
                        case "pl5":
                            getPl5CodeData(list, i);
                            break;
                        case "dlt":
                            getDltCodeData(list, i);
                            break;
                        case "ssq":
                            getSsqCodeData(list, i);
                            break;
                        case "3d":
                            get3dCodeData(list, i);
                            break;
                        case "qlc":
                            getQlcCodeData(list, i);
                            break;
                    }
                }
            } else {
                //提示请求不成功的错误信息
                ToastUtil.getInstance(mContext).show(errmsg);
            }
        }catch (Exception e) {
            /**提示接口异常*/
            ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
        }
    }

    /**
     * 显示七星彩最近一期的开奖信息
     * */
    public void getQxcCodeData(List<FindDataBean.FindCodeBean> list,int i){
        /**加载七星彩的彩种图标*/
        mQxcImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Seven code elements are read, indices 0 to 6, each turned into text with toString and
        // trimmed. A shorter code list throws IndexOutOfBoundsException, which propagates to
        // processCodeData's catch after the icon, title, qih and date are already set.
        String uri = list.get(i).logo;
        mBitmapUtils.display(mQxcImageView,uri);
        /**加载七星彩的彩种标题*/
        mQxcTitleTextView.setText(list.get(i).title);
        /**加载七星彩的期号*/
        mQxcQihaoTextView.setText(list.get(i).qih);
        /**加载七星彩的开奖日期*/
        mQxcDateTextView.setText(list.get(i).date);
        /**加载七星彩的第1个号码*/
        mQxcCode1TextView.setText(list.get(i).code.get(0).toString().trim());
        /**加载七星彩的第2个号码*/
        mQxcCode2TextView.setText(list.get(i).code.get(1).toString().trim());
        /**加载七星彩的第3个号码*/
        mQxcCode3TextView.setText(list.get(i).code.get(2).toString().trim());
        /**加载七星彩的第4个号码*/
        mQxcCode4TextView.setText(list.get(i).code.get(3).toString().trim());
        /**加载七星彩的第5个号码*/
        mQxcCode5TextView.setText(list.get(i).code.get(4).toString().trim());
        /**加载七星彩的第6个号码*/
        mQxcCode6TextView.setText(list.get(i).code.get(5).toString().trim());
        /**加载七星彩的第7个号码*/
        mQxcCode7TextView.setText(list.get(i).code.get(6).toString().trim());
    }

    /**
     * 显示排列三最近一期的开奖信息
     * */
    public void getPl3CodeData(List<FindDataBean.FindCodeBean> list,int i){
        /**加载排列三的彩种图标*/
        mPl3ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // pl3 reads three code elements, indices 0 to 2; any further elements are ignored.
        String uri = list.get(i).logo;
        mBitmapUtils.display(mPl3ImageView,uri);
        /**加载排列三的彩种标题*/
        mPl3TitleTextView.setText(list.get(i).title);
        /**加载排列三的期号*/
        mPl3QihaoTextView.setText(list.get(i).qih);
        /**加载排列三的开奖日期*/
        mPl3DateTextView.setText(list.get(i).date);
        /**加载排列三的第1个号码*/
        mPl3Code1TextView.setText(list.get(i).code.get(0).toString().trim());
        /**加载排列三的第2个号码*/
        mPl3Code2TextView.setText(list.get(i).code.get(1).toString().trim());
        /**加载排列三的第3个号码*/
        mPl3Code3TextView.setText(list.get(i).code.get(2).toString().trim());
    }

    /**
     * 显示排列五最近一期的开奖信息
     * */
    public void getPl5CodeData(List<FindDataBean.FindCodeBean> list,int i){
        /**加载排列五的彩种图标*/
        mPl5ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // pl5 reads five code elements, indices 0 to 4; a shorter list fails at the first missing
        // index after the earlier numbers are shown.
        String uri = list.get(i).logo;
        mBitmapUtils.display(mPl5ImageView,uri);
        /**加载排列五的彩种标题*/
        mPl5TitleTextView.setText(list.get(i).title);
        /**加载排列五的期号*/
        mPl5QihaoTextView.setText(list.get(i).qih);
        /**加载排列五的开奖日期*/
        mPl5DateTextView.setText(list.get(i).date);
        /**加载排列五的第1个号码*/
        mPl5Code1TextView.setText(list.get(i).code.get(0).toString().trim());
        /**加载排列五的第2个号码*/
        mPl5Code2TextView.setText(list.get(i).code.get(1).toString().trim());
        /**加载排列五的第3个号码*/
        mPl5Code3TextView.setText(list.get(i).code.get(2).toString().trim());
        /**加载排列五的第4个号码*/
        mPl5Code4TextView.setText(list.get(i).code.get(3).toString().trim());
        /**加载排列五的第5个号码*/
        mPl5Code5TextView.setText(list.get(i).code.get(4).toString().trim());
    }

    /**
     * 显示大乐透最近一期的开奖信息
     * */
    public void getDltCodeData(List<FindDataBean.FindCodeBean> list,int i){
        /**加载大乐透的彩种图标*/
        mDltImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // dlt reads seven code elements like qxc; FIT_XY stretches the icon to the view's bounds
        // without keeping its aspect ratio.
        String uri = list.get(i).logo;
        mBitmapUtils.display(mDltImageView,uri);
        /**加载大乐透的彩种标题*/
        mDltTitleTextView.setText(list.get(i).title);
        /**加载大乐透的期号*/
        mDltQihaoTextView.setText(list.get(i).qih);
        /**加载大乐透的开奖日期*/
        mDltDateTextView.setText(list.get(i).date);
        /**加载大乐透的第1个号码*/
        mDltCode1TextView.setText(list.get(i).code.get(0).toString().trim());
        /**加载大乐透的第2个号码*/
        mDltCode2TextView.setText(list.get(i).code.get(1).toString().trim());
        /**加载大乐透的第3个号码*/
        mDltCode3TextView.setText(list.get(i).code.get(2).toString().trim());
        /**加载大乐透的第4个号码*/
        mDltCode4TextView.setText(list.get(i).code.get(3).toString().trim());
        /**加载大乐透的第5个号码*/
        mDltCode5TextView.setText(list.get(i).code.get(4).toString().trim());
        /**加载大乐透的第6个号码*/
        mDltCode6TextView.setText(list.get(i).code.get(5).toString().trim());
        /**加载大乐透的第7个号码*/
        mDltCode7TextView.setText(list.get(i).code.get(6).toString().trim());
    }

    /**
     * 显示双色球最近一期的开奖信息
     * */
    public void getSsqCodeData(List<FindDataBean.FindCodeBean> list,int i){
        /**加载双色球的彩种图标*/
        mSsqImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // ssq also reads seven code elements, indices 0 to 6; logo is passed unchanged to
        // mBitmapUtils.display as the image uri.
        String uri = list.get(i).logo;
        mBitmapUtils.display(mSsqImageView,uri);
        /**加载双色球的彩种标题*/
        mSsqTitleTextView.setText(list.get(i).title);
        /**加载双色球的期号*/
        mSsqQihaoTextView.setText(list.get(i).qih);
        /**加载双色球的开奖日期*/
        mSsqDateTextView.setText(list.get(i).date);
        /**加载双色球的第1个号码*/
        mSsqCode1TextView.setText(list.get(i).code.get(0).toString().trim());
        /**加载双色球的第2个号码*/
        mSsqCode2TextView.setText(list.get(i).code.get(1).toString().trim());
        /**加载双色球的第3个号码*/
        mSsqCode3TextView.setText(list.get(i).code.get(2).toString().trim());
        /**加载双色球的第4个号码*/
        mSsqCode4TextView.setText(list.get(i).code.get(3).toString().trim());
        /**加载双色球的第5个号码*/
        mSsqCode5TextView.setText(list.get(i).code.get(4).toString().trim());
        /**加载双色球的第6个号码*/
        mSsqCode6TextView.setText(list.get(i).code.get(5).toString().trim());
        /**加载双色球的第7个号码*/
        mSsqCode7TextView.setText(list.get(i).code.get(6).toString().trim());
    }

    /**
     * 显示福彩3D最近一期的开奖信息
     * */
    public void get3dCodeData(List<FindDataBean.FindCodeBean> list,int i){
        /**加载福彩3D的彩种图标*/
        m3dImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 3d reads three code elements, the same count as pl3, indices 0 to 2.
        String uri = list.get(i).logo;
        mBitmapUtils.display(m3dImageView,uri);
        /**加载福彩3D的彩种标题*/
        m3dTitleTextView.setText(list.get(i).title);
        /**加载福彩3D的期号*/
        m3dQihaoTextView.setText(list.get(i).qih);
        /**加载福彩3D的开奖日期*/
        m3dDateTextView.setText(list.get(i).date);
        /**加载福彩3D的第1个号码*/
        m3dCode1TextView.setText(list.get(i).code.get(0).toString().trim());
        /**加载福彩3D的第2个号码*/
        m3dCode2TextView.setText(list.get(i).code.get(1).toString().trim());
        /**加载福彩3D的第3个号码*/
        m3dCode3TextView.setText(list.get(i).code.get(2).toString().trim());
    }

    /**
     * 显示七乐彩最近一期的开奖信息
     * */
    public void getQlcCodeData(List<FindDataBean.FindCodeBean> list,int i){
        /**加载七乐彩的彩种图标*/
        mQlcImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // qlc reads the most code elements of the seven panel-filling methods, eight in total.
        String uri = list.get(i).logo;
        mBitmapUtils.display(mQlcImageView,uri);
        /**加载七乐彩的彩种标题*/
        mQlcTitleTextView.setText(list.get(i).title);
        /**加载七乐彩的期号*/
        mQlcQihaoTextView.setText(list.get(i).qih);
        /**加载七乐彩的开奖日期*/
        mQlcDateTextView.setText(list.get(i).date);
        /**加载七乐彩的第1个号码*/
        mQlcCode1TextView.setText(list.get(i).code.get(0).toString().trim());
        /**加载七乐彩的第2个号码*/
        mQlcCode2TextView.setText(list.get(i).code.get(1).toString().trim());
        /**加载七乐彩的第3个号码*/
        mQlcCode3TextView.setText(list.get(i).code.get(2).toString().trim());
        /**加载七乐彩的第4个号码*/
        mQlcCode4TextView.setText(list.get(i).code.get(3).toString().trim());
        /**加载七乐彩的第5个号码*/
        mQlcCode5TextView.setText(list.get(i).code.get(4).toString().trim());
        /**加载七乐彩的第6个号码*/
        mQlcCode6TextView.setText(list.get(i).code.get(5).toString().trim());
        /**加载七乐彩的第7个号码*/
        mQlcCode7TextView.setText(list.get(i).code.get(6).toString().trim());
        // Index 7 makes qlc the only type whose code list needs eight entries; a seven-entry list
        // fails here after the first seven numbers are already shown.
        mQlcCode8TextView.setText(list.get(i).code.get(7).toString().trim());
    }

    /**
     * 显示自定义加载进度对话框
     *
     * @param tag        是否可取消进度对话框
     * @param changeText 显示的文字信息
     */
    public void showLoadingDialog(boolean tag, String changeText) {
        // The dialog is built once, so tag and changeText take effect only on the first call; a
        // first call with getString(R.string.loading) fixes that text for every later show,
        // whatever text a later call passes.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, tag, changeText);
        }
        loadingDialog.show();
    }

    /**
     * 取消自定义加载进度对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing before the first showLoadingDialog call, so the dismiss calls in the
        // request callbacks need no null check of their own.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 系统返回键点击事件处理
     * @param keyCode 事件的code
     * @param event 事件类型
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed: it finishes with the same right-to-left transition as the
        // back arrow and returns true. Every other key returns false without calling
        // super.onKeyDown.
        boolean isProcess = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isProcess = true;
            finish();
            jumpActAnimRightLeft();
        }
        return isProcess;
    }
}
