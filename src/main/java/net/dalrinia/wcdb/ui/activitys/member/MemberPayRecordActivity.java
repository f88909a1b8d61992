/*
 * Shows a member's purchase records in a list, with a top-right menu of links and a detail view
 * per record. Initialization requests the menu and, only when the network is up, the record list;
 * tapping a row requests that record's details and opens them as HTML in a web view. Each of the
 * three requests rereads credentials from the "memberInfo" preferences, signs them with the
 * current time, and posts a JSON body. Success callbacks replace the shared fields mTopMenuList,
 * payrecordList and mPayRecordAdapter. A network-error panel swaps places with the list and
 * retries when tapped.
 */
package net.dalrinia.wcdb.ui.activitys.member;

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
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * <p>描述：账户——消费记录界面
 */

public class MemberPayRecordActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
	/**
	 * Log tag used by every LoggerUtils call in this class.
	 */
	private static final String TAG = "MemberPayRecordAct";
	/**
	 * Reassigned by each request method, which rereads the "memberInfo" preferences each time.
	 */
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Overwritten at the start of every request; times is the current epoch milliseconds as
	 * decimal text, and sign is derived from all five others.
	 */
	private String nxuh, cid, devkey, token_key, times, sign;
	/**
	 * Rebuilt for each detail response before it starts the web view activity.
	 */
	private Bundle mBundle;
	/**
	 * Starts empty and is replaced by the menu response; onClickPullDownMenu indexes into it, so
	 * it must match what mRightMenu shows.
	 */
	private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

	@BindView(R.id.member_payrecord_head_action_bar_left_image_view)
	ImageView mBackArrowImageView;
	@BindView(R.id.member_payrecord_head_action_bar_right_pull_down_menu)
	PullDownMenuTop mRightMenu;
	@BindView(R.id.find_payrecord_lv)
	ListView mListView;
	/**
	 * Replaced by each successful list response; the adapter built from it keeps its own
	 * reference.
	 */
	private List<MemberDataBean.ListData> payrecordList = new ArrayList<>();
	/**
	 * A new adapter is created for every successful list load rather than updating the old one.
	 */
	private PayRecordAdapter mPayRecordAdapter;
	@BindView(R.id.find_payrecord_neterror_ll)
	LinearLayout mNeterrorLLayout;

	/**
	 * Created on the first showLoadingDialog call and reused after that.
	 */
	private CustomLoadingDialog loadingDialog;

	/**
	 * Starts page and duration analytics; onPause ends both, so the two must stay paired.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MemberPayRecord"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemberPayRecord");
		MobclickAgent.onPause(this);
	}

	/**
	 * Only starts the menu request; unlike initData it does not check connectivity, so offline it
	 * ends in the onFailure toast.
	 */
	@Override
	protected void initView() {
		httpUtilsPostToGetTopMenu();
	}


	@Override
	protected void initData() {
		// Restores the list state first, because the error panel's retry after a parse failure
		// calls initData again.
		mListView.setVisibility(View.VISIBLE);
		mNeterrorLLayout.setVisibility(View.GONE);
		if (NetUtil.isConnected(mContext)){
			httpUtilsPostToGetPayrecord();
		}else {
			mListView.setVisibility(View.GONE);
			mNeterrorLLayout.setVisibility(View.VISIBLE);
			// Retry listener: rechecks connectivity on each tap and only swaps back to the list
			// and reloads once the network is up.
			mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetUtil.isConnected(mContext)) {
						mListView.setVisibility(View.VISIBLE);
						mNeterrorLLayout.setVisibility(View.GONE);
						httpUtilsPostToGetPayrecord();
					} else {
						ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
					}
				}
			});
		}
	}

	@Override
	protected void initListener() {
		// Back-arrow clicks arrive in onClick below; menu picks arrive in onClickPullDownMenu.
		mBackArrowImageView.setOnClickListener(this);
		mRightMenu.setOnClickPullDownMenuListener(this);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_member_payrecord);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled; any other id falls through with no effect.
		switch (v.getId()) {
			case R.id.member_payrecord_head_action_bar_left_image_view://返回
				finish();
				// The transition animation is set right after finish so the closing screen uses
				// it.
				jumpActAnimRightLeft();
				break;
		}
	}

	@Override
	public void onClickPullDownMenu(int position) {//右上角的菜单选项
		// The position refers to mTopMenuList, so a pick is only meaningful after the menu
		// response has filled it; the entry's cact decides where AppActJumpLayout goes.
		AppActJumpLayout.Jump(mContext,mTopMenuList.get(position).cact);
	}

	/**
	 * 请求获取菜单信息
	 */
	public void httpUtilsPostToGetTopMenu() {
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo",Context.MODE_PRIVATE);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		// The signature is MD5 over nxuh, cid, times, devkey and token_key in that order; with
		// nxuh "12", cid "7", times "1000", devkey "d" and token_key "t" it hashes "1271000dt".
		// devkey and token_key go into the hash but are not sent, and a missing preference is
		// null, which concatenates as the text "null".
		String signStr = nxuh + cid + times + devkey + token_key;
		sign = Md5Util.encode(signStr);
		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
		// The parameters are sent as one JSON string in a UTF-8 body, not as form fields.
		try {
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
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/main.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "GetTopMenu_result：" + result);
					try {
						Gson gson = new Gson();
						// Malformed JSON, or an empty body that yields a null bean, throws here
						// and is caught below as an interface error.
						MainDataBean bean = gson.fromJson(result, MainDataBean.class);

						int errcode = bean.errcode;
						String errmsg = bean.errmsg;
						// errcode 0 means success; errmsg is shown as a toast in both branches.
						if (errcode == 0) {
							ToastUtil.getInstance(mContext).show(errmsg);

							// The same list goes to the menu widget so a picked position matches
							// the entry used in onClickPullDownMenu.
							mTopMenuList = bean.menu_data;
							mRightMenu.setData(mTopMenuList);

						} else {
							ToastUtil.getInstance(mContext).show(errmsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// On a parse failure the menu keeps its previous entries.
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
	 * 发送请求获取消费记录
	 */
	public void httpUtilsPostToGetPayrecord() {
		// The dialog is shown before the request; onSuccess, onFailure and the outer catch each
		// dismiss it.
		showLoadingDialog(true, getString(R.string.loading));
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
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
			// Signed exactly like the menu request, but with act "order_list" and the member
			// endpoint.
			param.put("act", "order_list");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "GetPayrecord_param:" + param.toString());
			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/member.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "GetPayrecord_result：" + result);
					try {
						Gson gson = new Gson();
						MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);

						int errcode = bean.errcode;
						String errmsg = bean.errmsg;
						if (errcode == 0) {
							ToastUtil.getInstance(mContext).show(errmsg);

							// A null list_data still gives an empty list, because the adapter's
							// getCount returns 0 for null.
							payrecordList = bean.list_data;
							mPayRecordAdapter = new PayRecordAdapter(mContext, payrecordList);
							mListView.setAdapter(mPayRecordAdapter);
						} else {
							ToastUtil.getInstance(mContext).show(errmsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.getInstance(mContext).show(R.string.interface_error);
						// A parse failure swaps the list for the error panel; tapping it reruns
						// initData, which rechecks the network before loading again.
						mListView.setVisibility(View.GONE);
						mNeterrorLLayout.setVisibility(View.VISIBLE);
						mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								initData();
							}
						});
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoadingDialog();
					// A transport failure only shows a toast; the list keeps whatever it showed
					// before.
					ToastUtil.getInstance(mContext).show(R.string.net_error);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	/**
	 * 发送请求获取详情
	 */
	public void httpUtilsPostToPayrecordInfo(final String xuh) {
		showLoadingDialog(true, getString(R.string.loading));
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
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
			// The record's own number goes in as xuh, next to the same signed credentials the
			// other requests send.
			param.put("act", "order_view");
			param.put("xuh", xuh);
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "PayrecordInfo_param:" + param.toString());
			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.lottery-app.example/member.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "PayrecordInfo_result：" + result);

					// The response is not parsed: the raw body is handed to the web view as its
					// HTML, together with the endpoint URL and the title.
					mBundle = new Bundle();
					mBundle.putString("url", "https://m.lottery-app.example/member.php");
					mBundle.putString("htmlDate", result);
					mBundle.putString("title",getString(R.string.pay_record));
					jumpActivity(mContext, HtmlDataWebviewActivity.class,mBundle);
					jumpActAnimLeftRight();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					dismissLoadingDialog();
					ToastUtil.getInstance(mContext).show(R.string.net_error);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	public void showLoadingDialog(boolean cancel, String title) {
		if (loadingDialog == null) {
			// cancel and title only take effect when the dialog is first created; later calls
			// reuse it as built.
			loadingDialog = new CustomLoadingDialog(mContext, cancel,title);
		}
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		// Does nothing if the dialog was never created.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen with the same animation as the back arrow; other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//点击物理返回键，结束Activity
			finish();
			jumpActAnimRightLeft();
			return true;
		}
		return false;
	}

	/**
	 * 账户-消费记录listview适配器
	 */
	class PayRecordAdapter extends BaseAdapter {
		/**
		 * Holds the record list by reference, so rows reflect whatever list was passed in when the
		 * adapter was built.
		 */
		private Context mContext;
		private LayoutInflater mInflater;
		private List<MemberDataBean.ListData> list;

		public PayRecordAdapter(Context mContext, List<MemberDataBean.ListData> list) {
			this.mContext = mContext;
			this.mInflater = LayoutInflater.from(mContext);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows zero rows instead of throwing.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The item id is just the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then recycled; the holder stored in the tag spares
			// findViewById on reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_member_payrecord_include, null);
				convertView.setTag(holder);

				holder.mLLayout = convertView.findViewById(R.id.member_payrecord_ll_include);
				holder.index = convertView.findViewById(R.id.member_payrecord_index_tv_include);
				holder.title = convertView.findViewById(R.id.member_payrecord_title_tv_include);
				holder.time = convertView.findViewById(R.id.member_payrecord_time_tv_include);
				holder.price = convertView.findViewById(R.id.member_payrecord_price_tv_include);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MemberDataBean.ListData bean = list.get(position);
			// nindex is shown as text, and the price gets the 元 suffix, so an nprice of 12 shows
			// as "12元".
			holder.index.setText(String.valueOf(bean.nindex));
			holder.time.setText(bean.cpay);
			holder.price.setText(bean.nprice + "元");
			holder.title.setText(bean.ctitle);

			// The listener is set on every bind because a recycled row may now show a different
			// position; the captured position selects the record whose nxuh is sent as the
			// detail's xuh.
			holder.mLLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MemberDataBean.ListData bean = list.get(position);

					httpUtilsPostToPayrecordInfo(bean.nxuh);
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches the five views of one row; the adapter keeps it in the row's tag.
	 */
	class ViewHolder {
		public LinearLayout mLLayout;
		public TextView index;
		public TextView title;
		public TextView time;
		public TextView price;
	}

}
