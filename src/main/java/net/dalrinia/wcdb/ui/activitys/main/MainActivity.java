/*
 * Runs the app's main screen: a five-page ViewPager kept in step with a five-button bottom
 * RadioGroup, where the selected index is stored under "jumpFragment" in the "Transfer"
 * preferences so that onResume and the back key can restore or reset it. On startup initData
 * starts a background version check that parses an XML feed, saves its fields in the "updateInfo"
 * preferences and posts a result code to the handler, which shows an update dialog or a toast on
 * the main thread. It also asks for storage permissions. Through the OpenInstall install and
 * wake-up callbacks, it posts the promotion id from the bound data, together with a device key, to
 * a plugin endpoint while a loading dialog is shown. Permission results for request codes 111 and
 * 112 either go on with the APK download or send the user to the app's settings page.
 */
package net.dalrinia.wcdb.ui.activitys.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.constants.Constant;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.UpdateInfoBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.DeviceIdUtil;
import net.dalrinia.wcdb.common.utils.DownloadUtils;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.NetUtil;
import net.dalrinia.wcdb.common.utils.PrintUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.webview.BaseWebviewActivity;
import net.dalrinia.wcdb.ui.fragments.adapter.FragmentAdapter;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AppWakeUpListener, PullDownMenuTop.OnClickPullDownMenuListener {
    private static final String TAG = "MainActivity";

    /**
     * Bound by ButterKnife; page indexes 0 to 4 match the five radio buttons below, in declaration
     * order.
     */
    @BindView(R.id.main_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.group_main_radio_group)
    RadioGroup mRadioGroup;

    /**
     * Each radio button both selects its page in onClick and is checked back by onPageSelected
     * when the user swipes, so the two views stay consistent.
     */
    @BindView(R.id.bottom_action_bar_grab_main_radio_button)
    RadioButton mMainRadioButton;
    @BindView(R.id.bottom_action_bar_grab_find_radio_button)
    RadioButton mFindRadioButton;
    @BindView(R.id.bottom_action_bar_grab_demand_radio_button)
    RadioButton mDemandRadioButton;
    @BindView(R.id.bottom_action_bar_grab_tongji_radio_button)
    RadioButton mTongjiRadioButton;
    @BindView(R.id.bottom_action_bar_grab_member_radio_button)
    RadioButton mMemberRadioButton;
    //顶部菜单
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    /**
     * Fetched again from the "Transfer" file before each read or write rather than cached once.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private Bundle mBundle;
    /**
     * Last value read from "jumpFragment"; onResume and onKeyDown overwrite it before branching on
     * it.
     */
    private int id;

    /********Adapter********/
    private FragmentAdapter mFragmentAdapter;
    /********Adapter********/


    /********HttpParams********/
    private String promotionId;
    private String devkey;
    private String cid;
    private String nxuh;
    private String sign;
    private String times;
    private String token_key;
    /********HttpParams********/


    /********Loading********/
    private CustomLoadingDialog loadingDialog;


    /********Loading********/


    /*****Checkversion*****/
    private UpdateInfoBean update;
    /**
     * Replaced by a new DownloadUtils each time a download starts, so it holds only the latest
     * one.
     */
    private DownloadUtils downloadUtils;

    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity; the checkVersion worker posts results here to reach the UI. A what value that
     * matches no case, such as NO_UPDATE, is dropped without any action.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case Constant.NEED_UPDATE:
                    // The UpdateInfoBean parsed by the worker travels in msg.obj and is unpacked
                    // by showUpdataDialog.
                    showUpdataDialog(msg);
                    break;
                case Constant.URL_ERROR:
                    ToastUtil.getInstance(mContext).show(getString(R.string.url_error));
                    break;
                case Constant.NET_ERROR:
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                    break;
                case Constant.SERVER_ERROR:
                    ToastUtil.getInstance(mContext).show(getString(R.string.server_error));
                    break;
                case Constant.AUTOUPDATE_ERROR:
                    ToastUtil.getInstance(mContext).show(getString(R.string.autoupdate_error));
                    break;

            }
        }
    };
    /*****Checkversion*****/

    /******************************************************************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
        // Defaults to 0 when no screen has written the key yet. For example, if another screen
        // stored 3, the pager jumps to page 3 and the tongji button is checked; values outside 0
        // to 4 match no case and leave the page unchanged.
        id = mSharedPreferences.getInt("jumpFragment", 0);
        switch (id) {
            case 0:
                // The scroll duration is set to 0 first so that setCurrentItem jumps straight to
                // the target page instead of animating across the pages in between.
                viewPagerScroller(0);
                mViewPager.setCurrentItem(0);
                mMainRadioButton.setChecked(true);
                break;
            case 1:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(1);
                mFindRadioButton.setChecked(true);
                break;
            case 2:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(2);
                mDemandRadioButton.setChecked(true);
                break;
            case 3:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(3);
                mTongjiRadioButton.setChecked(true);
                break;
            case 4:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(4);
                mMemberRadioButton.setChecked(true);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // The wake-up parameters carried by the launching intent are delivered later to
        // onWakeUpFinish.
        OpenInstall.getWakeUp(getIntent(), this);
    }

    @Override
    protected void initData() {
        //版本检测
        if (NetUtil.isConnected(mContext)) {
            // The version check runs only while a network is available; otherwise the user just
            // gets the network-error toast.
            checkVersion();
        } else {
            ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
        }
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        // With five pages, an offscreen limit of 5 keeps every fragment alive, so switching tabs
        // never recreates one.
        mViewPager.setOffscreenPageLimit(5);

        //检测权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write-storage grant is checked, yet the whole list is requested. The reply
            // comes back in onRequestPermissionsResult under code 111.
            boolean hasPermission = (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(MainActivity.this, mPermissionList, 111);
            }
        }
        //安装时获取指定参数
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                if (error == null) {
                    if (appData != null) {
                        LoggerUtils.d("OpenInstall", "getInstall : bindData = " + appData.getData());
                        LoggerUtils.d("OpenInstall", "getInstall : channelCode = " + appData.getChannel());
                        if (!appData.getData().isEmpty()) {
                            httpUtilsPostToPromotion(appData.getData());
                        }
                    }
                } else {
                    LoggerUtils.d("OpenInstall", "getInstall : errorMsg = " + error.toString());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        //ViewPager滑动监听
        mViewPager.addOnPageChangeListener(this);

        //Button点击监听
        mMainRadioButton.setOnClickListener(this);
        // Each button routes its clicks to onClick in this activity.
        mFindRadioButton.setOnClickListener(this);
        mDemandRadioButton.setOnClickListener(this);
        mTongjiRadioButton.setOnClickListener(this);
        mMemberRadioButton.setOnClickListener(this);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onClick(View v) {
        // Each case jumps to its page without animation and commits the index right away, so that
        // the next onResume or back press reads it. For example, tapping the member button stores
        // 4. Swipes never write this key; only these clicks and the back key change it.
        switch (v.getId()) {
            case R.id.bottom_action_bar_grab_main_radio_button:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(0);
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("jumpFragment", 0);
                mEditor.commit();
                break;
            case R.id.bottom_action_bar_grab_find_radio_button:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(1);
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("jumpFragment", 1);
                mEditor.commit();
                break;
            case R.id.bottom_action_bar_grab_demand_radio_button:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(2);
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("jumpFragment", 2);
                mEditor.commit();
                break;
            case R.id.bottom_action_bar_grab_tongji_radio_button:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(3);
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("jumpFragment", 3);
                mEditor.commit();
                break;
            case R.id.bottom_action_bar_grab_member_radio_button:
                viewPagerScroller(0);
                mViewPager.setCurrentItem(4);
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("jumpFragment", 4);
                mEditor.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // The position must be a valid index into mTopMenuList; the entry's cact value decides
        // where AppActJumpLayout.Jump goes.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles wake-up data from an intent delivered to the running activity, which initView
        // never sees.
        OpenInstall.getWakeUp(intent, this);
    }

    //唤醒停留参数
    @Override
    public void onWakeUpFinish(AppData appData, com.fm.openinstall.model.Error error) {
        // Like the install callback, this forwards non-empty bind data to the promotion request
        // and only logs errors.
        if (error == null) {
            LoggerUtils.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            if (!appData.getData().isEmpty()) {
                httpUtilsPostToPromotion(appData.getData());
            }
        } else {
            LoggerUtils.d("OpenInstall", "getWakeUp : errorMsg = " + error.toString());
        }
    }
    /******************************************************************************************************************/

    public void httpUtilsPostToPromotion(String appData) {
        // The loading dialog is shown first, and every exit path below dismisses it.
        this.showLoadingDialog(true, getString(R.string.loading));
        LoggerUtils.d(TAG, "Promotion_appData：" + appData);
        //获取上级推广codeId
        try {
            Gson gson = new Gson();
            // The bind data is expected to be JSON with an id field. If parsing fails, promotionId
            // keeps its earlier value (null on the first call) and the request still goes out.
            MainDataBean promotionBean = gson.fromJson(appData, MainDataBean.class);
            this.promotionId = promotionBean.id;
            LoggerUtils.d(TAG, "promotionId:" + promotionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A device key goes with the promotion id so the server can link this install to the
        // promoter.
        String devkey = DeviceIdUtil.Installation.id(mContext);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "id_devkey");
            // If promotionId is null, JSONObject.put removes the key, so the body is then sent
            // without an id field.
            param.put("id", this.promotionId);
            param.put("devkey", devkey);
            LoggerUtils.d(TAG, "Promotion_param：" + param.toString());

            RequestParams params = new RequestParams();
            // The JSON string is the raw POST body, encoded as UTF-8, rather than form fields.
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            // Sent asynchronously; the success and failure callbacks both dismiss the loading
            // dialog.
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d(TAG, "Promotion_result：" + result);
                    try {
                        Gson gson = new Gson();
                        // A response that is not valid JSON for MainDataBean lands in the catch
                        // and shows the interface-error toast.
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        final int errcode = bean.errcode;
                        final String errmsg = bean.errmsg;

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissLoadingDialog();
                }
            });

        } catch (Exception e) {
            // Covers failures while building the JSON or the entity, so the loading dialog does
            // not stay up.
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A swipe only checks the matching radio button; the stored "jumpFragment" index is left
        // as it was.
        PrintUtil.e("===============position==================" + position);
        switch (position) {
            case 0:
                mMainRadioButton.setChecked(true);
                break;
            case 1:
                mFindRadioButton.setChecked(true);
                break;
            case 2:
                mDemandRadioButton.setChecked(true);
                break;
            case 3:
                mTongjiRadioButton.setChecked(true);
                break;
            case 4:
                mMemberRadioButton.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle and 1 is dragging in ViewPager's constants. While the user drags, an 800
        // ms scroller gives a smooth settle; back at idle the duration returns to 0 so
        // programmatic jumps stay instant. The settling state changes nothing.
        switch (state) {
            case 0:
                viewPagerScroller(0);
                break;
            case 1:
                viewPagerScroller(800);
                break;
        }
    }

    public void viewPagerScroller(int duration) {
        // Installs a fresh ViewPagerScroller carrying the given duration in milliseconds into
        // mViewPager on every call.
        ViewPagerScroller pagerScroller = new ViewPagerScroller(mContext);
        pagerScroller.setScrollDuration(duration);
        pagerScroller.initViewPagerScroll(mViewPager);
    }

    /**
     * 从服务器中获取最新版本信息
     */
    private void checkVersion() {
        // Network I/O runs on its own thread. Results reach the UI only through handler messages,
        // each delayed 300 ms.
        new Thread() {
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL url = new URL("https://app.example/ver.xml");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // The connection attempt gives up after 5 seconds.
                    conn.setConnectTimeout(5000);
                    int code = conn.getResponseCode();
                    // Any status other than 200 is reported as an auto-update error.
                    if (code == 200) {
                        is = conn.getInputStream();
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(is, "UTF-8");
                        int type = parser.getEventType();
                        update = new UpdateInfoBean();
                        // Pull-parses the feed. Only start tags named version, url, name and
                        // description are read, through nextText; other tags are skipped. If a tag
                        // repeats, its last value wins.
                        while (type != XmlPullParser.END_DOCUMENT) {
                            switch (type) {
                                case XmlPullParser.START_TAG:
                                    if ("version".equals(parser.getName())) {
                                        update.setVersion(parser.nextText());
                                    } else if ("url".equals(parser.getName())) {
                                        update.setUrl(parser.nextText());
                                    } else if ("name".equals(parser.getName())) {
                                        update.setName(parser.nextText());
                                    } else if ("description".equals(parser.getName())) {
                                        update.setDescription(parser.nextText());
                                    }
                                    break;
                            }
                            type = parser.next();
                        }
                        // The parsed fields are saved to the "updateInfo" preferences before any
                        // comparison, so other code can read the latest feed data.
                        SharedPreferences updatePreferences = SPUtil.getSharedPreferences(mContext, "updateInfo", MODE_PRIVATE);
                        SharedPreferences.Editor updateEditor = updatePreferences.edit();
                        updateEditor.putString("version", update.getVersion());
                        updateEditor.putString("url", update.getUrl());
                        updateEditor.putString("name", update.getName());
                        updateEditor.putString("description", update.getDescription());
                        updateEditor.commit();
                        // Only an exact match with the app's version code counts as up to date.
                        // Any other value, higher or lower, produces NEED_UPDATE with the bean
                        // attached.
                        if (update.getVersion().equals(AppUtil.getVersionCode(mContext))) {
                            Message msg = Message.obtain();
                            msg.what = Constant.NO_UPDATE;
                            handler.sendMessageDelayed(msg, 300);
                        } else {
                            Message msg = Message.obtain();
                            msg.obj = update;
                            msg.what = Constant.NEED_UPDATE;
                            handler.sendMessageDelayed(msg, 300);
                        }
                    } else {
                        Message msg = Message.obtain();
                        msg.what = Constant.AUTOUPDATE_ERROR;
                        handler.sendMessageDelayed(msg, 300);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = Constant.URL_ERROR;
                    handler.sendMessageDelayed(msg, 300);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = Constant.NET_ERROR;
                    handler.sendMessageDelayed(msg, 300);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = Constant.SERVER_ERROR;
                    handler.sendMessageDelayed(msg, 300);
                } finally {
                    // The stream and the connection are released whatever happened above,
                    // including after an exception.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        }.start();
    }

    /**
     * 显示升级提示框
     */
    protected void showUpdataDialog(android.os.Message msg) {
        // Kept in the field so that a later grant under request code 112 can still download this
        // update.
        update = (UpdateInfoBean) msg.obj;
        CustomDialog.Builder builer = new CustomDialog.Builder(this);
        builer.setTitle(getString(R.string.check_newversion));
        // Shows the installed version name, the new name from the feed and its description.
        builer.setMessage("当前版本:" + AppUtil.getVersionName(mContext) + "\r\n最新版本:" + update.getName() + "\r\n\r\n" + update.getDescription());
        builer.setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Android6.0需要动态获取权限//
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasPermission = (ActivityCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    if (!hasPermission) {
                        String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.SYSTEM_ALERT_WINDOW};
                        ActivityCompat.requestPermissions(MainActivity.this, mPermissionList, 112);
                    } else {
                        ToastUtil.getInstance(mContext).show(getString(R.string.being_update));
                        downloadUtils = new DownloadUtils(mContext);
                        downloadUtils.downloadAPK(update);
                    }
                    //Android6.0以下则直接执行//
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.being_update));
                    downloadUtils = new DownloadUtils(mContext);
                    downloadUtils.downloadAPK(update);
                }
                //Android6.0需要动态获取权限//
                dialog.dismiss();
            }
        });
        // The manual option opens a web page in BaseWebviewActivity, passing url and title in the
        // bundle instead of downloading in the app.
        builer.setOtherButton(getString(R.string.update_byhand), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击“手动下载”后进入BaseWebviewActivity;
                mBundle = new Bundle();
                mBundle.putString("url", "https://app.example/update.php");
                mBundle.putString("title", getString(R.string.update_byhand));
                jumpActivity(mContext, BaseWebviewActivity.class, mBundle);//参数二：类的参数
                jumpActAnimLeftRight();//跳转时的动画效果
                dialog.dismiss();
            }
        });
        // Declining only closes the dialog; the check runs again on the next initData.
        builer.setNegativeButton(getString(R.string.next_time), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builer.create();
        // Cancelable, so the back key also dismisses it without choosing an option.
        dialog.setCancelable(true);
        dialog.show();
    }

    //Android6.0动态获取权限提醒//
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is examined. That is WRITE_EXTERNAL_STORAGE, the first entry in
        // both request lists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 111 is the startup request: a grant needs no action, while a denial explains
            // the need and offers the app's settings page.
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    AlertDialog.Builder builer = new AlertDialog.Builder(MainActivity.this);
                    builer.setTitle(getString(R.string.wenxin_hint));
                    builer.setMessage(getString(R.string.need_open_permission));
                    builer.setPositiveButton(getString(R.string.to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = AppUtil.getAppDetailSettingIntent(MainActivity.this);
                            startActivity(intent);
                            jumpActAnimLeftRight();
                            dialog.dismiss();
                        }

                    });
                    builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builer.create();
                    // Not cancelable, so the user must choose between going to settings and
                    // cancelling.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            // Code 112 comes from the update dialog: a grant resumes the download of the update
            // saved by showUpdataDialog.
            case 112:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.getInstance(mContext).show(getString(R.string.being_update));
                    downloadUtils = new DownloadUtils(mContext);
                    downloadUtils.downloadAPK(update);
                } else {
                    AlertDialog.Builder builer = new AlertDialog.Builder(MainActivity.this);
                    builer.setTitle(getString(R.string.wenxin_hint));
                    builer.setMessage(getString(R.string.need_open_permission));
                    builer.setPositiveButton(getString(R.string.to_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = AppUtil.getAppDetailSettingIntent(MainActivity.this);
                            startActivity(intent);
                            jumpActAnimLeftRight();
                            dialog.dismiss();
                        }

                    });
                    builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builer.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }
    //Android6.0动态获取权限提醒//


    /**
     * 显示加载弹框
     */
    public void showLoadingDialog(boolean cancel, String title) {
        // The dialog is built once, from the first call's cancel flag and title; later calls reuse
        // it and ignore their arguments.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, title);
        }
        loadingDialog.show();
    }

    /**
     * 取消加载对话框
     */
    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog was ever created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first returns to the home page, then exits. For example, with 3 stored, one
        // press jumps to page 0 and stores 0, and the next press calls exitApp. Both cases consume
        // the key.
        if (keyCode == event.KEYCODE_BACK) {
            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
            id = mSharedPreferences.getInt("jumpFragment", 0);
            //从其它四个fragment中返回到index的fragment;
            if (id == 1 || id == 2 || id == 3 || id == 4) {
                this.viewPagerScroller(0);
                mViewPager.setCurrentItem(0);
                mMainRadioButton.setChecked(true);
                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "Transfer", mContext.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
                mEditor.putInt("jumpFragment", 0);
                mEditor.commit();
                return true;
                //从index的fragment按返回按钮则执行退出程序操作；
            } else if (id == 0) {
                exitApp();
                return true;
            }
        }
        // Other keys, and stored values outside 0 to 4, return false so the default handling runs.
        return false;
    }
}
