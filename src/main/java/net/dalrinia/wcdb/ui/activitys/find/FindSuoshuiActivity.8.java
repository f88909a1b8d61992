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
 * Search screen whose popups each build a JSON query from their inputs and post it. Only one popup
 * is tracked at a time, through mPopWindow.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener ,PullDownMenuTop.OnClickPullDownMenuListener,
        PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener{

    /**
     * Main query field. Its trimmed text is sent as "code" with every request from every popup,
     * even when it is empty.
     */
    @BindView(R.id.find_suoshui_et) EditText mEditText;

    /**
     * Shared by all three popups and replaced each time one opens. The listeners read this field
     * when they fire, so they dismiss whichever popup was created last, which is not always the
     * one they belong to.
     */
    private PopupWindow mPopWindow;


    /**
     * Shows the XiongDi popup and posts the query built from its input.
     * @param view anchor of the popup
     */

    public void xiongdiSuoshui(View view){
        // Inflated with a null root, so layout_ attributes on the popup layout's root element are
        // not applied.
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_xiongdi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mABCheckBox = (CheckBox)mView.findViewById(R.id.suoshui_xiongdi_ab_cb_popup);
        final CheckBox mACCheckBox = (CheckBox)mView.findViewById(R.id.suoshui_xiongdi_ac_cb_popup);
        final CheckBox mADCheckBox = (CheckBox)mView.findViewById(R.id.suoshui_xiongdi_ad_cb_popup);
        final CheckBox mBCCheckBox = (CheckBox)mView.findViewById(R.id.suoshui_xiongdi_bc_cb_popup);
        final CheckBox mBDCheckBox = (CheckBox)mView.findViewById(R.id.suoshui_xiongdi_bd_cb_popup);
        final CheckBox mCDCheckBox = (CheckBox)mView.findViewById(R.id.suoshui_xiongdi_cd_cb_popup);
        final EditText mXiongdiEditText = (EditText)mView.findViewById(R.id.suoshui_xiongdi_et_popup);
        Button mCertainButton = (Button)mView.findViewById(R.id.suoshui_xiongdi_certain_btn_popup);
        Button mExcludeButton = (Button)mView.findViewById(R.id.suoshui_xiongdi_exclude_btn_popup);
        Button mCancelButton = (Button)mView.findViewById(R.id.suoshui_xiongdi_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView)mView.findViewById(R.id.suoshui_xiongdi_help_iv_popup);
        mXiongdiEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored, and the popup stays open.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    // Dismissing first is fine, because the final view references stay valid.
                    // Their text and check state can still be read after the popup closes.
                    mPopWindow.dismiss();
                    // Both texts are trimmed, so input made only of spaces is sent as an empty
                    // string.
                    String mXiongdi = mXiongdiEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    String mAB = selectDXCheckBox(mABCheckBox,"01,");
                    String mAC = selectDXCheckBox(mACCheckBox,"02,");
                    String mAD = selectDXCheckBox(mADCheckBox,"03,");
                    String mBC = selectDXCheckBox(mBCCheckBox,"12,");
                    String mBD = selectDXCheckBox(mBDCheckBox,"13,");
                    String mCD = selectDXCheckBox(mCDCheckBox,"23,");
                    // Appended in the fixed order AB, AC, AD, BC, BD, CD, and no separator is
                    // added here. Each tag carries its own trailing comma, with A to D standing
                    // for 0 to 3, so "01," and "23," joined give "01,23,".
                    String chong = mAB+mAC+mAD+mBC+mBD+mCD;
                    try{
                        JSONObject param = new JSONObject();
                        param.put("act", "XiongDi");
                        // Done and Certain send identical requests, both with type "0".
                        param.put("type", "0");
                        param.put("a", mXiongdi);
                        param.put("chong",chong);
                        param.put("code", mDefault);
                        httpUtilsPostSuoshui(param,getString(R.string.xiongdi_finish));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the Done action unconsumed, so the platform's default
                // Done handling still runs. This path relies on that and has no HideSoftInput call
                // of its own.
                return false;
            }
        });
        mCertainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // v is the tapped button, passed to HideSoftInput. The Done path gets the keyboard
                // hidden by the platform instead.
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
                // Same fixed order and comma rule as the Done path, so both paths produce
                // identical strings for the same boxes.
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
                    // Exclude differs from Certain only in type "1". Every other field is built
                    // the same way, so changes to the payload must be made in all three handlers.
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
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only hides the keyboard and closes the popup. No request is sent.
                HideSoftInput(v);
                mPopWindow.dismiss();
            }
        });
        mHelpImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the same name as the "act" value of this popup's requests. The popup stays
                // open.
                httpUtilsPostToHelp("XiongDi");
            }
        });
    }

    /**
     * Shows the JianShi popup and posts the query built from its input.
     * @param view anchor of the popup
     */
    public void jianshiSuoshui(View view){
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_jianshi_popup, null);
        // Overwrites the reference to any popup still open from an earlier call. That earlier
        // popup can then no longer be dismissed through this field.
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final CheckBox mA1CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_a1_cb_popup);
        final CheckBox mB1CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_b1_cb_popup);
        final CheckBox mC1CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_c1_cb_popup);
        final CheckBox mD1CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_d1_cb_popup);
        final CheckBox mA2CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_a2_cb_popup);
        final CheckBox mB2CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_b2_cb_popup);
        final CheckBox mC2CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_c2_cb_popup);
        final CheckBox mD2CheckBox = (CheckBox)mView.findViewById(R.id.suoshui_jianshi_d2_cb_popup);
        final EditText mJianshiEditText = (EditText)mView.findViewById(R.id.suoshui_jianshi_et_popup);
        Button mCertainButton = (Button)mView.findViewById(R.id.suoshui_jianshi_certain_btn_popup);
        Button mExcludeButton = (Button)mView.findViewById(R.id.suoshui_jianshi_exclude_btn_popup);
        Button mCancelButton = (Button)mView.findViewById(R.id.suoshui_jianshi_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView)mView.findViewById(R.id.suoshui_jianshi_help_iv_popup);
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
                        // Keys a to d come from the first row of boxes, and a2 to d2 from the
                        // second. The rows must not be swapped when editing the keys.
                        param.put("a", selectCheckBox(mA1CheckBox));
                        param.put("b", selectCheckBox(mB1CheckBox));
                        param.put("c", selectCheckBox(mC1CheckBox));
                        param.put("d", selectCheckBox(mD1CheckBox));
                        param.put("a2",selectCheckBox(mA2CheckBox));
                        param.put("b2",selectCheckBox(mB2CheckBox));
                        param.put("c2",selectCheckBox(mC2CheckBox));
                        param.put("d2",selectCheckBox(mD2CheckBox));
                        // Unlike XiongDi and ZhiShu, the typed text goes under "val" here, because
                        // "a" to "d" and "a2" to "d2" are taken by the two rows of check boxes.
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
                    // Same type "0" as the Done path, so Done and Certain are interchangeable
                    // here.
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
                    // Exclude differs from Certain only in type "1". The check boxes, val and code
                    // are sent unchanged.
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
                // Sends the same name as the "act" value of this popup's requests.
                httpUtilsPostToHelp("JianShi");
            }
        });
    }

    /**
     * Shows the ZhiShu popup and posts the query built from its input.
     * @param view anchor of the popup
     */
    public void zhishuSuoshui(View view){
        final View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_zhishu_popup, null);
        // Overwrites the reference to any popup still open from an earlier call.
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mZhishuEditText = (EditText)mView.findViewById(R.id.suoshui_zhishu_et_popup);
        Button mCertainButton = (Button)mView.findViewById(R.id.suoshui_zhishu_certain_btn_popup);
        Button mExcludeButton = (Button)mView.findViewById(R.id.suoshui_zhishu_exclude_btn_popup);
        Button mCancelButton = (Button)mView.findViewById(R.id.suoshui_zhishu_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView)mView.findViewById(R.id.suoshui_zhishu_help_iv_popup);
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
                        // The typed text is the only popup input sent here, next to code. There
                        // are no check boxes in this popup.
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
                    // Exclude differs from Certain only in type "1". The text and code are sent
                    // unchanged.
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
                // Sends the same name as the "act" value of this popup's requests.
                httpUtilsPostToHelp("ZhiShu");
            }
        });
    }

}
