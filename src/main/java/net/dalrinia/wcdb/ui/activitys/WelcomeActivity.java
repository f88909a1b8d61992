/*
 * Runs the splash screen: it clears three preference files, starts a signed auto-login POST, and
 * posts two timed messages to handler, one to fetch a startup picture and one to fall back to a
 * bundled picture. Showing either picture posts message 2, which starts a fade animation and
 * reveals a round skip bar that run() fills in ticks on h. The animation ending or a tap on the
 * skip bar calls jumpActivity(), which opens the guide or main screen, removes the pending ticks
 * and finishes. The msg, mSharedPreferences and mEditor fields are reused by each step rather than
 * held per task.
 */
package net.dalrinia.wcdb.ui.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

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
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MemberDataBean;
import net.dalrinia.wcdb.common.bean.WelcomePicLoadBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.RoundProgressBar;
import net.dalrinia.wcdb.ui.activitys.main.MainActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.webview.WelcomeWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity implements Runnable {

    private static final String TAG = "WelcomeActivity";

    /**
     * Runs the progress ticks through post and postDelayed of this activity's run();
     * jumpActivity() removes them from here, apart from the timed messages on handler.
     */
    Handler h = new Handler();
    /**
     * Upper bound of the skip bar; with step = max / 20 the bar needs 20 ticks to fill.
     */
    private int max = 100;
    /**
     * Holds the bar's progress as read at the start of the latest tick.
     */
    private int current;
    private int step;
    /**
     * Reassigned from Message.obtain() before each send, so a message already queued keeps its own
     * what value.
     */
    private Message msg;
    private BitmapUtils mBitmapUtils;
    /**
     * Reused for every preference file this activity touches: the three cleared in initData,
     * memberInfo when logging in, and memberInfo again when a new token is stored.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    @BindView(R.id.welcome_skip_rpb)
    RoundProgressBar mRoundProgressBar;
    @BindView(R.id.welcome_ad_bg_iv)
    ImageView mAdImageView;
    /**
     * Built only when the startup picture is tapped and carries a jump URL but no app action.
     */
    private Bundle mBundle = null;
    @BindView(R.id.welcome_rootview)
    View mRootView;

    /**
     * Assigned inside the background threads started by the tag and alias methods.
     */
    private PushAgent mPushAgent;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Welcome"); //统计页面("Welcome"为页面名称，可自定义)
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Welcome"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {

        toggleHideBar();

        // processData() displays the downloaded picture through this instance.
        mBitmapUtils = new BitmapUtils(mContext);

    }

    @Override
    protected void initData() {

        // 清空下载信息
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "demandinfo", Context.MODE_PRIVATE);
        // commit() writes synchronously, so each file is empty before the next one is opened.
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();

        // 清理同步记录
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "tongjiinfo", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();

        // 清空申请转账需要的数据
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();

        // Message 0 at 2 s requests the startup picture; message 1 at 10 s loads the bundled
        // picture if none is showing by then. The handler field is set by its initializer when the
        // activity is built, so it exists by this point.
        msg = Message.obtain();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 2000);

        msg = Message.obtain();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 10000);

        /**
         * 自动登录
         */
        httpUtilsPostToAutoLogin();

    }

    @Override
    protected void initListener() {
        // The activity is the listener, so taps arrive in onClick below.
        mRoundProgressBar.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    public void onClick(View v) {
        // Only the skip bar's id is handled; any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.welcome_skip_rpb:
                jumpActivity();
                finish();
                break;
        }

    }

    /**
     * HttpUtils Post请求自动登录服务器
     */
    private void httpUtilsPostToAutoLogin() {

        /** 1.获取 */
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
        // getString returns null for a missing key, and string concatenation renders it as the
        // text "null", so a signature is still built when nothing is stored.
        String nxuh = mSharedPreferences.getString("nxuh", null);
        String cid = mSharedPreferences.getString("cid", null);
        String devkey = mSharedPreferences.getString("devkey", null);
        String token_key = mSharedPreferences.getString("token_key", null);
        String name = mSharedPreferences.getString("name", null);
        String photo = mSharedPreferences.getString("photo", null);
        String sex = mSharedPreferences.getString("sex", null);
        // Milliseconds since the epoch; it is both part of the signed string and sent as a field,
        // so the server can rebuild the same input.
        String times = String.valueOf(System.currentTimeMillis());

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid + " devkey: " + devkey
                + " name: " + name + " photo: " + photo
                + "sex:" + sex + " times: " + times);

        /** 2.签名 */
        String signStr = nxuh + cid + times + devkey + token_key;
        // MD5 over nxuh + cid + times + devkey + token_key in that order; token_key is not sent as
        // a field and reaches the server only inside this hash.
        String sign = Md5Util.encode(signStr);

        /** 3.组装参数 */
        try {
            final JSONObject param = new JSONObject();
            param.put("act", "check_login");
            param.put("devkey", devkey);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "AutoLogin_param:" + param.toString());

            /** 4.发送 */
            RequestParams params = new RequestParams();
            // The body is the JSON text encoded as UTF-8, not form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://m.app.example/member.php",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            /** 5.获取结果 */
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "AutoLogin_result：" + result);
                            /** 6.解析 */
                            try {
                                Gson gson = new Gson();
                                // Any exception in parsing or reading fields, such as a null
                                // token_new reaching isEmpty(), lands in the catch below, which
                                // records the login as failed.
                                MemberDataBean bean = gson.fromJson(result, MemberDataBean.class);
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;
                                if (errcode == 0) {
                                    ToastUtil.getInstance(mContext).show(errmsg);
                                    String vip_alias = bean.vip_alias;
                                    String token_new = bean.token_new;
                                    // is_login_success is true only on errcode 0; a nonzero code,
                                    // a parse exception and a network failure each store false.
                                    SPUtil.setPrefBoolean(mContext, "is_login_success", true);
                                    httpUtilsPostToSetTag(vip_alias);                    //设置标签
                                    // The MD5 of cid is passed as both the old and the new alias,
                                    // so the remove and the add below act on the same value.
                                    String cidMd5 = Md5Util.encode(cid);
                                    httpUtilsPostToSetAlias(cidMd5, cidMd5);                    //设置别名
                                    /**
                                     * 使用新token
                                     */
                                    if (!token_new.isEmpty()) {
                                        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE);
                                        mEditor = mSharedPreferences.edit();
                                        mEditor.putString("token_key", token_new);
                                        mEditor.commit();
                                    }
                                } else {
                                    SPUtil.setPrefBoolean(mContext, "is_login_success", false);
                                    LoggerUtils.d(TAG, "login_fail");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                SPUtil.setPrefBoolean(mContext, "is_login_success", false);
                                LoggerUtils.d(TAG, "login_error");
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            ToastUtil.getInstance(mContext).show(R.string.net_error);
                            SPUtil.setPrefBoolean(mContext, "is_login_success", false);
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 设置标签
     */
    public void httpUtilsPostToSetTag(final String updateTag) {

        // Runs the push tag update on a new thread; the result arrives in the callback and is only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPushAgent = PushAgent.getInstance(WelcomeActivity.this);
                mPushAgent.getTagManager().update(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                if (isSuccess) {
                                    LoggerUtils.d(TAG, "update_success：" + result);
                                } else {
                                    LoggerUtils.d(TAG, "update_fail：" + result);
                                }
                            }
                        }, updateTag
                );
            }
        }).start();
    }

    /**
     * 设置别名
     */
    public void httpUtilsPostToSetAlias(final String oldDevkey, final String newDevkey) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                mPushAgent = PushAgent.getInstance(WelcomeActivity.this);
                //移除旧别名变量
                mPushAgent.removeAlias(oldDevkey, "ALIAS_TYPE.WCDB", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        if (isSuccess) {
                            LoggerUtils.d(TAG, "removeAlias：" + message);
                        }
                    }
                });

                //添加新alias变量
                mPushAgent.addExclusiveAlias(newDevkey, "ALIAS_TYPE.WCDB", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, String message) {
                        if (isSuccess) {
                            LoggerUtils.d(TAG, "addExclusiveAlias：" + message);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * activity. Codes: 0 fetches the picture, 1 is the fallback check, 2 starts the animation and
     * shows the skip bar.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:

                    httpUtilsPostToLoadPic();

                    break;

                case 1:

                    // The fallback applies only while the image view has no drawable, for example
                    // when the request failed quietly or returned the member dialog case.
                    if (mAdImageView.getDrawable() == null) {

                        loadDefaultPic();

                    }
                    break;

                case 2:

                    welcomeAnimation();

                    mRoundProgressBar.setVisibility(View.VISIBLE);

                    break;
            }
        }

    };

    /**
     * HttpUtils Post加载欢迎页面图片
     */
    private void httpUtilsPostToLoadPic() {

        // With no connection the bundled picture is shown at once instead of waiting for message
        // 1.
        if (NetUtil.isConnected(mContext)) {
            getDataFromNet("https://m.app.example/main.php", false);
        } else {
            loadDefaultPic();
        }

    }

    /**
     * Its only call passes refresh as false, so a failed request shows no toast and leaves the
     * image empty until message 1 at 10 s loads the bundled picture.
     */
    private void getDataFromNet(final String url, final boolean refresh) {

        try {
            /** 1.创建json对象 */
            JSONObject param = new JSONObject();

            /** 2.添加传送的参数 */
            param.put("act", "start");

            /** 3.获取参数json字符串并写入RequestParams对象 */
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            /** 4.通过hppUtils类的send方法上传参数 */
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                /** 5.获取返回json字符串并解析 */
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    /** 6.获取返回值 */
                    String result = responseInfo.result;

                    LoggerUtils.d(TAG, "LoadPic_result：" + result);

                    processData(result);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A toast needs refresh to be true and the URL to differ from the startup
                    // endpoint.
                    if (refresh && !url.equals("https://m.app.example/main.php")) {
                        ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    }
                }
            });


        } catch (Exception e) {
            // An error while building the request falls back to the bundled picture at once.
            e.printStackTrace();
            loadDefaultPic();
        }
    }

    /**
     * errcode 0 shows the remote picture and starts the countdown, 30010 shows a membership dialog
     * without starting it, and any other code shows the bundled picture. A thrown exception is
     * only printed, leaving the 10 s fallback to continue startup.
     */
    private void processData(String json) {
        try {
            Gson gson = new Gson();
            WelcomePicLoadBean bean = gson.fromJson(json, WelcomePicLoadBean.class);
            int errcode = bean.errcode;
            String errmsg = bean.errmsg;
            if (errcode == 0) {
                ToastUtil.getInstance(mContext).show(errmsg);
                String nxuh = bean.startdata.nxuh;
                final String mPicUrl = bean.startdata.ctup;
                final String mPicJumpUrl = bean.startdata.clianj;
                final String mApp_act = bean.startdata.capp_act;

                // FIT_XY stretches the picture to fill the view in both directions, ignoring its
                // aspect ratio.
                mAdImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String uri = mPicUrl;
                mBitmapUtils.display(mAdImageView, uri);

                msg = Message.obtain();
                msg.what = 2;
                // A delay of 0 still queues message 2, so the animation starts after this code
                // returns rather than inside it.
                handler.sendMessageDelayed(msg, 0);

                mRoundProgressBar.setMax(max);
                mRoundProgressBar.setProgress(0);
                // 100 / 20 = 5 per tick.
                step = max / 20;
                h.post(this);

                // The app action takes priority over the jump URL; when both are empty a tap does
                // nothing.
                mAdImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!mApp_act.isEmpty()) {

                            AppActJumpLayout.Jump(mContext, mApp_act);

                        } else if (!mPicJumpUrl.isEmpty()) {

                            mBundle = new Bundle();
                            mBundle.putString("url", mPicJumpUrl);
                            mBundle.putString("title", getString(R.string.app_name));
                            jumpActivity(mContext, WelcomeWebviewActivity.class, mBundle);
                            jumpActAnimLeftRight();
                            // Finishing here leaves the countdown and animation listener running,
                            // and jumpActivity() can still fire from onAnimationEnd.
                            finish();

                        }
                    }
                });

            } else if (errcode == 30010) {

                // No picture or countdown is started here, so after dismissing the dialog the user
                // waits for message 1 to load the bundled picture and continue.
                ToastUtil.getInstance(mContext).show(errmsg);

                CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                builer.setTitle(getString(R.string.wenxin_hint));
                builer.setMessage(getString(R.string.member_not_enough));
                builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is not finished, so the membership screen opens on top of
                        // the splash screen.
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
                CustomDialog memberDialog = builer.create();
                memberDialog.setCancelable(true);
                memberDialog.show();

            } else {
                ToastUtil.getInstance(mContext).show(errmsg);
                loadDefaultPic();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地欢迎页面
     */
    public void loadDefaultPic() {

        // Shows the bundled picture and then starts the same animation and countdown as a
        // successful remote load.
        mAdImageView.setImageResource(R.drawable.welcome_wcdb_bg);

        msg = Message.obtain();
        msg.what = 2;
        handler.sendMessageDelayed(msg, 0);

        mRoundProgressBar.setMax(max);
        mRoundProgressBar.setProgress(0);
        step = max / 20;
        h.post(this);

    }

    /**
     * Each tick adds step to the bar and reposts itself 150 ms later. With max 100 and step 5 the
     * bar is full after 20 ticks, about 3 seconds. It stops reposting once the bar is full, and
     * jumpActivity() removes the callback from h.
     */
    @Override
    public void run() {
        // Reads the progress back from the bar, so every tick builds on what the bar currently
        // shows.
        current = mRoundProgressBar.getProgress();
        mRoundProgressBar.setProgress(current + step);
        if (current + step < max) {
            h.postDelayed(this, 150);
        }
    }

    /**
     * 欢迎页面图片动画
     */
    private void welcomeAnimation() {

        /** 渐变动画 */
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // The fade runs over 1000 ms; setFillAfter keeps the final opacity after it ends.
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        /** 缩放动画 */
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(3500);
        scaleAnimation.setFillAfter(true);

        /** 将渐变动画与缩放动画融合 */
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        mAdImageView.startAnimation(set);

        /** 设置动画监听 */
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends the splash screen once the animation finishes, unless the skip bar was
                // tapped first.
                jumpActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 跳转页面
     */
    private void jumpActivity() {

        //是否是第一次进入程序
        boolean isFirstStart = SPUtil.getPrefBoolean(this, "is_first_start", true);

        if (isFirstStart) {
            LoggerUtils.d(TAG, "进入引导页面");
            jumpActivity(mContext, GuideActivity.class);
            jumpActAnimLeftRight();
        } else {
            LoggerUtils.d(TAG, "进入主页面");
            jumpActivity(mContext, MainActivity.class);
            jumpActAnimLeftRight();
        }

        // Drops any tick still queued on h so run() does not touch the bar after the screen
        // closes.
        h.removeCallbacks(this);
        finish();
    }
}
