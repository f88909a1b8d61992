/*
 * Shows a ranking of demand scores for one of two play types, qxc ("0") or pl35 ("1"), and lets
 * the user switch between them with two tabs. The starting type comes from the intent extras; each
 * tab click stores the new type in ncai and then posts a signed JSON request built from stored
 * member info. A successful reply replaces the list with a new DemandRankAdapter, which gets the
 * type the request was sent with. Tapping a row's name column opens DemandMasterHomeActivity with
 * that row's code and type. When there is no connection, an error layout is shown, and tapping it
 * retries.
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
 * 悬赏积分排行
 */
public class DemandRankActivity extends BaseActivity {

    /**
     * Tag for the debug log lines that print the request fields, the JSON body and the raw reply.
     */
    private static final String TAG = "DemandRankAct";

    @BindView(R.id.demand_rank_head_action_bar_left_image_view) ImageView mBackArrowImageView;
    @BindView(R.id.demand_rank_head_action_bar_center_text_view) TextView mCenterTextView;
    @BindView(R.id.demand_rank_ll) LinearLayout mRankLLayout;
    @BindView(R.id.demand_rank_qxc_ll) LinearLayout mQxcLLayout;
    @BindView(R.id.demand_rank_qxc_tv) TextView mQxcTextView;
    @BindView(R.id.demand_rank_qxc_bg_tv) TextView mQxcBgTextView;
    @BindView(R.id.demand_rank_pl35_ll) LinearLayout mPl35LLayout;
    @BindView(R.id.demand_rank_pl35_tv) TextView mPl35TextView;
    @BindView(R.id.demand_rank_pl35_bg_tv) TextView mPl35BgTextView;
    @BindView(R.id.demand_rank_sv) ScrollView mRankScrollView;
    @BindView(R.id.demand_rank_lv) ListView mRankListView;
    @BindView(R.id.demand_rank_neterror_ll) LinearLayout mNeterrorLLayout;

    /**
     * Reassigned from the "memberInfo" preferences on every request, so credentials saved after
     * this screen opened are still picked up.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Replaced whole, never appended, by each successful reply; it can become null if the reply
     * has no code_data.
     */
    private List<DemandDataBean.DemandInfoBean> mRankList = new ArrayList<DemandDataBean.DemandInfoBean>();
    private DemandRankAdapter mDemandRankAdapter;
    private CustomLoadingDialog loadingDialog;

    /**
     * Play type of the ranking: "0" selects the qxc tab and "1" the pl35 tab. The request reads
     * this field; each adapter keeps the value its rows were fetched with.
     */
    private String ncai;
    /**
     * Filled again on each request; devkey and token_key only feed the signature and are not sent
     * in the body.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    /**
     * Holds the intent extras after initView and is later overwritten with the bundle a row click
     * sends to the master page.
     */
    private Bundle mBundle = null;

    /**
     * Starts the "DemandRank" analytics page; onPause ends it with the same name so the pair stays
     * balanced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DemandRank");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandRank");
        MobclickAgent.onPause(this);
    }

    /**
     * Only chooses the starting tab and title; any ncai other than "0" or "1" highlights qxc but
     * sets no title, and that value is sent to the server as is.
     */
    @Override
    protected void initView() {

        mBundle = getIntent().getExtras();

        ncai = mBundle.getString("ncai");

        if (ncai.equals("0")) {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_score_rank) + "·" + getString(R.string.qxc)); //设置标题
        } else if (ncai.equals("1")) {
            changeToPl5Demand();
            mCenterTextView.setText(getString(R.string.demand_score_rank) + "·" + getString(R.string.pl35)); //设置标题
        } else {
            changeToQxcDemand();
        }
    }

    /**
     * Requests only when a connection is reported; otherwise it hides the list and scroll view,
     * shows the error layout, and makes no request.
     */
    @Override
    protected void initData() {

        if (NetUtil.isConnected(mContext)) {
            mRankLLayout.setVisibility(View.VISIBLE); //主布局
            mRankScrollView.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);  //网络异常布局
            httpUtilsPostToGetScoreRank();
        } else {
            mRankLLayout.setVisibility(View.GONE); //主布局
            mRankScrollView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);  //网络异常布局
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mQxcLLayout.setOnClickListener(this);
        mPl35LLayout.setOnClickListener(this);
        mNeterrorLLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_rank);
    }

    /**
     * The qxc and pl35 tabs set ncai before calling the request, because the request reads that
     * field; offline, a tab click changes the highlight and title but leaves the previous type's
     * rows on screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.demand_rank_head_action_bar_left_image_view: //返回箭头
                finish();
                jumpActAnimRightLeft();
                break;

            case R.id.demand_rank_qxc_ll:
                changeToQxcDemand();
                mCenterTextView.setText(getString(R.string.demand_score_rank) + "·" + getString(R.string.qxc)); //设置标题
                ncai = "0";
                if (NetUtil.isConnected(mContext)) {
                    mRankLLayout.setVisibility(View.VISIBLE); //主布局
                    mRankScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);  //网络异常布局
                    httpUtilsPostToGetScoreRank();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;

            case R.id.demand_rank_pl35_ll:
                changeToPl5Demand();
                mCenterTextView.setText(getString(R.string.demand_score_rank) + "·" + getString(R.string.pl35)); //设置标题
                ncai = "1";
                if (NetUtil.isConnected(mContext)) {
                    mRankLLayout.setVisibility(View.VISIBLE); //主布局
                    mRankScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);  //网络异常布局
                    httpUtilsPostToGetScoreRank();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;

            // The error layout works as the retry button; if still offline it stays visible and
            // the toast repeats.
            case R.id.demand_rank_neterror_ll: //网络异常布局
                if (NetUtil.isConnected(mContext)) {
                    mRankLLayout.setVisibility(View.VISIBLE); //主布局
                    mRankScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);  //网络异常布局
                    httpUtilsPostToGetScoreRank();
                } else {
                    mRankLLayout.setVisibility(View.GONE); //主布局
                    mRankScrollView.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);  //网络异常布局
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;

        }

    }

    /**
     * 切换到qxc选项
     */
    public void changeToQxcDemand() {
        // 修改textView背景颜色及文字颜色
        mQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mPl35TextView.setTextColor(Color.parseColor("#535353"));
        // Only the selected tab's bg view shows; INVISIBLE rather than GONE keeps the hidden one's
        // space, so the tab row does not shift.
        mQxcBgTextView.setVisibility(View.VISIBLE);
        mPl35BgTextView.setVisibility(View.INVISIBLE);

    }

    /**
     * 切换到pl35选项
     */
    public void changeToPl5Demand() {
        // 修改textView背景颜色及文字颜色
        mQxcTextView.setTextColor(Color.parseColor("#535353"));
        // The pl35 highlight color differs from qxc's; the adapter reuses both colors for the name
        // column.
        mPl35TextView.setTextColor(Color.parseColor("#00B2B6"));
        mQxcBgTextView.setVisibility(View.INVISIBLE);
        mPl35BgTextView.setVisibility(View.VISIBLE);

    }

    /**
     * POST请求(联网检测)获取积分排行信息
     */
    public void httpUtilsPostToGetScoreRank(){

        // The success, failure and outer catch paths each dismiss this dialog.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // Millisecond timestamp, sent as a string and also mixed into the signature.
        times = String.valueOf(System.currentTimeMillis());

        // Concatenation order matters to the signature: with nxuh "7" and cid "3" the input starts
        // "73", then the millisecond string, devkey and token_key; a missing preference joins as
        // the text "null".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: "+nxuh+
                " cid: "+cid+
                " times: "+times);
        try {

            // Captured now so the adapter gets the type this request was sent with, even if a tab
            // click changes ncai before the reply arrives.
            final String reqNcai = ncai;
            // 封装POST参数
            JSONObject param = new JSONObject();
            // The body is one JSON object with act "score_sort"; the server receives only the
            // sign, not devkey or token_key.
            param.put("act", "score_sort");
            param.put("ncai", ncai);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "ScoreRank_param：" + param.toString());

            RequestParams params = new RequestParams();    // 设置http请求内容
            // The JSON text is sent as the raw UTF-8 body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/dianbo.php", params /* 参数 */,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        dismissLoadingDialog();  //取消进度条

                        String result = responseInfo.result;
                        LoggerUtils.d(TAG, "ScoreRank_result：" + result);
                        try {
                            Gson gson = new Gson();
                            DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                            // errcode 0 means success; errmsg is toasted in both branches, so even
                            // a successful load shows the server's message.
                            int errcode = bean.errcode;
                            String errmsg = bean.errmsg;
                            if(errcode==0) {
                                ToastUtil.getInstance(mContext).show(errmsg);
                                // A new adapter is built for every reply instead of updating the
                                // old one, so the adapter always matches the current list and
                                // type.
                                mRankList = bean.code_data;
                                mDemandRankAdapter = new DemandRankAdapter(mContext, mRankList);
                                // Set before setAdapter because getView calls ncai.equals and
                                // needs a non-null value.
                                mDemandRankAdapter.ncai = reqNcai;
                                mRankListView.setAdapter(mDemandRankAdapter);
                                // Runs after setAdapter so the height is worked out from the new
                                // rows.
                                AppUtil.setListViewHeightBasedOnChildren(mRankListView);// 解决ScrollView嵌套ListView只显示第一行问题，动态加载ListView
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

    // ====================适配器-开始=======================

    class DemandRankAdapter extends BaseAdapter {
        private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
        private List<DemandDataBean.DemandInfoBean> list;
        private Context mContext;
        /**
         * Assigned by the activity after construction; rows and the master page link use it rather
         * than the activity's current ncai.
         */
        private String ncai;

        /*构造函数*/
        public DemandRankAdapter(Context mContext, List<DemandDataBean.DemandInfoBean> list) {
            super();
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so a reply without code_data shows an empty list
            // instead of failing.
            return (list != null) ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (list != null) ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the list has no stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are inflated only when there is no recycled view; a recycled view brings its
            // ViewHolder in the tag, which skips the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_demand_score_rank_include, null); //导入布局并赋值给convertview
                convertView.setTag(holder);
                holder.title1 = convertView.findViewById(R.id.item_demand_score_title1_tv_include);
                holder.title2 = convertView.findViewById(R.id.item_demand_score_title2_tv_include);
                holder.title3 = convertView.findViewById(R.id.item_demand_score_title3_tv_include);
                holder.title4 = convertView.findViewById(R.id.item_demand_score_title4_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Alternating rows: position 0 is white, 1 is bg, 2 is white again; this is set on
            // every call because recycled views keep their old color.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }

            // The name column takes the color of the tab for this adapter's type; an unknown type
            // uses qxc's color, as the tabs do.
            if (ncai.equals("0")) {
                holder.title3.setTextColor(Color.parseColor("#00A2E9"));
            } else if(ncai.equals("1")) {
                holder.title3.setTextColor(Color.parseColor("#00B2B6"));
            } else {
                holder.title3.setTextColor(Color.parseColor("#00A2E9"));
            }

            // Final so the click listener below can read this row's code.
            final DemandDataBean.DemandInfoBean bean = list.get(position);

            holder.title1.setText(bean.nindex);
            holder.title2.setText(bean.cdaima);
            holder.title3.setText(bean.mashi_name);
            holder.title4.setText(bean.jifen);
            // ncai is the play type these rows were fetched with, so the code and type passed
            // always agree.
            holder.title3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the activity's mBundle field, dropping the intent extras it held.
                    mBundle = new Bundle();
                    mBundle.putString("number", bean.cdaima); //大神代码
                    mBundle.putString("ncai", ncai); //玩法分类
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);  //跳转大神主页
                    jumpActAnimLeftRight();
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's four text views: index, code, name and score.
     */
    class ViewHolder {
        public TextView title1;
        public TextView title2;
        public TextView title3;
        public TextView title4;
    }

    // ====================适配器-结束=======================

    /**
     * 显示信息加载对话框
     *
     * @param cancel
     * @param title
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // The dialog is created once; later calls reuse it, so their cancel and title arguments
        // have no effect.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * 取消加载对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever shown.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Back finishes with the same right-to-left transition as the arrow; every other key returns
     * false and is not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回键
                finish();
                jumpActAnimRightLeft();
                return true;
        }
        return false;
    }

}
