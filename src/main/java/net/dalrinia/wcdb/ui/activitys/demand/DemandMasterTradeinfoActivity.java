/*
 * Shows a two-tab list of sell records for the current member, fetched by a signed JSON POST. Each
 * tab click recolours the tab labels, sets ncai to "0" or "1" and requests again. A request reads
 * member credentials from the "memberInfo" preferences, signs them with an MD5 of their values and
 * a timestamp, and posts them. The response is parsed with Gson into DemandDataBean, and its
 * amount_data list feeds the inner TradeinfoAdapter. A connectivity check before each request
 * chooses between the content panels and the network-error panel, and tapping the error panel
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

public class DemandMasterTradeinfoActivity extends BaseActivity {

    /**
     * Tag passed to every LoggerUtils call in this class.
     */
    private static final String TAG = "DemandMasTradeinfoAct";
    @BindView(R.id.demand_master_tradeinfo_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_master_tradeinfo_head_action_bar_center_text_view)
    TextView mCenterTextView;
    @BindView(R.id.demand_master_tradeinfo_ll)
    LinearLayout mTradeinfoLLayout;
    @BindView(R.id.demand_master_tradeinfo_qxc_ll)
    LinearLayout mQxcLLayout;
    @BindView(R.id.demand_master_tradeinfo_qxc_tv)
    TextView mQxcTextView;
    @BindView(R.id.demand_master_tradeinfo_qxc_bg_tv)
    TextView mQxcBgTextView;
    @BindView(R.id.demand_master_tradeinfo_pl35_ll)
    LinearLayout mPl35LLayout;
    @BindView(R.id.demand_master_tradeinfo_pl35_tv)
    TextView mPl35TextView;
    @BindView(R.id.demand_master_tradeinfo_pl35_bg_tv)
    TextView mPl35BgTextView;
    @BindView(R.id.demand_master_tradeinfo_sv)
    ScrollView mTradeinfoScrollView;
    @BindView(R.id.demand_master_tradeinfo_lv)
    ListView mTradeinfoListView;

    /**
     * A new instance is built for every response; an existing one is never updated in place.
     */
    private TradeinfoAdapter mTradeinfoAdapter;

    /**
     * Fetched again on each request, so credentials changed in "memberInfo" are used by the next
     * call.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Credential values copied from preferences at each request; a missing key stays null and
     * becomes the text "null" when concatenated into the signature string.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    /**
     * Request timestamp in milliseconds as text; the same value is both signed and sent, so both
     * uses must come from this one read.
     */
    private String times;
    private String sign;
    private CustomLoadingDialog loadingDialog;
    @BindView(R.id.demand_master_tradeinfo_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * Starts empty, then holds the parsed amount_data, which may be null, or a fresh empty list
     * when parsing fails.
     */
    private List<DemandDataBean.DemandPayrecorBean> mTradeinfoList = new ArrayList<>();
    private Bundle mBundle = null;
    /**
     * Chooses which record set the server returns: "0" while the qxc tab is active, "1" while the
     * pl35 tab is; it is sent unchanged in the request body and must be set before any request.
     */
    private String ncai;

    /**
     * Starts the page under the same name that onPause ends, so each visible period of this screen
     * is reported as one page view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DemandMasterTradeinfo");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandMasterTradeinfo");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {

        changeToQxcDemand();
        mCenterTextView.setText(getString(R.string.demand_weixin_sell_record)+"·"+getString(R.string.qxc));
        ncai = "0";
    }

    @Override
    protected void initData() {

        if (NetUtil.isConnected(mContext)) {
            mTradeinfoLLayout.setVisibility(View.VISIBLE);
            mTradeinfoScrollView.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            httpUtilsPostToGetWeixinTradeinfo();
        } else {
            mTradeinfoLLayout.setVisibility(View.GONE);
            mTradeinfoScrollView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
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
        setContentView(R.layout.activity_demand_master_tradeinfo);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.demand_master_tradeinfo_head_action_bar_left_image_view:
                //退出页面
                finish();
                // Runs the slide transition right after finish, the same sequence the back key
                // uses in onKeyDown.
                jumpActAnimRightLeft();
                break;
            case R.id.demand_master_tradeinfo_qxc_ll:
                changeToQxcDemand();
                mCenterTextView.setText(getString(R.string.demand_weixin_sell_record)+"·"+getString(R.string.qxc));
                ncai = "0";
                if (NetUtil.isConnected(mContext)) {
                    mTradeinfoLLayout.setVisibility(View.VISIBLE);
                    mTradeinfoScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetWeixinTradeinfo();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }

                break;
            case R.id.demand_master_tradeinfo_pl35_ll:
                changeToPl5Demand();
                mCenterTextView.setText(getString(R.string.demand_weixin_sell_record)+"·"+getString(R.string.pl35));
                ncai = "1";
                if (NetUtil.isConnected(mContext)) {
                    mTradeinfoLLayout.setVisibility(View.VISIBLE);
                    mTradeinfoScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetWeixinTradeinfo();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            case R.id.demand_master_tradeinfo_neterror_ll:
                if (NetUtil.isConnected(mContext)) {
                    mTradeinfoLLayout.setVisibility(View.VISIBLE);
                    mTradeinfoScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetWeixinTradeinfo();
                } else {
                    mTradeinfoLLayout.setVisibility(View.GONE);
                    mTradeinfoScrollView.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
        }
    }

    /**
     * Highlights the qxc label and shows only its underline view; changeToPl5Demand does the
     * reverse, so exactly one underline is visible after either call.
     */
    public void changeToQxcDemand() {
        mQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mPl35TextView.setTextColor(Color.parseColor("#535353"));
        mQxcBgTextView.setVisibility(View.VISIBLE);
        mPl35BgTextView.setVisibility(View.INVISIBLE);
    }

    public void changeToPl5Demand() {
        mQxcTextView.setTextColor(Color.parseColor("#535353"));
        mPl35TextView.setTextColor(Color.parseColor("#00B2B6"));
        mQxcBgTextView.setVisibility(View.INVISIBLE);
        mPl35BgTextView.setVisibility(View.VISIBLE);
    }


    /**
     * httpUtils发送POST请求，获取微信售票点记录数据
     */
    public void httpUtilsPostToGetWeixinTradeinfo() {

        // The dialog opens before any work, and each exit path below (success, HTTP failure or a
        // local exception) dismisses it.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0 /*Context.MODE_PRIVATE*/);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        // Order matters: nxuh, cid, times, devkey, token_key; for example "a", "b", "123", "k",
        // "t" give the MD5 of "ab123kt".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            //转为JSONObject进行Post请求
            JSONObject jsonObject = new JSONObject();
            // act selects the server operation; the body carries ncai, the member ids, the
            // timestamp and the signature, while devkey and token_key reach the server only inside
            // the signature.
            jsonObject.put("act", "master_amount");
            jsonObject.put("ncai", ncai);
            jsonObject.put("nxuh", nxuh);
            jsonObject.put("cid", cid);
            jsonObject.put("times", times);
            jsonObject.put("sign", sign);

            LoggerUtils.d(TAG, "GetWeixinTradeinfo_param：" + jsonObject.toString());

            //使用org.apache.http.entity.StringEntity类实现Json格式数据发送
            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw request body, encoded as UTF-8, not as form fields.
            StringEntity sEntity = new StringEntity(jsonObject.toString(), "utf-8");
            //StringEntity 对象准备设置 RequestParams 的 Json 参数
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // send returns at once; the result arrives later in one of the two callbacks below.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.demo.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetWeixinTradeinfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // An unparsable or empty result ends in the catch below, which prints the
                        // trace, empties the list and shows an error message.
                        DemandDataBean demandWeixinTradeinfoBean = gson.fromJson(result, DemandDataBean.class);
                        // errcode 0 marks success; the server's errmsg is shown as a toast in both
                        // branches.
                        int errcode = demandWeixinTradeinfoBean.errcode;
                        String errmsg = demandWeixinTradeinfoBean.errmsg;


                        if (errcode == 0) {

                            ToastUtil.getInstance(mContext).show(errmsg);

                            // amount_data may be absent from the response; the adapter then
                            // reports a count of zero and does not fail.
                            mTradeinfoList = demandWeixinTradeinfoBean.amount_data;
                            mTradeinfoAdapter = new TradeinfoAdapter(mContext, mTradeinfoList);
                            mTradeinfoListView.setAdapter(mTradeinfoAdapter);
                            // Called after each adapter swap so that whatever it computes from the
                            // rows reflects the new list.
                            AppUtil.setListViewHeightBasedOnChildren(mTradeinfoListView);

                        } else {

                            ToastUtil.getInstance(mContext).show(errmsg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mTradeinfoList = new ArrayList<>();
                        mTradeinfoAdapter = new TradeinfoAdapter(mContext, mTradeinfoList);
                        mTradeinfoListView.setAdapter(mTradeinfoAdapter);
                        AppUtil.setListViewHeightBasedOnChildren(mTradeinfoListView);
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                // A transport failure leaves the current list and adapter as they were; only the
                // dialog is closed and a network-error toast shown.
                @Override
                public void onFailure(HttpException e, String s) {

                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON or the UTF-8 entity throws before anything is sent;
            // without this dismiss, the dialog opened above would stay on screen.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }


    /**
     * options relative to net requesting
     */
    public void showLoadingDialog(boolean cancel, String title) {

        // The dialog is created once and reused, so cancel and title only take effect on the first
        // call.
        if (loadingDialog == null) {

            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {

        // Does nothing if no request has created the dialog yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 重写监听物理键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and handled like the arrow tap; any other key returns false without
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //退出页面
            finish();
            jumpActAnimRightLeft();

            return true;
        }

        return false;
    }

    /**
     * Keeps the list it was given by reference; the activity builds a new adapter per response and
     * never notifies this one of changes.
     */
    class TradeinfoAdapter extends BaseAdapter {

        private Context mContext;
        private List<DemandDataBean.DemandPayrecorBean> list;
        private LayoutInflater mInflater;

        public TradeinfoAdapter(Context mContext, List<DemandDataBean.DemandPayrecorBean> list) {
            this.mContext = mContext;
            this.list = list;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as empty; for example, a response without amount_data shows no
            // rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            // The row position is used as the id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in its tag, so the four findViewById
            // lookups run only for newly inflated rows.
            if (null == convertView) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_demand_master_tradeinfo_include, null);
                convertView.setTag(holder);
                holder.title1 = convertView.findViewById(R.id.item_demand_master_tradeinfo_title1_tv_include);
                holder.title2 = convertView.findViewById(R.id.item_demand_master_tradeinfo_title2_tv_include);
                holder.title3 = convertView.findViewById(R.id.item_demand_master_tradeinfo_title3_tv_include);
                holder.title4 = convertView.findViewById(R.id.item_demand_master_tradeinfo_title4_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Alternating stripes: position 0 white, 1 the bg colour, 2 white, and so on; set on
            // every bind because a recycled row keeps the colour of the position it last showed.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }

            DemandDataBean.DemandPayrecorBean demandPayrecorBean = list.get(position);
            holder.title1.setText(demandPayrecorBean.nindex);
            holder.title2.setText(demandPayrecorBean.ctitle);
            holder.title3.setText(demandPayrecorBean.namount);
            holder.title4.setText(demandPayrecorBean.dfab);
            return convertView;
        }
    }

    /**
     * Caches the four column TextViews of one row; stored as the row view's tag.
     */
    class ViewHolder {

        public TextView title1;
        public TextView title2;
        public TextView title3;
        public TextView title4;
    }
}
