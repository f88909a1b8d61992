/*
 * Shows the purchase screen for a one-month package, identified by the ncai and number values in
 * the launching intent, and lets the user pay with demand coins or start one of two payment
 * webviews. Loading starts in initData with the coin-balance request, and only its success chains
 * into the month-detail request that fills in the title, dates and price. The pay button picks one
 * of three request chains according to which checkbox is set. Each signed request re-reads the
 * member credentials from the "memberInfo" preferences and signs them with the current time. A
 * response leaves this screen by opening an order view or a payment webview, and any non-empty
 * token_new it returns replaces the stored token_key.
 */
package net.dalrinia.wcdb.ui.activitys.demand;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.DemandDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.ui.activitys.member.MemberDemandcoinActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.webview.AliPayWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinPayWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Demand PayAllMonth Activity
 */
public class DemandPayAllMonthActivity extends BaseActivity {

	private static final String TAG = "DemandPayAllMonthAct";

	@BindView(R.id.demand_pay_all_month_head_action_bar_left_image_view) ImageView mBackArrowImageView;
	@BindView(R.id.demand_pay_all_month_head_action_bar_center_text_view) TextView mCenterTextView;
	@BindView(R.id.demand_pay_all_month_title_tv) TextView mTitleTextView;
	@BindView(R.id.demand_pay_all_month_start_time_tv) TextView mStartTimeTextView;
	@BindView(R.id.demand_pay_all_month_end_time_tv) TextView mEndTimeTextView;
	@BindView(R.id.demand_pay_all_month_price_tv) TextView mPriceTextView;
	@BindView(R.id.demand_pay_all_month_demandcoinbalance_tv) TextView mDemandcoinBalanceTextView;
	@BindView(R.id.demand_pay_all_month_demandcoin_recharge_tv) TextView mDemandcoinRechargeTextView;
	@BindView(R.id.demand_pay_all_month_demandcoin_rl) RelativeLayout mDemandcoinPayRLayout;
	@BindView(R.id.demand_pay_all_month_demandcoin_cb) CheckBox mDemandcoinCheckBox;
	@BindView(R.id.demand_pay_all_month_weixin_rl) RelativeLayout mWeixinPayRLayout;
	@BindView(R.id.demand_pay_all_month_weixin_cb) CheckBox mWeixinCheckBox;
	@BindView(R.id.demand_pay_all_month_ali_rl) RelativeLayout mAliPayRLayout;
	@BindView(R.id.demand_pay_all_month_ali_cb) CheckBox mAliCheckBox;
	@BindView(R.id.demand_pay_all_month_pay_btn) Button mPayButton;

	/**
	 * Created by the first showLoadingDialog call and reused by every later request, so the
	 * requests chained below all share one dialog.
	 */
	private CustomLoadingDialog loadingDialog;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * nxuh, cid, devkey, token_key, times and sign are refreshed at the start of each signed
	 * request, from the preferences and the clock.
	 */
	private String nxuh;
	private String cid;
	private String devkey;
	private String token_key;
	private String times;
	private String sign;
	/**
	 * Set from the intent in initView and sent with the month-detail, coin-pay, buy and pay
	 * requests; the values "0" and "1" also choose a suffix for the header and button text.
	 */
	private String ncai;
	private String qih;
	/**
	 * Set from the buy response and sent as cid by httpUtilsPostToPay, so the ali path has to go
	 * through httpUtilsPostToBuy first.
	 */
	private String cid_user;
	private String ma_id;
	/**
	 * The code taken from the intent, sent to the server as cdaima.
	 */
	private String number;
	private String name;
	private String type;
	private String time;
	private String mDemandcoin;
	private String mTitle;
	private String url;
	private String mWeixinAct;
	/**
	 * Order number from the buy response; it goes into the weixin postDate and is sent as order_sn
	 * by httpUtilsPostToPay.
	 */
	private String corder_sn;
	/**
	 * First holds the launching intent's extras, then is replaced by a new bundle each time a
	 * response starts another activity.
	 */
	private Bundle mBundle;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DemandPayAllMonth"); // 统计页面
		MobclickAgent.onResume(this);                   // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DemandPayAllMonth");   // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		// The launching activity has to supply extras with ncai, because ncai is compared with
		// equals below without a null check.
		mBundle = getIntent().getExtras();
		ncai = mBundle.getString("ncai");
		number = mBundle.getString("number");

		// Example: ncai "1" gives a header of demand_all_month_detail_info, " · " and pl35, and a
		// button of pl35, " · " and certain_pay. Any value other than "0" or "1" drops the suffix
		// from both.
		if (ncai.equals("0")) {
			mCenterTextView.setText(getString(R.string.demand_all_month_detail_info) + " · " +getString(R.string.qxc));
			mPayButton.setText(getString(R.string.qxc) + " · " + getString(R.string.certain_pay));

		} else if (ncai.equals("1")) {
			mCenterTextView.setText(getString(R.string.demand_all_month_detail_info) + " · " + getString(R.string.pl35));
			mPayButton.setText(getString(R.string.pl35) + " · " + getString(R.string.certain_pay));

		} else {
			mCenterTextView.setText(getString(R.string.demand_all_month_detail_info));
			mPayButton.setText(getString(R.string.certain_pay));
		}
	}

	@Override
	protected void initData() {
		// Only the balance request starts here. The month detail follows from its success
		// callback, so a failed balance call leaves the title, dates and price empty.
		httpUtilsPostToGetDemandcoin();
	}

	@Override
	protected void initListener() {
		// Each option is registered twice, on its row layout and on its checkbox, so a tap on
		// either goes to the same selection logic in onClick.
		mBackArrowImageView.setOnClickListener(this);
		mDemandcoinPayRLayout.setOnClickListener(this);
		mDemandcoinRechargeTextView.setOnClickListener(this);
		mDemandcoinCheckBox.setOnClickListener(this);
		mWeixinPayRLayout.setOnClickListener(this);
		mWeixinCheckBox.setOnClickListener(this);
		mAliPayRLayout.setOnClickListener(this);
		mAliCheckBox.setOnClickListener(this);
		mPayButton.setOnClickListener(this);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_demand_pay_all_month);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.demand_pay_all_month_head_action_bar_left_image_view: // Demand_PayAllMonth_LeftArrowBar
				finish();
				jumpActAnimRightLeft();
				break;
			case R.id.demand_pay_all_month_demandcoin_rl:
				// The row and checkbox cases each leave exactly one of the three boxes checked, so
				// the boxes act as a single choice. Tapping a box that is already checked keeps it
				// checked, because the handler sets it again after the tap toggles it.
				mDemandcoinCheckBox.setChecked(true);
				mWeixinCheckBox.setChecked(false);
				mAliCheckBox.setChecked(false);
				break;
			case R.id.demand_pay_all_month_demandcoin_recharge_tv:
				// Demand_PayAllMonth_Demandcoin_Recharge
				jumpActivity(mContext, MemberDemandcoinActivity.class);
				jumpActAnimLeftRight();
				break;
			case R.id.demand_pay_all_month_demandcoin_cb:
				mDemandcoinCheckBox.setChecked(true);
				mWeixinCheckBox.setChecked(false);
				mAliCheckBox.setChecked(false);
				break;
			case R.id.demand_pay_all_month_weixin_rl:
				mDemandcoinCheckBox.setChecked(false);
				mWeixinCheckBox.setChecked(true);
				mAliCheckBox.setChecked(false);
				break;
			case R.id.demand_pay_all_month_weixin_cb:
				mDemandcoinCheckBox.setChecked(false);
				mWeixinCheckBox.setChecked(true);
				mAliCheckBox.setChecked(false);
				break;
			case R.id.demand_pay_all_month_ali_rl:
				mDemandcoinCheckBox.setChecked(false);
				mWeixinCheckBox.setChecked(false);
				mAliCheckBox.setChecked(true);
				break;
			case R.id.demand_pay_all_month_ali_cb:
				mDemandcoinCheckBox.setChecked(false);
				mWeixinCheckBox.setChecked(false);
				mAliCheckBox.setChecked(true);
				break;
			case R.id.demand_pay_all_month_pay_btn: // Demand_PayAllMonth_Button
				// Demandcoinpay
				if (mDemandcoinCheckBox.isChecked()) {
					httpUtilsPostToDemandcoinPay();

				// Weixinpay
				} else if (mWeixinCheckBox.isChecked()) {
					httpUtilsPostToBuy("weixin");

				// Alipay
				} else if (mAliCheckBox.isChecked()) {
					httpUtilsPostToBuy("ali");
				}
				break;
		}
	}

	/**
	 * httpUtils Post DemandAllMonth
	 * 需求 - 整月详情
	 */
	public void httpUtilsPostToGetAllMonth() {
		// Called only from the success callback of the balance request.
		showLoadingDialog(true, getString(R.string.loading));

		// Credentials are read again for every request, so a token_key saved by an earlier buy or
		// pay response is the one signed here.
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		// The current time in milliseconds as decimal text, so each request gets a different
		// signature input.
		times = String.valueOf(System.currentTimeMillis());
		// The signature input is the plain concatenation nxuh + cid + times + devkey + token_key,
		// hashed by Md5Util.encode. Example: "a", "b", "1000", "k" and "t" give "ab1000kt". devkey
		// and token_key are not put in the body, only the hash.
		String signStr= nxuh + cid + times + devkey + token_key;
		sign = Md5Util.encode(signStr);

		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

		try {
			// The JSON object is sent as a UTF-8 string body rather than as form fields.
			JSONObject param = new JSONObject();
			param.put("act", "all_month");
			param.put("ncai", ncai);
			param.put("cdaima", number);
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);

			LoggerUtils.d(TAG, "GetAllMonth_param：" + param.toString());

			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);

			HttpUtils httpUtils = new HttpUtils();
			// send returns at once. The dialog stays up until onSuccess or onFailure dismisses it.
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "GetAllMonth_result：" + result);

					try {
						Gson gson = new Gson();
						// A body that is not valid JSON, or a success without month_data, throws
						// inside this try and shows the interface_error toast instead of filling
						// the views.
						DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if (errcode == 0) {
							ToastUtil.getInstance(mContext).show(errmsg);

							mTitleTextView.setText(bean.ctitle);
							mStartTimeTextView.setText(bean.month_data.dbegin);
							mEndTimeTextView.setText(bean.month_data.dend);
							// Example: nprice "30" is shown as "30" followed by the yuan string.
							mPriceTextView.setText(bean.nprice + getString(R.string.yuan));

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
					// 请检查网络
					ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Reached when building the JSON or the entity throws before send, so the dialog shown
			// above is closed.
			dismissLoadingDialog();
		}
	}

	/**
	 * httpUtils Post DemandcoinBalance
	 * 求鼎币余额
	 */
	public void httpUtilsPostToGetDemandcoin() {
		showLoadingDialog(true, getString(R.string.loading));

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		String signStr= nxuh + cid + times + devkey + token_key;
		sign = Md5Util.encode(signStr);

		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

		try {
			JSONObject param = new JSONObject();
			// Sent to a different endpoint from every other request in this screen.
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
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/member.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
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
							mDemandcoin = bean.ndianbd;
							// Example: a balance of "12" shows as full-width parentheses around
							// nin_you, "12" and demand_coin.
							mDemandcoinBalanceTextView.setText("（" + getString(R.string.nin_you) + mDemandcoin + getString(R.string.demand_coin) + "）");

							// The month detail is requested only after this call succeeds. Its own
							// showLoadingDialog re-shows the dialog that was dismissed at the top
							// of this callback.
							httpUtilsPostToGetAllMonth();

						} else if (errcode == 30001 || errcode == 30002) {
							ToastUtil.getInstance(mContext).show(errmsg);
							// LoginPhoneActivity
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
	 * httpUtils PostDemandcoinPay
	 * 所有专家整月 - 求鼎币支付
	 */
	public void httpUtilsPostToDemandcoinPay() {
		showLoadingDialog(true, getString(R.string.loading));

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		String signStr= nxuh + cid + times + devkey + token_key;
		sign = Md5Util.encode(signStr);

		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

		try {
			JSONObject param = new JSONObject();
			// Uses the same ncai and cdaima values as the month-detail request, so the pay request
			// is for the package shown.
			param.put("act", "all_dbdpay");
			param.put("ncai", ncai);
			param.put("cdaima", number);
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);

			LoggerUtils.d(TAG, "DemandcoinPay_param：" + param.toString());

			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);

			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "DemandcoinPay_result：" + result);

					try {
						Gson gson = new Gson();
						DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if (errcode == 0) {
							ToastUtil.getInstance(mContext).show(errmsg);
							// A success without list_data throws here and is reported as
							// interface_error, so no order view is requested.
							String sn = bean.list_data.corder_sn;

							// The order number is passed straight to the order view request, which
							// shows the dialog again after this callback dismissed it.
							httpUtilsPostToOrderView(sn);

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
	 * httpUtils Post OrderView
	 * 订单预览 - 查看订单
	 */
	public void httpUtilsPostToOrderView(final String sn) {
		// Called only after a successful coin payment, with the order number from that response.
		showLoadingDialog(true, getString(R.string.loading));

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		String signStr= nxuh + cid + times + devkey + token_key;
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
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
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

							// ntype "1" opens DemandInfoOrderViewActivity with the mess_data and
							// pic_data fields. Any other value opens DemandViewOrderActivity with
							// the list_data fields and ntype passed as type. Both branches read
							// award_data, so a response without it ends in the interface_error
							// toast and no screen opens.
							if (ntype.equals("1")) {
								mBundle = new Bundle();
								// info
								mBundle.putString("ncai", bean.mess_data.ncai);
								mBundle.putString("sn", sn);
								mBundle.putString("message", bean.mess_data.message);
								// top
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
								// award_data
								mBundle.putString("naward", String.valueOf(bean.award_data.naward));
								mBundle.putString("nused", String.valueOf(bean.award_data.nused));
								mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
								mBundle.putString("crule_pic", bean.award_data.crule_pic);
								mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
								mBundle.putString("ctitle", bean.award_data.ctitle);
								mBundle.putString("crule", bean.award_data.crule);
								mBundle.putString("cmy", bean.award_data.cmy);

								Intent intent = new Intent(mContext, DemandInfoOrderViewActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtras(mBundle);
								startActivity(intent);
								jumpActAnimLeftRight();
								// Finishing here removes this screen, so back from the order view
								// does not return to the purchase screen.
								finish();

							} else {
								mBundle = new Bundle();
								// list_data
								mBundle.putString("type", ntype);
								mBundle.putString("number", bean.list_data.cdaima);
								mBundle.putString("explain", bean.list_data.cExplain);
								mBundle.putString("else", bean.list_data.cElse);
								mBundle.putString("else_time", bean.list_data.dend);
								mBundle.putString("pay_time", bean.list_data.dpost);
								mBundle.putString("price", bean.list_data.nprice);
								mBundle.putString("order", bean.list_data.corder_sn);
								// award_data
								mBundle.putString("naward", String.valueOf(bean.award_data.naward));
								mBundle.putString("nused", String.valueOf(bean.award_data.nused));
								mBundle.putString("cbtn_pic", bean.award_data.cbtn_pic);
								mBundle.putString("crule_pic", bean.award_data.crule_pic);
								mBundle.putString("cmy_pic", bean.award_data.cmy_pic);
								mBundle.putString("ctitle", bean.award_data.ctitle);
								mBundle.putString("crule", bean.award_data.crule);
								mBundle.putString("cmy", bean.award_data.cmy);

								Intent intent = new Intent(mContext, DemandViewOrderActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtras(mBundle);
								startActivity(intent);
								jumpActAnimLeftRight();
								finish();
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
	 * httpUtils Post Buy
	 * 需求整月 - 购买（去支付）
	 */
	public void httpUtilsPostToBuy(final String payType) {
		showLoadingDialog(true, getString(R.string.loading));

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		String signStr= nxuh + cid + times + devkey + token_key;
		sign = Md5Util.encode(signStr);

		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

		try {
			JSONObject param = new JSONObject();
			// Same body as the coin-pay request except for act. The chosen pay type is not sent
			// and only decides what is done with the response.
			param.put("act", "all_tobuy");
			param.put("ncai", ncai);
			param.put("cdaima", number);
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);

			LoggerUtils.d(TAG, "Buy_param：" + param.toString());

			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);

			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "Buy_result：" + result);

					try {
						Gson gson = new Gson();
						DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if (errcode == 0) {
							ToastUtil.getInstance(mContext).show(errmsg);
							String token_new = bean.token_new;

							// Kept in fields because the ali branch reads them later, in
							// httpUtilsPostToPay.
							corder_sn = bean.buy_data.corder_sn;
							cid_user = bean.buy_data.cid_user;

							url = "https://m.lottery-app.example/dianbo.php";
							mTitle = getString(R.string.demand_all_month_info_pay);
							mWeixinAct = "dianbo_wx_pay";

							// weixinpay
							if (payType.equals("weixin")) {
								mBundle = new Bundle();
								mBundle.putString("url", url);
								mBundle.putString("title", mTitle);
								// Form-encoded text. Example: cid_user "7" and corder_sn "S1" give
								// act=dianbo_wx_pay&cid=7&order_sn=S1.
								mBundle.putString("postDate", "act=" + mWeixinAct + "&cid=" + cid_user + "&order_sn=" + corder_sn);

								// This screen is not finished, so it stays beneath the weixin
								// webview.
								jumpActivity(mContext, WeixinPayWebviewActivity.class, mBundle);
								jumpActAnimLeftRight();

								// alipay
							} else if (payType.equals("ali")) {
								// The ali path needs a second request to get a pay_url. The token
								// update below runs right after that request is started, before
								// its response arrives.
								httpUtilsPostToPay();
							}

							// A non-empty token_new replaces token_key in memberInfo, which
							// changes the signature input of every later request. commit writes
							// the change at once.
							if (!token_new.isEmpty()) {
								mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
								mEditor = mSharedPreferences.edit();
								mEditor.putString("token_key", token_new);
								mEditor.commit();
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
	 * httpUtils Post Pay
	 * 需求整月 - 支付宝支付
	 */
	public void httpUtilsPostToPay() {
		// Unlike the others, this request is not signed and reads no preferences. Its body holds
		// act, ncai and the cid_user and corder_sn that httpUtilsPostToBuy stored; it is called
		// only from that method's ali branch.
		showLoadingDialog(true, getString(R.string.loading));

		try {
			JSONObject param = new JSONObject();
			param.put("act", "dianbo_topay");
			param.put("ncai", ncai);
			param.put("cid", cid_user);
			param.put("order_sn", corder_sn);

			LoggerUtils.d(TAG, "Pay_param：" + param.toString());

			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);

			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/dianbo.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "Pay_result：" + result);

					try {
						Gson gson = new Gson();
						DemandDataBean bean = gson.fromJson(result, DemandDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if (errcode == 0) {
							ToastUtil.getInstance(mContext).show(errmsg);
							String token_new = bean.token_new;
							// pay_url is the address the webview loads, taken from the response as
							// is.
							String pay_url = bean.pay_url;

							mBundle = new Bundle();
							mBundle.putString("url", pay_url);
							mBundle.putString("title", getString(R.string.demand_all_month_info_pay));

							// This screen is not finished, so it stays beneath the ali webview.
							jumpActivity(mContext, AliPayWebviewActivity.class, mBundle);
							jumpActAnimLeftRight();

							// The same token refresh as in the buy response, applied to the
							// token_new returned by this request.
							if (!token_new.isEmpty()) {
								mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
								mEditor = mSharedPreferences.edit();
								mEditor.putString("token_key", token_new);
								mEditor.commit();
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
	 * 加载显示LoadingDialog
	 * @param cancel whether the dialog can be cancelled
	 * @param message text shown in the dialog
	 */
	public void showLoadingDialog(boolean cancel, String message) {
		// cancel and message take effect only when the dialog is first created. Later calls
		// re-show the same dialog with its first text.
		if (loadingDialog == null) {
			loadingDialog = new CustomLoadingDialog(mContext, cancel, message);
		}
		loadingDialog.show();
	}

	/**
	 * 消失隐藏LoadingDialog
	 */
	public void dismissLoadingDialog() {
		// Does nothing if showLoadingDialog has never run, so any callback can call it.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like the header arrow: it finishes this screen with the right-to-left
		// animation. Other keys return false without calling super, so they are reported as not
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			jumpActAnimRightLeft();
			return true;
		}
		return false;
	}
}
