/*
 * Runs a search screen. initView takes the search text from the launching intent's extras.
 * initData, or a tap on the network-error panel, posts that text to the server when a connection
 * exists; otherwise it hides the list and shows the panel. httpUtilsPostToGetSearch signs the
 * request with an MD5 of values from the memberInfo preferences plus a timestamp and sends it as a
 * JSON body. On a zero errcode it puts the returned entries into a new DemandSearchAdapter on the
 * ListView. Tapping a row's second or fifth column opens DemandMasterHomeActivity for that entry.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.SharedPreferences;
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

public class DemandSearchActivity extends BaseActivity {

    private static final String TAG = "DemandSearchAct";
    /**
     * These three IDs must exist in activity_demand_search, the layout set in setLayout, or
     * binding throws.
     */
    @BindView(R.id.demand_search_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.demand_search_lv)
    ListView mSearchListView;
    @BindView(R.id.demand_search_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * Copied from the extras once in initView and reused for every retry from the error panel.
     */
    private String searchContent;
    /**
     * Replaced wholesale by each successful response, which may set it to null. The adapter treats
     * a null list as empty.
     */
    private List<DemandDataBean.DemandInfoBean> mSearchList = new ArrayList<>();
    private DemandSearchAdapter mDemandSearchAdapter;

    /**
     * First holds the launching extras, then is overwritten with a new Bundle each time a row link
     * is tapped. searchContent has already been copied out, so retries still send the original
     * text.
     */
    private Bundle mBundle = null;
    private CustomLoadingDialog loadingDialog;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private String nxuh;//当前用户名
    /**
     * Filled on each request from preferences and the clock, and read only inside
     * httpUtilsPostToGetSearch and its log lines.
     */
    private String cid;
    private String devkey;
    private String token_key;
    private String sign;
    private String times;//时间戳

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("DemandSearch"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("DemandSearch"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // The activity must be started with extras that contain search_content. initData reads
        // searchContent, so this has to run before it.
        mBundle = getIntent().getExtras();
        searchContent = mBundle.getString("search_content");
    }

    @Override
    protected void initData() {
        // With a connection, the list is shown and the request sent. Without one, nothing is sent,
        // the error panel appears, and tapping the panel repeats this same check.
        if (NetUtil.isConnected(mContext)) {
            mSearchListView.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            httpUtilsPostToGetSearch(searchContent);
        } else {
            mSearchListView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mNeterrorLLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The arrow leaves the same way as the hardware back key in onKeyDown: finish, then
            // jumpActAnimRightLeft.
            case R.id.demand_search_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;

            // Same branch as initData, so a tap after the connection returns hides the panel and
            // resends the original search.
            case R.id.demand_search_neterror_ll:
                if (NetUtil.isConnected(mContext)) {
                    mSearchListView.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToGetSearch(searchContent);
                } else {
                    mSearchListView.setVisibility(View.GONE);
                    mNeterrorLLayout.setVisibility(View.VISIBLE);
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;

        }
    }

    public void httpUtilsPostToGetSearch(String ckey) {
        // Shown before any work. The success, failure and outer-exception paths below all dismiss
        // it.
        showLoadingDialog(true, getString(R.string.loading));
        //1.获取sharedpreferences
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);

        //2.获取存放的数据
        nxuh = mSharedPreferences.getString("nxuh", null);
        // A missing key yields null, and the string concatenation below turns that into the text
        // "null" instead of failing.
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // Milliseconds since the epoch. The signature and the times body field both use this one
        // string.
        times = String.valueOf(System.currentTimeMillis());
        // Request signature: MD5 of the user fields, timestamp and keys
        String signStr = nxuh + cid + times + devkey + token_key;
        // The concatenation order nxuh, cid, times, devkey, token_key determines the hash, so
        // reordering changes sign. devkey and token_key go into the hash only and are not put in
        // the body.
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // The body carries act set to search, the search text as ckey, and the user fields,
            // timestamp and signature.
            JSONObject param = new JSONObject();
            param.put("act", "search");
            param.put("ckey", ckey);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetSearch_param：" + param.toString());

            RequestParams params = new RequestParams();
            // Sent as a raw UTF-8 string entity rather than as form fields, so the POST body is
            // the JSON text itself.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetSearch_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // An empty body gives a null bean, and malformed JSON throws. Both end in
                        // the catch below with the interface_error toast.
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // Zero errcode means success. errmsg is still shown, and the list, the
                        // adapter and the ListView's adapter are all replaced, never appended to.
                        if (0 == errcode) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mSearchList = bean.code_data;
                            mDemandSearchAdapter = new DemandSearchAdapter(mContext, mSearchList);
                            mSearchListView.setAdapter(mDemandSearchAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mSearchListView);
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
                    // Transport failures show the generic network message; the library's msg text
                    // is not shown.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or the string entity throws before anything is sent.
            // Only the dialog is closed, and no toast appears.
            e.printStackTrace();
            dismissLoadingDialog();
        }

    }

    /**
     * The dialog is created once and reused, so cancel and title take effect only on the first
     * call. Later calls show it with the first title.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if no request has ever created the dialog.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Holds one row's five text views and is attached to the row with setTag, so recycled rows
     * skip the findViewById calls.
     */
    class ViewHolder {
        public TextView title1;
        public TextView title2;
        public TextView title3;
        public TextView title4;
        public TextView title5;
    }

    class DemandSearchAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<DemandDataBean.DemandInfoBean> list;

        public DemandSearchAdapter(Context mContext, List<DemandDataBean.DemandInfoBean> list) {
            this.mContext = mContext;
            this.list = list;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // A null list, which happens when a response has no code_data, counts as zero rows, so
            // getView is never asked for a position.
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
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the ListView does not apply the item layout's
                // root layout parameters.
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

            // The background is set on every call, not only at inflation, because a recycled view
            // keeps its old colour. For example, row 0 is white, row 1 uses bg, row 2 is white
            // again, and so on.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }

            final DemandDataBean.DemandInfoBean bean = list.get(position);
            holder.title1.setText(bean.cdaima);
            holder.title2.setText(bean.user_name);
            holder.title3.setText(bean.xingji);
            holder.title4.setText(bean.dfab);
            holder.title5.setText(bean.cmore);

            // Listeners are replaced on every bind so a recycled row opens the entry now at its
            // position. They open DemandMasterHomeActivity with number set to the entry's cdaima
            // and ncai set to "0", and each one overwrites the activity's mBundle field.
            holder.title2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBundle = new Bundle();
                    mBundle.putString("number", bean.cdaima);
                    mBundle.putString("ncai", "0");
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpActAnimLeftRight();
                }
            });
            // The fifth column goes to the same screen with the same extras as the second.
            holder.title5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBundle = new Bundle();
                    mBundle.putString("number", bean.cdaima);
                    mBundle.putString("ncai", "0");
                    jumpActivity(mContext, DemandMasterHomeActivity.class, mBundle);
                    jumpActAnimLeftRight();
                }
            });

            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled after the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        // Other keys are reported as unhandled and are not passed to the superclass handler.
        return false;
    }
}
