/*
 * Connects the personal-settings screen's sixteen view fields to views in its layout, looking each
 * one up by id and type. They cover the header arrow and menu, the icon rows with the small and
 * large icon images, three text options for the photo source, the username row and text, the male
 * and female radio buttons, and the mWeixinRLayout and mPayrecordRLayout rows. unbind sets every
 * field back to null and drops the target, so it can run only once.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberPersettingActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value marks the bindings as already released.
	 */
	private MemberPersettingActivity target;

	@UiThread
	public MemberPersettingActivity_ViewBinding(MemberPersettingActivity target) {
		// With no root given, lookups start at the window's decor view, so the content view must
		// be set before this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MemberPersettingActivity_ViewBinding(MemberPersettingActivity target, View source) {
		this.target = target;

		// Each lookup fails when its id is missing from the layout or the view there has another
		// type, so every id listed below must exist with the declared type.
		target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
		target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
		target.mLLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_ll, "field 'mLLayout'", LinearLayout.class);
		target.mIconRLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_icon_rl, "field 'mIconRLayout'", RelativeLayout.class);
		target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_icon_iv, "field 'mIconImageView'", ImageView.class);
		target.mBigIconImageView = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_bigicon_iv, "field 'mBigIconImageView'", ImageView.class);
		target.mIconsettingRLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_iconsetting_rl, "field 'mIconsettingRLayout'", RelativeLayout.class);
		target.mPhotoTextView = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_photo_tv, "field 'mPhotoTextView'", TextView.class);
		target.mTakephotoTextView = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_takephoto_tv, "field 'mTakephotoTextView'", TextView.class);
		target.mCancelTextView = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_cancel_tv, "field 'mCancelTextView'", TextView.class);
		target.mUsernameRLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_username_rl, "field 'mUsernameRLayout'", RelativeLayout.class);
		target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_myusername_tv, "field 'mUsernameTextView'", TextView.class);
		target.mMaleRadioButton = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_sex_male_rb, "field 'mMaleRadioButton'", RadioButton.class);
		target.mFemaleRadioButton = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_sex_female_rb, "field 'mFemaleRadioButton'", RadioButton.class);
		target.mWeixinRLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_weixin_rl, "field 'mWeixinRLayout'", RelativeLayout.class);
		target.mPayrecordRLayout = Utils.findRequiredViewAsType(source, R.id.member_personal_setting_payrecord_rl, "field 'mPayrecordRLayout'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MemberPersettingActivity target = this.target;
		// Calling unbind twice throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields stops the activity from holding on to its views after unbinding.
		target.mBackArrowImageView = null;
		target.mRightMenu = null;
		target.mLLayout = null;
		target.mIconRLayout = null;
		target.mIconImageView = null;
		target.mBigIconImageView = null;
		target.mIconsettingRLayout = null;
		target.mPhotoTextView = null;
		target.mTakephotoTextView = null;
		target.mCancelTextView = null;
		target.mUsernameRLayout = null;
		target.mUsernameTextView = null;
		target.mMaleRadioButton = null;
		target.mFemaleRadioButton = null;
		target.mWeixinRLayout = null;
		target.mPayrecordRLayout = null;
	}
}
