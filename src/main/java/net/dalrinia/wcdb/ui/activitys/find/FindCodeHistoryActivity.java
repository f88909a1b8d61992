/*
 * Shows the history list for one type code passed in the launching intent, and a top pull-down
 * menu that opens other screens. initView starts the menu request and reads the title and nowType
 * extras. initData then loads the history if a network is up, or shows a tap-to-retry panel. Both
 * request methods read the same stored login fields, sign them with a fresh timestamp, and POST a
 * JSON body. The menu reply fills mRightMenu and mTopMenuList; the history reply builds a new
 * CodeAdapter whose rows style their number slots by nowType.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.content.Context;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * @desc :选号看码历史记录
 */
public class FindCodeHistoryActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {

    /**
     * Log tag passed to every LoggerUtils.d call in this screen.
     */
    private static final String TAG = "FindCodeHisAct";

    /**
     * Extras of the launching intent, read once in initView.
     */
    private Bundle mBundle;
    private String title; //页面标题
    /**
     * Read from the "nowType" extra; it is sent as the request "type" and picked by the adapter's
     * switch, so it must be set before initData and before any row is drawn.
     */
    private String nowType; //当前选号看码彩种
    /**
     * Created on the first showLoadingDialog call and reused after that, so its cancel flag and
     * title come from that first call only.
     */
    private CustomLoadingDialog loadingDialog; //加载框dialog
    /**
     * Reopened from the "memberInfo" file at the start of each request method rather than kept
     * from onCreate.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * 登录参数
     */
    private String nxuh;
    private String cid;
    private String devkey;
    private String token_key;
    /**
     * times and sign are overwritten by each request, so they only hold the values of the most
     * recent call.
     */
    private String times;
    private String sign;


    /**
     * Clicks reach onClick because initListener registers the activity itself as this view's
     * listener.
     */
    @BindView(R.id.find_code_history_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.find_code_history_head_action_bar_center_text_view)
    TextView mCenterTextView;
    @BindView(R.id.find_code_history_head_action_bar_right_pull_down_menu) //顶部下拉菜单栏
    PullDownMenuTop mRightMenu;
    /**
     * Shown in place of mListView when initData finds no connection; tapping it retries the load.
     */
    @BindView(R.id.find_code_history_neterror_ll) //无网LinearLayout
            LinearLayout mNeterrorLLayout;
    @BindView(R.id.find_code_history_lv)
    ListView mListView;

    /**
     * Replaced by a new adapter on every successful history reply rather than updated in place.
     */
    private CodeAdapter mCodeAdapter; //选号看码历史记录adapter
    /**
     * Holds the kj_data list of the last successful history reply; the adapter keeps its own
     * reference to it.
     */
    private List<FindDataBean.FindCodeBean> list = new ArrayList<>();
    /**
     * Empty until a top-menu reply succeeds, then replaced by that reply's menu_data;
     * onClickPullDownMenu indexes into it.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 友盟统计API页面统计需与onPause_end对应
         */
        MobclickAgent.onPageStart("FindCodeHistory");//手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the start and end calls pair up.
        MobclickAgent.onPageEnd("FindCodeHistory"); //手动统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        /**
         * 顶部菜单栏数据获取
         */
        httpUtilsPostToGetTopMenu();

        // The menu request above is only started here; its result comes back later through the
        // callback.
        mBundle = getIntent().getExtras();
        title = mBundle.getString("title");
        nowType = mBundle.getString("nowType");
        mCenterTextView.setText(title);

        // Starts in the online layout; initData swaps to the error panel when there is no
        // connection.
        mListView.setVisibility(View.VISIBLE);
        mNeterrorLLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Checks the network once, when the screen starts; a later loss of connection is not seen
        // here.
        if (NetUtil.isConnected(mContext)) { //联网状态获取数据
            httpUtilsPostToHistoryCode(nowType);
        } else { //无网状态显示页面
            mListView.setVisibility(View.GONE);
            mNeterrorLLayout.setVisibility(View.VISIBLE);
            // The panel stays clickable, so each tap checks the network again and either restores
            // the list and reloads, or shows the error toast again.
            mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtil.isConnected(mContext)) {
                        mListView.setVisibility(View.VISIBLE);
                        mNeterrorLLayout.setVisibility(View.GONE);
                        httpUtilsPostToHistoryCode(nowType);
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        // The activity handles the back arrow in its own onClick, matched by view id.
        mBackArrowImageView.setOnClickListener(this);

        mRightMenu.setOnClickPullDownMenuListener(this); //顶部下拉菜单监听
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_code_history);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow id is handled; any other view that uses this listener does nothing.
        switch (v.getId()) {
            case R.id.find_code_history_head_action_bar_left_image_view: //返回键监听
                // The right-to-left transition is started after finish, the same order onKeyDown
                // uses for the system back key.
                finish();
                jumpActAnimRightLeft();
                break;
            default:
                break;
        }
    }

    /**
     * position indexes mTopMenuList, so a tap before the menu reply arrives would hit an empty
     * list; the item's cact value picks the target screen.
     */
    @Override
    public void onClickPullDownMenu(int position) {
        //跳转相关ACT分支
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * 顶部菜单栏数据获取
     */
    public void httpUtilsPostToGetTopMenu() {

        // The four login values are read fresh each call, so a login change is picked up on the
        // next request; a missing key yields null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        // Plain concatenation with no separator, and a null value becomes the text "null"; e.g.
        // nxuh "a", cid "b", times "123", devkey "k", token_key "t" give "ab123kt". devkey and
        // token_key only enter the hash and are not sent.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // With the platform's org.json, putting a null value removes the key, so a missing
            // nxuh or cid leaves that field out of the body.
            JSONObject param = new JSONObject(); //创建json对象
            param.put("act", "rmenu"); //请求的活动类型
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times); //当前时间戳
            param.put("sign", sign); //签名
            LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());
            RequestParams params = new RequestParams();
            // The JSON goes as the raw UTF-8 request body, not as form fields; an encoding error
            // here lands in the outer catch.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // The call returns at once; the menu is filled only when onSuccess runs, so
            // mTopMenuList can still be empty right after initView.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://lottery.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetTopMenu_result：" + result);

                    try {
                        Gson gson = new Gson();
                        // The whole reply is mapped onto MainDataBean; a reply that is not valid
                        // JSON throws here and lands in the catch below.
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);

                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // Only errcode 0 changes the menu; any other code just shows errmsg and
                        // keeps the old list.
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The list object from the reply is kept as is, so mRightMenu and
                            // onClickPullDownMenu work from the same list.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList); //右侧下拉菜单赋值

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        // Covers parse errors and a null bean, and shows the generic interface
                        // error toast.
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A transport failure shows the network error toast; the menu keeps whatever
                    // it had before.
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            // Only errors while building the request reach here; no toast is shown for them.
            e.printStackTrace();
        }
    }

    /**
     * 选号看码历史记录
     */
    public void httpUtilsPostToHistoryCode(String nowType) {
        // The dialog is shown before the request is built, so every exit path below must dismiss
        // it: onSuccess, onFailure and the outer catch each do.
        showLoadingDialog(true, getString(R.string.loading)); //显示加载框
        /**
         * 获取登录参数
         */
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // Millisecond timestamp as text; it goes into both the signed string and the "times"
        // field, so the two match.
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject(); //创建json对象
            // Same signing and body layout as the top-menu request, with a different act value and
            // the extra type field.
            param.put("act", "kj_list"); //请求的活动类型 Kj_list：选号看码历史记录列表；
            // nowType is the method parameter here, which initData and the retry click pass from
            // the field.
            param.put("type", nowType); //查询彩种
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times); //当前时间戳
            param.put("sign", sign); //签名
            LoggerUtils.d(TAG, "HistoryCode_param：" + param.toString());
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://lottery.example/find.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Dismissed before parsing, so the dialog closes even when parsing then fails.
                    dismissLoadingDialog(); //隐藏加载框
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "HistoryCode_result：" + result);

                    try {
                        Gson gson = new Gson();
                        FindDataBean bean = gson.fromJson(result, FindDataBean.class);

                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            // The reply's kj_data replaces the list and a new adapter is set, so
                            // the whole list view redraws from the first row.
                            list = bean.kj_data;
                            mCodeAdapter = new CodeAdapter(list);
                            mListView.setAdapter(mCodeAdapter);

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
                    // Closes the dialog on failure too; the list keeps its old adapter, if it had
                    // one.
                    dismissLoadingDialog(); //隐藏加载框
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Building the request failed before send, so no callback will run to close the
            // dialog.
            dismissLoadingDialog(); //隐藏加载框
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog(boolean cancel, String titleStr) {
        // The arguments only matter on the first call; later calls show the same dialog again.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, titleStr);
        }
        loadingDialog.show(); //显示loadingDialog
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoadingDialog() {
        // Safe to call before any dialog exists: it does nothing then.
        if (loadingDialog != null) {
            loadingDialog.dismiss(); //隐藏loadingDialog
        }
    }

    /**
     * 系统返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is taken over; every other key returns false without calling the
        // superclass.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键监听
            // Returning true marks the key as consumed so the default back handling does not run
            // as well.
            handled = true; //拦截返回键
            finish();
            jumpActAnimRightLeft();
        }
        return handled;
    }

    /**
     * 选号看码历史记录adapter
     */
    class CodeAdapter extends BaseAdapter {

        /**
         * The list passed in by the history callback; a null list gives a count of zero.
         */
        private List<FindDataBean.FindCodeBean> list;

        public CodeAdapter(List<FindDataBean.FindCodeBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never asked for a row then.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for a null list; an index out of range still throws from list.get.
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row view is inflated only when no recycled view is offered, and its child
            // views are looked up once and cached in the holder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_find_code_include, null);
                convertView.setTag(holder);

                holder.mRLayout = convertView.findViewById(R.id.find_code_rl_include);
                holder.mQihao = convertView.findViewById(R.id.find_code_qihao_tv_include);
                holder.mDate = convertView.findViewById(R.id.find_code_date_tv_include);
                holder.mCode1 = convertView.findViewById(R.id.find_code1_tv_include);
                holder.mCode2 = convertView.findViewById(R.id.find_code2_tv_include);
                holder.mCode3 = convertView.findViewById(R.id.find_code3_tv_include);
                holder.mCode4 = convertView.findViewById(R.id.find_code4_tv_include);
                holder.mCode5 = convertView.findViewById(R.id.find_code5_tv_include);
                holder.mCode6 = convertView.findViewById(R.id.find_code6_tv_include);
                holder.mCode7 = convertView.findViewById(R.id.find_code7_tv_include);
                holder.mCode8 = convertView.findViewById(R.id.find_code8_tv_include);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Reads the adapter's own list, which getCount has shown to be non-null here.
            FindDataBean.FindCodeBean bean = list.get(position);

            holder.mQihao.setText(bean.qih);
            holder.mDate.setText(bean.date);

            // Every row needs at least three entries in code; each value is turned into text and
            // trimmed before display.
            holder.mCode1.setText(bean.code.get(0).toString().trim());
            holder.mCode2.setText(bean.code.get(1).toString().trim());
            holder.mCode3.setText(bean.code.get(2).toString().trim());

            // The first row (the newest entry if the server sends newest first) gets the mipmap
            // backgrounds; all other rows get the drawable ones, with the same slot layout for
            // each type code.
            if (position == 0) {
                holder.mCode1.setBackgroundResource(R.mipmap.icon_code_red_bg);
                holder.mCode2.setBackgroundResource(R.mipmap.icon_code_red_bg);
                holder.mCode3.setBackgroundResource(R.mipmap.icon_code_red_bg);
                holder.mCode1.setTextColor(Color.parseColor("#FFFFFF"));
                holder.mCode2.setTextColor(Color.parseColor("#FFFFFF"));
                holder.mCode3.setTextColor(Color.parseColor("#FFFFFF"));
                // Slot count per type code: "pl3" and "3d" fill 3, "pl5" fills 5, "qxc" and "ssq"
                // and "dlt" fill 7, "qlc" fills all 8; e.g. "dlt" needs code entries 0 to 6, with
                // slots 6 and 7 blue and the rest red.
                switch (nowType) {
                    case "pl3":
                        holder.mCode4.setVisibility(View.INVISIBLE);
                        holder.mCode5.setVisibility(View.INVISIBLE);
                        holder.mCode6.setVisibility(View.INVISIBLE);
                        holder.mCode7.setVisibility(View.INVISIBLE);
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "3d":
                        holder.mCode4.setVisibility(View.INVISIBLE);
                        holder.mCode5.setVisibility(View.INVISIBLE);
                        holder.mCode6.setVisibility(View.INVISIBLE);
                        holder.mCode7.setVisibility(View.INVISIBLE);
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "pl5":
                        holder.mCode4.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode5.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setVisibility(View.INVISIBLE);
                        holder.mCode7.setVisibility(View.INVISIBLE);
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "qxc":
                        holder.mCode4.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode5.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode6.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode7.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "qlc":
                        holder.mCode4.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode5.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode6.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode7.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode8.setBackgroundResource(R.mipmap.icon_code_blue_bg);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode8.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setText(bean.code.get(7).toString().trim());
                        break;
                    case "ssq":
                        holder.mCode4.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode5.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode6.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode7.setBackgroundResource(R.mipmap.icon_code_blue_bg);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "dlt":
                        holder.mCode4.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode5.setBackgroundResource(R.mipmap.icon_code_red_bg);
                        holder.mCode6.setBackgroundResource(R.mipmap.icon_code_blue_bg);
                        holder.mCode7.setBackgroundResource(R.mipmap.icon_code_blue_bg);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    // An unknown type code fills only the first three slots and leaves slots four
                    // to eight as the inflated or recycled view had them; a null nowType would
                    // throw in the switch.
                    default:
                        break;
                }

            } else {
                // Same layout as the first-row branch, but with the drawable backgrounds; each
                // branch sets the background of every slot it fills, so a recycled first-row view
                // gets its style replaced.
                holder.mCode1.setBackgroundResource(R.drawable.bg_code_red2);
                holder.mCode2.setBackgroundResource(R.drawable.bg_code_red2);
                holder.mCode3.setBackgroundResource(R.drawable.bg_code_red2);
                holder.mCode1.setTextColor(Color.parseColor("#FFFFFF"));
                holder.mCode2.setTextColor(Color.parseColor("#FFFFFF"));
                holder.mCode3.setTextColor(Color.parseColor("#FFFFFF"));
                // The case list and slot counts match the first-row switch above, so a new type
                // code has to be added to both.
                switch (nowType) {
                    case "pl3":
                        holder.mCode4.setVisibility(View.INVISIBLE);
                        holder.mCode5.setVisibility(View.INVISIBLE);
                        holder.mCode6.setVisibility(View.INVISIBLE);
                        holder.mCode7.setVisibility(View.INVISIBLE);
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "3d":
                        holder.mCode4.setVisibility(View.INVISIBLE);
                        holder.mCode5.setVisibility(View.INVISIBLE);
                        holder.mCode6.setVisibility(View.INVISIBLE);
                        holder.mCode7.setVisibility(View.INVISIBLE);
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "pl5":
                        holder.mCode4.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode5.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setVisibility(View.INVISIBLE);
                        holder.mCode7.setVisibility(View.INVISIBLE);
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "qxc":
                        holder.mCode4.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode5.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode6.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode7.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "qlc":
                        holder.mCode4.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode5.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode6.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode7.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode8.setBackgroundResource(R.drawable.bg_code_blue2);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode8.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setText(bean.code.get(7).toString().trim());
                        break;
                    case "ssq":
                        holder.mCode4.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode5.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode6.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode7.setBackgroundResource(R.drawable.bg_code_blue2);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    case "dlt":
                        holder.mCode4.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode5.setBackgroundResource(R.drawable.bg_code_red2);
                        holder.mCode6.setBackgroundResource(R.drawable.bg_code_blue2);
                        holder.mCode7.setBackgroundResource(R.drawable.bg_code_blue2);
                        holder.mCode4.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode5.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode6.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode7.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.mCode4.setText(bean.code.get(3).toString().trim());
                        holder.mCode5.setText(bean.code.get(4).toString().trim());
                        holder.mCode6.setText(bean.code.get(5).toString().trim());
                        holder.mCode7.setText(bean.code.get(6).toString().trim());
                        holder.mCode8.setVisibility(View.INVISIBLE);
                        break;
                    // As in the first-row switch, an unmatched type leaves slots four to eight
                    // untouched.
                    default:
                        break;
                }
            }

            // The same view is returned whether it was inflated or reused, so the list can recycle
            // it later.
            return convertView;
        }
    }

    /**
     * Set as the tag of each inflated row, so getView on a reused view skips the findViewById
     * lookups.
     */
    class ViewHolder {

        /**
         * Slot fields mCode1 to mCode8 follow the left-to-right order of the code list entries 0
         * to 7.
         */
        public RelativeLayout mRLayout;
        public TextView mQihao;
        public TextView mDate;
        public TextView mCode1;
        public TextView mCode2;
        public TextView mCode3;
        public TextView mCode4;
        public TextView mCode5;
        public TextView mCode6;
        public TextView mCode7;
        public TextView mCode8;
    }
}
