/*
 * Shows the member's coupons in three tabs (valid, used, expired) and lets a valid coupon open a
 * payment screen. A tab click restyles the tab header through one of the chageTo methods. If the
 * device is online, httpUtilsPostToGetCoupon then posts a signed JSON request for that tab's type
 * and installs a fresh CouponDataAdapter over the returned list; offline, an error panel replaces
 * the list and retries the same type when tapped. A second signed request, sent from initView,
 * fills the pull-down menu, whose item clicks jump by the item's cact value. Both requests read
 * the member's credentials from the memberInfo preferences into shared fields and sign them with
 * an MD5 of their concatenation.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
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
 * 会员优惠券页面
 */

public class MemberCouponActivity extends BaseActivity implements
		PullDownMenuTop.OnClickPullDownMenuListener {
	@BindView(R.id.member_coupon_head_action_bar_left_image_view)
	ImageView mBackArrowImageView;
	@BindView(R.id.member_coupon_head_action_bar_right_pull_down_menu)
	PullDownMenuTop mRightMenu;
	@BindView(R.id.member_coupon_valid_tv)
	TextView mCouponValidTextView;
	@BindView(R.id.member_coupon_valid_bg_tv)
	TextView mCouponValidBgTextView;
	@BindView(R.id.member_coupon_used_tv)
	TextView mCouponUsedTextView;
	@BindView(R.id.member_coupon_used_bg_tv)
	TextView mCouponUsedBgTextView;
	@BindView(R.id.member_coupon_expire_tv)
	TextView mCouponExpireTextView;
	@BindView(R.id.member_coupon_expire_bg_tv)
	TextView mCouponExpireBgTextView;
	@BindView(R.id.find_coupon_lv)
	ListView mListView;
	@BindView(R.id.find_coupon_neterror_ll)
	LinearLayout mNeterrorLLayout;
	@BindView(R.id.member_coupon_valid_ll)
	LinearLayout mCouponValidLLayout;
	@BindView(R.id.member_coupon_used_ll)
	LinearLayout mCouponUsedLLayout;
	@BindView(R.id.member_coupon_expire_ll)
	LinearLayout mCouponExpireLLayout;

	private BitmapUtils mBitmapUtils;
	private CustomLoadingDialog loadingDialog;
	/**
	 * Replaced wholesale by each successful coupon response; it becomes null if the response has
	 * no list_data, which the adapter's null check in getCount absorbs.
	 */
	private List<MemberDataBean.ListData> couponList = new ArrayList<>();
	/**
	 * Empty until the top-menu request succeeds; onClickPullDownMenu indexes into it by position.
	 */
	private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
	private CouponDataAdapter mDataAdapter;

	/**
	 * Written by a coupon row's use-button click just before they are packed into the Bundle for
	 * the payment screen.
	 */
	private String mExplain, mNeedPay, mXuh, mPrice;
	private Bundle mBundle;

	private static final String TAG = "MemberCouponAct";
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * nxuh, cid, devkey, token_key, times and sign are overwritten by each request method from the
	 * memberInfo preferences and the clock, so the last request sent determines their values.
	 */
	private String nxuh, cid, times, devkey, token_key, sign, cid_user, corder_sn;

	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed to onPageStart matches the one passed to onPageEnd in onPause so
		// the analytics library can pair the two.
		MobclickAgent.onPageStart("MemberCoupon");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemberCoupon");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		mBitmapUtils = new BitmapUtils(mContext);
		// The menu request runs independently of the coupon request; until it succeeds, setData is
		// never called on the menu.
		httpUtilsPostToGetTopMenu();
	}

	@Override
	protected void initData() {
		// Starts on the valid tab, then applies the same online check and retry panel as the valid
		// branch of onClick.
		chageToValid();
		if (NetUtil.isConnected(mContext)) {
			httpUtilsPostToGetCoupon("valid");
		} else {
			mListView.setVisibility(View.GONE);
			mNeterrorLLayout.setVisibility(View.VISIBLE);
			// The listener is replaced on every offline branch, so a tap retries whichever tab
			// type set it last.
			mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Connectivity is checked again at tap time; if still offline, only a toast is
					// shown and the panel stays.
					if (NetUtil.isConnected(mContext)) {
						mListView.setVisibility(View.VISIBLE);
						mNeterrorLLayout.setVisibility(View.GONE);
						httpUtilsPostToGetCoupon("valid");
					} else {
						ToastUtil.getInstance(mContext).show(
								getString(R.string.net_error));
					}
				}
			});
		}

	}

	@Override
	protected void initListener() {
		// The activity itself handles these clicks in onClick, switching on the view id.
		mBackArrowImageView.setOnClickListener(this);

		mRightMenu.setOnClickPullDownMenuListener(this);

		mCouponValidLLayout.setOnClickListener(this);

		mCouponUsedLLayout.setOnClickListener(this);

		mCouponExpireLLayout.setOnClickListener(this);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_member_coupon);
	}

	@Override
	public void onClick(View v) {
		// Each tab case follows the same sequence: restyle the header, then either load that type
		// or show the retry panel bound to that type.
		switch (v.getId()) {
		case R.id.member_coupon_head_action_bar_left_image_view:
			// finish is paired with the right-to-left transition, the same pair used for the back
			// key in onKeyDown.
			finish();
			jumpActAnimRightLeft();
			break;
		case R.id.member_coupon_valid_ll:
			chageToValid();
			if (NetUtil.isConnected(mContext)) {
				httpUtilsPostToGetCoupon("valid");
			} else {
				mListView.setVisibility(View.GONE);
				mNeterrorLLayout.setVisibility(View.VISIBLE);
				mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetUtil.isConnected(mContext)) {
							mListView.setVisibility(View.VISIBLE);
							mNeterrorLLayout.setVisibility(View.GONE);
							httpUtilsPostToGetCoupon("valid");
						} else {
							ToastUtil.getInstance(mContext).show(
									getString(R.string.net_error));
						}
					}
				});
			}
			break;
		case R.id.member_coupon_used_ll:
			chageToUsed();
			if (NetUtil.isConnected(mContext)) {
				httpUtilsPostToGetCoupon("used");
			} else {
				mListView.setVisibility(View.GONE);
				mNeterrorLLayout.setVisibility(View.VISIBLE);
				mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetUtil.isConnected(mContext)) {
							mListView.setVisibility(View.VISIBLE);
							mNeterrorLLayout.setVisibility(View.GONE);
							httpUtilsPostToGetCoupon("used");
						} else {
							ToastUtil.getInstance(mContext).show(
									getString(R.string.net_error));
						}
					}
				});
			}
			break;
		case R.id.member_coupon_expire_ll:
			chageToExpire();
			mListView.setVisibility(View.VISIBLE);
			mNeterrorLLayout.setVisibility(View.GONE);
			if (NetUtil.isConnected(mContext)) {
				httpUtilsPostToGetCoupon("expire");
			} else {
				mListView.setVisibility(View.GONE);
				mNeterrorLLayout.setVisibility(View.VISIBLE);
				mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (NetUtil.isConnected(mContext)) {
							mListView.setVisibility(View.VISIBLE);
							mNeterrorLLayout.setVisibility(View.GONE);
							httpUtilsPostToGetCoupon("expire");
						} else {
							ToastUtil.getInstance(mContext).show(
									getString(R.string.net_error));
						}
					}
				});
			}
			break;
		}
	}

	@Override
	public void onClickPullDownMenu(int position) {
		// position comes from the pull-down menu and indexes mTopMenuList, the list handed to
		// setData on the same successful response; the item's cact value is passed to
		// AppActJumpLayout.Jump.
		AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
	}

	/**
	 * 优惠券
	 */
	class ViewHolder {
		/**
		 * Caches one row's views so recycled rows skip findViewById; mUpRLayout also carries the
		 * row's bean as a tag for the image loader.
		 */
		public RelativeLayout mRLayout,mUpRLayout, mDownRLayout;
		public TextView price, title, startTime, endTime, explain;
		public ImageView use;
	}

	/**
	 * Binds one list of coupons to rows; type is fixed per adapter, so switching tabs builds a new
	 * adapter rather than changing this one.
	 */
	class CouponDataAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		private List<MemberDataBean.ListData> list;
		private String type;

		public CouponDataAdapter(Context mContext,
								 List<MemberDataBean.ListData> list, String type) {
			this.mContext = mContext;
			mInflater = LayoutInflater.from(mContext);
			this.list = list;
			this.type = type;
		}

		@Override
		public int getCount() {
			// A null list, as when the response lacks list_data, shows as an empty list instead of
			// failing.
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
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			final ViewHolder holder;
			// A new row inflates the item layout and stores the holder as its tag; a recycled row
			// takes its holder back from that tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_member_coupon_include, null);
				convertView.setTag(holder);

				holder.mRLayout = convertView
						.findViewById(R.id.member_coupon_content_rl_include);

				holder.mUpRLayout = convertView
						.findViewById(R.id.member_coupon_up_rl_include);

				holder.mDownRLayout = convertView
						.findViewById(R.id.member_coupon_down_rl_include);

				holder.price = convertView
						.findViewById(R.id.member_coupon_price_tv_include);

				holder.title = convertView
						.findViewById(R.id.member_coupon_title_tv_include);

				holder.startTime = convertView
						.findViewById(R.id.member_coupon_starttime_tv_include);

				holder.endTime = convertView
						.findViewById(R.id.member_coupon_endtime_tv_include);

				holder.use = convertView
						.findViewById(R.id.member_coupon_use_iv_include);

				holder.explain = convertView
						.findViewById(R.id.member_coupon_explain_tv_include);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final MemberDataBean.ListData bean = list.get(position);
			String startTime = bean.dget;
			String endTime = bean.dexpire;

			// Load the two background images off the UI thread, then apply them on it
			holder.mUpRLayout.setTag(bean);
			// A new thread is started on every getView call with no cache, so scrolling back to a
			// row downloads both images again.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Drawable mUpRLayoutDrawable = null, mDownRLayoutDrawable = null;
				
					InputStream upIn = null, downIn = null;
					// If the first download fails, neither drawable is set; if only the second
					// fails, the first is kept and the second stays null. A null drawable clears
					// that layout's background when applied.
					try {
						upIn = new URL(bean.cpic).openStream();
						mUpRLayoutDrawable = Drawable.createFromStream(upIn,
								   "mUpRLayoutDrawable" + position + ".jpg");
						downIn = new URL(bean.cbg_pic).openStream();
						mDownRLayoutDrawable = Drawable.createFromStream(downIn,
								   "mDownRLayoutDrawable" + position + ".jpg");
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						closeQuietly(upIn);
						closeQuietly(downIn);
					}
					final Drawable finalMUpRLayoutDrawable = mUpRLayoutDrawable;
					final Drawable finalMDownRLayoutDrawable = mDownRLayoutDrawable;
					// post queues the update on the UI thread, since views may only be changed
					// there.
					holder.mUpRLayout.post(new Runnable() {
						@Override
						public void run() {
							// Identity comparison: if the row was rebound to another coupon during
							// the download, its tag holds a different bean and these images are
							// dropped.
							if (holder.mUpRLayout.getTag() != bean) {
								return;
							}
							holder.mUpRLayout.setBackgroundDrawable(finalMUpRLayoutDrawable);
							holder.mDownRLayout.setBackgroundDrawable(finalMDownRLayoutDrawable);
						}
					});
				}
			}).start();
			holder.price.setText(bean.nprice);
			holder.title.setText(bean.ctitle);
			holder.startTime.setText(startTime);
			holder.endTime.setText(endTime);
			holder.explain.setText(bean.cexplain);

			// Only valid coupons show the use button; INVISIBLE keeps its space in the layout. A
			// type outside these three leaves whatever visibility a recycled row had.
			switch (type) {
			case "valid":
				holder.use.setVisibility(View.VISIBLE);
				break;
			case "used":
				holder.use.setVisibility(View.INVISIBLE);
				break;
			case "expire":
				holder.use.setVisibility(View.INVISIBLE);
				break;
			}

			// Set on every bind, replacing the listener from the row's previous coupon.
			holder.use.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the bean again by position from this adapter's list and copies its
					// fields into the activity's shared fields before building the extras.
					MemberDataBean.ListData bean = list.get(position);
					// For example, nprice "20" gives needpay "20" followed by the yuan string
					// resource.
					mNeedPay = bean.nprice + getString(R.string.yuan);
					mExplain = bean.cexplain;
					mXuh = bean.nxuh;
					mPrice = bean.nprice;
					mBundle = new Bundle();
					// Besides the amount, explanation and title, the Bundle carries fixed action
					// and field names (buyAct, weixinAct, aliAct, priceAct, vipXuhAct) alongside
					// the price and nxuh values.
					mBundle.putString("url", "https://m.lottery.example/coupon.php");
					mBundle.putString("needpay", mNeedPay);
					mBundle.putString("explain", mExplain);
					mBundle.putString("title",
							getString(R.string.coupon_pay));

					mBundle.putString("buyAct", "cou_vip_buy");
					mBundle.putString("weixinAct", "cou_vip_wx_pay");
					mBundle.putString("aliAct", "cou_vip_pay");
					mBundle.putString("priceAct", "nlist_price");
					mBundle.putString("price", mPrice);

					mBundle.putString("vipXuhAct", "nlist_xuh");
					mBundle.putString("vipXuh", mXuh);

					jumpActivity(mContext, MemberPayActivity.class, mBundle);
					jumpActAnimLeftRight();
				}
			});
			return convertView;
		}
	}

	/**
	 * The selected tab gets #222222 text and a visible background view, the other two get #999999
	 * and hidden ones. Each variant also shows the list and hides the error panel, which the
	 * offline branches in onClick then reverse.
	 */
	public void chageToValid() {
		mCouponValidTextView.setTextColor(Color.parseColor("#222222"));
		mCouponValidBgTextView.setVisibility(View.VISIBLE);
		mCouponUsedTextView.setTextColor(Color.parseColor("#999999"));
		mCouponUsedBgTextView.setVisibility(View.INVISIBLE);
		mCouponExpireTextView.setTextColor(Color.parseColor("#999999"));
		mCouponExpireBgTextView.setVisibility(View.INVISIBLE);
		mListView.setVisibility(View.VISIBLE);
		mNeterrorLLayout.setVisibility(View.GONE);
	}

	/**
	 * Same pattern as chageToValid, with the used tab selected.
	 */
	public void chageToUsed() {
		mCouponValidTextView.setTextColor(Color.parseColor("#999999"));
		mCouponValidBgTextView.setVisibility(View.INVISIBLE);
		mCouponUsedTextView.setTextColor(Color.parseColor("#222222"));
		mCouponUsedBgTextView.setVisibility(View.VISIBLE);
		mCouponExpireTextView.setTextColor(Color.parseColor("#999999"));
		mCouponExpireBgTextView.setVisibility(View.INVISIBLE);
		mListView.setVisibility(View.VISIBLE);
		mNeterrorLLayout.setVisibility(View.GONE);
	}

	/**
	 * Same pattern as chageToValid, with the expire tab selected.
	 */
	public void chageToExpire() {
		mCouponValidTextView.setTextColor(Color.parseColor("#999999"));
		mCouponValidBgTextView.setVisibility(View.INVISIBLE);
		mCouponUsedTextView.setTextColor(Color.parseColor("#999999"));
		mCouponUsedBgTextView.setVisibility(View.INVISIBLE);
		mCouponExpireTextView.setTextColor(Color.parseColor("#222222"));
		mCouponExpireBgTextView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.VISIBLE);
		mNeterrorLLayout.setVisibility(View.GONE);
	}

	/**
	 * http头部菜单请求
	 */
	public void httpUtilsPostToGetTopMenu() {
		// A missing key yields null, which the string concatenation below turns into the text
		// null.
		mSharedPreferences = SPUtil.getSharedPreferences(mContext,
				"memberInfo", Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		// Current time in milliseconds, sent as times and also part of the signed string.
		times = String.valueOf(System.currentTimeMillis());

		// Concatenated with no separators in a fixed order; for example, nxuh "12" and cid "5"
		// give a string starting "125", then times, devkey and token_key. devkey and token_key are
		// only signed, never sent.
		String signStr = nxuh + cid + times + devkey + token_key;

		sign = Md5Util.encode(signStr);

		LoggerUtils
				.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

		try {
			JSONObject param = new JSONObject();
			param.put("act", "rmenu");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "GetTopMenu_param：" + param.toString());

			RequestParams params = new RequestParams();
			// The JSON is sent as a UTF-8 body entity rather than as form fields.
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();

			// xUtils invokes these callbacks on the UI thread, which lets them touch views and
			// toasts directly.
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/main.php", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
							try {
								Gson gson = new Gson();
								MainDataBean bean = gson.fromJson(result,
										MainDataBean.class);
								// 解析json数据
								int errcode = bean.errcode;
								String errmsg = bean.errmsg;

								// errcode 0 means success; errmsg is toasted in both branches.
								if (errcode == 0) {
									// 请求数据成功
									ToastUtil.getInstance(mContext).show(errmsg);

									// Replacing the list here keeps onClickPullDownMenu positions
									// aligned with the items given to the menu.
									mTopMenuList = bean.menu_data;
									mRightMenu.setData(mTopMenuList);
								} else {
									// 请求数据失败
									ToastUtil.getInstance(mContext).show(errmsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// Reached on malformed JSON, or when Gson returns null for an
								// empty body and reading errcode throws.
								ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
						}
					});
		} catch (Exception e) {
			// Covers building the JSON and the entity; if either throws, nothing is sent.
			e.printStackTrace();
		}
	}

	public void httpUtilsPostToGetCoupon(final String type) {
		// Shown before any work; each exit path below (success, failure, outer catch) dismisses
		// it.
		showLoadingDialog(true, getString(R.string.loading));
		mSharedPreferences = SPUtil.getSharedPreferences(mContext,
				"memberInfo", Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());

		String signStr = nxuh + cid + times + devkey + token_key;

		sign = Md5Util.encode(signStr);

		Log.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

		try {
			JSONObject param = new JSONObject();
			param.put("act", "list");
			// type is valid, used or expire as passed by callers; the other fields and the signing
			// match the top-menu request.
			param.put("type", type);
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "Getcoupon_param:" + param.toString());

			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();

			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery.example/coupon.php", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dismissLoadingDialog();
							String result = responseInfo.result;
							LoggerUtils.d(TAG, "Getcoupon_result：" + result);
							try {
								Gson gson = new Gson();
								MemberDataBean bean = gson.fromJson(result,
										MemberDataBean.class);
								// 解析json数据
								int errcode = bean.errcode;
								String errmsg = bean.errmsg;

								if (errcode == 0) {
									// 请求数据成功
									ToastUtil.getInstance(mContext).show(errmsg);
									// The new adapter captures this tab's type, and the response
									// list replaces couponList.
									couponList = bean.list_data;
									mDataAdapter = new CouponDataAdapter(
											mContext, couponList, type);
									mListView.setAdapter(mDataAdapter);
								} else {
									// 请求数据失败
									ToastUtil.getInstance(mContext).show(errmsg);
									// A server error clears the list rather than leaving the
									// previous tab's coupons visible.
									mListView.setAdapter(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A parse failure also clears the list, with no toast.
								mListView.setAdapter(null);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A network failure only dismisses and toasts, so the previously
							// installed adapter stays on screen.
							dismissLoadingDialog();
							ToastUtil.getInstance(mContext).show(
									R.string.net_error);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	public void showLoadingDialog(boolean cancel, String title) {
		// Created once and reused: cancel and title from the first call stick, and later calls
		// only show it again.
		if (loadingDialog == null) {
			loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
		}
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		// Does nothing when no dialog was ever created.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void closeQuietly(InputStream in) {
		// Null is accepted because the finally block in getView closes streams that may never have
		// been opened.
		if (in == null) {
			return;
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the right-to-left animation and reports the key as handled; any other
		// key returns false without calling super.
		boolean result = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			jumpActAnimRightLeft();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
