package net.dalrinia.wcdb.ui.activitys.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.base.BaseActivity;
import net.dalrinia.wcdb.common.widget.PullDownMenuSuoshui;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;
import org.json.JSONObject;

/**
 * Screen for filtering by entered codes. These three methods each open a popup of checkboxes and
 * post the ticked patterns, together with the text in mEditText, through httpUtilsPostSuoshui.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener, PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener{

    @BindView(R.id.find_suoshui_et)
    EditText mEditText;
    /**
     * Each popup method overwrites this field. Every handler reads it when clicked, so Cancel,
     * Certain and Exclude dismiss whichever popup was created most recently.
     */
    private PopupWindow mPopWindow;

    /**
     * Popup with all 16 four-place patterns. In each checkbox name, S stands for 0 and D for 1 at
     * that place, so mSDSDCheckBox sends "0101,".
     */
    public void danshuangZhimaSuoshui(final View view) {
        // With a null root, the layout_* attributes on the layout's root element are dropped. The
        // popup's size has to come from createPopupWindow.
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_danshuang_zhima_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        // These locals are captured by the anonymous listeners below, so they must stay
        // effectively final.
        CheckBox mSSSSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_ssss_cb_popup);
        CheckBox mSSSDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_sssd_cb_popup);
        CheckBox mSSDSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_ssds_cb_popup);
        CheckBox mSDSSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_sdss_cb_popup);
        CheckBox mDSSSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_dsss_cb_popup);
        CheckBox mSSDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_ssdd_cb_popup);
        CheckBox mSDSDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_sdsd_cb_popup);
        CheckBox mDSSDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_dssd_cb_popup);
        CheckBox mSDDSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_sdds_cb_popup);
        CheckBox mDSDSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_dsds_cb_popup);
        CheckBox mDDSSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_ddss_cb_popup);
        CheckBox mSDDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_sddd_cb_popup);
        CheckBox mDSDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_dsdd_cb_popup);
        CheckBox mDDSDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_ddsd_cb_popup);
        CheckBox mDDDSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_ddds_cb_popup);
        CheckBox mDDDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_zhima_dddd_cb_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_danshuang_zhima_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_danshuang_zhima_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_danshuang_zhima_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_danshuang_zhima_help_iv_popup);
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first is fine, because the checkboxes are still referenced and keep
                // their checked state for the reads below.
                mPopWindow.dismiss();
                // The code text is read and trimmed at click time, not when the popup opened.
                // Edits made while the popup is up are included.
                String mDefault = mEditText.getText().toString().trim();
                // Every fragment ends in a comma, so joined fragments stay separated, and any
                // non-empty result keeps a trailing comma.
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
                // Fragments are joined in the fixed order listed above: grouped by how many 1s
                // each has, not sorted numerically. If unticked boxes add nothing, ticking SSSD
                // and DDDD gives "0001,1111,".
                String dx = mSSSS + mSSSD + mSSDS + mSDSS + mDSSS + mSSDD + mSDSD + mDSSD + mSDDS + mDSDS + mDDSS + mSDDD + mDSDD + mDDSD + mDDDS + mDDDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    // "0" marks Certain. The Exclude handler is identical except that it sends
                    // "1".
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    // The request goes out even if no box is ticked or the code text is empty.
                    // Nothing here checks either.
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the Certain handler. Keep the 16 code strings and their order in step
                // with it.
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
                    // "1" marks Exclude. Everything else in this request matches the Certain
                    // handler.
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
                // All three popups send the same help key, so they share one help page.
                httpUtilsPostToHelp("DanShuang");
            }
        });
    }

    /**
     * Popup with all 8 three-place patterns, using the same S→0, D→1 encoding. It posts the same
     * act "DanShuang" as the four-place popup. Only the pattern length in dx differs.
     */
    public void danshuangDing3Suoshui(final View view) {
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_danshuang_ding3_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        CheckBox mSSSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_sss_cb_popup);
        CheckBox mSSDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_ssd_cb_popup);
        CheckBox mSDSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_sds_cb_popup);
        CheckBox mDSSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_dss_cb_popup);
        CheckBox mSDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_sdd_cb_popup);
        CheckBox mDSDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_dsd_cb_popup);
        CheckBox mDDSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_dds_cb_popup);
        CheckBox mDDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding3_ddd_cb_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_danshuang_ding3_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_danshuang_ding3_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_danshuang_ding3_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_danshuang_ding3_help_iv_popup);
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
                // Order: 000, 001, 010, 100, 011, 101, 110, 111, grouped by how many 1s each has.
                // Exclude builds dx the same way.
                String dx = mSSS + mSSD + mSDS + mDSS + mSDD + mDSD + mDDS + mDDD;
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "DanShuang");
                    // The same type values apply as in the four-place popup: "0" for Certain, "1"
                    // for Exclude.
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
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
     * Popup with the 4 two-place patterns. Ticking SD and DD contributes "01," then "11," giving
     * "01,11," when unticked boxes add nothing.
     */
    public void danshuangDing2Suoshui(final View view) {
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_danshuang_ding2_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        CheckBox mSSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding2_ss_cb_popup);
        CheckBox mSDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding2_sd_cb_popup);
        CheckBox mDSCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding2_ds_cb_popup);
        CheckBox mDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_danshuang_ding2_dd_cb_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_danshuang_ding2_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_danshuang_ding2_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_danshuang_ding2_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_danshuang_ding2_help_iv_popup);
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
                    // Certain sends type "0". Exclude, below, differs only by sending "1".
                    param.put("type", "0");
                    param.put("dx", dx);
                    param.put("code", mDefault);
                    httpUtilsPostSuoshui(param, getString(R.string.danshuang_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mExcludeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                String mSS = selectDXCheckBox(mSSCheckBox, "00,");
                String mSD = selectDXCheckBox(mSDCheckBox, "01,");
                String mDS = selectDXCheckBox(mDSCheckBox, "10,");
                String mDD = selectDXCheckBox(mDDCheckBox, "11,");
                // This must produce the same string as the Certain handler for the same ticks.
                // Only the type value is meant to differ.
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

}
