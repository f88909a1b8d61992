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
 * Hosts the popups for this find screen. Each popup posts a JSON request whose act names the
 * popup, together with the main field's text as code.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener,
        PullDownMenuTop.OnClickPullDownMenuListener,
        PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    // 参数变量
    @BindView(R.id.find_suoshui_et)
    EditText mEditText;

    // PopupWindow 界面变量
    private PopupWindow mPopWindow;

    // 三数值
    public void sanshuzhiSuoshui(final View v) {
        // Inflated with no parent, so the layout root's own width and height attributes are not
        // applied.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sanshuzhi_popup, null);
        // mPopWindow is one shared field. Every popup method overwrites it, and every listener
        // below dismisses through the field rather than through a local.
        mPopWindow = createPopupWindow(v, mView);
        // The keyboard is raised on open. Cancel, certain and exclude hide it again explicitly,
        // while Done leaves that to the default action.
        ShowSoftInput();

        // These views are final because the anonymous listeners below read them.
        final CheckBox mABCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuzhi_abc_cb_popup);
        final CheckBox mABDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuzhi_abd_cb_popup);
        final CheckBox mACDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuzhi_acd_cb_popup);
        final CheckBox mBCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanshuzhi_bcd_cb_popup);
        final EditText mSanshuzhiEditText = (EditText) mView.findViewById(R.id.suoshui_sanshuzhi_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_sanshuzhi_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_sanshuzhi_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_sanshuzhi_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_sanshuzhi_help_iv_popup);

        mSanshuzhiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done submits the same payload as the certain button, type "0". mPopWindow is
                    // read when the action fires, so this closes whichever popup was created most
                    // recently, not necessarily this one.
                    mPopWindow.dismiss();
                    // Input is trimmed but not validated. An empty field is sent as an empty
                    // string.
                    String mSanshuzhi = mSanshuzhiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    // JSONObject.put throws the checked JSONException, hence the try. Any failure,
                    // including one from the post, is only printed, and by then the popup is
                    // already closed.
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "SanShuZhi");
                        param.put("type", "0");
                        param.put("a", mSanshuzhi);
                        // Four triple keys, one for each 3-of-4 choice from a, b, c, d: 4!/(3!·1!)
                        // = 4.
                        param.put("abc", selectCheckBox(mABCCheckBox));
                        param.put("abd", selectCheckBox(mABDCheckBox));
                        param.put("acd", selectCheckBox(mACDCheckBox));
                        param.put("bcd", selectCheckBox(mBCDCheckBox));
                        // code carries the trimmed text of the activity's main field. It is read
                        // at submit time, not when the popup opened.
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param, getString(R.string.sanshuzhi_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the Done action unconsumed, so the framework's default
                // Done handling still runs. This path never calls HideSoftInput itself.
                return false;
            }
        });

        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                // Dismissing first still works, because the popup's views stay referenced here.
                // Their text and checkbox states are read below.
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
                    // Exclude differs from certain only in type "1" instead of "0". The three
                    // submit paths build the payload separately, so a key added or renamed must
                    // change in all three.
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
                // Cancel only closes the popup and posts nothing. Each open inflates a fresh
                // layout, so typed values and ticks do not carry over.
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help key is the same string as this popup's act value.
                httpUtilsPostToHelp("SanShuZhi");
            }
        });
    }

    // 前间后
    public void qianjianhouSuoshui(final View v) {
        // Pair popup with the same flow as sanshuzhiSuoshui, but with six pair checkboxes and act
        // QianJianHou.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_qianjianhou_popup, null);
        mPopWindow = createPopupWindow(v, mView);
        ShowSoftInput();

        final CheckBox mABCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_qianjianhou_ab_cb_popup);
        final CheckBox mACCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_qianjianhou_ac_cb_popup);
        final CheckBox mADCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_qianjianhou_ad_cb_popup);
        final CheckBox mBCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_qianjianhou_bc_cb_popup);
        final CheckBox mBDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_qianjianhou_bd_cb_popup);
        final CheckBox mCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_qianjianhou_cd_cb_popup);
        final EditText mQianjianhouEditText = (EditText) mView.findViewById(R.id.suoshui_qianjianhou_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_qianjianhou_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_qianjianhou_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_qianjianhou_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_qianjianhou_help_iv_popup);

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
                        // Six pair keys, one for each 2-of-4 choice from a, b, c, d: 4×3/2 = 6.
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
        // Mirror of qianjianhouSuoshui with act HouJianQian. The layout ids differ, but the keys
        // and flow are the same.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_houjianqian_popup, null);
        mPopWindow = createPopupWindow(v, mView);
        ShowSoftInput();

        final CheckBox mABCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_houjianqian_ab_cb_popup);
        final CheckBox mACCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_houjianqian_ac_cb_popup);
        final CheckBox mADCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_houjianqian_ad_cb_popup);
        final CheckBox mBCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_houjianqian_bc_cb_popup);
        final CheckBox mBDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_houjianqian_bd_cb_popup);
        final CheckBox mCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_houjianqian_cd_cb_popup);
        final EditText mHoujianqianEditText = (EditText) mView.findViewById(R.id.suoshui_houjianqian_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_houjianqian_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_houjianqian_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_houjianqian_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_houjianqian_help_iv_popup);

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
                        // Same six pair keys as qianjianhouSuoshui. Only the act value differs.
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

}
