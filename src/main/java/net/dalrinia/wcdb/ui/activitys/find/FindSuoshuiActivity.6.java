package net.dalrinia.wcdb.ui.activitys.find;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import org.json.JSONObject;

/**
 * Hosts three lock-water popups. Each popup sends the main input as "code" together with the
 * popup's own fields, and chooses between keep and exclude through "type".
 */
public class FindSuoshuiActivity
        extends BaseActivity implements View.OnTouchListener,
        PullDownMenuTop.OnClickPullDownMenuListener,
        PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    @BindView(R.id.find_suoshui_et)
    EditText mEditText;

    /**
     * Only the most recent popup is held here. Every listener dismisses through this field, so
     * opening a second popup before closing the first leaves the first one unreachable.
     */
    private PopupWindow mPopWindow;

    /**
     * 三数合
     */
    public void sanshuheSuoshui(View view) {
        // The public void (View) signature matches what an android:onClick handler needs. With a
        // null parent, the root element's layout_* attributes in this layout are ignored when it
        // is inflated.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sanshuhe_popup, null);
        // The field must be set before any listener below can run, because they all dismiss
        // through it.
        mPopWindow = createPopupWindow(view, mView);
        // The keyboard is requested as soon as the popup opens, so the user can type into the
        // popup's input field right away.
        ShowSoftInput();
        // ABC

        final CheckBox mABCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuhe_abc_cb_popup);
        //ABD

        final CheckBox mABDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuhe_abd_cb_popup);
        //ACD

        final CheckBox mACDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuhe_acd_cb_popup);
        //BCD

        final CheckBox mBCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuhe_bcd_cb_popup);

        // This field and the checkboxes are final so the anonymous listeners below can capture
        // them.
        final EditText mSanshuheEditText = (EditText) mView.findViewById(R.id.suoshui_sanshuhe_et_popup);

        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_sanshuhe_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_sanshuhe_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_sanshuhe_cancel_btn_popup);

        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_sanshuhe_help_iv_popup);

        // The Done key acts like the keep button, except that it leaves the keyboard to the IME
        // instead of calling HideSoftInput.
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

                    // The fields are still read after dismiss, because dismissing only detaches
                    // the view and leaves its text and check states in place.
                    try {
                        JSONObject param = new JSONObject();

                        // "act" picks the operation and must match the name passed to
                        // httpUtilsPostToHelp for the same popup.
                        param.put("act", "SanShuHe");
                        // "0" asks to keep the matching numbers and "1" asks to exclude them. Only
                        // the exclude button sends "1".
                        param.put("type", "0");
                        // The value is trimmed but not checked, so an empty field is sent as "".
                        param.put("a", mSanshuhe);
                        // The four keys cover every three-of-four combination of A, B, C and D,
                        // since C(4,3) = 4. The key names have to stay exactly as written.
                        param.put("abc", selectCheckBox(mABCCheckBox));
                        param.put("abd", selectCheckBox(mABDCheckBox));
                        param.put("acd", selectCheckBox(mACDCheckBox));
                        param.put("bcd", selectCheckBox(mBCDCheckBox));
                        // This is the main screen's input, trimmed. An empty main input is still
                        // sent.
                        param.put("code", mDefault);

                        httpUtilsPostSuoshui(param, getString(R.string.sanshuhe_finish));
                    } catch (Exception e) {
                        // A failure only prints a stack trace. The popup is already closed by
                        // then, so the user gets no request and no message.
                        e.printStackTrace();
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs.
                return false;
            }
        });

        // The order is keyboard, then popup, then request, so the keyboard never outlives the
        // popup it served.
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

        // This builds the same request as the keep button, with "type" set to "1".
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

                    // On this popup the exclude path passes a different finish string from the
                    // keep path.
                    httpUtilsPostSuoshui(param, getString(R.string.sanshuzhi_finish));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel closes the popup without sending anything, and the typed values are lost with the
        // inflated view.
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
                // The help key uses the same string as "act" above.
                httpUtilsPostToHelp("SanShuHe");
            }
        });
    }

    /**
     * 有码二
     */
    public void youma2Suoshui(View view) {
        // This popup has the same structure as sanshuheSuoshui but with six pair checkboxes. It
        // reuses mPopWindow, which replaces any earlier reference.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_youma2_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        // AB
        final CheckBox mABCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma2_ab_cb_popup);

        // AC
        final CheckBox mACCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma2_ac_cb_popup);

        // AD
        final CheckBox mADCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma2_ad_cb_popup);

        // BC
        final CheckBox mBCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma2_bc_cb_popup);

        // BD
        final CheckBox mBDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma2_bd_cb_popup);

        // CD
        final CheckBox mCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma2_cd_cb_popup);

        // This popup's own input becomes "a". The main screen input is still sent separately as
        // "code".
        final EditText mYouma2EditText = (EditText) mView.findViewById(R.id.suoshui_youma2_et_popup);

        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_youma2_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_youma2_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_youma2_cancel_btn_popup);

        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_youma2_help_iv_popup);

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

                        // The YouMa2 key sets are pairs instead of triples. Six checkboxes cover
                        // every two-of-four choice, since C(4,2) = 6.
                        param.put("act", "YouMa2");
                        param.put("type", "0");
                        param.put("a", mYouma2);
                        // The keys ab to cd must match the action named in "act". Sending triple
                        // keys here, or pair keys in a triple popup, would not match.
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
                // As with the other popups, the Done action is left unconsumed.
                return false;
            }
        });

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
                    // Only "type" differs from the keep request just above.
                    param.put("type", "1");
                    param.put("a", mYouma2);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);

                    // Here keep and exclude both pass the same finish string.
                    httpUtilsPostSuoshui(param, getString(R.string.youma2_finish));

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
                httpUtilsPostToHelp("YouMa2");
            }
        });
    }

    /**
     * 有码三
     */
    public void youma3Suoshui(View view) {
        // This popup has the same four triple checkboxes as sanshuheSuoshui but sends "YouMa3" as
        // its action.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_youma3_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        // ABC
        final CheckBox mABCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma3_abc_cb_popup);

        // ABD
        final CheckBox mABDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma3_abd_cb_popup);

        // ACD
        final CheckBox mACDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma3_acd_cb_popup);

        // BCD
        final CheckBox mBCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_youma3_bcd_cb_popup);

        final EditText mYouma3EditText = (EditText) mView.findViewById(R.id.suoshui_youma3_et_popup);

        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_youma3_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_youma3_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_youma3_cancel_btn_popup);

        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_youma3_help_iv_popup);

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

                        // The key set is identical to SanShuHe, so only "act" tells the two
                        // requests apart.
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
                return false;
            }
        });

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
                    // Exclude variant of the YouMa3 request.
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
                // This must stay equal to the "act" value above for the help page to match this
                // popup.
                httpUtilsPostToHelp("YouMa3");
            }
        });
    }

}
