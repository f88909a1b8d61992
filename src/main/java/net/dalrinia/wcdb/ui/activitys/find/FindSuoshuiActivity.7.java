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
 * Screen for the suoshui filters. Each filter opens a popup, and the popup's result is posted
 * together with the text of the main input field.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener, PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener{

    @BindView(R.id.find_suoshui_et)
    EditText mEditText;
    /**
     * Holds only the most recently created popup. Every listener below reads this field when it
     * fires, so it dismisses whichever popup is current at that moment.
     */
    private PopupWindow mPopWindow;

    /**
     * 重数操作
     */
    public void chongshuSuoshui(View view) {
        // The layout is inflated without a parent, so layout params on its root element are not
        // applied here.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_chongshu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();

        // One box for each pair and triple of four positions, plus one for all four. Going by the
        // ids and the tokens below, A maps to 0, B to 1, C to 2 and D to 3, so the bc box sends
        // "12,".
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

        mChongshuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard sends the same request as the certain button, with
                // type "0". Returning false leaves the editor's own Done handling in place.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    mPopWindow.dismiss();
                    String mChongshu = mChongshuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    // Each token carries its own trailing comma, so the parts are joined with no
                    // separator. If only the AB and BCD boxes yield their tokens and the rest
                    // yield empty strings, chong is "01,123,", ending in a comma.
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
                    // The order is fixed: the six pairs, then the four triples, then all four
                    // positions.
                    String chong = mAB + mAC + mAD + mBC + mBD + mCD + mABC + mABD + mACD + mBCD + mABCD;
                    // JSONObject.put declares JSONException. If it is thrown, the stack trace is
                    // printed and no request is sent.
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "ChongShu");
                        // Done and the certain button send type "0". Only the exclude button sends
                        // "1", and its other fields are the same.
                        param.put("type", "0");
                        param.put("a", mChongshu);
                        param.put("chong", chong);
                        // "code" is the trimmed main input text, read when the request is built,
                        // not when the popup was opened.
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param,getString(R.string.chongshu_finish));
                    }catch (Exception e) {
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
                // The popup is dismissed before its fields are read. This listener holds the views
                // directly, so they can still be read after dismissal.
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
                    // The only difference from the certain button is this type value.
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

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and sends nothing.
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });

        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help key is the same string as the "act" value posted by this popup.
                httpUtilsPostToHelp("ChongShu");
            }
        });
    }

    /**
     * 对数操作
     */
    public void duishuSuoshui(View view) {
        // Same flow as chongshuSuoshui, but with only the six pair boxes, so chong never holds a
        // three- or four-digit token.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_duishu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();

        // Same letter-to-digit mapping as the other popup: the ad box sends "03,".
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

        mDuishuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // As in the other popup, Done sends the same request as the certain button,
                    // with type "0".
                    mPopWindow.dismiss();
                    String mDuishu = mDuishuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    String mAB = selectDXCheckBox(mABCheckBox,"01,");
                    String mAC = selectDXCheckBox(mACCheckBox,"02,");
                    String mAD = selectDXCheckBox(mADCheckBox,"03,");
                    String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                    String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                    String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                    // Only pair tokens, always in the order 01, 02, 03, 12, 13, 23. With no token
                    // yielded, chong is empty and is still posted.
                    String chong = mAB + mAC + mAD + mBC + mBD + mCD;
                    try {
                        JSONObject param = new JSONObject();
                        // The act value selects this popup's operation and must match the help key
                        // below.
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
                    // Exclude sends type "1"; every other field matches the certain button.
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
                // The help key is the same string as the "act" value posted by this popup.
                httpUtilsPostToHelp("DuiShu");
            }
        });
    }

}
