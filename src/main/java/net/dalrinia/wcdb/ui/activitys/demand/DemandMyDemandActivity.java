/*
 * Shows the signed-in member's trade records in a list, and has buttons that reload the records,
 * check master binding and check master registration. Every request follows one pattern: read the
 * member credentials from the "memberInfo" preferences, stamp the current time, hash the
 * credentials and time into a sign, and POST a JSON body with an act name. The reply is parsed
 * into DemandDataBean, and the code either toasts the server message or opens another screen with
 * string extras. Tapping an order number in a row sends an order_view request for that order, and
 * the reply decides which detail screen opens. One shared loading dialog is shown before each
 * request and dismissed on each reply or setup failure.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The activity is the click listener for all of its views, so onClick routes every tap by view id.
 */
public class DemandMyDemandActivity extends BaseActivity {

    /**
     * Log tag for each LoggerUtils call here, which logs request bodies and raw replies.
     */
    private static final String TAG = "DemandMyDemandAct";
    @BindView(R.id.demand_my_demand_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_my_demand_payrecord_btn)
    Button mPayrecordButton;
    @BindView(R.id.demand_my_demand_operate_btn)
    Button mOperateButton;
    @BindView(R.id.demand_my_demand_register_btn)
    Button mRegisterButton;
    @BindView(R.id.demand_my_demand_tradeinfo_lv)
    ListView mTradeinfoListView;
    /**
     * mTradeinfoScrollView and mNeterrorLLayout are switched as a pair: when one is VISIBLE the
     * other is GONE.
     */
    @BindView(R.id.demand_my_demand_tradeinfo_sv)
    ScrollView mTradeinfoScrollView;
    @BindView(R.id.demand_my_demand_neterror_ll)
    LinearLayout mNeterrorLLayout;
    /**
     * Each successful trade_list reply replaces this list whole rather than appending to it. It
     * becomes null if the reply has no order_data, and the adapter shows zero rows in that case.
     */
    private List<DemandDataBean.DemandPayrecorBean> mTradeinfoList = new ArrayList<>();
    private TradeinfoAdapter mTradeinfoAdapter;
    /**
     * A new Bundle is built for each navigation that carries extras. It stays null until the first
     * such reply.
     */
    private Bundle mBundle = null;
    /**
     * Fetched again at the start of each request, so every request reads the credentials as they
     * are stored now.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * The request methods share these six fields. Each method overwrites all six before it builds
     * its body, so they hold the most recent request's values. devkey and token_key go into the
     * sign only and are never sent in the body.
     */
    private String cid;
    private String devkey;
    private String nxuh;
    private String times;
    private String sign;
    private String token_key;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DemandMyDemand");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DemandMyDemand");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Checks connectivity before the first load. When offline, it shows the error layout and a
        // toast and sends no request. Tapping that layout later retries through onClick.
        if (NetUtil.isConnected(mContext)) {
            mTradeinfoScrollView.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            httpUtilsPostToGetTradeinfo();
        } else {
            mTradeinfoScrollView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    @Override
    protected void initListener() {
        // Every listener is this activity, so adding a clickable view also needs a matching case
        // in onClick.
        mBackArrowImageView.setOnClickListener(this);
        mPayrecordButton.setOnClickListener(this);
        mOperateButton.setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);
        mNeterrorLLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        // The ids bound above must exist in this layout.
        setContentView(R.layout.activity_demand_my_demand);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes this screen and plays the right-to-left transition, the same steps the back
            // key takes in onKeyDown.
            case R.id.demand_my_demand_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
            case R.id.demand_my_demand_payrecord_btn:
                // Reloads the trade records. The reply builds a new adapter, so the list is
                // replaced, not merged.
                httpUtilsPostToGetTradeinfo();
                break;
            case R.id.demand_my_demand_operate_btn:
                httpUtilsPostToGetMasterBind();
                break;
            case R.id.demand_my_demand_register_btn:
                httpUtilsPostToRegisterJudgment();
                break;
            // Retry after an offline start, using the same branch as initData. If the device is
            // still offline, the error layout stays and the toast shows again.
            case R.id.demand_my_demand_neterror_ll:
                if (NetUtil.isConnected(mContext)) {
                    mTradeinfoScrollView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetTradeinfo();
                } else {
                    mTradeinfoScrollView.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Holds the four row TextViews and is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        public TextView order;
        public TextView type;
        public TextView money;
        public TextView time;
    }

    /**
     * An inner, non-static class, so it can call the activity's getResources. Its own mContext
     * field hides the activity's field of the same name.
     */
    class TradeinfoAdapter extends BaseAdapter {
        private Context mContext;
        private List<DemandDataBean.DemandPayrecorBean> list;
        private LayoutInflater mInflater;

        public TradeinfoAdapter(Context mContext, List<DemandDataBean.DemandPayrecorBean> list) {
            this.mContext = mContext;
            this.list = list;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is not called for it.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, so ids are stable only while the list is not
            // replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row: inflate it and cache its views in a new holder.
            // Otherwise the holder is read back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_demand_tradeinfo_include, null);
                convertView.setTag(holder);
                holder.order = convertView.findViewById(R.id.item_demand_tradeinfo_order_tv);
                holder.type = convertView.findViewById(R.id.item_demand_tradeinfo_type_tv);
                holder.money = convertView.findViewById(R.id.item_demand_tradeinfo_money_tv);
                holder.time = convertView.findViewById(R.id.item_demand_tradeinfo_time_tv);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row colours alternate by position. Rows 0 and 2 get white and rows 1 and 3 get bg.
            // The colour is set on every bind because recycled rows keep the colour from their old
            // position.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            // list.get is used without a null check. That is safe here only because getCount
            // returns 0 for a null list.
            final DemandDataBean.DemandPayrecorBean bean = list.get(position);
            holder.order.setText(bean.corder_sn);
            holder.type.setText(bean.ctype);
            holder.money.setText(bean.ntotal_cash);
            holder.time.setText(bean.dpay);

            // A new listener is attached on every bind, replacing the old one. A recycled row
            // therefore opens the order shown now, not the one it showed before.
            holder.order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    httpUtilsPostToOrderView(bean.corder_sn);
                }
            });
            return convertView;
        }
    }

    /**
     * Loads the trade records with act "trade_list". On success it puts them in the list and
     * resizes the list with AppUtil.setListViewHeightBasedOnChildren.
     */
    public void httpUtilsPostToGetTradeinfo() {
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // A millisecond timestamp taken from System.currentTimeMillis. It is sent as "times" and
        // also goes into the sign, so each request gets a new sign.
        times = String.valueOf(System.currentTimeMillis());
        // The sign input is nxuh, cid, times, devkey and token_key joined in that order. For
        // example, nxuh "7", cid "3", times "1000", devkey "k" and token_key "t" give "731000kt".
        // A preference that is missing is null, and Java concatenation inserts the text "null" in
        // its place.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // The body has only act, nxuh, cid, times and sign. For a null value, the Android
            // JSONObject.put removes the key instead of storing it.
            JSONObject param = new JSONObject();
            param.put("act", "trade_list");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetPayrecord_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON text is sent as a raw UTF-8 body rather than as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // The send is asynchronous, and the result comes back to one of the two callbacks
            // below.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-service.example/dianbo.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Dismissed before parsing, so the dialog closes even when the parse below
                    // throws.
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetPayrecord_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 is success. errmsg is toasted first, then a new adapter is
                        // set. AppUtil.setListViewHeightBasedOnChildren runs after setAdapter, so
                        // it sees the new rows.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTradeinfoList = bean.order_data;
                            mTradeinfoAdapter = new TradeinfoAdapter(mContext, mTradeinfoList);
                            mTradeinfoListView.setAdapter(mTradeinfoAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mTradeinfoListView);
                        } else if (errcode == 30001 || errcode == 30002) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            Intent intent = new Intent(mContext, MemberLoginPhoneActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            jumpActAnimLeftRight();
                            finish();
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
     * Asks the server, with act "master_bind", for the member's master binding. The nbind value in
     * the reply picks which screen opens.
     */
    public void httpUtilsPostToGetMasterBind() {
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
            param.put("act", "master_bind");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetMasterBind_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-service.example/dianbo.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetMasterBind_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // nbind is compared to string literals. A null nbind throws, and the
                            // catch below turns that into interface_error.
                            String isBind = bean.nbind;
                            // "0" opens the bind screen with no extras.
                            if (isBind.equals("0")) {
                                jumpActivity(mContext, DemandMasterBindActivity.class);
                                jumpActAnimLeftRight();
                            } else if (isBind.equals("1")) {
                                mBundle = new Bundle();
                                mBundle.putString("icon", bean.photo);
                                mBundle.putString("name", bean.cmaster_name);
                                mBundle.putString("start", bean.xingji);
                                mBundle.putString("introduction", bean.info);
                                mBundle.putString("isBind", bean.nbind);
                                jumpActivity(mContext, DemandMasterOperateActivity.class, mBundle);
                                jumpActAnimLeftRight();
                            } else if (isBind.equals("2")) {
                                mBundle = new Bundle();
                                mBundle.putString("icon", bean.photo);
                                mBundle.putString("name", bean.cmaster_name);
                                mBundle.putString("start", "0");
                                mBundle.putString("introduction", bean.info);
                                mBundle.putString("isBind", bean.nbind);
                                jumpActivity(mContext, DemandMasterOperateActivity.class, mBundle);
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
     * Sends act "master_reg". On success it toasts errmsg and then reg_mess, and opens the
     * registration screen whatever reg_mess says.
     */
    public void httpUtilsPostToRegisterJudgment() {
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
            param.put("act", "master_reg");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Register_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-service.example/dianbo.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Register_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String regMess = bean.reg_mess;
                            ToastUtil.getInstance(mContext).show(regMess);
                            jumpActivity(mContext, DemandMasterRegisterActivity.class);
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

    /**
     * Fetches one order's details by its sn, which comes from the row that was tapped. The reply's
     * ntype picks which detail screen opens. The sn is sent in the body alongside the usual
     * credentials but is not part of the sign.
     */
    public void httpUtilsPostToOrderView(String sn) {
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
            param.put("act", "order_view");
            param.put("sn", sn);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "OrderView_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-service.example/dianbo.php", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "OrderView_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            String ntype = bean.ntype;
                            // ntype "1" reads the mess_data, pic_data and award_data sections. If
                            // any of them is missing, the catch below shows interface_error
                            // instead. The sn from the request is passed on as "sn".
                            if (ntype.equals("1")) {
                                mBundle = new Bundle();
                                mBundle.putString("ncai", bean.mess_data.ncai);
                                mBundle.putString("sn", sn);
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
                                // naward and nused go through String.valueOf, so the target
                                // screens read every extra as a string.
                                mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                mBundle.putString("ctitle", bean.award_data.ctitle);
                                mBundle.putString("crule", bean.award_data.crule);
                                mBundle.putString("cmy", bean.award_data.cmy);
                                jumpActivity(mContext, DemandInfoOrderViewActivity.class, mBundle);
                                jumpActAnimLeftRight();
                            } else {
                                mBundle = new Bundle();
                                mBundle.putString("type", ntype);
                                mBundle.putString("number", bean.list_data.cdaima);
                                mBundle.putString("explain", bean.list_data.cExplain);
                                mBundle.putString("else", bean.list_data.cElse);
                                mBundle.putString("else_time", bean.list_data.dend);
                                mBundle.putString("pay_time", bean.list_data.dpost);
                                mBundle.putString("price", bean.list_data.nprice);
                                mBundle.putString("order", bean.list_data.corder_sn);
                                mBundle.putString("naward", String.valueOf(bean.award_data.naward));
                                mBundle.putString("nused", String.valueOf(bean.award_data.nused));
                                mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
                                mBundle.putString("crule_pic", bean.award_data.crule_pic);
                                mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
                                mBundle.putString("ctitle", bean.award_data.ctitle);
                                mBundle.putString("crule", bean.award_data.crule);
                                mBundle.putString("cmy", bean.award_data.cmy);
                                jumpActivity(mContext, DemandViewOrderActivity.class, mBundle);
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
     * Creates the dialog only on the first call, so cancel and title take effect once; later calls
     * just show the existing dialog again. Every request calls this with cancel true and the
     * loading text.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call before any dialog exists, because it does nothing while loadingDialog is null.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            isConsume = true;
        }

        return isConsume;
    }
}
