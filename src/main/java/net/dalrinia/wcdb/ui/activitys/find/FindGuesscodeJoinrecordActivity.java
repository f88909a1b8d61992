/*
 * Shows the signed-in member's guess-code join records in a list and opens the detail page for a
 * tapped record. initData starts a POST that reads the member credentials from the "memberInfo"
 * preferences and signs the request with an MD5 of them. It then parses the reply with Gson and
 * either fills the list, sends the user to phone login, or shows the server message. Tapping a
 * row's layout posts a second signed request, and its raw reply is passed to
 * HtmlDataWebviewActivity. Both requests share the credential fields and one lazily created
 * loading dialog.
 */
package net.dalrinia.wcdb.ui.activitys.find;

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
import net.dalrinia.wcdb.common.bean.ActivitiesBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class FindGuesscodeJoinrecordActivity extends BaseActivity {

    /**
     * Tag for the LoggerUtils debug lines that trace request parameters and raw responses.
     */
    private static final String TAG = "FindGuesscodeJoinrecordAct";

    @BindView(R.id.find_guesscode_joinrecord_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.find_guesscode_joinrecord_head_action_bar_right_image_view)
    ImageView mRightImageView;
    @BindView(R.id.find_guesscode_joinrecord_lv)
    ListView mListView;

    /**
     * Replaced with a new adapter every time the list request succeeds with errcode 0.
     */
    private JoinRecordAdapter mJoinRecordAdapter;

    /**
     * Created on the first showLoadingDialog call and reused by both requests.
     */
    private CustomLoadingDialog loadingDialog;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Each request overwrites these from preferences and a fresh timestamp before signing, so they
     * hold the values of the most recent request.
     */
    private String nxuh, cid, devkey, token_key, times, sign;

    /**
     * Replaced by the server's list_data on success rather than appended to, so each load shows
     * only the latest reply.
     */
    private List<ActivitiesBean.ListData> joinrecordList = new ArrayList<>();

    /**
     * Rebuilt for each detail response before it is passed to the web view activity.
     */
    private Bundle mBundle = null;

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause so the analytics page time spans the
        // visible period.
        MobclickAgent.onPageStart("FindGuesscodeJoinrecord");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindGuesscodeJoinrecord");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // The record list is requested as soon as data initialisation runs; there is no paging or
        // refresh path here.
        httpUtilsPostToJoinrecord();

    }

    @Override
    protected void initListener() {
        // Both header images use this activity as their listener, so their clicks are dispatched
        // by id in onClick below.
        mBackArrowImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_joinrecord);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.find_guesscode_joinrecord_head_action_bar_left_image_view:
                finish();
                // Called after finish so the closing transition plays as the screen leaves.
                jumpActAnimRightLeft();
                break;
            case R.id.find_guesscode_joinrecord_head_action_bar_right_image_view:
                AppActJumpLayout.Jump(mContext, "Return_Main");
                break;

        }

    }

    /**
     * Fetches the join-record list; every result is reported through a toast, and only errcode 0
     * binds the rows.
     */
    public void httpUtilsPostToJoinrecord() {
        // The dialog is shown before any work; onSuccess, onFailure and the outer catch each
        // dismiss it.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh",null);
        cid = mSharedPreferences.getString("cid",null);
        devkey = mSharedPreferences.getString("devkey",null);
        token_key = mSharedPreferences.getString("token_key",null);
        // A millisecond timestamp as text, sent as "times" and also mixed into the signature.
        times = String.valueOf(System.currentTimeMillis());
        // Concatenation order is fixed as nxuh, cid, times, devkey, token_key; e.g. "12", "7",
        // "1000", "k", "t" gives "1271000kt" before hashing. A missing preference contributes the
        // text "null".
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try{
            JSONObject param = new JSONObject();
            param.put("act","guess_orderlist");
            param.put("nxuh",nxuh);
            param.put("cid",cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"Joinrecord_param："+param.toString());

            RequestParams params = new RequestParams();
            // The JSON is sent as a raw UTF-8 request body, not as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG,"Joinrecord_result："+result);
                    try {

                        Gson mGson = new Gson();
                        // Any non-JSON reply, or an empty body that leaves ab null, throws inside
                        // this try and is reported with the interface_error toast.
                        ActivitiesBean ab = mGson.fromJson(result,ActivitiesBean.class);
                        int errcode = ab.errcode;
                        String errmsg = ab.errmsg;
                        if(errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // A null list_data still binds, because the adapter reports zero rows
                            // for a null list.
                            joinrecordList = ab.list_data;
                            mJoinRecordAdapter = new JoinRecordAdapter(mContext, joinrecordList);
                            mListView.setAdapter(mJoinRecordAdapter);
                        }else if(errcode == 30001 || errcode == 30002){
                            ToastUtil.getInstance(mContext).show(errmsg);
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
                            jumpActAnimLeftRight();
                        }else{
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
        }catch (Exception e){
            e.printStackTrace();
            dismissLoadingDialog();
        }

    }

    /**
     * Fetches one record's detail. The signature covers the same five values as the list request;
     * orderid and order_sn are sent in the body but are not part of signStr.
     */
    public void httpUtilsPostToJoinrecordInfo(final int orderid, String order_sn) {
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh",null);
        cid = mSharedPreferences.getString("cid",null);
        devkey = mSharedPreferences.getString("devkey",null);
        token_key = mSharedPreferences.getString("token_key",null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try{
            JSONObject param = new JSONObject();
            param.put("act","guess_orderview");
            param.put("orderid",orderid);
            param.put("order_sn",order_sn);
            param.put("nxuh",nxuh);
            param.put("cid",cid);
            param.put("times",times);
            param.put("sign",sign);
            LoggerUtils.d(TAG,"JoinrecordInfo_param:"+param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG,"JoinrecordInfo_result："+result);

                    // The response is passed on unparsed as "htmlDate" with no errcode check, so
                    // the web view screen receives whatever the server returned.
                    mBundle = new Bundle();
                    mBundle.putString("url","https://service.example/plugin.php");
                    mBundle.putString("htmlDate",result);
                    mBundle.putString("title",getString(R.string.guess_pay_result));
                    jumpActivity(mContext, HtmlDataWebviewActivity.class,mBundle);
                    jumpActAnimLeftRight();

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                    // Uses the resource-id overload of show, while the list request passes a
                    // resolved string.
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }

            });
        }catch (Exception e){
            e.printStackTrace();
            dismissLoadingDialog();
        }

    }

    /**
     * The cancel flag and title apply only when the dialog is first built; later calls just show
     * the existing instance.
     */
    public void showLoadingDialog(boolean cancel, String title) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Guards the case where dismiss runs before any dialog was created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key behaves like the header back arrow: finish, then the right-left animation.
        // Other keys report not handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        return false;
    }

    //竞猜记录
    class ViewHolder {
        /**
         * Holds the row's views so a recycled row skips the findViewById lookups; it is stored as
         * the row view's tag.
         */
        public LinearLayout mLLayout;
        public TextView index, title, code, time, price;
    }

    /**
     * Read-only adapter over the record list passed at construction; it never changes that list
     * itself.
     */
    class JoinRecordAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<ActivitiesBean.ListData> list;

        public JoinRecordAdapter(Context mContext, List<ActivitiesBean.ListData> list) {

            this.mContext = mContext;
            this.mInflater = LayoutInflater.from(mContext);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives an empty ListView instead of throwing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because the records carry no stable id used here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated only when the ListView has no recycled view to offer;
            // otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_member_payrecord_include, null);
                convertView.setTag(holder);
                holder.mLLayout = convertView.findViewById(R.id.member_payrecord_ll_include);
                holder.index = convertView.findViewById(R.id.member_payrecord_index_tv_include);
                holder.title = convertView.findViewById(R.id.member_payrecord_title_tv_include);
                holder.code = convertView.findViewById(R.id.member_payrecord_code_tv_include);
                // The code view is made visible on every newly inflated row.
                holder.code.setVisibility(View.VISIBLE);
                holder.time = convertView.findViewById(R.id.member_payrecord_time_tv_include);
                holder.price = convertView.findViewById(R.id.member_payrecord_price_tv_include);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ActivitiesBean.ListData bean = list.get(position);
            holder.index.setText(String.valueOf(bean.nindex));
            holder.title.setText(bean.ctitle);
            // Label text is prefixed to the record's cline value, e.g. label plus "A12" gives one
            // combined string.
            holder.code.setText(getString(R.string.guess_join_code) + bean.cline);
            holder.time.setText(bean.cpay);
            // The numeric price is concatenated with the yuan suffix string.
            holder.price.setText(bean.nprice + getString(R.string.yuan));

            // A new listener is set on each bind, so a recycled row captures its current position,
            // not the one it was first inflated for.
            holder.mLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitiesBean.ListData bean = list.get(position);
                    // nxuh must hold a decimal integer, because Integer.parseInt throws
                    // NumberFormatException otherwise and the detail request is never sent.
                    int orderid = Integer.parseInt(bean.nxuh);
                    String order_sn = bean.corder_sn;
                    httpUtilsPostToJoinrecordInfo(orderid,order_sn);
                }
            });

            return convertView;
        }

    }

}
