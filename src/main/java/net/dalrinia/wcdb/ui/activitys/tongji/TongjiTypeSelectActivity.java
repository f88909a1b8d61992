/*
 * Shows a screen where the user picks a statistics type from a list fetched from the server, with
 * two tabs whose requests send act "list" or "pl3list". initView loads the top pull-down menu and
 * reads "nowAct" from the intent extras, and initData uses that value to pick the starting tab and
 * either fetch its list or show a retry panel when offline. Both requests build a JSON body signed
 * with an MD5 of member values read from the "memberInfo" preferences. Tapping a list row stores
 * its act and title in the "tongjiinfo" preferences and jumps to "TongJi"; the back arrow and the
 * back key jump there too without storing anything.
 */
package net.dalrinia.wcdb.ui.activitys.tongji;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.TongjiDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TongjiTypeSelectActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * Tag passed to LoggerUtils for every debug line in this class.
     */
    private  static final String TAG = "TongjiTypeSelectAct";

    @BindView(R.id.tongji_type_select_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;

    @BindView(R.id.tongji_type_select_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;

    @BindView(R.id.member_tongji_type_ll)
    LinearLayout mTongjiTypeLLayout;

    @BindView(R.id.member_tongji_type_qxc_ll)
    LinearLayout mQxcLLayout;

    @BindView(R.id.member_tongji_type_qxc_tv)
    TextView mQxcTextView;

    @BindView(R.id.member_tongji_type_qxc_bg_tv)
    TextView mQxcBgTextView;

    @BindView(R.id.member_tongji_type_pl35_ll)
    LinearLayout mPl35LLayout;

    @BindView(R.id.member_tongji_type_pl35_tv)
    TextView mPl35TextView;

    @BindView(R.id.member_tongji_type_pl35_bg_tv)
    TextView mPl35BgTextView;

    @BindView(R.id.tongji_type_select_lv)
    ListView mListView;

    @BindView(R.id.tongji_type_select_neterror_ll)
    LinearLayout mNeterrorLLayout;

    /**
     * Rebuilt on each accepted type response, so the rows shown always come from a single tab's
     * list.
     */
    private TypeAdapter mTypeAdapter;

    /**
     * Starts empty and is replaced by tj_list or tjpl3_list from a response; the new list is
     * handed to the adapter by reference.
     */
    private List<TongjiDataBean.TongjiData> list = new ArrayList<>();
    /**
     * Filled by the top-menu response and handed to mRightMenu, so the position in
     * onClickPullDownMenu indexes the same list the menu shows.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
    /**
     * Shared by both preference files; every use reassigns it first, so it holds whichever file
     * was opened last.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private Bundle mBundle;

    /**
     * Read in initView from the "nowAct" extra; initData only checks whether it contains "pl3".
     */
    private String nowAct;

    /**
     * Act of the most recent type request; a response whose act differs is dropped, so a slow
     * earlier reply cannot overwrite the list of a tab chosen later.
     */
    private String mRequestedAct;

    private CustomLoadingDialog loadingDialog;
    /**
     * Set by httpUtilsPostToGetTopMenu; httpUtilsPostToType uses local variables with the same
     * names instead of these fields.
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    private String times;
    private String sign;
    private BitmapUtils mBitmapUtils;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TongjiTypeSelect");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TongjiTypeSelect");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Created here because getView uses it to load each row's lock icon.
        mBitmapUtils = new BitmapUtils(mContext);
        httpUtilsPostToGetTopMenu();

        // The intent is expected to carry a "nowAct" string, and initData reads it, so this step
        // must come before initData.
        mBundle = getIntent().getExtras();
        nowAct = mBundle.getString("nowAct");
    }

    @Override
    protected void initData() {
        // Any value containing "pl3", such as "pl3list", opens the second tab and requests
        // "pl3list"; every other value opens the first tab and requests "list".
        if (nowAct.contains("pl3")) {
            changeToPl5();
            // The content is shown by default; only the offline branch swaps it for the error
            // panel.
            mTongjiTypeLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            if (NetUtil.isConnected(mContext)) {
                httpUtilsPostToType("pl3list");
            } else {
                mTongjiTypeLLayout.setVisibility(View.GONE);
                mNeterrorLLayout.setVisibility(View.VISIBLE);
                // The retry listener is attached only when the first check fails; each tap checks
                // again and, once connected, hides the panel and sends the same request.
                mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetUtil.isConnected(mContext)) {
                            mTongjiTypeLLayout.setVisibility(View.VISIBLE);
                            mNeterrorLLayout.setVisibility(View.GONE);
                            httpUtilsPostToType("pl3list");
                        } else {
                            mTongjiTypeLLayout.setVisibility(View.GONE);
                            mNeterrorLLayout.setVisibility(View.VISIBLE);
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    }
                });
            }
        } else {
            // Same flow as the branch above, for the first tab with act "list".
            changeToQxc();
            mTongjiTypeLLayout.setVisibility(View.VISIBLE);
            mNeterrorLLayout.setVisibility(View.GONE);
            if (NetUtil.isConnected(mContext)) {
                httpUtilsPostToType("list");
            } else {
                mTongjiTypeLLayout.setVisibility(View.GONE);
                mNeterrorLLayout.setVisibility(View.VISIBLE);
                mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetUtil.isConnected(mContext)) {
                            mTongjiTypeLLayout.setVisibility(View.VISIBLE);
                            mNeterrorLLayout.setVisibility(View.GONE);
                            httpUtilsPostToType("list");
                        } else {
                            mTongjiTypeLLayout.setVisibility(View.GONE);
                            mNeterrorLLayout.setVisibility(View.VISIBLE);
                            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initListener() {
        // The activity handles all three clicks itself; onClick tells them apart by view id.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mQxcLLayout.setOnClickListener(this);
        mPl35LLayout.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_tongji_typeselect);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tongji_type_select_head_action_bar_left_image_view:
                // Leaves without storing a selection, the same as the back key.
                AppActJumpLayout.Jump(mContext, "TongJi");
                finish();
                jumpActAnimRightLeft();
                break;
            // The tab is highlighted at once even when offline, while the old list stays until a
            // new response is accepted; offline, only a toast appears and the error panel stays
            // hidden.
            case R.id.member_tongji_type_qxc_ll:
                changeToQxc();
                mListView.setVisibility(View.VISIBLE);
                if (NetUtil.isConnected(mContext)) {
                    mTongjiTypeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToType("list");
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
            case R.id.member_tongji_type_pl35_ll:
                /*
                 * 切换到排列3/5
                 */
                changeToPl5();
                mListView.setVisibility(View.VISIBLE);
                if (NetUtil.isConnected(mContext)) {
                    mTongjiTypeLLayout.setVisibility(View.VISIBLE);
                    mNeterrorLLayout.setVisibility(View.GONE);
                    httpUtilsPostToType("pl3list");
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // The chosen menu entry's cact string names the screen AppActJumpLayout opens.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        public LinearLayout mLLayout;
        public TextView mTypeTitle;
        public ImageView mTypeLock;
        public TextView mTypeMessage;
    }

    /*
     *TypeAdapter 适配器
     */
    class TypeAdapter extends BaseAdapter {

        /**
         * Holds the caller's list by reference; a null list gives zero rows and null items.
         */
        private List<TongjiDataBean.TongjiData> list;

        public TypeAdapter(final List<TongjiDataBean.TongjiData> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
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
            // ListView passes back an already inflated row as convertView, so only a fresh inflate
            // needs the lookups; the holder can be tagged before its fields are filled because the
            // tag refers to the same object.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_tongji_typeselect_include, null);
                convertView.setTag(holder);
                holder.mLLayout = convertView.findViewById(R.id.tongji_typeselect_ll);
                holder.mTypeTitle = convertView.findViewById(R.id.tongji_typeselect_title_tv);
                holder.mTypeLock = convertView.findViewById(R.id.tongji_typeselect_lock_iv);
                holder.mTypeMessage = convertView.findViewById(R.id.tongji_typeselect_message_tv);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TongjiDataBean.TongjiData bean = list.get(position);
            holder.mTypeTitle.setText(bean.title);
            holder.mTypeMessage.setText(bean.message);
            // The lock icon is given as a URL and loaded into the reused ImageView by BitmapUtils.
            String uri = bean.lockicon;
            // 使用xUtils加载网络图片
            mBitmapUtils.display(holder.mTypeLock,uri);

            // A new listener is attached on every bind and captures the bean at the current
            // position, so a recycled row always acts on the item it now shows.
            holder.mLLayout.setOnClickListener(new View.OnClickListener() {

                final TongjiDataBean.TongjiData bean = list.get(position);
                @Override
                public void onClick(View v) {
                    LoggerUtils.d(TAG,"NOW_ACT："+bean.act);
                    // commit writes synchronously, so now_act and tongji_title are stored before
                    // the jump to "TongJi" and finish run.
                    mSharedPreferences = SPUtil.getSharedPreferences(mContext, "tongjiinfo", MODE_PRIVATE);
                    mEditor = mSharedPreferences.edit();
                    mEditor.putString("now_act", bean.act);
                    mEditor.putString("tongji_title",bean.title);
                    mEditor.commit();
                    AppActJumpLayout.Jump(mContext, "TongJi");
                    finish();
                    jumpActAnimRightLeft();
                }
            });
            return convertView;
        }
    }

    /**
     * Highlights the first tab's text and shows its underline view while dimming the second tab;
     * changeToPl5 does the reverse, so only one underline is visible, and INVISIBLE keeps the
     * hidden one's layout space.
     */
    public void changeToQxc() {
        mQxcTextView.setTextColor(Color.parseColor("#00A2E9"));
        mQxcBgTextView.setVisibility(View.VISIBLE);
        mPl35TextView.setTextColor(Color.parseColor("#747474"));
        mPl35BgTextView.setVisibility(View.INVISIBLE);
    }

    public void changeToPl5() {
        mQxcTextView.setTextColor(Color.parseColor("#747474"));
        mQxcBgTextView.setVisibility(View.INVISIBLE);
        mPl35TextView.setTextColor(Color.parseColor("#00B2B6"));
        mPl35BgTextView.setVisibility(View.VISIBLE);
    }

    //用来获取顶部菜单
    public void httpUtilsPostToGetTopMenu() {
        // Missing keys return null, which string concatenation turns into the text "null" inside
        // signStr.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // times is the current epoch millisecond count as a decimal string; it is both sent and
        // signed, so each call signs a fresh value.
        times = String.valueOf(System.currentTimeMillis());
        // signStr joins nxuh, cid, times, devkey and token_key in that order; only nxuh, cid,
        // times and the MD5 sign go into the body, so devkey and token_key are never sent.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");

            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON is sent as a UTF-8 string body rather than as form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // send returns at once; the callbacks below run when the response or failure arrives.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-host.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;

                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        // errmsg is toasted on success as well as on error.
                        if (errcode == 0) {//返回成功
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // Replaces the list object rather than refilling it;
                            // onClickPullDownMenu reads the field, so it sees the new list.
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

    //用来获取统计信息
    public void httpUtilsPostToType(final String act) {
        // The loading dialog stays up until one of the callbacks or the outer catch dismisses it.
        showLoadingDialog(true, getString(R.string.loading));
        // Recorded before sending, so when two requests overlap only the later act is accepted.
        mRequestedAct = act;
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        final String nxuh = mSharedPreferences.getString("nxuh", null);
        final String cid = mSharedPreferences.getString("cid", null);
        final String devkey = mSharedPreferences.getString("devkey", null);
        final String token_key = mSharedPreferences.getString("token_key", null);

        final String times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        final String sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", act);

            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);
            LoggerUtils.d(TAG,"Type_param："+param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.sample-host.example/tj.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(final ResponseInfo<String> responseInfo) {
                    // Dismissed before parsing, so the dialog closes even when parsing throws.
                    dismissLoadingDialog();
                    String result = responseInfo.result;

                    LoggerUtils.d(TAG,"Type_result："+result);
                    try {
                        Gson gson = new Gson();
                        TongjiDataBean bean = gson.fromJson(result, TongjiDataBean.class);

                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // Checked after the toast and before list is touched, so a stale
                            // response only shows its message.
                            if (!act.equals(mRequestedAct)) {
                                return;
                            }
                            // act chooses which response field holds the rows; any other act
                            // leaves list unchanged but still rebuilds the adapter.
                            if(act.equals("list")){
                                list = bean.tj_list;
                            }else if (act.equals("pl3list")){
                                list = bean.tjpl3_list;
                            }
                            mTypeAdapter = new TypeAdapter(list);
                            mListView.setAdapter(mTypeAdapter);
                        } else if(errcode == 30010){
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_tongji));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();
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
            // Reached when building the body fails, for example a JSONException or an unsupported
            // encoding; no callback will run, so the dialog is closed here.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * The dialog is created once; cancel and title take effect only on the first call, and later
     * calls reshow that same instance.
     */
    public void showLoadingDialog(boolean cancel,String title){
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext,cancel,title);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns true to consume the event, so the default back handling does not
        // also run; other keys return false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppActJumpLayout.Jump(mContext, "TongJi");
                finish();
                jumpActAnimRightLeft();
                return true;
            default:
                return false;
        }
    }
}
