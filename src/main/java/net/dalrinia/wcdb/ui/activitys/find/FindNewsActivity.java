package net.dalrinia.wcdb.ui.activitys.find;

import android.content.SharedPreferences;
import android.os.Bundle;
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
 * [The home screen -> Happy amusement - "Nanguo newspaper"] news data
 */
public class FindNewsActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener{

    //	-----------------------behavior object----------------------------------
    private static final String TAG = "FindNewsAct";

    //-----------------------click behavior-------------------------------

    @BindView(R.id.find_news_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.find_news_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    //	-----------------------show/display object----------------------------------
    @BindView(R.id.find_news_lv)
    ListView mListView;
    @BindView(R.id.find_news_neterror_ll)
    LinearLayout mNeterrorLLayout;

    private CustomLoadingDialog loadingDialog;

    //	-----------------------home data----------------------------------
    private List<FindDataBean.FindNewsBean> list = new ArrayList<>();// list
    /**
     * Replaced by the server lists on a successful load. The combined rows live in list.
     */
    private List<FindDataBean.FindNewsBean> nanguoList = new ArrayList<>();// list1
    private List<FindDataBean.FindNewsBean> tequList = new ArrayList<>();// list2
    private NewsAdapter mNewsAdapter;// Adapte

    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    /**post parameter conventional parameters*/
    //1. Data provided by the server when Login
    private SharedPreferences mSharedPreferences;
    /**
     * These values are re-read from "memberInfo" at the start of every request, so any values
     * changed after login are picked up.
     */
    private String nxuh;// User Number
    private String cid;// Database No.
    private String devkey;// Device String

    //2. System time
    private String times;

    //3. Dynamic number
    //nxuh + cid + times + devkey + token_key
    private String token_key;// original Dynamic server provides
    /**
     * Recomputed per request together with times. The value stored here is only the one from the
     * latest call.
     */
    private String sign;// String after encrypted Md5 (signature)

    private SharedPreferences.Editor mEditor;// storage data editor
    private Bundle mBundle;


    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so the two calls pair up.
        MobclickAgent.onPageStart("FindNews"); // page statistics start
        MobclickAgent.onResume(this);   //The statistical time (per app)
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page span opened in onResume under the same name.
        MobclickAgent.onPageEnd("FindNews"); // page statistics end
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        mListView.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);

        // The top menu is requested here without a connectivity check. Its failure only shows a
        // toast.
        httpUtilsPostToGetTopMenu();// Top drop-down menu data
    }

    @Override
    protected void initData() {
        // When offline, the error panel replaces the list. Each tap on it checks connectivity
        // again and retries only when the device is connected.
        if(NetUtil.isConnected(mContext)){
            httpUtilsPostToNews();
        } else {
            mListView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(NetUtil.isConnected(mContext)){
                        mListView.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        httpUtilsPostToNews();
                    } else{
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_news);
    }

    // Click on the event listener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The head between Return
            case R.id.find_news_head_action_bar_left_image_view:
                finish();
                jumpActAnimRightLeft();// the end time animation
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // The position is used directly as an index into mTopMenuList, so it must follow the same
        // order that was passed to mRightMenu.setData.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);

    }


    /**##################################################################################
     * net work-up1： data from portal home page<br>
     * ###GetTopMenu
     * 1. get data from server<br>
     * 2. show the menu data in the top drop-down menu<br>
     ##################################################################################*/
    public void httpUtilsPostToGetTopMenu() {

        /**post parameter conventional parameters*/
        //1. Data provided by the server when Login
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);// User Number
        cid = mSharedPreferences.getString("cid", null);// Database No.
        devkey = mSharedPreferences.getString("devkey", null);// Device String

        //2. System time
        times = String.valueOf(System.currentTimeMillis());

        //3. Dynamic number
        //nxuh + cid + times + devkey + token_key
        token_key = mSharedPreferences.getString("token_key", null);// original Dynamic server provides
        // The signature covers nxuh, cid, times, devkey and token_key in exactly this order, with
        // no separators. Only the MD5 goes out, so devkey and token_key are never sent themselves.
        // For example, nxuh "12", cid "3", times "1000", devkey "k" and token_key "t" give signStr
        // "1231000kt". Changing the order changes the hash.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);// String after encrypted Md5 (sign)

        LoggerUtils.d(TAG, "nxuh: " + nxuh
                + " cid: " + cid
                + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");// top menu
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);// String after encrypted Md5

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.newsapp.example/main.php",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                            // A body Gson cannot map, or one that maps to null, throws inside this
                            // block, and the catch shows the interface error.
                            try {
                                Gson gson = new Gson();
                                MainDataBean bean = gson.fromJson(result, MainDataBean.class);// Json to Java class
                                int errcode = bean.errcode;// error code
                                String errmsg = bean.errmsg;// error message
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // homepage menu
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
    
    
    /**##################################################################################
     * [Network Service -> find today's "newspaper"] news data (Nanguo newspaper and special newspaper)<br>
     * ###paper
     * 1. get data from server<br>
     * 2. show the news titles in the list<br>
     ##################################################################################*/
    public void httpUtilsPostToNews() {
        // The dialog must be dismissed by each of the three outcomes below: success, failure, or
        // an exception while building the request.
        showLoadingDialog(true, getString(R.string.loading));

        /**post parameter conventional parameters*/
        //1. Data provided by the server when Login
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);// User Number
        cid = mSharedPreferences.getString("cid", null);// Database No.
        devkey = mSharedPreferences.getString("devkey", null);// Device String

        //2. System time
        times = String.valueOf(System.currentTimeMillis());

        //3. Dynamic number
        //nxuh + cid + times + devkey + token_key
        token_key = mSharedPreferences.getString("token_key", null);// original Dynamic server provides
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);// String after encrypted Md5 (sign)

        LoggerUtils.d(TAG, "nxuh: " + nxuh
                + " cid: " + cid
                + " times: " + times);


        try {
            JSONObject param = new JSONObject();
            param.put("act", "paper");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);// String after encrypted Md5

            LoggerUtils.d(TAG, "News_param：" + param.toString());

            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.newsapp.example/find.php",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The dialog is dismissed before parsing, so a parse failure below
                            // still closes it. onFailure and the outer catch also dismiss it,
                            // which closes it on every path.
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "News_result：" + result);
                            try {
                                Gson gson = new Gson();
                                FindDataBean bean = gson.fromJson(result, FindDataBean.class);// Json to Java class
                                int errcode = bean.errcode;// error code
                                String errmsg = bean.errmsg;// error message
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // Home screen news
                                    nanguoList = bean.nanguo_data;
                                    tequList = bean.tequ_data;
                                    // Nanguo items come first, then tequ items. Adapter positions,
                                    // and so the row clicked, follow this combined order.
                                    list.addAll(nanguoList);
                                    list.addAll(tequList);
                                    // A new adapter is built on each success rather than notifying
                                    // the old one.
                                    mNewsAdapter = new NewsAdapter(list);// Adapte
                                    mListView.setAdapter(mNewsAdapter);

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


    /**##################################################################################
     * News detail data: fetches the detail url of a news item and opens it in a web page<br>
     * ###paper_view
     ##################################################################################*/
    public void httpUtilsPostToDetailNews(final FindDataBean.FindNewsBean bean){
        showLoadingDialog(true, getString(R.string.loading));

        /**post parameter conventional parameters*/
        //1. Data provided by the server when Login
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);// User Number
        cid = mSharedPreferences.getString("cid", null);// Database No.
        devkey = mSharedPreferences.getString("devkey", null);// Device String

        //2. System time
        times = String.valueOf(System.currentTimeMillis());

        //3. Dynamic number
        //nxuh + cid + times + devkey + token_key
        token_key = mSharedPreferences.getString("token_key", null);// original Dynamic server provides
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);// String after encrypted Md5 (sign)

        LoggerUtils.d(TAG, "nxuh: " + nxuh
                + " cid: " + cid
                + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "paper_view");
            // "id" is the news item's own nxuh field. The "nxuh" put on the next line is the
            // logged-in user's number read from preferences.
            param.put("id", bean.nxuh);// get the parameters passed from the array data
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);// String after encrypted Md5

            LoggerUtils.d(TAG, "DetailNews_param：" + param.toString());

            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.newsapp.example/find.php",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissLoadingDialog();
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "DetailNews_result：" + result);
                            try {
                                Gson gson = new Gson();
                                FindDataBean detailDean = gson.fromJson(result, FindDataBean.class);// Json to Java class
                                int errcode = detailDean.errcode;// error code
                                String errmsg = detailDean.errmsg;// error message
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // Take the data of bean
                                    String img_data = detailDean.img_data;

                                    // Jump to the web page Activity and pass the title and url data
                                    mBundle = new Bundle();
                                    // The title comes from the tapped list item, while the url
                                    // comes from the detail response.
                                    mBundle.putString("title", bean.cbiaot);// title

                                    mBundle.putString("url", detailDean.url_data);// web
                                    jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                                    jumpActAnimLeftRight();// the start time animation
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
     * Data loading boxes to show<br>
     * boolean cancel is allowed back key
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // The dialog is created only once. The cancel flag and title of the first call stay in
        // effect, and later calls only re-show it.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * Dismisses the data loading box<br>
     */
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves the screen the same way as the back arrow in the title bar does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // close Activity
            finish();
            // the end time animation
            jumpActAnimRightLeft();
            // the back key is consumed here; all other keys are reported as not handled
            return true;
        }
        return false;
    }

    /**
     *  News Adapte
     *
     */
    class NewsAdapter extends BaseAdapter {
        private List<FindDataBean.FindNewsBean> list;// list

        public NewsAdapter(List<FindDataBean.FindNewsBean> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives an empty list view instead of an exception.
            return (list != null ? list.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position in the combined list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;

            // Rows are recycled. The holder is created and tagged only when a new row is inflated,
            // and reused rows fetch it from the tag.
            if (convertView == null) {

                mHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_find_newscontent_include, null);
                convertView.setTag(mHolder);

                /***************text**************/
                // News title
                mHolder.mRLayout = convertView
                        .findViewById(R.id.find_news_title_rl_include);
                mHolder.newsTitle = convertView.findViewById(R.id.find_news_title_tv_include);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Declared final so the click listener below can capture the item for this position.
            final FindDataBean.FindNewsBean bean = list.get(position);// news data

            /**************** data display***************/
            //News headline
            mHolder.newsTitle.setText(bean.cbiaot);// [assignment] to show

            /**************** Click the event***************/
            //News headline
            mHolder.mRLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // entry -> [detailed info from server and data]
                    httpUtilsPostToDetailNews(bean);
                }
            });

            return convertView;
        }
    }

    /**
     * place to save the component<br>
     * For component is frequently accessed using findViewById<br>
     * Essentially enhances the performance of the children in the View Holder pattern<br>
     */
    class ViewHolder {

        /**************** news module***************/
        //News headline
        public TextView newsTitle;// data

        public RelativeLayout mRLayout;// clickable title row
        public LinearLayout mLLayout;// not used

    }
}
