/*
 * Builds the Find screen: a top GIF banner whose tap target comes from the server, a set of
 * buttons that each open a fixed web page or an activity, and an icon loaded from a server URL.
 * onCreateView inflates the layout and binds the views, and initListener points the clickable
 * views at onClick. initData and onResume both fetch banner and icon data with a signed POST. The
 * response callback fills capp_act, gifGroup1Url and gifGroup1Title, which onClick reads when the
 * banner is tapped. Page start and end are reported to MobclickAgent, and share results are
 * forwarded to UMShareAPI through onActivityResult.
 */
package net.dalrinia.wcdb.ui.fragments.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseFragment;
import net.dalrinia.wcdb.common.bean.FindDataBean;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AlxGifHelper;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.ui.activitys.find.FindActivitiesActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCaibanActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindCodeActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindNewsActivity;
import net.dalrinia.wcdb.ui.activitys.find.FindSuoshuiActivity;
import net.dalrinia.wcdb.ui.activitys.huagui.activity.LotteryActivity;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class FindFragment extends BaseFragment {

    private static final String TAG = "FindFragment";
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<MainDataBean.MenuDataBean>();

    private View mView;


    // 获取绑定布局中的组件
    // UI 界面
    @BindView(R.id.find_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.find_head_action_bar_right_image_view)
    ImageView mRightImageView;

    /**
     * Container for the banner; onSuccess looks up its gif_photo_view, progress_wheel and
     * tv_progress children by id, and a tap on it is routed through the capp_act rules in onClick.
     */
    @BindView(R.id.find_top_ad_gif_group)
    View gifGroup1;


    @BindView(R.id.find_bbs_qxc_btn)
    Button mBbsQxButton;
    @BindView(R.id.find_bbs_pl35_btn)
    Button mBbsPl35Button;
    @BindView(R.id.find_huagui_btn)
    Button mHuaguiButton;
    @BindView(R.id.find_count_bbs_btn)
    Button mCountBbsButton;
    @BindView(R.id.find_count_caiban_btn)
    Button mCountCaibanButton;
    @BindView(R.id.find_count_news_btn)
    Button mCountNewsButton;
    @BindView(R.id.find_code_btn)
    Button mCodeButton;
    @BindView(R.id.find_caiban_btn)
    Button mCaibanButton;
    @BindView(R.id.find_news_btn)
    Button mNewsButton;
    @BindView(R.id.find_dream_btn)
    Button mDreamButton;
    @BindView(R.id.find_software_btn)
    Button mSoftWareButton;

    /**
     * The whole row is the click target; mSuoshuiImageView inside it only displays the icon loaded
     * from icon_list.suo.
     */
    @BindView(R.id.find_suoshui_ll)
    LinearLayout mSuoshuiLLayout;
    @BindView(R.id.find_suoshui_iv)
    ImageView mSuoshuiImageView;

    @BindView(R.id.find_shama_btn)
    Button mShamaButton;
    @BindView(R.id.find_activities_btn)
    Button mActivitiesButton;

    @BindView(R.id.find_tqsc_btn)
    Button mTqscButton;


    // 全局变量
    private Bundle mBundle;

    private Drawable mSuoshuiPic;

    private BitmapUtils mBitmapUtils;

    /**
     * Set from the first top_data entry on each successful response and null until then. Non-empty
     * means an in-app jump key for AppActJumpLayout, empty means open gifGroup1Url in a web view.
     */
    private String capp_act;

    /**
     * URL and title handed to BaseWebviewActivity when the banner's capp_act is empty; both come
     * from the same top_data entry as capp_act.
     */
    private String gifGroup1Url;
    private String gifGroup1Title;

    // SharedPreferences 相关
    private SharedPreferences mSharedPreferences; // SP
    private SharedPreferences.Editor mEditor; // SP 编辑器

    // 接口数据
    private String nxuh;
    private String devkey;
    private String cid;
    private String times;
    private String sign;
    private String token_key;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself; true would attach it here too and return the container instead of the layout.
        mView = inflater.inflate(R.layout.fragment_find, container, false);

        // 绑定布局
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageName = "Find";
        // Uses the same page name as onPause so the start and end events pair up.
        MobclickAgent.onPageStart(pageName);

        // Refetches on every resume, so the banner and icon pick up the server's current data
        // after returning from any screen opened here; initData also calls this method.
        httpUtilsPostToGetFindInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageName = "Find";
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected View initView() {
        return null;
    }

    @Override
    protected void initData() {
        // Must exist before a successful response arrives, because onSuccess calls display on it;
        // if it were still null, that call would throw into the catch there.
        mBitmapUtils = new BitmapUtils(mContext); // xUtils 加载图片
        httpUtilsPostToGetFindInfo();
    }

    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightImageView.setOnClickListener(this);

        gifGroup1.setOnClickListener(this);

        mBbsQxButton.setOnClickListener(this);
        mBbsPl35Button.setOnClickListener(this);
        mHuaguiButton.setOnClickListener(this);

        mCountBbsButton.setOnClickListener(this);
        mCountCaibanButton.setOnClickListener(this);
        mCountNewsButton.setOnClickListener(this);

        mCodeButton.setOnClickListener(this);
        mCaibanButton.setOnClickListener(this);
        mNewsButton.setOnClickListener(this);
        mDreamButton.setOnClickListener(this);
        mSoftWareButton.setOnClickListener(this);

        mSuoshuiLLayout.setOnClickListener(this);

        mShamaButton.setOnClickListener(this);
        mActivitiesButton.setOnClickListener(this);

        mTqscButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Web-page cases put a fixed url and title into a fresh Bundle for BaseWebviewActivity;
        // the other cases open an activity or call AppActJumpLayout.Jump. Each jumpActivity call
        // is followed by jumpFraActAnimLeftRight.
        switch (v.getId()) {
            case R.id.find_head_action_bar_left_image_view:
                // Same string-key jump mechanism as the server-supplied capp_act used by the
                // banner case below.
                AppActJumpLayout.Jump(mContext, "Return_Main");
                break;

            case R.id.find_head_action_bar_right_image_view:
                AppActJumpLayout.Jump(mContext, "custom_service");
                break;

            case R.id.find_top_ad_gif_group:

                // Three cases: "abc" jumps in-app and stops here, "" falls through to the web
                // view, and null (no successful response yet) does neither, so the tap is ignored.
                if (capp_act != null && !capp_act.isEmpty()) {
                    AppActJumpLayout.Jump(mContext, capp_act);
                    break;
                }
                // 没有 app 内跳转时打开网页
                if (capp_act != null && capp_act.isEmpty()) {
                    // A new Bundle per tap keeps keys from an earlier tap out of this launch,
                    // since mBundle is a shared field.
                    mBundle = new Bundle();
                    mBundle.putString("url", gifGroup1Url);
                    mBundle.putString("title", gifGroup1Title);
                    jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                    jumpFraActAnimLeftRight();
                }

                break;


            // This and the other fixed-URL cases differ only in the page path and the string
            // resource used as the title.
            case R.id.find_bbs_qxc_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-1.html");
                mBundle.putString("title", getString(R.string.bbs_qxc_tqcp));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_bbs_pl35_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-11.html");
                mBundle.putString("title", getString(R.string.bbs_pl35_tqcp));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            // Opens the activity with no Bundle, unlike the web-page cases.
            case R.id.find_huagui_btn:
                jumpActivity(mContext, LotteryActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_count_bbs_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-2.html");
                mBundle.putString("title", getString(R.string.bbs_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_count_caiban_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-3.html");
                mBundle.putString("title", getString(R.string.caiban_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_count_news_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-4.html");
                mBundle.putString("title", getString(R.string.news_count));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_code_btn:
                jumpActivity(mContext, FindCodeActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_caiban_btn:
                jumpActivity(mContext, FindCaibanActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_news_btn:
                jumpActivity(mContext, FindNewsActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_dream_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-7.html");
                mBundle.putString("title", getString(R.string.dream_read));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_software_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-8.html");
                mBundle.putString("title", getString(R.string.software_analyze));

                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_suoshui_ll:
                jumpActivity(mContext, FindSuoshuiActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_shama_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-9.html");
                mBundle.putString("title", getString(R.string.shama_platform));

                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_activities_btn:
                jumpActivity(mContext, FindActivitiesActivity.class);
                jumpFraActAnimLeftRight();
                break;

            case R.id.find_tqsc_btn:
                mBundle = new Bundle();
                mBundle.putString("url", "https://m.findapp.example/fx-10.html");
                mBundle.putString("title", getString(R.string.tq_shop));

                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);
                jumpFraActAnimLeftRight();
                break;

            default:
                break;
        }
    }


    public void httpUtilsPostToGetFindInfo() {
        // Credentials come from the "memberInfo" preferences; a missing key reads as null.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Context.MODE_PRIVATE); // 获取 SP
        // 通过SharedPreferences来获取数据
        String nxuh = mSharedPreferences.getString("nxuh", null);
        String cid = mSharedPreferences.getString("cid", null);
        String devkey = mSharedPreferences.getString("devkey", null);
        String token_key = mSharedPreferences.getString("token_key", null);

        // Decimal string of epoch milliseconds; it is both hashed into the sign and sent, so the
        // same value reaches both.
        String times = String.valueOf(System.currentTimeMillis());
        // Concatenation order is nxuh, cid, times, devkey, token_key. A null value becomes the
        // text "null" here, so a sign is still produced. devkey and token_key are hashed but never
        // sent, so only the sign carries them.
        String tmpStr = nxuh + cid + times +
                devkey + token_key;
        String sign = Md5Util.encode(tmpStr);

        LoggerUtils.d(TAG, "nxuh: " + nxuh + " cid: " + cid +
                " times: " + times);

        try {
            // The body is one JSON object: act is fixed to "main", followed by the user fields,
            // the timestamp and the sign.
            JSONObject param = new JSONObject();
            param.put("act", "main");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            LoggerUtils.d(TAG, "GetFindInfo_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON text is sent as the raw POST body, encoded as UTF-8; an encoding error from
            // this constructor goes to the outer catch and no request is sent.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8"); // UTF-8 编码

            params.setBodyEntity(sEntity);

            // 使用 HttpUtils 请求数据接口
            HttpUtils httpUtils = new HttpUtils();

            // 解析服务器传递的数据
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.findapp.example/find.php",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Raw response body as a string, parsed below.
                            String result = responseInfo.result;
                            LoggerUtils.d(TAG, "GetFindInfo_result：" + result);
                            try {
                                Gson gson = new Gson();
                                // Text that is not JSON makes Gson throw; an empty or null body
                                // makes fromJson return null, so reading errcode throws. Both land
                                // in the catch below.
                                FindDataBean bean = gson.fromJson(result, FindDataBean.class); // 解析json格式
                                int errcode = bean.errcode;
                                String errmsg = bean.errmsg;

                                // errmsg is toasted in both branches, so the user sees the
                                // server's message even on success.
                                if (errcode == 0) { // errcode: 0 OK
                                    // Only the first top_data entry is used. An empty list throws
                                    // before any field changes, while a null icon_list throws only
                                    // after the banner fields and the GIF have already been
                                    // updated.
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                    // 顶部gif圖片数据赋值
                                    capp_act = bean.top_data.get(0).capp_act;
                                    gifGroup1Url = bean.top_data.get(0).clianj;
                                    gifGroup1Title = bean.top_data.get(0).cbiaot;
                                    // The screen width in pixels goes to AlxGifHelper together
                                    // with the three child views of the banner.
                                    int screenWidth = getScreenWidth(getActivity());

                                    // The child views are cast by id, so the banner layout must
                                    // hold a GifImageView, a ProgressWheel and a TextView under
                                    // these ids; otherwise a ClassCastException goes to the catch.
                                    AlxGifHelper alxGifHelper = new AlxGifHelper();
                                    alxGifHelper.displayImage(bean.top_data.get(0).ctup,
                                            (GifImageView) gifGroup1.findViewById(R.id.gif_photo_view),
                                            (ProgressWheel) gifGroup1.findViewById(R.id.progress_wheel),
                                            (TextView) gifGroup1.findViewById(R.id.tv_progress),
                                            screenWidth);


                                    // BitmapUtils loads this URL into the icon view
                                    // asynchronously.
                                    String uri = bean.icon_list.suo;
                                    mBitmapUtils.display(mSuoshuiImageView, uri);

                                } else {
                                    // A nonzero errcode only shows the message; capp_act and the
                                    // URL keep their last values, so a banner tap still uses the
                                    // last good target.
                                    ToastUtil.getInstance(mContext).show(errmsg);

                                }
                            } catch (Exception e) {
                                // Any parse error or missing field ends up here. The interface error
                                // is shown, and whatever was shown before stays on screen.
                                e.printStackTrace();
                                ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                        }
                    });
        } catch (Exception e) {
            // Catches JSONException from building the parameters and encoding errors from
            // StringEntity; in either case nothing is sent and nothing is shown.
            e.printStackTrace();
        }

    }


    /**
     * Fills a DisplayMetrics from the activity's default display and returns widthPixels, the
     * width in physical pixels for the current orientation. For example, a 1080x1920 display in
     * portrait gives 1080.
     */
    public int getScreenWidth(Activity activity)
    {
        DisplayMetrics metric = new DisplayMetrics ();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;

    }

    private UMWeb web;

    /**
     * Shows a short toast when a share succeeds, fails or is cancelled; onError logs the
     * throwable's message only when one is passed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LoggerUtils.d("plat", "platform" + platform);
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                LoggerUtils.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so the share SDK receives results from the screens it
        // starts.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

}
