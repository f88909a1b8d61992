/*
 * Shows a pull-to-refresh list of activities and a pull-down top menu, each filled by its own
 * signed JSON POST request. initView starts the menu request, and initData either starts the list
 * request or, when offline, shows a network-error panel that retries on tap. Both requests read
 * member credentials from the "memberInfo" preferences and send act, nxuh, cid, times and an MD5
 * sign as a UTF-8 JSON body. processData turns the list response into a fresh adapter. Tapping a
 * row opens a guess-code screen or a web view, and a pull-to-refresh reruns the list request after
 * 500 ms through the handler.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.dalrinia.wcdb.common.widget.RefreshListView;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FindActivitiesActivity extends BaseActivity implements RefreshListView.OnRefreshListener,
        PullDownMenuTop.OnClickPullDownMenuListener {
    /**
     * Log tag passed to LoggerUtils for both requests' parameters and results.
     */
    private static final String TAG = "FindActivitiesAct";
    @BindView(R.id.find_activities_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.find_activities_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.find_activities_rlv)
    RefreshListView mRefreshListView;
    private AllactivitiesAdapter mActivitiesAdapter;
    /**
     * Set on each row tap: "Find_Guesscode" when the row has a guess-code id, otherwise empty,
     * which selects the web-view branch instead.
     */
    private String mApp_act;
    private Bundle mBundle;
    /**
     * Replaced as a whole by processData with the response's active_data, which Gson leaves null
     * if that field is absent; the adapter treats a null list as empty.
     */
    private List<FindDataBean.FindActivitiesBean> list = new ArrayList<>();
    /**
     * Checked by onLoadMore: null or empty ends load-more at once without a request.
     */
    private String mMoreUrl;
    /**
     * 网络加载错误
     */
    @BindView(R.id.find_activities_neterror_ll)
    LinearLayout mNeterrorLLayout;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Used by httpUtilsPostToGetTopMenu; getDataFromNet declares locals with the same names, so
     * the list request never touches these fields.
     */
    private String nxuh, cid, devkey, token_key, times, sign;
    /**
     * Replaced by menu_data from the top-menu response; the pull-down menu's click positions index
     * into this list.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    private BitmapUtils mBitmapUtils;
    private CustomLoadingDialog loadingDialog;
    /**
     * Message 4 comes from onRefreshing and reruns the list request with refresh true, so the
     * refresh indicator is closed when it answers; any other what value does nothing here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    getDataFromNet("https://m.app.example/find.php", true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page-level analytics tracking, paired with the end call in onPause under the same page
        // name.
        MobclickAgent.onPageStart("FindTequActivities");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindTequActivities");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Must exist before the adapter's getView loads row images through it.
        mBitmapUtils = new BitmapUtils(mContext);
        mRefreshListView.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);
        // The menu request is sent whether or not the device is online; a failure only shows the
        // network-error toast.
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {
        if (NetUtil.isConnected(mContext)) {
            mRefreshListView.setAutoRefresh();
            // refresh is false here, so the callbacks dismiss the loading dialog but do not call
            // setRefreshFinish.
            getDataFromNet("https://m.app.example/find.php", false);
        } else {
            mRefreshListView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            // Tapping the error panel re-checks connectivity and, if online, restores the list and
            // repeats the initial load; otherwise it only shows a toast.
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isConnected(mContext)) {
                        mRefreshListView.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        mRefreshListView.setAutoRefresh();
                        getDataFromNet("https://m.app.example/find.php", false);
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }

    }

    @Override
    protected void initListener() {
        // The back arrow is handled by onClick below, which matches its view ID.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_activities);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_activities_head_action_bar_left_image_view:
                finish();
                // Called after finish so the closing transition plays as the activity leaves.
                jumpActAnimRightLeft();
                break;
        }
    }

    /**
     * 点击右边下拉提示
     *
     * @param position
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // The tapped position indexes mTopMenuList, and that entry's cact decides where
        // AppActJumpLayout sends the user.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * Fetches the menu entries for the right-hand pull-down with act "rmenu", then hands them to
     * mRightMenu on success.
     */
    public void httpUtilsPostToGetTopMenu() {
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // A new millisecond timestamp on each call, so each request carries its own sign.
        times = String.valueOf(System.currentTimeMillis());
        // The sign covers devkey and token_key, though neither is sent in the body. A missing
        // preference joins as the text "null". Example: nxuh "7", cid "3", times "1000", devkey
        // "k", token_key "t" gives "731000kt" before hashing.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        // 通过 Post 方式 传递 json数据
        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON goes as the raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.app.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errcode 0 means success; both branches show the server's errmsg as a
                        // toast.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);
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
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the activity list with act "active". refresh is true only when called from the handler
     * after a pull, and then both callbacks end the list's refresh state.
     */
    private void getDataFromNet(String url, boolean refresh) {
        // Every exit below dismisses this dialog: success, failure, and an exception while
        // building the request.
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
            param.put("act", "active");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG, "Activities_param:" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Activities_result:" + result);
                    // Parsing happens before the refresh state is closed, so the new adapter is in
                    // place when the indicator hides.
                    processData(result);
                    if (refresh) {
                        mRefreshListView.setRefreshFinish();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    if (refresh) {
                        mRefreshListView.setRefreshFinish();
                    }
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void processData(String result) {
        try {
            Gson gson = new Gson();
            FindDataBean bean = gson.fromJson(result, FindDataBean.class);
            // Assigned before errcode is checked, so an error response still replaces the list
            // field, though the adapter is only rebuilt on success.
            list = bean.active_data;
            int errcode = bean.errcode;
            String errmsg = bean.errmsg;
            if (errcode == 0) {
                ToastUtil.getInstance(mContext).show(errmsg);
                // A new adapter is built and set on each successful response, so the rows always
                // match the latest response.
                mActivitiesAdapter = new AllactivitiesAdapter(list, mContext);
                mRefreshListView.setAdapter(mActivitiesAdapter);
            } else {
                ToastUtil.getInstance(mContext).show(errmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshing() {
        Message msg = Message.obtain();
        msg.what = 4;
        // The 500 ms delay means the request starts only after this pause; the handler then runs
        // it on the main thread.
        handler.sendMessageDelayed(msg, 500);
    }

    @Override
    public void onLoadMore() {
        if (TextUtils.isEmpty(mMoreUrl)) {
            // Passing true ends the load-more state when there is no further page.
            mRefreshListView.setRefreshFinish(true);
        } else {
            Message msg = Message.obtain();
            msg.what = 5;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    public void loadMore() {

    }

    /**
     * 页面顶部自定义加载Dialog
     *
     * @param cancelable
     * @param text
     */
    public void showLoadingDialog(boolean cancelable, String text) {
        // Created once, so cancelable and text take effect only on the first call; later calls
        // reshow the same dialog.
        if (this.loadingDialog == null) {
            this.loadingDialog = new CustomLoadingDialog(mContext, cancelable, text);
        }

        this.loadingDialog.show();
    }

    /**
     * 页面顶部自定义DisLoadingDialog
     */
    public void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same animation as the arrow; other keys return false and keep
        // default handling.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                jumpActAnimRightLeft();
                result = true;
                break;
        }
        return result;
    }

    /**
     * Holds the list it is given and uses it directly, so each processData success brings a new
     * adapter and list.
     */
    class AllactivitiesAdapter extends BaseAdapter {
        private List<FindDataBean.FindActivitiesBean> list;
        private Context mContext;

        public AllactivitiesAdapter(List<FindDataBean.FindActivitiesBean> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so a missing active_data shows an empty list.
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
            // New row views are inflated and their children cached in a ViewHolder tag; recycled
            // rows reuse the tagged holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_find_allactivities_include, null);
                convertView.setTag(holder);
                holder.mAllactivitiesLLayout = convertView.findViewById(R.id.find_allactivities_ll_include);
                holder.mTitleTextView = convertView.findViewById(R.id.find_allactivities_title_tv_include);
                holder.mImageView = convertView.findViewById(R.id.find_allactivities_iv_include);
                holder.mDescTextView = convertView.findViewById(R.id.find_allactivities_desc_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final FindDataBean.FindActivitiesBean bean = list.get(position);
            final String nguessid = list.get(position).nguessid;
            final String activitiesUrl = list.get(position).clianj;
            holder.mTitleTextView.setText(bean.cbiaot);
            holder.mDescTextView.setText(bean.cshuom);
            holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String uri = bean.ctup;
            // BitmapUtils fills the ImageView from the ctup address asynchronously; FIT_XY
            // stretches the image to the view's bounds.
            mBitmapUtils.display(holder.mImageView, uri);
            holder.mAllactivitiesLLayout.setOnClickListener(new View.OnClickListener() {
                // This per-listener copy of the row's bean supplies the link and title for the web
                // view.
                final FindDataBean.FindActivitiesBean bean = list.get(position);

                @Override
                public void onClick(View v) {
                    // A guess-code id of "0" means the row has no guess code, so the web-view
                    // branch is used.
                    if (!nguessid.equals("0")) {
                        mApp_act = "Find_Guesscode";
                    } else {
                        mApp_act = "";
                    }
                    // The guess-code screen takes priority over the link; a row with id "0" and an
                    // empty link does nothing on tap.
                    if (!mApp_act.isEmpty()) {
                        mBundle = new Bundle();
                        mBundle.putString("nguessid", nguessid);
                        jumpActivity(mContext, FindGuesscodeActivity.class, mBundle);
                        jumpActAnimLeftRight();
                    } else if (!activitiesUrl.isEmpty()) {
                        mBundle = new Bundle();
                        mBundle.putString("url", bean.clianj);
                        mBundle.putString("title", bean.cbiaot);
                        jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                        jumpActAnimLeftRight();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's four child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView mDescTextView;
        public TextView mTitleTextView;
        public LinearLayout mAllactivitiesLLayout;
        public ImageView mImageView;
    }
}
