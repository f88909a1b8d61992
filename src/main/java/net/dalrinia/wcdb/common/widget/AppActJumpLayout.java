/*
 * Routes a string action code to an app screen, either by starting an Activity directly, by
 * writing a tab index and screen state to shared preferences before starting MainActivity, or by
 * first making a signed POST request and opening a web screen from its response. Jump is the entry
 * point; it stores the Context in a static field that the three HTTP methods and their
 * asynchronous callbacks read later, so those methods depend on Jump having been called first. All
 * state is static and shared across calls: the current Context, the Bundle being built and the
 * signing values. The two jumpActivity overloads build and start each Intent.
 */
package net.dalrinia.wcdb.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.ui.activitys.demand.DemandMyDemandActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRankActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandRecommendActivity;
import net.dalrinia.wcdb.ui.activitys.demand.DemandSelectionActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindActivitiesActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCaibanActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCountActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindNewsActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindSuoshuiActivity;
import net.dalrinia.wcdb.ui.activitys.huagui.activity.LotteryActivity;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberAboutusActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberAdviceActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberCouponActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberDemandcoinActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberHelpActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberMessageActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberPersettingActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberSettingActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberSignActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WeixinShareWebviewActivity;
import net.dalrinia.wcdb.ui.activitys.webview.schemeWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 应用内部跳转界面函数。
 */
public class AppActJumpLayout {
	/**
	 * Log tag passed to LoggerUtils for the request parameters and raw server responses.
	 */
	private static final String TAG = "AppActJumpLayout";
	/**
	 * Set on every Jump call and read later by the HTTP methods and their callbacks, so a callback
	 * uses whatever Context the most recent Jump stored, not necessarily the one that started its
	 * request.
	 */
	private static Context mContext;
	/**
	 * Reused holders: each case reassigns them before use, so their value after one case carries
	 * no meaning for the next.
	 */
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor mEditor;
	/**
	 * Shared extras holder; each case and each success callback assigns a new Bundle before
	 * filling it, so keys from one screen do not carry over into another.
	 */
	private static Bundle mBundle;
	
	/**
	 * Request-signing inputs, overwritten by each HTTP method from the memberInfo preferences
	 * immediately before that method builds its request.
	 */
	private static String nxuh, cid, devkey, token_key, times, sign;
	
	/**
	 * 界面跳转函数
	 * @param mActivity android上下文application或activity
	 * @param act 参数，标识跳转到哪个界面或函数。
	 */
	public static void Jump(Context mActivity, String act) {
		// Stored first because the HTTP methods called from the cases below take no Context
		// argument and read this field instead.
		mContext = mActivity;
		// A String switch throws NullPointerException on a null act; a code that matches no case
		// does nothing.
		switch (act) {
		case "Main":
			/*
			 * 底部tab条跳转
			 */
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", 0);
			// The tab index reaches MainActivity only through the Transfer preferences, not
			// through the Intent: 0 for Main, 1 Find, 2 Demand, 3 TongJi, 4 Member.
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 0);
			// commit writes synchronously, so the index is already stored when startActivity runs
			// on the next lines.
			mEditor.commit();
			Intent intentmain = new Intent(mContext,
					MainActivity.class);
			mContext.startActivity(intentmain);
			break;
		case "Find":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", 0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 1);
			mEditor.commit();
			Intent intentfind = new Intent(mContext,
					MainActivity.class);
			mContext.startActivity(intentfind);
			break;
		case "Demand":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", 0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 2);
			mEditor.commit();
			Intent intentdemand = new Intent(mContext,
					MainActivity.class);
			mContext.startActivity(intentdemand);
			break;
		case "TongJi":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", 0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			Intent intenttongji = new Intent(mContext,
					MainActivity.class);
			mContext.startActivity(intenttongji);
			break;
		case "Member":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", 0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 4);
			mEditor.commit();
			Intent intentmember = new Intent(mContext,
					MainActivity.class);
			mContext.startActivity(intentmember);
			break;
			
		// Screens that need no extras go through jumpActivity, which adds NEW_TASK when mContext
		// is not an Activity.
		case "SuoShui":
			jumpActivity(mContext, FindSuoshuiActivity.class);
			break;
			
		/* 发现页面跳转 */
		case "Find_Bbs_Qxc":
			// Web pages open in BaseWebviewActivity, which receives the page address under "url"
			// and the localized header text under "title".
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-1.html");
			mBundle.putString("title",
					mContext.getString(R.string.bbs_qxc_tqcp));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
		case "Find_Bbs_Pl35":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-11.html");
			mBundle.putString("title",
					mContext.getString(R.string.bbs_pl35_tqcp));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
		case "Find_Huagui":
			jumpActivity(mContext, LotteryActivity.class);
			break;
			
		case "Find_Count":
			jumpActivity(mContext, FindCountActivity.class);
			break;
		case "Find_Count_Bbs":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-2.html");
			mBundle.putString("title",
					mContext.getString(R.string.bbs_count));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
		case "Find_Count_Caiban":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-3.html");
			mBundle.putString("title",
					mContext.getString(R.string.caiban_count));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
		case "Find_Count_News":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-4.html");
			mBundle.putString("title",
					mContext.getString(R.string.news_count));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
			
		case "Find_News":
			jumpActivity(mContext, FindNewsActivity.class);
			break;
		case "Find_Caiban":
			jumpActivity(mContext, FindCaibanActivity.class);
			break;
		case "Find_Code":
			jumpActivity(mContext, FindCodeActivity.class);
			break;
		case "Find_Dream":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-7.html");
			mBundle.putString("title",
					mContext.getString(R.string.dream_read));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
		case "Find_Software":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-8.html");
			mBundle.putString("title",
					mContext.getString(R.string.software_analyze));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
		case "Find_Shama":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-9.html");
			mBundle.putString("title",
					mContext.getString(R.string.shama_platform));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
		case "Find_Activities":
			jumpActivity(mContext, FindActivitiesActivity.class);
			break;
		case "Find_Tqsc":
			mBundle = new Bundle();
			mBundle.putString("url",
					"https://m.lottery.example/fx-10.html");
			mBundle.putString("title",
					mContext.getString(R.string.tq_shop));
			jumpActivity(mContext, BaseWebviewActivity.class,
					mBundle);
			break;
			
		/* 点播界面跳转 */
		case "Demand_AllMonth":
			/*
			 * 全年168
			 */
			httpUtilsPostToAllMonth();
			// The request above is asynchronous, so Jump returns here before any screen opens; the
			// success callback opens the page later.
			break;
		case "Demand_Rank":
			/*
			 * 排行
			 */
			mBundle = new Bundle();
			// The three Demand list screens each receive ncai as the string "0", the same value
			// httpUtilsPostToGetRule sends to the server.
			mBundle.putString("ncai", "0");
			jumpActivity(mContext, DemandRankActivity.class,mBundle);
			break;
		case "Demand_Selection":
			/*
			 * 选码分析
			 */
			mBundle = new Bundle();
			mBundle.putString("ncai", "0");
			jumpActivity(mContext, DemandSelectionActivity.class,mBundle);
			break;
		case "Demand_Recommend":
			/*
			 * 精彩推荐
			 */
			mBundle = new Bundle();
			mBundle.putString("ncai", "0");
			jumpActivity(mContext, DemandRecommendActivity.class,mBundle);
			break;
		case "Demand_Rule":
			/*
			 * 点播规则
			 */
			httpUtilsPostToGetRule();
			break;
		case "Demand_My":
			/*
			 * 我的点播
			 */
			jumpActivity(mContext, DemandMyDemandActivity.class);
			break;
			
		// Each TongJi_* case selects tab 3 as the TongJi case does and also writes a second
		// preferences file, tongjiinfo, naming the sub-view in now_act and its header in
		// tongji_title.
		case "TongJi_Tuijian":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			// A second editor on a different file; the Transfer commit above has already been
			// written, so the two files are committed separately.
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "tuijian");
			// The title is two resources joined with no separator: for TongJi_Ding2 it is
			// xianglong_qxc immediately followed by tongji_ding2.
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_qxc)
							+ mContext.getString(R.string.tongji_tuijian));
			mEditor.commit();
			Intent tongjiintent1 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(tongjiintent1);
			break;
		case "TongJi_Ding2":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "ding2");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_qxc)
							+ mContext.getString(R.string.tongji_ding2));
			mEditor.commit();
			Intent tongjiintent2 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(tongjiintent2);
			break;
		case "TongJi_Youshu":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "youshu");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_qxc)
							+ mContext.getString(R.string.tongji_youshu));
			mEditor.commit();
			Intent tongjiintent3 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(tongjiintent3);
			break;
		case "TongJi_Gailv":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "gailv");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_qxc)
							+ mContext.getString(R.string.tongji_gailv));
			mEditor.commit();
			Intent tongjiintent4 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(tongjiintent4);
			break;
		case "TongJi_Danshuang":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "danshuang");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_qxc)
							+ mContext.getString(R.string.tongji_danshuang_daxiao));
			mEditor.commit();
			Intent tongjiintent5 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(tongjiintent5);
			break;
			
		case "TongJi_Pl35_Tuijian":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			// The Pl35 variants differ from the cases above only by the "pl3" prefix on now_act
			// and by using xianglong_pl35 as the first half of the title.
			mEditor.putString("now_act", "pl3tuijian");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_pl35)
							+ mContext.getString(R.string.tongji_tuijian));
			mEditor.commit();
			Intent pl35intent1 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(pl35intent1);
			break;
		case "TongJi_Pl35_Ding2":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "pl3ding2");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_pl35)
							+ mContext.getString(R.string.tongji_ding2));
			mEditor.commit();
			Intent pl35intent2 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(pl35intent2);
			break;
		case "TongJi_Pl35_Youshu":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "pl3youshu");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_pl35)
							+ mContext.getString(R.string.tongji_youshu));
			mEditor.commit();
			Intent pl35intent3 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(pl35intent3);
			break;
		case "TongJi_Pl35_Gailv":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "pl3gailv");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_pl35)
							+ mContext.getString(R.string.tongji_gailv));
			mEditor.commit();
			Intent pl35intent4 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(pl35intent4);
			break;
		case "TongJi_Pl35_Danshuang":
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer",
					0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 3);
			mEditor.commit();
			mEditor = SPUtil.getSharedPreferences(mContext, "tongjiinfo",
					0).edit();
			mEditor.putString("now_act", "pl3danshuang");
			mEditor.putString("tongji_title",
					mContext.getString(R.string.xianglong_pl35)
							+ mContext.getString(R.string.tongji_danshuang_daxiao));
			mEditor.commit();
			Intent pl35intent5 = new Intent(mContext, MainActivity.class);
			mContext.startActivity(pl35intent5);
			break;
			
		case "Member_Personal":
			/*
			 * 我的个人中心
			 */
			jumpActivity(mContext, MemberPersettingActivity.class);
			break;
		case "Member_Become":
			/*
			 * 成为会员
			 */
			jumpActivity(mContext, MemberBecomeActivity.class);
			break;
		case "Member_Coupon":
			/*
			 * 我的优惠券
			 */
			jumpActivity(mContext, MemberCouponActivity.class);
			break;
		case "Member_Message":
			/*
			 * 我的公告消息
			 */
			jumpActivity(mContext, MemberMessageActivity.class);
			break;
		case "Member_Sign":
			jumpActivity(mContext, MemberSignActivity.class);
			break;
		case "Member_Help":
			/*
			 * 帮助中心
			 */
			jumpActivity(mContext, MemberHelpActivity.class);
			break;
		case "Member_Setting":
			/*
			 * 设置
			 */
			jumpActivity(mContext, MemberSettingActivity.class);
			break;
		case "Member_Advice":
			/*
			 * 意见反馈
			 */
			jumpActivity(mContext, MemberAdviceActivity.class);
			break;
		case "Member_Aboutus":
			/*
			 * 关于我们
			 */
			jumpActivity(mContext, MemberAboutusActivity.class);
			break;
		case "Member_Demandcoin":
			/*
			 * 我的点播币
			 */
			jumpActivity(mContext, MemberDemandcoinActivity.class);
			break;
			
		case "Member_ServiceQQ":
		// Both codes fall through to the same branch.
		case "custom_service":
			/* 客服QQ */
			String service_qq = SPUtil.getSharedPreferences(mContext, "memberInfo", 0).getString("service_qq", null);
			// When memberInfo holds no service_qq, the fixed default in the next line is used, so
			// the branch always builds a URL.
			if(service_qq == null) {
				service_qq = "123456789";
			}
			mBundle = new Bundle();
			// The number is appended as the uin query parameter of a chat-scheme URL, which is
			// handed to schemeWebviewActivity rather than BaseWebviewActivity.
			mBundle.putString("url", "mqqwpa://im/chat?chat_type=wpa&uin="+service_qq);
			mBundle.putString("title", mContext.getString(R.string.contact_service_qq));
			jumpActivity(mContext, schemeWebviewActivity.class, mBundle);
		break;
		case "Member_ServiceWeiXin":
			// "wxkf" is sent as the act of the member request; the page address to open comes from
			// the server response, not from this class.
			httpUtilsPostToWeixin("wxkf", mContext.getString(R.string.service_weixin));
			break;
		case "Member_ServicePhone":
			// Same fallback pattern as service_qq: a missing service_phone is replaced by the
			// fixed default.
			String sevice_phone = SPUtil.getSharedPreferences(mContext, "memberInfo", 0).getString("service_phone", null);
			if(sevice_phone == null) {
				sevice_phone = "4000000000";
			}
			// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
			// to the user.
			Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sevice_phone));
			// setFlags replaces any existing flags and sets NEW_TASK unconditionally, whatever
			// kind of Context mContext is.
			call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(call);
			break;
			
		case "Return_Main":
			/*
			 * 返回主界面
			 */
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", 0);
			mEditor = mSharedPreferences.edit();
			mEditor.putInt("jumpFragment", 0);
			mEditor.commit();
			Intent return_mainintent = new Intent(mContext, MainActivity.class);
			// CLEAR_TOP finishes the activities above an existing MainActivity in the task, and
			// the tab index 0 written above selects the first tab.
			return_mainintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(return_mainintent);
			break;
		// home_2 re-enters Jump with "Return_Main", so it behaves identically and only one copy of
		// that logic exists.
		case "home_2":
			/*
			 * 返回主界面
			 */
			Jump(mContext, "Return_Main");
			break;
		case "home":
			/*
			 * 返回点播页面
			 */
			mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", 0);
			mEditor = mSharedPreferences.edit();
			// Despite the code name, "home" selects tab 2, the same index as the Demand case, and
			// adds no CLEAR_TOP flag.
			mEditor.putInt("jumpFragment", 2);
			mEditor.commit();
			Intent homeintent = new Intent(mContext, MainActivity.class);
			mContext.startActivity(homeintent);
			break;
			
		// Accepted as a code but performs no action.
		case "Member_Invite":
			/*
			 * 邀请好友
			 */
			break;
			
		}
		
	}

	/**
	 * Intent跳转函数
	 * @param mActivity android上下文application或activity，Activity.this
	 * @param cls 目标界面的Activity类。
	 */
	public static void jumpActivity(Context mActivity, Class cls) {
		// Starts cls with no extras; NEW_TASK is added only when mActivity is not an Activity.
		Intent mIntent = new Intent(mActivity, cls);
		if (!(mActivity instanceof Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mActivity.startActivity(mIntent);
	}

	/**
	 * Intent跳转函数{@link #jumpActivity(Context, Class)}，跳转参数
	 * @param bundle 包含跳转的参数。如url页面，指定软件唯一标识key等
	 * @see Bundle
	 * @see #jumpActivity(Context, Class)
	 */
	public static void jumpActivity(Context mActivity, Class cls,
			Bundle bundle) {
		Intent mIntent = new Intent(mActivity, cls);
		// Extras are copied into the Intent, so the shared mBundle being reassigned by a later
		// call cannot change a screen already launched.
		mIntent.putExtras(bundle);
		if (!(mActivity instanceof Activity)) {
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mActivity.startActivity(mIntent);
	}
	
	
	
	// http接口
	public static void httpUtilsPostToAllMonth() {
		
		// All values are read fresh from memberInfo on each call, so a token_key rotated by
		// httpUtilsPostToWeixin takes effect on the next signed request.
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		// Current epoch milliseconds as a decimal string; the same value is sent as "times" and
		// mixed into the signature.
		times = String.valueOf(System.currentTimeMillis());
		// Concatenated with no separators in this fixed order: nxuh "a", cid "b", times "123",
		// devkey "d", token_key "t" give "ab123dt". A missing preference enters as the text
		// "null". devkey and token_key appear only in the signature and are never sent.
		sign = nxuh+cid+times+devkey+token_key;							// nxuh+cid+times+devkey+token_key
		sign = Md5Util.encode(sign);
		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: "+cid+" times: "+times);
		
		try {
			// JSONObject.put throws JSONException and the StringEntity constructor declares
			// UnsupportedEncodingException; both land in the outer catch, which only prints the
			// trace, so no screen or toast follows.
			JSONObject param = new JSONObject();
			param.put("act", "all168");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			
			LoggerUtils.d(TAG, "AllMonth_param："+param.toString());
			
			RequestParams params = new RequestParams();
			// The JSON text is the whole POST body, encoded as UTF-8, rather than form fields.
			StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
			params.setBodyEntity(sEntity);
			
			HttpUtils httpUtils = new HttpUtils();
			// xUtils sends asynchronously; one of the two callbacks below runs later and reads
			// mContext at that time.
			httpUtils.send(HttpRequest.HttpMethod.POST,"https://m.lottery.example/dianbo.php",params,new RequestCallBack<String>(){
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 返回结果
						String result = responseInfo.result;
						LoggerUtils.d(TAG, "AllMonth_result："+result);
						
						// The raw response text is not parsed; it is passed on as the page
						// content.
						mBundle = new Bundle();
                        mBundle.putString("url","https://m.lottery.example/dianbo.php");
                        // HtmlDataWebviewActivity receives the response under the key "htmlDate"
                        // together with the request address under "url".
                        mBundle.putString("htmlDate", result);                                // 传递html内容
                        mBundle.putString("title",mContext.getString(R.string.demand_all_168));
                        jumpActivity(mContext, HtmlDataWebviewActivity.class,mBundle);
					}
					// Network failures only show the net_error toast; no screen is opened.
					@Override
					public void onFailure(HttpException error, String msg) {
						// 返回错误
						ToastUtil.getInstance(mContext).show(mContext.getString(R.string.net_error));
					}
				}
			);
		}catch(Exception e) {e.printStackTrace();}
		
	}
		
	// http接口
	public static void httpUtilsPostToGetRule() {
		
		// Follows the same signing and request pattern as httpUtilsPostToAllMonth; the differences
		// are act "rule", the extra ncai field and the title.
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		sign = nxuh+cid+times+devkey+token_key;							// nxuh+cid+times+devkey+token_key
		sign = Md5Util.encode(sign);
		
		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: "+cid+" times: "+times);
		try {
			JSONObject param = new JSONObject();
			param.put("act", "rule");
			// ncai is sent but is not part of the signature, which keeps the same five inputs as
			// the other requests.
			param.put("ncai", "0");
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			
			LoggerUtils.d(TAG, "GetRule_param："+param.toString());
			
			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
			params.setBodyEntity(sEntity);
			
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,"https://m.lottery.example/dianbo.php",params,new RequestCallBack<String>(){
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 返回结果
						String result = responseInfo.result;
						LoggerUtils.d(TAG, "GetRule_result："+result);
						
						// The title resource is fixed and does not depend on ncai.
						String title = mContext.getString(R.string.demand_rule_qxc);
						
						mBundle = new Bundle();
                        mBundle.putString("url","https://m.lottery.example/dianbo.php");
                        mBundle.putString("htmlDate", result);                                // 传递html内容
                        mBundle.putString("title",title);
                        jumpActivity(mContext, HtmlDataWebviewActivity.class,mBundle);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// 返回错误
						ToastUtil.getInstance(mContext).show(mContext.getString(R.string.net_error));
					}
				}
			);
		}catch(Exception e) {e.printStackTrace();}
		
	}
		
	// http接口
	public static void httpUtilsPostToWeixin(final String act, final String title) {
		
		// Signs exactly as the other two methods do but posts to the member endpoint, with act
		// supplied by the caller; title is captured for the success callback.
		mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
		nxuh = mSharedPreferences.getString("nxuh", null);
		cid = mSharedPreferences.getString("cid", null);
		devkey = mSharedPreferences.getString("devkey", null);
		token_key = mSharedPreferences.getString("token_key", null);
		times = String.valueOf(System.currentTimeMillis());
		sign = nxuh+cid+times+devkey+token_key;							// nxuh+cid+times+devkey+token_key
		sign = Md5Util.encode(sign);
		
		LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: "+cid+" times: "+times);
		try {
			JSONObject param = new JSONObject();
			// The caller chooses the server action; Jump passes "wxkf" from the
			// Member_ServiceWeiXin case.
			param.put("act", act);
			param.put("nxuh", nxuh);
			param.put("cid", cid);
			param.put("times", times);
			param.put("sign", sign);
			
			LoggerUtils.d(TAG, "Weixin_param:"+param.toString());
			
			RequestParams params = new RequestParams();
			StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
			params.setBodyEntity(sEntity);
			
			
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,"https://m.lottery.example/member.php",params,new RequestCallBack<String>(){
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 返回结果
						String result = responseInfo.result;
						LoggerUtils.d(TAG, "Weixin_result"+result);
						
						try {
							MemberDataBean mMemberDataBean;
							Gson gson = new Gson();
							// Unlike the other two methods, the response is expected to be JSON
							// matching MemberDataBean, not HTML.
							mMemberDataBean = gson.fromJson(result, MemberDataBean.class);
							
							int errcode = mMemberDataBean.errcode;
							String errmsg = mMemberDataBean.errmsg;
							// errcode 0 means success; any other value only shows errmsg and opens
							// nothing. errmsg is shown in both branches.
							if (errcode == 0) {
								ToastUtil.getInstance(mContext).show(errmsg);
								
								/* 整个页面的网址 */
								String url = mMemberDataBean.curl;
								String share_img = mMemberDataBean.cimg_share;

								// Reads the nested cshare object; if the response lacks it, the
								// exception is caught below and the share screen is not opened.
								String share_title = mMemberDataBean.cshare.ctitle;
								String share_mess = mMemberDataBean.cshare.cmess;
								String share_url = mMemberDataBean.cshare.ctourl;
								String token_new = mMemberDataBean.token_new;
								
								mBundle = new Bundle();
								/* 整个页面的网址 */
								mBundle.putString("url", url);
								mBundle.putString("title", title);
								mBundle.putString("img_buttom", share_img);
								mBundle.putString("weixinTitle", share_title);
								mBundle.putString("weixinDesc", share_mess);
								mBundle.putString("shareurl", share_url);
								
								// The share screen starts before the token is stored, so an
								// exception in the token step below cannot stop it from opening.
								jumpActivity(mContext, WeixinShareWebviewActivity.class,mBundle);
								
								// 更新token_key
								if (!token_new.isEmpty()) {
									// A non-empty token_new replaces token_key in memberInfo,
									// which changes the signature of every later request from all
									// three methods.
									mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
									mEditor = mSharedPreferences.edit();
									mEditor.putString("token_key", token_new);
									mEditor.commit();
								}

							} else {
								// The server's message is shown as is, with no fallback text.
								ToastUtil.getInstance(mContext).show(errmsg);
							}
							
						}catch (Exception e){
							// Parse errors and missing fields end here with only a printed stack
							// trace; any toast already shown stays.
							e.printStackTrace();
						}
						
					}
					// A transport failure shows the generic net_error toast; token_key is left
					// unchanged.
					@Override
					public void onFailure(HttpException error, String msg) {
						// 返回错误
						ToastUtil.getInstance(mContext).show(mContext.getString(R.string.net_error));
					}
				}
			);
		}catch (Exception e) {e.printStackTrace();}
		
	}
	
	
}
