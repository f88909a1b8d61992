/*
 * Shows a member help list fetched from the server, plus a top-right drop-down menu filled by a
 * second request. Both requests read the stored login identifiers and stamp the current time. They
 * sign these with an MD5 of their concatenation and POST a JSON body, and the replies, parsed with
 * Gson, drive the list, the menu and toasts. initView starts the menu request; initData checks
 * connectivity and either starts the help request or shows a tappable error panel that retries.
 * Tapping a help row opens a web view with that row's title and url.
 */
package net.dalrinia.wcdb.ui.activitys.member;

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
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MemberHelpActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener{

	private static final String TAG = "MemberHelpActivity";

	@BindView(R.id.menber_help_head_action_bar_left_image_view)ImageView mBackArrowImageView;
	@BindView(R.id.menber_help_head_action_bar_right_pull_down_menu)PullDownMenuTop mRightMenu;

	@BindView(R.id.member_help_lv)ListView mListView;
	@BindView(R.id.member_help_neterror_ll)LinearLayout mNeterrorLLayout;
	private HelpAdapter mHelpAdapter;
	/**
	 * Replaced wholesale by the help response's list. It starts empty, so no rows show before the
	 * reply arrives.
	 */
	private List<MemberDataBean.MemberHelpData> list = new ArrayList<MemberDataBean.MemberHelpData>();

	// 登录标识: 用户id,设备id,时间戳,校验字符串,token
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Login identifiers and the request signature. Each request reloads and overwrites them, so
	 * they hold the values of the latest request.
	 */
	private String cid;
	private String devkey;
	private String nxuh;
	private String sign;
	private String times;
	private String token_key;

	// 携带数据跳转Activity
	private Bundle mBundle;

	private CustomLoadingDialog loadingDialog;


	/**
	 * Menu entries indexed by drop-down position; replaced when the menu response succeeds.
	 */
	private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause so analytics records
		// time spent on this screen.
		MobclickAgent.onPageStart("MemberHelp");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemberHelp");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {

		// The menu request runs without a connectivity check or loading dialog, and a failure only
		// shows a network toast.
		httpUtilsPostToGetTopMenu();
		mListView.setVisibility(View.VISIBLE);
		mNeterrorLLayout.setVisibility(View.GONE);

	}

	@Override
	protected void initData() {
		// 判断是否联网
		if (NetUtil.isConnected(mContext)) {
			// HttpUtils上传下载
			httpUtilsPostToHelp();
		} else {
			// Offline: hide the list and offer the error panel as a retry button.
			mListView.setVisibility(View.GONE);
			mNeterrorLLayout.setVisibility(View.VISIBLE);
			mNeterrorLLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 判断是否联网
					if (NetUtil.isConnected(mContext)) {
						// Restores the list state before retrying, so the panel disappears even if
						// the request later fails.
						mListView.setVisibility(View.VISIBLE);
						mNeterrorLLayout.setVisibility(View.GONE);

						// HttpUtils上传下载
						httpUtilsPostToHelp();
					} else {
						ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
					}
				}
			});
		}


	}

	@Override
	protected void initListener() {
		// The activity itself is the click listener, so back arrow clicks go to onClick below.
		mBackArrowImageView.setOnClickListener(this);
		mRightMenu.setOnClickPullDownMenuListener(this);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_member_help);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menber_help_head_action_bar_left_image_view:
			finish();
			// Runs the close animation after finish. The back key handler repeats this pair, so
			// both exits look the same.
			jumpActAnimRightLeft();
			break;
		default:
			break;
		}
	}
	@Override
	public void onClickPullDownMenu(int position) {
		// Position must be valid in mTopMenuList, which holds whatever the last successful menu
		// response supplied. The entry's cact value decides where the jump goes.
		AppActJumpLayout.Jump(mContext,
				mTopMenuList.get(position).cact);
	}

	// 获取帮助列表---httpUtils
	public void httpUtilsPostToHelp() {
		// 显示自定义加载对话框
		showLoadingDialog(true, getString(R.string.loading));

		// Identifiers come from the memberInfo preferences. A missing key yields null, which the
		// concatenation below turns into the text null.
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // times: 当前时间戳(毫秒)
		times = String.valueOf(System.currentTimeMillis());
		// sign:加密串：md5(nxuh+cid+times+devkey+tokenkey) //连接字符串后做md5加密
		String signStr = nxuh + cid +times+ devkey + token_key;
		// Example: nxuh 7, cid 2, times 1000, devkey k and token_key x concatenate to 721000kx,
		// and its MD5 is sent as sign. devkey and token_key appear only inside the hash, never in
		// the body.
		sign = Md5Util.encode(signStr);
		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times );
		try {
			JSONObject param = new JSONObject();
			param.put("act", "help");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "Help_param:" + param.toString());

			RequestParams params = new RequestParams();
			// The JSON object is sent as a UTF-8 string body, not as form fields.
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			// Asynchronous: this returns at once and the callbacks below run later. The loading
			// dialog stays up until one of them dismisses it.
			httpUtils.send(HttpRequest.HttpMethod.POST,
			"https://m.lottery-app.example/member.php", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							// 取消加载对话框
							dismissLoadingDialog();

							String result = responseInfo.result;
							LoggerUtils.d(TAG, "Help_result:" + result);
							try {
								Gson gson = new Gson();
								// Parse failures and any exception while applying the reply fall
								// to the catch below, which shows the interface error toast.
								MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
								int errcode = bean.errcode;
								String errmsg = bean.errmsg;
								// errcode 0 means success; any other value only shows the server's
								// errmsg.
								if (errcode == 0) {
									ToastUtil.getInstance(mContext).show(errmsg);


									// The field is replaced and a new adapter built each time,
									// rather than the old adapter being updated.
									list = bean.listdata;


									String token_new = bean.token_new;


									// 帮助
									mHelpAdapter = new HelpAdapter(list);
									mListView.setAdapter(mHelpAdapter);


									// 保存登录标识
									if(!token_new.isEmpty())
									{
										// Only this help reply stores a new token. The next signed
										// request reads token_key back from preferences, so it
										// signs with the new value.
										mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
										mEditor = mSharedPreferences.edit();
										mEditor.putString("token_key", token_new);
										mEditor.commit();
									}

								}else{
									ToastUtil.getInstance(mContext).show(errmsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
							}

						}

						//请求失败
						@Override
						public void onFailure(HttpException error, String msg) {

							// 取消加载对话框
							dismissLoadingDialog();
							// Transport failures dismiss the dialog and show the network toast,
							// and the list keeps its previous content.
							ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
						}
					});
		} catch (Exception e) {
			// Reached if building the JSON or the body fails before sending. Dismissing here keeps
			// the dialog from staying up with no request running.
			e.printStackTrace();
			// 取消加载对话框
			dismissLoadingDialog();
		}

	}
	// 顶部右侧菜单获取---httpUtils
	public void httpUtilsPostToGetTopMenu() {

		// Uses the same identifier loading and signing as the help request, with a fresh
		// timestamp, so each request carries its own signature.
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);

		// times: 当前时间戳(毫秒)
		times = String.valueOf(System.currentTimeMillis());
		// sign:加密串：md5(nxuh+cid+times+devkey+tokenkey) //连接字符串后做md5加密
		String signStr = nxuh + cid +times+ devkey + token_key;
		sign = Md5Util.encode(signStr);
		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " times: " + times );
		try {
			JSONObject param = new JSONObject();
			param.put("act", "rmenu");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "GetTopMenu_param："+param.toString());

			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://m.lottery-app.example/main.php", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							LoggerUtils.d(TAG, "GetTopMenu_result："+result);
							try {
								Gson gson = new Gson();
								MainDataBean bean = gson.fromJson(result, MainDataBean.class);
								int errcode = bean.errcode;
								String errmsg = bean.errmsg;
								if (errcode == 0) {
									ToastUtil.getInstance(mContext).show(errmsg);
									// 顶部菜单
									mTopMenuList = bean.menu_data;
									// Hands the new entries to the drop-down. Positions it reports
									// back index this same list.
									mRightMenu.setData(mTopMenuList);

								}else{
									ToastUtil.getInstance(mContext).show(errmsg);
								}
							} catch (Exception e) {
								e.printStackTrace();
								ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
							}

						}

						//请求失败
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
	 * Cached child views of one row, stored as the row view's tag so recycled rows skip the
	 * lookups.
	 */
	class ViewHolder {
		public TextView mHelpTitle;
		public LinearLayout mLLayout;
		public RelativeLayout mRLayout;
	}

	/**
	 * Adapter over a list supplied at construction; a null list counts as zero rows.
	 */
	class HelpAdapter extends BaseAdapter {

		private List<MemberDataBean.MemberHelpData> list;

		public HelpAdapter(List<MemberDataBean.MemberHelpData> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A null convertView means no row is being recycled, so one is inflated and its holder
			// attached. Otherwise the holder comes from the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_member_help_include, null);
				convertView.setTag(viewHolder);
				viewHolder.mRLayout      = convertView.findViewById(R.id.member_help_rl_include);
				viewHolder.mHelpTitle    = convertView.findViewById(R.id.member_help_title_tv_include);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Bean实例
			final MemberDataBean.MemberHelpData bean= list.get(position);

			viewHolder.mHelpTitle.setText(bean.title);
			// The listener is reset on every bind, so a recycled row opens its current item and
			// not the one it showed before.
			viewHolder.mRLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The shared mBundle field is replaced on each tap and carries title and url
					// to the web view activity.
					mBundle = new Bundle();
					mBundle.putString("title", bean.title);
					mBundle.putString("url", bean.url);
					jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
					jumpActAnimLeftRight();
				}
			});

			return convertView;
		}

	}


	// 显示自定义加载对话框
	public void showLoadingDialog(boolean cancel, String title) {

		// Only the first call builds the dialog, so later calls do not apply their cancel flag and
		// title; every call shows it again.
		if (loadingDialog == null) {
			loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
		}

		loadingDialog.show();

	}

	// 取消自定义加载对话框
	public void dismissLoadingDialog() {

		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled and reported as consumed; every other key returns false
		// here.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			jumpActAnimRightLeft();
			ret = true;
			break;
		}
		return ret;
	}

}
