/*
 * Shows one expert's tip for one lottery draw, taken from the intent extras, and lists that
 * expert's other records fetched from the server. initView reads the extras, colours and fills the
 * header, and loads the two month-rank images. When ma_id is non-empty it also posts a signed
 * code_view request whose reply fills the pull-down menu and the list. Tapping a row's status
 * writes that row's ma_id and qihao into fields and fetches the user's coin balance; success there
 * chains into a second code_view request, whose nbuy flag opens either this same screen with new
 * extras or the pay screen. All three requests re-read the signing fields from the memberInfo
 * preferences and share one loading dialog.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 跟买详情数据页面
 *
 */
public class DemandInfoCodeViewActivity extends BaseActivity implements
        PullDownMenuTop.OnClickPullDownMenuListener {

    // 左侧返回箭头图标
    @BindView(R.id.demand_info_code_view_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    // 蓝色加号带下拉菜单图标
    @BindView(R.id.demand_info_code_view_head_action_bar_right_image_view)
    PullDownMenuTop mRightMenu;
    // 标题
    @BindView(R.id.demand_info_code_view_head_action_bar_center_text_view)
    TextView mCenterTextView;
    // 期号
    @BindView(R.id.demand_info_code_view_qihao_tv)
    TextView mQihaoTextView;
    // 高手名称
    @BindView(R.id.demand_info_code_view_master_name_tv)
    TextView mMasterNameTextView;
    // 方案详情
    @BindView(R.id.demand_info_code_view_tv)
    TextView mViewInfoTextView;
    // 模式
    @BindView(R.id.demand_info_code_view_type_tv)
    TextView mTypeTextView;
    // 无其他记录时的提示
    @BindView(R.id.demand_info_code_view_other_update_tv)
    TextView mInfoUpdateTextView;
    // 显示高手月榜
    @BindView(R.id.demand_info_code_view_master_month_iv)
    ImageView mMasterMonthImageView;
    // 显示综合月榜
    @BindView(R.id.demand_info_code_view_all_month_iv)
    ImageView mAllMonthImageView;
    // 其他高手记录列表
    @BindView(R.id.demand_info_code_view_other_lv)
    ListView mOtherInfoListView;
    // 会员信息缓存文件
    private SharedPreferences mSharedPreferences;
    // 会员信息缓存文件编辑器
    private SharedPreferences.Editor mEditor;
    /**
     * Rows for the other-records list; replaced by master_list from a code_view reply and handed
     * by reference to a newly built adapter.
     */
    private List<DemandDataBean.DemandInfoBean> mInfoList = new ArrayList<>();
    /**
     * Pull-down menu entries from menu_data; empty until a code_view reply succeeds, so
     * onClickPullDownMenu indexes whatever the latest reply set.
     */
    private List<DemandDataBean.DemandMenuBean> mTopMenuList = new ArrayList<>();
    /**
     * Rebuilt on every successful list reply rather than refreshed in place.
     */
    private DemandHotInfoAdapter mDemandHotInfoAdapter;
    // 图片异步加载
    private BitmapUtils mBitmapUtils;
    /**
     * 跳转传值对象
     */
    private Bundle mBundle;
    // 请求签名参数
    private String nxuh, cid, devkey, times, sign, token_key;
    // 彩种
    private String ncai;
    /**
     * Record id sent as ma_id in code_view; first taken from the extras, then overwritten by a
     * tapped row before the balance request chains into httpUtilsPostToViewInfo.
     */
    private String ma_id;
    // 高手名称
    private String name;
    // 方案详情
    private String message;
    // 模式
    private String type;
    private String time;
    /**
     * Forwarded as number when opening the month-rank screens or the master home screen.
     */
    private String number;
    /**
     * Draw number sent as qih in code_view; a tapped row replaces it, the same way it replaces
     * ma_id.
     */
    private String qihao;
    /**
     * Draw number text shown in the header, placed between two string resources.
     */
    private String qihao2;
    /**
     * Image URL given to BitmapUtils for the overall month-rank view.
     */
    private String all_pic;
    /**
     * Image URL given to BitmapUtils for the master month-rank view.
     */
    private String month_pic;
    private String warn_pic;
    /**
     * 加载对话框
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * 点播币
     */
    private String dianbd;

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 友盟每页开始调用
         */
        MobclickAgent.onPageStart("DemandInfoCodeView");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 友盟每页结束调用
         */
        MobclickAgent.onPageEnd("DemandInfoCodeView");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化视图组件
     */
    @Override
    protected void initView() {
        // BitmapUtils loads both image URLs into their views asynchronously.
        mBitmapUtils = new BitmapUtils(mContext);
        // Precondition: the launching intent must carry extras with at least ncai and ma_id,
        // because methods are called on both below.
        mBundle = getIntent().getExtras();
        ma_id = mBundle.getString("ma_id");
        ncai = mBundle.getString("ncai");
        message = mBundle.getString("message");
        qihao = mBundle.getString("qihao");
        qihao2 = mBundle.getString("qihao2");

        number = mBundle.getString("number");
        name = mBundle.getString("name");
        type = mBundle.getString("type");
        time = mBundle.getString("time");
        all_pic = mBundle.getString("all_pic");
        month_pic = mBundle.getString("month_pic");
        warn_pic = mBundle.getString("warn_pic");
        // ncai picks the colour set and the title. "0" uses changeToQxcDemand with the qxc title,
        // "1" uses changeToPl5Demand with the pl35 title, and any other value uses the first
        // colour set with the generic title.
        if (ncai.equals("0")) {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_view_info_qxc));
        } else if (ncai.equals("1")) {
            changeToPl5Demand();
            mCenterTextView.setText(getString(R.string.demand_view_info_pl35));
        } else {
            changeToQxcDemand();
            mCenterTextView.setText(getString(R.string.demand_view_info));
        }

        // Example: a qihao2 of "123" renders as the demand_view_payinfo string, then 123, then the
        // demand_view_info_qi string.
        mQihaoTextView.setText(getString(R.string.demand_view_payinfo) + qihao2 + getString(R.string.demand_view_info_qi));
        mMasterNameTextView.setText(name);
        mTypeTextView.setText(type);
        mViewInfoTextView.setText(message);

        // FIT_XY stretches each rank image to the view bounds without keeping its aspect ratio.
        mMasterMonthImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBitmapUtils.display(mMasterMonthImageView, month_pic);
        mAllMonthImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBitmapUtils.display(mAllMonthImageView, all_pic);
        // An empty ma_id skips the request, which leaves the list, the fallback text and the menu
        // as the layout defines them; the menu then has no entries to pick.
        if (!ma_id.isEmpty()) {
            httpUtilsPostToViewOtherInfo();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        // The activity handles all three view clicks in onClick and the menu picks in
        // onClickPullDownMenu.
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mMasterMonthImageView.setOnClickListener(this);
        mAllMonthImageView.setOnClickListener(this);
    }

    /**
     * 设置Activity的布局文件
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_demand_info_code_view);
    }

    /**
     * Activity点击事件的接收
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 左侧返回上一级图标
            case R.id.demand_info_code_view_head_action_bar_left_image_view:
                // Same finish-then-animation pair as the hardware back key, with the right-left
                // animation mirroring the left-right one used for forward jumps.
                finish();
                jumpActAnimRightLeft();
                break;
            // 显示高手月榜
            case R.id.demand_info_code_view_master_month_iv:
                // A fresh bundle replaces the field that held the intent extras; only number and
                // ncai go to the rank screen.
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandPayMasterMonthActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            // 显示综合月榜
            case R.id.demand_info_code_view_all_month_iv:
                // Same two extras as the master rank jump, sent to the overall rank screen
                // instead.
                mBundle = new Bundle();
                mBundle.putString("number", number);
                mBundle.putString("ncai", ncai);
                jumpActivity(mContext, DemandPayAllMonthActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            default:
                break;
        }
    }

    /**
     * 蓝色加号带下拉菜单图标的点击事件监听
     * <p/>
     * "master" 返回高手主页，其他菜单按 cact 跳转
     */
    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList as last loaded through setData2, so the menu and this list
        // must come from the same reply.
        if (mTopMenuList.get(position).cact.equals("master")) {
            mBundle = new Bundle();
            mBundle.putString("number", number);
            mBundle.putString("ncai", ncai);

            Intent delIntent = new Intent(mContext,
                    DemandMasterHomeActivity.class);
            // With CLEAR_TOP, if the master home screen is already in the task, the activities
            // above it are cleared; finish then removes this screen as well.
            delIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            delIntent.putExtras(mBundle);
            startActivity(delIntent);
            jumpActAnimRightLeft();
            finish();
        } else {
            AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
        }
    }

    /**
     * 切换为七星彩文字颜色
     */
    public void changeToQxcDemand() {
        // Both colour methods recolour the same three views, so a view added to one method must be
        // added to the other too.
        mMasterNameTextView.setTextColor(Color.parseColor("#00A2E9"));
        mTypeTextView.setTextColor(Color.parseColor("#00A2E9"));
        mViewInfoTextView.setTextColor(Color.parseColor("#00A2E9"));
    }

    /**
     * 切换为排列五文字颜色
     */
    public void changeToPl5Demand() {
        mMasterNameTextView.setTextColor(Color.parseColor("#00B2B6"));
        mTypeTextView.setTextColor(Color.parseColor("#00B2B6"));
        mViewInfoTextView.setTextColor(Color.parseColor("#00B2B6"));
    }

    /**
     * 查看其他高手跟买详情数据页面接口
     */
    public void httpUtilsPostToViewOtherInfo() {
        // Opens the shared loading dialog; the success callback, the failure callback and the
        // catch for a request-building error each dismiss it.
        showLoadingDialog(true, getString(R.string.loading));
        // Credentials are re-read from memberInfo on every call, so a login made since the last
        // request is picked up.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        // times is the current epoch time in milliseconds as a decimal string; the same value is
        // both signed and sent in the body.
        times = String.valueOf(System.currentTimeMillis());
        // Signature input is nxuh, cid, times, devkey and token_key joined with no separators.
        // devkey and token_key are signed but never sent, and a missing preference joins as the
        // text null.
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // The body is a single JSON object sent as a UTF-8 string entity, not as form fields;
            // act is code_view, the same act httpUtilsPostToViewInfo sends.
            JSONObject param = new JSONObject();
            param.put("act", "code_view");
            param.put("ncai", ncai);
            param.put("ma_id", ma_id);
            param.put("qih", qihao);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "ViewOtherInfo_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            // send returns at once and the reply arrives later through one of the two callbacks,
            // so nothing after this call can rely on the reply.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ViewOtherInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // A parse failure, or a missing field or nested object used below, falls
                        // to the catch, which shows interface_error instead of the server message.
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        final String errmsg = bean.errmsg;
                        if (errcode == 0) {

                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The menu is refreshed on every successful reply, whatever nbuy says.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData2(mTopMenuList);

                            String nbuy = bean.nbuy;
                            // The list is filled only when nbuy is "0"; any other value leaves the
                            // list and the fallback text as they were.
                            if (nbuy.equals("0")) {
                                mInfoList = bean.master_list;
                                // An empty master_list hides the list and shows else_data.alert in
                                // its place; the adapter is still attached in both cases.
                                if (mInfoList.isEmpty()) {
                                    mOtherInfoListView.setVisibility(View.GONE);
                                    mInfoUpdateTextView.setVisibility(View.VISIBLE);
                                    mInfoUpdateTextView.setText(bean.else_data.alert);
                                } else {
                                    mOtherInfoListView.setVisibility(View.VISIBLE);
                                    mInfoUpdateTextView.setVisibility(View.GONE);
                                }
                                mDemandHotInfoAdapter = new DemandHotInfoAdapter(mContext, mInfoList);
                                mOtherInfoListView.setAdapter(mDemandHotInfoAdapter);
                                // Recomputes the ListView height from its rows, so it must run
                                // after setAdapter.
                                AppUtil.setListViewHeightBasedOnChildren(mOtherInfoListView);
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
                public void onFailure(HttpException e, String s) {
                    // A network failure only dismisses the dialog and shows net_error; the screen
                    // keeps what initView filled in.
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(
                            getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or the entity throws before send; no callback will
            // fire, so the dialog is closed here.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * 获取点播币接口
     */
    public void httpUtilsPostToGetDemandcoin() {
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            // get_dianbd sends only the identity and signature fields, signed the same way as the
            // code_view requests.
            JSONObject param = new JSONObject();
            param.put("act", "get_dianbd");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetDemandcoin_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is dismissed here and shown again when httpUtilsPostToViewInfo
                    // runs, reusing the same dialog object.
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "GetDemandcoin_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The balance must be stored before httpUtilsPostToViewInfo runs,
                            // since its buy branch forwards dianbd as demandcoin; ma_id and qihao
                            // still hold the tapped row's values.
                            dianbd = bean.ndianbd;
                            httpUtilsPostToViewInfo();
                        } else if (errcode == 30001 || errcode == 30002) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            jumpActivity(mContext, MemberLoginPhoneActivity.class);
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
                public void onFailure(HttpException e, String s) {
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
     * 查看跟买详情数据页面接口
     */
    public void httpUtilsPostToViewInfo() {
        showLoadingDialog(true, getString(R.string.loading));
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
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
            // Same code_view body as the list request, but ma_id and qihao now hold the values
            // written by the tapped row.
            param.put("act", "code_view");
            param.put("ncai", ncai);
            param.put("ma_id", ma_id);
            param.put("qih", qihao);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "ViewInfo_param：" + param.toString());

            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/dianbo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "ViewInfo_result：" + result);
                    try {
                        Gson gson = new Gson();
                        DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
                        int errcode = bean.errcode;
                        final String errmsg = bean.errmsg;
                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String needBuy = bean.nbuy;// 0：直接查看详情，1：需要用点播币购买
                            // For "0" the reply's mess_data and pic_data are repacked under the
                            // extra keys initView reads, and a new instance of this activity is
                            // opened for the tapped record with the tapped ma_id.
                            if (needBuy.equals("0")){
                                LoggerUtils.d(TAG, "needBuy：" + needBuy);
                                mBundle = new Bundle();
                                mBundle.putString("ncai", ncai);
                                mBundle.putString("ma_id", ma_id);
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
                                jumpActivity(mContext, DemandInfoCodeViewActivity.class, mBundle);
                                jumpActAnimLeftRight();
                            } else if (needBuy.equals("1")){
                                LoggerUtils.d(TAG, "needBuy：" + needBuy);
                                mBundle = new Bundle();
                                mBundle.putString("ncai", ncai);

                                mBundle.putString("number", bean.mess_data.cdaima);
                                mBundle.putString("name", bean.mess_data.user_name);
                                mBundle.putString("type", bean.mess_data.type);
                                mBundle.putString("time", bean.mess_data.dfab);
                                mBundle.putString("price", bean.mess_data.nprice);
                                mBundle.putString("nxuh", bean.mess_data.nxuh);
                                mBundle.putString("qihao", bean.mess_data.qihao);
                                mBundle.putString("qihao2", bean.mess_data.cqihao2);
                                mBundle.putString("demandcoin", dianbd);
                                jumpActivity(mContext, DemandPayInfoActivity.class, mBundle);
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
                public void onFailure(HttpException e, String s) {
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(
                            getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    /**
     * Binds each DemandInfoBean to a recycled row of five text views. It reads the activity's ncai
     * for colours, and a status tap writes the activity's ma_id and qihao before starting the
     * balance request.
     */
    class DemandHotInfoAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<DemandDataBean.DemandInfoBean> list;

        public DemandHotInfoAdapter(Context cxt, List<DemandDataBean.DemandInfoBean> list) {
            this.mContext = cxt;
            this.list = list;
            this.mInflater = LayoutInflater.from(cxt);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so no rows are requested from it.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the item id, so ids are not stable when the data changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when there is none to reuse; the holder keeps the five view
            // lookups, and a reused row gets them back from its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflating with a null parent means the item layout's root layout parameters are
                // not applied.
                convertView = mInflater.inflate(R.layout.item_demand_master_home_include, null);
                convertView.setTag(viewHolder);
                viewHolder.qihao = convertView.findViewById(R.id.demand_master_home_qihao_tv);//期号
                viewHolder.name = convertView.findViewById(R.id.demand_master_home_name_tv);//高手
                viewHolder.type = convertView.findViewById(R.id.demand_master_home_type_tv);//模式
                viewHolder.time = convertView.findViewById(R.id.demand_master_home_time_tv);//时间
                viewHolder.status = convertView.findViewById(R.id.demand_master_home_status_tv);//状态

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Stripes rows by position: 0 is white, 1 is the bg colour, 2 is white again. It is
            // set on every bind because a recycled row keeps its old background.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.bg));
            }

            // Same ncai rule as initView: "1" gives the second colour, and "0" or any other value
            // the first. It is applied on every bind because rows are recycled.
            if (ncai.equals("0")) {
                viewHolder.name.setTextColor(Color.parseColor("#00A2E9"));
                viewHolder.status.setTextColor(Color.parseColor("#00A2E9"));
            } else if (ncai.equals("1")) {
                viewHolder.name.setTextColor(Color.parseColor("#00B2B6"));
                viewHolder.status.setTextColor(Color.parseColor("#00B2B6"));
            } else {
                viewHolder.name.setTextColor(Color.parseColor("#00A2E9"));
                viewHolder.status.setTextColor(Color.parseColor("#00A2E9"));
            }
            //设置数据
            DemandDataBean.DemandInfoBean bean = list.get(position);
            // The row shows cqihao2; the bean's qihao is used only when its status is tapped.
            viewHolder.qihao.setText(bean.cqihao2);
            viewHolder.name.setText(bean.user_name);
            viewHolder.type.setText(bean.type);
            viewHolder.time.setText(bean.dfab);
            viewHolder.status.setText(bean.cbuy_2);
            // A new listener is set on every bind, so a recycled status view never keeps an
            // earlier row's record.
            viewHolder.status.setOnClickListener(new View.OnClickListener() {
                // The bean is captured at bind time, so a click uses this row's ma_id and qihao.
                final DemandDataBean.DemandInfoBean bean = list.get(position);

                @Override
                public void onClick(View view) {
                    // These writes to activity fields are what httpUtilsPostToViewInfo sends, so
                    // they must happen before the balance request starts.
                    ma_id = bean.ma_id;
                    qihao = bean.qihao;
                    httpUtilsPostToGetDemandcoin();
                }
            });
            return convertView;
        }
    }

    /**
     * Holder for one row's five text views, stored as the row's tag.
     */
    class ViewHolder {
        public TextView qihao;
        public TextView time;
        public TextView type;
        public TextView name;
        public TextView status;
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(boolean cancelable, String content) {
        // The dialog is created once. The cancelable flag and text from the first call stay, and
        // later calls only show it again.
        if (null == loadingDialog) {
            loadingDialog = new CustomLoadingDialog(mContext, cancelable, content);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 系统物理按键返回监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back arrow: it finishes with the right-left animation, and
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            jumpActAnimRightLeft();
            return true;
        }
        // Other keys return false without calling super, which reports them to the system as
        // unhandled.
        return false;
    }

    /**
     * Log tag used by every LoggerUtils call in this activity.
     */
    private static final String TAG = "DemandInfoCodeViewAct";


}
