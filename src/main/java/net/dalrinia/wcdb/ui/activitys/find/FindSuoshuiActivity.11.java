package net.dalrinia.wcdb.ui.activitys.find;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.bean.SuoshuiDataBean;
import net.dalrinia.wcdb.common.utils.ToastUtil;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import org.json.JSONObject;

/**
 * Hosts the filter popups. Each popup posts a JSON request whose "act" names the filter and whose
 * "code" carries the main input text, with a popup-specific finish message passed along.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener, PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    @BindView(R.id.find_suoshui_et) EditText mEditText;

    /**
     * Each popup method overwrites this field, and every handler dismisses whatever popup it holds
     * at click time, not necessarily the popup that handler was created with.
     */
    private PopupWindow mPopWindow;
    private ArrayList<SuoshuiDataBean> list;


    /**
     * Three-digit filter popup. Its text field and four combination check boxes feed the "a" and
     * "chong" fields.
     */
    public void sanxiongdiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sanxiongdi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        // The keyboard is shown here because this popup has a text field. The popups without one
        // skip this call.
        ShowSoftInput();
        CheckBox mABCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanxiongdi_abc_cb_popup);
        CheckBox mABDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanxiongdi_abd_cb_popup);
        CheckBox mACDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanxiongdi_acd_cb_popup);
        CheckBox mBCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_sanxiongdi_bcd_cb_popup);
        final EditText mSanxiongdiEditText = (EditText) mView.findViewById(R.id.suoshui_sanxiongdi_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_sanxiongdi_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_sanxiongdi_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_sanxiongdi_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_sanxiongdi_help_iv_popup);

        mSanxiongdiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Returning false even for Done leaves the event unconsumed, so the default Done
            // handling still runs. That is why this path, unlike the buttons, does not call
            // HideSoftInput.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE
                if (actionId == 6) {
                    // Dismissing before reading is fine, because the listener still holds the
                    // popup's edit text and check boxes, so their state stays readable.
                    mPopWindow.dismiss();
                    String mSanxiongdi = mSanxiongdiEditText.getText().toString().trim();
                    // The activity's main input is sent as "code" with every action in this class.
                    // It is trimmed, and an empty field is sent as an empty string rather than
                    // being rejected.
                    String mDefault = mEditText.getText().toString().trim();

                    String mABC = selectDXCheckBox(mABCCheckBox, "012,");
                    String mABD = selectDXCheckBox(mABDCheckBox, "013,");
                    String mACD = selectDXCheckBox(mACDCheckBox, "023,");
                    String mBCD = selectDXCheckBox(mBCDCheckBox, "123,");

                    // The four parts are joined in the fixed order ABC, ABD, ACD, BCD with no
                    // separator added here. Each code passed in already carries its own trailing
                    // comma.
                    String chong = mABC + mABD + mACD + mBCD;
                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "SanXiongDi");
                        // The Done key and the confirm button both send type "0". The exclude
                        // button sends the identical request with type "1"; nothing else differs.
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
        // Sends the same request as the Done key, but hides the keyboard explicitly because a
        // button click gets no default IME handling.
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
        // Same request as the confirm button, except type "1".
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
        // Cancel sends nothing; it only hides the keyboard and closes the popup.
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The help request uses the same name as the popup's "act" value, so each help
                // topic is keyed by that action name.
                httpUtilsPostToHelp("SanXiongDi");
            }
        });
    }

    /**
     * This popup has no text field, so it makes no keyboard calls. Its request carries only act,
     * type and code.
     */
    public void shuangchongduishuSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_shuangchongduishu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_shuangchongduishu_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_shuangchongduishu_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_shuangchongduishu_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_shuangchongduishu_help_iv_popup);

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
     * Same layout of buttons as shuangchongduishuSuoshui, with a different act value and finish
     * message.
     */
    public void shuangchongshuangchongSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_shuangchongshuangchong_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_shuangchongshuangchong_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_shuangchongshuangchong_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_shuangchongshuangchong_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_shuangchongshuangchong_help_iv_popup);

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
     * Single-mode popup with no exclude button. The request carries no "type" field at all, only
     * act and code.
     */
    public void paiweiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_paiwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_paiwei_certain_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_paiwei_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_paiwei_help_iv_popup);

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
     * Same shape as paiweiSuoshui, with act "BuPaiWei".
     */
    public void bupaiweiSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_bupaiwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_bupaiwei_certain_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_bupaiwei_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_bupaiwei_help_iv_popup);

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
     * The act value here is "JiHe", not a form of the method name, and the popup's text is sent as
     * "txtJihe". Only type "0" is ever sent from this popup.
     */
    public void jiaojiSuoshui(View view) {

        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_jiaoji_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mJiaojiEditText = (EditText) mView.findViewById(R.id.suoshui_jiaoji_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_jiaoji_certain_btn_popup);
        Button mStickButton = (Button) mView.findViewById(R.id.suoshui_jiaoji_stick_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_jiaoji_cancel_btn_popup);
        ListView mSaveListView = (ListView) mView.findViewById(R.id.suoshui_jiaoji_save_lv_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_jiaoji_help_iv_popup);

        // This must run before the listeners below are attached. The item-click handler reads list
        // at click time, so replacing list elsewhere would change which entry a tapped row
        // resolves to.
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
                        // Must stay identical to the confirm button's request below so both ways
                        // of submitting behave the same.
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
        // Pastes the clipboard's first item into the popup field.
        mStickButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // CLIPBOARD_SERVICE is the constant inherited from Context.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                // nothing to paste when the clipboard is empty or holds no text
                if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                    return;
                }
                ClipData.Item item = clip.getItemAt(0);
                // The pasted text is trimmed and replaces the field's contents rather than being
                // appended to them.
                String text = item.getText().toString().trim();
                mJiaojiEditText.setText(text);
                // The toast is shown only after a paste actually happened; the early return above
                // skips it.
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
        // Tapping a saved entry opens the lead-in dialog with the popup's edit text, so the chosen
        // entry can be applied to that field.
        mSaveListView.setOnItemClickListener(new AdapterView.OnItemClickListener()  {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row position is used directly as an index into list, so list must be in the
                // same order as the rows that mSaveListView shows.
                String mtitle = list.get(position).gettitle();
                // The position is passed on together with the title, so the dialog can tell which
                // saved entry was picked.
                showLeadinDialog(mJiaojiEditText, position, mtitle);
            }
        });
    }

}
