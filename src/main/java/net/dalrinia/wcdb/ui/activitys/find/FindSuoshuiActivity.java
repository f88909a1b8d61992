package net.dalrinia.wcdb.ui.activitys.find;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.MainDataBean;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.utils.AppUtil;
import net.dalrinia.wcdb.common.utils.SPUtil;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.AppActJumpLayout;
import net.dalrinia.wcdb.common.widget.CustomLoadingDialog;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import net.dalrinia.wcdb.ui.activitys.member.MemberLoginPhoneActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiFullScreenActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiSaveActivity;
import net.dalrinia.wcdb.ui.activitys.suoshui.SuoshuiShareActivity;
import org.json.JSONObject;

/**
 * Screen for editing one block of code text against three selectable sets. The set is chosen with
 * mPullDownMenu and tracked through mUrl and mZhimaDing3Ding2State.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener,
        PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    private static final String TAG = "FindSuoshuiAct";

    private List<SuoshuiDataBean.suoshuiListBean> mSuoshuiList = new ArrayList<>();
    private List<SuoshuiDataBean.suoshuiListBean> mHistorySuoshuiList = new ArrayList<>();
    private List<MainDataBean.MenuDataBean> mTopMenuList = new ArrayList<>();

    @BindView(R.id.find_suoshui_ll_rootview)
    View mRootView;
    @BindView(R.id.find_suoshui_head_action_bar_left_image_view)
    ImageView mBackArrowImageView;
    @BindView(R.id.find_suoshui_head_action_bar_right_pull_down_menu)
    PullDownMenuTop mRightMenu;
    @BindView(R.id.find_suoshui_et)
    EditText mEditText;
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
    @BindView(R.id.find_suoshui_search_et)
    EditText mSearchEditText;
    @BindView(R.id.find_suoshui_search_btn)
    Button mSearchButton;
    @BindView(R.id.find_suoshui_welcomeuse_tv)
    TextView mWelcomeuseTextView;
    @BindView(R.id.find_suoshui_pulldownmenu_tv)
    PullDownMenuSuoshui mPullDownMenu;
    @BindView(R.id.find_suoshui_data_lv)
    ListView mSuoshuiDataListview;

    private String mUrl;
    private String mZhimaDing3Ding2State;
    private CustomLoadingDialog loadingDialog;
    private BitmapUtils mBitmapUtils;
    private Bundle mBundle;

    private SuoshuiDataAdapter mSuoshuiDataAdapter;
    private HistoryDataAdapter mHistoryDataAdapter;
    private SaveListAdapter mSaveListAdapter;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private String cid;
    private String devkey;
    boolean isLoginSuccess;
    private ArrayList<SuoshuiDataBean> list;
    private String nxuh;
    private String sign;
    private String times;
    private String token_key;
    int index = 0;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindSuoshui");
        MobclickAgent.onResume(this);

        // "mySuoshuiData" is a hand-off store. Text placed there is shown once on the next resume
        // and then wiped below.
        mSharedPreferences = SPUtil.getSharedPreferences(mContext, "mySuoshuiData", MODE_PRIVATE);
        String mSuoshuiData = mSharedPreferences.getString("mSuoshuiData", null);
        String zushu = mSharedPreferences.getString("zushu", null);
        // The count comes from "zushu" and is applied only when text was handed over, so the two
        // stay paired.
        if (!TextUtils.isEmpty(mSuoshuiData)) {
            mEditText.setText(mSuoshuiData);
            mCountTextView.setText(zushu);
            ToastUtil.getInstance(mContext).show(R.string.leadin_success);
        }

        // The store is cleared on every resume, even when it was empty, so imported text is never
        // applied twice.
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

    @Override
    protected void initView() {
        mBitmapUtils = new BitmapUtils(mContext);
        httpUtilsPostToGetTopMenu();
    }

    @Override
    protected void initData() {
        // These defaults must match position 0 of onClickSuoshuiPullDownMenu: the same asset, URL
        // and state "4".
        mEditText.setText(AppUtil.readFileFromAssets(mContext, "suoshui_zhima_default.txt"));
        mUrl = "https://m.appserver.example/d4act.php";
        mZhimaDing3Ding2State = "4";
        httpUtilsPostGetList();

        List<String> suoshuiList = new ArrayList<>();
        suoshuiList.add(getString(R.string.zhima));
        suoshuiList.add(getString(R.string.ding3));
        suoshuiList.add(getString(R.string.ding2));
        // The order of the entries fixes the positions handled in onClickSuoshuiPullDownMenu: 0
        // zhima, 1 ding3, 2 ding2.
        mPullDownMenu.setData(getString(R.string.zhima), suoshuiList, false);
    }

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

        // The Done key on the search field repeats the search-button logic in onClick. Change both
        // together.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String mText = mEditText.getText().toString().trim();
                    String mSearch = mSearchEditText.getText().toString().trim();
                    // An empty search is caught first because indexOf("") returns 0 and would
                    // always report a match.
                    if (TextUtils.isEmpty(mSearch)) {
                        mWelcomeuseTextView.setText(getString(R.string.input_code));
                    } else {
                        // This is a plain substring test on the trimmed text. Searching "12" also
                        // matches inside "123".
                        if (mText.indexOf(mSearch) == -1) {
                            mWelcomeuseTextView.setText(getString(R.string.no_exist) + "  " + mSearch);
                        } else {
                            mWelcomeuseTextView.setText(getString(R.string.is_exist) + "  " + mSearch);
                        }
                    }
                }
                // Returning false leaves the Done action unconsumed, so the default IME handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_find_suoshui);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_suoshui_head_action_bar_left_image_view:                     //返回
                // The activity finishes first, then the exit animation is applied to that
                // transition.
                finish();
                jumpActAnimRightLeft();
                break;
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
            case R.id.find_suoshui_copy_btn:                                            //复制
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", mEditText.getText().toString());
                cm.setPrimaryClip(mClipData);
                ToastUtil.getInstance(mContext).show(R.string.copy_success);
                break;
            case R.id.find_suoshui_savetxt_btn:                                         //保存
                // Save, share and fullscreen all pass the same two keys, "mSuoshuiCode" and
                // "mSuoshuiCount". Keep the names identical across the three jumps.
                mBundle = new Bundle();
                mBundle.putString("mSuoshuiCode", mEditText.getText().toString());
                mBundle.putString("mSuoshuiCount", mCountTextView.getText().toString());
                jumpActivity(mContext, SuoshuiSaveActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
            case R.id.find_suoshui_share_btn:                                           //分享
                // The login flag is re-read from preferences on each click, so a login made on
                // another screen counts at once.
                isLoginSuccess = SPUtil.getPrefBoolean(mContext, "is_login_success", false);
                if (isLoginSuccess) {
                    mBundle = new Bundle();
                    mBundle.putString("mSuoshuiCode", mEditText.getText().toString());
                    mBundle.putString("mSuoshuiCount", mCountTextView.getText().toString());
                    jumpActivity(mContext, SuoshuiShareActivity.class, mBundle);
                    jumpActAnimLeftRight();
                } else {
                    // When not logged in, the user is sent to phone login and nothing is shared. A
                    // new tap is needed after logging in.
                    ToastUtil.getInstance(mContext).show(getString(R.string.not_login));
                    jumpActivity(mContext, MemberLoginPhoneActivity.class);
                    jumpActAnimLeftRight();
                }
                break;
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
            case R.id.find_suoshui_fullscreen_tv:                                       //全屏
                mBundle = new Bundle();
                mBundle.putString("mSuoshuiCode", mEditText.getText().toString());
                mBundle.putString("mSuoshuiCount", mCountTextView.getText().toString());
                jumpActivity(mContext, SuoshuiFullScreenActivity.class, mBundle);
                jumpActAnimLeftRight();
                break;
        }
    }

    @Override
    public void onClickPullDownMenu(int position) {
        // position indexes mTopMenuList, so it must lie within the list that
        // httpUtilsPostToGetTopMenu filled.
        AppActJumpLayout.Jump(mContext, mTopMenuList.get(position).cact);
    }

    @Override
    public void onClickSuoshuiPullDownMenu(int position) {
        // Each case resets the text, count label and welcome line, then swaps the URL and state
        // together before reloading. A URL paired with the wrong state would query one set while
        // labelled as another. Positions other than 0 to 2 do nothing.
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
     * One field is shared by both popups. Every listener dismisses whichever popup was created
     * most recently, not necessarily its own.
     */
    private PopupWindow mPopWindow;

    /**
     * Builds the PaiMa popup with four input fields. Submitting sends act "PaiMa" with the fields
     * as a to d.
     */
    public void paimaSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_paima_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        // The keyboard is raised as the popup opens so the first field can be typed into straight
        // away.
        ShowSoftInput();

        final EditText mPaima1EditText = (EditText) mView.findViewById(R.id.suoshui_paima1_et_popup);
        final EditText mPaima2EditText = (EditText) mView.findViewById(R.id.suoshui_paima2_et_popup);
        final EditText mPaima3EditText = (EditText) mView.findViewById(R.id.suoshui_paima3_et_popup);
        final EditText mPaima4EditText = (EditText) mView.findViewById(R.id.suoshui_paima4_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_paima_certain_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_paima_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_paima_help_iv_popup);

        // Done on the fourth field submits the same request as the confirm button. Keep the two
        // bodies in step.
        mPaima4EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Dismissing first is harmless because the EditTexts keep their text after the
                    // popup closes.
                    mPopWindow.dismiss();

                    // Fields are trimmed but not checked. Blank fields are sent as empty strings.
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
                        // If building the JSON throws, the request is skipped and only a stack
                        // trace is printed.
                        httpUtilsPostSuoshui(param, getString(R.string.paima_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        mCertainButton.setOnClickListener(new View.OnClickListener() {    // 提交参数
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing, while v is still attached to a window.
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
                // Help is looked up by the action name, which must match the "act" value sent
                // above.
                httpUtilsPostToHelp("PaiMa");
            }
        });
    }

    /**
     * Builds the PaiChu popup. It works like paimaSuoshui but also sends the current main text as
     * "code", so the server works on what is on screen rather than on a default.
     */
    public void paichuSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_paichu_popup, null);
        mPopWindow = createPopupWindow(view, mView);

        ShowSoftInput();

        final EditText mPaichu1EditText = (EditText) mView.findViewById(R.id.suoshui_paichu1_et_popup);
        final EditText mPaichu2EditText = (EditText) mView.findViewById(R.id.suoshui_paichu2_et_popup);
        final EditText mPaichu3EditText = (EditText) mView.findViewById(R.id.suoshui_paichu3_et_popup);
        final EditText mPaichu4EditText = (EditText) mView.findViewById(R.id.suoshui_paichu4_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_paichu_certain_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_paichu_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_paichu_help_iv_popup);

        mPaichu4EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();

                    String mPaichu1 = mPaichu1EditText.getText().toString().trim();
                    String mPaichu2 = mPaichu2EditText.getText().toString().trim();
                    String mPaichu3 = mPaichu3EditText.getText().toString().trim();
                    String mPaichu4 = mPaichu4EditText.getText().toString().trim();
                    // This reads the main editor at submit time, not when the popup was opened, so
                    // edits made in between are included.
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
                return false;
            }
        });

        // This must send the same fields as the Done handler above, including "code".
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
                // "PaiChu" must match the "act" value sent by this popup.
                httpUtilsPostToHelp("PaiChu");
            }
        });
    }

}
