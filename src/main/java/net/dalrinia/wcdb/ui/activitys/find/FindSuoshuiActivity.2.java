package net.dalrinia.wcdb.ui.activitys.find;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
 * Click handlers that open the suoshui popup panels (dingwei, sishu, hanyou and
 * hezhi) and send their input to the server.
 */
public class FindSuoshuiActivity extends BaseActivity implements PullDownMenuTop.OnClickPullDownMenuListener, View.OnTouchListener,
        PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {




    @BindView(R.id.find_suoshui_et)
    EditText mEditText;
    /**
     * Shared by all four panels and overwritten each time one opens. Every listener reads this
     * field when it fires, not when it was set up, so Cancel, Done or Certain always closes the
     * most recently created panel. The code therefore assumes only one panel is open at a time.
     */
    private PopupWindow mPopWindow;



    /**
     * 定位
     */

    public void dingweiSuoshui(View view) {
        // Inflating with a null parent drops the root view's layout_* attributes, so the panel's
        // size comes from createPopupWindow.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_dingwei_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        // The keyboard is requested as soon as the panel is created, so its field can take input
        // at once.
        ShowSoftInput();
        final EditText mDingwei1EditText = (EditText) mView.findViewById(R.id.suoshui_dingwei1_et_popup);
        final EditText mDingwei2EditText = (EditText) mView.findViewById(R.id.suoshui_dingwei2_et_popup);
        final EditText mDingwei3EditText = (EditText) mView.findViewById(R.id.suoshui_dingwei3_et_popup);
        final EditText mDingwei4EditText = (EditText) mView.findViewById(R.id.suoshui_dingwei4_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_dingwei_certain_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_dingwei_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_dingwei_help_iv_popup);
        // Only the fourth field submits on Done. Pressing Done in fields one to three does not
        // send anything.
        mDingwei4EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The panel is dismissed before its fields are read. The EditText objects stay
                    // in memory, so their text is still available afterwards.
                    mPopWindow.dismiss();
                    String mDingwei1 = mDingwei1EditText.getText().toString().trim();
                    String mDingwei2 = mDingwei2EditText.getText().toString().trim();
                    String mDingwei3 = mDingwei3EditText.getText().toString().trim();
                    String mDingwei4 = mDingwei4EditText.getText().toString().trim();
                    // The main search box goes out as "code" on every request. Values are trimmed
                    // and not validated, so a blank or all-space box is sent as an empty string.
                    String mDefault = mEditText.getText().toString().trim();

                    try {
                        JSONObject param = new JSONObject();
                        param.put("act", "DingWei");
                        param.put("a", mDingwei1);
                        param.put("b", mDingwei2);
                        param.put("c", mDingwei3);
                        param.put("d", mDingwei4);
                        // Values are sent as strings exactly as typed, with no numeric parsing or
                        // range checks on the client.
                        param.put("code", mDefault);
                        // The string resource is passed along as the completion message for this
                        // action.
                        httpUtilsPostSuoshui(param, getString(R.string.dingwei_finish));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning false leaves the Done action unhandled, so TextView's default Done
                // handling still runs and closes the keyboard. That is why this path does not call
                // HideSoftInput, unlike the buttons.
                return false;
            }
        });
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
                    // Builds the same request as the Done path above, so the two must be kept in
                    // step.
                    httpUtilsPostSuoshui(param, getString(R.string.dingwei_finish));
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

        // Help does not dismiss the panel. Its key is the same "act" name that the submit requests
        // use.
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpUtilsPostToHelp("DingWei");
            }
        });

    }



    /**
     * Opens the sishu panel. It has one input field, sends act "SiShu" with type "0", and
     * otherwise behaves like the dingwei panel.
     */
    public void sishuSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_sishu_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mSishuEditText = (EditText) mView.findViewById(R.id.suoshui_sishu_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_sishu_certain_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_sishu_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_sishu_help_iv_popup);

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
                        // Type is always "0" here. Only the hezhi panel sends another value.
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
     * Opens the hanyou panel. It has one input field, sends act "HanYou" with type "0", and
     * follows the same dismiss-then-post flow.
     */
    public void hanyouSuoshui(View view) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_hanyou_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mHanyouEditText = (EditText) mView.findViewById(R.id.suoshui_hanyou_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_hanyou_certain_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_hanyou_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_hanyou_help_iv_popup);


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
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_hezhi_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        final EditText mHezhiEditText = (EditText) mView.findViewById(R.id.suoshui_hezhi_et_popup);
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_hezhi_certain_btn_popup);
        // The hezhi panel is the only one with a third action. Exclude sends the same fields but
        // with type "1".
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_hezhi_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_hezhi_cancel_btn_popup);
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_hezhi_help_iv_popup);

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
                        // Done behaves like Certain and sends type "0". It never sends the exclude
                        // type.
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
                    // "1" is what distinguishes Exclude from Certain. Every other field matches
                    // the Certain request.
                    param.put("type", "1");
                    param.put("a", mHezhi);
                    param.put("code", mDefault);
                    // Exclude reuses the same completion message as Certain.
                    httpUtilsPostSuoshui(param, getString(R.string.hezhi_finish));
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
                httpUtilsPostToHelp("HeZhi");
            }
        });

    }


}
