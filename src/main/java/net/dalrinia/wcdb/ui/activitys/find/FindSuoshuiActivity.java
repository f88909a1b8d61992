/*
 * Narrows a block of code text in mEditText through a chain of server-side filters. initData loads
 * a default text and fetches the filter list. SuoshuiDataAdapter maps each entry's cact to a popup
 * builder, and that popup's confirm, exclude or Done key posts the trimmed editor text to mUrl
 * through httpUtilsPostSuoshui. On errcode 0 the reply's code and count replace mEditText and
 * mCountTextView, so each filter works on the previous output. Signed requests hash nxuh, cid, a
 * millisecond timestamp, devkey and token_key read from memberInfo. A non-empty token_new replaces
 * the stored token_key. The mode pull-down sets mUrl and mZhimaDing3Ding2State together.
 */
package net.dalrinia.wcdb.ui.activitys.find;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.db.SuoshuiSaveDataDBOpenHelper;
import net.dalrinia.wcdb.common.db.dao.SuoshuiSaveDataDao;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.LoggerUtils;
import net.dalrinia.wcdb.common.utils.Md5Util;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomDialog;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberBecomeActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberHelpActivity;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiBangbangsuoActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiFullScreenActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiSaveActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiShareActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiSuggestActivity;
import net.dalrinia.wcdb.ui.activitys.webview.HtmlDataWebviewActivity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Screen that owns the code editor, the filter list and every filter popup. It is its own touch
 * listener, which lets the editor scroll inside its parent, and it receives position callbacks
 * from both pull-down menus. setLayout, initView, initData and initListener are overrides of
 * BaseActivity hooks, and the order in which they run is decided there. Clicks from the bound
 * views all go through onClick, while each popup wires its own anonymous listeners when it is
 * built.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener,
        PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    /**
     * Holds the same text as the tag literal passed to every LoggerUtils.d call in this class.
     */
    private static final String TAG = "FindSuoshuiAct";

    /**
     * Filter entries for the current mode. Each successful list reply replaces this list with
     * suo_list, and SuoshuiDataAdapter is then rebuilt around the new list.
     */
    private List<SuoshuiDataBean.suoshuiListBean> mSuoshuiList = new ArrayList<>();
    /**
     * Rows of the history popup. Only a successful LiShi reply in httpUtilsPostGetHistory fills
     * this list, from lishi_data. Tapping a row copies its ccode and ncount into the editor.
     */
    private List<SuoshuiDataBean.suoshuiListBean> mHistorySuoshuiList = new ArrayList<>();
    /**
     * Entries of the top-right menu, taken from menu_data once the top-menu request succeeds.
     * onClickPullDownMenu indexes this list by the tapped position, so its order must match the
     * order passed to mRightMenu.setData.
     */
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    /**
     * Root layout. It is registered with onClick, but no case in the switch matches its id, so a
     * tap on it does nothing there.
     */
    @BindView(R.id.find_suoshui_ll_rootview)
    View mRootView;
    @BindView(R.id.find_suoshui_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.find_suoshui_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    /**
     * Working code text. It is the input sent as code by almost every filter and the place where
     * each filter result is written. It is also the source for copy, save, share, full-screen and
     * the activities request.
     */
    @BindView(R.id.find_suoshui_et)
    EditText mEditText;
    /**
     * Count shown beside the text. Filter replies set it from the reply's count, the mode reset
     * sets it to a fixed string resource, and history rows set it from ncount. Save, share and
     * full-screen forward whatever it shows.
     */
    @BindView(R.id.find_suoshui_count_tv)
    TextView mCountTextView;
    @BindView(R.id.find_suoshui_lock_iv)
    ImageView mLockImageView;
    @BindView(R.id.find_suoshui_fullscreen_tv)
    TextView mFullscreenTextView;
    @BindView(R.id.find_suoshui_copy_btn)
    Button mCopyButton;
    @BindView(R.id.find_suoshui_savetxt_btn)
    Button mSavetxtButton;
    @BindView(R.id.find_suoshui_share_btn)
    Button mShareButton;
    @BindView(R.id.find_suoshui_activities_btn)
    Button mActivitiesButton;
    /**
     * Search field. The search button and this field's Done key both check whether its trimmed
     * text occurs anywhere in the editor text.
     */
    @BindView(R.id.find_suoshui_search_et)
    EditText mSearchEditText;
    @BindView(R.id.find_suoshui_search_btn)
    Button mSearchButton;
    /**
     * Status line. It shows the search outcome, the finish string of the last successful filter,
     * or the welcome text after a mode reset.
     */
    @BindView(R.id.find_suoshui_welcomeuse_tv)
    TextView mWelcomeuseTextView;
    /**
     * Mode selector with three entries. initData fills it in the same order that
     * onClickSuoshuiPullDownMenu handles as positions 0, 1 and 2.
     */
    @BindView(R.id.find_suoshui_pulldownmenu_tv)
    PullDownMenuSuoshui mPullDownMenu;
    @BindView(R.id.find_suoshui_data_lv)
    ListView mSuoshuiDataListview;

    /**
     * Endpoint for filter posts and history requests. initData and each mode reset assign it.
     * httpUtilsPostSuoshui reads it when the request is sent, so the mode active at that moment
     * picks the server.
     */
    private String mUrl;
    /**
     * Mode code "4", "3" or "2". It is sent as suotype when the filter list is fetched, and
     * SuoshuiDataAdapter uses it to pick the DanShuang and DaXiao popup variant. It changes only
     * together with mUrl.
     */
    private String mZhimaDing3Ding2State;
    /**
     * Created on the first showLoadingDialog call and reused after that, so the cancel flag and
     * text of that first call stay with the dialog. Every call in this class passes true and the
     * loading string.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * Loads the lock icon URL from the list reply into mLockImageView. initView creates it before
     * the list request is started.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Reused for every navigation that needs extras and rebuilt before each use. No method reads
     * an earlier bundle.
     */
    private Bundle mBundle;

    private SuoshuiDataAdapter mSuoshuiDataAdapter;
    private HistoryDataAdapter mHistoryDataAdapter;
    private SaveListAdapter mSaveListAdapter;

    /**
     * Points at whichever preferences file was opened last: mySuoshuiData in onResume and
     * onDestroy, memberInfo in the request methods. Code that uses it must reopen the file it
     * needs, as every method here does.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Editor for the file mSharedPreferences pointed at when edit() was last called. It is
     * reassigned before each write.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Session values copied from memberInfo at the start of each signed request.
     * httpUtilsPostSuoshui keeps its own local times and sign, so only the other requests
     * overwrite the times and sign fields.
     */
    private String cid;
    private String devkey;
    /**
     * Login flag. It is read again from the is_login_success preference before every gated action
     * instead of being cached from start-up.
     */
    boolean isLoginSuccess;
    /**
     * Saved archive entries, reassigned by readData whenever a JiHe popup opens. That popup's item
     * listener indexes this list by row position, so it must match the adapter built from the same
     * query.
     */
    private ArrayList<SuoshuiDataBean> list;
    private String nxuh;
    private String sign;
    private String times;
    private String token_key;
    /**
     * Index into the fresh archive query that showLeadinDialog uses for its comparison id. No
     * method in this class reassigns it, so it stays 0.
     */
    int index = 0;

    /**
     * Imports text handed over through the mySuoshuiData preferences each time the screen resumes,
     * then clears that file so the same text is not imported again. Page analytics are started
     * here and ended in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindSuoshui");
        MobclickAgent.onResume(this);

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "mySuoshuiData", MODE_PRIVATE);
        String mSuoshuiData = mSharedPreferences.getString("mSuoshuiData", null);
        String zushu = mSharedPreferences.getString("zushu", null);
        // Only a non-empty stored text replaces the editor. The count is set from zushu as stored,
        // which may be null, and a success toast is shown.
        if (!TextUtils.isEmpty(mSuoshuiData)) {
            mEditText.setText(mSuoshuiData);
            mCountTextView.setText(zushu);
            ToastUtil.getInstance(mContext).show(R.string.leadin_success);
        }

        // The clear runs whether or not anything was imported, so stale data never survives past
        // one resume. commit writes synchronously before onResume returns.
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindSuoshui");
        MobclickAgent.onPause(this);
    }

    /**
     * Creates the bitmap loader that the list reply later uses for the lock icon, then starts the
     * top-menu request.
     */
    @Override
    protected void initView() {
        mBitmapUtils = new BitmapUtils(mContext);
        httpUtilsPostToGetTopMenu();
    }

    /**
     * Starts in mode "4": the editor gets the zhima asset text, mUrl gets its matching endpoint
     * and the filter list is requested for that mode. The three option strings are added in the
     * order that onClickSuoshuiPullDownMenu maps to positions 0, 1 and 2, and the zhima option is
     * shown as selected.
     */
    @Override
    protected void initData() {
        mEditText.setText(AppUtil.readFileFromAssets(mContext, "suoshui_zhima_default.txt"));
        mUrl = "https://m.appserver.example/d4act.php";
        mZhimaDing3Ding2State = "4";
        httpUtilsPostGetList();

        List<String> suoshuiList = new ArrayList<>();
        suoshuiList.add(getString(R.string.zhima));
        suoshuiList.add(getString(R.string.ding3));
        suoshuiList.add(getString(R.string.ding2));
        mPullDownMenu.setData(getString(R.string.zhima), suoshuiList, false);
    }

    /**
     * Sends the bound views' clicks to onClick, menu picks to the two pull-down callbacks, and
     * editor touches to onTouch. The search field gets a Done-key listener that repeats the
     * search-button logic.
     */
    @Override
    protected void initListener() {
        mBackArrowImageView.setOnClickListener(this);
        mRightMenu.setOnClickPullDownMenuListener(this);
        mRootView.setOnClickListener(this);
        mEditText.setOnClickListener(this);
        mSearchButton.setOnClickListener(this);
        mPullDownMenu.setOnClickSuoshuiPullDownMenuListener(this);
        mCopyButton.setOnClickListener(this);
        mSavetxtButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mActivitiesButton.setOnClickListener(this);
        mFullscreenTextView.setOnClickListener(this);
        mEditText.setOnTouchListener(this);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the Done action. Other editor actions fall through, and returning
                // false lets the input method run its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String mText = mEditText.getText().toString().trim();
                    String mSearch = mSearchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(mSearch)) {
                        mWelcomeuseTextView.setText(getString(R.string.input_code));
                    } else {
                        // The search is a plain substring test on the trimmed editor text. For
                        // example, a search for "23" over the text "0123 4567" reports that it
                        // exists, even though "23" is only part of an entry.
                        if (mText.indexOf(mSearch) == -1) {
                            mWelcomeuseTextView.setText(getString(R.string.no_exist) + "  " + mSearch);
                        } else {
                            mWelcomeuseTextView.setText(getString(R.string.is_exist) + "  " + mSearch);
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_suoshui);
    }

    /**
     * Routes clicks by view id. mRootView and mEditText are registered too but have no case, so
     * their clicks are ignored. Share and the activities request check the login flag first and
     * open the phone login screen when it is false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // finish() runs before the animation call, so the exit transition is applied to this
            // closing activity.
            case R.id.find_suoshui_head_action_bar_left_image_view:                     //返回
                finish();
                jumpActAnimRightLeft();
                break;
            // Same check as the search field's Done key. An empty search shows the input prompt,
            // and otherwise the exists or not-exists text is shown followed by two spaces and the
            // searched text.
            case R.id.find_suoshui_search_btn:                                          //搜索
                String mText = mEditText.getText().toString().trim();
                String mSearch = mSearchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(mSearch)) {
                    mWelcomeuseTextView.setText(getString(R.string.input_code));
                } else {
                    if (mText.indexOf(mSearch) == -1) {
                        mWelcomeuseTextView.setText(getString(R.string.no_exist) + "  " + mSearch);
                    } else {
                        mWelcomeuseTextView.setText(getString(R.string.is_exist) + "  " + mSearch);
                    }
                }
                break;
            // Copies the untrimmed editor text as plain text under the label "Label" and confirms
            // with a toast.
            case R.id.find_suoshui_copy_btn:                                            //复制
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", mEditText.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtil.getInstance(mContext).show(R.string.copy_success);
                break;
            // Hands the current text and count to the save screen as mSuoshuiCode and
            // mSuoshuiCount. This happens with no login check.
            case R.id.find_suoshui_savetxt_btn:                                         //保存
                mBundle = new Bundle();
                mBundle.putString("mSuoshuiCode", mEditText.getText().toString());
                mBundle.putString("mSuoshuiCount", mCountTextView.getText().toString());
                jumpActivity(mContext, SuoshuiSaveActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            // Sharing requires the login flag. The same two extras are passed on, and without a
            // login the user is sent to phone login instead.
            case R.id.find_suoshui_share_btn:                                           //分享
                isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                if (isLoginSuccess) {
                    mBundle = new Bundle();
                    mBundle.putString("mSuoshuiCode", mEditText.getText().toString());
                    mBundle.putString("mSuoshuiCount", mCountTextView.getText().toString());
                    jumpActivity(mContext, SuoshuiShareActivity.class, mBundle);
                    jumpActAnimLeftRight();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                    jumpActAnimLeftRight();
                }
                break;
            // Starts the two-step activities request only for logged-in users. Step one sends the
            // text and count and gets back the address used by step two.
            case R.id.find_suoshui_activities_btn:                                      //活动
                isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                if (isLoginSuccess) {
                    httpUtilsPostGetActivities();
                } else {
                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                    jumpActAnimLeftRight();
                }
                break;
            // Opens the full-screen viewer with the same two extras as save and share.
            case R.id.find_suoshui_fullscreen_tv:                                       //全屏
                mBundle = new Bundle();
                mBundle.putString("mSuoshuiCode", mEditText.getText().toString());
                mBundle.putString("mSuoshuiCount", mCountTextView.getText().toString());
                jumpActivity(mContext, SuoshuiFullScreenActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
        }
    }

    /**
     * Hands the tapped entry's cact to AppActJumpLayout.Jump. The position must be valid in
     * mTopMenuList, which stays empty until the top-menu reply arrives.
     */
    @Override
    public void onClickPullDownMenu(int position) {
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    /**
     * Resets the screen to a mode. Each case loads that mode's default asset text, a fixed count
     * string and the welcome text, sets mUrl and the mode code together, then reloads the filter
     * list. For example, position 1 loads suoshui_ding3_default.txt, sets the code to "3" and
     * shows the sanding reset toast. Any other position changes nothing.
     */
    @Override
    public void onClickSuoshuiPullDownMenu(int position) {
        switch (position) {
            case 0:
                mEditText.setText(AppUtil.readFileFromAssets(mContext, "suoshui_zhima_default.txt"));
                mCountTextView.setText(getString(R.string.yiwan));
                mWelcomeuseTextView.setText(R.string.welcomeuse);
                mUrl = "https://m.appserver.example/d4act.php";
                mZhimaDing3Ding2State = "4";
                httpUtilsPostGetList();
                ToastUtil.getInstance(mContext).show(R.string.zhima_reset_finish);
                break;
            case 1:
                mEditText.setText(AppUtil.readFileFromAssets(mContext, "suoshui_ding3_default.txt"));
                mCountTextView.setText(getString(R.string.siqian));
                mWelcomeuseTextView.setText(R.string.welcomeuse);
                mUrl = "https://m.appserver.example/d3act.php";
                mZhimaDing3Ding2State = "3";
                httpUtilsPostGetList();
                ToastUtil.getInstance(mContext).show(R.string.sanding_reset_finish);
                break;
            case 2:
                mEditText.setText(AppUtil.readFileFromAssets(mContext, "suoshui_ding2_default.txt"));
                mCountTextView.setText(getString(R.string.liubai));
                mWelcomeuseTextView.setText(R.string.welcomeuse);
                mUrl = "https://m.appserver.example/d2act.php";
                mZhimaDing3Ding2State = "2";
                httpUtilsPostGetList();
                ToastUtil.getInstance(mContext).show(R.string.erding_reset_finish);
                break;
        }
    }

    /**
     * The one popup currently shown. createPopupWindow dismisses the previous one before replacing
     * this field, and every popup listener dismisses through this field, not through its own local
     * instance.
     */
    private PopupWindow mPopWindow;

    /**
     * Builds the PaiMa popup with four single-value fields sent as a to d. Unlike the filters that
     * follow, the request carries no code field, so the current editor text is not part of the
     * body.
     */
    public void paimaSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_paima_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        final EditText mPaima1EditText = mView.findViewById(R.id.suoshui_paima1_et_popup);
        final EditText mPaima2EditText = mView.findViewById(R.id.suoshui_paima2_et_popup);
        final EditText mPaima3EditText = mView.findViewById(R.id.suoshui_paima3_et_popup);
        final EditText mPaima4EditText = mView.findViewById(R.id.suoshui_paima4_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_paima_certain_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_paima_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_paima_help_iv_popup);

        // Only the fourth field's Done key submits. Pressing Done in fields one to three does not
        // trigger this listener.
        mPaima4EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The popup is dismissed first, but its EditTexts still hold their text, so
                    // the reads that follow still get the values.
                    mPopWindow.dismiss();

                    String mPaima1 = mPaima1EditText.getText().toString().trim();
                    String mPaima2 = mPaima2EditText.getText().toString().trim();
                    String mPaima3 = mPaima3EditText.getText().toString().trim();
                    String mPaima4 = mPaima4EditText.getText().toString().trim();
                    JSONObject param;
                    try {
                        // Builds the body {act: PaiMa, a..d}. httpUtilsPostSuoshui then adds nxuh,
                        // cid, times and sign to this same object before sending it.
                        param = new JSONObject();
                        param.put("act", "PaiMa");
                        param.put("a", mPaima1);
                        param.put("b", mPaima2);
                        param.put("c", mPaima3);
                        param.put("d", mPaima4);
                        httpUtilsPostSuoshui(param, getString(R.string.paima_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // The button path hides the keyboard through the clicked view before dismissing. The
        // Done-key path above skips that step.
        mCertainButton.setOnClickListener(new View.OnClickListener() {    // 提交参数
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();

                String mPaima1 = mPaima1EditText.getText().toString().trim();
                String mPaima2 = mPaima2EditText.getText().toString().trim();
                String mPaima3 = mPaima3EditText.getText().toString().trim();
                String mPaima4 = mPaima4EditText.getText().toString().trim();
                JSONObject param;
                try {
                    param = new JSONObject();
                    param.put("act", "PaiMa");
                    param.put("a", mPaima1);
                    param.put("b", mPaima2);
                    param.put("c", mPaima3);
                    param.put("d", mPaima4);
                    httpUtilsPostSuoshui(param, getString(R.string.paima_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel only hides the keyboard and closes the popup. No request is sent and the editor
        // is unchanged.
        mCancelButton.setOnClickListener(new View.OnClickListener() {    // 取消按钮
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        // Help loads the PaiMa help page in the web view screen while this popup stays open behind
        // it.
        mHelpImageView.setOnClickListener(new View.OnClickListener() {    // 帮助
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("PaiMa");
            }
        });
    }

    /**
     * Builds the PaiChu popup. It has the same four fields as PaiMa, and the request also carries
     * the trimmed editor text as code, so the server works on the current result.
     */
    public void paichuSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_paichu_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        final EditText mPaichu1EditText = mView.findViewById(R.id.suoshui_paichu1_et_popup);
        final EditText mPaichu2EditText = mView.findViewById(R.id.suoshui_paichu2_et_popup);
        final EditText mPaichu3EditText = mView.findViewById(R.id.suoshui_paichu3_et_popup);
        final EditText mPaichu4EditText = mView.findViewById(R.id.suoshui_paichu4_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_paichu_certain_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_paichu_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_paichu_help_iv_popup);

        // As in PaiMa, only the fourth field submits on Done.
        mPaichu4EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();

                    String mPaichu1 = mPaichu1EditText.getText().toString().trim();
                    String mPaichu2 = mPaichu2EditText.getText().toString().trim();
                    String mPaichu3 = mPaichu3EditText.getText().toString().trim();
                    String mPaichu4 = mPaichu4EditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    JSONObject param;
                    try {
                        param = new JSONObject();
                        param.put("act", "PaiChu");
                        param.put("a", mPaichu1);
                        param.put("b", mPaichu2);
                        param.put("c", mPaichu3);
                        param.put("d", mPaichu4);
                        // code is the trimmed editor text taken at submit time, not when the popup
                        // was opened, so edits made while the popup was shown are included.
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.paichu_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm sends the same body as the Done path: act PaiChu, a to d, and code.
        mCertainButton.setOnClickListener(new View.OnClickListener() {    // 提交参数
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();

                String mPaichu1 = mPaichu1EditText.getText().toString().trim();
                String mPaichu2 = mPaichu2EditText.getText().toString().trim();
                String mPaichu3 = mPaichu3EditText.getText().toString().trim();
                String mPaichu4 = mPaichu4EditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                JSONObject param;
                try {
                    param = new JSONObject();
                    param.put("act", "PaiChu");
                    param.put("a", mPaichu1);
                    param.put("b", mPaichu2);
                    param.put("c", mPaichu3);
                    param.put("d", mPaichu4);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.paichu_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {    // 取消按钮
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {    // 帮助
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("PaiChu");
            }
        });
    }

    /**
     * 定位
     */

    public void dingweiSuoshui(View view) {
        // Builds the DingWei popup with four fields a to d plus code. There is no exclude button,
        // so every submit goes through the single confirm path.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_dingwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mDingwei1EditText = mView.findViewById(R.id.suoshui_dingwei1_et_popup);
        final EditText mDingwei2EditText = mView.findViewById(R.id.suoshui_dingwei2_et_popup);
        final EditText mDingwei3EditText = mView.findViewById(R.id.suoshui_dingwei3_et_popup);
        final EditText mDingwei4EditText = mView.findViewById(R.id.suoshui_dingwei4_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_dingwei_certain_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_dingwei_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_dingwei_help_iv_popup);
        // The fourth field's Done key submits exactly like confirm, except that the keyboard is
        // not hidden explicitly.
        mDingwei4EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mDingwei1 = mDingwei1EditText.getText().toString().trim();
                    String mDingwei2 = mDingwei2EditText.getText().toString().trim();
                    String mDingwei3 = mDingwei3EditText.getText().toString().trim();
                    String mDingwei4 = mDingwei4EditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "DingWei");
                        param.put("a", mDingwei1);
                        param.put("b", mDingwei2);
                        param.put("c", mDingwei3);
                        param.put("d", mDingwei4);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.dingwei_finish));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // The confirm body is {act: DingWei, a..d, code}, and dingwei_finish becomes the status
        // text on success.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mDingwei1 = mDingwei1EditText.getText().toString().trim();
                String mDingwei2 = mDingwei2EditText.getText().toString().trim();
                String mDingwei3 = mDingwei3EditText.getText().toString().trim();
                String mDingwei4 = mDingwei4EditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DingWei");
                    param.put("a", mDingwei1);
                    param.put("b", mDingwei2);
                    param.put("c", mDingwei3);
                    param.put("d", mDingwei4);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.dingwei_finish));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancel closes the popup without touching the editor text.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpUtilsPostToHelp("DingWei");
            }
        });

    }

    /**
     * Builds the SiShu popup around one value field. The body always has type "0" because this
     * popup has no exclude button. For example, entering 5 sends {act: SiShu, type: "0", a: "5",
     * code: <editor text>}.
     */
    public void sishuSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sishu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mSishuEditText = mView.findViewById(R.id.suoshui_sishu_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_sishu_certain_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_sishu_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_sishu_help_iv_popup);

        // The single field's Done key is the keyboard shortcut for confirm.
        mSishuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mSishu = mSishuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "SiShu");
                        param.put("type", "0");
                        param.put("a", mSishu);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.sishu_finish));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm repeats the Done body. The trimmed input goes under a and the editor text under
        // code.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mSishu = mSishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "SiShu");
                    param.put("type", "0");
                    param.put("a", mSishu);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.sishu_finish));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpUtilsPostToHelp("SiShu");
            }
        });

    }

    /**
     * Builds the HanYou popup: one value field, type fixed at "0", and no exclude button. The body
     * shape matches SiShu apart from act.
     */
    public void hanyouSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_hanyou_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mHanyouEditText = mView.findViewById(R.id.suoshui_hanyou_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_hanyou_certain_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_hanyou_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_hanyou_help_iv_popup);


        // Done on the only field submits the HanYou body.
        mHanyouEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mHanyou = mHanyouEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "HanYou");
                        param.put("type", "0");
                        param.put("a", mHanyou);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.hanyou_finish));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // The confirm path sends the same body and shows hanyou_finish on success.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mHanyou = mHanyouEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "HanYou");
                    param.put("type", "0");
                    param.put("a", mHanyou);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.hanyou_finish));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpUtilsPostToHelp("HanYou");
            }
        });

    }

    /**
     * 和值
     */

    public void hezhiSuoshui(View view) {
        // Builds the HeZhi popup. Its one value field can be sent with type "0" from confirm or
        // Done, or with type "1" from the exclude button. The payload is otherwise identical, so
        // only type tells the server which way to apply the value.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_hezhi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mHezhiEditText = mView.findViewById(R.id.suoshui_hezhi_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_hezhi_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_hezhi_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_hezhi_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_hezhi_help_iv_popup);

        // The Done key always sends type "0", the same as confirm.
        mHezhiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mHezhi = mHezhiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "HeZhi");
                        param.put("type", "0");
                        param.put("a", mHezhi);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.hezhi_finish));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm sends {act: HeZhi, type: "0", a: value, code}.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mHezhi = mHezhiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "HeZhi");
                    param.put("type", "0");
                    param.put("a", mHezhi);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.hezhi_finish));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude differs from confirm only in type "1". The finish string on success is the same.
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mHezhi = mHezhiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "HeZhi");
                    param.put("type", "1");
                    param.put("a", mHezhi);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.hezhi_finish));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancel hides the keyboard and closes the popup without a request.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpUtilsPostToHelp("HeZhi");
            }
        });

    }

    /**
     * Builds the four-position DanShuang popup, which the adapter opens in mode "4". It has
     * sixteen checkboxes and no text field, which is why no keyboard is shown. Each box adds a
     * fixed four-character pattern token to dx when it is ticked.
     */
    public void danshuangZhimaSuoshui(final View view) {
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_danshuang_zhima_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        CheckBox mSSSSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_ssss_cb_popup);
        CheckBox mSSSDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_sssd_cb_popup);
        CheckBox mSSDSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_ssds_cb_popup);
        CheckBox mSDSSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_sdss_cb_popup);
        CheckBox mDSSSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_dsss_cb_popup);
        CheckBox mSSDDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_ssdd_cb_popup);
        CheckBox mSDSDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_sdsd_cb_popup);
        CheckBox mDSSDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_dssd_cb_popup);
        CheckBox mSDDSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_sdds_cb_popup);
        CheckBox mDSDSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_dsds_cb_popup);
        CheckBox mDDSSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_ddss_cb_popup);
        CheckBox mSDDDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_sddd_cb_popup);
        CheckBox mDSDDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_dsdd_cb_popup);
        CheckBox mDDSDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_ddsd_cb_popup);
        CheckBox mDDDSCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_ddds_cb_popup);
        CheckBox mDDDDCheckBox = mView.findViewById(R.id.suoshui_danshuang_zhima_dddd_cb_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_danshuang_zhima_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_danshuang_zhima_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_danshuang_zhima_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_danshuang_zhima_help_iv_popup);
        // Confirm collects the ticked tokens into dx and sends type "0". There is no text field,
        // so the keyboard is not hidden here.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                // selectDXCheckBox returns the token, comma included, for a ticked box and ""
                // otherwise, so unticked boxes add nothing.
                String mSSSS = selectDXCheckBox(mSSSSCheckBox, "0000,");
                String mSSSD = selectDXCheckBox(mSSSDCheckBox, "0001,");
                String mSSDS = selectDXCheckBox(mSSDSCheckBox, "0010,");
                String mSDSS = selectDXCheckBox(mSDSSCheckBox, "0100,");
                String mDSSS = selectDXCheckBox(mDSSSCheckBox, "1000,");
                String mSSDD = selectDXCheckBox(mSSDDCheckBox, "0011,");
                String mSDSD = selectDXCheckBox(mSDSDCheckBox, "0101,");
                String mDSSD = selectDXCheckBox(mDSSDCheckBox, "1001,");
                String mSDDS = selectDXCheckBox(mSDDSCheckBox, "0110,");
                String mDSDS = selectDXCheckBox(mDSDSCheckBox, "1010,");
                String mDDSS = selectDXCheckBox(mDDSSCheckBox, "1100,");
                String mSDDD = selectDXCheckBox(mSDDDCheckBox, "0111,");
                String mDSDD = selectDXCheckBox(mDSDDCheckBox, "1011,");
                String mDDSD = selectDXCheckBox(mDDSDCheckBox, "1101,");
                String mDDDS = selectDXCheckBox(mDDDSCheckBox, "1110,");
                String mDDDD = selectDXCheckBox(mDDDDCheckBox, "1111,");
                // The tokens are concatenated in a fixed order and keep their trailing commas.
                // Ticking SSSS and SDSD gives "0000,0101,", and ticking nothing sends an empty dx.
                String dx = mSSSS + mSSSD + mSSDS + mSDSS + mDSSS + mSSDD + mSDSD + mDSSD + mSDDS + mDSDS + mDDSS + mSDDD + mDSDD + mDDSD + mDDDS + mDDDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude builds the same dx from the same boxes and sends it with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mSSSS = selectDXCheckBox(mSSSSCheckBox, "0000,");
                String mSSSD = selectDXCheckBox(mSSSDCheckBox, "0001,");
                String mSSDS = selectDXCheckBox(mSSDSCheckBox, "0010,");
                String mSDSS = selectDXCheckBox(mSDSSCheckBox, "0100,");
                String mDSSS = selectDXCheckBox(mDSSSCheckBox, "1000,");
                String mSSDD = selectDXCheckBox(mSSDDCheckBox, "0011,");
                String mSDSD = selectDXCheckBox(mSDSDCheckBox, "0101,");
                String mDSSD = selectDXCheckBox(mDSSDCheckBox, "1001,");
                String mSDDS = selectDXCheckBox(mSDDSCheckBox, "0110,");
                String mDSDS = selectDXCheckBox(mDSDSCheckBox, "1010,");
                String mDDSS = selectDXCheckBox(mDDSSCheckBox, "1100,");
                String mSDDD = selectDXCheckBox(mSDDDCheckBox, "0111,");
                String mDSDD = selectDXCheckBox(mDSDDCheckBox, "1011,");
                String mDDSD = selectDXCheckBox(mDDSDCheckBox, "1101,");
                String mDDDS = selectDXCheckBox(mDDDSCheckBox, "1110,");
                String mDDDD = selectDXCheckBox(mDDDDCheckBox, "1111,");
                String dx = mSSSS + mSSSD + mSSDS + mSDSS + mDSSS + mSSDD + mSDSD + mDSSD + mSDDS + mDSDS + mDDSS + mSDDD + mDSDD + mDDSD + mDDDS + mDDDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    param.put("type", "1");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancel closes the popup, and the ticked state is discarded with the inflated view.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Help for all three DanShuang variants uses the same hact, DanShuang.
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("DanShuang");
            }
        });
    }

    /**
     * Builds the three-position DanShuang popup for mode "3": eight boxes, each with a
     * three-character token. The request shape matches the four-position variant.
     */
    public void danshuangDing3Suoshui(final View view) {
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_danshuang_ding3_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        CheckBox mSSSCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_sss_cb_popup);
        CheckBox mSSDCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_ssd_cb_popup);
        CheckBox mSDSCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_sds_cb_popup);
        CheckBox mDSSCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_dss_cb_popup);
        CheckBox mSDDCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_sdd_cb_popup);
        CheckBox mDSDCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_dsd_cb_popup);
        CheckBox mDDSCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_dds_cb_popup);
        CheckBox mDDDCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding3_ddd_cb_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_danshuang_ding3_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_danshuang_ding3_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_danshuang_ding3_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_danshuang_ding3_help_iv_popup);
        // Confirm sends type "0". Ticking SSD and DDD, for example, gives dx "001,111,".
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mSSS = selectDXCheckBox(mSSSCheckBox, "000,");
                String mSSD = selectDXCheckBox(mSSDCheckBox, "001,");
                String mSDS = selectDXCheckBox(mSDSCheckBox, "010,");
                String mDSS = selectDXCheckBox(mDSSCheckBox, "100,");
                String mSDD = selectDXCheckBox(mSDDCheckBox, "011,");
                String mDSD = selectDXCheckBox(mDSDCheckBox, "101,");
                String mDDS = selectDXCheckBox(mDDSCheckBox, "110,");
                String mDDD = selectDXCheckBox(mDDDCheckBox, "111,");
                // The concatenation follows declaration order, not tick order, so the same
                // selection always produces the same dx string.
                String dx = mSSS + mSSD + mSDS + mDSS + mSDD + mDSD + mDDS + mDDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude sends the identical dx with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mSSS = selectDXCheckBox(mSSSCheckBox, "000,");
                String mSSD = selectDXCheckBox(mSSDCheckBox, "001,");
                String mSDS = selectDXCheckBox(mSDSCheckBox, "010,");
                String mDSS = selectDXCheckBox(mDSSCheckBox, "100,");
                String mSDD = selectDXCheckBox(mSDDCheckBox, "011,");
                String mDSD = selectDXCheckBox(mDSDCheckBox, "101,");
                String mDDS = selectDXCheckBox(mDDSCheckBox, "110,");
                String mDDD = selectDXCheckBox(mDDDCheckBox, "111,");
                String dx = mSSS + mSSD + mSDS + mDSS + mSDD + mDSD + mDDS + mDDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    param.put("type", "1");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("DanShuang");
            }
        });
    }

    /**
     * Builds the two-position DanShuang popup for mode "2". It has four boxes with two-character
     * tokens.
     */
    public void danshuangDing2Suoshui(final View view) {
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_danshuang_ding2_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        CheckBox mSSCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding2_ss_cb_popup);
        CheckBox mSDCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding2_sd_cb_popup);
        CheckBox mDSCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding2_ds_cb_popup);
        CheckBox mDDCheckBox = mView.findViewById(R.id.suoshui_danshuang_ding2_dd_cb_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_danshuang_ding2_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_danshuang_ding2_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_danshuang_ding2_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_danshuang_ding2_help_iv_popup);
        // Confirm sends type "0". Ticking SD and DS gives dx "01,10,".
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mSS = selectDXCheckBox(mSSCheckBox, "00,");
                String mSD = selectDXCheckBox(mSDCheckBox, "01,");
                String mDS = selectDXCheckBox(mDSCheckBox, "10,");
                String mDD = selectDXCheckBox(mDDCheckBox, "11,");
                String dx = mSS + mSD + mDS + mDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude repeats the same selection with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mSS = selectDXCheckBox(mSSCheckBox, "00,");
                String mSD = selectDXCheckBox(mSDCheckBox, "01,");
                String mDS = selectDXCheckBox(mDSCheckBox, "10,");
                String mDD = selectDXCheckBox(mDDCheckBox, "11,");
                String dx = mSS + mSD + mDS + mDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    param.put("type", "1");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("DanShuang");
            }
        });
    }

    /**
     * 大小 PopupWindow（四位组合）
     **/
    public void daxiaoZhimaSuoshui(View view) {
        // Builds the four-position DaXiao popup for mode "4". It has sixteen boxes mapped to
        // four-character tokens in the same style as DanShuang. The keyboard is requested even
        // though the layout has no text field.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_daxiao_zhima_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        CheckBox mDDDDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_dddd_cb_popup);
        CheckBox mDDDXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_dddx_cb_popup);
        CheckBox mDDXDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_ddxd_cb_popup);
        CheckBox mDXDDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_dxdd_cb_popup);
        CheckBox mXDDDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xddd_cb_popup);
        CheckBox mDDXXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_ddxx_cb_popup);
        CheckBox mDXDXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_dxdx_cb_popup);
        CheckBox mXDDXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xddx_cb_popup);
        CheckBox mDXXDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_dxxd_cb_popup);
        CheckBox mXDXDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xdxd_cb_popup);
        CheckBox mXXDDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xxdd_cb_popup);
        CheckBox mDXXXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_dxxx_cb_popup);
        CheckBox mXDXXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xdxx_cb_popup);
        CheckBox mXXDXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xxdx_cb_popup);
        CheckBox mXXXDCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xxxd_cb_popup);
        CheckBox mXXXXCheckBox = mView.findViewById(R.id.suoshui_daxiao_zhima_xxxx_cb_popup);
        //确定 排除 取消
        Button mCertainButton = mView.findViewById(R.id.suoshui_daxiao_zhima_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_daxiao_zhima_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_daxiao_zhima_cancel_btn_popup);
        //帮助
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_daxiao_zhima_help_iv_popup);
        //确定 包含
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideSoftInput runs before dismiss, balancing the ShowSoftInput call made when
                // the popup opened.
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                // Each box maps to one token, for example DDDX to "0001," and XXXX to "1111,", and
                // unticked boxes give "".
                String mDDDD = selectDXCheckBox(mDDDDCheckBox, "0000,");
                String mDDDX = selectDXCheckBox(mDDDXCheckBox, "0001,");
                String mDDXD = selectDXCheckBox(mDDXDCheckBox, "0010,");
                String mDXDD = selectDXCheckBox(mDXDDCheckBox, "0100,");
                String mXDDD = selectDXCheckBox(mXDDDCheckBox, "1000,");
                String mDDXX = selectDXCheckBox(mDDXXCheckBox, "0011,");
                String mDXDX = selectDXCheckBox(mDXDXCheckBox, "0101,");
                String mXDDX = selectDXCheckBox(mXDDXCheckBox, "1001,");
                String mDXXD = selectDXCheckBox(mDXXDCheckBox, "0110,");
                String mXDXD = selectDXCheckBox(mXDXDCheckBox, "1010,");
                String mXXDD = selectDXCheckBox(mXXDDCheckBox, "1100,");
                String mDXXX = selectDXCheckBox(mDXXXCheckBox, "0111,");
                String mXDXX = selectDXCheckBox(mXDXXCheckBox, "1011,");
                String mXXDX = selectDXCheckBox(mXXDXCheckBox, "1101,");
                String mXXXD = selectDXCheckBox(mXXXDCheckBox, "1110,");
                String mXXXX = selectDXCheckBox(mXXXXCheckBox, "1111,");
                // With DDXX and XDXD ticked, dx becomes "0011,1010,". The status text on success
                // comes from the danshuang_finish resource, the same one the DanShuang popups use.
                String dx = mDDDD + mDDDX + mDDXD + mDXDD + mXDDD + mDDXX + mDXDX + mXDDX + mDXXD + mXDXD + mXXDD + mDXXX + mXDXX + mXXDX + mXXXD + mXXXX;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DaXiao");
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //确定 排除
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            // Exclude sends the same dx with type "1".
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mDDDD = selectDXCheckBox(mDDDDCheckBox, "0000,");
                String mDDDX = selectDXCheckBox(mDDDXCheckBox, "0001,");
                String mDDXD = selectDXCheckBox(mDDXDCheckBox, "0010,");
                String mDXDD = selectDXCheckBox(mDXDDCheckBox, "0100,");
                String mXDDD = selectDXCheckBox(mXDDDCheckBox, "1000,");
                String mDDXX = selectDXCheckBox(mDDXXCheckBox, "0011,");
                String mDXDX = selectDXCheckBox(mDXDXCheckBox, "0101,");
                String mXDDX = selectDXCheckBox(mXDDXCheckBox, "1001,");
                String mDXXD = selectDXCheckBox(mDXXDCheckBox, "0110,");
                String mXDXD = selectDXCheckBox(mXDXDCheckBox, "1010,");
                String mXXDD = selectDXCheckBox(mXXDDCheckBox, "1100,");
                String mDXXX = selectDXCheckBox(mDXXXCheckBox, "0111,");
                String mXDXX = selectDXCheckBox(mXDXXCheckBox, "1011,");
                String mXXDX = selectDXCheckBox(mXXDXCheckBox, "1101,");
                String mXXXD = selectDXCheckBox(mXXXDCheckBox, "1110,");
                String mXXXX = selectDXCheckBox(mXXXXCheckBox, "1111,");
                String dx = mDDDD + mDDDX + mDDXD + mDXDD + mXDDD + mDDXX + mDXDX + mXDDX + mDXXD + mXDXD + mXXDD + mDXXX + mXDXX + mXXDX + mXXXD + mXXXX;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DaXiao");
                    param.put("type", "1");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //取消
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
            }
        });
        //帮助
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("DaXiao");
            }
        });
    }

    /**
     * 大小--定3 PopupWindow
     **/
    public void daxiaoDing3Suoshui(View view) {
        // Builds the three-position DaXiao popup for mode "3": eight boxes with three-character
        // tokens, plus confirm, exclude and cancel.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_daxiao_ding3_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        CheckBox mDDDCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_ddd_cb_popup);
        CheckBox mDDXCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_ddx_cb_popup);
        CheckBox mDXDCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_dxd_cb_popup);
        CheckBox mXDDCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_xdd_cb_popup);
        CheckBox mDXXCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_dxx_cb_popup);
        CheckBox mXDXCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_xdx_cb_popup);
        CheckBox mXXDCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_xxd_cb_popup);
        CheckBox mXXXCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding3_xxx_cb_popup);
        //确定 排除 取消
        Button mCertainButton = mView.findViewById(R.id.suoshui_daxiao_ding3_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_daxiao_ding3_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_daxiao_ding3_cancel_btn_popup);
        //帮助
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_daxiao_ding3_help_iv_popup);
        //确定 包含
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                // The tokens run from DDD "000," to XXX "111,". Ticking DXD alone gives dx "010,".
                String mDDD = selectDXCheckBox(mDDDCheckBox, "000,");
                String mDDX = selectDXCheckBox(mDDXCheckBox, "001,");
                String mDXD = selectDXCheckBox(mDXDCheckBox, "010,");
                String mXDD = selectDXCheckBox(mXDDCheckBox, "100,");
                String mDXX = selectDXCheckBox(mDXXCheckBox, "011,");
                String mXDX = selectDXCheckBox(mXDXCheckBox, "101,");
                String mXXD = selectDXCheckBox(mXXDCheckBox, "110,");
                String mXXX = selectDXCheckBox(mXXXCheckBox, "111,");
                String dx = mDDD + mDDX + mDXD + mXDD + mDXX + mXDX + mXXD + mXXX;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DaXiao");
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //确定 排除
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            // Exclude repeats the eight-box dx under type "1".
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mDDD = selectDXCheckBox(mDDDCheckBox, "000,");
                String mDDX = selectDXCheckBox(mDDXCheckBox, "001,");
                String mDXD = selectDXCheckBox(mDXDCheckBox, "010,");
                String mXDD = selectDXCheckBox(mXDDCheckBox, "100,");
                String mDXX = selectDXCheckBox(mDXXCheckBox, "011,");
                String mXDX = selectDXCheckBox(mXDXCheckBox, "101,");
                String mXXD = selectDXCheckBox(mXXDCheckBox, "110,");
                String mXXX = selectDXCheckBox(mXXXCheckBox, "111,");
                String dx = mDDD + mDDX + mDXD + mXDD + mDXX + mXDX + mXXD + mXXX;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DaXiao");
                    param.put("type", "1");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //取消
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
            }
        });
        //帮助
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("DaXiao");
            }
        });
    }

    /**
     * 大小--定2 PopupWindow
     **/
    public void daxiaoDing2Suoshui(View view) {
        // Builds the two-position DaXiao popup for mode "2": four boxes with tokens "00," to
        // "11,".
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_daxiao_ding2_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        CheckBox mDDCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding2_dd_cb_popup);
        CheckBox mDXCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding2_dx_cb_popup);
        CheckBox mXDCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding2_xd_cb_popup);
        CheckBox mXXCheckBox = mView.findViewById(R.id.suoshui_daxiao_ding2_xx_cb_popup);
        //确定 排除 取消
        Button mCertainButton = mView.findViewById(R.id.suoshui_daxiao_ding2_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_daxiao_ding2_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_daxiao_ding2_cancel_btn_popup);
        //帮助
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_daxiao_ding2_help_iv_popup);
        //确定 包含
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mDD = selectDXCheckBox(mDDCheckBox, "00,");
                String mDX = selectDXCheckBox(mDXCheckBox, "01,");
                String mXD = selectDXCheckBox(mXDCheckBox, "10,");
                String mXX = selectDXCheckBox(mXXCheckBox, "11,");
                // Ticking DD and XX gives dx "00,11,", which is sent with type "0".
                String dx = mDD + mDX + mXD + mXX;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DaXiao");
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //确定 排除
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            // Exclude sends the same dx with type "1".
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mDD = selectDXCheckBox(mDDCheckBox, "00,");
                String mDX = selectDXCheckBox(mDXCheckBox, "01,");
                String mXD = selectDXCheckBox(mXDCheckBox, "10,");
                String mXX = selectDXCheckBox(mXXCheckBox, "11,");
                String dx = mDD + mDX + mXD + mXX;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DaXiao");
                    param.put("type", "1");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //取消
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
            }
        });
        //帮助
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("DaXiao");
            }
        });
    }

	/**
	 * Shows the TongXing filter popup; confirm keeps matches, exclude removes them.
	 */
	public void tongxingSuoshui(View view) {
		// The TongXing popup combines a value field with five checkboxes labelled 0 to 4. The
		// ticked labels are sent as the chong list.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_tongxing_popup, null);
		mPopWindow = createPopupWindow(view, mView);
		ShowSoftInput();

        final CheckBox m0CheckBox = mView.findViewById(R.id.suoshui_tongxing_0_cb_popup);
        final CheckBox m1CheckBox = mView.findViewById(R.id.suoshui_tongxing_1_cb_popup);
        final CheckBox m2CheckBox = mView.findViewById(R.id.suoshui_tongxing_2_cb_popup);
        final CheckBox m3CheckBox = mView.findViewById(R.id.suoshui_tongxing_3_cb_popup);
        final CheckBox m4CheckBox = mView.findViewById(R.id.suoshui_tongxing_4_cb_popup);

		final EditText mTongxingEditText = mView.findViewById(R.id.suoshui_tongxing_et_popup);
		Button mCertainButton = mView.findViewById(R.id.suoshui_tongxing_certain_btn_popup);
		Button mExcludeButton = mView.findViewById(R.id.suoshui_tongxing_exclude_btn_popup);
		Button mCancelButton = mView.findViewById(R.id.suoshui_tongxing_cancel_btn_popup);
		ImageView mHelpImageView = mView.findViewById(R.id.suoshui_tongxing_help_iv_popup);

		// The value field's Done key submits with type "0", the same as confirm.
		mTongxingEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mPopWindow.dismiss();
					String mTongxing = mTongxingEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();

                    String m0 = selectDXCheckBox(m0CheckBox, "0,");
                    String m1 = selectDXCheckBox(m1CheckBox, "1,");
                    String m2 = selectDXCheckBox(m2CheckBox, "2,");
                    String m3 = selectDXCheckBox(m3CheckBox, "3,");
                    String m4 = selectDXCheckBox(m4CheckBox, "4,");

                    // chong lists the ticked labels in order with trailing commas. Ticking 1 and 3
                    // sends "1,3,", and ticking none sends "".
                    String chong = m0 + m1 + m2 + m3 + m4;
					try {
						JSONObject param =  new JSONObject();
						param.put("act", "TongXing");
                        param.put("type", "0");
                        param.put("a", mTongxing);
                        param.put("chong", chong);
                        param.put("code", mDefault);

						httpUtilsPostSuoshui(param, getString(R.string.tongxing_finish));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});

		// Confirm reads the value and the boxes when it is tapped and sends them under a and chong
		// along with code.
		mCertainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();

                String mTongxing = mTongxingEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                String m0 = selectDXCheckBox(m0CheckBox, "0,");
                String m1 = selectDXCheckBox(m1CheckBox, "1,");
                String m2 = selectDXCheckBox(m2CheckBox, "2,");
                String m3 = selectDXCheckBox(m3CheckBox, "3,");
                String m4 = selectDXCheckBox(m4CheckBox, "4,");

                String chong = m0 + m1 + m2 + m3 + m4;
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TongXing");
                    param.put("type", "0");
                    param.put("a", mTongxing);
                    param.put("chong", chong);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.tongxing_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		// Exclude sends the same a, chong and code with type "1".
		mExcludeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();

                String mTongxing = mTongxingEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                String m0 = selectDXCheckBox(m0CheckBox, "0,");
                String m1 = selectDXCheckBox(m1CheckBox, "1,");
                String m2 = selectDXCheckBox(m2CheckBox, "2,");
                String m3 = selectDXCheckBox(m3CheckBox, "3,");
                String m4 = selectDXCheckBox(m4CheckBox, "4,");

                String chong = m0 + m1 + m2 + m3 + m4;
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TongXing");
                    param.put("type", "1");
                    param.put("a", mTongxing);
                    param.put("chong", chong);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.tongxing_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		// Cancel hides the keyboard and closes the popup without sending.
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();
			}
		});

		// Help opens the TongXing help page, and the popup stays open underneath.
		mHelpImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				httpUtilsPostToHelp("TongXing");
			}
		});
	}

	/**
	 * Shows the TouWei filter popup; confirm keeps matches, exclude removes them.
	 */
	public void touweishuSuoshui(View view) {
		// The TouWei popup has one value field sent as a, with confirm and Done sending type "0"
		// and exclude sending type "1".
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_touweishu_popup, null);
		mPopWindow = createPopupWindow(view, mView);
		ShowSoftInput();

		final EditText mTouweishuEditText = mView.findViewById(R.id.suoshui_touweishu_et_popup);
		Button mCertainButton = mView.findViewById(R.id.suoshui_touweishu_certain_btn_popup);
		Button mExcludeButton = mView.findViewById(R.id.suoshui_touweishu_exclude_btn_popup);
		Button mCancelButton = mView.findViewById(R.id.suoshui_touweishu_cancel_btn_popup);
		ImageView mHelpImageView = mView.findViewById(R.id.suoshui_touweishu_help_iv_popup);

		// Done submits the same body as confirm.
		mTouweishuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mPopWindow.dismiss();
                    String mTouweishu = mTouweishuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param =  new JSONObject();
                        param.put("act", "TouWei");
                        param.put("type", "0");
                        param.put("a", mTouweishu);
                        param.put("code", mDefault);

                        httpUtilsPostSuoshui(param, getString(R.string.touweishu_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
				return false;
			}
		});

		// The confirm body is {act: TouWei, type: "0", a, code}.
		mCertainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();

				String mTouweishu = mTouweishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TouWei");
                    param.put("type", "0");
                    param.put("a", mTouweishu);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.touweishu_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		// Exclude changes only type to "1".
		mExcludeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();
				
				String mTouweishu = mTouweishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TouWei");
                    param.put("type", "1");
                    param.put("a", mTouweishu);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.touweishu_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();
			}
		});

		mHelpImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				httpUtilsPostToHelp("TouWei");
			}
		});
	}

	/**
	 * Shows the LiangShuHe filter popup; confirm keeps matches, exclude removes them.
	 */
	public void liangshuheSuoshui(View view) {
		// The LiangShuHe popup pairs a value field with six position-pair boxes. Each pair is sent
		// under its own key as "1" or "".
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_liangshuhe_popup, null);
		mPopWindow = createPopupWindow(view, mView);
		ShowSoftInput();

        final CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_liangshuhe_ab_cb_popup);
        final CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_liangshuhe_ac_cb_popup);
        final CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_liangshuhe_ad_cb_popup);
        final CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_liangshuhe_bc_cb_popup);
        final CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_liangshuhe_bd_cb_popup);
        final CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_liangshuhe_cd_cb_popup);

		final EditText mLiangshuheEditText = mView.findViewById(R.id.suoshui_liangshuhe_et_popup);
		Button mCertainButton = mView.findViewById(R.id.suoshui_liangshuhe_certain_btn_popup);
		Button mExcludeButton = mView.findViewById(R.id.suoshui_liangshuhe_exclude_btn_popup);
		Button mCancelButton = mView.findViewById(R.id.suoshui_liangshuhe_cancel_btn_popup);
		ImageView mHelpImageView = mView.findViewById(R.id.suoshui_liangshuhe_help_iv_popup);

		// Done sends the type "0" body built from the field and all six boxes.
		mLiangshuheEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mPopWindow.dismiss();
                    String mLiangshuhe = mLiangshuheEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param =  new JSONObject();
                        param.put("act", "LiangShuHe");
                        param.put("type", "0");
                        param.put("a", mLiangshuhe);
                        // Each pair key carries selectCheckBox's result. Ticking only AC and BD
                        // sends ab "", ac "1", ad "", bc "", bd "1", cd "". An unticked box sends
                        // an empty string, not "0".
                        param.put("ab", selectCheckBox(mABCheckBox));
                        param.put("ac", selectCheckBox(mACCheckBox));
                        param.put("ad", selectCheckBox(mADCheckBox));
                        param.put("bc", selectCheckBox(mBCCheckBox));
                        param.put("bd", selectCheckBox(mBDCheckBox));
                        param.put("cd", selectCheckBox(mCDCheckBox));
                        param.put("code", mDefault);

                        httpUtilsPostSuoshui(param, getString(R.string.liangshuhe_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
				return false;
			}
		});

		// Confirm builds the same body as Done, with type "0".
		mCertainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();

                String mLiangshuhe = mLiangshuheEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuHe");
                    param.put("type", "0");
                    param.put("a", mLiangshuhe);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.liangshuhe_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		// Exclude sends the same six pair flags with type "1".
		mExcludeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();

                String mLiangshuhe = mLiangshuheEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuHe");
                    param.put("type", "1");
                    param.put("a", mLiangshuhe);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.liangshuhe_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		// Cancel closes the popup, and nothing is posted.
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();
			}
		});

		mHelpImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				httpUtilsPostToHelp("LiangShuHe");
			}
		});
	}

    /**
     * 三数合
     */
    public void sanshuheSuoshui(View view) {
        // The SanShuHe popup has one value field and four position-triple boxes, abc, abd, acd and
        // bcd, each sent as "1" or "".
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sanshuhe_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        // ABC

        final CheckBox mABCCheckBox = mView.findViewById(R.id.suoshui_sanshuhe_abc_cb_popup);
        //ABD

        final CheckBox mABDCheckBox = mView.findViewById(R.id.suoshui_sanshuhe_abd_cb_popup);
        //ACD

        final CheckBox mACDCheckBox = mView.findViewById(R.id.suoshui_sanshuhe_acd_cb_popup);
        //BCD

        final CheckBox mBCDCheckBox = mView.findViewById(R.id.suoshui_sanshuhe_bcd_cb_popup);

        final EditText mSanshuheEditText = mView.findViewById(R.id.suoshui_sanshuhe_et_popup);

        Button mCertainButton = mView.findViewById(R.id.suoshui_sanshuhe_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_sanshuhe_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_sanshuhe_cancel_btn_popup);

        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_sanshuhe_help_iv_popup);

        // Only the Done action submits, and the body matches confirm.
        mSanshuheEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //            判断是否是“完成”键
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏弹窗
                    mPopWindow.dismiss();

                    //获得待定码
                    String mSanshuhe = mSanshuheEditText.getText().toString().trim();

                    //获取需过滤的号码
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();

                        param.put("act", "SanShuHe");
                        param.put("type", "0");
                        param.put("a", mSanshuhe);
                        // Ticking ABD and BCD sends abd "1" and bcd "1" and leaves abc and acd
                        // empty.
                        param.put("abc", selectCheckBox(mABCCheckBox));
                        param.put("abd", selectCheckBox(mABDCheckBox));
                        param.put("acd", selectCheckBox(mACDCheckBox));
                        param.put("bcd", selectCheckBox(mBCDCheckBox));
                        param.put("code", mDefault);

                        httpUtilsPostSuoshui(param, getString(R.string.sanshuhe_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        });

        // Confirm sends type "0" with the value, the four triple flags and code.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                HideSoftInput(v);
                //隐藏弹窗
                mPopWindow.dismiss();

                //获取待定码
                String mSanshuhe = mSanshuheEditText.getText().toString().trim();

                //获取需过滤的号码
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();

                    param.put("act", "SanShuHe");
                    param.put("type", "0");
                    param.put("a", mSanshuhe);
                    param.put("abc", selectCheckBox(mABCCheckBox));
                    param.put("abd", selectCheckBox(mABDCheckBox));
                    param.put("acd", selectCheckBox(mACDCheckBox));
                    param.put("bcd", selectCheckBox(mBCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.sanshuhe_finish));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Exclude sends the same fields with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                HideSoftInput(v);
                //隐藏弹窗
                mPopWindow.dismiss();

                //获取待定码
                String mSanshuhe = mSanshuheEditText.getText().toString().trim();

                //获取需过滤的号码
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();

                    param.put("act", "SanShuHe");
                    param.put("type", "1");
                    param.put("a", mSanshuhe);
                    param.put("abc", selectCheckBox(mABCCheckBox));
                    param.put("abd", selectCheckBox(mABDCheckBox));
                    param.put("acd", selectCheckBox(mACDCheckBox));
                    param.put("bcd", selectCheckBox(mBCDCheckBox));
                    param.put("code", mDefault);

                    // The exclude path passes the same finish string as the keep path.
                    httpUtilsPostSuoshui(param, getString(R.string.sanshuhe_finish));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel hides the keyboard and closes the popup.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("SanShuHe");
            }
        });
    }

    /**
     * 有码二
     */
    public void youma2Suoshui(View view) {
        // The YouMa2 popup uses a value field plus the six pair boxes ab to cd. The request shape
        // is the same as LiangShuHe apart from act.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_youma2_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        // AB
        final CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_youma2_ab_cb_popup);

        // AC
        final CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_youma2_ac_cb_popup);

        // AD
        final CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_youma2_ad_cb_popup);

        // BC
        final CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_youma2_bc_cb_popup);

        // BD
        final CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_youma2_bd_cb_popup);

        // CD
        final CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_youma2_cd_cb_popup);

        final EditText mYouma2EditText = mView.findViewById(R.id.suoshui_youma2_et_popup);

        Button mCertainButton = mView.findViewById(R.id.suoshui_youma2_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_youma2_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_youma2_cancel_btn_popup);

        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_youma2_help_iv_popup);

        // Done on the field submits with type "0".
        mYouma2EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //            判断是否是“完成”键
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏弹窗
                    mPopWindow.dismiss();

                    //获得待定码
                    String mYouma2 = mYouma2EditText.getText().toString().trim();

                    //获取需过滤的号码
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();

                        param.put("act", "YouMa2");
                        param.put("type", "0");
                        param.put("a", mYouma2);
                        // Each pair key gets "1" when its box is ticked and "" otherwise.
                        param.put("ab", selectCheckBox(mABCheckBox));
                        param.put("ac", selectCheckBox(mACCheckBox));
                        param.put("ad", selectCheckBox(mADCheckBox));
                        param.put("bc", selectCheckBox(mBCCheckBox));
                        param.put("bd", selectCheckBox(mBDCheckBox));
                        param.put("cd", selectCheckBox(mCDCheckBox));
                        param.put("code", mDefault);

                        httpUtilsPostSuoshui(param, getString(R.string.youma2_finish));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm sends the type "0" body and shows youma2_finish on success.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                HideSoftInput(v);
                //隐藏弹窗
                mPopWindow.dismiss();

                //获取待定码
                String mYouma2 = mYouma2EditText.getText().toString().trim();

                //获取需过滤的号码
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();

                    param.put("act", "YouMa2");
                    param.put("type", "0");
                    param.put("a", mYouma2);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.youma2_finish));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Exclude sends the same flags and value with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                HideSoftInput(v);
                //隐藏弹窗
                mPopWindow.dismiss();

                //获取待定码
                String mYouma2 = mYouma2EditText.getText().toString().trim();

                //获取需过滤的号码
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();

                    param.put("act", "YouMa2");
                    param.put("type", "1");
                    param.put("a", mYouma2);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.youma2_finish));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel closes the popup without sending.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("YouMa2");
            }
        });
    }

    /**
     * 有码三
     */
    public void youma3Suoshui(View view) {
        // The YouMa3 popup uses a value field plus the four triple boxes, with the same body shape
        // as SanShuHe apart from act.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_youma3_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        // ABC
        final CheckBox mABCCheckBox = mView.findViewById(R.id.suoshui_youma3_abc_cb_popup);

        // ABD
        final CheckBox mABDCheckBox = mView.findViewById(R.id.suoshui_youma3_abd_cb_popup);

        // ACD
        final CheckBox mACDCheckBox = mView.findViewById(R.id.suoshui_youma3_acd_cb_popup);

        // BCD
        final CheckBox mBCDCheckBox = mView.findViewById(R.id.suoshui_youma3_bcd_cb_popup);

        final EditText mYouma3EditText = mView.findViewById(R.id.suoshui_youma3_et_popup);

        Button mCertainButton = mView.findViewById(R.id.suoshui_youma3_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_youma3_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_youma3_cancel_btn_popup);

        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_youma3_help_iv_popup);

        // Done submits with type "0".
        mYouma3EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //            判断是否是“完成”键
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏弹窗
                    mPopWindow.dismiss();

                    //获得待定码
                    String mYouma3 = mYouma3EditText.getText().toString().trim();

                    //获取需过滤的号码
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();

                        param.put("act", "YouMa3");
                        param.put("type", "0");
                        param.put("a", mYouma3);
                        // The abc, abd, acd and bcd flags are each "1" or "".
                        param.put("abc", selectCheckBox(mABCCheckBox));
                        param.put("abd", selectCheckBox(mABDCheckBox));
                        param.put("acd", selectCheckBox(mACDCheckBox));
                        param.put("bcd", selectCheckBox(mBCDCheckBox));
                        param.put("code", mDefault);

                        httpUtilsPostSuoshui(param, getString(R.string.youma3_finish));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm sends {act: YouMa3, type: "0", a, abc..bcd, code}.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                HideSoftInput(v);
                //隐藏弹窗
                mPopWindow.dismiss();

                //获取待定码
                String mYouma3 = mYouma3EditText.getText().toString().trim();

                //获取需过滤的号码
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();

                    param.put("act", "YouMa3");
                    param.put("type", "0");
                    param.put("a", mYouma3);
                    param.put("abc", selectCheckBox(mABCCheckBox));
                    param.put("abd", selectCheckBox(mABDCheckBox));
                    param.put("acd", selectCheckBox(mACDCheckBox));
                    param.put("bcd", selectCheckBox(mBCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.youma3_finish));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Exclude repeats the body with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                HideSoftInput(v);
                //隐藏弹窗
                mPopWindow.dismiss();

                //获取待定码
                String mYouma3 = mYouma3EditText.getText().toString().trim();

                //获取需过滤的号码
                String mDefault = mEditText.getText().toString().trim();

                try {
                    JSONObject param = new JSONObject();

                    param.put("act", "YouMa3");
                    param.put("type", "1");
                    param.put("a", mYouma3);
                    param.put("abc", selectCheckBox(mABCCheckBox));
                    param.put("abd", selectCheckBox(mABDCheckBox));
                    param.put("acd", selectCheckBox(mACDCheckBox));
                    param.put("bcd", selectCheckBox(mBCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.youma3_finish));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("YouMa3");
            }
        });
    }

    /**
     * 重数操作
     */
    public void chongshuSuoshui(View view) {
        // The ChongShu popup has a value field and eleven boxes covering every group of two or
        // more of the four positions. Letters A to D become digits 0 to 3 in the tokens, for
        // example AB gives "01," and ABCD gives "0123,".
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_chongshu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();

        CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_chongshu_ab_cb_popup);
        CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_chongshu_ac_cb_popup);
        CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_chongshu_ad_cb_popup);
        CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_chongshu_bc_cb_popup);
        CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_chongshu_bd_cb_popup);
        CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_chongshu_cd_cb_popup);
        CheckBox mABCCheckBox = mView.findViewById(R.id.suoshui_chongshu_abc_cb_popup);
        CheckBox mABDCheckBox = mView.findViewById(R.id.suoshui_chongshu_abd_cb_popup);
        CheckBox mACDCheckBox = mView.findViewById(R.id.suoshui_chongshu_acd_cb_popup);
        CheckBox mBCDCheckBox = mView.findViewById(R.id.suoshui_chongshu_bcd_cb_popup);
        CheckBox mABCDCheckBox = mView.findViewById(R.id.suoshui_chongshu_abcd_cb_popup);

        final EditText mChongshuEditText = mView.findViewById(R.id.suoshui_chongshu_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_chongshu_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_chongshu_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_chongshu_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_chongshu_help_iv_popup);

        // Done builds chong from all eleven boxes and sends type "0".
        mChongshuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mChongshu = mChongshuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    String mAB = selectDXCheckBox(mABCheckBox,"01,");
                    String mAC = selectDXCheckBox(mACCheckBox,"02,");
                    String mAD = selectDXCheckBox(mADCheckBox,"03,");
                    String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                    String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                    String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                    String mABC = selectDXCheckBox(mABCCheckBox,"012,");
                    String mABD = selectDXCheckBox(mABDCheckBox,"013,");
                    String mACD = selectDXCheckBox(mACDCheckBox,"023,");
                    String mBCD = selectDXCheckBox(mBCDCheckBox,"123,");
                    String mABCD = selectDXCheckBox(mABCDCheckBox,"0123,");
                    // The groups are concatenated in fixed order: the six pairs, then the four
                    // triples, then ABCD. Ticking AB and BCD gives chong "01,123,".
                    String chong = mAB + mAC + mAD + mBC + mBD + mCD + mABC + mABD + mACD + mBCD + mABCD;
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "ChongShu");
                        param.put("type", "0");
                        param.put("a", mChongshu);
                        param.put("chong", chong);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param,getString(R.string.chongshu_finish));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm reads the boxes again at tap time and sends the same body as Done.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mChongshu = mChongshuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                String mAB = selectDXCheckBox(mABCheckBox,"01,");
                String mAC = selectDXCheckBox(mACCheckBox,"02,");
                String mAD = selectDXCheckBox(mADCheckBox,"03,");
                String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                String mABC = selectDXCheckBox(mABCCheckBox,"012,");
                String mABD = selectDXCheckBox(mABDCheckBox,"013,");
                String mACD = selectDXCheckBox(mACDCheckBox,"023,");
                String mBCD = selectDXCheckBox(mBCDCheckBox,"123,");
                String mABCD = selectDXCheckBox(mABCDCheckBox,"0123,");
                String chong = mAB + mAC + mAD + mBC + mBD + mCD + mABC + mABD + mACD + mBCD + mABCD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "ChongShu");
                    param.put("type", "0");
                    param.put("a", mChongshu);
                    param.put("chong", chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.chongshu_finish));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Exclude sends the identical chong and value with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mChongshu = mChongshuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                String mAB = selectDXCheckBox(mABCheckBox,"01,");
                String mAC = selectDXCheckBox(mACCheckBox,"02,");
                String mAD = selectDXCheckBox(mADCheckBox,"03,");
                String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                String mABC = selectDXCheckBox(mABCCheckBox,"012,");
                String mABD = selectDXCheckBox(mABDCheckBox,"013,");
                String mACD = selectDXCheckBox(mACDCheckBox,"023,");
                String mBCD = selectDXCheckBox(mBCDCheckBox,"123,");
                String mABCD = selectDXCheckBox(mABCDCheckBox,"0123,");
                String chong = mAB + mAC + mAD + mBC + mBD + mCD + mABC + mABD + mACD + mBCD + mABCD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "ChongShu");
                    param.put("type", "1");
                    param.put("a", mChongshu);
                    param.put("chong", chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.chongshu_finish));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel closes the popup without a request.
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("ChongShu");
            }
        });
    }

    /**
     * 对数操作
     */
    public void duishuSuoshui(View view) {
        // The DuiShu popup has a value field and the six pair boxes, which are encoded as digit
        // tokens in chong, not as separate keys.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_duishu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();

        CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_duishu_ab_cb_popup);
        CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_duishu_ac_cb_popup);
        CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_duishu_ad_cb_popup);
        CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_duishu_bc_cb_popup);
        CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_duishu_bd_cb_popup);
        CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_duishu_cd_cb_popup);

        final EditText mDuishuEditText = mView.findViewById(R.id.suoshui_duishu_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_duishu_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_duishu_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_duishu_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_duishu_help_iv_popup);

        // Done sends type "0" with the value and the pair list.
        mDuishuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mDuishu = mDuishuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    String mAB = selectDXCheckBox(mABCheckBox,"01,");
                    String mAC = selectDXCheckBox(mACCheckBox,"02,");
                    String mAD = selectDXCheckBox(mADCheckBox,"03,");
                    String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                    String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                    String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                    // Ticking AD and CD gives chong "03,23,", and an empty chong means no pair was
                    // ticked.
                    String chong = mAB + mAC + mAD + mBC + mBD + mCD;
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "DuiShu");
                        param.put("type", "0");
                        param.put("a", mDuishu);
                        param.put("chong", chong);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param,getString(R.string.duishu_finish));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm sends the same body as Done.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mDuishu = mDuishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                String mAB = selectDXCheckBox(mABCheckBox,"01,");
                String mAC = selectDXCheckBox(mACCheckBox,"02,");
                String mAD = selectDXCheckBox(mADCheckBox,"03,");
                String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                String chong = mAB + mAC + mAD + mBC + mBD + mCD;

                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DuiShu");
                    param.put("type", "0");
                    param.put("a", mDuishu);
                    param.put("chong", chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.duishu_finish));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Exclude sends the same chong with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mDuishu = mDuishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                String mAB = selectDXCheckBox(mABCheckBox,"01,");
                String mAC = selectDXCheckBox(mACCheckBox,"02,");
                String mAD = selectDXCheckBox(mADCheckBox,"03,");
                String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                String chong = mAB + mAC + mAD + mBC + mBD + mCD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DuiShu");
                    param.put("type", "1");
                    param.put("a", mDuishu);
                    param.put("chong", chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.duishu_finish));
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("DuiShu");
            }
        });
    }

    /**
     * Shows the XiongDi popup and posts the query built from its input.
     * @param view anchor of the popup
     */

    public void xiongdiSuoshui(View view){
        // The XiongDi popup has a value field and six pair boxes. Its chong encoding is the same
        // as DuiShu's.
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_xiongdi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_xiongdi_ab_cb_popup);
        final CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_xiongdi_ac_cb_popup);
        final CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_xiongdi_ad_cb_popup);
        final CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_xiongdi_bc_cb_popup);
        final CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_xiongdi_bd_cb_popup);
        final CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_xiongdi_cd_cb_popup);
        final EditText mXiongdiEditText = mView.findViewById(R.id.suoshui_xiongdi_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_xiongdi_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_xiongdi_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_xiongdi_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_xiongdi_help_iv_popup);
        // Done sends {act: XiongDi, type: "0", a, chong, code}.
        mXiongdiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    mPopWindow.dismiss();
                    String mXiongdi = mXiongdiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    String mAB = selectDXCheckBox(mABCheckBox,"01,");
                    String mAC = selectDXCheckBox(mACCheckBox,"02,");
                    String mAD = selectDXCheckBox(mADCheckBox,"03,");
                    String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                    String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                    String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                    // For example, ticking AB, BC and CD gives chong "01,12,23,".
                    String chong = mAB+mAC+mAD+mBC+mBD+mCD;
                    try{
                        JSONObject param = new JSONObject();
                        param.put("act", "XiongDi");
                        param.put("type", "0");
                        param.put("a", mXiongdi);
                        param.put("chong",chong);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param,getString(R.string.xiongdi_finish));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm sends the same body as Done.
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mXiongdi = mXiongdiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                String mAB = selectDXCheckBox(mABCheckBox,"01,");
                String mAC = selectDXCheckBox(mACCheckBox,"02,");
                String mAD = selectDXCheckBox(mADCheckBox,"03,");
                String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                String chong = mAB+mAC+mAD+mBC+mBD+mCD;
                try{
                    JSONObject param = new JSONObject();
                    param.put("act", "XiongDi");
                    param.put("type", "0");
                    param.put("a", mXiongdi);
                    param.put("chong",chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.xiongdi_finish));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Exclude switches only type to "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mXiongdi = mXiongdiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                String mAB = selectDXCheckBox(mABCheckBox,"01,");
                String mAC = selectDXCheckBox(mACCheckBox,"02,");
                String mAD = selectDXCheckBox(mADCheckBox,"03,");
                String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                String chong = mAB+mAC+mAD+mBC+mBD+mCD;
                try{
                    JSONObject param = new JSONObject();
                    param.put("act", "XiongDi");
                    param.put("type", "1");
                    param.put("a", mXiongdi);
                    param.put("chong",chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.xiongdi_finish));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Cancel hides the keyboard and closes the popup.
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("XiongDi");
            }
        });
    }

    /**
     * Shows the JianShi popup and posts the query built from its input.
     * @param view anchor of the popup
     */
    public void jianshiSuoshui(View view){
        // The JianShi popup has two rows of position boxes, A1 to D1 and A2 to D2, plus a value
        // field. Unlike the other filters, the typed value goes under val, while a, b, c and d
        // carry the first row's box flags.
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_jianshi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mA1CheckBox = mView.findViewById(R.id.suoshui_jianshi_a1_cb_popup);
        final CheckBox mB1CheckBox = mView.findViewById(R.id.suoshui_jianshi_b1_cb_popup);
        final CheckBox mC1CheckBox = mView.findViewById(R.id.suoshui_jianshi_c1_cb_popup);
        final CheckBox mD1CheckBox = mView.findViewById(R.id.suoshui_jianshi_d1_cb_popup);
        final CheckBox mA2CheckBox = mView.findViewById(R.id.suoshui_jianshi_a2_cb_popup);
        final CheckBox mB2CheckBox = mView.findViewById(R.id.suoshui_jianshi_b2_cb_popup);
        final CheckBox mC2CheckBox = mView.findViewById(R.id.suoshui_jianshi_c2_cb_popup);
        final CheckBox mD2CheckBox = mView.findViewById(R.id.suoshui_jianshi_d2_cb_popup);
        final EditText mJianshiEditText = mView.findViewById(R.id.suoshui_jianshi_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_jianshi_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_jianshi_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_jianshi_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_jianshi_help_iv_popup);
        // Done sends the type "0" body.
        mJianshiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    mPopWindow.dismiss();
                    String mJianshi = mJianshiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try{
                        JSONObject param = new JSONObject();
                        param.put("act", "JianShi");
                        param.put("type", "0");
                        // The first row maps to a to d and the second to a2 to d2, each "1" or "".
                        // Ticking B1 and C2 sends b "1" and c2 "1" with every other flag empty.
                        param.put("a", selectCheckBox(mA1CheckBox));
                        param.put("b", selectCheckBox(mB1CheckBox));
                        param.put("c", selectCheckBox(mC1CheckBox));
                        param.put("d", selectCheckBox(mD1CheckBox));
                        param.put("a2",selectCheckBox(mA2CheckBox));
                        param.put("b2",selectCheckBox(mB2CheckBox));
                        param.put("c2",selectCheckBox(mC2CheckBox));
                        param.put("d2",selectCheckBox(mD2CheckBox));
                        param.put("val", mJianshi);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.jianshi_finish));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm sends the same eight flags and val as Done.
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mJianshi = mJianshiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try{
                    JSONObject param = new JSONObject();
                    param.put("act", "JianShi");
                    param.put("type", "0");
                    param.put("a", selectCheckBox(mA1CheckBox));
                    param.put("b", selectCheckBox(mB1CheckBox));
                    param.put("c", selectCheckBox(mC1CheckBox));
                    param.put("d", selectCheckBox(mD1CheckBox));
                    param.put("a2",selectCheckBox(mA2CheckBox));
                    param.put("b2",selectCheckBox(mB2CheckBox));
                    param.put("c2",selectCheckBox(mC2CheckBox));
                    param.put("d2",selectCheckBox(mD2CheckBox));
                    param.put("val", mJianshi);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.jianshi_finish));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Exclude sends the same body with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mJianshi = mJianshiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try{
                    JSONObject param = new JSONObject();
                    param.put("act", "JianShi");
                    param.put("type", "1");
                    param.put("a", selectCheckBox(mA1CheckBox));
                    param.put("b", selectCheckBox(mB1CheckBox));
                    param.put("c", selectCheckBox(mC1CheckBox));
                    param.put("d", selectCheckBox(mD1CheckBox));
                    param.put("a2",selectCheckBox(mA2CheckBox));
                    param.put("b2",selectCheckBox(mB2CheckBox));
                    param.put("c2",selectCheckBox(mC2CheckBox));
                    param.put("d2",selectCheckBox(mD2CheckBox));
                    param.put("val", mJianshi);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.jianshi_finish));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("JianShi");
            }
        });
    }

    /**
     * Shows the ZhiShu popup and posts the query built from its input.
     * @param view anchor of the popup
     */
    public void zhishuSuoshui(View view){
        // The ZhiShu popup has one value field sent as a, with type "0" from confirm or Done and
        // type "1" from exclude.
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_zhishu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mZhishuEditText = mView.findViewById(R.id.suoshui_zhishu_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_zhishu_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_zhishu_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_zhishu_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_zhishu_help_iv_popup);
        // Done submits the type "0" body.
        mZhishuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    mPopWindow.dismiss();
                    String mZhishu = mZhishuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try{
                        JSONObject param = new JSONObject();
                        param.put("act", "ZhiShu");
                        param.put("type", "0");
                        param.put("a", mZhishu);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.zhishu_finish));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // The confirm body is {act: ZhiShu, type: "0", a, code}.
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mZhishu = mZhishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try{
                    JSONObject param = new JSONObject();
                    param.put("act", "ZhiShu");
                    param.put("type", "0");
                    param.put("a", mZhishu);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.zhishu_finish));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Exclude changes only the type.
        mExcludeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mZhishu = mZhishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try{
                    JSONObject param = new JSONObject();
                    param.put("act", "ZhiShu");
                    param.put("type", "1");
                    param.put("a", mZhishu);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.zhishu_finish));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("ZhiShu");
            }
        });
    }

    /**
     * The ZhiWei popup has two value fields sent as a and b. Only the second field's Done key
     * submits.
     */
    public void zhiweiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_zhiwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mZhiwei1EditText = mView.findViewById(R.id.suoshui_zhiwei1_et_popup);
        final EditText mzhiwei2EditText = mView.findViewById(R.id.suoshui_zhiwei2_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_zhiwei_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_zhiwei_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_zhiwei_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_zhiwei_help_iv_popup);
        // Done here reads both fields, so a value typed only in the first field is still sent.
        mzhiwei2EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mZhiwei1 = mZhiwei1EditText.getText().toString().trim();
                    String mZhiwei2 = mzhiwei2EditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "ZhiWei");
                        param.put("type","0");
                        param.put("a", mZhiwei1);
                        param.put("b", mZhiwei2);
                        param.put("code",mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.zhiwei_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm sends {act: ZhiWei, type: "0", a, b, code}.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mZhiwei1 = mZhiwei1EditText.getText().toString().trim();
                String mZhiwei2 = mzhiwei2EditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act","ZhiWei");
                    param.put("type", "0");
                    param.put("a", mZhiwei1);
                    param.put("b", mZhiwei2);
                    param.put("code",mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.zhiwei_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude sends the same two values with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mZhiwei1 = mZhiwei1EditText.getText().toString().trim();
                String mZhiwei2 = mzhiwei2EditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "ZhiWei");
                    param.put("type", "1");
                    param.put("a", mZhiwei1);
                    param.put("b", mZhiwei2);
                    param.put("code",mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.zhiwei_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("ZhiWei");
            }
        });
    }

    public void liangshuzhiSuoshui(View view) {
        // The LiangShuZhi popup has a value field and six pair boxes sent as separate "1" or ""
        // keys, like LiangShuHe.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_liangshuzhi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_liangshuzhi_ab_cb_popup);
        final CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_liangshuzhi_ac_cb_popup);
        final CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_liangshuzhi_ad_cb_popup);
        final CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_liangshuzhi_bc_cb_popup);
        final CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_liangshuzhi_bd_cb_popup);
        final CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_liangshuzhi_cd_cb_popup);
        final EditText mLiangshuzhiEditText = mView.findViewById(R.id.suoshui_liangshuzhi_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_liangshuzhi_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_liangshuzhi_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_liangshuzhi_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_liangshuzhi_help_iv_popup);

        // Done submits with type "0".
        mLiangshuzhiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mLiangshuzhi = mLiangshuzhiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "LiangShuZhi");
                        param.put("type", "0");
                        param.put("a", mLiangshuzhi);
                        param.put("ab", selectCheckBox(mABCheckBox));
                        param.put("ac", selectCheckBox(mACCheckBox));
                        param.put("ad", selectCheckBox(mADCheckBox));
                        param.put("bc", selectCheckBox(mBCCheckBox));
                        param.put("bd", selectCheckBox(mBDCheckBox));
                        param.put("cd", selectCheckBox(mCDCheckBox));
                        param.put("code",mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.liangshuzhi_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm sends the type "0" body with all six pair flags.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mLiangshuzhi = mLiangshuzhiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuZhi");
                    param.put("type", "0");
                    param.put("a", mLiangshuzhi);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code",mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.liangshuzhi_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude sends the same pair flags with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mLiangshuzhi = mLiangshuzhiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuZhi");
                    param.put("type", "1");
                    param.put("a", mLiangshuzhi);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code",mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.liangshuzhi_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("LiangShuZhi");
            }
        });
    }

    public void liangshuchaSuoshui(View view) {
        // The LiangShuCha popup has the same layout and body shape as LiangShuZhi, with act
        // LiangShuCha.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_liangshucha_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_liangshucha_ab_cb_popup);
        final CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_liangshucha_ac_cb_popup);
        final CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_liangshucha_ad_cb_popup);
        final CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_liangshucha_bc_cb_popup);
        final CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_liangshucha_bd_cb_popup);
        final CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_liangshucha_cd_cb_popup);
        final EditText mLiangshuchaEditText = mView.findViewById(R.id.suoshui_liangshucha_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_liangshucha_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_liangshucha_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_liangshucha_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_liangshucha_help_iv_popup);

        // Done submits the type "0" body.
        mLiangshuchaEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mLiangshucha = mLiangshuchaEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "LiangShuCha");
                        param.put("type", "0");
                        param.put("a", mLiangshucha);
                        param.put("ab", selectCheckBox(mABCheckBox));
                        param.put("ac", selectCheckBox(mACCheckBox));
                        param.put("ad", selectCheckBox(mADCheckBox));
                        param.put("bc", selectCheckBox(mBCCheckBox));
                        param.put("bd", selectCheckBox(mBDCheckBox));
                        param.put("cd", selectCheckBox(mCDCheckBox));
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.liangshucha_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm sends a, ab to cd and code with type "0".
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mLiangshucha = mLiangshuchaEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuCha");
                    param.put("type", "0");
                    param.put("a", mLiangshucha);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.liangshucha_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude changes only type to "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mLiangshucha = mLiangshuchaEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuCha");
                    param.put("type", "1");
                    param.put("a", mLiangshucha);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.liangshucha_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("LiangShuCha");
            }
        });
    }

    // 三数值
    public void sanshuzhiSuoshui(final View v) {
        // The SanShuZhi popup has a value field and the four triple boxes sent as abc to bcd
        // flags.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sanshuzhi_popup, null);
        mPopWindow = createPopupWindow(v, mView);
        ShowSoftInput();

        final CheckBox mABCCheckBox = mView.findViewById(R.id.suoshui_sanshuzhi_abc_cb_popup);
        final CheckBox mABDCheckBox = mView.findViewById(R.id.suoshui_sanshuzhi_abd_cb_popup);
        final CheckBox mACDCheckBox = mView.findViewById(R.id.suoshui_sanshuzhi_acd_cb_popup);
        final CheckBox mBCDCheckBox = mView.findViewById(R.id.suoshui_sanshuzhi_bcd_cb_popup);
        final EditText mSanshuzhiEditText = mView.findViewById(R.id.suoshui_sanshuzhi_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_sanshuzhi_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_sanshuzhi_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_sanshuzhi_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_sanshuzhi_help_iv_popup);

        // Done submits with type "0". The listener's parameter v shadows the anchor view passed to
        // the method.
        mSanshuzhiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mSanshuzhi = mSanshuzhiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "SanShuZhi");
                        param.put("type", "0");
                        param.put("a", mSanshuzhi);
                        param.put("abc", selectCheckBox(mABCCheckBox));
                        param.put("abd", selectCheckBox(mABDCheckBox));
                        param.put("acd", selectCheckBox(mACDCheckBox));
                        param.put("bcd", selectCheckBox(mBCDCheckBox));
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.sanshuzhi_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm sends the value, the four triple flags and code.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mSanshuzhi = mSanshuzhiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "SanShuZhi");
                    param.put("type", "0");
                    param.put("a", mSanshuzhi);
                    param.put("abc", selectCheckBox(mABCCheckBox));
                    param.put("abd", selectCheckBox(mABDCheckBox));
                    param.put("acd", selectCheckBox(mACDCheckBox));
                    param.put("bcd", selectCheckBox(mBCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.sanshuzhi_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Exclude repeats the body with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mSanshuzhi = mSanshuzhiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "SanShuZhi");
                    param.put("type", "1");
                    param.put("a", mSanshuzhi);
                    param.put("abc", selectCheckBox(mABCCheckBox));
                    param.put("abd", selectCheckBox(mABDCheckBox));
                    param.put("acd", selectCheckBox(mACDCheckBox));
                    param.put("bcd", selectCheckBox(mBCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.sanshuzhi_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("SanShuZhi");
            }
        });
    }

    // 前间后
    public void qianjianhouSuoshui(final View v) {
        // The QianJianHou popup has a value field and the six pair boxes sent as separate keys.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_qianjianhou_popup, null);
        mPopWindow = createPopupWindow(v, mView);
        ShowSoftInput();

        final CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_qianjianhou_ab_cb_popup);
        final CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_qianjianhou_ac_cb_popup);
        final CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_qianjianhou_ad_cb_popup);
        final CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_qianjianhou_bc_cb_popup);
        final CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_qianjianhou_bd_cb_popup);
        final CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_qianjianhou_cd_cb_popup);
        final EditText mQianjianhouEditText = mView.findViewById(R.id.suoshui_qianjianhou_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_qianjianhou_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_qianjianhou_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_qianjianhou_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_qianjianhou_help_iv_popup);

        // Done submits with type "0".
        mQianjianhouEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mQianjianhou = mQianjianhouEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "QianJianHou");
                        param.put("type", "0");
                        param.put("a", mQianjianhou);
                        param.put("ab", selectCheckBox(mABCheckBox));
                        param.put("ac", selectCheckBox(mACCheckBox));
                        param.put("ad", selectCheckBox(mADCheckBox));
                        param.put("bc", selectCheckBox(mBCCheckBox));
                        param.put("bd", selectCheckBox(mBDCheckBox));
                        param.put("cd", selectCheckBox(mCDCheckBox));
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.qianjianhou_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm sends a, ab to cd and code.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mQianjianhou = mQianjianhouEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "QianJianHou");
                    param.put("type", "0");
                    param.put("a", mQianjianhou);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.qianjianhou_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Exclude sends the same values with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mQianjianhou = mQianjianhouEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "QianJianHou");
                    param.put("type", "1");
                    param.put("a", mQianjianhou);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.qianjianhou_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("QianJianHou");
            }
        });
    }

    // 后间前
    public void houjianqianSuoshui(final View v) {
        // The HouJianQian popup has the same layout and body shape as QianJianHou, with act
        // HouJianQian.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_houjianqian_popup, null);
        mPopWindow = createPopupWindow(v, mView);
        ShowSoftInput();

        final CheckBox mABCheckBox = mView.findViewById(R.id.suoshui_houjianqian_ab_cb_popup);
        final CheckBox mACCheckBox = mView.findViewById(R.id.suoshui_houjianqian_ac_cb_popup);
        final CheckBox mADCheckBox = mView.findViewById(R.id.suoshui_houjianqian_ad_cb_popup);
        final CheckBox mBCCheckBox = mView.findViewById(R.id.suoshui_houjianqian_bc_cb_popup);
        final CheckBox mBDCheckBox = mView.findViewById(R.id.suoshui_houjianqian_bd_cb_popup);
        final CheckBox mCDCheckBox = mView.findViewById(R.id.suoshui_houjianqian_cd_cb_popup);
        final EditText mHoujianqianEditText = mView.findViewById(R.id.suoshui_houjianqian_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_houjianqian_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_houjianqian_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_houjianqian_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_houjianqian_help_iv_popup);

        // Done submits with type "0".
        mHoujianqianEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mHoujianqian = mHoujianqianEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "HouJianQian");
                        param.put("type", "0");
                        param.put("a", mHoujianqian);
                        param.put("ab", selectCheckBox(mABCheckBox));
                        param.put("ac", selectCheckBox(mACCheckBox));
                        param.put("ad", selectCheckBox(mADCheckBox));
                        param.put("bc", selectCheckBox(mBCCheckBox));
                        param.put("bd", selectCheckBox(mBDCheckBox));
                        param.put("cd", selectCheckBox(mCDCheckBox));
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.houjianqian_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Confirm sends the type "0" body.
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mHoujianqian = mHoujianqianEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "HouJianQian");
                    param.put("type", "0");
                    param.put("a", mHoujianqian);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.houjianqian_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Exclude sends type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mHoujianqian = mHoujianqianEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "HouJianQian");
                    param.put("type", "1");
                    param.put("a", mHoujianqian);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.houjianqian_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("HouJianQian");
            }
        });
    }

    /**
     * The SanXiongDi popup has a value field and four triple boxes encoded as digit tokens in
     * chong, like the triples in ChongShu.
     */
    public void sanxiongdiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sanxiongdi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        CheckBox mABCCheckBox = mView.findViewById(R.id.suoshui_sanxiongdi_abc_cb_popup);
        CheckBox mABDCheckBox = mView.findViewById(R.id.suoshui_sanxiongdi_abd_cb_popup);
        CheckBox mACDCheckBox = mView.findViewById(R.id.suoshui_sanxiongdi_acd_cb_popup);
        CheckBox mBCDCheckBox = mView.findViewById(R.id.suoshui_sanxiongdi_bcd_cb_popup);
        final EditText mSanxiongdiEditText = mView.findViewById(R.id.suoshui_sanxiongdi_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_sanxiongdi_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_sanxiongdi_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_sanxiongdi_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_sanxiongdi_help_iv_popup);

        mSanxiongdiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    mPopWindow.dismiss();
                    String mSanxiongdi = mSanxiongdiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();

                    // Each triple maps to a token such as ABD to "013,". Ticking ABC and BCD gives
                    // chong "012,123,".
                    String mABC = selectDXCheckBox(mABCCheckBox, "012,");
                    String mABD = selectDXCheckBox(mABDCheckBox, "013,");
                    String mACD = selectDXCheckBox(mACDCheckBox, "023,");
                    String mBCD = selectDXCheckBox(mBCDCheckBox, "123,");

                    String chong = mABC + mABD + mACD + mBCD;
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "SanXiongDi");
                        param.put("type", "0");
                        param.put("a", mSanxiongdi);
                        param.put("chong", chong);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param,getString(R.string.sanxiongdi_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // Confirm sends {act: SanXiongDi, type: "0", a, chong, code}.
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mSanxiongdi = mSanxiongdiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                String mABC = selectDXCheckBox(mABCCheckBox, "012,");
                String mABD = selectDXCheckBox(mABDCheckBox, "013,");
                String mACD = selectDXCheckBox(mACDCheckBox, "023,");
                String mBCD = selectDXCheckBox(mBCDCheckBox, "123,");

                String chong = mABC + mABD + mACD + mBCD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "SanXiongDi");
                    param.put("type", "0");
                    param.put("a", mSanxiongdi);
                    param.put("chong", chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.sanxiongdi_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude sends the same chong with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mSanxiongdi = mSanxiongdiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                String mABC = selectDXCheckBox(mABCCheckBox, "012,");
                String mABD = selectDXCheckBox(mABDCheckBox, "013,");
                String mACD = selectDXCheckBox(mACDCheckBox, "023,");
                String mBCD = selectDXCheckBox(mBCDCheckBox, "123,");

                String chong = mABC + mABD + mACD + mBCD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "SanXiongDi");
                    param.put("type", "1");
                    param.put("a", mSanxiongdi);
                    param.put("chong", chong);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.sanxiongdi_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Cancel hides the keyboard and closes the popup.
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                httpUtilsPostToHelp("SanXiongDi");
            }
        });
    }

    /**
     * The ShuangChongDuiShu popup has no inputs at all. The body is only act, type and code, so
     * the choice is just confirm (type "0") or exclude (type "1").
     */
    public void shuangchongduishuSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_shuangchongduishu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = mView.findViewById(R.id.suoshui_shuangchongduishu_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_shuangchongduishu_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_shuangchongduishu_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_shuangchongduishu_help_iv_popup);

        // The keyboard is never shown for this popup, so confirm dismisses without calling
        // HideSoftInput.
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "ShuangChongDuiShu");
                    param.put("type", "0");
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.shuangchongduishu_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude posts the same act and code with type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "ShuangChongDuiShu");
                    param.put("type", "1");
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.shuangchongduishu_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                httpUtilsPostToHelp("ShuangChongDuiShu");
            }
        });
    }

    /**
     * The ShuangChongShuangChong popup also has no inputs and sends only act, type and code.
     */
    public void shuangchongshuangchongSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_shuangchongshuangchong_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = mView.findViewById(R.id.suoshui_shuangchongshuangchong_certain_btn_popup);
        Button mExcludeButton = mView.findViewById(R.id.suoshui_shuangchongshuangchong_exclude_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_shuangchongshuangchong_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_shuangchongshuangchong_help_iv_popup);

        // Confirm posts type "0".
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "ShuangChongShuangChong");
                    param.put("type", "0");
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.shuangchongshuangchong_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Exclude posts type "1".
        mExcludeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "ShuangChongShuangChong");
                    param.put("type", "1");
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.shuangchongshuangchong_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                httpUtilsPostToHelp("ShuangChongShuangChong");
            }
        });
    }

    /**
     * The PaiWei popup has a single action. The body carries only act and code, with no type
     * field.
     */
    public void paiweiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_paiwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = mView.findViewById(R.id.suoshui_paiwei_certain_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_paiwei_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_paiwei_help_iv_popup);

        // Confirm posts {act: PaiWei, code}.
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "PaiWei");
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.paiwei_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                httpUtilsPostToHelp("PaiWei");
            }
        });
    }

    /**
     * The BuPaiWei popup has the same single-action shape as PaiWei, sending only act and code.
     */
    public void bupaiweiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_bupaiwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = mView.findViewById(R.id.suoshui_bupaiwei_certain_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_bupaiwei_cancel_btn_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_bupaiwei_help_iv_popup);

        // Confirm posts {act: BuPaiWei, code}.
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "BuPaiWei");
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.bupaiwei_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                httpUtilsPostToHelp("BuPaiWei");
            }
        });
    }

    /**
     * The JiHe popup in its type "0" form: a text field for a second set, a paste button and a
     * list of saved archives that can fill that field. The field is sent as txtJihe with the
     * editor text as code.
     */
    public void jiaojiSuoshui(View view) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_jiaoji_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mJiaojiEditText = mView.findViewById(R.id.suoshui_jiaoji_et_popup);
        Button mCertainButton = mView.findViewById(R.id.suoshui_jiaoji_certain_btn_popup);
        Button mStickButton = mView.findViewById(R.id.suoshui_jiaoji_stick_btn_popup);
        Button mCancelButton = mView.findViewById(R.id.suoshui_jiaoji_cancel_btn_popup);
        ListView mSaveListView = mView.findViewById(R.id.suoshui_jiaoji_save_lv_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_jiaoji_help_iv_popup);

        // Rebinds the archive list and stores the query result in list, which the item listener
        // below indexes by row position.
        list = readData(mSaveListView);

        mJiaojiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    mPopWindow.dismiss();
                    String mJiaoji = mJiaojiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "JiHe");
                        param.put("type", "0");
                        param.put("txtJihe", mJiaoji);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param,getString(R.string.jiaoji_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
                String mJiaoji = mJiaojiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "JiHe");
                    param.put("type", "0");
                    param.put("txtJihe", mJiaoji);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param,getString(R.string.jiaoji_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Paste copies the trimmed first clipboard item into the set field and does not submit it.
        // The guard returns early when the clipboard has no item or the first item has no text.
        mStickButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                // nothing to paste when the clipboard is empty or holds no text
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                String text = item.getText().toString().trim();
                mJiaojiEditText.setText(text);
                ToastUtil.getInstance(mContext).show(R.string.stick_success);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                httpUtilsPostToHelp("JiHe");
            }
        });
        // Tapping an archive row asks for confirmation before its stored text is loaded into this
        // popup's field, not into the main editor.
        mSaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener()  {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String mtitle = list.get(position).gettitle();
                showLeadinDialog(mJiaojiEditText, position, mtitle);
            }
        });
    }

    /**
     * 绑集PopupWindow
     */
    public void bingjiSuoshui(View view) {
        // The JiHe popup in its type "1" form. Its inputs, paste button and archive list match the
        // type "0" popup, and only type and the finish string differ.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_bingji_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        final EditText mBingjiEditText = mView.findViewById(R.id.suoshui_bingji_et_popup); // 绑集
        Button mCertainButton = mView.findViewById(R.id.suoshui_bingji_certain_btn_popup); // 确定
        Button mStickButton = mView.findViewById(R.id.suoshui_bingji_stick_btn_popup); // 粘贴
        Button mCancelButton = mView.findViewById(R.id.suoshui_bingji_cancel_btn_popup); // 取消
        ListView mSaveListView = mView.findViewById(R.id.suoshui_bingji_save_lv_popup); // 存档列表 Listview
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_bingji_help_iv_popup); // 帮助
        
        // Rebinds the archive list and refreshes the shared list field for this popup's item
        // listener.
        list = readData(mSaveListView);

        mBingjiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done submits {act: JiHe, type: "1", txtJihe, code}.
                if( actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mBingji = mBingjiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "JiHe");
                        param.put("type", "1");
                        param.put("txtJihe", mBingji);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.bingji_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // 确定事件
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
                String mBingji = mBingjiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "JiHe");
                    param.put("type", "1");
                    param.put("txtJihe", mBingji);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.bingji_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 粘贴事件
        mStickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                // 剪贴板为空或没有文本时不粘贴
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                String text = item.getText().toString().trim();
                mBingjiEditText.setText(text);
                ToastUtil.getInstance(mContext).show(R.string.stick_success);
            }
        });

        // 取消事件
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
            }
        });

        // 帮助事件
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("JiHe");
            }
        });
        
        // 存档点击事件
        mSaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mtitle = list.get(position).gettitle();
                showLeadinDialog(mBingjiEditText, position, mtitle);
            }
        });
    }

    /**
     * 查集PopupWindow
     */
    public void chajiSuoshui(View view) {
        // The JiHe popup in its type "2" form, with the same field, paste, help and archive list
        // as the other two JiHe popups.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_chaji_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        final EditText mChajiEditText = mView.findViewById(R.id.suoshui_chaji_et_popup); // 查集
        Button mCertainButton = mView.findViewById(R.id.suoshui_chaji_certain_btn_popup); // 确定
        Button mStickButton = mView.findViewById(R.id.suoshui_chaji_stick_btn_popup); // 粘贴
        Button mCancelButton = mView.findViewById(R.id.suoshui_chaji_cancel_btn_popup); // 取消
        ListView mSaveListView = mView.findViewById(R.id.suoshui_chaji_save_lv_popup); // 存档列表 Listview
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_chaji_help_iv_popup); // 帮助

        // Rebinds the archive list for this popup and sets the list field its item listener reads.
        list = readData(mSaveListView);

        mChajiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if( actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mChaji = mChajiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "JiHe");
                        // type "2" is the only difference in the request from the other two JiHe
                        // popups.
                        param.put("type", "2");
                        param.put("txtJihe", mChaji);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.chaji_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // 确定事件
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
                String mChaji = mChajiEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "JiHe");
                    param.put("type", "2");
                    param.put("txtJihe", mChaji);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.chaji_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 粘贴事件
        mStickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                // 剪贴板为空或没有文本时不粘贴
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                String text = item.getText().toString().trim();
                mChajiEditText.setText(text);
                ToastUtil.getInstance(mContext).show(R.string.stick_success);
            }
        });

        // 取消事件
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v); // 隐藏键盘
                mPopWindow.dismiss();
            }
        });

        // 帮助事件
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpUtilsPostToHelp("JiHe");
            }
        });

        // 存档点击事件
        mSaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String mtitle = list.get(position).gettitle();
                showLeadinDialog(mChajiEditText, position, mtitle);
            }
        });
    }

    /**
     * 历史PopupWindow
     */
    public void lishiSuoshui(View view) {
        // Shows the history popup layout with only its help icon wired; its list view gets no
        // adapter here. httpUtilsPostGetHistory builds the filled history popup instead.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_lishi_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        ListView view1 = mView.findViewById(R.id.suoshui_lishi_lv_popup);
        ImageView mHelpImageView = mView.findViewById(R.id.suoshui_lishi_help_iv_popup); // 帮助

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 帮助
                httpUtilsPostToHelp("LiShi");
            }
        });
    }

    /**
     * 读取本地存档的数据
     */
    public ArrayList<SuoshuiDataBean> readData(ListView mListView) {
        // Reads every saved archive row through SuoshuiSaveDataDao, binds a new SaveListAdapter to
        // the given list view and returns the same list, so callers can index it with the
        // positions the adapter shows.
        SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);
        ArrayList<SuoshuiDataBean> list = dao.queryAll();
        mSaveListAdapter = new SaveListAdapter(list);
        mListView.setAdapter(mSaveListAdapter);

        return list;
    }

    /**
     * 导入确定Dialog
     * @param ids 集合
     * @param position 数据集合索引
     * @param name 存档名称
     */
    protected void showLeadinDialog(final EditText ids, final int position, String name) {

        // Asks before importing an archive. The dialog can only be closed by its two buttons.
        AlertDialog.Builder builer = new AlertDialog.Builder(mContext);
        builer.setTitle(getString(R.string.hint));
        builer.setMessage(getString(R.string.quedingyao) + getString(R.string.lead_in) + name + getString(R.string.ma));
        builer.setPositiveButton(getString(R.string.certain), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // On confirm, a fresh query supplies queryId from the entry at index, and the loop
                // compares it with the mid of the first row of suoshuisavedatainfo. The loop ends
                // with break after one pass, so only that first row is checked.
                SuoshuiSaveDataDBOpenHelper helper = new SuoshuiSaveDataDBOpenHelper(mContext);
                SQLiteDatabase db = helper.getWritableDatabase();
                SuoshuiSaveDataDao dao = new SuoshuiSaveDataDao(mContext);
                ArrayList<SuoshuiDataBean> list = dao.queryAll();
                String queryId = list.get(index).getMid();

                Cursor cursor = db.query("suoshuisavedatainfo", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String mid = cursor.getString(cursor.getColumnIndex("mid"));
                        if (queryId.equals(mid)) {
                            // On a match, the file named by the archive at the tapped position is
                            // read with AppUtil.readFileToTxt and placed in ids, the popup field
                            // passed in.
                            String path = list.get(position).getSavepath();
                            String name = list.get(position).getSavename();
                            String mSuoshuiData = AppUtil.readFileToTxt(mContext, path, name);
                            ids.setText(mSuoshuiData);
                            ToastUtil.getInstance(mContext).show(R.string.leadin_success);

                        } else {
                            ToastUtil.getInstance(mContext).show(R.string.leadin_fail);
                        }
                        break;
                    }
                }
                cursor.close();
                db.close();
            }
        });

        builer.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        final AlertDialog dialog = builer.create();
        // setCancelable(false) stops the back key and outside touches from closing the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 选择复选框，选中时返回 "1"
     */
    public String selectCheckBox(CheckBox mCheckBox) {
        // Returns "1" for a ticked box and the empty string otherwise. The flag fields in the
        // filter bodies are therefore either "1" or "", never "0".
        String mString;
        if (mCheckBox.isChecked()) { mString = "1"; } else { mString = ""; }
        return mString;
    }

    /**
     * 选择复选框，选中时返回 dx
     */
    public String selectDXCheckBox(CheckBox mCheckBox, String dx) {
        // Returns the caller's token, comma included, when the box is ticked and "" otherwise.
        // Callers concatenate the results into comma-terminated lists.
        String mString;
        if (mCheckBox.isChecked()) { mString = dx; } else { mString = ""; }
        return mString;
    }

    /**
     * 获取顶部菜单
     */
    public void httpUtilsPostToGetTopMenu() {
        // Fetches the top-right menu. The signature is the MD5 of nxuh + cid + times + devkey +
        // token_key. A missing preference comes back as null, and string concatenation turns it
        // into the text "null" within the signed string.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        // times is the current epoch in milliseconds. The same value goes into the signature and
        // the body, so the two must not be computed separately.
        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "rmenu");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times",times);
            param.put("sign", sign);
            LoggerUtils.d("FindSuoshuiAct", "GetTopMenu_param：" + param.toString());

            // The JSON text is sent as a UTF-8 string entity in the POST body, not as form fields.
            RequestParams params = new RequestParams();
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/main.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetTopMenu_result：" + result);
                    try {
                        Gson gson = new Gson();
                        MainDataBean bean = gson.fromJson(result, MainDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        // On errcode 0 the server's errmsg is still shown as a toast before the
                        // menu is applied.
                        if (errcode == 0) {

                            ToastUtil.getInstance(mContext).show(errmsg);

                            // Replaces the list that onClickPullDownMenu indexes, then gives the
                            // same list to the menu view so the positions line up.
                            mTopMenuList = bean.menu_data;
                            mRightMenu.setData(mTopMenuList);

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance(mContext).show(getString(R.string.interface_error));
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {// 失败
                    ToastUtil.getInstance(mContext).show(getString(R.string.net_error));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取列表
     */
    public void httpUtilsPostGetList() {
        // Fetches the filter list for the current mode. The loading dialog is shown first and is
        // closed in onSuccess, in onFailure and in the outer catch.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());
        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);

        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);
        try {
            JSONObject param = new JSONObject();
            param.put("act", "list");
            // suotype carries the mode code "4", "3" or "2", so the list returned matches the mode
            // selected in the pull-down.
            param.put("suotype", mZhimaDing3Ding2State);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times",times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "GetList_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(),"utf-8");
            params.setBodyEntity(sEntity);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/suo.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();
                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetList_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);
                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {

                            ToastUtil.getInstance(mContext).show(errmsg);
                            // The lock icon image is loaded from the URI in the reply into
                            // mLockImageView.
                            String uri = bean.lockicon;
                            mBitmapUtils.display(mLockImageView, uri);

                            String token_new = bean.token_new;

                            // Each successful reply builds a new adapter around suo_list instead
                            // of updating the old one. AppUtil.setListViewHeightBasedOnChildren is
                            // called after the new adapter is set.
                            mSuoshuiList = bean.suo_list;
                            mSuoshuiDataAdapter = new SuoshuiDataAdapter(mContext, mSuoshuiList);
                            mSuoshuiDataListview.setAdapter(mSuoshuiDataAdapter);
                            AppUtil.setListViewHeightBasedOnChildren(mSuoshuiDataListview);

                            // A non-empty token_new replaces token_key in memberInfo and is used
                            // when the next request is signed.
                            if (!token_new.isEmpty()) {
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", Activity.MODE_PRIVATE);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                mEditor.commit();
                            }

                        } else if (errcode == 30010) {

                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_suoshui));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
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
                            final CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();

                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {// 失败
                    dismissLoadingDialog();
                    ToastUtil.getInstance(mContext).show(R.string.net_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }
    }

    //提交索水功能：未登录时跳转登录界面
    public void httpUtilsPostSuoshui(final JSONObject param, final String useFinish) {
        boolean isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
        if (isLoginSuccess) {
            showLoadingDialog(true, getString(R.string.loading));

            mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
            nxuh = mSharedPreferences.getString("nxuh", null);
            cid = mSharedPreferences.getString("cid", null);
            devkey = mSharedPreferences.getString("devkey", null);
            token_key = mSharedPreferences.getString("token_key", null);

            // times and sign here are locals that shadow the fields, so this request leaves the
            // times and sign fields unchanged.
            String times = String.valueOf(System.currentTimeMillis());

            String signStr = nxuh + cid + times + devkey + token_key;
            String sign = Md5Util.encode(signStr);
            LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

            // The session and signature keys are put into the same JSONObject the popup built,
            // which adds four keys to that object before it is serialised.
            try {
                param.put("nxuh", nxuh);
                param.put("cid", cid);
                param.put("times", times);
                param.put("sign", sign);

                RequestParams params = new RequestParams();
                LoggerUtils.d("FindSuoshuiAct", "Suoshui_param：" + param);
                StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
                params.setBodyEntity(sEntity);

                HttpUtils httpUtils = new HttpUtils();
                // mUrl is read when the request is sent, so a mode change made before the tap
                // decides which endpoint receives it.
                httpUtils.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissLoadingDialog();

                        String result = responseInfo.result;
                        LoggerUtils.d("FindSuoshuiAct", "Suoshui_result：" + result);
                        try {
                            Gson gson = new Gson();
                            SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);

                            int errcode = bean.errcode;
                            String errmsg = bean.errmsg;

                            if (errcode == 0) {
                                ToastUtil.getInstance(mContext).show(errmsg);
                                String token_new = bean.token_new;
                                String code = bean.code;
                                String count = String.valueOf(bean.count);

                                // Every newline is removed from the returned code before it is
                                // shown. A reply of "0123\n4567" becomes "01234567" in the editor.
                                code = code.replace("\n", "");

                                //赋值
                                mEditText.setText(code);
                                mCountTextView.setText(count);
                                mWelcomeuseTextView.setText(useFinish);    //评价文字提示

                                //token_key 存储
                                if (!token_new.isEmpty()){
                                    mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
                                    mEditor = mSharedPreferences.edit();
                                    mEditor.putString("token_key", token_new);
                                    mEditor.commit();
                                }
                            } else if (errcode == 30010) {
                                // errcode 30010 opens the same membership dialog as the list
                                // request.
                                CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                                builer.setTitle(getString(R.string.wenxin_hint));
                                builer.setMessage(getString(R.string.member_suoshui));
                                builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        jumpActivity(mContext, MemberBecomeActivity.class);
                                        jumpActAnimLeftRight();
                                    }
                                });
                                builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog dialog = builer.create();
                                dialog.setCancelable(true);
                                dialog.show();
                            } else {
                                ToastUtil.getInstance(mContext).show(errmsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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
        } else {
            ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
            jumpActivity(mContext, MemberLoginPhoneActivity.class);
            jumpActAnimLeftRight();
        }
    }

    //提交索水功能获取历史记录
    public void httpUtilsPostGetHistory(final View view) {
        // Requests the history for the current mode's endpoint with act LiShi, then builds the
        // history popup only after a successful reply, anchored at the tapped view.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "LiShi");
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "GetHistory_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, mUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetHistory_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);

                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            //返回数据
                            mHistorySuoshuiList = bean.lishi_data;

                            View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_lishi_popup, null);
                            // createPopupWindow dismisses any popup that is still open before
                            // showing this one.
                            mPopWindow = createPopupWindow(view, mView); //创建PopupWindow

                            //显示键盘
                            ShowSoftInput();

                            //获取PopupWindow布局控件
                            TextView mLishiTextView = mView.findViewById(R.id.suoshui_lishi_tv_popup);    //null 历史记录
                            ListView mLishiListView = mView.findViewById(R.id.suoshui_lishi_lv_popup);    //历史记录
                            Button mCancelButton = mView.findViewById(R.id.suoshui_lishi_cancel_btn_popup);  //取消按钮
                            ImageView mHelpImageView = mView.findViewById(R.id.suoshui_lishi_help_iv_popup);  //帮助界面

                            // ncount is compared as a string. When it is "0", the empty-history
                            // message cmess from the reply is shown above the list, and otherwise
                            // that line is hidden.
                            if (bean.ncount.equals("0")) {
                                mLishiTextView.setVisibility(View.VISIBLE);
                                mLishiTextView.setText(bean.cmess);
                            } else {
                                mLishiTextView.setVisibility(View.GONE);
                            }

                            mCancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HideSoftInput(v);
                                    mPopWindow.dismiss();
                                }
                            });

                            mHelpImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    httpUtilsPostToHelp("LiShi");
                                }
                            });

                            //渲染ListView
                            mHistoryDataAdapter = new HistoryDataAdapter(mHistorySuoshuiList);
                            mLishiListView.setAdapter(mHistoryDataAdapter);
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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

    //提交索水功能提交获取活动（Step 1）
    public void httpUtilsPostGetActivities() {
        // Step one of the activities flow. The text and count are captured before the request, so
        // step two sends exactly these values even if the editor changes while the reply is
        // pending.
        showLoadingDialog(true, getString(R.string.loading));

        //数据
        final String mSuoshuiCode = mEditText.getText().toString();
        final String mSuoshuiCount = mCountTextView.getText().toString();

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            // The signed body carries act to_active with the current code and count.
            param.put("act", "to_active");
            param.put("code", mSuoshuiCode);
            param.put("count", mSuoshuiCount);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "GetActivities_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/plugin.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "GetActivities_result：" + result);
                    try {
                        Gson gson = new Gson();
                        SuoshuiDataBean bean = gson.fromJson(result, SuoshuiDataBean.class);

                        int errcode = bean.errcode;
                        String errmsg = bean.errmsg;

                        if (errcode == 0) {
                            ToastUtil.getInstance(mContext).show(errmsg);

                            String token_new = bean.token_new;
                            String act_key = bean.act_key;
                            final String act_url = bean.act_url;

                            // On success the server's act_url and act_key are passed to step two
                            // along with the captured code and count and the current nxuh and cid
                            // field values.
                            httpUtilsPostActivities(act_url, act_key, mSuoshuiCode, mSuoshuiCount, nxuh, cid);

                            //token_key 存储
                            if (!token_new.isEmpty()){
                                mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
                                mEditor = mSharedPreferences.edit();
                                mEditor.putString("token_key", token_new);
                                mEditor.commit();
                            }
                        } else if (errcode == 30010) {
                            ToastUtil.getInstance(mContext).show(errmsg);
                            CustomDialog.Builder builer = new CustomDialog.Builder(mContext);
                            builer.setTitle(getString(R.string.wenxin_hint));
                            builer.setMessage(getString(R.string.member_suoshui));
                            builer.setPositiveButton(getString(R.string.goto_become_member), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpActivity(mContext, MemberBecomeActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            });
                            builer.setNegativeButton(getString(R.string.miss), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builer.create();
                            dialog.setCancelable(true);
                            dialog.show();
                        } else {
                            ToastUtil.getInstance(mContext).show(errmsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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

    //提交索水功能提交获取活动（Step 2）
    public void httpUtilsPostActivities(String act_url, String act_key, String code, String count, String nxuh, String cid) {
        // Step two posts act_key, code, count, nxuh and cid to act_url without any signature. The
        // raw reply is then opened in the web view screen.
        showLoadingDialog(true, getString(R.string.loading));
        // act_url is copied to a final local so the callback can pass it to the web view as the
        // page address.
        final String url = act_url;

        try {
            JSONObject param = new JSONObject();
            param.put("act_key", act_key);
            param.put("code", code);
            param.put("count", count);
            param.put("nxuh", nxuh);
            param.put("cid", cid);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "Activities_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, act_url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "Activities_result：" + result);

                    //HTML
                    mBundle = new Bundle();
                    // The web view gets the address under url, the reply body under htmlDate and
                    // the activities title. Any reply, whatever its content, is opened this way.
                    mBundle.putString("url", url);
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", getString(R.string.suoshui_activities));
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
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

    //帮助界面数据
    public void httpUtilsPostToHelp(String hact) {
        // Fetches the help page for the given hact with a signed help_view request, then shows the
        // returned HTML in the web view screen titled with the help string. Popups call it with
        // their act name, and the help icon in the filter list calls it with cact or BangBangSuo.
        showLoadingDialog(true, getString(R.string.loading));

        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "memberInfo", 0);
        nxuh = mSharedPreferences.getString("nxuh", null);
        cid = mSharedPreferences.getString("cid", null);
        devkey = mSharedPreferences.getString("devkey", null);
        token_key = mSharedPreferences.getString("token_key", null);

        times = String.valueOf(System.currentTimeMillis());

        String signStr = nxuh + cid + times + devkey + token_key;
        sign = Md5Util.encode(signStr);
        LoggerUtils.d("FindSuoshuiAct", "nxuh: " + nxuh + " cid: " + cid + " times: " + times);

        try {
            JSONObject param = new JSONObject();
            param.put("act", "help_view");
            param.put("hact", hact);
            param.put("nxuh", nxuh);
            param.put("cid", cid);
            param.put("times", times);
            param.put("sign", sign);

            RequestParams params = new RequestParams();
            LoggerUtils.d("FindSuoshuiAct", "Help_param：" + param);
            StringEntity sEntity = new StringEntity(param.toString(), "utf-8");
            params.setBodyEntity(sEntity);

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://m.shop.example/member.php", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoadingDialog();

                    String result = responseInfo.result;
                    LoggerUtils.d("FindSuoshuiAct", "Help_result：" + result);

                    //HTML
                    mBundle = new Bundle();
                    // The fixed help endpoint is passed as url alongside the HTML returned from
                    // it.
                    mBundle.putString("url", "https://m.shop.example/member.php");
                    mBundle.putString("htmlDate", result);
                    mBundle.putString("title", getString(R.string.suoshuihelp));
                    jumpActivity(mContext, HtmlDataWebviewActivity.class, mBundle);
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

//Touch

    //Touch：当控件是EditText，并且可以上下滚动的话
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only for the main editor, and only when its content can scroll, does this ask the parent
        // not to intercept touches, so a drag scrolls the text instead of the outer layout.
        // Returning false leaves normal EditText handling in place.
        if (view.getId() == R.id.find_suoshui_et && canVerticalScroll(mEditText)) {
            //设置：请求父类控件不拦截onTouch事件---如果布局层级较深，应当在所有父控件中都设置该属性
            view.getParent().requestDisallowInterceptTouchEvent(true);

            // ACTION_UP gives interception back to the parent, so the next gesture starts from the
            // default behaviour.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //取消：所有父控件、本身都可以拦截onTouch事件
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        return false;
    }

    //当控件是EditText，并且可以上下滚动的话
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // The difference is the content height minus the visible height inside the compound
        // padding. If the content is 900 px and the visible area 300 px, the difference is 600 and
        // any scrollY from 0 to 598 returns true. If the content is 200 px in a 300 px area, the
        // difference is -100 and scrollY 0 returns false.
        if (scrollDifference == 0) {
            return false;
        }

        // A content one pixel taller than the view, difference 1, at scrollY 0 fails both tests
        // and returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Builds the single bottom popup. Focus leaves the search field so its keyboard does not stay
     * attached, the previous popup is closed, and a full-screen focusable window is created that
     * resizes for the input method.
     */
    private PopupWindow createPopupWindow(View parent, View menuView) {
        mSearchEditText.clearFocus();
        dismissPopupWindow();
        PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so every touch reaches the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent, non-null background lets the popup receive outside touches and the back
        // key on older Android versions. With MATCH_PARENT size, nearly every touch lands inside
        // the popup anyway.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The alpha is 1 both here and in the dismiss listener, so the activity window is never
        // dimmed while a popup is shown.
        backgroundAlpha(1f);//此处透明度为1表示不透明，0则是完全透明
        // The popup is shown anchored to the bottom of the window that holds the parent view, with
        // no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new popupWindowDismissListener());
        return popupWindow;
    }

    /**
     * 设置窗体背景透明度
     *
     * @param bgalpha
     */
    public void backgroundAlpha(float bgalpha) {
        // Changes the whole activity window's alpha through its layout attributes. 1 is opaque and
        // 0 is fully transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgalpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity whenever any popup built by createPopupWindow closes.
     */
    class popupWindowDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1);

        }
    }

    /**
     * Closes and forgets the current popup only if it is showing. A popup that was already closed
     * stays referenced in mPopWindow.
     */
    private void dismissPopupWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    /**
     * Shows the shared loading dialog and creates it on first use. Later calls reuse the first
     * instance, so the text passed later is not applied.
     */
    public void showLoadingDialog(boolean cancel, String des) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(mContext, cancel, des);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call before any loading dialog exists, because the null check skips the dismiss.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes any open popup so its window does not outlive the activity, and clears mySuoshuiData
     * so an unread hand-off is not imported by a later instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPopupWindow();
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "mySuoshuiData", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.clear();
        mEditor.commit();
    }

    /**
     * The back key finishes the screen with the right-to-left animation and reports the key as
     * handled. Other keys return false and are not passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FindSuoshuiActivity.this.
                    finish();
            jumpActAnimRightLeft();
            flag = true;
        }
        return flag;
    }

    /**
     * Holder shared by the three adapters. Each adapter fills and reads only its own subset of
     * fields, so a holder from one layout must not be reused by another adapter.
     */
    class ViewHolder {
        public RelativeLayout mRLayout;
        public ImageView saveListLeadin;
        public TextView saveListSavetime;
        public TextView saveListZushu;
        public TextView saveListtitle;
        public ImageView settop;
        public TextView title;
        public TextView zushu;
        public LinearLayout mLLayout;
        public TextView explain;
        public ImageView help;
    }

    /**
     * Rows for the saved archive lists in the JiHe popups, showing title, zushu and save time with
     * a fixed leadin icon.
     */
    class SaveListAdapter extends BaseAdapter {
        private ArrayList<SuoshuiDataBean> list;
        public SaveListAdapter(ArrayList<SuoshuiDataBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows instead of failing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_suoshui_savecontent_include, null);
                view.setTag(holder);

                holder.saveListtitle = view.findViewById(R.id.suoshui_savecontent_title_tv_include);
                holder.saveListZushu = view.findViewById(R.id.suoshui_savecontent_zushu_tv_include);
                holder.saveListSavetime = view.findViewById(R.id.suoshui_savecontent_savetime_tv_include);
                holder.saveListLeadin = view.findViewById(R.id.suoshui_savecontent_leadin_iv_include);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Rows alternate colours by position: even rows such as 0 and 2 are white and odd rows
            // use the bg colour. The colour is set on every bind, so recycled views get the right
            // one.
            if ((i % 2) == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.bg));
            }
            final SuoshuiDataBean bean = list.get(i);
            holder.saveListtitle.setText(bean.gettitle());
            holder.saveListZushu.setText(bean.getZushu());
            holder.saveListSavetime.setText(bean.getSavetime());
            holder.saveListLeadin.setImageResource(R.drawable.bg_yes);
            return view;

        }
    }

    /**
     * Rows of the history popup. Each shows cact_title and the ncount wrapped in two string
     * resources, and a tap loads that entry's code into the editor.
     */
    class HistoryDataAdapter extends BaseAdapter {
        private List<SuoshuiDataBean.suoshuiListBean> list;

        public HistoryDataAdapter(List<SuoshuiDataBean.suoshuiListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.item_suoshui_history_include, null);
                view.setTag(holder);

                holder.mRLayout = view.findViewById(R.id.suoshui_history_rl_include);
                holder.title = view.findViewById(R.id.suoshui_history_title_tv_include);
                holder.zushu = view.findViewById(R.id.suoshui_history_zushu_tv_include);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The stripe order is the reverse of SaveListAdapter: even rows use bg and odd rows
            // are white.
            if ((i % 2) == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.bg));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.white));
            }
            final SuoshuiDataBean.suoshuiListBean bean = list.get(i);
            holder.title.setText(bean.cact_title);
            holder.zushu.setText(getString(R.string.gong) + bean.ncount + getString(R.string.haoma));
            // The click listener is rebound on every getView, so a recycled row acts on the bean
            // now shown in it, not on the one it was created for.
            holder.mRLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText(bean.ccode);
                    mCountTextView.setText(bean.ncount);
                    // Dismisses through mPopWindow, which at this point is the history popup
                    // created with this adapter.
                    mPopWindow.dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Buttons of the main filter list. Each row's title button dispatches on the entry's cact to a
     * popup builder or another screen, and its help icon opens that entry's help page. The
     * constructor's context is stored in a field that shadows the activity's mContext within this
     * class.
     */
    class SuoshuiDataAdapter extends BaseAdapter {
        private Context mContext;
        private List<SuoshuiDataBean.suoshuiListBean> list;
        private LayoutInflater mInflater;

        public SuoshuiDataAdapter(Context context, List<SuoshuiDataBean.suoshuiListBean> list) {
            this.mContext = context;
            this.list = list;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.item_main_suoshui_include, null);
                view.setTag(holder);
                holder.mLLayout = view.findViewById(R.id.main_suoshui_ll_include);
                holder.explain = view.findViewById(R.id.suoshui_function_explain_tv_include);

                holder.title = view.findViewById(R.id.suoshui_function_title_btn_include);
                holder.settop = view.findViewById(R.id.suoshui_function_settop_iv_include);
                holder.help = view.findViewById(R.id.suoshui_function_help_iv_include);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final SuoshuiDataBean.suoshuiListBean bean = list.get(i);
            holder.explain.setText(bean.ctitle);
            holder.title.setText(bean.cmenu);
            // The help icon is hidden for entries whose cmenu matches the local help or suggest
            // strings. The server text must equal those resources for this check to hold.
            if (bean.cmenu.equals(getString(R.string.help))||bean.cmenu.equals(getString(R.string.suggest))) {
                holder.help.setVisibility(View.INVISIBLE);
            } else {
                holder.help.setVisibility(View.VISIBLE);
            }
              holder.title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dispatch uses cact, not the displayed cmenu, except for JiHe and the default
                    // branch, which look at cmenu.
                    switch (bean.cact) {
                        case "PaiMa":
                            paimaSuoshui(v);
                            break;
                        case "PaiChu":
                            paichuSuoshui(v);
                            break;
                        case "DingWei":
                            dingweiSuoshui(v);
                            break;
                        case "SiShu":
                            sishuSuoshui(v);
                            break;
                        case "HanYou":
                            hanyouSuoshui(v);
                            break;
                        case "HeZhi":
                            hezhiSuoshui(v);
                            break;
                        // The popup variant follows the current mode: "4" gives the four-position
                        // popup, "3" the three-position one and "2" the two-position one. Any
                        // other mode value opens nothing.
                        case "DanShuang":
                            if (mZhimaDing3Ding2State.equals("4")) {
                                danshuangZhimaSuoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("3")) {
                                danshuangDing3Suoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("2")) {
                                danshuangDing2Suoshui(v);
                            }
                            break;
                        case "DaXiao":
                            if (mZhimaDing3Ding2State.equals("4")) {
                                daxiaoZhimaSuoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("3")) {
                                daxiaoDing3Suoshui(v);
                            } else if (mZhimaDing3Ding2State.equals("2")) {
                                daxiaoDing2Suoshui(v);
                            }
                            break;
                        case "TongXing":
                            tongxingSuoshui(v);
                            break;
                        case "TouWei":
                            touweishuSuoshui(v);
                            break;
                        case "LiangShuHe":
                            liangshuheSuoshui(v);
                            break;
                        case "SanShuHe":
                            sanshuheSuoshui(v);
                            break;
                        case "YouMa2":
                            youma2Suoshui(v);
                            break;
                        case "YouMa3":
                            youma3Suoshui(v);
                            break;
                        case "ChongShu":
                            chongshuSuoshui(v);
                            break;
                        case "DuiShu":
                            duishuSuoshui(v);
                            break;
                        case "XiongDi":
                            xiongdiSuoshui(v);
                            break;
                        case "JianShi":
                            jianshiSuoshui(v);
                            break;
                        case "ZhiShu":
                            zhishuSuoshui(v);
                            break;
                        case "ZhiWei":
                            zhiweiSuoshui(v);
                            break;
                        case "LiangShuZhi":
                            liangshuzhiSuoshui(v);
                            break;
                        case "LiangShuCha":
                            liangshuchaSuoshui(v);
                            break;
                        case "SanShuZhi":
                            sanshuzhiSuoshui(v);
                            break;
                        case "QianJianHou":
                            qianjianhouSuoshui(v);
                            break;
                        case "HouJianQian":
                            houjianqianSuoshui(v);
                            break;
                        case "SanXiongDi":
                            sanxiongdiSuoshui(v);
                            break;
                        case "ShuangChongDuiShu":
                            shuangchongduishuSuoshui(v);
                            break;
                        case "ShuangChongShuangChong":
                            shuangchongshuangchongSuoshui(v);
                            break;
                        case "PaiWei":
                            paiweiSuoshui(v);
                            break;
                        case "BuPaiWei":
                            bupaiweiSuoshui(v);
                            break;
                        // Three menu entries share cact JiHe, and their cmenu text picks which of
                        // the three popups opens. Text matching none of the three strings does
                        // nothing.
                        case "JiHe":
                            if (bean.cmenu.equals(getString(R.string.jiaoji))) {
                                jiaojiSuoshui(v);
                            } else if (bean.cmenu.equals(getString(R.string.bingji))) {
                                bingjiSuoshui(v);
                            } else if (bean.cmenu.equals(getString(R.string.chaji))) {
                                chajiSuoshui(v);
                            }
                            break;
                       // History requires a server round trip before its popup can be built, so
                       // this calls the request, not a popup builder.
                       case "LiShi":
                            httpUtilsPostGetHistory(v);
                            break;
                        // Entries with an unrecognised cact are matched by cmenu: help opens the
                        // help screen, suggest requires login, and bangbangsuo opens its own
                        // screen. Anything else does nothing.
                        default:
                            if (bean.cmenu.equals(getString(R.string.help))) {
                                jumpActivity(mContext, MemberHelpActivity.class);
                                jumpActAnimLeftRight();
                            } else if(bean.cmenu.equals(getString(R.string.suggest))){
                                isLoginSuccess =SPUtil.getPrefBoolean(mContext,"is_login_success",false);
                                if(isLoginSuccess){
                                    jumpActivity(mContext, SuoshuiSuggestActivity.class);
                                    jumpActAnimLeftRight();
                                }else{
                                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                                    jumpActAnimLeftRight();
                                }
                            }else if(bean.cmenu.equals(getString(R.string.bangbangsuo))){
                                jumpActivity(mContext, SuoshuiBangbangsuoActivity.class);
                                jumpActAnimLeftRight();
                            }
                            break;

                    }
                }
            });
            // The bangbangsuo entry asks for help under the fixed hact BangBangSuo, and every
            // other entry passes its own cact.
            holder.help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.cmenu.equals(getString(R.string.bangbangsuo))) {
                        httpUtilsPostToHelp("BangBangSuo");
                    } else {
                        httpUtilsPostToHelp(bean.cact);
                    }
                }
            });
            return view;
        }
    }
}
