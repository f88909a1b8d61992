/*
 * Shows one screen of recommendation rows in two tabs, picked by ncai "0" or "1". initView reads
 * ncai from the intent extras, then highlights a tab and sets the title. initData and the click
 * handlers check connectivity and either fetch or show the net-error layout. The fetch signs a
 * JSON POST with stored member values and the current time. A reply with errcode 0 installs a new
 * adapter. The ncai field is shared state: the request body reads it, the reply check compares
 * against it, and each adapter copies it when built. Rows open DemandMasterHomeActivity with
 * cdaima and that copied ncai.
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

public class DemandRecommendActivity extends BaseActivity {

    private static final String TAG = "DemandRecommendAct";
    @BindView(R.id.demand_recommend_ll)
    LinearLayout mRecommendLLayout;
    @BindView(R.id.demand_recommend_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_recommend_head_action_bar_center_text_view)
    TextView mCenterTextView;
    @BindView(R.id.demand_recommend_qxc_ll)
    LinearLayout mQxcLLayout;
    @BindView(R.id.demand_recommend_qxc_tv)
    TextView mQxcTextView;
    @BindView(R.id.demand_recommend_qxc_bg_tv)
    TextView mQxcBgTextView;
    @BindView(R.id.demand_recommend_pl35_ll)
    LinearLayout mPl35LLayout;
    @BindView(R.id.demand_recommend_pl35_tv)
    TextView mPl35TextView;
    @BindView(R.id.demand_recommend_pl35_bg_tv)
    TextView mPl35BgTextView;
    @BindView(R.id.demand_recommend_sv)
    ScrollView mRecommendScrollView;
    @BindView(R.id.demand_recommend_lv)
    ListView mRecommendListView;
    @BindView(R.id.demand_recommend_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * Created on the first showLoadingDialog call and reused after that, so later calls cannot
     * change its cancel flag or title.
     */
    private CustomLoadingDialog loadingDialog;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * "0" and "1" select a tab. Any other value gets the first tab's styling, but the title has no
     * suffix and the value is still sent as-is in the request.
     */
    private String ncai;

    /**
     * Replaced outright by each successful reply's code_data, never appended to.
     */
    private List<DemandDataBean.DemandInfoBean> mRecommendList = new ArrayList<>();
    private DemandRecommendAdapter mDemandRecommendAdapter;
    /**
     * Holds the launching intent's extras at first. Each row click then overwrites it with the
     * bundle it sends on.
     */
    private Bundle mBundle = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd/onPause calls in onPause so the analytics page time covers
        // only the visible period.
        MobclickAgent.onPageStart("DemandRecommend");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandRecommend");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        mBundle = getIntent().getExtras();
        // ncai must be set here before initData runs, because the first request reads it.
        ncai = mBundle.getString("ncai");

        // Example: ncai "1" gives the second tab and a title with the pl35 suffix. "2" gives the
        // first tab's styling and the bare title.
        if (ncai.equals("0")) {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_master_recommend) + "·" + getString(R.string.qxc));
        } else if (ncai.equals("1")) {
            changeToPl5Demand();
            mCenterTextView.setText(getString(R.string.demand_master_recommend) + "·" + getString(R.string.pl35));
        } else {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_master_recommend));
        }
    }

    @Override
    protected void initData() {
        // When offline, no request is made at all. The error layout stays until a tap on it finds
        // a connection.
        if (NetUtil.isConnected(mContext)) {
            //显示布局，隐藏断网布局
            mRecommendLLayout.setVisibility(View.VISIBLE);
            mRecommendScrollView.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);

            //联网POST获取接口数据并展示
            httpUtilsPostToGetRecommend();
        } else {
            //隐藏布局，显示断网布局
            mRecommendLLayout.setVisibility(View.GONE);
            mRecommendScrollView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);

            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    @Override
    protected void initListener() {
        // All four views route to onClick below, which dispatches on the view id.
        mBackArrowImageView.setOnClickListener(this);
        mQxcLLayout.setOnClickListener(this);
        mPl35LLayout.setOnClickListener(this);
        mNeterrorLLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_recommend);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.demand_recommend_head_action_bar_left_image_view:
                // The right-to-left transition runs after finish so the back arrow closes the
                // screen the same way as the hardware back key.
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_recommend_qxc_ll:
                changeToQxcDemand();
                mCenterTextView.setText(getString(R.string.demand_master_recommend) + "·" + getString(R.string.qxc));
                // ncai is set before the request because the request body reads it. Each adapter
                // keeps the ncai it was built with, so rows already shown keep their colours and
                // click-through.
                ncai = "0";

                // Offline here only shows a toast. The layouts stay as they were and the list
                // keeps the other tab's rows, although the highlight, title and ncai have already
                // switched.
                if (NetUtil.isConnected(mContext)) {
                    //显示布局，隐藏断网布局
                    mRecommendLLayout.setVisibility(View.VISIBLE);
                    mRecommendScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);

                    //联网POST获取接口数据并展示
                    httpUtilsPostToGetRecommend();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            case R.id.demand_recommend_pl35_ll:
                changeToPl5Demand();
                mCenterTextView.setText(getString(R.string.demand_master_recommend) + "·" + getString(R.string.pl35));
                // Same ordering as the first tab: ncai changes before the request that reads it.
                ncai = "1";

                if (NetUtil.isConnected(mContext)) {
                    //显示布局，隐藏断网布局
                    mRecommendLLayout.setVisibility(View.VISIBLE);
                    mRecommendScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);

                    //联网POST获取接口数据并展示
                    httpUtilsPostToGetRecommend();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            case R.id.demand_recommend_neterror_ll:
                // Retry from the error layout. It resends with whatever ncai is current and shows
                // the error layout again if still offline.
                if (NetUtil.isConnected(mContext)) {
                    //显示布局，隐藏断网布局
                    mRecommendLLayout.setVisibility(View.VISIBLE);
                    mRecommendScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);

                    //联网POST获取接口数据并展示
                    httpUtilsPostToGetRecommend();
                } else {
                    //隐藏布局，显示断网布局
                    mRecommendLLayout.setVisibility(View.GONE);
                    mRecommendScrollView.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
        }
    }

    /**
     * 切换至七星彩需求
     */
    public void changeToQxcDemand() {
        // Exactly one tab is highlighted. INVISIBLE keeps the hidden underline's space, so the tab
        // row does not shift when switching.
        mQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mPl35TextView.setTextColor(Color.parseColor("#535353"));
        mQxcBgTextView.setVisibility(View.VISIBLE);
        mPl35BgTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换至排列三/五需求
     */
    public void changeToPl5Demand() {
        mQxcTextView.setTextColor(Color.parseColor("#535353"));
        mPl35TextView.setTextColor(Color.parseColor("#00B2B6"));
        mQxcBgTextView.setVisibility(View.INVISIBLE);
        mPl35BgTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Request inputs, recomputed on every call to httpUtilsPostToGetRecommend; nothing here is
     * cached between requests.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;

    /**
     * 联网POST获取接口数据并展示
     */
    public void httpUtilsPostToGetRecommend() {
        // The dialog is cancelable by the user. Every path below, success, failure or setup
        // exception, dismisses it.
        showLoadingDialog(true,getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        //获取值
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // The order is fixed: nxuh, cid, times, devkey, token_key. Example: "7", "3", "1000", "k"
        // and "t" give "731000kt", which Md5Util then encodes. devkey and token_key reach the
        // server only through this hash.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            //参数
            JSONObject param = new JSONObject();
            param.put("act", "master_recommend");//固定
            // Reads the field at send time, so a tab click that set ncai just before the call is
            // what gets sent.
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Recommend_param：" + param.toString());

            //处理参数
            RequestParams params = new RequestParams();
            // The explicit charset makes non-ASCII text in the body go out as UTF-8. A failure
            // here or in put lands in the outer catch.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            //获取请求对象
            final String reqNcai = ncai;
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(
                    HttpRequest.HttpMethod.POST,
                    "https://m.lottery-app.example/dianbo.php",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Runs before the stale check, so even a dropped reply closes the
                            // dialog.
                            dismissLoadingDialog();
                            if (!reqNcai.equals(ncai)) {
                                return;
                            }

                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "Recommend_result：" + result);
                            // Any Gson or field error shows the interface error. The list keeps its
                            // previous rows.
                            try {
                                Gson gson = new Gson();
                                DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                // errmsg is toasted in both branches. Only errcode 0 touches the
                                // list.
                                if (errcode == 0) {//获取数据成功
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    //需求列表展示数据
                                    mRecommendList = bean.code_data;
                                    // The adapter captures the current ncai, which the check above
                                    // has just confirmed matches this reply.
                                    mDemandRecommendAdapter = new DemandRecommendAdapter(mContext, mRecommendList);
                                    mRecommendListView.setAdapter(mDemandRecommendAdapter);
                                    // Runs after setAdapter so it works from the new adapter's
                                    // rows.
                                    AppUtil.setListViewHeightBasedOnChildren(mRecommendListView);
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
                            // Network failure leaves the list and the layouts as they were. Only
                            // the dialog and a toast change.
                            dismissLoadingDialog();

                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();

            //出错时关闭加载提示框
            dismissLoadingDialog();
        }
    }

    /**
     * Caches the five text views of one row. It is stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        public TextView title1, title2, title3, title4, title5;
    }

    class DemandRecommendAdapter extends BaseAdapter {
        private Context mContext;
        private List<DemandDataBean.DemandInfoBean> list;
        private LayoutInflater mInflater;
        /**
         * Copy of the activity's ncai at construction time. It fixes the colours and the ncai
         * passed on click for this adapter's whole life.
         */
        private String ncai;

        public DemandRecommendAdapter(Context context, List<DemandDataBean.DemandInfoBean> list) {
            this.mContext = context;
            this.list = list;
            this.ncai = DemandRecommendActivity.this.ncai;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * A null list yields zero rows, so getView is never asked for a position.
         */
        public int getCount() {
            if (list != null)
                return list.size();
            else
                return 0;
        }

        public Object getItem(int position) {
            if (list != null)
                return list.get(position);
            else
                return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The holder is set as the tag before its views are looked up. That works because it
            // is the same object being filled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_demand_master_recommend_include, null);
                convertView.setTag(holder);
                holder.title1 = convertView.findViewById(R.id.demand_recommend_title1_tv_include);
                holder.title2 = convertView.findViewById(R.id.demand_recommend_title2_tv_include);
                holder.title3 = convertView.findViewById(R.id.demand_recommend_title3_tv_include);
                holder.title4 = convertView.findViewById(R.id.demand_recommend_title4_tv_include);
                holder.title5 = convertView.findViewById(R.id.demand_recommend_title5_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //设置单双行背景颜色
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }

            //不同彩种风格设置
            if (ncai.equals("0")) {
                holder.title2.setTextColor(Color.parseColor("#00A2E9"));
                holder.title5.setTextColor(Color.parseColor("#00A2E9"));
            } else if (ncai.equals("1")) {
                holder.title2.setTextColor(Color.parseColor("#00B2B6"));
                holder.title5.setTextColor(Color.parseColor("#00B2B6"));
            } else {
                holder.title2.setTextColor(Color.parseColor("#00A2E9"));
                holder.title5.setTextColor(Color.parseColor("#00A2E9"));
            }

            // Final so the click listeners below capture this position's bean.
            final DemandDataBean.DemandInfoBean bean = list.get(position);
            holder.title1.setText(bean.cdaima);
            holder.title2.setText(bean.user_name);
            holder.title3.setText(bean.xingji);
            holder.title4.setText(bean.dfab);
            holder.title5.setText(bean.cmore);

            // The listener is replaced on each bind so a recycled row opens its current bean, not
            // the one it last showed. The bundle carries cdaima as "number" plus the ncai the
            // adapter was built with.
            holder.title2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes a fresh bundle into the activity's mBundle field rather than a local,
                    // replacing the launch extras.
                    mBundle = new Bundle();
                    mBundle.putString("number", bean.cdaima);
                    mBundle.putString("ncai", ncai);
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpActAnimLeftRight();
                }
            });

            holder.title5.setOnClickListener(new View.OnClickListener() {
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
     * cancel and title only matter on the first call, when the dialog is built.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            jumpActAnimRightLeft();
            handled = true;
        }
        return handled;
    }
}
