/*
 * Shows a list of selections for one of two categories, "qxc" or "pl35", picked by the ncai code
 * "0" or "1". initView reads ncai from the launch extras and styles the tabs, and initData checks
 * the network and shows either the content or the error panel. onClick then switches categories or
 * retries. Every load goes through httpUtilsPostToGetSelection, which signs a POST with stored
 * member values and, on success, parses the reply into a fresh DemandSelectionAdapter. The ncai
 * field is shared state: the request sends it, and the adapter reads it when coloring rows and
 * when building the extras for the next screen.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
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
import android.widget.ScrollView;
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
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 一般点播 选择 Activity。
 */
public class DemandSelectionActivity extends BaseActivity {

    @BindView(R.id.demand_selection_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    @BindView(R.id.demand_selection_head_action_bar_center_text_view)
    TextView mCenterTextView;

    @BindView(R.id.demand_selection_ll)
    LinearLayout mSelectionLLayout;

    @BindView(R.id.demand_selection_qxc_ll)
    LinearLayout mQxcLLayout;

    @BindView(R.id.demand_selection_qxc_tv)
    TextView mQxcTextView;

    @BindView(R.id.demand_selection_qxc_bg_tv)
    TextView mQxcBgTextView;

    @BindView(R.id.demand_selection_pl35_ll)
    LinearLayout mPl35LLayout;

    @BindView(R.id.demand_selection_pl35_tv)
    TextView mPl35TextView;

    @BindView(R.id.demand_selection_pl35_bg_tv)
    TextView mPl35BgTextView;

    @BindView(R.id.demand_selection_sv)
    ScrollView mSelectionScrollView;

    @BindView(R.id.demand_selection_lv)
    ListView mSelectionListView;

    @BindView(R.id.demand_selection_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * Replaced, not filled, on each successful response; the adapter keeps a reference to
     * whichever list it was built with.
     */
    private List<DemandDataBean.DemandInfoBean> mSelectionList = new ArrayList<DemandDataBean.DemandInfoBean>();
    /**
     * Created on the first show and reused afterwards, so the cancel flag and message passed to
     * later showLoadingDialog calls have no effect.
     */
    private CustomLoadingDialog loadingDialog;
    private DemandSelectionAdapter mDemandSelectionAdapter;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Signature inputs, read again on every call to httpUtilsPostToGetSelection. ncai holds "0" or
     * "1" after a tab click, or whatever string the launch extras carried.
     */
    private String nxuh, cid, devkey, token_key, times, sign, ncai;
    private static final String TAG = "DemandSelectionAct";
    /**
     * Incremented for each request; a callback compares its captured number with this to tell
     * whether a newer request has started since.
     */
    private int mRequestSeq = 0;

    /**
     * Holds the launch extras after initView, then is overwritten with a new Bundle whenever a
     * row's second or fifth column is clicked.
     */
    private Bundle mBundle = null;

    /**
     * 程序在 Resumed 时调用的方法。
     */
    @Override
    protected void onResume() {//在start之后
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the two calls are
        // counted as one visit.
        MobclickAgent.onPageStart("DemandSelection"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    /**
     * 程序在 Paused 时调用的方法。
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandSelection"); // 统计页面结束
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化 View 的方法。
     */
    @Override
    protected void initView() {
        mBundle = getIntent().getExtras();
        // Precondition: the launching intent must carry an "ncai" string, because ncai.equals is
        // called on it directly below.
        ncai = mBundle.getString("ncai");

        if (ncai.equals("0")) { // qxc
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_previous_selection) + "·" + getString(R.string.qxc));
        } else if (ncai.equals("1")) { // pl35
            changeToPl5Demand();
            mCenterTextView.setText(getString(R.string.demand_previous_selection) + "·" + getString(R.string.pl35));
        } else { // 默认按 qxc 显示
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_previous_selection));
        }
    }

    /**
     * 初始化 Data 的方法。
     */
    @Override
    protected void initData() {
        // 检查網路狀態
        if (NetUtil.isConnected(mContext)) { // 网络畅通
            mSelectionLLayout.setVisibility(View.VISIBLE);
            mSelectionScrollView.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            // The request runs only when connected; otherwise the content is hidden and the
            // clickable error panel offers a retry.
            httpUtilsPostToGetSelection();
        } else { // 网络不通
            mSelectionLLayout.setVisibility(View.GONE);
            mSelectionScrollView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    /**
     * 初始化 Listener 的方法。
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mQxcLLayout.setOnClickListener(this);
        mPl35LLayout.setOnClickListener(this);
        // All four views send their clicks to this activity's onClick, which tells them apart by
        // view id.
        mNeterrorLLayout.setOnClickListener(this);
    }

    /**
     * 为 Activity 动态设置 Layout 的方法。
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_selection);
    }

    /**
     * 点击事件监听回调方法。
     * @param v 被点击的控件。
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_selection_head_action_bar_left_image_view:
                finish();
                // The transition animation is set after finish, the same order as the back-key
                // path in onKeyDown.
                jumpActAnimRightLeft();
                break;

            case R.id.demand_selection_qxc_ll: // qxc
                changeToQxcDemand();
                mCenterTextView.setText(getString(R.string.demand_previous_selection) + "·" + getString(R.string.qxc));
                // ncai must be set before the request, which sends it, and before new rows are
                // drawn, since the adapter reads it.
                ncai = "0";
                if (NetUtil.isConnected(mContext)) { // 网络畅通
                    mSelectionLLayout.setVisibility(View.VISIBLE);
                    mSelectionScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetSelection();
                } else {
                    // Unlike initData, a failed check here leaves the current list on screen and
                    // only shows a message.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;

            case R.id.demand_selection_pl35_ll: // pl35
                changeToPl5Demand();
                mCenterTextView.setText(getString(R.string.demand_previous_selection) + "·" + getString(R.string.pl35));
                ncai = "1";
                if (NetUtil.isConnected(mContext)) { // 网络畅通
                    mSelectionLLayout.setVisibility(View.VISIBLE);
                    mSelectionScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetSelection();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;

            case R.id.demand_selection_neterror_ll: // 重新连接哦
                if (NetUtil.isConnected(mContext)) { // 网络畅通
                    mSelectionLLayout.setVisibility(View.VISIBLE);
                    mSelectionScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetSelection();
                } else { // 网络不通
                    mSelectionLLayout.setVisibility(View.GONE);
                    mSelectionScrollView.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
        }
    }

    /**
     * 切换到 qxc 一般点播状态变化的方法。
     */
    public void changeToQxcDemand() {
        // The two methods mirror each other: the chosen tab gets its accent color and a visible
        // underline view, and the other gets gray text and an underline that is INVISIBLE, so it
        // still takes up space.
        mQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mPl35TextView.setTextColor(Color.parseColor("#535353"));
        mQxcBgTextView.setVisibility(View.VISIBLE);
        mPl35BgTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换到 pl35 一般点播状态变化的方法。
     */
    public void changeToPl5Demand() {
        mQxcTextView.setTextColor(Color.parseColor("#535353"));
        mPl35TextView.setTextColor(Color.parseColor("#00B2B6"));
        mQxcBgTextView.setVisibility(View.INVISIBLE);
        mPl35BgTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the five column TextViews of one row so a recycled row needs no findViewById calls.
     */
    class ViewHolder {
        public TextView title1, title2, title3, title4, title5;
    }

    /**
     * 一般点播 selection Adapter。
     */
    class DemandSelectionAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<DemandDataBean.DemandInfoBean> list;

        public DemandSelectionAdapter(Context mContext, List<DemandDataBean.DemandInfoBean> list) {
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so a response whose code_data is missing shows no rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row positions double as ids; the ids are not stable across a new response.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder myViewHolder;
            // A row is inflated only when no recycled view is offered; otherwise the holder stored
            // in its tag is reused.
            if (convertView == null) {
                myViewHolder = new ViewHolder();
                // Inflating with a null parent means the row root's layout parameters from XML are
                // not resolved against the list.
                convertView = mInflater.inflate(R.layout.item_demand_main_info_include, null);
                convertView.setTag(myViewHolder);
                myViewHolder.title1 = convertView.findViewById(R.id.item_demand_main_title1_tv_include);
                myViewHolder.title2 = convertView.findViewById(R.id.item_demand_main_title2_tv_include);
                myViewHolder.title3 = convertView.findViewById(R.id.item_demand_main_title3_tv_include);
                myViewHolder.title4 = convertView.findViewById(R.id.item_demand_main_title4_tv_include);
                myViewHolder.title5 = convertView.findViewById(R.id.item_demand_main_title5_tv_include);
            } else {
                myViewHolder = (ViewHolder) convertView.getTag();
            }
            // Alternating stripes: positions 0, 2 and 4 are white, and 1, 3 and 5 use the bg
            // color. Both branches set a color because a recycled view keeps its previous one.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            // 决定第二列和第五列的文字颜色变成蓝色或绿色
            if (ncai.equals("0")) { // qxc
                myViewHolder.title2.setTextColor(Color.parseColor("#00A2E9"));
                myViewHolder.title5.setTextColor(Color.parseColor("#00A2E9"));
            } else if (ncai.equals("1")) { // pl35
                myViewHolder.title2.setTextColor(Color.parseColor("#00B2B6"));
                myViewHolder.title5.setTextColor(Color.parseColor("#00B2B6"));
            } else {
                myViewHolder.title2.setTextColor(Color.parseColor("#00A2E9"));
                myViewHolder.title5.setTextColor(Color.parseColor("#00A2E9"));
            }

            // bean is final so the listeners below capture this row's data; they are replaced on
            // every bind, so a recycled view never opens the row it showed before.
            final DemandDataBean.DemandInfoBean bean = list.get(position);
            myViewHolder.title1.setText(bean.cqihao2);
            myViewHolder.title2.setText(bean.user_name);
            myViewHolder.title3.setText(bean.cdaima);
            myViewHolder.title4.setText(bean.type);
            myViewHolder.title5.setText(bean.cmore);
            // 第二列 的 监听器
            myViewHolder.title2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh Bundle carries the row's cdaima as "number" and the current ncai to
                    // the next screen.
                    mBundle = new Bundle();
                    mBundle.putString("number", bean.cdaima);
                    mBundle.putString("ncai", ncai);
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpActAnimLeftRight();
                }
            });
            // 第五列 的 监听器
            myViewHolder.title5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBundle = new Bundle();
                    mBundle.putString("number", bean.cdaima);
                    mBundle.putString("ncai", ncai);
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpActAnimLeftRight();
                }
            });

            return convertView;
        }

    }

    /**
     * 一般点播 Selection 信息的 HttpUtils 的 Post 请求的方法。
     */
    public void httpUtilsPostToGetSelection() {
        // The dialog appears before the sequence number is taken; a newer request's reply, a
        // failure or the outer catch closes it.
        showLoadingDialog(true, getString(R.string.loading));
        // Example: two quick tab clicks give requestSeq 1 and 2. If reply 1 arrives after click 2,
        // its onSuccess sees 1 != 2 and returns, so only reply 2 fills the list.
        final int requestSeq = ++mRequestSeq;
        // Read fresh on each request, so values saved elsewhere since the last call are picked up.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Milliseconds since the epoch as a decimal string; it is sent as times and is also part
        // of the signature.
        times = String.valueOf(System.currentTimeMillis());
        // Order matters: nxuh, cid, times, devkey and token_key are joined with no separators
        // before hashing. devkey and token_key are not sent themselves, only through the hash. A
        // missing preference joins as the text null.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "prev_ok");
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "ScoreRank_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON object goes out as a UTF-8 string body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // A response to an older request is ignored; the newest one closes the dialog.
                            if (requestSeq != mRequestSeq) {
                                return;
                            }
                            // The dialog closes before parsing, so it also closes when the body
                            // cannot be parsed.
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "ScoreRank_result：" + result);
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                // errcode 0 means success; errmsg is shown as a toast in both
                                // branches.
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    // Both the list and the adapter are replaced, so the previous
                                    // category's rows vanish in one step.
                                    mSelectionList = bean.code_data;
                                    mDemandSelectionAdapter = new DemandSelectionAdapter(mContext, mSelectionList);
                                    mSelectionListView.setAdapter(mDemandSelectionAdapter);
                                    // Called after setAdapter so the helper works on the new
                                    // adapter's rows.
                                    AppUtil.setListViewHeightBasedOnChildren(mSelectionListView);
                                } else {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                // Covers a body that Gson cannot parse, and an empty body for
                                // which Gson returns null, so that bean.errcode throws.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A transport failure closes the dialog and shows the network message;
                            // the list on screen stays as it was.
                            dismissLoadingDialog();
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });
        } catch (Exception e) {
            // Reached if building the JSON or the string entity throws before anything is sent.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 显示风火轮刷新状态的方法。
     */
    public void showLoadingDialog(boolean isCanceled, String message) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, isCanceled, message);
        }
        loadingDialog.show();
    }

    /**
     * 不显示风火轮刷新状态的方法。
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 当监听返回键时调用的方法。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same animation as the arrow and reports the key as handled; any
        // other key returns false without going to the superclass.
        boolean isKeyDownTakenEffect = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            isKeyDownTakenEffect = true;
        }
        return isKeyDownTakenEffect;
    }

}
