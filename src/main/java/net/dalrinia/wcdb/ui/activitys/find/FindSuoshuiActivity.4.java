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
 * Screen that turns checkbox popups into DaXiao requests. Each request combines the chosen
 * patterns with the text typed in mEditText.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener,
        PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

    /**
     * Bound by ButterKnife and null until binding runs. Its trimmed text is sent as the code
     * parameter, so surrounding spaces never reach the request and an empty field is sent as an
     * empty string.
     */
    @BindView(R.id.find_suoshui_et)
    EditText mEditText;

    /**
     * Holds only the most recently created popup. Every listener reads this field at click time,
     * so opening a new popup changes which window the older listeners dismiss.
     */
    private PopupWindow mPopWindow;

    /**
     * 大小 PopupWindow（四位组合）
     **/
    public void daxiaoZhimaSuoshui(View view) {
        // Four-position popup. Inflating with a null parent means the layout root's own layout
        // parameters are not applied. The result is passed to createPopupWindow together with
        // view.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_daxiao_zhima_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        // The keyboard is shown as the popup opens. Every button except help hides it again with
        // HideSoftInput.
        ShowSoftInput();
        CheckBox mDDDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_dddd_cb_popup);
        CheckBox mDDDXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_dddx_cb_popup);
        CheckBox mDDXDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_ddxd_cb_popup);
        CheckBox mDXDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_dxdd_cb_popup);
        CheckBox mXDDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xddd_cb_popup);
        CheckBox mDDXXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_ddxx_cb_popup);
        CheckBox mDXDXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_dxdx_cb_popup);
        CheckBox mXDDXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xddx_cb_popup);
        CheckBox mDXXDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_dxxd_cb_popup);
        CheckBox mXDXDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xdxd_cb_popup);
        CheckBox mXXDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xxdd_cb_popup);
        CheckBox mDXXXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_dxxx_cb_popup);
        CheckBox mXDXXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xdxx_cb_popup);
        CheckBox mXXDXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xxdx_cb_popup);
        CheckBox mXXXDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xxxd_cb_popup);
        CheckBox mXXXXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_zhima_xxxx_cb_popup);
        //确定 排除 取消
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_daxiao_zhima_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_daxiao_zhima_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_daxiao_zhima_cancel_btn_popup);
        //帮助
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_daxiao_zhima_help_iv_popup);
        //确定 包含
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard before dismissing. Cancel follows the same order.
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                // The checkboxes are still read after dismiss, through the references this
                // listener captured. The code text comes from the activity's own field, not from
                // the popup.
                String mDefault = mEditText.getText().toString().trim();
                // Each code has one digit per position: 0 where the checkbox name has D and 1
                // where it has X. So DDDX gives "0001," and XXXX gives "1111,". The sixteen boxes
                // cover every four-position pattern exactly once.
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
                // The pieces are joined in checkbox order with no separator of their own, because
                // every code already ends with a comma. With DDDX and DXXD the result is
                // "0001,0110,", and the trailing comma stays.
                String dx = mDDDD + mDDDX + mDDXD + mDXDD + mXDDD + mDDXX + mDXDX + mXDDX + mDXXD + mXDXD + mXXDD + mDXXX + mXDXX + mXXDX + mXXXD + mXXXX;
                try {
                    JSONObject param = new JSONObject();
                    // All three popups send act "DaXiao". The only thing that tells them apart in
                    // the request is the length of each code in dx: four, three or two digits.
                    param.put("act", "DaXiao");
                    // type "0" marks the include request. The exclude button sends the same dx and
                    // code with type "1".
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
                    // Exclude builds dx and code exactly as include does; only this value differs.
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
                // Cancel sends nothing. It only hides the keyboard and closes the popup, and the
                // checkbox choices are discarded with it.
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
            }
        });
        //帮助
        mHelpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help icon sends the same key "DaXiao" from all three popups and leaves the
                // popup open.
                httpUtilsPostToHelp("DaXiao");
            }
        });
    }

    /**
     * 大小--定3 PopupWindow
     **/
    public void daxiaoDing3Suoshui(View view) {
        // Three-position popup. Apart from the length of the codes, its requests match the
        // four-position popup.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_daxiao_ding3_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        CheckBox mDDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_ddd_cb_popup);
        CheckBox mDDXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_ddx_cb_popup);
        CheckBox mDXDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_dxd_cb_popup);
        CheckBox mXDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_xdd_cb_popup);
        CheckBox mDXXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_dxx_cb_popup);
        CheckBox mXDXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_xdx_cb_popup);
        CheckBox mXXDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_xxd_cb_popup);
        CheckBox mXXXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding3_xxx_cb_popup);
        //确定 排除 取消
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_daxiao_ding3_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_daxiao_ding3_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_daxiao_ding3_cancel_btn_popup);
        //帮助
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_daxiao_ding3_help_iv_popup);
        //确定 包含
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                // Same digit rule with three positions: DXX gives "011,". The eight boxes cover
                // every pattern once.
                String mDDD = selectDXCheckBox(mDDDCheckBox, "000,");
                String mDDX = selectDXCheckBox(mDDXCheckBox, "001,");
                String mDXD = selectDXCheckBox(mDXDCheckBox, "010,");
                String mXDD = selectDXCheckBox(mXDDCheckBox, "100,");
                String mDXX = selectDXCheckBox(mDXXCheckBox, "011,");
                String mXDX = selectDXCheckBox(mXDXCheckBox, "101,");
                String mXXD = selectDXCheckBox(mXXDCheckBox, "110,");
                String mXXX = selectDXCheckBox(mXXXCheckBox, "111,");
                // Selected codes are joined in box order, e.g. DDX and XXX give "001,111,".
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
        // Two-position popup. Apart from the length of the codes, its requests match the other two
        // popups.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_daxiao_ding2_popup, null);
        mPopWindow = createPopupWindow(view, mView);
        ShowSoftInput();
        CheckBox mDDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding2_dd_cb_popup);
        CheckBox mDXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding2_dx_cb_popup);
        CheckBox mXDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding2_xd_cb_popup);
        CheckBox mXXCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_daxiao_ding2_xx_cb_popup);
        //确定 排除 取消
        Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_daxiao_ding2_certain_btn_popup);
        Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_daxiao_ding2_exclude_btn_popup);
        Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_daxiao_ding2_cancel_btn_popup);
        //帮助
        ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_daxiao_ding2_help_iv_popup);
        //确定 包含
        mCertainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideSoftInput(v);
                //消失
                mPopWindow.dismiss();
                String mDefault = mEditText.getText().toString().trim();
                // Same digit rule with two positions: XD gives "10,". The four boxes cover every
                // pattern once.
                String mDD = selectDXCheckBox(mDDCheckBox, "00,");
                String mDX = selectDXCheckBox(mDXCheckBox, "01,");
                String mXD = selectDXCheckBox(mXDCheckBox, "10,");
                String mXX = selectDXCheckBox(mXXCheckBox, "11,");
                // Selected codes are joined in box order, e.g. DD and XX give "00,11,".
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

}
