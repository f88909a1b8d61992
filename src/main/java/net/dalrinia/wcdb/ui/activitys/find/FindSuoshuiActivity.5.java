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
 * Each filter popup posts a JSON request: "act" names the filter, "type" is "0" to keep matches or
 * "1" to exclude them, "a" holds the popup's text, and "code" holds the main field's text.
 */
public class FindSuoshuiActivity extends BaseActivity implements View.OnTouchListener,
		PullDownMenuTop.OnClickPullDownMenuListener, PullDownMenuSuoshui.OnClickSuoshuiPullDownMenuListener {

	/**
	 * Its trimmed text goes out as "code" with every filter request, so an empty field sends ""
	 * rather than being skipped.
	 */
	@BindView(R.id.find_suoshui_et)
	EditText mEditText;

	/**
	 * Shared by all three popups and reassigned on each open. Every listener reads this field at
	 * click time, so it dismisses whichever popup was opened last, not the one it was created
	 * with.
	 */
	private PopupWindow mPopWindow;

	/**
	 * Shows the TongXing filter popup; confirm keeps matches, exclude removes them.
	 */
	public void tongxingSuoshui(View view) {
		// With a null parent, the root's layout_* attributes in the popup layout are not applied.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_tongxing_popup, null);
		mPopWindow = createPopupWindow(view, mView);
		ShowSoftInput();

        // Declared final so the anonymous listeners below can capture them.
        final CheckBox m0CheckBox = (CheckBox) mView.findViewById(R.id.suoshui_tongxing_0_cb_popup);
        final CheckBox m1CheckBox = (CheckBox) mView.findViewById(R.id.suoshui_tongxing_1_cb_popup);
        final CheckBox m2CheckBox = (CheckBox) mView.findViewById(R.id.suoshui_tongxing_2_cb_popup);
        final CheckBox m3CheckBox = (CheckBox) mView.findViewById(R.id.suoshui_tongxing_3_cb_popup);
        final CheckBox m4CheckBox = (CheckBox) mView.findViewById(R.id.suoshui_tongxing_4_cb_popup);

		final EditText mTongxingEditText = (EditText) mView.findViewById(R.id.suoshui_tongxing_et_popup);
		Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_tongxing_certain_btn_popup);
		Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_tongxing_exclude_btn_popup);
		Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_tongxing_cancel_btn_popup);
		ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_tongxing_help_iv_popup);

		mTongxingEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done key acts like the confirm button ("type" "0"), but it skips
				// HideSoftInput.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mPopWindow.dismiss();
					String mTongxing = mTongxingEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();

                    // The pieces are joined in fixed order 0 to 4, whatever order the boxes were
                    // ticked in.
                    String m0 = selectDXCheckBox(m0CheckBox, "0,");
                    String m1 = selectDXCheckBox(m1CheckBox, "1,");
                    String m2 = selectDXCheckBox(m2CheckBox, "2,");
                    String m3 = selectDXCheckBox(m3CheckBox, "3,");
                    String m4 = selectDXCheckBox(m4CheckBox, "4,");

                    // This joined string is built the same way in all three handlers. Change them
                    // together so the server gets a consistent format.
                    String chong = m0 + m1 + m2 + m3 + m4;
					// JSONObject.put throws a checked JSONException. This catch also swallows any
					// failure from the post, which is only printed, after the popup is already
					// gone.
					try {
						JSONObject param =  new JSONObject();
						param.put("act", "TongXing");
                        param.put("type", "0");
                        param.put("a", mTongxing);
                        param.put("chong", chong);
                        param.put("code", mDefault);

						httpUtilsPostSuoshui(param, getString(R.string.tongxing_finish));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returning false leaves the action unconsumed, so the framework's default
				// handling for it still runs.
				return false;
			}
		});

		mCertainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				// The popup is dismissed before its fields are read. The views still hold their
				// text after dismissal, so the reads below still work.
				mPopWindow.dismiss();

                String mTongxing = mTongxingEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                String m0 = selectDXCheckBox(m0CheckBox, "0,");
                String m1 = selectDXCheckBox(m1CheckBox, "1,");
                String m2 = selectDXCheckBox(m2CheckBox, "2,");
                String m3 = selectDXCheckBox(m3CheckBox, "3,");
                String m4 = selectDXCheckBox(m4CheckBox, "4,");

                String chong = m0 + m1 + m2 + m3 + m4;
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TongXing");
                    param.put("type", "0");
                    param.put("a", mTongxing);
                    param.put("chong", chong);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.tongxing_finish));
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

                String mTongxing = mTongxingEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();

                String m0 = selectDXCheckBox(m0CheckBox, "0,");
                String m1 = selectDXCheckBox(m1CheckBox, "1,");
                String m2 = selectDXCheckBox(m2CheckBox, "2,");
                String m3 = selectDXCheckBox(m3CheckBox, "3,");
                String m4 = selectDXCheckBox(m4CheckBox, "4,");

                String chong = m0 + m1 + m2 + m3 + m4;
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TongXing");
                    // This is the only value that differs from the confirm handler; "1" asks the
                    // server to remove matches.
                    param.put("type", "1");
                    param.put("a", mTongxing);
                    param.put("chong", chong);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.tongxing_finish));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		// Cancel sends no request; it only hides the keyboard and the popup.
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();
			}
		});

		// The popup stays open while help is requested. The string must match the "act" value this
		// popup sends.
		mHelpImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				httpUtilsPostToHelp("TongXing");
			}
		});
	}

	/**
	 * Shows the TouWei filter popup; confirm keeps matches, exclude removes them.
	 */
	public void touweishuSuoshui(View view) {
		// Same flow as tongxingSuoshui, but without checkboxes, so no "chong" key is sent.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_touweishu_popup, null);
		mPopWindow = createPopupWindow(view, mView);
		ShowSoftInput();

		final EditText mTouweishuEditText = (EditText) mView.findViewById(R.id.suoshui_touweishu_et_popup);
		Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_touweishu_certain_btn_popup);
		Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_touweishu_exclude_btn_popup);
		Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_touweishu_cancel_btn_popup);
		ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_touweishu_help_iv_popup);

		mTouweishuEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done key sends "type" "0", the same as the confirm button, and does not hide
				// the keyboard itself.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mPopWindow.dismiss();
                    String mTouweishu = mTouweishuEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param =  new JSONObject();
                        param.put("act", "TouWei");
                        param.put("type", "0");
                        param.put("a", mTouweishu);
                        param.put("code", mDefault);

                        httpUtilsPostSuoshui(param, getString(R.string.touweishu_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
				// False lets the editor's default Done handling continue after the request is
				// sent.
				return false;
			}
		});

		mCertainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();

				String mTouweishu = mTouweishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TouWei");
                    param.put("type", "0");
                    param.put("a", mTouweishu);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.touweishu_finish));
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
				
				String mTouweishu = mTouweishuEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param =  new JSONObject();
                    param.put("act", "TouWei");
                    // "1" excludes matches; the rest of the payload is identical to the confirm
                    // handler.
                    param.put("type", "1");
                    param.put("a", mTouweishu);
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.touweishu_finish));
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
				// Help is keyed by the same "act" string the requests use.
				httpUtilsPostToHelp("TouWei");
			}
		});
	}

	/**
	 * Shows the LiangShuHe filter popup; confirm keeps matches, exclude removes them.
	 */
	public void liangshuheSuoshui(View view) {
		// Same flow as the other popups, plus six pair checkboxes that are each sent under their
		// own key.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_suoshui_liangshuhe_popup, null);
		mPopWindow = createPopupWindow(view, mView);
		ShowSoftInput();

        // The six boxes cover every pair from a, b, c and d: ab, ac, ad, bc, bd and cd.
        final CheckBox mABCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuhe_ab_cb_popup);
        final CheckBox mACCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuhe_ac_cb_popup);
        final CheckBox mADCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuhe_ad_cb_popup);
        final CheckBox mBCCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuhe_bc_cb_popup);
        final CheckBox mBDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuhe_bd_cb_popup);
        final CheckBox mCDCheckBox = (CheckBox) mView.findViewById(R.id.suoshui_liangshuhe_cd_cb_popup);

		final EditText mLiangshuheEditText = (EditText) mView.findViewById(R.id.suoshui_liangshuhe_et_popup);
		Button mCertainButton = (Button) mView.findViewById(R.id.suoshui_liangshuhe_certain_btn_popup);
		Button mExcludeButton = (Button) mView.findViewById(R.id.suoshui_liangshuhe_exclude_btn_popup);
		Button mCancelButton = (Button) mView.findViewById(R.id.suoshui_liangshuhe_cancel_btn_popup);
		ImageView mHelpImageView = (ImageView) mView.findViewById(R.id.suoshui_liangshuhe_help_iv_popup);

		mLiangshuheEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mPopWindow.dismiss();
                    String mLiangshuhe = mLiangshuheEditText.getText().toString().trim();
                    String mDefault = mEditText.getText().toString().trim();
                    try {
                        JSONObject param =  new JSONObject();
                        param.put("act", "LiangShuHe");
                        param.put("type", "0");
                        param.put("a", mLiangshuhe);
                        // All six pair keys are sent on every request, checked or not. The value
                        // for each comes from selectCheckBox.
                        param.put("ab", selectCheckBox(mABCheckBox));
                        param.put("ac", selectCheckBox(mACCheckBox));
                        param.put("ad", selectCheckBox(mADCheckBox));
                        param.put("bc", selectCheckBox(mBCCheckBox));
                        param.put("bd", selectCheckBox(mBDCheckBox));
                        param.put("cd", selectCheckBox(mCDCheckBox));
                        param.put("code", mDefault);

                        // The toast text passed here is shared by confirm, exclude and Done. Only
                        // "type" tells them apart.
                        httpUtilsPostSuoshui(param, getString(R.string.liangshuhe_finish));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
				// Not consuming the action keeps the framework's default Done behaviour.
				return false;
			}
		});

		mCertainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HideSoftInput(v);
				mPopWindow.dismiss();

                String mLiangshuhe = mLiangshuheEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuHe");
                    param.put("type", "0");
                    param.put("a", mLiangshuhe);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.liangshuhe_finish));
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

                String mLiangshuhe = mLiangshuheEditText.getText().toString().trim();
                String mDefault = mEditText.getText().toString().trim();
                try {
                    JSONObject param = new JSONObject();
                    param.put("act", "LiangShuHe");
                    // "1" turns the same pair selection into an exclusion filter.
                    param.put("type", "1");
                    param.put("a", mLiangshuhe);
                    param.put("ab", selectCheckBox(mABCheckBox));
                    param.put("ac", selectCheckBox(mACCheckBox));
                    param.put("ad", selectCheckBox(mADCheckBox));
                    param.put("bc", selectCheckBox(mBCCheckBox));
                    param.put("bd", selectCheckBox(mBDCheckBox));
                    param.put("cd", selectCheckBox(mCDCheckBox));
                    param.put("code", mDefault);

                    httpUtilsPostSuoshui(param, getString(R.string.liangshuhe_finish));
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
				// Must stay equal to the "act" value used above for this filter.
				httpUtilsPostToHelp("LiangShuHe");
			}
		});
	}

}
