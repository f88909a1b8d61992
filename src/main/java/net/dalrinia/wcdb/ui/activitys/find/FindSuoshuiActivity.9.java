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

/*
 * Handlers for the suoshui popup forms (zhiwei, liangshuzhi, liangshucha): each builds
 * a popup, wires up its editor and buttons, and submits the entered values.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener,
        PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    /**
     * This field is filled by ButterKnife binding, so it stays null until binding has run. Every
     * submit path in the three forms reads it.
     */
    @BindView(R.id.find_suoshui_et)
    EditText mEditText;

    /**
     * This one popup field is shared by all three forms, and each form overwrites it when it
     * opens. Every listener below reads the field when it fires, not the popup it was built with.
     * So a handler left over from an earlier form dismisses whichever popup opened last.
     */
    private PopupWindow mPopWindow;

    /**
     * Builds the zhiwei form with two values, a and b, sent as act ZhiWei. Confirm and Done send
     * type "0" and exclude sends type "1"; cancel closes without sending.
     */
    public void zhiweiSuoshui(View view) {
        // The layout is inflated with no parent, so the inflater does not apply the layout_
        // attributes on the popup layout's root.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_zhiwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        // Every close path has to deal with the keyboard opened here. The buttons hide it through
        // HideSoftInput, while the Done key relies on TextView's default handling.
        ShowSoftInput();
        final EditText mZhiwei1EditText = (EditText) mView.findViewById(R.id.suoshui_zhiwei1_et_popup);
        final EditText mzhiwei2EditText = (EditText) mView.findViewById(R.id.suoshui_zhiwei2_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_zhiwei_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_zhiwei_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_zhiwei_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_zhiwei_help_iv_popup);
        // Done on the second field submits exactly what the confirm button does, so a change to
        // one payload must be copied to the other. Only the second field gets this listener; Done
        // on the first field does not submit.
        mzhiwei2EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits. Any other editor action falls through to return
                // false and leaves the popup open.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Dismissing first does not lose the input, because the popup's views stay
                    // alive and their text can still be read below.
                    mPopWindow.dismiss();
                    String mZhiwei1 = mZhiwei1EditText.getText().toString().trim();
                    String mZhiwei2 = mzhiwei2EditText.getText().toString().trim();
                    // code is the trimmed text of the activity's main search field, read at submit
                    // time. Empty fields are still sent, as empty strings.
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
                // Returning false leaves the Done action unconsumed, so TextView still runs its
                // own Done handling, which hides the soft keyboard. That is why this path calls no
                // HideSoftInput, unlike the buttons.
                return false;
            }
        });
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
                    // Exclude differs from confirm only in type. It sends "1", while the confirm
                    // button and the Done key send "0". The a, b and code values are the same.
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
                // The help icon leaves the popup open. Only the three buttons and the Done key
                // close it.
                httpUtilsPostToHelp("ZhiWei");
            }
        });
    }

    /**
     * Builds the liangshuzhi form with one value plus six pair check boxes, sent as act
     * LiangShuZhi. Confirm and Done send type "0" and exclude sends type "1".
     */
    public void liangshuzhiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_liangshuzhi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mABCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuzhi_ab_cb_popup);
        final CheckBox mACCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuzhi_ac_cb_popup);
        final CheckBox mADCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuzhi_ad_cb_popup);
        final CheckBox mBCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuzhi_bc_cb_popup);
        final CheckBox mBDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuzhi_bd_cb_popup);
        final CheckBox mCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuzhi_cd_cb_popup);
        final EditText mLiangshuzhiEditText = (EditText) mView.findViewById(R.id.suoshui_liangshuzhi_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_liangshuzhi_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_liangshuzhi_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_liangshuzhi_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_liangshuzhi_help_iv_popup);

        // Done here sends the same payload as the confirm button, check box states included.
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
                        // The six check boxes cover every pair drawn from a, b, c and d (4 choose
                        // 2 = 6). Each one is sent under its pair's key.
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

    /**
     * Same shape and keys as liangshuzhiSuoshui. Only the layout ids, act LiangShuCha and the
     * finish message differ.
     */
    public void liangshuchaSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_liangshucha_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mABCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshucha_ab_cb_popup);
        final CheckBox mACCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshucha_ac_cb_popup);
        final CheckBox mADCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshucha_ad_cb_popup);
        final CheckBox mBCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshucha_bc_cb_popup);
        final CheckBox mBDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshucha_bd_cb_popup);
        final CheckBox mCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshucha_cd_cb_popup);
        final EditText mLiangshuchaEditText = (EditText) mView.findViewById(R.id.suoshui_liangshucha_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_liangshucha_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_liangshucha_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_liangshucha_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_liangshucha_help_iv_popup);

        // Done here sends the same payload as the confirm button below, so both must change
        // together.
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

}
