/*
 * Shows the draw list for one category, chosen by the "name" intent extra, together with a
 * pull-down menu of links. initView sets the title, maps the name to the category id ccid and
 * starts the signed menu request. initData then loads the list for ccid, or shows a retry panel
 * when the device is offline. The menu response fills mTopMenuList, which onClickPullDownMenu
 * later indexes. Each list response builds a new SortAdapter, and its rows open
 * BaseWebviewActivity with the row's title and url. The back arrow and the Back key both finish
 * the screen with the same exit animation.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 某彩票的开奖数据列表界面
 * 
 */

public class FindCaibanSortActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    private static final String TAG = "FindCaiSortAct";

    /**
     * First holds the launch extras. Each row click then replaces it with the extras for the web
     * view screen.
     */
    private Bundle mBundle;
    /**
     * Holds the rows from the latest list response with resultcode 10000. It is replaced as a
     * whole, never merged.
     */
    private List<FindDataBean.FindCaibanBean> list = new ArrayList<FindDataBean.FindCaibanBean>();
    private SortAdapter mSortAdapter;
    /**
     * Category id sent as "cid" in the list request. It is set from the title in initView and
     * stays null for any name outside the eight known ones.
     */
    private String ccid = null;

    private CustomLoadingDialog loadingDialog;

    /**
     * cid, devkey, token_key and nxuh are reread from the "memberInfo" preferences on every menu
     * request. devkey and token_key only go into the signature and are never sent themselves.
     */
    private String cid;
    private String devkey;       // 识别码
    private String token_key;    // 应用授权码
    /**
     * Milliseconds since the epoch, as a decimal string.
     */
    private String times;        // 当前时间戳
    private String nxuh;
    /**
     * MD5 of nxuh + cid + times + devkey + token_key, rebuilt for each menu request.
     */
    private String sign;

    @BindView(R.id.sort_head_action_bar_center_text_view)
    TextView mCenterTextView;
    @BindView(R.id.sort_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.sort_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.find_caiban_sort_lv)
    ListView mListView;
    @BindView(R.id.find_caiban_sort_neterror_ll)
    LinearLayout mNeterrorLLayout;

    private String name;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Row view cache stored in each inflated row's tag, so a row's child views are looked up once
     * per row view and not on every bind.
     */
    class ViewHolder {
        public TextView caibansortname;
        public TextView caibansortnumber;
        public TextView caibansortcode;
        public RelativeLayout mRLayout;
    }

    /**
     * Stays empty until a menu response with errcode 0 replaces it. The same list is handed to
     * mRightMenu, so a menu position indexes straight into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();

    @Override
    protected void onResume() {
        // The page name here is the same one closed in onPause. onPageStart and onPageEnd are
        // paired by that name.
        super.onResume();
        // 友盟->统计分析->页面统计
        MobclickAgent.onPageStart("FindCaibanSort"); //统计页面，"FindCaibanSort"为页面名称，可自定义
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟->统计分析->页面统计
        MobclickAgent.onPageEnd("FindCaibanSort");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Starts in the list-visible state. initData switches to the error panel only when the
        // device is offline.
        mListView.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);

        // The menu request reads neither the title nor ccid, so starting it before they are set
        // does not affect it.
        httpUtilsPostToGetTopMenu();

        // The launch intent must carry extras with a "name" string; if it does not, getString or
        // equals throws.
        mBundle = getIntent().getExtras();
        name = mBundle.getString("name");
        mCenterTextView.setText(name);

        // Maps eight fixed titles to ccid "0" through "7" in the order written. For example, the
        // title "808" gives "5". Any other title leaves ccid null, and the list request is then
        // made with that null value.
        if (name.equals("老鼠精")) {
            ccid = "0";
        } else if (name.equals("利民总版")) {
            ccid = "1";
        } else if (name.equals("三点红")) {
            ccid = "2";
        } else if (name.equals("局王")) {
            ccid = "3";
        } else if (name.equals("七星彩")) {
            ccid = "4";
        } else if (name.equals("808")) {
            ccid = "5";
        } else if (name.equals("至尊")) {
            ccid = "6";
        } else if (name.equals("福星")) {
            ccid = "7";
        }

    }

    @Override
    protected void initData() {

        // Connectivity is checked only before the first load. When offline, retries go through the
        // panel's click listener.
        if (NetUtil.isConnected(mContext)) {

            httpUtilsPostToCaiban();

        } else {
            mListView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            // Each tap rechecks the network. If it is connected, the tap restores the list view
            // and reissues the list request; otherwise it shows a toast and keeps the panel.
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isConnected(mContext)) {

                        mListView.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        httpUtilsPostToCaiban();

                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }

    }

    @Override
    protected void initListener() {
        // Back-arrow taps go to onClick below, and menu item taps go to onClickPullDownMenu.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_caiban_sort);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here; clicks from any other view have no effect.
        switch (v.getId()) {
            case R.id.sort_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();
                break;
        }
    }

    /**
     * The position comes from mRightMenu, which was given mTopMenuList, so it indexes that same
     * list. The item's cact value is passed on to AppActJumpLayout.Jump, which picks the target.
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // 解析网址或跳转界面
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 使用HttpUtils框架POST请求顶部菜单数据
     */
    public void httpUtilsPostToGetTopMenu() {

        // A missing key gives null. Because the values are reread on each call, a change in
        // memberInfo takes effect on the next request.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());                 // 时间戳

        // Built by plain string concatenation, so a null preference becomes the text "null" in the
        // signed string. For example, nxuh "12", cid "3" and times "1000" give "1231000" followed
        // by devkey and token_key, and the MD5 of that string is sent as sign.
        String md5Str = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(md5Str);                                      // 签名

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            // The body is this JSON object sent as a UTF-8 string entity. The list request instead
            // uses a form body parameter.
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/main.php",
                    params, new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                            try {
                                Gson gson = new Gson();
                                MainDataBean bean = gson.fromJson(result,
                                        MainDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                // errcode 0 means success, but its errmsg is still shown as a
                                // toast, just as for a failure code.
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // The response list replaces the field by reference and is
                                    // given to the menu, so later menu positions index this same
                                    // list.
                                    mTopMenuList = bean.menu_data;
                                    mRightMenu.setData(mTopMenuList);

                                } else {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                }
                            } catch (Exception e) {
                                // Gson parse errors, and a null bean from an empty body, end up
                                // here and show the interface-error toast. The menu keeps its
                                // previous data.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A transport failure shows the same network-error text as the offline
                            // check and leaves the menu as it was.
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    });

        } catch (Exception e) {
            // Reached only if building the JSON or the string entity fails. In that case no
            // request is sent and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * Loads the draw list for ccid. onStart shows the loading dialog, and both onSuccess and
     * onFailure dismiss it, so the dialog closes however the request ends.
     */
    public void httpUtilsPostToCaiban() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cid", ccid);

        LoggerUtils.d(TAG, "Caiban_result：" + params.toString());

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/cbflinfo.php",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(true, getString(R.string.loading));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is dismissed before parsing, so a parse failure still closes
                        // it.
                        dismissLoadingDialog();
                        String result = responseInfo.result;
                        LoggerUtils.d(TAG, "Caiban_result：" + result);
                        try {
                            Gson gson = new Gson();
                            FindDataBean bean = gson.fromJson(result,
                                    FindDataBean.class);
                            // resultcode arrives as a string. A non-numeric value throws and the
                            // catch below shows the interface error. Only 10000 fills the list; any other code leaves
                            // the old list without a message.
                            int resultcode = Integer.parseInt(bean.resultcode);
                            if (resultcode == 10000) {
                                // Each success builds a new adapter over the new list rather than
                                // updating the old one.
                                list = bean.data;
                                mSortAdapter = new SortAdapter(list);
                                mListView.setAdapter(mSortAdapter);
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
    }

    /**
     * The dialog is built only on the first call. On later calls show and text are ignored, and
     * the first text is shown again.
     */
    public void showLoadingDialog(boolean show, String text) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, show, text);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Keeps its own reference to the list it was built with, so reassigning the activity's list
     * field does not change an adapter that is already set.
     */
    class SortAdapter extends BaseAdapter {

        private List<FindDataBean.FindCaibanBean> list;

        public SortAdapter(List<FindDataBean.FindCaibanBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is not asked for any position.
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
        public View getView(int position, View convertView, ViewGroup parent) {

            FindCaibanSortActivity.ViewHolder holder = null;
            // A new row is inflated only when the ListView offers no recycled view. The holder is
            // stored as the row's tag, so later binds reuse its lookups.
            if (convertView == null) {
                holder = new FindCaibanSortActivity.ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_find_sortcontent_include, null);
                convertView.setTag(holder);
                holder.mRLayout = convertView.findViewById(R.id.find_caibansort_rl_include);
                holder.caibansortname = convertView.findViewById(R.id.find_caibansort_name_tv_include);
                holder.caibansortnumber = convertView.findViewById(R.id.find_caibansort_number_tv_include);
                holder.caibansortcode = convertView.findViewById(R.id.find_caibansort_code_tv_include);
            } else {
                holder = (FindCaibanSortActivity.ViewHolder) convertView.getTag();
            }

            // position is always below getCount, so list is non-null here.
            final FindDataBean.FindCaibanBean bean = list.get(position);
            holder.caibansortname.setText(bean.getName());
            // Wraps the issue number in fixed text. For example, number 35 is shown as "第 35 期".
            holder.caibansortnumber.setText("第 "+bean.getNumber()+" 期");
            // An empty or null code shows a fixed placeholder text instead of the code.
            if(TextUtils.isEmpty(bean.getCode())){
                holder.caibansortcode.setText("待开奖");
            }else{
                holder.caibansortcode.setText(bean.getCode());
            }


            // A new listener is set on every bind, because a recycled row must open the bean it
            // now shows, not the one it was first built for.
            holder.mRLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the shared mBundle field. The launch extras read in initView are
                    // not used after that point.
                    mBundle = new Bundle();
                    mBundle.putString("title",bean.getName());
                    mBundle.putString("url",bean.getUrl());
                    jumpActivity(mContext, BaseWebviewActivity.class,mBundle);
                    jumpActAnimLeftRight();
                }
            });

            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the same exit animation as the back arrow. Every other key
        // returns false without calling super, so this method gives those keys no default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }

}
