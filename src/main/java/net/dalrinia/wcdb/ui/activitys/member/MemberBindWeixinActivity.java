/*
 * Shows whether the signed-in member's account is linked to WEIXIN, and lets them link or unlink
 * it. Each server call reads nxuh, cid, devkey and token_key from the "memberInfo" preferences and
 * signs them with the current time. It then POSTs a JSON body carrying an act name: "rmenu" fills
 * the right-hand menu and "wx_get" fills the link state. Linking first fetches the WEIXIN profile
 * through UMShareAPI, whose result reaches UMAuthListener via onActivityResult, and then posts
 * "wx_bind". Both "wx_bind" and "wx_cancel" re-run "wx_get" to refresh the screen, and all
 * requests share the credential fields and one loading dialog.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 绑定微信
 *
 */
public class MemberBindWeixinActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener {
	private static final String TAG = "MemberBindWeixinAct";

	@BindView(R.id.member_personal_bind_weixin_head_action_bar_left_image_view) ImageView mBackArrowImageView;
	@BindView(R.id.member_personal_bind_weixin_head_action_bar_right_pull_down_menu) PullDownMenuTop mRightMenu;
	@BindView(R.id.member_personal_bind_weixin_ll) LinearLayout mBindWeixinLLayout;
	@BindView(R.id.member_personal_cancelbind_weixin_ll) LinearLayout mCancelbindWeixinLLayout;
	@BindView(R.id.member_personal_bind_weixin_btn) Button mBindWeixinButton;
	@BindView(R.id.member_personal_bind_weixin_icon_iv) ImageView mBindWeixinIconImageView;
	@BindView(R.id.member_personal_bind_weixin_name_tv) TextView mBindWeixinNameTextView;
	@BindView(R.id.member_personal_cancelbind_weixin_btn) Button mCancelbindWeixinButton;

	private Bundle mBundle;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Starts empty and is replaced by the server's menu_data after a successful rmenu reply;
	 * onClickPullDownMenu indexes into it.
	 */
	private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();
	/**
	 * Created on the first showLoadingDialog call and reused afterwards, so the cancel flag and
	 * title from that first call stay in effect.
	 */
	private CustomLoadingDialog loadingDialog;

	/**
	 * Shared by every request method: the first six are overwritten before each POST, and the last
	 * four hold the link data from the latest successful wx_get reply.
	 */
	private String nxuh,cid,devkey,token_key,times,sign,copenid,cunionid,cwx_icon,cwx_nick;
	private BitmapUtils mBitmapUtils;
	private UMShareAPI mShareAPI;

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageEnd in onPause, so each visit is recorded as a
		// matching start and end.
		MobclickAgent.onPageStart("MemberBindWeixin");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MemberBindWeixin");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		// Both this request and the wx_get request in initData are asynchronous, so either reply
		// may arrive first.
		httpUtilsPostToGetTopMenu();//获取右边二级菜单

		mBitmapUtils = new BitmapUtils(mContext);
		mShareAPI = UMShareAPI.get(getApplicationContext());
	}

	@Override
	protected void initData() {
		httpUtilsPostToGetWeixin();//获取微信的信息
	}

	@Override
	protected void initListener() {
		// The back arrow and both buttons go to onClick below; menu item taps go to
		// onClickPullDownMenu instead.
		mBackArrowImageView.setOnClickListener(this);
		mRightMenu.setOnClickPullDownMenuListener(this);
		mBindWeixinButton.setOnClickListener(this);
		mCancelbindWeixinButton.setOnClickListener(this);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_member_personal_weixin);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.member_personal_bind_weixin_head_action_bar_left_image_view://左返回键
					// Same finish-then-animation order as the hardware back key in onKeyDown.
					finish();
					jumpActAnimRightLeft();
				break;
			case R.id.member_personal_bind_weixin_btn:
				weixinBind();
				break;
			case R.id.member_personal_cancelbind_weixin_btn:
				// Unlinking posts wx_cancel at once, with no confirmation step.
				httpUtilsPostToCancelBindWeixin();
				break;
		}
	}

	@Override
	public void onClickPullDownMenu(int position) {
		// position must be a valid index into mTopMenuList, which is the same list last handed to
		// mRightMenu.setData.
		AppActJumpLayout.Jump(mContext , mTopMenuList.get(position).cact);
	}


	//获取二级菜单
	public void httpUtilsPostToGetTopMenu() {

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		// times is in milliseconds. The signature input is the plain concatenation nxuh + cid +
		// times + devkey + token_key. For example, nxuh "7", cid "3", times "1000", devkey "k" and
		// token_key "t" give "731000kt" before hashing. A missing preference is read as null and
		// joins the string as the text "null". devkey and token_key go into sign only and are
		// never put in the body.
		times = String.valueOf(System.currentTimeMillis());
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

			final RequestParams params = new RequestParams();
			// The body is the raw JSON text encoded as UTF-8, not form fields.
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery-app.example/main.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result = responseInfo.result;
					LoggerUtils.d(TAG, "GetTopMenu_result：" + result);

					try {
						Gson gson = new Gson();
						MainDataBean bean = gson.fromJson(result, MainDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if(errcode == 0){
							// The success branch also toasts errmsg, so the server's message is
							// shown on both outcomes.
							ToastUtil.getInstance(mContext).show(errmsg);

							// The reply's list replaces the field outright, so the field stays the
							// same object the menu was given.
							mTopMenuList = bean.menu_data;
							mRightMenu.setData(mTopMenuList);//设置右边二级菜单数据

						}else{
							ToastUtil.getInstance(mContext).show(errmsg);
						}

					} catch (Exception e) {//解析异常
						// Any parse failure lands here, including an empty body, for which Gson
						// returns null and reading errcode then throws.
						e.printStackTrace();
						ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {//网络连接异常
					ToastUtil.getInstance(mContext).show(getString(R.string.net_error));

				}
			});
		} catch (Exception e) {//接口异常
			e.printStackTrace();
		}
	}


	//获取微信的信息
	public void httpUtilsPostToGetWeixin() {

		// The dialog stays up until one of the callbacks or the outer catch dismisses it.
		showLoadingDialog(true, getString(R.string.loading));

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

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
			param.put("act", "wx_get");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "param:" + param.toString());

			final RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery-app.example/member.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Dismissed before parsing, so no branch below leaves the dialog showing.
					dismissLoadingDialog();

					String result = responseInfo.result;
					LoggerUtils.d(TAG, "GetWeixin_result：" + result);

					try {
						Gson gson = new Gson();
						MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if (errcode == 0) {
							ToastUtil.getInstance(mContext).show(errmsg);

							copenid = bean.user_data.copenid;
							cunionid = bean.user_data.cunionid;
							cwx_icon = bean.user_data.cwx_icon;
							cwx_nick = bean.user_data.cwx_nick;
							// Either id being empty counts as unlinked and shows the bind layout.
							// A null id throws here instead and is reported through the catch as
							// an interface error, leaving both layouts as they were.
							if (copenid.isEmpty()||cunionid.isEmpty()){
								mBindWeixinLLayout.setVisibility(View.VISIBLE);
								mCancelbindWeixinLLayout.setVisibility(View.GONE);

							} else {
								mBindWeixinLLayout.setVisibility(View.GONE);
								mCancelbindWeixinLLayout.setVisibility(View.VISIBLE);

								mBindWeixinIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
								// The default icon shows until BitmapUtils finishes loading
								// cwx_icon into the same view.
								mBindWeixinIconImageView.setImageResource(R.mipmap.member_default_icon);
								String uri = cwx_icon;
								mBitmapUtils.display(mBindWeixinIconImageView, uri);
								mBindWeixinNameTextView.setText(cwx_nick);
							}

						} else {
							ToastUtil.getInstance(mContext).show(errmsg);
						}

					} catch (Exception e) {//解析异常
						ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {//网络连接异常
					dismissLoadingDialog();
					ToastUtil.getInstance(mContext).show(R.string.net_error);
				}
			});
		} catch (Exception e) {//接口异常
			e.printStackTrace();
			dismissLoadingDialog();
			ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
		}
	}

	//微信绑定
	public void httpUtilsPostToBindWeixin(Map<String, String> data) {

		showLoadingDialog(true, getString(R.string.loading));

		// Keys are those of the profile map delivered to UMAuthListener.onComplete. An absent key
		// yields null, and org.json's put drops a null value, so that field is simply left out of
		// the body.
		String openid = data.get("openid");
		String unionid = data.get("unionid");
		String name = data.get("name");
		String iconurl = data.get("iconurl");

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		String signStr = nxuh + cid + times + devkey + token_key;
		sign = Md5Util.encode(signStr);
		LoggerUtils.d(TAG, "data：" + "openid：" + openid + "unionid：" + unionid + "name：" + name + "iconurl：" + iconurl
				+ "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

		try {
			JSONObject param = new JSONObject();
			param.put("act", "wx_bind");
			param.put("openid", openid);
			param.put("unionid", unionid);
			param.put("wxname", name);
			param.put("wxicon", iconurl);
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "param:" + param.toString());

			final RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery-app.example/member.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();

					String result = responseInfo.result;
					LoggerUtils.d(TAG, "BindWeixin_result：" + result);

					try {
						Gson gson = new Gson();
						MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if(errcode == 0){
							ToastUtil.getInstance(mContext).show(errmsg);

							// Re-fetching shows the new link state; this call opens the loading
							// dialog again right after it was dismissed above.
							httpUtilsPostToGetWeixin();//获取微信的信息

						}else{
							ToastUtil.getInstance(mContext).show(errmsg);
						}

					} catch (Exception e) {//解析异常
						e.printStackTrace();
						ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
						// Even an unreadable reply triggers a re-fetch, so the screen shows the
						// server's current state whatever this reply contained.
						httpUtilsPostToGetWeixin();//获取微信的信息
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {//网络连接异常
					dismissLoadingDialog();
					// There is no re-fetch on network failure, so the view keeps its previous
					// state.
					ToastUtil.getInstance(mContext).show(R.string.net_error);
				}
			});
		} catch (Exception e) {//接口异常
			// This catch covers building the JSON and the entity; it only hides the dialog and
			// shows no toast, unlike the wx_get method.
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	//微信解绑定
	public void httpUtilsPostToCancelBindWeixin() {

		showLoadingDialog(true, getString(R.string.loading));

		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", MODE_PRIVATE);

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
			param.put("act", "wx_cancel");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			LoggerUtils.d(TAG, "param:" + param.toString());

			final RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
			params.setBodyEntity(sEntity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.lottery-app.example/member.php", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissLoadingDialog();

					String result = responseInfo.result;
					LoggerUtils.d(TAG, "CancelBindWeixin_result：" + result);

					try {
						Gson gson = new Gson();
						MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
						int errcode = bean.errcode;
						String errmsg = bean.errmsg;

						if(errcode == 0){
							ToastUtil.getInstance(mContext).show(errmsg);

							// Same refresh pattern as wx_bind: a successful unlink switches the
							// view back to the bind layout through wx_get.
							httpUtilsPostToGetWeixin();//获取微信的信息

						}else{
							ToastUtil.getInstance(mContext).show(errmsg);
						}

					} catch (Exception e) {//解析异常
						e.printStackTrace();
						ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
						httpUtilsPostToGetWeixin();//获取微信的信息
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {//网络连接异常
					dismissLoadingDialog();
					ToastUtil.getInstance(mContext).show(R.string.net_error);
				}
			});
		} catch (Exception e) {//接口异常
			e.printStackTrace();
			dismissLoadingDialog();
		}
	}

	//微信绑定
	public void weixinBind() {
		// Opens the WEIXIN authorisation flow. The outcome arrives later on UMAuthListener, and
		// only onComplete goes on to the bind request.
		mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, UMAuthListener);
	}

	/**
	 * The field shares its type's name; weixinBind passes this instance to getPlatformInfo.
	 */
	private UMAuthListener UMAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

			LoggerUtils.d(TAG,String.valueOf(data));
			// The whole profile map is passed on; httpUtilsPostToBindWeixin picks openid, unionid,
			// name and iconurl from it.
			httpUtilsPostToBindWeixin(data);//微信绑定

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			// Auth errors and cancellation use plain Toasts rather than ToastUtil, and they make
			// no server call.
			Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();

		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets UMShareAPI finish the WEIXIN auth started in weixinBind and
		// call UMAuthListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}


	//创建自定义加载对话框
	public void showLoadingDialog(boolean cancel, String title) {
		if (loadingDialog == null) {
			loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
		}
		// Overlapping requests share this one dialog, so the first reply to call
		// dismissLoadingDialog hides it even while other requests are still running.
		loadingDialog.show();
	}


	//隐藏对话框
	public void dismissLoadingDialog() {
		// The null check covers a dismiss that happens before any show.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled like the back arrow and consumed by returning true; other keys
		// return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			jumpActAnimRightLeft();
			return true;
		}
		return false;
	}

}
