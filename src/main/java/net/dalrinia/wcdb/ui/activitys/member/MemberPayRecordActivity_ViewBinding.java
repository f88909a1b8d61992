/*
 * Connects the purchase-record screen's four annotated view fields to views in its layout, looking
 * each one up by id and type under a given root view. unbind clears the target and all four fields
 * and can run only once.
 */
package net.dalrinia.wcdb.ui.activitys.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.dalrinia.wcdb.R;
import net.dalrinia.wcdb.common.widget.PullDownMenuTop;

public class MemberPayRecordActivity_ViewBinding implements Unbinder {
	private MemberPayRecordActivity target;

	@UiThread
	public MemberPayRecordActivity_ViewBinding(MemberPayRecordActivity target) {
		// With no root given, the activity window's decor view is used, so the layout must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MemberPayRecordActivity_ViewBinding(MemberPayRecordActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails when the id is missing or the view has another type, so the
		// layout must define all four ids.
		target.mBackArrowImageView = Utils.findRequiredViewAsType(source, R.id.member_payrecord_head_action_bar_left_image_view, "field 'mBackArrowImageView'", ImageView.class);
		target.mRightMenu = Utils.findRequiredViewAsType(source, R.id.member_payrecord_head_action_bar_right_pull_down_menu, "field 'mRightMenu'", PullDownMenuTop.class);
		target.mListView = Utils.findRequiredViewAsType(source, R.id.find_payrecord_lv, "field 'mListView'", ListView.class);
		target.mNeterrorLLayout = Utils.findRequiredViewAsType(source, R.id.find_payrecord_neterror_ll, "field 'mNeterrorLLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MemberPayRecordActivity target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBackArrowImageView = null;
		target.mRightMenu = null;
		target.mListView = null;
		target.mNeterrorLLayout = null;
	}
}
